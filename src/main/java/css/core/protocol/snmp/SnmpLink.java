package css.core.protocol.snmp;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.snmp4j.CommunityTarget;
import org.snmp4j.MessageDispatcher;
import org.snmp4j.PDU;
import org.snmp4j.ScopedPDU;
import org.snmp4j.Snmp;
import org.snmp4j.Target;
import org.snmp4j.UserTarget;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.security.PrivAES128;
import org.snmp4j.security.PrivDES;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;
import org.snmp4j.util.DefaultPDUFactory;
import org.snmp4j.util.RetrievalEvent;
import org.snmp4j.util.TableEvent;
import org.snmp4j.util.TableUtils;

import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.device.common.util.DeviceErrorCodes;

/**
 * The SNMP requests to the device over one SNMP4J session: SNMPv2c, or SNMPv3 as a user added
 * to its USM. The settings are system properties read at each request: css.snmpPort (161),
 * css.snmpCommunity ("public"), css.snmpTimeout (milliseconds, 1500) and css.snmpRetries (1);
 * for SNMPv3, read when a user is added: css.snmpv3AuthProtocol (SHA or MD5, SHA) and
 * css.snmpv3PrivProtocol (AES or DES, AES).
 */
public final class SnmpLink
{
    private static final CssLogger LOG = CssLogger.getCssLogger(SnmpLink.class);
    private static Snmp s_snmp;
    private static USM s_usm;
    /** the SNMPv3 users added: name to security level (1 to 3) */
    private static final Map<String, Integer> s_securityLevels = new ConcurrentHashMap<>();

    private SnmpLink()
    {
    }

    /**
     * Sends one request and waits for its response.
     *
     * @param ip the device address
     * @param type the PDU type (GET, GETNEXT, SET)
     * @param bindings the variables
     * @return the response
     * @throws SnmpLinkException with the SNMP error status, noSuchName for a GET of a missing
     *         object, or {@link DeviceErrorCodes#NO_RESPONSE_FROM_DEVICE} when no response came
     */
    public static PDU send(String ip, int type, List<VariableBinding> bindings) throws SnmpLinkException
    {
        return send(ip, null, type, bindings);
    }

    /**
     * Sends one request, as an SNMPv3 user or over SNMPv2c, and waits for its response.
     *
     * @param ip the device address
     * @param user an SNMPv3 user added by {@link #addUser}, null for SNMPv2c
     * @param type the PDU type (GET, GETNEXT, SET)
     * @param bindings the variables
     * @return the response
     * @throws SnmpLinkException as {@link #send(String, int, List)}, authorizationError when the
     *         device does not accept the user or its passwords
     */
    public static PDU send(String ip, String user, int type, List<VariableBinding> bindings) throws SnmpLinkException
    {
        ResponseEvent<UdpAddress> event;
        // SNMPv3 messages carry a ScopedPDU; SNMPv2c takes a plain PDU. Passing the wrong kind to
        // the target's version fails in SNMP4J.
        PDU request = (user == null) ? new PDU() : new ScopedPDU();
        request.setType(type);
        request.addAll(bindings);
        try
        {
            // Blocks until a response arrives or every attempt times out. With the defaults that
            // is 1500 ms × (1 retry + 1) = about 3 s.
            event = getSnmp().send(request, getTarget(ip, user));
        }
        catch (IOException e)
        {
            LOG.error("send - cannot send to " + ip, e);
            throw new SnmpLinkException(DeviceErrorCodes.NO_RESPONSE_FROM_DEVICE);
        }
        PDU response = event.getResponse();
        // SNMP4J gives a null response when all attempts timed out.
        if (response == null)
        {
            throw new SnmpLinkException(DeviceErrorCodes.NO_RESPONSE_FROM_DEVICE);
        }
        // A REPORT in place of the response means the device's USM refused the message, for
        // example an unknown user or a wrong password. The varbinds are only logged, and callers
        // see authorizationError.
        if (response.getType() == PDU.REPORT)
        {
            LOG.warn("send - the device reports " + response.getVariableBindings());
            throw new SnmpLinkException(PDU.authorizationError);
        }
        if (response.getErrorStatus() != PDU.noError)
        {
            throw new SnmpLinkException(response.getErrorStatus());
        }
        // SNMPv2c answers a GET of a missing object with noError and an exception value
        // (noSuchObject, noSuchInstance, endOfMibView). Such a GET is turned into noSuchName.
        // GETNEXT and SET responses pass through unchanged.
        for (VariableBinding binding : response.getVariableBindings())
        {
            if (type == PDU.GET && binding.getVariable().isException())
            {
                throw new SnmpLinkException(PDU.noSuchName);
            }
        }
        return response;
    }

