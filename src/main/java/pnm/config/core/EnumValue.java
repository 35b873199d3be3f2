package pnm.config.core;

import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One value of a list of values of an enumerated field type, with its label and position.
 */
public final class EnumValue
{
    /**
     * This list is copy-on-write, so getInstances walks a snapshot: a register or removeAll during
     * the walk neither throws nor shows up in it.
     */
    private static final List<EnumValue> INSTANCES = new CopyOnWriteArrayList<>();

    private final Integer m_enumId;
    private final String m_attributeType;
    private final String m_value;
    private final String m_valueLabel;
    private final int m_position;

    private EnumValue(Integer enumId, String attributeType, String value, String valueLabel, int position)
    {
        m_enumId = enumId;
        m_attributeType = attributeType;
        m_value = value;
        m_valueLabel = valueLabel;
        m_position = position;
    }

    /**
     * Registers a value at the end of its list.
     *
     * @param enumId the id of the list
     * @param attributeType the field type
     * @param value the value
     * @param valueLabel its label (translation key or text)
     */
    public static void register(Integer enumId, String attributeType, String value, String valueLabel)
    {
        // The position is the number of values already registered in the same list of the same
        // field type, so the first three get 0, 1 and 2 in registration order. Registering a value
        // twice gives two entries, each with its own position.
        int position = 0;
        for (EnumValue other : INSTANCES)
        {
            position += (other.m_enumId.equals(enumId) && other.m_attributeType.equals(attributeType)) ? 1 : 0;
        }
        INSTANCES.add(new EnumValue(enumId, attributeType, value, valueLabel, position));
    }

    public static void removeAll()
    {
        INSTANCES.clear();
    }

    public static Enumeration<EnumValue> getInstances()
    {
        return Collections.enumeration(INSTANCES);
    }

    /**
     * @return the value of that list, null when the list has no such value
     */
    public static EnumValue getByKeys(Integer enumListId, String fieldType, String value)
    {
        // The first match wins, so for a value registered twice the earlier entry is returned.
        for (EnumValue enumValue : INSTANCES)
        {
            if (Objects.equals(enumValue.m_enumId, enumListId) && enumValue.m_attributeType.equals(fieldType)
                && enumValue.m_value.equals(value))
            {
                return enumValue;
            }
        }
        return null;
    }

    public Integer get_enum_id()
    {
        return m_enumId;
    }

    public String get_attribute_type()
    {
        return m_attributeType;
    }

    public String get_value()
    {
        return m_value;
    }

    public String get_value_label()
    {
        return m_valueLabel;
    }

    public int get_position()
    {
        return m_position;
    }
}
