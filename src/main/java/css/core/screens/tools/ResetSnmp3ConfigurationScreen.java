package css.core.screens.tools;

import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.popup.ErrorPopup;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import pnm.ui.PnmDialog;
import pnm.ui.UIStatusBar;
import pnm.util.EngineUtilities;

/**
 * The "Reset SNMPv3 Configuration (Serial)" screen: puts the SNMPv3 configuration of the device
 * back to its defaults over the serial service port.
 */
public class ResetSnmp3ConfigurationScreen extends JPanel implements CssConstants
{
    private static final long serialVersionUID = 1L;
    private static final CssLogger LOG = CssLogger.getCssLogger(ResetSnmp3ConfigurationScreen.class);

    public JButton m_resetBtn = new JButton("Reset SNMPv3 Configuration");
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
        JLabel text = new JLabel("Resets the SNMPv3 configuration of the device to its defaults.");
        text.setBorder(new EmptyBorder(10, 10, 10, 10));
        add(text, BorderLayout.CENTER);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
        buttons.add(m_resetBtn);
        buttons.add(m_closeBtn);
        add(buttons, BorderLayout.SOUTH);
        m_closeBtn.addActionListener(e -> m_window.setVisible(false));

        StatusBarListener listener = new StatusBarListener(statusBar);
        listener.registerComponent(m_resetBtn, "Click this button to reset the SNMPv3 configuration of the device");
        listener.registerComponent(m_closeBtn, "Click this button to close the Screen");
        LOG.exit("buildScreen");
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
     * @return true when the user confirms the reset
     */
    public boolean isResetConfirmed()
    {
        boolean confirmed = PnmDialog.confirm(EngineUtilities.getMainApplicationWindow(),
            "reset_snmpv3_configuration_confirmation");
        if (confirmed)
        {
            m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        }
        return confirmed;
    }

    /** Response handler of the reset command. */
    public void handleReset(int retCode)
    {
        LOG.enter("handleReset", Integer.valueOf(retCode));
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
