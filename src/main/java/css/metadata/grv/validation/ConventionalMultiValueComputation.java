/*
 * Recomputes the editable state and default values of the voting, analog and sidetalk fields in
 * grv_conventional from the comparator mode, voting type and voice repeat operation. Four passes
 * run in order: voting hold/debounce times with hysteresis, the analog MDC and sample period
 * fields, the sidetalk fields, and finally the voting type itself. Every lock in these passes
 * resets the field to its default. An unlock keeps the field's current value.
 */
package css.metadata.grv.validation;

import css.core.util.CSSUtilities;
import css.metadata.common.crossplatform.field.ComputedResponse;
import css.metadata.common.crossplatform.field.UnifiedField;
import css.metadata.common.crossplatform.field.UnifiedWrappers;
import css.metadata.grv.validation.attribute.AnalogSidetalk;
import css.metadata.grv.validation.attribute.ComparatorMode;
import css.metadata.grv.validation.attribute.MDCLockupTimer;
import css.metadata.grv.validation.attribute.MDCLockupTimerDuration;
import css.metadata.grv.validation.attribute.VoiceRepeatOperation;
import css.metadata.grv.validation.attribute.VotingType;
import css.metadata.grv.validation.attribute.value.RadioButton;
import css.metadata.grv.validation.attribute.value.Voting;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.XField;

public class ConventionalMultiValueComputation implements ComputationIfc {

	private static final String CONVENTIONAL_WINDOW_NAME = "grv_conventional";

	/*
	 * The voting hold and debounce fields and Voting Hysteresis are only configurable in ANALOG mode
	 * when the voting type is not Vote and Hold; otherwise they are read-only and reset to defaults.
	 * 
	 * Analog Sidetalk is ONLY available if the mode of operation is ANALOG and Repeat is enabled via voiceRepeatOperation.
	 * 
	 * Accessibility of digital sidetalk fields are determined by voiceRepeatOperation and ComparatorMode
	 * 
	 * Digital Sidetalk fields are ONLY available in DIGITAL mode with voice repeat enabled.
	 * Otherwise, they are read-only and reset to their default values.
	 */
	
	@Override
	public Object[] compute(Vector<String> fieldNamesChanged, Object value) {

		final UnifiedField comparatorMode = ComparatorMode.getField();
		final UnifiedField voiceRepeatOperation = VoiceRepeatOperation.getField();
		final UnifiedField votingType = VotingType.getField();
		final UnifiedField analogSidetalk = AnalogSidetalk.getField();
		final UnifiedField mdcLockupTimer = MDCLockupTimer.getField();
		final UnifiedField mdcLockupTimerDuration = MDCLockupTimerDuration.getField();
		// Repeat attenuation and hysteresis are wrapped with the identity wrapper, while the list
		// fields are converted to Integer.
		final UnifiedField repeatAttenuation = 
				UnifiedField.wrap(CSSUtilities.getField(CONVENTIONAL_WINDOW_NAME, "convCMGen2AnalogSidetalkRepeatAttenuation"), 
						UnifiedWrappers.identity());
		final UnifiedField votingHysteresis =
				UnifiedField.wrap(CSSUtilities.getField(CONVENTIONAL_WINDOW_NAME, "convCMGen2VotingHysteresis"), 
						UnifiedWrappers.identity());
		
		// Example: ANALOG with VOTE_AND_HOLD locks the three voting times and hysteresis at their
		// defaults. ANALOG with any other voting type unlocks them without touching their values.
		// Any non-ANALOG mode locks and resets them.
		if (comparatorMode.getCurrentValue() == ComparatorMode.ANALOG) {
			if (votingType.getCurrentValue() == Voting.VOTE_AND_HOLD) {
				getIntegerVotingFieldsToChange().forEach(f -> f.setConfigurable(false).setCurrentValue(f.getDefaultValue()).broadcast());
				votingHysteresis.setConfigurable(false).setCurrentValue(votingHysteresis.getDefaultValue()).broadcast();
			} else {
				getIntegerVotingFieldsToChange().forEach(f -> f.setConfigurable(true).broadcast());
				votingHysteresis.setConfigurable(true).broadcast();
			}
		} else {
			getIntegerVotingFieldsToChange().forEach(f -> f.setConfigurable(false).setCurrentValue(f.getDefaultValue()).broadcast());
			votingHysteresis.setConfigurable(false).setCurrentValue(votingHysteresis.getDefaultValue()).broadcast();
		}
		
		if (comparatorMode.getCurrentValue() == ComparatorMode.ANALOG) {
			// Passing false leaves out the lockup timer duration. Its editable state instead
			// follows whether the MDC lockup timer is ENABLED, on the next lines, rather than
			// being unlocked unconditionally.
			getAnalogFields(false).forEach(f -> f.setConfigurable(true).broadcast());
			repeatAttenuation.setConfigurable(true).broadcast();
			mdcLockupTimerDuration.setConfigurable((mdcLockupTimer.getCurrentValue() == RadioButton.ENABLED)).broadcast();
		} else {
			// Passing true includes the duration, so leaving ANALOG mode locks and resets it along
			// with the timer and sample period.
			getAnalogFields(true).forEach(f -> f.setConfigurable(false).setCurrentValue(f.getDefaultValue()).broadcast());
			// Unlike the other analog fields, repeat attenuation is locked here but its value is
			// not reset to the default.
			repeatAttenuation.setConfigurable(false).broadcast();
		}
		
		// The third branch checks only voice repeat, whatever the mode. If voice repeat is ENABLED
		// in a mode other than ANALOG or DIGITAL, or holds another value, no branch runs and both
		// sidetalk groups keep their state.
		if (comparatorMode.getCurrentValue() == ComparatorMode.ANALOG && 
				voiceRepeatOperation.getCurrentValue() == RadioButton.ENABLED) {
			analogSidetalk.setConfigurable(true).broadcast();
			getDigitalFields().forEach(f -> f.setConfigurable(false).setCurrentValue(f.getDefaultValue()).broadcast());
		} else if (comparatorMode.getCurrentValue() == ComparatorMode.DIGITAL && 
				voiceRepeatOperation.getCurrentValue() == RadioButton.ENABLED) {
			analogSidetalk.setConfigurable(false).setCurrentValue(analogSidetalk.getDefaultValue()).broadcast();
			getDigitalFields().forEach(f -> f.setConfigurable(true).broadcast());
		} else if(voiceRepeatOperation.getCurrentValue() == RadioButton.DISABLED) {
			analogSidetalk.setConfigurable(false).setCurrentValue(analogSidetalk.getDefaultValue()).broadcast();
			getDigitalFields().forEach(f -> f.setConfigurable(false).setCurrentValue(f.getDefaultValue()).broadcast());
		}
		
		// Skipped when the changed field is VotingType itself
		if (null != fieldNamesChanged && !fieldNamesChanged.contains("convCMGen2VotingType")){
			// Reached only when fieldNamesChanged is non-null and does not name the voting type.
			// ANALOG unlocks the voting type; any other mode locks it and resets it to its
			// default.
			if (comparatorMode.getCurrentValue() == ComparatorMode.ANALOG) {
				votingType.setConfigurable(true).broadcast();
			} else {
				votingType.setConfigurable(false).setCurrentValue(votingType.getDefaultValue()).broadcast();
			}
		}
		
		return ComputedResponse.generateAbortValue();
	}
		
