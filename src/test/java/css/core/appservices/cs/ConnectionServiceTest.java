/*
 * Drives the connection dialog and the Service menu of one main window, started once for the class
 * together with two DeviceStandIn instances. Every test therefore shares that window and whatever
 * connection the previous test left, so each test connects or disconnects before it checks. Work
 * on Swing components goes through Gui.onEdt, which runs a lambda on the event thread and returns
 * its result, and asynchronous outcomes are polled with Gui.waitFor. Gui.takeMessages drains the
 * messages shown so far, so an empty list at the end of a test means no error was shown during it.
 */
package css.core.appservices.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static css.test.Components.button;
import static css.test.Components.dialog;
import static css.test.Components.find;
import static css.test.Program.connect;
import static css.test.Program.openConnectionDialog;
import static css.test.Program.serviceMenu;

import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.test.Gui;
import css.test.Program;
import pnm.ui.MainApplicationWindow;
import standin.DeviceStandIn;

/**
 * The connection dialog, the identification of the device, the loading of its metadata and
 * service and the Service menu, through the real services against the device stand-in running as
 * a GTR 8000 base radio and as a GCP 8000 site controller; and the disconnection.
 */
public class ConnectionServiceTest implements CssConstants
{
    /**
     * The base radio's Service menu labels in menu order, as List.toString prints them.
     */
    private static final String GTR_ITEMS = "[Versions Screen, Status Report Screen, Channel Number Screen, "
        + "Alignment Screens, Mode Screen, Metering Screen, Status Panel Screens, Test And Measurement Screen, "
        + "Vlan Screen]";
    private static final String GCP_ITEMS = "[Status Panel Screen, Status Report Screen, Version Screen, "
        + "Battery Equalization Screen]";

    private static DeviceStandIn s_baseRadio;
    private static DeviceStandIn s_siteController;
    private static MainApplicationWindow s_window;

    @BeforeClass
    public static void startDevices() throws Exception
    {
        s_baseRadio = new DeviceStandIn("stubs/standin/gtr8000.properties");
        s_siteController = new DeviceStandIn("stubs/standin/gcp8000.properties");
        Program.useStandIn(s_baseRadio.getState());
        s_window = Gui.start();
    }

    @AfterClass
    public static void stopDevices() throws Exception
    {
        // The connection is closed before the devices it may be using are stopped.
        Program.disconnect();
        s_baseRadio.stop();
        s_siteController.stop();
    }

    @Test
    public void connectLoadsTheDeviceServiceAndDisconnectEmptiesTheServiceMenu() throws Exception
    {
        connect("127.0.0.2");
        assertEquals("HPDBR On GTR 8000", System.getProperty("css.core.deviceandhwtype"));
        assertEquals("Active", System.getProperty(CSS_IO_DEVICESTATUS));
        assertEquals("127.0.0.2", ConnectionService.getIPAddress());
        assertNotNull("the device service is started", CSSUtilities.getScreenManager());
        assertEquals(GTR_ITEMS, serviceItems(false));
        assertTrue(Gui.onEdt(() -> serviceMenu().isEnabled()));
        assertEquals("Connected: HPDBR On GTR 8000 at 127.0.0.2", s_window.getStatusBar().getConnectionStatus());
        // As the assertion states, asking for an Ethernet connection while one is up returns true
        // without showing a dialog.
        assertTrue("no dialog while connected", Gui.onEdt(() -> ConnectionService.requestConnectionType("ethernet")));

        // Gui.onEdt expects a result, so the block returns null after disconnecting.
        Gui.onEdt(() -> {
            DisconnectionService.getService().disconnect(true, true, true);
            return null;
        });
        // An empty list prints as "[]": disconnecting removes every Service menu item.
        assertEquals("[]", serviceItems(false));
        assertFalse(Gui.onEdt(() -> serviceMenu().isEnabled()));
        assertEquals(NOT_CONNECTED_STATE, ConnectionInfoObject.getConnectionState());
        assertNull(CSSUtilities.getScreenManager());
        assertNull(System.getProperty("css.core.deviceandhwtype"));
        assertEquals("Not connected", s_window.getStatusBar().getConnectionStatus());
        assertEquals("Disconnected from 127.0.0.2", s_window.getStatusBar().getMessage());

        // Connecting again after the disconnect loads the site controller's service, which has its
        // own menu.
        connect("127.0.0.3");
        assertEquals("GCP CSC On GCP 8000", System.getProperty("css.core.deviceandhwtype"));
        assertEquals(GCP_ITEMS, serviceItems(false));
        assertEquals("Connected: GCP CSC On GCP 8000 at 127.0.0.3", s_window.getStatusBar().getConnectionStatus());
        assertEquals(List.of(), Gui.takeMessages());
    }

