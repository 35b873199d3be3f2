package css.metadata.common_br.wildcard.model;

/**
 * Makes the predefined wildcard tables of a device from their data (the device's model keeps the
 * data, e.g. the GRV TRC, E&amp;M and redundancy tables).
 */
public final class PredefinedTablesStorage
{
    private PredefinedTablesStorage()
    {
    }

    /**
     * @param data the tables' data
     * @param tableType the type of the tables
     * @return the tables, each its own reference (unmodified)
     */
    public static WildCardTable[] createPredefinedWildcardTables(WcTableData[] data, WildCardTable.Type tableType)
    {
        // Empty data gives an empty array.
        WildCardTable[] tables = new WildCardTable[data.length];
        for (int i = 0; i < data.length; i++)
        {
            WildCardTable table = new WildCardTable();
            data[i].fillWildCardTable(table, tableType);
            // Each table is its own reference, so all of its indicators start clear.
            table.setReferenceValuesFromTable(table);
            tables[i] = table;
        }
        return tables;
    }
}
