package css.metadata.isr.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.device.common.util.ValidationUtilities;

import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.util.Audit;

/**
 * The IsrRxFreqTrigger is a computation that tracks changes to the receiver rx frequency
 * field so that the rmc selections can be updated for UHF.
 * 
 */
public class IsrRxFreqTrigger implements ComputationIfc, CssConstants {
    
    private static final String FILE = "IsrRxFreqTrigger";
        
	 /**Constructor
		
	 */
 
	public IsrRxFreqTrigger(){}
    
    /**
     * This method will update the rmc selections for UHF frequencies
     * when the receiver rx frequency is changed.
     * 
     * @param fieldValueList alternating field names and values
     * @param givenWindow the window being computed
     * @return Object[] computationResult
     */
    
    public Object [] compute(Vector fieldValueList, Object givenWindow) {
        Audit.audit(1009,FILE,"Enter compute(): fieldValueList = "+
                                fieldValueList+", givenWindow = "+givenWindow);
		// Nothing is changed when the window is null or still being populated, so loaded RMC
		// selections survive.
		if (givenWindow!=null && ((XWindow) givenWindow).get_populating_window() != 1) {
                
	        try {   
	            String fieldName;
	            // This stays 0 when the frequency is not in the list, and 0 falls into the non-UHF
	            // branch below.
	            int rxFreq=0;
	            
	            for(int i=0;i<fieldValueList.size();i++) {
	                fieldName     = (String)fieldValueList.elementAt(i++);
	                if (i>=fieldValueList.size()) break;
	                if (fieldName.equalsIgnoreCase("brReceiverRxFreq")) {
	               		String rxFreqValue = (String)fieldValueList.elementAt(i);
	               		rxFreq =  ValidationUtilities.frequencyToInt(rxFreqValue);
	                }
	            }
	            
	        	XField rmcConfig = CSSUtilities.getField("isr_configuration", "brRMCConfigSetting");
	        	String enumListId = new Integer(rmcConfig.get_enum_list_id()).toString();

	        	
	        	// The list is swapped only when it does not match the band: "1" for UHF and "0"
	        	// otherwise. Further changes within the same band keep the current selection. A
	        	// frequency in no known band changes nothing.
	        	if (IsrConstants.isFreqInUHFRxRange(rxFreq) && enumListId.equalsIgnoreCase("0")) {
	        		CSSUtilities.setEnumList(rmcConfig, "1", IsrConstants.RMC_CONFIG_ENUM_VALUE_UHF);
                    // Switching lists also resets the selection to that band's default value.
                    CSSUtilities.setFieldCurrentValue(rmcConfig, IsrConstants.RMC_CONFIG_ENUM_VALUE_UHF);
	        	} else if ((IsrConstants.isFreqIn700RxRange(rxFreq) || IsrConstants.isFreqIn800RxRange(rxFreq) ||
                    IsrConstants.isFreqInVHFRxRange(rxFreq) || rxFreq==0) && enumListId.equalsIgnoreCase("1")) {
	        		CSSUtilities.setEnumList(rmcConfig, "0", IsrConstants.RMC_CONFIG_ENUM_VALUE_NON_UHF);
                    CSSUtilities.setFieldCurrentValue(rmcConfig, IsrConstants.RMC_CONFIG_ENUM_VALUE_NON_UHF);
	        	}
	        	
	        }
	        catch (Exception e) {
	            Audit.audit(1001,FILE,
	                "Error in computing dependency for field: brReceiverRxFreq" +", exception: " + e.toString());
	            
	        }
		}
        Object[] result = {Boolean.FALSE, "0", new Integer(0)};
        
        Audit.audit(1010,FILE,"Exit compute()");
        return(result);
    }
    
 
}
