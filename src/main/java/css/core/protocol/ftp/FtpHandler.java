package css.core.protocol.ftp;

import css.core.service.DataObject;
import css.core.service.ProtocolHandlerIfc;

/**
 * The FTP protocol of the device link.
 */
public final class FtpHandler implements ProtocolHandlerIfc
{
    private static final FtpHandler INSTANCE = new FtpHandler();

    private FtpHandler()
    {
    }

    public static FtpHandler getInstance()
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
