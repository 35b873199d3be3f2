package css.metadata.common_sc.validation_ivd.site;

/**
 * The new state of a channel of the site, as a channel state event source tells its
 * {@link css.core.appservices.metadataservices.eventsources.ChannelStateListener}s.
 */
public class ChannelState
{
    /**
     * Both values are set once in the constructor, so one instance can be handed to several
     * listeners.
     */
    private final int m_channelNumber;
    private final String m_channelState;

    /**
     * @param channelNumber the row of the channel in the channel table, from 0
     * @param channelState its channel usage value, e.g. "1" configured
     */
    public ChannelState(int channelNumber, String channelState)
    {
        // The state is kept as given; it is not checked against the known usage values.
        m_channelNumber = channelNumber;
        m_channelState = channelState;
    }

    /**
     * @return the row of the channel in the channel table, from 0
     */
    public int getChannelNumber()
    {
        return m_channelNumber;
    }

    /**
     * @return its channel usage value
     */
    public String getChannelState()
    {
        return m_channelState;
    }
}
