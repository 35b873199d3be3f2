package css.core.util;

import css.core.service.DataObject;
import css.core.service.ProtocolMultiplexer;

import pnm.util.path.PathConstants;

/**
 * The DTD of the device's error logs: its translations of the log entries. It is fetched from
 * the device into the temporary directory, where the error logs fetched beside it find it by
 * the name their DOCTYPE gives.
 */
public final class ErrorLogUtilities implements CssConstants
{
    private static final CssLogger LOG = CssLogger.getCssLogger(ErrorLogUtilities.class);

    /** the DTD of the error logs on the device */
    private static final String DEVICE_DTD_FILE = "/log/errorlog.dtd";
    /** its local name, as the DOCTYPE of the error logs names it */
    private static final String DTD_FILE_NAME = "errorlog.dtd";

    private ErrorLogUtilities()
    {
    }

    /**
     * Fetches the DTD from the device over FTP into {@link #getDtdFileName()}.
     *
     * @throws CSSException when it cannot be fetched
     */
    public static void getDtdFile() throws CSSException
    {
        LOG.enter("getDtdFile");
        DataObject request = new DataObject();
        // The name, type and value arrays are parallel: index 0 is the local destination, index 1
        // the source on the device.
        request.setProtocolKey(FTP_GET_OPERATION);
        request.addParameterNameArray(new String[] {FTP_DESTINATION_ARG, FTP_SOURCE_ARG});
        request.addParameterTypeArray(new String[] {"String", "String"});
        request.addParameterValueArray(new Object[] {getDtdFileName(), DEVICE_DTD_FILE});
        DataObject reply = ProtocolMultiplexer.getCoreProtocolMultiplexer().process(request);
        // Any nonzero error of the reply is a failure; apart from that, nothing of the reply is
        // used.
        if (reply.getError() != 0)
        {
            LOG.error("getDtdFile - error " + reply.getError() + " getting " + DEVICE_DTD_FILE);
            throw new CSSException("unable to get the error log DTD " + DEVICE_DTD_FILE + " from the device");
        }
        LOG.exit("getDtdFile");
    }

    /**
     * @return the local file of the DTD
     */
    public static String getDtdFileName()
    {
        // The name is appended with no separator, so the directory text must end with one.
        return PathConstants.CSS_TEMPDIR_CHAIN.toString() + DTD_FILE_NAME;
    }
}
