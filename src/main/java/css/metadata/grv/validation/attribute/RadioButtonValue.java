/*
 * Two-state value, coded 1 and 0, that converts to and from its single-digit string form and
 * treats null and empty strings as no value.
 */
package css.metadata.grv.validation.attribute;

import java.util.Arrays;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public enum RadioButtonValue {
    ENABLED(1),
    DISABLED(0);

    private int code;
    RadioButtonValue(int code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }

    public static RadioButtonValue findByCode(int code) {
        return codeToEnum.get(code);
    }

    public static RadioButtonValue convertFromString(String s) {
        // The whole string must be one digit. "1" gives ENABLED, "0" gives DISABLED and "5" gives
        // null, while "10" or "a" throw. Both "" and null return null.
        if (s != null && s.matches("\\d")) {
            return findByCode(Integer.parseInt(s));
        } else if (s != null && !"".equals(s)) {
            throw new IllegalArgumentException("Only decimal, empty string or null arguments are allowed");
        }
        return null;
    }

    public static String convertToString(RadioButtonValue value) {
        return value == null ? null : value.getCode().toString();
    }

    /**
     * This map is built once the constants exist; a duplicate code would make toMap throw when the
     * enum first loads.
     */
    private static final Map<Integer, RadioButtonValue> codeToEnum = Arrays.stream(RadioButtonValue.values())
            .collect(Collectors.toMap(RadioButtonValue::getCode, Function.identity()));
}
