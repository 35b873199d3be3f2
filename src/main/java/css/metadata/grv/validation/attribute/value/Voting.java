package css.metadata.grv.validation.attribute.value;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Voting criteria. Possible character values are: <br />
 * VOTE_AND_HOLD - 1, CONTINOUS_VOTING - 2.
 */
public enum Voting {
    VOTE_AND_HOLD(1),
    CONTINOUS_VOTING(2);

    private int code;

    /**
     * toMap fails at class load with IllegalStateException if two constants share a code.
     */
    private static final Map<Integer, Voting> codeToEnum =
        Arrays.stream(Voting.values()).collect(Collectors.toMap(Voting::getCode, (p) -> p));

    private Voting(int code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }

    /**
     * Only 1 and 2 map to a constant; any other code returns null.
     */
    public static Voting findByCode(int code) {
        return codeToEnum.get(code);
    }

    /**
     * Converts a decimal character into an enum type.
     *
     * @param text value to be converted
     * @return Voting enum type or null
     * @throws IllegalArgumentException for argument others than a decimal, empty string or null
     */
    public static Voting convertFromString(String text) {
        // Only one digit is accepted. "3" returns null, and "12" throws IllegalArgumentException.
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
     * @param voting value to be converted
     * @return String decimal character representation or null
     */
    public static String convertToString(Voting voting) {
        return voting == null ? null : voting.getCode().toString();
    }
}
