/*
 * Builds and drives a tabbed Swing alignment screen whose set of tabs depends on the device type
 * read from the "css.core.deviceandhwtype" system property. buildScreen inserts the tabs in order
 * and records each index, then attaches a change listener that updates the note label and runs the
 * selected tab's init rules. updateModeDependencies does the same selection handling and also
 * stores the reported device mode (5 is treated as Service and 2 as Normal by the isDeviceIn...
 * checks). That stored mode then gates which rules run and which controls are enabled. Rules are
 * inner classes of the tab panels or the wireline controller, run through a Session4OldRules that
 * sends each command's data object to the protocol multiplexer. buildScreen must run before
 * initialize or any rule starter, because those use m_window and the tabbed pane that it sets up.
 */
package css.device.platform.summit.screens.alignment;

import css.core.protocol.fsp.FspRealTimeDataObject;
import css.core.screens.tools.StatusBarListener;
import css.core.service.Convert;
import css.core.service.DataObject;
import css.core.service.MessageIfc;
import css.core.service.RuleIfc;
import css.device.common.service.ScreenManager;
import css.device.common.service.ServiceProtocolMultiplexer;
import css.core.service.SessionIfc;
import css.core.util.CssLogger;
import css.core.util.Devices;
import css.core.util.GridBagAdder;
import css.core.util.popup.ConfirmationPopup;
import css.core.util.popup.ErrorPopup;
import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.util.DeviceErrorCodes;
import css.device.platform.summit.tables.SummitTranslationInfoRules;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pnm.ui.PnmDialog;
import pnm.ui.UIInternalFrame;

/**
 * Screen with the alignment tabs above a mode-switch panel; the tab components are created in the
 * constructor, but they are built and placed in the tabbed pane only by buildScreen.
 */
public class SummitAlignmentScreen extends GenericScreen {
    private static final long serialVersionUID = 1L;

    private static final CssLogger            LOG = CssLogger.getCssLogger(SummitAlignmentScreen.class);
    
    // Static Strings
    private final String BATTEQUAL_ALIGNMENT_TAB = "Battery Equalization";
    /**
     * Tab titles; insertAstroSimulcastTab picks between the two ASTRO titles depending on whether
     * the device is an MSBR 3600.
     */
    private final String ASTRO_ALIGNMENT_TAB = "ASTRO Simulcast Alignment";
    private final String ASTRO_ANALOG_ALIGNMENT_TAB = "ASTRO/Analog Simulcast Alignment";
    private final String SAC_REFERENCE_OSCILLATOR_TAB = "Reference Oscillator Alignment";
    private final String CARRIER_SQUELCH_TAB = "Carrier Squelch Alignment";
    private final String TX_WIRELINE_TAB = "Tx Wireline Alignment";
    private final String RX_WIRELINE_TAB = "Rx Wireline Alignment";
    
    /**
     * Mode from the last successful updateModeDependencies call; it starts at 0, so both
     * isDeviceInServiceMode and isDeviceInNormalMode are false until the first report arrives.
     */
    private int nCurrentDeviceMode;
    /**
     * Default note, used for every tab except the two wireline tabs and, when simulcast is enabled
     * on a non-3600 device, the ASTRO tab.
     */
    private static final String m_modeMessage = "Note: The station must be set to Service mode in order to perform any alignment or tone generation.";
    /**
     * Note used by both the Tx and Rx wireline tabs, since their values are committed only when
     * enter is pressed.
     */
    private static final String m_modeMessageWithEnterNote = "<html>Notes: The station must be set to Service mode in order to perform any alignment or tone generation." +
                                                            "<p align=\"center\">In order to commit current values enter must be pressed.</p>";
    /**
     * Note used on the ASTRO tab only when simulcast is enabled and the device is not an MSBR
     * 3600.
     */
    private static final String m_simulcastTabNote = "<html>Notes: The station must be set to Service mode in order to perform any alignment or tone generation." +
                                                    "<p align=\"center\">When applied to Analog Simulcast, Simulcast Launch Time Offset is merely a delay of the Analog transmit signal.</p>";
    /**
     * The button label names the mode it will switch to, so a device reported in mode 2 gets the
     * service label and one in mode 5 gets the normal label.
     */
    private static final String m_serviceModeBtnLblStr = "Change to Service Mode";
    private static final String m_normalModeBtnLblStr = "Change to Normal Mode";
    /**
     * Component name reapplied in initialize alongside the label reset.
     */
    private static final String m_modeBtnNameStr = "Change Mode Button";
    /** 
     * This flag is only used to uncheck Tone on/off button
     * If the RW panel is closed by user changing the tab but 
     * there are no indications from the protocol that the Rx
     * wireline button is changed we should set it to unchecked mode
     */ 
    private boolean m_rxWirelinePanelOpened = false;
    /**
     * Tab panels are created once in the constructor, each given this screen as its owner; the Tx
     * and Rx wireline panels exist even on devices whose tab set leaves them out.
     */
    public SummitBatteryEqualizationScreen m_battEqualScreen;
    public SummitAstroSimulcastAlignment m_astroSimulcast;
    public SacReferenceOscillatorFrequencyTab m_refOscilatorFreqTab;
    public CarrierSquelchTab m_carrierSquelchTab;
    public TxWirelinePanel m_txWirelinePanel = null;
    public RxWirelinePanel m_rxWirelinePanel = null;
    /**
     * Starts with the normal-mode label, and initialize resets it to that label each time.
     */
    public JButton m_deviceModeBtn = new JButton(m_normalModeBtnLblStr);
    private JTabbedPane m_tabbedPane;
    /**
     * Starts true and is cleared only in buildScreen when the device is none of MSBR, conventional
     * BR or MSBR 3600; it decides whether the ASTRO tab exists and whether its controls are
     * touched later.
     */
    private boolean m_isSimulcastApp = true; //true if MSBR, conventional BR or MSBR 3600
    /**
     * Shared by userRequest, isSetForNormal and isSetForService, so the latter two reflect
     * whatever answer was last given to this popup.
     */
    private ConfirmationPopup m_confirmPopup = new ConfirmationPopup();
    private JLabel m_modeMessageLbl = new JLabel(m_modeMessage);    
    private ErrorPopup m_errorPopup = new ErrorPopup();
    
