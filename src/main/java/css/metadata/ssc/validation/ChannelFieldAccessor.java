package css.metadata.ssc.validation;

import css.core.util.CssConstants;
import css.metadata.common.validation.FormFieldAccessor;

import pnm.util.Audit;

/**
 * Gives the form builder access to the channel table held in TableDataStructure. Rows and fields
 * are numbered from one.
 */
public class ChannelFieldAccessor implements FormFieldAccessor, CssConstants {

    private final String FILE = "ChannelFieldAccessor";

    /**
    * Constructor.
    */
    public ChannelFieldAccessor() {
    }

    /**
    * Returns the channel field located at the row and field indexes specified.
    * @param p_tableNumber The row number index, starting from one.
    * @param p_rowNumber The field index, starting from one.
    * @return The Field.
    */
    public Object getField(int p_tableNumber, int p_rowNumber) {
        Audit.audit(1011, FILE, 
                    "Enter/Exit getField(): row=" + p_tableNumber +
                " field index=" + p_rowNumber);

        // The first argument is passed as the row and the second as the field index, the same
        // order ChannelMappingValidator uses.
        return TableDataStructure.getChannelField(p_tableNumber, p_rowNumber);
    } // getField

    /**
    * Returns the number of rows in the table.
    * @return The number of channel rows.
    */
    public int getNumRows() {
        Audit.audit(1011, FILE, "Enter/Exit getNumRows()");

        // Fixed at 30, the same row count ChannelMappingValidator loops over.
        return 30;
    } // getNumRows
} // ChannelFieldAccessor
