package css.core.util;

import pnm.util.Translator;

/**
 * An error of the CSS core whose message is a text or a translation key.
 */
public class CSSException extends Exception
{
    private static final long serialVersionUID = 1L;

    public CSSException(String message)
    {
        super(message);
    }

    /**
     * @param translate true when the message is a translation key
     * @param message the key or the text
     */
    public CSSException(boolean translate, String message)
    {
        // The key is translated once, here, so getMessage returns the translated text and never
        // the key.
        super(translate ? Translator.defaultTranslate(0, message) : message);
    }
}
