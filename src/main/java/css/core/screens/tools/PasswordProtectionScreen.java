/*
 * Collects a new device password typed twice, checks it, hands it out for sending and reports the
 * device's answer. In the maker's listener row for m_setPasswordBtn, isPasswordValid is the
 * condition, expected true, and getPassword is the value method. getPassword turns on the wait
 * cursor, and handleSetPassword, given the command's return code, turns it off. A zero code
 * empties both fields and shows a success dialog; any other code goes to the error popup.
 */
package css.core.screens.tools;

import css.core.util.CssLogger;

import java.awt.Cursor;

import javax.swing.JButton;
import javax.swing.JPasswordField;

import pnm.ui.PnmDialog;
import pnm.util.EngineUtilities;

/**
 * The "Set Device Password" screen: the new password of the device, typed twice, set over the
 * serial service port.
 */
public class PasswordProtectionScreen extends EthernetScreen
{
    private static final long serialVersionUID = 1L;
    private static final CssLogger LOG = CssLogger.getCssLogger(PasswordProtectionScreen.class);

    private final JPasswordField m_passwordFld = new JPasswordField(20);
    private final JPasswordField m_confirmPasswordFld = new JPasswordField(20);
    /**
     * The maker's listener table names this button by the string "m_setPasswordBtn", so renaming
     * the field breaks that link unless the table changes with it.
     */
    public JButton m_setPasswordBtn = new JButton("Set Password");

    @Override
    protected void buildComponents()
    {
        layOut(titledGrid("Device Password", "New Password", m_passwordFld, "Confirm New Password",
            m_confirmPasswordFld), m_setPasswordBtn);
        String range = "Range: " + MINIMUM_PASSWORD_LENGTH + " to " + MAXIMUM_PASSWORD_LENGTH + " characters, no spaces";
        m_statusBarListener.registerComponent(m_passwordFld, range);
        m_statusBarListener.registerComponent(m_confirmPasswordFld, "Type the new password again");
        m_statusBarListener.registerComponent(m_setPasswordBtn, "Click this button to set the password in the device");
    }

    /**
     * Empties the password fields.
     */
    @Override
    public void initialize()
    {
        m_passwordFld.setText("");
        m_confirmPasswordFld.setText("");
    }

    /**
     * @return true when the password has an allowed length, no spaces, and both fields agree
     */
    public boolean isPasswordValid()
    {
        LOG.enter("isPasswordValid");
        String password = new String(m_passwordFld.getPassword());
        boolean valid = false;
        // The regex matches a password holding even one whitespace character anywhere, so a
        // password of allowed length with one space in the middle is rejected here.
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
        // The fields are emptied only on success, so after an error the user can retry without
        // retyping.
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
