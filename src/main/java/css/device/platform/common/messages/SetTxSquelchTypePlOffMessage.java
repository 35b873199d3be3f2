package css.device.platform.common.messages;

import css.core.protocol.fsp.FspRealTimeDataObject;

/**
 * This Message class is used to create a "Set Tx Squelch Type Pl Off" message. This message should be sent 
 * using the following fields.<BR>
 * FSP single records:<BR>
 * <code>
 *   FROM_SCREEN(5455): PL Off button clicked<BR>
 *   dest=1(RTL) <BR>
 *   src=2(Service Screen)<BR>
 *   tableindex=0(fPlOff)<BR>
 *   varList= <BR>
 * </code>
 * <BR>
 *<BR><BR><BR>
 */
public class SetTxSquelchTypePlOffMessage extends FspRealTimeDataObject
{
  private static final long serialVersionUID = 1L;
  /**
   * Shared with SetTxSquelchTypePlOnMessage. Table index 0 here selects PL off.
   */
  private static final byte MESSAGE_OPCODE = (byte) 0x36;

  /**
   * Constructor.
   */
  public SetTxSquelchTypePlOffMessage()
  {
    setWaitForResponse(false);
  }

  /**
   * Defines the following translation:<BR>
   * FSP single records:<BR>
   * <code>
   *   FROM_SCREEN(5455): PL Off button clicked<BR>
   *   dest=1(RTL) <BR>
   *   src=2(Service Screen)<BR>
   *   tableindex=0(fPlOff)<BR>
   *   varList= <BR>
   * </code>
   * <BR>
   * @return Object[]
   */
  public static Object[] getTranslationInfo()
  {
    // Both list slots are null because the PL off command carries no parameters.
    return (new Object[] { new Integer(5455), new Byte(MESSAGE_OPCODE),
    new Byte((byte) 0), null,
    null, null, null,
    SetTxSquelchTypePlOffMessage.class });
  }
}
