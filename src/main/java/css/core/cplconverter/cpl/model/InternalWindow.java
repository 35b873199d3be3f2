/*
 * Holds one window read by JAXB: its name attribute and its Field children in file order.
 * injectConfigurations must run with the window's metadata definition before labels appear. It
 * sets the window label and hands each field the definition found under that field's name.
 * Children are exposed as a map keyed by field internal name, which TreeItemImpl walks for
 * comparison and search.
 */
package css.core.cplconverter.cpl.model;

import css.core.cplconverter.cpl.model.field.FieldsConfiguration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

import pnm.util.Translator;

/**
 * One configuration window of param.xml ({@code <Window name="br_configuration">} with its
 * {@code <Field>} elements), shown with the labels of its metadata definition.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class InternalWindow extends TreeItemImpl
{
    /**
     * Translation key for the kind that getLabel shows, the same for every window.
     */
    @XmlTransient
    private static final String LABEL = "css_027.cpl.diff.model.label.window";

    @XmlAttribute(name = "name")
    private String m_internalName;

    @XmlElement(name = "Field")
    private List<InternalField> m_fields = new ArrayList<>();

    @XmlTransient
    private String m_windowLabel;

    @Override
    public String getInternalName()
    {
        return m_internalName;
    }

    @Override
    public Map<String, ? extends TreeItem> getChildItems()
    {
        // A new map is built on each call in file order; two fields with the same internal name
        // leave only the later one, so the map can be smaller than m_fields.
        Map<String, InternalField> children = new LinkedHashMap<>();
        for (InternalField field : m_fields)
        {
            children.put(field.getInternalName(), field);
        }
        return children;
    }

    @Override
    public String getLabel()
    {
        return Translator.defaultTranslate(3, LABEL);
    }

    @Override
    public String getName()
    {
        // Shows the raw name until injectConfigurations supplies a label.
        return (m_windowLabel == null) ? m_internalName : Translator.defaultTranslate(3, m_windowLabel);
    }

    @Override
    public String getValue()
    {
        return null;
    }

    /**
     * Gives the window and its fields the labels of the metadata definition.
     *
     * @param configuration the definition of the window
     */
    public void injectConfigurations(FieldsConfiguration configuration)
    {
        // configuration must not be null, since it is dereferenced at once.
        m_windowLabel = configuration.getLabel();
        for (InternalField field : m_fields)
        {
            // A field the definition does not list gets null and keeps showing its raw name and
            // value.
            field.injectConfiguration(configuration.getField(field.getInternalName()));
        }
    }

    @Override
    public int hashCode()
    {
        // Hashes the name and the whole field list, so list order counts and the injected label
        // does not.
        return Objects.hash(m_internalName, m_fields);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof InternalWindow))
        {
            return false;
        }
        InternalWindow other = (InternalWindow) obj;
        return Objects.equals(m_internalName, other.m_internalName) && Objects.equals(m_fields, other.m_fields);
    }
}
