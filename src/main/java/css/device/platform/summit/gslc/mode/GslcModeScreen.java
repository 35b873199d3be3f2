/*
 * Shows a station's operating mode and one button that asks the device to switch between normal
 * and service/normal mode. The device reply reaches updateDeviceMode, which maps the mode code to
 * a Mode constant; that constant writes the label text and the button's text and enabled state,
 * and receive-only stations then override the enabled state. The two rule classes read the shared
 * m_CurrMode and m_instanceId: condition asks for confirmation, getMessage builds the request and
 * locks the window, and update unlocks it and passes the error to updateChangeModeDependencies.
 * buildScreen must run first, since the other methods use the window and label it creates.
 */
package css.device.platform.summit.gslc.mode;

import css.core.screens.tools.StatusBarListener;
import css.core.service.Message;
import css.core.service.MessageIfc;
import css.core.service.Rule;
import css.device.common.service.ScreenManager;
import css.core.service.SessionIfc;
import css.core.util.CssLogger;
import css.core.util.Devices;
import css.core.util.GridBagAdder;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.Popup;
import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import pnm.ui.PnmDialog;
import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

public class GslcModeScreen extends GenericScreen {
    private final String FILE = "CommonModeScreen";
    private static final CssLogger LOG = CssLogger.getCssLogger(GslcModeScreen.class);

	private ErrorPopup m_errorPopup = new ErrorPopup() ;
	
	/**
	 * Capability code that marks a receive-only station; compared against the first element of the
	 * capability array in updateDeviceMode.
	 */
	private static final int TX_STATION_CAPABILITY_RX_ONLY = 2;

	// Validation Components
	public JButton m_changeModeBtn = new JButton("Change To Normal Mode");
	public JLabel m_deviceModeTFld;

	// Variable Declarations
	private String m_instanceId;
	public Mode m_CurrMode;

	public void buildScreen(Object g_window, StatusBarListener g_statusBar,
			GenericScreenMaker g_screenMaker) {

		Audit.audit(1011, FILE,
				"Enter buildScreen() arguments: g_window = " + g_window
						+ ", g_statusBar = " + g_statusBar);

		// Starting as UNKNOWN makes both rule conditions return false until a successful device
		// reply sets a real mode.
		m_CurrMode = Mode.UNKNOWN;
		m_window = (UIInternalFrame) g_window;
		m_screenMaker = g_screenMaker;
		// Closing the frame removes this screen from ScreenManager and hides the window.
		m_window.addInternalFrameListener(new javax.swing.event.InternalFrameAdapter() {
			public void internalFrameClosing(
					javax.swing.event.InternalFrameEvent evt) {
				ScreenManager.removeScreen(GslcModeScreen.this);
				m_window.setVisible(false);
			}
		});

		// Set up main screen panel
		setLayout(new GridBagLayout());

		JPanel main = new JPanel();
		main.setLayout(new GridLayout(1, 2));

		GridBagAdder.add(this, main, 0, 0, 0, 0, 1, 2, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, 0, 0, 0, 0, 0);

		JPanel change = new JPanel();
		change.setLayout(new GridLayout(1, 1));

		GridBagAdder.add(this, change, 0, 1, 0, 0, 1, 2, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, 0, 0, 0, 0, 0);

		// Current mode panel
		JPanel deviceMode = new JPanel();
		deviceMode.setLayout(new FlowLayout(FlowLayout.LEFT));

		// Get current Mode
		JLabel currModeTLbl = new JLabel();
		currModeTLbl.setText("  Current Station Mode");
		currModeTLbl.setToolTipText("Station's Current Operational Mode");
		deviceMode.add(currModeTLbl);

		JLabel spcLabel = new JLabel("");
		spcLabel.setPreferredSize(new Dimension(50, 10));
		deviceMode.add(spcLabel);

		m_deviceModeTFld = new JLabel("N/A");
		m_deviceModeTFld.setBackground(this.getBackground());
		m_deviceModeTFld.setPreferredSize(new Dimension(90, 20));
		deviceMode.add(m_deviceModeTFld);

		main.add(deviceMode);

		// Change Mode button
		JPanel changeMode = new JPanel();
		changeMode.setLayout(new FlowLayout(FlowLayout.CENTER));

		// change mode button
		m_changeModeBtn.setEnabled(false);
		changeMode.add(m_changeModeBtn);

		change.add(changeMode);

		// register tool tips
		
		g_statusBar.registerComponent(m_changeModeBtn,
				"Click this button to change the station mode");

		// End initialization
		Audit.audit(1012, FILE, "Exit buildScreen() ");
	}

