/*
 * Holds shared values for device code: where each device family's error-message text file lives,
 * the session type names, numeric message keys for commands and responses, mode and key-up status
 * codes, channel state labels and channel limits. The class has no behaviour and no state beyond
 * these finals, which other classes read statically. The int keys are grouped by decimal hundreds
 * and thousands, for example 0x07D0 is 2000 and 0x0BB9 is 3001. Every key is no larger than
 * 0xFFFF. A few keys share one value, so code that dispatches on the number alone cannot tell
 * those names apart.
 */
package css.device.common.util;

import pnm.util.path.PathConstants;

/**
 * Contains the common constants for all devices
 */
public class DeviceConstants
{
    /* Log close confirmation key and the paths of the error message files */
    public static final String LOG_CLOSE_POPOUP = "log_close_confirmation";
    /**
     * Each path is the text of PathConstants.CSS_TEMPDIR_CHAIN with a relative path appended
     * directly. No separator is inserted, so the result is a well-formed path only if that prefix
     * already ends in one. Because the initializer calls toString(), these Strings are not
     * compile-time constants. They are computed once, when this class is initialized, and callers
     * read them from the field rather than having them copied in at compile time.
     */
    public static final String LSS_SERVICE_ERROR_MESSAGES_FILE = PathConstants.CSS_TEMPDIR_CHAIN.toString() + "css/device/lss/util/lss_error_msg.txt";
    public static final String ISR_SERVICE_ERROR_MESSAGES_FILE = PathConstants.CSS_TEMPDIR_CHAIN.toString() + "css/device/isr/util/isr_error_msg.txt";
    public static final String COMPARATOR_SERVICE_ERROR_MESSAGES_FILE = PathConstants.CSS_TEMPDIR_CHAIN.toString() + "css/device/cm/util/cm_error_msg.txt";
	public static final String QUANTAR_SERVICE_ERROR_MESSAGES_FILE = PathConstants.CSS_TEMPDIR_CHAIN.toString() + "css/device/quantar/util/quantar_error_msg.txt";
	/**
	 * The common file name is mixed case, unlike the lower-case underscore names of the device
	 * files, so on a case-sensitive file system this exact spelling must be kept.
	 */
	public static final String COMMON_SERVICE_ERROR_MESSAGES_FILE = PathConstants.CSS_TEMPDIR_CHAIN.toString() + "css/device/common/util/DeviceErrorMsg.txt";
	/**
	 * The BR and SC constants point into the platform and sc_platform folders, and their names do
	 * not repeat those folder names; check the string itself, not the constant name, when files
	 * move.
	 */
	public static final String BR_SERVICE_ERROR_MESSAGES_FILE = PathConstants.CSS_TEMPDIR_CHAIN.toString() + "css/device/platform/common/util/platform_error_msg.txt";
	public static final String SC_SERVICE_ERROR_MESSAGES_FILE = PathConstants.CSS_TEMPDIR_CHAIN.toString() + "css/device/sc_platform/common/util/sc_platform_error_msg.txt";
	public static final String VPM_SERVICE_ERROR_MESSAGES_FILE = PathConstants.CSS_TEMPDIR_CHAIN.toString() + "css/device/vpm/common/util/vpm_error_msg.txt";
	
    /**
     * Clients can request five session types: command, alignment, measurement,
     * miscellaneous, and real time status.
     */
	public static final String COMMAND_SESSION_TYPE = "command";
	public static final String ALIGNMENT_SESSION_TYPE = "alignment";
	public static final String MEASUREMENT_SESSION_TYPE = "measurement";
	public static final String MISCELLANEOUS_SESSION_TYPE = "miscellaneous";
	public static final String REAL_TIME_STATUS_SESSION_TYPE = "real_time_status";
    /**
     * Command keys, among them the keys used to start and stop a session type.
     */
    public static final int SCREEN_GET_AGENT_STATE_KEY = 0x0004;
    //Command Session
	public static final int COMMAND_ACKNOWLEDGE_KEY = 0x07D0;

	/**
	 * Every int key in this class is a static final with a constant initializer, so javac copies
	 * its value into each class that uses it. After changing a value, recompile every user, or
	 * they keep the old number. Command-session keys run one by one from 0x07D0 (2000) to 0x07E4
	 * (2020).
	 */
	public static final int START_REAL_TIME_STATUS_SESSION_KEY = 0x07D1;
	public static final int START_COMPOSITE_RT_SESSION_KEY  = 0x07D2;
	public static final int START_ALIGNMENT_SESSION_KEY = 0x07D3;
	public static final int START_MEASUREMENT_SESSION_KEY = 0x07D4;
	public static final int START_MISCELLANEOUS_SESSION_KEY = 0x07D5;

	public static final int STOP_REAL_TIME_STATUS_SESSION_KEY = 0x07D6;
	public static final int STOP_ALIGNMENT_SESSION_KEY = 0x07D7;
	public static final int STOP_MEASUREMENT_SESSION_KEY = 0x07D8;
	public static final int STOP_MISCELLANEOUS_SESSION_KEY = 0x07D9;
	public static final int SET_NORMAL_MODE_KEY = 0x07DA;
	public static final int SET_SERVICE_MODE_KEY = 0x07DB;
	/**
	 * GET_DEVICE_MODE_KEY is 0x07DC, while the similarly named GET_DEVICE_MODE in the ISR block is
	 * 0x0834, so the two cannot be swapped.
	 */
	public static final int GET_DEVICE_MODE_KEY = 0x07DC;

