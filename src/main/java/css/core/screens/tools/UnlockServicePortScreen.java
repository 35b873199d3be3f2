package css.core.screens.tools;

import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.popup.ErrorPopup;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import pnm.ui.UIStatusBar;

/**
 * The "Service Port Configuration" screen: whether the service port of the device is locked,
 * and a button that unlocks (or locks) it, over the serial service port.
 */
public class UnlockServicePortScreen extends JPanel implements CssConstants
{
    private static final long serialVersionUID = 1L;
    private static final CssLogger LOG = CssLogger.getCssLogger(UnlockServicePortScreen.class);

    private static final String LOCKED = "LOCKED";
    private static final String UNLOCKED = "UNLOCKED";

    private final JLabel m_servicePortStateLbl = new JLabel();
    public JButton m_servicePortBtn = new JButton();
    public JButton m_closeBtn = new JButton("Close");
    private JDialog m_window;
    private String m_servicePortState;
    private final ErrorPopup m_errorPopup = new ErrorPopup();

    /**
     * Builds the screen into its window.
     *
     * @param window the dialog holding the screen
     * @param statusBar the status bar of the dialog
     */
    public void buildScreen(JDialog window, UIStatusBar statusBar)
    {
        LOG.enter("buildScreen", window, statusBar);
        m_window = window;
        setLayout(new BorderLayout());
        JPanel state = new JPanel(new GridLayout(1, 2, 5, 5));
        state.setBorder(new TitledBorder(new EtchedBorder(), "Service Port"));
        state.add(new JLabel("Service Port State"));
        state.add(m_servicePortStateLbl);
        add(state, BorderLayout.CENTER);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
        buttons.add(m_servicePortBtn);
        buttons.add(m_closeBtn);
        add(buttons, BorderLayout.SOUTH);
        m_closeBtn.addActionListener(e -> m_window.setVisible(false));

        StatusBarListener listener = new StatusBarListener(statusBar);
        listener.registerComponent(m_servicePortBtn, "Click this button to change the lock of the service port");
        listener.registerComponent(m_closeBtn, "Click this button to close the Screen");
        initialize();
        LOG.exit("buildScreen");
    }

    /**
     * Shows the state as not read yet.
     */
    public void initialize()
    {
        m_servicePortState = null;
        m_servicePortStateLbl.setText("");
        m_servicePortBtn.setText("Unlock Service Port");
        m_servicePortBtn.setEnabled(false);
    }

    /**
     * Closes the screen when the serial port cannot be opened.
     */
    public void handleStartSession(int retCode)
    {
        LOG.enter("handleStartSession", Integer.valueOf(retCode));
        if (retCode != 0)
        {
            m_errorPopup.display(-70);
            m_window.setVisible(false);
        }
        LOG.exit("handleStartSession");
    }

    /**
     * @return the state to request: the other one
     */
    public String[] getRequestedServicePortState()
    {
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        return new String[] { LOCKED.equals(m_servicePortState) ? UNLOCKED : LOCKED };
    }

    /**
     * Shows the state the device reports (LOCKED or UNLOCKED).
     */
    public void updateServicePortState(int retCode, String state)
    {
        LOG.enter("updateServicePortState", Integer.valueOf(retCode), state);
        m_window.setCursor(Cursor.getDefaultCursor());
        if ((retCode == 0) && (state != null))
        {
            m_servicePortState = state;
            boolean locked = LOCKED.equals(state);
            m_servicePortStateLbl.setText(locked ? "Locked" : "Unlocked");
            m_servicePortBtn.setText(locked ? "Unlock Service Port" : "Lock Service Port");
            m_servicePortBtn.setEnabled(true);
        }
        else
        {
            m_servicePortStateLbl.setText(SCREEN_ERROR_DISPLAY_STR);
            m_servicePortBtn.setEnabled(false);
            m_errorPopup.display(retCode);
        }
        LOG.exit("updateServicePortState");
    }
}
