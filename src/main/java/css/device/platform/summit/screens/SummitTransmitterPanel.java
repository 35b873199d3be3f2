package css.device.platform.summit.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.service.Convert;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.util.CssConstants;
import css.core.util.GridBagAdder;
import css.core.util.popup.ErrorPopup;
import css.device.common.util.CommonTableModel;
import css.device.common.util.DeviceErrorCodes;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * Transmitter screen card.
 */
public class SummitTransmitterPanel extends JPanel implements CssConstants {

	private static final long serialVersionUID = 1L;
	private static final String FILE = "SummitTransmitterPanel";
	private final int NUM_ROWS = 3;
	private static final String TRANSMITTER_TEST_SUCCESSFUL = "Current Status: Transmitter Test Was Successful In The Station";
	private static final String TRANSMITTER_TEST_FAIL = "Current Status: Transmitter Test Failed In The Station";
	private static final String TRANSMITTER_TEST_UNKNOWN = "No Such Response for transmitter test";
	private static final String TRANSMITTER_TEST_IN_PROGRESS = "Current Status: Transmitter Test In Progress";
	public JButton m_transmitterTestBtn;


	private final String m_fields[] = {
			"Current Measured Forward Power (Watts)",
			"Current Measured Reflected Power (Watts)", "Current Measured VSWR",
			"Current Stored Measured Forward Power (Watts)", "Current Stored Measured Reflected Power (Watts)", "Current Stored Measured VSWR"
	};
	private final String m_columnNames[] = {"Item", "Current"};
	private String m_current[] = {"Unknown", "Unknown", "Unknown", "Unknown", "Unknown", "Unknown"	};
	private final Object m_data[][] = {
			{m_fields[0], m_current[0]}, {m_fields[1], m_current[1]}, {m_fields[2], m_current[2]},
			{m_fields[3], m_current[3]}, {m_fields[4], m_current[4]}, {m_fields[5], m_current[5]}
	};
	private JLabel m_currentStatus;
	private ErrorPopup m_errorPopup;
	private JTable m_table;
	private boolean m_realtimeUpdateCalled = false;
	private boolean m_updateTransmitterTestCalled = false;
	private UIInternalFrame m_window;

	/**
	 * Construct this object.
	 */
	public SummitTransmitterPanel() {
		Audit.audit(1009, FILE, "Enter SummitTransmitterPanel Constructor");
		m_errorPopup = new ErrorPopup();
		m_table = new JTable();
		Audit.audit(1010, FILE, "Exit SummitTransmitterPanel Constructor");
	}

	/** 
	 *  Build the screen
	 */
	public void buildScreen(final Object window, final StatusBarListener listener) {
		Audit.audit(1009, FILE, "Enter buildScreen");
		// The window must be a UIInternalFrame, or this cast throws ClassCastException. This
		// method creates the button and status label, so it must run before initialize or any
		// update.
		m_window = (UIInternalFrame) window;
		setLayout(new GridBagLayout());
		final CommonTableModel model = new CommonTableModel();
		model.setDataVector(m_data, m_columnNames);
		m_table.setModel(model);
		m_table.setShowHorizontalLines(true);
		m_table.setShowVerticalLines(true);
		m_table.getColumnModel().getColumn(0).setPreferredWidth(200);
		m_table.getColumnModel().getColumn(1).setPreferredWidth(50);
		m_table.setName("Transmitter table");
		final JTableHeader header = m_table.getTableHeader();
		// Fixed column order keeps column index 1 in setValueAt pointing at the "Current" column.
		header.setReorderingAllowed(false);
		final JScrollPane scrollPane = new JScrollPane(m_table);
		scrollPane.setPreferredSize(new Dimension(350, 150));
		GridBagAdder.add(this, scrollPane,  0, 0, 0.0, 0.0, 2, 2,  10,  1, 0, 0, 0, 0, 0);		

		final JPanel button = new JPanel();
		// The blank labels on each side center the button in the middle third.
		button.setLayout(new GridLayout(1, 3));
		final JLabel blankLabel = new JLabel();
		button.add(blankLabel);
		m_transmitterTestBtn = new JButton("Transmitter Test");
		m_transmitterTestBtn.setToolTipText("Perform Transmitter Test");
		button.add(m_transmitterTestBtn);
		final JLabel blankLabel2 = new JLabel();
		button.add(blankLabel2);
		GridBagAdder.add(this, button,  0, 4, 0.0, 0.0, 2, 2,  10,  1, 10, 0, 10, 0, 0);	

		final JPanel statusPanel = new JPanel();
		statusPanel.setLayout(new GridLayout(1, 2, 0, 10));
		statusPanel.setBorder(BorderFactory.createTitledBorder(""));
		m_currentStatus = new JLabel("         ");
		statusPanel.add(m_currentStatus);
		GridBagAdder.add(this, statusPanel,  0, 6, 0.0, 0.0, 2, 2,  10,  1, 0, 0, 0, 0, 0);
		
		listener.registerComponent(m_transmitterTestBtn, "Click this button to perform Transmitter Test");
		// The wait cursor stays until handleStartExciterMetering restores the default and unlocks
		// the window.
		m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	
		Audit.audit(1010, FILE, "Exit buildScreen");
	}

