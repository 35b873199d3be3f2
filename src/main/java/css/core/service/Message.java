package css.core.service;

/**
 * A request of a rule, held in a {@link DataObject} that the protocol fills with the reply.
 */
public class Message implements MessageIfc
{
    /**
     * Not final: setReply replaces it with the protocol's reply.
     */
    private DataObject m_dataObject = new DataObject();

    @Override
    public void setProtocolKey(int key)
    {
        m_dataObject.setProtocolKey(key);
    }

    @Override
    public void addParameter(String name, Class<?> type)
    {
        m_dataObject.addParameter(name, type);
    }

    @Override
    public void addParameter(String name, Class<?> type, Object value)
    {
        m_dataObject.addParameter(name, type, value);
    }

    @Override
    public void setParameterValue(String name, Object value)
    {
        m_dataObject.setParameterValue(name, value);
    }

    @Override
    public Object getParameterValue(String name)
    {
        return m_dataObject.getParameterValue(name);
    }

    @Override
    public int getError()
    {
        return m_dataObject.getError();
    }

    @Override
    public DataObject getDataObject()
    {
        return m_dataObject;
    }

    /**
     * Takes the reply of the protocol, converted to the declared types.
     *
     * @param reply the reply, null when the operation has none
     */
    void setReply(DataObject reply)
    {
        // With no reply, the request object stays, and its values and error are what the request
        // held.
        if (reply != null)
        {
            // Values set on the request are not carried over; reads now go to the reply.
            m_dataObject = reply;
            m_dataObject.convertAllTypeToDefault();
        }
    }
}
