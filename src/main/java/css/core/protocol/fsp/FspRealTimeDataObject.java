package css.core.protocol.fsp;

import css.core.service.RealTimeDataObject;

/**
 * One real-time or unsolicited FSP message: its opcode, sub-opcode and raw payload, and the
 * named fields cut from it. The message classes extend it.
 */
public class FspRealTimeDataObject extends RealTimeDataObject
{
    private static final long serialVersionUID = 1L;

    private byte m_opCode;
    private byte m_subOpCode;
    private byte[] m_data;

    public byte getOpCode()
    {
        return m_opCode;
    }

    public void setOpCode(byte opCode)
    {
        m_opCode = opCode;
    }

    public byte getSubOpCode()
    {
        return m_subOpCode;
    }

    public void setSubOpCode(byte subOpCode)
    {
        m_subOpCode = subOpCode;
    }

    /**
     * Returns the stored array itself, so changes to it show in this message.
     */
    public byte[] getData()
    {
        return m_data;
    }

    /**
     * The array is kept as passed, not copied.
     */
    public void setData(byte[] data)
    {
        m_data = data;
    }
}