	public static final int GET_PROTOCOL_VERSION_KEY = 0x07DD;

	public static final int GET_SESSION_VERSION_KEY = 0x07DE;

	public static final int RESTART_KEY = 0x07DF;
	public static final int DESTROY_KEY = 0x07E0;

	public static final int SET_CHANNEL_NUMBER = 0x07E1;

	// set and get the state of the comparator
	public static final int SET_COMPARATOR_ENABLE = 0x07E2;
	public static final int SET_COMPARATOR_DISABLE = 0x07E3;
	public static final int GET_COMPARATOR_STATE = 0x07E4;

	/**
	 * This is 0x0801 (2049), above the highest command key here, 0x07E4 (2020). If it is used as
	 * an upper bound, values 0x07E5 to 0x0801 lie inside the range without a named key.
	 */
	public static final int LAST_COMMAND_MANAGER_KEY = 0x0801;
	/**
	 * Comparator-related constants.
	 */
	public static final int START_RTS_DISPLAY_KEY = 0x0BB9;
	public static final int LOCAL_CONTROL_KEY = 0x0BBA;
	public static final int GET_LINK_DELAY_KEY = 0x0BBB;
	public static final int SET_VOTE_DISABLE_KEY = 0x0BBC;
	public static final int CLEAR_VOTE_DISABLE_KEY = 0x0BBD;
	public static final int SET_FORCE_VOTE_KEY = 0x0BBE;
	public static final int CLEAR_FORCE_VOTE_KEY = 0x0BBF;
	public static final int STOP_COMPARATOR_RTS_SESSION = 0x0BC0;
	public static final int UPDATE_LINK_DELAY_KEY = 0x0BC1;
	public static final int CM_STATUS_INFO_KEY = 0x0BC2;
	public static final int CM_TRUNKING_STATE = 0x0BC3;
	public static final int CM_CHANNEL_ASSIGNMENT = 0x0BC4;
	public static final int CM_COMPARATOR_STATE_V52 = 0x0BC5;
	public static final int UPDATE_LINK_DELAY_RESPONSE = 0x0BC6;
	public static final int UPDATE_LINK_DELAY_ERROR_RESPONSE = 0x0BC7;

	/**
	 * CONVCM_REPEATER_STATE and CM_COMPARATOR_STATE_P2_1031 are both 0x0BC8 (3016). Java rejects
	 * duplicate case constants, so both cannot label cases in one switch. A received 0x0BC8
	 * matches either name, and the number alone does not say which is meant.
	 */
	public static final int CONVCM_REPEATER_STATE = 0x0BC8;
	public static final int CM_COMPARATOR_STATE_P2_1031 = 0x0BC8;
	public static final int CONVCM_REPEATER_ACTIVITY_STATE = 0x0BC9;
    /**
     * CM_STATUS_INFO_KEY_NEW (0x0BCA) is a separate value from CM_STATUS_INFO_KEY (0x0BC2), so a
     * handler for one does not see the other.
     */
    public static final int CM_STATUS_INFO_KEY_NEW = 0x0BCA;
    // Battery and alignment keys
    public static final int GET_BATTERY_STATE = 0x0BEA;
    public static final int START_BATTERY = 0x0BEB;
    public static final int STOP_BATTERY = 0x0BEC;
    public static final int START_ALIGNMENT = 0x0BED;
    public static final int STOP_COMPARATOR_ALIGNMENT = 0x0BEE;
    public static final int ALIGNMENT_RESPONSE = 0x0BEF;

	/**
	 * The fan, measurement-stop and test-pattern keys run from 0x0C1C (3100) to 0x0C25 (3109).
	 */
	public static final int SET_FAN_ON_KEY = 0x0C1C;
	public static final int SET_FAN_AUTO_KEY = 0x0C1D;
	public static final int STOP_COMPARATOR_MEASUREMENT = 0x0C1E;
	public static final int START_V52_TEST_PATTERN = 0x0C1F;
	public static final int STOP_V52_TEST_PATTERN = 0x0C20;
	public static final int V52_TEST_PATTERN_RESPONSE = 0x0C21;
	public static final int COMPARATOR_STATE_RESPONSE = 0x0C22;

	/**
	 * The V52 and P2_1031 test patterns each have a start, a stop and a response key. The P2_1031
	 * stop name leaves out TEST, so search for both spellings when renaming.
	 */
	public static final int START_P2_1031_TEST_PATTERN = 0x0C23;
	public static final int STOP_P2_1031_PATTERN = 0x0C24;
	public static final int P2_1031_TEST_PATTERN_RESPONSE = 0x0C25;

