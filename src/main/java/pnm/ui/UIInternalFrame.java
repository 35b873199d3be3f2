package pnm.ui;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;

/**
 * A window of the workspace that can be locked while a device request is outstanding.
 */
public class UIInternalFrame extends JInternalFrame
{
    private static final long serialVersionUID = 1L;

    public UIInternalFrame(String title)
    {
        super(title, true, true, true, true);
        JComponent glass = (JComponent) getGlassPane();
        // This empty listener lets the visible glass pane take the mouse events, so clicks never
        // reach the window's content while it is locked.
        glass.addMouseListener(new MouseAdapter()
        {
        });
        // The wait cursor shows only while the glass pane is visible.
        glass.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    /**
     * Blocks the input of this window.
     */
    public void lockWindow()
    {
        getGlassPane().setVisible(true);
    }

    /**
     * Lets the input of this window through again; harmless when it is not locked.
     */
    public void unlockWindow()
    {
        getGlassPane().setVisible(false);
    }
}