	/**
	 * Restores the label and button to the state buildScreen leaves them in; m_CurrMode and
	 * m_instanceId keep their last values.
	 */
	public void initialize() {

		Audit.audit(1009, FILE, "Enter initialize()");

		// reset GUI Fields
		m_deviceModeTFld.setText("N/A");

		// reset Buttons
		m_changeModeBtn.setEnabled(false);

		Audit.audit(1010, FILE, "Exit initialize()");
	}

	/**
	 * Updates the displayed mode and the change mode button from the device reply.
	 */
	public void updateDeviceMode(int g_error, Integer g_deviceMode[],
			Integer g_instanceId[], Integer[] gslcStationTxCapability) {

		Audit.audit(1009, FILE, "Enter updateDeviceMode(), arguments: g_error = "
				+ g_error + "g_deviceMode " + g_deviceMode + "g_instanceId "
				+ g_instanceId);

		// unlock window
		m_window.unlockWindow();

		// display error alert
		if (g_error != 0) {

			// On error, m_CurrMode and m_instanceId keep their previous values, and the popup
			// appears only while the window is visible.
			Audit.audit(1002, FILE, "Unable to get device mode ");
			if (m_window.isVisible()) {
				m_errorPopup.display("Unable to get device Mode from the device");
			}
		} else {

			// Only the first element of each array is used; an instance id of 3 is stored as ".3"
			// and later sent as the normalMode.instanceId parameter.
			m_instanceId = "." + g_instanceId[0];
			// A code with no matching constant, for example 3, resolves to UNKNOWN, which shows
			// "Unknown" and disables the button.
			m_CurrMode = Mode.getModeFor(g_deviceMode[0]);
			m_CurrMode.setComponents(m_deviceModeTFld, m_changeModeBtn);
			m_CurrMode.refreshButtons();

			// Applied after refreshButtons so it overrides it: in SERVICE (5) refreshButtons
			// enables the button but a receive-only station disables it again because 5 is not 4,
			// and only CONFIGURATION (4) stays enabled.
			boolean isRXOnly = (gslcStationTxCapability[0] == TX_STATION_CAPABILITY_RX_ONLY);
			if(isRXOnly)
			{
				/*
				 * RX only station: the button is only enabled in configuration mode
				 */
				m_changeModeBtn.setEnabled(m_CurrMode.getMode() == Mode.CONFIGURATION.getMode());
			}
		}
		
		Audit.audit(1010, FILE, "Exit updateDeviceMode()");
	}

	public JButton getChangeModeButton() {
        LOG.enter("getChangeModeButton");
        LOG.exit("getChangeModeButton", m_changeModeBtn);
		return m_changeModeBtn;
	}
	
	public boolean isResetOperationRequired() {
        LOG.enter("isResetOperationRequired");
        // A reset is needed when Devices.is3600Application accepts the css.core.deviceandhwtype
        // system property (passed as "UNKNOWN" when unset) or when the current mode is
        // CONFIGURATION.
        boolean resetRequired = Devices.is3600Application(System.getProperty("css.core.deviceandhwtype", "UNKNOWN")) || m_CurrMode.equals(Mode.CONFIGURATION);
        LOG.exit("isResetOperationRequired");
        return resetRequired;
	}

	public void updateChangeModeDependencies(int error) {
        LOG.enter("updateNormalModeDependencies", new Object[] {error});
		// On success, ScreenManager is suspended with true when a reset is needed and false
		// otherwise; a nonzero error only shows the error popup.
		if(0 == error) {
		    if(isResetOperationRequired()) {
		        ScreenManager.suspend(true);
		    }
		    else {
		        ScreenManager.suspend(false);
		    }
		} else {
		    LOG.warn("Unable to Change mode");
            m_errorPopup.display(-327684);
		}
        LOG.exit("updateNormalModeDependencies");
	}

	// rules
	public class ChangeToServiceMode_Rule extends Rule {

		public boolean condition(SessionIfc g_session) {
	        LOG.enter("condition", new Object[] {g_session});
			boolean result = false;

			// check current device mode
			if (m_CurrMode.equals(Mode.NORMAL) || m_CurrMode.equals(Mode.NORMAL2)) {

				// The confirmation text depends on whether the change will need a reset.
				if(isResetOperationRequired()) {
					result = PnmDialog.confirm(m_window, Popup.getMessageString(-327687));
				}
				else {
					result = PnmDialog.confirm(m_window, Popup.getMessageString(-262161));
				}
			}

	        LOG.exit("condition", result);
			return result;
		}

		public MessageIfc getMessage(SessionIfc g_session) {
		    
		    LOG.enter("getMessage");

			Message message = new Message();

			// add instance Id
			message.addParameter("normalMode.instanceId", String.class);
			// condition passes only after a successful reply, so m_instanceId has been set by the
			// time this message is built.
			message.setParameterValue("normalMode.instanceId", m_instanceId);

			// add service mode value
			message.addParameter("normalMode", String.class);
			// Sends SERVICE's value as the string "5" under the key "normalMode"; both rules use
			// protocol key 1010 and differ only in this value.
			message.setParameterValue("normalMode", Integer.toString(Mode.SERVICE
					.getMode()));

			message.setProtocolKey(1010);

			// lock window
			m_window.lockWindow();

			LOG.exit("getMessage");
			return message;

		}

