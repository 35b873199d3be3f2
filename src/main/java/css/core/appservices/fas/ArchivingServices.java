package css.core.appservices.fas;

import css.core.io.security.MetadataAndServicesVerifier;
import css.core.util.CSSException;
import css.core.util.CssLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import pnm.util.path.PathConstants;

/**
 * The configuration archive (codeplug) that is open: a zip that holds the configuration, its
 * archive properties and the metadata zip it was written with ({@code <internal>_metadata_<ver>.zip},
 * with its {@code .sha256} digest). The File handler records the archive it opens.
 * The configuration is {@value #PARAM} ({@code <ConfigWindowData><Window name><Field name value/>}),
 * the properties {@value #PROPERTIES} (deviceType, MetadataVersion); the security parameters of
 * the Remote Access/Login Banner tool ({@link PathConstants#CSS_SECURITYPARAMFILE_CHAIN}) go with
 * them when there are some.
 */
public final class ArchivingServices
{
    private static final CssLogger LOG = CssLogger.getCssLogger(ArchivingServices.class);
    private static final String METADATA = "_metadata_";
    private static final String ZIP = ".zip";
    private static final String DIGEST = ".sha256";
    private static final String PARAM = "param.xml";
    private static final String PROPERTIES = "archive.properties";
    private static final String SECURITY_PARAMS = "securityparams.properties";
    private static final String DEVICE_TYPE = "deviceType";
    private static final String METADATA_VERSION = "MetadataVersion";

