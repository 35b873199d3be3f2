/*
 * Sets whether the station HLGT frequency and default function tone fields on the infrastructure
 * window can be edited, and may reset them, based on the current comparator mode and station
 * keying method. Both fields are read as integers. Analog with TRC keying unlocks them, and analog
 * with EM keying locks them but keeps their values. Digital mode locks them and, outside save and
 * read operations, resets them to their defaults. Any other combination leaves them unchanged,
 * each change is followed by broadcast(), and the abort value is returned on every path.
 */
package css.metadata.grv.validation;

import css.core.util.CSSUtilities;
import css.metadata.common.crossplatform.field.ComputedResponse;
import css.metadata.common.crossplatform.field.UnifiedField;
import css.metadata.common.crossplatform.field.UnifiedWrappers;
import css.metadata.grv.validation.attribute.ComparatorMode;
import css.metadata.grv.validation.attribute.StationKeying;
import css.metadata.grv.validation.attribute.value.KeyingMethod;

import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.util.EngineUtilities;

public class StationKeyingComputation implements ComputationIfc {
    private static final String INFRASTRUCTURE_WINDOW_NAME = "grv_infrastructure";

    @Override
    public Object[] compute(Vector<String> vector, Object o) {
        UnifiedField<Integer> grvStationHLGTFrequencyField = UnifiedField.wrap(
                CSSUtilities.getField(INFRASTRUCTURE_WINDOW_NAME, "grvStationHLGTFrequency"), UnifiedWrappers.stringToInteger());
        UnifiedField<Integer> grvStationDefaultFunctionToneField = UnifiedField.wrap(
                CSSUtilities.getField(INFRASTRUCTURE_WINDOW_NAME, "grvStationDefaultFunctionTone"), UnifiedWrappers.stringToInteger());
        UnifiedField<KeyingMethod> stationKeyingField = StationKeying.getField();
        UnifiedField<ComparatorMode> comparatorModeField = ComparatorMode.getField();
        // Each branch reads the mode and keying values again. An analog mode with a keying method
        // other than TRC or EM matches no branch.
        if (comparatorModeField.getCurrentValue() == ComparatorMode.ANALOG && stationKeyingField.getCurrentValue() == KeyingMethod.TRC) {
            grvStationHLGTFrequencyField.setConfigurable(true).broadcast();
            grvStationDefaultFunctionToneField.setConfigurable(true).broadcast();
        } else if (comparatorModeField.getCurrentValue() == ComparatorMode.ANALOG && stationKeyingField.getCurrentValue() == KeyingMethod.EM) {
            grvStationHLGTFrequencyField.setConfigurable(false).broadcast();
            grvStationDefaultFunctionToneField.setConfigurable(false).broadcast();
        } else if (comparatorModeField.getCurrentValue() == ComparatorMode.DIGITAL) {
            grvStationHLGTFrequencyField.setConfigurable(false).broadcast();
            grvStationDefaultFunctionToneField.setConfigurable(false).broadcast();
            // Values are reset only when neither a save nor a read operation is running, so a
            // stored configuration keeps its values while it is loaded or saved.
            if (!EngineUtilities.isSaveOperation() && !EngineUtilities.isReadOperation()) {
                grvStationHLGTFrequencyField.setCurrentValue(grvStationHLGTFrequencyField.getDefaultValue()).broadcast();
                grvStationDefaultFunctionToneField.setCurrentValue(grvStationDefaultFunctionToneField.getDefaultValue()).broadcast();
            }
        }
        // This is returned even when no branch matched and nothing changed.
        return ComputedResponse.generateAbortValue();
    }
}
