package css.device.platform.common.messages;

import css.core.protocol.fsp.FspRealTimeDataObject;

/**
 * This Message class is used to create a "Set Selective Alarm Off" message. This message should be sent 
 * using the following fields.<BR>
 * FSP single records:<BR>
 * <code>
 *   FROM_SCREEN(5463)
 *   dest=1 (RTL)
 *   src=2 (Service Screen)
 *   tableindex=0(Set Selective Alarm Off)
 *   varList= <BR>
 * </code>
 * <BR>
 *
 */
public class SetSelectiveAlarmOffMessage extends FspRealTimeDataObject
{

  private static final long serialVersionUID = 1L;

  /**
   * Shared with SetSelectiveAlarmOnMessage. Table index 0 here means off.
   */
  private static final byte MESSAGE_OPCODE = (byte) 0x38;

  public SetSelectiveAlarmOffMessage()
  {
    setWaitForResponse(false);
  }

  public static Object[] getTranslationInfo()
  {
    // Keep this order: screen id 5463, opcode, table index 0, no lists, two nulls, then this
    // class.
    return (new Object[] { 
        new Integer(5463), 
        new Byte(MESSAGE_OPCODE),
        new Byte((byte) 0), 
        null, 
        null,
        null, null,
        SetSelectiveAlarmOffMessage.class });
  }
}
