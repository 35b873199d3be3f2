package css.device.platform.common.messages;

import css.core.protocol.fsp.FspRealTimeDataObject;

/**
 * This Message class is used to create a "Set Tx Squelch Type Pl On " message. This message should be sent 
 * using the following fields.<BR>
 * FSP single records:<BR>
 * <code>
 *   FROM_SCREEN(5454): PL On button clicked<BR>
 *   dest=1(RTL) <BR>
 *   src=2(Service Screen)<BR>
 *   tableindex=1(fPlon)<BR>
 *   varList= <BR>
 * </code>
 * <BR>
 *<BR><BR><BR>
 */
public class SetTxSquelchTypePlOnMessage extends FspRealTimeDataObject
{
  private static final long serialVersionUID = 1L;
  /**
   * Shared with SetTxSquelchTypePlOffMessage. Table index 1 here selects PL on.
   */
  private static final byte MESSAGE_OPCODE = (byte) 0x36;

  /**
   * Constructor.
   */
  public SetTxSquelchTypePlOnMessage()
  {
    setWaitForResponse(false);
  }

  /**
   * Defines the following translation:<BR>
   * FSP single records:<BR>
   * <code>
   *   FROM_SCREEN(5454): PL On button clicked<BR>
   *   dest=1(RTL) <BR>
   *   src=2(Service Screen)<BR>
   *   tableindex=1(fPlOn)<BR>
   *   varList= <BR>
   * </code>
   * <BR>
   * @return Object[]
   */
  public static Object[] getTranslationInfo()
  {
    // Both list slots are null because the PL on command carries no parameters.
    return (new Object[] { new Integer(5454), new Byte(MESSAGE_OPCODE),
    new Byte((byte) 1),null,
    null, null, null,
    SetTxSquelchTypePlOnMessage.class });
  }
}
