/*
 * Updates the RMC config, attenuation, gain and transceiver attenuation fields of the
 * br_configuration window after a receive frequency, RMC config or site RMC config change, and
 * sets which of those fields the operator may edit. compute reads name/value pairs from the
 * vector, then picks one branch: a new RMC config setting wins over a new site setting, and a
 * vector holding only the frequency changes no field. The frequency band chooses the default
 * attenuations, and the gain is worked out from them. Most writes go through setFieldCurrentValue,
 * which skips values the field already holds. Nothing happens while the window is being populated.
 */
package css.metadata.common_br.validation_ivd;

import css.core.util.CSSUtilities;
import css.core.util.CssLogger;
import css.device.common.util.ValidationUtilities;

import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;

/**
 * The dependency computation for the br_configuration window RMC
 * fields. A change of the RMC config setting, the site RMC config
 * setting or the receive frequency triggers it; it updates the
 * config, attenuation and gain fields accordingly.
 */

public class BrRmcConfigTrigger implements ComputationIfc 
{
	private static final CssLogger LOG = CssLogger.getCssLogger(BrRmcConfigTrigger.class);

	/**
	 * Shared by all instances; supplies the band tests (700, 800, 900, VHF, UHF, UHF R1, UHF R2)
	 * that choose defaults below.
	 */
	private static IvdConstants m_ivdConstants = new IvdConstants();
	
