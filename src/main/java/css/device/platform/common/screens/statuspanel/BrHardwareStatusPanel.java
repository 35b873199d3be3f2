/*
 * Shows a base radio station's configuration and hardware health on a Swing panel, and echoes most
 * hardware state changes into the owning screen's text log. buildScreen lays out two titled boxes
 * of value rows and uses isApplicable to choose between two frequency row variants; initialize
 * later resets the rows to N/A. Device results arrive through updateStationStatus, the
 * updateCommonParams and updateScreen methods, updateHardwareConfiguration for a full snapshot, or
 * updateRealTimeData for named changes. The last two share private decoders that turn numeric
 * codes into status words. The wait cursor set by buildScreen and initialize stays on until one of
 * the full-update methods restores the default cursor.
 */
package css.device.platform.common.screens.statuspanel;

import css.core.screens.tools.StatusBarListener;
import css.core.service.Convert;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.Devices;
import css.core.util.component.CssGridBagLayout;
import css.core.util.component.CssServicePanel;
import css.core.util.timesuspender.Ticker;
import css.core.util.timesuspender.TickerFactory;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import pnm.ui.UIInternalFrame;
import pnm.util.IntegerFormat;

/**
 *
 * Hardware Status implementation and GUI construction. Model Specific requirements are selectively
 * captured in various static maps.
 * 
 */
@SuppressWarnings("serial")
public class BrHardwareStatusPanel extends BrStatusCommonPanel implements CssConstants {

    /**
     * Logger for enter/exit tracing of most methods, and for warnings about unexpected state codes
     * and empty result arrays.
     */
    private static final CssLogger LOG = CssLogger.getCssLogger(BrHardwareStatusPanel.class);

    private static final long serialVersionUID = -1;
    
    /**
     * Status words written into the value rows. The colour tables filled in the constructor are
     * keyed by these same strings, so changing a word here means changing its colour entries as
     * well. PA_ACTIVE and ACTIVE hold the same text, as do NOT_APPLICABLE and TXT_NOT_APPLICABLE,
     * so each pair shares any colour set for it.
     */
    static final String OPERATIONAL       = "OPERATIONAL";
    static final String WARMING_UP        = "WARMING UP";
    static final String FAILED            = "FAILED";
    static final String LOCKED            = "LOCKED";
    static final String ACTIVE            = "ACTIVE";
    static final String DISABLED          = "DISABLED";
    static final String UNLOCKED          = "UNLOCKED";
    static final String PA_ACTIVE         = "ACTIVE";
    /**
     * Text every row shows after buildScreen and after initialize. The older power supply decoder
     * also shows it for code 2.
     */
    static final String N_A               = "N/A";
    static final String NOT_AVAILABLE     = "NOT AVAILABLE";
    static final String NOT_CONFIGURED    = "NOT CONFIGURED";
    static final String TXT_NOT_APPLICABLE= "NOT APPLICABLE";
    static final String UNKNOWN           = "UNKNOWN";
    static final String NOT_APPLICABLE    = "NOT APPLICABLE";
    static final String AC_POWER          = "AC POWER";
    static final String DC_POWER          = "DC POWER";
    static final String PS_FAILED         = "PS HW FAILED";
    /**
     * Written to the infrastructure link and analog link rows while the screen reports service
     * mode, blanking them instead of showing a state.
     */
    static final String EMPTY             = "";

    /**
     * Over voltage codes from the device: 0 is shown as ALARM and 1 as NO ALARM, and
     * updateOverVoltageAlarm shows any other value as UNKNOWN.
     */
    private static final int OVERVOLTAGE_ALARM_ALARM = 0;
    private static final int OVERVOLTAGE_ALARM_NO_ALARM = 1;
    /**
     * Code-to-text table for the over voltage row. It is final but only filled in the constructor,
     * so it is empty until the first instance has been built.
     */
    private static final HashMap<Integer, String> OVERVOLTAGE_ALARM;

    /**
     * Value rows created by buildScreen, one per field. The update methods write status text into
     * them, and writeInitialDataToFile reads that text back. All of them are null until
     * buildScreen has run.
     */
    private CssServicePanel _systemIdPanel;
    private CssServicePanel _siteIdPanel;
    private CssServicePanel _subsiteIdPanel;
    private CssServicePanel _stationNamePanel;
    private CssServicePanel _siteNamePanel;
    /**
     * Each of these two fields holds whichever frequency row variant buildScreen chose. The same
     * field therefore serves both the current-frequency layout and the configured-frequency
     * layout.
     */
    private CssServicePanel _txFrequencyPanel;
    private CssServicePanel _rxFrequencyPanel;
    private CssServicePanel _exciterPanel;
    private CssServicePanel _txSynthesizerPanel;
    private CssServicePanel _powerAmplifierPanel;
    private CssServicePanel _externalRefPanel;
    private CssServicePanel _integratedRefAPanel;
    private CssServicePanel _integratedRefBPanel;
    private CssServicePanel _controlPanel;
    private CssServicePanel _receiverPanel;
    private CssServicePanel _rxSynthesizerPanel;
    private CssServicePanel _powerSupplyPanel;
    private CssServicePanel _infraLinkPanel;
    private CssServicePanel _overVoltageAlarmPanel; 
    private CssServicePanel _analogInfrastructureStatePanel;
    private CssServicePanel _lan1Panel;
    private CssServicePanel _lan2Panel;
    private CssServicePanel _internalFreqRefPanel;

    /**
     * Frame the panel sits in, taken by casting buildScreen's argument. It is used only to switch
     * between the wait cursor and the default cursor.
     */
    private UIInternalFrame m_window;
    /**
     * Owning screen. It supplies the application-type and service-mode checks, error popups, and
     * the appendString log that the private update methods echo into.
     */
    private BrStatusPanelScreen m_statusPanelScreen;

    /**
     * Box titles and field keys. Each key is also the row's display name and its key in
     * HARDWARESTATUS_FIELDS. Each *_LABEL constant is its key with " Label" appended, and
     * buildScreen passes it alongside the key when building the row.
     */
    private static final String PANEL_STATION_CONFIGURATION = "Station Configuration";
    private static final String PANEL_HARDWARE_STATUS = "Hardware Status";
    private static final String SITE_ID = "Site ID";
    private static final String SITE_ID_LABEL = SITE_ID + " Label";
    private static final String SYSTEM_ID = "System ID (hex)";
    private static final String SYSTEM_ID_LABEL = SYSTEM_ID + " Label";
    private static final String STATION_NAME = "Station Name";
    private static final String STATION_NAME_LABEL = STATION_NAME + " Label";
    private static final String SITE_NAME = "Site Name";
    private static final String SITE_NAME_LABEL = SITE_NAME + " Label";
    /**
     * Two naming schemes for the frequency rows. In HARDWARESTATUS_FIELDS the Current Tx/Rx keys
     * list CONVBR, MSBR3600 and IRBR3600, and the MHz keys list HPDBR, ISR and the simulcast
     * radio. Because the two lists do not overlap, at most one key of each pair names a given
     * application.
     */
    private static final String TX_FREQUENCY_CVBR_3600 = "Current Tx Frequency";
    private static final String CURRENT_TX_FREQUENCY_CVBR_3600_LABEL = TX_FREQUENCY_CVBR_3600 + " Label";
    private static final String RX_FREQUENCY_CVBR_3600 = "Current Rx Frequency";
    private static final String CURRENT_RX_FREQUENCY_CVBR_3600_LABEL = RX_FREQUENCY_CVBR_3600 + " Label";
    private static final String RX_FREQUENCY_MSBR_HPD_ISR = "Rx Frequency (MHz)";
    private static final String RX_FREQUENCY_MSBR_HPD_ISR_LABEL = RX_FREQUENCY_MSBR_HPD_ISR + " Label";
    private static final String TX_FREQUENCY_MSBR_HPD_ISR = "Tx Frequency (MHz)";
    private static final String TX_FREQUENCY_MSBR_HPD_ISR_LABEL = TX_FREQUENCY_MSBR_HPD_ISR + " Label";
    private static final String SUBSITE_ID = "Subsite ID";
    private static final String SUBSITE_ID_LABEL = SUBSITE_ID + " Label";
    private static final String EXCITER = "Exciter";
    private static final String EXCITER_LABEL = EXCITER + " Label";
    private static final String EXTERNAL_REF = "External Reference";
    private static final String EXTERNAL_REF_LABEL = EXTERNAL_REF + " Label";
    private static final String TX_SYNTHESIZER = "Tx Synthesizer";
    private static final String TX_SYNTHESIZER_LABEL = TX_SYNTHESIZER + " Label";
    private static final String INTEGRATED_REFA = "Integrated Reference A";
    private static final String INTEGRATED_REFA_LABEL = INTEGRATED_REFA + " Label";
    private static final String INTEGRATED_REFB = "Integrated Reference B";
    private static final String INTEGRATED_REFB_LABEL = INTEGRATED_REFB + " Label";
    private static final String CONTROL = "Control";
    private static final String CONTROL_LABEL = CONTROL + " Label";
    private static final String RX_SYNTHESIZER = "Rx Synthesizer";
    private static final String RX_SYNTHESIZER_LABEL = RX_SYNTHESIZER + " Label";
    private static final String RECEIVER = "Receiver";
    private static final String RECEIVER_LABEL = RECEIVER + " Label";
    private static final String POWER_AMPLIFIER = "Power Amplifier";
    private static final String POWER_AMPLIFIER_LABEL = POWER_AMPLIFIER + " Label";
    private static final String POWER_SUPPLY = "Power Supply";
    private static final String POWER_SUPPLY_LABEL = POWER_SUPPLY + " Label";
    private static final String LAN1 = "LAN1";
    private static final String LAN1_LABEL = LAN1 + " Label";
    private static final String LAN2 = "LAN2";
    private static final String LAN2_LABEL = LAN2 + " Label";
    private static final String DIGITAL_INFRASTRUCTURE_LINK = "Digital Infrastructure Link";
    private static final String DIGITAL_INFRASTRUCTURE_LINK_LABEL = DIGITAL_INFRASTRUCTURE_LINK + " Label";
    private static final String INTERNAL_FREQUENCY_REFERENCE = "Internal Frequency Reference";
    private static final String INTERNAL_FREQUENCY_REFERENCE_LABEL = INTERNAL_FREQUENCY_REFERENCE + " Label";
    /**
     * These two keys have no *_LABEL constant; buildScreen passes their label and display texts as
     * literals.
     */
    private static final String OVER_VOLTAGE_ALARM = "Over Voltage Alarm";
    private static final String ANALOG_LINK_STATE = "Analog Link State";

