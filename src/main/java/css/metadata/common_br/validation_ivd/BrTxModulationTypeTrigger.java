/*
 * Clamps transmit power fields to 50 when the transmit modulation type is set to "1", and warns
 * the user once if any field was lowered. compute finds the modulation value in the id/value list
 * under any of three field ids. It then looks up a Tx power out field and a battery backup power
 * level field, each by trying alternative field ids in br_configuration, and lowers each current
 * value that is above 50. The result is a fixed success array whatever happens.
 */
package css.metadata.common_br.validation_ivd;

import css.core.util.CSSUtilities;
import css.core.util.CssLogger;
import css.core.util.popup.InfoPopup;

import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.XField;

public class BrTxModulationTypeTrigger implements ComputationIfc
{
    private static final CssLogger LOG = CssLogger.getCssLogger(BrTxModulationTypeTrigger.class);
    
    public BrTxModulationTypeTrigger() {
    }

    public Object[] compute(Vector<String> listFieldValue, Object object)
    {
        LOG.enter("compute", new Object[]{listFieldValue, object});

        // Stays null unless one of the three modulation field ids is present; if several are
        // present, the last one in the list wins.
        String strValue = null;
        try
        {
        // Walks id/value pairs two entries at a time, because the body's i++ adds a second step; a
        // trailing id without a value ends the loop.
        for(int i = 0; i < listFieldValue.size(); i++)
        {
            String fieldId = listFieldValue.elementAt(i++);
            if(i >= listFieldValue.size())
            {
                break;
            }
            if(fieldId.equalsIgnoreCase("convbr_channel_tx_modulation_type") || fieldId.equalsIgnoreCase("lss_channel_tx_modulation_type") || fieldId.equalsIgnoreCase("isrExciterTxModType"))
            {
                strValue = (String)listFieldValue.elementAt(i);
            }
        }

        if(strValue != null)
        {
            // Any other modulation value leaves the power fields as they are.
            if(strValue.equals("1"))
            {
                boolean hasTxOutPowerBeenSet = false;
                // The first field found among the candidate ids is used; a missing field is logged
                // and skipped without stopping the battery backup check.
                XField txPowerOutField = CSSUtilities.getField("br_configuration", "hwconfig_txPowerOut");
                if (null == txPowerOutField)
                {
                	txPowerOutField = CSSUtilities.getField("br_configuration", "hwconfig_txPowerOut");
                } //if
                if (null == txPowerOutField)
                {
                	txPowerOutField = CSSUtilities.getField("br_configuration", "brPwrAmpTxPwrOutReq");
                } //if
                if (null == txPowerOutField)
                {
                	LOG.error("compute - Tx Power Out field is null");
                } else { //check current value to see if TxPowerOut field value has been set to a value greater than 50 (clip)
                	String txPowerOutCurrentValue = txPowerOutField.get_current_value();
                	// A current value that is not an integer makes parseInt throw, which jumps to
                	// the catch below and skips the battery backup check and the popup.
                	int txPowerOutCurrentIValue = Integer.parseInt(txPowerOutCurrentValue);
                	// Example: a current value of 75 becomes "50" and sets the flag; a value of 50
                	// or less is left alone.
                	if (txPowerOutCurrentIValue > 50)
                	{
                		CSSUtilities.setFieldCurrentValue(txPowerOutField, "50");
                		hasTxOutPowerBeenSet = true;
                	} //if
                } //if

                boolean hasBtryBckupPowerBeenSet = false;
                // Same clamp for the battery backup power level, trying the conv, lss and power
                // amplifier field ids in that order.
                XField PowerSupplyTxPwrLvlBattBck = CSSUtilities.getField("br_configuration", "convbrPwrSupplyTxPwrLvlBattBck");
                if (null == PowerSupplyTxPwrLvlBattBck)
	            {
                	PowerSupplyTxPwrLvlBattBck = CSSUtilities.getField("br_configuration", "lssPwrSupplyTxPwrLvlBattBck");
	            } //if
                if (null == PowerSupplyTxPwrLvlBattBck)
                {
                	PowerSupplyTxPwrLvlBattBck = CSSUtilities.getField("br_configuration", "brPwrAmpTxPwrLvlBattBck");
                } //if
                if (null == PowerSupplyTxPwrLvlBattBck)
	            {
	                LOG.error("compute - Tx Power Level Battery Backup field is null");
	            } else  { //check current value to see if PowerSupplyTxPwrLvlBattBck field value has been set to a value greater than 50 (clip)
	                String txPowerLvlBattBckCurrentValue = PowerSupplyTxPwrLvlBattBck.get_current_value();
                    int txPowerLvlBattBckCurrentIValue = Integer.parseInt(txPowerLvlBattBckCurrentValue);
                    if (txPowerLvlBattBckCurrentIValue > 50)
                	{
	                	CSSUtilities.setFieldCurrentValue(PowerSupplyTxPwrLvlBattBck, "50");
	                	hasBtryBckupPowerBeenSet = true;
                	} //if
	            } //if

	            // One popup covers both fields and is shown only if at least one of them was
	            // lowered.
	            if ((hasTxOutPowerBeenSet == true) || (hasBtryBckupPowerBeenSet == true))
	            {
	            	InfoPopup infoPopup = new InfoPopup();
	            	infoPopup.showDialog("lsm_modulation_warning");
	            } //if
           }  //if strValue == 1 or LSM MOD selected
        } //if LSM MOD value is not null
        }
       catch(Exception e) {
    	   LOG.error("Error in computing dependency for field: convbr_channel_tx_modulation_type", e);
       } //try/catch
        // Returned on every path, including after a caught exception.
        Object aobj[] = {
                            Boolean.TRUE, "0", new Integer(0)
                        };
        LOG.exit("compute", aobj);
        return aobj;
    }
}
