/*
 * Swing panel for choosing a transmit test pattern, showing the transmit frequency, and starting
 * or stopping the pattern with one toggle button. buildScreen picks the pattern list from the
 * application/hardware system property and must run before anything else, because it creates every
 * component the other methods use. getTransmitPatternSelection locks the window and turns the
 * chosen text into a numeric pattern code. The device replies arrive through
 * updatePatternSelection and stopRunningPattern, which unlock the window and set the button
 * caption. That caption doubles as the running flag, and currentMode (service or normal) decides
 * whether the combo box can be edited.
 */
package css.device.platform.common.screens.testandmeasurement;

import css.core.screens.tools.StatusBarListener;
import css.core.service.Convert;
import css.core.service.Message;
import css.core.service.MessageIfc;
import css.core.service.Rule;
import css.core.service.SessionIfc;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.Devices;
import css.core.util.GridBagAdder;
import css.core.util.component.GenericListener;
import css.device.common.util.DeviceErrorCodes;
import css.device.platform.summit.util.ReadFromMessageHelper;

import java.awt.GridBagLayout;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import pnm.ui.UIInternalFrame;

public class BrAstroTestPanel extends JPanel implements CssConstants {

    private static final long serialVersionUID = 1L;
    private JLabel transmitFreqValueLabel;
    private JComboBox selectedTxPatternComboBox;
    /**
     * Base list that updatePatternList rebuilds the combo from. It is static, so every instance of
     * this panel shares it, and buildScreen sets it only in the MSBR and ISR branches.
     */
    private static String[] initialTxPatternCombbBoxList;
    /**
     * The caption of this button is the pattern-running state: stopPatternTx means a pattern is
     * running, which isPatternsRunning and updateGuiToServiceMode read back.
     */
    public JButton m_startPatternTransmissionBtn;
    private String startPatternTx = "Start Pattern Transmission";
    private String stopPatternTx = "Stop Pattern Transmission";
    /**
     * Stays 0 until one of the updateGuiTo* methods runs; only SERVICE_MODE lets patternStopUpdate
     * and updatePatternList enable the combo box.
     */
    private int currentMode = 0;
    /**
     * Numeric pattern codes exchanged with the device. getTransmitPatternSelection and
     * updatePatternSelection translate between these and the *_TEXT strings, so a new pattern
     * needs an entry in both.
     */
    private static final int V52 = 1;
    private static final int SYMBOL_RATE = 2;
    private static final int TEST_TONE = 3;
    private static final int C4FM = 4;
    private static final int SIMULCAST_TEST = 5;
    private static final int LOW_DEVIATION = 6;
    private static final int F2_TEST_TONE_1031_HZ = 11;
    private static final int P2_TEST_TONE_1031_HZ = 12;
    private static final int TONE_AT_60_DEVIATION_WITHOUT_PL_DPL = 13;
    private static final int TONE_AT_60_DEVIATION_WITH_PL_DPL = 14;
    /**
     * Display strings are also lookup keys: getTransmitPatternSelection, updatePatternSelection
     * and the two is*Transmitted checks all match on this exact text.
     */
    private static final String V52_TEXT = "V.52 (FDMA)";
    private static final String SYMBOL_RATE_TEXT = "Symbol Rate (FDMA)";
    private static final String TEST_TONE_TEXT = "Standard Test Tone (FDMA)";
    private static final String C4FM_TEXT = "C4FM Modulation Fidelity (FDMA)";
    private static final String SIMULCAST_TEST_TEXT = "Simulcast Test Pattern (FDMA)";
    private static final String LOW_DEVIATION_TEXT = "Low Deviation (FDMA)";
    private static final String TONE_AT_60_DEVIATION_WITHOUT_PL_DPL_TEXT = "1 kHz Tone at 60% deviation";
    private static final String TONE_AT_60_DEVIATION_WITH_PL_DPL_TEXT = "1 kHz Tone at 60% deviation with PL/DPL";
    private static final String F2_TEST_TONE_1031_HZ_TEXT = "1031 Hz test tone (TDMA logical channel 0)";
    private static final String P2_TEST_TONE_1031_HZ_TEXT = "1031 Hz test tone (TDMA logical channel 0 and 1)";
    private BrTestMeasurementScreen brTestMeasurementScreen;
    private UIInternalFrame uiInternalFrame;
    // this class's own listener
    private GenericListener genericListener = new GenericListener();
    /**
     * buildScreen's Devices checks choose the pattern list from this value; it is "UNKNOWN" when
     * the property is unset.
     */
    private String appHWCombination = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");
    /**
     * The six FDMA patterns that isFdmaTypeTransmitted searches.
     */
    private String[] fdmaTypePatterns = {V52_TEXT, SYMBOL_RATE_TEXT, TEST_TONE_TEXT, C4FM_TEXT, SIMULCAST_TEST_TEXT,
            LOW_DEVIATION_TEXT};
    private String[] msbrPatternSelection = { V52_TEXT, SYMBOL_RATE_TEXT, TEST_TONE_TEXT, C4FM_TEXT,
            SIMULCAST_TEST_TEXT, LOW_DEVIATION_TEXT };
    /**
     * Site repeater and IR 3600 lists leave out the simulcast pattern; only the conventional BR
     * list offers both 1 kHz tones, and the MS BR 3600 list offers only the one without PL/DPL.
     */
    private String[] siteRptrPatternSelection = { V52_TEXT, SYMBOL_RATE_TEXT, TEST_TONE_TEXT, C4FM_TEXT,
            LOW_DEVIATION_TEXT };
    private String[] convBRPatternSelection = { V52_TEXT, SYMBOL_RATE_TEXT, TEST_TONE_TEXT, C4FM_TEXT,
            SIMULCAST_TEST_TEXT, LOW_DEVIATION_TEXT,TONE_AT_60_DEVIATION_WITHOUT_PL_DPL_TEXT, TONE_AT_60_DEVIATION_WITH_PL_DPL_TEXT};
    private String[] msBR3600PatternSelection = { V52_TEXT, SYMBOL_RATE_TEXT, TEST_TONE_TEXT, C4FM_TEXT,
            SIMULCAST_TEST_TEXT, LOW_DEVIATION_TEXT, TONE_AT_60_DEVIATION_WITHOUT_PL_DPL_TEXT};
    private String[] irBR3600PatternSelection = { V52_TEXT, SYMBOL_RATE_TEXT, TEST_TONE_TEXT, C4FM_TEXT,
            LOW_DEVIATION_TEXT, TONE_AT_60_DEVIATION_WITHOUT_PL_DPL_TEXT};
    /**
     *  TDMA mode values: F2_TDMA adds the F2 1031Hz test tone to the pattern list,
     *  P2_TDMA adds the P2 1031Hz test tone.
     */
    private static final int F2_TDMA = 1;
    private static final int P2_TDMA = 2;
    /**
     * Values that updateGuiToNormalMode and updateGuiToServiceMode store in currentMode.
     */
    private static final int NORMAL_MODE = 1;
	private static final int SERVICE_MODE = 2;
	/**
	 * Shown by updateTestsStatus instead of a pattern error while the owning screen's BER test is
	 * running.
	 */
	private final String TX_PROBLEM_ON_BER = "Transmitter problem ocurred on the device. Currently running BER Measurement Test will be stopped.";

