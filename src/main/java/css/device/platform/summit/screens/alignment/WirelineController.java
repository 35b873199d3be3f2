package css.device.platform.summit.screens.alignment;

import css.core.service.Convert;
import css.core.service.Message;
import css.core.service.MessageIfc;
import css.core.service.RealTimeDataObject;
import css.core.service.RealTimeUpdaterIfc;
import css.core.service.Rule;
import css.core.service.SessionIfc;
import css.core.util.CssLogger;
import css.core.util.Devices;
import css.core.util.component.CSSJTextField;
import css.device.platform.summit.util.ReadFromMessageHelper;

import java.util.Locale;

/** 
 * Controller code for Wireline View.
 */
public class WirelineController implements RealTimeUpdaterIfc {
	private static final CssLogger LOG = CssLogger.getCssLogger(WirelineController.class);

	private TxWirelinePanel txWirelinePanel = null;

	/** 
	 * This is used  to track whether a dialog is currently shown
	 * that indicates an error occurred when trying to communication
	 * with the radio.  We do not want multiple queue up if the 
	 * problem persists, so the requests that fail due to an error 
	 * will set this flags.  Subsequent requests that fail will check
	 * this flag and avoid queuing up another dialog until this flag
	 * has been reset.
	 */
	private boolean errorDialogShown = false;

	private RxWirelinePanel rxWirelinePanel;

	// Constants
	private static final String TONE_ON = "Tone On";
	private static final String TONE_OFF = "Tone Off";

	/**
	 * Boost limits are in 0.1 dB units after scaling by 10: 60 is 6.0 dB and 90 is 9.0 dB,
	 * matching the Lo and Hi Boost error texts.
	 */
	private static final int MAX_LO_BOOST = 60;
	private static final int MAX_HI_BOOST = 90;

	/**
	 * These limits are compared against the displayed dB value before any scaling, so they are in
	 * dB, not tenths.
	 */
	private static final double MAX_STATUS_TONE = 0.0;
	private static final double MIN_STATUS_TONE = -20.0;

	private static final double MAX_RX_WIRELINE_LEVEL = 0.0;
	private static final double MIN_RX_WIRELINE_LEVEL = -20.0;

	// Device Mode
	private int mode;

	// Rx Wireline Alert Tone 

	private static final String ERROR_INVALID_ALERT_TONE = 	"Invalid Rx Wireline Alert Tone value.\n" +
		"The valid range for this field is: -45 to 0 dB.";

	// Rx Wireline Status Tone Error Messages
	private static final String ERROR_INVALID_STATUS_TONE = "Invalid Status Tone value.\n" +
		"The valid range for this field is: -20 to 0 dB.";

	private static final String ERROR_INVALID_STATUS_TONE_AFTER_LIMITATION = "Invalid Status Tone value.\n" +
		"Status Tone level cannot exceed 0 dBm.";

	// Rx Wireline Level Error Messages
	private static final String ERROR_INVALID_WIRELINE_LEVEL_AFTER_LIMITATION = "Invalid Rx Wireline Level value.\n" +
		"Status Tone level cannot exceed 0 dBm.";
	
	private static final String ERROR_INVALID_HYSTERESIS = "Invalid Wireline Hysteresis Level value.\n" +
		"The valid range for this field is: 1 to 6 dB.";
	
	private static final String ERROR_INVALID_SQUELCH = "Invalid Wireline Squelch Level value.\n" +
		"The valid range for this field is: -50 to -20 dBm.";
	
	private static final String ERROR_INVALID_TX_LINE1 = "Invalid Tx Wireline Line1 Level value.\n" +
		"The valid range for this field is: -35 to 0 dBm.";
	
	private static final String ERROR_INVALID_TX_LINE3 = "Invalid Tx Wireline Line3 Level value.\n" +
		"The valid range for this field is: -35 to 0 dBm.";
	
	private static final String ERROR_INVALID_RX_LEVEL = "Invalid Rx Wireline Level value.\n" +
		"The valid range for this field is: -20 to 0 dBm.";
	
	private static final String ERROR_INVALID_LO_BOOST_ADJUST_LEVEL = "Invalid Lo Boost Adjust Level value.\n" +
	"The valid range for this field is: 0 to 6 dB.";
	
	private static final String ERROR_INVALID_HI_BOOST_ADJUST_LEVEL = "Invalid Hi Boost Adjust Level value.\n" +
		"The valid range for this field is: 0 to 9 dB.";

	// Public Setter/Getter Methods
	void setTxWirelineView(TxWirelinePanel TxWirelinePanel) {
		this.txWirelinePanel = TxWirelinePanel;
	}

	TxWirelinePanel getTxView() {
		return this.txWirelinePanel;
	}

	void setRxWirelineView(RxWirelinePanel RxWirelinePanel) {
		this.rxWirelinePanel = RxWirelinePanel;
	}

	RxWirelinePanel getRxView() {
		return this.rxWirelinePanel;
	}

	public boolean isErrorDialogShown() {
		return this.errorDialogShown;
	}

	void setErrorDialogShown(boolean errorDialogShown) {
		this.errorDialogShown = errorDialogShown;
	}

	/**
	 * Checks the Hi Boost frequency against the range 2000 - 3000 Hz.
	 * @return null if the input is not a number (the stored value is restored)
	 */
	private Boolean validateRxHiBoostFreq(String inputToCheck) {
		boolean hiBoostFreqStatus = false;
		CSSJTextField textField = ((CSSJTextField)this.getRxView().getCurrentWirelineHiBoostFreqComponent());
		String prevString = textField.getStoredValue();
		try {
			// new Integer accepts whole numbers only, so "2500.0" is a format error, not a range
			// error. That input returns null after restoring the field.
			Integer val =  new Integer(inputToCheck);
			// Both ends are inclusive: 2000 and 3000 are valid.
			if (val.intValue() >= 2000 && val.intValue() <= 3000) {
				hiBoostFreqStatus = true;
			} 
		} catch (NumberFormatException e) {
			textField.setText(prevString);
			textField.setCurrentValue(prevString);
			return null;
		}
		return hiBoostFreqStatus;	
	}



	@Override
	public void realTimeUpdate(RealTimeDataObject arg) {

	}

	/**
	 * The following two methods take in the high and low order bytes and converts them 
	 * into a frequency or integer value respectively.
	 */
	private int createFrequencyFromBytes(byte highOrderByte, byte lowOrderByte){
		short highByte = (short) 0;
		short lowByte = (short) 0; 
		short freq = (short) 0;
		highByte = highOrderByte;
		highByte = (short) (highByte & 0x00FF);
		highByte = (short) (highByte << 8);
		lowByte = lowOrderByte;
		lowByte = (short) (lowByte & 0x00FF);
		// The sum is narrowed to short, so a field of 0x8000 or more comes back negative. Example:
		// 0xFF,0x38 gives -200, not 65336. The Hi Boost frequencies up to 3000 fit well below
		// that.
		freq = (short) (highByte + lowByte);
		return freq;
	}
	private int convertBytes2Int(byte highOrderByte, byte lowOrderByte){
		short highByte = (short) 0;
		short lowByte = (short) 0; 
		short freq = (short) 0;
		highByte = highOrderByte;
		highByte = (short) (highByte & 0x00FF);
		highByte = (short) (highByte << 8);
		lowByte = lowOrderByte;
		lowByte = (short) (lowByte & 0x00FF);
		// Same packing as createFrequencyFromBytes: the high byte is masked to 0..255 and shifted
		// left 8, then the masked low byte is added. Example: 0x01,0x31 gives 305.
		freq = (short) (highByte + lowByte);
		return freq;
	}
	
	/**
	 * Validates the dependency before allowing the user to update the Status Tone value 
	 * @return boolean
	 */
	private boolean checkLimitationDependency( double statusToneLevel, double wireLineLevel ) {
		boolean updatable = false;
		// The dB sum of status tone, Rx level and a fixed 4.4 must not be above 0. Example: status
		// -2.0 and level -3.0 give -0.6, which is allowed; status -2.0 and level -2.0 give 0.4,
		// which is refused.
		double sumValue = statusToneLevel + wireLineLevel + 4.4;
		
		// Rounding to 0.1 first stops floating-point residue from refusing a sum that is exactly 0
		// (for example -1.4 + -3.0 + 4.4). Such residue could otherwise leave a tiny positive
		// value.
		double roundedValue = roundValue( sumValue, 10 );
		
		if ( roundedValue > 0.0 ) {
			updatable = false;
		} else {
			updatable = true;
		}
		
		return updatable;
	}

	/**
	 * Formats the value before setting the same on the text box
	 * @return String
	 */
	private String formatValue( Integer  wirelineData, int valueOne ) {
		// Zero takes its own branch because 0 / -10f is -0.0, which would print as "-0.0". Every
		// other value is divided and printed with one decimal. Example: 305 with -10 gives
		// "-30.5"; 35 with 10 gives "3.5".
		return (0 != wirelineData) ?
			String.format(Locale.ENGLISH, "%.1f", (wirelineData / (float)valueOne)) :
			String.format(Locale.ENGLISH, "%.1f", wirelineData.floatValue());         
	}
	
	/**
	 * Conversion to support conversion of bytes into unsigned integer
	 * @return int
	 */
	protected int convertByteToIntUnsigned( byte theByte ) {		
		// The mask gives the unsigned value 0..255. Example: byte -56 (0xC8) gives 200.
		return (theByte & 0xFF);		
	}
	
