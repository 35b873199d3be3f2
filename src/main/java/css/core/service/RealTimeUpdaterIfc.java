package css.core.service;

/**
 * Receives the real-time data of the session of its screen.
 */
public interface RealTimeUpdaterIfc
{
    /**
     * SessionManager casts the session's data to this type before calling.
     */
    void realTimeUpdate(RealTimeDataObject data);
}
