/*
 * Gathers the device layer's integer status and error codes as public static final int constants,
 * plus one static range test. Negative codes are either plain literals or a block offset minus a
 * small number, where the offsets are multiples of 64 * 1024, so related codes share a numeric
 * span. The positive codes 1 to 18 and 129 to 146 form a separate general range, which
 * isInGeneralErrorRange recognises. No state is held and no call order applies. Every field is a
 * compile-time constant, so other classes copy the values in, and a changed value reaches them
 * only when they are recompiled.
 */
package css.device.common.util;

/**
 * Callers compare codes by value, so names that share a number cannot be told apart;
 * UNABLE_TO_ESTABLISH_SNMP_CONNECTION and STATUS_REPORT_ERROR_START_RANG, for example, are the
 * same int.
 */
public class DeviceErrorCodes 
{
        /**
	 * Socket Creation Error
	 */
	public static final int SOCKET_CREATION_ERROR =-1;

	/**
	 * Invalid IPAddress error
	 */
	public static final int CSS_IP_ERROR = -2;

	/**
	 * Inport thread duplication error
	 * Occurs when an inport thread with  the same port number is negotiated.
	 */
	public static final int INPORT_THREAD_DUPLICATION_ERROR = -3;

	/**
	 * Inport Creation error
	 */
	public static final int INPORT_CREATION_ERROR = -4;

	/**
	 * Thread not monitor owner error.
	 */
	public static final int THREAD_NOT_MONITOR_OWNER_ERROR = -5;

	/**
	 * Port not found error
	 */
	public static final int PORT_NOT_FOUND_ERROR = -6;


	/**
	 * No value in name array.
	 */
	public static final int NO_VALUE_IN_NAME_ARRAY = -7;

	/**
	 * Send name array does not match
	 */
	public static final int SEND_NAME_ARRAY_DOESNOT_MATCH = -8;

	/**
	 * Unable to convert to byte
	 */
	public static final int UNABLE_TO_CONVERT_TO_BYTE = -9;

	/**
	 * Datagram is null.
	 */
	public static final int DATAGRAM_IS_NULL = -10;

	/**
	 * Receive name array does not match.
	 */
	public static final int RECEIVE_NAME_ARRAY_DOESNOT_MATCH = -11;

	/**
	 * Incorrect protocol version.
	 */
	public static final int INCORRECT_PROTOCOL_VERSION = -12;

	/**
	 * Incorrect session version
	 */
	public static final int INCORRECT_SESSION_VERSION = -13;

	/**
	 * Unknown session name
	 */
	public static final int UNKNOWN_SESSION_NAME = -14;

	/**
	 * No response from device
	 */
	public static final int NO_RESPONSE_FROM_DEVICE = -15;

	/**
	 * No Keep Alive
	 */
	public static final int NO_KEEP_ALIVE = -16;

	/**
	 * General Inport Error
	 */
	public static final int GENERAL_INPORT_ERROR = -17;

	/**
	 * General Inport IO Error
	 */
	public static final int GENERAL_INPORT_IO_ERROR = -18;

	/**
	 * Unknown Host
	 */
	public static final int UNKNOWN_HOST = -19;

	/**
	 * Port Entry Not Found
	 */
	public static final int PORT_ENTRY_NOT_FOUND = -20;

	/**
	 * This error applies to an invalid real time data being displayed
	 */
	public static final int INVALID_REAL_TIME_DATA = -21;
	
	/**
	 * This continues the plain negative series at -22; the next code in the series,
	 * RESETTING_DEVICE, jumps to -40, so no constant in this series takes -23 to -39.
	 */
	public static final int ROW_NOT_AVAILABLE_FOR_TRANSLATIONINFO = -22;
	/**
	 * Resetting device
	 */
	public static final int RESETTING_DEVICE = -40;
	
	/**
	 * Returns true only for a non-null value from 1 to 18 or from 129 to 146, which are the spans
	 * holding the OLD_ codes and their later counterparts; every negative code in this class
	 * returns false. The test is by span rather than by declared constant, so 13, 14 and 15 return
	 * true although no constant here takes those values.
	 */
	public static boolean isInGeneralErrorRange(Integer val)
	{
		// A null Integer gives false here; without this check, unboxing it for the comparisons
		// below would throw a NullPointerException.
		if(null != val)
		{
			// Because | binds tighter than &&, this parses as val <= 146 && (val >= 129 | val <=
			// 18) && val >= 1, which still yields the two spans. 130 passes all three parts, 20
			// fails the middle part, and 0 passes the middle part but fails val >= 1. The single |
			// evaluates both sides, which changes nothing here because neither side has side
			// effects.
			return ((val <= 146) && (val >= 129)| (val <= 18) && (val >= 1));
		}
		else
			return false;
	}
	
/**************************************************************
	Error range from 1 to 20 refers to General Agent error.
*****************************************************************/	
	
	/**
	 * START FAILED
	 */
	public static final int OLD_START_FAILURE = 1;
	/**
	 * STOP FAILED
	 */
	public static final int OLD_STOP_FAILURE = 2;
	/**
	 * Get Failed
	 */
	public static final int OLD_GET_FAILURE = 3;
	/**
	 * Service mode only
	 */
	public static final int OLD_SERVICE_MODE_ONLY = 4;
	/**
	 * Too many sessions
	 */
	public static final int OLD_TOO_MANY_SESSIONS = 5;
	/**
	 * PA FAIL
	 */
	public static final int OLD_PA_FAIL = 6;
	/**
	 * APP ALREADY RUNNING
	 */
	public static final int OLD_APP_ALREADY_RUNNING = 7;
	/**
	 * NON EXISTING APP
	 */
	public static final int OLD_NON_EXISTING_APP = 8;
	/**
	 * SESSION FOR COMMAND DOESNT EXIST
	 */
	public static final int OLD_SESSION_FOR_COMMAND_NOT_EXIST = 9;
	/**
	 * NUM OF CCS EXCEEDED
	 */
	public static final int OLD_NUM_OF_CSS_EXCEEDED = 10;  
	/**
	 * INVALID MODE
	 */
	public static final int OLD_INVALID_MODE = 11; 
	/**
	 * INVALID CHANNEL NUMBER
	 */
	public static final int OLD_INVALID_CHAN_NUM = 12; 
	/**
	 * SET TX RX STATE NOT SUCCESSFUL
	 */
	public static final int OLD_SET_TX_RX_STATE_NOT_SUCC = 16;    
	/**
	 * STATION POWER ERR DURING ALIGNMENT
	 */
	public static final int OLD_STATION_POWER_ERROR_DURING_ALGN = 17;
	/**
	 * LAUNCH TIME OFFSET NOT APPLICABLE
	 */
	public static final int OLD_LANCHTIME_OFFSET_NOT_APPLIC = 18;   

	
	/**
	 * START FAILED
	 */
	public static final int START_FAILURE = 129;
	/**
	 * STOP FAILED
	 */
	public static final int STOP_FAILURE = 130;
	/**
	 * Get Failed
	 */
	public static final int GET_FAILURE = 131;
	/**
	 * Service mode only
	 */
	public static final int SERVICE_MODE_ONLY = 132;
	/**
	 * Too many sessions
	 */
	public static final int TOO_MANY_SESSIONS = 133;
	/**
	 * PA FAIL
	 */
	public static final int PA_FAIL = 134;
	/**
	 * APP ALREADY RUNNING
	 */
	public static final int APP_ALREADY_RUNNING = 135;
	/**
	 * NON EXISTING APP
	 */
	public static final int NON_EXISTING_APP = 136;

	
	/**
	 * SESSION FOR COMMAND DOESNT EXIST
	 */
	public static final int SESSION_FOR_COMMAND_NOT_EXIST = 137;
	/**
	 * NUM OF CCS EXCEEDED
	 */
	public static final int NUM_OF_CSS_EXCEEDED = 138;  
	/**
	 * INVALID MODE
	 */
	public static final int INVALID_MODE = 139; 
	/**
	 * INVALID CHANNEL NUMBER
	 */
	public static final int INVALID_CHAN_NUM = 140; 
	/**
	 * SET TX RX STATE NOT SUCCESSFUL
	 */
	public static final int SET_TX_RX_STATE_NOT_SUCC = 141;    
	/**
	 * STATION POWER ERR DURING ALIGNMENT
	 */
	public static final int STATION_POWER_ERROR_DURING_ALGN = 142;
	/**
	 * LAUNCH TIME OFFSET NOT APPLICABLE
	 */
	public static final int LANCHTIME_OFFSET_NOT_APPLIC = 143;   
	
	
	/**
	 * Codes 144 to 146 have no OLD_ counterpart. OLD_ codes 1 to 12 pair with 129 to 140 (old plus
	 * 128), while OLD_ 16, 17 and 18 pair with 141, 142 and 143, so no single offset converts
	 * between the old and new forms.
	 */
	public static final int RSSI_CANNOT_BE_STARTED = 144;   

