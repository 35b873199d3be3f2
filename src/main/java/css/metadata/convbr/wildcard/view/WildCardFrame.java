/*
 * Builds the wildcard window as three tabs: a tables tab that shows one WildcardTablePanel at a
 * time through a CardLayout, and input and output tabs of binary group combo boxes. Button actions
 * and combo choices are passed to the adapter, which holds the model. buildScreen rebuilds the
 * views from that model and keeps the adapter's memory check off until the rebuild is done. The
 * tables tab keeps the shown table by index across rebuilds, clamped to the new count. The binary
 * group manager remembers each entity's choice at the last build or clear, and flags any entity
 * whose current choice differs from it.
 */
package css.metadata.convbr.wildcard.view;

import css.metadata.convbr.wildcard.adapter.WildCardAdapter;
import css.metadata.convbr.wildcard.adapter.binarygrp.BinaryGroupEntities;
import css.metadata.convbr.wildcard.adapter.binarygrp.BinaryGroupItem;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import pnm.ui.ImageFactory;
import pnm.ui.UIConstants;

/**
 * The wildcard window of the conventional base radio: the tables, one shown at a time, with the
 * buttons that add or delete a table, load the default tables or the tables of a WinRSS codeplug,
 * and the binary groups of the wildcard inputs and outputs.
 */
public class WildCardFrame extends JInternalFrame
{
    private static final long serialVersionUID = 1L;
    private static final String TITLE = "WildCard Tables";

    private final WildCardAdapter m_adapter;
    private final TablesTab m_tablesTab = new TablesTab();
    private final BinaryGroupsGuiManager m_binGrpManager = new BinaryGroupsGuiManager();

    /**
     * @param adapter the wildcard adapter
     */
    public WildCardFrame(WildCardAdapter adapter)
    {
        // The flags make the frame resizable, not closable, maximizable and iconifiable.
        super(TITLE, true, false, true, true);
        setName("convbr_wildcards");
        m_adapter = adapter;
        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab(TITLE, m_tablesTab);
        // The manager's field initializers have already built both panels and their rows, so the
        // tabs get filled panels before any build.
        tabs.addTab("WildCard Inputs", m_binGrpManager.m_inputs);
        tabs.addTab("WildCard Outputs", m_binGrpManager.m_outputs);
        getContentPane().add(tabs, BorderLayout.CENTER);
        setSize(new Dimension(790, 518));
    }

    /**
     * Shows the tables of the adapter's model (the one shown stays shown) and, unless skipped,
     * its binary groups.
     */
    public void buildScreen(boolean skipBinaryGroups)
    {
        // The memory check is switched off for the whole rebuild and back on only after every view
        // is made.
        m_adapter.setMemoryCheckStatus(false);
        m_tablesTab.build();
        if (!skipBinaryGroups)
        {
            // When skipped, the combos keep the items and saved choices of their last build.
            m_binGrpManager.build();
        }
        m_adapter.setMemoryCheckStatus(true);
    }

    public BinaryGroupsGuiManager getBinGrpManager()
    {
        return m_binGrpManager;
    }

    public TablesTab getWildCardTablesTab()
    {
        return m_tablesTab;
    }

    public void clearBinaryGroupsIndicators()
    {
        m_binGrpManager.clearIndicators();
    }

    /**
     * The tables: a selector of the table shown, the table buttons and the table's editor.
     */
    public final class TablesTab extends JPanel
    {
        private static final long serialVersionUID = 1L;

        /**
         * The panel at index i edits table i, and the selector's entry i shows the number i + 1.
         */
        private final List<WildcardTablePanel> m_panels = new ArrayList<>();
        private final JComboBox<Integer> m_selector = new JComboBox<>();
        private final JLabel m_count = new JLabel();
        private final JPanel m_cards = new JPanel(new CardLayout());

