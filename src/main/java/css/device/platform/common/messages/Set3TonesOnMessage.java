package css.device.platform.common.messages;

import css.core.protocol.fsp.FspRealTimeDataObject;

/**
 * This Message class is used to create a "Set 3 Test Tones On" message. This message should be sent 
 * using the following fields.<BR>
 * FSP single records:<BR>
 * <code>
 *   FROM_SCREEN(5457):sButtonClicked;IN service Screen <BR>
 *   dest=2(ISCHMan) <BR>
 *   tableindex=1(Set 3 Test Tones on in radio)
 *   src=2(Service Screen)<BR>
 *   varList=sCommandsSet3TestTones <BR>
 * </code>
 * <BR>
 *<BR><BR><BR>
 */
public class Set3TonesOnMessage extends FspRealTimeDataObject
{
  private static final long serialVersionUID = 1L;
  /**
   * Same opcode as Set3TonesOffMessage. Table index 1 selects the "on" entry.
   */
  private static final byte MESSAGE_OPCODE = (byte) 0x39;

  /**
   * Constructor.
   */
  public Set3TonesOnMessage()
  {
    // Does not wait for a response. SetChannelNumberMessage is the only message here that passes
    // true.
    setWaitForResponse(false);
  }

  /**
   * Defines the following translation:<BR>
   * FSP single records:<BR>
   * <code>
   *   FROM_SCREEN(5457):sButtonClicked;IN service Screen <BR>
   *   dest=2(ISCHMan) <BR>
   *   tableindex=1(Set 3 Test Tones on in radio)
   *   src=2(Service Screen)<BR>
   *   varList=sCommandsSet3TestTones <BR>
   * </code>
   * @return Object[]
   */
  public static Object[] getTranslationInfo()
  {
    // Keep this order: screen id 5457, opcode, table index 1, destination "2",
    // sCommandsSet3TestTones, two nulls, then this class.
    return (new Object[] { new Integer(5457), new Byte(MESSAGE_OPCODE),
    new Byte((byte) 1), new String[] { "2" },
    new String[] { "sCommandsSet3TestTones"}, null, null,
    Set3TonesOnMessage.class });
  }
}
