package css.core.appservices.das;

import java.util.Locale;

/**
 * The text form of SNMP octet strings in PNM fields: two hex digits a byte, separated by
 * single spaces (e.g. "00 1A FF").
 */
public final class SnmpData
{
    private SnmpData()
    {
    }

    /**
     * @param text octets in the PNM text form
     * @return the bytes, empty for an empty text
     */
    public static byte[] convertPnmOctetStringToBytes(String text)
    {
        // The text must not be null; a blank text gives no bytes.
        String trimmed = text.trim();
        if (trimmed.isEmpty())
        {
            return new byte[0];
        }
        // Any run of whitespace separates octets, and lower case is accepted. For example, "00
        // 1a\tFF" gives {0x00, 0x1A, (byte) 0xFF}.
        String[] octets = trimmed.split("\\s+");
        byte[] bytes = new byte[octets.length];
        for (int i = 0; i < octets.length; i++)
        {
            // A non-hex octet throws NumberFormatException.
            bytes[i] = (byte) Integer.parseInt(octets[i], 16);
        }
        return bytes;
    }

    /**
     * @param bytes octets
     * @return their PNM text form
     */
    public static String convertBytesToPnmOctetString(byte[] bytes)
    {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes)
        {
            if (text.length() > 0)
            {
                text.append(' ');
            }
            // Masking keeps (byte) -1 as "FF" instead of a sign-extended value, and ROOT keeps the
            // digits locale-independent. An empty array gives "".
            text.append(String.format(Locale.ROOT, "%02X", b & 0xFF));
        }
        return text.toString();
    }
}
