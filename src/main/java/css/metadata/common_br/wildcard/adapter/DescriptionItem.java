/*
 * Keeps a description taken from a wildcard table when the item is built, and cuts each new
 * description to 14 characters. On processDescriptionUpdate it writes the description to the
 * table, then sets the indicator by comparing the table's description with its reference table's.
 */
package css.metadata.common_br.wildcard.adapter;

import css.metadata.common_br.wildcard.model.WildCardTable;
import css.metadata.convbr.wildcard.adapter.IListItem;

/**
 * Adapter holding an editable copy of a table description.
 * The edited description is written back to the table on update.
 */
public class DescriptionItem
{
	private WildCardTable m_table;
	private String m_description;

    private int m_iItemInd;
    
	public DescriptionItem(WildCardTable table)
	{
		m_table = table;
		m_description = table.getDescription();
	}

	public String getDescription() {
		return m_description;
	}
	public String getTableTypeGuiString() {
		return getTableTypeGuiString(m_table);
	}
	
	public static String getTableTypeGuiString(WildCardTable table)
	{
		return table.getTableType().getGuiName();
	}

	public String setDescription(String description)
	{
		m_description = trimDescription(description);
		return m_description;
	}
	
	/**
	 * A 20-character text keeps only its first 14 characters; shorter text, including the empty
	 * string, is returned as given.
	 */
	public static String trimDescription(String description)
	{
		// descriptions are limited to 14 characters
		String trimmed;
		if (description.length() <= 14)
		{
			trimmed = description;
		}
		else
		{
			trimmed = description.substring(0,14);
		}
		return trimmed;
	}

	public void processDescriptionUpdate() {
		if (m_table != null)
		{
			m_table.setDescription(m_description);
			updateIndicator();
		}
	}

	/**
	 * INDICATOR_OK marks a description that differs from the reference table's; an equal
	 * description resets the indicator to INDICATOR_EMPTY.
	 */
	private void updateIndicator()
	{
		m_iItemInd = IListItem.INDICATOR_EMPTY;
		
		if (false == m_table.getRefTable().getDescription().equals(m_table.getDescription()))
		{
			m_iItemInd = IListItem.INDICATOR_OK;
		}
	}

	public int getIndicator()
	{
		return m_iItemInd;
	}
}
