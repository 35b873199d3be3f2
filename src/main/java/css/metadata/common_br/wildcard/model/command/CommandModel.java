/*
 * Describes a wildcard command by its byte code, optional operands, value range, encoded size,
 * expansion flag and display name, with values mapped unchanged for serialization by default.
 */
package css.metadata.common_br.wildcard.model.command;

import java.util.Collections;
import java.util.List;

public interface CommandModel {

    byte getCode();

    boolean hasOperand();

    default List<Operand> getOperands() {
        return Collections.emptyList();
    }

    int getSize();

    default int getMinValue() {
        return Integer.MIN_VALUE;
    }

    /**
     * The default maximum equals the default minimum, Integer.MIN_VALUE.
     */
    default int getMaxValue() {
        return Integer.MIN_VALUE;
    }

    boolean isExpanded();
    
    String getName(byte code);

    default boolean isHexadecimal() {
        return false;
    }
    
    default int serialize(int value) {
    	return value;
    }
    
    default int deserialize(int value) {
    	return value;
    }
}