		public boolean update(SessionIfc g_session, int g_key,
				MessageIfc g_response) {

		    LOG.enter("update");
			
			// unlock window
			m_window.unlockWindow();

			updateChangeModeDependencies(g_response.getError());

			LOG.exit("update");

			return true;

		}
	}

	public class ChangeToNormalMode_Rule extends Rule {

		public boolean condition(SessionIfc g_session) {
		    LOG.enter("condition", new Object[] {g_session});
			boolean result = false;

			// check current device mode
			if (m_CurrMode.equals(Mode.SERVICE) || m_CurrMode.equals(Mode.CONFIGURATION)) {

				if(isResetOperationRequired()) {
				    result = PnmDialog.confirm(m_window, Popup.getMessageString(-327687));
				}
				else {
					result = PnmDialog.confirm(m_window, Popup.getMessageString(-262161));
				}
			}

	        LOG.exit("condition", result);
			return result;
		}

		public MessageIfc getMessage(SessionIfc g_session) {
			
		    LOG.enter("getMessage");
			
			Message message = new Message();

			// add instance Id
			message.addParameter("normalMode.instanceId", String.class);
			message.setParameterValue("normalMode.instanceId", m_instanceId);
			// add normal mode
			message.addParameter("normalMode", String.class);
			// Always requests NORMAL's value 2, never NORMAL2's 7.
			message.setParameterValue("normalMode", Integer.toString(Mode.NORMAL
					.getMode()));
			message.setProtocolKey(1010);

			// lock window
			m_window.lockWindow();

	        LOG.exit("getMessage");
			return message;

		}

		public boolean update(SessionIfc g_session, int g_key,
				MessageIfc g_response) {

		    LOG.enter("update");
			
			updateChangeModeDependencies(g_response.getError());
			// unlock window
			m_window.unlockWindow();

            LOG.exit("update");
			return true;

		}
	}

	// station operation modes
	public enum Mode {
		/**
		 * NORMAL (2) and NORMAL2 (7) display identically and both offer the switch to service
		 * mode.
		 */
		NORMAL(2) {
			public void refreshButtons() {
				oText.setText("Normal");
				setButtonToService(true);
			}
		},
		CONFIGURATION(4) {
			public void refreshButtons() {
				oText.setText("Configuration");
				setButtonToNormal(true);
			}
		},
		SERVICE(5) {
			public void refreshButtons() {
				oText.setText("Service");
				setButtonToNormal(true);
			}
		},
		/**
		 * RESET, INITIALIZATION and UNKNOWN show the normal-mode button text but leave the button
		 * disabled.
		 */
		RESET(6) {
			public void refreshButtons() {
				oText.setText("Reset");
				setButtonToNormal(false);
			}
		},
		NORMAL2(7) {
			public void refreshButtons() {
				oText.setText("Normal");
				setButtonToService(true);

			}
		},
		INITIALIZATION(8) {
			public void refreshButtons() {
				oText.setText("Initialization");
				setButtonToNormal(false);
			}
		},
		UNKNOWN(-1) {
			public void refreshButtons() {
				oText.setText("Unknown");
				setButtonToNormal(false);
			}
		};

		private int iMode;
		/**
		 * Enum constants are single shared instances, so these fields are bound by setComponents
		 * on every successful reply, and refreshButtons depends on that call having been made
		 * first.
		 */
		public JLabel oText;
		public JButton oButton;

		// refresh the components
		abstract public void refreshButtons();

		// constructor
		Mode(int iMode) {
			this.iMode = iMode;
		}

		// set mode components
		public void setComponents(JLabel oText, JButton oButton) {
			this.oText = oText;
			this.oButton = oButton;
		}

		// set button to change to normal mode
		public void setButtonToNormal(boolean enableFlag) {
			oButton.setText("Change To Normal Mode");
			oButton.setToolTipText("Set the Station in Normal Mode");
			oButton.setEnabled(enableFlag);
		}

		// set button to change to service mode
		public void setButtonToService(boolean enableFlag) {
			oButton.setText("Change To Service Mode");
			oButton.setToolTipText("Set the Station in Service Mode");
			oButton.setEnabled(enableFlag);
		}

		// get current operation mode
		public static Mode getModeFor(int gMode) {
			Mode[] modeList = Mode.values();
			// loop thru values to match its type;
			for (Mode mode : modeList) {
				if (gMode == mode.iMode) {
					return mode;
				}
			}

			return UNKNOWN;
		}

		// get current mode
		public int getMode() {
			return iMode;
		}
	}
}
