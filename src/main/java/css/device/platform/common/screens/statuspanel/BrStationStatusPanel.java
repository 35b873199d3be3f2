/*
 * Shows the live station status of a base radio in a Swing tab and sends the station control
 * commands the user picks there. Device values arrive in one of two ways: the whole initial packet
 * through updateStationConfiguration, or named items through updateRealTimeData. Each value is
 * turned into display text, set on its CssServicePanel, and appended with a timestamp to the
 * status panel screen's log by show and log. Replies to enable and inhibit commands come through
 * the four update…Enable/Disable methods, which unlock the window and relabel the buttons. The
 * last reported transmitter, receiver, speaker and qualifier values are kept in fields, and the
 * inner Rule classes compare against them to decide whether to send a command and to roll a
 * control back after an error. buildScreen must run before initialize or any update, because it
 * creates the field panels and stores the window those methods dereference.
 */
package css.device.platform.common.screens.statuspanel;

import css.core.screens.tools.StatusBarListener;
import css.core.service.Convert;
import css.core.service.Message;
import css.core.service.MessageIfc;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.service.Rule;
import css.core.service.SessionIfc;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.component.CSSJComboBox;
import css.core.util.component.CssGridBagLayout;
import css.core.util.component.CssServicePanel;
import css.core.util.component.GenericListener;
import css.device.common.util.DeviceErrorCodes;
import css.device.common.util.ErrorLogUtility;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import pnm.ui.UIInternalFrame;
import pnm.util.IntegerFormat;

/**
 * Station Status tab of the status panel: the operational state and activity of the
 * transmitter and receiver with their enable / inhibit buttons, and the other station items
 * the device reports in real time. For conventional base radios it also sets the channel
 * personality, the speaker level, the intercom and the receive qualifier.
 */
@SuppressWarnings("serial")
public class BrStationStatusPanel extends BrStatusCommonPanel implements CssConstants
{
    private static final long serialVersionUID = -1;

    private static final CssLogger LOG = CssLogger.getCssLogger(BrStationStatusPanel.class);

    /**
     * Texts shown in the value fields. N_A means the value was never received or arrived as null.
     * ENABLED, INHIBITED and FAILED are also the keys of STATE_BACKGROUND_COLORS, so they must
     * match the text that stateText returns.
     */
    static final String N_A = "N/A";
    static final String UNKNOWN = "UNKNOWN";
    static final String ENABLED = "ENABLED";
    static final String INHIBITED = "INHIBITED";
    static final String FAILED = "FAILED";
    static final String NOT_AVAILABLE = "NOT AVAILABLE";
    static final String NOT_APPLICABLE = "NOT APPLICABLE";
    static final String IDLE = "IDLE";
    static final String ACTIVE = "ACTIVE";

    /** operational state of the transmitter and the receiver */
    private static final int STATE_FAILED = 0;
    /**
     * Device codes read by stateText. Code 2 and any other unlisted value show UNKNOWN. Only codes
     * 1 and 3 also move the enable button. Failed (0) and not available (0x0F, i.e. 15) leave the
     * button and the enabled flag as they were.
     */
    private static final int STATE_ENABLED = 1;
    private static final int STATE_INHIBITED = 3;
    private static final int STATE_NOT_AVAILABLE = 0x0F;
    /** activity of the transmitter and the receiver */
    private static final int ACTIVITY_IDLE = 0;
    private static final int ACTIVITY_ACTIVE = 1;
    /**
     * 0x10 is 16, so a reported activity of 16 shows NOT APPLICABLE, while 2 through 15 fall
     * through to UNKNOWN in updateActivity.
     */
    private static final int ACTIVITY_NOT_APPLICABLE = 0x10;

    /**
     * Each button always shows the command its next click would send. While a unit is enabled its
     * button reads Inhibit, and after a successful inhibit it reads Enable.
     */
    private static final String TRANSMITTER_INHIBIT = "Inhibit Transmitter";
    private static final String TRANSMITTER_ENABLE = "Enable Transmitter";
    private static final String RECEIVER_INHIBIT = "Inhibit Receiver";
    private static final String RECEIVER_ENABLE = "Enable Receiver";

    /**
     * MAX_PERSONALITY is the upper bound of the 1-based range checked by
     * GetEnabledPersonality_Rule and quoted in the hints and error text. MAX_SPEAKER_LEVEL is both
     * the spinner maximum and the bound updateSpeakerLevel accepts, so reported levels 0 to 15 are
     * shown and 16 is ignored.
     */
    private static final int MAX_PERSONALITY = 16;
    private static final int MAX_SPEAKER_LEVEL = 15;
    /** receive qualifiers, in the order of their values */
    private static final String[] RX_QUALIFIERS = {"Carrier Squelch", "Open Squelch", "Rx Only"};
    /**
     * Parallel to RX_QUALIFIERS: combo index i sends protocol key RX_QUALIFIER_KEYS[i]. For
     * example, choosing index 2, "Rx Only", sends 5220. The qualifier value the device reports is
     * used as the same index, so both arrays must keep the same length and order.
     */
    private static final int[] RX_QUALIFIER_KEYS = {5218, 5219, 5220};

    /**
     * Each field name doubles as the label text, the component name, the key into
     * STATIONSTATUS_FIELDS and the name written in each log line. Renaming one changes all four.
     */
    private static final String PANEL_STATION_STATUS = "Station Status";
    private static final String PANEL_STATION_CONTROL = "Station Control";
    private static final String STATION_MODE = "Station Mode";
    private static final String STATION_USAGE = "Station Usage";
    private static final String TRANSMITTER = "Transmitter State";
    private static final String TRANSMITTER_ACTIVITY = "Transmitter Activity";
    private static final String RECEIVER = "Receiver State";
    private static final String RECEIVER_ACTIVITY = "Receiver Activity";
    private static final String TRANSMITTER_ACTIVITY_SLOT2 = "Transmitter Activity Slot 2";
    private static final String RECEIVER_ACTIVITY_SLOT2 = "Receiver Activity Slot 2";
    private static final String NETWORK_ACCESS_CODE = "Network Access Code";
    private static final String RX_ACCESS_CODE = "Rx Access Code";
    private static final String REPEATER_STATE = "Repeater State";
    private static final String REPEATER_ACTIVITY = "Repeater Activity";
    private static final String TX_PL_DPL = "Tx PL/DPL";
    private static final String RX_PL_DPL = "Rx PL/DPL";
    private static final String CHANNEL_PERSONALITY = "Channel Personality";
    private static final String SCAN_STATE = "Scan State";
    private static final String SCAN_CHANNEL = "Scan Channel";
    private static final String TRANSMIT_SOURCE = "Transmit Source";
    private static final String MAIN_STANDBY = "Main/Standby";
    private static final String STATION_ALARM = "Station Alarm";
    private static final String STATION_OVER_VOLTAGE_ALARM = "Station Over Voltage Alarm";
    private static final String ANALOG_INFRASTRUCTURE_STATE = "Analog Infrastructure State";
    private static final String SUBSCRIBER_ID = "Subscriber ID";
    private static final String LINK_REPEATER_NUMBER = "Link Repeater Number";
    private static final String ZONE_CONTROLLER_LINK = "Zone Controller Link";
    private static final String SITE_CONTROLLER_REPEATER_NUMBER = "Site Controller Repeater Number";
    private static final String IR_SITE_STATE = "IR Site State";
    private static final String IR_SITE_LAN_STATE = "IR Site LAN State";
    private static final String CONTROL_CHANNEL_REPEATER_NUMBER = "Control Channel Repeater Number";
    private static final String SPEAKER_LEVEL = "Speaker Level";
    private static final String INTERCOM = "Intercom";
    private static final String RX_QUALIFIER = "Rx Qualifier";

