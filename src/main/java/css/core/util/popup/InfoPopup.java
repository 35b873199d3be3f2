/*
 * Shows modal message boxes titled Information, with the information icon, through Popup.
 */
package css.core.util.popup;

import javax.swing.JOptionPane;

/**
 * A modal information box.
 */
public class InfoPopup extends Popup
{
    public InfoPopup()
    {
        super("Information", JOptionPane.INFORMATION_MESSAGE);
    }
}
