package css.core.appservices.cs.ci;

import java.util.Arrays;

import css.core.service.DataObject;
import css.core.service.ProtocolMultiplexer;
import css.core.util.CssConstants;
import css.core.util.CssLogger;

/**
 * The device on the serial service port: its hardware and application type, as it tells them
 * over the ASCII commands when the serial connection is made.
 */
public final class SerialDeviceObject implements CssConstants
{
    private static final CssLogger LOG = CssLogger.getCssLogger(SerialDeviceObject.class);

    private static final int OPEN_PORT_KEY = 21000;
    private static final int GET_HW_TYPE_KEY = 22200;
    private static final int GET_APP_TYPE_KEY = 22201;
    /** a type that is not one of the allowed types, as an unexpected reply of the ASCII protocol */
    private static final int UNKNOWN_TYPE_ERROR = -131074;

    private static String s_hwType;
    private static String s_appType;

    private SerialDeviceObject()
    {
    }

    /**
     * Opens the serial port (setting css.serialPort) and reads the hardware and application type
     * of the device on it.
     *
     * @return 0 when the device answers with allowed types, else the error of the ASCII protocol
     */
    public static synchronized int identify()
    {
        LOG.enter("identify");
        // The types are cleared first, so after any failure both getters return null.
        s_hwType = null;
        s_appType = null;
        int status = send(OPEN_PORT_KEY, null).getError();
        if (status == 0)
        {
            DataObject hwType = send(GET_HW_TYPE_KEY, "hwType");
            // The application type is asked for only when the hardware type succeeded; otherwise
            // the hardware error becomes the status.
            DataObject appType = (hwType.getError() == 0) ? send(GET_APP_TYPE_KEY, "appType") : hwType;
            status = appType.getError();
            if (status == 0)
            {
                // The replies are compared after trimming, so surrounding whitespace does not
                // reject a device.
                String hw = ((String) hwType.getParameterValue("hwType")).trim();
                String app = ((String) appType.getParameterValue("appType")).trim();
                // Both types must be in their lists, matched exactly and case-sensitively.
                // Otherwise the device stays unidentified.
                if (Arrays.asList(ALLOWED_HW_TYPE_LIST).contains(hw) && Arrays.asList(ALLOWED_APP_TYPE_LIST).contains(app))
                {
                    s_hwType = hw;
                    s_appType = app;
                }
                else
                {
                    LOG.error("identify - unknown device type " + hw + " / " + app);
                    status = UNKNOWN_TYPE_ERROR;
                }
            }
        }
        LOG.exit("identify", Integer.valueOf(status));
        return status;
    }

    private static DataObject send(int protocolKey, String replyName)
    {
        DataObject request = new DataObject();
        request.setProtocolKey(protocolKey);
        // A null name, used to open the port, asks for no reply parameter.
        if (replyName != null)
        {
            request.addParameter(replyName, String.class);
        }
        return ProtocolMultiplexer.getCoreProtocolMultiplexer().process(request);
    }

    /**
     * @return the hardware type of the identified device (e.g. "SUMMITBR"), null when none is
     */
    public static synchronized String getDeviceHwType()
    {
        return s_hwType;
    }

    /**
     * @return the application type of the identified device (e.g. "HPDBR"), null when none is
     */
    public static synchronized String getDeviceAppType()
    {
        return s_appType;
    }
}