	/**
	 * This lies inside the upper general span, so isInGeneralErrorRange returns true for 145.
	 */
	public static final int RSSI_CANNOT_BE_STOPPED = 145;  
	
	/**
	 * 146 is the upper bound accepted by isInGeneralErrorRange; a new general code above it would
	 * return false unless the literal 146 in that method is raised as well.
	 */
	public static final int CHANNEL_IS_NOT_CONFIGURED = 146;  
	
	
        /**
         * Base of the command-protocol block: -1 * 256 * 1024 = -262144, which equals -4 * 64 *
         * 1024 and so fits the 65536-wide spacing of the later block offsets. The codes built from
         * it subtract between 16 and 43 from this base.
         */
        public static final int CMD_PROT_ERROR_BLOCK_OFFSET = -1 * 256 * 1024; 
	
	/**
	 * Error Range for Status Report feature. 
	 */
	public static final int STATUS_REPORT_ERROR_START_RANG        = CMD_PROT_ERROR_BLOCK_OFFSET - 22;
	/**
	 * The status report span runs from START (-262144 - 22 = -262166) down to END (-262144 - 38 =
	 * -262182). START is the larger number, so a membership test must read END <= code <= START.
	 * Both ends also serve as codes: UNABLE_TO_ESTABLISH_SNMP_CONNECTION equals START and
	 * UNABLE_TO_PROCESS_REQUEST equals END.
	 */
	public static final int STATUS_REPORT_ERROR_END_RANG          = CMD_PROT_ERROR_BLOCK_OFFSET - 38;

	/**
	 * Unable to establish SNMP connection
	 */
	public  static final int UNABLE_TO_ESTABLISH_SNMP_CONNECTION        = STATUS_REPORT_ERROR_START_RANG;

	/**
	 * Internal Error - Protocol not known
	 */
	public  static final int ENTERNAL_ERROR_PROTOCOL_INFO_UKNOWN        = CMD_PROT_ERROR_BLOCK_OFFSET - 23;



	/**
	 * Device Errorlog Protocol Unknown
	 */
	public  static final int DEVICE_ERRORLOG_PROTOCOL_UNKNOWN           = CMD_PROT_ERROR_BLOCK_OFFSET - 24;


	/**
	 * Device Error Log File Not Supported
	 */
	public  static final int DEVICE_ERRORLOG_FIEL_NOT_SUPPORTED         = CMD_PROT_ERROR_BLOCK_OFFSET - 25;



	/**
	 * Device In Failure Mode
	 */
	public  static final int DEVICE_IN_FAILURE_MODE                     = CMD_PROT_ERROR_BLOCK_OFFSET - 26;



	/**
	 * Device Agent In State BUILD COMPLETE
	 */
	public  static final int DEVICE_AGENT_STATE_BUILDCOMPLETE           = CMD_PROT_ERROR_BLOCK_OFFSET - 27;


	/**
	 * Failure while transferring TRANSFER_FILE_CMD or FILE_TRANSFER_START_CMD
	 */
	public  static final int DEVICE_TRASFER_CMD_FAILED                  = CMD_PROT_ERROR_BLOCK_OFFSET - 28;


	/**
	 * Device Busy Stater Error
	 */
	public  static final int DEVICE_BUSY_STATE_ERROR                    = CMD_PROT_ERROR_BLOCK_OFFSET - 29;


	/**
	 * Unable to parse the file.
	 */
	public  static final int UNABLE_TO_PARSE_FILE                       = CMD_PROT_ERROR_BLOCK_OFFSET - 30;


	/**
	 * Unable to se tdevice to Idle.
	 */
	public  static final int UNABLE_TO_SET_DEVICE_TO_IDLE               = CMD_PROT_ERROR_BLOCK_OFFSET - 31;


	/**
	 * Unable to transfer file
	 */
	public  static final int UNABLE_TO_TRANSFER_FILE_FTP_ERROR          = CMD_PROT_ERROR_BLOCK_OFFSET - 32;


	/**
	 * Failure while getting status report
	 */
	public  static final int INTERNAL_ERROR_FAIL_TO_GET_REPORT          = CMD_PROT_ERROR_BLOCK_OFFSET - 33;



	/**
	 * Device in BUILD Commnad Failed
	 */
	public  static final int DEVICE_BUILD_CMD_FAILED                    = CMD_PROT_ERROR_BLOCK_OFFSET - 34;


	/**
	 * Agent in unknown state 
	 */
	public  static final int AGENT_IN_UNKNOWN_STATE                     = CMD_PROT_ERROR_BLOCK_OFFSET - 35;


	/**
	 * Unable to save log file
	 */
	public  static final int UNABLE_TO_SAVE_LOG_FILE                    = CMD_PROT_ERROR_BLOCK_OFFSET - 36;


	/**
	 * Unable to establish connection to process request
	 */
	public  static final int UNABLE_TO_ESTABLISH_CONNECTION_TO_PROCESS_REQUEST = CMD_PROT_ERROR_BLOCK_OFFSET - 37;

	
	/**
	 * Unable to process request
	 */
	public  static final int UNABLE_TO_PROCESS_REQUEST                  = STATUS_REPORT_ERROR_END_RANG;

	/**
	 * -262144 - 40 = -262184, just below the status report span (-262166 to -262182), so a span
	 * test on those bounds does not count it.
	 */
	public static final int DEVICE_RESET_STATUS = CMD_PROT_ERROR_BLOCK_OFFSET - 40;
	
