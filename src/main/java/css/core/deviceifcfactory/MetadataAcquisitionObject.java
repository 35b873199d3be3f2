package css.core.deviceifcfactory;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.appservices.mas.MaiConfigurationFile;
import css.core.appservices.mas.MasInfo;
import css.core.appservices.mas.MetadataAcquisitionService;
import css.core.appservices.mas.MetadataMismatchException;
import css.core.appservices.mas.VersionObj;
import css.core.service.DataObject;
import css.core.service.ProtocolMultiplexer;
import css.core.util.CSSException;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.DeviceNames;

/**
 * Identifies the device on the Ethernet connection and finds its metadata and service in the
 * cache. The device tells what it is in its version table (nmaVer*, a column walk over SNMP):
 * the hardware row (type 4) named "Platform" holds the hardware type, e.g. "GTR 8000"; the
 * fileset in use (type 6, operational status 3) named after a known product holds the device
 * name and its release, which is the metadata version asked for, e.g. "HPDBR", "R028.00.000".
 */
public class MetadataAcquisitionObject implements CssConstants
{
    private static final CssLogger LOG = CssLogger.getCssLogger(MetadataAcquisitionObject.class);
    private static final String VER_NAME = "nmaVerName";
    private static final String VER_STRING = "nmaVerString";
    private static final String VER_TYPE = "nmaVerType";
    private static final String VER_OP_STATUS = "nmaVerOpStatus";
    private static final int HARDWARE_VER_TYPE = 4;
    private static final int FILESET_VER_TYPE = 6;
    private static final int INUSE_OP_STATUS = 3;
    private static final String PLATFORM = "Platform";

    private String m_ipAddress;
    private String m_deviceName;
    private String m_hwType;
    private String m_version;

    /**
     * Checks that the loaded metadata fits the connected device: the same device and a
     * compatible version.
     *
     * @throws CSSException when it does not, none is loaded or the device cannot be identified
     */
    public void verifyMetadata() throws CSSException
    {
        // Identifies first, so the check is against the device connected now and not one recorded
        // earlier.
        identify();
        String loadedDevice = MetadataAcquisitionService.getDeviceName();
        if (MetadataAcquisitionService.getVersionObj() == null || loadedDevice == null)
        {
            throw new MetadataMismatchException(true, "no_metadata_is_currently_loaded");
        }
        // Compared by family and ignoring case, so a gen2 device accepts its family's metadata and
        // the reverse.
        if (!family(loadedDevice).equalsIgnoreCase(family(m_deviceName)))
        {
            LOG.info("verifyMetadata - metadata of " + loadedDevice + " loaded, connected to " + m_deviceName);
            throw new MetadataMismatchException(true, "device_metadata_version_is_not_compatible_with_loaded_metadata");
        }
        VersionObj.compareVersions(MetadataAcquisitionService.getVersionObj(), new VersionObj(m_version));
    }

    /**
     * Identifies the device and loads its metadata and, when the cache has it, its service.
     *
     * @return what is loaded, with the device name and hardware type
     * @throws CSSException when the device cannot be identified or its metadata is not in the cache
     */
    public MasInfo getMetadata() throws CSSException
    {
        identify();
        // Metadata missing from the cache throws here. Only the service lookup that follows may
        // fail without ending the call.
        MetadataAcquisitionService.getMetadataFromCache(m_deviceName, m_version);
        try
        {
            return getServiceForHardware();
        }
        catch (CSSException e)
        {
            // Without a cached service the device still gets its metadata: the result carries the
            // metadata file and version and the hardware type, with no service.
            LOG.warn("getMetadata - no service for " + m_deviceName + " " + m_version, e);
            return new MasInfo(MetadataAcquisitionService.getMetadataFilename(), null,
                MetadataAcquisitionService.getMetadataVersion(), null, m_hwType, null);
        }
    }

    /**
     * Finds the service of the device (and its metadata first when none is loaded).
     *
     * @return what is loaded
     * @throws CSSException when the device cannot be identified or the cache lacks the files
     */
    public MasInfo getService() throws CSSException
    {
        identify();
        // Loads metadata only when none is loaded. Metadata already loaded is kept, whichever
        // device it belongs to.
        if (MetadataAcquisitionService.getMetadataFilename() == null)
        {
            MetadataAcquisitionService.getMetadataFromCache(m_deviceName, m_version);
        }
        return getServiceForHardware();
    }