    private static final CssLogger LOG = CssLogger.getCssLogger(BrAstroTestPanel.class);

    /**
     * Keeps the owning screen for error popups and for the isMsbrIsr and BER panel queries; all
     * components are created later, in buildScreen.
     */
    BrAstroTestPanel(BrTestMeasurementScreen brTestMeasurementScreen) {
		this.brTestMeasurementScreen = brTestMeasurementScreen;
	}

	public GenericListener getGenericListener() {
		return genericListener;
	}

	/**
	 * Creates the screen structure for the transmit pattern test.
	 */
	public int buildScreen(UIInternalFrame uifInternalFrame, StatusBarListener statusBarListener) {

		// Kept so getTransmitPatternSelection can lock the window and the reply handlers can
		// unlock it.
		this.uiInternalFrame = uifInternalFrame;
		setLayout(new GridBagLayout());
		JPanel txSelectionPanel = new JPanel();
		txSelectionPanel.setLayout(new GridBagLayout());
        JLabel transmitFreqLabel = new JLabel("Transmit Frequency (MHz)");
        transmitFreqLabel.setName("Transmit Frequency (MHz) label");
		GridBagAdder.add(txSelectionPanel, transmitFreqLabel, 0, 0, 0, 0, 1, 1, 17, 0, 10, 3, 1, 3, 0);
		transmitFreqValueLabel = new JLabel("N/A");
        transmitFreqValueLabel.setName("Transmit Frequency (MHz)");
        GridBagAdder.add(txSelectionPanel, transmitFreqValueLabel, 1, 0, 50, 0, 1, 1, 17, 2, 10, 50, 1, 10, 0);

        JLabel selectTxPatternLabel = new JLabel("Select Pattern to Transmit");
		GridBagAdder.add(txSelectionPanel, selectTxPatternLabel, 0, 1, 0, 0, 1, 1, 17, 0, 10, 3, 1, 3, 0);

		// If a new  BR type is added to below if else if check has to be added explicitly
		if (Devices.isMsBrApplication(appHWCombination)) {
			selectedTxPatternComboBox = new JComboBox(msbrPatternSelection);
			// For MSBR and ISR the list is also stored as the base for updatePatternList, and the
			// combo starts disabled until a service mode update enables it.
			initialTxPatternCombbBoxList = msbrPatternSelection;
			selectedTxPatternComboBox.setEnabled(false);
		} else if (Devices.isIsrApplication(appHWCombination)) {
			selectedTxPatternComboBox = new JComboBox(siteRptrPatternSelection);
			initialTxPatternCombbBoxList = siteRptrPatternSelection;
			selectedTxPatternComboBox.setEnabled(false);
		} else if (Devices.isConvBrApplication(appHWCombination)) {
			// For the remaining families the combo keeps Swing's default enabled state and no base
			// list is stored.
			selectedTxPatternComboBox = new JComboBox(convBRPatternSelection);
		} else if (Devices.isMsBR3600Application(appHWCombination)) {
			selectedTxPatternComboBox = new JComboBox(msBR3600PatternSelection);
		} else if (Devices.isIR3600Application(appHWCombination)) {
			selectedTxPatternComboBox = new JComboBox(irBR3600PatternSelection);
		}

        selectedTxPatternComboBox.setName("Select Pattern to Transmit");
		GridBagAdder.add(txSelectionPanel, selectedTxPatternComboBox, 1, 1, 70, 0, 1, 1, 17, 2, 10, 50, 1, 10, 0);
		// The selection panel takes row 0 of this panel; the button panel goes in row 1.
		GridBagAdder.add(this, txSelectionPanel, 0, 0, 0, 0, 1, 1, 17, 2, 10, 3, 1, 10, 0);

		// Button panel
		JPanel downbuttonPanel = new JPanel();
		downbuttonPanel.setLayout(new GridBagLayout());
		m_startPatternTransmissionBtn = new JButton(startPatternTx);
		GridBagAdder.add(downbuttonPanel, m_startPatternTransmissionBtn, 0, 0, 0, 0, 1, 1, 10, 0, 20, 0, 20, 0, 0);
		GridBagAdder.add(this, downbuttonPanel, 0, 1, 0, 0, 1, 1, 17, 2, 10, 3, 1, 3, 0);

		// Tool Tips
		transmitFreqLabel.setToolTipText("Transmit frequency value.");
		statusBarListener.registerComponent(selectedTxPatternComboBox, "Choose one of the patterns from the given choices.");
		selectTxPatternLabel.setToolTipText("Select a pattern to be transmitted.");
		statusBarListener.registerComponent(m_startPatternTransmissionBtn, "Click the button to initiate/terminate the pattern transmission.");
		m_startPatternTransmissionBtn.setToolTipText("Initiates/terminates the pattern transmission.");
		m_startPatternTransmissionBtn.setName(startPatternTx);

		// Returns 1 on every call.
		return 1;
	}

