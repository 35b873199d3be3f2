/*
 * Holds the receive band limits used by the frequency checks, along with the shared field codes,
 * window names and option values for the conventional base radio screens. The band limits are
 * instance fields read by the range checks that override BrConstants; the other values are static.
 * Frequencies are in hertz, so 896000000 is 896 MHz.
 */
package css.metadata.convbr.validation;

import css.metadata.common_br.validation.BrConstants;

public class ConvbrConstants extends BrConstants
{
	/**
	 * Receive band bounds in hertz, inclusive at both ends in the checks below. They are private
	 * per-instance fields, so callers reach them only through the isFreqIn methods.
	 */
	private int MIN_900_RX_RANGE = 896000000;
	private int MAX_900_RX_RANGE = 940000000;
	
	private int MIN_800_RX_RANGE = 806000000;
	private int MAX_800_RX_RANGE = 870000000;
	
	private int MIN_700_RX_RANGE = 746000000;
	/**
	 * Ends one hertz below MIN_800_RX_RANGE, so 805999999 falls in the 700 band and 806000000 in
	 * the 800 band, with no overlap.
	 */
	private int MAX_700_RX_RANGE = 805999999;
	
	private int MIN_UHF_RX_RANGE = 380000000;
	private int MAX_UHF_RX_RANGE = 524000000;
	
	private int MIN_VHF_RX_RANGE = 136000000;
	private int MAX_VHF_RX_RANGE = 174000000;

	/**
	 * UHF is split at 435 MHz: R1 runs from 380 MHz to 434999999 Hz and R2 from 435 MHz to 524
	 * MHz, so together they cover exactly the full UHF band.
	 */
	private int MIN_UHF_RX_R1_RANGE = MIN_UHF_RX_RANGE;
	private int MAX_UHF_RX_R1_RANGE = 434999999;
	private int MIN_UHF_RX_R2_RANGE = 435000000;
	private int MAX_UHF_RX_R2_RANGE = MAX_UHF_RX_RANGE;
	

  /**
   * Band edge values in hertz; for example FREQ_851_MHZ_VAL is 851000000.
   */
  public static final int FREQ_700_MHZ_VAL 	=  700000000;
  public static final int FREQ_776_MHZ_VAL  =  776000000;
  public static final int FREQ_851_MHZ_VAL  =  851000000;
  public static final int FREQ_870_MHZ_VAL  =  870000000;
  public static final int FREQ_806_MHZ_VAL  =  806000000;
  public static final int FREQ_896_MHZ_VAL  =  896000000;
  /**
   * 999999999 Hz stays below Integer.MAX_VALUE, 2147483647, so these limits fit the int
   * frequencies used here.
   */
  public static final int MAX_TX_FREQ = 999999999;
  public static final int MAX_RX_FREQ = 999999999;
  public static final int VAL_FREQ_470_MHZ    =    470000000;     
  public static final int VAL_FREQ_512_MHZ    =    512000000;
  /**
   * 125000 Hz is 125 kHz.
   */
  public static final int  MINIMUM_IDLE_FREQ_DISTANCE = 125000;
	public static final int SIMULCAST_SELECT = 3;
	//TYPE =1 is astro 
	public static final int STATION_TYPE_ANALOG =2;
	public static final int STATION_TYPE_ASTRO =1;
  /**
   * Holds the same text as MULTICHANNEL_SCREEN.
   */
  public static final String CHANNEL_WINDOW = "channel_personalities";
  public static final String CHANNEL_NUMBER = "convbr_channel_num";
  
  public static final String CONVBR_TX_POWEROUT_MIN = "convbr_Tx_PwrOut_Min";
  public static final String CONVBR_TX_POWEROUT_MAX = "convbr_Tx_PwrOut_Max";
  public static final String CONVBR_HWCONFIG_TXPOWEROUT = "hwconfig_txPowerOut" ;
  public static final String CONVBR_BATTERY_BACKUP = "convbrPwrSupplyTxPwrLvlBattBck" ;
  
  public static final String CONVBR_TX_FREQ_MIN =   "brExciterTxMinFreq"; 
  public static final String CONVBR_TX_FREQ_MAX =   "brExciterTxMaxFreq"; 
  public static final String CONVBR_RX_FREQ_MIN =   "brReceiverRxMinFreq"; 
  public static final String CONVBR_RX_FREQ_MAX =   "brReceiverRxMaxFreq";
  