    /**
     * Tab positions; -2 marks a tab that was never inserted on this device type, otherwise each
     * holds the index passed to its insert method.
     */
    private int m_nTabNumberSimulcast = -2;
    private int m_nTabNumberSAC = -2;
    private int m_nTabNumberCSQ = -2;
    private int m_nTabBatteryEqu = -2;
    private int m_nTabTxWireline = -2;
    private int m_nTabRxWireline = -2;
    /**
     * One controller serves both wireline panels, and the wireline rule classes are inner classes
     * of it.
     */
    public WirelineController m_wirelineController = null;

    /**
     * Constructor of SummitAlignmentScreen
     */
    public SummitAlignmentScreen() {
        // Only creates components and wires the wireline controller; nothing is laid out or shown
        // until buildScreen.
        LOG.enter("SummitAlignmentScreen");       
        m_tabbedPane = new JTabbedPane();
        m_tabbedPane.setName("TabbedPane");
        m_battEqualScreen = new SummitBatteryEqualizationScreen(this);
        m_battEqualScreen.setName("BattEqualPanel");
        m_astroSimulcast = new SummitAstroSimulcastAlignment(this);
        m_refOscilatorFreqTab = new SacReferenceOscillatorFrequencyTab(this);
        m_carrierSquelchTab = new CarrierSquelchTab(this);
        m_txWirelinePanel = new TxWirelinePanel(this);
        m_rxWirelinePanel = new RxWirelinePanel(this);
        m_wirelineController = new WirelineController();
                
        // Connect the 2 views to the WirelineController
        m_wirelineController.setTxWirelineView(m_txWirelinePanel);
        // Both views are attached to the same controller so rules run through it can update either
        // wireline panel.
        m_wirelineController.setRxWirelineView(m_rxWirelinePanel);
                
        LOG.exit("SummitAlignmentScreen");
    }
    
    /**
     * Build the Alignment screen
     * @param window
     * @param listener
     * @category Javax Override
     */
    public void buildScreen(Object window, StatusBarListener listener, GenericScreenMaker screenMaker) {
        // The inherited menu title field is set each time the screen is built.
        MENU_ITEM_NAME = "Alignment Screens";
        LOG.enter("buildScreen", new Object[]{window, listener, screenMaker});
        // The window argument must be a UIInternalFrame, or this cast throws ClassCastException.
        m_window = (UIInternalFrame) window;
        m_screenMaker = screenMaker;
        
        setLayout(new GridBagLayout());
        
        // Only MSBR, conventional BR and MSBR 3600 devices keep the simulcast flag and so get the
        // ASTRO tab.
        if (!(isMsBR() || isConvBR() || isMsBR3600())) {
            m_isSimulcastApp = false;
        }
        
        // Each insert gets the next index so tabs land in order, e.g. a conventional BR gets
        // battery 0, ASTRO 1, reference oscillator 2, carrier squelch 3, Tx wireline 4, Rx
        // wireline 5, while an MSBR 3600 gets battery 0, ASTRO 1, carrier squelch 2, Rx wireline
        // 3.
        int tabIndex = 0;
        insertBatteryEqualizationTab(listener, tabIndex);
        
        if (m_isSimulcastApp) {
            tabIndex++;
            insertAstroSimulcastTab(listener, tabIndex);
        }       
        
        // There is no SAC tab for 3600
        if (!isMsBR3600()) {
            tabIndex++;
            insertReferenceOscillatorTab(listener, tabIndex);
        }
        
        // Conventional BR and IR3600 share the full CSQ/Tx/Rx set; this branch is tested first, so
        // a device matching both checks never reaches the MSBR 3600 branch.
        if (isConvBR() || isIR3600()) {
            tabIndex++;
            insertCarrierSquelchTab(listener, tabIndex);
            
            tabIndex++;
            insertTXWirelineTab(listener, tabIndex);
            
            tabIndex++;
            insertRXWirelineTab(listener, tabIndex);
        } else if (isMsBR3600()) {
            // the CSQ tab is added for MSBR 3600
            tabIndex++;
            insertCarrierSquelchTab(listener, tabIndex);
            
            // 3600 only has RX wireline tab
            tabIndex++;
            insertRXWirelineTab(listener, tabIndex);
            
        }

        // for aesthetic purposes determine which subpanel is widest to be used to set the m_tabbedPane
        //
        // determine height and width of each subpanel, then
        // set height and width to the height and width of the subpanel w/ max height and width
        int maxWidth = 0;
        // The pane is sized to the largest preferred width and largest preferred height over all
        // tabs, taken separately, e.g. tabs of 500x300 and 620x280 give 620x300 and then 644x364
        // after padding.
        int maxHeight = 0;
        Component[] components = m_tabbedPane.getComponents();
        for (Component component : components) {
          Dimension preferredSize = component.getPreferredSize();
          maxWidth = Math.max(maxWidth, preferredSize.width);
          maxHeight = Math.max(maxHeight, preferredSize.height);
        }
        // add padding: width = widest subpanel + 24 and height = highest subpanel + 64
        Dimension dimension = new Dimension(maxWidth + 24, maxHeight + 64);
        // now set to a more respectable size
        m_tabbedPane.setPreferredSize(dimension);
        m_tabbedPane.setMinimumSize(dimension);
        // Packing after setting the pane size lets the window grow to fit the widest and tallest
        // tab.
        m_window.pack();

        // update the mode note and start the rules of the newly selected tab
        m_tabbedPane.addChangeListener(new ChangeListener() {
            // Runs on every tab change; it first leaves the Rx wireline tab if it was open, then
            // branches on the selected component's runtime type, with the first matching branch
            // winning.
            public void stateChanged(ChangeEvent e) {
                LOG.enter("stateChanged");
                    
                // uncheck toggle buttons on Rx wireline:
                if (m_rxWirelinePanelOpened) {
                    // Leaving the Rx wireline tab sends the tones-off rule, and the flag is
                    // cleared so the rule is sent once per visit.
                    uncheckToneOnOffButtons();
                    m_rxWirelinePanelOpened = false;
                }
                
                // Set the mode 
                if (m_tabbedPane.getSelectedComponent() instanceof CarrierSquelchTabGUI) {
                    // Carrier squelch init rules only act in Service mode on the device types that
                    // have the tab; see startCarrierSquelchInitRules.
                    LOG.trace("buildScreen - CSQ tab selected");
                    m_modeMessageLbl.setText(m_modeMessage);
                    startCarrierSquelchInitRules();
                }
                else if (m_tabbedPane.getSelectedComponent() instanceof TxWirelinePanel) {
                    LOG.trace("buildScreen - TxWireline tab selected");
                    m_modeMessageLbl.setText(m_modeMessageWithEnterNote);
                    startTxWirelineInitRules();
                }
                else if (m_tabbedPane.getSelectedComponent() instanceof RxWirelinePanel) {
                  LOG.trace("buildScreen - RxWireline tab selected");
                  // The flag is set here so the next tab change turns the Rx wireline tones off.
                  m_rxWirelinePanelOpened = true; // set the flag to true
                  m_modeMessageLbl.setText(m_modeMessageWithEnterNote);
                  startRxWirelineInitRules();
              }
                else if (m_tabbedPane.getSelectedComponent() instanceof SummitAstroSimulcastAlignment) {
                    LOG.trace("buildScreen - Astro Simulcast tab selected");
                    // The simulcast enabled state is read at the moment of selection, so the note
                    // follows the tab's current setting.
                    if (m_astroSimulcast.isSimulcastEnabled() && !isMsBR3600()) {
                        m_modeMessageLbl.setText(m_simulcastTabNote);
                    }
                    else {
                        m_modeMessageLbl.setText(m_modeMessage);
                    }
                }
                else if (m_tabbedPane.getSelectedComponent() instanceof SummitBatteryEqualizationScreen) {
                    LOG.trace("buildScreen - Battery Equalization tab selected");
                    m_modeMessageLbl.setText(m_modeMessage);
                    // Battery equalization runs its power-supply-type rule on every selection of
                    // its tab.
                    startBatteryEqualizationTabUpdateRules();
                }
                else if (m_tabbedPane.getSelectedComponent() instanceof SacReferenceOscillatorFrequencyTab) {
                    LOG.trace("buildScreen - Reference Oscillator tab selected");
                    m_modeMessageLbl.setText(m_modeMessage);
                    // show warning if we are moving to the tab and the TOC module is not installed already
                    if (SacReferenceOscillatorFrequencyTabGUI.SACRefOscStatus.NA == m_refOscilatorFreqTab.getStatus() && isDeviceInServiceMode()) {
                        m_refOscilatorFreqTab.displayWarningTocModuleNotInstalled();
                    }
                }
                else {
                    m_modeMessageLbl.setText(m_modeMessage);
                }

                LOG.exit("stateChanged");
            }
        });
            
        // Set up mode switch panel 
        buildModeSwitchPanel(listener);
                
        // disable all buttons on all tabs until Start up Rules are run
        disableScreen();
        
        LOG.exit("buildScreen");
    }