	/**
	 * Selects the first pattern of the list.
	 */
	public void initialize() {
		// Selecting index 0 fires the combo's selection listeners just as a user change would.
		selectedTxPatternComboBox.setSelectedIndex(0);
	}

	/**
     * Change UI to Service Mode
     */
    void updateGuiToServiceMode() {
        // The combo is editable only while the button shows the start caption, meaning no pattern
        // is running. The button is enabled in both cases, so a running pattern can still be
        // stopped.
        if (m_startPatternTransmissionBtn.getText().equals(startPatternTx)) {
            selectedTxPatternComboBox.setEnabled(true);
        } else {
            selectedTxPatternComboBox.setEnabled(false);
        }
        m_startPatternTransmissionBtn.setEnabled(true);
        currentMode = SERVICE_MODE;
    }

    /**
     * Change UI to Normal Mode
     */
    void updateGuiToNormalMode() {
        currentMode = NORMAL_MODE;
        selectedTxPatternComboBox.setEnabled(false);
        m_startPatternTransmissionBtn.setEnabled(false);
    }

    /**
     * Updates the Tx frequency
     *
     * @param errcode
     *            Error codes
     * @param value
     *            Integer array of values
     */
    public void updateTxFreq(int errcode, Integer[] value) {
		// Reset first, so no path can leave an old frequency on screen.
		transmitFreqValueLabel.setText("N/A");
		if (errcode == 0) {
			try {
				// Hz to MHz: 851012500 / 1000000.0 shows as 851.0125.
				double tempNumber = value[0] / 1000000.0;
				transmitFreqValueLabel.setText(String.valueOf(tempNumber));
			} catch (NumberFormatException nfe) {
			    LOG.warn("Floating point conversion Exception in method updateTxFreq", nfe);
			}
		} else {
		    LOG.warn("Got Error error = " + errcode);
			transmitFreqValueLabel.setText("Error!");
		}
	}

