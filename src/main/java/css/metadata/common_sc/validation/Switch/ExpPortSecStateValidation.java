package css.metadata.common_sc.validation.Switch;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.popup.ErrorPopup;

import pnm.config.configwindow.FieldValidatorIfc;
import pnm.config.configwindow.XField;
import pnm.config.misc.Constants;
import pnm.util.Audit;

/**
 * ExpPortSecStateValidation class checks the Exp Port Security State field to see if it is set to
 * the 802.1x value in case it is determined that the Exp Port User Requested State field is set to
 * XHUB. If it is set to 802.1x an error popup is shown and the value is reset to the previously
 * assigned value in the field.
 * 
 */
public class ExpPortSecStateValidation implements FieldValidatorIfc, CssConstants, Constants {

	/**
	 * Core Host logger handler. This logger is specific to this class.
	 */
	private static final CssLogger LOG = CssLogger
			.getCssLogger(ExpPortSecStateValidation.class);

	/**
	 * File name
	 */
	private static final String FILE = "ExpPortSecStateValidation";

	/**
	 * Always returns success. A rejected combination is handled by a popup and by reverting the
	 * field, not by failing validation.
	 */
	@Override
	public Object[] validate(Object window, Object field, String value) {

		LOG.enter("validate", window, field, value);

		/* Assume success */
		Object[] rval = new Object[] { Boolean.TRUE, null };
		/* Get the Exp Security State Field */
		XField expSecState = (XField) field;
		XField expPortRequestedState = null;

		if (null != expSecState) {
			// SWITCH_PORT_REQ_STATE_FIELD_INDEX is 2, the same column as
			// EXP_DEV_USER_REQ_STATE_FIELD_INDEX, so this reads the requested state of the same
			// row.
			expPortRequestedState = SwitchTable.getExpDevField(
					expSecState.get_row_id(), SwitchConstants.SWITCH_PORT_REQ_STATE_FIELD_INDEX);
		}

		if (null != expPortRequestedState) {
			// Only the combination of XHub requested state ("2") and 802.1x security ("2") is
			// rejected.
			if (expPortRequestedState.get_current_value().equalsIgnoreCase(SwitchConstants.SWITCH_PORT_REQ_STATE_XHUB_VALUE) &&
				value.equalsIgnoreCase(SwitchConstants.PORT_SECURITY_802_1X_VALUE)) {

				ErrorPopup popup = new ErrorPopup();
				popup.display("802.1x Is Not Valid For Expansion Port Configured As XHub.");

				/* Reset the field to the previous value */
				String lastValue = expSecState.get_commit_value();
				// The revert prefers the last committed value and falls back to the value saved in
				// the file.
				if( null == lastValue ) {
					/* If the commit value is null use the saved from file value */
					lastValue = expSecState.get_saved_value();
				}
				CSSUtilities.setFieldCurrentValue(expSecState, lastValue);
			}
		} else {
			/* Inform that the field was not found */
			Audit.audit(1002, FILE, "Field was not found");
			LOG.error("validate - Field was not found");
		}

		LOG.exit("validate", rval);
		return rval;
	}

}