  public static final String CONVBR_TX_FREQ =  "convBRMCTxFrequency";    
  public static final String CONVBR_RX_FREQ =  "convBRMCRxFrequency";    
  public static final String CONVBR_RX_FREQ_HIDDEN =  "convBRMCRxFrequencyHidden";   
  
  /**
   * These four are not final, so they can be reassigned at run time. The detected and enabled
   * codes share "1", and the not detected and disabled codes share "2".
   */
  public  static String CONVBR_TOC_ACTUAL_DETECTED = "1";
  public  static String CONVBR_TOC_ACTUAL_NOT_DETECTED = "2";
  public  static String CONVBR_TOC_ENABLED = "1"; 
  public  static String CONVBR_TOC_DISABLED = "2"; 
    
  /**
   * The limits are held as int, while the default is the text "50", which lies between them.
   */
  public static final int RF_CHANNEL_INTERFERENCE_MIN = 1;
  public static final int RF_CHANNEL_INTERFERENCE_MAX = 250;
  public static final String RF_CHANNEL_INTERFERENCE_DEFAULT = "50";

  /**
   * Channel numbers run from 1 to 16.
   */
  public static final int FIRST_CHANNEL = 1;
  public static final int LAST_CHANNEL = 16;

  /**  Options Widnow Definitions **/
  public static final String ENABLED_STRING = "1";
  public static final String DISABLED_STRING = "2";
  /**
   * Modulation type codes are the texts "1" to "3".
   */
  public static final String TX_MOD_TYPE_LSM = "1";
  public static final String TX_MOD_TYPE_C4FM = "2";
  public static final String TX_MOD_TYPE_NONE = "3";
  public static final String INFRA_INTERFACE_4WIRE_VAL = "6";
  public static final String INFRA_INTERFACE_2WIRE_VAL = "5";
  public static final String INFRA_INTERFACE_NONE_VAL = "3";
  public static final String CONVBR_SITE_WINDOW = "convbr_site";
  public static final String CONVBR_SITE_ID = "brSiteID";
  public static final String TX_NAC = "cvbrTxNac";
  public static final String RX_NAC = "cvbrRxNac";
  public static final String RT_RT_CONFIGURATION_FIELD = "convBRRtRtConfiguration";
  public static final String INFRASTRUCTURE_INTERFACE_FIELD = "convbr_infrastructure_interface";
  public static final String SIMULCAST_REVERSE_BURST_FIELD = "convBRAnalogSimulcastReverseBurst";
  public static final String COMPARATOR_TYPE_FIELD = "convBRComparator";
  public static final String EQUALIZATION_FIELD = "convBRAnalogRxWirelineEqualization";
  public static final String DIGITAL_IDLE_LINK_CHECK_FIELD = "brDigIdleLink";
  public static final String STATION_TYPE_FIELD = "brStationType";
  public static final String TIME_REFERENCE_FIELD = "brTimeRefReq";
  public static final String FREQ_REF_FIELD = "brFreqRefReq";
  	

  /**  Hardware Widnow Definitions **/
  public static final String CONVBR_TOC = "convBRSacCardOption";
   //returns 1 being a typical case if card is in or 2 if no card
  public static final String CONVBR_TOC_ACTUAL = "brActualTransceiverOptionCardStatus";
  public static final String SCANNING_RECEIVER_FIELD = "convBRScanningReceiver";
  public static final String SIMULCAST_OPERATION_FIELD = "convBRSimulcastOpt";
  public static final String WILDCARD_FIELD = "convBRWildcard";
  public static final String WILDCARD_HIDDEN_FIELD = "convBRWildcard_hidden";
  public static final String WILDCARD_READ_ONLY = "convBRWildcardReadOnly";
  public static final String MAIN_STANDBY_FIELD = "convBRMainStandby";
  public static final String PHONE_PATCH_FIELD = "convBRPhonePatch";
  
  /** Repeater Widnow Definitions **/
   public static final String REPEATER_CONFIG_FIELD = "cvbrRptConfig";
   public static final String REPEATER_STARTUP_FIELD = "cvbrRptGateStartupState";
   
   /** TX Power Window Defintions **/
   public static final String RF_CHANNEL_INTERFERENCE = "convBRMCReceiverThreTimer";
   public static final String TX_POWER_OUT = "convBRMCTxPowerOut";
   public static final String TX_POWER_LEVEL = "convBRMCTxPwrLvlBattBck";
   public static final String TX_POWER_OUT_LSM = "convBRMCTxPowerOutForLSM";
   public static final String TX_POWER_LEVEL_LSM = "convBRMCTxPwrLvlBattBckForLSM";
   public static final String TX_POWER_OUT_MIN = "brPwrAmpTxPwrOutMin";
   public static final String TX_POWER_OUT_MAX = "brPwrAmpTxPwrOutMax";
   public static final String TX_POWER_OUT_LSM_MIN = "brPwrAmpLSMTxPwrOutMin";
   public static final String TX_POWER_OUT_LSM_MAX = "brPwrAmpLSMTxPwrOutMax";     
   

