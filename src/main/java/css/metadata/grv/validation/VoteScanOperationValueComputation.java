/*
 * Sets the vote scan operation field from the comparator mode and the simulcast operation. In
 * digital mode the field stays editable and keeps its value, unless simulcast is ENABLED, in which
 * case it is reset to its default and locked. Every non-digital mode also resets and locks it.
 * Each path returns the field's own response value.
 */
package css.metadata.grv.validation;

import css.metadata.common.crossplatform.field.UnifiedField;
import css.metadata.grv.validation.attribute.ComparatorMode;
import css.metadata.grv.validation.attribute.SimulcastOperation;
import css.metadata.grv.validation.attribute.VoteScanOperation;
import css.metadata.grv.validation.attribute.value.RadioButton;

import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;

public class VoteScanOperationValueComputation implements ComputationIfc {
    @Override
    public Object[] compute(Vector<String> vector, Object o) {
        UnifiedField<RadioButton> grvVoteScanOperationField = VoteScanOperation.getField();
        UnifiedField<ComparatorMode> grvComparatorModeField = ComparatorMode.getField();

        if (grvComparatorModeField.getCurrentValue() == ComparatorMode.DIGITAL) {
            // The simulcast field is read only in digital mode; outside it, its value has no
            // effect.
            UnifiedField<RadioButton> grvSimulcastOperationField = SimulcastOperation.getField();
            if (grvSimulcastOperationField.getCurrentValue() == RadioButton.ENABLED) {
                return grvVoteScanOperationField.setCurrentValue(grvVoteScanOperationField.getDefaultValue())
                        .setConfigurable(false).getResponse().generateSuitableValue();
            }
            // Any simulcast value other than ENABLED reaches this line, and the current value is
            // kept.
            return grvVoteScanOperationField.setConfigurable(true).getResponse().generateSuitableValue();
        } else {
            return grvVoteScanOperationField.setCurrentValue(grvVoteScanOperationField.getDefaultValue()).setConfigurable(false).getResponse().generateSuitableValue();
        }
    }
}