    /**
     * Supplies the timestamp that starts each status log line written by the private update
     * methods.
     */
    private BrStationStatusPanel m_stationStatusPanel;

    /**
     * Analog link state codes. 0x0F (15) is shown as NOT CONFIGURED, and 2 is shown as LINK CHECK
     * DISABLED rather than the shared DISABLED word.
     */
    private static final int ANALOG_INFRASTRUCTURE_STATE_FAILED = 0;
    private static final int ANALOG_INFRASTRUCTURE_STATE_OPERATIONAL = 1;
    private static final int ANALOG_INFRASTRUCTURE_STATE_DISABLED = 2;
    private static final int ANALOG_INFRASTRUCTURE_STATE_NOTCONFIGURED = 0x0F;

    /**
     * Code-to-text table for the analog link row, filled in the constructor.
     */
    private static final HashMap<Integer, String> ANALOG_INFRASTRUCTURE_STATE;
    /**
     * Table of which applications list each box or row, handed to the superclass constructor. Each
     * value array starts with a kind tag, "Panel" for the two boxes and "Field" for a row,
     * followed by the application names for that key.
     */
    private static final HashMap<String,String[]> HARDWARESTATUS_FIELDS;
    
    /* Used to indicate which panel fields are active for what application. */
    static {
        // The two code tables are only created here; their entries are added in the constructor.
        ANALOG_INFRASTRUCTURE_STATE = new HashMap<Integer, String>();
        OVERVOLTAGE_ALARM = new HashMap<Integer, String>();

        HARDWARESTATUS_FIELDS = new HashMap<String,String[]>();
        // Both boxes list all six applications, and so do most rows. The exceptions: site ID and
        // site name omit MSBR3600, subsite ID omits IRBR3600, and the internal frequency reference
        // omits the simulcast radio.
        HARDWARESTATUS_FIELDS.put(PANEL_STATION_CONFIGURATION,
              new String[] {"Panel","HPDBR","ISR","STR 3000 Simulcast Radio","CONVBR","MSBR3600","IRBR3600"});
        HARDWARESTATUS_FIELDS.put(PANEL_HARDWARE_STATUS,
              new String[] {"Panel","HPDBR","ISR","STR 3000 Simulcast Radio","CONVBR","MSBR3600","IRBR3600"});
        HARDWARESTATUS_FIELDS.put(SITE_ID,
              new String[] {"Field","HPDBR","ISR","STR 3000 Simulcast Radio","CONVBR","IRBR3600"});
        HARDWARESTATUS_FIELDS.put(SYSTEM_ID,
              new String[] {"Field","HPDBR","ISR","STR 3000 Simulcast Radio","CONVBR","MSBR3600","IRBR3600"});
        HARDWARESTATUS_FIELDS.put(STATION_NAME,
              new String[] {"Field","HPDBR","ISR","STR 3000 Simulcast Radio","CONVBR","MSBR3600","IRBR3600"});
        HARDWARESTATUS_FIELDS.put(SITE_NAME,
              new String[] {"Field","HPDBR","ISR","STR 3000 Simulcast Radio","CONVBR","IRBR3600"});
        // The Tx pair of keys divides the applications between them with no overlap, and the Rx
        // pair divides them the same way. buildScreen builds only one Tx row and one Rx row,
        // choosing the variant by whether the current-frequency key applies.
        HARDWARESTATUS_FIELDS.put(TX_FREQUENCY_CVBR_3600,
              new String[] {"Field","CONVBR","MSBR3600","IRBR3600"});
        HARDWARESTATUS_FIELDS.put(TX_FREQUENCY_MSBR_HPD_ISR,
              new String[] {"Field","HPDBR","ISR","STR 3000 Simulcast Radio"});
        HARDWARESTATUS_FIELDS.put(RX_FREQUENCY_CVBR_3600,
              new String[] {"Field","CONVBR","MSBR3600","IRBR3600"});
        HARDWARESTATUS_FIELDS.put(RX_FREQUENCY_MSBR_HPD_ISR,
              new String[] {"Field","HPDBR","ISR","STR 3000 Simulcast Radio"});
        HARDWARESTATUS_FIELDS.put(SUBSITE_ID,
              new String[] {"Field","HPDBR","ISR","STR 3000 Simulcast Radio","CONVBR","MSBR3600"});
        HARDWARESTATUS_FIELDS.put(EXCITER,
              new String[] {"Field","HPDBR","ISR","STR 3000 Simulcast Radio","CONVBR","MSBR3600","IRBR3600"});
        HARDWARESTATUS_FIELDS.put(EXTERNAL_REF,
              new String[] {"Field","HPDBR","ISR","STR 3000 Simulcast Radio","CONVBR","MSBR3600","IRBR3600"});
        HARDWARESTATUS_FIELDS.put(TX_SYNTHESIZER,
              new String[] {"Field","HPDBR","ISR","STR 3000 Simulcast Radio","CONVBR","MSBR3600","IRBR3600"});
        HARDWARESTATUS_FIELDS.put(INTEGRATED_REFA,
              new String[] {"Field","HPDBR","ISR","STR 3000 Simulcast Radio","CONVBR","MSBR3600","IRBR3600"});
        HARDWARESTATUS_FIELDS.put(INTEGRATED_REFB,
              new String[] {"Field","HPDBR","ISR","STR 3000 Simulcast Radio","CONVBR","MSBR3600","IRBR3600"});
        HARDWARESTATUS_FIELDS.put(CONTROL,
              new String[] {"Field","HPDBR","ISR","STR 3000 Simulcast Radio","CONVBR","MSBR3600","IRBR3600"});  
        HARDWARESTATUS_FIELDS.put(RX_SYNTHESIZER,
              new String[] {"Field","HPDBR","ISR","STR 3000 Simulcast Radio","CONVBR","MSBR3600","IRBR3600"});
        HARDWARESTATUS_FIELDS.put(RECEIVER,
              new String[] {"Field","HPDBR","ISR","STR 3000 Simulcast Radio","CONVBR","MSBR3600","IRBR3600"});
        HARDWARESTATUS_FIELDS.put(POWER_AMPLIFIER,
              new String[] {"Field","HPDBR","ISR","STR 3000 Simulcast Radio","CONVBR","MSBR3600","IRBR3600"});
        HARDWARESTATUS_FIELDS.put(POWER_SUPPLY,
              new String[] {"Field","HPDBR","ISR","STR 3000 Simulcast Radio","CONVBR","MSBR3600","IRBR3600"});
        HARDWARESTATUS_FIELDS.put(LAN1,
              new String[] {"Field","HPDBR","ISR","STR 3000 Simulcast Radio","CONVBR","MSBR3600","IRBR3600"});
        HARDWARESTATUS_FIELDS.put(LAN2,
              new String[] {"Field","HPDBR","ISR","STR 3000 Simulcast Radio","CONVBR","MSBR3600","IRBR3600"});
        HARDWARESTATUS_FIELDS.put(DIGITAL_INFRASTRUCTURE_LINK,
              new String[] {"Field","HPDBR","ISR","STR 3000 Simulcast Radio","CONVBR","MSBR3600","IRBR3600"});
        HARDWARESTATUS_FIELDS.put(INTERNAL_FREQUENCY_REFERENCE,
              new String[] {"Field","HPDBR","ISR","CONVBR","MSBR3600","IRBR3600"});
        // Analog link state is listed for IRBR3600 alone.
        HARDWARESTATUS_FIELDS.put(ANALOG_LINK_STATE,
              new String[] {"Field","IRBR3600"});
        // Over voltage alarm is listed for the two 3600 applications. updateOverVoltageAlarm
        // separately checks is3600Application before writing the row.
        HARDWARESTATUS_FIELDS.put(OVER_VOLTAGE_ALARM,
              new String[] {"Field","MSBR3600","IRBR3600"});
    }

    /**
     * Colour tables for the power amplifier row and for the integrated reference and LAN rows,
     * filled in the constructor. Both colour ACTIVE green, which none of the entries this class
     * adds to the default table do.
     */
    private static HashMap<String, Color> POWER_AMPLIFIER_BACKGROUND_COLORS = new HashMap<String, Color>();
    private static HashMap<String, Color> LAN_INTEGRATED_BACKGROUND_COLORS = new HashMap<String, Color>();

