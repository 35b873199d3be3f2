/*
 * Drives a tab that shows and adjusts a station's reference oscillator and runs its
 * auto-alignment. Each device exchange is an inner Rule that builds a request message with a
 * protocol key and applies the response to the inherited GUI state. Init rules read status,
 * hardware type and transmit frequency to set up the screen, while the Get and Set oscillator
 * rules share m_nStoredValue so a failed set can roll the display back. Auto-alignment pairs a
 * polling thread, which repeats the status request about once per POLLING_INTERVAL, with a second
 * thread showing a countdown dialog whose cancel and timeout actions stop the poller and send the
 * cancel request. The key-up and de-key rules alternate through an inherited key-up flag.
 */
package css.device.platform.summit.screens.alignment;

import css.core.service.Convert;
import css.core.service.Message;
import css.core.service.MessageIfc;
import css.core.service.Rule;
import css.core.service.RuleIfc;
import css.core.service.SessionIfc;
import css.core.util.CssLogger;
import css.core.util.TimeDialog;
import css.core.util.TimeDialogWithCancel;
import css.core.util.popup.ConfirmationPopup;
import css.device.common.screens.GenericScreen;
import css.device.common.util.DeviceErrorCodes;
import css.device.platform.summit.util.ReadFromMessageHelper;

import pnm.util.EngineUtilities;

/**
 * Adds device-facing behaviour to its GUI superclass; the inherited accessors (status, key-up
 * flag, oscillator value, buttons, transmit frequency) are the state the inner rules read and
 * write.
 */
public class SacReferenceOscillatorFrequencyTab extends SacReferenceOscillatorFrequencyTabGUI
{
	/**
   * serialVersionUID
   */
  private static final long serialVersionUID = -2408321060517172769L;
	
	/** the LOG */
  private static final CssLogger LOG = CssLogger.getCssLogger(SacReferenceOscillatorFrequencyTab.class);
  /**
   * Target period in milliseconds between status requests, since the remainder of it is passed to
   * Thread.sleep in the polling loop.
   */
  private static final int POLLING_INTERVAL = 1000;
	private static final String ABORT_CONFIRM_MSG = "Do you really want to abort the auto-alignment process?";
	
	public final String TOC_MODULE_IS_NOT_INSTALLED = "TOC module is not installed.";
    
  /** the generic screen */
  private GenericScreen screen = null;
  
  /**
   * Countdown dialog for a running auto-alignment. StartTimeDialogThread.run creates it and
   * closeTimeDialog nulls it, while the status and cancel rules read it from other threads, which
   * is why those readers test it for null before calling stop.
   */
  private TimeDialogWithCancel timeDialogWithCancel = null;
  /**
   * The key-up and de-key getMessage methods set this to false; their update shows its failure
   * popup only while it is still false, so setting it true before the response arrives suppresses
   * that popup.
   */
  public boolean errorDialogShown = false;
  
  /** 
   * Constructor 
   * @param screen 
   */
  public SacReferenceOscillatorFrequencyTab(GenericScreen screen)
  {
    this.screen = screen;
  }
  
  public void initialize() {
  }
  
  public void displayWarning(String message)
  {
    	
    	// Routes the text to the owning screen as an information popup rather than an error popup.
    	screen.popupInfo(message);
  }
  
  public void displayWarningTocModuleNotInstalled() 
  {
  	displayWarning(TOC_MODULE_IS_NOT_INSTALLED);
  }

	/**
	 * Builds and shows the auto-alignment countdown dialog; it keeps the poller so that the cancel
	 * and timeout actions can stop it.
	 */
	private final class StartTimeDialogThread extends java.lang.Thread {
		
		private final CssLogger LOG = CssLogger.getCssLogger(StartTimeDialogThread.class);
		
		/**
		 * 10 * 60 = 600, loaded into the dialog's counter in run.
		 */
		private final int AUTO_ALIGNEMENT_TIMEOUT = 10 * 60; //10 Minutes
		AutoAlignmentGetStatusThread autoAlignmentGetStatusThread;
		
		public StartTimeDialogThread(AutoAlignmentGetStatusThread autoAlignmentGetStatusThread) {
			super("TimeDialogWithCancel");
			this.autoAlignmentGetStatusThread = autoAlignmentGetStatusThread;
		}
		
