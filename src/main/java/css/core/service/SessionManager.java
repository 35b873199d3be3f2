package css.core.service;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import css.core.util.CssConstants;
import css.core.util.CssLogger;
import pnm.ui.MainApplicationWindow;
import pnm.ui.UIInternalFrame;

/**
 * The session of a screen: runs the rules registered for its components when they act, and
 * its open rules when the screen starts, in a thread of its own. The rules of a component run
 * group by group in registration order; a group stops at its first failing rule, and a group
 * registered as stopping keeps the later groups from running when it fails. Messages go
 * through the screen's protocol multiplexer under the session's name.
 */
public class SessionManager implements CssConstants
{
    private static final CssLogger LOG = CssLogger.getCssLogger(SessionManager.class);

    private final Object m_window;
    private final ProtocolMultiplexer m_multiplexer;
    private final String m_sessionName;
    private final RealTimeUpdaterIfc m_realTimeUpdater;
    /**
     * Insertion order keeps components as first added. Each component's groups keep their addRule
     * order.
     */
    private final Map<Object, List<RuleGroup>> m_rules = new LinkedHashMap<>();
    private final List<RuleIfc[]> m_openRules = new ArrayList<>();
    private final Set<Object> m_autoLocked = new HashSet<>();
    /**
     * Stops a repeated registerAllComponents from adding a second listener. Components added later
     * are registered by the next call.
     */
    private final Set<Object> m_registered = new HashSet<>();
    /**
     * One daemon thread. Runs of every component and the open rules go one at a time in submission
     * order; an action during a run waits in the queue.
     */
    private final ExecutorService m_worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "session rules");
        thread.setDaemon(true);
        return thread;
    });

    private static final class RuleGroup
    {
        private final boolean m_stopOnFailure;
        private final RuleIfc[] m_rules;

        private RuleGroup(boolean stopOnFailure, RuleIfc[] rules)
        {
            m_stopOnFailure = stopOnFailure;
            m_rules = rules;
        }
    }

    public SessionManager(Object window, ProtocolMultiplexer multiplexer, String sessionName)
    {
        this(window, multiplexer, sessionName, null);
    }

    /**
     * @param realTimeUpdater receives the real-time data of the sessions the rules open
     */
    public SessionManager(Object window, ProtocolMultiplexer multiplexer, String sessionName,
        RealTimeUpdaterIfc realTimeUpdater)
    {
        m_window = window;
        m_multiplexer = multiplexer;
        m_sessionName = sessionName;
        m_realTimeUpdater = realTimeUpdater;
    }

    public void addRule(Object component, RuleIfc[] rules)
    {
        addRule(component, false, rules);
    }

    /**
     * @param stopOnFailure true when a failure of this group keeps the later groups from running
     */
    public void addRule(Object component, boolean stopOnFailure, RuleIfc[] rules)
    {
        m_rules.computeIfAbsent(component, c -> new ArrayList<>()).add(new RuleGroup(stopOnFailure, rules));
    }

    /**
     * Adds rules that run when the screen starts.
     */
    public void addOpenRule(RuleIfc[] rules)
    {
        m_openRules.add(rules);
    }

    /**
     * @param lock true to lock the window while the rules of the component run
     */
    public void setAutoLockScreen(Object component, boolean lock)
    {
        if (lock)
        {
            m_autoLocked.add(component);
        }
        else
        {
            m_autoLocked.remove(component);
        }
    }

    /**
     * Listens to every component that has rules.
     */
    public void registerAllComponents()
    {
        for (Object component : m_rules.keySet())
        {
            if (m_registered.add(component))
            {
                // The listener only queues the run, so rules never run in the event thread.
                GuiAccess.listen(component, e -> m_worker.execute(() -> runGroups(component, e)));
            }
        }
    }

    /**
     * Runs the open rules.
     */
    public void startProcess()
    {
        m_worker.execute(() -> {
            // Open rules get a session without an event, so getActionEvent returns null.
            Session session = new Session(null);
            for (RuleIfc[] rules : m_openRules)
            {
                // Each open rule array runs even when an earlier one failed.
                new ComplexRule(rules).process(session);
            }
        });
    }

    private void runGroups(Object component, ActionEvent event)
    {
        // Read once, so the unlock below matches the lock even if setAutoLockScreen changes it
        // meanwhile.
        boolean lock = m_autoLocked.contains(component);
        setLocked(lock, true);
        try
        {
            Session session = new Session(event);
            // Never null: only components with rules are registered. All groups of one event share
            // this session.
            for (RuleGroup group : m_rules.get(component))
            {
                // A failed group not marked as stopping lets the later groups run.
                if (!new ComplexRule(group.m_rules).process(session) && group.m_stopOnFailure)
                {
                    break;
                }
            }
        }
        catch (RuntimeException e)
        {
            // Logged here; the later groups of this event do not run.
            LOG.error("runGroups - " + component, e);
        }
        finally
        {
            // Unlocks after an exception as well.
            setLocked(lock, false);
        }
    }

    /**
     * A window of neither type is never locked.
     */
    private void setLocked(boolean lock, boolean locked)
    {
        if (!lock)
        {
            return;
        }
        if (m_window instanceof UIInternalFrame)
        {
            if (locked)
            {
                ((UIInternalFrame) m_window).lockWindow();
            }
            else
            {
                ((UIInternalFrame) m_window).unlockWindow();
            }
        }
        else if (m_window instanceof MainApplicationWindow)
        {
            if (locked)
            {
                ((MainApplicationWindow) m_window).lockWindow();
            }
            else
            {
                ((MainApplicationWindow) m_window).unlockWindow();
            }
        }
    }

    /**
     * The session of one run of rules.
     */
    private final class Session implements SessionIfc
    {
        private final ActionEvent m_event;

        private Session(ActionEvent event)
        {
            m_event = event;
        }

        @Override
        public void sendCmd(MessageIfc message)
        {
            DataObject request = message.getDataObject();
            // Every request carries this session's name.
            request.setSessionName(m_sessionName);
            // Without an updater, null is passed.
            DataObject reply = GuiAccess.process(m_multiplexer, request, (m_realTimeUpdater == null) ? null
                : data -> m_realTimeUpdater.realTimeUpdate((RealTimeDataObject) data));
            // Only a Message gets the reply; other MessageIfc types are not written to here.
            if (message instanceof Message)
            {
                ((Message) message).setReply(reply);
            }
        }

        @Override
        public ActionEvent getActionEvent()
        {
            return m_event;
        }
    }
}