    /**
     * Updates pattern selected based on the given pattern value.
     *
     * @param errcode
     *            Error codes
     * @param value
     *            Currently running pattern
     */
    public void updatePatternSelection(int errcode, int value) {
		// Unlocked before any branch, so the lock taken in getTransmitPatternSelection is released
		// on success and on error alike.
		uiInternalFrame.unlockWindow();

		if (errcode == 0) {
			if (value == 0) {
                LOG.warn("No Pattern Currently Running");
				patternStopUpdate();
			} else if (value > 0) {
				// A known code selects its text and switches the button to the stop caption; for
				// example, 3 selects "Standard Test Tone (FDMA)". setSelectedItem leaves the
				// selection unchanged when that text is not in the current list.
				switch (value) {
				case V52:selectedTxPatternComboBox.setSelectedItem(V52_TEXT);patternStartedUpdate();break;
				case SYMBOL_RATE:selectedTxPatternComboBox.setSelectedItem(SYMBOL_RATE_TEXT);patternStartedUpdate();break;
				case TEST_TONE:selectedTxPatternComboBox.setSelectedItem(TEST_TONE_TEXT);patternStartedUpdate();break;
				case C4FM:selectedTxPatternComboBox.setSelectedItem(C4FM_TEXT);patternStartedUpdate();break;
				case SIMULCAST_TEST:selectedTxPatternComboBox.setSelectedItem(SIMULCAST_TEST_TEXT);patternStartedUpdate();break;
				case LOW_DEVIATION:selectedTxPatternComboBox.setSelectedItem(LOW_DEVIATION_TEXT);patternStartedUpdate();break;
				case F2_TEST_TONE_1031_HZ:selectedTxPatternComboBox.setSelectedItem(F2_TEST_TONE_1031_HZ_TEXT);patternStartedUpdate();break;
				case P2_TEST_TONE_1031_HZ:selectedTxPatternComboBox.setSelectedItem(P2_TEST_TONE_1031_HZ_TEXT);patternStartedUpdate();break;
				case TONE_AT_60_DEVIATION_WITHOUT_PL_DPL:selectedTxPatternComboBox.setSelectedItem(TONE_AT_60_DEVIATION_WITHOUT_PL_DPL_TEXT);patternStartedUpdate();break;
				case TONE_AT_60_DEVIATION_WITH_PL_DPL:selectedTxPatternComboBox.setSelectedItem(TONE_AT_60_DEVIATION_WITH_PL_DPL_TEXT);patternStartedUpdate();break;
				default:
				    LOG.warn("Pattern test not supported");
					brTestMeasurementScreen.popupError(-327845);
					break;
				}
			} else {
			    LOG.warn("Pattern test not supported");
				brTestMeasurementScreen.popupError(-327845);
			}

		} else if (errcode == -393271) {
				brTestMeasurementScreen.popupError(-327846);
			} else {
				brTestMeasurementScreen.popupError(-327847);
			}

	}

