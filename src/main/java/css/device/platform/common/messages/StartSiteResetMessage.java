package css.device.platform.common.messages;

import css.core.protocol.fsp.FspRealTimeDataObject;

/**
 * Sends opcode 0x47 for screen id 5464 and does not wait for a response.
 */
public class StartSiteResetMessage extends FspRealTimeDataObject
{
  private static final long serialVersionUID = 1L;
  private static final byte MESSAGE_OPCODE = (byte) 0x47;

  public StartSiteResetMessage()
  {  
    setWaitForResponse(false);
  }

  /**
   * Defines the following translation:<BR>
   * FSP single records:<br>
   * <code>
   *   FROM_SCREEN(5464):<BR>
   *   dest=1(RTL) <BR>
   *   src=service screen<BR>
   *   tableindex=0<BR>
   *   varList= <BR>
   * </code><br>
   * @return Object[]
   */
  public static Object[] getTranslationInfo()
  {
    // No destination or variable list is given. Table index 0 is the only entry for this opcode.
    return (new Object[] { new Integer(5464), new Byte(MESSAGE_OPCODE),
      new Byte((byte) 0), null,
      null, null, null,
      StartSiteResetMessage.class });
  }

}
