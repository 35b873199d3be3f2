/*
 * Builds a Swing tab that shows and edits a device's remote-access security settings: central
 * authentication, secure shell services, software download transfer mode, clear services and login
 * session limits. buildScreen must run first, because it creates the status bar listener, the
 * TimeOperations holder and the list of extended fields that validation, change checks and
 * save/restore walk. Device reads arrive through the handleGet callbacks, which set saved and
 * current values. A write goes through the SetRemoteAccess rules, whose update runs handleWrite.
 * handleWrite sends enable/disable and restart commands, waits on the parent's m_oLocker until an
 * Alarm-driven poller notifies it, then reports the collected error text.
 */
package css.metadata.common.crossplatform.component.security.remote.secure;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.appservices.fas.ArchivingServices;
import css.core.screens.tools.StatusBarListener;
import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.DataObject;
import css.core.service.Message;
import css.core.service.MessageIfc;
import css.core.service.ProtocolMultiplexer;
import css.core.service.Rule;
import css.core.service.SessionIfc;
import css.core.tables.CoreOidTable;
import css.device.common.util.Alarm;
import css.device.common.util.Alarmable;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.CssLogger;
import css.core.util.Devices;
import css.core.util.IntegerRange;
import css.core.util.component.CSSExtendedUIFields;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

import pnm.ui.UIStatusBar;
import pnm.util.Audit;

/**
 * The class implements the constant interfaces so that their names resolve without qualification.
 * Widgets are created in field initializers but are laid out only by buildScreen. Every extended
 * field keeps a saved value and a current value, and the CSSExtendedUIFields helpers compare,
 * restore and copy these.
 */
public class RemoteAccessPanel extends JPanel implements CssConstants, CssErrorCodes, CoreOidTable 
{
   
    private static final CssLogger LOG = CssLogger.getCssLogger(RemoteAccessPanel.class);
    /**
     * Source name passed to Audit.audit when a requested value read from the device is rejected.
     */
    private static final String FILE = "RemoteAccessPanel";

    private static final long serialVersionUID = 1L;
    public static final String TAB_NAME = "Remote Access Configuration";
    /**
     * Read once per instance from the css.core.deviceandhwtype system property, with "UNKNOWN"
     * when the property is unset.
     */
    String appHWCombination = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");
	
    // nmaRequestedState constants used as value
    private static final String ENABLE = "Enable";
    private static final String DISABLE = "Disable";

    // actual state values
    private static final String ON = "On";
    private static final String OFF = "Off";
    /**
     * Text for an unknown actual state. It is shown before the first read, after a failed read and
     * for any code other than 1 or 2.
     */
    private static final String N_A = "N/A";
    
    /**
     * nma* - Requested and actual states - integer values (requested: 1 - enabled, 2 - disabled; actual: 1 - on, 2 - off)
     */ 
    private static final int NMA_ENABLED = 1;
    private static final int NMA_DISABLED = 2;
    
    /**
     * Actual-state codes use the same numbers as the requested codes, so ServicesRestartOperations
     * can compare a requested 1 (Enable) directly with an actual 1 (On).
     */
    private static final int NMA_ON = 1;
    private static final int NMA_OFF = 2;
   
    // swdl transfer mode constants values
    private static final int SWDL_MODE_FTP = 1;
    private static final int SWDL_MODE_TFTP = 2;
    private static final int SWDL_MODE_SFTP = 3;
    private static final int SWDL_MODE_NONE = 99;
    
    /**
     * Value written to nmaSecureShellServiceRestartCommand to ask for a restart. It is sent as a
     * string and typed as Integer by the rule row.
     */
    private static final String NMA_RESTART_FLAG = "1";
    
    /**
     * Rule key used by the restart command table and by the first actual-state query in
     * getAllServicesActualStates. It is also the key those code paths pass to processSyncRequest
     * to select their rule row.
     */
    private static final int SERVICES_RESTART_KEY = 1;

    // service names
    private static final String SECURE_SHELL = "Secure Shell";
    private static final String SECURE_TERMINAL = "Secure Terminal";
    private static final String SECURE_SOFTWARE_DOWNLOAD = "Secure Software Download";
    private static final String SECURE_FTP = "Secure FTP";
    private static final String TELNET = "TELNET";
    private static final String CLEAR_FTP = "Clear FTP";
    
    // software download transfer mode labels
    private static final String S_SWDL_MODE_FTP = "Ftp";
    private static final String S_SWDL_MODE_SFTP = "Sftp";
    private static final String S_SWDL_MODE_NONE = "None";
        
    /**
     * Shared tail of the failure texts. The pollers append the failing service names after it,
     * giving for example "Enable operation failed for the following services:  Secure Shell".
     */
    private static final String OPERATION_FAILED = " operation failed for the following services: ";
	private static final String RESTART_OPERATION_FAIL = "Restart" + OPERATION_FAILED;
	private static final String ENABLE_OPERATION_FAIL = "Enable" + OPERATION_FAILED;
	private static final String DISABLE_OPERATION_FAIL = "Disable" + OPERATION_FAILED;
	
	/**
	 * Polling period and give-up time in milliseconds for the enable/disable poller. With 1000 and
	 * 5000, a service that never matches is checked at roughly 0, 1, 2, 3, 4 and 5 seconds before
	 * the failure is recorded.
	 */
	private static final int ENABLE_OPERATION_POLLING_INTERVAL = 1000;
	private static final int ENABLE_OPERATION_POLLING_TIMEOUT = 5000;
	/**
	 * Same timing pair for the restart poller, in milliseconds.
	 */
	private static final int RESTART_OPERATION_POLLING_INTERVAL = 1000;
	private static final int RESTART_OPERATION_POLLING_TIMEOUT = 5000;
	
	/**
	 * Milliseconds that getAllServicesActualStates sleeps between its SSH query and its query of
	 * the other services; the calling thread is blocked for that time.
	 */
	private static final int ACTUALS_REFRESH_INTERVAL = 5000;
	
    /**
     *  Central authentication constants
     */
    private static final String CENTRAL_AUTHENTICATION = "Central Authentication";
    private static final String RADIUS_TYPE = "Authentication Service";
    /**
     * Combo key 0, which c_mapRadiusTypes shows as "None".
     */
    private static final int RADIUS_TYPE_DEFAULT = 0;
    private static final String RADIUS_TYPE_TOOLTIP = "Central Authentication Service Support configuration.";
    private static final String RADIUS_TYPE_STATUS = "Configure Central Authentication Service Support.";
    
    private static final String CACHE_SIZE = "Local Cache Size";
    /**
     * The cache size field defaults to 2 and is built with the bounds 0 and 6.
     */
    private static final int CACHE_SIZE_DEFAULT = 2;
	private static final int CACHE_SIZE_MIN = 0;
	private static final int CACHE_SIZE_MAX = 6;
    private static final String CACHE_SIZE_TOOLTIP = "Central Authentication Service device's local credential cache size.";
    private static final String CACHE_SIZE_STATUS = "Number of entries in the device's local credential cache.";


    /**
     * Clear services constants
     */
    private static final String CLEAR_SERVICES = "Clear Services";
    // TELNET access
    private static final String TELNET_ACCESS_ACT = "TELNET (Actual)";
    private static final String TELNET_ACCESS_REQ = "TELNET (Requested)";
    /**
     * Key 2 in c_mapNmaEnableDisableButtons, so the TELNET buttons start on Disable.
     */
    private static final int TELNET_ACCESS_DEFAULT = 2;
    private static final String TELNET_ACCESS_ACT_TOOLTIP = "TELNET Service Operational status.";
    private static final String TELNET_ACCESS_REQ_TOOLTIP = "TELNET Service Requested state.";
    private static final String TELNET_ACCESS_REQ_STATUS = "Configure TELNET Service Requested state.";
    
    // CLEAR FTP access
    private static final String CLEAR_FTP_ACCESS_ACT = "FTP (Actual)";
    private static final String CLEAR_FTP_ACCESS_REQ = "FTP (Requested)";
    private static final int CLEAR_FTP_ACCESS_DEFAULT = 2;
    private static final String CLEAR_FTP_ACCESS_ACT_TOOLTIP = "FTP Service Operational status.";
    private static final String CLEAR_FTP_ACCESS_REQ_TOOLTIP = "FTP Service Requested state.";
    private static final String CLEAR_FTP_ACCESS_REQ_STATUS = "Configure FTP Service Requested state.";

    // Secure Software Download
    private static final String SWDL = "Secure Software Download";
    // Secure Software Download Transfer Mode
    private static final String SECURE_SWDL_ACCESS_ACT = "Software Download Transfer Mode (Actual)";
    private static final String SECURE_SWDL_ACCESS_REQ = "Software Download Transfer Mode (Requested)";
    /**
     * Default transfer mode 3 selects the Sftp button.
     */
    private static final int SECURE_SWDL_ACCESS_DEFAULT = 3;
    private static final String SECURE_SWDL_ACCESS_ACT_TOOLTIP = "Software Download Transfer Mode status.";
    private static final String SECURE_SWDL_ACCESS_REQ_TOOLTIP = "Software Download Transfer Mode Requested state.";
    private static final String SECURE_SWDL_ACCESS_REQ_STATUS = "Configure Software Download Transfer Mode Requested state.";
    
    /**
     * Secure shell services constants
     */
    private static final String SSH = "Secure Shell Services";
    // SSH access
    private static final String SSH_ACCESS_ACT = "Secure Shell Service (Actual)";
    private static final String SSH_ACCESS_REQ = "Secure Shell Service (Requested)";
    /**
     * Key 2, so the SSH request buttons start on Disable.
     */
    private static final int SSH_ACCESS_DEFAULT = 2;
    private static final String SSH_ACCESS_ACT_TOOLTIP = "Secure Shell Service Operational status.";
    private static final String SSH_ACCESS_REQ_TOOLTIP = "Secure Shell Service Requested state.";
    private static final String SSH_ACCESS_REQ_STATUS = "Configure Secure Shell Service Requested state.";

    // SSH regenerate keys
    private static final String REGENERATE_KEYS_BUTTON = "Regenerate Keys";
    private static final String REGENERATE_KEYS_TOOLTIP = "Regenerate keys for Secure Shell Service.";
    private static final String REGENERATE_KEYS_STATUS = "Click this button to regenerate Secure Shell Service keys.";

    private static final String SSH_KEYS_REGENERATION_SUCCESS = "Secure Shell Keys were regenerated successfully.";
    private static final String SSH_KEYS_REGENERATION_FAILED_UNABLE_TO_ENABLE_SSH_SERVICE = "CSS is unable to Enable the Secure Shell Service. Secure Shell Keys regeneration failed.";
    private static final String SSH_KEYS_REGENERATION_FAILED_UNABLE_TO_DISABLE_SSH_SERVICE = "CSS is unable to Disable Secure Shell Service. Secure Shell Keys regeneration failed.";
    
    /**
     * Timing in milliseconds for each step of key regeneration. It is passed to the single-service
     * poller that doSecureShellServiceRestart builds.
     */
    private static final int SSH_KEYS_REGENERATION_OPERATION_POLLING_INTERVAL = 1000;
	private static final int SSH_KEYS_REGENERATION_OPERATION_POLLING_TIMEOUT = 5000;

	// secure terminal
    private static final String SECURE_TERM_ACCESS_ACT = "Secure Terminal (Actual)";
    private static final String SECURE_TERM_ACCESS_REQ = "Secure Terminal (Requested)";
    private static final String SECURE_TERM_ACCESS_ACT_TOOLTIP = "Secure Terminal Operational status.";
    private static final String SECURE_TERM_ACCESS_REQ_TOOLTIP = "Secure Terminal Service Requested state.";
    private static final String SECURE_TERM_ACCESS_REQ_STATUS = "Configure Secure Terminal Service Requested state.";
    
    // secure ftp
    private static final String SECURE_FTP_ACCESS_ACT = "Secure FTP (Actual)";
    private static final String SECURE_FTP_ACCESS_REQ = "Secure FTP (Requested)";
    private static final String SECURE_FTP_ACCESS_ACT_TOOLTIP = "Secure FTP Operational status.";
    private static final String SECURE_FTP_ACCESS_REQ_TOOLTIP = "Secure FTP Requested state.";
    private static final String SECURE_FTP_ACCESS_REQ_STATUS = "Configure Secure FTP Service Requested state.";
    
    private static final String SSH_PORT = "Service Port";
    /**
     * Port bounds 1 to 65535 match the TCP port range. The field is displayed read-only, so the
     * user cannot enter a port here.
     */
    private static final int SSH_PORT_DEFAULT = 22;
	private static final int SSH_PORT_MIN = 1;
	private static final int SSH_PORT_MAX = 65535;
    private static final String SSH_PORT_TOOLTIP = "Secure Shell Service Port.";
    private static final String SSH_PORT_STATUS = "Configure Secure Shell Service Port.";
    
    private static final String SSH_ENCODING_TYPE = "Service Encryption";
    private static final String SSH_ENCODING_TYPE_TOOLTIP = "Secure Shell Service Encryption Type.";
    private static final String SSH_ENCODING_TYPE_STATUS = "Configure Secure Shell Service Encryption Type.";
    
    private static final String SSH_MAC_TYPE = "Message Authentication Code";
    private static final String SSH_MAC_TYPE_TOOLTIP = "Secure Shell Service Message Authentication Code Type.";
    private static final String SSH_MAC_TYPE_STATUS = "Configure Secure Shell Service Message Authentication Code Type.";
    
    /**
     * Login settings constants
     */
    private static final String LOGIN_SESSION = "Login Session";
    private static final String LOGIN_TIMEOUT = "Session Timeout [sec]";
    /**
     * The idle timeout accepts either 0 (the disabled value) or 300 to 65535 seconds, through the
     * two IntegerRange entries built below. A value such as 120 falls in neither range.
     */
    private static final int LOGIN_TIMEOUT_DEFAULT = 0;
    private static final int LOGIN_TIMEOUT_DISABLED = 0;
	private static final int LOGIN_TIMEOUT_MIN = 300;
	private static final int LOGIN_TIMEOUT_MAX = 65535;
    private static final String LOGIN_TIMEOUT_TOOLTIP = "Idle Session Timeout time.";
    private static final String LOGIN_TIMEOUT_STATUS = "Number of seconds before an idle client is disconnected.";

    private static final String LOGIN_ATTEMPTS = "Authentication Attempts";
    private static final int LOGIN_ATTEMPTS_DEFAULT = 3;
	private static final int LOGIN_ATTEMPTS_MIN = 1;
	private static final int LOGIN_ATTEMPTS_MAX = 10;
    private static final String LOGIN_ATTEMPTS_TOOLTIP = "Login Session Maximum Authentication Attempts.";
    private static final String LOGIN_ATTEMPTS_STATUS = "Maximum Authentication Attempts before device initiates protection against intrusion.";

    private static final String LOGIN_LOCKOUT = "Session Lockout Time [sec]";
    private static final int LOGIN_LOCKOUT_DEFAULT = 900;
    private static final int LOGIN_LOCKOUT_MIN= 0;
	private static final int LOGIN_LOCKOUT_MAX = 65535;
    private static final String LOGIN_LOCKOUT_TOOLTIP = "Login Session Lockout Time.";
    private static final String LOGIN_LOCKOUT_STATUS = "Lockout time for an account that has previously exceeded the maximum Authentication Attempts.";

    private static final String LOGIN_DELAY = "Failed Login Delay [sec]";
    private static final int LOGIN_DELAY_DEFAULT = 5;
    private static final int LOGIN_DELAY_MIN= 1;
	private static final int LOGIN_DELAY_MAX = 10;
    private static final String LOGIN_DELAY_TOOLTIP = "Failed Login Delay.";
    private static final String LOGIN_DELAY_STATUS = "Delay between failed login attempts.";

    /**
     * Maps On, Off and N/A to green, red and black for the actual-state labels that are built with
     * this map.
     */
    private static final  HashMap<String, Color> c_mapLabelProperties = new HashMap<String, Color>();

    /**
     * Insertion-ordered, so the combo lists None, RADIUS-PAP and RADIUS-CHAP in key order 0, 1, 2.
     * storeSecurityParams also uses it to turn a key into its label for PDF output.
     */
    private static final LinkedHashMap<Integer, String> c_mapRadiusTypes = new LinkedHashMap<Integer, String>();
    
	/**
	 * Keys are the requested-state codes 1 and 2, so a button panel's current value is directly
	 * the value written to the device or compared with it.
	 */
	private static final LinkedHashMap<Integer, String> c_mapNmaEnableDisableButtons = new LinkedHashMap<Integer, String>();
	
	/**
	 * Only keys 1 (Ftp) and 3 (Sftp) are put here, so the transfer-mode buttons offer exactly
	 * these two choices.
	 */
	private static final LinkedHashMap<Integer, String> c_mapSwdlTransferModeButtons = new LinkedHashMap<Integer, String>();
		
	static {
        c_mapLabelProperties.put(ON, CSSExtendedUIFields.UIExtendableLabelType.COLOR_GREEN);
        c_mapLabelProperties.put(OFF, CSSExtendedUIFields.UIExtendableLabelType.COLOR_RED);
        c_mapLabelProperties.put(N_A, CSSExtendedUIFields.UIExtendableLabelType.COLOR_BLACK);
        
        c_mapRadiusTypes.put(0, "None");
        c_mapRadiusTypes.put(1, "RADIUS-PAP");
        c_mapRadiusTypes.put(2, "RADIUS-CHAP");
        
        c_mapNmaEnableDisableButtons.put(1, ENABLE);
    	c_mapNmaEnableDisableButtons.put(2, DISABLE);
    	
    	c_mapSwdlTransferModeButtons.put(SWDL_MODE_FTP, S_SWDL_MODE_FTP);
    	c_mapSwdlTransferModeButtons.put(SWDL_MODE_SFTP, S_SWDL_MODE_SFTP);	
    }
      
    // Fields for Central Authentication panel
    private JPanel m_panCentralAuthentication = new JPanel();
    /**
     * The third JLabel argument, 10, is SwingConstants.LEADING, the label's horizontal alignment.
     * Every label below is built the same way.
     */
    private JLabel m_labRadiusType = new JLabel(RADIUS_TYPE, CSSExtendedUIFields.ICON_DEFAULT, 10);

