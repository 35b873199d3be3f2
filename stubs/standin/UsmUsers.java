package standin;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.snmp4j.CommandResponderEvent;
import org.snmp4j.MessageDispatcher;
import org.snmp4j.PDU;
import org.snmp4j.ScopedPDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.MPv3;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.security.PrivAES128;
import org.snmp4j.security.SecurityLevel;
import org.snmp4j.security.SecurityModel;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.OctetString;

/**
 * Stand-in of a device (not the device's code): the SNMPv3 users of its agent. Its USM
 * authenticates the active users of the {@link DeviceState} (SHA, AES-128), and it applies the
 * user operations the program writes to the users table. State, one row a user:
 * {@code nmaSnmpv3UserName.<row>}, {@code nmaSnmpv3UserStatus.<row>} (0 not present, 1
 * active), {@code nmaSnmpv3UserSecurityLevel.<row>} (1 NoAuthNoPriv, 2 AuthNoPriv, 3
 * AuthPriv; 0 when not present) and the passwords, which are not served:
 * {@code snmpv3.authPassword.<row>}, {@code snmpv3.privPassword.<row>}. Only a request with
 * authentication and privacy may change the users.
 */
public final class UsmUsers
{
    private static final String NAME = "nmaSnmpv3UserName.";
    private static final String STATUS = "nmaSnmpv3UserStatus.";
    private static final String LEVEL = "nmaSnmpv3UserSecurityLevel.";
    private static final String OPERATION = "nmaSnmpv3UserOperation.";
    /** the columns that are only written, with the operation */
    private static final String[] WRITE_ONLY = {OPERATION, "nmaSnmpv3UserCloneFrom.", "nmaSnmpv3UserOldAuthPassword.",
        "nmaSnmpv3UserOldPrivPassword.", "nmaSnmpv3UserNewAuthPassword.", "nmaSnmpv3UserNewPrivPassword."};
    private static final String AUTH_PASSWORD = "snmpv3.authPassword.";
    private static final String PRIV_PASSWORD = "snmpv3.privPassword.";
    /** the template users a new user is cloned from, by security level */
    private static final List<String> TEMPLATES =
        Arrays.asList("MotoTemplateNoAuthNoPriv", "MotoTemplateAuthNoPriv", "MotoTemplateAuthPriv");
    private static final int CREATE = 1;
    private static final int UPDATE = 2;
    private static final int UPDATE_NO_OLD_PASSWORDS = 3;
    private static final int DELETE = 4;

    private final DeviceState m_state;
    private final OctetString m_engineId;
    private final USM m_usm;

    /**
     * Gives the agent's session an SNMPv3 USM holding the active users of the state.
     */
    public UsmUsers(DeviceState state, Snmp snmp, InetAddress address)
    {
        m_state = state;
        SecurityProtocols protocols = SecurityProtocols.getInstance();
        protocols.addAuthenticationProtocol(new AuthSHA());
        protocols.addPrivacyProtocol(new PrivAES128());
        m_engineId = new OctetString(MPv3.createLocalEngineID(new OctetString("standin " + address.getHostAddress())));
        m_usm = new USM(protocols, m_engineId, 0);
        MessageDispatcher dispatcher = snmp.getMessageDispatcher();
        dispatcher.removeMessageProcessingModel(dispatcher.getMessageProcessingModel(MPv3.ID));
        dispatcher.addMessageProcessingModel(new MPv3(m_usm));
        for (String key : state.withPrefix(STATUS).keySet())
        {
            updateUser(key.substring(STATUS.length()));
        }
    }

    /**
     * @return an empty response of the request's kind: scoped, in its context, for SNMPv3
     */
    public static PDU newResponse(PDU request)
    {
        if (request instanceof ScopedPDU)
        {
            ScopedPDU response = new ScopedPDU();
            response.setContextEngineID(((ScopedPDU) request).getContextEngineID());
            response.setContextName(((ScopedPDU) request).getContextName());
            return response;
        }
        return new PDU();
    }

    /**
     * @return true when the request came from an SNMPv3 user with authentication and privacy
     */
    public static boolean isPrivate(CommandResponderEvent<?> event)
    {
        return event.getSecurityModel() == SecurityModel.SECURITY_MODEL_USM
            && event.getSecurityLevel() == SecurityLevel.AUTH_PRIV;
    }