	/**
	 * -262144 - 41 = -262185. The CM block has its own pair, UNABLE_TO_SAVE_CM_READ_ONLY and
	 * UNABLE_TO_SAVE_CM_HIDDEN, with different numbers, so the pairs are not interchangeable.
	 */
	public static final int UNABLE_TO_SAVE_READ_ONLY = CMD_PROT_ERROR_BLOCK_OFFSET - 41;

	/**
	 * -262144 - 42 = -262186; TRAP_REGISTRATION_FAILURE_DUE_PORT_RESERV takes the next offset,
	 * -43, and is the lowest code in this block.
	 */
	public static final int UNABLE_TO_SAVE_HIDDEN    = CMD_PROT_ERROR_BLOCK_OFFSET - 42;	
		
	/**
	 * TRAP registration failure due to the port is already reserved
	 */
	public static final int TRAP_REGISTRATION_FAILURE_DUE_PORT_RESERV = CMD_PROT_ERROR_BLOCK_OFFSET - 43;

	
/******************************************************************************************/	
	
	/**
	 * LSS Error Block Offset
	 */
	public  static final int LSS_ERROR_BLOCK_OFFSET = -5 * 64 * 1024; 

	/**
	 * Calibration In Progess
	 * PROGRESS/COMPLETE/ERROR - General Errors
	 */
	public  static final int CALIBRATION_INPROGRESS = LSS_ERROR_BLOCK_OFFSET + 0;

	/**
	 * Calibration Complete
	 */
	public  static final int CALIBRATION_COMPLETE                   = LSS_ERROR_BLOCK_OFFSET - 1;


	/**
	 *  Unable to perform calibration
	 */
	public  static final int UNABLE_TO_PERFORM_CALIBRATION          = LSS_ERROR_BLOCK_OFFSET - 2;


	/**
	 *  CHANGE MODE - General Errors
	 */

	/**
	 * Change Mode Request
	 * ACK/NAK - General Errors
	 */
	public  static final int CHANGE_MODE_REQUEST                    = LSS_ERROR_BLOCK_OFFSET - 3;


	/**
	 * Unable to change mode
	 */
	public  static final int UNABLE_TO_CHANGE_MODE                  = LSS_ERROR_BLOCK_OFFSET - 4;


	/**
	 * Unmodulated signal input out of range
	 */
	public  static final int UNMODULATED_SIGNAL_INPUT_OUT_OF_RANGE  = LSS_ERROR_BLOCK_OFFSET - 5;


	/**
	 * Launch time offset out of range
	 */
	public  static final int LAUNCH_TIME_OFFSET_OUT_OF_RANGE        = LSS_ERROR_BLOCK_OFFSET - 6;


	/**
	 * Unable to establish connection
	 */
	public  static final int UNABLE_TO_ESTABLISH_CONNECTION         = LSS_ERROR_BLOCK_OFFSET - 20;


	/**
	 * Unable to update test pattern button
	 */
	public  static final int UNABLE_TO_UPDATE_TESTPATTERN_BUTTON    = LSS_ERROR_BLOCK_OFFSET - 9;


	/**
	 * LSS codes are not declared in numeric order. This one is -327680 - 10 = -327690, its
	 * neighbours above use -20 and -9, and -8, -13 and -21 appear further down. Read the whole
	 * block before picking a free offset.
	 */
	public static final int UNABLE_TO_GET_TRANSMITTER_FREQUENCY     = LSS_ERROR_BLOCK_OFFSET - 10;



	/**
	 * Unable to get receive frequency
	 */
	public  static final int UNABLE_TO_GET_RECEIVER_FREQUENCY       = LSS_ERROR_BLOCK_OFFSET - 11;



	/**
	 * Unable to get mode
	 */
	public  static final int UNABLE_TO_GET_MODE                     = LSS_ERROR_BLOCK_OFFSET - 12;




	/**
	 * Transmitter is not idle
	 */
	public  static final int TRANSMITTER_IS_NOT_IDLE                = LSS_ERROR_BLOCK_OFFSET - 14;





	/**
	 * Transmitter is inhibited
	 */
	public  static final int TRANSMITTER_IS_INHIBITED               = LSS_ERROR_BLOCK_OFFSET - 15;




	/**
	 * Hardware failure error
	 */
	public  static final int HARDWARE_FAILURE_ERROR                 = LSS_ERROR_BLOCK_OFFSET - 16;



	/**
	 * PA alignment in progress
	 */
	public  static final int PA_ALIGNMENT_IN_PROGRESS               = LSS_ERROR_BLOCK_OFFSET - 17;




	/**
	 * PA alignment successful
	 */
	public  static final int PA_ALIGNMENT_SUCCESSFULL               = LSS_ERROR_BLOCK_OFFSET - 18;



	/**
	 * PA alignment timed out
	 */
	public  static final int PA_ALIGNMENT_TIMED_OUT                 = LSS_ERROR_BLOCK_OFFSET - 19;



	/**
	 * Unable to get simulcast delay
	 */
	public  static final int UNABLE_TO_GET_SIMULCAST_DELAY          = LSS_ERROR_BLOCK_OFFSET - 8;

	
	/**
	 * Unable to get analog simulcast delay
	 */
	public  static final int UNABLE_TO_GET_ANALOG_SIMULCAST_DELAY          = LSS_ERROR_BLOCK_OFFSET - 184;
        
	
	/**
	 * Unable to set simulcast delay
	 */
	public  static final int UNABLE_TO_SET_SIMULCAST_DELAY          = LSS_ERROR_BLOCK_OFFSET - 13;



	/**
	 * Unable to set analog simulcast delay
	 */
	public  static final int UNABLE_TO_SET_ANALOG_SIMULCAST_DELAY  = LSS_ERROR_BLOCK_OFFSET - 21;

	
	/**
	 * SAC codes are literals rather than offsets. -400000 lies inside the 65536-wide span that
	 * starts at CM_ERROR_BLOCK_OFFSET (-393216 down to -458751), below the lowest CM code, -393216
	 * - 207 = -393423, so the two groups do not overlap.
	 */
	public  static final int SAC_UNABLE_TO_GET_OXO_STATUS = -400000;
	
	/**
	 * Each SAC code is one below the previous one, from -400000 down to -400006.
	 */
	public  static final int SAC_UNABLE_TO_GET_OXO_VALUE = -400001;

	public  static final int SAC_OXO_STATUS_NOT_OPERATIONAL = -400002;
	
	public  static final int SAC_OXO_STATUS_NOT_PRESENT = -400003;
	
	public  static final int SAC_OXO_UNABLE_TO_GET_TX_FREQ = -400004;
	
	public  static final int SAC_OXO_UNABLE_TO_GET_HW_TYPE = -400005;
	
	/**
	 * At -400006 this is the lowest SAC code. The SSC block has UNABLE_TO_UPDATE_REF_OSC_VALUE at
	 * -458752 - 109 = -458861, so the similar names carry different numbers.
	 */
	public  static final int SAC_OXO_UNABLE_TO_UPDATE_REF_OSC_VALUE = -400006;

	
	/**
	 * Unable to update transmitter button
	 */
	public  static final int UNABLE_TO_UPDATE_TRANSMITTER_BUTTON    = LSS_ERROR_BLOCK_OFFSET - 50;



