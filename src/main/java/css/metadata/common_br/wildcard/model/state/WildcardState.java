/*
 * Enumerates wildcard states, each with a display name, a unique numeric code, a flag saying
 * whether it carries a parameter value, and an expanded flag. It implements StateModel so callers
 * can read value ranges, hex display and serialization rules per state. Most entries keep the
 * StateModel defaults. The parameterised ones override them in constant bodies to set a range, a
 * list of allowed values, or a shift between the user-facing value and the stored one. Codes have
 * gaps, so two static maps built at class initialisation resolve an entry from its display name or
 * its code instead of its ordinal.
 */
package css.metadata.common_br.wildcard.model.state;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

public enum WildcardState implements StateModel {

    /**
     * EMPTY has an empty name and is the fallback of fromString, so an unknown name resolves to
     * it. Its code 65535 must differ from every other code or the code map fails to build.
     */
    EMPTY("", false, false, 65535),
    BACKUP_POWER("Backup Power", false, false, 1),
    BATTERY_OVERVOLTAGE_ALARM("Battery Overvoltage Alarm", false, false, 2),
    COLD_RESET("Cold Reset", false, false, 3),
    /**
     * Constructor arguments are name, hasValues, isExpanded and code; this entry carries a value,
     * and its overrides shift the user-facing range 1..64 to the stored range 0..63.
     */
    CURRENT_CHANNEL("Current Channel (1..64)", true, false, 5) {

        private static final int MAX_CHANNEL = 64;

        @Override
        public int getMinValue() {
            return 1;
        }

        @Override
        public int getMaxValue() {
            return MAX_CHANNEL;
        }

        // Decrements only positive values: 1 becomes 0 and 64 becomes 63, while 0 or a negative
        // value passes through unchanged; unlike the StateModel default it never returns
        // VALUE_NOT_APPLICABLE.
        @Override
        public int serialize(int value) {
            if (value > 0)
                value--;
            return value;
        }

        // Always adds one, so a stored 0 reads back as 1 and 63 as 64; serialize then deserialize
        // restores any value from 1 upward, but a 0 given to serialize comes back as 1.
        @Override
        public int deserialize(int value) {
            value++;
            return value;
        }

    },
    /**
     * Entries that carry no value, such as the event flags, keep the StateModel defaults, so
     * serialize turns any input into VALUE_NOT_APPLICABLE (1) and both min and max read
     * Integer.MIN_VALUE.
     */
    EVENT_FLAG_1("Event Flag 1", false, true, 7),
    EVENT_FLAG_2("Event Flag 2", false, true, 8),
    EVENT_FLAG_3("Event Flag 3", false, true, 9),
    EVENT_FLAG_4("Event Flag 4", false, true, 10),
    EVENT_FLAG_5("Event Flag 5", false, true, 11),
    EVENT_FLAG_6("Event Flag 6", false, true, 12),
    EVENT_FLAG_7("Event Flag 7", false, true, 13),
    EVENT_FLAG_8("Event Flag 8", false, true, 14),
    EVENT_FLAG_9("Event Flag 9", false, true, 15),
    EVENT_FLAG_10("Event Flag 10", false, true, 16),
    EVENT_FLAG_11("Event Flag 11", false, true, 17),
    EVENT_FLAG_12("Event Flag 12", false, true, 18),
    EVENT_FLAG_13("Event Flag 13", false, true, 19),
    EVENT_FLAG_14("Event Flag 14", false, true, 20),
    EVENT_FLAG_15("Event Flag 15", false, true, 21),
    EVENT_FLAG_16("Event Flag 16", false, true, 22),
    EXCITER_ALARM("Exciter Alarm", false, true, 23),
    FORWARD_POWER_ALARM("Forward Power Alarm", false, true, 25),
    HLGT_DETECT("HLGT Detect", false, false, 26),
    INPUT_1("Input 1", false, false, 27),
    INPUT_2("Input 2", false, false, 28),
    INPUT_3("Input 3", false, false, 29),
    INPUT_4("Input 4", false, false, 30),
    INPUT_5("Input 5", false, false, 31),
    INPUT_6("Input 6", false, false, 32),
    INPUT_7("Input 7", false, false, 33),
    INPUT_8("Input 8", false, false, 34),
    INPUT_9("Input 9", false, false, 35),
    INPUT_10("Input 10", false, false, 36),
    INPUT_11("Input 11", false, false, 37),
    INPUT_12("Input 12", false, false, 38),
    INTERCOM("Intercom", false, false, 39),
    INFRASTR_PTT("Infrastructure PTT", false, false, 40),
    LLGT_DETECT("LLGT Detect", false, false, 41),
    MICROPHONE_PTT("Microphone PTT", false, false, 42),
    MAIN_STATE("Main", false, true, 43),
    /**
     * Uses the same minus-one shift as CURRENT_CHANNEL over 1..14, so a user value of 14 is stored
     * as 13 and read back as 14.
     */
    MULTI_PL_USER("Multi PL/DPL User (1..14)", true, true, 44) {

        private static final int MAX_MULTI_USER = 14;

        @Override
        public int getMinValue() {
            return 1;
        }

        @Override
        public int getMaxValue() {
            return MAX_MULTI_USER;
        }

        @Override
        public int serialize(int value) {
            if (value > 0)
                value--;
            return value;
        }

        @Override
        public int deserialize(int value) {
            value++;
            return value;
        }

    },
    PHONE_PATCH_PTT("Phone Patch PTT", false, true, 45),
    OUTPUT_1("Output 1", false, false, 46),
    OUTPUT_2("Output 2", false, false, 47),
    OUTPUT_3("Output 3", false, false, 48),
    OUTPUT_4("Output 4", false, false, 49),
    OUTPUT_5("Output 5", false, false, 50),
    OUTPUT_6("Output 6", false, false, 51),
    OUTPUT_7("Output 7", false, false, 52),
    OUTPUT_8("Output 8", false, false, 53),
    OUTPUT_9("Output 9", false, false, 54),
    OUTPUT_10("Output 10", false, false, 55),
    PA_ALARM("PA Alarm", false, false, 56),
    POWER_SUPPLY_ALARM("Power Supply Alarm", false, true, 58),
    REFLECTED_POWER_ALARM("Reflected Power Alarm", false, true, 59),
    REPEATER_PTT("Repeater PTT", false, false, 60),
    REPEATER_QUALIFIERS_MET("Repeater Qualifiers Met", false, true, 61),
    REPEATER_SET_UP("Repeater Set Up", false, true, 62),
    RX_ALARM("RX Alarm", false, true, 63),
    RX_ASTRO_ID("RX ASTRO", false, true, 64),
    RX_CARRIER_DETECT("RX Carrier Detect", false, false, 65),
    RX_INHIBITED("RX Inhibited", false, false, 67),
    RX_SYNTHESIZER_LOCK("RX Synthesizer Lock", false, false, 68),
    RX_PL_DETECT("RX PL/DPL Detected", false, false, 69),
    RX_PL_DISABLED("RX PL/DPL Disabled", false, false, 70),
    RX_QUALIFIERS_MET("RX Qualifiers Met", false, false, 71),
    STATION_KEYED("Station Keyed", false, false, 83),
    TIMER_DONE_1("Timer Done 1", false, true, 84),
    TIMER_DONE_2("Timer Done 2", false, true, 85),
    TIMER_DONE_3("Timer Done 3", false, true, 86),
    TIMER_DONE_4("Timer Done 4", false, true, 87),
    TIMER_DONE_5("Timer Done 5", false, true, 88),
    TIMER_DONE_6("Timer Done 6", false, true, 89),
    TIMER_DONE_7("Timer Done 7", false, true, 90),
    TIMER_DONE_8("Timer Done 8", false, true, 91),
    TIMER_DONE_9("Timer Done 9", false, true, 92),
    TIMER_DONE_10("Timer Done 10", false, true, 93),
    TRC_FUNCTION_TONE("TRC Function Tone (1..17)", true, false, 94) {

        private static final int MAX_TRC = 17;
        // Filled on the first getValues call and then reused, so every later call returns this
        // same list instance.
        private List<DefinedValue> list;

        @Override
        public int getMinValue() {
            return 1;
        }

        @Override
        public int getMaxValue() {
            return MAX_TRC;
        }

        // EnumSet.allOf iterates in declaration order, so the list runs from code 1 to code 17 and
        // its size matches MAX_TRC.
        @Override
        public List<DefinedValue> getValues() {
            if (list == null) {
                list = new ArrayList<>(EnumSet.allOf(FunctionTone.class));
            }
            return list;
        }

        // Delegates to FunctionTone, so a code outside 1..17 yields null; serialize is not
        // overridden here, so a tone code is stored as is, without the minus-one shift other
        // ranged entries apply.
        @Override
        public DefinedValue getDefinedValueByCode(Integer code) {
            return FunctionTone.fromCode(code);
        }

        @Override
        public DefinedValue getDefinedValueByName(String name) {
            return FunctionTone.fromName(name);
        }

    },
    TX_INHIBITED("TX Inhibited", false, false, 95),
    TX_SYNTHESIZER_LOCK("TX Synthesizer Lock", false, false, 96),
    TX_PL_DISABLED("TX PL/DPL Disabled", false, false, 97),
    WARM_RESET("Warm Reset", false, false, 100),
    ANALOG_REPEATER_PTT("Analog Repeater PTT", false, false, 102),
    ASTRO_REPEATER_PTT("ASTRO Repeater PTT", false, true, 103),
    ANALOG_WIRELINE_PTT("Analog Wireline PTT", false, false, 105),
    ASTRO_LINE_PTT("ASTRO Line PTT", false, true, 106),
    RX_ANALOG("RX Analog", false, true, 108),
    SCAN_ACTIVE("Scanning Active", false, false, 111),
    SCAN_SUSPENDED("Scan Suspended", false, false, 112),
    STATION_ALARM("Station Alarm", false, true, 113),
    DIGITAL_LINK_ALARM("Digital Link Alarm", false, true, 114),
    ANALOG_LINK_ALARM("Analog Link Alarm", false, true, 115),
    /**
     * Same minus-one shift as CURRENT_CHANNEL over 1..15: a user value of 15 is stored as 14.
     */
    DTMF_DETECT("DTMF DETECT (1..15)", true, true, 125) {

        private static final int MAX_DTMF = 15;

        @Override
        public int getMinValue() {
            return 1;
        }

        @Override
        public int getMaxValue() {
            return MAX_DTMF;
        }

        @Override
        public int serialize(int value) {
            if (value > 0)
                value--;
            return value;
        }

        @Override
        public int deserialize(int value) {
            value++;
            return value;
        }

    },
    /**
     * Overrides only the maximum and the hex flag, so getMinValue stays at the StateModel default
     * Integer.MIN_VALUE and serialize passes the value through unchanged; 65535 is hexadecimal
     * FFFF, the top of the range in the name.
     */
    MDC_ID("MDC ID (0000..FFFF)", true, true, 126) {

        private static final int MAX_MDC = 65535;

        @Override
        public int getMaxValue() {
            return MAX_MDC;
        }

        @Override
        public boolean isHexadecimal() {
            return true;
        }
    },
    SINGLETONE_DETECTED("Singletone Detected", false, true, 127),
    TRNCVR_OPTION_CARD_ALARM("XCVR Option Card Alarm", false, true, 128),
    OUTPUT_11("Output 11", false, false, 129),
    OUTPUT_12("Output 12", false, false, 130),
    TIMER_DONE_11("Timer Done 11", false, true, 131),
    TIMER_DONE_12("Timer Done 12", false, true, 132),
    TIMER_DONE_13("Timer Done 13", false, true, 133),
    TIMER_DONE_14("Timer Done 14", false, true, 134),
    TIMER_DONE_15("Timer Done 15", false, true, 135),
    /**
     * Like MDC_ID but capped at 4095, which is hexadecimal FFF, the top of the range in the name.
     */
    RX_NAC("Rx NAC (000..FFF)", true, true, 136) {

        private static final int MAX_NAC = 4095;

        @Override
        public int getMaxValue() {
            return MAX_NAC;
        }

        @Override
        public boolean isHexadecimal() {
            return true;
        }
    },
    RF_CHANNEL_INTERFERENCE("RF Channel Interference", false, true, 137),
    /**
     * Same minus-one shift over 1..8: a user value of 8 is stored as 7.
     */
    MULTI_NAC_USER("Multi NAC User (1..8)", true, true, 138) {

        private static final int MAX_USER = 8;

        @Override
        public int getMinValue() {
            return 1;
        }

        @Override
        public int getMaxValue() {
            return MAX_USER;
        }

        @Override
        public int serialize(int value) {
            if (value > 0)
                value--;
            return value;
        }

        @Override
        public int deserialize(int value) {
            value++;
            return value;
        }

    },
    GATED_ACCESS("Gated Access", false, true, 139),
    TIME_REFERENCE_ALARM("Time Reference Alarm", false, false, 140),
    VOTED_AUDIO_PRESENT("Voted Audio Present", false, false, 143),
    VOTING_STARTED("Voting Started", false, false, 144),
    OUTBOUND_ACTIVITY("Outbound Activity", false, false, 145),
    SIMULCAST_INCAPABLE("Simulcast Incapable", false, false, 146),
    MAIN_ALTERNATE_ACTIVE("Main/Alternate Active", false, false, 147),
    SUBSITE_UNSQUELCH("Subsite Unsquelch", false, false, 148),
    CCGW_MAIN_ALTERNATE_ACTIVE("CCGW Main/Alternate Active", false, false, 149),
    WILDCARD_1("Wildcard 1", false, true, 150),
    WILDCARD_2("Wildcard 2", false, true, 151),
    SELECT_ID("Select ID", true, false, 152) {

        private static final int MAX_ID = 64;

        // Builds 64 lambda values with codes 1 to 64; their getName is the DefinedValue default,
        // so the value with code 7 is named "7".
        private List<DefinedValue> selectslist = IntStream.range(1, MAX_ID + 1).mapToObj(i -> (DefinedValue) () -> i)
            .collect(Collectors.toList());

        @Override
        public int getMinValue() {
            return 1;
        }

        @Override
        public int getMaxValue() {
            return MAX_ID;
        }

        @Override
        public List<DefinedValue> getValues() {
            return selectslist;
        }

        // Wraps whatever code is passed without checking it against 1..64, and each call returns a
        // new object, so two results match only by comparing their codes, not by identity.
        @Override
        public DefinedValue getDefinedValueByCode(Integer code) {
            return () -> code;
        }

        // Integer.valueOf runs inside the lambda on each getCode call, not here, so a non-numeric
        // name such as "abc" fails with NumberFormatException only when the code is read; "12"
        // gives code 12.
        @Override
        public DefinedValue getDefinedValueByName(String name) {
            return () -> Integer.valueOf(name);
        }
    },
    ;
    private static final int VALUE_ONE = 1;