		class CancelPostAction implements TimeDialog.PostAction {

			private final CssLogger LOG = CssLogger.getCssLogger(CancelPostAction.class);
			
			/**
			 * Runs when the dialog's cancel is used. Only after the user confirms does it stop the
			 * poller, send the cancel request on the poller's session and close the dialog; if the
			 * user declines, nothing is changed here.
			 */
			public void PerformPostAction() {
				
				 ConfirmationPopup popup = new ConfirmationPopup();
				 popup.display(ABORT_CONFIRM_MSG);
		     final boolean abortCancel = popup.getStatus();
					
		     if (abortCancel ) {	
		    	if (autoAlignmentGetStatusThread != null) {
		    		// The poller's session is reused so the cancel request travels over the same
		    		// session as the status requests.
		    		SessionIfc sesAutoAlign = autoAlignmentGetStatusThread.session;
		    		autoAlignmentGetStatusThread.closeGetAutoAlignmentStatusThread();
		    		// A false result from process is only logged; the dialog is still closed
		    		// below.
		    		if (sesAutoAlign != null && !(new Cancel_AutoAligment_Rule()).process(sesAutoAlign)) {
		    			LOG.error("Cancel_AutoAligment_Rule failed");
		    		}
		    	}
		    	closeTimeDialog(); 
		     }
			}
		}
		
		class OkPostAction implements TimeDialog.PostAction {

			public void PerformPostAction() {
			}
		}
		
		
		class TimeOutPostAction implements TimeDialog.PostAction {

			private final CssLogger LOG = CssLogger.getCssLogger(TimeOutPostAction.class);
			
			/**
			 * On countdown expiry this stops the poller and sends the cancel request but does not
			 * close the dialog itself. If that request succeeds, Cancel_AutoAligment_Rule.update
			 * calls stop on the dialog with the timeout text.
			 */
			public void PerformPostAction() {
		    if (autoAlignmentGetStatusThread != null) {
		    	autoAlignmentGetStatusThread.closeGetAutoAlignmentStatusThread();
		    	if (autoAlignmentGetStatusThread.session != null && !(new Cancel_AutoAligment_Rule()).process(autoAlignmentGetStatusThread.session)) {
		    		LOG.error("Cancel_AutoAligment_Rule failed");
		    	}
		    }
			}
		}
		
		/**
		 * Configures a 600-count window and attaches all three post actions before the countdown
		 * starts, then makes the dialog visible.
		 */
		public void run() {
			
			TimeDialog.WindowSettings settings = new TimeDialog.WindowSettings();
			settings.m_nCounter = AUTO_ALIGNEMENT_TIMEOUT;
			settings.m_sWindowName = "Auto Alignment timer";
			settings.m_sOperationName = "Auto Alignment in progress.";
			settings.m_sOperationSummary = "Auto alignment did not complete within the 10 minutes timeout window.";
			
			timeDialogWithCancel = new TimeDialogWithCancel(EngineUtilities.getMainApplicationWindow(), settings);
			timeDialogWithCancel.setPostCancelActionPerformer(this.new CancelPostAction());
			timeDialogWithCancel.setPostOkActionPerformer(this.new OkPostAction());
			timeDialogWithCancel.setPostTimoutActionPerformer(this.new TimeOutPostAction());
			
			timeDialogWithCancel.start();
			timeDialogWithCancel.setVisible(true);			
		}
		
		/**
		 * Hides and disposes the dialog and clears the shared field, so later stop calls from the
		 * rules are skipped; a second call does nothing.
		 */
		public void closeTimeDialog() {
			if (timeDialogWithCancel != null) {
				timeDialogWithCancel.setVisible(false);
				timeDialogWithCancel.dispose();
				timeDialogWithCancel = null;
			}
		}		
  }
	
	/**
	 * Poller started by AutoAligment_Rule.condition. It launches the countdown dialog thread, then
	 * repeats the status request until a final status arrives or it is told to close.
	 */
	private final class AutoAlignmentGetStatusThread extends java.lang.Thread {
		
