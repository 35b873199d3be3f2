package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in of a device (not the device's code): the command line of its serial service port,
 * over TCP on the fixture's ascii.port. A command ends with CR; the answer is its lines (CR LF)
 * and the prompt "> ". It answers from the state keys ascii.refOscValue (the working value;
 * ascii.refOscValue.saved is the saved one), ascii.extRefMode, ascii.batteryEqualization and
 * ascii.batteryType; a command whose value the fixture lacks is refused, as are bad values.
 * <pre>
 * REFOSC [n] | REFOSC SAVE | REFOSC ABORT -> REFOSC=n | OK
 * EXTREF [INPUT|OUTPUT]                   -> EXTREF=mode
 * BATEQ [ON|OFF]                          -> BATEQ=state
 * BATTYPE                                 -> BATTYPE=n
 * </pre>
 */
public final class AsciiResponder
{
    private static final String REF_OSC = "ascii.refOscValue";
    private static final String REF_OSC_SAVED = "ascii.refOscValue.saved";
    private static final String EXT_REF = "ascii.extRefMode";
    private static final String BAT_EQ = "ascii.batteryEqualization";
    private static final String BAT_TYPE = "ascii.batteryType";

    private final DeviceState m_state;
    private final ServerSocket m_server;
    private final Set<Socket> m_sessions = ConcurrentHashMap.newKeySet();

    public AsciiResponder(DeviceState state, InetAddress address) throws IOException
    {
        m_state = state;
        if (state.get(REF_OSC) != null && state.get(REF_OSC_SAVED) == null)
        {
            state.put(REF_OSC_SAVED, state.get(REF_OSC));
        }
        m_server = new ServerSocket(state.getInt("ascii.port", 4001), 5, address);
        Thread acceptor = new Thread(this::accept, "stand-in ASCII");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    private void accept()
    {
        while (!m_server.isClosed())
        {
            try
            {
                Socket socket = m_server.accept();
                m_sessions.add(socket);
                Thread session = new Thread(() -> serve(socket), "stand-in ASCII session");
                session.setDaemon(true);
                session.start();
            }
            catch (IOException e)
            {
                // stopped
            }
        }
    }

    private void serve(Socket socket)
    {
        try (Socket s = socket)
        {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = in.read()) >= 0)
            {
                if (c == '\n')
                {
                    continue;
                }
                if (c != '\r')
                {
                    line.append((char) c);
                    continue;
                }
                String answer = answer(line.toString().trim());
                line.setLength(0);
                out.write(((answer.isEmpty() ? "" : answer + "\r\n") + "> ").getBytes(StandardCharsets.US_ASCII));
                out.flush();
            }
        }
        catch (IOException e)
        {
            // the client went away
        }
        finally
        {
            m_sessions.remove(socket);
        }
    }

    /**
     * @return the answer to one command, without the prompt
     */
    private String answer(String command)
    {
        if (command.isEmpty())
        {
            return "";
        }
        String[] words = command.toUpperCase().split("\\s+");
        String arg = (words.length > 1) ? words[1] : null;
        switch (words[0])
        {
            case "REFOSC":
                return refOsc(arg);
            case "EXTREF":
                return set("EXTREF", EXT_REF, arg, "INPUT", "OUTPUT");
            case "BATEQ":
                return set("BATEQ", BAT_EQ, arg, "ON", "OFF");
            case "BATTYPE":
                return (arg == null) ? value("BATTYPE", BAT_TYPE) : "ERROR read only";
            default:
                return "ERROR unknown command";
        }
    }

    private String refOsc(String arg)
    {
        String value = m_state.get(REF_OSC);
        if (value == null)
        {
            return "ERROR unknown command";
        }
        if (arg == null)
        {
            return "REFOSC=" + value;
        }
        if (arg.equals("SAVE") || arg.equals("ABORT"))
        {
            if (arg.equals("SAVE"))
            {
                m_state.put(REF_OSC_SAVED, value);
            }
            else
            {
                m_state.put(REF_OSC, m_state.get(REF_OSC_SAVED));
            }
            return "OK";
        }
        try
        {
            int n = Integer.parseInt(arg);
            if (n < -32768 || n > 32767)
            {
                return "ERROR out of range";
            }
            m_state.put(REF_OSC, Integer.toString(n));
            return "REFOSC=" + n;
        }
        catch (NumberFormatException e)
        {
            return "ERROR invalid value";
        }
    }

    private String value(String name, String key)
    {
        String value = m_state.get(key);
        return (value == null) ? "ERROR unknown command" : name + "=" + value;
    }

    /**
     * Reads, or sets to one of the allowed values, the state key.
     */
    private String set(String name, String key, String arg, String... allowed)
    {
        if (m_state.get(key) == null)
        {
            return "ERROR unknown command";
        }
        if (arg != null)
        {
            if (!Arrays.asList(allowed).contains(arg))
            {
                return "ERROR invalid value";
            }
            m_state.put(key, arg);
        }
        return value(name, key);
    }

    public void stop()
    {
        try
        {
            m_server.close();
        }
        catch (IOException e)
        {
            // closing anyway
        }
        for (Socket session : m_sessions)
        {
            try
            {
                session.close();
            }
            catch (IOException e)
            {
                // closing anyway
            }
        }
    }
}
