package css.core.screens.tools.cplconverter.util;

import css.core.screens.tools.cplconverter.component.tree.TreeTableAdapter;

/**
 * Told how a codeplug comparison ended.
 */
public interface DrawerListener
{
    /**
     * @param errorMessage the translated text of the failure
     */
    void actionFailed(String errorMessage);

    /**
     * @param adapter the table of the comparison, null when nothing was compared
     */
    void actionDone(TreeTableAdapter adapter);
}
