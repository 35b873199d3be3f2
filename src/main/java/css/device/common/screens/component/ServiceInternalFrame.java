/*
 * Internal frame that hosts a service panel in a scroll pane above a status bar, and blocks mouse
 * input while session requests are outstanding. Showing a hidden frame registers it with
 * ScreenManager and the workspace, builds a GlassSession, injects it into the panel tree and then
 * clears the tree; hiding a shown frame fires the panel closing listeners and unregisters it.
 * GlassSession wraps the factory session: each non-null task it starts, terminates or sends raises
 * a shared counter and shows the glass pane with a wait cursor. Each reply callback runs on the
 * event thread, lowers the counter and hides the pane at zero. The close button and panel close
 * requests both go to a frame listener that by default only hides the frame.
 */
package css.device.common.screens.component;

import css.core.screens.tools.StatusBarListener;
import css.device.common.service.ScreenManager;
import css.device.common.service.Serviceable;
import css.core.util.CssLogger;
import css.device.common.service.session.CallbackAction;
import css.device.common.service.session.Command;
import css.device.common.service.session.Operation;
import css.device.common.service.session.Session;
import css.device.common.service.session.SessionException;
import css.device.common.service.session.SessionFactory;
import css.device.common.service.session.Task;
import css.device.common.service.session.UpdateListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.MouseInputAdapter;

import pnm.ui.UIStatusBar;
import pnm.util.EngineUtilities;
import pnm.util.Translator;

/**
 * Base class for service internal frames hosting a service panel.
 *
 * @param <T>
 *            type of component that will be placed on the frame
 */
