package css.core.appservices.mas;

import css.core.util.CSSException;
import css.core.util.Devices;

/**
 * What is loaded for a device: the metadata zip and the service jar from the cache, their
 * versions, the device (product) name and its hardware type.
 */
public class MasInfo
{
    private String m_metadataFile;
    private String m_serviceFile;
    private VersionObj m_versionObj;
    private VersionObj m_serviceVersionObj;
    private String m_deviceName;
    private String m_hwType;

    /**
     * @param metaFile the metadata zip
     * @param serviceFile the service jar, null when there is none
     * @param metaVer the metadata version
     * @param serviceVer the service version, null when there is no service jar
     * @param deviceName the product name, e.g. "HPDBR"
     * @throws CSSException when a version is not of the form Xmmm.nn.ppp
     */
    public MasInfo(String metaFile, String serviceFile, String metaVer, String serviceVer, String deviceName)
        throws CSSException
    {
        init(metaFile, serviceFile, metaVer, serviceVer, deviceName, null);
    }

    /**
     * Metadata alone (no service jar) or a service jar for the loaded metadata (whose version
     * it takes).
     *
     * @param metaFile the metadata zip
     * @param serviceFile the service jar; null for metadata alone
     * @param ver the metadata version when serviceFile is null, else the service version
     * @param deviceName the product name
     * @throws CSSException when the version is not of the form Xmmm.nn.ppp
     */
    public MasInfo(String metaFile, String serviceFile, String ver, String deviceName) throws CSSException
    {
        // With a service jar, ver is the service version and the metadata version comes from the
        // loaded metadata. So MasInfo(m, s, "R028.00.001", n) holds the loaded metadata version
        // and service version R028.00.001.
        init(metaFile, serviceFile, (serviceFile == null) ? ver : MetadataAcquisitionService.getMetadataVersion(),
            (serviceFile == null) ? null : ver, deviceName, null);
    }

    /**
     * The service jar for the loaded metadata on the device's hardware; the device name is the
     * loaded metadata's.
     *
     * @param metaFile the metadata zip
     * @param serviceFile the service jar, null when there is none
     * @param metaVer the metadata version
     * @param serviceVer the service version, null when there is no service jar
     * @param hwType the hardware type, e.g. "GTR 8000"
     * @param hwVersion the hardware version (not kept: nothing reads it)
     * @throws CSSException when a version is not of the form Xmmm.nn.ppp
     */
    public MasInfo(String metaFile, String serviceFile, String metaVer, String serviceVer, String hwType,
        String hwVersion) throws CSSException
    {
        // hwVersion is dropped here, and the device name is taken from the loaded metadata rather
        // than from a parameter.
        init(metaFile, serviceFile, metaVer, serviceVer, MetadataAcquisitionService.getDeviceName(), hwType);
    }

    /**
     * All constructors share this. A null version gives a null VersionObj; a non-null invalid one
     * throws, so no instance is made.
     */
    private void init(String metaFile, String serviceFile, String metaVer, String serviceVer, String deviceName,
        String hwType) throws CSSException
    {
        m_metadataFile = metaFile;
        m_serviceFile = serviceFile;
        m_versionObj = (metaVer == null) ? null : new VersionObj(metaVer);
        m_serviceVersionObj = (serviceVer == null) ? null : new VersionObj(serviceVer);
        m_deviceName = deviceName;
        m_hwType = hwType;
    }

    /**
     * @return the version of the metadata, null when it is not known
     */
    public VersionObj getVersionObj()
    {
        return m_versionObj;
    }

    /**
     * @return the version of the service jar, null when there is none
     */
    public VersionObj getServiceVersionObj()
    {
        return m_serviceVersionObj;
    }

    public String getMetadataFile()
    {
        return m_metadataFile;
    }

    public String getServiceFile()
    {
        return m_serviceFile;
    }

    /**
     * @return the metadata version, e.g. "R028.00.000"
     */
    public String getVersionString()
    {
        return (m_versionObj == null) ? null : m_versionObj.toString();
    }

    public String getServiceVersionString()
    {
        return (m_serviceVersionObj == null) ? null : m_serviceVersionObj.toString();
    }

    /**
     * @return the version of the archives (codeplugs) written with this metadata: the metadata version
     */
    public String getCodeplugVersion()
    {
        return getVersionString();
    }

    /**
     * @return the product name, e.g. "HPDBR"
     */
    public String getDeviceName()
    {
        return m_deviceName;
    }

    /**
     * @return the device, null when the product name is not one of {@link Devices}
     */
    public Devices getDeviceId()
    {
        // The device is looked up on every call, not kept.
        return (m_deviceName == null) ? null : Devices.getDeviceByName(m_deviceName);
    }

    /**
     * @return the hardware type, e.g. "GTR 8000"; null when it is not known
     */
    public String getHWType()
    {
        return m_hwType;
    }

    @Override
    public String toString()
    {
        // Missing parts print as "null", e.g. "HPDBR On null: <zip> null" for metadata alone.
        return m_deviceName + " On " + m_hwType + ": " + m_metadataFile + " " + m_serviceFile;
    }
}
