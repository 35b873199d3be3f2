/*
 * Service panel that shows a single child inside a titled-border panel and switches to a tabbed
 * pane when a second child arrives, switching back when one child remains. Every add overload ends
 * in add(title, comp), which keeps the child and its title in registeredComponents and registers
 * ServicePanel children as sub-panels. Swapping the holder reuses the saved grid constraints, so
 * the replacement takes the same cell. In tabbed mode, a selection change sends SELECTED to the
 * newly selected StateResponder tab and UNSELECTED to the one before it, looked up by tab index.
 * The panel itself decodes nothing and supplies no status-bar entries.
 */
package css.device.common.screens.component;

import css.core.protocol.fsp.FspRealTimeDataObject;
import css.device.common.crossplatform.component.alignment.StateChangeListener;
import css.device.common.crossplatform.component.alignment.StateResponder;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ServiceInternalMutableTabbedPane extends ServicePanel {

    private static final long serialVersionUID = -83051097989843176L;

    /**
     * The current holder of the children: an InternalPanel for zero or one child, an
     * InternalTabbedPane for two or more.
     */
    private JComponent mainContainer = new InternalPanel();
    /**
     * A clone of the constructor's constraints, so each new holder is placed in the same
     * full-weight cell.
     */
    private GridBagConstraints mainContainerGrig;

    /**
     * Children in insertion order with their titles, used to move a lone child into a new holder.
     */
    private List<TitledComponent> registeredComponents = new ArrayList<>();

    public ServiceInternalMutableTabbedPane() {
        super();

        setLayout(new GridBagLayout());

        GridBagConstraints gridbag = new GridBagConstraints();

        gridbag.anchor = GridBagConstraints.CENTER;
        gridbag.fill = GridBagConstraints.BOTH;
        gridbag.insets = new Insets(0, 0, 0, 0);
        gridbag.weightx = 1;
        gridbag.weighty = 1;

        gridbag.gridx = 0;
        gridbag.gridy = 1;

        // super.add bypasses this class's add overrides, which would otherwise treat the holder as
        // a child and try to put it inside itself.
        super.add(mainContainer, gridbag);

        mainContainerGrig = (GridBagConstraints) gridbag.clone();
    }

    @Override
    public void decode(FspRealTimeDataObject object) {
        // NOP
    }

    @Override
    public void init() {
        // NOP
    }

    @Override
    public Set<StatusBarComponent> getStatusBarComponents() {
        return Collections.<StatusBarComponent>emptySet();
    }

    @Override
    public Component add(Component component) {
        // Every add overload drops its constraints and index and uses the component's name as the
        // tab or border title.
        return add(component.getName(), component);
    }

    @Override
    public void add(Component comp, Object constraints) {
        add(comp.getName(), comp);
    }

    @Override
    public Component add(Component comp, int index) {
        return add(comp.getName(), comp);
    }

    @Override
    public void add(Component comp, Object constraints, int index) {
        add(comp.getName(), comp);
    }

    @Override
    public Component add(String title, Component comp) {
        // Adding the second child: the holder becomes a tabbed pane, the first child becomes tab
        // one, and the new child is appended after it.
        if (registeredComponents.size() == 1) {
            mainContainer = swichToMultiTabContener();
            TitledComponent oldComp = registeredComponents.get(0);
            mainContainer.add(oldComp.title, oldComp.component);
        }

        // On the single panel this sets a titled border named after the child; on the tabbed pane
        // it adds a tab with that title.
        mainContainer.add(title, comp);
        mainContainer.revalidate();

        registeredComponents.add(new TitledComponent(comp, title));

        // Children go into the holder rather than directly into this panel, so
        // ServicePanel.addImpl never sees them and they must be registered explicitly.
        if (comp instanceof ServicePanel) {
            registerPanel((ServicePanel) comp);
        }
        return comp;
    }

    /**
     * Removes the single panel, puts a tabbed pane in the same cell, and wires its change listener
     * to notify StateResponder tabs.
     */
    private JComponent swichToMultiTabContener() {
        super.remove(mainContainer);

        InternalTabbedPane t = new InternalTabbedPane();
        super.add(t, mainContainerGrig);

        revalidate();

        t.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                // Null when no tabs exist or the selected tab is not a StateResponder.
                StateResponder responder = t.getSelectedTab();
                if (responder != null) {
                    responder.getStateChangeListener().stateChanged(StateChangeListener.State.SELECTED);
                }

                responder = t.getDeselectTab();
                if (responder != null) {
                    responder.getStateChangeListener().stateChanged(StateChangeListener.State.UNSELECTED);
                }
            }

        });

        return t;
    }

    /**
     * Reverse swap. The discarded tabbed pane loses its change listeners, so it sends no further
     * state notices.
     */
    private JComponent swichToSingleContener() {
        JComponent oldPane = mainContainer;
        super.remove(mainContainer);

        InternalPanel p = new InternalPanel();
        super.add(p, mainContainerGrig);

        revalidate();

        if (oldPane instanceof InternalTabbedPane) {
            ((InternalTabbedPane) oldPane).clearListeners();
        }

        return p;
    }

    @Override
    public void remove(Component comp) {
        // Matches by equals and takes the first hit; an unknown component skips the removal but
        // still reaches the size check and super.remove.
        Optional<TitledComponent> o = registeredComponents.stream()
                .filter(item -> item.component.equals(comp)).findFirst();
        TitledComponent compToRem = o.orElse(null);

        if (compToRem != null) {
            registeredComponents.remove(compToRem);
            mainContainer.remove(comp);
        }
        // With one child left, the holder is replaced by a fresh single panel and the survivor is
        // moved into it. This also happens when the holder is already a single panel, for example
        // after removing an unknown component.
        if (registeredComponents.size() == 1) {
            mainContainer = swichToSingleContener();
            TitledComponent oldComp = registeredComponents.get(0);
            mainContainer.add(oldComp.title, oldComp.component);
        }
        // super.remove also drops a ServicePanel child from the sub-panel list.
        super.remove(comp);
    }

    @Override
    public void removeAll() {
        // The records are cleared, then the parent removes every child including the holder, and
        // finally a fresh, empty single panel is installed.
        registeredComponents.clear();
        super.removeAll();
        mainContainer = swichToSingleContener();
    }

    /**
     * Single-child holder. Every add uses one fixed full-cell constraint and sets a titled border:
     * the string constraint or name when given, otherwise an empty title.
     */
    private static class InternalPanel extends JPanel {

        private static final long serialVersionUID = -6394321641973986998L;

        private GridBagConstraints gridbag;

        public InternalPanel() {
            super();
            gridbag = new GridBagConstraints();
            super.setLayout(new GridBagLayout());
            gridbag.gridx = 0;
            gridbag.weightx = 1;
            gridbag.weighty = 1;
            gridbag.gridy = 1;
            gridbag.anchor = GridBagConstraints.WEST;
            gridbag.fill = GridBagConstraints.BOTH;
            gridbag.insets = new Insets(0, 0, 0, 0);
        }

        @Override
        public Component add(Component comp) {
            return add(comp, -1);
        }

        @Override
        public Component add(Component comp, int index) {
            setBorder(BorderFactory.createTitledBorder(""));
            super.add(comp, gridbag, index);
            return comp;
        }

        @Override
        public void add(Component comp, Object constraints) {
            add(comp, constraints, -1);
        }

        @Override
        public void add(Component comp, Object constraints, int index) {
            if (constraints instanceof String) {
                setBorder(BorderFactory.createTitledBorder((String) constraints));
            } else {
                setBorder(BorderFactory.createTitledBorder(""));
            }
            super.add(comp, gridbag, index);
        }

        @Override
        public Component add(String name, Component comp) {
            setBorder(BorderFactory.createTitledBorder(name));
            super.add(comp, gridbag, -1);
            return comp;
        }
    }

    /**
     * Pairs a child with the title it was added under, so it can be re-added after a holder swap.
     */
    private class TitledComponent {
        private Component component;
        private String title;

        public TitledComponent(Component component, String title) {
            this.component = component;
            this.title = title;
        }
    }

    /**
     * Tabbed pane that maps tab indices to StateResponder tabs and remembers the index selected
     * before the latest change.
     */
    private static class InternalTabbedPane extends JTabbedPane {

        private static final long serialVersionUID = 5953196506628975766L;

        /**
         * Keyed by tab index, so every removal must shift the later entries down by one.
         */
        private Map<Integer, StateResponder> map = new HashMap<Integer, StateResponder>();
        /**
         * -1 until setSelectedIndex is first called.
         */
        private int deselected = -1;

        /**
         * Mirrors getTabCount; getSelectedTab returns null while it is zero.
         */
        private int tabCount = getTabCount();

        @Override
        public void insertTab(String title, Icon icon, Component component, String tip, int index) {
            if (component != null) {
                super.insertTab(title, icon, component, tip, index);
                if (component instanceof StateResponder) {
                    // Stored under the requested index. Tabs appended through add get the current
                    // tab count, so they are keyed 0, 1, 2 and so on.
                    map.put(index, (StateResponder) component);
                }
                tabCount = getTabCount();
            }
        }

        @Override
        public void removeTabAt(int index) {
            // Example with responders at 0, 1 and 2, removing tab 1: entry 1 is dropped and entry
            // 2 moves to key 1 before the tab itself goes, leaving keys 0 and 1.
            map.remove(index);
            for (int i = index + 1; i < getTabCount(); i++) {
                StateResponder r = map.remove(i);
                if (r != null) {
                    map.put(i - 1, r);
                }
            }
            // Set to the post-removal count before the call, because super.removeTabAt can fire
            // change events. When the last tab goes, getSelectedTab then sees zero and returns
            // null.
            tabCount = getTabCount() - 1;
            super.removeTabAt(index);
            tabCount = getTabCount();
        }

        @Override
        public void setSelectedIndex(int index) {
            // The old index is captured before the change event fires inside
            // super.setSelectedIndex, so the listener can send it UNSELECTED.
            deselected = super.getSelectedIndex();
            super.setSelectedIndex(index);
        }

        public StateResponder getSelectedTab() {
            if (tabCount == 0) {
                return null;
            }
            return map.get(super.getSelectedIndex());
        }

        public StateResponder getDeselectTab() {
            return map.get(deselected);
        }

        public void clearListeners() {
            Arrays.asList(getChangeListeners()).forEach(this::removeChangeListener);
        }

    }
}
