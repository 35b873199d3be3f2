package css.device.platform.common.screens.testandmeasurement;

import css.core.protocol.fsp.FspRealTimeDataObject;
import css.core.screens.tools.StatusBarListener;
import css.core.service.Convert;
import css.core.service.Message;
import css.core.service.MessageIfc;
import css.core.service.NotFoundException;
import css.core.service.Rule;
import css.core.service.SessionIfc;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.CssLogger;
import css.core.util.Devices;
import css.core.util.GridBagAdder;
import css.core.util.Logger;
import css.core.util.TimeDialog;
import css.core.util.component.GenericListener;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.Popup;
import css.device.common.util.CssServiceJLabel;
import css.device.common.util.DeviceErrorCodes;
import css.device.platform.summit.util.ReadFromMessageHelper;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import pnm.ui.UIInternalFrame;
import pnm.util.EngineUtilities;
import pnm.util.path.PathConstants;

/**
 * Registered with each receiver-test TimeDialog as its post-action performer, so the dialog calls
 * back PerformPostAction, which re-enables the test buttons and clears the running flag.
 */
public class BrAstroBerAndRssiReportPanel extends JPanel implements CssConstants, CssErrorCodes,
    TimeDialog.PostAction
{
    private static final long serialVersionUID = 1L;

    /**
     * Subtracted from raw frequency offset, slot time offset, slot time drift and deviation offset
     * readings before display; a raw 6025 is shown as 25 and a raw 5990 as -10.
     */
    private static final int OFFSET_6000 = 6000;

    /**
     * Pattern codes sent as the first BER request parameter and passed back into the label classes
     * as patternType; getSelectedPatternType derives them from the combo text through
     * TESTPATTERNSPAIRS.
     */
    private static final int PATTERN_V_DOT_52 = 1;
    private static final int PATTERN_PROJECT25_1011 = 2;
    private static final int F2_TEST_TONE_1031_HZ = 4;
    private static final int P2_TEST_TONE_1031_HZ = 5;

    /**
     * Title, progress text and timeout-summary text handed to the TimeDialog built in
     * setRxTestRunning.
     */
    private static final String RX_WINDOW_NAME = "Receiver Test";
    private static final String RX_PROGRESS_STRING = null;
    private static final String RX_OPERATION_TIMEOUT = "Receiver Test time out occured.";
    /**
     * Start value for the receiver-test dialog counter, stored in settings.m_nCounter.
     */
    private static final int RX_TEST_TIMEOUT = 20;

    /**
     * Values of the receiver-test real-time reply; receiverTestRealTimeResponse treats any other
     * decoded value as an unknown result.
     */
    private final int RX_TEST_SUCCESS = 1;
    private final int RX_TEST_FAILED = 2;

    /**
     * Codes of the receiver-test error reply, matched in showErrorForReceiverTest; code 1 leaves
     * the test dialog running, codes 2 to 5 each stop it with their own message code.
     */
    private final int RX_NO_ERROR_PRESENT = 1;
    private final int RX_TEST_INV_MODE = 2;
    private final int RX_TEST_INV_FAIL = 3;
    private final int RX_TEST_INV_INH = 4;
    private final int RX_TEST_INV_UNK = 5;

    /**
     * Pattern texts are both combo items and TESTPATTERNSPAIRS values, and getSelectedPatternType
     * maps a selection back to its code by case-insensitive text match, so each text must stay
     * distinct from the others.
     */
    private static final String V_25_TEXT = "V.52 (FDMA)";
    private static final String PROJECT_25_TEXT = "1011 Hz (FDMA)";
    private static final String F2_TEST_TONE_1031_HZ_TEXT =
        "1031 Hz test tone (TDMA logical channel 0)";
    private static final String P2_TEST_TONE_1031_HZ_TEXT =
        "1031 Hz test tone (TDMA logical channel 0 & 1)";

    private GenericListener genericListener = new GenericListener();

    private static final int SLOT0 = 0;
    private static final int SLOT1 = 1;

    /**
     * Combo item list for the devices that get the single-column layout; isFdmaTypeTransmitted
     * also searches this list.
     */
    private String[] fdmaTypePatterns =
    {
        V_25_TEXT, PROJECT_25_TEXT
    };
    /**
     * Initial combo list for all other devices; handleTdmaMode keeps it for TDMA mode 1 and swaps
     * in p2TdmaTypePatterns for mode 2, the two lists differing only in their third, test-tone
     * entry.
     */
    private String[] x2TdmaTypePatterns =
    {
        V_25_TEXT, PROJECT_25_TEXT, F2_TEST_TONE_1031_HZ_TEXT
    };
    private String[] p2TdmaTypePatterns =
    {
        V_25_TEXT, PROJECT_25_TEXT, P2_TEST_TONE_1031_HZ_TEXT
    };
    /**
     * Code-to-text table for pattern types, filled once in the static block and searched in
     * reverse by getSelectedPatternType.
     */
    private static final HashMap<Integer, String> TESTPATTERNSPAIRS =
        new HashMap<Integer, String>();
    static
    {
        TESTPATTERNSPAIRS.put(PATTERN_V_DOT_52, V_25_TEXT);
        TESTPATTERNSPAIRS.put(PATTERN_PROJECT25_1011, PROJECT_25_TEXT);
        TESTPATTERNSPAIRS.put(F2_TEST_TONE_1031_HZ, F2_TEST_TONE_1031_HZ_TEXT);
        TESTPATTERNSPAIRS.put(P2_TEST_TONE_1031_HZ, P2_TEST_TONE_1031_HZ_TEXT);
    }

    /**
     * Timestamp format prefixed to the log start and stop lines and to each value line written by
     * the nested label classes.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss");
    /**
     * One shared popup instance for log-file errors, passed to CSSUtilities.isValidLogFile and
     * shown on write or close failures.
     */
    private static final ErrorPopup errorPopup = new ErrorPopup();

    /**
     * Dialog of the current receiver test; null until the first setRxTestRunning, which hides and
     * replaces any earlier one. The real-time reply handlers act only while it is non-null.
     */
    private TimeDialog timeDialog = null;

    /**
     * Raw value 65535 used in the device data as the not-available marker; each label class
     * compares the parsed integer with it before converting.
     */
    private static final int RSSI_FREQUENCY_ERROR_NA = 0xFFFF;
    private static final String N_A = "N/A";
    /**
     * Fixed text shown in place of a conversion when a BER reading equals the 0xFFFF sentinel.
     */
    private static final String BER_0xFFFF = "65.535";

    /**
     * Which measurement is running: a successful start reply sets BER or RSSI and a successful
     * stop reply sets NOTEST; the value is passed as runningTest to the label classes, whose
     * sentinel rules differ between RSSI and other runs.
     */
    private static final int NOTEST = 0;
    private static final int BER = 1;
    private static final int RSSI = 2;
    private static final int ENABLED = 1;
    private static final int DISABLED = 2;
    private int m_nRunningTest = NOTEST;

    /**
     * Owning screen, used for popupError, for the isMsbrIsr, getTdmaMode and getReceiveOperations
     * context handed to the labels, for the receiver-status callback and for its m_astroTestPanel
     * pattern state.
     */
    private BrTestMeasurementScreen testMeasurementScreen;
    /**
     * Frame holding the panel, stored by buildScreen; it is locked while a request is outstanding
     * or a receiver test runs, and unlocked by the reply handlers or enableTestButtons.
     */
    private UIInternalFrame uiInternalFrame;
    /**
     * Shown when a sentinel reading counts as an invalid measurement in the current context, as
     * opposed to N/A when the value does not apply.
     */
    private final String INVALID = "Invalid";

    private final String titlePatternTypeString = "Settings";
    private final String titleResultsString = "Results";
    private final String titleRxFreq = "Received Frequency";
    private static final CssLogger LOG = CssLogger.getCssLogger(BrAstroBerAndRssiReportPanel.class);

    /**
     * Button captions double as state: isRssiTestRunning, isBerTestRunning and logToFile compare
     * the current caption with these strings, while isRssiTestNotRunning and isBerTestNotRunning
     * compare with equal literals that must be kept in step with them.
     */
    private final String startRssiButtonLabel = "Start RSSI Measurement";
    private final String stopRssiButtonLabel = "Stop RSSI Measurement";
    private final String startBerMeasurementButtonLabel = "Start BER Measurement";
    private final String stopBerMeasurementButtonLabel = "Stop BER Measurement";

    private final String startLogButtonLabel = "Start Log";
    private final String stopLogButtonLabel = "Stop Log";

    // Receiver test
    private final String startRxTestButtonLabel = "Start Receiver Test";
    private final String startRxTestButtonStatus = "Click the button to start Receiver Test.";
    private final String startRxTestButtonTooltip = "Starts Receiver Test.";
    /**
     * Log-file writer, null until the first log is started in logToFile; each start replaces it,
     * and writeToLogFile drops text while it is null or not enabled.
     */
    private Logger logger;

    /**
     * Device and hardware type read from the css.core.deviceandhwtype system property in
     * buildScreen; the same three Devices checks on it decide, throughout the class, whether the
     * second-channel labels exist.
     */
    private String appHWCombination = "UNKNOWN";

    /**
     * TDMA mode values received in handleTdmaMode and compared with
     * testMeasurementScreen.getTdmaMode() in the signal-strength and drift rules.
     */
    private static final int X2_TDMA = 1;
    private static final int P2_TDMA = 2;

    /**
     * Row-title labels; the branch B, slot time offset, drift and deviation titles exist only in
     * the two-column layout and stay null otherwise.
     */
    private CssServiceJLabel labBitErrorRate;
    private JLabel labPatternTypeLabel;
    private JLabel labSamplingPeriodLabel;
    private CssServiceJLabel labReceivedFreqOffsetLabel;
    private CssServiceJLabel labReceivedSlotTimeOffsetLabel;
    private CssServiceJLabel labReceivedSignalLabelBranchA;
    private CssServiceJLabel labReceivedSignalLabelBranchB;
    private CssServiceJLabel labReceivedSlotTimeDriftLabel;
    private CssServiceJLabel labReceivedDeviationOffsetLabel;

    private JComboBox patternTypeComboBox;

    private JComboBox samplePeriodComboBox;

    /**
     * Value labels; the Slot1 ones form the first results column (logical channel 0) and the Slot2
     * ones the second (channel 1). In the single-column layout every Slot2 label and the branch B,
     * slot time, drift and deviation labels stay null, which is why each access to them is guarded
     * by the device check.
     */
    private BitErrorRateValueLbl bitErrorRateValueSlot1Label;
    private BitErrorRateValueLbl bitErrorRateValueSlot2Label;
    private ReceivedSignalValueLbl receivedSignalValueSlot1BranchALabel;
    private ReceivedSignalValueLbl receivedSignalValueSlot2BranchALabel;
    private ReceivedSignalValueLbl receivedSignalValueSlot1BranchBLabel;
    private ReceivedSignalValueLbl receivedSignalValueSlot2BranchBLabel;
    private ReceivedFreqOffsetValueLbl receivedFreqOffsetValueSlot1Label;
    private ReceivedFreqOffsetValueLbl receivedFreqOffsetValueSlot2Label;
    private ReceivedSlotTimeOffsetValueLbl receivedSlotTimeOffsetValueSlot1Label;
    private ReceivedSlotTimeOffsetValueLbl receivedSlotTimeOffsetValueSlot2Label;
    private ReceivedSlotTimeDriftModOffsetValueLbl receivedSlotTimeDriftValueSlot1Label;
    private ReceivedSlotTimeDriftModOffsetValueLbl receivedSlotTimeDriftValueSlot2Label;
    private ReceivedSlotTimeDriftModOffsetValueLbl receivedDeviationOffsetValueSlot1Label;
    private ReceivedSlotTimeDriftModOffsetValueLbl receivedDeviationOffsetValueSlot2Label;
    private JLabel receivedFreqValueLabel;

    private JButton startBerMeasurementButton;
    /**
     * Public so the owning screen can reach the buttons; m_saveLogBtn is created in the
     * constructor, the others in buildScreen.
     */
    public JButton m_startRssiMeasurementBtn;
    public JButton m_saveLogBtn;
    public JButton m_startRxTestBtn;

    /**
     * Listener holders for BER start and stop, exposed to the package by getBerStartActions and
     * getBerStopActions.
     */
    private GenericListener berStartActions = new GenericListener();
    private GenericListener berStopActions = new GenericListener();
    private GenericListener berStopOnExitActions = new GenericListener();

    /**
     * Map a real-time parameter name to the label showing it for logical channel 0, also used when
     * the channel is 255, and for channel 1. Filled in buildScreen; slot1ParamsNameLabel stays
     * empty in the single-column layout, so channel 1 data then updates nothing.
     */
    private Hashtable<String, CssServiceJLabel> slot0ParamsNameLabel =
        new Hashtable<String, CssServiceJLabel>();
    private Hashtable<String, CssServiceJLabel> slot1ParamsNameLabel =
        new Hashtable<String, CssServiceJLabel>();

    /**
     * 1 after updateGuiToServiceMode, 0 after updateGuiToNormalMode; stopRssiUpdate re-enables the
     * BER button and the pattern combo only in mode 1.
     */
    private int currentMode = 0;

    private static final String BRANCH_A = "Branch A";
    private static final String BRANCH_B = "Branch B";

    /**
     * Column headings; titleLabelSlot2 is created only in the two-column layout.
     */
    private JLabel titleLabelSlot1 = null;
    private JLabel titleLabelSlot2 = null;

    public GenericListener getGenericListener()
    {
        return genericListener;
    }

    GenericListener getBerStopActions()
    {
        return berStopActions;
    }

    GenericListener getBerStartActions()
    {
        return berStartActions;
    }

    /**
     * @return the startBerMeasurementButton
     */
    JButton getStartBerMeasurementButton()
    {
        return startBerMeasurementButton;
    }

    /**
     * @param measurementScreen
     */
    public BrAstroBerAndRssiReportPanel(BrTestMeasurementScreen measurementScreen)
    {
        // Only the log button and its listener are made here, so every other component stays null
        // until buildScreen runs.
        testMeasurementScreen = measurementScreen;

        ButtonActionEvent saveToFileLogStataus = new ButtonActionEvent();
        m_saveLogBtn = new JButton();
        m_saveLogBtn.addActionListener(saveToFileLogStataus);
    }

    /**
     * Creates and lays out every component except the log button, fills the parameter-name maps
     * and registers status-bar help, and always returns 1. The panel grid gets rows for frequency,
     * settings, results, test buttons and the log button, added in that order through tableRow.
     */
    public int buildScreen(UIInternalFrame uiInternalFrame, StatusBarListener statusBarListener)
    {
        // Sampling periods in seconds; the get...MeasurementInfo methods parse the selected string
        // and multiply it by 1000.
        String[] samplePeriodStrings =
        {
            "1", "10", "100"
        };
        Vector<String> vPatternTypeString;
        int tableRow = 0;
        // Read on each build, so the layout follows the property value at the moment buildScreen
        // runs.
        appHWCombination = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");
        // Single-column devices offer only the two FDMA patterns; all others start with the X2
        // TDMA list until handleTdmaMode reports the mode.
        if (Devices.isConvBrApplication(appHWCombination)
            || Devices.isMsBR3600Application(appHWCombination)
            || Devices.isIR3600Application(appHWCombination))
        {
            vPatternTypeString = new Vector<String>(Arrays.asList(fdmaTypePatterns));
        }
        else
        {
            vPatternTypeString = new Vector<String>(Arrays.asList(x2TdmaTypePatterns));
        }
        this.uiInternalFrame = uiInternalFrame;

        setLayout(new GridBagLayout());

        JPanel freqPanel = new JPanel();
        freqPanel.setLayout(new GridBagLayout());
        GridBagAdder.add(this, freqPanel, 0, tableRow++, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
            0, 15, 0, 0, 10, 0);

        JLabel rxFreqLabel = new JLabel("Receiver Frequency (MHz)");
        rxFreqLabel.setName("Receiver Frequency (MHz) label");
        GridBagAdder.add(freqPanel, rxFreqLabel, 0, 0, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
            GridBagConstraints.NONE, 0, 30, 1, 20, 0);
        // Starts as N/A and is replaced by updateRxFreq or by the GetCurrentRxFrequency rule, both
        // of which divide the raw integer by 1,000,000 for the MHz display.
        receivedFreqValueLabel = new JLabel(N_A);
        receivedFreqValueLabel.setName("Receiver Frequency (MHz)");
        GridBagAdder.add(freqPanel, receivedFreqValueLabel, 1, 0, 0.0, 0.0, 1, 1,
            GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 80, 1, 20, 0);

        JPanel settingsPanel = new JPanel();
        settingsPanel.setBorder(BorderFactory.createTitledBorder(titlePatternTypeString));
        settingsPanel.setLayout(new GridBagLayout());
        GridBagAdder.add(this, settingsPanel, 0, tableRow++, 0.0, 0.0, 1, 1,
            GridBagConstraints.WEST, 0, 5, 0, 1, 10, 0);

        labPatternTypeLabel = new JLabel("Pattern Type");
        labPatternTypeLabel.setName("Pattern Type label");
        GridBagAdder.add(settingsPanel, labPatternTypeLabel, 0, 0, 0.0, 0.0, 1, 1,
            GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 25, 1, 20, 0);
        // Built from the device-dependent list; handleTdmaMode may later replace its model, which
        // changes the codes getSelectedPatternType can return.
        patternTypeComboBox = new JComboBox(vPatternTypeString);
        patternTypeComboBox.setName("Pattern Type");
        patternTypeComboBox.setSize(90, 15);
        GridBagAdder.add(settingsPanel, patternTypeComboBox, 1, 0, 0, 0, 1, 1,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 90, 1, 30, 0);

        labSamplingPeriodLabel = new JLabel("Sampling Period (sec)");
        labSamplingPeriodLabel.setName("Sampling Period (sec) label");
        GridBagAdder.add(settingsPanel, labSamplingPeriodLabel, 0, 1, 0.0, 0.0, 1, 1,
            GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 25, 1, 20, 0);
        // The selection is read at request time by both get...MeasurementInfo methods and copied
        // into the log headers.
        samplePeriodComboBox = new JComboBox(samplePeriodStrings);
        samplePeriodComboBox.setName("Sampling Period (sec)");
        GridBagAdder.add(settingsPanel, samplePeriodComboBox, 1, 1, 0.0, 0.0, 1, 1,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 90, 1, 30, 0);

        JPanel resultsPanel = new JPanel();
        resultsPanel.setBorder(BorderFactory.createTitledBorder(titleResultsString));
        resultsPanel.setLayout(new GridBagLayout());

        // Row counter inside the results grid; column 0 holds row titles, column 1 logical channel
        // 0 values and column 2 channel 1 values.
        int innerTableRow = 0;

        // Heading row: one FDMA heading for single-column devices, two channel headings otherwise.
        if (Devices.isConvBrApplication(appHWCombination)
            || Devices.isMsBR3600Application(appHWCombination)
            || Devices.isIR3600Application(appHWCombination))
        {
            titleLabelSlot1 = new JLabel("FDMA");
            GridBagAdder.add(resultsPanel, titleLabelSlot1, 1, innerTableRow, 0.0, 0.0, 1, 1,
                GridBagConstraints.WEST, GridBagConstraints.NORTHWEST, 0, 35, 1, 60, 0);
            innerTableRow++;
        }
        else
        {
            titleLabelSlot1 = new JLabel("FDMA/TDMA logical channel 0");
            GridBagAdder.add(resultsPanel, titleLabelSlot1, 1, innerTableRow, 0.0, 0.0, 1, 1,
                GridBagConstraints.WEST, GridBagConstraints.NORTHWEST, 0, 35, 1, 60, 0);

            titleLabelSlot2 = new JLabel("TDMA logical channel 1");
            GridBagAdder.add(resultsPanel, titleLabelSlot2, 2, innerTableRow, 0.0, 0.0, 1, 1,
                GridBagConstraints.WEST, GridBagConstraints.NORTHWEST, 0, 35, 1, 60, 0);

            innerTableRow++;
        }

        labBitErrorRate = new CssServiceJLabel("Bit Error Rate (%)");
        labBitErrorRate.setName("Bit Error Rate (%) label");
        GridBagAdder.add(resultsPanel, labBitErrorRate, 0, innerTableRow, 0.0, 0.0, 1, 1,
            GridBagConstraints.WEST, GridBagConstraints.NORTHWEST, 0, 25, 1, 10, 0);
        bitErrorRateValueSlot1Label = new BitErrorRateValueLbl(N_A);
        bitErrorRateValueSlot1Label.setName("Bit Error Rate (%)");
        GridBagAdder.add(resultsPanel, bitErrorRateValueSlot1Label, 1, innerTableRow, 0.0, 0.0, 1,
            1, GridBagConstraints.WEST, GridBagConstraints.NORTHWEST, 0, 35, 1, 60, 0);

        // Second-column BER label only for two-column devices; the row counter advances afterwards
        // in both layouts, so the rows below keep the same order.
        if (!(Devices.isConvBrApplication(appHWCombination)
            || Devices.isMsBR3600Application(appHWCombination) || Devices
            .isIR3600Application(appHWCombination)))
        {
            bitErrorRateValueSlot2Label = new BitErrorRateValueLbl(N_A);
            bitErrorRateValueSlot2Label.setName("Bit Error Rate (%) 2");
            GridBagAdder.add(resultsPanel, bitErrorRateValueSlot2Label, 2, innerTableRow, 0.0, 0.0,
                1, 1, GridBagConstraints.WEST, GridBagConstraints.NORTHWEST, 0, 35, 1, 60, 0);
        }
        innerTableRow++;

        labReceivedSignalLabelBranchA =
            new CssServiceJLabel("Received Signal Strength Branch A (dBm)");
        labReceivedSignalLabelBranchA.setName("Received Signal Strength Branch A (dBm) label");
        GridBagAdder.add(resultsPanel, labReceivedSignalLabelBranchA, 0, innerTableRow, 0.0, 0.0, 1,
            1, GridBagConstraints.WEST, GridBagConstraints.NORTHWEST, 0, 25, 1, 10, 0);
        receivedSignalValueSlot1BranchALabel = new ReceivedSignalValueLbl(N_A, BRANCH_A);
        receivedSignalValueSlot1BranchALabel.setName("Received Signal Strength Branch A (dBm)");
        GridBagAdder.add(resultsPanel, receivedSignalValueSlot1BranchALabel, 1, innerTableRow, 0.0,
            0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NORTHWEST, 0, 35, 1, 60, 0);

        if (!(Devices.isConvBrApplication(appHWCombination)
            || Devices.isMsBR3600Application(appHWCombination) || Devices
            .isIR3600Application(appHWCombination)))
        {
            receivedSignalValueSlot2BranchALabel = new ReceivedSignalValueLbl(N_A, BRANCH_A);
            receivedSignalValueSlot2BranchALabel.setName("Received Signal Strength Branch A (dBm) 2");
            GridBagAdder.add(resultsPanel, receivedSignalValueSlot2BranchALabel, 2, innerTableRow,
                0.0, 0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NORTHWEST, 0, 35, 1, 60, 0);

        }
        innerTableRow++;

        // Single-column devices get no branch B row; innerTableRow advances only inside the else,
        // so no blank row is left.
        if (Devices.isConvBrApplication(appHWCombination)
            || Devices.isMsBR3600Application(appHWCombination)
            || Devices.isIR3600Application(appHWCombination))
        {

        }
        else
        {
            labReceivedSignalLabelBranchB =
                new CssServiceJLabel("Received Signal Strength Branch B (dBm)");
            labReceivedSignalLabelBranchB.setName("Received Signal Strength Branch B (dBm) label");
            GridBagAdder.add(resultsPanel, labReceivedSignalLabelBranchB, 0, innerTableRow, 0.0,
                0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NORTHWEST, 0, 25, 1, 10, 0);
            receivedSignalValueSlot1BranchBLabel = new ReceivedSignalValueLbl(N_A, BRANCH_B);
            receivedSignalValueSlot1BranchBLabel.setName("Received Signal Strength Branch B (dBm)");
            GridBagAdder.add(resultsPanel, receivedSignalValueSlot1BranchBLabel, 1, innerTableRow,
                0.0, 0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NORTHWEST, 0, 35, 1, 60, 0);

            receivedSignalValueSlot2BranchBLabel = new ReceivedSignalValueLbl(N_A, BRANCH_B);
            receivedSignalValueSlot2BranchBLabel.setName("Received Signal Strength Branch B (dBm) 2");
            GridBagAdder.add(resultsPanel, receivedSignalValueSlot2BranchBLabel, 2, innerTableRow,
                0.0, 0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NORTHWEST, 0, 35, 1, 60, 0);

            innerTableRow++;
        }

        // The frequency offset row exists in both layouts; in the single-column layout it directly
        // follows branch A.
        labReceivedFreqOffsetLabel = new CssServiceJLabel("Received Frequency Offset (Hz)");
        labReceivedFreqOffsetLabel.setName("Received Frequency Offset (Hz) label");
        GridBagAdder.add(resultsPanel, labReceivedFreqOffsetLabel, 0, innerTableRow, 0.0, 0.0, 1, 1,
            GridBagConstraints.WEST, GridBagConstraints.NORTHWEST, 0, 25, 1, 10, 0);
        receivedFreqOffsetValueSlot1Label = new ReceivedFreqOffsetValueLbl(N_A);
        receivedFreqOffsetValueSlot1Label.setName("Received Frequency Offset (Hz)");
        GridBagAdder.add(resultsPanel, receivedFreqOffsetValueSlot1Label, 1, innerTableRow, 0.0,
            0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NORTHWEST, 0, 35, 1, 60, 0);
        if (!(Devices.isConvBrApplication(appHWCombination)
            || Devices.isMsBR3600Application(appHWCombination) || Devices
            .isIR3600Application(appHWCombination)))
        {
            receivedFreqOffsetValueSlot2Label = new ReceivedFreqOffsetValueLbl(N_A);
            receivedFreqOffsetValueSlot2Label.setName("Received Frequency Offset (Hz) 2");
            GridBagAdder.add(resultsPanel, receivedFreqOffsetValueSlot2Label, 2, innerTableRow, 0.0,
                0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NORTHWEST, 0, 35, 1, 60, 0);
        }
        innerTableRow++;

        // Slot time offset, drift and deviation rows appear only in the two-column layout; the
        // counter advances after each except the deviation row, which is the last one.
        if (Devices.isConvBrApplication(appHWCombination)
            || Devices.isMsBR3600Application(appHWCombination)
            || Devices.isIR3600Application(appHWCombination))
        {

        }
        else
        {
            labReceivedSlotTimeOffsetLabel = new CssServiceJLabel("Received Slot Time Offset (usec)");
            labReceivedSlotTimeOffsetLabel.setName("Received Slot Time Offset (usec) label");
            GridBagAdder.add(resultsPanel, labReceivedSlotTimeOffsetLabel, 0, innerTableRow, 0.0,
                0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NORTHWEST, 0, 25, 1, 10, 0);
            receivedSlotTimeOffsetValueSlot1Label = new ReceivedSlotTimeOffsetValueLbl(N_A);
            receivedSlotTimeOffsetValueSlot1Label.setName("Received Slot Time Offset (usec)");
            GridBagAdder.add(resultsPanel, receivedSlotTimeOffsetValueSlot1Label, 1, innerTableRow,
                0.0, 0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NORTHWEST, 0, 35, 1, 60, 0);

            receivedSlotTimeOffsetValueSlot2Label = new ReceivedSlotTimeOffsetValueLbl(N_A);
            receivedSlotTimeOffsetValueSlot2Label.setName("Received Slot Time Offset (usec) 2");
            GridBagAdder.add(resultsPanel, receivedSlotTimeOffsetValueSlot2Label, 2, innerTableRow,
                0.0, 0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NORTHWEST, 0, 35, 1, 60, 0);
            innerTableRow++;

            labReceivedSlotTimeDriftLabel = new CssServiceJLabel("Received Slot Time Drift (usec/min)");
            labReceivedSlotTimeDriftLabel.setName("Received Slot Time Drift (usec) label");
            GridBagAdder.add(resultsPanel, labReceivedSlotTimeDriftLabel, 0, innerTableRow, 0.0,
                0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NORTHWEST, 0, 25, 1, 10, 0);
            // Drift and deviation values share one label class, so setFieldName gives each its own
            // row title for the log line; setText reads that title, so it must be set before any
            // data arrives.
            receivedSlotTimeDriftValueSlot1Label = new ReceivedSlotTimeDriftModOffsetValueLbl(N_A);
            receivedSlotTimeDriftValueSlot1Label.setName("Received Slot Time Drift (usec)");
            receivedSlotTimeDriftValueSlot1Label.setFieldName(labReceivedSlotTimeDriftLabel);
            GridBagAdder.add(resultsPanel, receivedSlotTimeDriftValueSlot1Label, 1, innerTableRow,
                0.0, 0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NORTHWEST, 0, 35, 1, 60, 0);

            receivedSlotTimeDriftValueSlot2Label = new ReceivedSlotTimeDriftModOffsetValueLbl(N_A);
            receivedSlotTimeDriftValueSlot2Label.setName("Received Slot Time Drift (usec) 2");
            receivedSlotTimeDriftValueSlot2Label.setFieldName(labReceivedSlotTimeDriftLabel);
            GridBagAdder.add(resultsPanel, receivedSlotTimeDriftValueSlot2Label, 2, innerTableRow,
                0.0, 0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NORTHWEST, 0, 35, 1, 60, 0);

            innerTableRow++;

            labReceivedDeviationOffsetLabel = new CssServiceJLabel("Received Mod Deviation Offset (Hz)");
            labReceivedDeviationOffsetLabel.setName("Received Mod Deviation Offset (Hz) label");
            GridBagAdder.add(resultsPanel, labReceivedDeviationOffsetLabel, 0, innerTableRow, 0.0,
                0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NORTHWEST, 0, 25, 1, 10, 0);
            receivedDeviationOffsetValueSlot1Label =
                new ReceivedSlotTimeDriftModOffsetValueLbl(N_A);
            receivedDeviationOffsetValueSlot1Label.setName("Received Mod Deviation Offset (Hz)");
            receivedDeviationOffsetValueSlot1Label.setFieldName(labReceivedDeviationOffsetLabel);
            GridBagAdder.add(resultsPanel, receivedDeviationOffsetValueSlot1Label, 1, innerTableRow,
                0.0, 0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NORTHWEST, 0, 35, 1, 60, 0);

            receivedDeviationOffsetValueSlot2Label =
                new ReceivedSlotTimeDriftModOffsetValueLbl(N_A);
            receivedDeviationOffsetValueSlot2Label.setName("Received Mod Deviation Offset (Hz) 2");
            receivedDeviationOffsetValueSlot2Label.setFieldName(labReceivedDeviationOffsetLabel);
            GridBagAdder.add(resultsPanel, receivedDeviationOffsetValueSlot2Label, 2, innerTableRow,
                0.0, 0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NORTHWEST, 0, 35, 1, 60, 0);
        }
        // The results panel goes into the third panel row once all its rows are built.
        GridBagAdder.add(this, resultsPanel, 0, tableRow++, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, 0, 0, 10, 10, 0);

        // Tooltips for the three titles that exist in both layouts; the TDMA-only titles get
        // theirs below after a null check.
        labBitErrorRate.setToolTipText("Measured value of bit error rate.");
        labReceivedSignalLabelBranchA.setToolTipText("Measured value of received signal strength level.");
        labReceivedFreqOffsetLabel.setToolTipText("Measured value of received frequency error.");
        // Keys are the parameter names in FspRealTimeDataObject that updateBerRssiParams looks up;
        // in the single-column layout only three parameters are mapped, so data under other names
        // is ignored.
        if (Devices.isConvBrApplication(appHWCombination)
            || Devices.isMsBR3600Application(appHWCombination)
            || Devices.isIR3600Application(appHWCombination))
        {
            slot0ParamsNameLabel.put("initialBerMeasurement", bitErrorRateValueSlot1Label);
            slot0ParamsNameLabel.put("rssiBranchA", receivedSignalValueSlot1BranchALabel);
            slot0ParamsNameLabel.put("frequencyOffset", receivedFreqOffsetValueSlot1Label);
        }
        else
        {
            // slot1
            slot0ParamsNameLabel.put("initialBerMeasurement", bitErrorRateValueSlot1Label);
            // The slotTimeJitter parameter feeds the drift row; in the two-column layout both maps
            // carry the same seven keys.
            slot0ParamsNameLabel.put("rssiBranchA", receivedSignalValueSlot1BranchALabel);
            slot0ParamsNameLabel.put("rssiBranchB", receivedSignalValueSlot1BranchBLabel);
            slot0ParamsNameLabel.put("frequencyOffset", receivedFreqOffsetValueSlot1Label);
            slot0ParamsNameLabel.put("slotTimeOffset", receivedSlotTimeOffsetValueSlot1Label);
            slot0ParamsNameLabel.put("slotTimeJitter", receivedSlotTimeDriftValueSlot1Label);
            slot0ParamsNameLabel.put("deviationOffset", receivedDeviationOffsetValueSlot1Label);

            // slot2
            slot1ParamsNameLabel.put("initialBerMeasurement", bitErrorRateValueSlot2Label);
            slot1ParamsNameLabel.put("rssiBranchA", receivedSignalValueSlot2BranchALabel);
            slot1ParamsNameLabel.put("rssiBranchB", receivedSignalValueSlot2BranchBLabel);
            slot1ParamsNameLabel.put("frequencyOffset", receivedFreqOffsetValueSlot2Label);
            slot1ParamsNameLabel.put("slotTimeOffset", receivedSlotTimeOffsetValueSlot2Label);
            slot1ParamsNameLabel.put("slotTimeJitter", receivedSlotTimeDriftValueSlot2Label);
            slot1ParamsNameLabel.put("deviationOffset", receivedDeviationOffsetValueSlot2Label);
            // Guards the tooltips of the TDMA-only titles; if any of them is null, only a warning
            // is logged and none of the four tooltips is set.
            if ((null != labReceivedSignalLabelBranchB)
                && (null != labReceivedSlotTimeOffsetLabel)
                && (null != labReceivedSlotTimeDriftLabel)
                && (null != labReceivedDeviationOffsetLabel))
            {
                labReceivedSignalLabelBranchB.setToolTipText("Measured value of received signal strength level.");
                labReceivedSlotTimeOffsetLabel.setToolTipText("Measured value of received slot offset.");
                labReceivedSlotTimeDriftLabel.setToolTipText("Measured value of received slot drift.");
                labReceivedDeviationOffsetLabel.setToolTipText("Measured value of received mod deviation offset.");
            }
            else
            {
                LOG.warn("Should not enter here!");
            }
        }
        // Test buttons: BER and RSSI on the first row, receiver test alone on the second.
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new GridBagLayout());
        GridBagAdder.add(this, buttonPanel, 0, tableRow++, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, 0, 10, 10, 20, 0);
        int buttonRow = 0;
        startBerMeasurementButton = new JButton(startBerMeasurementButtonLabel);
        startBerMeasurementButton.setName("Start BER Measurement");

        GridBagAdder.add(buttonPanel, startBerMeasurementButton, 0, buttonRow, 0, 0, 1, 1,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 3, 0, 0, 0, 0);
        m_startRssiMeasurementBtn = new JButton(startRssiButtonLabel);
        m_startRssiMeasurementBtn.setName("Start RSSI Measurement");

        GridBagAdder.add(buttonPanel, m_startRssiMeasurementBtn, 1, buttonRow, 0, 0, 1, 1,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 3, 20, 0, 0, 0);

        buttonRow++;

        m_startRxTestBtn = new JButton(startRxTestButtonLabel);
        m_startRxTestBtn.setName("Start Receiver Test");

        GridBagAdder.add(buttonPanel, m_startRxTestBtn, 0, buttonRow, 0, 0, 1, 1,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 3, 0, 0, 0, 0);

        JPanel logPanel = new JPanel();
        logPanel.setLayout(new GridBagLayout());
        GridBagAdder.add(this, logPanel, 0, tableRow++, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, 0, 0, 0, 20, 0);

        // logToFile tests this start caption to choose between opening and closing a log, so it is
        // set before the button is shown.
        m_saveLogBtn.setText(startLogButtonLabel);
        m_saveLogBtn.setName(startLogButtonLabel);
        GridBagAdder.add(logPanel, m_saveLogBtn, 0, 0, 0.0, 0, 1, 1, GridBagConstraints.WEST, 0, 0,
            30, 10, 15, 0);

        // Tooltips
        m_saveLogBtn.setToolTipText("Starts/Stops the storing of event logs.");
        // Status-bar texts for the registered components; tooltips are set separately.
        statusBarListener.registerComponent(
            m_saveLogBtn,
            "Click this button to start/stop the storing of event logs.");

        statusBarListener.registerComponent(patternTypeComboBox,
            "Click and select one of the available pattern types.");
        labPatternTypeLabel.setToolTipText("Pattern types.");

        statusBarListener.registerComponent(samplePeriodComboBox,
            "Click and select length of time between report updates.");
        labSamplingPeriodLabel.setToolTipText("Length of time between report updates.");

        statusBarListener.registerComponent(startBerMeasurementButton,
            "Click the button to start/stop BER reporting.");
        startBerMeasurementButton.setToolTipText("Initiates or terminates BER measurement.");

        statusBarListener.registerComponent(m_startRssiMeasurementBtn,
            "Click the button to start/stop RSSI reporting.");
        m_startRssiMeasurementBtn.setToolTipText("Starts/stops RSSI reporting.");

        rxFreqLabel.setToolTipText("Frequency to which the receiver is tuned.");

        // Receiver test
        statusBarListener.registerComponent(m_startRxTestBtn, startRxTestButtonStatus);
        m_startRxTestBtn.setToolTipText(startRxTestButtonTooltip);

        return 1;
    }

    public void initialize()
    {
    }

    /**
     * Resets every mapped value label of both channels to N/A after a run stops. It calls the
     * one-argument setText, not the seven-argument overrides, so the conversions and log writes of
     * the nested label classes do not happen here.
     */
    private void defaultBerRssiParameters()
    {
        for (CssServiceJLabel labLbl: slot0ParamsNameLabel.values())
        {
            labLbl.setText(N_A);
        }
        for (CssServiceJLabel labLbl: slot1ParamsNameLabel.values())
        {
            labLbl.setText(N_A);
        }
    }

    /**
     * Returns the single RSSI request parameter, the sampling period in milliseconds, and locks
     * the frame until startRssiUpdate or stopRssiUpdate unlocks it. The lock is taken before
     * parsing; if the selection does not parse, params[0] stays null and the lock is not released
     * here.
     */
    public Object[] getNeededRssiMeasurementInfo()
    {
        Object[] params = new Object[1];
        params[0] = null;
        int samplePeriod = 0;

        uiInternalFrame.lockWindow();

        try
        {
            // Combo items are Strings, so the cast holds; parseInt fails only if non-numeric items
            // are put in the list.
            samplePeriod =
                Integer.parseInt((String) samplePeriodComboBox.getSelectedItem());
            // The bounds keep the multiplication inside int range: 2,147,483 × 1000 =
            // 2,147,483,000, just under Integer.MAX_VALUE 2,147,483,647. A value outside them is
            // logged and passed on unscaled; the choices 1, 10 and 100 become 1000, 10000 and
            // 100000.
            if ((samplePeriod >= -2147483) && (samplePeriod <= 2147483))
            {
                // seconds to milliseconds
                samplePeriod = samplePeriod * 1000;
            }
            else
            {
                LOG.warn("Error: Integer overflow");
            }
            params[0] = samplePeriod;
        }
        catch (NumberFormatException ex)
        {
            LOG.warn("getNeededRssiMeasurementInfo: Error converting number.");
        }

        return params;
    }

    /**
     * Enables pattern and period selection, the BER values and both measurement buttons, resets
     * their captions to the start texts and records service mode. The caption reset also makes
     * isBerTestRunning and isRssiTestRunning report false. The receiver test button is enabled
     * only while the owning screen's pattern panel reports no running patterns.
     */
    void updateGuiToServiceMode()
    {
        patternTypeComboBox.setEnabled(true);
        samplePeriodComboBox.setEnabled(true);
        bitErrorRateValueSlot1Label.setEnabled(true);
        if (!(Devices.isConvBrApplication(appHWCombination)
            || Devices.isMsBR3600Application(appHWCombination) || Devices
            .isIR3600Application(appHWCombination)))
        {
            bitErrorRateValueSlot2Label.setEnabled(true);
        }

        startBerMeasurementButton.setEnabled(true);
        m_startRssiMeasurementBtn.setEnabled(true);

        m_startRssiMeasurementBtn.setText(startRssiButtonLabel);
        startBerMeasurementButton.setText(startBerMeasurementButtonLabel);

        if (!testMeasurementScreen.m_astroTestPanel.isPatternsRunning())
        {
            m_startRxTestBtn.setEnabled(true);
        }
        else
        {
            m_startRxTestBtn.setEnabled(false);
        }

        // service mode
        currentMode = 1;
    }

    /**
     * Leaves only the sampling period and the RSSI button usable; pattern type, BER values, the
     * BER button and the receiver test are disabled. The caption reset clears the caption-based
     * running state here as well.
     */
    void updateGuiToNormalMode()
    {
        patternTypeComboBox.setEnabled(false);
        samplePeriodComboBox.setEnabled(true);
        bitErrorRateValueSlot1Label.setEnabled(false);
        if (!(Devices.isConvBrApplication(appHWCombination)
            || Devices.isMsBR3600Application(appHWCombination) || Devices
            .isIR3600Application(appHWCombination)))
        {
            bitErrorRateValueSlot2Label.setEnabled(false);
        }

        startBerMeasurementButton.setEnabled(false);
        m_startRssiMeasurementBtn.setEnabled(true);

        m_startRssiMeasurementBtn.setText(startRssiButtonLabel);
        startBerMeasurementButton.setText(startBerMeasurementButtonLabel);

        m_startRxTestBtn.setEnabled(false);

        // normal mode
        currentMode = 0;
    }

    /**
     * True only while the RSSI button shows its stop caption, that is between a successful
     * startRssiUpdate and the next successful stopRssiUpdate or mode change.
     */
    public boolean isRssiTestRunning()
    {
        return m_startRssiMeasurementBtn.getText().equals(stopRssiButtonLabel);
    }

    /**
     * Undoes setRxTestRunning: re-enables all four buttons, unlocks the frame and makes it
     * closable again.
     */
    private void enableTestButtons()
    {
        // All test buttons and Save Log button enabled
        startBerMeasurementButton.setEnabled(true);
        m_startRssiMeasurementBtn.setEnabled(true);
        m_startRxTestBtn.setEnabled(true);
        m_saveLogBtn.setEnabled(true);

        uiInternalFrame.unlockWindow();
        uiInternalFrame.setClosable(true);
    }

    /**
     * True from setRxTestRunning until PerformPostAction runs.
     */
    private boolean isRxTestRunning = false;

    boolean isRxTestRunning()
    {
        return isRxTestRunning;
    }

    public boolean isRxTestNotRunning()
    {
        return !isRxTestRunning;
    }

    /**
     * True when the selected pattern maps to code 5, the two-channel TDMA test tone.
     */
    boolean isBer1031andP2()
    {
        return (getSelectedPatternType().intValue() == P2_TEST_TONE_1031_HZ);
    }

    /**
     * Disables all test and log buttons, replaces any earlier dialog and starts a new countdown
     * dialog that calls PerformPostAction on this panel when done. The frame is made non-closable
     * and locked until enableTestButtons, and isRxTestRunning is set before the dialog starts.
     */
    public void setRxTestRunning()
    {
        // All test buttons disabled
        startBerMeasurementButton.setEnabled(false);
        m_startRssiMeasurementBtn.setEnabled(false);
        m_startRxTestBtn.setEnabled(false);
        m_saveLogBtn.setEnabled(false);

        // Hiding and dropping the earlier dialog keeps a single receiver-test dialog visible, and
        // the reply handlers stop the newest one.
        if (null != timeDialog)
        {
            timeDialog.setVisible(false);
            timeDialog = null;
        }

        TimeDialog.WindowSettings settings =
            new TimeDialog.WindowSettings();
        settings.m_sProgressIndicator = RX_PROGRESS_STRING;
        settings.m_nCounter = RX_TEST_TIMEOUT;
        settings.m_sWindowName = RX_WINDOW_NAME;
        // The operation text comes from the shared popup message table, looked up by code.
        settings.m_sOperationName =
            Popup.getMessageString(-630405);
        settings.m_sOperationSummary = RX_OPERATION_TIMEOUT;
        timeDialog =
            new TimeDialog(EngineUtilities.getMainApplicationWindow(), settings);
        timeDialog.setPostActionPerformer(this);

        uiInternalFrame.setClosable(false);
        uiInternalFrame.lockWindow();

        isRxTestRunning = true;

        timeDialog.start();

        // Showing is queued on the Swing event thread after the countdown has started, so this
        // method returns without waiting for the dialog to appear.
        SwingUtilities.invokeLater(() -> {
            timeDialog.setVisible(true);
        });
    }

    /**
     * The direct reply is ignored; the outcome arrives through receiverTestRealTimeResponse and
     * receiverTestErrorRealTimeResponse.
     */
    public void receiverTestResponse(int rxTestError)
    {
        // No response at this moment
    }

    /**
     * Decodes the reply bytes with Convert.toInteger and stops the dialog: value 1 stops it with
     * -630400 and 1, value 2 with -630406 and 0, any other value with -630404 and 0. Without a
     * dialog only a warning is logged.
     */
    void receiverTestRealTimeResponse(byte[] rxRealTimeResponse)
    {
        if (null != timeDialog)
        {
            try
            {
                // Switching on the returned Integer unboxes it, so a null result throws here and
                // ends in the catch with the same -630404 stop as an unknown value.
                switch (Convert.toInteger(rxRealTimeResponse))
                {
                    case RX_TEST_SUCCESS:
                        LOG.debug("receiverTestRealTimeResponse got response Passed");
                        timeDialog.stop(-630400, 1);
                        break;

                    case RX_TEST_FAILED:
                        LOG.debug("receiverTestRealTimeResponse got response Failed");
                        timeDialog.stop(-630406, 0);
                        break;

                    default:
                        LOG.debug("receiverTestRealTimeResponse got response Unknown Error");
                        timeDialog.stop(-630404, 0);
                        break;
                }
            }
            catch (Exception e)
            {
                LOG.warn("receiverTestRealTimeResponse numeric exception was thrown", e);
                timeDialog.stop(-630404, 0);
            }
        }
        else
        {
            LOG.warn("receiverTestRealTimeResponse timeDialog is null");
        }
    }

    /**
     * Decodes the error reply and hands the code to showErrorForReceiverTest; any exception while
     * decoding, including intValue on a null result, stops the dialog with -630404. Without a
     * dialog only a warning is logged.
     */
    void receiverTestErrorRealTimeResponse(byte[] rxRealTimeErrorResponse)
    {
        if (null != timeDialog)
        {
            try
            {
                showErrorForReceiverTest(Convert.toInteger(rxRealTimeErrorResponse).intValue());
            }
            catch (Exception e)
            {
                LOG.info("receiverTestErrorRealTimeResponse numeric exception was thrown", e);
                timeDialog.stop(-630404, 0);
            }
        }
        else
        {
            LOG.warn("receiverTestErrorRealTimeResponse timeDialog is null");
        }
    }

    /**
     * Maps a receiver-test error code to a dialog stop. It reads timeDialog without a null check,
     * so callers must make sure a dialog exists, as receiverTestErrorRealTimeResponse does.
     * Example: 3 stops with -630402, while 1 only logs and leaves the countdown running.
     */
    void showErrorForReceiverTest(Integer rxRealTimeErrorResponse)
    {
		// A null code is handled like an unknown error.
		if(null == rxRealTimeErrorResponse)
		{
			LOG.debug("receiverTestErrorRealTimeResponse got response Rx Invalid Mode");
			timeDialog.stop(-630404, 0);
			return;
		}
        switch (rxRealTimeErrorResponse)
        {
			case RX_NO_ERROR_PRESENT:
				LOG.debug("receiverTestErrorRealTimeResponse got response No Error Present");
				break;

			case RX_TEST_INV_MODE:
				LOG.debug("receiverTestErrorRealTimeResponse got response Rx Invalid Mode");
				timeDialog.stop(-630401, 0);
				break;

			case RX_TEST_INV_FAIL:
				LOG.debug("receiverTestErrorRealTimeResponse got response Rx Failure");
				timeDialog.stop(-630402, 0);
				break;

			case RX_TEST_INV_INH:
				LOG.debug("receiverTestErrorRealTimeResponse got response Rx Inhibited");
				timeDialog.stop(-630403, 0);
				break;

			case RX_TEST_INV_UNK:
				LOG.debug("receiverTestErrorRealTimeResponse got response Unknown Error");
				timeDialog.stop(-630404, 0);
				break;

			// For codes outside 1 to 5, a value in the general device error range is first shown
			// as a popup through the owning screen; then every such code stops the dialog as
			// unknown.
			default:
				if (DeviceErrorCodes.isInGeneralErrorRange(rxRealTimeErrorResponse))
				{
					LOG.error("realTimeUpdate - Error data: " + rxRealTimeErrorResponse);
					// Display error
					testMeasurementScreen.popupError(rxRealTimeErrorResponse.intValue());
				}
				LOG.debug("receiverTestErrorRealTimeResponse got response Unknown Error");
				timeDialog.stop(-630404, 0);
				break;
		}
    }

    /**
     * True only while the BER button shows its stop caption, which a successful startBerUpdate
     * sets.
     */
    public boolean isBerTestRunning()
    {
        return startBerMeasurementButton.getText().equals(stopBerMeasurementButtonLabel);
    }

    /**
     * Literal equal to startRssiButtonLabel; a change of that caption must be made here too.
     */
    boolean isRssiTestNotRunning()
    {
        return m_startRssiMeasurementBtn.getText().equals("Start RSSI Measurement");
    }

    /**
     * Literal equal to startBerMeasurementButtonLabel; a change of that caption must be made here
     * too.
     */
    boolean isBerTestNotRunning()
    {
        return startBerMeasurementButton.getText().equals("Start BER Measurement");
    }

    /**
     * Handles the reply to an RSSI start and always unlocks the frame taken by
     * getNeededRssiMeasurementInfo. On error 0 it records RSSI as running, flips the button to its
     * stop caption, locks out pattern, period, BER and receiver test, blanks the BER values and
     * writes a log header. Otherwise it shows a popup: the device value itself when it is in the
     * general error range, -327840 for error -393271, else -327841.
     */
    public void startRssiUpdate(int error, Integer value)
    {
        uiInternalFrame.unlockWindow();
        if (error == 0)
        {
            m_nRunningTest = RSSI;

            m_startRssiMeasurementBtn.setText(stopRssiButtonLabel);

            patternTypeComboBox.setEnabled(false);
            samplePeriodComboBox.setEnabled(false);
            startBerMeasurementButton.setEnabled(false);

            bitErrorRateValueSlot1Label.setText(N_A);
            if (!(Devices.isConvBrApplication(appHWCombination)
                || Devices.isMsBR3600Application(appHWCombination) || Devices
                .isIR3600Application(appHWCombination)))
            {
                bitErrorRateValueSlot2Label.setText(N_A);
            }
            m_startRxTestBtn.setEnabled(false);

            // Header lines reach the file only while a log is open; writeToLogFile ignores them
            // otherwise.
            writeToLogFile("\n------------ RSSI Test Started ------------\n");
            writeToLogFile("\n Sampling Period Selection  :"
                + samplePeriodComboBox.getSelectedItem());
            writeToLogFile("\n Receiver Frequency (MHz)   :" + receivedFreqValueLabel.getText());
            writeToLogFile("\n ---------- RSSI Real Time Data -----------\n");
        }
        else
        {
            if (DeviceErrorCodes.isInGeneralErrorRange(value))
            {
                LOG.error("startRssiUpdate - Error data: " + value);
                // Display error
                testMeasurementScreen.popupError(value.intValue());
            }
            else if (error == -393271)
            {
                testMeasurementScreen.popupError(-327840);
            }
            else
            {
                testMeasurementScreen.popupError(-327841);
            }
        }
    }

    /**
     * Handles the reply to an RSSI stop: it unlocks the frame, and on error 0 records no running
     * test, restores the start caption and period choice, resets all value labels and logs the
     * stop. BER and pattern type come back only in service mode, and the receiver test only there
     * and while no patterns run. On failure the popup rule matches startRssiUpdate, with -327842
     * as the fallback.
     */
    public void stopRssiUpdate(int error, Integer value)
    {
        uiInternalFrame.unlockWindow();
        if (error == 0)
        {
            m_nRunningTest = NOTEST;
            m_startRssiMeasurementBtn.setText(startRssiButtonLabel);
            samplePeriodComboBox.setEnabled(true);

            // service mode
            if (currentMode == 1)
            {
                startBerMeasurementButton.setEnabled(true);
                patternTypeComboBox.setEnabled(true);
                if (!testMeasurementScreen.m_astroTestPanel.isPatternsRunning())
                {
                    m_startRxTestBtn.setEnabled(true);
                }
            }
            defaultBerRssiParameters();   
            
            writeToLogFile("\n ------------  RSSI Test Stopped -------------\n");
        }
        else
        {
            if (DeviceErrorCodes.isInGeneralErrorRange(value))
            {
                LOG.error("updateReceiverDisable - Error data: " + value);
                // Display error
                testMeasurementScreen.popupError(value.intValue());
            }
            else if (error == -393271)
            {
                testMeasurementScreen.popupError(-327840);
            }
            else
            {
                testMeasurementScreen.popupError(-327842);
            }
        }
    }

    /**
     * Returns {pattern code, sampling period in ms} for the BER request and locks the frame until
     * startBerUpdate or stopBerUpdate. Example: pattern "1011 Hz (FDMA)" with period "10" gives
     * {2, 10000}. If the period does not parse, both entries stay null, since the pattern is set
     * only after parsing.
     */
    public Object[] getNeededBerMeasurementInfo()
    {

        Object[] params = new Object[2];
        params[0] = null;
        params[1] = null;
        int samplePeriod = 0;
        uiInternalFrame.lockWindow();

        try
        {
            samplePeriod =
                Integer.parseInt((String) samplePeriodComboBox.getSelectedItem());
            if ((samplePeriod >= -2147483) && (samplePeriod <= 2147483))
            {
                // seconds to milliseconds
                samplePeriod = samplePeriod * 1000;
            }
            else
            {
                LOG.warn("Error: Integer overflow");
            }

            params[0] = getSelectedPatternType();
            params[1] = samplePeriod;
        }
        catch (NumberFormatException ex)
        {
            LOG.warn("getNeededBerMeasurementInfo: Error converting number.");
        }

        return params;
    }

    /**
     * Reads the error and the ErrorData parameter and unlocks the frame. On error 0 it records BER
     * as running, flips the BER caption, locks out pattern, period, RSSI and receiver test and
     * writes a log header that includes the pattern. On failure it shows the ErrorData value when
     * it is in the general error range, -393271 as itself, and -327843 otherwise.
     */
    public void startBerUpdate(MessageIfc message)
    {
        int error = message.getError();
        // The cast requires the stored ErrorData value to be an Integer or null; it is read before
        // the error check, on success too.
        Integer errorMessage =
            (Integer) message.getDataObject().getParameterValue("ErrorData");

        uiInternalFrame.unlockWindow();
        if (error == 0)
        {
            m_nRunningTest = BER;

            startBerMeasurementButton.setText(stopBerMeasurementButtonLabel);

            patternTypeComboBox.setEnabled(false);
            samplePeriodComboBox.setEnabled(false);

            m_startRssiMeasurementBtn.setEnabled(false);
            m_startRxTestBtn.setEnabled(false);

            writeToLogFile("\n ------------- BER Test Started ---------------\n");
            writeToLogFile("\n Sampling Period Selection  :"
                + samplePeriodComboBox.getSelectedItem());
            writeToLogFile("\n Receiver Frequency (MHz)   :" + receivedFreqValueLabel.getText());
            writeToLogFile("\n Pattern Type             :"
                + patternTypeComboBox.getSelectedItem());
            writeToLogFile("\n ------------- BER Real Time Data ------------\n");
        }
        else
        {
            if (DeviceErrorCodes.isInGeneralErrorRange(errorMessage))
            {
                LOG.error("startBerUpdate - Error data: " + errorMessage);
                // Display error
                testMeasurementScreen.popupError(errorMessage.intValue());
            }
            else if (error == -393271)
            {
                testMeasurementScreen.popupError(-393271);
            }
            else
            {
                testMeasurementScreen.popupError(-327843);
            }
        }
    }

    /**
     * Counterpart of startBerUpdate for the stop reply: on success it restores the start caption,
     * re-enables pattern, period and RSSI in either mode, resets all value labels and re-enables
     * the receiver test while no patterns run. The fallback popup on failure is -327844.
     */
    public void stopBerUpdate(MessageIfc message)
    {
        int error = message.getError();
        Integer errorMessage =
            (Integer) message.getDataObject().getParameterValue("ErrorData");

        uiInternalFrame.unlockWindow();
        if (error == 0)
        {
            m_nRunningTest = NOTEST;

            startBerMeasurementButton.setText(startBerMeasurementButtonLabel);

            patternTypeComboBox.setEnabled(true);
            samplePeriodComboBox.setEnabled(true);
            m_startRssiMeasurementBtn.setEnabled(true);
            defaultBerRssiParameters();
            if (!testMeasurementScreen.m_astroTestPanel.isPatternsRunning())
            {
                m_startRxTestBtn.setEnabled(true);
            }

            writeToLogFile("\n -------------  BER Test Stopped ------------\n");
        }
        else
        {
            if (DeviceErrorCodes.isInGeneralErrorRange(errorMessage))
            {
                LOG.error("stopBerUpdate - Error data: " + errorMessage);
                // Display error
                testMeasurementScreen.popupError(errorMessage.intValue());
            }
            else if (error == -393271)
            {
                testMeasurementScreen.popupError(-393271);
            }
            else
            {
                testMeasurementScreen.popupError(-327844);
            }
        }
    }

    /**
     * Finds the code whose text equals the selected item, ignoring case; for example "1031 Hz test
     * tone (TDMA logical channel 0)" gives 4. Code 1 is returned when nothing matches. The combo
     * must have a selection, since toString on a null item throws.
     */
    private Integer getSelectedPatternType()
    {
        Integer patternType = PATTERN_V_DOT_52;
        String selectedItem = patternTypeComboBox.getSelectedItem().toString();
        for (Map.Entry<Integer, String> pairs: TESTPATTERNSPAIRS.entrySet())
        {
            if (pairs.getValue().equalsIgnoreCase(selectedItem))
            {
                patternType = pairs.getKey();
                break;
            }
        }
        return patternType;
    }

    /**
     * Shows the first data value divided by 1,000,000, so 450000000 becomes "450.0"; any nonzero
     * error shows "Error!" instead.
     */
    public void updateRxFreq(int error, Integer[] errorMessage)
    {
        if (error == 0)
        {
            try
            {
                double convertedFrequency = (errorMessage[0]) / 1000000.0;
                receivedFreqValueLabel.setText(String.valueOf(convertedFrequency));
            }
            catch (NumberFormatException nfe)
            {
                LOG.warn("Floating point conversion Exception in method updateRxFreq", nfe);
            }
        }
        else
        {
            LOG.warn("Got Error error = " + error);
            receivedFreqValueLabel.setText("Error!");
        }
    }

    /**
     * Settings header written when a log is opened while BER is already running, so the file still
     * records that run's pattern and period.
     */
    private void writeBerParams()
    {
        writeToLogFile("\n----------  BER Test Started -----------\n");
        writeToLogFile("\n Pattern Type:" + patternTypeComboBox.getSelectedItem());
        writeToLogFile("\n Sampling Period Selection:" + samplePeriodComboBox.getSelectedItem());
        writeToLogFile("\n\n-------------  BER Data ----------------\n");
    }

    /**
     * Settings header written when a log is opened while RSSI is already running, so the file
     * still records that run's period.
     */
    private void writeRssiParams()
    {
        writeToLogFile("\n----------  RSSI Test Started -----------\n");
        writeToLogFile("\n Sampling Period Selection:" + samplePeriodComboBox.getSelectedItem());
        writeToLogFile("\n-------------  RSSI Data ----------------\n");
    }

    /**
     * Toggles logging by the button caption. With the start caption it asks for a file in the
     * PathConstants.CSS_LOGS_CHAIN directory, lets CSSUtilities.isValidLogFile accept or reject
     * it, opens a Logger, writes the start time, switches to the stop caption and writes the file
     * header. With any other caption it closes the current log. A cancelled chooser or a rejected
     * file changes nothing.
     */
    private void logToFile()
    {
        if (startLogButtonLabel.equals(m_saveLogBtn.getText()))
        {
            JFileChooser jfc = new JFileChooser(PathConstants.CSS_LOGS_CHAIN.toString());
            if (jfc.showSaveDialog(uiInternalFrame) == JFileChooser.APPROVE_OPTION)
            {
                File logfile = jfc.getSelectedFile();

                if (CSSUtilities.isValidLogFile(logfile, errorPopup))
                {
                    try
                    {
                        logger = new Logger(logfile);

                        Date rightNow = new Date();
                        String sTime = DATE_FORMAT.format(rightNow);
                        logger.write("START LOG TIME : " + sTime + "\n");
                        logger.flush();

                        // The caption switches only after the start line is written and flushed,
                        // so a failed open leaves the button ready for another try.
                        m_saveLogBtn.setText(stopLogButtonLabel);

                        startWriteToFile();
                    }
                    catch (IOException exc)
                    {
                        LOG.info("Unable to create log file.", exc);
                        // IOException and other exceptions get different popup codes; neither
                        // changes the caption.
                        testMeasurementScreen.popupError(-327859);
                    }
                    catch (Exception exc)
                    {
                        LOG.info("Unable to create log file.", exc);
                        testMeasurementScreen.popupError(-327860);
                    }
                }
            }
        }
        else
        {
            try
            {
                closeLogFile();
            }
            catch (Exception exc)
            {
                LOG.info("Unable to close log file.", exc);
            }
        }
    }

    /**
     * Writes the file title, then the settings of any run already in progress, found from the
     * button captions; with no run only the title is written.
     */
    private void startWriteToFile()
    {
        writeToLogFile("ASTRO BIT ERROR RATE AND RECEIVED SIGNAL STRENGTH LOG\n");
        writeToLogFile("-----------------------------------------------------\n");
        if (isBerTestRunning())
        {
            // running ber
            writeBerParams();
        }
        else if (isRssiTestRunning())
        {
            // running rssi
            writeRssiParams();
        }
    }

    /**
     * Every log line goes through here. It writes only while a logger exists and reports itself
     * enabled; a write failure shows the shared error popup and puts the start caption back, so
     * the next click takes the open path.
     */
    private void writeToLogFile(String data)
    {
        if ((logger != null) && logger.isLogEnabled())
        {
            try
            {
                logger.write(data);
            }
            catch (IOException e)
            {
                LOG.info("Could not write to file.", e);
                errorPopup.display(-327859);
                m_saveLogBtn.setText(startLogButtonLabel);
            }
        }
    }

    /**
     * True when no log was ever started or the current logger no longer reports itself enabled.
     */
    public boolean isLogFileClosed()
    {
        if (logger == null)
        {
            return true;
        }
        else
        {
            return !logger.isLogEnabled();
        }
    }

    /**
     * Writes a separator and the stop time, then closes the logger; it does nothing while no log
     * is open. The start caption is restored even when writing or closing throws an IOException.
     */
    public void closeLogFile()
    {
        if ((logger != null) && logger.isLogEnabled())
        {
            try
            {
                Date rightNow = new Date();
                String sTime = DATE_FORMAT.format(rightNow);

                logger.write("\n=======================================================\n");
                logger.write("STOP LOG TIME :  " + sTime + "\n");

                logger.close();
            }
            catch (IOException exc)
            {
                LOG.warn("Rssi and Ber: closeLogFile: Could not close file.");
                errorPopup.display(-327859);
            }

            m_saveLogBtn.setText(startLogButtonLabel);
        }
    }

    /**
     * Listener added to m_saveLogBtn in the constructor; it checks the event source, so only that
     * button triggers logToFile.
     */
    class ButtonActionEvent implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent ae)
        {
            if (ae.getSource() == m_saveLogBtn)
            {
                logToFile();
            }
        }
    }

    /**
     * Called back by the receiver-test TimeDialog; it restores the buttons and the frame, then
     * clears the running flag.
     */
    public void PerformPostAction()
    {
        enableTestButtons();
        isRxTestRunning = false;
    }

    /**
     * Rule for reading the tuned receiver frequency: getMessage builds the request, condition
     * decides whether it is sent, and update shows the reply in the frequency label.
     */
    public class GetCurrentRxFrequency
        extends Rule
    {
        /**
         * Name of the single Byte[] parameter, used both to build the request and to read the
         * reply.
         */
        private final String sGetReceiverFrequency = "sGetReceiverFrequency";

        @Override
        public MessageIfc getMessage(SessionIfc sessionKey)
        {
            Message message = new Message();
            message.addParameter(sGetReceiverFrequency, Byte[].class);
            message.setProtocolKey(2212);
            return message;
        }

        @Override
        public boolean condition(SessionIfc sessionKey)
        {
            // Do not poll current receiver frequency for MSBR/ISR
            return !testMeasurementScreen.isMsbrIsr();
        }

        /**
         * Decodes the reply bytes to an int and shows it divided by 1,000,000 in the frequency
         * label; errors and missing data are only logged and leave the label unchanged. It returns
         * true on every path.
         */
        @Override
        public boolean update(SessionIfc sessionKey, int errorCode, MessageIfc message)
        {

            if (errorCode != 0)
            {
                LOG.warn("update - error getting Current Receiver Frequency");
            }
            else
            {
                if (null != message)
                {
                    byte[] messageBytes =
                        ReadFromMessageHelper.getByteParameterValueFromMessage(message,
                            sGetReceiverFrequency);
                    if (null != messageBytes)
                    {
                        int receiverFrequency = Convert.toInteger(messageBytes);
                        // Return the receiver frequency in units of MHz
                        double receiverFrequencyIn = receiverFrequency / 1000000.0;
                        String strFreq = Double.toString(receiverFrequencyIn);

                        receivedFreqValueLabel.setText(strFreq);
                    }
                    else
                    {
                        LOG.error("update - null message parameters from FSP packet");
                    }
                }
                else
                {
                    LOG.error("update - null message from FSP packet");
                }
            }
            return true;
        }
    }

    /**
     * Picks the pattern list from the reported TDMA mode: 1 gives the X2 list, 2 the P2 list, and
     * other values keep the current list and log a warning. A new DefaultComboBoxModel selects its
     * first entry, so the selection falls back to V.52. A read error shows popup -327863.
     */
    public void handleTdmaMode(int error, Integer[] data)
    {
        if (error == 0)
        {
            // data[0] is unboxed, so data must be non-null with a non-null first element.
            int x2p2Mode = data[0];
            if (X2_TDMA == x2p2Mode)
            {
                patternTypeComboBox.setModel(new DefaultComboBoxModel<String>(x2TdmaTypePatterns));
            }
            else if (P2_TDMA == x2p2Mode)
            {
                patternTypeComboBox.setModel(new DefaultComboBoxModel<String>(p2TdmaTypePatterns));
            }
            else
            {
                LOG.warn("Tdma Mode value not in valid range!");
            }
        }
        else
        {
            LOG.warn("Unable to read TDMA Mode");
            testMeasurementScreen.popupError(-327863);
        }
    }

    /**
     * True when an FDMA pattern text contains the selected text; since every selection comes from
     * the same constants, this holds for the V.52 and 1011 Hz entries and for neither test tone.
     */
    boolean isFdmaTypeTransmitted()
    {
        boolean fdmaTypeSelected = false;
        String selectedPatternType = patternTypeComboBox.getSelectedItem().toString();
        for (String patternType: fdmaTypePatterns)
        {
            if (patternType.contains(selectedPatternType))
            {
                fdmaTypeSelected = true;
                break;
            }
        }

        return fdmaTypeSelected;
    }

    /**
     * Routes one real-time data object to the value labels. The logical channel number picks the
     * map, 0 or 255 for channel 0 and 1 for channel 1; each parameter found there has its bytes
     * decoded to an integer and passed, with isMsbrIsr, TDMA mode, receive operations, running
     * test and selected pattern code, to the label's seven-argument setText, which converts, shows
     * and logs it.
     */
    void updateBerRssiParams(FspRealTimeDataObject realTimeData)
    {
        CssServiceJLabel labLbl = null;
        try
        {
            int realtimeSlot =
                Convert.toInteger((byte[]) realTimeData.getValue("logicalChannelNumber"));
            // Parameters without a label, including the channel number itself, find no map entry
            // and are skipped.
            for (int index = 0; index < realTimeData.getSize(); index++)
            {
                String paramName = realTimeData.getName(index);
                // 255: logical channel not applicable
                if ((SLOT0 == realtimeSlot) || (255 == realtimeSlot))
                {
                    labLbl = slot0ParamsNameLabel.get(paramName);
                }
                else if (SLOT1 == realtimeSlot)
                {
                    labLbl = slot1ParamsNameLabel.get(paramName);
                }
                else
                {
                    // For any other channel, labLbl is never assigned and stays null, so no label
                    // is updated.
                    LOG.warn("updateBerRssiParams - Should not enter here");
                }

                if ((null != labLbl))
                {
                    byte[] realTimeValue = (byte[]) realTimeData.getValue(paramName);
                    labLbl.setText(Convert.toInteger(realTimeValue).toString(), realtimeSlot,
                        testMeasurementScreen.isMsbrIsr(), testMeasurementScreen.getTdmaMode(),
                        testMeasurementScreen.getReceiveOperations(), m_nRunningTest,
                        getSelectedPatternType());
                }

                // Opcode 8 also carries the receiver status; the check sits inside the loop, so
                // the status is forwarded once per parameter of the object.
                if (8 == realTimeData.getOpCode())
                {
                    int receiverStatus =
                        Convert.toInteger((byte[]) realTimeData.getValue("receiverStatus"));
                    testMeasurementScreen.receiverStatusRealTimeResponse(receiverStatus);
                }
            }
        }
        catch (NotFoundException e)
        {
            // A NotFoundException from any lookup ends processing of the remaining parameters of
            // this object and is logged.
            LOG.error("updateBerRssiParams", e);
        }
    }

    /**
     * Value label for the BER row; only the raw string affects its result, the context arguments
     * do not.
     */
    class BitErrorRateValueLbl
        extends CssServiceJLabel
    {

        public BitErrorRateValueLbl(String text)
        {
            super(text);
        }

        @Override
        public void setText(String str, int slot, boolean isMsbrIsr, int tdmaMode,
            int receiveOperations, int runningTest, int patternType)
        {
            // Shows the converted value, then logs it with a timestamp, the BER row title and the
            // logical channel.
            String value = calculateValue(str, slot, isMsbrIsr, tdmaMode, receiveOperations, runningTest, patternType);
            super.setText(value);
            Date rightNow = new Date();
            String sTime = DATE_FORMAT.format(rightNow);
            writeToLogFile("\n" + sTime + " " + labBitErrorRate.getText() +
                " logical slot nr: " + slot + ":\t" + value);
        }

        /**
         * Converts a raw BER reading given in thousandths: 1250 gives "1.25", 65535 gives the
         * fixed text "65.535", and a string that is not an integer gives N/A.
         */
        String calculateValue(String str, int realtimeSlot, boolean isMsbrIsr, int tdmaMode,
            int receiveOperations, int runningTest, int patternType)
        {
            String value = N_A;

            try
            {
                int overridableValue = Integer.parseInt(str);

                if (RSSI_FREQUENCY_ERROR_NA == overridableValue)
                {
                    value = BER_0xFFFF;
                }
                else
                {
                    // The BER value is given in thousandths of a percent
                    value = String.valueOf((float) overridableValue / 1000);
                }
            }
            catch (NumberFormatException nfe)
            {
                value = N_A;
            }
            return value;
        }
    }

    /**
     * Value label for one received signal strength branch; sBranchName, set from BRANCH_A or
     * BRANCH_B, selects the branch rules and appears in the log line.
     */
    class ReceivedSignalValueLbl
        extends CssServiceJLabel
    {
        String sBranchName;
        public ReceivedSignalValueLbl(String text, String sBranchName)
        {
            super(text);
            this.sBranchName = sBranchName;
        }

        @Override
        public void setText(String str, int slot, boolean isMsbrIsr, int tdmaMode,
            int receiveOperations, int runningTest, int patternType)
        {
            // Texts currently shown by the channel-0 branch A and B labels, read before this
            // update; they stay empty when the layout has no such label. The channel-0 rules let
            // each branch's sentinel depend on whether the other branch shows a real number.
            String sBranchAValue = "";
            String sBranchBValue = "";
            
            if(null != receivedSignalValueSlot1BranchALabel)
            {
            	sBranchAValue = receivedSignalValueSlot1BranchALabel.getText();
            }
            
            if(null != receivedSignalValueSlot1BranchBLabel)
            {
            	sBranchBValue = receivedSignalValueSlot1BranchBLabel.getText();
            }
            String value = calculateValue(str, slot, isMsbrIsr, tdmaMode, receiveOperations, runningTest, patternType, sBranchAValue, sBranchBValue);
            super.setText(value);
            
            Date rightNow = new Date();
            String sTime = DATE_FORMAT.format(rightNow);
            super.setText(value);
            writeToLogFile("\n" + sTime + " Received Signal Strength " + sBranchName +
                " logical slot nr: " + slot + ":\t" + value);
        }

		/**
		 * A real reading is negated and divided by 100, so 8550 becomes "-85.5". The 0xFFFF
		 * sentinel becomes Invalid or N/A depending on running test, isMsbrIsr, TDMA mode,
		 * pattern, channel, receive operations and branch.
		 */
		String calculateValue(String str, int realtimeSlot, boolean isMsbrIsr, int tdmaMode,
				int receiveOperations, int runningTest, int patternType, String sBranchAValue, String sBranchBValue)
		{
			String value = N_A;

			try
			{
				int overridableValue = Integer.parseInt(str);
				value = null;

				if (RSSI_FREQUENCY_ERROR_NA == overridableValue)
				{
					// During RSSI runs on isMsbrIsr devices, in TDMA mode 2 branch A is Invalid
					// and branch B is Invalid only with receiveOperations 1; in mode 1 branch A is
					// Invalid and B is N/A. On other devices both branches show Invalid.
					if (runningTest == RSSI)
					{
						if (isMsbrIsr)
						{
							if (P2_TDMA == tdmaMode)
							{
								if (BRANCH_A.equalsIgnoreCase(sBranchName))
								{
									value = INVALID;
								}
								else if (1 == receiveOperations)
								{
									value = INVALID;
								}
								else
								{
									value = N_A;
								}
							}
							else if (X2_TDMA == tdmaMode)
							{
								if (BRANCH_A.equalsIgnoreCase(sBranchName))
								{
									value = INVALID;
								}
								else
								{
									value = N_A;
								}
							}
						}
						else
						{
							value = INVALID;
						}
					}
					else if (isMsbrIsr)
					{
						// For FDMA patterns on channel 0 or 255, branch A is Invalid in mode 1 or
						// with receiveOperations 2, where branch B is N/A. Otherwise a branch
						// shows N/A when the other branch holds a real number and Invalid when the
						// other also shows N/A or Invalid. Example: mode 2, receiveOperations 1
						// and branch B showing -85.5 give N/A for branch A.
						if (PATTERN_V_DOT_52 == patternType || PATTERN_PROJECT25_1011 == patternType)
						{
							// 255: logical channel not applicable
							if ((SLOT0 == realtimeSlot) || (255 == realtimeSlot))
							{
								if (BRANCH_A.equalsIgnoreCase(sBranchName))
								{
									if (X2_TDMA == tdmaMode)
									{
										value = INVALID;
									}
									else if (2 == receiveOperations)
									{
										value = INVALID;
									}
									else if (!sBranchBValue.equalsIgnoreCase(N_A) && !sBranchBValue.equalsIgnoreCase(INVALID))
									{
										value = N_A;
									}
									else
									{
										value = INVALID;
									}
								}
								else
								{
									if (X2_TDMA == tdmaMode)
									{
										value = N_A;
									}
									else if (2 == receiveOperations)
									{
										value = N_A;
									}
									else if (!sBranchAValue.equalsIgnoreCase(N_A) && !sBranchAValue.equalsIgnoreCase(INVALID))
									{
										value = N_A;
									}
									else
									{
										value = INVALID;
									}
								}
							}
							else
							{
								value = N_A;
							}
						}
						else if (F2_TEST_TONE_1031_HZ == patternType)
						{
							// Single-channel test tone: only branch A on channel 0 or 255 is
							// Invalid; every other cell shows N/A.
							if (BRANCH_A.equalsIgnoreCase(sBranchName))
							{
								if ((SLOT0 == realtimeSlot) || (255 == realtimeSlot))
								{
									value = INVALID;
								}
								else
								{
									value = N_A;
								}
							}
							else
							{
								value = N_A;
							}
						}
						else if (P2_TEST_TONE_1031_HZ == patternType)
						{
							// Two-channel test tone: branch A is always Invalid, and branch B only
							// with receiveOperations 1.
							if (BRANCH_A.equalsIgnoreCase(sBranchName))
							{
								value = INVALID;
							}
							else if (1 == receiveOperations)
							{
								value = INVALID;
							}
							else
							{
								value = N_A;
							}
						}
					}
					else
					{
						// Runs other than RSSI on devices without isMsbrIsr: branch A Invalid,
						// branch B N/A.
						if (BRANCH_A.equalsIgnoreCase(sBranchName))
						{
							value = INVALID;
						}
						else
						{
							value = N_A;
						}
					}
				}
				else
				{
					value = String.valueOf((float) overridableValue / -100);
				}
			}
			catch (NumberFormatException nfe)
			{
				value = N_A;
			}
			return value;
		}
    }

    /**
     * Value label for the frequency offset row; only the raw string, channel, running test and
     * pattern affect its result.
     */
    class ReceivedFreqOffsetValueLbl
        extends CssServiceJLabel
    {
        public ReceivedFreqOffsetValueLbl(String text)
        {
            super(text);
        }

        @Override
        public void setText(String str, int slot, boolean isMsbrIsr, int tdmaMode,
            int receiveOperations, int runningTest, int patternType)
        {
            String value = calculateValue(str, slot, isMsbrIsr, tdmaMode, receiveOperations, runningTest, patternType);
            super.setText(value);
            Date rightNow = new Date();
            String sTime = DATE_FORMAT.format(rightNow);
            writeToLogFile("\n" + sTime + " " + labReceivedFreqOffsetLabel.getText() +
                " logical slot nr: " + slot + ":\t" + value);
        }

        /**
         * A real reading minus 6000 is shown, so 5990 gives "-10". The sentinel is Invalid during
         * RSSI runs and on channel 0 or 255; on channel 1 it is Invalid only for the two-channel
         * test tone and N/A for the other patterns.
         */
        String calculateValue(String str, int realtimeSlot, boolean isMsbrIsr, int tdmaMode,
            int receiveOperations, int runningTest, int patternType)
        {
            String value = N_A;
            try
            {
                int overridableValue = Integer.parseInt(str);

                if (RSSI_FREQUENCY_ERROR_NA == overridableValue)
                {
                    if (runningTest == RSSI)
                    {
                        value = INVALID;
                    }
                    // 255: logical channel not applicable
                    else if ((0 == realtimeSlot) ||
                             (255 == realtimeSlot) )
                    {
                    	value = INVALID;
                    }
                    else
                    {
                        if (PATTERN_V_DOT_52 == patternType ||
                            PATTERN_PROJECT25_1011 == patternType)
                        {
                        	value = N_A;
                        }
                        else if (P2_TEST_TONE_1031_HZ == patternType)
                        {
                        	value = INVALID;
                        }
                        else
                        {
                        	value = N_A;
                        }
                    }
                }
                else
                {
                    // Values are reported with an offset of 6000
                    value = String.valueOf(overridableValue - OFFSET_6000);
                }
            }
            catch (NumberFormatException nfe)
            {
                value = N_A;
            }
            return value;
        }
    }

    /**
     * Value label for the slot time offset row, which exists only in the two-column layout.
     */
    class ReceivedSlotTimeOffsetValueLbl
        extends CssServiceJLabel
    {
        public ReceivedSlotTimeOffsetValueLbl(String text)
        {
            super(text);
        }

        @Override
        public void setText(String str, int slot, boolean isMsbrIsr, int tdmaMode,
            int receiveOperations, int runningTest, int patternType)
        {
            String value = calculateValue(str, slot, isMsbrIsr, tdmaMode, receiveOperations, runningTest, patternType);
            super.setText(value);

            Date rightNow = new Date();
            String sTime = DATE_FORMAT.format(rightNow);
            writeToLogFile("\n" + sTime + " " + labReceivedSlotTimeOffsetLabel.getText() +
                " logical slot nr: " + slot + ":\t" + value);
        }

        /**
         * Real readings are shifted by 6000 as above. During RSSI runs the sentinel is Invalid on
         * channel 0 or 1 of isMsbrIsr devices and N/A otherwise; in other runs it is N/A for FDMA
         * patterns, Invalid on channel 0 only (not 255) for the single-channel tone, and Invalid
         * for the two-channel tone.
         */
        String calculateValue(String str, int realtimeSlot, boolean isMsbrIsr, int tdmaMode,
            int receiveOperations, int runningTest, int patternType)
        {
            String value = N_A;
            try
            {
                int overridableValue = Integer.parseInt(str);
                value = null;
                if (RSSI_FREQUENCY_ERROR_NA == overridableValue)
                {
                    if (runningTest == RSSI)
                    {
                        if (isMsbrIsr)
                        {
                            if ((SLOT0 == realtimeSlot) || (SLOT1 == realtimeSlot))
                            {
                            	value = INVALID;
                            }
                            else
                            {
                            	value = N_A;
                            }
                        }
                        else
                        {
                        	value = N_A;
                        }
                    }
                    else
                    {
                        if (PATTERN_V_DOT_52 == patternType ||
                            PATTERN_PROJECT25_1011 == patternType)
                        {
                        	value = N_A;
                        }
                        else if (F2_TEST_TONE_1031_HZ == patternType)
                        {
                            if (SLOT0 == realtimeSlot)
                            {
                            	value = INVALID;
                            }
                            else
                            {
                            	value = N_A;
                            }
                        }
                        else if (P2_TEST_TONE_1031_HZ == patternType)
                        {
                        	value = INVALID;
                        }
                    }
                }
                else
                {
                    // Values are reported with an offset of 6000
                    value = String.valueOf(overridableValue - OFFSET_6000);
                }
            }
            catch (NumberFormatException nfe)
            {
                value = N_A;
            }
            return value;
        }
    }

    /**
     * Value label class shared by the slot time drift and deviation offset rows; voName supplies
     * the row title used in log lines.
     */
    class ReceivedSlotTimeDriftModOffsetValueLbl
        extends CssServiceJLabel
    {
        private CssServiceJLabel voName;

        public ReceivedSlotTimeDriftModOffsetValueLbl(String text)
        {
            super(text);
        }

        /**
         * Must be called before the first setText, which reads voName; buildScreen sets it for all
         * four instances.
         */
        void setFieldName(CssServiceJLabel voName)
        {
            this.voName = voName;
        }

        @Override
        public void setText(String str, int slot, boolean isMsbrIsr, int tdmaMode,
            int receiveOperations, int runningTest, int patternType)
        {
            String value = calculateValue(str, slot, isMsbrIsr, tdmaMode, receiveOperations, runningTest, patternType);
            super.setText(value);
            Date rightNow = new Date();
            String sTime = DATE_FORMAT.format(rightNow);
            writeToLogFile("\n" + sTime + " " + voName.getText() +
                " logical slot nr: " + slot + ":\t" + value);
        }

        /**
         * Real readings are shifted by 6000, so 6003 gives "3". During RSSI runs the sentinel is
         * Invalid on channel 0 or 1 in TDMA mode 2 and N/A otherwise; in other runs only the
         * two-channel test tone makes it Invalid.
         */
        String calculateValue(String str, int realtimeSlot, boolean isMsbrIsr, int tdmaMode,
            int receiveOperations, int runningTest, int patternType )
        {
            String value = N_A;
            try
            {
                int overridableValue = Integer.parseInt(str);
                if (RSSI_FREQUENCY_ERROR_NA == overridableValue)
                {
                    if (RSSI == runningTest)
                    {
                    	if (P2_TDMA == tdmaMode)
                    	{
                    		if ((SLOT0 == realtimeSlot) || (SLOT1 == realtimeSlot))
                    		{
                    			value = INVALID;
                    		}
                    		else
                    		{
                    			value = N_A;
                    		}
                    	}
                    	else
                    	{
                    		value = N_A;
                    	}
                    }
                    else
                    {
                        if (P2_TEST_TONE_1031_HZ == patternType)
                        {
                        	value = INVALID;
                        }
                        else
                        {
                        	value = N_A;
                        }
                    }
                }
                else
                {
                    // Values are reported with an offset of 6000
                    value = String.valueOf(overridableValue - OFFSET_6000);
                }
            }
            catch (NumberFormatException nfe)
            {
                value = N_A;
            }
            return value;
        }
    }
}
