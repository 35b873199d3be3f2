package css.device.platform.summit.screens.alignment;

import css.core.util.CssLogger;
import css.device.common.screens.GenericScreen;

/**
 * The Transmitter Wireline Tab, built on TxWirelinePanel.
 */
public class TxWirelineTab extends TxWirelinePanel {
	private static final long serialVersionUID = 1L;
	private static final CssLogger LOG = CssLogger.getCssLogger(TxWirelineTab.class);

	/**
	 * Constructs the Wireline Tab for the Transmitter
	 * @param screen The alignment screen
	 */
	public TxWirelineTab(GenericScreen screen) {
		// The no-argument super() runs implicitly, so the parent's alignment screen stays null.
		// The screen argument is not kept.
		LOG.enter("CarrierSquelchTab");
		LOG.exit("CarrierSquelchTab");
	}
}