    /**
     * Combo over c_mapRadiusTypes, starting on key 0.
     */
    private CSSExtendedUIFields.UIExtendableComboBoxType m_voRadiusType = new CSSExtendedUIFields.ExtendedComboBox(c_mapRadiusTypes, RADIUS_TYPE_DEFAULT);
    private JLabel m_labCacheSize = new JLabel(CACHE_SIZE, CSSExtendedUIFields.ICON_DEFAULT, 10);

    private CSSExtendedUIFields.UIExtendableIntegerTextFieldType m_voCacheSize = new CSSExtendedUIFields.ExtendedIntegerTextField(CACHE_SIZE_DEFAULT, CACHE_SIZE_MIN, CACHE_SIZE_MAX);
    
    // Fields for Clear Services panel
    private JPanel m_panClearServices = new JPanel();
    private JLabel m_labTelnetAccessReq = new JLabel(TELNET_ACCESS_REQ, CSSExtendedUIFields.ICON_DEFAULT, 10);
    private JLabel m_labTelnetAccessActDesc = new JLabel(TELNET_ACCESS_ACT, CSSExtendedUIFields.ICON_DEFAULT, 10);

    private CSSExtendedUIFields.UIExtendableLabelType m_labTelnetAccessActValue = new CSSExtendedUIFields.ExtendedLabel(c_mapLabelProperties, DISABLE);
    private CSSExtendedUIFields.UIExtendableButtonPanelType m_panTelnetAccess = new CSSExtendedUIFields.ExtendedButtonPanel(c_mapNmaEnableDisableButtons, TELNET_ACCESS_DEFAULT);
    
    private JLabel m_labClearFtpAccessReq = new JLabel(CLEAR_FTP_ACCESS_REQ, CSSExtendedUIFields.ICON_DEFAULT, 10);
    private JLabel m_labClearFtpAccessActDesc = new JLabel(CLEAR_FTP_ACCESS_ACT, CSSExtendedUIFields.ICON_DEFAULT, 10);
    private CSSExtendedUIFields.UIExtendableButtonPanelType m_panClearFtpAccess = new CSSExtendedUIFields.ExtendedButtonPanel(c_mapNmaEnableDisableButtons, CLEAR_FTP_ACCESS_DEFAULT);
    private CSSExtendedUIFields.UIExtendableLabelType m_labClearFtpAccessActValue = new CSSExtendedUIFields.ExtendedLabel(c_mapLabelProperties, DISABLE);
    
    // Software Download Transfer Mode
    
    private JPanel m_panSwdl = new JPanel();
    private JLabel m_labSecureSwdlReq = new JLabel(SECURE_SWDL_ACCESS_REQ, CSSExtendedUIFields.ICON_DEFAULT, 10);
    private JLabel m_labSecureSwdlActDesc = new JLabel(SECURE_SWDL_ACCESS_ACT, CSSExtendedUIFields.ICON_DEFAULT, 10);
    /**
     * Actual-value labels start as N/A until a device read or setActualsToNA replaces the text.
     */
    private CSSExtendedUIFields.UIExtendableLabelType m_labSecureSwdlActValue = new CSSExtendedUIFields.ExtendedLabel(c_mapLabelProperties, N_A);
    private CSSExtendedUIFields.UIExtendableButtonPanelType m_panSecureSwdlAccess = new CSSExtendedUIFields.ExtendedButtonPanel(c_mapSwdlTransferModeButtons, SECURE_SWDL_ACCESS_DEFAULT);

    
    // Fields for SSH panel
    private JPanel m_panSsh = new JPanel();
    private JLabel m_labSshServReq = new JLabel(SSH_ACCESS_REQ, CSSExtendedUIFields.ICON_DEFAULT, 10);
    private JLabel m_labSshServActDesc = new JLabel(SSH_ACCESS_ACT, CSSExtendedUIFields.ICON_DEFAULT, 10);
    private CSSExtendedUIFields.UIExtendableLabelType m_labSshServActValue = new CSSExtendedUIFields.ExtendedLabel(c_mapLabelProperties, N_A);
    private CSSExtendedUIFields.UIExtendableButtonPanelType m_panSshAccess = new CSSExtendedUIFields.ExtendedButtonPanel(c_mapNmaEnableDisableButtons, SSH_ACCESS_DEFAULT);
    
    private JLabel m_labSecureTermReq = new JLabel(SECURE_TERM_ACCESS_REQ, CSSExtendedUIFields.ICON_DEFAULT, 10);
    private JLabel m_labSecureTermActDesc = new JLabel(SECURE_TERM_ACCESS_ACT, CSSExtendedUIFields.ICON_DEFAULT, 10);
    private CSSExtendedUIFields.UIExtendableLabelType m_labSecureTermActValue = new CSSExtendedUIFields.ExtendedLabel(c_mapLabelProperties, N_A);
    /**
     * Secure terminal and secure FTP buttons start on key 1, Enable.
     */
    private CSSExtendedUIFields.UIExtendableButtonPanelType m_panSecureTermAccess = new CSSExtendedUIFields.ExtendedButtonPanel(c_mapNmaEnableDisableButtons, 1);
    
    private JLabel m_labSecureFtpReq = new JLabel(SECURE_FTP_ACCESS_REQ, CSSExtendedUIFields.ICON_DEFAULT, 10);
    private JLabel m_labSecureFtpActDesc = new JLabel(SECURE_FTP_ACCESS_ACT, CSSExtendedUIFields.ICON_DEFAULT, 10);
    private CSSExtendedUIFields.UIExtendableLabelType m_labSecureFtpActValue = new CSSExtendedUIFields.ExtendedLabel(c_mapLabelProperties, N_A);
    private CSSExtendedUIFields.UIExtendableButtonPanelType secureFtpAccess = new CSSExtendedUIFields.ExtendedButtonPanel(c_mapNmaEnableDisableButtons, 1);
    
    // ssh port
    private JLabel m_labSshPort = new JLabel(SSH_PORT, CSSExtendedUIFields.ICON_DEFAULT, 10); 
    private CSSExtendedUIFields.UIExtendableIntegerTextFieldType m_voSshPort = new CSSExtendedUIFields.ExtendedIntegerTextField(SSH_PORT_DEFAULT, SSH_PORT_MIN, SSH_PORT_MAX); 

    private JPanel m_panLoginSetting = new JPanel();
    private JLabel m_labLoginTimeout = new JLabel(LOGIN_TIMEOUT, CSSExtendedUIFields.ICON_DEFAULT, 10);
    /**
     * Two accepted ranges for the idle timeout: the single value 0, and 300 to 65535.
     */
    private Vector<IntegerRange> m_listLoginTimeoutValidRanges = new Vector<IntegerRange>(Arrays.asList(
            new IntegerRange(LOGIN_TIMEOUT_DISABLED, LOGIN_TIMEOUT_DISABLED), new IntegerRange(LOGIN_TIMEOUT_MIN, LOGIN_TIMEOUT_MAX) ));
    private CSSExtendedUIFields.UIExtendableRangeTextFieldType m_voLoginTimeout = new CSSExtendedUIFields.ExtendedRangeTextField(LOGIN_TIMEOUT_DEFAULT, m_listLoginTimeoutValidRanges);

    private JLabel m_labLoginAttempts = new JLabel(LOGIN_ATTEMPTS, CSSExtendedUIFields.ICON_DEFAULT, 10);
    private CSSExtendedUIFields.UIExtendableIntegerTextFieldType m_voLoginAttempts = new CSSExtendedUIFields.ExtendedIntegerTextField(LOGIN_ATTEMPTS_DEFAULT, LOGIN_ATTEMPTS_MIN, LOGIN_ATTEMPTS_MAX);
    private JLabel m_labLoginLockout = new JLabel(LOGIN_LOCKOUT, CSSExtendedUIFields.ICON_DEFAULT, 10);
    private CSSExtendedUIFields.UIExtendableIntegerTextFieldType m_voLoginLockout = new CSSExtendedUIFields.ExtendedIntegerTextField(LOGIN_LOCKOUT_DEFAULT, LOGIN_LOCKOUT_MIN, LOGIN_LOCKOUT_MAX);
    private JLabel m_labLoginDelay = new JLabel(LOGIN_DELAY, CSSExtendedUIFields.ICON_DEFAULT, 10);
    private CSSExtendedUIFields.UIExtendableIntegerTextFieldType m_voLoginDelay = new CSSExtendedUIFields.ExtendedIntegerTextField(LOGIN_DELAY_DEFAULT, LOGIN_DELAY_MIN, LOGIN_DELAY_MAX);

    // regenerate keys button
    private JButton m_butRegenerateKeys = new JButton(REGENERATE_KEYS_BUTTON);
    
    private JPanel m_panLeft = new JPanel();
    private JPanel m_panRight = new JPanel();
    
    /**
     * Created in buildScreen from the status bar passed there. Every build method registers
     * components on it, so it must exist before they run.
     */
    private StatusBarListener m_oStatusBarListener;
    /**
     * Parent screen. It supplies the lock m_oLocker that write threads wait on, error and info
     * popups, read/write error handling, and the m_panRemoteAccess reference that the pollers call
     * back into.
     */
    private RemoteAccessLoginBannerScreenProxy m_panParent; 

    /**
     * Listener objects are created with the panel, so refireAllScreenDependencies can call them
     * even before any button is clicked.
     */
    private SshReqStateRadioButtonListener m_oSshReqStateRadioButtonListener = new SshReqStateRadioButtonListener();
    private SftpReqStateRadioButtonListener m_oSftpReqStateRadioButtonListener = new SftpReqStateRadioButtonListener();
    private RegenerateKeysButtonListener m_oRegenerateKeysButtonListener = new RegenerateKeysButtonListener();
    
    private SwdlTransferModeReqStateRadioButtonListener m_oSwdlTransferModeReqStateRadioButtonListener = new SwdlTransferModeReqStateRadioButtonListener();
    /**
     * List of all UIExtendableFields of the panel
     */
    private Vector<CSSExtendedUIFields.UIExtendable> allUIFieldsList;
    
    // polling of services state changes
    private TimeOperations m_oTimeOperations;
    
    /**
     * Must be the first call on the panel. It stores the parent and creates the TimeOperations
     * holder and the status bar listener, which every build method registers with. It then lays
     * out a left column (software download over secure shell) and a right column (central
     * authentication, clear services, login session). Last, it collects the extended fields of the
     * five sub-panels into allUIFieldsList, which stays null until this point.
     */
    public void buildScreen(RemoteAccessLoginBannerScreenProxy panParent, UIStatusBar uiStatusBar)
    {
    	m_panParent = panParent;
    	m_oTimeOperations = new TimeOperations(m_panParent);
        m_oStatusBarListener = new StatusBarListener(uiStatusBar);
        
        // One GridBagConstraints object is reused for every placement, so each add first resets
        // anchor, grid position and insets.
        setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();	        
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        
        Insets insets = null;
    	m_panLeft.setLayout(new GridBagLayout());
    	m_panRight.setLayout(new GridBagLayout());	
    
    	// software download panel
    	buildSwdlPanel();       
        insets = new Insets(4, 0, 0, 0);
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = insets;
        // The software download box sits at row 0 of the left column, above the secure shell box
        // at row 1.
        m_panLeft.add(m_panSwdl, gridBagConstraints);
        
        // ssh panel
        buildSshPanel();       
        insets = new Insets(4, 0, 0, 0);
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = insets;
        m_panLeft.add(m_panSsh, gridBagConstraints);
        
        // The left column goes into cell (0,0) of the panel itself, anchored to the top with
        // 5-pixel margins. The right column uses cell (1,0).
        insets = new Insets(5, 5, 5, 5);
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = insets;

    	// add left panel to the GUI container
        add(m_panLeft, gridBagConstraints);
        
    	m_panRight.setLayout(new GridBagLayout());
        // central authentication panel
        buildCentralAuthenticationPanel();       
        insets = new Insets(4, 0, 5, 0);
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = insets;
        m_panRight.add(m_panCentralAuthentication, gridBagConstraints);
        
        // clear services panel
        buildClearServicesPanel();       
        insets = new Insets(5, 0, 5, 0);
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.gridx = 0;
        // Right column rows are 0, 2 and 3. Row 1 holds nothing, and GridBagLayout gives an empty
        // row no height.
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = insets;
        m_panRight.add(m_panClearServices, gridBagConstraints);
               

        // login session settings
        buildLoginSettingPanel();       
        insets = new Insets(5, 0, 5, 0);
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = insets;
        m_panRight.add(m_panLoginSetting, gridBagConstraints);
        
        insets = new Insets(5, 5, 5, 5);
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = insets;

    	// add right panel to the GUI container
        add(m_panRight, gridBagConstraints);
        
        // One list is filled per sub-panel, and the lists are then joined. allUIFieldsList
        // therefore holds the fields in the order central authentication, secure shell, clear
        // services, login session, software download. This must happen after all panels are
        // populated.
        Vector<CSSExtendedUIFields.UIExtendable> centralAuthList = new Vector<CSSExtendedUIFields.UIExtendable>();
        Vector<CSSExtendedUIFields.UIExtendable> sshList = new Vector<CSSExtendedUIFields.UIExtendable>();
        Vector<CSSExtendedUIFields.UIExtendable> clearServicesList = new Vector<CSSExtendedUIFields.UIExtendable>();
        Vector<CSSExtendedUIFields.UIExtendable> loginSessionList = new Vector<CSSExtendedUIFields.UIExtendable>();
        Vector<CSSExtendedUIFields.UIExtendable> swdlList = new Vector<CSSExtendedUIFields.UIExtendable>();
             
       
        CSSExtendedUIFields.getExtendedFieldsFromContainer(m_panCentralAuthentication, centralAuthList);
        CSSExtendedUIFields.getExtendedFieldsFromContainer(m_panSsh, sshList);
        CSSExtendedUIFields.getExtendedFieldsFromContainer(m_panClearServices, clearServicesList);
        CSSExtendedUIFields.getExtendedFieldsFromContainer(m_panLoginSetting, loginSessionList);
        CSSExtendedUIFields.getExtendedFieldsFromContainer(m_panSwdl, swdlList);
       
        
        allUIFieldsList = new Vector<CSSExtendedUIFields.UIExtendable>();
        
        allUIFieldsList.addAll(centralAuthList);
        allUIFieldsList.addAll(sshList);
        allUIFieldsList.addAll(clearServicesList);
        allUIFieldsList.addAll(loginSessionList);
        allUIFieldsList.addAll(swdlList);
        
    }
    
    /**
     * Two rows in a titled box: the authentication service combo and the local cache size field,
     * each with its label on the left. Requires m_oStatusBarListener to be set.
     */
    private void buildCentralAuthenticationPanel() 
    {
        GridBagConstraints centralAuthenticationConstraints = new GridBagConstraints();	        
        centralAuthenticationConstraints.fill = GridBagConstraints.HORIZONTAL;
        centralAuthenticationConstraints.weightx = 1;
        Insets insets = null;
        
        m_panCentralAuthentication.setLayout(new GridBagLayout());
        m_panCentralAuthentication.setBorder(BorderFactory.createTitledBorder(CENTRAL_AUTHENTICATION));
        
        insets = new Insets(3, 5, 7, 10);
        
        centralAuthenticationConstraints.anchor = GridBagConstraints.WEST;
        centralAuthenticationConstraints.gridx = 0;
        centralAuthenticationConstraints.gridy = 0;
        centralAuthenticationConstraints.insets = insets;
        m_panCentralAuthentication.add(m_labRadiusType, centralAuthenticationConstraints);
        m_labRadiusType.setToolTipText(RADIUS_TYPE_TOOLTIP);
        
        insets = new Insets(3, 10, 7, 10);
        
        centralAuthenticationConstraints.anchor = GridBagConstraints.EAST;
        centralAuthenticationConstraints.gridx = 1;
        centralAuthenticationConstraints.gridy = 0;
        centralAuthenticationConstraints.insets = insets;
        m_panCentralAuthentication.add(m_voRadiusType.getJComponent(), centralAuthenticationConstraints);
        m_oStatusBarListener.registerComponent(m_voRadiusType.getJComponent(), RADIUS_TYPE_STATUS);
        m_voRadiusType.setLabelForComponent(m_labRadiusType);
        
        // On restricted devices (read-from-device flag set, or the open-context test true) the
        // combo starts disabled. setPanelControlsEnabled later sets it to whatever argument it
        // receives.
        boolean isAllClearServicesDisabled = isClearServicesDisabledDevice();
        m_voRadiusType.setEnabled(!isAllClearServicesDisabled);
        
        insets = new Insets(2, 5, 7, 10);
        centralAuthenticationConstraints.anchor = GridBagConstraints.WEST;
        centralAuthenticationConstraints.gridx = 0;
        centralAuthenticationConstraints.gridy = 1;
        centralAuthenticationConstraints.insets = insets;
        m_panCentralAuthentication.add(m_labCacheSize, centralAuthenticationConstraints);
        m_labCacheSize.setToolTipText(CACHE_SIZE_TOOLTIP);
        
        insets = new Insets(2, 10, 5, 10);
        centralAuthenticationConstraints.anchor = GridBagConstraints.EAST;
        centralAuthenticationConstraints.gridx = 1;
        centralAuthenticationConstraints.gridy = 1;
        centralAuthenticationConstraints.insets = insets;
        m_panCentralAuthentication.add(m_voCacheSize.getJComponent(), centralAuthenticationConstraints);
        m_oStatusBarListener.registerComponent(m_voCacheSize.getJComponent(), CACHE_SIZE_STATUS);
        m_voCacheSize.getJComponent().setHorizontalAlignment(SwingConstants.RIGHT);
        m_voCacheSize.setLabelForComponent(m_labCacheSize);
    }
    
    
    /**
     * Two rows: the actual transfer mode label and the requested-mode buttons. Choosing a button
     * runs handleSwdlTransferModeReqDependencies through the registered listener.
     */
    private void buildSwdlPanel()
    {
    	GridBagConstraints sshConstraints = new GridBagConstraints();	        
        sshConstraints.fill = GridBagConstraints.HORIZONTAL;
        sshConstraints.weightx = 1;
        int i = 0;

        Insets insets = null;
        m_panSwdl.setLayout(new GridBagLayout());
        m_panSwdl.setBorder(BorderFactory.createTitledBorder(SWDL));
        
        insets = new Insets(2, 5, 2, 10);        
        sshConstraints.anchor = GridBagConstraints.WEST;
        sshConstraints.gridx = 0;
        sshConstraints.gridy = i;
        sshConstraints.insets = insets;
        m_panSwdl.add(m_labSecureSwdlActDesc, sshConstraints);
        m_labSecureSwdlActDesc.setToolTipText(SECURE_SWDL_ACCESS_ACT_TOOLTIP);
        
        insets = new Insets(2, 5, 2, 5);
        sshConstraints.anchor = GridBagConstraints.EAST;
        sshConstraints.gridx = 1;
        sshConstraints.gridy = i;
        sshConstraints.insets = insets;
        m_panSwdl.add(m_labSecureSwdlActValue.getJComponent(), sshConstraints);
        m_labSecureSwdlActValue.getJComponent().setToolTipText(SECURE_SWDL_ACCESS_ACT_TOOLTIP);
        
        i++;
        
        insets = new Insets(2, 5, 2, 10);
        sshConstraints.anchor = GridBagConstraints.WEST;
        sshConstraints.gridx = 0;
        sshConstraints.gridy = i;
        sshConstraints.insets = insets;
        m_panSwdl.add(m_labSecureSwdlReq, sshConstraints);
        m_labSecureSwdlReq.setToolTipText(SECURE_SWDL_ACCESS_REQ_TOOLTIP);
        
        // Lays the buttons out in one row of two cells with 5-pixel gaps, matching the two entries
        // of c_mapSwdlTransferModeButtons.
        m_panSecureSwdlAccess.getJComponent().setLayout(new GridLayout(1, 2, 5, 5));
        m_panSecureSwdlAccess.setLabelForComponent(m_labSecureSwdlReq);
        m_panSecureSwdlAccess.registerComponentsInStatusBarListener(m_oStatusBarListener, SECURE_SWDL_ACCESS_REQ_STATUS);
        m_panSecureSwdlAccess.addActionListenerToComponents(m_oSwdlTransferModeReqStateRadioButtonListener);
        
        // The transfer-mode buttons are disabled on restricted devices.
        boolean isAllClearServicesDisabledDevice = isClearServicesDisabledDevice();
        m_panSecureSwdlAccess.setEnabled(!isAllClearServicesDisabledDevice);
        
        // When the configuration was opened from an archive or the connection state reads 0, the
        // mode is preset to Sftp in both the saved and the current value, so the two agree.
        if (isClearServicesDisabledDeviceInOpenContext()) 
        {
        	m_panSecureSwdlAccess.setSavedValue(SWDL_MODE_SFTP);
        	m_panSecureSwdlAccess.setCurrentValue(SWDL_MODE_SFTP);
		}
        
        insets = new Insets(2, 0, 2, 5);
        sshConstraints.anchor = GridBagConstraints.EAST;
        sshConstraints.gridx = 1;
        sshConstraints.gridy = i;
        sshConstraints.insets = insets;
        m_panSwdl.add(m_panSecureSwdlAccess.getJComponent(), sshConstraints);
        
    }
    
