package pnm.config.misc;

import java.math.BigDecimal;

import pnm.config.core.AttributeType;

/**
 * Converts field values between their display form and the integer kept on the device, by the
 * scale of their attribute type (a frequency "851.012500" MHz is 851012500 Hz).
 */
public final class Convert
{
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
        int scale = getScale(fieldType);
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
        return (scale == 0) ? Integer.toString(dbValue) : BigDecimal.valueOf(dbValue, scale).toPlainString();
    }

    private static int getScale(String fieldType)
    {
        AttributeType type = AttributeType.getByKeys(fieldType);
        return (type == null || type.get_data_type() != AttributeType.NUMERIC) ? 0 : type.get_scale();
    }
}
