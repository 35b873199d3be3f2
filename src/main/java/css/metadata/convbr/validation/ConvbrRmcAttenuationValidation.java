/*
 * Reacts to edits of the site or cabinet RMC attenuation on the hardware screen. compute scans the
 * changed name and value pairs for the first attenuation field and checks the value. It then
 * copies the value to the matching hidden field or restores the previous one, and when RMC
 * configuration 3 is set, it recomputes the system gain from the attenuations and the receive
 * frequency band. It always returns the same array, so its work shows only through the field
 * updates.
 */
package css.metadata.convbr.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssLogger;

import java.util.HashMap;
import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;

public class ConvbrRmcAttenuationValidation implements ComputationIfc
{
	private static final CssLogger LOG = CssLogger.getCssLogger(ConvbrRmcAttenuationValidation.class);
	private static ConvbrConstants m_convbrConstants = new ConvbrConstants();
	
	/**
	 * Maps each visible attenuation field to the hidden field holding its stored value. The
	 * constructor refills it for every instance, and the puts overwrite the same two keys.
	 */
	private static final HashMap<String, String> dependentFields = new HashMap<String, String>(2, 1f);
	
	public ConvbrRmcAttenuationValidation()
	{
		dependentFields.put("site_rmc_attenuation", "brSiteRMCAttenuation");
		dependentFields.put("cabinet_rmc_attenuation", "brCabinetRMCAttenuation");
	}
	/**
	 * (non-Javadoc)
	 * @see pnm.config.configwindow.ComputationIfc#compute(java.util.Vector,
	 *      java.lang.Object)
	 */
	public Object[] compute(Vector<String> fields, Object settings)
	{
		LOG.enter("compute", new Object[] { fields, settings });
		try
		{
			String newFieldName = null;
			String newFieldValue = null;
			int newValue = Integer.parseInt("32");
			boolean attenNotApplicable = false;
			String dependentFieldName = null;
			// fields alternates names and values; i advances once in elementAt(i++) and once in
			// the loop header, so each pass reads one pair. For [a, 5, cabinet_rmc_attenuation,
			// 7], the second pass finds the cabinet field with value "7".
			for (int i = 0; i < fields.size(); i++) {
				newFieldName = (String)fields.elementAt(i++);
				// A trailing name with no value ends the search.
				if (i >= fields.size()) break;
				dependentFieldName = (String)dependentFields.get(newFieldName);
				if (dependentFieldName != null) {
					newFieldValue = (String)fields.elementAt(i);
					break;
				}
			}
			if (dependentFieldName != null) {
				XField argField = CSSUtilities.getField(ConvbrConstants.HARDWARE_SCREEN, newFieldName);
				XField dependentField = CSSUtilities.getField(ConvbrConstants.HARDWARE_SCREEN, dependentFieldName);
				String existingFieldValue = dependentField.get_current_value();
				// "32" in the hidden field stands for Not Applicable, as the restore path below
				// turns it back into that text.
				if ((argField.get_field_state() == 0) && (newFieldValue.equals("Not Applicable"))) {
					CSSUtilities.setFieldCurrentValue(dependentField, "32");
				}
				else {
					try {
						newValue = Integer.parseInt(newFieldValue);
						// Only 0 to 31 is accepted; text or out-of-range input goes to the catch.
						// For "40" with a hidden value of "12", the visible field is reset to 12
						// and the gain is computed with 12.
						if ((newValue < 0) || (newValue > 31))
							throw new Exception();
						CSSUtilities.setFieldCurrentValue(dependentField, newFieldValue);
					}
					catch (Exception e) {
						if (existingFieldValue.equals("32")) {
							CSSUtilities.setFieldCurrentValue(argField, "Not Applicable");
							attenNotApplicable = true;
						}
						else {
							CSSUtilities.setFieldCurrentValue(argField, existingFieldValue);
							newValue = Integer.parseInt(existingFieldValue);
						}
					}
					XField confgField = CSSUtilities.getField(ConvbrConstants.HARDWARE_SCREEN, "brRMCConfigSetting");
					XField systemGainField = CSSUtilities.getField(ConvbrConstants.HARDWARE_SCREEN, "system_gain");
					XWindow hardwareWindow = CSSUtilities.getWindow(ConvbrConstants.HARDWARE_SCREEN);
					XField rxFreqField = CSSUtilities.getField(ConvbrConstants.HARDWARE_SCREEN, ConvbrConstants.CONVBR_RX_FREQ_HIDDEN);
					int rmcConfig = Integer.parseInt(confgField.get_current_value());
					String rxFreqString = rxFreqField.get_current_value();
					rxFreqString = rxFreqString.replace(",", ".");
					// The receive frequency is MHz text with a comma or dot as the decimal mark,
					// so "851,5" becomes 851500000 Hz.
					int rxFreq = (int)(Double.parseDouble(rxFreqString) * 1000000.0D);
					int systemGainValue = Integer.parseInt(systemGainField.get_current_value());
					int newGainValue = systemGainValue;
					// Gain is recomputed only for RMC configuration 3, outside window population,
					// and when the attenuation applies.
					if ((rmcConfig == 3) && (hardwareWindow.get_populating_window() == 0) && !attenNotApplicable)
					{
						int cabinetRmcAtten = 0;
						if (newFieldName.equals("cabinet_rmc_attenuation")) {
							cabinetRmcAtten = newValue;
						} else {
							cabinetRmcAtten = Integer.parseInt(CSSUtilities.getField(ConvbrConstants.HARDWARE_SCREEN, "brCabinetRMCAttenuation").get_current_value());
						}
						XField simulcastSiteConfigurationField = CSSUtilities.getField(ConvbrConstants.HARDWARE_SCREEN, "brSiteRMCConfigSetting");
						if (simulcastSiteConfigurationField.get_current_value().equals("1"))
						{
							int siteRmcAtten = 0;
							if (newFieldName.equals("site_rmc_attenuation")) {
								siteRmcAtten = newValue;
							} else {
								siteRmcAtten = Integer.parseInt(CSSUtilities.getField(ConvbrConstants.HARDWARE_SCREEN, "site_rmc_attenuation").get_current_value());
							}
							if ((m_convbrConstants.isFreqIn700RxRange(rxFreq)) || 
								(m_convbrConstants.isFreqIn800RxRange(rxFreq)) || 
								(m_convbrConstants.isFreqIn900RxRange(rxFreq)) || 
								(rxFreq == 0))
							{
								// For example, site 3 and cabinet 5 at 851 MHz give 26 - 3 - 5 =
								// 18.
								newGainValue = 26 - siteRmcAtten - cabinetRmcAtten;
							} else if (m_convbrConstants.isFreqInUHFRxR2Range(rxFreq)) {
								newGainValue = 29 - siteRmcAtten - cabinetRmcAtten;
							} else {
								LOG.warn(
									"Error in computing dependency for field: " + newFieldName + ", frequency: " + rxFreqString
								);
							}
						} else {
							if ((m_convbrConstants.isFreqIn700RxRange(rxFreq)) || 
								(m_convbrConstants.isFreqIn800RxRange(rxFreq)) || 
								(m_convbrConstants.isFreqIn900RxRange(rxFreq)) || 
								(rxFreq == 0))
							{
								// Without site RMC only the cabinet attenuation counts, so cabinet
								// 4 at 851 MHz gives 8 and the gain field is locked; VHF and UHF
								// R1 get fixed values but stay editable.
								newGainValue = 12 - cabinetRmcAtten;

								CSSUtilities.disableField(systemGainField);
							} else if (m_convbrConstants.isFreqInUHFRxR2Range(rxFreq)) {
								newGainValue = 13 - cabinetRmcAtten;

								CSSUtilities.disableField(systemGainField);
							} else if (m_convbrConstants.isFreqInVHFRxRange(rxFreq)) {
								newGainValue = -1;

								CSSUtilities.enableField(systemGainField);
							} else if (m_convbrConstants.isFreqInUHFRxR1Range(rxFreq)) {
								newGainValue = -3;

								CSSUtilities.enableField(systemGainField);
							} else {
								newGainValue = 0;

								CSSUtilities.disableField(systemGainField);
							}
						}
						// Writes only when the gain changes.
						if (newGainValue != systemGainValue) {
							CSSUtilities.setFieldCurrentValue(systemGainField, Integer.toString(newGainValue));
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			// Any failure, such as a missing field or an unparsable number, is logged, and the
			// fixed result is still returned.
			LOG.error("Error in computing dependency for field " + fields.get(0), ex);
		}
		Object[] ret = { Boolean.FALSE, "N/A", new Integer(0) };

		LOG.exit("compute", ret);
		return ret;
	}

}
