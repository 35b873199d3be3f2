package css.core.protocol.ascii;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import css.core.service.DataObject;
import css.core.service.ProtocolHandlerIfc;
import css.core.util.CssLogger;

/**
 * The ASCII protocol of the device link: the commands of {@link AsciiCmdsRulesTable} over the
 * serial service port. Key 21000 (re)opens the port named by the setting css.serialPort (a
 * serial port name, or "tcp://host:port" for a device stand-in); the other keys use the open
 * port. A command waits for the prompt up to the larger of its row's timeout and the setting
 * css.serialASCIITimeout, then the setting css.serialCmdPacer (ms, default 100) before the next.
 */
public final class AsciiHandler implements ProtocolHandlerIfc, AsciiCmdsRulesTable
{
    private static final CssLogger LOG = CssLogger.getCssLogger(AsciiHandler.class);
    /**
     * Created eagerly; doOperation and close are synchronized on it, so commands on the one port
     * never interleave.
     */
    private static final AsciiHandler INSTANCE = new AsciiHandler();

    private static final int OPEN_PORT_KEY = 21000;

    /** the port is not open, cannot be opened or failed */
    private static final int PORT_ERROR = -1;
    /** the device refused the command or its reply does not match */
    private static final int REPLY_ERROR = -2;
    /** no command for the key */
    private static final int UNKNOWN_KEY_ERROR = -3;
    /** a value to send is missing */
    private static final int NO_VALUE_ERROR = -4;
    /** no prompt within the timeout; the screens know it as -131087 */
    private static final int TIMEOUT_ERROR = -15;

    private AsciiPort m_port;

    private AsciiHandler()
    {
    }

    public static AsciiHandler getInstance()
    {
        return INSTANCE;
    }

    @Override
    public synchronized DataObject doOperation(DataObject dataObject)
    {
        int key = dataObject.getProtocolKey();
        Object[] row = findRow(key);
        if (row == null)
        {
            LOG.error("doOperation - no ASCII command for the key " + key);
            dataObject.setError(UNKNOWN_KEY_ERROR);
            return dataObject;
        }
        // Key 21000 always closes and reopens, even an open port; if opening fails, m_port stays
        // null and the result is PORT_ERROR.
        if (key == OPEN_PORT_KEY)
        {
            openPort();
        }
        // Any other key before a successful open fails here without touching the port.
        if (m_port == null)
        {
            dataObject.setError(PORT_ERROR);
            return dataObject;
        }
        String command = buildCommand(row, dataObject);
        if (command == null)
        {
            dataObject.setError(NO_VALUE_ERROR);
            return dataObject;
        }
        try
        {
            dataObject.setError(parseReply(row, exchange(command, timeout(row)), dataObject));
        }
        catch (InterruptedIOException e)
        {
            // InterruptedIOException is an IOException, so this catch must come first. A timeout
            // keeps the port open; the late reply is skipped before the next command.
            LOG.warn("doOperation - no reply to " + row[1]);
            dataObject.setError(TIMEOUT_ERROR);
        }
        catch (IOException e)
        {
            LOG.error("doOperation - the serial port failed", e);
            // Any other failure drops the port; only key 21000 opens it again.
            m_port.close();
            m_port = null;
            dataObject.setError(PORT_ERROR);
        }
        // Pacing follows every exchange with the device, failed or not, but none of the early
        // returns above.
        pace();
        return dataObject;
    }

    /**
     * Closes the serial port; the next open port command (key 21000) opens it again.
     */
    public synchronized void close()
    {
        if (m_port != null)
        {
            m_port.close();
            m_port = null;
        }
    }

    private static Object[] findRow(int key)
    {
        for (Object[] row : ASCII_CMDS_RULES)
        {
            if (((Integer) row[0]).intValue() == key)
            {
                return row;
            }
        }
        return null;
    }