	/**  ISR-related constants */
	public static final int GET_DEVICE_MODE = 0x0834;
	public static final int GET_LTO = 0x0835;
	public static final int SET_CAL_INJECTION_POINT = 0x0836;
	public static final int SET_LTO = 0x0837;
	public static final int SET_LTO_NEW = 0x0838;
	public static final int INITIATE_TEST_PATTERN = 0x0839;
	public static final int STOP_TEST_PATTERN = 0x083A;
	public static final int SET_DEVICE_IN_NORMAL_MODE = 0x083B;
	public static final int SET_DEVICE_IN_SERVICE_MODE = 0x083C;
	public static final int STOP_ALIGNMENT = 0x083D;
	public static final int CAL_INJECTION_POINT_RESPONSE = 0x083E;
	public static final int START_PA_ALIGNMENT = 0x083F;
	public static final int PA_ALIGNMENT_RESPONSE = 0x0840;
	public static final int PA_ALIGNMENT_ERROR_RESPONSE = 0x0841;

	// Transmitter/receiver enable and real time status responses
	public static final int TRANSMITTER_ENABLE = 0x0866;
	public static final int TRANSMITTER_DISABLE = 0x0867;
	public static final int RECEIVER_ENABLE = 0x0868;
	public static final int RECEIVER_DISABLE = 0x0869;
	public static final int START_RTD = 0x086A;	
	public static final int STOP_REAL_TIME_SESSION = 0x086B;
	public static final int EXCITER_STATUS_RESPONSE = 0x086C;
	public static final int RECEIVER_STATUS_RESPONSE = 0x086D;
	public static final int TXSYNTHESIZER_STATUS_RESPONSE = 0x086E;
	public static final int RXSYNTHESIZER_STATUS_RESPONSE = 0x086F;
	public static final int POWERAMPLIFIER_STATUS_RESPONSE = 0x0870;
	public static final int CONTROL_STATUS_RESPONSE = 0x0871;
	public static final int POWERSUPPLY_STATUS_RESPONSE = 0x0872;
	public static final int V24LINK_STATUS_RESPONSE = 0x0873;
	public static final int EXTERNALREF_STATUS_RESPONSE = 0x0874;
	public static final int OPERATIONALMODE_STATUS_RESPONSE = 0x0875;
	public static final int STATIONUSAGE_STATUS_RESPONSE = 0x0876;
	public static final int TX_ACCESSCODE_STATUS_RESPONSE = 0x0877;
	public static final int TRANSMITTER_RESPONSE = 0x0878;
	public static final int RECEIVER_RESPONSE = 0x0879;
	public static final int TRANSMITTER_ACTIVITY_RESPONSE = 0x087A;
	public static final int RECEIVER_ACTIVITY_RESPONSE = 0x087B;
	public static final int FAULT_MESSAGE_RESPONSE = 0x087C;
	/**
	 * No constant in this class uses 0x087D, so EPOCH_TIME_RESPONSE (0x087E) does not follow
	 * FAULT_MESSAGE_RESPONSE (0x087C) directly. The responses here are not strictly consecutive.
	 */
	public static final int EPOCH_TIME_RESPONSE = 0x087E;
	
	// Transmitter and receiver test
	public static final int TRANSMITTER_TEST = 0x087F;
	public static final int TRANSMITTER_TEST_RESPONSE = 0x0880;
	public static final int TRANSMITTER_TEST_ERROR_RESPONSE = 0x0881;
	public static final int START_TRANSMISSION_ERROR_RESPONSE = 0x0882;
	public static final int TX_NETWORK_ACCESS_CODE = 0x0883;
	public static final int REAL_TIME_SESSION_INITIAL_RESPONSE = 0x0884;	
	
	public static final int REPEATER_STATUS_RESPONSE = 0x0885;
	public static final int REPEATER_ACTIVITY_STATUS_RESPONSE = 0x0886;
	public static final int RX_ACCESSCODE_STATUS_RESPONSE = 0x0887;
	public static final int SAC_FREQ_REFERENCE_RESPONSE = 0x0888;
	public static final int SAC_REFERENCE_OSCILLATOR_STATUS = 0x0889;
	/**
	 * POWERSUPPLYNEW_STATUS_RESPONSE (0x088A) is distinct from POWERSUPPLY_STATUS_RESPONSE
	 * (0x0872), so each arrives under its own key.
	 */
	public static final int POWERSUPPLYNEW_STATUS_RESPONSE = 0x088A;
	
	// SAC frequency oscillator alignment
	public static final int SAC_FREQUENCY_OSCILLATOR_VALUE = 0x088B;
	public static final int SAC_FREQUENCY_OSCILLATOR_DAC_LEVEL_INC = 0x088C;
	public static final int SAC_FREQUENCY_OSCILLATOR_DAC_LEVEL_DEC = 0x088D;
	public static final int SAC_FREQUENCY_OSCILLATOR_DAC_LEVEL_ABS = 0x088E;
	public static final int SAC_FREQUENCY_OSCILLATOR_AUTO_ALIGNMENT_5 = 0x088F;
	public static final int SAC_FREQUENCY_OSCILLATOR_AUTO_ALIGNMENT_10 = 0x0890;
	public static final int SAC_FREQUENCY_OSCILLATOR_SAVE_ALIGNMENT = 0x0891;
	public static final int SAC_FREQUENCY_OSCILLATOR_ABORT_AUTO_ALIGNMENT = 0x0892;
	public static final int SAC_FREQUENCY_OSCILLATOR_GET_AUTO_ALIGNMENT_STATUS = 0x0893;
	public static final int SAC_FREQUENCY_OSCILLATOR_KEYUP = 0x0894;
	public static final int SAC_FREQUENCY_OSCILLATOR_KEYUP_DEKEY_ERROR_RESPONSE = 0x0895;
	public static final int SAC_FREQUENCY_OSCILLATOR_DEKEY = 0x0896;
	public static final int SAC_FREQUENCY_OSCILLATOR_GET_KEYUP_DEKEY_STATUS = 0x0897;
	
