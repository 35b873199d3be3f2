package css.core.screens.tools.cplconverter.component.tree;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The table of a tree: one row for each node whose parents are all expanded, the first column
 * indented by the node's depth. A row opens and closes with {@link #toggle(int)}.
 */
public abstract class TreeTableAdapter extends AbstractTableModel
{
    private static final long serialVersionUID = 1L;

    /**
     * Visible nodes in depth-first order. A node's shown descendants directly follow it, each with
     * a greater depth.
     */
    private final List<Node> m_rows = new ArrayList<>();

    /**
     * @param root the root node, shown as the first row
     */
    protected TreeTableAdapter(Node root)
    {
        m_rows.add(root);
        // The root keeps the default depth 0, so its children start at 1.
        addExpandedChildren(root, 1);
    }

    @Override
    public int getRowCount()
    {
        return m_rows.size();
    }

    /**
     * @param row a row
     * @return the depth of its node, 0 for the root
     */
    public int getDepth(int row)
    {
        return getNode(row).m_depth;
    }

    /**
     * @param row a row
     * @return true when its node has no children
     */
    public boolean isLeaf(int row)
    {
        return getNode(row).m_children.isEmpty();
    }

    /**
     * @param row a row
     * @return true when the children of its node are shown
     */
    public boolean isExpanded(int row)
    {
        return getNode(row).m_expanded;
    }

    /**
     * Shows or hides the children of a row's node.
     *
     * @param row a row
     */
    public void toggle(int row)
    {
        Node node = getNode(row);
        // A leaf cannot open, and toggling it fires no event.
        if (node.m_children.isEmpty())
        {
            return;
        }
        if (node.m_expanded)
        {
            // The descendants are the unbroken run of deeper rows. The run stops at the next row
            // of equal or lesser depth.
            int end = row + 1;
            while (end < m_rows.size() && m_rows.get(end).m_depth > node.m_depth)
            {
                end++;
            }
            // Hidden descendants keep their own expanded flags, so reopening restores the layout
            // they had before.
            m_rows.subList(row + 1, end).clear();
            node.m_expanded = false;
        }
        else
        {
            node.m_expanded = true;
            int size = m_rows.size();
            // The tail is copied because a subList is only a view. The children are appended at
            // the end, then the tail goes back after them.
            List<Node> tail = new ArrayList<>(m_rows.subList(row + 1, size));
            m_rows.subList(row + 1, size).clear();
            addExpandedChildren(node, node.m_depth + 1);
            m_rows.addAll(tail);
        }
        // The whole table is redrawn because the row count changed.
        fireTableDataChanged();
    }

    /**
     * @param row a row
     * @return its node
     */
    protected Node getNode(int row)
    {
        return m_rows.get(row);
    }

    private void addExpandedChildren(Node node, int depth)
    {
        // A closed node adds none of its descendants.
        if (!node.m_expanded)
        {
            return;
        }
        for (Node child : node.m_children)
        {
            // The depth is set each time a node is shown, from its place under the parent.
            child.m_depth = depth;
            m_rows.add(child);
            addExpandedChildren(child, depth + 1);
        }
    }

    /**
     * A node of the tree, holding the object its row shows.
     */
    public static class Node
    {
        private final Object m_userObject;
        private final List<Node> m_children = new ArrayList<>();
        private boolean m_expanded;
        private int m_depth;

        /**
         * @param userObject what the row shows
         * @param expanded true when its children are shown at first
         */
        public Node(Object userObject, boolean expanded)
        {
            m_userObject = userObject;
            m_expanded = expanded;
        }

        public Object getUserObject()
        {
            return m_userObject;
        }

        public void add(Node child)
        {
            m_children.add(child);
        }
    }
}