    /**
     * Applies the user operations among the values of a SET, all or none: their write-only
     * values are taken out, the new status, level and passwords put in, and the USM follows.
     *
     * @param values the state keys and values of the SET
     * @param isPrivate true when the SET came with authentication and privacy
     * @return the SNMP error status, noError when there is nothing to apply or all applies
     */
    public int apply(Map<String, String> values, boolean isPrivate)
    {
        List<String> rows = new ArrayList<>();
        for (String key : values.keySet())
        {
            if (key.startsWith(OPERATION))
            {
                rows.add(key.substring(OPERATION.length()));
            }
        }
        if (rows.isEmpty())
        {
            return PDU.noError;
        }
        if (!isPrivate)
        {
            return PDU.authorizationError;
        }
        Map<String, String> updates = new HashMap<>();
        for (String row : rows)
        {
            int error = applyRow(row, values, updates);
            if (error != PDU.noError)
            {
                return error;
            }
        }
        values.keySet().removeIf(key -> Arrays.stream(WRITE_ONLY).anyMatch(key::startsWith));
        updates.forEach(m_state::put);
        for (String row : rows)
        {
            updateUser(row);
        }
        return PDU.noError;
    }

    private int applyRow(String row, Map<String, String> values, Map<String, String> updates)
    {
        String status = m_state.get(STATUS + row);
        if (status == null)
        {
            return PDU.noCreation;
        }
        boolean present = !"0".equals(status);
        int operation = Integer.parseInt(values.get(OPERATION + row));
        int level = m_state.getInt(LEVEL + row, 0);
        if ((operation == CREATE) == present)
        {
            return PDU.inconsistentValue;
        }
        switch (operation)
        {
            case CREATE:
                level = TEMPLATES.indexOf(values.get("nmaSnmpv3UserCloneFrom." + row)) + 1;
                if (level == 0)
                {
                    return PDU.wrongValue;
                }
                break;
            case UPDATE:
                if (!m_state.get(AUTH_PASSWORD + row, "").equals(values.getOrDefault("nmaSnmpv3UserOldAuthPassword." + row, ""))
                    || !m_state.get(PRIV_PASSWORD + row, "").equals(values.getOrDefault("nmaSnmpv3UserOldPrivPassword." + row, "")))
                {
                    return PDU.wrongValue;
                }
                break;
            case UPDATE_NO_OLD_PASSWORDS:
                break;
            case DELETE:
                level = 0;
                break;
            default:
                return PDU.wrongValue;
        }
        String authPassword = (level >= 2) ? values.getOrDefault("nmaSnmpv3UserNewAuthPassword." + row, "") : "";
        String privPassword = (level == 3) ? values.getOrDefault("nmaSnmpv3UserNewPrivPassword." + row, "") : "";
        if ((level >= 2 && !fits(authPassword)) || (level == 3 && !fits(privPassword)))
        {
            return PDU.wrongLength;
        }
        updates.put(STATUS + row, (operation == DELETE) ? "0" : "1");
        updates.put(LEVEL + row, String.valueOf(level));
        updates.put(AUTH_PASSWORD + row, authPassword);
        updates.put(PRIV_PASSWORD + row, privPassword);
        return PDU.noError;
    }

    private static boolean fits(String password)
    {
        return password.length() >= 8 && password.length() <= 64;
    }

    /**
     * Makes the USM hold the user of a row as the state has it: active with its passwords, or
     * not at all.
     */
    private void updateUser(String row)
    {
        OctetString name = new OctetString(m_state.get(NAME + row, ""));
        m_usm.removeAllUsers(name);
        if ("1".equals(m_state.get(STATUS + row)))
        {
            int level = m_state.getInt(LEVEL + row, 1);
            m_usm.addUser(name, m_engineId, new UsmUser(name,
                (level >= 2) ? AuthSHA.ID : null, (level >= 2) ? new OctetString(m_state.get(AUTH_PASSWORD + row)) : null,
                (level == 3) ? PrivAES128.ID : null, (level == 3) ? new OctetString(m_state.get(PRIV_PASSWORD + row)) : null));
        }
    }
}
