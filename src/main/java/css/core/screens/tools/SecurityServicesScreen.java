package css.core.screens.tools;

import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.popup.ErrorPopup;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import pnm.ui.PnmDialog;
import pnm.ui.UIStatusBar;
import pnm.util.EngineUtilities;

/**
 * The "Set Security Services" screen: the requested state of the secure shell service of the
 * device and the actual states of the service, its terminal and its SFTP service (the
 * nmaSecureShell* objects), read and set over the serial service port.
 */
public class SecurityServicesScreen extends JPanel implements CssConstants
{
    private static final long serialVersionUID = 1L;
    private static final CssLogger LOG = CssLogger.getCssLogger(SecurityServicesScreen.class);

    /** requested state values: 1 enabled, 2 disabled; actual state values: 1 on, 2 off */
    private static final String NMA_ENABLED = "1";
    private static final String NMA_DISABLED = "2";
    private static final String ENABLED = "Enabled";
    private static final String DISABLED = "Disabled";

    private final JComboBox<String> m_sshRequestedCmb = new JComboBox<>(new String[] { ENABLED, DISABLED });
    private final JLabel m_sshActualLbl = new JLabel();
    private final JLabel m_sshTerminalActualLbl = new JLabel();
    private final JLabel m_sftpActualLbl = new JLabel();
    public JButton m_setBtn = new JButton("Set");
    public JButton m_closeBtn = new JButton("Close");
    private JDialog m_window;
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
        JPanel states = new JPanel(new GridLayout(4, 2, 5, 5));
        states.setBorder(new TitledBorder(new EtchedBorder(), "Secure Shell Services"));
        states.add(new JLabel("Secure Shell (Requested)"));
        states.add(m_sshRequestedCmb);
        states.add(new JLabel("Secure Shell (Actual)"));
        states.add(m_sshActualLbl);
        states.add(new JLabel("Secure Terminal (Actual)"));
        states.add(m_sshTerminalActualLbl);
        states.add(new JLabel("Secure FTP (Actual)"));
        states.add(m_sftpActualLbl);
        add(states, BorderLayout.CENTER);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
        buttons.add(m_setBtn);
        buttons.add(m_closeBtn);
        add(buttons, BorderLayout.SOUTH);
        m_closeBtn.addActionListener(e -> m_window.setVisible(false));

        StatusBarListener listener = new StatusBarListener(statusBar);
        listener.registerComponent(m_sshRequestedCmb, "Secure Shell Service Requested state");
        listener.registerComponent(m_setBtn, "Click this button to set the Secure Shell Service Requested state in the device");
        listener.registerComponent(m_closeBtn, "Click this button to close the Screen");
        initialize();
        LOG.exit("buildScreen");
    }

    /**
     * Shows the states as not read yet.
     */
    public void initialize()
    {
        m_sshActualLbl.setText("");
        m_sshTerminalActualLbl.setText("");
        m_sftpActualLbl.setText("");
        m_setBtn.setEnabled(false);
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
     * @return the requested state to send
     */
    public String[] getRequestedState()
    {
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        return new String[] { ENABLED.equals(m_sshRequestedCmb.getSelectedItem()) ? NMA_ENABLED : NMA_DISABLED };
    }

    /**
     * Shows the states the device reports.
     */
    public void updateSecurityServices(int retCode, String requested, String actual, String terminalActual,
        String sftpActual)
    {
        LOG.enter("updateSecurityServices", Integer.valueOf(retCode), requested, actual, terminalActual, sftpActual);
        m_window.setCursor(Cursor.getDefaultCursor());
        if (retCode == 0)
        {
            m_sshRequestedCmb.setSelectedItem(NMA_ENABLED.equals(requested) ? ENABLED : DISABLED);
            m_sshActualLbl.setText(actualText(actual));
            m_sshTerminalActualLbl.setText(actualText(terminalActual));
            m_sftpActualLbl.setText(actualText(sftpActual));
            m_setBtn.setEnabled(true);
        }
        else
        {
            m_sshActualLbl.setText(SCREEN_ERROR_DISPLAY_STR);
            m_sshTerminalActualLbl.setText(SCREEN_ERROR_DISPLAY_STR);
            m_sftpActualLbl.setText(SCREEN_ERROR_DISPLAY_STR);
            m_setBtn.setEnabled(false);
            m_errorPopup.display(retCode);
        }
        LOG.exit("updateSecurityServices");
    }

    /** Response handler of the set command: the states the device reports after it. */
    public void handleSetSecurityServices(int retCode, String requested, String actual, String terminalActual,
        String sftpActual)
    {
        updateSecurityServices(retCode, requested, actual, terminalActual, sftpActual);
        if (retCode == 0)
        {
            PnmDialog.info(EngineUtilities.getMainApplicationWindow(), "security_services_set_successful");
        }
    }

    private static String actualText(String state)
    {
        return NMA_ENABLED.equals(state) ? "On" : NMA_DISABLED.equals(state) ? "Off" : SCREEN_ERROR_DISPLAY_STR;
    }
}
