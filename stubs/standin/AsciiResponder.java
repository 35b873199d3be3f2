package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in of a device (not the device's code): the command line of its serial service port,
 * over TCP on the fixture's ascii.port. A command ends with CR; the answer is its lines (CR LF)
 * and the prompt "> ". It answers from the state keys ascii.refOscValue (the working value;
 * ascii.refOscValue.saved is the saved one), ascii.extRefMode, ascii.batteryEqualization,
 * ascii.batteryType, the stored network values ascii.boxNumber, ascii.ipAddress(2),
 * ascii.physAddress(2), ascii.netmask(2), ascii.gateway, the types ascii.hwType and ascii.appType,
 * ascii.password, ascii.snmpv3Configuration, ascii.servicePort and the secure shell states of the
 * SNMP agent (nmaSecureShell*.0); a command whose value the fixture lacks is refused, as are bad
 * values.
 * <pre>
 * REFOSC [n] | REFOSC SAVE | REFOSC ABORT -> REFOSC=n | OK
 * EXTREF [INPUT|OUTPUT]                   -> EXTREF=mode
 * BATEQ [ON|OFF]                          -> BATEQ=state
 * BATTYPE                                 -> BATTYPE=n
 * BOXNUM [n]                              -> BOXNUM=n
 * IPADDR|IPADDR2|NETMASK|NETMASK2|GATEWAY [a.b.c.d] -> name=a.b.c.d
 * PHYSADDR|PHYSADDR2 [12 hex digits]      -> name=address
 * HWTYPE | APPTYPE                        -> name=type
 * RESET                                   -> OK
 * PASSWORD p (8 to 64 characters)         -> OK
 * SNMPV3 RESET                            -> OK (ascii.snmpv3Configuration=DEFAULT)
 * SVCPORT [LOCKED|UNLOCKED]               -> SVCPORT=state
 * SSH [1|2]                               -> SSH=requested ACTUAL=a TERMINAL=t SFTP=s
 * </pre>
 * Setting the secure shell requested state (1 enabled, 2 disabled) applies it: the actual states
 * (1 on, 2 off) follow.
 */
public final class AsciiResponder extends TcpResponder
{
    private static final String REF_OSC = "ascii.refOscValue";
    private static final String REF_OSC_SAVED = "ascii.refOscValue.saved";
    private static final String EXT_REF = "ascii.extRefMode";
    private static final String BAT_EQ = "ascii.batteryEqualization";
    private static final String BAT_TYPE = "ascii.batteryType";
    private static final String IP_PATTERN = "((25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1?\\d?\\d)";
    private static final String PHYS_PATTERN = "[0-9A-F]{12}";
    private static final String SSH_REQUESTED = "nmaSecureShellServiceRequestedState.0";
    private static final String[] SSH_ACTUAL = { "nmaSecureShellServiceActualState.0",
        "nmaSecureShellTerminalServiceActualState.0", "nmaSecureShellSFTPServiceActualState.0" };

    private final DeviceState m_state;

    public AsciiResponder(DeviceState state, InetAddress address) throws IOException
    {
        m_state = state;
        if (state.get(REF_OSC) != null && state.get(REF_OSC_SAVED) == null)
        {
            state.put(REF_OSC_SAVED, state.get(REF_OSC));
        }
        listen(state.getInt("ascii.port", 4001), address, "stand-in ASCII");
    }

    @Override
    void serve(Socket socket) throws IOException
    {
        InputStream in = socket.getInputStream();
        OutputStream out = socket.getOutputStream();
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
            case "BOXNUM":
                return setMatching("BOXNUM", "ascii.boxNumber", arg, "\\d{1,3}");
            case "IPADDR":
                return setMatching("IPADDR", "ascii.ipAddress", arg, IP_PATTERN);
            case "IPADDR2":
                return setMatching("IPADDR2", "ascii.ipAddress2", arg, IP_PATTERN);
            case "PHYSADDR":
                return setMatching("PHYSADDR", "ascii.physAddress", arg, PHYS_PATTERN);
            case "PHYSADDR2":
                return setMatching("PHYSADDR2", "ascii.physAddress2", arg, PHYS_PATTERN);
            case "NETMASK":
                return setMatching("NETMASK", "ascii.netmask", arg, IP_PATTERN);
            case "NETMASK2":
                return setMatching("NETMASK2", "ascii.netmask2", arg, IP_PATTERN);
            case "GATEWAY":
                return setMatching("GATEWAY", "ascii.gateway", arg, IP_PATTERN);
            case "HWTYPE":
                return value("HWTYPE", "ascii.hwType");
            case "APPTYPE":
                return value("APPTYPE", "ascii.appType");
            case "RESET":
                return "OK";
            case "PASSWORD":
                // the password keeps its case: the text after the command word
                return password((arg == null) ? null : command.substring(words[0].length()).trim());
            case "SNMPV3":
                return snmpv3(arg);
            case "SVCPORT":
                return setMatching("SVCPORT", "ascii.servicePort", arg, "LOCKED|UNLOCKED");
            case "SSH":
                return ssh(arg);
            case "REFOSC":
                return refOsc(arg);
            case "EXTREF":
                return setMatching("EXTREF", EXT_REF, arg, "INPUT|OUTPUT");
            case "BATEQ":
                return setMatching("BATEQ", BAT_EQ, arg, "ON|OFF");
            case "BATTYPE":
                return value("BATTYPE", BAT_TYPE);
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

    private String password(String password)
    {
        if (m_state.get("ascii.password") == null)
        {
            return "ERROR unknown command";
        }
        if (password == null || password.length() < 8 || password.length() > 64 || password.matches(".*\\s.*"))
        {
            return "ERROR invalid value";
        }
        m_state.put("ascii.password", password);
        return "OK";
    }

    private String snmpv3(String arg)
    {
        if (m_state.get("ascii.snmpv3Configuration") == null || !"RESET".equals(arg))
        {
            return "ERROR unknown command";
        }
        m_state.put("ascii.snmpv3Configuration", "DEFAULT");
        return "OK";
    }

    /**
     * Reads, or sets and applies, the secure shell requested state.
     */
    private String ssh(String arg)
    {
        if (m_state.get(SSH_REQUESTED) == null)
        {
            return "ERROR unknown command";
        }
        if (arg != null)
        {
            if (!arg.equals("1") && !arg.equals("2"))
            {
                return "ERROR invalid value";
            }
            m_state.put(SSH_REQUESTED, arg);
            for (String actual : SSH_ACTUAL)
            {
                m_state.put(actual, arg);
            }
        }
        return "SSH=" + m_state.get(SSH_REQUESTED) + " ACTUAL=" + m_state.get(SSH_ACTUAL[0], "2") + " TERMINAL="
            + m_state.get(SSH_ACTUAL[1], "2") + " SFTP=" + m_state.get(SSH_ACTUAL[2], "2");
    }

    /**
     * Reads, or sets to a value matching the pattern, the state key.
     */
    private String setMatching(String name, String key, String arg, String pattern)
    {
        if (m_state.get(key) == null)
        {
            return "ERROR unknown command";
        }
        if (arg != null)
        {
            if (!arg.matches(pattern))
            {
                return "ERROR invalid value";
            }
            m_state.put(key, arg);
        }
        return value(name, key);
    }

    private String value(String name, String key)
    {
        String value = m_state.get(key);
        return (value == null) ? "ERROR unknown command" : name + "=" + value;
    }
}
