/*
 * Wraps configuration-window fields behind one typed interface that holds current, commit, saved
 * and default values converted from the field's strings. The static wrap methods pick an
 * implementation by field kind; range and enum fields also track a numbered values set. Callers
 * read or change the typed values, optionally copy state from another wrapper, then push the
 * values back to the field and the screen, or broadcast them through the shared utilities. A
 * composer turns field strings into T and a decomposer turns T back into strings for every write.
 */
package css.metadata.common.crossplatform.field;

import css.core.util.CSSUtilities;

import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Vector;
import java.util.function.Function;
import java.util.stream.Collectors;

import pnm.config.configwindow.ButtonXField;
import pnm.config.configwindow.EnumXField;
import pnm.config.configwindow.RangeXField;
import pnm.config.configwindow.XField;
import pnm.config.core.EnumFieldType;
import pnm.config.core.EnumValue;
import pnm.ui.PnmField;
import pnm.ui.PnmTable;

public abstract class UnifiedField<T> {

    public static <E> UnifiedField<E> wrap(XField field, Function<String, E> composer, Function<E, String> decomposer) {
        Objects.requireNonNull(field);
        Objects.requireNonNull(composer);
        Objects.requireNonNull(decomposer);

        // The checks run in order, so a field matching more than one kind takes the first branch
        // that matches; any other XField gets the plain implementation.
        if (field instanceof EnumXField)
            return new EnumUnifiedFieldImpl<E>((EnumXField) field, composer, decomposer);
        if (field instanceof ButtonXField)
            return new ButtonUnifiedFieldImpl<>((ButtonXField) field, composer, decomposer);
        if (field instanceof RangeXField)
            return new RangeUnifiedFieldImpl<>((RangeXField)field, composer, decomposer);
        return new UnifiedFieldImpl<>(field, composer, decomposer);
    }

    public static <E> List<UnifiedField<E>> wrap(Collection<XField> collection, Function<String, E> composer, Function<E, String> decomposer) {
        Objects.requireNonNull(composer);
        Objects.requireNonNull(decomposer);
        // Composer and decomposer are checked before streaming, so they fail fast even for an
        // empty collection; each field is then wrapped on its own.
        return collection.stream().map(field -> UnifiedField.wrap(field, composer, decomposer)).collect(Collectors.toList());
    }

    public static <E> List<UnifiedField<E>> wrap(Collection<XField> collection, UnifiedWrapper<E, String> wrapper) {
        Objects.requireNonNull(wrapper);
        return collection.stream().map(field -> UnifiedField.wrap(field, wrapper)).collect(Collectors.toList());

    }

    public static <E> UnifiedField<E> wrap(XField field, UnifiedWrapper<E, String> wrapper) {
        Objects.requireNonNull(wrapper);
        // Unpacks the wrapper's pair of functions and applies the same null checks as the
        // three-argument form.
        return wrap(field, wrapper.composer(), wrapper.decomposer());
    }

    public abstract T getCurrentValue();

    public abstract UnifiedField<T> setCurrentValue(T t);

    public abstract boolean isConfigurable();

    public abstract UnifiedField<T> setConfigurable(boolean configurable);

    public abstract T getCommitValue();

    public abstract T getSavedValue();

    public abstract T getDefaultValue();

    public abstract boolean isFieldChangedByUser();

    public abstract ComputedResponse<T> getResponse();

    public abstract String getName();


    public abstract UnifiedField<T> copy(UnifiedField<T> other);

    /**
     * Writes the wrapper's state back to the underlying field and its on-screen widget.
     */
    public abstract UnifiedField<T> push();

    /**
     * Applies the state through the shared field utilities instead of writing the field directly.
     */
    public abstract UnifiedField<T> broadcast();

    /**
     * Empty for plain and button fields; range and enum fields report the list id they currently
     * track.
     */
    public abstract Optional<Integer> getValuesSetNumber();

    public abstract UnifiedField<T> refreshIndicator();

    private static class ButtonUnifiedFieldImpl<T> extends UnifiedFieldImpl<T, ButtonXField> {
        private ButtonUnifiedFieldImpl(ButtonXField field, Function<String, T> composer, Function<T, String> decomposer) {
            super(field, composer, decomposer);
        }
    }

    private static class RangeUnifiedFieldImpl<T> extends UnifiedFieldImpl<T, RangeXField> {
        /**
         * Range list id read from the field at construction and written back on push.
         */
        private Integer valuesSetNumber;

        private RangeUnifiedFieldImpl(RangeXField rangeXField, Function<String, T> composer, Function<T, String> decomposer) {
            super(rangeXField, composer, decomposer);
            valuesSetNumber = rangeXField.get_range_list_id();
        }

