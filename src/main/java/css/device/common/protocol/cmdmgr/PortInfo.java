package css.device.common.protocol.cmdmgr;

/**
 * One device port in use: its InPort and OutPort and how many sessions use it.
 */
public class PortInfo
{
    private final int m_portNumber;
    private final InPort m_inPort;
    private final OutPort m_outPort;
    /**
     * Starts at 1 because a PortInfo is made for the first session that uses the port.
     */
    private int m_count = 1;

    PortInfo(int portNumber, InPort inPort, OutPort outPort)
    {
        m_portNumber = portNumber;
        m_inPort = inPort;
        m_outPort = outPort;
    }

    public int getPortNumber()
    {
        return m_portNumber;
    }

    public InPort getInPortHandle()
    {
        return m_inPort;
    }

    public OutPort getOutPortHandle()
    {
        return m_outPort;
    }

    public int getCount()
    {
        return m_count;
    }

    /**
     * Package-private, so only classes of this package change the session count.
     */
    void setCount(int count)
    {
        m_count = count;
    }
}