	/**
	 * Initialize fields and data structures.
	 */
	public synchronized void initialize() {
		Audit.audit(1009, FILE, "Enter initialize");
		for (int i = 0; i < NUM_ROWS; i++) {
			m_current[i] = "Unknown";
		}
		m_currentStatus.setText(" ");
		// Resets the flags so the next test starts with neither response seen.
		setTransmitterTestButtonEnabled(true);
		m_realtimeUpdateCalled = false;
		m_updateTransmitterTestCalled = false;
		
		Audit.audit(1010, FILE, "Exit initialize");
	}

	
	/**
	 * Process real time data for those fields that are part
	 * of this services screen card.
	 * @param realTimeData - object containing the real time
	 * data.
	 */
	public synchronized boolean realTimeUpdate(RealTimeDataObject realTimeData)
	{
		String name = new String("");
		boolean realTimeUpdateDone = false;
		
		Audit.audit(1009, FILE, "Enter realTimeUpdate.");
		
		RealTimeDataObject rtdo = realTimeData;
		
		for (int i = 0; i < rtdo.getSize(); i++)
		{
			try 
			{
				name = rtdo.getName(i);
				// Get the field name and get its value in a byte array.
				byte[] value;
				value =  (byte[]) rtdo.getValue(i);
				// Method below updates the table with the new field value this happens even if invalid status
				realTimeUpdateDone = updateTableFieldValues(name, value);
				// This following block takes care of transmitter test field name
				if (name.equalsIgnoreCase("TransmitterTest"))
				{
					// Get the field value.
					int fieldValue = Convert.toInteger((byte[])rtdo.getValue(name));
					setTransmitterTestButtonEnabled(true);
					// Only marks the result as early when updateTransmitterTest has not yet run.
					// That flag then keeps a later success acknowledgement from overwriting this
					// status.
					if (!m_updateTransmitterTestCalled) {
						m_realtimeUpdateCalled = true;
					}
					if (fieldValue == 1) {
						m_currentStatus.setText(TRANSMITTER_TEST_SUCCESSFUL);
					} else if (fieldValue == 2) {
						m_currentStatus.setText(TRANSMITTER_TEST_FAIL);
					} else {
						m_errorPopup.display(TRANSMITTER_TEST_UNKNOWN);
						m_currentStatus.setText(" ");
					}
					realTimeUpdateDone = true;
				}
			} catch (NotFoundException e) {
				Audit.audit(1001, FILE,
						"realTimeUpdate: Received unexpected field name " + "which is not in the table");
			}
		}

		Audit.audit(1010, FILE, "Exit realTimeUpdate");
		return realTimeUpdateDone;
	}
	
	/**
	 * Display the appropriate error message in an error dialog based
	 * on the value in errorCode. Intended for use when the result of
	 * a transmitter test is less than success.
	 * 
	 * @param errorCode Integer representation of the error.
	 */
	public void showErrorForTransmitterTest(Integer errorCode) {
		if (null == errorCode) {
			m_errorPopup.display("Unable to Start Trasmitter Test.");
		} else {
			switch (errorCode) {
			// Code 1 shows no popup. The button is still re-enabled and the status cleared below.
			case 1:
				break;
			case 2:
				m_errorPopup.display(-327834);
				break;
			case 3:
				m_errorPopup.display(-327835);
				break;
			case 4:			
				m_errorPopup.display(-327836);
				break;
			case 5:
				m_errorPopup.display(-327837);
				break;
			case 6:
				m_errorPopup.display(-620001);
				break;
			case 7:
				m_errorPopup.display(-327839);
				break;
			case 8:
				m_errorPopup.display(-327861);
				break;
			case 9:
				m_errorPopup.display(-327862);
				break;
			default:
				// Codes outside 1 to 9 are shown as device errors only when they fall in the
				// general range, otherwise as the generic message.
				if (DeviceErrorCodes.isInGeneralErrorRange(errorCode)) {
					m_errorPopup.display(errorCode.intValue());
				} else {
					// The error code was not in the usual error
					// code range. Display a general message instead.
					m_errorPopup.display("Unable to Start Trasmitter Test.");
				}
			}
		}
		// Same early-result rule as realTimeUpdate, so a late success acknowledgement cannot
		// disable the button again.
		if (!m_updateTransmitterTestCalled) {
			m_realtimeUpdateCalled = true;
		}
		setTransmitterTestButtonEnabled(true);
		m_currentStatus.setText(" ");
	}

