package pnm.util.path;

import java.io.File;

/**
 * The directories and files of the program, each under the home directory named by the system
 * property {@code css.home} (default {@code .css} in the user's home). The start sets them up.
 */
public enum PathConstants
{
    /** temporary files, with a trailing separator: service message files are read from here */
    CSS_TEMPDIR_CHAIN("temp" + File.separator),
    /** the start directory of the log file choosers */
    CSS_LOGS_CHAIN("logs"),
    /** the metadata zip cache */
    CSS_METADATA_CHAIN("metadata"),
    /** the service jar cache */
    CSS_SERVICE_CHAIN("service"),
    /** the security parameters of the last archive */
    CSS_SECURITYPARAMFILE_CHAIN("temp" + File.separator + "securityparams.properties");

    private final String m_relativePath;

    PathConstants(String relativePath)
    {
        m_relativePath = relativePath;
    }

    /**
     * @return the home directory of the program
     */
    public static String getHome()
    {
        // Read on every call, so a property set later changes every path given afterwards.
        return System.getProperty("css.home",
            System.getProperty("user.home") + File.separator + ".css");
    }

    @Override
    public String toString()
    {
        // With home "/h", CSS_TEMPDIR_CHAIN gives "/h/temp/", to which a file name can be appended
        // directly. Nothing is created here.
        return getHome() + File.separator + m_relativePath;
    }
}
