package css.metadata.common_cm.validation;

import css.core.util.CssLogger;

import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;

/**
 * A rule of a row of a comparator's subsite table, run when a field of the row changes: the
 * table is indexed with the device's column names, then the row is validated.
 */
public abstract class CommonValidateSubSiteType implements ComputationIfc
{
    protected static final CssLogger LOG = CssLogger.getCssLogger(CommonValidateSubSiteType.class);

    /** the rule sets the fields itself */
    private static final Integer ABORT = Integer.valueOf(-2);

    /**
     * @param rowIndex the row in the table, from 1
     */
    protected abstract void validateRow(int rowIndex);

    /**
     * @return the column names of the device
     */
    protected abstract CommonCmConstants getConstants();

    /**
     * Validates the row of the changed field: the row of the subsite number among the inputs
     * (subsite n is row n).
     */
    @Override
    public Object[] compute(Vector<String> fieldValueList, Object window)
    {
        LOG.enter("compute", fieldValueList);
        // The table is indexed again on each call, so the row is validated against the window's
        // current cells.
        CmSubSiteTable.initialize(getConstants());
        // The inputs are read as name, value pairs: the subsite number follows its field name. For
        // example, a name followed by "3" validates row 3.
        int index = fieldValueList.indexOf(getConstants().getCM_SUB_SITE_NUM());
        // A missing name, a missing value or a value that is not all digits validates nothing;
        // only a warning is logged.
        if (index >= 0 && index + 1 < fieldValueList.size() && fieldValueList.get(index + 1).matches("\\d+"))
        {
            validateRow(Integer.parseInt(fieldValueList.get(index + 1)));
        }
        else
        {
            LOG.warn("compute - no subsite number among " + fieldValueList);
        }
        LOG.exit("compute");
        // The same result comes back whether or not a row was validated. ABORT tells the caller
        // the rule set the fields itself.
        return new Object[] {Boolean.TRUE, null, ABORT};
    }
}
