/*
 * Swing panel holding one text field for a device's Ethernet IP address or DNS name, plus buttons
 * that fill that field: one writes a fixed front-panel address, the other opens a DNS wizard and
 * writes "host.domain" from its result. The constructor stores the owning window and status-bar
 * listener, then initComponents builds a nested GridBagLayout panel, attaches the button listeners
 * and registers status-bar messages. Callers push values with setEthernetPanelValues, read them
 * back with getIpAddress, toggle all three controls together, and call validateValue, which shows
 * an info dialog when the text is neither a valid address nor a valid domain name.
 */
package css.core.util.component;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.Devices;
import css.core.util.IpAddressValidater;
import css.core.util.ipplan.FetchDnsGUI;
import css.core.util.ipplan.IPPlanBean;
import css.core.util.ipplan.IpPlan;
import css.core.util.ipplan.IpPlanFactory;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import pnm.ui.PnmDialog;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**This class represents the Ethernet information panel
 *
 */

public class EthernetPanel extends JPanel implements CssErrorCodes, CssConstants
{
    private static final long serialVersionUID = 1L;
    private static final String FILE = "EthernetPanel";
    private final String DNS_ENTRY_BUTTON_STRING = "Device Name Wizard";
    private final String FRONT_PANEL_STRING = "Front Panel Ethernet";
    /**
     * Address written into the text field, replacing any typed text, when the Front Panel Ethernet
     * button is clicked.
     */
    private final String IP_ADDRESS_FRONT_PANEL = "192.168.1.1";
    private final String c_ipAddressTooltip ="The Ethernet IP address of the connected device.";
    private final String c_dnsBtnTooltip = "Set the Ethernet IP address based on the DNS information.";
    private final String c_frontPanelTooltip = "Sets IP address for the front panel connector";

    /**
     * Status-bar messages are not shown here directly; they are handed to the status listener in
     * initComponents, keyed by component.
     */
    private final String c_ipAddressStatusMsg ="Each IP address component must be from 0 to 255 or a valid DNS entry";
    private final String c_dnsBtnStatusMsg = "Click this button to input the DNS information";
    private final String c_frontPanelStatusMsg = "Click this button to set the front panel IP address";

    private JLabel m_deviceIpAddressLbl;
    public JTextField m_ipAddressTextFld;
    public JButton m_fetchDnsBtn;
    public JButton m_frontPanelBtn;
    private JPanel m_ethernetPanelInt_1;
    private StatusBarListener  m_statusListener;

    /**
     * Parent for the validation dialog; the DNS wizard is instead shown over the main application
     * window.
     */
    private Window m_window;
    /**
     * This constructor builds the ethernet panel.
     */
    public EthernetPanel(Window window, StatusBarListener listener,boolean showDnsWizardButton)
    {
        // The public methods wrap their work in a 1009 "Enter" and 1010 "Exit" audit pair.
        Audit.audit(1009, FILE, "Enter EthernetPanel g_window" + window);
        m_window = window;
        m_statusListener = listener;
        // The listener must be stored first and must not be null, because initComponents calls
        // registerComponent on it.
        initComponents(showDnsWizardButton);
        Audit.audit(1010, FILE, "Exit EthernetPanel ");
    }

