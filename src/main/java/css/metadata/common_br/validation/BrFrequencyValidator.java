/*
 * Checks a frequency typed into the Tx or Rx field of the base-radio channel window. validate
 * looks up both frequency fields and passes the value to validateCommonFrequency, which parses it,
 * picks the band by field name and range, and hands it to one of four protected hooks. Each
 * default hook only checks the channel step in checkRaster. A family subclass can change the bands
 * through getConstants and the per-band checks by overriding the hooks.
 */
package css.metadata.common_br.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssLogger;
import css.device.common.util.ValidationUtilities;

import pnm.config.configwindow.FieldValidatorIfc;
import pnm.config.configwindow.XField;

/**
 * Checks the Tx and Rx frequencies of the channel window of a base radio against the bands of the
 * family ({@link #getConstants()}); each band's check is a hook of the family.
 */
public class BrFrequencyValidator implements FieldValidatorIfc
{
    private static final CssLogger LOG = CssLogger.getCssLogger(BrFrequencyValidator.class);

    protected static final String FREQ_INVALID_VALUE =
        "Invalid Value, Please Enter A Value That Is Divisible By 6.25 or 5.00 kHz.";
    protected static final String FREQ_OUT_OF_RANGE = "Frequency Out of Range.";

    private static final int DIV_6250 = 6250;
    private static final int DIV_5000 = 5000;

    @Override
    public Object[] validate(Object window, Object field, String value)
    {
        LOG.enter("validate", new Object[] {window, field, value});
        // Both frequency fields are looked up whichever field is being validated; only the Tx
        // hooks receive them.
        XField txFreqFld = CSSUtilities.getField("br_channel", BrConstants.TX_FREQ_FIELD);
        XField rxFreqFld = CSSUtilities.getField("br_channel", BrConstants.RX_FREQ_FIELD);
        // The field argument must be an XField, since its name chooses the Tx or Rx branch.
        Object[] result = validateCommonFrequency(((XField) field).get_field_name(), txFreqFld, rxFreqFld, value);
        LOG.exit("validate", result);
        return result;
    }

    /**
     * @param fieldId the name of the field checked
     * @param baseField the Tx frequency field
     * @param tgtField the Rx frequency field
     * @param value the frequency entered, in MHz
     * @return {Boolean valid, String message}
     */
    protected Object[] validateCommonFrequency(String fieldId, XField baseField, XField tgtField, String value)
    {
        try
        {
            // A NumberFormatException here reaches the catch below and gives the step message, not
            // the out-of-range one.
            int freq = ValidationUtilities.frequencyToInt(value);
            BrConstants constants = getConstants();
            // This is computed once for both branches. The 800/700 test runs first, so a value
            // that is in both kinds of range goes to the 800/700 hook.
            boolean uhfVhf = constants.isFreqInUHFRange(freq) || constants.isFreqInVHFRange(freq);
            if (BrConstants.TX_FREQ_FIELD.equals(fieldId))
            {
                if (constants.isFreqIn800TxRange(freq) || constants.isFreqIn700TxRange(freq))
                {
                    return validate800700TxFreq(freq, baseField, tgtField);
                }
                if (uhfVhf)
                {
                    return validateUhfVhfTxFreq(freq, baseField, tgtField);
                }
            }
            else if (BrConstants.RX_FREQ_FIELD.equals(fieldId))
            {
                if (constants.isFreqIn800RxRange(freq) || constants.isFreqIn700RxRange(freq))
                {
                    return validate800700RxFreq(freq);
                }
                if (uhfVhf)
                {
                    return validateUhfVhfRxFreq(freq);
                }
            }
            // This is also reached when fieldId names neither frequency field.
            return new Object[] {Boolean.FALSE, FREQ_OUT_OF_RANGE};
        }
        catch (NumberFormatException e)
        {
            return new Object[] {Boolean.FALSE, FREQ_INVALID_VALUE};
        }
    }

    protected Object[] validate800700RxFreq(int freq)
    {
        return checkRaster(freq);
    }

    protected Object[] validate800700TxFreq(int freq, XField txFreqFld, XField rxFreqFld)
    {
        return checkRaster(freq);
    }

    protected Object[] validateUhfVhfTxFreq(int freq, XField txFreqFld, XField rxFreqFld)
    {
        return checkRaster(freq);
    }

    protected Object[] validateUhfVhfRxFreq(int freq)
    {
        return checkRaster(freq);
    }

    /**
     * @return the frequency bands of the family
     */
    protected BrConstants getConstants()
    {
        // A new BrConstants is made on every call.
        return new BrConstants();
    }

    private static Object[] checkRaster(int freq)
    {
        // For example, 12500 passes (12500 % 6250 == 0), 15000 passes only through 5000, and 13000
        // fails both. A valid result carries a null message.
        boolean valid = freq % DIV_6250 == 0 || freq % DIV_5000 == 0;
        return new Object[] {Boolean.valueOf(valid), valid ? null : FREQ_INVALID_VALUE};
    }
}