    /**
     * 
     * Constructor used to instantiate the BrHardwareStatusPanel status object
     * 
     * @param m_statusPanelScreen this represents the status panel screen
     * @param m_stationStatusPanel is the station status panel, this is used
     *    for the date and time details registration in the status logs.
     */
    public BrHardwareStatusPanel(BrStatusPanelScreen m_statusPanelScreen,
        BrStationStatusPanel m_stationStatusPanel) {
        
        // Java requires the super call before any other statement. The static block has already
        // built the field table by the time this runs.
        super(HARDWARESTATUS_FIELDS);
        // The alarm and analog tables are static but filled on each construction. Building another
        // instance puts the same keys and values again, so their content stays the same.
        OVERVOLTAGE_ALARM.put(OVERVOLTAGE_ALARM_ALARM, "ALARM");
        OVERVOLTAGE_ALARM.put(OVERVOLTAGE_ALARM_NO_ALARM, "NO ALARM");

        // Example: analog code 1 maps to OPERATIONAL and code 0x0F maps to NOT CONFIGURED; codes 3
        // to 14 have no entry.
        ANALOG_INFRASTRUCTURE_STATE.put(ANALOG_INFRASTRUCTURE_STATE_FAILED, FAILED);
        ANALOG_INFRASTRUCTURE_STATE.put(ANALOG_INFRASTRUCTURE_STATE_OPERATIONAL, OPERATIONAL);
        ANALOG_INFRASTRUCTURE_STATE.put(ANALOG_INFRASTRUCTURE_STATE_DISABLED, "LINK CHECK DISABLED");
        ANALOG_INFRASTRUCTURE_STATE.put(ANALOG_INFRASTRUCTURE_STATE_NOTCONFIGURED, NOT_CONFIGURED);

        // initialize background color map
        DEFAULT_BACKGROUND_COLORS.put(OPERATIONAL, GREEN);
        // Entries added to the inherited default colour table. WARMING UP, produced only by the
        // internal frequency reference, is the one yellow entry. AC POWER and DC POWER, both from
        // the newer power supply encoding, are green.
        DEFAULT_BACKGROUND_COLORS.put(FAILED, RED);
        DEFAULT_BACKGROUND_COLORS.put(LOCKED, GREEN);
        DEFAULT_BACKGROUND_COLORS.put(UNLOCKED, RED);
        DEFAULT_BACKGROUND_COLORS.put(PS_FAILED, RED);
        DEFAULT_BACKGROUND_COLORS.put(WARMING_UP, YELLOW);
        DEFAULT_BACKGROUND_COLORS.put(DC_POWER, GREEN);
        DEFAULT_BACKGROUND_COLORS.put(AC_POWER, GREEN);
        // The power amplifier and LAN/integrated tables repeat FAILED and OPERATIONAL and add
        // ACTIVE. So amplifier code 4, and LAN or integrated reference code 2, show with a green
        // background.
        POWER_AMPLIFIER_BACKGROUND_COLORS.put(FAILED, RED);
        POWER_AMPLIFIER_BACKGROUND_COLORS.put(OPERATIONAL, GREEN);
        POWER_AMPLIFIER_BACKGROUND_COLORS.put(ACTIVE, GREEN);
        LAN_INTEGRATED_BACKGROUND_COLORS.put(FAILED, RED);
        LAN_INTEGRATED_BACKGROUND_COLORS.put(OPERATIONAL, GREEN);
        LAN_INTEGRATED_BACKGROUND_COLORS.put(ACTIVE, GREEN);

        // Both references are stored after the tables are filled. The private update methods call
        // appendString and getDateAndTime on them.
        this.m_statusPanelScreen = m_statusPanelScreen;
        this.m_stationStatusPanel = m_stationStatusPanel;
    }

    /**
     * 
     * This method populates this panel with the panels and labels related to hardware
     * status which are displayed when the application starts
     * 
     * @return void
     * 
     * @exception none
     */
    public void buildScreen(final Object objWindow, StatusBarListener statusBarListener) {
               
        // objWindow must be a UIInternalFrame, or the cast below throws ClassCastException before
        // any row is built. statusBarListener is only passed to the trace log.
        LOG.enter("buildScreen", objWindow, statusBarListener);

        m_window = (UIInternalFrame) objWindow;
      
        // Configuration box
        setLayout(new GridBagLayout());
        // Station Configuration box holds the identity and frequency rows, none of which are given
        // a ticker.
        JPanel stationConfigPanel = new JPanel();
        stationConfigPanel.setLayout(new CssGridBagLayout());
        stationConfigPanel.setBorder(BorderFactory.createTitledBorder(PANEL_STATION_CONFIGURATION));
        stationConfigPanel.setName(PANEL_STATION_CONFIGURATION);
        addOneElement(this, stationConfigPanel, 0, 0, 1.0, 0.0, 4, 1, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, 3, 10, 3, 10, 0);
        
        // Hardware Status box holds the rows whose state the device reports. Most of them are
        // built with the shared service ticker.
        JPanel hardwareStatusPanel = new JPanel();
        hardwareStatusPanel.setLayout(new CssGridBagLayout());
        hardwareStatusPanel.setBorder(BorderFactory.createTitledBorder(PANEL_HARDWARE_STATUS));
        hardwareStatusPanel.setName(PANEL_HARDWARE_STATUS);
        addOneElement(this, hardwareStatusPanel, 0, 4, 1.0, 0.0, 8, 1, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, 3, 10, 3, 10, 0);
        
        // The single ticker obtained here is passed to each ticker-backed row below, so they all
        // share one instance.
        Ticker serviceTicker = TickerFactory.getServiceTicker();

        /*
         * Add all labels when the application starts after connecting with
         * the device
         */
        
        _siteIdPanel = addFieldValuePanel(stationConfigPanel, SITE_ID, "ID assigned to the site in which this station is configured."
                ,SITE_ID_LABEL,SITE_ID,N_A, null);
        
        // Each row starts out showing N/A. Real values arrive later through updateStationStatus,
        // the updateCommonParams methods or the private decoders.
        _systemIdPanel =addFieldValuePanel(stationConfigPanel, SYSTEM_ID, "Unique ID assigned to the system."
                ,SYSTEM_ID_LABEL,SYSTEM_ID,N_A, null);
        
        _stationNamePanel = addFieldValuePanel(stationConfigPanel, STATION_NAME, "Name given to the station."
                ,STATION_NAME_LABEL,STATION_NAME,N_A, null);
        
        _siteNamePanel = addFieldValuePanel(stationConfigPanel, SITE_NAME, "Name given to the site."
                ,SITE_NAME_LABEL,SITE_NAME,N_A, null);
        
        // isApplicable picks the Tx variant. If the current-frequency key applies, the row is
        // keyed Current Tx Frequency and refreshed by updateTXFreq with a " MHz" suffix. Otherwise
        // it is keyed Tx Frequency (MHz) and filled only by updateStationStatus. Either way the
        // row is stored in _txFrequencyPanel.
        _txFrequencyPanel = isApplicable(TX_FREQUENCY_CVBR_3600) ? 
                addFieldValuePanel(stationConfigPanel, TX_FREQUENCY_CVBR_3600, "Displays the Current Transmitter Frequency."
                 ,CURRENT_TX_FREQUENCY_CVBR_3600_LABEL,TX_FREQUENCY_CVBR_3600,N_A, null) :
                addFieldValuePanel(stationConfigPanel, TX_FREQUENCY_MSBR_HPD_ISR, "Frequency assigned to the transmitter of the station."
                 ,TX_FREQUENCY_MSBR_HPD_ISR_LABEL,TX_FREQUENCY_MSBR_HPD_ISR,N_A, null);
        
        // Subsite ID is filled only through updateScreenSubSiteId and is reset by initialize.
        _subsiteIdPanel =addFieldValuePanel(stationConfigPanel, SUBSITE_ID, "ID assigned to the Subsite in which this station is configured."
                ,SUBSITE_ID_LABEL,SUBSITE_ID,N_A, null);
        
        // Same choice for the receiver: the current-frequency variant is refreshed by
        // updateRXFreq, and the configured variant is filled only by updateStationStatus.
        _rxFrequencyPanel = isApplicable(RX_FREQUENCY_CVBR_3600) ? 
            addFieldValuePanel(stationConfigPanel, RX_FREQUENCY_CVBR_3600, "Displays the Current Receiver Frequency."
             ,CURRENT_RX_FREQUENCY_CVBR_3600_LABEL,RX_FREQUENCY_CVBR_3600,N_A,null) :
            addFieldValuePanel(stationConfigPanel, RX_FREQUENCY_MSBR_HPD_ISR, "Configured frequency of the receiver."
             ,RX_FREQUENCY_MSBR_HPD_ISR_LABEL,RX_FREQUENCY_MSBR_HPD_ISR,N_A, null);
            
         // Exciter row uses the overload without its own colour table.
         _exciterPanel = addFieldValuePanelWithTicker(hardwareStatusPanel, EXCITER, "Current status of the exciter."
             ,EXCITER_LABEL,EXCITER, N_A, null, serviceTicker);
         
         _externalRefPanel = addFieldValuePanelWithTicker(hardwareStatusPanel, EXTERNAL_REF, "Current status of external reference."
                 ,EXTERNAL_REF_LABEL,EXTERNAL_REF,N_A, null, serviceTicker);
         
         _txSynthesizerPanel = addFieldValuePanelWithTicker(hardwareStatusPanel, TX_SYNTHESIZER, "Current status of the Tx Synthesizer."
                 ,TX_SYNTHESIZER_LABEL,TX_SYNTHESIZER,N_A, null, serviceTicker);
         
         // Integrated reference A and B pass the LAN/integrated colour table, so their ACTIVE
         // state is coloured as well as FAILED and OPERATIONAL.
         _integratedRefAPanel = addFieldValuePanelWithTicker(hardwareStatusPanel, INTEGRATED_REFA , "Current status of integrated reference A."
                 ,INTEGRATED_REFA_LABEL,INTEGRATED_REFA,N_A, null, LAN_INTEGRATED_BACKGROUND_COLORS, serviceTicker);
         
         _controlPanel = addFieldValuePanelWithTicker(hardwareStatusPanel, CONTROL, "Current status of the control module."
                 ,CONTROL_LABEL,CONTROL,N_A, null, serviceTicker);
         
         _integratedRefBPanel = addFieldValuePanelWithTicker(hardwareStatusPanel, INTEGRATED_REFB, "Current status of integrated reference B."
                 ,INTEGRATED_REFB_LABEL,INTEGRATED_REFB,N_A, null, LAN_INTEGRATED_BACKGROUND_COLORS, serviceTicker);
         
         _rxSynthesizerPanel = addFieldValuePanelWithTicker(hardwareStatusPanel, RX_SYNTHESIZER, "Current status of the Rx Synthesizer."
                 ,RX_SYNTHESIZER_LABEL,RX_SYNTHESIZER,N_A, null, serviceTicker);
         
         _receiverPanel = addFieldValuePanelWithTicker(hardwareStatusPanel, RECEIVER, "Current status of the receiver."
                 ,RECEIVER_LABEL,RECEIVER,N_A, null, serviceTicker);
         
         // Power amplifier row gets its own colour table, covering FAILED, OPERATIONAL and ACTIVE.
         _powerAmplifierPanel = addFieldValuePanelWithTicker(hardwareStatusPanel, POWER_AMPLIFIER, "Current status of the power amplifier."
                 ,POWER_AMPLIFIER_LABEL,POWER_AMPLIFIER,N_A, null, POWER_AMPLIFIER_BACKGROUND_COLORS, serviceTicker);
         
         _powerSupplyPanel = addFieldValuePanelWithTicker(hardwareStatusPanel, POWER_SUPPLY, "Current status of the power supply."
                 ,POWER_SUPPLY_LABEL,POWER_SUPPLY,N_A, null, serviceTicker);
         
         // Both LAN rows share the same colour table object as the integrated references.
         _lan1Panel = addFieldValuePanelWithTicker(hardwareStatusPanel, LAN1, "Current activity of LAN 1."
                 ,LAN1_LABEL,LAN1,N_A, null, LAN_INTEGRATED_BACKGROUND_COLORS, serviceTicker);
        
         _lan2Panel = addFieldValuePanelWithTicker(hardwareStatusPanel, LAN2, "Current activity of LAN 2."
                 ,LAN2_LABEL,LAN2,N_A, null, LAN_INTEGRATED_BACKGROUND_COLORS, serviceTicker);
         
         _infraLinkPanel = addFieldValuePanelWithTicker(hardwareStatusPanel, DIGITAL_INFRASTRUCTURE_LINK, "Current status of the Infrastructure Link."
                 ,DIGITAL_INFRASTRUCTURE_LINK_LABEL,DIGITAL_INFRASTRUCTURE_LINK,N_A, null, serviceTicker);
         
         // Analog link and over voltage rows use addFieldValuePanel, without a ticker, unlike the
         // other Hardware Status rows.
         _analogInfrastructureStatePanel = addFieldValuePanel(hardwareStatusPanel, ANALOG_LINK_STATE, "Current Analog Link state."
                 ,"Analog Link State Label","Analog Link State",N_A, null);
         
         _overVoltageAlarmPanel = addFieldValuePanel(hardwareStatusPanel, OVER_VOLTAGE_ALARM,"Current Over Voltage Alarm state."
                 ,"Over Voltage Alarm Label","Over Voltage Alarm",N_A,null);
            
         // Internal frequency reference row is fed by updateSacFrequencyReference; the display
         // name is also reused as its label in writeInitialDataToFile.
         _internalFreqRefPanel = addFieldValuePanelWithTicker(hardwareStatusPanel, INTERNAL_FREQUENCY_REFERENCE, "Current SAC Frequency Reference."
                 ,INTERNAL_FREQUENCY_REFERENCE_LABEL,INTERNAL_FREQUENCY_REFERENCE,N_A, null, serviceTicker);

        // The wait cursor stays on until updateStationStatus, updateHardwareConfiguration or one
        // of the updateCommonParams methods resets it.
        m_window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        
        // An empty filler panel at grid row 12, with weight 1 in both directions and fill BOTH,
        // takes up the spare space. This keeps the two boxes at their preferred size in the
        // top-left corner.
        GridBagConstraints all = new GridBagConstraints();
        all.weighty = 1;
        all.weightx = 1;
        all.gridx = 0;
        all.gridy = 12;
        all.fill = GridBagConstraints.BOTH;
        add(new JPanel(), all);
        
        LOG.exit("buildScreen");

    }// end buildScreen()

