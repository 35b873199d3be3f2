/*
 * Fills the auto-calculated frequency field from its base field, handling the 900 band itself and
 * leaving every other frequency to BrAutoCalculateFreq. When enabled, the target field is locked
 * and, for a base value in the 900 Tx range, set to that value minus 39 MHz; when disabled, it is
 * made editable again. getConstants supplies the IvdConstants that holds the 900 band limits.
 */
package css.metadata.common_br.validation_ivd;

import css.core.util.CssLogger;
import css.metadata.common_br.validation.BrAutoCalculateFreq;
import css.metadata.common_br.validation.BrConstants;

import pnm.config.configwindow.XField;
import pnm.config.misc.Convert;
import pnm.ui.PnmField;

public class IvdAutoCalculateFreq extends BrAutoCalculateFreq
{
	private static final CssLogger LOG = CssLogger.getCssLogger(IvdAutoCalculateFreq.class);
    private static IvdConstants m_ivdConstants = null;
    
    protected void performAutoCalculate(boolean enable, XField baseField, XField autoCalcField)
    {
        LOG.enter("performAutoCalculate");

		int nBaseValue = 0;
		Object[] object = new Object[2];
		
	    if (baseField != null && autoCalcField != null)
		{
	        if (enable)
	        {
			    PnmField.setEditable(autoCalcField.get_field_id(), false);
			    
			    String strEnableVal = baseField.get_current_value();
			    nBaseValue = Integer.parseInt(Convert.uiValToDBVal(
			            baseField.get_field_type(), strEnableVal));
		        // Example: a base of 936000000 Hz gives 897000000 Hz, which falls inside the 900
		        // Rx range; the cast relies on getConstants returning an IvdConstants.
		        if (((IvdConstants) getConstants()).isFreqIn900TxRange(nBaseValue))
		        {
	        	    object[0] = Convert.dbValToUIVal(autoCalcField.get_field_type(),
	        	            (nBaseValue - 39000000));
	        	    object[1] = Boolean.FALSE;
	        	    autoCalcField.Set_Value(object);	
		        }
		        else
		        {
		        	super.performAutoCalculate(enable,baseField,autoCalcField);
		        }
	        }
	        else
	        {
	    	    PnmField.setEditable(autoCalcField.get_field_id(), true);
	        }
		}
	    LOG.exit("performAutoCalculate");
    }
    
    protected BrConstants getConstants()
    {
    	LOG.enter("getConstatns");
        // Created on first use and then shared by every instance through the static field.
        if (null == m_ivdConstants)
        {
            m_ivdConstants = new IvdConstants();
        }
        LOG.exit("getConstatns");
        return	m_ivdConstants;
    } // getConstants
} // IvdAutoCalculateFreq
