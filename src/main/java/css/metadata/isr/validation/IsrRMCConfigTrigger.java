/*
 * Resets the site and cabinet RMC fields, the system gain and the transceiver electronic
 * attenuation on the ISR configuration window when the RMC configuration or site RMC configuration
 * changes. compute takes the changed name/value pairs, uses the receiver frequency among them to
 * pick a band, and then branches on the new RMC configuration, or on the site setting when only
 * that changed. Field writes go through the private setFieldCurrentValue helper, except the
 * transceiver attenuation, which is set directly. The gain formulas here match those in
 * IsrRMCAttenuationValidation.compute, which recomputes system gain when a user later edits one
 * attenuation, so both must change together.
 */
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
 * The IsrRMCConfigTrigger is a computation that tracks changes to the site and cabinet
 * RMC configuration on the ISR Configuration window.
 *
 */
public class IsrRMCConfigTrigger implements ComputationIfc, CssConstants {

    /**
     * Tag passed to every Audit call in this class so its log lines can be told apart.
     */
    private static final String FILE = "IsrRMCConfigTrigger";

    /**
     * Constructor
     *
     */
    public IsrRMCConfigTrigger() {}

    /**
     * This method will update the fields related to site RMC, cabinet RMC, system gain and Transceiver Electronic Attenuation
     * when the RMC Config or site RMC Config boxes are changed.
     *
     * @param fieldValueList alternating field names and values
     * @param givenWindow the window being computed
     * @return Object[] computationResult
     */

