package css.metadata.convcm.validation;

import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.popup.ConfirmationPopup;
import css.metadata.common_cm.validation.CmSubSiteTable;
import css.metadata.common_cm.validation.CommonCmConstants;
import css.metadata.common_cm.validation.LinkDelayValidation;

import pnm.config.configwindow.EnumXField;
import pnm.config.configwindow.FieldValidatorIfc;
import pnm.config.configwindow.IntegerXField;
import pnm.config.configwindow.XField;
import pnm.config.misc.Constants;
import pnm.ui.PnmField;

/**
 * Only ever warns about link delays. validate always reports the value as accepted.
 */
public class ConvCmLinkDelayValidation implements FieldValidatorIfc, Constants, CssConstants {

    /** Maximum allowed difference between link delays, in msec */
    private static final int MAX_LINK_DELAY_DIFFERENCE = 100;

    /** Popup message displayed when the link delay difference is too large */
    private static final String LINK_DELAY_VALIDATION_WARNING = "Difference between entered value\nand Min/Max Link Delay  exceeds 100 msec\nDo You Wish To Proceed?";
    
    /**
     * Subsite link value for a disabled subsite. Rows with this value are left out of the
     * difference check.
     */
    private static final int SUBSITE_DISABLED = 255;

    private static final CssLogger LOG = CssLogger.getCssLogger(LinkDelayValidation.class);
    
    // Constants interface that contains few constants with respect to ConvCM
    private static CommonCmConstants m_oConstants = new ConvCmConstants();
    
    /**
     * Returns false as soon as an enabled row holds a link delay more than 100 msec away from
     * linkDelay. Example: entered 150 against a stored 40 differs by 110, so the result is false.
     * A non-numeric linkDelay throws before the try block and reaches the caller.
     */
    protected boolean isDelayLinkValid(String linkDelay) {
    	LOG.enter("isDelayLinkValid", new Object[] { linkDelay });
		// CHECKSTYLE:OFF
		int currentDelay = Integer.parseInt(linkDelay);
        boolean valid = true;
        try {
			// Rows run from 1 to the table size inclusive. The loop stops at the first row that
			// fails.
			for (int rowId = 1; rowId <= CmSubSiteTable.getSubSiteTableSize() && valid; rowId++) 
			{
				// Get new and the old link delay values in the right order to compute (old minus new)
				XField linkDelayField = CmSubSiteTable.getSubSiteField(rowId, 4);
				XField subsiteLinkField = CmSubSiteTable.getSubSiteField(rowId, 1);
				if (null != linkDelayField) 
				{
					int oldDelay = Integer.parseInt(linkDelayField.get_current_value());
					if (oldDelay >= Integer.MIN_VALUE && oldDelay <= Integer.MAX_VALUE
								&& currentDelay >= Integer.MIN_VALUE && currentDelay <= Integer.MAX_VALUE
								&& (oldDelay - currentDelay) >= Integer.MIN_VALUE
								&& (oldDelay - currentDelay) <= Integer.MAX_VALUE) 
					{
						// Check if the delta of the link delay exceeds 100 msec.
						if (Math.abs(oldDelay - currentDelay) > MAX_LINK_DELAY_DIFFERENCE
							&& Integer.parseInt(subsiteLinkField.get_current_value()) != SUBSITE_DISABLED)
						{
							valid = false;
						}
					} 
					else
					{
						LOG.error( "validate - Error: Integer overflow");
					}
				}
			}
		} 
		catch (Exception e) {
			// Any exception in the loop, such as a non-numeric cell, is logged, and the result
			// reached so far is returned.
			LOG.error( "validate - Error in validating Link Delays ", e);
        }

		LOG.exit("isDelayLinkValid", valid);
		return valid;
	}
    // CHECKSTYLE:ON

	/**
	 * Asks the user for confirmation when the link delay of an enabled subsite
	 * differs too much from the other link delays.
	 *  
	 * @param value the entered value
	 * @param field the field being validated
	 */
	protected void displayPopup(String value, Object field){
		LOG.enter("displayPopup", new Object[] { value, field });
		// Try to get a current value first
		String linkDelay = value;
		XField subsiteLinkField;

		/*
		 * EnumXFields after validation only report their index value in UI Form,
		 * IntegerXField report UI value
		 */
		if (field.getClass().getName().toString().contains("IntegerXField")) {
			Integer index = (Integer) (((IntegerXField) field).get_row_id());
			subsiteLinkField = CmSubSiteTable.getSubSiteField(index, 1);
		} 
		else {
			EnumXField enumFieldObj = (EnumXField) field;
			Integer row_id = (Integer) (enumFieldObj.get_row_id());
			subsiteLinkField = enumFieldObj;
			XField digitalInputDelayField = CmSubSiteTable.getSubSiteField(row_id, 4);
			linkDelay = digitalInputDelayField.get_current_value().toString();
		}

		// Warn only for enabled subsites whose link delay differs too much
		if((Integer.parseInt(subsiteLinkField.get_current_value()) != SUBSITE_DISABLED) 
		&& (false == isDelayLinkValid(linkDelay))) {
			ConfirmationPopup oPopup = new ConfirmationPopup();
			oPopup.display(LINK_DELAY_VALIDATION_WARNING);
			// Declining the popup only returns focus to the field. The value is still accepted.
			if (false == oPopup.getStatus()) {
				PnmField.requestFocus(((XField) field).get_field_id(), true);
			}
		}
		LOG.exit("displayPopup");
	}

    /**
     * Warns the user when the link delay differs too much from the other
     * subsites' link delays. The value itself is always accepted.
     * 
     * @param Table_Info_ref Contains information on table and field
     * @param field The field being validated
     * @param value Contains value to validate
     * @return The object array. (Object(0) is the boolean that indicates if validation is OK, Object(1) is the error string).
     */
    @Override
    public Object[] validate(Object Table_Info_ref, Object field, String value) {
        LOG.enter("validate", new Object[] { Table_Info_ref, field, value });
        // CHECKSTYLE:OFF
        Object[] validationArray = {Boolean.TRUE, null};

        //Initialize the subsite table with the ConvCM constants
        CmSubSiteTable.initialize(m_oConstants);
        // The table must be initialized with the ConvCM constants before displayPopup reads row
        // fields.
        displayPopup(value, field);

        // CHECKSTYLE:ON

        return validationArray;
    }
}