	/**
	 * Convert the Returned Value as per the database requirements 
	 * @return Integer
	 */
	private Integer convertValue( String text , int iValue) {
		Integer cValue = 0;	
		
		// Non-numeric text throws NumberFormatException, which the getCurrent* callers catch to
		// restore the stored value.
		double dValue = new Double(text);
		Double tValue = new Double(dValue * iValue); 
		
		// intValue() truncates toward zero, so any fraction left after scaling is dropped.
		// Example: "2.9" with multiplier 1 gives 2. With -10, "-30.5" gives 305.
		cValue = tValue.intValue();
	
		return cValue;
	}
	
	/**
	 * Rounds the Value to the nearest value 
	 * For e.g. 0.15 to 0.2
	 * @return double
	 */
	private double roundValue( double value, int multiplyBy ) {
		// Math.round rounds halves toward positive infinity, so negative halves move toward zero.
		// Example: roundValue(-0.25, 10) is -0.2, while roundValue(0.25, 10) is 0.3.
		return ((double)Math.round(value*multiplyBy) / multiplyBy);
	}

	/**
	 * This method obtains the current wireline Alert Tone level entered by the user in the
	 * Rx Wireline Alert Tone field.
	 *
	 * @return  An Integer
	 *           The negated value of power, in integer format, in 0.1dB steps.
	 *           for eg. if the user enters a value of -30.5, this method
	 *           should return the number 305; if the user enters -39.8, the
	 *           method should return a 398; if the user enters a -40.0, the
	 *           method should return a 400 etc.
	 *
	 *         A NULL value
	 *           if the Rx Wireline Alert Tone text field does not have a value or has
	 *           an invalid value. 
	 */
	private Integer getCurrentWirelineAlertTone() {

		// The negative multiplier turns the dB entry into a positive count of 0.1 dB. A positive
		// entry therefore becomes negative and fails the 0..450 check in
		// SetWirelineAlertTone_Rule.
		final int multiplyBy = -10;
		
		CSSJTextField textField = ((CSSJTextField) getRxView().getCurrentWirelineAlertToneComponent());
		String textFieldStr = textField.getText();
		String prevString = textField.getStoredValue();

		try {
			return convertValue( textFieldStr , multiplyBy );
		} catch ( NumberFormatException e ) {						
			// Restore the previous saved value
			textField.setText(prevString);
			textField.setCurrentValue(prevString);
		}

		return (Integer)null;
	}

	/**
	 * This method obtains the current Hi Boost text entered by the user in the
	 * Hi Boost text field.
	 *
	 * @return  An Integer
	 *           The value of power, in integer format, in 0.1dB steps.
	 *           for eg. if the user enters a value of 3.5, this method
	 *           should return the number 35; if the user enters 8.8, the
	 *           method should return a 88 etc.
	 *
	 *         A NULL value
	 *           if the Hi Boost text field does not have a value or has
	 *           an invalid value. 
	 */
	private Integer getCurrentHiBoost() {
		final int multiplyBy = 10;

		CSSJTextField textField = ((CSSJTextField) getRxView().getCurrentWirelineHiBoostComponent());
		String textFieldStr = textField.getText();
		String prevString = textField.getStoredValue();

		try {
			return convertValue( textFieldStr , multiplyBy );			
		} catch ( NumberFormatException e ) {						
			// Restore the previous saved value
			textField.setText(prevString);
			textField.setCurrentValue(prevString);
		}

		return (Integer)null;
	}

	/**
	 * This method obtains the current Lo Boost text entered by the user in the
	 * Lo Boost text field.
	 *
	 * @return  An Integer
	 *           The value of power, in integer format, in 0.1dB steps.
	 *           for eg. if the user enters a value of 3.5, this method
	 *           should return the number 35; if the user enters 5.8, the
	 *           method should return a 58 etc.
	 *
	 *         A NULL value
	 *           if the Lo Boost text field does not have a value or has
	 *           an invalid value. 
	 */
	private Integer getCurrentLoBoost() {
		final int multiplyBy = 10;

		CSSJTextField textField = ((CSSJTextField) getRxView().getCurrentWirelineLoBoostComponent());
		String textFieldStr = textField.getText();
		String prevString = textField.getStoredValue();

		try {
			return convertValue( textFieldStr , multiplyBy );
		} catch(NumberFormatException e) {						
			// Restore the previous saved value
			textField.setText(prevString);
			textField.setCurrentValue(prevString);
		}
		return (Integer)null;
	}

	/**
	 * This method obtains the current Rx Wireline Line 1 entered by the user in the
	 * Rx Wireline Line 1 text field.
	 *
	 * @return  An Integer
	 *           The negated value of power, in integer format, in 0.1dB steps
	 *           for eg. if the user enters a value of -30.5, this method
	 *           should return the number 305; if the user enters -39.8, the
	 *           method should return a 398; if the user enters a -40.0, the
	 *           method should return a 400 etc.
	 *
	 *         A NULL value
	 *           if the Rx Wireline Line 1 text field does not have a value or has
	 *           an invalid value. 
	 */
	private Integer getCurrentWirelineLine1() {
		//	Rx Wireline Line 1
		final int multiplyBy = -10;

		CSSJTextField textField = ((CSSJTextField) getRxView().getCurrentWirelineLine1Component());
		String textFieldStr = textField.getText();
		String prevString = textField.getStoredValue();

		try {
			return convertValue( textFieldStr , multiplyBy );
		} catch (NumberFormatException e) {						
			// Restore the previous saved value
			textField.setText(prevString);
			textField.setCurrentValue(prevString);
		}
		return (Integer)null;
	}
	
	/**
	 * This method obtains the current Wireline Hysteresis entered by the user in the
	 * Hysteresis field.
	 *
	 * @return  An Integer
	 *           The value of power, in integer format, in 1dB steps
	 *           for eg. if the user enters a value of 1, this method
	 *           should return the number 1; if the user enters 3.0, the
	 *           method should return a 3; if the user enters a 6, the
	 *           method should return a 6 etc.
	 *
	 *         A NULL value
	 *           if the Wireline Hysteresis field does not have a value or has
	 *           an invalid value. 
	 */
	private Integer getCurrentHysteresis() {

		// Hysteresis is sent in whole dB with no scaling, so convertValue drops any decimal part.
		final int multiplyBy = 1;

		CSSJTextField hysteresisFld   = ((CSSJTextField) getTxView().getHysteresisComponent());

		String hysteresisFldStr   = hysteresisFld.getText();
		String prevString = hysteresisFld.getStoredValue();

		try {
			return convertValue( hysteresisFldStr , multiplyBy );			
		} catch (NumberFormatException e) {						
			// Restore the previous saved value
			hysteresisFld.setText(prevString);
			hysteresisFld.setCurrentValue(prevString);
		}
		return (Integer)null;
	}

	/**
	 * This method obtains the Wireline Squelch Level entered by the user in the
	 * Squelch text field.
	 *
	 * @return  An Integer
	 *           The negated value of power, in integer format, in 1dB steps
	 *           for eg. if the user enters a value of -30.0, this method
	 *           should return the number 30; if the user enters -50.0, the
	 *           method should return a 50; if the user enters a -20.0, the
	 *           method should return a 20 etc.
	 *
	 *         A NULL value
	 *           if the Wireline Squelch text field does not have a value or has
	 *           an invalid value. 
	 */
	private Integer getCurrentSquelch() {

		// Squelch is in whole dB, negated. Example: -30 gives 30. Any fraction is truncated by
		// convertValue.
		final int multiplyBy = -1;

		CSSJTextField squelchFld  = ((CSSJTextField) getTxView().getSquelchComponent());

		String squelchFldStr   = squelchFld.getText();
		String prevString = squelchFld.getStoredValue();

		try {
			return convertValue( squelchFldStr , multiplyBy );
		} catch (NumberFormatException e) {						
			// Restore the previous saved value
			squelchFld.setText(prevString);
			squelchFld.setCurrentValue(prevString);
		}
		return (Integer)null;
	}

	/**
	 * This method obtains the Wireline TX LINE1 Level entered by the user in the
	 * Tx Line1 text field.
	 *
	 * @return  An Integer
	 *           The  value of power, in integer format, in 0.1dB steps
	 *           for eg. if the user enters a value of -3.0, this method
	 *           should return the number 30; if the user enters -5.0, the
	 *           method should return a 50; if the user enters a -2.0, the
	 *           method should return a 20 etc.
	 *
	 *         A NULL value
	 *           if the Tx Line1 field does not have a value or has
	 *           an invalid value. 
	 */
	private Integer getTxWirelineLine1() {

		// Tx levels are negated tenths of a dB. Example: -3.0 gives 30, and -35.0 gives 350.
		final int multiplyBy = -10;

		CSSJTextField squelchFld  = ((CSSJTextField) getTxView().getCurrent1kHzLevelLine1Component());

		String squelchFldStr   = squelchFld.getText();
		String prevString = squelchFld.getStoredValue();

		try {
			return convertValue( squelchFldStr , multiplyBy );
		} catch (NumberFormatException e) {						
			// Restore the previous saved value
			squelchFld.setText(prevString);
			squelchFld.setCurrentValue(prevString);
		}
		return (Integer)null;
	}

	/**
	 * This method obtains the Wireline TX LINE3 Level entered by the user in the
	 * Tx Line3 text field.
	 *
	 * @return  An Integer
	 *           The  value of power, in integer format, in 0.1dB steps
	 *           for eg. if the user enters a value of -3.0, this method
	 *           should return the number 30; if the user enters -5.0, the
	 *           method should return a 50; if the user enters a -2.0, the
	 *           method should return a 20 etc.
	 *
	 *         A NULL value
	 *           if the Tx Line3 field does not have a value or has
	 *           an invalid value. 
	 */
	private Integer getTxWirelineLine3() {

		final int multiplyBy = -10;

		CSSJTextField squelchFld  = ((CSSJTextField) getTxView().getCurrent1kHzLevelLine3Component());

		String squelchFldStr   = squelchFld.getText();
		String prevString = squelchFld.getStoredValue();

		try {
			return convertValue( squelchFldStr , multiplyBy );
		} catch (NumberFormatException e) {						
			// Restore the previous saved value
			squelchFld.setText(prevString);
			squelchFld.setCurrentValue(prevString);
		}
		return (Integer)null;
	}

