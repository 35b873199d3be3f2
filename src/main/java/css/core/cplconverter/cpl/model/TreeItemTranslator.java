package css.core.cplconverter.cpl.model;

/**
 * Replaces the item of one window by a decoded view of it (named in model.properties; made with
 * its no-argument constructor).
 */
public interface TreeItemTranslator
{
    /**
     * @param item the item as read from the codeplug
     * @return the item to show
     */
    TreeItem translate(TreeItem item);
}
