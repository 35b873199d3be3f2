package css.metadata.convbr.multichnl.adapter;

import css.core.util.CssLogger;

import pnm.config.configwindow.XField;

/**
 * The rules of the channel personalities window: a personality that is not enabled (its row
 * status) has its analog row disabled too and its other fields read-only; the first personality is
 * always enabled. A write is refused while a field of an enabled personality is in error.
 */
public class MultichnlDependencyMgr
{
    private static final CssLogger LOG = CssLogger.getCssLogger(MultichnlDependencyMgr.class);

    private final MultichannelAdapter m_adapter;

    public MultichnlDependencyMgr(MultichannelAdapter adapter)
    {
        m_adapter = adapter;
    }

    /**
     * Logs the personalities whose row status is missing.
     */
    public void verifyInitializationOfDependencyFields()
    {
        for (int row = 0; row < m_adapter.getNumberOfChannels(); row++)
        {
            // This overload takes table, field name and row, while isWriteOk and
            // applyPersonalityState use column, row and table.
            if (m_adapter.getCallbackObjForCell(MultichannelAdapter.TABLE_NAME_MC_PERS_DIGITAL,
                MultichannelAdapter.FIELD_NAME_MC_DIGITAL_ROW_STATUS, row) == null)
            {
                LOG.error("verifyInitializationOfDependencyFields - no row status in row " + row);
            }
        }
    }

    /**
     * Sets the states of the personalities' fields from the values read.
     */
    public void runStartupDependencies_BeforeGUI()
    {
        for (int row = 0; row < m_adapter.getNumberOfChannels(); row++)
        {
            // The row is passed as its display number, because applyPersonalityState maps the
            // number back to a row.
            applyPersonalityState(m_adapter.getChannelDisplayNumber(row), m_adapter.isChannelEnabled(row));
        }
    }

    /**
     * A field of the window changed (not by the rules).
     */
    public void handleFieldValueChanged(DependencyParameters parameters)
    {
        if (parameters == null)
        {
            return;
        }
        LOG.enter("handleFieldValueChanged", parameters.getFieldName(), parameters.getValue(), parameters.getChannelIdx());
        if (MultichannelAdapter.FIELD_NAME_MC_DIGITAL_ROW_STATUS.equals(parameters.getFieldName()))
        {
            // Any value other than FIELD_VALUE_ROW_ENABLED counts as disabled.
            boolean enabled = MultichannelAdapter.FIELD_VALUE_ROW_ENABLED.equals(parameters.getValue());
            // The adapter takes the row index; applyPersonalityState takes the display number.
            m_adapter.handlePersonalityEnabledStateChange(m_adapter.getChannelIdx(parameters.getChannelIdx()), enabled);
            applyPersonalityState(parameters.getChannelIdx(), enabled);
        }
    }

    /**
     * @param isWrite true for a write to the device, false for a save
     * @return false, with a message, when a field of an enabled personality is in error
     */
    public boolean isWriteOk(boolean isWrite)
    {
        for (int row = 0; row < m_adapter.getNumberOfChannels(); row++)
        {
            // Fields of disabled personalities are not checked, so an error there blocks neither a
            // write nor a save. isWrite does not change the check.
            if (m_adapter.isChannelEnabled(row))
            {
                for (int column = 0; column < m_adapter.getTableInfo(MultichannelAdapter.TABLE_NAME_MC_PERS_DIGITAL)
                    .getNumberOfColumns(); column++)
                {
                    XField field = m_adapter.getCallbackObjForCell(column, row, MultichannelAdapter.TABLE_NAME_MC_PERS_DIGITAL);
                    // A validity of 0 means in error; any other value passes.
                    if (field != null && field.get_is_valid() == 0)
                    {
                        m_adapter.showWarningMsgBox("Channel personality " + m_adapter.getChannelDisplayNumber(row)
                            + " has an invalid value.\nPlease correct it and retry.");
                        // The check stops at the first field in error, so only one message is
                        // shown.
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Makes the fields of a personality, but its number and row status, editable or read-only.
     */
    private void applyPersonalityState(int displayNumber, boolean enabled)
    {
        int row = m_adapter.getChannelIdx(displayNumber);
        int columns = m_adapter.getTableInfo(MultichannelAdapter.TABLE_NAME_MC_PERS_DIGITAL).getNumberOfColumns();
        for (int column = 0; column < columns; column++)
        {
            XField field = m_adapter.getCallbackObjForCell(column, row, MultichannelAdapter.TABLE_NAME_MC_PERS_DIGITAL);
            String name = (field == null) ? null : field.get_field_name();
            // The number and the row status stay editable, so a disabled personality can be
            // enabled again.
            if (name != null && !MultichannelAdapter.FIELD_NAME_MC_DIGITAL_NUMBER.equals(name)
                && !MultichannelAdapter.FIELD_NAME_MC_DIGITAL_ROW_STATUS.equals(name))
            {
                m_adapter.setFieldEnabledStatus(name, enabled, displayNumber, MultichannelAdapter.PARAM_NOT_APPL);
            }
        }
    }
}
