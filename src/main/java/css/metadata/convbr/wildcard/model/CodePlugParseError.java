package css.metadata.convbr.wildcard.model;

/**
 * A WinRSS codeplug file that cannot be read: its wildcard section is missing or malformed.
 */
public class CodePlugParseError extends Exception
{
    private static final long serialVersionUID = 1L;

    public CodePlugParseError(String message)
    {
        super(message);
    }

    /**
     * Keeps the underlying failure as the cause, so it shows in the stack trace.
     */
    public CodePlugParseError(String message, Throwable cause)
    {
        super(message, cause);
    }
}
