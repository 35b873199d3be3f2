package css.metadata.common_sc.validation.obt;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.device.common.util.ValidationUtilities;

import java.util.Iterator;

import pnm.config.configwindow.FieldValidatorIfc;
import pnm.config.configwindow.FieldsTable;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.misc.Constants;

/**
 * Base for OBT offset and spacing validators. Finds the Rx base frequency of the edited field's
 * row and passes it, with the raw text, to commonValidateParameters.
 */
abstract public class CommonFrequencyOffsetChannelSpacingValidator implements FieldValidatorIfc,
        Constants, CssConstants
{
    private static final CssLogger LOG = CssLogger.getCssLogger(CommonFrequencyOffsetChannelSpacingValidator.class);

    /**
     * Validates the given value against the base frequency of the matching OBT table row.
     * 
     * @param field
     *            The field value to be verified.
     * @param uiField
     *            The field to be verified. It is normally an instance of the XField class.
     * @param dataSource
     *            The string value passed on to the specific validation.
     * @return An array containing a boolean in index 0 and a message string in index 1.
     */
    public Object[] validate(Object field, Object uiField, String dataSource)
    {
        LOG.enter("validate", new Object[]
        {
                field, uiField, dataSource
        });

        Object[] output = new Object[]
        {
                Boolean.TRUE, null
        };

        // The one-time caution dialog appears on the first validation of any OBT field, before the
        // value is checked.
        DisplayObtWarning.displayWarning();

        XWindow oTreeConfigWindow = CSSUtilities.getWindow("other_band_trunking");
        if (null != oTreeConfigWindow)
        {
            FieldsTable oTable = oTreeConfigWindow.getFieldsTable("other_band_trunking_table");
            if (null != oTable)
            {
                XField oField = null;
                FieldsTable.FieldsRow oRow = null;

                // Obtain the the start frequency from the table
                for (Iterator i = oTable.getRowIterator(); i.hasNext();)
                {
                    oRow = (FieldsTable.FieldsRow)i.next();
                    if (null != oRow)
                    {
                        oField = oRow.getFieldByName("freqBandPlanRxBaseFreq");
                        // uiField must be an XField. Rows are matched by comparing the
                        // base-frequency field's row id with the edited field's row id.
                        if (null != oField
                                && oField.get_row_id() == ((XField)uiField).get_row_id())
                        {
                            break;
                        }
                    }
                    else
                    {
                        LOG.warn("validate - there is empty row on within the table!!!");
                    }
                }
                if (null != oField)
                {
                    // Perform frequency offset validations.
                    try
                    {
                        // dataSource, not field, is the text that gets validated. The base
                        // frequency is converted to an int first, and parse failures on either
                        // side reach the catch.
                        output = commonValidateParameters(ValidationUtilities
                                .frequencyToInt(oField.get_current_value()), dataSource, oRow);
                    }
                    catch (Exception e)
                    {
                        // Any exception, including one thrown inside subclass validation, is
                        // reported as a non-numeric entry.
                        output[0] = Boolean.FALSE;
                        output[1] = "Invalid Value. Please Enter A Numeric Floating Point Value";
                    }
                }
                else
                {
                    LOG.error("validate - row has no requested fields!!!");
                    // A missing base-frequency field accepts the value with a notice instead of
                    // rejecting it.
                    output[0] = Boolean.TRUE;
                    output[1] = "Unable To Determine Frequency Band. Value Is Not Validated!";
                }
            }
            else
            {
                LOG.error("validate - row table was not found!!!");
                // A missing table rejects the value.
                output[0] = Boolean.FALSE;
                output[1] = "Invalid Value. Please Enter A Numeric Floating Point Value";
            }
        }
        else
        {
            LOG.error("validate - OBT window was not found!!!");
            // A missing window rejects the value.
            output[0] = Boolean.FALSE;
            output[1] = "Invalid Value. Please Enter A Numeric Floating Point Value";
        }

        LOG.exit("validate", output);
        return output;
    }

    /**
     * @param freqBase
     *            the start frequency
     * @param value
     *            the string value that needs to be checked
     * @param row
     *            the OBT table row of the start frequency
     * @throws Exception
     */
    protected abstract Object[] commonValidateParameters(int freqBase, String value, FieldsTable.FieldsRow row)
            throws Exception;
}
