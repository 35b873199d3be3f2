package css.device.common.protocol.cmdmgr;

import java.nio.ByteBuffer;

/**
 * One FSP packet and its coding on the wire. Every packet carries all three headers, all
 * numbers big-endian:
 * <pre>
 * protocol header (7): u8 version=1 | u16 protocolFlags (bit0 DATA, bit1 ACK requested) |
 *                      u8 seqNo | u8 protocolOpcode (0 keep-alive, 1 ack, 0xFF error) |
 *                      u8 protocolSubOpcode (ack: the acknowledged seqNo) | u8 reserved
 * session header (8):  u8 version=1 | u8 sessionType | u8 sessionID |
 *                      u16 sessionFlags (bit0 real-time) | u16 length (data header + payload) |
 *                      u8 reserved
 * data header (5):     u8 opcode | u8 subOpcode | u16 payloadLength | u8 reserved
 * payload
 * </pre>
 * A DATA packet carries its opcodes in the data header (protocol opcodes 0); a protocol
 * packet carries them in the protocol header (data opcodes 0, no payload). Either way they
 * are this object's opcode and sub-opcode. A protocol ACK keeps the session header of the
 * packet it acknowledges.
 */
public class Datagram
{
    /** the size of the three headers */
    private static final int HEADERS_SIZE = CmdMgrConstants.PROTOCOL_HEADER_SIZE
        + CmdMgrConstants.SESSION_HEADER_SIZE + CmdMgrConstants.DATA_HEADER_SIZE;

    private short m_protocolFlags;
    private byte m_protocolSequenceNumber;
    private byte m_sessionType;
    private byte m_sessionID;
    private short m_sessionFlags;
    private byte m_opcode;
    private byte m_subOpcode;
    private byte[] m_data;
    /**
     * This is a local flag only, and toBytes never codes it.
     */
    private boolean m_waitForResponse = true;

    /**
     * With all fields zero this is a protocol packet with opcode 0, a keep-alive, as OutPort sends
     * it.
     */
    public Datagram()
    {
    }

    public Datagram(byte sessionType, byte sessionID, byte opcode, byte subOpcode)
    {
        m_sessionType = sessionType;
        m_sessionID = sessionID;
        m_opcode = opcode;
        m_subOpcode = subOpcode;
    }

    public short getProtocolFlags()
    {
        return m_protocolFlags;
    }

    public void setProtocolFlags(short protocolFlags)
    {
        m_protocolFlags = protocolFlags;
    }

    public byte getProtocolSequenceNumber()
    {
        return m_protocolSequenceNumber;
    }

    public void setProtocolSequenceNumber(byte protocolSequenceNumber)
    {
        m_protocolSequenceNumber = protocolSequenceNumber;
    }

    public byte getSessionType()
    {
        return m_sessionType;
    }

    public byte getSessionID()
    {
        return m_sessionID;
    }

    public short getSessionFlags()
    {
        return m_sessionFlags;
    }

    public void setSessionFlags(short sessionFlags)
    {
        m_sessionFlags = sessionFlags;
    }

    public byte getOpcode()
    {
        return m_opcode;
    }

    public void setOpcode(byte opcode)
    {
        m_opcode = opcode;
    }

    public byte getSubOpcode()
    {
        return m_subOpcode;
    }

    public void setSubOpcode(byte subOpcode)
    {
        m_subOpcode = subOpcode;
    }

    /**
     * @return the payload, null when there is none
     */
    public byte[] getData()
    {
        return m_data;
    }

    public void setData(byte[] data)
    {
        m_data = data;
    }

    public boolean getWaitForResponse()
    {
        return m_waitForResponse;
    }

    public void setWaitForResponse(boolean waitForResponse)
    {
        m_waitForResponse = waitForResponse;
    }

    /**
     * @return true for a DATA packet, false for a protocol packet
     */
    public boolean isData()
    {
        return (m_protocolFlags & CmdMgrConstants.PACKET_TYPE_DATA) != 0;
    }

    /**
     * @return the packet as it goes on the wire
     */
    public byte[] toBytes()
    {
        int payload = (m_data == null) ? 0 : m_data.length;
        boolean data = isData();
        // With a 10-byte payload the packet is 20 + 10 = 30 bytes.
        ByteBuffer bytes = ByteBuffer.allocate(HEADERS_SIZE + payload);
        // A DATA packet writes zero opcodes here and puts its own in the data header.
        bytes.put(CmdMgrConstants.PROTOCOL_HEADER_VERSION).putShort(m_protocolFlags)
            .put(m_protocolSequenceNumber).put(data ? 0 : m_opcode).put(data ? 0 : m_subOpcode).put((byte) 0);
        // The session length counts the data header and the payload, e.g. 5 + 10 = 15. Payloads
        // over 65530 bytes do not fit these u16 fields.
        bytes.put(CmdMgrConstants.SESSION_HEADER_VERSION).put(m_sessionType).put(m_sessionID)
            .putShort(m_sessionFlags).putShort((short) (CmdMgrConstants.DATA_HEADER_SIZE + payload)).put((byte) 0);
        bytes.put(data ? m_opcode : 0).put(data ? m_subOpcode : 0).putShort((short) payload).put((byte) 0);
        if (payload > 0)
        {
            bytes.put(m_data);
        }
        // The buffer is exactly full, so array() is the whole packet.
        return bytes.array();
    }

    /**
     * @param bytes a received packet
     * @param length its length
     * @return the packet, null when it is shorter than its headers
     */
    public static Datagram fromBytes(byte[] bytes, int length)
    {
        if (length < HEADERS_SIZE)
        {
            return null;
        }
        // Reading stops at the received length, and later bytes in the buffer are ignored.
        ByteBuffer in = ByteBuffer.wrap(bytes, 0, length);
        Datagram datagram = new Datagram();
        // The versions, reserved bytes and session length are skipped unchecked.
        in.get();
        datagram.m_protocolFlags = in.getShort();
        datagram.m_protocolSequenceNumber = in.get();
        byte protocolOpcode = in.get();
        byte protocolSubOpcode = in.get();
        in.get();
        in.get();
        datagram.m_sessionType = in.get();
        datagram.m_sessionID = in.get();
        datagram.m_sessionFlags = in.getShort();
        in.getShort();
        in.get();
        byte opcode = in.get();
        byte subOpcode = in.get();
        // The declared payload length holds only up to what arrived: 100 declared in a 30-byte
        // packet gives 10.
        int payload = Math.min(in.getShort() & 0xFFFF, length - HEADERS_SIZE);
        in.get();
        boolean data = datagram.isData();
        // The DATA flag decides which header the opcodes come from, mirroring toBytes.
        datagram.m_opcode = data ? opcode : protocolOpcode;
        datagram.m_subOpcode = data ? subOpcode : protocolSubOpcode;
        // With no payload m_data stays null.
        if (payload > 0)
        {
            // The payload is copied out, so the caller may reuse its receive buffer.
            datagram.m_data = new byte[payload];
            in.get(datagram.m_data);
        }
        return datagram;
    }

    @Override
    public String toString()
    {
        return "Datagram[flags=" + m_protocolFlags + ", seq=" + m_protocolSequenceNumber + ", session="
            + m_sessionType + "/" + m_sessionID + ", sessionFlags=" + m_sessionFlags + ", opcode=" + m_opcode
            + "/" + m_subOpcode + ", length=" + ((m_data == null) ? 0 : m_data.length) + "]";
    }
}
