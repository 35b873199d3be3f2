package css.core.util.ipplan;

import css.core.util.CssLogger;
import css.core.util.Devices;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The IP plan of one device: the plan rows of a release ({@link IpPlanFormat}), the subnet the
 * device resides in and the ids that name it there. It builds the DNS host and domain names of the
 * device from them and reads the ids back from such names. An id that is not set is -1.
 */
public class IpPlan
{
    private static final CssLogger LOG = CssLogger.getCssLogger(IpPlan.class);
    /** an id token of a name format: %<argument>$[0]<width>d */
    private static final Pattern TOKEN = Pattern.compile("%(\\d)\\$(0?)(\\d*)d");
    private static final int DEVICE_ARG = 1;
    private static final int SITE_ARG = 2;
    private static final int ZONE_ARG = 3;
    private static final int SUBSITE_ARG = 4;
    private static final int TSUB_ARG = 5;
    private static final int UNSET = -1;

    private final Devices m_device;
    private IpPlanFormat[] m_formats = new IpPlanFormat[0];
    private Subnets m_subnet;
    /**
     * The index of an id is its String.format argument number, so index 0 is unused and a token's
     * argument reads its id directly.
     */
    private final int[] m_ids = {0, UNSET, UNSET, UNSET, UNSET, UNSET};

    /**
     * @param device the device the plan names
     */
    public IpPlan(Devices device)
    {
        m_device = device;
    }

    /**
     * @param formats the plan rows of a release, see {@link IpPlanFactory}
     */
    public void setIpPlanFormat(IpPlanFormat[] formats)
    {
        m_formats = formats;
    }

    public Devices getDevice()
    {
        return m_device;
    }

    /**
     * @return the subnets the device can reside in, in the order of the plan
     */
    public List<Subnets> getSubnets()
    {
        List<Subnets> subnets = new ArrayList<Subnets>();
        for (IpPlanFormat format : m_formats)
        {
            // A subnet given in several rows of the device is listed once, at its first row.
            if (format.getDevice() == m_device && !subnets.contains(format.getSubnet()))
            {
                subnets.add(format.getSubnet());
            }
        }
        return subnets;
    }

    /**
     * @return the subnets of a Tsub (prime site and subsites) the device can reside in
     */
    public List<Subnets> getTsubDesignatedSubnets()
    {
        List<Subnets> subnets = new ArrayList<Subnets>();
        for (Subnets subnet : getSubnets())
        {
            // Prime site subnets count as Tsub subnets too.
            if (subnet.isTsubDesignated() || subnet.isPrimeSite())
            {
                subnets.add(subnet);
            }
        }
        return subnets;
    }

    /**
     * @return the other subnets the device can reside in
     */
    public List<Subnets> getAlternativeSubnets()
    {
        List<Subnets> subnets = getSubnets();
        // getSubnets() builds a new list, so this removal changes no state; with no subnet chosen,
        // every subnet is returned.
        subnets.remove(m_subnet);
        return subnets;
    }

    public Subnets getSubnet()
    {
        return m_subnet;
    }

    public void setSubnet(Subnets subnet)
    {
        m_subnet = subnet;
    }

    public int getZoneId()
    {
        return m_ids[ZONE_ARG];
    }

    public void setZoneId(int zoneId)
    {
        m_ids[ZONE_ARG] = zoneId;
    }

    public int getSiteId()
    {
        return m_ids[SITE_ARG];
    }

    public void setSiteId(int siteId)
    {
        m_ids[SITE_ARG] = siteId;
    }

    /**
     * @return the subsite id, in a conventional subnet the conventional subsystem
     */
    public int getSubsiteId()
    {
        return m_ids[SUBSITE_ARG];
    }

    public void setSubsiteId(int subsiteId)
    {
        m_ids[SUBSITE_ARG] = subsiteId;
    }

    public int getDeviceId()
    {
        return m_ids[DEVICE_ARG];
    }

    public void setDeviceId(int deviceId)
    {
        m_ids[DEVICE_ARG] = deviceId;
    }

    public int getTsubId()
    {
        return m_ids[TSUB_ARG];
    }

    public void setTsubId(int tsubId)
    {
        m_ids[TSUB_ARG] = tsubId;
    }

    /**
     * @return the id ranges of the device in its subnet; null while no subnet of the plan is chosen
     */
    public IpPlanConstraints getParameterConstraints()
    {
        IpPlanFormat format = getFormat();
        return (format == null) ? null : new IpPlanConstraints(m_subnet, format);
    }