	/**
	 * Unable to update receiver button
	 */
	public  static final int UNABLE_TO_UPDATE_RECEIVER_BUTTON       = LSS_ERROR_BLOCK_OFFSET - 51;



	/**
	 * Unable to get date and time
	 */
	public  static final int UNABLE_TO_GET_DATE_AND_TIME            = LSS_ERROR_BLOCK_OFFSET - 52;



	/**
	 * Unable to reset station
	 */
	public  static final int UNABLE_TO_RESET_STATION                = LSS_ERROR_BLOCK_OFFSET - 53;



	/**
	 * Transmitter test in progress
	 */
	public  static final int TRANSMITTER_TEST_IN_PROGRESS           = LSS_ERROR_BLOCK_OFFSET - 54;



	/**
	 * Transmitter test successful
	 */
	public  static final int TRANSMITTER_TEST_SUCCESSFUL            = LSS_ERROR_BLOCK_OFFSET - 55;



	/**
	 * Transmitter test failed
	 */
	public  static final int TRANSMITTER_TEST_FAILED                = LSS_ERROR_BLOCK_OFFSET - 56;

	
	/**
	 * LSS offsets -150 to -183 (-327830 to -327863) form one run in which only -174 is skipped.
	 * UNABLE_TO_GET_ANALOG_SIMULCAST_DELAY, declared earlier, takes the next offset, -184.
	 */
	public   static final int START_MEASUREMENT_SESSION_ERROR = LSS_ERROR_BLOCK_OFFSET - 150;
	public   static final int START_TX_METERING_ERROR = LSS_ERROR_BLOCK_OFFSET - 151;
	public   static final int STOP_TX_METERING_ERROR = LSS_ERROR_BLOCK_OFFSET - 152;
	public   static final int STOP_MEASUREMENT_SESSION_ERROR = LSS_ERROR_BLOCK_OFFSET - 153;
	public   static final int TRANSMITTER_TEST_INTERRUPTED = LSS_ERROR_BLOCK_OFFSET - 154;
	public   static final int TRANSMITTER_TEST_NOT_EXECUTED = LSS_ERROR_BLOCK_OFFSET - 155;
	/**
	 * -327680 - 156 = -327836, not equal to TRANSMITTER_IS_INHIBITED (-327680 - 15 = -327695). The
	 * two names differ only by IS, so check which one a device reply is matched against.
	 */
	public   static final int TRANSMITTER_INHIBITED = LSS_ERROR_BLOCK_OFFSET - 156;	
	public   static final int DFB_ENABLED = LSS_ERROR_BLOCK_OFFSET - 157;	
	public   static final int LSS_IN_SERVICE_MODE = LSS_ERROR_BLOCK_OFFSET - 158;
	public   static final int TRNSMITTER_TEST_ALREADY_RUNNING = LSS_ERROR_BLOCK_OFFSET - 159;
	public   static final int UNABLE_TO_COMM_MODE_PROBLEM = LSS_ERROR_BLOCK_OFFSET - 160;
	/**
	 * Starting RSSI has three separate codes: this one (-327841), RSSI_CANNOT_BE_STARTED (144, in
	 * the general range) and UNABLE_TO_START_RSSI_MEASUREMENT in the QUANTAR_ERROR_BLOCK_OFFSET
	 * block. A comparison against one of them misses the other two.
	 */
	public   static final int UNABLE_TO_START_RSSI =  LSS_ERROR_BLOCK_OFFSET - 161;
	public   static final int UNABLE_TO_STOP_RSSI =  LSS_ERROR_BLOCK_OFFSET - 162;
	public   static final int UNABLE_TO_START_BER =  LSS_ERROR_BLOCK_OFFSET - 163;
	public   static final int UNABLE_TO_STOP_BER =  LSS_ERROR_BLOCK_OFFSET - 164;
	public   static final int PATTERN_TEST_NOT_SUPPORTED = LSS_ERROR_BLOCK_OFFSET - 165;
	public   static final int UNABLE_TO_COMM_PATT_NOT_INITIATED = LSS_ERROR_BLOCK_OFFSET - 166;
	public   static final int UNABLE_TO_START_TEST_PATTERN = LSS_ERROR_BLOCK_OFFSET - 167;
	public   static final int TEST_PATTERN_RUNNING = LSS_ERROR_BLOCK_OFFSET - 168;
	public   static final int UNABLE_TO_STOP_TEST_PATTERN = LSS_ERROR_BLOCK_OFFSET - 169;
	public   static final int TX_DISABLED = LSS_ERROR_BLOCK_OFFSET - 170;
	public   static final int TX_FAILED = LSS_ERROR_BLOCK_OFFSET - 171;
	public   static final int INVALID_TEST_PATTERN_REQ = LSS_ERROR_BLOCK_OFFSET - 172;
	public   static final int UNKNOWN_TX_STATE = LSS_ERROR_BLOCK_OFFSET - 173;
	/**
	 * Offset -175 follows UNKNOWN_TX_STATE at -173 directly, so no constant takes -174.
	 */
	public   static final int UNABLE_TO_GET_DEVICE_MODE = LSS_ERROR_BLOCK_OFFSET - 175;
	public   static final int RESET_REQUIRED_YES_NO = LSS_ERROR_BLOCK_OFFSET - 176;
	public   static final int UNABLE_TO_CHANGE_OP_MODE = LSS_ERROR_BLOCK_OFFSET - 177;
	public   static final int TEST_RUNNING = LSS_ERROR_BLOCK_OFFSET - 178;
	public   static final int UNABLE_TO_START_LOG_CANNOT_WRITE = LSS_ERROR_BLOCK_OFFSET - 179;
	public   static final int UNABLE_TO_START_LOG = LSS_ERROR_BLOCK_OFFSET - 180;
	public   static final int TRANSMITTER_TEST_UNKNOWN_ERROR = LSS_ERROR_BLOCK_OFFSET - 181;
	public   static final int TRANSMITTER_FUNCTIONS_NOT_SUPPORTED = LSS_ERROR_BLOCK_OFFSET - 182;
	public   static final int UNABLE_TO_READ_TDMA_MODE = LSS_ERROR_BLOCK_OFFSET - 183;

	/**
	 * -327680 - 250 = -327930. The VLAN codes start a separate run well below the -150 to -184
	 * group, leaving -185 to -249 free in this block.
	 */
	public   static final int UNABLE_TO_SET_VLAN_NUMBER = LSS_ERROR_BLOCK_OFFSET - 250;
	public   static final int UNABLE_TO_GET_VLAN_NUMBER = LSS_ERROR_BLOCK_OFFSET - 251;
	public   static final int VLAN_NUMBER_OUT_OF_RANGE = LSS_ERROR_BLOCK_OFFSET - 252;
	
	/**
	 * -6 * 64 * 1024 = -393216, one 65536 step below LSS_ERROR_BLOCK_OFFSET (-327680). CM codes
	 * subtract between 0 and 207 from it.
	 */
	public   static final int  CM_ERROR_BLOCK_OFFSET = -6 * 64 * 1024; 


