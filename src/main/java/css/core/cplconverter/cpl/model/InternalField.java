/*
 * Holds one field element read by JAXB, a name and a value attribute, and shows it through the
 * metadata definition that its window injects later. Once a definition is injected, getName gives
 * the translated field label and getValue the translated label of the matching enumerated value.
 * Without one, both fall back to the raw attributes. It is always a leaf with no children and no
 * kind label, and equals and hashCode ignore the injected definition.
 */
package css.core.cplconverter.cpl.model;

import css.core.cplconverter.cpl.model.field.FieldsConfiguration.FieldConfiguration;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;

import pnm.util.Translator;

/**
 * One field of a window of param.xml ({@code <Field name="..." value="..."/>}), shown with the
 * label and the value label that the metadata gives it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class InternalField extends TreeItemImpl
{
    @XmlAttribute(name = "name")
    private String m_internalName;

    @XmlAttribute(name = "value")
    private String m_value;

    /**
     * Not mapped from XML: it stays null until injectConfiguration sets it, and it may be set to
     * null for a field the definition does not list.
     */
    @XmlTransient
    private FieldConfiguration m_configuration;

    @Override
    public String getInternalName()
    {
        return m_internalName;
    }

    @Override
    public Map<String, ? extends TreeItem> getChildItems()
    {
        return Collections.emptyMap();
    }

    @Override
    public String getLabel()
    {
        return null;
    }

    @Override
    public String getName()
    {
        // Falls back to the attribute name when no definition was injected or the definition has
        // no label, so getName works before the metadata is applied.
        if (m_configuration == null || m_configuration.getLabel() == null)
        {
            return m_internalName;
        }
        return Translator.defaultTranslate(3, m_configuration.getLabel());
    }

    @Override
    public String getValue()
    {
        // Looks the raw value up among the enumerated values: value "1" with an EnumValue
        // value="1" shows that label translated, while an unmatched value or a missing definition
        // shows the value as read.
        String enumLabel = (m_configuration == null) ? null : m_configuration.getEnumLabel(m_value);
        return (enumLabel == null) ? m_value : Translator.defaultTranslate(3, enumLabel);
    }

    /**
     * @param configuration the metadata definition of the field, or null
     */
    void injectConfiguration(FieldConfiguration configuration)
    {
        m_configuration = configuration;
    }

    @Override
    public int hashCode()
    {
        // Uses only the two XML attributes, in step with equals, so injecting a definition never
        // changes a field's hash.
        return Objects.hash(m_internalName, m_value);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof InternalField))
        {
            return false;
        }
        InternalField other = (InternalField) obj;
        return Objects.equals(m_internalName, other.m_internalName) && Objects.equals(m_value, other.m_value);
    }
}
