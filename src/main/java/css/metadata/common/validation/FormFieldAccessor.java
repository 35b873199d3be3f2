package css.metadata.common.validation;

/**
 * Gives a form view ({@link FormViewMaker}) the fields of the rows of a configuration table.
 */
public interface FormFieldAccessor
{
    /**
     * @param row the row, from 1
     * @param fieldIdx the index of the field in the row
     * @return the field ({@link pnm.config.configwindow.XField}), null when the table has none there
     */
    Object getField(int row, int fieldIdx);

    /**
     * @return the number of rows of the table
     */
    int getNumRows();
}
