package css.metadata.common_br.wildcard.model.state;

import java.util.Collections;
import java.util.List;

public interface StateModel {
    /**
     * Returned by the default serialize and deserialize in place of any input when the state
     * carries no value.
     */
    public static final int VALUE_NOT_APPLICABLE = 1;

    /**
     * getCode -ask module to give code
     * @return int: code
     */
    public int getCode();

    /**
     * hasValue - ask module if it has value and if functions are available
     * @return boolean: hasValue
     */
    public boolean hasValue();

    /**
     * isExpanded - ask module if it parametrized
     * @return boolean: isExpanded
     */
    public boolean isExpanded();

    /**
     * getValues - ask module about defined values
     * @return List of DefinedValue
     */
    default List<DefinedValue> getValues() {
        return Collections.emptyList();
    }
    /**
     * getDefinedVauleByCode - ask module about enum element with code
     * @param code
     * @return DefinedValue
     */
    default DefinedValue getDefinedValueByCode(Integer code) {
        // Null means the state has no enumerated values to look up.
        return null;
    };
    /**
     * getDefinedVauleByName- ask module about enum element with name
     * @param name
     * @return DefinedValue
     */
    default DefinedValue getDefinedValueByName(String name) {
        return null;
    }

    /**
     * getMinValue - ask module about minimal value
     * @return int- minimum
     */
    default int getMinValue() {
        // MDC_ID and RX_NAC override only the maximum, so their minimum stays at this value.
        return Integer.MIN_VALUE;
    }
    /**
     * getMaxValue- ask module about maximum value
     * @return int- maximum
     */
    default int getMaxValue() {
        return Integer.MIN_VALUE;
    }

    /**
     * isHexadecimal - ask module about hex value needed
     * @return boolean: hexadecimal
     */
    default boolean isHexadecimal() {
        return false;
    }

    /**
     * serializes value independing from parameters
     * @param value what to serialize
     * @return serialized value
     */
    default int serialize(int value) {
        // Stateful implementations without their own override pass the value through unchanged,
        // e.g. 0x1A2B for MDC_ID.
        if (!hasValue()) return VALUE_NOT_APPLICABLE;
        return value;
    }

    /**
     * deserializes value independing from parameters
     * @param value what to deserialize
     * @return deserialized value
     */
    default int deserialize(int value) {
        if (!hasValue()) return VALUE_NOT_APPLICABLE;
        return value;
    }
}
