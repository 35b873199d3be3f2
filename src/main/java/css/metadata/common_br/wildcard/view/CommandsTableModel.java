package css.metadata.common_br.wildcard.view;

import css.metadata.common_br.wildcard.adapter.WildCardAdapter;
import css.metadata.convbr.wildcard.adapter.IListItem;

import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableModel;

import pnm.newgui.common.NewGuiUtilities;
import pnm.ui.ImageFactory;

/**
 * The Actions or Inactions of a table, one command a row: its indicator, its name (one of the
 * commands offered), its value and a delete mark; the last row is left empty for a new command.
 * Choosing another command is told as a change of the whole row.
 */
public class CommandsTableModel extends DefaultTableModel
{
    private static final long serialVersionUID = 1L;
    private static final int COL_NAME = 1;
    private static final int COL_VALUE = 2;
    /**
     * The value column is declared Integer so the table's editor hands setValueAt an Integer.
     * Columns 0 and 3 hold icons.
     */
    private static final Class<?>[] COLUMN_CLASSES = {ImageIcon.class, String.class, Integer.class, ImageIcon.class};

    private final List<IListItem> m_items;
    private final transient WildCardAdapter m_adapter;

    /**
     * @param allCommandItems the commands offered, the empty one too
     * @param adapter the wildcard adapter
     */
    public CommandsTableModel(List<IListItem> allCommandItems, WildCardAdapter adapter)
    {
        super(new Object[] {"", "Command", "Value", ""}, 0);
        m_items = allCommandItems;
        m_adapter = adapter;
    }

    /**
     * Adds an empty row at the end.
     */
    public void addNewRow()
    {
        // A new row has no value yet; its name is empty until a command is chosen.
        addRow(new Object[] {WildcardTablePanel.ICON_EMPTY, "", null, ImageFactory.getIcon("delete.gif")});
    }

    /**
     * @return a new item of the command of the row, with its value and position
     */
    public IListItem getSelectedListItem(int row)
    {
        // Rows are matched to offered commands by display name, and the first match wins. A copy
        // is returned, so setting its value or position leaves the offered list untouched.
        String name = (String) getValueAt(row, COL_NAME);
        for (IListItem item : m_items)
        {
            if (item.toString().equals(name))
            {
                IListItem selected = item.copyOfItem();
                Object value = getValueAt(row, COL_VALUE);
                if (selected.hasValue() && value instanceof Integer)
                {
                    selected.setValue(((Integer) value).intValue());
                }
                selected.setPositionIndex(row);
                return selected;
            }
        }
        return null;
    }

    @Override
    public Class<?> getColumnClass(int column)
    {
        return COLUMN_CLASSES[column];
    }

    @Override
    public boolean isCellEditable(int row, int column)
    {
        if (column == COL_NAME)
        {
            return true;
        }
        // Icon columns are never editable; the value cell is editable only when the row's command
        // takes a value.
        IListItem item = (column == COL_VALUE) ? getSelectedListItem(row) : null;
        return item != null && item.hasValue();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setValueAt(Object value, int row, int column)
    {
        if (column == COL_NAME)
        {
            // The old choice must be read before the name cell is overwritten.
            IListItem old = getSelectedListItem(row);
            Vector<Object> data = (Vector<Object>) dataVector.get(row);
            // Choosing the same name again changes nothing and fires no event, so the value is
            // kept.
            if (value.equals(data.get(COL_NAME)))
            {
                return;
            }
            // The new name is stored first so getSelectedListItem can resolve it; a rejected
            // choice restores the old name.
            data.set(COL_NAME, value);
            IListItem chosen = getSelectedListItem(row);
            if (chosen == null || (old != null && !m_adapter.isCommandChangeAllowed(old, chosen)))
            {
                data.set(COL_NAME, (old == null) ? "" : old.toString());
                return;
            }
            // Changing command resets the value to the new command's own value, or null. The whole
            // row is then reported as updated.
            data.set(COL_VALUE, chosen.hasValue() ? Integer.valueOf(chosen.getValue()) : null);
            fireTableRowsUpdated(row, row);
        }
        else if (column == COL_VALUE && value != null)
        {
            Integer number = (value instanceof Integer) ? (Integer) value : parse(value.toString());
            IListItem item = getSelectedListItem(row);
            // A value outside the command's range is rejected with a warning and the cell keeps
            // its old value.
            if (number == null || (item != null && (number < item.getMinValue() || number > item.getMaxValue())))
            {
                NewGuiUtilities.showWarningMsgBox((item == null) ? "Invalid value format."
                    : "Entered value is outside of allowed range.\nMinimum: " + item.getMinValue() + ", Maximum: "
                        + item.getMaxValue(), m_adapter.getWindowId());
                return;
            }
            super.setValueAt(number, row, column);
        }
        else
        {
            super.setValueAt(value, row, column);
        }
    }

    private static Integer parse(String text)
    {
        try
        {
            // Surrounding spaces are allowed: " 12 " parses to 12; any other text gives null.
            return Integer.valueOf(text.trim());
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }
}
