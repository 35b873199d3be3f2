package css.device.platform.summit.screens.alignment;

import css.core.screens.tools.StatusBarListener;
import css.core.util.component.CSSJTextField;
import css.core.util.component.GenericListener;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import pnm.ui.UIInternalFrame;

/**
 * 
 * The Transmitter Wireline Panel extends JPanel. It is used to adjust the
 * Wireline's levels for the Summit Transmitter Alignment.
 * 
 */
public class TxWirelinePanel extends JPanel {
	private static final long serialVersionUID = 1L;

	/**
	 * The internal frame holding this panel.
	 */
	private UIInternalFrame m_window = null;

	/**
	 * Set only by the constructor that takes a screen, and the no-argument constructor leaves it
	 * null. buildScreen and popupError both call through it, so they need a panel built with a
	 * screen.
	 */
	private SummitAlignmentScreen m_screen = null;

	/**
	 * Generic Listener is a representation of an ActionListener and a
	 * ItemListener.
	 */
	public GenericListener m_oGenericListener = new GenericListener();

	/**
	 * Null until buildScreen runs. buildScreen accepts null, and then no status texts are
	 * registered.
	 */
	public StatusBarListener m_statusBarListener;

	/** String used to indicate the KEYUP (active) state of a Key button. */
	private static final String KEYUP = "KEYUP";

	/** String used to indicate the DEKEY state of a Key button. */
	private static final String DEKEY = "DEKEY";

	/**
	 * State of the KEYUP line 1 button. True if the button is displaying
	 * KEYUP, False if the button is displaying DEKEY.
	 */
	private boolean m_bIsKeyUpLine1;

	/**
	 * State of the KEYUP line 3 button. True if the button is displaying
	 * KEYUP, False if the button is displaying DEKEY.
	 */
	private boolean m_bIsKeyUpLine3;

	/**
	 * State of the Save button, toggled on each press.
	 */
	private boolean m_bSaveButtonPush = false;

	/**
	 * Status Bar Text related to the Line 1 text field labeled 'dBm Current'.
	 */
	private static String STAT_WL_CURRENT_LINE1 = "Set current Tx Wireline Line 1 Level. Range: -35 to 0 dBm.";

	/**
	 * Tool Tip text related to the Line 1 text field labeled 'dBm Current'.
	 */
	private static String TOOLTIP_WL_CURRENT_LINE1 = "Current Tx Wireline Line 1 Level.";

	/**
	 * Tool Tip text related to the Line 1 text field labeled 'dBm Stored'.
	 */
	private static String TOOLTIP_WL_STORED_LINE1 = "Stored Tx Wireline line 1 level.";

	/**
	 * Status Bar Text related to the Line 3 text field labeled 'dBm Current'.
	 */
	private static String STAT_WL_CURRENT_LINE3 = "Set current Tx Wireline Line 3 Level. Range: -35 to 0 dBm.";

	/**
	 * Tool Tip text related to the Line 3 text field labeled 'dBm Current'.
	 */
	private static String TOOLTIP_WL_CURRENT_LINE3 = "Current Tx Wireline Line 3 Level.";

	/**
	 * Tool Tip text related to the Line 3 text field labeled 'dBm Stored'.
	 */
	private static String TOOLTIP_WL_STORED_LINE3 = "Stored Tx Wireline line 3 level.";

	/**
	 * Status Bar Text related to the text field labeled 'Tx Wireline
	 * Hysteresis'.
	 */
	private static String STAT_WL_HYSTERESIS = "Set Tx Wireline Hysteresis Level. Range: 1 to 6 dB.";

	/**
	 * Tool Tip text related to the text field labeled 'Tx Wireline Hysteresis'.
	 */
	private static String TOOLTIP_WL_HYSTERESIS = "Tx Wireline Hysteresis Level.";

	/**
	 * Status Bar Text related to the text field labeled 'Current Tx Wireline
	 * Squelch Threshold'.
	 */
	private static String STAT_WL_SQUELCH = "Set Tx Wireline Squelch Threshold Level. Range: -50 to -20 dBm.";

	/**
	 * Tool Tip text related to the text field labeled 'Current Tx Wireline
	 * Squelch Threshold'.
	 */
	private static String TOOLTIP_WL_SQUELCH = "Tx Wireline Squelch Threshold Level.";

