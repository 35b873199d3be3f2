package css.metadata.common_sc.validation_ivd.obt;

import css.core.util.CssLogger;
import css.device.common.util.ValidationUtilities;
import css.metadata.common_sc.validation.obt.CommonFrequencyOffsetValidator;

import pnm.config.configwindow.FieldsTable;
import pnm.config.configwindow.XField;

public class IvdFrequencyOffsetValidator extends CommonFrequencyOffsetValidator {
    private static final CssLogger LOG = CssLogger.getCssLogger(IvdFrequencyOffsetValidator.class);
	/** 
	 *  This method will perform the validation for the Band Plan Frequency Offset.
	 *  
	 *  @param p_nBaseFreqHz	The base freq of the band.
	 *  @param p_nOffsetHz		The frequency offset to check.
	 *  @param p_oFieldsRow		The row.
	 *
	 *	@return				An object containing a boolean validation status and an error message if there is one.
	 */
	@Override
	public Object [] validateParameters(	int						p_nBaseFreqHz, 
											int						p_nOffsetHz, 
											FieldsTable.FieldsRow	p_oFieldsRow) {
	    // Returns {Boolean status, message}. The message stays null when the value is valid.
	    LOG.enter("validateParameters", new Object[] {Integer.toString(p_nBaseFreqHz), Integer.toString(p_nOffsetHz), p_oFieldsRow});
		Object [] values = new Object[2];
		values[0] = Boolean.TRUE;
		values[1] = null;
		
		//	In Tx SC environment, if base freq <= 524mhz, then only validate the offset with the 
		//	corresponding channel spacing field.
		if(p_nBaseFreqHz <= 524000000)
		{
			if(null != p_oFieldsRow)
			{
				//	Get the channel spacing field for the tx overlay plan.
				XField oField = p_oFieldsRow.getFieldByName("freqBandPlanRxChlSpacing");
				if(null != oField)
				{
					String strTxOverlaySpacing = oField.get_current_value();
					//	Validate the offset with the channel spacing.
					if(0 != (p_nOffsetHz%ValidationUtilities.channelSpacingToInt(strTxOverlaySpacing)))
					{
						values[0] = Boolean.FALSE;
						values[1] = "Invalid Value. Please Enter A Value That Is Divisible By The Channel Spacing";
					}
				}
				else
				{
					values[0] = Boolean.TRUE;//Always return true
				    LOG.warn("validateParameters - Unable To Determine Channel Spacing. Value Is Not Validated!");
				}
			}
			else
			{
			    // With no row the offset is accepted unchecked.
			    LOG.error("validateParameters - null value in the method invocation");
			}
		}
		else
		{
			//	Use the common validation.
			values = super.validateParameters(p_nBaseFreqHz, p_nOffsetHz, p_oFieldsRow);
		}
		
	    LOG.exit("validateParameters", values);
		return values;
	}
}
