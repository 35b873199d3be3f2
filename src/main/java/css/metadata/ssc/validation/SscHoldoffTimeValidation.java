/*
 * Reconciles the holdoff fields of the site window in both directions. It reads the trunk recovery
 * timeout, holdoff time and holdoff actual from site_window. When the holdoff is 0 and the actual
 * exceeds timeout plus 10, it derives the holdoff back from the actual and writes it into the
 * scSiteTrnkgHoldoffTime field of the window passed as object. It then returns the actual
 * recomputed from that holdoff, or "0" when the holdoff is still 0.
 */
package css.metadata.ssc.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssLogger;

import java.util.Enumeration;
import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;

public class SscHoldoffTimeValidation implements ComputationIfc, CssConstants { 
	
	private static final CssLogger LOG = CssLogger.getCssLogger(SscHoldoffTimeValidation.class); 

	@Override
	public Object[] compute(Vector vector, Object object) {
		LOG.enter("compute", new Object[]{vector, object});
		XWindow xwindow = null;
		String rcTimeOut = "";
		String holdOffTimer = "";
		String holdOffTimerActual = "";
		int rcTimeOutInt = 0;
		int holdOffTimerInt = 0;
		int holdOffTimerActualInt = 0;
		int sumOfRcTimeAndHoldoff = 0;
		// Returned unchanged when site_window is absent or an exception is thrown; the catch logs
		// only the message, not the exception.
		Object[] computedObjects = {Boolean.FALSE, "0", new Integer(0) };
		try {
			xwindow = CSSUtilities.getWindow("site_window");
			// read rcTimeOut value from xwindow
			if (xwindow == null) {
				LOG.error("compute - xwindow variable: Null pointer dereference");
				LOG.exit("compute", computedObjects);
				return computedObjects;
			}
			for (Enumeration field_enum = xwindow.getFieldsInWindow(); field_enum
					.hasMoreElements();) {
				XField field = (XField) field_enum.nextElement();
				String FieldName = field.get_field_name();
				if (FieldName.equalsIgnoreCase("scSiteTrunkRecoveryTimeoutTimer")) {
					rcTimeOut = field.get_current_value();
					rcTimeOutInt = Integer.parseInt(rcTimeOut);
				} else if (FieldName.equalsIgnoreCase("scSiteTrnkgHoldoffTime")) {
					holdOffTimer = field.get_current_value();
					holdOffTimerInt = Integer.parseInt(holdOffTimer);
				} else if (FieldName.equalsIgnoreCase("scSiteTrnkgHoldoffTimeActual")) {
					holdOffTimerActual = field.get_current_value();
					holdOffTimerActualInt = Integer.parseInt(holdOffTimerActual);
				}
			}
			// With holdoff 0 this sum is just timeout plus 10, the smallest actual that still
			// leaves a positive holdoff.
			sumOfRcTimeAndHoldoff = rcTimeOutInt + holdOffTimerInt +10;
			// Example: timeout 30, holdoff 0, actual 100. The sum 40 is below 100, so the holdoff
			// becomes 100 - 40 = 60 and the field gets "60". The branch below then returns 30 + 60
			// + 10 = "100", matching the actual.
			if (sumOfRcTimeAndHoldoff < holdOffTimerActualInt
					&& holdOffTimerInt == 0) {
				holdOffTimerInt = holdOffTimerActualInt 
					- sumOfRcTimeAndHoldoff;
				// derive the holdoff time from the actual value and write it back to the field
				XField field = CSSUtilities.getField(((XWindow)object).get_window_name(), "scSiteTrnkgHoldoffTime");
				field.Set_Value(new Object[]{Integer.toString(holdOffTimerInt),Boolean.FALSE});
			}
			// Reached with holdoff still 0 only when no value was derived, so "0" is returned.
			if ( holdOffTimerInt == 0) {
				computedObjects[0] = Boolean.FALSE;
				computedObjects[1] = Integer.toString(holdOffTimerInt);
				computedObjects[2] = new Integer(0);
			} else {
				holdOffTimerInt = rcTimeOutInt + holdOffTimerInt + 10;
				computedObjects[0] = Boolean.FALSE;
				computedObjects[1] = Integer.toString(holdOffTimerInt);
				computedObjects[2] = new Integer(0);
			}

		} catch (Exception e) {
			LOG.error("compute - Error in computing dependency for field: scSiteTrnkgHoldoffTimeActual value");
		}
		LOG.exit("compute", computedObjects);
		return computedObjects; 
		
	}
}
