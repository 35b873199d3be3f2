package pnm.config.configwindow;

import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The state of a table row, found by its id ({@link XField#get_row_id()} of its cells).
 */
public class TableRow
{
    private static final Map<Object, TableRow> INSTANCES = new ConcurrentHashMap<>();

    private final Object m_tableId;
    private final Integer m_rowId;
    private final Vector<String> m_fieldsModified = new Vector<>();
    private int m_changeIndicator;
    private int m_modified;
    private int m_isANewRow;

    TableRow(Object tableId, Integer rowId)
    {
        m_tableId = tableId;
        m_rowId = rowId;
        INSTANCES.put(rowId, this);
    }

    /**
     * @param key the id of the row
     * @return the row, null when there is none
     */
    public static TableRow getByKeys(Object key)
    {
        return (key == null) ? null : INSTANCES.get(key);
    }

    void dispose()
    {
        INSTANCES.remove(m_rowId);
    }

    public Object get_table_id()
    {
        return m_tableId;
    }

    public Object get_row_id()
    {
        return m_rowId;
    }

    public int get_change_indicator()
    {
        return m_changeIndicator;
    }

    public void set_change_indicator(int indicator)
    {
        m_changeIndicator = indicator;
    }

    public void set_modified(int modified)
    {
        m_modified = modified;
    }

    /**
     * @return the names of the modified cells (a Vector of String)
     */
    public Object get_fields_modified()
    {
        return m_fieldsModified;
    }

    /**
     * @return 1 for a row added by the user
     */
    public int get_is_a_new_row()
    {
        return m_isANewRow;
    }
}