    /**
     * Maps each field name to an array that starts with "Field" and then lists the application
     * names the field is active for. STATION_MODES maps reported mode codes to their text.
     */
    private static final HashMap<String, String[]> STATIONSTATUS_FIELDS;
    private static final HashMap<Integer, String> STATION_MODES;

    /* Used to indicate which panel fields are active for what application. */
    static
    {
        // These arrays are shared by many keys, so editing one changes every field mapped to it.
        // For example, adding a name to conventional affects all sixteen conventional-only fields
        // at once.
        String[] all = {"Field", "HPDBR", "ISR", "STR 3000 Simulcast Radio", "CONVBR", "MSBR3600", "IRBR3600"};
        String[] astro = {"Field", "ISR", "STR 3000 Simulcast Radio", "CONVBR", "MSBR3600", "IRBR3600"};
        String[] tdma = {"Field", "MSBR3600", "IRBR3600"};
        String[] conventional = {"Field", "CONVBR"};
        String[] ir3600 = {"Field", "IRBR3600"};
        STATIONSTATUS_FIELDS = new HashMap<String, String[]>();
        STATIONSTATUS_FIELDS.put(PANEL_STATION_STATUS, all);
        STATIONSTATUS_FIELDS.put(PANEL_STATION_CONTROL, all);
        STATIONSTATUS_FIELDS.put(STATION_MODE, all);
        STATIONSTATUS_FIELDS.put(STATION_USAGE, all);
        STATIONSTATUS_FIELDS.put(TRANSMITTER, all);
        STATIONSTATUS_FIELDS.put(TRANSMITTER_ACTIVITY, all);
        STATIONSTATUS_FIELDS.put(RECEIVER, all);
        STATIONSTATUS_FIELDS.put(RECEIVER_ACTIVITY, all);
        STATIONSTATUS_FIELDS.put(TRANSMITTER_ACTIVITY_SLOT2, tdma);
        STATIONSTATUS_FIELDS.put(RECEIVER_ACTIVITY_SLOT2, tdma);
        STATIONSTATUS_FIELDS.put(NETWORK_ACCESS_CODE, astro);
        STATIONSTATUS_FIELDS.put(RX_ACCESS_CODE, astro);
        // Fields active only for the CONVBR application, including the names isApplicable checks
        // to add the personality, speaker, intercom and qualifier controls.
        for (String field : new String[] {REPEATER_STATE, REPEATER_ACTIVITY, TX_PL_DPL, RX_PL_DPL,
            CHANNEL_PERSONALITY, SCAN_STATE, SCAN_CHANNEL, TRANSMIT_SOURCE, MAIN_STANDBY, STATION_ALARM,
            STATION_OVER_VOLTAGE_ALARM, ANALOG_INFRASTRUCTURE_STATE, SUBSCRIBER_ID, SPEAKER_LEVEL, INTERCOM,
            RX_QUALIFIER})
        {
            STATIONSTATUS_FIELDS.put(field, conventional);
        }
        // Fields active only for IRBR3600.
        for (String field : new String[] {LINK_REPEATER_NUMBER, ZONE_CONTROLLER_LINK,
            SITE_CONTROLLER_REPEATER_NUMBER, IR_SITE_STATE, IR_SITE_LAN_STATE, CONTROL_CHANNEL_REPEATER_NUMBER})
        {
            STATIONSTATUS_FIELDS.put(field, ir3600);
        }
        // Any mode code not in this map, for example 3, is shown as UNKNOWN by updateStationMode.
        STATION_MODES = new HashMap<Integer, String>();
        STATION_MODES.put(2, "NORMAL");
        STATION_MODES.put(4, "CONFIGURATION");
        STATION_MODES.put(5, "SERVICE");
        STATION_MODES.put(8, "INITIALIZATION");
    }

    /**
     * Background colours for the two state fields, keyed by the text those fields show. The map is
     * static but filled by each constructor call; later calls put the same three pairs again, so
     * the content stays the same. The colour constants are inherited through the superclass or
     * CssConstants.
     */
    private static final HashMap<String, Color> STATE_BACKGROUND_COLORS = new HashMap<String, Color>();

    /** transmitter enable / inhibit */
    public JButton m_transmitterDisableBtn = new JButton(TRANSMITTER_INHIBIT);
    /** receiver enable / inhibit */
    public JButton m_receiverDisableBtn = new JButton(RECEIVER_INHIBIT);
    /** the channel personality to set */
    public JTextField m_txtSetPersonality = new JTextField(3);
    /** the speaker level to set */
    public JSpinner m_spinSpeakerVolume = new JSpinner(new SpinnerNumberModel(0, 0, MAX_SPEAKER_LEVEL, 1));
    /** intercom on / off */
    public JCheckBox m_chkIntercom = new JCheckBox(INTERCOM);
    /** the receive qualifier to set */
    public CSSJComboBox<String> m_comboRxQualifier = new CSSJComboBox<String>();

    /** sets the personality once it is checked */
    private GenericListener m_setChannelTimerListener = new GenericListener();

