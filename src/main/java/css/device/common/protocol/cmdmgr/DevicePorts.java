package css.device.common.protocol.cmdmgr;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * The device ports in use, each counted by the sessions that use it. Callers synchronise on
 * the instance.
 */
public class DevicePorts
{
    /**
     * This class is not synchronized. Every call, including the copy in getPorts, needs the
     * caller's lock.
     */
    private final Map<Integer, PortInfo> m_ports = new LinkedHashMap<>();

    public boolean portExists(int port)
    {
        return m_ports.containsKey(port);
    }

    public InPort getInPortHandle(int port)
    {
        PortInfo info = m_ports.get(port);
        return (info == null) ? null : info.getInPortHandle();
    }

    public OutPort getOutPortHandle(int port)
    {
        PortInfo info = m_ports.get(port);
        return (info == null) ? null : info.getOutPortHandle();
    }

    /**
     * Adds a port, or counts one more user of a port already there.
     */
    public void addPort(int port, InPort inPort, OutPort outPort)
    {
        PortInfo info = m_ports.get(port);
        if (info == null)
        {
            // The handles are stored only for a new port. For a port already present, the ones
            // passed are not kept.
            m_ports.put(port, new PortInfo(port, inPort, outPort));
        }
        else
        {
            info.setCount(info.getCount() + 1);
        }
    }

    /**
     * Counts one user less of a port; the last one stops its InPort and OutPort.
     */
    public void deletePort(int port)
    {
        PortInfo info = m_ports.get(port);
        if (info != null)
        {
            info.setCount(info.getCount() - 1);
            if (info.getCount() <= 0)
            {
                // The port is removed before its threads stop, so no lookup finds a port that is
                // shutting down.
                m_ports.remove(port);
                info.getInPortHandle().terminate();
                info.getOutPortHandle().terminate();
            }
        }
    }

    public PortInfo getPort(int port)
    {
        return m_ports.get(port);
    }

    /**
     * @return a copy of the ports, PortInfo elements in the order they were added
     */
    public Vector getPorts()
    {
        // Later adds and deletes do not change the copy.
        return new Vector<>(m_ports.values());
    }

    public String dumpDevicePorts()
    {
        StringBuilder dump = new StringBuilder("DevicePorts[");
        for (PortInfo info : m_ports.values())
        {
            // Each entry is a port and its user count, e.g. "DevicePorts[ 5001x2 ]".
            dump.append(' ').append(info.getPortNumber()).append('x').append(info.getCount());
        }
        return dump.append(" ]").toString();
    }
}
