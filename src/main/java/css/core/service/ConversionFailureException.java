package css.core.service;

/**
 * A value cannot be converted to the type asked for.
 */
public class ConversionFailureException extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * Only the message is kept; there is no cause.
     */
    public ConversionFailureException(String message)
    {
        super(message);
    }
}
