/*
 * Holds a tree item's internal name, label, name, value and children in plain fields. The setters
 * fill these fields, and the TreeItem getters return them in place of what TreeItemImpl would
 * give. Fields that are never set stay null, except the children.
 */
package css.metadata.common_br.wildcard.adapter;

import css.core.cplconverter.cpl.model.TreeItem;
import css.core.cplconverter.cpl.model.TreeItemImpl;

import java.util.Collections;
import java.util.Map;

/**
 * An item of the decoded wildcard part of a codeplug tree (a tab, a table, a state, a command):
 * set by the wildcard adapter's skeleton items.
 */
public class WildCardTreeItem extends TreeItemImpl
{
    private String m_internalName;
    private String m_label;
    private String m_name;
    private String m_value;
    /**
     * Starts as the immutable empty map, so an item with no children set yields an empty map
     * rather than null. setChilds stores the given map itself.
     */
    private Map<String, TreeItem> m_childs = Collections.emptyMap();

    public void setInternalName(String internalName)
    {
        m_internalName = internalName;
    }

    public void setLabel(String label)
    {
        m_label = label;
    }

    public void setName(String name)
    {
        m_name = name;
    }

    public void setValue(String value)
    {
        m_value = value;
    }

    public void setChilds(Map<String, TreeItem> childs)
    {
        m_childs = childs;
    }

    @Override
    public String getInternalName()
    {
        return m_internalName;
    }

    @Override
    public Map<String, ? extends TreeItem> getChildItems()
    {
        return m_childs;
    }

    @Override
    public String getLabel()
    {
        return m_label;
    }

    @Override
    public String getName()
    {
        return m_name;
    }

    @Override
    public String getValue()
    {
        return m_value;
    }
}