	void setDeviceMode(int mode) {
		this.mode = mode;
	}

	/**
	 * SetWirelineToneLevel1_Rule
	 * to Turn Wireline Tone 1 On/Off 
	 *
	 */
	public class SetWirelineToneLevel1_Rule extends Rule {

		@Override
		public MessageIfc getMessage(SessionIfc session) {
			Message messageIfc = new Message();

			// Only one of the four Rx tones is on at a time. All four tone rules share 5318 as
			// their "off" message, so 5318 turns off whichever tone is active.
			if(getRxView().getWirelineButton().isSelected() == true) {
				// SetWirelineToneLevel1 (ON) MSG -> 5314
				messageIfc.setProtocolKey(5314);       
			} else {
				// SetWirelineToneLevel1 (OFF) MSG -> 5318
				messageIfc.setProtocolKey(5318);
			}

			return messageIfc;
		}

		@Override
		public boolean update(SessionIfc session, int status,
				MessageIfc incomingMessage) {
			if ( status != 0 ) {
				// The popup names the state that was requested. The button is then put back to the
				// last state the device confirmed.
				getTxView().popupError("Unable to set Rx Wireline Tone 1 " +
						(getRxView().getWirelineButton().isSelected() ? "On" : "Off"));
				// restore the value
				getRxView().getWirelineButton().setSelected(getRxView().isWirelineOn());
				LOG.warn("SetWirelineToneLevel1() failed ");
			}
			else {

				// The flag follows the button only after the device reports success. The flag is
				// what failed requests restore to.
				getRxView().setWirelineOn(getRxView().getWirelineButton().isSelected());

				// Turning this tone on clears the other three tones' selection, flag and label,
				// matching the single active tone on the device.
				if (getRxView().isWirelineOn()) {
					// Set other tones - Lo Boost, Hi Boost and Status Tone  to off
					getRxView().getLoBoostButton().setSelected(false); 
					getRxView().setLoBoostOn(false);
					getRxView().getHiBoostButton().setSelected(false);
					getRxView().setHiBoostOn(false);
					getRxView().getStatusButton().setSelected(false);
					getRxView().setStatusOn(false);
					// A label shows the action of the next press. An active tone reads "Tone Off"
					// and the rest read "Tone On".
					getRxView().getWirelineButton().setText(TONE_OFF);

					getRxView().getLoBoostButton().setText(TONE_ON);
					getRxView().getHiBoostButton().setText(TONE_ON);
					getRxView().getStatusButton().setText(TONE_ON);

				} else {
					getRxView().getWirelineButton().setText(TONE_ON);
				}
			}
			return true;
		}
	}

	/**
	 * SetWirelineToneLoBoost_Rule
	 * to Turn Wireline Lo Boost On/Off 
	 *
	 */
	public class SetWirelineToneLoBoost_Rule extends Rule {

		@Override
		public MessageIfc getMessage(SessionIfc session) {
			Message messageIfc = new Message();

			if(getRxView().getLoBoostButton().isSelected() == true) {
				// SetWirelineToneLoBoost (ON) MSG -> 5315
				messageIfc.setProtocolKey(5315); 	      
			} else {
				// SetWirelineToneLoBoost (OFF) MSG -> 5318
				messageIfc.setProtocolKey(5318);
			}

			return messageIfc;
		}

		@Override
		public boolean update(SessionIfc session, int status,
				MessageIfc incomingMessage) {
			if ( status != 0 ) {
				getTxView().popupError("Unable to set Rx Wireline Lo Boost " +
						(getRxView().getLoBoostButton().isSelected() ? "On" : "Off"));
				// restore the value
				getRxView().getLoBoostButton().setSelected(getRxView().isLoBoostOn());	       
				LOG.warn("SetWirelineToneLoBoost() failed ");
			}
			else {

				getRxView().setLoBoostOn(getRxView().getLoBoostButton().isSelected());

				if (getRxView().isLoBoostOn()) {
					// Set other tones - Rx Wireline Line 1, Hi Boost and Status Tone to off
					getRxView().getWirelineButton().setSelected(false); 		
					getRxView().setWirelineOn(false);
					getRxView().getHiBoostButton().setSelected(false);
					getRxView().setHiBoostOn(false);
					getRxView().getStatusButton().setSelected(false);
					getRxView().setStatusOn(false);
					getRxView().getLoBoostButton().setText(TONE_OFF);

					getRxView().getWirelineButton().setText(TONE_ON);
					getRxView().getHiBoostButton().setText(TONE_ON);
					getRxView().getStatusButton().setText(TONE_ON);
				} else {
					getRxView().getLoBoostButton().setText(TONE_ON);
				}
			}
			return true;
		}
	}

	/**
	 * SetWirelineToneHiBoost_Rule
	 * to Turn Wireline Hi Boost On/Off 
	 *
	 */
	public class SetWirelineToneHiBoost_Rule extends Rule {

		@Override
		public MessageIfc getMessage(SessionIfc session) {
			Message messageIfc = new Message();

			if(getRxView().getHiBoostButton().isSelected() == true) {
				// SetWirelineToneHiBoost (ON) MSG -> 5316
				messageIfc.setProtocolKey(5316);

			} else {
				// SetWirelineToneHiBoost (OFF) MSG -> 5318
				messageIfc.setProtocolKey(5318);
			}

			return messageIfc;
		}

		@Override
		public boolean update(SessionIfc session, int status,
				MessageIfc incomingMessage) {
			if ( status != 0 ) {
				getTxView().popupError("Unable to set Rx Wireline Hi Boost " +
						(getRxView().getHiBoostButton().isSelected() ? "On" : "Off"));
				// restore the value
				getRxView().getHiBoostButton().setSelected(getRxView().isHiBoostOn());
				LOG.warn("SetWirelineToneHiBoost() failed ");
			}
			else {

				getRxView().setHiBoostOn(getRxView().getHiBoostButton().isSelected());

				if (getRxView().isHiBoostOn()) {
					// Set other tones - Rx Wireline Line 1, Lo Boost and Status Tone to off
					getRxView().getWirelineButton().setSelected(false);
					getRxView().setWirelineOn(false);
					getRxView().getLoBoostButton().setSelected(false);
					getRxView().setLoBoostOn(false);
					getRxView().getStatusButton().setSelected(false);
					getRxView().setStatusOn(false);
					getRxView().getHiBoostButton().setText(TONE_OFF);

					getRxView().getWirelineButton().setText(TONE_ON);
					getRxView().getLoBoostButton().setText(TONE_ON);
					getRxView().getStatusButton().setText(TONE_ON);
				} else {
					getRxView().getHiBoostButton().setText(TONE_ON);
				}
			}
			return true;
		}
	}

	/**
	 * SetWirelineToneStatus_Rule
	 * to Turn Wireline Tone Status On/Off 
	 *
	 */
	public class SetWirelineToneStatus_Rule extends Rule {

		@Override
		public MessageIfc getMessage(SessionIfc session) {
			Message messageIfc = new Message();

			if(getRxView().getStatusButton().isSelected() == true) {
				// SetWirelineToneStatus (ON) MSG -> 5317
				messageIfc.setProtocolKey(5317);

			} else {
				// SetWirelineToneStatus (OFF) MSG -> 5318
				messageIfc.setProtocolKey(5318);
			}

			return messageIfc;
		}

		@Override
		public boolean update(SessionIfc session, int status,
				MessageIfc incomingMessage) {
			if ( status != 0 ) {	     
				getTxView().popupError("Unable to set Rx Wireline Tone Status " +
						(getRxView().getStatusButton().isSelected() ? "On" : "Off"));
				getRxView().getStatusButton().setSelected(getRxView().isStatusOn());
				LOG.warn("SetWirelineToneStatus() failed ");
			}
			else {

				getRxView().setStatusOn(getRxView().getStatusButton().isSelected());

				if (getRxView().isStatusOn()) {
					// Set other tones - Rx Wireline Line 1, Lo Boost and Hi Boost to off
					getRxView().getWirelineButton().setSelected(false);
					getRxView().setWirelineOn(false);
					getRxView().getLoBoostButton().setSelected(false);
					getRxView().setLoBoostOn(false);
					getRxView().getHiBoostButton().setSelected(false);
					getRxView().setHiBoostOn(false);
					getRxView().getStatusButton().setText(TONE_OFF);

					getRxView().getWirelineButton().setText(TONE_ON);
					getRxView().getLoBoostButton().setText(TONE_ON);
					getRxView().getHiBoostButton().setText(TONE_ON);
				} else {
					getRxView().getStatusButton().setText(TONE_ON);
				}

			}
			return true;
		}
	}

	/**
	 * SetWirelineTonesButtonsOFF_Rule
	 * to Turn Wireline Tone Status Off 
	 *
	 */
	public class SetWirelineTonesButtonsOFF_Rule extends Rule {

		@Override
		public boolean condition(SessionIfc session) {

			// A label is also checked besides the selection, so a button still reading "Tone Off"
			// after losing its selection still triggers the reset.
			if (getRxView().getWirelineButton().isSelected() == true 
					|| getRxView().getHiBoostButton().isSelected() == true 	
					|| getRxView().getStatusButton().isSelected() == true 
					|| getRxView().getLoBoostButton().isSelected() == true 

					|| getRxView().getWirelineButton().getText().equals(TONE_OFF) 
					|| getRxView().getHiBoostButton().getText().equals(TONE_OFF) 	
					|| getRxView().getStatusButton().getText().equals(TONE_OFF) 
					|| getRxView().getLoBoostButton().getText().equals(TONE_OFF) 	
			) {	return true;

			} else {
				return false;
			}
		}

