/*
 * Brings the GRV screens up to date after a read. It waits for the conventional and subsite
 * windows, rebuilds the subsite table, tells each new-GUI screen it is ready, and then runs all
 * and equality dependencies across those screens. Finally it reruns two fields' dependencies and
 * sets the repeater gate startup state back to its saved value; validate always returns true.
 */
package css.metadata.grv.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssLogger;

import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.deviceIfc.ObjectValidatorIfc;
import pnm.config.misc.Constants;
import pnm.newgui.common.NewGuiUtilities;

public class ReadValidator implements ObjectValidatorIfc, Constants {

	private static final CssLogger LOG = CssLogger.getCssLogger(ReadValidator.class);

	public boolean validate(Object[] xObjects) {
		LOG.enter("validate", xObjects);
		CSSUtilities.waitForWindowReady(GrvConstants.GRV_CONV_WINDOW);
		CSSUtilities.waitForWindowReady(GrvConstants.GRV_SUBSITE_WINDOW);
		// Rebuilt only after the subsite window is ready, because initialize logs a warning and
		// builds nothing when the window cannot be found.
		GrvSubSiteTable.initialize(new GrvConstants());
		for (String screen : GrvConstants.ALL_NEWGUI_SCREENS) {
			XWindow xWindow = CSSUtilities.getWindow(screen);
			// Screens that are missing or have no new GUI are skipped.
			if (null != xWindow && null != xWindow.getNewGui()) {
				xWindow.getNewGui().handleScreensReady();
			}
		}
		NewGuiUtilities.runAllDependencies(GrvConstants.ALL_NEWGUI_SCREENS);
		NewGuiUtilities.runEqualityDependencies(GrvConstants.ALL_NEWGUI_SCREENS);
		XField fld = CSSUtilities.getField(GrvConstants.GRV_INFRASTRUCTURE, GrvConstants.GRV_STATION_KEYING_METHOD);
		fld.runFieldDependencies(true);
		XField grvTxSquelchType= CSSUtilities.getField(GrvConstants.GRV_CHANNEL_WINDOW, GrvConstants.GRV_TX_SQUELCH_TYPE);
		grvTxSquelchType.runFieldDependencies(true);
		XField fld2 = CSSUtilities.getField(GrvConstants.GRV_CONV_WINDOW, "convCMGen2RepeaterGateStartupState");
		fld2.Set_Value(new Object[] {fld2.get_saved_value(),false});
		LOG.exit("validate", Boolean.TRUE);
		return true;
	}

}
