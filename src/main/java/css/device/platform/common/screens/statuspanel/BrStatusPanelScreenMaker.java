/*
 * Sets up a real-time status panel screen. The constructor fills three inherited tables and sets
 * the screen name, session type, GUI object and window size. Rule ids tie the tables together. For
 * example, RULE_XMIT_INHIBIT (105) is a command-handler row with one Integer named ErrorData. It
 * is also a listener row fired by TRANSMIT_INHIBIT_BTN, and an updater row that routes to
 * m_stationStatusPanel.updateTransmitterDisable. The registerAllRules override then binds rule
 * objects, built from the screen's sub-panels, to individual components through the given
 * SessionManager.
 */
package css.device.platform.common.screens.statuspanel;

import css.core.service.ConditionRule;
import css.core.service.Rule;
import css.core.service.RuleIfc;
import css.core.service.SessionManager;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.CssLogger;
import css.core.util.component.CSSJComboBox;
import css.device.common.screens.GenericScreenMaker;
import css.device.platform.common.tables.BrCommonOidTable;

/**
 *  This class is used to drive the BrStatusPanelScreen.
 *
 */

public class BrStatusPanelScreenMaker extends GenericScreenMaker implements CssErrorCodes, CssConstants, BrCommonOidTable {
    
    // Gui Elements
    
    private static final String RESET_BTN = "m_resetBtn";
    /**
     * Dotted names reach a component inside a nested panel field of the screen, while RESET_BTN
     * names a field directly on the screen. These strings are used as the trigger column of the
     * listener table.
     */
    private static final String RECEIVER_INHIBIT_BTN = "m_stationStatusPanel.m_receiverDisableBtn";
    private static final String TRANSMIT_INHIBIT_BTN = "m_stationStatusPanel.m_transmitterDisableBtn";
    
    
    
    // Update Parameter Lists
    
    private static final String PARAM_STRING= "String[]";
    /**
     * These strings are used as parameter type names in the command-handler table. Some rows write
     * "Integer" directly instead, so "Integer" and "Integer[]" both appear as type names.
     */
    private static final String PARAM_INTEGER="Integer[]";
    
    
    
    
    // Rules
    
    private static final int RULE_GET_TDMA_MODE = 112;
    /**
     * Rule ids. Each one used below is the first entry of exactly one command-handler row, and the
     * listener and updater tables refer back to that row by the same id.
     */
    private static final int RULE_GET_DEVICE_MODE_KEY = 99;
    private static final int RULE_RCVR_INHIBIT = 106;
    private static final int RULE_XMIT_INHIBIT = 105;
    private static final int RULE_RCVR_ENABLE = 104;
    private static final int RULE_XMIT_ENABLE = 103;
    private static final int RULE_RESET_DEVICE = 102;
    private static final int RULE_REAL_TIME_INIT_PACKET = 111;
    private static final int RULE_COMMON_PARAMS_NON_3600 = 100;
    private static final int RULE_COMMON_PARAMS_IRBR3600 = 113;
    private static final int RULE_COMMON_PARAMS_MSBR3600 = 114;
    private static final int RULE_MSBR3600_SUBSITE_ID = 123;
    private static final int RULE_IRBR3600_SYS_ID = 122;
    
    private static final int RULE_MSBR3600_SYS_ID = 121;
    /**
     * Three rules, RULE_MSBR_SUBSITE, RULE_CVBR_SUBSITE and RULE_MSBR3600_SUBSITE_ID, all route to
     * updateScreenSubSiteId in the updater table. RULE_MSBR3600_SYS_ID and RULE_IRBR3600_SYS_ID
     * both route to updateScreenSystemId.
     */
    private static final int RULE_CVBR_SUBSITE = 120;
    
    private static final int RULE_MSBR_SUBSITE = 101;
    
    /**
     * Used for the enter and exit trace pairs in the constructor and in registerAllRules.
     */
    private static final CssLogger LOG = CssLogger.getCssLogger(BrStatusPanelScreenMaker.class);
    
