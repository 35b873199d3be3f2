package css.core.appservices.mas;

import css.core.util.CSSException;

/**
 * The loaded metadata does not fit the device (or archive) it is used for, or none is loaded.
 */
public class MetadataMismatchException extends CSSException
{
    /**
     * This is fixed so serialized instances stay readable across builds while the fields of the
     * class stay the same.
     */
    private static final long serialVersionUID = 1L;

    /**
     * @param translate true when the message is a translation key
     * @param message the key or the text
     */
    public MetadataMismatchException(boolean translate, String message)
    {
        super(translate, message);
    }
}
