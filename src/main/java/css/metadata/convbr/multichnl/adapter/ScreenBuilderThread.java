/*
 * Runs MultichannelFrame.buildGui on the Swing event thread from a separate daemon thread, waiting
 * until the build finishes and logging anything it throws.
 */
package css.metadata.convbr.multichnl.adapter;

import css.core.util.CssLogger;
import css.metadata.convbr.multichnl.view.MultichannelFrame;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/**
 * Makes the controls of the channel personalities window, in the Swing thread, once the reading
 * thread has left it.
 */
class ScreenBuilderThread extends Thread
{
    private static final CssLogger LOG = CssLogger.getCssLogger(ScreenBuilderThread.class);

    private final MultichannelFrame m_frame;

    ScreenBuilderThread(MultichannelFrame frame, MultichnlDependencyMgr manager)
    {
        super("channel personalities builder");
        m_frame = frame;
        // A daemon thread does not keep the JVM running.
        setDaemon(true);
    }

    @Override
    public void run()
    {
        try
        {
            // invokeAndWait blocks here until buildGui returns; an exception from buildGui arrives
            // wrapped, hence getCause in the log.
            SwingUtilities.invokeAndWait(m_frame::buildGui);
        }
        catch (InvocationTargetException e)
        {
            LOG.error("run - the channel personalities window is not made", e.getCause());
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
    }
}
