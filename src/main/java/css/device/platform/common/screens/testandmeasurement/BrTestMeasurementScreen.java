package css.device.platform.common.screens.testandmeasurement;

import css.core.protocol.fsp.FspRealTimeDataObject;
import css.core.screens.tools.StatusBarListener;
import css.core.service.Convert;
import css.core.service.DataObject;
import css.core.service.Message;
import css.core.service.MessageIfc;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.service.Rule;
import css.core.service.RuleIfc;
import css.device.common.service.ScreenManager;
import css.device.common.service.ServiceProtocolMultiplexer;
import css.core.service.SessionIfc;
import css.core.util.CSSUtilities;
import css.core.util.CssLogger;
import css.core.util.Devices;
import css.core.util.GridBagAdder;
import css.core.util.component.CssJTabbedPane;
import css.core.util.popup.ConfirmationPopup;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.InfoPopup;
import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.util.DeviceErrorCodes;
import css.device.common.util.TestClosable;
import css.device.common.util.TestClosingHandler;
import css.device.platform.common.tables.BrCommonTranslationInfoRules;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pnm.ui.UIInternalFrame;

/**
 * This screen is used to handle Br Test And Measurement tests. 
 * This class controls the tabs that appear on the screen.
 * 1) Astro Test Panel
 * 2) Astro BER Rssi Report Panel (Receiver Test Panel)
 * 3) Fan Holdover Panel
 */
public class BrTestMeasurementScreen extends GenericScreen implements TestClosable  {
	
	private static final CssLogger LOG = CssLogger.getCssLogger(BrTestMeasurementScreen.class);
	private static final long serialVersionUID = 1L;
    
    /** The tab number in the Tab Index where patterns tests are found */
    private final int ZERO_INDEX = 0;
    /** The tab number in the Tab Index where the BER & RSSI report is found */
    private final int ONE_INDEX = 1;
    
    /** The Op Code of real time BER RSSI reports */ 
    private static final int RSSI_OP_CODE = 6;
    
    /** The Op Code of real time BER reports */ 
    public static final int BER_OP_CODE = 8;
    
    /** The Op Code used for the Fan Holdover tab rules */
    public static final int GET_FAN_HOLDOVER_OP_CODE = 19;
    /** Test pattern code of the 1031 Hz test tone */
    private final int P2_TEST_TONE_1031_HZ = 12;
    
    // values for tdma/fdma mode selection
    /** Receiver operation mode */
    private int c_ReceiveOperations = 1;
    /** Transmit TDMA mode */
    private int c_TdmaMode = 1;
    
    /** Message to be dislayed at the bottom of the screen if the application is in Service Mode */
    private final String m_serviceModeMessage = "Note: When service and measurements are completed, return the station to Normal Mode.";
    /** Message to be dislayed at the bottom of the screen if the application is in Normal Mode */    
    private final String m_normalModeMessage = "Note: The station must be set to Service Mode to transmit Tx BER test patterns or perform Rx BER tests.";
    
    /** Warning message shown when a receiver fault occurs during a BER test */
    private final String m_warningMessage = "WARNING! Receiver fault occured on the device. It may impact the running BER test results.";
    
    /* Strings for the tab names */
    private final String m_astroTestTabName = "ASTRO Test Patterns";        // name for any other application
    private final String m_astroAnalogTestTabName = "ASTRO/Analog Test Patterns";   // name for conventional BR and 3600 applications
    private final String m_astroBerRssiTabName = "ASTRO BER & RSSI Report";
    private final String m_fanHoldoverTabName = "Fan Holdover";
    
    // button label strings
    private final String m_serviceModeBtnLblStr = "Change to Service Mode";
    private final String m_normalModeBtnLblStr = "Change to Normal Mode";
    
    private final String m_modeBtnNameStr = "Change Mode Button";
    
    public BrAstroTestPanel m_astroTestPanel;
    public BrAstroBerAndRssiReportPanel m_astroBerAndRssiReportPanel;
    public BrFanHoldoverPanel m_fanHoldoverPanel;
    
    /** Tabbed panel that holds the three tabs for BR Test and Measurements */
    public CssJTabbedPane m_testMeasurementTab;
    
    /** Button that tells the proxy to change the mode to either Service Mode or Normal Mode */
    public JButton m_modeBtn;
    
    /** Label which tells the user the mode message */
    private JLabel m_modeMessageLbl;
    
    /** Label which tells the user the warning message */
    private JLabel m_labWarningMessage;
    
    // Alerts
    private static final InfoPopup infoPopup = new InfoPopup();
    private static final ErrorPopup errorPopup = new ErrorPopup();

    /** Displays a warning message to the user asking them if they really want to change the screen mode */
    private static final ConfirmationPopup cPop = new ConfirmationPopup();
    
    /** Used to determine if the application is in Nomal Mode or Service Mode */
    boolean m_normalMode = true; // boolean true if in normal mode
    
    /** Used to determine if you have changed the mode in the last test and checks to see if the button text is in Service mode */
    boolean m_modeChange = false;
    /** Used to determine if you have started MCC tests that effect which tests you can run */
    private boolean m_bIsPatternAllowed = false;
    
    /** Allows ber warning message popup to be displayed */
    private static boolean m_bIsBerWarningPopupAllowed = false;
    
    /** The application is a simulcast application. */
    boolean m_isSimulcastApp = true;
    /** Is Receive only application  */
    boolean m_isRxOnly = true;
    
    private TestClosingHandler m_oTestClosingHandler = new TestClosingHandler("Test Pattern is Running. Do You wish To Continue?"); 
    
    // Messages shown when the requested pattern type does not match the transmitted one
    private static final String FDMA_CANNOT_START_MSG = "Cannot start FDMA type pattern measurement while TDMA type pattern is transmitted.";
    private static final String TDMA_CANNOT_START_MSG = "Cannot start TDMA type pattern measurement while FDMA type pattern is transmitted.";
     
    /**
     * Read once per instance. The init-rule methods read the same property again on every call.
     */
    String appHWCombination = System.getProperty("css.core.deviceandhwtype","UNKNOWN");
    