    /**
     * @return the DNS host name of the device, "" while the subnet or an id it needs is not set
     */
    public String getHostName()
    {
        IpPlanFormat format = getFormat();
        return (format == null) ? "" : format(format.getHostNameFormat());
    }

    /**
     * @return the DNS domain of the device, "" while the subnet or an id it needs is not set
     */
    public String getDomainName()
    {
        return (getFormat() == null) ? "" : format(m_subnet.getDomainFormat());
    }

    /**
     * Reads the ids from the host name and the domain of the device.
     */
    public void setHostAndDomain(String host, String domain)
    {
        setDataByHostOnly(host);
        // The host is read first; ids the domain also holds are then replaced by the domain's
        // values.
        readIds(getDomainFormat(), domain, true);
    }

    /**
     * Reads the ids from the domain part of a full DNS name (what follows the first dot).
     *
     * @param hostNDomain host.domain
     * @param copyToDomain true to replace the ids already set, false to fill only those unset
     */
    public void setDataByDomainOnly(String hostNDomain, boolean copyToDomain)
    {
        if (hostNDomain != null)
        {
            int dot = hostNDomain.indexOf('.');
            // "h.a.b" gives "a.b"; a string with no dot is taken whole as the domain.
            readIds(getDomainFormat(), (dot < 0) ? hostNDomain : hostNDomain.substring(dot + 1), copyToDomain);
        }
    }

    /**
     * Reads the ids from the host name of the device.
     */
    public void setDataByHostOnly(String host)
    {
        IpPlanFormat format = getFormat();
        // Without a plan row for the device in its subnet, nothing is read.
        readIds((format == null) ? null : format.getHostNameFormat(), host, true);
    }

    private String getDomainFormat()
    {
        return (getFormat() == null) ? null : m_subnet.getDomainFormat();
    }

    private IpPlanFormat getFormat()
    {
        for (IpPlanFormat format : m_formats)
        {
            // The first row with this device and subnet wins.
            if (format.getDevice() == m_device && format.getSubnet() == m_subnet)
            {
                return format;
            }
        }
        return null;
    }

    /**
     * @return the name, "" when an id it needs is not set
     */
    private String format(String nameFormat)
    {
        Matcher token = TOKEN.matcher(nameFormat);
        while (token.find())
        {
            // A name that needs an unset id is "", not a name holding "-1".
            if (m_ids[Integer.parseInt(token.group(1))] < 0)
            {
                return "";
            }
        }
        // Locale.ROOT keeps ASCII digits whatever the default locale; the arguments follow the
        // order DEVICE_ARG to TSUB_ARG.
        return String.format(Locale.ROOT, nameFormat, m_ids[DEVICE_ARG], m_ids[SITE_ARG], m_ids[ZONE_ARG],
            m_ids[SUBSITE_ARG], m_ids[TSUB_ARG]);
    }

    /**
     * Sets the ids that a name written in the given format holds; a name of another form changes
     * nothing.
     */
    private void readIds(String nameFormat, String name, boolean replace)
    {
        if (nameFormat == null || name == null)
        {
            return;
        }
        StringBuilder regex = new StringBuilder();
        List<Integer> args = new ArrayList<Integer>();
        Matcher token = TOKEN.matcher(nameFormat);
        int end = 0;
        while (token.find())
        {
            regex.append(Pattern.quote(nameFormat.substring(end, token.start())));
            int width = token.group(3).isEmpty() ? 1 : Integer.parseInt(token.group(3));
            // "%3$03d" reads exactly 3 digits, "%2$d" and "%1$2d" read any number of digits, since
            // those tokens are not zero padded to a fixed width.
            regex.append(token.group(2).isEmpty() || width == 1 ? "(\\d+)" : "(\\d{" + width + "})");
            args.add(Integer.valueOf(token.group(1)));
            end = token.end();
        }
        regex.append(Pattern.quote(nameFormat.substring(end)));
        // The literal parts match in any case, and the name is trimmed first.
        Matcher value = Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE).matcher(name.trim());
        // Only a name matched as a whole sets ids; on no match none changes.
        if (!value.matches())
        {
            LOG.warn("readIds - " + name + " is not of the form " + nameFormat);
            return;
        }
        for (int i = 0; i < args.size(); i++)
        {
            int arg = args.get(i).intValue();
            // With replace false, only ids still unset are filled.
            if (replace || m_ids[arg] == UNSET)
            {
                // Group i + 1 holds the i-th token; an id whose token appears twice takes the last
                // value.
                m_ids[arg] = Integer.parseInt(value.group(i + 1));
            }
        }
    }
}