	/** Measurement Test Pattern and Signaling Test */
	public static final int GET_TEST_PATTERN = 0x0898;
	public static final int START_ASTRO_TEST_PATTERN = 0x0899;
	public static final int STOP_ASTRO_TEST_PATTERN = 0x089A;
	public static final int START_BER_MEASUREMENT = 0x089B;
	public static final int STOP_BER_MEASUREMENT = 0x089C;
	public static final int START_RSSI_MEASUREMENT = 0x089D;
	public static final int STOP_RSSI_MEASUREMENT = 0x089E;
	/**
	 * STOP_MEASUREMENT_SESSION is 0x089F. It is not the same number as
	 * STOP_MEASUREMENT_SESSION_KEY (0x07D8) in the command block.
	 */
	public static final int STOP_MEASUREMENT_SESSION = 0x089F;
	public static final int LSS_START_BER = 0x08A0;
	public static final int BER_REAL_TIME = 0x08A1;
	public static final int RSSI_REAL_TIME = 0x08A2;
	//Frequency Alignment
	public static final int MEASUREMENT_GET_TX_FREQUENCY = 0x08A3;
	public static final int MEASUREMENT_GET_RX_FREQUENCY = 0x08A4;
	
	
	public static final int ASTROSIMUL_GET_ANALOG_SIMULCAST_DELAY = 0x08A5;
	public static final int ASTROSIMUL_SET_ANALOG_SIMULCAST_DELAY_TEMPORARY = 0x08A6;
	public static final int ASTROSIMUL_SET_ANALOG_SIMULCAST_DELAY_PERMANENT = 0x08A7;
	
	/**
	 * These three are text keys, not numeric message keys. Their values are camelCase words, and
	 * any lookup by them must use the same spelling and case.
	 */
	public static final String LSS_BER_VALUE = "berValue";
	public static final String LSS_RSSI_VALUE = "rssiValue";
	public static final String LSS_RFERROR_VALUE = "rfErrorValue";

	//LSS injection points
	public final static String LSS_NO_INJECTION_POINT = "Choose Injection Point";
	public final static String LSS_STATION_INPUT = "Station Input";
	public final static String LSS_RFDS_INPUT = "RFDS Input";
	public final static String LSS_ANTENNA_INPUT = "Antenna Input";
	
	/**
	 * These equal TRANSMITTER_ENABLE and TRANSMITTER_DISABLE (0x0866 and 0x0867). For example, a
	 * received key of 0x0866 satisfies a comparison with either START_TX_METERING_KEY or
	 * TRANSMITTER_ENABLE.
	 */
	public static final int START_TX_METERING_KEY =  0x0866; 
	public static final int STOP_TX_METERING_KEY =  0x0867;
	
//	 indicate that comparator is in normal service mode
	public static final int NORMAL_MODE = 0x0002;
//	 indicate that comparator is in configuration mode
	public static final int CONFIGURATION_MODE = 0x0004;
//	 indicate that comparator is in service mode
	public static final int SERVICE_MODE = 0x0005;
	
	// ISR related keys
	
	public static final int ISR_GET_BATTERY_EQ = 0x0FA0;
	public static final int ISR_SET_BATTERY_EQ_ON = 0x0FA1;
	public static final int ISR_SET_BATTERY_EQ_OFF = 0x0FA2;
	public static final int ISR_GET_RX_FREQ = 0x0FA3;
	
	// KEYS : ISR ALIGNMENT
	
	public static final int ISR_AL_RSSI_CALIBRATE = 0x0FA4;
	/**
	 * The keys marked XSM run in order from 0x0FA5 to 0x0FB0. The two exceptions are the save
	 * response and save error, which take 0x0FC6 and 0x0FC7, after the reference keys that end at
	 * 0x0FC5.
	 */
	public static final int ISR_AL_STNPWR_RESET = 0x0FA5; //XSM
	public static final int ISR_AL_STNPWR_WR = 0x0FA6; //XSM 
	public static final int ISR_AL_STNPWR_SAVE = 0x0FA7; //XSM
	public static final int ISR_AL_STNPWR_SAVE_RESPONSE = 0x0FC6; //XSM
	public static final int ISR_AL_STNPWR_SAVE_ERROR = 0x0FC7; //XSM
	public static final int ISR_GET_AL_TXDEV_RD = 0x0FA8; //XSM
	public static final int ISR_AL_TXDEV_F1 = 0x0FA9; //XSM
	public static final int ISR_AL_TXDEV_F2 = 0x0FAA; //XSM
	public static final int ISR_AL_TXDEV_F3 = 0x0FAB; //XSM
	public static final int ISR_AL_TXDEV_F4 = 0x0FAC; //XSM
	public static final int ISR_AL_TXDEV_WR = 0x0FAD; //XSM
	public static final int ISR_AL_TXDEV_SAVE = 0x0FAE; //XSM
	public static final int ISR_SET_TEST_TONE_OFF = 0x0FAF; //XSM
	public static final int ISR_SET_EEP_TXDEV_MINUS_1 = 0x0FB0; //END OF XSM
	public static final int ISR_ALIGN_REF_MOD_1 = 0x0FB1;
	public static final int ISR_ALIGN_REF_MOD_2 = 0x0FB2;
	public static final int ISR_GET_REF_MOD_LEVEL = 0x0FB3;
	public static final int ISR_INC_REF_MOD_LEVEL = 0x0FB4;
	public static final int ISR_DEC_REF_MOD_LEVEL = 0x0FB5;
	public static final int ISR_SAVE_REF_MOD = 0x0FB6;

