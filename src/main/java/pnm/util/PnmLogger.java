/*
 * Wraps the java.util.logging logger named after a class: enter and exit trace at FINER, error
 * logs at SEVERE and info at INFO. Each getPnmLogger call makes a new wrapper over that shared
 * named logger.
 */
package pnm.util;

import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Per-class trace logger of the engine's new GUI code, on java.util.logging.
 */
public class PnmLogger
{
    protected final Logger m_logger;

    protected PnmLogger(Class<?> clazz)
    {
        m_logger = Logger.getLogger(clazz.getName());
    }

    public static PnmLogger getPnmLogger(Class<?> clazz)
    {
        return new PnmLogger(clazz);
    }

    public void enter(String method, Object... args)
    {
        // The check skips formatting the arguments with deepToString, which also prints nested
        // arrays, when FINER is off.
        if (m_logger.isLoggable(Level.FINER))
        {
            m_logger.log(Level.FINER, "Enter {0} {1}", new Object[] {method, Arrays.deepToString(args)});
        }
    }

    public void exit(String method)
    {
        m_logger.log(Level.FINER, "Exit {0}", method);
    }

    public void exit(String method, Object result)
    {
        m_logger.log(Level.FINER, "Exit {0} = {1}", new Object[] {method, result});
    }

    public void error(String msg)
    {
        m_logger.severe(msg);
    }

    public void info(String msg)
    {
        m_logger.info(msg);
    }
}
