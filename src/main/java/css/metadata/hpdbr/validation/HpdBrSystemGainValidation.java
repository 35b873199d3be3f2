/*
 * Encodes an edited system gain for storage: compute finds the system_gain pair in the name/value
 * list and returns the encoded value in the second slot of its result. Negative gains are mapped
 * above 128, so -5 becomes |-5 - 128| = 133, while 0 and positive values pass through unchanged.
 */
package css.metadata.hpdbr.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;

import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.XField;
import pnm.util.Audit;

public class HpdBrSystemGainValidation implements ComputationIfc, CssConstants {

	private static final String FILE = "HpdBrSystemGainValidation";

	@Override
	public Object[] compute(Vector fieldValuesList, Object givenWindowObject) {
		Audit.audit(1009, FILE, "Enter compute(): fieldValueList = " + fieldValuesList
				+ ", givenWindow = " + givenWindowObject);

		String rmcGainVal = null;

		try {
			String trigger = null;
			String newValue = null;
			String dependency = null;
			for (int i = 0; i < fieldValuesList.size(); i++) {
				trigger = (String) fieldValuesList.elementAt(i++);
				if (i >= fieldValuesList.size())
					break;
				if (trigger.equals(HpdBrConstants.SYSTEM_GAIN_FIELD)) {
					newValue = (String) fieldValuesList.elementAt(i);
					break;
				}
			}

			// negative gains are stored above the threshold
			int value = Integer.parseInt(newValue);
			if (value < 0)
				value = Math.abs(value - HpdBrConstants.RMC_SYSTEM_GAIN_THRESHOLD);
			rmcGainVal = new Integer(value).toString();
		} catch (Exception e) {
			// When no system_gain pair is found, newValue stays null and parsing throws. This
			// catch then returns the current brRMCGain value instead.
			Audit.audit(1001, FILE, "Error in computing dependency for field "
					+ HpdBrConstants.SYSTEM_GAIN_FIELD + ", exception: " + e.toString());
			XField brRmcGain = CSSUtilities
					.getField("br_configuration", HpdBrConstants.BR_RMC_GAIN_FIELD);
			rmcGainVal = brRmcGain.get_current_value();
		}
		
		Object[] _result = { Boolean.FALSE, rmcGainVal, new Integer(0) };
		Audit.audit(1010, FILE, "Exit compute()");
		return _result;
	}
}
