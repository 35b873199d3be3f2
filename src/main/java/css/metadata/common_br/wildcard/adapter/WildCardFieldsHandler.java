package css.metadata.common_br.wildcard.adapter;

import css.core.appservices.das.SnmpData;
import css.core.cplconverter.cpl.model.TreeItem;
import css.core.util.CssLogger;

import java.util.Arrays;

import pnm.config.configwindow.XField;
import pnm.newgui.common.NewGuiDataEventsListener;
import pnm.newgui.common.NewGuiTablesManager;
import pnm.newgui.common.PnmFieldsListener;
import pnm.newgui.common.PnmTablesListener;

/**
 * The fields of a wildcard window: the wildcard bytes, kept in the 4 segments of 512 bytes of the
 * window's table {@value #WILDCARDS_TABLE_NAME} (the segment of number n in the row whose
 * {@value #WILDCARDS_NUMBER_FLD_NAME} is n), and the hidden fields that follow the fields of other
 * windows the wildcard tables depend on, whose changes a device's handler takes
 * ({@link #pnmFieldValueSet(String, String, boolean, boolean, boolean, String)}).
 */
public abstract class WildCardFieldsHandler implements PnmFieldsListener, NewGuiDataEventsListener
{
    private static final CssLogger LOG = CssLogger.getCssLogger(WildCardFieldsHandler.class);

    private static final String WILDCARDS_TABLE_NAME = "wildcards_table";
    private static final String WILDCARDS_SEGMENT_FLD_NAME = "convBRWildCardTableStorageSegment";
    private static final String WILDCARDS_NUMBER_FLD_NAME = "convBRWildCardStorageElementNumber";
    private static final int WILDCARD_SEGMENT_LEN = 512;
    private static final int WILDCARD_SEGMENT_COUNT = 4;
    /**
     * 512 bytes times 4 segments gives a 2048-byte buffer.
     */
    private static final int WILDCARDS_BUFFER_LEN = WILDCARD_SEGMENT_LEN * WILDCARD_SEGMENT_COUNT;

    /** the table of the wildcard segments */
    private final NewGuiTablesManager m_oTablesManager = new NewGuiTablesManager(this, 1);

    /**
     * Sets the wildcard mode field (basic or expanded) of the device's windows.
     */
    public abstract void setWildCardsModeField(boolean isAdvanced);

    /**
     * A field of the window was set.
     *
     * @param isBatch true while the configuration is read or opened
     * @param readOnly unused
     * @param erase unused
     * @param scope unused
     */
    public void pnmFieldValueSet(String fieldName, String value, boolean isBatch, boolean readOnly, boolean erase, String scope)
    {
    }

    @Override
    public void pnmFieldValueSet(String fieldName, String newValue, boolean isBatch, boolean skipXref)
    {
        // Forwards to the six-argument form with readOnly and erase false and no scope, so
        // subclasses handle field changes in that one method.
        pnmFieldValueSet(fieldName, newValue, isBatch, false, false, null);
    }

    public PnmTablesListener getTablesListener()
    {
        return m_oTablesManager.getPnmTablesListener();
    }

    /**
     * @return the wildcard bytes of the window, null when they are not 2048 bytes
     */
    public byte[] getWildcardsBytes()
    {
        StringBuilder text = new StringBuilder();
        for (int segment = 1; segment <= WILDCARD_SEGMENT_COUNT; segment++)
        {
            int row = getRowForSegment(segment);
            // Each segment is preceded by a space so the four octet strings join into one text; a
            // segment without a row adds an empty string.
            text.append(' ').append((row < 0) ? "" : m_oTablesManager.getFieldValueInRow(WILDCARDS_TABLE_NAME, WILDCARDS_SEGMENT_FLD_NAME, row));
        }
        return toBuffer(text.toString());
    }

    /**
     * @param window the item of the wildcard window in a codeplug tree (its cells named
     *        {@code <column>.<row>})
     * @return the wildcard bytes of the codeplug, null when they are not 2048 bytes
     */
    public byte[] getWildcardsBytes(TreeItem window)
    {
        StringBuilder text = new StringBuilder();
        for (int segment = 1; segment <= WILDCARD_SEGMENT_COUNT; segment++)
        {
            // Codeplug cells are named by column and row, and the segment number is the row, e.g.
            // convBRWildCardTableStorageSegment.2.
            TreeItem item = window.getChildItems().get(WILDCARDS_SEGMENT_FLD_NAME + "." + segment);
            text.append(' ').append((item == null || item.getValue() == null) ? "" : item.getValue());
        }
        return toBuffer(text.toString());
    }

