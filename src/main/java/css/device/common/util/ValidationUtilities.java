package css.device.common.util;

public class ValidationUtilities
{
    public static int frequencyToInt(String freq)
    {
        // 1 Hz = 1000000 uHz
        return doubleToInt(freq,1000000);
    }

    public static int channelSpacingToInt(String freq)
    {
        // 1 Hz = 1000 mHz
        return doubleToInt(freq,1000);
    }

    public static int offsetToInt(String freq)
    {
        // 1 Hz = 1000 mHz
        return doubleToInt(freq,1000);
    }

    public static int powerToInt(String power)
    {
        // 1 dBm = 1000 mdBm
        return doubleToInt(power,1000);
    }

    /**
     * @param freq a frequency in MHz as it is typed, e.g. "851.01"
     * @return true when it is (the start of) a frequency "ddd.dddddd"
     */
    public static boolean isFrequencyCorrectFormat(String freq)
    {
        // "", "." and "851." all match because every part is optional. A matching string can
        // therefore still fail to parse in doubleToInt.
        return freq.matches("\\d{0,3}(\\.\\d{0,6})?");
    }

    public static int doubleToInt(String input, int multiplier)
    {
        int ret = 0;

        // For example, "851.01" with 1000000 gives about 851010000.0. Math.round absorbs double
        // error such as ...999.99.
        double temp = Double.parseDouble(input) * multiplier;
        Long tempLong = new Long(Math.round(temp));
        // intValue keeps only the low 32 bits, so the result must fit in an int.
        ret = tempLong.intValue();

        return ret;
    }
}
