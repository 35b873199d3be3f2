package css.core.screens.tools;

import css.core.util.CssLogger;
import css.core.util.IpAddressValidater;

import javax.swing.JButton;
import javax.swing.JTextField;

/**
 * The "Manager/NTP Definition" screen: the IP address of the SNMP manager and of the NTP
 * server of the device, and the button that writes them.
 */
public class ManagerNtpScreen extends EthernetScreen
{
    private static final long serialVersionUID = 1L;
    private static final CssLogger LOG = CssLogger.getCssLogger(ManagerNtpScreen.class);

    protected JTextField m_managerField;
    protected JTextField m_ntpServerField;
    protected JButton m_writeBtn;

    @Override
    protected void buildComponents()
    {
        m_managerField = new JTextField(15);
        m_ntpServerField = new JTextField(15);
        m_writeBtn = new JButton("Write");
        layOutFields(m_writeBtn, "Manager IP address:", m_managerField, "NTP server IP address:", m_ntpServerField);
        m_statusBarListener.registerComponent(m_managerField, "The SNMP manager the device reports to");
        m_statusBarListener.registerComponent(m_ntpServerField, "The NTP server the device takes its time from");
        m_statusBarListener.registerComponent(m_writeBtn, "Write the addresses to the device");
    }

    @Override
    public void initialize()
    {
        // The fields are emptied so the previous values are not shown before the new read returns.
        m_managerField.setText("");
        m_ntpServerField.setText("");
    }

    /**
     * Shows the addresses read from the device.
     *
     * @param error 0
     * @param manager the address of the SNMP manager
     * @param ntpServer the address of the NTP server
     */
    public void updateAddresses(int error, String manager, String ntpServer)
    {
        LOG.enter("updateAddresses", error, manager, ntpServer);
        m_managerField.setText(manager);
        m_ntpServerField.setText(ntpServer);
        // This ends the busy state that getAddresses sets before a write.
        setBusy(false);
        LOG.exit("updateAddresses");
    }

    /**
     * @return true when both entries are IP addresses; else the error is shown
     */
    public boolean isEntryValid()
    {
        // Blanks around an entry are trimmed away. The NTP address is checked only when the
        // manager address passes, so the popup shows the status of the first entry that fails.
        int status = IpAddressValidater.validate(m_managerField.getText().trim());
        if (status == 0)
        {
            status = IpAddressValidater.validate(m_ntpServerField.getText().trim());
        }
        if (status != 0)
        {
            m_errorPopup.display(status);
        }
        return status == 0;
    }

    /**
     * @return the addresses to write: the manager's and the NTP server's
     */
    public Object[] getAddresses()
    {
        // The listener calls this only after isEntryValid has returned true, so busy is set only
        // for a write that is actually sent.
        setBusy(true);
        // The order, manager then NTP server, must match the order of ADDRESSES in
        // ManagerNtpScreenMaker.
        return new Object[] {m_managerField.getText().trim(), m_ntpServerField.getText().trim()};
    }
}