    /**
     * Sets the segments of the window to the wildcard bytes, padded with zeros.
     *
     * @param isChange true for a change of the configuration (shown modified), false to take the
     *        bytes as the ones kept
     * @return false when the bytes are more than 2048
     */
    public boolean setPnmWildcardFields(byte[] bytes, boolean isChange)
    {
        // Longer input is rejected before any segment is touched.
        if (bytes.length > WILDCARDS_BUFFER_LEN)
        {
            LOG.warn("setPnmWildcardFields - wildcards array is too long: " + bytes.length);
            return false;
        }
        // Shorter input is padded with zero bytes, e.g. 100 bytes are followed by 1948 zeros.
        byte[] buffer = Arrays.copyOf(bytes, WILDCARDS_BUFFER_LEN);
        for (int segment = 1; segment <= WILDCARD_SEGMENT_COUNT; segment++)
        {
            int row = getRowForSegment(segment);
            // A missing row only skips that segment; the others are still written and the method
            // still returns true.
            if (row < 0)
            {
                LOG.error("setPnmWildcardFields - no row for segment " + segment);
                continue;
            }
            // Segment n covers bytes (n-1)*512 up to, but not including, n*512, e.g. segment 2
            // covers bytes 512 to 1023.
            byte[] segmentBytes = Arrays.copyOfRange(buffer, (segment - 1) * WILDCARD_SEGMENT_LEN, segment * WILDCARD_SEGMENT_LEN);
            m_oTablesManager.setFieldValueInRow(WILDCARDS_TABLE_NAME, WILDCARDS_SEGMENT_FLD_NAME, row,
                SnmpData.convertBytesToPnmOctetString(segmentBytes), isChange);
        }
        return true;
    }

    private int getRowForSegment(int segment)
    {
        // Negative when no row has that segment number; when several rows match, the first is
        // used.
        return m_oTablesManager.getFirstRowIdxMatchingFieldValue(WILDCARDS_TABLE_NAME, WILDCARDS_NUMBER_FLD_NAME,
            String.valueOf(segment));
    }

    private static byte[] toBuffer(String text)
    {
        try
        {
            byte[] bytes = SnmpData.convertPnmOctetStringToBytes(text);
            // Callers get either the whole 2048-byte buffer or null, never a partial one.
            return (bytes.length == WILDCARDS_BUFFER_LEN) ? bytes : null;
        }
        catch (NumberFormatException e)
        {
            // Segment text that is not octets is logged and gives null instead of an exception.
            LOG.error("toBuffer - the wildcard segments are no octets: " + e.getMessage());
            return null;
        }
    }

    // ---- PnmFieldsListener

    @Override
    public void pnmFieldAdded(String screenName, String fieldName, XField field)
    {
    }

    @Override
    public void pnmFieldEditableSet(String fieldName, boolean editable)
    {
    }

    @Override
    public void pnmFieldFocusRequested(String fieldName, boolean focus)
    {
    }

    @Override
    public void pnmFieldIndicatorSet(String fieldName, int indicator)
    {
    }

    // ---- NewGuiDataEventsListener: the segments are read when the adapter is ready

    @Override
    public boolean isFieldChangeNotificationOn()
    {
        return false;
    }

    @Override
    public void allFieldsAdded()
    {
    }

    @Override
    public void allTablesAdded()
    {
        NewGuiTablesManager.TableInfo table = m_oTablesManager.getTableInfo(WILDCARDS_TABLE_NAME);
        // This only logs; segments whose rows are missing are then skipped or read as empty by the
        // methods above.
        if (table == null || table.getNumberOfRows() != WILDCARD_SEGMENT_COUNT)
        {
            LOG.error("allTablesAdded - the wildcard segment table is missing or has not 4 rows");
        }
    }

    @Override
    public void fieldAdded(String fieldName)
    {
    }

    @Override
    public void tableAdded(String tableName)
    {
    }

    @Override
    public void dynamicTableRowAdded(String tableName, String rowId)
    {
    }

    @Override
    public void dynamicTableRowRemoved(String tableName, String rowId)
    {
    }

    @Override
    public void nontableFieldValueSet(String fieldName, String value, boolean isUserChange, boolean isBatch)
    {
    }

    @Override
    public void tableFieldValueSet(String fieldName, String tableGroupName, int tableRowId, String value,
        boolean isUserChange, boolean isBatch)
    {
    }
}
