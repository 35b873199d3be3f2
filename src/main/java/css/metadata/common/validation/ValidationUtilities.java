package css.metadata.common.validation;

/**
 * Conversions of the values entered in configuration fields (as css.device.common.util.ValidationUtilities).
 */
public final class ValidationUtilities
{
    private ValidationUtilities()
    {
    }

    /**
     * @param freq a frequency in MHz, e.g. "851.0125"
     * @return the frequency in Hz
     * @throws NumberFormatException when it is not a number
     */
    public static int frequencyToInt(String freq)
    {
        return (int) Math.round(Double.parseDouble(freq) * 1000000);
    }
}
