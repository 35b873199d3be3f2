/*
 * Maps the convCMGen2GRVMode field of the grv_hardware window onto two modes, coded 1 and 2. A
 * code-to-constant map serves lookups. getField wraps the field with a parser that accepts a
 * single digit or null, and a formatter that writes the code back as a string.
 */
package css.metadata.grv.validation.attribute;

import css.core.util.CSSUtilities;
import css.metadata.common.crossplatform.field.UnifiedField;

import java.util.Arrays;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public enum ComparatorMode {
    ANALOG(1),
    DIGITAL(2);

    private int code;

    ComparatorMode(int code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }

    public static ComparatorMode findByCode(int code) {
        return codeToEnum.get(code);
    }

    /**
     * This map is built after the constants exist, because enum constants initialize before later
     * static fields; a repeated code would make toMap throw during class initialization.
     */
    private static final Map<Integer, ComparatorMode> codeToEnum = Arrays.stream(ComparatorMode.values())
            .collect(Collectors.toMap(ComparatorMode::getCode, Function.identity()));

    private static final String COMPARATOR_MODE_FIELD_NAME = "convCMGen2GRVMode";
    private static final String HARDWARE_CONFIGURATION_WINDOW_NAME = "grv_hardware";

    private static final Pattern DECIMAL = Pattern.compile("\\d");

    public static UnifiedField<ComparatorMode> getField() {
        return UnifiedField.wrap(
                CSSUtilities.getField(HARDWARE_CONFIGURATION_WINDOW_NAME, COMPARATOR_MODE_FIELD_NAME),
                (s) -> {
                    // Only a single digit passes: "2" gives DIGITAL and "3" gives null, while "12"
                    // or "" throw IllegalArgumentException.
                    if (s != null && DECIMAL.matcher(s).matches()) {
                        return findByCode(Integer.parseInt(s));
                    } else if (s != null) {
                        throw new IllegalArgumentException("Only decimal or null arguments are allowed");
                    }
                    return null;
                },
                (ComparatorMode comparatorMode) -> comparatorMode == null ? null : comparatorMode.getCode().toString()
        );
    }
}
