package css.core.protocol.snmp;

import java.io.IOException;
import java.io.PipedInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.snmp4j.PDU;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UnsignedInteger32;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.util.TableEvent;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.service.DataObject;
import css.core.service.ProtocolHandlerIfc;
import css.core.tables.CoreOidTable;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.device.common.util.DeviceErrorCodes;

/**
 * The SNMP protocol of the device link. The parameters of a {@link DataObject} are OID names
 * of its registry (rows {name, ".oid", Byte asn1Type}; the core table is always in it, the
 * device services add and remove theirs with the keys 1009 and 1016). It reads and writes
 * scalars (1004, 1005), instances named by "X.instanceId" (1010, 1011), walks columns into
 * Vectors (1006, 1014, 1015; a parameter "instanceId" gets the row indexes) and feeds the
 * device's traps to a pipe (1007, 1008). INTEGER values come back as Integer, the others as
 * String. Errors: the SNMP error status (positive) or a negative code of the link. A request
 * whose session name is the user of an open SNMPv3 session goes to that session's device as
 * that user; the others go over SNMPv2c to the connected device.
 */
public final class SnmpHandler implements ProtocolHandlerIfc, CssConstants
{
    private static final CssLogger LOG = CssLogger.getCssLogger(SnmpHandler.class);
    private static final SnmpHandler INSTANCE = new SnmpHandler();
    private static final String INSTANCE_ID = "instanceId";

    /** name to row {name, ".oid", Byte type}; an empty OID: not on this device */
    private final Map<String, Object[]> m_oids = new ConcurrentHashMap<>();
    private SnmpTrapSession m_trapSession;
    /** the open SNMPv3 sessions: user to {device address, security level} */
    private final Map<String, String[]> m_snmpv3Sessions = new ConcurrentHashMap<>();

    private SnmpHandler()
    {
        // The core table is registered before any request, so its names always resolve unless
        // removed.
        register(CoreOidTable.CORE_OID_TABLE);
    }

    public static SnmpHandler getInstance()
    {
        return INSTANCE;
    }

    @Override
    public DataObject doOperation(DataObject dataObject)
    {
        try
        {
            switch (dataObject.getProtocolKey())
            {
                case ADD_DEVICE_OID:
                    // A row replaces any earlier row of the same name, core rows included.
                    register((Object[][]) dataObject.getParameterValue(DEVICE_OID_PARAM_NAME));
                    break;
                case REMOVE_DEVICE_OID:
                    for (Object[] row : (Object[][]) dataObject.getParameterValue(DEVICE_OID_PARAM_NAME))
                    {
                        // Rows are removed by name only, whichever table registered them.
                        m_oids.remove(row[0]);
                    }
                    break;
                case GET_KEY:
                case DYNAMIC_GET_KEY:
                    get(dataObject, valueNames(dataObject), dataObject.getProtocolKey() == DYNAMIC_GET_KEY);
                    break;
                case SET_KEY:
                case DYNAMIC_SET_KEY:
                    set(dataObject, dataObject.getProtocolKey() == DYNAMIC_SET_KEY);
                    break;
                case GETNEXT_KEY:
                case STATIC_GETNEXT_KEY:
                case GETNEXT_WITH_INDEXES_KEY:
                    walk(dataObject);
                    break;
                case STARTSESSION_KEY:
                    startTrapSession((PipedInputStream) dataObject.getParameterValue(MESSAGE_PIPE));
                    break;
                case STOPSESSION_KEY:
                    stopTrapSession();
                    break;
                default:
                    LOG.error("doOperation - no SNMP operation for the key " + dataObject.getProtocolKey());
                    // An unknown key is reported as genErr (5).
                    throw new SnmpLinkException(PDU.genErr);
            }
            // Reached only when the operation threw nothing.
            dataObject.setError(0);
        }
        catch (SnmpLinkException e)
        {
            dataObject.setError(e.getError());
        }
        return dataObject;
    }

    /**
     * @param name an OID name
     * @return its OID (".1.3..."), "" when the device has no such object, null when the name
     *         is not registered
     */
    public String getOid(String name)
    {
        Object[] row = m_oids.get(name);
        return (row == null) ? null : (String) row[1];
    }

