package css.metadata.grv.validation.attribute.value;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Squelch type. Possible character values are: <br />
 * CSQ - 1, PL - 2, DPL - 3.
 */
public enum SquelchType {
    CSQ(1),
    PL(2),
    DPL(3);

    private int code;

    /**
     * Built once at class load. A duplicate code makes toMap throw IllegalStateException.
     */
    private static final Map<Integer, SquelchType> codeToEnum =
        Arrays.stream(SquelchType.values()).collect(Collectors.toMap(SquelchType::getCode, (p) -> p));

    private SquelchType(int code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }

    /**
     * Returns null for unknown codes, such as 0 or 4.
     */
    public static SquelchType findByCode(int code) {
        return codeToEnum.get(code);
    }

    /**
     * Converts a decimal character into an enum type.
     *
     * @param text value to be converted
     * @return SquelchType enum type or null
     * @throws IllegalArgumentException for argument others than a decimal, empty string or null
     */
    public static SquelchType convertFromString(String text) {
        // Exactly one digit is accepted. "4" yields null, "04" or "a" throws, and null or ""
        // yields null.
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
     * @param squelchType value to be converted
     * @return String decimal character representation or null
     */
    public static String convertToString(SquelchType squelchType) {
        return squelchType == null ? null : squelchType.getCode().toString();
    }
}
