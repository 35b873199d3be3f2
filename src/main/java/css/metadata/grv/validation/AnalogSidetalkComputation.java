/*
 * Makes the analog sidetalk repeat attenuation field in grv_conventional editable unless analog
 * sidetalk equals RadioButton.DISABLED_WITH_VALUE_2, and pushes that state. It then returns
 * ComputedResponse's abort value.
 */
package css.metadata.grv.validation;

import css.core.util.CSSUtilities;
import css.metadata.common.crossplatform.field.ComputedResponse;
import css.metadata.common.crossplatform.field.UnifiedField;
import css.metadata.common.crossplatform.field.UnifiedWrappers;
import css.metadata.grv.validation.attribute.AnalogSidetalk;
import css.metadata.grv.validation.attribute.value.RadioButton;

import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;

public class AnalogSidetalkComputation implements ComputationIfc {

	@Override
	public Object[] compute(Vector<String> fieldNamesChanged, Object value) {
		final UnifiedField analogSidetalk = AnalogSidetalk.getField();
		final UnifiedField repeatAttenuation = 
				UnifiedField.wrap(CSSUtilities.getField("grv_conventional", "convCMGen2AnalogSidetalkRepeatAttenuation"), UnifiedWrappers.identity());

		// The current value is compared by identity (!=), not with equals. Only the editable flag
		// changes here; the attenuation value itself is never reset.
		repeatAttenuation.setConfigurable(analogSidetalk.getCurrentValue() != RadioButton.DISABLED_WITH_VALUE_2).push();
		
		return ComputedResponse.generateAbortValue();
	}
}
