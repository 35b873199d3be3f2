package css.core.util;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Finds classes by the end of their name in a jar, below a package.
 */
public class ClassFinder
{
    private final JarFile m_jar;
    private final String m_packagePath;

    /**
     * @param jar the jar to look in
     * @param packagePrefix the package below which to look, e.g. "css.device"
     */
    public ClassFinder(JarFile jar, String packagePrefix)
    {
        m_jar = jar;
        // The trailing slash keeps a prefix such as "css.device" from also matching entries of a
        // package like "css/devices/".
        m_packagePath = packagePrefix.replace('.', '/') + "/";
    }

    /**
     * @param nameSuffix the end of the simple class name, e.g. "ServiceMaker"
     * @param depth how many package levels below the prefix a class may be
     * @return the full names of the classes found
     */
    public Iterator<String> findClass(String nameSuffix, int depth)
    {
        List<String> found = new ArrayList<>();
        for (Enumeration<JarEntry> entries = m_jar.entries(); entries.hasMoreElements();)
        {
            String name = entries.nextElement().getName();
            // "$" drops nested and anonymous classes. The suffix is matched on the whole entry
            // name, so "XServiceMaker" also matches "ServiceMaker".
            if (name.startsWith(m_packagePath) && name.endsWith(nameSuffix + ".class") && !name.contains("$"))
            {
                String relative = name.substring(m_packagePath.length());
                // Package levels are the slashes left after the prefix: "a/b/XServiceMaker.class"
                // splits into 3 parts, which is 2 levels; depth 0 means the package itself.
                if (relative.split("/").length - 1 <= depth)
                {
                    found.add(name.substring(0, name.length() - ".class".length()).replace('/', '.'));
                }
            }
        }
        return found.iterator();
    }
}
