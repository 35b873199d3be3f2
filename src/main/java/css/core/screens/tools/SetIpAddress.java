/*
 * Builds and drives a Swing panel that shows a connected device's network settings and lets the
 * user change them. The settings are the box or pairing number, two IP addresses, two Ethernet
 * physical addresses, two netmasks and the gateway. buildScreen lays out one row per setting
 * (caption, stored value, editable field, set button), then initialize marks every row "Not
 * Applicable" and disabled. Paired public methods support each exchange: a get/set method returns
 * the field text and switches to a wait cursor and slower serial pacing, and the matching
 * update/handle method takes the result code, refreshes the row and restores the cursor and
 * pacing. m_changeFlag records successful writes so closing the screen can offer a device reset.
 */
package css.core.screens.tools;

import css.core.appservices.cs.DisconnectionService;
import css.core.appservices.cs.ci.SerialDeviceObject;
import css.core.protocol.ascii.AsciiCmdsRulesTable;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.IpAddressValidater;
import css.core.util.popup.ErrorPopup;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.ContainerOrderFocusTraversalPolicy;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import pnm.ui.PnmDialog;
import pnm.ui.UIStatusBar;
import pnm.util.EngineUtilities;

/**
 * This class provides the handler for a "Set IP Address" screen. The screen
 * consists of box number, device IP address, device IP address 2, Ethernet
 * physical address, Ethernet physical address 2, netmask, netmask 2 and gateway
 * IP address fields, each with a stored value and a set button.
 */
public class SetIpAddress extends JPanel implements ActionListener, CssConstants, AsciiCmdsRulesTable
{

    /**
     * @brief static variable used for serialization in java.io
     */
    private static final long serialVersionUID = 1L;

    /**
     * @brief static LOG variable used for internal logging functionality
     */
    private static final CssLogger LOG = CssLogger.getCssLogger(SetIpAddress.class);

    /**
     * Used both as the row caption and inside the "Operation failed for ..." popups, so the
     * caption and the error text always name the setting the same way.
     */
    private final String c_deviceIpAddress = "Device IP Address";
    private final String c_deviceIpAddress2 = "Device IP Address 2";

    /**
     * Only the caption uses this text, trailing space included; updateEthernetPhysical builds its
     * failure message from a separate literal.
     */
    private final String c_ethernetPhysicalAddress = "Ethernet Physical Address ";
    private final String c_ethernetPhysicalAddress2 = "Ethernet Physical Address 2";

    /**
     * Placeholder written into every stored-value label and text field while a value is unknown.
     * isIpValid compares the netmask field against it to decide whether the subnet check can run.
     */
    private final String NOT_APPLICABLE = "Not Applicable";

    /**
     * Editable values. The get/set methods read these as the parameters to send, and the success
     * handlers copy them into the stored labels.
     */
    private JTextField m_deviceIpAddressTFld, m_deviceIpAddress2TFld, m_ethernetPhysicalAddressTFld,
            m_ethernetPhysicalAddressTFld2, m_netmaskTFld, m_netmaskTFld2, m_defaultGatewayTFld;
    /**
     * Stored-value labels. They change only when a read response arrives or a set succeeds, so
     * they show the last value known to be in the device.
     */
    private JLabel m_storedDeviceIpAddressLbl, m_storedDeviceIpAddress2Lbl, m_storedEthernetPhysicalAddressLbl,
            m_storedEthernetPhysicalAddressLbl2, m_storedNetmaskLbl, m_storedNetmaskLb2, m_storedDefaultGatewayLbl;
    private JTextField m_boxNumberTFld;
    private JLabel m_storedBoxNumberLbl;
    /**
     * Public fields, so code outside the class can reach them. buildScreen creates all of these
     * except m_connectBtn. The reset button gets no ActionListener from this class.
     */
    public JButton m_setDeviceIpAddressBtn, m_setDeviceIpAddress2Btn, m_setEthernetPhysicalAddressBtn,
            m_setEthernetPhysicalAddressBtn2, m_setNetmaskAddressBtn, m_setNetmaskAddressBtn2, m_calcDefGatewayBtn,
            m_resetBtn, m_closeBtn, m_connectBtn, m_setDefaultGatewayBtn, m_setBoxNumberBtn;
    // Hidden gateway button used as workaround solution
    public JButton m_getHiddenDefaultGatewayBtn = new JButton();
    // Comparator button used as workaround solution
    public JButton m_comparator = new JButton();

    // Summit SC button for All Config workaround solution
    public JButton m_btnSummitSc = new JButton();

    /**
     * Scratch constraints object used only while buildScreen places the bottom area; a fresh
     * instance is assigned before each use.
     */
    private GridBagConstraints gridBagConstraints;

    /**
     * Dialog that hosts the panel. Nearly every method sets its cursor or hides it, so buildScreen
     * must run before any other method is called.
     */
    private JDialog m_window;
    /** Handle the error messages and display them to the user */
    private ErrorPopup m_errorPopup = new ErrorPopup();
    /** Flag to determine if fields are changed or not */
    private boolean m_changeFlag = false;
    /** Instance of StatusBarListener */
    private StatusBarListener m_objStatusBar;
    /**
     * Milliseconds actionPerformed sleeps before clicking the hidden gateway button. The sleep
     * runs on the thread delivering the action event, so the dialog does not respond during that
     * second.
     */
    private static final int GET_GATEWAY_DELAY = 1000; // wait period before requesting default gateway (from device IP)

    /**
     * Performs no setup beyond logging; every component is created later by buildScreen.
     */
    public SetIpAddress()
    {
        LOG.enter("SetIpAddress");
        LOG.exit("SetIpAddress");
    }

