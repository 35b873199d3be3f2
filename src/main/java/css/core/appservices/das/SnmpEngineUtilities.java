package css.core.appservices.das;

import java.util.ArrayList;
import java.util.List;

import org.snmp4j.PDU;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UnsignedInteger32;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.util.TableEvent;

import css.core.protocol.snmp.SnmpHandler;
import css.core.protocol.snmp.SnmpLink;
import css.core.protocol.snmp.SnmpLinkException;
import css.core.util.CssLogger;

/**
 * Reads device values over SNMP at once, by OID or by the names of the SNMP handler's OID
 * registry. Values come as text: numbers in decimal, octet strings in the PNM form of
 * {@link SnmpData}. Every method returns null when the values cannot be read.
 */
public final class SnmpEngineUtilities
{
    private static final CssLogger LOG = CssLogger.getCssLogger(SnmpEngineUtilities.class);

    private SnmpEngineUtilities()
    {
    }

    /**
     * @param ip the device address
     * @param oid the OID of an instance, e.g. ".1.3.6.1.4.1.161.3.5.9.3"
     * @return its value
     */
    public static String getSnmpValue(String ip, String oid)
    {
        try
        {
            // One binding is sent, so the first binding of the answer is the value asked for.
            return toText(SnmpLink.send(ip, PDU.GET, List.of(new VariableBinding(new OID(oid)))).get(0).getVariable());
        }
        catch (SnmpLinkException e)
        {
            LOG.warn("getSnmpValue - " + oid + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * @param ip the device address
     * @param fieldNames names of scalars or of columns (whose first row is read)
     * @return the values, in the order of the names
     */
    public static String[] getDeviceFieldValues(String ip, String[] fieldNames)
    {
        String[] values = new String[fieldNames.length];
        // A single name that fails makes the whole call return null, never a partly filled array.
        try
        {
            for (int i = 0; i < fieldNames.length; i++)
            {
                OID oid = new OID(getOid(fieldNames[i]));
                // An OID ending in 0 is taken as a scalar instance and read with GET. Any other
                // OID is taken as a column and read with GETNEXT, which answers with the first row
                // of that column.
                boolean scalar = oid.last() == 0;
                VariableBinding binding = SnmpLink.send(ip, scalar ? PDU.GET : PDU.GETNEXT,
                    List.of(new VariableBinding(oid))).get(0);
                // GETNEXT on an empty column answers with whatever object comes next in the MIB.
                // The prefix check turns that into noSuchName instead of returning a value of
                // another object.
                if (!scalar && !binding.getOid().startsWith(oid))
                {
                    throw new SnmpLinkException(PDU.noSuchName);
                }
                values[i] = toText(binding.getVariable());
            }
        }
        catch (SnmpLinkException e)
        {
            LOG.warn("getDeviceFieldValues - " + e.getMessage());
            return null;
        }
        return values;
    }

    /**
     * @param ip the device address
     * @param fieldNames names of table columns
     * @return the table, indexed [row][field]
     */
    public static String[][] getDeviceTableFields(String ip, String[] fieldNames)
    {
        try
        {
            OID[] columns = new OID[fieldNames.length];
            for (int i = 0; i < fieldNames.length; i++)
            {
                columns[i] = new OID(getOid(fieldNames[i]));
            }
            List<String[]> table = new ArrayList<>();
            for (TableEvent row : SnmpLink.walk(ip, columns))
            {
                String[] values = new String[fieldNames.length];
                for (int i = 0; i < values.length; i++)
                {
                    // Cell i is taken from column i of the row. A row that lacks that column
                    // leaves its cell null rather than failing.
                    VariableBinding binding = row.getColumns()[i];
                    values[i] = (binding == null) ? null : toText(binding.getVariable());
                }
                table.add(values);
            }
            // A walk with no rows gives an empty array, not null.
            return table.toArray(new String[0][]);
        }
        catch (SnmpLinkException e)
        {
            LOG.warn("getDeviceTableFields - " + e.getMessage());
            return null;
        }
    }

    private static String getOid(String name) throws SnmpLinkException
    {
        String oid = SnmpHandler.getInstance().getOid(name);
        // An empty OID counts as unknown. The error names the field, and the thrown noSuchName
        // makes the public method return null.
        if (oid == null || oid.isEmpty())
        {
            LOG.error("getOid - no OID named " + name);
            throw new SnmpLinkException(PDU.noSuchName);
        }
        return oid;
    }

    private static String toText(Variable variable)
    {
        if (variable instanceof OctetString)
        {
            return SnmpData.convertBytesToPnmOctetString(((OctetString) variable).getValue());
        }
        if (variable instanceof Integer32 || variable instanceof UnsignedInteger32)
        {
            // Both sizes go through toLong, so an unsigned value above 2147483647, e.g.
            // 4294967295, stays positive.
            return Long.toString(variable.toLong());
        }
        // Exception values such as noSuchObject, noSuchInstance and endOfMibView become null.
        // Other types, such as counters, time ticks and addresses, keep their own toString form.
        return variable.isException() ? null : variable.toString();
    }
}
