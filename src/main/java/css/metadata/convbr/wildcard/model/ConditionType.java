package css.metadata.convbr.wildcard.model;

import java.util.Arrays;
import java.util.List;

/**
 * The logical operator between two consecutive states of a wildcard table. Codes 0 to 3 are kept
 * in a codeplug; code 4 marks an unused condition (no following state) and is kept as 0.
 */
public final class ConditionType
{
    /** the code of an unused condition */
    public static final byte NOT_APPLICABLE_CODE = 4;

    /**
     * Indexed by code; the empty name belongs to the unused condition, code 4.
     */
    private static final String[] NAMES = {"AND", "OR", "AND NOT", "OR NOT", ""};

    private final byte m_code;

    private ConditionType(byte code)
    {
        m_code = code;
    }

    /**
     * @return the condition of the code; an unused condition for a code out of range
     */
    public static ConditionType createType(byte code)
    {
        // Negative codes and codes of 5 or more become the unused condition, so getName never
        // indexes out of range.
        return new ConditionType((code >= 0 && code < NAMES.length) ? code : NOT_APPLICABLE_CODE);
    }

    /**
     * @return the codes of every condition, the unused one last
     */
    public static List<Integer> getAllConditionCodes()
    {
        // Codes 0 to 3 map to AND, OR, AND NOT and OR NOT, in NAMES order.
        return Arrays.asList(0, 1, 2, 3, (int) NOT_APPLICABLE_CODE);
    }

    /**
     * @return true for a code kept in a codeplug (0 to 3)
     */
    public static boolean isValidConditionCodeForCpl(byte code)
    {
        // Excludes code 4, the unused condition, along with every code outside 0 to 3.
        return code >= 0 && code < NOT_APPLICABLE_CODE;
    }

    public String getName()
    {
        return NAMES[m_code];
    }

    public byte getCode()
    {
        return m_code;
    }
}
