package css.core.util;

import java.util.Map;

import css.core.service.NotFoundException;

/**
 * The files of a device that the program fetches over FTP, by the id of the file.
 */
public class VersionInfo
{
    private static final CssLogger LOG = CssLogger.getCssLogger(VersionInfo.class);

    /** file id to its path on the device: 16 the error log of a base radio, 17 of a comparator */
    private static final Map<Integer, String> FILE_PATHS = Map.of(
        Integer.valueOf(16), "/log/errorlog.xml",
        Integer.valueOf(17), "/log/errorlog.xml");

    /**
     * @param fileId the id of the file
     * @return its path on the device
     * @throws NotFoundException when no device file has that id
     */
    public static String getFilePath(int fileId) throws NotFoundException
    {
        LOG.enter("getFilePath", Integer.valueOf(fileId));
        // Map.of holds no null values, so null here only means that no file has this id.
        String path = FILE_PATHS.get(Integer.valueOf(fileId));
        if (path == null)
        {
            throw new NotFoundException("no device file with the id " + fileId);
        }
        LOG.exit("getFilePath", path);
        return path;
    }
}
