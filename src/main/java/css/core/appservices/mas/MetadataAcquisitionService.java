package css.core.appservices.mas;

import css.core.appservices.fas.ArchivingServices;
import css.core.deviceifcfactory.DeviceInterfaceFactory;
import css.core.io.DiskCache;
import css.core.util.CSSException;
import css.core.util.CSSUtilities;
import css.core.util.CssLogger;
import css.core.util.Devices;

import java.io.File;

import pnm.util.path.PathConstants;

public class MetadataAcquisitionService {
	private static final CssLogger LOG = CssLogger.getCssLogger(MetadataAcquisitionService.class);
	private static final String METADATA = "metadata";
	private static final String ZIP = ".zip";
	/**
	 * Every lookup below overwrites this shared field, and each getter reads it. When it is null,
	 * all getters return null and compareDevices throws.
	 */
	private static MasInfo m_masInfo = null;
	private static MaiConfigurationFile m_maiCfg = null;

	/**
	 * Verify the current metadata object
	 * 
	 * @throws CSSException
	 */
	static public void verifyMetadata() throws CSSException {
		LOG.enter("verifyMetadata");

		DeviceInterfaceFactory.getCurrentMetadataAcquisitionObject().verifyMetadata();

		LOG.exit("verifyMetadata");
	}

	/**
	 * Get the Metadata and **service** if exist, e.g, for dual-banking
	 * 
	 * @return MasInfo that contains metadata and service data if exist.
	 * @throws CSSException
	 */
	static public MasInfo getMetadata() throws CSSException {
		LOG.enter("getMetadata");

		m_masInfo = DeviceInterfaceFactory.getCurrentMetadataAcquisitionObject().getMetadata();
		// This must run after m_masInfo is assigned, because it reads the device name and hardware
		// type back through the getters.
		setAppHardwareProperty();

		LOG.exit("getMetadata", m_masInfo);
		return m_masInfo;
	}

	/**
	 * Get the metadata/service from the metadata chain using information from
	 * an archive. The metadata is loaded into the DiskCache from the codeplug
	 * in the SI's metachain.
	 * 
	 * @return MasInfo that contains metadata and service data
	 * @throws CSSException
	 */
	static public MasInfo getMetadataFromArchive() throws CSSException {
		// get the archived type
		String archivedDeviceType = ArchivingServices.getDeviceType();
		String archivedMetadataVersion = ArchivingServices.getMetadataVersion();
		String cachePath = PathConstants.CSS_METADATA_CHAIN.toString();

		String archivedSI = null;

		// use the device type to get the internal device name
		m_maiCfg = new MaiConfigurationFile(archivedDeviceType);
		String deviceName = m_maiCfg.getInternalDeviceName();

		try {
			// try to retrieve the metadata/service from the metadata chain
			m_masInfo = getMetadataFromCache(archivedDeviceType, archivedMetadataVersion);
		} catch (CSSException cssE) {
			LOG.warn("Unable to get metadata/service version from Cache. Tries to load it from codeplug", cssE);

			// if the metadata does not exist in the chain then load it from
			// the archive
			archivedSI = cachePath + File.separator + deviceName + "_" + METADATA + "_" + archivedMetadataVersion + ZIP;

			// put the metadata into the metadata chain from the codeplug
			ArchivingServices.getArchivedMetadata(archivedSI);

			try {
				// and then try to retrieve it using the archived type
				m_masInfo = getMetadataFromCache(ArchivingServices.getDeviceType(), getVersionFromFileName(archivedSI));
			} catch (CSSException cssE2) {
				// Only this second failure reaches the caller. The cache failure above is just
				// logged as a warning.
				LOG.error("Could not to use metadata/service loaded from codeplug", cssE2);
				throw cssE2;
			}
		}

		return m_masInfo;
	}

