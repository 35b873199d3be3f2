package css.metadata.common_sc.validation;

import css.core.appservices.mas.MetadataAcquisitionService;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.CssLogger;
import css.core.util.Devices;
import css.core.util.popup.ErrorPopup;

import pnm.config.configwindow.XField;
import pnm.config.misc.Constants;

/**
 * This class is used to validate the Tsub Capable Field in site Tab if the value is disabled no need
 * to validate the field Name but if the value is enabled need to verify the system Name is not
 * empty
 * 
 */
public class TsubCapableValidator implements CssConstants, CssErrorCodes, Constants {

    /**
     * Core Host logger handler. This logger is specific to this class.
     */
    private static final CssLogger LOG = CssLogger.getCssLogger(TsubCapableValidator.class);
    /**
     * Save As button command
     */
    static final String SAVE_AS = "save as";

    /**
     * 
     * Validate Tsub Capable Field in site Tab if the value is disabled no need to validate the
     * field Name but if the value is enabled need to verify the system Name is not empty
     * @param disableErrorData
     *            list of object values
     * @return boolean whether the System Name is empty for Tsub Capable
     */
    public static boolean validate(Object[] disableErrorData) {
        LOG.enter("validate");
        String platform = MetadataAcquisitionService.getDeviceName();
        // Checked on "write configuration to device", "save" and "save as", in any case. Other
        // actions pass.
        if ((((String) disableErrorData[0]).equalsIgnoreCase("write configuration to device"))
                || (((String) disableErrorData[0]).equalsIgnoreCase("save"))
                || (((String) disableErrorData[0]).equalsIgnoreCase(SAVE_AS))) {
            // Only ISC and SSC platforms are checked. A null platform name skips the check.
            if ((platform != null)
                    && (Devices.isIscPlatform(platform) || Devices.isSscPlatform(platform))) {
                XField tsubCapableField = CSSUtilities.getField(ScConstants.SITE_NAME, ScConstants.TSUB_CAPABLE);
                // The value is compared exactly with "1", so any other value, including disabled,
                // passes.
                String tsubCapableValue = tsubCapableField.get_current_value();
                XField sysNameField = CSSUtilities.getField(ScConstants.RADIUS_WINDOW_NAME, ScConstants.SYS_NAME_FIELD);
                String sysNameFieldValue = sysNameField.get_current_value();

                ErrorPopup errorPopup = new ErrorPopup();
                // Tsub Capable enabled requires a system name
                if (tsubCapableValue.equals(ScConstants.ENABLED_STRING)) {
                    // A null or zero-length system name blocks the action. A name of only spaces
                    // counts as non-empty.
                    if ((sysNameFieldValue == null) || (sysNameFieldValue.length() == 0)) {
                        ScUtils.handleTsubCapable(errorPopup);
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        }
        // Reached when Tsub is not enabled, the platform does not apply, or the action is not
        // checked.
        return true;
    }

}
