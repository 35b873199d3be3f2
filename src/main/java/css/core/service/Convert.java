package css.core.service;

/**
 * Conversions of the raw byte fields of device replies.
 */
public final class Convert
{
    private Convert()
    {
    }

    /**
     * @param bytes a big-endian number: unsigned in 1 to 3 bytes (a 2-byte 0xFFFF is 65535), a
     *            signed int in 4
     * @return its value, or null for no bytes
     */
    public static Integer toInteger(byte[] bytes)
    {
        if (bytes == null || bytes.length == 0)
        {
            return null;
        }
        int value = 0;
        for (byte b : bytes)
        {
            // Masking stops sign extension. {0x01,0x02} gives 258 and {0xFF,0xFF} gives 65535, but
            // four 0xFF bytes give -1. With more than 4 bytes only the last 4 count.
            value = (value << 8) | (b & 0xFF);
        }
        return Integer.valueOf(value);
    }

    /**
     * @param value a byte[] or a Byte[]
     * @return the bytes
     * @throws ConversionFailureException for any other value
     */
    public static byte[] toPrimitiveByteArray(Object value) throws ConversionFailureException
    {
        if (value instanceof byte[])
        {
            return (byte[]) value;
        }
        if (value instanceof Byte[])
        {
            Byte[] boxed = (Byte[]) value;
            byte[] bytes = new byte[boxed.length];
            for (int i = 0; i < boxed.length; i++)
            {
                // A null element throws a NullPointerException.
                bytes[i] = boxed[i].byteValue();
            }
            return bytes;
        }
        throw new ConversionFailureException("Not a byte array: " + value);
    }
}
