package css.metadata.common_br.validation_ivd;

import css.core.util.CSSUtilities;
import css.core.util.CssLogger;
import css.device.common.util.ValidationUtilities;

import java.util.HashMap;
import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;

/**
 * The validation for the br_configuration window RMC
 * Attenuation fields.
 * A change in the value of an Attenuation field will trigger
 * this validation.  It checks the operator-supplied value
 * for correctness, copies a correct value to the matching
 * stored attenuation field (or restores the previous value
 * otherwise), and recalculates the gain.
 */
public class BrRmcAttenuationValidation implements ComputationIfc {
	private static final CssLogger LOG = CssLogger.getCssLogger(BrRmcAttenuationValidation.class);
	private static IvdConstants m_ivdConstants = new IvdConstants();
	
	/*
	 * Maps each attenuation field shown in the window to the field
	 * that stores its value.
	 */
	private static final HashMap<String, String> dependentFields = new HashMap<String, String>(2,1);
	
	/**
	 * Fills the shared static map; each new instance puts the same two entries again, so the map's
	 * content does not change.
	 */
	public BrRmcAttenuationValidation() {
		dependentFields.put("site_rmc_attenuation","brSiteRMCAttenuation");
		dependentFields.put("cabinet_rmc_attenuation","brCabinetRMCAttenuation");
	}

	public Object[] compute(Vector<String> vector, Object data) {
		LOG.enter("compute", new Object[]{vector, data});
		try
		{
			String srcFldName = null;
			String srcFldValue = null;
			int newAtten = Integer.parseInt("32");
			boolean attenNotApplicable = false;
			String dependentFldName = null;
			// the vector holds pairs of field name and field value
			for(int i=0; i< vector.size(); i+=1)
			{
				srcFldName = vector.elementAt(i);
				i+=1;
				if (i >= vector.size())
					break;
				// Only the first pair whose name is a shown attenuation field is used; with no
				// match no field is changed.
				dependentFldName = dependentFields.get(srcFldName);
				if(dependentFldName != null)
				{
					srcFldValue = vector.elementAt(i);
					break;
				}
			}
			
			if(dependentFldName != null)
			{
				XField srcField = CSSUtilities.getField("br_configuration", srcFldName);
				XField dependField = CSSUtilities.getField("br_configuration", dependentFldName);
				String oldAtten = dependField.get_current_value();
				
				// check if srcFldValue is valid value
				if((srcField.get_field_state() == 0) && (srcFldValue.equals("Not Applicable")))
				{
					CSSUtilities.setFieldCurrentValue(dependField, "32");
				}
				else
				{
					try{
						newAtten = Integer.parseInt(srcFldValue);
						if(newAtten<0 || newAtten>31)
							throw new Exception();
						CSSUtilities.setFieldCurrentValue(dependField, srcFldValue);
					}catch(Exception rmex){
						// field value is invalid, not valid number
						if(oldAtten.equals("32")) {
							CSSUtilities.setFieldCurrentValue(srcField, "Not Applicable");
							attenNotApplicable = true;
						}
						else
						{
							CSSUtilities.setFieldCurrentValue(srcField, oldAtten);
							// The gain below is then computed from the restored value; a
							// non-numeric old value goes to the outer catch instead.
							newAtten = Integer.parseInt(oldAtten);
						}
					}
					
					/*
					 *  Recalculate the gain only if the
					 *  rmc config is multicouple.
					 */
					int rmcConfig = Integer.parseInt(CSSUtilities.getField("br_configuration", "brRMCConfigSetting").get_current_value());
					XWindow window = CSSUtilities.getWindow("br_configuration");
					String frequency = CSSUtilities.getField("br_channel","br_channel_rx_freq_fld").get_current_value();
					int freqInt = ValidationUtilities.frequencyToInt(frequency);
					XField gainFld = CSSUtilities.getField("br_configuration", "system_gain");
					int gainNow = Integer.parseInt(gainFld.get_current_value());
					int newGain = gainNow;

					// Accepting "Not Applicable" above never reaches this point, so that choice
					// leaves the gain unchanged.
					if ((rmcConfig == 3) && (window.get_populating_window() == 0) && !attenNotApplicable)
					{
						int attCab;
						int attSite;
						if(srcFldName.equals("cabinet_rmc_attenuation"))
							attCab = newAtten;
						else
							attCab = Integer.parseInt(CSSUtilities.getField("br_configuration", "brCabinetRMCAttenuation").get_current_value());

						/* Checking if site is RMC or not*/
						if(CSSUtilities.getField("br_configuration",
								"brSiteRMCConfigSetting").get_current_value().equals("1"))
						{
							if(srcFldName.equals("site_rmc_attenuation"))
								attSite = newAtten;
							else
								attSite = Integer.parseInt(CSSUtilities.getField("br_configuration", "site_rmc_attenuation").get_current_value());

							// Example: site 1 and cabinet 10 give 26 - 1 - 10 = 15; in UHF R2,
							// site 4 and cabinet 15 give 29 - 4 - 15 = 10.
							if (m_ivdConstants.isFreqIn700RxRange(freqInt) || m_ivdConstants.isFreqIn800RxRange(freqInt) || m_ivdConstants.isFreqIn900RxRange(freqInt) || freqInt==0)
								newGain = 26 - attSite - attCab;
							else if (m_ivdConstants.isFreqInUHFRxR2Range(freqInt))
								newGain = 29 - attSite - attCab;
							else
								LOG.warn("Error in computing dependency for field: " + srcFldName + ", frequency: " + frequency);
						}
						else
						{
							// An unmatched band here leaves the gain as it is, without a warning.
							if (m_ivdConstants.isFreqIn700RxRange(freqInt) || m_ivdConstants.isFreqIn800RxRange(freqInt) || m_ivdConstants.isFreqIn900RxRange(freqInt) || freqInt==0)
								newGain = 12 - attCab;
							else if (m_ivdConstants.isFreqInUHFRxR2Range(freqInt))
								newGain = 13 - attCab;
						}
						// set the gain field if newGain is not equal to existing gain
						if(newGain != gainNow)
							CSSUtilities.setFieldCurrentValue(gainFld, Integer.toString(newGain));
					} //if multicoupler
				}
			}
		}
		catch (Exception exc)
		{
			LOG.error("Error in computing dependency for field " + vector.get(0), exc);
		}
		
		Object[] returnValue = {Boolean.FALSE, "N/A", new Integer(0)};
		LOG.exit("compute", returnValue);
		return returnValue;
	}//compute
}
