package standin;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Stand-in of a device (not the device's code): its Ftp responder.
 */
public final class FtpResponder
{
    public FtpResponder(DeviceState state, InetAddress address) throws IOException
    {
    }

    public void stop()
    {
    }
}
