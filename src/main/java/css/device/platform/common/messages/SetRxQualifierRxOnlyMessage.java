package css.device.platform.common.messages;

import css.core.protocol.fsp.FspRealTimeDataObject;

/**
 * This Message class is used to create a "Set RxQualifier Rx Only" message. This message should be sent 
 * using the following fields.<BR>
 * FSP single records:<BR>
 * <code>
 *   FROM_SCREEN(5220):SetRxQualifierRxOnlyButton clicked<BR>
 *   dest=1(RTL) <BR>
 *   src=2(Service Screen)<BR>
 *   tableindex=2(SetRxQualifierRxOnly -no params)
 *   varList=<BR>
 * </code>
 * <BR>
 *<BR><BR><BR>
 */
public class SetRxQualifierRxOnlyMessage extends FspRealTimeDataObject
{
  private static final long serialVersionUID = 1L;
  /**
   * 0x34 is shared with the CSQ and Open messages. Table index 2 here selects Rx Only.
   */
  private static final byte MESSAGE_OPCODE = (byte) 0x34;

  /**
   * Constructor.
   */
  public SetRxQualifierRxOnlyMessage()
  {
    setWaitForResponse(false);
  }

  /**
   * Defines the following translation:<BR>
   * FSP single records:<BR>
   * <code>
   *   FROM_SCREEN(5220):SetRxQualifierRxOnlyButton clicked<BR>
   *   dest=1(RTL) <BR>
   *   src=2(Service Screen)<BR>
   *   tableindex=2(SetRxQualifierRxOnly -no params)
   *   varList=<BR>
   * </code>
   * <BR>
   * @return Object[]
   */
  public static Object[] getTranslationInfo()
  {
    // Both list slots are null because this message carries no parameters. Index 2 must stay
    // distinct from 0 and 1.
    return (new Object[] { new Integer(5220), new Byte(MESSAGE_OPCODE),
    new Byte((byte) 2), null,
    null, null, null,
    SetRxQualifierRxOnlyMessage.class });
  }
}
