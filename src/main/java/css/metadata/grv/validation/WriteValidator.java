/*
 * Checks a device write before it happens, and save and save-as requests skip every check. It
 * compares the power supply type held in the grv_hardware window with the one read from the
 * connected device over SNMP, and rejects the listed combinations through a shared handler.
 * Otherwise, an invalid link delay column rejects the write only if the popup then returns false.
 * Any exception during the device read or the checks also rejects.
 */
package css.metadata.grv.validation;

import css.core.appservices.cs.ConnectionService;
import css.core.appservices.das.SnmpEngineUtilities;
import css.core.util.CSSUtilities;
import css.core.util.CssLogger;
import css.core.util.popup.ErrorPopup;
import css.metadata.common_br.validation.BrUtils;

import pnm.config.deviceIfc.ObjectValidatorIfc;

/**
 * Validator rejecting writes to the device with an incompatible power supply type request
 * or an invalid link delay column.
 */

public class WriteValidator implements ObjectValidatorIfc {
    private static final CssLogger LOG = CssLogger.getCssLogger(WriteValidator.class);
    @Override
    public boolean validate(Object[] values) {
        // values[0] names the operation, and these two return true before any device access.
        if ("save".equals(values[0]) || "save as".equals(values[0])) return true;
        String[] fieldNames = new String[]{"brPwrSupplyTypeAct"};
        GrvLinkDelayValidation validationGrv = new GrvLinkDelayValidation();
        ErrorPopup errorPopup = new ErrorPopup();
        // This is parsed outside the try block, so a non-numeric window value propagates out of
        // validate instead of becoming a false return.
        int oldType =
                Integer.parseInt(CSSUtilities.getField("grv_hardware", "brPwrSupplyTypeReq").get_current_value());
        try {
            int newType = Integer.parseInt(
                    SnmpEngineUtilities.getDeviceFieldValues(ConnectionService.getIPAddress(), fieldNames)[0]);
            // The rejected pairs are: device 11 with window 12, 15 or 16; device 12 with window
            // 11, 15 or 16; device 15 or 16 with window 11 or 12. Equal types, 15 against 16, or
            // any other values move on to the link delay check.
            if ((newType == 11 && (oldType == 12 || oldType == 15 || oldType == 16))
                    || (newType == 12 && (oldType == 11 || oldType == 15 || oldType == 16))
                    || ((newType == 15 || newType == 16) && (oldType == 11 || oldType == 12))) {
                BrUtils.handlePowerSupplyTypeReqOnWrite(errorPopup);
                return false;
            } else {
                if (!validationGrv.isLinkDelayColumnValid()) {
                    // The write is rejected only when the column is invalid and displayPopup
                    // returns false. Otherwise execution reaches the final return true.
                    if (!validationGrv.displayPopup()) return false;
                }
            }
        } catch (Exception e) {
            LOG.error("validate - return false because exception was caught", e);
            return false;
        }
        return true;
    }
}