		private final CssLogger LOG = CssLogger.getCssLogger(AutoAlignmentGetStatusThread.class);
		private SessionIfc session;
		private StartTimeDialogThread startTimeDialogThread = null;
		/**
		 * Stop flag set by closeGetAutoAlignmentStatusThread and tested at the top of each pass,
		 * so a request or sleep already under way finishes first.
		 */
		private Boolean isInterrupted = false;
		
		public AutoAlignmentGetStatusThread (SessionIfc session) {
			super("GetAutoAlignStatus");	
			this.session = session;
		}
		
		public void run() {

			startTimeDialogThread = new StartTimeDialogThread(this);
			startTimeDialogThread.start();

			boolean rc = false;
	
			// The loop stops when process returns true; Get_AutoAligmentStatus_Rule.update returns
			// true only for status bytes 1 and 2. Status 0, any other byte, an empty reply or an
			// error reply all keep it polling.
			while(!rc && !isInterrupted) {	
	
        long begin = System.currentTimeMillis();
        
				rc = (new Get_AutoAligmentStatus_Rule ()).process(this.session);

				if (rc) break;
					
        long polling = System.currentTimeMillis() - begin;

       // Paces requests to about one per POLLING_INTERVAL. A request that took 300 ms is followed
       // by a 700 ms sleep; one that took 0 ms, or 1000 ms or more, is followed at once by the
       // next request.
       if (polling > 0 && polling < POLLING_INTERVAL) {
           try {
               Thread.sleep(POLLING_INTERVAL - polling);

           } catch (InterruptedException e) {
               // An interrupted sleep is only logged and the loop goes on, so interruption alone
               // does not end polling.
               LOG.error("run - sleep failure", e);
           }
			 }
		}
	}
		
		/**
		 * Ends polling after the current pass; it neither interrupts the thread nor touches the
		 * dialog.
		 */
		public void closeGetAutoAlignmentStatusThread() {			
			synchronized (isInterrupted) {
				isInterrupted = true;
			}
		}
	}
  
 
  
   /**
   * Set Stop alignment session Rules 
   *
   */  
  public class Stop_AlignmentSession_Rule extends Rule 
  {
      /* (non-Javadoc)
       * @see css.core.service.RuleIfc#condition(css.core.service.SessionIfc)
       */
      public boolean condition(SessionIfc session)
      {
          return true;
      }

      /* (non-Javadoc)
       * @see css.core.service.Rule#isRunUpdateInSwingThread()
       */
      public boolean isRunUpdateInSwingThread()
      {
          return false;
      }

      /**
       * The request carries no parameters, only the protocol key.
       */
      public MessageIfc getMessage(SessionIfc session)
      {
          Message message = new Message();
          message.setProtocolKey(2109);
          return message;
      }

      public boolean update(SessionIfc session, int processingId, MessageIfc response)
      {
          
          // On a non-zero error, ErrorData is cast to Integer and shown as a coded popup only when
          // it lies in the general error range. The failure is logged either way, and true is
          // returned regardless.
          if (response.getError() != 0)
          {        
            Integer dataValue = (Integer) response.getDataObject().getParameterValue("ErrorData");
      
            if (DeviceErrorCodes.isInGeneralErrorRange(dataValue))
            {
              LOG.error("Stop_AlignmentSession_Rule - Error data: " + dataValue);
              screen.popupError(dataValue.intValue());
            }
            
            LOG.error("Stop_AlignmentSession_Rule() failed ");	
          }

          return true;
      }
  }
  
  
  /**
   * Save_SACFreqOscVal_Rule 
   *
   */  
  public class Save_SACFreqOscVal_Rule extends Rule 
  {
      /* (non-Javadoc)
       * @see css.core.service.RuleIfc#condition(css.core.service.SessionIfc)
       */
      public boolean condition(SessionIfc session)
      {
          return true;
      }

      /* (non-Javadoc)
       * @see css.core.service.Rule#isRunUpdateInSwingThread()
       */
      public boolean isRunUpdateInSwingThread()
      {
          return false;
      }

      public MessageIfc getMessage(SessionIfc session)
      {
          Message message = new Message();
          message.setProtocolKey(2193);
          return message;
      }

      /**
       * On failure a fixed-text popup is shown; true is returned whether or not the save
       * succeeded.
       */
      public boolean update(SessionIfc session, int processingId, MessageIfc response)
      {
          
          if (response.getError() != 0)
          {
              screen.popupError("Unable to save Reference Oscillator value.");
              LOG.error("Save_SACFreqOscVal_Rule() failed ");  
          }

          return true;
      }
  }
  
