/*
 * Builds a Swing panel that shows a station's transmit frequency and its digital and, on some
 * stations, analog simulcast transmit offset delays, and lets the user edit, apply and store those
 * delays and start or stop a test pattern. Each device exchange is an inner Rule: getMessage
 * builds a request under a protocol key, condition gates it on validation or test-pattern state,
 * and update writes the reply into the panel. Delays travel as integers in tenths of a
 * microsecond, so screen text is multiplied or divided by 10. The set, store, initiate and stop
 * rules lock the internal frame while building the request and unlock it when their reply is
 * handled. buildScreen must run before any rule, update or initialize method, because it creates
 * every component and the frame they use.
 */
package css.device.platform.summit.screens.alignment;

import css.core.screens.tools.StatusBarListener;
import css.core.service.Convert;
import css.core.service.Message;
import css.core.service.MessageIfc;
import css.core.service.Rule;
import css.core.service.SessionIfc;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.GridBagAdder;
import css.core.util.component.CSSJTextField;
import css.core.util.component.GenericListener;
import css.device.common.util.DeviceErrorCodes;
import css.device.platform.summit.util.ReadFromMessageHelper;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import pnm.ui.UIInternalFrame;

/**
 * Panel tied to the SummitAlignmentScreen given to the constructor, which supplies device-type
 * checks, service-mode state and error popups; the rules are inner (non-static) classes so they
 * reach this panel's fields directly.
 */
public class SummitAstroSimulcastAlignment extends JPanel implements CssConstants
{
    /**
     * Appended to a component name to name its caption label, so a label and the field it captions
     * get distinct names, e.g. "Transmit Frequency (MHz) label".
     */
    private static final String                LABEL_NAME_SUFIX                               = " label";

    // font name and size
    private static final String                LABEL_FONT_FAMILY                              = "Tahoma";
    private static final int                   LABEL_FONT_SIZE                                = 11;

    // Station Types
    private static final int                   ANALOG_ONLY                                    = 2;

    private static final String                LABEL_DIGITAL_SIMUL_XMIT_DELAY                 = "Digital Simulcast Transmit Offset Delay (usec)";
    private static final String                LABEL_ANALOG_SIMUL_XMIT_DELAY                  = "Analog Simulcast Transmit Offset Delay (usec)";
    private static final String                LABEL_SIMUL_XMIT_DELAY                         = "Simulcast Transmit Offset Delay (usec)";
    private static final String                LABEL_TX_FREQ_TEXT                             = "Transmit Frequency (MHz)";
    private static final String                TOOLTIP_ANALOG_SIMUL_XMIT                      = "This field allows the user to modify the Simulcast transmit offset delay the BR uses for analog transmission.";
    private static final String                TOOLTIP_DIGITAL_SIMUL_XMIT                     = "This field allows the user to modify the Simulcast transmit offset delay the BR uses for digital transmission.";
    private static final String                STORED_DIGITAL_SIMULCAST_OFSET_LABEL           = "Stored Digital Simulcast Offset Delay";
    private static final String                STORED_ANALOG_SIMULCAST_OFSET_LABEL            = "Stored Analog Simulcast Offset Delay";
    private static final String                STORE_SIMULCAST_TRANSMIT_OFFSET_DELAY_LABEL    = "Store Simulcast Transmit Offset Delay";
    private static final String                TEST_PATTERN_BUTTON_INITIATE_LABEL             = "Initiate Simulcast Test Pattern";
    private static final String                TEST_PATTERN_BUTTON_STOP_LABEL                 = "Stop Test Pattern";
    private static final String                TEST_PATTERN_INFO_TEXT                         = "Ensure that the Transmitter is both ENABLED and IDLE via the Status Panel\nService screen before initiating a Simulcast Test Pattern.";

    private static final long                  serialVersionUID                               = -7498064104826218600L;
    private static final CssLogger             LOG                                            = CssLogger
                                                                                                      .getCssLogger(SummitAstroSimulcastAlignment.class);

    private GenericListener                    genericListener                                = new GenericListener();

    /**
     * Set by buildScreen from its testDevice argument; its lockWindow and unlockWindow calls
     * bracket device exchanges and validation.
     */
    private UIInternalFrame                    uiInternalFrame                                = null;
    private SummitAlignmentScreen              summitAlignmentScreen                          = null;

    /**
     * Editable digital delay field, created as a CSSJTextField, which the casts in the get rule
     * and validator rely on; its CSSJTextField stored value is the fallback restored when an entry
     * is rejected.
     */
    private JTextField                         currentTransmitOffsetDelay                     = null;
    /**
     * Analog counterpart of the editable field; stays null unless buildScreen saw isConvBR return
     * true, so uses must be guarded by hasAnalogTransmitField.
     */
    private JTextField                         currentAnalogTransmitOffsetDelay               = null;

    /**
     * Read-only displays of the delay last read from or stored in the device; they show "N/A"
     * until a read succeeds and after a failed read.
     */
    private JTextField                         storedTransmitOffsetDelay                      = null;
    private JTextField                         storedAnalogTransmitOffsetDelay                = null;