    /**
     * Rows in order: SSH actual and requested, a full-width Regenerate Keys button, secure
     * terminal actual and requested, secure FTP actual and requested, and the SSH port. i advances
     * one row each time. Only the SSH and secure FTP buttons get action listeners; the terminal
     * buttons have none.
     */
    private void buildSshPanel()
    {
    	GridBagConstraints sshConstraints = new GridBagConstraints();	        
        sshConstraints.fill = GridBagConstraints.HORIZONTAL;
        sshConstraints.weightx = 1;
        int i = 0;

        Insets insets = null;
        m_panSsh.setLayout(new GridBagLayout());
        m_panSsh.setBorder(BorderFactory.createTitledBorder(SSH));
        
        insets = new Insets(2, 5, 2, 10);        
        sshConstraints.anchor = GridBagConstraints.WEST;
        sshConstraints.gridx = 0;
        sshConstraints.gridy = i;
        sshConstraints.insets = insets;
        m_panSsh.add(m_labSshServActDesc, sshConstraints);
        m_labSshServActDesc.setToolTipText(SSH_ACCESS_ACT_TOOLTIP);
        
        insets = new Insets(2, 5, 2, 5);
        sshConstraints.anchor = GridBagConstraints.EAST;
        sshConstraints.gridx = 1;
        sshConstraints.gridy = i;
        sshConstraints.insets = insets;
        m_panSsh.add(m_labSshServActValue.getJComponent(), sshConstraints);
        m_labSshServActValue.getJComponent().setToolTipText(SSH_ACCESS_ACT_TOOLTIP);
        
        i++;
        
        insets = new Insets(2, 5, 2, 10);
        sshConstraints.anchor = GridBagConstraints.WEST;
        sshConstraints.gridx = 0;
        sshConstraints.gridy = i;
        sshConstraints.insets = insets;
        m_panSsh.add(m_labSshServReq, sshConstraints);
        m_labSshServReq.setToolTipText(SSH_ACCESS_REQ_TOOLTIP);
        
        m_panSshAccess.getJComponent().setLayout(new GridLayout(1, 2, 5, 5));
        m_panSshAccess.setLabelForComponent(m_labSshServReq);
        m_panSshAccess.addActionListenerToComponents(m_oSshReqStateRadioButtonListener);
        m_panSshAccess.registerComponentsInStatusBarListener(m_oStatusBarListener, SSH_ACCESS_REQ_STATUS);
        
        insets = new Insets(2, 0, 2, 5);
        sshConstraints.anchor = GridBagConstraints.EAST;
        sshConstraints.gridx = 1;
        sshConstraints.gridy = i;
        sshConstraints.insets = insets;
        m_panSsh.add(m_panSshAccess.getJComponent(), sshConstraints);
        
        i++;
                               
        insets = new Insets(5, 10, 5, 10);
        sshConstraints.anchor = GridBagConstraints.WEST;
        sshConstraints.gridx = 0;
        sshConstraints.gridy = i;
        sshConstraints.insets = insets;
        // The button spans both columns and is made 8 pixels taller. ipady and gridwidth are set
        // back to 0 and 1 right after, otherwise every later row would inherit them.
        sshConstraints.ipady = 8;
        sshConstraints.gridwidth = 2;
        m_panSsh.add(m_butRegenerateKeys, sshConstraints);
        m_butRegenerateKeys.setToolTipText(REGENERATE_KEYS_TOOLTIP);
        m_oStatusBarListener.registerComponent(m_butRegenerateKeys, REGENERATE_KEYS_STATUS);
        m_butRegenerateKeys.addActionListener(m_oRegenerateKeysButtonListener);
        sshConstraints.ipady = 0;   
        sshConstraints.gridwidth = 1;
        
        i++;
        
        insets = new Insets(2, 5, 2, 10);        
        sshConstraints.anchor = GridBagConstraints.WEST;
        sshConstraints.gridx = 0;
        sshConstraints.gridy = i;
        sshConstraints.insets = insets;
        m_panSsh.add(m_labSecureTermActDesc, sshConstraints);
        m_labSecureTermActDesc.setToolTipText(SECURE_TERM_ACCESS_ACT_TOOLTIP);
        
        insets = new Insets(2, 5, 2, 5);
        sshConstraints.anchor = GridBagConstraints.EAST;
        sshConstraints.gridx = 1;
        sshConstraints.gridy = i;
        sshConstraints.insets = insets;
        m_panSsh.add(m_labSecureTermActValue.getJComponent(), sshConstraints);
        m_labSecureTermActValue.getJComponent().setToolTipText(SECURE_TERM_ACCESS_ACT_TOOLTIP);
                
        
        i++;
        
        insets = new Insets(2, 5, 2, 10);
        sshConstraints.anchor = GridBagConstraints.WEST;
        sshConstraints.gridx = 0;
        sshConstraints.gridy = i;
        sshConstraints.insets = insets;
        m_panSsh.add(m_labSecureTermReq, sshConstraints);
        m_labSecureTermReq.setToolTipText(SECURE_TERM_ACCESS_REQ_TOOLTIP);
        
        m_panSecureTermAccess.getJComponent().setLayout(new GridLayout(1, 2, 5, 5));
        m_panSecureTermAccess.setLabelForComponent(m_labSecureTermReq);
        m_panSecureTermAccess.registerComponentsInStatusBarListener(m_oStatusBarListener, SECURE_TERM_ACCESS_REQ_STATUS);
        
        insets = new Insets(2, 0, 2, 5);
        sshConstraints.anchor = GridBagConstraints.EAST;
        sshConstraints.gridx = 1;
        sshConstraints.gridy = i;
        sshConstraints.insets = insets;
        m_panSsh.add(m_panSecureTermAccess.getJComponent(), sshConstraints);
                
        i++;

        insets = new Insets(2, 5, 2, 10);
        sshConstraints.anchor = GridBagConstraints.WEST;
        sshConstraints.gridx = 0;
        sshConstraints.gridy = i;
        sshConstraints.insets = insets;
        m_panSsh.add(m_labSecureFtpActDesc, sshConstraints);
        m_labSecureFtpActDesc.setToolTipText(SECURE_FTP_ACCESS_ACT_TOOLTIP);
        
        insets = new Insets(2, 5, 2, 10);
        sshConstraints.anchor = GridBagConstraints.EAST;
        sshConstraints.gridx = 1;
        sshConstraints.gridy = i;
        sshConstraints.insets = insets;
        m_panSsh.add(m_labSecureFtpActValue.getJComponent(), sshConstraints);
        m_labSecureFtpActValue.setToolTipText(SECURE_FTP_ACCESS_ACT_TOOLTIP);
        
        i++;
        insets = new Insets(2, 5, 2, 10);
        sshConstraints.anchor = GridBagConstraints.WEST;
        sshConstraints.gridx = 0;
        sshConstraints.gridy = i;
        sshConstraints.insets = insets;
        m_panSsh.add(m_labSecureFtpReq, sshConstraints);
        m_labSecureFtpReq.setToolTipText(SECURE_FTP_ACCESS_REQ_TOOLTIP);
        
        secureFtpAccess.getJComponent().setLayout(new GridLayout(1, 2, 5, 5));
        secureFtpAccess.setLabelForComponent(m_labSecureFtpReq);
        secureFtpAccess.registerComponentsInStatusBarListener(m_oStatusBarListener, SECURE_FTP_ACCESS_REQ_STATUS);
        secureFtpAccess.addActionListenerToComponents(m_oSftpReqStateRadioButtonListener);
        insets = new Insets(2, 0, 2, 5);
        sshConstraints.anchor = GridBagConstraints.EAST;
        sshConstraints.gridx = 1;
        sshConstraints.gridy = i;
        sshConstraints.insets = insets;
        m_panSsh.add(secureFtpAccess.getJComponent(), sshConstraints);
                
        i++;
        
        insets = new Insets(5, 5, 5, 10);
        sshConstraints.anchor = GridBagConstraints.WEST;
        sshConstraints.gridx = 0;
        sshConstraints.gridy = i;
        sshConstraints.insets = insets;
        m_panSsh.add(m_labSshPort, sshConstraints);
        m_labSshPort.setToolTipText(SSH_PORT_TOOLTIP);

        m_voSshPort.getJComponent().setHorizontalAlignment(SwingConstants.RIGHT);
        
        insets = new Insets(2, 10, 2, 10);
        sshConstraints.anchor = GridBagConstraints.EAST;
        sshConstraints.gridx = 1;
        sshConstraints.gridy = i;
        sshConstraints.insets = insets;
        m_panSsh.add(m_voSshPort.getJComponent(), sshConstraints);
        m_oStatusBarListener.registerComponent(m_voSshPort.getJComponent(), SSH_PORT_STATUS);
        
        m_voSshPort.setLabelForComponent(m_labSshPort);
        // The port is displayed but is neither enabled nor editable, so the user cannot change it
        // on this panel.
        m_voSshPort.setEnabled(false); 
        m_voSshPort.setEditable(false); 
    }
    
    /**
     * Four rows: TELNET actual and requested, then FTP actual and requested. Labels are anchored
     * east and values west.
     */
    private void buildClearServicesPanel() 
    {
        GridBagConstraints clearServicesConstraints = new GridBagConstraints();	        
        clearServicesConstraints.fill = GridBagConstraints.HORIZONTAL;
        clearServicesConstraints.weightx = 1;
        Insets insets = null;
      
        m_panClearServices.setLayout(new GridBagLayout());
       
        m_panClearServices.setBorder(BorderFactory.createTitledBorder("Clear Services"));
        
//		TELNET
        insets = new Insets(3, 5, 7, 10);        
        clearServicesConstraints.anchor = GridBagConstraints.EAST;
        clearServicesConstraints.gridx = 0;
        clearServicesConstraints.gridy = 0;
        clearServicesConstraints.insets = insets;
        m_panClearServices.add(m_labTelnetAccessActDesc, clearServicesConstraints);
        m_labTelnetAccessActDesc.setToolTipText(TELNET_ACCESS_ACT_TOOLTIP);
                
        insets = new Insets(3, 15, 7, 10);
        clearServicesConstraints.anchor = GridBagConstraints.WEST;
        clearServicesConstraints.gridx = 1;
        clearServicesConstraints.gridy = 0;
        clearServicesConstraints.insets = insets;
        m_panClearServices.add(m_labTelnetAccessActValue.getJComponent(), clearServicesConstraints);
        m_labTelnetAccessActValue.setToolTipText(TELNET_ACCESS_ACT_TOOLTIP);
        
        insets = new Insets(3, 5, 7, 10);
        clearServicesConstraints.anchor = GridBagConstraints.EAST;
        clearServicesConstraints.gridx = 0;
        clearServicesConstraints.gridy = 1;
        clearServicesConstraints.insets = insets;
        m_panClearServices.add(m_labTelnetAccessReq, clearServicesConstraints);
        m_labTelnetAccessReq.setToolTipText(TELNET_ACCESS_REQ_TOOLTIP);
        
        m_panTelnetAccess.getJComponent().setLayout(new GridLayout(1, 2, 5, 5));
        m_panTelnetAccess.setLabelForComponent(m_labTelnetAccessReq);
        m_panTelnetAccess.registerComponentsInStatusBarListener(m_oStatusBarListener, TELNET_ACCESS_REQ_STATUS);
        
        // TELNET request buttons start disabled, and no code in this class sets them enabled
        // again.
        m_panTelnetAccess.setEnabled(false);
        
        insets = new Insets(3, 10, 7, 5);
        clearServicesConstraints.anchor = GridBagConstraints.WEST;
        clearServicesConstraints.gridx = 1;
        clearServicesConstraints.gridy = 1;
        clearServicesConstraints.insets = insets;
        m_panClearServices.add(m_panTelnetAccess.getJComponent(), clearServicesConstraints);
        
//		Clear FTP
        insets = new Insets(3, 5, 7, 10);        
        clearServicesConstraints.anchor = GridBagConstraints.EAST;
        clearServicesConstraints.gridx = 0;
        clearServicesConstraints.gridy = 2;
        clearServicesConstraints.insets = insets;
        m_panClearServices.add(m_labClearFtpAccessActDesc, clearServicesConstraints);
        m_labClearFtpAccessActDesc.setToolTipText(CLEAR_FTP_ACCESS_ACT_TOOLTIP);
                
        insets = new Insets(3, 15, 7, 10);
        clearServicesConstraints.anchor = GridBagConstraints.WEST;
        clearServicesConstraints.gridx = 1;
        clearServicesConstraints.gridy = 2;
        clearServicesConstraints.insets = insets;
        m_panClearServices.add(m_labClearFtpAccessActValue.getJComponent(), clearServicesConstraints);
        m_labClearFtpAccessActValue.setToolTipText(CLEAR_FTP_ACCESS_ACT_TOOLTIP);
        
        insets = new Insets(3, 5, 7, 10);
        clearServicesConstraints.anchor = GridBagConstraints.EAST;
        clearServicesConstraints.gridx = 0;
        clearServicesConstraints.gridy = 3;
        clearServicesConstraints.insets = insets;
        m_panClearServices.add(m_labClearFtpAccessReq, clearServicesConstraints);
        m_labClearFtpAccessReq.setToolTipText(CLEAR_FTP_ACCESS_REQ_TOOLTIP);
        
        m_panClearFtpAccess.getJComponent().setLayout(new GridLayout(1, 2, 5, 5));
        m_panClearFtpAccess.setLabelForComponent(m_labClearFtpAccessReq);
        m_panClearFtpAccess.registerComponentsInStatusBarListener(m_oStatusBarListener, CLEAR_FTP_ACCESS_REQ_STATUS);
        
        // Clear FTP buttons start disabled. handleSwdlTransferModeReqDependencies sets them to
        // Enable and keeps them disabled when the mode is Ftp.
        m_panClearFtpAccess.setEnabled(false);
        
        insets = new Insets(3, 10, 5, 5);
        clearServicesConstraints.anchor = GridBagConstraints.WEST;
        clearServicesConstraints.gridx = 1;
        clearServicesConstraints.gridy = 3;
        clearServicesConstraints.insets = insets;
        m_panClearServices.add(m_panClearFtpAccess.getJComponent(), clearServicesConstraints);
    }