  /**
   * Cancel_AutoAligment_Rule 
   *
   */  
  public class Cancel_AutoAligment_Rule extends Rule 
  {
      public MessageIfc getMessage(SessionIfc session)
      {
          Message message = new Message();
          message.setProtocolKey(2194);
          return message;
      }

      /**
       * Only a zero error stops the dialog, with the timeout text and code 0; a non-zero error
       * changes nothing here.
       */
      public boolean update(SessionIfc session, int processingId, MessageIfc response)
      {
          
          if(response.getError() == 0) {
        	  if (timeDialogWithCancel != null) {
        		  timeDialogWithCancel.stop("Auto alignment did not complete within the 10 minutes timeout window.", 0);
						}
          }

          return true;
      }
  }
  
  
  /**
   * Close_Screen 
   *
   */  
  public class Close_Screen implements RuleIfc 
  {
      /**
       * Closes the owning screen directly, with no device request; process simply delegates here
       * and reports true.
       */
      public boolean doAction(SessionIfc session)
      {
          screen.close();
          return true;
      }

      @Override
      public final boolean process(SessionIfc session)
      {
          return doAction(session);
      }
  }
  
  
  /**
   * Get_AutoAligmentStatus_Rule 
   *
   */  
  public class Get_AutoAligmentStatus_Rule extends Rule 
  {
  	
  	public static final String GET_AUTO_ALIGNMENT_STATUS = "GetAutoAlignmentStatus";
    
      /**
       * Asks for the status as a byte array, of which update examines only the first byte.
       */
      public MessageIfc getMessage(SessionIfc session)
      {
          Message message = new Message();
          
          message.addParameter(GET_AUTO_ALIGNMENT_STATUS, byte[].class);
          message.setProtocolKey(2195);
          return message;
      }

      public boolean update(SessionIfc session, int processingId, MessageIfc response)
      {
          boolean rc = false;
          
          if (response.getError() == 0)
          {
            byte[] status = (byte[])response.getParameterValue(GET_AUTO_ALIGNMENT_STATUS);
            if (null != status && status.length > 0) {
	            // A null or empty array leaves rc false, so the poller asks again. Byte 0 keeps
	            // polling. Byte 1 stops the dialog with the did-not-complete text and code 0, and
	            // byte 2 stops it with the success text and code 1. Any other byte leaves rc
	            // false. For 1 or 2 the oscillator value is read back, so the tab shows the
	            // device's current value.
	            if (0 == status[0]) {
	            	rc = false;
	            } else if (1 == status[0]) {
	            	rc = true;
			    		// Null check because the dialog thread may not have created the dialog
			    		// yet, or it may already have been closed.
			    		if (timeDialogWithCancel != null) {
		    				timeDialogWithCancel.stop("Auto alignment did not complete successfully.", 0);
		    			}
	            } else if (2 == status[0]) {
	            	rc = true;
			    		if (timeDialogWithCancel != null) {
		    				timeDialogWithCancel.stop("Auto alignment completed successfully", 1);
		    			}
	            }
              
	            if (rc) {
               (new Get_SacFreqRefOsc_Value_Rule()).process(session);
	            }
            }
          }

          return rc;
      }
  }
    
  
  /**
   * AutoAligment_Rule 
   *
   */  
  public class AutoAligment_Rule extends Rule 
  {
      /* (non-Javadoc)
       * @see css.core.service.RuleIfc#condition(css.core.service.SessionIfc)
       */
      public boolean condition(SessionIfc session)
      {
      	(new AutoAlignmentGetStatusThread(session)).start();
          // The poller starts as a side effect of the condition check: each evaluation launches a
          // new poller and countdown dialog, and true is always returned.
          return true;
      }

      public MessageIfc getMessage(SessionIfc session)
      {
          Message message = new Message();
                                
          int refOscillator = getRefOscilatorFreq();
          
          // A reference frequency of exactly 5 selects one protocol key and every other value
          // selects the other; the request carries no parameters.
          if (refOscillator == 5)
          {
             message.setProtocolKey(2191);
          }
          else
          {
          	 message.setProtocolKey(2192);
          }
          
          return message;
      }

