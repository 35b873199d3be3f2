package css.metadata.common_sc.validation;

import css.core.util.CssLogger;
import css.core.util.popup.ErrorPopup;

/**
 * Popup helpers for the shared controller validators. Callers create the ErrorPopup and return
 * false after calling.
 */
public class ScUtils {

    /**
     * Core Host logger handler. This logger is specific to this class.
     */
    private static final CssLogger LOG = CssLogger.getCssLogger(ScUtils.class);

    /**
     * handlePowerSupplyTypeReqOnWrite builds the error popup for the power supply type on write to
     * device validation.
     * 
     * @param errorPopup
     *            an instance of the error popup class
     */
    public static void handlePowerSupplyTypeReqOnWrite(ErrorPopup errorPopup) {
        // This also logs at info level that the write is aborted.
        errorPopup
                .display("Requested Power Supply Type is not allowed for currently value set on the device.");
        LOG.info("Validation of power supply type requested on write failed. Writing will be aborted");
    }

    /**
     * handleTsubCapable builds the error popup for the tsub capable validation.
     * 
     * @param errorPopup
     *            an instance of the error popup class
     */
    public static void handleTsubCapable(ErrorPopup errorPopup) {
        // Unlike the power supply helper, this one does not log.
        errorPopup
                .display("When Tsub Capable is set to enable System Name cannot be empty");
    }
}