    public Object [] compute(Vector fieldValueList, Object givenWindow) {
        Audit.audit(1009,FILE,"Enter compute(): fieldValueList = "+
                                fieldValueList+", givenWindow = "+givenWindow);

        // The same result is returned on every path, whether or not any field was changed.
        Object[] result = {Boolean.FALSE, "N/A", new Integer(0)};
        XWindow isrWindow = CSSUtilities.getWindow("isr_configuration");
		// While the window is being populated, nothing is touched and the method returns at once,
		// so loading stored values never triggers the default resets below.
		if ( isrWindow.get_populating_window() == 1 ) {
			Audit.audit(1010,FILE,"Exit compute()");
			return (result);
		}

        try {
            // These stay null or 0 when the matching field is absent from fieldValueList; an
            // rxFreq of 0 is then treated like the 700, 800 and VHF bands.
            String rxFreqValue = null;
            int rxFreq = 0;
            String rmcConfigSetting = null;
            int siteAtten = 0;
            String siteConfigSetting = null;
            String fieldName;

            // The list alternates name, value, name, value, so the index advances twice per pass:
            // once inside elementAt(i++) and once by the loop.
            for(int i=0;i<fieldValueList.size();i++) {
                fieldName     = (String)fieldValueList.elementAt(i++);
                // A trailing name with no value after it ends the scan instead of reading past the
                // end.
                if (i>=fieldValueList.size()) break;
                // Names are matched ignoring case; if a name appears twice, the later value wins.
                if (fieldName.equalsIgnoreCase("brReceiverRxFreq")) {
                    rxFreqValue = (String)fieldValueList.elementAt(i);
                    rxFreq = ValidationUtilities.frequencyToInt(rxFreqValue);
                } else if (fieldName.equalsIgnoreCase("brSiteRMCConfigSetting")) {
                    siteConfigSetting = (String)fieldValueList.elementAt(i);
                } else if(fieldName.equalsIgnoreCase("brRMCConfigSetting")) {
                    rmcConfigSetting = (String)fieldValueList.elementAt(i);
                }
            }

            // These fields are looked up from the window itself, not from fieldValueList, so the
            // branches below act on their current values.
            XField isrRmcConfigSetting = CSSUtilities.getField("isr_configuration", "brRMCConfigSetting");
            XField siteRmcConfigSetting = CSSUtilities.getField("isr_configuration", "brSiteRMCConfigSetting");
            XField siteRmcAttenuation = CSSUtilities.getField("isr_configuration", "site_rmc_attenuation");
            XField cabinetRmcConfigSetting = CSSUtilities.getField("isr_configuration", "brCabinetRMCConfigSetting");
            XField cabinetRmcAttenuation = CSSUtilities.getField("isr_configuration", "cabinet_rmc_attenuation");
            XField systemGain = CSSUtilities.getField("isr_configuration", "system_gain");
            XField transceiverElecAtten = CSSUtilities.getField("isr_configuration", "brXcvrElecAtten");

            // A new RMC configuration takes precedence; the site setting is handled only when
            // brRMCConfigSetting is not among the changed fields.
            if (rmcConfigSetting!=null) {

                String siteRmcCurrentValue = siteRmcConfigSetting.get_current_value();
                // A non-numeric value throws here and ends up in the outer catch with no fields
                // changed; numeric values other than 1, 3, 4 and 5 fall through all branches and
                // change nothing.
                int localRmcConfigSetting = Integer.parseInt(rmcConfigSetting);

                // Setting 1 puts site and cabinet at setting 2 with both attenuations Not
                // Applicable and locked, and leaves system gain at 0 but editable.
                if (localRmcConfigSetting==1) {

                    // configure site
                    setFieldCurrentValue(siteRmcConfigSetting, "2");
                    CSSUtilities.disableField(siteRmcConfigSetting);

                    CSSUtilities.disableField(siteRmcAttenuation);
                    setFieldCurrentValue(siteRmcAttenuation, "Not Applicable");

                    // configure cabinet
                    CSSUtilities.disableField(cabinetRmcConfigSetting);
                    setFieldCurrentValue(cabinetRmcConfigSetting, "2");

                    CSSUtilities.disableField(cabinetRmcAttenuation);
                    setFieldCurrentValue(cabinetRmcAttenuation, "Not Applicable");

                    // configure system gain
                    setFieldCurrentValue(systemGain,new Integer(0).toString());
                    CSSUtilities.enableField(systemGain);

                    // configure transceiver electronic attenuation
                    if (IsrConstants.isFreqIn700RxRange(rxFreq) || IsrConstants.isFreqIn800RxRange(rxFreq) ||
                        IsrConstants.isFreqInVHFRxRange(rxFreq) || IsrConstants.isFreqInUHFRxRange(rxFreq) || rxFreq==0) {
                        // This field is written through CSSUtilities.setFieldValue on every call,
                        // not through the compare-first helper used for the other fields.
                        CSSUtilities.setFieldValue(transceiverElecAtten, new Integer(2).toString());
                    } else {
                        // An unrecognised frequency only logs; the site, cabinet and gain changes
                        // already made in this branch stay in place.
                        Audit.audit(1001,FILE,"Error in computing dependency for fields: " + fieldValueList.get(0) + ", " + "brReceiverRxFreq" + ", frequency: " + rxFreqValue );
                    }

                } else if (localRmcConfigSetting==3) {

                    // configure site
                    setFieldCurrentValue(siteRmcConfigSetting, "1");
                    // The local copy is forced to 1 to match the value just written, so the
                    // site-enabled defaults below are chosen.
                    siteRmcCurrentValue = "1";
                    CSSUtilities.enableField(siteRmcConfigSetting);
                    if (siteRmcCurrentValue.equals("1")) {
                        if (IsrConstants.isFreqIn700RxRange(rxFreq) || IsrConstants.isFreqIn800RxRange(rxFreq) ||
                            IsrConstants.isFreqInVHFRxRange(rxFreq) || rxFreq==0) {
                            // Non-UHF defaults are site 1 and cabinet 10, giving a gain of 23 - (1
                            // + 10) = 12.
                            setFieldCurrentValue(siteRmcAttenuation, new Integer(1).toString());
                            setFieldCurrentValue(cabinetRmcAttenuation, new Integer(10).toString());
                            // The gain is computed from the values read back from the two fields
                            // rather than from the literals just written.
                            siteAtten = Integer.parseInt(siteRmcAttenuation.get_current_value());
                            int cabAtten = Integer.parseInt(cabinetRmcAttenuation.get_current_value());
                            siteAtten += cabAtten;
                            siteAtten = 23 - siteAtten;
                            setFieldCurrentValue(systemGain, new Integer(siteAtten).toString());
                        } else if (IsrConstants.isFreqInUHFRxRange(rxFreq)) {
                            // UHF defaults are site 4 and cabinet 15, giving a gain of 29 - (4 +
                            // 15) = 10.
                            setFieldCurrentValue(siteRmcAttenuation, new Integer(4).toString());
                            setFieldCurrentValue(cabinetRmcAttenuation, new Integer(15).toString());
                            siteAtten = Integer.parseInt(siteRmcAttenuation.get_current_value());
                            int cabAtten = Integer.parseInt(cabinetRmcAttenuation.get_current_value());
                            siteAtten += cabAtten;
                            siteAtten = 29 - siteAtten;
                            setFieldCurrentValue(systemGain, new Integer(siteAtten).toString());
                        } else {
                            Audit.audit(1001,FILE,"Error in computing dependency for fields: " + fieldValueList.get(0) + ", " + "brReceiverRxFreq" + ", frequency: " + rxFreqValue );
                        }
                        // The site attenuation is editable only after defaults are in place, so a
                        // user starts from a valid value.
                        CSSUtilities.enableField(siteRmcAttenuation);
                    } else if (siteRmcCurrentValue.equals("2")) {
                        if (IsrConstants.isFreqIn700RxRange(rxFreq) || IsrConstants.isFreqIn800RxRange(rxFreq) ||
                            IsrConstants.isFreqInVHFRxRange(rxFreq) || rxFreq==0) {
                            setFieldCurrentValue(cabinetRmcAttenuation, new Integer(0).toString());
                        } else if (IsrConstants.isFreqInUHFRxRange(rxFreq)) {
                            setFieldCurrentValue(cabinetRmcAttenuation, new Integer(1).toString());
                        } else {
                            Audit.audit(1001,FILE,"Error in computing dependency for fields: " + fieldValueList.get(0) + ", " + "brReceiverRxFreq" + ", frequency: " + rxFreqValue );
                        }
                        CSSUtilities.disableField(siteRmcAttenuation);
                        setFieldCurrentValue(siteRmcAttenuation, "Not Applicable");
                        int cabAtten = Integer.parseInt(cabinetRmcAttenuation.get_current_value());
                        cabAtten = 13 - cabAtten;
                        setFieldCurrentValue(systemGain, new Integer(cabAtten).toString());
                    }

                    // configure cabinet
                    CSSUtilities.disableField(cabinetRmcConfigSetting);
                    // The cabinet setting is fixed at 1 and locked, but its attenuation stays
                    // editable; edits to it then reach IsrRMCAttenuationValidation, which
                    // recomputes the gain.
                    setFieldCurrentValue(cabinetRmcConfigSetting, "1");

                    CSSUtilities.enableField(cabinetRmcAttenuation);

                    // configure system gain
                    CSSUtilities.disableField(systemGain);

                    // configure transceiver electronic attenuation
                    if (IsrConstants.isFreqIn700RxRange(rxFreq) || IsrConstants.isFreqIn800RxRange(rxFreq) ||
                        IsrConstants.isFreqInVHFRxRange(rxFreq) || IsrConstants.isFreqInUHFRxRange(rxFreq) || rxFreq==0) {
                        // Every recognised band, and an unset frequency, gives 7 for this
                        // configuration.
                        CSSUtilities.setFieldValue(transceiverElecAtten, new Integer(7).toString());
                    } else {
                        Audit.audit(1001,FILE,"Error in computing dependency for fields: " + fieldValueList.get(0) + ", " + "brReceiverRxFreq" + ", frequency: " + rxFreqValue );
                    }

                } else if (localRmcConfigSetting==4) {

                    // configure site
                    setFieldCurrentValue(siteRmcConfigSetting, "1");
                    // Setting 4 locks everything: both settings at 1 and both attenuations Not
                    // Applicable.
                    CSSUtilities.disableField(siteRmcConfigSetting);
                    CSSUtilities.disableField(siteRmcAttenuation);
                    setFieldCurrentValue(siteRmcAttenuation, "Not Applicable");

                    // configure cabinet
                    CSSUtilities.disableField(cabinetRmcConfigSetting);
                    setFieldCurrentValue(cabinetRmcConfigSetting, "1");
                    CSSUtilities.disableField(cabinetRmcAttenuation);
                    setFieldCurrentValue(cabinetRmcAttenuation, "Not Applicable");

                    // configure system gain and transceiver electronic attenuation
                    if (IsrConstants.isFreqIn700RxRange(rxFreq) || IsrConstants.isFreqIn800RxRange(rxFreq) ||
                        IsrConstants.isFreqInVHFRxRange(rxFreq) || rxFreq==0) {
                        // Non-UHF gets gain 10 and transceiver attenuation 5, while UHF gets gain
                        // 0 and transceiver attenuation 2.
                        setFieldCurrentValue(systemGain, new Integer(10).toString());
                        CSSUtilities.setFieldValue(transceiverElecAtten, new Integer(5).toString());
                    } else if (IsrConstants.isFreqInUHFRxRange(rxFreq)) {
                        setFieldCurrentValue(systemGain, new Integer(0).toString());
                        CSSUtilities.setFieldValue(transceiverElecAtten, new Integer(2).toString());
                    } else {
                        Audit.audit(1001,FILE,"Error in computing dependency for fields: " + fieldValueList.get(0) + ", " + "brReceiverRxFreq" + ", frequency: " + rxFreqValue );
                    }
                    // The gain is locked after the band-specific value is written, and it is
                    // locked even when the frequency was unrecognised and the gain left unchanged.
                    CSSUtilities.disableField(systemGain);

                } else if (localRmcConfigSetting==5) {

                    // configure site
                    setFieldCurrentValue(siteRmcConfigSetting, "2");
                    // The local copy is forced to 2, matching the value just written, which
                    // selects the branch that zeroes and locks the gain.
                    siteRmcCurrentValue = "2";
                    // Unlike settings 1 and 4, the site setting stays editable here, so a later
                    // change to it comes back through the site-only branch below.
                    CSSUtilities.enableField(siteRmcConfigSetting);
                    CSSUtilities.disableField(siteRmcAttenuation);
                    setFieldCurrentValue(siteRmcAttenuation, "Not Applicable");

                    // configure cabinet
                    CSSUtilities.disableField(cabinetRmcConfigSetting);
                    setFieldCurrentValue(cabinetRmcConfigSetting, "2");
                    CSSUtilities.disableField(cabinetRmcAttenuation);
                    setFieldCurrentValue(cabinetRmcAttenuation, "Not Applicable");

                    // configure system gain
                    if(siteRmcCurrentValue.equals("1")) {
                        if (IsrConstants.isFreqIn700RxRange(rxFreq) || IsrConstants.isFreqIn800RxRange(rxFreq) ||
                            IsrConstants.isFreqInVHFRxRange(rxFreq) || rxFreq==0) {
                            setFieldCurrentValue(systemGain, new Integer(0).toString());
                        } else if (IsrConstants.isFreqInUHFRxRange(rxFreq)) {
                            setFieldCurrentValue(systemGain, new Integer(1).toString());
                        } else {
                            Audit.audit(1001,FILE,"Error in computing dependency for fields: " + fieldValueList.get(0) + ", " + "brReceiverRxFreq" + ", frequency: " + rxFreqValue );
                        }
                        CSSUtilities.enableField(systemGain);
                    } else if(siteRmcCurrentValue.equals("2")) {
                        // With site setting 2 under configuration 5, the gain is fixed at 0 and
                        // not editable.
                        setFieldCurrentValue(systemGain, new Integer(0).toString());
                        CSSUtilities.disableField(systemGain);
                    }
                    // configure transceiver electronic attenuation
                    if (IsrConstants.isFreqIn700RxRange(rxFreq) || IsrConstants.isFreqIn800RxRange(rxFreq) ||
                        IsrConstants.isFreqInVHFRxRange(rxFreq) || IsrConstants.isFreqInUHFRxRange(rxFreq) || rxFreq==0) {
                        // Configuration 5 uses 2 for every recognised band and for an unset
                        // frequency.
                        CSSUtilities.setFieldValue(transceiverElecAtten, new Integer(2).toString());
                    } else {
                        Audit.audit(1001,FILE,"Error in computing dependency for fields: " + fieldValueList.get(0) + ", " + "brReceiverRxFreq" + ", frequency: " + rxFreqValue );
                    }
                }

            } else if (siteConfigSetting!=null) {

               	// Only the site setting changed, so the RMC configuration already on the window
               	// decides the outcome; only 3 and 5 react, and a non-numeric stored value goes to
               	// the outer catch.
               	int isrRmcCurrentValue = Integer.parseInt(isrRmcConfigSetting.get_current_value());

                if(isrRmcCurrentValue == 3) {
                    // Site setting 1 under configuration 3 applies the same defaults and gains as
                    // a fresh switch to configuration 3 (12 for non-UHF, 10 for UHF) and unlocks
                    // the site attenuation.
                    if (siteConfigSetting.equals("1")) {
                        if (IsrConstants.isFreqIn700RxRange(rxFreq) || IsrConstants.isFreqIn800RxRange(rxFreq) ||
                            IsrConstants.isFreqInVHFRxRange(rxFreq) || rxFreq==0) {
                            setFieldCurrentValue(siteRmcAttenuation, new Integer(1).toString());
                            setFieldCurrentValue(cabinetRmcAttenuation, new Integer(10).toString());
                            siteAtten = Integer.parseInt(siteRmcAttenuation.get_current_value());
                            int cabAtten = Integer.parseInt(cabinetRmcAttenuation.get_current_value());
                            siteAtten += cabAtten;
                            siteAtten = 23 - siteAtten;
                            setFieldCurrentValue(systemGain, new Integer(siteAtten).toString());
                        } else if (IsrConstants.isFreqInUHFRxRange(rxFreq)) {
                            setFieldCurrentValue(siteRmcAttenuation, new Integer(4).toString());
                            setFieldCurrentValue(cabinetRmcAttenuation, new Integer(15).toString());
                            siteAtten = Integer.parseInt(siteRmcAttenuation.get_current_value());
                            int cabAtten = Integer.parseInt(cabinetRmcAttenuation.get_current_value());
                            siteAtten += cabAtten;
                            siteAtten = 29 - siteAtten;
                            setFieldCurrentValue(systemGain, new Integer(siteAtten).toString());
                        } else {
                            Audit.audit(1001,FILE,"Error in computing dependency for fields: " + fieldValueList.get(0) + ", " + "brReceiverRxFreq" + ", frequency: " + rxFreqValue );
                        }
                        CSSUtilities.enableField(siteRmcAttenuation);
                    } else if (siteConfigSetting.equals("2")) {
                        if (IsrConstants.isFreqIn700RxRange(rxFreq) || IsrConstants.isFreqIn800RxRange(rxFreq) ||
                            IsrConstants.isFreqInVHFRxRange(rxFreq) || rxFreq==0) {
                            setFieldCurrentValue(cabinetRmcAttenuation, new Integer(0).toString());
                        } else if (IsrConstants.isFreqInUHFRxRange(rxFreq)) {
                            setFieldCurrentValue(cabinetRmcAttenuation, new Integer(1).toString());
                        } else {
                            Audit.audit(1001,FILE,"Error in computing dependency for fields: " + fieldValueList.get(0) + ", " + "brReceiverRxFreq" + ", frequency: " + rxFreqValue );
                        }
                        // The site attenuation is locked before it is set to Not Applicable, the
                        // reverse of the enable-after-set order used for setting 1.
                        CSSUtilities.disableField(siteRmcAttenuation);
                        setFieldCurrentValue(siteRmcAttenuation, "Not Applicable");
                        int cabAtten = Integer.parseInt(cabinetRmcAttenuation.get_current_value());
                        cabAtten = 13 - cabAtten;
                        setFieldCurrentValue(systemGain, new Integer(cabAtten).toString());
                    }
                } else if(isrRmcCurrentValue == 5) {
					// Under configuration 5, site setting 1 yields an editable gain of 0 (non-UHF)
					// or 1 (UHF), while setting 2 yields a locked 0; any other site value changes
					// nothing.
					if (siteConfigSetting.equals("1")) {
						if (IsrConstants.isFreqIn700RxRange(rxFreq) || IsrConstants.isFreqIn800RxRange(rxFreq) ||
							IsrConstants.isFreqInVHFRxRange(rxFreq) || rxFreq==0) {
                            setFieldCurrentValue(systemGain, new Integer(0).toString());
                        } else if (IsrConstants.isFreqInUHFRxRange(rxFreq)) {
                            setFieldCurrentValue(systemGain, new Integer(1).toString());
                        } else {
                            Audit.audit(1001,FILE,"Error in computing dependency for fields: " + fieldValueList.get(0) + ", " + "brReceiverRxFreq" + ", frequency: " + rxFreqValue );
                        }
                        CSSUtilities.enableField(systemGain);
                    } else if(siteConfigSetting.equals("2")) {
                        setFieldCurrentValue(systemGain, new Integer(0).toString());
						CSSUtilities.disableField(systemGain);
					}
                }
            }
        }
        catch (Exception e) {
            // Any exception from parsing or field access is logged here, so fields written before
            // the failure keep their new values.
            Audit.audit(1001,FILE,
                        "Error in computing dependency for fields: " + fieldValueList.get(0) + ", " +
                        "brReceiverRxFreq" +", exception: " + e.toString());

        }

        Audit.audit(1010,FILE,"Exit compute()");
        return(result);
    }

	/**
	* This is a helper method to set the field with the given value when it differs from the current one
	*
	* @return void
	*/

	private void setFieldCurrentValue(XField field, String value) {
		// Compares case-insensitively, so a field already holding the value in any letter case is
		// left alone and no write is issued for it.
		Audit.audit(1009, FILE, "Enter setFieldCurrentValue: field = " + field + ", value = " + value);
		if (!field.get_current_value().equalsIgnoreCase(value)) {
			CSSUtilities.setFieldCurrentValue(field, value);
		}
		Audit.audit(1010, FILE, "Exit setFieldCurrentValue()");
	}

}
