package css.core.screens.tools;

import css.core.util.CssConstants;
import css.core.util.CssLogger;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;

import javax.swing.JDialog;
import javax.swing.JPanel;

import pnm.ui.PnmDialog;

/**
 * A Tools screen that works over Ethernet, in the dialog of its {@link EthernetScreenMaker}.
 * Its input is blocked while a request to the device is outstanding. The updater methods of
 * its reads are named update*, those of its writes handle*.
 */
public abstract class EthernetScreen extends JPanel implements CssConstants
{
    private static final long serialVersionUID = 1L;
    private static final CssLogger LOG = CssLogger.getCssLogger(EthernetScreen.class);

    protected JDialog m_window;
    protected StatusBarListener m_statusBarListener;

    /**
     * Builds the screen's components.
     *
     * @param window the dialog that holds the screen
     * @param listener the listener that shows the help of the components in the status bar
     */
    public void buildScreen(JDialog window, StatusBarListener listener)
    {
        m_window = window;
        m_statusBarListener = listener;
        buildComponents();
        initialize();
    }

    /**
     * Creates and lays out the components.
     */
    protected abstract void buildComponents();

    /**
     * Sets the screen back to its start state.
     */
    public abstract void initialize();

    /**
     * Blocks the input while the device is asked (the start rules call it).
     */
    public void startRequest()
    {
        setBusy(true);
    }

    /**
     * @param busy true to block the input of the dialog and show the wait cursor
     */
    protected void setBusy(boolean busy)
    {
        Component glass = m_window.getGlassPane();
        if (glass.getMouseListeners().length == 0)
        {
            glass.addMouseListener(new MouseAdapter()
            {
            });
        }
        glass.setCursor(Cursor.getPredefinedCursor(busy ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
        glass.setVisible(busy);
    }

    /**
     * Shows that a request failed (the updater row 0).
     *
     * @param error the error code
     * @param method the updater method of the request: update* for a read, else a write
     */
    public void handleError(int error, String method)
    {
        LOG.warn("handleError - " + method + " of " + getClass().getSimpleName() + ": error " + error);
        setBusy(false);
        PnmDialog.error(m_window, method.startsWith("update") ? "device_values_not_read" : "device_values_not_written");
    }
}
