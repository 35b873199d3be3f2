package css.core.appservices.cs;

import css.core.appservices.cs.ci.SerialDeviceObject;
import css.core.appservices.mas.MetadataAcquisitionService;
import css.core.protocol.ProtocolListener;
import css.core.protocol.snmp.SnmpHandler;
import css.core.screens.tools.StatusBarListener;
import css.core.util.CSSException;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.DeviceNames;
import css.core.util.Devices;
import css.core.util.Ping;
import css.core.util.component.EthernetPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;

import pnm.ui.MainApplicationWindow;
import pnm.ui.PnmDialog;
import pnm.ui.UIStatusBar;
import pnm.util.EngineUtilities;
import pnm.util.path.PathConstants;

/**
 * Opens, changes and reports the connection to the device. Over Ethernet the device is
 * identified, its metadata and service are loaded from the cache, the service is started and the
 * Service menu filled with that device's items; over the serial service port the device is
 * identified by its ASCII replies. The serial link may be up beside an Ethernet connection.
 */
public final class ConnectionService implements CssConstants
{
    private static final CssLogger LOG = CssLogger.getCssLogger(ConnectionService.class);
    private static final String SERVICE_MENU = "Service";
    private static final String DEVICE_AND_HW_TYPE = "css.core.deviceandhwtype";
    /** how long the device may take to answer a ping, in seconds */
    private static final int PING_SECONDS = 2;
    /**
     * This message key is the one failure returned for a failed ping, a failed serial
     * identification and a failed background worker.
     */
    private static final String NO_CONNECTION_KEY = "unable_to_establish_physical_connection_check_settings";
    /**
     * There is one listener for all dialogs: cancel sets it to TRUE and each connect attempt sets
     * it to FALSE.
     */
    private static final ProtocolListener PROTOCOL_LISTENER = new ProtocolListener();
    /** the messages common to the device services, a resource of the program */
    private static final String COMMON_SERVICE_MESSAGES = "css/device/common/util/DeviceErrorMsg.txt";

    /**
     * Both flags are guarded by the class lock. The connection worker writes them and the Swing
     * thread reads them.
     */
    private static boolean s_serialConnected;
    private static boolean s_serviceStarted;

    private ConnectionService()
    {
    }

    /**
     * @return the address of the device connected over Ethernet, empty when there is none
     */
    public static String getIPAddress()
    {
        String address = ConnectionInfoObject.getIpAddress();
        // A missing address becomes "" so callers can test isEmpty, as the dialog does before
        // prefilling.
        return (address == null) ? "" : address;
    }

    /**
     * Makes sure a connection of the given kind is up, offering the connection dialog when none is.
     *
     * @param connectionType "ethernet" or "serial"
     * @return true when the connection is up
     */
    public static boolean requestConnectionType(String connectionType)
    {
        LOG.enter("requestConnectionType", connectionType);
        if (!isConnected(connectionType))
        {
            // The dialog is modal, so this returns only once it is closed. The state is checked
            // again below because the user may have cancelled.
            changeConnection(connectionType);
        }
        boolean connected = isConnected(connectionType);
        LOG.exit("requestConnectionType", Boolean.valueOf(connected));
        return connected;
    }

    /**
     * Shows the connection dialog and returns when it is closed, connected or not.
     *
     * @param connectionType the kind of connection to offer first, "ethernet" or "serial"; null
     *        for the kind of the present connection
     */
    public static void changeConnection(Object connectionType)
    {
        LOG.enter("changeConnection", connectionType);
        // Anything other than a String, such as an event object from a menu action, falls back to
        // the kind of the present connection.
        String type = (connectionType instanceof String) ? (String) connectionType
            : ConnectionInfoObject.getConnectionType();
        new ConnectionDialog(EngineUtilities.getMainApplicationWindow(), type).setVisible(true);
        LOG.exit("changeConnection");
    }

    /**
     * @param user the SNMPv3 user, e.g. "MotoAdmin"
     * @return true when an SNMPv3 session of that user is established
     */
    public static boolean isSnmpv3ConnectionEstablished(String user)
    {
        return SnmpHandler.getInstance().hasSnmpv3Session(user);
    }

