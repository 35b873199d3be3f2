/*
 * Builds the channel personalities frame from a MultichannelAdapter: a combo box of personality
 * display numbers above digital and analog forms and Multi-PL/DPL and Multi-NAC grids, one tab
 * each. Every control is fetched for the adapter's GUI-controls channel index rather than for a
 * personality row, and setScreenControlsDisplayedChannel then points that one set of controls at
 * the chosen row. Column names come from row 0 of each table, and buildGui runs on the Swing
 * thread.
 */
package css.metadata.convbr.multichnl.view;

import css.metadata.convbr.multichnl.adapter.MultichannelAdapter;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import pnm.config.configwindow.XField;
import pnm.ui.UIConfigField;
import pnm.util.Translator;

/**
 * The channel personalities window of the conventional base radio. In one panel mode one
 * personality is shown at a time, chosen by its number: its digital and analog parameters, its
 * Multi-PL/DPL and Multi-NAC entries; the controls show the fields of the personality chosen.
 */
public class MultichannelFrame extends JInternalFrame
{
    private static final long serialVersionUID = 1L;
    private static final int WIDTH = 760;
    private static final int HEIGHT = 560;

    private final MultichannelAdapter m_adapter;
    private final boolean m_onePanelGui;
    private final JComboBox<Integer> m_personality = new JComboBox<>();

    /**
     * @param adapter the channel personalities adapter
     * @param onePanelGui true to show one personality at a time
     */
    public MultichannelFrame(MultichannelAdapter adapter, boolean onePanelGui)
    {
        // Title, then resizable, not closable, maximizable and iconifiable, in the order
        // JInternalFrame takes them.
        super("Channel Personalities", true, false, true, true);
        setName("channel_personalities");
        m_adapter = adapter;
        m_onePanelGui = onePanelGui;
        setSize(WIDTH, HEIGHT);
    }

    public boolean isOnePanelGui()
    {
        return m_onePanelGui;
    }

    /**
     * @return the number of the personality shown
     */
    public int getSelectedChannelPersonalityNum()
    {
        Object selected = m_personality.getSelectedItem();
        // An empty combo box has no selection, so before the build or with no channels the default
        // display number is returned.
        return (selected == null) ? MultichannelAdapter.DEFAULT_DISPLAY_CHANNEL_NUM : ((Integer) selected).intValue();
    }

