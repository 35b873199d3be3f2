package pnm.newgui.common;

/**
 * What a custom view is told of its data by the managers of its fields and tables
 * ({@link NewGuiFieldsManager}, {@link NewGuiTablesManager}).
 */
public interface NewGuiDataEventsListener
{
    /**
     * @return true once the view wants to be told of value changes (after the read)
     */
    boolean isFieldChangeNotificationOn();

    /**
     * This is called once, after fieldAdded for every field outside a table and before any table
     * is added.
     */
    void allFieldsAdded();

    void allTablesAdded();

    void fieldAdded(String fieldName);

    void tableAdded(String tableName);

    void dynamicTableRowAdded(String tableName, String rowId);

    void dynamicTableRowRemoved(String tableName, String rowId);

    /**
     * The value of a field changed, not by the view itself.
     *
     * @param isUserChange true when the user entered it
     * @param isBatch true while the configuration is read
     */
    void nontableFieldValueSet(String fieldName, String value, boolean isUserChange, boolean isBatch);

    /**
     * The value of a cell changed, not by the view itself.
     *
     * @param tableRowId the row, from 0
     * @param isUserChange true when the user entered it
     * @param isBatch true while the configuration is read
     */
    void tableFieldValueSet(String fieldName, String tableGroupName, int tableRowId, String value, boolean isUserChange,
        boolean isBatch);
}
