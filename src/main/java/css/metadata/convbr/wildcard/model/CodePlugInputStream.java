package css.metadata.convbr.wildcard.model;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

/**
 * The data bytes of the text lines of a WinRSS codeplug: Motorola S-records. The data records (S1,
 * S2, S3: a byte count, a 2, 3 or 4-byte address, the data and a checksum, in hex) give their data
 * bytes in order; every other line (comments, header and end records) is skipped.
 */
public class CodePlugInputStream extends InputStream
{
    private final BufferedReader m_reader;
    private byte[] m_record = new byte[0];
    private int m_next;

    public CodePlugInputStream(Reader reader)
    {
        m_reader = new BufferedReader(reader);
    }

    @Override
    public int read() throws IOException
    {
        // Loops because comments, header and end records decode to no bytes; lines are read until
        // one yields data or the input ends.
        while (m_next >= m_record.length)
        {
            String line = m_reader.readLine();
            if (line == null)
            {
                return -1;
            }
            m_record = decode(line.trim());
            m_next = 0;
        }
        // Masking returns bytes 0x80 to 0xFF as 128 to 255; a negative result would read as end of
        // stream.
        return m_record[m_next++] & 0xFF;
    }

    /**
     * @return the data bytes of a data record, none for another line
     */
    private static byte[] decode(String line) throws IOException
    {
        if (line.length() < 4 || line.charAt(0) != 'S' || line.charAt(1) < '1' || line.charAt(1) > '3')
        {
            return new byte[0];
        }
        // S1 has 2 address bytes, S2 has 3 and S3 has 4.
        int addressLength = line.charAt(1) - '0' + 1;
        try
        {
            int count = Integer.parseInt(line.substring(2, 4), 16);
            // The count covers address, data and checksum; e.g. S1 with count 0x13 (19) holds 19 -
            // 2 - 1 = 16 data bytes.
            byte[] data = new byte[count - addressLength - 1];
            for (int i = 0; i < data.length; i++)
            {
                // Data follows "S", the type digit, two count characters and two hex characters
                // per address byte; e.g. for S2, byte i starts at 10 + 2i.
                int at = 4 + 2 * (addressLength + i);
                data[i] = (byte) Integer.parseInt(line.substring(at, at + 2), 16);
            }
            return data;
        }
        catch (NumberFormatException | StringIndexOutOfBoundsException | NegativeArraySizeException e)
        {
            // Bad hex, a short line or a count too small for its address all become one
            // IOException naming the line.
            throw new IOException("Invalid S-record: " + line, e);
        }
    }
}
