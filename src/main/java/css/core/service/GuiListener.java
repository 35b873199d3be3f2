package css.core.service;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import css.core.util.CssConstants;
import css.core.util.CssLogger;

/**
 * Runs the rows of a screen's listener table when the screen starts, when its window closes
 * and when its components act. The rows of a trigger are looked at as it happens, in the
 * calling thread (their conditions checked, their actions run); their commands are sent in
 * order in a thread of their own. A row marked to wait holds the next rows, which then run in
 * the listener's thread, until its reply is in and its update done; when its condition or
 * action keeps it from being sent, the rows after it do not run either.
 */
public class GuiListener implements CssConstants
{
    private static final CssLogger LOG = CssLogger.getCssLogger(GuiListener.class);

    private final Object m_gui;
    private final CmdHandler m_cmdHandler;
    private final GuiListenerRules m_rules;
    /**
     * Two single-thread executors. A waiting row blocks the worker on the command's future. If
     * both ran on one thread, that row would wait for a task queued behind itself.
     */
    private final ExecutorService m_worker = Executors.newSingleThreadExecutor(GuiListener::daemon);
    private final ExecutorService m_commands = Executors.newSingleThreadExecutor(GuiListener::daemon);

    /**
     * Daemon threads, so that queued rows or commands never keep the JVM alive.
     */
    private static Thread daemon(Runnable runnable)
    {
        Thread thread = new Thread(runnable, "screen rules");
        thread.setDaemon(true);
        return thread;
    }

    /**
     * Listens to the components and the window the table names.
     *
     * @param gui the screen
     * @param window its window: an internal frame or a dialog
     * @param cmdHandler the command handler of the screen
     * @param rules the listener table
     */
    public GuiListener(Object gui, Object window, CmdHandler cmdHandler, GuiListenerRules rules)
    {
        m_gui = gui;
        m_cmdHandler = cmdHandler;
        m_rules = rules;
        // Triggers come in table order. Each trigger comes once, so each component gets one
        // listener however many rows it has.
        for (String trigger : rules.getTriggers())
        {
            if (EXIT_SCREEN.equals(trigger))
            {
                listenToClosing(window);
            }
            else if (!INITIALIZE_SCREEN.equals(trigger))
            {
                try
                {
                    GuiAccess.listen(GuiAccess.getField(gui, trigger), e -> fire(trigger));
                }
                catch (ReflectiveOperationException e)
                {
                    // A trigger naming no field of the screen is skipped, and its rows never run.
                    LOG.debug("GuiListener - no component " + trigger);
                }
            }
        }
    }

    private void listenToClosing(Object window)
    {
        if (window instanceof JInternalFrame)
        {
            ((JInternalFrame) window).addInternalFrameListener(new InternalFrameAdapter()
            {
                @Override
                public void internalFrameClosing(InternalFrameEvent e)
                {
                    fire(EXIT_SCREEN);
                }
            });
        }
        else if (window instanceof Window)
        {
            ((Window) window).addWindowListener(new WindowAdapter()
            {
                @Override
                public void windowClosing(WindowEvent e)
                {
                    fire(EXIT_SCREEN);
                }
            });
        }
    }

    /**
     * Runs the rows of the screen start.
     */
    public void startProcess()
    {
        fire(INITIALIZE_SCREEN);
    }

    /**
     * Looks at the rows of a trigger at once, as the event happens, up to the first row that
     * waits for its reply; that row and the ones after it run in the listener's thread.
     */
    private void fire(String trigger)
    {
        List<Object[]> rows = m_rules.getRows(trigger);
        for (int i = 0; i < rows.size(); i++)
        {
            // Column 5 is the wait flag.
            if (Boolean.TRUE.equals(rows.get(i)[5]))
            {
                // A view of the table's list. That list is only filled while GuiListenerRules is
                // built.
                List<Object[]> rest = rows.subList(i, rows.size());
                m_worker.execute(() -> {
                    for (Object[] row : rest)
                    {
                        // Only a failed waiting row stops the rest. A failed row without the flag
                        // lets the next rows run.
                        if (!runRow(row) && Boolean.TRUE.equals(row[5]))
                        {
                            // a step the next rows wait for did not run: they do not either
                            return;
                        }
                    }
                });
                // The first waiting row and everything after it run only in the worker, never in
                // the calling thread.
                return;
            }
            // Rows before the first waiting row run in the calling thread, and their result is
            // ignored.
            runRow(rows.get(i));
        }
    }

    /**
     * @return false when the row's condition or action kept its command from being sent
     */
    private boolean runRow(Object[] row)
    {
        // This is read outside the try, so a key that is not an Integer throws out of fire instead
        // of being logged.
        int key = (Integer) row[1];
        try
        {
            Boolean expected = (Boolean) row[2];
            String condition = (String) row[3];
            // No expected value means TRUE. A condition returning null throws here; it is logged
            // below and counts as not sent.
            if (condition != null
                && !GuiAccess.call(m_gui, condition, new Object[0]).equals((expected == null) ? Boolean.TRUE : expected))
            {
                return false;
            }
            Object[] values = new Object[0];
            String action = (String) row[4];
            if (action != null)
            {
                Object result = GuiAccess.call(m_gui, action, new Object[0]);
                if (result == null)
                {
                    return false;
                }
                // An Object[] result is the command's values. VOID sends none, and any other
                // result is the only value, e.g. 5 becomes {5}.
                values = (result instanceof Object[]) ? (Object[]) result
                    : (result == GuiAccess.VOID) ? values : new Object[] {result};
            }
            Object[] commandValues = values;
            // Commands are sent one at a time in the order their rows ran, across all triggers of
            // this screen.
            Future<?> command = m_commands.submit(() -> m_cmdHandler.processRequest(key, commandValues));
            if (Boolean.TRUE.equals(row[5]))
            {
                // Blocks the worker until processRequest has returned.
                command.get();
            }
            return true;
        }
        catch (InterruptedException e)
        {
            // Restores the interrupt flag; the row counts as not sent.
            Thread.currentThread().interrupt();
        }
        catch (ReflectiveOperationException | ExecutionException | RuntimeException e)
        {
            LOG.error("runRow - key " + key + " of " + m_gui.getClass().getName(), e);
        }
        return false;
    }
}
