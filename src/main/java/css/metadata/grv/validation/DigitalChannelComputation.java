/*
 * Controls the deviation, squelch, de-emphasis and high pass filter fields of grv_channel from the
 * comparator mode and simulcast operation. In DIGITAL mode, or when simulcast operation is
 * DISABLED, all six fields are locked and reset to their defaults. Otherwise the four non-squelch
 * fields and the squelch type are unlocked, and the squelch code is unlocked unless the squelch
 * type is CSQ.
 */
package css.metadata.grv.validation;

import css.core.util.CSSUtilities;
import css.metadata.common.crossplatform.field.ComputedResponse;
import css.metadata.common.crossplatform.field.UnifiedField;
import css.metadata.common.crossplatform.field.UnifiedWrappers;
import css.metadata.grv.validation.attribute.ComparatorMode;
import css.metadata.grv.validation.attribute.SimulcastOperation;
import css.metadata.grv.validation.attribute.TxSquelchType;
import css.metadata.grv.validation.attribute.value.RadioButton;
import css.metadata.grv.validation.attribute.value.SquelchType;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.XField;

public class DigitalChannelComputation implements ComputationIfc {

	private static final String CHANNEL_WINDOW = "grv_channel";
	private static final String SQUELCH_CODE = "convBRMCTxSquelchCode";

	@Override
	public Object[] compute(final Vector<String> fieldNamesChanged, final Object value) {

		final UnifiedField comparatorModeField = ComparatorMode.getField();
		final UnifiedField simulcastOperationField = SimulcastOperation.getField();
		final UnifiedField txSquelchTypeField = TxSquelchType.getField();
		// This is the same squelch code field that getFieldsToChangeDisable lists. It is wrapped
		// separately here so it can follow the squelch type.
		final UnifiedField squelchCodeField = UnifiedField.wrap(CSSUtilities.getField(CHANNEL_WINDOW, SQUELCH_CODE), UnifiedWrappers.stringToInteger());

		
		if (comparatorModeField.getCurrentValue() == ComparatorMode.DIGITAL) {
			getFieldsToChangeDisable().forEach(f -> f.setConfigurable(false).setCurrentValue(f.getDefaultValue()).broadcast());
		} else if (comparatorModeField.getCurrentValue() != ComparatorMode.DIGITAL &&
			 simulcastOperationField.getCurrentValue() == RadioButton.DISABLED) {
			// The mode check restates the negation of the first branch. This branch therefore
			// means simulcast is DISABLED in any non-DIGITAL mode.
			getFieldsToChangeDisable().forEach(f -> f.setConfigurable(false).setCurrentValue(f.getDefaultValue()).broadcast());
		} else {
			// Unlocking keeps the current values. Only the locking branches reset to defaults.
			getFieldsToEnable().forEach(f -> f.setConfigurable(true).broadcast());
			txSquelchTypeField.setConfigurable(true).broadcast();
			// The squelch code depends on the squelch type only here. In both locking branches,
			// code and type are reset together. Example: CSQ locks the code but leaves its value
			// as it is.
			if (txSquelchTypeField.getCurrentValue() == SquelchType.CSQ) {
				squelchCodeField.setConfigurable(false).broadcast();
			} else {
				squelchCodeField.setConfigurable(true).broadcast();
			}
		}
		
		return ComputedResponse.generateAbortValue();
	}

	private List<UnifiedField<Integer>> getFieldsToChangeDisable() {
		// The two squelch fields are included here so that locking resets them as well.
		final List<XField> fields = Arrays.asList(
				CSSUtilities.getField(CHANNEL_WINDOW, "cmMaxDeviation"),
				CSSUtilities.getField(CHANNEL_WINDOW, "convBRMCPlDeviation"),
				CSSUtilities.getField(CHANNEL_WINDOW, SQUELCH_CODE),
				CSSUtilities.getField(CHANNEL_WINDOW, "convBRMCTxSquelchType"),
				CSSUtilities.getField(CHANNEL_WINDOW, "convBRMCDeEmphasisStatus"),
				CSSUtilities.getField(CHANNEL_WINDOW, "convBRMCHighPassFilterStatus")
				);
		return UnifiedField.wrap(fields, UnifiedWrappers.stringToInteger());
	}	
	
		/**
		 * The squelch code and type are omitted because compute unlocks the type itself and
		 * decides the code from the type.
		 */
		private List<UnifiedField<Integer>> getFieldsToEnable() {
		final List<XField> fields = Arrays.asList(
				CSSUtilities.getField(CHANNEL_WINDOW, "cmMaxDeviation"),
				CSSUtilities.getField(CHANNEL_WINDOW, "convBRMCPlDeviation"),
				CSSUtilities.getField(CHANNEL_WINDOW, "convBRMCDeEmphasisStatus"),
				CSSUtilities.getField(CHANNEL_WINDOW, "convBRMCHighPassFilterStatus")
				);
		return UnifiedField.wrap(fields, UnifiedWrappers.stringToInteger());
	}	
}
