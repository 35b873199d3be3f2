package css.metadata.common_sc.validation;

import css.core.appservices.cs.ConnectionService;
import css.core.appservices.das.SnmpEngineUtilities;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.CssLogger;
import css.core.util.popup.ErrorPopup;

import pnm.config.configwindow.XField;
import pnm.config.misc.Constants;

/**
 * 
 * ScPowerSupplyTypeValidator checks on write to device that the requested power supply type is
 * allowed for the actual power supply type read from the device, and displays an error popup when
 * it is not.
 * 
 */
public class ScPowerSupplyTypeValidator implements CssConstants, CssErrorCodes, Constants {

    /**
     * 
     * Core Host logger handler. This logger is specific to this class.
     */
    private static final CssLogger LOG = CssLogger.getCssLogger(ScPowerSupplyTypeValidator.class);

    /**
     * Acts only when disableErrorData[0], which must be a String, equals "write configuration to
     * device" in any case. Every other action passes. Returning false blocks the write.
     */
    public static boolean validate(String button, Object[] disableErrorData) {
        if (((String) disableErrorData[0])
                .equalsIgnoreCase("write configuration to device")) {
            LOG.enter("validate");
            /* required instances */
            String deviceIp = null;
            // This default is never compared, because a failed device read returns before the
            // check.
            int actualPowerSupplyType = ScConstants.SC_PWR_NONE;
            String actualPwrSupply = ScConstants.SC_POWER_SUPPLY_TYPE_ACTUAL;
            String[] snmpFields = { actualPwrSupply };
            /* retrieve the virtual requested power supply type from the configWindow */
            XField actual = CSSUtilities.getField(button, ScConstants.SC_POWER_SUPPLY_TYPE_REQUESTED);
            // This parse is outside the try, so a non-numeric requested value propagates as
            // NumberFormatException instead of showing a popup.
            int requestedPowerSupplyType = Integer.parseInt(actual.get_current_value());
            /* instantiate an error popup instance */
            ErrorPopup errorPopup = new ErrorPopup();
            /* retrieve the currently managed device IP address */
            deviceIp = ConnectionService.getIPAddress();
            try {
                /*
                 * use Acquisition engine to retrieve the actual power supply type
                 */
                String[] results = SnmpEngineUtilities.getDeviceFieldValues(deviceIp, snmpFields);
                // Any failure to read or parse the device value shows a generic popup and rejects
                // the write.
                actualPowerSupplyType = Integer.parseInt(results[0]);
            } catch (Exception ex) {
                /* anything goes wrong, display an error popup and fails the validation */
                errorPopup.display("Exception error found!");
                LOG.error("validate - exception was catch: ", ex);
                LOG.exit("validate", false);
                return false;
            }

            /*
             * TODO: Please evaluate if a List is required when more checks will be required for the
             * same power supply type values
             */
            if ((actualPowerSupplyType == ScConstants.SC_PWR_AC_48VDC_BATTERY_CHARGER && requestedPowerSupplyType == ScConstants.SC_PWR_AC_48VDC)
                    || (actualPowerSupplyType == ScConstants.SC_PWR_AC_48VDC && requestedPowerSupplyType == ScConstants.SC_PWR_AC_48VDC_BATTERY_CHARGER)) {
                // Only a switch between 11 and 12, in either direction, is rejected. All other
                // pairs pass, including equal values.
                ScUtils.handlePowerSupplyTypeReqOnWrite(errorPopup);
                LOG.exit("validate - Exit validate() return false");
                return false;
            }
            /* return the default true validation response */
            return true;
        } else

        {
            // Actions other than writing to the device are not checked.
            return true;
        }
    }
}
