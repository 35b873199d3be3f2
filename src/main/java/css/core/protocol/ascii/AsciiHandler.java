package css.core.protocol.ascii;

import css.core.service.DataObject;
import css.core.service.ProtocolHandlerIfc;

/**
 * The ASCII protocol of the device link.
 */
public final class AsciiHandler implements ProtocolHandlerIfc
{
    private static final AsciiHandler INSTANCE = new AsciiHandler();

    private AsciiHandler()
    {
    }

    public static AsciiHandler getInstance()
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
