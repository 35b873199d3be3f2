package css.device.platform.common.messages;

import css.core.protocol.fsp.FspRealTimeDataObject;

/**
 * This Message class is used to create a "Set 1KHz Tone Off" message. This message should be sent 
 * using the following fields.<BR>
 * FSP single records:<BR>
 * <code>
 *   FROM_SCREEN(5459):sButtonClicked;IN service Screen <BR>
 *   dest=2(ISCHMan) <BR>
 *   tableindex=0(Set 1KHz Tones off in radio)
 *   src=2(Service Screen)<BR>
 *   varList=sCommandsSet1KHzTones <BR>
 * </code>
 * <BR>
 *<BR><BR><BR>
 */
public class Set1kHzToneOffMessage extends FspRealTimeDataObject
{
  private static final long serialVersionUID = 1L;
  /**
   * Shared with Set1kHzToneOnMessage. The two differ only by screen id and table index (0 here, 1
   * there).
   */
  private static final byte MESSAGE_OPCODE = (byte) 0x3A;

  /**
   * Constructor.
   */
  public Set1kHzToneOffMessage()
  {
    // Does not wait for a response. SetChannelNumberMessage is the only message here that passes
    // true.
    setWaitForResponse(false);
  }

  /**
   * Defines the following translation:<BR>
   * FSP single records:<BR>
   * <code>
   *   FROM_SCREEN(5459):sButtonClicked;IN service Screen <BR>
   *   dest=2(ISCHMan) <BR>
   *   tableindex=0(Set 1KHz Tones off in radio)
   *   src=2(Service Screen)<BR>
   *   varList=sCommandsSet1KHzTones <BR>
   * </code>
   * @return Object[]
   */
  public static Object[] getTranslationInfo()
  {
    // Keep this order: screen id, opcode, table index, destination "2", variable list, two null
    // entries, then the message class.
    return (new Object[] { new Integer(5459), new Byte(MESSAGE_OPCODE),
    new Byte((byte) 0), new String[] { "2" },
    new String[] { "sCommandsSet1KHzTones" }, null, null,
    Set1kHzToneOffMessage.class });
  }
}