	/**
	 * KEYUP and DEKEY are message keys (0x0FB7 and 0x0FB8). They are not the status values
	 * KEYED_UP_STATUS and DEKEYED_STATUS further down.
	 */
	public static final int KEYUP = 0x0FB7;
	public static final int DEKEY = 0x0FB8;
	
	public static final int GET_DEVICE_KEYUP_STATUS = 0x0FB9;
	
	public static final int ISR_GET_PEND_VALUE = 0x0FBA;
	public static final int ISR_GET_UHSO_VALUE = 0x0FBB;
	public static final int ISR_GET_REF_STATUS = 0x0FBC;
	public static final int ISR_UHSO_WARM = 0x0FBD;
	public static final int ISR_INC_REF_UHSO = 0x0FBE;
	public static final int ISR_DEC_REF_UHSO = 0x0FBF;
	public static final int ISR_INC_REF_PEND = 0x0FC0;
	public static final int ISR_DEC_REF_PEND = 0x0FC1;
	public static final int ISR_5MHZ_AUTO_NET = 0x0FC2;
	public static final int ISR_10MHZ_AUTO_NET = 0x0FC3;
	public static final int ISR_SAVE_PEND_VALUE = 0x0FC4;
	public static final int ISR_SAVE_UHSO_VALUE = 0x0FC5;
	/**
	 * ISR_AUTO_NET_ABORT resumes at 0x0FC8, after the two XSM save values, so the ISR group fills
	 * 0x0FA0 to 0x0FC9 without reusing any number.
	 */
	public static final int ISR_AUTO_NET_ABORT = 0x0FC8;
	public static final int ISR_GET_REF_STATUS_ERROR = 0x0FC9;
	
	/**
	 * These are status values, 1 and 0, not message keys. Small numbers also recur elsewhere, for
	 * example SCREEN_GET_AGENT_STATE_KEY and CONFIGURATION_MODE are both 4, so compare each only
	 * against the field it belongs to. The key-up error response is 0x1068 (4200), outside the
	 * 0x0FA0 group.
	 */
	public static final int KEYED_UP_STATUS = 0x0001;
	public static final int DEKEYED_STATUS = 0x0000;
	public static final int ISR_ALIGNMENT_KEYUP_ERROR_RESPONSE = 0x1068;
	
	// Transmit metering

	// Set Tx metering
	public static final int START_EXCITER_METERING_KEY = 0x0FD3;
	/**
	 * Exciter metering keys run from 0x0FD3 (4051) to 0x0FEA.
	 */
	public static final int STOP_EXCITER_METERING_KEY = 0x0FD4;
	public static final int TX_REFLECTED_VOLTAGE_RESPONSE = 0x0FD5;
	public static final int TX_FORWARD_VOLTAGE_RESPONSE = 0x0FD6;
	public static final int POWER_CONTROL_VOLTAGE_RESPONSE = 0x0FD7;
	public static final int VCO_STEERING_LINE_VOLTAGE_RESPONSE = 0x0FD8;
	public static final int EXCITER_VOLTAGE_RESPONSE = 0x0FD9;

	//Set Transmit Metering constants
	public static final int REFERENCE_LEVEL_RESPONSE = 0x0FDA;
	public static final int INTERNAL_POWER_RESPONSE = 0x0FDB;
	public static final int EXTERNAL_POWER_RESPONSE= 0x0FDC;
	public static final int FINAL_PA_SIDEA_CURRENT_RESPONSE = 0x0FDD;
	public static final int FINAL_PA_SIDEB_CURRENT_RESPONSE = 0x0FDE;
	public static final int INTERMEDIATE_PA_CURRENT_RESPONSE = 0x0FDF;
	public static final int DRIVER_PA_CURRENT_RESPONSE = 0x0FE0;
	public static final int OMNI_CURRENT_VOLTAGE_RESPONSE = 0x0FE1;
	public static final int THERMISTOR_VOLTAGE_RESPONSE = 0x0FE2;
	public static final int INTERMEDIATE_PA_FORWARD_VOLTAGE_RESPONSE = 0x0FE3;
	public static final int DRIVER_PA_FORWARD_VOLTAGE_RESPONSE = 0x0FE4;
	public static final int FINAL_PA_FORWARD_VOLTAGE_RESPONSE = 0x0FE5;
	public static final int PA_28_VOLTAGE_RESPONSE = 0x0FE6;
	public static final int PA_142_VOLTAGE_RESPONSE = 0x0FE7;
	public static final int STATION_KEY_UP_KEY = 0x0FE8;
	public static final int STATION_DEKEY_KEY = 0x0FE9;
	public static final int STOP_METERING_SESSION = 0x0FEA;
	/**
	 * No constant here uses 0x0FEB, so SET_PA_ON_KEY starts at 0x0FEC after STOP_METERING_SESSION
	 * (0x0FEA).
	 */
	public static final int SET_PA_ON_KEY = 0x0FEC;
	public static final int SET_PA_OFF_KEY = 0x0FED;

