package css.test;

import java.awt.Container;
import java.net.PasswordAuthentication;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.appservices.cs.ConnectionService;
import css.core.appservices.cs.DisconnectionService;
import css.core.appservices.mas.MetadataAcquisitionService;
import css.core.screens.tools.ScreenMaker;
import css.core.util.CssConstants;
import pnm.ui.MainApplicationWindow;
import pnm.util.EngineUtilities;
import standin.DeviceState;

/**
 * Test helpers that drive the program against a device stand-in as the user does: its ports,
 * the connection dialog, the Service menu, the screens in the workspace and the status bar.
 */
public final class Program
{
    private Program()
    {
    }

    /**
     * Points the device link at the ports of the stand-in, with short SNMP waits.
     */
    public static void useStandIn(DeviceState state)
    {
        usePorts(state);
        // System properties: they hold for the whole JVM, so later test classes keep these short
        // waits.
        System.setProperty("css.snmpTimeout", "500");
        System.setProperty("css.snmpRetries", "0");
    }

    /**
     * Points the device link at the ports of the stand-in, with the program's SNMP waits.
     */
    public static void usePorts(DeviceState state)
    {
        System.setProperty("css.snmpPort", state.get("snmp.port"));
        System.setProperty("css.snmpTrapPort", state.get("snmp.trapPort"));
        System.setProperty("css.ftpPort", state.get("ftp.port"));
    }

    /**
     * Starts the service of the stand-in as the program does once connected, without the
     * connection dialog: the connection, the identification of the device and its service.
     *
     * @return true when the service started
     */
    public static boolean startService(DeviceState state) throws Exception
    {
        // The connection and FTP credentials are set before the metadata and service calls, which
        // run against that connection.
        ConnectionInfoObject.setConnection(CssConstants.CONNECTED_STATE, "ethernet", state.get("address"),
            state.get("device.name"));
        ConnectionInfoObject.setFtpCredentials(
            new PasswordAuthentication(state.get("ftp.user"), state.get("ftp.password").toCharArray()));
        MetadataAcquisitionService.getMetadata();
        // getMetadata's result is not used; only initializeService's answer is returned.
        return MetadataAcquisitionService.initializeService();
    }

    /**
     * @return the connection dialog, opened as Tools > Connection Configuration opens it
     */
    public static JDialog openConnectionDialog() throws Exception
    {
        // Posted, since the dialog is modal and would block the test thread. The dialog is then
        // found by its title.
        SwingUtilities.invokeLater(() -> ConnectionService.changeConnection(null));
        return Components.dialog("Connection Configuration");
    }

    /**
     * Connects to the device over Ethernet through the connection dialog, and waits for the
     * Service menu of the device.
     */
    public static void connect(String address) throws Exception
    {
        connectThroughDialog(address);
        // The Service menu counts as ready once it has any item; an empty menu times out after 30
        // seconds.
        Gui.waitFor("the Service menu of " + address, () -> serviceMenu().getItemCount() > 0);
    }

    /**
     * Connects to the device over Ethernet through the connection dialog, as the user does, and
     * waits until the dialog is gone: the device is identified, its service started or not.
     */
    public static void connectThroughDialog(String address) throws Exception
    {
        JDialog dialog = openConnectionDialog();
        // All three steps run in one Swing task, in order: Ethernet is chosen before the address
        // is typed and Connect is clicked. The first text field of the Ethernet panel is taken as
        // the address field.
        Gui.onEdt(() -> {
            ((AbstractButton) Components.find(dialog, "ethernet")).doClick();
            Components.find((Container) Components.find(dialog, "ethernetPanel"), JTextField.class).setText(address);
            ((AbstractButton) Components.find(dialog, "connect")).doClick();
            return null;
        });
        // The dialog closes whether or not the service started; callers check that separately.
        Gui.waitFor("the connection to " + address, () -> !dialog.isShowing());
    }

    /**
     * Disconnects from the device without a word in the status bar, and closes the serial port.
     */
    public static void disconnect() throws Exception
    {
        Gui.onEdt(() -> {
            DisconnectionService.getService().disconnect(false, true, true);
            return null;
        });
    }

    /**
     * @return the Service menu of the main window
     */
    public static JMenu serviceMenu()
    {
        // The Service menu is taken to be the second menu; reordering the menu bar changes what
        // this returns.
        return EngineUtilities.getMainApplicationWindow().getJMenuBar().getMenu(1);
    }

    /**
     * @return the item of the main window's menus whose id (in the menu data file) is that
     */
    public static JMenuItem menuItem(String id)
    {
        MainApplicationWindow window = EngineUtilities.getMainApplicationWindow();
        // Only the top-level items of each menu are searched, not submenu items.
        for (int i = 0; i < window.getJMenuBar().getMenuCount(); i++)
        {
            JMenu menu = window.getJMenuBar().getMenu(i);
            for (int j = 0; j < menu.getItemCount(); j++)
            {
                // getItem gives null for separators.
                if (menu.getItem(j) != null && id.equals(menu.getItem(j).getName()))
                {
                    return menu.getItem(j);
                }
            }
        }
        throw new AssertionError("no menu item " + id);
    }

    /**
     * Picks a Service menu item as the user does.
     */
    public static void pick(String label) throws Exception
    {
        // The item is looked up in the Swing thread, then clicked through a posted click, so
        // dialogs it opens do not block.
        JMenuItem item = Gui.onEdt(() -> {
            for (int i = 0; i < serviceMenu().getItemCount(); i++)
            {
                if (label.equals(serviceMenu().getItem(i).getText()))
                {
                    return serviceMenu().getItem(i);
                }
            }
            throw new AssertionError("no item " + label);
        });
        Components.click(item);
    }

    /**
     * @return the screen of that title open in the workspace, null when none is (in the Swing thread)
     */
    public static JInternalFrame openFrame(String title)
    {
        for (JInternalFrame frame : EngineUtilities.getMainApplicationNavigator().getDesktop().getAllFrames())
        {
            // Frames that are no longer visible but still on the desktop are skipped.
            if (title.equals(frame.getTitle()) && frame.isVisible())
            {
                return frame;
            }
        }
        return null;
    }

    /**
     * @return the screen of that title, once it is open in the workspace
     */
    public static JInternalFrame frame(String title) throws Exception
    {
        JInternalFrame[] frame = new JInternalFrame[1];
        Gui.waitFor("the screen " + title, () -> (frame[0] = openFrame(title)) != null);
        return frame[0];
    }

    /**
     * @return true while the status bar shows an open FSP session (in the Swing thread)
     */
    public static boolean fspSession()
    {
        // The enabled state of the status bar's "FSP" label shows the session.
        return Components.first(EngineUtilities.getMainApplicationWindow().getStatusBar(),
            c -> c instanceof JLabel && "FSP".equals(((JLabel) c).getText())).isEnabled();
    }

    /**
     * Builds a maker's screen as the Service menu does.
     *
     * @return the screen (the maker's m_gui)
     */
    public static Object build(ScreenMaker maker) throws Exception
    {
        Gui.onEdt(() -> {
            maker.buildService();
            return null;
        });
        // m_gui is read by reflection after buildService has run.
        return Components.field(maker, "m_gui");
    }
}
