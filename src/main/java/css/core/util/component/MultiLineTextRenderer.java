package css.core.util.component;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Renders a table cell as text wrapped over as many lines as the column width needs; with a
 * {@link CustomizedRowHeightTable} the row grows to show them all.
 */
public class MultiLineTextRenderer extends JTextArea implements TableCellRenderer
{
    private static final long serialVersionUID = 1L;

    public MultiLineTextRenderer()
    {
        setLineWrap(true);
        setWrapStyleWord(true);
        // Opaque, so the background set for a selected cell is painted.
        setOpaque(true);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                   boolean hasFocus, int row, int column)
    {
        // One renderer paints every cell, so each call sets colours, font, border and text again;
        // otherwise a cell would take those of the cell painted before it.
        setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        setFont(table.getFont());
        setBorder(hasFocus ? UIManager.getBorder("Table.focusCellHighlightBorder") : null);
        // A null value shows as an empty cell.
        setText((value == null) ? "" : value.toString());
        // the width of the column decides how many lines the text takes
        setSize(table.getColumnModel().getColumn(column).getWidth(), Short.MAX_VALUE);
        return this;
    }
}