	/**
	 * Status Bar Text related to the button labeled 'Save'.
	 */
	private static String STAT_WL_SAVE = "Click the save button to save the set Tx Wireline Levels.";

	/**
	 * Tool Tip text related to the button labeled 'Save'.
	 */
	private static String TOOLTIP_WL_SAVE = "Click the save button to save the set Tx Wireline Levels.";

	/**
	 * Status Bar Text related to the Wireline Line 1 Keyup button.
	 */
	private static String STAT_WL_KEYUP_LINE1 = "Keyup the Station and route Line 1 audio to the transmitter.";

	/**
	 * Tool Tip text related to the Wireline Line 1 Keyup button.
	 */
	private static String TOOLTIP_WL_KEYUP_LINE1 = "Route Tx wireline Line 1 to the transmitter.";

	/**
	 * Status Bar Text related to the Wireline Line 3 Keyup button.
	 */
	private static String STAT_WL_KEYUP_LINE3 = "Keyup the Station and route Line 3 audio to the transmitter.";

	/**
	 * Tool Tip text related to the Wireline Line 3 Keyup button.
	 */
	private static String TOOLTIP_WL_KEYUP_LINE3 = "Route Tx wireline Line 3 to the transmitter.";

	/**
	 * Tool Tip text related to the text field labeled 'Transmit Frequency MHz'.
	 */
	private static String TOOLTIP_WL_FREQUENCY = "Transmit Frequency (MHz).";

	/**
	 * Label of the Save button.
	 */
	private static String SAVE_LABEL = "Save";

	// Variables and panel declaration
	private JPanel TXWirelineLine1Panel;
	private JPanel TxSquelchHysteresisPanel;
	private JPanel TxWirelineLine3Panel;
	private JPanel TxfrequencyPanel;
	private JButton btnKeyupLine1;
	private JButton btnKeyupLine3;
	private JButton btnSave;
	private JLabel jLabel2;
	private JLabel jLabel5;
	private JLabel jLabel6;
	private JLabel jLabel8;
	private JLabel jLabel9;
	private JLabel labCurrentLine1;
	private JLabel labCurrentLine3;
	private JLabel labFrequency;
	private JLabel labHysteresis;
	private JLabel labSquelch;
	private JLabel labStoredLine1;
	private JLabel labStoredLine3;
	private JTextField txtCurrent1kHzLevelLine1;
	private JTextField txtCurrent1kHzLevelLine3;
	private JTextField txtStored1kHzLine1;
	private JTextField txtStored1kHzLine3;
	private JTextField txtTxFrequency;
	private JTextField txtWirelineHysteresis;
	private JTextField txtWirelineSquelch;

	/**
	 * Creates a new TxWirelinePanel with no attached window or listener
	 * information.
	 */
	public TxWirelinePanel() {
		initComponents();
	}

	/**
	 * Creates a new TxWirelinePanel with no attached window or listener
	 * information.
	 * 
	 * @param screen
	 *            the parent SummitAlignmentScreen to this panel
	 */
	public TxWirelinePanel(SummitAlignmentScreen screen) {
		initComponents();
		m_screen = screen;
	}