    /**
     * Creates every component, wires this panel as the ActionListener of each field and set
     * button, registers status-bar hints and installs the focus policy, then calls initialize. It
     * assumes one call per instance, since a second call would add another window listener and
     * another set of rows.
     */
    public void buildScreen(final JDialog window, final UIStatusBar objStatusBar, boolean bVisible)
    {
        LOG.enter("buildScreen", new Object[]
        { window, objStatusBar, Boolean.valueOf(bVisible) });

        // The reference to the window is need to disconnect on close
        this.m_window = window;
        // Wraps the application status bar. registerComponent and updateComponent on this wrapper
        // supply the per-control hint text used below and in validateBoxNumber.
        m_objStatusBar = new StatusBarListener(objStatusBar);
        // Routes the dialog's close box through SetIpWindowHandler, so closing after a successful
        // write triggers the reset button.
        SetIpWindowHandler listenerWindow = new SetIpWindowHandler();
        m_window.addWindowListener(listenerWindow);

        // Build the screen
        JPanel panelInner1 = new JPanel();
        // Ten rows of one column: header, box number, IP, IP 2, physical, physical 2, netmask,
        // netmask 2, gateway and the compute-button row. A new setting row needs this count
        // raised, or GridLayout will reflow the grid.
        panelInner1.setLayout(new GridLayout(10, 1, 1, 1));

        // The caption, the box-number label and its button text all switch together on the device
        // application type. Each call re-reads the type from SerialDeviceObject.
        if (true == shouldDisplayBRCMPairingCaption())
        {
            panelInner1.setBorder(new TitledBorder(new EtchedBorder(),
                                                   "IP Address  Base Radio/Comparator Pairing Number Settings"));
        }
        else
        {
            panelInner1.setBorder(new TitledBorder(new EtchedBorder(), "IP Address Box Number Settings"));
        }

        JPanel panelInnerTop = new JPanel(new FlowLayout(FlowLayout.LEFT));

        // Header cells use the same widths as every data row (180 caption, 95 stored, 100 field).
        // This keeps the left-aligned FlowLayout rows lined up as columns, so a width change must
        // be made in every row.
        JLabel label2 = new JLabel("                 ");
        Dimension d1 = new Dimension(180, 15);
        label2.setPreferredSize(d1);
        panelInnerTop.add(label2);
        label2 = new JLabel(" Stored  ");
        label2.setHorizontalAlignment(SwingConstants.CENTER);

        d1 = new Dimension(95, 15);
        label2.setPreferredSize(d1);
        panelInnerTop.add(label2);
        label2 = new JLabel(" Set ");
        label2.setHorizontalAlignment(SwingConstants.CENTER);
        d1 = new Dimension(100, 15);
        label2.setPreferredSize(d1);
        panelInnerTop.add(label2);

        panelInner1.add(panelInnerTop);

        // Box number row. Its text becomes "BR/CM Pairing Number" for the application types listed
        // in shouldDisplayBRCMPairingCaption.
        JPanel panelInner3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        label2 = new JLabel();
        d1 = new Dimension(180, 25);
        label2.setPreferredSize(d1);

        if (true == shouldDisplayBRCMPairingCaption())
        {
            label2.setText("BR/CM Pairing Number");
            label2.setToolTipText("BR/CM Pairing Number of the Device");
        }
        else
        {
            label2.setText("Box Number");
            label2.setToolTipText("Box Number of the Device");
        }
        panelInner3.add(label2);

        m_storedBoxNumberLbl = new JLabel();
        d1 = new Dimension(95, 25);
        m_storedBoxNumberLbl.setPreferredSize(d1);
        m_storedBoxNumberLbl.setHorizontalAlignment(SwingConstants.CENTER);
        panelInner3.add(m_storedBoxNumberLbl);

        m_boxNumberTFld = new JTextField();
        d1 = new Dimension(100, 25);
        m_boxNumberTFld.setPreferredSize(d1);
        m_boxNumberTFld.setHorizontalAlignment(SwingConstants.CENTER);
        // A text field fires an action on Enter. Registering this panel means pressing Enter runs
        // the same validation in actionPerformed as clicking the set button.
        m_boxNumberTFld.addActionListener(this);
        panelInner3.add(m_boxNumberTFld);

        m_setBoxNumberBtn = new JButton();
        d1 = new Dimension(210, 25);
        m_setBoxNumberBtn.setPreferredSize(d1);
        if (true == shouldDisplayBRCMPairingCaption())
        {
            m_setBoxNumberBtn.setText("Set BR/CM Pairing Number ");
            m_setBoxNumberBtn.setToolTipText("Set BR/CM Pairing Number in the Device");
        }
        else
        {
            m_setBoxNumberBtn.setText("Set Box Number ");
            m_setBoxNumberBtn.setToolTipText("Set the Box Number in the Device");
        }
        m_setBoxNumberBtn.addActionListener(this);
        panelInner3.add(m_setBoxNumberBtn);

        panelInner1.add(panelInner3);

        // Device IP address row. Its stored label and field are filled by updateDeviceIPAddress.
        JPanel panelInner2 = new JPanel(new FlowLayout(FlowLayout.LEFT));

        label2 = new JLabel();
        d1 = new Dimension(180, 25);
        label2.setPreferredSize(d1);
        label2.setToolTipText("IP Address of the Device");
        label2.setText(c_deviceIpAddress);
        panelInner2.add(label2);

        m_storedDeviceIpAddressLbl = new JLabel();
        d1 = new Dimension(95, 25);
        m_storedDeviceIpAddressLbl.setPreferredSize(d1);
        m_storedDeviceIpAddressLbl.setHorizontalAlignment(SwingConstants.CENTER);
        panelInner2.add(m_storedDeviceIpAddressLbl);

        m_deviceIpAddressTFld = new JTextField();
        d1 = new Dimension(100, 25);
        m_deviceIpAddressTFld.setPreferredSize(d1);
        m_deviceIpAddressTFld.setHorizontalAlignment(SwingConstants.CENTER);
        m_deviceIpAddressTFld.addActionListener(this);
        panelInner2.add(m_deviceIpAddressTFld);

        m_setDeviceIpAddressBtn = new JButton();
        m_setDeviceIpAddressBtn.setText(" Set IP Address ");
        m_setDeviceIpAddressBtn.setToolTipText("Set IP Address in the Device");
        d1 = new Dimension(210, 25);
        m_setDeviceIpAddressBtn.setPreferredSize(d1);
        m_setDeviceIpAddressBtn.addActionListener(this);
        panelInner2.add(m_setDeviceIpAddressBtn);

        panelInner1.add(panelInner2);

        // Second IP address row. It stays "Not Applicable" unless updateDeviceIPAddress2 receives
        // a successful read.
        panelInner2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        label2 = new JLabel();
        d1 = new Dimension(180, 25);
        label2.setPreferredSize(d1);
        label2.setToolTipText("IP Address 2 of the Device");
        label2.setText(c_deviceIpAddress2);
        panelInner2.add(label2);
        m_storedDeviceIpAddress2Lbl = new JLabel();
        d1 = new Dimension(95, 25);
        m_storedDeviceIpAddress2Lbl.setPreferredSize(d1);
        m_storedDeviceIpAddress2Lbl.setHorizontalAlignment(SwingConstants.CENTER);
        panelInner2.add(m_storedDeviceIpAddress2Lbl);
        m_deviceIpAddress2TFld = new JTextField();
        d1 = new Dimension(100, 25);
        m_deviceIpAddress2TFld.setPreferredSize(d1);
        m_deviceIpAddress2TFld.setHorizontalAlignment(SwingConstants.CENTER);
        m_deviceIpAddress2TFld.addActionListener(this);
        panelInner2.add(m_deviceIpAddress2TFld);
        m_setDeviceIpAddress2Btn = new JButton();
        m_setDeviceIpAddress2Btn.setText(" Set IP Address 2 ");
        m_setDeviceIpAddress2Btn.setToolTipText("Set IP Address 2 in the Device");
        d1 = new Dimension(210, 25);
        m_setDeviceIpAddress2Btn.setPreferredSize(d1);
        m_setDeviceIpAddress2Btn.addActionListener(this);
        panelInner2.add(m_setDeviceIpAddress2Btn);
        panelInner1.add(panelInner2);

        // Ethernet physical address row. Its editability is decided by hardware type in
        // updateHardwareType, not by the read response.
        panelInner2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        label2 = new JLabel();
        d1 = new Dimension(180, 25);
        label2.setPreferredSize(d1);
        label2.setToolTipText("Ethernet Physical Address of the Device");
        label2.setText(c_ethernetPhysicalAddress);
        panelInner2.add(label2);
        m_storedEthernetPhysicalAddressLbl = new JLabel();
        d1 = new Dimension(95, 25);
        m_storedEthernetPhysicalAddressLbl.setPreferredSize(d1);
        m_storedEthernetPhysicalAddressLbl.setHorizontalAlignment(SwingConstants.CENTER);
        panelInner2.add(m_storedEthernetPhysicalAddressLbl);
        m_ethernetPhysicalAddressTFld = new JTextField();
        d1 = new Dimension(100, 25);
        m_ethernetPhysicalAddressTFld.setPreferredSize(d1);
        m_ethernetPhysicalAddressTFld.setHorizontalAlignment(SwingConstants.CENTER);
        m_ethernetPhysicalAddressTFld.addActionListener(this);
        panelInner2.add(m_ethernetPhysicalAddressTFld);
        m_setEthernetPhysicalAddressBtn = new JButton();
        m_setEthernetPhysicalAddressBtn.setText("Set Ethernet Physical Address");
        d1 = new Dimension(210, 25);
        m_setEthernetPhysicalAddressBtn.setPreferredSize(d1);
        m_setEthernetPhysicalAddressBtn.setToolTipText("Set Ethernet Physical Address in the Device");
        m_setEthernetPhysicalAddressBtn.addActionListener(this);
        panelInner2.add(m_setEthernetPhysicalAddressBtn);
        panelInner1.add(panelInner2);

        // add Ethernet Physical Address 2
        panelInner2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // Second physical address row. updateHardwareType keeps its field and button disabled, so
        // it only displays the value read from the device.
        label2 = new JLabel();
        d1 = new Dimension(180, 25);
        label2.setPreferredSize(d1);
        label2.setToolTipText("Ethernet Physical Address 2 of the Device");
        label2.setText(c_ethernetPhysicalAddress2);
        panelInner2.add(label2);
        m_storedEthernetPhysicalAddressLbl2 = new JLabel();
        d1 = new Dimension(95, 25);
        m_storedEthernetPhysicalAddressLbl2.setPreferredSize(d1);
        m_storedEthernetPhysicalAddressLbl2.setHorizontalAlignment(SwingConstants.CENTER);
        panelInner2.add(m_storedEthernetPhysicalAddressLbl2);
        m_ethernetPhysicalAddressTFld2 = new JTextField();
        d1 = new Dimension(100, 25);
        m_ethernetPhysicalAddressTFld2.setPreferredSize(d1);
        m_ethernetPhysicalAddressTFld2.setHorizontalAlignment(SwingConstants.CENTER);
        m_ethernetPhysicalAddressTFld2.addActionListener(this);
        panelInner2.add(m_ethernetPhysicalAddressTFld2);
        m_setEthernetPhysicalAddressBtn2 = new JButton();
        m_setEthernetPhysicalAddressBtn2.setText("Set Ethernet Physical Address 2");
        d1 = new Dimension(210, 25);
        m_setEthernetPhysicalAddressBtn2.setPreferredSize(d1);
        m_setEthernetPhysicalAddressBtn2.setToolTipText("Set Ethernet Physical Address 2 in the Device");
        m_setEthernetPhysicalAddressBtn2.addActionListener(this);
        panelInner2.add(m_setEthernetPhysicalAddressBtn2);
        panelInner1.add(panelInner2);

        // Netmask row. isIpValid and the gateway checks also read this field's text.
        panelInner2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        label2 = new JLabel();
        d1 = new Dimension(180, 25);
        label2.setPreferredSize(d1);
        label2.setToolTipText("Netmask of the Device");
        label2.setText("Netmask ");
        panelInner2.add(label2);
        m_storedNetmaskLbl = new JLabel();
        d1 = new Dimension(95, 25);
        m_storedNetmaskLbl.setPreferredSize(d1);
        m_storedNetmaskLbl.setHorizontalAlignment(SwingConstants.CENTER);
        panelInner2.add(m_storedNetmaskLbl);
        m_netmaskTFld = new JTextField();
        d1 = new Dimension(100, 25);
        m_netmaskTFld.setPreferredSize(d1);
        m_netmaskTFld.setHorizontalAlignment(SwingConstants.CENTER);
        m_netmaskTFld.addActionListener(this);
        panelInner2.add(m_netmaskTFld);
        m_setNetmaskAddressBtn = new JButton();
        m_setNetmaskAddressBtn.setText("    Set Netmask    ");
        d1 = new Dimension(210, 25);
        m_setNetmaskAddressBtn.setPreferredSize(d1);
        m_setNetmaskAddressBtn.setToolTipText("Set the Netmask in the Device");
        m_setNetmaskAddressBtn.addActionListener(this);
        panelInner2.add(m_setNetmaskAddressBtn);
        panelInner1.add(panelInner2);

        // add Netmask 2
        panelInner2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // Second netmask row. It is handled like the first, but no gateway check reads it.
        label2 = new JLabel();
        d1 = new Dimension(180, 25);
        label2.setPreferredSize(d1);
        label2.setToolTipText("Netmask 2 of the Device");
        label2.setText("Netmask 2");
        panelInner2.add(label2);
        m_storedNetmaskLb2 = new JLabel();
        d1 = new Dimension(95, 25);
        m_storedNetmaskLb2.setPreferredSize(d1);
        m_storedNetmaskLb2.setHorizontalAlignment(SwingConstants.CENTER);
        panelInner2.add(m_storedNetmaskLb2);
        m_netmaskTFld2 = new JTextField();
        d1 = new Dimension(100, 25);
        m_netmaskTFld2.setPreferredSize(d1);
        m_netmaskTFld2.setHorizontalAlignment(SwingConstants.CENTER);
        m_netmaskTFld2.addActionListener(this);
        panelInner2.add(m_netmaskTFld2);
        m_setNetmaskAddressBtn2 = new JButton();
        m_setNetmaskAddressBtn2.setText("    Set Netmask 2  ");
        d1 = new Dimension(210, 25);
        m_setNetmaskAddressBtn2.setPreferredSize(d1);
        m_setNetmaskAddressBtn2.setToolTipText("Set the Netmask 2 in the Device");
        m_setNetmaskAddressBtn2.addActionListener(this);
        panelInner2.add(m_setNetmaskAddressBtn2);
        panelInner1.add(panelInner2);

        // Gateway row. Its field is filled either by a device read or by
        // computeDefaultGatewayAddress.
        panelInner2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        label2 = new JLabel();
        d1 = new Dimension(180, 25);
        label2.setPreferredSize(d1);
        label2.setText("Gateway IP Address ");
        label2.setToolTipText("Gateway IP Address of the Device");
        panelInner2.add(label2);

        m_storedDefaultGatewayLbl = new JLabel();
        d1 = new Dimension(95, 25);
        m_storedDefaultGatewayLbl.setPreferredSize(d1);
        m_storedDefaultGatewayLbl.setHorizontalAlignment(SwingConstants.CENTER);
        panelInner2.add(m_storedDefaultGatewayLbl);

        m_defaultGatewayTFld = new JTextField();
        d1 = new Dimension(100, 25);
        m_defaultGatewayTFld.setPreferredSize(d1);
        m_defaultGatewayTFld.setHorizontalAlignment(SwingConstants.CENTER);
        m_defaultGatewayTFld.addActionListener(this);
        panelInner2.add(m_defaultGatewayTFld);
        m_setDefaultGatewayBtn = new JButton();
        m_setDefaultGatewayBtn.setText("Set Gateway IP Address");
        d1 = new Dimension(210, 25);
        m_setDefaultGatewayBtn.setPreferredSize(d1);
        m_setDefaultGatewayBtn.setToolTipText("Set the Gateway IP Address in the Device");
        m_setDefaultGatewayBtn.addActionListener(this);
        panelInner2.add(m_setDefaultGatewayBtn);
        panelInner1.add(panelInner2);

        // Compute button starts disabled. Only a successful updateDefGatewayAddress enables it,
        // and a failed one disables it again.
        panelInner2 = new JPanel(new FlowLayout(FlowLayout.CENTER));
        m_calcDefGatewayBtn = new JButton();
        m_calcDefGatewayBtn.setEnabled(false);
        m_calcDefGatewayBtn.setText(" Compute Gateway IP Address ");
        m_calcDefGatewayBtn
                .setToolTipText("Calculates The Gateway IP Address Based On The IP Address And The Netmask");
        m_calcDefGatewayBtn.addActionListener(this);
        panelInner2.add(m_calcDefGatewayBtn);
        panelInner1.add(panelInner2);

        this.add(panelInner1, BorderLayout.NORTH);

        // create the buttons box
        JPanel panelInner4 = new JPanel();
        // Bottom area. The reset reminder sits at grid row 1 and the Reset/Close button panel at
        // row 2, spanning the remaining columns.
        panelInner4.setLayout(new GridBagLayout());
        JLabel label1 = new JLabel();
        label1.setText("Please reset the device for the stored value to take effect.");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        panelInner4.add(label1, gridBagConstraints);

        JPanel panelInner5 = new JPanel();
        panelInner5.setLayout(new GridBagLayout());

        // This class registers no ActionListener on Reset. windowClosing clicks it
        // programmatically when changes are pending.
        m_resetBtn = new JButton();
        m_resetBtn.setPreferredSize(new Dimension(100, 25));
        m_resetBtn.setText("Reset");
        m_resetBtn.setToolTipText("This Operation Resets the Device");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 5, 10, 5);
        panelInner5.add(m_resetBtn, gridBagConstraints);

