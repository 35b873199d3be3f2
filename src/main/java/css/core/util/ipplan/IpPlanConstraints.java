package css.core.util.ipplan;

/**
 * The ranges of the ids that name a device in its subnet: zone, site, subsite (or conventional
 * subsystem), device and Tsub. A range the subnet does not use is -1 to -1 (the site: null).
 */
public class IpPlanConstraints
{
    private static final int NONE = -1;

    private final Subnets m_subnet;
    private final int[] m_zoneIds;
    private final int[] m_siteIds;
    private final int[] m_subsiteIds;
    private final int[] m_deviceIds;
    private final int[] m_tsubIds;

    /**
     * @param subnet the subnet
     * @param format the plan row of the device in that subnet, which gives the device ids
     */
    public IpPlanConstraints(Subnets subnet, IpPlanFormat format)
    {
        m_subnet = subnet;
        m_zoneIds = range(subnet.getZoneIds());
        // The site ranges are kept as pairs {min, max, ...}, or null when the subnet has none.
        m_siteIds = subnet.getSiteIds();
        m_subsiteIds = range(subnet.getSubsiteIds());
        // The device range always comes from the plan row, never from the subnet.
        m_deviceIds = new int[] {format.getMinDeviceId(), format.getMaxDeviceId()};
        m_tsubIds = range(subnet.getTsubIds());
    }

    private static int[] range(int[] ids)
    {
        // {-1, -1} marks a range the subnet does not use; inRange accepts any id there.
        return (ids == null) ? new int[] {NONE, NONE} : ids;
    }

    public int getMinZoneId()
    {
        return m_zoneIds[0];
    }

    public int getMaxZoneId()
    {
        return m_zoneIds[1];
    }

    /**
     * @return the site id ranges as {min, max, min, max, ...}; null when the subnet has no site
     */
    public int[] getSiteIdConstraints()
    {
        // A copy is returned, so callers cannot change the ranges.
        return (m_siteIds == null) ? null : m_siteIds.clone();
    }

    /**
     * @return the highest site id of all ranges, -1 when the subnet has no site
     */
    public int getSiteIdGlobalMax()
    {
        int max = NONE;
        // The odd indexes hold the maxima: {1, 10, 20, 30} gives 30.
        for (int i = 1; m_siteIds != null && i < m_siteIds.length; i += 2)
        {
            max = Math.max(max, m_siteIds[i]);
        }
        return max;
    }

    public int getMinSubsiteId()
    {
        return m_subsiteIds[0];
    }

    public int getMaxSubsiteId()
    {
        return m_subsiteIds[1];
    }

    public int getMinDeviceId()
    {
        return m_deviceIds[0];
    }

    public int getMaxDeviceId()
    {
        return m_deviceIds[1];
    }

    public int getMinTsubId()
    {
        return m_tsubIds[0];
    }

    public int getMaxTsubId()
    {
        return m_tsubIds[1];
    }

    /**
     * @return true when the subsite id is the conventional subsystem
     */
    public boolean isConventionalSubsite()
    {
        return m_subnet.isConventional();
    }

    public boolean isTsubDesignated()
    {
        return m_subnet.isTsubDesignated();
    }

    public boolean isPrimeSite()
    {
        return m_subnet.isPrimeSite();
    }

    /**
     * @param siteId the site id as typed
     * @return true when it is a number in one of the site ranges, or the subnet has no site
     */
    public boolean verifySiteId(String siteId)
    {
        if (m_siteIds == null)
        {
            return true;
        }
        try
        {
            // " 12 " is read as 12; a null or non-numeric text gives false.
            return isSiteId(Integer.parseInt(siteId.trim()));
        }
        catch (NumberFormatException | NullPointerException e)
        {
            return false;
        }
    }

    /**
     * @return true when every id the subnet uses is in its range
     */
    public boolean verifyDeviceParameters(int zoneId, int siteId, int subsiteId, int deviceId)
    {
        // The Tsub id is not checked here.
        return inRange(zoneId, m_zoneIds) && (m_siteIds == null || isSiteId(siteId))
            && inRange(subsiteId, m_subsiteIds) && inRange(deviceId, m_deviceIds);
    }

    private boolean isSiteId(int siteId)
    {
        // The i + 1 bound skips a last value that has no pair.
        for (int i = 0; i + 1 < m_siteIds.length; i += 2)
        {
            if (m_siteIds[i] <= siteId && siteId <= m_siteIds[i + 1])
            {
                return true;
            }
        }
        return false;
    }

    private static boolean inRange(int id, int[] range)
    {
        // Only the minimum is tested for -1, which marks the whole range as unused.
        return range[0] == NONE || (range[0] <= id && id <= range[1]);
    }
}
