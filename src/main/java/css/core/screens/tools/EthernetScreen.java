package css.core.screens.tools;

import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.popup.ErrorPopup;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import pnm.ui.PnmDialog;

/**
 * A Tools screen, in the dialog of its {@link EthernetScreenMaker}.
 * Over Ethernet its input is blocked while a request to the device is outstanding; the updater
 * methods of its reads are named update*, those of its writes handle*.
 */
public abstract class EthernetScreen extends JPanel implements CssConstants
{
    private static final long serialVersionUID = 1L;
    private static final CssLogger LOG = CssLogger.getCssLogger(EthernetScreen.class);
    private static final Insets INSETS = new Insets(5, 10, 5, 10);

    protected JDialog m_window;
    protected StatusBarListener m_statusBarListener;
    protected final ErrorPopup m_errorPopup = new ErrorPopup();

    /**
     * Builds the screen's components.
     *
     * @param window the dialog that holds the screen
     * @param listener the listener that shows the help of the components in the status bar
     */
    public void buildScreen(JDialog window, StatusBarListener listener)
    {
        // Set before buildComponents, which registers components with the listener and may use the
        // window.
        m_window = window;
        m_statusBarListener = listener;
        // initialize runs after buildComponents because it sets the fields created there.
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
     * Lays out an Ethernet screen: a row of each label and its field, then the button.
     *
     * @param button the button under the fields
     * @param labelsAndFields each field's label, then the field
     */
    protected void layOutFields(JButton button, Object... labelsAndFields)
    {
        setLayout(new GridBagLayout());
        // Pairs of label and field; an odd last element is ignored. For example 5 arguments give 2
        // rows, with the button on row 2.
        int rows = labelsAndFields.length / 2;
        for (int row = 0; row < rows; row++)
        {
            // Labels must be Strings and fields Components, or the cast fails.
            add(new JLabel((String) labelsAndFields[2 * row]), new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, INSETS, 0, 0));
            // Only the field column takes extra width.
            add((Component) labelsAndFields[2 * row + 1], new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, INSETS, 0, 0));
        }
        // The button spans both columns under the last row.
        add(button, new GridBagConstraints(0, rows, 2, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, INSETS, 0, 0));
    }

    /**
     * Lays out a serial screen: its content, under it the buttons and a Close button that hides
     * the dialog.
     *
     * @param content the content of the screen
     * @param buttons the buttons before the Close button
     */
    protected void layOut(JComponent content, JButton... buttons)
    {
        setLayout(new BorderLayout());
        add(content, BorderLayout.CENTER);
        JPanel row = new JPanel(new FlowLayout(FlowLayout.CENTER));
        for (JButton button : buttons)
        {
            row.add(button);
        }
        JButton close = new JButton("Close");
        row.add(close);
        add(row, BorderLayout.SOUTH);
        // Close only hides the dialog, so it can be shown again.
        close.addActionListener(e -> m_window.setVisible(false));
        // Needs m_statusBarListener, so layOut must run from buildComponents after buildScreen has
        // set it.
        m_statusBarListener.registerComponent(close, "Click this button to close the Screen");
    }

    /**
     * @param title the title of the group
     * @param labelsAndComponents each component's label, then the component
     * @return a titled group of the labels and their components, two columns
     */
    protected static JPanel titledGrid(String title, Object... labelsAndComponents)
    {
        // Expects an even count; with an odd one the last label has no component and the loop
        // fails.
        JPanel grid = new JPanel(new GridLayout(labelsAndComponents.length / 2, 2, 5, 5));
        grid.setBorder(new TitledBorder(new EtchedBorder(), title));
        for (int i = 0; i < labelsAndComponents.length; i += 2)
        {
            grid.add(new JLabel((String) labelsAndComponents[i]));
            grid.add((Component) labelsAndComponents[i + 1]);
        }
        return grid;
    }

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
        // A visible glass pane with a mouse listener takes the clicks meant for the components
        // under it. The empty listener is added only once.
        if (glass.getMouseListeners().length == 0)
        {
            glass.addMouseListener(new MouseAdapter()
            {
            });
        }
        glass.setCursor(Cursor.getPredefinedCursor(busy ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
        // The pane covers the dialog only while busy.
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
        // The message follows the updater's name: update* for a failed read, anything else for a
        // failed write.
        PnmDialog.error(m_window, method.startsWith("update") ? "device_values_not_read" : "device_values_not_written");
    }

    /**
     * Shows that the values were written.
     */
    public void handleWrite(int error)
    {
        setBusy(false);
        PnmDialog.info(m_window, "device_values_written");
    }

    /**
     * Closes the screen when the serial port cannot be opened.
     */
    public void handleStartSession(int retCode)
    {
        LOG.enter("handleStartSession", Integer.valueOf(retCode));
        // Any nonzero code shows the popup and hides the dialog.
        if (retCode != 0)
        {
            m_errorPopup.display(-70);
            m_window.setVisible(false);
        }
        LOG.exit("handleStartSession");
    }
}
