/*
 * Encodes and decodes an output group item in the same layout as inputs: entity serialization id
 * in bits 10-11 and group serialization id in bits 6-9. Decoding resolves the entity first, then
 * the output group, and builds the item through createItem, so both lookups must succeed for a
 * non-null result.
 */
package css.metadata.convbr.wildcard.adapter.binarygrp;

public class OutputGroupItem extends BinaryGroupItem
{
	private static final int OUTPUT_ENTITY_ID_BIT_OFFSET = 10;
	private static final int OUTPUT_BINARY_GRP_BIT_OFFSET = 6;
	private static final int OUTPUT_ENTITY_ID_MASK = 0x03 << OUTPUT_ENTITY_ID_BIT_OFFSET;
	private static final int OUTPUT_BINARY_GRP_MASK = 0x0F << OUTPUT_BINARY_GRP_BIT_OFFSET;
	
	public static final int TOTAL_OUTPUTS_COUNT = 12;
	public static final int UNGROUPPED_OUTPUT_SERIAL_CODE = 0;

	//-- default hw types for output aux slot
	static final AuxSlotHwTypes[] DEFAULT_HW_TYPES =
	{
		AuxSlotHwTypes.TRANSISTOR_OUTPUT,
		AuxSlotHwTypes.TRANSISTOR_OUTPUT,
		AuxSlotHwTypes.TRANSISTOR_OUTPUT,
		AuxSlotHwTypes.TRANSISTOR_OUTPUT,	
		AuxSlotHwTypes.TRANSISTOR_OUTPUT,
		AuxSlotHwTypes.TRANSISTOR_OUTPUT,
		AuxSlotHwTypes.RELAY,
		AuxSlotHwTypes.RELAY,
		AuxSlotHwTypes.RELAY,		
		AuxSlotHwTypes.RELAY,		
		AuxSlotHwTypes.TRANSISTOR_OUTPUT,
		AuxSlotHwTypes.TRANSISTOR_OUTPUT
	};
	
	public static OutputGroupItem createItem(BinaryGroups binaryGrp, BinaryGroupEntities entityType)
	{
		// proper BinaryGroupItem instance only for proper entity/grp pair !!!
		OutputGroupItem item = null;
		// Either an input group other than NULL_GRP or the input entity makes the pair invalid and
		// gives null.
		if( (binaryGrp.isOutputGroup()) && (entityType.isOutputEntity()) )
		{
			item = new OutputGroupItem(binaryGrp, entityType);
		}
		return item;
	}

	public static int getTotalNumberOfOutputs()
	{
		return TOTAL_OUTPUTS_COUNT;
	}

	public static OutputGroupItem createItemFromSerializedSlot(int serializedDto)
	{
		//-- serialyzedDTO contains whole word serialization code for particular redundant slot
		//-- entity id is held in bits 10-11, group id in bits 6-9
		
		OutputGroupItem resultOutputGrp = null;
		
		if(UNGROUPPED_OUTPUT_SERIAL_CODE != serializedDto)
		{
			int entityId = (serializedDto & OutputGroupItem.OUTPUT_ENTITY_ID_MASK) >> OutputGroupItem.OUTPUT_ENTITY_ID_BIT_OFFSET; 
			BinaryGroupEntities entity = null;
			// Only output entities are searched, so id 1 resolves to OUTPUT_CHANNEL and never to
			// INPUT_CHANNEL; id 0 matches none and the result stays null.
			for(BinaryGroupEntities nextEntity: BinaryGroupEntities.values())
			{
				if( (nextEntity.isOutputEntity()) && (nextEntity.getSerializationId() == entityId) )
				{
					entity = nextEntity;
					break;
				}
			}
			
			if(null != entity)
			{
				// Group id 0 finds NULL_GRP, ids 1 to 9 find the matching output group, and ids 10
				// to 15 find nothing.
				int redundantGrpId = (serializedDto & OutputGroupItem.OUTPUT_BINARY_GRP_MASK) >> OutputGroupItem.OUTPUT_BINARY_GRP_BIT_OFFSET;
				for (BinaryGroups binGrp : BinaryGroups.values())
				{
					if( (binGrp.isOutputGroup()) && (binGrp.getSerializationId() == redundantGrpId) )
					{
						// found first slave entity type instance and redundant group type instance 
						resultOutputGrp = OutputGroupItem.createItem(binGrp, entity);
						break; //for loop end
					}
				}
			}
		}
		return resultOutputGrp;
	}

	private OutputGroupItem(BinaryGroups binaryGroup, BinaryGroupEntities entity)
	{
		super(binaryGroup, entity);
	}

	@Override
	public int getSerializationCode()
	{
		int serializedValue = UNGROUPPED_OUTPUT_SERIAL_CODE;
		int groupSerialCode = getBinaryGroupType().getSerializationId();
		// OUTPUT_MULTIPL with OUTPUT7_GRP gives 2<<10 | 7<<6 = 2048 + 448 = 2496; decoding 2496
		// reads entity 2 and group 7 back to the same pair.
		serializedValue |= (getEntityType().getSerializationId() << OutputGroupItem.OUTPUT_ENTITY_ID_BIT_OFFSET) | 
			(groupSerialCode << OutputGroupItem.OUTPUT_BINARY_GRP_BIT_OFFSET);

		return serializedValue;
	}

}
