/*
 * Defines the fixed binary groups: each carries a group id, GUI text, a serialization id, the aux
 * slot numbers it covers and the hardware type of those slots. The slot type's output flag decides
 * whether a group is an input or output group, while NULL_GRP, with no slots, counts as both.
 * Input and output constants reuse ids 1 to 6, so lookups by serialization id must first filter by
 * direction.
 */
package css.metadata.convbr.wildcard.adapter.binarygrp;

public enum BinaryGroups
{
	/**
	 * Serialization id 0 lets a grouped item encode no group; the decoders' loops over values()
	 * reach it first because it is declared first.
	 */
	NULL_GRP(0, "NONE", 0, new int[] { }, AuxSlotHwTypes.NULL_DEVICE),		//-- default entity: no slots, no serialization, default null hw device
	INPUT1_GRP(1, "Inputs 1-4 (transistors)", 1, new int[] { 1,2,3,4 }, AuxSlotHwTypes.TRANSISTOR_INPUT),
	INPUT2_GRP(2, "Inputs 1-3 (transistors)", 2, new int[] { 1,2,3 }, AuxSlotHwTypes.TRANSISTOR_INPUT),
	INPUT3_GRP(3, "Inputs 1,2 (transistors)", 3, new int[] { 1,2 }, AuxSlotHwTypes.TRANSISTOR_INPUT),
	INPUT4_GRP(4, "Inputs 9-12 (optocouplers)", 4, new int[] { 9,10,11,12 }, AuxSlotHwTypes.OPTOCOUPLER),
	INPUT5_GRP(5, "Inputs 9-11 (optocouplers)", 5, new int[] { 9,10,11 }, AuxSlotHwTypes.OPTOCOUPLER),
	INPUT6_GRP(6, "Inputs 9,10 (optocouplers)", 6, new int[] { 9,10 }, AuxSlotHwTypes.OPTOCOUPLER),
	
	// Output Groups
	OUTPUT1_GRP(1, "Outputs 1-4 (transistors)", 1, new int[] { 1,2,3,4 }, AuxSlotHwTypes.TRANSISTOR_OUTPUT),
	OUTPUT2_GRP(2, "Outputs 1-3 (transistors)", 2, new int[] { 1,2,3 }, AuxSlotHwTypes.TRANSISTOR_OUTPUT),
	OUTPUT3_GRP(3, "Outputs 1,2 (transistors)", 3, new int[] { 1,2 }, AuxSlotHwTypes.TRANSISTOR_OUTPUT),
	OUTPUT4_GRP(4, "Outputs 7-10 (relays)", 4, new int[] { 7,8,9,10 }, AuxSlotHwTypes.RELAY),
	OUTPUT5_GRP(5, "Outputs 7-9 (relays)", 5, new int[] { 7,8,9 }, AuxSlotHwTypes.RELAY),
	OUTPUT6_GRP(6, "Outputs 7,8 (relays)", 6, new int[] { 7,8 }, AuxSlotHwTypes.RELAY),
	OUTPUT7_GRP(7, "Outputs 5,6,11,12 (transistors)", 7, new int[] { 5,6,11,12 }, AuxSlotHwTypes.TRANSISTOR_OUTPUT),
	OUTPUT8_GRP(8, "Outputs 5,6,11 (transistors)", 8, new int[] { 5,6,11 }, AuxSlotHwTypes.TRANSISTOR_OUTPUT),
	/**
	 * The largest serialization id here is 9, which fits the 4-bit group field of the item codes.
	 */
	OUTPUT9_GRP(9, "Outputs 5,6 (transistors)", 9, new int[] { 5,6 }, AuxSlotHwTypes.TRANSISTOR_OUTPUT);
	
	private int m_nSerializationId;
	private int[] m_auxSlotIds;
	private final String m_sGuiText;
	private int m_nGroupId;
	private AuxSlotHwTypes m_slotType;

	
	public boolean isOutputGroup()
	{		
		return isNullGroup() || m_slotType.isOutputAux();
	}

	public int getGroupId()
	{
		return m_nGroupId;
	}

	public boolean isInputGroup()
	{
		return isNullGroup() || (false == m_slotType.isOutputAux());
	}

	public boolean isNullGroup()
	{
		boolean result = false;
		if(this == NULL_GRP)
		{
			result = true;
		}
		
		return result;
	}
	
	private BinaryGroups(int nGroupId, String sGuiText, int nSerializationId, int[] auxSlotIds, AuxSlotHwTypes slotType)
	{
		m_nGroupId = nGroupId;
		m_sGuiText = sGuiText;
		m_nSerializationId = nSerializationId;
		m_auxSlotIds = auxSlotIds;
		m_slotType = slotType;
	}
	
	public int getSerializationId()
	{
		return m_nSerializationId;
	}
	
	/**
	 * Returns the array held by the constant itself, shared by every caller.
	 */
	public int[] getAuxSlotIds()
	{
		return m_auxSlotIds;
	}
	
	public AuxSlotHwTypes getSlotHwType()
	{
		return m_slotType;
	}
	
	@Override
	public String toString()
	{
		return m_sGuiText;
	}
}