	/**
	 * Receiver metering starts at 0x0FFA (4090). The stop key and the responses follow one by one
	 * up to 0x1005.
	 */
	public static final int START_RECEIVER_METERING_KEY = 0x0FFA;

	// Receiver metering constants
	public static final int STOP_RECEIVER_METERING_KEY = 0x0FFB;
	public static final int MAIN_POWER_SUPPLY_VOLTAGE_RESPONSE = 0x0FFC;
	public static final int REGULATED_10V_SUPPLY_RESPONSE = 0x0FFD;
	public static final int ANALOG_5V_SUPPLY_RESPONSE = 0x0FFE;
	public static final int STEERING_LINE_LEVEL_OSC1_RESPONSE = 0x0FFF;
	public static final int STEERING_LINE_LEVEL_OSC2_RESPONSE = 0x1000;
	public static final int RECEIVER_REFERENCE_LEVEL_RESPONSE = 0x1001;
	public static final int OSCILLATOR_LOCK_INDICATOR_RESPONSE = 0x1002;
	public static final int INJECTION_LEVEL_RESPONSE = 0x1003;
	public static final int PREAMP_BIAS_RESPONSE = 0x1004;
	public static final int AD_SELF_CHECK_RESPONSE = 0x1005;

	// Power supply metering constants
	public static final int START_POWER_SUPPLY_METERING_KEY = 0x100F;
	public static final int STOP_POWER_SUPPLY_METERING_KEY = 0x1010;
	public static final int POWER_28SUPPLY_RESPONSE = 0x1011;
	public static final int POWER_14SUPPLY_RESPONSE = 0x1012;
	public static final int POWER_5SUPPLY_RESPONSE = 0x1013;
	public static final int BATTERY_CHARGER_VOLTAGE_RESPONSE = 0x1014;
	public static final int BATTERY_TEMPERATURE_RESPONSE = 0x1015;
	public static final int HEATSINK_TEMPERATURE_RESPONSE = 0x1016;

	//allocated STX keys
	public static final int START_HSO_USHO_METERING_KEY = 0x1019;
	public static final int STOP_HSO_USHO_METERING_KEY = 0x101A;
	public static final int SUPPLY_142V_IN_RESPONSE = 0x101B;
	public static final int REGULATOR_10V_RESPONSE = 0x101C;
	public static final int SUPPLY_5V_IN_RESPONSE = 0x101D;
	public static final int OSC_REFERENCE_RESPONSE = 0x101E;
	public static final int OSC_STEERING_LINE_RESPONSE = 0x101F;
	public static final int OSC_FREQUENCY_RESPONSE = 0x1020;
	public static final int VTEMP_RT200_RESPONSE = 0x1021;
	/**
	 * The uppercase 0X prefix means the same as 0x in Java, so this value is 0x1022 (4130).
	 */
	public static final int REFERENCE_5MHZ_RESPONSE = 0X1022;

	/**
	 * These start the 5000 range (0x1388). The power supply shell keys follow at 0x1392 to 0x1394
	 * (5010 to 5012).
	 */
	public static final int GET_BATTERY_EQ = 0x1388;
	public static final int SET_BATTERY_EQ_ON = 0x1389;
	public static final int SET_BATTERY_EQ_OFF = 0x138A;

	// Power Supply Shell
	public static final int START_POWER_SUPPLY_MEASUREMENT_KEY = 0x1392;
	public static final int STOP_POWER_SUPPLY_MEASUREMENT_KEY = 0x1393;
	public static final int REFRESH_POWER_SUPPLY_MEASUREMENT_KEY = 0x1394;


	// ALLOCATED IN PTT, EOD, Supply voltage, LAN, INTREF
      /** Real Time status */
    public static final int START_TX_MEASUREMENT_KEY = 0x1395;
    public static final int STOP_TX_MEASUREMENT_KEY = 0x1396;
    public static final int REFRESH_TX_MEASUREMENT_KEY = 0x1397;
    public static final int INTREF_A_STATUS_RESPONSE = 0x1398;
  	public static final int INTREF_B_STATUS_RESPONSE = 0x1399;
  	public static final int LAN1_STATUS_RESPONSE = 0x139A;
  	public static final int LAN2_STATUS_RESPONSE = 0x139B;

