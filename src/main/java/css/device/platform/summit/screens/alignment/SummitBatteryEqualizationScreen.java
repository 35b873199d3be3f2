/*
 * A Swing panel that shows a power supply's battery type and equalization state and offers a
 * button to turn equalization on or off. The owner screen constructs it, calls buildScreen once to
 * lay out the instructions, labels and button, and then passes device replies to
 * getBatteryEqualizationState, updateBatteryType and updateSetBatteryEqualization, which rewrite
 * the labels and the button. The button's text doubles as the record of whether equalization is
 * on: isBatteryEqualizationOn and the toggle reply read it back. A bad reply adds a failure text
 * area and disables the button, and initialize removes that area again. The inner rule requests
 * the power supply type and disables the button for one reported value.
 */
package css.device.platform.summit.screens.alignment;

import css.core.screens.tools.StatusBarListener;
import css.core.service.Message;
import css.core.service.MessageIfc;
import css.core.service.Rule;
import css.core.service.SessionIfc;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.CssLogger;
import css.core.util.GridBagAdder;
import css.core.util.component.GenericListener;
import css.device.common.util.DeviceErrorCodes;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

public class SummitBatteryEqualizationScreen extends javax.swing.JPanel implements CssConstants, CssErrorCodes{
	private static final long serialVersionUID = -2646069501120528100L;
	private static final CssLogger LOG = CssLogger.getCssLogger(WirelineController.class);
	//base label string
	private final String BATEQ_LABEL_UNKNOWN = "Equalization State is Unknown";
	private final String BATEQ_LABEL_ON = "Equalization is On";
	private final String BATEQ_LABEL_OFF = "Equalization is Off";
	/**
	 * COMPLETED, ABORTED and FAILED are shown for device states 2, 3 and 4 in
	 * getBatteryEqualizationState.
	 */
	private final String BATEQ_LABEL_COMPLETED = "Equalization is Completed";
	private final String BATEQ_LABEL_ABORTED = "Equalization is Aborted";
	private final String BATEQ_LABEL_FAILED = "Equalization is Failed";
	//base button string
	private final String BATEQ_BTN_ON = "Turn Equalization Off";
	private final String BATEQ_BTN_OFF = "Turn Equalization On";
	//base battery type label string
	private final String BAT_TYPE_DEFAULT = "Battery Type: N/A";
	private final String BAT_TYPE_ERROR = "Battery Type: Error!";
	private final String BAT_TYPE_1 = "Battery Type: None With Charger Off";
	private final String BAT_TYPE_5 = "Battery Type: C&D TEL SERIES AGM VRLA";
	private final String BAT_TYPE_6 = "Battery Type: C&D MPS SERIES Gel VRLA";
	private final String BAT_TYPE_7 = "Battery Type: Exide Marathon AGM VRLA";
	private final String BAT_TYPE_8 = "Battery Type: Exide PowerFit AGM VRLA";
	private final String BAT_TYPE_9 = "Battery Type: Exide Sprinter AGM VRLA";
	private final String BAT_TYPE_10 = "Battery Type: Exide DryFit A400 Gel VRLA";
	private final String BAT_TYPE_11 = "Battery Type: Exide DryFit A500 Gel VRLA";
	private final String BAT_TYPE_12 = "Battery Type: Exide DryFit A600 Gel VRLA";
	private final String BAT_TYPE_13 = "Battery Type: Exide DryFit A700 Gel VRLA";
	private final String BAT_TYPE_14 = "Battery Type: Exide Classic Flooded Lead-Antimony";
	private final String BAT_TYPE_15 = "Battery Type: Exide Classic Flooded Lead-Calcium";
	private final String BAT_TYPE_16 = "Battery Type: Other AGM VRLA";
	private final String BAT_TYPE_17 = "Battery Type: Other Gel VRLA";
	private final String BAT_TYPE_18 = "Battery Type: Other Flooded";
	private final String BAT_TYPE_19 = "Battery Type: Saft Ni-Cd";
	private final String BAT_TYPE_20 = "Battery Type: Alcad Ni-Cd";
	private final String BAT_TYPE_21 = "Battery Type: Other Ni-Cd";
	private final String BAT_TYPE_23 = "Battery Type: None with Charger On";
	//battery init failure message String
	private final String INIT_FAILED_MSG =
				"Unable to Get Initialization Values\nPerforming This Alignment Will Not Be Permitted";
	

	// Generic listener for update of equalisation status label
	public GenericListener m_oGenericListener = new GenericListener();
	
