package css.metadata.common_br.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssLogger;

import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.XField;
import pnm.config.misc.Convert;

/**
 * Calculates the Rx frequency of the channel window of a base radio from its Tx frequency while
 * "Autocalculate Rx Frequency" is enabled: in the 800 MHz band 45 MHz below, in the 700 MHz band
 * 30 MHz above (the bands of the family, {@link #getConstants()}); the Rx frequency is then not
 * entered. In the other bands, or disabled, the Rx frequency is entered.
 */
public class BrAutoCalculateFreq implements ComputationIfc
{
    private static final CssLogger LOG = CssLogger.getCssLogger(BrAutoCalculateFreq.class);

    /**
     * Offsets in the units of the converted value: a Tx of 851012500 gives an Rx of 851012500 -
     * 45000000 = 806012500.
     */
    private static final int OFFSET_800 = -45000000;
    private static final int OFFSET_700 = 30000000;

    @Override
    public Object[] compute(Vector<String> fieldValueList, Object window)
    {
        LOG.enter("compute", fieldValueList, window);
        XField autoCalcFlag = CSSUtilities.getField(BrConstants.BR_CHANNEL_WINDOW, BrConstants.AUTOCALC_FIELD);
        try
        {
            // A missing flag counts as disabled; a flag that is not a number throws, and the Rx
            // field is then left untouched.
            boolean enable = autoCalcFlag != null
                && Integer.parseInt(autoCalcFlag.get_current_value()) == BrConstants.ENABLED;
            performAutoCalculate(enable, CSSUtilities.getField(BrConstants.BR_CHANNEL_WINDOW, BrConstants.TX_FREQ_FIELD),
                CSSUtilities.getField(BrConstants.BR_CHANNEL_WINDOW, BrConstants.RX_FREQ_FIELD));
        }
        catch (NumberFormatException e)
        {
            LOG.error("compute - Error in computing dependency for field: " + BrConstants.RX_FREQ_FIELD, e);
        }
        // The same result is returned whatever the calculation did; its work is done on the fields
        // themselves.
        Object[] result = {Boolean.FALSE, "N/A", Integer.valueOf(0)};
        LOG.exit("compute", result);
        return result;
    }

    /**
     * Calculates the Rx frequency when enabled and the band has a fixed Tx/Rx offset.
     *
     * @param enable true when the autocalculation is enabled
     * @param baseField the Tx frequency field
     * @param autoCalcField the Rx frequency field
     */
    protected void performAutoCalculate(boolean enable, XField baseField, XField autoCalcField)
    {
        LOG.enter("performAutoCalculate", Boolean.valueOf(enable), baseField, autoCalcField);
        if (baseField != null && autoCalcField != null)
        {
            Integer offset = null;
            int txFreq = 0;
            if (enable)
            {
                // A Tx value that is not an integer throws NumberFormatException, which compute()
                // catches.
                txFreq = Integer.parseInt(Convert.uiValToDBVal(baseField.get_field_type(), baseField.get_current_value()));
                BrConstants constants = getConstants();
                offset = constants.isFreqIn800TxRange(txFreq) ? Integer.valueOf(OFFSET_800)
                    : constants.isFreqIn700TxRange(txFreq) ? Integer.valueOf(OFFSET_700) : null;
            }
            // When disabled or outside both bands, the Rx field is made editable again.
            if (offset == null)
            {
                CSSUtilities.enableField(autoCalcField);
            }
            else
            {
                CSSUtilities.disableField(autoCalcField);
                String rxFreq = Convert.dbValToUIVal(autoCalcField.get_field_type(), txFreq + offset.intValue());
                // Writes only when the calculated value differs from the one shown.
                if (!rxFreq.equals(autoCalcField.get_current_value()))
                {
                    CSSUtilities.setFieldValue(autoCalcField, rxFreq);
                }
            }
        }
        LOG.exit("performAutoCalculate");
    }

    /**
     * @return the frequency bands of the family
     */
    protected BrConstants getConstants()
    {
        // A family with other bands overrides this; a new instance is made on each call.
        return new BrConstants();
    }
}
