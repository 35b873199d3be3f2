/*
 * Builds the shared subsite configuration table from the GRV subsite window, using the column
 * field names supplied by the given constants.
 */
package css.metadata.grv.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssLogger;
import css.metadata.common_cm.validation.CmSubSiteTable;
import css.metadata.common_cm.validation.CommonCmConstants;

import pnm.config.configwindow.XWindow;

public class GrvSubSiteTable extends CmSubSiteTable {

	private static final CssLogger LOG = CssLogger.getCssLogger(GrvSubSiteTable.class);

	public static void initialize(CommonCmConstants commonCmConstants) {
		LOG.enter("initialize", commonCmConstants);
		// get the subsite configuration table window
		XWindow configWindow = CSSUtilities.getWindow(GrvConstants.GRV_SUBSITE_WINDOW);
		// Setup needs both the window and the constants; otherwise nothing is built and a warning
		// is logged.
		if (null != configWindow && null != commonCmConstants) {
			initSubSiteConfigTable(configWindow, commonCmConstants);
		} else
			LOG.warn("Couldn't find window: " + GrvConstants.GRV_SUBSITE_WINDOW);
		LOG.exit("initialize");
	}
}