    /**
     * Keyed by toString, which returns the display name, so names must be unique or
     * Collectors.toMap throws during class initialisation.
     */
    private static final Map<String, WildcardState> stringToEnum = Stream
        .of(WildcardState.values())
        .collect(Collectors.toMap(Object::toString, s -> s));

    /**
     * Likewise requires every code to be unique; the int passed to fromCode is boxed to look up
     * this Integer key.
     */
    private static final Map<Integer, WildcardState> codetoEnum = Stream
        .of(WildcardState.values())
        .collect(Collectors.toMap(s -> s.code, s -> s));

    public static WildcardState fromString(String name) {
        WildcardState state = stringToEnum.get(name);
        return state != null ? state : WildcardState.EMPTY;
    }

    /**
     * Unlike fromString there is no fallback: an unused code such as 4 returns null.
     */
    public static WildcardState fromCode(int code) {
        return codetoEnum.get(code);
    }

    private String name;
    /**
     * Reported by hasValue; when false, the default serialize and deserialize collapse every value
     * to VALUE_NOT_APPLICABLE.
     */
    private boolean hasValues;
    private boolean isExpanded;
    private Integer code;

    @Override
    public String toString() {
        return name;
    }

    WildcardState(String name, boolean hasValues, boolean isExpanded, Integer code) {
        this.name = name;
        this.hasValues = hasValues;
        this.isExpanded = isExpanded;
        this.code = code;
    }

    @Override
    public int getCode() {
        // Unboxes the Integer field; every constructor call passes a literal code, so it is never
        // null.
        return code;
    }

    @Override
    public boolean hasValue() {
        return hasValues;
    }

    @Override
    public boolean isExpanded() {
        return isExpanded;
    }

}
