/*
 * Carrier-squelch alignment tab that sets up the receiver-qualifier choices, checks the local
 * speaker volume field, and defines inner Rule classes. Each rule builds a device message with a
 * protocol key, then reacts to the return code in update by refreshing GUI fields or showing an
 * error popup. Device pushes reach realTimeUpdate, which shows SINAD readings and CSQ state. Read
 * failures collect in the shared errors buffer. processGetThresholdRules locks the window, reads
 * the threshold, then runs ShowErrorMessageRule, which unlocks the window, shows the buffered text
 * in one popup and empties the buffer.
 */
package css.device.platform.summit.screens.alignment;

import css.core.service.Convert;
import css.core.service.Message;
import css.core.service.MessageIfc;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.service.RealTimeUpdaterIfc;
import css.core.service.Rule;
import css.core.service.RuleIfc;
import css.core.service.SessionIfc;
import css.core.util.CssLogger;
import css.core.util.component.CSSComboItem;
import css.core.util.component.GenericListener;
import css.device.common.screens.GenericScreen;
import css.device.platform.summit.util.ReadFromMessageHelper;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;

import pnm.ui.UIInternalFrame;

/**
 * Implements RealTimeUpdaterIfc so that values pushed by the device arrive in realTimeUpdate;
 * field setters such as setSINADValue and setCurrentChannel are inherited from the GUI superclass.
 */
public class CarrierSquelchTab extends CarrierSquelchTabGUI implements RealTimeUpdaterIfc
{
    private static final long serialVersionUID = 1L;
    private static final CssLogger LOG = CssLogger.getCssLogger(CarrierSquelchTab.class);
    /**
     * Only the one-argument constructor sets this. It is used for error popups and, cast to
     * SummitAlignmentScreen, to decide which qualifier entries are offered.
     */
    private GenericScreen               genericScreen;
    /**
     * Shared by the read rules and ShowErrorMessageRule. Failures are appended here and shown
     * together later; ShowErrorMessageRule and setInitialization(true) replace it with an empty
     * buffer.
     */
    private StringBuffer                errors                                = new StringBuffer();
    /**
     * When true, read failures append short "\n- name" lines for one combined "Unable to read:"
     * popup instead of popping up singly. setInitialization only ever switches it on.
     */
    private boolean                     initialization                        = false;
    
    //Error Constants
    private static final String         UNABLE_TO_GET                         = "Unable to get "; 
    private static final String         UNABLE_TO_SET                         = "Unable to set ";
    private static final String         FROM_THE_DEVICE                       = " value from the device.";
    /**
     * Composed from the prefix and suffix above, e.g. "Unable to get CSQ Set Level value from the
     * device."
     */
    private static final String         CSQ_READ_THRESHOLD_ERROR              = UNABLE_TO_GET + "CSQ Set Level" + FROM_THE_DEVICE;
    private static final String         CSQ_READ_RX_QUALIFIER_ERROR           = UNABLE_TO_GET + "Current Receiver Qualifier" + FROM_THE_DEVICE;
    private static final String         CSQ_READ_CHANNEL_BANDWIDTH_ERROR      = UNABLE_TO_GET + "Current Channel Bandwidth" + FROM_THE_DEVICE;
    private static final String         CSQ_READ_RECEIVER_FREQUENCY_ERROR     = UNABLE_TO_GET + "Current Receiver Frequency" + FROM_THE_DEVICE;
    private static final String         CSQ_SAVE_THRESHOLD_ERROR              = "Unable to save CSQ Set Level value to the device.";
    private static final String         CSQ_WRITE_THRESHOLD_ERROR             = "Unable to update Current CSQ Set Level value.";
    private static final String         CSQ_WRITE_CHANNEL_BANDWIDTH_125_ERROR = UNABLE_TO_SET + "Channel Bandwidth to 12.5 kHz.";
    private static final String         CSQ_WRITE_CHANNEL_BANDWIDTH_25_ERROR  = UNABLE_TO_SET + "Channel Bandwidth to 25 kHz.";
    private static final String         SPKR_SET_VOLUME_ERROR                 = UNABLE_TO_SET + "Speaker Volume value.";
    private static final String         SPKR_SET_RXQUALIFIERS_ERROR           = UNABLE_TO_SET + "Analog RX Qualifiers.";
    private static final String         SINAD_START_ERROR                     = "Unable to Start SINAD process.";
    private static final String         SINAD_STOP_ERROR                      = "Unable to Stop SINAD process.";
    private static final String         CSQ_STATE_START_ERROR                 = "Unable to Start CSQ State process.";
    private static final String         CSQ_STATE_STOP_ERROR                  = "Unable to Stop CSQ State process.";
    