    public void initialize() {
        // Resets all rows to N/A, for example before values are read again. Each field is
        // null-checked before use, but the cursor call at the end needs m_window, which only
        // buildScreen sets.
        LOG.enter("initialize");
        
     // if these fields are displayed then initialize them
        if (null != _systemIdPanel) { _systemIdPanel.setValue(N_A); }
        if (null != _siteIdPanel) { _siteIdPanel.setValue(N_A); }
        if (null != _subsiteIdPanel) { _subsiteIdPanel.setValue(N_A); }
        if (null != _rxFrequencyPanel) { _rxFrequencyPanel.setValue(N_A); }
        if (null != _txFrequencyPanel) { _txFrequencyPanel.setValue(N_A); }
        if (null != _stationNamePanel) { _stationNamePanel.setValue(N_A); }
        if (null != _siteNamePanel) { _siteNamePanel.setValue(N_A); }
        if (null != _powerSupplyPanel) { _powerSupplyPanel.setValue(N_A); }
        if (null != _rxSynthesizerPanel) { _rxSynthesizerPanel.setValue(N_A); }
        if (null != _controlPanel) { _controlPanel.setValue(N_A); }
        if (null != _externalRefPanel) { _externalRefPanel.setValue(N_A); }
        if (null != _integratedRefAPanel) { _integratedRefAPanel.setValue(N_A); }
        if (null != _integratedRefBPanel) { _integratedRefBPanel.setValue(N_A); }
        if (null != _powerAmplifierPanel) { _powerAmplifierPanel.setValue(N_A); }
        if (null != _txSynthesizerPanel) { _txSynthesizerPanel.setValue(N_A); }
        if (null != _exciterPanel) { _exciterPanel.setValue(N_A); }
        if (null != _receiverPanel) { _receiverPanel.setValue(N_A); }    
        if (null != _lan1Panel) { _lan1Panel.setValue(N_A); }
        if (null != _lan2Panel) { _lan2Panel.setValue(N_A); }
        if (null != _infraLinkPanel) { _infraLinkPanel.setValue(N_A); }
        if (null != _analogInfrastructureStatePanel) { _analogInfrastructureStatePanel.setValue(N_A); }
        if (null != _overVoltageAlarmPanel) { _overVoltageAlarmPanel.setValue(N_A); }
        if (null != _internalFreqRefPanel) {_internalFreqRefPanel.setValue(N_A); }
        // The wait cursor is left on; a later full update is what restores the default.
        m_window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        LOG.exit("initialize");		
    }

    public void updateScreenSubSiteId(int state, Integer subSite[]) {

        LOG.enter("updateScreenSubSiteId", state, subSite);

        try {
            // State 0 means the device answered, and element 0 is then shown in decimal. Any
            // exception, such as a NullPointerException when the row was never built or an
            // out-of-bounds read of an empty array, is logged as an unsupported field, and the row
            // keeps its previous text.
            if (state == 0) {
                _subsiteIdPanel.setValue(subSite[0].toString());
            } else {
                _subsiteIdPanel.setValue(N_A);
            }
        } catch (Exception e) {
            LOG.error("updateScreenSubSiteId - Field not supported", e);
        }
        LOG.exit("updateScreenSubSiteId");
    }

    public void updateScreenSystemId(int state, final Integer systemId[]) {

        LOG.enter("updateScreenSystemId", state, systemId);

        try {
            // Example: systemId[0] = 47 gives Integer.toHexString "2f", which is passed to
            // IntegerFormat.addLeadingZeros with width 4. updateStationStatus passes width 5 for
            // the same row.
            if (state == 0) {
                _systemIdPanel.setValue(IntegerFormat.addLeadingZeros(
                        Integer.toHexString(systemId[0]), 4));
            } else {
                /* no valid configuration in the device */
                _systemIdPanel.setValue(N_A);
            }
        } catch (Exception e) {
            LOG.error("updateScreenSystemId - Field not supported", e);
        }
        LOG.exit("updateScreenSystemId");
    }
    
