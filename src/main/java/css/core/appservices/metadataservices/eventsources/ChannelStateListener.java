package css.core.appservices.metadataservices.eventsources;

import java.util.Observer;

/**
 * A service of the configuration rules told of the changes of state of the device's channels:
 * {@link #update(java.util.Observable, Object)} gets the channel and its new state.
 */
public interface ChannelStateListener extends Observer
{
}
