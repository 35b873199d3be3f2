package css.core.screens.tools;

import css.core.util.CssLogger;

import java.awt.Cursor;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import pnm.ui.PnmDialog;
import pnm.util.EngineUtilities;

/**
 * The "Set Security Services" screen: the requested state of the secure shell service of the
 * device and the actual states of the service, its terminal and its SFTP service (the
 * nmaSecureShell* objects), read and set over the serial service port.
 */
public class SecurityServicesScreen extends EthernetScreen
{
    private static final long serialVersionUID = 1L;
    private static final CssLogger LOG = CssLogger.getCssLogger(SecurityServicesScreen.class);

    /** requested state values: 1 enabled, 2 disabled; actual state values: 1 on, 2 off */
    private static final String NMA_ENABLED = "1";
    private static final String NMA_DISABLED = "2";
    private static final String ENABLED = "Enabled";
    private static final String DISABLED = "Disabled";

    /**
     * The combo shows text. getRequestedState turns the selection into "1" or "2" for the device.
     */
    private final JComboBox<String> m_sshRequestedCmb = new JComboBox<>(new String[] { ENABLED, DISABLED });
    private final JLabel m_sshActualLbl = new JLabel();
    private final JLabel m_sshTerminalActualLbl = new JLabel();
    private final JLabel m_sftpActualLbl = new JLabel();
    public JButton m_setBtn = new JButton("Set");

    @Override
    protected void buildComponents()
    {
        layOut(titledGrid("Secure Shell Services", "Secure Shell (Requested)", m_sshRequestedCmb,
            "Secure Shell (Actual)", m_sshActualLbl, "Secure Terminal (Actual)", m_sshTerminalActualLbl,
            "Secure FTP (Actual)", m_sftpActualLbl), m_setBtn);
        m_statusBarListener.registerComponent(m_sshRequestedCmb, "Secure Shell Service Requested state");
        m_statusBarListener.registerComponent(m_setBtn,
            "Click this button to set the Secure Shell Service Requested state in the device");
    }

    /**
     * Shows the states as not read yet.
     */
    @Override
    public void initialize()
    {
        m_sshActualLbl.setText("");
        m_sshTerminalActualLbl.setText("");
        m_sftpActualLbl.setText("");
        // Set stays disabled until a read succeeds, so no requested state is sent from a screen
        // that has not been read.
        m_setBtn.setEnabled(false);
    }

    /**
     * @return the requested state to send
     */
    public String[] getRequestedState()
    {
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // Any selection other than "Enabled" sends "2".
        return new String[] { ENABLED.equals(m_sshRequestedCmb.getSelectedItem()) ? NMA_ENABLED : NMA_DISABLED };
    }

    /**
     * Shows the states the device reports.
     */
    public void updateSecurityServices(int retCode, String requested, String actual, String terminalActual,
        String sftpActual)
    {
        LOG.enter("updateSecurityServices", Integer.valueOf(retCode), requested, actual, terminalActual, sftpActual);
        // The cursor is restored for the read as well as for the set, since
        // handleSetSecurityServices also comes here.
        m_window.setCursor(Cursor.getDefaultCursor());
        if (retCode == 0)
        {
            // Any requested value other than "1", null included, selects Disabled.
            m_sshRequestedCmb.setSelectedItem(NMA_ENABLED.equals(requested) ? ENABLED : DISABLED);
            m_sshActualLbl.setText(actualText(actual));
            m_sshTerminalActualLbl.setText(actualText(terminalActual));
            m_sftpActualLbl.setText(actualText(sftpActual));
            m_setBtn.setEnabled(true);
        }
        else
        {
            // On a failed read the states show the error text and Set stays disabled until a later
            // read succeeds.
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
        // The set reply carries the same states as a read, so it is shown the same way. On failure
        // the error popup comes from updateSecurityServices, and only success adds the info
        // dialog.
        updateSecurityServices(retCode, requested, actual, terminalActual, sftpActual);
        if (retCode == 0)
        {
            PnmDialog.info(EngineUtilities.getMainApplicationWindow(), "security_services_set_successful");
        }
    }

    private static String actualText(String state)
    {
        // "1" gives "On" and "2" gives "Off". Anything else, null included, gives the error
        // display text.
        return NMA_ENABLED.equals(state) ? "On" : NMA_DISABLED.equals(state) ? "Off" : SCREEN_ERROR_DISPLAY_STR;
    }
}
