/*
 * Swing screen that shows the station's current mode and offers one button to switch between
 * Normal and Service mode. buildScreen lays out the label and a disabled button. updateDeviceMode
 * takes the read result, maps the numeric mode through the nested Mode enum, and lets that mode
 * set the label text and the button's caption and enabled state. Two nested rules share the
 * button: each checks the current mode, asks for confirmation, locks the window and sends key 2010
 * or 2011. Each then unlocks the window and passes the reply error to
 * updateChangeModeDependencies. The field m_CurrMode drives both the button state and which rule
 * may proceed.
 */
package css.device.common.screens;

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

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import pnm.ui.PnmDialog;
import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

public class CommonModeScreen extends GenericScreen {

    private final String FILE = "CommonModeScreen";

    private static final CssLogger LOG = CssLogger.getCssLogger(CommonModeScreen.class);

    private ErrorPopup m_errorPopup = new ErrorPopup();

    public JButton m_changeModeBtn = new JButton("Change To Normal Mode");

    public JLabel m_deviceModeTFld;

    private String m_instanceId;

    public Mode m_CurrMode;

    /**
     * Creates the screen components (current mode label and mode change button) and registers
     * the button with the status bar listener.
     *
     * @param window
     *            - the UIInternalFrame reference
     * @param listener
     *            - the statusbar listener reference
     * @param screenMaker
     *            - the screenMaker reference
     */
    @Override
    public void buildScreen(Object window, StatusBarListener listener, GenericScreenMaker screenMaker)
    {
    	int borderSize = 0;
		
    	// Set before any reply arrives, so isResetOperationRequired and the rule conditions have a
    	// value to compare before the first read.
    	m_CurrMode=Mode.UNKNOWN;
    	
        this.m_window = (UIInternalFrame) window;

        this.m_screenMaker = screenMaker;

        // Closing the frame unregisters this screen from ScreenManager and only hides the window
        // rather than disposing it.
        m_window.addInternalFrameListener(new InternalFrameAdapter() {

            @Override
            public void internalFrameClosing(InternalFrameEvent arg0)
            {
                ScreenManager.removeScreen(CommonModeScreen.this);
                m_window.setVisible(false);
            }
        });
        setLayout(new GridBagLayout());
        JPanel pan1 = new JPanel();
		pan1.setLayout(new GridLayout(1,2));
		GridBagAdder.add(this, pan1, 0,0, 0.0,0.0, 1, 2,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				borderSize,borderSize,borderSize,borderSize, 0);
		
        JPanel pan2 = new JPanel();
		pan2.setLayout(new GridLayout(1,1));
		GridBagAdder.add(this, pan2, 0,1, 0.0,0.0, 1, 2,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				borderSize,borderSize,borderSize,borderSize, 0);
        
		JPanel p1 = new JPanel();
		p1.setLayout(new FlowLayout(FlowLayout.LEFT));
		// DEVICE MODE
		JLabel deviceMode = new JLabel();
		deviceMode.setText("  Current Station Mode");
		deviceMode.setToolTipText("Station's Current Operational Mode");
		p1.add(deviceMode);
		
		//add some spacing
        JLabel space = new JLabel("");
        space.setPreferredSize(new Dimension(50,10));
        p1.add(space);
		
        // MODE TXTFIELD
		m_deviceModeTFld = new JLabel("N/A");
        m_deviceModeTFld.setBackground(this.getBackground());
        m_deviceModeTFld.setPreferredSize(new Dimension(90, 20));
        p1.add(m_deviceModeTFld);
        pan1.add(p1);
        
        JPanel p2 = new JPanel();
		p2.setLayout(new FlowLayout(FlowLayout.CENTER));
		// The button stays disabled until a successful mode read lets the Mode enum enable it.
		m_changeModeBtn.setEnabled(false);
		p2.add(m_changeModeBtn);
		pan2.add(p2);
        
        listener.registerComponent(m_changeModeBtn, "Click this button to change the station mode");

        
    }
    
    /**
     * Returns the display to its pre-read state, with N/A text and a disabled button; m_CurrMode
     * keeps its last value.
     */
    public void initialize()
    {
    	m_deviceModeTFld.setText("N/A");
    	m_changeModeBtn.setEnabled(false);
    }
    
    public void updateDeviceMode(int error, Integer[] deviceMode, Integer[] instanceId)
    {
    	// Runs before the branch, so the window is unlocked on both the error and the success
    	// path.
    	m_window.unlockWindow();
    	
    	// Any non-zero error leaves m_CurrMode and the display unchanged; the audit entry is
    	// always written, but the popup appears only while the window is visible.
    	if (error != 0)
        {
            Audit.audit(1002, FILE, "Unable to get device mode ");
            if (m_window.isVisible())
                m_errorPopup.display("Unable to get device Mode from the device");
        }
        else
        {
        	// Only the first element of each array is used, so both must hold at least one entry;
        	// for example, instanceId {3} stores ".3" and deviceMode {5} selects SERVICE.
        	m_instanceId = "."+instanceId[0];
        	m_CurrMode = Mode.getModeFor(deviceMode[0]);
        	// Components must be attached before refreshButtons, which writes through them; they
        	// are stored on the enum constant itself.
        	m_CurrMode.setComponents(m_deviceModeTFld, m_changeModeBtn);
        	m_CurrMode.refreshButtons();
        }
    }
    
