/*
 * Backs a device IP-plan form. It wraps an IpPlan picked by device type and exposes its zone,
 * site, subsite, conventional subsystem, device id and tsub id as properties, plus a channel, a
 * logical site and subsite values held in the bean itself. The zone, site, device id and tsub
 * setters write to the IpPlan and then call checkConsitence, which refreshes consistentData
 * against the plan's IpPlanConstraints. getSysName joins positional format elements chosen by
 * device and subnet kind and fills them with String.format. setSysName runs the same elements
 * backwards, pairing each numeric element with the next digit run of a dotted name. setDevice
 * swaps in a new IpPlan and carries the plan ids across.
 */
package css.core.util.ipplan;

import css.core.util.CssLogger;
import css.core.util.Devices;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IPPlanBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final CssLogger LOG = CssLogger
            .getCssLogger(IPPlanBean.class);

    /**
     * Replaced as a whole by setDevice; every plan-backed getter and setter goes through this
     * field, so after a device change all of them see the new plan.
     */
    private IpPlan ipPlan;

    /**
     * Lazily built list of all Devices values, filled on the first getDevicesList call.
     */
    private List<Devices> devicesList = null;

    /**
     * Lazily loaded from ipPlan.getSubnets(); setDevice sets it back to null so the next read
     * loads the new plan's subnets.
     */
    private List<Subnets> availableSubnetsList = null;
    
    /**
     * Lazily loaded tsub-designated subnets, filled on the first getTsubSubnetsList call and kept
     * afterwards.
     */
    private List<Subnets> tSubnetsList = null;

    /**
     * Channel and logical site live only in the bean, not in the IpPlan; they feed String.format
     * positions 6 and 8 in getSysName.
     */
    private int m_nChannelNumber = 0;

    private int m_nLogicalSiteId = 0;

    private boolean consistentData = true;

    /**
     * Subsite and conventional subsystem are both kept here, but only the one matching
     * isConventionalSubsite is forwarded to the plan's subsite id, so the two getters can differ
     * from the plan.
     */
    private int m_nSubsite;

    private int m_nConvSubsystem;
    
    private boolean copyFromDomain = true;
    
    /**
     * Positional String.format elements; the number before $ is the argument index in getSysName:
     * 1 device id, 2 site, 3 zone, 4 subsite, 5 conventional subsystem, 6 channel, 7 host name, 8
     * logical site, 9 tsub id. For example SUBSITE1_STR formats 3 as "03" and LOGICAL_SITE4_STR
     * formats 5 as "005".
     */
    String SITE1_STR = "%2$01d";
    String ZONE1_STR = "%3$01d";
    String SUBSITE1_STR = "%4$02d";
    String CONVENTIONAL_SUBSYSTEM1_STR = "%5$01d";
    String CHANNEL1_STR = "%6$01d";
    /**
     * The only string element; its trailing s keeps it out of ID_IN_FORMAT_ELEMENT_REG_EXP, and
     * setSysName also blanks it before parsing.
     */
    String HOSTNAME_STR = "%7$1s";
    String LOGICAL_SITE4_STR = "%8$03d";
    String TSUB_STR = "%9$02d";

    /**
     * Joined with a *_PARAM_NUM constant to form the prefix saveId tests, for example "%3" for
     * zone.
     */
    private static String FIRST_CHAR_OF_ID_FORMAT = "%";

    private static int MAX_DIGITS_IN_ID = 5;

    /**
     * Matches one id in a dotted name as a run of 1 to 5 digits, so "site005" yields "005", which
     * parses to 5; five digits always fit in an int.
     */
    private static final String ID_IN_DNS_STRING_REG_EXP = "\\d{1,"
            + MAX_DIGITS_IN_ID + "}";

    /**
     * Matches a numeric element such as "%4$02d": one argument digit, $, two width digits, then d.
     * "%7$1s" does not match.
     */
    private static final String ID_IN_FORMAT_ELEMENT_REG_EXP = "%"
            + "[0-9]\\$[0-9][0-9]d";

    /**
     * Argument indices that saveId acts on; channel (6) and logical site (8) have no constant
     * here, so those elements are matched while parsing but not stored.
     */
    private static final String SITE_PARAM_NUM = "2";

    private static final String ZONE_PARAM_NUM = "3";

    private static final String SUBSITE_PARAM_NUM = "4";

    private static final String CONVENTIONAL_SUBSYSTEM_PARAM_NUM = "5";

    private static final String TSUB_PARAM_NUM = "9";

    /**
     * Parsed to 1 by setDevice when there is no previous plan to copy ids from.
     */
    private static final String DEFAULT_VALUE = "1";

    public static final String PROP_DEVICENAME = "deviceName";

    public static final String PROP_DEVICE = "device";

    /**
     * Holds the last answer of copyValueFromPhysicalSite.
     */
    private boolean result;

    /**
     * @param ipPlan
     */
    public IPPlanBean(IpPlan ipPlan) {
        LOG.enter("IPPlanBean", new Object[] { ipPlan });
        this.ipPlan = ipPlan;
        // A null plan is replaced by a CONVCM plan from setDevice with every id at the default 1,
        // since there is no old plan to copy from.
        if (null == ipPlan) {
            setDevice(Devices.CONVCM);
        }
        LOG.exit("IPPlanBean");
    }

    /**
     * Creates a bean for a CONVCM device.
     */
    public IPPlanBean() {
        LOG.enter("IPPlanBean");
        // setDevice also picks the first subnet and runs the consistency check.
        setDevice(Devices.CONVCM);
        LOG.exit("IPPlanBean");
    }
    /**
     * @return false if the copy (subSite,zone ,) value button should not be shown for this device.
     */
    public boolean isCopyFromDomain() {
    	return copyFromDomain;
    }

    /**
     * @return subnet
     */
    public Subnets getSubnet() {
        LOG.enter("getSubnet");
        Subnets enet = ipPlan.getSubnet();
        LOG.exit("getSubnet", enet);
        return enet;
    }

    /**
     * @return list of Alternative Subnets for the selected locations
     */
    public List<Subnets> getAlternativeSubnets() {
        return ipPlan.getAlternativeSubnets();
    }

    /**
     * @param subnet
     */
    public void setSubnet(Subnets subnet) {
        LOG.enter("setSubnet", new Object[] {subnet});
        // Each plan setter re-runs checkConsitence right after writing so consistentData reflects
        // the new value at once.
        ipPlan.setSubnet(subnet);
        checkConsitence();
        LOG.exit("setSubnet");
    }

    /**
     * @return devicesList
     */
    public List<Devices> getDevicesList() {
        LOG.enter("getDevicesList");
        // Built once, in the order of Devices.values().
        if (null == devicesList) {
            devicesList = new ArrayList<Devices>();
            for (int i = 0; i < Devices.values().length; i++) {
                devicesList.add(Devices.values()[i]);
            }
        }
        LOG.exit("getDevicesList", devicesList);
        return devicesList;
    }

    /**
     * @return availableSubnetsList
     */
    public List<Subnets> getAvailableSubnetsList() {
        LOG.enter("getAvailableSubnetsList");
        // Cached until setDevice nulls it; a null from the plan becomes an empty list so callers
        // can iterate it.
        if (null == availableSubnetsList) {
            availableSubnetsList = ipPlan.getSubnets();
            if (null == availableSubnetsList) {
                availableSubnetsList = new ArrayList<Subnets>();
            }
        }
        LOG.exit("getAvailableSubnetsList", availableSubnetsList);
        return availableSubnetsList;
    }
    
    /**
     * @return tsub subnets in a site for the combo
     */
    public List<Subnets> getTsubSubnetsList() {
        // A null from the plan becomes an empty list, as in getAvailableSubnetsList.
        if (null == tSubnetsList ) {
        	tSubnetsList = ipPlan.getTsubDesignatedSubnets();
            if (null == tSubnetsList) {
                tSubnetsList = new ArrayList<Subnets>();
            }
        }
        LOG.exit("getAvailableSubnetsList", availableSubnetsList);
        return tSubnetsList;
    }

    /**
     * @return zone
     */
    public int getZone() {
        LOG.enter("getZone");
        int zone = ipPlan.getZoneId();
        LOG.exit("getZone", zone);
        return zone;
    }

    /**
     * @param zone
     */
    public void setZone(int zone) {
        LOG.enter("setZone", new Object[] {zone});
        ipPlan.setZoneId(zone);
        checkConsitence();
        LOG.exit("setZone");
    }

    /**
     * @return zoneTooltip
     */
    public String getZoneToolTip() {
        LOG.enter("getZoneToolTip");
        String zToolTip = "Enter a decimal number";
        IpPlanConstraints constraints = getConstraints();
        if (null != constraints) {
            int minZone = constraints.getMinZoneId();
            int maxZone = constraints.getMaxZoneId();
            // A bound of 0 or less counts as unset, so the range is shown only when both are
            // positive; e.g. 1 and 7 give "Enter a decimal number from 1 to 7." while 0 and 7
            // leave the plain text, with no period.
            if (minZone > 0 && maxZone > 0) {
                zToolTip = "Enter a decimal number from " + minZone + " to "
                        + maxZone + ".";
            }
        }

        LOG.exit("getZoneToolTip", zToolTip);
        return zToolTip;
    }

    /**
     * @return logical site id as text, or "N/A" for devices without one
     */
    public String getLogicalSiteIdAsString() {
        LOG.enter("getLogicalSiteIdAsString");
        String lsId = "N/A";

        Devices device = getDevice();
        if (null != device) {
            // GCPCSC, VPM and TMG have no logical site and show "N/A", as does a null device; all
            // other devices show the bean's logical site id.
            switch (device) {
            case GCPCSC:
            case VPM:
            case TMG:
                lsId = "N/A";
                break;
            default:
                lsId = "" + getLogicalSiteId();
                break;
            }
        }
        LOG.exit("getLogicalSiteIdAsString", lsId);
        return lsId;
    }
    /**
     * Chooses which value stands for the physical site: the logical site id for CM, LSS, SSC, RDM,
     * ISC and ISR; for HPDBR and HPDSC, the logical site id on the two HPD site subnets and the
     * plan's site id on any other subnet; "1" for every other device and for a null device.
     */
    public String getPhysicalSiteIdAsString() {
        String phyId = "1";

        Devices device = getDevice();
        Subnets subnet = getSubnet();
        if (null != device ) {
            switch (device) {
            case CM:
            case LSS:
            case SSC:
            case RDM:
            case ISC:
            case ISR:
                phyId = "" + getLogicalSiteId();
                break;
            case HPDBR:
            case HPDSC:
                switch (subnet){
                case HPD_SITE_SUBNET_NON_TSUB:
                case HPD_SITE_SUBNET_TSUB:
                    phyId = "" + getLogicalSiteId();
                    break;
                default:
                    phyId = "" + getSite();
                    break;
                }
                break;
            default:
                break;
            }
        }
        return phyId;
    }

    /**
     * getTsubIdAsString
     */
    public String getTsubIdAsString() {
        // Starts from "1" for a null device, otherwise from the plan's tsub id, which CM replaces
        // with the logical site id. HPDBR, HPDSC and unlisted devices return inside the switch, so
        // only CM, LSS, SSC and RDM reach the subnet check below.
        Devices device = getDevice();
        Subnets subnet = getSubnet();
        String lsId = "1";
        if (null != device) {
            lsId = "" + getTsubId();
            switch (device) {
            case CM:
                lsId = "" + getLogicalSiteId() ;
                break;
            case LSS:            
            case SSC:
            case RDM:
                break;
            case HPDBR:
            case HPDSC:
                switch (subnet){
                // On these two subnets HPDBR and HPDSC show the plan's site id, but only when it
                // is positive; otherwise the tsub id stays.
                case SIMULCAST_SUBSITE_TSUB:
                case INTELLI_SITE_CM_TSUB:
                    if(getSite() > 0){
                        lsId = "" + getSite();
                    }
                    break;
                default:
                    break;
                }
                return lsId;
            default:
                return lsId;
            }
            // For CM, LSS, SSC and RDM on the same two subnets the logical site id wins; e.g. LSS
            // with tsub 12 and logical site 7 shows "7" there and "12" on any other subnet.
            switch (subnet){
            case SIMULCAST_SUBSITE_TSUB:
            case INTELLI_SITE_CM_TSUB:
                lsId = "" + getLogicalSiteId();
                break;
            default:
                break;
            }
        }
        return lsId;
    }

    /**
     * @return site
     */
    public int getSite() {
        LOG.enter("getSite");
        int site = ipPlan.getSiteId();
        LOG.exit("getSite", site);
        return site;
    }

    /**
     * @param site
     */
    public void setSite(int site) {
        LOG.enter("setSite", new Object[] {site});
        ipPlan.setSiteId(site);
        checkConsitence();
        LOG.exit("setSite");
    }

    /**
     * @return site tooltip
     */
    public String getSiteToolTip() {
        LOG.enter("getSiteToolTip");
        String sToolTip = "Enter a decimal number";
        IpPlanConstraints constraints = getConstraints();
        if (null != constraints) {
            int[] siteConstraints = constraints.getSiteIdConstraints();
            if (null != siteConstraints) {
                // siteConstraints is read as min/max pairs, so {1, 10, 20, 30} gives "Enter a
                // decimal number from 1 to 10 or 20 to 30.".
                sToolTip += " from";
                for (int i = 0; i < siteConstraints.length; i += 2) {
                    int minS = siteConstraints[i];
                    int maxS = siteConstraints[i + 1];
                    if (i == 0) {
                        sToolTip += " " + minS + " to " + maxS;
                    } else {
                        sToolTip += " or " + minS + " to " + maxS;
                    }
                }
            }
        }
        // The period is added in every case, so without constraints the text is "Enter a decimal
        // number.".
        sToolTip += ".";
        LOG.exit("getSiteToolTip", sToolTip);
        return sToolTip;
    }

    /**
     * @return subSite
     */
    public int getSubsite() {
        LOG.enter("getSubsite");
        int subsite = m_nSubsite;
        LOG.exit("setSubsite", subsite);
        return subsite;
    }

    /**
     * @param subsite
     */
    public void setSubsite(int subsite) {
        LOG.enter("setSubsite", new Object[] {subsite});
        // The bean value is always kept, but it reaches the plan's subsite id and triggers the
        // check only for non-conventional constraints. setConvSubsystem does the opposite, so
        // calling both with one value, as the parsing setters do, updates the plan exactly once.
        m_nSubsite = subsite;
        if (!isConventionalSubsite()) {
            ipPlan.setSubsiteId(subsite);
            checkConsitence();
        }
        LOG.exit("setSubsite");
    }

    /**
     * @return ConvSubsystem
     */
    public int getConvSubsystem() {
        LOG.enter("getConvSubsystem");
        int convSubsystem = m_nConvSubsystem;
        LOG.exit("getConvSubsystem", convSubsystem);
        return convSubsystem;
    }

    /**
     * @param convSubsystem
     */
    public void setConvSubsystem(int convSubsystem) {
        LOG.enter("setConvSubsystem", new Object[] {convSubsystem});
        m_nConvSubsystem = convSubsystem;
        // Only conventional constraints route this value into the plan's subsite id.
        if (isConventionalSubsite()) {
            ipPlan.setSubsiteId(convSubsystem);
            checkConsitence();
        }
        LOG.exit("setConvSubsystem");
    }

    /**
     * @return subsiteToolTip
     */
    public String getSubsiteToolTip() {
        LOG.enter("getSubsiteToolTip");
        String ssToolTip = "Enter a decimal number";
        IpPlanConstraints constraints = getConstraints();
        if (null != constraints) {
            int minSS = constraints.getMinSubsiteId();
            int maxSS = constraints.getMaxSubsiteId();
            if (minSS > 0 && maxSS > 0) {
                ssToolTip = "Enter a decimal number from " + minSS + " to "
                        + maxSS + ".";
            }
        }

        LOG.exit("getSubsiteToolTip", ssToolTip);
        return ssToolTip;
    }

    /**
     * @return subnetDesignatedTooltip
     */
    public String getTSubIdToolTip() {
        // Fixed range, not read from the constraints.
        String ssToolTip = "Enter a decimal number from 1" + " to "
                + "64";
        return ssToolTip;
    }
    
    /**
    * @return convSubsystemToolTip
     */
	public String getConvSubsystemToolTip() {
        LOG.enter("getConvSubsystemToolTip");
        String cvToolTip = "Enter a decimal number";
        IpPlanConstraints constraints = getConstraints();
        if (null != constraints) {
            // Uses the subsite bounds, because a conventional subsystem is stored in the plan's
            // subsite id.
            int minSS = constraints.getMinSubsiteId();
            int maxSS = constraints.getMaxSubsiteId();
            if (minSS > 0 && maxSS > 0) {
                cvToolTip = "Enter a decimal number from " + minSS + " to "
                        + maxSS + ".";
            }
        }

        LOG.exit("getConvSubsystemToolTip", cvToolTip);
        return cvToolTip;
	}

    /**
     * @return deviceId
     */
    public int getDeviceId() {
        LOG.enter("getDeviceId");
        int deviceId = ipPlan.getDeviceId();
        LOG.exit("getDeviceId", deviceId);
        return deviceId;
    }

    /**
     * @param deviceId
     */
    public void setDeviceId(int deviceId) {
        LOG.enter("setDeviceId", new Object[] {deviceId});
        ipPlan.setDeviceId(deviceId);
        checkConsitence();
        LOG.exit("setDeviceId");
    }
    
    /**
     * Unlike subsite, the tsub id goes straight to the plan with no copy in the bean.
     */
    public void setTsubId(int tsubId) {
        ipPlan.setTsubId(tsubId);
        checkConsitence();
    }

    /**
     * @return deviceIdTooltip
     */
    public String getDeviceIdToolTip() {
        LOG.enter("getDeviceIdToolTip");
        String dToolTip = "Enter a decimal number";
        IpPlanConstraints constraints = getConstraints();
        if (null != constraints) {
            int minD = constraints.getMinDeviceId();
            int maxD = constraints.getMaxDeviceId();
            if (minD > 0 && maxD > 0) {
                dToolTip = "Enter a decimal number from " + minD + " to "
                        + maxD + ".";
            }
        }
        LOG.exit("getDeviceIdToolTip", dToolTip);
        return dToolTip;
    }

    /**
     * @return logicalSiteId
     */
    public int getLogicalSiteId() {
        LOG.enter("getLogicalSiteId");
        LOG.exit("getLogicalSiteId", m_nLogicalSiteId);
        return m_nLogicalSiteId;
    }

    /**
     * @param logicalSiteId
     */
    public void setLogicalSiteId(int logicalSiteId) {
        LOG.enter("setLogicalSiteId", new Object[] {logicalSiteId});
        // Not passed to the plan and not checked by checkConsitence; it only feeds getSysName and
        // the *AsString methods.
        m_nLogicalSiteId = logicalSiteId;
        LOG.exit("setLogicalSiteId");
    }

    /**
     * @param channelNumber
     */
    public void setChannelNumber(int channelNumber) {
        LOG.enter("setChannelNumber", new Object[] {channelNumber});
        // Used only as String.format position 6 in getSysName.
        m_nChannelNumber = channelNumber;
        LOG.exit("setChannelNumber");
    }

    /**
     * @return channelNumber
     */
    public int getChannelNumber() {
        LOG.enter("getChannelNumber");
        LOG.exit("getChannelNumber", m_nChannelNumber);
        return m_nChannelNumber;
    }

    /**
     * @return hostName
     */
    public String getHostName() {
        LOG.enter("getHostName");
        String hostName = ipPlan.getHostName();
        LOG.exit("getHostName", hostName);
        return hostName;
    }

    /**
     * @return domain
     */
    public String getDomain() {
        LOG.enter("getDomain");
        String domainName = ipPlan.getDomainName();
        LOG.exit("getDomain", domainName);
        return domainName;
    }

    /**
     * Sets data by parsing host and domain names
     * @param host
     * @param domain
     */
    public void setHostAndDomain(String host, String domain) {
        LOG.enter("setHostAndDomain", new Object[] {host, domain});
        // The plan parses host and domain into its ids; its subsite id is then pushed through both
        // setters so m_nSubsite and m_nConvSubsystem match it, and whichever applies runs the
        // consistency check.
        ipPlan.setHostAndDomain(host, domain);
        setSubsite(ipPlan.getSubsiteId());
        setConvSubsystem(ipPlan.getSubsiteId());
        LOG.exit("setHostAndDomain");
    }

    /**
     * @param hostNDomain
     */
    public void setDataByDomainOnly(String hostNDomain, boolean copyToDomain) {
        LOG.enter("setDataByDomainOnly", new Object[] {hostNDomain});
        // copyToDomain is passed on to the plan; the follow-up matches setHostAndDomain.
        ipPlan.setDataByDomainOnly(hostNDomain,copyToDomain);
        setSubsite(ipPlan.getSubsiteId());
        setConvSubsystem(ipPlan.getSubsiteId());
        LOG.exit("setDataByDomainOnly");
    }
    public void setDataByDomainOnly(String hostNDomain) {
       // Defaults to copying parsed values over existing ones.
       setDataByDomainOnly(hostNDomain,true);
    }
    /**
     * @param data
     */
    public void setDataByHostOnly(String data) {
        LOG.enter("setDataByHostOnly", new Object[] {data});
        ipPlan.setDataByHostOnly(data);
        setSubsite(ipPlan.getSubsiteId());
        setConvSubsystem(ipPlan.getSubsiteId());
        LOG.exit("setDataByHostOnly");
    }

    /**
     * @param data
     */
    public void setSysName(String data,boolean copyToDomain) {
        LOG.enter("setSysName", new Object[] {data});
        if (null != data) {
            String dataToParse = data;
            String[] sysNamePieces = null;
            Devices device = null;
            int i = -1;
            device = getDevice();
            // Only the text from the first dot on is parsed, so digits in the host label are not
            // read as ids; e.g. "h.chan2.site005.csub3.zone1" becomes
            // ".chan2.site005.csub3.zone1". Without a dot the whole string is parsed.
            i = data.indexOf(".");
            if (-1 < i) {
                dataToParse = data.substring(i);
            }
            if (null != device) {
                sysNamePieces = getSysNameFormatString(device);
            }
            // A device or subnet kind with no format leaves all ids unchanged.
            if (null != sysNamePieces && sysNamePieces.length > 0) {
                String[] formatStringElements = new String[sysNamePieces.length];
                for (int j = 0; j < sysNamePieces.length; j++) {
                    String currPiece = sysNamePieces[j];
                    // the host name element carries no id, so it is left out
                    if (HOSTNAME_STR.equals(currPiece)) {
                        formatStringElements[j] = "";
                    } else {
                        formatStringElements[j] = currPiece;
                    }
                }
                setIdsFromDnsStringAndFormat(dataToParse, formatStringElements,copyToDomain);
            }
        }
        LOG.exit("setSysName");
    }

    /**
     * Returns a list of String objects which represent an ordered list of
     * element format strings used to generate autoimport formatted sysname
     * string.
     * 
     * @param devType,
     *            Devices
     * @return a list of String objects which represent an ordered list of
     *         element format strings used to generate autoimport formatted
     *         sysname string.
     */
    private String[] getSysNameFormatString(Devices devType) {
        // Chooses the element list by subnet kind in this order: conventional, then prime site,
        // then tsub-designated, so a subnet matching more than one takes the first. A null device,
        // a null subnet or a device not listed under the matching kind gives null.
        LOG.enter("getFormatString", new Object[] {devType});
        String[] formatString = null;
        if (null != devType && null != ipPlan.getSubnet() && ipPlan.getSubnet().isConventional()) {
            switch (devType) {
            case GCPCSC:
            case VPM:
                // e.g. host "h", site 2, subsystem 3 and zone 1 give "h.convloc2.csub3.zone1".
                formatString = new String[] { HOSTNAME_STR, ".convloc",
                        SITE1_STR, ".csub", CONVENTIONAL_SUBSYSTEM1_STR,
                        ".zone", ZONE1_STR };
                break;
            case CONVCM:
            case CONVBR:
                // e.g. host "h", channel 2, logical site 5, subsystem 3 and zone 1 give
                // "h.chan2.site005.csub3.zone1".
                formatString = new String[] { HOSTNAME_STR, // 7
                        ".chan", CHANNEL1_STR, // 6
                        ".site", LOGICAL_SITE4_STR, // 8
                        ".csub", CONVENTIONAL_SUBSYSTEM1_STR, // 5
                        ".zone", ZONE1_STR // 3
                };
                break;
            }
        } 
        else if (null != devType && null != ipPlan.getSubnet() && ipPlan.getSubnet().isPrimeSite()) {
            switch (devType) {
            case CM:
            case SSC:
            case HPDBR:
            case HPDSC:
            case CONVCM:
            case CONVBR:
                // e.g. host "h", tsub 7 and zone 1 give "h.tsub07.zone1".
                formatString = new String[] { HOSTNAME_STR, // 7
                        ".tsub", TSUB_STR, // 9
                        ".zone", ZONE1_STR // 3
                };
                break;
            }
        }
        else if (null != devType && null != ipPlan.getSubnet() && ipPlan.getSubnet().isTsubDesignated()) {
            switch (devType) {
            case GCPCSC:
            case VPM:
            case LSS:
            case SSC:
            case RDM:
            case ISC:
            case ISR:
            case HPDBR:
            case HPDSC:
            case CONVCM: 
            case CONVBR:
            case MSBR3600:
                 // e.g. host "h", subsite 3, tsub 12 and zone 2 give "h.subsite03.tsub12.zone2".
                 formatString = new String[] {HOSTNAME_STR, ".subsite",
                         SUBSITE1_STR,".tsub", TSUB_STR, ".zone",
                         ZONE1_STR};
                 break;
            }
        }
        
        LOG.exit("getFormatString", formatString);
        return formatString;
    }

    /**
     * Breaks the autoimportSysNamePieces list into an ordered group of numbers formated to look like a dns string.
     * Parses the dns string element, finds the corresponding format string element, and sets its corresponding attribute.
     * Note: The auto import formating scheme is identical to the String.format method formating scheme.
     * 
     * @param dnsString
     *            String
     * @param autoimportSysNamePieces
     *            String[]
     */
    private void setIdsFromDnsStringAndFormat(String dnsString,
            String[] autoimportSysNamePieces,boolean copyToDomain) {
        LOG.enter("setIdsFromDnsStringAndFormat", new Object[] {dnsString,
                autoimportSysNamePieces});
        // With the host element blanked, the joined text is e.g.
        // ".chan%6$01d.site%8$03d.csub%5$01d.zone%3$01d".
        StringBuilder formatStringBuilder = new StringBuilder();

        // form auto import format string
        for (int i = 0; i < autoimportSysNamePieces.length; i++) {
            String currPiece = autoimportSysNamePieces[i];
            formatStringBuilder.append(currPiece);
        }

        // get regular expression patterns
        String formatString = formatStringBuilder.toString();
        Pattern dnsPattern = Pattern.compile(ID_IN_DNS_STRING_REG_EXP);
        Pattern formatPattern = Pattern
                .compile(ID_IN_FORMAT_ELEMENT_REG_EXP);
        Matcher dnsStringMatcher = dnsPattern.matcher(dnsString);
        Matcher formatStringMatcher = formatPattern.matcher(formatString);

        if (null != dnsStringMatcher && null != formatStringMatcher) {
            if (formatStringMatcher.groupCount() == dnsStringMatcher.groupCount()) {
                // pair each id element of the format with the next number in the dns string
                while (formatStringMatcher.find() && dnsStringMatcher.find()) {
                    // format positional part equals format string element
                    String groupPositionFormat = formatStringMatcher
                            .group();
                    // Pairing is by order only: in the example above %6 gets 2, %8 gets 5, %5 gets
                    // 3 and %3 gets 1. The loop stops when either side runs out, so surplus digits
                    // or surplus elements are ignored.
                    if (null != groupPositionFormat) {
                        // set corresponding sysname piece information based on
                        // its position
                        saveId(groupPositionFormat, new Integer(
                                dnsStringMatcher.group()),copyToDomain);
                    }
                }
            } else {
                LOG.error("setIdsFromDnsStringAndFormat - Format string and "
                        + "the dns string do not match.");
            }
        } else {
            LOG.error("setIdsFromDnsStringAndFormat - Error encountered while "
                    + "creating reg ex matchers.");
        }
        LOG.exit("setIdsFromDnsStringAndFormat");
    }

    /**
     * Calls the id setters. value is the value of an ID read from
     * DNS. idString is a format string for that particular ID of the form shown
     * below. Formats: Site: "%2$01d"; Zone: "%3$01d"; Subsite:
     * "%4$02d"; Conv Subsystem: "%5$01d"; Tsub: "%9$02d".
     * 
     * @param idString
     *            , String
     * @param value
     *            , Integer
     */
    private void saveId(String idString, Integer value,boolean copyToDomain) {
        LOG.enter("saveId", new Object[] {idString, value});
        boolean handled = false;
        // Prefixes are tested in a fixed order, and handled stops later tests. Each id is written
        // only when the plan still holds -1 for it or copyToDomain is true; e.g. with copyToDomain
        // false and zone already 4, a parsed zone of 1 is dropped. Indices other than 2, 3, 4, 5
        // and 9 have no effect.
        if (idString.startsWith(FIRST_CHAR_OF_ID_FORMAT + ZONE_PARAM_NUM)) {
            if ((-1 == ipPlan.getZoneId()) || copyToDomain) {
                setZone(value);
            }
            handled = true;
        }
        if ((!handled)
                && (idString.startsWith(FIRST_CHAR_OF_ID_FORMAT + SITE_PARAM_NUM))) {
            if ((-1 == ipPlan.getSiteId()) || copyToDomain) {
                setSite(value);
            }
            handled = true;
        }
        if ((!handled)
                && (idString
                        .startsWith(FIRST_CHAR_OF_ID_FORMAT + CONVENTIONAL_SUBSYSTEM_PARAM_NUM))) {
            if (-1 == ipPlan.getSubsiteId() || copyToDomain) {
                // Subsystem and subsite both end up in the plan's subsite id, so both setters run
                // and the applicable one forwards the value.
                setConvSubsystem(value);
                setSubsite(value);
            }
            handled = true;
        }
        if ((!handled)
                && (idString.startsWith(FIRST_CHAR_OF_ID_FORMAT + SUBSITE_PARAM_NUM))) {
            if (-1 == ipPlan.getSubsiteId() || copyToDomain) {
                setConvSubsystem(value);
                setSubsite(value);
            }
            handled = true;
        }
        if ((!handled)
                && (idString.startsWith(FIRST_CHAR_OF_ID_FORMAT + TSUB_PARAM_NUM))) {
            if (-1 == ipPlan.getTsubId() || copyToDomain) {
                setTsubId(value);
            }
            handled = true;
        }
        LOG.exit("saveId");
    }

    /**
     * @return a sysName derived from the hostname.domain fields
     */
    public String getSysName() {
        LOG.enter("getSysName");
        String sysNameFormat = null;
        String[] carr = null;
        Devices device = null;
        device = getDevice();
        if (null != device) {
            carr = getSysNameFormatString(device);
        }
        // The elements are joined into one format string, e.g. "%7$1s.tsub%9$02d.zone%3$01d".
        if (null != carr) {
            sysNameFormat = "";
            for (String c : carr) {
                sysNameFormat += c;
            }
        }
        String sysName = "";
        // The branch is picked by text in the format: conventional formats contain "csub" and get
        // eight arguments, while prime and tsub formats contain "tsub" and get a ninth for the
        // tsub id. A null format gives "".
        if (null != sysNameFormat && sysNameFormat.contains("csub")) {
            String hostname = getHostName();
            // Argument order must match each element's index: 1 device id, 2 site, 3 zone, 4
            // subsite, 5 subsystem, 6 channel, 7 host name, 8 logical site. The device id at index
            // 1 is passed but used by no element.
            sysName = String.format(sysNameFormat,
                    getDeviceId(), getSite(), getZone(), getSubsite(),
                    getConvSubsystem(), getChannelNumber(), hostname, getLogicalSiteId());
        }
        else if (sysNameFormat != null && sysNameFormat.contains("tsub")) {
            sysName = String.format(sysNameFormat,
                getDeviceId(), getSite(), getZone(), getSubsite(), getConvSubsystem(),
                getChannelNumber(), getHostName(), getLogicalSiteId(), getTsubId());
        }
        LOG.exit("getSysName", sysName);
        return sysName;
    }

    /**
     * 
     * @return device name
     */
    public String getDeviceName() {
        LOG.enter("getDeviceName");
        // Takes the name from the plan's Devices value via getNewDevName.
        String deviceName = ipPlan.getDevice().getNewDevName();
        LOG.exit("getDeviceName", deviceName);
        return deviceName;
    }

    /**
     * @return device
     */
    public Devices getDevice() {
        LOG.enter("getDevice");
        Devices device = ipPlan.getDevice();
        LOG.exit("getDevice", device);
        return device;
    }

    /**
     * @param device
     */
    public void setDevice(Devices device) {
        LOG.enter("setDevice", new Object[] { device });
        // The new plan comes from IpPlanFactory for the device. Its five ids are copied from the
        // old plan so a device change keeps what was entered, or set to 1 when there was none;
        // channel, logical site and the bean's subsite and subsystem fields are left as they are.
        IpPlan oldIPPlan = ipPlan;
        ipPlan = IpPlanFactory.getIpPlan(device);
        if (null != oldIPPlan) {
            ipPlan.setDeviceId(oldIPPlan.getDeviceId());
            ipPlan.setSiteId(oldIPPlan.getSiteId());
            ipPlan.setSubsiteId(oldIPPlan.getSubsiteId());
            ipPlan.setZoneId(oldIPPlan.getZoneId());
            ipPlan.setTsubId(oldIPPlan.getTsubId());
        } else {
            ipPlan.setDeviceId(Integer.parseInt(DEFAULT_VALUE));
            ipPlan.setSiteId(Integer.parseInt(DEFAULT_VALUE));
            ipPlan.setSubsiteId(Integer.parseInt(DEFAULT_VALUE));
            ipPlan.setZoneId(Integer.parseInt(DEFAULT_VALUE));
            ipPlan.setTsubId(Integer.parseInt(DEFAULT_VALUE));
        }
        // The new plan starts on its first subnet; clearing availableSubnetsList makes
        // getAvailableSubnetsList reload from the new plan before the check runs on the copied
        // ids.
        setFirstSubnet();
        availableSubnetsList = null;
        checkConsitence();
        LOG.exit("setDevice");
    }

    /**
     * set first subnet
     */
    public void setFirstSubnet() {
        LOG.enter("setFirstSubnet");
        // set up subnet to first in the list
        if (ipPlan.getSubnets().size() > 0) {
            ipPlan.setSubnet(ipPlan.getSubnets().get(0));
        }
        else {
            ipPlan.setSubnet(null);
        }
        LOG.exit("setFirstSubnet");
    }

    /**
     * @return isConsistent
     */
    public boolean isConsistentData() {
        LOG.enter("isConsistentData");
        boolean result = consistentData;
        LOG.exit("isConsistentData", result);
        return result;
    }

    /**
     * checkConsitence
     */
    public void checkConsitence() {
        LOG.enter("checkConsitence");
        // With no constraints the data counts as consistent. Otherwise the third argument is the
        // conventional subsystem or the subsite, matching where setSubsite and setConvSubsystem
        // route values.
        boolean result = true;
        IpPlanConstraints constraints = getConstraints();
        if (null != constraints) {
            if (isConventionalSubsite()) {
                result = constraints.verifyDeviceParameters(getZone(),
                        getSite(), getConvSubsystem(), getDeviceId());
            } else {
                result = constraints.verifyDeviceParameters(getZone(),
                        getSite(), getSubsite(), getDeviceId());
            }
        }
        consistentData = result;
        LOG.exit("checkConsitence");
    }

    /**
     * @return constraints
     */
    public IpPlanConstraints getConstraints() {
        LOG.enter("getConstraints");
        IpPlanConstraints constraints = ipPlan.getParameterConstraints();
        LOG.exit("getConstraints", constraints);
        return constraints;
    }

    /**
     * @return isConventionalSubsite
     */
    public boolean isConventionalSubsite() {
        LOG.enter("isConventionalSubsite");
        IpPlanConstraints constraints = getConstraints();
        // Treated as non-conventional when the plan has no constraints.
        boolean result = (null != constraints && constraints
                .isConventionalSubsite());
        LOG.exit("isConventionalSubsite", result);
        return result;
    }
    /**
     * @return isTsub
     */
    public boolean isTsub() {
        // Like isPrime, returns false when the plan has no constraints.
        IpPlanConstraints constraints = getConstraints();
        return (null != constraints && constraints
                .isTsubDesignated());
    }
    /**
     * @return isPrime
     */
    public boolean isPrime() {
        IpPlanConstraints constraints = getConstraints();
        return (null != constraints && constraints
                .isPrimeSite());
    }
    /**
     * @return tSubId
     */
    public int getTsubId() {
        LOG.enter("getTsubId");
        int tSubId = ipPlan.getTsubId();
        LOG.exit("getTsubId", tSubId);
        return tSubId;
    }
    
    /**
     * @return should it copy the physical site value to logical site
     */
    public boolean copyValueFromPhysicalSite() {
        // LSS, SSC, RDM, HPDBR and HPDSC become true on SIMULCAST_SUBSITE_TSUB or
        // INTELLI_SITE_CM_TSUB subnets. CONVBR skips the first subnet check and becomes true only
        // on INTELLI_SITE_CM_TSUB, through the second switch. Every other device returns false at
        // once.
        Devices device = getDevice();
        Subnets subnet = getSubnet();
        result = false;
        switch (device) {
        case LSS:            
        case SSC:
        case RDM:
        case HPDBR:
        case HPDSC:
            switch (subnet){
            case SIMULCAST_SUBSITE_TSUB:
            case INTELLI_SITE_CM_TSUB:
                result = true;
                break;  
            }
            break;
        case CONVBR:
            break;
        default :
            return result;
        }
        // Reached only by the five listed devices and CONVBR; it can only turn the result to true.
        switch (subnet){
            case INTELLI_SITE_CM_TSUB:
                result = true;
                break;  
        }
       return result;
    }
}
