/*
 * Checks that CssMain.start builds the main window and registers it in EngineUtilities, with its
 * File, Service and Tools menus and with Service disabled until enableMenu. Also checks that a
 * window built from a menu data file sends picks from both its menu item and its toolbar button to
 * one handler created by class name. RecordingHandler keeps what reaches it in static fields,
 * which the test reads after the window has created the handler.
 */
package css.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static css.test.Components.find;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.Test;

import pnm.ui.MainApplicationWindow;
import pnm.util.EngineUtilities;
import pnm.util.OperationHandlerIfc;

public class CssMainTest
{
    /** records the picks that reach it, as a handler named in a menu data file */
    public static class RecordingHandler implements OperationHandlerIfc
    {
        /**
         * This list is static and never cleared, so it holds the picks of every test in the same
         * JVM run.
         */
        static final List<String> PICKS = new ArrayList<>();
        static int s_instances;

        public RecordingHandler()
        {
            s_instances++;
        }

        @Override
        public void operationSelected(String operationName, Object userData)
        {
            PICKS.add(operationName);
        }
    }

    @Test
    public void startOpensMainWindowWithItsMenus() throws Exception
    {
        MainApplicationWindow[] window = new MainApplicationWindow[1];
        // start runs on the event thread; the one-element array carries the window out of the
        // lambda.
        SwingUtilities.invokeAndWait(() -> window[0] = CssMain.start());
        assertTrue(window[0] == EngineUtilities.getMainApplicationWindow());
        JMenuBar bar = window[0].getJMenuBar();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < bar.getMenuCount(); i++)
        {
            names.add(bar.getMenu(i).getText());
        }
        assertEquals(List.of("File", "Service", "Tools"), names);
        assertFalse(bar.getMenu(1).isEnabled());
        JMenu tools = bar.getMenu(2);
        assertEquals("Connection Configuration", tools.getItem(0).getText());
        // The toolbar button is found by the name with an underscore, while the menu item shows
        // the label with a space.
        assertTrue(tools.getItem(0).isEnabled()
            && find(window[0], AbstractButton.class, "Connection_Configuration").isEnabled());
        window[0].enableMenu("Service");
        assertTrue(bar.getMenu(1).isEnabled());
        window[0].dispose();
    }

    @Test
    public void pickReachesItsHandlerByName() throws Exception
    {
        // The class loader is set before the window is built, so the handler class named in the
        // menu file can be found among the test classes.
        EngineUtilities.setCssClassLoader(getClass().getClassLoader());
        MainApplicationWindow window = new MainApplicationWindow("t", "css/core/test_menus.txt");
        AbstractButton item = window.getJMenuBar().getMenu(0).getItem(0);
        AbstractButton button = find(window, AbstractButton.class, "Pick_Me");
        window.disableActionItem("Pick_Me");
        assertFalse(item.isEnabled() || button.isEnabled());
        window.enableActionItem("Pick_Me");
        // an item whose handler is not in the build stays disabled, also when enabled
        AbstractButton missing = window.getJMenuBar().getMenu(0).getItem(1);
        window.enableMenuItem(missing.getName());
        assertFalse(missing.isEnabled());
        item.doClick();
        button.doClick();
        // The handler receives the label with a space, not the underscored action name, once per
        // click.
        assertEquals(List.of("Pick Me", "Pick Me"), RecordingHandler.PICKS);
        // Both clicks reached the same single instance.
        assertEquals(1, RecordingHandler.s_instances);
        window.dispose();
    }
}
