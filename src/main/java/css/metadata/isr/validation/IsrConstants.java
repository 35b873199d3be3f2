/*
 * Holds the shared integer and string constants for the ISR base-radio screens. These are the
 * inclusive Tx and Rx frequency limits in Hz per band, the enum codes for enable, install, RMC and
 * reference settings, and the window and field names that validators pass to field lookups. The
 * four static helpers each test an Rx frequency in Hz against one band's inclusive limits. They
 * hold no state, so they can be called in any order.
 */
package css.metadata.isr.validation;

public class IsrConstants {

	/**
	 * 800 MHz Tx limits in Hz, both inclusive: 851006250 is 851.00625 MHz. Every limit here fits
	 * in an int, since the largest, 869993750, is well under 2147483647.
	 */
	public static final int MIN_800_TX_RANGE = 851006250;
	public static final int MAX_800_TX_RANGE = 869993750;

	public static final int MIN_700_TX_RANGE = 762006250;
	public static final int MAX_700_TX_RANGE = 775993750;

	public static final int MIN_UHF_TX_RANGE = 380000000;
	public static final int MAX_UHF_TX_RANGE = 524000000;

	public static final int MIN_VHF_TX_RANGE = 132000000;
	public static final int MAX_VHF_TX_RANGE = 174000000;

	/**
	 * The 800 MHz Rx limits sit exactly 45 MHz below the Tx ones (851006250 - 806006250 =
	 * 45000000), while the 700 MHz Rx limits below sit 30 MHz above their Tx ones (792006250 -
	 * 762006250 = 30000000).
	 */
	public static final int MIN_800_RX_RANGE = 806006250;
	public static final int MAX_800_RX_RANGE = 824993750;

	public static final int MIN_700_RX_RANGE = 792006250;
	public static final int MAX_700_RX_RANGE = 805993750;

	/**
	 * UHF and VHF use the same limits for Rx as for Tx.
	 */
	public static final int MIN_UHF_RX_RANGE = 380000000;
	public static final int MAX_UHF_RX_RANGE = 524000000;

	public static final int MIN_VHF_RX_RANGE = 132000000;
	public static final int MAX_VHF_RX_RANGE = 174000000;

	/**
	 * The UHF Rx range is split at 435 MHz into two adjacent sub-ranges: R1 ends at 434999999 and
	 * R2 starts at 435000000, so every UHF Rx value from 380000000 to 524000000 falls in exactly
	 * one of them.
	 */
	public static final int MIN_UHF_RX_R1_RANGE = 380000000;
	public static final int MAX_UHF_RX_R1_RANGE = 434999999;

	public static final int MIN_UHF_RX_R2_RANGE = 435000000;
	public static final int MAX_UHF_RX_R2_RANGE = 524000000;

	/**
	 * Integer codes for enabled or disabled settings; validateTOC compares ENABLED against a field
	 * value as the string "1".
	 */
	public static final int DISABLED = 2;
	public static final int ENABLED = 1;
	// windows
	public static final String ISR_SITE_WINDOW = "isr_site";

	// Site window
	public static final String ISR_TX_FREQ_MIN = "brExciterTxMinFreq";
	public static final String ISR_TX_FREQ_MAX = "brExciterTxMaxFreq";
	public static final String ISR_RX_FREQ_MIN = "brReceiverRxMinFreq";
	public static final String ISR_RX_FREQ_MAX = "brReceiverRxMaxFreq";
	public static final String ISR_TX_PWROUT_MIN = "brPwrAmpTxPwrOutMin";
	public static final String ISR_TX_PWROUT_MAX = "brPwrAmpTxPwrOutMax";
	public static final String ISR_TX_PWROUT_REQ = "brPwrAmpTxPwrOutReq";
	public static final String ISR_BATTERY_BACKUP = "brPwrAmpTxPwrLvlBattBck";
    public static final String ISR_TX_PWROUT_MIN_PH2 = "brPwrAmpPhase2TxPwrOutMin";
    public static final String ISR_TX_PWROUT_MAX_PH2 = "brPwrAmpPhase2TxPwrOutMax";
    public static final String ISR_TX_PWROUT_REQ_PH2 = "brPwrAmpPhase2TxPwrOutReq";
    public static final String ISR_BATTERY_BACKUP_PH2 = "brPwrAmpPhase2TxPwrLvlBattBck";
    public static final String ISR_TOC_ACTUAL = "brActualTransceiverOptionCardStatus";