	/**
	 * Delays out of range
	 */
	public  static final int DELAYS_OUT_OF_RANGE                   = CM_ERROR_BLOCK_OFFSET;




	/**
	 * Pipe commnadcation error
	 */
	public  static final int PIPE_COMMUNICATION_ERROR              = CM_ERROR_BLOCK_OFFSET - 1;


	/**
	 * Window closing error
	 */
	public  static final int WINDOW_CLOSING_ERROR                  = CM_ERROR_BLOCK_OFFSET - 2;


	/**
	 * FORCE VOTE command error
	 */
	public  static final int FORCE_VOTE_COMMAND_ERROR              = CM_ERROR_BLOCK_OFFSET - 3;


	/**
	 * DISABLE VOTE command error
	 */
	public  static final int DISABLE_VOTE_COMMAND_ERROR            = CM_ERROR_BLOCK_OFFSET - 4;


	/**
	 * GET LINK DELAY command error
	 */
	public  static final int GET_LINK_DELAY_COMMAND_ERROR          = CM_ERROR_BLOCK_OFFSET - 5;


	/**
	 * LOCAL CONTROL command error
	 */
	public  static final int LOCAL_CONTROL_COMMAND_ERROR           = CM_ERROR_BLOCK_OFFSET - 6;


	/**
	 * GET REAL TIME STATUS command error
	 */
	public  static final int REAL_TIME_STATUS_COMMAND_ERROR        = CM_ERROR_BLOCK_OFFSET - 7;



	/**
	 * Real time status session error
	 */
	public  static final int REAL_TIME_STATUS_SESSION_ERROR        = CM_ERROR_BLOCK_OFFSET - 8;



	/**
	 * NOT ALL LINK DELAYS ARE DEFINED
	 */
	public  static final int NOT_ALL_LINK_DELAYS_DEFINED           = CM_ERROR_BLOCK_OFFSET - 9;



	/**
	 * LINK DELAY SAVED
	 */
	public  static final int LINK_DELAYS_SAVED                     = CM_ERROR_BLOCK_OFFSET - 10;




	/**
	 * CONFIGURARION PARAMS NOT LOADED
	 */
	public  static final int CONFIG_PARAMS_NOT_LOADED              = CM_ERROR_BLOCK_OFFSET - 11;


	/**
	 * After the run from 0 to -11, CM codes resume at -50 (-393266); no constant in this block
	 * takes -12 to -49.
	 */
	public static final int DO_U_WANT_TO_QUIT = CM_ERROR_BLOCK_OFFSET - 50;
	
	public static final int ALIGNMENT_COMPLETE = CM_ERROR_BLOCK_OFFSET - 51;
	
	public static final int ALIGNMENT_FAILED = CM_ERROR_BLOCK_OFFSET - 52;
	
	/**
	 * Battery equalization codes exist in two places: the CM block (-53, -58, -59, -60) and the
	 * literals -620300 to -620303 further down. BATTERY_EQUALIZATION_ON_FAILED (-620301) and
	 * CM_BATTERY_EQUALIZATION_ON_FAILED (-393216 - 58 = -393274) are different numbers.
	 */
	public static final int BATTERY_EQUALIZATION_FAILED = CM_ERROR_BLOCK_OFFSET - 53;
	
	public static final int ALIGNMENT_IS_IN_PROGRESS = CM_ERROR_BLOCK_OFFSET - 54;
	
	public static final int UNABLE_TO_CONNECT_TO_DEVICE    = CM_ERROR_BLOCK_OFFSET - 55;
	
	public static final int UNABLE_TO_GET_BATTERY_STATE =CM_ERROR_BLOCK_OFFSET - 56;
	
	/**
	 * -393216 - 57 = -393273, not the same value as UNABLE_TO_GET_BATTERY_STATUS (-620300) or
	 * UNABLE_TO_GET_BATTERY_STATE (-393272).
	 */
	public static final int CM_UNABLE_TO_GET_BATTERY_STATUS = CM_ERROR_BLOCK_OFFSET - 57;	

	public static final int CM_BATTERY_EQUALIZATION_ON_FAILED = CM_ERROR_BLOCK_OFFSET - 58;

	public static final int CM_BATTERY_EQUALIZATION_OFF_FAILED = CM_ERROR_BLOCK_OFFSET - 59;
	
	public static final int CM_UNABLE_TO_PROCEED_BATTERY_EQUALIZATION = CM_ERROR_BLOCK_OFFSET - 60;
        
        /**
         * -393216 - 100 = -393316. The fan and session codes take -100 to -103, and the next code
         * uses -105.
         */
        public static final int CM_START_MEASUREMENT_SESSION_ERROR   = CM_ERROR_BLOCK_OFFSET - 100;
	
        public static final int FAN_ON_ERROR   = CM_ERROR_BLOCK_OFFSET - 101;
	
        public static final int FAN_AUTO_ERROR   = CM_ERROR_BLOCK_OFFSET - 102;
        
        public static final int CM_STOP_MEASUREMENT_SESSION_ERROR   = CM_ERROR_BLOCK_OFFSET - 103;	

	/**
	 * Offset -105 (-393321). The LSS block has a separate UNABLE_TO_START_TEST_PATTERN at -327680
	 * - 167 = -327847.
	 */
	public static final int UNABLE_TO_START_TEST_PATTERN_BUTTON = CM_ERROR_BLOCK_OFFSET - 105;
	
	public static final int UNABLE_TO_STOP_TEST_PATTERN_BUTTON = CM_ERROR_BLOCK_OFFSET - 106;
	
	public static final int UNABLE_TO_ENABLE_COMPARATOR  = CM_ERROR_BLOCK_OFFSET - 107;
	
	public static final int UNABLE_TO_DISABLE_COMPARATOR = CM_ERROR_BLOCK_OFFSET - 108;
	
	public static final int UNABLE_TO_GET_COMPARATOR_STATE = CM_ERROR_BLOCK_OFFSET - 109;	
	
	/**
	 * Offset -110 (-393326), distinct from CONFIG_PARAMS_NOT_LOADED at offset -11 (-393227).
	 */
	public static final int FAN_CONFIG_PARAMS_NOT_LOADED              = CM_ERROR_BLOCK_OFFSET - 110;
	
	/**
	 * -393216 - 150 = -393366. Registration failures get a different number in each area:
	 * SSC_REGISTRATION_FAILURE is -458752 and ISC_REGISTRATION_FAILURE is -458752 - 13.
	 */
	public static final int CM_REGISTRATION_FAILURE              = CM_ERROR_BLOCK_OFFSET - 150;

	public static final int CM_DEREGISTRATION_FAILURE              = CM_ERROR_BLOCK_OFFSET - 151;

	public static final int GET_ERROR_FOR_CM_PARAMS  = CM_ERROR_BLOCK_OFFSET - 152;
	
	public static final int GET_ERROR_FOR_CC_PARAMS  = CM_ERROR_BLOCK_OFFSET - 153;
	
	public static final int GET_ERROR_FOR_PS_PARAMS  = CM_ERROR_BLOCK_OFFSET - 154;
	
	public static final int GET_ERROR_FOR_WL_PARAMS  = CM_ERROR_BLOCK_OFFSET - 155;
	
