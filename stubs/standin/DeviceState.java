package standin;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Stand-in of a device (not the device's code): the state of the simulated device, read from
 * one fixture file and shared by its protocol responders. Keys are plain names; SNMP values
 * are kept as {@code <oid name>.<instance>} (e.g. {@code deviceMode.1}), scalars as
 * {@code <oid name>.0}. What a responder sets is kept and answered from then on.
 */
public final class DeviceState
{
    private final Map<String, String> m_values = new TreeMap<>();

    /**
     * @param fixtureFile the fixture file (Java properties)
     * @throws IOException when it cannot be read
     */
    public DeviceState(String fixtureFile) throws IOException
    {
        Properties fixture = new Properties();
        try (InputStream in = new FileInputStream(fixtureFile))
        {
            fixture.load(in);
        }
        for (String name : fixture.stringPropertyNames())
        {
            m_values.put(name, fixture.getProperty(name).trim());
        }
    }

    public synchronized String get(String key)
    {
        return m_values.get(key);
    }

    public synchronized String get(String key, String defaultValue)
    {
        return m_values.getOrDefault(key, defaultValue);
    }

    public synchronized int getInt(String key, int defaultValue)
    {
        String value = m_values.get(key);
        return (value == null) ? defaultValue : Integer.parseInt(value);
    }

    public synchronized void put(String key, String value)
    {
        m_values.put(key, value);
    }

    /**
     * @param prefix the start of the keys
     * @return the values whose keys start with it, in key order
     */
    public synchronized Map<String, String> withPrefix(String prefix)
    {
        Map<String, String> found = new TreeMap<>();
        for (Map.Entry<String, String> entry : m_values.entrySet())
        {
            if (entry.getKey().startsWith(prefix))
            {
                found.put(entry.getKey(), entry.getValue());
            }
        }
        return found;
    }
}
