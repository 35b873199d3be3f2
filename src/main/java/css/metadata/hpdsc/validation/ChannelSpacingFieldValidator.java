/*
 * Checks a channel spacing entry for a band plan row and returns {Boolean valid, message}. The
 * text is converted with offsetToInt. If the row's field 2 is missing, the value is accepted
 * unchecked with a notice; otherwise it must be a multiple of 6250. Text that cannot be converted
 * is rejected.
 */
package css.metadata.hpdsc.validation;

import css.core.util.CssConstants;
import css.device.common.util.ValidationUtilities;

import pnm.config.configwindow.FieldValidatorIfc;
import pnm.config.configwindow.XField;
import pnm.config.misc.Constants;
import pnm.util.Audit;

public class ChannelSpacingFieldValidator implements FieldValidatorIfc, Constants, CssConstants 
{
	private static final String FILE = "ChannelSpacingFieldValidator";

	/** the value must be a multiple of 6.25 kHz
	 *  and is supplied in Hz
	 */
	public Object[] validate( Object popPanel, Object field, String fieldValue )
	{
		Audit.audit( 1009, FILE, "Enter validate(): " + 	"field = " + field + " , fieldValue = " + fieldValue );
		
		Object retVal[] = new Object[2];
		int channelSpacing = 0;
		Boolean isValidInteger = Boolean.TRUE;
		String errMsg = null;
		
		DisplayObtWarning.displayWarning();
		
		try
		{	
			Object rowId = ((XField) field).get_row_id();
			
			//convert to hertz from the fieldvalue
			channelSpacing = ValidationUtilities.offsetToInt(fieldValue); 
			// Here TRUE comes with a message; a passing value has a null message.
			if (TableDataStructure.getBandPlanField(rowId, 2) == null)
			{
				isValidInteger = Boolean.TRUE;
				errMsg = "Unable To Determine Frequency Band. Value Is Not Validated!";
			}
			else if(!verify(channelSpacing))
			{
				isValidInteger = Boolean.FALSE;
				errMsg = "Invalid Value. Please Enter A Value That Is Divisible By 6.25 kHz";
			}
			
		}
		catch ( Exception e ) 
		{
			Audit.audit( 1002, FILE, "NumberFormatException while validating " + (( XField )(field)).get_field_name() );
			isValidInteger = Boolean.FALSE;
			errMsg = "Invalid Value. Please Enter A Numeric Floating Point Value";
		}

		retVal[0] = isValidInteger;
		retVal[1] = errMsg;

		Audit.audit( 1010, FILE, "Exit validate(): result = " + retVal );
		
		return retVal;
	}

	public boolean verify(int value)
	{
		boolean result = true;
		
		// 12500 passes, while 10000 leaves 3750 and fails.
		if(value%6250 != 0)
			result=false;
		
		return result;
	}

}
