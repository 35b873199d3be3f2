/*
 * Packages a field's result as a three-slot array: whether the field is configurable, its value
 * turned into a string, and a dependency-type code. Callers set the value, flag and type on a
 * fluent builder, then call generateSuitableValue; generateAbortValue gives a ready-made result
 * for the abort case.
 */
package css.metadata.common.crossplatform.field;

import java.util.Objects;
import java.util.function.Function;

public class ComputedResponse<T> {

    private boolean isFieldConfigurable = true;
    private T value;
    private DependencyType dependencyType = DependencyType.VALUE;
    /**
     * Turns the typed value into the string placed in slot 1 of the result array.
     */
    private Function<T, String> decomposer;

    public ComputedResponse(Function<T, String> decomposer) {
        Objects.requireNonNull(decomposer);
        this.decomposer = decomposer;
    }

    public ComputedResponse<T> setFieldConfigurable(boolean isFieldConfigurable) {
        this.isFieldConfigurable = isFieldConfigurable;
        return this;
    }

    public ComputedResponse<T> setValue(T value) {
        this.value = value;
        return this;
    }

    public ComputedResponse<T> setDependencyType(DependencyType dependencyType) {
        this.dependencyType = dependencyType;
        return this;
    }

    /**
     * Slot order is fixed: configurable flag, decomposed value, dependency code; with the
     * defaults, a value of 5 and a decomposer of toString this gives [true, "5", 0].
     */
    public Object[] generateSuitableValue() {
        return new Object[]{this.isFieldConfigurable, decomposer.apply(value), dependencyType.getCode()};
    }

    public static Object[] generateAbortValue() {
        // The decomposer ignores its input, so the result is always [true, null, -2].
        return new ComputedResponse<>(v -> null).setDependencyType(DependencyType.ABORT).generateSuitableValue();
    }

    public enum DependencyType {
        VALUE(0),
        ENUM(1),
        RANGE(2),
        ABORT(-2);


        private int code;

        DependencyType(final int code) {
            this.code = code;
        }

        private Integer getCode() {
            return code;
        }
    }
}