  	 /** Receiver test */
    public static final int RECEIVER_TEST = 0x13EC;
    public static final int RECEIVER_TEST_RESPONSE = 0x13ED;
    public static final int RECEIVER_TEST_ERROR_RESPONSE = 0x13EE;


    /** Second slot activity responses */
    public static final int RECEIVER_ACTIVITY_SLOT2_RESPONSE = 0x13EF;
    public static final int TRANSMITTER_ACTIVITY_SLOT2_RESPONSE = 0x13F0;

    /**
     * The channel states are display text with capitals and spaces, so any text compared with them
     * must match exactly.
     */
    public static final String CHANNEL_ENABLED = "Enabled";
    public static final String CHANNEL_UNCONFIGURED = "Unconfigured";
    public static final String CHANNEL_USER_DISABLED = "User Disabled";
    /**
     * These are plain counts, not message keys, and unlike the keys they are written in decimal.
     */
    public static final int MAX_CHANNEL_CONVENTIONAL_SUBSYSTEM = 200;
    public static final int MAX_CHANNEL_NON_CONVENTIONAL_SUBSYSTEM = 30;
    public static final int MAX_SITE_CONTROLLERS_NUMBER = 2;

 // Common to LSS and ISR
    public static final int CSQ_GET_CHANNEL_BANDWIDTH = 0x1450;
  	public static final int CSQ_SET_CHANNEL_BANDWIDTH_125 = 0x1451;
  	public static final int CSQ_SET_CHANNEL_BANDWIDTH_25 = 0x1452;

  	public static final int CSQ_GET_RX_QUALIFIER = 0x1453;
  	public static final int CSQ_SET_RX_QUALIFIER_CSQ = 0x1454;
  	public static final int CSQ_SET_RX_QUALIFIER_ON = 0x1455;

  	public static final int CSQ_GET_THRESHOLD_LEVEL = 0x1456;
  	public static final int CSQ_SET_THRESHOLD_LEVEL = 0x1457;
  	public static final int CSQ_START_CARRIER_SQUELCH = 0x1458;
  	public static final int CSQ_SAVE_THRESHOLD_LEVEL = 0x1459;

  	/**
  	 * No constant here uses 0x145B, so SPKR_SET_VOLUME_RTL is 0x145C rather than the value right
  	 * after SPKR_SET_VOLUME_CSQ.
  	 */
  	public static final int SPKR_SET_VOLUME_CSQ = 0x145A;

  	public static final int SPKR_SET_VOLUME_RTL = 0x145C;
  	public static final int SPKR_SET_SQUELCH_CSQ = 0x145D;
  	public static final int SPKR_SET_SQUELCH_ON = 0x145E;
  	public static final int SPKR_SET_SQUELCH_RX = 0x145F;
  	public static final int SET_INTERCOM_STATE = 0x1460;

  	/**
  	 * CSQ_SET_RX_QUALIFIER_NORMAL (0x1461) and SET_RX_QUALIFIER_CSQ (0x1462) are different numbers
  	 * from CSQ_SET_RX_QUALIFIER_CSQ (0x1454), although some names differ only by the CSQ_ prefix.
  	 */
  	public static final int CSQ_SET_RX_QUALIFIER_NORMAL = 0x1461;
  	public static final int SET_RX_QUALIFIER_CSQ = 0x1462;
  	public static final int SET_RX_QUALIFIER_DB = 0x1463;
  	public static final int SET_RX_QUALIFIER_OPEN = 0X1464;
	/** Alignments */
	public static final int START_SINAD_MEASUREMENT	= 0x1465;
	public static final int STOP_SINAD_MEASUREMENT	= 0x1466;
	public static final int SINAD_REAL_TIME	= 0x1467;

	public static final int START_CSQ_STATE = 0x1468;
	public static final int STOP_CSQ_STATE = 0x1469;
	public static final int CSQ_STATE_REAL_TIME = 0x146A;


	/**
	 * For Wireline Shell
	 */
	public static final int WIRELINE_GET_WIRELINE_LEVELS = 0x14B4;

	/**
	 * Wireline keys start at 0x14B4 (5300). No constant uses 0x14B6, so the set keys begin at
	 * 0x14B7 and run to 0x14C1.
	 */
	public static final int WIRELINE_SAVE_WIRELINE_LEVELS = 0x14B5;

	public static final int WIRELINE_SET_WL_1KHZ = 0x14B7;
	public static final int WIRELINE_SET_WL_LO_BOOST = 0x14B8;
	public static final int WIRELINE_SET_WL_HI_BOOST = 0x14B9;
	public static final int WIRELINE_SET_WL_HI_BOOST_FREQ = 0x14BA;
	public static final int WIRELINE_SET_WL_STATUS_TONE = 0x14BB;
	public static final int WIRELINE_SET_WL_ALARM_TONE = 0x14BC;
	public static final int WIRELINE_SET_WL_LINE_1 = 0x14BD;
	public static final int WIRELINE_SET_WL_LINE_3 = 0x14BE;
	public static final int WIRELINE_SET_WL_SQUELCH = 0x14BF;
	public static final int WIRELINE_SET_WL_HYSTERESIS = 0x14C0;
	public static final int WIRELINE_SET_WL_ALIGNMENT = 0x14C1;

