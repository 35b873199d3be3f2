/*
 * Represents one binary group assigned to one channel entity, with the input and output subclasses
 * supplying the bit-packed serialization code. The factory routes to the subclass matching the
 * group's direction, overlap checks compare aux slot ids between two items, and default slot
 * hardware comes from each subclass's twelve-entry table.
 */
package css.metadata.common_br.wildcard.adapter.binarygrp;

public abstract class BinaryGroupItem {
    private final BinaryGroups binaryGroups;
    private final BinaryGroupEntities binaryGroupEntities;

    BinaryGroupItem(BinaryGroups bGR, BinaryGroupEntities bGE) {
        binaryGroups = bGR;
        binaryGroupEntities = bGE;
    }

    /**
     * An output group needs an output entity; otherwise any input group becomes an INPUT_CHANNEL
     * item whatever bGE is, and the rest yield null. EMPTY_GRP counts as both directions.
     */
    public static BinaryGroupItem createItem(BinaryGroups bGR, BinaryGroupEntities bGE) {
        if (bGR.isOutputGroup() && bGE.isOutputEntity()) {
            return OutputGroupItem.createItem(bGR, bGE);
        }
        if (bGR.isInputGroup()) {
            return InputGroupItem.createItem(bGR);
        }
        return null;
    }
    /**
     * Two items overlap when they share any aux slot id; EMPTY_GRP has no slots, so it overlaps
     * nothing.
     */
    public boolean isOverlapping(BinaryGroupItem checkedItem) {
        int [] auxSlotIds = binaryGroups.getAuxSlotIds();
        for (int currentSlotId : auxSlotIds) {
            if (checkedItem.hasAuxSlot(currentSlotId)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasAuxSlot(int slotId) {
        int [] auxSlotIds = binaryGroups.getAuxSlotIds();
        for (int currentSlotId : auxSlotIds) {
            if (currentSlotId == slotId) {
                return true;
            }
        }
        return false;
    }

    public abstract int getSerializationCode();
    public BinaryGroupEntities getEntityType() {
        return binaryGroupEntities;
    }

    public BinaryGroups getBinaryGroupType() {
        return binaryGroups;
    }

    /**
     * The bit is the slot's position in the group's slot list, e.g. slot 11 in OUTPUT7_GRP
     * {5,6,11,12} gives "Group 7 - BIT 2"; a slot not in the group reports BIT 0.
     */
    public String getGroupDefinition(int slotId) {
        int bit = 0;
        int [] auxSlotIds = binaryGroups.getAuxSlotIds();
        if (null != auxSlotIds) {
            for (int i = 0; i < auxSlotIds.length; i++) {
                if (auxSlotIds[i] == slotId) {
                    bit = i;
                }
            }
        }
        return "Group " + binaryGroups.getGroupId() + " - BIT " + bit;
    }

    @Override
    public String toString() {
        if (binaryGroups != BinaryGroups.EMPTY_GRP) {
            return "Group " + binaryGroups.getGroupId() + ": " + binaryGroups.toString();
        }
        return binaryGroups.toString();
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof BinaryGroupItem) {
            BinaryGroupItem otherItem = (BinaryGroupItem) other;
            // Equal items share the same group and entity constants, whatever their subclass.
            return ((this.getBinaryGroupType() == otherItem.getBinaryGroupType())
                    && (this.getEntityType() == otherItem.getEntityType()));
        }
        return false;
    }

    public static AuxSlotHwTypes getDefaultAuxSlotHwType(int auxSlot, boolean isOutput) {
        AuxSlotHwTypes result = AuxSlotHwTypes.NULL_DEVICE;
        AuxSlotHwTypes [] inputDefault = InputGroupItem.DEFAULT_HW_TYPES;
        if (isOutput) {
            inputDefault = OutputGroupItem.DEFAULT_HW_TYPES;
        }
        // Slots count from 1, so slot 9 reads index 8 (OPTOCOUPLER for inputs, RELAY for outputs);
        // slots out of range give NULL_DEVICE.
        if ((1 <= auxSlot) && (auxSlot <= inputDefault.length)) {
            result = inputDefault[auxSlot - 1];
        }
        return result;
    }
}
