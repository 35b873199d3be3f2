package css.core.cplconverter.cpl;

/**
 * A codeplug or its metadata cannot be unpacked or found.
 */
public class LoadingModelException extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * Carries only a message; no underlying cause is chained.
     */
    public LoadingModelException(String message)
    {
        super(message);
    }
}
