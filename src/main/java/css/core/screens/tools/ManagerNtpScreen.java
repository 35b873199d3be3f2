package css.core.screens.tools;

import css.core.util.CssLogger;
import css.core.util.IpAddressValidater;
import css.core.util.popup.ErrorPopup;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import pnm.ui.PnmDialog;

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
        setLayout(new GridBagLayout());
        m_managerField = new JTextField(15);
        m_ntpServerField = new JTextField(15);
        m_writeBtn = new JButton("Write");
        Insets insets = new Insets(5, 10, 5, 10);
        add(new JLabel("Manager IP address:"), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        add(m_managerField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        add(new JLabel("NTP server IP address:"), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        add(m_ntpServerField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        add(m_writeBtn, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, insets, 0, 0));
        m_statusBarListener.registerComponent(m_managerField, "The SNMP manager the device reports to");
        m_statusBarListener.registerComponent(m_ntpServerField, "The NTP server the device takes its time from");
        m_statusBarListener.registerComponent(m_writeBtn, "Write the addresses to the device");
    }

    @Override
    public void initialize()
    {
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
        setBusy(false);
        LOG.exit("updateAddresses");
    }

    /**
     * @return true when both entries are IP addresses; else the error is shown
     */
    public boolean isEntryValid()
    {
        int status = IpAddressValidater.validate(m_managerField.getText().trim());
        if (status == 0)
        {
            status = IpAddressValidater.validate(m_ntpServerField.getText().trim());
        }
        if (status != 0)
        {
            new ErrorPopup().display(status);
        }
        return status == 0;
    }

    /**
     * @return the addresses to write: the manager's and the NTP server's
     */
    public Object[] getAddresses()
    {
        setBusy(true);
        return new Object[] {m_managerField.getText().trim(), m_ntpServerField.getText().trim()};
    }

    /**
     * Shows that the addresses were written.
     */
    public void handleWrite(int error)
    {
        setBusy(false);
        PnmDialog.info(m_window, "device_values_written");
    }
}
