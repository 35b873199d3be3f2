package pnm.config.configwindow;

import java.util.Enumeration;
import java.util.Vector;

import pnm.config.core.EnumValue;
import pnm.ui.PnmField;

/**
 * A field whose value is one of a list of values. The list shown is one of the lists of its
 * attribute type ({@link EnumValue}), switched by the rules.
 */
public class EnumXField extends XField
{
    private Integer m_enumListId;
    private Integer m_initialValue;
    private boolean m_disableLastItem;
    private Vector<String> m_enumLabels = new Vector<>();
    private Vector<String> m_enumValues = new Vector<>();

    /**
     * @param enumListId the list of values shown first
     */
    public EnumXField(String fieldName, String labelCode, String fieldType, Integer enumListId)
    {
        super(fieldName, labelCode, fieldType);
        m_enumListId = enumListId;
        // get_field_type is already set by the super constructor, which loadEnumList relies on.
        loadEnumList();
    }

    /**
     * Takes the labels and values of the list {@link #get_enum_list_id()} from the registry.
     */
    public void loadEnumList()
    {
        Vector<String> labels = new Vector<>();
        Vector<String> values = new Vector<>();
        for (Enumeration<EnumValue> e = EnumValue.getInstances(); e.hasMoreElements();)
        {
            EnumValue value = e.nextElement();
            // Both the list id and the attribute type must match, so the same list id of another
            // type is excluded. A null list id matches nothing and yields empty lists.
            if (value.get_enum_id().equals(m_enumListId) && value.get_attribute_type().equals(get_field_type()))
            {
                labels.add(value.get_value_label());
                values.add(value.get_value());
            }
        }
        // New vectors replace the old ones, so vectors returned earlier keep their former
        // contents.
        m_enumLabels = labels;
        m_enumValues = values;
    }

    /**
     * Shows another list of values of the attribute type.
     *
     * @param enumListId the id of the list
     */
    public void switchEnumList(Integer enumListId)
    {
        m_enumListId = enumListId;
        loadEnumList();
        // An item is selected only for an integer value. For example, "-3" selects -3, while "abc"
        // or "" selects nothing.
        Integer selected = get_current_value().matches("-?\\d+") ? Integer.valueOf(get_current_value()) : null;
        PnmField.setEnumFieldItems(get_field_id(), m_enumLabels, m_enumValues, selected);
    }

    @Override
    public Integer get_enum_list_id()
    {
        return m_enumListId;
    }

    /**
     * This does not reload the list; loadEnumList or switchEnumList must follow.
     */
    public void set_enum_list_id(Integer enumListId)
    {
        m_enumListId = enumListId;
    }

    @Override
    public Vector<String> getEnumLabels()
    {
        return m_enumLabels;
    }

    @Override
    public Vector<String> getEnumValues()
    {
        return m_enumValues;
    }

    public void setEnumLabels(Vector<String> labels)
    {
        m_enumLabels = labels;
    }

    public void setEnumValues(Vector<String> values)
    {
        m_enumValues = values;
    }

    public Integer getInitialValue()
    {
        return m_initialValue;
    }

    public void setInitialValue(Integer value)
    {
        m_initialValue = value;
    }

    public boolean getDisableLastItem()
    {
        return m_disableLastItem;
    }

    public void setDisableLastItem(boolean disable)
    {
        m_disableLastItem = disable;
    }
}
