package css.core.util;

/**
 * The truth values of the device MIBs (SNMP TruthValue): true is 1, false is 2.
 */
public enum NmaBoolean
{
    TRUE(1),
    FALSE(2);

    private final Integer m_value;

    NmaBoolean(int value)
    {
        // Boxed once, so getIntegerValue returns the same Integer object on every call.
        m_value = Integer.valueOf(value);
    }

    /**
     * @return the value the device takes for it
     */
    public Integer getIntegerValue()
    {
        return m_value;
    }
}