    /**
     * Four rows, each with a right-aligned, 10-column text field: idle timeout (the range field),
     * authentication attempts, lockout time and failed-login delay.
     */
    private void buildLoginSettingPanel() {
        GridBagConstraints loginSettingConstraints = new GridBagConstraints();	        
        loginSettingConstraints.fill = GridBagConstraints.HORIZONTAL;
        loginSettingConstraints.weightx = 1;
        Insets insets = null;
        
        m_panLoginSetting.setLayout(new GridBagLayout());
        m_panLoginSetting.setBorder(BorderFactory.createTitledBorder(LOGIN_SESSION));
        
        insets = new Insets(3, 5, 7, 10);        
        loginSettingConstraints.anchor = GridBagConstraints.EAST;
        loginSettingConstraints.gridx = 0;
        loginSettingConstraints.gridy = 0;
        loginSettingConstraints.insets = insets;
        m_panLoginSetting.add(m_labLoginTimeout, loginSettingConstraints);
        m_labLoginTimeout.setToolTipText(LOGIN_TIMEOUT_TOOLTIP);

        m_voLoginTimeout.getJComponent().setHorizontalAlignment(SwingConstants.RIGHT);
        m_voLoginTimeout.getJComponent().setColumns(10);
        
        insets = new Insets(3, 10, 7, 5);
        loginSettingConstraints.anchor = GridBagConstraints.WEST;
        loginSettingConstraints.gridx = 1;
        loginSettingConstraints.gridy = 0;
        loginSettingConstraints.insets = insets;
        m_panLoginSetting.add(m_voLoginTimeout.getJComponent(), loginSettingConstraints);
        m_oStatusBarListener.registerComponent(m_voLoginTimeout.getJComponent(), LOGIN_TIMEOUT_STATUS);
        
        m_voLoginTimeout.setLabelForComponent(m_labLoginTimeout);
        
        insets = new Insets(2, 5, 7, 10);
        loginSettingConstraints.anchor = GridBagConstraints.EAST;
        loginSettingConstraints.gridx = 0;
        loginSettingConstraints.gridy = 1;
        loginSettingConstraints.insets = insets;
        m_panLoginSetting.add(m_labLoginAttempts, loginSettingConstraints);
        m_labLoginAttempts.setToolTipText(LOGIN_ATTEMPTS_TOOLTIP);
        
        m_voLoginAttempts.getJComponent().setHorizontalAlignment(SwingConstants.RIGHT);
        m_voLoginAttempts.getJComponent().setColumns(10);
        
        insets = new Insets(2, 10, 7, 5);
        loginSettingConstraints.anchor = GridBagConstraints.WEST;
        loginSettingConstraints.gridx = 1;
        loginSettingConstraints.gridy = 1;
        loginSettingConstraints.insets = insets;
        m_panLoginSetting.add(m_voLoginAttempts.getJComponent(), loginSettingConstraints);
        m_oStatusBarListener.registerComponent(m_voLoginAttempts.getJComponent(), LOGIN_ATTEMPTS_STATUS);        
        m_voLoginAttempts.setLabelForComponent(m_labLoginAttempts);
        
        insets = new Insets(2, 5, 7, 10);
        loginSettingConstraints.anchor = GridBagConstraints.EAST;
        loginSettingConstraints.gridx = 0;
        loginSettingConstraints.gridy = 2;
        loginSettingConstraints.insets = insets;
        m_panLoginSetting.add(m_labLoginLockout, loginSettingConstraints);
        m_labLoginLockout.setToolTipText(LOGIN_LOCKOUT_TOOLTIP);
        
        m_voLoginLockout.getJComponent().setHorizontalAlignment(SwingConstants.RIGHT);
        m_voLoginLockout.getJComponent().setColumns(10);
        
        insets = new Insets(2, 10, 7, 5);
        loginSettingConstraints.anchor = GridBagConstraints.WEST;
        loginSettingConstraints.gridx = 1;
        loginSettingConstraints.gridy = 2;
        loginSettingConstraints.insets = insets;
        m_panLoginSetting.add(m_voLoginLockout.getJComponent(), loginSettingConstraints);
        m_oStatusBarListener.registerComponent(m_voLoginLockout.getJComponent(), LOGIN_LOCKOUT_STATUS);
        m_voLoginLockout.setLabelForComponent(m_labLoginLockout);
        
        insets = new Insets(2, 5, 7, 10);
        loginSettingConstraints.anchor = GridBagConstraints.EAST;
        loginSettingConstraints.gridx = 0;
        loginSettingConstraints.gridy = 3;
        loginSettingConstraints.insets = insets;
        m_panLoginSetting.add(m_labLoginDelay, loginSettingConstraints);
        m_labLoginDelay.setToolTipText(LOGIN_DELAY_TOOLTIP);
        
        m_voLoginDelay.getJComponent().setHorizontalAlignment(SwingConstants.RIGHT);
        m_voLoginDelay.getJComponent().setColumns(10);
        
        insets = new Insets(2, 10, 7, 5);
        loginSettingConstraints.anchor = GridBagConstraints.WEST;
        loginSettingConstraints.gridx = 1;
        loginSettingConstraints.gridy = 3;
        loginSettingConstraints.insets = insets;
        m_panLoginSetting.add(m_voLoginDelay.getJComponent(), loginSettingConstraints);      
        m_oStatusBarListener.registerComponent(m_voLoginDelay.getJComponent(), LOGIN_DELAY_STATUS);        
        m_voLoginDelay.setLabelForComponent(m_labLoginDelay);
    }
    
    /**
     * Passes every collected field to CSSExtendedUIFields.markAllFields with the argument 2.
     * allUIFieldsList must already have been built by buildScreen.
     */
    public void initialize()
    {   
        CSSExtendedUIFields.markAllFields(allUIFieldsList, 2); 	
    }
    
    /**
     *  Determine what changed and if restart of SSH is necessary
     */
    private boolean isSecureShellRestartRequired()
    {
    	// A restart is needed only while the requested SSH state is Enable (1) and at least one of
    	// secure terminal, secure FTP, idle timeout or authentication attempts differs from its
    	// saved value. Lockout time, delay, port and central authentication never trigger it. A
    	// null requested value, or Disable, gives false.
    	boolean isRestartRequired = false;
    			
    	if (null != m_panSshAccess)
    	{
    		Integer sshRequestedState = m_panSshAccess.getCurrentValue();
    			
    		// if SSH is enabled - check if necessary restart on SSH
    		if (null != sshRequestedState)
    		{
    			if (NMA_ENABLED == sshRequestedState)
    			{
    				Vector<CSSExtendedUIFields.UIExtendable> fieldsList = new Vector<CSSExtendedUIFields.UIExtendable>();

    				fieldsList.add(m_panSecureTermAccess);
    				fieldsList.add(secureFtpAccess);
    				fieldsList.add(m_voLoginTimeout);
    				fieldsList.add(m_voLoginAttempts);
    				
    				isRestartRequired = CSSExtendedUIFields.isAnyFieldChanged(fieldsList);
    			}
    		}
    	}
    	else
        {
        	LOG.warn("Error. m_panSshAccess is null.");
        }
    			
    	
    	return isRestartRequired;
    }
    
    /**
     * Three-valued result. It is null when the component is null or unchanged; otherwise TRUE when
     * the new value asks for the service to run, and FALSE when it asks for it to stop. Examples:
     * SSH buttons changed from 2 to 1 give TRUE; the transfer mode changed to 3 gives TRUE, and to
     * 1 gives FALSE.
     */
    private Boolean isServiceEnableOrDisableRequired(final CSSExtendedUIFields.UIExtendableButtonPanelType i_oComponents)
    {
    	Boolean isServiceEnableOrDisableRequired = null;
    	
    	if (null != i_oComponents)
    	{
    		if (i_oComponents.isChanged())
    		{
    			final String TRUE = "true";
    			// For secure terminal and secure FTP: if SSH is requested as anything other than
    			// Enable, the result is FALSE, since comparing "true" with "false" is false. If
    			// SSH is Enable or null, the result stays null.
    			if (i_oComponents == m_panSecureTermAccess || i_oComponents == secureFtpAccess)
    			{
    				Integer value = m_panSshAccess.getCurrentValue();
    				if (null != value && NMA_ENABLED != value.intValue())
    				{
    					isServiceEnableOrDisableRequired = Boolean.valueOf(TRUE.equalsIgnoreCase("false"));
    				}
				}
    			else if (i_oComponents == m_panSecureSwdlAccess) 
    			{
    				isServiceEnableOrDisableRequired = Boolean.valueOf(Integer.valueOf(SWDL_MODE_SFTP).equals(i_oComponents.getCurrentValue()));
				}
    			
    			else 
    			{
    				isServiceEnableOrDisableRequired = Boolean.valueOf(Integer.valueOf(NMA_ENABLED).equals(i_oComponents.getCurrentValue()));
    			}
    			
    		}
    	}
    	
    	return isServiceEnableOrDisableRequired;
    }
    
    
    /**
     * Starts an immediate poll that watches only the SSH actual state. It expects 1 when
     * i_fNextState is true and 2 when false. The poll notifies m_oLocker when the state matches or
     * the timeout passes, so the caller must hold that lock and then wait on it.
     */
    private void doSecureShellServiceRestart(final boolean i_fNextState)
    {
    	// The terminal, SFTP and transfer-mode flags are null, so only the SSH actual state is
    	// queried.
    	TimeOperations.ServicesEnableDisableOperations oOperationSecureShell = m_oTimeOperations.new ServicesEnableDisableOperations(SSH_KEYS_REGENERATION_OPERATION_POLLING_INTERVAL, SSH_KEYS_REGENERATION_OPERATION_POLLING_TIMEOUT, i_fNextState, null, null, null);
    	new Alarm(0 , oOperationSecureShell).start();   		
    }
    
    /**
     * Computes the change request of each service. If any of SSH, terminal, secure FTP, TELNET or
     * clear FTP is non-null, it starts one poller watching SSH, terminal, secure FTP and the
     * transfer mode. Returns true only when a poller was started, which tells handleWrite to wait
     * for its notify.
     */
    private boolean doServicesEnableDisable()
    {
    	// Each result is null (leave alone), TRUE (expect running) or FALSE (expect stopped), as
    	// worked out by isServiceEnableOrDisableRequired.
    	final Boolean isSshEnableOrDisableRequired = isServiceEnableOrDisableRequired(m_panSshAccess);
    	final Boolean isSecureTermEnableOrDisableRequired = isServiceEnableOrDisableRequired(m_panSecureTermAccess);
    	final Boolean isSecureFtpEnableOrDisableRequired = isServiceEnableOrDisableRequired(secureFtpAccess);
    	final Boolean isTelnetEnableOrDisableRequired = isServiceEnableOrDisableRequired(m_panTelnetAccess);
    	final Boolean isClearFtpEnableOrDisableRequired = isServiceEnableOrDisableRequired(m_panClearFtpAccess);
    	final Boolean isSecureSwdlEnableOrDisableRequired = isServiceEnableOrDisableRequired(m_panSecureSwdlAccess);
    	
    	boolean isEnableOrDisableInvoked = false;
    	    	
    	if (null != isSshEnableOrDisableRequired || null != isSecureTermEnableOrDisableRequired || null != isSecureFtpEnableOrDisableRequired || null != isTelnetEnableOrDisableRequired || null != isClearFtpEnableOrDisableRequired)
    	{
    		TimeOperations.ServicesEnableDisableOperations oOperationAllServ = m_oTimeOperations.new ServicesEnableDisableOperations(ENABLE_OPERATION_POLLING_INTERVAL, ENABLE_OPERATION_POLLING_TIMEOUT, isSshEnableOrDisableRequired, isSecureTermEnableOrDisableRequired, isSecureFtpEnableOrDisableRequired,isSecureSwdlEnableOrDisableRequired);
    		isEnableOrDisableInvoked = true;
    		// Delay 0 starts the first poll at once. The caller holds m_oLocker, so the poll's
    		// notify cannot run until the caller is inside wait().
    		new Alarm(0 , oOperationAllServ).start();   		
    	}
    	
    	return isEnableOrDisableInvoked;
    }
    
    /**
     * Sends the SSH restart command when a restart is needed, and starts a restart poller if the
     * device accepts it. Returns true only when the poller was started, so handleWrite knows
     * whether to wait. A rejected or missing response shows the poller's failure text and returns
     * false.
     */
    private boolean doServicesRestart()
    {
        boolean isServicesRestartInvoked = false;
    	
    	// check if services were changed and then if restart of any services is necessary
    	boolean isSecureShellRestartRequired = isSecureShellRestartRequired();
    	// A false answer from the parent's getParametersFromDevice also forces an SSH restart,
    	// whatever changed.
    	boolean validParams = m_panParent.getParametersFromDevice();
    	if (!validParams)
    	{
    		isSecureShellRestartRequired = true;
    	}
    	
        // if any service restart is necessary do it
    	if (isSecureShellRestartRequired)
    	{
    		ArrayList<String> listOfOidNames = new ArrayList<String>();
    		
    		if (isSecureShellRestartRequired)
    		{
    			listOfOidNames.add("nmaSecureShellServiceRestartCommand");
    		}
    		
    	
    		int listSize = listOfOidNames.size();
    		
    		if (listSize > 0)
    		{
    			String[] nmaCommandsTab = new String[listSize];
    			String[] nmaCommandsTypesTab = new String[listSize];
    			String[] valuesTab = new String[listSize];
    			
    			// Builds parallel arrays of command names, their types and the string value "1"
    			// for each entry.
    			for (int i = 0; i < listSize; i++)
    			{
    				nmaCommandsTypesTab[i] = "Integer";
    				nmaCommandsTab[i] = listOfOidNames.get(i);
    				valuesTab[i] = NMA_RESTART_FLAG;

    			}
    			
    			// Single rule row: key 1, the command names, their types and protocol code 1005.
    			// processSyncRequest(1, valuesTab) selects this row and sends the values.
    			Object[][] cmdHandlerRulesTab = {{SERVICES_RESTART_KEY, nmaCommandsTab, nmaCommandsTypesTab, 1005}};
    			
    			ProtocolMultiplexer protomuxer = ProtocolMultiplexer.getCoreProtocolMultiplexer();
    			CmdHandlerRules rules = new CmdHandlerRules(cmdHandlerRulesTab);
    			CmdHandler sendServicesRestartCommand = new CmdHandler(rules, "ServicesRestart", protomuxer);
    			sendServicesRestartCommand.setGuiUpdater(null);
    			// Synchronous request, so the response is examined right below on the calling
    			// thread.
    			DataObject response = sendServicesRestartCommand.processSyncRequest(1, valuesTab);
    			// The poller is built before the response is checked. On failure its
    			// getServicesRestartFailureMessage can then name the services: all its flags are
    			// still false, giving "Restart operation failed for the following services:
    			// Secure Shell".
    			TimeOperations.ServicesRestartOperations oOperationAllServ = m_oTimeOperations.new ServicesRestartOperations(RESTART_OPERATION_POLLING_INTERVAL, RESTART_OPERATION_POLLING_TIMEOUT, isSecureShellRestartRequired );
    			  
    		  	if (null != response && 0 == response.getError())
    		  	{
    		  		// True makes handleWrite wait on m_oLocker until the started poller notifies.
    		  		isServicesRestartInvoked = true;
    				new Alarm(0 , oOperationAllServ).start();       			
    		  	}
    		  	else {
    		  		String errMsg = oOperationAllServ.getServicesRestartFailureMessage();
    		  		
    		  		if (null != errMsg)
                    {
                        m_panParent.popupError(errMsg, true);               
                    }
				}
    		}
		}    
		return isServicesRestartInvoked;
    }
    
    /**
     * Turns an actual-state code into label text: 1 becomes On, 2 becomes Off, and any other
     * number becomes N/A with a warning. A null value also gives N/A. A null label makes the call
     * do nothing.
     */
    private void setActualServiceState(final CSSExtendedUIFields.UIExtendableLabelType i_labComponent, final Integer i_oValue)
    {
    	// Both must be non-null for the code to be mapped; a null label skips the fallback branch
    	// too.
    	if (null != i_oValue && null != i_labComponent)
    	{
    		int nmaValue = i_oValue.intValue();
    		if (NMA_ON == nmaValue)
    		{
    			i_labComponent.setCurrentValue(ON);
    		}
    		else if (NMA_OFF == nmaValue)
    		{
    			i_labComponent.setCurrentValue(OFF);
    		}
    		else 
    		{
    			LOG.warn("Value: " + nmaValue + "is not valid for " + i_labComponent);
    			i_labComponent.setCurrentValue(N_A);
    		}
    		
    	}
    	else if (null != i_labComponent)
    	{
    		LOG.warn("Error parsing integer Value: " + i_oValue);
			i_labComponent.setCurrentValue(N_A);
    	}
    }
    
    /**
     * Same mapping for the software download label: 1 gives Ftp, 3 gives Sftp, 99 gives None, and
     * anything else or null gives N/A with a warning.
     */
    private void updateActSwdlTransferModeState(final Integer i_oSwdlTransferModeValue)
    {
    	if (null != i_oSwdlTransferModeValue && null != m_labSecureSwdlActValue)
    	{
    		int swdlTransferModeValue = i_oSwdlTransferModeValue.intValue();
    		
    		if (SWDL_MODE_FTP == swdlTransferModeValue)
    		{
    			m_labSecureSwdlActValue.setCurrentValue(S_SWDL_MODE_FTP);
    		}
    		else if (SWDL_MODE_SFTP == swdlTransferModeValue)
    		{
    			m_labSecureSwdlActValue.setCurrentValue(S_SWDL_MODE_SFTP);
    		}
    		else if (SWDL_MODE_NONE == swdlTransferModeValue)
    		{
    			m_labSecureSwdlActValue.setCurrentValue(S_SWDL_MODE_NONE);
    		}
    		else 
    		{
    			LOG.warn("Value: " + swdlTransferModeValue + "is not valid for " + m_labSecureSwdlActValue);
    			m_labSecureSwdlActValue.setCurrentValue(N_A);
    		}
    		
    	}
    	else if (null != m_labSecureSwdlActValue)
    	{
    		LOG.warn("Error parsing integer Value: " + i_oSwdlTransferModeValue);
			m_labSecureSwdlActValue.setCurrentValue(N_A);
    	}
    }
    
    
    /**
     * Routes a value to the label named by one of the four secure service names. TELNET, Clear FTP
     * and unknown names change nothing. The pollers and getAllServicesActualStates call this
     * through the parent's m_panRemoteAccess reference.
     */
    public void setActualServiceStateByName(final String i_oServiceName, final Integer i_oValue)
    {
    	if (SECURE_SHELL.equals(i_oServiceName))
    	{	
    		setActualServiceState(m_labSshServActValue, i_oValue);
    	}
    	else if (SECURE_FTP.equals(i_oServiceName))
    	{
    		setActualServiceState(m_labSecureFtpActValue, i_oValue);
    	}
    	else if (SECURE_SOFTWARE_DOWNLOAD.equals(i_oServiceName))
    	{
    		updateActSwdlTransferModeState(i_oValue);   	
    	}
    	else if (SECURE_TERMINAL.equals(i_oServiceName))
    	{	
    		setActualServiceState(m_labSecureTermActValue, i_oValue);
    	}
    }    
  
    /**
     * Returns the current (not saved) requested value of the named service's buttons, or null with
     * a warning for an unknown name. ServicesRestartOperations compares this value with the polled
     * actual state.
     */
    public Integer getRequestedServiceStateByName(final String i_SServiceName)
    {
    	Integer oServiceValue = null;
    	
    	if (SECURE_SHELL.equals(i_SServiceName))
    	{	
    		oServiceValue = m_panSshAccess.getCurrentValue();
    	}
    	else if (SECURE_FTP.equals(i_SServiceName))
    	{
    		oServiceValue = secureFtpAccess.getCurrentValue();
    	}
    	else if (SECURE_SOFTWARE_DOWNLOAD.equals(i_SServiceName))
    	{
    		oServiceValue = m_panSecureSwdlAccess.getCurrentValue();
    	}
    	else if (SECURE_TERMINAL.equals(i_SServiceName))
    	{	
    		oServiceValue = m_panSecureTermAccess.getCurrentValue();
    	}
    	else if (TELNET.equals(i_SServiceName))
    	{
    		oServiceValue = m_panTelnetAccess.getCurrentValue();
    	}
    	else if (CLEAR_FTP.equals(i_SServiceName))
    	{
    		oServiceValue = m_panClearFtpAccess.getCurrentValue();
    	}
    	else
    	{
    		LOG.warn("Requested service was not found!");
    	}
    	
    	return oServiceValue;
    }
    