    /**
     * All field panels stay null until buildScreen assigns them. initialize, fields,
     * writeInitialDataToFile and every update method dereference them.
     */
    private CssServicePanel _stationModePanel;
    private CssServicePanel _stationUsagePanel;
    private CssServicePanel _transmitterPanel;
    private CssServicePanel _transmitterActivityPanel;
    private CssServicePanel _receiverPanel;
    private CssServicePanel _receiverActivityPanel;
    private CssServicePanel _transmitterActivitySlot2Panel;
    private CssServicePanel _receiverActivitySlot2Panel;
    private CssServicePanel _networkAccessCodePanel;
    private CssServicePanel _rxAccessCodePanel;
    private CssServicePanel _repeaterStatePanel;
    private CssServicePanel _repeaterActivityPanel;
    private CssServicePanel _txPlDplPanel;
    private CssServicePanel _rxPlDplPanel;
    private CssServicePanel _channelPersonalityPanel;
    private CssServicePanel _scanStatePanel;
    private CssServicePanel _scanChannelPanel;
    private CssServicePanel _transmitSourcePanel;
    private CssServicePanel _mainStandbyPanel;
    private CssServicePanel _stationAlarmPanel;
    private CssServicePanel _overVoltageAlarmPanel;
    private CssServicePanel _analogInfrastructureStatePanel;
    private CssServicePanel _subscriberIdPanel;
    private CssServicePanel _linkRepeaterNumberPanel;
    private CssServicePanel _zoneControllerLinkPanel;
    private CssServicePanel _siteControllerRepeaterNumberPanel;
    private CssServicePanel _irSiteStatePanel;
    private CssServicePanel _irSiteLanStatePanel;
    private CssServicePanel _controlChannelRepeaterNumberPanel;

    /**
     * Set by buildScreen. handleEnableReply unlocks this window and updateStationConfiguration
     * restores its default cursor, so both need buildScreen to have run.
     */
    private UIInternalFrame m_window;
    private BrStatusPanelScreen m_statusPanelScreen;
    private StationCommandTab m_stationCommandTab;
    private ErrorLogUtility m_errorLogUtility;
    /**
     * Produces the year-month-day/hour:minute:second stamp that begins each log entry written by
     * log.
     */
    private SimpleDateFormat m_formatter = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss");

    /** the last states the device reported */
    private boolean m_transmitterEnabled = true;
    /**
     * The enabled flags start true to match the initial Inhibit button labels. m_speakerLevel and
     * m_rxQualifier hold the last value the device reported or accepted, and the speaker and
     * qualifier rules send only when the control differs from them.
     */
    private boolean m_receiverEnabled = true;
    private int m_speakerLevel = 0;
    private int m_rxQualifier = 0;

    /**
     * @param statusPanelScreen the status panel screen, which logs the changes
     */
    public BrStationStatusPanel(BrStatusPanelScreen statusPanelScreen)
    {
        // The field map goes to the superclass, whose isApplicable is later queried with these
        // field names.
        super(STATIONSTATUS_FIELDS);
        STATE_BACKGROUND_COLORS.put(ENABLED, GREEN);
        STATE_BACKGROUND_COLORS.put(INHIBITED, YELLOW);
        STATE_BACKGROUND_COLORS.put(FAILED, RED);
        m_statusPanelScreen = statusPanelScreen;
    }

    /**
     * Builds the fields and the controls that apply to the device.
     */
    public void buildScreen(final Object objWindow, StatusBarListener statusBarListener)
    {
        LOG.enter("buildScreen", objWindow, statusBarListener);
        // The window argument must be a UIInternalFrame, otherwise the cast throws
        // ClassCastException.
        m_window = (UIInternalFrame) objWindow;

        // Layout: status fields in grid row 0, controls in row 1, and an empty filler in row 2
        // that takes all spare space, so both titled panels stay at the top left.
        setLayout(new GridBagLayout());
        JPanel statusPanel = new JPanel();
        statusPanel.setLayout(new CssGridBagLayout());
        statusPanel.setBorder(BorderFactory.createTitledBorder(PANEL_STATION_STATUS));
        statusPanel.setName(PANEL_STATION_STATUS);
        addOneElement(this, statusPanel, 0, 0, 1.0, 0.0, 1, 1, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, 3, 10, 3, 10, 0);

        // Every field starts at N/A. Only the transmitter and receiver state fields go through
        // addStateField, so only they get the state background colours.
        _stationModePanel = addField(statusPanel, STATION_MODE, "Current operational mode of the station.");
        _stationUsagePanel = addField(statusPanel, STATION_USAGE, "Current usage of the station.");
        _transmitterPanel = addStateField(statusPanel, TRANSMITTER, "Enabled or inhibited state of the transmitter.");
        _transmitterActivityPanel = addField(statusPanel, TRANSMITTER_ACTIVITY, "Current activity of the transmitter.");
        _receiverPanel = addStateField(statusPanel, RECEIVER, "Enabled or inhibited state of the receiver.");
        _receiverActivityPanel = addField(statusPanel, RECEIVER_ACTIVITY, "Current activity of the receiver.");
        _transmitterActivitySlot2Panel = addField(statusPanel, TRANSMITTER_ACTIVITY_SLOT2,
            "Current activity of the transmitter on the second slot.");
        _receiverActivitySlot2Panel = addField(statusPanel, RECEIVER_ACTIVITY_SLOT2,
            "Current activity of the receiver on the second slot.");
        _networkAccessCodePanel = addField(statusPanel, NETWORK_ACCESS_CODE, "Network access code transmitted (hex).");
        _rxAccessCodePanel = addField(statusPanel, RX_ACCESS_CODE, "Access code received (hex).");
        _repeaterStatePanel = addField(statusPanel, REPEATER_STATE, "Current state of the repeater.");
        _repeaterActivityPanel = addField(statusPanel, REPEATER_ACTIVITY, "Current activity of the repeater.");
        _txPlDplPanel = addField(statusPanel, TX_PL_DPL, "PL or DPL code transmitted (hex).");
        _rxPlDplPanel = addField(statusPanel, RX_PL_DPL, "PL or DPL code received (hex).");
        _channelPersonalityPanel = addField(statusPanel, CHANNEL_PERSONALITY, "Channel personality in use.");
        _scanStatePanel = addField(statusPanel, SCAN_STATE, "Current scan state.");
        _scanChannelPanel = addField(statusPanel, SCAN_CHANNEL, "Channel being scanned.");
        _transmitSourcePanel = addField(statusPanel, TRANSMIT_SOURCE, "Current source of the transmitted audio.");
        _mainStandbyPanel = addField(statusPanel, MAIN_STANDBY, "Main or standby station.");
        _stationAlarmPanel = addField(statusPanel, STATION_ALARM, "Current station alarm.");
        _overVoltageAlarmPanel = addField(statusPanel, STATION_OVER_VOLTAGE_ALARM, "Current over voltage alarm.");
        _analogInfrastructureStatePanel = addField(statusPanel, ANALOG_INFRASTRUCTURE_STATE,
            "Current state of the analog infrastructure link.");
        _subscriberIdPanel = addField(statusPanel, SUBSCRIBER_ID, "Last subscriber heard.");
        _linkRepeaterNumberPanel = addField(statusPanel, LINK_REPEATER_NUMBER, "Number of the link repeater.");
        _zoneControllerLinkPanel = addField(statusPanel, ZONE_CONTROLLER_LINK, "State of the zone controller link.");
        _siteControllerRepeaterNumberPanel = addField(statusPanel, SITE_CONTROLLER_REPEATER_NUMBER,
            "Number of the site controller repeater.");
        _irSiteStatePanel = addField(statusPanel, IR_SITE_STATE, "Current state of the IR site.");
        _irSiteLanStatePanel = addField(statusPanel, IR_SITE_LAN_STATE, "Current state of the IR site LAN.");
        _controlChannelRepeaterNumberPanel = addField(statusPanel, CONTROL_CHANNEL_REPEATER_NUMBER,
            "Number of the control channel repeater.");

        JPanel controlPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        controlPanel.setBorder(BorderFactory.createTitledBorder(PANEL_STATION_CONTROL));
        controlPanel.setName(PANEL_STATION_CONTROL);
        addOneElement(this, controlPanel, 0, 1, 1.0, 0.0, 1, 1, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, 3, 10, 3, 10, 0);
        controlPanel.add(m_transmitterDisableBtn);
        controlPanel.add(m_receiverDisableBtn);
        statusBarListener.registerComponent(m_transmitterDisableBtn, "Click this button to inhibit or enable the transmitter.");
        statusBarListener.registerComponent(m_receiverDisableBtn, "Click this button to inhibit or enable the receiver.");
        // Each optional control is added only when its field applies. A control that is not added
        // still exists as a field but never appears in the tab.
        if (isApplicable(CHANNEL_PERSONALITY))
        {
            controlPanel.add(new JLabel("Set Channel Personality"));
            controlPanel.add(m_txtSetPersonality);
            statusBarListener.registerComponent(m_txtSetPersonality,
                "Enter a channel personality (1 to " + MAX_PERSONALITY + ") and press Enter to set it.");
        }
        if (isApplicable(SPEAKER_LEVEL))
        {
            controlPanel.add(new JLabel(SPEAKER_LEVEL));
            controlPanel.add(m_spinSpeakerVolume);
            statusBarListener.registerComponent(m_spinSpeakerVolume, "Sets the level of the station speaker.");
        }
        if (isApplicable(INTERCOM))
        {
            controlPanel.add(m_chkIntercom);
            statusBarListener.registerComponent(m_chkIntercom, "Turns the intercom on or off.");
        }
        // The combo is filled only here. When the qualifier does not apply it stays empty, which
        // is why updateRxQualifier checks the item count before selecting.
        if (isApplicable(RX_QUALIFIER))
        {
            for (String qualifier : RX_QUALIFIERS)
            {
                m_comboRxQualifier.addItem(qualifier);
            }
            controlPanel.add(new JLabel(RX_QUALIFIER));
            controlPanel.add(m_comboRxQualifier);
            statusBarListener.registerComponent(m_comboRxQualifier, "Selects the receive qualifier of the station.");
        }

        // Filler component with weight 1 in both directions and BOTH fill, absorbing the extra
        // height and width below the two panels.
        GridBagConstraints all = new GridBagConstraints();
        all.weighty = 1;
        all.weightx = 1;
        all.gridx = 0;
        all.gridy = 2;
        all.fill = GridBagConstraints.BOTH;
        add(new JPanel(), all);
        LOG.exit("buildScreen");
    }