    private JButton                            storeTransmitOffsetDelayButton                 = null;
    private JLabel                             transmitFrequencyLabel                         = null;
    

    private JButton                            testPatternButton                              = null;
    private JTextArea                          informationTxt                                 = null;
    
    /**
     * Set by GetTestPattern_Rule when element 0 of the simulcast operation reply equals 1.
     */
    private boolean isSimulcastEnabled                                                        = false;
    /**
     * True while a test pattern is running; the initiate and stop rules' conditions read it, and
     * initialize and the error handler reset it.
     */
    private boolean isTestPatternStarted                                                      = false;
    
    private boolean hasAnalogTransmitField                                                    = false;
    
    /**
     * Set by showErrorForSimulcastTestPattern after it pops up an error, so that a failing
     * InitiateTestPattern_Rule reply skips a second popup and clears the flag instead.
     */
    private boolean errorDialogShown                                                          = false; 

    boolean isSimulcastEnabled()
    {
        return isSimulcastEnabled;
    }

    // methods to get
    JLabel getTransmitFrequencyLabel()
    {
        return transmitFrequencyLabel;
    }

    JTextField getCurrentTransmitOffsetDelay()
    {
        return currentTransmitOffsetDelay;
    }

    JTextField getCurrentAnalogTransmitOffsetDelay()
    {
        return currentAnalogTransmitOffsetDelay;
    }

    JButton getStoreTransmitOffsetDelayButton()
    {
        return storeTransmitOffsetDelayButton;
    }

    /**
     * Converts the digital field text to tenths of a microsecond: "12.5" parses to 12.5, times 10
     * is 125; the int cast truncates toward zero. It also locks the frame. Text that is not a
     * number makes parseDouble throw NumberFormatException.
     */
    private Integer getTransmitOffsetDelay()
    {
        uiInternalFrame.lockWindow();
        return (int) (Double.parseDouble(currentTransmitOffsetDelay.getText()) * 10);
    }
    
    private void setIsTestPaternStarted(boolean isTestPatternStarted)
    {
        this.isTestPatternStarted = isTestPatternStarted;
    }
    
    private boolean getIsTestPaternStarted()
    {
        return this.isTestPatternStarted;
    }
    
    
    /**
     * Same scaling for the analog field, e.g. "7.5" becomes 75, but without locking the frame.
     */
    private int getAnalogTransmitOffsetDelay()
    {
        return (int) (Double.parseDouble(currentAnalogTransmitOffsetDelay.getText()) * 10);
    }


    /**
     * Reads the digital delay under protocol key 2101, asking for the "LTO" parameter as bytes;
     * the same parameter name is used by the temporary-set and store rules.
     */
    public class GetSimultcastDelay_Rule extends Rule
    {
        private final String sDigitalSimultcastDelay = "LTO";


        public MessageIfc getMessage(SessionIfc session)
        {
            Message msg = new Message();
            msg.addParameter(sDigitalSimultcastDelay, Byte[].class);
            msg.setProtocolKey(2101);

            return msg;
        }

        public boolean update(SessionIfc session, int result, MessageIfc msg)
        {
            // A failed read shows an error popup and marks the stored display "N/A", leaving the
            // editable field as it was.
            if (result != 0)
            {
                LOG.error("update - error getting (digital) Simulcast Delay");
                summitAlignmentScreen.popupError(-327688);
                storedTransmitOffsetDelay.setText("N/A");
            }
            else if (null != msg)
            {
                byte oDelayInfo_[] = ReadFromMessageHelper.getByteParameterValueFromMessage(msg, sDigitalSimultcastDelay);
                if (null != oDelayInfo_ )
                {
                     // The bytes become an integer number of tenths, e.g. 100 gives "10.0".
                     // Setting both the CSSJTextField current and stored values makes this device
                     // value the fallback that rejected entries revert to.
                     String delay = Double.toString(Convert.toInteger(oDelayInfo_).doubleValue() / (double)10);

                     storedTransmitOffsetDelay.setText(delay);
                     currentTransmitOffsetDelay.setText(delay);                     
                     ((CSSJTextField) currentTransmitOffsetDelay).setCurrentValue(delay);
                     ((CSSJTextField) currentTransmitOffsetDelay).setStoredValue(delay);
                }
            }
            
            return true;
        }
    }

    /**
     * Applies the edited digital delay under protocol key 2103 as a Short in tenths, without
     * changing the stored display.
     */
    public class SetSimultcastDelayTemporary_Rule extends Rule
    {
        private final String sDigitalSimultcastDelay = "LTO";

        public MessageIfc getMessage(SessionIfc session)
        {
            // The frame is locked here and again inside getTransmitOffsetDelay; update unlocks it
            // once.
            uiInternalFrame.lockWindow();
            Message msg = new Message();
            msg.addParameter(sDigitalSimultcastDelay, Short.class, getTransmitOffsetDelay());
            msg.setProtocolKey(2103);

            return msg;
        }

        public boolean condition(SessionIfc session)
        {
            // On invalid text the validator pops up an error and reverts the field to its fallback
            // value before returning false.
            return validateTransmitOffsetDelay();
        }

