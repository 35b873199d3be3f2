package css.device.common.protocol.cmdmgr;

import css.core.service.NotFoundException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The translation rules of one session, looked up by protocol key (to build a request and cut
 * its reply) or by opcode and sub-opcode (to cut real-time data). A row is
 * {@code {Integer protocolKey, Byte opcode, Byte subOpcode, String[] sendSizes, String[] sendNames,
 * String[] receiveSizes, String[] receiveNames [, Class message]}}; rows without opcodes are
 * not FSP rows and are left out. Sizes given as type names ("byte", "short", "int", "long")
 * become their byte counts; any other non-number (e.g. "byte[]") becomes 0.
 */
class TranslationInfo
{
    private final Map<Integer, Object[]> m_rowsByKey = new LinkedHashMap<>();
    private final List<Object[]> m_rows = new ArrayList<>();

    TranslationInfo(Object[][] rows)
    {
        if (rows != null)
        {
            for (Object[] row : rows)
            {
                // A row needs all seven columns and both codes. Any other row is dropped silently,
                // so asking for its key later throws NotFoundException.
                if (row != null && row.length >= 7 && row[0] instanceof Integer && row[1] instanceof Byte
                    && row[2] instanceof Byte)
                {
                    // The first row of a key wins for key lookups, but every row stays in m_rows
                    // for the opcode lookups.
                    m_rowsByKey.putIfAbsent((Integer) row[0], row);
                    m_rows.add(row);
                }
            }
        }
    }

    String[] getSendParamsNameArray(int protocolKey) throws NotFoundException
    {
        return (String[]) row(protocolKey)[4];
    }

    String[] getSendDataFormat(int protocolKey) throws NotFoundException
    {
        return sizes((String[]) row(protocolKey)[3]);
    }

    byte getActionCode(int protocolKey) throws NotFoundException
    {
        return (Byte) row(protocolKey)[1];
    }

    byte getActionSubCode(int protocolKey) throws NotFoundException
    {
        return (Byte) row(protocolKey)[2];
    }

    String[] getOpcodeReceiveParamsNameArray(int protocolKey) throws NotFoundException
    {
        return (String[]) row(protocolKey)[6];
    }

    String[] getOpcodeReceiveDataFormat(int protocolKey) throws NotFoundException
    {
        return sizes((String[]) row(protocolKey)[5]);
    }

    /**
     * @return the message class of the first row of the codes that has one, else null
     */
    Class getOpcodeReceiveMessage(byte opcode, byte subOpcode)
    {
        Object[] row = row(opcode, subOpcode, 7);
        return (row == null) ? null : (Class) row[7];
    }

    /**
     * @return the receive names of the first row of the codes that has them, else null
     */
    String[] getOpcodeReceiveParamsNameArray(byte opcode, byte subOpcode)
    {
        Object[] row = row(opcode, subOpcode, 6);
        return (row == null) ? null : (String[]) row[6];
    }

    /**
     * @return the receive sizes of the row whose names {@link #getOpcodeReceiveParamsNameArray}
     *     gives, else null
     */
    String[] getOpcodeReceiveDataFormat(byte opcode, byte subOpcode)
    {
        // This uses column 6, not 5, so the sizes come from the same row as the names and their
        // positions match.
        Object[] row = row(opcode, subOpcode, 6);
        return (row == null) ? null : sizes((String[]) row[5]);
    }

    private Object[] row(int protocolKey) throws NotFoundException
    {
        Object[] row = m_rowsByKey.get(protocolKey);
        if (row == null)
        {
            throw new NotFoundException("No translation row for the key " + protocolKey);
        }
        return row;
    }

    private Object[] row(byte opcode, byte subOpcode, int column)
    {
        for (Object[] row : m_rows)
        {
            // The column must exist and be filled. Rows with the same codes that lack a message
            // class or receive names are passed over.
            if ((Byte) row[1] == opcode && (Byte) row[2] == subOpcode && row.length > column && row[column] != null)
            {
                return row;
            }
        }
        return null;
    }

    /**
     * A null input gives null, not an empty array.
     */
    private static String[] sizes(String[] formats)
    {
        if (formats == null)
        {
            return null;
        }
        String[] sizes = new String[formats.length];
        for (int i = 0; i < formats.length; i++)
        {
            sizes[i] = size(formats[i]);
        }
        return sizes;
    }

    private static String size(String format)
    {
        // format must not be null, because a switch on a null String throws NullPointerException.
        switch (format)
        {
            case "byte":
            case "Byte":
                return "1";
            case "short":
            case "Short":
                return "2";
            case "int":
            case "Integer":
                return "4";
            case "long":
            case "Long":
                return "8";
            default:
                // Numbers, negative ones too, pass through unchanged: "12" stays "12" and "-1"
                // stays "-1", while "byte[]" becomes "0".
                return format.matches("-?\\d+") ? format : "0";
        }
    }
}
