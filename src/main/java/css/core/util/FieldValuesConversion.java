package css.core.util;

import pnm.config.configwindow.FieldsTable;

/**
 * Conversions of the values of configuration fields between their decimal, hexadecimal and
 * binary text forms, e.g. the profile list of a data steering group kept as 4 hex digits on the
 * device and shown as 16 binary digits.
 */
public final class FieldValuesConversion
{
    private static final CssLogger LOG = CssLogger.getCssLogger(FieldValuesConversion.class);
    private static final int BINARY = 2;
    private static final int HEXADECIMAL = 16;

    private FieldValuesConversion()
    {
    }

    /**
     * @param value a text, e.g. "1f"
     * @param length the length wanted, e.g. 4
     * @return the text with zeroes added on its left up to that length, e.g. "001f"; null for null
     */
    public static String extendLeftWithZeroes(String value, int length)
    {
        if (value == null)
        {
            return null;
        }
        StringBuilder extended = new StringBuilder(value);
        // A text already as long or longer, or any length of 0 or less, leaves it unchanged;
        // nothing is cut.
        while (extended.length() < length)
        {
            extended.insert(0, '0');
        }
        return extended.toString();
    }

    /**
     * @param value binary digits, e.g. "0101"
     * @return their number
     * @throws NumberFormatException when they are not binary digits
     */
    public static int parseBinInt(String value)
    {
        // Trimmed first; null throws NullPointerException. parseInt takes a sign, so "-1" gives
        // -1, and 32 digits starting with 1 overflow and throw.
        return Integer.parseInt(value.trim(), BINARY);
    }

    /**
     * @param value hexadecimal digits, e.g. "001f"
     * @return their number
     * @throws NumberFormatException when they are not hexadecimal digits
     */
    public static int parseHexInt(String value)
    {
        return Integer.parseInt(value.trim(), HEXADECIMAL);
    }

    /**
     * @param value a number
     * @param digits the number of binary digits
     * @return the number in that many binary digits, zeroes on the left
     */
    public static String convertToBinString(int value, int digits)
    {
        // A negative value gives 32 digits, more than asked, and is not cut; e.g. 5 in 16 digits
        // is "0000000000000101".
        return extendLeftWithZeroes(Integer.toBinaryString(value), digits);
    }

    /**
     * @param value a number
     * @param digits the number of hexadecimal digits
     * @return the number in that many hexadecimal digits, zeroes on the left; null when it needs more
     */
    public static String convertToHexString(int value, int digits)
    {
        // Lower-case digits, e.g. 31 in 4 digits is "001f". A negative value is 8 digits of two's
        // complement (-1 is "ffffffff"), so fewer digits return null.
        String hex = Integer.toHexString(value);
        if (hex.length() > digits)
        {
            LOG.warn("convertToHexString - " + value + " needs more than " + digits + " digits");
            return null;
        }
        return extendLeftWithZeroes(hex, digits);
    }

    /**
     * @param row a table row
     * @param fieldName a column
     * @return the decimal value of the row's field of that column
     * @throws NumberFormatException when it is not a number
     */
    public static int getDecIntValue(FieldsTable.FieldsRow row, String fieldName)
    {
        // Decimal only, trimmed; an empty field throws NumberFormatException.
        return Integer.parseInt(row.getFieldByName(fieldName).get_current_value().trim());
    }

    /**
     * @param row a table row
     * @param fieldName a column of binary digits
     * @return the number of the row's field of that column
     * @throws NumberFormatException when it is not binary digits
     */
    public static int getBinIntValue(FieldsTable.FieldsRow row, String fieldName)
    {
        return parseBinInt(row.getFieldByName(fieldName).get_current_value());
    }
}
