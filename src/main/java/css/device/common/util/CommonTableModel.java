/*
 * A table model whose cells can never be edited through the table, whatever the row or column.
 */
package css.device.common.util;

import javax.swing.table.DefaultTableModel;

/*******************************************************************************
 *
 * 
 * 
 * Class to make the table columns not editable 
 * 
 *
 *******************************************************************************
 */

public class CommonTableModel extends DefaultTableModel
{

	/**
	 * Refuses editing of every cell; the model's data can still be changed in code.
	 */
	public boolean isCellEditable(int rowIndex, int colIndex)
	{
	    return false;
	}       
}
