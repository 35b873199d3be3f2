/*
 * Enumerates the predefined binary groups: each bundles a set of aux slot ids of one hardware
 * type, a group id shown in labels, and a serialization id that the group items pack into bits 6-9
 * of a slot code. Direction follows from the slot hardware type, and two static lists split the
 * constants into input and output groups, with EMPTY_GRP appearing in both.
 */
package css.metadata.common_br.wildcard.adapter.binarygrp;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public enum BinaryGroups {
    /**
     * Input and output constants reuse the same group and serialization ids, so a serialized id
     * only identifies a group once the direction is known.
     */
    EMPTY_GRP(0, "NONE", 0, new int[0], AuxSlotHwTypes.NULL_DEVICE),
    INPUT1_GRP(1, "Inputs 1-4 (transistors)", 1, new int[]{1, 2, 3, 4}, AuxSlotHwTypes.TRANSISTOR_INPUT),
    INPUT2_GRP(2, "Inputs 1-3 (transistors)", 2, new int[]{1, 2, 3}, AuxSlotHwTypes.TRANSISTOR_INPUT),
    INPUT3_GRP(3, "Inputs 1,2 (transistors)", 3, new int[]{1, 2}, AuxSlotHwTypes.TRANSISTOR_INPUT),
    INPUT4_GRP(4, "Inputs 9-12 (optocouplers)", 4, new int[]{9, 10, 11, 12}, AuxSlotHwTypes.OPTOCOUPLER),
    INPUT5_GRP(5, "Inputs 9-11 (optocouplers)", 5, new int[]{9, 10, 11}, AuxSlotHwTypes.OPTOCOUPLER),
    INPUT6_GRP(6, "Inputs 9,10 (optocouplers)", 6, new int[]{9, 10}, AuxSlotHwTypes.OPTOCOUPLER),
    INPUT7_GRP(7, "Inputs 1-6 (transistors)", 7, new int [] {1,2,3,4,5,6}, AuxSlotHwTypes.TRANSISTOR_INPUT)
    ,
    OUTPUT1_GRP(1, "Outputs 1-4 (transistors)", 1, new int[]{1, 2, 3, 4}, AuxSlotHwTypes.TRANSISTOR_OUTPUT),
    OUTPUT2_GRP(2, "Outputs 1-3 (transistors)", 2, new int[]{1, 2, 3}, AuxSlotHwTypes.TRANSISTOR_OUTPUT),
    OUTPUT3_GRP(3, "Outputs 1,2 (transistors)", 3, new int[]{1, 2}, AuxSlotHwTypes.TRANSISTOR_OUTPUT),
    OUTPUT4_GRP(4, "Outputs 7-10 (relays)", 4, new int[]{7, 8, 9, 10}, AuxSlotHwTypes.RELAY),
    OUTPUT5_GRP(5, "Outputs 7-9 (relays)", 5, new int[]{7, 8, 9}, AuxSlotHwTypes.RELAY),
    OUTPUT6_GRP(6, "Outputs 7,8 (relays)", 6, new int[]{7, 8}, AuxSlotHwTypes.RELAY),
    OUTPUT7_GRP(7, "Outputs 5,6,11,12 (transistors)", 7, new int[]{5, 6, 11, 12}, AuxSlotHwTypes.TRANSISTOR_OUTPUT),
    OUTPUT8_GRP(8, "Outputs 5,6,11 (transistors)", 8, new int[]{5, 6, 11}, AuxSlotHwTypes.TRANSISTOR_OUTPUT),
    OUTPUT9_GRP(9, "Outputs 5,6 (transistors)", 9, new int[]{5, 6}, AuxSlotHwTypes.TRANSISTOR_OUTPUT),
    OUTPUT10_GRP(10, "Outputs 1-6 (transistors)", 10, new int [] {1,2,3,4,5,6}, AuxSlotHwTypes.TRANSISTOR_OUTPUT)


    ;
    private final String guiText;
    /**
     * Four bits hold this id in a slot code, so it must stay within 0-15; the largest used is 10.
     */
    private int serializationId;
    /**
     * getAuxSlotIds hands out this array itself, so a caller changing it changes the group for
     * every user.
     */
    private int[] auxSlotIds;
    private AuxSlotHwTypes slotType;
    private int groupId;

    private BinaryGroups(int groupId, String guiText, int serializationId, int[] auxSlotIds, AuxSlotHwTypes slotType) {
        this.groupId = groupId;
        this.guiText = guiText;
        this.serializationId = serializationId;
        this.auxSlotIds = auxSlotIds;
        this.slotType = slotType;

    }

    /**
     * These lists can read the constants because an enum's static fields initialize after all its
     * constants; the lists keep declaration order.
     */
    private final static List<BinaryGroups> inputGroups =  Stream.of(BinaryGroups.values())
            .filter(BinaryGroups::isInputGroup)
            .collect(Collectors.toList());
    private final static List<BinaryGroups> outputGroups =  Stream.of(BinaryGroups.values())
            .filter(BinaryGroups::isOutputGroup)
            .collect(Collectors.toList());
    /**
     * Callers receive the shared list itself, not a copy.
     */
    public static List<BinaryGroups> getGroups(boolean isOutputGroup) {
        if (isOutputGroup) {
            return outputGroups;
        }
        return inputGroups;
    }

    public boolean isOutputGroup() {
        return slotType.isOutputAux();
    }

    public int getGroupId() {
        return groupId;
    }

    public boolean isInputGroup() {
        return slotType.isInputAux();
    }

    public int getSerializationId() {
        return serializationId;
    }

    public int[] getAuxSlotIds() {
        return auxSlotIds;
    }

    public AuxSlotHwTypes getSlotHwType() {
        return slotType;
    }

    @Override
    public String toString() {
        return guiText;
    }




}