    //Bandwidth Information
    private static final String         INFO_125                              = "12.5 kHz";
    private static final String         INFO_25                               = "25 kHz";
    
    /** Generic Listener Helper. */
    private GenericListener             genericListener                       = new GenericListener();
    
    /**
     * These codes are shared by the combo items, the RxAnalogQualifier constants and the switch in
     * SetRxQualifiers_Rule, which turns them into protocol keys 5204, 5205 and 5217.
     */
    private static final int            RX_QUAL_CSQ                           = 0;
    private static final int            RX_QUAL_ON                            = 1;
    private static final int            RX_QUAL_NORMAL                        = 2;
    /**
     * Inclusive bounds on the scaled SINAD value: a raw 400 becomes 40.0 and is shown, while a raw
     * 401 becomes 40.1 and is shown as "UNKNOWN".
     */
    private static final double         MIN_SINAD_VALUE                       = 0;
    private static final double         MAX_SINAD_VALUE                       = 40;
    
    /** Combo Box Model presenting the Analog Rx Qualifiers. */
    private DefaultComboBoxModel<CSSComboItem> rxQualifiersModel = new DefaultComboBoxModel<CSSComboItem>();
    
    /**
     * Fill Rx Qualifiers Combo Box. 
     */
	private void fillRxQualifiersModel()
	{       
        // CSQ and Open Rx are always offered, in that order, so their combo positions match their
        // codes 0 and 1.
        rxQualifiersModel.addElement(new CSSComboItem(RX_QUAL_CSQ, "CSQ"));
        rxQualifiersModel.addElement(new CSSComboItem(RX_QUAL_ON, "Open Rx"));

	    // The third entry, Rx Qualifiers, is added only when the screen is neither of these two
	    // variants. This needs genericScreen to be a SummitAlignmentScreen that is already set.
	    if(!(((SummitAlignmentScreen)genericScreen).isMsBR3600())) {
	        if(!(((SummitAlignmentScreen)genericScreen).isIR3600())) {
	        	rxQualifiersModel.addElement(new CSSComboItem(RX_QUAL_NORMAL, "Rx Qualifiers"));
	        }
	    }
    }

    /**
     * Leaves genericScreen null and the qualifier model empty, and adds no volume listeners.
     */
    public CarrierSquelchTab() {
    	
    }
    
    /**
     * genericScreen must be assigned before fillRxQualifiersModel, because that method casts and
     * queries it.
     */
    public CarrierSquelchTab( GenericScreen genericScreen) {
        this.genericScreen = genericScreen;
        
        fillRxQualifiersModel();
        setRxQualifiersModel(rxQualifiersModel);
        
        // Validates the typed volume when Enter is released, so a bad entry is reverted at once
        // rather than only on focus loss.
        getVolumeControlTextField().addKeyListener(new KeyListener()
		{
			@Override
			public void keyReleased(KeyEvent event)
			{
				if (event.getKeyCode() == KeyEvent.VK_ENTER)
				{
					validateSpeakerVolumeValue();
				}
			}

			@Override
			public void keyPressed(KeyEvent event)
			{}

			@Override
			public void keyTyped(KeyEvent event)
			{}
		});
			        
        // volumeControlTextField focus lost listener
        getVolumeControlTextField().addFocusListener(new FocusListener()
		{
			@Override
			public void focusGained(FocusEvent event)
			{}

			@Override
			public void focusLost(FocusEvent event)
			{
				// A temporary focus loss, such as switching windows, is ignored so that the popup
				// appears only when the user really leaves the field.
				if (!event.isTemporary())
				{
					validateSpeakerVolumeValue();
				}
			}
		});
                
    }