        TablesTab()
        {
            super(new BorderLayout());
            JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
            m_selector.setName("Table");
            // Any change of the selector's selection shows the matching card.
            m_selector.addActionListener(e -> showSelected());
            buttons.add(new JLabel("TABLE"));
            buttons.add(m_selector);
            buttons.add(m_count);
            // addTable's result is selected. A new index equals the old panel count, so select
            // rebuilds before showing it.
            buttons.add(button("Create", "table_add.gif", () -> select(m_adapter.addTable())));
            buttons.add(button("Delete", "table_delete.gif", () -> {
                int index = m_selector.getSelectedIndex();
                // Deletion needs a selected table and at least two tables, so one always stays.
                // Afterwards the same index is selected, or the new last index when the last table
                // was deleted.
                if (index >= 0 && m_adapter.getTableCount() > 1 && m_adapter.deleteTable(index))
                {
                    select(Math.min(index, m_adapter.getTableCount() - 1));
                }
            }));
            buttons.add(button("Default", "table_refresh.gif", () -> {
                // Nothing is replaced unless the user answers yes.
                if (m_adapter.showYesNoMessageBox("The tables will be replaced by the default tables.\nDo you want to continue?"))
                {
                    m_adapter.loadDefaultTables(true);
                }
            }));
            buttons.add(button("Load WinRSS Codeplug", "table_import.gif", () -> {
                JFileChooser chooser = new JFileChooser();
                // Only an approved dialog passes a file to the adapter. Cancel does nothing.
                if (chooser.showOpenDialog(WildCardFrame.this) == JFileChooser.APPROVE_OPTION)
                {
                    m_adapter.loadFromWinRSSCodeplug(chooser.getSelectedFile());
                }
            }));
            add(buttons, BorderLayout.NORTH);
            add(new JScrollPane(m_cards), BorderLayout.CENTER);
        }

        /**
         * @param index the table, from 0
         * @return its editor, null when there is no such table
         */
        public WildcardTablePanel getPanelForTableIdx(int index)
        {
            // An empty selector gives -1, which returns null here rather than throwing.
            return (index >= 0 && index < m_panels.size()) ? m_panels.get(index) : null;
        }

        void build()
        {
            // The empty selector's -1 becomes 0. For example, if the third table (index 2) was
            // shown and the rebuild finds 2 tables, min(2, 1) shows the second one.
            int selected = Math.max(0, m_selector.getSelectedIndex());
            m_panels.clear();
            m_cards.removeAll();
            int count = m_adapter.getTableCount();
            Integer[] numbers = new Integer[count];
            for (int i = 0; i < count; i++)
            {
                WildcardTablePanel panel = new WildcardTablePanel(m_adapter, i);
                m_panels.add(panel);
                // Each card is keyed by its panel's name, and showSelected looks it up by that
                // name.
                m_cards.add(panel, panel.getName());
                numbers[i] = Integer.valueOf(i + 1);
            }
            // A new model replaces all old entries at once.
            m_selector.setModel(new DefaultComboBoxModel<>(numbers));
            m_count.setText("of " + count);
            select(Math.min(selected, count - 1));
        }

        private void select(int index)
        {
            // An index past the known panels means a table was added, so every panel is remade
            // first. The build's own select call stays within the new count, so this does not
            // loop.
            if (index >= m_panels.size())
            {
                build();
            }
            // An index of -1 (no tables) leaves the selector as it is.
            if (index >= 0 && index < m_selector.getItemCount())
            {
                m_selector.setSelectedIndex(index);
            }
            // The card is shown directly as well, so the shown panel follows the index even when
            // the selector has no entry for it.
            showSelected();
        }

        private void showSelected()
        {
            WildcardTablePanel panel = getPanelForTableIdx(m_selector.getSelectedIndex());
            if (panel != null)
            {
                ((CardLayout) m_cards.getLayout()).show(m_cards, panel.getName());
            }
        }

        private JButton button(String text, String icon, Runnable action)
        {
            JButton button = new JButton(text, ImageFactory.getIcon(icon));
            button.setName(text);
            // Each button runs its action on every click.
            button.addActionListener(e -> action.run());
            return button;
        }
    }

    /**
     * The binary groups of the wildcard inputs and outputs: a choice for each entity, configurable
     * in expanded mode with the transceiver option card.
     */
    public final class BinaryGroupsGuiManager
    {
        /**
         * Entities are placed in the inputs or outputs panel, three components per row.
         */
        private final JPanel m_inputs = new JPanel(new GridBagLayout());
        private final JPanel m_outputs = new JPanel(new GridBagLayout());
        private final Map<BinaryGroupEntities, JComboBox<BinaryGroupItem>> m_combos = new EnumMap<>(BinaryGroupEntities.class);
        private final Map<BinaryGroupEntities, JLabel> m_indicators = new EnumMap<>(BinaryGroupEntities.class);
        /**
         * For each entity, the choice at the last build or clear. The indicator compares the
         * current choice with it.
         */
        private final Map<BinaryGroupEntities, BinaryGroupItem> m_saved = new EnumMap<>(BinaryGroupEntities.class);
        /**
         * While true, the combo listeners ignore the selection events that filling the combos
         * fires.
         */
        private boolean m_building;

