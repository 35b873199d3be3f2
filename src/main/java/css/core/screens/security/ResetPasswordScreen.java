package css.core.screens.security;

import css.core.screens.tools.EthernetScreen;
import css.core.util.CssLogger;

import javax.swing.JButton;
import javax.swing.JPasswordField;

import pnm.ui.PnmDialog;

/**
 * The "Reset Password" screen: the new password of the device's local login and the button
 * that resets it.
 */
public class ResetPasswordScreen extends EthernetScreen
{
    private static final long serialVersionUID = 1L;
    private static final CssLogger LOG = CssLogger.getCssLogger(ResetPasswordScreen.class);

    protected JPasswordField m_passwordField;
    protected JButton m_resetBtn;

    @Override
    protected void buildComponents()
    {
        m_passwordField = new JPasswordField(20);
        m_resetBtn = new JButton("Reset");
        layOutFields(m_resetBtn, "New password:", m_passwordField);
        // The status bar shows these texts for the components.
        m_statusBarListener.registerComponent(m_passwordField, "The new password of the device's local login");
        m_statusBarListener.registerComponent(m_resetBtn, "Reset the password of the device");
    }

    @Override
    public void initialize()
    {
        m_passwordField.setText("");
    }

    /**
     * @return true when the password has from {@link #MINIMUM_PASSWORD_LENGTH} to
     *         {@link #MAXIMUM_PASSWORD_LENGTH} characters; else the error is shown
     */
    public boolean isEntryValid()
    {
        // The length is counted in characters of the field.
        int length = m_passwordField.getPassword().length;
        boolean valid = length >= MINIMUM_PASSWORD_LENGTH && length <= MAXIMUM_PASSWORD_LENGTH;
        if (!valid)
        {
            PnmDialog.error(m_window, "password_length_invalid");
        }
        return valid;
    }

    /**
     * @return the new password to write
     */
    public String getPassword()
    {
        // The value method of the listener rule; the request is sent next. handleReset or
        // handleError clears the busy state.
        setBusy(true);
        return new String(m_passwordField.getPassword());
    }

    /**
     * Shows that the password was reset.
     */
    public void handleReset(int error)
    {
        LOG.info("handleReset - the password was reset");
        setBusy(false);
        // Clears the field so the new password does not stay on screen.
        initialize();
        PnmDialog.info(m_window, "password_reset_done");
    }
}