    @Test
    public void connectingToAnotherDeviceReplacesTheLoadedService() throws Exception
    {
        connect("127.0.0.3");
        // There is no disconnect in between, so this connect must replace the site controller's
        // service.
        connect("127.0.0.2");
        assertEquals("HPDBR On GTR 8000", System.getProperty("css.core.deviceandhwtype"));
        assertEquals(GTR_ITEMS, serviceItems(false));
        // Both calls give the same list, so every loaded item is enabled.
        assertEquals(GTR_ITEMS, serviceItems(true));
        assertEquals(List.of(), Gui.takeMessages());
    }

    @Test
    public void wrongOrEmptyAddressGivesTheErrorAndLeavesNoConnection() throws Exception
    {
        Program.disconnect();
        // Discards messages left by earlier tests, so only this test's errors are compared.
        Gui.takeMessages();
        JDialog dialog = openConnectionDialog();
        String invalid = "The device address is not valid: enter an IP address (each component from 0 to 255) "
            + "or a DNS name.";
        // The empty text, an address with a component above 255 and a name with an underscore all
        // fail the same address check.
        assertEquals(List.of(invalid), pressConnect(dialog, ""));
        assertEquals(List.of(invalid), pressConnect(dialog, "127.0.0.300"));
        assertEquals(List.of(invalid), pressConnect(dialog, "bad_name.zone1"));
        // A well-formed address where nothing answers fails at the device type check instead.
        assertEquals("no device answers there", List.of("Unable to verify the device type: the device does not "
            + "answer or is not a known device."), pressConnect(dialog, "127.0.0.9"));
        // The failed attempts leave the failed state, no address and an empty, disabled Service
        // menu.
        assertEquals(CONNECTION_FAILED_STATE, ConnectionInfoObject.getConnectionState());
        assertEquals("", ConnectionService.getIPAddress());
        assertFalse(Gui.onEdt(() -> serviceMenu().isEnabled()));
        assertEquals("[]", serviceItems(false));
        assertTrue("the dialog stays open for another try", Gui.onEdt(dialog::isShowing));

        Gui.onEdt(() -> {
            ((AbstractButton) find(dialog, "cancel")).doClick();
            return null;
        });
        Gui.waitFor("the dialog closed", () -> !dialog.isShowing());
        // The protocol listener records the cancel as Boolean.TRUE.
        assertEquals(Boolean.TRUE, ConnectionService.getProtocolListener().isCancelButtonPressed());
    }