    /**
     *  Default constructor for the BrStatusPanelScreenMaker.
     */
    public BrStatusPanelScreenMaker() {
        super();
        LOG.enter("BrStatusPanelScreenMaker");
        
        // The inherited fields set here, the name, session type, GUI, handle and the 850 by 770
        // size, are assigned before any rule table is built.
        m_screenName = "Status Panel";
        m_sessionType = "real_time_status";
        m_gui = new BrStatusPanelScreen();
        // The maker stores itself as its own handle.
        m_handle = this;
        
        m_screenSize_X = 850;
        m_screenSize_Y = 770;
        
        // Rules
        
        Object rules[][] = {
            {new Integer(RULE_GET_DEVICE_MODE_KEY),
                new String [] {"deviceMode"},
                new String[] {"Integer"},
                new Integer(2012)},
                    // Login Rule
                    {new Integer(10001),
                    new String [] { "ProtocolConnectionType", "TransmitType", "TranslationInfo",
                    "realTimeDataPipe" },
                    new String [] { "Byte", "Byte", "Object[][]",
                    "Object" },
                    new Integer (2001) },
                    
                    // Get Station Configuration
                    {new Integer(RULE_COMMON_PARAMS_NON_3600),
                    new String [] {"BrSiteID", "SystemId", "StationName", "BrSiteName", "TxFreq", "RxFreq"},
                    new String[]{PARAM_INTEGER, PARAM_INTEGER, PARAM_STRING, PARAM_STRING, PARAM_INTEGER, PARAM_INTEGER},
                    new Integer (1006)},
                    // Get Station Configuration IR3600
                    {new Integer(RULE_COMMON_PARAMS_IRBR3600),
                    new String [] {"BrSiteID", "StationName", "BrSiteName"},
                    new String[]{PARAM_INTEGER, PARAM_STRING, PARAM_STRING },
                    new Integer (1006)}, // same value as RULE_COMMON_PARAMS_NON_3600
                    // Get Station Configuration MSBR3600
                    {new Integer(RULE_COMMON_PARAMS_MSBR3600),
                    new String [] {"StationName"},
                    new String[]{PARAM_STRING},
                    new Integer (1006)},
                    
                    {new Integer(RULE_MSBR_SUBSITE),
                    new String[]{"SubsiteId"},
                    new String[]{PARAM_INTEGER},
                    new Integer (1006)},
                    
                    {new Integer(RULE_CVBR_SUBSITE),
                    new String[]{"SubsiteIdConvBR"},
                    new String[]{PARAM_INTEGER},
                    new Integer (1006)},
                    
                    {new Integer(RULE_MSBR3600_SYS_ID),
                    new String[]{"MSBR3600SystemID"},
                    new String[]{PARAM_INTEGER},
                    new Integer (1006)},
                    
                    {new Integer(RULE_IRBR3600_SYS_ID),
                    new String[]{"IR3600SystemID"},
                    new String[]{PARAM_INTEGER},
                    new Integer (1006)},
                    
                    {new Integer(RULE_MSBR3600_SUBSITE_ID),
                    new String[]{"MSBR3600SubsiteId"},
                    new String[]{PARAM_INTEGER},
                    new Integer (1006)},
                    
                    // Reset Radio
                    {new Integer(RULE_RESET_DEVICE), null, null,
                    new Integer (2015)},
                    
                    // Ask for transmitter enable
                    {new Integer(RULE_XMIT_ENABLE),
                    new String[] {"ErrorData"},
                    new String[] {"Integer"},
                    new Integer (2150)},
                    
                    // Ask for receiver enable
                    {new Integer(RULE_RCVR_ENABLE),
                    new String[] {"ErrorData"},
                    new String[] {"Integer"},
                    new Integer (2152)},
                    
                    // Ask for transmitter disable
                    {new Integer(RULE_XMIT_INHIBIT),
                    new String[] {"ErrorData"},
                    new String[] {"Integer"},
                    new Integer (2151)},
                    
                    // Ask for receiver disable
                    {new Integer(RULE_RCVR_INHIBIT),
                    new String[] {"ErrorData"},
                    new String[] {"Integer"},
                    new Integer (2153)},
                    
                {new Integer(RULE_REAL_TIME_INIT_PACKET),
                    new String [] {"Exciter", "ReceiverState",
                    "TxSynthesizer", "RxSynthesizer", "PowerAmplifier", "PowerSupply",
                    "ControlModule", "InfrastructureInterface", "ExternalReference",
                    "StationOperationalMode", "StationUsage",
                    "TransmitterOperationalState", "TransmitterActivity",
                    "ReceiverOperationalState", "ReceiverActivity", "NetworkAccessCode",
                    "Lan1", "Lan2", "IntegratedRefA", "IntegratedRefB",
                    "TransmitterActivitySlot2", "ReceiverActivitySlot2",
                    "RepeaterState", "RepeaterActivityState", "RxAccessCode",
                    "SacFrequencyReference", "TxPlDpl", "RxPlDpl",
                    "ChannelPersonality", "SpeakerLevel", "IntercomState",
                    "TransmitSource", "ScanState", "Main/Standby", "ScanChannel",
                    "OverVoltageAlarm", "StationAlarm", "AnalogInfrastructureState",
                    "AnalogRXQualifiers", "sCommandsGetTXPL", "SelectiveAlarm",
                    "CurrentTXFreq","CurrentRXFreq",
                    "GetSubscriberID", "GetPowerSupplyStateNew",
                    "GetLinkRepeaterNumber", "GetZoneControllerLinkState", "GetSiteControllerRepeaterNumber",
                    "GetIRSiteState", "GetIRSiteLANState", "GetControlChannelRepeaterNumber"
                    },
                    new String [] {"Integer","Integer","Integer", "Integer",
                    "Integer", "Integer","Integer","Integer", "Integer", "Integer",
                    "Integer", "Integer", "Integer", "Integer", "Integer", "Integer",
                    "Integer", "Integer", "Integer", "Integer", "Integer",
                    "Integer", "Integer", "Integer", "Integer", "Integer", "byte[]", "byte[]",
                    "Integer", "Integer", "Integer", "Integer", "Integer", "Integer",
                    "Integer", "Integer", "Integer", "Integer", "Integer", "Integer",
                    "Integer", "byte[]", "byte[]", "byte[]",
                    "Integer", "Integer", "Integer", "Integer", "Integer", "Integer", "Integer"},
                    new Integer(2180) },
                    
                    // Stop session/close connection so that the next screen can reopen it.
                    {new Integer(10002), null, null, new Integer (2155)}
        };
        
        // Each row holds four entries: an Integer rule id, an array of parameter names, an array
        // of type names matched to the names by index, and a trailing Integer. The reset and 10002
        // rows pass null for both arrays because they carry no parameters. The real-time init
        // packet row lists 51 names and 51 types. Index 26 (TxPlDpl) and index 27 (RxPlDpl) pair
        // with byte[], so adding or removing a name requires the same change in the types array.
        m_cmdHandlerRulesTable=rules;
        
        // Each row holds six entries: a trigger ("INI", "X" or a component path), a rule id, an
        // expected Boolean or null, a check method name, a follow-up method name and a trailing
        // flag. Each inhibit button appears twice, with true and with false, beside the same check
        // method, which pairs the inhibit rule with the enable rule. isMsBR3600Application gates
        // rules 114, 121 and 123. isIR3600Application gates rules 113 and 122.
        m_guiListenerRulesTable = new Object[][] {
            {"INI", RULE_GET_DEVICE_MODE_KEY, null, null, null, true},
            {"INI", 10001, true, "isLoginSuccessfull", "startSession", true},
            {"INI", RULE_COMMON_PARAMS_NON_3600, true, "isNon3600Application", null, null},
            {"INI", RULE_COMMON_PARAMS_IRBR3600, true, "isIR3600Application", null, null},
            {"INI", RULE_COMMON_PARAMS_MSBR3600, true, "isMsBR3600Application", null, null},
            {"INI", RULE_MSBR_SUBSITE, true, "isMsbrApplication", null, null},
            {"INI", RULE_CVBR_SUBSITE, true, "isConvBrApplication", null, null},
            {"INI", RULE_MSBR3600_SYS_ID, true, "isMsBR3600Application", null, null},
            {"INI", RULE_IRBR3600_SYS_ID, true, "isIR3600Application", null, null},
            {"INI", RULE_MSBR3600_SUBSITE_ID, true, "isMsBR3600Application", null, null},
            {"INI", RULE_REAL_TIME_INIT_PACKET, null, null, null, null},
            {"X", 10002, true, "canCloseScreen", "closeScreen", null},
            {TRANSMIT_INHIBIT_BTN, RULE_XMIT_INHIBIT, true, "m_stationStatusPanel.isTransmitterEnable",
                "m_window.lockWindow", null},
            {TRANSMIT_INHIBIT_BTN, RULE_XMIT_ENABLE, false, "m_stationStatusPanel.isTransmitterEnable",
                "m_window.lockWindow", null},
            {RECEIVER_INHIBIT_BTN, RULE_RCVR_INHIBIT, true, "m_stationStatusPanel.isReceiverEnable",
                "m_window.lockWindow", null},
            {RECEIVER_INHIBIT_BTN, RULE_RCVR_ENABLE, false, "m_stationStatusPanel.isReceiverEnable",
                "m_window.lockWindow", null},
            {RESET_BTN, RULE_RESET_DEVICE, true, "userRequest", null, null}
        };
        
        // Each row maps a rule id to a method path on the screen, or through one of its panel
        // fields, plus a one-element argument array. The login, reset and stop-session rows pass
        // "-2", and every other row passes "-1". RULE_GET_DEVICE_MODE_KEY has two rows that name
        // the same method.
        m_guiUpdaterRulesTable = new Object[][] {
            {RULE_GET_DEVICE_MODE_KEY, "getServiceMode", new String[] {"-1"}},
            {10001, "handleStartSession", new String[] {"-2"}},
            {RULE_GET_DEVICE_MODE_KEY, "getServiceMode", new String[] {"-1"}},
            {RULE_COMMON_PARAMS_NON_3600, "m_hardwareStatusPanel.updateStationStatus", new String[] {"-1"}},
            {RULE_COMMON_PARAMS_IRBR3600, "m_hardwareStatusPanel.updateCommonParamsIrbr3600", new String[] {"-1"}},
            {RULE_COMMON_PARAMS_MSBR3600, "m_hardwareStatusPanel.updateCommonParamsMsbr3600", new String[] {"-1"}},
            {RULE_MSBR_SUBSITE, "m_hardwareStatusPanel.updateScreenSubSiteId", new String[] {"-1"}},
            {RULE_CVBR_SUBSITE, "m_hardwareStatusPanel.updateScreenSubSiteId", new String[] {"-1"}},
            {RULE_MSBR3600_SYS_ID, "m_hardwareStatusPanel.updateScreenSystemId", new String[] {"-1"}},
            {RULE_IRBR3600_SYS_ID, "m_hardwareStatusPanel.updateScreenSystemId", new String[] {"-1"}},
            {RULE_MSBR3600_SUBSITE_ID, "m_hardwareStatusPanel.updateScreenSubSiteId", new String[] {"-1"}},
            {RULE_RESET_DEVICE, "updateResetDependencies", new String[] {"-2"}},
            {RULE_XMIT_ENABLE, "m_stationStatusPanel.updateTransmitterEnable", new String[] {"-1"}},
            {RULE_RCVR_ENABLE, "m_stationStatusPanel.updateReceiverEnable", new String[] {"-1"}},
            {RULE_XMIT_INHIBIT, "m_stationStatusPanel.updateTransmitterDisable", new String[] {"-1"}},
            {RULE_RCVR_INHIBIT, "m_stationStatusPanel.updateReceiverDisable", new String[] {"-1"}},
            {RULE_REAL_TIME_INIT_PACKET, "handleTdmaInitialResponse", new String[] {"-1"}},
            {10002, "handleStopSession", new String[] {"-2"}}
        };
        
        // Closes the enter trace opened at the start of the constructor.
        LOG.exit("BrStatusPanelScreenMaker");
        
    }
    /**
     * Registers the rules of the status panel's interactive components.
     */
    
    
    @Override
    protected void registerAllRules(
            SessionManager session) {
        
        LOG.enter("registerAllRules");
        
        // The local variable shadows the inherited field with a typed view of it. The constructor
        // assigns a BrStatusPanelScreen to that field, so the cast holds for screens built by this
        // maker.
        BrStatusPanelScreen m_gui = (BrStatusPanelScreen)this.m_gui;
        // The three sub-panels are read from the screen once. Each rule below is created with a
        // qualified new, so it is an inner instance bound to that particular panel.
        BrStationStatusPanel m_stationStatusPanel = m_gui.m_stationStatusPanel;
        DiagnosticMessageTab m_diagnosticMessageTab = m_gui.m_diagnosticMessageTab;
        StationCommandTab m_stationCommandTab = m_gui.m_stationCommandTab;
        
        
        
        session.addRule(m_diagnosticMessageTab.m_oGenericListener,new RuleIfc[] {
            m_diagnosticMessageTab.new SetDiagnosticTypeToDisabled_Rule() });
        
        // The personality text field and the channel timer listener get separate rules. Only the
        // text field is also set to auto-lock.
        session.addRule(m_stationStatusPanel.m_txtSetPersonality,new RuleIfc[] {m_stationStatusPanel.new GetEnabledPersonality_Rule() });
        session.addRule(m_stationStatusPanel.getSetChannelTimerListener(),new RuleIfc[] {m_stationStatusPanel.new SetPersonality_Rule() } );
        session.setAutoLockScreen(m_stationStatusPanel.m_txtSetPersonality,true);
        
        
        // The combo box is cast to CSSJComboBox before registration. If the field holds any other
        // JComboBox, a ClassCastException is thrown here.
        session.addRule((CSSJComboBox)m_diagnosticMessageTab.m_cmbTypes,new RuleIfc[] { m_diagnosticMessageTab.new SetDiagnosticType_Rule() } );
        
        //  Capture button
        
        session.addRule(m_diagnosticMessageTab.getCaptureComponent(), new RuleIfc[] { m_diagnosticMessageTab.new Capture_Rule() });
        
        // Speaker Volume
        session.addRule(m_stationStatusPanel.m_spinSpeakerVolume,new RuleIfc[] {m_stationStatusPanel.new SetSpeakerLevel_Rule() } );
        // Auto-lock is set for only three components: the personality text field, this speaker
        // spinner and the intercom check box.
        session.setAutoLockScreen(m_stationStatusPanel.m_spinSpeakerVolume,true);
        
        //Intercom
        session.addRule(m_stationStatusPanel.m_chkIntercom, new RuleIfc[] {m_stationStatusPanel.new SetIntercomState_Rule() });
        // Pairs the intercom check box's rule registration with auto-lock, as was done for the
        // speaker spinner.
        session.setAutoLockScreen(m_stationStatusPanel.m_chkIntercom,true);
        
        //RxQualifier
        session.addRule(m_stationStatusPanel.m_comboRxQualifier, new RuleIfc[] {m_stationStatusPanel.new SetRxQualifier_Rule() });
        
        // TX PL
        
        session.addRule(m_stationCommandTab.getbtnTXPLComponent(), new RuleIfc[]{new ConditionRule(
            new Rule[] {
            m_stationCommandTab.new SetTXPL_ON_Rule(),
            m_stationCommandTab.new SetTXPL_OFF_Rule()
        })});
        
        // 3 Test Tones
        session.addRule(m_stationCommandTab.getbtnTransmit3TestToneComponent(),
                new RuleIfc[] {m_stationCommandTab.new Set3TestTones_Rule() });
        // The test-tone button and its timer listener each get their own rule. The button starts
        // the tones and the timer side gets a separate sleep rule. The 1 kHz tone below follows
        // the same pattern.
        session.addRule(m_stationCommandTab.get3TestTonesTimerListener(),
                new RuleIfc[] {m_stationCommandTab.new Sleep_3TestTones_Rule() });
        
        
        // 1KHz Tone
        session.addRule(m_stationCommandTab.getbtn1KHzToneComponent(),
                new RuleIfc[] {m_stationCommandTab.new Set1KHzTones_Rule() });
        // Binds the sleep rule to the 1 kHz timer listener, mirroring the three-test-tone
        // registration above.
        session.addRule(m_stationCommandTab.get1kHzTimerListener(),
                new RuleIfc[] {m_stationCommandTab.new Sleep_1KHz_Rule() });
        
        
        
        // Repeat Mode
        session.addRule(m_stationCommandTab.getbtnRepeatModeComponent(), new RuleIfc[]{new ConditionRule(
            new Rule[] {
            m_stationCommandTab.new SetRepeatMode_RK_Rule(),
            m_stationCommandTab.new SetRepeatMode_RS_Rule()
        })});
        
        // As with TX PL and repeat mode, a toggle button gets one ConditionRule wrapping an ON
        // rule and an OFF rule, instead of a single rule.
        session.addRule(m_stationCommandTab.getbtnSelectiveAlarmsComponent(), new RuleIfc[]{new ConditionRule(
            new Rule[] {
            m_stationCommandTab.new SetSelectiveAlarms_ON_Rule(),
            m_stationCommandTab.new SetSelectiveAlarms_OFF_Rule()
        })});
        //Site Reset
        session.addRule(m_gui.m_siteResetBtn,new RuleIfc[] {m_gui.new StartSiteReset_Rule()});
        
        
        // Closes the enter trace opened at the start of registerAllRules.
        LOG.exit("registerAllRules");
    }
    
    
    
}