    /**
     * @param listener
     */
    private void insertBatteryEqualizationTab(StatusBarListener listener, int tabIndex) {
      // The panel is built before insertion and disabled after it; initialize and disableScreen
      // later control its GUI parts.
      m_battEqualScreen.buildScreen(m_window, listener, m_tabbedPane);
      m_nTabBatteryEqu = tabIndex;
      m_tabbedPane.insertTab(BATTEQUAL_ALIGNMENT_TAB, null, m_battEqualScreen, null, m_nTabBatteryEqu);
      m_battEqualScreen.setEnabled(false);
    }

    /**
     * @param listener
     */
    private void insertAstroSimulcastTab(StatusBarListener listener, int tabIndex) {
      // The ASTRO tab is inserted only when the simulcast flag is set, so its index stays -2
      // otherwise.
      m_astroSimulcast.buildScreen(m_window, listener);
      m_nTabNumberSimulcast = tabIndex;
      // if MSBR 3600, "ASTRO Simulcast Alignment"
      String tabTitle;
      // MSBR 3600 gets the ASTRO-only title; every other simulcast device gets the ASTRO/Analog
      // title.
      if(isMsBR3600()) {
        tabTitle = ASTRO_ALIGNMENT_TAB;
      } else {
        tabTitle = ASTRO_ANALOG_ALIGNMENT_TAB;
      }
      m_tabbedPane.insertTab(tabTitle, null, m_astroSimulcast, null, m_nTabNumberSimulcast);
    }

    /**
     * @param listener
     */
    private void insertReferenceOscillatorTab(StatusBarListener listener, int tabIndex) {
      // Never called on MSBR 3600, so on that device m_nTabNumberSAC stays -2.
      m_refOscilatorFreqTab.buildScreen(m_window, listener);
      m_nTabNumberSAC = tabIndex;
      m_tabbedPane.insertTab(SAC_REFERENCE_OSCILLATOR_TAB, null, m_refOscilatorFreqTab, null, m_nTabNumberSAC);
    }

    /**
     * @param listener
     */
    private void insertCarrierSquelchTab(StatusBarListener listener, int tabIndex) {
      m_carrierSquelchTab.buildScreen(m_window, listener);
      m_nTabNumberCSQ = tabIndex;
      m_tabbedPane.insertTab(CARRIER_SQUELCH_TAB, null, m_carrierSquelchTab, null, m_nTabNumberCSQ);      
      // The carrier squelch tab is explicitly enabled at its index right after insertion.
      m_tabbedPane.setEnabledAt(m_nTabNumberCSQ, true);
    }

    /**
     * @param listener
     */
    private void insertTXWirelineTab(StatusBarListener listener, int tabIndex) {
      // Only conventional BR and IR3600 get this tab, so m_nTabTxWireline stays -2 on other
      // devices.
      m_txWirelinePanel.buildScreen(m_window, listener);
      m_nTabTxWireline = tabIndex;
      m_tabbedPane.insertTab(TX_WIRELINE_TAB, null, m_txWirelinePanel, null, m_nTabTxWireline);
    }

