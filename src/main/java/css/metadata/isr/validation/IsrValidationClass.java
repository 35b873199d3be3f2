package css.metadata.isr.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.device.common.util.ValidationUtilities;

import pnm.config.configwindow.FieldValidatorIfc;
import pnm.config.configwindow.XField;
import pnm.config.misc.Constants;
import pnm.util.Audit;

/**
 * Validates the exciter tx and receiver rx frequency fields of the isr_channel window; a valid tx
 * value also resets the autocalculate and rx fields.
 */
public class IsrValidationClass implements FieldValidatorIfc, Constants,CssConstants
{
	private static final String FILE = "IsrValidationClass";

	private static final String FREQ_800_INVALID_VALUE = "Invalid Value, Please Enter A Value That Is Divisible By 6.25 or 5.00 kHz.";
	private static final String FREQ_VHF_INVALID_VALUE = "Invalid Value, Please Enter A Value That Is Divisible By 6.25 or 5.00 kHz.";
	//this is the catch all string that the validator can return for this
	//field indicating that it is an invalid value for some reason.
	private static final String FREQ_ALL_INVALID_VALUE = "Invalid Value, Please Enter A Value That Is Divisible By 6.25 or 5.00 kHz.";

	private static final String FREQ_ALL_OUT_OF_RANGE = "Frequency Out of Range.";

	private static final int DIV_6250 = 6250;
	private static final int DIV_5000 = 5000;

	/** This method will Validate a field that has been assined to be valudated by this method
	 * @param m_win The XWindow instance whose XField the given field is a member.
	 * @param xField The XField that is to be validated.
	 * @param fieldValue The value of the given fields back end object to validate.
	 * @return result[] returns  an array of the changeState.
	 */

