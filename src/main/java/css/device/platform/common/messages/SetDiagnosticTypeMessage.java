package css.device.platform.common.messages;

import css.core.protocol.fsp.FspRealTimeDataObject;

/**
 * This Message class is used to create a "Diagnostic message" message. This message should be sent 
 * using the following fields.<BR>
 * FSP single records:<BR>
 * <code>
 *   FROM_SCREEN(5405):sButtonClicked;IN service Screen,Diagnostic tab Diagnostic Type button clicked<BR>
 *   dest=1(RTL) <BR>
 *   src=service screen<BR>
 *   tableindex=0(SetDiagnosticType)<BR>
 *   varList=sDiagnosticType(diagnostic type) <BR>
 * </code>
 * <BR>
 *<BR><BR><BR>
 */
public class SetDiagnosticTypeMessage extends FspRealTimeDataObject
{
  private static final long serialVersionUID = 1L;
  /**
   * No other message here uses 0x2A, so table index 0 is its only entry.
   */
  private static final byte MESSAGE_OPCODE = (byte) 0x2A;

  /**
   * Constructor.
   */
  public SetDiagnosticTypeMessage()
  {
    // Does not wait for a response, unlike SetChannelNumberMessage.
    setWaitForResponse(false);
  }

  /**
   * Defines the following translation:<BR>
   * FSP single records:<br>
   * <code>
   *   FROM_SCREEN(5405):sButtonClicked;IN service Screen,Diagnostic tab Diagnostic Type button clicked<BR>
   *   dest=1(RTL) <BR>
   *   src=service screen<BR>
   *   tableindex=0(SetDiagnosticType)<BR>
   *   varList=sDiagnosticType(diagnostic type) <BR>
   * </code><br>
   * @return Object[]
   */
  public static Object[] getTranslationInfo()
  {
    // Keep this order: screen id 5405, opcode, table index 0, destination "1", sDiagnosticType
    // holding the diagnostic type, two nulls, then this class.
    return (new Object[] { new Integer(5405), new Byte(MESSAGE_OPCODE),
    new Byte((byte) 0), new String[]
    { "1"}, new String[]
    { "sDiagnosticType" }, null, null,
    SetDiagnosticTypeMessage.class });
  }
}