		@Override
		public MessageIfc getMessage(SessionIfc session) {
			Message messageIfc = new Message();

			// SetWirelineTonesButtonsOFF MSG -> 5318
			messageIfc.setProtocolKey(5318);

			return messageIfc;
		}

		@Override
		public boolean update(SessionIfc session, int status,
				MessageIfc incomingMessage) {

			if ( status != 0 ) {	     
				getTxView().popupError("Unable to set Rx Wireline Tones ON/OFF Buttons to OFF.");
				LOG.error("SetWirelineTonesButtonsOFF_Rule failed ");
			}
			else {
				// On success every tone is shown as off. Labels, selections and flags are all
				// reset so they agree.
				getRxView().getWirelineButton().setText(TONE_ON);
				getRxView().getHiBoostButton().setText(TONE_ON);
				getRxView().getStatusButton().setText(TONE_ON);
				getRxView().getLoBoostButton().setText(TONE_ON);

				getRxView().getWirelineButton().setSelected(false);
				getRxView().getHiBoostButton().setSelected(false);
				getRxView().getStatusButton().setSelected(false);
				getRxView().getLoBoostButton().setSelected(false);

				getRxView().setWirelineOn(false);
				getRxView().setLoBoostOn(false);
				getRxView().setHiBoostOn(false);
				getRxView().setStatusOn(false);

			}
			return true;
		}
	}

	/**
	 * SetWirelineRxLine_Rule
	 * to set the value of Wireline Receive level    
	 *
	 */
	public class SetWirelineRxLine_Rule extends Rule {
		public static final String setWirelineLine1 = "setWireline1kHz";

		@Override
		public MessageIfc getMessage(SessionIfc session) {
			Message mess = null;

			boolean resetValues = false;

			CSSJTextField textField = ((CSSJTextField) getRxView().getCurrentWirelineLine1Component());

			String roundedString = textField.convertValueWithRounding(textField.getText(), 1);

			// The stored value is captured before the rounded text overwrites the field, so a
			// rejection can roll back to it.
			String prevString = textField.getStoredValue();

			// The rounded text is written into the field before validation, so a rejection
			// restores from the stored value, not from the user's raw entry.
			textField.setText(roundedString);		     
			textField.setCurrentValue(roundedString);

			try {
				double testValue = new Double(roundedString);

				if ( !((MIN_RX_WIRELINE_LEVEL <= testValue) && (MAX_RX_WIRELINE_LEVEL >= testValue)) ) {   	
					resetValues = true;       
					getTxView().popupError( ERROR_INVALID_RX_LEVEL );
				} else {
					// Check the value against the Status Tone value, if Rx Wireline Level is updated.
					double statusToneValue = new Double(getRxView().getCurrentWirelineStatusToneComponent().getText() );

					// The new Rx level is checked against the status tone as currently displayed.
					// An unparsable status-tone text throws here and is handled by the catch,
					// which restores the previous Rx level.
					if ( checkLimitationDependency( statusToneValue, testValue) ) {
						mess = new Message();
						Integer cValue = null;   		
						// The level is sent as negated tenths of a dB. Example: -12.5 gives 125.
						cValue = convertValue( roundedString , -10);     
						short wirelineValue = cValue.shortValue();
						mess.addParameter(setWirelineLine1, short.class, wirelineValue);   		
						mess.setProtocolKey(5303);
					} else {
						resetValues = true;
						getTxView().popupError( ERROR_INVALID_WIRELINE_LEVEL_AFTER_LIMITATION );
					}            
				}
			} catch (Exception e) {
				// Any exception, including unparsable text, leaves mess null and restores the
				// value held before this edit.
				resetValues = true;
			}   	

			if (resetValues) {
				textField.setText(prevString);
				textField.setCurrentValue(prevString);
			}

			return mess;
		}

		@Override
		public boolean update(SessionIfc session, int status,
				MessageIfc incomingMessage) {
			if ( status != 0 ) {   	 
				getTxView().popupError("Unable to set Rx Wireline Level.");
				LOG.error("setWirelineLine1() failed ");
			}
			else {
				CSSJTextField textField = ((CSSJTextField) getRxView().getCurrentWirelineLine1Component());
				String curString = textField.getCurrentValue();
				textField.setText(curString);
				// The stored value is the rollback point that the getters and rules restore on bad
				// input. It only advances once the device has accepted the value.
				textField.setStoredValue(curString); 
				getRxView().setPeakAudioLevel(curString);
			}
			return true;
		}
	}


	/**
	 * SetWirelineAlertTone_Rule
	 * to set the value of Wireline Alert Tone    
	 *
	 */
	public class SetWirelineAlertTone_Rule extends Rule {
		public static final String setWirelineAlertTone = "setWirelineAlertTone";
		final int multiplyBy = 1;

		@Override
		public MessageIfc getMessage(SessionIfc session) {

			Message mess = null;

			CSSJTextField textField = ((CSSJTextField) getRxView().getCurrentWirelineAlertToneComponent());

			String roundedString = textField.convertValueWithRounding(textField.getText(), multiplyBy);
			textField.setText(roundedString);		     
			textField.setCurrentValue(roundedString);

			Integer cValue = getCurrentWirelineAlertTone();

			if (null != cValue) {
				// 0..450 tenths of a dB is the -45..0 dB range named in ERROR_INVALID_ALERT_TONE.
				// Example: -45.0 gives 450, and -45.1 gives 451, which is refused.
				if ( ( 0 <= cValue ) && ( 450 >= cValue ) ) {       

					mess = new Message();

					short wirelineAlertToneValue = cValue.shortValue();

					mess.addParameter(setWirelineAlertTone, short.class, wirelineAlertToneValue);
					mess.setProtocolKey(5308);     	

				} else {

					String prevString = textField.getStoredValue();
					getTxView().popupError(ERROR_INVALID_ALERT_TONE);

					// restore the value
					textField.setText(prevString);
					textField.setCurrentValue(prevString);                    
				}
			}

			return mess;
		}

		@Override
		public boolean update(SessionIfc session, int status,
				MessageIfc incomingMessage) {
			if ( status != 0 ) {    	 
				getTxView().popupError("Unable to set Rx Wireline Alert Tone.");
				LOG.error("setWirelineAlertTone() failed ");
			}
			else {

				CSSJTextField textField = ((CSSJTextField) getRxView().getCurrentWirelineAlertToneComponent());
				String curString = textField.getCurrentValue();
				textField.setText(curString);
				textField.setStoredValue(curString); 
			}
			return true;
		}
	}

	/**
	 * SetWirelineStatusTone_Rule
	 * to set the value of Wireline Status Tone value    
	 *
	 */
	public class SetWirelineStatusTone_Rule extends Rule {
		public static final String setWirelineStatusTone = "setWirelineStatusTone";
		final int multiplyBy = 1;

		@Override
		public MessageIfc getMessage(SessionIfc session) {

			Message mess = null;

			CSSJTextField textField = ((CSSJTextField) getRxView().getCurrentWirelineStatusToneComponent());

			String roundedString = textField.convertValueWithRounding(textField.getText(), multiplyBy);

			// Set Previous String before you assign the rounded value - this is needed for proper
			// Exceptional handling     		     
			String prevString = textField.getStoredValue();

			textField.setText(roundedString);		     
			textField.setCurrentValue(roundedString);

			// Every rejection path sets this flag, so the field is restored once at the end.
			boolean processingFailed = false;

			try {
				double testValue = new Double(roundedString);

				if ( !((MIN_STATUS_TONE <= testValue) && (MAX_STATUS_TONE >= testValue)) ) {   	
					processingFailed = true;       
					getTxView().popupError( ERROR_INVALID_STATUS_TONE );
				} else {

					// Check the value against the Rx Wireline Level value, if Status Tone is updated		
					String wirelineLevelStr = getRxView().getCurrentWirelineLine1Component().getText();
					// This is the mirror of the Rx level check: the status tone is tested against
					// the Rx level text as currently shown. A parse failure there throws and
					// rejects the change.
					double wirelineLevel = new Double(wirelineLevelStr);

					if ( checkLimitationDependency( testValue, wirelineLevel) ) {
						mess = new Message();
						// The status tone is sent as negated tenths of a dB. Example: -10.0 gives
						// 100.
						Integer cValue = convertValue( roundedString , -10 );                   	
						short wirelineStatusValue = cValue.shortValue();

						mess.addParameter(setWirelineStatusTone, short.class, wirelineStatusValue);
						mess.setProtocolKey(5307);     	
					} else {
						processingFailed = true;       
						getTxView().popupError( ERROR_INVALID_STATUS_TONE_AFTER_LIMITATION );
					}
				}
			} catch (Exception e) {
				processingFailed = true;
			}			
			
			if (processingFailed) {
				textField.setText(prevString);
				textField.setCurrentValue(prevString);
			}

			return mess;
		}

		@Override
		public boolean update(SessionIfc session, int status,
				MessageIfc incomingMessage) {
			if ( status != 0 ) {    	 
				getTxView().popupError("Unable to set Rx Wireline Status Tone.");
				LOG.error("setWirelineStatusTone() failed ");
			}
			else {

				CSSJTextField textField = ((CSSJTextField) getRxView().getCurrentWirelineStatusToneComponent());
				String curString = textField.getCurrentValue();
				textField.setText(curString);
				textField.setStoredValue(curString); 
			}
			return true;
		}
	}

	/**
	 * SetWirelineHiBoostFreq_Rule
	 * to set the value of Wireline Hi Boost frequency value    
	 *
	 */
	public class SetWirelineHiBoostFreq_Rule extends Rule {
		public static final String setWirelineHiBoostFreq = "setWirelineHiBoostFreq";

