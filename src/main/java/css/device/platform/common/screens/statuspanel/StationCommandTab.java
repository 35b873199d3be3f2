/*
 * Builds the station-command tab of a status panel. It turns real-time data into the displayed TX
 * PL, selective-alarm and repeater state, and supplies Rule inner classes that each set a protocol
 * key on a command message. The toggle rules test the current state in condition and send the
 * opposite command; the repeat-mode rules also record the new mode in update once a reply arrives
 * with status 0. The tone rules read a duration from a text field, flip the tone state and may
 * notify a timer listener. The sleep rules lock the screen's window, raise m_toneActive and block
 * the calling thread for that duration before unlocking, and lockScreenWhenToneIsOn reads that
 * flag to relock the window while a tone runs.
 */
package css.device.platform.common.screens.statuspanel;

import css.core.service.Convert;
import css.core.service.Message;
import css.core.service.MessageIfc;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.service.Rule;
import css.core.service.SessionIfc;
import css.core.util.CssLogger;
import css.core.util.component.GenericListener;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.WarningPopup;
import css.device.common.screens.GenericScreen;

import java.awt.Cursor;

public class StationCommandTab extends StationCommandPanel
{
    private static final CssLogger LOG = CssLogger.getCssLogger(StationCommandTab.class);
    private static final long serialVersionUID = -4172284787275287178L;
    protected void initialize() { }
    /**
     * Shown by the repeat-mode rules' update when the reply status is nonzero.
     */
    protected ErrorPopup    m_errorPopup    = new ErrorPopup();
	protected WarningPopup  m_warningPopup  = new WarningPopup();
	private GenericScreen   m_screen        = null;
	public GenericListener getGenericListener() { return m_oGenericListener; }
	/**
	 * Public and also returned by getGenericListener, so callers can reach it either way.
	 */
	public GenericListener m_oGenericListener = new GenericListener();
	/**
	 * Notified by Set1KHzTones_Rule only on the branch that sends key 5458 and sets the tone state
	 * to 0.
	 */
	private GenericListener m_o1kHzTimerListener = new GenericListener();
	/**
	 * Notified by Set3TestTones_Rule only on the branch that sends key 5457 and sets the tone
	 * state to 0.
	 */
	private GenericListener m_o3TestTonesTimerListener = new GenericListener();
	private BrStationStatusPanel m_StationStatusPanel = null; 
	/**
	 * True only while a sleep rule is blocking in Thread.sleep; each sleep rule clears it in a
	 * finally block, so an interrupted sleep still resets it.
	 */
	public boolean m_toneActive;
	
	public GenericListener get1kHzTimerListener() { return m_o1kHzTimerListener; }
	public GenericListener get3TestTonesTimerListener() { return m_o3TestTonesTimerListener; }
	
	/**
	 * statusPanel may be null; updateRealTimeData checks for that before forwarding repeater
	 * state.
	 */
	public StationCommandTab( GenericScreen screen, BrStationStatusPanel statusPanel ) {
	    m_screen = screen;
	    m_StationStatusPanel = statusPanel;
	    m_toneActive = false;
	}
	
    /**
     * The cast throws ClassCastException for any other type, and that exception is not caught
     * here. Each entry is matched by name without regard to case and its byte value is converted
     * to an int for the matching setter. Returns false if a lookup throws NotFoundException, and
     * the entries after that one are then skipped.
     */
    public boolean updateRealTimeData( Object oData ) {
        boolean bStatus = true;
        String sName = null;
        RealTimeDataObject oRTDataObject = (RealTimeDataObject)oData;
        // Only a placeholder; each matching branch replaces it with the array returned by
        // getValue.
        byte[] anData = new byte[4];
        LOG.enter("updateRealTimeData", new Object[] {oData});
        String reptName = "RepeaterState";
        String alarmName = "SelectiveAlarm";
        String txplName = "sCommandsGetTXPL";
        
        try {
            for (int i = 0; i < oRTDataObject.getSize(); i++) {
                sName = oRTDataObject.getName(i);
                // This test stands apart from the if/else-if below, so every entry is also checked
                // against the TX PL and repeater names.
                if (sName.equalsIgnoreCase(alarmName)) {
                    anData = (byte[]) oRTDataObject.getValue(sName);
                    updateSelectiveAlarm( Convert.toInteger(anData) );
                }
                if (sName.equalsIgnoreCase(txplName)) {
                    anData = (byte[]) oRTDataObject.getValue(sName);
                    updateTXPL( Convert.toInteger(anData) );
                } else if (sName.equalsIgnoreCase(reptName)) {
                    anData = (byte[]) oRTDataObject.getValue(sName);
                    // Repeater state has no control on this tab and is passed to the status panel
                    // instead.
                    if (m_StationStatusPanel != null)
                        m_StationStatusPanel.updateRepeaterState(Convert
                                .toInteger(anData));
                }
            }
        } catch (NotFoundException oEx ) {
            bStatus = false;
            LOG.error("updateRealTimeData - exception ", oEx);
        }
        LOG.exit("updateRealTimeData", bStatus );
        return bStatus;
    }
	