    /**
     * @param listener
     */
    private void insertRXWirelineTab(StatusBarListener listener, int tabIndex) {
      // Inserted for conventional BR, IR3600 and MSBR 3600.
      m_rxWirelinePanel.buildScreen(m_window, listener);
      m_nTabRxWireline = tabIndex;
      m_tabbedPane.insertTab(RX_WIRELINE_TAB, null, m_rxWirelinePanel, null, m_nTabRxWireline);
    }

    /**
     * @category rules
     */
    public boolean startBatteryEqualizationTabUpdateRules() {
    	
        LOG.enter("startBatteryEqualizationTabUpdateRules");
        boolean status = true;
        // Each call builds a fresh session; the rule is an inner class of the battery screen, so
        // it is created from that instance, and true is returned whatever the rule reports.
        Session4OldRules c = new Session4OldRules();
        ((RuleIfc) m_battEqualScreen.new GetPowerSupplyType_Rule()).process(c);
        LOG.exit("startBatteryEqualizationTabUpdateRules");
        return status;
    }
    
    /**
     * This method creates the below-tab components to switch between
     * modes (Normal/Service)
     * 
     * @param listener
     */
    private void buildModeSwitchPanel(StatusBarListener listener) {
        // create a panel for the message label and the mode change button
        JPanel modePanel = new JPanel();
        // The mode panel holds the note label and the mode button, with a fixed 400x60 preferred
        // size.
        modePanel.setLayout(new GridBagLayout());
        modePanel.setPreferredSize(new Dimension(400, 60));
        
        // put the info message label in the mode panel
        GridBagAdder.add(modePanel, m_modeMessageLbl, 0, 0, 0.0, 0.0,
                         1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, 0, 0, 0, 0, 0);
                
        // The button stays enabled on every mode; its label, not its enabled state, reflects the
        // current mode.
        m_deviceModeBtn.setToolTipText("Switches the Station between Normal and Service Mode");
        m_deviceModeBtn.setEnabled(true);
        m_deviceModeBtn.setName(m_modeBtnNameStr);
        
        // make sure the message label is enabled
        m_modeMessageLbl.setEnabled(true);
          
        // place the mode change button in the mode panel
        GridBagAdder.add(modePanel, m_deviceModeBtn, 0, 1, 0.0, 0.0,
                1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 0, 150, 0, 150, 0);
        // add the mode panel
        GridBagAdder.add(this, modePanel, 0, 1, 0.0, 0.0,
                1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 5, 12, 0, 0);

        // Registers hover text for the button with the status bar listener.
        listener.registerComponent(m_deviceModeBtn, "Click this button to change the station's mode");

        // since the m_tabbedPane is added after the modePanel, it needs to be displayed
        GridBagConstraints tabbedPaneConstraints = new GridBagConstraints();
        // Only fill is set, so the tabbed pane takes the default constraint values for the
        // remaining fields.
        tabbedPaneConstraints.fill = GridBagConstraints.HORIZONTAL;
        add(m_tabbedPane, tabbedPaneConstraints);
       
    }
    
    
    /**
     * @category javax Override
     */
    public void initialize() {
        LOG.enter("initialize");
        // The window stays locked until updateModeDependencies unlocks it, and that happens only
        // for non-simulcast devices.
        m_window.lockWindow();
        disableScreen();
        // Reset to the normal-mode label until the next mode report sets the right one.
        m_deviceModeBtn.setText(m_normalModeBtnLblStr);
        m_deviceModeBtn.setName(m_modeBtnNameStr);

        // The ASTRO tab is initialized only when it was created for this device.
        if(m_isSimulcastApp) {
      	  m_astroSimulcast.initialize();
        }
        // Battery equalization is initialized on every device, because its tab is always inserted.
        m_battEqualScreen.initialize();
        LOG.exit("initialize");
    }

    /**
     * Disable all components controlled by the GUI Listener Thread
     */
    private void disableScreen() {
        LOG.enter("disableScreen");
        // Only the battery equalization controls are disabled here; other tabs handle their own
        // state.
        m_battEqualScreen.disableGuiControl();
        LOG.exit("disableScreen");
    }
    
    /**
     * @param status
     * @category javax Override
     */
    public void handleStopSession(int status) {
        LOG.enter("handleStopSession", new Object[]{status});
        // A nonzero stop status is only logged; the screen takes no other action.
        if (status != 0) {
            LOG.error("handleStopSession - Received error while trying to close session");
        }
        LOG.exit("handleStopSession");
    }
    
    /**
     * @param o
     * @category javax Override
     */
    public void realTimeUpdate(Object o) {
        LOG.enter("realTimeUpdate", new Object[]{o});
	    // The argument must be an FspRealTimeDataObject or null; any other type throws
	    // ClassCastException, and null skips all processing.
	    FspRealTimeDataObject unsolicitedData = (FspRealTimeDataObject) o;
        LOG.enter("realTimeUpdate", new Object[]{o});
	    
	    if (null != unsolicitedData) {
	       // An error code of 0 means no error, so only nonzero codes go to the error handling
	       // below.
	       int errorCode = unsolicitedData.getError();
	        if (errorCode != 0) {
	          Integer errorData = null;
	          if (null != unsolicitedData && unsolicitedData instanceof FspRealTimeDataObject) {
	            // Payload converted with Convert.toInteger; the keyup/dekey handler accepts a null
	            // value and shows a generic popup for it.
	            errorData = (Integer)Convert.toInteger(unsolicitedData.getData());
	          }
	          // This code shows its error popup and closes the screen; the data is still forwarded
	          // to the carrier squelch tab afterwards.
	          if (errorCode == -262160) {
	              LOG.error("realTimeUpdate" + unsolicitedData.getError());
	              popupError(-262160);
	              close();
	          }
	          // Real time errors with opcode FFFF (-1)
	          else if (unsolicitedData.getOpCode() == -1) {
	            // Sub-op 4 goes to the ASTRO test pattern error display, 25 to the keyup/dekey
	            // handler, and any other value gets a popup when the data is in the general error
	            // range and is only logged otherwise.
	            switch (unsolicitedData.getSubOpCode()){
	              case 4:
	                m_astroSimulcast.showErrorForSimulcastTestPattern(errorData);
	                break;
	              case 25:
	                showErrorForKeyupDekey(errorData);
	                break;
	              default:
	                if (DeviceErrorCodes.isInGeneralErrorRange(errorData)) {
	                  LOG.error("realTimeUpdate - Error data: " + errorData);
	                  popupError(errorData.intValue());
	                }
	                else {
	                  LOG.error("realTimeUpdate - Unknown error code: " + unsolicitedData.getError());
	                }
	            }
	          }
	      }
	      // Every non-null object reaches the carrier squelch tab, whether or not it carried an
	      // error.
	      m_carrierSquelchTab.realTimeUpdate(unsolicitedData);
	    }
	    LOG.exit("realTimeUpdate");
    }