        public boolean update(SessionIfc session, int result, MessageIfc msg)
        {
            uiInternalFrame.unlockWindow();
            if (result != 0)
            {
                LOG.error("SetSimultcastDelayTemporary_Rule.update - error setting Simulcast Delay");
                summitAlignmentScreen.popupError(-327693);
            }

            return true;
        }
    }

    /**
     * Sends the same "LTO" value as the temporary set but under protocol key 2104; on success the
     * stored display is refreshed from the field text.
     */
    public class StoreSimulcastTransmitOffsetDelay_Rule extends Rule
    {
        private final String sDigitalSimultcastDelay = "LTO";


        public MessageIfc getMessage(SessionIfc session)
        {
            uiInternalFrame.lockWindow();
            Message msg = new Message();
            msg.addParameter(sDigitalSimultcastDelay, Short.class, getTransmitOffsetDelay());
            msg.setProtocolKey(2104);

            return msg;
        }

        public boolean condition(SessionIfc session)
        {
            return validateTransmitOffsetDelay();
        }

        public boolean update(SessionIfc session, int result, MessageIfc msg)
        {
            uiInternalFrame.unlockWindow();
            if (result != 0)
            {
                LOG.error("StoreSimulcastTransmitOffsetDelay_Rule.update - error setting Simulcast Xmit Delay");
                summitAlignmentScreen.popupError(-327693);
            }
            else
            {
                updateStoredXmitOffsetOnScreen(result);
            }

            return true;
        }
    }

    /**
     * Reads the transmit frequency under protocol key 5319 as bytes and divides the integer by
     * 1,000,000, e.g. 851012500 becomes "851.0125".
     */
    public class GetSimultcastTxFrequency_Rule extends Rule
    {
        private final String sTxFrequency = "sTxFrequency";


        public MessageIfc getMessage(SessionIfc session)
        {
            Message msg = new Message();
            msg.addParameter(sTxFrequency, Byte[].class);
            msg.setProtocolKey(5319);

            return msg;
        }

        public boolean condition(SessionIfc session)
        {
            // Only queried when the owning screen reports a simulcast application.
            return summitAlignmentScreen.isSimulcastApplication();
        }

        public boolean update(SessionIfc session, int result, MessageIfc msg)
        {
            if (result != 0)
            {
                // A failed read is only logged; the label keeps its previous text and the frame is
                // not unlocked here.
                LOG.warn("update - error getting Current Transmitter Frequency");
            }
            else if (null != msg)
            {
                byte oTxFreq_[] = ReadFromMessageHelper.getByteParameterValueFromMessage(msg, sTxFrequency);
                if (null != oTxFreq_ )
                {
                    String frequency = Double.toString(Convert.toInteger(oTxFreq_).doubleValue() / (double)1000000);
                    // updateTxFreq also unlocks the frame left locked by buildScreen or
                    // initialize.
                    updateTxFreq(frequency);
                }
            }
            
            return true;
        }
    }

    /**
     * Stops the test pattern under protocol key 2106 with no parameters; its condition is true
     * only while the pattern is flagged as started.
     */
    public class StopTestPattern_Rule extends Rule
    {
        public MessageIfc getMessage(SessionIfc session)
        {
            Message msg = new Message();
            uiInternalFrame.lockWindow();
            msg.setProtocolKey(2106);

            return msg;
        }

        public boolean condition(SessionIfc session)
        {
            return(getIsTestPaternStarted());
        }

        public boolean update(SessionIfc session, int result, MessageIfc msg)
        {
            uiInternalFrame.unlockWindow();
            if (0 != result)
            {
                LOG.warn("update - error in Stop Test Pattern");
                summitAlignmentScreen.popupError("Unable to Stop Test Pattern");
            }
            else
            {                
                // On success the button returns to the Initiate label and the started flag is
                // cleared.
                updateStopTestPattern(result);
            }
            
            return (true);
        }
    }

    /**
     * Starts the test pattern under protocol key 2105 with no parameters; its condition is true
     * only while the pattern is not flagged as started.
     */
    public class InitiateTestPattern_Rule extends Rule
    {
        public MessageIfc getMessage(SessionIfc session)
        {
            Message msg = new Message();
            uiInternalFrame.lockWindow();
            msg.setProtocolKey(2105);

            return msg;
        }

        public boolean condition(SessionIfc session)
        {
            return(!getIsTestPaternStarted());
        }

        public boolean update(SessionIfc session, int result, MessageIfc msg)
        {
            uiInternalFrame.unlockWindow();
            if (0 != result)
            {
                // When showErrorForSimulcastTestPattern has already shown an error, this failure
                // is silent and the flag is cleared so the next failure pops up again.
                if (!errorDialogShown)
                {
                    LOG.warn("update - error in Initiate Test Pattern");
                    summitAlignmentScreen.popupError("Unable to Initiate Test Pattern");
                }
                else
                {
                    errorDialogShown = false;
                }
            }
            else
            {
                updateInitiateTestPattern(result);
            }

            return true;
        }
    }