    /**
     * @return the name of the registered object that holds the OID, null when none does
     */
    String getName(OID oid)
    {
        // Longest-prefix match. For ".1.3.6.1.2.1.2.2.1.2.3", the column ".1.3.6.1.2.1.2.2.1.2"
        // wins over the table ".1.3.6.1.2.1.2.2". Among prefixes of one OID, a longer dotted
        // string is always a deeper prefix.
        String name = null;
        int length = 0;
        for (Object[] row : m_oids.values())
        {
            String rowOid = (String) row[1];
            // An empty OID is skipped; as a prefix it would match every OID.
            if (!rowOid.isEmpty() && oid.startsWith(new OID(rowOid)) && rowOid.length() > length)
            {
                name = (String) row[0];
                length = rowOid.length();
            }
        }
        return name;
    }

    /**
     * @return the value of an SNMP variable for a DataObject: Integer for numbers (Long for an
     *         unsigned value above Integer.MAX_VALUE), else String
     *         (text of an OCTET STRING, ".1.3..." of an OBJECT IDENTIFIER); null for no value
     */
    static Object toValue(Variable variable)
    {
        if (variable == null || variable.isException())
        {
            return null;
        }
        if (variable instanceof Integer32)
        {
            return Integer.valueOf(variable.toInt());
        }
        if (variable instanceof UnsignedInteger32)
        {
            long value = variable.toLong();
            // Counter32, Gauge32 and TimeTicks are unsigned. A value like 3000000000 does not fit
            // an int and comes back as a Long.
            return (value > Integer.MAX_VALUE) ? (Object) Long.valueOf(value) : Integer.valueOf((int) value);
        }
        if (variable instanceof OctetString)
        {
            // ISO-8859-1 maps each byte to one char. The bytes survive a read and a later write
            // through type 4 unchanged.
            return new String(((OctetString) variable).getValue(), StandardCharsets.ISO_8859_1);
        }
        if (variable instanceof OID)
        {
            // The leading dot matches the form of the OIDs in the registry.
            return "." + ((OID) variable).toDottedString();
        }
        return variable.toString();
    }

    private void register(Object[][] table)
    {
        for (Object[] row : table)
        {
            m_oids.put((String) row[0], row);
        }
    }

    /**
     * Opens an SNMPv3 session: the device must answer a request of the user with these
     * passwords. Requests whose session name is the user then go to that device as the user.
     *
     * @param user the user name, e.g. "MotoAdmin"
     * @param securityLevel one of {@link CssConstants#SECURITY_LEVELS}
     * @param ip the device address
     * @param authPassword the authentication password
     * @param privPassword the privacy password
     * @return 0 when the session is open, else a negative error: -16 when the device reports
     *         that it does not accept the user or its passwords, -15 when it does not answer (as
     *         when it drops a request it cannot authenticate)
     */
    public int openSnmpv3Session(String user, String securityLevel, String ip, String authPassword, String privPassword)
    {
        // Removed first, so a failed reopen leaves no session and the user's requests go over
        // SNMPv2c.
        m_snmpv3Sessions.remove(user);
        try
        {
            SnmpLink.addUser(user, securityLevel, authPassword, privPassword);
            // A GET of sysUpTime only checks that the device accepts the user and passwords.
            SnmpLink.send(ip, user, PDU.GET, List.of(new VariableBinding(SnmpConstants.sysUpTime)));
            m_snmpv3Sessions.put(user, new String[] {ip, securityLevel});
            return 0;
        }
        catch (SnmpLinkException e)
        {
            LOG.warn("openSnmpv3Session - " + user + " at " + ip + ": " + e.getMessage());
            SnmpLink.removeUser(user);
            // The SNMP error status is positive. It is negated so that every failure here is
            // negative.
            return -Math.abs(e.getError());
        }
    }

    /**
     * Opens the SNMPv3 session of a user again with its new passwords, after the device
     * changed them.
     *
     * @return 0 when it is open (or there was none), else as {@link #openSnmpv3Session}
     */
    public int changeSnmpv3Passwords(String user, String authPassword, String privPassword)
    {
        String[] session = m_snmpv3Sessions.get(user);
        // The session keeps {address, security level}; the reopen reuses both.
        return (session == null) ? 0 : openSnmpv3Session(user, session[1], session[0], authPassword, privPassword);
    }

    /**
     * @return true when the SNMPv3 session of the user is open
     */
    public boolean hasSnmpv3Session(String user)
    {
        return m_snmpv3Sessions.containsKey(user);
    }

