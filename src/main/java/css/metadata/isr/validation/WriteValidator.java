/*
 * Checks the radio channel settings entered in the br_channel and br_configuration windows against
 * limits read from the connected device. Some window preparation runs on every call: it waits for
 * br_channel, disables or enables frequency fields, and copies the requested time reference into a
 * hidden field. The device checks run only when the operation in object[0] is neither "save" nor
 * "save as". Those checks read eight device values through SnmpEngineUtilities and compare four
 * power settings and the Tx and Rx channel frequencies with them. Each failed check shows an
 * ErrorPopup, writes the device limits back into the matching window fields and returns false, and
 * any exception inside the checks also gives false.
 */
package css.metadata.isr.validation;

import css.core.appservices.cs.ConnectionService;
import css.core.appservices.das.SnmpEngineUtilities;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.popup.ErrorPopup;
import css.device.common.util.ValidationUtilities;
import css.metadata.common_br.validation_ivd.IvdConstants;

import java.util.Enumeration;

import pnm.config.configwindow.Window;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.deviceIfc.ObjectValidatorIfc;

/**
 * Validator for hardware radio channel configuration window.
 */
public class WriteValidator implements ObjectValidatorIfc, CssConstants
{
    private static final CssLogger LOG = CssLogger.getCssLogger(WriteValidator.class);
    /**
     * One instance is shared by every validator object, and only its frequency band tests are used
     * here.
     */
    private static IvdConstants m_ivdConstants = new IvdConstants();
    /**
     * Validates a single hardware radio channel configuration window against the limits read from the device. The index 0 in method
     * argument denotes the write operation type.
     * 
     * @param object
     *            method argument [saveValue]{save|save as}.
     * @return a boolean indicating if the window data is valid (<code>true</code>) or invalid (<code>false</code>).
     */
    public boolean validate(Object[] object)
    {
        LOG.enter("validate", new Object[] { object });

        String strIp = null;
        // The order of these names matters because the values returned by getDeviceFieldValues are
        // read back by position. Indexes 0 to 7 must stay aligned with the parsing inside the try
        // block.
        String fields[] = new String[8];
        String minTxPwrOut = null;
        String maxTxPwrOut = null;
        String minTxBattLvl = null;
        String maxTxBattLvl = null;
        int intMinTxPwrOut = 0;
        int intMaxTxPwrOut = 0;
        int intMinTxBatLvl = 0;
        int intMaxTxBatLvl = 0;
        Object saveValue = null;
        String minTxFreq = null;
        String maxTxFreq = null;
        String minRxFreq = null;
        String maxRxFreq = null;
        String minPhase2TxPwrOut = null;
        String maxPhase2TxPwrOut = null;
        String minPhase2TxBattLvl = null;
        String maxPhase2TxBattLvl = null;        
        int txPwrOutReq = 0;
        int phase2TxPwrOutReq = 0;
        int battBckLvl = 0;
        int phase2BattBckLvl = 0;
        Enumeration fieldsInWindow = null;
        XField field = null;
        String fieldName = null;
        Enumeration enumerator = null;
        XWindow window = null;
        XField txPwrOutMin = null;
        XField txPwrOutMax = null;
        int intTxFreq = 0;
        int intRxFreq = 0;
        String currValue = null;
        String strTxPwrOutMin = null;
        String strTxPwrOutMax = null;
        String strExciterTxMinFreq = null;
        String strExciterTxMaxFreq = null;
        String strReceiverRxMinFreq = null;
        String strReceiverRxMaxFreq = null;
        XField phase2TxPwrOutMin = null;
        XField phase2TxPwrOutMax = null;
        XField timeRefReq = null;
        String timeRefReqValue = null;

        // A new popup is created on each call, and every error message below is shown through it.
        ErrorPopup m_errorPopup = new ErrorPopup();

        // Device fields holding the power and frequency limits
        fields[0] = "brPwrAmpTxPwrOutMin";
        fields[1] = "brPwrAmpTxPwrOutMax";
        fields[2] = "brExciterTxMinFreq";
        fields[3] = "brExciterTxMaxFreq";
        fields[4] = "brReceiverRxMinFreq";
        fields[5] = "brReceiverRxMaxFreq";
        fields[6] = "brPwrAmpPhase2TxPwrOutMin";
        fields[7] = "brPwrAmpPhase2TxPwrOutMax";

        XField xfAutoCalcField = null;
        XField frequencyField = null;


        // The address of the connected device, which is the target of the device value query
        // further down.
        strIp = ConnectionService.getIPAddress();
        
        // Wait until the channel window is ready
        CSSUtilities.waitForWindowReady("br_channel");
        
        // Field br_autocalculate_freq_fld is on the br_channel window
        frequencyField = CSSUtilities.getField("br_channel",
                "br_autocalculate_freq_fld");

        // xfAutoCalcField holds br_channel_rx_freq_fld. Its value is the Rx frequency checked
        // against the device limits, and the field itself is disabled while auto-calculation is
        // on.
        xfAutoCalcField = CSSUtilities.getField("br_channel",
                "br_channel_rx_freq_fld");
        
        // The converted value is compared directly with the raw device limits below, so it must be
        // in the same unit as those limits.
        intTxFreq = ValidationUtilities.frequencyToInt(CSSUtilities.getField(
                "br_channel", "br_channel_tx_freq_fld").get_current_value());
        intRxFreq = ValidationUtilities
                .frequencyToInt(xfAutoCalcField.get_current_value());
        
       // This field is read only in the final 900 MHz check, where the value "1" is rejected
       // together with a 900 MHz frequency.
       XField xfCheckTdmaMode = CSSUtilities.getField(
                "isr_site", "brTdmaMode");

        
        // Both steps are skipped when br_channel has no auto-calculate field. A non-numeric value
        // here throws outside the try block, so the exception leaves validate instead of producing
        // false.
        if (frequencyField != null)
        {
            if (Integer.parseInt(frequencyField.get_current_value()) == 1)
            {
                // When auto-calculation is 1, the Rx frequency is not edited by hand.
                CSSUtilities.disableField(xfAutoCalcField);
            }

            // The checkbox is enabled only for a Tx frequency in the 800, 700 or 900 Tx ranges.
            // For any other frequency its enabled state is left unchanged.
            if (m_ivdConstants.isFreqIn800TxRange(intTxFreq)
                    || m_ivdConstants.isFreqIn700TxRange(intTxFreq)
                    || (m_ivdConstants.isFreqIn900TxRange(intTxFreq)))
            {
                CSSUtilities.enableField(frequencyField);
            }
        }

        // Copy the requested time reference into the hidden actual field
        timeRefReq = CSSUtilities.getField("br_configuration",
                "brTimeRefReq");

        XField timeRefAct = CSSUtilities.getField("br_configuration",
                "hiddenBrTimeRefAct");

        // This copy runs for every operation type, including save and save as, before the
        // operation type is even examined.
        CSSUtilities.setFieldSavedValue(timeRefAct,
                timeRefReq.get_current_value());

        // The array must have at least one element. Because equals is called on the literals, a
        // null or non-String entry does not throw: it falls into the device-checking branch. For
        // example, "save" skips the checks, while "write" or null runs them.
        saveValue = object[0];

        if (!"save".equals(saveValue) && !"save as".equals(saveValue))
        {
            try
            {

                // This is a single device query for all eight limits. Any failure here or in
                // parsing its results ends in the catch block and returns false.
                String values[] = SnmpEngineUtilities.getDeviceFieldValues(
                        strIp, fields);

                minTxPwrOut = values[0];
                // parseInt throws on a null or non-numeric device value, which the catch block
                // turns into false.
                intMinTxPwrOut = Integer.parseInt(minTxPwrOut);
                strTxPwrOutMin = minTxPwrOut;
                maxTxPwrOut = values[1];
                intMaxTxPwrOut = Integer.parseInt(maxTxPwrOut);
                strTxPwrOutMax = maxTxPwrOut;

                String strTemp;
                // Get the device TxMin and TxMax values in frequency to put in
                // an error message
                strTemp = values[2];
                int intMinTxFreq = Integer.parseInt(strTemp);
                // Integer division truncates to whole MHz for the messages and field values. For
                // example, 851012500 / 1000000 gives 851, which becomes "851". The unscaled
                // intMinTxFreq is kept for the range comparison.
                minTxFreq = Integer.toString(intMinTxFreq
                        / 1000000);
                strExciterTxMinFreq = minTxFreq;
                strTemp = values[3];
                int intMaxTxFreq = Integer.parseInt(strTemp);
                maxTxFreq = Integer.toString(intMaxTxFreq
                        / 1000000);
                strExciterTxMaxFreq = maxTxFreq;
                strTemp = values[4];
                int intMinRxFreq = Integer.parseInt(strTemp);
                minRxFreq = Integer.toString(intMinRxFreq
                        / 1000000);
                strReceiverRxMinFreq = minRxFreq;
                strTemp = values[5];
                int intMaxRxFreq = Integer.parseInt(strTemp);
                maxRxFreq = Integer.toString(intMaxRxFreq
                        / 1000000);
                strReceiverRxMaxFreq = maxRxFreq;
                
                minPhase2TxPwrOut = values[6];
                // intMinTxBatLvl and intMaxTxBatLvl take values 6 and 7, which are the phase 2
                // power limits. They bound both phase 2 checks below.
                intMinTxBatLvl = Integer.parseInt(minPhase2TxPwrOut);
                
                
                maxPhase2TxPwrOut = values[7];
                intMaxTxBatLvl = Integer.parseInt(maxPhase2TxPwrOut);

               

                // Walks all window instances and stops at the first one whose name matches
                // br_configuration, ignoring case. If the enumeration is empty, window stays null
                // and the next check returns false.
                enumerator = Window.getInstances();

                while (enumerator.hasMoreElements())
                {
                    window = (XWindow) enumerator.nextElement();

                    if (window != null)
                    {
                        if (window.get_window_name().equalsIgnoreCase(
                                "br_configuration"))
                        {
                            break;
                        }
                    }
                }

                if (window == null)
                {
                    LOG.error(
                            "validate - Exit validate() return false because xwindow==null");

                    return false;
                }

                // Collects the request values and limit fields by case-insensitive name. A field
                // not found leaves its int at 0 and its XField at null. A non-numeric request
                // value throws and is reported through the catch block.
                fieldsInWindow = window.getFieldsInWindow();

                while (fieldsInWindow.hasMoreElements())
                {
                    field = (XField) fieldsInWindow.nextElement();

                    fieldName = field.get_field_name();

                    if (fieldName.equalsIgnoreCase("brPwrAmpTxPwrOutReq"))
                    {
                        txPwrOutReq = Integer.parseInt(field
                                .get_current_value());
                    }
                    else if (fieldName
                            .equalsIgnoreCase("brPwrAmpTxPwrLvlBattBck"))
                    {
                        battBckLvl = Integer.parseInt(field.get_current_value());
                    }
                    else if (fieldName.equalsIgnoreCase("brPwrAmpTxPwrOutMin"))
                    {
                        txPwrOutMin = field;
                    }
                    else if (fieldName.equalsIgnoreCase("brPwrAmpTxPwrOutMax"))
                    {
                        txPwrOutMax = field;
                    }
                    else if (fieldName.equalsIgnoreCase("brPwrAmpPhase2TxPwrOutReq"))
                    {
                        phase2TxPwrOutReq = Integer.parseInt(field
                                .get_current_value());
                    }
                    else if (fieldName.equalsIgnoreCase("brPwrAmpPhase2TxPwrOutMin"))
                    {
                        phase2TxPwrOutMin = field;
                    }
                    else if (fieldName.equalsIgnoreCase("brPwrAmpPhase2TxPwrOutMax"))
                    {
                        phase2TxPwrOutMax = field;
                    }
                    else if (fieldName
                            .equalsIgnoreCase("brPwrAmpPhase2TxPwrLvlBattBck"))
                    {
                        phase2BattBckLvl = Integer.parseInt(field.get_current_value());
                    }
                }

                // The bounds are inclusive. For example, with min 10 and max 100, a request of 100
                // passes, while 101 or 9 fails.
                if ((txPwrOutReq > intMaxTxPwrOut)
                        || (txPwrOutReq < intMinTxPwrOut))
                {
                    m_errorPopup.display("Tx Power Out value is not in "
                            + "range of the device minimum " + intMinTxPwrOut
                            + " (Watts) and maximum " + intMaxTxPwrOut
                            + " (Watts).");

                    // The raw device limits are written back into the window so that the user sees
                    // the allowed range after the error.
                    CSSUtilities.setFieldValue(txPwrOutMin, strTxPwrOutMin);
                    CSSUtilities.setFieldValue(txPwrOutMax, strTxPwrOutMax);

                    LOG.error("validate - Exit validate() return false");

                    return false;
                }

                // The battery backup level is checked against the same main power limits as the
                // power out request, not against limits of its own.
                if ((battBckLvl > intMaxTxPwrOut)
                        || (battBckLvl < intMinTxPwrOut))
                {
                    m_errorPopup.display("Tx Power Level Battery Backup "
                            + "value is not in range of the device minimum "
                            + intMinTxPwrOut + " (Watts) and maximum "
                            + intMaxTxPwrOut + " (Watts).");
                    CSSUtilities.setFieldValue(txPwrOutMin, strTxPwrOutMin);
                    CSSUtilities.setFieldValue(txPwrOutMax, strTxPwrOutMax);

                    LOG.error("validate - Exit validate() return false");

                    return false;
                }
                
                // The phase 2 request is bounded by values 6 and 7. The checks run in a fixed
                // order, and only the first failure is reported.
                if ((phase2TxPwrOutReq > intMaxTxBatLvl)
                        || (phase2TxPwrOutReq < intMinTxBatLvl))
                {
                    m_errorPopup.display("Tx Power Out value is not in "
                            + "range of the device minimum " + intMinTxBatLvl
                            + " (Watts) and maximum " + intMaxTxBatLvl
                            + " (Watts).");

                    CSSUtilities.setFieldValue(phase2TxPwrOutMin, minPhase2TxPwrOut);
                    CSSUtilities.setFieldValue(phase2TxPwrOutMax, maxPhase2TxPwrOut);

                    LOG.error("validate - Exit validate() return false");

                    return false;
                }

                // The phase 2 battery backup level uses the same phase 2 limits. On failure, those
                // limit fields are refreshed, as in the previous check.
                if ((phase2BattBckLvl > intMaxTxBatLvl)
                        || (phase2BattBckLvl < intMinTxBatLvl))
                {
                    m_errorPopup.display("Tx Power Level Battery Backup "
                            + "value is not in range of the device minimum "
                            + intMinTxBatLvl + " (Watts) and maximum "
                            + intMaxTxBatLvl + " (Watts).");
                    CSSUtilities.setFieldValue(phase2TxPwrOutMin, minPhase2TxPwrOut);
                    CSSUtilities.setFieldValue(phase2TxPwrOutMax, maxPhase2TxPwrOut);

                    LOG.error("validate - Exit validate() return false");

                    return false;
                }
                
                
                

                // Retrieve the Exciter min/max frequency and Receiver min/max freq window fields,
                // with these values you will be able to check if the tx/rx freq is
                // out of range
                XField TxMin = CSSUtilities.getField("br_channel",
                        "brExciterTxMinFreq" );
                XField TxMax = CSSUtilities.getField("br_channel",
                        "brExciterTxMaxFreq" );
                XField RxMin = CSSUtilities.getField("br_channel",
                        "brReceiverRxMinFreq" );
                XField RxMax = CSSUtilities.getField("br_channel",
                        "brReceiverRxMaxFreq" );

                // Tx channel frequency out of range
                if ((intTxFreq > intMaxTxFreq)
                        || (intTxFreq < intMinTxFreq))
                {
                    // Division binds tighter than string concatenation, so each limit is shown as
                    // whole MHz rather than as raw digits followed by text.
                    m_errorPopup.display("Tx Frequency value is not in "
                            + "range of the device minimum " + intMinTxFreq
                            / 1000000 + " (MHz) and maximum " + intMaxTxFreq
                            / 1000000 + " (MHz).");

                    // The truncated MHz strings are written into the limit fields, not the raw
                    // device values used in the comparison.
                    CSSUtilities.setFieldValue(TxMin, strExciterTxMinFreq);
                    CSSUtilities.setFieldValue(TxMax, strExciterTxMaxFreq);

                    LOG.error("validate - Exit validate() return false");

                    return false;
                }

                // Rx channel frequency out of range
                if ((intRxFreq > intMaxRxFreq)
                        || (intRxFreq < intMinRxFreq))
                {
                    // The Rx value comes from the field that stays disabled during
                    // auto-calculation. It is still checked here even when it cannot be edited.
                    m_errorPopup.display("Rx Frequency value is not in "
                            + "range of the device minimum " + intMinRxFreq
                            / 1000000 + " (MHz) and maximum " + intMaxRxFreq
                            / 1000000 + " (MHz).");

                    CSSUtilities.setFieldValue(RxMin, strReceiverRxMinFreq);
                    CSSUtilities.setFieldValue(RxMax, strReceiverRxMaxFreq);

                    LOG.error("validate - Exit validate() return false");

                    return false;
                }

                // This runs only after both range checks pass. Either the Tx frequency or the Rx
                // frequency falling in a 900 band is enough for the TDMA mode check.
                if ((m_ivdConstants.isFreqIn900TxRange(intTxFreq) || m_ivdConstants
                        .isFreqIn900RxRange(intRxFreq)))
                {
                    if ("1".equals(xfCheckTdmaMode
                            .get_current_value()))
                    {
                        m_errorPopup
                                .display("Frequency is in 900 Mhz range. It is not allowed for Site in X2 Mode.");
                        // This rejection path logs through exit rather than error, unlike the
                        // other failure paths.
                        LOG.exit("validate", Boolean.FALSE);

                        return false;
                    }
                }

            }
            catch (Exception exception)
            {
                // Any exception in the device branch is handled the same way: a generic popup, a
                // log entry and false. This includes parse errors and a result array shorter than
                // eight values.
                exception.printStackTrace();
                m_errorPopup.display("Exception error found!");
                LOG.error("validate - return false because exception was catch",
                        exception);

                return false;
            }
        }

        // This point is reached in two cases: for save and save as without any device checks, or
        // for any other operation once every check has passed.
        LOG.exit("validate", Boolean.toString(true));

        return true;
    }
}