		@Override
		public MessageIfc getMessage(SessionIfc session) {
			Message mess = null;

			String inputToCheck = getRxView().getCurrentWirelineHiBoostFreqComponent().getText();	     
			Boolean status =  validateRxHiBoostFreq(inputToCheck);
			// A null status means the text was not a number. The field has already been restored,
			// so no error popup is shown and no message is built.
			if (null == status) 
				return mess;

			if (status == false) {
				CSSJTextField textField = ((CSSJTextField) getRxView().getCurrentWirelineHiBoostFreqComponent());				
				String prevString = textField.getStoredValue();
				getTxView().popupError("Invalid Rx Wireline Hi Boost Frequency value.\n" +
						"The valid range for Hi Boost Frequency is 2000 - 3000 Hz.");

				textField.setText(prevString);				     
				textField.setCurrentValue(prevString);
			} else {
				mess = new Message();
				// This is parsed a second time from the same text that already validated. The
				// value is at most 3000, so shortValue() keeps it unchanged.
				short hiBoostFreqVal = (new Integer(inputToCheck)).shortValue();
				mess.addParameter(setWirelineHiBoostFreq, short.class, hiBoostFreqVal);
				mess.setProtocolKey(5306);     
			}
			return mess;
		}

		@Override
		public boolean update(SessionIfc session, int status,
				MessageIfc incomingMessage) {

			if ( status != 0 ) {    	 
				getTxView().popupError("Unable to set Rx Wireline Hi Boost Frequency.");
				LOG.error("setWirelineHiBoostFreq() failed ");
			}
			else {		    
				CSSJTextField textField = ((CSSJTextField) getRxView().getCurrentWirelineHiBoostFreqComponent());
				String curString = textField.getCurrentValue();
				textField.setText(curString);
				textField.setStoredValue(curString); 
			}
			return true;
		}
	}

	/**
	 * SetWirelineHiBoost_Rule
	 * to set the value of Wireline Hi Boost Adjust level    
	 *
	 */
	public class SetWirelineHiBoost_Rule extends Rule {
		public static final String setWirelineHiBoost = "setWirelineHiBoost";
		final int multiplyBy = 1;

		@Override
		public MessageIfc getMessage(SessionIfc session) {
			Message mess = null;

			Integer cValue = null;

			CSSJTextField textField = ((CSSJTextField) getRxView().getCurrentWirelineHiBoostComponent());

			String roundedString = textField.convertValueWithRounding(textField.getText(), multiplyBy);

			textField.setText(roundedString);		     
			textField.setCurrentValue(roundedString);

			cValue = getCurrentHiBoost();	     

			if (null != cValue) {
				// The value is in 0.1 dB, so 0..MAX_HI_BOOST is 0.0..9.0 dB. Example: 8.8 gives
				// 88, which is accepted.
				if ( ( MAX_HI_BOOST >= cValue ) && ( 0 <= cValue ) ) {
					mess = new Message();
					short wirelineValue = cValue.shortValue();     		
					mess.addParameter(setWirelineHiBoost, short.class, wirelineValue);
					mess.setProtocolKey(5305);     	
				}
				else { 
					String prevString = textField.getStoredValue();				
					getTxView().popupError(ERROR_INVALID_HI_BOOST_ADJUST_LEVEL);

					// restore the value
					textField.setText(prevString);			     
					textField.setCurrentValue(prevString);	   
				}
			}

			return mess;
		}

		@Override
		public boolean update(SessionIfc session, int status,
				MessageIfc incomingMessage) {
			if ( status != 0 ) {    	 
				getTxView().popupError("Unable to set Rx Wireline Hi Boost level.");
				LOG.error("setWirelineHiBoost() failed");
			}
			else {
				CSSJTextField textField = ((CSSJTextField) getRxView().getCurrentWirelineHiBoostComponent());
				String curString = textField.getCurrentValue();
				textField.setText(curString);
				textField.setStoredValue(curString); 
			}
			return true;
		}
	}

	/**
	 * SetWirelineLoBoost_Rule
	 * to set the value of Wireline Lo Boost Adjust level    
	 *
	 */
	public class SetWirelineLoBoost_Rule extends Rule {
		public static final String setWirelineLoBoost = "setWirelineLoBoost";
		final int multiplyBy = 1;

		@Override
		public MessageIfc getMessage(SessionIfc session) {

			Message mess = null;

			Integer cValue = null;

			CSSJTextField textField = ((CSSJTextField) getRxView().getCurrentWirelineLoBoostComponent());

			String roundedString = textField.convertValueWithRounding(textField.getText(), multiplyBy);

			textField.setText(roundedString);		     
			textField.setCurrentValue(roundedString);

			cValue = getCurrentLoBoost();

			if (null != cValue) {
				// 0..MAX_LO_BOOST in 0.1 dB is 0.0..6.0 dB. Example: 6.1 gives 61, which is
				// refused.
				if ( ( MAX_LO_BOOST >= cValue ) && ( 0 <= cValue ) ) {     		
					mess = new Message();
					short wirelineValue = cValue.shortValue();     		
					mess.addParameter(setWirelineLoBoost, short.class, wirelineValue);
					mess.setProtocolKey(5304);     	
				}
				else { 
					String prevString = textField.getStoredValue();				
					getTxView().popupError(ERROR_INVALID_LO_BOOST_ADJUST_LEVEL);

					// restore the value
					textField.setText(prevString);
					textField.setCurrentValue(prevString);			     
				}
			} 

			return mess;
		}

		@Override
		public boolean update(SessionIfc session, int status,
				MessageIfc incomingMessage) {
			if ( status != 0 ) {    	 
				getTxView().popupError("Unable to set Rx Wireline Lo Boost level.");
				LOG.error("setWirelineLoBoost() failed ");
			}
			else {
				CSSJTextField textField = ((CSSJTextField) getRxView().getCurrentWirelineLoBoostComponent());
				String curString = textField.getCurrentValue();
				textField.setText(curString);
				textField.setStoredValue(curString); 
			}
			return true;
		}
	}

	/**
	 * Save_Rule
	 * to save the wireline levels
	 *
	 */
	public class Save_Rule extends Rule {
		private final static String sSaveWirelineLevels = "sSaveWirelineLevels";
		@Override
		public MessageIfc getMessage(SessionIfc session) {
			Message mess = new Message();
			mess.setProtocolKey(5301);
			return mess;
		}

		@Override
		public boolean update(SessionIfc session, int status,
				MessageIfc incomingMessage) {
			if ( status != 0 ) {    	 
				// Only one panel is saved per reply. When both save flags are set, the Tx panel is
				// handled first and the Rx flag stays set.
				if (getTxView().getSaveButtonState() == true) {
					getTxView().popupError("Unable to save Tx Wireline Levels.");
					getTxView().setSaveButtonState(false);
					LOG.error("Save() Tx levels failed ");
				}else if (getRxView().getSaveButtonState() == true) {
					getTxView().popupError("Unable to save Rx Wireline Levels.");
					getRxView().setSaveButtonState(false);
					LOG.error("Save() Rx levels failed ");
				}
			}
			else {
				if (getTxView().getSaveButtonState() == true) {
					getTxView().setStoredLine1Component(getTxView().getCurrent1kHzLevelLine1Component().getText());
					getTxView().setStoredLine3Component(getTxView().getCurrent1kHzLevelLine3Component().getText());
					getTxView().setSaveButtonState(false);
				}else if (getRxView().getSaveButtonState() == true)  {
					getRxView().setStoredAlarmTone(getRxView().getCurrentWirelineAlertToneComponent().getText());
					// The Hi Boost frequency is stored as an int. Parse failures here are not
					// caught, so the field must hold a whole number.
					getRxView().setStoredHiBoostFreq(Integer.parseInt(getRxView().getCurrentWirelineHiBoostFreqComponent().getText()));
					getRxView().setStoredHiBoostLevel(getRxView().getCurrentWirelineHiBoostComponent().getText());
					getRxView().setStoredLoBoostLevel(getRxView().getCurrentWirelineLoBoostComponent().getText());
					getRxView().setStoredStatusTone(getRxView().getCurrentWirelineStatusToneComponent().getText());
					getRxView().setStoredWirelineLevel(getRxView().getCurrentWirelineLine1Component().getText());
					getRxView().setSaveButtonState(false);
				}
			}
			return true;
		}
	}

	/**
	 * SetWireline1kHzLine1_Rule
	 * to change the wireline line 1 level
	 *
	 */
	public class SetWireline1kHzLine1_Rule extends Rule {
		private final static String sSetWirelineLevels = "setWirelineLine1";
		@Override
		public MessageIfc getMessage(SessionIfc session) {
			Message mess = null;

			Integer cValue = null;

			CSSJTextField textField = ((CSSJTextField) getTxView().getCurrent1kHzLevelLine1Component());

			String roundedString = textField.convertValueWithRounding(textField.getText(), 1);

			textField.setText(roundedString);		     
			textField.setCurrentValue(roundedString);

			cValue = getTxWirelineLine1();			

			if (null != cValue) {
				// 0..350 tenths is the -35..0 dBm range of ERROR_INVALID_TX_LINE1. A positive
				// entry turns negative and is refused.
				if ( ( 0 <= cValue ) && ( 350 >= cValue ) ) {       

					mess = new Message();

					short wirelineValue = cValue.shortValue();

					mess.addParameter(sSetWirelineLevels, short.class, wirelineValue);
					mess.setProtocolKey(5309);     	

				} else {

					String prevString = textField.getStoredValue();
					getTxView().popupError(ERROR_INVALID_TX_LINE1);

					// restore the value
					textField.setText(prevString);
					textField.setCurrentValue(prevString);			     
				}
			}

			return mess;
		}