	/**
	 * This function retrieves metadata and service information from disk cache.
	 * 
	 * @param deviceName the product name of the device
	 * @param version the metadata version
	 * 
	 * @throws CSSException Invalid metadata version string.
	 * 
	 * @throws CSSException No metadata found in cache
	 * 
	 */
	static public MasInfo getMetadataAndServiceFilesFromCache(String deviceName, String version) throws CSSException {
		LOG.enter("getMetadataAndServiceFilesFromCache", new Object[] { deviceName, version });

		try {
			// The VersionObj is built only to check the format of the version string, and the
			// object is then discarded.
			VersionObj versionObj = new VersionObj(version);
		} catch (CSSException cssE) {
			LOG.error("getMetadataAndServiceFilesFromCache - cannot initiate VersionObj", cssE);
			throw new CSSException(true, "input_metadata_version_is_an_invalid_version_string");
		}

		MaiConfigurationFile maiCfg = new MaiConfigurationFile(deviceName);
		String g_internalName = maiCfg.getInternalDeviceName();
		if (g_internalName == null) {
			LOG.error("getMetadataAndServiceFilesFromCache - Unable to get metadata because of invalid device name: " + deviceName);
			throw new CSSException(true, "unable_to_get_metadata_because_of_invalid_device_name");
		}

		DiskCache dc = new DiskCache(g_internalName, version);

		// get metadata file from cache
		String metadataFile = dc.getMetadataFile();
		if (metadataFile == null) {
			throw new CSSException(true, "unable_to_find_metadata_in_cache");
		}

		// query service file from cache; a missing service file is only logged
		String serviceFile = dc.getServiceFile();
		if (serviceFile == null) {
			LOG.error("getMetadataAndServiceFilesFromCache - unable_to_find_service_in_cache " + version);
		}

		try {
			String metadataVersion = getVersionFromFileName(metadataFile);
			if (serviceFile != null) {
				String serviceVersion = getVersionFromFileName(serviceFile);
				m_masInfo = new MasInfo(metadataFile, serviceFile, metadataVersion, serviceVersion, deviceName);
			} else {
				m_masInfo = new MasInfo(metadataFile, null, metadataVersion, deviceName);
			}
		} catch (Exception e) {
			LOG.error("getMetadataAndServiceFilesFromCache - Unable to create MasInfo Object: " + deviceName, e);
			throw new CSSException(true, "invalid_metadata_version_string");
		}

		LOG.exit("getMetadataAndServiceFilesFromCache", m_masInfo);
		return m_masInfo;
	}

	/**
	 * Get metadata from cache
	 * 
	 * @param ProductName
	 * @param version
	 * @return
	 * @throws CSSException
	 */
	static public MasInfo getMetadataFromCache(String ProductName, String version) throws CSSException {
		LOG.enter("getMetadataFromCache", new Object[] { ProductName, version });

		try {
			@SuppressWarnings("unused")
			VersionObj versionObj = new VersionObj(version);
		} catch (CSSException cssE) {
			LOG.error("getMetadataFromCache - Cannot initiate VersionObj", cssE);
			throw new CSSException(true, "input_metadata_version_is_an_invalid_version_string");
		}

		// The product name is mapped to the internal name used by DiskCache. A name the MAI table
		// does not know gives null and is rejected.
		MaiConfigurationFile maiCfg = new MaiConfigurationFile(ProductName);
		String g_internalName = maiCfg.getInternalDeviceName();
		if (g_internalName == null) {
			LOG.error("getMetadataFromCache - Unable to get metadata because of invalid device name: " + ProductName);
			throw new CSSException(true, "unable_to_get_metadata_because_of_invalid_device_name");
		}

		DiskCache dc = new DiskCache(g_internalName, version);
		String metadataFile = dc.getMetadataFile();
		if (metadataFile == null) {
			throw new CSSException(true, "unable_to_find_metadata_in_cache");
		}

		try {
			String metadataVersion = getVersionFromFileName(metadataFile);
			// The MasInfo built here never carries a service file.
			m_masInfo = new MasInfo(metadataFile, null, metadataVersion, ProductName);
		} catch (Exception e) {
			LOG.error("getMetadataFromCache - Unable to create MasInfo Object: " + ProductName, e);
			throw new CSSException(true, "invalid_metadata_version_string");
		}

		LOG.exit("getMetadataFromCache", m_masInfo);
		return m_masInfo;
	}