	/**
	 * Builds the TxWirelinePanel.
	 * 
	 * @param window
	 *            The internal frame holding this panel.
	 * @param statusBarListener
	 *            Status line listener used to put info on the bottom of the app.
	 */
	public void buildScreen(UIInternalFrame window, StatusBarListener statusBarListener) {
		// Save the window for later use
		setWindow(window);

		// Set the status bar listener
		m_statusBarListener = statusBarListener;

		// Register all panel items with the listener
		if (null != m_statusBarListener) {
			// Skipped entirely when no listener is given, while the tool tips below are set either
			// way. The ranges in these status texts are only shown to the user; this class does
			// not check entered values against them.
			m_statusBarListener.updateComponent(getCurrent1kHzLevelLine1Component(), STAT_WL_CURRENT_LINE1, false);
			m_statusBarListener.updateComponent(getCurrent1kHzLevelLine3Component(), STAT_WL_CURRENT_LINE3, false);
			m_statusBarListener.updateComponent(getHysteresisComponent(), STAT_WL_HYSTERESIS, false);
			m_statusBarListener.updateComponent(getSquelchComponent(), STAT_WL_SQUELCH, false);
			m_statusBarListener.updateComponent(getSaveComponent(), STAT_WL_SAVE, false);
			m_statusBarListener.updateComponent(getKeyupLine1Component(), STAT_WL_KEYUP_LINE1, false);
			m_statusBarListener.updateComponent(getKeyupLine3Component(), STAT_WL_KEYUP_LINE3, false);
		}

		// Set the tool tip text.
		labHysteresis.setToolTipText(TOOLTIP_WL_HYSTERESIS);
		// Tool tips for the level, squelch and frequency entries go on their labels rather than
		// the text fields. Only the buttons carry their own.
		labCurrentLine1.setToolTipText(TOOLTIP_WL_CURRENT_LINE1);
		labCurrentLine3.setToolTipText(TOOLTIP_WL_CURRENT_LINE3);
		labSquelch.setToolTipText(TOOLTIP_WL_SQUELCH);
		labFrequency.setToolTipText(TOOLTIP_WL_FREQUENCY);
		btnKeyupLine1.setToolTipText(TOOLTIP_WL_KEYUP_LINE1);
		btnKeyupLine3.setToolTipText(TOOLTIP_WL_KEYUP_LINE3);
		btnSave.setToolTipText(TOOLTIP_WL_SAVE);
		labStoredLine1.setToolTipText(TOOLTIP_WL_STORED_LINE1);
		labStoredLine3.setToolTipText(TOOLTIP_WL_STORED_LINE3);
		if (m_screen.isIR3600()) {
			setVisibleTxSquelchHysteresisPanel(false);
			setVisibleTxWirelineLine3Panel(false);
		}
	}

	/**
	 * Set the visibility of the Tx Squelch/Hysteresis panel.
	 * 
	 * @param visible
	 *            A value of <code>true</code> will make the panel visible,
	 *            and <code>false</code> will make it invisible.
	 */
	protected void setVisibleTxSquelchHysteresisPanel(boolean visible) {
		getTxSquelchHysteresisPanel().setVisible(visible);
	}

	protected JPanel getTxSquelchHysteresisPanel() {
		return TxSquelchHysteresisPanel;
	}

	/**
	 * Set the visibility of the TX Wireline Line 3 panel.
	 * 
	 * @param visible
	 *            A value of <code>true</code> will make the panel visible,
	 *            and <code>false</code> will make it invisible.
	 */
	protected void setVisibleTxWirelineLine3Panel(boolean visible) {
		getTxWirelineLine3Panel().setVisible(visible);
	}

	protected JPanel getTxWirelineLine3Panel() {
		return TxWirelineLine3Panel;
	}

	/**
	 * Set the windows of this panel.
	 * 
	 * @param window
	 *            The internal frame holding this panel
	 */
	protected void setWindow(UIInternalFrame window) {
		m_window = window;
	}

	/**
	 * Return the windows pane for this panel.
	 * 
	 * @return Internal frame of the device interface
	 */
	protected UIInternalFrame getWindow() {
		return m_window;
	}

	/**
	 * Called to set the stored 1kHz Level of Line 1.
	 * 
	 * @param lvl
	 *            the value of the stored 1kHz level on line 1
	 */
	public void set1kHzLevelLine1(String lvl) {
		// Writes the same field as setStoredLine1Component. That field is not editable, so only
		// these setters change it, and no stored value is kept for it.
		txtStored1kHzLine1.setText(lvl);
	}

	/**
	 * Return the component of the current 1kHz level text field of line 1.
	 * 
	 * @return Line 1 text field.
	 */
	public JTextField getCurrent1kHzLevelLine1Component() {
		return txtCurrent1kHzLevelLine1;
	}

	/**
	 * This function updates the stored value of the level for the Line 1 transmit wireline adjusting parameter.
	 *
	 * @param levelLine1 The value of the stored Line 1 Wireline level in dBm.
	 */
	public void setStoredLine1Component(String levelLine1) {
		txtStored1kHzLine1.setText(levelLine1);
	}

