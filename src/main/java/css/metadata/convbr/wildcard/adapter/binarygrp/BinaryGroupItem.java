/*
 * Pairs a binary group with a channel entity and answers slot questions against the group's aux
 * slot list. The static factory picks the input or output subclass, whose codes pack entity and
 * group ids into one int, and the default hardware tables map 1-based slot numbers to device
 * types.
 */
package css.metadata.convbr.wildcard.adapter.binarygrp;

public abstract class BinaryGroupItem
{
	private final BinaryGroupEntities m_entityType;
	private final BinaryGroups m_binaryGrp;
	
	/**
	 * Output groups need an output entity; otherwise an input group becomes an INPUT_CHANNEL item
	 * whatever entity was passed. NULL_GRP counts as both, so with an output entity it gives an
	 * output item. OUTPUT4_GRP with INPUT_CHANNEL returns null.
	 */
	public static BinaryGroupItem createItem(BinaryGroups binaryGrp, BinaryGroupEntities entityType)
	{
		//-- only for a proper combination of entity/grp type a GroupItem can be created
		BinaryGroupItem item = null;
		if( (binaryGrp.isOutputGroup()) && (entityType.isOutputEntity()) )
		{
			item = OutputGroupItem.createItem(binaryGrp, entityType);
		}
		else if(binaryGrp.isInputGroup())
		{
			item = InputGroupItem.createItem(binaryGrp);
		}
		return item;
	}
 
	/**
	 * Two groups overlap when they share any aux slot; NULL_GRP has no slots, so it overlaps
	 * nothing.
	 */
	public boolean isOverlapping(BinaryGroupItem groupItem)
	{
		boolean isOverlapping = false;
		int[] usedAuxSlots = m_binaryGrp.getAuxSlotIds();
		for (int i = 0; i < usedAuxSlots.length; i++)
		{
			if(groupItem.hasAuxSlot(usedAuxSlots[i]))
			{
				isOverlapping = true;
				break;
			}
		}
		return isOverlapping;
	}

	public boolean hasAuxSlot(int usedAuxSlot)
	{
		boolean auxSlotFound = false;
		int[] usedAuxSlots = m_binaryGrp.getAuxSlotIds();
		for (int i = 0; i < usedAuxSlots.length; i++)
		{
			if(usedAuxSlots[i] == usedAuxSlot)
			{
				auxSlotFound = true; 
			}
		}
		return auxSlotFound;
	}

	BinaryGroupItem(BinaryGroups binaryGrp, BinaryGroupEntities entityType)
	{
		m_binaryGrp = binaryGrp;
		m_entityType = entityType;
	}

	public abstract int getSerializationCode();

	public BinaryGroupEntities getEntityType()
	{
		return m_entityType;
	}
	
	public BinaryGroups getBinaryGroupType()
	{
		return m_binaryGrp;
	}
	
	/**
	 * The bit is the slot's index in the group's list: slot 11 in OUTPUT7_GRP, with slots
	 * 5,6,11,12, gives Group 7 - BIT 2. A slot not in the group leaves the bit at 0.
	 */
	public String getGroupDefinition(int auxSlotId)
	{
		//-- the bit is the position of the aux slot inside the group
		int auxSlotInG = 0;
		int[] usedAuxSlots = m_binaryGrp.getAuxSlotIds();
		if(null != usedAuxSlots)
		{
			for (int i = 0; i < usedAuxSlots.length; i++)
			{
				if(usedAuxSlots[i] == auxSlotId)
				{
					auxSlotInG = i; 
				}
			}			
		}
		
		int bit = auxSlotInG;
		return "Group " + String.valueOf(m_binaryGrp.getGroupId()) + " - BIT " + bit;
	}
	
	@Override
	public String toString()
	{
		String GroupName;
		if(false == m_binaryGrp.isNullGroup())
		{
			GroupName = "Group " + String.valueOf(m_binaryGrp.getGroupId()) + ": " + m_binaryGrp.toString();
		}
		else
		{
			GroupName =  m_binaryGrp.toString();
		}
        return GroupName;			
	}
	
	@Override
	public boolean equals(Object obj)
	{
		boolean result = false;
		if((obj != null) && (obj instanceof BinaryGroupItem))
		{
			BinaryGroupItem comparedItem = (BinaryGroupItem)obj;
			if( (getBinaryGroupType() == comparedItem.getBinaryGroupType()) &&
					(getEntityType() == comparedItem.getEntityType()) )
			{
				result = true;
			}
		}
		return result;
	}
	
	public static AuxSlotHwTypes getDefaultAuxSlotHwType(int auxSlotId, boolean isOutputEntity)
	{
		AuxSlotHwTypes hwSlotType = AuxSlotHwTypes.NULL_DEVICE;
		AuxSlotHwTypes[] aDefaultTable;
		if(isOutputEntity)
		{
			aDefaultTable = OutputGroupItem.DEFAULT_HW_TYPES;
		}
		else
		{
			aDefaultTable = InputGroupItem.DEFAULT_HW_TYPES;
		}
		
		// Slot numbers are 1-based: output slot 7 reads index 6, RELAY, and input slot 9 gives
		// OPTOCOUPLER; anything outside 1 to 12 yields NULL_DEVICE.
		if( (1 <= auxSlotId ) && (auxSlotId <= aDefaultTable.length) )
		{
			hwSlotType = aDefaultTable[auxSlotId - 1];
		}
		
		return hwSlotType;
	}
	
}
