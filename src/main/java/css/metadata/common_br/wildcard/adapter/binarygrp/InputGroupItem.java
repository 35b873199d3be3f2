/*
 * Binds an input binary group to INPUT_CHANNEL and packs the pair into a slot code, with the
 * group's serialization id in bits 6-9 and the entity id in bits 10-11. Decoding reverses this
 * with the same masks and shifts.
 */
package css.metadata.common_br.wildcard.adapter.binarygrp;

public class InputGroupItem extends BinaryGroupItem {
    private static final int INPUT_ENTITY_ID_BIT_OFFSET = 10;
    private static final int INPUT_BINARY_GRP_BIT_OFFSET = 6;
    private static final int INPUT_ENTITY_ID_MASK = 0x0C00;
    private static final int INPUT_BINARY_GRP_MASK = 0x03C0;
    public static final int TOTAL_INPUTS_COUNT = 12;
    public static final int UNGROUPPED_INPUT_SERIAL_CODE = 0;

    /**
     * Default hardware per input slot, indexed by slot number minus one: slots 1-8 are
     * transistors, 9-12 optocouplers.
     */
    static final AuxSlotHwTypes [] DEFAULT_HW_TYPES = new AuxSlotHwTypes [] {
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
            AuxSlotHwTypes.OPTOCOUPLER };

    public static InputGroupItem createItem(BinaryGroups bGR) {
        if (bGR.isInputGroup()) {
            return new InputGroupItem(bGR,BinaryGroupEntities.INPUT_CHANNEL);
        }
        return null;
    }

    public static InputGroupItem createItemFromSerializedSlot(int serializedEntry) {
        // Zero means an ungrouped input. The entity bits must equal INPUT_CHANNEL's id, 1; e.g.
        // 0x0440 gives entity 1 and group (0x0040 >> 6) = 1, which is INPUT1_GRP.
        if ((0 != serializedEntry) && (BinaryGroupEntities.INPUT_CHANNEL.getSerializationId() == ((serializedEntry & INPUT_ENTITY_ID_MASK) >> INPUT_ENTITY_ID_BIT_OFFSET))) {
            int groupId = (serializedEntry & INPUT_BINARY_GRP_MASK) >> INPUT_BINARY_GRP_BIT_OFFSET;
            for (BinaryGroups grp : BinaryGroups.values()) {
                // A group value of 0 matches EMPTY_GRP, which counts as an input group, so a code
                // with only the entity bits set still yields an item.
                if (grp.isInputGroup() && (grp.getSerializationId() == groupId)) {
                    return createItem(grp);
                }
            }
        }
        return null;
    }

    private InputGroupItem(BinaryGroups bGR, BinaryGroupEntities bGE) {
        super(bGR, bGE);
    }

    @Override
    public int getSerializationCode() {
        int result = 0;
        result |= (getBinaryGroupType().getSerializationId() << INPUT_BINARY_GRP_BIT_OFFSET);
        result |= (getEntityType().getSerializationId() << INPUT_ENTITY_ID_BIT_OFFSET);
        return result;
    }
}