	public static final int GET_ERROR_FOR_SS_PARAMS  = CM_ERROR_BLOCK_OFFSET - 156;		
	
	public static final int UNABLE_TO_START_CM_LOG_CANNOT_WRITE = CM_ERROR_BLOCK_OFFSET - 157;

	public static final int UNABLE_TO_START_CM_LOG = CM_ERROR_BLOCK_OFFSET - 158;

	/**
	 * -393216 - 159 = -393375, distinct from LOG_CLOSE_CONFIRMATION in the SSC block (-458752 - 12
	 * = -458764).
	 */
	public static final int CM_LOG_CLOSE_CONFIRMATION = CM_ERROR_BLOCK_OFFSET - 159;

	public static final int UNABLE_TO_SAVE_CM_HIDDEN = CM_ERROR_BLOCK_OFFSET - 160;

	public static final int UNABLE_TO_SAVE_CM_READ_ONLY = CM_ERROR_BLOCK_OFFSET - 161;
	
	/**
	 * The CM codes jump from -161 to -180 here, so -162 to -179 are free in this block.
	 */
	public static final int CM_GET_ERROR_FOR_COMPARATOR_PARAMS = CM_ERROR_BLOCK_OFFSET - 180;
	
	public static final int CM_REQ_STATE_SET_FAILED = CM_ERROR_BLOCK_OFFSET - 181;

	public static final int CM_REQ_STATE_V52_RUNNING = CM_ERROR_BLOCK_OFFSET - 182;
	
	public static final int GET_ERROR_FOR_FAN_PARAMS  = CM_ERROR_BLOCK_OFFSET - 183;
	
	/**
	 * Offset -184 here gives -393400. The same offset in the LSS block gives -327864, because each
	 * block subtracts from its own base.
	 */
	public static final int GET_ERROR_FOR_INFRA_PARAMS  = CM_ERROR_BLOCK_OFFSET - 184;
	
	/**
	 * The link delay codes take -200 to -202 (-393416 to -393418); the older DELAYS_OUT_OF_RANGE
	 * sits at the base, -393216.
	 */
	public static final int CM_LINK_DELAYS_OUT_OF_RANGE = CM_ERROR_BLOCK_OFFSET - 200;
	
	public static final int CM_LINK_DELAYS_UPDATE_ERROR = CM_ERROR_BLOCK_OFFSET - 201;
	
	public static final int CM_LINK_DELAYS_UPDATE_SUCCESS = CM_ERROR_BLOCK_OFFSET - 202;
	
	public  static final int CM_V52_TEST_START_FAIL  = CM_ERROR_BLOCK_OFFSET - 203;
	
	public   static final int CM_V52_TEST_STOP_FAIL  = CM_ERROR_BLOCK_OFFSET - 204;
	
	public   static final int CM_TEST_START_DFB_WARNING  = CM_ERROR_BLOCK_OFFSET - 205;

	public   static final int CM_P2_1031_TEST_START_FAIL  = CM_ERROR_BLOCK_OFFSET - 206;
	
	/**
	 * -393216 - 207 = -393423, the lowest CM code and still far above the SAC literals at -400000.
	 */
	public  static final int CM_P2_1031_TEST_STOP_FAIL  = CM_ERROR_BLOCK_OFFSET - 207;  
	
	
	/**
	 * -7 * 64 * 1024 = -458752; SSC codes subtract between 0 and 110 from it.
	 */
	public   static final int  SSC_ERROR_BLOCK_OFFSET = -7 * 64 * 1024; 

	/**
	 * Equals the block base itself, as CALIBRATION_INPROGRESS, DELAYS_OUT_OF_RANGE,
	 * GET_VERSION_ERROR and INCOMPATIBLE_DEVICE do in their own blocks.
	 */
	public   static final int SSC_REGISTRATION_FAILURE              = SSC_ERROR_BLOCK_OFFSET;

	public   static final int SSC_DEREGISTRATION_FAILURE              = SSC_ERROR_BLOCK_OFFSET - 1;

	public   static final int GET_ERROR_FOR_SITE_PARAMS  = SSC_ERROR_BLOCK_OFFSET - 2;

	public   static final int SET_ON_REQ_STATE_FOR_SITE_FAILED  = SSC_ERROR_BLOCK_OFFSET - 3;
	
	public   static final int GET_ERROR_FOR_SITE_CONTROLLER_PARAMS  = SSC_ERROR_BLOCK_OFFSET - 4;
	
	public static final int SET_ON_REQ_STATE_FOR_SITE_CONTROLLER_FAILED  = SSC_ERROR_BLOCK_OFFSET - 5;

	public static final int GET_ERROR_FOR_CHANNEL_PARAMS  = SSC_ERROR_BLOCK_OFFSET - 6;

	public static final int SET_ON_REQ_STATE_FOR_CHANNEL_FAILED  = SSC_ERROR_BLOCK_OFFSET - 7;
	
	public static final int GET_ERROR_FOR_SUBSITE_PARAMS  = SSC_ERROR_BLOCK_OFFSET - 8;
	
	public static final int SET_ON_REQ_STATE_FOR_SUBSITE_FAILED  = SSC_ERROR_BLOCK_OFFSET - 9;
	
	public static final int SITE_CONTROLLER_STATUS_GET_ERROR  = SSC_ERROR_BLOCK_OFFSET - 10;
	
	public static final int WRITE_TO_FILE_ERROR  = SSC_ERROR_BLOCK_OFFSET - 11;
	
	public static final int LOG_CLOSE_CONFIRMATION  = SSC_ERROR_BLOCK_OFFSET - 12;	
	
	/**
	 * The ISC codes share the SSC block and continue its first run at -13 and -14 (-458765 and
	 * -458766).
	 */
	public static final int ISC_REGISTRATION_FAILURE              = SSC_ERROR_BLOCK_OFFSET - 13;
	
	public static final int ISC_DEREGISTRATION_FAILURE              = SSC_ERROR_BLOCK_OFFSET - 14;
	
	/**
	 * The connection codes take -50 to -54 (-458802 to -458806), and ISC_CONNECTION_FAILURE is the
	 * last of them.
	 */
	public static final int SSC_CONNECTION_FAILURE = SSC_ERROR_BLOCK_OFFSET - 50;
	
	public static final int GET_ERROR_FOR_BMP_MAP_PARAMETERS = SSC_ERROR_BLOCK_OFFSET - 51;
	
	public static final int GET_ERROR_FOR_BMP_PARAMETERS = SSC_ERROR_BLOCK_OFFSET - 52;	

	public static final int GET_ERROR_NOT_ACTIVE_SSC = SSC_ERROR_BLOCK_OFFSET - 53;	
	
	public static final int ISC_CONNECTION_FAILURE = SSC_ERROR_BLOCK_OFFSET - 54;

	/**
	 * -458752 - 100 = -458852; REF_VALUE_MINIMUM follows at -458853, and the reference oscillator
	 * codes continue down to -110.
	 */
	public static final int REF_VALUE_MAXIMUM= SSC_ERROR_BLOCK_OFFSET - 100;
	
	public static final int REF_VALUE_MINIMUM= SSC_ERROR_BLOCK_OFFSET - 101;
	
