/*
 * Wraps one condition type at a fixed condition position of a WildCardTable as a selectable list
 * item. Selecting it writes the condition code into the table at that position. refreshIndicators
 * then compares that position with the table's reference table to flag a change. The item carries
 * no numeric value, so its value methods return fixed zeros or false.
 */
package css.metadata.convbr.wildcard.model;

import css.metadata.convbr.wildcard.adapter.IListItem;

public class ConditionItem implements IListItem {

	private ConditionType m_oConditionType;
	private WildCardTable m_oTable;
	private int m_nConditionPosIndex;
	
	private int m_iItemInd = 0;

	public ConditionItem(ConditionType oConditionType, WildCardTable oTable, int nConditionPosIndex) {
		m_oConditionType = oConditionType;
		m_oTable = oTable;
		m_nConditionPosIndex = nConditionPosIndex;
	}
	
	@Override
	public String toString() {
		return m_oConditionType.getName();
	}

	@Override
	public int getValue() {
		return 0;
	}

	@Override
	public boolean hasValue() {
		return false;
	}

	@Override
	public boolean isExpanded() {
		return false;
	}

    /**
     * Writes the code before refreshing so that the indicator compares the newly selected code
     * with the reference table.
     */
    public void processItemSelection() {
		m_oTable.setCondition(m_nConditionPosIndex, m_oConditionType.getCode());
		refreshIndicators();
    }

	@Override
	public void refreshIndicators() {
		// Cleared first so that an item whose code matches the reference again loses its flag.
		m_iItemInd = 0;
		WildCardTable refTable = m_oTable.getRefTable();
		byte refTableCondCode = refTable.getCondition(m_nConditionPosIndex);
		byte origTableCondCode = m_oTable.getCondition(m_nConditionPosIndex);
		// indicator 1 marks a condition differing from the reference table
		if(refTableCondCode != origTableCondCode) { 
			m_iItemInd = 1;
		}
	}

	@Override
	public void setValue(int value) {
	}

	@Override
	public int getPositionIndex() {
		return m_nConditionPosIndex;
	}

	@Override
	public void setPositionIndex(int index) {
		m_nConditionPosIndex = index;
	}

	/**
	 * Compares tables by reference, so equal items must belong to the same WildCardTable instance
	 * as well as share position, code and name.
	 */
	public boolean equals(Object o) {
		boolean result = false;
		if( o instanceof ConditionItem ) {
			ConditionItem item = (ConditionItem) o;
			if(getPositionIndex() == item.getPositionIndex() 
					&& m_oConditionType.getCode() == item.m_oConditionType.getCode() 
					&& m_oConditionType.getName().equals(item.m_oConditionType.getName())
					&& m_oTable == item.m_oTable) {
				result = true;
			}
		}
		return result;
	}

	public IListItem copyOfItem() {
		return null;
	}
	/**
	 * Orders items alphabetically by display name, which for this class is the condition type's
	 * name.
	 */
	public int compareTo(IListItem anotherItem) {
		String anotherName = anotherItem.toString();
		return toString().compareTo( anotherName );
	}

	public int getItemIndicator() {
		return m_iItemInd;
	}

	public int getValueIndicator() {
		return 0;
	}

	public int getMaxValue() {
		return 0;
	}

	public int getMinValue() {
		return 0;
	}

	public boolean isHexValue() {
		return false;
	}
}