    @Test
    public void serialConnectionIsOfferedWhenAskedForAndClosedOnDisconnect() throws Exception
    {
        connect("127.0.0.2");
        boolean[] result = new boolean[1];
        // invokeLater lets the test thread go on to find and drive the dialog the request opens;
        // result[0] becomes true only when the request returns true.
        SwingUtilities.invokeLater(() -> result[0] = ConnectionService.requestConnectionType("serial"));
        JDialog dialog = dialog("Connection Configuration");
        Gui.onEdt(() -> {
            assertTrue("the dialog offers the serial port", ((AbstractButton) find(dialog, "serial")).isSelected());
            // The serial port is reached as a tcp URL on the port the base radio publishes under
            // ascii.port.
            String port = "tcp://127.0.0.2:" + s_baseRadio.getState().get("ascii.port");
            ((JTextField) find(dialog, "serialPort")).setText(port);
            ((AbstractButton) find(dialog, "connect")).doClick();
            return null;
        });
        Gui.waitFor("the serial connection", () -> !dialog.isShowing());
        Gui.waitFor("the request answered", () -> result[0]);
        assertEquals("the Ethernet connection stays up beside it", "127.0.0.2", ConnectionService.getIPAddress());
        assertEquals(GTR_ITEMS, serviceItems(true));
        // The status line names both links, each with its device type and address.
        assertEquals("Connected: HPDBR On GTR 8000 at 127.0.0.2, Serial: HPDBR On SUMMITBR at tcp://127.0.0.2:4001",
            s_window.getStatusBar().getConnectionStatus());

        Gui.onEdt(() -> {
            DisconnectionService.getService().disconnect(true, true, true);
            return null;
        });
        assertEquals("Not connected", s_window.getStatusBar().getConnectionStatus());
        assertEquals(List.of(), Gui.takeMessages());
    }

    @Test
    public void deviceNameWizardFillsTheAddressFromTheIpPlan() throws Exception
    {
        JDialog dialog = openConnectionDialog();
        AbstractButton wizardButton = Gui.onEdt(() -> button(dialog, "Device Name Wizard"));
        // The button is clicked with invokeLater so the test thread stays free to find the wizard
        // window by its title.
        SwingUtilities.invokeLater(wizardButton::doClick);
        JDialog wizard = dialog("Device Name Wizard");
        Gui.onEdt(() -> {
            find(wizard, JComboBox.class).setSelectedItem("HPD Base Radio");
            button(wizard, " OK ").doClick();
            return null;
        });
        Gui.waitFor("the wizard closed", () -> !wizard.isShowing());
        assertEquals("an HPD BR of the latest plan, first subnet, ids 1", "hpdchan1.site001.zone1",
            Gui.onEdt(() -> address(dialog).getText()));
        Gui.onEdt(() -> {
            ((AbstractButton) find(dialog, "cancel")).doClick();
            return null;
        });
        assertEquals(List.of(), Gui.takeMessages());
    }

    /**
     * @return the messages shown after pressing Connect with the given address
     */
    private static List<String> pressConnect(JDialog dialog, String address) throws Exception
    {
        Gui.onEdt(() -> {
            address(dialog).setText(address);
            ((AbstractButton) find(dialog, "connect")).doClick();
            return null;
        });
        List<String> messages = new ArrayList<>();
        // takeMessages drains, so messages gathered over several polls are kept. The wait ends
        // once some message has arrived and Connect is enabled again, which is taken as the end of
        // the attempt.
        Gui.waitFor("the error of " + address, () -> {
            messages.addAll(Gui.takeMessages());
            return !messages.isEmpty() && find(dialog, "connect").isEnabled();
        });
        return messages;
    }

    /**
     * @param enabledOnly true for the enabled items only
     * @return the labels of the Service menu items
     */
    private static String serviceItems(boolean enabledOnly) throws Exception
    {
        // Every menu access runs on the event thread. With enabledOnly true, disabled items are
        // left out, and the labels come back as, for example, "[A, B]".
        return Gui.onEdt(() -> {
            List<String> labels = new ArrayList<>();
            for (int i = 0; i < serviceMenu().getItemCount(); i++)
            {
                if (!enabledOnly || serviceMenu().getItem(i).isEnabled())
                {
                    labels.add(serviceMenu().getItem(i).getText());
                }
            }
            return labels.toString();
        });
    }

    /**
     * @return the address field of the Ethernet panel
     */
    private static JTextField address(JDialog dialog)
    {
        // The Ethernet panel is looked up by its component name, and a text field found inside it
        // is returned.
        return find((Container) find(dialog, "ethernetPanel"), JTextField.class);
    }
}
