package css.core.util;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Checks that a device answers on the network (an ICMP echo, or the TCP echo port when the
 * program may not send ICMP).
 */
public class Ping
{
    private static final CssLogger LOG = CssLogger.getCssLogger(Ping.class);
    private static final int ATTEMPT_MS = 1000;

    /**
     * Asks the device once a second until it answers or the time is up.
     *
     * @param address the address or DNS name of the device
     * @param timeout how long to wait, in seconds
     * @return true when the device answered
     */
    public boolean ping(String address, int timeout)
    {
        LOG.enter("ping", address, Integer.valueOf(timeout));
        boolean answered = false;
        try
        {
            // A DNS name is resolved first; an unknown host is an IOException, which is logged,
            // and the result is false.
            InetAddress device = InetAddress.getByName(address);
            // Each attempt waits up to ATTEMPT_MS, about one per second. A timeout of 0 or less
            // makes no attempt and returns false.
            for (int i = 0; i < timeout && !answered; i++)
            {
                answered = device.isReachable(ATTEMPT_MS);
            }
        }
        catch (IOException e)
        {
            LOG.warn("ping - " + address + ": " + e.getMessage());
        }
        LOG.exit("ping", Boolean.valueOf(answered));
        return answered;
    }
}