	/**
	 * The RX2 tone keys take 0x14C2 to 0x14C6, directly after the wireline set keys.
	 */
	public static final int WIRELINE_SET_RX2_TONES_1 = 0x14C2;
	public static final int WIRELINE_SET_RX2_TONES_LO = 0x14C3;
	public static final int WIRELINE_SET_RX2_TONES_HI = 0x14C4;
	public static final int WIRELINE_SET_RX2_TONES_STATUS = 0x14C5;
	public static final int WIRELINE_SET_RX2_TONES_OFF = 0x14C6;

	/**
	 * ALIGNMENT_GET_TX_FREQUENCY and ALIGNMENT_GET_RX_FREQUENCY (0x14C7 and 0x14C8) are distinct
	 * from MEASUREMENT_GET_TX_FREQUENCY and MEASUREMENT_GET_RX_FREQUENCY (0x08A3 and 0x08A4).
	 */
	public static final int ALIGNMENT_GET_TX_FREQUENCY = 0x14C7;
	public static final int ALIGNMENT_GET_RX_FREQUENCY = 0x14C8;

	/**
	 * For LM
	 */
	//real time status
	public static final int TX_PLDPL = 0x1518;
	/**
	 * The LM group starts at 0x1518 (5400). The values 0x151E to 0x1521 are not used by any
	 * constant here before GET_SCAN_STATE at 0x1522.
	 */
	public static final int RX_PLDPL = 0x1519;
	public static final int GET_CHANNEL_PERSONALITY = 0x151A;
	public static final int SET_CHANNEL_PERSONALITY = 0x151B;
	public static final int DIAGNOSTIC_MESSAGE = 0x151C;
	public static final int SET_DIAGNOSTIC_TYPE = 0x151D;

	public static final int GET_SCAN_STATE	= 0x1522;
	public static final int GET_SCAN_CHANNEL	= 0x1523;
	public static final int GET_TRANSMIT_SOURCE	= 0x1524;
	public static final int GET_SPEAKER_LEVEL = 0x1525;
	public static final int GET_INTERCOM_STATE = 0x1526;
	public static final int GET_MAIN_STANDBY	= 0x1527;
	public static final int OVERVOLTAGE_ALARM = 0X1529;
	public static final int STATION_ALARM = 0X152A;
	public static final int ANALOG_INFRASTRUCTURE_STATE = 0X152B;
	public static final int ANALOG_RX_QUAL = 0X152C;
	/**
	 * No constant uses 0x152D or 0x1531 to 0x1536, so later keys in this group are not
	 * consecutive.
	 */
	public static final int	SELECTIVE_ALARM = 0x152E;
	public static final int	CURRENT_TX_FREQ = 0X152F;
	public static final int	CURRENT_RX_FREQ = 0x1530;
	public static final int CURRENT_POWER_SUPPLY = 0X1537;
	public static final int SUBSCRIBER_ID = 0X1538;
	public static final int FAN_HOLDOVER_GET = 0X1539;
	public static final int FAN_HOLDOVER_SET = 0X153A;
	public static final int FAN_HOLDOVER_REAL_TIME = 0X153B;
	public static final int LINK_REPEATER_NUMBER = 0X153C;
	public static final int ZONE_CONTROLLER_LINK_STATE = 0X153D;
	public static final int SITE_CONTROLLER_REPEATER_NUMBER = 0x153E;
	public static final int IR_SITE_STATE = 0x153F ;
	public static final int IR_SITE_LAN_STATE = 0X1540 ;
	public static final int CONTROL_CHANNEL_REPEATER_NUMBER = 0x1541;
	// responses contained in the STATION COMMAND COMPLEX response
	public static final int STATION_COMMAND_GET_TX_PL = 0X154D;
	public static final int STATION_COMMAND_SET_TX_PL_ON = 0X154E;
	public static final int STATION_COMMAND_SET_TX_PL_OFF = 0X154F;
	public static final int STATION_COMMAND_SET_TRANSMIT_3TEST_TONES_OFF = 0X1550;
	public static final int STATION_COMMAND_SET_TRANSMIT_3TEST_TONES_ON = 0X1551;
	public static final int STATION_COMMAND_SET_1KHZ_TONE_ON = 0X1552;
	public static final int STATION_COMMAND_SET_1KHZ_TONE_OFF = 0X1553;
	public static final int STATION_COMMAND_SET_REPEAT_MODE_RK = 0X1554;
	public static final int STATION_COMMAND_SET_REPEAT_MODE_RS = 0X1555;
	public static final int STATION_COMMAND_SET_SELECTIVE_ALARMS_ON = 0X1556;
	public static final int STATION_COMMAND_SET_SELECTIVE_ALARMS_OFF = 0X1557;
	/**
	 * SITE_RESET_KEY, 0x1558 (5464), is the highest message key. Only EMPTY_MESSAGE, at 0xFFFF
	 * (65535), is larger. As an int, 0xFFFF is positive. A key held in a signed 16-bit short with
	 * all bits set reads as -1 and equals this constant only after masking with 0xFFFF.
	 */
	public static final int SITE_RESET_KEY = 0X1558;


	/** End LMs */
	public final static int EMPTY_MESSAGE = 0xFFFF;

}
