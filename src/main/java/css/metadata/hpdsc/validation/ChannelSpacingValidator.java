package css.metadata.hpdsc.validation;

import css.core.util.CssConstants;
import css.device.common.util.ValidationUtilities;

import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.XWindow;
import pnm.config.misc.Constants;
import pnm.util.Audit;

/**
 * The <code>ChannelSpacingValidator</code> class implements the
 * <code>ComputationIfc</code> interface and is called to provide validation 
 * of the HPD Base and Channel Spacing fields.
 * 
 * @see pnm.config.configwindow.ComputationIfc
 */
public class ChannelSpacingValidator implements ComputationIfc, Constants, CssConstants {
    //
    // Private class constants

    /** The title of this class */
    private static final String FILE = "ChannelSpacingValidator";
    
    /**
     * Spacing returned when the configured spacing fails verify() or any field in the list cannot
     * be parsed.
     */
    private final String DEFAULT_SPACING = "6.25";
    
    ChannelSpacingFieldValidator channelvaladator = new ChannelSpacingFieldValidator();
    
    public ChannelSpacingValidator() {    	
    }
    
    /**
     * Method used to validate the Channel Spacing field in relation to Base
     * Frequency field of the same row.
     * 
     * @param fieldValueList A list of the names and values of all
     *                  the fields using this method as the compute method.
     * @param currentWindow The <code>XWindow</code> object of the window being
     *                  processed.
     * @return An array of computed values as <code>Object</code>s: always
     *         <code>TRUE</code>, the channel spacing value to use (the
     *         default spacing if the configured one is invalid), and zero.
     */
    public Object[] compute(Vector fieldValueList, Object currentWindow) {
        Audit.audit(1009, FILE, "Enter compute(): fieldValueList = "
                + fieldValueList);

        // Prepare the return values
        Object[] rtnValues = {Boolean.TRUE, "0", new Integer(0)};

        // Spacing is worked out only when the window is not being populated; while populating, "0"
        // is returned as the spacing.
        if (((XWindow) currentWindow).get_populating_window() == 0) {
        	try {
        		String baseFrequencyValue = null;
        		String channelSpacingValue = null;
        		
        		int i = 0;
        		// The list alternates name, value, name, value. The index advances twice per pass,
        		// so an odd-length list throws on the second elementAt and falls to the catch
        		// below.
        		while (i < fieldValueList.size()) {
        			String fieldName = (String) fieldValueList.elementAt(i++);
        			String fieldValue = (String) fieldValueList.elementAt(i++);
        			
        			if (fieldName.equalsIgnoreCase(
        					"freqBandPlanRxBaseFreq")) {
    					baseFrequencyValue = fieldValue;
        			} else if (fieldName.equalsIgnoreCase(
        					"freqBandPlanRxChlSpacing")) {
        				channelSpacingValue = fieldValue;
        			}
        		}
        		
        		// Only checks that the base frequency is numeric
        		int baseFreq = ValidationUtilities.frequencyToInt(baseFrequencyValue);
        		// The parsed value is used only by verify(); a valid spacing is returned as the
        		// original string, not the int.
        		int channelSpacing = ValidationUtilities.
        		   										channelSpacingToInt(channelSpacingValue);
        		
        		rtnValues[1] = channelSpacingValue;
        		
        		if (!channelvaladator.verify(channelSpacing))
        			rtnValues[1] = DEFAULT_SPACING;
        		
        	} catch (Exception ex) {
        		// Any exception from casting or parsing lands here, and the default spacing is
        		// used instead of failing the window.
        		Audit.error(FILE, ex.toString()
        						+ " Configured field has a non numeric value");
        		rtnValues[1] = DEFAULT_SPACING;
        	}

        }

        Audit.audit(1010, FILE, "Exit compute(): rtnValues = " + rtnValues);

        // Return the computed values
        return rtnValues;
    }
}/* ChannelSpacingValidator */