	/**
	 * Get service from cache
	 * 
	 * @param ProductName
	 * @param version
	 * @return
	 * @throws CSSException
	 */
	static public MasInfo getServiceFromCache(String ProductName, String version) throws CSSException {
		LOG.enter("getServiceFromCache", new Object[] { ProductName, version });

		try {
			@SuppressWarnings("unused")
			VersionObj versionObj = new VersionObj(version);
		} catch (CSSException cssE) {
			LOG.error("getServiceFromCache - cannot initiate VersionObj", cssE);
			throw new CSSException(true, "input_metadata_version_is_an_invalid_version_string");
		}

		MaiConfigurationFile maiCfg = new MaiConfigurationFile(ProductName);
		String g_internalName = maiCfg.getInternalDeviceName();
		if (g_internalName == null) {
			LOG.error("getServiceFromCache - Unable to get service because of invalid device name: " + ProductName);
			throw new CSSException(true, "unable_to_get_metadata_because_of_invalid_device_name");
		}

		DiskCache dc = new DiskCache(g_internalName, version);
		// query service file from cache
		String serviceFile = dc.getServiceFile();
		// A missing service file is only logged here. getVersionFromFileName(null) then fails, so
		// the caller gets "invalid_metadata_version_string".
		if (serviceFile == null) {
			LOG.error("getServiceFromCache - unable_to_find_service_in_cache " + version);
		}

		try {
			String serviceVersion = getVersionFromFileName(serviceFile);
			// This reuses the metadata file name of whatever MasInfo was loaded before this call.
			// If nothing was loaded, it passes null.
			m_masInfo = new MasInfo(getMetadataFilename(), serviceFile, serviceVersion, ProductName);
		} catch (Exception e) {
			LOG.error("getServiceFromCache - Unable to create MasInfo Object: " + ProductName, e);
			throw new CSSException(true, "invalid_metadata_version_string");
		}

		LOG.exit("getServiceFromCache", m_masInfo);
		return m_masInfo;
	}

	/**
	 * Retrieve service file from disk cache, uses hardware type if passed.
	 * 
	 * @param g_internalName internal device type
	 * @param version requested service version
	 * @param HWType hardware type
	 * @param HWVersion hardware version
	 * @return MasInfo
	 * @throws CSSException
	 */
	static public MasInfo getServiceFromCacheUsingHardwareType(String g_internalName, String version, String HWType, String HWVersion)
			throws CSSException {
		LOG.enter("getServiceFromCacheUsingHardwareType", new Object[] { g_internalName, version, HWType, HWVersion });

		// check the format of the version string
		try {
			VersionObj versionObj = new VersionObj(version);
		} catch (CSSException cssE) {
			LOG.error("getServiceFromCacheUsingHardwareType - cannot initalize VersionObj", cssE);
			throw new CSSException(true, "input_service_version_is_an_invalid_version_string");
		}

		// Unlike the other cache lookups, this method takes the internal name directly and does
		// not look it up in the MAI table.
		if (g_internalName == null) {
			LOG.error("getServiceFromCacheUsingHardwareType - Unable to get service because of invalid device name: " + "g_internalName = "
					+ g_internalName);

			throw new CSSException(true, "unable_to_get_service_because_of_invalid_device_name");
		}

		DiskCache dc = new DiskCache(g_internalName, version);

		// query service file from cache
		String serviceFile = dc.getServiceFile();
		// Here a missing service file is an error, unlike in getServiceFromCache and
		// getMetadataAndServiceFilesFromCache.
		if (serviceFile == null) {
			throw new CSSException(true, "unable_to_find_service_in_cache");
		}

		try {
			String serviceVersion = getVersionFromFileName(serviceFile);
			// The metadata file name and version come from the current MasInfo. They are read
			// before m_masInfo is replaced on this line.
			m_masInfo = new MasInfo(getMetadataFilename(), serviceFile, getMetadataVersion(), serviceVersion, HWType, HWVersion);
		} catch (Exception e) {
			LOG.error("getServiceFromCacheUsingHardwareType - Unable to create MasInfo Object: " + g_internalName, e);
			throw new CSSException(true, "invalid_service_version_string");
		}

		LOG.exit("getServiceFromCacheUsingHardwareType", m_masInfo);

		return m_masInfo;
	}

