/*
 * Binds an output binary group to one of the output entities and packs the pair into a slot code
 * using the same bit layout as inputs: group serialization id in bits 6-9, entity id in bits
 * 10-11.
 */
package css.metadata.common_br.wildcard.adapter.binarygrp;

public class OutputGroupItem extends BinaryGroupItem {
    private static final int OUTPUT_ENTITY_ID_BIT_OFFSET = 10;
    private static final int OUTPUT_BINARY_GRP_BIT_OFFSET = 6;
    private static final int OUTPUT_ENTITY_ID_MASK = 0x0C00;
    private static final int OUTPUT_BINARY_GRP_MASK = 0x03C0;
    public static final int TOTAL_OUTPUTS_COUNT = 12;
    public static final int UNGROUPPED_OUTPUT_SERIAL_CODE = 0;

    /**
     * Default hardware per output slot, indexed by slot number minus one: transistors on 1-6 and
     * 11-12, relays on 7-10.
     */
    static final AuxSlotHwTypes[] DEFAULT_HW_TYPES = new AuxSlotHwTypes[]{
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

    public static OutputGroupItem createItem(BinaryGroups bGR, BinaryGroupEntities bGE) {
        if (bGR.isOutputGroup() && bGE.isOutputEntity()) {
            return new OutputGroupItem(bGR, bGE);
        }
        return null;
    }

    public static OutputGroupItem createItemFromSerializedSlot(int serializedEntry) {
        OutputGroupItem result = null;

        if (0 != serializedEntry) {
            // The entity is found first because output entities differ only by this id (1, 2 or
            // 3); an id of 0 matches none, leaving the result null.
            int entityId = (serializedEntry & OUTPUT_ENTITY_ID_MASK) >> OUTPUT_ENTITY_ID_BIT_OFFSET;
            BinaryGroupEntities entity = null;
            for (BinaryGroupEntities candidate : BinaryGroupEntities.values()) {
                if (candidate.isOutputEntity() && (candidate.getSerializationId() == entityId)) {
                    entity = candidate;
                    break;
                }
            }
            if (null != entity) {
                int binaryGroupId = (serializedEntry & OUTPUT_BINARY_GRP_MASK) >> OUTPUT_BINARY_GRP_BIT_OFFSET;
                for (BinaryGroups binaryGroups : BinaryGroups.values()) {
                    // For example 0x0A80 gives entity 2 (OUTPUT_MULTIPL) and group 10, which is
                    // OUTPUT10_GRP; 0x0B00 gives entity 2 and group 12, which matches no output
                    // group, so null is returned.
                    if (binaryGroups.isOutputGroup() && binaryGroups.getSerializationId() == binaryGroupId) {
                        return createItem(binaryGroups, entity);
                    }
                }
            }
        }
        return result;
    }

    private OutputGroupItem(BinaryGroups bGR, BinaryGroupEntities bGE) {
        super(bGR, bGE);
    }

    @Override
    public int getSerializationCode() {
        // For OUTPUT_MULTINAC with OUTPUT4_GRP this gives (4 << 6) | (3 << 10) = 0x0100 | 0x0C00 =
        // 0x0D00.
        int result = 0;
        result |= (getBinaryGroupType().getSerializationId() << OUTPUT_BINARY_GRP_BIT_OFFSET);
        result |= (getEntityType().getSerializationId() << OUTPUT_ENTITY_ID_BIT_OFFSET);
        return result;
    }
}