	public Object[] compute(Vector<String> vector, Object data) 
	{
		LOG.enter("compute", new Object[]{vector, data});
		
		// The same array is returned on every path, including the early populate exit and after a
		// caught exception; no branch changes it.
		Object[] returnValue = {Boolean.FALSE, "N/A", new Integer(0)};

		/*
		 * Do not do anything in particular when populating the fields
		 */
		XWindow window = CSSUtilities.getWindow("br_configuration");
		// A null window is not treated as populating, so computation goes on.
		if(null != window && window.get_populating_window() == 1)
		{
			LOG.exit("compute", returnValue);
			return returnValue;
		}
		
		try
		{
			Object nextElem = null; // holds field names
			String freqSrcFldValue = null;
			// Stays 0 when the vector has no frequency pair, and most band tests below also accept
			// 0, so such a change takes the 700/800/900 defaults; for example, RMC config 1 with
			// no frequency gives transceiver attenuation 4.
			int frequency = 0;
			String rmcConfigSetting = null;
			int siteRmcConfigSetting = 0;
			String srcFldValue = null;
			// The loop steps two at a time through name/value pairs: a trailing name without a
			// value is dropped, names match ignoring case, and a later pair with the same name
			// overwrites an earlier one.
			for(int i=0; i< vector.size(); i+=1)
			{
				nextElem = vector.elementAt(i);			
				i+=1;
				if (i >= vector.size())
					break;

				if (((String) nextElem).equalsIgnoreCase("br_channel_rx_freq_fld"))
				{
					freqSrcFldValue = (String) vector.elementAt(i);
					frequency = ValidationUtilities.frequencyToInt(freqSrcFldValue);
				}
				else if (((String) nextElem).equalsIgnoreCase("brSiteRMCConfigSetting"))
				{
					srcFldValue = vector.elementAt(i);
				}
				else if (((String) nextElem).equalsIgnoreCase("brRMCConfigSetting"))
				{
					rmcConfigSetting = (String) vector.elementAt(i);
				}
			}// for(i < vector.size())

			// Every field the branches may touch is looked up once here, so each branch works on
			// the same XField objects.
			XField rmc_config_fld = CSSUtilities.getField(
					"br_configuration", "brRMCConfigSetting");
			XField brSiteRmcConfigFld = CSSUtilities.getField(
					"br_configuration",
					"brSiteRMCConfigSetting");
			XField site_rmc_attenuation_fld = CSSUtilities.getField(
					"br_configuration",
					"site_rmc_attenuation");
			XField brCabinetRmcConfigFld = CSSUtilities.getField(
					"br_configuration",
					"brCabinetRMCConfigSetting");
			XField cabinet_rmc_attenuation_fld = CSSUtilities.getField(
					"br_configuration",
					"cabinet_rmc_attenuation");
			XField gain_fld = CSSUtilities.getField("br_configuration",
					"system_gain");
			
			// Transceiver attenuation is written with CSSUtilities.setFieldValue directly, not
			// through the helper, so it is written even when unchanged.
			XField brXcvrElecAttenFld = CSSUtilities.getField(
					"br_configuration",
					"brXcvrElecAtten");
			
			// The stored attenuation fields hold "32" whenever the matching visible field shows
			// "Not Applicable"; each branch keeps that pairing.
			XField brSiteRmcAttenFld = CSSUtilities.getField(
					"br_configuration",
					"brSiteRMCAttenuation");
			XField brCabinetRmcAttenFld = CSSUtilities.getField(
					"br_configuration",
					"brCabinetRMCAttenuation");
			/*
			 * If a change to rmc_config_fld has occured the doing the following:
			 */
			if(rmcConfigSetting != null)
			{
				// Reassigned at 325 and 419 after the site config field is written, so later tests
				// follow what the field then holds.
				String curSiteRmcConfig = brSiteRmcConfigFld.get_current_value();
				// A non-numeric value throws here and ends in the catch below before any field is
				// written; values other than 1, 3, 4 and 5 change nothing.
				int old_rmc_config_index =  Integer.parseInt(rmcConfigSetting);
				if ((old_rmc_config_index) == 1)		// One Coupled Config
				{
					// One coupled config: both site and cabinet couplers become config 2 and
					// locked, their attenuations not applicable (stored as 32), and the gain
					// resets to 0 but stays editable.
					setFieldCurrentValue(brSiteRmcConfigFld,"2");
					CSSUtilities.disableField(brSiteRmcConfigFld);
					CSSUtilities.disableField(site_rmc_attenuation_fld);
					setFieldCurrentValue(site_rmc_attenuation_fld, "Not Applicable");
					setFieldCurrentValue(brSiteRmcAttenFld, "32");
					setFieldCurrentValue(brCabinetRmcConfigFld,"2");
					CSSUtilities.disableField(brCabinetRmcConfigFld);
					setFieldCurrentValue(cabinet_rmc_attenuation_fld, "Not Applicable");
					CSSUtilities.disableField(cabinet_rmc_attenuation_fld);
					setFieldCurrentValue(brCabinetRmcAttenFld, "32");
					setFieldCurrentValue(gain_fld, "0");
					CSSUtilities.enableField(gain_fld);

					if (m_ivdConstants.isFreqIn700RxRange(frequency) || m_ivdConstants.isFreqIn800RxRange(frequency) || m_ivdConstants.isFreqInVHFRxRange(frequency) || m_ivdConstants.isFreqInUHFRxRange(frequency) || frequency==0)
					{
						CSSUtilities.setFieldValue(brXcvrElecAttenFld, Integer.toString(4)); //4dB attenuation
					}
					else if (m_ivdConstants.isFreqIn900RxRange(frequency))
					{
						// Only the 900 band gets 2 dB; any band matched neither here nor above is
						// only logged and the transceiver attenuation keeps its value.
						CSSUtilities.setFieldValue(brXcvrElecAttenFld, Integer.toString(2));
					}
					else
					{
						LOG.warn(new StringBuilder()
								.append("Error in computing dependency for fields: ")
								.append(vector.get(0)).append(", ")
								.append("br_channel_rx_freq_fld")
								.append(", frequency: ").append(freqSrcFldValue)
								.toString());
					}

				}
				else if ((old_rmc_config_index) == 3)		// Multi Coupled Config
				{
					/* if(VHF or UHF R1)
					 *     attenuation becomes "Not Applicable" and is disabled
					 * else
					 *     the cabinet attenuation is enabled and the transceiver attenuation becomes 7
					 */
					if (m_ivdConstants.isFreqInVHFRxRange(frequency) || m_ivdConstants.isFreqInUHFRxR1Range(frequency))
					{
						// In VHF or UHF R1 the couplers are locked off just as for config 1,
						// except that the cabinet config becomes 3 and the gain defaults to -1 for
						// VHF and -3 otherwise.
						setFieldCurrentValue(brSiteRmcConfigFld,"2");
						CSSUtilities.disableField(brSiteRmcConfigFld);
						CSSUtilities.disableField(site_rmc_attenuation_fld);
						setFieldCurrentValue(site_rmc_attenuation_fld, "Not Applicable");
						setFieldCurrentValue(brSiteRmcAttenFld, "32");
						setFieldCurrentValue(brCabinetRmcConfigFld,"3");
						CSSUtilities.disableField(brCabinetRmcConfigFld);
						CSSUtilities.disableField(cabinet_rmc_attenuation_fld);
						setFieldCurrentValue(cabinet_rmc_attenuation_fld, "Not Applicable");
						setFieldCurrentValue(brCabinetRmcAttenFld, "32");
						if (m_ivdConstants.isFreqInVHFRxRange(frequency))
							setFieldCurrentValue(gain_fld, Integer.toString(-1));
						else
							setFieldCurrentValue(gain_fld, Integer.toString(-3));
						CSSUtilities.enableField(gain_fld);

						CSSUtilities.setFieldValue(brXcvrElecAttenFld, Integer.toString(2));
					}
					else
					{
						// For other bands a site coupler is assumed at first; the site config is
						// left enabled so the operator can remove it, which reruns this
						// computation through the site setting branch.
						setFieldCurrentValue(brSiteRmcConfigFld,"1");
						curSiteRmcConfig = brSiteRmcConfigFld.get_current_value();
						CSSUtilities.enableField(brSiteRmcConfigFld);

						if(curSiteRmcConfig.equals("1"))				//Site coupler present
						{
							if (m_ivdConstants.isFreqIn700RxRange(frequency) || m_ivdConstants.isFreqIn800RxRange(frequency) || m_ivdConstants.isFreqIn900RxRange(frequency) || frequency==0)
							{
								setFieldCurrentValue(site_rmc_attenuation_fld, "1");
								setFieldCurrentValue(cabinet_rmc_attenuation_fld, "10");
								// Gain is 26 minus both attenuations, read back from the fields:
								// 26 - 1 - 10 = 15.
								setFieldCurrentValue(gain_fld, Integer.toString( 26 - Integer.parseInt(site_rmc_attenuation_fld.get_current_value()) - Integer.parseInt(cabinet_rmc_attenuation_fld.get_current_value())));
							}
							else if (m_ivdConstants.isFreqInUHFRxR2Range(frequency))
							{
								setFieldCurrentValue(site_rmc_attenuation_fld, "4");
								setFieldCurrentValue(cabinet_rmc_attenuation_fld, "15");
								// UHF R2 uses base 29: 29 - 4 - 15 = 10.
								setFieldCurrentValue(gain_fld, Integer.toString( 29 - Integer.parseInt(site_rmc_attenuation_fld.get_current_value()) - Integer.parseInt(cabinet_rmc_attenuation_fld.get_current_value())));
							}
							else
								LOG.warn(new StringBuilder()
									.append("Error in computing dependency for fields: ")
									.append(vector.get(0)).append(", ")
									.append("br_channel_rx_freq_fld")
									.append(", frequency: ").append(freqSrcFldValue)
									.toString());
							// If the band matched neither branch, the visible site attenuation was
							// not reset, and its previous value is copied to storage.
							setFieldCurrentValue(brSiteRmcAttenFld, site_rmc_attenuation_fld.get_current_value());
							CSSUtilities.enableField(site_rmc_attenuation_fld);
						}
						else if(curSiteRmcConfig.equals("2"))			//No site coupler present 
						{
							if (m_ivdConstants.isFreqIn700RxRange(frequency) || m_ivdConstants.isFreqIn800RxRange(frequency) || m_ivdConstants.isFreqIn900RxRange(frequency) || frequency==0)
							{
								setFieldCurrentValue(cabinet_rmc_attenuation_fld, "0");
								setFieldCurrentValue(site_rmc_attenuation_fld, "Not Applicable");
								// Without a site coupler only the cabinet attenuation counts: 12 -
								// 0 = 12; in UHF R2 it is 13 - 1 = 12.
								setFieldCurrentValue(gain_fld, Integer.toString( 12 - Integer.parseInt(cabinet_rmc_attenuation_fld.get_current_value())));
							}
							else if (m_ivdConstants.isFreqInUHFRxR2Range(frequency))
							{
								setFieldCurrentValue(cabinet_rmc_attenuation_fld, "1");
								setFieldCurrentValue(site_rmc_attenuation_fld, "Not Applicable");
								setFieldCurrentValue(gain_fld, Integer.toString( 13 - Integer.parseInt(cabinet_rmc_attenuation_fld.get_current_value())));
							}
							else
								LOG.warn(new StringBuilder()
									.append("Error in computing dependency for fields: ")
									.append(vector.get(0)).append(", ")
									.append("br_channel_rx_freq_fld")
									.append(", frequency: ").append(freqSrcFldValue)
									.toString());
							CSSUtilities.disableField(site_rmc_attenuation_fld);
							setFieldCurrentValue(brSiteRmcAttenFld, "32");
						}

						// Runs for both site settings, keeping the stored cabinet attenuation
						// equal to the visible one.
						setFieldCurrentValue(brCabinetRmcAttenFld, cabinet_rmc_attenuation_fld.get_current_value());

						setFieldCurrentValue(brCabinetRmcConfigFld,"1");
						CSSUtilities.disableField(brCabinetRmcConfigFld);
						CSSUtilities.enableField(cabinet_rmc_attenuation_fld);
						// In multicouple the gain is derived from the attenuations, so it is
						// disabled rather than left for the operator to type.
						CSSUtilities.disableField(gain_fld);

						if (m_ivdConstants.isFreqIn700RxRange(frequency) || m_ivdConstants.isFreqIn800RxRange(frequency) || m_ivdConstants.isFreqIn900RxRange(frequency) || m_ivdConstants.isFreqInUHFRxR2Range(frequency) || frequency ==0)

							CSSUtilities.setFieldValue(brXcvrElecAttenFld, Integer.toString(7)); //7dB attenuation
						else
							LOG.warn(new StringBuilder()
								.append("Error in computing dependency for fields: ")
								.append(vector.get(0)).append(", ")
								.append("br_channel_rx_freq_fld")
								.append(", frequency: ").append(freqSrcFldValue)
								.toString());
					}
				}
				else if ((old_rmc_config_index) == 4)		//Direct Split to Raw Combining
				{
					// Config 4 locks both couplers at config 1 with attenuations not applicable;
					// gain is 10 for 700, 800 or unknown frequency and 0 otherwise, and cannot be
					// edited.
					setFieldCurrentValue(brSiteRmcConfigFld,"1");
					CSSUtilities.disableField(brSiteRmcConfigFld);
					CSSUtilities.disableField(site_rmc_attenuation_fld);
					setFieldCurrentValue(site_rmc_attenuation_fld, "Not Applicable");
					CSSUtilities.disableField(brCabinetRmcConfigFld);
					setFieldCurrentValue(brCabinetRmcConfigFld,"1");
					CSSUtilities.disableField(cabinet_rmc_attenuation_fld);
					setFieldCurrentValue(cabinet_rmc_attenuation_fld, "Not Applicable");
					if (m_ivdConstants.isFreqIn700RxRange(frequency) || m_ivdConstants.isFreqIn800RxRange(frequency) ||
								frequency ==0)
						setFieldCurrentValue(gain_fld, Integer.toString(10));
					else
						setFieldCurrentValue(gain_fld, Integer.toString(0));
					
					CSSUtilities.disableField(gain_fld);

					CSSUtilities.setFieldValue(brXcvrElecAttenFld, Integer.toString(5)); //5dB attenuation
				}
				else if ((old_rmc_config_index) == 5)		//Raw to Raw combining without filter 
				{
					// Config 5 starts without a site coupler but keeps the site setting editable;
					// the gain is editable only while the site setting reads "1".
					setFieldCurrentValue(brSiteRmcConfigFld,"2");
					curSiteRmcConfig = brSiteRmcConfigFld.get_current_value();
					CSSUtilities.enableField(brSiteRmcConfigFld);
					CSSUtilities.disableField(site_rmc_attenuation_fld);
					setFieldCurrentValue(site_rmc_attenuation_fld, "Not Applicable");
					CSSUtilities.disableField(brCabinetRmcConfigFld);
					setFieldCurrentValue(brCabinetRmcConfigFld,"2");
					CSSUtilities.disableField(cabinet_rmc_attenuation_fld);
					setFieldCurrentValue(cabinet_rmc_attenuation_fld, "Not Applicable");
					setFieldCurrentValue(gain_fld, Integer.toString(0));
					
					if(curSiteRmcConfig.equals("1"))
						CSSUtilities.enableField(gain_fld);
					else if(curSiteRmcConfig.equals("2"))
						CSSUtilities.disableField(gain_fld);
					else
						LOG.warn(new StringBuilder()
							.append("Error in computing dependency for fields: ")
							.append(vector.get(0)).append(", ")
							.append("br_channel_rx_freq_fld")
							.append(", frequency: ").append(freqSrcFldValue)
							.toString());

					CSSUtilities.setFieldValue(brXcvrElecAttenFld, Integer.toString(2));
				}
			} // end if rmcConfigSetting != null
			
			/*
			 * If a change to the site config setting has occured the doing the following:
			 */
			else if(srcFldValue != null)
			{
				// A site setting change reads the RMC config from the window, since the vector
				// carries none; only configs 3 and 5 react.
				int rmc_config_index = Integer.parseInt(rmc_config_fld.get_current_value());

				if ((rmc_config_index) == 3)		//Multi-couple selected
				{
					// Site coupler added: the same defaults and gain formulas as the multicouple
					// branch above, after which the site attenuation is enabled and its value
					// stored.
					if (srcFldValue.equals("1"))
					{
						if (m_ivdConstants.isFreqIn700RxRange(frequency) || m_ivdConstants.isFreqIn800RxRange(frequency) || m_ivdConstants.isFreqIn900RxRange(frequency) || frequency==0)
						{
							setFieldCurrentValue(site_rmc_attenuation_fld, "1");
							setFieldCurrentValue(cabinet_rmc_attenuation_fld, "10");
							setFieldCurrentValue(gain_fld, Integer.toString(26 - Integer.parseInt(site_rmc_attenuation_fld.get_current_value()) - Integer.parseInt(cabinet_rmc_attenuation_fld.get_current_value())));
						}
						else if (m_ivdConstants.isFreqInUHFRxR2Range(frequency))
						{
							setFieldCurrentValue(site_rmc_attenuation_fld, "4");
							setFieldCurrentValue(cabinet_rmc_attenuation_fld, "15");
							setFieldCurrentValue(gain_fld, Integer.toString(29 - Integer.parseInt(site_rmc_attenuation_fld.get_current_value()) - Integer.parseInt(cabinet_rmc_attenuation_fld.get_current_value())));
						}
						else
							LOG.warn(new StringBuilder()
								.append("Error in computing dependency for fields: ")
								.append(vector.get(0)).append(", ")
								.append("br_channel_rx_freq_fld")
								.append(", frequency: ").append(freqSrcFldValue)
								.toString());
						CSSUtilities.enableField(site_rmc_attenuation_fld);
						setFieldCurrentValue(brSiteRmcAttenFld, site_rmc_attenuation_fld.get_current_value());
					}
					else if(srcFldValue.equals("2"))
					{
						// Site coupler removed: the cabinet attenuation resets to the band default
						// and the site attenuation becomes not applicable and disabled.
						if (m_ivdConstants.isFreqIn700RxRange(frequency) || m_ivdConstants.isFreqIn800RxRange(frequency) || m_ivdConstants.isFreqIn900RxRange(frequency) || frequency==0)
						{
							setFieldCurrentValue(cabinet_rmc_attenuation_fld, "0");
							CSSUtilities.disableField(site_rmc_attenuation_fld);
							setFieldCurrentValue(site_rmc_attenuation_fld, "Not Applicable");
							setFieldCurrentValue(gain_fld, Integer.toString( 12 - Integer.parseInt(cabinet_rmc_attenuation_fld.get_current_value())));
							setFieldCurrentValue(brCabinetRmcAttenFld, cabinet_rmc_attenuation_fld.get_current_value());
						}
						else if (m_ivdConstants.isFreqInUHFRxR2Range(frequency))
						{
							setFieldCurrentValue(cabinet_rmc_attenuation_fld, "1");
							CSSUtilities.disableField(site_rmc_attenuation_fld);
							setFieldCurrentValue(site_rmc_attenuation_fld, "Not Applicable");
							setFieldCurrentValue(gain_fld, Integer.toString( 13 - Integer.parseInt(cabinet_rmc_attenuation_fld.get_current_value())));
							setFieldCurrentValue(brCabinetRmcAttenFld, cabinet_rmc_attenuation_fld.get_current_value());
						}
						else
							LOG.warn(new StringBuilder()
								.append("Error in computing dependency for fields: ")
								.append(vector.get(0)).append(", ")
								.append("br_channel_rx_freq_fld")
								.append(", frequency: ").append(freqSrcFldValue)
								.toString());
						// Set even when the band matched neither branch, so the stored site
						// attenuation reads 32 while the cabinet values may keep their previous
						// ones.
						setFieldCurrentValue(brSiteRmcAttenFld, "32");
					}
				}
				else if ((rmc_config_index) == 5)		//Raw to Raw selected
				{
					// Raw to raw combining always resets the gain to 0; only its editability
					// follows the site setting.
					setFieldCurrentValue(gain_fld, Integer.toString(0));
					
					if(srcFldValue.equals("1"))
						CSSUtilities.enableField(gain_fld);
					else if(srcFldValue.equals("2"))
						CSSUtilities.disableField(gain_fld);
					else
						LOG.warn(new StringBuilder()
							.append("Error in computing dependency for fields: ")
							.append(vector.get(0)).append(", ")
							.append("br_channel_rx_freq_fld")
							.append(", frequency: ").append(freqSrcFldValue)
							.toString());
				}
			}
		}// try
		
		catch (Exception exc)
		{
			// Any exception from parsing or a field call ends here; fields already written keep
			// their new values and the usual array is still returned.
			LOG.error(new StringBuilder()
				.append("Error in computing dependency for fields: ")
				.append(vector.get(0)).append(", ")
				.append("br_channel_rx_freq_fld")
				.toString(), exc);
		}

		LOG.exit("compute", returnValue);
		return returnValue;
	}//compute
	/**
	 * Writes only when the field's current value differs ignoring case, so "not applicable" counts
	 * as equal to "Not Applicable" and is left as is.
	 */
	private void setFieldCurrentValue(XField field, String value)
	{
		LOG.enter("setFieldCurrentValue" , new Object[]{field, value});
		if (!field.get_current_value().equalsIgnoreCase(value)) {
			CSSUtilities.setFieldCurrentValue(field, value);
		}
		LOG.exit("setFieldCurrentValue");
	}	
}//main class
