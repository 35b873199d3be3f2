package css.core.service;

import css.core.protocol.ascii.AsciiHandler;
import css.core.protocol.ftp.FtpHandler;
import css.core.protocol.snmp.SnmpHandler;
import css.core.util.CssLogger;

/**
 * Routes each {@link DataObject} to its protocol by its protocol key: below 999 FTP, up to
 * 1998 SNMP, from 20000 to 29998 ASCII over the serial port. Errors of FTP and ASCII are
 * offset into their own ranges, SNMP errors are made negative. The key 65535 is an operation
 * without a protocol and gives no reply. The device service extends it with FSP.
 */
public class ProtocolMultiplexer
{
    private static final CssLogger LOG = CssLogger.getCssLogger(ProtocolMultiplexer.class);
    /**
     * One shared instance, made lazily under the class lock.
     */
    private static ProtocolMultiplexer s_coreMultiplexer;

    /**
     * @return the multiplexer of the core protocols
     */
    public static synchronized ProtocolMultiplexer getCoreProtocolMultiplexer()
    {
        if (s_coreMultiplexer == null)
        {
            s_coreMultiplexer = new ProtocolMultiplexer();
        }
        return s_coreMultiplexer;
    }

    public DataObject process(DataObject dataObject)
    {
        int key = dataObject.getProtocolKey();
        // Negative keys also go to FTP, and 999 itself goes to SNMP.
        if (key < 999)
        {
            // An FTP error of 5 or -5 becomes -5 - 65536 = -65541.
            return offsetError(getFtpHandler().doOperation(dataObject), -65536);
        }
        if (key < 1999)
        {
            DataObject reply = getSnmpHandler().doOperation(dataObject);
            // Positive SNMP errors are negated, e.g. 2 becomes -2. Negative ones are kept as they
            // are.
            if (reply.getError() > 0)
            {
                reply.setError(-reply.getError());
            }
            return reply;
        }
        if (key >= 20000 && key < 29999)
        {
            // An ASCII error of 3 becomes -3 - 131072 = -131075.
            return offsetError(getAsciiHandler().doOperation(dataObject), -131072);
        }
        if (key != 65535)
        {
            LOG.error("process - no core protocol for the key " + key);
        }
        // Keys 1999 to 19999 and from 29999 up also end here. Callers get null whether or not it
        // was logged.
        return null;
    }

    private static DataObject offsetError(DataObject reply, int offset)
    {
        if (reply.getError() != 0)
        {
            reply.setError(-Math.abs(reply.getError()) + offset);
        }
        return reply;
    }

    /**
     * Protected so that a subclass can supply other handlers.
     */
    protected ProtocolHandlerIfc getFtpHandler()
    {
        return FtpHandler.getInstance();
    }

    protected ProtocolHandlerIfc getSnmpHandler()
    {
        return SnmpHandler.getInstance();
    }

    protected ProtocolHandlerIfc getAsciiHandler()
    {
        return AsciiHandler.getInstance();
    }
}
