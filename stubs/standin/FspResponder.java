package standin;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Stand-in of a device (not the device's code): its Fsp responder.
 */
public final class FspResponder
{
    public FspResponder(DeviceState state, InetAddress address) throws IOException
    {
    }

    public void stop()
    {
    }
}