    /**
     * The label text is the field name plus LABEL_SUFFIX, the component name is the field name,
     * and the starting value is N/A.
     */
    private CssServicePanel addField(JPanel panel, String name, String description)
    {
        return addFieldValuePanel(panel, name, description, name + LABEL_SUFFIX, name, N_A, null);
    }

    /**
     * Same as addField, but also passes STATE_BACKGROUND_COLORS so the field colour follows its
     * text.
     */
    private CssServicePanel addStateField(JPanel panel, String name, String description)
    {
        return addFieldValuePanel(panel, name, description, name + LABEL_SUFFIX, name, N_A, null,
            STATE_BACKGROUND_COLORS);
    }

    /**
     * Shows every field as not known yet.
     */
    public void initialize()
    {
        LOG.enter("initialize");
        // Needs buildScreen first, because fields() returns the panels it created. initialize does
        // not reset the speaker level, qualifier, intercom checkbox, spinner or combo.
        for (CssServicePanel field : fields())
        {
            field.setValue(N_A);
        }
        m_transmitterEnabled = true;
        m_receiverEnabled = true;
        m_transmitterDisableBtn.setText(TRANSMITTER_INHIBIT);
        m_receiverDisableBtn.setText(RECEIVER_INHIBIT);
        m_txtSetPersonality.setText("");
        LOG.exit("initialize");
    }

    /**
     * A new array is built on each call. A field added to the tab must also be listed here, or
     * initialize will not reset it.
     */
    private CssServicePanel[] fields()
    {
        return new CssServicePanel[] {_stationModePanel, _stationUsagePanel, _transmitterPanel,
            _transmitterActivityPanel, _receiverPanel, _receiverActivityPanel, _transmitterActivitySlot2Panel,
            _receiverActivitySlot2Panel, _networkAccessCodePanel, _rxAccessCodePanel, _repeaterStatePanel,
            _repeaterActivityPanel, _txPlDplPanel, _rxPlDplPanel, _channelPersonalityPanel, _scanStatePanel,
            _scanChannelPanel, _transmitSourcePanel, _mainStandbyPanel, _stationAlarmPanel, _overVoltageAlarmPanel,
            _analogInfrastructureStatePanel, _subscriberIdPanel, _linkRepeaterNumberPanel, _zoneControllerLinkPanel,
            _siteControllerRepeaterNumberPanel, _irSiteStatePanel, _irSiteLanStatePanel,
            _controlChannelRepeaterNumberPanel};
    }

    /**
     * @param stationCommandTab the Station Command tab, which shows the repeat mode too
     */
    public void setStationCommandTab(StationCommandTab stationCommandTab)
    {
        m_stationCommandTab = stationCommandTab;
    }

    /**
     * @return true while the transmitter is enabled (its button then inhibits it)
     */
    public boolean isTransmitterEnable()
    {
        return m_transmitterEnabled;
    }

    /**
     * @return true while the receiver is enabled (its button then inhibits it)
     */
    public boolean isReceiverEnable()
    {
        return m_receiverEnabled;
    }

    /**
     * Reply handlers for the four commands. Each passes which unit the command targeted and the
     * state it asked for to handleEnableReply.
     */
    public void updateTransmitterEnable(int errCode, Integer errorData)
    {
        LOG.enter("updateTransmitterEnable", errCode, errorData);
        handleEnableReply(errCode, errorData, true, true, "Unable to enable the transmitter.");
        LOG.exit("updateTransmitterEnable");
    }

    public void updateTransmitterDisable(int errCode, Integer errorData)
    {
        LOG.enter("updateTransmitterDisable", errCode, errorData);
        handleEnableReply(errCode, errorData, true, false, "Unable to inhibit the transmitter.");
        LOG.exit("updateTransmitterDisable");
    }

