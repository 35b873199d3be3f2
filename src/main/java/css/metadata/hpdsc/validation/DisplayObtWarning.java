package css.metadata.hpdsc.validation;

import css.core.util.CssConstants;

import pnm.config.configwindow.FieldValidatorIfc;
import pnm.config.misc.Constants;
import pnm.ui.PnmDialog;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 * The <code>DisplayObtWarning</code> class implements the
 * <code>FieldValidatorIfc</code> interface to allow the user to provide
 * validation for the HPD BAND, Channel, and Frequency page 
 * when Off Band Trunking is turned on.
 * 
 * @see pnm.config.configwindow.FieldValidatorIfc
 */
public class DisplayObtWarning implements FieldValidatorIfc, Constants, 
											CssConstants	{
    //
    // Private class constants

    /** The title of this class */
    private static final String FILE = "DisplayObtWarning";

    /**
     * This flag is static, so it is shared by every window and instance. ReadValidator resets it
     * through initialize() before each read, so the warning shows at most once per read.
     */
    private static boolean m_displayWarning = true;
    
    
    /**
     * Method that accepts any value and shows the Off Band Trunking
     * warning once.
     * 
     * @param currentWindow The <code>XWindow</code> object of the window being
     *                  processed.
     * @param field     The <code>XField</code> object being
     *                  processed.
     * @param fieldValue The value of the field being validated (String).
     * @return An array of return values: always <code>TRUE</code> and no
     * error message.
     */
    @Override
    public Object[] validate(Object currentWindow, Object field,
                             String fieldValue) {
        Audit.audit(1009, FILE,
                "Enter validate(): field = " + field + " , fieldValue = "
                + fieldValue);

        // Prepare the return values
        Object[] result = new Object[2];
        // The value is never rejected; showing the warning is the only effect.
        result[0] = Boolean.TRUE;
        result[1] = null;

        // Process window
        displayWarning();

        Audit.audit(1010, FILE, "Exit validate(): result = "
                + result);

        // Return the validation result to caller
        return result;
    }

    /**
     * Method initializes the static flag
     */
    public static void initialize() {
    	m_displayWarning = true;
    }
    
    /**
     * Method displays a warning message
     */
    public static void displayWarning() {
   	 	// The flag is cleared before the dialog opens, so later calls do nothing until
   	 	// initialize() runs.
   	 	if (m_displayWarning) {
   	 		m_displayWarning = false;
   	 		PnmDialog.info(EngineUtilities.getMainApplicationWindow(), 
   	 							"obt_warning_message");
   	 	}
    }
    
}/* end of class DisplayObtWarning  */
