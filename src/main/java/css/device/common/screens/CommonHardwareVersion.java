/*
 * Swing panel holding a read-only three-column table of module, kit number and activation date.
 * buildScreen must run first: it creates the table with a model seeded by a placeholder row that
 * spells "No Information Available" across its three cells. updateTable overwrites that
 * placeholder on its first call and appends rows after that. initialize swaps in a fresh model to
 * return to the placeholder state.
 */
package css.device.common.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.GridBagAdder;
import css.core.util.component.CustomizedRowHeightTable;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import pnm.ui.UIInternalFrame;

/**
 * Panel showing a table of hardware modules with their kit numbers
 * and activation dates.
 */
public class CommonHardwareVersion extends JPanel implements CssConstants {

    /**
     * Class Logger instance 
     */
    private static final CssLogger LOG = CssLogger.getCssLogger(CommonHardwareVersion.class);

    private static final long serialVersionUID = -5102757134330335866L;

    private CustomizedRowHeightTable m_table;

    /**
     * Always the model the table shows, since buildScreen and initialize reassign both together;
     * updateTable appends to it.
     */
    private DefaultTableModel m_model;

    public CommonHardwareVersion() {
        super();
        setLayout(new GridBagLayout());
    }

    /**
     * Builds the hardware version table.
     * 
     * @param g_window
     * @param m_statusBar
     *   
     */
    public void buildScreen(final UIInternalFrame g_window, final StatusBarListener m_statusBar) {
        LOG.enter("buildScreen", new Object[] {g_window, m_statusBar});

        Object[][] table1Data = { { "No", "Information", "Available" }, };
        String[] table1Header = { "Module", "Kit Number", "Activation Date" };

        m_model = new DefaultTableModel(table1Data, table1Header);
        m_table = new CustomizedRowHeightTable(m_model);
        m_table.setShowHorizontalLines(true);
        m_table.setShowVerticalLines(true);
        m_table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        m_table.setShowCellToolTip(true);
        //Disallow drag and drop of a column
        m_table.getTableHeader().setReorderingAllowed(false);

        JScrollPane scrollPane = new JScrollPane(m_table);
        scrollPane.setPreferredSize(new Dimension(450, 350));
        /* Panel to display the results */

        GridBagAdder.add(this, scrollPane, 0, 1, 1.0, 1.0, 4, 4, GridBagConstraints.WEST, GridBagConstraints.BOTH, 0, 0, 0, 0, 0);

        // Remove Edit Capabilities from this Table.
        int l_edit = 0;
        while (l_edit < m_table.getColumnCount()) {
            // Asks the editor of cell (0, 0) for its component once per column and disables it;
            // the cast requires that component to be a JTextField.
            JTextField l_table1TextField = (JTextField) m_table.getCellEditor(0, 0).getTableCellEditorComponent(m_table, null, true, 0, l_edit);
            l_table1TextField.setEnabled(false);
            l_edit = l_edit + 1;
        }

        // A column's header renderer is null unless one was set on it, and instanceof is false for
        // null, so the tooltip is added only when a DefaultTableCellRenderer is installed.
        TableCellRenderer modelRender1 = m_table.getColumnModel().getColumn(0).getHeaderRenderer();
        if (modelRender1 instanceof DefaultTableCellRenderer) {
            ((DefaultTableCellRenderer) modelRender1).setToolTipText("Module");
        }

        TableCellRenderer modelRender2 = m_table.getColumnModel().getColumn(1).getHeaderRenderer();
        if (modelRender2 instanceof DefaultTableCellRenderer) {
            ((DefaultTableCellRenderer) modelRender2).setToolTipText("Kit Number");
        }

        TableCellRenderer modelRender3 = m_table.getColumnModel().getColumn(2).getHeaderRenderer();
        if (modelRender3 instanceof DefaultTableCellRenderer) {
            ((DefaultTableCellRenderer) modelRender3).setToolTipText("Activation Date");
        }

        LOG.exit("buildScreen");
    } // buildScreen

    /**
     * Resets the table to its placeholder row.
     */
    public void initialize() {
        LOG.enter("initialize");
        // Requires buildScreen first, because m_table is created there; rows added by updateTable
        // go with the old model.
        Object[][] table1Data = { { "No", "Information", "Available" }, };

        String[] table1Header = { "Module", "Kit Number", "Activation Date" };

        m_model = new DefaultTableModel(table1Data, table1Header);
        m_table.setModel(m_model);

        LOG.exit("initialize");
    } // initialize

    /**
     * Replaces the placeholder row with the given values, or appends a new row.
     * 
     * @param g_Module
     * @param g_KitNumber
     * @param g_ActivationDate
     *   
     */
    public void updateTable(final String g_Module, final String g_KitNumber, final String g_ActivationDate) {
        LOG.enter("updateTable");

        // Row 0 counts as the placeholder only when its cells read "No", "Information" and
        // "Available", ignoring case. After buildScreen, ("A", "K1", "D1") overwrites row 0 and a
        // following ("B", "K2", "D2") is appended as row 1. The casts require String cells.
        String valueColumn1 = (String) m_table.getValueAt(0, 0);
        String valueColumn2 = (String) m_table.getValueAt(0, 1);
        String valueColumn3 = (String) m_table.getValueAt(0, 2);
        if (valueColumn1.equalsIgnoreCase("No") && valueColumn2.equalsIgnoreCase("Information") && valueColumn3.equalsIgnoreCase("Available")) {
            m_table.setValueAt(g_Module, 0, 0);
            m_table.setValueAt(g_KitNumber, 0, 1);
            m_table.setValueAt(g_ActivationDate, 0, 2);
        } else {
            m_model.addRow(new Object[] { g_Module, g_KitNumber, g_ActivationDate });
            m_table.setModel(m_model);
        }
        LOG.exit("updateTable");
    } // updateTable

} // class CommonHardwareVersion