        @Override
        public UnifiedField<T> copy(UnifiedField<T> other) {
            // Takes the other wrapper's list id when it has one; a plain wrapper reports empty, so
            // the current id is kept.
            valuesSetNumber = other.getValuesSetNumber().orElse(valuesSetNumber);
            return super.copy(other);
        }

        @Override
        public UnifiedField<T> push() {
            // The list id is restored before the value, so the pushed value is set against the
            // list this wrapper tracks.
            base.set_range_list_id(valuesSetNumber);
            String s = convertToBase(getCurrentValue());
            // Only an all-digit string becomes the initial value; "-3" or "2.5" leave the initial
            // value untouched.
            if (s.matches("\\d+"))
                base.setInitialValue(new Integer(s));
            return super.push();
        }

        @Override
        public Optional<Integer> getValuesSetNumber() {
            return Optional.of(valuesSetNumber);
        }
    }

    private static class EnumUnifiedFieldImpl<T> extends UnifiedFieldImpl<T, EnumXField> {
        private Integer valuesSetNumber;

        private EnumUnifiedFieldImpl(EnumXField field, Function<String, T> composer, Function<T, String> decomposer) {
            super(field, composer, decomposer);
            // Starts from the enum list the field already uses; setCurrentValue and copy may move
            // it.
            valuesSetNumber = base.get_enum_list_id();
        }

        @Override
        public UnifiedField<T> setCurrentValue(T t) {
            // Fall back to the default enum list when the value is not part of the current one
            if (Objects.isNull(EnumValue.getByKeys(valuesSetNumber, base.get_field_type(), convertToBase(t)))) {
                valuesSetNumber = EnumFieldType.getByKeys(base.get_field_type()).get_default_enum_list();
            }
            return super.setCurrentValue(t);
        }

        @Override
        public UnifiedField<T> copy(UnifiedField<T> other) {
            valuesSetNumber = other.getValuesSetNumber().orElse(valuesSetNumber);
            return super.copy(other);
        }

        @Override
        public UnifiedField<T> push() {
            // The values are rebuilt only when the tracked list differs from the field's own, so
            // pushing with an unchanged list keeps the existing labels.
            if (valuesSetNumber != null && (!valuesSetNumber.equals(base.get_enum_list_id()))) {
                base.set_enum_list_id(valuesSetNumber);
                switchValuesSet(valuesSetNumber);
            }
            base.setDisableLastItem(false);
            String s = convertToBase(getCurrentValue());
            if (s.matches("\\d+"))
                base.setInitialValue(new Integer(s));
            // The displayed widget is refilled from the field's labels and values with the pushed
            // number selected, either as a standalone field or as the matching table cell.
            if (base.get_display() == 1 && s.matches("\\d+")) {
                if (base.get_is_in_a_table() == 0) {
                    PnmField.setEnumFieldItems(base.get_field_id(), base.getEnumLabels(), base.getEnumValues(), new Integer(s));
                } else {
                    PnmTable.setEnumItemsForColumn(base.get_table_id(), base.getEnumLabels(), base.getEnumValues(),
                            valuesSetNumber, new Integer(s), base.get_column_id(), base.get_row_id());
                }
            }
            return super.push();
        }

        /**
         * Rebuilds the field's labels and values from every EnumValue of the tracked list and the
         * field's attribute type, each placed at its own position.
         */
        private void switchValuesSet(Integer init) {
            base.set_enum_list_id(init);
            Vector<String> enum_labels = new Vector<>();
            Vector<String> enum_values = new Vector<>();

            Enumeration instances = EnumValue.getInstances();
            while (instances.hasMoreElements()) {
                EnumValue ev = (EnumValue) instances.nextElement();
                if (isTheSameAs(ev)) {
                    int pos = ev.get_position();
                    // Positions may arrive in any order, so each vector is grown before the write;
                    // unused slots stay null.
                    getEndExpandIfNeeded(enum_labels, pos).setElementAt(ev.get_value_label(), pos);
                    getEndExpandIfNeeded(enum_values, pos).setElementAt(ev.get_value(), pos);
                }
            }

            base.setEnumLabels(enum_labels);
            base.setEnumValues(enum_values);

        }

        private <E> Vector<E> getEndExpandIfNeeded(Vector<E> vector, int pos) {
            // Growing to pos + 1 makes pos a valid index: with size 0 and pos 2 the size becomes 3
            // and index 2 can be set.
            if (vector.size() <= pos) {
                vector.setSize(pos + 1);
            }
            return vector;
        }

        private boolean isTheSameAs(EnumValue ev) {
            return ev.get_enum_id() == valuesSetNumber && ev.get_attribute_type().equals(base.get_field_type());
        }

