/*
 * A real-time data message type under opcode 0x4B whose only behaviour is a static table of fixed
 * values. The constructor adds nothing to the base object.
 */
package css.device.platform.common.messages;

import css.core.protocol.fsp.FspRealTimeDataObject;

public class GettLocalSpeakerVolumeMessage extends FspRealTimeDataObject
{

	private static final long serialVersionUID = 1L;

	public static final String EPOCH_TIME = "EpochTime";
	private static final byte MESSAGE_OPCODE = (byte)0x4B;

	public GettLocalSpeakerVolumeMessage()
	{
		super();
	}


	/**
	 * Returns a new seven-slot array on each call. It holds an Integer id, the opcode, a zero
	 * byte, two nulls, a two-string array and a one-string array. Unlike the 0x4C types, it has no
	 * class slot.
	 */
	public static Object[] getTranslationInfo()
	{
		Object [] translate = new Object[7];
		translate[0] = new Integer(5427);
		translate[1] = MESSAGE_OPCODE;
		translate[2] = new Byte("0");
		translate[3] = null;
		translate[4] = null;
		translate[5] = new String[]{"1","4"};
		translate[6] = new String[]{"LocalSpeakerResponse"};
		return translate;
	}
}
