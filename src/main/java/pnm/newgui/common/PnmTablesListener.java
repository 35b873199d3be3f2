package pnm.newgui.common;

import pnm.config.configwindow.FieldsTable;
import pnm.ui.UIConfigTable;

/**
 * Told by the engine of the tables of a configuration window with a custom view. A cell is given
 * by its table, the key of its row ({@link FieldsTable.FieldsRow#getRowKey()}) and its column.
 */
public interface PnmTablesListener
{
    /**
     * A table of the window, when the window is made.
     */
    void pnmTableAdded(String screenName, FieldsTable table);

    /**
     * Every table of the window was added.
     */
    void pnmAllTablesAdded();

    /**
     * The value of a cell was set.
     *
     * @param isBatch true while the configuration is read or opened
     */
    void pnmCellValueSet(UIConfigTable table, Integer pnmRowId, int column, String value, boolean isBatch);

    /**
     * The editability of a cell was set, with editable true when the user may change it. The cell
     * is addressed as in the other cell calls: by table, row key and column.
     */
    void pnmCellEditableSet(UIConfigTable table, Integer pnmRowId, int column, boolean editable);

    /**
     * @param column the column, or -1 for every column of the row
     * @param indicator 0 unchanged, 1 modified, 2 error
     */
    void pnmCellIndicatorSet(UIConfigTable table, Integer pnmRowId, int column, int indicator);
}
