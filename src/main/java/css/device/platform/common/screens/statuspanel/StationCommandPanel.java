/*
 * Builds a Swing panel for sending station commands: a TX PL (Tx Squelch) row, a 3-test-tone row
 * and a 1 kHz tone row, each with a duration field, plus a bottom row with Repeat Mode and
 * Selective Alarm buttons. Callers construct the panel, then call buildScreen to attach the owning
 * frame, register status-bar help text and set tooltips. Afterwards the setTXPL, set3TestTones,
 * set1KHzTones, setSelectiveAlarms and setRepeatMode setters push station state in, relabelling
 * buttons and storing modes. The matching is*_ON / isRepeatMode_RK queries read that state back.
 * The duration fields are read back as raw text.
 */
package css.device.platform.common.screens.statuspanel;

import css.core.screens.tools.StatusBarListener;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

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
 * Mode state lives in int fields, except TX PL, whose state is kept only as the text of a
 * read-only field.
 */
public class StationCommandPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	protected UIInternalFrame m_window;
	/**
	 * Texts shown in the TX PL value field; isTXPL_ON compares the field against the same "ON"
	 * literal, so both must stay equal.
	 */
	final private String TXPL_ON = "ON";
	final private String TXPL_OFF = "OFF"; 
	
	/**
	 * These final fields are set from constant expressions, so Java treats them as constants and
	 * allows them as case labels in the switches below.
	 */
	protected final int REPEAT_MODE_KNOCKDOWN = 0;
	protected final int REPEAT_MODE_SETUP = 1;
	
	protected final int MODE_OFF = 0; // 0-OFF,  1-ON
	protected final int MODE_ON = 1; 
	
	/**
	 * Each pair holds the two labels a toggle button can show; the setters below choose one of
	 * them from the mode passed in.
	 */
	protected final String TXPL_BUTTON_OFF = "Turn off TX Qualifiers";
	protected final String TXPL_BUTTON_ON = "Turn on TX Qualifiers";
	
	protected final String TEST_3_TONES_BUTTON_OFF = "Turn off Transmit 3 Test Tones";
	protected final String TEST_3_TONES_BUTTON_ON = "Turn on Transmit 3 Test Tones";

	protected final String TONE_1KHZ_BUTTON_OFF = "Turn off 1 kHz Tone";
	protected final String TONE_1KHZ_BUTTON_ON = "Turn on 1 kHz Tone";

	protected final String SELECTIVE_ALARMS_BUTTON_OFF = "Turn off Selective Alarm";
	protected final String SELECTIVE_ALARMS_BUTTON_ON = "Turn on Selective Alarm";
	
	protected final String REPEAT_MODE_BUTTON_KNOCKDOWN = "Repeater Knockdown";
	protected final String REPEAT_MODE_BUTTON_SETUP = "Repeater Setup";

	
	/**
	 * Mode fields start as ON, ON, OFF and KNOCKDOWN until a setter changes them.
	 */
	private int i3TestToneMode = MODE_ON;
	private int i1KHzToneMode = MODE_ON;
	private int iSelectiveAlarmsMode = MODE_OFF;
	private int iRepeatMode = REPEAT_MODE_KNOCKDOWN;

	
	/** reference to the status bar handler */
	public StatusBarListener m_statusBarListener;
	

	/**
	 * STAT_* strings go to the status bar listener and TOOLTIP_* strings to component tooltips,
	 * both in buildScreen.
	 */
	private static String STAT_SC_TXPL = "Click this button to set Tx Squelch type in station.";
	private static String TOOLTIP_SC_TXPL = "Set Tx Squelch type in station.";
	
	private static String STAT_SC_3TestTone = "Click this button to turn on/off 3 Test Tone generation.";
	private static String TOOLTIP_SC_3TestTone = "Turn on/off 3 Test Tone generation.";
	
	private static String STAT_SC_1KHzTone = "Click this button to turn on/off 1 kHz Tone generation.";
	private static String TOOLTIP_SC_1KHzTone = "Turn on/off 1 kHz Tone generation.";
	
	private static String STAT_SC_SelectiveAlarms = "Click this button to turn on/off Selective Alarms.";
	private static String TOOLTIP_SC_SelectiveAlarms = "Turn on/off Selective Alarms.";
	
	private static String STAT_SC_RepeatMode = "Click this button to set Repeat Mode.";
	private static String TOOLTIP_SC_RepeatMode = "Set Repeat Mode: Knockdown/Setup.";
	
	/**
	 * The stated 1 - 65535 range appears only as help text; the getters below return the field
	 * text unparsed.
	 */
	private static String STAT_SC_3TestToneValue = "Set 3 Test Tone Value, RANGE: 1 - 65535.";
	private static String TOOLTIP_SC_3TestToneValue = "Specify the duration for which the station will generate tones at 1000 Hz, 1500 Hz and 2000 Hz.";
		
	private static String STAT_SC_1KHzToneValue = "Set 1 kHz Tone Value, RANGE: 1 - 65535.";
	private static String TOOLTIP_SC_1KHzToneValue = "Specify the duration for which the station will generate a 1000 Hz tone and route to the receive wireline Line 2.";

	
	// Variables declaration - do not modify
	private JButton btn1KHzTone;
	private JButton btnRepeatMode;
	private JButton btnSelectiveAlarms;
	private JButton btnTXPL;
	private JButton btnTransmit3TestTone;
	private JLabel jLabelEachToneDuration;
	private JLabel jLabelTXPL;
	private JLabel jLabelToneDuration;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JPanel jPanel3;
	private JPanel jPanel4;
	private JTextField jText1KHzToneValue;
	private JTextField jTextTXPLValue;
	private JTextField jTextTransmit3TestToneValue;
	// End of variables declaration   

	
	public StationCommandPanel() {
		// All components exist once the constructor returns, so the getters and setters can be
		// used before buildScreen.
		initComponents();
	}
	
	
	/**
	 * Stores the frame, shows the panel and wires help text. The listener is kept in a public
	 * field. When it is null, status-bar registration is skipped, but tooltips are still set.
	 */
	public void buildScreen(UIInternalFrame window, StatusBarListener statusBarListener) {
		
		setWindow(window);
		setVisible(true);
		m_statusBarListener = statusBarListener;
		// Registers seven components: the five buttons and the two duration fields. The TX PL
		// value field is not registered.
		if(null != m_statusBarListener){
			m_statusBarListener.updateComponent(getbtnTXPLComponent(), STAT_SC_TXPL, false);
			m_statusBarListener.updateComponent(getbtnTransmit3TestToneComponent(), STAT_SC_3TestTone, false);
			m_statusBarListener.updateComponent(getbtn1KHzToneComponent(), STAT_SC_1KHzTone, false);
			m_statusBarListener.updateComponent(getbtnSelectiveAlarmsComponent(), STAT_SC_SelectiveAlarms, false);
			m_statusBarListener.updateComponent(getbtnRepeatModeComponent(), STAT_SC_RepeatMode, false);
			m_statusBarListener.updateComponent(getTransmit3TestToneValueComponent(), STAT_SC_3TestToneValue, false);
			m_statusBarListener.updateComponent(get1KHzToneValueComponent(), STAT_SC_1KHzToneValue, false);
		}
		//set tooltips
		btnTXPL.setToolTipText(TOOLTIP_SC_TXPL);
		// Tooltips are set on the five buttons and the two duration fields; the TX PL value field
		// gets none.
		btnTransmit3TestTone.setToolTipText(TOOLTIP_SC_3TestTone);
		btn1KHzTone.setToolTipText(TOOLTIP_SC_1KHzTone);
		btnRepeatMode.setToolTipText(TOOLTIP_SC_RepeatMode);
		btnSelectiveAlarms.setToolTipText(TOOLTIP_SC_SelectiveAlarms);
		jTextTransmit3TestToneValue.setToolTipText(TOOLTIP_SC_3TestToneValue);
		jText1KHzToneValue.setToolTipText(TOOLTIP_SC_1KHzToneValue);
	}
	
	protected void setWindow(UIInternalFrame window)
    {
        m_window = window;
    }

	protected UIInternalFrame getWindow()
    {
        return m_window;
    }
	
	// ************************************************************
	public JButton getbtnTXPLComponent() {
		return btnTXPL;
	}
	
	/**
	 * Changes only the button caption; the TX PL value field and mode are left as they are.
	 */
	public void setTXPLComponentText(String txt) {
		btnTXPL.setText(txt);	 
	}

	public JTextField getTXPLValueComponent() {
		return jTextTXPLValue;
	}
	
	/**
	 * Returns whatever text the read-only value field holds: "ON", "OFF", "N/A" or the initial
	 * "ON".
	 */
	public String getTXPL() {
		return getTXPLValueComponent().getText();
	}
	
	/**
	 * Writes the state into the value field and sets the button to offer the opposite action. For
	 * example, MODE_OFF (0) shows "OFF" and the caption "Turn on TX Qualifiers". No int field is
	 * updated.
	 */
	public void setTXPL(int iMode) {
		switch (iMode) {
		case MODE_OFF:
			getTXPLValueComponent().setText(TXPL_OFF);
			setTXPLComponentText(TXPL_BUTTON_ON);
			break;
		case MODE_ON:
			getTXPLValueComponent().setText(TXPL_ON);
			setTXPLComponentText(TXPL_BUTTON_OFF);
			break;
		// For any other mode, such as 2, the field shows "N/A" and the button keeps its last
		// caption; isTXPL_ON then returns false.
		default:
			getTXPLValueComponent().setText("N/A");
			break;
		} 
	}	

	/**
	 * Derives the state from the field text rather than from a stored mode, so the value shown and
	 * the value reported cannot differ.
	 */
	public boolean isTXPL_ON() {
		boolean bStat = false;
		if(getTXPL().equals("ON")) {
			bStat = true;
		}
		return bStat;
	}
	
	// ************************************************************
	public boolean is3TestTones_ON() {
		boolean bStat = false;
		if(i3TestToneMode == MODE_ON) {
			bStat = true;
		}
		return bStat;
	}

	
	// ************************************************************
	public JButton getbtnTransmit3TestToneComponent() {
		return btnTransmit3TestTone;
	}
	
	public void setTransmit3TestToneComponentText(String txt) {
		btnTransmit3TestTone.setText(txt);	 
	}
	
	
	public JTextField getTransmit3TestToneValueComponent() {
		return jTextTransmit3TestToneValue;
	}
	
	/**
	 * Returns the duration text as typed; it may be empty or non-numeric, and parsing is left to
	 * the caller.
	 */
	public String getTransmit3TestToneValue() {
		return getTransmit3TestToneValueComponent().getText();
	}
	
	/**
	 * The mode is stored before the switch, so an unknown value such as 5 is kept even though the
	 * caption stays unchanged, and is3TestTones_ON then returns false.
	 */
	public void set3TestTones(int iMode) {
		i3TestToneMode = iMode;
		switch (iMode) {
		case MODE_OFF:
			setTransmit3TestToneComponentText(TEST_3_TONES_BUTTON_OFF);
			break;
		case MODE_ON:
			setTransmit3TestToneComponentText(TEST_3_TONES_BUTTON_ON);
			break;
		default:
			break;
		}
	}
	
	
	// ************************************************************
	public JButton getbtn1KHzToneComponent() {
		return btn1KHzTone;
	}
	
	public void set1KHzToneComponentText(String txt) {
		btn1KHzTone.setText(txt);	 
	}
	
	
	public JTextField get1KHzToneValueComponent() {
		return jText1KHzToneValue;
	}
	
	/**
	 * Raw text of the 1 kHz duration field, initially "1000".
	 */
	public String get1KHzToneValue() {
		return get1KHzToneValueComponent().getText();
	}

	
	/**
	 * True only when the stored mode equals MODE_ON (1).
	 */
	public boolean is1KHzTones_ON() {
		boolean bStat = false;
		if(i1KHzToneMode == MODE_ON) {
			bStat = true;
		}
		return bStat;
	}
	
	/**
	 * Like set3TestTones, this stores any value first; only 0 and 1 change the caption.
	 */
	public void set1KHzTones(int iMode) {
		i1KHzToneMode = iMode; 
		switch (iMode) {
		case MODE_OFF:
			set1KHzToneComponentText(TONE_1KHZ_BUTTON_OFF);
			break;
		case MODE_ON:
			set1KHzToneComponentText(TONE_1KHZ_BUTTON_ON);
			break;
		default:
			break;
		}
	}
	
	// ************************************************************
	public JButton getbtnSelectiveAlarmsComponent() {
		return btnSelectiveAlarms;
	}
	
	public void setSelectiveAlarmsComponentText(String txt) {
		btnSelectiveAlarms.setText(txt);	 
	}
	
	public boolean isSelectiveAlarms_ON() {
		boolean bStat = false;
		if(iSelectiveAlarmsMode == MODE_ON) {
			bStat = true;
		}
		return bStat;
	}
	

	/**
	 * Unlike the tone setters, this stores the mode inside each case. An unknown value, such as 3,
	 * leaves both the caption and the previous mode untouched. Each known mode makes the caption
	 * offer the opposite action.
	 */
	public void setSelectiveAlarms(int iMode) {
		switch (iMode) {
		case MODE_OFF:
			setSelectiveAlarmsComponentText(SELECTIVE_ALARMS_BUTTON_ON);
			iSelectiveAlarmsMode = MODE_OFF;
			break;
		case MODE_ON:
			setSelectiveAlarmsComponentText(SELECTIVE_ALARMS_BUTTON_OFF);
			iSelectiveAlarmsMode = MODE_ON;
			break;
		default:
			break;
		}
	}

	// ************************************************************
	public JButton getbtnRepeatModeComponent() {
		return btnRepeatMode;
	}
	
	public void setRepeatModeComponentText(String txt) {
		btnRepeatMode.setText(txt);	 
	}
	

	/**
	 * True only for REPEAT_MODE_KNOCKDOWN (0); a stored unknown value reads as false, just like
	 * REPEAT_MODE_SETUP.
	 */
	public boolean isRepeatMode_RK() {
		boolean bStat = false;
		if(iRepeatMode == REPEAT_MODE_KNOCKDOWN) {
			bStat = true;
		}
		return bStat;
	}
	
	/**
	 * The parameter shadows the field, so the assignment needs this. Any value is stored; for 0
	 * the caption offers "Repeater Setup", and for 1 it offers "Repeater Knockdown".
	 */
	public void setRepeatMode(int iRepeatMode) {
		this.iRepeatMode = iRepeatMode; 
		switch (iRepeatMode) {
		case REPEAT_MODE_KNOCKDOWN:
			setRepeatModeComponentText(REPEAT_MODE_BUTTON_SETUP);
			break;
		case REPEAT_MODE_SETUP:
			setRepeatModeComponentText(REPEAT_MODE_BUTTON_KNOCKDOWN);
			break;
		default:
			break;
		}
	}

    // do not modify code of this method by editor
	@SuppressWarnings("unchecked")
	private void initComponents() {
        // Creates all components before any layout, because each GroupLayout below refers to
        // components of its own sub-panel.
        jPanel1 = new JPanel();
        btnTXPL = new JButton();
        jLabelTXPL = new JLabel();
        jTextTXPLValue = new JTextField();
        jPanel2 = new JPanel();
        btnRepeatMode = new JButton();
        btnSelectiveAlarms = new JButton();
        jPanel3 = new JPanel();
        btnTransmit3TestTone = new JButton();
        jTextTransmit3TestToneValue = new JTextField();
        jLabelEachToneDuration = new JLabel();
        jPanel4 = new JPanel();
        btn1KHzTone = new JButton();
        jText1KHzToneValue = new JTextField();
        jLabelToneDuration = new JLabel();

        // The outer panel stacks the four titled sub-panels in column 0. Their vertical order
        // comes from gridy, not from the order in which they are added.
        setLayout(new GridBagLayout());

        jPanel1.setBorder(BorderFactory.createTitledBorder("TX Operating state"));
        jPanel1.setName("boxOperating ");

        // The starting texts match setTXPL(MODE_ON): the field shows "ON" and the button offers to
        // turn TX Qualifiers off.
        btnTXPL.setText("Turn off TX Qualifiers");

        jLabelTXPL.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelTXPL.setText("TX PL operating state");

        // The field is read-only, so its text changes only through setTXPL, which keeps isTXPL_ON
        // in step with what setTXPL last wrote.
        jTextTXPLValue.setEditable(false);
        jTextTXPLValue.setText("ON");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The value field has preferred width 70 and an unbounded maximum, so it takes any extra
        // width in the row.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnTXPL)
                .addGap(133, 133, 133)
                .addComponent(jLabelTXPL)
                .addGap(18, 18, 18)
                .addComponent(jTextTXPLValue, GroupLayout.DEFAULT_SIZE, 70, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The flexible leading gap inside a TRAILING group pushes the TX PL row to the bottom of
        // its box; the label is fixed at height 23.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelTXPL, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextTXPLValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnTXPL))
                .addContainerGap())
        );

        // Row 0 holds the TX operating state box, filled horizontally and anchored top-left.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        add(jPanel1, gridBagConstraints);
        // The accessible name and description here differ from the "boxOperating " component name
        // set above.
        jPanel1.getAccessibleContext().setAccessibleName("Operating state");
        jPanel1.getAccessibleContext().setAccessibleDescription("Operating state");

        jPanel2.setBorder(BorderFactory.createTitledBorder(""));

        // This caption matches the default iRepeatMode of KNOCKDOWN, for which setRepeatMode shows
        // "Repeater Setup".
        btnRepeatMode.setText("Repeater Setup");

        btnSelectiveAlarms.setText("Turn off Selective Alarm");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // The related gap grows from 160 up to Short.MAX_VALUE, keeping the two fixed-width
        // buttons, 141 and 160 wide, at opposite edges as the panel widens.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnRepeatMode, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 160, Short.MAX_VALUE)
                .addComponent(btnSelectiveAlarms, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnRepeatMode)
                    .addComponent(btnSelectiveAlarms))
                .addContainerGap(20, Short.MAX_VALUE))
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // This box is added second but placed in row 4, so it appears last. Row 1 holds no
        // component, and GridBagLayout gives an empty row no height.
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        add(jPanel2, gridBagConstraints);

        jPanel3.setBorder(BorderFactory.createTitledBorder("Transmit 3 Test Tones"));

        btnTransmit3TestTone.setText("Turn on Transmit 3 Test Tones");

        // The duration fields start at "1000" and stay editable, unlike the TX PL value field.
        jTextTransmit3TestToneValue.setText("1000");

        jLabelEachToneDuration.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelEachToneDuration.setText("3 Test Tone Duration");

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnTransmit3TestTone)
                .addGap(72, 72, 72)
                .addComponent(jLabelEachToneDuration, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jTextTransmit3TestToneValue, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextTransmit3TestToneValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelEachToneDuration)
                    .addComponent(btnTransmit3TestTone))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // The 3-test-tone box sits in row 2, directly under the TX PL box because row 1 is empty.
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        add(jPanel3, gridBagConstraints);

        jPanel4.setBorder(BorderFactory.createTitledBorder("1 kHz Tone"));

        btn1KHzTone.setText("Turn on 1 kHz Tone");
        // Setting this to false keeps the 1 kHz button from becoming a root pane's default button.
        btn1KHzTone.setDefaultCapable(false);

        jText1KHzToneValue.setText("1000");

        jLabelToneDuration.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelToneDuration.setText("Tone Duration");

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btn1KHzTone, GroupLayout.PREFERRED_SIZE, 143, GroupLayout.PREFERRED_SIZE)
                .addGap(156, 156, 156)
                .addComponent(jLabelToneDuration)
                .addGap(18, 18, 18)
                .addComponent(jText1KHzToneValue, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jText1KHzToneValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelToneDuration)
                    .addComponent(btn1KHzTone))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // The 1 kHz tone box takes row 3, between the test-tone box and the bottom button row.
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        add(jPanel4, gridBagConstraints);

        // The panel's accessible name includes a trailing newline, while its description does not.
        getAccessibleContext().setAccessibleName("TX PL\n");
        getAccessibleContext().setAccessibleDescription("TX PL");
    }

}
