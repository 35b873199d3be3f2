package css.metadata.common_sc.validation.channel;

/**
 * Constants used by the channel configuration and its validation.
 */
public interface ScChannelConstants
{
	
	/**
	 * Explicit channel assignment value as string.
	 */
	public static final String EXPLICIT = "2";
	/**
	 * Unconfigured value.
	 */
	int UNCONFIGURED = 0;
	
	/**
	 * Configured value.
	 */
	int CONFIGURED = 1;

	/**
	 * Configured value as string.
	 */
	String STRING_CONFIGURED = Integer.toString(CONFIGURED);
	
	/**
	 * Band Plan Enabled value as string.
	 */
	String STRING_ENABLED = "1";
	
	/**
	 * Band Plan Disabled value as string.
	 */
	String STRING_DISABLED = "2";
	
	/**
	 * CHS Unknown value.
	 */
	int FT_UNKNOWN = 1;
	
	/**
	 * CHS Unconfigured value.
	 */
	int FT_UNCONFIGURED = 3;
	
	/**
	 * CHS Unknown value as string.
	 */
	String STRING_FT_UNKNOWN = Integer.toString(FT_UNKNOWN);
	
	/**
	 * CHS Configured value as string. 
	 */
	String STRING_FT_CONFIGURED = "2";
	
	/**
	 * CHS Unconfigured value as string.
	 */
	String STRING_FT_UNCONFIGURED = Integer.toString(FT_UNCONFIGURED);
	
	/**
	 * Yes value as string.
	 */
	String STRING_YES = "1";
	
	/**
	 * Maximum CC-capable channel number.
	 */
	int MAX_CC_CAPABLE_CHANNEL_NO = 4;
	
	/**
	 * Channel Configuration window
	 */
	String CHANNEL_WINDOW = "channel_window";
	
	/**
	 * Table of resource channel configuration
	 */
	String CHANNEL_TABLE_NAME = "channel_table";
	
	/**
	 * Form view from resource configuration
	 */
	String CHANNEL_FORMVIEW_BUTTON_NAME = "channel_formview";
	
	/**
	 * Channel index field
	 */
	String CHAN_INDEX_FLD = "scChlConfigIndex";
	
	/**
	 * Channel usage field
	 */
	String CHAN_USAGE = "scChannelUsage";
	
	/**
	 * Channel classic data capable field
	 */
	String CHAN_CLASSIC_DATA_CAPABLE = "scChlASTROClassicDataCapable";
	
	/**
	 * Channel reserved access capable field 
	 */
	String CHAN_RESERVED_ACCESS_CAPABLE = "scChlReservedAccessCapable";
	
	/**
	 * Channel requested state field
	 */
	String CHAN_COMMON_REQ_STATE = "scCommonChlRequestedState";
	
	/**
	 * Channel DFB capable field
	 */
	String CHAN_DFB_CAPABLE = "scChlDfbCapable";
	
	/**
	 * Channel BSI capable field
	 */
	String CHAN_BSI_CAPABLE = "scChlBsi";
	
	/**
	 * Channel BSI call sign field
	 */
	String CHAN_BSI_CALLSIGN = "scChlBSIdCallsign";
	
	/**
	 * Channel Common Control (CC) capable
	 */
	String CHAN_CC_CAPABLE = "scChlControl";
	
	/**
	 * Channel Common Control Preferred level
	 */
	String CHAN_CC_PREF_LEVEL = "scChlPrefLevel";

	/**
	 * Channel Tx RF frequency field
	 */
	String CHAN_TX_FREQUENCY = "scChlRFTxChlFreq";
		
	/**
	 * Channel Tx RF OTA channel number field
	 */
	String CHAN_FDMA_TX_OTA = "scChlTxOTAChannelNumber";
	
	/**
	 * Channel Rx RF frequency field
	 */
	String CHAN_RX_FREQUENCY = "scChlRFRxChlFreq";
	
	/**
	 * Channel Rx RF OTA channel number field
	 */
	String CHAN_FDMA_RX_OTA = "scChlRxOTAChannelNumber";
	
	/**
	 * Channel Assign Type field
	 */
	String CHAN_ASSIGN_TYPE = "scChlExplicitFlag";
	
	/**
	 * Channel Tx Band Plan Element field
	 */
	String CHAN_TX_BAND_PLAN_ELEM = "scChlTxBandId";
	
	/**
	 * Channel Rx Band Plan Element field
	 */
	String CHAN_RX_BAND_PLAN_ELEM = "scChlRxBandId";
}
