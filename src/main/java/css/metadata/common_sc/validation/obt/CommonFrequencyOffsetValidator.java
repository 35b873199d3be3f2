/*
 * Checks a Tx-Rx frequency offset for one table row. The inherited validate finds the row's base
 * frequency and calls commonValidateParameters, which turns the entered text into an integer with
 * offsetToInt and passes it to validateParameters for the 250 kHz increment check.
 */
package css.metadata.common_sc.validation.obt;

import css.core.util.CssLogger;
import css.device.common.util.ValidationUtilities;

import pnm.config.configwindow.FieldsTable;

public class CommonFrequencyOffsetValidator extends CommonFrequencyOffsetChannelSpacingValidator {
    private static final CssLogger LOG = CssLogger.getCssLogger(CommonFrequencyOffsetValidator.class);

    protected Object[] commonValidateParameters(int freqBase, String value, FieldsTable.FieldsRow row)
            throws Exception
    {
        LOG.enter("commonValidateParameters", new Object[]
        {
                Integer.toString(freqBase), value, row
        });

        Object[] output = new Object[]
        {
                Boolean.TRUE, null
        };
        // Any exception from offsetToInt propagates to the inherited validate, which reports it as
        // a non-numeric value.
        output = validateParameters(freqBase, ValidationUtilities.offsetToInt(value), row);

        LOG.exit("commonValidateParameters", output);
        return output;
    }

    /*
     * Checks that the offset is in increments of 250 kHz.
     */
    protected Object[] validateParameters(int freqBase, int offset, FieldsTable.FieldsRow row)
    {
        LOG.enter("validateParameters", new Object[]
        {
                Integer.toString(offset), row
        });

        // return values: success and error code
        Object[] output = new Object[]
        {
                Boolean.TRUE, null
        };
    
        // Validate the offset
        // The offset must be in increments of 250 kHz.
        if ((offset % 250000) != 0)
        {
            // With Java's remainder, 500000 and -250000 both give 0 and pass, while 100000 leaves
            // 100000 and -100000 leaves -100000, so both fail.
            output[0] = Boolean.FALSE;
            output[1] = "Invalid Value. Please Enter A Value That Is In Increments Of 250 kHz";
        }
        LOG.exit("validateParameters", output);
        return output;
    }
}
