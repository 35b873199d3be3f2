package standin;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Stand-in of a device (not the device's code): its Snmp responder.
 */
public final class SnmpResponder
{
    public SnmpResponder(DeviceState state, InetAddress address) throws IOException
    {
    }

    public void stop()
    {
    }
}