    public void updateCommonParamsIrbr3600(int state, final Integer systemIdArray[], String stationNameArray[], String siteNameArray[]) {
        // On success, element 0 of systemIdArray is shown in the Site ID row in decimal. An empty
        // array only triggers a warning and a popup. The station and site names are then taken
        // from element 0 of their arrays either way.
        if (state == 0) {
            if(systemIdArray.length != 0) {
                _siteIdPanel.setValue(systemIdArray[0].toString());
            } else {
                LOG.warn("Array length is 0");
                m_statusPanelScreen.popupError("Unable to Get Site ID ");
            }
            _stationNamePanel.setValue(stationNameArray[0]);
            _siteNamePanel.setValue(siteNameArray[0]);
        } else {
            LOG.warn("updateCommonParamsIrbr3600 - error occured: " + state);
            // Any non-zero state leaves all three rows unchanged and shows a single popup naming
            // them.
            m_statusPanelScreen.popupError("Error occured while getting parameters from the device.\n" +
                "Site ID, Station Name and Site Name may not be displayed correctly.");
        }
        // The default cursor is restored in both branches, ending the wait started by buildScreen
        // or initialize.
        m_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
    
    public void updateCommonParamsMsbr3600(int state, String stationNameArray[]) {
        // Only the station name is refreshed here, consistent with the field table, which does not
        // list site ID or site name for MSBR3600.
        if(state == 0) {
            _stationNamePanel.setValue(stationNameArray[0]);
        } else {
            LOG.warn("updateCommonParamsMsbr3600 - error occured: " + state);
            m_statusPanelScreen.popupError("Error occured while getting parameters from the device.\n" +
                    "Station Name may not be displayed correctly.");
        }
        m_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * 
     * This method gives the labels from the class cssdata and putting it in
     * other hradwareItems
     * the status of items ie. operational or failed is put in front of these
     * items for better readability
     * frequency and system Id are fields that may show "Not applicable" in
     * case of some modules
     * and therefore fetches the latest value from the cssdata
     * 
     * @param state integer containing the error number if any
     * 
     * @param siteId site ID fetched from device is loaded into this array
     * 
     * @param systemId system ID fetched from device is loaded into this array
     * 
     * @param stationName station name fetched from device is loaded into this array
     * 
     * @param siteName site name fetched from device is loaded into this array
     * 
     * @param txFrequency transmitter frequency fetched from device is loaded into this array
     * 
     * @param rxFrequency receiver frequency is loaded into this array
     * 
     * @return void
     * 
     * @exception none
     */

    public void updateStationStatus(int state, final Integer siteId[], final Integer systemId[], String stationName[], String siteName[], Integer txFrequency[], Integer rxFrequency[]) {

        LOG.enter("updateStationStatus", state, siteId, systemId, stationName, siteName, txFrequency, rxFrequency);

        String systemIdHex;

        // State 0 is success. Any other value skips every row and raises the numeric popup through
        // the screen.
        if (state == 0) {
            // if these fields are displayed then update them
            if(!isApplicable(TX_FREQUENCY_CVBR_3600)) {
                // Runs only when the configured-frequency variant was built. The value in Hz is
                // divided by 1,000,000: 851012500 becomes "851.0125". No unit is appended because
                // this row's display name already says MHz. An empty array only pops an error.
                if(txFrequency.length != 0) {
                    double ttMhz = txFrequency[0] / 1000000.0;
                    String transmitterFrequency = new Double(ttMhz).toString();
                    _txFrequencyPanel.setValue(transmitterFrequency);
                } else {
                    LOG.warn("Array length is 0");
                    m_statusPanelScreen.popupError("Unable to Get Transmitter Frequency ");
                }
            }

            // Same conversion for the receiver row. An empty array pops its own error, but the
            // site, system and name rows below are still processed.
            if(!isApplicable(RX_FREQUENCY_CVBR_3600)) {
                if(rxFrequency.length != 0) {   
                    double ttMhz = rxFrequency[0] / 1000000.0;
                    String receiverFrequency = new Double(ttMhz).toString();
                    _rxFrequencyPanel.setValue(receiverFrequency);
                } else {
                    LOG.warn("Array length is 0");
                    m_statusPanelScreen.popupError("Unable to Get Receiver Frequency ");
                }
            }
            // Site ID is shown in decimal from element 0, using toString on the Integer.
            if(siteId.length != 0) {
                _siteIdPanel.setValue(siteId[0].toString());
            } else {
                LOG.warn("Array length is 0");
                m_statusPanelScreen.popupError("Unable to Get Site ID ");
            }
            if(systemId.length != 0) {
                // When Devices.isConvBrApplication accepts the css.core.deviceandhwtype system
                // property (UNKNOWN if unset), the row shows N/A. Otherwise element 0 goes through
                // Integer.toHexString, for example 419 gives "1a3", and is then padded with width
                // 5.
                if(false == Devices.isConvBrApplication(System.getProperty("css.core.deviceandhwtype", UNKNOWN))) {
                    systemIdHex = Integer.toHexString(systemId[0].intValue());
                    systemIdHex = IntegerFormat.addLeadingZeros(systemIdHex, 5);
                    _systemIdPanel.setValue(systemIdHex);
                } else {
                    _systemIdPanel.setValue(N_A);
                }
            } else {
                LOG.warn("Array length is 0");
                m_statusPanelScreen.popupError("Unable to Get System ID ");
            }
            // Names are taken from element 0 of their arrays; no length check is made for these
            // two.
            _stationNamePanel.setValue(stationName[0]);
            _siteNamePanel.setValue(siteName[0]);
        } else {
            /* report the failure with error number -262182 */
            LOG.warn("updateStationStatus - error occured: " + state);
            m_statusPanelScreen.popupError(-262182);
        }
        // Default cursor is restored whether or not the read succeeded.
        m_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        LOG.exit("updateStationStatus");
    }// end UpdateStationInfo()

    /**
     * 
     * This method gives the labels from the class cssdata and putting it in
     * other hradwareItems
     * the status of items ie. operational or failed is put in front of these
     * items for better readability
     * 
     * @param exciterState exciter state received from device is loaded into this variable
     * 
     * @param txSynthState transmit synthesizer state received from device is loaded into this variable
     * 
     * @param paState power amplifier state received from device is loaded into this variable
     * 
     * @param extRefState external reference state received from device is loaded into this variable
     * 
     * @param intRefAState integrated reference A state is received from device is loaded into this variable
     * 
     * @param intRefBState integrated reference B state is received from device is loaded into this variable
     * 
     * @param lan1State LAN 1 state is received from device in this variable
     * 
     * @param lan2State LAN 2 state is received from device in this variable
     * 
     * @param controlState control module state is received from device in this variable
     * 
     * @param receiverState receiver state is received from device in this variable
     * 
     * @param rxSynthState receiver synthesizer state is received from device in this variable
     * 
     * @param powerSupplyState power supply state is received from the device in this variable
     * 
     * @param infraState Infrastructure state is received from device in this variable
     * 
     * @param sacFreqRefState SAC frequency Reference state is received from device in this variable
     * 
     * @param txFreqBuff Transmit frequency is received from the device in this variable
     * 
     * @param rxFreqBuff Receiver frequency is received from the device in this variable
     * 
     * @param powerSupplyNewState new power supply state received from device is loaded into this variable
     * 
     * @param overVoltageState Over Voltage Alarm is received from the device in this variable
     * 
     * @param analogInfrastructureState Analog infrastructure state is received from the device in this variable
     * 
     * @return void
     * 
     * @exception none
     */
    public void updateHardwareConfiguration(
            int exciterState, int txSynthState, int paState, int extRefState,
            int intRefAState, int intRefBState, int lan1State, int lan2State,
            int controlState, int receiverState, int rxSynthState, int powerSupplyState, int infraState,
            int sacFreqRefState, byte[] txFreqBuff, byte[] rxFreqBuff, 
            int powerSupplyNewState, int overVoltageState, int analogInfrastructureState) {

        LOG.enter("updateHardwareConfiguration", exciterState, txSynthState, paState, extRefState, intRefAState, intRefBState, 
            lan1State, lan2State, controlState, receiverState, rxSynthState, powerSupplyState, infraState, sacFreqRefState, 
            txFreqBuff, rxFreqBuff, powerSupplyNewState, overVoltageState, analogInfrastructureState);

        // Applies a full snapshot by calling each row's update in a fixed order. The calls that
        // append log lines (all except the frequency, over voltage, analog and SAC reference ones)
        // appear in the log in this order, each with its own timestamp.
        updateExciter(exciterState);
        updateTxSynthesizer(txSynthState);
        updatePowerAmplifier(paState);
        updateExternalRef(extRefState);
        updateIntegratedRefA(intRefAState);
        updateIntegratedRefB(intRefBState);
        updateLan1(lan1State);
        updateLan2(lan2State);
        updateControlModule(controlState);
        updateReceiverState(receiverState);
        updateRxSynthesizer(rxSynthState);
        // Frequency buffers are ignored unless the current-frequency rows were built; see
        // updateTXFreq and updateRXFreq.
        updateTXFreq(txFreqBuff);
        updateRXFreq(rxFreqBuff);
        // When the screen reports isConvBrApplication or is3600Application, powerSupplyNewState is
        // decoded with the AC/DC/PS HW FAILED encoding. Otherwise powerSupplyState is decoded with
        // the FAILED/OPERATIONAL/N/A encoding. Only one of the two arguments is used per call, and
        // both write the same row.
        if ((m_statusPanelScreen.isConvBrApplication() || m_statusPanelScreen.is3600Application())) {
            updatePowerSupplyNew(powerSupplyNewState);
        } else {
            updatePowerSupply(powerSupplyState);
        }
        // Over voltage is written only for 3600 applications. The analog and infrastructure rows
        // are blanked instead of decoded while the screen reports service mode.
        updateOverVoltageAlarm(overVoltageState);
        updateAnalogInfrastructureState(analogInfrastructureState);
        updateInfrastructureInterface(infraState);
        updateSacFrequencyReference(sacFreqRefState);

        // Default cursor is restored once the whole snapshot is shown.
        m_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        LOG.exit("updateHardwareConfiguration");
    }

    public boolean updateRealTimeData(Object cssData) {
        // cssData must be a RealTimeDataObject, or the cast throws. Each entry name is matched
        // ignoring case. Status entries have their byte[] value decoded by Convert.toInteger and
        // passed to the matching private update. Frequency entries pass the raw bytes to
        // updateTXFreq or updateRXFreq.
        int intContent = 0;
        boolean _result = true;
        String cssDataName = null;
        Object cssDataValue = null;
        RealTimeDataObject rtd = (RealTimeDataObject) cssData;
        // This four-byte array is only an initial value; it is replaced by the received array when
        // a frequency entry arrives.
        byte content[] = new byte[4];
        LOG.enter("updateRealTimeData", cssData);
        try {
            for (int i = 0; i < rtd.getSize(); i++) {
                cssDataName = rtd.getName(i);

                if (cssDataName.equalsIgnoreCase("Exciter")) {
                    cssDataValue = rtd.getValue(cssDataName);
                    int ivalue = Convert.toInteger((byte[]) cssDataValue);
                    updateExciter(ivalue);
                }
                else if (cssDataName.equalsIgnoreCase("TxSynthesizer")) {
                    cssDataValue = rtd.getValue(cssDataName);
                    int ivalue = Convert.toInteger((byte[]) cssDataValue);
                    updateTxSynthesizer(ivalue);
                }
                else if (cssDataName.equalsIgnoreCase("PowerAmplifier")) {
                    cssDataValue = rtd.getValue(cssDataName);
                    int ivalue = Convert.toInteger((byte[]) cssDataValue);
                    updatePowerAmplifier(ivalue);
                }
                else if (cssDataName.equalsIgnoreCase("ExternalReference")) {
                    cssDataValue = rtd.getValue(cssDataName);
                    int ivalue = Convert.toInteger((byte[]) cssDataValue);
                    updateExternalRef(ivalue);
                }
                else if (cssDataName.equalsIgnoreCase("IntegratedRefA")) {
                    cssDataValue = rtd.getValue(cssDataName);
                    int ivalue = Convert.toInteger((byte[]) cssDataValue);
                    updateIntegratedRefA(ivalue);
                }
                else if (cssDataName.equalsIgnoreCase("IntegratedRefB")) {
                    cssDataValue = rtd.getValue(cssDataName);
                    int ivalue = Convert.toInteger((byte[]) cssDataValue);
                    updateIntegratedRefB(ivalue);
                }
                else if (cssDataName.equalsIgnoreCase("CurrentTXFreq")) {
                    cssDataValue = rtd.getValue(cssDataName);
                    content = (byte[]) cssDataValue;
                    updateTXFreq(content);
                }
                else if (cssDataName.equalsIgnoreCase("CurrentRXFreq")) {
                    cssDataValue = rtd.getValue(cssDataName);
                    content = (byte[]) cssDataValue;
                    updateRXFreq(content);
                }
                else if (cssDataName.equalsIgnoreCase("Lan1")) {
                    cssDataValue = rtd.getValue(cssDataName);
                    int ivalue = Convert.toInteger((byte[]) cssDataValue);
                    updateLan1(ivalue);
                }
                else if (cssDataName.equalsIgnoreCase("Lan2")) {
                    cssDataValue = rtd.getValue(cssDataName);
                    int ivalue = Convert.toInteger((byte[]) cssDataValue);
                    updateLan2(ivalue);
                }
                else if (cssDataName.equalsIgnoreCase("ControlModule")) {
                    cssDataValue = rtd.getValue(cssDataName);
                    int ivalue = Convert.toInteger((byte[]) cssDataValue);
                    updateControlModule(ivalue);
                }
                else if (cssDataName.equalsIgnoreCase("ReceiverState")) {
                    cssDataValue = rtd.getValue(cssDataName);
                    int ivalue = Convert.toInteger((byte[]) cssDataValue);
                    updateReceiverState(ivalue);
                }
                else if (cssDataName.equalsIgnoreCase("RxSynthesizer")) {
                    cssDataValue = rtd.getValue(cssDataName);
                    int ivalue = Convert.toInteger((byte[]) cssDataValue);
                    updateRxSynthesizer(ivalue);
                }
                else if (cssDataName.equalsIgnoreCase("PowerSupply")) {
                    // PowerSupply and GetPowerSupplyStateNew go to the two different power supply
                    // decoders. Unlike updateHardwareConfiguration, no application check is made
                    // here, so the entry name alone decides the encoding.
                    cssDataValue = rtd.getValue(cssDataName);
                    int ivalue = Convert.toInteger((byte[]) cssDataValue);
                    updatePowerSupply(ivalue);
                }
                else if (cssDataName.equalsIgnoreCase("GetPowerSupplyStateNew")) {
                    cssDataValue = rtd.getValue(cssDataName);
                    int ivalue = Convert.toInteger((byte[]) cssDataValue);
                    updatePowerSupplyNew(ivalue);
                }
                else if (cssDataName.equalsIgnoreCase("InfrastructureInterface")) {
                    cssDataValue = rtd.getValue(cssDataName);
                    intContent = Convert.toInteger((byte[]) cssDataValue);
                    updateInfrastructureInterface(intContent);
                }
                else if (cssDataName.equalsIgnoreCase("SacFrequencyReference")) {
                    cssDataValue = rtd.getValue(cssDataName);
                    intContent = Convert.toInteger((byte[]) cssDataValue);
                    updateSacFrequencyReference(intContent);
                }
                else if (cssDataName.equalsIgnoreCase("OverVoltageAlarm")) {
                    cssDataValue = rtd.getValue(cssDataName);
                    int ivalue = Convert.toInteger((byte[]) cssDataValue);
                    updateOverVoltageAlarm(ivalue);
                }
                else if (cssDataName.equalsIgnoreCase("AnalogInfrastructureState")) {
                    cssDataValue = rtd.getValue(cssDataName);
                    int ivalue = Convert.toInteger((byte[]) cssDataValue);
                    updateAnalogInfrastructureState(ivalue);
                }
                else {
                    // An unrecognised name makes the method return false, but the loop continues
                    // and later entries are still applied.
                    _result = false;
                }
            }
        } catch (NotFoundException e) {
            // A NotFoundException ends the loop, so entries after it are not applied. The return
            // value then reflects only the unknown names seen before that point.
            LOG.error("updateRealTimeData - Name not found", e);
        }
        LOG.exit("updateRealTimeData");
        return _result;
    }

	/**
	 * TXFrequency real time data.
	 * @param txFrequency
	 */
	public void updateTXFreq(byte[] txFrequency) {
        // Runs only when the current-frequency variant was built. Otherwise the row is the
        // configured Tx Frequency (MHz) one filled by updateStationStatus, and real-time
        // frequencies are dropped here.
        if (!isApplicable(TX_FREQUENCY_CVBR_3600)) {
            return;
        }
		// The decoded integer is divided by 1,000,000 and a unit is appended: 450125000 becomes
		// "450.125 MHz".
		double dValue = Convert.toInteger(txFrequency).intValue() / 1000000.00;
		String value = Double.toString(dValue);
        _txFrequencyPanel.setValue(value+" MHz");

	}
   
	/**
	 * RXFrequency real time data.
	 * @param rxFrequency
	 */
	public void updateRXFreq(byte[] rxFrequency) {

        // Same rule as updateTXFreq: only the current-frequency receiver row accepts real-time
        // values.
        if (!isApplicable(RX_FREQUENCY_CVBR_3600)) {
            return;
        }

		// Same conversion as the transmitter: 851012500 becomes "851.0125 MHz".
		double dValue = Convert.toInteger(rxFrequency).intValue() / 1000000.00;
		String value = Double.toString(dValue);
        _rxFrequencyPanel.setValue(value+" MHz");
	}
	
    /**
     * Used to update exciter state.
     * 
     * @param exciterState this represents the hbxl exciter received from
     *        device
     * @return void
     * 
     * @exception none
     */
    private void updateExciter(int exciterState) {

        LOG.enter("updateExciter", exciterState);

        // Besides 0 and 1, only 0x0F and 0x10 have their own words. Any other code, for example 5,
        // shows UNKNOWN.
        switch (exciterState) {
            case 0: // Failed
                _exciterPanel.setValue(FAILED);
                break;

            case 1: // Operational
                _exciterPanel.setValue(OPERATIONAL);
                break;

            case 0x0F: // Not available
                _exciterPanel.setValue(NOT_AVAILABLE);
                break;

            case 0x10: // Not applicable
                _exciterPanel.setValue(NOT_APPLICABLE);
                break;

            default: // Default
                _exciterPanel.setValue(UNKNOWN);
                break;
        }
        // Two appends form one log line: the timestamp followed by " = :", then the label and the
        // value read back from the row. The result looks like "<time> = :Exciter = : OPERATIONAL".
        m_statusPanelScreen.appendString(m_stationStatusPanel.getDateAndTime() + " = :");
        m_statusPanelScreen.appendString("Exciter = : " + _exciterPanel.getValue() + "\n");
        LOG.exit("updateExciter");
    }

    /**
     * Used to update Tx Synthesizer state.
     * 
     * @param txSynthState this represents the hbxl received from device
     * 
     * @return void
     * 
     * @exception none
     */
    private void updateTxSynthesizer(int txSynthState) {

        LOG.enter("updateTxSynthesizer", txSynthState);

        // Tx synthesizer has no case for 0 or 0x0F, so both show UNKNOWN. 0x10 is the only
        // non-lock code with its own word.
        switch (txSynthState) {

            case 1: // Locked
                _txSynthesizerPanel.setValue(LOCKED);
                break;

            case 2: // Unlocked
                _txSynthesizerPanel.setValue(UNLOCKED);
                break;

            case 0x10: // Not applicable
                _txSynthesizerPanel.setValue(NOT_APPLICABLE);
                break;

            default: // Default
                _txSynthesizerPanel.setValue(UNKNOWN);
                break;
        }
        m_statusPanelScreen.appendString(m_stationStatusPanel.getDateAndTime() + " = :");
        m_statusPanelScreen.appendString("Tx Synthesizer = : " + _txSynthesizerPanel.getValue() + "\n");
        LOG.exit("updateTxSynthesizer");
    }

    /**
     * Used to update Power Amplifier state.
     * 
     * @param paState this represents the hbxl received from device
     * 
     * @return void
     * 
     * @exception none
     */
    private void updatePowerAmplifier(int paState) {

        LOG.enter("updatePowerAmplifier", paState);

        // For the power amplifier, code 4 means active. Its row's own colour table colours ACTIVE
        // green.
        switch (paState) {

            case 0: // Failed
                _powerAmplifierPanel.setValue(FAILED);
                break;

            case 1: // Operational
                _powerAmplifierPanel.setValue(OPERATIONAL);
                break;

            case 4: // Active
                _powerAmplifierPanel.setValue(PA_ACTIVE);
                break;

            case 0x0F: // Not available
                _powerAmplifierPanel.setValue(NOT_AVAILABLE);
                break;

            case 0x10: // Not applicable
                _powerAmplifierPanel.setValue(NOT_APPLICABLE);
                break;

            default: // Default
                _powerAmplifierPanel.setValue(UNKNOWN);
                break;
        }
        m_statusPanelScreen.appendString(m_stationStatusPanel.getDateAndTime() + " = :");
        m_statusPanelScreen.appendString("Power Amplifier = : " + _powerAmplifierPanel.getValue() + "\n");
        LOG.exit("updatePowerAmplifier");
    }

    /**
     * Used to update external reference module state.
     * 
     * @param erState this represents the external reference received from
     *        device
     * @return void
     * 
     * @exception none
     */
    private void updateExternalRef(int erState) {

        LOG.enter("updateExternalRef", erState);

        // External reference maps 0, 1 and 0x0F only, so 0x10 shows UNKNOWN here, unlike the
        // exciter.
        switch (erState) {

            case 0: // Failed
                _externalRefPanel.setValue(FAILED);
                break;

            case 1: // Operational
                _externalRefPanel.setValue(OPERATIONAL);
                break;

            case 0x0F: // Not available
                _externalRefPanel.setValue(NOT_AVAILABLE);
                break;

            default:
                _externalRefPanel.setValue(UNKNOWN);
                break;
        }
        m_statusPanelScreen.appendString(m_stationStatusPanel.getDateAndTime() + " = :");
        // The reference and LAN log lines use " = " after the label, where most other rows use " =
        // : ".
        m_statusPanelScreen.appendString("External Reference = " + _externalRefPanel.getValue() + "\n");
        LOG.exit("updateExternalRef");
    }

    /**
     * Used to update integrated reference A state.
     * 
     * @param frAState this represents the integrated reference A received
     *        from device
     * @return void
     * 
     * @exception none
     */

    private void updateIntegratedRefA(int frAState) {

        LOG.enter("updateIntegratedRefA", frAState);
        // Integrated references add code 2 (ACTIVE) and code 3 (DISABLED) to the usual 0, 1 and
        // 0x0F.
        switch (frAState) {

            case 0: // Failed
                _integratedRefAPanel.setValue(FAILED);
                break;

            case 1: // Operational
                _integratedRefAPanel.setValue(OPERATIONAL);
                break;

            case 2: // Active
                _integratedRefAPanel.setValue(ACTIVE);
                break;

            case 3: // Disabled
                _integratedRefAPanel.setValue(DISABLED);
                break;

            case 0x0F: // Not availble
                _integratedRefAPanel.setValue(NOT_AVAILABLE);
                break;

            default:
                _integratedRefAPanel.setValue(UNKNOWN);
                break;
        }
        m_statusPanelScreen.appendString(m_stationStatusPanel.getDateAndTime() + " = :");
        m_statusPanelScreen.appendString("Integrated Reference A = " + _integratedRefAPanel.getValue() + "\n");
        LOG.exit("updateIntegratedRefA");
    }

    /**
     * Used to update integrated reference B state.
     * 
     * @param frBState this represents the integrated reference B received
     *        from device
     * @return void
     * 
     * @exception none
     */
    private void updateIntegratedRefB(int frBState) {

        LOG.enter("updateIntegratedRefB", frBState);

        // Same code table as integrated reference A; a change to one should be mirrored in the
        // other.
        switch (frBState) {

            case 0: // Failed
                _integratedRefBPanel.setValue(FAILED);
                break;

            case 1: // Operational
                _integratedRefBPanel.setValue(OPERATIONAL);
                break;

            case 2: // Active
                _integratedRefBPanel.setValue(ACTIVE);
                break;

            case 3: // Disabled
                _integratedRefBPanel.setValue(DISABLED);
                break;

            case 0x0F: // Not available
                _integratedRefBPanel.setValue(NOT_AVAILABLE);
                break;

            default:
                _integratedRefBPanel.setValue(UNKNOWN);
                break;
        }
        m_statusPanelScreen.appendString(m_stationStatusPanel.getDateAndTime() + " = :");
        m_statusPanelScreen.appendString("Integrated Reference B = " + _integratedRefBPanel.getValue() + "\n");
        LOG.exit("updateIntegratedRefB");
    }

    /**
     * Used to update LAN 1 state.
     * 
     * @param lan1State this represents the LAN1 received from device
     * 
     * @return void
     * 
     * @exception none
     */
    private void updateLan1(int lan1State) {

        LOG.enter("updateLan1", lan1State);

        // LAN rows use the same five-code table as the integrated references, and the same colour
        // table.
        switch (lan1State) {

            case 0: // Failed
                _lan1Panel.setValue(FAILED);
                break;

            case 1: // Operational
                _lan1Panel.setValue(OPERATIONAL);
                break;

            case 2: // Active
                _lan1Panel.setValue(ACTIVE);
                break;

            case 3: // Disabled
                _lan1Panel.setValue(DISABLED);
                break;

            case 0x0F: // Not available
                _lan1Panel.setValue(NOT_AVAILABLE);
                break;

            default:
                _lan1Panel.setValue(UNKNOWN);
                break;
        }
        m_statusPanelScreen.appendString(m_stationStatusPanel.getDateAndTime() + " = :");
        m_statusPanelScreen.appendString("Lan 1 = " + _lan1Panel.getValue() + "\n");
        LOG.exit("updateLan1");
    }

    /**
     * Used to update LAN 2 state.
     * 
     * @param lan2State this represents the LAN2 received from device
     * 
     * @return void
     * 
     * @exception none
     */

    private void updateLan2(int lan2State) {

        LOG.enter("updateLan2", lan2State);

        // Same code table as LAN 1.
        switch (lan2State) {

            case 0: // failed
                _lan2Panel.setValue(FAILED);
                break;

            case 1: // Operational
                _lan2Panel.setValue(OPERATIONAL);
                break;

            case 2: // Active
                _lan2Panel.setValue(ACTIVE);
                break;

            case 3: // Disabled
                _lan2Panel.setValue(DISABLED);
                break;

            case 0x0F: // Not available
                _lan2Panel.setValue(NOT_AVAILABLE);
                break;

            default:
                _lan2Panel.setValue(UNKNOWN);
                break;
        }
        m_statusPanelScreen.appendString(m_stationStatusPanel.getDateAndTime() + " = :");
        m_statusPanelScreen.appendString("Lan 2 = " + _lan2Panel.getValue() + "\n");
        LOG.exit("updateLan2");
    }

    /**
     * Used to update Control module state.
     * 
     * @param CMState this represents the controlModule received from the
     *        device
     * 
     * @return void
     */
    private void updateControlModule(int CMState) {

        LOG.enter("updateControlModule", CMState);

        // Control module maps only 0, 1 and 0x0F; every other code shows UNKNOWN.
        switch (CMState) {

            case 0: // failed
                _controlPanel.setValue(FAILED);
                break;

            case 1: // Operational
                _controlPanel.setValue(OPERATIONAL);
                break;

            case 0x0F: // Not available
                _controlPanel.setValue(NOT_AVAILABLE);
                break;

            default:
                _controlPanel.setValue(UNKNOWN);
                break;
        }
        m_statusPanelScreen.appendString(m_stationStatusPanel.getDateAndTime() + " = :");
        m_statusPanelScreen.appendString("Control = : " + _controlPanel.getValue() + "\n");
        LOG.exit("updateControlModule");
    }

    /**
     * Used to update Receiver channel state.
     * 
     * @param rxState this represents the receiver channel state received from
     *        device
     * 
     * @return void
     * 
     * @exception none
     */
    private void updateReceiverState(int rxState) {

        LOG.enter("updateReceiverState", rxState);

        // Receiver uses the same three-code table as the control module.
        switch (rxState) {

            case 0: // failed
                _receiverPanel.setValue(FAILED);
                break;

            case 1: // Operational
                _receiverPanel.setValue(OPERATIONAL);
                break;

            case 0x0F: // Not Available
                _receiverPanel.setValue(NOT_AVAILABLE);
                break;

            default:
                _receiverPanel.setValue(UNKNOWN);
                break;
        }
        m_statusPanelScreen.appendString(m_stationStatusPanel.getDateAndTime() + " = :");
        m_statusPanelScreen.appendString("Receiver = : " + _receiverPanel.getValue() + "\n");
        LOG.exit("updateReceiverState");
    }

    /**
     * Used to update Receiver synthesizer state.
     * 
     * @param rxSynState this represents the Receiver synthesizer received
     *        from the device
     * 
     * @return void
     */
    private void updateRxSynthesizer(int rxSynState) {

        LOG.enter("updateRxSynthesizer", rxSynState);

        // Rx synthesizer maps only 1 and 2. Unlike the Tx synthesizer, 0x10 is not recognised and
        // shows UNKNOWN.
        switch (rxSynState) {

            case 1: // Locked
                _rxSynthesizerPanel.setValue(LOCKED);
                break;

            case 2: // Unlocked
                _rxSynthesizerPanel.setValue(UNLOCKED);
                break;

            default:
                _rxSynthesizerPanel.setValue(UNKNOWN);
                break;
        }
        m_statusPanelScreen.appendString(m_stationStatusPanel.getDateAndTime() + " = :");
        m_statusPanelScreen.appendString("Receiver Synthesizer = : " + _rxSynthesizerPanel.getValue() + "\n");
        LOG.exit("updateRxSynthesizer");
    }

    /**
     * Used to update Power Supply state.
     * 
     * @param powerSupplyState this represents the power state received from
     *        the device
     * 
     * @return void
     */
    private void updatePowerSupplyNew(int powerSupplyState) {

        // The newer encoding reports the power source as well as failure: 0 AC POWER, 1 DC POWER,
        // 2 PS HW FAILED. Their default colours are green, green and red. Trace entries use the
        // name updatePowerSupply, the same as the older decoder.
        LOG.enter("updatePowerSupply", powerSupplyState);

        switch (powerSupplyState) {

            case 0: // AC POWER
                _powerSupplyPanel.setValue(AC_POWER);
                break;

            case 1: // DC POWER
                _powerSupplyPanel.setValue(DC_POWER);
                break;

            case 2: // Failed
                _powerSupplyPanel.setValue(PS_FAILED);
                break;

            default:
                _powerSupplyPanel.setValue(UNKNOWN);
                break;
        }

        m_statusPanelScreen.appendString(m_stationStatusPanel.getDateAndTime() + " = :");
        m_statusPanelScreen.appendString("Power Supply = : " + _powerSupplyPanel.getValue() + "\n");
        LOG.exit("updatePowerSupply");
    }

    /**
     * Used to update Power Supply state.
     * 
     * @param powerSupplyState this represents the power state received from
     *        the device
     * 
     * @return void
     */
    private void updatePowerSupply(int powerSupplyState) {

        // Older encoding: 0 FAILED, 1 OPERATIONAL, 2 N/A. It writes the same row as
        // updatePowerSupplyNew, so whichever runs last decides the shown text.
        LOG.enter("updatePowerSupply", powerSupplyState);

        switch (powerSupplyState) {

            case 0: // Failed
                _powerSupplyPanel.setValue(FAILED);
                break;

            case 1: // Operational
                _powerSupplyPanel.setValue(OPERATIONAL);
                break;

            case 2: // Not Available
                _powerSupplyPanel.setValue(N_A);
                break;

            default:
                _powerSupplyPanel.setValue(UNKNOWN);
                break;
        }

        m_statusPanelScreen.appendString(m_stationStatusPanel.getDateAndTime() + " = :");
        m_statusPanelScreen.appendString("Power Supply = : " + _powerSupplyPanel.getValue() + "\n");
        LOG.exit("updatePowerSupply");
    }

    /**
     * Used to update Infrastructure interface state.
     * 
     * @param IIState this represents the infrastructureInterfaceState
     *        received from the device
     * 
     * @return void
     */

    private void updateInfrastructureInterface(int IIState) {

        LOG.enter("updateInfrastructureInterface", IIState);

        // In service mode the row is blanked and the code is not decoded. The log line below is
        // still appended, with an empty value.
        if (true == m_statusPanelScreen.isServiceMode()) {
            _infraLinkPanel.setValue(EMPTY);
        } else { /* If not service mode, then we can display the infrastructure link state */
            switch (IIState) {

                case 0: // Failed
                    _infraLinkPanel.setValue(FAILED);
                    break;

                case 1: // Operational
                    _infraLinkPanel.setValue(OPERATIONAL);
                    break;

                // Here 15 (0x0F) means not configured, where other rows treat 0x0F as not
                // available.
                case 15: // Not configured
                    _infraLinkPanel.setValue(NOT_CONFIGURED);
                    break;

                // Unexpected codes also produce a warning carrying the raw value.
                default:
                    _infraLinkPanel.setValue(UNKNOWN);
                    LOG.warn("Default condition, state is " + IIState);
                    break;
            }

        }
        m_statusPanelScreen.appendString(m_stationStatusPanel.getDateAndTime() + " = :");
        m_statusPanelScreen.appendString("Infrastructure Link = : " + _infraLinkPanel.getValue() + "\n");
        LOG.exit("updateInfrastructureInterface");
    }

    /**
     * Used to update SAC frequency reference state.
     * 
     * @param SFRState this represents the SACFrequencyReference received
     *        from the device
     * 
     * @return void
     */

    private void updateSacFrequencyReference(int SFRState) {

        LOG.enter("updateSacFrequencyReference", SFRState);

        // Code 2 shows WARMING UP, the one state with a yellow default colour. Unlike the other
        // hardware decoders, this method appends nothing to the status log.
        switch (SFRState) {

            case 0: // Failed
                _internalFreqRefPanel.setValue(FAILED);
                break;

            case 1: // Operational
                _internalFreqRefPanel.setValue(OPERATIONAL);
                break;

            case 2: // Warming up
                _internalFreqRefPanel.setValue(WARMING_UP);
                break;

            case 15: // Not available
                _internalFreqRefPanel.setValue(NOT_AVAILABLE);
                break;

            default:
                _internalFreqRefPanel.setValue(UNKNOWN);
                LOG.warn("Default condition, state is " + SFRState);
                break;
        }

        LOG.exit("updateSacFrequencyReference");
    }

    /**
     * Used to update Over Voltage Alarm status.
     * 
     * @param alarm the Over Voltage Alarm that was received from the
     *        device.
     */
    private void updateOverVoltageAlarm(final int alarm) {
        // On applications that fail is3600Application, the row keeps its N/A from build time.
        if (m_statusPanelScreen.is3600Application()) {
            /* Over Voltage, only on supported applications */
            String text = OVERVOLTAGE_ALARM.get(new Integer(alarm));
            if (null != text) {
                _overVoltageAlarmPanel.setValue(text);
            } else {
                _overVoltageAlarmPanel.setValue(UNKNOWN);
                LOG.warn("Unknown value: " + alarm);
            }
        }
        /* else not supported on this application, silently ignore received parameter */
    }

    /**
     * Used to update Analog Infrastructure state.
     * 
     * @param analogInfrastructureState from the device.
     */
    private void updateAnalogInfrastructureState(final int analogInfrastructureState) {
        // Service mode blanks the row. Otherwise the code is looked up in
        // ANALOG_INFRASTRUCTURE_STATE: 0 FAILED, 1 OPERATIONAL, 2 LINK CHECK DISABLED, 15 NOT
        // CONFIGURED. No log line is appended in either case.
        if(true == m_statusPanelScreen.isServiceMode()) {
            _analogInfrastructureStatePanel.setValue(EMPTY);
        } else {
            /*
             * If not in service mode, then the Analog link state can be displayed.
             */
            _analogInfrastructureStatePanel.setValue(ANALOG_INFRASTRUCTURE_STATE.get(
                new Integer(analogInfrastructureState)));
        }
    }

    /**
     * Used to write all initial data in File.
     * 
     * @return void
     * 
     * @exception none
     */
    public void writeInitialDataToFile() {

        // Takes a snapshot of the rows' current text. Called before the first updates, it records
        // N/A and placeholder values. It needs buildScreen to have created the rows it reads, and
        // it does not include the over voltage or analog link rows.
        LOG.enter("writeInitialDataToFile");

        // The whole block is built as one string and appended in a single call, so other log lines
        // cannot be interleaved inside it.
        String dataToAppend = "=================================================================================\n";
        dataToAppend += "            STATION INFORMATION :       \n";
        dataToAppend += "=================================================================================\n";
        dataToAppend += "System Id : " + _systemIdPanel.getValue() + "\n";
        dataToAppend += "Site ID: " + _siteIdPanel.getValue() + "\n";
        dataToAppend += "Subsite ID: " + _subsiteIdPanel.getValue() + "\n";
        dataToAppend += "Receiver Frequency: " + _rxFrequencyPanel.getValue() + "\n";
        dataToAppend += "Transmitter Frequency: " + _txFrequencyPanel.getValue() + "\n";
        dataToAppend += "Station Name     : " + _stationNamePanel.getValue() + "\n";
        dataToAppend += "Site Name     : " + _siteNamePanel.getValue() + "\n";

        dataToAppend += '\n';
        dataToAppend += "=================================================================================\n";

        dataToAppend += "            INITIAL HARDWARE STATUS AT LOG TIME :    \n";

        dataToAppend += "=================================================================================\n";
        // Hardware lines follow a fixed order that differs from the order used by
        // updateHardwareConfiguration.
        dataToAppend += "Infrastructure Link : " + _infraLinkPanel.getValue() + "\n";
        dataToAppend += "Power Suply : " + _powerSupplyPanel.getValue() + "\n";
        dataToAppend += "Receiver Synthesizer : " + _rxSynthesizerPanel.getValue() + "\n";
        dataToAppend += "Control : " + _controlPanel.getValue() + "\n";
        dataToAppend += "External Reference : " + _externalRefPanel.getValue() + "\n";
        dataToAppend += "Integrated Reference A : " + _integratedRefAPanel.getValue() + "\n";
        dataToAppend += "Integrated Reference B : " + _integratedRefBPanel.getValue() + "\n";
        dataToAppend += "Power Amplifier : " + _powerAmplifierPanel.getValue() + "\n";
        dataToAppend += "Transmitter Synthesizer : " + _txSynthesizerPanel.getValue() + "\n";
        dataToAppend += "Exciter : " + _exciterPanel.getValue() + "\n";
        dataToAppend += "Receiver : " + _receiverPanel.getValue() + "\n";
        dataToAppend += "LAN 1 : " + _lan1Panel.getValue() + "\n";
        dataToAppend += "LAN 2 : " + _lan2Panel.getValue() + "\n";
        // This entry reuses the row's display name as its label.
        dataToAppend += INTERNAL_FREQUENCY_REFERENCE + " : " + _internalFreqRefPanel.getValue() + "\n";

        dataToAppend += '\n';
        dataToAppend += "=================================================================================\n";
        dataToAppend += '\n';

        /* this method adds the text to the status box. */
        m_statusPanelScreen.appendString(dataToAppend);

        LOG.exit("writeInitialDataToFile");
    }

}// end BrHardwareStatusPanel