        BinaryGroupsGuiManager()
        {
            for (BinaryGroupEntities entity : BinaryGroupEntities.values())
            {
                // Entities with isOutputEntity go on the outputs tab and all others on the inputs
                // tab.
                JPanel panel = entity.isOutputEntity() ? m_outputs : m_inputs;
                JComboBox<BinaryGroupItem> combo = new JComboBox<>();
                combo.setName(entity.getLabel());
                combo.addItemListener(e -> {
                    // Only a user selection (not the build, not a deselect event) reaches the
                    // adapter, and then the entity's indicator is refreshed.
                    if (!m_building && e.getStateChange() == ItemEvent.SELECTED)
                    {
                        m_adapter.performBinaryGroupItemUpdate((BinaryGroupItem) e.getItem());
                        refreshIndicator(entity);
                    }
                });
                JLabel indicator = new JLabel(UIConstants.CLEAR_ICON);
                // Each row holds three components (label, indicator, combo). For example, after
                // two rows the panel has 6 components, so the next entity goes on row 2.
                int row = panel.getComponentCount() / 3;
                panel.add(new JLabel(entity.getLabel()), at(0, row));
                panel.add(indicator, at(1, row));
                panel.add(combo, at(2, row));
                m_combos.put(entity, combo);
                m_indicators.put(entity, indicator);
            }
        }

        void build()
        {
            // Removing, adding and selecting items all fire item events, and the guard keeps these
            // from reaching the adapter.
            m_building = true;
            for (BinaryGroupEntities entity : BinaryGroupEntities.values())
            {
                JComboBox<BinaryGroupItem> combo = m_combos.get(entity);
                combo.removeAllItems();
                m_adapter.getAllBinGroupsItemsForEntity(entity).forEach(combo::addItem);
                BinaryGroupItem selected = m_adapter.getSelectedBinaryGroupItemForEntity(entity);
                combo.setSelectedItem(selected);
                // The adapter's selection becomes the new baseline, so every indicator is clear
                // right after a build.
                m_saved.put(entity, selected);
                refreshIndicator(entity);
            }
            m_building = false;
        }

        /**
         * @param isExpanded the wildcard mode is expanded
         * @param isSacCardEnabled the transceiver option card is enabled
         * @param isEditMode the user changed the mode (not the read)
         */
        public void refreshDependencies(boolean isExpanded, boolean isSacCardEnabled, boolean isEditMode)
        {
            for (JComboBox<BinaryGroupItem> combo : m_combos.values())
            {
                // The combos can only be edited in expanded mode with the option card enabled.
                combo.setEnabled(isExpanded && isSacCardEnabled);
                // When the mode is not expanded and the call is not a user edit, every combo goes
                // back to its first item. m_building is false here, so if that changes the
                // selection the listener hands the item to the adapter like a user choice.
                if (!isEditMode && !isExpanded && combo.getItemCount() > 0)
                {
                    combo.setSelectedIndex(0);
                }
            }
        }

        /**
         * Writes the binary groups of the inputs or the outputs to the report.
         */
        public void printBinaryGroups(FileWriter writer, boolean printInput) throws IOException
        {
            for (BinaryGroupEntities entity : BinaryGroupEntities.values())
            {
                // With printInput true, only entities that are not outputs are written. With
                // false, only outputs are written.
                if (entity.isOutputEntity() != printInput)
                {
                    // Each entity becomes an HTML paragraph of label and chosen item. With no item
                    // chosen, string concatenation writes "null".
                    writer.write("<p>" + entity.getLabel() + " = " + m_combos.get(entity).getSelectedItem() + "</p>\n");
                }
            }
        }

        void clearIndicators()
        {
            for (BinaryGroupEntities entity : BinaryGroupEntities.values())
            {
                // The current choices become the baseline, so every indicator turns clear.
                m_saved.put(entity, (BinaryGroupItem) m_combos.get(entity).getSelectedItem());
                refreshIndicator(entity);
            }
        }

        private void refreshIndicator(BinaryGroupEntities entity)
        {
            Object selected = m_combos.get(entity).getSelectedItem();
            // A null choice counts as unchanged only when the baseline is also null, and equals
            // decides otherwise.
            boolean same = (selected == null) ? m_saved.get(entity) == null : selected.equals(m_saved.get(entity));
            m_indicators.get(entity).setIcon(same ? UIConstants.CLEAR_ICON : UIConstants.MODIFIED_ICON);
        }

        private GridBagConstraints at(int x, int y)
        {
            // Every cell is a single cell anchored west, keeps its own size and has a 4-pixel
            // margin.
            return new GridBagConstraints(x, y, 1, 1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(4, 4, 4, 4), 0, 0);
        }
    }
}