        m_closeBtn = new JButton();
        m_closeBtn.setPreferredSize(new Dimension(100, 25));
        m_closeBtn.setText("Close");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 5, 10, 5);
        m_closeBtn.setToolTipText("Click this Button to close the Screen");
        // Close is routed to actionPerformed, but actionPerformed has no branch matching
        // m_closeBtn.
        m_closeBtn.addActionListener(this);
        panelInner5.add(m_closeBtn, gridBagConstraints);

        // Add the padding panel to the bottom center of the panel
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        panelInner4.add(panelInner5, gridBagConstraints);

        this.add(panelInner4, BorderLayout.SOUTH);

        // Register all components with the status bar
        m_objStatusBar.registerComponent(m_closeBtn, "Click this button to close the Screen");

        // Hint text follows the same pairing-number versus box-number choice as the row caption.
        if (true == shouldDisplayBRCMPairingCaption())
        {
            m_objStatusBar.registerComponent(m_setBoxNumberBtn,
                                             "Click this button to set the BR/CM Pairing Number in the device");
        }
        else
        {
            m_objStatusBar.registerComponent(m_setBoxNumberBtn, "Click this button to set the Box Number in the device");
        }

        // Static range hints. The box-number field gets no hint here; validateBoxNumber supplies
        // one once the device type gives a valid range.
        m_objStatusBar.registerComponent(m_deviceIpAddressTFld,
                                         "Range: X.X.X.X each X range from 0 to 255. Leading zeroes not required");
        m_objStatusBar.registerComponent(m_setDeviceIpAddressBtn, "Click this button to set the IP Address in the device");
        m_objStatusBar.registerComponent(m_deviceIpAddress2TFld,
                                         "Range: X.X.X.X each X range from 0 to 255. Leading zeroes not required");
        m_objStatusBar.registerComponent(m_setDeviceIpAddress2Btn,
                                         "Click this button to set the IP Address 2 in the device");
        m_objStatusBar.registerComponent(m_ethernetPhysicalAddressTFld, "Range: 12 Hexadecimal Characters");
        m_objStatusBar
                .registerComponent(m_setEthernetPhysicalAddressBtn, "Click this button to set Ethernet Physical address in the device");
        m_objStatusBar.registerComponent(m_ethernetPhysicalAddressTFld2, "Range: 12 Hexadecimal Characters");
        m_objStatusBar.registerComponent(m_setEthernetPhysicalAddressBtn2,
                                         "Click this button to set Ethernet Physical address 2 in the device");
        m_objStatusBar.registerComponent(m_netmaskTFld,
                                         "Range: X.X.X.X each X range from 0 to 255. Leading zeroes not required");

        m_objStatusBar.registerComponent(m_netmaskTFld2,
                                         "Range: X.X.X.X each X range from 0 to 255. Leading zeroes not required");
        m_objStatusBar.registerComponent(m_setNetmaskAddressBtn, "Click this button to set the Netmask of the device");
        m_objStatusBar.registerComponent(m_setNetmaskAddressBtn2, "Click this button to set the Netmask2 of the device");

        m_objStatusBar.registerComponent(m_defaultGatewayTFld,
                                         "Range: X.X.X.X each X range from 0 to 255. Leading zeroes not required");
        m_objStatusBar.registerComponent(m_setDefaultGatewayBtn, "Click this button to set the Gateway IP Address of the device");
        m_objStatusBar.registerComponent(m_calcDefGatewayBtn, "Click this button to calculate the Gateway IP Address in the device");

        m_objStatusBar.registerComponent(m_resetBtn, "Click this button to reset the Device");

        // Limits Tab traversal to text fields and buttons so labels and panels are skipped.
        // Components are visited in container order.
        m_window.setFocusTraversalPolicy(new ContainerOrderFocusTraversalPolicy()
        {
            /**
             * @brief static variable used for serialization in java.io
             */
            private static final long serialVersionUID = 1L;

            // Non-field, non-button components are refused outright. Fields and buttons still go
            // through the parent policy's accept, which applies its own focusability checks.
            protected boolean accept(Component aComponent)
            {
                if ((aComponent instanceof JTextField) || (aComponent instanceof JButton))
                {
                    return (super.accept(aComponent));
                }
                return false;
            }
        });

        // Leaves every row in its "Not Applicable", disabled start state until device responses
        // arrive.
        initialize();

        LOG.exit("buildScreen");
    }

    // initialize buttons: enable/disable and set text

    public void initialize()
    {
        // Resets every row to "Not Applicable" with its field and set button disabled, then
        // reapplies the hardware-based rule for the physical address rows. Because it is public it
        // can be rerun to clear the screen. Any later update call re-enables a row on a successful
        // read.
        LOG.enter("initialize");

        // Set Box number
        m_setBoxNumberBtn.setEnabled(false);
        m_storedBoxNumberLbl.setText(NOT_APPLICABLE);
        m_boxNumberTFld.setText(NOT_APPLICABLE);
        m_boxNumberTFld.setEnabled(false);

        // Set IP address
        m_setDeviceIpAddressBtn.setEnabled(false);
        m_storedDeviceIpAddressLbl.setText(NOT_APPLICABLE);
        m_deviceIpAddressTFld.setText(NOT_APPLICABLE);
        m_deviceIpAddressTFld.setEnabled(false);

        // Set IP address 2
        m_setDeviceIpAddress2Btn.setEnabled(false);
        m_storedDeviceIpAddress2Lbl.setText(NOT_APPLICABLE);
        m_deviceIpAddress2TFld.setText(NOT_APPLICABLE);
        m_deviceIpAddress2TFld.setEnabled(false);

        // Set Ethernet Physical address
        m_setEthernetPhysicalAddressBtn.setEnabled(false);
        m_storedEthernetPhysicalAddressLbl.setText(NOT_APPLICABLE);
        m_ethernetPhysicalAddressTFld.setText(NOT_APPLICABLE);
        m_ethernetPhysicalAddressTFld.setEnabled(false);

        // Set Ethernet Physical address 2
        m_setEthernetPhysicalAddressBtn2.setEnabled(false);
        m_storedEthernetPhysicalAddressLbl2.setText(NOT_APPLICABLE);
        m_ethernetPhysicalAddressTFld2.setText(NOT_APPLICABLE);
        m_ethernetPhysicalAddressTFld2.setEnabled(false);

        // Set Netmask
        m_setNetmaskAddressBtn.setEnabled(false);
        m_storedNetmaskLbl.setText(NOT_APPLICABLE);
        m_netmaskTFld.setText(NOT_APPLICABLE);
        m_netmaskTFld.setEnabled(false);

        // Set Netmask2
        m_setNetmaskAddressBtn2.setEnabled(false);
        m_storedNetmaskLb2.setText(NOT_APPLICABLE);
        m_netmaskTFld2.setText(NOT_APPLICABLE);
        m_netmaskTFld2.setEnabled(false);

        // Set Gateway IP
        m_setDefaultGatewayBtn.setEnabled(false);
        m_storedDefaultGatewayLbl.setText(NOT_APPLICABLE);
        m_defaultGatewayTFld.setText(NOT_APPLICABLE);
        m_defaultGatewayTFld.setEnabled(false);

        m_calcDefGatewayBtn.setEnabled(false);

        // Runs last so the hardware rule overrides the disabling done above for the first physical
        // address row.
        updateHardwareType();
        LOG.exit("initialize");
    }

    private void updateHardwareType()
    {
        // Only the first physical address row is controlled by hardware type. The second is
        // disabled on every device.
        LOG.enter("updateHardwareType");

        String hardwareType = SerialDeviceObject.getDeviceHwType();

        // Case-sensitive match; any other hardware string, including different capitalisation,
        // leaves the first physical address read-only.
        if (hardwareType.equals("ASTROTAC"))
        {
            m_setEthernetPhysicalAddressBtn.setEnabled(true);
            m_ethernetPhysicalAddressTFld.setEnabled(true);
        }
        else
        {
            m_setEthernetPhysicalAddressBtn.setEnabled(false);
            m_ethernetPhysicalAddressTFld.setEnabled(false);
        }
        // The second Ethernet Physical Address will not be settable
        m_setEthernetPhysicalAddressBtn2.setEnabled(false);
        m_ethernetPhysicalAddressTFld2.setEnabled(false);
        LOG.exit("updateHardwareType");
    }

    /**
     * Button click function alertView this is button for setting IP address
     */
    public String[] setDeviceIpAddress()
    {
        // Returns the IP field text as a one-element parameter array. It raises the
        // "css.serialCmdPacer" system property to "5000" and shows a wait cursor.
        // updateDeviceSetIPAddress puts the pacer back to "100" and restores the cursor, so each
        // call to this method needs that response handler to run afterwards.
        LOG.enter("setDeviceIpAddress");
        // adjust the CSS serial command pacing for setting IP address
        System.setProperty("css.serialCmdPacer", "5000");
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        String params[] =
        { m_deviceIpAddressTFld.getText() };
        LOG.exit("setDeviceIpAddress", params);
        return (params);
    }

    /**
     * Button click function alertView this is button for setting IP address 2
     */
    public String[] setDeviceIp2Address()
    {
        // Same pattern as setDeviceIpAddress for the second IP field. updateDeviceSetIPAddress2
        // undoes the pacer and cursor changes.
        LOG.enter("setDeviceIp2Address");
        // adjust the CSS serial command pacing for setting IP address
        System.setProperty("css.serialCmdPacer", "5000");
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        String params[] =
        { m_deviceIpAddress2TFld.getText() };
        LOG.exit("setDeviceIp2Address", params);
        return (params);
    }

    /**
     * Button click function alertView this is button for getting Ethernet physical hardware address
     */
    public String[] getEthernetPhysicalAddress()
    {
        // Despite the name, it returns the editable physical address field text as the parameter.
        // It raises pacing and shows a wait cursor, which updateSetEthernetPhysicalAddress then
        // restores.
        LOG.enter("getEthernetPhysicalAddress");
        // adjust the CSS serial command pacing for setting IP address
        System.setProperty("css.serialCmdPacer", "5000");
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        String params[] =
        { m_ethernetPhysicalAddressTFld.getText() };
        LOG.exit("getEthernetPhysicalAddress", params);
        return (params);
    }

    /**
     * Button click function alertView this is button for getting Ethernet physical hardware address 2
     */
    public String[] getEthernetPhysicalAddress2()
    {
        // Second-address version of getEthernetPhysicalAddress. Its pacer and cursor changes are
        // undone by updateSetEthernetPhysicalAddress2.
        LOG.enter("getEthernetPhysicalAddress2");
        // adjust the CSS serial command pacing for setting IP address
        System.setProperty("css.serialCmdPacer", "5000");
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        String params[] =
        { m_ethernetPhysicalAddressTFld2.getText() };
        LOG.exit("getEthernetPhysicalAddress2", params);
        return (params);
    }

    /**
     * update device IP address
     */
    public void updateDeviceIPAddress(int retCode, String ipAddress)
    {
        // Read response for the IP address. The cursor is reset first so any popup appears with a
        // normal cursor. A return code of 0 with a non-null value that validates fills both field
        // and stored label and enables the row. An invalid value shows a popup and leaves the row
        // as it was. A failure resets the row to "Not Applicable", disables it and reports the
        // error.
        LOG.enter("updateDeviceIPAddress", new Object[]
        { Integer.valueOf(retCode), ipAddress });
        m_window.setCursor(Cursor.getDefaultCursor());
        if ((retCode == 0) && (ipAddress != null))
        {
            int status = IpAddressValidater.validate(ipAddress);
            if (status == IpAddressValidater.INVALID_IP_ADDRESS)
            {
                m_errorPopup.display(IpAddressValidater.INVALID_IP_ADDRESS);
            }
            else
            {
                m_deviceIpAddressTFld.setEnabled(true);
                m_setDeviceIpAddressBtn.setEnabled(true);
                m_deviceIpAddressTFld.setText(ipAddress);
                m_storedDeviceIpAddressLbl.setText(ipAddress);
            }
        }
        else
        {
            m_deviceIpAddressTFld.setText(NOT_APPLICABLE);
            m_storedDeviceIpAddressLbl.setText(NOT_APPLICABLE);
            m_deviceIpAddressTFld.setEnabled(false);
            m_setDeviceIpAddressBtn.setEnabled(false);
            m_errorPopup.display("Operation failed for " + c_deviceIpAddress + ".");
        }
        LOG.exit("updateDeviceIPAddress");
    }

    /**
     * update device IP address 2
     */
    public void updateDeviceIPAddress2(int retCode, String ipAddress)
    {
        // Like updateDeviceIPAddress, except that on failure the popup appears only when
        // isIp2Supported. Devices without a second IP therefore show "Not Applicable" silently.
        LOG.enter("updateDeviceIPAddress2", new Object[]
        { Integer.valueOf(retCode), ipAddress });
        m_window.setCursor(Cursor.getDefaultCursor());
        if ((retCode == 0) && (ipAddress != null))
        {
            int status = IpAddressValidater.validate(ipAddress);
            if (status == IpAddressValidater.INVALID_IP_ADDRESS)
            {
                m_errorPopup.display(IpAddressValidater.INVALID_IP_ADDRESS);
            }
            else
            {
                m_deviceIpAddress2TFld.setEnabled(true);
                m_setDeviceIpAddress2Btn.setEnabled(true);
                m_deviceIpAddress2TFld.setText(ipAddress);
                m_storedDeviceIpAddress2Lbl.setText(ipAddress);
            }
        }
        else
        {
            m_deviceIpAddress2TFld.setText(NOT_APPLICABLE);
            m_storedDeviceIpAddress2Lbl.setText(NOT_APPLICABLE);
            m_deviceIpAddress2TFld.setEnabled(false);
            m_setDeviceIpAddress2Btn.setEnabled(false);
            // Unsupported devices are expected to fail this read, so their failure is not
            // reported.
            if (isIp2Supported())
            {
                m_errorPopup.display("Operation failed for " + c_deviceIpAddress2 + ".");
            }
        }
        LOG.exit("updateDeviceIPAddress2");
    }

    /**
     * update Ethernet physical address
     */
    public void updateEthernetPhysical(int retCode, String physicalAddress)
    {
        // Accepts the read only with return code 0 and a value of exactly 12 characters. For
        // example "00A0C9123456" is shown, while a 17-character colon-separated form falls to the
        // failure branch. The row's enabled state is left untouched, because updateHardwareType
        // decides it.
        LOG.enter("updateEthernetPhysical", new Object[]
        { Integer.valueOf(retCode), physicalAddress });
        // Reset cursor
        m_window.setCursor(Cursor.getDefaultCursor());
        if ((retCode == 0) && (physicalAddress != null) && (physicalAddress.length() == 12))
        {
            m_ethernetPhysicalAddressTFld.setText(physicalAddress);
            m_storedEthernetPhysicalAddressLbl.setText(physicalAddress);
        }
        else
        {
            m_storedEthernetPhysicalAddressLbl.setText(NOT_APPLICABLE);
            m_ethernetPhysicalAddressTFld.setText(NOT_APPLICABLE);
            m_errorPopup.display("Operation failed for Ethernet Physical Address.");
        }
        LOG.exit("updateEthernetPhysical");
    }

    /**
     * update Ethernet physical address 2
     */
    public void updateEthernetPhysical2(int retCode, String physicalAddress)
    {
        // Same acceptance rule as updateEthernetPhysical. A failure popup appears only when
        // isPhys2Supported reports the device has a second address.
        LOG.enter("updateEthernetPhysical2", new Object[]
        { Integer.valueOf(retCode), physicalAddress });
        // Reset cursor
        m_window.setCursor(Cursor.getDefaultCursor());
        if ((retCode == 0) && (physicalAddress != null) && (physicalAddress.length() == 12))
        {
            m_ethernetPhysicalAddressTFld2.setText(physicalAddress);
            m_storedEthernetPhysicalAddressLbl2.setText(physicalAddress);
        }
        else
        {
            m_storedEthernetPhysicalAddressLbl2.setText(NOT_APPLICABLE);
            m_ethernetPhysicalAddressTFld2.setText(NOT_APPLICABLE);
            if (isPhys2Supported())
            {
                m_errorPopup.display("Operation failed for " + c_ethernetPhysicalAddress2 + ".");
            }
        }
        LOG.exit("updateEthernetPhysical2");
    }

    /**
     * update set Ethernet physical hardware address
     */
    public void updateSetEthernetPhysicalAddress(int retCode)
    {
        // Write response for the first physical address. Success sets m_changeFlag, copies the
        // field text into the stored label and shows the info dialog. The copy assumes the field
        // still holds the text that was sent. Pacing returns to "100" and the cursor resets on
        // both outcomes.
        LOG.enter("updateSetEthernetPhysicalAddress", new Object[]
        { Integer.valueOf(retCode) });
        if (retCode == 0)
        {
            // Mark that a parameter has been changed
            m_changeFlag = true;
            m_storedEthernetPhysicalAddressLbl.setText(m_ethernetPhysicalAddressTFld.getText());
            PnmDialog.info(EngineUtilities.getMainApplicationWindow(), "ethernet_physical_set_successful");
        }
        else
        {
            m_errorPopup.display(retCode);
        }
        // Reset Serial Pacer to original value;
        System.setProperty("css.serialCmdPacer", "100");
        // Reset cursor
        m_window.setCursor(Cursor.getDefaultCursor());
        LOG.exit("updateSetEthernetPhysicalAddress");
    }

    /**
     * update set Ethernet physical hardware address 2
     */
    public void updateSetEthernetPhysicalAddress2(int retCode)
    {
        // Second-address twin of updateSetEthernetPhysicalAddress. Success also sets m_changeFlag,
        // which later makes closing the screen offer a reset.
        LOG.enter("updateSetEthernetPhysicalAddress2", new Object[]
        { Integer.valueOf(retCode) });
        if (retCode == 0)
        {
            // Mark that a parameter has been changed
            m_changeFlag = true;
            m_storedEthernetPhysicalAddressLbl2.setText(m_ethernetPhysicalAddressTFld2.getText());
            PnmDialog.info(EngineUtilities.getMainApplicationWindow(), "ethernet_physical_2_set_successful");
        }
        else
        {
            m_errorPopup.display(retCode);
        }
        // Reset Serial Pacer to original value;
        System.setProperty("css.serialCmdPacer", "100");
        // Reset cursor
        m_window.setCursor(Cursor.getDefaultCursor());
        LOG.exit("updateSetEthernetPhysicalAddress2");
    }

    /**
     * update set device IP address
     */
    public void updateDeviceSetIPAddress(int retCode)
    {
        // Write response for the IP address, using the same success and cleanup steps as the other
        // set handlers. The nonzero return code itself is passed to ErrorPopup.
        LOG.enter("updateDeviceSetIPAddress", new Object[]
        { Integer.valueOf(retCode) });
        if (retCode == 0)
        {
            // Mark that a parameter has been changed
            m_changeFlag = true;
            m_storedDeviceIpAddressLbl.setText(m_deviceIpAddressTFld.getText());
            PnmDialog.info(EngineUtilities.getMainApplicationWindow(), "ip_address_set_successful");
        }
        else
        {
            m_errorPopup.display(retCode);
        }
        // Reset Serial Pacer to original value;
        System.setProperty("css.serialCmdPacer", "100");
        // Reset cursor
        m_window.setCursor(Cursor.getDefaultCursor());
        LOG.exit("updateDeviceSetIPAddress");
    }

    /**
     * update set device IP address 2
     */
    public void updateDeviceSetIPAddress2(int retCode)
    {
        // Write response for the second IP address. It differs from updateDeviceSetIPAddress only
        // in the row it updates and the info dialog key.
        LOG.enter("updateDeviceSetIPAddress2", new Object[]
        { Integer.valueOf(retCode) });
        if (retCode == 0)
        {
            // Mark that a parameter has been changed
            m_changeFlag = true;
            m_storedDeviceIpAddress2Lbl.setText(m_deviceIpAddress2TFld.getText());
            PnmDialog.info(EngineUtilities.getMainApplicationWindow(), "ip_address_2_set_successful");
        }
        else
        {
            m_errorPopup.display(retCode);
        }
        // Reset Serial Pacer to original value;
        System.setProperty("css.serialCmdPacer", "100");
        // Reset cursor
        m_window.setCursor(Cursor.getDefaultCursor());
        LOG.exit("updateDeviceSetIPAddress2");
    }

    /**
     * Check to see if the device should be reset
     * 
     * @return true if the device should be reset, false otherwise
     */
    public boolean isDeviceReset()
    {
        // Asks the user to confirm a reset. On yes it raises "css.serialASCIITimeout" to 20000
        // before the reset command goes out. updateResetDependencies sets it back to 5000.
        LOG.enter("isDeviceReset");
        boolean reset = PnmDialog.confirm(EngineUtilities.getMainApplicationWindow(), "reset_confirmation");
        if (reset)
        {
            // This reset will take a while, set the ascii time out much longer
            System.setProperty("css.serialASCIITimeout", Integer.toString(20000));
        }
        LOG.exit("isDeviceReset", Boolean.toString(reset));
        return (reset);
    }

    /**
     * Check to see if the device needs to be reset
     * 
     * @return true if the device should be reset, false otherwise
     */
    public boolean isDeviceResetNeeded()
    {
        // Prompts only when some write succeeded since the last clear. Whatever the answer, it
        // clears m_changeFlag, restores the cursor and hides the window, so the screen closes even
        // when the user declines the reset.
        LOG.enter("isDeviceResetNeeded");
        boolean reset = false;
        if (m_changeFlag)
        {
            reset = PnmDialog.confirm(EngineUtilities.getMainApplicationWindow(), "close_screen_reset_confirmation");
            if (reset)
            {
                // This reset will take a while, set the ascii time out much longer
                System.setProperty("css.serialASCIITimeout", Integer.toString(20000));
            }
        }
        // Reset flag
        m_changeFlag = false;
        // Reset cursor
        m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        // Close window
        m_window.setVisible(false);
        LOG.exit("isDeviceResetNeeded", Boolean.toString(reset));
        return (reset);
    }

    /**
     * Update display for reset operation underway
     * 
     * @param retCode
     *            success or error from reset attempt
     */
    public void updateResetDependencies(int retCode)
    {
        // Runs after a reset attempt whatever the return code. It lowers the ASCII timeout back to
        // 5000, clears the change flag, hides the window and disconnects from the device.
        LOG.enter("updateResetDependencies", new Object[]
        { Integer.valueOf(retCode) });

        System.setProperty("css.serialASCIITimeout", Integer.toString(5000));
        m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        // Reset flag
        m_changeFlag = false;
        // Close window
        m_window.setVisible(false);
        DisconnectionService.getService().disconnect(false, true, true);
        LOG.exit("updateResetDependencies");
    }

    /**
     * Check to see if the ip address is valid
     * 
     * @return true if it is, false otherwise
     */
    public boolean isIpValid()
    {
        LOG.enter("isIpValid");
        boolean valid = false;
        String address = m_deviceIpAddressTFld.getText();
        int status = IpAddressValidater.validate(address);
        if (0 == status)
        {
            String gatewayAddr = m_defaultGatewayTFld.getText(); // this is the current value which may not be verified currently
            String netMask = m_netmaskTFld.getText();
            // With no netmask read from the device there is nothing to test subnet membership
            // against, so only the format check applies.
            if (!(netMask.equals(NOT_APPLICABLE)))
            {
                try
                {
                    status = IpAddressValidater.validateIpInSubnet(address, netMask);
                    if ((0 != status) || (address.equals(gatewayAddr)))
                    {
                        m_errorPopup.display("The IP address cannot be a Network, Broadcast or Gateway IP address.");
                        status = -99;
                    }
                }
                catch (Exception e)
                {
                    m_errorPopup.display("IP Address validation failed.");
                    status = -99;
                }
            }
        }
        if (status == 0)
            valid = true;

        LOG.exit("isIpValid", Boolean.toString(valid));
        return (valid);
    }

    /**
     * Check to see if the netmask address is valid
     * 
     * @return true if it is, false otherwise
     */
    public boolean isNetmask2Valid()
    {
        // Checks only the second netmask field's format. No popup is shown, so callers report the
        // failure themselves.
        LOG.enter("isNetmaskValid");
        boolean valid = false;
        int status = 0;
        String netmask = m_netmaskTFld2.getText();
        status = IpAddressValidater.validateNetmask(netmask);
        if (status == 0)
            valid = true;
        LOG.exit("isNetmaskValid", Boolean.toString(valid));
        return (valid);
    }

    /**
     * Shows an OK/Cancel warning that the gateway will be reset, but only for devices where
     * isGatewaySupported is true; other devices proceed without a prompt. Closing the dialog with
     * the window box returns neither OK nor Cancel, and counts as not proceeding.
     */
    private boolean proceedChangeGatewayPopup()
    {
        boolean proceed = true;
        if (isGatewaySupported())
        {
            int option = JOptionPane.showConfirmDialog(this, "The Gateway IP address will be set to default, do you want to proceed?",
                                                       "Confirmation", JOptionPane.OK_CANCEL_OPTION);
            proceed = option == JOptionPane.OK_OPTION;
        }
        return (proceed);
    }

    /**
     * Short-circuit evaluation means the gateway warning appears only after the IP has passed
     * isIpValid.
     */
    public boolean isIpValidAndProceedPressed()
    {
        return (isIpValid() && proceedChangeGatewayPopup());
    }

    /**
     * Check to see if the ip2 address is valid
     * 
     * @return true if it is, false otherwise
     */
    public boolean isIp2Valid()
    {
        // Format check only. Unlike isIpValid, it applies no subnet or gateway comparison, because
        // no second gateway exists.
        LOG.enter("isIp2Valid");
        boolean valid = false;
        int status = 0;
        String address = m_deviceIpAddress2TFld.getText();
        status = IpAddressValidater.validate(address);
        if (status == 0)
            valid = true;
        LOG.exit("isIp2Valid", Boolean.toString(valid));
        return (valid);
    }

    /**
     * Check to see if the device supports the 2nd IP address
     * 
     * @return true if it is, false otherwise
     */
    public boolean isIp2Supported()
    {
        // True for SUMMITBR and SUMMITBR GEN2 hardware, for SUMMITSC unless the application is
        // CONVCM or CM, and for the SMARTXSC application on any non-null hardware. For example
        // SUMMITSC with CONVCM gives false, and SUMMITSC with SIMULCASTSC gives true. These
        // comparisons are case-sensitive.
        LOG.enter("isIp2Supported");
        boolean supported = false;
        String hwType = SerialDeviceObject.getDeviceHwType();
        String appType = SerialDeviceObject.getDeviceAppType();

        if ((null != hwType)
                && ((hwType.equals("SUMMITBR")) || (hwType.equals("SUMMITBR GEN2"))
                        || ((hwType.equals("SUMMITSC")) && (!appType.equals("CONVCM")) && (!appType.equals("CM")))
                        || (appType.equals("SMARTXSC"))))
        {
            supported = true;
        }

        LOG.exit("isIp2Supported", Boolean.toString(supported));
        return (supported);
    }

    /**
     * Check to see if the Ethernet Physical Address 2nd is supported
     * 
     * @return true if it is, false otherwise
     */
    public boolean isPhys2Supported()
    {
        // Same rule as isIp2Supported without the SMARTXSC case, so a SMARTXSC device on other
        // hardware reports no second physical address.
        LOG.enter("isPhys2Supported");
        boolean supported = false;
        String hwType = SerialDeviceObject.getDeviceHwType();
        String appType = SerialDeviceObject.getDeviceAppType();

        if ((null != hwType)
                && (((hwType.equals("SUMMITBR")) || (hwType.equals("SUMMITBR GEN2"))) || ((hwType.equals("SUMMITSC"))
                        && (!appType.equals("CONVCM") && (!appType.equals("CM"))))))
        {
            supported = true;
        }
        LOG.exit("isPhys2Supported", Boolean.toString(supported));
        return (supported);
    }

    /**
     * Check to see if the Ethernet Physical Address is valid
     * 
     * @return true if it is, false otherwise
     */
    public boolean isEthernetPhysicalAddressValid()
    {
        // Delegates to validatePA, which returns 0 only for exactly twelve hexadecimal characters.
        LOG.enter("isEthernetPhysicalAddressValid");
        boolean valid = false;
        int status = validatePA(m_ethernetPhysicalAddressTFld.getText());
        if (status == 0)
            valid = true;
        LOG.exit("isEthernetPhysicalAddressValid", Boolean.toString(valid));
        return (valid);
    }

    /**
     * Check to see if the Ethernet Physical Address is valid
     * 
     * @return true if it is, false otherwise
     */
    public boolean isEthernetPhysicalAddressValid2()
    {
        // Same check as isEthernetPhysicalAddressValid, applied to the second address field.
        LOG.enter("isEthernetPhysicalAddressValid2");
        boolean valid = false;
        int status = validatePA(m_ethernetPhysicalAddressTFld2.getText());
        if (status == 0)
            valid = true;
        LOG.exit("isEthernetPhysicalAddressValid2", Boolean.toString(valid));
        return (valid);
    }

    /**
     * Validate the passed in value as an Ethernet Physical Address
     * 
     * @param value
     *            is the string to be test
     * @return -150 string length not 12, -151 invalid character, 0 string is valid
     */
    private int validatePA(String value)
    {
        // Length is checked first, then every character is scanned. A bad character overwrites
        // -150 with -151, so -151 wins when both problems exist. For example "12345" gives -150,
        // "00A0C912345G" gives -151, an 11-character string containing "G" also gives -151, and an
        // empty string gives -150.
        LOG.enter("validatePA", new Object[]
        { value });
        int status = 0;
        if (value.length() != 12)
        {
            status = -150;
        }

        // Check for valid alpha characters
        for (int i = 0; i < value.length(); i++)
        {
            char currentChar = value.charAt(i);
            // Accepts digits and a-f in either case. Any other character, including separators
            // such as ':' or '-', makes the value invalid.
            if (!(Character.isDigit(currentChar)) && (currentChar != 'a') && (currentChar != 'b') && (currentChar != 'c')
                    && (currentChar != 'd') && (currentChar != 'e') && (currentChar != 'f') && (currentChar != 'A') && (currentChar != 'B')
                    && (currentChar != 'C') && (currentChar != 'D') && (currentChar != 'E') && (currentChar != 'F'))
            {
                status = -151;
            }
        }
        LOG.exit("validatePA", Integer.valueOf(status));
        return (status);
    }

    /**
     * Implementation of the actionPerformed method from the ActionListener interface. This method is called when a button
     * is clicked.
     * 
     * @param e
     *            the ActionEvent
     */
    public void actionPerformed(ActionEvent e)
    {
        // Validates user input and reports problems; nothing else happens in this method beyond
        // the delays and hidden-button clicks. The first four checks are independent ifs and the
        // last three form one else-if chain. Each source matches only one branch, so one event is
        // never handled twice.
        LOG.enter("actionPerformed", new Object[]
        { e });
        int status;

        // Enter in the IP field and the set button share this path. For a valid address on a
        // gateway-capable device it waits GET_GATEWAY_DELAY and then clicks
        // m_getHiddenDefaultGatewayBtn. That button is not placed in the panel, so the click only
        // runs the listeners attached to it.
        if ((e.getSource() == m_deviceIpAddressTFld) || (e.getSource() == m_setDeviceIpAddressBtn))
        {
            status = IpAddressValidater.validate(m_deviceIpAddressTFld.getText());
            if (status == IpAddressValidater.INVALID_IP_ADDRESS)
                m_errorPopup.display(IpAddressValidater.INVALID_IP_ADDRESS);
            else if (isGatewaySupported() || isLegacyDevice())
            {
                try
                {
                    // The pause is blocking, so the hidden click happens one second after the
                    // user's action on the same thread.
                    Thread.sleep(GET_GATEWAY_DELAY);
                }
                catch (Exception ex)
                {
                    LOG.info("Exception during Thread.sleep operation happened.");
                }
                m_getHiddenDefaultGatewayBtn.doClick();
            }
        }

        // Physical address errors from validatePA are passed straight to ErrorPopup as codes -150
        // or -151.
        if ((e.getSource() == m_ethernetPhysicalAddressTFld) || (e.getSource() == m_setEthernetPhysicalAddressBtn))
        {
            status = validatePA(m_ethernetPhysicalAddressTFld.getText());
            if (status != 0)
            {
                m_errorPopup.display(status);
            }
        }

        // For the second address the codes from validatePA are translated, -150 to -181 and -151
        // to -182, before display.
        if ((e.getSource() == m_ethernetPhysicalAddressTFld2) || (e.getSource() == m_setEthernetPhysicalAddressBtn2))
        {
            status = validatePA(m_ethernetPhysicalAddressTFld2.getText());
            if (status != 0)
            {
                if (status == -150)
                {
                    m_errorPopup.display(-181);
                }
                else if (status == -151)
                {
                    m_errorPopup.display(-182);
                }
            }
        }

        // A netmask change follows the IP path: on success for a gateway-capable device, the same
        // delay and hidden gateway click follow.
        if ((e.getSource() == m_netmaskTFld) || (e.getSource() == m_setNetmaskAddressBtn))
        {
            status = IpAddressValidater.validateNetmask(m_netmaskTFld.getText());

            if (status != 0)
            {
                m_errorPopup.display(status);
            }
            else if (isGatewaySupported() || isLegacyDevice())
            {
                try
                {
                    Thread.sleep(GET_GATEWAY_DELAY);
                }
                catch (Exception ex)
                {
                    LOG.info("Exception during Thread.sleep operation happened.");
                }
                m_getHiddenDefaultGatewayBtn.doClick();
            }
        }

        // Second netmask uses the same delay and hidden gateway click as the first.
        if ((e.getSource() == m_netmaskTFld2) || (e.getSource() == m_setNetmaskAddressBtn2))
        {
            status = IpAddressValidater.validateNetmask(m_netmaskTFld2.getText());

            if (status != 0)
            {
                m_errorPopup.display(status);
            }
            else if (isGatewaySupported() || isLegacyDevice())
            {
                try
                {
                    Thread.sleep(GET_GATEWAY_DELAY);
                }
                catch (Exception ex)
                {
                    LOG.info("Exception during Thread.sleep operation happened.");
                }
                m_getHiddenDefaultGatewayBtn.doClick();
            }

        }

        // The gateway is checked against the first IP and first netmask fields as they currently
        // read, whether or not those values were ever written to the device.
        if ((e.getSource() == m_setDefaultGatewayBtn) || (e.getSource() == m_defaultGatewayTFld))
        {
            status = IpAddressValidater.validateDefaultGateway(m_deviceIpAddressTFld.getText(), m_netmaskTFld.getText(),
                                                               m_defaultGatewayTFld.getText());

            if (status != 0)
            {
                m_errorPopup.display("The Gateway IP Address is not compatible with the IP Address");
            }
        }
        else if ((e.getSource() == m_calcDefGatewayBtn))
        {
            // Computes a gateway into the field only. Nothing is stored until the user presses the
            // set button.
            status = computeDefaultGatewayAddress(m_deviceIpAddressTFld.getText(), m_netmaskTFld.getText());

            if (status != 0)
            {
                m_errorPopup.display(status);
            }
        }
        else if ((e.getSource() == m_boxNumberTFld) || (e.getSource() == m_setBoxNumberBtn))
        {
            // Box number failures use a PnmDialog message key rather than ErrorPopup.
            if (!isBoxNumberValid())
            {
                PnmDialog.error(EngineUtilities.getMainApplicationWindow(), "invalid_box_number");
            }
        }

        LOG.exit("actionPerformed");
    }

    /**
     * Updates the screen based on the state or status of the session.
     * 
     * @param retCode
     *            is either ERROR or SUCCESS
     */
    public void handleStartSession(int retCode)
    {
        // Start-of-session response. A nonzero code shows error -70 and hides the window. Focus is
        // requested for Close on both outcomes.
        LOG.enter("handleStartSession", new Object[]
        { Integer.valueOf(retCode) });
        // If startSession was unsuccessful, close the screen and quit.
        if (retCode != 0)
        {
            // Show an exclamation alertView dialog
            m_errorPopup.display(-70);
            m_window.setVisible(false);
        }
        // Request keyboard focus for the close button
        m_closeBtn.requestFocusInWindow();
        LOG.exit("handleStartSession");
    }

    /**
     * Updates the screen based on the state or status of the closing session.
     * 
     * @param retCode
     *            is either ERROR or SUCCESS
     */
    public void closeScreen(int retCode)
    {
        // End-of-session response. A nonzero code is logged and shown as -70; the cursor is reset
        // on both outcomes.
        LOG.enter("closeScreen", new Object[]
        { Integer.valueOf(retCode) });
        if (retCode != 0)
        {
            LOG.error("closeScreen - Unable to close screen");
            // Show an exclamation alertView dialog
            m_errorPopup.display(-70);
        }
        // Reset cursor
        m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        LOG.exit("closeScreen");
    }

    /**
     * This button will fetch the netmask address from the device.
     */
    public String[] getNetmaskAddress()
    {
        // Returns the netmask field text as the parameter. It raises pacing and shows a wait
        // cursor, which handleSetNetmaskAddress restores.
        LOG.enter("getNetmaskAddress");
        // adjust the CSS serial command pacing for setting IP address
        System.setProperty("css.serialCmdPacer", "5000");
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        String params[] =
        { m_netmaskTFld.getText() };
        LOG.exit("getNetmaskAddress", params);
        return (params);
    }

    /**
     * This button will fetch the default gateway address from the device.
     */
    public String[] getDefGatewayAddress()
    {
        // Unlike the other request methods, it leaves the serial pacer unchanged; correspondingly
        // handleSetDefGatewayAddress resets only the cursor.
        LOG.enter("getDefGatewayAddress");
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        String params[] =
        { m_defaultGatewayTFld.getText() };
        LOG.exit("getDefGatewayAddress", params);
        return (params);
    }

    /**
     * Returns the box number field text. It raises pacing and shows a wait cursor, which
     * handleSetBoxNumber restores.
     */
    public String[] getBoxNumber()
    {
        LOG.enter("getBoxNumber");
        // adjust the CSS serial command pacing for setting IP address
        System.setProperty("css.serialCmdPacer", "5000");
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        String params[] =
        { m_boxNumberTFld.getText() };
        LOG.exit("getBoxNumber", params);
        return (params);
    }

    /**
     * update netmask address
     */
    public void updateNetmaskAddress(int retCode, String netmask)
    {
        // Read response for the netmask. A successful, valid value enables the row and fills it.
        // An invalid value shows the validator's code and leaves the row unchanged. A failure
        // resets the row to "Not Applicable" and disables it.
        LOG.enter("updateNetmaskAddress", new Object[]
        { Integer.valueOf(retCode), netmask });
        m_window.setCursor(Cursor.getDefaultCursor());
        if ((retCode == 0) && (netmask != null))
        {
            int status = IpAddressValidater.validateNetmask(netmask);
            if (status != 0)
            {
                m_errorPopup.display(status);
            }
            else
            {
                m_netmaskTFld.setEnabled(true);
                m_setNetmaskAddressBtn.setEnabled(true);
                m_netmaskTFld.setText(netmask);
                m_storedNetmaskLbl.setText(netmask);
            }
        }
        else
        {
            m_storedNetmaskLbl.setText(NOT_APPLICABLE);
            m_netmaskTFld.setText(NOT_APPLICABLE);
            m_netmaskTFld.setEnabled(false);
            m_setNetmaskAddressBtn.setEnabled(false);
            m_errorPopup.display("Operation failed for Netmask.");
        }
        LOG.exit("updateNetmaskAddress");
    }

    /**
     * update netmask address 2
     */
    public void updateNetmaskAddress2(int retCode, String netmask)
    {
        // Same steps as updateNetmaskAddress for the second netmask row. Its failure popup text is
        // identical to the first netmask's.
        LOG.enter("updateNetmaskAddress2", new Object[]
        { Integer.valueOf(retCode), netmask });
        m_window.setCursor(Cursor.getDefaultCursor());
        if ((retCode == 0) && (netmask != null))
        {
            int status = IpAddressValidater.validateNetmask(netmask);
            if (status != 0)
            {
                m_errorPopup.display(status);
            }
            else
            {
                m_netmaskTFld2.setEnabled(true);
                m_setNetmaskAddressBtn2.setEnabled(true);
                m_netmaskTFld2.setText(netmask);
                m_storedNetmaskLb2.setText(netmask);
            }
        }
        else
        {
            m_storedNetmaskLb2.setText(NOT_APPLICABLE);
            m_netmaskTFld2.setText(NOT_APPLICABLE);
            m_netmaskTFld2.setEnabled(false);
            m_setNetmaskAddressBtn2.setEnabled(false);
            m_errorPopup.display("Operation failed for Netmask.");
        }
        LOG.exit("updateNetmaskAddress");
    }

    /**
     * update default gateway address
     */
    public void updateDefGatewayAddress(int retCode, String gateway)
    {
        // Read response for the gateway. On success it enables the field, the set button and the
        // compute button and shows the value. On failure it resets and disables all three. Either
        // way focus moves to Close.
        LOG.enter("updateDefGatewayAddress", new Object[]
        { Integer.valueOf(retCode), gateway });
        m_window.setCursor(Cursor.getDefaultCursor());
        if ((retCode == 0) && (gateway != null))
        {
            int status = 0;
            try
            {
                IpAddressValidater.validateDefaultGateway(m_deviceIpAddressTFld.getText(), m_netmaskTFld.getText(),
                                                          m_defaultGatewayTFld.getText());
            }
            catch (Exception e)
            {
                LOG.info("Network exception during IpAddressValidater.validateDefaultGateway operation.");
            }

            if (status != 0)
            {
                m_errorPopup.display(-164);
            }

            m_defaultGatewayTFld.setEnabled(true);
            m_setDefaultGatewayBtn.setEnabled(true);
            m_calcDefGatewayBtn.setEnabled(true);
            m_defaultGatewayTFld.setText(gateway);

            m_storedDefaultGatewayLbl.setText(gateway);
        }
        else
        {
            m_defaultGatewayTFld.setText(NOT_APPLICABLE);
            m_storedDefaultGatewayLbl.setText(NOT_APPLICABLE);
            m_defaultGatewayTFld.setEnabled(false);

            m_calcDefGatewayBtn.setEnabled(false);

            m_setDefaultGatewayBtn.setEnabled(false);
            m_errorPopup.display("Operation failed for Gateway IP Address.");
        }

        m_closeBtn.requestFocus();
        LOG.exit("updateDefGatewayAddress");
    }

    /**
     * update box number
     */
    public void updateBoxNumber(int p_retCode, String p_boxNumber)
    {
        // Read response for the box number. For the SMARTXSC application the value is shown but
        // stays read-only. Other devices get an editable row, and validateBoxNumber(1) runs only
        // to refresh the status-bar range hint. Exceptions are logged so a bad device type cannot
        // escape this handler.
        LOG.enter("updateBoxNumber", new Object[]
        { Integer.valueOf(p_retCode), p_boxNumber });
        m_window.setCursor(Cursor.getDefaultCursor());

        try
        {
            String appType = SerialDeviceObject.getDeviceAppType();
            if ((p_retCode == 0) && (p_boxNumber != null))
            {
                if ((null != appType) && (true == appType.equals("SMARTXSC")))
                {
                    m_boxNumberTFld.setEnabled(false);
                    m_setBoxNumberBtn.setEnabled(false);
                    m_boxNumberTFld.setText(p_boxNumber);
                    m_storedBoxNumberLbl.setText(p_boxNumber);
                }
                else
                {
                    m_boxNumberTFld.setEnabled(true);
                    m_setBoxNumberBtn.setEnabled(true);
                    m_boxNumberTFld.setText(p_boxNumber);
                    m_storedBoxNumberLbl.setText(p_boxNumber);
                    // 1 is the minimum of every range in validateBoxNumber, so it passes for any
                    // recognised type and sets the hint. For example CONVCM gives "1 to 200" and
                    // QUANTAR gives "1 to 30". For an unrecognised type it fails and no hint is
                    // set.
                    validateBoxNumber(1);
                }
            }
            else
            {
                m_storedBoxNumberLbl.setText(NOT_APPLICABLE);
                m_boxNumberTFld.setText(NOT_APPLICABLE);
                m_boxNumberTFld.setEnabled(false);
                m_setBoxNumberBtn.setEnabled(false);
                m_errorPopup.display("Operation failed for Box Number.");
            }
        }
        catch (Exception e)
        {
            LOG.error("updateBoxNumber - Can not validate isBoxNumberValid()", e);
        }

        LOG.exit("updateBoxNumber");
    }

    /** Response handler for Set Netmask Address command. */
    public void handleSetNetmaskAddress(int retCode)
    {
        // Write response for the netmask. Success sets m_changeFlag and copies the field into the
        // stored label. Pacing returns to "100" and the cursor resets on both outcomes.
        LOG.enter("handleSetNetmaskAddress", new Object[]
        { Integer.valueOf(retCode) });

        if (retCode == 0)
        {
            // Mark that a parameter has been changed
            m_changeFlag = true;
            m_storedNetmaskLbl.setText(m_netmaskTFld.getText());
            PnmDialog.info(EngineUtilities.getMainApplicationWindow(), "netmask_set_successful");
        }
        else
        {

            m_errorPopup.display(retCode);

        }

        // reset serial pacing to original value
        System.setProperty("css.serialCmdPacer", "100");
        // Reset cursor
        m_window.setCursor(Cursor.getDefaultCursor());
        LOG.exit("handleSetNetmaskAddress");
    }

    /** Response handler for Set Netmask2 Address command. */
    public void handleSetNetmaskAddress2(int retCode)
    {
        // Second-netmask write response. It shows the same success message key as the first
        // netmask.
        LOG.enter("handleSetNetmaskAddress2", new Object[]
        { Integer.valueOf(retCode) });

        if (retCode == 0)
        {
            // Mark that a parameter has been changed
            m_changeFlag = true;
            m_storedNetmaskLb2.setText(m_netmaskTFld2.getText());
            PnmDialog.info(EngineUtilities.getMainApplicationWindow(), "netmask_set_successful");
        }
        else
        {

            m_errorPopup.display(retCode);

        }

        // reset serial pacing to original value
        System.setProperty("css.serialCmdPacer", "100");
        // Reset cursor
        m_window.setCursor(Cursor.getDefaultCursor());
        LOG.exit("handleSetNetmaskAddress2");
    }

    /** Response handler for Set Default Gateway command. */
    public void handleSetDefGatewayAddress(int retCode)
    {
        // Gateway write response. No pacer reset is needed because getDefGatewayAddress never
        // raised it.
        LOG.enter("handleSetDefGatewayAddress", new Object[]
        { Integer.valueOf(retCode) });

        if (retCode == 0)
        {
            // Mark that a parameter has been changed
            m_changeFlag = true;
            m_storedDefaultGatewayLbl.setText(m_defaultGatewayTFld.getText());
            PnmDialog.info(EngineUtilities.getMainApplicationWindow(), "gateway_ip_set_successful");
        }
        else
        {
            m_errorPopup.display(retCode);
        }

        // Reset cursor
        m_window.setCursor(Cursor.getDefaultCursor());
        LOG.exit("handleSetDefGatewayAddress");
    }

    /** Response handler for Set Box Number command. */
    public void handleSetBoxNumber(int retCode)
    {
        // Box number write response. Success marks a change so closing the screen will offer a
        // reset.
        LOG.enter("handleSetBoxNumber", new Object[]
        { Integer.valueOf(retCode) });
        if (retCode == 0)
        {
            // Mark that a parameter has been changed
            m_changeFlag = true;
            m_storedBoxNumberLbl.setText(m_boxNumberTFld.getText());
            PnmDialog.info(EngineUtilities.getMainApplicationWindow(), "box_number_set_successful");
        }
        else
        {
            m_errorPopup.display(retCode);
        }
        // reset serial pacing to original value
        System.setProperty("css.serialCmdPacer", "100");
        // Reset cursor
        m_window.setCursor(Cursor.getDefaultCursor());
        LOG.exit("handleSetBoxNumber");
    }

    /**
     * Check to see if the netmask address is valid
     * 
     * @return true if it is, false otherwise
     */
    public boolean isNetmaskValid()
    {
        // Format check of the first netmask field, with no popup; actionPerformed does its own
        // reporting.
        LOG.enter("isNetmaskValid");
        boolean valid = false;
        int status = 0;
        String netmask = m_netmaskTFld.getText();
        status = IpAddressValidater.validateNetmask(netmask);

        if (status == 0)
            valid = true;

        LOG.exit("isNetmaskValid", Boolean.toString(valid));
        return (valid);
    }

    /**
     * The gateway warning is shown only after the netmask passes, because evaluation
     * short-circuits.
     */
    public boolean isNetmaskValidAndProceedPressed()
    {
        return (isNetmaskValid() && proceedChangeGatewayPopup());
    }

    /**
     * Check to see if the default Gateway address is valid
     * 
     * @return true if it is, false otherwise
     */
    public boolean isGatewayFieldValid()
    {
        // Checks the gateway field against the current IP and netmask field text together, so an
        // edited but unsent IP can make a previously valid gateway fail.
        LOG.enter("isDefGatewayValid");
        boolean valid = false;
        int status = 0;
        String gateway = m_defaultGatewayTFld.getText();
        status = IpAddressValidater.validateDefaultGateway(m_deviceIpAddressTFld.getText(), m_netmaskTFld.getText(), gateway);
        if (status == 0)
            valid = true;

        LOG.exit("isDefGatewayValid", Boolean.toString(valid));
        return (valid);
    }

    /**
     * True only when the gateway field validates and isLegacyDevice also returns true.
     */
    public boolean isDefGatewayValid()
    {
        return (isGatewayFieldValid() && isLegacyDevice());
    }

    /**
     * True only when the gateway field validates and the device passes isGatewaySupported.
     */
    public boolean isDefGtwyValid()
    {
        return (isGatewayFieldValid() && isGatewaySupported());
    }

    /**
     * Check to see if the Box number is valid
     * 
     * @return true if it is, false otherwise
     */
    public boolean isBoxNumberValid()
    {
        // Parses the field with Integer.valueOf. Text such as "Not Applicable", an empty field or
        // "12a" throws NumberFormatException, which is caught and logged, so the result is false.
        LOG.enter("isBoxNumberValid");
        boolean valid = false;
        try
        {
            valid = validateBoxNumber(Integer.valueOf(m_boxNumberTFld.getText()));
        }
        catch (Exception e)
        {
            LOG.error("isBoxNumberValid - Can not validate isBoxNumberValid()", e);
        }
        LOG.exit("isBoxNumberValid", Boolean.toString(valid));
        return (valid);
    }

    /**
     * Picks a range from application and hardware type, testing in order: CONVCM or CONVREPT gives
     * 1 to 200; SIMULCASTSC on SUMMITSC gives 1 to 3; hardware outside the listed set and an
     * application other than CM allows only 1 or 2, and only on PSC9600 or SUMMITSC; everything
     * else gives 1 to 30. For example SUMMITSC running SIMULCASTSC accepts 3, while SUMMITSC
     * running another application rejects it. A null type returns false.
     */
    private boolean validateBoxNumber(int boxNumber)
    {
        LOG.enter("validateBoxNumber", new Object[]
        { Integer.valueOf(boxNumber) });
        boolean status = false;
        int min = 1;
        int max = 0;
        int value = boxNumber;
        String appType, hardwareType;
        String sMax = null;
        try
        {
            appType = SerialDeviceObject.getDeviceAppType();
            hardwareType = SerialDeviceObject.getDeviceHwType();

            // Both type strings are required; otherwise no branch runs and the result stays false.
            if ((null != hardwareType) && (null != appType))
            {
                if ((appType.equalsIgnoreCase("CONVCM")) || (appType.equalsIgnoreCase("CONVREPT")))
                {
                    max = 200;
                    if ((value >= min) && (value <= max))
                    {
                        status = true;
                        sMax = Integer.toString(max);
                    }
                }
                else if ((appType.equalsIgnoreCase("SIMULCASTSC")) && (hardwareType.equalsIgnoreCase("SUMMITSC")))
                {
                    max = 3;
                    if ((value >= min) && (value <= max))
                    {
                        status = true;
                        sMax = Integer.toString(max) + ", where 3 is only supported in Geographic Redundancy configurations";
                    }
                }
                else if ((!(hardwareType.equalsIgnoreCase("STR3000"))) && (!(hardwareType.equalsIgnoreCase("STR3000_Base_Radio")))
                        && (!(hardwareType.equalsIgnoreCase("QUANTAR"))) && (!(hardwareType.equalsIgnoreCase("SUMMITBR")))
                        && (!(hardwareType.equalsIgnoreCase("SUMMITBR GEN2")))
                        && (!(hardwareType.equalsIgnoreCase("ASTROTAC"))) && (!(appType.equalsIgnoreCase("CM"))))
                {

                    if ((hardwareType.equalsIgnoreCase("PSC9600")) || (hardwareType.equalsIgnoreCase("SUMMITSC")))
                    {
                        max = 2;

                        if ((value == min) || (value == 2))
                        {
                            status = true;
                            sMax = Integer.toString(max);
                        }
                    }
                    else
                    {
                        LOG.error("validateBoxNumber - uknown box/application type");
                    }
                }
                else
                {
                    min = 1;
                    max = 30;
                    if ((value >= min) && (value <= max))
                    {
                        status = true;
                        sMax = Integer.toString(max);
                    }
                }
                // sMax is set only when the value passed, so the range hint is updated only on
                // success.
                if (null != sMax)
                    m_objStatusBar.updateComponent(m_boxNumberTFld, "Range: numeric number from 1 to " + sMax + ".");
            }
        }
        catch (Exception e)
        {
            LOG.error("validateBoxNumber - validation of box number failed", e);
        }
        LOG.exit("validateBoxNumber", Boolean.toString(status));
        return (status);
    }

    /**
     * Calculate the default IP gateway based on IP address and the Subnet Mask
     */
    public int computeDefaultGatewayAddress(String ipAddress, String subnetMask)
    {
        // Validates the IP first, then the netmask, and returns the first nonzero status without
        // computing anything. On success it writes the calculated gateway into the field but not
        // the stored label, so the user still has to press the gateway set button.
        LOG.enter("computeDefaultGatewayAddress", new Object[]
        { ipAddress, subnetMask });
        int status = 0;
        String defaultGatewayAddress = "";
        status = IpAddressValidater.validate(ipAddress);
        if (status == 0)
        {
            status = IpAddressValidater.validateNetmask(subnetMask);
            if (status == 0)
            {
                defaultGatewayAddress = IpAddressValidater.calculateDefaultGateway(subnetMask, ipAddress);
                m_defaultGatewayTFld.setText(defaultGatewayAddress);
            }
        }
        LOG.exit("computeDefaultGatewayAddress", Integer.valueOf(status));
        return (status);
    }

    private boolean shouldDisplayBRCMPairingCaption()
    {
        // True for the CONVREPT, CONVCM, HPDBR, ISR and CM application types, ignoring case. A
        // null type gives false.
        String appType = SerialDeviceObject.getDeviceAppType();

        boolean status = false;
        if ((null != appType)
                && ((appType.equalsIgnoreCase("CONVREPT")) || (appType.equalsIgnoreCase("CONVCM")) || (appType.equalsIgnoreCase("HPDBR"))
                        || (appType.equalsIgnoreCase("ISR")) || (appType.equalsIgnoreCase("CM"))))
        {
            status = true;
        }
        return status;
    }

    /**
     * Checks if device supports/need Gateway configure
     * 
     * @return true if the Gateway can be configured, false otherwise
     */
    public boolean isGatewaySupported()
    {
        // Case-insensitive on the application type. "SUMMITBR GEN2" is matched case-sensitively
        // while the other hardware names ignore case. For example SUMMITBR GEN2 with GSLC gives
        // true, SUMMITBR with GSLC gives false, and STR3000 or QUANTAR give true for any
        // application. A null hardware type matches no branch, so the result is false.
        boolean ans = false;

        String hwType = SerialDeviceObject.getDeviceHwType();
        String appType = SerialDeviceObject.getDeviceAppType();
        if ("SUMMITBR GEN2".equals(hwType)) // if GEN2, set appType String left hand sided
        {
            // disable Gateware config support for other modes
            ans = "GSLC".equalsIgnoreCase(appType) ||
                    "CONVCM GEN2".equalsIgnoreCase(appType) ||
                    "CONVREPT".equalsIgnoreCase(appType) ||
                    "MSBR3600".equalsIgnoreCase(appType) ||
                    "IRBR3600".equalsIgnoreCase(appType);
        }
        else if ("SUMMITBR".equalsIgnoreCase(hwType))
        {
            ans = "CONVREPT".equalsIgnoreCase(appType) ||
                    "MSBR3600".equalsIgnoreCase(appType) ||
                    "IRBR3600".equalsIgnoreCase(appType);
        }
        else if (("STR3000".equalsIgnoreCase(hwType)) || ("QUANTAR".equalsIgnoreCase(hwType)))
        {
            ans = true;
        }
        return (ans);
    }

    /**
     * Checks if device supports/need Netmask2 configure
     * 
     * @return true if Netmask2 can be configured, false otherwise
     */
    public boolean isNetmask2Supported()
    {
        // Depends only on the application type: GSLC or CONVCM GEN2, in any case. A null type
        // gives false.
        boolean ans = false;
        String appType = SerialDeviceObject.getDeviceAppType();
        if ("GSLC".equalsIgnoreCase(appType) || "CONVCM GEN2".equalsIgnoreCase(appType))
        {
            ans = true;
        }
        return (ans);
    }

    public boolean isLegacyDevice()
    {
        // Returns false for every device, so each "isGatewaySupported() || isLegacyDevice()" test
        // in this class reduces to isGatewaySupported.
        return (false);
    }

    public boolean isVpmDevice()
    {
        // Constant-first comparison, so a null hardware type gives false rather than an exception.
        return "VPM".equalsIgnoreCase(SerialDeviceObject.getDeviceHwType());
    }

    /** Handler for all window events */
    class SetIpWindowHandler extends WindowAdapter
    {
        /** Handler for the Window closing event */
        public void windowClosing(WindowEvent e)
        {
            // Title-bar close path. When writes succeeded, the flag is cleared before clicking
            // Reset, so the reset runs once, without the confirmation that isDeviceResetNeeded
            // shows. The dialog that raised the event is then hidden whether or not anything
            // changed.
            LOG.enter("windowClosing");
            // Check if parameters were changed
            if (m_changeFlag)
            {
                m_changeFlag = false;
                m_resetBtn.doClick();
            }
            ((JDialog) e.getSource()).setVisible(false);
            LOG.exit("windowClosing");
        }
    }

}