	public static final int REF_OSC_VALUE_OUT_OF_RANGE = SSC_ERROR_BLOCK_OFFSET - 102; 
	
	public static final int UNABLE_TO_VALIDATE_REF_OSC_FREQ_VALUE  = SSC_ERROR_BLOCK_OFFSET - 103;
	
	public static final int UNABLE_TO_SET_REF_OSC_VALUE_TO_THE_DEVICE = SSC_ERROR_BLOCK_OFFSET - 104;
	
	public static final int UNABLE_TO_SAVE = SSC_ERROR_BLOCK_OFFSET - 105;
	
	public static final int UNABLE_TO_ABORT = SSC_ERROR_BLOCK_OFFSET - 106;
	
	public static final int PLEASE_ENTER_VALID_VALUE = SSC_ERROR_BLOCK_OFFSET - 107;
	
	public static final int REF_SCREEN_ABORT = SSC_ERROR_BLOCK_OFFSET - 108;    
	
	public static final int UNABLE_TO_UPDATE_REF_OSC_VALUE = SSC_ERROR_BLOCK_OFFSET - 109;
	
	/**
	 * -458752 - 110 = -458862, the lowest SSC code.
	 */
	public static final int UNABLE_TO_AUTO_CAL = SSC_ERROR_BLOCK_OFFSET - 110;

	/**
	 * -8 * 64 * 1024 = -524288; apart from the base, COMMON codes take offsets -51 to -59.
	 */
	public static final int  COMMON_ERROR_BLOCK_OFFSET  = -8 * 64 * 1024; 

	public static final int GET_VERSION_ERROR  = COMMON_ERROR_BLOCK_OFFSET;

	
	/**
	 * Declared among the COMMON codes but built from CMD_PROT_ERROR_BLOCK_OFFSET: -262144 - 16 =
	 * -262160. Its value therefore lies in the command-protocol span, not near -524288.
	 */
	public static final int  UNABLE_TO_COMMUNICATE_WITH_SESSION_PORT = CMD_PROT_ERROR_BLOCK_OFFSET - 16;
	
	/**
	 * -524288 - 51 = -524339; no COMMON code takes offsets -1 to -50.
	 */
	public static final int UNABLE_TO_SET_CHANNEL_NUMBER =   COMMON_ERROR_BLOCK_OFFSET - 51;         	

	
	public static final int CHANNEL_NUMBER_OUT_OF_RANGE =COMMON_ERROR_BLOCK_OFFSET - 52;        		

	
	public static final int OPERATION_REQUIRES_DEVICE_RESET =COMMON_ERROR_BLOCK_OFFSET - 53;      	

	
	public static final int UNABLE_TO_GET_CHANNEL_NUMBER =COMMON_ERROR_BLOCK_OFFSET - 54;	

	public static final int CHANNEL_NUMBER_NOT_BETWEEN_128_RANGE =COMMON_ERROR_BLOCK_OFFSET - 55;

	public static final int CHANNEL_NUMBER_NOT_BETWEEN_130_RANGE =COMMON_ERROR_BLOCK_OFFSET - 56;
	
	/**
	 * Takes -59 (-524347) although it is declared before the -57 and -58 codes, so declaration
	 * order here does not follow value order.
	 */
	public static final int CHANNEL_NUMBER_NOT_BETWEEN_1200_RANGE =COMMON_ERROR_BLOCK_OFFSET - 59;
	
	public static final int CHANNEL_NUMBER_SET_ONLY_IN_SERVICE_MODE =COMMON_ERROR_BLOCK_OFFSET - 57;

	public static final int CHANNEL_NUMBER_NOT_BETWEEN_15_RANGE =COMMON_ERROR_BLOCK_OFFSET - 58;
	
	/**
	 * -9 * 64 * 1024 = -589824; QUANTAR_ERROR_BLOCK_OFFSET codes subtract between 0 and 376 from
	 * it.
	 */
	public static final int  QUANTAR_ERROR_BLOCK_OFFSET = -9 * 64 * 1024; 

	public static final int INCOMPATIBLE_DEVICE = QUANTAR_ERROR_BLOCK_OFFSET;

	public static final int UNABLE_TO_ESTABLISH_SERIAL_CONNECTION = QUANTAR_ERROR_BLOCK_OFFSET - 1;

	public static final int UNABLE_TO_START_REAL_TIME_SESSION = QUANTAR_ERROR_BLOCK_OFFSET - 2;

	public static final int UNABLE_TO_CLOSE_SCREEN = QUANTAR_ERROR_BLOCK_OFFSET - 3;

	public static final int SERIAL_PORT_IO_ERROR = QUANTAR_ERROR_BLOCK_OFFSET - 4;

	public static final int INVALID_ARCHIVE_FILE = QUANTAR_ERROR_BLOCK_OFFSET - 5;

	public static final int UNABLE_TO_RESET_DEVICE = QUANTAR_ERROR_BLOCK_OFFSET - 6;

	/**
	 * -589824 - 51 = -589875. The "unable to get" codes run from -51 to -59 without gaps.
	 */
	public static final int UNABLE_TO_GET_SOFTWARE_DOWNLOAD_ID =  QUANTAR_ERROR_BLOCK_OFFSET - 51;

	public static final int UNABLE_TO_GET_STATION_NAME =  QUANTAR_ERROR_BLOCK_OFFSET - 52;

	public static final int UNABLE_TO_GET_SERIAL_NUMBER =  QUANTAR_ERROR_BLOCK_OFFSET - 53;

	public static final int UNABLE_TO_GET_DEVICE_DATE_TIME =  QUANTAR_ERROR_BLOCK_OFFSET - 54;

	public static final int UNABLE_TO_GET_STATION_CONTROL_FIRMWARE =  QUANTAR_ERROR_BLOCK_OFFSET - 55;

	public static final int UNABLE_TO_GET_STATION_WIRELINE_FIRMWARE =  QUANTAR_ERROR_BLOCK_OFFSET - 56;

	public static final int UNABLE_TO_GET_STATION_EXCITER_FIRMWARE =  QUANTAR_ERROR_BLOCK_OFFSET - 57;

	public static final int UNABLE_TO_GET_STATION_CODEPLUG_VERSION =  QUANTAR_ERROR_BLOCK_OFFSET - 58;	
	
	public static final int UNABLE_TO_GET_STATUS_REPORT =  QUANTAR_ERROR_BLOCK_OFFSET - 59;	

	public static final int UNABLE_TO_INITIALIZE_SCREEN =  QUANTAR_ERROR_BLOCK_OFFSET - 102;	

	public static final int UNABLE_TO_START_BER_MEASUREMENT =  QUANTAR_ERROR_BLOCK_OFFSET - 104;

	public static final int UNABLE_TO_START_RSSI_MEASUREMENT =  QUANTAR_ERROR_BLOCK_OFFSET - 105;

	public static final int STATION_DISABLE_ACCESS_FAILED =   QUANTAR_ERROR_BLOCK_OFFSET - 153;

	public static final int STATION_ENABLE_ACCESS_FAILED =   QUANTAR_ERROR_BLOCK_OFFSET - 154;

