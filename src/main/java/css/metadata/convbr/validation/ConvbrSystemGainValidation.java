/*
 * Reads system_gain from name/value pairs and returns it as a string in the second slot of the
 * result array; when the value is missing or unparsable, it returns the current brRMCGain value
 * instead.
 */
package css.metadata.convbr.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssLogger;

import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.XField;

public class ConvbrSystemGainValidation implements ComputationIfc , CssConstants{

	private static final CssLogger LOG = CssLogger.getCssLogger(ConvbrSystemGainValidation.class);

	@Override
	public Object[] compute(Vector<String> allValues, Object thisObject) {
		LOG.enter("compute", new Object[] {allValues , thisObject});
		String val = null;

		try {
			String systemGain = null;
			int i = 0;

			// If system_gain is never found, systemGain stays null and parseInt throws, so control
			// goes to the fallback.
			while(i < allValues.size()) {
				if(i + 1 < allValues.size()) {
					// field name followed by its value
					String fieldName = allValues.elementAt(i++);
					if(fieldName.equals("system_gain")) {
						systemGain = allValues.elementAt(i);
						break;
					}
					// skip the value
					i++;
				} else {
					// no more values; exit loop
					break;
				}
			}

			int sysGain = Integer.parseInt(systemGain);
			// a negative gain is mapped to the range above 128
			if(sysGain < 0) {
				// For example, -1 becomes |-1 - 128| = 129, and -3 becomes 131.
				sysGain = Math.abs((sysGain - 128));
			}
			val = new Integer((sysGain)).toString();
		} catch (Exception e) {
			LOG.error("compute - Error in computing dependency for field" + "system_gain", e);

			XField field = CSSUtilities.getField("convbr_hardware", "brRMCGain");

			// Without the field, val stays null in the result.
			if(null != field) {
				val = field.get_current_value();
			}
		}

		Object[] retval = new Object[]{Boolean.FALSE, val, new Integer(0)};
		LOG.exit("compute", retval);
		return retval;
	}
}
