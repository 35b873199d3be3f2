package pnm.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks zip files: the whole archive or the one entry whose name matches a pattern.
 */
public final class PnmZip
{
    private static final PnmLogger LOG = PnmLogger.getPnmLogger(PnmZip.class);

    private PnmZip()
    {
    }

    /**
     * Unpacks every entry of a zip file under a directory.
     *
     * @param zipPath the zip file
     * @param targetDir the directory, made when it is missing
     * @return false when the zip cannot be read or a file cannot be written
     */
    public static boolean unzip(String zipPath, String targetDir)
    {
        try (ZipFile zip = new ZipFile(zipPath))
        {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            // The canonical form resolves ".." and links, so the entry paths below can be compared
            // with it.
            String dir = new File(targetDir).getCanonicalPath();
            while (entries.hasMoreElements())
            {
                ZipEntry entry = entries.nextElement();
                File target = new File(targetDir, entry.getName());
                String path = target.getCanonicalPath();
                // Only the directory itself or a path below it passes. The separator keeps
                // "/out2/x" from passing for "/out", and an entry like "../x" is refused.
                if (!path.equals(dir) && !path.startsWith(dir + File.separator))
                {
                    // Throwing stops the whole unpacking and returns false; entries written before
                    // stay on disk.
                    throw new IOException("entry outside target directory: " + entry.getName());
                }
                if (entry.isDirectory())
                {
                    // The result of mkdirs is ignored; a failure shows when a file below it is
                    // written.
                    target.mkdirs();
                }
                else
                {
                    copy(zip, entry, target);
                }
            }
            return true;
        }
        catch (IOException e)
        {
            LOG.error("unzip - cannot unpack " + zipPath + " to " + targetDir + ": " + e);
            return false;
        }
    }

    /**
     * Unpacks the first entry whose name matches a pattern to a file.
     *
     * @param zipPath the zip file
     * @param pattern a regular expression matching the whole entry name
     * @param target the file to write
     * @return false when no entry matches or the zip cannot be read or the file written
     */
    public static boolean unzipFile(String zipPath, String pattern, String target)
    {
        try (ZipFile zip = new ZipFile(zipPath))
        {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements())
            {
                ZipEntry entry = entries.nextElement();
                // The pattern must match the whole name. Directories are skipped, and the first
                // match in zip order wins.
                if (!entry.isDirectory() && entry.getName().matches(pattern))
                {
                    // Any further matching entries are ignored.
                    copy(zip, entry, new File(target));
                    return true;
                }
            }
            LOG.error("unzipFile - no entry of " + zipPath + " matches " + pattern);
            return false;
        }
        catch (IOException e)
        {
            LOG.error("unzipFile - cannot unpack " + pattern + " of " + zipPath + ": " + e);
            return false;
        }
    }

    private static void copy(ZipFile zip, ZipEntry entry, File target) throws IOException
    {
        File parent = target.getParentFile();
        // A bare file name has no parent, and is written in the working directory.
        if (parent != null)
        {
            parent.mkdirs();
        }
        try (InputStream in = zip.getInputStream(entry))
        {
            // An existing file is overwritten.
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
