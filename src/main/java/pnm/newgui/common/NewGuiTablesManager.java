package pnm.newgui.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import pnm.config.configwindow.EnumXField;
import pnm.config.configwindow.FieldsTable;
import pnm.config.configwindow.XField;
import pnm.ui.UIConfigField;
import pnm.ui.UIConfigTable;
import pnm.util.PnmLogger;

/**
 * The tables of a configuration window with a custom view, as the view uses them: a cell by its
 * table (group) name, its row (from 0, in the table's order) and its column (field name or
 * index). Values are read from and set to the window's fields; the view's controls of cells
 * follow them; changes not made through the manager are told to the view's
 * {@link NewGuiDataEventsListener} once it wants them.
 */
public class NewGuiTablesManager
{
    /**
     * One logger for the class; its errors name the cell value that could not be set.
     */
    private static final PnmLogger LOG = PnmLogger.getPnmLogger(NewGuiTablesManager.class);

    /** what the engine tells of the tables; a view may replace it */
    protected PnmTableEventsHandler m_oPnmTablesEventHandler = new PnmTableEventsHandler(this);
    /** the view told of changes, may be null */
    protected NewGuiDataEventsListener m_oEventsListener;

    /**
     * Kept in the order the engine adds the tables, so a search by column name finds the earliest
     * table first.
     */
    private final Map<String, TableInfo> m_tables = new LinkedHashMap<>();
    /**
     * Controls made so far, keyed by table, engine row key and column index, e.g. table "T", row
     * key 7, column 2 gives "T/7/2". Cells that were never asked for have no entry.
     */
    private final Map<String, UIConfigField> m_controls = new HashMap<>();
    /**
     * Number of sets through the manager now running. While it is above zero, pnmCellValueSet does
     * not tell the view, so the view hears only of changes it did not make. It is a counter rather
     * than a flag, so a set nested in another's dependencies does not end the silence early.
     */
    private int m_ownChanges;

    /**
     * @param listener the view told of changes, may be null
     * @param tableCount the number of tables of the window
     */
    public NewGuiTablesManager(NewGuiDataEventsListener listener, int tableCount)
    {
        m_oEventsListener = listener;
    }

    protected void setEventsListener(NewGuiDataEventsListener listener)
    {
        m_oEventsListener = listener;
    }

    public PnmTablesListener getPnmTablesListener()
    {
        return m_oPnmTablesEventHandler;
    }

    // ---- tables

    /**
     * @return the table, null until the engine has added it
     */
    public TableInfo getTableInfo(String tableGroup)
    {
        return m_tables.get(tableGroup);
    }

    /**
     * @return the table that has a column of that name, null when none has
     */
    public String getTableContainingFieldName(String fieldName)
    {
        // When several tables have a column of this name, the first table added wins.
        for (TableInfo table : m_tables.values())
        {
            if (table.m_columns.contains(fieldName))
            {
                return table.m_name;
            }
        }
        return null;
    }

    public String getTableGroupName(UIConfigTable table)
    {
        return table.getGroupName();
    }

    /**
     * @return the first row whose cell of the column has the value, -1 when none has
     */
    public int getFirstRowIdxMatchingFieldValue(String table, String fieldName, String value)
    {
        TableInfo info = getTableInfo(table);
        // A table not yet added gives no rows, so the result is -1.
        for (int row = 0; info != null && row < info.getNumberOfRows(); row++)
        {
            XField cell = info.getCell(row, fieldName);
            if (cell != null && cell.get_current_value().equals(value))
            {
                return row;
            }
        }
        return -1;
    }

    /**
     * @return the row (from 0) of the engine's row key, -1 when the table has none
     */
    public int getFriendlyRowId(String table, Integer pnmRowId)
    {
        TableInfo info = getTableInfo(table);
        // indexOf compares by equals, so any Integer with the same value matches, not only the
        // instance kept.
        return (info == null) ? -1 : info.m_rowKeys.indexOf(pnmRowId);
    }

    // ---- cells

    public XField getCallbackObjForCell(String table, String fieldName, int row)
    {
        TableInfo info = getTableInfo(table);
        return (info == null) ? null : info.getCell(row, fieldName);
    }

