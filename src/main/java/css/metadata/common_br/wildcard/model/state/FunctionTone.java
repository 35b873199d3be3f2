/*
 * Lists seventeen tone entries, each pairing a display label with a numeric code from 1 to 17, and
 * offers lookup in both directions through two static maps built once when the enum is
 * initialised. getName and toString both return the label, replacing the DefinedValue default that
 * would print the code.
 */
package css.metadata.common_br.wildcard.model.state;

import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public enum FunctionTone implements DefinedValue {
    TONE_2050HZ("1 - 2050 Hz", 1),
    TONE_1950HZ("2 - 1950 Hz", 2),
    TONE_1850HZ("3 - 1850 Hz", 3),
    TONE_1750HZ("4 - 1750 Hz", 4),
    TONE_1650HZ("5 - 1650 Hz", 5),
    TONE_1550HZ("6 - 1550 Hz", 6),
    TONE_1450HZ("7 - 1450 Hz", 7),
    TONE_1350HZ("8 - 1350 Hz", 8),
    TONE_1250HZ("9 - 1250 Hz", 9),
    TONE_1150HZ("10 - 1150 Hz", 10),
    TONE_1050HZ("11 - 1050 Hz", 11),
    TONE_950HZ("12 - 950 Hz", 12),
    TONE_850HZ("13 - 850 Hz", 13),
    TONE_750HZ("14 - 750 Hz", 14),
    TONE_650HZ("15 - 650 Hz", 15),
    TONE_550HZ("16 - 550 Hz", 16),
    TONE_450HZ("17 - 450 Hz", 17),
    ;

    private String name;
    private Integer code;

    /**
     * Collectors.toMap throws on a duplicate key, so every code and every label must stay unique
     * or class initialisation fails.
     */
    private static final Map<Integer, FunctionTone> codeToEnum = Stream.of(values()).collect(Collectors.toMap(e -> e.code, e -> e));
    private static final Map<String, FunctionTone> nameToEnum = Stream.of(values()).collect(Collectors.toMap(e -> e.name, e -> e));

    FunctionTone(String name, Integer code) {
        this.name = name;
        this.code = code;
    }

    /**
     * Returns null for any code not declared here, for example 0 or 18.
     */
    public static FunctionTone fromCode(Integer code) {
        return codeToEnum.get(code);
    }

    public static FunctionTone fromName(String name) {
        return nameToEnum.get(name);
    }

    @Override
    public Integer getCode() {
        return code;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public String getName() {
        return name;
    }
}
