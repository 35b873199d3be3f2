/*
 * Handles a selected operation by running setup on the Swing event thread, calling it directly
 * when already there and queuing it otherwise.
 */
package css.device.platform.summit.hpdbr;

import javax.swing.SwingUtilities;

import pnm.util.OperationHandlerIfc;

public class RemoteAccessScreen implements OperationHandlerIfc
{
    @Override
    public void operationSelected(String operationName, Object argument)
    {
        if(SwingUtilities.isEventDispatchThread())
        {
            init();
        }
        else
        {
            // invokeLater returns at once, so here setup runs after operationSelected has exited.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    init();
                }
            });
        }
    }

    private void init()
    {

    }
}