    /**
     * Reads the simulcast operation and station type under protocol key 1006, each as an Integer
     * array of which only element 0 is used.
     */
    public class GetTestPattern_Rule extends Rule
    {
        private final String sSimulcast   = "sSimulcastOperation";
        private final String  sStation = "sStationType";


        public MessageIfc getMessage(SessionIfc session)
        {
            Message msg = new Message();

            msg.addParameter(sSimulcast, Integer[].class);
            msg.addParameter(sStation,Integer[].class);
            msg.setProtocolKey(1006);

            return msg;
        }

        public boolean update(SessionIfc session, int result, MessageIfc msg)
        {
            if (0 != result)
            {
                LOG.warn("update - error getting Simulcast Operation and Station Type");
            }
            else if (null != msg)
            {
                // get station type.
                Integer oStationType_[] = {};
                oStationType_ = (Integer[]) msg.getParameterValue(sStation);
                
                Integer oSimulcastOperation_[] = {};
                oSimulcastOperation_ = (Integer[]) msg.getParameterValue(sSimulcast);
               
                // Each reply array must hold at least one element, since element 0 is read
                // directly.
                if ( 1 == (oSimulcastOperation_[0] ))
                    isSimulcastEnabled = true;
                else
                    isSimulcastEnabled = false;
               
                if((ANALOG_ONLY == (oStationType_[0])))
                {
                    // Test Pattern isnt available for Analog Site.
                    testPatternButton.setEnabled(false);
                }
                else
                {
                    // For other station types the button is enabled only in service mode; outside
                    // it the button's enabled state is left as it was.
                    if  (summitAlignmentScreen.isDeviceInServiceMode())
                        testPatternButton.setEnabled(true);
                }
            }

            return true;
        }
    }
    
    /**
     * Stores the analog delay under protocol key 2215 using the "sSetAnalogSimulcastDelay"
     * parameter in tenths; on success the stored analog display is refreshed from the field text.
     */
    public class StoreAnalogSimulcastTransmitOffsetDelay_Rule extends Rule
    {
        private final String sAnalogSimultcastDelay = "sSetAnalogSimulcastDelay";


        public MessageIfc getMessage(SessionIfc session)
        {
            uiInternalFrame.lockWindow();
            Message msg = new Message();
            msg.addParameter( sAnalogSimultcastDelay, Short.class, getAnalogTransmitOffsetDelay());
            msg.setProtocolKey(2215);

            return msg;
        }

        public boolean condition(SessionIfc session)
        {
            return validateAnalogTransmitOffsetDelay();
        }

        public boolean update(SessionIfc session, int result, MessageIfc msg)
        {
            uiInternalFrame.unlockWindow();
            if (0 != result)
            {
                LOG.error("StoreAnalogSimulcastTransmitOffsetDelay_Rule.update - error setting Analog Simulcast Delay");
                summitAlignmentScreen.popupError(-327701);
            }
            else
            {
                updateStoredAnalogXmitOffsetOnScreen(result);
            }

            return true;
        }
    }
    
    /**
     * Reads the analog delay under protocol key 2213; the read parameter name differs from the one
     * the set and store rules send. It writes the analog fields, so it needs
     * hasAnalogTransmitField to be true.
     */
    public class GetAnalogSimultcastDelay_Rule extends Rule
    {
        private final String sAnalogSimultcastDelay = "sGetAnalogSimulcastDelay";


        public MessageIfc getMessage(SessionIfc session)
        {
            Message msg = new Message();
            msg.addParameter(sAnalogSimultcastDelay, Byte[].class);
            msg.setProtocolKey(2213);

            return msg;
        }

        public boolean update(SessionIfc session, int result, MessageIfc msg)
        {
            if (result != 0)
            {
                LOG.warn("update - error getting Analog Simulcast Delay");
                summitAlignmentScreen.popupError(-327864);
                storedAnalogTransmitOffsetDelay.setText("N/A");
            }
            else if (null != msg)
            {
                 byte oDelayInfo_[] = ReadFromMessageHelper.getByteParameterValueFromMessage(msg, sAnalogSimultcastDelay);
                 if (null != oDelayInfo_ )
                 {
                     // Same decoding as the digital read: integer tenths divided by 10, e.g. 75
                     // gives "7.5", copied into both fields and the CSSJTextField fallback.
                     String delay = Double.toString(Convert.toInteger(oDelayInfo_).doubleValue() / (double)10);

                     storedAnalogTransmitOffsetDelay.setText(delay);
                     currentAnalogTransmitOffsetDelay.setText(delay);
                     ((CSSJTextField) currentAnalogTransmitOffsetDelay).setCurrentValue(delay);
                     ((CSSJTextField) currentAnalogTransmitOffsetDelay).setStoredValue(delay);
                 }
            }

            return true;
        }
    }
    
    /**
     * Applies the analog delay under protocol key 2214 with the same parameter as the store rule,
     * without changing the stored display.
     */
    public class SetAnalogSimultcastDelayTemporary_Rule extends Rule
    {
        private final String sAnalogSimultcastDelay = "sSetAnalogSimulcastDelay";