    /**
     * Walks table columns.
     *
     * @param ip the device address
     * @param columns the column OIDs
     * @return the rows in index order; a column without a value in a row is null there
     * @throws SnmpLinkException as {@link #send}
     */
    public static List<TableEvent> walk(String ip, OID[] columns) throws SnmpLinkException
    {
        return walk(ip, null, columns);
    }

    /**
     * Walks table columns, as an SNMPv3 user or over SNMPv2c.
     *
     * @param ip the device address
     * @param user an SNMPv3 user added by {@link #addUser}, null for SNMPv2c
     * @param columns the column OIDs
     * @return the rows in index order; a column without a value in a row is null there
     * @throws SnmpLinkException as {@link #send}
     */
    public static List<TableEvent> walk(String ip, String user, OID[] columns) throws SnmpLinkException
    {
        // GETBULK is used because both SNMPv2c and SNMPv3 targets support it. The null lower and
        // upper bounds walk each column to its end.
        TableUtils tableUtils = new TableUtils(getSnmp(), new DefaultPDUFactory(PDU.GETBULK));
        List<TableEvent> rows = tableUtils.getTable(getTarget(ip, user), columns, null, null);
        for (TableEvent row : rows)
        {
            // The first error row fails the whole walk, and any rows already retrieved are
            // discarded.
            if (row.isError())
            {
                LOG.warn("walk - " + row.getErrorMessage());
                int status = row.getStatus();
                // A positive status is an SNMP error status and is passed on. A timeout becomes
                // NO_RESPONSE_FROM_DEVICE, and any other negative status becomes genErr.
                throw new SnmpLinkException((status > 0) ? status
                    : (status == RetrievalEvent.STATUS_TIMEOUT) ? DeviceErrorCodes.NO_RESPONSE_FROM_DEVICE : PDU.genErr);
            }
        }
        return rows;
    }

    /**
     * Adds an SNMPv3 user to the USM of the session, in place of one of the same name.
     *
     * @param user the user name
     * @param securityLevel one of {@link CssConstants#SECURITY_LEVELS}
     * @param authPassword its authentication password (AuthNoPriv, AuthPriv)
     * @param privPassword its privacy password (AuthPriv)
     * @throws SnmpLinkException when the session cannot be opened
     */
    public static void addUser(String user, String securityLevel, String authPassword, String privPassword)
        throws SnmpLinkException
    {
        // The position in SECURITY_LEVELS plus one is taken as the SNMP4J security level (1
        // noAuthNoPriv, 2 authNoPriv, 3 authPriv), so the array must keep that order. An unknown
        // level gives 0, which adds the user without protocols.
        int level = Arrays.asList(CssConstants.SECURITY_LEVELS).indexOf(securityLevel) + 1;
        OID authProtocol = null;
        OID privProtocol = null;
        if (level >= 2)
        {
            authProtocol = "MD5".equalsIgnoreCase(System.getProperty("css.snmpv3AuthProtocol")) ? AuthMD5.ID : AuthSHA.ID;
        }
        if (level == 3)
        {
            privProtocol = "DES".equalsIgnoreCase(System.getProperty("css.snmpv3PrivProtocol")) ? PrivDES.ID : PrivAES128.ID;
        }
        // Opens the session if needed, because s_usm is created there.
        getSnmp();
        OctetString name = new OctetString(user);
        // Drops any earlier entries of this name so the new passwords and protocols replace them.
        s_usm.removeAllUsers(name);
        s_usm.addUser(name, new UsmUser(name, authProtocol, (authProtocol == null) ? null : new OctetString(authPassword),
            privProtocol, (privProtocol == null) ? null : new OctetString(privPassword)));
        // A level of 0 from an unknown name is stored as 1, so the target asks for noAuthNoPriv.
        s_securityLevels.put(user, Integer.valueOf(Math.max(level, 1)));
    }

