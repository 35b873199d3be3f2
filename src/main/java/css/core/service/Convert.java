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
     * @param bytes a big-endian signed number of 1 to 4 bytes
     * @return its value, or null for no bytes
     */
    public static Integer toInteger(byte[] bytes)
    {
        if (bytes == null || bytes.length == 0)
        {
            return null;
        }
        int value = bytes[0];
        for (int i = 1; i < bytes.length; i++)
        {
            value = (value << 8) | (bytes[i] & 0xFF);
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
                bytes[i] = boxed[i].byteValue();
            }
            return bytes;
        }
        throw new ConversionFailureException("Not a byte array: " + value);
    }
}