	/**
	 * Initialize service
	 * 
	 * @return boolean
	 */
	static public boolean initializeService() throws CSSException {
		LOG.enter("initializeService");
		boolean isSuccessful = true;
		try {
			// The service is fetched only when none is loaded yet, and that fetch replaces
			// m_masInfo.
			if (getServiceFilename() == null) {
				m_masInfo = DeviceInterfaceFactory.getCurrentMetadataAcquisitionObject().getService();
			}
			// getServiceFilename is read again so that it sees the MasInfo just fetched above.
			isSuccessful = CSSUtilities.initializeService(getServiceFilename());
		} catch (CSSException e) {
			LOG.error("initializeService - Exception caught while initializing services", e);
			// A CSSException becomes a false result here, so callers must check the return value
			// rather than catch.
			isSuccessful = false;
		}
		LOG.exit("initializeService", isSuccessful);
		return isSuccessful;
	}

	/*
	 * This will verify if the current loaded metadata is appropriate for the
	 * operation being performed. There are several different possibilities: 1)
	 * Writing to the device: The metadata file must match the connected device
	 * type. 2) Opening a file: The metadata must match the device type of the
	 * archive. 3) Any other operation: The metadata must match the connected
	 * device type.
	 */
	static public void compareDevices() throws CSSException {
		LOG.enter("compareDevices");
		String newDevice;
		String curDevice;

		// Determine which operation is being performed. WRITETODEVICE
		// writes to the connected device so we need to know the type of
		// the currently connected device.
		if (CSSUtilities.getCurrentlySelectedOperation().equalsIgnoreCase("write configuration to device")) {
			newDevice = getDeviceName();
			curDevice = DeviceInterfaceFactory.getCurrentDeviceName();

			// OPEN obtains metadata from the file.
			// we need to know the device type of the currently loaded file
		} else if (CSSUtilities.getCurrentlySelectedOperation().equalsIgnoreCase("open")) {
			newDevice = getDeviceName();
			curDevice = ArchivingServices.getDeviceType();

			// Any other operation compares against the connected device
		} else {

			newDevice = getDeviceName();
			curDevice = DeviceInterfaceFactory.getCurrentDeviceName();
		}

		// make sure we have metadata loaded
		if (m_masInfo == null) {
			throw new MetadataMismatchException(false, "no_metadata_is_currently_loaded");
		}

		// Compare the devices to make sure they are the same type
		// if the devices are the same then return otherwise throw an exception
		if (curDevice != null && curDevice.endsWith(" gen2")) {
			curDevice = curDevice.substring(0, curDevice.length() - " gen2".length());
		}
		if (newDevice != null && newDevice.endsWith(" gen2")) {
			newDevice = newDevice.substring(0, newDevice.length() - " gen2".length());
		}
		// A null name on either side always ends as a mismatch, never as a match.
		if ((curDevice != null) && (newDevice != null) && (curDevice.equalsIgnoreCase(newDevice))) {
			LOG.exit("compareDevices");
			return;
		}

		LOG.info("Mismatch between device types. Loaded metadata for: " + newDevice + ", connected to: " + curDevice);
		throw new MetadataMismatchException(false, "device_metadata_version_is_not_compatible_with_loaded_metadata");
	}

	/**
	 * Compare two versions. This method makes sure that the versions strings are formatted properly then compares the versions
	 */
	@SuppressWarnings("static-access")
	static public void compareVersions(VersionObj vo1, VersionObj vo2) throws CSSException {
		LOG.enter("compareVersions", new Object[] { vo1, vo2 });
		vo1.compareVersions(vo1, vo2);
		LOG.exit("compareVersions");
	}

	/*
	 * This function returns the internal device name which is needed for DM
	 * operations. It is looked up in the MAI table using the device name of
	 * the loaded metadata.
	 */
	static public String getInternalDeviceName() {
		LOG.enter("getInternalDeviceName");
		String name = null;

		// Use the MAI table to get the internal name.
		if (MetadataAcquisitionService.getDeviceName() != null)
			name = new MaiConfigurationFile(MetadataAcquisitionService.getDeviceName()).getInternalDeviceName();

		LOG.exit("getInternalDeviceName", name);
		return name;
	}

