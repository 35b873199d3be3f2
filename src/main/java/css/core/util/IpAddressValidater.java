package css.core.util;

import java.util.regex.Pattern;

/**
 * Checks and converts IPv4 addresses, netmasks and device DNS names as typed by the user. The
 * checks return 0 when the value is valid, else a message code.
 */
public final class IpAddressValidater implements CssErrorCodes
{
    private static final CssLogger LOG = CssLogger.getCssLogger(IpAddressValidater.class);
    /** an invalid IP address */
    public static final int INVALID_IP_ADDRESS = -44;
    /** an invalid netmask */
    public static final int INVALID_NETMASK = -45;
    /** an address that is no host of the subnet, or a gateway outside it */
    public static final int NOT_IN_SUBNET = -46;
    /** neither an IP address nor a DNS name */
    public static final int INVALID_DOMAIN_NAME = -47;

    /**
     * One to three digits per component; the range 0 to 255 is checked in toInt. Leading zeros
     * pass, e.g. "010".
     */
    private static final Pattern DOTTED_QUAD = Pattern.compile("\\d{1,3}(\\.\\d{1,3}){3}");
    /**
     * Text of only digits and dots counts as an address attempt, so "10.1.2" gives -44, never a
     * DNS name check.
     */
    private static final Pattern NUMBERS_AND_DOTS = Pattern.compile("[\\d.]+");
    /**
     * A label of 1 to 63 letters, digits and hyphens that neither starts nor ends with a hyphen.
     */
    private static final Pattern DNS_LABEL = Pattern.compile("[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?");
    private static final int MAX_DNS_NAME = 253;
    /**
     * A /31 or /32 leaves no address that is neither network nor broadcast, so isHost would fail
     * for all.
     */
    private static final int MAX_PREFIX = 30;

    private IpAddressValidater()
    {
    }

    /**
     * @param ipAddress an address such as 10.1.2.3
     * @return 0 when each of its four components is from 0 to 255, else -44
     */
    public static int validate(String ipAddress)
    {
        return (toInt(ipAddress) == null) ? INVALID_IP_ADDRESS : 0;
    }

    /**
     * @param netmask a netmask such as 255.255.255.0
     * @return 0 when it is an address whose ones are contiguous and leave room for hosts, else -45
     */
    public static int validateNetmask(String netmask)
    {
        Long mask = toInt(netmask);
        if (mask == null)
        {
            return INVALID_NETMASK;
        }
        int prefix = Long.bitCount(mask.longValue());
        boolean contiguous = mask.longValue() == prefixMask(prefix);
        return (contiguous && prefix > 0 && prefix <= MAX_PREFIX) ? 0 : INVALID_NETMASK;
    }

    /**
     * @param ipAddress the address of a host
     * @param netmask the netmask of its subnet
     * @return 0 when the address is a host of its subnet: neither the network nor the broadcast
     *         address; -44 or -45 for an invalid address or netmask, else -46
     */
    public static int validateIpInSubnet(String ipAddress, String netmask)
    {
        int status = validate(ipAddress);
        if (status == 0)
        {
            status = validateNetmask(netmask);
        }
        // Both were validated above, so toInt cannot return null here.
        if (status == 0 && !isHost(toInt(ipAddress).longValue(), toInt(netmask).longValue()))
        {
            status = NOT_IN_SUBNET;
        }
        return status;
    }

    /**
     * @param ipAddress the address of the device
     * @param netmask the netmask of its subnet
     * @param gateway the default gateway
     * @return 0 when the gateway is another host of the device's subnet, else an error code
     */
    public static int validateDefaultGateway(String ipAddress, String netmask, String gateway)
    {
        int status = validateIpInSubnet(ipAddress, netmask);
        if (status == 0)
        {
            status = validateIpInSubnet(gateway, netmask);
        }
        if (status == 0)
        {
            long mask = toInt(netmask).longValue();
            long ip = toInt(ipAddress).longValue();
            long gw = toInt(gateway).longValue();
            status = ((ip & mask) == (gw & mask) && ip != gw) ? 0 : NOT_IN_SUBNET;
        }
        return status;
    }

