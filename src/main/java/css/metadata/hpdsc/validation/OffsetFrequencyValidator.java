package css.metadata.hpdsc.validation;

import css.core.util.CssConstants;
import css.device.common.util.ValidationUtilities;

import pnm.config.configwindow.FieldValidatorIfc;
import pnm.config.configwindow.XField;
import pnm.config.misc.Constants;
import pnm.util.Audit;

/**
 * The <code>OffsetFrequencyValidator</code> class implements the
 * <code>FieldValidatorIfc</code> interface and is called to 
 * validate the OffsetFrequency field values.
 * 
 * @see pnm.config.configwindow.FieldValidatorIfc
 */
public class OffsetFrequencyValidator implements FieldValidatorIfc, Constants, 
													CssConstants {
    //
    // Private class constants

    /** The title of this class */
    private static final String FILE = "OffsetFrequencyValidator";

    
    /**
     * Method used to validate the Offset field
     *
     * @param currentWindow The <code>XWindow</code> object of the window being
     *                  processed.
     * @param field     The <code>XField</code> object being
     *                  processed.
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

        //
        // Validate fieldValue
        //
        DisplayObtWarning.displayWarning();
        
        try {
        	// The row id ties this offset to the base frequency in column 2 of the same band-plan
        	// row.
        	Object rowid = ((XField) field).get_row_id();
        	
        	int offsetFreq = ValidationUtilities.offsetToInt(fieldValue);

        	XField baseFreqField = TableDataStructure.getBandPlanField(rowid, 2);
        	XField chlSpFreqField = TableDataStructure.getBandPlanField(rowid, 3);
        	
        	// Do nothing with spacing for now.
        	if (baseFreqField == null){
        		isValidAnswer = Boolean.TRUE;
        		errorReason = "Unable To Determine Frequency Band. Value Is Not " +
        				"Validated!";
       		} else {
       			// Only checks that the base frequency is numeric
       			ValidationUtilities.frequencyToInt(baseFreqField.get_current_value());
       		}
       		// Last Validation
       		if ((offsetFreq % 250000) != 0){
       			isValidAnswer = Boolean.FALSE;
       			errorReason = "Invalid Value. Please Enter A Value " +
       					"That Is Increments Of 250 kHz";
       		}
        	
        } // end try	
        catch (Exception nfe){
        	Audit.audit
            	(1002, FILE,
                     "NumberFormatException while validating " + ((XField) field).get_field_name());
        	isValidAnswer = Boolean.FALSE;
            errorReason = "Invalid Value. Please Enter A Numeric Floating Point Value";
        }

        result[0] = isValidAnswer;
        result[1] = errorReason;
        Audit.audit(1010, FILE, "Exit validate(): result = "
                + result);
        // Return the validation result to caller
        return result;
    } /* end of validate()  */

}/* OffsetFrequencyValidator */