      public boolean update(SessionIfc session, int processingId, MessageIfc response)
      {
          
          // A failure is handled as in Stop_AlignmentSession_Rule and does not stop the poller
          // started in condition; that poller runs until a final status, a cancel or the timeout.
          if (response.getError() != 0)
          {        
            Integer dataValue = (Integer) response.getDataObject().getParameterValue("ErrorData");
      
            if (DeviceErrorCodes.isInGeneralErrorRange(dataValue))
            {
              LOG.error("AutoAligment_Rule - Error data: " + dataValue);
              screen.popupError(dataValue.intValue());
            }
            
            LOG.error("AutoAligment_Rule() failed ");	
          }

          return true;
      }
  }
  
  
  
  /**
   * Set_SACFreqOscVal_Rule 
   *
   */  
  public class Set_SACFreqOscVal_Rule extends Rule 
  {    
    public static final String FREQUENCY_REFERENCE_SET_TYPE = "FrequencyReferenceSetType";
    public static final String FREQUENCY_REFERENCE_SET_VALUE = "FrequencyReferenceSetValue";

  
      /* (non-Javadoc)
       * @see css.core.service.RuleIfc#condition(css.core.service.SessionIfc)
       */
      public boolean condition(SessionIfc session)
      {
          return true;
      }

      public MessageIfc getMessage(SessionIfc session)
      {
         Message message = new Message();
          
          // Sends the value currently held in the GUI field, as an Integer.
          message.addParameter(FREQUENCY_REFERENCE_SET_VALUE,
                               Integer.class, getReferenceOscillatorValue());
          message.setProtocolKey(2190);
          return message;
      }

      public boolean update(SessionIfc session, int processingId, MessageIfc response)
      {
          // On every response, success or failure, the arrow buttons follow the value field's
          // enabled state.
          if (getRefOscValue().isEnabled()) {
              getButLeft().setEnabled(true);
              getButRight().setEnabled(true);
          }
          else {
              getButLeft().setEnabled(false);
              getButRight().setEnabled(false);
          }
          
      	if (response.getError() != 0)
          {
              screen.popupError(-400006);
              // Rolls the field back to m_nStoredValue, the last value
              // Get_SacFreqRefOsc_Value_Rule read from the device.
              setReferenceOscillatorValue(m_nStoredValue);
              
              LOG.error("Set_SACFreqOscVal_Rule() failed ");	
          }

          return true;
      }
      
  }

  /**
   * Get_KeyUp_DeKey_Status_Rule 
   *
   */  
  public class Get_KeyUp_DeKey_Status_Rule extends Rule 
  {
  	
  	public static final String KEYUP_DE_KEY_STATUS = "sTransmitterMode";
    
      public MessageIfc getMessage(SessionIfc session)
      {
          Message message = new Message();
          
          // Requests the transmitter mode as a single Byte.
          message.addParameter(KEYUP_DE_KEY_STATUS, Byte.class);
          message.setProtocolKey(2199);
          return message;
      }

      public boolean update(SessionIfc session, int processingId, MessageIfc response)
      {
  
          if (response.getError() != 0)
          {
              screen.popupError("Unable to get the status of running ASTRO Symbol Test Pattern.");
              LOG.error("Get_KeyUp_DeKey_Status_Rule() failed ");	
              setKeyUp(true);
          }
          
          else {

          	// On a successful reply the parameter must be present, since it is cast to Byte and
          	// unboxed.
          	final byte status = (Byte)response.getParameterValue(KEYUP_DE_KEY_STATUS);
	       
          	// Status 1 sets the flag false, so afterwards only DeKey_Rule's condition passes. Any
          	// other byte, or an error reply, sets it true, so only KeyUp_Rule's condition passes.
          	if (1 == status){
          		setKeyUp(false);
          	}
          	else {
          		setKeyUp(true);
          	}
          }

          return true;
      }
  }

  
  
	/**
	 * DeKey_Rule
	 */
	public class DeKey_Rule extends Rule
	{
		public static final String INPUT_KEYUP = "sTransmitterMode";

		/**
		 * Both this rule and KeyUp_Rule send 0 under the same parameter name; only the protocol
		 * key tells the two requests apart.
		 */
		final int INPUT_DEKEY_GENERIC = 0;

