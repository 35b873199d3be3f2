package css.metadata.convbr.multichnl.adapter;

/**
 * A change of a field of the channel personalities window, queued for the dependency manager.
 */
class DependencyParameters
{
    private final int m_channelIdx;
    private final int m_updateScope;
    private final String m_value;
    private final String m_fieldName;
    private final boolean m_isUserChange;
    private final boolean m_isBatch;

    /**
     * @param channelIdx the personality's display number, or {@link MultichannelAdapter#PARAM_NOT_APPL}
     * @param updateScope the entry of a Multi-PL/DPL or Multi-NAC row in its personality, or
     *        {@link MultichannelAdapter#PARAM_NOT_APPL}
     * @param value the new value
     * @param fieldName the field
     * @param isUserChange true when the user entered it
     * @param isBatch true while the configuration is read
     */
    DependencyParameters(int channelIdx, int updateScope, String value, String fieldName, boolean isUserChange, boolean isBatch)
    {
        m_channelIdx = channelIdx;
        m_updateScope = updateScope;
        m_value = value;
        m_fieldName = fieldName;
        m_isUserChange = isUserChange;
        m_isBatch = isBatch;
    }

    int getChannelIdx()
    {
        return m_channelIdx;
    }

    int getUpdateScope()
    {
        return m_updateScope;
    }

    String getValue()
    {
        return m_value;
    }

    String getFieldName()
    {
        return m_fieldName;
    }

    boolean isUserChange()
    {
        return m_isUserChange;
    }

    boolean isBatch()
    {
        return m_isBatch;
    }
}