        public MessageIfc getMessage(SessionIfc session)
        {
            uiInternalFrame.lockWindow();
            Message msg = new Message();
            msg.addParameter( sAnalogSimultcastDelay, Short.class, getAnalogTransmitOffsetDelay());
            msg.setProtocolKey(2214);

            return msg;
        }

        public boolean condition(SessionIfc session)
        {
            return validateAnalogTransmitOffsetDelay();
        }

        public boolean update(SessionIfc session, int result, MessageIfc msg)
        {
            uiInternalFrame.unlockWindow();
            if (0 != result)
            {
                LOG.error("SetAnalogSimultcastDelayTemporary_Rule.update - error setting Analog Simulcast Delay");
                summitAlignmentScreen.popupError(-327701);
            }

            return true;
        }
    }
    

    /**
     * Only records the owning screen; no components exist until buildScreen runs.
     */
    public SummitAstroSimulcastAlignment(SummitAlignmentScreen summitAlignmentScreen)
    {
        this.summitAlignmentScreen = summitAlignmentScreen;
    }

    /**
     * Lays out four GridBag rows: frequency, the delay grid, the buttons and the information text.
     * testDevice must be a UIInternalFrame or the cast throws ClassCastException. The method ends
     * by locking the frame, which stays locked until an update method such as updateTxFreq unlocks
     * it.
     */
    public void buildScreen(Object testDevice, StatusBarListener adapter)
    {
        uiInternalFrame = (UIInternalFrame) testDevice; // for locking windows

        this.setLayout(new GridBagLayout());

        final JPanel panel = new JPanel();
        panel.setLayout(new FlowLayout());
        JLabel label1 = new JLabel();
        label1.setText(LABEL_TX_FREQ_TEXT);
        label1.setToolTipText("Frequency assigned to the transmitter.");
        label1.setName(LABEL_TX_FREQ_TEXT + LABEL_NAME_SUFIX);
        label1.setPreferredSize(new Dimension(170, 15));
        panel.add(label1);

        transmitFrequencyLabel = new JLabel("N/A");
        transmitFrequencyLabel.setName(LABEL_TX_FREQ_TEXT);
        panel.add(transmitFrequencyLabel);
        GridBagAdder.add(this, panel, 0, 0, 0.0, 0.0, 1, 1, 10, 0, 10, 20, 0, 10, 0);

        final JPanel panel2 = new JPanel();
        // Zero rows with two columns lets the grid grow by one row per pair added: header, digital
        // delay and, optionally, analog delay, with 40 px horizontal and 10 px vertical gaps.
        panel2.setLayout(new GridLayout(0, 2, 40, 10));
        // Blank cell above the caption column so "Current" and "Stored" sit above the field
        // column.
        JLabel fakeHeader = new JLabel(" ");
        panel2.add(fakeHeader);

        final JPanel panel2_1 = new JPanel();
        panel2_1.setLayout(new GridLayout(1, 2, 20, 0));
        final JLabel currentValueLabel = new JLabel("Current");
        panel2_1.add(currentValueLabel);
        final JLabel storedValueLabel = new JLabel("Stored");
        panel2_1.add(storedValueLabel);
        panel2.add(panel2_1);

        JLabel label11 = new JLabel();
        // Only the caption text depends on isMsBR; the tooltip and component name always use the
        // digital wording, so name-based lookups match on both device types.
        if (summitAlignmentScreen.isMsBR())
            label11.setText(LABEL_SIMUL_XMIT_DELAY);
        else
            label11.setText(LABEL_DIGITAL_SIMUL_XMIT_DELAY);
        label11.setToolTipText(TOOLTIP_DIGITAL_SIMUL_XMIT);
        label11.setName(LABEL_DIGITAL_SIMUL_XMIT_DELAY + LABEL_NAME_SUFIX);
        panel2.add(label11);

        final JPanel panel2_1_1 = new JPanel();
        panel2_1_1.setLayout(new GridLayout(1, 2, 20, 0));
        currentTransmitOffsetDelay = new CSSJTextField();
        currentTransmitOffsetDelay.setEnabled(true);
        currentTransmitOffsetDelay.setName(LABEL_DIGITAL_SIMUL_XMIT_DELAY);
        panel2_1_1.add(currentTransmitOffsetDelay);

        storedTransmitOffsetDelay = new CSSJTextField();
        storedTransmitOffsetDelay.setText("N/A");
        storedTransmitOffsetDelay.setEnabled(false);
        storedTransmitOffsetDelay.setName(STORED_DIGITAL_SIMULCAST_OFSET_LABEL);
        panel2_1_1.add(storedTransmitOffsetDelay);
        panel2.add(panel2_1_1);

        // The analog row and hasAnalogTransmitField exist only when isConvBR is true; otherwise
        // both analog field references stay null.
        if (summitAlignmentScreen.isConvBR())
        {           
            JLabel label21 = new JLabel();
            label21.setText(LABEL_ANALOG_SIMUL_XMIT_DELAY);
            label21.setToolTipText(TOOLTIP_ANALOG_SIMUL_XMIT);
            label21.setName(label21.getText() + LABEL_NAME_SUFIX);
            panel2.add(label21);
            
            final JPanel panel3 = new JPanel();
            panel3.setLayout(new GridLayout(1, 2, 20, 0));
            hasAnalogTransmitField = true;
            currentAnalogTransmitOffsetDelay = new CSSJTextField();
            currentAnalogTransmitOffsetDelay.setEnabled(true);
            currentAnalogTransmitOffsetDelay.setName(LABEL_ANALOG_SIMUL_XMIT_DELAY);
            panel3.add(currentAnalogTransmitOffsetDelay);

            // The stored analog display is a plain JTextField; no code here casts it to
            // CSSJTextField.
            storedAnalogTransmitOffsetDelay = new JTextField("N/A");
            storedAnalogTransmitOffsetDelay.setEnabled(false);
            storedAnalogTransmitOffsetDelay.setName(STORED_ANALOG_SIMULCAST_OFSET_LABEL);
            panel3.add(storedAnalogTransmitOffsetDelay);
            
            panel2.add(panel3);
        }
        
        GridBagAdder.add(this, panel2, 0, 1, 0.0, 0.0, 1, 1, 10, 0, 10, 20, 0, 10, 0);

        final JPanel panel5 = new JPanel();
        panel5.setLayout(new FlowLayout());
        storeTransmitOffsetDelayButton = new JButton();
        storeTransmitOffsetDelayButton.setText(STORE_SIMULCAST_TRANSMIT_OFFSET_DELAY_LABEL);
        storeTransmitOffsetDelayButton.setName(STORE_SIMULCAST_TRANSMIT_OFFSET_DELAY_LABEL);
        storeTransmitOffsetDelayButton.setToolTipText("Stores the Simulcast Transmit Offset Delay in the station.");
        panel5.add(storeTransmitOffsetDelayButton);

        testPatternButton = new JButton();
        testPatternButton.setText(TEST_PATTERN_BUTTON_INITIATE_LABEL);
        testPatternButton.setName(TEST_PATTERN_BUTTON_INITIATE_LABEL);
        testPatternButton.setToolTipText("Initiates/Stops the Simulcast Test Pattern.");
        panel5.add(testPatternButton);

        GridBagAdder.add(this, panel5, 0, 2, 0.0, 0.0, 1, 1, 10, 0, 10, 20, 0, 10, 0);

        final JPanel panel6 = new JPanel();
        panel6.setLayout(new FlowLayout());
        informationTxt = new JTextArea();
        informationTxt.setFont(new Font(LABEL_FONT_FAMILY, Font.PLAIN, LABEL_FONT_SIZE));
        informationTxt.setEditable(false);
        // Background, disabled text colour and disabled state together make the text area read as
        // plain text rather than a greyed input.
        informationTxt.setBackground(this.getBackground());
        informationTxt.setDisabledTextColor(informationTxt.getForeground());
        informationTxt.setEnabled(false);
        informationTxt.setText(TEST_PATTERN_INFO_TEXT);
        panel6.add(informationTxt);

        GridBagAdder.add(this, panel6, 0, 3, 0.0, 0.0, 1, 1, 10, 0, 10, 20, 0, 10, 0);

        // register the tool tips
        adapter.registerComponent(testPatternButton, "Click this button to Initiate or Stop the Simulcast Test Pattern in the station.");
        adapter.registerComponent(storeTransmitOffsetDelayButton, "Click this button to store the Simulcast Transmit Offset Delay value in the station.");
        // The 0 to 1000 range in this hint matches the bounds isSimulcastXmitOffsetDelayValid
        // enforces.
        adapter.registerComponent(currentTransmitOffsetDelay, "Enter a value between 0 and 1000 usec.");
        if (hasAnalogTransmitField())
            adapter.registerComponent(currentAnalogTransmitOffsetDelay, "Enter a value between 0 and 1000 usec.");

        uiInternalFrame.lockWindow();
    }

