/*
 * When the site window's simulcast operation field reads "1", waits for the site, channel,
 * hardware and infrastructure windows, then runs all and equality dependencies on them. Otherwise
 * it does nothing, and validate returns true in both cases. linkDelayDelta scans the subsite
 * window table for the largest link delay among subsites whose link field is "1".
 */
package css.metadata.grv.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

import pnm.config.configwindow.XField;
import pnm.config.deviceIfc.ObjectValidatorIfc;
import pnm.config.misc.Constants;
import pnm.newgui.common.NewGuiUtilities;

/**
 * This class validates the Simulcast field. If simulcast is enabled, it waits for the
 * simulcast windows to be ready and runs their dependencies.
 * 
 *
 */
public class SimulcastEnablerValidator implements ObjectValidatorIfc, Constants {

	private static final CssLogger LOG = CssLogger.getCssLogger(SimulcastEnablerValidator.class);
	private static final List<String> GRV_SITE_WINDOW_ARRAY;

	static {
		GRV_SITE_WINDOW_ARRAY = new ArrayList<>(Arrays.asList(
				GrvConstants.GRV_SITE_WINDOW, GrvConstants.GRV_CHANNEL_WINDOW, GrvConstants.GRV_HARDWARE_WINDOW, GrvConstants.GRV_INFRASTRUCTURE));
	}

	public boolean validate(Object[] xObjects) {
		LOG.enter("validate", xObjects);

		XField field = CSSUtilities.getField(GrvConstants.GRV_CHANNEL_WINDOW, GrvConstants.GRV_CHANNEL_LAUNCH_TIME_DELAY);
		XField fieldLaunchTime = CSSUtilities.getField(GrvConstants.GRV_SITE_WINDOW, GrvConstants.SIMULCAST_OPERATION_FLD);
		String simulcast = fieldLaunchTime.get_current_value();
		// An exact string match against "1"; a null current value would throw NullPointerException
		// here.
		boolean isSimulcastEnabled = simulcast.equals(GrvConstants.ENABLED);
		if(isSimulcastEnabled) {
			System.out.println("ENABLED");
			// All four windows are awaited before any dependencies run on them.
			CSSUtilities.waitForWindowReady(GrvConstants.GRV_SITE_WINDOW);
			CSSUtilities.waitForWindowReady(GrvConstants.GRV_CHANNEL_WINDOW);
			CSSUtilities.waitForWindowReady(GrvConstants.GRV_HARDWARE_WINDOW);
			CSSUtilities.waitForWindowReady(GrvConstants.GRV_INFRASTRUCTURE);
			NewGuiUtilities.runAllDependencies(GRV_SITE_WINDOW_ARRAY);
			NewGuiUtilities.runEqualityDependencies(GRV_SITE_WINDOW_ARRAY);
		}
		
		return true;
	}

	/**
	 * Active rows are matched by row id between the link column and the delay column. Delays go
	 * into a TreeSet, so duplicates collapse and last() is the largest. Example: rows 1 and 3
	 * active with delays 40 and 70 give 70. No active rows gives 0, and active rows with no
	 * matching delay leave the set empty, so last() throws NoSuchElementException.
	 */
	private int linkDelayDelta() {
		LOG.enter("findMaxLinkDelay");
		Vector <XField> denfindArrayList = CSSUtilities.getFieldInTable(GrvConstants.GRV_SUBSITE_WINDOW, GrvConstants.GRV_SUBSITE_LINK_DELAY);
		Vector <XField> subsiteType = CSSUtilities.getFieldInTable(GrvConstants.GRV_SUBSITE_WINDOW, GrvConstants.GRV_SUBSITE_LINK_ENABLED_DISABLED);
		TreeSet <Integer> sorted_denfindArrayList = new TreeSet<>();
		HashMap <String, Integer> denfindArrayListMap = new HashMap<String, Integer>();
		HashMap <String, Integer> delayMap = new HashMap<String, Integer>();
		ArrayList<String> activeSubsites = new ArrayList<String>();
		
		for (XField field : subsiteType) {
			if (field.get_current_value().toString().equals("1")) {
				activeSubsites.add(field.get_row_id().toString()) ;
			}
		}
		
		if(activeSubsites.size()== 0) {
			return 0;
		}
		
		for (XField field : denfindArrayList) {
			for (String activeSub : activeSubsites) {
				if (field.get_row_id().toString().equals(activeSub)) {
					sorted_denfindArrayList.add(Integer.valueOf(field.get_current_value()));
				}
			}
		}
		
		LOG.exit("findMaxLinkDelay");
		return (int) sorted_denfindArrayList.last();
	}
}
