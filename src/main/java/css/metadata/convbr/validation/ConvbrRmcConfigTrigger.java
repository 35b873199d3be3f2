package css.metadata.convbr.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssLogger;

import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;

/**
 * Validation class to enable/control additional fields data for Remote Monitor Configuration settings.
 * Fields used in this computation class are:
 *							  convBRMCRxFrequency,brRMCConfigSetting,brSiteRMCConfigSetting,site_rmc_attenuation,
 *							  brCabinetRMCConfigSetting, cabinet_rmc_attenuation,system_gain,brXcvrElecAtten,
 *							  brSiteRMCAttenuation,brCabinetRMCAttenuation
 *
 */

public class ConvbrRmcConfigTrigger implements ComputationIfc {

	private final static CssLogger LOG = CssLogger.getCssLogger(ConvbrRmcConfigTrigger.class);
	private static ConvbrConstants m_convbrConstants = new ConvbrConstants();

	@Override
  public Object[] compute(Vector<String> allValues, Object thisObject){
		LOG.enter("compute", new Object[] {allValues ,thisObject});
		// The same FALSE / "N/A" / 0 triple is returned on every path; this trigger works only by
		// changing other fields.
		Object[] retval = new Object[]{Boolean.FALSE, "N/A", new Integer(0)};
		Object frequencyField = null;
		XWindow brWindow = CSSUtilities.getWindow("convbr_hardware");

		if(null != brWindow) {
			// While the window is being populated, no field is changed, so the loaded values are
			// kept as they are.
			if(brWindow.get_populating_window() == 1) {
				LOG.exit("compute", retval);
				return retval;
			}
		}

		try {
			XField frequencyHiddenField = null;
			String rxFrequency = null;
			String brRMCConfigSetting = null;
			String brSiteRMCConfigSetting = null;
			int i = 0;

			// allValues holds name/value pairs. A trailing name with no value ends the scan. Only
			// the first matching name for each setting is kept.
			while(i < allValues.size()) {
				if(i + 1 < allValues.size()) {
					// field name followed by its value
				        String fieldName = allValues.elementAt(i++);
				        // Names are matched ignoring case, unlike in ConvbrSystemGainValidation.
				        if(fieldName.equalsIgnoreCase("brSiteRMCConfigSetting")) {
						brSiteRMCConfigSetting = allValues.elementAt(i);
					    i++;
					}
				        else if(fieldName.equalsIgnoreCase("brRMCConfigSetting")) {
						brRMCConfigSetting = allValues.elementAt(i);
					    i++;
					}
				        else if(fieldName.equalsIgnoreCase("convBRMCRxFrequencyHidden")) {
						// At this point i indexes the frequency's value, so i + 2 is the value of
						// the next pair, whatever its name. If fewer entries follow, the exception
						// is caught below and no field is changed.
						frequencyHiddenField = CSSUtilities.getField("convbr_hardware", "convBRMCRxFrequencyHidden");
						if(null != frequencyHiddenField && null != frequencyHiddenField.get_current_value() &&
											null != frequencyHiddenField.get_commit_value() &&
											false == frequencyHiddenField.get_current_value().equals(frequencyHiddenField.get_commit_value())) {
							// frequency changed: use the value two entries further on
							brRMCConfigSetting = allValues.elementAt(i + 2);
						}
						// the frequency field ends the scan
						break;
					} else {
						// not recognized; get next value
						i++;
					}
				} else {
					// no more values; exit loop
					break;
				}
			}
			frequencyField = CSSUtilities.getField("convbr_hardware", "convBRMCRxFrequencyHidden");
			// The frequency always comes from the field, not from allValues. A value that does not
			// parse throws, and the catch below logs it with no field changed.
			rxFrequency = ((XField)frequencyField).get_current_value();
			rxFrequency = rxFrequency.replace(",", ".");// to handle the use cases where ',' is used instead of '.'
			// MHz to Hz, e.g. "851.5" gives 851500000. A frequency of 0 is handled like the
			// 700/800 bands in the branches below.
			int freq3MHz = (int)(Double.parseDouble(rxFrequency) * 1000000); // as the model expects Hz value

			int val=0;
			XField brRMCConfigSettingField = CSSUtilities.getField("convbr_hardware", "brRMCConfigSetting");
			XField brSiteRMCConfigSettingField = CSSUtilities.getField("convbr_hardware", "brSiteRMCConfigSetting");
			XField site_rmc_attenuationField = CSSUtilities.getField("convbr_hardware", "site_rmc_attenuation");
			XField brCabinetRMCConfigSettingField = CSSUtilities.getField("convbr_hardware", "brCabinetRMCConfigSetting");
			XField cabinet_rmc_attenuationField = CSSUtilities.getField("convbr_hardware", "cabinet_rmc_attenuation");
			XField system_gainField = CSSUtilities.getField("convbr_hardware", "system_gain");
			XField brXcvrElecAttenfield = CSSUtilities.getField("convbr_hardware", "brXcvrElecAtten");
			XField brSiteRMCAttenuationField = CSSUtilities.getField("convbr_hardware", "brSiteRMCAttenuation");
			XField brCabinetRMCAttenuationField = CSSUtilities.getField("convbr_hardware", "brCabinetRMCAttenuation");

			// A non-null value means the RMC setting or the frequency changed. Otherwise only a
			// change of the site config is handled, in the else branch.
			if(brRMCConfigSetting != null) {

				// Zero is excluded from the out-of-range test, so an unset frequency keeps the
				// setting editable.
				if(m_convbrConstants.isFreqIn900RxRange(freq3MHz) ||
							(m_convbrConstants.isFreqOutsideRxRange(freq3MHz) && 0 != freq3MHz)) {
					CSSUtilities.disableField(brRMCConfigSettingField);
				} else {
					CSSUtilities.enableField(brRMCConfigSettingField);
				}

				brSiteRMCConfigSettingField.get_current_value();
				val = Integer.parseInt(brRMCConfigSetting);

				// Settings 1 and 5 share most steps, and 3 computes the site and cabinet values.
				// Any other value leaves every dependent field unchanged.
				switch (val) {
				case 1:
				case 5:
					setFieldCurrentValue(brSiteRMCConfigSettingField, "2");
					// disable the site config
					if(val == 1) {
						CSSUtilities.disableField(brSiteRMCConfigSettingField);
					} else {
						CSSUtilities.enableField(brSiteRMCConfigSettingField);
					}

					setFieldCurrentValue(site_rmc_attenuationField, "Not Applicable");
					CSSUtilities.disableField(site_rmc_attenuationField);
					// "32" is the backup attenuation written wherever the attenuator is Not
					// Applicable.
					setFieldCurrentValue(brSiteRMCAttenuationField, "32");

					setFieldCurrentValue(brCabinetRMCConfigSettingField, "2");
					CSSUtilities.disableField(brCabinetRMCConfigSettingField);

					setFieldCurrentValue(cabinet_rmc_attenuationField, "Not Applicable");
					CSSUtilities.disableField(cabinet_rmc_attenuationField);
					setFieldCurrentValue(brCabinetRMCAttenuationField, "32");

					setFieldCurrentValue(system_gainField, Integer.toString(0));

					// The site config is read back after it was set to "2" above.
					String val2 = brSiteRMCConfigSettingField.get_current_value();
					// the RMC Gain is editable for setting 1, otherwise only
					// if the site config selection is 1
					if (val == 1)
						CSSUtilities.enableField(system_gainField);
					else if (val2.equals("1")) {
						CSSUtilities.enableField(system_gainField);
					} else {
						CSSUtilities.disableField(system_gainField);
					}

					// Setting 1 picks the transceiver attenuation by band: 4 for 700/800/VHF/UHF
					// or 0, and 2 for 900. Any other band is only logged and the field keeps its
					// value. Setting 5 always gets 2.
					if (val == 1) {
						// based on the band, set the xcverElectAtten
						if (m_convbrConstants.isFreqIn700RxRange(freq3MHz) || m_convbrConstants.isFreqIn800RxRange(freq3MHz) ||
									m_convbrConstants.isFreqInVHFRxRange(freq3MHz)	|| m_convbrConstants.isFreqInUHFRxRange(freq3MHz) ||
									(freq3MHz == 0)) {
							CSSUtilities.setFieldValue(brXcvrElecAttenfield, Integer.toString(4));
						} else if (m_convbrConstants.isFreqIn900RxRange(freq3MHz)) {
							CSSUtilities.setFieldValue(brXcvrElecAttenfield, Integer.toString(2));
						} else {
							LOG.warn("Error in computing dependency for fields: " + allValues.get(0) + ", convBRMCRxFrequency" + ", frequency: " +
									rxFrequency);
						}
					} else {
						CSSUtilities.setFieldValue(brXcvrElecAttenfield, Integer.toString(2));
					}
					break;
				case 3:

					// Site config is offered only outside VHF and UHF R1, and only if the
					// frequency is in an Rx range or is 0.
					if( !m_convbrConstants.isFreqInVHFRxRange(freq3MHz) && !m_convbrConstants.isFreqInUHFRxR1Range(freq3MHz) &&
								(!m_convbrConstants.isFreqOutsideRxRange(freq3MHz) || (freq3MHz == 0))) {
						//field site config is set to site
						setFieldCurrentValue(brSiteRMCConfigSettingField, "1");
						CSSUtilities.enableField(brSiteRMCConfigSettingField);

						if ((m_convbrConstants.isFreqIn700RxRange(freq3MHz)) || (m_convbrConstants.isFreqIn800RxRange(freq3MHz)) ||
									(m_convbrConstants.isFreqIn900RxRange(freq3MHz)) || (freq3MHz == 0)) {
							// set the site attened value to 1 and cabinet attn to 10 and in turn we get the System Gain for win cc to be set to 15.
							setFieldCurrentValue(site_rmc_attenuationField, Integer.toString(1));
							setFieldCurrentValue(cabinet_rmc_attenuationField, Integer.toString(10));
							// The gain is computed from the values read back from the fields, not
							// from the constants. For example, 26 - 1 - 10 = 15.
							setFieldCurrentValue(system_gainField, Integer.toString(26 -
									Integer.parseInt(site_rmc_attenuationField.get_current_value()) - Integer.parseInt(cabinet_rmc_attenuationField.get_current_value())));
						} else if (m_convbrConstants.isFreqInUHFRxR2Range(freq3MHz)) {
							setFieldCurrentValue(site_rmc_attenuationField,Integer.toString(4));
							setFieldCurrentValue(cabinet_rmc_attenuationField, Integer.toString(15));
							// 29 - 4 - 15 = 10.
							setFieldCurrentValue(system_gainField,Integer.toString(29-Integer.parseInt(site_rmc_attenuationField.get_current_value()) - Integer.parseInt(cabinet_rmc_attenuationField.get_current_value())));

						} else {
					        LOG.warn("Error in computing dependency for fields: " + allValues.get(0) + ", convBRMCRxFrequency" + ", frequency: " +
							rxFrequency);
						}

						// The backups copy whatever the attenuators now hold. If the band matched
						// neither branch, that is their previous value.
						setFieldCurrentValue(brSiteRMCAttenuationField, site_rmc_attenuationField.get_current_value());
						CSSUtilities.enableField(site_rmc_attenuationField);

						//field cabinet config is set to cabinet
						setFieldCurrentValue(brCabinetRMCAttenuationField, cabinet_rmc_attenuationField.get_current_value());
						setFieldCurrentValue(brCabinetRMCConfigSettingField, "1");
						CSSUtilities.disableField(brCabinetRMCConfigSettingField);
						CSSUtilities.enableField(cabinet_rmc_attenuationField);

						CSSUtilities.disableField(system_gainField);

						if ((m_convbrConstants.isFreqIn700RxRange(freq3MHz)) ||
									(m_convbrConstants.isFreqIn800RxRange(freq3MHz)) ||
									(m_convbrConstants.isFreqIn900RxRange(freq3MHz)) || (m_convbrConstants.isFreqInUHFRxR2Range(freq3MHz)) ||
									(freq3MHz == 0)) {
							// 7 for every band that can reach this branch except 0-frequency
							// mismatches. Any other band is logged and the field keeps its value.
							CSSUtilities.setFieldValue(brXcvrElecAttenfield, Integer.toString(7));
						}	else {
							LOG.warn("Error in computing dependency for fields: " + allValues.get(0) + ", convBRMCRxFrequency" + ", frequency: " +
									rxFrequency);
						}
					} else {
						//field site config is set to not supported
						setFieldCurrentValue(brSiteRMCConfigSettingField, "2");
						CSSUtilities.disableField(brSiteRMCConfigSettingField);

						setFieldCurrentValue(site_rmc_attenuationField, "Not Applicable");
						CSSUtilities.disableField(site_rmc_attenuationField);
						setFieldCurrentValue(brSiteRMCAttenuationField, "32");

						// Cabinet config is 2 (not supported) out of range, otherwise 3.
						if (m_convbrConstants.isFreqOutsideRxRange(freq3MHz)) {
							setFieldCurrentValue(brCabinetRMCConfigSettingField, "2");
						} else {
							setFieldCurrentValue(brCabinetRMCConfigSettingField, "3");
						}
						CSSUtilities.disableField(brCabinetRMCConfigSettingField);

						setFieldCurrentValue(cabinet_rmc_attenuationField, "Not Applicable");
						CSSUtilities.disableField(cabinet_rmc_attenuationField);
						setFieldCurrentValue(brCabinetRMCAttenuationField, "32");

						// Only VHF (-1) and UHF R1 (-3) leave the gain editable. Every other band
						// gets a fixed 0.
						if (m_convbrConstants.isFreqInVHFRxRange(freq3MHz)) {
							setFieldCurrentValue(system_gainField, Integer.toString(-1));
							CSSUtilities.enableField(system_gainField);
						} else if (m_convbrConstants.isFreqInUHFRxR1Range(freq3MHz)) {
							setFieldCurrentValue(system_gainField, Integer.toString(-3));
							CSSUtilities.enableField(system_gainField);
						} else {
							setFieldCurrentValue(system_gainField, Integer.toString(0));
							CSSUtilities.disableField(system_gainField);
						}

						CSSUtilities.setFieldValue(brXcvrElecAttenfield, Integer.toString(2));
					}
					break;
				default:
					break;
				}
			} else {
				if(brSiteRMCConfigSetting != null) {
					// get the cabinet config value
					// we go here only if user made changes to Site Config Options
					int cabinetConfig = Integer.parseInt(brRMCConfigSettingField.get_current_value());
					switch(cabinetConfig) {
					// modify rmc gain, site/cabinet attenuation and the backup values of site/cabinet attenation
					case 3:
						// A site value other than "1" or "2" changes nothing.
						if(brSiteRMCConfigSetting.equals("1")) {
							// site attenuator is selectable
							// if Freq is in 700, 800 or 900 band, the site atten is set to 1 dB and
							// if Freq is in UHF2 band, the site atten is set to 4 dB

						        if((m_convbrConstants.isFreqIn700RxRange(freq3MHz) || (m_convbrConstants.isFreqIn800RxRange(freq3MHz)) ||
                                                                        (m_convbrConstants.isFreqIn900RxRange(freq3MHz)) || (freq3MHz == 0))) {
								// set the site attened value to 1 and cabinet attn to 10 and in turn we get the System Gain for win cc to be set to 15.
								setFieldCurrentValue(site_rmc_attenuationField, Integer.toString(1));
								setFieldCurrentValue(cabinet_rmc_attenuationField, Integer.toString(10));
								// 26 - 1 - 10 = 15, the same as on the RMC-setting path.
								setFieldCurrentValue(system_gainField, Integer.toString(26 -
										Integer.parseInt(site_rmc_attenuationField.get_current_value()) -
										Integer.parseInt(cabinet_rmc_attenuationField.get_current_value())));

						         }
				                 else if(m_convbrConstants.isFreqInUHFRxR2Range(freq3MHz)) {

							        setFieldCurrentValue(site_rmc_attenuationField, Integer.toString(4));
							        setFieldCurrentValue(cabinet_rmc_attenuationField, Integer.toString(15));
							        // 29 - 4 - 15 = 10.
							        setFieldCurrentValue(system_gainField, Integer.toString(29 -
									Integer.parseInt(site_rmc_attenuationField.get_current_value()) -
									Integer.parseInt(cabinet_rmc_attenuationField.get_current_value())));

                                         	        } else {
			        			LOG.warn("Error in computing dependency for fields: " + allValues.get(0) + ", frequency: " +
								     rxFrequency);
						        }
						        CSSUtilities.enableField(site_rmc_attenuationField);
						        CSSUtilities.enableField(cabinet_rmc_attenuationField);
						        CSSUtilities.disableField(system_gainField);

						        // set the backup values for site_rmc and cabinet_rmc attenuation
						        setFieldCurrentValue(brSiteRMCAttenuationField, site_rmc_attenuationField.get_current_value());
						        setFieldCurrentValue(brCabinetRMCAttenuationField, cabinet_rmc_attenuationField.get_current_value());

						} else if(brSiteRMCConfigSetting.equals("2")) {
						    if((m_convbrConstants.isFreqIn700RxRange(freq3MHz) || (m_convbrConstants.isFreqIn800RxRange(freq3MHz)) || (m_convbrConstants.isFreqIn900RxRange(freq3MHz))||(freq3MHz == 0))) {
								setFieldCurrentValue(cabinet_rmc_attenuationField, Integer.toString(0));
								CSSUtilities.enableField(cabinet_rmc_attenuationField);
								// 12 - 0 = 12.
								setFieldCurrentValue(system_gainField, Integer.toString(12 -
										Integer.parseInt(cabinet_rmc_attenuationField.get_current_value())));
								CSSUtilities.disableField(system_gainField);
								setFieldCurrentValue(brCabinetRMCAttenuationField, cabinet_rmc_attenuationField.get_current_value());

							} else if(m_convbrConstants.isFreqInVHFRxRange(freq3MHz) ) {
								// cabinet attenuator is not applicable for VHF, System Gain is set to -1
								setFieldCurrentValue(cabinet_rmc_attenuationField, "Not Applicable");
								CSSUtilities.disableField(cabinet_rmc_attenuationField);
								setFieldCurrentValue(system_gainField, Integer.toString(-1));
								CSSUtilities.enableField(system_gainField);
								setFieldCurrentValue(brCabinetRMCAttenuationField, "32");


							} else if(m_convbrConstants.isFreqInUHFRxR1Range(freq3MHz)) {
								// cabinet attenuator is not applicable for UHF1, System Gain is set to -3
								setFieldCurrentValue(cabinet_rmc_attenuationField, "Not Applicable");
								CSSUtilities.disableField(cabinet_rmc_attenuationField);
								setFieldCurrentValue(system_gainField, Integer.toString(-3));
								CSSUtilities.enableField(system_gainField);
								setFieldCurrentValue(brCabinetRMCAttenuationField, "32");

							} else if(m_convbrConstants.isFreqInUHFRxR2Range(freq3MHz)) {
								// set the cabinet atten to 1 dB and System Gain to 12 dB
								setFieldCurrentValue(cabinet_rmc_attenuationField, Integer.toString(1));
								CSSUtilities.enableField(cabinet_rmc_attenuationField);
								// 13 - 1 = 12, the same gain as the 700/800/900 bands with
								// attenuation 0.
								setFieldCurrentValue(system_gainField, Integer.toString(13 -
										Integer.parseInt(cabinet_rmc_attenuationField.get_current_value())));
								CSSUtilities.disableField(system_gainField);
								setFieldCurrentValue(brCabinetRMCAttenuationField, cabinet_rmc_attenuationField.get_current_value());
							} else if(m_convbrConstants.isFreqOutsideRxRange(freq3MHz)) {
								// not supported
								// cabinet attn is not applicable and System Gain is set to 0
								setFieldCurrentValue(cabinet_rmc_attenuationField, "Not Applicable");
								CSSUtilities.disableField(cabinet_rmc_attenuationField);
								setFieldCurrentValue(system_gainField, Integer.toString(0));
								CSSUtilities.disableField(system_gainField);
								setFieldCurrentValue(brCabinetRMCAttenuationField, "32");

							} else {
							    LOG.warn("Error in computing dependency for fields: " + allValues.get(0) + ", convBRMCRxFrequency" +  ", frequency: " +
									rxFrequency);
							}
							// set the site attenuator to "not applicable" in any case, as the site cfg selection is not supported
							setFieldCurrentValue(site_rmc_attenuationField, "Not Applicable");
							CSSUtilities.disableField(site_rmc_attenuationField);

							// set the backup site attenuator to 32dB
							setFieldCurrentValue(brSiteRMCAttenuationField, "32");
						}
						break;
					// The gain is reset to 0 on every site change. It becomes editable only when
					// the site config field holds "1".
					case 5:

						// case of Rx/Tx setting; the system Rx gain is only editable with site config 1
						setFieldCurrentValue(system_gainField, Integer.toString(0));
						if(brSiteRMCConfigSettingField.get_current_value().equals("1"))
						{
							CSSUtilities.enableField(system_gainField);
						}
						else
						{
							CSSUtilities.disableField(system_gainField);
						}
						break;
					default:
						break;

					}
				}
			}
		} catch (Exception e) {
			// Fields changed before the failure keep their new values. The usual retval is still
			// returned.
			LOG.error("Error in computing dependency for fields: " + allValues.get(0) + ", convBRMCRxFrequency", e);
		}

		LOG.exit("compute", retval);

		return retval;
	}

	/**
	 * The field and its current value must not be null. The value is written only when it differs
	 * ignoring case, so an equal value never triggers a write.
	 */
	private void setFieldCurrentValue(XField field, String currentValue) {
		LOG.enter("setFieldCurrentValue", new Object[] {field, currentValue});

		if(!field.get_current_value().equalsIgnoreCase(currentValue)) {
			CSSUtilities.setFieldCurrentValue(field, currentValue);
		}

		LOG.exit("setFieldCurrentValue");
	}
}
