package css.device.platform.common.messages;

import css.core.protocol.fsp.FspRealTimeDataObject;

/**
 * This Message class is used to create a "Intercom On/off" message. This message should be sent 
 * using the following fields.<BR>
 * FSP single records:<BR>
 * <code>
 *   FROM_SCREEN(5216):sButtonClicked;IN service Screen,Miscellenious tab intercom state button clicked<BR>
 *   dest=1(RTL) <BR>
 *   src=service screen<BR>
 *   tableindex=0<BR>
 *   varList=sSetIntercomState <BR>
 * </code>
 * <BR>
 *<BR><BR><BR>
 */
public class SetIntercomStateMessage extends FspRealTimeDataObject
{
  private static final long serialVersionUID = 1L;
  /**
   * No other message here uses 0x28.
   */
  private static final byte MESSAGE_OPCODE = (byte) 0x28;

  /**
   * Constructor.
   */
  public SetIntercomStateMessage()
  {
    // Does not wait for a response, unlike SetChannelNumberMessage.
    setWaitForResponse(false);
  }

  /**
   * Defines the following translation:<BR>
   * FSP single records:<br>
   * <code>
   *   FROM_SCREEN(5216):sButtonClicked;IN service Screen,Mescellenious tab Intercom state button clicked<BR>
   *   dest=1(RTL) <BR>
   *   src=service screen<BR>
   *   tableindex=0<BR>
   *   varList=sSetIntercomState(Intercom state) <BR>
   * </code><br>
   * @return Object[]
   */
  public static Object[] getTranslationInfo()
  {
    // Keep this order: screen id 5216, opcode, table index 0, destination "1", sSetIntercomState
    // holding the intercom state, two nulls, then this class.
    return (new Object[] { new Integer(5216), new Byte(MESSAGE_OPCODE),
    new Byte((byte) 0), new String[]
    { "1"}, new String[]
    { "sSetIntercomState" }, null, null,
    SetIntercomStateMessage.class });
  }
}
