package css.metadata.convbr.multichnl.adapter;

/**
 * A change of a field of the channel personalities window, queued for the dependency manager.
 */
class DependencyParameters
{
    /**
     * This is a display number, not a row: MultichnlDependencyMgr turns it into a row with
     * getChannelIdx.
     */
    private final int m_channelIdx;
    private final String m_value;
    private final String m_fieldName;

    /**
     * @param channelIdx the personality's display number, or {@link MultichannelAdapter#PARAM_NOT_APPL}
     * @param updateScope the entry of a Multi-PL/DPL or Multi-NAC row in its personality, or
     *        {@link MultichannelAdapter#PARAM_NOT_APPL} (the manager does not use it)
     * @param value the new value
     * @param fieldName the field
     * @param isUserChange true when the user entered it (the manager does not use it)
     * @param isBatch true while the configuration is read (the manager does not use it)
     */
    DependencyParameters(int channelIdx, int updateScope, String value, String fieldName, boolean isUserChange, boolean isBatch)
    {
        // Only the three values the manager reads are stored; the other arguments are not kept.
        m_channelIdx = channelIdx;
        m_value = value;
        m_fieldName = fieldName;
    }

    int getChannelIdx()
    {
        return m_channelIdx;
    }

    String getValue()
    {
        return m_value;
    }

    String getFieldName()
    {
        return m_fieldName;
    }
}