    /**
     * Removes an SNMPv3 user from the USM of the session.
     */
    public static void removeUser(String user)
    {
        // The level goes first, so getTarget refuses the user from here on. With no session opened
        // yet, s_usm is null and holds no users.
        s_securityLevels.remove(user);
        if (s_usm != null)
        {
            s_usm.removeAllUsers(new OctetString(user));
        }
    }

    /**
     * One session serves all threads. s_snmp is set only after listen succeeds, so after a failure
     * the next call tries again.
     */
    private static synchronized Snmp getSnmp() throws SnmpLinkException
    {
        if (s_snmp == null)
        {
            try
            {
                Snmp snmp = new Snmp(new DefaultUdpTransportMapping());
                // The protocols are added to the process-wide SecurityProtocols instance.
                SecurityProtocols protocols = SecurityProtocols.getInstance();
                protocols.addAuthenticationProtocol(new AuthSHA());
                protocols.addAuthenticationProtocol(new AuthMD5());
                protocols.addPrivacyProtocol(new PrivAES128());
                protocols.addPrivacyProtocol(new PrivDES());
                // The USM gets a new local engine ID and engine boots 0.
                s_usm = new USM(protocols, new OctetString(MPv3.createLocalEngineID()), 0);
                MessageDispatcher dispatcher = snmp.getMessageDispatcher();
                // Replaces the default MPv3 with one bound to s_usm, so the users added by addUser
                // are the ones used to send.
                dispatcher.removeMessageProcessingModel(dispatcher.getMessageProcessingModel(MPv3.ID));
                dispatcher.addMessageProcessingModel(new MPv3(s_usm));
                // Without listen the transport never receives the responses.
                snmp.listen();
                s_snmp = snmp;
            }
            catch (IOException e)
            {
                LOG.error("getSnmp - cannot open the SNMP socket", e);
                throw new SnmpLinkException(DeviceErrorCodes.SOCKET_CREATION_ERROR);
            }
        }
        return s_snmp;
    }

    private static Target<UdpAddress> getTarget(String ip, String user) throws SnmpLinkException
    {
        if (ip == null)
        {
            throw new SnmpLinkException(DeviceErrorCodes.UNKNOWN_HOST);
        }
        UdpAddress address;
        try
        {
            // getByName resolves a host name here. The port is read from the property at each
            // request.
            address = new UdpAddress(InetAddress.getByName(ip), Integer.getInteger("css.snmpPort", 161));
        }
        catch (UnknownHostException e)
        {
            throw new SnmpLinkException(DeviceErrorCodes.UNKNOWN_HOST);
        }
        Target<UdpAddress> target;
        if (user == null)
        {
            target = new CommunityTarget<>(address, new OctetString(System.getProperty("css.snmpCommunity", "public")));
            target.setVersion(SnmpConstants.version2c);
        }
        else
        {
            Integer level = s_securityLevels.get(user);
            if (level == null)
            {
                LOG.error("getTarget - no SNMPv3 user " + user);
                throw new SnmpLinkException(PDU.authorizationError);
            }
            // The empty authoritative engine ID makes SNMP4J discover the device's engine ID
            // before the first request.
            target = new UserTarget<>(address, new OctetString(user), new byte[0], level.intValue());
            target.setVersion(SnmpConstants.version3);
        }
        // The timeout applies to each attempt. Retries are extra attempts after the first.
        target.setTimeout(Long.getLong("css.snmpTimeout", 1500));
        target.setRetries(Integer.getInteger("css.snmpRetries", 1));
        return target;
    }
}
