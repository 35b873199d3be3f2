package css.core.protocol.snmp;

import css.core.service.DataObject;
import css.core.service.ProtocolHandlerIfc;

/**
 * The SNMP protocol of the device link.
 */
public final class SnmpHandler implements ProtocolHandlerIfc
{
    private static final SnmpHandler INSTANCE = new SnmpHandler();

    private SnmpHandler()
    {
    }

    public static SnmpHandler getInstance()
    {
        return INSTANCE;
    }

    @Override
    public DataObject doOperation(DataObject dataObject)
    {
        dataObject.setError(-1);
        return dataObject;
    }
}