    /**
     * Cursor is updated
     * @return
     * Object[] realTimeObjects the array of RealTime data
     * @category javax Override
     */
    public Object[] startSession() {
        
        // Returns module id 0, instance id 0 and the alignment rule table; the wait cursor set
        // here is put back to default at the end of startSACTabInitRules.
        LOG.enter("startSession");
        
        // Update cursor
        m_window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
              
        Byte moduleId = new Byte((byte) 0);
        Byte instanceId = new Byte((byte) (0));
        // SACAlignment[][] rules
        Object[][] rules = SummitTranslationInfoRules.SummitAlignmentRules;
        
        Object[] realTimeObjects = {moduleId, instanceId, rules};

        LOG.exit("startSession");

        return realTimeObjects;
    }    
    
    /**
     * Closes the screen if the session could not be started
     * @param status
     * @category javax Override
     */
    public void handleStartSession(int status) {
        LOG.enter("handleStartSession", new Object[]{status});
        // A nonzero start status shows the start error popup and closes the screen.
        if (status != 0) {
            popupError("unable_to_start_session");
            close();
        }
        LOG.exit("handleStartSession");
    }
    
    /**
     * @param c
     * @category rules
     */
    private boolean initSACTabRules(SessionIfc c) {
    	
        // The SAC status rule gates the rest: only when it returns true do the transmit frequency,
        // value, hardware type and keyup status rules run in that order and the tab gets enabled;
        // otherwise the tab is left as is and false is returned.
        boolean status = true;
        // if the SacFreqRefOsc status rule succeeds, run the remaining init rules and enable the tab
        if (true == ((RuleIfc) m_refOscilatorFreqTab.new Init_Rule_SacFreqRefOscStatus()).process(c)) {
            ((RuleIfc) m_refOscilatorFreqTab.new Init_Rule_Transmit_Frequency()).process(c);
            ((RuleIfc) m_refOscilatorFreqTab.new Get_SacFreqRefOsc_Value_Rule()).process(c);
          	((RuleIfc) m_refOscilatorFreqTab.new Init_Rule_Hardware_Type()).process(c);
            ((RuleIfc) m_refOscilatorFreqTab.new Get_KeyUp_DeKey_Status_Rule()).process(c);

            m_tabbedPane.setEnabledAt(m_nTabNumberSAC, true);
        }
        else {
            status = false;
        }
        
        return status;
    }
       
    /**
     * @category rules
     */
    public boolean startSACTabInitRules() {
    	
        // The branches are tested in order (conventional BR or IR3600, then ISR, then MSBR 3600),
        // so a device matching more than one takes the first; every path returns true.
        LOG.enter("startSACTabInitRules");
        boolean status = true;
        // The device type is read from the system property on each call, and "UNKNOWN" is passed
        // on when it is unset.
        String deviceAndHwType = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");
    	
        if(isConvBR() || isIR3600()) {
        	
        	/* if Conventional BR or IR3600, start Init rules */
        	if (5 == nCurrentDeviceMode) {
        		// Only in Service mode (5) does this run the SAC rules, under a wait cursor.
        		m_window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        	
        		initSACTabRules(new Session4OldRules());
                
        		// Carrier squelch is switched to service mode whether or not the SAC rules
        		// succeeded.
        		m_carrierSquelchTab.setServiceMode(true);
        	}
        	else {
        		m_carrierSquelchTab.setServiceMode(false);
                m_refOscilatorFreqTab.updateScreenSacOperational(false);
        	}
            
        }
        else if(Devices.isIsrApplication(deviceAndHwType)) {
      	  	/* 
      	  	 * if ISR, start Init rules in Service mode.
      	     */
          	if (5 == nCurrentDeviceMode) {
	            m_window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	            initSACTabRules(new Session4OldRules());
          	}
	        else {
	        	m_refOscilatorFreqTab.updateScreenSacOperational(false);
	        }
        }
      // if MSBR 3600 set tab for CSQ only
        else if (isMsBR3600()) {
	        // MSBR 3600 has no SAC tab, so only the carrier squelch mode is updated.
	        if (5 == nCurrentDeviceMode) {
	          m_carrierSquelchTab.setServiceMode(true);
	        }
	        else {
	          m_carrierSquelchTab.setServiceMode(false);
	        }
        }
        else {
            // Device types matching no branch just mark the oscillator as not operational.
            m_refOscilatorFreqTab.updateScreenSacOperational(false);
        }
        // The cursor is restored on every path, including those that never set the wait cursor.
        m_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        LOG.exit("startSACTabInitRules", status);
        return status;    
    }
    
    /**
     * @category rules
     */
    public boolean startSACTabCloseRules() {
    	
        LOG.enter("startSACTabCloseRules");
        boolean status = true;
        // Sends the dekey rule on a fresh session whatever the current mode.
        Session4OldRules c = new Session4OldRules();
        ((RuleIfc) m_refOscilatorFreqTab.new DeKey_Rule()).process(c);      
        LOG.exit("startSACTabCloseRules", status);
        return status;
    }

    /**
     * ( THREAD CONTEXT: Dispatch or GUI Listener )
     * 
     * @param code
     *            Contains refresh status
     * @category controller guilistener
     */
    public void updateNormalModeDependencies(int code) {
        LOG.enter("updateNormalModeDependencies", new Object[]{code});
        
        // A zero code suspends the screen through ScreenManager; any other code shows the
        // mode-change error popup.
        if (0 == code) {            
            // Suspend the screen
            ScreenManager.suspend(true);            
        }
        else {
            LOG.warn("Unable to Change mode");
            m_errorPopup.display(-327684);
        }
        
        LOG.exit("updateNormalModeDependencies");
    }
    
