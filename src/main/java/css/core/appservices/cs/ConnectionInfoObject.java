package css.core.appservices.cs;

import java.net.PasswordAuthentication;

import css.core.util.CssConstants;

/**
 * The state of the connection to the device: its kind, address, identity and the FTP login.
 * The connection service sets it; the protocols read it.
 */
public final class ConnectionInfoObject implements CssConstants
{
    /**
     * Defaults are not connected over Ethernet, so a dialog opened with no kind given offers
     * Ethernet first.
     */
    private static int s_connectionState = NOT_CONNECTED_STATE;
    private static String s_connectionType = ETHERNET_CONNECTION_STRING;
    private static String s_ipAddress;
    private static String s_deviceType;
    private static PasswordAuthentication s_ftpCredentials;

    private ConnectionInfoObject()
    {
    }

    /**
     * Records a connection.
     *
     * @param state one of the connection states of {@link CssConstants}
     * @param connectionType "ethernet" or "serial"
     * @param ipAddress the device address
     * @param deviceType the device name, null while it is not identified
     */
    public static synchronized void setConnection(int state, String connectionType, String ipAddress,
        String deviceType)
    {
        // All four fields are written under one lock. Each getter locks on its own, though, so two
        // getter calls can straddle a change.
        s_connectionState = state;
        s_connectionType = connectionType;
        s_ipAddress = ipAddress;
        s_deviceType = deviceType;
    }

    /**
     * @return 0 not connected, 1 connected, -1 failed
     */
    public static synchronized int getConnectionState()
    {
        return s_connectionState;
    }

    /**
     * @return "ethernet" or "serial"
     */
    public static synchronized String getConnectionType()
    {
        return s_connectionType;
    }

    public static synchronized String getIpAddress()
    {
        return s_ipAddress;
    }

    public static synchronized String getDeviceType()
    {
        return s_deviceType;
    }

    /**
     * The FTP login is kept apart from setConnection and stays as it is when the connection is
     * reset.
     */
    public static synchronized void setFtpCredentials(PasswordAuthentication credentials)
    {
        s_ftpCredentials = credentials;
    }

    /**
     * @return the FTP login of the device, null when there is none
     */
    public static synchronized PasswordAuthentication getFtpCredentials()
    {
        return s_ftpCredentials;
    }

    /**
     * @return how long a device may take to come back after a reset, in milliseconds
     */
    public static String getResetTimeout()
    {
        // This is a string in milliseconds that callers must parse; the default 180000 is 3
        // minutes.
        return System.getProperty("css.resetTimeout", "180000");
    }
}
