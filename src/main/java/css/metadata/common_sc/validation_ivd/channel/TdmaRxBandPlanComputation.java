package css.metadata.common_sc.validation_ivd.channel;

import css.core.util.CssConstants;
import css.core.util.CssLogger;

import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;

/** TDMA channel receive element band plan index calculation computator.
 * 
 */
public class TdmaRxBandPlanComputation implements ComputationIfc, CssConstants {
	
	private static final CssLogger LOG = CssLogger.getCssLogger(TdmaRxBandPlanComputation.class);
	
	private static final String DEFAULT_TDMA_BAND_PLAN = "3";		// Default band plan for TDMA channels.
	private static final String NA_TDMA_BAND_PLAN = "255";			// Not applicable, used for FDMA channels.   
	
	/** Creates a new instance of TdmaRxBandPlanComputation */ 
	public TdmaRxBandPlanComputation() {
	}
	
	/** Compute the TDMA receive element band plan index based on value of the
     * channel access type, the channel explicit/implicit definition flag and the TDMA band plan fields.
	 *  
	 * @param oValues The <code>java.util.Vector</code> object containing all field names and values.
	 * @param oContext The context object.
	 * @return The <code>Object[]</code>: Object[0] defines if to change the field enablement.
	 *         Object[1] defines the field new value, Object[2] defines the field type.
	 */
	public Object[] compute(Vector oValues, Object oContext) {  
	    LOG.enter("compute", new Object[] { oValues, oContext });
		String strAccessType = "";
        String strExplicitFlag = "";
		String strTDMATxBandId = "";
		String strTDMARxBandId = "";
		boolean bSucceeded = true;
		// Default result is disabled, band plan "3", type 0. It is returned unchanged when oValues
		// is null, when the access type is missing or unrecognized, or when reading the pairs
		// fails.
		Object[] result = new Object[] { Boolean.FALSE, DEFAULT_TDMA_BAND_PLAN, new Integer(0) };

		if (null != oValues) {  
			// oValues holds alternating name, value entries. A trailing name without a value is
			// skipped; for example, size 5 reads indexes 0 to 3.
			for (int nRow = 0; nRow < (oValues.size() - 1); nRow = nRow + 2) {
				try {
					String strField = (String) oValues.elementAt(nRow);
					String strValue = (String) oValues.elementAt(nRow + 1);
				
					// A repeated field name overwrites the earlier value.
					if (strField.equals("scChannelAccessType")) {
						strAccessType = strValue;
					}
					else if (strField.equals("scChlExplicitFlag")) {
						strExplicitFlag = strValue;
					}
					else if (strField.equals("scTDMAChlTxBandId")) {
						strTDMATxBandId = strValue;
					}
					else if (strField.equals("scTDMAChlRxBandId")) {
						strTDMARxBandId = strValue;
					}
				}
				catch(Exception oException) {  
				    // A non-String entry or a null name lands here, and the values read so far are
				    // then discarded.
				    LOG.error("compute - exception was thrown!", oException);
					bSucceeded = false;
					break;
				}
			}
		    
		    if (true == bSucceeded) {
		        // Set the TDMA receive element band plan field according to valid channel definition:
		        //    1. FDMA - set as not applicable.
		        //    2. TDMA explicitly defined - set to receive band plan element value.
		        //    3. TDMA implicitly defined - set the band plan to the same value
                //       as the transmit element.
		        if (strAccessType.equals("1")) {
			        result[0] = Boolean.FALSE;
			        result[1] = NA_TDMA_BAND_PLAN;
			    }            
			    else if (true == strAccessType.equals("2")
			             || true == strAccessType.equals("3")) {
			        if (strExplicitFlag.equals("2")) {
			            result[0] = Boolean.TRUE;
					    
			            // 255 is the FDMA not-applicable marker, so a Tx value still holding it
			            // yields the default "3" instead.
			            if (NA_TDMA_BAND_PLAN.equals(strTDMATxBandId)) {
			   	            // Using default receive value
				            result[1] = DEFAULT_TDMA_BAND_PLAN;
			   	        }
			   	        else {
				            result[1] = strTDMARxBandId;
		   	            }
			        }
			        else {
			            // Implicit mode keeps the Rx field disabled and mirrors Tx; for example,
			            // Tx "7" gives Rx "7".
			            result[0] = Boolean.FALSE;

			            if (NA_TDMA_BAND_PLAN.equals(strTDMATxBandId)) {
			   	            // Using default receive value
				            result[1] = DEFAULT_TDMA_BAND_PLAN;
			   	        }
			   	        else {
				            result[1] = strTDMATxBandId;
		   	            }
			        }
			    }				
			}
		}

		LOG.exit("compute", result);
		return result;
	}
}
