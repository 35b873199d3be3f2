package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in of a device (not the device's code): its FTP server, on the fixture's ftp.port. It
 * serves the files of the state keys {@code ftp.file.<path>} (the value is the content) for
 * RETR over a passive data connection (PASV), in the commands the program's FTP client sends:
 * USER, PASS, TYPE, PASV, RETR, QUIT. It accepts the login ftp.user / ftp.password, or any
 * login when the fixture has no ftp.user.
 */
public final class FtpResponder extends TcpResponder
{
    private static final String FILE_PREFIX = "ftp.file.";

    private final DeviceState m_state;
    private final InetAddress m_address;

    public FtpResponder(DeviceState state, InetAddress address) throws IOException
    {
        m_state = state;
        m_address = address;
        listen(state.getInt("ftp.port", 21), address, "stand-in FTP");
    }

    /**
     * Answers the commands of one control connection.
     */
    @Override
    void serve(Socket control) throws IOException
    {
        ServerSocket passive = null;
        String user = null;
        boolean loggedIn = false;
        try
        {
            BufferedReader in = new BufferedReader(new InputStreamReader(control.getInputStream(), StandardCharsets.US_ASCII));
            Writer out = new OutputStreamWriter(control.getOutputStream(), StandardCharsets.US_ASCII);
            reply(out, "220 " + m_state.get("device.name", "device") + " FTP ready");
            String line;
            while ((line = in.readLine()) != null)
            {
                int space = line.indexOf(' ');
                String verb = ((space < 0) ? line : line.substring(0, space)).toUpperCase();
                String arg = (space < 0) ? "" : line.substring(space + 1).trim();
                if (verb.equals("USER"))
                {
                    user = arg;
                    reply(out, "331 Password required");
                }
                else if (verb.equals("PASS"))
                {
                    String expected = m_state.get("ftp.user");
                    loggedIn = expected == null
                        || (expected.equals(user) && m_state.get("ftp.password", "").equals(arg));
                    reply(out, loggedIn ? "230 Logged in" : "530 Login incorrect");
                }
                else if (verb.equals("QUIT"))
                {
                    reply(out, "221 Bye");
                    break;
                }
                else if (!loggedIn)
                {
                    reply(out, "530 Not logged in");
                }
                else if (verb.equals("TYPE"))
                {
                    // Any TYPE is accepted, and its argument is ignored: RETR always sends the
                    // content as its UTF-8 bytes, unchanged. An FTP server in ASCII type would
                    // instead send line ends as CRLF.
                    reply(out, "200 OK");
                }
                else if (verb.equals("PASV"))
                {
                    close(passive);
                    passive = new ServerSocket(0, 1, m_address);
                    int port = passive.getLocalPort();
                    reply(out, "227 Entering Passive Mode (" + m_address.getHostAddress().replace('.', ',')
                        + "," + (port >> 8) + "," + (port & 0xFF) + ")");
                }
                else if (verb.equals("RETR"))
                {
                    String content = m_state.get(FILE_PREFIX + (arg.startsWith("/") ? arg : "/" + arg));
                    if (content == null || passive == null)
                    {
                        reply(out, (content == null) ? "550 No such file" : "425 Use PASV first");
                        continue;
                    }
                    reply(out, "150 Opening BINARY mode data connection");
                    try (Socket data = passive.accept(); OutputStream dataOut = data.getOutputStream())
                    {
                        dataOut.write(content.getBytes(StandardCharsets.UTF_8));
                    }
                    close(passive);
                    passive = null;
                    reply(out, "226 Transfer complete");
                }
                else
                {
                    reply(out, "502 Command not implemented");
                }
            }
        }
        finally
        {
            close(passive);
        }
    }

    private static void reply(Writer out, String line) throws IOException
    {
        out.write(line + "\r\n");
        out.flush();
    }
}
