/*
 * Builds a Swing internal frame from a configuration window's fields and tables. The constructor
 * puts each shown field that is not in a table into a row of its tab's panel, and then adds each
 * table as a titled grid to the panel without a tab name. Several panels, or no untitled panel, go
 * into a tabbed pane; a lone untitled panel goes into a plain scroll pane. After the frame is
 * built, the window's tab states are applied, and setTabEnabled and selectTab find tabs by the
 * component names given as the tabs are added.
 */
package pnm.config.configwindow;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import pnm.ui.PnmField;
import pnm.ui.UIConfigField;
import pnm.ui.UIEnumField;
import pnm.ui.UIInternalFrame;
import pnm.ui.UITextField;
import pnm.util.Translator;

/**
 * The frame of a configuration window: a form of its shown fields (label, indicator, control),
 * its tables as grids of their shown fields with a row of column labels, and a tab for each tab
 * the metadata names.
 * It stays open until File Close closes the configuration.
 */
public class ConfigWindowFrame extends UIInternalFrame
{
    private static final long serialVersionUID = 1L;
    private static final int WIDTH = 480;
    private static final int MAX_HEIGHT = 520;

    /**
     * The insertion order keeps tabs in the order their first field appears; the null key is the
     * untitled main panel.
     */
    private final Map<String, JPanel> m_tabs = new LinkedHashMap<>();
    private final JTabbedPane m_tabbedPane = new JTabbedPane();

    ConfigWindowFrame(XWindow window)
    {
        super(Translator.defaultTranslate(2, window.getLabel()));
        setName(window.get_window_name());
        setClosable(false);
        for (Enumeration<XField> e = window.getFieldsInWindow(); e.hasMoreElements();)
        {
            XField field = e.nextElement();
            // Only fields outside tables with display 1 go into the form; table cells are laid out
            // by addTable.
            if (field.get_is_in_a_table() == 0 && field.get_display() == 1)
            {
                addRow(getTab(field.getTab()), createWidget(field));
            }
        }
        for (FieldsTable table : window.getFieldsTables())
        {
            addTable(table);
        }
        JComponent content = m_tabs.get(null);
        // Two or more panels need tabs. A missing null panel means every field named a tab, so
        // those tabs are shown even when there is only one.
        if (m_tabs.size() > 1 || content == null)
        {
            for (Map.Entry<String, JPanel> tab : m_tabs.entrySet())
            {
                // The untitled panel takes the frame's own title as its tab title.
                String title = (tab.getKey() == null) ? getTitle() : Translator.defaultTranslate(3, tab.getKey());
                m_tabbedPane.addTab(title, new JScrollPane(tab.getValue()));
                // The component is named with the tab key so indexOfTab can find it; the untitled
                // tab gets a null name, which indexOfTab never matches.
                m_tabbedPane.getComponentAt(m_tabbedPane.getTabCount() - 1).setName(tab.getKey());
            }
            content = m_tabbedPane;
        }
        else
        {
            content = new JScrollPane(content);
        }
        // In the single-panel case the tabbed pane is empty, so these calls find no tab and change
        // nothing.
        window.getTabStates().forEach(this::setTabEnabled);
        getContentPane().add(content, BorderLayout.CENTER);
        pack();
        // Keeps the width at least 480 and the height at most 520: a packed 300x700 frame becomes
        // 480x520.
        setSize(Math.max(getWidth(), WIDTH), Math.min(getHeight(), MAX_HEIGHT));
    }

    private JPanel getTab(String tab)
    {
        return m_tabs.computeIfAbsent(tab, name -> {
            JPanel panel = new JPanel(new GridBagLayout());
            panel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
            return panel;
        });
    }