		@Override
		public boolean update(SessionIfc session, int status,
				MessageIfc incomingMessage) {
			if ( status != 0 ) {    	 
				getTxView().popupError("Unable to set Tx Wireline Line 1 Level.");
				LOG.error("Save() failed ");
			}
			else {
				CSSJTextField textField = ((CSSJTextField) getTxView().getCurrent1kHzLevelLine1Component());
				String curString = textField.getCurrentValue();
				textField.setText(curString);
				textField.setStoredValue(curString); 
			}
			return true;
		}
	}

	/**
	 * SetWireline1kHzLine3_Rule
	 * to change the wireline line 3 level
	 *
	 */
	public class SetWireline1kHzLine3_Rule extends Rule {
		private final static String sSetWirelineLevels = "setWirelineLine3";
		@Override
		public MessageIfc getMessage(SessionIfc session) {
			Message mess = null;

			Integer cValue = null;

			CSSJTextField textField = ((CSSJTextField) getTxView().getCurrent1kHzLevelLine3Component());

			String roundedString = textField.convertValueWithRounding(textField.getText(), 1);

			textField.setText(roundedString);		     
			textField.setCurrentValue(roundedString);

			cValue = getTxWirelineLine3();			

			if (null != cValue) {
				if ( ( 0 <= cValue ) && ( 350 >= cValue ) ) {     		
					mess = new Message();
					short wirelineValue = cValue.shortValue();

					mess.addParameter(sSetWirelineLevels, short.class, wirelineValue);
					mess.setProtocolKey(5310);     	
				} else { 
					String prevString = textField.getStoredValue();				
					getTxView().popupError(ERROR_INVALID_TX_LINE3);
					// restore the value
					textField.setText(prevString);
					textField.setCurrentValue(prevString);			     
				}
			} 

			return mess;
		}

		@Override
		public boolean update(SessionIfc session, int status,
				MessageIfc incomingMessage) {
			if ( status != 0 ) {    	 
				getTxView().popupError("Unable to set Tx Wireline Line 3 Level.");
				LOG.error("Save() failed ");
			}
			else {
				CSSJTextField textField = ((CSSJTextField) getTxView().getCurrent1kHzLevelLine3Component());
				String curString = textField.getCurrentValue();
				textField.setText(curString);
				textField.setStoredValue(curString); 
			}
			return true;
		}
	}

	/**
	 * SetWirelineSquelch_Rule
	 * to change the wireline squelch
	 *
	 */
	public class SetWirelineSquelch_Rule extends Rule {
		private final static String sSetWirelineLevels = "setWirelineSquelch";
		@Override
		public MessageIfc getMessage(SessionIfc session) {

			Message mess = null;

			Integer cValue = null;

			CSSJTextField textField = ((CSSJTextField) getTxView().getSquelchComponent());

			String roundedString = textField.convertValueWithRounding(textField.getText(), 1);

			textField.setText(roundedString);		     
			textField.setCurrentValue(roundedString);

			cValue = 	getCurrentSquelch();

			if (null != cValue) {
				// 20..50 after negation is the -50..-20 dBm range in ERROR_INVALID_SQUELCH. Zero
				// or positive entries fall below 20 and are refused.
				if ( ( 20 <= cValue ) && ( 50 >= cValue ) ) {		     		
					mess = new Message();
					short wirelineValue = cValue.shortValue();

					mess.addParameter(sSetWirelineLevels, short.class, wirelineValue);
					mess.setProtocolKey(5311);     	
				} else { 
					String prevString = textField.getStoredValue();
					getTxView().popupError(ERROR_INVALID_SQUELCH);
					// restore the value
					textField.setText(prevString);
					textField.setCurrentValue(prevString);			     
				}
			}

			return mess;
		}

		@Override
		public boolean update(SessionIfc session, int status,
				MessageIfc incomingMessage) {
			if ( status != 0 ) {    	 
				getTxView().popupError("Unable to set Tx Wireline Squelch level.");
				LOG.error("Save() failed ");
			}
			else {
				CSSJTextField textField = ((CSSJTextField) getTxView().getSquelchComponent());
				String curString = textField.getCurrentValue();
				textField.setText(curString);
				textField.setStoredValue(curString); 
			}
			return true;
		}
	}

	/**
	 * SetWirelineHysteresis_Rule
	 * to change the wireline hysteresis config value
	 *
	 */
	public class SetWirelineHysteresis_Rule extends Rule {
		private final static String sSetWirelineLevels = "setWirelineHysteresis";
		@Override
		public MessageIfc getMessage(SessionIfc session) {

			Message mess = null;

			Integer cValue = null;

			CSSJTextField textField = ((CSSJTextField) getTxView().getHysteresisComponent());

			String roundedString = textField.convertValueWithRounding(textField.getText(), 1);

			textField.setText(roundedString);		     
			textField.setCurrentValue(roundedString);

			cValue = getCurrentHysteresis();	    

			if (null != cValue) {
				if ( ( 1 <= cValue ) && ( 6 >= cValue ) ) {
					mess = new Message();
					short wirelineValue = cValue.shortValue();

					mess.addParameter(sSetWirelineLevels, short.class, wirelineValue);
					mess.setProtocolKey(5312);     	
				} else {
					String prevString = textField.getStoredValue();
					getTxView().popupError(ERROR_INVALID_HYSTERESIS);					
					// restore the value
					textField.setText(prevString);
					textField.setCurrentValue(prevString);		     
				}
			}

			return mess;
		}

		@Override
		public boolean update(SessionIfc session, int status,
				MessageIfc incomingMessage) {
			if ( status != 0 ) {    	 
				getTxView().popupError("Unable to set Tx Wireline Hysteresis level.");
				LOG.error("setWirelineHysteresis() failed ");
			}
			else {
				CSSJTextField textField = ((CSSJTextField) getTxView().getHysteresisComponent());
				String curString = textField.getCurrentValue();
				textField.setText(curString);
				textField.setStoredValue(curString); 
			}
			return true;
		}
	}

	/**
	 * SetWirelineAlignment_Rule
	 * to set the Wireline Alignment
	 */
	public class SetWirelineAlignment_Rule extends Rule {
		private final static String sSetWirelineAlignment = "setWirelineAlignment";
		@Override
		public MessageIfc getMessage(SessionIfc session) {
			Message messageIfc = new Message();
			messageIfc.setProtocolKey(5313);
			return messageIfc;
		}

		@Override
		public boolean update(SessionIfc session, int status,
				MessageIfc incomingMessage) {
			if ( status != 0 ) {    	 
				getTxView().popupError("Unable to set Wireline Alignment.");
				LOG.error("Save() failed ");
			}
			return true;
		}
	}

	public class DeKeyLine1_Rule extends Rule {
		final private static String sInputKeyup = "sTransmitterMode";
		final int INPUT_DEKEY_GENERIC = 5;  // 5 DeKey Generic

		public boolean condition(SessionIfc session) {
			return (!txWirelinePanel.isKeyUpLine1()); 
		}

		@Override
		public MessageIfc getMessage(SessionIfc session) {
			// Clearing the flag per request allows exactly one error popup for this attempt,
			// however many failures follow before the next request.
			errorDialogShown = false;
			Message messageIfc = new Message();

			// De-Key -> 2198
			// Put Parameter in the Message
			messageIfc.addParameter(sInputKeyup, Integer.class, INPUT_DEKEY_GENERIC);


			// Set Protocol key
			messageIfc.setProtocolKey(2198);
			return messageIfc;
		}

		@Override
		public boolean update(SessionIfc session, int status, MessageIfc incomingObject) {
			// Success is judged by the error code in the reply, not by the status argument.
			if (incomingObject.getError() != 0) {
				if (!errorDialogShown) {
					errorDialogShown = true;
					getTxView().popupError("Unable to dekey station.");
				}
				LOG.error("DeKey_Rule() failed ");
			} else {

				// A confirmed de-key flips the flag back, so the next press keys up again.
				txWirelinePanel.setKeyUpLine1(!txWirelinePanel.isKeyUpLine1());
			}
			return true;
		}
	}

	public class DeKeyLine3_Rule extends Rule {
		final private static String sInputKeyup = "sTransmitterMode";
		final int INPUT_DEKEY_GENERIC = 6;  // 6 DeKey Generic

		public boolean condition(SessionIfc session) {
			return (!txWirelinePanel.isKeyUpLine3()); 
		}

		@Override
		public MessageIfc getMessage(SessionIfc session) {
			errorDialogShown = false;
			Message messageIfc = new Message();

			// De-Key -> 2198
			// Put Parameter in the Message
			messageIfc.addParameter(sInputKeyup, Integer.class, INPUT_DEKEY_GENERIC);


			// Set Protocol key
			messageIfc.setProtocolKey(2198);
			return messageIfc;
		}

		@Override
		public boolean update(SessionIfc session, int status, MessageIfc incomingObject) {
			if (incomingObject.getError() != 0) {
				if (!errorDialogShown) {
					errorDialogShown = true;
					getTxView().popupError("Unable to dekey station.");
				}
				LOG.error("DeKeyLine3_Rule() failed ");
			} else {

				txWirelinePanel.setKeyUpLine3(!txWirelinePanel.isKeyUpLine3());
			}
			return true;
		}
	}

	/**
	 * KeyUpLine3_Rule
	 * to have the Station keyed up and route the Tx Wireline Line 3 to its transmitter
	 */
	public class KeyUpLine3_Rule extends Rule {
		final private static String sInputKeyup = "sTransmitterMode";
		final int INPUT_KEYUP_GENERIC = 6; // 6 KeyUp Generic

