package css.metadata.common_sc.validation_ivd.channel;

import css.core.util.CssLogger;

import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;

/** TDMA channel transmit element band plan index calculation computator.
 * 
 */
public class TdmaTxBandPlanComputation implements ComputationIfc {
	
	private static final CssLogger LOG = CssLogger.getCssLogger(TdmaRxBandPlanComputation.class);
	
	private static final String DEFAULT_TDMA_BAND_PLAN = "3";		// Default band plan for TDMA channels.
	private static final String NA_TDMA_BAND_PLAN = "255";			// Not applicable, used for FDMA channels.   
	
	/** Creates a new instance of TdmaTxBandPlanComputation */ 
	public TdmaTxBandPlanComputation() {
	}
	
	/** Compute the TDMA transmit element band plan index based on value of 
     * the channel access type.
	 *  
	 * @param oValues The <code>java.util.Vector</code> object containing all field names and values.
	 * @param oContext The context object.
	 * @return The <code>Object[]</code>: Object[0] defines if to change the field enablement.
	 *         Object[1] defines the field new value, Object[2] defines the field type.
	 */
	public Object[] compute(Vector oValues, Object oContext) {  
	    LOG.enter("compute", new Object[] { oValues, oContext });
		String strAccessType = "";
		String strTDMATxBandId = "";
		boolean bSucceeded = true;
		// Returned unchanged (disabled, "3", type 0) when oValues is null, when the access type is
		// none of "1", "2" or "3", or when reading the pairs fails.
		Object[] result = new Object[] { Boolean.FALSE, DEFAULT_TDMA_BAND_PLAN, new Integer(0) };

		if (null != oValues) {  
			// Uses the same alternating name, value layout as TdmaRxBandPlanComputation: an
			// unpaired trailing name is ignored and later duplicates win.
			for (int nRow = 0; nRow < (oValues.size() - 1); nRow = nRow + 2) {
				try {
					String strField = (String) oValues.elementAt(nRow);
					String strValue = (String) oValues.elementAt(nRow + 1);
				
					if (strField.equals("scChannelAccessType")) {
						strAccessType = strValue;
					}
					else if (strField.equals("scTDMAChlTxBandId")) {
						strTDMATxBandId = strValue;
					}
				}
				catch(Exception oException) {  
				    LOG.error("compute - exception was thrown!", oException);
					bSucceeded = false;
					break;
				}
			}
		    
		    if (true == bSucceeded) {
		        // Set the TDMA transmit element band plan field according to valid channel definition:
		        //    1. FDMA - set as not applicable.
                //    2. else set to transmit band plan element value.
		        if (strAccessType.equals("1")) {
			        result[0] = Boolean.FALSE;
			        result[1] = NA_TDMA_BAND_PLAN;
			    }            
			    else if (true == strAccessType.equals("2")
			             || true == strAccessType.equals("3")) {
			             result[0] = Boolean.TRUE;
					    
				     // A Tx value still set to the FDMA marker 255, as left while the type was
				     // "1", is replaced by the default "3" once the channel is TDMA.
				     if (NA_TDMA_BAND_PLAN.equals(strTDMATxBandId)) {
				   	     // Using default transmit value
					     result[1] = DEFAULT_TDMA_BAND_PLAN;
				   	 }
				   	 else {
					     result[1] = strTDMATxBandId;
			   	     }				
			   }				
			}
		}

		LOG.exit("compute", result);
		return result;
	}
}
