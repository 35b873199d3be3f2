/*
 * Gives every tree item a structural comparison and a depth-first search. Both are built only on
 * the TreeItem getters, so subclasses supply just the name, value and children. Both methods
 * recurse through getChildItems.
 */
package css.core.cplconverter.cpl.model;

import java.util.Map;

import javax.xml.bind.annotation.XmlTransient;

/**
 * The comparison and the search of tree items, done over their children.
 */
@XmlTransient
public abstract class TreeItemImpl implements TreeItem
{
    @Override
    public boolean isTheSameAs(TreeItem other)
    {
        if (this == other)
        {
            return true;
        }
        // Name and value are checked before any children; labels and shown names are never
        // compared.
        if (other == null || !same(getInternalName(), other.getInternalName())
            || !same(getValue(), other.getValue()))
        {
            return false;
        }
        Map<String, ? extends TreeItem> children = getChildItems();
        Map<String, ? extends TreeItem> otherChildren = other.getChildItems();
        // A null child map matches only another null map; null against an empty map counts as
        // different.
        if (children == null || otherChildren == null)
        {
            return children == otherChildren;
        }
        if (children.size() != otherChildren.size())
        {
            return false;
        }
        // Children are matched by key, not by order; with equal sizes, a key missing on the other
        // side yields null, which isTheSameAs rejects.
        for (Map.Entry<String, ? extends TreeItem> entry : children.entrySet())
        {
            if (!entry.getValue().isTheSameAs(otherChildren.get(entry.getKey())))
            {
                return false;
            }
        }
        return true;
    }

    @Override
    public TreeItem find(String itemId)
    {
        if (itemId == null)
        {
            return null;
        }
        // Pre-order search: this item first, then each child subtree in map order; the first match
        // wins.
        if (itemId.equals(getInternalName()))
        {
            return this;
        }
        Map<String, ? extends TreeItem> children = getChildItems();
        if (children != null)
        {
            for (TreeItem child : children.values())
            {
                TreeItem found = child.find(itemId);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Two nulls count as equal.
     */
    private static boolean same(String a, String b)
    {
        return (a == null) ? (b == null) : a.equals(b);
    }
}
