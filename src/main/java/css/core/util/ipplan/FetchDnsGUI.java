/*
 * Swing form panel for choosing a device type and subnet and entering zone, site, subsite,
 * conventional subsystem and device numbers. initComponents builds the widgets and wires their
 * listeners. Choosing a device rebuilds the IPPlanBean from a new IpPlan for that device, refills
 * the subnet list and resets every field through update and updateFieldsStatus. updateFieldsStatus
 * puts "1" in each field and enables or disables fields according to the selected subnet. The
 * static showDialog shows any wizard panel in a modal dialog, records its starting values with
 * setSavedValues, and returns the option chosen once the dialog closes.
 */
package css.core.util.ipplan;

import css.core.util.CssLogger;
import css.core.util.Devices;

import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import pnm.ui.UIConstants;
import pnm.ui.UIStatusBar;
import pnm.util.EngineUtilities;

/**
 * This class extends IPPlanWizardGUI
 * It fetches the DNS information for the device
 */
public class FetchDnsGUI extends IPPlanWizardGUI {
    private static final String N_A = "N/A";
    /**
     * Shared by all instances, including the static showDialog.
     */
    private static final CssLogger LOG = CssLogger.getCssLogger(FetchDnsGUI.class);
    /**
     * Device type chooser. Its selection decides which device the IPPlanBean is rebuilt for in
     * updateIpPlan.
     */
    private JComboBox m_cmDeviceValue;
    /**
     * Field values recorded when the dialog opens, keyed by the component they came from, so later
     * selections can be compared with them. Field initializers run only after the superclass
     * constructor returns, so this map is still null during that constructor.
     */
    private Map<JComponent,String> savedValues = new HashMap<JComponent, String>();

    /**
     * Constructor
     * @param oIpPlanBean
     */
    public FetchDnsGUI(IPPlanBean oIpPlanBean) {
        // The code below uses m_cmbSubnet and m_oIpPlanBean right after this call, so both must
        // already be set when the superclass constructor returns.
        super(oIpPlanBean);
        this.m_cmbSubnet.setModel(new DefaultComboBoxModel(m_oIpPlanBean.getAvailableSubnetsList().toArray()));
        // The bean must hold its first subnet before update() runs, because update() selects the
        // bean's current subnet in the freshly rebuilt combo.
        oIpPlanBean.setFirstSubnet();
        update();
        LOG.enter("FetchDnsGUI");
        LOG.exit("FetchDnsGUI");
    }


    /*
    * (non-Javadoc)
    * @see css.core.util.ipplan.IPPlanWizardGUI#okButtonActionPerformed(java.awt.event.ActionEvent)
    */
   @Override
   protected void okButtonActionPerformed(ActionEvent evt) {
       // OK only hands off to setIpPlanParameters and adds no checks of its own here.
       setIpPlanParameters();
   }


    /**
     * Listener for Device field
     * @param evt
     */
    private void m_cmDeviceValueActionPerformed(ActionEvent evt) {
        // Runs on each device selection. It records the subnet, sets the change highlight on the
        // Device label and then rebuilds the plan for the new device.
        LOG.enter("m_cmDeviceValueActionPerformed", new Object[] { evt });
        // Stores the chosen subnet on the current bean. updateIpPlan then replaces that bean, so
        // this value does not reach the new bean.
        m_oIpPlanBean.setSubnet((Subnets) m_cmbSubnet.getSelectedItem());
        boolean isLabelHighlighted = false;
        // Before setSavedValues has run, the map is empty and this is null, so the label is not
        // highlighted.
        String savedValue = savedValues.get(m_cmDeviceValue);
        Object selItem = m_cmDeviceValue.getSelectedItem();
        if( null != savedValue && null != selItem ) {
            // Compared as text, ignoring case. A saved "Abc" and a selected "ABC" count as
            // unchanged; any other difference turns the highlight on.
            isLabelHighlighted = !savedValue.equalsIgnoreCase(selItem.toString());
        }
        setUpChangeBits(m_labDevice, false, isLabelHighlighted);
        // These three refreshes run again inside updateIpPlan once the new bean is built.
        updateFieldsStatus();
        updateStatusBarListeners();
        updateFieldsMaxLength();
        // Rebuilds the bean and subnet list for the newly selected device.
        this.updateIpPlan();
        LOG.exit("m_cmDeviceValueActionPerformed");
    }

