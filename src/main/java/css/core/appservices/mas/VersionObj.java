package css.core.appservices.mas;

import css.core.util.CSSException;
import css.core.util.CssLogger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A metadata or service version of the form {@code Xmmm.nn.ppp}: a series letter, a 3-digit
 * major version (021 = ASTRO 7.12 ... 028 = 7.17), a 2-digit minor and a 3-digit micro version,
 * e.g. "R028.00.000".
 */
public class VersionObj
{
    private static final CssLogger LOG = CssLogger.getCssLogger(VersionObj.class);
    /**
     * matches() needs the whole string: "R028.00.000" and "r028.00.000" pass, while "R28.0.0" and
     * "R028.00.000-1" fail.
     */
    private static final Pattern VERSION = Pattern.compile("([A-Za-z])(\\d{3})\\.(\\d{2})\\.(\\d{3})");
    /** major versions and the releases they belong to */
    private static final String[][] RELEASES =
    {
        {"021", "7.12"}, {"025", "7.14"}, {"026", "7.15"}, {"027", "7.16"}, {"028", "7.17"},
    };

    private final String m_version;
    private final String m_prefixChar;
    private final String m_majorVersion;
    private final String m_minorVersion;
    private final String m_microVersion;

    /**
     * @param version a version such as "R028.00.000"
     * @throws CSSException when it is not of the form Xmmm.nn.ppp
     */
    public VersionObj(String version) throws CSSException
    {
        // A null version is rejected with the same translated error as a malformed one.
        Matcher m = (version == null) ? null : VERSION.matcher(version);
        if (m == null || !m.matches())
        {
            throw new CSSException(true, "invalid_metadata_version_string");
        }
        m_version = version;
        m_prefixChar = m.group(1);
        m_majorVersion = m.group(2);
        m_minorVersion = m.group(3);
        m_microVersion = m.group(4);
    }

    /**
     * @return the series letter, e.g. "R"
     */
    public String getPrefixChar()
    {
        return m_prefixChar;
    }

    /**
     * @return the 3 digits of the major version, e.g. "028"
     */
    public String getMajorVersion()
    {
        return m_majorVersion;
    }

    /**
     * @return the 2 digits of the minor version
     */
    public String getMinorVersion()
    {
        return m_minorVersion;
    }

    /**
     * @return the 3 digits of the micro version
     */
    public String getMicroVersion()
    {
        return m_microVersion;
    }

    /**
     * Checks that two versions are compatible: the same series and the same major version.
     *
     * @throws CSSException when they are not
     */
    public static void compareVersions(VersionObj vo1, VersionObj vo2) throws CSSException
    {
        // Only the letter (ignoring case) and the major version count. R028.00.000 and r028.05.003
        // are compatible; R028.00.000 and R027.00.000 are not. A null on either side is
        // incompatible.
        if (vo1 == null || vo2 == null || !vo1.m_prefixChar.equalsIgnoreCase(vo2.m_prefixChar)
            || !vo1.m_majorVersion.equals(vo2.m_majorVersion))
        {
            LOG.info("compareVersions - incompatible versions " + vo1 + " and " + vo2);
            throw new CSSException(true, "device_metadata_version_is_not_compatible_with_loaded_metadata");
        }
    }

    /**
     * @param metadataVersion a metadata version such as "R028.00.000"
     * @return the release it belongs to, e.g. "7.17"; the version itself when the release is not known
     */
    public static String metadata2releaseVersion(String metadataVersion)
    {
        try
        {
            String major = new VersionObj(metadataVersion).getMajorVersion();
            // Only the majors listed in RELEASES map to a release. Any other, e.g. 022, falls
            // through to the version itself.
            for (String[] release : RELEASES)
            {
                if (release[0].equals(major))
                {
                    return release[1];
                }
            }
        }
        catch (CSSException e)
        {
            LOG.warn("metadata2releaseVersion - not a metadata version: " + metadataVersion);
        }
        // Unknown or invalid input, null included, comes back unchanged.
        return metadataVersion;
    }

    @Override
    public String toString()
    {
        return m_version;
    }
}
