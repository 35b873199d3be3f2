package css.device.platform.common.messages;

import css.core.protocol.fsp.FspRealTimeDataObject;

/**
 * This Message class is used to create a "Set RxQualifier CSQ" message. This message should be sent 
 * using the following fields.<BR>
 * FSP single records:<BR>
 * <code>
 *   FROM_SCREEN(5218):SetRxQualifierCSQButton clicked<BR>
 *   dest=1(RTL) <BR>
 *   tableindex=0(setRxQualifierCSQ -no params)
 *   src=2(Service Screen)<BR>
 *   varList= <BR>
 * </code>
 * <BR>
 *<BR><BR><BR>
 */
public class SetRxQualifierCSQMessage extends FspRealTimeDataObject
{
  private static final long serialVersionUID = 1L;
  /**
   * 0x34 is shared by the CSQ, Open and RxOnly messages. Table index 0, 1 or 2 picks one of them.
   */
  private static final byte MESSAGE_OPCODE = (byte) 0x34;

  /**
   * Constructor.
   */
  public SetRxQualifierCSQMessage()
  {
    setWaitForResponse(false);
  }

  /**
   * Defines the following translation:<BR>
   * FSP single records:<BR>
   * <code>
   *   FROM_SCREEN(5218):SetRxQualifierCSQButton clicked<BR>
   *   dest=1(RTL) <BR>
   *   tableindex=0(setRxQualifierCSQ -no params)
   *   src=2(Service Screen)<BR>
   *   varList= <BR>
   * </code>
   * <BR>
   * @return Object[]
   */
  public static Object[] getTranslationInfo()
  {
    // Both list slots are null because this message carries no parameters. Table index 0 selects
    // CSQ.
    return (new Object[] { new Integer(5218), new Byte(MESSAGE_OPCODE),
    new Byte((byte) 0), null,
    null, null, null,
    SetRxQualifierCSQMessage.class });
  }
}
