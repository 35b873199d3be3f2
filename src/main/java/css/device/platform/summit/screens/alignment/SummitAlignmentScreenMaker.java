/*
 * Builds the controller for the alignment screen. The constructor creates the
 * SummitAlignmentScreen view, sets its name, session type and 780 x 600 size, and fills three
 * inherited tables keyed by numeric rule ids. One table maps screen events to commands sent down,
 * one maps returned commands to argument names, types and the command passed up, and one names the
 * view method that updates the screen. registerAllRules then casts the same view back and binds
 * each tab's components to rule objects in the given SessionManager, marking many of them for
 * automatic screen locking. Which tabs get rules depends on the view's isSimulcastApplication,
 * isConvBR, isMsBR3600 and isIR3600 checks.
 */
package css.device.platform.summit.screens.alignment;

import css.core.service.ConditionRule;
import css.core.service.Rule;
import css.core.service.RuleIfc;
import css.core.service.SessionManager;
import css.core.util.CssLogger;
import css.core.util.component.CSSJTextField;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.screens.ScreenInterface;

/**
 * The controller class for the Alignment Window. This class contains the guiListenersTable and the commandHandlerTable for the window. The tables contain the rules associated with actions taken or
 * responses received from the hardware.
 */
public class SummitAlignmentScreenMaker extends GenericScreenMaker
{

    /**
     * Shared by both methods to trace entry into and exit from the constructor and
     * registerAllRules.
     */
    private final static CssLogger LOG = CssLogger.getCssLogger(SummitAlignmentScreenMaker.class);

    // TODO:Move these constants to CommandHandler
    final static private int RULE_GET_BATTERY_TYPE = 102;
    /**
     * Links the battery equalization query across the command handler table (passed up as 5000)
     * and the updater table; the listener table uses the literal 103 for the same id, guarded by
     * the skip check m_battEqualScreen.isBatteryTypeRight.
     */
    final static private int RULE_GET_BATTERY_EQ = 103;
    /**
     * Sent down by m_battEqualScreen.m_batteryBtn through the literal 106 with skip value false;
     * its returned ErrorCode is passed up as 5001 and shown by updateSetBatteryEqualization.
     */
    final static private int RULE_SET_BATTERY_EQ_ON = 106;
    /**
     * Paired with the ON id on the same button and the same check isBatteryEqualizationOn, but
     * with skip value true, so which of the two ids runs depends on that check's result; its reply
     * is passed up as 5002.
     */
    final static private int RULE_SET_BATTERY_EQ_OFF = 107;
    /**
     * Listed as 201 in the listener table, skipped on a true isSimulcastApplication, and running
     * m_window.unlockWindow; the reply is passed up as 1006, the same command as the battery type
     * reply, and routed to m_astroSimulcast.updateTxFreq.
     */
    final static private int RULE_GET_TX_FREQUENCY = 201;
    /**
     * The returned Integer deviceMode is passed up as 2012 and handled by updateModeDependencies;
     * the listener table sends it on INI through the literal 202.
     */
    final static private int RULE_GET_DEVICE_MODE_KEY = 202;
    /**
     * Carries no reply arguments in the handler table and is passed up as 2010; the device mode
     * button has two listener rows for this id, one checked with userRequest and one with
     * isSetForNormal.
     */
    final static private int RULE_SET_NORMAL_MODE_KEY = 208;
    /**
     * Carries no reply arguments, is passed up as 2011, and its updater row names the same method
     * as the normal-mode id, updateNormalModeDependencies.
     */
    final static private int RULE_SET_SERVICE_MODE_KEY = 209;
    /**
     * Appears only in the listener table, as an INI row that runs the check startSACTabInitRules
     * with skip value false.
     */
    final static private int RULE_INIT_SAC_TAB = 210;
    /**
     * Listener-only id on the X (close) event, checked through startSACTabCloseRules.
     */
    final static private int RULE_CLOSE_SAC_TAB = 211;
    /**
     * Listener-only X row checked through uncheckToneOnOffButtons.
     */
    final static private int RULE_UNCHECK_TONE_ON_OFF = 212;
    /**
     * Listener-only X row checked through stopGetCSQStateProcess.
     */
    final static private int RULE_STOP_GET_CSQ_STATE = 213;
    /**
     * Listener-only X row checked through stopSINADMeasurementProcess; the X rows come before the
     * 10002 row whose function is close.
     */
    final static private int RULE_STOP_SINAD_MAESUREMENT = 214;
    /**
     * Listener-only INI row checked through fireTestPatternButtonRules.
     */
    final static private int RULE_GET_TEST_PATTERN = 220;

