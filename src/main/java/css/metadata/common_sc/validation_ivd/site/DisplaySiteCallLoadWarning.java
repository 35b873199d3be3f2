/*
 * Validates a field by always accepting the value, and shows a caution dialog about overriding the
 * Site Call Load Capacity whenever the entered value is exactly "1"; any other value, including
 * null, passes silently.
 */
package css.metadata.common_sc.validation_ivd.site;

import css.core.util.CssConstants;
import css.core.util.CssLogger;

import pnm.config.configwindow.FieldValidatorIfc;
import pnm.ui.PnmDialog;
import pnm.util.EngineUtilities;

public class DisplaySiteCallLoadWarning implements FieldValidatorIfc, CssConstants {
    private static final CssLogger LOG = CssLogger.getCssLogger(DisplaySiteCallLoadWarning.class);
    

	@Override
	public Object[] validate(Object win, Object field, String value) {
	    LOG.enter("validate", new Object[] {win, field, value});

        Object[] oReturnValues = new Object[2];
		oReturnValues[0] = Boolean.TRUE;
		oReturnValues[1] = null;
		// Calling equals on the literal keeps a null value from throwing; null just skips the
		// dialog.
		if (true == "1".equals(value)) {
			displayWarning();
		}
		
		LOG.exit("validate", oReturnValues);
		return oReturnValues;
	}

	/**
	 * Public and static so the same caution can be raised without a validation call.
	 */
	public static void displayWarning() {
	    LOG.enter("displayWarning");
		PnmDialog.info(EngineUtilities.getMainApplicationWindow(),
				"CAUTION!\nIt is not recommended to override the calculated "
						+ "value for the\nSite Call Load Capacity parameter because it can have a major impact\non system"
						+ " performance. Contact Northwind System Planning for guidance\non making any manual changes to this parameter.");
		
		LOG.exit("displayWarning");
	}
}
