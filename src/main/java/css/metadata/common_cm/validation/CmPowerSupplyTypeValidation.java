package css.metadata.common_cm.validation;

import css.core.appservices.cs.ConnectionService;
import css.core.appservices.das.SnmpEngineUtilities;
import css.core.util.CSSUtilities;
import css.core.util.CssLogger;
import css.core.util.popup.ErrorPopup;
import css.metadata.common_sc.validation.ScUtils;

import pnm.config.configwindow.XField;

/**
 * The check of a write of a comparator's configuration: the power supply type requested
 * (configuration window) must suit the power supply type the device reports.
 */
public final class CmPowerSupplyTypeValidation
{
    private static final CssLogger LOG = CssLogger.getCssLogger(CmPowerSupplyTypeValidation.class);

    private CmPowerSupplyTypeValidation()
    {
    }

    /**
     * Reads the actual power supply type from the device: an AC/48 VDC supply with battery charger
     * cannot be requested as one without, nor the other way round.
     *
     * @return false, after an error popup, when the write must not go on
     */
    public static boolean validate()
    {
        LOG.enter("validate");
        XField requested = CSSUtilities.getField(CommonCmConstants.CM_CONFIG_WINDOW,
            CommonCmConstants.CM_POWER_SUPPLY_TYPE_REQUESTED);
        // Without a requested field in the window there is nothing to compare, so the write goes
        // on.
        if (requested == null)
        {
            LOG.exit("validate", Boolean.TRUE);
            return true;
        }
        int requestedType = Integer.parseInt(requested.get_current_value());
        ErrorPopup errorPopup = new ErrorPopup();
        String[] actual = SnmpEngineUtilities.getDeviceFieldValues(ConnectionService.getIPAddress(),
            new String[] {CommonCmConstants.CM_POWER_SUPPLY_TYPE_ACTUAL});
        // A missing or non-numeric reading refuses the write rather than passing it, since the two
        // types cannot be compared. Only digits pass, so the parse below gets no sign or blank.
        if (actual == null || actual[0] == null || !actual[0].matches("\\d+"))
        {
            errorPopup.display("Unable to read the power supply type of the device.");
            LOG.exit("validate", Boolean.FALSE);
            return false;
        }
        int actualType = Integer.parseInt(actual[0]);
        // Only a swap between with and without battery charger is refused. Equal types, and any
        // other pair, pass.
        if ((actualType == CommonCmConstants.CM_PWR_AC_48VDC_BATTERY_CHARGER && requestedType == CommonCmConstants.CM_PWR_AC_48VDC)
            || (actualType == CommonCmConstants.CM_PWR_AC_48VDC && requestedType == CommonCmConstants.CM_PWR_AC_48VDC_BATTERY_CHARGER))
        {
            // The message for this case comes from the shared helper, shown through the popup made
            // above.
            ScUtils.handlePowerSupplyTypeReqOnWrite(errorPopup);
            LOG.exit("validate", Boolean.FALSE);
            return false;
        }
        LOG.exit("validate", Boolean.TRUE);
        return true;
    }
}
