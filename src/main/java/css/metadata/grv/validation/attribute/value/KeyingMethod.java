package css.metadata.grv.validation.attribute.value;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Console keying method. Possible character values are: <br />
 * TRC - 1, EM - 2, DIGITAL - 3.
 */
public enum KeyingMethod {
    TRC(1),
    EM(2),
    DIGITAL(3);

    private int code;

    /**
     * Built once at class load. toMap throws IllegalStateException if two constants share a code,
     * so codes must stay unique.
     */
    private static final Map<Integer, KeyingMethod> codeToEnum =
        Arrays.stream(KeyingMethod.values()).collect(Collectors.toMap(KeyingMethod::getCode, (p) -> p));

    private KeyingMethod(int code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }

    /**
     * Returns null for a code no constant has, such as 0 or 4.
     */
    public static KeyingMethod findByCode(int code) {
        return codeToEnum.get(code);
    }

    /**
     * Converts a decimal character into an enum type.
     *
     * @param text value to be converted
     * @return KeyingMethod enum type or null
     * @throws IllegalArgumentException for argument others than a decimal, empty string or null
     */
    public static KeyingMethod convertFromString(String text) {
        // Only a single ASCII digit passes. "12" or " 1" throws, while "7" passes and yields null.
        if (text != null && text.matches("\\d")) {
            return findByCode(Integer.parseInt(text));
        } else if (text != null && !"".equals(text)) {
            throw new IllegalArgumentException("Only decimal, empty string or null arguments are allowed");
        }

        return null;
    }

    /**
     * Converts Enum type into a decimal character.
     *
     * @param keyingMethod value to be converted
     * @return String decimal character representation or null
     */
    public static String convertToString(KeyingMethod keyingMethod) {
        return keyingMethod == null ? null : keyingMethod.getCode().toString();
    }
}
