/*
 * Holds a fixed catalogue of wildcard states and wraps one of them in an immutable StateType
 * value; a state's code is its row index in a static states table. A code is accepted when it
 * points at a named row or equals the empty code 0xFFFF, and createType and createEmptyType are
 * the only ways to build an instance. A second table, keyed by state name, gives the minimum,
 * maximum and hex flag for the states that carry a value. A name-to-code map, built once at class
 * load, gives the reverse lookup. StateItem and StateIndicatorHandler in this document read a
 * type's name, value flag and limits, and getSerializableValue and getDisplayValue shift the value
 * of a few states between stored and shown form.
 */
package css.metadata.convbr.wildcard.model;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * This class represents the state items that can be defined in a Conventional Wildcard Model.
 * It maintains a data structure that includes
 * the state code,
 * the state name,
 * additional meta data (e.g. expanded, hasValue, min. value, max. value).
 * 
 * The state code of a state is its index in the states table.
 * StateType.createType(code) returns a valid StateType object or a null reference.
 */
public class StateType
{

    /**
     * These strings are the display names returned by getName, and they are also the keys that
     * link a statesTable row to its valueInfoTable row and to NAME_TO_CODE_MAP. Changing one
     * changes what is shown and what getCodeFromName accepts, but not any state code.
     * StateItem.compareTo splits names that end in a space and digits, so "Timer Done 10" sorts
     * after "Timer Done 9". Names such as "Current Channel (1..16)" end in a parenthesis and are
     * compared as whole strings.
     */
    public static final String MAIN_STATE = "Main";
    public static final String RX_CARRIER_DETECT = "RX Carrier Detect";
    public static final String HLGT_DETECT = "HLGT Detect";
    public static final String LLGT_DETECT = "LLGT Detect";
    public static final String COLD_RESET = "Cold Reset";
    public static final String RX_SYNTHESIZER_LOCK = "RX Synthesizer Lock";
    public static final String RX_PL_DETECT = "RX PL/DPL Detected";
    public static final String RX_PL_DISABLED = "RX PL/DPL Disabled";

