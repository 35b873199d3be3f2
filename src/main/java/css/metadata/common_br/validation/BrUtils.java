package css.metadata.common_br.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssLogger;
import css.core.util.popup.ErrorPopup;

import pnm.config.configwindow.XField;

/**
 * What the read and write validators of the base radios share: the frequency range of the
 * hardware, shown in the channel window in MHz, and the errors that stop a write.
 */
public final class BrUtils
{
    private static final CssLogger LOG = CssLogger.getCssLogger(BrUtils.class);
    private static final String CHANNEL_WINDOW = "br_channel";
    /**
     * The order is used by index: 0 and 1 are the Tx minimum and maximum, 2 and 3 the Rx minimum
     * and maximum.
     */
    private static final String[] MIN_MAX_FIELDS =
        {"brExciterTxMinFreq", "brExciterTxMaxFreq", "brReceiverRxMinFreq", "brReceiverRxMaxFreq"};
    private static final int HZ_PER_MHZ = 1000000;

    private BrUtils()
    {
    }

    /**
     * Shows the hardware frequency range read from the device (in Hz) in MHz.
     *
     * @param constants the frequency bands of the family
     */
    public static void updateMinMaxFrequenciesForDisplay9600Trunking(BrConstants constants)
    {
        LOG.enter("updateMinMaxFrequenciesForDisplay9600Trunking");
        for (String name : MIN_MAX_FIELDS)
        {
            XField field = CSSUtilities.getField(CHANNEL_WINDOW, name);
            // Only values of 7 or more digits are taken as Hz, so a value already in MHz (e.g.
            // "806") is left alone and a second call does not divide it again.
            if (field != null && field.get_current_value().matches("\\d{7,}"))
            {
                // Integer division truncates: 806500000 becomes "806".
                CSSUtilities.setFieldValue(field, Integer.toString(Integer.parseInt(field.get_current_value()) / HZ_PER_MHZ));
            }
        }
        LOG.exit("updateMinMaxFrequenciesForDisplay9600Trunking");
    }

    /**
     * Shows that the channel frequency is out of the hardware range, and the range.
     *
     * @param min the minimum of the hardware, in MHz
     * @param max the maximum of the hardware, in MHz
     * @param errorPopup shows the error
     * @param isRx true for the Rx frequency
     * @param constants the frequency bands of the family
     */
    public static void handleFreqOutOfHwRangeOnWrite(String min, String max, ErrorPopup errorPopup, boolean isRx,
        BrConstants constants)
    {
        LOG.enter("handleFreqOutOfHwRangeOnWrite", new Object[] {min, max, Boolean.valueOf(isRx)});
        errorPopup.display((isRx ? "Rx" : "Tx") + " Frequency value is not in range of the device minimum " + min
            + " (MHz) and maximum " + max + " (MHz).");
        // The range fields are set to the minimum and maximum given, in MHz, so the window shows
        // the range the error names.
        CSSUtilities.setFieldValue(CSSUtilities.getField(CHANNEL_WINDOW, MIN_MAX_FIELDS[isRx ? 2 : 0]), min);
        CSSUtilities.setFieldValue(CSSUtilities.getField(CHANNEL_WINDOW, MIN_MAX_FIELDS[isRx ? 3 : 1]), max);
        LOG.exit("handleFreqOutOfHwRangeOnWrite");
    }

    /**
     * Shows that the power supply type requested does not suit the power supply of the device.
     *
     * @param errorPopup shows the error
     */
    public static void handlePowerSupplyTypeReqOnWrite(ErrorPopup errorPopup)
    {
        LOG.enter("handlePowerSupplyTypeReqOnWrite");
        errorPopup.display("The Power Supply Type requested is not compatible with the power supply installed in the "
            + "device.");
        LOG.exit("handlePowerSupplyTypeReqOnWrite");
    }
}
