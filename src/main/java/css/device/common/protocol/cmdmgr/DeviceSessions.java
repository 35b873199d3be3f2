/*
 * Keeps each open session's screen name, device port and Protocol under its session ID. Every
 * method is synchronized on the instance, so InPort's receive thread can look a Protocol up by ID
 * while screens add and remove sessions. A port's sessions can be dropped together.
 */
package css.device.common.protocol.cmdmgr;

import css.core.service.NotFoundException;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * The open sessions by session ID: the name a screen knows it by, its port and its Protocol.
 */
public class DeviceSessions
{
    /**
     * The LinkedHashMap keeps insertion order, so name lookups and dumps walk sessions in the
     * order they were added.
     */
    private final Map<Byte, Entry> m_sessions = new LinkedHashMap<>();

    public synchronized void addEntry(byte sessionID, String name, int port, Protocol protocol)
    {
        // Re-adding an existing ID silently replaces its name, port and Protocol.
        m_sessions.put(sessionID, new Entry(name, port, protocol));
    }

    public synchronized Protocol getProtocolHandleFromName(String name) throws NotFoundException
    {
        for (Entry entry : m_sessions.values())
        {
            // Null names never match; if two sessions share a name, the earliest added wins.
            if (entry.m_name != null && entry.m_name.equals(name))
            {
                return entry.m_protocol;
            }
        }
        // Unlike the lookup by ID, a missing name throws rather than returning null.
        throw new NotFoundException("No session named " + name);
    }

    /**
     * @return the Protocol of the session, null when there is none
     */
    synchronized Protocol getProtocolHandleFromID(byte sessionID)
    {
        Entry entry = m_sessions.get(sessionID);
        // A null here makes InPort log and drop real-time data.
        return (entry == null) ? null : entry.m_protocol;
    }

    /**
     * @return the Protocols of the sessions on the port
     */
    public synchronized Vector getProtocolHandlesFromPort(int port)
    {
        Vector<Protocol> protocols = new Vector<>();
        for (Entry entry : m_sessions.values())
        {
            if (entry.m_port == port)
            {
                protocols.add(entry.m_protocol);
            }
        }
        return protocols;
    }

    /**
     * Removes every session on the port.
     */
    public synchronized void deletePort(int port)
    {
        // Removing through the iterator avoids a ConcurrentModificationException while walking the
        // map.
        for (Iterator<Entry> it = m_sessions.values().iterator(); it.hasNext();)
        {
            if (it.next().m_port == port)
            {
                it.remove();
            }
        }
    }

    public synchronized void deleteEntry(byte sessionID)
    {
        m_sessions.remove(sessionID);
    }

    public synchronized String dumpDeviceSessions()
    {
        StringBuilder dump = new StringBuilder("DeviceSessions[");
        for (Map.Entry<Byte, Entry> entry : m_sessions.entrySet())
        {
            // Byte keys print signed, so ID 0x85 shows as -123.
            dump.append(' ').append(entry.getValue().m_name).append('=').append(entry.getKey())
                .append('@').append(entry.getValue().m_port);
        }
        return dump.append(" ]").toString();
    }

    private static final class Entry
    {
        private final String m_name;
        private final int m_port;
        private final Protocol m_protocol;

        Entry(String name, int port, Protocol protocol)
        {
            m_name = name;
            m_port = port;
            m_protocol = protocol;
        }
    }
}