    /**
     * Save the set values to a map
     * */
    @Override
    protected void setSavedValues() {
        LOG.enter("registerErrorMessages");
        // Both combos need a selection here, or toString() on null throws a NullPointerException.
        // An empty device list, for example, leaves nothing selected. The logical site field is
        // not recorded, and of these entries only the device value is read back in the code shown.
        savedValues.put(this.m_cmDeviceValue, this.m_cmDeviceValue.getSelectedItem().toString());
        savedValues.put(this.m_cmbSubnet, this.m_cmbSubnet.getSelectedItem().toString());
        savedValues.put(this.m_txtZone, this.m_txtZone.getText());
        savedValues.put(this.m_txtPhysicalSite, this.m_txtPhysicalSite.getText());
        savedValues.put(this.m_txtSubsite,this.m_txtSubsite.getText());
        savedValues.put(this.m_txtConvSubsystem, this.m_txtConvSubsystem.getText());
        savedValues.put(this.m_txtDeviceID, this.m_txtDeviceID.getText());
        savedValues.put(this.m_txtTsubID, this.m_txtTsubID.getText());
        LOG.exit("registerErrorMessages");
    }


    /**
     * Creates the components, their listeners and the layout of the form.
     */
    @Override
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    protected void initComponents() {
        // Every widget is created before any listener or layout refers to it.
        m_voDataPanel = new JPanel();
        m_cmDeviceValue = new JComboBox<String>();
        m_labSubnet = new JLabel();
        m_labDevice = new JLabel();
        m_txtZone = new JTextField();
        m_cmbSubnet = new JComboBox<Subnets>();
        m_labConvSubsystem = new JLabel();
        m_txtConvSubsystem = new JTextField();
        m_labLogicalSite = new JLabel();
        m_labSubsite = new JLabel();
        m_labZone = new JLabel();
        m_txtDeviceID = new JTextField();
        m_labPhysicalSite = new JLabel();
        m_labTsubId = new JLabel();
        m_txtSubsite = new JTextField();
        m_labDeviceID = new JLabel();
        m_txtPhysicalSite = new JTextField();
        m_txtLogicalSite = new JTextField();
        m_txtTsubID = new JTextField();
        m_voButtonsPanel = new JPanel();
        m_voButtonsPanel2 = new JPanel();
        m_butOK = new JButton();
        m_butCancel = new JButton();
        uiStatusBar = new UIStatusBar();

        m_labSubnet.setText("Subnet");
        m_labSubnet.setToolTipText("Type of the subnet the device resides in.");

        m_labDevice.setText("Device");
        m_labDevice.setToolTipText("Device type currently being configured.");

        m_txtZone.setToolTipText("Identification number of the zone.");
        // Each editable text field gets the same three hooks: Enter fires its own action handler,
        // leaving the field fires its own focus handler, and each key release goes to the shared
        // m_txtKeyReleased.
        m_txtZone.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                m_txtZoneActionPerformed(evt);
            }
        });

        m_txtZone.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                m_txtZoneFocusLost(evt);
            }
        });
        m_txtZone.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                m_txtKeyReleased(evt);
            }
        });

        m_cmDeviceValue.setToolTipText("Device type currently being configured.");
        // The device list is filled before the action listener is attached, so filling it cannot
        // trigger m_cmDeviceValueActionPerformed.
        m_cmDeviceValue.setModel(new DefaultComboBoxModel(getDeviceNemeList().toArray()));
        m_cmDeviceValue.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                m_cmDeviceValueActionPerformed(evt);
            }
        });

        m_cmbSubnet.setToolTipText("Type of the subnet the device resides in.");
        // Subnet changes go to m_cmbSubnetActionPerformed.
        m_cmbSubnet.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                m_cmbSubnetActionPerformed(evt);
            }
        });

        m_labConvSubsystem.setText("Conventional Subsystem");
        m_labConvSubsystem.setToolTipText("Identification number of the conventional subsystem.");

        m_txtConvSubsystem.setToolTipText("Identification number of the conventional subsystem.");
        m_txtConvSubsystem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                m_txtConvSubsystemActionPerformed(evt);
            }
        });
        m_txtConvSubsystem.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                m_txtConvSubsystemFocusLost(evt);
            }
        });
        m_txtConvSubsystem.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                m_txtKeyReleased(evt);
            }
        });

        m_labTsubId.setText("Tsub ID");
        m_labTsubId.setToolTipText("Identification number of the Tsub");

        m_labLogicalSite.setText("Logical Site");
        m_labLogicalSite.setToolTipText("Identification number of the logical site.");

        m_labSubsite.setText("Subsite");
        m_labSubsite.setToolTipText("Identification number of the subsite.");

        m_labZone.setText("Zone");
        m_labZone.setToolTipText("Identification number of the zone.");

        m_txtDeviceID.setToolTipText("Identification number of the device.");
        m_txtDeviceID.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                m_txtDeviceIDActionPerformed(evt);
            }
        });
        m_txtDeviceID.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                m_txtDeviceIDFocusLost(evt);
            }
        });
        m_txtDeviceID.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                m_txtKeyReleased(evt);
            }
        });

        m_labPhysicalSite.setText("Physical Site");
        m_labPhysicalSite.setToolTipText("Identification number of the physical site.");

        m_txtSubsite.setToolTipText("Identification number of the subsite.");
        m_txtSubsite.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                m_txtSubsiteActionPerformed(evt);
            }
        });
        m_txtSubsite.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                m_txtSubsiteFocusLost(evt);
            }
        });
        m_txtSubsite.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                m_txtKeyReleased(evt);
            }
        });

        m_labDeviceID.setText("Device ID");
        m_labDeviceID.setToolTipText("Identification number of the device.");

        m_txtPhysicalSite.setToolTipText("Identification number of the physical site.");
        m_txtPhysicalSite.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                m_txtPhysicalSiteActionPerformed(evt);
            }
        });
        m_txtPhysicalSite.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                m_txtPhysicalSiteFocusLost(evt);
            }
        });
        m_txtPhysicalSite.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                m_txtKeyReleased(evt);
            }
        });

        // The logical site field can never be edited or focused, and updateFieldsStatus also hides
        // it with its label.
        m_txtLogicalSite.setEditable(false);
        m_txtLogicalSite.setToolTipText("Identification number of the logical site.");
        m_txtLogicalSite.setFocusable(false);

        GroupLayout voDataPanelLayout = new GroupLayout(m_voDataPanel);
        m_voDataPanel.setLayout(voDataPanelLayout);
        // Horizontal layout has two columns: labels on the left and inputs on the right. Each
        // input starts 386 pixels wide and stretches with the panel. The subnet combo alone has a
        // minimum width of 0.
        voDataPanelLayout.setHorizontalGroup(
                voDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(voDataPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(voDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(m_labDevice)
                                .addComponent(m_labSubnet)
                                .addComponent(m_labZone)
                                .addComponent(m_labLogicalSite)
                                .addComponent(m_labPhysicalSite)
                                .addComponent(m_labSubsite)
                                .addComponent(m_labConvSubsystem)
                                .addComponent(m_labDeviceID)
                                .addComponent(m_labTsubId))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(voDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(m_txtConvSubsystem, GroupLayout.DEFAULT_SIZE, 386, Short.MAX_VALUE)
                                        .addComponent(m_txtSubsite, GroupLayout.DEFAULT_SIZE, 386, Short.MAX_VALUE)
                                        .addComponent(m_cmDeviceValue, GroupLayout.DEFAULT_SIZE, 386, Short.MAX_VALUE)
                                        .addComponent(m_txtDeviceID, GroupLayout.DEFAULT_SIZE, 386, Short.MAX_VALUE)
                                        .addComponent(m_txtTsubID, GroupLayout.DEFAULT_SIZE, 386, Short.MAX_VALUE)
                                        .addComponent(m_cmbSubnet, 0, 386, Short.MAX_VALUE)
                                        .addComponent(m_txtZone, GroupLayout.DEFAULT_SIZE, 386, Short.MAX_VALUE)
                                        .addComponent(m_txtPhysicalSite, GroupLayout.DEFAULT_SIZE, 386, Short.MAX_VALUE)
                                        .addComponent(m_txtLogicalSite, GroupLayout.DEFAULT_SIZE, 386, Short.MAX_VALUE))
                        .addContainerGap())
                );
        // Vertical layout gives one baseline-aligned row per label and input, in the order Device,
        // Subnet, Zone, Logical Site, Physical Site, Subsite, Conventional Subsystem, Device ID,
        // Tsub ID. The device combo is fixed at 18 pixels high, and the stretchable gap at the
        // bottom takes up extra height.
        voDataPanelLayout.setVerticalGroup(
                voDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(voDataPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(voDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(m_labDevice)
                                .addComponent(m_cmDeviceValue, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
                                .addGap(6, 6, 6)
                                .addGroup(voDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(m_labSubnet)
                                        .addComponent(m_cmbSubnet, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(voDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(m_labZone)
                                                .addComponent(m_txtZone, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(voDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(m_labLogicalSite)
                                                        .addComponent(m_txtLogicalSite, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addGroup(voDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                .addComponent(m_labPhysicalSite)
                                                                .addComponent(m_txtPhysicalSite, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addGroup(voDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                        .addComponent(m_labSubsite)
                                                                        .addComponent(m_txtSubsite, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addGroup(voDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                                .addComponent(m_labConvSubsystem)
                                                                                .addComponent(m_txtConvSubsystem, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                                .addGroup(voDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                                        .addComponent(m_labDeviceID)
                                                                                        .addComponent(m_txtDeviceID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                                        .addGroup(voDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                                                .addComponent(m_labTsubId)
                                                                                                .addComponent(m_txtTsubID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                                                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                                                                );

                                                                                // One row with as many columns as buttons and a
                                                                                // 25-pixel gap between them, so OK and Cancel are
                                                                                // the same width.
                                                                                m_voButtonsPanel2.setLayout(new GridLayout(1, 0, 25, 0));

                                                                                m_butOK.setText(" OK ");
                                                                                m_butOK.setToolTipText("Calculate DNS Domain Name, Host name and System Name of the device based on the information present in each field.");
                                                                                m_butOK.addActionListener(new ActionListener() {
                                                                                    public void actionPerformed(ActionEvent evt) {
                                                                                        // Goes through the overridden
                                                                                        // okButtonActionPerformed, so OK only calls
                                                                                        // setIpPlanParameters.
                                                                                        okButtonActionPerformed(evt);
                                                                                    }
                                                                                });
                                                                                m_voButtonsPanel2.add(m_butOK);

                                                                                m_butCancel.setText("Cancel");
                                                                                m_butCancel.setToolTipText("Return to previous settings and close the window.");
                                                                                m_butCancel.addActionListener(new ActionListener() {
                                                                                    public void actionPerformed(ActionEvent evt) {
                                                                                        m_butCancelActionPerformed(evt);
                                                                                    }
                                                                                });
                                                                                m_voButtonsPanel2.add(m_butCancel);

                                                                                m_voButtonsPanel.add(m_voButtonsPanel2);

                                                                                // Outer layout: data panel on top, then an 18-pixel
                                                                                // gap, then the buttons. A gap that can grow keeps
                                                                                // the status bar at the bottom edge.
                                                                                GroupLayout layout = new GroupLayout(this);
                                                                                this.setLayout(layout);
                                                                                layout.setHorizontalGroup(
                                                                                        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                                        .addGroup(layout.createSequentialGroup()
                                                                                                .addContainerGap()
                                                                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                                                                        .addComponent(m_voDataPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                                                        .addComponent(m_voButtonsPanel, GroupLayout.DEFAULT_SIZE, 530, Short.MAX_VALUE))
                                                                                                        .addContainerGap())
                                                                                                        .addComponent(uiStatusBar, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 550, Short.MAX_VALUE)
                                                                                );
                                                                                layout.setVerticalGroup(
                                                                                        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                                        .addGroup(layout.createSequentialGroup()
                                                                                                .addContainerGap()
                                                                                                .addComponent(m_voDataPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                                                .addGap(18, 18, 18)
                                                                                                .addComponent(m_voButtonsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                                                .addComponent(uiStatusBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                                                                );
    }// </editor-fold>                        

    /**
     * Updates the IpPlan object based on the device selected
     */
    public void updateIpPlan() {
        LOG.enter("updateIpPlan");
        this.m_labDevice.setIcon(UIConstants.CLEAR_ICON);
        // The cast assumes the device combo holds Strings, which getDeviceNemeList supplies. Names
        // come from the format717 table, while the formats for the new plan come from
        // getLatestIpPlan.
        Devices newDevice = Devices.getDeviceByName((String)this.m_cmDeviceValue.getSelectedItem());
        IpPlan newIpPlan = new IpPlan(newDevice);
        IpPlanFormat[] currentFormats = IpPlanFactory.getLatestIpPlan();
        newIpPlan.setIpPlanFormat(currentFormats);
        // The field is now a new bean, so nothing set on the bean passed to the constructor, or on
        // any earlier bean, carries over.
        this.m_oIpPlanBean = new IPPlanBean(newIpPlan);
        // This model is replaced again inside update(). What matters is that setFirstSubnet runs
        // before update(), so update() selects the first subnet.
        this.m_cmbSubnet.setModel(new DefaultComboBoxModel(m_oIpPlanBean.getAvailableSubnetsList().toArray()));
        this.m_labSubnet.setIcon(UIConstants.CLEAR_ICON);
        m_oIpPlanBean.setFirstSubnet();
        update();   // set subnet
        // Repeats refreshes already done at the end of update().
        updateFieldsStatus();
        updateStatusBarListeners();
        updateFieldsMaxLength();
        LOG.exit("updateIpPlan");
    }

    /**
     * Upadate Fields
     * */
    @Override
    public void update() {
        LOG.enter("update");
        m_labDevice.setIcon(UIConstants.CLEAR_ICON);
        // Rebuilding the model drops the old list. A new DefaultComboBoxModel built from a
        // non-empty array starts with its first entry selected.
        this.m_cmbSubnet.setModel(new DefaultComboBoxModel(m_oIpPlanBean.getAvailableSubnetsList().toArray()));
        Subnets oldNet = m_oIpPlanBean.getSubnet();
        // On a non-editable combo, a subnet missing from the new list leaves the selection
        // unchanged, which means the first entry stays selected.
        this.m_cmbSubnet.setSelectedItem(oldNet);
        this.m_labSubnet.setIcon(UIConstants.CLEAR_ICON);
        updateFieldsStatus();
        updateStatusBarListeners();
        updateFieldsMaxLength();
        LOG.exit("updateFieldsStatus");
    }

    /**
     * create the device name list and returns it
     * */
    public List<String> getDeviceNemeList() {
        LOG.enter("getDevicesList");
        List<String> deviceNames = new ArrayList<String>();
        List<Devices> devices = new ArrayList<Devices>();

        // Device names come only from the format717 table, whatever formats updateIpPlan later
        // applies.
        IpPlanFormat[] formats = IpPlanFactory.format717;

        for(IpPlanFormat ipPlanFormat :formats){
            devices.add(ipPlanFormat.getDevice());
        }
         
        for (int i = 0; i < devices.size(); i++) {
            // Each format adds its device's name, so a device used by several formats appears
            // several times before the set below.
            deviceNames.add( devices.get(i).getNewDevName() );
        }
        // remove duplicate names while keeping their order
        Set<String> del = new LinkedHashSet<String>(deviceNames);
        // The exit log records the Devices list, not the names returned.
        LOG.exit("getDevicesList", devices);
        // Keeps the first occurrence of each name in table order. For example, [A, B, A, C]
        // becomes [A, B, C]. With no formats the list is empty, leaving the device combo without a
        // selection.
        return new ArrayList<String>(del);
    }

    /** update/make the fields status of the wizard specific to the operation
     * performed
     *
     */
    @Override
    protected void updateFieldsStatus() {
        LOG.enter("updateFieldsStatus");
        // Every call puts "1" in each field and clears each label's icon, so anything typed is
        // lost whenever the device or subnet changes.
        this.m_txtZone.setText("1");
        this.m_txtZone.setEnabled(true);
        this.m_labZone.setIcon(UIConstants.CLEAR_ICON);

        // The logical site row is hidden for every subnet.
        this.m_txtLogicalSite.setVisible(false);
        this.m_labLogicalSite.setIcon(UIConstants.CLEAR_ICON);
        this.m_labLogicalSite.setVisible(false);

        // Subnets are compared by reference. Physical site is disabled only for TELEPHONY_SITE and
        // reads "1" in both cases.
        if (m_cmbSubnet.getSelectedItem() != Subnets.TELEPHONY_SITE) {
            this.m_txtPhysicalSite.setText("1");
            this.m_txtPhysicalSite.setEnabled(true);
            this.m_labPhysicalSite.setIcon(UIConstants.CLEAR_ICON);
        } else {
            m_txtPhysicalSite.setText("1");
            m_txtPhysicalSite.setEnabled(false);
        }

        // Subsite can be edited only for these nine subnets. For example, SIMULCAST_SUBSITE
        // enables it, and TELEPHONY_SITE leaves it disabled with "1". Only the disabled branch
        // sets the row visible; the enabled branch leaves visibility as it was.
        if (m_cmbSubnet.getSelectedItem() != Subnets.CIRCUIT_BASED_REMOTE
                && m_cmbSubnet.getSelectedItem() != Subnets.NM_DISPATCH_STANDALONE_CONV
                && m_cmbSubnet.getSelectedItem() != Subnets.REPEATER_HPD_SITE
                && m_cmbSubnet.getSelectedItem() != Subnets.SIMULCAST_SUBSITE
                && m_cmbSubnet.getSelectedItem() != Subnets.SIMULCAST_SUBSITE64
                && m_cmbSubnet.getSelectedItem() != Subnets.SIMULCAST_SUBSITE_TSUB
                && m_cmbSubnet.getSelectedItem() != Subnets.REPEATER_SITE_SUBNET_TSUB
                && m_cmbSubnet.getSelectedItem() != Subnets.HPD_SITE_SUBNET_TSUB
                && m_cmbSubnet.getSelectedItem() != Subnets.SYSSUBNET) {
            this.m_txtSubsite.setText("1");
            this.m_txtSubsite.setEnabled(false);
            this.m_txtSubsite.setVisible(true);
            this.m_labSubsite.setIcon(UIConstants.CLEAR_ICON);
            this.m_labSubsite.setVisible(true);
        } else {
            this.m_txtSubsite.setText("1");
            this.m_txtSubsite.setEnabled(true);
            this.m_labSubsite.setIcon(UIConstants.CLEAR_ICON);
        }

        // Conventional subsystem can be edited only for DISTR_CONV_SITE_FROM_7_16; every other
        // subnet shows it disabled with "1".
        if (m_cmbSubnet.getSelectedItem() == Subnets.DISTR_CONV_SITE_FROM_7_16) {
            this.m_txtConvSubsystem.setText("1");
            this.m_txtConvSubsystem.setEnabled(true);
            this.m_labConvSubsystem.setIcon(UIConstants.CLEAR_ICON);

        } else {
            this.m_txtConvSubsystem.setText("1");
            this.m_txtConvSubsystem.setEnabled(false);
            this.m_txtConvSubsystem.setVisible(true);
            this.m_labConvSubsystem.setVisible(true);
            this.m_labConvSubsystem.setIcon(UIConstants.CLEAR_ICON);
        }

        // Device ID is always enabled, whatever the subnet.
        this.m_txtDeviceID.setText("1");
        this.m_txtDeviceID.setEnabled(true);
        this.m_labDeviceID.setIcon(UIConstants.CLEAR_ICON);

        // The Tsub ID row is hidden and disabled for every subnet here, even though setSavedValues
        // still records its text.
        this.m_txtTsubID.setVisible(false);
        this.m_txtTsubID.setEnabled(false);
        this.m_labTsubId.setIcon(UIConstants.CLEAR_ICON);
        this.m_labTsubId.setVisible(false);
        LOG.exit("updateFieldsStatus");
    }

    /**
     * Displays a dialog using ipPlanWizardGUI and parent Window
     *
     * @param parentWindow owner of the dialog
     * @param jp wizard panel shown in the dialog
     * @return the option selected in the wizard
     */
    public static int showDialog(Window parentWindow, IPPlanWizardGUI jp) {
        // Static, and it takes any IPPlanWizardGUI, so setSavedValues and getSelectedOption below
        // run the panel's own overrides.
        LOG.enter("showDialog", new Object[] { parentWindow, jp });
        JDialog dialog = new JDialog(parentWindow, "Device Name Wizard");
        // Because the dialog is modal, setVisible(true) below blocks until the dialog closes, and
        // everything after it runs only then.
        dialog.setModal(true);
        dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        dialog.add(jp);

        String escActionName = "escAction";
        KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        // Escape is bound whenever focus is anywhere inside the panel, and its action is given the
        // dialog.
        jp.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(keyStroke, escActionName);
        jp.getActionMap().put(escActionName, new IPPlanWizardGUI.EscapeAction(dialog));

        // OK is the root pane's default button, so pressing Enter in the dialog can trigger it.
        dialog.getRootPane().setDefaultButton(jp.m_butOK);

        // Packing sets the size from the layout before centering, so centering uses the real size.
        dialog.pack();
        EngineUtilities.centerWindow(dialog);

        // Starting values must be recorded before the dialog appears, so later comparisons are
        // made against the opening state.
        jp.setSavedValues();
        // The panel holds the dialog as its parent only while the dialog is shown; it is cleared
        // again once the dialog closes.
        jp.setParent(dialog);
        dialog.setVisible(true);

        jp.setParent(null);
        dialog.dispose();

        // Read after dispose. The option is kept by the panel, not the dialog, so it is still
        // there.
        int answer = jp.getSelectedOption();
        LOG.exit("showDialog", answer);
        return answer;
    }
}
