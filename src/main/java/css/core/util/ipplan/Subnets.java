package css.core.util.ipplan;

/**
 * The subnet types of the ASTRO IP plan a device can reside in, with the ranges of the ids that
 * name a device there and the form of the DNS domain. The domain form uses the tokens of the host
 * name formats of {@link IpPlanFactory} (%2$ site, %3$ zone, %4$ subsite) and %5$ for the Tsub id.
 */
public enum Subnets
{
    /** the first entry of the wizard's list: no subnet chosen yet */
    MOCKSUBNET("Select the subnet", Kind.NONE, null, null, null),
    /**
     * The constants are declared in the order of the wizard's list, and values() returns them in
     * that order.
     */
    INTELLI_SITE("Repeater Site, Simulcast Prime, Voting Prime", Kind.SITE, Ranges.RF_SITE, null, null),
    INTELLI_SITE_CM("Simulcast Prime, Voting Prime (Comparators)", Kind.SITE, Ranges.RF_SITE, null, null),
    INTELLI_SITE_150RF("Repeater Site, HPD Site (150 RF sites)", Kind.SITE, Ranges.RF_SITE_150, null, null),
    /**
     * A Tsub prime keeps the RF site range, but its domain names only the Tsub and the zone.
     */
    INTELLI_SITE_CM_TSUB("Simulcast Prime, Voting Prime, Tsub Prime (Tsub only)", Kind.PRIME, Ranges.RF_SITE, null,
        Ranges.TSUB),
    INTELLI_SITE_CM__NON_TSUB_REDUNDANT("Simulcast Prime, Voting Prime (Redundant Comparators)", Kind.SITE,
        Ranges.RF_SITE, null, null),
    INTELLI_SITE_CM_TSUB_REDUNDANT("Tsub Prime", Kind.PRIME, Ranges.RF_SITE, null, Ranges.TSUB),
    CIRCUIT_BASED_REMOTE("Circuit Based Remote Site, Control Station", Kind.SITE, Ranges.RF_SITE, Ranges.SUBSITE,
        null),
    IP_SIMULCAST_REMOTE_HDP_SITE("IP Simulcast Remote Site, HPD Site", Kind.SITE, Ranges.RF_SITE, Ranges.SUBSITE,
        null),
    /**
     * For conventional subnets the site id is the convloc number, up to 200, and the subsite id is
     * the csub number.
     */
    NM_DISPATCH_CONV_ONLY_SITE("NM/Dispatch Site, Conventional Only", Kind.CONVENTIONAL, Ranges.CONV_SITE,
        Ranges.CONV_SUBSYSTEM, null),
    DISTR_CONV_SITE("Distributed Conventional Site", Kind.CONVENTIONAL, Ranges.CONV_SITE, Ranges.CONV_SUBSYSTEM,
        null),
    DISTR_CONV_SITE_FROM_7_16("Distributed Conventional Site (7.16 and later)", Kind.CONVENTIONAL,
        Ranges.CONV_SITE, Ranges.CONV_SUBSYSTEM, null),
    NM_DISPATCH_STANDALONE_CONV("NM/Dispatch Site, Standalone Conventional", Kind.CONVENTIONAL, Ranges.CONV_SITE,
        Ranges.CONV_SUBSYSTEM, null),
    REPEATER_HPD_SITE("Repeater Site, HPD Site (Conventional Channels)", Kind.SITE, Ranges.RF_SITE,
        Ranges.SUBSITE, null),
    SIMULCAST_PRIME_NOTSUB("Simulcast Prime, Voting Prime (no Tsub)", Kind.SITE, Ranges.RF_SITE, null, null),
    SIMULCAST_SUBSITE("Simulcast Subsite", Kind.SITE, Ranges.RF_SITE, Ranges.SUBSITE, null),
    SIMULCAST_SUBSITE64("Simulcast Subsite (64 subsites)", Kind.SITE, Ranges.RF_SITE, Ranges.SUBSITE64, null),
    /**
     * Tsub subsite domains use the subsite, Tsub and zone ids, and the site id does not appear.
     */
    SIMULCAST_SUBSITE_TSUB("Simulcast Subsite (Tsub)", Kind.TSUB, Ranges.RF_SITE, Ranges.SUBSITE, Ranges.TSUB),
    REPEATER_SITE_SUBNET_TSUB("Repeater Site Subnet (Tsub)", Kind.TSUB, Ranges.RF_SITE, Ranges.SUBSITE,
        Ranges.TSUB),
    HPD_SITE_SUBNET_TSUB("HPD Site Subnet (Tsub)", Kind.TSUB, Ranges.RF_SITE, Ranges.SUBSITE, Ranges.TSUB),
    REPEATER_SITE_SUBNET_NON_TSUB("Repeater Site Subnet", Kind.SITE, Ranges.RF_SITE, null, null),
    HPD_SITE_SUBNET_NON_TSUB("HPD Site Subnet", Kind.SITE, Ranges.RF_SITE, null, null),
    SYSSUBNET("System Subnet", Kind.SITE, Ranges.RF_SITE, Ranges.SUBSITE, null),
    SMARTX("SmartX Site", Kind.SITE, Ranges.RF_SITE, null, null),
    /**
     * Kind.ZONE forms the domain from the zone alone, so no other range is given. getZoneIds still
     * returns 1 to 7.
     */
    TELEPHONY_SITE("Telephony Site", Kind.ZONE, null, null, null);