   public static final String FN_ENABLED_PERSONALITIES = "enabledPersonality_hidden";
   public static final String FN_DIGITAL_TX_MODULATION = "convBRMCExciterTxModType";
    
   /** Scan field Defnintions list of personalities
   */
  public static final String SCAN_STATE = "convBRPersonalityScanState";
  /**
    * Window name for Options window
    */
  public static final String OPTIONS_SCREEN = "br_options";

  /**
    * Window name for Repeater window
    */
  public static final String REPEATER_SCREEN = "convbr_repeater";

  /**
    * Window name for Infrastructure window
    */
  public static final String INFRASTRUCTURE_SCREEN = "br_infrastructure";

  /**
    * Window name for Hardware window
    */
  public static final String HARDWARE_SCREEN = "convbr_hardware";

  /**
    * Window name for Multi-Channel window
    */
  public static final String MULTICHANNEL_SCREEN = "channel_personalities";

  /**
    * Window name for Scan window
    */
  public static final String SCAN_SCREEN = "br_scan";

  /**
    * Window name for Wildcard window
    */
  public static final String WILDCARD_SCREEN = "convbr_wildcards";

  /**
    * Group name for the first column in the Multi-Channel window
    */
  public static final String FIRST_GROUP = "rmc_first_group";

  /**
    * Group name for the second column in the Multi-Channel window
    */
  public static final String SECOND_GROUP = "rmc_second_group";

  /**
    * Group name for the third column in the Multi-Channel window
    */
  public static final String THIRD_GROUP = "rmc_third_group";

  
	/**
	 * Each isFreqIn check is inclusive at both bounds, so a value equal to a limit counts as
	 * inside the band.
	 */
	@Override
	public boolean isFreqInVHFRxRange(int frequency)
	{
		return ((MIN_VHF_RX_RANGE <= frequency) && (frequency <= MAX_VHF_RX_RANGE));
	}

	@Override
	public boolean isFreqInUHFRxRange(int frequency)
	{
		return ((MIN_UHF_RX_RANGE <= frequency) && (frequency <= MAX_UHF_RX_RANGE));
	}

	@Override
	public boolean isFreqInUHFRxR1Range(int frequency)
	{
		return ((MIN_UHF_RX_R1_RANGE <= frequency) && (frequency <= MAX_UHF_RX_R1_RANGE));
	}

	@Override
	public boolean isFreqInUHFRxR2Range(int frequency)
	{
		return ((MIN_UHF_RX_R2_RANGE <= frequency) && (frequency <= MAX_UHF_RX_R2_RANGE));
	}
	
	@Override
	public boolean isFreqIn900RxRange(int frequency)
	{
		return ((MIN_900_RX_RANGE <= frequency) && (frequency <= MAX_900_RX_RANGE));
	}
	
	@Override
	public boolean isFreqIn800RxRange(int frequency)
	{
		return ((MIN_800_RX_RANGE <= frequency) && (frequency <= MAX_800_RX_RANGE));
	}

	@Override
	public boolean isFreqIn700RxRange(int frequency)
	{
		return ((MIN_700_RX_RANGE <= frequency) && (frequency <= MAX_700_RX_RANGE));
	}
	
	/**
	 * Returns false when the frequency lies in the 700, 800, 900, VHF or either UHF band, or is
	 * exactly 0, and true otherwise. The UHF test goes through R1 and R2, which together span the
	 * same range as the full UHF check. For example, 450000000 falls in UHF R2 and gives false,
	 * while 600000000 and 175000000 lie in no band and give true.
	 */
	public boolean isFreqOutsideRxRange(int frequency)
	{
		boolean isOutsideRxRange = true;
		
		if ( isFreqIn700RxRange(frequency) || isFreqIn800RxRange(frequency) || isFreqIn900RxRange(frequency) ||
		     isFreqInUHFRxR1Range(frequency) || isFreqInUHFRxR2Range(frequency) || isFreqInVHFRxRange(frequency) || 
		     (frequency == 0) )
		{
			isOutsideRxRange = false;
		}
		
		return isOutsideRxRange;
	}
}
