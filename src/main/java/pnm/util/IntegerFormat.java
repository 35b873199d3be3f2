package pnm.util;

/**
 * Formatting of the digits of numbers.
 */
public final class IntegerFormat
{
    private IntegerFormat()
    {
    }

    /**
     * @param digits the digits of a number, e.g. "123"
     * @param width the number of digits wanted
     * @return the digits with leading zeros up to the width, e.g. "00123"
     */
    public static String addLeadingZeros(String digits, int width)
    {
        StringBuilder text = new StringBuilder();
        // Digits at or over the width come back unchanged, not cut: "12345" with width 3 gives
        // "12345".
        for (int i = digits.length(); i < width; i++)
        {
            text.append('0');
        }
        return text.append(digits).toString();
    }
}
