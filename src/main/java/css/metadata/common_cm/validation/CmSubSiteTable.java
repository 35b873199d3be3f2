package css.metadata.common_cm.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;

/**
 * The subsite table of a comparator's configuration window, indexed for the rules: the cells of
 * each row in the columns of {@link CommonCmConstants} (subsite number, subsite type or link,
 * Tx remote site id, alias, link delay), found by the place of the row in the table (from 1) or
 * by its row id ({@link XField#get_row_id()} of its cells).
 */
public class CmSubSiteTable
{
    private static final CssLogger LOG = CssLogger.getCssLogger(CmSubSiteTable.class);

    /** the rows in table order, each its cells by column index */
    private static List<XField[]> s_rows = new ArrayList<>();
    /** the same rows by row id */
    private static Map<Object, XField[]> s_rowsById = new HashMap<>();

    /**
     * Indexes the subsite table of the configuration window {@link CommonCmConstants#CM_CONFIG_WINDOW}.
     *
     * @param constants the column names of the device
     */
    public static void initialize(CommonCmConstants constants)
    {
        LOG.enter("initialize", constants);
        XWindow window = CSSUtilities.getWindow(CommonCmConstants.CM_CONFIG_WINDOW);
        // Without the window or the constants, the previous index stays as it was.
        if (window != null && constants != null)
        {
            initSubSiteConfigTable(window, constants);
        }
        else
        {
            LOG.warn("initialize - no window " + CommonCmConstants.CM_CONFIG_WINDOW);
        }
        LOG.exit("initialize");
    }

    /**
     * Indexes the subsite table of a window.
     *
     * @param window the window holding the table
     * @param constants the column names of the device
     */
    protected static void initSubSiteConfigTable(XWindow window, CommonCmConstants constants)
    {
        // The place in this list is the column index stored in a row. It must agree with the
        // *_INDEX constants callers pass, for example subsite type 1 and link delay 4.
        List<String> columns = Arrays.asList(constants.getCM_SUB_SITE_NUM(), constants.getCM_SUB_SITE_TYPE(),
            constants.getCM_TX_REMOTE_SITE_ID(), constants.getCM_ALIAS(), constants.getCM_LINK_DELAY());
        List<XField[]> rows = new ArrayList<>();
        Map<Object, XField[]> rowsById = new HashMap<>();
        for (Enumeration<XField> cells = window.getTableFieldsInWindow(); cells.hasMoreElements();)
        {
            XField cell = cells.nextElement();
            // Cells of other columns are skipped.
            int column = columns.indexOf(cell.get_field_name());
            if (column >= 0)
            {
                // Cells of one row share a row id. The first cell seen of a row creates it, so the
                // table order is the order in which rows first appear in the enumeration.
                XField[] row = rowsById.get(cell.get_row_id());
                if (row == null)
                {
                    // SUB_SITE_MAX_COLUMN must be larger than every index of the column list (at
                    // least 5), or the store below throws.
                    row = new XField[CommonCmConstants.SUB_SITE_MAX_COLUMN];
                    rowsById.put(cell.get_row_id(), row);
                    rows.add(row);
                }
                row[column] = cell;
            }
        }
        // The index is built in new collections and only then assigned, so the previous one stays
        // whole while this one is filled.
        s_rows = rows;
        s_rowsById = rowsById;
    }

    /**
     * @param row the row in the table, from 1
     * @param column the column index ({@link CommonCmConstants}, e.g. CM_LINK_DELAY_INDEX)
     * @return the cell, null when there is none
     */
    public static XField getSubSiteField(int row, int column)
    {
        // The list is read once, so the size check and the get use the same list even if
        // initialize replaces it meanwhile.
        List<XField[]> rows = s_rows;
        // Row 1 is element 0. A row out of range gives null instead of an exception.
        return (row < 1 || row > rows.size()) ? null : cell(rows.get(row - 1), column);
    }

    /**
     * @param rowId the row id of a cell of the row
     * @param column the column index ({@link CommonCmConstants}, e.g. CM_LINK_DELAY_INDEX)
     * @return the cell, null when there is none
     */
    public static XField getSubSiteField(Object rowId, int column)
    {
        return cell(s_rowsById.get(rowId), column);
    }

    /**
     * @return the number of rows of the table indexed
     */
    public static int getSubSiteTableSize()
    {
        return s_rows.size();
    }

    private static XField cell(XField[] row, int column)
    {
        // A missing row, a column outside the row, or a column with no cell all give null.
        return (row == null || column < 0 || column >= row.length) ? null : row[column];
    }
}
