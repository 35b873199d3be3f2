/*
 * Opens the mode screen. The first selection builds the screen maker and later selections
 * reinitialize the same instance, all on the caller's thread. Both arguments are ignored.
 */
package css.device.platform.summit.gslc;

import css.core.util.CssConstants;
import css.device.platform.summit.gslc.mode.GslcModeScreenMaker;

import pnm.util.OperationHandlerIfc;

public class ModeScreen implements OperationHandlerIfc,CssConstants {


	private GslcModeScreenMaker gslcModeScreenMaker;

	@Override
	public void operationSelected(String operation, Object data) {
		 if (gslcModeScreenMaker == null)  {
			 gslcModeScreenMaker = new GslcModeScreenMaker();
			 gslcModeScreenMaker.buildService();
		 } else   {
			 gslcModeScreenMaker.initialize();
		 }
	}

}
