/*
 * Warns that the Phase 2 Tx power out field may also need changing when this field's value differs
 * from its committed value, using CommonPopupValidator.validateCommon. validate accepts the value
 * in every case.
 */
package css.metadata.common_br.validation_ivd;

import css.core.util.CssLogger;

import pnm.config.configwindow.FieldValidatorIfc;

public class TxPowerOutValidator extends CommonPopupValidator implements FieldValidatorIfc
{
    private static final CssLogger LOG = CssLogger.getCssLogger(TxPowerOutValidator.class);
    
    protected static final String TX_POWER_OUT_MAY_NEED_UPDATE = "Warning! Tx Power Out field for Phase 2 may also need an update.";

	/*
     * Validate Tx Power Out field
     */
    public Object[] validate(Object object, Object field, String strValue)
    {
        LOG.enter("validate");
        
        // No message is returned, so the popup is the only feedback.
        Object[] retArgs = new Object[]{Boolean.TRUE, null};

        validateCommon(object, field, TX_POWER_OUT_MAY_NEED_UPDATE);
        
        LOG.exit("validate");
        return retArgs;
    } // validate 
}