		public boolean condition(SessionIfc session) {
			return (txWirelinePanel.isKeyUpLine3()); 
		}


		@Override
		public MessageIfc getMessage(SessionIfc session) {
			errorDialogShown = false;
			Message messageIfc = new Message();

			// Key up -> 2196
			// Put Parameter in the Message
			messageIfc.addParameter(sInputKeyup, Integer.class, INPUT_KEYUP_GENERIC);

			// Set Protocol key
			messageIfc.setProtocolKey(2196);

			return messageIfc;
		}

		@Override
		public boolean update(SessionIfc session, int status, MessageIfc incomingObject) {
			if (incomingObject.getError() != 0) {
				if (!errorDialogShown) {
					errorDialogShown = true;
					getTxView().popupError("Unable to keyup the Station and route Tx wireline Line 3 to the transmitter.");
				}
				LOG.error("KeyUpLine3_Rule() failed ");
			} else {

				txWirelinePanel.setKeyUpLine3(!txWirelinePanel.isKeyUpLine3());
			}
			return true;

		}
	}



	/**
	 * KeyUpLine1_Rule
	 * to have the Station keyed up and route the Tx Wireline Line 1 to its transmitter
	 */
	public class KeyUpLine1_Rule extends Rule {
		final private static String sInputKeyup = "sTransmitterMode";
		final int INPUT_KEYUP_GENERIC = 5; // 5 KeyUp Generic

		public boolean condition(SessionIfc session) {
			return (txWirelinePanel.isKeyUpLine1()); 
		}

		@Override
		public MessageIfc getMessage(SessionIfc session) {
			errorDialogShown = false;
			Message messageIfc = new Message();

			// Key up -> 2196
			// Put Parameter in the Message
			messageIfc.addParameter(sInputKeyup, Integer.class, INPUT_KEYUP_GENERIC);

			// Set Protocol key
			messageIfc.setProtocolKey(2196);

			return messageIfc;
		}

		@Override
		public boolean update(SessionIfc session, int status, MessageIfc incomingObject) {
			if (incomingObject.getError() != 0) {
				if (!errorDialogShown) {
					errorDialogShown = true;
					getTxView().popupError("Unable to keyup the Station and route Tx wireline Line 1 to the transmitter.");
				}
				LOG.error("KeyUpLine1_Rule() failed ");
			} else {
				
				txWirelinePanel.setKeyUpLine1(!txWirelinePanel.isKeyUpLine1());
			}
			return true;

		}
	}


	public class Get_KeyUp_DeKey_Line1_Status_Rule extends Rule {
		final private static String sKeyupDeKeyStatus = "sTransmitterMode";

		@Override
		public MessageIfc getMessage(SessionIfc session) {
			Message messageIfc = new Message();

			// Get transmitter mode -> 2199
			// Put Parameter in the Message
			messageIfc.addParameter(sKeyupDeKeyStatus, Byte.class);


			// Set Protocol key
			messageIfc.setProtocolKey(2199);

			return messageIfc;
		}

		@Override
		public boolean update(SessionIfc session, int status, MessageIfc incomingObject) {
			if (status != 0) {
				// The popup is shown on every failed status read; errorDialogShown does not limit
				// it.
				getTxView().popupError("Unable to get the status of running ASTRO Symbol Test Pattern.");
				LOG.error("Get_KeyUp_DeKey_Line1_Status_Rule() failed ");
				// When the status cannot be read, the flag is set as not keyed, so the next press
				// attempts a key up.
				txWirelinePanel.setKeyUpLine1(true);
			} else if (incomingObject != null){
				Byte keyStatus = (Byte) incomingObject.getParameterValue(sKeyupDeKeyStatus);  
				// 1 means the line is keyed up already, so the next action offered is a de-key.
				if (keyStatus == 1) {
					txWirelinePanel.setKeyUpLine1(false);
				} else {
					txWirelinePanel.setKeyUpLine1(true);
				}
			} else {
				LOG.error("update - Get_KeyUp_DeKey_Line3_Status_Rule - null packet received");

			}
			return true;
		}
	}
	
	
	public class Get_KeyUp_DeKey_Line3_Status_Rule extends Rule {
		final private static String sKeyupDeKeyStatus = "sTransmitterMode";

		@Override
		public MessageIfc getMessage(SessionIfc session) {
			Message messageIfc = new Message();

			// Get transmitter mode -> 2199
			// Put Parameter in the Message
			messageIfc.addParameter(sKeyupDeKeyStatus, Byte.class);


			// Set Protocol key
			messageIfc.setProtocolKey(2199);

			return messageIfc;
		}

		@Override
		public boolean update(SessionIfc session, int status, MessageIfc incomingObject) {
			if (status != 0) {
				getTxView().popupError("Unable to get the status of running ASTRO Symbol Test Pattern.");
				LOG.error("Get_KeyUp_DeKey_Line3_Status_Rule() failed ");
				txWirelinePanel.setKeyUpLine3(true);
			} else if (incomingObject != null){
				Byte keyStatus = (Byte) incomingObject.getParameterValue(sKeyupDeKeyStatus);  
				if (keyStatus == 1) {
					txWirelinePanel.setKeyUpLine3(false);
				} else {
					txWirelinePanel.setKeyUpLine3(true);
				}
			} else {
				LOG.error("update - Get_KeyUp_DeKey_Line3_Status_Rule - null packet received");

			}
			return true;
		}
	}

	/**
	 * GetTxFrequency_Rule
	 * to get the transmitter frequency in MHz
	 *
	 */	
	public class GetTxFrequency_Rule extends Rule {
		private final String sTxFrequency = "sTxFrequency";
		@Override
		public MessageIfc getMessage(SessionIfc session) {
			Message messageIfc = new Message();
			messageIfc.addParameter(sTxFrequency, Byte[].class);
			messageIfc.setProtocolKey(5319);
			return messageIfc;   	
		}

		@Override
		public boolean update(SessionIfc session, int status,
				MessageIfc incomingMsg) {
			if ( status != 0 ) {    	 
				LOG.warn("update - error getting Current Transmitter Frequency");
			}
			else if (null != incomingMsg) {
				byte[] bArray = ReadFromMessageHelper.getByteParameterValueFromMessage(incomingMsg, sTxFrequency);
				if (null != bArray){
					// Convert the byte array into an Integer
					Integer integerVal = Convert.toInteger(bArray);
					// The double literal forces floating-point division, so the Hz value keeps its
					// fraction as MHz. Example: 851012500 gives 851.0125; an integer divisor would
					// truncate to 851.
					double val = integerVal/1000000.000;
					String frequencyValue = Double.toString((double) val);
					txWirelinePanel.setTransmitterFrequency(frequencyValue);
				} //(null != bArray)
			} // Else do nothing.
			return true;
		}

	}


	/**
	 * GetWirelineLevels_Rule
	 * to get the Wireline Rx and Tx levels from the device
	 *
	 */
	public class GetWirelineLevels_Rule extends Rule {
		private final String sWirelineGetLevels = "sWirelineGetLevels";
		@Override
		public MessageIfc getMessage(SessionIfc session) {
			errorDialogShown = false;
			Message messageIfc = new Message();
			messageIfc.addParameter(sWirelineGetLevels, Byte[].class);
			messageIfc.setProtocolKey(5300);
			return messageIfc;		
		}

		@Override
		public boolean update(SessionIfc session, int status,
				MessageIfc incomingMsg) {

			if ( status != 0 ) {  	 
				// Only the first failure per request shows a popup. getMessage clears the flag
				// before each request.
				if ( !errorDialogShown ) {
					errorDialogShown = true;
					getTxView().popupError("Unable to get Wireline Levels from the device.");
				}
			}
			else if (incomingMsg != null) {

				byte[] bArray = ReadFromMessageHelper.getByteParameterValueFromMessage(incomingMsg, sWirelineGetLevels);

				short idx = 0;
				int value = 0;
				if (null != bArray){

					// Set the Rx Wireline Level
					value = convertBytes2Int( bArray[idx++], bArray[idx++] );

					// Java evaluates arguments left to right, so the first bArray[idx++] is the
					// high byte. Example: 125 with divisor -10 is shown as "-12.5".
					rxWirelinePanel.setCurrentWirelineLevel(formatValue(value, -10));
					rxWirelinePanel.setStoredWirelineLevel(formatValue(value, -10));

					// Set the Lo Boost
					value = convertBytes2Int( bArray[idx++], bArray[idx++] );

					rxWirelinePanel.setCurrentLoBoostLevel(formatValue(value,10));
					rxWirelinePanel.setStoredLoBoostLevel(formatValue(value,10));

					// Set the Hi Boost
					value = convertBytes2Int( bArray[idx++], bArray[idx++] );

					rxWirelinePanel.setCurrentHiBoostLevel(formatValue(value,10));
					rxWirelinePanel.setStoredHiBoostLevel(formatValue(value,10));


					// Set the Hi Boost Frequency
					value = createFrequencyFromBytes( bArray[idx++], bArray[idx++]);

					rxWirelinePanel.setCurrentHiBoostFreq(value);
					rxWirelinePanel.setStoredHiBoostFreq(value);

					// Set the Status Tone Level
					value = convertBytes2Int( bArray[idx++], bArray[idx++] );

					rxWirelinePanel.setCurrentStatusTone(formatValue(value,-10));
					rxWirelinePanel.setStoredStatusTone(formatValue(value,-10));

					// Set the Alarm Tone Level
					value = convertBytes2Int( bArray[idx++], bArray[idx++] );

					rxWirelinePanel.setCurrentAlarmTone(formatValue(value,-10));
					rxWirelinePanel.setStoredAlarmTone(formatValue(value,-10));	
					
					value = convertBytes2Int( bArray[idx++], bArray[idx++] );

					txWirelinePanel.set1kHzLevelLine1(formatValue(value,-10));
					txWirelinePanel.setCurrent1kHzLevelLine1Component(formatValue(value,-10));

					value = convertBytes2Int( bArray[idx++], bArray[idx++] );

					txWirelinePanel.set1kHzLevelLine3(formatValue(value,-10));
					txWirelinePanel.setCurrent1kHzLevelLine3Component(formatValue(value,-10));	

					value = convertBytes2Int( bArray[idx++], bArray[idx++] );

					// Squelch comes as whole negated dB, so -1 is the divisor. Example: 30 is
					// shown as "-30.0". Hysteresis uses 1 and is shown unsigned.
					txWirelinePanel.setSquelchLevel(formatValue(value,-1));

					value = convertBytes2Int( bArray[idx++], bArray[idx++] );

					txWirelinePanel.setHysteresis(formatValue(value,1));

				} else 	{
					LOG.error("update - GetWirelineLevels - null packet received");
				}
			} // Else do nothing.

			return true;
		}
	}


