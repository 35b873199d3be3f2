package css.test;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import css.core.CssMain;
import pnm.ui.MainApplicationWindow;

/**
 * Test helpers for the Swing side: the program's start, waiting for a state, and the texts
 * of the message boxes the program showed (each is closed, a question answered yes).
 */
public final class Gui
{
    /**
     * Guarded by its own monitor: the closer thread adds to it and takeMessages empties it.
     */
    private static final List<String> MESSAGES = new ArrayList<>();
    private static MainApplicationWindow s_window;

    private Gui()
    {
    }

    /**
     * @return the main window, started once through the program's start
     */
    public static synchronized MainApplicationWindow start() throws Exception
    {
        // Started once per JVM, so every test class shares one main window.
        if (s_window == null)
        {
            s_window = onEdt(CssMain::start);
            Thread closer = new Thread(Gui::closeMessageBoxes, "message box closer");
            // Daemon, so its endless loop does not keep the JVM alive after the tests.
            closer.setDaemon(true);
            closer.start();
        }
        return s_window;
    }

    /**
     * Runs the call in the Swing thread and rethrows its Exception in the caller. An Error such as
     * AssertionError surfaces wrapped by invokeAndWait. This must not be called from the Swing
     * thread, where invokeAndWait throws.
     */
    public static <T> T onEdt(Callable<T> call) throws Exception
    {
        Object[] result = new Object[1];
        Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try
            {
                result[0] = call.call();
            }
            catch (Exception e)
            {
                failure[0] = e;
            }
        });
        if (failure[0] != null)
        {
            throw failure[0];
        }
        @SuppressWarnings("unchecked")
        T value = (T) result[0];
        return value;
    }

    /**
     * Waits up to 30 seconds for a condition, checked in the Swing thread.
     */
    public static void waitFor(String what, BooleanSupplier condition) throws Exception
    {
        waitFor(what, 30, condition);
    }

    /**
     * Waits up to that many seconds for a condition, checked in the Swing thread: for what
     * outlasts 30 seconds (a device restart), or for what must come sooner.
     */
    public static void waitFor(String what, int seconds, BooleanSupplier condition) throws Exception
    {
        // Checks 100 ms apart: 30 seconds give 300 checks, plus the time the checks take. Zero or
        // fewer seconds fail without a check.
        for (int i = 0; i < seconds * 10; i++)
        {
            if (onEdt(condition::getAsBoolean))
            {
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("Timed out waiting for " + what);
    }

    /**
     * @return the texts of the message boxes shown so far, and forgets them
     */
    public static List<String> takeMessages()
    {
        synchronized (MESSAGES)
        {
            List<String> taken = new ArrayList<>(MESSAGES);
            MESSAGES.clear();
            return taken;
        }
    }

    private static void closeMessageBoxes()
    {
        while (true)
        {
            try
            {
                Thread.sleep(100);
                // Each scan waits for the Swing thread, so boxes are closed about every 100 ms.
                SwingUtilities.invokeAndWait(() -> {
                    for (Window window : Window.getWindows())
                    {
                        // Only dialogs whose first content is an option pane count as message
                        // boxes.
                        if (window instanceof JDialog && window.isShowing()
                            && ((JDialog) window).getContentPane().getComponentCount() > 0
                            && ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane)
                        {
                            JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
                            synchronized (MESSAGES)
                            {
                                // String.valueOf turns a non-text message into its toString, and
                                // null into "null".
                                MESSAGES.add(String.valueOf(pane.getMessage()));
                            }
                            // Only yes/no questions get an answer. Other boxes are just closed.
                            if (pane.getOptionType() == JOptionPane.YES_NO_OPTION)
                            {
                                pane.setValue(JOptionPane.YES_OPTION);
                            }
                            // Disposing ends the modal show, so the program's call that showed the
                            // box returns.
                            window.dispose();
                        }
                    }
                });
            }
            catch (Exception e)
            {
                // Any failure, an interrupt included, ends the closer for good; later boxes stay
                // open.
                return;
            }
        }
    }
}