public abstract class ServiceInternalFrame<T extends ServicePanel & Clearable> extends JInternalFrame
        implements Serviceable {

    private static final long serialVersionUID = -2763308045336122674L;

    private static final CssLogger LOG = CssLogger.getCssLogger(ServiceInternalFrame.class);

    /**
     * Shown while requests are pending; GlassSession reaches it through the enclosing frame
     * instance.
     */
    private GlassPane glass;
    private JPanel bottomPanel;
    private T mainPanel;
    private StatusBarListener statusBarListener;
    /**
     * A new one is built on every show that follows a hide, so panels get a fresh counter each
     * time.
     */
    private Session session;

    /**
     * Fallback width and height that checkSize uses when a dimension is below 1.
     */
    private static final int PREF_W = 600;
    private static final int PREF_H = 400;

    /**
     * True while the frame is shown and registered. setVisible resets it to the requested
     * visibility, so every show after a hide repeats registration, session creation and panel
     * clearing, and hiding twice unregisters only once.
     */
    private boolean isRegistered = false;

    public ServiceInternalFrame(T mainPanel, String title) {
        this.setTitle(Translator.defaultTranslate(2, title));
        this.mainPanel = mainPanel;
        // Panels and their sub-panels get this lambda, so a close request from inside the panel
        // takes the same closing path as the title-bar close button.
        this.mainPanel.addFrameRequestClosingListener(() -> getDefaulFrameListener()
                .internalFrameClosing(new InternalFrameEvent(this, InternalFrameEvent.INTERNAL_FRAME_CLOSING)));

        this.setResizable(true);
        this.setMaximizable(true);
        this.setClosable(true);
        this.setIconifiable(true);

        bottomPanel = new JPanel(new BorderLayout());
        this.getContentPane().add(bottomPanel, BorderLayout.SOUTH);
        // Closing is left to the frame listener. The JInternalFrame default would dispose the
        // frame itself, bypassing the hide logic in setVisible.
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.addInternalFrameListener(getDefaulFrameListener());

        UIStatusBar statusBar = new UIStatusBar();

        statusBarListener = new StatusBarListener(statusBar);

        this.getContentPane().add(statusBar, BorderLayout.SOUTH);

        // The panel is wrapped in a scroll pane, so a large panel scrolls instead of forcing the
        // frame to grow.
        this.getContentPane().add(new JScrollPane(this.mainPanel), BorderLayout.CENTER);

        // Status-bar messages are collected from the panel tree as it stands now; panels added
        // later are not registered.
        this.registerComponentsOnStatusBar(this.mainPanel.collectCoponentsToRegister());

        // The glass pane keeps the content pane so it can convert coordinates when forwarding
        // mouse events.
        this.glass = new GlassPane(this.getContentPane());
        this.setGlassPane(glass);
    }

    /**
     * Method provides the frame listener that should be registered on the top of frame impl providing.
     *
     * @return frame listener
     */
    protected InternalFrameListener getFrameListener() {
        // Null selects the default adapter in getDefaulFrameListener.
        return null;
    }

    protected void fireFrameClosingListeners() {
        // Walks the panel tree, notifying sub-panels before each panel's own closing listener.
        mainPanel.invokeFrameClosingListeners();
    }

    /**
     * When no subclass listener is given, a new adapter is built on each call. Its closing handler
     * hides the frame, which passes through the overridden setVisible and therefore runs the panel
     * closing listeners and the screen removal.
     */
    private InternalFrameListener getDefaulFrameListener() {
        InternalFrameListener toReturn = getFrameListener();
        if (toReturn == null) {
            toReturn = new InternalFrameAdapter() {
                @Override
                public void internalFrameClosing(InternalFrameEvent e) {
                    e.getInternalFrame().setVisible(false);
                }
            };
        }
        return toReturn;
    }

    /**
     * Registers the given components with their messages on the status bar.
     *
     * @param comps
     *            set of components
     */
    private void registerComponentsOnStatusBar(Set<ServicePanel.StatusBarComponent> comps) {
        // A null set registers nothing.
        if (comps != null) {
            comps.forEach(bar -> statusBarListener.registerComponent(bar.getComponent(), bar.getMessage()));
        }
    }

    @Override
    public void setVisible(boolean value) {
        if (value) {
            // First show since construction or since the last hide.
            if (!isRegistered) {
                isRegistered = true;
                ScreenManager.registerScreen(this);
                // add this screen to the workspace
                EngineUtilities.getMainApplicationNavigator().updateWorkspace(this, this.getTitle());
                session = new GlassSession();
                // The session is injected before clear, so the init() that clear runs on each
                // panel already has a session available.
                mainPanel.inject(session);
                mainPanel.clear();
            }
            toFront();
            requestFocusInWindow();
            // A vetoed selection is only logged, and the frame is still shown.
            try {
                setSelected(true);
            } catch (PropertyVetoException e) {
                LOG.warn("Could not select internal frame.", e);
            }
            // A frame never given a size, for example 0x0, is shown at 600x400.
            setSize(checkSize(getSize()));
            LOG.debug("Window has been set visible with parameters: size " + getSize() +
                    " location " + getLocation());
        } else if (isRegistered) {
            fireFrameClosingListeners();
            ScreenManager.removeScreen(this);
        }

        isRegistered = value;
        super.setVisible(value);
    }

    /**
     * Replaces only the dimension that is below 1: 0x250 becomes 600x250, 300x0 becomes 300x400,
     * 0x0 becomes 600x400, and 800x500 is returned unchanged.
     */
    private Dimension checkSize(Dimension size) {

        if (size.getHeight() < 1) {
            LOG.debug("Improper size: " + getSize() + " preferred size: " + getPreferredSize());
            if (size.getWidth() < 1) {
                return new Dimension(PREF_W, PREF_H);
            } else {
                return new Dimension((int) size.getWidth(), PREF_H);
            }
        } else if (size.getWidth() < 1) {
            LOG.debug("Improper size: " + getSize() + " preferred size: " + getPreferredSize());
            return new Dimension(PREF_W, (int) size.getHeight());
        } else {
            return size;
        }
    }

    @Override
    public void setFrameIcon(Icon icon) {
        // this method is empty to remove the option to change the icon of the component
    }

    /**
     * Can be called from any thread. Off the event dispatch thread the close is queued with
     * invokeLater, so it may run after this method returns.
     */
    public void closeScreen(boolean dispose) {
        if(SwingUtilities.isEventDispatchThread()) {
            invokeClosing(dispose);
        } else {
            SwingUtilities.invokeLater(() -> invokeClosing(dispose));
        }
    }

    private void invokeClosing(boolean dispose) {
        // With dispose set, the frame is closed through setClosed, which a listener can veto.
        // Otherwise it is only hidden through the overridden setVisible, and it can be shown again
        // later.
        if (dispose) {
            try {
                setClosed(true);
            } catch (PropertyVetoException e) {
                LOG.warn("Service internal frame has not been disposed - veto exception occurred", e);
            }
        } else {
            setVisible(false);
        }
    }

    public void startScreen() {
    }

    @Override
    public String toString() {
        return getClass().getName() + "[" + getTitle() + "]";
    }

    /**
     * Session decorator tied to one frame. It forwards to the factory session, counts tasks whose
     * callbacks have not run yet, and drives the glass pane from that count.
     */
    private class GlassSession implements Session {

        private Session baseSession;
        /**
         * Atomic because increments happen on the caller's thread, while decrements run on the
         * event dispatch thread.
         */
        private AtomicInteger counter;

        /**
         * Instantiates a new glass session.
         */
        public GlassSession() {
            this.baseSession = SessionFactory.INSTANCE.getSession();
            this.counter = new AtomicInteger(0);
        }

        @Override
        public void startTwoWayCommunication(UpdateListener listener, Set<Operation> operations, Task task)
                throws SessionException {
            // A null task is ignored entirely: nothing is started, and the counter and pane are
            // left as they are.
            if (task != null) {
                // Updates are re-posted to the event dispatch thread, so listeners can touch Swing
                // components directly.
                baseSession.startTwoWayCommunication(updateObject -> {
                    if(SwingUtilities.isEventDispatchThread()) {
                        listener.updatePerformed(updateObject);
                    } else {
                        SwingUtilities.invokeLater(() -> listener.updatePerformed(updateObject));
                    }
                }, operations,
                        new ExtendedTask(task));
                // Counted only after the base call returns, so if the call throws, the counter and
                // the pane are left unchanged.
                counter.incrementAndGet();
                glass.activate(true);
            }
        }

        @Override
        public void terminateTwoWayCommunication(Task task) {
            if (task != null) {
                baseSession.terminateTwoWayCommunication(new ExtendedTask(task));
                counter.incrementAndGet();
                glass.activate(true);
            } else {
                // A null task has no ExtendedTask to count it down, so it is forwarded without
                // counting and without showing the pane.
                baseSession.terminateTwoWayCommunication(null);
            }
        }

        @Override
        public void send(Task task) {
            if (task != null) {
                baseSession.send(new ExtendedTask(task));
                counter.incrementAndGet();
                glass.activate(true);
            }
        }

        /**
         * Wraps a task so its reply first lowers the counter; the protocol key and commands are
         * delegated unchanged.
         */
        private class ExtendedTask implements Task {

            private Task baseTask;

            /**
             * Instantiates a new extended task.
             *
             * @param baseTask
             *            the base task
             */
            private ExtendedTask(Task baseTask) {
                this.baseTask = baseTask;
            }

            @Override
            public CallbackAction getCallbackAction() {
                // Each call returns a new wrapper that moves the reply onto the event dispatch
                // thread. The base task's callback is looked up only when the reply arrives.
                return (protocol, commands) -> {
                    if(SwingUtilities.isEventDispatchThread()) {
                        invokeCallbackAction(protocol, commands);
                    } else {
                        SwingUtilities.invokeLater(() -> invokeCallbackAction(protocol, commands));
                    }
                };
            }

            private void invokeCallbackAction(int protocolKey, List<Command<?>> commands) {
                // The counter drops before the wrapped callback runs, so the pane is lifted even
                // if that callback throws. Example: two sends raise the counter to 2; the first
                // reply leaves 1 and the pane stays, and the second reaches 0 and hides it.
                if (counter.decrementAndGet() == 0) {
                    glass.activate(false);
                }
                CallbackAction action = baseTask.getCallbackAction();
                // A task without a callback still counts down.
                if (action != null) {
                    action.actionPerformed(protocolKey, commands);
                }
            }

            @Override
            public int getProtocolKey() {
                return baseTask.getProtocolKey();
            }

            @Override
            public List<Command<?>> getCommands() {
                return baseTask.getCommands();
            }

        }
    }

    /**
     * Input blocker over the content pane. While active it is visible with a wait cursor and
     * swallows mouse events; its listener forwards events to the component beneath only while
     * inactive.
     */
    private class GlassPane extends JComponent {

        private static final long serialVersionUID = -1216615652762609867L;
        private Container contentPane;
        protected boolean isActive = false;

        /**
         * Instantiates a new glass pane.
         *
         * @param contentPane
         *            the content pane
         */
        public GlassPane(Container contentPane) {
            this.contentPane = contentPane;
            GlassPaneMouseListener l = new GlassPaneMouseListener();
            addMouseListener(l);
            addMouseMotionListener(l);
        }

        /**
         * Activate.
         *
         * @param active
         *            the active
         */
        public void activate(boolean active) {
            // The cursor is set on the whole frame, so it covers the title bar too.
            this.isActive = active;
            if (active) {
                ServiceInternalFrame.this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            } else {
                ServiceInternalFrame.this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }

            // Visibility follows the active flag, so the pane intercepts input only while requests
            // are pending.
            setVisible(active);
        }

        /**
         * Every mouse and motion callback is routed to redispatchMouseEvent.
         */
        private class GlassPaneMouseListener extends MouseInputAdapter {

            @Override
            public void mouseMoved(MouseEvent e) {
                redispatchMouseEvent(e);
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                redispatchMouseEvent(e);
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                redispatchMouseEvent(e);
            }

            @Override
            public void mouseEntered(MouseEvent e) {
                redispatchMouseEvent(e);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                redispatchMouseEvent(e);
            }

            @Override
            public void mousePressed(MouseEvent e) {
                redispatchMouseEvent(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                redispatchMouseEvent(e);
            }

            private void redispatchMouseEvent(MouseEvent e) {
                // While active the event is dropped without forwarding, which is what keeps clicks
                // from reaching the panel.
                if (!isActive) {
                    Point glassPanePoint = e.getPoint();
                    Container container = contentPane;

                    Point containerPoint = SwingUtilities.convertPoint(GlassPane.this, glassPanePoint, contentPane);
                    if (containerPoint.y < 0) { // we are over the title bar
                        return;
                    } else {
                        // The mouse event is over the content pane.
                        // Find out exactly which component it's over.
                        Component component = SwingUtilities.getDeepestComponentAt(container, containerPoint.x,
                                containerPoint.y);

                        // The deepest component may be missing, for example over an empty area;
                        // the event is then simply dropped.
                        if (component != null) {
                            // Forward the event to that component.
                            Point componentPoint = SwingUtilities.convertPoint(GlassPane.this, glassPanePoint,
                                    component);
                            // A new event is built in the target's coordinates and keeps the id,
                            // time, modifiers, click count and popup flag of the original.
                            component.dispatchEvent(new MouseEvent(component, e.getID(), e.getWhen(), e.getModifiers(),
                                    componentPoint.x, componentPoint.y, e.getClickCount(), e.isPopupTrigger()));
                        }
                    }

                    return;
                }
            }
        }
    }

}
