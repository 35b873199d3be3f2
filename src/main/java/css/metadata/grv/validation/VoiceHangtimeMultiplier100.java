/*
 * Finds every field in the window whose name and group match the validated field, ignoring case,
 * and checks that its trimmed current value divides evenly by 100. The result is a two-element
 * array holding the validity flag and either an error message or null.
 */
package css.metadata.grv.validation;

import css.core.util.CssErrorCodes;
import css.core.util.CssLogger;

import java.util.Enumeration;

import pnm.config.configwindow.FieldValidatorIfc;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.misc.Constants;

/**
 * The bean class for validating the field to have values which
 * are multiplicity of 100 ms.
 */
public class VoiceHangtimeMultiplier100 implements FieldValidatorIfc,
        Constants,
        CssErrorCodes {
    private static final CssLogger LOG = CssLogger
            .getCssLogger(VoiceHangtimeMultiplier100.class);

    /**
     * Checks that the matching field in the window holds a multiple of 100.
     */
    @Override
    public Object[] validate(Object element, Object field, String motvalue) {
        LOG.enter("validate", new Object[]{element, field, motvalue});

        // result[0] stays TRUE and result[1] stays null unless a matching field fails the check.
        Object[] result = new Object[2];
        String errmsg = null;
        Boolean retVal = Boolean.TRUE;
        // The value comes from the window's matching fields, not from motvalue. If several fields
        // match, one failure makes the whole result invalid.
        Enumeration eley = ((XWindow) element).getFieldsInWindow();
        String fieldName = ((XField) field).get_field_name();
        String groupName = ((XField) field).get_group_name();
        while (eley.hasMoreElements()) {
            XField aField = (XField) eley.nextElement();
            if (aField.get_field_name().equalsIgnoreCase(fieldName) &&
                    aField.get_group_name().equalsIgnoreCase(groupName)) {
                String currentValue = aField.get_current_value();
                // A null value counts as valid. For example, 300 passes, 250 leaves remainder 50
                // and fails, and -200 passes. An empty or non-numeric value makes the Integer
                // constructor throw NumberFormatException.
                if (null != currentValue &&
                        new Integer(currentValue.toString().trim()).intValue() % 100 != 0) {
                    retVal = Boolean.FALSE;
                    errmsg ="Invalid Value\nPlease enter multiplicity of 100ms.";
                }
            }
        }
        result[0] = retVal;
        result[1] = errmsg;
        LOG.exit("validate", result);
        return result;
    }
}