    public void updateReceiverEnable(int errCode, Integer errorData)
    {
        LOG.enter("updateReceiverEnable", errCode, errorData);
        handleEnableReply(errCode, errorData, false, true, "Unable to enable the receiver.");
        LOG.exit("updateReceiverEnable");
    }

    public void updateReceiverDisable(int errCode, Integer errorData)
    {
        LOG.enter("updateReceiverDisable", errCode, errorData);
        handleEnableReply(errCode, errorData, false, false, "Unable to inhibit the receiver.");
        LOG.exit("updateReceiverDisable");
    }

    /**
     * The reply to an enable or inhibit: on success the button turns to the other command; the
     * state field follows what the device reports.
     */
    private void handleEnableReply(int errCode, Integer errorData, boolean transmitter, boolean enabled,
        String failure)
    {
        // The window is unlocked on every reply, whether or not the command succeeded.
        m_window.unlockWindow();
        // On error, a code in the general error range is shown as a numbered error popup; any
        // other value shows the given failure text.
        if (errCode != 0)
        {
            LOG.warn(failure + " Error " + errCode + ", data " + errorData);
            if (DeviceErrorCodes.isInGeneralErrorRange(errorData))
            {
                m_statusPanelScreen.popupError(errorData.intValue());
            }
            else
            {
                m_statusPanelScreen.popupError(failure);
            }
        }
        else if (transmitter)
        {
            setTransmitterEnabled(enabled);
        }
        else
        {
            setReceiverEnabled(enabled);
        }
    }

    private void setTransmitterEnabled(boolean enabled)
    {
        m_transmitterEnabled = enabled;
        m_transmitterDisableBtn.setText(enabled ? TRANSMITTER_INHIBIT : TRANSMITTER_ENABLE);
    }

    private void setReceiverEnabled(boolean enabled)
    {
        m_receiverEnabled = enabled;
        m_receiverDisableBtn.setText(enabled ? RECEIVER_INHIBIT : RECEIVER_ENABLE);
    }

    /**
     * Shows the station items of the initial packet of the real-time status session.
     */
    public void updateStationConfiguration(Integer stationMode, Integer stationUsage, Integer transmitterState,
        Integer receiverState, Integer transmitterActivity, Integer receiverActivity, Integer networkAccessCode,
        Integer repeaterState, Integer repeaterActivity, Integer rxAccessCode, byte[] txPlDpl, byte[] rxPlDpl,
        Integer channelPersonality, Integer scanState, Integer scanChannel, Integer transmitSource,
        Integer mainStandby, Integer speakerLevel, Integer intercomState, Integer overVoltageAlarm,
        Integer stationAlarm, Integer analogInfrastructureState, Integer rxQualifier, byte[] subscriberId,
        Integer linkRepeaterNumber, Integer zoneControllerLinkState, Integer siteControllerRepeaterNumber,
        Integer irSiteState, Integer irSiteLanState, Integer controlChannelRepeaterNumber)
    {
        // Every value is shown and logged, so one call writes one log entry per field. Null values
        // show N/A, except for the ones handled separately below.
        LOG.enter("updateStationConfiguration");
        updateStationMode(stationMode);
        updateNumber(_stationUsagePanel, STATION_USAGE, stationUsage);
        updateTransmitterState(transmitterState);
        updateReceiverState(receiverState);
        updateActivity(_transmitterActivityPanel, TRANSMITTER_ACTIVITY, transmitterActivity);
        updateActivity(_receiverActivityPanel, RECEIVER_ACTIVITY, receiverActivity);
        updateHex(_networkAccessCodePanel, NETWORK_ACCESS_CODE, networkAccessCode, 3);
        // updateRepeaterState takes a plain int, so a null repeater state is skipped and the
        // repeater field keeps its previous text instead of showing N/A.
        if (repeaterState != null)
        {
            updateRepeaterState(repeaterState.intValue());
        }
        updateActivity(_repeaterActivityPanel, REPEATER_ACTIVITY, repeaterActivity);
        updateHex(_rxAccessCodePanel, RX_ACCESS_CODE, rxAccessCode, 3);
        // The PL/DPL and subscriber byte arrays are converted to Integer by Convert.toInteger
        // before display. The PL/DPL codes are shown in hex with a width of 3, while the
        // subscriber ID is shown in decimal.
        updateHex(_txPlDplPanel, TX_PL_DPL, Convert.toInteger(txPlDpl), 3);
        updateHex(_rxPlDplPanel, RX_PL_DPL, Convert.toInteger(rxPlDpl), 3);
        updateNumber(_channelPersonalityPanel, CHANNEL_PERSONALITY, channelPersonality);
        updateNumber(_scanStatePanel, SCAN_STATE, scanState);
        updateNumber(_scanChannelPanel, SCAN_CHANNEL, scanChannel);
        updateNumber(_transmitSourcePanel, TRANSMIT_SOURCE, transmitSource);
        updateNumber(_mainStandbyPanel, MAIN_STANDBY, mainStandby);
        // Speaker level, intercom and qualifier update controls rather than fields. A null or
        // out-of-range value leaves the control, the stored value and the log untouched.
        updateSpeakerLevel(speakerLevel);
        updateIntercomState(intercomState);
        updateNumber(_overVoltageAlarmPanel, STATION_OVER_VOLTAGE_ALARM, overVoltageAlarm);
        updateNumber(_stationAlarmPanel, STATION_ALARM, stationAlarm);
        updateNumber(_analogInfrastructureStatePanel, ANALOG_INFRASTRUCTURE_STATE, analogInfrastructureState);
        updateRxQualifier(rxQualifier);
        updateNumber(_subscriberIdPanel, SUBSCRIBER_ID, Convert.toInteger(subscriberId));
        updateNumber(_linkRepeaterNumberPanel, LINK_REPEATER_NUMBER, linkRepeaterNumber);
        updateNumber(_zoneControllerLinkPanel, ZONE_CONTROLLER_LINK, zoneControllerLinkState);
        updateNumber(_siteControllerRepeaterNumberPanel, SITE_CONTROLLER_REPEATER_NUMBER, siteControllerRepeaterNumber);
        updateNumber(_irSiteStatePanel, IR_SITE_STATE, irSiteState);
        updateNumber(_irSiteLanStatePanel, IR_SITE_LAN_STATE, irSiteLanState);
        updateNumber(_controlChannelRepeaterNumberPanel, CONTROL_CHANNEL_REPEATER_NUMBER, controlChannelRepeaterNumber);
        // The cursor is returned to the default pointer once the initial packet has been shown.
        m_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        LOG.exit("updateStationConfiguration");
    }

