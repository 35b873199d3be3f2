package css.core.connection;

import css.core.appservices.cs.ConnectionInfoObject;

/**
 * The address and type of the connected device, as the device protocols see it.
 */
public final class ConnectionInfo
{
    private ConnectionInfo()
    {
    }

    /**
     * Nothing is cached here: each call asks ConnectionInfoObject.
     */
    public static String getDeviceIpAddress()
    {
        return ConnectionInfoObject.getIpAddress();
    }

    public static String getDeviceType()
    {
        return ConnectionInfoObject.getDeviceType();
    }
}
