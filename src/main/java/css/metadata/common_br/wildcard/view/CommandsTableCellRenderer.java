/*
 * Renders a three-column commands table: column 0 always on a grey background, column 2 grey when
 * the model reports the cell not editable and white otherwise, and column 1 white with black text
 * except in the last row, which shows an italic grey prompt to add a command.
 */
package css.metadata.common_br.wildcard.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class CommandsTableCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = -4263633529380360333L;

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        // The superclass call sets the text through setValue and restores the table's font for
        // each cell, so the italic prompt font stays on the last row; the changes below apply on
        // top of it.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        boolean isEnabled = table.getModel().isCellEditable(row, column);
        Color disabledForeground = Color.gray;
        Color disabledBackground = new Color(230, 230, 230);
        Color enabledBackground = Color.white;
        
        if (column == 2){
            if (!isEnabled){
                this.setBackground(disabledBackground);
            } else {
                this.setBackground(enabledBackground);
                this.setForeground(Color.black);
            }
        }

        if (column == 1){
            if (row==table.getModel().getRowCount()-1) {
                this.setBackground(enabledBackground);
                this.setForeground(disabledForeground);
                this.setFont(new Font(null, Font.ITALIC, 11));
                // Replaces whatever value the last row's column 1 holds, so that row always reads
                // as the prompt.
                this.setText("Click to add a new command...");
            } else {
                this.setBackground(enabledBackground);
                this.setForeground(Color.black);
            }
        }

        if (column == 0){
            this.setBackground(disabledBackground);
        }
        
        return this;

    }

    @Override
    public void setValue(Object value) {
        // An ImageIcon value is shown as an icon with no text; any other value as text.
        if (value instanceof ImageIcon){
            setText("");
            setIcon((ImageIcon) value);
        }
        else {
            // The icon is cleared because one renderer paints every cell and an earlier cell may
            // have set one; null shows as empty text and other values get one leading space.
            setIcon(null);
            setText(value == null ? "" : " " + value);
        }
    }

}
