package pnm.ui;

import pnm.config.configwindow.XWindow;

/**
 * Locks a configuration window while its button's device command runs.
 */
public final class PnmWindow
{
    private PnmWindow()
    {
    }

    /**
     * @param window the configuration window ({@link XWindow})
     */
    public static void lock(Object window)
    {
        // The window must be an XWindow. A window whose frame is not made yet is left as it is.
        UIInternalFrame frame = ((XWindow) window).getFrame();
        if (frame != null)
        {
            frame.lockWindow();
        }
    }

    public static void unlock(Object window)
    {
        UIInternalFrame frame = ((XWindow) window).getFrame();
        if (frame != null)
        {
            frame.unlockWindow();
        }
    }
}
