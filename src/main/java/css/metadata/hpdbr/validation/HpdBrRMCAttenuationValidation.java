/*
 * Reacts to an edit of the site or cabinet RMC attenuation display field by copying a valid value
 * into its stored counterpart and recalculating the system gain. compute scans the name/value
 * pairs for the first display field that has a stored partner in dependentFields, then writes or
 * rejects the value. Unless the br_configuration window is being populated, it then derives the
 * gain from the RMC configuration setting and writes it only when it differs. Errors are audited,
 * not thrown.
 */
package css.metadata.hpdbr.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;

import java.util.HashMap;
import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.misc.Constants;
import pnm.util.Audit;

public class HpdBrRMCAttenuationValidation implements ComputationIfc, CssConstants, Constants {

  private static final String FILE = "HpdBrRMCAttenuationValidation";
  /**
   * Maps each attenuation display field name to the stored field it feeds. The constructor fills
   * it, so both entries exist once any instance is built.
   */
  private static final HashMap<String, String> dependentFields = new HashMap<String, String>(2, 1f);
 
  public HpdBrRMCAttenuationValidation() {
    dependentFields.put(HpdBrConstants.SITE_RMC_ATTENUATION_FIELD, HpdBrConstants.BR_SITE_RMC_ATTENUATIONN_FIELD);
    dependentFields.put(HpdBrConstants.CABINET_RMC_ATTENUATION_FIELD, HpdBrConstants.BR_CABINET_RMC_ATTENUATION_FIELD);
  }
  
  @Override
  public Object[] compute(Vector fieldValuesList, Object windowObject) {
    Audit.audit(1009, FILE, "Enter compute(): fieldValueList = " + fieldValuesList
        + ", givenWindow = " + windowObject);
    try {
      String trigger = null;
      String rmcAttenVal = null;
      int newValue = Integer.parseInt(HpdBrConstants.RMC_ATTENUATION_NOT_APPLICABLE_VALUE);
      String dependency = null;      
      // The list alternates names and values, so the extra i++ moves from a name to its value and
      // the loop step moves on to the next name. A trailing name with no value ends the scan.
      for (int i = 0; i < fieldValuesList.size(); i++) {
        trigger = (String) fieldValuesList.elementAt(i++);
        if (i >= fieldValuesList.size())
          break;
        dependency = dependentFields.get(trigger);
        if (dependency != null) {
          rmcAttenVal = (String) fieldValuesList.elementAt(i);
          break;
        }
      }

      if (dependency != null) {
        XField triggerFld = CSSUtilities.getField("br_configuration", trigger);
        XField dependencyFld = CSSUtilities.getField("br_configuration", dependency);
        String oldValue = dependencyFld.get_current_value();

        // A 'Not Applicable' entry from a trigger field whose state is 0 is stored as the code 32
        // instead of being parsed.
        if (triggerFld.get_field_state() == 0 && rmcAttenVal.equals(HpdBrConstants.RMC_NOT_APPLICABLE_STRING))
          CSSUtilities.setFieldCurrentValue(dependencyFld, HpdBrConstants.RMC_ATTENUATION_NOT_APPLICABLE_VALUE);
        else {
          try {
            newValue = Integer.parseInt(rmcAttenVal);

            // Values outside 0 to 31, like non-numbers, fall into the catch. The catch puts the
            // previous stored value back on the display field, showing 'Not Applicable' when that
            // value was 32, and when the old value is numeric it uses that number for the gain.
            if(newValue < 0 || newValue > 31) {
              throw new Exception();
            }
            CSSUtilities.setFieldCurrentValue(dependencyFld, rmcAttenVal);
          } catch (Exception e) {
            if (oldValue.equals(HpdBrConstants.RMC_ATTENUATION_NOT_APPLICABLE_VALUE))
              CSSUtilities.setFieldCurrentValue(triggerFld, HpdBrConstants.RMC_NOT_APPLICABLE_STRING);
            else {
            	CSSUtilities.setFieldCurrentValue(triggerFld, oldValue);
            	newValue = Integer.parseInt(oldValue);
            }
          }

          // re-calculate system gain when site or expandable site RMC is
          // installed
          XField configField = CSSUtilities.getField("br_configuration", HpdBrConstants.BR_RMC_CONFIG_FIELD);
          XWindow dataPackWindow = CSSUtilities.getWindow("br_configuration"); 
          int configSetting = Integer.parseInt(configField.get_current_value());

          // only while the window is not being populated
          if(dataPackWindow.get_populating_window() == 0) {
          	int systemGain = 0;

          	// Site subsystem: gain = 11 - attenuation, so 2 gives 9. Expandable site: the edited
          	// value stands in for whichever attenuation was changed, and the other is read from
          	// its field. With the site RMC installed, gain = 26 - site - cabinet, so 1 and 10 give
          	// 15; otherwise gain = 12 - cabinet. Any other setting leaves the gain at 0.
          	if (configSetting == HpdBrConstants.RMC_SITE_SUBSYSTEM)
          		systemGain = (11 - newValue);
          	else if (configSetting == HpdBrConstants.RMC_EXPANDABLE_SITE_SUBSYSTEM) {
          		int cabinetRMCAtten = 0;
          		if (trigger.equals(HpdBrConstants.CABINET_RMC_ATTENUATION_FIELD))
          			cabinetRMCAtten = newValue;
          		else {
          			XField brCabinetRMCAtten = CSSUtilities.getField("br_configuration", HpdBrConstants.BR_CABINET_RMC_ATTENUATION_FIELD);
          			cabinetRMCAtten = Integer.parseInt(brCabinetRMCAtten.get_current_value());
          		}

          		XField brRMCSiteConfigField = CSSUtilities.getField("br_configuration", HpdBrConstants.BR_SITE_RMC_CONFIG_FIELD);
          		if (brRMCSiteConfigField.get_current_value().equals(HpdBrConstants.INSTALLED)) {
          			int siteRMCAtten = 0;
          			if (trigger.equals(HpdBrConstants.SITE_RMC_ATTENUATION_FIELD))
          				siteRMCAtten = newValue;
          			else {
          				XField brSiteRMCAtten = CSSUtilities.getField("br_configuration", HpdBrConstants.SITE_RMC_ATTENUATION_FIELD);
          				siteRMCAtten = Integer.parseInt(brSiteRMCAtten.get_current_value());
          			}

          			systemGain = 26 - siteRMCAtten - cabinetRMCAtten;
          		}
          		else
          			systemGain = 12 - cabinetRMCAtten;
          	}

          	XField systemGainField = CSSUtilities.getField("br_configuration", HpdBrConstants.SYSTEM_GAIN_FIELD);
          	if (systemGain != Integer.parseInt(systemGainField.get_current_value()))
          		CSSUtilities.setFieldCurrentValue(systemGainField, new Integer(systemGain).toString());
          }
        }
      }
    } catch (Exception e) {
      Audit.audit(1001, FILE, "Error in computing dependency for field " + fieldValuesList.get(0) + ", exception: "
          + e.toString());
    }

    // The same triple is returned whatever happened above.
    Object[] _result = { Boolean.FALSE, "N/A", new Integer(0) };
    Audit.audit(1010, FILE, "Exit compute()");
    return _result;
  }
}
