package css.metadata.isr.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.device.common.util.ValidationUtilities;

import java.util.HashMap;
import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.misc.Constants;
import pnm.util.Audit;

/**
 * The IsrRMCAttenuationValidation is a computation that tracks changes to the site and cabinet
 * RMC Attenuation boxes on the ISR Configuration window and updates the System Gain accordingly.
 * 
 */
public class IsrRMCAttenuationValidation implements ComputationIfc, CssConstants, Constants {
        	
	private static final String FILE = "IsrRMCAttenuationValidation";

	// maps each attenuation field to the field that stores its value
	private static final HashMap dependentFields = new HashMap(2,1);
    
	/**  
	  * Default Constructor, registers the attenuation fields and their dependent fields
	  * 
	  */
 
	public IsrRMCAttenuationValidation(){
        // The map is static and shared by all instances; each construction puts the same two keys
        // again, so it always holds exactly these two entries.
        dependentFields.put("site_rmc_attenuation","brSiteRMCAttenuation");
        dependentFields.put("cabinet_rmc_attenuation","brCabinetRMCAttenuation");
	}

        
	/**
	 * This method will update the dependent attenuation field and the System Gain field
	 * when the site or cabinet RMC Attenuation fields are changed.
	 * 
	 * @param fieldValueList alternating field names and values
	 * @param givenWindow the window being computed
	 * @return Object[] computationResult
	 */

	public Object [] compute (Vector fieldValueList, Object givenWindow)
	{
		Audit.audit(1009,FILE,"Enter compute(): fieldValueList = " + fieldValueList + ", givenWindow = " + givenWindow);

		try {
    		String fieldName = null;
    		String fieldValue = null;
    		String dependentFieldName = null;

    		// Entries come in name/value pairs, so the index moves by two per pass. A trailing
    		// name with no value ends the loop, and only the first attenuation field found is
    		// handled.
    		for (int i=0;i<fieldValueList.size();i++) {

    			fieldName = (String)fieldValueList.elementAt(i++);
    			if(i>=fieldValueList.size()) break;
    			dependentFieldName = (String)dependentFields.get(fieldName);
    			if (dependentFieldName!=null) {
					fieldValue = (String)fieldValueList.elementAt(i);
    				break;
    			}
    		}

    		if (dependentFieldName!=null) {
				XField changedField = CSSUtilities.getField("isr_configuration",fieldName);
    			XField dependentField = CSSUtilities.getField("isr_configuration",dependentFieldName);
				String dependentCurrentValue = dependentField.get_current_value();
				// 32 is the default attenuation that stands for Not Applicable.
				int attenuation = Integer.parseInt("32");

				// if attenuation is Not Applicable then set the dependent field to the default attenuation
				if (changedField.get_field_state()==0 && fieldValue.equals("Not Applicable")) {
					// This branch stores the default and leaves the System Gain unchanged.
					CSSUtilities.setFieldCurrentValue(dependentField, "32");
				} else {
					// set the value of the dependent field if there is a valid attenuation, set it back to the old value otherwise
					try {
						attenuation = Integer.parseInt(fieldValue);

						// Only 0 to 31 is accepted. A non-numeric or out-of-range entry such as
						// "40" lands in the catch, which restores the box from the stored value.
						if (attenuation<0 || attenuation>31) throw new Exception();
						CSSUtilities.setFieldCurrentValue(dependentField, fieldValue);
					} catch (Exception e) {
						// pre-requisite for Not Applicable is that the dependent field will have the default attenuation of 32
						if (dependentCurrentValue.equals("32")) {
							CSSUtilities.setFieldCurrentValue(changedField, "Not Applicable");
						} else {
							CSSUtilities.setFieldCurrentValue(changedField, dependentCurrentValue);
							attenuation = Integer.parseInt(dependentCurrentValue);
						}
					}

					// set the system gain (dependent on both site and cabinet attenuation)
					int rmcConfigSetting = Integer.parseInt(CSSUtilities.getField("isr_configuration","brRMCConfigSetting").get_current_value());
					XWindow isrWindow = CSSUtilities.getWindow("isr_configuration");
					String rxFreqValue = CSSUtilities.getField("isr_channel", "brReceiverRxFreq").get_current_value();
					int rxFreq = ValidationUtilities.frequencyToInt(rxFreqValue);
					XField systemGainField = CSSUtilities.getField("isr_configuration", "system_gain");
					int systemGain = Integer.parseInt(systemGainField.get_current_value());
					int newSystemGain = systemGain;
					// Gain is recomputed only for RMC config 3 and only outside window population,
					// so values being loaded are not overwritten.
					if (rmcConfigSetting==3 && isrWindow.get_populating_window()==0) {
						int cabinetAtten;
						if (fieldName.equals("cabinet_rmc_attenuation")) {
							cabinetAtten = attenuation;
						} else {
							cabinetAtten = Integer.parseInt(CSSUtilities.getField("isr_configuration","brCabinetRMCAttenuation").get_current_value());
						}
						if (CSSUtilities.getField("isr_configuration","brSiteRMCConfigSetting").get_current_value().equals("1")) {
							int siteAtten;
							if (fieldName.equals("site_rmc_attenuation")) {
								siteAtten = attenuation;
							} else {
								siteAtten = Integer.parseInt(CSSUtilities.getField("isr_configuration","site_rmc_attenuation").get_current_value());
							}
							if (IsrConstants.isFreqIn700RxRange(rxFreq) || IsrConstants.isFreqIn800RxRange(rxFreq) || 
								IsrConstants.isFreqInVHFRxRange(rxFreq) || rxFreq==0) {
								// For example, site 1 and cabinet 10 give 23 - 1 - 10 = 12; UHF
								// uses 29 instead.
								newSystemGain = 23 - siteAtten - cabinetAtten;
							} else if (IsrConstants.isFreqInUHFRxRange(rxFreq)) {
								newSystemGain = 29 - siteAtten - cabinetAtten;
							} else {
								Audit.audit(1001,FILE,"Error in computing dependency for field: " + fieldName + ", frequency: " + rxFreqValue);
							}
						} else {
							// When the site setting is not "1", only the cabinet counts: cabinet 0
							// gives 13.
							newSystemGain = 13 - cabinetAtten;
						}
						// An unrecognised frequency leaves newSystemGain equal to systemGain, so
						// nothing is written.
						if (newSystemGain!=systemGain) {
							CSSUtilities.setFieldCurrentValue(systemGainField, new Integer(newSystemGain).toString());
						}
					}
				}
			}
    	} catch (Exception e) {
			Audit.audit(1001,FILE,
						"Error in computing dependency for field " + fieldValueList.get(0) + ", exception: " + e.toString());
    	}

		// The same result is returned whether or not an error occurred; failures are only audited.
		Object[] result = {Boolean.FALSE, "N/A", new Integer(0)};
		Audit.audit(1010,FILE,"Exit compute()");
		return (result);
	}

}
