/*
 * Derives the effective trunking holdoff time for a computed field. It reads the recovery timeout,
 * the configured holdoff and the actual holdoff from the fields of site_window. When the
 * configured holdoff is zero, it may fill in a value on the window passed as p1. It returns a
 * three-element array whose second element is the computed time as a string.
 */
package css.metadata.isc.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssLogger;

import java.util.Enumeration;
import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;

public class IscHoldoffTimeValidation implements ComputationIfc, CssConstants {
	private static final CssLogger LOG = CssLogger
			.getCssLogger(IscHoldoffTimeValidation.class);

	/*
	 * Computes the actual trunking holdoff time from the trunk recovery
	 * timeout and the configured holdoff time.
	 */
	@Override
    @SuppressWarnings("rawtypes")
	public Object[] compute(Vector p0, Object p1) {
		LOG.enter("compute", new Object[] { p0, p1 });
		Object fieldObject = null;
		Object computeObject = null;
		Object controlResource = null;

		int rcvTmout = 0, holdOffTime = 0, holdOffTimeAcutalValue = 0, holdDiff = 0;

		Object[] results = new Object[] { Boolean.FALSE, "0", new Integer(0) };

		try {

			XWindow xwindow = CSSUtilities.getWindow("site_window");
			if (null != xwindow) {
				Enumeration e = xwindow.getFieldsInWindow();

				while (e.hasMoreElements()) {

					XField field = (XField) e.nextElement();

					String fieldName = field.get_field_name();

					if (fieldName.equalsIgnoreCase("scSiteTrunkRecoveryTimeoutTimer")) {
						rcvTmout = Integer.parseInt(field.get_current_value());
					} else if (fieldName
							.equalsIgnoreCase("scSiteTrnkgHoldoffTime")) {
						holdOffTime = Integer.parseInt(field.get_current_value());
					} else if (fieldName
							.equalsIgnoreCase("scSiteTrnkgHoldoffTimeActual")) {
						holdOffTimeAcutalValue = Integer.parseInt(field
								.get_current_value());
					}
				}

				// The constant 10 is added to timeout plus holdoff, and the else branch below
				// repeats the same sum after any fill-in.
				holdDiff = rcvTmout + holdOffTime + 10;

				if (holdDiff < holdOffTimeAcutalValue) {
					if (holdOffTime == 0) {
						// Example: timeout 30, holdoff 0 and actual 100 give holdDiff 40, so
						// holdoff becomes 60 and is written back to the field. The result below is
						// then 30+60+10 = 100.
						holdOffTime = holdOffTimeAcutalValue - holdDiff;

						XField holdOffTimeField = (XField) CSSUtilities.getField(((XWindow) p1)
								.get_window_name(), "scSiteTrnkgHoldoffTime");

						holdOffTimeField.Set_Value(new Object[] {
								Integer.toString(holdOffTime), Boolean.FALSE });

					}
				}

				// Set the result
				if (holdOffTime == 0) {
					results[0] = Boolean.FALSE;
					results[1] = Integer.toString(holdOffTime);
					results[2] = new Integer(0);
				} else {
					holdDiff = rcvTmout + holdOffTime + 10;

					results[0] = Boolean.FALSE;
					results[1] = Integer.toString(holdDiff);
					results[2] = new Integer(0);
				}

			} else {
				LOG.error("compute - xwindow variable: Null pointer dereference");
			}

		} catch (Exception exce) {
			// A failure such as a non-numeric field value happens before results is reassigned, so
			// the defaults FALSE, "0" and 0 are returned.
			LOG.error("compute - Error in computing dependency for field: scSiteTrnkgHoldoffTimeActual value", exce);

		}

		LOG.exit("compute", results);

		return results;
	}

}
