package css.core.appservices.mas;

import css.core.util.CssLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The MAI table: product name (old or new, as in {@link css.core.util.DeviceNames}) to the
 * internal device name that prefixes its files in the cache ({@code <internal>_metadata_<ver>.zip},
 * {@code <internal>_service_<ver>.jar}). Read from the resource {@value #MAI_FILE}: one
 * {@code product name|internal name} a line, '#' starts a comment.
 */
public class MaiConfigurationFile
{
    private static final CssLogger LOG = CssLogger.getCssLogger(MaiConfigurationFile.class);
    private static final String MAI_FILE = "css/core/appservices/mas/mai_devices.txt";
    private static Map<String, String> s_internalNames;

    private final String m_internalDeviceName;

    /**
     * @param deviceType the product name, e.g. "HPDBR" or "GCP CSC"
     */
    public MaiConfigurationFile(String deviceType)
    {
        // The product name is trimmed, as the table keys are. A null product gives a null internal
        // name without loading the table.
        m_internalDeviceName = (deviceType == null) ? null : getInternalNames().get(deviceType.trim());
    }

    /**
     * @return the internal device name, e.g. "hpdbr"; null when the product is not known
     */
    public String getInternalDeviceName()
    {
        return m_internalDeviceName;
    }

    private static synchronized Map<String, String> getInternalNames()
    {
        // The table is loaded once, on the first lookup, under the class lock. A missing resource
        // or a read error leaves it empty or partly filled, and it is not read again.
        if (s_internalNames == null)
        {
            s_internalNames = new HashMap<>();
            InputStream in = MaiConfigurationFile.class.getClassLoader().getResourceAsStream(MAI_FILE);
            if (in == null)
            {
                LOG.error("getInternalNames - no resource " + MAI_FILE);
                return s_internalNames;
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)))
            {
                for (String line = reader.readLine(); line != null; line = reader.readLine())
                {
                    // A line counts only with exactly two fields, so "a|b|c" and lines without '|'
                    // are skipped. The '#' test is made on the untrimmed line. A product listed
                    // twice keeps its last internal name.
                    String[] fields = line.split("\\|");
                    if (!line.startsWith("#") && fields.length == 2)
                    {
                        s_internalNames.put(fields[0].trim(), fields[1].trim());
                    }
                }
            }
            catch (IOException e)
            {
                LOG.error("getInternalNames - cannot read " + MAI_FILE, e);
            }
        }
        return s_internalNames;
    }
}
