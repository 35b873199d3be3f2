package css.core.service;

/**
 * A request that a rule sends through its session, and its reply.
 */
public interface MessageIfc
{
    /**
     * The key selects the protocol in ProtocolMultiplexer.
     */
    void setProtocolKey(int key);

    /**
     * Asks for a reply value.
     */
    void addParameter(String name, Class<?> type);

    /**
     * Like the two-argument form, with a value set at once.
     */
    void addParameter(String name, Class<?> type, Object value);

    void setParameterValue(String name, Object value);

    /**
     * @return the reply value, converted to the declared type
     */
    Object getParameterValue(String name);

    /**
     * @return 0 when the reply is a success, else a negative error code
     */
    int getError();

    DataObject getDataObject();
}
