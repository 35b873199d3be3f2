package standin;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.CommunityTarget;
import org.snmp4j.MessageException;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

import css.core.tables.CoreOidTable;
import css.device.common.tables.CommonOidTable;
import css.device.platform.common.tables.BrCommonOidTable;
import css.device.platform.summit.tables.SummitOidTable;
import css.device.sc_platform.gcpcsc.tables.GcpCscOidTable;

/**
 * Stand-in of a device (not the device's code): its SNMPv2c agent on UDP snmp.port of the
 * device address, which also answers the SNMPv3 users of {@link UsmUsers}. It serves the values of the {@link DeviceState} whose keys are OID names of
 * the program's own OID tables: {@code <name>.<instance>} is the column OID plus the
 * instance, {@code <name>.0} a scalar. INTEGER values are decimal, OCTET STRING values text,
 * or octets written {@code hex:00 01}. It answers GET, GETNEXT, GETBULK and SET, keeps what
 * is set, and sends traps on request to snmp.trapPort on loopback.
 */
public final class SnmpResponder implements CommandResponder
{
    /** objects the program reads by number */
    private static final Object[][] NUMBERED_OID_TABLE =
    {
        {"nmaFeatureBitmap", ".1.3.6.1.4.1.161.3.5.9.3", Byte.valueOf((byte) 4)},
    };
    /** the notification of the traps this stand-in sends */
    private static final OID TRAP_OID = new OID(".1.3.6.1.4.1.161.3.5.0.1");
    private static final Object[][][] OID_TABLES =
    {
        CommonOidTable.COMMON_OID_TABLE,
        css.device.common.tables.ScCommonOidTable.SCCOMMON_OID_TABLE,
        BrCommonOidTable.BRCOMMON_OID_TABLE,
        SummitOidTable.SUMMIT_OID_TABLE,
        SummitOidTable.SUMMIT_MSBR3600_OID_TABLE,
        SummitOidTable.SUMMIT_IRBR3600_OID_TABLE,
        GcpCscOidTable.GCPCSC_OID_TABLE,
        CoreOidTable.CORE_OID_TABLE,
        NUMBERED_OID_TABLE,
    };

    private final DeviceState m_state;
    /** name to its rows {name, ".oid", Byte type} */
    private final Map<String, List<Object[]>> m_rows = new HashMap<>();
    private final Snmp m_snmp;
    private final UsmUsers m_usmUsers;
    private final long m_startTime = System.currentTimeMillis();
    /** until when the device is silent, restarting (see {@link #react}) */
    private volatile long m_silentUntil;

    public SnmpResponder(DeviceState state, InetAddress address) throws IOException
    {
        m_state = state;
        for (Object[][] table : ConfigOids.withTablesOf(state, OID_TABLES))
        {
            for (Object[] row : table)
            {
                if (!((String) row[1]).isEmpty())
                {
                    m_rows.computeIfAbsent((String) row[0], name -> new ArrayList<>()).add(row);
                }
            }
        }
        m_snmp = new Snmp(new DefaultUdpTransportMapping(new UdpAddress(address, state.getInt("snmp.port", 161)), false));
        m_usmUsers = new UsmUsers(state, m_snmp, address);
        m_snmp.addCommandResponder(this);
        m_snmp.listen();
    }

    public void stop()
    {
        try
        {
            m_snmp.close();
        }
        catch (IOException e)
        {
            System.err.println("SnmpResponder: " + e);
        }
    }

    /**
     * Sends an SNMPv2c trap with the current values of state keys to the program's trap port.
     *
     * @param keys keys of the device state, e.g. "scCommonBoxState.1"
     * @throws IOException when it cannot be sent
     */
    public void sendTrap(String... keys) throws IOException
    {
        PDU trap = new PDU();
        trap.setType(PDU.TRAP);
        trap.add(new VariableBinding(SnmpConstants.sysUpTime, new TimeTicks((System.currentTimeMillis() - m_startTime) / 10)));
        trap.add(new VariableBinding(SnmpConstants.snmpTrapOID, TRAP_OID));
        for (String key : keys)
        {
            trap.addAll(bindings(key, m_state.get(key)));
        }
        CommunityTarget<UdpAddress> target = new CommunityTarget<>(
            new UdpAddress(InetAddress.getLoopbackAddress(), m_state.getInt("snmp.trapPort", 162)), new OctetString("public"));
        target.setVersion(SnmpConstants.version2c);
        m_snmp.send(trap, target);
    }

