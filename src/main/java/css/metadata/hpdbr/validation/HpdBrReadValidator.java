/*
 * Runs after the first activation of a code plug to bring the channel and RMC fields into line
 * with the values read. validate waits for the br_channel and br_configuration windows and refires
 * the carrier-determination dependencies. It sets the enabled state of the receive frequency and
 * auto-calculate fields from the transmit frequency, and updates the displayed frequency limits
 * unless the first parameter is "open". It then calls updateRMCFields, which copies each saved RMC
 * value onto its display field, decodes stored codes and enables fields by the saved configuration
 * setting.
 */
package css.metadata.hpdbr.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.device.common.util.ValidationUtilities;
import css.metadata.common_br.validation.BrUtils;

import pnm.config.configwindow.XField;
import pnm.config.deviceIfc.ObjectValidatorIfc;

/**
 * This class is used to validate code plug values when they are first read.
 * If the code plug value is invalid it must be changed to a valid value.
 */
public class HpdBrReadValidator implements ObjectValidatorIfc, CssConstants {

  private static final CssLogger LOG = CssLogger.getCssLogger(HpdBrReadValidator.class);
  private final int ENABLED = 1;

  /**
   * This function is called after the first activation of the code plug
   * 
   * @param parms
   *          the Activation Parms sent from the PNM
   * @return always true
   */
  public boolean validate(Object[] parms) {
    LOG.enter("validate", new Object[] { parms });
    // A fresh HpdBrConstants supplies the transmit range checks used below.
    HpdBrConstants constants = new HpdBrConstants();
    boolean status = true;

    /* wait for all the validation to complete. */
    try {
    	
    	/*
  	   * As the "br_autocalculate_freq_fld" is dependent
  	   * on "hpdbr_illegal_carrier_determination" and if the TX,RX frequcny lies
  	   * in 700 or 800 MHZ and "br_autocalculate_freq_fld" is enabled then 
  	   * "br_channel_rx_freq_fld" need to be disabled. 
  	   * 
  	   * Here we will make sure all the dependencies are refired.
  	   * */
        CSSUtilities.waitForWindowReady("br_channel");
        CSSUtilities.waitForWindowReady("br_configuration");
        XField f = CSSUtilities.getField("br_configuration",
			HpdBrConstants.HPDBR_CARRIER_DTERMINATION_FIELD);
	      // Writing the field's own value back and refiring its dependencies makes the dependent
	      // auto-calculate logic run again on the values just read.
	      CSSUtilities.setFieldValue(f, f.get_current_value());        
        CSSUtilities.refireDependencies("br_configuration",
			HpdBrConstants.HPDBR_CARRIER_DTERMINATION_FIELD);      
        
        /* wait for the "br_channel" window to load */
        CSSUtilities.waitForWindowReady("br_channel");

        /* get the tx , rx and auto calc field */
        XField txFreq = CSSUtilities.getField("br_channel",
          "br_channel_tx_freq_fld");
        XField rxFreq = CSSUtilities.getField("br_channel",
          "br_channel_rx_freq_fld");
        XField autoCalcFreq = CSSUtilities.getField("br_channel",
          "br_autocalculate_freq_fld");
        
        /* get the int values of the tx freq */
        int freq = ValidationUtilities.frequencyToInt(txFreq.get_current_value()); 
        
        // When auto-calculate is on (1), the receive frequency is locked. The auto-calculate field
        // is enabled only when isFreqIn800TxRange or isFreqIn700TxRange accepts the transmit
        // frequency, and it is never disabled here.
        if (autoCalcFreq != null) {
          
          if (Integer.parseInt(autoCalcFreq.get_current_value()) == HpdBrConstants.ENABLED)
            CSSUtilities.disableField(rxFreq);

          if (constants.isFreqIn800TxRange(freq) || constants.isFreqIn700TxRange(freq))
            CSSUtilities.enableField(autoCalcFreq);
        }
      
        /* Updates the Minimum and Maximum frequency to display. */ 
        /* If the opened channel is one of the following then need to 
         * update the Min/Max displayed */ 
        if(false == "open".equals(parms[0]))
        {
        	// Runs for any first parameter other than "open". An empty parms array throws before
        	// this point, which also skips updateRMCFields.
        	BrUtils.updateMinMaxFrequenciesForDisplay9600Trunking(constants);
        }
        
        updateRMCFields();
    } catch (Exception e) {
      LOG.error("validate - While waiting for read Validation to be completed", e);
    }

    LOG.exit("validate", Boolean.valueOf(status));
    // Always true: failures are logged, not reported.
    return status;
  }
  
