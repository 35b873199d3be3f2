package css.core.service;

/**
 * Strict conversions of raw byte fields.
 */
public final class ConvertTypes
{
    private ConvertTypes()
    {
    }

    /**
     * @param bytes a big-endian number of 1 to 4 bytes, as {@link Convert#toInteger(byte[])} reads it
     * @return its value
     * @throws ConversionFailureException when there are no bytes or more than 4
     */
    public static int toInteger(byte[] bytes) throws ConversionFailureException
    {
        // Over 4 bytes is rejected because Convert would silently keep only the last 4.
        if (bytes == null || bytes.length == 0 || bytes.length > 4)
        {
            throw new ConversionFailureException("Not an integer field");
        }
        return Convert.toInteger(bytes).intValue();
    }
}
