package css.device.platform.common.messages;

import css.core.protocol.fsp.FspRealTimeDataObject;

/**
 * This Message class is used to create a "Set Speaker Volume" message. This message should be sent 
 * using the following fields.<BR>
 * FSP single records:<BR>
 * <code>
 *   FROM_SCREEN(5212):sButtonClicked;IN service Screen,Miscellenious tab speaker level text field and set button clicked<BR>
 *   dest=1(RTL) <BR>
 *   src=service screen<BR>
 *   tableindex=0(SetSpeakerLevel)<BR>
 *   varList=sSetSpeakerLevelRtl(speaker level) <BR>
 * </code>
 * <BR>
 *<BR><BR><BR>
 */
public class SetSpeakerVolumeMessage extends FspRealTimeDataObject
{
  private static final long serialVersionUID = 1L;
  /**
   * No other message here uses 0x22.
   */
  private static final byte MESSAGE_OPCODE = (byte) 0x22;

  /**
   * Constructor.
   */
  public SetSpeakerVolumeMessage()
  {
    // Does not wait for a response, unlike SetChannelNumberMessage.
    setWaitForResponse(false);
  }

  /**
   * Defines the following translation:<BR>
   * FSP single records:<br>
   * <code>
   *   FROM_SCREEN(5212):sButtonClicked;IN service Screen,Miscellenious tab speaker level text field set button clicked<BR>
   *   dest=1(RTL) <BR>
   *   src=service screen<BR>
   *   tableindex=0(SetSpeakerLevel)<BR>
   *   varList=sSetSpeakerLevelRtl(speaker level) <BR>
   * </code><br>
   * @return Object[]
   */
  public static Object[] getTranslationInfo()
  {
    // Destination "1" is RTL per the Javadoc. sSetSpeakerLevelRtl carries the speaker level typed
    // into the text field.
    return (new Object[] { new Integer(5212), new Byte(MESSAGE_OPCODE),
      new Byte((byte) 0), new String[] { "1" },
      new String[] { "sSetSpeakerLevelRtl" }, null, null,
      SetSpeakerVolumeMessage.class });
  }
}