	/**
	 * GetAutomaticLevelControl_Rule 
	 * not applicable for 3600 application 
	 */
	public class GetAutomaticLevelControl_Rule extends Rule {
		private final String sAutomaticLevelControl = "sAutomaticLevelControl";

		@Override
		public boolean condition(SessionIfc session) {
			// The system property is read on every evaluation. When it is unset, "UNKNOWN" is
			// passed to the device check.
			return !Devices.is3600Application(System.getProperty("css.core.deviceandhwtype", "UNKNOWN"));
		}

		@Override
		public MessageIfc getMessage(SessionIfc session) {
			Message messageIfc = new Message();
			messageIfc.addParameter(sAutomaticLevelControl, Integer[].class);
			messageIfc.setProtocolKey(1006);
			return messageIfc;
		}

		@Override
		public boolean update(SessionIfc session, int status,
				MessageIfc incomingMsg) {
			if ( status != 0 ) {  	 
				LOG.error("GetAutomaticLevelControl_Rule.update - error getting Current Automatic Level Control");
			}
			else if (incomingMsg != null) {
				// Parameter 1006 is shared by several rules; each one reads its own named
				// parameter from the reply. Only element 0 of the array is used.
				Integer[] autoValue = (Integer[])incomingMsg.getParameterValue(sAutomaticLevelControl);
				// Enabled
				if(1 == autoValue[0].intValue()){ 
					// Disable the Tx Line 1 Text Box and clear the content
					getTxView().getCurrent1kHzLevelLine1Component().setEnabled(false);
					getTxView().setCurrent1kHzLevelLine1Component("");
					getTxView().setStoredLine1Component("");					
				}else{
					//Enable
					getTxView().getCurrent1kHzLevelLine1Component().setEnabled(true);
				}
			}else{
				LOG.error("GetAutomaticLevelControl_Rule.update - messageIfc is null");
			}
			return true;
		}
	}

	/**
	 * GetWirelineEqualization_Rule
	 * to set UI state
	 * based on enable/disable of wireline equalization
	 *
	 */
	public class GetWirelineEqualization_Rule extends Rule {
		private final String sWirelineEqualization = "sWirelineEqualization";

		@Override
		public boolean condition(SessionIfc session) {
			return !Devices.isIR3600Application(System.getProperty("css.core.deviceandhwtype", "UNKNOWN"));
		}
		
		@Override
		public MessageIfc getMessage(SessionIfc session) {
			Message messageIfc = new Message();
			messageIfc.addParameter(sWirelineEqualization, Integer[].class);
			messageIfc.setProtocolKey(1006);
			return messageIfc;		
		}

		@Override
		public boolean update(SessionIfc session, int status,
				MessageIfc incomingMsg) {

			if ( status != 0 ) {  	 
				LOG.error("GetWirelineEqualization_Rule.update - error getting Current Wireline Equalization");
			}else if (incomingMsg != null) {
				// A value of 2 disables both boost buttons and their level fields. This takes
				// precedence over the device mode check below.
				Integer[] boostValue = (Integer[])incomingMsg.getParameterValue(sWirelineEqualization);
				// Disable
				if(2 == boostValue[0].intValue()){ 
					// Disable the Lo and Hi Boost Level Buttons and Textboxes
					getRxView().getLoBoostButton().setEnabled(false);
					getRxView().getCurrentWirelineLoBoostComponent().setEnabled(false);
					
					getRxView().getHiBoostButton().setEnabled(false);
					getRxView().getCurrentWirelineHiBoostComponent().setEnabled(false);
					
				}else if(mode == 2){
					//Disable Lo and Hi Boost Buttons
					getRxView().getLoBoostButton().setEnabled(false);
					// For mode 2, only the on/off buttons are disabled; the level fields stay
					// editable.
					getRxView().getCurrentWirelineLoBoostComponent().setEnabled(true);
					
					getRxView().getHiBoostButton().setEnabled(false);
					getRxView().getCurrentWirelineHiBoostComponent().setEnabled(true);
				}
				else{
					//Enable
					getRxView().getLoBoostButton().setEnabled(true);
					getRxView().getCurrentWirelineLoBoostComponent().setEnabled(true);
					
					getRxView().getHiBoostButton().setEnabled(true);
					getRxView().getCurrentWirelineHiBoostComponent().setEnabled(true);
				}
			}else{
				LOG.error("GetWirelineEqualization_Rule.update - messageIfc is null");
			}
			return true;
		}
	}

	/**
	 * GetStatusToneAndAnalogIdleLinkCheck_Rule 
	 * not applicable for 3600 application
	 */
	public class GetStatusToneAndAnalogIdleLinkCheck_Rule extends Rule {
		private final String sWirelineStatusTone = "sWirelineStatusTone";
		private final String sAnalogIdleLinkCheck = "sAnalogIdleLinkCheck";

		@Override
		public boolean condition(SessionIfc session) {
			return !Devices.isIR3600Application(System.getProperty("css.core.deviceandhwtype", "UNKNOWN"));
		}

		@Override
		public MessageIfc getMessage(SessionIfc session) {
			Message messageIfc = new Message();
			messageIfc.addParameter(sWirelineStatusTone, Integer[].class);
			messageIfc.addParameter(sAnalogIdleLinkCheck, Integer[].class);
			messageIfc.setProtocolKey(1006);
			return messageIfc;
		}

		@Override
		public boolean update(SessionIfc session, int status,
				MessageIfc incomingMsg) {
			if ( status != 0 ) {  	 
				LOG.error("GetStatusToneAndAnalogIdleLinkCheck_Rule.update - error getting SNMP parameters");
			}
			else if (incomingMsg != null) {
				Integer[] statusValue = (Integer[])incomingMsg.getParameterValue(sWirelineStatusTone);
				Integer[] linkValue = (Integer[])incomingMsg.getParameterValue(sAnalogIdleLinkCheck);

				// The status controls are enabled when either the status tone or the idle link
				// check reports 1. Mode 2 still keeps the button disabled while the level field
				// stays editable.
				if((1 == statusValue[0].intValue()) ||(1 == linkValue[0].intValue())){
					//Enable the Status Button and Textbox
					if(mode == 2){
						//disable
						getRxView().getStatusButton().setEnabled(false);
						getRxView().getCurrentWirelineStatusToneComponent().setEnabled(true);
					}
					else{
						//Enable
						getRxView().getStatusButton().setEnabled(true);
						getRxView().getCurrentWirelineStatusToneComponent().setEnabled(true);
					}					
				}else{
					// Disable the Status Button and Textbox
					getRxView().getStatusButton().setEnabled(false);
					getRxView().getCurrentWirelineStatusToneComponent().setEnabled(false);
					
				}
			}else{
				LOG.error("GetStatusToneAndAnalogIdleLinkCheck_Rule.update - messageIfc is null");
			}
			return true;
		}
	}

	/**
	 * GetWirelineSquelch_Rule 
	 * not applicable for 3600
	 */
	public class GetWirelineSquelch_Rule extends Rule {
		private final String sWirelineSquelch = "sWirelineSquelch";
		
		@Override
		public boolean condition(SessionIfc session) {
			return !Devices.is3600Application(System.getProperty("css.core.deviceandhwtype", "UNKNOWN"));
		}

		@Override
		public MessageIfc getMessage(SessionIfc session) {
			Message messageIfc = new Message();
			messageIfc.addParameter(sWirelineSquelch, Integer[].class);
			messageIfc.setProtocolKey(1006);
			return messageIfc;
		}

		@Override
		public boolean update(SessionIfc session, int status,
				MessageIfc incomingMsg) {

			if ( status != 0 ) {  	 
				LOG.error("GetWirelineSquelch_Rule.update - error getting Wireline Squelch value");
			}else if (incomingMsg != null) {
				// 1 enables and 2 disables the hysteresis and squelch fields. Any other value
				// leaves them unchanged and is only logged.
				Integer[] squelchValue = (Integer[])incomingMsg.getParameterValue(sWirelineSquelch);

				if(1 == squelchValue[0].intValue()) {
					// Enable the Hysteresis and Squelch Text Boxes
					getTxView().getHysteresisComponent().setEnabled(true);
					getTxView().getSquelchComponent().setEnabled(true);
				} else if (2 == squelchValue[0].intValue()) {
					// Disable the Hysteresis and Squelch Text Boxes
					getTxView().getHysteresisComponent().setEnabled(false);
					getTxView().getSquelchComponent().setEnabled(false);
					
				} else {
					LOG.error("GetWirelineSquelch_Rule.update: invalid Wireline Squelch value ["+squelchValue+"].");
				}
			} else {
				LOG.error("GetWirelineSquelch_Rule.update - messageIfc is null");
			}
			return true;
		}
	}
}