    /**
     * ( THREAD CONTEXT: Dispatch or GUI Listener )
     * 
     * @param status
     *            Contains refresh status
     * @category controller guilistener
     */
    public void updateModeDependencies(int status, Integer deviceMode) {
        LOG.enter("updateModeDependencies", new Object[]{status, deviceMode});
        // deviceMode is unboxed before status is checked, so a null value throws
        // NullPointerException even on a failed status.
        int newDeviceMode = deviceMode;
        
        if (0 == status) {
            // The stored mode changes only on success, so a failed report leaves the previous mode
            // in place.
            nCurrentDeviceMode = newDeviceMode;
          
            // Set the mode 
            if (m_tabbedPane.getSelectedComponent() instanceof CarrierSquelchTabGUI) {
                // Same tab handling as the change listener, but it has no battery or reference
                // oscillator branches and does not touch the Rx wireline flag.
                m_modeMessageLbl.setText(m_modeMessage);
                startCarrierSquelchInitRules();
            }
            else if (m_tabbedPane.getSelectedComponent() instanceof TxWirelinePanel) {
                m_modeMessageLbl.setText(m_modeMessageWithEnterNote);
                startTxWirelineInitRules();
            }
            else if (m_tabbedPane.getSelectedComponent() instanceof RxWirelinePanel) {
              m_modeMessageLbl.setText(m_modeMessageWithEnterNote);
              startRxWirelineInitRules();
          }
            else if (m_tabbedPane.getSelectedComponent() instanceof SummitAstroSimulcastAlignment) {
              if (m_astroSimulcast.isSimulcastEnabled() && !isMsBR3600()) {
                m_modeMessageLbl.setText(m_simulcastTabNote);
              }
              else {
                  m_modeMessageLbl.setText(m_modeMessage);
              }
          }
            else {
                m_modeMessageLbl.setText(m_modeMessage);
            }
            
            
            // Normal mode (2): the button offers Service mode, and the ASTRO controls (when
            // present), the Rx wireline and status buttons and the Tx keyup controls are disabled.
            if (2 == newDeviceMode) {
                // Change the label for the mode button
                m_deviceModeBtn.setText(m_serviceModeBtnLblStr);
                
                // disable the astro components since the device is in Normal mode
                if (m_isSimulcastApp) {
                	m_astroSimulcast.getTransmitFrequencyLabel().setEnabled(false); 
                	m_astroSimulcast.getCurrentTransmitOffsetDelay().setEnabled(false);
              	  if (m_astroSimulcast.hasAnalogTransmitField()) {
              		  m_astroSimulcast.getCurrentAnalogTransmitOffsetDelay().setEnabled(false);
              	  }
              	  m_astroSimulcast.getStoreTransmitOffsetDelayButton().setEnabled(false);
              	  m_astroSimulcast.getTestPatternButton().setEnabled(false);
                }
                // disable the wireline and status button
                m_rxWirelinePanel.getWirelineButton().setEnabled(false);
                // The Rx status button is touched only on IR3600.
                if(isIR3600()) {
                  m_rxWirelinePanel.getStatusButton().setEnabled(false);
                }
                
                // disable the Keyup-Dekey buttons for both lines
                m_txWirelinePanel.getKeyupLine1Component().setEnabled(false);
                m_txWirelinePanel.getKeyupLine3Component().setEnabled(false);
                
            }
            else if (5 == newDeviceMode) {
               // Change the label for the mode button
               m_deviceModeBtn.setText(m_normalModeBtnLblStr);
               // enable the astro components since the device is in Service mode
               if (m_isSimulcastApp) {
            	   // Service mode (5) enables the same controls the Normal-mode branch disables,
            	   // in the same order.
            	   m_astroSimulcast.getTransmitFrequencyLabel().setEnabled(true); 
            	   m_astroSimulcast.getCurrentTransmitOffsetDelay().setEnabled(true);
            	   if (m_astroSimulcast.hasAnalogTransmitField()) {
            		   m_astroSimulcast.getCurrentAnalogTransmitOffsetDelay().setEnabled(true);
            	   }
            	   m_astroSimulcast.getStoreTransmitOffsetDelayButton().setEnabled(true);
            	   m_astroSimulcast.getTestPatternButton().setEnabled(true);
               }
               // enable the wireline and status button
               m_rxWirelinePanel.getWirelineButton().setEnabled(true);
               if(isIR3600()) {
                 m_rxWirelinePanel.getStatusButton().setEnabled(true);
               }
                
               // enable the Keyup-Dekey buttons for both lines
               m_txWirelinePanel.getKeyupLine1Component().setEnabled(true);
               m_txWirelinePanel.getKeyupLine3Component().setEnabled(true);
            }
            else {
              // Any mode other than 2 or 5 shows an error dialog and closes the screen.
              LOG.warn("The station is in Config mode");
              PnmDialog.error(m_window, "device_is_in_unknown_mode");
              closeScreen(true);
            }
            // unlock the screen unless this is a simulcast application
            if (!m_isSimulcastApp) {
                // Simulcast devices stay locked here; only non-simulcast devices get the window
                // unlocked on a successful mode report.
                m_window.unlockWindow();
            }
        }
        else {
            LOG.warn("Unable to Change mode");
            // A failed mode query closes the screen after showing its error dialog.
            PnmDialog.error(m_window, "unable_to_get_mode");
            closeScreen(true);
        }
        LOG.exit("updateModeDependencies");      
    }
    
    /**
     * Display confirmation popup and then lock screen
     * 
     * @return
     * @category controller
     */
    public boolean userRequest() {      
        LOG.enter("userRequest");
        // The window is locked only when the user confirms; the method returns false either way.
        m_confirmPopup.display(-327683);
        if ((m_confirmPopup.getStatus())) {
          // Lock the window
          m_window.lockWindow();
        }    

        LOG.exit("userRequest", false);    
        return false; 
    }
   
