package css.core.util.popup;

import javax.swing.JOptionPane;

/**
 * A modal error box.
 */
public class ErrorPopup extends Popup
{
    public ErrorPopup()
    {
        // The title is shown as given, and only the message is translated.
        super("Error", JOptionPane.ERROR_MESSAGE);
    }
}