    public JButton getChangeModeButton()
    {
    	return m_changeModeBtn;
    }
    
    public boolean isResetOperationRequired() {
    	// True when the system property names a 3600 application (falling back to "UNKNOWN" when
    	// unset), or when the station is currently in Configuration mode.
    	return Devices.is3600Application(System.getProperty("css.core.deviceandhwtype", "UNKNOWN")) || m_CurrMode.equals(Mode.CONFIGURATION) ; 	
    }
    
    public void updateChangeModeDependencies(int error)
    {
    	// On success, ScreenManager is suspended with the result of isResetOperationRequired; on
    	// failure, only a warning and an error popup follow.
    	if ( error == 0) 
    		
    	{
    		if (isResetOperationRequired()) {
    			ScreenManager.suspend(true);
    		}else {
    			ScreenManager.suspend(false);
    		}
    	}else {
    		LOG.warn("Unable to Change mode");
    		m_errorPopup.display(-327684);
    	}
    }

    public class ChangeToNormalMode_Rule extends Rule
    {

        @Override
        public boolean condition(SessionIfc session)
        {
        	boolean confirmed = false;
            // Only Service or Configuration mode may move to Normal; in any other mode the rule
            // returns false without a dialog, and the confirmation text depends on whether a reset
            // is required.
            if (m_CurrMode.equals(Mode.SERVICE) || m_CurrMode.equals(Mode.CONFIGURATION))
            {
            	if (isResetOperationRequired()) {
            		confirmed = PnmDialog.confirm(m_window, Popup.getMessageString(-327687));
            	}else {
                    confirmed = PnmDialog.confirm(m_window, Popup.getMessageString(-262161));    		            		
            	}
            }

            return confirmed;
        }

        @Override
        public MessageIfc getMessage(SessionIfc session)
        {
        	Message msg = new Message();
            // Key 2010 matches NORMAL_DEVICE_MODE_SET; the window stays locked until update
            // handles the reply.
            msg.setProtocolKey(2010);
            m_window.lockWindow();
            return msg;
        }

        public boolean update(SessionIfc session, int rcvMsgID, MessageIfc msg)
        {
        	m_window.unlockWindow();
        	updateChangeModeDependencies(msg.getError());
            return true;
        }
    }
    
    public class ChangeToServiceMode_Rule extends Rule
    {

        @Override
        public boolean condition(SessionIfc session)
        {
        	boolean confirmed = false;
            // Accepts both NORMAL and NORMAL2; since the other rule requires Service or
            // Configuration, at most one rule on the shared button can return true for a given
            // mode.
            if (m_CurrMode.equals(Mode.NORMAL) || m_CurrMode.equals(Mode.NORMAL2))
            {
            	if (isResetOperationRequired()) {
            		confirmed = PnmDialog.confirm(m_window, Popup.getMessageString(-327687));
            	}else {
                    confirmed = PnmDialog.confirm(m_window, Popup.getMessageString(-262161));    		            		
            	}
            }

            return confirmed;
        }

        @Override
        public MessageIfc getMessage(SessionIfc session)
        {
        	Message msg = new Message();
            // Key 2011 matches SERVICE_DEVICE_MODE_SET; the window is locked here and unlocked in
            // update.
            msg.setProtocolKey(2011);
            m_window.lockWindow();
            return msg;
        }

        public boolean update(SessionIfc session, int rcvMsgID, MessageIfc msg)
        {
        	m_window.unlockWindow();
        	updateChangeModeDependencies(msg.getError());
            return true;
        }
    }

    
    /**
     * Maps numeric station mode codes to per-mode display behaviour; codes 2, 4, 5 and 8 coincide
     * with DeviceMode, 6 and 7 exist only here, and -1 marks an unrecognised value.
     */
    public static enum Mode {
    	
    	/**
    	 * NORMAL and NORMAL2 offer Service mode and CONFIGURATION and SERVICE offer Normal, all
    	 * enabled; RESET, INITIALIZATION and UNKNOWN show Normal but disabled.
    	 */
    	NORMAL (2) {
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
    	 * Set through setComponents; refreshButtons and the setButton methods throw
    	 * NullPointerException if called before it.
    	 */
    	public JLabel oText;
    	public JButton oButton;

    	public abstract void refreshButtons();

    	private Mode(int mode) {
    		iMode = mode;
    	}

    	public void setComponents(JLabel text, JButton button) {
    		oText = text;
    		oButton = button;
    	}

    	public void setButtonToNormal(boolean enabled) {
    		oButton.setText("Change To Normal Mode");
    		oButton.setToolTipText("Set the Station in Normal Mode");
    		oButton.setEnabled(enabled);
    	}

    	public void setButtonToService(boolean enabled) {
    		oButton.setText("Change To Service Mode");
    		oButton.setToolTipText("Set the Station in Service Mode");
    		oButton.setEnabled(enabled);
    	}
    	
    	/**
    	 * Linear scan over all constants; for example, 7 returns NORMAL2, while 3 or any other
    	 * unlisted code returns UNKNOWN.
    	 */
    	public static Mode getModeFor(int modeNumber) {
    		for(Mode mode: Mode.values()) {
    			if(modeNumber==mode.getMode())
    				return mode;
    		}
    		return UNKNOWN;
    	}
    	
    	public int getMode() {
    		return iMode;
    	}
    }
}