    public XField getCallbackObjForCell(int column, int row, String table)
    {
        TableInfo info = getTableInfo(table);
        // A column index outside 0 to the number of columns minus 1 gives null, as does a row out
        // of range.
        return (info == null || column < 0 || column >= info.getNumberOfColumns()) ? null
            : info.getCell(row, info.m_columns.get(column));
    }

    /**
     * @return the value of the cell, null when there is no such cell
     */
    public String getFieldValueInRow(String table, String fieldName, int row)
    {
        XField cell = getCallbackObjForCell(table, fieldName, row);
        return (cell == null) ? null : cell.get_current_value();
    }

    /**
     * Sets the value of a cell; its dependencies run.
     *
     * @param isChange true for a change of the configuration (shown modified), false to take the
     *        value as the one kept (after a read)
     */
    public void setFieldValueInRow(String table, String fieldName, int row, String value, boolean isChange)
    {
        // A missing cell is logged by setValue and nothing is set.
        setValue(getCallbackObjForCell(table, fieldName, row), value, isChange);
    }

    public void setIntFieldValueInRow(String table, String fieldName, int row, int value, boolean isChange)
    {
        setFieldValueInRow(table, fieldName, row, Integer.toString(value), isChange);
    }

    /**
     * @return true when the cell is editable
     */
    public boolean getFieldEnabledStateInRow(String table, String fieldName, int row)
    {
        XField cell = getCallbackObjForCell(table, fieldName, row);
        // A field state of 1 means editable, the same test initControl uses. A missing cell counts
        // as not editable.
        return cell != null && cell.get_field_state() == 1;
    }

    public void setCellEnabledStatus(String table, int row, String fieldName, boolean enabled)
    {
        XField cell = getCallbackObjForCell(table, fieldName, row);
        if (cell != null)
        {
            cell.setEnabled(enabled);
        }
    }

    /**
     * Shows another list of values of the cell's attribute type.
     *
     * @param enabled the cell is editable
     * @param notify true to take the list's first value when the cell's value is not in it
     */
    public void setCellEnumId(String table, String fieldName, int row, int enumId, boolean enabled, boolean notify)
    {
        XField cell = getCallbackObjForCell(table, fieldName, row);
        if (cell instanceof EnumXField)
        {
            // The list is switched before the control is enabled, so a first value taken with
            // notify runs its dependencies while the old editable state still holds.
            NewGuiUtilities.setEnumId((EnumXField) cell, enumId, notify);
            cell.setEnabled(enabled);
        }
    }

    /**
     * Shows the given list of values in the cell.
     *
     * @param selectedIdx the value selected, -1 to keep the cell's value
     */
    public void setCellEnumValues(String table, String fieldName, int row, List<String> labels, List<Integer> values,
        int selectedIdx, boolean unused)
    {
        XField cell = getCallbackObjForCell(table, fieldName, row);
        if (cell instanceof EnumXField)
        {
            NewGuiUtilities.setEnumValues((EnumXField) cell, labels, values, selectedIdx);
        }
    }

    public void setCellMinAndMaxValues(String table, String fieldName, int row, String min, String max)
    {
        XField cell = getCallbackObjForCell(table, fieldName, row);
        if (cell != null)
        {
            // min and max must be whole decimal numbers; surrounding spaces are dropped, so " 0"
            // and "255 " give 0 and 255. Anything else throws NumberFormatException, and null
            // throws NullPointerException.
            cell.setRange(Integer.valueOf(min.trim()), Integer.valueOf(max.trim()));
        }
    }

    public void setErrorStateForCell(String table, String fieldName, int row, boolean hasError)
    {
        XField cell = getCallbackObjForCell(table, fieldName, row);
        if (cell != null)
        {
            // handleError is given the negation of hasError.
            cell.handleError(!hasError);
        }
    }

    public void clearErrorStateForCell(String table, String fieldName, int row)
    {
        setErrorStateForCell(table, fieldName, row, false);
    }

    public void clearCellDsblByDependencyFlag(String table, int row, String fieldName)
    {
        XField cell = getCallbackObjForCell(table, fieldName, row);
        if (cell != null)
        {
            cell.setDisabledByDependency(false);
        }
    }

