package standin;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Stand-in of a device (not the device's code): its Ascii responder.
 */
public final class AsciiResponder
{
    public AsciiResponder(DeviceState state, InetAddress address) throws IOException
    {
    }

    public void stop()
    {
    }
}
