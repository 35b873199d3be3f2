package css.core.cplconverter.cpl.model;

import java.util.Map;

/**
 * An item of a codeplug tree (codeplug, window, field, ...): a kind (label), a name and a value.
 */
public interface TreeItem
{
    /**
     * @return the name that keys the item among its siblings
     */
    String getInternalName();

    /**
     * @return the child items by internal name
     */
    Map<String, ? extends TreeItem> getChildItems();

    /**
     * @return the kind of item shown, or null
     */
    String getLabel();

    /**
     * @return the name shown
     */
    String getName();

    /**
     * @return the value shown, or null
     */
    String getValue();

    /**
     * @param other an item of another codeplug
     * @return true when both have the same internal name, value and children
     */
    boolean isTheSameAs(TreeItem other);

    /**
     * @param itemId an internal name
     * @return the item of this tree with that internal name, or null
     */
    TreeItem find(String itemId);
}