    /**
     * Shows the cell modified when its value is not the one kept, in error when it is invalid.
     */
    public void refreshCellIndicator(String table, String fieldName, int row)
    {
        NewGuiUtilities.refreshIndicator(getCallbackObjForCell(table, fieldName, row));
    }

    // ---- controls

    public UIConfigField getControlForTableCell(String table, int row, String fieldName, boolean create)
    {
        TableInfo info = getTableInfo(table);
        // A name that is not a column gives index -1, which the next method turns into null.
        return (info == null) ? null : getControlForTableCell(table, row, info.m_columns.indexOf(fieldName), create);
    }

    /**
     * @param create true to make the control of the cell when it has none yet
     * @return the control that shows the cell, null when it has none
     */
    public UIConfigField getControlForTableCell(String table, int row, int column, boolean create)
    {
        TableInfo info = getTableInfo(table);
        // Negative rows and columns, and rows past the end, give null before any key is built.
        if (info == null || row < 0 || row >= info.getNumberOfRows() || column < 0)
        {
            return null;
        }
        return getControlForTableCellFromPnmRowId(table, info.getPnmRowId(row), column, create);
    }

    /**
     * @param create true to make the control of the cell when it has none yet
     * @return the control that shows the cell of the engine's row key, null when it has none
     */
    protected UIConfigField getControlForTableCellFromPnmRowId(String table, Integer pnmRowId, int column, boolean create)
    {
        // Keyed by the engine's row key, not the row index, because the engine's events carry the
        // key.
        String key = table + "/" + pnmRowId + "/" + column;
        UIConfigField control = m_controls.get(key);
        if (control == null && create)
        {
            // A row key the table does not have gives row -1, so no cell is found and no control
            // is made.
            XField cell = getCallbackObjForCell(column, getFriendlyRowId(table, pnmRowId), table);
            if (cell != null)
            {
                control = NewGuiUtilities.newControl(cell);
                // The row is found again here, and with the same key it gives the same row as the
                // line above.
                initializeControl(cell, control, new RowInfo(table, getFriendlyRowId(table, pnmRowId)));
                // Stored only once made, so a later call with create false finds it and engine
                // events reach it.
                m_controls.put(key, control);
            }
        }
        return control;
    }

    /**
     * Makes a new control of a cell call it back and show its value, state and indicator.
     *
     * @param rowInfo the row of the cell
     */
    protected void initializeControl(XField field, UIConfigField control, RowInfo rowInfo)
    {
        // This only hooks the control up; rowInfo is there for views that override this method.
        NewGuiUtilities.initControl(field, control);
    }

    /**
     * @param instance the row, from 0
     * @return the control of a cell, null for a field not in a table
     */
    public UIConfigField getControlForField(String fieldName, int instance)
    {
        String table = getTableContainingFieldName(fieldName);
        // The control is made if the cell has none yet.
        return (table == null) ? null : getControlForTableCell(table, instance, fieldName, true);
    }

    /**
     * @param instance the row, from 0
     * @return the value of a cell, null for a field not in a table
     */
    public String getFieldValue(String fieldName, int instance)
    {
        String table = getTableContainingFieldName(fieldName);
        return (table == null) ? null : getFieldValueInRow(table, fieldName, instance);
    }

    private void setValue(XField cell, String value, boolean isChange)
    {
        if (cell == null)
        {
            LOG.error("setValue - no such cell for " + value);
            return;
        }
        // Raised before the set, because the engine reports the cell's value from within it.
        m_ownChanges++;
        try
        {
            NewGuiUtilities.setValue(cell, value, isChange);
        }
        finally
        {
            // Lowered in finally so a set that throws does not leave the view deaf to every later
            // change.
            m_ownChanges--;
        }
    }

    /**
     * A table of the window: its rows (the engine's row keys, in order) and columns.
     */
    public static class TableInfo
    {
        private final String m_name;
        private final FieldsTable m_table;
        private final List<Integer> m_rowKeys = new ArrayList<>();
        private final List<String> m_columns = new ArrayList<>();