    /**
     * Constructor for the window. The gui size is set to 780 x 600.
     */
    public SummitAlignmentScreenMaker()
    {
        // Paired with LOG.exit at the end of the constructor.
        LOG.enter("SummitAlignmentScreenMaker");

        // Inherited fields; the session type string identifies this screen's hardware session as
        // alignment.
        m_screenName = "Alignment Screen";
        m_sessionType = "alignment";

        // registerAllRules later casts m_gui back to SummitAlignmentScreen, so this field must
        // keep holding that type.
        m_gui = (ScreenInterface) new SummitAlignmentScreen();
        // wide screen so we can have wide text boxes
        m_screenSize_X = 780;
        // Height to go with the 780-pixel width set just above.
        m_screenSize_Y = 600;

        // The inherited handle points at this controller itself.
        m_handle = this;

        /**
         * a flattened command handler rules table. It looks like: TABLE m_cmdHandlerRulesTable: Returned command, Argument names, Argument Types, Command to be handled & passed up
         */

        m_cmdHandlerRulesTable = new Object[][] {
            {
                    10001,
                    new String[] {
                            "ProtocolConnectionType",
                            "TransmissionType",
                            "TranslationInfo",
                            "realTimeDataPipe" },
                    new String[] {
                            "Byte",
                            "Byte",
                            "Object[][]",
                            "Object" },
                    2003, }, // hardware communication session starting
            { RULE_GET_BATTERY_TYPE, new String[] { "batteryType" }, new String[] { "Integer[]" }, 1006 },
            { RULE_GET_BATTERY_EQ, new String[] { "bateq" }, new String[] { "Integer" }, 5000 }, { 10002, null, null,
                    2109 }, // operator wants to exit the screen
            { RULE_SET_BATTERY_EQ_ON, new String[] { "ErrorCode" }, new String[] { "Integer" }, 5001 },
            { RULE_SET_BATTERY_EQ_OFF, new String[] { "ErrorCode" }, new String[] { "Integer" }, 5002 },
            { RULE_GET_TX_FREQUENCY, new String[] { "TxFreq" }, new String[] { "Integer[]" }, 1006 },

            { RULE_GET_DEVICE_MODE_KEY, new String[] { "deviceMode" }, new String[] { "Integer" }, 2012 },
            { RULE_SET_NORMAL_MODE_KEY, null, null, 2010 }, { RULE_SET_SERVICE_MODE_KEY, null, null, 2011 }, };

        /**
         * a flattened gui listener rules table; it looks like: TABLE m_guiListenerRulesTable: activation "TAG", Command to be passed down, skip value, skip function name, Function Name to run, ignore
         * boolean
         */

        m_guiListenerRulesTable = new Object[][] {
                { "INI", 10001, null, null,
                        "startSession", true }, // hardware communication session starting
                { "INI", 102, null, null, null, true },
                { "INI", 103, true,
                        "m_battEqualScreen.isBatteryTypeRight", null, null },
                { "INI", 201, true, "isSimulcastApplication", "m_window.unlockWindow", null },

                { "INI", 202, null, null, null, true }, { "INI", RULE_INIT_SAC_TAB, false, "startSACTabInitRules", null,
                        null }, { "INI", RULE_GET_TEST_PATTERN, false, "fireTestPatternButtonRules", null, null }, { "X",
                        RULE_CLOSE_SAC_TAB, false, "startSACTabCloseRules", null, null }, { "X",
                        RULE_UNCHECK_TONE_ON_OFF, false, "uncheckToneOnOffButtons", null, null }, { "X",
                        RULE_STOP_GET_CSQ_STATE, false, "stopGetCSQStateProcess", null, null }, { "X",
                        RULE_STOP_SINAD_MAESUREMENT, false, "stopSINADMeasurementProcess", null, null }, { "X", 10002,
                        null, null, "close", null }, // close the hardware communication session
                { "m_battEqualScreen.m_batteryBtn", 106, false,
                        "m_battEqualScreen.isBatteryEqualizationOn", "m_window.lockWindow", null },
                { "m_battEqualScreen.m_batteryBtn", 107, true,
                        "m_battEqualScreen.isBatteryEqualizationOn", "m_window.lockWindow", null },

                { "m_deviceModeBtn", RULE_SET_NORMAL_MODE_KEY, true, "userRequest",
                        null, null },
                { "m_deviceModeBtn", RULE_SET_NORMAL_MODE_KEY, true, "isSetForNormal",
                        null, null },
                { "m_deviceModeBtn", RULE_SET_SERVICE_MODE_KEY, true, "isSetForService",
                        null, null }

        };

        /** * GUI updater rules (what the gui does when it learns something) */

        m_guiUpdaterRulesTable = new Object[][] { { 10001, "handleStartSession", new String[] { "-2" } },
                { RULE_GET_BATTERY_TYPE, "m_battEqualScreen.updateBatteryType", new String[] { "-1" } },
                { RULE_GET_BATTERY_EQ, "m_battEqualScreen.getBatteryEqualizationState",
                        new String[] { "-1" } }, { 10002, "handleStopSession", new String[] { "-2" } }, // terminate the
                // hardware
                // comm session
                { RULE_SET_BATTERY_EQ_ON, "m_battEqualScreen.updateSetBatteryEqualization", new String[] { "-1" } },
                { RULE_SET_BATTERY_EQ_OFF, "m_battEqualScreen.updateSetBatteryEqualization", new String[] { "-1" } },

                { RULE_GET_TX_FREQUENCY, "m_astroSimulcast.updateTxFreq", new String[] { "-1" } },
                { RULE_GET_DEVICE_MODE_KEY, "updateModeDependencies", new String[] { "-1" } },
                { RULE_SET_NORMAL_MODE_KEY, "updateNormalModeDependencies", new String[] { "-2" } },
                { RULE_SET_SERVICE_MODE_KEY, "updateNormalModeDependencies", new String[] { "-2" } }, };

        // By this point the three tables share ids: 10001 starts the session (listener
        // startSession, handler passes up 2003, updater handleStartSession) and 10002 ends it
        // (listener close, handler 2109, updater handleStopSession).
        LOG.exit("SummitAlignmentScreenMaker");
    }

