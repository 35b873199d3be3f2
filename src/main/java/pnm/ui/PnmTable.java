package pnm.ui;

import java.util.Enumeration;
import java.util.Objects;
import java.util.Vector;

import pnm.config.configwindow.TableRow;
import pnm.config.configwindow.XField;

/**
 * Updates the widgets of a table row of a configuration window, addressed by the table and row ids.
 */
public final class PnmTable
{
    private PnmTable()
    {
    }

    /**
     * @return true when the row is enabled: one of its cells is editable
     */
    public static boolean getRowState(Object tableId, Object rowId)
    {
        // A row with no cells counts as disabled.
        for (XField cell : cells(tableId, rowId))
        {
            if (cell.get_field_state() == 1)
            {
                return true;
            }
        }
        return false;
    }

    public static void setRowEnabled(Object tableId, Object rowId, boolean enabled)
    {
        for (XField cell : cells(tableId, rowId))
        {
            cell.setEnabled(enabled);
        }
    }

    /**
     * @param indicator 0 unchanged, 1 modified, 2 error, 3 new row
     */
    public static void setRowIndicator(Object tableId, Object rowId, int indicator)
    {
        // The row is found by its row id alone, then each of its cells gets the indicator. A cell
        // widget shows 3 as unchanged, because it handles only 1 and 2.
        TableRow row = TableRow.getByKeys(rowId);
        if (row != null)
        {
            row.set_change_indicator(indicator);
        }
        for (XField cell : cells(tableId, rowId))
        {
            PnmField.setIndicator(cell.get_field_id(), indicator);
        }
    }

    /**
     * Shows another list of values in the cell of a column.
     */
    public static void setEnumItemsForColumn(Object tableId, Vector<String> labels, Vector<String> values, Integer enumListId,
        Integer selected, Object columnId, Object rowId)
    {
        for (XField cell : cells(tableId, rowId))
        {
            if (Objects.equals(cell.get_column_id(), columnId))
            {
                PnmField.setEnumFieldItems(cell.get_field_id(), labels, values, selected);
            }
        }
    }

    private static Vector<XField> cells(Object tableId, Object rowId)
    {
        Vector<XField> cells = new Vector<>();
        // Every call scans all field instances. Only fields placed in a table count as cells.
        for (Enumeration<XField> e = XField.getInstances(); e.hasMoreElements();)
        {
            XField field = e.nextElement();
            if (field.get_is_in_a_table() == 1 && Objects.equals(field.get_table_id(), tableId)
                && Objects.equals(field.get_row_id(), rowId))
            {
                cells.add(field);
            }
        }
        return cells;
    }
}