    /**
     * check to see if Service mode is currently active.
     * 
     * @return
     */
    public boolean isDeviceInServiceMode(){
    	// Service mode is the value 5, the same value the rule starters compare against.
    	return (nCurrentDeviceMode == 5);
    }
    
    
    /** 
     * check to see if device is currently set for Normal mode.
     * 
     * @return
     */
    public boolean isSetForNormal() {   
      boolean isSetForNormal = false;
        LOG.enter("isSetForNormal");    
      // True only when the last confirmation was accepted and the device is in mode 5, e.g.
      // confirmed in mode 5 gives true while confirmed in mode 2 gives false.
      if((m_confirmPopup.getStatus()) && isDeviceInServiceMode()) {
        isSetForNormal = true;    
      }
      LOG.exit("Exit isSetForNormal", isSetForNormal);   
        return isSetForNormal;
    }
    
    /**
     * check to see if Normal mode is currently active.
     * 
     * @return
     */
    public boolean isDeviceInNormalMode() {
    	// Normal mode is the value 2, matching the branch in updateModeDependencies.
    	return (nCurrentDeviceMode == 2);
    }
    
    /** 
     * check to see if device is currently set for Service mode.
     * 
     * @return
     */
    public boolean isSetForService() {
      boolean isSetForService = false;
        LOG.enter("isSetForService");
      // Mirror of isSetForNormal: true only for an accepted confirmation while the device is in
      // mode 2.
      if((m_confirmPopup.getStatus() && isDeviceInNormalMode())) {
        isSetForService = true;
      }
      LOG.exit("Exit isSetForService", isSetForService);
        return isSetForService;     
    }
    
    /**
     * @return
     */
    public boolean isSimulcastApplication() {
        // Returns the flag fixed in buildScreen.
        LOG.enter("isSimulcastApplication");
        LOG.exit("isSimulcastApplication", m_isSimulcastApp);
        return m_isSimulcastApp;
    }

    /**
     * @category rules
     */
    public boolean startCarrierSquelchInitRules() {
        LOG.enter("startCarrierSquelchInitRules");
        boolean status = true;
        // Runs only on device types that have the carrier squelch tab and only in Service mode;
        // otherwise it just returns true.
        if ((isConvBR() || isMsBR3600() || isIR3600())&& 5 == nCurrentDeviceMode) {
        	// the initialization flag is set while the listener is notified
            m_carrierSquelchTab.setInitialization(true);
			// The initialization flag stays true only while the GUI listener is notified, so the
			// tab can tell init-time notification apart from user actions.
			m_window.lockWindow();
			m_carrierSquelchTab.getGenericListener().notifyGuiListener();
			m_carrierSquelchTab.setInitialization(false);
        }
        LOG.exit("startCarrierSquelchInitRules", status);
        return status;
    }
    
	/**
	 * Starts the init rules for the Wireline TX panel
	 */
	public boolean startTxWirelineInitRules() {
		LOG.enter("startWirelineInitRules");
		boolean status = true;
		// Only conventional BR and IR3600 have the Tx wireline tab, so other devices skip these
		// rules.
		if (isConvBR() || isIR3600()) {
			m_txWirelinePanel.getGenericListener().notifyGuiListener();
			Session4OldRules c = new Session4OldRules();
			((RuleIfc) m_wirelineController.new SetWirelineAlignment_Rule())
					.process(c);
			((RuleIfc) m_wirelineController.new Get_KeyUp_DeKey_Line1_Status_Rule())
                    .process(c);
			((RuleIfc) m_wirelineController.new Get_KeyUp_DeKey_Line3_Status_Rule())
            .process(c);
		}

		LOG.exit("startWirelineInitRules");
		return status;
	}
	
	 /**
	  * Called from the change listener when the Rx wireline tab is left; notifies the Rx panel's
	  * listener, then sends the tones-off rule.
	  */
	 public boolean uncheckToneOnOffButtons() {
	        LOG.enter("uncheckToneOnOffButtons");

	        boolean status = true;

	        // MSBR 3600 is included here because it has the Rx wireline tab, unlike the Tx
	        // wireline case.
	        if (isConvBR() || isMsBR3600() || isIR3600()) {
	        	m_rxWirelinePanel.getGenericListener().notifyGuiListener();
	            Session4OldRules c = new Session4OldRules();
              ((RuleIfc) m_wirelineController.new SetWirelineTonesButtonsOFF_Rule()).process(c);
	            
	        }
	                
	        LOG.exit("uncheckToneOnOffButtons");
	        return status;
	    }
	 
	 /**
	     * @category rules
	     */
	    public boolean stopSINADMeasurementProcess() {
	        LOG.enter("stopSINADMeasurementProcess");
	        boolean status = true;
	        // The SINAD rule is sent only when a measurement has been started, on device types
	        // with the carrier squelch tab.
	        if ((isConvBR() || isMsBR3600() || isIR3600()) && m_carrierSquelchTab.isSINADMeasurementStarted()){
	            Session4OldRules c = new Session4OldRules();
	            
	            ((RuleIfc) m_carrierSquelchTab.new SINADMeasurement()).process(c);
	            
	        }
	        LOG.exit("stopSINADMeasurementProcess");
	        return status;
	    }
	    
	    /**
	     * @category rules
	     */
	    public boolean stopGetCSQStateProcess() {
	        LOG.enter("stopGetCSQStateProcess");
	        boolean status = true;
	        // Sends the CSQ stop rule on the same device types as the carrier squelch init rules,
	        // whatever the mode.
	        if(isConvBR() || isMsBR3600() || isIR3600()) {
	            Session4OldRules c = new Session4OldRules();
	            
	            ((RuleIfc) m_carrierSquelchTab.new CSQState_Stop()).process(c);
	            
	        }
	        LOG.exit("stopGetCSQStateProcess");
	        return status;
	    }
	    
	    /**
	     * @category rules
	     */
	    public boolean fireTestPatternButtonRules() {
	        LOG.enter("fireTestPatternButtonRules");
	        boolean status = true;

	        // Limited to conventional BR and MSBR 3600; the listener is notified before the test
	        // pattern rule is sent.
	        if (isConvBR() || isMsBR3600()) {
	          m_astroSimulcast.getGenericListener().notifyGuiListener();
	            Session4OldRules c = new Session4OldRules();
	            ((RuleIfc) m_astroSimulcast.new GetTestPattern_Rule()).process(c);
	        }
	                
	        LOG.exit("fireTestPatternButtonRules");
	        return status;
	    }
	    
