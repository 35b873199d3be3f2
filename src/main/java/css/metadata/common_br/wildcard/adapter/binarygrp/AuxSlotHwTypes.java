/*
 * Lists the hardware kinds an auxiliary slot can hold, each pairing display text with an input or
 * output direction.
 */
package css.metadata.common_br.wildcard.adapter.binarygrp;

public enum AuxSlotHwTypes {
    TRANSISTOR_INPUT("Transistor", Direction.INPUT),
    OPTOCOUPLER("Optocoupler", Direction.INPUT),
    TRANSISTOR_OUTPUT("Transistor", Direction.OUTPUT),
    RELAY("Relay", Direction.OUTPUT),
    /**
     * A null direction makes this value answer true to both isOutputAux and isInputAux, which is
     * how EMPTY_GRP in BinaryGroups lands in both group lists.
     */
    NULL_DEVICE("Null device", null);

    enum Direction {INPUT, OUTPUT};
    private final String guiText;
    private Direction slotDirection;

    private AuxSlotHwTypes(final String guiText, Direction d) {
        this.guiText = guiText;
        this.slotDirection = d;
    }

    @Override
    public String toString() {
        return guiText;
    }

    public Direction getSlotDirecion() {
        return slotDirection;
    }

    public boolean isOutputAux() {
        return (slotDirection == Direction.OUTPUT) || (slotDirection == null);
    }

    public boolean isInputAux() {
        return (slotDirection == Direction.INPUT) || (slotDirection == null);
    }
}
