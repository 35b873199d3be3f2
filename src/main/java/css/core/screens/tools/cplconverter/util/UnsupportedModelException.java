package css.core.screens.tools.cplconverter.util;

/**
 * The metadata version of a codeplug is not one that can be compared.
 */
public class UnsupportedModelException extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * Only the message is kept; there is no cause.
     */
    public UnsupportedModelException(String message)
    {
        super(message);
    }
}