    /**
     * Adds a field in a row of its own: label, indicator and control.
     */
    private static void addRow(JPanel panel, UIConfigField widget)
    {
        // The grid row is the panel's component count, which grows by three per field row. Rows
        // stay in order, and GridBagLayout gives the unused row numbers no height.
        GridBagConstraints c = constraints(0, panel.getComponentCount());
        panel.add((widget.getLabel() == null) ? new JLabel() : widget.getLabel(), c);
        c.gridx = 1;
        panel.add(widget.getIndicator(), c);
        c.gridx = 2;
        // Only the control column stretches with the frame.
        c.weightx = 1.0d;
        c.fill = GridBagConstraints.HORIZONTAL;
        panel.add(widget.getComponent(), c);
    }

    private void addTable(FieldsTable table)
    {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createTitledBorder(Translator.defaultTranslate(3, table.getLabel())));
        int y = 0;
        for (FieldsTable.FieldsRow row : table.asList())
        {
            int x = 0;
            for (XField cell : row.getFieldsList())
            {
                if (cell.get_display() != 1)
                {
                    // Hidden cells are skipped without advancing x, so shown cells pack to the
                    // left.
                    continue;
                }
                if (y == 0)
                {
                    // Column headers come from the first row's shown cells only, so later rows are
                    // expected to show the same columns.
                    panel.add(new JLabel(Translator.defaultTranslate(3, cell.get_field_label_code())),
                        constraints(2 * x + 1, 0));
                }
                UIConfigField widget = createWidget(cell);
                // Each shown cell takes two grid columns: for x = 2, the indicator goes to column
                // 4 and the control and its header to column 5, one row below the headers.
                panel.add(widget.getIndicator(), constraints(2 * x, y + 1));
                panel.add(widget.getComponent(), constraints(2 * x + 1, y + 1));
                x++;
            }
            y++;
        }
        GridBagConstraints c = constraints(0, getTab(null).getComponentCount());
        // The table spans all three form columns of the main panel.
        c.gridwidth = 3;
        c.fill = GridBagConstraints.HORIZONTAL;
        getTab(null).add(panel, c);
    }

    private static GridBagConstraints constraints(int x, int y)
    {
        return new GridBagConstraints(x, y, 1, 1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(2, 4, 2, 4), 0, 0);
    }

    /**
     * Makes the widget of a field and ties them together.
     */
    private static UIConfigField createWidget(XField field)
    {
        String label = Translator.defaultTranslate(3, field.get_field_label_code());
        UIConfigField widget;
        if (field instanceof ButtonXField)
        {
            JButton button = new JButton(label);
            button.addActionListener(e -> ((ButtonXField) field).press());
            // A button has no label widget; its text is on the button itself.
            widget = new UIConfigField(null, button);
        }
        else if (field.getEnumValues() != null)
        {
            widget = new UIEnumField(label, field.getEnumLabels(), field.getEnumValues());
        }
        else
        {
            widget = new UITextField(label);
        }
        widget.getComponent().setName(field.get_field_name());
        widget.setCallbackObject(field, null);
        widget.setValue(field.get_current_value());
        // Editable only when the field state is 1.
        widget.setEditable(field.get_field_state() == 1);
        widget.setIndicator(field.get_change_indicator());
        // Registration by field id lets later updates, such as EnumXField.switchEnumList, reach
        // this widget.
        PnmField.register(field.get_field_id(), widget);
        return widget;
    }

    /**
     * Enables or disables a tab.
     *
     * @return true when the frame has that tab
     */
    public boolean setTabEnabled(String tab, boolean enabled)
    {
        int index = indexOfTab(tab);
        if (index >= 0)
        {
            m_tabbedPane.setEnabledAt(index, enabled);
        }
        return index >= 0;
    }

    /**
     * Shows a tab.
     *
     * @return true when the frame has that tab
     */
    public boolean selectTab(String tab)
    {
        int index = indexOfTab(tab);
        if (index >= 0)
        {
            m_tabbedPane.setSelectedIndex(index);
        }
        return index >= 0;
    }

    private int indexOfTab(String tab)
    {
        for (int i = 0; i < m_tabbedPane.getTabCount(); i++)
        {
            if (tab != null && tab.equals(m_tabbedPane.getComponentAt(i).getName()))
            {
                return i;
            }
        }
        return -1;
    }
}
