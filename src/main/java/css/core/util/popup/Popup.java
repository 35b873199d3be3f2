package css.core.util.popup;

import javax.swing.JOptionPane;

import pnm.util.EngineUtilities;
import pnm.util.Translator;

/**
 * A modal message box showing a text, a translation key or the text of a numeric code.
 */
public abstract class Popup
{
    private final String m_title;
    private final int m_messageType;

    protected Popup(String title, int messageType)
    {
        m_title = title;
        m_messageType = messageType;
    }

    /**
     * @param code the message code
     * @return the text of the code
     */
    public static String getMessageString(int code)
    {
        String message = PopupProperties.getMessage(code);
        // A code with no text still shows a box, e.g. "Unknown error (code 42)".
        return (message != null) ? message : "Unknown error (code " + code + ")";
    }

    public void display(int code)
    {
        showDialog(getMessageString(code));
    }

    /**
     * Shows the text of a code followed by detail lines.
     *
     * @param code the message code
     * @param params the detail lines
     */
    public void display(int code, String[] params)
    {
        // Each param goes on its own line. An empty array leaves a trailing newline.
        showDialog(getMessageString(code) + "\n" + String.join("\n", params));
    }

    public void display(String message)
    {
        showDialog(message);
    }

    /**
     * @param message a translation key or a text
     */
    public void showDialog(String message)
    {
        // Texts of codes come through here too, so they pass the translator like any key.
        show(Translator.defaultTranslate(0, message));
    }

    /**
     * Subclasses override this to show another kind of box, as ConfirmationPopup does.
     */
    protected void show(String text)
    {
        JOptionPane.showMessageDialog(EngineUtilities.getMainApplicationWindow(), text, m_title, m_messageType);
    }

    protected String getTitle()
    {
        return m_title;
    }
}
