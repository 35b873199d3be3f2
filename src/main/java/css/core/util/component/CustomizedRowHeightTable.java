package css.core.util.component;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import css.core.util.CssLogger;

/**
 * A table whose rows grow to the height their cells need (e.g. wrapped text of a
 * {@link MultiLineTextRenderer}) and that can show a cell's whole text as its tool tip.
 */
public class CustomizedRowHeightTable extends JTable
{
    private static final long serialVersionUID = 1L;
    private static final CssLogger LOG = CssLogger.getCssLogger(CustomizedRowHeightTable.class);

    private boolean m_showCellToolTip = false;

    /**
     * @param model the model of the table
     */
    public CustomizedRowHeightTable(DefaultTableModel model)
    {
        super(model);
        LOG.enter("CustomizedRowHeightTable");
        LOG.exit("CustomizedRowHeightTable");
    }

    /**
     * @param show true to show the text of the cell under the mouse as its tool tip
     */
    public void setShowCellToolTip(boolean show)
    {
        m_showCellToolTip = show;
        if (show)
        {
            // A tip text has to be set to register the table with the ToolTipManager, which then
            // asks getToolTipText(MouseEvent) for each cell.
            setToolTipText("");
        }
    }

    /**
     * Prepares the renderer of a cell and lets its row grow to the renderer's height.
     */
    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
    {
        Component component = super.prepareRenderer(renderer, row, column);
        int height = component.getPreferredSize().height;
        // Rows only grow: a row stays at the tallest height any of its cells needed, also when
        // that text later gets shorter.
        if (height > getRowHeight(row))
        {
            setRowHeight(row, height);
        }
        return component;
    }

    @Override
    public String getToolTipText(MouseEvent event)
    {
        if (!m_showCellToolTip)
        {
            return super.getToolTipText(event);
        }
        int row = rowAtPoint(event.getPoint());
        int column = columnAtPoint(event.getPoint());
        if (row < 0 || column < 0)
        {
            // A point outside every cell shows no tooltip.
            return null;
        }
        Object value = getValueAt(row, column);
        String text = (value == null) ? "" : value.toString();
        // A null or empty cell shows no tooltip, because null hides it.
        return text.isEmpty() ? null : text;
    }
}
