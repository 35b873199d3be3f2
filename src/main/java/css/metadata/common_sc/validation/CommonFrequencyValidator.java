package css.metadata.common_sc.validation;

import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.device.common.util.ValidationUtilities;
import css.metadata.common_sc.validation.obt.DisplayObtWarning;

import pnm.config.configwindow.FieldValidatorIfc;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;

/**
 * 
 * CommonFrequencyValidator is the base class for the shared controller band plan frequency
 * validators.
 * 
 */
public abstract class CommonFrequencyValidator implements FieldValidatorIfc, CssConstants {

    /**
     * 
     * Core Host logger handler. This logger is specific to this class.
     */
    private static final CssLogger LOG = CssLogger.getCssLogger(CommonFrequencyValidator.class);

    private static final String INVALID_VALUE = "Invalid Value. Please Enter A Numeric Floating Point Value";

    /**
     * Result layout: index 0 is the Boolean status and index 1 is the message, or null on success.
     * Any exception from parsing or from ifFrequencyValid becomes a failure with INVALID_VALUE.
     */
    @Override
    public Object[] validate(Object window, Object field, String value) {
        LOG.enter("validate", window, field, value);

        Object[] retVal = new Object[2];
        retVal[0] = Boolean.TRUE;
        retVal[1] = null;
        XField xField = (XField) field;
        String fieldName = xField.get_field_name();
        XWindow xWin = (XWindow) window;
        // The window name is compared case-insensitively. The warning is shown before the value is
        // checked, so it appears for valid and invalid input alike.
        if (xWin.get_window_name().equalsIgnoreCase(ScConstants.OBT_WINDOW)) {
            DisplayObtWarning.displayWarning();
        }

        try {
            int temp = ValidationUtilities.frequencyToInt(value);
            // The subclass result is returned as is, so it must use the same two-element layout.
            retVal = ifFrequencyValid(fieldName, temp);

        } catch (Exception ex) {
            /* catching any exception */
            LOG.warn("NumberFormatException while validating: " + fieldName, ex);
            retVal[0] = Boolean.FALSE;
            retVal[1] = INVALID_VALUE;
        }

        LOG.exit("validate", retVal);
        return retVal;
    }

    /**
     * 
     * Validates the frequency value being checked.
     * 
     * @param freqName
     *            the name of the frequency field
     * @param frequencyValue
     *            the frequency value
     * @return Object[] first element is the validation status: true or false second element is a
     *         string that is an error reason: null for true.
     */
    public abstract Object[] ifFrequencyValid(final String freqName, final int frequencyValue)
            throws Exception;
}
