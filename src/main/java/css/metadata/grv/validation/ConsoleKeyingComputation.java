/*
 * Sets which six grv_infrastructure console fields are editable, and what values they hold, from
 * the comparator mode and the console keying method. ANALOG with TRC keying unlocks all six fields
 * and keeps their values. ANALOG with EM or DIGITAL keying locks them, setting TX notch filter and
 * automatic level control to 2 and the others to their defaults. DIGITAL mode locks all six at
 * their defaults. Any other combination leaves them untouched.
 */
package css.metadata.grv.validation;

import css.core.util.CSSUtilities;
import css.metadata.common.crossplatform.field.ComputedResponse;
import css.metadata.common.crossplatform.field.UnifiedField;
import css.metadata.common.crossplatform.field.UnifiedWrappers;
import css.metadata.grv.validation.attribute.ComparatorMode;
import css.metadata.grv.validation.attribute.ConsoleKeying;
import css.metadata.grv.validation.attribute.value.KeyingMethod;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.XField;
import pnm.util.EngineUtilities;

public class ConsoleKeyingComputation implements ComputationIfc {

	private static final String INFRASTRUCTURE_WINDOW_NAME = "grv_infrastructure";
	/**
	 * Value written to the TX notch filter and automatic level control fields when they are locked
	 * under EM or DIGITAL keying.
	 */
	private static final int DISABLED = 2;

	@Override
	public Object[] compute(final Vector<String> fieldNamesChanged, final Object value) {

		final UnifiedField consoleKeying = ConsoleKeying.getField();
		final UnifiedField comparatorModeParam = ComparatorMode.getField();

        // Branches compare values by identity. For example, ANALOG with a keying method other than
        // TRC, EM or DIGITAL matches no branch and changes nothing.
        if (comparatorModeParam.getCurrentValue() == ComparatorMode.ANALOG && consoleKeying.getCurrentValue() == KeyingMethod.TRC) {
            getFieldsToChange().forEach(f -> f.setConfigurable(true).broadcast());
        } else if (comparatorModeParam.getCurrentValue() == ComparatorMode.ANALOG && (consoleKeying.getCurrentValue() == KeyingMethod.EM || 
        		consoleKeying.getCurrentValue() == KeyingMethod.DIGITAL)) {
            getFieldsToChange().forEach(f -> setFieldValue(f, getValueForComparatorModeAnalogAndConsoleKeyingMethodEMOrDigital(f)));
        } else if (comparatorModeParam.getCurrentValue() == ComparatorMode.DIGITAL
            ) {
            getFieldsToChange().forEach(f -> setFieldValue(f, f.getDefaultValue()));
        }
		return ComputedResponse.generateAbortValue();
	}
	
	/**
	 * The field is always locked and broadcast first. The new value is written and broadcast only
	 * outside save and read operations, so those operations change only the editable flag.
	 */
	private void setFieldValue(final UnifiedField<Integer> field, final Integer value){
		field.setConfigurable(false).broadcast();
		if(!EngineUtilities.isSaveOperation() && !EngineUtilities.isReadOperation()){
			field.setCurrentValue(value).broadcast();
		}
	}

	// set TX Notch Filter /Automatic Level Control to disabled if keying is either EM or DIGITAL
	private Integer getValueForComparatorModeAnalogAndConsoleKeyingMethodEMOrDigital(final UnifiedField<Integer> field){
		// Chooses by field name: the two named fields get DISABLED (2), and every other field gets
		// its own default value.
		return field.getName().equals("grvTXNotchFilter") || field.getName().equals("convCMGen2AutomaticLevelControl") ? 
			(Integer)DISABLED:field.getDefaultValue();
	}

	private List<UnifiedField<Integer>> getFieldsToChange() {
		final List<XField> fields = Arrays.asList(CSSUtilities.
				getField(INFRASTRUCTURE_WINDOW_NAME, "grvConsoleHLGTFrequency"),
				CSSUtilities.getField(INFRASTRUCTURE_WINDOW_NAME, "grvTXNotchFilter"),
				CSSUtilities.getField(INFRASTRUCTURE_WINDOW_NAME, "convCMGen2FunctionTonesDetected"),
				CSSUtilities.getField(INFRASTRUCTURE_WINDOW_NAME, "convCMGen2TRCDetection"),
				CSSUtilities.getField(INFRASTRUCTURE_WINDOW_NAME, "grvLLGTUndetectTime"),
				CSSUtilities.getField(INFRASTRUCTURE_WINDOW_NAME, "convCMGen2AutomaticLevelControl")
				);
		// The fields are wrapped with the string-to-integer wrapper, which matches the Integer
		// values the setters pass in.
		return UnifiedField.wrap(fields, UnifiedWrappers.stringToInteger());
	}	
}