  /**
   * Both parseInt calls run before any write, so a non-numeric saved configuration setting or
   * saved gain leaves every field unchanged. Later failures leave the fields after them untouched.
   */
  private void updateRMCFields(){
    LOG.enter("updateRMCFields");
    try {
      XField brConfigSettingFld = CSSUtilities.getField("br_configuration", HpdBrConstants.BR_RMC_CONFIG_FIELD);
      String brConfigSettingFldValSaved = brConfigSettingFld.get_saved_value();
      int configSetting = Integer.parseInt(brConfigSettingFldValSaved);
      
      XField brRMCSiteConfigField = CSSUtilities.getField("br_configuration", HpdBrConstants.BR_SITE_RMC_CONFIG_FIELD);
      String brRMCSiteConfigValSaved = brRMCSiteConfigField.get_saved_value();
      XField siteRMCAttenuationField = CSSUtilities.getField("br_configuration", HpdBrConstants.SITE_RMC_ATTENUATION_FIELD);
      String rmcAttenuation = CSSUtilities.getField("br_configuration", HpdBrConstants.BR_SITE_RMC_ATTENUATIONN_FIELD).get_saved_value();
      
      XField cabinetRMCConfigField = CSSUtilities.getField("br_configuration", HpdBrConstants.BR_RMC_CONFIG_FIELD);
      String cabinetRMCConfigSaved = cabinetRMCConfigField.get_saved_value();
      XField cabinetRMCAttenuationField = CSSUtilities.getField("br_configuration", HpdBrConstants.CABINET_RMC_ATTENUATION_FIELD);
      String cabinetRMCAttenuationSaved = CSSUtilities.getField("br_configuration", HpdBrConstants.BR_CABINET_RMC_ATTENUATION_FIELD).get_saved_value();
      
      XField systemGainField = CSSUtilities.getField("br_configuration", HpdBrConstants.SYSTEM_GAIN_FIELD);
      String systemGainSaved = CSSUtilities.getField("br_configuration", HpdBrConstants.BR_RMC_GAIN_FIELD).get_saved_value();
      int brRMCGainValuePlugValue = Integer.parseInt(systemGainSaved);
      
      XField xcvrElecAttenField = CSSUtilities.getField("br_configuration", HpdBrConstants.XCVR_ELEC_ATTEN_FIELD);
      String xcvrElecAttenFldValSaved = xcvrElecAttenField.get_saved_value();
      
      // The configuration setting is restored first, and the saved setting drives the enable rules
      // below. The site installed field is editable only for an expandable site.
      if (!brConfigSettingFld.get_current_value().equals(brConfigSettingFldValSaved)) CSSUtilities.setFieldValue(brConfigSettingFld, brConfigSettingFldValSaved);
      if (configSetting == HpdBrConstants.RMC_EXPANDABLE_SITE_SUBSYSTEM)
        CSSUtilities.enableField(brRMCSiteConfigField);
      else
        CSSUtilities.disableField(brRMCSiteConfigField);

      if (!brRMCSiteConfigField.get_current_value().equals(brRMCSiteConfigValSaved)) CSSUtilities.setFieldValue(brRMCSiteConfigField, brRMCSiteConfigValSaved);

      // The site attenuation is editable for a site subsystem, or for an expandable site whose
      // saved site state is installed. A saved 32 is shown as 'Not Applicable', and any other
      // saved value is copied when it differs.
      if ((configSetting == HpdBrConstants.RMC_SITE_SUBSYSTEM) || ((configSetting == HpdBrConstants.RMC_EXPANDABLE_SITE_SUBSYSTEM) && brRMCSiteConfigValSaved.equals(HpdBrConstants.INSTALLED)) )
        CSSUtilities.enableField(siteRMCAttenuationField);
      else
        CSSUtilities.disableField(siteRMCAttenuationField);
      String attngCurrentValue = siteRMCAttenuationField.get_current_value();
      if(rmcAttenuation.equals(HpdBrConstants.RMC_ATTENUATION_NOT_APPLICABLE_VALUE))
        CSSUtilities.setFieldValue(siteRMCAttenuationField, HpdBrConstants.RMC_NOT_APPLICABLE_STRING);
      else if(!attngCurrentValue.equals(rmcAttenuation))
        CSSUtilities.setFieldValue(siteRMCAttenuationField, rmcAttenuation);
        
      if (!cabinetRMCConfigField.get_current_value().equals(cabinetRMCConfigSaved)) CSSUtilities.setFieldValue(cabinetRMCConfigField, cabinetRMCConfigSaved);

      // The cabinet attenuation is editable only for an expandable site and is decoded the same
      // way.
      if (configSetting == HpdBrConstants.RMC_EXPANDABLE_SITE_SUBSYSTEM)
        CSSUtilities.enableField(cabinetRMCAttenuationField);
      else
        CSSUtilities.disableField(cabinetRMCAttenuationField);
      String cabinetAttngCurrentValue = cabinetRMCAttenuationField.get_current_value();
      if(cabinetRMCAttenuationSaved.equals(HpdBrConstants.RMC_ATTENUATION_NOT_APPLICABLE_VALUE))
        CSSUtilities.setFieldValue(cabinetRMCAttenuationField, HpdBrConstants.RMC_NOT_APPLICABLE_STRING);
      else if(!cabinetAttngCurrentValue.equals(cabinetRMCAttenuationSaved))
        CSSUtilities.setFieldValue(cabinetRMCAttenuationField, cabinetRMCAttenuationSaved);
          
      // The gain is editable only for a standalone radio. A saved gain above 128 is decoded as
      // negative, so 133 shows as -5, while 128 itself is shown unchanged.
      if (configSetting == HpdBrConstants.RMC_BASE_RADIO_STANDALONE)
        CSSUtilities.enableField(systemGainField);
      else
        CSSUtilities.disableField(systemGainField);
      if(brRMCGainValuePlugValue > HpdBrConstants.RMC_SYSTEM_GAIN_THRESHOLD) systemGainSaved = new Integer(-1 * (brRMCGainValuePlugValue - HpdBrConstants.RMC_SYSTEM_GAIN_THRESHOLD)).toString();
      if (!systemGainField.get_current_value().equals(systemGainSaved))
        CSSUtilities.setFieldValue(systemGainField, systemGainSaved);
      
      // The transceiver attenuation is written unconditionally, unlike the fields above.
      CSSUtilities.setFieldValue(xcvrElecAttenField, xcvrElecAttenFldValSaved);
    } catch (Exception e) {
      LOG.error("updateRMCFields - While waiting for read Validation to be completed", e);
    }
    LOG.exit("updateRMCFields");
  }
}