    public BrTestMeasurementScreen(){
    	LOG.enter("BrTestMeasurementScreen");
    	
        // Only MS BR applications keep m_isSimulcastApp true. The property is read again here with
        // the same "UNKNOWN" default when it is unset.
        if( false == Devices.isMsBrApplication(System.getProperty("css.core.deviceandhwtype","UNKNOWN")) ) {
            m_isSimulcastApp = false;
        }

        if( !isApplicationRxOnly() ){
            m_isRxOnly = false;
        }
        LOG.exit("BrTestMeasurementScreen");
    }
    /**
     * @return true if the application is RX only (MS BR3600 and IR3600 applications never are)
     */
    public boolean isApplicationRxOnly(){
    	boolean result = false;
    	String property = System.getProperty("css.core.deviceandhwtype","UNKNOWN");
    	// The MS BR3600 and IR3600 checks come first, so these applications report false even when
    	// CSSUtilities.isApplicationRxOnly() returns true.
    	if( Devices.isMsBR3600Application(property) || Devices.isIR3600Application(property) ){
    		result = false;
    	} else if( CSSUtilities.isApplicationRxOnly() ) {
    		result = true;
    	}
    	return result;
    }

    /**
     * This method builds the graphic layout for the screen.
     * 
     * @param window contains the parent of this screen ( the UIInternalFrame )
     * @param statusBarListener generic status bar listener interface definition
     * @param screenMaker This is the object from which the screen has been called
     * @see css.device.common.screens.GenericScreen
     * @see css.core.screens.tools.StatusBarListener#StatusBarListener
     * 
     * Warning: this layout will not produce a scrollbar when the screen is too small
     * 
     */
    public void buildScreen(final Object window, final StatusBarListener statusBarListener, GenericScreenMaker screenMaker) {
    	
    	LOG.enter("buildScreen", new Object[]{window,statusBarListener,screenMaker});
    	
        this.MENU_ITEM_NAME = "Test And Measurement Screen" ;
        this.setLayout(new GridBagLayout());
        
        // window must be a UIInternalFrame; any other type throws ClassCastException here.
        m_window = (UIInternalFrame) window ;
        m_screenMaker = screenMaker;
        
        m_testMeasurementTab = new CssJTabbedPane();
        m_astroTestPanel = new BrAstroTestPanel(this);
        m_astroBerAndRssiReportPanel = new BrAstroBerAndRssiReportPanel(this);
        m_fanHoldoverPanel = new BrFanHoldoverPanel(this);
        
        // The listener is attached before addSelectiveTabs. Adding the first tab makes JTabbedPane
        // select it, so that tab's init rules already run during buildScreen. Later selections run
        // them again, including the programmatic ones in initialize, tabChangeUpdates and the stop
        // prompts.
        m_testMeasurementTab.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
            	LOG.enter("stateChanged");
            	
                if (m_testMeasurementTab.getSelectedComponent() instanceof BrAstroTestPanel) {
                	startBrAstroTestInitRules();
                } else if (m_testMeasurementTab.getSelectedComponent() instanceof BrAstroBerAndRssiReportPanel) {
                	startBrAstroBerAndRssiReportInitRules();
                } else if (m_testMeasurementTab.getSelectedComponent() instanceof BrFanHoldoverPanel ) {
                	startFanHoldoverInitRules();
                }
                LOG.exit("stateChanged");
            }
        });
        
        // Each panel lays itself out here, before it is added as a tab, so the first change event
        // finds a built panel.
        m_astroTestPanel.buildScreen(m_window, statusBarListener );
        m_astroBerAndRssiReportPanel.buildScreen(m_window, statusBarListener);
        m_fanHoldoverPanel.buildScreen(m_window, statusBarListener);
        
        addSelectiveTabs();
        
        GridBagAdder.add(this,m_testMeasurementTab,ZERO_INDEX,ZERO_INDEX,1.0d,1.0d,1,1,GridBagConstraints.EAST,GridBagConstraints.HORIZONTAL,0,0,0,0,0);
        
        // add the message panel to the bottom of the screen
        JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());
        
        m_labWarningMessage = new JLabel("");
        GridBagAdder.add(panel,m_labWarningMessage, ZERO_INDEX,ZERO_INDEX, 0.0d, 0.0d, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, 3,0,0,0,0);

        m_modeMessageLbl = new JLabel(m_normalModeMessage);// default normal screen message is displayed // TODO make it so that this always displays the proper message
        GridBagAdder.add(panel,m_modeMessageLbl, ZERO_INDEX,ONE_INDEX, 0.0d, 0.0d, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, 3,0,0,0,0);  // add the mode message change label

        m_modeBtn = new JButton(m_normalModeBtnLblStr);
        m_modeBtn.setName(m_modeBtnNameStr);
        GridBagAdder.add(panel, m_modeBtn, 0, 2, 0.0d, 0.0d, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 3, 150, 0, 150, 0);
        
        GridBagAdder.add(this, panel, 0, 1, 0.0d, 0.0d, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 3, 5, 3, 0, 0);
        
        statusBarListener.registerComponent(m_modeBtn,"Click this button to change the station's mode.");
        
        m_modeBtn.setToolTipText("Switches the Station between Normal and Service Modes.");
        
        ScreenManager.registerPrecloseOperation(m_oTestClosingHandler);
        
        LOG.exit("buildScreen");
    }
    
    /**
     * Start of Fan Holdover tab Rules
     * 
     * This method starts the prep progression for the Fan Holdover Tab
     * 
     * @return always true
     * 
     * @see #GET_FAN_HOLDOVER_OP_CODE This is the Op Code for receiving Fan Holdover Tab Responses
     */ 
    public boolean startFanHoldoverInitRules(){
        LOG.enter("startFanHoldoverInitRules");
        boolean result = true;
    	// Notifies the listener for every device type, unlike the other two init methods, which
    	// act only for conventional BR, MS BR3600 and IR3600.
    	m_fanHoldoverPanel.m_oGenericListener.notifyGuiListener();
    	LOG.exit("startFanHoldoverInitRules",Boolean.valueOf(result));
    	return result;
    }
    
    /**
     * Initializes the screen. Needed specifically when switching between different sessions if a test is running.
     * The BER warning popup is always disallowed, the tabs are initialized, the first tab is selected
     * and the test closing handler is reset and registered again.
     */
    public void initialize() {
    	LOG.enter("initialize");
    	// Stays disallowed until the next BER start, so a fault reported after switching sessions
    	// shows no popup.
    	m_bIsBerWarningPopupAllowed = false;
		initializeSelectiveTabs();
		// setSelectedIndex fires the change listener only when the index actually changes.
		m_testMeasurementTab.setSelectedIndex(ZERO_INDEX);
		// buildScreen registers the handler the first time; each initialize resets it and
		// registers it again.
		m_oTestClosingHandler.reset();
	    ScreenManager.registerPrecloseOperation(m_oTestClosingHandler);
		LOG.exit("initialize");
    }
    
    public void addSelectiveTabs() {
    	LOG.enter("addSelectiveTabs");
    	// In Rx-only applications only the report tab is added, so it sits at index 0. The index
    	// checks in this class use the three-tab order, with patterns at 0 and the report at 1.
    	if(m_isRxOnly){
    		 m_testMeasurementTab.addTab(m_astroBerRssiTabName, m_astroBerAndRssiReportPanel);
    	} else {
    		// Conventional BR and 3600 applications get the ASTRO/Analog title. The panel is the
    		// same either way.
    		if( Devices.isConvBrApplication(appHWCombination) || Devices.is3600Application(appHWCombination) )
        		m_testMeasurementTab.addTab(m_astroAnalogTestTabName, m_astroTestPanel);
        	else
        		m_testMeasurementTab.addTab(m_astroTestTabName, m_astroTestPanel);
    		m_testMeasurementTab.addTab(m_astroBerRssiTabName, m_astroBerAndRssiReportPanel);
    		m_testMeasurementTab.addTab(m_fanHoldoverTabName, m_fanHoldoverPanel);
    	}
    	LOG.exit("addSelectiveTabs");
    }
    
    public void initializeSelectiveTabs() {
    	LOG.enter("initializeSelectiveTabs");
    	// Simulcast Rx-only applications initialize only the pattern panel. Every other
    	// combination initializes all three panels.
    	if(m_isSimulcastApp) {
            if(m_isRxOnly) {
                m_astroTestPanel.initialize(); 
            } else {
                m_astroTestPanel.initialize();
                m_astroBerAndRssiReportPanel.initialize();
                m_fanHoldoverPanel.initialize();
            }
        } else {
            m_astroTestPanel.initialize();
            m_astroBerAndRssiReportPanel.initialize();
            m_fanHoldoverPanel.initialize();
        }
    	LOG.exit("initializeSelectiveTabs");
    }

    /**
     * This method handles data updates coming from the proxy. It first looks to 
     * see if data was received without error. Then, determines if the data has an
     * opCode. Op Codes specify which tab the information is destined for. Each tab
     * has a designated opCode.
     * 
     * @param data Real Time Data Object
     * 
     * @see #RSSI_OP_CODE This is the Op Code for receiving BER RSSI info
     * @see #BER_OP_CODE This is the Op Code for receiving BER info
     * @see #GET_FAN_HOLDOVER_OP_CODE This is the Op Code for receiving Fan Holdover Tab Responses
     */
    public void realTimeUpdate(Object data) {
    	LOG.enter("realTimeUpdate",new Object[]{data});
    	
        RealTimeDataObject rt = (RealTimeDataObject) data;
        String name = null;
        byte byteBffer[] = new byte[4];
        int error;
        
        if (rt != null) {
            if (rt.getError() != 0) { // if error occurs
                
                error = rt.getError();
                LOG.error("realTimeUpdate - error = "+error);
                
                // stores the data from an FSP error object
                Integer errorData = null;
                
                // process load data
                if (rt instanceof FspRealTimeDataObject) {
                    // errorData stays null unless rt is an FspRealTimeDataObject, and that null is
                    // what the error handlers below receive for any other object type.
                    errorData = Convert.toInteger(((FspRealTimeDataObject) rt).getData());
                }
                // handle the different error codes
                switch (error) {
                // userRequest sets m_modeChange when the user confirms a mode change, and the
                // device reports this error while it switches, so the error is ignored once. With
                // no change pending it shows a popup and closes the screen. The flag is cleared on
                // both paths, so only the first such error after a confirmation is ignored.
                case -262160:
                    // expected while the mode is being switched
                    if( false == m_modeChange ){
                        popupError(-262160);
                        close();
                    }
                    m_modeChange = false;
                    
                    break;
                case 7:
                    m_astroTestPanel.showErrorForTestPattern(errorData);
                    break;
                case 17:
                    m_astroBerAndRssiReportPanel.showErrorForReceiverTest((Integer)errorData);
                    break;
                default:
                    if (DeviceErrorCodes.isInGeneralErrorRange(errorData)) {
                        LOG.error("realTimeUpdate - Error data: "+errorData);
                        popupError(errorData);
                        
                    } else {
                        LOG.error("realTimeUpdate - Unknown error code: "+rt.getError());
                    }
                    break;
                }
            } else {
                
                // Routing is by op code first: 6 and 8 go to the BER/RSSI report and 19 to the fan
                // holdover tab. Only other op codes fall through to the per-name scan below.
                if(rt instanceof FspRealTimeDataObject) {
                    
                    // if the report is BER or RSSI Info
                    if (RSSI_OP_CODE == ((FspRealTimeDataObject)rt).getOpCode() || BER_OP_CODE == ((FspRealTimeDataObject)rt).getOpCode() ) {
                    	 m_astroBerAndRssiReportPanel.updateBerRssiParams(((FspRealTimeDataObject)rt));

                    } else if (GET_FAN_HOLDOVER_OP_CODE == ((FspRealTimeDataObject)rt).getOpCode()) {
                    	m_fanHoldoverPanel.updateFanHoldover((FspRealTimeDataObject)rt);
                    } else { 
                    	
                        // Every entry is checked. Names are matched ignoring case and unknown
                        // names are skipped. A NotFoundException on one entry is logged and the
                        // loop goes on with the next index.
                        for (int i = 0; i < rt.getSize(); i++){
                            try {
                                // gets the names
                                name = rt.getName(i);
                                if( null != name) {
                                    // The value must be a byte array. It replaces the 4-byte
                                    // buffer allocated above, so that initial size puts no limit
                                    // on the payload.
                                    if (name.equalsIgnoreCase("ErrorMessage")) {
                                        byteBffer = (byte[]) rt.getValue(name);
                                        m_astroTestPanel.updateTestsStatus(byteBffer);
                                        
                                    }else if (name.equalsIgnoreCase("ReceiverTestRealTimeResponse")) {
                                        byteBffer = (byte[]) rt.getValue(name);
                                        m_astroBerAndRssiReportPanel.receiverTestRealTimeResponse(byteBffer);
                                        
                                    }else if (name.equalsIgnoreCase("ReceiverTestErrorRealTimeMessage")) {
                                        byteBffer = (byte[]) rt.getValue(name);
                                        m_astroBerAndRssiReportPanel.receiverTestErrorRealTimeResponse(byteBffer);
                                        
                                    }
                                } else {
                                    LOG.trace("realTimeUpdate - Did not find name");
                                }
                            } catch (NotFoundException nf) {
                                LOG.error("realTimeUpdate - exception was thrown",nf);
                            }
                            
                        }
                    }
                } else {
                    LOG.error("realTimeUpdate - should be a FspRealTimeDataObject");
                }
            }
            
        } else {
            LOG.error("realTimeUpdate - The Real Time Data Object Was null");
        }
        LOG.exit("realTimeUpdate");
    }

	/**
     * Logs an error if the session failed to close.
     * 
     * @param sessionCount result of closing the session
     * @see css.device.common.screens.GenericScreen#closeScreen
     * @see css.core.service.SessionIfc#getSessionIndex
     */
    public void closeScreen(int sessionCount) {
    	
    	LOG.enter("closeScreen",new Object[]{Integer.toString(sessionCount)});
    	
        // Only logs; the screen is left as it is either way.
        if (sessionCount != 0) {
            LOG.error("closeScreen - Failed to close session");
        } 
        
        LOG.exit("closeScreen");
    }

	/**
     * The first function called when a session starts.  It grabs any information needed here.
     * 
     * @return Object user data of the session
     * 
     */
    public Object[] startSession() {
    	
    	LOG.enter("startSession");
    	
        // Session user data: two zero Byte values followed by the BR common measurement rules.
        Object[] param1 = new Object[3];
        param1[0] = new Byte((byte) 0x0);
        param1[1] = new Byte((byte) 0x0);
        param1[2] = BrCommonTranslationInfoRules.BrCommonMeasurementRules;
        
        LOG.exit("startSession",param1);
        
        return param1;
    }

	/**
     * The sessions updates are being done here.
     * 
     * @param sessionCount Contains the session user data, which is the session object index
     * 
     * @see css.core.service.SessionIfc#getSessionIndex
     */
    public void startSessionUpdate(int sessionCount) {
    	LOG.enter("startSessionUpdate",new Object[]{Integer.toString(sessionCount)});
        // Any nonzero value means the session failed to start; the screen closes after the popup.
        if (sessionCount != 0) {
			popupError("unable_to_start_session");
			close();
        }
        LOG.exit("startSessionUpdate");
    }

	/**
     * Updates the screen to the mode reported by the device.
     * 
     * Shows the correct mode message based upon the mode. Similarly, updates the 
     * button text based upon the fact that it stores the opposite mode.
     * 
     * @param result Integer containing the result of the mode request
     * @param mode the mode reported by the device
     */
    public void updateMode(int result, int mode) {

    	LOG.enter("updateMode",new Object[]{Integer.toString(result),Integer.toString(mode)});
    	int modeReply = mode;
    		if(result == 0) { // no error was returned
    			// Mode 5 maps to Service Mode and 2 to Normal Mode. Any other mode, or a nonzero
    			// result, shows a popup and closes the screen. After either valid mode, both tab
    			// init rules run again so the panels follow the new mode.
    			if (modeReply == 5) {
    				updateGuiToServiceMode(result);
    				startBrAstroTestInitRules();
    				startBrAstroBerAndRssiReportInitRules();
    			} else if (modeReply == 2) {
    				updateGuiToNormalMode(result);
    				startBrAstroTestInitRules();
    				startBrAstroBerAndRssiReportInitRules();
    			} else {
					LOG.error("updateMode - Device is in unknown mode");
					popupError("device_is_in_unknown_mode");
					closeScreen(true);
				}
			} else {
				LOG.error("updateMode - Unable to get mode");
				popupError("unable_to_get_mode");
				closeScreen(true);
			}
    	LOG.exit("updateMode");
    }
    
    /**
     * Write the message dialog box and displays it for the operator to make a choice.  
     * The options will be yes and no
     * 
     * @return true if switching the screen mode is allowed, false otherwise
     */
    public boolean userRequest() {
    	
    	LOG.enter("userRequest");
    	
		boolean result = false;
		
        cPop.display(-327683); // get confirmation from the user

        // m_modeChange is set only on confirmation. It decides whether error -262160 is ignored
        // and whether a successful mode update suspends the screen manager.
        if (cPop.getStatus()) {
			m_modeChange = true; // change the mode
        	result = true;
        }
        
        LOG.exit("userRequest",Boolean.toString(result));
        
        return result;
    }
    
    /** 
     * Checks to determine if a mode change is occurring and checks the button's text
     * 
     * @return True if m_modeChange is true and m_modeBtn has changed to Service Mode's text, false otherwise
     */
    public boolean isScreenInNormalMode() {
    	LOG.enter("isScreenInNormalMode");
    	boolean result = false;
    	// With no confirmed change pending this returns false whatever the button shows. While one
    	// is pending, the Service Mode label means the screen is still in Normal Mode.
    	if (m_modeChange == true) {
    		result = (m_modeBtn.getText().equalsIgnoreCase(m_serviceModeBtnLblStr));
    	}
    	LOG.exit("isScreenInNormalMode",Boolean.valueOf(result));
    	return result;
    }

    /** 
     * Checks to determine if a mode change is occurring and checks the button's text
     * 
     * @return True if m_modeChange is true and m_modeBtn contains Normal Mode's text, false otherwise
     */
    public boolean isScreenInServiceMode() {
    	LOG.enter("isScreenInServiceMode");
    	boolean result = false;
    	// Mirror of isScreenInNormalMode: true only with a pending change and the Normal Mode
    	// label on the button.
    	if (m_modeChange == true) {
    		result = m_modeBtn.getText().equalsIgnoreCase(m_normalModeBtnLblStr);
    	}
    	LOG.exit("isScreenInServiceMode",Boolean.valueOf(result));
    	return result;
    }
    
    /** 
     * Update the GUI to Service mode.
     * 
     * @param result integer result of the most recent mode operation
     */
    public void updateGuiToServiceMode(int result){
    	LOG.enter("updateGuiToServiceMode",new Object[]{Integer.toString(result)});
    	// The window is unlocked before the result is checked, so a failed change also releases
    	// it.
    	m_window.unlockWindow();
    	if (result == 0) { // if there was no error in communication
    		// successfully changed to Service Mode from Normal Mode

            m_normalMode = false; // the mode has changed
            // The button always shows the mode a click would request, so Service Mode shows the
            // Normal Mode label.
            m_modeBtn.setText(m_normalModeBtnLblStr);
            m_modeMessageLbl.setText(m_serviceModeMessage);
            
            m_astroTestPanel.updateGuiToServiceMode();	//enables or disables appropriate tabs for the panel
            m_astroBerAndRssiReportPanel.updateGuiToServiceMode();
            
            // Only a change the user confirmed suspends the screen manager. A mode reported with
            // no confirmation pending just updates the GUI.
            if(m_modeChange) {
                m_modeChange = false;
                ScreenManager.suspend(true);
            }
            
		} else { // there was an error
			m_modeChange = false;
			// Error -393271 gets popup -327840 and every other nonzero result gets -327857.
			// m_modeChange is cleared first, so a later error -262160 is no longer ignored.
			if (result == -393271) {
				LOG.error("updateGuiToServiceMode - Unable to communicate with the device");
				popupError(-327840);
			} else {
				LOG.error("updateGuiToServiceMode - Unable to change to operational mode");
				popupError(-327857);
			}
		}
    	LOG.exit("updateGuiToServiceMode");
    }
    
    /** 
     * Update the GUI to Normal mode.
     * 
     * @param result integer result of the most recent mode operation
     */
    public void updateGuiToNormalMode(int result) {
    	LOG.enter("updateGuiToNormalMode",new Object[]{Integer.toString(result)});
    	m_window.unlockWindow();
    	if (result == 0) { // if there was no error in communication
    		// successfully changed to Normal Mode from Service Mode

            m_normalMode = true; // the mode has changed
            // Normal Mode shows the Service Mode label, the mode a click would request.
            m_modeBtn.setText(m_serviceModeBtnLblStr);
            m_modeMessageLbl.setText(m_normalModeMessage);
            
            m_astroTestPanel.updateGuiToNormalMode(); //enables or disabled appropriate tabs for the panel
            m_astroBerAndRssiReportPanel.updateGuiToNormalMode();
            
            // As in updateGuiToServiceMode, only a user-confirmed change suspends the screen
            // manager.
            if(m_modeChange) {
                m_modeChange = false;
                ScreenManager.suspend(true);
            }

		  // there was an error
		} else { 
			m_modeChange = false;
			// Same mapping as updateGuiToServiceMode: -393271 gives -327840, and every other
			// nonzero result gives -327857.
			if( result == -393271 ) {
				LOG.error("updateGuiToNormalMode - Unable to connect with the device");
				popupError(-327840);
			} else {
			LOG.error("updateGuiToNormalMode - Unable to change operational mode");
			popupError(-327857); 
			} 
		 }
    	
    	LOG.exit("updateGuiToNormalMode");
    }

    /**
     * This sub routine does nothing.  This routine is used as a place holder.
     */
    public void doNothing(int sessionIndex) {
    	LOG.enter("doNothing",new Object[]{Integer.toString(sessionIndex)});
    	LOG.exit("doNothing");
    }
    
    /**
     * Handles generic protocol errors; resets the pattern selection if the error
     * belongs to it.
     * 
     * @param errorCode detailed information for the cause of the error
     * @param userData information that is specific to the source of the error
     */
    public void genError(int errorCode, String userData) {
    	LOG.enter("genError",new Object[]{Integer.toString(errorCode),userData});
    	// userData must not be null. Only this exact string resets the pattern selection, with -1
    	// as the second argument.
    	if( userData.equals("m_astroTestPanel.updatePatternSelection") ){
    		m_astroTestPanel.updatePatternSelection(errorCode, -1);
    	}
    	LOG.exit("genError");
    }

    /**
     * If the current tab is Test Pattern tab, and
     * a RSSI test is running, asks the user whether to stop it.
     * 
     * @return Test is running or not. If the stop is cancelled, return RSSI test is NOT running
     */
    public boolean isRssiTestNeedToStop() {
        LOG.enter("isRssiTestNeedToStop");
        int zeroValue = 0;
        int oneValue = 1;
        int twoZeroValue = 0;
        boolean isRssiTestRunning = false;
        boolean isTestPatterntabActive = false;
        boolean isReceiverTestNotRunning = false;
        isTestPatterntabActive = ((m_testMeasurementTab.getSelectedIndex()==zeroValue)? true:false);
        isRssiTestRunning = (m_astroBerAndRssiReportPanel.isRssiTestRunning() && isTestPatterntabActive);
        isReceiverTestNotRunning = m_astroBerAndRssiReportPanel.isRssiTestNotRunning();
        // There are three outcomes. With no RSSI test running, or a tab other than index 0
        // selected, it returns false. If the user confirms the stop it returns true. If the user
        // declines, tab 1 is selected and the panel's isRssiTestNotRunning value is returned.
        if (isRssiTestRunning) {
            cPop.display(-327858);
            if (!cPop.getStatus()) {
                // Changing the tab here fires the change listener, which runs the report tab init
                // rules.
                m_testMeasurementTab.setSelectedIndex(oneValue);
                LOG.exit("isRssiTestNeedToStop",Boolean.toString(isReceiverTestNotRunning));
                return isReceiverTestNotRunning;
            }
        }
        // Returned true if test is stopped and false if stop was cancelled 
        LOG.exit("isRssiTestNeedToStop",Boolean.toString(isReceiverTestNotRunning));
        return isRssiTestRunning; 
    }

    /**
     * Updates the receiver test controls after a tab change. Returns to the
     * report tab if a receiver test is running while the pattern tab is selected.
     * 
     * @return true if the receiver test is NOT running
     */
    public boolean tabChangeUpdates() {
        LOG.enter("tabChangeUpdates");
        // Sampled before any tab switch below, so the returned value reflects the state on entry.
        boolean isRxTestNotRunning = m_astroBerAndRssiReportPanel.isRxTestNotRunning();
        // A running receiver test keeps the user off the pattern tab. An info popup is shown and
        // the report tab is selected again, which fires the change listener.
        if( (ZERO_INDEX==m_testMeasurementTab.getSelectedIndex()) && (true == m_astroBerAndRssiReportPanel.isRxTestRunning()) ){
            LOG.trace("tabChangeUpdates - Receiver Test is Running");
            infoPopup.display(-630405);
            m_testMeasurementTab.setSelectedIndex(ONE_INDEX);
        }else if( ONE_INDEX == m_testMeasurementTab.getSelectedIndex() ){
            // On the report tab, the start button is disabled while patterns run. It is enabled
            // only in Service Mode with neither BER nor RSSI running, and left unchanged in any
            // other state.
            if( true == m_astroTestPanel.isPatternsRunning() ){
                m_astroBerAndRssiReportPanel.m_startRxTestBtn.setEnabled(false);
            } else if( false == m_normalMode && false == m_astroBerAndRssiReportPanel.isBerTestRunning()
                    && false == m_astroBerAndRssiReportPanel.isRssiTestRunning() ){
                m_astroBerAndRssiReportPanel.m_startRxTestBtn.setEnabled(true);
            }
        }
        LOG.exit("tabChangeUpdates",Boolean.toString(isRxTestNotRunning));
        return isRxTestNotRunning;
    }


    /**
     * If the current tab is Test Pattern tab, and
     * a BER test is running, asks the user whether to stop the BER test. 
     * 
     */
    public boolean isBerTestNeedToStop() {
        LOG.enter("isBerTestNeedToStop");
        int zeroValue = 0;
        int oneValue = 1;
        int twoZeroValue = 0;
        boolean isBerTestRunning = false;
        boolean isTestPatterntabActive = false;
        boolean isBerTestNotRunning = false;
        isTestPatterntabActive = ((m_testMeasurementTab.getSelectedIndex()==zeroValue)?true:false);
        isBerTestRunning = (m_astroBerAndRssiReportPanel.isBerTestRunning() && isTestPatterntabActive);
        isBerTestNotRunning = m_astroBerAndRssiReportPanel.isBerTestNotRunning();
        // Same three outcomes as isRssiTestNeedToStop, using the BER test state and the panel's
        // isBerTestNotRunning value.
        if (isBerTestRunning) {
            LOG.trace("isBerTestNeedToStop - Test is runnning");
            cPop.display(-327858);
            if (!cPop.getStatus()) {
                m_testMeasurementTab.setSelectedIndex(oneValue);
                LOG.exit("isBerTestNeedToStop",Boolean.toString(isBerTestNotRunning));
                return isBerTestNotRunning;
            }
        }
        // Returned true if test is stopped and false if stop was cancelled 
        LOG.exit("isBerTestNeedToStop",Boolean.toString(isBerTestNotRunning));
        return isBerTestRunning; 
    }
    
    /**
     * Asks the registered test closing handler whether a test is running.
     * @return the result of the test closing handler
     */
    public boolean canCloseScreen() {
        LOG.enter("canCloseScreen");
        // The handler's answer is returned unchanged. The handler receives this screen, which
        // supplies isTestRunning.
        boolean testRunning = m_oTestClosingHandler.isTestRunning(this); 
        LOG.exit("canCloseScreen",Boolean.toString(testRunning));
        return testRunning;
    }

    /**
     * Checks if a test pattern is running or not
     * @return true if there is a pattern transmitting
     * @see css.device.common.util.TestClosable#isTestRunning()
     */
    public boolean isTestRunning() {
        LOG.enter("isTestRunning");
        // Only pattern transmission counts; a running BER or RSSI test on its own gives false.
        boolean isTestRunning=m_astroTestPanel.isPatternsRunning();
        LOG.exit("isTestRunning",Boolean.toString(isTestRunning));
        return isTestRunning;
    }
    /**
     * Sets the m_bIsPatternAllowed variable.
     * @param patternAllowed boolean value to set to m_bIsPatternAllowed variable
     */
    public void setIsPatternAllowed( boolean patternAllowed ) {
        m_bIsPatternAllowed = patternAllowed;
    }
    
    /**
     * It checks if MCC RSSI test is already running and pattern is allowed.
     * @return true if MCC rssi test is not running and pattern is allowed.
     */
    public boolean isRssiPatternAllowed() {
        LOG.enter("isRssiPatternAllowed");
        // Both conditions must hold. m_bIsPatternAllowed holds the result of the last
        // checkPatternTypeStatus or setIsPatternAllowed call, not a fresh check.
        boolean result = !m_astroBerAndRssiReportPanel.isRssiTestRunning() && m_bIsPatternAllowed;
        LOG.exit("isRssiPatternAllowed",Boolean.toString(result));
        return result;
    }
    /***
     * It checks if MCC BER test is already running and pattern is allowed.
     * @return true if MCC ber test is not running and pattern is allowed.
     */
    public boolean isBerPatternAllowed() {
        LOG.enter("isBerPatternAllowed");
        boolean result = !m_astroBerAndRssiReportPanel.isBerTestRunning() && m_bIsPatternAllowed;
        LOG.exit("isBerPatternAllowed",Boolean.toString(result));
        return result;
    }
    
    public void checkPatternType() {
        checkPatternTypeStatus();
    }
    
    /**
     * Function checks if TDMA/FDMA pattern is currently trasmitting and allows to
     * start MCC test based on that.
     * If pattern is currently not transmitting, sets pattern allowed to true,
     * so RSSI and BER can be started, If pattern is transmitting this will set the 
     * pattern allowed to true of false based on the type that is transmittig.
     * @return the new value of m_bIsPatternAllowed
     */
    public boolean checkPatternTypeStatus() {
        int oneValue = 1;
        LOG.enter("checkPatternType");
        boolean result;
        // With no pattern running, BER and RSSI are always allowed. With one running, the
        // TDMA/FDMA type on the pattern panel must match the report panel. FDMA on the pattern
        // panel but not the report panel is refused with the TDMA message, and the reverse with
        // the FDMA message. Each refusal shows an error popup, so every call can show one.
        if (m_astroTestPanel.isPatternsRunning()) {
            if (m_astroTestPanel.isFdmaTypeTransmitted()
                    && !m_astroBerAndRssiReportPanel.isFdmaTypeTransmitted()) {
                setIsPatternAllowed(false);
                result = false;
                errorPopup.display(TDMA_CANNOT_START_MSG);
            } else if (!m_astroTestPanel.isFdmaTypeTransmitted()
                    && m_astroBerAndRssiReportPanel.isFdmaTypeTransmitted()) {
                setIsPatternAllowed(false);
                result = false;
                errorPopup.display(FDMA_CANNOT_START_MSG);
            } else {
                setIsPatternAllowed(true);
                result = true;
            }
        } else {
            setIsPatternAllowed(true);
            result = true;
        }
        LOG.exit("checkPatternType");
        return result;
    }
    
    public boolean isMsbrIsr() {
        LOG.enter("isMsbrIsr");
        boolean result;
        // True when the application is either MS BR or ISR.
        if ( !Devices.isMsBrApplication(appHWCombination) &&
                !Devices.isIsrApplication(appHWCombination) ) {
            result = false;
        } else {
            result = true;
        }
        
        LOG.exit("isMsbrIsr",Boolean.valueOf(result));
        return result;
    }
    
    /**
     * Determines if the device is operating in TDMA or FDMA mode
     * 
     * @param logicalArrayIndex select card
     * @param valueSelection selected transmit mode
     */
    public void handleTdmaMode(int logicalArrayIndex, Integer[] valueSelection) {
    	LOG.enter("handleTdmaMode",new Object[]{Integer.valueOf(logicalArrayIndex),valueSelection});
        //see if TDMA or FDMA
        c_TdmaMode = valueSelection[ZERO_INDEX];
        m_astroTestPanel.updatePatternList(logicalArrayIndex,valueSelection);
        m_astroBerAndRssiReportPanel.handleTdmaMode(logicalArrayIndex,valueSelection);
        LOG.exit("handleTdmaMode");
    }
    
    /**
     * Determines the operations of the receiver TDMA or FDMA
     * 
     * @param logicalArrayIndex select card
     * @param valueSelection selected receive operation
     */
    public void handleReceiveOperations(int logicalArrayIndex, Integer[] valueSelection) {
    	LOG.enter("handleReceiveOperations",new Object[]{Integer.valueOf(logicalArrayIndex),valueSelection});
    	// Only element 0 is stored, with the same length and null rule as handleTdmaMode. No panel
    	// is notified.
    	c_ReceiveOperations = valueSelection[ZERO_INDEX];
    	LOG.exit("handleReceiveOperations");
    }
    

    /** receiver status fault type response message */
    public void receiverStatusRealTimeResponse(int value) {
    	LOG.enter("receiverStatusRealTimeResponse",new Object[]{Integer.valueOf(value)});
        int faultData = value;
        // The popup appears at most once per BER start. BerStartRule.update sets the flag, and
        // this method, BerStopRule.update and initialize clear it. The flag is static, so all
        // instances of this screen share it.
        if ((1 == faultData)&&(true == m_bIsBerWarningPopupAllowed)){ // 1 means receiver fault
            infoPopup.display("WARNING! Receiver fault occured on the device. It may impact the running BER test results.");
            m_bIsBerWarningPopupAllowed = false;
        }
        LOG.exit("receiverStatusRealTimeResponse");
    }

    public void pressFakeBerStop() {
    	LOG.enter("pressFakeBerStop");
        // Runs the BER stop rule first and then the 1031 Hz P2 stop rule, outside a real session.
        // Their commands reach the service protocol multiplexer through Session4OldRules.
        SessionIfc fakeSession = new Session4OldRules();
        new BerStopRule().process(fakeSession);
        new BerStop1031P2().process(fakeSession);
        LOG.exit("pressFakeBerStop");
    }
    
    /**
     * A minimal session for rules run outside the normal flow. A null message, or one with no data
     * object, is dropped without notice. Otherwise the screen maker's session type is stamped on
     * the data object as its session name before it goes to the multiplexer. getActionEvent is
     * always null.
     */
    private class Session4OldRules implements SessionIfc {
        public void sendCmd(MessageIfc msg) {
            if (msg != null) {
                DataObject request = msg.getDataObject();
                if (request != null) {
                    ((DataObject) (msg.getDataObject())).setSessionName(m_screenMaker.getSessionType());
                    ((ServiceProtocolMultiplexer) ServiceProtocolMultiplexer.getServiceProtocolMultiplexer()).process(request);
                }
            }
        }
        
        public ActionEvent getActionEvent() {
            return null;
        }
    }
    