    /**
     * Sets the saved and current values together, so they agree after a read. 1 is stored as 1
     * (NMA_ON equals SWDL_MODE_FTP) and 3 as 3. An unknown value, or null, is audited under code
     * 1002 and replaced by the buttons' default value.
     */
    private void setSwdlTransferModeRequestedServiceStateCurrentAndSaved(CSSExtendedUIFields.UIExtendableButtonPanelType i_component, Integer i_oValue)
    {
    	if (null != i_oValue && null != i_component)
    	{
    		int requestedStateValue = i_oValue.intValue();
    		if (NMA_ON == requestedStateValue)
    		{
    			i_component.setSavedValue(NMA_ON);
    			i_component.setCurrentValue(NMA_ON);
    		}
    		else if (SWDL_MODE_SFTP == requestedStateValue)
    		{
    			i_component.setSavedValue(SWDL_MODE_SFTP);
    			i_component.setCurrentValue(SWDL_MODE_SFTP);
    		}
    		else if ( SWDL_MODE_NONE == requestedStateValue)
    		{
    			i_component.setSavedValue(NMA_ON);
    			i_component.setCurrentValue(NMA_ON);
    			JOptionPane.showMessageDialog(null, "Run dependencies or soemthing");
    		}
    		else 
    		{
    			// The fallback uses the component's own default; for the transfer-mode buttons
    			// that is 3, Sftp.
    			Audit.audit(1002, FILE, "Value: " + requestedStateValue + "is not valid for " + i_component);
    			i_component.setSavedValue(i_component.getDefaultValue());
    			i_component.setCurrentValue(i_component.getDefaultValue());
    		}
    		
    	}
    	else if (null != i_component)
    	{
    		Audit.audit(1002, FILE, "Integer Value is null");
			i_component.setSavedValue(i_component.getDefaultValue());
			i_component.setCurrentValue(i_component.getDefaultValue());
    	}
    }
    
    /**
     * Accepts only 1 or 2 and stores it as both the saved and the current value. Anything else, or
     * null, is audited under code 1002 and replaced by the component's default in both.
     * handleRegenerateKeys uses this to show SSH as Disable after a failed re-enable.
     */
    private void setRequestedServiceStateCurrentAndSaved(CSSExtendedUIFields.UIExtendableButtonPanelType i_component, Integer i_oValue)
    {
    	if (null != i_oValue && null != i_component)
    	{
    		int requestedStateValue = i_oValue.intValue();
    		if (NMA_ENABLED == requestedStateValue)
    		{
    			i_component.setSavedValue(NMA_ENABLED);
    			i_component.setCurrentValue(NMA_ENABLED);
    		}
    		else if (NMA_DISABLED == requestedStateValue)
    		{
    			i_component.setSavedValue(NMA_DISABLED);
    			i_component.setCurrentValue(NMA_DISABLED);
    		}
    		else 
    		{
    			Audit.audit(1002, FILE, "Value: " + requestedStateValue + "is not valid for " + i_component);
    			i_component.setSavedValue(i_component.getDefaultValue());
    			i_component.setCurrentValue(i_component.getDefaultValue());
    		}
    		
    	}
    	else if (null != i_component)
    	{
    		Audit.audit(1002, FILE, "Integer Value is null");
			i_component.setSavedValue(i_component.getDefaultValue());
			i_component.setCurrentValue(i_component.getDefaultValue());
    	}
    }
    
    /**
     * Needs both values non-null. The requested state goes to the saved and current values, but
     * the port only to the saved value.
     */
    private void updateSecureShellServ(final Integer i_oRequestedState, final Integer i_oSshPort)
    {
    	if (null != i_oRequestedState && null != i_oSshPort && null != m_voSshPort)
    	{
    		setRequestedServiceStateCurrentAndSaved(m_panSshAccess, i_oRequestedState);
    		m_voSshPort.setSavedValue(i_oSshPort);
    	}
    }
    
    /**
     * Read callback for the SSH parameters. A non-zero error code goes to the parent's
     * handleReadError and leaves the fields untouched.
     */
    public void handleGetSecureShellServ(final int i_errorCode, final Integer i_oRequestedState, final Integer i_oSshPort)
    {
         
    	if( 0 != i_errorCode )
      	{
            m_panParent.handleReadError();
      	}
    	else
        {
            updateSecureShellServ(i_oRequestedState, i_oSshPort);
        }
   }
    
    private void updateCentralAuth(Integer i_oRadiusType, Integer i_oCacheSize)
    {
    	// Both values are applied only when both arrived; a single missing value leaves both
    	// fields as they were.
    	if (null != i_oRadiusType && null != i_oCacheSize && null != m_voRadiusType && null != m_voCacheSize)
    	{
    		m_voRadiusType.setSavedValue(i_oRadiusType);
    		m_voRadiusType.setCurrentValue(i_oRadiusType);
    		m_voCacheSize.setSavedValue(i_oCacheSize);
    		m_voCacheSize.setCurrentValue(i_oCacheSize);
    	}
    }
    
    /**
     * Same error rule as handleGetSecureShellServ. On success, both central authentication values
     * become saved and current.
     */
    public void handleGetCentralAuth(final int i_errorCode, Integer nmaCentralAuthType, Integer nmaCentralAuthCacheSize)
    {
    	if (0 != i_errorCode)
    	{
            m_panParent.handleReadError();
      	}
    	else
        {
            updateCentralAuth(nmaCentralAuthType, nmaCentralAuthCacheSize);
        }
    }
    
    /**
     * Updates only the actual transfer-mode label, never the requested buttons.
     */
    public void handleActSwdlTransferMode(final int errorCode, final Integer i_oSwdlTransferModeValue)
    {
    	if (0 != errorCode)
    	{
            m_panParent.handleReadError();
      	}
    	else
    	{
        	updateActSwdlTransferModeState(i_oSwdlTransferModeValue);
    	}
    }
    
    
    /**
     * Applies the requested transfer mode, then re-runs its dependencies so that the SSH, secure
     * FTP and clear FTP buttons follow the new mode.
     */
    public void handleGetSwdlTransferMode(final int errorCode, final Integer swdlXferProtocol)
    {
    	if (0 != errorCode)
    	{
            m_panParent.handleReadError();
      	}
    	else
    	{
    		updateSwdlXferProtocol(swdlXferProtocol);
    	}

    }
    
    private void updateSwdlXferProtocol(Integer swdlXferProtocol) 
    {
    	setSwdlTransferModeRequestedServiceStateCurrentAndSaved(m_panSecureSwdlAccess, swdlXferProtocol);
        handleSwdlTransferModeReqDependencies();
	}
    
   /**
    * Applies all four login values only when every value and every field is non-null. One missing
    * value leaves all four unchanged.
    */
   private void updateLoginSession(Integer nmaLoginSessionlIdleTimeout, Integer nmaLoginSessionAuthAttempts, Integer nmaLoginSessionLockoutTime, Integer nmaLoginSessionFailAuthAttemptsDelay)
   {
   	   if (null != nmaLoginSessionlIdleTimeout && null != nmaLoginSessionAuthAttempts && null != nmaLoginSessionLockoutTime && null != nmaLoginSessionFailAuthAttemptsDelay 
   			&& null != m_voLoginTimeout && null != m_voLoginAttempts && null != m_voLoginLockout && null != m_voLoginDelay)
   	   {
   		   m_voLoginTimeout.setSavedValue(nmaLoginSessionlIdleTimeout);
   		   m_voLoginTimeout.setCurrentValue(nmaLoginSessionlIdleTimeout);
   		   
   		   m_voLoginAttempts.setSavedValue(nmaLoginSessionAuthAttempts);
   		   m_voLoginAttempts.setCurrentValue(nmaLoginSessionAuthAttempts);
   		   
   		   m_voLoginLockout.setSavedValue(nmaLoginSessionLockoutTime);
   		   m_voLoginLockout.setCurrentValue(nmaLoginSessionLockoutTime);
   		   
   		   m_voLoginDelay.setSavedValue(nmaLoginSessionFailAuthAttemptsDelay);
   		   m_voLoginDelay.setCurrentValue(nmaLoginSessionFailAuthAttemptsDelay); 
   	   }
 
   }

    public void handleGetLoginSession(final int errorCode, final Integer nmaLoginSessionlIdleTimeout, final Integer nmaLoginSessionAuthAttempts, final Integer nmaLoginSessionLockoutTime, final Integer nmaLoginSessionFailAuthAttemptsDelay)
    {
    	if (0 != errorCode)
    	{
            m_panParent.handleReadError();
      	}
    	else
        {
            updateLoginSession(nmaLoginSessionlIdleTimeout, nmaLoginSessionAuthAttempts, nmaLoginSessionLockoutTime, nmaLoginSessionFailAuthAttemptsDelay);
        }
    }

    
   
    /**
     * Packs current values into a fixed eight-slot array whose indexes the getMessage methods
     * read: 0 authentication type, 1 cache size, 2 SSH port, 3 idle timeout, 4 attempts, 5
     * lockout, 6 delay, 7 transfer mode. A null value becomes an empty string.
     */
    public String[] getRemoteAccess()
    {
    	String[] pstrRemoteAccess = new String[8];
    	
    	pstrRemoteAccess[0] = translateIntegerToString(m_voRadiusType.getCurrentValue());
    	pstrRemoteAccess[1] = translateIntegerToString(m_voCacheSize.getCurrentValue());
    	pstrRemoteAccess[2] = translateIntegerToString(m_voSshPort.getCurrentValue());
    	pstrRemoteAccess[3] = translateIntegerToString(m_voLoginTimeout.getCurrentValue());
    	pstrRemoteAccess[4] = translateIntegerToString(m_voLoginAttempts.getCurrentValue());
    	pstrRemoteAccess[5] = translateIntegerToString(m_voLoginLockout.getCurrentValue());
    	pstrRemoteAccess[6] = translateIntegerToString(m_voLoginDelay.getCurrentValue());
    	pstrRemoteAccess[7] = translateIntegerToString(m_panSecureSwdlAccess.getCurrentValue());   
        
        return pstrRemoteAccess;
    }
    
    /**
     * Applies the values echoed in a write response. Every value becomes saved and current, except
     * the SSH port, which only gets its saved value. The transfer mode goes through the same
     * checks as a read, so an unknown code resets the buttons to their default.
     */
    private void updateRemoteAccess(final Integer nmaCentralAuthType, final Integer nmaCentralAuthCacheSize, final Integer nmaSecureShellServerPort, final Integer nmaLoginSessionlIdleTimeout, final Integer nmaLoginSessionAuthAttempts, final Integer nmaLoginSessionLockoutTime, final Integer nmaLoginSessionFailAuthAttemptsDelay, final Integer swdlXferProtocol) 
    {
        if (null != nmaCentralAuthType && null != nmaCentralAuthCacheSize && null != nmaSecureShellServerPort && null != m_voRadiusType && null != m_voCacheSize
        && null != m_voSshPort && null != m_voLoginTimeout && null != m_voLoginAttempts && null != m_voLoginLockout && null != m_voLoginDelay && null != swdlXferProtocol)
        {
        	m_voRadiusType.setSavedValue(nmaCentralAuthType);
        	m_voRadiusType.setCurrentValue(nmaCentralAuthType);
        	
        	m_voCacheSize.setSavedValue(nmaCentralAuthCacheSize);
        	m_voCacheSize.setCurrentValue(nmaCentralAuthCacheSize);
        	
        	m_voSshPort.setSavedValue(nmaSecureShellServerPort);
        
            m_voLoginTimeout.setSavedValue(nmaLoginSessionlIdleTimeout);
            m_voLoginTimeout.setCurrentValue(nmaLoginSessionlIdleTimeout);
            
            m_voLoginAttempts.setSavedValue(nmaLoginSessionAuthAttempts);
            m_voLoginAttempts.setCurrentValue(nmaLoginSessionAuthAttempts);
          
            m_voLoginLockout.setSavedValue(nmaLoginSessionLockoutTime);
            m_voLoginLockout.setCurrentValue(nmaLoginSessionLockoutTime);
          
            m_voLoginDelay.setSavedValue(nmaLoginSessionFailAuthAttemptsDelay);
            m_voLoginDelay.setCurrentValue(nmaLoginSessionFailAuthAttemptsDelay); 
            
            setSwdlTransferModeRequestedServiceStateCurrentAndSaved(m_panSecureSwdlAccess, swdlXferProtocol);   
        } 
    }
    

    /**
     * Update actual state labels of the secure services
     * @param i_errorCode
     * @param i_oSshServ
     * @param i_oSecureTerminalServ
     * @param i_oSecureFtpServ
     */
    public void handleActServicesState(final int i_errorCode, final Integer i_oSshServ, final Integer i_oSecureTerminalServ, final Integer i_oSecureFtpServ)
    {
    	if( 0 != i_errorCode )
      	{
            m_panParent.handleReadError();
      	}
    	else
        {
    		// Each value is mapped separately, so a null for one service shows N/A only on that
    		// service's label.
    		setActualServiceState(m_labSshServActValue, i_oSshServ);
    		setActualServiceState(m_labSecureTermActValue, i_oSecureTerminalServ);
    		setActualServiceState(m_labSecureFtpActValue, i_oSecureFtpServ);
    		
        }
    }

	/**
	 * Serves as the write rule's condition and returns the result of validatePanel. When
	 * validation fails, it also re-enables the parent's screen controls.
	 */
	public boolean initWrite()
    {
		final boolean FALSE = false;

		boolean isWriteStartedSuccessfully = FALSE;
    	isWriteStartedSuccessfully = validatePanel();

        if (!isWriteStartedSuccessfully)
        {
            m_panParent.setScreenControlsEnabled(true);
        }
        
        return isWriteStartedSuccessfully;        
    }    

    /**
     * Runs after a successful write. It clears old poller errors, then, under m_oLocker, starts
     * the enable/disable poll and waits for its notify, then runs the restart step and waits
     * again, so the two steps never overlap. Afterwards it reads all actual states and pops up any
     * accumulated error text, waiting for the audit.
     */
    private void handleWrite()
    {
    	final boolean WAIT_FOR_AUDIT = true; 

    	m_oTimeOperations.clearErrorMessage();
    	// The lock is held while each poll starts. The poller's endOfAlarm needs the same lock to
    	// notify, so it cannot notify before wait() has released the lock, and the wakeup is not
    	// lost.
    	synchronized (m_panParent.m_oLocker)
    	{
    		
    		if (doServicesEnableDisable())
    		{
    			try
    			{
    				m_panParent.m_oLocker.wait();
    			}
    			catch (InterruptedException e)
    			{
    				LOG.error(e);
    			}
    		}
    		
    		if (doServicesRestart())
    		{
    			try
    			{
    				m_panParent.m_oLocker.wait();
    			}
    			catch (InterruptedException e)
    			{
    				LOG.error(e);
    			}
      		}
    		
    		
    	}
    	
    	// Runs outside the lock and blocks for at least ACTUALS_REFRESH_INTERVAL, because of the
    	// sleep between its two queries.
    	getAllServicesActualStates();
    	
    	String errorMsg = m_oTimeOperations.getErrorMessage();
    	if (null != errorMsg)
    	{
    		m_panParent.popupError(errorMsg, WAIT_FOR_AUDIT);
    	}
    }
    
    /**
     * Regenerates SSH keys by turning the service off and on again. On a separate thread it sets
     * the requested state to Disable and waits for the poller to see actual state 2, then sets
     * Enable and waits for 1. Screen controls stay disabled until the thread ends. Success shows
     * an info popup. A failed disable step and a failed enable step each have their own error
     * popup, and the second also shows SSH as Disable.
     */
    public void handleRegenerateKeys()
    {
    	// disable screen controls
        m_panParent.setScreenControlsEnabled(false);
    	new Thread(){
    		public void run()
    		{
    			
    			final boolean WAIT_FOR_AUDIT = true; 
    			
    			// Each step waits on m_oLocker for the notify from the poller that
    			// doSecureShellServiceRestart starts, using the same lock-then-wait order as
    			// handleWrite.
    			synchronized (m_panParent.m_oLocker)
        		{
    				boolean status = false;
    				m_oTimeOperations.clearErrorMessage();
    				// Starts from a clean error text, so the check below sees only errors from
    				// this sequence.
    				status = setSecureShellServiceRequestedState(false);
    				if (status)
    				{
    					doSecureShellServiceRestart(false);
    					try
    					{
    						m_panParent.m_oLocker.wait();
    					}
    					catch (InterruptedException e)
    					{
    						LOG.error(e);
    					}
    				}

    				// The enable step runs only if the disable command was accepted and the poller
    				// recorded no error.
    				if (status && null == m_oTimeOperations.getErrorMessage())
    				{
    					status = setSecureShellServiceRequestedState(true);
    					if (status)
    					{			
    						doSecureShellServiceRestart(true);
    						try
    						{
    							m_panParent.m_oLocker.wait();
    						}
    						catch (InterruptedException e)
    						{
    							LOG.error(e);
    						}
    					}
    					
    					if (status && null == m_oTimeOperations.getErrorMessage())
    					{
    						m_panParent.popupInfo(SSH_KEYS_REGENERATION_SUCCESS, WAIT_FOR_AUDIT);	
    					}
    					else
    					{
    						// After a failed enable, the SSH buttons are set to Disable in both
    						// saved and current values, so they match the state the device was
    						// left in.
    						setRequestedServiceStateCurrentAndSaved(m_panSshAccess, NMA_DISABLED);
    						m_panParent.popupError(SSH_KEYS_REGENERATION_FAILED_UNABLE_TO_ENABLE_SSH_SERVICE, WAIT_FOR_AUDIT);	
    					}
    						
    				}
    				else
    				{
    					m_panParent.popupError(SSH_KEYS_REGENERATION_FAILED_UNABLE_TO_DISABLE_SSH_SERVICE, WAIT_FOR_AUDIT);
    				}
    				
    				// Clears the poller's error text once the outcome has been shown.
    				m_oTimeOperations.clearErrorMessage();
    	        }
    			
    			// enable screen controls
                m_panParent.setScreenControlsEnabled(true);
    	    }
    	}.start();
		
    }
    
