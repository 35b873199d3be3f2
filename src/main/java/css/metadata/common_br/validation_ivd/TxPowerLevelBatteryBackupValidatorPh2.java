/*
 * Phase 2 counterpart of the battery backup validator, which shows the Phase 1 reminder through
 * the same validateCommon check and always accepts the value.
 */
package css.metadata.common_br.validation_ivd;

import css.core.util.CssLogger;

import pnm.config.configwindow.FieldValidatorIfc;

public class TxPowerLevelBatteryBackupValidatorPh2 extends TxPowerLevelBatteryBackupValidator implements FieldValidatorIfc
{	  
    private static final CssLogger LOG = CssLogger.getCssLogger(TxPowerLevelBatteryBackupValidatorPh2.class);

    /**
     * Hides the parent's constant of the same name; static fields are not overridden, so the
     * overriding validate below is what makes this Phase 1 text the one shown.
     */
    protected static final String TX_POWER_LVL_BATT_BCKUP_MAY_NEED_UPDATE = "Warning! Tx Power Level Battery Backup field for Phase 1 may also need an update.";
    
    public TxPowerLevelBatteryBackupValidatorPh2()
    {
    }
    
    public Object[] validate(Object object, Object field, String strValue)
    {
        LOG.enter("validate");
        
        Object[] retArgs = new Object[]{Boolean.TRUE, null};
        
        validateCommon(object, field, TX_POWER_LVL_BATT_BCKUP_MAY_NEED_UPDATE);
        
        LOG.exit("validate");
        return retArgs;
    } // validate 
    
} // TxPowerLevelBatteryBackupValidatorPh2
