package css.core.screens.tools;

import css.core.util.CssLogger;

import java.awt.Cursor;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

import pnm.ui.PnmDialog;
import pnm.util.EngineUtilities;

/**
 * The "Reset SNMPv3 Configuration (Serial)" screen: puts the SNMPv3 configuration of the device
 * back to its defaults over the serial service port.
 */
public class ResetSnmp3ConfigurationScreen extends EthernetScreen
{
    private static final long serialVersionUID = 1L;
    private static final CssLogger LOG = CssLogger.getCssLogger(ResetSnmp3ConfigurationScreen.class);

    /**
     * This field is public, and its name is the trigger in ResetSnmp3ConfigurationScreenMaker's
     * listener table.
     */
    public JButton m_resetBtn = new JButton("Reset SNMPv3 Configuration");

    @Override
    protected void buildComponents()
    {
        JLabel text = new JLabel("Resets the SNMPv3 configuration of the device to its defaults.");
        // The border gives the label a 10 pixel margin on every side.
        text.setBorder(new EmptyBorder(10, 10, 10, 10));
        layOut(text, m_resetBtn);
        m_statusBarListener.registerComponent(m_resetBtn,
            "Click this button to reset the SNMPv3 configuration of the device");
    }

    /**
     * Nothing to set back: the screen holds no values.
     */
    @Override
    public void initialize()
    {
    }

    /**
     * @return true when the user confirms the reset
     */
    public boolean isResetConfirmed()
    {
        // If the user declines, false is returned, the listener's condition fails, and no reset is
        // sent.
        boolean confirmed = PnmDialog.confirm(EngineUtilities.getMainApplicationWindow(),
            "reset_snmpv3_configuration_confirmation");
        if (confirmed)
        {
            // The wait cursor is set only when the reset will be sent, so a cancelled dialog never
            // leaves it on. handleReset restores it.
            m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        }
        return confirmed;
    }

    /** Response handler of the reset command. */
    public void handleReset(int retCode)
    {
        LOG.enter("handleReset", Integer.valueOf(retCode));
        // The cursor is restored for both success and failure before any dialog is shown.
        m_window.setCursor(Cursor.getDefaultCursor());
        if (retCode == 0)
        {
            PnmDialog.info(EngineUtilities.getMainApplicationWindow(), "snmpv3_configuration_reset_successful");
        }
        else
        {
            m_errorPopup.display(retCode);
        }
        LOG.exit("handleReset");
    }
}
