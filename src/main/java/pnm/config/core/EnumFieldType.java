package pnm.config.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An enumerated field type and the list of values it starts with.
 */
public final class EnumFieldType
{
    private static final Map<String, EnumFieldType> INSTANCES = new ConcurrentHashMap<>();

    private final Integer m_defaultEnumList;

    private EnumFieldType(Integer defaultEnumList)
    {
        m_defaultEnumList = defaultEnumList;
    }

    /**
     * @param fieldType the field type
     * @param defaultEnumList the id of its first list of values
     */
    public static void register(String fieldType, Integer defaultEnumList)
    {
        // This replaces an earlier registration of the same field type.
        INSTANCES.put(fieldType, new EnumFieldType(defaultEnumList));
    }

    public static void removeAll()
    {
        INSTANCES.clear();
    }

    /**
     * @return the enumerated type, null when the field type is none
     */
    public static EnumFieldType getByKeys(String fieldType)
    {
        // The null guard is needed because ConcurrentHashMap.get throws NullPointerException on a
        // null key.
        return (fieldType == null) ? null : INSTANCES.get(fieldType);
    }

    public Integer get_default_enum_list()
    {
        return m_defaultEnumList;
    }
}
