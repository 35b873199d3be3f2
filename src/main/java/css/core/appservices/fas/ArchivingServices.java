package css.core.appservices.fas;

import css.core.util.CSSException;
import css.core.util.CssLogger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The configuration archive (codeplug) that is open: a zip that holds the configuration, its
 * archive properties and the metadata zip it was written with ({@code <internal>_metadata_<ver>.zip},
 * with its {@code .sha256} digest beside it). The File handler records the archive it opens.
 */
public final class ArchivingServices
{
    private static final CssLogger LOG = CssLogger.getCssLogger(ArchivingServices.class);
    private static final String METADATA = "_metadata_";
    private static final String ZIP = ".zip";
    private static final String DIGEST = ".sha256";

    private static String s_archiveFile;
    private static String s_deviceType;
    private static String s_metadataVersion;

    private ArchivingServices()
    {
    }

    /**
     * Records the open archive; all null when none is open.
     *
     * @param archiveFile the archive file
     * @param deviceType the product name it is for (archive property deviceType)
     * @param metadataVersion the version of its metadata (archive property MetadataVersion)
     */
    public static synchronized void setArchive(String archiveFile, String deviceType, String metadataVersion)
    {
        s_archiveFile = archiveFile;
        s_deviceType = deviceType;
        s_metadataVersion = metadataVersion;
    }

    /**
     * @return the product name of the open archive, null when none is open
     */
    public static synchronized String getDeviceType()
    {
        return s_deviceType;
    }

    /**
     * @return the metadata version of the open archive, null when none is open
     */
    public static synchronized String getMetadataVersion()
    {
        return s_metadataVersion;
    }

    /**
     * Puts the metadata zip of the open archive (and its digest, when the archive has one) into
     * the metadata cache.
     *
     * @param targetZipPath where the metadata zip goes, e.g. {@code <cache>/hpdbr_metadata_R028.00.000.zip}
     * @throws CSSException when no archive is open, it holds no metadata of its version or it cannot be copied
     */
    public static synchronized void getArchivedMetadata(String targetZipPath) throws CSSException
    {
        if (s_archiveFile == null)
        {
            throw new CSSException("no archive is open");
        }
        try (ZipFile archive = new ZipFile(s_archiveFile))
        {
            ZipEntry metadata = null;
            for (Enumeration<? extends ZipEntry> entries = archive.entries(); entries.hasMoreElements();)
            {
                ZipEntry entry = entries.nextElement();
                if (entry.getName().endsWith(METADATA + s_metadataVersion + ZIP))
                {
                    metadata = entry;
                }
            }
            if (metadata == null)
            {
                throw new CSSException("the archive " + s_archiveFile + " holds no metadata " + s_metadataVersion);
            }
            File target = new File(targetZipPath);
            target.getAbsoluteFile().getParentFile().mkdirs();
            copy(archive, metadata, target);
            ZipEntry digest = archive.getEntry(metadata.getName() + DIGEST);
            if (digest != null)
            {
                copy(archive, digest, new File(targetZipPath + DIGEST));
            }
        }
        catch (IOException e)
        {
            LOG.error("getArchivedMetadata - cannot copy the metadata of " + s_archiveFile, e);
            throw new CSSException("cannot copy the metadata of the archive " + s_archiveFile);
        }
    }

    private static void copy(ZipFile archive, ZipEntry entry, File target) throws IOException
    {
        try (InputStream in = archive.getInputStream(entry))
        {
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
