/*
 * Holds the HPD base radio frequency range bounds, plus the field names and code values shared by
 * the RMC validators in this package. The eight integer bounds are instance fields that are read
 * only through the protected getters. HpdBrAutoCalculateFreq hands out one lazily made instance of
 * this class from getConstants. The static names and codes link the computation classes: those
 * classes look fields up by these names in the br_configuration window and compare field values
 * against the installed, attenuation and gain codes.
 */
package css.metadata.hpdbr.validation;

import css.metadata.common_br.validation.BrConstants;

public class HpdBrConstants extends BrConstants{
	 
	 /**
	  * Each range is a min and max pair. The 800 transmit pair lies above the 800 receive pair,
	  * while the 700 receive pair lies above the 700 transmit pair.
	  */
	 private int MIN_800_TX_RANGE =851012500; 
	 private int MAX_800_TX_RANGE =869993750;
	 private int MIN_700_TX_RANGE = 764012500; 	
	 private int MAX_700_TX_RANGE = 775987500; 
	 
	 private int MIN_800_RX_RANGE = 806012500;
	 private int MAX_800_RX_RANGE =824993750;
	 private int MIN_700_RX_RANGE = 794012500;
	 private int MAX_700_RX_RANGE = 805993750;

	  public static final int DISABLED    = 2;
	  public static final int ENABLED     = 1;
	  public static final String HPDBR_TX_PWROUT_MIN 				= "brPwrAmpTxPwrOutMin";
      public static final String HPDBR_TX_PWROUT_MAX 				= "brPwrAmpTxPwrOutMax";
      public static final String HPDBR_TX_PWROUT_REQ 				= "brPwrAmpTxPwrOutReq";
      public static final String HPDBR_BATTERY_BACKUP 				= "brPwrAmpTxPwrLvlBattBck";
      public static final String HPDBR_CARRIER_DTERMINATION_FIELD   = "hpdbr_illegal_carrier_determination";
      
      public static final String BR_RMC_CONFIG_FIELD 				= "brRMCConfigSetting";
      public static final String BR_SITE_RMC_CONFIG_FIELD 			= "brSiteRMCConfigSetting";
      public static final String BR_CABINET_RMC_CONFIG_FIELD 		= "brCabinetRMCConfigSetting";
      public static final String SITE_RMC_ATTENUATION_FIELD 		= "site_rmc_attenuation";
      public static final String CABINET_RMC_ATTENUATION_FIELD 		= "cabinet_rmc_attenuation";
      public static final String BR_SITE_RMC_ATTENUATIONN_FIELD 	= "brSiteRMCAttenuation";
      public static final String BR_CABINET_RMC_ATTENUATION_FIELD 	= "brCabinetRMCAttenuation";
      public static final String SYSTEM_GAIN_FIELD 					= "system_gain";
      public static final String BR_RMC_GAIN_FIELD 					= "brRMCGain";
      public static final String XCVR_ELEC_ATTEN_FIELD				= "brXcvrElecAtten";
      
      public static final int RMC_BASE_RADIO_STANDALONE         = 1; // "Base Radio Standalone"
      public static final int RMC_SITE_SUBSYSTEM                = 2; // Site Subsystem
      public static final int RMC_EXPANDABLE_SITE_SUBSYSTEM     = 3; // "Expandable Site Subsystem"
      /**
       * Installed states are strings because they are compared with field values using equals, not
       * parsed.
       */
      public static final String INSTALLED                      = "1";
      public static final String NOT_INSTALLED                  = "2";
      /**
       * HpdBrRMCAttenuationValidation accepts stored attenuations from 0 to 31, so 32 sits just
       * outside the valid range.
       */
      public static final String RMC_ATTENUATION_NOT_APPLICABLE_VALUE = "32";  // stored value meaning not applicable
      public static final String RMC_NOT_APPLICABLE_STRING      = "Not Applicable"; // display value
      /**
       * Stored gains above this value encode negatives: a gain of -5 is stored as 133, and 133 is
       * read back as -(133 - 128) = -5.
       */
      public static final int RMC_SYSTEM_GAIN_THRESHOLD         = 128;

      public static final String HPDBR_TIME_REF_ACT             = "hiddenBrTimeRefAct";
      public static final String HPDBR_TIME_REF              	= "brTimeRefReq";

      public static final int HPDBR_COMBINED_WITH_FREQ_REF            = 2;

	 
	 protected int getMin800TxRange() {
	  return MIN_800_TX_RANGE;
	 } 


	 protected int getMax800TxRange() {
	  return MAX_800_TX_RANGE;
	 } 


	 
	 protected int getMin700TxRange() {
	  return MIN_700_TX_RANGE;
	 }


	
	 protected int getMax700TxRange() {
	  return MAX_700_TX_RANGE;
	 }


	
	 protected int getMin800RxRange() {
	  return MIN_800_RX_RANGE;
	 }


	
	 protected int getMax800RxRange() {
	  return MAX_800_RX_RANGE;
	 }


	
	 protected int getMin700RxRange() {
	  return MIN_700_RX_RANGE;
	 }


	 
	 protected int getMax700RxRange() {
	  return MAX_700_RX_RANGE;
	 }  


}