    public static final String RX_QUALIFIERS_MET = "RX Qualifiers Met";
    public static final String RX_INHIBITED = "RX Inhibited";
    public static final String RX_ALARM = "RX Alarm";
    public static final String RX_ASTRO_ID = "RX ASTRO";
    public static final String RX_ANALOG = "RX Analog";
    /**
     * The range in this name is display text only; the limits that are applied come from the
     * RX_NAC row of valueInfoTable, 0 to 0xFFF with the hex flag set.
     */
    public static final String RX_NAC = "Rx NAC (000..FFF)";
    public static final String SCAN_ACTIVE = "Scanning Active";
    /**
     * Stored zero-based: code 5 is in ZERO_ALIGNED_STATES, so the shown channels 1 to 16 are
     * serialized as 0 to 15.
     */
    public static final String CURRENT_CHANNEL = "Current Channel (1..16)";
    public static final String WARM_RESET = "Warm Reset";
    public static final String BATTERY_REVERT = "Battery Revert";
    public static final String BATTERY_OVERVOLTAGE_ALARM = "Battery Overvoltage Alarm";
    public static final String STATION_KEYED = "Station Keyed";
    public static final String TX_SYNTHESIZER_LOCK = "TX Synthesizer Lock";
    public static final String TX_PL_DISABLED = "TX PL/DPL Disabled";
    public static final String TX_INHIBTED = "TX Inhibited";
    public static final String POWER_SUPPLY_ALARM = "Power Supply Alarm";
    public static final String REFLECTED_POWER_ALARM = "Reflected Power Alarm";
    public static final String FORWARD_POWER_ALARM = "Forward Power Alarm";
    public static final String PA_ALARM = "PA Alarm";
    public static final String EXCITER_ALARM = "Exciter Alarm";
    /**
     * Its valueInfoTable row gives 0 to 0xFFFF with the hex flag set, and code 126 is not
     * zero-aligned, so stored and shown values are equal.
     */
    public static final String MDC_ID = "MDC ID (0000..FFFF)";
    public static final String MULTI_PL_USER = "Multi PL/DPL User (1..14)";
    public static final String MULTI_NAC_USER = "Multi NAC User (1..8)";
    public static final String MICROPHONE_PTT = "Microphone PTT";
    public static final String INFRASTR_PTT = "Infrastructure PTT";
    public static final String REPEATER_PTT = "Repeater PTT";
    public static final String REPEATER_QUALIFIERS_MET = "Repeater Qualifiers Met";
    public static final String REPEATER_SET_UP = "Repeater Set Up";
    public static final String ANALOG_REPEATER_PTT = "Analog Repeater PTT";
    public static final String ASTRO_REPEATER_PTT = "ASTRO Repeater PTT";
    public static final String PHONE_PATCH_PTT = "Phone Patch PTT";
    public static final String INTERCOM = "Intercom";
    public static final String STATION_ALARM = "Station Alarm";
    /**
     * Timer Done 1 to 10 take codes 84 to 93, while 11 to 15 take 131 to 135, so a numbered family
     * cannot be assumed to have contiguous codes.
     */
    public static final String TIMER_DONE_1 = "Timer Done 1";
    public static final String TIMER_DONE_2 = "Timer Done 2";
    public static final String TIMER_DONE_3 = "Timer Done 3";
    public static final String TIMER_DONE_4 = "Timer Done 4";
    public static final String TIMER_DONE_5 = "Timer Done 5";
    public static final String TIMER_DONE_6 = "Timer Done 6";
    public static final String TIMER_DONE_7 = "Timer Done 7";
    public static final String TIMER_DONE_8 = "Timer Done 8";
    public static final String TIMER_DONE_9 = "Timer Done 9";
    public static final String TIMER_DONE_10 = "Timer Done 10";
    public static final String TIMER_DONE_11 = "Timer Done 11";
    public static final String TIMER_DONE_12 = "Timer Done 12";
    public static final String TIMER_DONE_13 = "Timer Done 13";
    public static final String TIMER_DONE_14 = "Timer Done 14";
    public static final String TIMER_DONE_15 = "Timer Done 15";
    public static final String TRC_FUNCTION_TONE = "TRC Function Tone (1..17)";
    public static final String DTMF_DETECT = "DTMF DETECT (1..15)";
    public static final String SINGLETONE_DETECTED = "Singletone Detected";
    public static final String INPUT_1 = "Input 1";
    public static final String INPUT_2 = "Input 2";
    public static final String INPUT_3 = "Input 3";
    public static final String INPUT_4 = "Input 4";
    public static final String INPUT_5 = "Input 5";
    public static final String INPUT_6 = "Input 6";
    public static final String INPUT_7 = "Input 7";
    public static final String INPUT_8 = "Input 8";
    public static final String INPUT_9 = "Input 9";
    public static final String INPUT_10 = "Input 10";
    public static final String INPUT_11 = "Input 11";
    public static final String INPUT_12 = "Input 12";
    /**
     * Outputs 1 to 10 take codes 46 to 55, while Output 11 and 12 take 129 and 130.
     */
    public static final String OUTPUT_1 = "Output 1";
    public static final String OUTPUT_2 = "Output 2";
    public static final String OUTPUT_3 = "Output 3";
    public static final String OUTPUT_4 = "Output 4";
    public static final String OUTPUT_5 = "Output 5";
    public static final String OUTPUT_6 = "Output 6";
    public static final String OUTPUT_7 = "Output 7";
    public static final String OUTPUT_8 = "Output 8";
    public static final String OUTPUT_9 = "Output 9";
    public static final String OUTPUT_10 = "Output 10";
    public static final String OUTPUT_11 = "Output 11";
    public static final String OUTPUT_12 = "Output 12";
    public static final String EVENT_FLAG_1 = "Event Flag 1";
    public static final String EVENT_FLAG_2 = "Event Flag 2";
    public static final String EVENT_FLAG_3 = "Event Flag 3";
    public static final String EVENT_FLAG_4 = "Event Flag 4";
    public static final String EVENT_FLAG_5 = "Event Flag 5";
    public static final String EVENT_FLAG_6 = "Event Flag 6";
    public static final String EVENT_FLAG_7 = "Event Flag 7";
    public static final String EVENT_FLAG_8 = "Event Flag 8";
    public static final String EVENT_FLAG_9 = "Event Flag 9";
    public static final String EVENT_FLAG_10 = "Event Flag 10";
    public static final String EVENT_FLAG_11 = "Event Flag 11";
    public static final String EVENT_FLAG_12 = "Event Flag 12";
    public static final String EVENT_FLAG_13 = "Event Flag 13";
    public static final String EVENT_FLAG_14 = "Event Flag 14";
    public static final String EVENT_FLAG_15 = "Event Flag 15";
    public static final String EVENT_FLAG_16 = "Event Flag 16";
    public static final String ANALOG_WIRELINE_PTT = "Analog Wireline PTT";
    public static final String ASTRO_LINE_PTT = "ASTRO Line PTT";
    public static final String SCAN_SUSPENDED = "Scan Suspended";
    public static final String DIGITAL_LINK_ALARM = "Digital Link Alarm";
    public static final String ANALOG_LINK_ALARM = "Analog Link Alarm";
    public static final String TRNCVR_OPTION_CARD_ALARM = "XCVR Option Card Alarm";
    public static final String RF_CHANNEL_INTERFERENCE = "RF Channel Interference";