    /** how the DNS domain of a subnet is formed */
    enum Kind
    {
        /**
         * No format uses argument 1, the device, and String.format ignores unused arguments.
         */
        NONE(""),
        ZONE("zone%3$d"),
        /**
         * Site 5 in zone 2 gives "site005.zone2". The width of 3 also fits site 150, which gives
         * "site150".
         */
        SITE("site%2$03d.zone%3$d"),
        CONVENTIONAL("convloc%2$d.csub%4$d.zone%3$d"),
        /**
         * Tsub 7 in zone 3 gives "tsub07.zone3".
         */
        PRIME("tsub%5$02d.zone%3$d"),
        /**
         * Subsite 4 of Tsub 7 in zone 3 gives "subsite04.tsub07.zone3".
         */
        TSUB("subsite%4$02d.tsub%5$02d.zone%3$d");

        private final String m_domainFormat;

        Kind(String domainFormat)
        {
            m_domainFormat = domainFormat;
        }
    }

    /** the id ranges, {min, max} pairs */
    private static final class Ranges
    {
        /**
         * The getters hand out these arrays themselves, and many subnets share them, so callers
         * must only read them.
         */
        static final int[] ZONE = {1, 7};
        static final int[] RF_SITE = {1, 64};
        static final int[] RF_SITE_150 = {1, 150};
        static final int[] CONV_SITE = {1, 200};
        static final int[] SUBSITE = {1, 32};
        static final int[] SUBSITE64 = {1, 64};
        static final int[] CONV_SUBSYSTEM = {1, 64};
        static final int[] TSUB = {1, 64};
    }

    private final String m_name;
    private final Kind m_kind;
    private final int[] m_siteIds;
    private final int[] m_subsiteIds;
    private final int[] m_tsubIds;

    Subnets(String name, Kind kind, int[] siteIds, int[] subsiteIds, int[] tsubIds)
    {
        m_name = name;
        m_kind = kind;
        m_siteIds = siteIds;
        m_subsiteIds = subsiteIds;
        m_tsubIds = tsubIds;
    }

    /**
     * @return true for the subnets of conventional subsystems: the subsite id is the conventional
     *         subsystem
     */
    public boolean isConventional()
    {
        return m_kind == Kind.CONVENTIONAL;
    }

    /**
     * @return true for the subsite subnets of a Tsub
     */
    public boolean isTsubDesignated()
    {
        return m_kind == Kind.TSUB;
    }

    /**
     * @return true for the prime site subnets of a Tsub
     */
    public boolean isPrimeSite()
    {
        return m_kind == Kind.PRIME;
    }

    /**
     * @return the zone ids, {min, max}; null when the subnet names no device
     */
    int[] getZoneIds()
    {
        // Every kind but NONE has the zone range, TELEPHONY_SITE included.
        return (m_kind == Kind.NONE) ? null : Ranges.ZONE;
    }

    /**
     * @return the site ids, {min, max}; null when the subnet has no site
     */
    int[] getSiteIds()
    {
        return m_siteIds;
    }

    /**
     * @return the subsite (or conventional subsystem) ids, {min, max}; null when it has none
     */
    int[] getSubsiteIds()
    {
        return m_subsiteIds;
    }

    /**
     * @return the Tsub ids, {min, max}; null outside a Tsub
     */
    int[] getTsubIds()
    {
        return m_tsubIds;
    }

    /**
     * @return the form of the DNS domain, for String.format with (device, site, zone, subsite, tsub)
     */
    String getDomainFormat()
    {
        return m_kind.m_domainFormat;
    }

    @Override
    public String toString()
    {
        // The wizard shows this label, not the constant name.
        return m_name;
    }
}
