/*
 * Checks a BR channel setup against the connected device's hardware limits before a write, and
 * adjusts some window fields along the way. validate first reads the br_channel window's transmit,
 * receive and auto-calculate fields and copies the requested time reference into a hidden field;
 * for "save" and "save as" it stops there and succeeds. Otherwise it reads six limits from the
 * device, finds the br_configuration window, collects its power values, and tests power and
 * channel frequencies against the limits in a fixed order. The first failed test shows an
 * ErrorPopup and returns false, as does any exception.
 */
package css.metadata.hpdbr.validation;

import css.core.appservices.cs.ConnectionService;
import css.core.appservices.das.SnmpEngineUtilities;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.popup.ErrorPopup;
import css.device.common.util.ValidationUtilities;
import css.metadata.common_br.validation.BrUtils;

import java.util.Enumeration;

import pnm.config.configwindow.Window;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.deviceIfc.ObjectValidatorIfc;

/**
 * Used as an ObjectValidatorIfc: the boolean from validate tells the caller whether the write may
 * go ahead.
 */
public class HpdBrWriteValidator implements ObjectValidatorIfc, CssConstants
{

    private static final CssLogger LOG = CssLogger.getCssLogger(HpdBrWriteValidator.class);

    @Override
    public boolean validate(Object[] argv)
    {
        LOG.enter("validate", new Object[] {argv});

        // A fresh HpdBrConstants is made on each call; it supplies the 800 and 700 MHz transmit
        // range tests and is handed to BrUtils for the out-of-range messages.
        HpdBrConstants m_hpdBrConstants = new HpdBrConstants();

        // These defaults stay in use if a field is absent from the window; for example, pwrOutReq
        // stays 0, so any hardware minimum above 0 makes the first power check fail.
        int existingPower = 1, hardwarePowerMax = 0, hardwarePowerMin = 0, pwrOutMaxVal = 0, pwrOutMinVal = 0,
        pwrOutReq = 0, pwrLvlBattBck = 0;
        String hardwarePowerMaxTxt = null, pwrOutMaxValTxt = null;
        String hardwarePowerMinTxt = null, pwrOutMinValTxt = null;

        ErrorPopup errorPopup = new ErrorPopup();
        XWindow channelWindow = null, xwindow = null;

        // The order here is fixed: the parse steps below read index 0 as the power minimum, 1 as
        // the power maximum, 2 and 3 as the transmit frequency bounds and 4 and 5 as the receive
        // frequency bounds.
        String[] queryValues = new String[6];
        queryValues[0] = "brPwrAmpTxPwrOutMin";
        queryValues[1] = "brPwrAmpTxPwrOutMax";
        queryValues[2] = "brExciterTxMinFreq";
        queryValues[3] = "brExciterTxMaxFreq";
        queryValues[4] = "brReceiverRxMinFreq";
        queryValues[5] = "brReceiverRxMaxFreq";
        XField pwrOutMinField = null, pwrOutMaxField = null;
        String address = ConnectionService.getIPAddress();

        // The br_channel fields below are read only after this wait, since their current values
        // feed both the field toggles and the later frequency checks.
        CSSUtilities.waitForWindowReady("br_channel");
        XField rxAutoField = CSSUtilities.getField("br_channel", "br_autocalculate_freq_fld");

        XField rxFreqField = CSSUtilities.getField("br_channel", "br_channel_rx_freq_fld");
        int chnlTxFreq =
         ValidationUtilities
          .frequencyToInt(
           CSSUtilities.getField("br_channel", "br_channel_tx_freq_fld").get_current_value()
          );
        int chnlRxFreq = ValidationUtilities.frequencyToInt(rxFreqField.get_current_value());

        // The field toggles below run for every argv, including save, so the window state is
        // updated even when the device checks are skipped.
        if (rxAutoField != null)
        {
            // if auto calculation is selected, disable the receive frequency field
            if (Integer.parseInt(rxAutoField.get_current_value()) == 1)
            {
                CSSUtilities.disableField(rxFreqField);
            }

            // The auto-calculate option is enabled only when the transmit frequency falls in the
            // 800 or 700 MHz transmit range; otherwise its state is left unchanged.
            if (m_hpdBrConstants.isFreqIn800TxRange(chnlTxFreq) || m_hpdBrConstants.isFreqIn700TxRange(chnlTxFreq))
            {
                CSSUtilities.enableField(rxAutoField);
            }
        }

        XField xmTimeReference =
         CSSUtilities
          .getField(
           "br_configuration",
           "brTimeRefReq"
          );

        // Set the BrTimeRefAct hidden text variable
        CSSUtilities
         .setFieldSavedValue(
          CSSUtilities
           .getField(
            "br_configuration",
            "hiddenBrTimeRefAct"
           ), xmTimeReference.get_current_value()
         );

        // Saving does not write to the device, so the hardware queries and range checks after this
        // point are skipped.
        if ("save".equals(argv[0]) || "save as".equals(argv[0]))
        {
            LOG.exit("validate", true);
            return true;
        }
        try
        {
            // Every value is parsed with Integer.parseInt, so a missing or non-numeric reply
            // throws and ends in the generic exception handler below.
            String queryStringValues[] = SnmpEngineUtilities.getDeviceFieldValues(address, queryValues);
            hardwarePowerMin = Integer.parseInt(queryStringValues[0]);
            hardwarePowerMinTxt = queryStringValues[0];

            hardwarePowerMax = Integer.parseInt(queryStringValues[1]);
            hardwarePowerMaxTxt = queryStringValues[1];

            int hardwareTxFrequencyMin = Integer.parseInt(queryStringValues[2]);
            // Integer division turns the Hz limit into whole MHz for the message, dropping the
            // fraction; for example 762500000 becomes "762".
            String txFrequencyMin = Integer.toString(hardwareTxFrequencyMin / 1000000);

            int hardwareTxFrequencyMax = Integer.parseInt(queryStringValues[3]);
            String txFrequencyMax = Integer.toString(hardwareTxFrequencyMax / 1000000);

            int hardwareRxFrequencyMin = Integer.parseInt(queryStringValues[4]);
            String rxFrequencyMin = Integer.toString(hardwareRxFrequencyMin / 1000000);

            int hardwareRxFrequencyMax = Integer.parseInt(queryStringValues[5]);
            String rxFrequencyMax = Integer.toString(hardwareRxFrequencyMax / 1000000);

            // The loop stops at the first window named br_configuration, compared without regard
            // to case, and leaves it in channelWindow.
            for (Enumeration e = pnm.config.configwindow.Window.getInstances(); e.hasMoreElements();)
            {
                channelWindow = (pnm.config.configwindow.XWindow) e.nextElement();
                if (channelWindow != null && channelWindow.get_window_name().equalsIgnoreCase("br_configuration"))
                {
                    break;
                }
            }
            if (null == channelWindow)
            {
                LOG.error("validate - xwindow variable: Null pointer dereference");
                LOG.exit("validate", false);
                return false;
            }

            // Fields are matched by name without regard to case; the request and battery backup
            // values are parsed at once, while the min and max fields are kept so they can be
            // reset on failure.
            for (Enumeration e = channelWindow.getFieldsInWindow(); e.hasMoreElements();)
            {
                XField xField = (pnm.config.configwindow.XField) e.nextElement();
                String attribute = xField.get_field_name();

                if (attribute.equalsIgnoreCase("brPwrAmpTxPwrOutReq"))
                {
                    pwrOutReq = Integer.parseInt(xField.get_current_value());
                }
                else if (attribute.equalsIgnoreCase("brPwrAmpTxPwrLvlBattBck"))
                {
                    pwrLvlBattBck = Integer.parseInt(xField.get_current_value());
                }
                else if (attribute.equalsIgnoreCase("brPwrAmpTxPwrOutMin"))
                {
                    pwrOutMinField = xField;
                }
                else if (attribute.equalsIgnoreCase("brPwrAmpTxPwrOutMax"))
                {
                    pwrOutMaxField = xField;
                }
            }

            // The power request is tested against the hardware bounds first and inclusively, so a
            // request equal to the minimum or maximum passes; for example, with limits 10 and 100,
            // a request of 100 passes and 101 fails.
            if ((pwrOutReq > hardwarePowerMax) || (pwrOutReq < hardwarePowerMin))
            {
                errorPopup
                 .display(
                  "Tx Power Out value is " +
                  "not in range of the device minimum " +
                  hardwarePowerMin + " (Watts) and maximum " +
                  hardwarePowerMax + " (Watts)."
                 );
                // On a power failure both the min and max fields are set back to the device's own
                // text values, so the window shows the real hardware range.
                CSSUtilities
                 .setFieldValue(
                  pwrOutMinField,
                  hardwarePowerMinTxt
                 );
                CSSUtilities
                 .setFieldValue(
                  pwrOutMaxField,
                  hardwarePowerMaxTxt
                 );

                LOG.exit("validate", false);
                return false;
            }
            else if ((pwrLvlBattBck > hardwarePowerMax) || (pwrLvlBattBck < hardwarePowerMin))
            {
                errorPopup
                 .display(
                  "Tx Power Level Battery Backup value is " +
                  "not in range of the device minimum " +
                  hardwarePowerMin + " (Watts) and maximum " +
                  hardwarePowerMax + " (Watts)."
                 );
                CSSUtilities
                 .setFieldValue(
                  pwrOutMinField,
                  hardwarePowerMinTxt
                 );
                CSSUtilities
                 .setFieldValue(
                  pwrOutMaxField,
                  hardwarePowerMaxTxt
                 );

                LOG.exit("validate", false);
                return false;
            }
            else if ((chnlTxFreq > hardwareTxFrequencyMax) || (chnlTxFreq < hardwareTxFrequencyMin))
            {
                // The false flag marks this as the transmit case; the receive case below passes
                // true with the receive bounds in MHz.
                BrUtils
                 .handleFreqOutOfHwRangeOnWrite(
                  txFrequencyMin,
                  txFrequencyMax,
                  errorPopup,
                  false,
                  m_hpdBrConstants
                 );
                LOG.exit("validate - Exit validate() return false");
                return false;
            }
            else if ((chnlRxFreq > hardwareRxFrequencyMax) || (chnlRxFreq < hardwareRxFrequencyMin))
            {
                BrUtils
                 .handleFreqOutOfHwRangeOnWrite(
                  rxFrequencyMin,
                  rxFrequencyMax,
                  errorPopup,
                  true,
                  m_hpdBrConstants
                 );
                LOG.exit("validate - Exit validate() return false");
                return false;
            }
        }
        catch (Exception e)
        {
            // Any failure in the query, parsing or checks lands here, so the user sees a generic
            // message and the write is refused.
            errorPopup.display("Exception error found!");
            LOG.error("validate - exception was catch: ", e);
            LOG.exit("validate", false);
            return false;
        }
        LOG.exit("validate", true);

        return true;
    }

}