    /**
     * Gated Access takes code 139, the last row. Because a code is a row index, a new state must
     * be appended after it; inserting a row earlier would shift every later code, including the
     * entries of ZERO_ALIGNED_STATES.
     */
    public static final String	GATED_ACCESS = "Gated Access";

    /**
     * Constants used for indicating that a state has no value parameter.
     */
    public static final int VALUE_NOT_APPLICABLE = 1;

    /**
     * Represents the internal state code of the "empty" state.
     */
    public static final int EMPTY_STATE_CODE = 0xFFFF;

    /**
     * Name marking the unused entries of the states table.
     */

    private static final String UNUSED_STATE = "_UNUSED_";


    /**
     * State codes whose values are stored one less than displayed.
     */
    private static final List<Integer> ZERO_ALIGNED_STATES = new LinkedList<Integer>(
            Arrays.asList(5, 44, 125, 138));

    /**
     * States table
     */
    private static final Object[][] statesTable = {
            {UNUSED_STATE, 0, VALUE_NOT_APPLICABLE}, // 0
            {BATTERY_REVERT, 0, 0}, // 1
            {BATTERY_OVERVOLTAGE_ALARM, 0, 0}, // 2
            {COLD_RESET, 0, 0}, // 3
            {UNUSED_STATE, 0, VALUE_NOT_APPLICABLE}, // 4

            {CURRENT_CHANNEL, 1, 0},// 5
            {UNUSED_STATE, 0, VALUE_NOT_APPLICABLE}, // 6

            {EVENT_FLAG_1, 0, VALUE_NOT_APPLICABLE}, // 7
            {EVENT_FLAG_2, 0, VALUE_NOT_APPLICABLE}, // 8
            {EVENT_FLAG_3, 0, VALUE_NOT_APPLICABLE}, // 9
            {EVENT_FLAG_4, 0, VALUE_NOT_APPLICABLE}, // 10
            {EVENT_FLAG_5, 0, VALUE_NOT_APPLICABLE}, // 11
            {EVENT_FLAG_6, 0, VALUE_NOT_APPLICABLE}, // 12
            {EVENT_FLAG_7, 0, VALUE_NOT_APPLICABLE}, // 13
            {EVENT_FLAG_8, 0, VALUE_NOT_APPLICABLE}, // 14
            {EVENT_FLAG_9, 0, VALUE_NOT_APPLICABLE}, // 15
            {EVENT_FLAG_10, 0, VALUE_NOT_APPLICABLE}, // 16
            {EVENT_FLAG_11, 0, VALUE_NOT_APPLICABLE}, // 17
            {EVENT_FLAG_12, 0, VALUE_NOT_APPLICABLE}, // 18
            {EVENT_FLAG_13, 0, VALUE_NOT_APPLICABLE}, // 19
            {EVENT_FLAG_14, 0, VALUE_NOT_APPLICABLE}, // 20
            {EVENT_FLAG_15, 0, VALUE_NOT_APPLICABLE}, // 21
            {EVENT_FLAG_16, 0, VALUE_NOT_APPLICABLE}, // 22

            {EXCITER_ALARM, 0, VALUE_NOT_APPLICABLE}, // 23
            {UNUSED_STATE, 0, VALUE_NOT_APPLICABLE}, // 24
            {FORWARD_POWER_ALARM, 0, VALUE_NOT_APPLICABLE}, // 25

            {HLGT_DETECT, 0, 0}, // 26
            {INPUT_1, 0, 0}, // 27
            {INPUT_2, 0, 0}, // 28
            {INPUT_3, 0, 0}, // 29
            {INPUT_4, 0, 0}, // 30
            {INPUT_5, 0, 0}, // 31
            {INPUT_6, 0, 0}, // 32
            {INPUT_7, 0, 0}, // 33
            {INPUT_8, 0, 0}, // 34
            {INPUT_9, 0, 0}, // 35
            {INPUT_10, 0, 0}, // 36
            {INPUT_11, 0, 0}, // 37
            {INPUT_12, 0, 0}, // 38

            {INTERCOM, 0, 0}, // 39
            {INFRASTR_PTT, 0, 0}, // 40

            {LLGT_DETECT, 0, 0}, // 41
            {MICROPHONE_PTT, 0, 0}, // 42

            {MAIN_STATE, 0, VALUE_NOT_APPLICABLE}, // 43
            {MULTI_PL_USER, 1, VALUE_NOT_APPLICABLE}, //44

            {PHONE_PATCH_PTT, 0, VALUE_NOT_APPLICABLE}, // 45
            {OUTPUT_1, 0, 0}, // 46
            {OUTPUT_2, 0, 0}, // 47
            {OUTPUT_3, 0, 0}, // 48
            {OUTPUT_4, 0, 0}, // 49
            {OUTPUT_5, 0, 0}, // 50
            {OUTPUT_6, 0, 0}, // 51
            {OUTPUT_7, 0, 0}, // 52
            {OUTPUT_8, 0, 0}, // 53
            {OUTPUT_9, 0, 0}, // 54
            {OUTPUT_10, 0, 0}, // 55
            {PA_ALARM, 0, 0}, // 56
            {UNUSED_STATE, 0, VALUE_NOT_APPLICABLE}, // 57
            {POWER_SUPPLY_ALARM, 0, VALUE_NOT_APPLICABLE}, // 58
            {REFLECTED_POWER_ALARM, 0, VALUE_NOT_APPLICABLE}, // 59
            {REPEATER_PTT, 0, 0}, // 60
            {REPEATER_QUALIFIERS_MET, 0, VALUE_NOT_APPLICABLE}, // 61
            {REPEATER_SET_UP, 0, VALUE_NOT_APPLICABLE}, // 62
            {RX_ALARM, 0, VALUE_NOT_APPLICABLE}, // 63
            {RX_ASTRO_ID, 0, VALUE_NOT_APPLICABLE}, // 64
            {RX_CARRIER_DETECT, 0, 0}, // 65
            {UNUSED_STATE, 0, VALUE_NOT_APPLICABLE}, // 66
            {RX_INHIBITED, 0, 0}, // 67

            {RX_SYNTHESIZER_LOCK, 0, 0}, // 68
            {RX_PL_DETECT, 0, 0}, // 69
            {RX_PL_DISABLED, 0, 0}, // 70
            {RX_QUALIFIERS_MET, 0, 0}, //71
            {UNUSED_STATE, 0, VALUE_NOT_APPLICABLE}, // 72
            {UNUSED_STATE, 0, VALUE_NOT_APPLICABLE}, // 73
            {UNUSED_STATE, 0, VALUE_NOT_APPLICABLE}, // 74
            {UNUSED_STATE, 0, VALUE_NOT_APPLICABLE}, // 75
            {UNUSED_STATE, 0, VALUE_NOT_APPLICABLE}, // 76
            {UNUSED_STATE, 0, VALUE_NOT_APPLICABLE}, // 77
            {UNUSED_STATE, 0, VALUE_NOT_APPLICABLE}, // 78
            {UNUSED_STATE, 0, VALUE_NOT_APPLICABLE}, // 79
            {UNUSED_STATE, 0, VALUE_NOT_APPLICABLE}, // 80
            {UNUSED_STATE, 0, VALUE_NOT_APPLICABLE}, // 81
            {UNUSED_STATE, 0, VALUE_NOT_APPLICABLE}, // 82
            {STATION_KEYED, 0, 0}, // 83
            {TIMER_DONE_1, 0, VALUE_NOT_APPLICABLE}, // 84
            {TIMER_DONE_2, 0, VALUE_NOT_APPLICABLE}, // 85
            {TIMER_DONE_3, 0, VALUE_NOT_APPLICABLE}, // 86
            {TIMER_DONE_4, 0, VALUE_NOT_APPLICABLE}, // 87
            {TIMER_DONE_5, 0, VALUE_NOT_APPLICABLE}, // 88
            {TIMER_DONE_6, 0, VALUE_NOT_APPLICABLE}, // 89
            {TIMER_DONE_7, 0, VALUE_NOT_APPLICABLE}, // 90
            {TIMER_DONE_8, 0, VALUE_NOT_APPLICABLE}, // 91
            {TIMER_DONE_9, 0, VALUE_NOT_APPLICABLE}, // 92
            {TIMER_DONE_10, 0, VALUE_NOT_APPLICABLE}, // 93
            {TRC_FUNCTION_TONE, 1, 0}, // 94
            {TX_INHIBTED, 0, 0}, // 95
            {TX_SYNTHESIZER_LOCK, 0, 0}, // 96
            {TX_PL_DISABLED, 0, 0}, // 97
            {UNUSED_STATE, 0, VALUE_NOT_APPLICABLE}, // 98
            {UNUSED_STATE, 0, VALUE_NOT_APPLICABLE}, // 99
            {WARM_RESET, 0, 0}, // 100
            {UNUSED_STATE, 0, VALUE_NOT_APPLICABLE}, // 101
            { ANALOG_REPEATER_PTT, 0, 0 }, // 102
            { ASTRO_REPEATER_PTT, 0, VALUE_NOT_APPLICABLE }, // 103
            {UNUSED_STATE, 0, VALUE_NOT_APPLICABLE}, // 104
            { ANALOG_WIRELINE_PTT, 0, 0 }, // 105
            { ASTRO_LINE_PTT, 0, VALUE_NOT_APPLICABLE }, // 106
            {UNUSED_STATE, 0, VALUE_NOT_APPLICABLE}, // 107
            { RX_ANALOG, 0, VALUE_NOT_APPLICABLE }, // 108
            {UNUSED_STATE, 0, VALUE_NOT_APPLICABLE}, // 109
            {UNUSED_STATE, 0, VALUE_NOT_APPLICABLE}, // 110
            { SCAN_ACTIVE, 0, 0 }, // 111
            { SCAN_SUSPENDED, 0, 0 }, // 112
            { STATION_ALARM, 0, VALUE_NOT_APPLICABLE }, // 113
            { DIGITAL_LINK_ALARM, 0, VALUE_NOT_APPLICABLE }, // 114
            { ANALOG_LINK_ALARM, 0, VALUE_NOT_APPLICABLE }, // 115
            {UNUSED_STATE, 0, VALUE_NOT_APPLICABLE}, // 116
            {UNUSED_STATE, 0, VALUE_NOT_APPLICABLE}, // 117
            {UNUSED_STATE, 0, VALUE_NOT_APPLICABLE}, // 118
            {UNUSED_STATE, 0, VALUE_NOT_APPLICABLE}, // 119
            {UNUSED_STATE, 0, VALUE_NOT_APPLICABLE}, // 120
            {UNUSED_STATE, 0, VALUE_NOT_APPLICABLE}, // 121
            {UNUSED_STATE, 0, VALUE_NOT_APPLICABLE}, // 122
            {UNUSED_STATE, 0, VALUE_NOT_APPLICABLE}, // 123
            {UNUSED_STATE, 0, VALUE_NOT_APPLICABLE}, // 124
            { DTMF_DETECT, 1, VALUE_NOT_APPLICABLE }, // 125
            { MDC_ID, 1, VALUE_NOT_APPLICABLE }, // 126
            { SINGLETONE_DETECTED, 0, VALUE_NOT_APPLICABLE }, // 127

            { TRNCVR_OPTION_CARD_ALARM, 0, VALUE_NOT_APPLICABLE }, // 128


            { OUTPUT_11, 0, 0 }, // 129
            { OUTPUT_12, 0, 0 }, // 130
            { TIMER_DONE_11, 0, VALUE_NOT_APPLICABLE }, // 131
            { TIMER_DONE_12, 0, VALUE_NOT_APPLICABLE }, // 132
            { TIMER_DONE_13, 0, VALUE_NOT_APPLICABLE }, // 133
            { TIMER_DONE_14, 0, VALUE_NOT_APPLICABLE }, // 134
            { TIMER_DONE_15, 0, VALUE_NOT_APPLICABLE }, // 135
            { RX_NAC, 1, VALUE_NOT_APPLICABLE }, // 136
            { RF_CHANNEL_INTERFERENCE, 0, VALUE_NOT_APPLICABLE }, // 137
            { MULTI_NAC_USER, 1, VALUE_NOT_APPLICABLE }, // 138
            {GATED_ACCESS, 0, VALUE_NOT_APPLICABLE}, // 139
    };