    /**
     * @return the product name of the device last identified on the current connection, null
     *         when none is
     */
    synchronized String getDeviceName()
    {
        String ip = ConnectionInfoObject.getIpAddress();
        // Compared with the current address, so a name identified on an earlier connection is not
        // reported for a new one.
        return (ip != null && ip.equals(m_ipAddress)) ? m_deviceName : null;
    }

    private MasInfo getServiceForHardware() throws CSSException
    {
        // The service is looked up by the internal device name that the configuration file gives
        // the product name, together with the version and the hardware type.
        return MetadataAcquisitionService.getServiceFromCacheUsingHardwareType(
            new MaiConfigurationFile(m_deviceName).getInternalDeviceName(), m_version, m_hwType, null);
    }

    /**
     * Reads the version table of the device and records what it is; the connection state gets
     * the device name.
     *
     * @throws CSSException when the table cannot be read or names no known product
     */
    synchronized void identify() throws CSSException
    {
        LOG.enter("identify");
        DataObject request = new DataObject();
        request.setProtocolKey(GETNEXT_KEY);
        request.addParameter(VER_NAME, String[].class);
        request.addParameter(VER_STRING, String[].class);
        request.addParameter(VER_TYPE, Integer[].class);
        request.addParameter(VER_OP_STATUS, Integer[].class);
        DataObject reply = ProtocolMultiplexer.getCoreProtocolMultiplexer().process(request);
        if (reply.getError() == 0)
        {
            reply.convertAllTypeToDefault();
        }
        // Runs after the conversion, so it also sees any error left on the reply by that step.
        if (reply.getError() != 0)
        {
            LOG.error("identify - cannot read the version table: " + reply.getError());
            throw new CSSException(true, "unable_to_verify_device_type");
        }
        String[] names = (String[]) reply.getParameterValue(VER_NAME);
        String[] versions = (String[]) reply.getParameterValue(VER_STRING);
        Integer[] types = (Integer[]) reply.getParameterValue(VER_TYPE);
        Integer[] opStatus = (Integer[]) reply.getParameterValue(VER_OP_STATUS);
        String deviceName = null;
        String version = null;
        String hwType = null;
        // Walks only as many rows as the shortest of the four columns has, so a short column ends
        // the walk instead of overrunning it.
        for (int i = 0; i < names.length && i < versions.length && i < types.length && i < opStatus.length; i++)
        {
            if (Integer.valueOf(HARDWARE_VER_TYPE).equals(types[i]) && PLATFORM.equalsIgnoreCase(names[i]))
            {
                // The last Platform row wins. The hardware type may stay null, which does not stop
                // identification.
                hwType = versions[i];
            }
            else if (deviceName == null && Integer.valueOf(FILESET_VER_TYPE).equals(types[i])
                && Integer.valueOf(INUSE_OP_STATUS).equals(opStatus[i])
                && new MaiConfigurationFile(names[i]).getInternalDeviceName() != null)
            {
                // The first in-use fileset whose name the configuration file maps to an internal
                // device name wins; any later one is ignored.
                deviceName = names[i];
                version = versions[i];
            }
        }
        // Nothing has been recorded yet, so a failure leaves the previous identity as it was.
        if (deviceName == null)
        {
            LOG.error("identify - the version table names no known device");
            throw new CSSException(true, "unable_to_verify_device_type");
        }
        // The address is recorded with the name so that getDeviceName can detect an identity from
        // another connection.
        m_ipAddress = ConnectionInfoObject.getIpAddress();
        m_deviceName = deviceName;
        m_version = version;
        m_hwType = hwType;
        // Keeps the connection state and type and sets only the address and the device name.
        ConnectionInfoObject.setConnection(ConnectionInfoObject.getConnectionState(),
            ConnectionInfoObject.getConnectionType(), m_ipAddress, deviceName);
        LOG.exit("identify", deviceName + " On " + hwType + " " + version);
    }

    /**
     * @return the device name without the gen2 suffix: gen2 devices use their family's metadata
     */
    private static String family(String deviceName)
    {
        // A name ending with the suffix loses it; any other name is returned whole.
        return deviceName.endsWith(DeviceNames.SUMMIT_II_SUFFIX)
            ? deviceName.substring(0, deviceName.length() - DeviceNames.SUMMIT_II_SUFFIX.length()) : deviceName;
    }
}
