/*
 * Maps calls on one class's logger to java.util.logging levels: enter to FINER, trace to FINEST,
 * debug to FINE, info to INFO, warn to WARNING, error to SEVERE. Instances come only from
 * getCssLogger, which builds a new one on each call. The info, warn and error messages pass
 * through text, so arrays show their elements.
 */
package css.core.util;

import java.util.Arrays;
import java.util.logging.Level;

import pnm.util.PnmLogger;

/**
 * Per-class trace and diagnostic logger of the CSS classes, on java.util.logging.
 */
public final class CssLogger extends PnmLogger
{
    private CssLogger(Class<?> clazz)
    {
        super(clazz);
    }

    public static CssLogger getCssLogger(Class<?> clazz)
    {
        return new CssLogger(clazz);
    }

    public void enter(String method)
    {
        // The method name fills the {0} placeholder when the record is formatted.
        m_logger.log(Level.FINER, "Enter {0}", method);
    }

    public void trace(Object msg)
    {
        m_logger.log(Level.FINEST, String.valueOf(msg));
    }

    public void debug(Object msg)
    {
        m_logger.log(Level.FINE, String.valueOf(msg));
    }

    public void info(Object msg)
    {
        m_logger.log(Level.INFO, text(msg));
    }

    public void info(Object msg, Throwable t)
    {
        m_logger.log(Level.INFO, text(msg), t);
    }

    public void warn(Object msg)
    {
        m_logger.log(Level.WARNING, text(msg));
    }

    public void warn(Object msg, Throwable t)
    {
        m_logger.log(Level.WARNING, text(msg), t);
    }

    public void error(Object msg)
    {
        // A Throwable given alone is also passed as the thrown object, so its stack trace is
        // logged.
        if (msg instanceof Throwable)
        {
            m_logger.log(Level.SEVERE, String.valueOf(msg), (Throwable) msg);
        }
        else
        {
            m_logger.log(Level.SEVERE, text(msg));
        }
    }

    public void error(Object msg, Throwable t)
    {
        m_logger.log(Level.SEVERE, text(msg), t);
    }

    public void error(String source, String msg)
    {
        m_logger.log(Level.SEVERE, source + ": " + msg);
    }

    private static String text(Object msg)
    {
        // For example, {"a", 1} logs as "[a, 1]" rather than the array's identity text.
        return (msg instanceof Object[]) ? Arrays.deepToString((Object[]) msg) : String.valueOf(msg);
    }
}