	/**
	 *  Validate the entered speaker volume and restore the spinner value if it is invalid.
	 */
	private void validateSpeakerVolumeValue()
	{
		// Accepts only whole numbers from 0 to 20 inclusive. Text such as "21", "abc" or an empty
		// field triggers the popup, and the spinner model's value is written back into the text
		// field, discarding the edit.
		try
		{
			int value = Integer.parseInt(getVolumeControlTextField().getText());			
			if (value < 0 || 20 < value)
			{
				genericScreen.popupError("Only numeric values between 0 and 20 are allowed in the Local Speaker Volume field.");
				getVolumeControlTextField().setText(String.valueOf(getSpinComponent().getModel().getValue()));
			}
		}
		catch (NumberFormatException e)
		{
			genericScreen.popupError("Only numeric values between 0 and 20 are allowed in the Local Speaker Volume field.");
			getVolumeControlTextField().setText(String.valueOf(getSpinComponent().getModel().getValue()));
		}
	}

	private JFormattedTextField getVolumeControlTextField()
	{
		// Takes the formatted text field inside the spinner's editor; this assumes the editor is a
		// JSpinner.DefaultEditor.
		return ((JSpinner.DefaultEditor)getSpinComponent().getEditor()).getTextField();
	}

    public GenericListener getGenericListener() {
        return genericListener;
    }

    /**
     * Calling with false does nothing. Calling with true also starts a fresh error buffer, so
     * older failures are not reported with the new batch.
     */
    public void setInitialization(boolean init) {
        if (init) {
            this.initialization = init;
            errors = new StringBuffer();
        }
    }

