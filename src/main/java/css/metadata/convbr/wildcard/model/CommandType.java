/*
 * Maps each command byte code to its description by using the code as a row index into a static
 * command table. A second table adds per-command value limits. createType validates a code, reads
 * its row and builds an instance with operand, value-size and expanded flags. A static block
 * builds a name-to-code map so getCodeFromName can reverse the lookup, including for audio routing
 * operand names. Instances then convert values between stored and displayed forms, report value
 * limits and format operand text for display.
 */
package css.metadata.convbr.wildcard.model;

import css.core.util.CssLogger;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CommandType {
	private static final CssLogger LOG = CssLogger.getCssLogger(CommandType.class);

	// Table columns
	public static final int IDX_NAME = 0;	
	/**
	 * These indices address columns of each commandsTable row; the IDX_OPT column exists only in
	 * rows that carry an Options entry, so readers must check the row length before using it.
	 */
	public static final int IDX_OPER = 1;
	public static final int IDX_VAL = 2;
	public static final int IDX_EXP = 3;
	public static final int IDX_OPT = 4;
	
	/**
	 * Column indices into valueInfoTable rows, whose column 0 holds the command name that
	 * getValueConstraint matches against.
	 */
	public static final int VALUE_MIN_IDX = 1;
	public static final int VALUE_MAX_IDX = 2;
	public static final int VALUE_HEX_IDX = 3;

	public final static int MAX_INDEX_OPERANDS = 15;
	
	/**
	 * Returned by getCodeFromName for unknown names and stored by createEmptyType, so an unknown
	 * name and an empty command share this code.
	 */
	private final static byte EMPTY_COMMAND_CODE = -1;
	/**
	 * Equals the row index of the NULL entry in commandsTable.
	 */
	public final static byte NULL_COMMAND_CODE = 0x20;

	public static final String ABORT_TIMER = "Abort Timer";
	public static final String UNUSED_COMMAND = "_UNUSED_";

	public static final String ALARM_NORMAL = "Alarm Tones NORMAL";
	public static final String ALARM_OFF = "Alarm Tones OFF";
	public static final String CHANNEL = "Channel (1..16)";
	public static final String CLEAR_EVENT_FLAG = "Clear Event Flag (1..16)";
	public static final String CLEAR_OUTPUT = "Clear Output (1..12)";
	public static final String DEKEY_FROM_WIDEBAND = "Dekey from Wideband";
	public static final String DEKEY_FROM_WIRELINE = "Dekey from Wireline";
	public static final String DEKEY_PL = "Dekey PL/DPL";

	public static final String HLGT_ON_MSEC = "HLGT ON (10..1000 msec)";
	public static final String KEY_FROM_WIDEBAND = "Key from Wideband";
	public static final String KEY_FROM_WIRELINE = "Key from Wireline";
	public static final String KEY_WITH_PL = "Key with PL/DPL";
	public static final String LLGT_OFF = "LLGT OFF";
	public static final String LLGT_ON = "LLGT ON";
	public static final String MAIN_CMD = "Main";
	public static final String PHONE_PATCH_PTT_OFF = "Phone Patch PTT OFF";
	public static final String PHONE_PATCH_PTT_ON = "Phone Patch PTT ON";
	public static final String MUTE_ANALOG_TX = "MUTE Analog TX";
	public static final String NULL = "NULL";
	public static final String RESET = "Reset";
	public static final String RF_TONE_ON_HZ = "RF Tone ON (300..3000 Hz)";
	public static final String RF_TONE_OFF = "RF Tone OFF";
	public static final String REPEATER_KNOCKDOWN = "Repeater Knockdown";
	public static final String REPEAT_QUALIFIERS_FORCE = "Repeat Qualifiers FORCE";
	public static final String REPEAT_QUALIFIERS_NORMAL = "Repeat Qualifiers NORMAL";
	public static final String REPEATER_SET_UP = "Repeater SetUp";
	public static final String RESTORE_SAVED_CHANNEL = "Restore Saved Channel";
	public static final String RX_ENABLE = "RX ENABLE";
	public static final String RX_INHIBIT = "RX INHIBIT";
	public static final String RX_WIRELINE_ENABLE = "RX Wireline ENABLE";
	public static final String RX_WIRELINE_INHIBIT = "RX Wireline INHIBIT";
	public static final String RX_WIRELINE_MUTE = "RX Wireline MUTE";
	public static final String RX_PL_DISABLE = "RX Qualifiers DISABLE";
	public static final String RX_PL_ENABLE = "RX Qualifiers ENABLE";
	public static final String RECEIVE_QUALIFIERS_FORCE = "Receive Qualifiers FORCE";
	public static final String RECEIVE_QUALIFIERS_NORM = "Receive Qualifiers NORMAL";
	public static final String SAVE_CURRENT_CHANNEL = "Save Current Channel";
	public static final String SCAN_OFF = "Scan OFF";
	public static final String SCAN_ON = "Scan ON";
	public static final String SELECTIVE_ALARM_DISABLE = "Selective Alarm DISABLE";
	public static final String SELECTIVE_ALARM_ENABLE = "Selective Alarm ENABLE";
	public static final String SET_EVENT_FLAG = "Set Event Flag (1..16)";
	public static final String SET_OUTPUT = "Set Output (1..12)";
	public static final String STANDBY = "Standby";
	public static final String START_TIMER = "Start Timer";
	public static final String TRC_FT = "TRC Function Tone (1..17)";
	public static final String IN_CABINET_REPEAT_OFF = "In-cabinet Repeat OFF";
	public static final String IN_CABINET_REPEAT_ON = "In-cabinet Repeat ON";
	public static final String TX_ENABLE = "TX ENABLE";
	public static final String TX_INHIBIT = "TX INHIBIT";
	public static final String TX_PL_DISABLE = "TX PL/DPL DISABLE";
	public static final String TX_PL_ENABLE = "TX PL/DPL ENABLE";
	public static final String UNMUTE_ANALOG_TX = "UNMUTE Analog TX";
	public static final String WAIT_MSEC = "WAIT (10..1000 msec)";
	public static final String WIRELINE_TONE_ON_HZ = "Wireline Tone ON (300..3400 Hz)";
	public static final String WIRELINE_TONE_OFF = "Wireline Tone OFF";
	public static final String AUDIO_ROUTING = "";
	public static final String SCAN_RESUME = "Scan RESUME";
	public static final String SCAN_SUSPEND = "Scan SUSPEND";
	public static final String STATUS_TONE_ENABLE = "Status Tone ENABLE";
	public static final String STATUS_TONE_DISABLE = "Status Tone DISABLE";
	public static final String SET_ALM_TONES_ON = "Alarm Tones ON (1..4)";
	public static final String SET_ALM_TONES_NORMAL = "Alarm Tones NORMAL (1..4)";
	public static final String GATED_ACCESS_OFF = "Gated Access OFF";
	public static final String GATED_ACCESS_ON = "Gated Access ON";
	public static final String REPEATER_ACCESS_ON = "Repeater Access ON";
	public static final String REPEATER_ACCESS_OFF = "Repeater Access OFF";
	public static final String MONITOR = "Monitor";
	public static final String ASTRO_TO_WIRELINE_ON = "ASTRO to Wireline ON";
	public static final String ASTRO_TO_WIRELINE_OFF = "ASTRO to Wireline OFF";

	public static final String SET_TX_POWER_TO_BATTERY_BACKUP = "Set TX Power to Battery Backup";
	public static final String SET_TX_POWER_TO_NORMAL = "Set TX Power to NORMAL";

	private String m_sName;
	private byte m_nCode;
	private boolean m_bHasOperand;
	private boolean m_bIsExpanded;
	/**
	 * Number of value bytes from the IDX_VAL column; zero means the command carries no value,
	 * which turns off hasValue, the limit lookups and both value conversions.
	 */
	private int m_nValueSize = 0;
	private boolean m_bIsAudioRoutingCmd = false;
	/**
	 * Set only through the INCREMENT_VALUE_INDEX option, which in commandsTable appears on the
	 * CHANNEL row alone; it makes stored values one less than displayed ones.
	 */
	private boolean m_bIsZeroAlignedValue = false;
	/**
	 * Values for the optional fifth column of a commandsTable row, applied by createType after
	 * construction.
	 */
	private enum Options {INCREMENT_VALUE_INDEX, AUDIO_ROUTING_CMD}

	// Row index is the command code
	private static final Object commandsTable[][] = {
		{ ABORT_TIMER, 		1,	0, 	1	},	// code 0x00
		{ UNUSED_COMMAND,	0, 	0, 	1	},
		{ UNUSED_COMMAND,	0, 	0, 	1	},
		{ UNUSED_COMMAND,	0, 	0, 	1	},
		{ UNUSED_COMMAND,	0, 	0, 	1	},
		{ ALARM_NORMAL, 	0,	0, 	0 	},
		{ ALARM_OFF, 		0,	0, 	0	},
		{ CHANNEL, 			0,	1, 	0, 	Options.INCREMENT_VALUE_INDEX },
		{ CLEAR_EVENT_FLAG, 0,	1, 	1	},
		{ CLEAR_OUTPUT, 	0,	1,	0	},
		{ UNUSED_COMMAND, 	0,	0,	1	},
		{ DEKEY_FROM_WIDEBAND, 0,	0,	0	},
		{ DEKEY_FROM_WIRELINE, 0,	0,	0	},
		{ DEKEY_PL, 		0,	0,	1	},
		{ UNUSED_COMMAND, 	0, 	0, 	1	},
		{ UNUSED_COMMAND, 	0, 	0, 	1	},
		{ UNUSED_COMMAND, 	0, 	0, 	1	},
		{ UNUSED_COMMAND, 	0, 	0, 	1	},
		{ UNUSED_COMMAND, 	0, 	0, 	1	},
		{ UNUSED_COMMAND, 	0, 	0, 	1	},
		{ UNUSED_COMMAND, 	0, 	0, 	1	},
		{ HLGT_ON_MSEC, 	0, 	2, 	1	},		// 0x15 
		{ KEY_FROM_WIDEBAND, 0,	0,	0	},
		{ KEY_FROM_WIRELINE, 0,	0,	0	},		// 0x17
		{ KEY_WITH_PL, 		0,	0,	1	},		// 0x18
		{ LLGT_OFF, 		0,	0,  1	},
		{ LLGT_ON, 			0,	0,  1	},		// 0x1A
		{ MAIN_CMD,			0,	0,	1	},		// 0x1B
		{ PHONE_PATCH_PTT_OFF,		0, 		0, 		1	},
		{ PHONE_PATCH_PTT_ON,		0, 0,	1	},
		{ MUTE_ANALOG_TX,			0,	0,  1	},
		{ UNUSED_COMMAND, 			0, 	0, 	1	},		// 0x1f
		{ NULL,						0,	0,	0	},		// 0x20
		{ RESET, 					0, 	0, 	0	},
		{ RF_TONE_ON_HZ,	    	0,	2,	1	},
		{ RF_TONE_OFF,	    		0,	0,	1	},
		{ REPEATER_KNOCKDOWN,	0,	0,	0	},
		{ REPEAT_QUALIFIERS_FORCE, 0, 0,	1	},
		{ REPEAT_QUALIFIERS_NORMAL, 0,0,	1	},
		{ REPEATER_SET_UP,	    0,	0,	0	},
		{ RESTORE_SAVED_CHANNEL,0,	0,	0	},
		{ RX_ENABLE, 			0,	0,	0	},
		{ RX_INHIBIT, 			0,	0,	0	},
		{ RX_WIRELINE_ENABLE,	0,	0,	0	},
		{ RX_WIRELINE_INHIBIT, 	0,	0,	0	},
		{ RX_WIRELINE_MUTE,  	0,	0,	0	},		
		{ RX_PL_DISABLE,	    0,	0,	0	},
		{ RX_PL_ENABLE,			0,	0,	0	},
		{ RECEIVE_QUALIFIERS_FORCE,		0,	0,	0	},
		{ RECEIVE_QUALIFIERS_NORM,		0,	0,	1	},		
		{ UNUSED_COMMAND, 			0, 	0, 	1	},
		{ UNUSED_COMMAND, 			0, 	0, 	1	},
		{ UNUSED_COMMAND, 			0, 	0, 	1	},
		{ UNUSED_COMMAND, 			0, 	0, 	1	},
		{ SAVE_CURRENT_CHANNEL,		0,	0,	0	},
		{ SCAN_OFF,					0,	0,	0	},
		{ SCAN_ON, 					0,	0,	0	},
		{ SELECTIVE_ALARM_DISABLE, 0,	0,	0	},                     
		{ SELECTIVE_ALARM_ENABLE, 0,	0,	0	},                     
		{ SET_EVENT_FLAG, 		0,	1,	1	},
		{ SET_OUTPUT,  			0,	1,	0	}, 
		{ UNUSED_COMMAND, 		0,	0,	1	}, 
		{ STANDBY, 				0,	0,	1	},
		{ START_TIMER, 			1,	2,	1	},
		{ TRC_FT,  				0,	1,	1	}, 
		{ IN_CABINET_REPEAT_OFF,0,	0,	0},
		{ IN_CABINET_REPEAT_ON, 0,	0,	0},                
		{ TX_ENABLE, 			0,	0,	0},
		{ TX_INHIBIT, 			0,	0,	0},
		{ TX_PL_DISABLE, 		0,	0,	0},
		{ TX_PL_ENABLE,			0,	0,	0},
		{ UNMUTE_ANALOG_TX,		0,	0,	1},
		{ WAIT_MSEC, 		0,	2, 	0},
		{ WIRELINE_TONE_ON_HZ, 	0,	2,	1},
		{ WIRELINE_TONE_OFF,	0,	0,	1},
		{ AUDIO_ROUTING, 		1,	0,	1, Options.AUDIO_ROUTING_CMD},
		{ SCAN_RESUME,			0,	0,	0},
		{ SCAN_SUSPEND,			0,	0,	0},
		{ STATUS_TONE_ENABLE,	0,	0,	1},
		{ STATUS_TONE_DISABLE,	0,	0,	1},
		{ UNUSED_COMMAND,		0,	0,	1},
		{ UNUSED_COMMAND,		0,	0,	1},
		{ UNUSED_COMMAND,		0,	0,	1},
		{ SET_ALM_TONES_ON,		0,	1,	1},
		{ SET_ALM_TONES_NORMAL,	0,	1,	1},
		{ GATED_ACCESS_OFF, 	0,	0,	1},
		{ GATED_ACCESS_ON,		0,	0,	1},
		{ REPEATER_ACCESS_ON,	0,	0,	1},
		{ REPEATER_ACCESS_OFF,	0,	0,	1},
		{ MONITOR,				0,	0,  0},
		{ ASTRO_TO_WIRELINE_ON,  0, 0,  1},
		{ ASTRO_TO_WIRELINE_OFF, 0, 0,  1},
		{ SET_TX_POWER_TO_BATTERY_BACKUP,	0,	0,  1},
		{ SET_TX_POWER_TO_NORMAL,			0,	0,  1},
	};		// end commandsTable

	/**
	 * Value limits per command, looked up by command name rather than by code; each command in
	 * commandsTable with a nonzero value size has a row here, with columns read through
	 * VALUE_MIN_IDX, VALUE_MAX_IDX and VALUE_HEX_IDX.
	 */
	private static final Object[][] valueInfoTable = {
		// Name,		       Min, Max, Hex
		{ SET_ALM_TONES_NORMAL, 1, 4, 0  },
		{ SET_ALM_TONES_ON,		1, 4, 0  },
		{ WIRELINE_TONE_ON_HZ, 	300, 3400, 0 },
		{ WAIT_MSEC,			10, 1000,0},
		{ TRC_FT,				1, 17, 0 },
		{ START_TIMER,			1, 65535,0},
		{ SET_OUTPUT,			1, 12, 0 },
		{ SET_EVENT_FLAG,		1, 16, 0 },
		{ RF_TONE_ON_HZ,		300, 3000,0},
		{ HLGT_ON_MSEC,			10, 1000, 0},
		{ CHANNEL,				1, 16, 0 },
		{ CLEAR_EVENT_FLAG,		1, 16, 0 },
		{ CLEAR_OUTPUT,			1, 12, 0 },
	};

	/**
	 * An audio routing operand value is the index into this array; UNUSED_COMMAND slots are left
	 * out of the name map and of getValidAudioRoutingOperands.
	 */
	private static String audioRoutingOperands[] = {
		"RX-AUXRX OFF", "RX-AUXRX ON", "RX+AUXRX OFF", "RX+AUXRX ON", UNUSED_COMMAND, UNUSED_COMMAND, UNUSED_COMMAND, UNUSED_COMMAND, 
		UNUSED_COMMAND, UNUSED_COMMAND, UNUSED_COMMAND, UNUSED_COMMAND, UNUSED_COMMAND, UNUSED_COMMAND, "RXDSC-AUXRX OFF",  "RXDSC-AUXRX ON", 
		"AUXPL+TX OFF", "AUXPL+TX ON",  "AUXTX-TX OFF", "AUXTX-TX ON", 	  	  UNUSED_COMMAND, UNUSED_COMMAND, "WL1+WL2 OFF", 		"WL1+WL2 ON",  
		"WL1+AUXRX OFF", "WL1+AUXRX ON", UNUSED_COMMAND, UNUSED_COMMAND,  "WL1-WL2 OFF", 	"WL1-WL2 ON",  
		"WL1-AUXRX OFF", "WL1-AUXRX ON", UNUSED_COMMAND, UNUSED_COMMAND, "WL3+TX OFF", 		"WL3+TX ON",  
		"WL3+WL2 OFF", "WL3+WL2 ON",	 UNUSED_COMMAND, UNUSED_COMMAND, "WL3-TX OFF", 		"WL3-TX ON",  "WL3-WL2 OFF", 	"WL3-WL2 ON",   
		"AUXTX+WL2 ON",	"AUXTX+WL2 OFF" 	
	};

	private static final Map<String, Integer> NAME_TO_CODE_MAP  = new TreeMap<String, Integer>();  
	static {
		// Set to the row index of the AUDIO_ROUTING entry so the second loop can map operand names
		// to that command's code.
		int indexCodeAudioRouting = 0;
		for (int idx = 0; idx < commandsTable.length; ++idx) {
			String commandName	 = (String) commandsTable[idx][IDX_NAME];
			// Unused rows are skipped, so their names never resolve to a code; a name found in
			// several rows keeps the last row's index because put overwrites.
			if(false == commandName.equals(UNUSED_COMMAND)) {
				NAME_TO_CODE_MAP.put(commandName, idx) ;
			}
			if( commandName.equals(AUDIO_ROUTING) ) {
				indexCodeAudioRouting = idx;
			}
		}
		// audio routing operand names map to the code of the audio routing command
		for (int idx = 0; idx < audioRoutingOperands.length; ++idx) {
			// Operand names share the map with command names, so getCodeFromName on an operand
			// name such as "WL1+WL2 ON" returns the audio routing command's code.
			if(false == audioRoutingOperands[idx].equals(UNUSED_COMMAND))
				NAME_TO_CODE_MAP.put(audioRoutingOperands[idx], indexCodeAudioRouting);
		}
	}

	/**
	 * Private so instances come only from createType, which also applies the Options flags, or
	 * from createEmptyType.
	 */
	private CommandType(String name, byte code, boolean hasOperand, int valSize, boolean isExpanded) {
		m_sName = name;
		m_nCode = code;
		m_bHasOperand = hasOperand;
		m_nValueSize = valSize;
		m_bIsExpanded = isExpanded;
	}

	// Creates command type from code. Returns null if invalid command
	public static CommandType createType(byte nCommandCode)
	{
		// The code doubles as a row index, so it is used only after isValidDeviceCommandCode has
		// rejected negative codes, codes past the table end and unused rows. Example: code 0x07
		// reads the CHANNEL row, giving no operand, value size 1 and not expanded, and its
		// INCREMENT_VALUE_INDEX option marks it zero-aligned.
		CommandType obj = null;
		if(true == isValidDeviceCommandCode( nCommandCode )) {
			Object[] commandInfo = commandsTable[nCommandCode];
			String name = (String) commandInfo[IDX_NAME];
			boolean operand = intToBoolean( commandInfo[IDX_OPER] );
			int valueSize = (Integer)commandInfo[IDX_VAL];
			boolean expanded = intToBoolean( commandInfo[IDX_EXP] );
			obj = new CommandType(name, nCommandCode, operand, valueSize, expanded);
			// Only rows longer than four entries carry an Options value; for shorter rows both
			// option flags stay false.
			if(commandInfo.length > IDX_OPT) {
				switch((Options)commandInfo[IDX_OPT]) {
				case INCREMENT_VALUE_INDEX:	obj.setIsZeroAlignedValue(); break;
				case AUDIO_ROUTING_CMD:	obj.setIsAudioRoutingCommand(); break;
				default: LOG.error("createType - unknown additional command option"); 
				}
			}
		}
		else {
			// Invalid codes are logged and null is returned, so callers must check the result.
			LOG.error("CommandType.createType - invalid command code: " + nCommandCode);
		}
		return obj;
	}

	/**
	 * Builds a placeholder with no name, no operand or value, and EMPTY_COMMAND_CODE, which
	 * isEmptyCommand detects.
	 */
	public static CommandType createEmptyType()
	{
		return new CommandType("", EMPTY_COMMAND_CODE, false, 0, false);
	}

	public String getName()	{
		return m_sName;
	}

	public boolean isExpanded()	{
		return m_bIsExpanded;
	}

	public boolean hasOperand()	{
		return m_bHasOperand;
	}

	public boolean hasValue()	{
		return m_nValueSize > 0;
	}

	public boolean isAudioRoutingCommand() {
		return m_bIsAudioRoutingCmd;
	}
	private void setIsAudioRoutingCommand() {
		m_bIsAudioRoutingCmd = true;
	}

	private void setIsZeroAlignedValue() {
		m_bIsZeroAlignedValue = true;
	}

	/**
	 * Formats an operand value in one of three ways. An audio routing command returns the operand
	 * name at that index, or an empty string with an error logged when the index is out of range.
	 * START_TIMER labels values up to 10 as msec and larger ones as sec, so 5 gives " 5 (1..65535
	 * msec)" and 20 gives " 20 (1..65535 sec)". Any other command gives the number with a leading
	 * space.
	 */
	public String getDisplayStringForOperand(int value) {
		String displayString = "";

		if(isAudioRoutingCommand()) {
			if(0 <= value && value < audioRoutingOperands.length) {
				displayString = audioRoutingOperands[value];
			}
			else {
				LOG.error("getDisplayStringForOperand - audio routing operand out of bounds");
			}
		}
		else if(m_sName.equals(START_TIMER)) {
			if(value <= 10)
				displayString = String.format(" %d (1..65535 msec)", value);
			else
				displayString = String.format(" %d (1..65535 sec)", value);
		}
		else {
			displayString = String.format(" %d", value);
		}
		return displayString;
	}

	public byte getCode()
	{
		return m_nCode;
	}
	/**
	 * Table flag columns hold Integer 0 or 1; any nonzero value reads as true, and a non-Integer
	 * entry would fail the cast.
	 */
	private static boolean intToBoolean(Object intObject)
	{
		return (0 != (Integer)intObject); 
	}

	public int getValueSize()	{
		return m_nValueSize;
	}
	/**
	 * The range is checked first because isAnUnusedCommandCode indexes the table without bounds
	 * checking; bytes are signed, so raw codes above 127 arrive negative and are rejected here.
	 */
	private static boolean isValidDeviceCommandCode(byte code)
	{
		boolean isValid = false;
		if(0 <= code && code < commandsTable.length) {
			if(false == isAnUnusedCommandCode(code)) {
				isValid = true;
			}
		}
		return isValid;
	}
	private static boolean isAnUnusedCommandCode(byte code)
	{
		boolean isUnused = false;
		if(((String) commandsTable[code][0]).equals(UNUSED_COMMAND)) {
			isUnused = true;
		}
		return isUnused;
	}

	/**
	 * Looks up command names and audio routing operand names alike, and unknown names yield
	 * EMPTY_COMMAND_CODE; the byte cast keeps the code intact because every table index is below
	 * 128.
	 */
	public static byte getCodeFromName(String commandName) {
		byte code = EMPTY_COMMAND_CODE;
		Integer codeInt = NAME_TO_CODE_MAP.get(commandName);
		if(codeInt != null) {
			code = (byte)codeInt.intValue();
		}
		return code;
	}

	/**
	 * Uses the minimum limit, so a command without a value defaults to 0 after getMinValue's
	 * clamp.
	 */
	public Integer getDefaultValue() {
		return getMinValue();
	}

	/**
	 * Returns a list of integers, which represent command codes, that can be added to wild card value
	 */
	public static List<Integer> getValidCommandCodes() {
		// Codes come back in ascending order, and the loop bound keeps each index inside the table
		// before the unused check reads it.
		List<Integer> commandCodes = new LinkedList<Integer>();
		for(int cmdCode = 0; cmdCode < commandsTable.length ; ++cmdCode) {
			if(false == isAnUnusedCommandCode((byte) cmdCode)) {
				commandCodes.add(cmdCode);
			}
		}
		return commandCodes;
	}

	/**
	 * Returns a list of integers, which represent the used audio routing operands
	 */
	public static List<Integer> getValidAudioRoutingOperands() {
		// Indices come back in ascending order and include only slots that hold a real operand
		// name, the same slots whose names were added to the name map.
		List<Integer> operands = new LinkedList<Integer>();
		for(int operand = 0; operand < audioRoutingOperands.length ; ++operand) {
			if(false == audioRoutingOperands[operand].equals(UNUSED_COMMAND)) {
				operands.add(operand);
			}
		}
		return operands;
	}

	/**
	 * True only for instances from createEmptyType, because createType never accepts a negative
	 * code.
	 */
	public boolean isEmptyCommand() {
		return m_nCode == EMPTY_COMMAND_CODE;
	}

	// Returns a value which is written to device configuration
	public int getSerializableValue(int value) {
		int resultValue = value;
		if(hasValue() && m_bIsZeroAlignedValue && value > 0) {
			--resultValue;		// convert display executive command value to internal serializable value.
		}
		return resultValue; 
	}

	/**
	 * Reverses getSerializableValue for zero-aligned commands without a lower guard, so a stored 0
	 * for CHANNEL shows as 1; other commands return the value unchanged.
	 */
	public int getDisplayValue(int value) {
		int resultValue = value;
		if(hasValue() && m_bIsZeroAlignedValue) {
			++resultValue;		// Convert serializable value to user User View display value.
		}
		return resultValue;
	}

	/**
	 * Returns the table minimum, clamped to 0 when getValueConstraint reports -1 for a command
	 * without a value; for example, WAIT_MSEC gives 10.
	 */
	public int getMinValue()
	{
		int value = getValueConstraint(VALUE_MIN_IDX);
		if(value < 0) {
			value = 0;
		}
		return value;
	}

	/**
	 * Returns the table maximum, or Integer.MAX_VALUE when no limit is found, so a missing limit
	 * means no upper bound; for example, TRC_FT gives 17.
	 */
	public int getMaxValue()
	{
		int value = getValueConstraint(VALUE_MAX_IDX);
		if(value < 0) {
			value = Integer.MAX_VALUE;
		}
		return value;
	}
	// Searches value constraints in the search table for selected command
	// row selects the constraint column
	// Returns -1, if value constraints not found
	private  int getValueConstraint(int row)
	{
		// The scan visits every row and keeps the last match, so a duplicated command name would
		// take its later limits.
		int valueConstraint = -1;
		if(hasValue()) {
			for(int nRow = 0; nRow < valueInfoTable.length; ++nRow) {
				Object[] rowInfo = valueInfoTable[nRow];
				if(((String) rowInfo[0]).equals(getName())) {
					valueConstraint = (Integer)rowInfo[row];
				}
			}
		}
		return valueConstraint;
	}

	// returns true if value performed in hexadecimal format.
	public boolean hasHexValue() {
		return getValueConstraint(VALUE_HEX_IDX) > 0;
	}
};
