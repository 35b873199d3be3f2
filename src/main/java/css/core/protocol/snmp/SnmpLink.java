package css.core.protocol.snmp;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;
import org.snmp4j.util.DefaultPDUFactory;
import org.snmp4j.util.RetrievalEvent;
import org.snmp4j.util.TableEvent;
import org.snmp4j.util.TableUtils;

import css.core.util.CssLogger;
import css.device.common.util.DeviceErrorCodes;

/**
 * The SNMPv2c requests to the device over one SNMP4J session. The settings are system
 * properties read at each request: css.snmpPort (161), css.snmpCommunity ("public"),
 * css.snmpTimeout (milliseconds, 1500) and css.snmpRetries (1).
 */
public final class SnmpLink
{
    private static final CssLogger LOG = CssLogger.getCssLogger(SnmpLink.class);
    private static Snmp s_snmp;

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
        ResponseEvent<UdpAddress> event;
        try
        {
            event = getSnmp().send(new PDU(type, bindings), getTarget(ip));
        }
        catch (IOException e)
        {
            LOG.error("send - cannot send to " + ip, e);
            throw new SnmpLinkException(DeviceErrorCodes.NO_RESPONSE_FROM_DEVICE);
        }
        PDU response = event.getResponse();
        if (response == null)
        {
            throw new SnmpLinkException(DeviceErrorCodes.NO_RESPONSE_FROM_DEVICE);
        }
        if (response.getErrorStatus() != PDU.noError)
        {
            throw new SnmpLinkException(response.getErrorStatus());
        }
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
        TableUtils tableUtils = new TableUtils(getSnmp(), new DefaultPDUFactory(PDU.GETBULK));
        List<TableEvent> rows = tableUtils.getTable(getTarget(ip), columns, null, null);
        for (TableEvent row : rows)
        {
            if (row.isError())
            {
                LOG.warn("walk - " + row.getErrorMessage());
                int status = row.getStatus();
                throw new SnmpLinkException((status > 0) ? status
                    : (status == RetrievalEvent.STATUS_TIMEOUT) ? DeviceErrorCodes.NO_RESPONSE_FROM_DEVICE : PDU.genErr);
            }
        }
        return rows;
    }

    private static synchronized Snmp getSnmp() throws SnmpLinkException
    {
        if (s_snmp == null)
        {
            try
            {
                Snmp snmp = new Snmp(new DefaultUdpTransportMapping());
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

    private static CommunityTarget<UdpAddress> getTarget(String ip) throws SnmpLinkException
    {
        if (ip == null)
        {
            throw new SnmpLinkException(DeviceErrorCodes.UNKNOWN_HOST);
        }
        UdpAddress address;
        try
        {
            address = new UdpAddress(InetAddress.getByName(ip), Integer.getInteger("css.snmpPort", 161));
        }
        catch (UnknownHostException e)
        {
            throw new SnmpLinkException(DeviceErrorCodes.UNKNOWN_HOST);
        }
        CommunityTarget<UdpAddress> target =
            new CommunityTarget<>(address, new OctetString(System.getProperty("css.snmpCommunity", "public")));
        target.setVersion(SnmpConstants.version2c);
        target.setTimeout(Long.getLong("css.snmpTimeout", 1500));
        target.setRetries(Integer.getInteger("css.snmpRetries", 1));
        return target;
    }
}