    /**
     * Is any patterns running?
     *
     * @return boolean True if some pattern is running
     */
    public boolean isPatternsRunning() {
        return m_startPatternTransmissionBtn.getText().equals(stopPatternTx);
    }

	/**
	 * Get pattern selection.
	 *
	 * @return parameter array holding the selected pattern value
	 */
	public Object[] getTransmitPatternSelection() {
		Object[] s = new Object[1];
		// The window stays locked until updatePatternSelection or stopRunningPattern unlocks it.
		uiInternalFrame.lockWindow();
		// Matching ignores case and falls back to V52 (1) when no text matches. Example: "1031 Hz
		// test tone (TDMA logical channel 0)" yields 11.
		int v = V52;
		String temp = selectedTxPatternComboBox.getSelectedItem().toString();

		if (temp.equalsIgnoreCase(V52_TEXT))
			v = V52;
		else if (temp.equalsIgnoreCase(SYMBOL_RATE_TEXT))
			v = SYMBOL_RATE;
		else if (temp.equalsIgnoreCase(TEST_TONE_TEXT))
			v = TEST_TONE;
		else if (temp.equalsIgnoreCase(C4FM_TEXT))
			v = C4FM;
		else if (temp.equalsIgnoreCase(SIMULCAST_TEST_TEXT))
			v = SIMULCAST_TEST;
		else if (temp.equalsIgnoreCase(LOW_DEVIATION_TEXT))
			v = LOW_DEVIATION;
		else if (temp.equalsIgnoreCase(F2_TEST_TONE_1031_HZ_TEXT))
			v = F2_TEST_TONE_1031_HZ;
		else if (temp.equalsIgnoreCase(P2_TEST_TONE_1031_HZ_TEXT))
			v = P2_TEST_TONE_1031_HZ;
		else if (temp.equalsIgnoreCase(TONE_AT_60_DEVIATION_WITHOUT_PL_DPL_TEXT))
			v = TONE_AT_60_DEVIATION_WITHOUT_PL_DPL;
		else if (temp.equalsIgnoreCase(TONE_AT_60_DEVIATION_WITH_PL_DPL_TEXT))
			v = TONE_AT_60_DEVIATION_WITH_PL_DPL;
		// The code is autoboxed into a one-element parameter array.
		s[0] = v;
		return s;
	}


