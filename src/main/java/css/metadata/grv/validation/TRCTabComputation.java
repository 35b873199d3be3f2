/*
 * Applies one rule to every visible field of the infrastructure window, except the interface field
 * and the two keying selectors, based on the comparator mode and the console keying method. Every
 * field is treated as an integer. Analog with TRC keying unlocks them all. Analog with EM or
 * DIGITAL keying locks them, sets two named fields to the DISABLED constant and sets the rest to
 * their defaults. Digital mode locks them all at their defaults. Values are not changed during
 * save or read operations, and the result is always the abort value.
 */
package css.metadata.grv.validation;

import css.core.util.CSSUtilities;
import css.metadata.common.crossplatform.field.ComputedResponse;
import css.metadata.common.crossplatform.field.UnifiedField;
import css.metadata.common.crossplatform.field.UnifiedWrappers;
import css.metadata.grv.validation.attribute.ComparatorMode;
import css.metadata.grv.validation.attribute.ConsoleKeying;
import css.metadata.grv.validation.attribute.value.KeyingMethod;

import java.util.Collections;
import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.XField;
import pnm.util.EngineUtilities;

public class TRCTabComputation implements ComputationIfc {
    private static final String INFRASTRUCTURE_WINDOW_NAME = "grv_infrastructure";
    private static final String INFRASTRUCTURE_INTERFACE_FIELD_NAME = "convCMGen2InfrastructureInterface";
    private static final String GRV_CONSOLE_KEYING_METHOD = "grvConsoleKeingMethod";
    private static final String GRV_STATION_KEYING_METHOD = "grvStationKeingMethod";
    /**
     * Written into grvTXNotchFilter and convCMGen2AutomaticLevelControl in place of their defaults
     * when the mode is analog and keying is EM or DIGITAL.
     */
    private static final int DISABLED = 2;

    @Override
    public Object[] compute(Vector<String> vector, Object o) {
        // The list is rebuilt from the window's current fields on every call, so any field whose
        // display flag is not 1 at this moment is left untouched.
        List<XField> trcFields = Collections.list(CSSUtilities.getWindow(INFRASTRUCTURE_WINDOW_NAME).getFieldsInWindow())
                .stream()
                .filter(this::isComputationEnabled)
                .collect(Collectors.toList());
        UnifiedField<ComparatorMode> comparatorModeField = ComparatorMode.getField();
        UnifiedField<KeyingMethod> consoleKeyingMethodField = ConsoleKeying.getField();

        List<UnifiedField<Integer>> unifiedFields = UnifiedField.wrap(trcFields, UnifiedWrappers.stringToInteger());
        // An analog mode with a console keying method other than TRC, EM or DIGITAL matches no
        // branch, and the fields keep their state.
        if (comparatorModeField.getCurrentValue() == ComparatorMode.ANALOG && consoleKeyingMethodField.getCurrentValue() == KeyingMethod.TRC) {
            unifiedFields.forEach(f -> f.setConfigurable(true).broadcast());
        } else if (comparatorModeField.getCurrentValue() == ComparatorMode.ANALOG && (consoleKeyingMethodField.getCurrentValue() == KeyingMethod.EM || consoleKeyingMethodField.getCurrentValue() == KeyingMethod.DIGITAL)) {
            unifiedFields.forEach(f -> setFieldValue(f, getValueForComparatorModeAnalogAndConsoleKeyingMethodEMOrDigital(f)));
        } else if (comparatorModeField.getCurrentValue() == ComparatorMode.DIGITAL) {
            unifiedFields.forEach(f -> setFieldValue(f, f.getDefaultValue()));
        }
        return ComputedResponse.generateAbortValue();
    }

    /**
     * Keeps only fields whose display flag equals 1 and drops the three named fields, so this
     * computation never locks or resets those three.
     */
    private boolean isComputationEnabled(XField field) {
        return field.get_display() == 1
                && !field.get_field_name().equals(INFRASTRUCTURE_INTERFACE_FIELD_NAME)
                && !field.get_field_name().equals(GRV_CONSOLE_KEYING_METHOD)
                && !field.get_field_name().equals(GRV_STATION_KEYING_METHOD);
    }

    private Integer getValueForComparatorModeAnalogAndConsoleKeyingMethodEMOrDigital(UnifiedField<Integer> field) {
        // Names are compared exactly and case-sensitively. For example, grvTXNotchFilter gets
        // DISABLED (2), while any other field gets its own default value.
        return field.getName().equals("grvTXNotchFilter") || field.getName().equals("convCMGen2AutomaticLevelControl") ?
                DISABLED : field.getDefaultValue();
    }

    /**
     * The field is always locked and broadcast. Only the value assignment depends on the
     * operation, so a save or read still locks the field without overwriting the loaded value.
     */
    private void setFieldValue(UnifiedField<Integer> field, Integer value) {
        field.setConfigurable(false);
        if (!EngineUtilities.isSaveOperation() && !EngineUtilities.isReadOperation()) {
            field.setCurrentValue(value);
        }
        field.broadcast();
    }
}
