/*
 * Enumerates wildcard commands, each with a display name, an expansion flag and a byte code, with
 * per-command overrides for value ranges, operand lists, names and value encoding. Constants that
 * override getOperands act as composite commands whose operands carry their own text. A static
 * block, run after all constants exist, fills two lookup maps used by fromString and fromCode.
 * getSize derives a value's byte width from the command's maximum.
 */
package css.metadata.common_br.wildcard.model.command;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum WildcardCommand implements CommandModel {
    /**
     * Code -1 and an empty name, with no operands and no value range.
     */
    EMPTY("", false, (byte) -1),
    /**
     * The boolean argument is the expansion flag, not hasOperand; having operands comes only from
     * overriding getOperands.
     */
    ABORT_TIMER("", true, (byte) 0) {
        private List<Operand> list;

        @Override
        public List<Operand> getOperands() {
            // Built on first call and reused afterwards, so later calls return the same list of
            // all StopTimerOperand constants.
            if (list == null) {
                list = new ArrayList<>(EnumSet.allOf(StopTimerOperand.class));
            }
            return list;
        }

        @Override
        public String getName(byte code) { 
        	StopTimerOperand operand = StopTimerOperand.fromCode(code);
        	return operand != null ? operand.toString() : "";
        }
    },
    /**
     * A range of 1 to 4 fits one byte, so getSize returns 1.
     */
    ALARM_NORMAL("Alarm Tones NORMAL", false, (byte) 5) {
    	@Override
        public int getMinValue() {
            return VALUE_1;
        }

        @Override
        public int getMaxValue() {
            return VALUE_4;
        }
    },

    ALARM_OFF("Alarm Tones OFF", false, (byte) 6),
    CHANNEL("Channel (1..64)", false, (byte) 7) {
        @Override
        public int getMinValue() {
            return VALUE_1;
        }

        @Override
        public int getMaxValue() {
            return VALUE_64;
        }
        
        @Override
        public int serialize(int value) {
        	return --value;
        }
        
        @Override
        public int deserialize(int value) {
        	return ++value;
        }
    },

    CLEAR_EVENT_FLAG("Clear Event Flag (1..16)", true, (byte) 8) {
        @Override
        public int getMinValue() {
            return VALUE_1;
        }

        @Override
        public int getMaxValue() {
            return VALUE_16;
        }
    },

    CLEAR_OUTPUT("Clear Output (1..12)", false, (byte) 9) {
    	private static final int MAX_CLEAR = 12;
    	
        @Override
        public int getMinValue() {
            return VALUE_1;
        }

        @Override
        public int getMaxValue() {
            return MAX_CLEAR;
        }
    },

    DEKEY_FROM_WIDEBAND("Dekey from Wideband", false, (byte) 11),
    DEKEY_FROM_WIRELINE("Dekey from Wireline", false, (byte) 12),
    DEKEY_PL("Dekey PL/DPL", true, (byte) 13),

    /**
     * A maximum of 1000 is above 255, so getSize returns 2 for this command.
     */
    HLGT_ON_MSEC("HLGT ON (10..1000 msec)", true, (byte) 21) {
    	private static final int MIN = 10;
        @Override
        public int getMinValue() {
            return MIN;
        }

        @Override
        public int getMaxValue() {
            return VALUE_1000;
        }
    },
    KEY_FROM_WIDEBAND("Key from Wideband", false, (byte) 22),
    KEY_FROM_WIRELINE("Key from Wireline", false, (byte) 23),
    KEY_WITH_PL("Key with PL/DPL", true, (byte) 24),

    LLGT_OFF("LLGT OFF", true, (byte) 25),
    LLGT_ON("LLGT ON", true, (byte) 26),
    MAIN("Main", true, (byte) 27),
    PHONE_PATCH_PTT_OFF("Phone Patch PTT OFF", true, (byte) 28),
    PHONE_PATCH_PTT_ON("Phone Patch PTT ON", true, (byte) 29),
    MUTE_ANALOG_TX("MUTE Analog TX", true, (byte) 30),
    /**
     * No range override, so the maximum stays Integer.MIN_VALUE and getSize returns 0.
     */
    NULL("NULL", false, (byte) 32),
    RESET("Reset", false, (byte) 33),

    RF_TONE_ON_HZ("RF Tone ON (300..3000 Hz)", true, (byte) 34) {
        private static final int MAX_3000 = 3000;
        
    	@Override
        public int getMinValue() {
            return VALUE_300;
        }

        @Override
        public int getMaxValue() {
            return MAX_3000;
        }
    },

    RF_TONE_OFF("RF Tone OFF", true, (byte) 35),
    REPEATER_KNOCKDOWN("Repeater Knockdown", false, (byte) 36),
    REPEAT_QUALIFIERS_FORCE("Repeat Qualifiers FORCE", true, (byte) 37),
    REPEAT_QUALIFIERS_NORMAL("Repeat Qualifiers NORMAL", true, (byte) 38),
    REPEATER_SET_UP("Repeater SetUp", false, (byte) 39),
    RESTORE_SAVED_CHANNEL("Restore Saved Channel", false, (byte) 40),

    RX_ENABLE("RX ENABLE", false, (byte) 41),
    RX_INHIBIT("RX INHIBIT", false, (byte) 42),
    RX_WIRELINE_ENABLE("RX Wireline ENABLE", false, (byte) 43),
    RX_WIRELINE_INHIBIT("RX Wireline INHIBIT", false, (byte) 44),
    RX_WIRELINE_MUTE("RX Wireline MUTE", false, (byte) 45),
    RX_PL_DISABLE("RX Qualifiers DISABLE", false, (byte) 46),
    RX_PL_ENABLE("RX Qualifiers ENABLE", false, (byte) 47),
    RECEIVE_QUALIFIERS_FORCE("Receive Qualifiers FORCE", false, (byte) 48),
    RECEIVE_QUALIFIERS_NORM("Receive Qualifiers NORMAL", false, (byte) 49),

    SAVE_CURRENT_CHANNEL("Save Current Channel", false, (byte) 54),
    SCAN_OFF("Scan OFF", false, (byte) 55),
    SCAN_ON("Scan ON", false, (byte) 56),
    SELECTIVE_ALARM_DISABLE("Selective Alarm DISABLE", false, (byte) 57),
    SELECTIVE_ALARM_ENABLE("Selective Alarm ENABLE", false, (byte) 58),

    SET_EVENT_FLAG("Set Event Flag (1..16)", true, (byte) 59) {
        @Override
        public int getMinValue() {
            return VALUE_1;
        }

        @Override
        public int getMaxValue() {
            return VALUE_16;
        }
    },

    SET_OUTPUT("Set Output (1..12)", false, (byte) 60) {
    	private static final int MAX_OUTPUT = 12;
    	
        @Override
        public int getMinValue() {
            return VALUE_1;
        }

        @Override
        public int getMaxValue() {
            return MAX_OUTPUT;
        }
    },

    STANDBY("Standby", true, (byte) 62),
    /**
     * Has both operands and a value range; the maximum 65535 makes getSize return 2.
     */
    START_TIMER("", true, (byte) 63) {
        private List<Operand> list;
        
        @Override
        public List<Operand> getOperands() {
            if (list == null) {
                list = new ArrayList<>(EnumSet.allOf(StartTimerOperand.class));
            }
            return list;
        }

        private static final int MAX_TIMER = 65535;
        @Override
        public int getMinValue() {
            return VALUE_1;
        }

        @Override
        public int getMaxValue() {
            return MAX_TIMER;
        }

        @Override
        public String getName(byte code) {
        	StartTimerOperand operand = StartTimerOperand.fromCode(code);
        	return operand != null ? operand.toString() : "";
        }
    },

    TRC_FT("TRC Function Tone (1..17)", true, (byte) 64) {
    	private static final int MAX_TRC = 17;
    	
        @Override
        public int getMinValue() {
            return VALUE_1;
        }

        @Override
        public int getMaxValue() {
            return MAX_TRC;
        }
    },

    IN_CABINET_REPEAT_OFF("In-cabinet Repeat OFF", false, (byte) 65),
    IN_CABINET_REPEAT_ON("In-cabinet Repeat ON", false, (byte) 66),

    TX_ENABLE("TX ENABLE", false, (byte) 67),
    TX_INHIBIT("TX INHIBIT", false, (byte) 68),
    TX_PL_DISABLE("TX PL/DPL DISABLE", false, (byte) 69),
    TX_PL_ENABLE("TX PL/DPL ENABLE", false, (byte) 70),

    UNMUTE_ANALOG_TX("UNMUTE Analog TX", true, (byte) 71),
    WAIT_MSEC("WAIT (1..1000 msec)", false, (byte) 72) {
        @Override
        public int getMinValue() {
            return VALUE_1;
        }

        @Override
        public int getMaxValue() {
            return VALUE_1000;
        }
    },

    WIRELINE_TONE_ON_HZ("Wireline Tone ON (300..3400 Hz)", true, (byte) 73) {
        private static final int MAX_TONE = 3400;
        
        @Override
        public int getMinValue() {
            return VALUE_300;
        }

        @Override
        public int getMaxValue() {
            return MAX_TONE;
        }
    },

    WIRELINE_TONE_OFF("Wireline Tone OFF", true, (byte) 74),
    /**
     * Operands are all AudioRoutingOperand constants, and each name is resolved per operand code.
     */
    AUDIO_ROUTING("", true, (byte) 75) {
        private List<Operand> list;

        @Override
        public List<Operand> getOperands() {
            if (list == null) {
                list = new ArrayList<>(EnumSet.allOf(AudioRoutingOperand.class));
            }
            return list;
        }
        
        @Override
        public String getName(byte code) {
        	final AudioRoutingOperand operand = AudioRoutingOperand.fromCode(code);
        	return operand != null ? operand.toString() : "";
        }
    },
    SCAN_RESUME("Scan RESUME", false, (byte) 76),
    SCAN_SUSPEND("Scan SUSPEND", false, (byte) 77),
    STATUS_TONE_ENABLE("Status Tone ENABLE", true, (byte) 78),
    STATUS_TONE_DISABLE("Status Tone DISABLE", true, (byte) 79),
    
    SET_ALM_TONES_ON("Alarm Tones ON (1..4)", true, (byte) 83) {
        @Override
        public int getMinValue() {
            return VALUE_1;
        }

        @Override
        public int getMaxValue() {
            return VALUE_4;
        }
    },
    SET_ALM_TONES_NORMAL("Alarm Tones NORMAL (1..4)", true, (byte) 84) {
        @Override
        public int getMinValue() {
            return VALUE_1;
        }

        @Override
        public int getMaxValue() {
            return VALUE_4;
        }
    },
    GATED_ACCESS_OFF("Gated Access OFF", true, (byte) 85),
    GATED_ACCESS_ON("Gated Access ON", true, (byte) 86),
    REPEATER_ACCESS_ON("Repeater Access ON", true, (byte) 87),
    REPEATER_ACCESS_OFF("Repeater Access OFF", true, (byte) 88),
    MONITOR("Monitor", false, (byte) 89),
    ASTRO_TO_WIRELINE_ON("ASTRO to Wireline ON", true, (byte) 90),
    ASTRO_TO_WIRELINE_OFF("ASTRO to Wireline OFF", true, (byte) 91),
    SET_TX_POWER_TO_BATTERY_BACKUP("Set TX Power to Battery Backup", true, (byte) 92),
    SET_TX_POWER_TO_NORMAL("Set TX Power to NORMAL", true, (byte) 93),
    START_PTT("Start Infrastructure PTT", false, (byte) 94),
    STOP_PTT("Stop Infrastructure PTT", false, (byte) 95),
    KEY_FROM_IP("Key from IP", false, (byte) 96),
    /**
     * Subsite numbers 1 to 96 pass through serialize unchanged, unlike CHANNEL.
     */
    VOTE_ENABLE("Vote Enable Subsite (1-96)", false, (byte) 97) {
        
    	@Override
        public int getMinValue() {
            return VALUE_1;
        }

        @Override
        public int getMaxValue() {
            return VALUE_96;
        }
    },
    
    VOTE_DISABLE("Vote Disable Subsite (1-96)", false, (byte) 98) {
        @Override
        public int getMinValue() {
            return VALUE_1;
        }

        @Override
        public int getMaxValue() {
            return VALUE_96;
        }
    },
    
    FORCE_VOTE("Force Vote (1-96)", false, (byte) 99) {
        @Override
        public int getMinValue() {
            return VALUE_1;
        }

        @Override
        public int getMaxValue() {
            return VALUE_96;
        }
    },
    
    CLEAR_FORCE_VOTE("Clear Force Vote", false, (byte) 100),
    MAIN_ALT_FORCE_ACTIVE("Main/Alternate Force Active", false, (byte) 101),
    MAIN_ALT_FORCE_INACTIVE("Main/Alternate Force Inactive", false, (byte) 102),
    MAIN_ALT_NORMAL("Main/Alternate NORMAL", false, (byte) 103),
    
    FORCE_TX_SUBSITE("Force TX Subsite (1-96)", false, (byte) 104) {
        @Override
        public int getMinValue() {
            return VALUE_1;
        }

        @Override
        public int getMaxValue() {
            return VALUE_96;
        }
    },
    
    CLEAR_TX_SUBSITE("Clear TX Subsite (1-96)", false, (byte) 105) {
        @Override
        public int getMinValue() {
            return VALUE_1;
        }

        @Override
        public int getMaxValue() {
            return VALUE_96;
        }
    },

    FORCE_AUDIO_STEERING("Force Auto Steering", false, (byte) 106);

    /**
     * Shared bounds read by the constant bodies above.
     */
    private static final int VALUE_1 = 1;
    private static final int VALUE_4 = 4;
    private static final int VALUE_16 = 16;
    private static final int VALUE_64 = 64;
    private static final int VALUE_96 = 96;
    private static final int VALUE_300 = 300;
    private static final int VALUE_1000 = 1000;
    
    // way to get command's name
    private String name;
    // way to get command's expansion flag type
    private boolean isExpanded;
    // way to get command's value/code
    private Byte code;
    

    // way to get command by name
    private static final Map<String, WildcardCommand> stringToEnum = new HashMap<>();
    // way to get command by value/code
    private static final Map<Byte, WildcardCommand> codeToEnum = new HashMap<>();

    static {
        // Runs once after every constant is built, so getOperands and hasOperand already work
        // here.
        for (final WildcardCommand cmd : values()) {
            // Composite commands are keyed by each operand's text, not by their own name; other
            // commands by display name. A later constant with the same key replaces the earlier
            // map entry.
            if (cmd.hasOperand()) {
                // register all operands of the composite command - keys
                for (Operand cmdOperand : cmd.getOperands()) {
                    stringToEnum.put(cmdOperand.toString(), cmd);
                }
            } else {
                stringToEnum.put(cmd.toString(), cmd);
            }

            // A code repeated across constants would likewise keep only the last one.
            codeToEnum.put(cmd.code, cmd);
        }
    }

    WildcardCommand(final String name, boolean isExpanded, Byte code) {
        this.name = name;
        this.isExpanded = isExpanded;
        this.code = code;
    }


    /**
     * Returns null for unknown text; a composite command is found only through one of its
     * operands' text.
     */
    public static WildcardCommand fromString(final String text) {
        return stringToEnum.get(text);
    }

    /**
     * The byte argument is boxed to Byte for the lookup, matching the stored keys; unknown codes
     * give null.
     */
    public static WildcardCommand fromCode(final byte value) {
        return codeToEnum.get(value);
    }

    /**
     * Returns the display name rather than name(); this is the text fromString looks up for
     * commands without operands.
     */
    @Override
    public String toString() {
        return name;
    }


    @Override
    public byte getCode() {
        return this.code;
    }
    
    @Override
    public boolean hasOperand() {
        // Depends only on getOperands; constants that don't override it get the empty default list
        // and return false.
        return !getOperands().isEmpty();
    }
    
    /**
     * Largest value that fits in one unsigned byte.
     */
    private static final int MAX_INT_VALUE_FOR_ONE_BYTE = 0xFF;
    
    @Override
    public int getSize() {
    	// A maximum of 4 or 255 gives 1 byte, 1000 or 65535 gives 2, and any maximum of 0 or
    	// below, including the default Integer.MIN_VALUE, gives 0.
    	final int maxValue = getMaxValue();
    	if (maxValue > 0 && maxValue <= MAX_INT_VALUE_FOR_ONE_BYTE) {
    		return 1;
    	} else if (maxValue > MAX_INT_VALUE_FOR_ONE_BYTE) {
    		return 2;    		
    	} else {
    		return 0;    		
    	}		    	
    }

    @Override
    public boolean isExpanded() {
        return this.isExpanded;
    }
    

    @Override
    public String getName(byte code) {
        return toString();
    }
}