    /**
     * Binds components of every tab the device has to the rule objects that fire for them. Tab
     * objects come from the view's fields, and each rule is created as an inner instance of its
     * tab.
     */
    @Override
    protected void registerAllRules(SessionManager srm)
    {
        // Logs the session manager that received the rules.
        LOG.enter("registerAllRules", new Object[] { srm });

        // Throws ClassCastException if m_gui is not the SummitAlignmentScreen created in the
        // constructor.
        SummitAlignmentScreen alignment = (SummitAlignmentScreen) m_gui;

        // Tab#1 SAC:Reference Oscillator Frequency Tab
        SacReferenceOscillatorFrequencyTab tab = alignment.m_refOscilatorFreqTab;

        // Key up / de-key toggle button
        srm.addRule(tab.getButKeyUp_DeKey(), new RuleIfc[] { new ConditionRule(new Rule[] { tab.new KeyUp_Rule(),
                tab.new DeKey_Rule() }) });
        // The key button above is registered with one ConditionRule holding KeyUp_Rule and
        // DeKey_Rule, so a single toggle covers both actions; it is also flagged for auto screen
        // locking.
        srm.setAutoLockScreen(tab.getButKeyUp_DeKey(), true);

        // Set SAC Frequency Oscillator Value Rule.
        srm.addRule(tab.m_glRefrenceOscillatorValueChanged, new RuleIfc[] { tab.new Set_SACFreqOscVal_Rule() });

        // The auto alignment button gets its own rule, separate from the key toggle.
        srm.addRule(tab.getAutoAligmentButton(), new RuleIfc[] { tab.new AutoAligment_Rule() });

        // Saves the reference oscillator value, which Set_SACFreqOscVal_Rule updates from
        // m_glRefrenceOscillatorValueChanged.
        srm.addRule(tab.getButSave(), new RuleIfc[] { tab.new Save_SACFreqOscVal_Rule() });

        // Cancel is registered three times, in the order de-key, stop the alignment session, close
        // the screen, so closing comes last in the sequence.
        srm.addRule(tab.getButCancel(), new RuleIfc[] { tab.new DeKey_Rule() });

        // Second Cancel rule: stops the alignment session after the de-key rule.
        srm.addRule(tab.getButCancel(), new RuleIfc[] { tab.new Stop_AlignmentSession_Rule() });

        // Third Cancel rule: closes the screen.
        srm.addRule(tab.getButCancel(), new RuleIfc[] { tab.new Close_Screen() });

        // Tab#2 SAC:Astro Simulcast Alignment Tab
        SummitAstroSimulcastAlignment astroTab = alignment.m_astroSimulcast;

        // Astro simulcast rules are registered only for simulcast devices, matching the
        // isSimulcastApplication check in the listener table. The store offset button gets the
        // digital store rule here and, when isConvBR also holds, the analog store rule in the next
        // block.
        if (alignment.isSimulcastApplication())// if the device has the ASTRO simulcast tab
        {
            // test pattern start rule
            srm.addRule(astroTab.getGenericListener(), new RuleIfc[] { astroTab.new GetTestPattern_Rule() });

            // rule for showing transmit frequency on Astro Simulcast Tab
            srm.addRule(astroTab.getGenericListener(), new RuleIfc[] { astroTab.new GetSimultcastTxFrequency_Rule() });

            // Current Tx Offset Delay Field can be live updated
            srm.addRule(astroTab.getGenericListener(), new RuleIfc[] { astroTab.new GetSimultcastDelay_Rule() });

            // Set digital simulcast transmit offset delay
            srm.addRule(
                    (CSSJTextField) astroTab.getCurrentTransmitOffsetDelay(),
                    new RuleIfc[] { astroTab.new SetSimultcastDelayTemporary_Rule() });

            // Rule To Store the value of digital simulcast transmit offset delay
            srm.addRule(
                    astroTab.getStoreTransmitOffsetDelayButton(),
                    new RuleIfc[] { astroTab.new StoreSimulcastTransmitOffsetDelay_Rule() });

            // test pattern start / stop toggle
            srm.addRule(astroTab.getTestPatternButton(), new RuleIfc[] { new ConditionRule(new Rule[] {
                    astroTab.new InitiateTestPattern_Rule(), astroTab.new StopTestPattern_Rule() }) });

        }

        // for analog simulcast in CONV BR
        if (alignment.isConvBR())
        {
            // rule for showing Analog transmit offset delay on Astro Simulcast Tab
            srm.addRule(astroTab.getGenericListener(),
                    new RuleIfc[] { astroTab.new GetAnalogSimultcastDelay_Rule() });

            // Current Analog Tx Offset Delay Field can be live updated
            srm.addRule(
                    (CSSJTextField) astroTab.getCurrentAnalogTransmitOffsetDelay(),
                    new RuleIfc[] { astroTab.new SetAnalogSimultcastDelayTemporary_Rule() });

            // Rule To Store the value of Analog simulcast transmit offset delay
            srm.addRule(
                    astroTab.getStoreTransmitOffsetDelayButton(),
                    new RuleIfc[] { astroTab.new StoreAnalogSimulcastTransmitOffsetDelay_Rule() });

        }

        // The Carrier and Squelch tab and the Wireline Controller tab are wired only for these
        // three device types; the battery screen below is wired for every device.
        if (alignment.isConvBR() || (alignment.isMsBR3600()) || (alignment.isIR3600()))
        {
            // Tab#3 Carrier and Squelch Control
            CarrierSquelchTab carrierSquelchTab = alignment.m_carrierSquelchTab;

            // Each bandwidth button has its own setter rule, with no shared toggle.
            srm.addRule(carrierSquelchTab.getBtnChannel_125(), new RuleIfc[] { carrierSquelchTab.new SetChannelBandwidth_125() });

            // Second bandwidth button with its own setter rule.
            srm.addRule(carrierSquelchTab.getBtnChannel_25(), new RuleIfc[] { carrierSquelchTab.new SetChannelBandwidth_25() });

            // Registered on the slider listener field itself, not on a getter's result.
            srm.addRule(carrierSquelchTab.m_sliderListener,
                    new RuleIfc[] { carrierSquelchTab.new SetThresholdLevel() });

            // Saves the threshold level that the slider rule sets.
            srm.addRule(carrierSquelchTab.getBtnSave(), new RuleIfc[] { carrierSquelchTab.new SaveThresholdLevel() });

            // rule to fire SINAD Measurement
            srm.addRule(carrierSquelchTab.getBtnSINAD(), new RuleIfc[] { carrierSquelchTab.new SINADMeasurement() });

            // rule to disable SINAD Measurement
            srm.addRule(carrierSquelchTab.getCheckBoxSINAD(),
                    new RuleIfc[] { carrierSquelchTab.new SINADMeasurement_Disable() });

            // One generic listener gets six rules in a single array: start carrier squelch, then
            // read Rx frequency, Rx qualifier, channel bandwidth, threshold and CSQ state.
            srm.addRule(carrierSquelchTab.getGenericListener(), new RuleIfc[] {
                    carrierSquelchTab.new StartCarrierSquelch(), carrierSquelchTab.new GetCurrentRxFrequency(),
                    carrierSquelchTab.new GetRxQualifier(), carrierSquelchTab.new GetCurrentChannelBandwidth(),
                    carrierSquelchTab.new GetThresholdLevel(), carrierSquelchTab.new CSQState_Start() });

            // The volume spinner is registered and then flagged for auto screen locking.
            srm.addRule(carrierSquelchTab.getSpinComponent(),
                    new RuleIfc[] { carrierSquelchTab.new SetSpeakerVolume_Rule() });

            // Marks the spinner for auto locking, as the key button was.
            srm.setAutoLockScreen(carrierSquelchTab.getSpinComponent(), true);

            // Setting Rx qualifiers has no auto-lock flag.
            srm.addRule(carrierSquelchTab.getRxQualifiersComponent(),
                    new RuleIfc[] { carrierSquelchTab.new SetRxQualifiers_Rule() });

            // A separate addRule on the same generic listener adds the error message rule after
            // the six read rules.
            srm.addRule(carrierSquelchTab.getGenericListener(),
                    new RuleIfc[] { carrierSquelchTab.new ShowErrorMessageRule() });

            // Tab#4 Wireline Controller
            WirelineController wirelineController = alignment.m_wirelineController;

            // The Tx view listener reads frequency, levels, squelch and automatic level control;
            // GetWirelineLevels_Rule is created again for the Rx view.
            srm.addRule(wirelineController.getTxView().getGenericListener(), new RuleIfc[] {
                    wirelineController.new GetTxFrequency_Rule(), wirelineController.new GetWirelineLevels_Rule(),
                    wirelineController.new GetWirelineSquelch_Rule(),
                    wirelineController.new GetAutomaticLevelControl_Rule() });

            // The Rx view listener reads status tone and idle link check, equalization, and
            // levels.
            srm.addRule(wirelineController.getRxView().getGenericListener(), new RuleIfc[] {
                    wirelineController.new GetStatusToneAndAnalogIdleLinkCheck_Rule(),
                    wirelineController.new GetWirelineEqualization_Rule(),
                    wirelineController.new GetWirelineLevels_Rule() });

            srm.addRule(wirelineController.getTxView().getKeyupLine1Component(),
                    new RuleIfc[] { new ConditionRule(new Rule[] { wirelineController.new KeyUpLine1_Rule(),
                            wirelineController.new DeKeyLine1_Rule() }) });
            srm.setAutoLockScreen(wirelineController.getTxView().getKeyupLine1Component(), true);

            srm.addRule(wirelineController.getTxView().getKeyupLine3Component(),
                    new RuleIfc[] { new ConditionRule(new Rule[] { wirelineController.new KeyUpLine3_Rule(),
                            wirelineController.new DeKeyLine3_Rule() }) });
            srm.setAutoLockScreen(wirelineController.getTxView().getKeyupLine3Component(), true);

            // The cast throws ClassCastException if the component is not a CSSJTextField; each
            // editable field below is registered, then flagged for auto-locking.
            srm.addRule(
                    (CSSJTextField) wirelineController.getTxView().getCurrent1kHzLevelLine1Component(),
                    new RuleIfc[] { wirelineController.new SetWireline1kHzLine1_Rule() });
            // The same cast component is flagged so edits lock the screen.
            srm.setAutoLockScreen((CSSJTextField) wirelineController.getTxView()
                    .getCurrent1kHzLevelLine1Component(), true);

            srm.addRule(
                    (CSSJTextField) wirelineController.getTxView().getCurrent1kHzLevelLine3Component(),
                    new RuleIfc[] { wirelineController.new SetWireline1kHzLine3_Rule() });
            srm.setAutoLockScreen((CSSJTextField) wirelineController.getTxView()
                    .getCurrent1kHzLevelLine3Component(), true);

            // Hysteresis field with its setter rule.
            srm.addRule((CSSJTextField) wirelineController.getTxView().getHysteresisComponent(),
                    new RuleIfc[] { wirelineController.new SetWirelineHysteresis_Rule() });
            // Auto-lock for the hysteresis field.
            srm.setAutoLockScreen((CSSJTextField) wirelineController.getTxView().getHysteresisComponent(),
                    true);

            // Squelch field setter; separate from the read-only GetWirelineSquelch_Rule on the Tx
            // listener.
            srm.addRule((CSSJTextField) wirelineController.getTxView().getSquelchComponent(),
                    new RuleIfc[] { wirelineController.new SetWirelineSquelch_Rule() });
            // Auto-lock for the squelch field.
            srm.setAutoLockScreen((CSSJTextField) wirelineController.getTxView().getSquelchComponent(), true);

            // Tx save; the Rx save button later gets another Save_Rule instance.
            srm.addRule(wirelineController.getTxView().getSaveComponent(),
                    new RuleIfc[] { wirelineController.new Save_Rule() });
            // Auto-lock for the Tx save button.
            srm.setAutoLockScreen(wirelineController.getTxView().getSaveComponent(), true);

            srm.addRule((CSSJTextField) wirelineController.getRxView().getCurrentWirelineLine1Component(),
                    new RuleIfc[] { wirelineController.new SetWirelineRxLine_Rule() });
            srm.setAutoLockScreen((CSSJTextField) wirelineController.getRxView()
                    .getCurrentWirelineLine1Component(), true);

            // Low boost field setter.
            srm.addRule((CSSJTextField) wirelineController.getRxView()
                    .getCurrentWirelineLoBoostComponent(),
                    new RuleIfc[] { wirelineController.new SetWirelineLoBoost_Rule() });
            // Auto-lock for the low boost field.
            srm.setAutoLockScreen((CSSJTextField) wirelineController.getRxView()
                    .getCurrentWirelineLoBoostComponent(), true);

            // High boost field setter.
            srm.addRule((CSSJTextField) wirelineController.getRxView()
                    .getCurrentWirelineHiBoostComponent(),
                    new RuleIfc[] { wirelineController.new SetWirelineHiBoost_Rule() });
            // Auto-lock for the high boost field.
            srm.setAutoLockScreen((CSSJTextField) wirelineController.getRxView()
                    .getCurrentWirelineHiBoostComponent(), true);

            // High boost frequency field setter.
            srm.addRule((CSSJTextField) wirelineController.getRxView()
                    .getCurrentWirelineHiBoostFreqComponent(),
                    new RuleIfc[] { wirelineController.new SetWirelineHiBoostFreq_Rule() });
            // Auto-lock for the high boost frequency field.
            srm.setAutoLockScreen((CSSJTextField) wirelineController.getRxView()
                    .getCurrentWirelineHiBoostFreqComponent(), true);

            // Status tone field setter.
            srm.addRule((CSSJTextField) wirelineController.getRxView()
                    .getCurrentWirelineStatusToneComponent(),
                    new RuleIfc[] { wirelineController.new SetWirelineStatusTone_Rule() });
            // Auto-lock for the status tone field.
            srm.setAutoLockScreen((CSSJTextField) wirelineController.getRxView()
                    .getCurrentWirelineStatusToneComponent(), true);

            // Alert tone field setter.
            srm.addRule((CSSJTextField) wirelineController.getRxView()
                    .getCurrentWirelineAlertToneComponent(),
                    new RuleIfc[] { wirelineController.new SetWirelineAlertTone_Rule() });
            // Auto-lock for the alert tone field.
            srm.setAutoLockScreen((CSSJTextField) wirelineController.getRxView()
                    .getCurrentWirelineAlertToneComponent(), true);

            // Each tone button below has its own tone rule and auto-lock flag.
            srm.addRule(wirelineController.getRxView().getWirelineButton(),
                    new RuleIfc[] { wirelineController.new SetWirelineToneLevel1_Rule() });
            // Auto-lock for the wireline tone button.
            srm.setAutoLockScreen(wirelineController.getRxView().getWirelineButton(), true);

            // Low boost tone button.
            srm.addRule(wirelineController.getRxView().getLoBoostButton(),
                    new RuleIfc[] { wirelineController.new SetWirelineToneLoBoost_Rule() });
            // Auto-lock for the low boost button.
            srm.setAutoLockScreen(wirelineController.getRxView().getLoBoostButton(), true);

            // High boost tone button.
            srm.addRule(wirelineController.getRxView().getHiBoostButton(),
                    new RuleIfc[] { wirelineController.new SetWirelineToneHiBoost_Rule() });
            // Auto-lock for the high boost button.
            srm.setAutoLockScreen(wirelineController.getRxView().getHiBoostButton(), true);

            // Status tone button.
            srm.addRule(wirelineController.getRxView().getStatusButton(),
                    new RuleIfc[] { wirelineController.new SetWirelineToneStatus_Rule() });
            // Auto-lock for the status button.
            srm.setAutoLockScreen(wirelineController.getRxView().getStatusButton(), true);

            // Rx save, a second instance of the Tx tab's Save_Rule class.
            srm.addRule(wirelineController.getRxView().getSaveButton(),
                    new RuleIfc[] { wirelineController.new Save_Rule() });
            // Auto-lock for the Rx save button.
            srm.setAutoLockScreen(wirelineController.getRxView().getSaveButton(), true);
        }

        // Battery Equalization Screen
        SummitBatteryEqualizationScreen summitBatteryEqualizationScreen = alignment.m_battEqualScreen;
        // Registered outside every device check, so the power supply type rule is wired for every
        // device.
        srm.addRule(summitBatteryEqualizationScreen.getGenericListener(),
                new RuleIfc[] { summitBatteryEqualizationScreen.new GetPowerSupplyType_Rule() });

        // Paired with the LOG.enter call at the start of registerAllRules.
        LOG.exit("registerAllRules");
    }
}
