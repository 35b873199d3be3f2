package css.core.cplconverter;

import java.net.URL;
import java.net.URLClassLoader;

/**
 * Loads the classes of an unpacked metadata zip (e.g. the codeplug tree translators), with the
 * program's classes behind it.
 */
public class MetadataClassLoader extends URLClassLoader
{
    /**
     * @param metadataRoot the directory of the unpacked metadata zip
     */
    public MetadataClassLoader(URL metadataRoot)
    {
        // The program's loader is the parent and is asked first, so a class present in both is
        // loaded from the program. URLClassLoader treats the URL as a directory only when it ends
        // with '/', and as a jar otherwise.
        super(new URL[] {metadataRoot}, MetadataClassLoader.class.getClassLoader());
    }
}
