/*
 * Maps the convCMGen2RoutingPriority field of grv_conventional onto two priorities, coded 1 and 2.
 * getByCode resolves codes through a map filled from the constants. getField passes that lookup,
 * plus a code-to-string formatter, to the shared integer-code wrapper.
 */
package css.metadata.grv.validation.attribute;

import css.core.util.CSSUtilities;
import css.metadata.common.crossplatform.field.UnifiedField;
import css.metadata.common.crossplatform.field.UnifiedWrappers;

import java.util.Arrays;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public enum RoutingPriority {
    CONSOLE_OVER_REPEAT(1),
    REPEAT_OVER_CONSOLE(2);

    private int code;
    RoutingPriority(int code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }

    /**
     * Returns null for any code that has no constant, such as 0 or 3.
     */
    public static RoutingPriority getByCode(int code)  {
        return codeToEnum.get(code);
    }

    /**
     * Filled once at class load after the constants; repeated codes would make toMap throw.
     */
    private static final Map<Integer, RoutingPriority> codeToEnum = Arrays.stream(RoutingPriority.values())
            .collect(Collectors.toMap(RoutingPriority::getCode, Function.identity()));

    private static final String ROUTING_PRIORITY_FIELD_NAME = "convCMGen2RoutingPriority";

    public static UnifiedField<RoutingPriority> getField() {
        return UnifiedField.wrap(CSSUtilities.getField("grv_conventional",
                ROUTING_PRIORITY_FIELD_NAME),
                UnifiedWrappers.integerCodeToType(RoutingPriority::getByCode, priority -> priority.getCode().toString()));
    }
}