    /**
     * Returns the panel to its state before any device reads: "N/A" displays, editable fields set
     * to a single space, button back to Initiate and started flag cleared. It then locks the
     * frame, so a later update must unlock it.
     */
    public void initialize()
    {
        transmitFrequencyLabel.setText("N/A");
        currentTransmitOffsetDelay.setText(" ");        
        storedTransmitOffsetDelay.setText("N/A");
        if (hasAnalogTransmitField())
        {
            currentAnalogTransmitOffsetDelay.setText(" ");
            storedAnalogTransmitOffsetDelay.setText("N/A");
        }
        testPatternButton.setText(TEST_PATTERN_BUTTON_INITIATE_LABEL);
        testPatternButton.setName(TEST_PATTERN_BUTTON_INITIATE_LABEL);
        setIsTestPaternStarted(false);
        
        uiInternalFrame.lockWindow();
    }
    
    public boolean hasAnalogTransmitField()
    {
        return hasAnalogTransmitField;
    }
    
    public GenericListener getGenericListener()
    {
        return genericListener;
    }


    /**
     * Shows the given frequency text and unlocks the frame.
     */
    public void updateTxFreq(String frequency)
    {
        transmitFrequencyLabel.setText(frequency);
                
        uiInternalFrame.unlockWindow();
    }
    