    /**
     * Value table
     */
    private static final Object[][] valueInfoTable = {
            new Object[]{MDC_ID, 0, 0xFFFF, 1},
            new Object[]{DTMF_DETECT, 1, 15, 0},
            new Object[]{MULTI_NAC_USER, 1, 8, 0},
            new Object[]{RX_NAC, 0, 0xFFF, 1},
            new Object[]{TRC_FUNCTION_TONE, 1, 17, 0},
            new Object[]{MULTI_PL_USER, 1, 14, 0},
            new Object[]{CURRENT_CHANNEL, 1, 16, 0},
    };

    // Column indexes of the states table and the value table

    public static final int STATE_NAME_IDX = 0;

    /**
     * Column 1 of statesTable: a 1 marks a state that carries a value, which makes hasValue true
     * and enables the valueInfoTable lookup.
     */
    public static final int STATE_VAL_IDX = 1;

    /**
     * Column 2 of statesTable is compared with 1 to set the expanded flag; VALUE_NOT_APPLICABLE
     * also equals 1, so every row written with that constant in this column reads as expanded.
     */
    public static final int STATE_EXP_IDX = 2;

    /**
     * From here on the indexes refer to valueInfoTable rows, laid out as {name, min, max, hex}.
     * VALUE_MIN_IDX shares the number 1 with STATE_VAL_IDX but indexes the other table.
     */
    public static final int VALUE_MIN_IDX = 1;