    /**
     * Shows the activity of the second slot from the initial packet.
     */
    public void updateTdmaStationConfiguration(Integer transmitterActivitySlot2, Integer receiverActivitySlot2)
    {
        LOG.enter("updateTdmaStationConfiguration", transmitterActivitySlot2, receiverActivitySlot2);
        updateActivity(_transmitterActivitySlot2Panel, TRANSMITTER_ACTIVITY_SLOT2, transmitterActivitySlot2);
        updateActivity(_receiverActivitySlot2Panel, RECEIVER_ACTIVITY_SLOT2, receiverActivitySlot2);
        LOG.exit("updateTdmaStationConfiguration");
    }

    /**
     * Shows the station items of a real-time packet.
     *
     * @return true when every item of the packet is a station item
     */
    public boolean updateRealTimeData(Object cssData)
    {
        // Items are processed in order, and every value is converted from its byte array before
        // its name is matched. Names match without regard to case.
        LOG.enter("updateRealTimeData", cssData);
        RealTimeDataObject rtd = (RealTimeDataObject) cssData;
        boolean result = true;
        try
        {
            // An unrecognised name makes the result false but the loop goes on with the remaining
            // items. RepeaterState, over voltage alarm and analog infrastructure state have no
            // branch here, so they count as unrecognised.
            for (int i = 0; i < rtd.getSize(); i++)
            {
                String name = rtd.getName(i);
                // The value of each item must be a byte array, otherwise the cast throws
                // ClassCastException.
                byte[] bytes = (byte[]) rtd.getValue(name);
                Integer value = Convert.toInteger(bytes);
                if (name.equalsIgnoreCase("StationOperationalMode"))
                {
                    updateStationMode(value);
                }
                else if (name.equalsIgnoreCase("StationUsage"))
                {
                    updateNumber(_stationUsagePanel, STATION_USAGE, value);
                }
                else if (name.equalsIgnoreCase("TransmitterOperationalState"))
                {
                    updateTransmitterState(value);
                }
                else if (name.equalsIgnoreCase("ReceiverOperationalState"))
                {
                    updateReceiverState(value);
                }
                else if (name.equalsIgnoreCase("TransmitterActivity"))
                {
                    updateActivity(_transmitterActivityPanel, TRANSMITTER_ACTIVITY, value);
                }
                else if (name.equalsIgnoreCase("ReceiverActivity"))
                {
                    updateActivity(_receiverActivityPanel, RECEIVER_ACTIVITY, value);
                }
                else if (name.equalsIgnoreCase("TransmitterActivitySlot2"))
                {
                    updateActivity(_transmitterActivitySlot2Panel, TRANSMITTER_ACTIVITY_SLOT2, value);
                }
                else if (name.equalsIgnoreCase("ReceiverActivitySlot2"))
                {
                    updateActivity(_receiverActivitySlot2Panel, RECEIVER_ACTIVITY_SLOT2, value);
                }
                else if (name.equalsIgnoreCase("NetworkAccessCode"))
                {
                    updateHex(_networkAccessCodePanel, NETWORK_ACCESS_CODE, value, 3);
                }
                else if (name.equalsIgnoreCase("RxAccessCode"))
                {
                    updateHex(_rxAccessCodePanel, RX_ACCESS_CODE, value, 3);
                }
                else if (name.equalsIgnoreCase("RepeaterActivityState"))
                {
                    updateActivity(_repeaterActivityPanel, REPEATER_ACTIVITY, value);
                }
                else if (name.equalsIgnoreCase("TxPlDpl"))
                {
                    updateHex(_txPlDplPanel, TX_PL_DPL, value, 3);
                }
                else if (name.equalsIgnoreCase("RxPlDpl"))
                {
                    updateHex(_rxPlDplPanel, RX_PL_DPL, value, 3);
                }
                else if (name.equalsIgnoreCase("ChannelPersonality"))
                {
                    updateNumber(_channelPersonalityPanel, CHANNEL_PERSONALITY, value);
                }
                else if (name.equalsIgnoreCase("ScanState"))
                {
                    updateNumber(_scanStatePanel, SCAN_STATE, value);
                }
                else if (name.equalsIgnoreCase("ScanChannel"))
                {
                    updateNumber(_scanChannelPanel, SCAN_CHANNEL, value);
                }
                else if (name.equalsIgnoreCase("TransmitSource"))
                {
                    updateNumber(_transmitSourcePanel, TRANSMIT_SOURCE, value);
                }
                else if (name.equalsIgnoreCase("Main/Standby"))
                {
                    updateNumber(_mainStandbyPanel, MAIN_STANDBY, value);
                }
                else if (name.equalsIgnoreCase("SpeakerLevel"))
                {
                    updateSpeakerLevel(value);
                }
                else if (name.equalsIgnoreCase("IntercomState"))
                {
                    updateIntercomState(value);
                }
                else if (name.equalsIgnoreCase("StationAlarm"))
                {
                    updateNumber(_stationAlarmPanel, STATION_ALARM, value);
                }
                else if (name.equalsIgnoreCase("AnalogRXQualifiers"))
                {
                    updateRxQualifier(value);
                }
                else if (name.equalsIgnoreCase("GetSubscriberID"))
                {
                    updateNumber(_subscriberIdPanel, SUBSCRIBER_ID, value);
                }
                else if (name.equalsIgnoreCase("GetLinkRepeaterNumber"))
                {
                    updateNumber(_linkRepeaterNumberPanel, LINK_REPEATER_NUMBER, value);
                }
                else if (name.equalsIgnoreCase("GetZoneControllerLinkState"))
                {
                    updateNumber(_zoneControllerLinkPanel, ZONE_CONTROLLER_LINK, value);
                }
                else if (name.equalsIgnoreCase("GetSiteControllerRepeaterNumber"))
                {
                    updateNumber(_siteControllerRepeaterNumberPanel, SITE_CONTROLLER_REPEATER_NUMBER, value);
                }
                else if (name.equalsIgnoreCase("GetIRSiteState"))
                {
                    updateNumber(_irSiteStatePanel, IR_SITE_STATE, value);
                }
                else if (name.equalsIgnoreCase("GetIRSiteLANState"))
                {
                    updateNumber(_irSiteLanStatePanel, IR_SITE_LAN_STATE, value);
                }
                else if (name.equalsIgnoreCase("GetControlChannelRepeaterNumber"))
                {
                    updateNumber(_controlChannelRepeaterNumberPanel, CONTROL_CHANNEL_REPEATER_NUMBER, value);
                }
                else
                {
                    result = false;
                }
            }
        }
        catch (NotFoundException e)
        {
            LOG.error("updateRealTimeData - Name not found", e);
        }
        LOG.exit("updateRealTimeData", result);
        return result;
    }

    private void updateStationMode(Integer mode)
    {
        // Example: 8 shows INITIALIZATION, 3 is absent from the map and shows UNKNOWN, and null
        // shows N/A.
        String text = (mode == null) ? N_A : STATION_MODES.get(mode);
        show(_stationModePanel, STATION_MODE, (text != null) ? text : UNKNOWN);
    }

