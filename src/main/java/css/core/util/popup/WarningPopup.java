/*
 * Shows modal message boxes titled Warning, with the warning icon, through Popup.
 */
package css.core.util.popup;

import javax.swing.JOptionPane;

/**
 * A modal warning box.
 */
public class WarningPopup extends Popup
{
    public WarningPopup()
    {
        super("Warning", JOptionPane.WARNING_MESSAGE);
    }
}
