/*
 * Keeps the RMC fields of the br_configuration window consistent when the RMC configuration
 * setting or the site RMC installed field changes. compute reads both values from the name/value
 * list and gives a configuration change priority over a site change. For each case it sets
 * installed states, default attenuations and the system gain, enables or locks each field, and in
 * the configuration cases sets the transceiver electrical attenuation. Nearly every current-value
 * write goes through setFieldCurrentValue, which skips values already present, and the returned
 * triple never changes.
 */
package css.metadata.hpdbr.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;

import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.util.Audit;

public class HpdBrRMCConfigTrigger implements ComputationIfc, CssConstants {

  private static final String FILE = "HpdBrRMCConfigTrigger";
  
  @Override
  public Object[] compute(Vector fieldValuesList, Object givenWindowObject) {
    Audit.audit(1009, FILE, "Enter compute(): fieldValueList = " + fieldValuesList
        + ", givenWindow = " + givenWindowObject);
    Object[] _result = { Boolean.FALSE, "N/A", new Integer(0) };
    
    // nothing to do while the window is being populated
    XWindow dataPackWindow = CSSUtilities.getWindow("br_configuration"); 
    if(dataPackWindow.get_populating_window() == 1) {
    	Audit.audit(1010, FILE, "Exit compute()");
    	return _result;
    }
    
    try {
    	String key = null;
    	String triggerVal = null;
    	int oldValue = 0;
    	String brSiteRMCConfigVal = null;
    	
    	// Pairs are read as name then value. Matching is case-insensitive, and a later pair with
    	// the same name replaces an earlier one.
    	for (int i = 0; i < fieldValuesList.size(); i++) {
    		key = (String) fieldValuesList.elementAt(i++);
    		if (i >= fieldValuesList.size())
    			break;
    		if (key.equalsIgnoreCase(HpdBrConstants.BR_SITE_RMC_CONFIG_FIELD)) {
    			brSiteRMCConfigVal = (String) fieldValuesList.elementAt(i);
    		}	else if (key.equalsIgnoreCase(HpdBrConstants.BR_RMC_CONFIG_FIELD)) {
    			triggerVal = (String) fieldValuesList.elementAt(i);
    		}
    	}

    	XField configField = CSSUtilities.getField("br_configuration", HpdBrConstants.BR_RMC_CONFIG_FIELD);
    	XField brRMCSiteConfigField = CSSUtilities.getField("br_configuration", HpdBrConstants.BR_SITE_RMC_CONFIG_FIELD);
    	XField siteRMCAttenuationField = CSSUtilities.getField("br_configuration", HpdBrConstants.SITE_RMC_ATTENUATION_FIELD);
    	XField brCabinetRMCConfigField = CSSUtilities.getField("br_configuration", HpdBrConstants.BR_CABINET_RMC_CONFIG_FIELD);
    	XField brCabinetRMCAttenuationField = CSSUtilities.getField("br_configuration", HpdBrConstants.CABINET_RMC_ATTENUATION_FIELD);
    	XField brSystemGainField = CSSUtilities.getField("br_configuration", HpdBrConstants.SYSTEM_GAIN_FIELD);
		XField brBrXcvrElecAttenField = CSSUtilities.getField("br_configuration", HpdBrConstants.XCVR_ELEC_ATTEN_FIELD);


        // A configuration value wins: the site value is used only when no configuration value came
        // in.
        if (triggerVal != null) {
          int val = 0;
          // get the old value of site RMC installed state.
          String oldBrSiteRMCConfigVal = brRMCSiteConfigField.get_current_value();
          // A non-numeric configuration value throws here, so the catch is reached before any
          // field is written.
          val = Integer.parseInt(triggerVal);
          // Standalone: both installed fields become not installed and locked, and both
          // attenuations show 'Not Applicable'. The gain is set to 0 and left editable, and the
          // transceiver attenuation is set to 2.
          if (val == HpdBrConstants.RMC_BASE_RADIO_STANDALONE) {
            setFieldCurrentValue(brRMCSiteConfigField, HpdBrConstants.NOT_INSTALLED);
            CSSUtilities.disableField(brRMCSiteConfigField);
            CSSUtilities.disableField(siteRMCAttenuationField);
            setFieldCurrentValue(siteRMCAttenuationField, HpdBrConstants.RMC_NOT_APPLICABLE_STRING);
            CSSUtilities.disableField(brCabinetRMCConfigField);
            setFieldCurrentValue(brCabinetRMCConfigField, HpdBrConstants.NOT_INSTALLED);
            CSSUtilities.disableField(brCabinetRMCAttenuationField);
            setFieldCurrentValue(brCabinetRMCAttenuationField, HpdBrConstants.RMC_NOT_APPLICABLE_STRING);
            setFieldCurrentValue(brSystemGainField, new Integer(0).toString());
						CSSUtilities.enableField(brSystemGainField);
						// Base radio non rmc Transmit range
						CSSUtilities.setFieldValue(brBrXcvrElecAttenField, new Integer(2).toString());
          }
          else if (val == HpdBrConstants.RMC_SITE_SUBSYSTEM) {
            // Site subsystem: the site RMC is installed and locked, and its attenuation defaults
            // to 2 and is editable. The cabinet is not installed, the gain is locked at 11 - 2 =
            // 9, and the transceiver attenuation becomes 7.
            setFieldCurrentValue(brRMCSiteConfigField, HpdBrConstants.INSTALLED);
            CSSUtilities.disableField(brRMCSiteConfigField);
            setFieldCurrentValue(siteRMCAttenuationField, new Integer(2).toString());
            CSSUtilities.enableField(siteRMCAttenuationField);
            setFieldCurrentValue(brCabinetRMCConfigField, HpdBrConstants.NOT_INSTALLED);
            CSSUtilities.disableField(brCabinetRMCConfigField);
            CSSUtilities.disableField(brCabinetRMCAttenuationField);
            setFieldCurrentValue(brCabinetRMCAttenuationField, HpdBrConstants.RMC_NOT_APPLICABLE_STRING);
            String currentSiteRMCAttenuation = siteRMCAttenuationField.get_current_value();
            int sysGain = 11 - Integer.parseInt(currentSiteRMCAttenuation);
            setFieldCurrentValue(brSystemGainField, new Integer(sysGain).toString());
            CSSUtilities.disableField(brSystemGainField);
						// site rmc non rmc transmit range
						CSSUtilities.setFieldValue(brBrXcvrElecAttenField, new Integer(7).toString());
          }
          else if (val == HpdBrConstants.RMC_EXPANDABLE_SITE_SUBSYSTEM) {
            // Expandable site: the site installed field is set to installed but left editable,
            // unlike under the other two settings.
            setFieldCurrentValue(brRMCSiteConfigField, HpdBrConstants.INSTALLED);
            CSSUtilities.enableField(brRMCSiteConfigField);
            // This check reads the field back after the write above. Its branch sets site 1 and
            // cabinet 10, giving a gain of 26 - 1 - 10 = 15.
            if (brRMCSiteConfigField.get_current_value().equals(HpdBrConstants.INSTALLED)) {

              setFieldCurrentValue(siteRMCAttenuationField, new Integer(1).toString());
              setFieldCurrentValue(brCabinetRMCAttenuationField, new Integer(10).toString());
              CSSUtilities.enableField(siteRMCAttenuationField);
              String currentSiteRMCAttenuation = siteRMCAttenuationField.get_current_value();
              String currentCabinetRMCAttenuation = brCabinetRMCAttenuationField.get_current_value();

              int sysGain = 26 - Integer.parseInt(currentSiteRMCAttenuation) - Integer.parseInt(currentCabinetRMCAttenuation);
              setFieldCurrentValue(brSystemGainField, new Integer(sysGain).toString());
            } else if (oldBrSiteRMCConfigVal.equals(HpdBrConstants.NOT_INSTALLED)) {

              // Reached when the site RMC is not installed now and was not installed before this
              // change: the cabinet attenuation becomes 0, the site attenuation shows 'Not
              // Applicable', and the gain becomes 12 - 0 = 12.
              setFieldCurrentValue(brCabinetRMCAttenuationField, new Integer(0).toString());
              CSSUtilities.disableField(siteRMCAttenuationField);
              setFieldCurrentValue(siteRMCAttenuationField, HpdBrConstants.RMC_NOT_APPLICABLE_STRING);

              String currentCabinetRMCAttenuation = brCabinetRMCAttenuationField.get_current_value();

              int sysGain = 12 - Integer.parseInt(currentCabinetRMCAttenuation);
              setFieldCurrentValue(brSystemGainField, new Integer(sysGain).toString());
            }
           
            // Whichever branch ran, the cabinet RMC is installed and locked, its attenuation stays
            // editable, the gain is locked, and the transceiver attenuation becomes 7.
            CSSUtilities.disableField(brCabinetRMCConfigField);
            setFieldCurrentValue(brCabinetRMCConfigField, HpdBrConstants.INSTALLED);
            CSSUtilities.enableField(brCabinetRMCAttenuationField);
            CSSUtilities.disableField(brSystemGainField);
						// site rmc non rmc transmit range
						CSSUtilities.setFieldValue(brBrXcvrElecAttenField, new Integer(7).toString());
          }
        } else if (brSiteRMCConfigVal != null) {
          // A site-only change is judged against the configuration setting already in the window.
          oldValue = Integer.parseInt(configField.get_current_value());
          if (oldValue == HpdBrConstants.RMC_SITE_SUBSYSTEM) {
            // In a site subsystem only installing the site RMC changes anything. It applies the
            // same defaults as choosing the site subsystem, giving a gain of 9.
            if (brSiteRMCConfigVal.equals(HpdBrConstants.INSTALLED)) {
              setFieldCurrentValue(siteRMCAttenuationField, new Integer(2).toString());
              CSSUtilities.enableField(siteRMCAttenuationField);
              setFieldCurrentValue(brCabinetRMCConfigField, HpdBrConstants.NOT_INSTALLED);
              CSSUtilities.disableField(brCabinetRMCAttenuationField);
              setFieldCurrentValue(brCabinetRMCAttenuationField, HpdBrConstants.RMC_NOT_APPLICABLE_STRING);
              String currentSiteRMCAttenuation = siteRMCAttenuationField.get_current_value();
              int sysGain = 11 - Integer.parseInt(currentSiteRMCAttenuation);
              setFieldCurrentValue(brSystemGainField, new Integer(sysGain).toString());
              CSSUtilities.disableField(brSystemGainField);
            }
          } else if (oldValue == HpdBrConstants.RMC_EXPANDABLE_SITE_SUBSYSTEM) {
            // In an expandable site, installing gives a gain of 15 as above, and removing gives
            // cabinet 0 and gain 12. The cabinet settings that follow apply for any site value.
            if (brSiteRMCConfigVal.equals(HpdBrConstants.INSTALLED)) {
              setFieldCurrentValue(siteRMCAttenuationField, new Integer(1).toString());
              CSSUtilities.enableField(siteRMCAttenuationField);
              setFieldCurrentValue(brCabinetRMCAttenuationField, new Integer(10).toString());
              String currentSiteRMCAttenuation = siteRMCAttenuationField.get_current_value();
              String currentCabinetRMCAttenuation = brCabinetRMCAttenuationField.get_current_value();

              int sysGain = 26 - Integer.parseInt(currentSiteRMCAttenuation) - Integer.parseInt(currentCabinetRMCAttenuation);
              setFieldCurrentValue(brSystemGainField, new Integer(sysGain).toString());
            } else if (brSiteRMCConfigVal.equals(HpdBrConstants.NOT_INSTALLED)) {
              setFieldCurrentValue(brCabinetRMCAttenuationField, new Integer(0).toString());
              CSSUtilities.disableField(siteRMCAttenuationField);
              setFieldCurrentValue(siteRMCAttenuationField, HpdBrConstants.RMC_NOT_APPLICABLE_STRING);

              String currentCabinetRMCAttenuation = brCabinetRMCAttenuationField.get_current_value();

              int sysGain = 12 - Integer.parseInt(currentCabinetRMCAttenuation);
              setFieldCurrentValue(brSystemGainField, new Integer(sysGain).toString());
            }
            setFieldCurrentValue(brCabinetRMCConfigField, HpdBrConstants.INSTALLED);
            CSSUtilities.enableField(brCabinetRMCAttenuationField);
            CSSUtilities.disableField(brSystemGainField);
          }
        }
      }
	    catch (Exception e) {
    	// Failures, including a non-numeric value, are only audited. Fields already written keep
    	// their new values.
    	Audit.audit(1001, FILE, "Error in computing dependency for fields: " + fieldValuesList.get(0) + ", " + ", exception: "
    			+ e.toString());
    }
		Audit.audit(1010, FILE, "Exit compute()");
		return _result;
	}
  
  /**
   * Writes only when the field's current value differs, ignoring case, so repeating a value the
   * field already holds causes no update. A null current value throws, and compute's catch absorbs
   * it.
   */
  private void setFieldCurrentValue(XField _currentField, String _currentValue) {
    Audit.audit(1009, FILE, "Enter setFieldCurrentValue: field = " + _currentField + ", value = " + _currentValue);
    if (!_currentField.get_current_value().equalsIgnoreCase(_currentValue))
    	CSSUtilities.setFieldCurrentValue(_currentField, _currentValue);
    Audit.audit(1010, FILE, "Exit setFieldCurrentValue()");
  } // setFieldCurrentValue
}