	/**
	 * Stop the currently running pattern
	 *
	 * @param code
	 *            Ok or error
	 * @param data
	 *            Error data
	 */
	public void stopRunningPattern(int code, Integer data) {
	    // Unlocks the window before any branch, the same as updatePatternSelection does.
	    uiInternalFrame.unlockWindow();
	    if (code == 0) {
	        patternStopUpdate();
	    } else if (DeviceErrorCodes.isInGeneralErrorRange(data)) {
	        LOG.error("stopRunningPattern - Error data: " + data);
	        brTestMeasurementScreen.popupError(data.intValue());
	    } else {
	        brTestMeasurementScreen.popupError(-327849);
	    }
	}

	/**
	 * Updates the UI for a started pattern
	 */
	public void patternStartedUpdate() {
		// Locks the selection while the pattern runs; the stop caption also marks the running
		// state.
		selectedTxPatternComboBox.setEnabled(false);
		m_startPatternTransmissionBtn.setText(stopPatternTx);
	}

	/**
	 * Updates the UI for a stopped pattern
	 */
	public void patternStopUpdate() {
		m_startPatternTransmissionBtn.setText(startPatternTx);
        // The caption has just been set to start, so only currentMode decides: service mode
        // re-enables the combo and any other mode disables it.
        if (currentMode == SERVICE_MODE
                && m_startPatternTransmissionBtn.getText().equals(startPatternTx)) {
			selectedTxPatternComboBox.setEnabled(true);
		} else {
			selectedTxPatternComboBox.setEnabled(false);
		}
	}

	/**
     * Shows an error message for a transmitter problem reported by the device.
     *
     * @param data
     *            byte array contains the error status
     */
    public void updateTestsStatus(byte[] data) {
		// The whole status byte array is converted into one integer.
		int errorStatus = Convert.toInteger(data);
		//Popup the BER error message only when 1031&P2 Test is selected and is running
		if (brTestMeasurementScreen.m_astroBerAndRssiReportPanel.isBer1031andP2() && brTestMeasurementScreen.m_astroBerAndRssiReportPanel.isBerTestRunning()) {
		    // While the BER test runs, this message replaces the pattern error, and the pattern UI
		    // is not reset.
		    brTestMeasurementScreen.popupError(TX_PROBLEM_ON_BER);
		} else {
			// Otherwise show the error for the pattern transmission
			showErrorForTestPattern(errorStatus);
		}
	}

	/**
	 * Shows Error Based on ErrorCode
	 * @param errorCode
	 */
	public void showErrorForTestPattern(Integer errorCode) {
		// A null code gets a generic message and still resets the pattern UI.
		if( null == errorCode ) {
			brTestMeasurementScreen.popupError("Error occured during Start/Stop Pattern Transmission.");
			patternStopUpdate();
			return;
		}
		// Statuses 1 to 4 each have their own popup code, and other values go through the general
		// range check. Every non-null path reaches patternStopUpdate below, so any reported status
		// returns the button to its start caption.
		switch (errorCode) {
		    case 1: brTestMeasurementScreen.popupError(-327850); break;
		    case 2: brTestMeasurementScreen.popupError(-327851); break;
		    case 3: brTestMeasurementScreen.popupError(-327852); break;
		    case 4: brTestMeasurementScreen.popupError(-327853); break;
		    default:
		    	if (DeviceErrorCodes.isInGeneralErrorRange(errorCode)) {
		            LOG.error("realTimeUpdate - Error data: " + errorCode);
		            brTestMeasurementScreen.popupError(errorCode.intValue());
		            break;
		        } else {
		        	brTestMeasurementScreen.popupError("Error occured during Start/Stop Pattern Transmission.");
		        	break;
		        }
		}
		patternStopUpdate();

	}

	/**
     * Returns boolean value if a FDMA Type Pattern is selected for transmission
     */
    public boolean isFdmaTypeTransmitted() {
		boolean iSFdmaType = false;
		String selectedPattern = selectedTxPatternComboBox.getSelectedItem().toString();

		// Tests whether an FDMA entry contains the selected text. "C4FM Modulation Fidelity
		// (FDMA)" returns true, while the 1 kHz and 1031 Hz tones return false.
		for (String possibleFdmaPattern : fdmaTypePatterns) {
			if (possibleFdmaPattern.contains(selectedPattern)) {
				iSFdmaType = true;
				break;
			}
		}
		return iSFdmaType;
	}

