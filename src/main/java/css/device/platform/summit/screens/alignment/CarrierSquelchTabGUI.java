/*
 * Builds and drives a Swing panel for carrier squelch alignment: a 0–127 set level slider with
 * step buttons, channel bandwidth buttons, a speaker volume spinner, an Rx qualifier combo box and
 * a SINAD measurement section. The constructor only creates and lays out the components;
 * buildScreen must then be called to attach the parent window, register status bar messages and
 * install the checkbox listener that flips between manual and SINAD mode. Every level change, from
 * a released slider drag or a step button, ends in m_sliderListener.notifyGuiListener(), and the
 * receiver reads getThresholdValue() and getStoredCSQSetLevel() to act on it. Device feedback
 * flows back in through updateCSQState, updateThresholdLevel, setSINADMode and setSINADValue.
 * Speaker volume is shown as 0–20 but reported as attenuation, 20 minus the shown value.
 */
package css.device.platform.summit.screens.alignment;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssLogger;
import css.core.util.component.CSSComboItem;
import css.core.util.component.CSSJComboBox;
import css.core.util.component.CSSJSpinner;
import css.core.util.component.CssJSlider;
import css.core.util.component.GenericListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pnm.ui.UIInternalFrame;

/**
 * Carrier Squelch (CSQ) Tab GUI. Panel GUI elements:
 * <ul>
 * <li> Information panel - Alignment Channel Bandwidth, Current Receiver
 * Frequency text fields
 * <li> Channel Bandwidth choice panel - 12.5 kHz, 25 kHz buttons
 * <li> Manual Adjustment panel - Level slider bar, CSQ Open, Dec10, Dec1, Inc1,
 * Inc10, CSQ Tight buttons, CSQ Set Level text field, CSQ State text field,
 * Save button
 * <li> Local Speaker Control panel - Local Speaker Volume spinner, Analog Rx
 * Qualifiers combo box
 * <li> SINAD measurement panel - enable check box, Start/Stop SINAD
 * measurement button, SINAD measured value text field
 * </ul>
 * <p>
 * CSQ states are depicted in the CSQ panel as "OPEN", "CLOSED".
 */
