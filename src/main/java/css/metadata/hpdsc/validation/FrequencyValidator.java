package css.metadata.hpdsc.validation;

import css.core.util.CssConstants;
import css.device.common.util.ValidationUtilities;

import pnm.config.configwindow.FieldValidatorIfc;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.misc.Constants;
import pnm.util.Audit;

/**
 * The <code>FrequencyValidator</code> class implements the
 * <code>FieldValidatorIfc</code> interface and is called to validate
 * the HPD frequency fields against the 700MHz and 800MHz bands.
 * 
 * @see pnm.config.configwindow.FieldValidatorIfc
 */
public class FrequencyValidator implements FieldValidatorIfc, Constants, 
											CssConstants {
    //
    // Private class constants

    /** The title of this class */
    private static final String FILE = "FrequencyValidator";

    /*
     * Values below indicate the Tx and Rx frequency ranges for the 800MHz and
     * 700MHz bands.
     */
    public static final int MIN_800_TX_RANGE = 851012500;
    /**
     * The ranges ascend as 700 Tx, 700 Rx, 800 Rx, 800 Tx. The base-field check below depends on
     * this order. The 700 Rx top (805987500) and the 800 Rx bottom (806012500) are one 25000 step
     * apart.
     */
    public static final int MAX_800_TX_RANGE = 869987500;
    public static final int MIN_800_RX_RANGE = 806012500;
    public static final int MAX_800_RX_RANGE = 824987500;
    public static final int MIN_700_TX_RANGE = 764012500;
    public static final int MAX_700_TX_RANGE = 775987500;
    public static final int MIN_700_RX_RANGE = 794012500;
    public static final int MAX_700_RX_RANGE = 805987500;

    
   /**
    * Method used to validate a frequency field. The value must be
    * divisible by 6.25 kHz. A non-base field must lie within the 700MHz or
    * 800MHz range of its own direction (Tx or Rx); a base field must lie
    * within any of the 700MHz/800MHz Tx/Rx ranges.
    *  
    * @param currentWindow The <code>XWindow</code> object of the window being
    *                  processed.
    * @param field The field being validated
    * @param fieldValue The value of the field being validated (String).
    * @return An array of computed values as <code>Object</code>s. The computed
    *         values are whether or not the field value conforms to expected
    *         range, and the error message to be displayed if the
    *         value is invalid.
    */
    @Override
    public Object[] validate(Object currentWindow, Object field,
                             String fieldValue) {
        Audit.audit(1009, FILE,
                "Enter validate(): field = " + field + " , fieldValue = "
                + fieldValue);

        // Prepare the return values
        Object[] result = new Object[2];
        Boolean isValidAnswer = Boolean.TRUE;
        String errorReason = null;

        String fieldName = ((XField) field).get_field_name();
        XWindow window = (XWindow)currentWindow;

        // The Off Band Trunking warning is raised only for this window; validation still runs for
        // every window.
        if (window.get_window_name().equalsIgnoreCase("hpdsc_other_band_trunking"))
        	DisplayObtWarning.displayWarning();

        // Always validate
        try {
        	int freq = ValidationUtilities.frequencyToInt(fieldValue);

        	// everything has to be divisible by 6.25
        	int mod = freq % 6250;
        	// 6.25 kHz is 6250 in the units of the range constants. For example, 851012500 % 6250
        	// = 0 is kept, while 851015000 % 6250 = 2500 is rejected.
        	if (mod != 0){
        		isValidAnswer = Boolean.FALSE;
        		errorReason = "Invalid Value. Please Enter A Value That " +
        				"Is Divisible By 6.25 kHz";
        	}
        	
        	if(isValidAnswer){
        		// Rx ranges by default, Tx ranges for Tx fields
        		int MIN_800_MHZ_RANGE = 806012500;
        		int MAX_800_MHZ_RANGE = 824987500;
        		int MIN_700_MHZ_RANGE = 794012500;
        		int MAX_700_MHZ_RANGE = 805987500;
        		
        		// The field name is matched case-sensitively by substring; any name containing
        		// "Tx" uses the Tx ranges.
        		if(fieldName.indexOf("Tx") >= 0){
        			MIN_800_MHZ_RANGE = 851012500;
        			MAX_800_MHZ_RANGE = 869987500;
        			MIN_700_MHZ_RANGE = 764012500;
        			MAX_700_MHZ_RANGE = 775987500;
        		}
        		
        		// For a non-base field, a frequency in the other direction fails. For example, an
        		// Rx field holding 851012500, which is in the 800 Tx range, is rejected.
        		if(fieldName.indexOf("Base") < 0){
        			// not base, must be in any range
        			if((freq < MIN_700_MHZ_RANGE || 
        					freq > MAX_700_MHZ_RANGE) &&
        					(freq < MIN_800_MHZ_RANGE || 
        							freq > MAX_800_MHZ_RANGE)){
        				isValidAnswer = Boolean.FALSE;
                        errorReason = "Invalid Value. Please Enter A Value That Is Within\n" +
                        			"Valid Ranges For Either The 700MHz OR 800MHz Bands";
        			}
        		 } // end if base
        		else {
        			// base, must be in any Tx or Rx range of either band
        			if(freq < MIN_700_TX_RANGE
        					|| (freq > MAX_700_TX_RANGE && freq < MIN_700_RX_RANGE)
        					|| (freq > MAX_700_RX_RANGE && freq < MIN_800_RX_RANGE)
        					|| (freq > MAX_800_RX_RANGE && freq < MIN_800_TX_RANGE)
        					|| freq > MAX_800_TX_RANGE){
        				isValidAnswer = Boolean.FALSE;
                        errorReason = "Invalid Value. Please Enter A Value That Is Within\n" +
                    		"Valid Ranges For Either The 700MHz OR 800MHz Bands";
        			}
        		} //end else
        	}
        	
        	

        } // end try	
        catch (Exception nfe){
        	// Any exception, not only a number-format one, is reported as a non-numeric value.
        	Audit.audit
            	(1002, FILE,
                     "NumberFormatException while validating " + fieldName);
        	isValidAnswer = Boolean.FALSE;
            errorReason = "Invalid Value. Please Enter A Numeric Floating Point Value";
        }

        result[0] = isValidAnswer;
        result[1] = errorReason;
        Audit.audit(1010, FILE, "Exit validate(): result = "
                + result);
        // Return the validation result to caller
        return result;
    } /* end of validate() */
}/* FrequencyValidator */