	// br_configuration screen
	public static final String BR_RMC_CONFIG_FIELD = "brRMCConfigSetting";
	public static final String BR_SITE_RMC_CONFIG_FIELD = "brSiteRMCConfigSetting";
	public static final String BR_CABINET_RMC_CONFIG_FIELD = "brCabinetRMCConfigSetting";
	public static final String SITE_RMC_ATTENUATION_FIELD = "site_rmc_attenuation";
	public static final String CABINET_RMC_ATTENUATION_FIELD = "cabinet_rmc_attenuation";
	public static final String BR_SITE_RMC_ATTENUATIONN_FIELD = "brSiteRMCAttenuation";
	public static final String BR_CABINET_RMC_ATTENUATION_FIELD = "brCabinetRMCAttenuation";
	public static final String SYSTEM_GAIN_FIELD = "system_gain";
	public static final String BR_RMC_GAIN_FIELD = "brRMCGain";
	public static final String XCVR_ELEC_ATTEN_FIELD = "brXcvrElecAtten";

	public static final String ISR_COLOR_CODE = "isrColorCode";
	/**
	 * RMC configuration codes, compared in ReadValidator with the integer parsed from the saved
	 * brRMCConfigSetting value to decide which RMC fields are enabled.
	 */
	public static final int RMC_BASE_RADIO_STANDALONE = 1;
	public static final int RMC_EXPANDABLE_SITE_SUBSYSTEM = 3;
	public static final int RMC_EMULATES_STR_3000 = 4;
	public static final int RMC_EMULATES_QUANTAR = 5;

	/**
	 * Enum list ids kept as strings, compared with the RMC field's list id after it is converted
	 * from an int.
	 */
	public static final String RMC_CONFIG_ENUM_ID_NON_UHF_VHF = "0";
	public static final String RMC_CONFIG_ENUM_ID_UHF_VHF = "1";

	/**
	 * Evaluates to "1", the Base Radio/Standalone code.
	 */
	public static final String RMC_CONFIG_ENUM_VALUE_UHF_VHF = new Integer(RMC_BASE_RADIO_STANDALONE).toString();
	// the RMC configuration selected when the UHF list or the other bands' list is shown
	public static final String RMC_CONFIG_ENUM_VALUE_UHF = Integer.toString(RMC_BASE_RADIO_STANDALONE);
	public static final String RMC_CONFIG_ENUM_VALUE_NON_UHF = Integer.toString(RMC_BASE_RADIO_STANDALONE);

	/**
	 * Install-state codes as field-value strings; NOT_INSTALLED is "2", the same number as
	 * DISABLED, and validateTOC sends it as the new option-card value.
	 */
	public static final String INSTALLED = "1";
	public static final String NOT_INSTALLED = "2";
	public static final String PASS_THRU_INSTALLED = "3";
	/**
	 * A saved attenuation of "32" is shown as RMC_NOT_APPLICABLE_STRING instead of as a number.
	 */
	public static final String RMC_ATTENUATION_NOT_APPLICABLE_VALUE = "32";
	public static final String RMC_NOT_APPLICABLE_STRING = "Not Applicable";
	/**
	 * Saved gains above 128 stand for negative values: ReadValidator shows 130 as -(130 - 128) =
	 * -2, while 128 itself stays 128.
	 */
	public static final int RMC_SYSTEM_GAIN_THRESHOLD = 128;

	// time reference
	public static final String ISR_TIME_REF_ACT = "hiddenBrTimeRefAct";
	public static final String ISR_TIME_REF = "brTimeRefReq";
	public static final String ISR_FREQ_REF = "brFreqRefReq";
	// reference for IntegratedRefAB
	public static final int INTEGRATED_REF_AB = 9;
	// enums
	public static final int COMBINED_WITH_FREQ_REF = 2;
	public static final int NONE = 1;

	/**
	 * @return true when the Rx frequency (Hz) is in the 700 MHz band
	 */
	public static boolean isFreqIn700RxRange(int rxFreq) {
		// Both bounds are inclusive: 792006250 and 805993750 return true, and 805993751 returns
		// false.
		return MIN_700_RX_RANGE <= rxFreq && rxFreq <= MAX_700_RX_RANGE;
	}

	/**
	 * @return true when the Rx frequency (Hz) is in the 800 MHz band
	 */
	public static boolean isFreqIn800RxRange(int rxFreq) {
		return MIN_800_RX_RANGE <= rxFreq && rxFreq <= MAX_800_RX_RANGE;
	}

	/**
	 * @return true when the Rx frequency (Hz) is in the VHF band
	 */
	public static boolean isFreqInVHFRxRange(int rxFreq) {
		return MIN_VHF_RX_RANGE <= rxFreq && rxFreq <= MAX_VHF_RX_RANGE;
	}

	/**
	 * @return true when the Rx frequency (Hz) is in the UHF band
	 */
	public static boolean isFreqInUHFRxRange(int rxFreq) {
		return MIN_UHF_RX_RANGE <= rxFreq && rxFreq <= MAX_UHF_RX_RANGE;
	}

}
