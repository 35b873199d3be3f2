package css.device.platform.common.screens.statuspanel;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.appservices.cs.ConnectionService;
import css.core.appservices.mas.MetadataAcquisitionService;
import css.core.protocol.ProtocolListener;
import css.core.protocol.fsp.FspRealTimeDataObject;
import css.core.screens.tools.StatusBarListener;
import css.core.service.Convert;
import css.core.service.Message;
import css.core.service.MessageIfc;
import css.core.service.RealTimeDataObject;
import css.core.service.Rule;
import css.device.common.service.ScreenManager;
import css.core.service.SessionIfc;
import css.core.util.CSSException;
import css.core.util.CSSUtilities;
import css.core.util.CssLogger;
import css.core.util.Devices;
import css.core.util.ErrorLogUtilities;
import css.core.util.GridBagAdder;
import css.core.util.popup.ConfirmationPopup;
import css.core.util.popup.ErrorPopup;
import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.util.DeviceErrorCodes;
import css.device.common.util.ErrorLogUtility;
import css.device.common.util.LogFileClosable;
import css.device.common.util.LoggerClosingHandler;
import css.device.platform.common.tables.BrCommonTranslationInfoRules;

import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pnm.ui.PnmDialog;
import pnm.ui.UIInternalFrame;
import pnm.util.Audit;
import pnm.util.EngineUtilities;
import pnm.util.path.PathConstants;

/**
 * This class is a java bean implimenting the device status panel screen
 * functionality without embedding any communication details.
 * 
 */
public class BrStatusPanelScreen extends GenericScreen implements ActionListener, LogFileClosable
{
    private static final long serialVersionUID = -1L;

    /** start log btn label*/
    private final String m_startLogBtnLblStr = "Start Log";
    /** stop log btn label*/
    private final String m_stopLogBtnLblStr = "Stop Log";
    /** service mode */
    private boolean m_serviceMode = false;

    private LoggerClosingHandler m_oLoggerClosingHandler = new LoggerClosingHandler("log_close_confirmation");
    
    private static final CssLogger LOG = CssLogger.getCssLogger(BrStatusPanelScreen.class);

    /** Hardware status panel sub screen */
    public BrHardwareStatusPanel m_hardwareStatusPanel;

    /** Station status panel sub screen */
    public BrStationStatusPanel m_stationStatusPanel;
    
    /** message history type */
    public DiagnosticMessageTab m_diagnosticMessageTab;
    
    /** station command tab */
    public StationCommandTab m_stationCommandTab;

    /** status panel tab panel */
    private JTabbedPane m_statusPanelTab;

    /** local popups */
    private ErrorPopup m_errorPopup = new ErrorPopup();

    /** confirmation popup */
    private ConfirmationPopup m_confirmPopup = new ConfirmationPopup();

    /** reset station button */
    public JButton m_resetBtn = new JButton("Reset");
    
    /** Site reset device button */
    public JButton m_siteResetBtn = new JButton("Site Reset");
    
    /** start Log button */
    public JButton m_startLogBtn = new JButton("Start Log");

    /**
     * file writer used to store the event log
     */
    private FileWriter out = null;

    /**
     * True exactly while this screen's event log is open for writing. isFileOpen reports it.
     */
    private boolean m_storeHistory = false;

    /**
     * Formatter to format the system time into well defined format
     */
    private SimpleDateFormat m_formatter = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss");

    /**
     * This is set only by a successful handleStartSession and is never cleared here. Until then
     * canCloseScreen always returns false.
     */
    private boolean m_bIsFspSessionRunning = false;
    
    /* check the application type */
    private boolean m_isHpdApp = true;
    
    /**
     * Like the flag above, each type flag starts true and is cleared in buildScreen. Before
     * buildScreen runs, every type query returns true.
     */
    private boolean m_isMsbrApp = true;
    
    private boolean m_isRptrBrApp = true; 
    
    private boolean m_isConvBrApp = true;

    /* multi-slot 3600 application type */
    private boolean m_isMsBR3600App = true;
    
    private boolean m_isIR3600App = true;