    /**
     * For example, this column holds 16 for CURRENT_CHANNEL and 0xFFFF for MDC_ID.
     */
    public static final int VALUE_MAX_IDX = 2;

    /**
     * HEX value property positioned as a part of the value info table.
     */
    public static final int VALUE_HEX_IDX = 3;

    // State name to code conversion
    private static final Map<String, Integer> NAME_TO_CODE_MAP =
            new TreeMap<String, Integer>();

    /**
     * Runs once at class load, after statesTable is set up, because static initialisers run in
     * source order. Each named row maps its name to its row index, and _UNUSED_ rows are skipped,
     * so getCodeFromName never returns one of them. If a name were repeated, the later put would
     * overwrite the earlier one and the higher code would win.
     */
    static
    {
        for (int code = 0; code < statesTable.length; code++)
        {
            String name = (String) statesTable[code][STATE_NAME_IDX];
            if (false == name.equals(UNUSED_STATE))
            {
                NAME_TO_CODE_MAP.put(name, code);
            }
        }
    }


    /**
     * These defaults remain only when the constructor gets a code that is neither in range nor the
     * empty code, and createType never passes such a code.
     */
    private String m_stateName = "";
    private boolean m_isEnhanced = false;
    private boolean m_hasValue = false;
    /**
     * Always overwritten by the constructor; the default equals EMPTY_STATE_CODE.
     */
    private int m_stateCode = 0xFFFF;


