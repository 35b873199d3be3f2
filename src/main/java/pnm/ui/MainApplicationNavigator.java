package pnm.ui;

import java.beans.PropertyVetoException;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

/**
 * The workspace of the main window: the desktop that holds the open screens.
 */
public class MainApplicationNavigator
{
    private final JDesktopPane m_desktop = new JDesktopPane();

    public JDesktopPane getDesktop()
    {
        return m_desktop;
    }

    /**
     * Shows a screen in the workspace: adds it when it is new, then brings it to the front.
     *
     * @param frame the screen
     * @param title the name of the screen
     */
    public void updateWorkspace(JInternalFrame frame, String title)
    {
        // A screen already on this desktop is not added a second time.
        if (frame.getParent() != m_desktop)
        {
            m_desktop.add(frame);
        }
        if (title != null)
        {
            frame.setName(title);
        }
        frame.setVisible(true);
        try
        {
            // The frame is shown first and then restored from an icon, because a hidden or
            // iconified frame does not take the selection.
            frame.setIcon(false);
            frame.setSelected(true);
        }
        catch (PropertyVetoException e)
        {
            // the frame keeps its state
        }
        // The frame is brought to the front even when a listener vetoed the change.
        frame.toFront();
    }
}