    /**
     * Writes 1 (true) or 2 (false) to nmaSecureShellServiceRequestedState in a synchronous request
     * under rule key 1. Returns true only for a non-null, error-free response.
     */
    private boolean setSecureShellServiceRequestedState(final boolean i_SshState)
    {
    	boolean isComandSuccessful = false;
    	
		ProtocolMultiplexer protomuxer = ProtocolMultiplexer.getCoreProtocolMultiplexer();
				
		Object[][] cmdHandlerRulesTabSshServ = { {
                1, new String[] { "nmaSecureShellServiceRequestedState" },
                new String[] { "Integer" }, 1005} };

		int stateValue = i_SshState ? NMA_ENABLED : NMA_DISABLED;		
		Object[] regenerateParams = {Integer.toString(stateValue)};
       
        CmdHandlerRules rulesSshServ = new CmdHandlerRules(cmdHandlerRulesTabSshServ);

        CmdHandler commandSetSshStateRegenerateKeys = new CmdHandler(rulesSshServ, "ActualServicesStates", protomuxer);
        DataObject response = commandSetSshStateRegenerateKeys.processSyncRequest(1, regenerateParams );
		if (null != response && response.getError() == 0)
		{
			isComandSuccessful = true;
		}
		return isComandSuccessful;
    }
    
    /**
     * Null becomes an empty string, and other values use Integer.toString; for example, 22 becomes
     * "22".
     */
    private String translateIntegerToString(Integer i_oValue)
    {
    	return (null != i_oValue) ? i_oValue.toString() : "";
    }
    
    /**
     * Enables or disables editing. On restricted devices, the SSH and transfer-mode buttons stay
     * disabled whatever the argument. Enabling also re-runs all dependency handlers, which can
     * lock or unlock the secure FTP, clear FTP and Regenerate Keys controls again.
     */
    public void setPanelControlsEnabled(boolean i_fEnable) 
    {
    	boolean isAllClearServicesDisabledDevice = isClearServicesDisabledDevice();
    	
		m_voRadiusType.setEnabled(i_fEnable);

	    m_voCacheSize.setEditable(i_fEnable);
	    // A ternary is used so that a restricted device overrides the argument only for these two
	    // button groups.
	    m_panSshAccess.setEnabled(isAllClearServicesDisabledDevice ? false : i_fEnable);
	    m_butRegenerateKeys.setEnabled(i_fEnable);
	    m_voLoginTimeout.setEditable(i_fEnable);
	    m_voLoginAttempts.setEditable(i_fEnable);
	    m_voLoginLockout.setEditable(i_fEnable);
	    m_voLoginDelay.setEditable(i_fEnable); 
	    m_panSecureSwdlAccess.setEnabled(isAllClearServicesDisabledDevice ? false : i_fEnable);
	    
	    if (i_fEnable)
	    {
	    	refireAllScreenDependencies();
	    }
	    
	    // Runs after the dependency handlers, so the forced values stick. With an archive open or
	    // the connection state at 0, the mode is Sftp, and SSH and secure FTP are Enable, in both
	    // saved and current values.
	    if (isClearServicesDisabledDeviceInOpenContext()) 
	    {
	    	m_panSecureSwdlAccess.setSavedValue(SWDL_MODE_SFTP);
	    	m_panSecureSwdlAccess.setCurrentValue(SWDL_MODE_SFTP);
	    	m_panSshAccess.setSavedValue(NMA_ENABLED);
	    	m_panSshAccess.setCurrentValue(NMA_ENABLED);
	    	secureFtpAccess.setSavedValue(NMA_ENABLED);
	    	secureFtpAccess.setCurrentValue(NMA_ENABLED);
		}
    }
    
    /**
     * Restricted device: the read-from-device flag is set, or the open-context test below holds.
     */
    private boolean isClearServicesDisabledDevice() 
    {
    	return (CSSUtilities.getReadFromDeviceFlag()||isClearServicesDisabledDeviceInOpenContext());
	}
    
    /**
     * True when the configuration was opened from an archive or the connection state reads 0.
     */
    private boolean isClearServicesDisabledDeviceInOpenContext() 
    {
    	return  (CSSUtilities.getOpenFromArchiveFlag() || ConnectionInfoObject.getConnectionState() == 0);
    }
    
    /**
     * Validates every collected field with CSSExtendedUIFields.ValidateFields. On failure it shows
     * error code -221 through the parent, without waiting for the audit, and returns false.
     */
    public boolean validatePanel()
    {
    	final boolean DONT_WAIT_FOR_AUDIT = false;
    	
    	boolean isPanelValid = true;
    	int popupError = 0; 
    	Vector<CSSExtendedUIFields.UIExtendable> oFieldsToValidate = allUIFieldsList;

    	isPanelValid = CSSExtendedUIFields.ValidateFields(oFieldsToValidate);
    	if (!isPanelValid)
    	{
    		popupError = -221;
    	}
    	
    	// at the end present output errors to the user
    	if (!isPanelValid)
    	{
    		m_panParent.popupError(popupError, DONT_WAIT_FOR_AUDIT);
    	}
    	
    	return isPanelValid;
	}

	/**
	 * Fails when SSH is requested as Enable while the check-box panel's value is 0; the component
	 * is then told to show itself as invalid. A null component, or null SSH buttons, skip the
	 * check and return true.
	 */
	private boolean validateSshCheckBoxGroups(CSSExtendedUIFields.UIExtendableCheckBoxesPanelType i_component)
    {
		final int POSSIBLE_AUTH_METHODS_NONE = 0;

		boolean isValidationSuccessful = true;
    	
		if (null != i_component && null != m_panSshAccess)
    	{
    		Integer authMethods = i_component.getCurrentValue();
    		Integer sshValue = m_panSshAccess.getCurrentValue();
    		
    		// no authentication method selected while SSH is enabled
    		if (null != authMethods && null != sshValue && POSSIBLE_AUTH_METHODS_NONE == authMethods.intValue() && NMA_ENABLED == sshValue.intValue())
    		{
    			isValidationSuccessful = false;
    		}
    		
    		// now update status for component
    		i_component.validateExtendedCheckBoxesPanel(!isValidationSuccessful);
    	}
    	else
        {
        	LOG.warn("Error. Component is null.");
        }
    	
    	return isValidationSuccessful;
    }
    
    /**
     * Hands every collected field to CSSExtendedUIFields.restoreSavedValues. loadSecurityParams
     * calls this after filling saved values, so the loaded values are the ones displayed.
     */
    public void restoreSavedValues()
    {
    	CSSExtendedUIFields.restoreSavedValues(allUIFieldsList);
    }
	
	/**
	 * Sets only the current port to 22 and leaves the saved port as it is.
	 */
	private void setSshPortDefaults()
	{
		m_voSshPort.setCurrentValue(SSH_PORT_DEFAULT);
	}
	
	// used for screen handling updates
	private void refireAllScreenDependencies()
	{
		// Runs the SSH, secure FTP and transfer-mode handlers in that order, so the transfer-mode
		// handler's forced values and enable states are applied last.
		if (null != m_oSshReqStateRadioButtonListener)
		{
			m_oSshReqStateRadioButtonListener.fireSshRequestedStateDependencies();
		}
		
		if (null != m_oSftpReqStateRadioButtonListener)
		{
			m_oSftpReqStateRadioButtonListener.fireSftpRequestedStateDependencies();
		}
		
		if (null != m_oSftpReqStateRadioButtonListener)
		{
			m_oSftpReqStateRadioButtonListener.fireSftpRequestedStateDependencies();
		}
		
		if(null != m_oSwdlTransferModeReqStateRadioButtonListener)
		{
			m_oSwdlTransferModeReqStateRadioButtonListener.fireSwdlTransferModeRequestedStateDependencies();
		}
	}
	
	
	// screen dependencies handling
	public void handleSecureShellStateDependencies()
	{
		
		// Secure terminal buttons are always disabled here. With SSH requested as Enable, the
		// secure FTP buttons are enabled on unrestricted devices, and Regenerate Keys is enabled
		// only while the actual label reads On, in any letter case. Otherwise both are disabled.
		// The secure FTP handler runs afterwards, even when a component is null.
		if (null != m_panSshAccess && null != m_labSshServActValue && null != m_panSecureSwdlAccess)
		{
			String actualState = m_labSshServActValue.getCurrentValue();
			Integer requestedState = m_panSshAccess.getCurrentValue();
			m_panSecureTermAccess.setEnabled(false);
			if(null != requestedState && NMA_ENABLED == requestedState.intValue()) 
			{
				secureFtpAccess.setEnabled(!isClearServicesDisabledDevice());
				
				// Regenerating keys requires the service to be both requested and actually
				// running, since the sequence first switches it off.
				if (null != actualState && actualState.equalsIgnoreCase(ON))
				{
					m_butRegenerateKeys.setEnabled(true);
				}
				else
				{
					m_butRegenerateKeys.setEnabled(false);	
				}
			}
			else
			{
				m_butRegenerateKeys.setEnabled(false);
				secureFtpAccess.setEnabled(false);
			}
		}
		else
        {
        	LOG.warn("Error. Component is null.");
        }
		
		handleSftpStateDependencies();
		
	}

    /**
     * Ftp mode (1): the SSH buttons follow the restricted-device rule, clear FTP is forced to
     * Enable and locked, and secure FTP is enabled only while SSH is Enable. Sftp mode (3): SSH
     * and secure FTP are both forced to Enable and locked. A null mode does nothing; other values
     * only log a warning.
     */
    private void handleSwdlTransferModeReqDependencies()
    {
    	Integer currentValue = m_panSecureSwdlAccess.getCurrentValue();
    	if (null != currentValue)
    	{
    		if (SWDL_MODE_FTP == currentValue)
    		{
    			if (null != m_panSshAccess && null != m_panClearFtpAccess && null != secureFtpAccess)
    			{
    				m_panSshAccess.setEnabled(!isClearServicesDisabledDevice());
    				// Called before the secure FTP enable state is set below, because this handler
    				// also changes it; the later lines decide the final state.
    				handleSecureShellStateDependencies();
    				m_panClearFtpAccess.setCurrentValue(NMA_ENABLED);
    				// Clear FTP is set to Enable and then locked, so the user cannot switch it off
    				// while the mode is Ftp.
    				m_panClearFtpAccess.setEnabled(false);
    				
    				if (isClearServicesDisabledDevice())
    				{
    					secureFtpAccess.setEnabled(false);
    					
    				}
    				else
    				{
    					secureFtpAccess.setEnabled(m_panSshAccess.getCurrentValue().intValue() == NMA_ENABLED);	
    				}
    				
    			}
			}
    		else if (SWDL_MODE_SFTP == currentValue)
    		{
    			if (null != m_panSshAccess && null != m_panClearFtpAccess && null != secureFtpAccess)
    			{
    				// SSH is set to Enable before its handler runs, so the handler sees Enable.
    				// Secure FTP is locked after the handler, which would otherwise have left it
    				// enabled on unrestricted devices.
    				m_panSshAccess.setCurrentValue(NMA_ENABLED);
    				m_panSshAccess.setEnabled(false);
    				handleSecureShellStateDependencies();
    				secureFtpAccess.setCurrentValue(NMA_ENABLED);
    				secureFtpAccess.setEnabled(false);
    			}
			}
    		else
    		{
    			LOG.warn("Improper nmaSwdlXferProtocolReq value");	
    		}
    	}
    }
    
    
    /**
     * Checks its components and asks the parent for getParametersFromDevice when SSH is not On,
     * but changes no control either way. A null component only logs a warning.
     */
    public void handleSftpStateDependencies()
    {
    	// secure ftp dependencies
    	if (null != m_labSshServActValue && null != m_panSshAccess && null != secureFtpAccess)
		{
    		final String actualState = m_labSshServActValue.getCurrentValue();
    		
    		if (null != m_panParent && m_panParent.getParametersFromDevice() && !ON.equalsIgnoreCase(actualState))
    		{
    			// no dependent controls are changed here
    		}
    	}
		else
        {
        	LOG.warn("Error. Component is null.");
        }
    }    
    /**
     * Refreshes the actual labels with two synchronous queries. The first asks for the SSH actual
     * state alone under key 1. After a sleep of ACTUALS_REFRESH_INTERVAL, the second asks for the
     * terminal, SFTP and transfer-mode values under key 2. A failed query sets all four labels to
     * N/A.
     */
    private void getAllServicesActualStates()
    {
		Object [][] cmdHandlerRulesTabSshServ = {{ 
				SERVICES_RESTART_KEY, new String[] {"nmaSecureShellServiceActualState"},
                new String[] { "Integer" }, 1004} }; 
                

        // The second rule row asks for three values, which map to serviceNames[1] through
        // serviceNames[3].
        Object[][] cmdHandlerRulesTabAllServ = { {2, new String[] {"nmaSecureShellTerminalServiceActualState", "nmaSecureShellSFTPServiceActualState", "nmaSwdlXferProtocol"},
                                                                   new String[] { "Integer", "Integer", "Integer"}, 1004} };
        
        // Index order matters. Index 0 pairs with the first query's only value, and indexes 1 to 3
        // pair with the second query's three values.
        String serviceNames[] = {SECURE_SHELL, SECURE_TERMINAL, SECURE_FTP, SECURE_SOFTWARE_DOWNLOAD};
                
        ProtocolMultiplexer protomuxer = ProtocolMultiplexer.getCoreProtocolMultiplexer();
		CmdHandlerRules rulesSsh = new CmdHandlerRules(cmdHandlerRulesTabSshServ);
		CmdHandler commandSetSshState = new CmdHandler(rulesSsh, "ServicesActualStatesSecureShell", protomuxer);
		DataObject response = commandSetSshState.processSyncRequest(SERVICES_RESTART_KEY);
        if (null != response && response.getError() == 0)
		{
			int totalParams = response.getTotalNumOfParameters();
			// Values are applied only when exactly one comes back. A non-Integer value becomes
			// null and so shows N/A.
			if (totalParams > 0 && totalParams == 1)
			{
				for (int i = 0; i < totalParams; i++)
				{
					Object value = response.getParameterValue(i);
					Integer intValue = null;
					if (value instanceof Integer)
					{
						intValue = (Integer) value;
					}
					m_panParent.m_panRemoteAccess.setActualServiceStateByName(serviceNames[i], intValue);
                }
			}
		}
		else
		{
			for (int i = 0; i < serviceNames.length; i++)
			{
				m_panParent.m_panRemoteAccess.setActualServiceStateByName(serviceNames[i], null);	
			}
		}
		
		try
		{
			// The sleep runs whatever the first query returned, so every call takes at least five
			// seconds.
			Thread.sleep(ACTUALS_REFRESH_INTERVAL);
		}
		catch (InterruptedException e)
		{
			LOG.error("getAllServicesActualStates - error waiting in thread", e);
        }
		
		rulesSsh = new CmdHandlerRules(cmdHandlerRulesTabAllServ);
		commandSetSshState = new CmdHandler(rulesSsh, "ServicesActualStatesOthers", protomuxer); 
		response = commandSetSshState.processSyncRequest(2);
        if (null != response && response.getError() == 0)
		{
			int totalParams = response.getTotalNumOfParameters();
			// one value per requested parameter, names offset by the secure shell entry
			if (totalParams == serviceNames.length - 1)
			{
				for (int i = 0; i < totalParams; i++)
				{
					Object value = response.getParameterValue(i);
					Integer intValue = null;
					if (value instanceof Integer)
					{
						intValue = (Integer) value;
					}
					// i+1 skips the Secure Shell entry, which the first query already handled.
					m_panParent.m_panRemoteAccess.setActualServiceStateByName(serviceNames[i+1], intValue);
				}
			}
		}
		else
		{
			for (int i = 0; i < serviceNames.length; i++)
			{
				m_panParent.m_panRemoteAccess.setActualServiceStateByName(serviceNames[i], null);
			}
		}
    }
    
    /**
     * Sets the four secure actual labels to N/A. The TELNET and FTP actual labels are not touched.
     */
    public void setActualsToNA()
    {
    	m_labSshServActValue.setCurrentValue(N_A);
		m_labSecureFtpActValue.setCurrentValue(N_A);
		m_labSecureTermActValue.setCurrentValue(N_A);
		m_labSecureSwdlActValue.setCurrentValue(N_A);   	
    }
    
    /**
     * Loads a Properties set, as written by storeSecurityParams, into the saved values and then
     * restores them into the current ones. Parsing stops at the first missing or non-numeric
     * entry, because Integer.parseInt throws NumberFormatException for null too. Later fields keep
     * their previous saved values, but the restore still runs.
     */
    public void loadSecurityParams(Properties i_oSecurityParams) 
    {
    	setActualsToNA(); 
    	try
    	{
    		m_voRadiusType.setSavedValue(Integer.parseInt(i_oSecurityParams.getProperty("m_voRadiusType")));
    		m_voCacheSize.setSavedValue(Integer.parseInt(i_oSecurityParams.getProperty("m_voCacheSize")));
    		m_panTelnetAccess.setSavedValue(Integer.parseInt(i_oSecurityParams.getProperty("m_panTelnetAccess")));         		
        	// SSH, secure FTP and secure terminal are read from the properties only for device
        	// types accepted by Devices.isBrOrCmOrSc. For other devices they are saved as Disable
        	// (2).
        	if (Devices.isBrOrCmOrSc(ArchivingServices.getDeviceType())) 
        	{
        		m_panSshAccess.setSavedValue(Integer.parseInt(i_oSecurityParams.getProperty("m_panSshAccess")));
        		secureFtpAccess.setSavedValue(Integer.parseInt(i_oSecurityParams.getProperty("secureFtpAccess")));
        		m_panSecureTermAccess.setSavedValue(Integer.parseInt(i_oSecurityParams.getProperty("m_panSecureTermAccess")));
			}
        	else //ignore secureSSH/SFTP/Terminal and stay as Disabled
        	{		
        		m_panSshAccess.setSavedValue(NMA_DISABLED);
        		secureFtpAccess.setSavedValue(NMA_DISABLED);
        		m_panSecureTermAccess.setSavedValue(NMA_DISABLED);
			}
        	
        	m_voSshPort.setSavedValue(Integer.parseInt(i_oSecurityParams.getProperty("m_voSshPort")));
    		m_panClearFtpAccess.setSavedValue(Integer.parseInt(i_oSecurityParams.getProperty("m_panClearFtpAccess")));
    		m_voLoginTimeout.setSavedValue(Integer.parseInt(i_oSecurityParams.getProperty("m_voLoginTimeout")));
    		m_voLoginAttempts.setSavedValue(Integer.parseInt(i_oSecurityParams.getProperty("m_voLoginAttempts")));
    		m_voLoginLockout.setSavedValue(Integer.parseInt(i_oSecurityParams.getProperty("m_voLoginLockout")));
    		m_voLoginDelay.setSavedValue(Integer.parseInt(i_oSecurityParams.getProperty("m_voLoginDelay")));
    		m_panSecureSwdlAccess.setSavedValue(Integer.parseInt(i_oSecurityParams.getProperty("m_panSecureSwdlAccess")));
    	}
    	catch (NumberFormatException nfe)
    	{
    		LOG.error(nfe);
    	}
    	restoreSavedValues(); //previous saved AS Current
    }
    