    /**
     * Constructor that is used to create a valid state value.
     */
    private StateType(int stateCode)
    {
        // The code is stored even when the branches below leave the other fields at their
        // defaults.
        m_stateCode = stateCode;
        if(     0 <= stateCode &&
                stateCode < statesTable.length )
        {
            Object[] stateInfo = statesTable[stateCode];
            m_stateName = (String)stateInfo[STATE_NAME_IDX];
            // Example: code 23, Exciter Alarm, has 1 in column 2, so isExpandedState is true; code
            // 1, Battery Revert, has 0 and is not expanded.
            m_isEnhanced = ((Integer)stateInfo[STATE_EXP_IDX] == 1) ? true:false;
            // Example: code 5 has 1 in column 1, so hasValue is true and its limits come from
            // valueInfoTable; code 26 has 0, so hasValue is false.
            m_hasValue   = ((Integer)stateInfo[STATE_VAL_IDX] == 1) ? true:false;
        }
        else if( m_stateCode == StateType.EMPTY_STATE_CODE )
        {
            // The empty state has a blank name and no value, so getMinValue gives 0 and
            // getMaxValue gives Integer.MAX_VALUE.
            m_stateName = "";
            m_isEnhanced = false;
            m_hasValue   = false;
        }
    }

    /**
     * returns a StateType if the stateCode is valid
     *
     * @param stateCode
     * @return a StateType. If the input is incorrect, the function returns a null
     */
    public static StateType createType( int stateCode )
    {
        // Rejected codes such as 0, 4 or 140 give null, so a caller that dereferences the result
        // must pass only codes that isValidStateCode accepts.
        StateType t = null;

        if( true == isValidStateCode(stateCode) )
            t = new StateType( stateCode );

        return t;
    }

