package css.metadata.convcm.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssLogger;

import java.util.ArrayList;
import java.util.TreeSet;
import java.util.Vector;

import pnm.config.configwindow.XField;
import pnm.config.misc.AbstractConfigButtonAppln;

/**
 * Computes the minimum launch time delay from the subsite jitter buffer, the
 * MSBR minimum launch time, a fixed comparator factor and the largest link
 * delay of the enabled subsites.
 */
public class AutocalculateLaunchTimeOffset extends AbstractConfigButtonAppln {
	
	private static final int MSBR_MIN_LAUNCH_TIME = 40;
	private static final int CM_FIXED_FACTOR = 5;
	private static final String SUBSITE_ENABLED = "1";
	private static final CssLogger LOG = CssLogger.getCssLogger(AutocalculateLaunchTimeOffset.class);

	/**
	 * Callback for the Config button push
	 * 
	 * @param field
	 */
	public void configButtonPressed(Object field) {
		LOG.enter("configButtonPressed", new Object[] { field });

		// Find the fields to set/read
		XField launchTimeDelayField = CSSUtilities.getField("cm_channel", ConvCmConstants.CM_LAUNCH_TIME_DELAY);
		XField subsiteJitterBuffer = CSSUtilities.getField("convcm_site",
				ConvCmConstants.CM_SUBSITE_JITTER_BUFFER);
		// Stays 0, and the launch time field is left untouched, when the jitter buffer field is
		// not found.
		int minimumLaunchTimeDelay = 0;

		// Compute the minimum launch time
		if (null != subsiteJitterBuffer) {
			// Example: jitter buffer 20 and a largest enabled link delay of 30 give 20 + 40 + 5 +
			// 30 = 95. A non-numeric jitter buffer value throws NumberFormatException here.
			minimumLaunchTimeDelay = Integer.valueOf(subsiteJitterBuffer.get_current_value())
					+ MSBR_MIN_LAUNCH_TIME + CM_FIXED_FACTOR + linkDelayDelta();
			CSSUtilities.setFieldCurrentValue(launchTimeDelayField, Integer.toString(minimumLaunchTimeDelay));
		} else {
			LOG.error( "configButtonPressed - unable to find Subsite Jitter Buffer field (it's nulL).");
		}
		LOG.exit("configButtonPressed");
	}
	
	/**
	 * Returns the largest link delay among rows whose subsite link is "1", raised to at least 10.
	 * Returns 0 when no row is enabled, so the floor of 10 does not apply then.
	 */
	private int linkDelayDelta() {
		LOG.enter("findMaxLinkDelay");
	       int  ret=0;
	        Vector<XField> linkDelays = CSSUtilities.getFieldInTable("cm_configuration", ConvCmConstants.CM_LINK_DELAY);
		Vector<XField> linksEnabled = CSSUtilities.getFieldInTable("cm_configuration", ConvCmConstants.CM_SUB_SITE_LINK);
	        TreeSet<Integer> setLinkDelay = new TreeSet<>();
	        ArrayList<String> arrRowId = new ArrayList<>();
	        
	        for (XField linksFieldObj : linksEnabled) {
	        	// Only the exact string "1" counts as enabled.
	        	if(linksFieldObj.get_current_value().toString().equals(SUBSITE_ENABLED)) {
	            // Remember the rows whose subsite link is enabled
	        		arrRowId.add(linksFieldObj.get_row_id().toString());
	        	}
	        }
	        
	        if(arrRowId.size() == 0) {
	        	return 0;
	        }
	        
	        // Collect the link delays of the enabled rows in a sorted tree set
	        for (XField linkFieldObj : linkDelays) {
	        	// Rows are matched by row id compared as strings. A delay in a row with no enabled
	        	// link is ignored, and equal delays collapse in the set.
	        	for (String rowId : arrRowId) {
	        		if(linkFieldObj.get_row_id().toString().equals(rowId)) {	
						setLinkDelay.add(Integer.valueOf(linkFieldObj.get_current_value()));
	        		}
	        	}
	        }
	        LOG.exit("findMaxLinkDelay");
	        
	        // The largest link delay, but at least 10
	        if(setLinkDelay.last()<10) {
	        	ret = 10;
	        }else {
	    		ret = setLinkDelay.last();
	        }
	        		
	        return ret;
	}

	public void run() {
		LOG.enter("run");
		LOG.exit("run");
	}

}
