package css.core.deviceifcfactory;

import css.core.util.CSSException;
import css.core.util.CssLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The device recipes: per device and connection interface, its extra parameters (for
 * "EthernetConnectionInterface" the OID prefixes of the device's own software objects). Read
 * from the resource {@value #RECIPE_FILE}: one {@code device|interface|parameter} a line, '#'
 * starts a comment.
 */
public class RecipeFileManager
{
    private static final CssLogger LOG = CssLogger.getCssLogger(RecipeFileManager.class);
    private static final String RECIPE_FILE = "css/core/deviceifcfactory/recipes.txt";
    /**
     * Loaded at the first lookup and then kept for the life of the class.
     */
    private static List<String[]> s_recipes;

    /**
     * @param deviceName the device (product) name, e.g. "HPDBR"
     * @param interfaceName the interface, e.g. "EthernetConnectionInterface"
     * @return the parameters, in file order
     * @throws CSSException when the device has no recipe for that interface
     */
    public Vector<String> getExtraParams(String deviceName, String interfaceName) throws CSSException
    {
        // Every matching line is kept, duplicates included, in file order.
        Vector<String> params = new Vector<>();
        for (String[] recipe : getRecipes())
        {
            // The device and the interface must match the trimmed fields exactly, case included.
            if (recipe[0].equals(deviceName) && recipe[1].equals(interfaceName))
            {
                params.add(recipe[2]);
            }
        }
        // A lookup therefore never returns an empty list.
        if (params.isEmpty())
        {
            throw new CSSException("no " + interfaceName + " recipe for the device " + deviceName);
        }
        return params;
    }

    private static synchronized List<String[]> getRecipes()
    {
        if (s_recipes == null)
        {
            s_recipes = new ArrayList<>();
            InputStream in = RecipeFileManager.class.getClassLoader().getResourceAsStream(RECIPE_FILE);
            // A missing resource leaves the list empty and cached. Every later lookup then throws
            // without trying the resource again.
            if (in == null)
            {
                LOG.error("getRecipes - no resource " + RECIPE_FILE);
                return s_recipes;
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)))
            {
                for (String line = reader.readLine(); line != null; line = reader.readLine())
                {
                    // Exactly three fields are required. "d|i|p|q" has four and is skipped, while
                    // "d|i|p|" splits into three because split drops trailing empty strings, so it
                    // is kept.
                    String[] fields = line.split("\\|");
                    // A comment line needs '#' as its very first character; an indented one with
                    // three fields is kept.
                    if (!line.startsWith("#") && fields.length == 3)
                    {
                        s_recipes.add(new String[] {fields[0].trim(), fields[1].trim(), fields[2].trim()});
                    }
                }
            }
            catch (IOException e)
            {
                // Lines read before the error stay in the list.
                LOG.error("getRecipes - cannot read " + RECIPE_FILE, e);
            }
        }
        return s_recipes;
    }
}
