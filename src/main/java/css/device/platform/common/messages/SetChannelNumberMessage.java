package css.device.platform.common.messages;

import css.core.protocol.fsp.FspRealTimeDataObject;

/**
 * This Message class is used to create a "Set Channel Number" message. This message should be sent 
 * using the following fields.<BR>
 * FSP single records:<BR>
 * <code>
 *   FROM_SCREEN(5403):sButtonClicked;IN service Screen,Channel Number table Set Channel Number button clicked<BR>
 *   dest=1(RTL) <BR>
 *   src=service screen<BR>
 *   tableindex=0(set channel number)<BR>
 *   varList=sSetChannelPersonality(channel number) <BR>
 * </code>
 * <BR>
 *<BR><BR><BR>
 */
public class SetChannelNumberMessage extends FspRealTimeDataObject
{
  private static final long serialVersionUID = 1L;
  private static final byte MESSAGE_OPCODE = (byte) 0x26;

  /**
   * Constructor.
   */
  public SetChannelNumberMessage()
  {
    // This is the only message among these that waits for a response. All the others pass false.
    setWaitForResponse(true);
  }

  /**
   * Defines the following translation:<BR>
   * FSP single records:<br>
   * <code>
   *   FROM_SCREEN(5403):sButtonClicked;IN service Screen,Channel Number table Set Channel Number button clicked<BR>
   *   dest=1(RTL) <BR>
   *   src=service screen<BR>
   *   tableindex=0<BR>
   *   varList=sSetChannelPersonality(channel number) <BR>
   * </code><br>
   * @return Object[]
   */
  public static Object[] getTranslationInfo()
  {
    // Destination "1" is RTL per the Javadoc. sSetChannelPersonality carries the channel number,
    // and table index 0 selects "set channel number".
    return (new Object[] { new Integer(5403), new Byte(MESSAGE_OPCODE),
    new Byte((byte) 0), new String[]
    { "1"}, new String[]
    { "sSetChannelPersonality" }, null, null,
    SetChannelNumberMessage.class });
  }
}