    /**
     * This method initializes ethernet panel components
     * @param showDnsWizardButton if true then the DNS wizard button is added to the panel
     */
    private void initComponents(boolean showDnsWizardButton)
    {

        Audit.audit(1009, FILE, "Enter initComponents ");
        m_ethernetPanelInt_1 = new JPanel();

        GridBagLayout gridBagLayoutLocal_1 = new GridBagLayout();
        m_ethernetPanelInt_1.setLayout(gridBagLayoutLocal_1);
        // Equal maximum and minimum sizes pin the nested panel at 400 by 60 pixels.
        m_ethernetPanelInt_1.setMaximumSize(new Dimension(400,60));
        m_ethernetPanelInt_1.setMinimumSize(new Dimension(400,60));

        m_ipAddressTextFld = new JTextField();
        m_fetchDnsBtn = new JButton();
        m_deviceIpAddressLbl = new JLabel();
        m_frontPanelBtn = new JButton();

        m_ipAddressTextFld.setMaximumSize(new Dimension(112,27));
        m_ipAddressTextFld.setMinimumSize(new Dimension(112,27));
        m_ipAddressTextFld.setPreferredSize(new Dimension(112,27));
        m_ipAddressTextFld.setMargin(new Insets(0,1,0,1));
        m_ipAddressTextFld.setFont(new Font("Lucida Sans Typewriter",0,12));
        m_ipAddressTextFld.setText("0.0.0.0");

        m_fetchDnsBtn.setMaximumSize(new Dimension(147,27));
        m_fetchDnsBtn.setMinimumSize(new Dimension(147,27));
        m_fetchDnsBtn.setPreferredSize(new Dimension(147,27));
        m_fetchDnsBtn.setText(DNS_ENTRY_BUTTON_STRING);
        m_fetchDnsBtn.setToolTipText(c_dnsBtnTooltip);

        m_deviceIpAddressLbl.setText("Device IP Address");
        m_deviceIpAddressLbl.setToolTipText(c_ipAddressTooltip);

        m_frontPanelBtn.setMaximumSize(new Dimension(147,27));
        m_frontPanelBtn.setMinimumSize(new Dimension(147,27));
        m_frontPanelBtn.setPreferredSize(new Dimension(147,27));
        m_frontPanelBtn.setText(FRONT_PANEL_STRING);
        m_frontPanelBtn.setToolTipText(c_frontPanelTooltip);

        // Grid layout: label in column 0, text field in column 1, buttons in column 2.
        m_ethernetPanelInt_1.add( m_ipAddressTextFld,new GridBagConstraints(1, 0, 1, 1, 0.0d, 0.0d, GridBagConstraints.CENTER,
                        GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0,0));

        m_ethernetPanelInt_1.add( m_deviceIpAddressLbl,new GridBagConstraints(0, 0, 1, 1, 0.0d, 0.0d,GridBagConstraints.CENTER,
                        GridBagConstraints.NONE,new Insets(0, 5, 0, 5), 0,0));

        // With the wizard shown, the two buttons stack in column 2, rows 0 and 1, with 5-pixel
        // bottom and top insets between them; otherwise the front panel button sits alone in row 0
        // and the DNS button is never added, though it still gets its listener and status message.
        if(true == showDnsWizardButton)
        {
            m_ethernetPanelInt_1.add( m_fetchDnsBtn,new GridBagConstraints(2, 0, 1, 1, 0.0d, 0.0d,GridBagConstraints.CENTER,
                            GridBagConstraints.NONE,new Insets(0, 5, 5, 5), 0,0));
            m_ethernetPanelInt_1.add( m_frontPanelBtn,new GridBagConstraints(2, 1, 1, 1, 0.0d, 0.0d,GridBagConstraints.CENTER,
                            GridBagConstraints.NONE,new Insets(5, 5, 0, 5), 0,0));
        }
        else
            m_ethernetPanelInt_1.add( m_frontPanelBtn,new GridBagConstraints(2, 0, 1, 1, 0.0d, 0.0d,GridBagConstraints.CENTER,
                            GridBagConstraints.NONE,new Insets(0, 5, 0, 5), 0,0));

        // The handler re-checks the event source before calling DNSButtonActionPerformed.
        DNSButtonActionEventHandler dnsButtonEvent =  new DNSButtonActionEventHandler();
        m_fetchDnsBtn.addActionListener(dnsButtonEvent);

        m_frontPanelBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                m_frontPanelBtn_actionPerformed(event);
            }
        });
        // The nested panel is placed in this panel with 10 pixels above and 3 below.
        add(m_ethernetPanelInt_1, new GridBagConstraints(0, 0, 0, 0, 0.0d, 0.0d,GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(10, 0, 3, 0), 0,0));
        // Registration happens for all three components whether or not the DNS button was added.
        m_statusListener.registerComponent(m_frontPanelBtn, c_frontPanelStatusMsg);
        m_statusListener.registerComponent(m_ipAddressTextFld, c_ipAddressStatusMsg);
        m_statusListener.registerComponent(m_fetchDnsBtn, c_dnsBtnStatusMsg);
        Audit.audit(1010, FILE, "Exit initComponents ");
    }

    /** This method set the Ethernet panel IP address
     */
    public void setEthernetPanelValues(String ipAddress)
    {

        Audit.audit(1009, FILE, "Enter setEthernetPanelValues g_ipAddress " +ipAddress);
        // No validation is done here; validateValue checks the text later.
        m_ipAddressTextFld.setText(ipAddress);
        Audit.audit(1010, FILE, "Exit setEthernetPanelValues ");
    }

    /* This method enables the ethernet panel */
    public void setEthernetPanelEnable()
    {

        Audit.audit(1009, FILE, "Enter setEthernetPanelEnable ");
        // Enabling and disabling always touch the DNS button too, even when it is not on the
        // panel.
        m_ipAddressTextFld.setEnabled(true);
        m_fetchDnsBtn.setEnabled(true);
        m_frontPanelBtn.setEnabled(true);
        Audit.audit(1010, FILE, "Exit setEthernetPanelEnable ");
    }

    /* This method disables the ethernet panel */
    public void setEthernetPanelDisable()
    {
        Audit.audit(1009, FILE, "Enter setEthernetPanelDisable ");
        m_ipAddressTextFld.setEnabled(false);
        m_fetchDnsBtn.setEnabled(false);
        m_frontPanelBtn.setEnabled(false);
        Audit.audit(1010, FILE, "Exit setEthernetPanelDisable ");
    }

    /* This method returns IP address string */
    public String getIpAddress()
    {

        Audit.audit(1009, FILE, "Enter getIpAddress ");
        String ipAddress = null;
        // The raw text is returned, which may be a dotted address or a host.domain name.
        ipAddress = m_ipAddressTextFld.getText();
        Audit.audit(1010, FILE, "Exit getIpAddress ipAddress " +ipAddress);
        return ipAddress;
    }

    /**This method sets the Ethernet panel IP address
     *  when user clicks the DNS information entry button
     */
    public void DNSButtonActionPerformed(ActionEvent action)
    {

        Audit.audit(1009, FILE, "Enter DNSButtonActionPerformed ");

        IPPlanBean defaultValue = null;
        setUpInitialDNSWizardValues();
        // The wizard's defaults are a fresh bean built for a CM device with the latest IP plan
        // format, so earlier wizard input is not carried over.
        defaultValue = setUpInitialDNSWizardValues();
        FetchDnsGUI fetchDNSGUI = new FetchDnsGUI(defaultValue);
        // The entered host and domain are read from fetchDNSGUI once showDialog returns.
        FetchDnsGUI.showDialog(EngineUtilities.getMainApplicationWindow(),fetchDNSGUI);
        // The field changes if either part is non-empty, always as host + "." + domain; for
        // example host "cm1" with an empty domain gives "cm1.", and both empty leaves the field
        // untouched.
        if (!(fetchDNSGUI.getIpPlanBean().getDomain().equals("")) || !(fetchDNSGUI.getIpPlanBean().getHostName().equals("")))
        {
            m_ipAddressTextFld.setText(fetchDNSGUI.getIpPlanBean().getHostName() + "." + fetchDNSGUI.getIpPlanBean().getDomain());
        }
        Audit.audit(1010, FILE, "Exit DNSButtonActionPerformed ");

    }

    /**
     * This method sets the front panel IP address
     * when user clicks the Front Panel Ethernet button
     */
    public void m_frontPanelBtn_actionPerformed(ActionEvent event)
    {

        Audit.audit(1009, FILE, "Enter m_frontPanelBtn_actionPerformed ");
        
        // Only the field text changes; enabled state and other fields are untouched.
        m_ipAddressTextFld.setText(IP_ADDRESS_FRONT_PANEL);
        
        Audit.audit(1010, FILE, "Exit m_frontPanelBtn_actionPerformed ");
    }

    /** This method validates the values
     */
    public boolean validateValue()
    {

        Audit.audit(1009, FILE, "Enter validateValue ");
        boolean IpAdressDomnNameValid = true;
        // Any non-zero code from the validator counts as invalid; the specific code is not
        // distinguished.
        int result =IpAddressValidater.validateIpAndDomainName(m_ipAddressTextFld.getText());
        if(result != 0)
        {
            IpAdressDomnNameValid = false;
            // The message is passed as a key string and the dialog is parented to the stored
            // window.
            PnmDialog.info(m_window,"ip_address_domain_name_invalid");
        }
        Audit.audit(1010, FILE, "Exit validateValue ");
        return IpAdressDomnNameValid;
    }

    /**This method sets DNS information entry wizard values
     */
    private IPPlanBean setUpInitialDNSWizardValues()
    {
        IPPlanBean ipPlanBean = null;
        IpPlan ipPlan = null;
        // The device type is fixed to CM whatever device this panel describes.
        Devices devices = Devices.CM;
        ipPlan = new IpPlan(devices);
        ipPlan.setIpPlanFormat(IpPlanFactory.getLatestIpPlan());
        ipPlanBean = new IPPlanBean(ipPlan);
        return ipPlanBean;
    }

    /**This class handles action listener for Button to set values
     */
    class DNSButtonActionEventHandler implements ActionListener
    {
        public void actionPerformed(ActionEvent action)
        {
            // Comparing the source keeps the wizard from opening if this handler is attached to
            // another component.
            if(action.getSource() == m_fetchDnsBtn)
                DNSButtonActionPerformed(action);
        }
    }
}