	/**
	 * Update the table field names and values if need be.
	 * @param fieldName name of the field to update.
	 * @param value that goes into the field.
	 */
	private boolean updateTableFieldValues(final String fieldName, final byte[] value) {
		boolean returnVal = false;
		if (fieldName.equals("forwardPower")) {
			m_current[0] = convertValueUnsigned(value);	
			// Assigning m_current does not change the table cells, because m_data was filled from
			// it at construction, so each cell is set explicitly.
			m_table.setValueAt(m_current[0], 0, 1);
			returnVal = true;
		} else if (fieldName.equals("reflectedPower")) {		
			m_current[1] = convertValueUnsigned(value);
			m_table.setValueAt(m_current[1], 1, 1);
			returnVal = true;
		} else if (fieldName.equals("stationVswr")) {	
			m_current[2] = convertValueUnsigned(value);
			m_table.setValueAt(m_current[2], 2, 1);
			returnVal = true;
		} else if (fieldName.equals("storedForwardPower")) {
			m_current[3] = convertValueUnsigned(value);
			m_table.setValueAt(m_current[3], 3, 1);
			returnVal = true;
		} else if (fieldName.equals("storedReflectedPower")) {	
			m_current[4] = convertValueUnsigned(value);
			m_table.setValueAt(m_current[4], 4, 1);
			returnVal = true;
		} else if (fieldName.equals("storedStationVswr")) {		
			m_current[5] = convertValueUnsigned(value);
			m_table.setValueAt(m_current[5], 5, 1);
			returnVal = true;
		}
		return returnVal;
	}
	/** 
	 * Convert the given byte[] into integer and return String of the value.
	 * The method also returns blank String for non-valid values.
	 * @param value represented as a byte array.
	 * @return String of integer value, also returns blank String for non-valid values.
	 */
	private String convertValueUnsigned(byte[] value) {
		int fieldValue = 0;
		String returnString = null;
		for (int i = 0; i < value.length; i++) {
			// Bytes are read big-endian, shifting only between bytes: {0x01, 0x2C} gives 0x012C =
			// 300, which is shown, while 301 is blanked. An empty array gives "0", a null array
			// throws NullPointerException, and bytes beyond four shift the earliest ones out of
			// the int.
			fieldValue += 0xff & value[i];
			if (i < value.length - 1) {
				fieldValue <<= 8;
			}
		}
		// We don't display the values if they are out of Summit range.
		if (fieldValue > 300) {
			returnString = "";
		} else {
			returnString = Integer.toString(fieldValue);
		}
		return returnString;
	}	

	/**
	 * Update the transmitter test button and status.
	 * @param g_error zero if the command succeeded, otherwise it failed.
	 * On success the button is disabled and the test shown as in progress,
	 * unless a test response has already been handled.
	 */
	public synchronized void updateTransmitterTest(final int g_error) {
		if (g_error == 0) {
			// A test result can arrive before this command acknowledgement. In that case the flag
			// is already set, and the result stays on screen rather than being replaced by "in
			// progress" with a disabled button.
			if (!m_realtimeUpdateCalled) {
				setTransmitterTestButtonEnabled(false);
				m_currentStatus.setText(TRANSMITTER_TEST_IN_PROGRESS);
				m_updateTransmitterTestCalled = true;
			}
		} else {
			// Any nonzero command error re-enables the button so the test can be retried.
			setTransmitterTestButtonEnabled(true);
			m_currentStatus.setText(TRANSMITTER_TEST_FAIL);
		}
	}

	/** 
	 * Handle StartExciterMetering command response.
	 * @param error - The command error.
	 */
	public void handleStartExciterMetering(final int error) {
		Audit.audit(1009, FILE, "Enter handleStartExciterMetering Error:" + error);
		m_window.unlockWindow();
		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		if (error != 0) {
			int k = 0;
			// On a metering error, all six rows go back to "Unknown". k always equals i, so row i
			// is updated.
			for (int i = 0; i < m_current.length; i++) {
				m_current[i] = "Unknown";
				m_table.setValueAt(m_current[i], k, 1);
				k++;
			}
			m_errorPopup.display(-327831);
			Audit.audit(1002, FILE, "Transmiter Metering Command Error");
		}
		Audit.audit(1010, FILE, "Exit handleStartExciterMetering");
	}

	/**
	 * Handle StopMetering command response.
	 * @param error The command error.
	 */
	public void handleStopMetering(final int error) {
		Audit.audit(1009, FILE, "Enter handleStopMetering(): g_error = " + error);
		if (error != 0) {
			Audit.audit(1002, FILE, "Received error " + error + " while trying to stop transmitter metering");
		}
		Audit.audit(1010, FILE, "Exit handleStopMetering()");
	}

	
	/**
	 * Sets the enabled state of the Transmitter Test button. 
	 * @param isEnabled If true, the button will be set to enabled.
	 * Otherwise, the button will be disabled.
	 */
	private void setTransmitterTestButtonEnabled(final boolean isEnabled) {
		m_transmitterTestBtn.setEnabled(isEnabled);
	}	
}
