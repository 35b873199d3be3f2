package css.device.platform.summit.screens.testandmeasurement;

import css.core.protocol.fsp.FspRealTimeDataObject;
import css.core.screens.tools.StatusBarListener;
import css.core.service.Convert;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.device.common.service.ScreenManager;
import css.core.util.CSSUtilities;
import css.core.util.CssLogger;
import css.core.util.GridBagAdder;
import css.core.util.Logger;
import css.core.util.TimeDialog;
import css.core.util.component.CssJTabbedPane;
import css.core.util.popup.ConfirmationPopup;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.Popup;
import css.core.util.timesuspender.Ticker;
import css.core.util.timesuspender.TickerFactory;
import css.core.util.timesuspender.TimeSuspendedJLabel;
import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.util.DeviceErrorCodes;
import css.device.common.util.TestClosable;
import css.device.common.util.TestClosingHandler;
import css.device.platform.common.screens.testandmeasurement.BrFanHoldoverPanel;
import css.device.platform.common.tables.BrCommonTranslationInfoRules;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pnm.ui.PnmDialog;
import pnm.ui.UIInternalFrame;
import pnm.util.EngineUtilities;
import pnm.util.path.PathConstants;

/**
 * Test and measurement screen.
 */
public class SummitTestMeasurement extends GenericScreen implements
        TimeDialog.PostAction, TestClosable {

    /**
     * The screen keeps no separate flags for pattern, RSSI or BER state. The labels of the
     * matching buttons are the state, and isPatternsRunning, isRssiTestRunning and
     * isBerTestRunning compare them with the start and stop label constants. logToFile likewise
     * picks start or stop from the log button label. Changing one of these label strings changes
     * what the helpers report.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Transmit pattern codes sent to the station.
     */
    private final int V_52_4_QAM = 0x07;

    private final int V_52_16_QAM = 0x08;
    private final int V_52_64_QAM = 0x09;
    private final int V_52_16_QAM_CALIBRATION = 0x0A;

    /**
     * BER pattern code for the HPD generic test pattern.
     */
    private final int HPD_GENERIC_TEST_PATTERN = 0x03;

    /**
     * These are the versions of the pattern test that can be chosen for showing
     * results on BER at test pattern level. I.E. running BER.
     */
    private final int BER_V_52_4_QAM = 0x01;
    private final int BER_V_52_16_QAM = 0x02;
    private final int BER_V_52_64_QAM = 0x03;

    /**
     * BER pattern type code when no pattern type is available.
     */
    private final int NOT_AVAILABLE = 0xFF;

    /**
     * Receiver test constants
     */
    private static final String RX_WINDOW_NAME = "Receiver Test";
    
    /* String used for indicating the rx progress.*/
    private static final String RX_PROGRESS_STRING = null;
    /* Operation info if it times out */
    private static final String RX_OPERATION_TIMEOUT = "Receiver Test time out occured.";

    /**
     * Seconds counted by the receiver test dialog.
     */
    private static final int RX_TEST_TIMEOUT = 20;
    
    /* Receiver test success code*/
    final int RX_TEST_SUCCESS = 0x01;
    /* No error present code */
    final int RX_NO_ERROR_PRESENT = 1;
    /* Receiver test failed code */
    final int RX_TEST_FAILED = 2;
    /* Device is in the inavlid mode*/
    final int RX_TEST_INV_MODE = 2;
    /* Rx test failure occured.*/
    final int RX_TEST_INV_FAIL = 3;
    /* Rx test was inhibited error code */
    final int RX_TEST_INV_INH = 4;
    /* Unknown error code*/
    final int RX_TEST_INV_UNK = 5;
    /**
     * Strings depending on the system's mode.
     */
    private final String SERVICE_MODE_MESSAGE = "Note: When service and"
            + " measurements are completed, return the station to Normal Mode.";
    private final String NORMAL_MODE_MESSAGE = "Note: The station must be "
            + "set to Service Mode to transmit Tx test patterns or perform Rx tests.";
    private final String c_serviceModeBtnLblStr = "Change to Service Mode";
    private final String c_normalModeBtnLblStr = "Change to Normal Mode";

    /**
     * Strings for Pattern transmission button
     */
    private final String c_startPatternTxLbl = "Start Pattern Transmission";
    private final String c_stopPatternTxLbl = "Stop Pattern Transmission";

    /**
     * Status bar messages for Pattern Transmission Tx
     */
    private final String PATTERN_TRANSMITTER_STATUS_MSG = "Choose one of the patterns from the given choices.";
    private final String START_PATTERN_TRANSMITTER_STATUS_MSG = "Click the button to start the pattern transmission.";
    private final String STOP_PATTERN_TRANSMITTER_STATUS_MSG = "Click the button to stop the pattern transmission.";
    private final String START_PATTERN_TRANSMITTER_TOOL_TIP = "Start the pattern transmission.";
    private final String STOP_PATTERN_TRANSMITTER_TOOL_TIP = "Stop the pattern transmission.";

    /**
     * Strings for BER measurement button
     */
    private final String c_startBerMeasurementBtnLbl = "Start BER Measurement";
    private final String c_stopBerMeasurementBtnLbl = "Stop BER Measurement";

    /**
     * Status bar messages for BER
     */
    private final String START_BER_TOOL_TIP = "Start BER Measurement.";
    private final String STOP_BER_TOOL_TIP = "Stop BER Measuremen.";
    private final String START_BER_STATUS_MSG = "Click the button to start BER reporting.";
    private final String STOP_BER_STATUS_MSG = "Click the button to stop BER reporting.";

    /**
     * Strings for RSSI button
     */
    private final String c_startRssiBtnLbl = "Start RSSI Measurement";
    private final String c_stopRssiBtnLbl = "Stop RSSI Measurement";

    /**
     * Status bar messages for RSSI
     */
    private final String START_RSSI_STATUS_MSG = "Click the button to start RSSI reporting.";
    private final String STOP_RSSI_STATUS_MSG = "Click the button to stop RSSI reporting.";
    private final String START_RSSI_TOOL_TIP = "Starts RSSI reporting.";
    private final String STOP_RSSI_TOOL_TIP = "Stop RSSI reporting.";

    /**
     * String for Rx Test 
     */
    final String c_startRxTestBtnLbl = "Start Receiver Test";
    final String c_startRxTestBtnStatus = "Click the button to start Receiver Test.";
    final String c_startRxTestBtnTooltip = "Starts Receiver Test";
    
    /**
     * Time Dialog for the progression of the tests
     */
    private boolean m_isRxTestRunning = false;
    /**
     * Null until the first receiver test starts, and replaced on each later start. The response
     * handlers check it for null before use.
     */
    private TimeDialog m_cTimeDialog = null;

    /**
     * Strings for Log file button
     */
    private final String c_startLogBtnLbl = "Start Log";
    private final String c_stopLogBtnLbl = "Stop Log";

    /**
     * Status bar messages for Log file
     */
    private final String START_LOG_STATUS_MSG = "Click the button to start the storing of event logs.";
    private final String STOP_LOG_STATUS_MSG = "Click the button to stop the storing of event logs.";
    private final String START_LOG_TOOL_TIP = "Starts the storing of event logs.";
    private final String STOP_LOG_TOOL_TIP = "Stops the storing of event logs.";

    /**
     * Status bar message for Sampling Period
     */
    private final String SAMPLING_PERIOD_STATUS_MSG = "Click and select length of time between report updates.";

    /**
     * String for updating the bit error rate, received frequency and received
     * signal
     */
    private static final String INVALID = "Invalid";

    /**
     * Constant for checking when the received frequency offset has the invalid
     * out of range code. 65535 is sent when this is returned.
     */
    private static final int RSSI_FREQUENCY_ERROR_NA = 65535;

    /**
     * Buttons that need to be classwide for setting status.
     */
    public JButton m_modeBtn;

    /**
     * Popup for alerting user to errors during receiving events also formating
     * strings.
     */
    private static final ErrorPopup m_errorPopup = new ErrorPopup();
    /**
     * Both popups are static, so every instance of the screen shares them.
     */
    private static final ConfirmationPopup m_cPopup = new ConfirmationPopup();;

    /**
     * Labels that need to be set to unknown or NA to be updated accordingly.
     */
    private JLabel m_bitErrorRateValueLbl;

    private JLabel m_receivedFreqErrorValueLbl;
    private JLabel m_receivedSignalValueLbl;
    private JLabel m_receivedSignalValueLbl2;
    private JLabel m_receivedSignalValueLbl3;
    private JLabel m_receivedFreqValueLbl;
    private JLabel m_transmitFreqValueLbl;
    private JLabel m_modeMessageLbl;

    /**
     * Pointer to screen IN SERVICE MODE=1, NORMAL MODE =0
     */
    private int m_currentMode = 0;
    /**
     * Log for writing out results to file.
     */
    private Logger m_log = null;

    /**
     * ComboBoxes that hold the selections for the tests being ran.
     */
    private JComboBox m_patternTypeCbBox;
    private JComboBox m_berPatternTypeCbBox;
    private JComboBox m_samplePeriodCbBox;

    /**
     * Various JButtons that do tasks for the test pattern GUI.
     */
    public JButton m_berMeasurementBtn;
    public JButton m_rssiMeasurementBtn;
    public JButton m_startRxTestBtn;
    public JButton m_patternTransmissionBtn;
    public JButton m_logBtn;

    /**
     * The labels that define most of the text of the GUI.
     */
    private JLabel c_bitErrorRateLbl;
    private JLabel c_patternTypeLbl;
    private JLabel c_berPatternTypeLbl;
    private JLabel c_samplingPeriodLbl;

    private JLabel c_receivedFreqErrorLbl;
    private JLabel c_receivedSignalLbl;
    private JLabel c_receivedSignalLbl1;
    private JLabel c_receivedSignalLbl2;
    private JLabel c_receivedSignalLbl3;
    private JLabel c_transmitFreqLbl;
    private JLabel c_receivedFreqLbl;

    /**
     * Panels for the bordered sub sections of the GUI.
     */
    private JPanel configPanel;
    private JPanel patternSettingsPanel;
    private JPanel berPanel;
    private JPanel resultsPanel;
    private JPanel saveLogPanel;
    /**
     * Transmit pattern choices.
     */

    private String[] c_patternTypeSelection =
            { "V.52, 4 QAM", "V.52, 16 QAM", "V.52, 64 QAM",
                    "V.52, 16 QAM Calibration Test" };

    /**
     * Sampling selection for Rssi and Ber testing. This are all the time
     * length.
     */
    private String[] c_samplingPeriodSelection = { "1", "10", "100" };

    /**
     * Strings for the BER rx pattern type.
     */
    private String[] c_berPatternTypeSelection = { "HPD generic test pattern",
            "V.52, 4 QAM", "V.52, 16 QAM", "V.52, 64 QAM", "Not Available" };

    /**
     * Format that the date will be displayed in.
     */
    private SimpleDateFormat m_formatter =
            new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss");

    /**
     * Tells the mode currently in. Normal mode is initially set to true.
     */
    boolean m_normalMode = true;

    /**
     * Tells if a change in mode request has been made.
     */
    boolean m_modeChange = false;

    /***************************************************************************
     * The logger for class and sub classes
     ****************************************************************************/
    private static final CssLogger LOG =
            CssLogger.getCssLogger(SummitTestMeasurement.class);

    /**
     * Sends status bar messages to the user
     */
    private StatusBarListener m_statusBarListener;

    /***************************************************************************
     * information for the implementation of the TestClosable interface
     ****************************************************************************/

    private TestClosingHandler m_oTestClosingHandler = new TestClosingHandler(
            "Test Pattern is Running. Do You wish To Continue?");

    /**
     * Tab that is used to display the Fan Holdover Panel
     */
    CssJTabbedPane m_testMeasurementTab;
    
    /**
     * The holdover panel panel
     */
    public BrFanHoldoverPanel m_fanHoldoverPanel;
    
    /**************************************************************************
     * SummitTestMeasurement constructor
     *************************************************************************/
    public SummitTestMeasurement() {
        LOG.enter("SummitTestMeasurement");

        // The log button and its listener are created here rather than in buildScreen. They exist
        // before buildScreen places the button and initialize labels it.
        ButtonActionEvent event = new ButtonActionEvent();

        m_logBtn = new JButton();
        m_logBtn.addActionListener(event);

        LOG.exit("SummitTestMeasurement");
    }

    @Override
    /*******************************************************************************
     * buildScreen constructs the screen
     * 
     * @param window the screen's container
     * @param statusBarListener sends status bar messages to the user
     * @param screenMaker the screen maker
     ******************************************************************************/
    public 
    void buildScreen(Object window, StatusBarListener statusBarListener, 
            GenericScreenMaker screenMaker) {
        MENU_ITEM_NAME = "Test And Measurement Screen";
        LOG.enter("buildScreen", new Object[] { window, statusBarListener, screenMaker });

        m_window = (UIInternalFrame) window;

        m_statusBarListener = statusBarListener;
        
        m_screenMaker = screenMaker;

        this.setLayout(new GridBagLayout());

        m_fanHoldoverPanel = new BrFanHoldoverPanel(this);
        
        m_fanHoldoverPanel.buildScreen(m_window, statusBarListener);
        
        JPanel panel = new JPanel();

        panel.setLayout(new GridBagLayout());

        m_testMeasurementTab = new CssJTabbedPane();

        m_testMeasurementTab.addTab("Test and Measurement", panel);

        m_testMeasurementTab.addTab("Fan Holdover", m_fanHoldoverPanel);

        // Add the tabs to the screen
        add(m_testMeasurementTab, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 5, 0), 0, 0));

        configPanel = new JPanel();
        configPanel.setLayout(new GridBagLayout());
        configPanel.setBorder(BorderFactory.createEtchedBorder());
        configPanel.setMaximumSize(new Dimension(550, 40));
        configPanel.setMinimumSize(new Dimension(550, 40));
        configPanel.setPreferredSize(new Dimension(550, 40));

        c_transmitFreqLbl = new JLabel("Transmit Frequency (MHz)");
        c_transmitFreqLbl.setMaximumSize(new Dimension(150, 17));
        c_transmitFreqLbl.setMinimumSize(new Dimension(150, 17));
        c_transmitFreqLbl.setPreferredSize(new Dimension(150, 17));

        m_transmitFreqValueLbl = new JLabel();
        m_transmitFreqValueLbl.setMaximumSize(new Dimension(100, 17));
        m_transmitFreqValueLbl.setMinimumSize(new Dimension(100, 17));
        m_transmitFreqValueLbl.setPreferredSize(new Dimension(100, 17));

        c_receivedFreqLbl = new JLabel("Receiver Frequency (MHz)");
        c_receivedFreqLbl.setMaximumSize(new Dimension(150, 17));
        c_receivedFreqLbl.setMinimumSize(new Dimension(150, 17));
        c_receivedFreqLbl.setPreferredSize(new Dimension(150, 17));

        m_receivedFreqValueLbl = new JLabel();
        m_receivedFreqValueLbl.setMaximumSize(new Dimension(100, 17));
        m_receivedFreqValueLbl.setMinimumSize(new Dimension(100, 17));
        m_receivedFreqValueLbl.setPreferredSize(new Dimension(100, 17));

        GridBagAdder.add(configPanel, m_receivedFreqValueLbl, 2,
            2,
            0.0,
            0.0,
            1,
            2,
            GridBagConstraints.WEST,
            0,
            0,
            90,
            1,
            30, 0);

        configPanel.add(m_transmitFreqValueLbl, new GridBagConstraints(2, 0, 1,
                1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 0, 0, 0), 0, 0));
        configPanel.add(m_receivedFreqValueLbl, new GridBagConstraints(2, 1, 1,
                1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 5, 0), 0, 0));
        configPanel.add(c_transmitFreqLbl, new GridBagConstraints(0, 0, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 0, 0, 50), 0, 0));
        configPanel.add(c_receivedFreqLbl, new GridBagConstraints(0, 1, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 5, 50), 0, 0));

        panel.add(configPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 5, 0), 0, 0));

        /**
         * Patterns settings
         */
        patternSettingsPanel = new JPanel();
        patternSettingsPanel.setBorder(BorderFactory.createEtchedBorder());
        patternSettingsPanel.setMaximumSize(new Dimension(550, 40));
        patternSettingsPanel.setMinimumSize(new Dimension(550, 40));
        patternSettingsPanel.setPreferredSize(new Dimension(550, 40));
        patternSettingsPanel.setLayout(new GridBagLayout());

        c_patternTypeLbl = new JLabel("Select Pattern to Transmit");
        c_patternTypeLbl.setPreferredSize(new Dimension(142, 17));
        c_patternTypeLbl.setMaximumSize(new Dimension(142, 17));
        c_patternTypeLbl.setMinimumSize(new Dimension(142, 17));

        m_patternTypeCbBox = new JComboBox(c_patternTypeSelection);
        m_patternTypeCbBox.setMaximumSize(new Dimension(165, 21));
        m_patternTypeCbBox.setMinimumSize(new Dimension(165, 21));
        m_patternTypeCbBox.setPreferredSize(new Dimension(165, 21));

        m_patternTransmissionBtn = new JButton();
        m_patternTransmissionBtn.setMaximumSize(new Dimension(184, 27));
        m_patternTransmissionBtn.setMinimumSize(new Dimension(184, 27));
        m_patternTransmissionBtn.setPreferredSize(new Dimension(184, 27));

        panel.add(patternSettingsPanel, new GridBagConstraints(0, 1, 1, 1,
                0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));

        patternSettingsPanel.add(m_patternTypeCbBox, new GridBagConstraints(1,
                0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        patternSettingsPanel.add(c_patternTypeLbl, new GridBagConstraints(0, 0,
                1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 5, 0, 15), 0, 0));
        patternSettingsPanel.add(m_patternTransmissionBtn, 
                new GridBagConstraints(2,
                        0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                        GridBagConstraints.NONE, new Insets(0, 10, 0, 5), 0, 0));
        /**
         * BER AND RSSI settings
         */
        berPanel = new JPanel();
        berPanel.setBorder(BorderFactory.createEtchedBorder());
        berPanel.setMaximumSize(new Dimension(550, 110));
        berPanel.setMinimumSize(new Dimension(550, 110));
        berPanel.setPreferredSize(new Dimension(550, 110));
        berPanel.setLayout(new GridBagLayout());

        c_berPatternTypeLbl = new JLabel("BER Rx Pattern Type");
        c_berPatternTypeLbl.setMaximumSize(new Dimension(142, 17));
        c_berPatternTypeLbl.setMinimumSize(new Dimension(142, 17));
        c_berPatternTypeLbl.setPreferredSize(new Dimension(142, 17));

        m_berPatternTypeCbBox = new JComboBox(c_berPatternTypeSelection);
        m_berPatternTypeCbBox.setMaximumSize(new Dimension(165, 21));
        m_berPatternTypeCbBox.setMinimumSize(new Dimension(165, 21));
        m_berPatternTypeCbBox.setPreferredSize(new Dimension(165, 21));

        c_samplingPeriodLbl = new JLabel("Sampling Period (sec)");

        m_samplePeriodCbBox = new JComboBox(c_samplingPeriodSelection);
        m_samplePeriodCbBox.setMaximumSize(new Dimension(80, 21));
        m_samplePeriodCbBox.setMinimumSize(new Dimension(80, 21));
        m_samplePeriodCbBox.setPreferredSize(new Dimension(80, 21));

        m_berMeasurementBtn = new JButton();
        m_berMeasurementBtn.setMaximumSize(new Dimension(184, 27));
        m_berMeasurementBtn.setMinimumSize(new Dimension(184, 27));
        m_berMeasurementBtn.setPreferredSize(new Dimension(184, 27));

        m_rssiMeasurementBtn = new JButton();
        m_rssiMeasurementBtn.setMaximumSize(new Dimension(184, 27));
        m_rssiMeasurementBtn.setMinimumSize(new Dimension(184, 27));
        m_rssiMeasurementBtn.setPreferredSize(new Dimension(184, 27));

        m_startRxTestBtn = new JButton();
        m_startRxTestBtn.setMaximumSize(new Dimension(184, 27));
        m_startRxTestBtn.setMinimumSize(new Dimension(184, 27));
        m_startRxTestBtn.setPreferredSize(new Dimension(184, 27));

        panel.add(berPanel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, 
                        GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(5, 0, 5, 0), 0, 0));

        berPanel.add(c_berPatternTypeLbl, new GridBagConstraints(0, 0, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 5, 0, 15), 0, 0));
        berPanel.add(m_berMeasurementBtn, new GridBagConstraints(2, 0, 1, 1,
                0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(0, 10, 0, 5), 0, 0));
        berPanel.add(m_berPatternTypeCbBox, new GridBagConstraints(1, 0, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        berPanel.add(c_samplingPeriodLbl, new GridBagConstraints(0, 1, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 15), 0, 0));
        berPanel.add(m_samplePeriodCbBox, new GridBagConstraints(1, 1, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 0, 0, 0), 0, 0));
        berPanel.add(m_rssiMeasurementBtn, new GridBagConstraints(2, 1, 1, 1,
                0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(5, 10, 0, 5), 0, 0));
        berPanel.add(m_startRxTestBtn, new GridBagConstraints(2, 2, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 10, 0, 5), 0, 0));
        /**
         * Results display sub section
         */
        resultsPanel = new JPanel();
        resultsPanel.setBorder(BorderFactory.createEtchedBorder());
        resultsPanel.setMaximumSize(new Dimension(550, 100));
        resultsPanel.setMinimumSize(new Dimension(550, 100));
        resultsPanel.setPreferredSize(new Dimension(550, 100));

        Ticker serviceTicker = TickerFactory.getServiceTicker();
        resultsPanel.setLayout(new GridBagLayout());

        c_bitErrorRateLbl = new JLabel("Bit Error Rate (%)");
        c_bitErrorRateLbl.setMaximumSize(new Dimension(220, 17));
        c_bitErrorRateLbl.setMinimumSize(new Dimension(220, 17));
        c_bitErrorRateLbl.setPreferredSize(new Dimension(220, 17));
        m_bitErrorRateValueLbl = new TimeSuspendedJLabel(serviceTicker);
        m_bitErrorRateValueLbl.setMaximumSize(new Dimension(55, 17));
        m_bitErrorRateValueLbl.setMinimumSize(new Dimension(55, 17));
        m_bitErrorRateValueLbl.setPreferredSize(new Dimension(55, 17));

        c_receivedFreqErrorLbl = new JLabel("Received Frequency Error (Hz)");
        c_receivedFreqErrorLbl.setMaximumSize(new Dimension(220, 17));
        c_receivedFreqErrorLbl.setMinimumSize(new Dimension(220, 17));
        c_receivedFreqErrorLbl.setPreferredSize(new Dimension(220, 17));
        m_receivedFreqErrorValueLbl = new TimeSuspendedJLabel(serviceTicker);
        m_receivedFreqErrorValueLbl.setMinimumSize(new Dimension(55, 17));
        m_receivedFreqErrorValueLbl.setPreferredSize(new Dimension(55, 17));

        c_receivedSignalLbl = new JLabel("Received Signal Strength (dBm)");
        c_receivedSignalLbl.setMaximumSize(new Dimension(220, 17));
        c_receivedSignalLbl.setMinimumSize(new Dimension(220, 17));
        c_receivedSignalLbl.setPreferredSize(new Dimension(220, 17));

        c_receivedSignalLbl1 = new JLabel("Branch 1");
        c_receivedSignalLbl.setMaximumSize(new Dimension(185, 17));
        c_receivedSignalLbl.setMinimumSize(new Dimension(185, 17));
        c_receivedSignalLbl.setPreferredSize(new Dimension(185, 17));
        c_receivedSignalLbl2 = new JLabel("Branch 2");
        c_receivedSignalLbl2.setMaximumSize(new Dimension(55, 17));
        c_receivedSignalLbl2.setMinimumSize(new Dimension(55, 17));
        c_receivedSignalLbl2.setPreferredSize(new Dimension(55, 17));

        c_receivedSignalLbl3 = new JLabel("Branch 3");
        c_receivedSignalLbl3.setMaximumSize(new Dimension(55, 17));
        c_receivedSignalLbl3.setMinimumSize(new Dimension(55, 17));
        c_receivedSignalLbl3.setPreferredSize(new Dimension(55, 17));

        m_receivedSignalValueLbl = new TimeSuspendedJLabel(serviceTicker);
        m_receivedSignalValueLbl.setMaximumSize(new Dimension(80, 17));
        m_receivedSignalValueLbl.setMinimumSize(new Dimension(80, 17));
        m_receivedSignalValueLbl.setPreferredSize(new Dimension(80, 17));

        m_receivedSignalValueLbl2 = new TimeSuspendedJLabel(serviceTicker);
        m_receivedSignalValueLbl2.setMaximumSize(new Dimension(80, 17));
        m_receivedSignalValueLbl2.setMinimumSize(new Dimension(80, 17));
        m_receivedSignalValueLbl2.setPreferredSize(new Dimension(80, 17));

        m_receivedSignalValueLbl3 = new TimeSuspendedJLabel(serviceTicker);
        m_receivedSignalValueLbl3.setMaximumSize(new Dimension(80, 17));
        m_receivedSignalValueLbl3.setMinimumSize(new Dimension(80, 17));
        m_receivedSignalValueLbl3.setPreferredSize(new Dimension(80, 17));

        panel.add(resultsPanel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, 
                        GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(5, 0, 0, 0), 0, 0));

        resultsPanel.add(m_bitErrorRateValueLbl, new GridBagConstraints(1, 0,
                1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 5, 0), 0, 0));
        resultsPanel.add(m_receivedFreqErrorValueLbl, new GridBagConstraints(1,
                1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
        resultsPanel.add(c_receivedSignalLbl1, new GridBagConstraints(1, 2, 1,
                1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 5, 0), 0, 0));
        resultsPanel.add(m_receivedSignalValueLbl, new GridBagConstraints(1, 3,
                1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        resultsPanel.add(c_receivedSignalLbl2, new GridBagConstraints(2, 2, 1,
                1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 5, 0), 0, 0));
        resultsPanel.add(c_receivedSignalLbl3, new GridBagConstraints(3, 2, 1,
                1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 5, 0), 0, 0));
        resultsPanel.add(m_receivedSignalValueLbl3, new GridBagConstraints(3, 3,
                1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        resultsPanel.add(m_receivedSignalValueLbl2, new GridBagConstraints(2, 3,
                1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        resultsPanel.add(c_bitErrorRateLbl, new GridBagConstraints(0, 0, 1, 1,
                0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 5, 47), 0, 0));
        resultsPanel.add(c_receivedFreqErrorLbl, new GridBagConstraints(0, 1, 1,
                1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 5, 47), 0, 0));
        resultsPanel.add(c_receivedSignalLbl, new GridBagConstraints(0, 2, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 5, 47), 0, 0));

        /**
         * Save log file and service mode sub section.
         */
        saveLogPanel = new JPanel();
        saveLogPanel.setLayout(new GridBagLayout());
        saveLogPanel.setMaximumSize(new Dimension(550, 115));
        saveLogPanel.setMinimumSize(new Dimension(550, 115));
        saveLogPanel.setPreferredSize(new Dimension(550, 115));

        m_modeMessageLbl = new JLabel(NORMAL_MODE_MESSAGE);
        m_modeBtn = new JButton(c_normalModeBtnLblStr);

        panel.add(saveLogPanel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 0), 0, 0));

        saveLogPanel.add(m_logBtn, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, 
                GridBagConstraints.NONE, new Insets(15, 0, 15, 0), 0, 0));
        saveLogPanel.add(m_modeMessageLbl, new GridBagConstraints(0, 1, 1, 1,
                0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        saveLogPanel.add(m_modeBtn, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(15, 0, 0, 0), 0, 0));

        statusBarListener.registerComponent(m_patternTypeCbBox,
                PATTERN_TRANSMITTER_STATUS_MSG);

        statusBarListener.registerComponent(m_patternTransmissionBtn,
                START_PATTERN_TRANSMITTER_STATUS_MSG);

        statusBarListener.registerComponent(m_berMeasurementBtn,
                START_BER_STATUS_MSG);

        statusBarListener.registerComponent(m_rssiMeasurementBtn,
                START_RSSI_STATUS_MSG);

        statusBarListener.registerComponent(m_samplePeriodCbBox,
                SAMPLING_PERIOD_STATUS_MSG);

        statusBarListener.registerComponent(m_logBtn,
                START_LOG_STATUS_MSG);

        statusBarListener.registerComponent(m_modeBtn,
                "Click this button to change the station's mode");

        statusBarListener.registerComponent(m_startRxTestBtn, 
                c_startRxTestBtnStatus);
        
        initialize();

        // Registered after initialize. Each time the Fan Holdover tab becomes selected, its
        // listener is notified again, not only the first time.
        m_testMeasurementTab.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent event) {
                LOG.enter("stateChanged");

                if (m_testMeasurementTab.getSelectedComponent() 
                    instanceof BrFanHoldoverPanel) {
   
                    startFanHoldoverInitRules();
                }

                LOG.exit("stateChanged");
            }
        });
        LOG.exit("buildScreen");
    }

    @Override
    /**************************************************************************
     * initialize method for this screen
     *************************************************************************/
    public void initialize() {
        LOG.enter("initialize");

        c_transmitFreqLbl.setToolTipText("Transmit frequency value.");
        c_receivedFreqLbl
                .setToolTipText("Frequency to which the receiver is tuned");
        c_patternTypeLbl.setToolTipText("Select a pattern to be transmitted");
        m_patternTransmissionBtn.setText(c_startPatternTxLbl);
        m_patternTransmissionBtn.setToolTipText(START_PATTERN_TRANSMITTER_TOOL_TIP);

        m_berPatternTypeCbBox.setEnabled(false);

        c_berPatternTypeLbl.setToolTipText("BER Rx Pattern types.");
        c_samplingPeriodLbl.setToolTipText("Length of time between report updates.");
        m_berMeasurementBtn.setText(c_startBerMeasurementBtnLbl);
        m_berMeasurementBtn.setToolTipText(START_BER_TOOL_TIP);
        m_rssiMeasurementBtn.setText(c_startRssiBtnLbl);
        m_rssiMeasurementBtn.setToolTipText(START_RSSI_TOOL_TIP);

        m_receivedFreqErrorValueLbl.setText("N/A");
        m_bitErrorRateValueLbl.setText("N/A");
        m_transmitFreqValueLbl.setText("N/A");
        m_receivedFreqValueLbl.setText("N/A");
        m_receivedSignalValueLbl.setText("N/A");
        m_receivedSignalValueLbl2.setText("N/A");
        m_receivedSignalValueLbl3.setText("N/A");
        c_bitErrorRateLbl.setToolTipText("Measured value of bit error rate");
        c_receivedSignalLbl
                .setToolTipText("Measured value of received signal strength level");
        c_receivedFreqErrorLbl
                .setToolTipText("Measured value of received frequency error");

        m_logBtn.setText(c_startLogBtnLbl);
        m_logBtn.setToolTipText(START_LOG_TOOL_TIP);

        m_modeBtn.setToolTipText("Switches the Station between Normal and Service Modes");

        m_startRxTestBtn.setText(c_startRxTestBtnLbl);
        m_startRxTestBtn.setToolTipText(c_startRxTestBtnTooltip);
        
        // initialize runs from buildScreen, so each build resets the closing handler and registers
        // it with ScreenManager again.
        m_oTestClosingHandler.reset();
        ScreenManager.registerPrecloseOperation(m_oTestClosingHandler);
        LOG.exit("initialize");
    }

    /**
     * Reports a pattern transmission error from real-time data. A null errorData shows the generic
     * message. The pattern controls are reset on every path.
     */
    public void showErrorForTestPattern(Integer errorData) {

        if(null == errorData) {

            popupError("Error occured during Start/Stop Pattern Transmission.");
            patternStopUpdate();
            return;
        }
        // Values 1 to 4 have their own messages. Values in the general error range are shown as
        // they are, and anything else gets the generic text.
        switch(errorData) {
        
        case 1:
            popupError(-327850);
            break;
        case 2:
            popupError(-327851);
            break;
        case 3:
            popupError(-327852);
            break;
        case 4:
            popupError(-327853);
            break;
        default:

            if(DeviceErrorCodes.isInGeneralErrorRange(errorData)) {

                LOG.error("realTimeUpdate - Error data: " + errorData);
                popupError(errorData.intValue());
            } else {

                popupError("Error occured during Start/Stop Pattern Transmission.");
            }
        }
        patternStopUpdate();
    }
    
    /**
     * Stops the receiver test dialog with a message that matches errorData. A null or unlisted
     * value uses the unknown-error message. The success value only logs, so the dialog keeps
     * counting.
     */
    public void showErrorForReceiverTest(Integer errorData) {

        if(null == errorData){
            
            LOG.debug("receiverTestErrorRealTimeResponse got response Rx Invalid Mode");
            m_cTimeDialog.stop(-630404, 0);
            return;
        }
        switch (errorData) {
        
        case RX_TEST_SUCCESS:
            LOG.debug("receiverTestErrorRealTimeResponse got response No Error Present");
            break;
        case RX_TEST_INV_MODE:
            LOG.debug("receiverTestErrorRealTimeResponse got response Rx Invalid Mode");
            m_cTimeDialog.stop(-630401, 0);
            break;
        case RX_TEST_INV_FAIL:
            LOG.debug("receiverTestErrorRealTimeResponse got response Rx Failure");
            m_cTimeDialog.stop(-630402, 0);
            break;
        case RX_TEST_INV_INH:
            LOG.debug("receiverTestErrorRealTimeResponse got response Rx Inhibited");
            m_cTimeDialog.stop(-630403, 0);
            break;
        case RX_TEST_INV_UNK:
            LOG.debug("receiverTestErrorRealTimeResponse got response Unknown Error");
            m_cTimeDialog.stop(-630404, 0);
            break;
        default:

            // A value in the general error range gets its own popup. The dialog is then also
            // stopped with the unknown-error message.
            if(DeviceErrorCodes.isInGeneralErrorRange(errorData)) {

                LOG.error("realTimeUpdate - Error data: " + errorData);
                popupError(errorData.intValue());
            }
            LOG.debug("receiverTestErrorRealTimeResponse got response Unknown Error");
            m_cTimeDialog.stop(-630404, 0);
            break;
        }
    }

    /***************************************************************************
     * For picking up real time data for the screen's functionality.
     * 
     * @param data the information being retrieved from real time data
     * @see css.core.service.RealTimeDataObject
     **************************************************************************/
    public void realTimeUpdate(Object data) {

        RealTimeDataObject dataObject = null;

        String name = null;

        byte[] payload = new byte[4];

        LOG.enter("realTimeUpdate", new Object[] { data });

        if(data != null) {

            dataObject = (RealTimeDataObject) data;
            try {

                if(dataObject.getError() != 0) {
                    
                    int error = dataObject.getError();
                    LOG.error("realTimeUpdate - error = " + error);

                    /**
                     * Start Patterns Transmission has data associated with the
                     * error object. Use it.
                     */
                    String errorString = null;
                    Integer errorData = null;

                    if(dataObject instanceof FspRealTimeDataObject) {

                        // errorData is filled only for FspRealTimeDataObject; for other data
                        // objects it stays null. Both showErrorForTestPattern and
                        // showErrorForReceiverTest treat null as a generic failure.
                        errorData = Convert.toInteger(
                                   ((FspRealTimeDataObject) dataObject).getData());
                    }                    
                    

                    switch (error) {
                        
                    // This error is expected while a mode change the user confirmed is pending;
                    // userRequest sets m_modeChange when the user confirms. Only when no change is
                    // pending is the error shown and the screen closed. The flag is cleared either
                    // way, so one error consumes it.
                    case -262160:

                        if(!m_modeChange) {

                            popupError(-262160);
                            close();
                        }
                        m_modeChange = false;
                        break;
                        
                    case 7:
                        showErrorForTestPattern(errorData);
                        break;
                    case 17:
                        showErrorForReceiverTest(errorData);
                        break;
                    default:
                        /*
                         * Error data in the general error range is shown to the
                         * user, any other code is only logged.
                         */

                        if(DeviceErrorCodes.isInGeneralErrorRange(errorData)) {

                            LOG.error("realTimeUpdate - Error data: " + errorData);
                            popupError(errorData.intValue());
                        } else {

                            LOG.error("realTimeUpdate - Unknown error code: " +
                                      dataObject.getError());
                        }
                        break;
                    }
                } else {

                    // Names are matched ignoring case, and names not listed are skipped. A
                    // NotFoundException from any item ends the loop, so later items in the same
                    // object are not applied.
                    for (int i = 0; i < dataObject.getSize(); i++) {

                        name = dataObject.getName(i);

                        if(name.equalsIgnoreCase("rssiBranchA")) {

                            updateRssiValue((byte[]) dataObject.getValue(name));
                        } else

                        if(name.equalsIgnoreCase("rssiBranchB")) {

                            updateRssiSecondValue((byte[]) dataObject
                                    .getValue(name));
                        } else

                        if(name.equalsIgnoreCase("rssiBranchC")) {

                            updateRssiThirdValue((byte[]) dataObject
                                    .getValue(name));
                        } else

                        if(name
                                .equalsIgnoreCase("frequencyOffset")) {
                            updateFrequecyOffset((byte[]) dataObject
                                    .getValue(name));
                        } else

                        if(name
                                .equalsIgnoreCase("initialBerMeasurement")) {
                            updateBerValue((byte[]) dataObject.getValue(name));
                        } else

                        if(name
                                .equalsIgnoreCase("hpdBerPatternType")) {
                            updateBerPatternType((byte[]) dataObject
                                    .getValue(name));
                        } else

                        if(name
                                .equalsIgnoreCase("ErrorMessage")) {
                            updateTestPattern((byte[]) dataObject
                                    .getValue(name));
                        }
                        /**
                         * Receiver test realtime responses.
                         */
                        else if(name.equalsIgnoreCase(
                                   "ReceiverTestRealTimeResponse")) {
                            receiverTestRealTimeResponse((byte[]) dataObject
                                   .getValue(name));
                        }
                        /**
                         * Error code regarding the termination or failure of the
                         * receiver test.
                         */
                        else if(name.equalsIgnoreCase(
                                   "ReceiverTestErrorRealTimeMessage")) {
                            receiverTestErrorRealTimeResponse((byte[]) dataObject
                                   .getValue(name));
                        }
                    }
                }
            } catch (NotFoundException e) {
                LOG.warn("realTimeUpdate: Object not found", e);
            }
        } else {

            LOG.warn("realTimeUpdate: The Real Time Data Object Was null ");
        }
        LOG.exit("realTimeUpdate");
    }

    /**
     * Returns the parameters needed to start a session.
     * 
     * @return an array containing the parameters in order that are needed to
     *         start a session.
     */
    public Object[] startSession() {

        // The order is fixed: two zero bytes, then the measurement translation rules.
        Object[] values = new Object[3];

        LOG.enter("startSession");

        values[0] = new Byte((byte) 0x00);
        values[1] = new Byte((byte) 0x00);
        values[2] = BrCommonTranslationInfoRules.BrCommonMeasurementRules;

        LOG.exit("startSession", values);

        return values;
    }

    /**
     * Once session has been started screen can appropriate changes based on
     * whether error is present.
     * 
     * 
     * @param errorCode the error code from the response method of the
     *            asynchronous call
     */
    public void handleStartSession(int errorCode) {
        LOG.enter("handleStartSession", new Object[] { Integer
                .toString(errorCode) });

        // Any nonzero code shows the popup and closes the screen.
        if(errorCode != 0) {

            m_errorPopup.display("unable_to_start_session");
            close();
        }
        LOG.exit("handleStartSession");
    }

    /**
     * Updates the mode on the GUI for the device.
     * 
     * @param errorCode the error code from the response method of the
     *            asynchronous call
     * @param data the real time response from service mode
     */
    public void updateMode(int errorCode, int data) {
        LOG.enter("updateMode", new Object[] { Integer.toString(errorCode),
                Integer.toString(data) });

        if(errorCode == 0) {

            // A mode value of 5 drives the service-mode update and 2 the normal-mode update. Any
            // other value, or a nonzero errorCode, shows an error and closes the screen.
            if(data == 5) {

                updateServiceMode(errorCode);
            } else

            if(data == 2) {

                updateNormalMode(errorCode);
            } else {
                /**
                 * If screen is unable to be in normal mode or service mode let
                 * the operator know and exit the screen.
                 */
                PnmDialog.error(m_window, "device_is_in_unknown_mode");
                closeScreen(true);
            }
        } else {
            /**
             * If the mode could not be read let the operator know and exit the
             * screen.
             */
            PnmDialog.error(m_window, "unable_to_get_mode");
            closeScreen(true);
        }
        LOG.exit("updateMode");
    }

    /**
     * Once session has been stopped, screen just logs the error if any.
     * 
     * @param errorCode the error code from the response method of the
     *            asynchronous call
     */
    public void handleStopSession(int errorCode) {
        LOG.enter("handleStopSession", new Object[] { Integer
                .toString(errorCode) });

        // Errors are only logged; the screen does not change.
        if(errorCode != 0) {

            LOG
                    .warn("Test and Measurement, handleStopSession: Received error: "
                            + errorCode);
        }
        LOG.exit("handleStopSession");
    }

    /***************************************************************************
     * Asks the user to confirm the mode change.
     * 
     * @return true if the user confirmed the mode change, otherwise false.
     **************************************************************************/
    public boolean userRequest() {
        
        LOG.enter("userRequest");
        // Returns true, and marks a mode change pending, only when the user confirms. The flag
        // stays set until a mode update or the mode error clears it.
        boolean doNotExit = false;
        m_cPopup.display(-327683);
        if(m_cPopup.getStatus()) {
            
            m_modeChange = true;
            doNotExit = true;
        }
        LOG.exit("userRequest",Boolean.toString(doNotExit));
        
        return doNotExit;
    }

    /**
     * Helper method for determining if the screen is up to date in terms of the
     * switching between modes.
     * 
     * @return a boolean representing if the screen is the normal mode
     */
    public boolean isScreenInNormalMode() {

        boolean isNormalMode = false;

        LOG.enter("isScreenInNormalMode");

        // Returns false while no mode change is pending, whatever the button shows. During a
        // pending change the button still names the mode to change to, so "Change to Service Mode"
        // means the screen shows normal mode.
        if(m_modeChange) {

            isNormalMode = m_modeBtn.getText().equalsIgnoreCase(
                    c_serviceModeBtnLblStr);
        }
        LOG.exit("isScreenInNormalMode", Boolean.toString(isNormalMode));

        return isNormalMode;
    }

    /**
     * Helper method for determining if the screen is up to date in terms of the
     * switching between modes.
     * 
     * @return a boolean representing if the screen is the service mode
     */
    public boolean isScreenInServiceMode() {

        boolean isServiceMode = false;

        LOG.enter("isScreenInServiceMode");

        // Returns false while no mode change is pending. During a pending change, "Change to
        // Normal Mode" on the button means the screen shows service mode.
        if(m_modeChange) {

            isServiceMode = m_modeBtn.getText().equalsIgnoreCase(
                    c_normalModeBtnLblStr);
        }
        LOG.exit("isScreenInServiceMode", Boolean.toString(isServiceMode));

        return isServiceMode;
    }

    /**
     * Subsequently if the mode is properly switched then the test buttons are
     * turned on for starting tests.
     * 
     * @param errorCode the error code from the response method of the
     *            asynchronous call
     */
    public void updateServiceMode(int errorCode) {
        LOG.enter("updateServiceMode", new Object[] { Integer
                .toString(errorCode) });

        if(errorCode == 0) {

            m_normalMode = false;
            m_modeBtn.setText(c_normalModeBtnLblStr);
            m_modeMessageLbl.setText(SERVICE_MODE_MESSAGE);
            updateGuiToServiceMode();

            // Suspending follows only a mode change the user confirmed. A mode report with no
            // change pending updates the screen without it.
            if(m_modeChange) {
                m_modeChange = false;
                ScreenManager.suspend(true);
            }
        } else {
            /**
             * Report appropriate response to user. If still in normal mode.
             */
            m_modeChange = false;

            if(errorCode == -393271) {

                m_errorPopup.display(-327840);
            } else {

                m_errorPopup.display(-327857);
            }
        }
        LOG.exit("updateServiceMode");
    }

    /**
     * Enables buttons necessary for applying tests.
     */
    private void updateGuiToServiceMode() {

        LOG.enter("updateGuiToServiceMode");

        m_window.unlockWindow();

        // The pattern controls follow the transmit button label. Re-entering service mode while a
        // pattern runs keeps the stop button and the BER button enabled.
        if(isPatternsRunning()) {

            patternStartedUpdate();
        } else {

            patternStopUpdate();
        }
        m_samplePeriodCbBox.setEnabled(true);
        m_bitErrorRateValueLbl.setEnabled(true);
        m_rssiMeasurementBtn.setEnabled(true);
        m_rssiMeasurementBtn.setText(c_startRssiBtnLbl);
        m_startRxTestBtn.setEnabled(true);
        // patternStartedUpdate and patternStopUpdate above run before this assignment, so they see
        // the previous m_currentMode.
        m_currentMode = 1;

        LOG.exit("updateGuiToServiceMode");
    }

    /**
     * Subsequently if the mode is properly switched then all test buttons and
     * the service mode selection is disabled.
     * 
     * @param errorCode the error code from the response method of the
     *            asynchronous call
     */
    public void updateNormalMode(int errorCode) {
        LOG.enter("updateNormalMode", new Object[] { Integer
                .toString(errorCode) });

        if(errorCode == 0) {

            m_normalMode = true;
            m_modeBtn.setText(c_serviceModeBtnLblStr);
            m_modeMessageLbl.setText(NORMAL_MODE_MESSAGE);
            updateGuiToNormalMode();

            if(m_modeChange) {

                m_modeChange = false;
                ScreenManager.suspend(true);
            }
        } else {
            /**
             * Report appropriate response to user. If still in normal mode.
             */
            m_modeChange = false;

            if(errorCode == -393271) {

                m_errorPopup.display(-327840);
            } else {

                m_errorPopup.display(-327857);
            }
        }
        LOG.exit("updateNormalMode");
    }

    /**
     * Disables the screen so that only the mode button can be pushed and alters
     * the screen label for change back to service mode.
     * 
     */
    private void updateGuiToNormalMode() {

        LOG.enter("updateGuiToNormalMode");

        m_window.unlockWindow();

        // In normal mode the pattern, BER and receiver test controls are disabled. RSSI and the
        // sampling period stay usable.
        m_patternTypeCbBox.setEnabled(false);
        m_patternTransmissionBtn.setEnabled(false);
        m_samplePeriodCbBox.setEnabled(true);
        m_bitErrorRateValueLbl.setEnabled(false);
        m_berMeasurementBtn.setEnabled(false);
        m_rssiMeasurementBtn.setEnabled(true);
        m_rssiMeasurementBtn.setText(c_startRssiBtnLbl);
        m_berMeasurementBtn.setText(c_startBerMeasurementBtnLbl);
        m_startRxTestBtn.setEnabled(false);
        // m_currentMode gates re-enabling of the pattern and receiver test controls in
        // patternStopUpdate, stopRssiUpdate and startPattern.
        m_currentMode = 0;

        LOG.exit("updateGuiToNormalMode");
    }

    /**
     * Once pattern information has been sent to the station it acknowledges
     * starting of test. This implementation of update GUI follows the same
     * logic as startPattern.
     * 
     * @param errorCode an error code when trying to start pattern transmission
     *            on the device
     * @param patternSelection the pattern which the station goes to when the
     *            start was successful
     */
    public void updatePatternSelection(int errorCode, int patternSelection) {

        LOG.enter("updatePatternSelection", new Object[] {
                Integer.toString(errorCode),  Integer.toString(patternSelection)});

        if(errorCode == 0) {
            /**
             * Update gui to notify user of disabled buttons and labels.
             */
            if(patternSelection == 0) {
                patternStopUpdate();
            }
            // Only codes 7 to 10 are known patterns. Codes 1 to 6 reach the default branch and
            // raise the unsupported-pattern popup. Codes of 11 or more, or negative codes, change
            // nothing on the screen.
            if(patternSelection > 0 && patternSelection < 11) {
                LOG.debug("Pattern Running Between 1 & 11");

                switch (patternSelection) {
                case V_52_4_QAM:
                    // Reverses the +7 mapping used when sending: code 7 selects index 0 and code
                    // 10 selects index 3.
                    m_patternTypeCbBox.setSelectedIndex(patternSelection - 7);
                    patternStartedUpdate();
                    break;
                case V_52_16_QAM:
                    m_patternTypeCbBox.setSelectedIndex(patternSelection - 7);
                    patternStartedUpdate();
                    break;
                case V_52_64_QAM:
                    m_patternTypeCbBox.setSelectedIndex(patternSelection - 7);
                    patternStartedUpdate();
                    break;
                case V_52_16_QAM_CALIBRATION:
                    m_patternTypeCbBox.setSelectedIndex(patternSelection - 7);
                    patternStartedUpdate();
                    break;
                default:

                    LOG.info(new Object[] {
                            "startPattern: Pattern test not supported",
                                Integer.valueOf(errorCode), 
                                Integer.valueOf(patternSelection) });

                    m_errorPopup
                            .display(-327845);
                }
            }
        }
        else {

            LOG.warn("Invalid pattern Number return from box");
        }
        LOG.exit("updatePatternSelection");
    }

    /**
     * Once pattern information has been sent to the station it acknowledges
     * starting of test.
     * 
     * @param errorCode an error code when trying to start pattern transmission
     *            on the device
     * @param patternSelection the pattern which the station goes to when the
     *            start was successful
     */
    public void startPattern(int errorCode, int patternSelection) {

        LOG.enter("startPattern", new Object[] { Integer.toString(errorCode),
                Integer.toString(patternSelection) });

        // The window is unlocked on every outcome before the result is handled.
        m_window.unlockWindow();

        if(errorCode == 0) {
            /**
             * Update gui to notify user of disabled buttons and labels.
             */
            if(patternSelection == 0 && m_currentMode == 1) {

                patternStopUpdate();
            }
            // Codes 7 to 10 select a pattern. Codes 1 to 6 raise the unsupported-pattern popup.
            // Codes of 11 or more, or negative codes, are ignored.
            if(patternSelection > 0 && patternSelection < 11) {
                LOG.debug("Pattern Running Between 1 & 11");

                switch (patternSelection) {
                case V_52_4_QAM:
                    // Same reverse mapping as in updatePatternSelection: code 7 selects index 0
                    // and code 10 selects index 3.
                    m_patternTypeCbBox.setSelectedIndex(patternSelection - 7);
                    patternStartedUpdate();
                    break;
                case V_52_16_QAM:
                    m_patternTypeCbBox.setSelectedIndex(patternSelection - 7);
                    patternStartedUpdate();
                    break;
                case V_52_64_QAM:
                    m_patternTypeCbBox.setSelectedIndex(patternSelection - 7);
                    patternStartedUpdate();
                    break;
                case V_52_16_QAM_CALIBRATION:
                    m_patternTypeCbBox.setSelectedIndex(patternSelection - 7);
                    patternStartedUpdate();
                    break;
                default:

                    LOG.info(new Object[] {
                            "startPattern: Pattern test not supported",
                                Integer.valueOf(errorCode), 
                                Integer.valueOf(patternSelection) });

                    m_errorPopup
                            .display(-327845);
                }
            }
        } else

        if(errorCode == -393271) {

            /**
             * Report appropriate response to user. If still in normal mode.
             */
            m_errorPopup.display(-327846);
        } else {

            m_errorPopup.display(-327847);
        }
        LOG.exit("startPattern");
    }

    /**
     * Once pattern information has been sent to the station it acknowledges
     * stopping of test pattern from a run. This message allows the user to
     * stop the current pattern transmission but specify no pattern begins to be
     * transmitted. Also used for real time response update.
     * 
     * @param errorCode an error code when trying to stop pattern transmission on
     *            the device.
     */
    public void stopRunningPattern(int errorCode) {

        LOG.enter("stopRunningPattern", new Object[] { Integer
                .toString(errorCode) });

        // The window is unlocked on every outcome before the result is handled.
        m_window.unlockWindow();

        if(errorCode == 0) {
            /**
             * Update gui to notify user of disabled buttons and labels.
             */
            patternStopUpdate();
        } else

        if(errorCode == -393271) {

            /**
             * Report appropriate response to user. If still in normal mode.
             */
            m_errorPopup.display(-327846);
        } else {

            m_errorPopup.display(-327849);
        }
        LOG.exit("stopRunningPattern");
    }

    /**
     * Disables selecting a pattern, displays a stop transmission button and
     * when starting rssi / ber give an appropriate tool tip.
     */
    private void patternStartedUpdate() {

        LOG.enter("patternStartedUpdate");

        m_patternTypeCbBox.setEnabled(false);
        m_patternTransmissionBtn.setText(c_stopPatternTxLbl);
        m_patternTransmissionBtn.setToolTipText(STOP_PATTERN_TRANSMITTER_TOOL_TIP);
        m_statusBarListener.updateComponent(m_patternTransmissionBtn,
                STOP_PATTERN_TRANSMITTER_STATUS_MSG);
        m_berMeasurementBtn.setEnabled(true);
        m_berMeasurementBtn.setText(c_startBerMeasurementBtnLbl);
        m_berMeasurementBtn.setToolTipText(START_BER_TOOL_TIP);
        m_statusBarListener.updateComponent(m_berMeasurementBtn,
                START_BER_STATUS_MSG);
        // The receiver test cannot be started while a pattern transmits. patternStopUpdate
        // re-enables it in service mode.
        m_startRxTestBtn.setEnabled(false);
        LOG.exit("patternStartedUpdate");
    }

    /**
     * Sets gui for not running any pattern test.
     */
    private void patternStopUpdate() {

        LOG.enter("patternStopUpdate");

        m_patternTransmissionBtn.setText(c_startPatternTxLbl);
        m_patternTransmissionBtn
                .setToolTipText(START_PATTERN_TRANSMITTER_TOOL_TIP);
        m_statusBarListener.updateComponent(m_patternTransmissionBtn,
                START_PATTERN_TRANSMITTER_STATUS_MSG);
        // BER is enabled only by patternStartedUpdate, so stopping the pattern always disables it.
        m_berMeasurementBtn.setEnabled(false);
        m_berMeasurementBtn.setText(c_startBerMeasurementBtnLbl);
        m_berMeasurementBtn.setToolTipText(START_BER_TOOL_TIP);

        // Outside service mode the pattern controls and the receiver test button stay disabled,
        // and the combo box keeps its selection.
        if(m_currentMode == 1) {

            m_patternTypeCbBox.setEnabled(true);
            m_patternTypeCbBox.setSelectedIndex(0);
            m_patternTransmissionBtn.setEnabled(true);
            m_startRxTestBtn.setEnabled(true);
        }
        LOG.exit("patternStopUpdate");
    }

    /**
     * This method respond to transmit frequency time slot response and updates
     * the frequency accordingly.
     * 
     * @param errorCode the error code from the response method of the
     *            asynchronous call
     * @param data the frequency return in Hertz
     */
    public void updateTxFreq(int errorCode, Integer[] data) {

        LOG.enter("updateTxFreq", new Object[] { Integer.toString(errorCode),
                data });

        if(errorCode == 0) {
            /**
             * A floating point exception may be undergone if the data cannot be
             * interpreted correctly.
             */
            try {
                // Converts Hz to MHz, so 450125000 shows 450.125. data must hold at least one
                // element.
                double value = (data[0].intValue() / 1000000.0);
                /**
                 * Shown in MHz.
                 */
                m_transmitFreqValueLbl.setText(String.valueOf(value));
            } catch (NumberFormatException e) {

                LOG.warn(
                        "Floating point conversion Exception in method updateTxFreq",
                        e);
                m_transmitFreqValueLbl.setText("Error!");
            }
        } else {

            LOG.warn("updateTxFreq: received Error = " + errorCode);
            m_transmitFreqValueLbl.setText("Error!");
        }
        // The cursor is reset on both the success path and the error path.
        m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        LOG.exit("updateTxFreq");
    }

    /**
     * This method respond to receive frequency time slot response and updates
     * the frequency accordingly.
     * 
     * @param errorCode the error code from the response method of the
     *            asynchronous call
     * @param data the frequency return in Hertz unit representation.
     */
    public void updateRxFreq(int errorCode, Integer[] data) {

        LOG.enter("updateRxFreq", new Object[] { Integer.toString(errorCode),
                data });

        if(errorCode == 0) {
            /**
             * A floating point exception may be undergone if the data cannot be
             * interpreted correctly.
             */
            try {
                // Converts Hz to MHz, so 450125000 shows 450.125. data must hold at least one
                // element.
                double value = (data[0].intValue() / 1000000.0);
                /**
                 * Shown in MHz.
                 */
                m_receivedFreqValueLbl.setText(String.valueOf(value));
            } catch (NumberFormatException e) {

                LOG.warn(
                        "Floating point conversion Exception in method updateRxFreq",
                        e);
                m_receivedFreqValueLbl.setText("Error!");
            }
        } else {

            LOG.warn("updateRxFreq: received Error = " + errorCode);
            m_receivedFreqValueLbl.setText("Error!");
        }
        LOG.exit("updateRxFreq");
    }

    /**
     * Helper method for abstraction and code clarity, if patterns are running.
     * 
     * @return boolean denoting pattern's status
     */
    public boolean isPatternsRunning() {

        boolean isPatternTxRunning = false;

        LOG.enter("isPatternsRunning");

        // Pattern state is read from this button's label, not from a flag. c_stopPatternTxLbl must
        // be shown only while a pattern transmits. The label is set by patternStartedUpdate,
        // patternStopUpdate and updateTestPattern.
        if(m_patternTransmissionBtn.getText().equals(c_stopPatternTxLbl)) {
            /*
             * The button offers to stop, so a pattern is being transmitted.
             */
            isPatternTxRunning = true;
        }
        LOG.exit("isPatternsRunning", Boolean.toString(isPatternTxRunning));

        return isPatternTxRunning;
    }

    /**
     * Returns the data needed to start the RSSI measurement. Only the Sampling
     * Period time data is needed.
     * 
     * @return Object[] the Sampling Period length in milliseconds wrapped
     *         inside an array.
     */
    public Object[] getNeededRssiMeasurementInfo() {
        /**
         * Only the Sampling period selection is needed.
         */
        Object[] data = new Object[] { null };

        LOG.enter("getNeededRssiMeasurementInfo");

        try {

            int samplingPeriod = Integer.parseInt((String) m_samplePeriodCbBox
                    .getSelectedItem());
            /**
             * Perform check for integer overflow before converting to
             * milliseconds.
             */
            if(samplingPeriod >= -2147483
                    && samplingPeriod <= 2147483) {
                samplingPeriod = (samplingPeriod *= 1000);
            }
            else {
                LOG.error("Error: Integer overflow");
            }
            // If parsing throws, this line is skipped and data[0] stays null.
            data[0] = new Integer(samplingPeriod);
        } catch (NumberFormatException e) {

            LOG.warn("Error converting number.", e);
        }
        LOG.exit("getNeededRssiMeasurementInfo", (Object[]) data);

        return data;
    }

    /**
     * Subsequently when asynchronous call returns GUI just enables relevant
     * buttons for the RSSI test starting.
     * 
     * @param errorCode an error code from the response method of the
     *            asynchronous call
     */
    public void startRssiUpdate(int errorCode) {

        LOG.enter("startRssiUpdate", new Object[] { Integer
                .toString(errorCode) });

        m_window.unlockWindow();

        // On success the sampling period, BER and receiver test controls are locked for the run,
        // and the BER value is reset to N/A. The log header records the frequency error shown when
        // the run starts.
        if(errorCode == 0) {

            m_rssiMeasurementBtn.setText(c_stopRssiBtnLbl);
            m_rssiMeasurementBtn.setToolTipText(STOP_RSSI_TOOL_TIP);
            m_statusBarListener.updateComponent(m_rssiMeasurementBtn,
                    STOP_RSSI_STATUS_MSG);
            m_samplePeriodCbBox.setEnabled(false);
            m_berMeasurementBtn.setEnabled(false);
            m_bitErrorRateValueLbl.setText("N/A");
            m_startRxTestBtn.setEnabled(false);
            
            writeToLogFile("\n------------ RSSI Test Started ------------\n");
            writeToLogFile("\n Sampling Period Selection  :"
                    + m_samplePeriodCbBox.getSelectedItem());
            writeToLogFile("\n Receiver Frequency Error (Hz)   :"
                    + m_receivedFreqErrorValueLbl.getText());
            writeToLogFile("\n ---------- RSSI Real Time Data -----------\n");

        } else

        if(errorCode == -393271) {

            // -393271 is shown with that same code here. The mode and pattern handlers show other
            // messages for it.
            m_errorPopup.display(-393271);
        } else {

            m_errorPopup.display(-327841);
        }
        LOG.exit("startRssiUpdate");
    }

    /**
     * Subsequently when asynchronous call returns GUI just enables relevant
     * buttons for the RSSI test termination.
     * 
     * @param errorCode an error code from the response method of the
     *            asynchronous call
     */
    public void stopRssiUpdate(int errorCode) {

        LOG.enter("stopRssiUpdate", new Object[] { Integer
                .toString(errorCode) });

        m_window.unlockWindow();

        if(errorCode == 0) {

            m_rssiMeasurementBtn.setText(c_startRssiBtnLbl);
            m_rssiMeasurementBtn.setToolTipText(START_RSSI_TOOL_TIP);
            m_statusBarListener.updateComponent(m_rssiMeasurementBtn,
                    START_RSSI_STATUS_MSG);
            m_samplePeriodCbBox.setEnabled(true);

            // Outside service mode nothing else is re-enabled. In service mode BER returns if a
            // pattern still runs; otherwise the receiver test button returns.
            if(m_currentMode == 1) {

                if(isPatternsRunning())

                    m_berMeasurementBtn.setEnabled(true);
                else
                    m_startRxTestBtn.setEnabled(true);
            }
            writeToLogFile("\n ------------  RSSI Test Stopped -------------\n");
        } else

        if(errorCode == -393271) {

            m_errorPopup.display(-393271);
        } else {

            m_errorPopup.display(-327842);
        }
        LOG.exit("stopRssiUpdate");
    }

    /**
     * Helper method for readability, if the rssi test is running.
     * 
     * @return boolean true if the rssi test is running
     */
    public boolean isRssiTestRunning() {

        boolean isRssiReportingRunning = false;

        LOG.enter("isRssiTestRunning");

        /**
         * Check the button label, if it is "stop report" then the rssi test is
         * running.
         */
        if(m_rssiMeasurementBtn.getText().equals(c_stopRssiBtnLbl)) {

            isRssiReportingRunning = true;
        }
        LOG.exit("isRssiTestRunning", Boolean.toString(isRssiReportingRunning));

        return isRssiReportingRunning;
    }

    /**
     * Helper method for readability, if the ber test is running.
     * 
     * @return boolean true if the ber test is running
     */
    public boolean isBerTestRunning() {

        boolean isBerRunning = false;

        LOG.enter("isBerTestRunning");

        /**
         * Check the button label, if it is stop report then obviously the ber
         * test is running.
         */
        if(m_berMeasurementBtn.getText().equals(c_stopBerMeasurementBtnLbl)) {

            isBerRunning = true;
        }
        LOG.exit("isBerTestRunning", Boolean.toString(isBerRunning));

        return isBerRunning;
    }

    /**
     * Returns the data needed to start the BER measurement.
     * 
     * @return Object[] the BER pattern type from the combo box wrapped inside
     *         an array and sampling period inside the array.
     */
    public Object[] getNeededBerMeasurementInfo() {
        /**
         * Array with BER pattern type at 0 and Sampling Period type at 1.
         */
        Object[] data = new Object[] { null, null };

        LOG.enter("getNeededBerMeasurementInfo");
        /**
         * Lock the window while the BER measurement starts.
         */
        m_window.lockWindow();

        try {

            int samplingPeriod = Integer.parseInt((String) m_samplePeriodCbBox
                    .getSelectedItem());
            /**
             * Perform check for integer overflow before converting to
             * milliseconds.
             */
            if(samplingPeriod >= -2147483
                    && samplingPeriod <= 2147483) {
                samplingPeriod = (samplingPeriod *= 1000);
            }
            else {
                LOG.error("Error: Integer overflow");
            }
            // Both entries are filled only when the sampling period parses. Otherwise both stay
            // null.
            data[0] = getSelectedPatternType();
            data[1] = new Integer(samplingPeriod);

        } catch (NumberFormatException e) {

            LOG.warn("Error converting number.", e);
        }
        LOG.exit("getNeededBerMeasurementInfo", (Object[]) data);

        return data;
    }

    /**
     * Subsequently when asynchronous call returns GUI just enables relevant
     * buttons for the BER test starting.
     * 
     * @param errorCode an error code from the response method of the
     *            asynchronous call
     */
    public void startBerUpdate(int errorCode) {

        LOG.enter("startBerUpdate", new Object[] { Integer
                .toString(errorCode) });

        m_window.unlockWindow();

        if(errorCode == 0) {

            m_berMeasurementBtn.setText(c_stopBerMeasurementBtnLbl);
            m_berMeasurementBtn.setToolTipText(STOP_BER_TOOL_TIP);
            m_statusBarListener.updateComponent(m_berMeasurementBtn,
                    STOP_BER_STATUS_MSG);
            // While BER runs, RSSI, pattern transmission and the receiver test cannot be operated.
            m_samplePeriodCbBox.setEnabled(false);
            m_rssiMeasurementBtn.setEnabled(false);
            m_patternTransmissionBtn.setEnabled(false);
            m_startRxTestBtn.setEnabled(false);
            
            writeToLogFile("\n ------------- BER Test Started ---------------\n");
            writeToLogFile("\n Sampling Period Selection  :"
                    + m_samplePeriodCbBox.getSelectedItem());
            writeToLogFile("\n Receiver Frequency Error (Hz)   :"
                    + m_receivedFreqErrorValueLbl.getText());

        } else

        if(errorCode == -393271) {

            m_errorPopup.display(-393271);
        } else {

            m_errorPopup.display(-327843);
        }
        LOG.exit("startBerUpdate");
    }

    /**
     * Private method that gets the select pattern type from the combo box
     * selection to be then used in a method returning an array of relevant data
     * to ber test.
     * 
     * @return an Integer object whose value is what data needs to be sent with
     *         the ber.
     */
    private Integer getSelectedPatternType() {

        // Starts as the 4 QAM code. That value is kept for any selection other than the first four
        // entries.
        int patternSelection = BER_V_52_4_QAM;
        Object[] data = null;
        Object type = null;

        LOG.enter("getSelectedPatternType");
        /**
         * Selected string value from the combo box, the pattern type.
         */
        String dataString = m_berPatternTypeCbBox.getSelectedItem().toString();

        if(dataString.equals(c_berPatternTypeSelection[0])) {

            // HPD_GENERIC_TEST_PATTERN and BER_V_52_64_QAM share the value 3, so the first and
            // fourth entries send the same code.
            patternSelection = HPD_GENERIC_TEST_PATTERN;
        } else

        if(dataString.equals(c_berPatternTypeSelection[1])) {

            patternSelection = BER_V_52_4_QAM;
        } else

        if(dataString.equals(c_berPatternTypeSelection[2])) {

            patternSelection = BER_V_52_16_QAM;
        } else

        if(dataString.equals(c_berPatternTypeSelection[3])) {

            patternSelection = BER_V_52_64_QAM;
        } else

        if(dataString.equals("V.52, Calibration Test Pattern")) {

            patternSelection = NOT_AVAILABLE;
        }
        LOG.exit("getSelectedPatternType", Integer.toString(patternSelection));

        return new Integer(patternSelection);
    }

    /***************************************************************************
     * Locks the window and returns the transmit pattern code for the
     * selection of the combo box.
     * 
     * @return an array of objects to be used for sending off the selected
     *         pattern through asynchronous call.
     **************************************************************************/
    public Object[] getTransmitPatternSelection() {

        Object[] data = new Object[] { null };

        LOG.enter("getTransmitPatternSelection");
        /**
         * Block screen to only pattern types will work.
         */
        m_window.lockWindow();

        int patternSelection = m_patternTypeCbBox.getSelectedIndex();
        /**
         * The first combo box entry maps to pattern code 7.
         */
        data[0] = new Integer(patternSelection + 7);
        LOG.exit("getTransmitPatternSelection", data);

        return data;
    }

    /**
     * Subsequently when asynchronous call returns GUI just enables relevant
     * buttons for the BER test ending.
     * 
     * @param errorCode an error code from the response method of the
     *            asynchronous call
     */
    public void stopBerUpdate(int errorCode) {

        LOG
                .enter("stopBerUpdate", new Object[] { Integer
                        .toString(errorCode) });

        m_window.unlockWindow();

        if(errorCode == 0) {

            m_berMeasurementBtn.setText(c_startBerMeasurementBtnLbl);
            m_berMeasurementBtn.setToolTipText(START_BER_TOOL_TIP);
            m_statusBarListener.updateComponent(m_berMeasurementBtn,
                    START_BER_STATUS_MSG);
            m_samplePeriodCbBox.setEnabled(true);
            m_rssiMeasurementBtn.setEnabled(true);
            m_patternTransmissionBtn.setEnabled(true);

            // The receiver test returns only when no pattern is running. The BER pattern combo box
            // then goes back to its first entry.
            if(!isPatternsRunning())
                m_startRxTestBtn.setEnabled(true);

            m_berPatternTypeCbBox.setSelectedIndex(0);
            writeToLogFile("\n -------------  BER Test Stopped ------------\n");
        } else

        if(errorCode == -393271) {

            m_errorPopup.display(-393271);
        } else {

            m_errorPopup.display(-327844);
        }
        LOG.exit("stopBerUpdate");
    }

    /**
     * Private method depending on real time update to update the ber value on
     * the GUI.
     * 
     * @param data the data associated with the ber
     */
    private void updateBerValue(byte[] data) {

        /**
         * The received value is scaled by 1000.
         */
        int value = Convert.toInteger(data);

        LOG.enter("updateBerValue", new Object[] { data });

        // The raw value is scaled by 1000, so raw 1234 shows 1.234 percent.
        m_bitErrorRateValueLbl.setText(String.valueOf(value / 1000.0f));

        Date now = new Date();
        String timeStamp = m_formatter.format(now);
        writeToLogFile("\n" + timeStamp + " " + c_bitErrorRateLbl.getText()
                + ":\t" + m_bitErrorRateValueLbl.getText());

        LOG.exit("updateBerValue");
    }

    /**
     * Private method depending on real time update to update the receive
     * frequency offset on the GUI.
     * 
     * @param data the data associated with the frequency offset
     */
    private void updateFrequecyOffset(byte[] data) {
        /**
         * The received value is offset by 6000 Hz.
         */
        int value = Convert.toInteger(data);

        LOG.enter("updateFrequecyOffset", new Object[] { data });

        // Raw values carry a 6000 Hz offset: raw 6250 shows 250 Hz and raw 5900 shows -100 Hz. The
        // invalid check adds the offset back, so it compares the raw value with 65535; that raw
        // value shows INVALID instead of 59535.
        value -= 6000;
        m_receivedFreqErrorValueLbl
                .setText((RSSI_FREQUENCY_ERROR_NA == value + 6000) ? INVALID
                        : String.valueOf(value));

        Date now = new Date();
        String timeStamp = m_formatter.format(now);
        writeToLogFile("\n" + timeStamp + " "
                + c_receivedFreqErrorLbl.getText() + ":\t"
                + m_receivedFreqErrorValueLbl.getText());

        LOG.exit("updateFrequecyOffset");
    }

    /**
     * Private method depending on real time update to update the received
     * signal strength of branch 1.
     * 
     * @param data the data associated with the signal strength
     */
    private void updateRssiValue(byte[] data) {

        int value = Convert.toInteger(data);

        LOG.enter("updateRssiValue", new Object[] { data });

        // The raw value is divided by -100, so raw 8550 shows -85.5 dBm. A raw 65535 shows INVALID
        // instead of a number.
        m_receivedSignalValueLbl
                .setText((RSSI_FREQUENCY_ERROR_NA == value) ? INVALID
                        : String.valueOf(value / -100.0f));

        Date now = new Date();
        String timeStamp = m_formatter.format(now);
        writeToLogFile("\n" + timeStamp + " " + c_receivedSignalLbl.getText()
                + " " + c_receivedSignalLbl1.getText() + ":\t"
                        + m_receivedSignalValueLbl.getText());

        LOG.exit("updateRssiValue");
    }

    /**
     * Second private method depending on real time update to update the
     * received signal strength of branch 2.
     * 
     * @param data the data associated with the signal strength
     */
    private void updateRssiSecondValue(byte[] data) {

        int value = Convert.toInteger(data);

        LOG.enter("updateRssiSecondValue", new Object[] { data });

        // Same scaling as branch 1: raw 8550 shows -85.5 dBm and raw 65535 shows INVALID.
        m_receivedSignalValueLbl2
                .setText((RSSI_FREQUENCY_ERROR_NA == value) ? INVALID
                        : String.valueOf(value / -100.0f));

        Date now = new Date();
        String timeStamp = m_formatter.format(now);
        writeToLogFile("\n" + timeStamp + " " + c_receivedSignalLbl.getText()
                + " " + c_receivedSignalLbl2.getText() + ":\t"
                        + m_receivedSignalValueLbl2.getText());

        LOG.exit("updateRssiSecondValue");
    }

    /**
     * Third private method depending on real time update to update the
     * received signal strength of branch 3.
     * 
     * @param data the data associated with the signal strength
     */
    private void updateRssiThirdValue(byte[] data) {

        int value = Convert.toInteger(data);
        LOG.enter("updateRssiThirdValue", new Object[] { data });

        // Same scaling as branch 1: raw 8550 shows -85.5 dBm and raw 65535 shows INVALID.
        m_receivedSignalValueLbl3
                .setText((RSSI_FREQUENCY_ERROR_NA == value) ? INVALID
                        : String.valueOf(value / -100.0f));

        Date now = new Date();
        String timeStamp = m_formatter.format(now);
        writeToLogFile("\n" + timeStamp + " " + c_receivedSignalLbl.getText()
                + "  " + c_receivedSignalLbl3.getText() + " :\t"
                        + m_receivedSignalValueLbl3.getText());

        LOG.exit("updateRssiThirdValue");
    }

    /**
     * Private method depending on real time update to report a test pattern
     * error and reset the pattern transmission controls.
     * 
     * @param data the data associated with the test pattern error
     */
    private void updateTestPattern(byte[] data) {

        int value = Convert.toInteger(data);

        LOG.enter("updateTestPattern", new Object[] { data });

        switch (value) {

        case 1:
            m_errorPopup.display(-327850);
            break;
        case 2:
            m_errorPopup.display(-327851);
            break;
        case 3:
            m_errorPopup.display(-327852);
            break;
        case 4:
            m_errorPopup.display(-327853);
            break;
        default:
            break;
        }
        // Only the label and the combo box are reset; the tool tip, status bar text and BER button
        // keep their previous state. Because isPatternsRunning reads this label, the screen
        // reports no pattern running from here on. The combo box is enabled whatever m_currentMode
        // is.
        m_patternTransmissionBtn.setText(c_startPatternTxLbl);
        m_patternTypeCbBox.setEnabled(true);

        LOG.exit("updateTestPattern");
    }

    /**
     * Private method depending on real time update to update the ber pattern
     * type on the GUI.
     * 
     * @param data the data associated with the ber
     */
    private void updateBerPatternType(byte[] data) {

        int value = Convert.toInteger(data);

        LOG.enter("updateBerPatternType", new Object[] { data });

        // Codes 1, 2, 3 and 0xFF select entries 1 to 4. Entry 0 is never selected from here, so a
        // received 3 shows the 64 QAM entry. Other codes leave the combo box and the log
        // unchanged.
        switch (value) {
        case BER_V_52_4_QAM:
            m_berPatternTypeCbBox.setSelectedIndex(1);
            writeToLogFile("\n BER Pattern Type              :V.52, 4 QAM");
            break;
        case BER_V_52_16_QAM:
            m_berPatternTypeCbBox.setSelectedIndex(2);
            writeToLogFile("\n BER Pattern Type              : V.52, 16 QAM");
            break;
        case BER_V_52_64_QAM:
            m_berPatternTypeCbBox.setSelectedIndex(3);
            writeToLogFile("\n BER Pattern Type              :V.52, 64 QAM");
            break;
        case NOT_AVAILABLE:
            m_berPatternTypeCbBox.setSelectedIndex(4);
            writeToLogFile("\n BER Pattern Type              :Not Available");
            break;
        default:
            break;
        }
        LOG.exit("updateBerPatternType");
    }

    /**
     * Only logs the call.
     * 
     * @param error the error that went unchecked.
     */
    public void doNothing(int error) {

        // Logs entry and exit only, whatever the error value.
        LOG.enter("doNothing", new Object[] { Integer.toString(error) });
        LOG.exit("doNothing");
    }

    /**
     * Helper method for writing ber data appropriately to the log file and for
     * proper readability.
     */
    private void writeBerParams() {

         LOG.enter("writeBerParams");
    
         writeToLogFile("\n----------  BER Test Started -----------\n");
    
         // Every value getSelectedPatternType can return matches one of these branches, so the
         // pattern line is always written. Each comparison calls that method again.
         if(getSelectedPatternType().intValue() == HPD_GENERIC_TEST_PATTERN) {
    
             writeToLogFile("\n BER Rx Pattern Type:"
                     + m_berPatternTypeCbBox.getSelectedItem());
         } else
    
         if(getSelectedPatternType().intValue() == BER_V_52_4_QAM) {
    
             writeToLogFile("\n BER Rx Pattern Type:"
                     + m_berPatternTypeCbBox.getSelectedItem());
         } else
    
         if(getSelectedPatternType().intValue() == BER_V_52_16_QAM) {
    
             writeToLogFile("\n BER Rx Pattern Type:"
                     + m_berPatternTypeCbBox.getSelectedItem());
         } else
    
         if(getSelectedPatternType().intValue() == BER_V_52_64_QAM) {
    
             writeToLogFile("\n BER Rx Pattern Type:"
                     + m_berPatternTypeCbBox.getSelectedItem());
         } else
    
         if(getSelectedPatternType().intValue() == NOT_AVAILABLE) {
    
             writeToLogFile("\n BER Rx Pattern Type:"
                     + m_berPatternTypeCbBox.getSelectedItem());
         }
    
         writeToLogFile("\n Sampling Period Selection:"
                 + m_samplePeriodCbBox.getSelectedItem());
    
         writeToLogFile("\n\n-------------  BER Data ----------------\n");
    
         LOG.exit("writeBerParams");
    }

    /**
     * Helper method for writing rssi data appropriately to the log file and for
     * proper readability.
     */
    private void writeRssiParams() {
        LOG.enter("writeRssiParams");

        writeToLogFile("\n----------  RSSI Test Started -----------\n");
        writeToLogFile("\n Sampling Period Selection:"
                + m_samplePeriodCbBox.getSelectedItem());
        writeToLogFile("\n-------------  RSSI Data ----------------\n");

        LOG.exit("writeRssiParams");
    }

    /**
     * Inner class to handle the action of pressing the buttons for logging.
     */
    class ButtonActionEvent implements ActionListener {

        public void actionPerformed(ActionEvent event) {

            // Only the log button uses this listener; other sources are ignored.
            if(event.getSource() == m_logBtn) {

                logToFile();
            }
        }
    };

    /**
     * Private method for logging information to a log file which gets opened
     */
    private void logToFile() {

        File file = null;
        JFileChooser fileChooser = null;

        LOG.enter("logToFile");
        /**
         * Make sure if the button is to start logging and selects the
         * appropriate file picker option and then initializes the log file,
         * otherwise the button represents stopping the functionality and the
         * log file is closed.
         */
        if(c_startLogBtnLbl.equals(m_logBtn.getText())) {

            // The chooser opens in the CSS logs directory. Cancelling, or choosing a file
            // isValidLogFile rejects, leaves the button on Start.
            fileChooser = new JFileChooser(PathConstants.CSS_LOGS_CHAIN.toString());

            /**
             * Check if the user properly chose a result in the popup.
             */
            int result = fileChooser.showSaveDialog(m_window);

            /**
             * User properly chose a file. Check if it is valid before using it.
             */
            if(result == JFileChooser.APPROVE_OPTION) {
                /**
                 * Pick file only from the selected file.
                 */
                file = fileChooser.getSelectedFile();
                /**
                 * The file is a valid file type provide by the engine. Try to
                 * open the log.
                 */
                if(CSSUtilities.isValidLogFile(file, m_errorPopup)) {

                    try {
                        /**
                         * The log was initialized now it must be written to
                         * with relevant data.
                         */
                        m_log = new Logger(file);

                        Date now = new Date();
                        String timeStamp = m_formatter.format(now);

                        // The header is written and flushed before the button flips. If this
                        // throws, the button stays on Start.
                        m_log.write("START LOG TIME : " + timeStamp + "\n");
                        m_log.flush();

                        m_logBtn.setText(c_stopLogBtnLbl);
                        m_logBtn.setToolTipText(STOP_LOG_TOOL_TIP);
                        m_statusBarListener.updateComponent(m_logBtn,
                                STOP_LOG_STATUS_MSG);

                        // Writes the parameters of a BER or RSSI run already in progress, so a log
                        // started mid-run still gets its header. BER is checked first.
                        startWriteToFile();

                    } catch (IOException e) {

                        LOG.warn("Unable to write to log file.", e);
                        m_errorPopup.display(-327859);

                    } catch (Exception e) {
                        LOG.warn("Unable to create log file.", e);
                        m_errorPopup.display(-327860);
                    }
                }
            }
        }
        /**
         * The pressed button indicates an end to the logging.
         */
        else {

            try {
                closeLogFile();
            } catch (Exception e) {
                LOG.warn("Unable to close log file.", e);
            }
        }
        LOG.exit("logToFile");
    }

    /**
     * Private helper method for use of methods that write most of the log
     * opening message.
     */
    private void startWriteToFile() {

        LOG.enter("startWriteToFile");

        writeToLogFile("BIT ERROR RATE AND RECEIVED SIGNAL STRENGTH LOG\n");
        writeToLogFile("-----------------------------------------------------\n");

        if(isBerTestRunning()) {
            writeBerParams();
        } else

        if(isRssiTestRunning()) {
            writeRssiParams();
        }

        LOG.exit("startWriteToFile");
    }

    /**
     * Private helper method that writes a line to the log file if logging is
     * enabled.
     */
    private void writeToLogFile(String line) {
        LOG.enter("writeToLogFile", new Object[] { line });

        // Writes are skipped when no log is open or the log is disabled, so the update methods can
        // call this on every value.
        if(m_log != null && m_log.isLogEnabled()) {

            try {

                m_log.write(line);
            } catch (IOException e) {

                LOG.warn("Could not write to file.", e);
                m_errorPopup.display(-327859);

                // Resetting the label makes the next click start a new log instead of closing this
                // one.
                m_logBtn.setText(c_startLogBtnLbl);
                m_logBtn.setToolTipText(START_LOG_TOOL_TIP);
                m_statusBarListener.updateComponent(m_logBtn,
                        START_LOG_STATUS_MSG);
            }
        }
        LOG.exit("writeToLogFile");
    }

    /***************************************************************************
     * Helper method for file logging determine if the stop button has already
     * been hit and log closed.
     * 
     * @return boolean returns true if logging is not on. Otherwise return false.
     **************************************************************************/
    public boolean isLogFileClosed() {
        boolean isClosed = true;

        LOG.enter("isLogFileClosed");

        /**
         * Tests logging state according to the log file being open.
         */
        if(m_log != null) {

            isClosed = !m_log.isLogEnabled();
        }
        LOG.exit("isLogFileClosed", Boolean.toString(isClosed));

        return isClosed;
    }

    /**
     * Method in order to provide a consistent use of the log file
     */
    public void closeLogFile() {

        LOG.enter("closeLogFile");
        /**
         * If the log file exists and is not already closed then we may close
         * it.
         */
        if(m_log != null && m_log.isLogEnabled()) {

            try {
                /**
                 * Try to write to the file of the date closed.
                 */
                Date now = new Date();
                String timeStamp = m_formatter.format(now);

                m_log.write("\n=======================================================\n");
                m_log.write("STOP LOG TIME :  " + timeStamp + "\n");
                m_log.close();

            } catch (IOException e) {

                m_errorPopup.display(-327859);
                LOG.warn("Could not close file.", e);
            }
            // The button returns to Start even if writing the footer or closing failed.
            m_logBtn.setText(c_startLogBtnLbl);
            m_logBtn.setToolTipText(START_LOG_TOOL_TIP);
            m_statusBarListener.updateComponent(m_logBtn, START_LOG_STATUS_MSG);
        }
        LOG.exit("closeLogFile");
    }

    /**
     * Private helper method that enables the buttons responsible for starting
     * tests.
     */
    private void enableTestButtons() {

        LOG.enter("enableTestButtons");

        m_patternTransmissionBtn.setEnabled(true);
        // BER stays disabled; only patternStartedUpdate enables it.
        m_berMeasurementBtn.setEnabled(false);
        m_rssiMeasurementBtn.setEnabled(true);
        m_startRxTestBtn.setEnabled(true);
        m_logBtn.setEnabled(true);
        
        // Undoes the lock and the non-closable state set in setRxTestRunning.
        m_window.unlockWindow();
        m_window.setClosable(true);
        LOG.exit("enableTestButtons");
    }
    
    public boolean isRxTestRunning()
    {
        LOG.enter("isRxTestRunning");
        LOG.exit("isRxTestRunning",Boolean.toString(m_isRxTestRunning));

        return m_isRxTestRunning;
    }

    /**
     * Helper method used to determine if the receiver test is not running
     * 
     * @return boolean value indicating RxTest un/running
     */
    public boolean isRxTestNotRunning() {

        LOG.enter("isRxTestNotRunning");
        LOG.exit("isRxTestNotRunning", Boolean.toString(m_isRxTestRunning));

        return !m_isRxTestRunning;
    }

    /**
     * Helper method that it sets the test running and puts up a dialog notifying
     * user.
     */
    public void setRxTestRunning() {

        LOG.enter("setRxTestRunning");

        // These buttons stay disabled until the dialog ends and PerformPostAction calls
        // enableTestButtons.
        m_patternTransmissionBtn.setEnabled(false);
        m_berMeasurementBtn.setEnabled(false);
        m_rssiMeasurementBtn.setEnabled(false);
        m_startRxTestBtn.setEnabled(false);
        m_logBtn.setEnabled(false);
        
        /**
         * Reset the dialog for future uses.
         */
        if(null != m_cTimeDialog) {
            
            m_cTimeDialog.setVisible(false);
            m_cTimeDialog = null; 
        }
        
        /**
         * Set up a time dialog for the display of the test progression.
         */
        TimeDialog.WindowSettings settings = 
                new TimeDialog.WindowSettings();

        settings.m_sProgressIndicator = RX_PROGRESS_STRING;
        // The dialog counts RX_TEST_TIMEOUT seconds, that is 20.
        settings.m_nCounter = RX_TEST_TIMEOUT;
        settings.m_sWindowName = RX_WINDOW_NAME;
        settings.m_sOperationName = Popup
                .getMessageString(-630405);
        settings.m_sOperationSummary = RX_OPERATION_TIMEOUT;
        
        m_cTimeDialog = new TimeDialog(EngineUtilities.getMainApplicationWindow(), settings);
        m_cTimeDialog.setPostActionPerformer(this);
        m_cTimeDialog.start();
        
        // The window cannot be closed or used during the test. enableTestButtons reverses both
        // settings.
        m_window.setClosable(false);
        m_window.lockWindow();

        // The flag is cleared only in PerformPostAction, not when a response arrives.
        m_isRxTestRunning = true;

        // setVisible runs later on the event dispatch thread, after this method has returned and
        // the running flag is set.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {

                m_cTimeDialog.setVisible(true);
            }
        });

        LOG.exit("setRxTestRunning");
    }

    /**
     * Not implemented method but on off chance called will just log
     * information.
     * 
     * @param errorCode denoting the error code present from the asynchronous call
     */
    public void receiverTestResponse(int errorCode) {
        
        // Only logs the code, in binary. Test outcomes arrive through receiverTestRealTimeResponse
        // and receiverTestErrorRealTimeResponse.
        LOG.enter("receiverTestResponse", new Object[] { Integer.toBinaryString(errorCode) });
        LOG.exit("receiverTestResponse");
    }

    /** 
     * RX Test response acknowledgment. This method signals the termination of
     * the rx test. This could represent either the rx test being successful
     * or a failure.
     * 
     * @param realTimeResponse the real time response that shows the current success
     *        or failure of the rx test. This will make the timer stop but the 
     *        logical interpretation has to be handled.
     */
    public void receiverTestRealTimeResponse(byte[] realTimeResponse) {

        LOG.enter("receiverTestRealTimeResponse", new Object[] { realTimeResponse });

        /**
         * Check if the dialog exists.
         */
        if(null != m_cTimeDialog) {

            try {
                // Success stops the dialog with RX_NO_ERROR_PRESENT as the second argument; every
                // other outcome passes 0. An exception while decoding falls back to the
                // unknown-error message.
                switch (Convert.toInteger(realTimeResponse)) {
                
                case RX_TEST_SUCCESS:
                    LOG.debug("receiverTestRealTimeResponse got response Passed");
                    m_cTimeDialog.stop(-630400, RX_NO_ERROR_PRESENT);
                    break;
                case RX_TEST_FAILED:
                    LOG.debug("receiverTestRealTimeResponse got response Failed");
                    m_cTimeDialog.stop(-630406, 0);
                    break;
                default:

                    LOG.debug("receiverTestRealTimeResponse got response Unknown Error");
                    m_cTimeDialog.stop(-630404, 0);
                    break;
                }

            } catch (Exception e) {

                LOG.warn("receiverTestRealTimeResponse numeric exception was thrown:", e);
                m_cTimeDialog.stop(-630404, 0);
            }
        } else {

            // A response that arrives with no dialog is only logged.
            LOG.warn("receiverTestRealTimeResponse() m_cTimeDialog is null");
        }
        LOG.exit("receiverTestRealTimeResponse");
    }
    
    public void receiverTestErrorRealTimeResponse(byte[] errorResponse) {

        LOG.enter("receiverTestErrorRealTimeResponse", new Object[] { errorResponse });

        /**
         * Check if the dialog exists.
         */
        if(null != m_cTimeDialog) {

            try {
                // Only the invalid-mode, failure and inhibited codes have their own messages. Any
                // other value, or a decoding exception, uses the unknown-error message.
                switch (Convert.toInteger(errorResponse)) {
                
                case RX_TEST_INV_MODE:
                    LOG.debug("receiverTestErrorRealTimeResponse got response Rx Invalid Mode");
                    m_cTimeDialog.stop(-630401, 0);
                    break;
                case RX_TEST_INV_FAIL:
                    LOG.debug("receiverTestErrorRealTimeResponse got response Rx Failure");
                    m_cTimeDialog.stop(-630402, 0);
                    break;
                case RX_TEST_INV_INH:
                    LOG.debug("receiverTestErrorRealTimeResponse got response Rx Inhibited");
                    m_cTimeDialog.stop(-630403, 0);
                    break;
                default:

                    LOG.debug("receiverTestErrorRealTimeResponse got response Unknown Error");
                    m_cTimeDialog.stop(-630404, 0);
                    break;
                }

            } catch (Exception e) {

                LOG.warn("receiverTestErrorRealTimeResponse numeric exception was thrown:", e);
                m_cTimeDialog.stop(-630404, 0);
            }
        } else {

            LOG.warn("receiverTestErrorRealTimeResponse() m_cTimeDialog is null");
        }
        LOG.exit("receiverTestErrorRealTimeResponse");
    }
    
    /**
     * Method override from the post action listener.
     * 
     * See class TimeDialog.PostAction for more info.
     */
    public void PerformPostAction() {
        
        LOG.enter("PerformPostAction");
        
        /**
         * Reenable the buttons
         */
        enableTestButtons();
        m_isRxTestRunning = false;

        LOG.exit("PerformPostAction");
    }
    
    /***************************************************************************
     * Checks with the test closing handler whether the screen may be closed.
     * 
     * @return boolean the result of the test closing handler
     **************************************************************************/
    public boolean canCloseScreen() {
        
        LOG.enter("canCloseScreen");
        // Delegates to the handler registered in initialize, passing this screen as the
        // TestClosable.
        boolean isTestRunning = m_oTestClosingHandler.isTestRunning(this);
        
        LOG.exit("canCloseScreen", Boolean.toString(isTestRunning));
        
        return isTestRunning;
    }

    /***************************************************************************
     * TestClosable callback.
     * 
     * @return boolean returns true if a pattern transmission is running
     **************************************************************************/
    @Override
    public  boolean isTestRunning() { 
        
        LOG.enter("isTestRunning");
        // Only pattern transmission counts as a running test here. RSSI, BER and the receiver test
        // do not.
        boolean result = isPatternsRunning();
        
        LOG.exit("isTestRunning", Boolean.toString(result));
        
        return result; 
    }
    
    /**
     * Notifies the listener of the fan holdover panel.
     * 
     * @return always true.
     */
    public boolean startFanHoldoverInitRules() {
        
        LOG.enter("startFanHoldoverInitRules");
        // Always true; nothing in this method sets it otherwise.
        boolean overdbReadSuccessfully = true;
       
        // Requires buildScreen to have created m_fanHoldoverPanel.
        m_fanHoldoverPanel.m_oGenericListener.notifyGuiListener();
        
        LOG.exit("startFanHoldoverInitRules", Boolean.valueOf(overdbReadSuccessfully));
        
        return overdbReadSuccessfully;
    }
}