    /**
     * The three fields describe one archive and change together only in setArchive. Every reader
     * and writer holds the class lock, so they are never seen half set.
     */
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
        // This needs an archive recorded by setArchive, saveArchive or openArchive.
        if (s_archiveFile == null)
        {
            throw new CSSException("no archive is open");
        }
        try (ZipFile archive = new ZipFile(s_archiveFile))
        {
            ZipEntry metadata = null;
            // The entry is matched by suffix because the internal device name that prefixes it is
            // not recorded. For example, version R028.00.000 matches
            // hpdbr_metadata_R028.00.000.zip at any depth of the zip. When several entries match,
            // the last one in the order of the zip wins.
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
            // getAbsoluteFile gives a bare file name such as "x.zip" a parent directory to create;
            // getParentFile alone would return null for it.
            target.getAbsoluteFile().getParentFile().mkdirs();
            copy(archive, metadata, target);
            // The digest is optional. It is looked up as the name of the metadata entry plus
            // .sha256, and when it is absent only the zip is copied.
            ZipEntry digest = archive.getEntry(metadata.getName() + DIGEST);
            if (digest != null)
            {
                // The verifier decides where the digest goes, so its directories are created apart
                // from those of the zip.
                File digestFile = MetadataAndServicesVerifier.getDigestFile(targetZipPath);
                digestFile.getParentFile().mkdirs();
                copy(archive, digest, digestFile);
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
            // An older copy at the target is overwritten.
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * @return the file of the open archive, null when none is open or the configuration is not saved
     */
    public static synchronized String getArchiveFile()
    {
        return s_archiveFile;
    }

    /**
     * Writes a configuration archive and records it as the open one.
     *
     * @param archiveFile the archive file
     * @param deviceType the product name of the device
     * @param metadataVersion the version of the metadata
     * @param metadataZip the metadata zip of the configuration
     * @param values window name to field name to value
     * @throws CSSException when it cannot be written
     */
    public static synchronized void saveArchive(String archiveFile, String deviceType, String metadataVersion,
        String metadataZip, Map<String, Map<String, String>> values) throws CSSException
    {
        LOG.enter("saveArchive", archiveFile);
        // Opening the stream empties an existing file at once. The open archive is recorded only
        // after the zip closes without error, so a failed save leaves the earlier record in place.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archiveFile)))
        {
            // Each putNextEntry closes the previous entry. The order is param.xml, then
            // archive.properties, then the optional files.
            zip.putNextEntry(new ZipEntry(PARAM));
            zip.write(toParamXml(values));
            Properties properties = new Properties();
            properties.setProperty(DEVICE_TYPE, deviceType);
            properties.setProperty(METADATA_VERSION, metadataVersion);
            zip.putNextEntry(new ZipEntry(PROPERTIES));
            // Properties.store leaves the stream open, so later entries can still be written.
            properties.store(zip, null);
            File metadata = new File(metadataZip);
            // Files are stored under their bare names and skipped when absent, so the metadata
            // entry keeps the name that getArchivedMetadata looks for by suffix. Two files of the
            // same name make ZipOutputStream throw a duplicate entry ZipException, which is
            // reported as save_failed.
            for (File file : new File[] {metadata, MetadataAndServicesVerifier.getDigestFile(metadataZip),
                new File(PathConstants.CSS_SECURITYPARAMFILE_CHAIN.toString())})
            {
                if (file.isFile())
                {
                    zip.putNextEntry(new ZipEntry(file.getName()));
                    Files.copy(file.toPath(), zip);
                }
            }
        }
        catch (IOException | javax.xml.parsers.ParserConfigurationException | javax.xml.transform.TransformerException e)
        {
            LOG.error("saveArchive - " + archiveFile, e);
            throw new CSSException("save_failed");
        }
        // This runs after the try block, so the zip is complete and closed before it is recorded.
        setArchive(archiveFile, deviceType, metadataVersion);
        LOG.exit("saveArchive");
    }

    /**
     * Opens a configuration archive: records it as the open one and puts its security parameters
     * where the Remote Access/Login Banner tool reads them.
     *
     * @param archiveFile the archive file
     * @return its configuration: window name to field name to value
     * @throws CSSException when it is not a configuration archive
     */
    public static synchronized Map<String, Map<String, String>> openArchive(String archiveFile) throws CSSException
    {
        LOG.enter("openArchive", archiveFile);
        // Kept in the order of the XML, so a later save writes windows and fields back in the same
        // order.
        Map<String, Map<String, String>> values = new LinkedHashMap<>();
        try (ZipFile archive = new ZipFile(archiveFile))
        {
            ZipEntry param = archive.getEntry(PARAM);
            ZipEntry propertiesEntry = archive.getEntry(PROPERTIES);
            // Both entries are required. Without either one, the archive is rejected as
            // unable_to_open_archive and the previously open archive stays recorded.
            if (param == null || propertiesEntry == null)
            {
                throw new IOException("no " + PARAM + " or " + PROPERTIES);
            }
            Properties properties = new Properties();
            try (InputStream in = archive.getInputStream(propertiesEntry))
            {
                properties.load(in);
            }
            try (InputStream in = archive.getInputStream(param))
            {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
                factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
                NodeList windows = factory.newDocumentBuilder().parse(in)
                    .getElementsByTagName("Window");
                for (int i = 0; i < windows.getLength(); i++)
                {
                    Element window = (Element) windows.item(i);
                    // getElementsByTagName finds windows at any depth. Windows of the same name
                    // share one map, and a later field of the same name overwrites the earlier
                    // value.
                    Map<String, String> fields = values.computeIfAbsent(window.getAttribute("name"), name -> new LinkedHashMap<>());
                    NodeList fieldElements = window.getElementsByTagName("Field");
                    for (int j = 0; j < fieldElements.getLength(); j++)
                    {
                        Element field = (Element) fieldElements.item(j);
                        fields.put(field.getAttribute("name"), field.getAttribute("value"));
                    }
                }
            }
            File securityParams = new File(PathConstants.CSS_SECURITYPARAMFILE_CHAIN.toString());
            // The old parameters are deleted first, so an archive without any does not leave those
            // of the previously open archive in place.
            Files.deleteIfExists(securityParams.toPath());
            if (archive.getEntry(SECURITY_PARAMS) != null)
            {
                securityParams.getParentFile().mkdirs();
                copy(archive, archive.getEntry(SECURITY_PARAMS), securityParams);
            }
            // The archive is recorded last, after the configuration and parameters are read, so a
            // failure keeps the earlier record. Missing properties are recorded as a null device
            // type or metadata version.
            setArchive(archiveFile, properties.getProperty(DEVICE_TYPE), properties.getProperty(METADATA_VERSION));
        }
        catch (IOException | javax.xml.parsers.ParserConfigurationException | org.xml.sax.SAXException e)
        {
            LOG.error("openArchive - " + archiveFile, e);
            throw new CSSException("unable_to_open_archive");
        }
        LOG.exit("openArchive");
        return values;
    }

    private static byte[] toParamXml(Map<String, Map<String, String>> values)
        throws javax.xml.parsers.ParserConfigurationException, javax.xml.transform.TransformerException
    {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = document.createElement("ConfigWindowData");
        document.appendChild(root);
        for (Map.Entry<String, Map<String, String>> window : values.entrySet())
        {
            Element windowElement = document.createElement("Window");
            windowElement.setAttribute("name", window.getKey());
            root.appendChild(windowElement);
            for (Map.Entry<String, String> field : window.getValue().entrySet())
            {
                Element fieldElement = document.createElement("Field");
                fieldElement.setAttribute("name", field.getKey());
                fieldElement.setAttribute("value", field.getValue());
                windowElement.appendChild(fieldElement);
            }
        }
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        // Indentation only adds whitespace between elements. openArchive reads attributes alone,
        // so this does not change what is read back.
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        transformer.transform(new DOMSource(document), new StreamResult(out));
        return out.toByteArray();
    }
}
