package css.core;

import java.io.File;
import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import javax.swing.SwingUtilities;

import pnm.ui.MainApplicationWindow;
import pnm.util.EngineUtilities;
import pnm.util.path.PathConstants;

/**
 * The start of the Configuration/Service Software: sets up its directories, logging and class
 * loader, then opens the main window with its menus.
 */
public final class CssMain
{
    /** the menu data file of the main window */
    public static final String MENU_FILE = "css/core/menus.txt";
    private static final String TITLE = "Configuration/Service Software";

    private CssMain()
    {
    }

    public static void main(String[] args) throws Exception
    {
        // Builds and shows the window on the Swing thread; main returns only once it is visible,
        // and a failure in start arrives wrapped in an InvocationTargetException.
        SwingUtilities.invokeAndWait(() -> start().setVisible(true));
    }

    /**
     * Creates the directories, the log file, the class loader and the main window.
     *
     * @return the main window, not yet shown
     */
    public static MainApplicationWindow start()
    {
        // The directories come first because the FileHandler below cannot create its file in a
        // logs directory that does not exist yet.
        for (PathConstants chain : new PathConstants[] {PathConstants.CSS_TEMPDIR_CHAIN,
            PathConstants.CSS_LOGS_CHAIN, PathConstants.CSS_METADATA_CHAIN, PathConstants.CSS_SERVICE_CHAIN})
        {
            // Existing directories are left as they are.
            new File(chain.toString()).mkdirs();
        }
        try
        {
            FileHandler log = new FileHandler(PathConstants.CSS_LOGS_CHAIN + File.separator + "css.log");
            log.setFormatter(new SimpleFormatter());
            Logger.getLogger("").addHandler(log);
            EngineUtilities.setCssClassLoader(CssMain.class.getClassLoader());
            MainApplicationWindow window = new MainApplicationWindow(TITLE, MENU_FILE);
            // The Service menu stays disabled until a device service is started and its items are
            // filled in.
            window.disableMenu("Service");
            EngineUtilities.setMainApplicationWindow(window);
            return window;
        }
        catch (IOException e)
        {
            // A log file that cannot be opened stops the program from starting.
            throw new IllegalStateException("Unable to start: " + e.getMessage(), e);
        }
    }
}
