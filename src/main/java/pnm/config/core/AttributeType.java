package pnm.config.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The attribute type of the fields: how their values are kept, registered by the metadata of the
 * windows. Numbers are kept on the device as integers and shown with the decimals of their scale
 * (a frequency in Hz shown in MHz has the scale 6).
 */
public final class AttributeType
{
    /** a number */
    public static final int NUMERIC = 1;
    /** a value of a list */
    public static final int ENUMERATED = 2;
    /** a text */
    public static final int STRING = 3;
    /** a string of octets, shown as hex octets ("00 1A FF") */
    public static final int OCTETS = 4;

    /**
     * ConcurrentHashMap takes no null key, so getByKeys guards against a null field type, and
     * register with a null name throws NullPointerException.
     */
    private static final Map<String, AttributeType> INSTANCES = new ConcurrentHashMap<>();

    private final int m_dataType;
    private final int m_scale;

    private AttributeType(int dataType, int scale)
    {
        m_dataType = dataType;
        m_scale = scale;
    }

    /**
     * Registers an attribute type, replacing one of the same name.
     *
     * @param name the name (the field type)
     * @param dataType {@link #NUMERIC}, {@link #ENUMERATED}, {@link #STRING} or {@link #OCTETS}
     * @param scale the decimals shown of a number
     */
    public static void register(String name, int dataType, int scale)
    {
        INSTANCES.put(name, new AttributeType(dataType, scale));
    }

    /**
     * Forgets every attribute type.
     */
    public static void removeAll()
    {
        INSTANCES.clear();
    }

    /**
     * @param fieldType the field type
     * @return its attribute type, null when it is not registered
     */
    public static AttributeType getByKeys(String fieldType)
    {
        return (fieldType == null) ? null : INSTANCES.get(fieldType);
    }

    public int get_data_type()
    {
        return m_dataType;
    }

    /**
     * Convert reads the scale only for NUMERIC types: with a scale of 6, 851012500 is shown as
     * 851.012500.
     */
    public int get_scale()
    {
        return m_scale;
    }
}
