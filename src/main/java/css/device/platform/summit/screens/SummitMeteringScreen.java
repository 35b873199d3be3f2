/*
 * Hosts a two-tab metering view, with power supply first and transmitter second, inside an
 * internal frame and routes device traffic to the two panels. The constructor creates both panels,
 * but buildScreen must run before initialize, because it stores the window that initialize locks
 * and builds each panel before adding it as a tab. startSession supplies the parameter array for
 * the session request, and handleStartSession closes the screen if that request failed.
 * realTimeUpdate either dispatches an error code or offers the data first to the transmitter panel
 * and then to the power supply panel.
 */
package css.device.platform.summit.screens;

import css.core.protocol.fsp.FspRealTimeDataObject;
import css.core.screens.tools.StatusBarListener;
import css.core.service.Convert;
import css.core.service.RealTimeDataObject;
import css.core.util.CssLogger;
import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.util.DeviceErrorCodes;
import css.device.platform.common.tables.BrCommonTranslationInfoRules;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JTabbedPane;

import pnm.ui.UIInternalFrame;

public class SummitMeteringScreen extends GenericScreen {
    private static final CssLogger LOG = CssLogger.getCssLogger(css.device.platform.summit.screens.SummitMeteringScreen.class);
    private static final long serialVersionUID = 3995956409187780606L;
    private final String FILE = "SummitMeteringScreen";
    private final String EXCITERPA_METERING = "Transmitter";
    private final String POWERSUPPLY_METERING = "Power Supply";
    /**
     * ZERO_INDEX is the power supply tab, because buildScreen inserts that panel at position 0.
     */
    private final int ZERO_INDEX = 0;
    private final int ONE_INDEX = 1;

    /**
     * The screen maker's rules tables name these fields in dotted strings such as
     * m_transmitter.handleStopMetering, so renaming them breaks those entries.
     */
    public SummitTransmitterPanel m_transmitter = null;
    public SummitPowerSupplyPanel m_pwrSupply = null; 

    private JTabbedPane m_tabbedPane = null;

    public SummitMeteringScreen () {
    	LOG.enter(FILE, "Enter construtor");
        m_tabbedPane = new JTabbedPane ();

        // The panels exist from here on but stay empty until buildScreen builds their contents.
        m_pwrSupply = new SummitPowerSupplyPanel();
        m_transmitter = new SummitTransmitterPanel();

        LOG.exit(FILE,"Exit construtor");
    }



    /**
     * This method builds the JTabbedPane that includes the exciter/pa metering tab
     * and the power supply metering tab.
     */
    @Override
    public void buildScreen(Object mydlg, StatusBarListener m_statusBar, GenericScreenMaker m_screenMaker) {
        MENU_ITEM_NAME = "Metering Screen";
    	LOG.enter(FILE, "Enter buildScreen");
        m_window = (UIInternalFrame)mydlg;
        this.m_screenMaker = m_screenMaker;

        setLayout(new GridBagLayout());
        m_transmitter.buildScreen(m_window, m_statusBar);
        m_pwrSupply.buildScreen(m_window, m_statusBar);

        //build JTabbedPane
        m_tabbedPane.insertTab(POWERSUPPLY_METERING, null, m_pwrSupply, null, 0);
        m_tabbedPane.insertTab(EXCITERPA_METERING, null, m_transmitter, null, 1);
        m_tabbedPane.setSelectedIndex(0);
        m_transmitter.setEnabled(false);
        m_pwrSupply.setEnabled(false);

        // BOTH fill with weights of 1.0 lets the tabbed pane take all spare space in the frame.
        GridBagConstraints gbcTab = new GridBagConstraints();
        gbcTab.fill = GridBagConstraints.BOTH;
        gbcTab.weightx = 1.0;
        gbcTab.weighty = 1.0;
        add(m_tabbedPane,gbcTab);
        m_tabbedPane.requestFocus();
        
        // The build ends with the frame locked and showing a wait cursor, and initialize applies
        // the same lock again.
        m_window.lockWindow();
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        LOG.exit(FILE, "Exit buildScreen");
    }

