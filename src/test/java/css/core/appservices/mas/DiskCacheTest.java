/*
 * Tests how DiskCache chooses cached files. A static setup points css.home at a new temporary
 * directory. It fills the metadata and service folders with files, each with a SHA-256 digest file
 * beside it, then starts the GUI helper. picksTheHighestCompatibleFile checks which metadata and
 * service file a DiskCache for a product and base version returns, and checks that nothing is
 * logged. The other test checks a file whose content no longer matches its digest: it is refused,
 * reported once and deleted, and the next call returns the lower compatible file. Both tests share
 * one cache directory, so they use different product prefixes (hpdbr, isr) to keep their files
 * apart.
 */
package css.core.appservices.mas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.logging.Logger;

import org.junit.BeforeClass;
import org.junit.Test;

import css.core.io.DiskCache;
import css.test.Gui;
import pnm.util.path.PathConstants;

/**
 * The cache rules: the highest compatible version, a file that does not match its digest refused.
 */
public class DiskCacheTest
{
    private static File s_metadata;
    private static File s_service;

    @BeforeClass
    public static void createCache() throws Exception
    {
        // the cache directories are read once, when DiskCache is loaded
        System.setProperty("css.home", Files.createTempDirectory("css-home").toString());
        s_metadata = new File(PathConstants.CSS_METADATA_CHAIN.toString());
        s_service = new File(PathConstants.CSS_SERVICE_CHAIN.toString());
        // The versions are deliberately unsorted, so the choice cannot come from file order. For
        // base R028.00.000 the test expects R028.00.004. That beats .000 and .002, while
        // R028.01.009, R027.00.009 and S028.00.009 are not taken even though their numbers are
        // higher.
        for (String version : new String[] {"R028.00.000", "R028.00.004", "R028.00.002", "R028.01.009",
            "R027.00.009", "S028.00.009"})
        {
            cacheFile(s_metadata, "hpdbr_metadata_" + version + ".zip");
        }
        // This file has another product prefix and a higher version (.008) in the same folder, and
        // an hpdbr cache must still not pick it.
        cacheFile(s_metadata, "gcpcsc_metadata_R028.00.008.zip");
        // The only service jar, kept in its own folder and expected for base R028.00.000.
        cacheFile(s_service, "hpdbr_service_R028.00.001.jar");
        // Started so that the refusal message in the second test can be collected through
        // Gui.takeMessages.
        Gui.start();
    }

    /** the digests where the build puts them: the scan reads none of them as a version */
    @Test
    public void picksTheHighestCompatibleFile()
    {
        List<String> warnings = new ArrayList<>();
        Logger log = Logger.getLogger(DiskCache.class.getName());
        // List.add returns true, so the filter lets every record pass while it keeps each message
        // for the assertion below.
        log.setFilter(record -> warnings.add(record.getMessage()));
        DiskCache cache = new DiskCache("hpdbr", "R028.00.000");
        assertEquals(path(s_metadata, "hpdbr_metadata_R028.00.004.zip"), cache.getMetadataFile());
        assertEquals(path(s_service, "hpdbr_service_R028.00.001.jar"), cache.getServiceFile());
        // None of the R028.00 files reaches .005, and R028.01.009 is not taken either, so this
        // base finds no metadata file.
        assertNull(new DiskCache("hpdbr", "R028.00.005").getMetadataFile());
        // The filter is removed before asserting, so a failure does not leave it on the shared
        // logger.
        log.setFilter(null);
        assertEquals(List.of(), warnings);
    }

    @Test
    public void refusesAndDeletesAFileThatDoesNotMatchItsDigest() throws Exception
    {
        // The higher of the two isr versions, so it would be chosen if its digest still matched.
        File tampered = cacheFile(s_metadata, "isr_metadata_R028.00.003.zip");
        cacheFile(s_metadata, "isr_metadata_R028.00.001.zip");
        // The file is overwritten after its digest was recorded, so the hash no longer matches.
        Files.writeString(tampered.toPath(), "changed", StandardCharsets.UTF_8);
        DiskCache cache = new DiskCache("isr", "R028.00.000");
        // The first call returns null instead of falling back; only the call at the last step
        // returns the lower file.
        assertNull(cache.getMetadataFile());
        assertEquals(1, Gui.takeMessages().size());
        assertFalse(tampered.exists());
        assertEquals(path(s_metadata, "isr_metadata_R028.00.001.zip"), cache.getMetadataFile());
    }

    /** a cache file and its digest file, in the folder's sha256/ as the build lays them out */
    private static File cacheFile(File dir, String name) throws IOException, Exception
    {
        // mkdirs creates the folder and its sha256 subfolder together and does nothing when they
        // already exist, so repeated calls are harmless.
        new File(dir, "sha256").mkdirs();
        File file = new File(dir, name);
        // The content is the file's own name, so every cached file gets a different digest.
        byte[] content = name.getBytes(StandardCharsets.UTF_8);
        Files.write(file.toPath(), content);
        String digest = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(content));
        // Each digest line is the lowercase hex hash, two spaces, the file name and a newline.
        Files.writeString(new File(dir, "sha256/" + name + ".sha256").toPath(), digest + "  " + name + "\n");
        return file;
    }

    private static String path(File dir, String name)
    {
        // Builds the expected path as a string, joined with the platform separator, to compare
        // with what DiskCache returns.
        return dir.getPath() + File.separator + name;
    }
}