    /**
     * Writes each current value under the field's own name; a null value becomes the text "null".
     * Unless i_oClearSavedFlag is true, current values are also copied into saved ones. For PDF
     * output, the request buttons are replaced with Enabled or Disabled, and the authentication
     * type and transfer mode with their labels; for example, 3 becomes Sftp.
     */
    public Properties storeSecurityParams(boolean i_oClearSavedFlag, boolean i_forPdf) 
    {  	   	
    	Properties oSecurityParams = new Properties();
        oSecurityParams.setProperty("m_voRadiusType", "" + m_voRadiusType.getCurrentValue());
        oSecurityParams.setProperty("m_voCacheSize", "" + m_voCacheSize.getCurrentValue());
        oSecurityParams.setProperty("m_panTelnetAccess", "" + m_panTelnetAccess.getCurrentValue());  
        oSecurityParams.setProperty("m_panSshAccess", "" + m_panSshAccess.getCurrentValue());
        oSecurityParams.setProperty("secureFtpAccess", "" + secureFtpAccess.getCurrentValue());
        oSecurityParams.setProperty("m_panSecureTermAccess", "" + m_panSecureTermAccess.getCurrentValue());
        oSecurityParams.setProperty("m_voSshPort", "" + m_voSshPort.getCurrentValue());
        oSecurityParams.setProperty("m_panClearFtpAccess", "" + m_panClearFtpAccess.getCurrentValue());
        oSecurityParams.setProperty("m_voLoginTimeout", "" + m_voLoginTimeout.getCurrentValue());
        oSecurityParams.setProperty("m_voLoginAttempts", "" + m_voLoginAttempts.getCurrentValue());
        oSecurityParams.setProperty("m_voLoginLockout", "" + m_voLoginLockout.getCurrentValue());
        oSecurityParams.setProperty("m_voLoginDelay", "" + m_voLoginDelay.getCurrentValue());  
        oSecurityParams.setProperty("m_panSecureSwdlAccess", "" + m_panSecureSwdlAccess.getCurrentValue());        
        
        // Runs after all properties are written, so the copy cannot change what was stored.
        if (!i_oClearSavedFlag)
        {
        	CSSExtendedUIFields.storeCurrentValuesAsSaved(allUIFieldsList);
        }
        
        if (i_forPdf) {
        	
        	// getValueForRequestedField calls equals on its argument, so these five fields must
        	// hold non-null values here.
        	oSecurityParams.setProperty("m_panClearFtpAccess", "" + getValueForRequestedField(m_panClearFtpAccess.getCurrentValue())); 
            oSecurityParams.setProperty("m_panTelnetAccess", "" + getValueForRequestedField(m_panTelnetAccess.getCurrentValue()));  
            oSecurityParams.setProperty("m_panSshAccess", "" + getValueForRequestedField(m_panSshAccess.getCurrentValue()));
            oSecurityParams.setProperty("secureFtpAccess", "" + getValueForRequestedField(secureFtpAccess.getCurrentValue()));
            oSecurityParams.setProperty("m_panSecureTermAccess", "" + getValueForRequestedField(m_panSecureTermAccess.getCurrentValue()));
			
        	// Uses the key-to-label lookup for both maps: authentication type 2 becomes
        	// "RADIUS-CHAP", and transfer mode 1 becomes "Ftp".
        	oSecurityParams.setProperty("m_voRadiusType", "" + translateRadiusType(m_voRadiusType.getCurrentValue(),c_mapRadiusTypes));
			oSecurityParams.setProperty("m_panSecureSwdlAccess", "" + translateRadiusType(m_panSecureSwdlAccess.getCurrentValue(),c_mapSwdlTransferModeButtons));

		}

        return oSecurityParams;
    }   
    /**
     * Joins the non-empty String elements with ", " and drops the trailing separator: ["a", "",
     * "b"] gives "a, b". With no such element, it logs a warning and returns an empty string. A
     * null list returns an empty string without a warning.
     */
    private String getDescOfSelParam (ArrayList<?> i_oCodes)
    {
        String result = "";
        if (null != i_oCodes)
        {        
        
            for (Object oCode : i_oCodes)
            {
                if (oCode instanceof String)
                {
                    if( 0 < String.valueOf(oCode).length()){
                        result = result + oCode + ", ";
                    }
                }
            }
            // Length above 2 means at least one element plus its separator was added, so cutting
            // two characters leaves only names.
            if (result.length() > 2)
            { 
                result = result.substring(0, result.length() - 2);
            }
            else
            {
                LOG.warn("Data at RemoteAccess Screen are incorrect");
            }
        }
        return result;
    }
    
    
    
    /**
     * 1 gives "Enabled", 2 gives "Disabled", and any other value gives an empty string.
     */
    private String getValueForRequestedField(final Integer requestedValue){
    	String res = "";
    	if(requestedValue.equals(NMA_ENABLED)){
    		res = "Enabled";
    	}
    	if(requestedValue.equals(NMA_DISABLED)){
    		res = "Disabled";
    	}
    	
    	return res;
    }
    
    /**
     * Looks up a label in any key-to-label map; it is used for both authentication types and
     * transfer modes. A key not in the map, including null, gives an empty string.
     */
    private  String translateRadiusType(Integer i_oValue, LinkedHashMap<Integer, String> SupportedValues)
    {
    	String value = "";
    	
    	try
    	{
    		if (SupportedValues.containsKey(i_oValue))
    		{
    			value = SupportedValues.get(i_oValue);
    		}
    	}
    	catch (Exception e)
    	{
    		LOG.error(e);
    	}
		return value;
	}
    /**
     * True when any collected field reports a change, as decided by
     * CSSExtendedUIFields.isAnyFieldChanged.
     */
    public boolean isRemoteAccessConfigurationChanged()
    {
		return CSSExtendedUIFields.isAnyFieldChanged(allUIFieldsList);
    }
 
    
    /**
     * Passes every collected field to CSSExtendedUIFields.storeCurrentValuesAsSaved.
     */
    public void StoreCurrentAsSave ()
    {
    	CSSExtendedUIFields.storeCurrentValuesAsSaved(allUIFieldsList);
    }
    
    /**
     * Write rule variant that also sends the requested transfer mode as nmaSwdlXferProtocolReq. It
     * inherits condition, so the same validation gates it.
     */
    public class SetRemoteAccessSecure extends SetRemoteAccess {
        public MessageIfc getMessage(SessionIfc session) {
        	String[] oRemoteAccess = getRemoteAccess();
        	
        	MessageIfc msg = new Message();

    		// Parameter indexes must match getRemoteAccess. Each value is a string typed as
    		// Integer, and an empty string stands for a null field.
    		msg.addParameter("nmaCentralAuthType", Integer.class, oRemoteAccess[0]);
    		msg.addParameter("nmaCentralAuthCacheSize", Integer.class, oRemoteAccess[1]);
    		msg.addParameter("nmaSecureShellServerPort", Integer.class, oRemoteAccess[2]);
    		msg.addParameter("nmaLoginSessionlIdleTimeout", Integer.class, oRemoteAccess[3]);
    		msg.addParameter("nmaLoginSessionAuthAttempts", Integer.class, oRemoteAccess[4]);
    		msg.addParameter("nmaLoginSessionLockoutTime", Integer.class, oRemoteAccess[5]);
    		msg.addParameter("nmaLoginSessionFailAuthAttemptsDelay", Integer.class, oRemoteAccess[6]);
    		msg.addParameter("nmaSwdlXferProtocolReq", Integer.class, oRemoteAccess[7]);
    		msg.setProtocolKey(1005);
        	return msg;
        }

        public boolean update(SessionIfc session, int errorCode, MessageIfc response) {
        	boolean updateDone = true;
        	
        	// A write error goes to the parent's handleWriteError, and false is returned without
        	// touching any field.
        	if (0 != errorCode) {
                m_panParent.handleWriteError();
                updateDone = false;
            } else {
                // handleWrite runs before updateRemoteAccess because its change checks on idle
                // timeout, attempts and transfer mode compare against saved values, which
                // updateRemoteAccess overwrites.
                handleWrite();
                updateRemoteAccess((Integer) response
                        .getParameterValue("nmaCentralAuthType"),
                        (Integer) response
                                .getParameterValue("nmaCentralAuthCacheSize"),
                        (Integer) response
                                .getParameterValue("nmaSecureShellServerPort"),
                        (Integer) response
                                .getParameterValue("nmaLoginSessionlIdleTimeout"),
                        (Integer) response
                                .getParameterValue("nmaLoginSessionAuthAttempts"),
                        (Integer) response
                                .getParameterValue("nmaLoginSessionLockoutTime"),
                        (Integer) response
                                .getParameterValue("nmaLoginSessionFailAuthAttemptsDelay"),
                         (Integer) response
                                .getParameterValue("nmaSwdlXferProtocolReq"));
            }
        	return updateDone;
        }  	
    }
    
    /**
     * Base write rule. condition validates the panel, getMessage sends the seven values without
     * the transfer mode, and update handles success or a write error in the same way as the secure
     * variant.
     */
    public class SetRemoteAccess extends Rule {

        public boolean condition(SessionIfc session) {
        	// A false result from initWrite means validation failed and the parent's controls were
        	// already re-enabled.
        	return initWrite();
        }

        public MessageIfc getMessage(SessionIfc session) {
        	String[] oRemoteAccess = getRemoteAccess();
        	
        	MessageIfc msg = new Message();

        	msg.addParameter("nmaCentralAuthType", Integer.class, oRemoteAccess[0]);
        	msg.addParameter("nmaCentralAuthCacheSize", Integer.class, oRemoteAccess[1]);
        	msg.addParameter("nmaSecureShellServerPort", Integer.class, oRemoteAccess[2]);
        	msg.addParameter("nmaLoginSessionlIdleTimeout", Integer.class, oRemoteAccess[3]);
        	msg.addParameter("nmaLoginSessionAuthAttempts", Integer.class, oRemoteAccess[4]);
        	msg.addParameter("nmaLoginSessionLockoutTime", Integer.class, oRemoteAccess[5]);
        	msg.addParameter("nmaLoginSessionFailAuthAttemptsDelay", Integer.class, oRemoteAccess[6]);

        	msg.setProtocolKey(1005);
        	
        	return msg;
        }

        public boolean update(SessionIfc session, int errorCode, MessageIfc response) {
        	boolean updateDone = true;
        	
        	if (0 != errorCode) {
                m_panParent.handleWriteError();
                updateDone = false;
            } else {
                handleWrite();
                // The transfer-mode argument is 0, which
                // setSwdlTransferModeRequestedServiceStateCurrentAndSaved does not accept. It
                // therefore audits the value and sets the transfer-mode buttons to their default.
                updateRemoteAccess((Integer) response
                        .getParameterValue("nmaCentralAuthType"),
                        (Integer) response
                                .getParameterValue("nmaCentralAuthCacheSize"),
                        (Integer) response
                                .getParameterValue("nmaSecureShellServerPort"),
                        (Integer) response
                                .getParameterValue("nmaLoginSessionlIdleTimeout"),
                        (Integer) response
                                .getParameterValue("nmaLoginSessionAuthAttempts"),
                        (Integer) response
                                .getParameterValue("nmaLoginSessionLockoutTime"),
                        (Integer) response
                                .getParameterValue("nmaLoginSessionFailAuthAttemptsDelay"),  
                        0);
            }
        	return updateDone;
        }
    }
    
  
    
    /**
     * Holds the error text shared by the pollers and the panel, and is the outer instance of both
     * poller classes. These are created with m_oTimeOperations.new, so they append to that same
     * text and call back through the same parent. All access to the text goes through synchronized
     * methods, because pollers write it from Alarm callbacks while panel code reads and clears it.
     */
    public static class TimeOperations
    {
    	private final static CssLogger LOG = CssLogger.getCssLogger(TimeOperations.class);
    	private String errorMessage = "";
    	private RemoteAccessLoginBannerScreenProxy loginBannerScreenProxy;
    	
    	
    	
    	/**
    	 * Converts an expected state to a number: Boolean true to 1, false to 2, an Integer
    	 * unchanged (for example, the transfer mode 3), and anything else to -1.
    	 */
    	private static int translateStateToNmaValue(final Object i_oActualState)
    	{
    		int nmaValue = -1;
    		if (i_oActualState instanceof Boolean)
    		{
    			nmaValue = ((Boolean)i_oActualState).booleanValue() ? NMA_ENABLED : NMA_DISABLED;
    		}
    		else if (i_oActualState instanceof Integer)
    		{
    			nmaValue = ((Integer) i_oActualState).intValue();
    		}
    		return nmaValue;
    	}
    	
    	public TimeOperations(RemoteAccessLoginBannerScreenProxy i_loginBannerScreen)
    	{
			loginBannerScreenProxy = i_loginBannerScreen;
		}
    	
    	/**
    	 * Appends instead of replacing, so failures from the enable/disable poll and the restart
    	 * poll in one write end up in one message.
    	 */
    	private synchronized void composeErrorMessage(final String i_sPartialMessage)
    	{
    		if (null != i_sPartialMessage)
    		{
    			errorMessage += i_sPartialMessage;
    		}
    	}
    	
    	public synchronized void clearErrorMessage()
    	{
    		errorMessage = "";
    	}
    	
    	/**
    	 * Returns null instead of an empty string, so callers can test for no error with a null
    	 * check.
    	 */
    	public synchronized String getErrorMessage()
    	{
    		String errMsg = null;
    		// An empty text counts as no error, which is what clearErrorMessage leaves behind.
    		if (null != errorMessage && errorMessage.length() > 0)
    		{
    			errMsg = errorMessage;
    		}
    		
			return errMsg;
    	}
    	
    	
    	
		/**
		 * Polls actual states until each watched service reaches its expected value or the timeout
		 * passes, then notifies the parent's m_oLocker. A null flag means that service is not
		 * watched. The constructor turns the non-null flags into parallel arrays of command names,
		 * service names, expected values and success flags.
		 */
		public class ServicesEnableDisableOperations implements Alarmable
    	{
			private final CssLogger LOG = CssLogger.getCssLogger(ServicesEnableDisableOperations.class);
    		/**
    		 * Rule key used both in the row built by the constructor and in the processSyncRequest
    		 * call.
    		 */
    		private final static int GET_ACT_SERVICES_STATE_KEY = 1;
    		
    		private final Boolean isSshEnableOrDisableRequired;
    		private final Boolean isSecureTermEnableOrDisableRequired;
    		private final Boolean isSecureFtpEnableOrDisableRequired;
    		private final Boolean isSecureSwdlEnableOrDisableRequired;
    		    		
    		private Object[][] cmdHandlerRulesTab;
    		private String[] serviceNamesTab;
    		private int[] serviceExpectedStateTab;
    		private boolean[] stateChangedSuccessfullyTab;
    		
    		private long startAlarmTime;
    		private final int  timeout;
    		private final int interval;
			
    		ServicesEnableDisableOperations(int i_interval, int i_timeout, final Boolean i_fSshEnableOrDisableRequired, final Boolean i_fSecureTermEnableOrDisableRequired, final Boolean i_fSecureFtpEnableOrDisableRequired, final Boolean i_fSecureSwdlEnableOrDisableRequired)
    		{
    			isSshEnableOrDisableRequired = i_fSshEnableOrDisableRequired;
    			isSecureTermEnableOrDisableRequired = i_fSecureTermEnableOrDisableRequired;
    			isSecureFtpEnableOrDisableRequired = i_fSecureFtpEnableOrDisableRequired;
    			isSecureSwdlEnableOrDisableRequired = i_fSecureSwdlEnableOrDisableRequired;
    			timeout = i_timeout;
    			interval = i_interval;
    			// The timeout is measured from construction, not from the first poll.
    			startAlarmTime = System.currentTimeMillis();
    			    			
    			// With every flag null, no arrays or rule row are built, and alarmCall notifies at
    			// once.
    			if (null != isSshEnableOrDisableRequired || null != isSecureTermEnableOrDisableRequired || null != isSecureFtpEnableOrDisableRequired || null != isSecureSwdlEnableOrDisableRequired)
    			{
    				ArrayList<String> listOfOidNames = new ArrayList<String>();
    	    		ArrayList<String> serviceNames = new ArrayList<String>();
    	    		ArrayList<Object> expectedServiceStateList = new ArrayList<Object>();
    	    		if (null != isSshEnableOrDisableRequired)
    	    		{
    	    			listOfOidNames.add("nmaSecureShellServiceActualState");
    	    			serviceNames.add(SECURE_SHELL);
    	    			expectedServiceStateList.add(isSshEnableOrDisableRequired);
    	    		}
    	    		if (null != isSecureTermEnableOrDisableRequired)
    	    		{
    	    			listOfOidNames.add("nmaSecureShellTerminalServiceActualState");
    	    			serviceNames.add(SECURE_TERMINAL);
    	    			expectedServiceStateList.add(isSecureTermEnableOrDisableRequired);
    	    		}
    	    		if (null != isSecureFtpEnableOrDisableRequired)
    	    		{
    	    			listOfOidNames.add("nmaSecureShellSFTPServiceActualState");
    	    			serviceNames.add(SECURE_FTP);
    	    			expectedServiceStateList.add(isSecureFtpEnableOrDisableRequired);
    	    		}
    	    		if (null != isSecureSwdlEnableOrDisableRequired)
    	    		{
    	    			listOfOidNames.add("nmaSwdlXferProtocol");
    	    			serviceNames.add(SECURE_SOFTWARE_DOWNLOAD);
    	    			// The transfer mode is watched as a number: TRUE expects 3 (Sftp) and
    	    			// FALSE expects 1 (Ftp).
    	    			expectedServiceStateList.add(isSecureSwdlEnableOrDisableRequired?Integer.valueOf(SWDL_MODE_SFTP):Integer.valueOf(SWDL_MODE_FTP));
    	    		}
    	    		
    	    		int listSize = listOfOidNames.size();
    	    		
    	    		if (listSize > 0)
    	    		{
    	    			String[] nmaCommandsTypesTab = new String[listSize];
        	    		String[] nmaCommandsTab = new String[listSize];
        	    		// All flags start false, so a service counts as done only after a poll has
        	    		// seen its expected value.
        	    		stateChangedSuccessfullyTab  = new boolean[listSize];
        	    		serviceExpectedStateTab = new int [listSize];
        	    		serviceNamesTab = new String[listSize];
        	    		for (int i = 0; i < listSize; i++)
        	    		{
        	    			nmaCommandsTypesTab[i] = "Integer";
        	    			nmaCommandsTab[i] = listOfOidNames.get(i);
        	    			serviceNamesTab[i] = serviceNames.get(i);
        	    			stateChangedSuccessfullyTab[i] = false;
        	    			serviceExpectedStateTab[i] = TimeOperations.translateStateToNmaValue(expectedServiceStateList.get(i));
        	    		}

        	    		cmdHandlerRulesTab = new Object[][]{{GET_ACT_SERVICES_STATE_KEY, nmaCommandsTab, nmaCommandsTypesTab, 1004}};
    	    		}
    			}
			}
    		
