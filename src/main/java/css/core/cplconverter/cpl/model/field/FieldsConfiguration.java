package css.core.cplconverter.cpl.model.field;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The definition of one configuration window, read from {@code objects/<window>.xml} of the
 * metadata zip: its label and its fields, each with a label and, when enumerated, the labels of
 * its values.
 *
 * <pre>
 * &lt;WindowConfiguration name="br_configuration" label="..."&gt;
 *   &lt;Field name="brRMCConfigSetting" label="..."&gt;
 *     &lt;EnumValue value="1" label="..."/&gt;
 *   &lt;/Field&gt;
 * &lt;/WindowConfiguration&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "WindowConfiguration")
public class FieldsConfiguration
{
    @XmlAttribute(name = "name")
    private String m_name;

    @XmlAttribute(name = "label")
    private String m_label;

    /**
     * Stays empty when the element has no Field children, so lookups find nothing instead of
     * failing.
     */
    @XmlElement(name = "Field")
    private List<FieldConfiguration> m_fields = new ArrayList<>();

    /**
     * @return the label (translation key or text) of the window, or null
     */
    public String getLabel()
    {
        return m_label;
    }

    /**
     * @param name a field name
     * @return the definition of that field, or null
     */
    public FieldConfiguration getField(String name)
    {
        // Linear search in file order; the first definition with that name wins.
        for (FieldConfiguration field : m_fields)
        {
            if (field.m_name.equals(name))
            {
                return field;
            }
        }
        return null;
    }

    /**
     * The definition of one field.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class FieldConfiguration
    {
        @XmlAttribute(name = "name")
        private String m_name;

        @XmlAttribute(name = "label")
        private String m_label;

        /**
         * Empty for a field that is not enumerated, so every value of that field shows raw.
         */
        @XmlElement(name = "EnumValue")
        private List<EnumItem> m_enumValues = new ArrayList<>();

        /**
         * @return the label (translation key or text) of the field, or null
         */
        public String getLabel()
        {
            return m_label;
        }

        /**
         * @param value a value of the field
         * @return the label of that enumerated value, or null
         */
        public String getEnumLabel(String value)
        {
            // Values compare as exact strings, so "01" does not match an EnumValue of "1". The
            // first matching entry wins.
            for (EnumItem item : m_enumValues)
            {
                if (item.m_value.equals(value))
                {
                    return item.m_label;
                }
            }
            return null;
        }
    }

    /**
     * One value of an enumerated field and its label.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class EnumItem
    {
        @XmlAttribute(name = "value")
        private String m_value;

        @XmlAttribute(name = "label")
        private String m_label;
    }
}