    /**
     * @return the address the SNMPv3 login offers: that of the connected device
     */
    public static String getSnmpv3ConnectionIpAddressFromFile()
    {
        // Despite the name, no file is read: this is simply the Ethernet address, or "" when there
        // is none.
        return getIPAddress();
    }

    /**
     * @return what the user chose in the last connection dialog
     */
    public static ProtocolListener getProtocolListener()
    {
        return PROTOCOL_LISTENER;
    }

    static synchronized void setSerialConnected(boolean connected)
    {
        s_serialConnected = connected;
    }

    private static synchronized boolean isSerialConnected()
    {
        return s_serialConnected;
    }

    private static boolean isConnected(String connectionType)
    {
        // The serial link has its own flag, so it can count as up alongside an Ethernet
        // connection.
        if (SERIAL_CONNECTION_STRING.equalsIgnoreCase(connectionType))
        {
            return isSerialConnected();
        }
        // A serial-only connection recorded with CONNECTED_STATE and the serial type does not
        // count as Ethernet.
        return ConnectionInfoObject.getConnectionState() == CONNECTED_STATE
            && ETHERNET_CONNECTION_STRING.equalsIgnoreCase(ConnectionInfoObject.getConnectionType());
    }

    /**
     * Connects to the device over Ethernet: checks it answers, identifies it, loads its metadata
     * and starts its service. Runs outside the Swing thread.
     *
     * @param address the address or DNS name of the device
     * @return null when connected, else the message of the failure
     */
    static String connectEthernet(String address)
    {
        LOG.enter("connectEthernet", address);
        // When the ping fails, the state becomes failed and the address is cleared.
        if (!new Ping().ping(address, PING_SECONDS))
        {
            ConnectionInfoObject.setConnection(CONNECTION_FAILED_STATE, ETHERNET_CONNECTION_STRING, null, null);
            LOG.exit("connectEthernet", NO_CONNECTION_KEY);
            return NO_CONNECTION_KEY;
        }
        // The address is recorded as connected before identification, and reset to failed if
        // identification throws.
        ConnectionInfoObject.setConnection(CONNECTED_STATE, ETHERNET_CONNECTION_STRING, address, null);
        try
        {
            MetadataAcquisitionService.getMetadata();
        }
        catch (CSSException e)
        {
            LOG.error("connectEthernet - the device at " + address + " is not identified", e);
            MetadataAcquisitionService.clearMetadata();
            ConnectionInfoObject.setConnection(CONNECTION_FAILED_STATE, ETHERNET_CONNECTION_STRING, null, null);
            // An identification failure fails the connection. A service that does not start,
            // below, does not: that path still returns null, and showService then warns.
            return e.getMessage();
        }
        System.setProperty(CSS_IO_DEVICESTATUS, ACTIVE);
        boolean started = false;
        try
        {
            // Without a service jar no files are laid out, but initializeService is still called.
            if (MetadataAcquisitionService.getServiceFilename() != null)
            {
                layOutServiceFiles(MetadataAcquisitionService.getServiceFilename());
            }
            started = MetadataAcquisitionService.initializeService();
        }
        catch (CSSException e)
        {
            LOG.error("connectEthernet - the service of the device does not start", e);
        }
        // This runs on the worker thread, and showService reads the flag on the Swing thread.
        synchronized (ConnectionService.class)
        {
            s_serviceStarted = started;
        }
        LOG.exit("connectEthernet", System.getProperty(DEVICE_AND_HW_TYPE));
        return null;
    }

    /**
     * Lays out the data files of the device service where the service reads them: in the temp
     * directory, under their path in the service jar; the messages common to all device services
     * come with the program.
     *
     * @param serviceJar the service jar
     */
    private static void layOutServiceFiles(String serviceJar)
    {
        File temp = new File(PathConstants.CSS_TEMPDIR_CHAIN.toString());
        try (JarFile jar = new JarFile(serviceJar))
        {
            // Every entry except directories, classes and META-INF is copied to temp under its jar
            // path, replacing any existing file. For example, "cfg/a.txt" goes to temp/cfg/a.txt.
            for (JarEntry entry : Collections.list(jar.entries()))
            {
                if (!entry.isDirectory() && !entry.getName().endsWith(".class")
                    && !entry.getName().startsWith("META-INF/"))
                {
                    copy(jar.getInputStream(entry), new File(temp, entry.getName()));
                }
            }
            copy(ConnectionService.class.getClassLoader().getResourceAsStream(COMMON_SERVICE_MESSAGES),
                new File(temp, COMMON_SERVICE_MESSAGES));
        }
        catch (IOException e)
        {
            // The first IOException stops the remaining copies and is only logged. The connection
            // goes on regardless.
            LOG.error("layOutServiceFiles - " + serviceJar, e);
        }
    }

