package css.metadata.isc.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;

import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.util.Audit;

/**
 * Computation run when an expansion port state changes; it updates the matching XHub tab and the
 * port security enum lists.
 */
public class IscSwitchTabComputation implements ComputationIfc, CssConstants {
    private static final String FILE = "IscSwitchTabComputation";

    /**
     * Computations to enable/disable a tab and enabling/disabling
     * fields in the tab window.
     */
    @Override
    @SuppressWarnings("rawtypes")
	public Object[] compute(Vector p0, Object p1) {
    	// Return value
        Object[] results = new Object[] { Boolean.TRUE, "1", new Integer(0) };
        // Get the field Id.
        Audit.audit(1009, FILE, "Enter XHub state computation");
        // p0 needs at least four elements. Index 1 is the field id, used as the port number, and
        // index 3 is the actual state string; a shorter vector throws.
        String fieldId = (String)p0.get(1);
        String actState = (String)p0.get(3);
        // The tab state is set before the enum lists are recomputed for the same port.
        setXHubTabStates(actState, fieldId);
        /* Compute the port security
         * enumlists for this particular Xport.
         */
        IscSwitchEnumLists.computeExpPortSecurityEnumLists(fieldId, actState);
        Audit.audit(1010, FILE, "Exit XHub state computation");
        return results;
    }

    /**
     * setXHubTabStates method sets the tab state depends on the state of the XHub
     * @param state the state of an XHub
     * @param portNumber port number of an XHub
     */
    public static void setXHubTabStates(String state, String portNumber)
    {
        Audit.audit(1009, FILE, "Enter setXHubTabStates: " +
                "Port Number= " + portNumber + " State= "+ state);
        
        // State 1 or 3 disables the tab and 2 enables it. Any other value leaves the tab as it
        // was, and a null state throws.
        if (state.equalsIgnoreCase("1") || state.equalsIgnoreCase("3")) {
            // Disable tab.
            CSSUtilities.setTabState("xhub" + portNumber + "_tab", false);
        }
        else if (state.equalsIgnoreCase("2")) {
            // Enable tab.
            CSSUtilities.setTabState("xhub" + portNumber + "_tab", true);
        }
        Audit.audit(1010, FILE, "Exit setXHubTabStates");
    }
}