	/**
	 * FREQUENCY1 to FREQUENCY4 take consecutive offsets -305 to -308 (-590129 to -590132), so the
	 * n-th one equals QUANTAR_ERROR_BLOCK_OFFSET - 304 - n.
	 */
	public static final int FREQUENCY1_OUTOFRANGE =   QUANTAR_ERROR_BLOCK_OFFSET - 305;

	public static final int FREQUENCY2_OUTOFRANGE =   QUANTAR_ERROR_BLOCK_OFFSET - 306;

	public static final int FREQUENCY3_OUTOFRANGE =   QUANTAR_ERROR_BLOCK_OFFSET - 307;

	public static final int FREQUENCY4_OUTOFRANGE =   QUANTAR_ERROR_BLOCK_OFFSET - 308;

	public static final int UNABLE_TO_SAVE_DEVIATION =   QUANTAR_ERROR_BLOCK_OFFSET - 309;

	public static final int INVALID_DEVIATION =   QUANTAR_ERROR_BLOCK_OFFSET - 310;

	public static final int DEVIATION_SAVED =  QUANTAR_ERROR_BLOCK_OFFSET - 311;

	/**
	 * -589824 - 376 = -590200, the lowest code built from QUANTAR_ERROR_BLOCK_OFFSET.
	 */
	public static final int AUTO_NET_FAIL_NOT_ALIGNED =  QUANTAR_ERROR_BLOCK_OFFSET - 376;
	
	/**
	 * Written as a literal rather than a multiple of 64 * 1024. -610304 is 20480 below
	 * QUANTAR_ERROR_BLOCK_OFFSET, inside the same 65536-wide span, and its codes go down to
	 * -610304 - 33 = -610337.
	 */
	public static final int  ISR_ERROR_BLOCK_OFFSET = -610304;


	/**
	 * Start miscellaneous  session error
	 */
	public static final int START_MISCELLANEOUS_SESSION_ERROR        = ISR_ERROR_BLOCK_OFFSET + 0;       



	/**
	 * Start exciter metering error
	 */
	public static final int START_EXCITER_METERING_ERROR             = ISR_ERROR_BLOCK_OFFSET - 1;       



	/**
	 * Stop exciter metering error
	 */
	public static final int STOP_EXCITER_METERING_ERROR              = ISR_ERROR_BLOCK_OFFSET - 2;       



	/**
	 * Start receiver metering error
	 */
	public static final int START_RECEIVER_METERING_ERROR            = ISR_ERROR_BLOCK_OFFSET - 6;       



	/**
	 * Stop receiver metering error
	 */
	public static final int STOP_RECEIVER_METERING_ERROR             = ISR_ERROR_BLOCK_OFFSET - 7;       



	/**
	 * Start power supply metering error
	 */
	public static final int START_POWER_SUPPLY_METERING_ERROR        = ISR_ERROR_BLOCK_OFFSET - 17;      



	/**
	 * Stop power supply metering error
	 */
	public static final int STOP_POWER_SUPPLY_METERING_ERROR         = ISR_ERROR_BLOCK_OFFSET - 18;      



	/**
	 * Start HSO USHO metering error
	 */
	public static final int START_HSO_USHO_METERING_ERROR            = ISR_ERROR_BLOCK_OFFSET - 27;      



	/**
	 * Stop HSO USHO metering error
	 */
	public static final int STOP_HSO_USHO_METERING_ERROR             = ISR_ERROR_BLOCK_OFFSET - 28;      



	/**
	 * Unable to get correct damascus device mode
	 */
	public static final int UNABLE_TO_GET_CORRECT_DEVICE_MODE        = ISR_ERROR_BLOCK_OFFSET - 29;      



	/**
	 * Unable to key up the station
	 */
	public static final int UNABLE_TO_KEY_UP_THE_STATION             = ISR_ERROR_BLOCK_OFFSET - 30;      



	/**
	 * Unable to dekey the statioin
	 */
	public static final int UNABLE_TO_DEKEY_THE_STATION              = ISR_ERROR_BLOCK_OFFSET - 31;      



	/**
	 * Unable turn on PA test
	 */
	public static final int UNABLE_TO_TURN_PA_TEST_ON                = ISR_ERROR_BLOCK_OFFSET - 32;      



	/**
	 * Unable to turn off PA test
	 */
	public static final int UNABLE_TO_TURN_PA_TEST_OFF               = ISR_ERROR_BLOCK_OFFSET - 33;

        
	
	/**
	 * The remaining codes are plain literals from -620001 to -631003. All of them still lie inside
	 * the 65536-wide span below QUANTAR_ERROR_BLOCK_OFFSET, which ends at -655359.
	 */
	public static final int STATION_INVALID_MODE   =  -620001;
	
	
	public static final int READ_DATA_ERROR   =  -620002;

	/**
	 * This number is distinct from CM_UNABLE_TO_GET_BATTERY_STATUS (-393273), so code checking one
	 * of the two names never matches the other.
	 */
	public static final int UNABLE_TO_GET_BATTERY_STATUS =-620300;
	
	public static final int BATTERY_EQUALIZATION_ON_FAILED =-620301;
	
	public static final int BATTERY_EQUALIZATION_OFF_FAILED =-620302;	
	
	public static final int UNABLE_TO_PROCEED_BATTERY_EQUALIZATION =-620303;		
	
	/**
	 * The receiver test codes run consecutively from -630400 to -630406, each one below the
	 * previous one.
	 */
	public static final int RECEIVER_TEST_SUCCESSFUL =-630400;

	public static final int RECEIVER_TEST_INVALID_MODE =-630401;
	
	public static final int RECEIVER_TEST_RX_FAILURE =-630402;
	
	public static final int RECEIVER_TEST_RX_INHIBITED =-630403;
	
	public static final int RECEIVER_TEST_UNKNOWN_ERROR =-630404;
	
	public static final int RECEIVER_TEST_IS_RUNNING =-630405;
		
	public static final int RECEIVER_TEST_FAILED =-630406;
	
	/**
	 * These four codes run from -631000 to -631003 and are declared before the -6305xx codes, so
	 * declaration order is not numeric order.
	 */
	public static final int GET_ERROR_FOR_RDM_PARAMS  = -631000;

	public static final int SET_ON_REQ_STATE_FOR_RDM_FAILED  = -631001;
	
	public static final int SET_CABLE_DELAY_ERROR  = -631002;
	
	public static final int GET_ERROR_FOR_GPS_PARAMS  = -631003;
	
		
	/**
	 * Each off/on pair differs by one, with off first: RX at -630500/-630501, TX at
	 * -630510/-630511 and selective alarm at -630520/-630521, so the groups are ten apart.
	 */
	public static final int UNABLE_TO_OFF_RX_PL =-630500;
	
	public static final int UNABLE_TO_ON_RX_PL =-630501;
	
	public static final int UNABLE_TO_OFF_TX_PL =-630510;
	
	public static final int UNABLE_TO_ON_TX_PL =-630511;
	
	public static final int UNABLE_TO_OFF_SELECTIVE_ALARM =-630520;
	
	/**
	 * -630521 closes the selective alarm pair and is the last constant declared, though -631003 is
	 * the lowest literal in the class.
	 */
	public static final int UNABLE_TO_ON_SELECTIVE_ALARM =-630521;
	
}