        TableInfo(FieldsTable table)
        {
            // Rows and columns are read once, when the engine adds the table.
            m_name = table.getName();
            m_table = table;
            for (FieldsTable.FieldsRow row : table.asList())
            {
                // Boxed so the list's indexOf matches the engine's Integer row keys by value.
                m_rowKeys.add(Integer.valueOf(row.getRowKey()));
            }
            // Columns come from the first row; a table with no rows has no columns, so every
            // lookup by column index finds nothing.
            if (table.getNumberOfRows() > 0)
            {
                for (XField cell : table.getRow(0).getFieldsList())
                {
                    m_columns.add(cell.get_field_name());
                }
            }
        }

        public int getNumberOfRows()
        {
            return m_rowKeys.size();
        }

        public int getNumberOfColumns()
        {
            return m_columns.size();
        }

        /**
         * @return the engine's key of the row, null when there is no such row
         */
        public Integer getPnmRowId(int row)
        {
            return (row < 0 || row >= m_rowKeys.size()) ? null : m_rowKeys.get(row);
        }

        XField getCell(int row, String fieldName)
        {
            // The bound is the table's live row count, not the row keys read when the table was
            // added.
            return (row < 0 || row >= m_table.getNumberOfRows()) ? null : m_table.getRow(row).getFieldByName(fieldName);
        }
    }

    /**
     * The row of a cell whose control is made: its table and row (from 0).
     */
    public static class RowInfo
    {
        private final String m_table;
        private final int m_row;

        RowInfo(String table, int row)
        {
            m_table = table;
            m_row = row;
        }

        public String getTable()
        {
            return m_table;
        }

        public int getRow()
        {
            return m_row;
        }
    }

    /**
     * What the engine tells of the tables: the controls of the cells follow their fields, and the
     * view is told of the changes it did not make.
     */
    public class PnmTableEventsHandler implements PnmTablesListener
    {
        /**
         * @param owner the manager of the tables
         */
        protected PnmTableEventsHandler(NewGuiTablesManager owner)
        {
        }

        @Override
        public void pnmTableAdded(String screenName, FieldsTable table)
        {
            // A table added again under the same name replaces the earlier one.
            m_tables.put(table.getName(), new TableInfo(table));
            if (m_oEventsListener != null)
            {
                m_oEventsListener.tableAdded(table.getName());
            }
        }

        @Override
        public void pnmAllTablesAdded()
        {
            if (m_oEventsListener != null)
            {
                m_oEventsListener.allTablesAdded();
            }
        }

        @Override
        public void pnmCellValueSet(UIConfigTable table, Integer pnmRowId, int column, String value, boolean isBatch)
        {
            String group = getTableGroupName(table);
            // create is false: engine events update only controls the view has already asked for.
            UIConfigField control = getControlForTableCellFromPnmRowId(group, pnmRowId, column, false);
            if (control != null)
            {
                // The control follows every value, the manager's own sets included. Only the
                // view's notice below skips them.
                NewGuiUtilities.onEdt(() -> control.setValue(value));
            }
            int row = getFriendlyRowId(group, pnmRowId);
            XField cell = getCallbackObjForCell(column, row, group);
            // The view is told only of changes not made through the manager, and only when it has
            // turned notification on.
            if (m_ownChanges == 0 && cell != null && m_oEventsListener != null && m_oEventsListener.isFieldChangeNotificationOn())
            {
                m_oEventsListener.tableFieldValueSet(cell.get_field_name(), group, row, value, cell.isValueChangeInProgress(),
                    isBatch);
            }
        }

        @Override
        public void pnmCellEditableSet(UIConfigTable table, Integer pnmRowId, int column, boolean editable)
        {
            UIConfigField control = getControlForTableCellFromPnmRowId(getTableGroupName(table), pnmRowId, column, false);
            if (control != null)
            {
                NewGuiUtilities.onEdt(() -> control.setEditable(editable));
            }
        }

        @Override
        public void pnmCellIndicatorSet(UIConfigTable table, Integer pnmRowId, int column, int indicator)
        {
            UIConfigField control = getControlForTableCellFromPnmRowId(getTableGroupName(table), pnmRowId, column, false);
            if (control != null)
            {
                NewGuiUtilities.onEdt(() -> control.setIndicator(indicator));
            }
        }
    }
}