        @Override
        public Optional<Integer> getValuesSetNumber() {
            return Optional.of(valuesSetNumber);
        }
    }

    /**
     * Shared state for every kind of field, with base as the underlying field that subclasses also
     * write to.
     */
    private static class UnifiedFieldImpl<T, V extends XField> extends UnifiedField<T> {

        private T currentValue;
        private T commitValue;
        private T savedValue;
        private T defaultValue;
        private boolean isConfigurable;
        protected V base;
        private Function<String, T> composer;
        private Function<T, String> decomposer;

        private UnifiedFieldImpl(V field, Function<String, T> composer, Function<T, String> decomposer) {
            // With a null field every member stays null or false, and later calls that use base or
            // the functions would fail.
            if (field != null) {
                this.base = field;
                this.composer = composer;
                this.decomposer = decomposer;
                this.currentValue = convertToType(field.get_current_value());
                this.commitValue = convertToType(field.get_commit_value());
                this.savedValue = convertToType(field.get_saved_value());
                this.defaultValue = convertToType(field.get_default_value());
                // Field state 1 means configurable; any other state reads as not configurable.
                this.isConfigurable = field.get_field_state() == 1;
            }

        }

        protected T convertToType(String val) {
            return composer.apply(val);
        }

        protected String convertToBase(T val) {
            return decomposer.apply(val);
        }

        @Override
        public T getCurrentValue() {
            return currentValue;
        }

        @Override
        public boolean isConfigurable() {
            return isConfigurable;
        }

        @Override
        public UnifiedField<T> setCurrentValue(T t) {
            this.currentValue = t;
            return this;
        }

        @Override
        public UnifiedField<T> setConfigurable(boolean configurable) {
            isConfigurable = configurable;
            return this;
        }

        @Override
        public T getCommitValue() {
            return this.commitValue;
        }

        @Override
        public T getSavedValue() {
            return savedValue;
        }

        @Override
        public T getDefaultValue() {
            return defaultValue;
        }

        @Override
        public boolean isFieldChangedByUser() {
            // Reflects the underlying field's own change-in-progress flag rather than any
            // comparison of the stored values.
            return base != null && base.isValueChangeInProgress();
        }

        @Override
        public ComputedResponse<T> getResponse() {
            // The dependency type is left at its default VALUE, so the response reads as an
            // ordinary value.
            return new ComputedResponse<T>(decomposer).setValue(this.currentValue).setFieldConfigurable(isConfigurable);
        }

        @Override
        public String getName() {
            return base.get_field_name();
        }

        @Override
        public String toString() {
            return "values: [current - commit - saved - default] " + currentValue + " - " + commitValue + " - " + savedValue + " - " + defaultValue + " changed by user: " + isFieldChangedByUser();
        }

        @Override
        public UnifiedField<T> copy(UnifiedField<T> other) {
            // Only the current value and configurable flag are taken; commit, saved and default
            // values stay as read from this wrapper's field.
            setCurrentValue(other.getCurrentValue());
            setConfigurable(other.isConfigurable());
            return this;
        }

        @Override
        public UnifiedField<T> push() {

            String val = decomposer.apply(currentValue);

            // Current and commit are set to the same string, so after a push the field shows no
            // uncommitted change.
            base.set_current_value(val);
            base.set_commit_value(val);
            // The screen is updated only for displayed fields, choosing the standalone widget or
            // the table cell by the field's table flag.
            if (base.get_display() == 1) {
                if (base.get_is_in_a_table() == 0) {
                    PnmField.setValue(base.get_field_id(), val);
                } else {
                    PnmField.setTableCellValue(base.get_table_id(), base.get_row_id(), base.get_column_id(), val);
                }
            }
            // State 1 or 0 mirrors the configurable rule in the constructor, so a re-wrapped field
            // reads the same flag back.
            base.set_field_state(isConfigurable ? 1 : 0);
            PnmField.setEditable(base.get_field_id(), isConfigurable);
            base.setDisabledByDependency(false);

            return this;
        }

        @Override
        public UnifiedField<T> broadcast() {
            if (isConfigurable)
                CSSUtilities.enableField(base);
            else
                CSSUtilities.disableField(base);
            CSSUtilities.setFieldCurrentValue(base, decomposer.apply(currentValue));
            return this;
        }

        @Override
        public Optional<Integer> getValuesSetNumber() {
            return Optional.empty();
        }

        @Override
        public UnifiedField<T> refreshIndicator() {
            // Indicator 0 when saved and current values are equal (null equal to null), 1 otherwise
            if ((null == savedValue && null == currentValue) ||
                    (null != savedValue && savedValue.equals(currentValue))) {
                base.setIndicator(0);
            } else {
                base.setIndicator(1);
            }
            return this;
        }
    }
}