public class CarrierSquelchTabGUI extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Upper bound of the volume range, also used to turn a volume into attenuation as MAX_SPKR_LVL
	 * minus the volume, so volume 20 gives 0 and volume 0 gives 20.
	 */
	protected static final int MAX_SPKR_LVL = 20; // Attenuation - db
	/**
	 * Lower bound of the volume range; values below it are not converted and read as attenuation
	 * 0.
	 */
	protected static final int MIN_SPKR_LVL = 0;

	/**
	 * CSQ slider is represented by 128 steps. Minimum CSQ slider level is 0 and
	 * maximum CSQ slider level is 127
	 */
	private static final int SLIDER_MAX = 127;

	/** Status bar messages registered for the components */
	private static String STATUS_CHANNEL_125 = "Press this button to set CSQ Alignment channel bandwidth to 12.5 kHz.";
	private static String STATUS_CHANNEL_25 = "Press this button to set CSQ Alignment channel bandwidth to 25 kHz.";

	private static String STATUS_BTN_100 = "Press this button to set Carrier Squelch Set Level Value to maximum value.";
	private static String STATUS_BTN_0 = "Press this button to set Carrier Squelch Set Level Value to minimum value.";
	private static String STATUS_BTN_INC_10 = "Press this button to increment Carrier Squelch Set Level Value by 10.";
	private static String STATUS_BTN_DEC_10 = "Press this button to decrement Carrier Squelch Set Level Value by 10.";
	private static String STATUS_BTN_INC_1 = "Press this button to increment Carrier Squelch Set Level Value by 1.";
	private static String STATUS_BTN_DEC_1 = "Press this button to decrement Carrier Squelch Set Level Value by 1.";
	private static String STATUS_BTN_SAVE = "Press this button to command the device to save Carrier Squelch Set Level Value.";

	private static String STATUS_SPKR_VOLUME = "Set Speaker Volume Level, RANGE: 0 - 20 dB";
	private static String STATUS_RX_QUALIFIERS = "Select the Analog RX Qualifiers.";

	private static String STATUS_START_SINAD = "Press this button to Start/Stop SINAD measurement process.";

	/**
	 * Public text constant; nothing in this class reads it, so any use lies with callers such as
	 * whoever fills the SINAD value label.
	 */
	public static final String START_SINAD_VALUE = "WAIT";
	public static String STOP_SINAD_VALUE = "";
	/**
	 * Spinner bounds; they match MIN_SPKR_LVL and MAX_SPKR_LVL, so any value the spinner model
	 * accepts passes the range check in getSpeakerVolumeValue.
	 */
	private static final int SPEAKER_VOLUME_MIN = 0;
	private static final int SPEAKER_VOLUME_MAX = 20;

	private final static CssLogger LOG = CssLogger
			.getCssLogger(CarrierSquelchTabGUI.class);

	/** This is the listener for the slider bar */
	public GenericListener m_sliderListener = new GenericListener();

	/** This is the dynamic window (dialog) containing this panel */
	private UIInternalFrame m_window = null;

	/* This gives the default Speaker Volume value on the CSQ main panel */
	private int m_speakerLevelValue = 10;

	/**
	 * This field is used to store the value of the CSQ Set Level, for all the
	 * device alignment bandwidth.
	 */
	private int m_nStoredCSQLevelValue = 0;

	/**
	 * Value of m_SINADMode while a measurement runs; setSINADMode then labels the button with the
	 * Stop action.
	 */
	public static final int SINAD_START_MODE = 1;
	public static final int SINAD_STOP_MODE = 2;
	/**
	 * Starts in stop mode, which matches the "Start SINAD measurement" text set on the button in
	 * initComponents.
	 */
	private int m_SINADMode = SINAD_STOP_MODE;

	public static final int CSQ_STATE_START_MODE = 1;
	public static final int CSQ_STATE_STOP_MODE = 2;
	/**
	 * Starts at 0, which is neither CSQ_STATE_START_MODE nor CSQ_STATE_STOP_MODE, so
	 * getCSQStateMode returns 0 until setCSQStateMode is first called.
	 */
	private int m_CSQState_mode = 0;

	public static final int CSQ_MANUAL_MODE = 1;
	public static final int CSQ_SINAD_MODE = 2;

	/**
	 * Codes accepted by updateCSQState; only the first two get a text of their own, and
	 * CSQ_DEFAULT_SET_LEVEL falls into the N/A branch like any other value.
	 */
	public static final int CSQ_ABOVE_SET_LEVEL = 0;
	public static final int CSQ_BELOW_SET_LEVEL = 1;
	public static final int CSQ_DEFAULT_SET_LEVEL = 2;

	/**
	 * Starts in manual mode to match the initially unchecked SINAD checkbox; the checkbox listener
	 * flips this value on each click instead of reading the box, so the two stay in step only from
	 * this starting pair.
	 */
	private int m_CSQMode = CSQ_MANUAL_MODE;

	private JButton btnChannel125;
	private JButton btnChannel25;
	private JButton btnDec1;
	private JButton btnDec10;
	private JButton btnInc1;
	private JButton btnInc10;
	private JButton btnSave;
	private JButton btnSet0;
	private JButton btnSet127;
	private JButton btnStartStopSINAD;
	private JCheckBox chkSINADEnabled;
	private JComboBox cmbRxQualifiers;
	private JLabel jLabel1;
	private JLabel jLabel3;
	private JPanel jPanel1;
	private JLabel labBandwidth;
	private JLabel labCSQState;
	private JLabel labCSQStateValue;
	private JLabel labCurrentFrequency;
	private JLabel labCurrentThreshodVal;
	private JLabel labInfoBandwidth;
	private JLabel labInfoSINADValue;
	private JLabel labRxQualifiers;
	private JLabel labSINADValue;
	private JLabel labSpeakerVolume;
	private JSlider m_slider;
	private JPanel panelAdjustment;
	private JPanel panelChoice;
	private JPanel panelInfo;
	private JPanel panelSINAD;
	private JSpinner spinSpeakerVolume;

	/**
	 * Only builds components; status bar registration and the SINAD checkbox listener are added
	 * later by buildScreen.
	 */
	public CarrierSquelchTabGUI() {
		initComponents();
	}

	/**
	 * Does the needed initialisations for this newly created window.
	 *
	 * @param window
	 * @param sbListener
	 */
	public void buildScreen(UIInternalFrame window, StatusBarListener sbListener) {

		// initialize parent window
		setWindow(window);
		// register the status bar messages
		sbListener.registerComponent(btnChannel125, STATUS_CHANNEL_125);
		sbListener.registerComponent(btnChannel25, STATUS_CHANNEL_25);

		sbListener.registerComponent(btnSet127, STATUS_BTN_100);
		sbListener.registerComponent(btnSet0, STATUS_BTN_0);

		sbListener.registerComponent(btnDec1, STATUS_BTN_DEC_1);
		sbListener.registerComponent(btnInc1, STATUS_BTN_INC_1);

		sbListener.registerComponent(btnDec10, STATUS_BTN_DEC_10);
		sbListener.registerComponent(btnInc10, STATUS_BTN_INC_10);

		sbListener.registerComponent(btnSave, STATUS_BTN_SAVE);

		// The cast relies on the spinner's editor being a JSpinner.NumberEditor, which the
		// SpinnerNumberModel set in initComponents normally yields; the editor's text field is
		// registered because that is the part the user hovers and types in.
		JSpinner.NumberEditor editor = (JSpinner.NumberEditor) spinSpeakerVolume
				.getEditor();
		sbListener.registerComponent(editor.getTextField(), STATUS_SPKR_VOLUME);

		sbListener.registerComponent(cmbRxQualifiers, STATUS_RX_QUALIFIERS);

		sbListener.registerComponent(btnStartStopSINAD, STATUS_START_SINAD);

		// Listens for action events, so only a user click or doClick toggles the mode; calling
		// setSelected on the box returned by getCheckBoxSINAD changes its tick without running
		// this code.
		chkSINADEnabled.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {

				// Toggles rather than reading isSelected: manual becomes SINAD and SINAD becomes
				// manual; any other mode value is left unchanged.
				switch (m_CSQMode) {
				case CSQ_MANUAL_MODE: {
					m_CSQMode = CSQ_SINAD_MODE;
					break;
				}

				case CSQ_SINAD_MODE: {
					m_CSQMode = CSQ_MANUAL_MODE;
					break;
				}

				default:
					break;
				}

				// Re-applies the enabled state of both control groups for the new mode right after
				// the toggle.
				updateToSINADMode();
			}
		});

		// Shown only after all registration and listeners are in place.
		setVisible(true);
	}

	/**
	 * Holds the level before the latest step change; the increment and decrement handlers store
	 * the value read before they move the slider, while CSQ Open and CSQ Tight store the new 0 or
	 * 127. For example, pressing the one-step increment at 40 leaves the slider at 41 and this
	 * field at 40.
	 */
	public void setStoredCSQSetLevel(int value) {

		m_nStoredCSQLevelValue = value;
	}

	/**
	 * Returns whatever was last stored by a button handler or an outside call; slider drags never
	 * update it.
	 */
	public int getStoredCSQSetLevel() {

		return m_nStoredCSQLevelValue;
	}

	/**
	 *
	 * @return the current state of the CSQ (CSQ_STATE_START_MODE or
	 *         CSQ_STATE_STOP_MODE).
	 */
	public int getCSQStateMode() {

		// Reports only what setCSQStateMode last stored; nothing in this class changes it.
		return m_CSQState_mode;
	}

	/**
	 * Set the new status of the CSQ
	 *
	 * @param state
	 */
	public void setCSQStateMode(int state) {
		this.m_CSQState_mode = state;
	}

	/**
	 * Exposes the checkbox so callers can read or preset its tick; presetting it does not update
	 * m_CSQMode, see the listener in buildScreen.
	 */
	public JCheckBox getCheckBoxSINAD() {

		return chkSINADEnabled;
	}

	/**
	 * Updates the information displayed on the screen according to the selected
	 * mode. You can switch between CSQ manual adjustment or the SINAD measurement
	 * process.
	 *
	 */
	private void updateToSINADMode() {

		// The two modes enable complementary control sets: manual mode enables the level buttons,
		// slider and qualifier combo and disables the SINAD button and value labels, and SINAD
		// mode does the reverse. Speaker volume and Save are not touched in either case; an
		// unknown mode changes nothing.
		switch (m_CSQMode) {
		case CSQ_MANUAL_MODE: {

			btnSet127.setEnabled(true);
			btnSet0.setEnabled(true);
			btnDec1.setEnabled(true);
			btnInc1.setEnabled(true);
			btnDec10.setEnabled(true);
			btnInc10.setEnabled(true);
			m_slider.setEnabled(true);
			cmbRxQualifiers.setEnabled(true);

			btnStartStopSINAD.setEnabled(false);
			labInfoSINADValue.setEnabled(false);
			labSINADValue.setEnabled(false);

			break;
		}

		case CSQ_SINAD_MODE: {

			btnStartStopSINAD.setEnabled(true);
			labInfoSINADValue.setEnabled(true);
			labSINADValue.setEnabled(true);

			btnSet127.setEnabled(false);
			btnSet0.setEnabled(false);
			btnDec1.setEnabled(false);
			btnInc1.setEnabled(false);
			btnDec10.setEnabled(false);
			btnInc10.setEnabled(false);
			m_slider.setEnabled(false);
			cmbRxQualifiers.setEnabled(false);

			break;
		}

		default:
			break;
		}
	}

	/**
	 * Updates the displayed state of the carrier squelch.
	 *
	 * @param state
	 */
	public void updateCSQState(int state) {
		// Maps the device state code to text and colour: 0 shows a green OPEN, 1 a red CLOSED, and
		// any other code, including CSQ_DEFAULT_SET_LEVEL, a black N/A.
		switch (state) {
		case CSQ_ABOVE_SET_LEVEL: {

			labCSQStateValue.setText("OPEN");
			labCSQStateValue.setForeground(new Color(0, 170, 0));
			break;
		}

		case CSQ_BELOW_SET_LEVEL: {

			labCSQStateValue.setText("CLOSED");
			labCSQStateValue.setForeground(Color.red);
			break;
		}

		default:

			labCSQStateValue.setText("N/A");
			labCSQStateValue.setForeground(Color.BLACK);

			break;
		}
	}

	/**
	 * Exposed so a controller can attach its own listener; this class adds no action to the
	 * bandwidth buttons.
	 */
	public JButton getBtnChannel_125() {
		return btnChannel125;
	}

	public JButton getBtnChannel_25() {
		return btnChannel25;
	}

	/**
	 * Shows the text as given; the label starts as N/A until this is called.
	 */
	public void setCurrentChannel(String strChannelBandwidth) {
		labInfoBandwidth.setText(strChannelBandwidth);
	}

	public void setCurrentReceiverFrequency(String strReceiverFrequency) {
		labCurrentFrequency.setText(strReceiverFrequency);
	}

	/**
	 * @return the retrieved button from the GUI component for save.
	 */
	public JButton getBtnSave() {
		// Save has no listener here, so the caller must add one to send the level to the device.
		return btnSave;
	}

	/**
	 * @return the retrieved button from the GUI component for SINAD measurement.
	 */
	public JButton getBtnSINAD() {
		// Like Save, this button gets its action from the caller; this class only changes its text
		// and enabled state.
		return btnStartStopSINAD;
	}

	public int getSINADMode() {
		return m_SINADMode;
	}

	/**
	 * The mode is stored before the switch, so an unknown value is kept even though the button
	 * text stays unchanged.
	 */
	public void setSINADMode(int mode) {
		this.m_SINADMode = mode;

		// The button always offers the opposite action: in start mode (measurement running) it
		// reads Stop, in stop mode it reads Start.
		switch (m_SINADMode) {
		case SINAD_START_MODE: {
			btnStartStopSINAD.setText("Stop SINAD measurement");
			btnStartStopSINAD.setToolTipText("Stop SINAD measurement.");
			break;
		}

		case SINAD_STOP_MODE: {
			btnStartStopSINAD.setText("Start SINAD measurement");
			btnStartStopSINAD.setToolTipText("Start SINAD measurement.");
			break;
		}

		default:
			break;
		}
	}

	/**
	 * True only while the stored mode equals SINAD_START_MODE; any other stored value counts as
	 * not started.
	 */
	public boolean isSINADMeasurementStarted() {
		return getSINADMode() == SINAD_START_MODE;
	}

	/**
	 * Updates the GUI component that displays the value obtained from the
	 * measurement.
	 *
	 * @param result
	 *          The value obtained as result of the SINAD measurement process.
	 */
	public void setSINADValue(String result) {
		// Replaces the N/A placeholder with the caller's text.
		labSINADValue.setText(result);
	}

	/**
	 * @return the Carrier Squelch slider.
	 */
	public JSlider getThresholdSlider() {
		return m_slider;
	}

	/**
	 *
	 * @return the current value of the value selected by the Carrier Squelch
	 *         slider.
	 */
	public int getThresholdValue() {
		// Reads the live slider position, which may differ from getStoredCSQSetLevel after any
		// step button.
		return m_slider.getValue();
	}

	/**
	 * Method that updated the CSQ Set Level text value
	 */
	private void updateThresholdLabel() {
		// Shows the slider position as plain decimal text, e.g. 64 becomes "64".
		labCurrentThreshodVal.setText(new Integer(m_slider.getValue()).toString());
	}

	/**
	 * Returns a slider wired with two listeners: every value change refreshes the Set Level label,
	 * while the outside listener is told only when a drag ends, so dragging from 10 to 60 updates
	 * the label about fifty times but notifies once.
	 */
	private CssJSlider createCssJSlider() {

		CssJSlider slider = new CssJSlider();

		// The change listener writes to labCurrentThreshodVal, so that label must exist before the
		// slider's value first changes; initComponents creates all components before setting
		// slider values.
		slider.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent evt) {

				updateThresholdLabel();
			}
		});

		// notifies the slider listener once the slider is released
		slider.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				LOG.enter("actionPerformed");

				// Only the RELEASED action command triggers a notification; compareTo returns 0
				// only for an exactly equal string, and any other command is logged and ignored.
				if (0 == ("RELEASED").compareTo(e.getActionCommand())) {

					// Drags reach the outside listener only here; the step buttons call
					// notifyGuiListener themselves instead.
					m_sliderListener.notifyGuiListener();
				}

				LOG.exit("actionPerformed");
			}
		});

		return slider;
	}

	/**
	 * Enables or disables each direct child of the five panels and the panels themselves;
	 * components nested deeper inside a child are not visited.
	 */
	protected void setCSQGrayed(boolean isGrayed) {
		// Information panel
		Component[] compsInfo = panelInfo.getComponents();
		// The same loop-then-panel pattern repeats for each panel so every labelled section
		// follows the single isGrayed flag.
		for (Component cmp : compsInfo) {
			cmp.setEnabled(!isGrayed);
		}
		panelInfo.setEnabled(!isGrayed);

		// Adjustment panel
		Component[] compsAdjustment = panelAdjustment.getComponents();
		for (Component cmp : compsAdjustment) {
			cmp.setEnabled(!isGrayed);
		}
		panelAdjustment.setEnabled(!isGrayed);

		// Choice panel
		Component[] compsChoice = panelChoice.getComponents();
		for (Component cmp : compsChoice) {
			cmp.setEnabled(!isGrayed);
		}
		panelChoice.setEnabled(!isGrayed);

		// Local Speaker Control panel
		Component[] compsSpeaker = jPanel1.getComponents();
		for (Component cmp : compsSpeaker) {
			cmp.setEnabled(!isGrayed);
		}
		jPanel1.setEnabled(!isGrayed);

		// SINAD panel
		Component[] compsSINAD = panelSINAD.getComponents();
		for (Component cmp : compsSINAD) {
			cmp.setEnabled(!isGrayed);
		}
		panelSINAD.setEnabled(!isGrayed);

		// Un-graying just enabled every child, including controls of the inactive mode, so the
		// mode rules are re-applied afterwards; this call must stay after the loops or both SINAD
		// and manual controls would remain enabled.
		if (!isGrayed) {
			updateToSINADMode();
		}
	}

	/**
	 * Selects item from CSQ Analog RX Qualifiers.
	 *
	 * @param item
	 *          Used to select item with specific index from Analog Rx Qualifiers
	 *          combo box list
	 * @return true if item was successfully selected in combo box list, or false
	 *         if selection failed
	 */
	public boolean setCurrentQualifier(int item) {
		// JComboBox.getItemAt returns null for an index outside the list, so with four items index
		// 4 or -1 returns false and leaves the selection alone, while index 2 selects the third
		// item and returns true.
		if (cmbRxQualifiers.getItemAt(item) != null) {
			cmbRxQualifiers.setSelectedIndex(item);
			return true;
		}
		return false;
	}

	/**
	 * Creates every component first, then configures each panel and its GroupLayout, and finally
	 * stacks the five panels vertically in the order Information, Bandwidth, Manual Adjustment,
	 * Speaker, SINAD.
	 */
	private void initComponents() {

		panelInfo = new JPanel();
		labBandwidth = new JLabel();
		labInfoBandwidth = new JLabel();
		jLabel3 = new JLabel();
		labCurrentFrequency = new JLabel();
		panelAdjustment = new JPanel();
		btnSet0 = new JButton();
		btnDec10 = new JButton();
		btnDec1 = new JButton();
		m_slider = createCssJSlider();
		btnInc1 = new JButton();
		btnInc10 = new JButton();
		btnSet127 = new JButton();
		jLabel1 = new JLabel();
		labCurrentThreshodVal = new JLabel();
		btnSave = new JButton();
		labCSQState = new JLabel();
		labCSQStateValue = new JLabel();
		panelChoice = new JPanel();
		btnChannel125 = new JButton();
		btnChannel25 = new JButton();
		jPanel1 = new JPanel();
		spinSpeakerVolume = new CSSJSpinner();
		labSpeakerVolume = new JLabel();
		labRxQualifiers = new JLabel();
		cmbRxQualifiers = new CSSJComboBox();
		panelSINAD = new JPanel();
		btnStartStopSINAD = new JButton();
		labInfoSINADValue = new JLabel();
		labSINADValue = new JLabel();
		chkSINADEnabled = new JCheckBox();

		// Preferred size of the whole tab; the GroupLayout groups below stretch panels
		// horizontally within it.
		setPreferredSize(new Dimension(660, 450));
		setRequestFocusEnabled(false);

		panelInfo.setBorder(BorderFactory
				.createTitledBorder("Information"));
		panelInfo.setName("boxInformation");

		labBandwidth.setText("Alignment Channel Bandwidth:");
		labBandwidth
				.setToolTipText("This read-only field displays the current channel bandwidth.");
		labBandwidth
				.setName("Alignment Channel Bandwidth label");

		labInfoBandwidth.setText("N/A");
		labInfoBandwidth.setToolTipText("Current Channel Bandwidth.");
		labInfoBandwidth
				.setName("Alignment Channel Bandwidth value");

		jLabel3.setText("Current Receiver Frequency:");
		jLabel3
				.setToolTipText("This read-only field displays the current receiver frequency for the base radio");
		jLabel3.setName("Current Receiver Frequency label");

		labCurrentFrequency.setText("N/A");
		labCurrentFrequency.setToolTipText("Current Receiver Frequency.");
		labCurrentFrequency
				.setName("Current Receiver Frequency value");

		GroupLayout panelInfoLayout = new GroupLayout(panelInfo);
		panelInfo.setLayout(panelInfoLayout);
		panelInfoLayout.setHorizontalGroup(
			panelInfoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(panelInfoLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(panelInfoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(labBandwidth)
					.addComponent(jLabel3))
				.addGap(18, 18, 18)
				.addGroup(panelInfoLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
					.addComponent(labCurrentFrequency, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(labInfoBandwidth))
				.addContainerGap(433, Short.MAX_VALUE))
		);
		panelInfoLayout.setVerticalGroup(
			panelInfoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(panelInfoLayout.createSequentialGroup()
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(panelInfoLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(labBandwidth)
					.addComponent(labInfoBandwidth))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(panelInfoLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel3)
					.addComponent(labCurrentFrequency)))
		);

		panelAdjustment.setBorder(BorderFactory
				.createTitledBorder("Manual Adjustment"));
		panelAdjustment.setName("boxAdjustment");

		btnSet0.setFont(new Font("Tahoma", 0, 10));
		btnSet0.setText("CSQ Open");
		btnSet0
				.setToolTipText("Set Current CSQ Set Level value to 0%.");
		btnSet0.setName("CSQ Open button");
		btnSet0.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				btnSet0ActionPerformed(evt);
			}
		});

		btnDec10.setFont(new Font("Tahoma", 0, 10));
		btnDec10.setText("<<");
		btnDec10.setToolTipText("Decrement Current CSQ Set Level value by 10.");
		btnDec10.setName("Dec 10 button");
		btnDec10.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				btnDec10ActionPerformed(evt);
			}
		});

		btnDec1.setFont(new Font("Tahoma", 0, 10));
		btnDec1.setText("<");
		btnDec1.setToolTipText("Decrement Current CSQ Set Level value by 1.");
		btnDec1.setName("Dec 1 button");
		btnDec1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				btnDec1ActionPerformed(evt);
			}
		});

		// The maximum is set before the value so that 0–127 is the working range; with tick
		// spacing 7 the ticks fall at 0, 7, … 126, which is 19 ticks.
		m_slider.setMaximum(SLIDER_MAX);
		m_slider.setMinorTickSpacing(7);
		m_slider.setPaintTicks(true);
		m_slider.setToolTipText("Current CSQ Set Level.");
		// This change fires the slider's change listener and writes "0" to the Set Level label,
		// but that label is reset to N/A further down, so it reads N/A until the slider moves
		// again or updateThresholdLevel is called.
		m_slider.setValue(0);
		m_slider.setName("Level slider");

		btnInc1.setFont(new Font("Tahoma", 0, 10));
		btnInc1.setText(">");
		btnInc1.setToolTipText("Increment Current CSQ Set Level Value by 1.");
		btnInc1.setName("Inc 1 button");
		btnInc1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				btnInc1ActionPerformed(evt);
			}
		});

		btnInc10.setFont(new Font("Tahoma", 0, 10));
		btnInc10.setText(">>");
		btnInc10.setToolTipText("Increment Current CSQ Set Level Value by 10.");
		btnInc10.setName("Inc 10 button");
		btnInc10.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				btnInc10ActionPerformed(evt);
			}
		});

		btnSet127.setFont(new Font("Tahoma", 0, 10));
		btnSet127.setText("CSQ Tight");
		btnSet127.setToolTipText("Set Current CSQ Set Level Value to 100%.");
		btnSet127.setName("CSQ Tight button");
		btnSet127.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				btnSet127ActionPerformed(evt);
			}
		});

		jLabel1.setText("Current CSQ Set Level:");
		jLabel1.setToolTipText("Current CSQ Set Level");
		jLabel1.setName("Current CSQ Set Level label");

		// Runs after the slider's setValue above, so this placeholder overrides the text written
		// by the change listener.
		labCurrentThreshodVal.setText("N/A");
		labCurrentThreshodVal.setToolTipText("CSQ Set Level.");
		labCurrentThreshodVal
				.setName("Current CSQ Set Level value");

		btnSave.setText("Save");
		btnSave.setToolTipText("Saves Current CSQ Set Level on the device.");
		btnSave.setMaximumSize(new Dimension(60, 23));
		btnSave.setName("Save button");
		// Fixed 60 by 23 preferred and maximum size keeps Save compact while the layout gives it
		// up to 102 pixels of stretch.
		btnSave.setPreferredSize(new Dimension(60, 23));

		labCSQState.setText("CSQ State:");
		labCSQState
				.setToolTipText("This field works with the CSQ set level and displays the following values: OPEN, CLOSED");
		labCSQState.setName("CSQ State label");

		labCSQStateValue.setText("N/A");
		labCSQStateValue.setToolTipText("CSQ State.");
		labCSQStateValue.setName("CSQ State value");

		GroupLayout panelAdjustmentLayout = new GroupLayout(panelAdjustment);
		panelAdjustment.setLayout(panelAdjustmentLayout);
		panelAdjustmentLayout.setHorizontalGroup(
			panelAdjustmentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(panelAdjustmentLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(panelAdjustmentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(panelAdjustmentLayout.createSequentialGroup()
						.addComponent(labCSQState)
						.addGap(42, 42, 42)
						.addComponent(labCSQStateValue, GroupLayout.DEFAULT_SIZE, 509, Short.MAX_VALUE))
					.addGroup(panelAdjustmentLayout.createSequentialGroup()
						.addComponent(btnSet0)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(btnDec10)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(btnDec1, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE)
						.addGap(0, 0, 0)
						.addComponent(m_slider, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(btnInc1)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(btnInc10)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(btnSet127, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(btnSave, GroupLayout.DEFAULT_SIZE, 102, Short.MAX_VALUE))
					.addGroup(panelAdjustmentLayout.createSequentialGroup()
						.addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 219, GroupLayout.PREFERRED_SIZE)
						.addGap(28, 28, 28)
						.addComponent(labCurrentThreshodVal)))
				.addContainerGap())
		);

		// Forces CSQ Open and CSQ Tight to the same width, the larger of the two, so the two end
		// buttons frame the slider evenly.
		panelAdjustmentLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] { btnSet0,
				btnSet127 });

		panelAdjustmentLayout.setVerticalGroup(
			panelAdjustmentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, panelAdjustmentLayout.createSequentialGroup()
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(panelAdjustmentLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel1)
					.addComponent(labCurrentThreshodVal))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(panelAdjustmentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(panelAdjustmentLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(btnSet127)
						.addComponent(btnInc10)
						.addComponent(btnInc1)
						.addComponent(btnSave, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGroup(panelAdjustmentLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(btnSet0)
						.addComponent(btnDec10)
						.addComponent(btnDec1))
					.addComponent(m_slider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(panelAdjustmentLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(labCSQStateValue)
					.addComponent(labCSQState)))
		);

		panelChoice.setBorder(BorderFactory
				.createTitledBorder("Alignment Channel Bandwidth"));
		panelChoice.setName("boxChoice");

		btnChannel125.setText("12.5 kHz");
		btnChannel125
				.setToolTipText("Set CSQ Alignment channel bandwidth to 12.5 kHz");
		btnChannel125.setName("12 kHz button");

		btnChannel25.setText("25 kHz");
		btnChannel25
				.setToolTipText("Set CSQ Alignment channel bandwidth to 25 kHz");
		// Minimum, preferred and maximum are all 75 by 23, but the horizontal group below
		// overrides the preferred width with 136.
		btnChannel25.setMaximumSize(new Dimension(75, 23));
		btnChannel25.setMinimumSize(new Dimension(75, 23));
		btnChannel25.setName("25 kHz button");
		btnChannel25.setPreferredSize(new Dimension(75, 23));

		GroupLayout panelChoiceLayout = new GroupLayout(panelChoice);
		panelChoice.setLayout(panelChoiceLayout);
		panelChoiceLayout.setHorizontalGroup(
			panelChoiceLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(panelChoiceLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(btnChannel125, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(btnChannel25, GroupLayout.PREFERRED_SIZE, 136, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(343, Short.MAX_VALUE))
		);
		panelChoiceLayout.setVerticalGroup(
			panelChoiceLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(panelChoiceLayout.createSequentialGroup()
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(panelChoiceLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(btnChannel125)
					.addComponent(btnChannel25, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
		);

		jPanel1.setBorder(BorderFactory
				.createTitledBorder("Local Speaker Control"));

		// Spinner starts at 10 in a 0–20 range with step 1; the next setValue repeats the start
		// from m_speakerLevelValue, which is also 10 at this point.
		spinSpeakerVolume.setModel(new SpinnerNumberModel(
				10, SPEAKER_VOLUME_MIN, SPEAKER_VOLUME_MAX, 1));
		spinSpeakerVolume
				.setToolTipText("Local Speaker Volume.");
		spinSpeakerVolume
				.setName("Local Speaker Volume spinner");
		spinSpeakerVolume.setValue(m_speakerLevelValue);

		labSpeakerVolume.setText("Local Speaker Volume:");
		labSpeakerVolume
				.setToolTipText("This field is used to set the local speaker volume.");
		labSpeakerVolume
				.setName("Local Speaker Volume label");

		labRxQualifiers.setText("Analog Rx Qualifiers:");
		labRxQualifiers
				.setToolTipText("This field is used to select the receive qualifiers. ");
		labRxQualifiers.setName("Analog Rx Qualifiers label");

		// Placeholder strings shown until setRxQualifiersModel installs real CSSComboItem entries;
		// getRxQualifiersValue's cast fails while these strings are selected.
		cmbRxQualifiers.setModel(new DefaultComboBoxModel(
				new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		cmbRxQualifiers.setToolTipText("Rx Qualifiers.");
		cmbRxQualifiers.setName("Analog Rx Qualifiers combo");

		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(
			jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel1Layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(labSpeakerVolume)
				.addGap(18, 18, 18)
				.addComponent(spinSpeakerVolume, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE)
				.addGap(136, 136, 136)
				.addComponent(labRxQualifiers)
				.addGap(18, 18, 18)
				.addComponent(cmbRxQualifiers, GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(48, Short.MAX_VALUE))
		);
		jPanel1Layout.setVerticalGroup(
			jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel1Layout.createSequentialGroup()
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(labSpeakerVolume)
					.addComponent(labRxQualifiers)
					.addComponent(cmbRxQualifiers, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(spinSpeakerVolume, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)))
		);

		panelSINAD.setBorder(BorderFactory
				.createTitledBorder("SINAD Measurement "));

		// Starting text matches the initial SINAD_STOP_MODE; setSINADMode rewrites it afterwards.
		btnStartStopSINAD.setText("Start SINAD measurement");
		btnStartStopSINAD.setToolTipText("This button is used to start/stop the SINAD measurement for the selected Alignment Channel Bandwidth. ");
		btnStartStopSINAD.setName("Sinad measurement button");

		labInfoSINADValue.setText("SINAD measured value:");
		labInfoSINADValue.setToolTipText("Displays the current SINAD measurement");
		labInfoSINADValue.setName("Sinad measurement label");

		labSINADValue.setText("N/A");
		labSINADValue.setToolTipText("SINAD measured value");
		labSINADValue.setName("Sinad measurement value");

		chkSINADEnabled.setText("SINAD measurement");
		chkSINADEnabled.setToolTipText("Enable/Disable SINAD measurement process ");
		chkSINADEnabled.setName("Sinad measurement checkbox");

		GroupLayout panelSINADLayout = new GroupLayout(panelSINAD);
		panelSINAD.setLayout(panelSINADLayout);
		panelSINADLayout.setHorizontalGroup(
			panelSINADLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(panelSINADLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(panelSINADLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(btnStartStopSINAD, GroupLayout.Alignment.TRAILING)
					.addGroup(panelSINADLayout.createSequentialGroup()
						.addComponent(chkSINADEnabled)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 34, GroupLayout.PREFERRED_SIZE)))
				.addGap(142, 142, 142)
				.addComponent(labInfoSINADValue, GroupLayout.PREFERRED_SIZE, 129, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(labSINADValue)
				.addContainerGap(161, Short.MAX_VALUE))
		);
		panelSINADLayout.setVerticalGroup(
			panelSINADLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(panelSINADLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(chkSINADEnabled)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 8, Short.MAX_VALUE)
				.addGroup(panelSINADLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(btnStartStopSINAD)
					.addComponent(labSINADValue)
					.addComponent(labInfoSINADValue)))
		);

		// Top-level layout: all five panels share one stretchable column, and vertically they
		// stack at preferred height with unrelated gaps and a trailing gap that absorbs any extra
		// space.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(panelAdjustment, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(panelInfo, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(panelChoice, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(panelSINAD, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addGap(6, 6, 6)
				.addComponent(panelInfo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(panelChoice, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(panelAdjustment, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(panelSINAD, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(32, Short.MAX_VALUE))
		);
	}

	/**
	 * Steps up by one only if the slider is below its maximum; at 127 the slider stays put and no
	 * notification is sent, yet the stored level is still set to 127.
	 */
	private void btnInc1ActionPerformed(ActionEvent evt) {
		int value = m_slider.getValue();

		// Notification happens only inside this branch, so pressing the button at the top end
		// produces no outside event.
		if (value < m_slider.getMaximum()) {
			m_slider.setValue(value + 1);
			m_sliderListener.notifyGuiListener();
		}
		// store the previous CSQ Set Level value
		setStoredCSQSetLevel(value);
	}

	/**
	 * Mirror of the one-step increment: at the minimum nothing moves or notifies, but the current
	 * value is still stored.
	 */
	private void btnDec1ActionPerformed(ActionEvent evt) {
		int value = m_slider.getValue();

		if (value > m_slider.getMinimum()) {

			m_slider.setValue(value - 1);
			m_sliderListener.notifyGuiListener();
		}
		// store the previous CSQ Set Level value
		setStoredCSQSetLevel(value);
	}

	/**
	 * Steps down by ten but never below the minimum: 15 becomes 5, while 10 or 7 jump straight to
	 * the minimum. Unlike the one-step handlers it notifies even when the slider was already at
	 * the minimum.
	 */
	private void btnDec10ActionPerformed(ActionEvent evt) {
		int value = m_slider.getValue();

		// Strictly greater than 10, so 10 itself takes the clamp branch rather than subtracting to
		// 0.
		if (value > 10) {

			m_slider.setValue(value - 10);
		} else {

			m_slider.setValue(m_slider.getMinimum());
		}

		// store the previous CSQ Set Level value
		setStoredCSQSetLevel(value);
		m_sliderListener.notifyGuiListener();
	}

	/**
	 * Both the slider and the stored level become 0, so after this the stored and current levels
	 * agree.
	 */
	private void btnSet0ActionPerformed(ActionEvent evt) {
		m_slider.setValue(0);
		setStoredCSQSetLevel(0);
		m_sliderListener.notifyGuiListener();
	}

	/**
	 * Steps up by ten but never above the maximum: with maximum 127, 116 becomes 126 and 117 or
	 * more jump to 127. It notifies even when already at the top.
	 */
	private void btnInc10ActionPerformed(ActionEvent evt) {
		int value = m_slider.getValue();

		// Compares against maximum minus 10, so 117 with maximum 127 is not below 117 and takes
		// the clamp branch.
		if (value < (m_slider.getMaximum() - 10)) {

			m_slider.setValue(value + 10);
		} else {

			m_slider.setValue(m_slider.getMaximum());
		}

		// store the previous CSQ Set Level value
		setStoredCSQSetLevel(value);
		m_sliderListener.notifyGuiListener();
	}

	/**
	 * Sets and stores the full-scale value 127 in one step and notifies once.
	 */
	private void btnSet127ActionPerformed(ActionEvent evt) {
		m_slider.setValue(SLIDER_MAX);
		setStoredCSQSetLevel(SLIDER_MAX);
		m_sliderListener.notifyGuiListener();
	}

	/**
	 * Used by the caller to show a level read from the device; the argument is auto-unboxed, so it
	 * must not be null, and no outside notification is sent.
	 */
	protected void updateThresholdLevel(Integer thresholdValue) {

		m_slider.setValue(thresholdValue);
		// JSlider fires no change event when the new value equals the current one, so the label is
		// refreshed here directly; this also replaces an N/A placeholder when the value is already
		// at 0.
		updateThresholdLabel();
	}

	/**
	 * Stored by buildScreen; this class itself never reads it back.
	 */
	protected void setWindow(UIInternalFrame window) {
		this.m_window = window;
	}

	protected UIInternalFrame getWindow() {
		return m_window;
	}

	/**
	 * Returns the stored attenuation, which is the spinner's start value at construction and
	 * afterwards whatever setSpeakerLevelValue computed; the spinner is not consulted.
	 */
	public int getSpeakerLevelValue() {
		return m_speakerLevelValue;
	}

	/**
	 * Converts a 0–20 volume to attenuation: 0 gives 20, 5 gives 15, 20 gives 0. An out-of-range
	 * input such as 25 or -1 stores 0. Only the field changes; the spinner display stays as it
	 * was.
	 */
	public void setSpeakerLevelValue(int speakerLevel) {
		int spkLevel = 0;
		// Both bounds are inclusive, so 0 and 20 are converted and only values outside them fall
		// back to 0.
		if (speakerLevel <= MAX_SPKR_LVL && speakerLevel >= MIN_SPKR_LVL) {
			spkLevel = MAX_SPKR_LVL - speakerLevel;
		}
		this.m_speakerLevelValue = spkLevel;
	}

	/**
	 * Replaces the placeholder items; once this model is installed, getRxQualifiersValue's cast to
	 * CSSComboItem holds for any selected entry.
	 */
	protected void setRxQualifiersModel(
			DefaultComboBoxModel<CSSComboItem> model) {

		cmbRxQualifiers.setModel(model);
	}

	/**
	 * Retrieves an object of type CSSJSpinner used to get the spin component.
	 * 
	 * @return the object used to get the spin component.
	 */
	public CSSJSpinner getSpinComponent() {
		// The cast always succeeds because initComponents assigns a CSSJSpinner to this field.
		return (CSSJSpinner) spinSpeakerVolume;
	}

	/**
	 * Retrieve the current value of the variable used to store the speaker volume
	 * value.
	 * 
	 * @return the speaker volume value.
	 */
	protected Integer getSpeakerVolumeValue() {

		// Reads the live spinner value and applies the same inversion as setSpeakerLevelValue,
		// e.g. a shown volume of 12 returns attenuation 8.
		int spkLevel = 0;
		// The model was built with int arguments, so its values are Integer and this cast and
		// unboxing hold for any value the spinner accepts.
		int speakerVolume = (Integer) spinSpeakerVolume.getValue();
		if (speakerVolume <= MAX_SPKR_LVL && speakerVolume >= MIN_SPKR_LVL) {
			spkLevel = MAX_SPKR_LVL - speakerVolume;
		}
		return spkLevel;
	}

	/**
	 * Retrieves a CSSJComboBox object, used to get the Rx Qualifier component from
	 * GUI.
	 * 
	 * @return the object used to retrieve the Rx Qualifier comp from GUI.
	 */
	public CSSJComboBox getRxQualifiersComponent() {

		// The cast always succeeds because initComponents assigns a CSSJSpinner's sibling type
		// CSSJComboBox to this field.
		return (CSSJComboBox) cmbRxQualifiers;
	}

	/**
	 * Returns the current Rx Qualifiers value.
	 * 
	 * @return the current Rx Qualifiers value.
	 */
	public CSSComboItem getRxQualifiersValue() {

		// Returns null when nothing is selected; the cast holds only for items installed through
		// setRxQualifiersModel.
		return (CSSComboItem) cmbRxQualifiers.getSelectedItem();
	}
}