	/**
	 * This function updates the current value of the 1kHz Line 1 transmit wireline.
	 *
	 * @param txWirelineLine1 The value of the current Line 1 Wireline level in dBm.
	 */
	public void setCurrent1kHzLevelLine1Component(String txWirelineLine1) {
		// Both the visible text and the CSSJTextField stored value receive the same string. The
		// cast holds only because initComponents creates this field as a CSSJTextField; a plain
		// JTextField here would make this setter throw ClassCastException.
		txtCurrent1kHzLevelLine1.setText(txWirelineLine1);
		((CSSJTextField) txtCurrent1kHzLevelLine1).setStoredValue(txWirelineLine1);
	}

	/**
	 * Called to set the stored 1kHz Level of Line 3.
	 * 
	 * @param lvl
	 *            the value of the stored 1kHz level on line 3
	 */
	public void set1kHzLevelLine3(String lvl) {
		// Writes the same field as setStoredLine3Component, and no stored value is kept for it.
		txtStored1kHzLine3.setText(lvl);
	}

	/**
	 * Return the component of the current 1kHz level text field of line 3.
	 * 
	 * @return Line 3 text field.
	 */
	public JTextField getCurrent1kHzLevelLine3Component() {
		return txtCurrent1kHzLevelLine3;
	}

	/**
	 * This function updates the stored value of the level for the Line 3 transmit wireline adjusting parameter.
	 *
	 * @param levelLine3 The value of the stored Line 3 Wireline level in dBm.
	 */
	public void setStoredLine3Component(String levelLine3) {
		txtStored1kHzLine3.setText(levelLine3);
	}

	/**
	 * This function updates the current value of the 1kHz Line 3 transmit wireline.
	 * 
	 * @param txWirelineLine3
	 *            The value of the current Line 3 Wireline level in dBm.
	 */
	public void setCurrent1kHzLevelLine3Component(String txWirelineLine3) {
		txtCurrent1kHzLevelLine3.setText(txWirelineLine3);
		((CSSJTextField) txtCurrent1kHzLevelLine3).setStoredValue(txWirelineLine3);
	}

	/**
	 * This function updates the squelch value of the TX Wireline.
	 * 
	 * @param squelchLevel
	 *            The value of the squelch level in dBm.
	 */
	public void setSquelchLevel(String squelchLevel) {
		// Text and stored value get the same string, and the cast relies on the CSSJTextField
		// created in initComponents.
		txtWirelineSquelch.setText(squelchLevel);
		((CSSJTextField) txtWirelineSquelch).setStoredValue(squelchLevel);
	}

	/**
	 * This function updates the Hysteresis value of the Transmit
	 * 
	 * @param hysteresisLevel
	 *            The Hysteresis level
	 */
	public void setHysteresis(String hysteresisLevel) {
		// Text and stored value get the same string, and the cast relies on the CSSJTextField
		// created in initComponents.
		txtWirelineHysteresis.setText(hysteresisLevel);
		((CSSJTextField) txtWirelineHysteresis).setStoredValue(hysteresisLevel);
	}

	/**
	 * This function updates the Transmitter Frequency on the panel.
	 *
	 * @param txFrequency The TX frequency value in Hz.
	 */
	public void setTransmitterFrequency(Integer txFrequency) {
		// Converts the value to MHz
		String temp = new Double(txFrequency / 1000000.0).toString();
		// Unboxing a null Integer throws NullPointerException. Worked example: 851012500 Hz /
		// 1000000.0 = 851.0125, shown as "851.0125", and 150000000 Hz shows as "150.0". Below 1000
		// Hz the value drops under 0.001 and Double.toString switches to exponent form, so 500 Hz
		// shows as "5.0E-4". An int caps the input at 2147483647 Hz, about 2147.48 MHz.
		txtTxFrequency.setText(temp);
	}

	/**
	 * This function updates the Transmitter Frequency on the panel.
	 *
	 * @param txFrequency The TX frequency value in MHz.
	 */
	public void setTransmitterFrequency(String txFrequency) {
		// The text is shown exactly as given with no conversion, so callers pass a value already
		// in MHz.
		txtTxFrequency.setText(txFrequency);
	}

	/**
	 * This function returns the component for the Keyup Line 1 button.
	 * 
	 * @return Keyup Line 1 button.
	 */
	public JButton getKeyupLine1Component() {
		return btnKeyupLine1;
	}

	/**
	 * This function returns the component for the Keyup Line 3 button.
	 * 
	 * @return Keyup Line 3 button.
	 */
	public JButton getKeyupLine3Component() {
		return btnKeyupLine3;
	}