	/**
	 * Return the VersionObj
	 * 
	 * @return
	 */
	static public VersionObj getVersionObj() {
		LOG.enter("getVersionObj");

		VersionObj returnObj = null;

		if (m_masInfo != null) {
			returnObj = m_masInfo.getVersionObj();
		}

		LOG.exit("getVersionObj", returnObj);
		return returnObj;
	}

	/**
	 * This function retrieves the service version object of the loaded metadata
	 */
	static public VersionObj getServiceVersionObj() {
		LOG.enter("getServiceVersionObj");

		VersionObj returnObj = null;

		if (m_masInfo != null) {
			returnObj = m_masInfo.getServiceVersionObj();
		}

		LOG.exit("getServiceVersionObj", returnObj);
		return returnObj;
	}

	/**
	 * Return the metadata filename
	 * 
	 * @return
	 */
	static public String getMetadataFilename() {
		LOG.enter("getMetadataFilename");
		String metaFileName = null;

		if (m_masInfo != null) {
			metaFileName = m_masInfo.getMetadataFile();
		}

		LOG.exit("getMetadataFilename", metaFileName);
		return metaFileName;
	}

	/**
	 * Return the service filename
	 * 
	 * @return
	 */
	static public String getServiceFilename() {
		LOG.enter("getServiceFilename");
		String metaFileName = null;

		if (m_masInfo != null) {
			metaFileName = m_masInfo.getServiceFile();
		}

		LOG.exit("getServiceFilename", metaFileName);
		return metaFileName;
	}

	/**
	 * This function retrieves metadata version information
	 * 
	 * @return
	 */
	static public String getMetadataVersion() {
		LOG.enter("getMetadataVersion");
		String returnString = null;

		if (m_masInfo != null) {
			returnString = m_masInfo.getVersionString();
		}

		LOG.exit("getMetadataVersion", returnString);
		return returnString;
	}

	/**
	 * Return the service version
	 * 
	 * @return
	 */
	static public String getServiceVersion() {
		LOG.enter("getServiceVersion");
		String returnString = null;

		if (m_masInfo != null) {
			returnString = m_masInfo.getServiceVersionString();
		}

		LOG.exit("getServiceVersion", returnString);
		return returnString;
	}

	/**
	 * Return the codeplug version
	 * 
	 * @return codeplug version
	 */
	public static String getCodeplugVersion() {
		LOG.enter("getCodeplugVersion");
		String returnString = null;

		if (m_masInfo != null) {
			returnString = m_masInfo.getCodeplugVersion();
		}

		LOG.exit("getCodeplugVersion", returnString);
		return returnString;
	}

	/**
	 * This function retrieves the device name of the loaded metadata
	 * 
	 * @return device name
	 */
	static public String getDeviceName() {
		LOG.enter("getDeviceName");
		String returnString = null;

		if (m_masInfo != null) {
			returnString = m_masInfo.getDeviceName();
		}

		LOG.exit("getDeviceName", returnString);
		return returnString;
	}

	/**
	 * This function retrieves the Devices object for the current device
	 * 
	 * @return Devices object
	 */
	static public Devices getDeviceId() {
		LOG.enter("getDeviceId");
		Devices returnObj = null;

		if (m_masInfo != null) {
			returnObj = m_masInfo.getDeviceId();
		}

		LOG.exit("getDeviceId", returnObj);
		return returnObj;
	}

	/*
	 * This function extracts the version data from a metadata file name. A
	 * metadata file name is in the form xxxxxx_metadata_mm.ss.bb.zip
	 * where
	 * the value mm.ss.bb is broken out and returned as the version
	 * 
	 * @param new metadata file name
	 * @return version data
	 * @throws CSSException if the file name is invalid
	 */
	private static String getVersionFromFileName(String metadataFilename) throws CSSException {
		LOG.enter("getVersionFromFileName", new Object[] { metadataFilename });

		String version = "";
		int startIndex = 0;
		int endIndex = 0;

		try {
			// The version runs from the last '_' to the last '.', so "dev_metadata_R01.02.03.zip"
			// gives "R01.02.03". A null name, a name with no '.', or a last '_' after the last '.'
			// makes substring throw, and this becomes "invalid_metadata_file_name". With no '_' at
			// all, the version starts at index 0.
			endIndex = metadataFilename.lastIndexOf('.');
			startIndex = metadataFilename.lastIndexOf('_');
			version = metadataFilename.substring(startIndex + 1, endIndex);
		} catch (Exception e) {
			throw new CSSException("invalid_metadata_file_name");
		}

		LOG.exit("getVersionFromFileName", version);
		return version;
	}

