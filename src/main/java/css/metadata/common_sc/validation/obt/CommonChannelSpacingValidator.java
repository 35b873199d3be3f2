/*
 * Supplies the channel-spacing step of the shared row validation: the inherited validate finds the
 * row's base frequency and calls commonValidateParameters, which hands that frequency and the
 * entered text to a subclass's validateSpacing.
 */
package css.metadata.common_sc.validation.obt;

import css.core.util.CssLogger;

import pnm.config.configwindow.FieldsTable;

public abstract class CommonChannelSpacingValidator extends
		CommonFrequencyOffsetChannelSpacingValidator
{
	private static final CssLogger LOG = CssLogger.getCssLogger(CommonChannelSpacingValidator.class);
    
    protected final String DEFAULT_SPACING = "6.25";
    
    protected Object[] commonValidateParameters(int frequency, String value, FieldsTable.FieldsRow row)
            throws Exception
    {
        LOG.enter("commonValidateParameters", new Object[] {
            Integer.toString(frequency), value, row
        });

        Object[] output = new Object[] {Boolean.TRUE, null};
        // The row is not passed on, so spacing checks see only the frequency and text; the
        // placeholder array is replaced by the subclass result.
        output = validateSpacing(frequency, value);

        LOG.exit("commonValidateParameters", output);
        return output;
    }
    
    protected abstract Object[] validateSpacing(int frequency, String value)
    	throws Exception;
}