	public JButton m_batteryBtn;
	/**
	 * Created lazily by getBatteryEquLabel and reused afterwards.
	 */
	private JLabel m_batteryEquLabel;
	private JLabel m_equalStatusLbl;
	private JLabel m_batteryTypeLbl;
	private UIInternalFrame m_window;
	private JComponent m_tabParent = null;
	/**
	 * Null until the first failed reply creates it; later failures reuse the existing area while
	 * it is still in the panel.
	 */
	private JTextArea m_initFailureTextArea;

	/**
	 * Stays true until a failed reply adds the failure text area; false tells initialize that it
	 * must remove that area.
	 */
	private boolean m_isBatteryTypeAndStateGood = true;
	/**
	 * Set true only by updateBatteryType for codes 5 to 21, and cleared by initialize.
	 */
	private boolean m_isBatteryTypeRight = false;
	/**
	 * Used only to show error popups after a failed toggle.
	 */
	private SummitAlignmentScreen m_screenHandle = null;         // ref to the Summit Alignment screen

	/**
	 * The tag passed with every Audit call in this class.
	 */
	private static final String FILE = "SummitBatteryEqualization";

	/**
	 * SummitBatteryEqualizationScreen constructor
	 * 
	 * @param screenHandle
	 *            - the owning Summit alignment screen
	 */
	public SummitBatteryEqualizationScreen(SummitAlignmentScreen screenHandle){
		Audit.audit(1009, FILE, "Enter QuantarBatteryEqualizationScreen");
		// Only stores the owner; no components exist until buildScreen runs.
		m_screenHandle = screenHandle;
		
		  Audit.audit(1010, FILE, "Exit QuantarBatteryEqualizationScreen");

	}

	/**
	 * To build the Battery equalization screen
	 * 
	 * @param window
	 *            - Main window object
	 */
	public void buildScreen(UIInternalFrame window, StatusBarListener statusBarListener, JComponent tabParent){
		Audit.audit(1009, FILE, "Enter " + "buildScreeng_window " + window + "g_statusBarListener "
			+ statusBarListener);
		// The window and tab parent are dereferenced by the reply handlers (unlockWindow,
		// grabFocus), so buildScreen must run before any reply arrives.
		m_window = window;
		m_tabParent = tabParent;

		// create layout
		this.setLayout(new GridBagLayout());

		//instructions label
		GridBagAdder.add(this, getBatteryEquLabel(), 0, 1, 0.0, 0.0, 1, 2, 10, 0, 10, 3, 1, 3, 0);

		//Battery type label
		m_batteryTypeLbl = new JLabel();
		m_batteryTypeLbl.setName("Battery Type: ");
		GridBagAdder.add(this, m_batteryTypeLbl, 1, 4, 0.0, 0.0, 1, 1, 10, 0, 10, 3, 1, 3, 0);
		
		
		//current equalization status label
		m_equalStatusLbl = new JLabel();
		m_equalStatusLbl.setName("Equalization status");
		GridBagAdder.add(this, m_equalStatusLbl, 1, 6, 0.0, 0.0, 1, 1, 10, 0, 10, 3, 1, 3, 0);

		//Battery Equalization button
		m_batteryBtn = new JButton();
		m_batteryBtn.setRequestFocusEnabled(true);
		m_batteryBtn.setToolTipText("Turn the Battery Equalizer ON or OFF");
		m_batteryBtn.setName("Turn Equalization On/Off");
		
		GridBagAdder.add(this, m_batteryBtn, 1, 8, 0.0, 0.0, 1, 1, 10, 0, 10, 3, 10, 3, 0);

		
		// Runs after all three components exist because it sets their text; on this first call the
		// flag is still true, so nothing is removed.
		initialize();

		// register tooltip with the status bar listener
		statusBarListener.registerComponent(m_batteryBtn, "Click to turn Equalization ON or OFF");

		Audit.audit(1009, FILE, "Exit " + "buildScreen");
	}

	/**
	 * To initialize the Screen
	 */
	public void initialize(){
		Audit.audit(1009, FILE, "Enter " + "initialize");
		//reset label strings
		m_batteryTypeLbl.setText(BAT_TYPE_DEFAULT);
		m_equalStatusLbl.setText(BATEQ_LABEL_OFF);
		m_batteryBtn.setText(BATEQ_BTN_OFF);
		m_isBatteryTypeRight = false;
		
		// Removes the failure area only if one was added, and resets the flag so a later failure
		// can add a fresh one. The button's enabled state is not restored here.
		if (!m_isBatteryTypeAndStateGood){
			m_isBatteryTypeAndStateGood = true;
			remove(m_initFailureTextArea);
		}
		
		Audit.audit(1010, FILE, "Exit " + "initialize");
	}// end initialize
	
