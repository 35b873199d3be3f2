/*
 * Encodes and decodes an input group item as one int: entity id in bits 10-11, group serialization
 * id in bits 6-9, other bits zero. A zero code means an ungrouped input and decodes to null.
 */
package css.metadata.convbr.wildcard.adapter.binarygrp;

public class InputGroupItem extends BinaryGroupItem
{
	private static final int INPUT_ENTITY_ID_BIT_OFFSET = 10;
	private static final int INPUT_BINARY_GRP_BIT_OFFSET = 6;
	/**
	 * The masks come to 0xC00 for the entity field and 0x3C0 for the group field.
	 */
	private static final int INPUT_ENTITY_ID_MASK = 0x03 << INPUT_ENTITY_ID_BIT_OFFSET;
	private static final int INPUT_BINARY_GRP_MASK = 0x0F << INPUT_BINARY_GRP_BIT_OFFSET;
	public static final int TOTAL_INPUTS_COUNT = 12;
	public static final int UNGROUPPED_INPUT_SERIAL_CODE = 0;
	
	//-- default hw types for input aux slot
	static final AuxSlotHwTypes[] DEFAULT_HW_TYPES =
	{
		AuxSlotHwTypes.TRANSISTOR_INPUT,
		AuxSlotHwTypes.TRANSISTOR_INPUT,
		AuxSlotHwTypes.TRANSISTOR_INPUT,
		AuxSlotHwTypes.TRANSISTOR_INPUT,	
		AuxSlotHwTypes.TRANSISTOR_INPUT,
		AuxSlotHwTypes.TRANSISTOR_INPUT,
		AuxSlotHwTypes.TRANSISTOR_INPUT,
		AuxSlotHwTypes.TRANSISTOR_INPUT,

		AuxSlotHwTypes.OPTOCOUPLER,
		AuxSlotHwTypes.OPTOCOUPLER,
		AuxSlotHwTypes.OPTOCOUPLER,		
		AuxSlotHwTypes.OPTOCOUPLER
	};
	
	public static InputGroupItem createItem(BinaryGroups binaryGrp)
	{
		//!!! only for proper grps - INPUTS !!!
		InputGroupItem item = null;
		// Output groups return null; NULL_GRP is accepted because it also counts as an input
		// group.
		if(binaryGrp.isInputGroup())
		{
			item = new InputGroupItem(binaryGrp, BinaryGroupEntities.INPUT_CHANNEL);
		}
		return item;		
	}
	
	public static int getTotalNumberOfInputs()
	{
		return TOTAL_INPUTS_COUNT;
	}

	/**
	 * Decoding 1280 (0x500): the entity bits give 1, INPUT_CHANNEL, and the group bits give 4,
	 * INPUT4_GRP. Codes with another entity id, or with a group id that has no input group such as
	 * 7, return null.
	 */
	public static InputGroupItem createItemFromSerializedSlot(int serializedDto)
	{
		//-- serialyzedDTO contains whole word serialization code for particular redundant Groups
		//-- entity id is held in bits 10-11, group id in bits 6-9
		
		InputGroupItem resultInputGrp = null;
		
		if(UNGROUPPED_INPUT_SERIAL_CODE != serializedDto)
		{
			int entityId = (serializedDto & InputGroupItem.INPUT_ENTITY_ID_MASK) >> InputGroupItem.INPUT_ENTITY_ID_BIT_OFFSET; 		
			if(BinaryGroupEntities.INPUT_CHANNEL.getSerializationId() == entityId)
			{
				int redundantGrpId = (serializedDto & InputGroupItem.INPUT_BINARY_GRP_MASK) >> InputGroupItem.INPUT_BINARY_GRP_BIT_OFFSET;
				for (BinaryGroups binGrp : BinaryGroups.values())
				{
					if( (binGrp.isInputGroup()) && (binGrp.getSerializationId() == redundantGrpId) )
					{
						// found first slave entity type instance and redundant group type instance 
						resultInputGrp = InputGroupItem.createItem(binGrp);
						break; //for loop end
					}
				}
			}
		}
		return resultInputGrp;
	}
	
	private InputGroupItem(BinaryGroups binaryGroup, BinaryGroupEntities entity)
	{
		super(binaryGroup, entity);
	}

	@Override
	public int getSerializationCode()
	{
		int serializedValue = UNGROUPPED_INPUT_SERIAL_CODE;
		int groupSerialCode = getBinaryGroupType().getSerializationId();
		// INPUT4_GRP encodes as 1<<10 | 4<<6 = 1024 + 256 = 1280; NULL_GRP gives 1024, which stays
		// nonzero, so it decodes back to NULL_GRP rather than to ungrouped.
		serializedValue |= (getEntityType().getSerializationId() << InputGroupItem.INPUT_ENTITY_ID_BIT_OFFSET) | 
				(groupSerialCode << InputGroupItem.INPUT_BINARY_GRP_BIT_OFFSET);

		return serializedValue;
	}

}