	/**
	 * Applies both values to the panel, then sets the window cursor back to the default pointer.
	 */
	public void updateStationCommand( int nTXPL, int nSelectiveAlarm ) {
	    LOG.enter("updateStationCommand", new Object[] { nTXPL, nSelectiveAlarm });
	    
	    updateTXPL( nTXPL );
	    updateSelectiveAlarm( nSelectiveAlarm );
	 
	    m_window.setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );
	    
	    LOG.exit("updateStationCommand");
	}
	
	private void updateTXPL( int nTXPL ) {
	    setTXPL( nTXPL );
	}
	
	private void updateSelectiveAlarm( int nSelectiveAlarm ) {
	    setSelectiveAlarms( nSelectiveAlarm );
	}
	
	/**
	 * Locks on the tab itself and locks the screen's window only while a tone is flagged active;
	 * when no tone is running it does nothing.
	 */
	public void lockScreenWhenToneIsOn() {
	    synchronized (this) {
	        if (m_toneActive)
        m_screen.m_window.lockWindow();
	    }
	}
	
	/**
	 * Applies only while isRepeatMode_RK is true; it sends key 5461 and, on success, records
	 * repeat mode 1.
	 */
	public class SetRepeatMode_RS_Rule extends Rule {
        public boolean condition( SessionIfc session ) {
            LOG.enter("condition", new Object[] {session});
            boolean bRetVal = isRepeatMode_RK();
            LOG.exit("condition", bRetVal);
            return bRetVal;
        }

        public MessageIfc getMessage( SessionIfc session ) {
            LOG.enter("getMessage");
            final Message oMessage = new Message();
            oMessage.setProtocolKey( 5461 );
            LOG.exit("getMessage");
            return oMessage;
        }

        /**
         * A nonzero status shows an error popup and leaves the mode unchanged. A status of 0 with
         * a null packet is only logged. Returns true in every case.
         */
        public boolean update( SessionIfc session, int nStatus, MessageIfc oPacket) {
            LOG.enter("update");
            if (nStatus != 0) {
                //error
                m_errorPopup.display("Unable to set Repeat Mode to SETUP.");
            } else {
                if (null != oPacket) {
                    setRepeatMode(1);
                } else {
                    LOG.error("update - Set Repeat Mode to SETUP - null packet received");
                }
            }
            LOG.exit("update");
            return true;
        }
    }

    /**
     * Mirror of SetRepeatMode_RS_Rule: applies only while isRepeatMode_RK is false, sends key 5460
     * and records repeat mode 0 on success.
     */
    public class SetRepeatMode_RK_Rule extends Rule {
        public boolean condition( SessionIfc session ) {
            LOG.enter("condition", new Object[] {session});
            boolean bRetVal = !isRepeatMode_RK();
            LOG.exit("condition", bRetVal);
            return bRetVal;
        }

        public MessageIfc getMessage( SessionIfc session ) {
            LOG.enter("getMessage");
            final Message oMessage = new Message();
            oMessage.setProtocolKey( 5460 );
            LOG.exit("getMessage");
            return oMessage;
        }

        public boolean update( SessionIfc session, int nStatus, MessageIfc oPacket ) {
            LOG.enter("update");
            if (nStatus != 0) {
                // error
                m_errorPopup.display("Unable to set Repeat Mode to KNOCKDOWN.");
            } else {
                if (null != oPacket) {
                    setRepeatMode(0);
                } else {
                    LOG.error("update - Set Repeat Mode to KNOCKDOWN - null packet received");
                }
            }
            LOG.exit("update");
            return true;
        }
    }
	
    /**
     * The ON and OFF alarm rules have opposite conditions, so for a given state exactly one of
     * them applies. Neither overrides update, so the displayed alarm state is not changed here.
     */
    public class SetSelectiveAlarms_ON_Rule extends Rule {
        public boolean condition( SessionIfc session ) {
            LOG.enter("condition", new Object[] {session});
            boolean bRetVal = !isSelectiveAlarms_ON();
            LOG.exit("condition", bRetVal);
            return bRetVal;
        }

        public MessageIfc getMessage( SessionIfc session ) {
            LOG.enter("getMessage");
            final Message oMessage = new Message();
            oMessage.setProtocolKey(5462);
            LOG.exit("getMessage");
            return oMessage;
        }
    }
    
    public class SetSelectiveAlarms_OFF_Rule extends Rule {
        public boolean condition( SessionIfc session ) {
            LOG.enter("condition", new Object[] {session});
            boolean bRetVal = isSelectiveAlarms_ON();
            LOG.exit("condition", bRetVal);
            return bRetVal;
        }

        public MessageIfc getMessage( SessionIfc session ) {
            LOG.enter("getMessage");
            final Message oMessage = new Message();
            oMessage.setProtocolKey(5463);
            LOG.exit("getMessage");
            return oMessage;
        }
    }
    
    /**
     * No condition is overridden here; the current tone state picks the key inside getMessage
     * instead.
     */
    public class Set1KHzTones_Rule extends Rule {
        private final String sCommandsSet1KHzTones = "sCommandsSet1KHzTones";
        public MessageIfc getMessage( SessionIfc session ) {
            LOG.enter("getMessage");
            final Message oMessage = new Message();
            // Integer.valueOf throws NumberFormatException for empty or non-numeric text, and that
            // exception leaves this method. shortValue keeps the low 16 bits, so 40000 is sent as
            // -25536 and 65535 as -1.
            if(Integer.valueOf(get1KHzToneValueComponent().getText())>=1 && Integer.valueOf(get1KHzToneValueComponent().getText())<=65535) {
	            // When the tone is on, it sends 5458, sets the state to 0, disables the field and
	            // notifies the 1 kHz timer listener. Otherwise it sends 5459, sets the state to 1
	            // and enables the field. The state flips before any reply is received.
	            if (is1KHzTones_ON()) {
	                oMessage.addParameter( sCommandsSet1KHzTones, Short.class, Short.valueOf(Integer.valueOf(get1KHzToneValueComponent().getText()).shortValue()) );
	                oMessage.setProtocolKey(5458);
	                set1KHzTones(0);
	                get1KHzToneValueComponent().setEnabled(false);
	                get1kHzTimerListener().notifyGuiListener();
	            } else {
	                oMessage.addParameter( sCommandsSet1KHzTones, Short.class, Short.valueOf(Integer.valueOf(get1KHzToneValueComponent().getText()).shortValue()) );
	                oMessage.setProtocolKey(5459);
	                set1KHzTones(1);
	                get1KHzToneValueComponent().setEnabled(true);
	                
	            }                                        
	            LOG.exit("getMessage");
	            return oMessage;
            } else {
                LOG.error("invalid value for 1khz tone rule! ");
                m_screen.popupError("Only values from [1, 65535] are allowed!");
                // A null message is returned after the error popup when the value is out of range.
                return null;
            }
        }
    }
    
    /**
     * Blocks the calling thread inside getMessage for the number of milliseconds in the 1 kHz
     * field, with the window locked the whole time. For example, a value of 250 blocks for 250 ms.
     * This rule does no range check of its own, so non-numeric text throws from the Integer
     * constructor before the window is locked.
     */
    public class Sleep_1KHz_Rule extends Rule {

        @Override
        public MessageIfc getMessage( SessionIfc session ) {
            Message oMessage = new Message();
            oMessage.setProtocolKey(65535);
            String tickInMillis = get1KHzToneValue();
            int sleepTime = new Integer(tickInMillis);
            try {
                m_screen.m_window.lockWindow();
                // Inside this inner class, this is the rule instance, not the tab.
                synchronized (this) {
                    m_toneActive = true;
                }
                Thread.sleep(sleepTime);
            } catch (Exception e) {
                LOG.error("1KHz sleep rule - time exception");
            } finally {
                synchronized (this) {
                    m_toneActive = false;
                }
                // Runs even after an interrupt or other exception, so the window is never left
                // locked by this rule.
                m_screen.m_window.unlockWindow();
            }
            return oMessage;
        }
        
    }

    
    /**
     * Same pattern as Set1KHzTones_Rule, but with keys 5457 and 5456, the test-tone field and the
     * 3-tone timer listener.
     */
    public class Set3TestTones_Rule extends Rule {

        private final String sCommandsSet3TestTones = "sCommandsSet3TestTones";

        public MessageIfc getMessage( SessionIfc session ) {
            LOG.enter("getMessage");
            final Message oMessage = new Message();
            if(Integer.valueOf(getTransmit3TestToneValue())>=1 && Integer.valueOf(getTransmit3TestToneValue())<=65535) {
	            if (is3TestTones_ON()) {
	                oMessage.addParameter( sCommandsSet3TestTones, Short.class, Short.valueOf(Integer.valueOf(getTransmit3TestToneValue()).shortValue()));
	                oMessage.setProtocolKey(5457);
	                set3TestTones(0);
	                
	                getTransmit3TestToneValueComponent().setEnabled(false);
	                get3TestTonesTimerListener().notifyGuiListener();
	                
	            } else {
	                oMessage.addParameter( sCommandsSet3TestTones, Short.class, Short.valueOf(Integer.valueOf(getTransmit3TestToneValue()).shortValue()));
	                oMessage.setProtocolKey(5456);
	                set3TestTones(1);
	                getTransmit3TestToneValueComponent().setEnabled(true);
	                
	            }  
	            LOG.exit("getMessage");
	            return oMessage;
            }
            else {
                LOG.error("invalid value for 3 test tone rule! ");
                m_screen.popupError("Only values from [1, 65535] are allowed!");
                return null;
            }
        }
    }

    /**
     * Blocks for three times the entered value. For example, 500 gives 1500 ms, and the largest
     * allowed value, 65535, gives 196605 ms. Unlike Sleep_1KHz_Rule, it checks the value range
     * first and returns null after a popup when the value is out of range.
     */
    public class Sleep_3TestTones_Rule extends Rule {

        @Override
        public MessageIfc getMessage( SessionIfc session ) {
            Message oMessage = new Message();
            oMessage.setProtocolKey(65535);
            String transmit3TestToneValue = getTransmit3TestToneValue();
            if(Integer.valueOf(transmit3TestToneValue)>=1 && Integer.valueOf(transmit3TestToneValue)<=65535) {
	            // three tones, each lasting the entered time
	            int sleepTime = new Integer(transmit3TestToneValue)*3;
	            
	            // The window is locked only after validation passes, so an invalid value never
	            // locks it.
	            try {
	                m_screen.m_window.lockWindow();
	                synchronized (this) {
	                    m_toneActive = true;
	                }
	                Thread.sleep(sleepTime);
	            } catch (Exception e) {
	                LOG.error("3 Test Tones rule - time exception");
	            } finally {
	                synchronized (this) {
	                    m_toneActive = false;
	                }
	                m_screen.m_window.unlockWindow();
	            }
	            return oMessage;
            }
            else {
                LOG.error("invalid value for 3 test tone rule! ");
                m_screen.popupError("Only values from [1, 65535] are allowed!");
                return null;
            }
        }   
    }
    
	/**
	 * Applies only while TX PL is on, and sends 5455. Together with SetTXPL_ON_Rule (5454),
	 * exactly one of the two applies for a given state.
	 */
	public class SetTXPL_OFF_Rule extends Rule {
        public boolean condition( SessionIfc session ) {
            LOG.enter("condition", new Object[] {session});
            boolean bRetVal = isTXPL_ON();
            LOG.exit("condition", bRetVal);
            return bRetVal;
        }

        public MessageIfc getMessage( SessionIfc session ) {
            LOG.enter("getMessage");
            final Message oMessage = new Message();
            oMessage.setProtocolKey( 5455 );
            LOG.exit("getMessage");
            return oMessage;
        }
    }
    
    /**
     * Neither TX PL rule overrides update, so the displayed TX PL changes only through updateTXPL
     * from real-time data or updateStationCommand.
     */
    public class SetTXPL_ON_Rule extends Rule {
        public boolean condition( SessionIfc session ) {
            LOG.enter("condition", new Object[] {session});
            boolean bRetVal = !isTXPL_ON();
            LOG.exit("condition", bRetVal);
            return bRetVal;
        }

        public MessageIfc getMessage( SessionIfc session ) {
            LOG.enter("getMessage");
            final Message oMessage = new Message();
            oMessage.setProtocolKey( 5454 );
            LOG.exit("getMessage");
            return oMessage;
        }
    }
}