		public boolean condition(SessionIfc session)
		{
		  // Runs only while the flag is false, and KeyUp_Rule needs it true, so the two rules
		  // alternate.
		  return !isKeyUp();
		}

		public MessageIfc getMessage(SessionIfc session)
		{
		  errorDialogShown = false;
		  Message message = new Message();
		  message.addParameter(INPUT_KEYUP, Integer.class, Integer.valueOf(INPUT_DEKEY_GENERIC));
		  message.setProtocolKey(2198);
		  return message;
		}

		public boolean update(SessionIfc session, int processingID, MessageIfc response)
		{
		  // On success the flag is flipped, so the opposite rule becomes eligible. On failure the
		  // flag is left unchanged, and the popup appears unless errorDialogShown was set in the
		  // meantime.
		  if (response.getError() != 0)
		  {		
		  	if (!errorDialogShown) 
		  	{
		  		screen.popupError ("Unable to Dekey the Station.");
		  	}
		
		    LOG.error("DeKey_Rule() failed ");
		  }
		  else
		  {
		    // Toogle the state
		    setKeyUp(!isKeyUp());
		  }
		  return true;
		}
	}
	
	/**
	 * Keyup_Rule
	 */
	public class KeyUp_Rule extends Rule
	{
		public static final String INPUT_KEYUP = "sTransmitterMode";

		final int INPUT_KEYUP_GENERIC = 0;

		public boolean condition(SessionIfc session)
		{
		  // Eligible only while the flag is true, the opposite of DeKey_Rule.
		  return isKeyUp();
		}

		public MessageIfc getMessage(SessionIfc session)
		{
		  errorDialogShown = false;
		  Message message = new Message();
		  message.addParameter(INPUT_KEYUP, Integer.class, Integer.valueOf(INPUT_KEYUP_GENERIC));
		  message.setProtocolKey(2196);
		  return message;
		}

		public boolean update(SessionIfc session, int processingID, MessageIfc response)
		{
		  // Same handling as DeKey_Rule: a success flips the flag, and a failure shows the popup
		  // unless it is suppressed.
		  if (response.getError() != 0)
		  {		
		  	if (!errorDialogShown) 
		  	{
		  		screen.popupError ("Unable to keyup the Station.");
		  	}
		
		    LOG.error("KeyUp_Rule() failed ");
		  }
		  else
		  {
		    // Toogle the state
		    setKeyUp(!isKeyUp());
		  }
		  return true;
		}
	}
   
	
  /**
   * Get_SacFreqRefOsc_Value_Rule 
   *
   */  
  public class Get_SacFreqRefOsc_Value_Rule extends Rule 
  { 
    public static final String SAC_FREQUENCY_REFERENCE_VALUE = "SacFrequencyReferenceValue";
      
    public MessageIfc getMessage(SessionIfc session)
    {
          Message message = new Message();
          
          message.addParameter(SAC_FREQUENCY_REFERENCE_VALUE, Integer.class);
          message.setProtocolKey(2187);
          return message;
    }

    public boolean update(SessionIfc session, int processingId, MessageIfc response)
    {
    	boolean rc;
    	
      if (response.getError() == 0) {
      	
      	// Defaults to 0 when the reply lacks the parameter, so a missing value is both shown and
      	// stored as 0.
      	Integer sacFreqRefValue = 0;
        Object sacFreqRefValueObj = response.getParameterValue(SAC_FREQUENCY_REFERENCE_VALUE);
        
        if (sacFreqRefValueObj != null) 
        {
          sacFreqRefValue = (Integer)sacFreqRefValueObj;
        }
        setReferenceOscillatorValue(sacFreqRefValue);
        // Kept as the rollback value that Set_SACFreqOscVal_Rule restores when a set fails.
        m_nStoredValue = sacFreqRefValue;
        rc = true;
      }
      else {
        screen.popupError(-400001);
        LOG.error("Init_Rule_SacFreqRefOscValue() failed");	
        rc = false;
        }
      return rc;     
    }
  }
  
  
  /**
   * Init_Rule_Hardware_Type 
   *
   */  
  public class Init_Rule_Hardware_Type extends Rule 
  { 
    public static final String HW_TYPE = "HwType";
      