    /**
     * Construct the top level components and listeners.
     * 
     * @param screenObject The window in which to place the components.
     * @param listener The listener to attach to this screens components.
     * @param screenMaker Screen maker.
     */
    @Override
    public void buildScreen(Object screenObject, StatusBarListener listener, GenericScreenMaker screenMaker)
    {
        LOG.enter("buildScreen", new Object[] {screenObject, listener, screenMaker});

        // screenObject must be a UIInternalFrame, or this cast throws ClassCastException.
        m_window = (UIInternalFrame) screenObject;
        
        m_screenMaker = screenMaker;
        
        /* Set the application type */
        String ccsDeviceInstanceType = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");
        
        /* HPD Type */
        if (false == Devices.isHpdBrApplication(ccsDeviceInstanceType))
        {
            m_isHpdApp = false;
        }
        
        /* MSBR type */
        if (false == Devices.isMsBrApplication(ccsDeviceInstanceType))
        {
            m_isMsbrApp = false;
        }
        
        /* RPTRBR Type */
        if (false == Devices.isIsrApplication(ccsDeviceInstanceType))
        {
            m_isRptrBrApp = false;
        }
        
        /* CONVBR Type */
        if (false == Devices.isConvBrApplication(ccsDeviceInstanceType))
        {
            m_isConvBrApp = false;
        }
        
        /* MSBR3600 Type */
        if (false == Devices.isMsBR3600Application(ccsDeviceInstanceType))
        {
            m_isMsBR3600App = false;
        }
        
        /* IR3600 Type */
        if (false == Devices.isIR3600Application(ccsDeviceInstanceType))
        {
            m_isIR3600App = false;
        }
        
        setLayout(new GridBagLayout());

        // The station panel is built first because the hardware panel and the command tab both
        // take it. The command tab is then handed back to it after creation.
        m_stationStatusPanel = new BrStationStatusPanel(this);
        m_stationStatusPanel.buildScreen (m_window, listener);

        m_hardwareStatusPanel = new BrHardwareStatusPanel(this, m_stationStatusPanel);
        m_hardwareStatusPanel.buildScreen (m_window,listener);
        
        /* decoder messages tab */
        m_diagnosticMessageTab = new DiagnosticMessageTab(this);
        m_diagnosticMessageTab.buildScreen(m_window, listener);
        
        /* station command tab */
        m_stationCommandTab = new StationCommandTab(this, m_stationStatusPanel);
        m_stationCommandTab.buildScreen(m_window, listener);
        m_stationStatusPanel.setStationCommandTab(m_stationCommandTab);

        /**
         * build the tab panel
         */
        m_statusPanelTab = new JTabbedPane();
        // Hardware Status must stay first, because initialize selects index 0.
        m_statusPanelTab.addTab("Hardware Status", m_hardwareStatusPanel);
        m_statusPanelTab.addTab("Station Status", m_stationStatusPanel);

        /* Only for convetinal */
        if (isConvBrApplication())
        {
            // The command and decoder tabs are always built, initialized and offered real-time
            // data. They are only shown as tabs for conventional BR.
            m_statusPanelTab.addTab("Station Command", m_stationCommandTab);
            m_statusPanelTab.addTab("Decoder Messages", m_diagnosticMessageTab);
        }

        m_statusPanelTab.addChangeListener(new ChangeListener()
            {
            @Override
            public void stateChanged(ChangeEvent evt)
            {
                LOG.enter("stateChanged");
                // This runs on every tab change. Each selection of the command tab locks it while
                // a tone is on and requests station command data again.
                if(m_statusPanelTab.getSelectedComponent() instanceof DiagnosticMessageTab)
                {
                    m_diagnosticMessageTab.setDecoderMessageTypeDisabledInServiceMode();
                }
                else if(m_statusPanelTab.getSelectedComponent() instanceof StationCommandTab) 
                {
                    LOG.trace("buildScreen - StationCommandTab tab selected");
                    m_stationCommandTab.lockScreenWhenToneIsOn();
                    /* get the station command at init */
                    startStationCommandRules();
                }
                LOG.exit("stateChanged");
            }
        });

        /**
         * add the tabbed panel
         */
        GridBagAdder.add(this, m_statusPanelTab, 0, 0, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
                         GridBagConstraints.BOTH, 10, 3, 1, 3, 0);

        /**
         * Create buttons panel
         */
        JPanel oButtonPanel = new JPanel();
        oButtonPanel.setLayout(new FlowLayout());

        // Row 1 places the buttons below the tabbed pane in row 0.
        GridBagAdder.add(this, oButtonPanel, 0, 1, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
                         GridBagConstraints.HORIZONTAL, 10, 3, 1, 3, 0);

        /**
         * Add the button pannels inside the top level panel
         */
        m_resetBtn.setToolTipText("Resets the station.");
        oButtonPanel.add(m_resetBtn);
        listener.registerComponent(m_resetBtn, "Click this button to Reset the Station.");
             
        /**
         * add some gap between buttons
         */
        JLabel spaceLbl1 = new JLabel();
        spaceLbl1.setText("     ");
        oButtonPanel.add(spaceLbl1);
        
        /**
         * Site Reset button
         */
        if (true == isIR3600Application())
        {
            // The site reset button is shown only for IR3600. isLoginSuccessfull still enables or
            // disables it in every case.
            m_siteResetBtn.setName("Site Reset");
            oButtonPanel.add(m_siteResetBtn);
            listener.registerComponent(m_siteResetBtn, "Click this button to reset all IRs in the Site.");
        }
        
        /**
         * add some gap between buttons
         */
        JLabel spaceLbl2 = new JLabel();
        spaceLbl2.setText("     ");
        oButtonPanel.add(spaceLbl2);

        m_startLogBtn.setToolTipText("Starts/Stops the storing of event logs.");
        m_startLogBtn.addActionListener(this);
        oButtonPanel.add(m_startLogBtn);
        
        /**
         * Register the log closing handler so that it runs before the screen is closed.
         */
        ScreenManager.registerPrecloseOperation(m_oLoggerClosingHandler);
        listener.registerComponent(m_startLogBtn, "Click this button to start/stop the storing of event logs.");

        LOG.exit("buildScreen");
    }