    /**
     * Locks the window, reads the threshold, then runs ShowErrorMessageRule. That order matters:
     * the error rule is what unlocks the window again and reports anything GetThresholdLevel added
     * to the buffer.
     */
    protected void processGetThresholdRules(SessionIfc session) {
        UIInternalFrame uiWindow = getWindow();
        if (null != uiWindow) {
            uiWindow.lockWindow();
        }
        
        GetThresholdLevel getThresholdLevel = new GetThresholdLevel();
        getThresholdLevel.process(session);
        
        ShowErrorMessageRule errorRule = new ShowErrorMessageRule();
        errorRule.process(session);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void realTimeUpdate(RealTimeDataObject updateVal)
    {
        RealTimeDataObject obj = updateVal;

        if (obj != null)
        {
            try
            {
                // Entries are read only when the update carries error code 0; other updates are
                // dropped without logging.
                if (obj.getError() == 0)
                {
                    for (int i = 0; i < obj.getSize(); i++)
                    {
                        // Entry names are matched without regard to case; names other than the two
                        // below are ignored.
                        String name = obj.getName(i);
                        
                        if (name.equalsIgnoreCase( "sCsqSINADValue"))
                        {
                            byte[] data = (byte[]) obj.getValue(name);
                            if (null != data) {
                                // The device sends SINAD in tenths, so a raw 253 becomes 25.3
                                // before the range check.
                                int sinadIntValue = Convert.toInteger(data);
                                double sinadValue = sinadIntValue / 10.0;
                                
                                if (sinadValue >= MIN_SINAD_VALUE && sinadValue <= MAX_SINAD_VALUE) {
                                    setSINADValue(Double.toString(sinadValue));
                                }
                                else {
                                    setSINADValue("UNKNOWN");
                                }
                                
                            }
                            else {
                                LOG.error("update - null message parameters from FSP packet");
                            }
                        }
                        else if (name.equalsIgnoreCase("sCsqStateValue")) {
                            byte[] data = (byte[]) obj.getValue(name);
                            if (null != data) {
                                // The raw state integer is passed straight to the GUI's
                                // updateCSQState.
                                updateCSQState(Convert.toInteger(data));
                            }
                            else {
                                LOG.error("update - null message parameters from FSP packet");
                            }                            
                            
                        }
                        
                    } // end for loop
                    
                }
                
            }
            catch (NotFoundException x)
            {
                // A NotFoundException from getValue is logged, and the rest of the entries in this
                // update are skipped.
                LOG.info("Object not found", x);
            }
            
        }
        else
        {
            LOG.info("The Real Time Data Object Was null ");
        }
        
    }
    
    /**
     * The CSQ controls are grayed out whenever service mode is off.
     */
    public void setServiceMode( boolean serviceMode )
    {
        setCSQGrayed(!serviceMode);        
    }

    /**
     * Maps the qualifier byte read from the device to the action that selects it in the combo box.
     * Unknown bytes map to INVALID_QUALIFIER, which only logs an error.
     */
    private enum RxAnalogQualifier
    {
        INFO_CSQ(0),
        INFO_ON(1),
        INFO_NORMAL(2)
                {
                    @Override
                    void setQualifier(CarrierSquelchTab tab, SessionIfc session)
                    {
                        // If the GUI refuses code 2, the user is told and CSQ is selected instead.
                        // CSQ is then written back to the device, so device and display agree.
                        if (!tab.setCurrentQualifier(super.getCode())){
                            tab.genericScreen.popupError("The Analog Rx Qualifiers is out of range. Value will be set to default");
                            tab.setCurrentQualifier(INFO_CSQ.getCode());
                            // Inner rule classes need an enclosing tab instance, hence tab.new.
                            // The rule sends the message for the combo's now-selected code.
                            SetRxQualifiers_Rule rule = tab.new SetRxQualifiers_Rule();
                            rule.process(session);
                        }

                    }
                },
        /**
         * Fallback returned by getByCode for any code not in the map; its code of -1 is never sent
         * to the device.
         */
        INVALID_QUALIFIER(-1)
                {

                    @Override
                    void setQualifier(CarrierSquelchTab tab, SessionIfc session)
                    {
                        LOG.error("update - invalid qualifier");
                    }
                };

        private int code;
        /**
         * Built once when the enum is initialised, keyed by code. The codes are distinct, so toMap
         * never meets a duplicate key.
         */
        private static Map<Integer, RxAnalogQualifier> rxAnalogQualifierMap = Stream.of(RxAnalogQualifier.values())
                .collect(Collectors.toMap(p -> p.getCode(), p -> p));

        private RxAnalogQualifier(int code)
        {
            this.code = code;
        }

        static RxAnalogQualifier getByCode(int code)
        {
            // For example, a device byte of 7 yields INVALID_QUALIFIER, whose setQualifier only
            // logs.
            return rxAnalogQualifierMap.getOrDefault(code, INVALID_QUALIFIER);
        }

        int getCode()
        {
            return code;
        }

        /**
         * Default used by INFO_CSQ and INFO_ON: select the code in the combo and ignore whether
         * the GUI accepted it.
         */
        void setQualifier(CarrierSquelchTab tab, SessionIfc session)
        {
            tab.setCurrentQualifier(code);
        }

    }

    /**
     * Sends the current threshold as a Byte parameter under protocol key 5207. On failure the
     * displayed level falls back to the last stored level, so the screen does not show a value the
     * device did not take.
     */
    public class SetThresholdLevel extends Rule {
        
        private final String sCsqSetThresholdLevel = "sCsqSetThresholdLevel";

        public MessageIfc getMessage(SessionIfc session) {
            Message message = new Message();
            message.addParameter(sCsqSetThresholdLevel, Byte.class, getThresholdValue());
            message.setProtocolKey(5207);
            return message;
        }

        public boolean update(SessionIfc session, int rc, MessageIfc response) {
            if (rc != 0) {
                LOG.warn("Error while setting Threshold Level");
                genericScreen.popupError(CSQ_WRITE_THRESHOLD_ERROR);
                updateThresholdLevel(getStoredCSQSetLevel());
            }
            
            return true;
        }
        
    }
    
    /**
     * Asks the device to save the threshold with key 5209. On success it reads the level back
     * through processGetThresholdRules, so both the field and the stored fallback follow the
     * device.
     */
    public class SaveThresholdLevel extends Rule {
        
        private final String sCsqSaveThresholdLevel = "sCsqSaveThresholdLevel";

        public MessageIfc getMessage(SessionIfc session) {
            Message message = new Message();
            message.addParameter(sCsqSaveThresholdLevel, Byte.class, getThresholdValue());
            message.setProtocolKey(5209);
            return message;
        }

        public boolean update(SessionIfc session, int rc, MessageIfc response) {
            if (rc != 0) {
                LOG.warn("update - error getting Threshold Level");
                genericScreen.popupError(CSQ_SAVE_THRESHOLD_ERROR);
            }
            else {
                processGetThresholdRules(session);
            }
            
            return true;
        }
        
    }
    
    
    /**
     * Requests the threshold with key 5206. The parameter is added with a name and type but no
     * value, and the same name is used to read the value from the response.
     */
    public class GetThresholdLevel extends Rule {
        
        private final String  sCsqGetThresholdLevel = "sCsqGetThresholdLevel";

        public MessageIfc getMessage(SessionIfc session) {
            Message message = new Message();
            message.addParameter(sCsqGetThresholdLevel, Byte.class);
            message.setProtocolKey(5206);
            return message;
        }

        public boolean update(SessionIfc session, int rc, MessageIfc response) {
            if (rc != 0) {
                LOG.warn("update - error getting Threshold Level");
                // Outside initialization the full sentence is buffered and later shown alone by
                // ShowErrorMessageRule. During initialization a short line is added to the
                // combined "Unable to read:" list.
                if (!initialization) {
                    errors.append(CSQ_READ_THRESHOLD_ERROR);
                } 
                else {
                    errors.append("\n- CSQ Set Level");
                }
                // After a failed read the display returns to the last value the device reported.
                updateThresholdLevel(getStoredCSQSetLevel());
            } 
            else {
                if (null != response) {
                    Byte data = (Byte) response.getParameterValue(sCsqGetThresholdLevel);
                    if (null != data) {
                        // Kept as the fallback for later failed reads or writes of the threshold.
                        setStoredCSQSetLevel(data.intValue());
                        updateThresholdLevel(data.intValue());
                    }
                    else {
                        LOG.error("update - null message parameters from FSP packet");
                    } 
                }
                else {
                    LOG.error("update - null message from FSP packet");
                }
            }
            
            return true;
        }
    }
    
    
    /**
     * Turns the combo's selected qualifier code into the protocol key for that qualifier; the
     * message has no parameters.
     */
    public class SetRxQualifiers_Rule extends Rule
    {
        public MessageIfc getMessage(SessionIfc session)
        {
            Message message = null;
            // Set Analog Rx Qualifiers
            int messageID = -1;
            switch (getRxQualifiersValue().getCode())
            {
                case RX_QUAL_CSQ:// Selected CSQ qualifier
                {
                    messageID = 5204;
                    break;
                }
                case RX_QUAL_ON:// Selected Open Rx qualifier
                {
                    messageID = 5205;
                    break;
                }
                case RX_QUAL_NORMAL:// Selected Normal Rx qualifier
                {
                    messageID = 5217;
                    break;
                }
                default:
                {
                    break;
                }
            }// end switch

            // For a code outside the three known ones no Message is built, and getMessage returns
            // null.
            if (messageID > -1)
            {
                message = new Message();
                message.setProtocolKey(messageID);
            }
            return message;
        }

        public boolean update(SessionIfc session, int rc, MessageIfc response)
        {
            if (0 != rc)
            {
                genericScreen.popupError(SPKR_SET_RXQUALIFIERS_ERROR);
            }

            return true;
        }
    }
    
    /**
     * Sends the spinner's speaker volume as a Byte parameter under key 5210, and shows a popup if
     * the device rejects it.
     */
    public class SetSpeakerVolume_Rule extends Rule
    {
        private final String sSetSpeakerVolume = "setSpeakerVolumeCSQ";

        public MessageIfc getMessage(SessionIfc session)
        {
            Message message = new Message();
            message.addParameter(sSetSpeakerVolume, Byte.class, getSpeakerVolumeValue().intValue());
            message.setProtocolKey(5210);
            return message;
        }

        public boolean update(SessionIfc session, int rc, MessageIfc response)
        {
            if (0 != rc)
            {
                genericScreen.popupError(SPKR_SET_VOLUME_ERROR);
            }

            return true;
        }
    }
    
    
    
    /**
     * Toggles SINAD measurement by the current mode. Mode 1 sends 5222, and mode 2 sends 5221;
     * failure in those modes reports a stop error or a start error. On success mode 1 becomes 2
     * and the stop display value is shown. Mode 2 becomes 1 and "WAIT" is shown until
     * realTimeUpdate delivers readings. In any other mode the message has no protocol key set and
     * update changes nothing.
     */
    public class SINADMeasurement extends Rule {
        
        public MessageIfc getMessage(SessionIfc session) {
            Message message = new Message();
            switch (getSINADMode()) {
            case 1:
                message.setProtocolKey(5222);
                break;
            case 2:
                message.setProtocolKey(5221);
                break;
            }
            
            return message;
        }

        public boolean update(SessionIfc session, int rc, MessageIfc response) {
            if (rc != 0) {
                switch (getSINADMode()) {
                case 1:
                    genericScreen.popupError(SINAD_STOP_ERROR);
                    break;
                case 2:
                    genericScreen.popupError(SINAD_START_ERROR);
                    break;
                }
            }
            else {
                switch (getSINADMode()) {
                case 1:
                    setSINADMode(2);
                    setSINADValue(STOP_SINAD_VALUE);
                    break;
                case 2:
                    setSINADMode(1);
                    setSINADValue("WAIT");
                    break;
                }
            }
            
            return true;
        }
    }
    
    /**
     * One-way variant of SINADMeasurement: it acts only in mode 1, sending 5222 and moving to mode
     * 2. In mode 2 it builds a message without a protocol key and leaves the state alone.
     */
    public class SINADMeasurement_Disable extends Rule {
        
        public MessageIfc getMessage(SessionIfc session) {
            Message message = new Message();
            switch (getSINADMode()) {
            case 1:
                message.setProtocolKey(5222);
                break;
            }
            return message;
        }

        public boolean update(SessionIfc session, int rc, MessageIfc response) {
            if (rc != 0) {
                switch (getSINADMode()) {
                case 1:
                    genericScreen.popupError(SINAD_STOP_ERROR);
                    break;
                }
            }
            else {
                switch (getSINADMode()) {
                case 1:
                    setSINADMode(2);
                    setSINADValue(STOP_SINAD_VALUE); 
                    break;
                }
            }
            
            return true;
        }

    }
    
    /**
     * condition is true only when the CSQ state mode is not already 1. getMessage resets the
     * displayed state to 2 before sending 5224, and mode 1 is recorded only after the device
     * accepts.
     */
    public class CSQState_Start extends Rule
    {

        public boolean condition(SessionIfc session)
        {
            return getCSQStateMode() != 1;
        }

        public MessageIfc getMessage(SessionIfc session)
        {
            updateCSQState(2);
            Message message = new Message();
            message.setProtocolKey(5224);
            return message;
        }

        public boolean update(SessionIfc session, int rc, MessageIfc response)
        {
            if (rc != 0)
            {
                genericScreen.popupError(CSQ_STATE_START_ERROR);
            }
            else
            {
                setCSQStateMode(1);
            }

            return true;
        }
    }
    
    /**
     * Counterpart of CSQState_Start: its condition is true only when the mode is not already 2. It
     * sends 5225; on success the displayed state and the mode both become 2.
     */
    public class CSQState_Stop extends Rule
    {

        public boolean condition(SessionIfc session)
        {
            return getCSQStateMode() != 2;
        }

        public MessageIfc getMessage(SessionIfc session)
        {
            Message message = new Message();
            message.setProtocolKey(5225);
            return message;
        }

        public boolean update(SessionIfc session, int rc, MessageIfc response)
        {
            if (rc != 0)
            {
                genericScreen.popupError(CSQ_STATE_STOP_ERROR);
            }
            else
            {
                updateCSQState(2);
                setCSQStateMode(2);
            }
            return true;
        }
    }

    
    /**
     * Sends key 5208 with no parameters. It has no update override, so the reply is handled by
     * whatever Rule provides.
     */
    public class StartCarrierSquelch extends Rule {
        
        public MessageIfc getMessage(SessionIfc session) {
            Message message = new Message();
            message.setProtocolKey(5208);
            
            return message;
        }
    }
    
    /**
     * Sets 12.5 kHz with key 5201. Only after the device accepts does the label change and the
     * threshold get read again, through the lock, read and report sequence.
     */
    public class SetChannelBandwidth_125 extends Rule {
        
        public MessageIfc getMessage( SessionIfc session ) {
            Message message = new Message();
            
            message.setProtocolKey( 5201 );
            
            return message;
        }
        
        public boolean update(SessionIfc session, int rc, MessageIfc response) {
            if ( rc != 0 ) {
                LOG.warn("Error while setting Channel Bandwidth 12.5 kHz");
                genericScreen.popupError(CSQ_WRITE_CHANNEL_BANDWIDTH_125_ERROR);
            }
            else {
                setCurrentChannel(INFO_125);
                processGetThresholdRules(session);
            }      

            return true;
        }
    }
    
    /**
     * Same as SetChannelBandwidth_125 but for 25 kHz with key 5202.
     */
    public class SetChannelBandwidth_25 extends Rule {
        
        public MessageIfc getMessage( SessionIfc session ) {
            Message message = new Message();
            
            message.setProtocolKey( 5202 );
            
            return message;
        }
        
        public boolean update(SessionIfc session, int rc, MessageIfc response) {
            if ( rc != 0 ) {
                LOG.warn("Error while setting Channel Bandwidth 25 kHz");
                genericScreen.popupError(CSQ_WRITE_CHANNEL_BANDWIDTH_25_ERROR);
            }
            else {
                setCurrentChannel(INFO_25);
                processGetThresholdRules(session);
            }
            return true;
        }
    }

    /**
     * Reads the analog Rx qualifier with key 5203. A failed read pops up at once instead of going
     * through the error buffer.
     */
    public class GetRxQualifier extends Rule {

        private final String sCsqGetRxQualifier = "sCsqGetRxQualifier";

        public MessageIfc getMessage( SessionIfc session ) {
            Message message = new Message();

            message.addParameter(sCsqGetRxQualifier, Byte.class);
            message.setProtocolKey( 5203 );

            return message;
        }

        public boolean update(SessionIfc session, int rc, MessageIfc response) {
            if ( rc != 0 ) {
                LOG.warn("update - error getting Analog Rx Qualifier");
                genericScreen.popupError(CSQ_READ_RX_QUALIFIER_ERROR);
            } else {
                if ( null != response ) {
                    Byte data = (Byte) response.getParameterValue(sCsqGetRxQualifier);
                    if ( null != data ) {
                        
                    	// The Byte is unboxed to an int for the lookup. The matching constant then
                    	// selects the combo entry, or falls back to CSQ or just logs for unknown
                    	// codes.
                    	RxAnalogQualifier.getByCode(data).setQualifier(CarrierSquelchTab.this, session);
                    }
                    else {
                        LOG.error("update - null message from FSP packet");
                    }
                }
                else {
                    LOG.error("update - null message from FSP packet");
                }
            }

            return true;
        }
    }

    /**
     * Reads the bandwidth with key 5200. Outside initialization a failure pops up at once; during
     * initialization it is buffered for the combined report.
     */
    public class GetCurrentChannelBandwidth extends Rule {

        private final String sCsqGetChannelBandwidth = "sCsqGetChannelBandwidth";

        public MessageIfc getMessage( SessionIfc session ) {
            Message message = new Message();

            message.addParameter(sCsqGetChannelBandwidth, Byte.class);
            message.setProtocolKey( 5200 );

            return message;
        }

        public boolean update(SessionIfc session, int rc, MessageIfc response) {
            if ( rc != 0 ) {
                LOG.warn("update - error getting Channel Bandwidth");
                if (!initialization) {
                    genericScreen.popupError(CSQ_READ_CHANNEL_BANDWIDTH_ERROR);
                }
                else {
                    errors.append("\n- Channel bandwidth");
                }
            } else {
                if ( null != response ) {
                    Byte data = (Byte) response.getParameterValue(sCsqGetChannelBandwidth);
                    if ( null != data ) {

                        // Only bytes 0 and 1 are recognised, for 12.5 kHz and 25 kHz; any other
                        // value is logged and the field is left unchanged.
                        if ( data == 0 )
                        {
                            // Selected 12.5 kHz
                            setCurrentChannel(INFO_125);
                            
                        }
                        else if ( 1 == data )
                        {
                            // Selected 25 kHz
                            setCurrentChannel(INFO_25);
                        }
                        else {
                            LOG.error("update - invalid channel");
                        }                        
                        
                    }
                    else {
                        LOG.error("update - null message parameters from FSP packet");
                    }
                }
                else {
                    LOG.error("update - null message from FSP packet");
                }
            }

            return true;
        }
    }

    /**
     * Reads the receiver frequency with key 5320 as a byte array, using the helper to pull the
     * array from the response.
     */
    public class GetCurrentRxFrequency extends Rule {

        private final String sCsqGetReceiverFrequency = "sCsqGetReceiverFrequency";

        public MessageIfc getMessage(SessionIfc session ) {
            Message message = new Message();

            message.addParameter(sCsqGetReceiverFrequency, Byte[].class);
            message.setProtocolKey( 5320 );

            return message;
        }

        public boolean update(SessionIfc session, int rc, MessageIfc response ) {
            if ( rc != 0 ) {
                LOG.warn("update - error getting Current Receiver Frequency");
                if (!initialization) {
                    genericScreen.popupError(CSQ_READ_RECEIVER_FREQUENCY_ERROR);    
                }
                else {
                    errors.append("\n- Receiver Frequency");
                }
            } 
            else {
                if ( null != response ) {
                    byte[] data = ReadFromMessageHelper.getByteParameterValueFromMessage(response, sCsqGetReceiverFrequency);
                    if ( null != data ) {
                        // The integer is divided by one million for display; for example,
                        // 450125000 becomes "450.125".
                        String csqRxFreqValue = Double.toString(Convert.toInteger(data) / 1e6);

                        setCurrentReceiverFrequency( csqRxFreqValue );
                    }
                    else {
                        LOG.error("update - null message parameters from FSP packet");
                    }
                }
                else {
                    LOG.error("update - null message from FSP packet");
                }
            }

            return true;
        }
    }    
    
    /**
     * Implements RuleIfc directly rather than extending Rule, so it sends nothing to the device.
     * It unlocks the window, shows and clears any buffered errors, and always returns false.
     */
    public class ShowErrorMessageRule implements RuleIfc {
        
        public boolean process( SessionIfc session ) {
            
            UIInternalFrame uiWindow = getWindow();
            if (null != uiWindow) {
               uiWindow.unlockWindow(); 
            }
            
            if (errors.length() > 0 ) 
            {
                if ( !initialization ) 
                {
                    genericScreen.popupError(new String(errors));
                }
                else
                {
                    // During initialization the buffered short lines are joined under one heading,
                    // e.g. "Unable to read:\n- CSQ Set Level\n- Channel bandwidth".
                    genericScreen.popupError("Unable to read:" + new String(errors));
                }
                
                // Replaced with an empty buffer so errors already shown are not reported again in
                // the next batch.
                errors = new StringBuffer();
            }

           return false; 
        }
        
    }

}
