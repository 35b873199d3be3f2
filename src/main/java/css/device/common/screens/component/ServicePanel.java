/*
 * Base panel that forms a tree of service panels. A ServicePanel added as a child component, or
 * passed to registerPanel, joins subPanelList. Session injection, clearing, decoding, status-bar
 * collection, closing notification and close-request listeners all travel recursively down that
 * list. inject wraps the session in a DispachSession, which also sends each real-time update from
 * a two-way communication to the sub-panels' decoding. Subclasses supply init, decode and their
 * status-bar components.
 */
package css.device.common.screens.component;

import css.core.protocol.fsp.FspRealTimeDataObject;
import css.device.common.service.session.Operation;
import css.device.common.service.session.Session;
import css.device.common.service.session.SessionException;
import css.device.common.service.session.Task;
import css.device.common.service.session.UpdateListener;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

import pnm.util.Translator;

public abstract class ServicePanel extends JPanel implements Clearable {


    private static final long serialVersionUID = -1912489184248192044L;

    /**
     * Null until inject is called.
     */
    private Session session;
    /**
     * Holds only the latest listener; each call replaces it.
     */
    private FrameRequestClosingListener closingListener;

    private List<ServicePanel> subPanelList = new ArrayList<>();

    @Override
    public void inject(Session session) {
        // A session is wrapped only once: sub-panels receive this panel's DispachSession and keep
        // it unchanged, so the root's wrapper serves the whole tree.
        if (!(session instanceof DispachSession)) {
            session = new DispachSession(session);
        }

        this.session = session;

        subPanelList.forEach(panel -> panel.inject(this.session));
    }

    public abstract void init();

    @Override
    public void clear() {
        // init runs before the sub-panels are cleared, so a parent resets before its children.
        init();

        subPanelList.forEach(panel -> panel.clear());
    }

    public abstract void decode(FspRealTimeDataObject object);

    public void invokeDecoding(FspRealTimeDataObject object) {
        decode(object);
        // Depth-first traversal, with each parent decoding before its children.
        subPanelList.forEach(panel -> panel.invokeDecoding(object));
    }

    public abstract Set<StatusBarComponent> getStatusBarComponents();

    public Set<StatusBarComponent> collectCoponentsToRegister() {
        // StatusBarComponent does not override equals, so the HashSet removes only repeated
        // instances.
        Set<StatusBarComponent> components = new HashSet<>();
        components.addAll(getStatusBarComponents());

        subPanelList.forEach(panel -> components.addAll(panel.collectCoponentsToRegister()));

        return components;
    }

    protected Session getSession() {
        return session;
    }

    public FrameClosingListener getFrameClosingListener() {
        return () -> {
            /* Empty implementation - listener does nothing by default */ };
    }

    public void invokeFrameClosingListeners() {
        // Children are notified before their parent, the reverse of the clearing and decoding
        // order.
        subPanelList.forEach(panel -> panel.invokeFrameClosingListeners());
        getFrameClosingListener().actionPerformed();
    }

    protected void registerPanel(ServicePanel... p) {
        Collections.addAll(subPanelList, p);
    }

    protected List<ServicePanel> getRegisteredPanels() {
        // Returns a copy, so callers cannot change the tree by editing the list.
        return new ArrayList<>(subPanelList);
    }

    @Override
    protected void addImpl(Component comp, Object constraints, int index) {
        // Every add overload ends here, so ServicePanel children join the tree automatically.
        super.addImpl(comp, constraints, index);

        if (comp instanceof ServicePanel) {
            subPanelList.add((ServicePanel) comp);
        }
    }

    @Override
    public void remove(Component comp) {
        if (comp instanceof ServicePanel) {
            subPanelList.remove(comp);
        }
        super.remove(comp);
    }

    @Override
    public void remove(int index) {
        // The component is fetched first because the index no longer refers to it after removal.
        Component comp = getComponent(index);

        super.remove(index);
        if (comp instanceof ServicePanel) {
            subPanelList.remove(comp);
        }
    }

    @Override
    public void removeAll() {
        super.removeAll();
        subPanelList.clear();
    }

    public void addFrameRequestClosingListener(FrameRequestClosingListener listener) {
        this.closingListener = listener;

        // Only the current sub-panels receive the listener; panels added later do not get it.
        subPanelList.forEach(panel -> panel.addFrameRequestClosingListener(listener));
    }

    public FrameRequestClosingListener getFrameRequestClosingListener() {
        return closingListener;
    }

    /**
     * Session wrapper owned by one panel. Start calls pass updates to the listener and to each
     * sub-panel's decoding; terminate and send pass through unchanged.
     */
    private class DispachSession implements Session {

        private Session baseSession;

        public DispachSession(Session baseSession) {
            this.baseSession = baseSession;
        }

        @Override
        public void startTwoWayCommunication(UpdateListener listener, Set<Operation> operations, Task task) throws SessionException {
            // A null task is not forwarded at all.
            if (task != null) {
                baseSession.startTwoWayCommunication(updateObject -> {
                    listener.updatePerformed(updateObject);
                    // Only real-time data objects are decoded, and only by the sub-panels; the
                    // owning panel's own decode is not called here.
                    if (updateObject instanceof FspRealTimeDataObject) {
                        subPanelList.forEach(panel -> panel.invokeDecoding((FspRealTimeDataObject) updateObject));
                    }
                }, operations, task);
            }
        }

        @Override
        public void terminateTwoWayCommunication(Task task) {
            baseSession.terminateTwoWayCommunication(task);
        }

        @Override
        public void send(Task task) {
            baseSession.send(task);
        }
    }

    /**
     * Pairs a component with the message the status bar shows for it.
     */
    public class StatusBarComponent {
        private Component component;
        private String message;

        public StatusBarComponent(Component component, String message) {
            this.component = component;
            this.message = message;
        }

        /**
         * @return the component
         */
        public Component getComponent() {
            return component;
        }

        /**
         * @return the message
         */
        public String getMessage() {
            return message;
        }

    }

    /**
     * Chainable setters that each return the wrapper; build returns the same component instance it
     * was given.
     */
    public class ComponentWrapper<T extends JComponent> {

        private T component;

        public ComponentWrapper(T comp) {
            this.component = comp;
        }

        public ComponentWrapper<T> setToolTipCode(String code) {
            component.setToolTipText(Translator.defaultTranslate(6, code));
            return this;
        }

        public ComponentWrapper<T> setBorder(Border border) {
            component.setBorder(border);
            return this;
        }

        public T build() {
            return component;
        }
    }

}