//-----------------------------------------------------------------------------------------------------------------------------------
	// Getters
    
    public int getReceiveOperations(){
    	return c_ReceiveOperations;
    }
    
    public int getTdmaMode(){
    	return c_TdmaMode;
    }
    
//---------------------------------------------------------------------------------------------------------------------------------------------
    // rules for updating
    
    /**
     * Start of Astro/Analog tab Rules
     * 
     * @return always true
     */
    public boolean startBrAstroTestInitRules(){
        LOG.enter("startBrAstroTestInitRules");
        boolean result = true;
        String property = System.getProperty("css.core.deviceandhwtype","UNKNOWN");
        // Other device types do nothing here, and the method still returns true.
        if( Devices.isConvBrApplication(property) || Devices.isMsBR3600Application(property) || Devices.isIR3600Application(property) ){
        	m_astroTestPanel.getGenericListener().notifyGuiListener();
        }
        LOG.exit("startBrAstroTestInitRules",Boolean.valueOf(result));
        return result;
    }
    
    /**
     * Start of BER/RSSI tab Rules
     * 
     * @return always true
     */
    public boolean startBrAstroBerAndRssiReportInitRules(){
        LOG.enter("startBrAstroBerAndRssiReportInitRules");
        boolean result = true;
        String property = System.getProperty("css.core.deviceandhwtype","UNKNOWN");
        // Same device filter as startBrAstroTestInitRules.
        if( Devices.isConvBrApplication(property) || Devices.isMsBR3600Application(property) || Devices.isIR3600Application(property) ){
        	m_astroBerAndRssiReportPanel.getGenericListener().notifyGuiListener();
        }
        LOG.exit("startBrAstroBerAndRssiReportInitRules",Boolean.valueOf(result));
        return result;
    }
    