    private static void copy(InputStream in, File file) throws IOException
    {
        // Entry names can hold directories, so the parent chain is created first.
        file.getParentFile().mkdirs();
        // The caller hands the stream over, and it is closed here even when the copy fails.
        try (InputStream source = in)
        {
            Files.copy(source, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * Connects to the device over the serial service port. Runs outside the Swing thread.
     *
     * @param port the serial port name, or tcp://host:port
     * @return null when connected, else the message of the failure
     */
    static String connectSerial(String port)
    {
        LOG.enter("connectSerial", port);
        // The port is kept in css.serialPort: the dialog offers it next time and the status bar
        // shows it.
        System.setProperty("css.serialPort", port);
        int result = SerialDeviceObject.identify();
        // The flag is set both ways, so a failed retry drops an earlier serial connection.
        setSerialConnected(result == 0);
        if (result != 0)
        {
            LOG.exit("connectSerial", Integer.valueOf(result));
            return NO_CONNECTION_KEY;
        }
        // The serial link is recorded only when nothing is connected. An Ethernet record keeps its
        // address, and an earlier serial record keeps its device type.
        if (ConnectionInfoObject.getConnectionState() != CONNECTED_STATE)
        {
            ConnectionInfoObject.setConnection(CONNECTED_STATE, SERIAL_CONNECTION_STRING, null,
                SerialDeviceObject.getDeviceAppType());
        }
        LOG.exit("connectSerial", SerialDeviceObject.getDeviceAppType());
        return null;
    }

    /**
     * Fills the Service menu with the items of the connected device and enables it when its
     * service is started.
     */
    static void showService()
    {
        MainApplicationWindow window = EngineUtilities.getMainApplicationWindow();
        boolean started;
        synchronized (ConnectionService.class)
        {
            started = s_serviceStarted;
        }
        // When no device type is set, the lookup uses UNKNOWN.
        String section = getServiceMenuSection(System.getProperty(DEVICE_AND_HW_TYPE, UNKNOWN));
        // The menu is enabled only when the service started, the device has a section, and that
        // section put at least one item in the menu. The warning appears only when the service did
        // not start; a device with no section is passed over silently.
        if (started && section != null && window.setMenuSection(SERVICE_MENU, section) > 0)
        {
            window.enableMenu(SERVICE_MENU);
        }
        else
        {
            window.clearMenu(SERVICE_MENU);
            window.disableMenu(SERVICE_MENU);
            if (!started)
            {
                PnmDialog.warning(window, "unable_to_start_device_service");
            }
        }
    }

    /**
     * @param deviceAndHwType the device and its hardware, e.g. "HPDBR On GTR 8000"
     * @return the section of the Service menu in the menu data file, null when it has none
     */
    private static String getServiceMenuSection(String deviceAndHwType)
    {
        // The checks are tried in order and the first match wins.
        if (Devices.isGcpCscPlatform(deviceAndHwType))
        {
            return GCPCSC_DEVICE_NAME;
        }
        if (Devices.isGSLCApplication(deviceAndHwType))
        {
            return DeviceNames.IPGW_DEVICE_NAME;
        }
        if (Devices.isSummitPlatform(deviceAndHwType) && Devices.isBaseRadio(deviceAndHwType))
        {
            return SUMMIT_HARDWARE + " Base Radio";
        }
        return null;
    }

    /**
     * Shows the connections that are up in the status bar.
     */
    static void showConnection()
    {
        List<String> connections = new ArrayList<String>();
        // Both connections can appear at once, joined with ", ".
        if (isConnected(ETHERNET_CONNECTION_STRING))
        {
            connections.add("Connected: " + System.getProperty(DEVICE_AND_HW_TYPE, UNKNOWN) + " at " + getIPAddress());
        }
        if (isSerialConnected())
        {
            connections.add("Serial: " + SerialDeviceObject.getDeviceAppType() + " On "
                + SerialDeviceObject.getDeviceHwType() + " at " + System.getProperty("css.serialPort"));
        }
        MainApplicationWindow window = EngineUtilities.getMainApplicationWindow();
        // The status bar is skipped while no main window is registered.
        if (window != null)
        {
            window.getStatusBar().setConnectionStatus(connections.isEmpty() ? "Not connected"
                : String.join(", ", connections));
        }
    }

    /**
     * The connection dialog: Ethernet (the device address, with the device name wizard of the
     * Ethernet panel) or serial (the port name).
     */
    private static final class ConnectionDialog extends JDialog
    {
        private static final long serialVersionUID = 1L;

        private final JRadioButton m_ethernetBtn = new JRadioButton("Ethernet");
        private final JRadioButton m_serialBtn = new JRadioButton("Serial");
        private final UIStatusBar m_statusBar = new UIStatusBar();
        private final EthernetPanel m_ethernetPanel;
        private final JTextField m_serialPortFld = new JTextField(20);
        private final JButton m_connectBtn = new JButton("Connect");
        private final JButton m_cancelBtn = new JButton("Cancel");

        ConnectionDialog(MainApplicationWindow owner, String connectionType)
        {
            super(owner, "Connection Configuration", true);
            m_ethernetPanel = new EthernetPanel(this, new StatusBarListener(m_statusBar), true);
            // Closing the window goes through cancel(), which ignores the close while a connection
            // is in progress.
            setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            ButtonGroup group = new ButtonGroup();
            group.add(m_ethernetBtn);
            group.add(m_serialBtn);
            m_ethernetBtn.setName("ethernet");
            m_serialBtn.setName("serial");
            m_ethernetPanel.setName("ethernetPanel");
            m_serialPortFld.setName("serialPort");
            m_connectBtn.setName("connect");
            m_cancelBtn.setName("cancel");
            // The address of the present Ethernet connection is offered again.
            if (!getIPAddress().isEmpty())
            {
                m_ethernetPanel.setEthernetPanelValues(getIPAddress());
            }
            m_serialPortFld.setText(System.getProperty("css.serialPort", ""));
            m_serialPortFld.setToolTipText("The serial port of the service cable, or tcp://host:port.");
            boolean serial = SERIAL_CONNECTION_STRING.equalsIgnoreCase(connectionType);
            m_serialBtn.setSelected(serial);
            m_ethernetBtn.setSelected(!serial);
            m_ethernetBtn.addActionListener(e -> updateFields());
            m_serialBtn.addActionListener(e -> updateFields());
            m_connectBtn.addActionListener(e -> connect());
            m_cancelBtn.addActionListener(e -> cancel());
            addWindowListener(new WindowAdapter()
            {
                @Override
                public void windowClosing(WindowEvent e)
                {
                    cancel();
                }
            });

            JPanel fields = new JPanel(new GridBagLayout());
            fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
            add(fields, m_ethernetBtn, 0, 0);
            fields.add(m_ethernetPanel, new GridBagConstraints(0, 1, 3, 1, 1.0d, 0.0d, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 15, 5, 5), 0, 0));
            add(fields, m_serialBtn, 0, 2);
            add(fields, new JLabel("Serial Port"), 1, 2);
            add(fields, m_serialPortFld, 2, 2);
            JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            buttons.add(m_connectBtn);
            buttons.add(m_cancelBtn);
            JPanel south = new JPanel(new BorderLayout());
            south.add(buttons, BorderLayout.CENTER);
            south.add(m_statusBar, BorderLayout.SOUTH);
            getContentPane().add(fields, BorderLayout.CENTER);
            getContentPane().add(south, BorderLayout.SOUTH);
            getRootPane().setDefaultButton(m_connectBtn);
            updateFields();
            pack();
            EngineUtilities.centerWindow(this);
        }

        private static void add(JPanel panel, Component component, int x, int y)
        {
            // Only column 2, the serial port field, takes up extra width.
            panel.add(component, new GridBagConstraints(x, y, 1, 1, (x == 2) ? 1.0d : 0.0d, 0.0d,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 2, 5), 0, 0));
        }

        private void updateFields()
        {
            if (m_ethernetBtn.isSelected())
            {
                m_ethernetPanel.setEthernetPanelEnable();
            }
            else
            {
                m_ethernetPanel.setEthernetPanelDisable();
            }
            m_serialPortFld.setEnabled(m_serialBtn.isSelected());
        }

        private void setBusy(boolean busy)
        {
            // Cancel is disabled too, so the dialog cannot close while the worker runs. When the
            // dialog is no longer busy, updateFields restores the fields of the selected kind.
            m_connectBtn.setEnabled(!busy);
            m_cancelBtn.setEnabled(!busy);
            m_ethernetBtn.setEnabled(!busy);
            m_serialBtn.setEnabled(!busy);
            if (busy)
            {
                m_ethernetPanel.setEthernetPanelDisable();
                m_serialPortFld.setEnabled(false);
            }
            else
            {
                updateFields();
            }
            setCursor(Cursor.getPredefinedCursor(busy ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
        }

        private void cancel()
        {
            // A disabled cancel button means a connection is running, so both Cancel and the
            // window close do nothing.
            if (m_cancelBtn.isEnabled())
            {
                PROTOCOL_LISTENER.setCancelButtonStatus(Boolean.TRUE);
                dispose();
            }
        }

        /**
         * Checks the entry, then connects outside the Swing thread; the dialog closes once
         * connected and stays open after a failure.
         */
        private void connect()
        {
            final boolean ethernet = m_ethernetBtn.isSelected();
            final String value = (ethernet ? m_ethernetPanel.getIpAddress() : m_serialPortFld.getText()).trim();
            if (ethernet && !m_ethernetPanel.validateValue())
            {
                return;
            }
            if (!ethernet && value.isEmpty())
            {
                PnmDialog.info(this, "serial_port_name_invalid");
                return;
            }
            // FALSE tells readers of the listener that this dialog did not end in a cancel.
            PROTOCOL_LISTENER.setCancelButtonStatus(Boolean.FALSE);
            // An existing Ethernet connection is torn down first, even when the address is the
            // same: the service closes, the serial link stays, and no message is shown. A serial
            // connect leaves Ethernet up.
            if (ethernet && ConnectionInfoObject.getConnectionState() == CONNECTED_STATE)
            {
                DisconnectionService.getService().disconnect(false, true, false);
            }
            setBusy(true);
            EngineUtilities.getMainApplicationWindow().getStatusBar().update("Connecting to " + value + "...");
            new SwingWorker<String, Void>()
            {
                @Override
                protected String doInBackground()
                {
                    // This runs off the Swing thread; done() runs on it.
                    return ethernet ? connectEthernet(value) : connectSerial(value);
                }

                @Override
                protected void done()
                {
                    connected(ethernet, value, result(this));
                }
            }.execute();
        }

        private static String result(SwingWorker<String, Void> worker)
        {
            try
            {
                return worker.get();
            }
            catch (InterruptedException | ExecutionException e)
            {
                // An exception in the worker is reported like an unreachable device.
                LOG.error("connect - the connection failed", e);
                return NO_CONNECTION_KEY;
            }
        }

        private void connected(boolean ethernet, String value, String failure)
        {
            setBusy(false);
            // The status bar is refreshed after a failure too, because the attempt may have
            // changed the state.
            showConnection();
            MainApplicationWindow window = EngineUtilities.getMainApplicationWindow();
            if (failure != null)
            {
                window.getStatusBar().update("Unable to connect to " + value);
                // The dialog stays open so the user can try again.
                PnmDialog.error(this, failure);
                return;
            }
            dispose();
            window.getStatusBar().update("Connected to " + (ethernet
                ? System.getProperty(DEVICE_AND_HW_TYPE, UNKNOWN) + " at " + value
                : SerialDeviceObject.getDeviceAppType() + " on " + value));
            if (ethernet)
            {
                // Only an Ethernet connection has a device service and a Service menu.
                showService();
            }
        }
    }
}
