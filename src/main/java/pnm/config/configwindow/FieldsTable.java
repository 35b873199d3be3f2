package pnm.config.configwindow;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A table of a configuration window: rows of fields (cells) with the same columns. Row i holds
 * instance i + 1 of the device objects of its columns.
 */
public class FieldsTable
{
    /**
     * Ids are shared by all tables, start at 1, and never repeat while the JVM runs.
     */
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final Integer m_tableId = Integer.valueOf(NEXT_ID.getAndIncrement());
    private final String m_name;
    private final String m_label;
    private final List<FieldsRow> m_rows = new ArrayList<>();

    public FieldsTable(String name, String label)
    {
        m_name = name;
        m_label = label;
    }

    public String getName()
    {
        return m_name;
    }

    public String getLabel()
    {
        return m_label;
    }

    public Integer getTableId()
    {
        return m_tableId;
    }

    void addRow(FieldsRow row)
    {
        // No method removes rows, so m_index always equals the row's position in m_rows.
        row.m_index = m_rows.size();
        m_rows.add(row);
    }

    public int getNumberOfRows()
    {
        return m_rows.size();
    }

    /**
     * @param index the row, from 0
     */
    public FieldsRow getRow(int index)
    {
        return m_rows.get(index);
    }

    public ListIterator<FieldsRow> getRowIterator()
    {
        return m_rows.listIterator();
    }

    public ListIterator<FieldsRow> getRowIterator(int startRow)
    {
        return m_rows.listIterator(startRow);
    }

    /**
     * @return the rows in their order
     */
    public Iterator<FieldsRow> getSortedIterator()
    {
        return m_rows.iterator();
    }

    /**
     * @param startRow the row to start at, from 1
     */
    public Iterator<FieldsRow> getSortedIteratorAt(int startRow)
    {
        // startRow counts from 1, so 1 gives the first row and 0 throws IndexOutOfBoundsException.
        return m_rows.listIterator(startRow - 1);
    }

    /**
     * @param fieldName a column
     * @param comparator the order of its values
     * @return the rows in the order of the values of that column
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Iterator<FieldsRow> sortBy(String fieldName, Comparator comparator)
    {
        // Sorting a copy never reorders the table. Every row must have the column, or
        // getFieldByName returns null and the comparison throws NullPointerException.
        List<FieldsRow> sorted = new ArrayList<>(m_rows);
        sorted.sort((a, b) -> comparator.compare(a.getFieldByName(fieldName).get_current_value(),
            b.getFieldByName(fieldName).get_current_value()));
        return sorted.iterator();
    }

    public List<FieldsRow> asList()
    {
        return new ArrayList<>(m_rows);
    }

    /**
     * One row of a table: its cells by column name.
     */
    public static class FieldsRow
    {
        private final int m_rowId;
        private int m_index;
        private final Map<String, XField> m_fields = new LinkedHashMap<>();

        FieldsRow(int rowId)
        {
            m_rowId = rowId;
        }

        void addField(XField field)
        {
            // A second field with the same name replaces the first but keeps the first one's
            // position.
            m_fields.put(field.get_field_name(), field);
        }

        /**
         * @return the cell of the column, null when the table has no such column
         */
        public XField getFieldByName(String fieldName)
        {
            return m_fields.get(fieldName);
        }

        /**
         * @return the row's place in its table, from 0
         */
        public int getRowId()
        {
            return m_index;
        }

        /**
         * @return the key of the row ({@link XField#get_row_id()} of its cells, {@link TableRow#getByKeys})
         */
        public int getRowKey()
        {
            return m_rowId;
        }

        public ArrayList<XField> getFieldsList()
        {
            return new ArrayList<>(m_fields.values());
        }

        public ListIterator<XField> getFieldsListIterator()
        {
            return getFieldsList().listIterator();
        }

        public Iterator<Map.Entry<String, XField>> getFieldsMapIterator()
        {
            return m_fields.entrySet().iterator();
        }

        /**
         * @return the cells from the named one on
         */
        public ListIterator<XField> getIteratorFromField(String fieldName)
        {
            List<XField> fields = getFieldsList();
            // For an unknown name indexOf returns -1, which Math.max turns into 0, so all cells
            // are returned.
            return fields.listIterator(Math.max(0, fields.indexOf(getFieldByName(fieldName))));
        }

        /**
         * Rows are equal when their keys are equal, whatever their position in the table.
         */
        public boolean equals(FieldsRow other)
        {
            return other != null && other.m_rowId == m_rowId;
        }

        @Override
        public boolean equals(Object other)
        {
            return (other instanceof FieldsRow) && equals((FieldsRow) other);
        }

        @Override
        public int hashCode()
        {
            // The hash is the key, which matches equals.
            return m_rowId;
        }
    }
}
