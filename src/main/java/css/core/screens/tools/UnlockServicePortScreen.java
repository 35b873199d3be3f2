package css.core.screens.tools;

import css.core.util.CssLogger;

import java.awt.Cursor;

import javax.swing.JButton;
import javax.swing.JLabel;

/**
 * The "Service Port Configuration" screen: whether the service port of the device is locked,
 * and a button that unlocks (or locks) it, over the serial service port.
 */
public class UnlockServicePortScreen extends EthernetScreen
{
    private static final long serialVersionUID = 1L;
    private static final CssLogger LOG = CssLogger.getCssLogger(UnlockServicePortScreen.class);

    private static final String LOCKED = "LOCKED";
    private static final String UNLOCKED = "UNLOCKED";

    private final JLabel m_servicePortStateLbl = new JLabel();
    public JButton m_servicePortBtn = new JButton();
    private String m_servicePortState;

    @Override
    protected void buildComponents()
    {
        layOut(titledGrid("Service Port", "Service Port State", m_servicePortStateLbl), m_servicePortBtn);
        m_statusBarListener.registerComponent(m_servicePortBtn,
            "Click this button to change the lock of the service port");
    }

    /**
     * Shows the state as not read yet.
     */
    @Override
    public void initialize()
    {
        // A null state means the state has not been read yet. The button stays disabled until the
        // device reports one.
        m_servicePortState = null;
        m_servicePortStateLbl.setText("");
        m_servicePortBtn.setText("Unlock Service Port");
        m_servicePortBtn.setEnabled(false);
    }

    /**
     * @return the state to request: the other one
     */
    public String[] getRequestedServicePortState()
    {
        // The wait cursor stays until updateServicePortState restores it.
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // Any state other than LOCKED, including null, requests LOCKED.
        return new String[] { LOCKED.equals(m_servicePortState) ? UNLOCKED : LOCKED };
    }

    /**
     * Shows the state the device reports (LOCKED or UNLOCKED).
     */
    public void updateServicePortState(int retCode, String state)
    {
        LOG.enter("updateServicePortState", Integer.valueOf(retCode), state);
        m_window.setCursor(Cursor.getDefaultCursor());
        // Both the read and the set answers come here, so the screen shows the state the device
        // reports after a change.
        if ((retCode == 0) && (state != null))
        {
            m_servicePortState = state;
            boolean locked = LOCKED.equals(state);
            // Any non-null state other than LOCKED is shown as Unlocked.
            m_servicePortStateLbl.setText(locked ? "Locked" : "Unlocked");
            m_servicePortBtn.setText(locked ? "Unlock Service Port" : "Lock Service Port");
            m_servicePortBtn.setEnabled(true);
        }
        else
        {
            // On error the button is disabled, so no toggle is sent from a state that is unknown.
            // m_servicePortState keeps its last value.
            m_servicePortStateLbl.setText(SCREEN_ERROR_DISPLAY_STR);
            m_servicePortBtn.setEnabled(false);
            m_errorPopup.display(retCode);
        }
        LOG.exit("updateServicePortState");
    }
}
