package css.core.cplconverter.cpl.model.translator;

import css.core.cplconverter.cpl.model.TreeItem;

/**
 * A fixed part of a translated tree that makes its tree item from the translator's context.
 *
 * @param <C> the context
 * @param <T> the tree item made
 */
public interface SkeletonItem<C, T extends TreeItem>
{
    /**
     * @param parent the item being translated
     * @param context the translator
     * @return the tree item of this part
     */
    T convert(TreeItem parent, C context);

    /**
     * @return the internal name of the item made
     */
    String getIndex();
}
