package css.metadata.common_sc.validation_ivd.obt;

import css.core.util.CSSUtilities;
import css.core.util.CssLogger;
import css.device.common.util.ValidationUtilities;
import css.metadata.common_sc.validation.obt.CommonChannelSpacingValidator;

import java.util.Iterator;
import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.FieldsTable;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;

/**
 *  This validator validates that the OBT channel spacing is divisible by
 *  2.5 or 6.25 (if frequency <= 174MHz) or by 5 or 6.25 (if frequency > 174MHz)
 *
 */
public class IvdChannelSpacingValidator extends CommonChannelSpacingValidator implements ComputationIfc {
    /**
     * Spacing values here are integers in which 2500 matches the 2.5 kHz of the error text. At 150
     * MHz, 7500 passes because 7500 % 2500 is 0. At 200 MHz, 7500 fails because it leaves 2500 by
     * 5000 and 1250 by 6250.
     */
    private static final CssLogger LOG = CssLogger.getCssLogger(IvdChannelSpacingValidator.class);

    /**
	 * Validates the channel spacing, using values associated with the Freq Band Plan dialog 
	 * 
	 * @param p_nBaseFreqHz - the base frequency in hertz
	 * @param p_strChannelSpacing	- the channel spacing
	 * @return the validation status and an error message if the value is invalid
	 * @throws Exception
	 */
	@Override
	protected Object[] validateSpacing(int p_nBaseFreqHz, String p_strChannelSpacing) throws Exception {
	    LOG.enter("validateSpacing", new Object[] {Integer.toString(p_nBaseFreqHz), p_strChannelSpacing});

		Object[] values = new Object[2];
		values[0] = Boolean.TRUE;
		values[1] = null;

		// A spacing is valid when either divisor goes into it. For example 12500 passes in both
		// ranges because 12500 % 6250 is 0.
		int nChannelSpacing = ValidationUtilities.offsetToInt(p_strChannelSpacing);

		// 174 MHz itself falls in the lower range, which allows 2.5 kHz multiples.
		if (p_nBaseFreqHz <= 174000000)
		{
			if (( 0 != (nChannelSpacing%2500) ) &&
				( 0 != (nChannelSpacing%6250) ))
			{
				values[0] = Boolean.FALSE;
				values[1] = "Invalid Value. Please Enter A Value That Is Divisible By Either 2.5 Or 6.25 kHz";
			}
		}
		else if (( 0 != (nChannelSpacing%5000)    ) &&
				 ( 0 != (nChannelSpacing%6250)	) )
		{
			values[0] = Boolean.FALSE;
			values[1] = "Invalid Value. Please Enter A Value That Is Divisible By Either 5 Or 6.25 kHz";
		}

	    LOG.exit("validateSpacing", values);
		return values;
	}
	
    /**
	 * This method resets the channel spacing to 6.25 when the base frequency is above
	 * 174MHz and the channel spacing is divisible by neither 5 nor 6.25 kHz.
	 *  
	 * @param values field names and their values in pairs
	 * @param p_srcWindow the source window
	 */ 	
	@Override
	public Object [] compute(Vector values, Object p_srcWindow){
	    // The result is always the same triple, whether or not the spacing was reset. The reset is
	    // applied only as a side effect on the table field.
	    LOG.enter("compute", new Object[] {values, p_srcWindow});

		Object [] returnValues = new Object[3];
		returnValues[0] = Boolean.TRUE;
		returnValues[1] = "0";
		returnValues[2] = new Integer(0);

		// Only compute when the window is not being populated
		if(0 == ((XWindow)p_srcWindow).get_populating_window()){
			try {
				String strFreqBase = null;
				String strChSpacing = null;
				String strIndex = null;
				
				// The vector alternates field name and value. A trailing name with no value is
				// logged and skipped, and a repeated name keeps its last value.
				Iterator itr = values.iterator();
				while (itr.hasNext()) {
					String strFieldName = (String) itr.next();
					
					if (itr.hasNext()) {
						String value = (String) itr.next();					
						
						if (true == strFieldName.equalsIgnoreCase("freqBandPlanRxBaseFreq"))
						{
							strFreqBase = value;
						}
						else if (true == strFieldName.equals("freqBandPlanRxChlSpacing"))
						{
							strChSpacing = value;
						}
						else if (true ==strFieldName.equalsIgnoreCase("freqBandPlanIndex"))
						{
							strIndex = value;
						}
					}else{
					    LOG.error("compute - no value for field present");
					}
				}
				
				// A missing or non-numeric index makes parseInt throw. The catch below logs it and
				// the default result is returned.
				XWindow window = CSSUtilities.getWindow("other_band_trunking");
				if(null != window) {
					FieldsTable oTable = window.getFieldsTable("other_band_trunking_table");
		
					if (null != oTable)	{
					    FieldsTable.FieldsRow oRow = null;
						XField oField  = null;
						String strCurrValue = null;
						int nChSpacing, nBaseFreq;
						// The band plan index is 1-based and table rows are 0-based, so index 1 is
						// row 0.
						oRow = oTable.getRow(Integer.parseInt(strIndex) - 1);
						
						if (null != oRow) {
						    oField = oRow.getFieldByName("freqBandPlanRxChlSpacing");
							if (null != oField)	{
								nBaseFreq = ValidationUtilities.frequencyToInt(strFreqBase);
								nChSpacing = ValidationUtilities.channelSpacingToInt(strChSpacing);
								// Only bands above 174 MHz are adjusted. A spacing of 7500 there
								// is replaced by "6.25", and lower bands are never changed here.
								if (nBaseFreq > 174000000) {
									if ((0 != (nChSpacing%5000)) &&
										(0 != (nChSpacing%6250)))	{
										strCurrValue = "6.25";
										CSSUtilities.setFieldCurrentValue(oField, strCurrValue);
										}						
									}
								}
						else{
						    LOG.error("compute - field was not found!!!");
						}							
					}
					else {
					    LOG.error("compute - field row was not found!!!");
					}						
				}
				else	{
				    LOG.error("compute - row table was not found!!!");
				}
			}
			else {
			    LOG.error("compute - OBT window was not found!!!");
			}  	
			} catch (Exception e) {
			    LOG.error("compute - Configured field has a non numeric value", e);
			}
		}

	    LOG.exit("compute", returnValues);
		return returnValues;    
	}
 }