//------------------------------------------------------------------------------------------------------------
    // Ber Production Rules
    
    public class StopBerTestTabChange implements RuleIfc {
        /**
         * Same decision and outcomes as isBerTestNeedToStop; the session argument is not used.
         */
        public boolean process(SessionIfc session) {
            LOG.enter("process");
            int zeroValue = 0;
            int oneValue = 1;
            int twoZeroValue = 0;
            boolean isBerTestRunning = false;
            boolean isTestPatterntabActive = false;
            boolean isBerTestNotRunning = false;
            isTestPatterntabActive = ((m_testMeasurementTab.getSelectedIndex()==zeroValue)?true:false);
            isBerTestRunning = (m_astroBerAndRssiReportPanel.isBerTestRunning() && isTestPatterntabActive);
            isBerTestNotRunning = m_astroBerAndRssiReportPanel.isBerTestNotRunning();
            if (isBerTestRunning) {
                LOG.trace("isBerTestNeedToStop - Test is runnning");
                cPop.display(-327858);
                if (!cPop.getStatus()) {
                    m_testMeasurementTab.setSelectedIndex(oneValue);
                    LOG.exit("isBerTestNeedToStop",Boolean.toString(isBerTestNotRunning));
                    return isBerTestNotRunning;
                }
            }
            // Returned true if test is stopped and false if stop was cancelled
            LOG.exit("process",Boolean.toString(isBerTestNotRunning));
            return isBerTestRunning;
        }
    } //end StopBerTestTabChange

    public class BerTestAllowance implements RuleIfc {
        public boolean process(SessionIfc session) {
            LOG.enter("process",new Object[]{session});
            int zero = 0;
            LOG.enter("process");
            boolean result = false;
            LOG.exit("process");
            // A running RSSI test always blocks BER. Otherwise checkPatternTypeStatus decides, and
            // it may show an error popup.
            if(m_astroBerAndRssiReportPanel.isRssiTestRunning()) {
                result = false;
            } else {
                result = checkPatternTypeStatus();	//tests whether a pattern is transmitting
            }
            if(true == result) {
                // The same rule both starts and stops. isBerPatternAllowed is false while a BER
                // test runs, so a running test gets the stop actions. The return value is the
                // allowance, not which action ran.
                if(true == isBerPatternAllowed()){
                    m_astroBerAndRssiReportPanel.getBerStartActions().notifyGuiListener();
                }else if(true == m_astroBerAndRssiReportPanel.isBerTestRunning()){
                    m_astroBerAndRssiReportPanel.getBerStopActions().notifyGuiListener();
                } else {
                    LOG.warn("Should not enter here!");
                }
            }
            LOG.exit("process",Boolean.valueOf(result));
            return result;
        }
    } //end BerTestAllowance
    
    public class BerStop1031P2 extends Rule {
        public MessageIfc getMessage(SessionIfc session) {
            LOG.enter("getMessage");
            Message msg = new Message();
            // Stop request for the 1031 Hz P2 pattern, sent only when the report panel reports
            // 1031 Hz and P2.
            msg.setProtocolKey(2202);
            LOG.exit("getMessage");
            return msg;
        }
        public boolean condition(SessionIfc session) {
            LOG.enter("condition");
            LOG.exit("condition");
            return m_astroBerAndRssiReportPanel.isBer1031andP2();
        }
        public boolean update(SessionIfc session, int index, MessageIfc msg) {
            LOG.enter("update");
            int zeroValue = 0;
            boolean continueLoop = true;
            // On success the pattern panel is updated for the stop and the rule returns true. Any
            // error shows a popup and returns false.
            if (zeroValue == msg.getError()) { 
                continueLoop = true;
                m_astroTestPanel.patternStopUpdate();
            } else {
              continueLoop = false;
              popupError(-327849);
            }
            LOG.exit("update");
            return continueLoop;
        }
    } // end BerStop1031P2
    
    public class BerStart1031P2Started extends Rule {
        public boolean condition(SessionIfc session) {
            LOG.enter("condition");
            LOG.exit("condition");
            // Holds only while the 1031 Hz pattern is actually transmitting.
            return(m_astroTestPanel.is1031HzTypeTransmitted() && m_astroTestPanel.isPatternsRunning());
        }
    } // end BerStart1031P2Started
    
    public class BerStartNon1031P2 extends Rule {
        public boolean condition(SessionIfc session) {
            LOG.enter("condition");
            LOG.exit("condition");
            // Complement of the BerStart1031P2 condition, so exactly one of the two holds for a
            // given panel state.
            return(!m_astroBerAndRssiReportPanel.isBer1031andP2());
        }
    } // end BerStartNon1031P2

    public class BerStart1031P2 extends Rule {
        public MessageIfc getMessage(SessionIfc session) {
            LOG.enter("getMessage");
            Message msg = new Message();
            // Sends pattern code 12, P2_TEST_TONE_1031_HZ, as the TestPattern parameter.
            msg.addParameter("TestPattern",Integer.class,Integer.valueOf(P2_TEST_TONE_1031_HZ));
            msg.setProtocolKey(2201);
            LOG.exit("getMessage");
            return msg;
        }
        public boolean condition(SessionIfc session) {
            LOG.enter("condition");
            boolean result = m_astroBerAndRssiReportPanel.isBer1031andP2();
            LOG.exit("condition");
            return result;
        }
        public boolean update(SessionIfc session, int index, MessageIfc msg) {
            LOG.enter("update");
            boolean isBer1031p2Passed = true;
            int zeroValue = 0;
            // Returns false on any error, after the popup.
            if (zeroValue == msg.getError()) { 
                isBer1031p2Passed = true;
            } else {
                isBer1031p2Passed = false;
                popupError(-327847);
            }
            LOG.exit("update");
            return isBer1031p2Passed;
        }
    } // end BerStart1031P2
    
    public class BerStopRule extends Rule {
        public boolean condition(SessionIfc session) {
            LOG.enter("condition");
            LOG.exit("condition");
            // The stop request is sent only while a BER test runs.
            return m_astroBerAndRssiReportPanel.isBerTestRunning();
        }
        public MessageIfc getMessage(SessionIfc session) {
            LOG.enter("getMessage");
            LOG.exit("getMessage");
            Message msg = new Message();
            msg.setProtocolKey(2204);
            return msg;
        }
        public boolean update(SessionIfc session, int index, MessageIfc msg) {
            LOG.enter("update");
            LOG.exit("update");
            // Runs for every reply, including errors. The reply goes to the panel as is, and the
            // rule always returns true.
            m_astroBerAndRssiReportPanel.stopBerUpdate(msg);
            // No receiver fault popup once BER is stopped.
            m_bIsBerWarningPopupAllowed = false;
            return true;
        }
    } // end BerStopRule
    
    public class BerStartRule extends Rule {
        public boolean condition(SessionIfc session) {
            LOG.enter("condition");
            LOG.exit("condition");
            return isBerPatternAllowed();
        }
        public MessageIfc getMessage(SessionIfc session) {
            LOG.enter("getMessage");
            LOG.exit("getMessage");
            // The panel's array must hold the pattern type at index 0 and the sample period at
            // index 1, both as Integer values to match the declared parameter type.
            Object[] neededInfo = m_astroBerAndRssiReportPanel.getNeededBerMeasurementInfo();
            
            Message msg = new Message();
            
            msg.addParameter("PatternType", Integer.class, neededInfo[0]);
            msg.addParameter("SamplePeriod", Integer.class, neededInfo[1]); //user specifies how long this test should run
            msg.setProtocolKey(2203);
            return msg;
        }
        public boolean update(SessionIfc session, int index, MessageIfc msg) {
            LOG.enter("update");
            LOG.exit("update");
            
            m_astroBerAndRssiReportPanel.startBerUpdate(msg);
            // Arms the one-shot receiver fault warning for this BER run.
            m_bIsBerWarningPopupAllowed = true;
            return true;
        }
    } // end BerStartRule
}