    @Override
    public void initialize(){
    	LOG.enter(FILE, "Enter initialize()");
        m_window.lockWindow();
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        // Resets the view to the power supply tab, then each panel resets its own values.
        m_tabbedPane.setSelectedIndex(ZERO_INDEX);
        m_pwrSupply.initialize();
        m_transmitter.initialize();
        LOG.exit(FILE, "Exit initialize()");
    }

    public void realTimeUpdate(Object realTimeData) {
    	LOG.enter(FILE, "Enter realTimeUpdate.");
    	boolean found = false;

        // A nonzero getError marks an error report, and zero marks a data update.
        RealTimeDataObject rtdo = (RealTimeDataObject)realTimeData;
        int error = rtdo.getError();
        if (error != 0) {
            // Stays null unless the object is an FspRealTimeDataObject, whose data payload carries
            // the device error value used below.
            Integer realTimeDataError = null;
            if( rtdo instanceof FspRealTimeDataObject )
                realTimeDataError = Convert.toInteger(((FspRealTimeDataObject)rtdo).getData() );
            
            switch(error){ 
            	// session terminated: report an invalid session and close
            	case -262184:
                    popupError(-262160);
                    close();
                    break;
                    
                // This code hands the payload value to the transmitter panel for its test display
                // instead of raising a popup here.
                case 0x09:
                    m_transmitter.showErrorForTransmitterTest(realTimeDataError);
                    break;

                default:
                    // Only payload values in the general error range raise a popup, and other
                    // codes are just logged.
                    if(DeviceErrorCodes.isInGeneralErrorRange(realTimeDataError) ){
                        LOG.error("realTimeUpdate - Error data: " + realTimeDataError);
                        popupError( realTimeDataError.intValue() ); 
                    } else {                       	
                    	LOG.error(FILE, "realTimeUpdate - Unknown error code: " + error);
                    }
                    break;
            }
        } else {
        	
        	// The transmitter panel gets first claim, and the power supply panel sees the object
        	// only if the transmitter reports no matching name.
        	found = m_transmitter.realTimeUpdate(rtdo);
        	if(!found){
        		found = m_pwrSupply.realTimeUpdate(rtdo);
        	}
        	if (!found) {
                LOG.warn("Name not found");
            }
        }

        LOG.exit(FILE, "Exit realTimeUpdate");        
    }

    public Object[] startSession() {
    	LOG.enter(FILE, "Enter startSession()");
        // The order of these three entries matches ProtocolConnectionType, TransmitType and
        // TranslationInfo in the maker's start-session rule.
        Byte  ProtocolConnectionType            = new Byte ((byte) 0);
        Byte  TransmitType = new Byte((byte) 0);
        Object [][] BrCommonMeasurementRules = BrCommonTranslationInfoRules.BrCommonMeasurementRules;

        Object[] m_params = {ProtocolConnectionType,
                             TransmitType,
                             BrCommonMeasurementRules};
    	LOG.exit(FILE, "Exit startSession()");
        return m_params;
    }

    public void handleStartSession(int error) {
    	LOG.enter(FILE, "Enter handleStartSession(): Error = " + error);

        // Any nonzero result shows the popup and closes the screen, while zero changes nothing.
        if (error != 0) {
            popupError("unable_to_start_session");
            LOG.error(FILE, "Cannot start Measurement Session error");
            close();
        }
        LOG.exit(FILE, "Exit handleStartSession");
    }

    public void handleStopSession(int m_error) {
    	LOG.enter(FILE, "Enter handleStopSession(): g_error = " + m_error);
        // A failed stop is only logged: no popup is shown and the screen is not closed here.
        if (m_error != 0) {
            LOG.error(FILE, "Received error " + m_error + " while trying to close session");
        }
        LOG.exit(FILE, "Exit handleStopSession()");
    }
}
