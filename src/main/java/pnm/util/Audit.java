package pnm.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Levelled trace of the engine: 1009/1011 enter, 1010/1012 exit, 1001-1003 and 101 errors.
 */
public final class Audit
{
    private static final Logger LOGGER = Logger.getLogger("pnm.audit");

    private Audit()
    {
    }

    /**
     * Writes one trace line.
     *
     * @param level the trace level
     * @param file the tag of the class that writes
     * @param message the text
     */
    public static void audit(int level, String file, String message)
    {
        // Enter/exit levels (1009 and up) and levels below 1000 except 101 go at FINER; 1000-1008
        // and 101 go as WARNING. So 1010 gives FINER and 1002 gives WARNING.
        Level julLevel = (level >= 1009 || level < 1000 && level != 101) ? Level.FINER : Level.WARNING;
        LOGGER.log(julLevel, file + ": " + message);
    }

    /**
     * Writes one error line.
     *
     * @param file the tag of the class that writes
     * @param message the text
     */
    public static void error(String file, String message)
    {
        // Errors are always logged at SEVERE, whatever the logger's trace level.
        LOGGER.severe(file + ": " + message);
    }
}
