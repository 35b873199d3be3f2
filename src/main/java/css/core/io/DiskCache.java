package css.core.io;

import css.core.appservices.mas.VersionObj;
import css.core.io.security.MetadataAndServicesVerifier;
import css.core.util.CSSException;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import pnm.ui.PnmDialog;
import pnm.util.EngineUtilities;
import pnm.util.path.PathConstants;

/**
 * Provides file names and initialization for the CCD Metadata files in the cache. It provides the
 * appropriate Metadata file, based on type, name and version requested.
 * 
 */
public class DiskCache implements CssConstants
{
    /**
     * DiskCache class level Logger
     */
    private static final CssLogger LOG = CssLogger.getCssLogger(DiskCache.class);

    /*
     * These METADATA_A712_* constants are needed for differentiating A7/12 metadata from 3.x
     * metadata when their version numbers are otherwise identical.
     */
    private static final int    METADATA_A712_MICRO_VERSION_START    = 50;
    /**
     * The "021" major version is shared by A7/12 and 3.1 metadata, so a match on it alone never
     * decides legacy status; the minor and micro versions are checked as well.
     */
    private static final String METADATA_A712_AND_31_MAJOR_VERSION   = "021";
    // A7/12 metadata and 3.1 metadata share the same major-version number, so they are told
    // apart by the minor-version number
    private static final String METADATA_31_IN_A712_MINOR_VERSION    = "21";
    /**
     * A request is treated as legacy either when it has major "021", minor "00" and a micro below
     * 50, or when it has major "021" and minor "21". For example, 021/00/49 is legacy but
     * 021/00/50 is not.
     */
    private static final String METADATA_CURRENT_RELEASE_MINOR_VERSION = "00";
    /**
     * Signatures are checked only when the requested major version, read as an int, is 28 or more.
     * Files chosen for lower versions are returned unverified.
     */
    private static final int    SIGNATURE_CHECKING_METADATA_VERSION  = 28;

    /**
     * When a request has minor "00", a candidate minor may replace it only if it is 2 or greater
     * than 11.
     */
    private static final int METADATA_GENERIC_LEGACY_MINOR_VER = 2;

    /**
     * deviceName
     */
    private String       deviceName = null;
    
    /**
     * version
     */
    private String       version    = null;

    /**
     * This is a translation key for the warning shown when verification fails, not the message
     * text itself.
     */
    private static final String METADATA_AND_SERVICE_IS_TAMPERED_WITH =
        "css_028.progress.metadata_and_service_is_tampered_with";
    
    /**
     * Constructs the global settings for file names.
     * 
     * @param type The device type name.
     * @param ver The service or metadata interface version
     */
    public DiskCache(String type, String ver)
    {
        deviceName = type;
        version = ver;
    }

    /**
     * A utility method to generate metadata file names
     * @param deviceType the device type, or device name
     * @param metadataVersion the version of the metadata
     * @return metadata file name
     */
    public static String createMetadataName(String deviceType, String metadataVersion)
    {
        return createName(CacheType.METADATA, deviceType, metadataVersion);
    }

    /**
     * A utility method to generate jar file names
     * @param deviceType the device type, or device name
     * @param metadataVersion the version of the metadata
     * @return jar file name
     */
    public static String createServiceJarName(String deviceType, String metadataVersion)
    {
        return createName(CacheType.SERVICE, deviceType, metadataVersion);
    }

    private static String createName(CacheType type, String deviceType, String metadataVersion)
    {
        // File names follow the pattern cache dir + device + type suffix + version + extension,
        // for example "<metadata dir>X_metadata_" + version + ".zip". The directory path already
        // ends with File.separator, so nothing is inserted between the parts.
        return type.getPath() + deviceType + type.getSuffix() + metadataVersion + type.getExtension();
    }

    /**
     * @return The most recent metadata file in the cache, with a valid signature.
     */
    public String getMetadataFile()
    {
        return getFile(CacheType.METADATA);
    }

    /**
     * @return The most recent service jar file in the cache, with a valid signature.
     */
    public String getServiceFile()
    {
        return getFile(CacheType.SERVICE);
    }