    /**
     * Shows the first array element divided by 1,000,000, e.g. 851012500 becomes "851.0125". An
     * empty array or any exception, such as a null array or element, pops up one error; a non-zero
     * result pops up another. The frame is unlocked on every path.
     */
    public void updateTxFreq(int result, Integer txFrequency[])
    {
        if (result == 0 )
        {
            try
            {
                if (txFrequency.length != 0)
                {
                    double frequency = txFrequency[0]/1000000.0;
                    String frequencyText = new Double(frequency).toString();
                    transmitFrequencyLabel.setText(frequencyText);
                }
                else
                {
                    LOG.error("updateTxFreq - Array length is 0");
                    summitAlignmentScreen.popupError(-327690);
                }
            }
            catch (Exception e)
            {
                LOG.error("updateTxFreq - Invalid value of transmitter frequency");
                summitAlignmentScreen.popupError(-327690);                
            }
        }
        else
        {
            LOG.error("updateTxFreq - Error on getting Transmitter Frequency");
            summitAlignmentScreen.popupError(-327700);
        }
        
        uiInternalFrame.unlockWindow();
    }

    /**
     * Copies the field text to the stored display after a successful store, keeping one digit
     * after the point: "12.00" has its point at index 2, so substring(0, 4) gives "12.0"; "12" has
     * no point and is copied as is. Text with a point must have at least one character after it.
     */
    private void updateStoredXmitOffsetOnScreen(int result)
    {
        if (result == 0)
        {
            String storedValue = currentTransmitOffsetDelay.getText();
            int index = storedValue.lastIndexOf('.');
            if (index != -1)
                storedValue= storedValue.substring(0, index + 2);              
            storedTransmitOffsetDelay.setText(storedValue);
        }
        else
        {
            LOG.error("updateStoredXmitOffsetOnScreen - Error on getting Simulcast Transmit Offset Delay");
            summitAlignmentScreen.popupError(-327693);
            storedTransmitOffsetDelay.setText("N/A");
        }
        
        uiInternalFrame.unlockWindow();
    }
    
    /**
     * Analog counterpart of the stored-display update, with the same one-decimal cut, e.g. "7.50"
     * becomes "7.5".
     */
    private void updateStoredAnalogXmitOffsetOnScreen(int result)
    {
        if (result == 0)
        {
            String storedValue = currentAnalogTransmitOffsetDelay.getText();
            int index = storedValue.lastIndexOf('.');
            if (index != -1)
                storedValue= storedValue.substring(0, index + 2);              
            storedAnalogTransmitOffsetDelay.setText(storedValue);
        }
        else
        {
            LOG.error("updateStoredAnalogXmitOffsetOnScreen - Error on getting Simulcast Transmit Offset Delay");
            summitAlignmentScreen.popupError(-327701);
            storedAnalogTransmitOffsetDelay.setText("N/A");
        }
        
        uiInternalFrame.unlockWindow();
    }
    
    
    /**
     * Called from InitiateTestPattern_Rule.update only with a zero result; it switches the button
     * to Stop and flags the pattern as started.
     */
    private void updateInitiateTestPattern(int result)
    {
        if (0 == result)
        {
            testPatternButton.setText(TEST_PATTERN_BUTTON_STOP_LABEL);
            setIsTestPaternStarted(true);
        }
        else
        {
            if (!errorDialogShown)
            {
                LOG.error("updateInitiateTestPattern - Error on updating test pattern");            
                summitAlignmentScreen.popupError(-327689);
            }
            else
            {
                errorDialogShown = true;
            }
        }
        
        uiInternalFrame.unlockWindow();
    }
    
    /**
     * Called from StopTestPattern_Rule.update only with a zero result; it switches the button back
     * to Initiate and clears the started flag.
     */
    private void updateStopTestPattern(int result)
    {
        if (0 ==result)
        {
            testPatternButton.setText(TEST_PATTERN_BUTTON_INITIATE_LABEL);
            setIsTestPaternStarted(false);
        }
        else
        {
            if (!errorDialogShown)
            {
                LOG.error("updateStopTestPattern - Error on updating test pattern");            
                summitAlignmentScreen.popupError(-327689);
            }
            else
            {
                errorDialogShown = false;
            }
        }
        uiInternalFrame.unlockWindow();
    }

    /**
     * Accepts a number from 0 to 1000 with at most one decimal digit. Trailing zeros are stripped
     * first when the text has a point after its first character, so "12.50" becomes "12.5" and
     * passes. "12.55" keeps its point at index 2, which is below length 5 minus 2, so it is
     * rejected; "1001" fails the range; "abc" throws NumberFormatException, which is logged and
     * rejected.
     */
    private boolean isSimulcastXmitOffsetDelayValid(String value)
    {       
        boolean isValid = true; 

        // strip trailing zeros
        if (value.indexOf(".") > 0)
            value = value.replaceAll("0*$", "");

        uiInternalFrame.lockWindow();
        try
        {
            float num = (new Float(value)).floatValue();
            
            if ((num < 0) || (num > 1000))
                isValid = false;

            // even if it's a number, if there is a decimal it should be a valid one
            if ((value.indexOf(".") > 0) && (value.indexOf(".") < (value.length() - 2)))
                isValid = false;
        }
        catch (NumberFormatException e)
        {
            isValid = false;
            LOG.error("isSimulcastXmitOffsetDelayValid", e);
        }

        uiInternalFrame.unlockWindow();
        return (isValid);
    }
    
