package css.core.util;

import css.core.appservices.cs.ConnectionService;
import css.core.protocol.snmp.SnmpHandler;
import css.core.util.popup.ErrorPopup;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.concurrent.ExecutionException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingWorker;

import pnm.ui.PnmDialog;
import pnm.util.EngineUtilities;

/**
 * The SNMPv3 login: asks the passwords of an SNMPv3 user for a device and opens the SNMPv3
 * session of that user when the device accepts them. The dialog is modal: {@link #display}
 * returns when the session is open or the user cancels.
 */
public final class Snmpv3PasswordPrompt extends JDialog implements CssConstants
{
    private static final long serialVersionUID = 1L;
    private static final CssLogger LOG = CssLogger.getCssLogger(Snmpv3PasswordPrompt.class);

    private final String m_user;
    private final String m_securityLevel;
    private final JTextField m_ipAddressField = new JTextField(20);
    private final JPasswordField m_authPasswordField = new JPasswordField(20);
    private final JPasswordField m_privPasswordField = new JPasswordField(20);
    private final JButton m_okBtn = new JButton("OK");
    private final JButton m_cancelBtn = new JButton("Cancel");

    private Snmpv3PasswordPrompt(String user, String securityLevel, String ipAddress, boolean ipAddressEditable)
    {
        // Modal, so setVisible(true) in display blocks until dispose.
        super(EngineUtilities.getMainApplicationWindow(), "SNMPv3 Login", true);
        m_user = user;
        m_securityLevel = securityLevel;
        m_ipAddressField.setText((ipAddress == null) ? "" : ipAddress);
        m_ipAddressField.setEditable(ipAddressEditable);
        // The authentication password is needed at every level but noAuthNoPriv, privacy only at
        // authPriv. Disabled fields skip the length check in login.
        m_authPasswordField.setEnabled(!NO_AUTH_NO_PRIV.equals(securityLevel));
        m_privPasswordField.setEnabled(AUTH_PRIV.equals(securityLevel));
        m_okBtn.addActionListener(e -> login());
        m_cancelBtn.addActionListener(e -> dispose());

        JPanel fields = new JPanel(new GridBagLayout());
        fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        add(fields, new JLabel("User:"), 0, 0);
        add(fields, new JLabel(user + " (" + securityLevel + ")"), 1, 0);
        add(fields, new JLabel("Device IP address:"), 0, 1);
        add(fields, m_ipAddressField, 1, 1);
        add(fields, new JLabel("Authentication password:"), 0, 2);
        add(fields, m_authPasswordField, 1, 2);
        add(fields, new JLabel("Privacy password:"), 0, 3);
        add(fields, m_privPasswordField, 1, 3);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(m_okBtn);
        buttons.add(m_cancelBtn);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(m_okBtn);
        pack();
        EngineUtilities.centerWindow(this);
    }

    private static void add(JPanel panel, Component component, int x, int y)
    {
        // weightx is the column index, so the label column takes no extra width and the field
        // column takes all of it.
        panel.add(component, new GridBagConstraints(x, y, 1, 1, x, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(2, 5, 2, 5), 0, 0));
    }

    /**
     * Asks the passwords of an SNMPv3 user and opens its session; returns when the session is
     * open ({@link ConnectionService#isSnmpv3ConnectionEstablished} then holds) or the user
     * cancels.
     *
     * @param user the user, e.g. "MotoAdmin"
     * @param securityLevel its security level, one of {@link #SECURITY_LEVELS}
     * @param ipAddress the address of the device, null when none is known
     * @param ipAddressEditable true when the user may change the address
     */
    public static void display(String user, String securityLevel, String ipAddress, boolean ipAddressEditable)
    {
        LOG.enter("display", user, securityLevel, ipAddress, Boolean.valueOf(ipAddressEditable));
        // Returns only after dispose, on a successful login or Cancel.
        new Snmpv3PasswordPrompt(user, securityLevel, ipAddress, ipAddressEditable).setVisible(true);
        LOG.exit("display");
    }

    /**
     * Checks the entries, then logs in outside the Swing thread; the dialog closes once the
     * session is open and stays open after a failure.
     */
    private void login()
    {
        final String ipAddress = m_ipAddressField.getText().trim();
        final String authPassword = new String(m_authPasswordField.getPassword());
        final String privPassword = new String(m_privPasswordField.getPassword());
        // Only a dotted quad passes; a DNS name is rejected here.
        int status = IpAddressValidater.validate(ipAddress);
        if (status != 0)
        {
            new ErrorPopup().display(status);
            return;
        }
        // Only enabled fields must fit the length bounds; both passwords still reach
        // openSnmpv3Session.
        if ((m_authPasswordField.isEnabled() && !fits(authPassword))
            || (m_privPasswordField.isEnabled() && !fits(privPassword)))
        {
            PnmDialog.error(this, "password_length_invalid");
            return;
        }
        // The buttons are disabled while the login runs, so neither a second login nor Cancel can
        // start mid-way. Enter on the disabled default button does nothing.
        setBusy(true);
        new SwingWorker<Integer, Void>()
        {
            @Override
            protected Integer doInBackground()
            {
                // Runs off the Swing event thread so the modal dialog keeps painting while the
                // device answers; 0 means the session is open.
                return Integer.valueOf(SnmpHandler.getInstance().openSnmpv3Session(m_user, m_securityLevel, ipAddress,
                    authPassword, privPassword));
            }

            @Override
            protected void done()
            {
                // done runs on the event thread, so it may touch the dialog.
                loggedIn(ipAddress, result(this));
            }
        }.execute();
    }

    private static boolean fits(String password)
    {
        return password.length() >= MINIMUM_PASSWORD_LENGTH && password.length() <= MAXIMUM_PASSWORD_LENGTH;
    }

    private static int result(SwingWorker<Integer, Void> worker)
    {
        try
        {
            // done has run, so get does not block. An exception from openSnmpv3Session arrives as
            // ExecutionException and is reported as FAIL.
            return worker.get().intValue();
        }
        catch (InterruptedException | ExecutionException e)
        {
            LOG.error("login - the login failed", e);
            return FAIL;
        }
    }

    private void loggedIn(String ipAddress, int error)
    {
        // Made idle first so the user can retry or cancel after a failure.
        setBusy(false);
        if (error != 0)
        {
            LOG.warn("loggedIn - " + m_user + " at " + ipAddress + ": error " + error);
            PnmDialog.error(this, "snmpv3_login_failed");
            return;
        }
        // Ends the blocking setVisible in display.
        dispose();
    }

    private void setBusy(boolean busy)
    {
        m_okBtn.setEnabled(!busy);
        m_cancelBtn.setEnabled(!busy);
        setCursor(Cursor.getPredefinedCursor(busy ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
    }
}