	/**
	 * Clear the metadata object. This is necessary to ensure that we don't use old metadata with connected operations. Once the metadata has
	 * been archived and upgraded then it needs to be cleared so we don't allow operations to be performed.
	 */
	public static void clearMetadata() {
		LOG.enter("clearMetadata");

		// Afterwards every getter returns null, compareDevices throws, and initializeService
		// fetches the service again.
		m_masInfo = null;

		LOG.exit("clearMetadata");
	}

	/**
	 * Return the Hardware type used by the device
	 * 
	 * @return
	 */
	public static String getHardwareType() {
		LOG.enter("getHardwareType");
		String returnString = null;

		if (m_masInfo != null) {
			returnString = m_masInfo.getHWType();
		}

		LOG.exit("getHardwareType", returnString);
		return returnString;
	}

	/**
	 * Sets the the css.core.deviceandhwtype system property. This property will be assigned the value of the connected (target device). Example:
	 * TETRA On BK3000 If the platform/hardware combination are not available, then the value "UNKNOWN" will be assigned.
	 * 
	 * @return the property value
	 */
	private static String setAppHardwareProperty() {
		LOG.enter("setAppHardwareProperty");
		String value = null;

		String devName = getDeviceName();
		String hwType = getHardwareType();

		// Checks hardware type & device name for null and UNKNOWN values.
		// If both are valid the value is "Devicename On Hardwaretype".
		// Else if only the hardware type is invalid the value is the device name.
		// Else value will be UNKNOWN.
		if ((hwType == null) || (hwType.equalsIgnoreCase("UNKNOWN"))) {
			if ((devName == null) || (devName.equalsIgnoreCase("UNKNOWN"))) {
				value = "UNKNOWN";
				System.setProperty("css.core.deviceandhwtype", value);
			} else {
				value = devName;
				System.setProperty("css.core.deviceandhwtype", value);
			}
		} else {
			if ((devName == null) || (devName.equalsIgnoreCase("UNKNOWN"))) {
				value = "UNKNOWN";
				System.setProperty("css.core.deviceandhwtype", value);
			} else {
				value = devName + " On " + hwType;
				System.setProperty("css.core.deviceandhwtype", value);
			}
		}

		LOG.exit("setAppHardwareProperty", value);
		return value;
	}

	/**
	 * Determines if connected device is (E)NUM, or (I)SC capable of credentials adapter transfer.
	 * 
	 * @return True if connected device is ENUM capable or iSC credential adapter transfer capable, else False.
	 */
	public static boolean isDeviceSecurityParamsCapable() {
		LOG.enter("isDeviceSecurityParamsCapable");

		boolean isCapable = true;
		String metadataVersion = getMetadataVersion();

		if (null != metadataVersion) {
			// The major number is read from after the first character up to the first '.', so
			// "X12.00.05" gives 12 and is not capable, while "X13.01.00" gives 13. A version with
			// no '.' or with a non-numeric major throws an unchecked exception.
			if (Integer.parseInt(metadataVersion.substring(1, metadataVersion.indexOf("."))) > 11) {
				// Above that major number, the device is not capable only when both the device
				// name and the hardware type are iSC platforms.
				if (Devices.isIscPlatform(getDeviceName())) {
					if ((null != getHardwareType()) && (Devices.isIscPlatform(getHardwareType()))) {
						isCapable = false;
					}
				}
			} else {
				isCapable = false;
			}
		} else {
			// A missing version counts as not capable.
			LOG.error("isDeviceSecurityParamsCapable - Metadata version was not read.");
			isCapable = false;
		}

		LOG.exit("isDeviceSecurityParamsCapable", isCapable);
		return isCapable;
	}
}
