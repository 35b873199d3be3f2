package css.core.screens.tools.cplconverter.component.tree;

import css.core.cplconverter.cpl.model.ConfigWindowDataModel;
import css.core.cplconverter.cpl.model.TreeItem;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import pnm.util.Translator;

/**
 * The table of two codeplug trees side by side: the items of both merged by internal name, with
 * the value of each codeplug; an item that is not the same in both is marked different, and the
 * different items are open at first.
 */
public final class ComparedCplsTreeTableAdapter extends TreeTableAdapter
{
    private static final long serialVersionUID = 1L;

    private static final String[] COLUMN_KEYS =
    {
        "css_027.cpl.diff.table.column.item",
        "css_027.cpl.diff.table.column.compared",
        "css_027.cpl.diff.table.column.pattern",
    };

    private static final String MISSING_KEY = "css_027.cpl.diff.table.value.missing";

    private ComparedCplsTreeTableAdapter(Node root)
    {
        super(root);
    }

    /**
     * @param compared the compared codeplug
     * @param pattern the pattern codeplug
     * @return the table of their comparison
     */
    public static TreeTableAdapter create(ConfigWindowDataModel compared, ConfigWindowDataModel pattern)
    {
        // The root is always open; below it only items that differ start open.
        return new ComparedCplsTreeTableAdapter(createNode(compared, pattern, true));
    }

    /**
     * @param row a row
     * @return true when its item is not the same in both codeplugs
     */
    public boolean isDifferent(int row)
    {
        // Every node here is built by createNode, so its user object is always a ComparedItems.
        return ((ComparedItems) getNode(row).getUserObject()).m_different;
    }

    @Override
    public int getColumnCount()
    {
        return COLUMN_KEYS.length;
    }

    @Override
    public String getColumnName(int column)
    {
        return Translator.defaultTranslate(3, COLUMN_KEYS[column]);
    }

    @Override
    public Object getValueAt(int row, int column)
    {
        ComparedItems items = (ComparedItems) getNode(row).getUserObject();
        if (column == 0)
        {
            // The name comes from the compared codeplug, or from the pattern when the item exists
            // only there. Child keys come from the union of both sides, so below the root at least
            // one side is set.
            TreeItem item = (items.m_compared != null) ? items.m_compared : items.m_pattern;
            // A labelled item reads "label: name", for example "Channel: Ch1".
            return (item.getLabel() == null) ? item.getName() : item.getLabel() + ": " + item.getName();
        }
        TreeItem item = (column == 1) ? items.m_compared : items.m_pattern;
        if (item == null)
        {
            // A side without the item shows the translated missing text. A present item with a
            // null value shows an empty cell instead.
            return Translator.defaultTranslate(3, MISSING_KEY);
        }
        return (item.getValue() == null) ? "" : item.getValue();
    }

    private static Node createNode(TreeItem compared, TreeItem pattern, boolean expanded)
    {
        // An item absent from the compared codeplug always counts as different.
        boolean different = (compared == null) || !compared.isTheSameAs(pattern);
        // A different item opens its own children. It is still shown only when all its ancestors
        // are open.
        Node node = new Node(new ComparedItems(compared, pattern, different), expanded || different);
        Map<String, ? extends TreeItem> comparedChildren = children(compared);
        Map<String, ? extends TreeItem> patternChildren = children(pattern);
        // Keys keep the compared order, then add the pattern-only keys in pattern order. A key in
        // both sides appears once.
        Set<String> keys = new LinkedHashSet<>(comparedChildren.keySet());
        keys.addAll(patternChildren.keySet());
        for (String key : keys)
        {
            // The missing side passes null, which children() reads as having no children.
            node.add(createNode(comparedChildren.get(key), patternChildren.get(key), false));
        }
        return node;
    }

    private static Map<String, ? extends TreeItem> children(TreeItem item)
    {
        // A null item and a null child map both mean no children.
        Map<String, ? extends TreeItem> children = (item == null) ? null : item.getChildItems();
        return (children == null) ? Collections.<String, TreeItem>emptyMap() : children;
    }

    /**
     * The items of both codeplugs at one place of the tree (either may be missing).
     */
    private static final class ComparedItems
    {
        private final TreeItem m_compared;
        private final TreeItem m_pattern;
        private final boolean m_different;

        private ComparedItems(TreeItem compared, TreeItem pattern, boolean different)
        {
            m_compared = compared;
            m_pattern = pattern;
            m_different = different;
        }
    }
}