    /**
     * Makes the controls of the fields read and shows the first personality. In the Swing thread.
     */
    public void buildGui()
    {
        getContentPane().removeAll();
        m_personality.removeAllItems();
        m_personality.setName("Channel Personality");
        for (int row = 0; row < m_adapter.getNumberOfChannels(); row++)
        {
            m_personality.addItem(Integer.valueOf(m_adapter.getChannelDisplayNumber(row)));
        }
        // The default is selected before the listener exists, so no retargeting happens here; the
        // explicit call after the tabs are built does it once.
        m_personality.setSelectedItem(Integer.valueOf(MultichannelAdapter.DEFAULT_DISPLAY_CHANNEL_NUM));
        m_personality.addItemListener(e -> {
            // A change of selection fires DESELECTED for the old item and SELECTED for the new, so
            // filtering on SELECTED retargets once per change.
            if (e.getStateChange() == ItemEvent.SELECTED)
            {
                // The combo box holds display numbers, not rows: getChannelIdx turns the chosen
                // number into the row index the adapter expects.
                m_adapter.setScreenControlsDisplayedChannel(m_adapter.getChannelIdx(getSelectedChannelPersonalityNum()));
            }
        });
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel("Channel Personality"));
        top.add(m_personality);
        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab("Digital", scroll(personalityPanel(MultichannelAdapter.TABLE_NAME_MC_PERS_DIGITAL,
            MultichannelAdapter.FIELD_NAME_MC_DIGITAL_NUMBER, true)));
        tabs.addTab("Analog", scroll(personalityPanel(MultichannelAdapter.TABLE_NAME_MC_PERS_ANALOG,
            MultichannelAdapter.FIELD_NAME_MC_ANALOG_NUMBER, false)));
        tabs.addTab("Multi-PL/DPL", scroll(entriesPanel(MultichannelAdapter.TABLE_NAME_PL_DPL,
            MultichannelAdapter.FIELD_NAME_PL_DPL_NUMBER, MultichannelAdapter.PL_DPL_TABLE_ROWS_FOR_CHANNEL)));
        tabs.addTab("Multi-NAC", scroll(entriesPanel(MultichannelAdapter.TABLE_NAME_MULTINAC,
            MultichannelAdapter.FIELD_NAME_MULTINAC_NUMBER, MultichannelAdapter.MULTINAC_TABLE_ROWS_FOR_CHANNEL)));
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(tabs, BorderLayout.CENTER);
        // Points the newly placed controls at the default personality's row so they show its
        // values from the start.
        m_adapter.setScreenControlsDisplayedChannel(m_adapter.getChannelIdx(getSelectedChannelPersonalityNum()));
        revalidate();
    }

    /**
     * @return a form of the personality's fields of a table (but its number), one a row
     */
    private JPanel personalityPanel(String table, String numberField, boolean withCombinedFields)
    {
        JPanel panel = new JPanel(new GridBagLayout());
        int row = 0;
        if (withCombinedFields)
        {
            addRow(panel, row++, m_adapter.getControlForField(MultichannelAdapter.ENHANCED_PRIORITY_FIELD,
                MultichannelAdapter.GUI_CONTROLS_CHANNEL_IDX));
            addRow(panel, row++, m_adapter.getControlForField(MultichannelAdapter.AUTOCALC_FIELD,
                MultichannelAdapter.GUI_CONTROLS_CHANNEL_IDX));
        }
        for (String column : columns(table))
        {
            if (!column.equals(numberField))
            {
                // Entry 0 is the only entry used for a personality table; the grids use one per
                // Multi-PL/DPL or Multi-NAC row.
                addRow(panel, row++, m_adapter.getControlForField(column, MultichannelAdapter.GUI_CONTROLS_CHANNEL_IDX, 0));
            }
        }
        return panel;
    }

    /**
     * @return a grid of the personality's entries of a Multi-PL/DPL or Multi-NAC table: a row an
     *         entry, a column a field (but the entry number)
     */
    private JPanel entriesPanel(String table, String numberField, int entries)
    {
        JPanel panel = new JPanel(new GridBagLayout());
        // Grid column 0 stays empty; each field takes a pair, indicator at x and control at x + 1,
        // so the first field uses columns 1 and 2, the second 3 and 4.
        int x = 1;
        for (String column : columns(table))
        {
            if (!column.equals(numberField))
            {
                XField field = m_adapter.getCallbackObjForCell(table, column, 0);
                // The header label sits in row 0 above the controls, its text translated from the
                // label code of the field's cell in row 0.
                panel.add(new JLabel(Translator.defaultTranslate(3, field.get_field_label_code())), at(x + 1, 0));
                for (int entry = 0; entry < entries; entry++)
                {
                    UIConfigField control = m_adapter.getControlForField(column, MultichannelAdapter.GUI_CONTROLS_CHANNEL_IDX, entry);
                    if (control != null)
                    {
                        // Grid rows are shifted by one below the header: entry 0 goes to row 1,
                        // entry 2 to row 3.
                        panel.add(control.getIndicator(), at(x, entry + 1));
                        panel.add(control.getComponent(), at(x + 1, entry + 1));
                    }
                }
                x += 2;
            }
        }
        return panel;
    }

    private String[] columns(String table)
    {
        int count = m_adapter.getTableInfo(table).getNumberOfColumns();
        String[] columns = new String[count];
        for (int column = 0; column < count; column++)
        {
            // Names come from the cells of row 0, in column index order, so every column must have
            // a cell in that row.
            columns[column] = m_adapter.getCallbackObjForCell(column, 0, table).get_field_name();
        }
        return columns;
    }

    private static void addRow(JPanel panel, int row, UIConfigField control)
    {
        if (control != null)
        {
            // A control without a label gets an empty one, keeping its indicator and component in
            // columns 1 and 2.
            panel.add((control.getLabel() == null) ? new JLabel() : control.getLabel(), at(0, row));
            panel.add(control.getIndicator(), at(1, row));
            panel.add(control.getComponent(), at(2, row));
        }
    }

    private static JScrollPane scroll(JComponent panel)
    {
        return new JScrollPane(panel);
    }

    private static GridBagConstraints at(int x, int y)
    {
        // One cell, no extra weight so nothing stretches, anchored left at natural size, with 2 px
        // above and below and 4 px at the sides.
        return new GridBagConstraints(x, y, 1, 1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(2, 4, 2, 4), 0, 0);
    }
}