	/**
	 * This function returns the component for the save button.
	 * 
	 * @return Save Button
	 */
	public JButton getSaveComponent() {
		return btnSave;
	}

	/**
	 * This function returns the component for the squelch text field.
	 * 
	 * @return Squelch text field
	 */
	public JTextField getSquelchComponent() {
		return txtWirelineSquelch;
	}

	/**
	 * This function returns the component for the Wireline Hysteresis text field.
	 * 
	 * @return Hysteresis text field
	 */
	public JTextField getHysteresisComponent() {
		return txtWirelineHysteresis;
	}

	/**
	 * This function returns the current GenericListener
	 * 
	 * @return Current GenericListener
	 */
	public GenericListener getGenericListener() {
		return m_oGenericListener;
	}

	/**
	 * This function calls the popupError method in the parent alignment screen.
	 * 
	 * @param error
	 *            Error message to be displayed
	 */
	public void popupError(String error) {
		m_screen.popupError(error);
	}

	/**
	 * This function returns whether or not the save button state has been pushed.
	 * 
	 * @return True the save button is in a pushed state, False otherwise.
	 */
	public boolean getSaveButtonState() {
		return m_bSaveButtonPush;
	}

	/**
	 * Sets the state of the save button.
	 * 
	 * @param isActive
	 *            If <code>true</code> this sets the state of the save button
	 *            to pushed, and not pushed if otherwise.
	 */
	public void setSaveButtonState(boolean isActive) {
		// Overrides the value that Save clicks toggle, and the next click flips from whatever is
		// set here.
		m_bSaveButtonPush = isActive;
	}

	/**
	 * This function returns the state of the keyup line 1 button.
	 * 
	 * @return True if the keyup line 1 button is pushed, False if the keyup
	 *         line 1 button is not active.
	 */
	public boolean isKeyUpLine1() {
		return m_bIsKeyUpLine1;
	}

	/**
	 * This function returns the state of the keyup line 3 button.
	 * 
	 * @return True if the keyup line 3 button is pushed, False if the keyup
	 *         line 3 button is not active.
	 */
	public boolean isKeyUpLine3() {
		return m_bIsKeyUpLine3;
	}

	/**
	 * This sets the state of the keyup line 1 button.
	 * 
	 * @param isActive
	 *            True if the button is pushed. False if the button is
	 *            released.
	 */
	public void setKeyUpLine1(boolean isActive) {
		// The flag and the button text change together: KEYUP when true, DEKEY when false. Until
		// the first call the flag is false while the button still shows the "Keyup" text from
		// initComponents.
		m_bIsKeyUpLine1 = isActive;
		if (m_bIsKeyUpLine1) {
			getKeyupLine1Component().setText(KEYUP);
		}
		else {
			getKeyupLine1Component().setText(DEKEY);
		}
	}

	/**
	 * This sets the state of the keyup line 3 button.
	 * 
	 * @param isActive
	 *            True if the button is pushed. False if the button is
	 *            released.
	 */
	public void setKeyUpLine3(boolean isActive) {
		m_bIsKeyUpLine3 = isActive;
		if (m_bIsKeyUpLine3) {
			getKeyupLine3Component().setText(KEYUP);
		}
		else {
			getKeyupLine3Component().setText(DEKEY);
		}
	}

