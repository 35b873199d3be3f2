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
import javax.swing.JPasswordField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import pnm.ui.PnmDialog;
import pnm.ui.UIStatusBar;
import pnm.util.EngineUtilities;

/**
 * The "Set Device Password" screen: the new password of the device, typed twice, set over the
 * serial service port.
 */
public class PasswordProtectionScreen extends JPanel implements CssConstants
{
    private static final long serialVersionUID = 1L;
    private static final CssLogger LOG = CssLogger.getCssLogger(PasswordProtectionScreen.class);

    private final JPasswordField m_passwordFld = new JPasswordField(20);
    private final JPasswordField m_confirmPasswordFld = new JPasswordField(20);
    public JButton m_setPasswordBtn = new JButton("Set Password");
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
        JPanel fields = new JPanel(new GridLayout(2, 2, 5, 5));
        fields.setBorder(new TitledBorder(new EtchedBorder(), "Device Password"));
        fields.add(new JLabel("New Password"));
        fields.add(m_passwordFld);
        fields.add(new JLabel("Confirm New Password"));
        fields.add(m_confirmPasswordFld);
        add(fields, BorderLayout.CENTER);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
        buttons.add(m_setPasswordBtn);
        buttons.add(m_closeBtn);
        add(buttons, BorderLayout.SOUTH);
        m_closeBtn.addActionListener(e -> m_window.setVisible(false));

        StatusBarListener listener = new StatusBarListener(statusBar);
        String range = "Range: " + MINIMUM_PASSWORD_LENGTH + " to " + MAXIMUM_PASSWORD_LENGTH + " characters, no spaces";
        listener.registerComponent(m_passwordFld, range);
        listener.registerComponent(m_confirmPasswordFld, "Type the new password again");
        listener.registerComponent(m_setPasswordBtn, "Click this button to set the password in the device");
        listener.registerComponent(m_closeBtn, "Click this button to close the Screen");
        initialize();
        LOG.exit("buildScreen");
    }

    /**
     * Empties the password fields.
     */
    public void initialize()
    {
        m_passwordFld.setText("");
        m_confirmPasswordFld.setText("");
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
     * @return true when the password has an allowed length, no spaces, and both fields agree
     */
    public boolean isPasswordValid()
    {
        LOG.enter("isPasswordValid");
        String password = new String(m_passwordFld.getPassword());
        boolean valid = false;
        if ((password.length() < MINIMUM_PASSWORD_LENGTH) || (password.length() > MAXIMUM_PASSWORD_LENGTH)
            || password.matches(".*\\s.*"))
        {
            PnmDialog.error(EngineUtilities.getMainApplicationWindow(), "invalid_device_password");
        }
        else if (!password.equals(new String(m_confirmPasswordFld.getPassword())))
        {
            PnmDialog.error(EngineUtilities.getMainApplicationWindow(), "device_passwords_do_not_match");
        }
        else
        {
            valid = true;
        }
        LOG.exit("isPasswordValid", Boolean.valueOf(valid));
        return valid;
    }

    /**
     * @return the new password to send
     */
    public String[] getPassword()
    {
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        return new String[] { new String(m_passwordFld.getPassword()) };
    }

    /** Response handler of the set password command. */
    public void handleSetPassword(int retCode)
    {
        LOG.enter("handleSetPassword", Integer.valueOf(retCode));
        m_window.setCursor(Cursor.getDefaultCursor());
        if (retCode == 0)
        {
            initialize();
            PnmDialog.info(EngineUtilities.getMainApplicationWindow(), "device_password_set_successful");
        }
        else
        {
            m_errorPopup.display(retCode);
        }
        LOG.exit("handleSetPassword");
    }
}