    		/**
    		 * One poll: query all watched values, show each on its label, and mark it done when it
    		 * equals the expected value. If some are not done, it either records a failure message
    		 * and notifies once the timeout has passed, or schedules itself again after interval
    		 * milliseconds. A failed query shows N/A for every watched service.
    		 */
    		public void alarmCall(Object o)
    		{
    			// Nothing to watch, so the waiting thread is released immediately.
    			if (null == cmdHandlerRulesTab)
    			{
    				endOfAlarm();
    				return;
    			}
    			
    			ProtocolMultiplexer oProtocolMultiplexer = ProtocolMultiplexer.getCoreProtocolMultiplexer();	
    			CmdHandlerRules rules = new CmdHandlerRules(cmdHandlerRulesTab);
    			CmdHandler oServicesState = new CmdHandler(rules, "ActualServicesStates", oProtocolMultiplexer);
    			DataObject response = oServicesState.processSyncRequest(GET_ACT_SERVICES_STATE_KEY);
    			
    			if (null != response && response.getError() == 0)
    			{
    				
    				int totalParams = response.getTotalNumOfParameters();
    				// Flags are updated only when the response has exactly one value per watched
    				// service. A non-Integer value leaves its flag as it was.
    				if (totalParams > 0 && totalParams == serviceNamesTab.length && totalParams == stateChangedSuccessfullyTab.length && totalParams == serviceExpectedStateTab.length)
    				{
    					for (int i = 0; i < totalParams; i++)
    					{
    						Object value = response.getParameterValue(i);
    						if (value instanceof Integer)
    						{
    							loginBannerScreenProxy.m_panRemoteAccess.setActualServiceStateByName(serviceNamesTab[i], (Integer) value);
    							// A flag can go back to false if a later poll sees the value
    							// change again.
    							if (serviceExpectedStateTab[i] == ((Integer) value).intValue())
    							{
    								stateChangedSuccessfullyTab[i] = true;
    							}
    							else
    							{
    								stateChangedSuccessfullyTab[i] = false;
    							}
    						}
    					} 
    				}
    			}
    			else
    			{
    				// A failed query leaves all flags as they were, so a service already seen in
    				// its expected state still counts as done.
    				for (int i = 0; i < serviceNamesTab.length; i++)
        			{
    					loginBannerScreenProxy.m_panRemoteAccess.setActualServiceStateByName(serviceNamesTab[i], null);	
    				}
    			}

    			if (!isAllServicesStatesChangedSuccessfully())
    			{
    				// Elapsed time includes the request time of every poll, so the last poll may
    				// fall slightly after the nominal timeout.
    				if (System.currentTimeMillis() - startAlarmTime >= timeout)
    				{
    					composeErrorMessage(getServicesStatesChangesFailureMessage());
    					endOfAlarm();
    				}
    				else
        			{
    					// A fresh Alarm with this same object keeps the arrays, flags and start
    					// time across polls.
    					Alarm oNewServicesStateAlarm = new Alarm(interval, this);
        				oNewServicesStateAlarm.start();
        			}
    			}
    			else {
					endOfAlarm();
				}
    		}
    		
    		
    		
    		
    		/**
    		 * Wakes the thread waiting in handleWrite or handleRegenerateKeys. Every path out of
    		 * alarmCall that does not reschedule ends here, so that thread is released exactly
    		 * once per poller.
    		 */
    		private void endOfAlarm()
    		{
    			synchronized (loginBannerScreenProxy.m_oLocker)
    			{
    				loginBannerScreenProxy.m_oLocker.notify();	
    			}	
    		}
    		
    		/**
    		 * Lists services whose flag is false, split by expected value: 1 goes to the enable
    		 * list, 2 to the disable list, and any other value (such as transfer mode 3) to
    		 * neither. Example: SSH expected 1 and SFTP expected 2, both failing, give "Enable
    		 * operation failed for the following services:  Secure Shell\nDisable operation failed
    		 * for the following services:  Secure FTP\n". Returns null when no service is listed.
    		 */
    		private String getServicesStatesChangesFailureMessage()
    		{
    			String errorMessage = "";
    			String serviceNamesWithErrorsEnable = "";
    			String serviceNamesWithErrorsDisable = "";

    			String serviceNames;

    			int length = serviceNamesTab.length;
    			
    			// The arrays are checked for equal length before they are walked together by
    			// index.
    			if ( length > 0 && stateChangedSuccessfullyTab.length == length)
    			{
    				for (int i = 0; i < length; i++)
        			{
    					if (stateChangedSuccessfullyTab[i] == false)
        				{
    						if (NMA_ENABLED == serviceExpectedStateTab[i]) // enable failed
    						{
    							serviceNamesWithErrorsEnable += ", " + serviceNamesTab[i];	
    						}
    						else if (NMA_DISABLED == serviceExpectedStateTab[i]) // disable failed
    						{
    							serviceNamesWithErrorsDisable += ", " + serviceNamesTab[i];	
    						}
        				}
        			}
    			}
    			
				if (serviceNamesWithErrorsEnable.length() == 0 && serviceNamesWithErrorsDisable.length() == 0) // determine if there is error with services
				{
					errorMessage = null;
				}
				else
				{
					if (serviceNamesWithErrorsEnable.length() > 0)
					{
						// substring(1) drops only the comma, so a space remains after the colon: "
						// Secure Shell".
						serviceNames = serviceNamesWithErrorsEnable.substring(1); // remove first ","
	        			errorMessage += ENABLE_OPERATION_FAIL + serviceNames + "\n";
					}
					if (serviceNamesWithErrorsDisable.length() > 0)
					{
						serviceNames = serviceNamesWithErrorsDisable.substring(1); // remove first ","
	        			errorMessage += DISABLE_OPERATION_FAIL + serviceNames + "\n";
					}
				}
    			
    			return errorMessage;
    		}

    		
    		/**
    		 * False for an empty array; otherwise true only when every flag is set.
    		 */
    		private boolean isAllServicesStatesChangedSuccessfully()
    		{
    			boolean isAllServicesChangedSuccessfully = false;
    			final boolean FALSE = false;

    			int length = stateChangedSuccessfullyTab.length;

    			if ( length > 0)
    			{
    				isAllServicesChangedSuccessfully = true;
    				for (int i = 0; i < length; i++)
        			{
    					if (stateChangedSuccessfullyTab[i] == FALSE)
        				{
    						return FALSE;
        				}
        			}
    			}
    			
    			return isAllServicesChangedSuccessfully;
    		}

    	}
    	
    	/**
    	 * After a restart command, polls until the SSH actual state equals the requested state
    	 * currently shown on the panel (1 with On, 2 with Off). It follows the same timeout,
    	 * rescheduling and notify rules as the enable/disable poller. Only SSH is ever watched,
    	 * and only when the constructor flag is true.
    	 */
    	public class ServicesRestartOperations implements Alarmable
    	{
			private final CssLogger LOG = CssLogger.getCssLogger(ServicesRestartOperations.class);
    		private final static int GET_ACT_SERVICES_STATE_KEY = 1;
    		
    		private final boolean isSecureShellRestartRequired;
    		    		
    		private Object[][] cmdHandlerRulesTab;
    		private String[] serviceNamesTab;
    		private boolean[] serviceRestartedSuccessfullyTab;
    		
    		private long startAlarmTime;
    		private final int  timeout;
    		private final int interval;
			
    		ServicesRestartOperations(int i_interval, int i_timeout, final boolean i_fSshRestartRequired)
    		{
    			isSecureShellRestartRequired = i_fSshRestartRequired;
    			timeout = i_timeout;
    			interval = i_interval;
    			startAlarmTime = System.currentTimeMillis();
    			    			
    			// With the flag false, the arrays and rule row stay unset.
    			if (isSecureShellRestartRequired)
    			{
    				ArrayList<String> listOfOidNames = new ArrayList<String>();
    	    		ArrayList<String> serviceNames = new ArrayList<String>();
    	    		if (isSecureShellRestartRequired)
    	    		{
    	    			listOfOidNames.add("nmaSecureShellServiceActualState");
    	    			serviceNames.add(SECURE_SHELL);
    	    		}


    	    		int listSize = listOfOidNames.size();
    	    		
    	    		if (listSize > 0)
    	    		{
    	    			String[] nmaCommandsTypesTab = new String[listSize];
        	    		String[] nmaCommandsTab = new String[listSize];
        	    		serviceRestartedSuccessfullyTab  = new boolean[listSize];

        	    		serviceNamesTab = new String[listSize];
        	    		for (int i = 0; i < listSize; i++)
        	    		{
        	    			nmaCommandsTypesTab[i] = "Integer";
        	    			nmaCommandsTab[i] = listOfOidNames.get(i);
        	    			serviceNamesTab[i] = serviceNames.get(i);
        	    			serviceRestartedSuccessfullyTab[i] = false;

        	    		}

        	    		cmdHandlerRulesTab = new Object[][]{{GET_ACT_SERVICES_STATE_KEY, nmaCommandsTab, nmaCommandsTypesTab, 1004}};
    	    		}
    			}
			}
    		
    		public void alarmCall(Object o)
    		{
    			
    			ProtocolMultiplexer oProtocolMultiplexer = ProtocolMultiplexer.getCoreProtocolMultiplexer();	
    			CmdHandlerRules rules = new CmdHandlerRules(cmdHandlerRulesTab);
    			CmdHandler oServicesState = new CmdHandler(rules, "ActualServicesStates", oProtocolMultiplexer);
    			DataObject response = oServicesState.processSyncRequest(GET_ACT_SERVICES_STATE_KEY);
    			
    			// A failed query shows N/A for SSH and leaves the flag unchanged, so polling
    			// continues until the timeout.
    			if (null != response && response.getError() == 0)
    			{
    				
    				int totalParams = response.getTotalNumOfParameters();
    				if (totalParams > 0 && totalParams == serviceNamesTab.length && totalParams == serviceRestartedSuccessfullyTab.length)
    				{
    					for (int i = 0; i < totalParams; i++)
    					{
    						Object value = response.getParameterValue(i);
    						if (value instanceof Integer)
    						{
    							// The requested value is read from the panel at each poll, so it
    							// reflects the buttons as they are now, not as they were at
    							// construction.
    							Integer requestedValue = loginBannerScreenProxy.m_panRemoteAccess.getRequestedServiceStateByName(serviceNamesTab[i]);
    							
    							if (requestedValue.intValue() == ((Integer) value).intValue())
    							{
    								// The label is updated only on a match; a mismatched value is
    								// not displayed.
    								loginBannerScreenProxy.m_panRemoteAccess.setActualServiceStateByName(serviceNamesTab[i], (Integer) value);
    								serviceRestartedSuccessfullyTab[i] = true;
    							}
    							else
    							{
    								serviceRestartedSuccessfullyTab[i] = false;
    							}
    						}
    					} 
    				}
    			}
    			else
    			{
    				for (int i = 0; i < serviceNamesTab.length; i++)
        			{
    					loginBannerScreenProxy.m_panRemoteAccess.setActualServiceStateByName(serviceNamesTab[i], null);	
    				}
    			}

    			// Same ending as the enable/disable poller: retry after interval, or record the
    			// failure and notify once the timeout has passed.
    			if (!isAllServicesRestartedSuccessfully())
    			{
    				if (System.currentTimeMillis() - startAlarmTime >= timeout)
    				{
    					composeErrorMessage(getServicesRestartFailureMessage());
    					endOfAlarm();
    				}
    				else
        			{
    					Alarm oNewServicesStateAlarm = new Alarm(interval, this);
        				oNewServicesStateAlarm.start();
        			}
    			}
    			else {
					endOfAlarm();
				}
    		}
    		
    		
    		
    		
    		private void endOfAlarm()
    		{
    			synchronized (loginBannerScreenProxy.m_oLocker)
    			{
    				loginBannerScreenProxy.m_oLocker.notify();	
    			}	
    		}
    		
    		/**
    		 * Returns null when every service restarted. Otherwise, with SSH the only watched
    		 * service, it returns "Restart operation failed for the following services:  Secure
    		 * Shell".
    		 */
    		private String getServicesRestartFailureMessage()
    		{
    			String errorMessage = null;
    			String serviceNamesWithErrorsRestart = "";
    			String serviceNames = null;
    			

    			int length = serviceNamesTab.length;
    			
    			// Only services whose flag is still false are named, each prefixed with ", ".
    			if ( length > 0 && serviceRestartedSuccessfullyTab.length == length)
    			{
    				for (int i = 0; i < length; i++)
        			{
    					if (serviceRestartedSuccessfullyTab[i] == false)
        				{
    						serviceNamesWithErrorsRestart += ", " + serviceNamesTab[i];	
        				}
        			}
    			}
    			
				if (serviceNamesWithErrorsRestart.length() > 0)
				{
					serviceNames = serviceNamesWithErrorsRestart.substring(1); // remove first ","
        			errorMessage = RESTART_OPERATION_FAIL + serviceNames;
				}
    			
    			return errorMessage;
    		}

    		
    		/**
    		 * Same rule as the enable/disable check: false when the array is empty, otherwise true
    		 * only if every flag is set.
    		 */
    		private boolean isAllServicesRestartedSuccessfully()
    		{
    			boolean isAllServicesRestartedlSuccessfully = false;
    			final boolean FALSE = false;

    			int length = serviceRestartedSuccessfullyTab.length;

    			if ( length > 0)
    			{
    				isAllServicesRestartedlSuccessfully = true;
    				for (int i = 0; i < length; i++)
        			{
    					if (serviceRestartedSuccessfullyTab[i] == FALSE)
        				{
    						return FALSE;
        				}
        			}
    			}
    			
    			return isAllServicesRestartedlSuccessfully;
    		}

    	}
    	
    	
    	
    }
    
    
    /**
     * Reacts to clicks on the SSH request buttons by recomputing the SSH dependencies. Its private
     * radio button is never shown and only serves as the event source when
     * fireSshRequestedStateDependencies calls actionPerformed directly.
     */
    class SshReqStateRadioButtonListener implements ActionListener
    {
		private final CssLogger LOG = CssLogger.getCssLogger(SshReqStateRadioButtonListener.class);
		private JRadioButton radioButton = new JRadioButton();
    	
    	SshReqStateRadioButtonListener()
    	{
    		radioButton.addActionListener(this);
    	}
    	
    	/**
    	 * Calls actionPerformed directly on the current thread with event id 0, so the
    	 * dependencies are applied before this method returns.
    	 */
    	public void fireSshRequestedStateDependencies()
    	{
    		actionPerformed(new ActionEvent(radioButton, 0, "Fired manually"));
    	}
    	
    	public void actionPerformed(ActionEvent e) 
    	{
    		handleSecureShellStateDependencies();
    	} 
    }
    
    /**
     * Same pattern for the secure FTP buttons, running handleSftpStateDependencies.
     */
    class SftpReqStateRadioButtonListener implements ActionListener
    {
		private final CssLogger LOG = CssLogger.getCssLogger(SftpReqStateRadioButtonListener.class);
		private JRadioButton radioButton = new JRadioButton();
    	
    	SftpReqStateRadioButtonListener()
    	{
    		radioButton.addActionListener(this);
    	}
    	
    	public void fireSftpRequestedStateDependencies()
    	{
    		actionPerformed(new ActionEvent(radioButton, 0, "Fired manually"));
    	}
    	
    	public void actionPerformed(ActionEvent e) 
    	{
    		handleSftpStateDependencies();
    	} 
    }
    /**
     * Same pattern for the transfer-mode buttons, running handleSwdlTransferModeReqDependencies.
     */
    class SwdlTransferModeReqStateRadioButtonListener implements ActionListener
    {
		private final CssLogger LOG = CssLogger.getCssLogger(SwdlTransferModeReqStateRadioButtonListener.class);
		private JRadioButton radioButton = new JRadioButton();
    	
    	SwdlTransferModeReqStateRadioButtonListener()
    	{
    		radioButton.addActionListener(this);
    	}
    	
    	public void fireSwdlTransferModeRequestedStateDependencies()
    	{
    		actionPerformed(new ActionEvent(radioButton, 0, "Fired manually"));
    	}
    	
    	public void actionPerformed(ActionEvent e) 
    	{
    		handleSwdlTransferModeReqDependencies();
    	} 
    }
    
    /**
     * Starts key regeneration only when the event comes from the panel's Regenerate Keys button.
     * handleRegenerateKeys does the slow work on its own thread, so the event thread only disables
     * the controls.
     */
    class RegenerateKeysButtonListener implements ActionListener
    {
    	private final CssLogger LOG = CssLogger.getCssLogger(RegenerateKeysButtonListener.class);
    	
    	public void actionPerformed(ActionEvent i_event)
    	{	
    		// The source check keeps events from any other component from starting a regeneration.
    		Object source = i_event.getSource();
    		
    		if (source == m_butRegenerateKeys)
    		{
    			handleRegenerateKeys();	
    		}

    	}
    }
    
    
}