	/**
	 * Creates and lays out every component. Both constructors call this first, so all component
	 * fields are non-null before any getter, setter or buildScreen runs.
	 */
	private void initComponents() {
		jLabel2 = new JLabel();
		TxSquelchHysteresisPanel = new JPanel();
		labHysteresis = new JLabel();
		labSquelch = new JLabel();
		// The squelch, hysteresis and both current-level fields are CSSJTextField because their
		// setters cast to it. The stored-level and frequency fields are plain, non-editable
		// JTextFields that only take text.
		txtWirelineSquelch = new CSSJTextField();
		txtWirelineHysteresis = new CSSJTextField();
		TxfrequencyPanel = new JPanel();
		labFrequency = new JLabel();
		txtTxFrequency = new JTextField();
		btnSave = new JButton();
		TxWirelineLine3Panel = new JPanel();
		labCurrentLine3 = new JLabel();
		txtCurrent1kHzLevelLine3 = new CSSJTextField();
		labStoredLine3 = new JLabel();
		jLabel8 = new JLabel();
		txtStored1kHzLine3 = new JTextField();
		jLabel9 = new JLabel();
		btnKeyupLine3 = new JButton();
		TXWirelineLine1Panel = new JPanel();
		labCurrentLine1 = new JLabel();
		txtCurrent1kHzLevelLine1 = new CSSJTextField();
		labStoredLine1 = new JLabel();
		jLabel5 = new JLabel();
		txtStored1kHzLine1 = new JTextField();
		jLabel6 = new JLabel();
		btnKeyupLine1 = new JButton();

		//======== this ========
		setPreferredSize(new Dimension(400, 250));

		//---- jLabel2 ----
		jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel2.setText("TX WIRELINE INPUT CALIBRATION");

		//======== TxSquelchHysteresisPanel ========
		{
			// An empty-titled border draws a frame with no caption around the squelch and
			// hysteresis rows.
			TxSquelchHysteresisPanel.setBorder(BorderFactory.createTitledBorder(""));

			//---- labHysteresis ----
			labHysteresis.setText("Tx Wireline Hysteresis Level");

			//---- labSquelch ----
			labSquelch.setText("Current Tx Wireline Squelch Threshold");

			//---- txtWirelineSquelch ----
			txtWirelineSquelch.setColumns(8);
			txtWirelineSquelch.setName("Tx Wireline Threshold");

			//---- txtWirelineHysteresis ----
			txtWirelineHysteresis.setColumns(8);
			txtWirelineHysteresis.setName("Tx Wireline Histeresis Level");

			GroupLayout TxSquelchHysteresisPanelLayout = new GroupLayout(TxSquelchHysteresisPanel);
			TxSquelchHysteresisPanel.setLayout(TxSquelchHysteresisPanelLayout);
			// Labels share one left column and fields another, 50 px apart. The squelch field is
			// fixed at 70 px wide, the hysteresis field keeps its preferred width, and a trailing
			// gap absorbs any extra width.
			TxSquelchHysteresisPanelLayout.setHorizontalGroup(TxSquelchHysteresisPanelLayout.createParallelGroup(
				GroupLayout.Alignment.LEADING)
				.addGroup(TxSquelchHysteresisPanelLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(TxSquelchHysteresisPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(labHysteresis)
						.addComponent(labSquelch))
					.addGap(50, 50, 50)
					.addGroup(TxSquelchHysteresisPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(txtWirelineSquelch, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
						.addComponent(txtWirelineHysteresis, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
							GroupLayout.PREFERRED_SIZE))
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			);
			// There is 12 px above each row, the squelch label is fixed at 20 px high, and each
			// row aligns label and field on the text baseline.
			TxSquelchHysteresisPanelLayout.setVerticalGroup(TxSquelchHysteresisPanelLayout.createParallelGroup(
				GroupLayout.Alignment.LEADING)
				.addGroup(TxSquelchHysteresisPanelLayout.createSequentialGroup()
					.addGap(12, 12, 12)
					.addGroup(TxSquelchHysteresisPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(txtWirelineSquelch, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
							GroupLayout.PREFERRED_SIZE)
						.addComponent(labSquelch, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
					.addGap(12, 12, 12)
					.addGroup(TxSquelchHysteresisPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(txtWirelineHysteresis, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
							GroupLayout.PREFERRED_SIZE)
						.addComponent(labHysteresis))
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			);
		}

		//======== TxfrequencyPanel ========
		{
			TxfrequencyPanel.setBorder(BorderFactory.createTitledBorder(""));

			//---- labFrequency ----
			labFrequency.setText("Transmit Frequency ( MHz )");

			//---- txtTxFrequency ----
			txtTxFrequency.setEditable(false);
			// Display only: in this class only the setTransmitterFrequency overloads write this
			// field.
			txtTxFrequency.setColumns(8);
			txtTxFrequency.setName("Tx Frequency");

			GroupLayout TxfrequencyPanelLayout = new GroupLayout(TxfrequencyPanel);
			TxfrequencyPanel.setLayout(TxfrequencyPanelLayout);
			TxfrequencyPanelLayout.setHorizontalGroup(TxfrequencyPanelLayout.createParallelGroup(
				GroupLayout.Alignment.LEADING)
				.addGroup(TxfrequencyPanelLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(labFrequency)
					.addGap(102, 102, 102)
					.addComponent(txtTxFrequency, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE)
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			);
			// The flexible gap above the row pushes the label and field to the bottom of the
			// frequency panel.
			TxfrequencyPanelLayout.setVerticalGroup(TxfrequencyPanelLayout.createParallelGroup(
				GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, TxfrequencyPanelLayout.createSequentialGroup()
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addGroup(TxfrequencyPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(labFrequency)
						.addComponent(txtTxFrequency, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
							GroupLayout.PREFERRED_SIZE))
					.addContainerGap())
			);
		}

		//---- btnSave ----
		btnSave.setText("Save");
		btnSave.setName("Save");
		// The listener only forwards to btnSaveActionPerformed, which toggles the save flag.
		btnSave.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnSaveActionPerformed(e);
			}
		});

		//======== TxWirelineLine3Panel ========
		{
			TxWirelineLine3Panel.setBorder(BorderFactory.createTitledBorder("Tx Wireline Level Line 3 (1 kHz)"));
			// The outer layout gives this panel a preferred width of 480, which overrides the 490
			// here. Only the 50 px height applies, because the outer vertical group pins the panel
			// to its preferred height.
			TxWirelineLine3Panel.setPreferredSize(new Dimension(490, 50));

			//---- labCurrentLine3 ----
			labCurrentLine3.setText("Current");

			//---- txtCurrent1kHzLevelLine3 ----
			txtCurrent1kHzLevelLine3.setColumns(8);
			txtCurrent1kHzLevelLine3.setName("Tx 3 Current");

			//---- labStoredLine3 ----
			labStoredLine3.setText("Stored");

			//---- jLabel8 ----
			jLabel8.setText("dBm");

			//---- txtStored1kHzLine3 ----
			txtStored1kHzLine3.setEditable(false);
			txtStored1kHzLine3.setColumns(8);
			txtStored1kHzLine3.setName("Tx 3 Stored");

			//---- jLabel9 ----
			jLabel9.setText("dBm");

			//---- btnKeyupLine3 ----
			btnKeyupLine3.setText("Keyup");
			btnKeyupLine3.setHorizontalAlignment(SwingConstants.RIGHT);
			btnKeyupLine3.setName("Keyup 3");

			GroupLayout TxWirelineLine3PanelLayout = new GroupLayout(TxWirelineLine3Panel);
			TxWirelineLine3Panel.setLayout(TxWirelineLine3PanelLayout);
			TxWirelineLine3PanelLayout.setHorizontalGroup(TxWirelineLine3PanelLayout.createParallelGroup(
				GroupLayout.Alignment.LEADING)
				.addGroup(TxWirelineLine3PanelLayout.createSequentialGroup()
					.addGap(8, 8, 8)
					.addComponent(labCurrentLine3)
					.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					.addComponent(txtCurrent1kHzLevelLine3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(jLabel8)
					.addGap(48, 48, 48)
					.addComponent(labStoredLine3)
					.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					.addComponent(txtStored1kHzLine3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(jLabel9)
					.addGap(62, 62, 62)
					.addComponent(btnKeyupLine3)
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			);
			// The Current and Stored groups are each baseline-aligned and share a leading edge.
			// Labels are fixed at 23 px high, with 4 px left below the row.
			TxWirelineLine3PanelLayout.setVerticalGroup(TxWirelineLine3PanelLayout.createParallelGroup(
				GroupLayout.Alignment.LEADING)
				.addGroup(TxWirelineLine3PanelLayout.createSequentialGroup()
					.addGroup(TxWirelineLine3PanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(TxWirelineLine3PanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
							.addComponent(txtCurrent1kHzLevelLine3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
							.addComponent(labCurrentLine3, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
						.addGroup(TxWirelineLine3PanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(txtStored1kHzLine3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
							.addComponent(labStoredLine3, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
							.addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
							.addComponent(btnKeyupLine3)))
					.addGap(4, 4, 4))
			);
		}

		//======== TXWirelineLine1Panel ========
		{
			TXWirelineLine1Panel.setBorder(BorderFactory.createTitledBorder("Tx Wireline Level Line 1 (1 kHz)"));
			TXWirelineLine1Panel.setPreferredSize(new Dimension(492, 50));

			//---- labCurrentLine1 ----
			labCurrentLine1.setText("Current");

			//---- txtCurrent1kHzLevelLine1 ----
			txtCurrent1kHzLevelLine1.setColumns(8);
			txtCurrent1kHzLevelLine1.setName("Tx 1 Current");

			//---- labStoredLine1 ----
			labStoredLine1.setText("Stored");

			//---- jLabel5 ----
			jLabel5.setText("dBm");

			//---- txtStored1kHzLine1 ----
			txtStored1kHzLine1.setEditable(false);
			txtStored1kHzLine1.setColumns(8);
			txtStored1kHzLine1.setName("Tx 1 Stored");

			//---- jLabel6 ----
			jLabel6.setText("dBm");

			//---- btnKeyupLine1 ----
			btnKeyupLine1.setText("Keyup");
			btnKeyupLine1.setHorizontalAlignment(SwingConstants.RIGHT);
			btnKeyupLine1.setName("Keyup 1");

			GroupLayout TXWirelineLine1PanelLayout = new GroupLayout(TXWirelineLine1Panel);
			TXWirelineLine1Panel.setLayout(TXWirelineLine1PanelLayout);
			TXWirelineLine1PanelLayout.setHorizontalGroup(TXWirelineLine1PanelLayout.createParallelGroup(
				GroupLayout.Alignment.LEADING)
				.addGroup(TXWirelineLine1PanelLayout.createSequentialGroup()
					.addGap(8, 8, 8)
					.addComponent(labCurrentLine1)
					.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					.addComponent(txtCurrent1kHzLevelLine1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(jLabel5)
					.addGap(48, 48, 48)
					.addComponent(labStoredLine1)
					.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					.addComponent(txtStored1kHzLine1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(jLabel6)
					.addGap(62, 62, 62)
					.addComponent(btnKeyupLine1)
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			);
			TXWirelineLine1PanelLayout.setVerticalGroup(TXWirelineLine1PanelLayout.createParallelGroup(
				GroupLayout.Alignment.LEADING)
				.addGroup(TXWirelineLine1PanelLayout.createSequentialGroup()
					.addGap(1, 1, 1)
					.addGroup(TXWirelineLine1PanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(TXWirelineLine1PanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(txtCurrent1kHzLevelLine1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
							.addComponent(labCurrentLine1, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
							.addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
						.addGroup(TXWirelineLine1PanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(txtStored1kHzLine1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
							.addComponent(labStoredLine1, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
							.addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
							.addComponent(btnKeyupLine1))))
			);
		}

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		// The title sits at a fixed 444 px between flexible gaps of at least 0 and 24 px. The four
		// panels share one column and stretch to the full width, and Save sits at the right edge
		// at a fixed 64 px.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
						.addGap(0, 22, Short.MAX_VALUE)
						.addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 444, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(24, Short.MAX_VALUE))
					.addGroup(layout.createSequentialGroup()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(TxSquelchHysteresisPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE)
							.addComponent(TxfrequencyPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE)
							.addComponent(TXWirelineLine1Panel, GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE)
							.addComponent(TxWirelineLine3Panel, GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE))
						.addContainerGap())))
			.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(btnSave, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
				.addContainerGap())
		);
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addGap(24, 24, 24)
				.addComponent(jLabel2)
				.addGap(32, 32, 32)
				.addComponent(TXWirelineLine1Panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
					GroupLayout.PREFERRED_SIZE)
				.addGap(1, 1, 1)
				.addComponent(TxWirelineLine3Panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
					GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(TxSquelchHysteresisPanel, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(TxfrequencyPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
					GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(btnSave)
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		TXWirelineLine1Panel.getAccessibleContext().setAccessibleName("Tx Wireline Level Line 3 (1 kHz)");
		TXWirelineLine1Panel.getAccessibleContext().setAccessibleDescription("");
	}

    private void btnSaveActionPerformed(ActionEvent e) {
        // Each click flips the flag, so an even number of clicks with no setSaveButtonState call
        // in between leaves it where it started. Nothing in this method sends levels anywhere.
        setSaveButtonState(!getSaveButtonState());
    }
}