    /**
     * States without a value, or with no valueInfoTable row, get -1 from getValueConstraint, which
     * is raised to 0 here; for DTMF_DETECT the row gives 1.
     */
    public int getMinValue()
    {
        int value = getValueConstraint(VALUE_MIN_IDX);

        if( value < 0 )
            value = 0;
        return value;
    }

    /**
     * Here the -1 sentinel becomes Integer.MAX_VALUE, so a state without a value has no upper
     * bound; for MULTI_NAC_USER the row gives 8.
     */
    public int getMaxValue()
    {
        int value = getValueConstraint(VALUE_MAX_IDX);

        if( value < 0 )
            value = Integer.MAX_VALUE;
        return value;
    }

    /**
     * Finds the valueInfoTable row by comparing state names, not codes, and returns the VALUE_IDX
     * column, or -1 when the state has no value or no row matches. The loop does not stop at a
     * match, so if two rows shared a name the later row would win. Callers pass only
     * VALUE_MIN_IDX, VALUE_MAX_IDX or VALUE_HEX_IDX, which stay inside the four-element rows.
     */
    private int getValueConstraint( int VALUE_IDX )
    {
        int nReturnVal = -1;

        // Skipping the search for states without a value makes -1 their result even if a row with
        // their name existed.
        if( m_hasValue )
        {
            for(int valRow = 0; valRow < valueInfoTable.length; valRow++)
            {
                Object[] valBundle = valueInfoTable[valRow];
                if( ((String)valBundle[STATE_NAME_IDX]).equals( m_stateName ) )
                    nReturnVal = (Integer) valBundle[VALUE_IDX];
            }
        }

        return nReturnVal;
    }

    /**
     * True only when the hex column is positive, which holds for MDC_ID and RX_NAC; a state
     * without a value yields -1 and so false.
     */
    public boolean hasHexValue()
    {
        return getValueConstraint( VALUE_HEX_IDX ) > 0 ? true: false;
    }

    /**
     * Builds the state with code 0xFFFF, a blank name, no value, and not expanded.
     * isValidStateCode accepts this code, but getValidStateCodes does not list it.
     */
    public static StateType createEmptyType()
    {
        return new StateType(StateType.EMPTY_STATE_CODE);
    }

    public boolean isExpandedState()
    {
        return m_isEnhanced;
    }

    public String getName()
    {
        return m_stateName;
    }

    public boolean hasValue()
    {
        return m_hasValue;
    }

    public int getCode()
    {
        return m_stateCode;
    }