    /**
     * Finds the cache file that's the best fit for the given metadata requested.
     * 
     * @param fileType the type (metadata or service jar file) requested
     * @return The file best fitting the requested metadata
     */
    private String getFile(CacheType fileType)
    {
        // Only the single highest compatible file is verified. If it fails, the caller gets null
        // and no lower candidate is tried.
        String file = selectHighestCompatibleFile(createDeviceFileList(fileType));
        file = verifySignature(fileType, file);
        // The list holds bare file names, so the cache directory is added back here. Null means no
        // file was compatible or verification failed.
        return file != null ? fileType.getPath() + file : null;
    }

    /**
     * Verify the signatures of the metadata and service plugins for the metadata file being used.
     * 
     * @param fileType the type (metadata or service jar file) to be used
     * @param file the metadata file
     * @return the metadata file name iff the signatures for metadata and service plugins can be verified, or null if verification fails
     */
    private String verifySignature(CacheType fileType, String file)
    {
        String verifiedFile = file;
        if (null != file)
        {
            String filepath = fileType.getPath() + file;
            try
            {
                // The requested version stored in this object decides whether to verify, not the
                // selected file's version. A non-numeric major version drops the file.
                int anyVersion = Integer.parseInt(new VersionObj(version).getMajorVersion());
                // Because of short-circuit evaluation, the verifier is only built when checking
                // applies.
                if ((anyVersion >= SIGNATURE_CHECKING_METADATA_VERSION)
                    && !(new MetadataAndServicesVerifier(filepath).verify()))
                {
                    verifiedFile = null;
                    // The user is warned first. The file is then deleted so later listings no
                    // longer offer it as a candidate.
                    PnmDialog.warning(EngineUtilities.getMainApplicationWindow(),
                        METADATA_AND_SERVICE_IS_TAMPERED_WITH, false);
                    deleteFileTamperedWith(filepath);
                }
            }
            catch (NumberFormatException nfe)
            {
                LOG.error("Could not extract version from parameter." + version, nfe);
                // Any parse or verification exception makes the caller see null, the same as a
                // failed signature.
                verifiedFile = null;
            }
            catch (CSSException e)
            {
                LOG.error("Could not extract version from parameter." + version, e);
                verifiedFile = null;
            }
        }
        return verifiedFile;
    }
    

    /**
     * attempt to delete file at path
     * @param path path file
     */
    private void deleteFileTamperedWith(String path)
    {
        File file = new File(path);
        try
        {
            // A file that is already gone is not an error. A failed delete or a SecurityException
            // is only logged, so no exception reaches getFile.
            if (file.exists() && !file.delete())
            {
                LOG.error("Could not delete file marked as tampered with. (" + path + ")");
            }
        }
        catch (SecurityException e)
        {
            LOG.error("Could not delete file marked as tampered with. (" + path + ")", e);
        }
    }

    /**
     * Finds all the metadata files in the cache. The cache may e.g. contain;  MarinerCBX_metadata_011.20.00.zip
     * MarinerCBX_service_012.20.00.jar  MarinerCBX_service_012.20.02.jar  
     * 
     * @param fileType the type of file being searched for
     * @return All the metadata files in the cache
     */
    private List<String> createDeviceFileList(CacheType fileType)
    {
        List<String> deviceFiles = new ArrayList<String>();
        String deviceFilePath = deviceName + fileType.getSuffix();

        // If the cache directory is missing, the result is an empty list. File.list() can also
        // return null, and the loop guards against that.
        File cacheDirAsFile = new File(fileType.getPath());

        if (cacheDirAsFile.isDirectory())
        {
            String[] dirListing = cacheDirAsFile.list();

            for (int iIterator = 0; (null != dirListing) && (iIterator < dirListing.length); iIterator++)
            {
                String files = dirListing[iIterator];
                // A name is kept only if it starts with device name + suffix. "AX_metadata_..." is
                // not picked up for device "X".
                if (files.indexOf(deviceFilePath) == 0)
                {
                    try
                    {
                        // The version is the text between the prefix and the 4-character
                        // extension. A name too short for this makes substring throw, and that
                        // file is skipped.
                        String currentVersion = files.substring(deviceFilePath.length(), files.length()- EXT_LEN);
                        // This constructs the object only to reject names whose version does not
                        // parse. The object itself is discarded.
                        new VersionObj(currentVersion);
                        deviceFiles.add(files);
                    }
                    catch (Exception e)
                    {
                        // invalid metadata in cache, skip it
                        LOG.warn("Unable to get metadata version from cache:", e);
                    }
                }
            }
        }

        return deviceFiles;
    }

