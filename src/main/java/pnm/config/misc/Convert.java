package pnm.config.misc;

import java.math.BigDecimal;
import java.util.Locale;

import pnm.config.core.AttributeType;

/**
 * Converts field values between their display form and the integer kept on the device, by the
 * scale of their attribute type (a frequency "851.012500" MHz is 851012500 Hz); octets are shown
 * as hex octets.
 */
public final class Convert
{
    private static final int HEX = 16;
    private static final int OCTET = 0xFF;

    private Convert()
    {
    }

    /**
     * @param fieldType the field type
     * @param uiValue the value shown
     * @return the value kept on the device
     * @throws NumberFormatException when a number is not one
     */
    public static String uiValToDBVal(String fieldType, String uiValue)
    {
        if (isOctets(fieldType))
        {
            StringBuilder octets = new StringBuilder();
            // The value is trimmed first, so leading blanks give no empty token; only an all-blank
            // value gives the single empty token skipped here, and so an empty result. "00 1A FF"
            // gives the chars U+0000, U+001A and U+00FF.
            for (String octet : uiValue.trim().split("\\s+"))
            {
                octets.append(octet.isEmpty() ? "" : String.valueOf((char) Integer.parseInt(octet, HEX)));
            }
            return octets.toString();
        }
        int scale = getScale(fieldType);
        // Digits beyond the scale are dropped, not rounded: "851.0125004" with scale 6 gives
        // 851012500. Text that is not a number throws NumberFormatException, but with scale 0 the
        // text passes unchecked.
        return (scale == 0) ? uiValue.trim() : new BigDecimal(uiValue.trim()).movePointRight(scale).toBigInteger().toString();
    }

    /**
     * @param fieldType the field type
     * @param dbValue the value kept on the device
     * @return the value shown
     */
    public static String dbValToUIVal(String fieldType, int dbValue)
    {
        int scale = getScale(fieldType);
        // BigDecimal.valueOf(851012500, 6) gives 851.012500, keeping trailing zeros, and
        // toPlainString never uses exponent form.
        return (scale == 0) ? Integer.toString(dbValue) : BigDecimal.valueOf(dbValue, scale).toPlainString();
    }

    /**
     * @param fieldType the field type
     * @param dbValue the text kept on the device (of octets: a char an octet)
     * @return the value shown (of octets: hex octets "00 1A FF")
     */
    public static String dbValToUIVal(String fieldType, String dbValue)
    {
        if (!isOctets(fieldType))
        {
            return dbValue;
        }
        StringBuilder text = new StringBuilder();
        for (char octet : dbValue.toCharArray())
        {
            // Each char is masked to its low octet, so it always shows as exactly two hex digits.
            text.append((text.length() == 0) ? "" : " ").append(String.format(Locale.ROOT, "%02X", octet & OCTET));
        }
        return text.toString();
    }

    private static boolean isOctets(String fieldType)
    {
        AttributeType type = AttributeType.getByKeys(fieldType);
        return type != null && type.get_data_type() == AttributeType.OCTETS;
    }

    private static int getScale(String fieldType)
    {
        AttributeType type = AttributeType.getByKeys(fieldType);
        // Only NUMERIC types are scaled; other and unregistered types pass through unchanged.
        return (type == null || type.get_data_type() != AttributeType.NUMERIC) ? 0 : type.get_scale();
    }
}
