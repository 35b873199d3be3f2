/*
 * Flags each ConvCM subsite table row as changed or unchanged by comparing the current and saved
 * values of its five column fields. validateRow overrides the common subsite-type validator. It
 * reads columns 0 to 4 of a row through CmSubSiteTable, runs checkFieldChanged on each field and
 * writes indicator 1 or 0 to the column-0 field. getConstants hands the base class the one shared
 * ConvCmConstants instance.
 */
package css.metadata.convcm.validation;

import css.core.util.CSSUtilities;
import css.metadata.common_cm.validation.CmSubSiteTable;
import css.metadata.common_cm.validation.CommonCmConstants;
import css.metadata.common_cm.validation.CommonValidateSubSiteType;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.XField;

public class ConvCmSubSiteComputator extends CommonValidateSubSiteType implements ComputationIfc {
	
	// Constants interface that contains few constants with respect to ConvCM
	private static CommonCmConstants m_oConstants = new ConvCmConstants();
	
	/**
	 * Returns true only when both values are present and differ, so current "12" against saved
	 * "15" gives true. A null field, or a null current or saved value, counts as unchanged.
	 */
	private boolean checkFieldChanged(XField xfield)
	{
		LOG.enter("checkFieldChanged", new Object[] { xfield});
        boolean changed = false;

        if (null != xfield) {
            String currentValue = xfield.get_current_value();
            String savedValue = xfield.get_saved_value();
            if (null != currentValue && null != savedValue)
            {
                changed = !(currentValue.equals(savedValue));
            }
        }
        LOG.exit("checkFieldChanged", changed);
        return changed;
	}
	
	/*
	 * (non-Javadoc)
	 * @see css.metadata.common_cm.validation.CommonValidateSubSiteType#validateRow(int)
	 */
	@Override
	protected void validateRow(int rowIndex) {
		LOG.enter("validateRow", new Object[] { Integer.valueOf(rowIndex) });
        // Find the fields to set
        XField subsiteNumberField = CmSubSiteTable.getSubSiteField(rowIndex, 0);
        XField subsiteLinkType = CmSubSiteTable.getSubSiteField(rowIndex, 1);
        XField subsiteAliasField = CmSubSiteTable.getSubSiteField(rowIndex, 2);
		XField subsiteTxRsIdField = CmSubSiteTable.getSubSiteField(rowIndex, 3);
		XField subsiteDigitalInputField = CmSubSiteTable.getSubSiteField(rowIndex, 4);
        
        // A row with any missing column field gets no indicator write at all, so whatever
        // indicator it had is left in place.
        if ((null == subsiteNumberField) || (null == subsiteLinkType) || (null == subsiteAliasField) ||
        	(null == subsiteTxRsIdField) || (null == subsiteDigitalInputField)){
            LOG.warn("validateRow - got null fields, will not compute them.");
        } 
		else 
		{
			// Mark the row as changed (1) or unchanged (0)
			if ((true == checkFieldChanged(subsiteNumberField)) || (true == checkFieldChanged(subsiteLinkType)) ||
				(true == checkFieldChanged(subsiteAliasField)) || (true == checkFieldChanged(subsiteTxRsIdField)) || 
				(true == checkFieldChanged(subsiteDigitalInputField))) 
			{
				// The || chain stops at the first changed field, so the remaining fields are not
				// compared once one differs.
				CSSUtilities.setFieldIndicator(subsiteNumberField, 1);
			} 
			else 
			{
				CSSUtilities.setFieldIndicator(subsiteNumberField, 0);
			}
		}
		LOG.exit("validateRow");
	}

	/*
	 * (non-Javadoc)
	 * @see css.metadata.common_cm.validation.CommonValidateSubSiteType#getConstants()
	 */
	@Override
	protected CommonCmConstants getConstants() {
		LOG.enter("getConstants");
		LOG.exit("getConstants", m_oConstants);
		return m_oConstants;
	}

}