	/**
     * Returns boolean value if a 1031HzTestTone Type Pattern is selected for transmission
     */
    public boolean is1031HzTypeTransmitted() {
		boolean is1031HzType = false;
		String selectedPattern = selectedTxPatternComboBox.getSelectedItem().toString();
		// Only the P2 variant counts; the F2 1031 Hz tone returns false.
		if (P2_TEST_TONE_1031_HZ_TEXT.equals(selectedPattern)) {
			is1031HzType = true;
		}
		return is1031HzType;
	}

	/**
	 * Rebuilds the pattern list with the 1031Hz test tone matching the TDMA mode.
	 * @param updated 0 if the TDMA mode was read
	 * @param value TDMA mode in the first element
	 */
	public void updatePatternList(int updated, Integer[] value) {
		if (updated == 0) { // TDMA Mode read success
			// Reset the combo list and add the item matching the TDMA mode.
			int tdmaMode = 1;
			// A null or empty value is logged and swallowed, leaving tdmaMode at its default of 1,
			// so the F2 tone is added.
			try{
				tdmaMode = value[0];
			}catch(Exception e){
			    LOG.error("updatePatternList - TDMA mode value not in range", e);
			}
			// Replacing the model drops any tone appended earlier, so repeated calls never stack
			// tones.
			selectedTxPatternComboBox.setModel(new DefaultComboBoxModel(initialTxPatternCombbBoxList));
			if (F2_TDMA == tdmaMode) {
			    selectedTxPatternComboBox.addItem(F2_TEST_TONE_1031_HZ_TEXT);
			} else if (P2_TDMA == tdmaMode) {
			    selectedTxPatternComboBox.addItem(P2_TEST_TONE_1031_HZ_TEXT);
			} else {
			    LOG.warn("Tdma Mode value not in valid range!");
			}

			// The same service-mode rule as patternStopUpdate; this ignores whether a pattern is
			// running.
			if (SERVICE_MODE == currentMode) {
				selectedTxPatternComboBox.setEnabled(true);
			} else {
				selectedTxPatternComboBox.setEnabled(false);
			}
		} else { // TDMA Mode read failure
		    LOG.warn("Unable to read TDMA Mode");
		    brTestMeasurementScreen.popupError(-327863);
		}

	}

	/**
	 * This class handles the reception of a Tx Frequency Value
	 */
	public class GetTxFrequency_Rule extends Rule {
		/**
		 * The same name is used to declare the requested parameter and to read it from the reply.
		 */
		private final String sTxFrequency = "sTxFrequency";

		public MessageIfc getMessage(SessionIfc session) {
			Message m = new Message();
			m.addParameter(sTxFrequency, Byte[].class);
			m.setProtocolKey(2211);
			return m;
		}

		public boolean condition(SessionIfc session) {
		    // The rule applies only when brTestMeasurementScreen.isMsbrIsr() is false.
		    return !brTestMeasurementScreen.isMsbrIsr();
		}

		/**
		 * Returns true in every case. A failed status is only logged, and a null message or
		 * missing parameter leaves the label unchanged.
		 */
		public boolean update(SessionIfc session, int status, MessageIfc message) {
			if (status == 0) {
				if (null != message) {
					byte[] data = ReadFromMessageHelper.getByteParameterValueFromMessage(
							message, sTxFrequency);

					if (null != data) {
    					// Get frequency value as int and hertz
    					int freqInt = Convert.toInteger(data);
                        // Convert it to frequency in MHz
                        String freqInMhz = Double.toString(freqInt / 1000000.0);
                        // For example, 851012500 Hz gives "851.0125".
                        transmitFreqValueLabel.setText(freqInMhz);
					}
				}
			} else {
			    LOG.warn("update - error getting Current Transmitter Frequency");
			}
			return true;
		}
	}
}
