package css.core.io.security;

import css.core.util.CSSException;
import css.core.util.CssLogger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

/**
 * Checks a metadata zip or service jar of the cache against its SHA-256 digest,
 * {@code sha256/<file>.sha256} in the file's folder (out of sight of the cache's scan of the
 * folder's files): the hex digest first, as {@code sha256sum} writes it (anything after the
 * first blank is ignored). A file without its digest or with another digest fails.
 */
public class MetadataAndServicesVerifier
{
    private static final CssLogger LOG = CssLogger.getCssLogger(MetadataAndServicesVerifier.class);
    private static final String DIGEST_FOLDER = "sha256";
    private static final String DIGEST_SUFFIX = ".sha256";

    private final String m_filePath;

    /**
     * @param filePath the metadata zip or service jar
     */
    public MetadataAndServicesVerifier(String filePath)
    {
        m_filePath = filePath;
    }

    /**
     * @param filePath a metadata zip or service jar
     * @return the file of its digest
     */
    public static File getDigestFile(String filePath)
    {
        // Made absolute so that a bare file name still has a parent folder, e.g. "cache/x.zip"
        // gives "cache/sha256/x.zip.sha256".
        File file = new File(filePath).getAbsoluteFile();
        return new File(new File(file.getParentFile(), DIGEST_FOLDER), file.getName() + DIGEST_SUFFIX);
    }

    /**
     * @return true when the file has its digest and matches it
     * @throws CSSException when the file or its digest cannot be read
     */
    public boolean verify() throws CSSException
    {
        File digestFile = getDigestFile(m_filePath);
        // A missing digest is a failed check, not an error.
        if (!digestFile.isFile())
        {
            LOG.warn("verify - no digest for " + m_filePath);
            return false;
        }
        try
        {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            try (InputStream in = new DigestInputStream(Files.newInputStream(new File(m_filePath).toPath()), digest))
            {
                // The whole file is streamed through the digest without being held in memory.
                in.transferTo(OutputStream.nullOutputStream());
            }
            // Surrounding blanks and everything after the first blank are ignored, so "<hex>
            // x.zip" compares only the hex. Case does not matter.
            String[] expected = Files.readString(digestFile.toPath(), StandardCharsets.US_ASCII).trim().split("\\s+");
            boolean verified = HexFormat.of().formatHex(digest.digest()).equalsIgnoreCase(expected[0]);
            if (!verified)
            {
                LOG.warn("verify - " + m_filePath + " does not match its digest");
            }
            return verified;
        }
        catch (IOException | NoSuchAlgorithmException e)
        {
            LOG.error("verify - cannot check " + m_filePath, e);
            throw new CSSException("cannot check the file " + m_filePath);
        }
    }
}
