/*
 * Holds one error-log column: its name, its declared type, the XML attribute type of that
 * declaration, and its values. setColInfo sets the three descriptors together, and addColValue
 * appends values in the order the rows arrive.
 */
package css.device.common.util;

import css.core.util.CssConstants;

import java.util.Vector;

import pnm.util.Audit;

/*******************************************************************************
 *
 * 
 * 
 * Class for the Error Log Columns Info 
 * 
 * 
 *******************************************************************************
 */

public class ErrorLogsColInfo implements CssConstants
{
	String m_colName;
	String m_colType;
	String m_colXmlType;
	/**
	 * Row values for this column, in arrival order. Duplicates and empty strings are kept.
	 */
	Vector m_colValues = new Vector();
	
	public ErrorLogsColInfo()
	{
		
	}
	
	public void setColInfo(String g_colName, String g_colType, String g_colXmlType)
	{
		Audit.audit(1009, toString(), "Enter setColInfo: g_colName :" + g_colName +
				" g_colType :" + g_colType +
				" g_colXmlType :" + g_colXmlType);
		m_colName = g_colName;
		m_colType = g_colType;
		m_colXmlType = g_colXmlType;
		Audit.audit(1010, toString(), "Exit setColInfo:");
	}
	
	public void addColValue(String g_data)
	{
		m_colValues.addElement(g_data);
	}
	
	/**
	 * Returns the live vector, not a copy, so callers see later additions, and their own changes
	 * alter this column.
	 */
	public Vector getColValues()
	{
		return m_colValues;
	}
	
	public String getColType()
	{
		return m_colType;
	}
	
	public String getColXmlType()
	{
		return m_colXmlType;
	}
	
	public String getColName()
	{
		return m_colName;
	}
}