    /**
     * Called to reset the screen after its contents have been populated from a protocol. Clears
     * the config object and last response from any existing data.
     */
    @Override
    public void initialize()
    {
        LOG.enter("initialize");

        // buildScreen must have run first, or these fields are still null.
        m_hardwareStatusPanel.initialize();
        m_stationStatusPanel.initialize();
        m_diagnosticMessageTab.initialize();
        m_stationCommandTab.initialize();

        m_statusPanelTab.setSelectedIndex(0);
        
        // The handler is reset and registered again on every initialize. buildScreen registers it
        // once as well.
        m_oLoggerClosingHandler.reset();
        ScreenManager.registerPrecloseOperation(m_oLoggerClosingHandler);

        LOG.exit("initialize");
    }

    /**
     * Update Screen Dependencies if there are any for this screen after the reset.
     * 
     * @param errCode integer error code
     */
    public void updateResetDependencies(int errCode)
    {
        LOG.enter("updateResetDependencies", new Object[] {Integer.toString(errCode)});

        if (errCode != 0)
        {
            LOG.warn("updateResetDependencies: Unable to reset station ");
            popupError(-327733);
        }
        else
        {
            // After a successful reset the screen manager is suspended. A failure only shows an
            // error.
            ScreenManager.suspend(true);
        }

        LOG.exit("updateResetDependencies");
    }

    /**
     * Close this screen.
     */
    public void closeScreen()
    {
        LOG.enter("closeScreen");

        m_window.setVisible(false);
        ScreenManager.removeScreen(this);
        
        LOG.exit("closeScreen");
    }

    /**
     * Handle any errors that result from the attempt to stop the session.
     * 
     * @param errCode integer error code
     */
    public void handleStopSession(int errCode)
    {
        LOG.enter("handleStopSession", new Object[] {Integer.toString(errCode)});

        if (errCode != 0)
        {
            LOG.warn("Window Closing Error");
        }
        else
        {
        	// The log file is closed only when the session stopped without error. After a failure
        	// it stays open.
        	closeFile();
        }
        LOG.exit("handleStopSession");
    }

    /**
     * Overrides the default userRequest in order to display a confirmation prompt when user has written the data to
     * file.
     * 
     * @return boolean
     */
    public boolean userRequest()
    {
        boolean bStatus = false;

        LOG.enter("userRequest");

        // The result is the popup's status, read right after display.
        m_confirmPopup.display(-327683);
        bStatus = m_confirmPopup.getStatus();

        LOG.exit("userRequest", Boolean.toString(bStatus));
        return bStatus;
    }

    /**
     * Handles any real-time data that was received.
     * 
     * @param object the object passed in <tt>RealTimeDataObject</tt>
     *
     */
    public void realTimeUpdate(Object object)
    {
        LOG.enter("realTimeUpdate", new Object[] {object});

        // A non-null object that is not a RealTimeDataObject throws ClassCastException here. Null
        // passes the cast and the method does nothing.
        RealTimeDataObject rtdObject = (RealTimeDataObject) object;

        if (rtdObject != null)
        {
            if (rtdObject.getError() != 0)
            {
                switch (rtdObject.getError())
                {
                    // use case in which the screen is active and the protocol sends
                    // a disconnect indication to the GUI.
                    case -262160:
                        
                        popupError(-262160);

                        // On disconnect the preclose handler runs first. The screen closes only if
                        // canCloseScreen agrees, and that also requires the FSP session to have
                        // started.
                        m_oLoggerClosingHandler.preclose();
                        // close this screen if logging is either turned off or
                        // turned on and closed.
                        if (true == canCloseScreen())
                        {
                            closeScreen();
                        }
                        break;

                    default:

                        if (rtdObject instanceof FspRealTimeDataObject) 
                        {
                        
                        // In the default case, only FSP objects have their payload checked. A
                        // payload in the general error range is shown to the user; anything else
                        // is only logged.
                        Integer data = Convert.toInteger (((FspRealTimeDataObject) rtdObject).getData());
                        if (DeviceErrorCodes.isInGeneralErrorRange(data))
                        {
                            LOG.error("realTimeUpdate - Error data: " + data);

                            // error string present in the format of error code.
                            popupError(data.intValue());
                        }
                        else
                        {
                            // the data is not a general error code, so only log it
                            LOG.error("realTimeUpdate - Unknown error code: " + rtdObject.getError());
                        }
                    } else
                    {
                        LOG.error("realTimeUpdate - Unknown error code: " + rtdObject.getError());
                    }
                        
                    break;
                }
            }
            else
            {
                // Process the data update
                if (!m_hardwareStatusPanel.updateRealTimeData(rtdObject) &&
                        !m_stationStatusPanel.updateRealTimeData(rtdObject) &&
                                !m_diagnosticMessageTab.updateRealTimeData(object) &&
                                    false == m_stationCommandTab.updateRealTimeData(object))
                {
                    // none of the tabs recognized the data
                    LOG.warn(new Object[] {"realTimeUpdate: Name not found.", rtdObject});
                }
            }
        }

        LOG.exit("realTimeUpdate");
    }