    private void updateTransmitterState(Integer state)
    {
        show(_transmitterPanel, TRANSMITTER, stateText(state));
        // The Integer is unboxed for the comparison. Example: 3 shows INHIBITED and relabels the
        // button to Enable Transmitter, while 0 shows FAILED and leaves the button alone.
        if (state != null && (state == STATE_ENABLED || state == STATE_INHIBITED))
        {
            setTransmitterEnabled(state == STATE_ENABLED);
        }
    }

    private void updateReceiverState(Integer state)
    {
        show(_receiverPanel, RECEIVER, stateText(state));
        // Same rule as the transmitter: only codes 1 and 3 change the receiver's enabled flag and
        // button.
        if (state != null && (state == STATE_ENABLED || state == STATE_INHIBITED))
        {
            setReceiverEnabled(state == STATE_ENABLED);
        }
    }

    /**
     * Example: 15 (0x0F) returns NOT AVAILABLE, and 2 returns UNKNOWN.
     */
    private static String stateText(Integer state)
    {
        if (state == null)
        {
            return N_A;
        }
        switch (state)
        {
            case STATE_FAILED:
                return FAILED;
            case STATE_ENABLED:
                return ENABLED;
            case STATE_INHIBITED:
                return INHIBITED;
            case STATE_NOT_AVAILABLE:
                return NOT_AVAILABLE;
            default:
                return UNKNOWN;
        }
    }

    /**
     * Example: 0 shows IDLE, 1 shows ACTIVE, 16 shows NOT APPLICABLE, and 5 shows UNKNOWN.
     */
    private void updateActivity(CssServicePanel panel, String name, Integer activity)
    {
        String text;
        if (activity == null)
        {
            text = N_A;
        }
        else if (activity == ACTIVITY_IDLE)
        {
            text = IDLE;
        }
        else if (activity == ACTIVITY_ACTIVE)
        {
            text = ACTIVE;
        }
        else if (activity == ACTIVITY_NOT_APPLICABLE)
        {
            text = NOT_APPLICABLE;
        }
        else
        {
            text = UNKNOWN;
        }
        show(panel, name, text);
    }

    private void updateNumber(CssServicePanel panel, String name, Integer value)
    {
        // The value is shown in decimal, or N/A when it is null.
        show(panel, name, (value == null) ? N_A : value.toString());
    }

    private void updateHex(CssServicePanel panel, String name, Integer value, int digits)
    {
        // Example: 42 gives toHexString "2a", upper-cased to "2A", which
        // IntegerFormat.addLeadingZeros receives with a width of 3.
        show(panel, name, (value == null) ? N_A
            : IntegerFormat.addLeadingZeros(Integer.toHexString(value).toUpperCase(), digits));
    }

    /**
     * Shows the repeater state, also as the repeat mode of the Station Command tab.
     *
     * @param state 0 knockdown, 1 setup
     */
    public void updateRepeaterState(int state)
    {
        // 0 shows KNOCKDOWN, 1 shows SETUP, and anything else shows UNKNOWN. The raw value is
        // still passed to the command tab even in the UNKNOWN case.
        show(_repeaterStatePanel, REPEATER_STATE, (state == 0) ? "KNOCKDOWN" : (state == 1) ? "SETUP" : UNKNOWN);
        // The command tab is only informed after setStationCommandTab has been called.
        if (m_stationCommandTab != null)
        {
            m_stationCommandTab.setRepeatMode(state);
        }
    }

    private void updateSpeakerLevel(Integer level)
    {
        // Only 0 to 15 are accepted; for example, 20 is ignored. The stored level is set before
        // the spinner, so SetSpeakerLevel_Rule sees no difference from the device's level.
        if (level != null && level >= 0 && level <= MAX_SPEAKER_LEVEL)
        {
            m_speakerLevel = level;
            m_spinSpeakerVolume.setValue(level);
            log(SPEAKER_LEVEL, level.toString());
        }
    }

    private void updateIntercomState(Integer state)
    {
        if (state != null)
        {
            // Only 1 means on. Any other non-null value, such as 2, unchecks the box and logs OFF.
            m_chkIntercom.setSelected(state == 1);
            log(INTERCOM, (state == 1) ? "ON" : "OFF");
        }
    }

    private void updateRxQualifier(Integer qualifier)
    {
        // Only 0 to 2 are accepted, as indexes into RX_QUALIFIERS. The stored value updates even
        // when the combo is empty, but the selection is set only when the combo holds that index.
        if (qualifier != null && qualifier >= 0 && qualifier < RX_QUALIFIERS.length)
        {
            m_rxQualifier = qualifier;
            if (m_comboRxQualifier.getItemCount() > qualifier)
            {
                m_comboRxQualifier.setSelectedIndex(qualifier);
            }
            log(RX_QUALIFIER, RX_QUALIFIERS[qualifier]);
        }
    }

    private void show(CssServicePanel panel, String name, String text)
    {
        // Every shown value is logged, even when it repeats the text already shown.
        panel.setValue(text);
        log(name, text);
    }

    private void log(String name, String text)
    {
        // Two appends make one entry, for example a timestamp, then " = :Transmitter State = :
        // ENABLED" and a newline.
        m_statusPanelScreen.appendString(getDateAndTime() + " = :");
        m_statusPanelScreen.appendString(name + " = : " + text + "\n");
    }

    /**
     * @return the date and time of now, as the log shows it
     */
    public String getDateAndTime()
    {
        return m_formatter.format(new Date());
    }

    /**
     * @return the utility that reads the error log files of the device
     */
    public ErrorLogUtility getErrorLogUtility()
    {
        // Created on first request and then reused for the panel's lifetime.
        if (m_errorLogUtility == null)
        {
            m_errorLogUtility = new ErrorLogUtility();
        }
        return m_errorLogUtility;
    }

    /**
     * @return the trigger of the rule that sets the checked personality
     */
    public GenericListener getSetChannelTimerListener()
    {
        return m_setChannelTimerListener;
    }

    /**
     * Writes the station items to the log that starts.
     */
    public void writeInitialDataToFile()
    {
        LOG.enter("writeInitialDataToFile");
        // Writes only the first six status fields, using the text shown at that moment, so a field
        // never reported appears as N/A.
        String dataToAppend = "=================================================================================\n";
        dataToAppend += "            INITIAL STATION STATUS AT LOG TIME :    \n";
        dataToAppend += "=================================================================================\n";
        dataToAppend += STATION_MODE + " : " + _stationModePanel.getValue() + "\n";
        dataToAppend += STATION_USAGE + " : " + _stationUsagePanel.getValue() + "\n";
        dataToAppend += TRANSMITTER + " : " + _transmitterPanel.getValue() + "\n";
        dataToAppend += TRANSMITTER_ACTIVITY + " : " + _transmitterActivityPanel.getValue() + "\n";
        dataToAppend += RECEIVER + " : " + _receiverPanel.getValue() + "\n";
        dataToAppend += RECEIVER_ACTIVITY + " : " + _receiverActivityPanel.getValue() + "\n";
        // Adding the char to the String appends a newline, leaving a blank line after the block.
        dataToAppend += '\n';
        m_statusPanelScreen.appendString(dataToAppend);
        LOG.exit("writeInitialDataToFile");
    }

