package css.metadata.grv.validation.attribute.value;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Indicates the state of a radio button.<br/>
 * <br/>
 * Possible character values are: ENABLED - 1, DISABLED - 0, DISABLED_WITH_VALUE_2 - 2.
 */
public enum RadioButton {
    /**
     * Lookup goes by code, not declaration order, so DISABLED stays 0 although it is listed
     * second.
     */
    ENABLED(1),
    DISABLED(0),
    DISABLED_WITH_VALUE_2(2);

    private int code;

    /**
     * toMap throws IllegalStateException at class load if two constants share a code.
     */
    private static final Map<Integer, RadioButton> codeToEnum =
        Arrays.stream(RadioButton.values()).collect(Collectors.toMap(RadioButton::getCode, (p) -> p));

    private RadioButton(int code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }

    public static RadioButton findByCode(int code) {
        return codeToEnum.get(code);
    }

    /**
     * Converts a decimal character into an enum type.
     *
     * @param radioButton value to be converted
     * @return RadioButton enum type or null
     * @throws IllegalArgumentException for argument others than a decimal, empty string or null
     */
    public static RadioButton convertFromString(String radioButton) {
        // Only a single digit is accepted. "0" gives DISABLED, "3" to "9" give null, "10" throws,
        // and null or "" gives null.
        if (radioButton != null && radioButton.matches("\\d")) {
            return findByCode(Integer.parseInt(radioButton));
        } else if (radioButton != null && !"".equals(radioButton)) {
            throw new IllegalArgumentException("Only decimal, empty string or null arguments are allowed");
        }

        return null;
    }

    /**
     * Converts Enum type into a decimal character.
     *
     * @param radioButton value to be converted
     * @return String decimal character representation or null
     */
    public static String convertToString(RadioButton radioButton) {
        return radioButton == null ? null : radioButton.getCode().toString();
    }
}