	public Object[] validate( Object m_win, Object xField, String fieldValue )
	{
		Audit.audit(	1009,
						FILE,
						"Enter validate(): given_fieldValue = " + fieldValue);

		// A valid value leaves both slots null; only a rejection sets result[0] to Boolean.FALSE
		// and result[1] to the message.
		Object[] result = new Object[2];


		// The window must be ready before its fields are looked up; both are fetched even when
		// only the rx field is checked.
		CSSUtilities.waitForWindowReady("isr_channel");
		XField autocalcField = CSSUtilities.getField("isr_channel","brAutocalculateFreq");
		XField rxFreqField = CSSUtilities.getField("isr_channel","brReceiverRxFreq");

		String fieldName = ((XField)xField).get_field_name();
		if ( fieldName.equals("brExciterTxFreq") )
		{
			//note that the below statements are valid even when the field
			//is Not enabled.

			try
			{
				//I have put this in a try catch to catch invalid input
				//such as non-integer characters.
				int freq = ValidationUtilities.frequencyToInt(fieldValue);

				// Frequencies are in Hz, and each band starts and ends one 6.25 kHz step inside
				// whole MHz, e.g. 851006250 is 851 MHz plus 6250 Hz.
				if ( (freq >= 851006250 && freq <= 869993750) ||
						(freq >= 762006250 && freq <= 775993750) ||
						(freq >= 350000000 && freq <= 524000000) )

				{
					//note that in these ranges you must divide by 6250
					//OR divide by 5000.
					if (freq % DIV_6250 !=0 && freq % DIV_5000 !=0)
					{
						result[0] = Boolean.FALSE;
						result[1] = FREQ_800_INVALID_VALUE;
					}
					else
					{
						//valid so this is where we do the onslaught of greyouts.


						if ( (freq >= 350000000 && freq <= 524000000))
						{
							//UHF range: fix the autocalculate setting and
							//let the rx frequency be entered.
							CSSUtilities.setFieldValue(autocalcField,"2");
							// The value is set before the field is disabled, so a greyed field
							// always shows "2".
							CSSUtilities.disableField(autocalcField);		
							CSSUtilities.enableField(rxFreqField);	
						}
						else
						{
							//outside the UHF range the autocalculate field stays available.
							CSSUtilities.enableField(autocalcField);
						}
						

				
					}
				}
				else if ( (freq >= 132000000 && freq <= 174000000))
				{
					//note that this is the VHF range and you should be allowed
					//divisible by 5000 OR divisible by 6250
					if ( freq % DIV_6250 !=0 && freq % DIV_5000 !=0 )
					{
						result[0] = Boolean.FALSE;
						result[1] = FREQ_VHF_INVALID_VALUE;
					}
					else
					{
						
						//This is also VHF and it is divisable by 6250 or 5000.
						//setfield value.
						CSSUtilities.setFieldValue(autocalcField,"2");
						CSSUtilities.disableField(autocalcField);		
						CSSUtilities.enableField(rxFreqField);	
					}
				}
				else if ( freq == 0 )
				{
					//note that the above condition is when it is 0.  This is for when
					//the background is created and the exciter tx freq field is blank
					//so that it can be greyed out.
					CSSUtilities.setFieldValue(autocalcField,"2");
					CSSUtilities.disableField(autocalcField);		
					CSSUtilities.enableField(rxFreqField);	
			

				}
				else
				{

					result[0] = Boolean.FALSE;
					result[1] = FREQ_ALL_OUT_OF_RANGE;
						
				}

			}
			catch ( Exception e )
			{
				// Any parse failure gives the catch-all message, which has the same text as the
				// band messages.
				result[0] = Boolean.FALSE;
				result[1] = FREQ_ALL_INVALID_VALUE;

			}

			//end check for exciter tx field.


		}
		else if ( fieldName.equals("brReceiverRxFreq"))
		{
		 	//catchall for any exceptions thrown by the
			//entry of non-number characters.
			try
			{

				int freq = ValidationUtilities.frequencyToInt(fieldValue);



				// Rx bands are the tx bands shifted: 851-869.99375 MHz tx gives 806-824.99375 MHz
				// rx (45 MHz lower), and 762-775.99375 MHz gives 792-805.99375 MHz (30 MHz
				// higher). Rx checks change no other field.
				if ( (freq >= 806006250 && freq <= 824993750) ||
						(freq >= 792006250 && freq <= 805993750) ||
						(freq >= 350000000 && freq <= 524000000) )
				{
					//note that in these ranges you must divide by 6250
					//OR divide by 5000.
					if ( freq % DIV_6250 != 0 && freq % DIV_5000 != 0 )
					{
						result[0] = Boolean.FALSE;
						result[1] = FREQ_800_INVALID_VALUE;
					}

				}
				else if ( (freq >= 132000000 && freq <= 174000000))
				{
					//note that this is the VHF range and you should be allowed
					//divisible by 5000 OR divisible by 6250
					if ( freq % DIV_6250 != 0 && freq % DIV_5000 != 0 )
					{
						result[0] = Boolean.FALSE;
						result[1] = FREQ_VHF_INVALID_VALUE;
					}

				}
				else if ( freq == 0 )
				{
					//note that the above condition is when it is 0.  This is for when
					//the background is created and the rx freq field is blank.
					//freq is 0 is a valid configuration during creation and therefore
					//we will just allow it.
				}
				else
				{

					result[0] = Boolean.FALSE;
					result[1] = FREQ_ALL_OUT_OF_RANGE;
						
				}

			}
			catch ( Exception e )
			{
				//if an exception is thrown by the frequency to int then there is an invalid
				//value in the field such as a non-integer and therefore let the user know.
				result[0] = Boolean.FALSE;
				result[1] = FREQ_ALL_INVALID_VALUE;

			}

		}
		else
		{
			//should never be here.
			//this is just a safety block.
			Audit.audit(	1010,
							FILE,
							"validate():  Never reached safety block");
			// An unknown field is accepted with a null message.
			result[0] = Boolean.TRUE;
		}

		Audit.audit(	1010,
					FILE,
					"Exit validate(): result = " + result[0]);

		// The identity test works because only the Boolean.FALSE constant is ever stored; null
		// means valid.
		if (result[0] == Boolean.FALSE)
			Audit.audit(	1010,
							FILE,
							"Exit validate(): string = " + result[1]);

		return result;

	}

}