	    /**
	     * Returns whether simulcast is enabled on the ASTRO simulcast tab.
	     * 
	     * @return boolean mode of operation
	     */
	    public boolean isSimulcastOperationEnabled() {
	      //Simulcast
	      return  m_astroSimulcast.isSimulcastEnabled();
	    }
	    
	    /**
	     * @category rules
	     */
	    public boolean startRxWirelineInitRules() {
	        LOG.enter("startRxWirelineInitRules");
	        boolean status = true;
	        // Device types with the Rx wireline tab pass the current mode to the controller before
	        // the listener and rule run, so the rule can act on that mode.
	        if (isConvBR() || isMsBR3600() || isIR3600()) {
	        m_wirelineController.setDeviceMode(nCurrentDeviceMode);
	        m_rxWirelinePanel.getGenericListener().notifyGuiListener();
	        Session4OldRules c = new Session4OldRules();
	        ((RuleIfc) m_wirelineController.new SetWirelineAlignment_Rule()).process(c);
	        }

	        LOG.exit("startWirelineInitRules");
	        return status;
	    }
	 
	 /**
     * @return boolean 
     */
	 public boolean isConvBR() {
	   LOG.enter("isConvBR");
     boolean isConvBRapp=false;
     // Each device type check reads the system property again on every call rather than caching
     // it.
     String deviceAndHwType = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");
      if (Devices.isConvBrApplication(deviceAndHwType)) {
        isConvBRapp=true;
      }
      LOG.exit("isConvBR");
      return   isConvBRapp;
    }
 
	 /**
     * @return boolean 
     */
   public boolean isMsBR3600() {
     // Same pattern as isConvBR, using the MSBR 3600 device check.
     LOG.enter("isMsBR3600");
       boolean isMsBR3600app=false;
     String deviceAndHwType = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");
     if (Devices.isMsBR3600Application(deviceAndHwType)) {
         isMsBR3600app=true;
       }
       LOG.exit("isMsBR3600");
       return   isMsBR3600app;
   }
   
	 /**
    * @return boolean 
    */
   public boolean isIR3600() {
     // Same pattern as isConvBR, using the IR3600 device check.
     LOG.enter("isIR");
       boolean isIR3600app=false;
     String deviceAndHwType = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");
     if (Devices.isIR3600Application(deviceAndHwType)) {
       isIR3600app=true;
       }
       LOG.exit("isIR");
       return   isIR3600app;
   }

   /**
     * @return boolean isMsBrApp 
     */
   public boolean isMsBR() {
     // Same pattern as isConvBR, using the MSBR device check.
     LOG.enter("isMsBR");
       boolean isMsBRapp=false;
    String deviceAndHwType = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");
     if (Devices.isMsBrApplication(deviceAndHwType)) {
         isMsBRapp=true;
       }
       LOG.exit("isMsBR");
       return   isMsBRapp;
     }
   
   /**
    * Maps a keyup/dekey error payload to the keyed state and a popup; whichever branch runs, the
    * error-dialog flags on the oscillator tab and the wireline controller are set at the end.
    */
   public void showErrorForKeyupDekey(Integer errorData) {
	   // if null then show generic popup
	   if (null == errorData) {
		   popupError("Error during Keyup/Dekey!");
	   }
	   else {
		   // 1 and 129 are treated as keyup failures and 2 and 130 as dekey failures; the keyed
		   // flags are set true for the first pair and false for the second.
		   switch (errorData){
		   case 1:
		   case 129: 
			   // keyup error
			   m_refOscilatorFreqTab.setKeyUp(true);
			   m_txWirelinePanel.setKeyUpLine1(true);
			   m_txWirelinePanel.setKeyUpLine3(true);
			   popupError("Unable to Keyup the Station.");
			   break;
		   case 2:
		   case 130:
			   // dekey error
			   m_refOscilatorFreqTab.setKeyUp(false);
			   m_txWirelinePanel.setKeyUpLine1(false);
			   m_txWirelinePanel.setKeyUpLine3(false);
			   popupError("Unable to Dekey the Station.");
			   break;
           default:
        	   // General-range codes show their own popup and mark the station keyed on the
        	   // oscillator tab and both Tx lines.
        	   if (DeviceErrorCodes.isInGeneralErrorRange(errorData)) {
                   LOG.error("realTimeUpdate - Error data: " + errorData);
                   popupError(errorData.intValue());
                   
    			   m_refOscilatorFreqTab.setKeyUp(true);
    			   m_txWirelinePanel.setKeyUpLine1(true);
    			   m_txWirelinePanel.setKeyUpLine3(true);
                   }
               else {
            	   // Codes outside every handled case get the same generic popup as a null
            	   // payload.
            	   popupError("Error during Keyup/Dekey!");
               }
		   }
	   }
	   
	   // The flags are set after the popup so both the oscillator tab and the wireline controller
	   // know an error dialog has been shown.
	   m_refOscilatorFreqTab.errorDialogShown = true;
	   m_wirelineController.setErrorDialogShown(true);
   }
    
    /**
     * Session that rules send their commands through; it has no action event, and it ignores a
     * null message or a message without a data object.
     */
    private class Session4OldRules implements SessionIfc {
        public void sendCmd(MessageIfc message) {
            if (null != message) {
                DataObject dataObject = message.getDataObject();
                if (null != dataObject) {
                    // Each command is tagged with the screen maker's session type before it is
                    // processed.
                    message.getDataObject().setSessionName(m_screenMaker.getSessionType());
                    // Processing goes through the shared protocol multiplexer instance, and the
                    // data object is reset to default types after the call returns.
                    ServiceProtocolMultiplexer.getServiceProtocolMultiplexer().process(dataObject);
                    dataObject.convertAllTypeToDefault();
                }
            }
        }

        /**
         * Rules run through this session never get an action event.
         */
        public ActionEvent getActionEvent() {
            return null;
        }
    }
}