    /**
     * @param netmask the netmask of the subnet
     * @param ipAddress an address in the subnet
     * @return the default gateway of the subnet: its first host address
     */
    public static String calculateDefaultGateway(String netmask, String ipAddress)
    {
        // Nothing is validated here: an invalid address or netmask makes toInt return null, and
        // unboxing it throws NullPointerException.
        long network = toInt(ipAddress).longValue() & toInt(netmask).longValue();
        return toDottedQuad(network + 1);
    }

    /**
     * @param value what the user typed as the device address
     * @return 0 when it is an IP address or a DNS name, else -47 (-44 for numbers that are no
     *         address)
     */
    public static int validateIpAndDomainName(String value)
    {
        // Null counts as empty and gives -47.
        String text = (value == null) ? "" : value.trim();
        if (NUMBERS_AND_DOTS.matcher(text).matches())
        {
            return validate(text);
        }
        // 253 characters is the longest DNS name in text form.
        if (text.isEmpty() || text.length() > MAX_DNS_NAME)
        {
            return INVALID_DOMAIN_NAME;
        }
        // Limit -1 keeps empty labels, so "a..b", ".a" and "host." fail the label pattern.
        for (String label : text.split("\\.", -1))
        {
            if (!DNS_LABEL.matcher(label).matches())
            {
                return INVALID_DOMAIN_NAME;
            }
        }
        return 0;
    }

    /**
     * @param ipAddress a valid address, e.g. 010.001.002.003
     * @return it without leading zeros, e.g. 10.1.2.3; the text unchanged when it is no address
     */
    public static String formatIp(String ipAddress)
    {
        Long address = toInt(ipAddress);
        return (address == null) ? ipAddress : toDottedQuad(address.longValue());
    }

    /**
     * @param hexAddress an address as 8 hexadecimal digits, e.g. 0A010203, 0x0a010203 or 0a 01 02 03
     * @return the address as a dotted quad, e.g. 10.1.2.3; the text unchanged when it is not hex
     */
    public static String convHexIp(String hexAddress)
    {
        if (hexAddress == null)
        {
            return null;
        }
        // Drops a "0x" prefix, then the spaces, colons, dots and hyphens between the bytes.
        String hex = hexAddress.trim().replaceFirst("^0[xX]", "").replaceAll("[\\s:.-]", "");
        if (!hex.matches("[0-9A-Fa-f]{8}"))
        {
            LOG.warn("convHexIp - not a hexadecimal address: " + hexAddress);
            return hexAddress;
        }
        // Eight hex digits fit a long as a positive number; the first two digits become the first
        // component.
        return toDottedQuad(Long.parseLong(hex, 16));
    }

    /**
     * @return the address as a number, null when it is not four components from 0 to 255
     */
    private static Long toInt(String address)
    {
        if (address == null || !DOTTED_QUAD.matcher(address.trim()).matches())
        {
            return null;
        }
        long value = 0;
        for (String component : address.trim().split("\\."))
        {
            // At most three digits, so parseInt cannot overflow; 256 to 999 are rejected.
            int number = Integer.parseInt(component);
            if (number > 255)
            {
                return null;
            }
            value = (value << 8) | number;
        }
        return Long.valueOf(value);
    }

    private static String toDottedQuad(long address)
    {
        return ((address >> 24) & 0xFF) + "." + ((address >> 16) & 0xFF) + "." + ((address >> 8) & 0xFF) + "."
            + (address & 0xFF);
    }

    private static long prefixMask(int prefix)
    {
        // E.g. prefix 24 gives 0xFFFFFF00; the 32-bit mask drops the ones shifted above bit 31.
        return (0xFFFFFFFFL << (32 - prefix)) & 0xFFFFFFFFL;
    }

    private static boolean isHost(long address, long mask)
    {
        // The host part is the bits outside the mask: all zeros is the network address, all ones
        // the broadcast (0 and 255 with a /24).
        long host = address & ~mask & 0xFFFFFFFFL;
        return host != 0 && host != (~mask & 0xFFFFFFFFL);
    }
}
