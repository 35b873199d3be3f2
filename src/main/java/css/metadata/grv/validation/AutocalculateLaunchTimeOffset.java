package css.metadata.grv.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssLogger;
import css.metadata.common.crossplatform.field.UnifiedField;
import css.metadata.grv.validation.attribute.ComparatorMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeSet;
import java.util.Vector;

import pnm.config.configwindow.XField;
import pnm.config.misc.AbstractConfigButtonAppln;

public class AutocalculateLaunchTimeOffset extends AbstractConfigButtonAppln {
	
	private static final int GSLC_MIN_LAUNCH_TIME = 40;
	private static final int GRV_FIXED_FACTOR = 5;
	private static final CssLogger LOG = CssLogger.getCssLogger(AutocalculateLaunchTimeOffset.class);

	@Override
	public void configButtonPressed(Object source) {
		LOG.enter("configButtonPressed", new Object[] {source});
	
		final XField launchTimeField = CSSUtilities.getField("grv_channel", "convCMGen2SimulcastChannelLaunchTimeDelay");
		final UnifiedField comparator = ComparatorMode.getField();
		final XField analogJitterBuffer = CSSUtilities.getField("grv_site", "convCMGen2SubsiteLinkMinimumJitterBuffer");
		final XField digitalJitterBuffer = CSSUtilities.getField("grv_site", "convCMGen2SubsiteLinkFDMAMinimumJitterBuffer");
		
		// If either jitter buffer field is missing, the launch time is left unchanged and only an
		// error is logged.
		if ((null == analogJitterBuffer)  || (null == digitalJitterBuffer)) {
			LOG.error("configButtonPressed - unable to find Subsite Jitter Buffer field (it's nulL).");
		}
		else {
			// Analog comparator mode uses the analog jitter buffer; any other mode uses the FDMA
			// one.
			final int whichBuffer = Integer.valueOf(comparator.getCurrentValue() == ComparatorMode.ANALOG ? 
				analogJitterBuffer.get_current_value() : digitalJitterBuffer.get_current_value()).intValue(); 
			// Launch time = 40 + 5 + jitter buffer + link delay term. For example, a buffer of 20
			// and a largest enabled link delay of 7 give 40 + 5 + 20 + 10 = 75.
			final int newDelayValue = GSLC_MIN_LAUNCH_TIME + GRV_FIXED_FACTOR + whichBuffer + linkDelayDelta();
			
			final String result = Integer.toString(Integer.valueOf(newDelayValue));
			CSSUtilities.setFieldCurrentValue(launchTimeField, result);
		}
		
		LOG.exit("configButtonPressed");
	}
	
	/**
	 * Description:  Determines the largest link delay among the enabled subsite links.
	 * Returns 0 when no subsite link is enabled; otherwise the largest link delay,
	 * raised to 10 when it is below 10.
	 * 
	 * @return the link delay to add to the launch time
	 */
	private int linkDelayDelta() {
		LOG.enter("findMaxLinkDelay");
		
		final Vector<XField> linkDelays = CSSUtilities.getFieldInTable("grv_configuration", "cmDigitalInputDelay");
		final Vector<XField> subsiteLinks = CSSUtilities.getFieldInTable("grv_configuration", "cmSubSiteLink");
		// A TreeSet keeps the delays sorted and collapses duplicates, so last() is the largest.
		final TreeSet<Integer> sortedSet = new TreeSet<Integer>();
		final HashMap<String,String> map = new HashMap<String,String>();
		final HashMap<String,String> linkDelayMap = new HashMap<String,String>();
		final ArrayList<String> validIds = new ArrayList<String>();
		
		/*
		 * First collect the row ids of the enabled subsite links.
		 */
		for (XField f : subsiteLinks) {
			// A link counts as enabled only when its value is exactly "1".
			if (f.get_current_value().toString().equals("1")) {
				validIds.add(f.get_row_id().toString());
			}
		}
				
		/*
		 * No subsite link is enabled.
		 */
		if (validIds.size() == 0) {
			return 0;
		}
		
		/**
		 * Now iterate the linkDelays making sure that only a valid subsite site is used in
		 * generation of largest linkDelay
		 */
		
		for (XField x : linkDelays) {
			for(String s : validIds) {
				// Delays are matched to links by row id, so rows of disabled links are ignored.
				if (x.get_row_id().toString().equals(s)) {
					sortedSet.add(Integer.valueOf(x.get_current_value()));
				}
			}
		}
		
		/*
		 * A largest link delay below 10 is raised to 10.
		 */
		
		LOG.exit("findMaxLinkDelay");
		
		if (sortedSet.last().intValue() < 10){
			return 10;
		} else {
			return sortedSet.last();
		}
	}

	@Override
	public void run() {
		// The work happens in configButtonPressed; run only logs entry and exit.
		LOG.enter("run");
		LOG.exit("run");
	}
}
