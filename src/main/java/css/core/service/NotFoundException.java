package css.core.service;

/**
 * A named value, row or entry that is looked for is not there.
 */
public class NotFoundException extends Exception
{
    /**
     * Fixed because Exception is Serializable.
     */
    private static final long serialVersionUID = 1L;

    public NotFoundException(String message)
    {
        super(message);
    }
}