    /**
     * Checks the channel personality typed in; a valid one is set by {@link SetPersonality_Rule}.
     */
    public class GetEnabledPersonality_Rule extends Rule
    {
        /**
         * Reads the typed text at check time. For example, " 7 " trims to 7 and is valid, "0" and
         * "17" are out of range, and "abc" or an empty field throws NumberFormatException, which
         * is logged. Only a valid entry notifies m_setChannelTimerListener; every other case shows
         * the range popup and returns false.
         */
        @Override
        public boolean update(SessionIfc session, int errorCode, MessageIfc response)
        {
            boolean valid = false;
            try
            {
                int personality = Integer.parseInt(m_txtSetPersonality.getText().trim());
                valid = (personality >= 1 && personality <= MAX_PERSONALITY);
            }
            catch (NumberFormatException e)
            {
                LOG.warn("GetEnabledPersonality_Rule - not a number: " + m_txtSetPersonality.getText());
            }
            if (valid)
            {
                m_setChannelTimerListener.notifyGuiListener();
            }
            else
            {
                m_statusPanelScreen.popupError("Enter a channel personality from 1 to " + MAX_PERSONALITY + ".");
            }
            return valid;
        }
    }

    /**
     * Sets the channel personality typed in (5403).
     */
    public class SetPersonality_Rule extends Rule
    {
        @Override
        public MessageIfc getMessage(SessionIfc session)
        {
            // The text is parsed again here and cast to a byte. Values 1 to 16 fit, so for example
            // 16 is sent as 16.
            Message message = new Message();
            message.addParameter("sSetChannelPersonality", Byte.class,
                Byte.valueOf((byte) Integer.parseInt(m_txtSetPersonality.getText().trim())));
            message.setProtocolKey(5403);
            return message;
        }

        @Override
        public boolean update(SessionIfc session, int errorCode, MessageIfc response)
        {
            // On error the typed text is kept and only a popup is shown. Returns true only for
            // error code 0.
            if (errorCode != 0)
            {
                LOG.warn("SetPersonality_Rule - error " + errorCode);
                m_statusPanelScreen.popupError("Unable to set the channel personality.");
            }
            return (errorCode == 0);
        }
    }

    /**
     * Sets the speaker level chosen (5212) when it differs from the device's.
     */
    public class SetSpeakerLevel_Rule extends Rule
    {
        /**
         * A message is sent only when the spinner differs from the last known level. For example,
         * if the device reported 5, moving to 7 sends 7, and moving back to 5 sends nothing.
         */
        @Override
        public boolean condition(SessionIfc session)
        {
            return ((Integer) m_spinSpeakerVolume.getValue()).intValue() != m_speakerLevel;
        }

        @Override
        public MessageIfc getMessage(SessionIfc session)
        {
            Message message = new Message();
            // byteValue is exact here because the spinner model limits values to 0 through 15.
            message.addParameter("sSetSpeakerLevelRtl", Byte.class,
                Byte.valueOf(((Integer) m_spinSpeakerVolume.getValue()).byteValue()));
            message.setProtocolKey(5212);
            return message;
        }

        @Override
        public boolean update(SessionIfc session, int errorCode, MessageIfc response)
        {
            if (errorCode != 0)
            {
                LOG.warn("SetSpeakerLevel_Rule - error " + errorCode);
                // On failure the spinner goes back to the last level the device reported or
                // accepted.
                m_spinSpeakerVolume.setValue(m_speakerLevel);
                m_statusPanelScreen.popupError("Unable to set the speaker level.");
            }
            else
            {
                // On success the sent level becomes the new reference for the next condition
                // check.
                m_speakerLevel = (Integer) m_spinSpeakerVolume.getValue();
            }
            return (errorCode == 0);
        }
    }

    /**
     * Turns the intercom on or off as the user checked it (5216).
     */
    public class SetIntercomState_Rule extends Rule
    {
        @Override
        public MessageIfc getMessage(SessionIfc session)
        {
            // The checkbox state at send time is sent as 1 for on and 0 for off.
            Message message = new Message();
            message.addParameter("sSetIntercomState", Byte.class,
                Byte.valueOf((byte) (m_chkIntercom.isSelected() ? 1 : 0)));
            message.setProtocolKey(5216);
            return message;
        }

        @Override
        public boolean update(SessionIfc session, int errorCode, MessageIfc response)
        {
            if (errorCode != 0)
            {
                LOG.warn("SetIntercomState_Rule - error " + errorCode);
                // Flips the checkbox, so it shows the opposite of the value just sent.
                m_chkIntercom.setSelected(!m_chkIntercom.isSelected());
                m_statusPanelScreen.popupError("Unable to set the intercom state.");
            }
            return (errorCode == 0);
        }
    }

    /**
     * Sets the receive qualifier chosen (5218 carrier squelch, 5219 open, 5220 Rx only).
     */
    public class SetRxQualifier_Rule extends Rule
    {
        @Override
        public boolean condition(SessionIfc session)
        {
            // An index of -1, meaning nothing is selected or the combo is empty, sends nothing, as
            // does choosing the qualifier already in effect.
            return m_comboRxQualifier.getSelectedIndex() >= 0 && m_comboRxQualifier.getSelectedIndex() != m_rxQualifier;
        }

        @Override
        public MessageIfc getMessage(SessionIfc session)
        {
            Message message = new Message();
            // The message has no parameters; the qualifier is chosen by the protocol key alone,
            // looked up by combo index.
            message.setProtocolKey(RX_QUALIFIER_KEYS[m_comboRxQualifier.getSelectedIndex()]);
            return message;
        }

        @Override
        public boolean update(SessionIfc session, int errorCode, MessageIfc response)
        {
            if (errorCode != 0)
            {
                LOG.warn("SetRxQualifier_Rule - error " + errorCode);
                // On failure the combo goes back to the last known qualifier.
                m_comboRxQualifier.setSelectedIndex(m_rxQualifier);
                m_statusPanelScreen.popupError("Unable to set the receive qualifier.");
            }
            else
            {
                // On success the chosen index becomes the last known qualifier, so choosing it
                // again sends nothing.
                m_rxQualifier = m_comboRxQualifier.getSelectedIndex();
            }
            return (errorCode == 0);
        }
    }
}