    /**
     * Closes the SNMPv3 sessions (on a disconnection): their users are forgotten.
     */
    public void closeSnmpv3Sessions()
    {
        // The users are removed from the link before the map is emptied, so none stays registered
        // there.
        m_snmpv3Sessions.keySet().forEach(SnmpLink::removeUser);
        m_snmpv3Sessions.clear();
    }

    /**
     * @return the user of the SNMPv3 session the request belongs to, null for SNMPv2c
     */
    private String getUser(DataObject dataObject)
    {
        String sessionName = dataObject.getSessionName();
        // A session name that is not the user of an open SNMPv3 session falls back to SNMPv2c.
        return (sessionName != null && m_snmpv3Sessions.containsKey(sessionName)) ? sessionName : null;
    }

    private String getIp(DataObject dataObject)
    {
        String user = getUser(dataObject);
        // An SNMPv3 request goes to the address its session was opened with, which may differ from
        // the connected device.
        return (user == null) ? ConnectionInfoObject.getIpAddress() : m_snmpv3Sessions.get(user)[0];
    }

    /**
     * @return the names of the parameters that are not instance suffixes
     */
    private static List<String> valueNames(DataObject dataObject)
    {
        List<String> names = new ArrayList<>();
        for (String name : dataObject.getParameterNamesArray())
        {
            // Parameters ending in INSTANCE_ID_STRING carry instance suffixes for other
            // parameters, not values.
            if (!name.endsWith(INSTANCE_ID_STRING))
            {
                names.add(name);
            }
        }
        return names;
    }

    private Object[] getRow(String name) throws SnmpLinkException
    {
        Object[] row = m_oids.get(name);
        if (row == null)
        {
            LOG.error("getRow - no OID named " + name);
            // An unregistered name fails the whole request with noSuchName (2).
            throw new SnmpLinkException(PDU.noSuchName);
        }
        return row;
    }

    /**
     * @return the OID of the named object's instance: the scalar or the instance named by
     *         "name.instanceId"; null when the device has no such object
     */
    private OID getInstanceOid(DataObject dataObject, String name, boolean dynamic) throws SnmpLinkException
    {
        String oid = (String) getRow(name)[1];
        if (oid.isEmpty())
        {
            // An object the device lacks is skipped, and its parameter keeps its value.
            return null;
        }
        if (dynamic)
        {
            String suffix = String.valueOf(dataObject.getParameterValue(name + INSTANCE_ID_STRING));
            // A suffix "3" or ".3" both give oid + ".3".
            return new OID(oid + (suffix.startsWith(".") ? suffix : "." + suffix));
        }
        // A scalar instance ends in ".0": ".1.3.6.1.2.1.1.3" becomes ".1.3.6.1.2.1.1.3.0", and a
        // registered ".0" is kept as it is.
        return new OID(oid.endsWith(".0") ? oid : oid + ".0");
    }

    private void get(DataObject dataObject, List<String> names, boolean dynamic) throws SnmpLinkException
    {
        // Only the names actually sent are listed, so index i of the response lines up with name
        // i.
        List<String> sent = new ArrayList<>();
        List<VariableBinding> bindings = new ArrayList<>();
        for (String name : names)
        {
            OID oid = getInstanceOid(dataObject, name, dynamic);
            if (oid != null)
            {
                sent.add(name);
                bindings.add(new VariableBinding(oid));
            }
        }
        if (bindings.isEmpty())
        {
            // When every object is missing, no request is sent.
            return;
        }
        PDU response = SnmpLink.send(getIp(dataObject), getUser(dataObject), PDU.GET, bindings);
        for (int i = 0; i < sent.size(); i++)
        {
            // An SNMP response keeps the order of the request's bindings.
            dataObject.setParameterValue(sent.get(i), toValue(response.get(i).getVariable()));
        }
    }

    private void set(DataObject dataObject, boolean dynamic) throws SnmpLinkException
    {
        List<VariableBinding> bindings = new ArrayList<>();
        for (String name : valueNames(dataObject))
        {
            OID oid = getInstanceOid(dataObject, name, dynamic);
            if (oid != null)
            {
                // The registry's ASN.1 type decides how the value is encoded.
                bindings.add(new VariableBinding(oid, toVariable(dataObject.getParameterValue(name), (Byte) getRow(name)[2])));
            }
        }
        if (!bindings.isEmpty())
        {
            SnmpLink.send(getIp(dataObject), getUser(dataObject), PDU.SET, bindings);
        }
    }

