package pnm.config.configwindow;

/**
 * A field whose value is a number.
 */
public class IntegerXField extends XField
{
    public IntegerXField(String fieldName, String labelCode, String fieldType)
    {
        super(fieldName, labelCode, fieldType);
    }
}
