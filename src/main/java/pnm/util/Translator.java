package pnm.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Translates message keys through the bundle {@code pnm/util/messages.properties}. A key that
 * the bundle lacks is shown as it is, so literal texts pass through.
 */
public final class Translator
{
    /**
     * The bundle is loaded once, when the class is first used; a missing bundle makes that first
     * use fail.
     */
    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("pnm.util.messages");

    private Translator()
    {
    }

    /**
     * @param category 0 text, 2 window title, 3 field label, 6 tool tip
     * @param key the message key or a literal text
     * @return the translated text
     */
    public static String defaultTranslate(int category, String key)
    {
        // A null key gives "" rather than a lookup, which would throw.
        if (key == null)
        {
            return "";
        }
        try
        {
            // The category does not change the lookup; all categories share one bundle.
            return BUNDLE.getString(key);
        }
        catch (MissingResourceException e)
        {
            // The key itself is the text when the bundle lacks it.
            return key;
        }
    }

    /**
     * @param key the context help key
     * @return the context help text
     */
    public static String translateContextHelpText(String key)
    {
        return defaultTranslate(6, key);
    }
}
