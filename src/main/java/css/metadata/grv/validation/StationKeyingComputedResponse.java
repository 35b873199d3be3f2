/*
 * Decides whether the station keying method field can be edited, and what it holds, from the
 * comparator mode and the simulcast operation. Analog with simulcast DISABLED leaves the field
 * editable and keeps its value. Analog with simulcast in any other state forces EM and locks the
 * field. Any non-analog mode locks it at its default. Every path broadcasts and returns the
 * field's own response value.
 */
package css.metadata.grv.validation;

import css.metadata.common.crossplatform.field.UnifiedField;
import css.metadata.grv.validation.attribute.ComparatorMode;
import css.metadata.grv.validation.attribute.SimulcastOperation;
import css.metadata.grv.validation.attribute.StationKeying;
import css.metadata.grv.validation.attribute.value.KeyingMethod;
import css.metadata.grv.validation.attribute.value.RadioButton;

import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;

public class StationKeyingComputedResponse implements ComputationIfc {
    @Override
    public Object[] compute(Vector<String> vector, Object o) {
        UnifiedField<KeyingMethod> stationKeyingField = StationKeying.getField();
        UnifiedField<ComparatorMode> grvComparatorModeField = ComparatorMode.getField();
        UnifiedField<RadioButton> grvSimulcastOperationField = SimulcastOperation.getField();

        // Only ANALOG is tested, so every other comparator mode, not just DIGITAL, takes the
        // default-and-lock branch.
        if (grvComparatorModeField.getCurrentValue() == ComparatorMode.ANALOG) {
            if (grvSimulcastOperationField.getCurrentValue() == RadioButton.DISABLED) {
                return stationKeyingField.setConfigurable(true)
                        .broadcast().getResponse().generateSuitableValue();
            } else {
                return stationKeyingField.setConfigurable(false)
                        .setCurrentValue(KeyingMethod.EM)
                        .broadcast().getResponse().generateSuitableValue();
            }
        } else {
            return stationKeyingField.setConfigurable(false)
                    .setCurrentValue(stationKeyingField.getDefaultValue())
                    .broadcast().getResponse().generateSuitableValue();
        }
    }
}
