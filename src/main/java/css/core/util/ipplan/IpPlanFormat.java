package css.core.util.ipplan;

import css.core.util.Devices;

/**
 * One row of an IP plan: how a device in a subnet is named. The host name is the pieces joined
 * and formatted with (device id, site id, zone id, subsite id), e.g. {"z", "%3$03d", "s",
 * "%2$03d", "%4$02d", "i", "hpdchan", "%1$02d"} names "z001s00101ihpdchan01".
 */
public class IpPlanFormat
{
    private final Devices m_device;
    private final Subnets m_subnet;
    private final int m_minDeviceId;
    private final int m_maxDeviceId;
    private final String[] m_hostNamePieces;

    /**
     * @param device the device
     * @param subnet the subnet it resides in
     * @param minDeviceId the lowest device id there
     * @param maxDeviceId the highest device id there
     * @param hostNamePieces the literal parts and id tokens of the host name
     */
    public IpPlanFormat(Devices device, Subnets subnet, int minDeviceId, int maxDeviceId, String[] hostNamePieces)
    {
        m_device = device;
        m_subnet = subnet;
        m_minDeviceId = minDeviceId;
        m_maxDeviceId = maxDeviceId;
        m_hostNamePieces = hostNamePieces;
    }

    public Devices getDevice()
    {
        return m_device;
    }

    public Subnets getSubnet()
    {
        return m_subnet;
    }

    public int getMinDeviceId()
    {
        return m_minDeviceId;
    }

    public int getMaxDeviceId()
    {
        return m_maxDeviceId;
    }

    /**
     * @return the host name format, for String.format with (device, site, zone, subsite)
     */
    public String getHostNameFormat()
    {
        // The pieces are joined with no separator; each token names its argument, so the ids can
        // appear in any order, and IpPlan passes the Tsub id as a fifth argument.
        return String.join("", m_hostNamePieces);
    }
}
