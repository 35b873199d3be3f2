package css.core.util.popup;

import javax.swing.JOptionPane;

import pnm.util.EngineUtilities;

/**
 * A modal yes/no box; {@link #getStatus()} tells the answer.
 */
public class ConfirmationPopup extends Popup
{
    /**
     * This stays false until a first question is answered.
     */
    private boolean m_status;

    public ConfirmationPopup()
    {
        super("Confirmation", JOptionPane.QUESTION_MESSAGE);
    }

    @Override
    protected void show(String text)
    {
        // Only Yes gives true. No and closing the box both give false.
        m_status = JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(
            EngineUtilities.getMainApplicationWindow(), text, getTitle(), JOptionPane.YES_NO_OPTION);
    }

    /**
     * @return true when the user confirmed the last question
     */
    public boolean getStatus()
    {
        return m_status;
    }
}