    /**
     * Finds the metadata in the given list that is the highest version compatible with the requested metadata version.
     * Only metadata up to the current CCDI version will be used.
     *
     * @param fileList the metadata files being sorted
     * @return the best fitting metadata in the given set, or null if none are compatible
     */
    private String selectHighestCompatibleFile(List<String> fileList)
    {
        // Any exception is logged, and whatever was selected before it is returned. If the failure
        // happens before the final loop, that is null.
        String highestFile = null;
        try
        {
            Vector<String> compatibleFiles = new Vector<String>();
            VersionObj requestedVersion = new VersionObj(version);
            String seriesToCheck = requestedVersion.getPrefixChar();
            String requestedMajorVersion = requestedVersion.getMajorVersion();
            String requestedMinorVersion = requestedVersion.getMinorVersion();
            int requestedMinorVersionInt = Integer.parseInt(requestedMinorVersion);
            int highestMinorVersionCompatible = requestedMinorVersionInt;
            int requestedMicroVersionInt = Integer.parseInt(requestedVersion.getMicroVersion());
            // This is the core's own major version. It is compared as an int with the requested
            // major version to choose the branch below.
            int currentMajorVersion = CSSUtilities.getComponentMajorVersion(CSSUtilities
                    .getCoreVersion());
            // Since && binds tighter than ||, this reads as (major 021 and minor 00 and micro <
            // 50) or (major 021 and minor 21).
            boolean legacyMetadataRequested =
                    ((METADATA_CURRENT_RELEASE_MINOR_VERSION.equals(requestedMinorVersion)) && (METADATA_A712_AND_31_MAJOR_VERSION
                            .equals(requestedMajorVersion))
                            && (METADATA_A712_MICRO_VERSION_START > (Integer.parseInt(requestedVersion
                                    .getMicroVersion())))
                            || (METADATA_A712_AND_31_MAJOR_VERSION
                                    .equals(requestedMajorVersion) && METADATA_31_IN_A712_MINOR_VERSION
                                    .equals(requestedMinorVersion)));
            for (String compatibleFile : fileList)
            {
                VersionObj currentVersion = new VersionObj(getFileVersion(compatibleFile));
                String currentMajorVersionString = currentVersion.getMajorVersion();
                String currentMinorVersionString = currentVersion.getMinorVersion();
                // Files from a different prefix series are never candidates.
                if (!(currentVersion.getPrefixChar().equals(seriesToCheck)))
                {
                    // don't compare incompatible types of metadata
                    continue;
                }
                // A file counts as legacy only when it has major "021" and minor "21".
                boolean currentLegacyMetadata =
                        (METADATA_A712_AND_31_MAJOR_VERSION.equals(currentMajorVersionString))
                                && (METADATA_31_IN_A712_MINOR_VERSION
                                        .equals(currentMinorVersionString));
                // When the requested major version equals the core major version, a non-legacy
                // request needs an exact major and minor match. A legacy request takes only legacy
                // files.
                if (currentMajorVersion == Integer.parseInt(requestedMajorVersion))
                {
                    if (legacyMetadataRequested)
                    {
                        // all file Versions in which their major version is 021 AND minor is
                        // 21 should be added
                        if (currentLegacyMetadata)
                        {
                            compatibleFiles.add(compatibleFile);
                        }
                    }
                    else// normal case (LeagacyMetadataRequested = FALSE)
                    {
                        if (currentMajorVersionString.equals(requestedMajorVersion)
                                && currentMinorVersionString.equals(requestedMinorVersion))
                        {
                            compatibleFiles.add(compatibleFile);
                        }
                    }
                }
                else if (currentMajorVersionString.equals(requestedMajorVersion)
                        && (Integer.parseInt(currentMinorVersionString)) <= currentMajorVersion)
                {
                    if (legacyMetadataRequested)
                    {
                        // all file CCD Versions in which their major version is 021 AND minor is
                        // 21 should be added
                        if (currentLegacyMetadata)
                        {
                            compatibleFiles.add(compatibleFile);
                        }
                    }
                    else
                    {
                        // only file CCD Versions that are not Legacy should be added
                        if (!currentLegacyMetadata)
                        {
                            compatibleFiles.add(compatibleFile);
                        }
                    }
                }
            }
            // A "00" minor request is widened to the highest candidate minor. The micro floor is
            // reset to the micro of the first file found at that minor. For example, with a
            // request of minor 0, micro 5, and files 12/3 and 12/7, the target becomes 12 with
            // floor 3, and 12/7 is chosen.
            if (0 == requestedMinorVersionInt)
            {
                for (int i = 0; i < compatibleFiles.size(); i++)
                {
                    VersionObj currentVersion =
                            new VersionObj(getFileVersion(compatibleFiles.get(i)));
                    int currentMinorVersionInt =
                            Integer.parseInt(currentVersion.getMinorVersion());
                    if (((currentMinorVersionInt > 11) || (METADATA_GENERIC_LEGACY_MINOR_VER == currentMinorVersionInt)) && (currentMinorVersionInt > highestMinorVersionCompatible))
                    {
                        highestMinorVersionCompatible = currentMinorVersionInt;
                        requestedMicroVersionInt =
                                Integer.parseInt(currentVersion.getMicroVersion());
                    }
                }
            }

            // now get the compatible file with the same minor version as specified, and with micro
            // version higher or equal than the specified one
            for (int i = 0; i < compatibleFiles.size(); i++)
            {
                VersionObj currentVersion = new VersionObj(getFileVersion(compatibleFiles.get(i)));
                int currentMinorVersionInt = Integer.parseInt(currentVersion.getMinorVersion());
                int currentMicroVersionInt = Integer.parseInt(currentVersion.getMicroVersion());

                // The floor rises with each match, so the highest micro wins, and on equal micros
                // the later entry wins. If no file reaches the requested micro, the result is
                // null.
                if (currentMinorVersionInt == highestMinorVersionCompatible && currentMicroVersionInt >= requestedMicroVersionInt)
                {
                    requestedMicroVersionInt = currentMicroVersionInt;
                    highestFile = compatibleFiles.get(i);
                }
            }

        }
        catch (Exception e)
        {
            LOG.error("selectHighestCompatibleFile - Failed To Select Highest Compatible File: ",
                    e);
        }
        LOG.exit("selectHighestCompatibleFile", highestFile);
        return highestFile;
    }

