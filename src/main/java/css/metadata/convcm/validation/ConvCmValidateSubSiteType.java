/*
 * Adds handling of a row's Tx remote site id, driven by its subsite link value, before the
 * parent's changed/unchanged marking. A link value of 1 makes the Tx id editable. A link value of
 * 255 forces the Tx id to "255" and makes it read-only. Any other link value leaves the Tx id
 * untouched.
 */
package css.metadata.convcm.validation;

import css.core.util.CssLogger;
import css.metadata.common_cm.validation.CmSubSiteTable;

import pnm.config.configwindow.XField;
import pnm.ui.PnmField;

public class ConvCmValidateSubSiteType extends ConvCmSubSiteComputator {

    private static final CssLogger LOG = CssLogger.getCssLogger(ConvCmValidateSubSiteType.class);
    /**
     * set the remote site id
     * @param aliasValue
     * @param digitalInputType
     * @param field
     */
    protected void setRemoteSiteId(String aliasValue, int digitalInputType, XField field)
    {
        LOG.enter("setRemoteSiteId");
        // Find the fields to set
        Integer index = (Integer) (field.get_row_id());
        XField txRsIdField = field;
        int disabledOption = 255;
    	if (1 == digitalInputType)
        {
        	// For example, a saved "255" with alias "7" sets the Tx id to "7" in both the field
        	// and its table cell. Any other saved value keeps the current Tx id.
        	if (CmSubSiteTable.getSubSiteField(index, 2).get_saved_value().equalsIgnoreCase(Integer.toString(disabledOption)))
        	{
        		txRsIdField.set_current_value(aliasValue);
        		PnmField.setTableCellValue(txRsIdField.get_table_id(), index, txRsIdField.get_column_id(), aliasValue);
        	}
            PnmField.setEditable(txRsIdField.get_field_id(), true);

        }
        else if (disabledOption == digitalInputType)
        {
            // Both the field object and the displayed table cell are written, so they hold the
            // same value.
            txRsIdField.set_current_value(Integer.toString(disabledOption));
            PnmField.setTableCellValue(txRsIdField.get_table_id(), index, txRsIdField.get_column_id(),
                Integer.toString(disabledOption));
            PnmField.setEditable(txRsIdField.get_field_id(), false);
        }
        LOG.exit("setRemoteSiteId");
    }
    /**
     * check whether the row is changed or not
     */
	@Override
	protected void validateRow(int rowIndex) {
		LOG.enter("validateRow", new Object[] { Integer.valueOf(rowIndex) });
        // Find the fields to set
        XField subsiteAliasField = CmSubSiteTable.getSubSiteField(rowIndex, 0);
        XField subsiteLinkField = CmSubSiteTable.getSubSiteField(rowIndex, 1);
        XField txRemoteSiteIdField = CmSubSiteTable.getSubSiteField(rowIndex, 2);
        if ((null == subsiteAliasField) || (null == subsiteLinkField) || (null == txRemoteSiteIdField)){
            LOG.warn("validateRow - got null fields, will not compute them.");
        } 
		else 
		{
            // Link field is a digital input, Tx RSID value is enabled, uneditable
            setRemoteSiteId(subsiteAliasField.get_current_value(), Integer.parseInt
					   (subsiteLinkField.get_current_value()), txRemoteSiteIdField);
			// This runs after setRemoteSiteId, so a Tx id rewritten there that now differs from
			// its saved value marks the row changed.
			super.validateRow(rowIndex);
		}
		LOG.exit("validateRow");
	}

}
