package css.core.util.popup;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The texts of the numeric error and information codes. The core codes come with the program;
 * each device service adds its own message files ({@code code=text} lines) when it starts.
 */
public final class PopupProperties
{
    private static final String CORE_MESSAGES = "css/core/util/popup/core_error_msg.txt";
    private static final Properties MESSAGES = new Properties();

    static
    {
        // A missing resource gives a null stream, so load throws NullPointerException. That
        // becomes an initializer error and leaves the class unusable.
        try (InputStream in = PopupProperties.class.getClassLoader().getResourceAsStream(CORE_MESSAGES))
        {
            MESSAGES.load(in);
        }
        catch (IOException | NullPointerException e)
        {
            throw new ExceptionInInitializerError("Core messages not found: " + CORE_MESSAGES);
        }
    }

    private PopupProperties()
    {
    }

    /**
     * Adds the messages of a file.
     *
     * @param filePath the message file
     * @return 0 when they are added, -1 when the file cannot be read
     */
    public static int addMessages(String filePath)
    {
        Properties added = new Properties();
        // The file is read into its own Properties first, so a failure halfway adds nothing.
        try (InputStream in = new FileInputStream(filePath))
        {
            added.load(in);
        }
        catch (IOException e)
        {
            return -1;
        }
        synchronized (MESSAGES)
        {
            // Later files override keys already present, core codes included.
            MESSAGES.putAll(added);
        }
        return 0;
    }

    /**
     * @param code the message code
     * @return its text, or null when no file has it
     */
    public static String getMessage(int code)
    {
        synchronized (MESSAGES)
        {
            // Keys are decimal strings, so code 42 reads the line "42=...".
            return MESSAGES.getProperty(Integer.toString(code));
        }
    }
}