    private boolean hasZeroAlignedValue()
    {
        boolean isZeroAligned = false;
        // Membership is tested by value: the int code is boxed and List.contains compares with
        // Integer.equals, so codes 5, 44, 125 and 138 match.
        if(ZERO_ALIGNED_STATES.contains(m_stateCode))
        {
            isZeroAligned = true;
        }
        return isZeroAligned;
    }

    /**
     * Converts a shown value into its stored form. A zero-aligned state drops the value by one, so
     * CURRENT_CHANNEL channel 16 is stored as 15, and a value of 0 is left as 0 so the result
     * stays non-negative. Other value states store the number unchanged, and a state without a
     * value yields VALUE_NOT_APPLICABLE, which is 1.
     */
    public int getSerializableValue( int variable )
    {
        int returnValue;
        if( hasValue() )
        {
            if(hasZeroAlignedValue() && variable > 0)
            {
                returnValue = variable - 1;
            }
            else
            {
                returnValue = variable;
            }
        }
        else
            returnValue = VALUE_NOT_APPLICABLE;

        return returnValue;

    }

    /**
     * The reverse of getSerializableValue: a zero-aligned state adds one with no guard, so for
     * CURRENT_CHANNEL a stored 0 shows as 1 and a stored 15 as 16. Other value states show the
     * stored number unchanged, and states without a value give VALUE_NOT_APPLICABLE.
     */
    public int getDisplayValue( int value )
    {
        int returnValue = 0;

        if( hasValue() )
        {
            if(hasZeroAlignedValue())
            {
                returnValue = value + 1;
            }
            else
            {
                returnValue = value;
            }
        }
        else
            returnValue = VALUE_NOT_APPLICABLE;

        return returnValue;

    }


    /**
     * Accepts a code that indexes a named row of statesTable or equals EMPTY_STATE_CODE. Since
     * 0xFFFF lies far beyond the 140 rows, the two branches never overlap. Negative codes, codes
     * of _UNUSED_ rows such as 0 or 72, and codes from 140 up to 0xFFFE all return false.
     */
    public static boolean isValidStateCode( int stateCode )
    {
        boolean success = false;


        if(	0 <= stateCode &&
                stateCode < statesTable.length )
        {
            success = true;
            // Checked only after the range test, because isAnUnusedStateCode indexes the table
            // directly.
            if(	true == isAnUnusedStateCode(stateCode) )
                success = false;
        }
        else if( stateCode == EMPTY_STATE_CODE )
        {
            success = true;
        }


        return success;
    }

    /**
     * Precondition: stateCode must lie within statesTable, or the array access throws
     * ArrayIndexOutOfBoundsException; its only caller checks the range first.
     */
    private static boolean isAnUnusedStateCode(int stateCode)
    {
        boolean success = false;

        if(((String)statesTable[stateCode][STATE_NAME_IDX]).equals(UNUSED_STATE))
            success = true;

        return success;
    }


    /**
     * An exact, case-sensitive lookup in NAME_TO_CODE_MAP: "Main" gives 43, while an unknown name,
     * the _UNUSED_ marker or the empty string gives EMPTY_STATE_CODE. A null name makes
     * TreeMap.get throw NullPointerException, because the map uses natural String ordering.
     */
    public static int getCodeFromName(String stateName)
    {
        int result = EMPTY_STATE_CODE;

        Integer code = NAME_TO_CODE_MAP.get(stateName);
        if (code != null)
        {
            result = code;
        }

        return result;
    }

    /**
     * The boxed minimum: 1 for CURRENT_CHANNEL, and 0 for MDC_ID or any state without a value.
     */
    public Integer getDefaultValue()
    {
        return getMinValue();
    }

    /**
     * Builds a new list on each call, holding the index of each named row in ascending order;
     * EMPTY_STATE_CODE is not included even though isValidStateCode accepts it.
     */
    public static List<Integer> getValidStateCodes()
    {
        List<Integer> validCodes = new LinkedList<Integer>();
        for (int code = 0; code < statesTable.length; code++)
        {
            String name = (String) statesTable[code][STATE_NAME_IDX];
            if (false == name.equals(UNUSED_STATE))
            {
                validCodes.add(Integer.valueOf(code));
            }
        }
        return validCodes;
    }

}