    private void openPort()
    {
        if (m_port != null)
        {
            m_port.close();
            m_port = null;
        }
        // Read at each open, so a changed setting takes effect at the next key 21000.
        String name = System.getProperty("css.serialPort");
        if (name == null)
        {
            LOG.error("openPort - no serial port is set (css.serialPort)");
            return;
        }
        try
        {
            m_port = new AsciiPort(name);
        }
        catch (IOException | RuntimeException e)
        {
            // RuntimeException is caught too, so a bad port name leaves m_port null instead of
            // escaping doOperation.
            LOG.error("openPort - cannot open " + name, e);
        }
    }

    /**
     * @return the command text with the values to send, null when one is missing
     */
    private static String buildCommand(Object[] row, DataObject dataObject)
    {
        StringBuilder command = new StringBuilder((String) row[1]);
        String[] sendNames = (String[]) row[2];
        if (sendNames != null)
        {
            for (String name : sendNames)
            {
                Object value = dataObject.getParameterValue(name);
                if (value == null)
                {
                    return null;
                }
                command.append(' ').append(value);
            }
        }
        return command.toString();
    }

    private static int timeout(Object[] row)
    {
        // Row 5000 with the setting 8000 gives 8000; with 2000 or unset it gives 5000.
        return Math.max(((Integer) row[5]).intValue(), Integer.getInteger("css.serialASCIITimeout", 0).intValue());
    }

    /**
     * Sends the command and reads the reply up to the prompt.
     *
     * @return the reply without the prompt
     */
    private String exchange(String command, int timeout) throws IOException
    {
        InputStream in = m_port.getInputStream();
        // a late reply to an earlier command is not this one's
        while (in.available() > 0)
        {
            // Repeated because skip may skip fewer bytes than asked and more may arrive meanwhile.
            in.skip(in.available());
        }
        m_port.setTimeout(timeout);
        OutputStream out = m_port.getOutputStream();
        // Characters outside US-ASCII are sent as '?'.
        out.write((command + "\r").getBytes(StandardCharsets.US_ASCII));
        out.flush();
        StringBuilder reply = new StringBuilder();
        // Stops only when the reply ends with the prompt; a "> " inside the text does not end it.
        // "REFOSC=-12\r\n> " returns "REFOSC=-12\r\n".
        while (reply.length() < ASCII_PROMPT.length()
            || reply.lastIndexOf(ASCII_PROMPT) != reply.length() - ASCII_PROMPT.length())
        {
            int c = in.read();
            if (c < 0)
            {
                throw new EOFException("The serial port closed");
            }
            // Bytes 0 to 255 map one to one onto chars.
            reply.append((char) c);
        }
        return reply.substring(0, reply.length() - ASCII_PROMPT.length());
    }

    /**
     * Puts the values of the reply into the data object.
     *
     * @return 0, or the error of a refused or unexpected reply
     */
    private static int parseReply(Object[] row, String reply, DataObject dataObject)
    {
        for (String line : reply.split("\r\n"))
        {
            // Every line is checked, and leading spaces are ignored, so an ERROR line wins even
            // when the pattern would match.
            if (line.trim().startsWith(ASCII_ERROR))
            {
                LOG.warn("parseReply - the device refused " + row[1] + ": " + line.trim());
                return REPLY_ERROR;
            }
        }
        if (row[3] == null)
        {
            return 0;
        }
        Matcher matcher = Pattern.compile((String) row[3]).matcher(reply);
        if (!matcher.find())
        {
            LOG.warn("parseReply - unexpected reply to " + row[1] + ": " + reply.trim());
            return REPLY_ERROR;
        }
        String[] replyNames = (String[]) row[4];
        for (int i = 0; i < replyNames.length; i++)
        {
            // Group 0 is the whole match. A group that took no part in the match gives null.
            dataObject.setParameterValue(replyNames[i], matcher.group(i + 1));
        }
        return 0;
    }

    private static void pace()
    {
        try
        {
            // Read each time, so the setting can change between commands.
            Thread.sleep(Integer.getInteger("css.serialCmdPacer", 100).intValue());
        }
        catch (InterruptedException e)
        {
            // Restores the interrupt flag that sleep cleared, so callers still see the interrupt.
            Thread.currentThread().interrupt();
        }
    }
}
