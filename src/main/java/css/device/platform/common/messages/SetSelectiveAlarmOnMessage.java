package css.device.platform.common.messages;

import css.core.protocol.fsp.FspRealTimeDataObject;

/**
 * This Message class is used to create a "Set Selective Alarm On" message. This message should be sent 
 * using the following fields.<BR>
 * FSP single records:<BR>
 * <code>
 *   FROM_SCREEN(5462)
 *   dest=1 (RTL)
 *   src=2 (Service Screen)
 *   tableindex=1(Set Selective Alarm On)
 *   varList= <BR>
 * </code>
 * <BR>
 *
 */
public class SetSelectiveAlarmOnMessage extends FspRealTimeDataObject
{
  private static final long serialVersionUID = 1L;

  /**
   * Shared with SetSelectiveAlarmOffMessage. Table index 1 here means on.
   */
  private static final byte MESSAGE_OPCODE = (byte) 0x38;

  public SetSelectiveAlarmOnMessage()
  {
    setWaitForResponse(false);
  }

  public static Object[] getTranslationInfo()
  {
    // Keep this order: screen id 5462, opcode, table index 1, no lists, two nulls, then this
    // class.
    return (new Object[] { 
        new Integer(5462), 
        new Byte(MESSAGE_OPCODE),
        new Byte((byte) 1), 
        null, 
        null,
        null, null,
        SetSelectiveAlarmOnMessage.class });
  }
}