    private static Variable toVariable(Object value, Byte type) throws SnmpLinkException
    {
        try
        {
            // ASN.1 tags: 2 INTEGER, 4 OCTET STRING, 6 OBJECT IDENTIFIER, 64 IpAddress. Any other
            // type is sent as text.
            switch (type.byteValue())
            {
                case 2:
                    // A Number is narrowed to int; text is trimmed before parsing.
                    return new Integer32((value instanceof Number) ? ((Number) value).intValue()
                        : Integer.parseInt(String.valueOf(value).trim()));
                case 4:
                    return new OctetString((value instanceof byte[]) ? (byte[]) value
                        : String.valueOf(value).getBytes(StandardCharsets.ISO_8859_1));
                case 6:
                    return new OID(String.valueOf(value));
                case 64:
                    return new IpAddress(String.valueOf(value));
                default:
                    return new OctetString(String.valueOf(value));
            }
        }
        catch (RuntimeException e)
        {
            LOG.error("toVariable - " + value + " is no value of the type " + type);
            throw new SnmpLinkException(PDU.badValue);
        }
    }

    /**
     * Walks the named columns: each gets a Vector of its values in row order, "instanceId" the
     * row indexes ("1", "1.3"), "X.instanceId" the indexes of X's rows. Named scalars are read.
     */
    private void walk(DataObject dataObject) throws SnmpLinkException
    {
        List<String> scalars = new ArrayList<>();
        List<String> columns = new ArrayList<>();
        for (String name : valueNames(dataObject))
        {
            // "instanceId" is an output of the walk, not a column to read.
            if (!name.equals(INSTANCE_ID))
            {
                String oid = (String) getRow(name)[1];
                (oid.endsWith(".0") ? scalars : columns).add(name);
            }
        }
        get(dataObject, scalars, false);
        List<OID> columnOids = new ArrayList<>();
        for (String name : columns)
        {
            String oid = getOid(name);
            // Columns the device lacks are left out of the walk.
            if (!oid.isEmpty())
            {
                columnOids.add(new OID(oid));
            }
        }
        // Without columns no walk is sent, and "instanceId" gets an empty Vector.
        List<TableEvent> rows = columnOids.isEmpty() ? List.of()
            : SnmpLink.walk(getIp(dataObject), getUser(dataObject), columnOids.toArray(new OID[0]));
        Vector<String> indexes = new Vector<>();
        for (TableEvent row : rows)
        {
            indexes.add(row.getIndex().toDottedString());
        }
        dataObject.setParameterValue(INSTANCE_ID, indexes);
        int column = 0;
        for (String name : columns)
        {
            Vector<Object> values = new Vector<>();
            Vector<String> columnIndexes = new Vector<>();
            if (!getOid(name).isEmpty())
            {
                for (TableEvent row : rows)
                {
                    VariableBinding binding = row.getColumns()[column];
                    // A row can lack a column, so value Vectors may differ in length. Each
                    // column's own index Vector keeps its values tied to their rows.
                    if (binding != null)
                    {
                        values.add(toValue(binding.getVariable()));
                        columnIndexes.add(row.getIndex().toDottedString());
                    }
                }
                // Advanced only for walked columns, so it follows the positions in columnOids.
                column++;
            }
            // A column the device lacks still gets empty Vectors.
            dataObject.setParameterValue(name, values);
            dataObject.setParameterValue(name + INSTANCE_ID_STRING, columnIndexes);
        }
    }

    /**
     * Synchronized because start and stop share the trap session while doOperation is not
     * synchronized.
     */
    private synchronized void startTrapSession(PipedInputStream pipe) throws SnmpLinkException
    {
        // The old session is closed first, so its port is free before the new one binds.
        stopTrapSession();
        try
        {
            // The trap port is the setting css.snmpTrapPort, 162 when it is missing.
            m_trapSession = new SnmpTrapSession(pipe, Integer.getInteger("css.snmpTrapPort", 162));
        }
        catch (IOException e)
        {
            LOG.error("startTrapSession - cannot listen for traps", e);
            throw new SnmpLinkException(DeviceErrorCodes.TRAP_REGISTRATION_FAILURE_DUE_PORT_RESERV);
        }
    }

    private synchronized void stopTrapSession()
    {
        if (m_trapSession != null)
        {
            m_trapSession.close();
            m_trapSession = null;
        }
    }
}
