package pnm.newgui.common;

import java.util.Enumeration;
import java.util.List;

import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.util.PnmLogger;

/**
 * What the rules of the windows with a custom ("new GUI") view share: running the dependencies of
 * whole configuration windows.
 */
public final class NewGuiUtilities
{
    private static final PnmLogger LOG = PnmLogger.getPnmLogger(NewGuiUtilities.class);

    private NewGuiUtilities()
    {
    }

    /**
     * Runs the dependencies of every field of the windows (of a table: of every cell) that are open.
     *
     * @param windowNames the metadata names of the windows
     */
    public static void runAllDependencies(List<String> windowNames)
    {
        LOG.enter("runAllDependencies", windowNames);
        for (String windowName : windowNames)
        {
            XWindow window = XWindow.getWindow(windowName);
            if (window != null)
            {
                for (Enumeration<XField> fields = window.getFieldsInWindow(); fields.hasMoreElements();)
                {
                    window.runDependencies(fields.nextElement());
                }
            }
        }
        LOG.exit("runAllDependencies");
    }

    /**
     * Runs the equality dependencies of the windows (a field taking the value of another): the
     * metadata of the configuration engine has none ({@link pnm.config.configwindow.WindowLoader}),
     * so there is nothing to run.
     *
     * @param windowNames the metadata names of the windows
     */
    public static void runEqualityDependencies(List<String> windowNames)
    {
        LOG.enter("runEqualityDependencies", windowNames);
        LOG.exit("runEqualityDependencies");
    }
}
