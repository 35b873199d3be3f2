package pnm.util;

import java.awt.Window;

import pnm.ui.MainApplicationNavigator;
import pnm.ui.MainApplicationWindow;

/**
 * The access point to the running engine: its main window, the navigator of its workspace and
 * the class loader of the CSS classes. The start registers them.
 */
public final class EngineUtilities
{
    private static MainApplicationWindow s_mainWindow;
    private static ClassLoader s_cssClassLoader;
    /**
     * The flags are volatile because they are set and read from different threads; each stays set
     * until it is set false again.
     */
    private static volatile boolean s_readOperation;
    private static volatile boolean s_saveOperation;

    private EngineUtilities()
    {
    }

    public static void setMainApplicationWindow(MainApplicationWindow window)
    {
        s_mainWindow = window;
    }

    public static MainApplicationWindow getMainApplicationWindow()
    {
        return s_mainWindow;
    }

    public static MainApplicationNavigator getMainApplicationNavigator()
    {
        // This throws NullPointerException before the main window is registered.
        return s_mainWindow.getNavigator();
    }

    public static void setCssClassLoader(ClassLoader loader)
    {
        s_cssClassLoader = loader;
    }

    /**
     * @return the loader of the CSS classes (core and loaded service), or null before the start
     */
    public static ClassLoader getCssClassLoader()
    {
        return s_cssClassLoader;
    }

    /**
     * Places a window in the middle of the main window, or of the screen before it exists.
     *
     * @param window the window to place
     */
    public static void centerWindow(Window window)
    {
        // With a null main window, Swing centers the window on the screen.
        window.setLocationRelativeTo(s_mainWindow);
    }

    /**
     * @return true while the configuration is read from the device or opened from an archive
     */
    public static boolean isReadOperation()
    {
        return s_readOperation;
    }

    /**
     * The caller must set this false again when the operation ends, or later checks still see a
     * read in progress.
     */
    public static void setReadOperation(boolean readOperation)
    {
        s_readOperation = readOperation;
    }

    /**
     * @return true while the configuration is saved or written to the device
     */
    public static boolean isSaveOperation()
    {
        return s_saveOperation;
    }

    /**
     * The caller must clear this when the save ends.
     */
    public static void setSaveOperation(boolean saveOperation)
    {
        s_saveOperation = saveOperation;
    }
}