    /**
     * private fields for getFileVersion.
     * 
     * Length of the version and the file extension at the end of a file name: prefix has 1
     * alpha-char, major version has 3 numbers, minor version has 2 numbers, micro version has
     * 3 numbers, 2 "." characters, followed by the 4-character extension.
     */
    private static final int VER_LEN = 15;
    
    /**
     * private fields for getFileVersion.
     * 
     * The file extension used is 4 characters long (.zip or .jar).
     */
    private static final int EXT_LEN = 4;
    
    /**
     * Gets the version of the given metadata file.
     * 
     * @param file The metadata file name to get the version from.
     * @return The version of the file. The format of which will depend on the file type.
     */
    private String getFileVersion(String file)
    {
        if (file == null)
        {
            return null;
        }
        // The version is read from the tail of the name, so full paths work too. For a name 40
        // characters long, the version is substring(25, 36).
        int versionStartIndex = file.length()-VER_LEN;
        int versionEndIndex = file.length()-EXT_LEN;
        // Names of 15 characters or fewer yield null.
        if (versionStartIndex > 0)
        {
            return file.substring(versionStartIndex, versionEndIndex);
        }
        return null;
    }

    /**
     * @return The version of the ccd metadata that is in the cache, or null if none found.
     */
    public String getHighestCompatibleMetadataVersion()
    {
        // If no metadata file is found, getFileVersion receives null and returns null.
        return getFileVersion(getMetadataFile());
    }

    /*
     * Inner class for cache file types
     */
    private enum CacheType
    {
        METADATA(PathConstants.CSS_METADATA_CHAIN.toString() + File.separator, "_metadata_", ".zip"),
        SERVICE(PathConstants.CSS_SERVICE_CHAIN.toString() + File.separator, "_service_", ".jar");

        private String cachePath;
        private String typeSuffix;
        private String typeExtension;

        private CacheType(String path, String suffix, String ext)
        {
            cachePath = path;
            typeSuffix = suffix;
            typeExtension = ext;
        }

        private String getPath()
        {
            return cachePath;
        }

        private String getSuffix()
        {
            return typeSuffix;
        }

        private String getExtension()
        {
            return typeExtension;
        }
    }
}