    public MessageIfc getMessage(SessionIfc session)
    {
          Message message = new Message();
          
          message.addParameter(HW_TYPE, Integer[].class);
          message.setProtocolKey(1006);
          return message;
    }

    public boolean update(SessionIfc session, int processingId, MessageIfc response)
    {
    	boolean rc = false;
    	
      if (response.getError() == 0) {
      																			
        Integer[] HwType = (Integer[])response.getParameterValue(HW_TYPE);
       	        
      	// Only the first element is checked, so the array must be present and non-empty. A value
      	// of 4 calls updateScreenForHwType(false), and any other value calls it with true.
      	if (4 == HwType[0]) {
      		updateScreenForHwType(false);
      	}
      	else {
      		updateScreenForHwType(true);
      	}
        rc = true;
      }
      else {
        screen.popupError(-400005);
        LOG.error("Init_Rule_Transmit_Frequency() failed");	
        rc = false;
        }
      return rc;     
    }
  }
    
  
  /**
   * Init_Rule_Transmit_Frequency 
   *
   */  
  public class Init_Rule_Transmit_Frequency extends Rule 
  { 
    public static final String sSacTransmitFrequency = "sTxFrequency";
      
    public MessageIfc getMessage(SessionIfc session)
    {
          Message message = new Message();
          
          message.addParameter(sSacTransmitFrequency, Byte[].class);
          message.setProtocolKey(5319);
          return message;
    }

    public boolean update(SessionIfc session, int processingId, MessageIfc response)
    {
    	boolean rc = false;
    	
      if (response.getError() == 0) {
      																			
        byte[] sTxFrequency =
          ReadFromMessageHelper.getByteParameterValueFromMessage(
            response, sSacTransmitFrequency);
        
        if (null != sTxFrequency) {
        	// The bytes become an integer that is divided by 1,000,000 and shown to six places;
        	// for example, 851012500 becomes 851.012500. A null byte array leaves rc false, with
        	// no popup.
        	Double frequency =(double)Convert.toInteger(sTxFrequency)/1000000;
        	String frequencyText = String.format("%.6f", frequency);
          setTransmitFrequency(frequencyText);
          rc = true;
        }

      }
      else {
        screen.popupError(-400004);
        LOG.error("Init_Rule_Transmit_Frequency() failed");	
        rc = false;
        }
      return rc;     
    }
  }
    
  
  
  /**
   * Init_Rule_SacFreqRefOscStatus 
   *
   */  
  public class Init_Rule_SacFreqRefOscStatus extends Rule 
  { 
    public static final String sSacFrequencyReferenceOscillatorStatus = "SacFrequencyReferenceOscillatorStatus";
      
    public MessageIfc getMessage(SessionIfc session)
    {
        Message message = new Message();
        
        message.addParameter(sSacFrequencyReferenceOscillatorStatus, Integer.class);
        message.setProtocolKey(2185);
        return message;
    }

    public boolean update(SessionIfc session, int processingId, MessageIfc response)
    {
   
    	boolean rc;
    	
      if (response.getError() == 0) {
        setStatus((Integer)response.getParameterValue(sSacFrequencyReferenceOscillatorStatus));
        rc = true;
        // NA shows NOT PRESENT, warns only while the tab is showing and returns false even though
        // the request succeeded. Any other non-OPERATIONAL status just marks the screen not
        // operational, and OPERATIONAL marks it operational.
        if (SACRefOscStatus.NA == getStatus()) {
        	updateScreenSacOperational(false, "NOT PRESENT");
        	if (isShowing()) {
        		displayWarningTocModuleNotInstalled();
        	}	
        	rc = false;
        }
        else if (SACRefOscStatus.OPERATIONAL != getStatus()) {
        	updateScreenSacOperational(false);
        }
        else {
						updateScreenSacOperational(true);
				}
      } else {
      	// A failed request is shown on screen like a missing module, using NA's description, and
      	// an error popup is added.
      	updateScreenSacOperational(false, SACRefOscStatus.NA.getDesc()); 
        screen.popupError(-400000);
        LOG.error("Init_Rule_SacFreqRefOscStatus() failed");	
        rc = false;
        }
      return rc;     
    }
  }
}