	public void disableGuiControl(){
		Audit.audit(1009, FILE, "Enter " + "disableGuiControl");
		// Nothing in this class re-enables the button except getBatteryEqualizationState for
		// states 0 to 4.
		m_batteryBtn.setEnabled(false);
		Audit.audit(1009, FILE, "Enter " + "disableGuiControl");
	}

	/**
	 * Updates and display the failure initialization of Battery Equalization GUI
	 */
	private void updateInitFailureMessage(){
		// Both checks keep repeated failures from stacking a second text area; only the first
		// failure since the last initialize disables the button.
		if (m_isBatteryTypeAndStateGood && !this.isAncestorOf(m_initFailureTextArea)){
			m_isBatteryTypeAndStateGood = false;
			this.disableGuiControl();
			
			m_initFailureTextArea = new JTextArea();
			m_initFailureTextArea.setEditable(false);
			// Disabled, so Swing paints the text in the disabled text colour set below.
			m_initFailureTextArea.setEnabled(false);
			m_initFailureTextArea.setText(INIT_FAILED_MSG);
			m_initFailureTextArea.setFont(new Font("Arial", Font.BOLD, 12));
			m_initFailureTextArea.setBackground(this.getBackground());
			m_initFailureTextArea.setDisabledTextColor(new Color(128, 0, 64));
			GridBagAdder.add(this, m_initFailureTextArea, 0, 0, 0.0, 0.0, 1, 2, 10, 0, 10, 3, 1, 3, 0);
		}
	}

	// gets the battery equalization status of the power supply
	/**
	 * 
	 * @param g_error
	 * @param g_state
	 */
	public void getBatteryEqualizationState(int g_error, Integer g_state){
	
		Audit.audit(1009, FILE, "Enter " + "getBatteryEqualizationState g_error " + g_error + "g_state "
				+ g_state);

		// Unlocks the owner window before looking at the reply, so the window is released whether
		// or not the reply is valid.
		m_window.unlockWindow();
		if (g_error == 0 && g_state != null){
			// State 1 is the only one that leaves the button offering to turn equalization off.
			// For example, state 2 shows "Equalization is Completed" and the button reads "Turn
			// Equalization On".
			if (g_state.intValue() == 0){
				m_batteryBtn.setText(BATEQ_BTN_OFF);
				m_equalStatusLbl.setText(BATEQ_LABEL_OFF);
			}
			else if (g_state.intValue() == 1){
				m_batteryBtn.setText(BATEQ_BTN_ON);
				m_equalStatusLbl.setText(BATEQ_LABEL_ON);
			}
			else if (g_state.intValue() == 2){
				m_batteryBtn.setText(BATEQ_BTN_OFF);
				m_equalStatusLbl.setText(BATEQ_LABEL_COMPLETED);
			}
			else if (g_state.intValue() == 3){
				m_batteryBtn.setText(BATEQ_BTN_OFF);
				m_equalStatusLbl.setText(BATEQ_LABEL_ABORTED);
			}
			else if (g_state.intValue() == 4){
				m_batteryBtn.setText(BATEQ_BTN_OFF);
				m_equalStatusLbl.setText(BATEQ_LABEL_FAILED);
			}
			else{
				Audit.audit(1002, FILE, "unable to update battery equalization");
				m_equalStatusLbl.setText(BATEQ_LABEL_UNKNOWN);
				updateInitFailureMessage();
			}

			// Values outside 0 to 4 skip this step, so the button is not enabled and listeners are
			// not notified. For example, state 7 only shows the unknown label and the failure
			// area.
			if (g_state.intValue() >= 0 && g_state.intValue() <= 4){
				m_batteryBtn.setEnabled(true);
				m_oGenericListener.notifyGuiListener();
			}
		}
		else{
			Audit.audit(1002, FILE, "unable to update battery equalization");
			m_equalStatusLbl.setText(BATEQ_LABEL_UNKNOWN);
			updateInitFailureMessage();
		}

		
		Audit.audit(1010, FILE, "Exit " + "updateBatteryEqualization");
	}

	/**
	 * @return true unless the button currently offers to turn equalization on
	 */
	public boolean isBatteryEqualizationOn(){
		boolean state = true;
		Audit.audit(1009, FILE, "Enter " + "isBatteryEqualizationOn");
		// The result is derived from the button text, ignoring case, not from a stored flag: it is
		// true whenever the button reads anything other than "Turn Equalization On".
		if (m_batteryBtn.getText().equalsIgnoreCase(BATEQ_BTN_OFF)){
			state = false;
		}
		Audit.audit(1010, FILE, "Exit " + "isBatteryEqualizationOn state " + state);
		return state;
	}