    /**
     * Send the protocol commands needed by this screen to initialize its state
     * with real-time data.
     * 
     * @return The array of protocol commands
     */
    public Object[] startSession()
    {
        LOG.enter("startSession");
        // Two zero bytes followed by the real-time status rules table form the start-session
        // command.
        Object abtInfo[] =
            new Object[] { new Byte((byte) 0), new Byte((byte) 0),
                BrCommonTranslationInfoRules.BrCommonRealTimeStatusRules };

        LOG.exit("startSession", abtInfo);
        return abtInfo;
    }

    /**
     * Handles additional functionality after a "start session" message is sent and the protocol
     * returns success.
     * 
     * @param errCode
     */
    public void handleStartSession(int errCode)
    {
        LOG.enter("handleStartSession", new Object[] {Integer.toString(errCode)});
        if (errCode == 0)
        {
            m_bIsFspSessionRunning = true;
        }
        else
        {
            // A failed start shows an error and closes the screen.
            popupError("unable_to_start_session");
            closeScreen();
        }
        LOG.exit("handleStartSession");
    }
    
    /**
     * Method to determine whether to proceed of disable the screen.
     * @return false if the error log file could not be found or the device could not be reached, else true.
     */
    public boolean isLoginSuccessfull()
    {
    	boolean bCanReset = true;
    	LOG.enter("isLoginSuccessfull");
    	
    	String metadataVersion = MetadataAcquisitionService.getMetadataVersion();
    	Integer subVersion = CSSUtilities.getComponentMajorVersion(metadataVersion);
    	
    	// Checks run only when the metadata major version is above 11. With a null version, or 11
    	// or below, nothing is disabled and the method returns true.
    	if (subVersion != null && subVersion.intValue() > 11)
        {
            /* disable all the components at startup */
            m_statusPanelTab.setEnabled(false);
            m_startLogBtn.setEnabled(false);
            m_resetBtn.setEnabled(false);
            m_siteResetBtn.setEnabled(false);
            
            try
            {
                /* get the error log dtd file */
                ErrorLogUtilities.getDtdFile();
            
                ErrorLogUtility aErrorLogUtility = m_stationStatusPanel.getErrorLogUtility();

                // A zero result from isFileExist means the DTD file is present. A null utility is
                // handled the same way as a missing file.
                if (aErrorLogUtility != null
                    && 0 == aErrorLogUtility.isFileExist(ErrorLogUtilities.getDtdFileName()))
                {
                    /* Do nothing - File exist */
                }
                else
                {
                    /* Display error  and close the window */
                    bCanReset = false;
                    PnmDialog.error(m_window, "unable_to_display_errorlog_file");
                }
            }
            catch (CSSException ex)
            {
                bCanReset = false;
                ProtocolListener protocolListener =
                    ConnectionService.getProtocolListener();

                /* if the protocol listener is not null */
                if (protocolListener != null)
                {
                    /* if the cancel button status is known */
                    if (protocolListener.isCancelButtonPressed() != null)
                    {
                        /* if the cancel button is not pressed */
                        if (true != protocolListener
                                .isCancelButtonPressed().booleanValue())
                        {
                            // Null FTP credentials are reported as a login failure on the main
                            // application window. Otherwise a connection error is shown on this
                            // window.
                            if (ConnectionInfoObject.getFtpCredentials() == null)
                            {
                                /* unable to login */
                                PnmDialog.error(
                                        EngineUtilities.getMainApplicationWindow(),
                                        "unable_to_login_to_device");
                            }
                            else
                            {
                                /* error alert */
                                PnmDialog
                                        .error(
                                                m_window,
                                                "unable_to_establish_physical_connection_check_settings");
                            }
                        }

                        /* reset the cancel button flag */
                        protocolListener.setCancelButtonStatus(null);
                    }
                    else
                    {
                        /* doesn't involve any user intervention. Hence show a message */
                        PnmDialog
                                .error(m_window,
                                        "unable_to_establish_physical_connection_check_settings");
                    }
                }
                else
                {
                    LOG.warn("Unexpected condition protocol listener is null.");
                }
                
                // The screen is removed from the manager at once. The unlock, cursor reset and
                // hide are queued to the Swing event thread and run after the current event
                // finishes.
                ScreenManager.removeScreen(this);
            
                SwingUtilities.invokeLater(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        /* unlock the window */
                        m_window.unlockWindow();

                        /* set the cursor to default */
                        m_window.setCursor(Cursor
                                .getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                        m_window.setVisible(false);
                        
                    }
                   });
            }
            finally
            {
                // This block runs on every exit from the try. The controls disabled above are
                // re-enabled only while bCanReset is still true, so after a failed check they stay
                // disabled. An unchecked exception leaves bCanReset true, so the controls are
                // re-enabled and the exception then propagates.
                if (true == bCanReset)
                {
                    /* enable the disabled components */
                    m_statusPanelTab.setEnabled(true);
                    m_startLogBtn.setEnabled(true);
                    m_resetBtn.setEnabled(true);

                    /* in service mode, SITE RESET SHOULD BE DISABLED */
                    if (true == isServiceMode())
                    {
                        m_siteResetBtn.setEnabled(false);
                        m_siteResetBtn
                                .setToolTipText("This function is only available in Normal Mode.");
                    }
                    else
                    {
                        /* enable */
                        m_siteResetBtn.setEnabled(true);
                        m_siteResetBtn
                                .setToolTipText("Command all IRs at site to reset or re-init the IR applications");
                    }
                }
            }  
        }
        LOG.exit("isLoginSuccessfull",Boolean.toString(bCanReset));
        return bCanReset;
    }

    /**
     * determine if the FspServer has been switched to FspSession If not cannot reset the screen.
     * 
     * @return true if the fspserver has been switched, else false.
     */
    public boolean isFspSessionRunning()
    {
        LOG.enter("isFspSessionRunning");
        LOG.exit("isFspSessionRunning", Boolean.toString(m_bIsFspSessionRunning));
        return m_bIsFspSessionRunning;
    }

    /**
     * After the display process has obtained the initial set of data for the TDMA connection from the controller, this
     * method is used to update the screen with the returned values.
     * 
     * @param errCode Error Value.
     * The remaining parameters carry the hardware, station and station command configuration values returned by the
     * controller.
     */
    public void handleTdmaInitialResponse(int errCode, Integer forwardPower, Integer highVoltageAlarm,
            Integer vswr, Integer highVswrAlarm, Integer chokeAlarm, Integer amplifierFailAlarm,
            Integer lowVoltageAlarm, Integer temperatureAlarm, Integer predistortionAlarm,
            Integer rfPortAlarm, Integer rfPortNumber, Integer stationIdAlarm, Integer powerAlarm,
            Integer amplifierAlarm, Integer stationTemperatureAlarm, Integer highTemperatureAlarm,
            Integer cabinetTemperature, Integer cabinetAlarm, Integer lowPowerAlarm, Integer lowVswrAlarm,
            Integer utcTimeEnable, Integer callHistoryTimeSlot, Integer icomLocation, Integer talkbackEnabled,
            Integer audioLocation, Integer hardwareRfPortNumber,
            byte[] repeaterName, byte[] repeaterAlias,
            Integer offsetFreqAdj, Integer maxTunePowerThreshold, Integer reflectedPowerCalibration,
            Integer fwdPowerHiThreshold, Integer vswrCorrectionEnabled, Integer fwdPowerLoThreshold,
            Integer forwardPowerCalibration, Integer revPowerHiThreshold, Integer revPowerLoThreshold,
            Integer voltageMonitoringAlarm, Integer nakAlarmTuneToneCnt, Integer commandTimeSlot,
            Integer miniComNumber,
            byte[] hardwareName, byte[] hardwareInfo, byte[] inputPowerCalibration,
            Integer hardwareStationId, Integer nakAlarmMuteCnt, Integer spur2E7ErrorFlag,
            Integer tuneToneIntervalRtx, Integer tuneToneLengthRtx, Integer spectrumRange,
            Integer lowRfPowerAlarm)
    {
        LOG.enter("handleTdmaInitialResponse", new Object[] {errCode, forwardPower, highVoltageAlarm,
                vswr, highVswrAlarm, chokeAlarm, amplifierFailAlarm, lowVoltageAlarm, temperatureAlarm,
                predistortionAlarm, rfPortAlarm, rfPortNumber, stationIdAlarm, powerAlarm, amplifierAlarm,
                stationTemperatureAlarm, highTemperatureAlarm, cabinetTemperature, cabinetAlarm,
                lowPowerAlarm, lowVswrAlarm, utcTimeEnable, callHistoryTimeSlot, icomLocation,
                talkbackEnabled, audioLocation, hardwareRfPortNumber, maxTunePowerThreshold,
                reflectedPowerCalibration, fwdPowerHiThreshold, vswrCorrectionEnabled, fwdPowerLoThreshold,
                forwardPowerCalibration, revPowerHiThreshold, revPowerLoThreshold, voltageMonitoringAlarm,
                nakAlarmTuneToneCnt, commandTimeSlot, miniComNumber, hardwareName, hardwareInfo,
                inputPowerCalibration, hardwareStationId, nakAlarmMuteCnt, spur2E7ErrorFlag,
                tuneToneIntervalRtx, tuneToneLengthRtx, spectrumRange, lowRfPowerAlarm});
            
        // An error shows a popup and leaves the panels unchanged. The window is unlocked below on
        // both paths.
        if (errCode != 0)
        {
            /* unable to obtain the initial configuration from the controller */
            popupError(-620002);
        }
        else
        {
            // revPowerHiThreshold and voltageMonitoringAlarm are passed to both the station and
            // the hardware panel.
            m_stationStatusPanel.updateStationConfiguration(rfPortAlarm, rfPortNumber,
                                                            stationIdAlarm, amplifierAlarm,
                                                            powerAlarm, stationTemperatureAlarm,
                                                            highTemperatureAlarm, icomLocation,
                                                            talkbackEnabled, audioLocation,
                                                            repeaterName, repeaterAlias,
                                                            offsetFreqAdj, vswrCorrectionEnabled,
                                                            forwardPowerCalibration, 
                                                            fwdPowerHiThreshold, fwdPowerLoThreshold, maxTunePowerThreshold,
                                                            reflectedPowerCalibration, 
                                                            revPowerHiThreshold, revPowerLoThreshold,
                                                            voltageMonitoringAlarm, nakAlarmTuneToneCnt,
                                                            inputPowerCalibration, nakAlarmMuteCnt,
                                                            spur2E7ErrorFlag, tuneToneIntervalRtx, 
                                                            tuneToneLengthRtx, spectrumRange, lowRfPowerAlarm);
            
            m_stationStatusPanel.updateTdmaStationConfiguration(utcTimeEnable, callHistoryTimeSlot);
            
            // update the hardware configuration
            m_hardwareStatusPanel.updateHardwareConfiguration(forwardPower, vswr, chokeAlarm,
                    predistortionAlarm, lowPowerAlarm, lowVswrAlarm, cabinetTemperature,
                    cabinetAlarm, lowVoltageAlarm, highVoltageAlarm, highVswrAlarm,
                    amplifierFailAlarm, temperatureAlarm, hardwareRfPortNumber, hardwareName,
                    hardwareInfo, hardwareStationId, revPowerHiThreshold, voltageMonitoringAlarm);
            // update command station operations, if values are returned from controller
            m_stationCommandTab.updateStationCommand(commandTimeSlot, miniComNumber);          
        }

        m_window.unlockWindow();
        LOG.exit("handleTdmaInitialResponse");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(ActionEvent ae)
    {
        // The button label holds the logging state. m_startLogBtnLblStr must match the button's
        // initial text "Start Log"; any other label makes a click stop the log.
        File file = null;
        LOG.enter("actionPerformed", new Object[] {ae});

        // Start Log Action Performed
        if (m_startLogBtnLblStr.equals(m_startLogBtn.getText()))
        {
            // Display the file chooser dialog box for user to select the log file
            JFileChooser fc = new JFileChooser(PathConstants.CSS_LOGS_CHAIN.toString());

            int val = fc.showSaveDialog(m_window);

            // logging starts only when the user approves the selection
            if (val == JFileChooser.APPROVE_OPTION)
            {
                // File Selector
                file = fc.getSelectedFile();

                if (CSSUtilities.isValidLogFile(file, m_errorPopup))
                {
                    // The file is open for write
                    try
                    {
                        // The flag is set before the writer is opened. Both catch blocks clear it,
                        // so appendString writes only while a log is open.
                        m_storeHistory = true;
                        out = new FileWriter(file);
                        Date d = new Date();
                        String now = m_formatter.format(d);
                        out.write("  START LOG TIME  : " + now + "\n");
                        out.flush();
                        // The start header is written and flushed first, so it heads the file
                        // before the panels add their initial data.
                        startWriteToFile();
                        // The label changes to "Stop Log" only after the file and the initial data
                        // were written without an exception. That label is what makes the next
                        // click stop the log.
                        m_startLogBtn.setText(m_stopLogBtnLblStr);
                    }
                    catch (IOException ex)
                    {
                        LOG.info("Unable to create file for writing", ex);
                        popupError(-327859);
                        m_storeHistory = false;
                    }
                    catch (Exception ex)
                    {
                        LOG.info("Unknown Exception was thrown", ex);
                        /* display error for unknown exception */
                        popupError(-327860);
                        m_storeHistory = false;
                    }
                }
            }
        }
        // Stop recording
        else
        {
            closeMessageLog();
        }
        LOG.exit("actionPerformed");
    }

    /**
     * Initialize the file wrter to append the start log with the label of each component.
     */
    private void startWriteToFile()
    {
        LOG.enter("startWriteToFile");
        // Call local Initializers to write the initial data to the file.
        m_hardwareStatusPanel.writeInitialDataToFile();
        m_stationStatusPanel.writeInitialDataToFile();
        LOG.exit("startWriteToFile");
    }
    
    /**
     * This will append the string to the file.
     * 
     * @param data ->String
     */
    public void appendString(String data)
    {
        LOG.enter("appendString", new Object[] {data});

        if (m_storeHistory)
        {
            try
            {
                // While m_storeHistory is true, out holds the writer opened in actionPerformed.
                out.write(data);
                out.flush();
            }
            catch (IOException ex)
            {
                LOG.warn("Unable to write to File" + ex);

                m_errorPopup.display(-327859);

                // The label reset is queued to the Swing event thread. m_storeHistory is cleared
                // at once, so later appends are skipped.
                SwingUtilities.invokeLater(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        m_startLogBtn.setText(m_startLogBtnLblStr);
                    }
                });

                m_storeHistory = false;
            }
        }

        LOG.exit("appendString");
    }
    
    /**
     * This method will determine whether the log is closed or not. If the user has not started any logging which is by
     * default, then it will be considered that the logging is closed. If the currently active tab has not logged
     * anything then welcome to closing.
     * 
     * @return boolean
     */
    public boolean isLogClosed()
    {
        LOG.enter("isLogClosed");

        // Both this screen's handler and the diagnostic tab must report their logs closed. The tab
        // is asked only if the handler agrees.
        boolean r_bIsLogClosed = (m_oLoggerClosingHandler.isLogClosed(this) && m_diagnosticMessageTab.closeLogIfCan());

        LOG.exit("isLogClosed", Boolean.toString(r_bIsLogClosed));
        return r_bIsLogClosed;
    }

    /**
     * This call will check that whether the screen closing process should be allowed or not. The screen can be closed
     * if the user has not started logging and the user has closed the logging (if logging was started) if the active
     * tab and non-active tabs have closed their logging if started.
     * 
     * @return boolean true if screen can be closed else false.
     */
    public boolean canCloseScreen()
    {
        LOG.enter("canCloseScreen");

        // isLogClosed already asks the diagnostic tab, so closeLogIfCan may be evaluated twice
        // here.
        boolean r_bCanClose = (isLogClosed() && m_diagnosticMessageTab.closeLogIfCan());

        /* See if the fspserver has been switched before allowing close */
        if (true == r_bCanClose)
        {
            // Even with all logs closed, the screen may close only once the FSP session is
            // running.
            r_bCanClose = isFspSessionRunning();
        }

        LOG.exit("canCloseScreen", Boolean.toString(r_bCanClose));
        return r_bCanClose;
    }

    /**
     * This will close the file and update the non-closing conditions
     */
    protected void closeMessageLog()
    {
        // The flag is cleared before the writer is closed, so appendString stops writing to it.
        m_storeHistory = false;
        try
        {
            // If File is valid Close and Flush.
            Date d = new Date();
            String now = m_formatter.format(d);
            if (out != null)
            {
                out.write("=================================================================================\n");
                out.write("  STOP LOG TIME  : " + now + "\n");

                // clear file attribute.
                out.flush();
                out.close();
            }
        }
        catch (IOException ex)
        {
            LOG.info("Unable to close file for writing", ex);
        }

        // The label is reset even if writing the footer or closing the file failed.
        m_startLogBtn.setText(m_startLogBtnLblStr);
    }

    /**
     * Closes the log file. This is implemented for LogFileClosable and it closes all the logs.
     */
    @Override
    public void closeFile()
    {
        LOG.enter("closeFile");
        closeMessageLog();
        // This closes the diagnostic tab's log as well as this screen's event log.
        m_diagnosticMessageTab.closeLogging();
        LOG.exit("closeFile");
    }

    /**
     * Returns <tt>TRUE</tt> if logging is on, else returns <tt>false</tt>. This will check the status of log file recording and will determine
     * whether logs are turned ON..
     * 
     * @return boolean is logging on.
     */
    @Override
    public boolean isFileOpen()
    {
        LOG.enter("isFileOpen");
        LOG.exit("isFileOpen", Boolean.toString(m_storeHistory));
        return m_storeHistory;
    }

    /**
     * This function will indicate whether the application is HPD or Not 
     * @return m_isHpdApp, true or false
     */
    public boolean isHPDApplication()
    {
        LOG.enter("isHPDApplication");
        LOG.exit("isHPDApplication", Boolean.valueOf(m_isHpdApp));
        return m_isHpdApp;
    }
    
    /**
     * This function will indicate whether the application is MSBR or Not 
     * @return m_isMsbrApp
     */
    public boolean isMsbrApplication()
    {
        LOG.enter("isMsbrApplication");
        LOG.exit("isMsbrApplication", Boolean.valueOf(m_isMsbrApp));
        return m_isMsbrApp;
    }

    /**
     * This function will indicate whether the application is ISR or Not 
     * @return m_isRptrBrApp
     */
    public boolean isRptrBrApplication()
    {
        LOG.enter("isRptrBrApplication");
        LOG.exit("isRptrBrApplication", Boolean.valueOf(m_isRptrBrApp));
        return m_isRptrBrApp;
    }

    /**
     * This function will indicate whether the application is ConvBR or Not 
     * @return m_isConvBrApp
     */
    public boolean isConvBrApplication()
    {
        LOG.enter("isConvBrApplication");
        LOG.exit("isConvBrApplication", Boolean.valueOf(m_isConvBrApp));
        return m_isConvBrApp;
    }

    /**
     * This function will indicate whether it is multi slot 3600 IR application
     * @return m_isMsBR3600App
     */
    public boolean isMsBR3600Application()
    {
        return m_isMsBR3600App;
    }

     /**
     * This function will indicate whether it is 3600 IR application
     * @return m_isIR3600App
     */
    public boolean isIR3600Application()
    {
        return m_isIR3600App;
    }

    /**
     * This function will indicate whether it is neither a 3600 platform application
     * nor a multi-slot 3600.
     * @return true if it is neither a 3600 nor a multi-slot 3600 application
     */
    public boolean isNon3600Application()
    {
        // True only when the device is neither IR3600 nor multi-slot 3600; the exact complement of
        // is3600Application.
        return (false == isIR3600Application() && false == isMsBR3600Application());
    }

    /**
     * This function will indicate whether it is a 3600 or a multi-slot 3600 platform application
     * @return true if it is a 3600 or a multi-slot 3600 application
     */
    public boolean is3600Application()
    {
        return (isIR3600Application() || isMsBR3600Application());
    }

    /**
     * set the service mode based on the response from FSP.
     * 
     * @param errorCode the error code returned from FSP.
     * @param modeForDevice the service mode for the device
     */
    public void getServiceMode(int errorCode, Integer modeForDevice)
    {
        // The window is unlocked before anything else, so it is released on both the error and the
        // success path.
        m_window.unlockWindow();

        final int SERVICE_MODE = 0x05;

        // The mode is unboxed before the error check, so modeForDevice must be non-null even when
        // errorCode is nonzero. Only a mode value equal to SERVICE_MODE sets service mode; every
        // other value on success clears it.
        int iMode = modeForDevice.intValue();

        if (errorCode != 0)
        {
            Audit.audit(1002, FILE, "Unable to get device mode ");

            if (m_window.isVisible())
            {
                m_errorPopup.display("Unable to get device Mode from the device");
            }
        }
        else
        {
            // Used as of now to set the service mode for site reset
            if (iMode == SERVICE_MODE)
            {
                m_serviceMode = true;
            }
            else
            {
                m_serviceMode = false;
            }
        }
    }
    
    /**
     * 
     * @return true if the device is in service mode
     */
    public boolean isServiceMode()
    {
        return m_serviceMode;
    }
    
    /*
     * On load of station command tab from StationStatus tab
    */
    public boolean startStationCommandRules()
    {
        LOG.enter("startStationCommandRules");
        boolean r_bStatus = true;
        String type = System.getProperty("css.core.deviceandhwtype",
        							"UNKNOWN");
        // The device type property is read again on each call rather than using the flag set in
        // buildScreen. The listener is notified only for conventional BR.
        if(Devices.isConvBrApplication(type))
        {
            m_stationCommandTab.getGenericListener().notifyGuiListener();
        }

        LOG.exit("startStationCommandRules");
        return r_bStatus;
    }
    
    
    
    /**
     * Rule that asks for confirmation and requests a site reset.
     * 
     */
    public class StartSiteReset_Rule extends Rule
    {
        /**
         * This is to check for Pass/Fail/Again condition.
         * @param sesObject session object passed
         * @return true if valid
         */
        public boolean condition(SessionIfc sesObject)
        {
            LOG.enter("condition", new Object[] {sesObject});
            boolean valid = false;
            
            // For anything other than IR3600 the condition is false and no popup is shown.
            if (true == isIR3600Application())
            {
                m_confirmPopup.display("This operation requires Site reset. "
                    +
                    "Do you wish to proceed ?");

                // This is the user's answer to the prompt just displayed.
                valid = m_confirmPopup.getStatus();
            }

            LOG.exit("condition", Boolean.valueOf(valid));
            return (valid);
        }

        /**
        * This routine is to obtain the message object used for processing.
        *
        * @param sessionObject Session object
        * @return message object
        */
        public MessageIfc getMessage(SessionIfc sessionObject)
        {
            LOG.enter("getMessage");

            Message oMessage = new Message();

            oMessage.setProtocolKey(5464);

            LOG.exit("getMessage");
            return oMessage;
        }

        /**
        * This routine is to navigate to the next screen based on the Pass Values.
        *
        * @param sessionObject session object
        * @param errCode the error code
        * @param oMessageIfc message object
        * @return true if able to next navigate to screen
        */
        public boolean update(SessionIfc sessionObject, int errCode, MessageIfc oMessageIfc)
        {
            LOG.enter("update");
            // The screen manager is suspended whatever errCode is, and update always returns true.
            ScreenManager.suspend(true);
            LOG.exit("update");
            return true;
        }
    }

}
