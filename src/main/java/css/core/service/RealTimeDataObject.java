/*
 * Holds named, typed values that a device sends unasked, plus an error code and a wait flag.
 * insertValue appends to three parallel lists, and the getters read them back by position or by
 * name. Positional reads go through check, which turns a bad index into a NotFoundException.
 */
package css.core.service;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data that a device sends on its own (real-time status, measurements, traps) or an error of
 * the session, passed to the screen through its pipe.
 */
public class RealTimeDataObject implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * The three lists stay the same length, since insertValue is their only writer and appends to
     * all of them, so index i picks one entry across names, types and values.
     */
    private final List<String> m_names = new ArrayList<>();
    private final List<String> m_types = new ArrayList<>();
    private final List<Object> m_values = new ArrayList<>();
    private int m_error;
    /**
     * Starts true, so an object whose flag is never set reports that it waits.
     */
    private boolean m_waitForResponse = true;

    public int getError()
    {
        return m_error;
    }

    public void setError(int error)
    {
        m_error = error;
    }

    /**
     * @return true when a request of this kind waits for the device's response
     */
    public boolean getWaitForResponse()
    {
        return m_waitForResponse;
    }

    public void setWaitForResponse(boolean waitForResponse)
    {
        m_waitForResponse = waitForResponse;
    }

    public int getSize()
    {
        return m_names.size();
    }

    public String getName(int index) throws NotFoundException
    {
        check(index);
        return m_names.get(index);
    }

    public String getType(int index) throws NotFoundException
    {
        check(index);
        return m_types.get(index);
    }

    public Object getValue(int index) throws NotFoundException
    {
        check(index);
        return m_values.get(index);
    }

    public Object getValue(String name) throws NotFoundException
    {
        // indexOf gives the first match, so with two entries named "temp" the earlier one's value
        // is returned.
        int index = m_names.indexOf(name);
        if (index < 0)
        {
            throw new NotFoundException("No value named " + name);
        }
        return m_values.get(index);
    }

    public void insertValue(String name, String type, Object value)
    {
        m_names.add(name);
        m_types.add(type);
        m_values.add(value);
    }

    private void check(int index) throws NotFoundException
    {
        // The size of m_names bounds all three lists; with three entries, index 3 or -1 throws.
        if (index < 0 || index >= m_names.size())
        {
            throw new NotFoundException("No value at " + index);
        }
    }

    @Override
    public String toString()
    {
        // Shows the error and the names but leaves out the values.
        return getClass().getSimpleName() + "[error=" + m_error + ", names=" + m_names + "]";
    }
}