	/**
	 * 
	 * @param g_error
	 * @param errorData
	 */
	public void updateSetBatteryEqualization(int g_error,Integer errorData){
		Audit.audit(1009, FILE, "Enter " + "updateSetBatteryEqualization g_error " + g_error);

		// Unlocks the window first, as the state reply does.
		m_window.unlockWindow();
		
		// On success, flips the button and label to the opposite of what the button text showed.
		// If the text matches neither button string, nothing changes.
		if (g_error == 0){
			if (m_batteryBtn.getText().equalsIgnoreCase(BATEQ_BTN_OFF)){
				m_batteryBtn.setText(BATEQ_BTN_ON);
				m_equalStatusLbl.setText(BATEQ_LABEL_ON);
			}
			else if (m_batteryBtn.getText().equalsIgnoreCase(BATEQ_BTN_ON)){
				m_batteryBtn.setText(BATEQ_BTN_OFF);
				m_equalStatusLbl.setText(BATEQ_LABEL_OFF);
			}
		}
		
		else {
			// Codes in the general error range are logged and shown by number; any other failure
			// shows the fixed "battery_equalization_failed" popup.
			if (DeviceErrorCodes.isInGeneralErrorRange(errorData)){
				LOG.error("updateSetBatteryEqualization - Error data: " + errorData);
				m_screenHandle.popupError(errorData.intValue());
			}
			else {
				m_screenHandle.popupError("battery_equalization_failed");
			}
		}
		
		Audit.audit(1010, FILE, "Exit " + "updateSetBatteryEqualization");
	}

	/**
	 * To check the battery type of the device
	 * 
	 * @param g_error
	 * @param g_batteryType
	 */
	public void updateBatteryType(int g_error, Integer[] g_batteryType){
		Audit.audit(1009, FILE, "Enter " + "updateBatteryType g_error " + g_error + "g_batteryType "
				+ g_batteryType);		
		// Unlike the other reply handlers, this one does not unlock the window. It reads only the
		// first array element and needs it to be present and non-null.
		if (g_error == 0){
			int batteryType = g_batteryType[0].intValue();
			// Codes 1 and 23 disable the button and leave m_isBatteryTypeRight false, so
			// equalization cannot be started.
			if (batteryType == 1 || batteryType == 23){
				m_batteryBtn.setEnabled(false);
				m_batteryTypeLbl.setText(g_batteryType[0].intValue() == 1 ? BAT_TYPE_1: BAT_TYPE_23);
			}
			else if (batteryType >= 5 && batteryType <= 21){
				m_isBatteryTypeRight = true;
				switch (g_batteryType[0].intValue()){
				case 5:
					m_batteryTypeLbl.setText(BAT_TYPE_5);
					break;
				case 6:
					m_batteryTypeLbl.setText(BAT_TYPE_6);
					break;
				case 7:
					m_batteryTypeLbl.setText(BAT_TYPE_7);
					break;
				case 8:
					m_batteryTypeLbl.setText(BAT_TYPE_8);
					break;
				case 9:
					m_batteryTypeLbl.setText(BAT_TYPE_9);
					break;
				case 10:
					m_batteryTypeLbl.setText(BAT_TYPE_10);
					break;
				case 11:
					m_batteryTypeLbl.setText(BAT_TYPE_11);
					break;
				case 12:
					m_batteryTypeLbl.setText(BAT_TYPE_12);
					break;
				case 13:
					m_batteryTypeLbl.setText(BAT_TYPE_13);
					break;
				case 14:
					m_batteryTypeLbl.setText(BAT_TYPE_14);
					break;
				case 15:
					m_batteryTypeLbl.setText(BAT_TYPE_15);
					break;
				case 16:
					m_batteryTypeLbl.setText(BAT_TYPE_16);
					break;
				case 17:
					m_batteryTypeLbl.setText(BAT_TYPE_17);
					break;
				case 18:
					m_batteryTypeLbl.setText(BAT_TYPE_18);
					break;
				case 19:
					m_batteryTypeLbl.setText(BAT_TYPE_19);
					break;
				case 20:
					m_batteryTypeLbl.setText(BAT_TYPE_20);
					break;
				case 21:
					m_batteryTypeLbl.setText(BAT_TYPE_21);
					break;
				default:
					break;
				}// end switch
			}// end else if
			else{
				// not a battery type
				updateInitFailureMessage();
				m_batteryTypeLbl.setText(BAT_TYPE_ERROR);
			}
		}// end if
		else{
			//g_error is not OK
			updateInitFailureMessage();
			m_batteryTypeLbl.setText(BAT_TYPE_ERROR);
		}// end else
		
		// Focus returns to the tab parent after every reply, whether it succeeded or failed.
		m_tabParent.grabFocus();
		Audit.audit(1010, FILE, "Exit " + "updateBatteryType");
	}// end update updateBatteryType

