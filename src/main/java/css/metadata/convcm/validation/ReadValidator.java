package css.metadata.convcm.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.metadata.common_cm.validation.CmSubSiteTable;
import css.metadata.common_cm.validation.CommonCmConstants;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.deviceIfc.ObjectValidatorIfc;
import pnm.ui.PnmField;

/**
 * Validate the configuration data prior to reading data from the device.
 */
public class ReadValidator implements ObjectValidatorIfc, CssConstants {

    private static final CssLogger LOG = CssLogger.getCssLogger(ReadValidator.class);
    CommonCmConstants m_oConstants = new ConvCmConstants();
    /**
     * Validates the active window prior to reading to the device
     * @param args -
     *            <ul>
     *            <li>Argument1 = Window source
     *            </ul>
     * @return validation results
     */
    public boolean validate(Object[] args) {
        LOG.enter("validate", args);

        boolean result = true;
        
        // Waits for all three windows before any field is read, although only two of them are
        // iterated below.
        CSSUtilities.waitForWindowReady(ConvCmConstants.CM_SITE_WINDOW); 
		CSSUtilities.waitForWindowReady("cm_configuration"); 
        CSSUtilities.waitForWindowReady("cm_channel"); 
        
        //Initialize the subsite table with the ConvCM constants
		CmSubSiteTable.initialize(m_oConstants);
        
        // Collect the windows whose fields are validated
        HashMap<String,XWindow> fieldMap = new HashMap<String,XWindow>();
        // The map is keyed by window name. HashMap gives no fixed order, so the two windows may be
        // processed in either order.
        fieldMap.put(ConvCmConstants.CM_SITE_WINDOW, CSSUtilities.getWindow(ConvCmConstants.CM_SITE_WINDOW));
        fieldMap.put("cm_configuration", CSSUtilities.getWindow("cm_configuration"));
        
       
		//Iterate through every field from all windows on form and trigger their dependencies
	    @SuppressWarnings("rawtypes")
		Iterator iter = fieldMap.entrySet().iterator();
	    try {
			while (iter.hasNext()) 
			{
				@SuppressWarnings("unchecked")
				XWindow window = ((Map.Entry<String, XWindow>) iter.next()).getValue();
				// Launch dependencies on each field
			    @SuppressWarnings("unchecked")
				Enumeration<XField> fields = window.getFieldsInWindow();
				while (fields.hasMoreElements()) {
					XField field = fields.nextElement();
					if (null != field) 
					{
						// Triggers each field's dependencies before the subsite rows are
						// processed.
						field.runFieldDependencies(true);
					}
				}
			}
			// process subsite table rows once
			processSubsiteTableRows();
	    }catch (Exception e)
	    {
	    	// An exception skips the remaining fields and the subsite row pass. It is only logged
	    	// and does not change the result.
	    	LOG.warn("Unexpected exception while waiting for validation to be completed", e);
	    }

        LOG.exit("validate", result);
        // Always true, so this validator never blocks the read.
        return result;
    }
    
	/**
	 * Makes the Tx remote site id editable only for rows whose subsite link is enabled.
	 */
	private void processSubsiteTableRows() {
		LOG.enter("validateRow");
		// Rows are 1-based, up to the table size inclusive.
		for (int rowIndex = 1; rowIndex <= CmSubSiteTable.getSubSiteTableSize(); rowIndex++) {
			// Find the fields to set
			XField digitalInputTypeField = CmSubSiteTable.getSubSiteField(rowIndex, 1);
			XField txRsIdField = CmSubSiteTable.getSubSiteField(rowIndex, 2);

			if ((null == digitalInputTypeField) || (null == txRsIdField)) {
				LOG.warn("validateRow - got null fields, will not process them.");
			} 
			else {
				int digitalInputTypeValue = Integer.parseInt(digitalInputTypeField.get_current_value());
				// Only link value 1 leaves the Tx remote site id editable. Every other value,
				// including 255, locks it, and no field value is changed here.
				if (1 == digitalInputTypeValue) {
	                // Link field is a digital input, Tx RSID value is enabled, editable
					PnmField.setEditable(txRsIdField.get_field_id(), true);
				} 
				else {
					PnmField.setEditable(txRsIdField.get_field_id(), false);
				}
			}
		}
		LOG.exit("validateRow");
	}
}
