/*
 * A real-time data message type under opcode 0x4C. Each instance starts with
 * setWaitForResponse(false), and the type exposes a static table of fixed values ending with its
 * own class.
 */
package css.device.platform.common.messages;

import css.core.protocol.fsp.FspRealTimeDataObject;

public class SetLocalSpeakerVolumeMessageValue0 extends FspRealTimeDataObject
{

	private static final long serialVersionUID = 1L;
	
	private static final byte MESSAGE_OPCODE = (byte)0x4C;
	
	public SetLocalSpeakerVolumeMessageValue0()
	{
		super();
		// Applied after super() returns, so this flag value replaces whatever the base constructor
		// may have set.
		this.setWaitForResponse(false);
	}

	/**
	 * Builds a new eight-slot array per call. It differs from the sibling 0x4C types only in slot
	 * 0 (5429), slot 2 (byte 0) and the class in slot 7.
	 */
	public static Object[] getTranslationInfo()
	{	
		Object [] translation = new Object[8];
		translation[0] = new Integer(5429);
		translation[1] = MESSAGE_OPCODE;
		translation[2] = new Byte((byte)0);
		translation[3] = null;
		translation[4] = null;
		translation[5] = null;
		translation[6] = null;
		
		translation[7] = SetLocalSpeakerVolumeMessageValue0.class;
		return translation;
	}
}