    /**
     * Empty text returns false with no popup. Invalid text pops up an error and restores the
     * CSSJTextField fallback; valid text becomes the new fallback, so a later rejection reverts to
     * it.
     */
    private boolean validateTransmitOffsetDelay()
    {
        boolean isValid = false;

        String currentOffSetDelay = currentTransmitOffsetDelay.getText();
        uiInternalFrame.lockWindow();
        
        if (false == currentOffSetDelay.isEmpty())
        {
            isValid = isSimulcastXmitOffsetDelayValid(currentOffSetDelay);
            
            if (!isValid)
            {
                summitAlignmentScreen.popupError(-327686);
                
                String tempVal = ((CSSJTextField) currentTransmitOffsetDelay).getStoredValue();
                currentTransmitOffsetDelay.setText(tempVal);
                ((CSSJTextField) currentTransmitOffsetDelay).setCurrentValue(tempVal);                
            }
            else
            {
                ((CSSJTextField) currentTransmitOffsetDelay).setStoredValue(currentOffSetDelay);
            }            
        }
        
        uiInternalFrame.unlockWindow();
        return(isValid);       
    }
    
    /**
     * Same checks as the digital validator for the analog field, but without locking the frame.
     */
    private boolean validateAnalogTransmitOffsetDelay()
    {
        boolean isValid = false;
        
        String currentOffSetDelay = currentAnalogTransmitOffsetDelay.getText();
        
        if (false == currentOffSetDelay.isEmpty())
        {
            isValid = isSimulcastXmitOffsetDelayValid(currentOffSetDelay);
            
            if (!isValid)
            {
                summitAlignmentScreen.popupError(-327686);
                
                String tempVal = ((CSSJTextField) currentAnalogTransmitOffsetDelay).getStoredValue();
                currentAnalogTransmitOffsetDelay.setText(tempVal);
                ((CSSJTextField) currentAnalogTransmitOffsetDelay).setCurrentValue(tempVal);                
            }
            else
            {
                ((CSSJTextField) currentAnalogTransmitOffsetDelay).setStoredValue(currentOffSetDelay);
            }
        }
        
        return(isValid);       
    }

    /**
     * Reports whether the button currently offers Initiate, comparing its text while ignoring
     * case. It locks the frame and leaves it locked; unlocking is left to a later update.
     */
    public boolean isInitiateTestPattern()
    {
        boolean isInitiate = false;

        uiInternalFrame.lockWindow();
        if (testPatternButton.getText().equalsIgnoreCase(
                TEST_PATTERN_BUTTON_INITIATE_LABEL))
        {
            isInitiate = true;
        }

        return (isInitiate);
    }

    public JButton getTestPatternButton()
    {
        return testPatternButton;
    }
    
    /**
     * Maps a test pattern error code to a popup and button state: null gives a generic message; 1
     * or 129 mean initiating failed and reset the button to Initiate; 2 or 130 mean stopping
     * failed and keep it at Stop with the started flag set; other codes pop up the code itself
     * when DeviceErrorCodes.isInGeneralErrorRange accepts it, or the generic message otherwise,
     * and reset the button to Initiate.
     */
    public void showErrorForSimulcastTestPattern(Integer errorData)
    {
        if (null == errorData)
        {
            summitAlignmentScreen.popupError("Error during Test Pattern!");
            
        }
        else
        {
            switch (errorData)
            {
                case 1:
                case 129:
                {
                    summitAlignmentScreen.popupError("Unable to Initiate Test Pattern!");                                       
                    testPatternButton.setText(TEST_PATTERN_BUTTON_INITIATE_LABEL);
                    setIsTestPaternStarted(false);
                    break;
                }                
                case 2:              
                case 130:
                {
                    summitAlignmentScreen.popupError("Unable to Stop Test Pattern!");                                        
                    testPatternButton.setText(TEST_PATTERN_BUTTON_STOP_LABEL);
                    setIsTestPaternStarted(true);
                    break;
                }
                default:                   
                {                   
                    if (DeviceErrorCodes.isInGeneralErrorRange(errorData))
                    {
                        LOG.error("realTimeUpdate - Error data: " + errorData);
                        summitAlignmentScreen.popupError(errorData.intValue());
                    }
                    else
                    {
                        summitAlignmentScreen.popupError("Error during Test Pattern!");
                    }
                    
                    testPatternButton.setText(TEST_PATTERN_BUTTON_INITIATE_LABEL);
                    setIsTestPaternStarted(false);
                    break;
                }
            }
        }
        // Set on every path so the next failing InitiateTestPattern_Rule reply shows no second
        // popup.
        errorDialogShown = true;
    }
}