	//Value has to be updated as Default Value if set to configurable to False
	private List<UnifiedField<Integer>> getAnalogFields(boolean bothList){
		// The list order is anti-lockup timer, then the optional duration, then the voting sample
		// period.
		final List<XField> fl = new ArrayList<XField>();
		fl.add(CSSUtilities.getField(CONVENTIONAL_WINDOW_NAME, "convCMGen2MDC1200AntiLockupTimer"));
		
		if(bothList){
			fl.add(CSSUtilities.getField(CONVENTIONAL_WINDOW_NAME, "convCMGen2MDC1200AntiLockupTimerDuration"));
		}
		
		fl.add(CSSUtilities.getField(CONVENTIONAL_WINDOW_NAME, "convCMGen2VotingSamplePeriod"));
		return UnifiedField.wrap(fl, UnifiedWrappers.stringToInteger());
	}
	
	/**
	 * These are the two digital sidetalk fields that the voice repeat branches lock or unlock as a
	 * pair.
	 */
	private List<UnifiedField<Integer>> getDigitalFields(){
		final List<XField> fl = new ArrayList<XField>();
		fl.add(CSSUtilities.getField(CONVENTIONAL_WINDOW_NAME, "convCMGen2DigitalSidetalk"));
		fl.add(CSSUtilities.getField(CONVENTIONAL_WINDOW_NAME, "convCMGen2DigitalSidetalkRepeatAttenuation"));
		return UnifiedField.wrap(fl, UnifiedWrappers.stringToInteger());
	}
	
// make exception for Vote and Hold
	private List<UnifiedField<Integer>> getIntegerVotingFieldsToChange() {
		// Hysteresis is not in this list; compute handles it beside each use of this list because
		// it is wrapped differently.
		final List<XField> fields = new ArrayList<XField>();
		fields.add(CSSUtilities.getField(CONVENTIONAL_WINDOW_NAME, "convCMGen2FirstVotingHoldTime"));
		fields.add(CSSUtilities.getField(CONVENTIONAL_WINDOW_NAME, "convCMGen2VotingHoldTime"));
		fields.add(CSSUtilities.getField(CONVENTIONAL_WINDOW_NAME, "convCMGen2SignalQualityDebounceTime"));
		return UnifiedField.wrap(fields, UnifiedWrappers.stringToInteger());
	}

}