    @Override
    public <A extends Address> void processPdu(CommandResponderEvent<A> event)
    {
        PDU request = event.getPDU();
        if (request == null || System.currentTimeMillis() < m_silentUntil)
        {
            return;
        }
        PDU response = UsmUsers.newResponse(request);
        response.setType(PDU.RESPONSE);
        response.setRequestID(request.getRequestID());
        TreeMap<OID, Variable> mib = getMib();
        switch (request.getType())
        {
            case PDU.GET:
                for (VariableBinding binding : request.getVariableBindings())
                {
                    Variable value = mib.get(binding.getOid());
                    // Every missing OID gives noSuchInstance, even one under no known object,
                    // where an SNMP agent answers noSuchObject for that case.
                    response.add(new VariableBinding(binding.getOid(), (value == null) ? Null.noSuchInstance : value));
                }
                break;
            case PDU.GETNEXT:
                for (VariableBinding binding : request.getVariableBindings())
                {
                    response.add(next(mib, binding.getOid()));
                }
                break;
            case PDU.GETBULK:
                getBulk(mib, request, response);
                break;
            case PDU.SET:
                set(request, response, UsmUsers.isPrivate(event));
                break;
            default:
                return;
        }
        try
        {
            event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(), event.getSecurityModel(),
                event.getSecurityName(), event.getSecurityLevel(), response, event.getMaxSizeResponsePDU(),
                event.getStateReference(), new StatusInformation());
        }
        catch (MessageException e)
        {
            System.err.println("SnmpResponder: " + e);
        }
        event.setProcessed(true);
    }

    /**
     * @return every served instance with its value, from the device state
     */
    private TreeMap<OID, Variable> getMib()
    {
        TreeMap<OID, Variable> mib = new TreeMap<>();
        for (Map.Entry<String, String> entry : m_state.withPrefix("").entrySet())
        {
            for (VariableBinding binding : bindings(entry.getKey(), entry.getValue()))
            {
                mib.put(binding.getOid(), binding.getVariable());
            }
        }
        return mib;
    }

    /**
     * @return the instances of a state key with its value; none when the key names no object
     */
    private List<VariableBinding> bindings(String key, String value)
    {
        int dot = key.indexOf('.');
        String suffix = (dot < 0) ? "" : key.substring(dot);
        List<VariableBinding> bindings = new ArrayList<>();
        for (Object[] row : m_rows.getOrDefault((dot < 0) ? key : key.substring(0, dot), List.of()))
        {
            String oid = (String) row[1];
            bindings.add(new VariableBinding(new OID((oid.endsWith(".0") && suffix.equals(".0")) ? oid : oid + suffix),
                toVariable(value, (Byte) row[2])));
        }
        return bindings;
    }

    private static Variable toVariable(String value, Byte type)
    {
        switch (type.byteValue())
        {
            case 2:
                return new Integer32(Integer.parseInt(value));
            case 6:
                return new OID(value);
            case 64:
                return new IpAddress(value);
            default:
                return value.startsWith("hex:") ? OctetString.fromHexString(value.substring(4).trim(), ' ')
                    : new OctetString(value);
        }
    }

    private static VariableBinding next(TreeMap<OID, Variable> mib, OID oid)
    {
        Map.Entry<OID, Variable> next = mib.higherEntry(oid);
        return (next == null) ? new VariableBinding(oid, Null.endOfMibView) : new VariableBinding(next.getKey(), next.getValue());
    }

    private static void getBulk(TreeMap<OID, Variable> mib, PDU request, PDU response)
    {
        List<? extends VariableBinding> bindings = request.getVariableBindings();
        int nonRepeaters = Math.min(Math.max(request.getNonRepeaters(), 0), bindings.size());
        for (int i = 0; i < nonRepeaters; i++)
        {
            response.add(next(mib, bindings.get(i).getOid()));
        }
        List<OID> last = new ArrayList<>();
        for (int i = nonRepeaters; i < bindings.size(); i++)
        {
            last.add(bindings.get(i).getOid());
        }
        boolean more = !last.isEmpty();
        for (int repetition = 0; repetition < request.getMaxRepetitions() && more; repetition++)
        {
            more = false;
            for (int i = 0; i < last.size(); i++)
            {
                VariableBinding binding = next(mib, last.get(i));
                response.add(binding);
                last.set(i, binding.getOid());
                more |= !binding.getVariable().isException();
            }
        }
    }

    /**
     * Keeps the values of a SET, all or none: each instance goes to the state keys of every
     * name that holds its OID.
     */
    private void set(PDU request, PDU response, boolean isPrivate)
    {
        Map<String, String> values = new HashMap<>();
        List<? extends VariableBinding> bindings = request.getVariableBindings();
        for (int i = 0; i < bindings.size(); i++)
        {
            int error = toState(bindings.get(i), values);
            if (error != PDU.noError)
            {
                response.setErrorStatus(error);
                response.setErrorIndex(i + 1);
                break;
            }
        }
        if (response.getErrorStatus() == PDU.noError)
        {
            response.setErrorStatus(m_usmUsers.apply(values, isPrivate));
        }
        if (response.getErrorStatus() == PDU.noError)
        {
            values.forEach(m_state::put);
            react(values);
        }
        response.addAll(bindings);
    }

    private int toState(VariableBinding binding, Map<String, String> values)
    {
        OID oid = binding.getOid();
        Variable variable = binding.getVariable();
        // Any instance of a known object can be set: this stub checks neither access nor value
        // ranges, where an SNMP agent answers notWritable, wrongValue and similar errors.
        int error = PDU.notWritable;
        for (List<Object[]> rows : m_rows.values())
        {
            for (Object[] row : rows)
            {
                OID rowOid = new OID((String) row[1]);
                String key = null;
                if (oid.equals(rowOid) && rowOid.last() == 0)
                {
                    key = row[0] + ".0";
                }
                else if (oid.startsWith(rowOid) && oid.size() > rowOid.size())
                {
                    key = row[0] + "." + new OID(oid.getValue(), rowOid.size(), oid.size() - rowOid.size()).toDottedString();
                }
                if (key != null)
                {
                    // Only INTEGER objects check the type of a SET value; any other object takes a
                    // value of any type and keeps it as text, where an SNMP agent answers
                    // wrongType.
                    if (((Byte) row[2]).byteValue() == 2 && !(variable instanceof Integer32))
                    {
                        return PDU.wrongType;
                    }
                    values.put(key, toText(variable));
                    error = PDU.noError;
                }
            }
        }
        return error;
    }

    private static String toText(Variable variable)
    {
        if (variable instanceof OctetString && !((OctetString) variable).isPrintable())
        {
            return "hex:" + ((OctetString) variable).toHexString(' ');
        }
        return (variable instanceof OID) ? ((OID) variable).toDottedString() : variable.toString();
    }

    /**
     * What the device does with the values set (state keys): its log agent moves its state
     * nmaLogFileDownLoadAgentState (1 idle, 3 build complete, 4 transferring, 5 cleared) on the
     * nmaLogFileDownLoadFileCommand (1 idle, 2 build, 3 transfer, 4 clear, which empties the
     * entries of the log file); a requested VLAN, or the normal mode asked out of the
     * configuration mode (deviceMode 4), restarts it: silent for snmp.restartSilenceMs, it
     * comes back with them in effect. Another mode asked for (normalMode) is in effect at once.
     */
    private void react(Map<String, String> values)
    {
        Map<String, String> afterRestart = new HashMap<>();
        for (Map.Entry<String, String> value : values.entrySet())
        {
            String key = value.getKey();
            String instance = key.substring(key.indexOf('.'));
            if (key.startsWith("nmaLogFileDownLoadFileCommand."))
            {
                String agent = "nmaLogFileDownLoadAgentState" + instance;
                int state = m_state.getInt(agent, 1);
                int command = Integer.parseInt(value.getValue());
                if (command == 4 && state == 1)
                {
                    String log = "ftp.file." + m_state.get("nmaLogFileDownLoadNmae" + instance);
                    m_state.put(log, m_state.get(log, "").replaceAll("<E>.*?</E>\n?", ""));
                }
                state = (command == 1) ? 1 : (command == 2 && state == 1) ? 3 : (command == 3 && state == 3) ? 4
                    : (command == 4 && state == 1) ? 5 : state;
                m_state.put(agent, Integer.toString(state));
            }
            else if (key.startsWith("nmaVLanNumberRequested.") || key.startsWith("vlanNumberRequested."))
            {
                afterRestart.put(key.replace("Requested", "Actual"), value.getValue());
            }
            else if (key.startsWith("normalMode.") && m_state.getInt("deviceMode" + instance, 0) == 4)
            {
                afterRestart.put("deviceMode" + instance, value.getValue());
            }
            else if (key.startsWith("normalMode."))
            {
                m_state.put("deviceMode" + instance, value.getValue());
            }
        }
        if (!afterRestart.isEmpty())
        {
            long silenceMs = m_state.getInt("snmp.restartSilenceMs", 2000);
            m_silentUntil = Long.MAX_VALUE;
            Thread restart = new Thread(() -> {
                try
                {
                    Thread.sleep(silenceMs);
                }
                catch (InterruptedException e)
                {
                    Thread.currentThread().interrupt();
                }
                afterRestart.forEach(m_state::put);
                m_silentUntil = 0;
            }, "SNMP stand-in restart");
            restart.setDaemon(true);
            restart.start();
        }
    }
}
