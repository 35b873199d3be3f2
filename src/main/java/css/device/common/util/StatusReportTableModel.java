package css.device.common.util;

import css.core.util.CssConstants;
import css.core.util.CssLogger;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Read-only model over a column-name array and row-major data, [row][column]. A null array counts
 * as zero columns or rows.
 */
public class StatusReportTableModel extends AbstractTableModel implements
		CssConstants {
	private static final long serialVersionUID = -8029615363526888337L;
	/** TAB_ColumnName data */
	String m_tabColumnNames[] = null;
	/** TAB data */
	Object[][] m_tabData = null;
	// ****************************************************************************
	// Data
	// ****************************************************************************
	String m_sHeaderInfo; // Header information
	private static final CssLogger LOG = CssLogger
			.getCssLogger(StatusReportTableModel.class);

	/**
	 * Default constructor.
	 */
	public StatusReportTableModel() {
		LOG.enter("StatusReportTableModel");
		LOG.exit("StatusReportTableModel");
	}

	/**
	 * Constructor.
	 * 
	 * @param pV_TabColumnNames
	 *            table column names.
	 * @param pV_TabData
	 *            array that contains the table data.
	 */
	public StatusReportTableModel(String[] pV_TabColumnNames, Object[][] pV_TabData) {
		LOG.enter("StatusReportTableModel", new Object[] { pV_TabColumnNames, pV_TabData });
		m_tabColumnNames = pV_TabColumnNames;
		m_tabData = pV_TabData;
		LOG.exit("StatusReportTableModel");
	}

	/**
	 * Gives the number of column on the TableModel.
	 * 
	 * @return number of columns
	 */
	public int getColumnCount() {
		int iNumberOfColumns = 0;
		if (null != m_tabColumnNames)
			iNumberOfColumns = m_tabColumnNames.length;
		return iNumberOfColumns;
	}

	/**
	 * Gives the number of rows on the TableModel.
	 * 
	 * @return number of rows
	 */
	public int getRowCount() {
		// Rows can hold fewer cells than there are columns; getValueAt returns null for the
		// missing ones.
		int iNumberOfRows = 0;
		if (null != m_tabData)
			iNumberOfRows = m_tabData.length;
		return iNumberOfRows;
	}

	/**
	 * Gives the value at the cell passed in the parameters.
	 * 
	 * @return value at the cell
	 */
	public Object getValueAt(int row, int column) {
		Object oResetValue = null;

		// Chek if null DataArray and the row array
		if (null != m_tabData && row < m_tabData.length) {
			Object[] rowValues = m_tabData[row];

			// Chek if null row array and the column array
			if (null != rowValues && column < rowValues.length) {
				oResetValue = rowValues[column];
			}
		}
		return oResetValue;
	}

	/**
	 * Return the name of the given column.
	 * 
	 * @return column name, or null if out of range.
	 */
	public String getColumnName(int p_iColumn) {
		String sRet = null;

		// Chek if null ColumnNameArray and if p_iColumn is out of bound
		if (null != m_tabColumnNames && p_iColumn < m_tabColumnNames.length) {
			sRet = m_tabColumnNames[p_iColumn];
		}
		return sRet;
	}

	/**
	 * Return the column names array.
	 * 
	 * @return String array of column names.
	 */
	public String[] getColumsArray() {
		return m_tabColumnNames;
	}

	/**
	 * Get the class of the cells at the columns position passed in parameter.
	 */
	public Class getColumnClass(int c) {
		// The class of the value in row 0 stands for the whole column.
		Object oValue = getValueAt(0, c);

		// No data (e.g. a cleared table): fall back to Object
		if (null == oValue) {
			return Object.class;
		}
		return oValue.getClass();

	}

	/**
	 * Returns false regardless of parameter values so that the table render is
	 * not editable.
	 */
	public boolean isCellEditable(int row, int column) {
		return false;
	}

	/**
	 * Set the new value in the cell.
	 */
	public void setValueAt(Object value, int row, int col) {
		// Set value in array
		m_tabData[row][col] = value;

		// Trigr the event
		fireTableCellUpdated(row, col);
	}

	/**
	 * Clear the table of all its values, but not its header.
	 * 
	 * @see TableModel
	 * @param p_oTable
	 *            TableModel table cleared.
	 * @return StatusReportTableModelModel handle that is cleared.
	 */
	public static StatusReportTableModel clearTable(StatusReportTableModel p_oTable) {
		StatusReportTableModel oRet = null;
		LOG.enter("ClearTable", new Object[] { p_oTable });
		LOG.exit("ClearTable");

		// Returns a new model that shares the column-name array and has no rows. p_oTable itself
		// is left unchanged and must not be null, and callers must install the returned model.
		oRet = new StatusReportTableModel(p_oTable.getColumsArray(), null);

		return oRet;
	}

	/**
	 * Sets the header information.
	 * 
	 * @param p_sInfo
	 */
	public void setHeaderInfo(String p_sInfo) {
		LOG.enter("setHeaderInfo", new Object[] { p_sInfo });
		m_sHeaderInfo = p_sInfo;
		LOG.exit("setHeaderInfo");
	}

	/**
	 * This function returns header information.
	 * 
	 * @return header information.
	 */
	public String getHeaderInfo() {
		LOG.enter("getHeaderInfo");
		LOG.exit("getHeaderInfo", m_sHeaderInfo);
		return m_sHeaderInfo;
	}

	/**
	 * This function sets the Table using a vector of columns information. It
	 * first sets the header columns and then th data.
	 * 
	 * @param colInfos
	 *            the Vector that contains the ErrorLogsColInfo.
	 */
	public static StatusReportTableModel setTableNewValues(Vector colInfos) {
		// Each vector element is one column. For example, 2 columns of 3 values give
		// arrValues[3][2]. A null or empty vector gives an empty model rather than null.
		LOG.enter("setTableNewValues", new Object[] { colInfos });
		StatusReportTableModel oRet = null;
		ErrorLogsColInfo oColumnInfo = null;
		String[] arColumnIdentifiers = null;
		Object[][] arrValues = null;

		try {
			// Test if null or empty vector
			if (null != colInfos && colInfos.size() > 0) {
				arColumnIdentifiers = new String[colInfos.size()];
	
				// Get the data for each column.
				Iterator eColIterator = colInfos.listIterator();
	
				// Set the table header column given the keys (column names) and
				// Build the column values array for the table
				int iColIndex = 0; // column index
	
				while (eColIterator.hasNext()) {
					oColumnInfo = (ErrorLogsColInfo) eColIterator.next();
					// Set Column name
					arColumnIdentifiers[iColIndex] = Translater.translateString(oColumnInfo.getColName());
					// Set Column Values
					Vector colValues = oColumnInfo.getColValues();
					Iterator eValuesIterator = colValues.listIterator();
					int nRowIndex = 0; // row index
	
					// Allocate the array once we know how many rows there are
					if (iColIndex == 0)
						arrValues = new Object[colValues.size()][colInfos.size()];
	
					while (eValuesIterator.hasNext()) {
						// epochTime values are parsed as hex; other values only have underscores
						// turned into spaces. A null type or value throws and ends in a null
						// result.
						if (oColumnInfo.getColType().equals("epochTime")) {
							arrValues[nRowIndex][iColIndex] = Translater.translateToEpochTime((String) eValuesIterator.next());
						} else {
							arrValues[nRowIndex][iColIndex] = Translater.translateString((String) eValuesIterator.next());
						}
						nRowIndex++; // increment row index
					}
					iColIndex++; // increment col index
				}
	
				// Set the table with the new header and the values.
				oRet = new StatusReportTableModel(arColumnIdentifiers, arrValues);
			}
			else {
				LOG.trace("setTableNewValues - data is empty");
				oRet = new StatusReportTableModel(null, null);
				
			}
		} catch (Exception e) {
			// Any failure logs the exception and returns null, not an empty model.
			LOG.error("setTableNewValues - unexpected excepion was thrown", e);
		}

		LOG.exit("setTableNewValues", oRet);
		return oRet;
	}

}