	public boolean isBatteryTypeRight(){
		// A false answer also unlocks the window, so a caller that locked it before asking gets it
		// released.
		if (!m_isBatteryTypeRight){
			m_window.unlockWindow();
		}
		return m_isBatteryTypeRight;
	}

	/**
	 * @return Returns the batteryJButton.
	 */
	public JButton getBatteryBtn(){
		return m_batteryBtn;
	}

	/**
	 * @return Returns the Generic Listener.
	 */
	public GenericListener getGenericListener(){
		return m_oGenericListener;
	}

	/**
	 * @return batteryEquLabel
	 */
	private javax.swing.JLabel getBatteryEquLabel(){
		LOG.enter("getBatteryEquLabel");
		// Built once; later calls return the same label.
		if (m_batteryEquLabel == null){
			m_batteryEquLabel = new javax.swing.JLabel();
			// Empty table rows serve as vertical spacing between the paragraphs.
			m_batteryEquLabel.setText("<HTML>"
				+ "<BODY>"
				+ "<TABLE>"
				+ "<TR><TD VALIGN=TOP>When battery equalization is turned ON, the connected device</TD></TR>"
				+ "<TR><TD VALIGN=TOP>will equalize the battery for a specific period of time, which</TD></TR>"
				+ "<TR><TD VALIGN=TOP>depends on the battery type, and then it will turn equalization OFF.</TD></TR>"
				+ "<TR><TD VALIGN=TOP></TD></TR>" + "<TR><TD VALIGN=TOP>Once equalization is turned ON, the CSS can be disconnected from</TD></TR>"
				+ "<TR><TD VALIGN=TOP>the device.</TD></TR>" + "<TR><TD VALIGN=TOP></TD></TR>"
				+ "<TR><TD VALIGN=TOP>The user is also given the ability to turn OFF equalization before</TD></TR>"
				+ "<TR><TD VALIGN=TOP>equalization has been completed for a particular type of battery.</TD></TR>"
				+ "<TR><TD VALIGN=TOP></TD></TR>" + "<TR><TD VALIGN=TOP>See on-line help for specific battery equalization times.</TD></TR>"
				+ "<TR><TD VALIGN=TOP></TD></TR>" + "<TR><TD VALIGN=TOP></TD></TR>" + "<TR><TD VALIGN=TOP></TD></TR>"
				+ "</TABLE>" + "</BODY>" + "</HTML>");
		}
		LOG.exit("getBatteryEquLabel", m_batteryEquLabel);
		return m_batteryEquLabel;
	}// end getBatteryEquLabel
	
	/**
	 * An inner, non-static class, so update can reach the enclosing screen's button.
	 */
	public class GetPowerSupplyType_Rule extends Rule{
		/**
		 * The same key names the Integer[] slot in the request and is used to read the reply, so
		 * the two must match.
		 */
		private final String	sPowerSupplyType	= "sPowerSupplyType";
		
		@Override
		public MessageIfc getMessage(SessionIfc session){
			LOG.enter("getMessage");
			Message msg = new Message();
			msg.addParameter(sPowerSupplyType, Integer[].class);
			// The request carries protocol key 1006 and an empty Integer[] slot that the reply
			// fills in.
			msg.setProtocolKey(1006);
			return msg;
		}// end getMessage
		
		@Override
		public boolean update(SessionIfc session, int g_error, MessageIfc message){
			LOG.enter("update");
			// On error only a warning is logged and the button is left as it is.
			if (g_error != 0){
				LOG.warn("update - error getting Power Supply Type");
			}// end if
			else if (null != message){
				//got a reply msg
				Integer tempValue = ((Integer[]) message.getParameterValue(sPowerSupplyType))[0];
				// Only the first element of the reply is read. Value 13 disables the button, and
				// any other value leaves it unchanged.
				if (13 == tempValue.intValue()){
					// disable battery equalization button
					getBatteryBtn().setEnabled(false);
				}// end if			
			}// end else if
			LOG.exit("update");
			// Returns true on every path; a failure is only logged.
			return true;
		}// end update		
	}// END CLASS - GetPowerSupplyType_Rule
	
}// end SummitBatteryEqualizationScreen
