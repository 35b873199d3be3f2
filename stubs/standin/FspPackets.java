package standin;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in of a device (not the device's code): the packets of its FSP sessions that carry
 * values of its state. The fixture names them per session type, opcode and sub-opcode:
 * <ul>
 * <li>{@code fsp.packet.<type>.<op>.<sub>=<name> ...}: the values a packet carries, in order,
 * each {@code fsp.value.<name>} (decimal) on {@code fsp.size.<name>} bytes (default 1),
 * big-endian. It is the answer to a request with these codes, and a real-time packet.</li>
 * <li>{@code fsp.set.<type>.<op>.<sub>=<name>=<value> ...}: what a request sets; a name without
 * a value takes the data of the request.</li>
 * <li>{@code fsp.push.<type>.<op>.<sub>=<op2>.<sub2>}: the packet sent once,
 * {@code fsp.pushDelayMs} after the answer;
 * {@code fsp.stream.<type>.<op>.<sub>=<op2>.<sub2>}: the packet sent then and every
 * {@code fsp.streamMs} until a request of {@code fsp.stop.<type>.<op>.<sub>=<op2>.<sub2>}.</li>
 * <li>{@code fsp.refuse.<type>.<op>.<sub>=<error code>}: the device refuses the request with
 * this error.</li>
 * </ul>
 * Codes are decimal.
 */
final class FspPackets
{
    private final DeviceState m_state;

    FspPackets(DeviceState state)
    {
        m_state = state;
    }

    /**
     * @return the payload of the packet with the codes, null when the fixture has none
     */
    byte[] payload(byte type, byte opcode, byte subOpcode)
    {
        String layout = m_state.get("fsp.packet." + codes(type, opcode, subOpcode));
        if (layout == null)
        {
            return null;
        }
        ByteBuffer payload = ByteBuffer.allocate(1024);
        for (String name : layout.trim().split("\\s+"))
        {
            int size = m_state.getInt("fsp.size." + name, 1);
            long value = Long.parseLong(m_state.get("fsp.value." + name, "0"));
            for (int i = size - 1; i >= 0; i--)
            {
                payload.put((byte) (value >> (8 * i)));
            }
        }
        byte[] bytes = new byte[payload.position()];
        payload.flip();
        payload.get(bytes);
        return bytes;
    }

    /**
     * @return the error code with which the device refuses the request, null when it does not
     */
    Integer refusal(byte type, byte opcode, byte subOpcode)
    {
        String code = m_state.get("fsp.refuse." + codes(type, opcode, subOpcode));
        return (code == null) ? null : Integer.valueOf(code.trim());
    }

    /**
     * Applies what a request sets.
     *
     * @return the names of the values it set
     */
    List<String> set(byte type, byte opcode, byte subOpcode, byte[] data)
    {
        List<String> names = new ArrayList<>();
        String assignments = m_state.get("fsp.set." + codes(type, opcode, subOpcode));
        if (assignments == null)
        {
            return names;
        }
        for (String assignment : assignments.trim().split("\\s+"))
        {
            int equals = assignment.indexOf('=');
            String name = (equals < 0) ? assignment : assignment.substring(0, equals);
            long value = (equals < 0) ? number(data) : Long.parseLong(assignment.substring(equals + 1));
            m_state.put("fsp.value." + name, Long.toString(value));
            names.add(name);
        }
        return names;
    }

    /**
     * @return the codes [op, sub] of the packet the request sends once after its answer, or
     *         streams (key "stream"), or stops streaming (key "stop"); null for none
     */
    byte[] follow(String key, byte type, byte opcode, byte subOpcode)
    {
        String codes = m_state.get("fsp." + key + "." + codes(type, opcode, subOpcode));
        if (codes == null)
        {
            return null;
        }
        String[] parts = codes.trim().split("\\.");
        return new byte[] {(byte) Integer.parseInt(parts[0]), (byte) Integer.parseInt(parts[1])};
    }

    /**
     * @return the codes [type, op, sub] of the packets that carry the value alone
     */
    List<byte[]> packetsOf(String name)
    {
        List<byte[]> found = new ArrayList<>();
        for (Map.Entry<String, String> packet : m_state.withPrefix("fsp.packet.").entrySet())
        {
            if (packet.getValue().trim().equals(name))
            {
                String[] parts = packet.getKey().substring("fsp.packet.".length()).split("\\.");
                found.add(new byte[] {(byte) Integer.parseInt(parts[0]), (byte) Integer.parseInt(parts[1]),
                    (byte) Integer.parseInt(parts[2])});
            }
        }
        return found;
    }

    private static String codes(byte type, byte opcode, byte subOpcode)
    {
        return (type & 0xFF) + "." + (opcode & 0xFF) + "." + (subOpcode & 0xFF);
    }

    private static long number(byte[] data)
    {
        long value = 0;
        for (int i = 0; data != null && i < data.length; i++)
        {
            value = (value << 8) | (data[i] & 0xFF);
        }
        return value;
    }
}
