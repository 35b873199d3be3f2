package css.core.screens.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static css.test.Components.field;
import static css.test.Components.messages;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.appservices.cs.ci.SerialDeviceObject;
import css.core.screens.security.KnownHostsScreen;
import css.test.Gui;
import standin.DeviceStandIn;
import standin.DeviceState;

/**
 * The serial Tools screens, each built by its maker and driven by its rule tables over the
 * serial service port of the stand-in of an HPD base radio; and the known hosts list.
 */
public class SerialToolsTest
{
    /**
     * Shared by all tests; its state map is live, so putting a value changes what the device
     * answers and reading one shows what a screen wrote.
     */
    private static DeviceStandIn s_device;
    private static DeviceState s_state;
    /**
     * The TCP URL the port property is set back to after a test points it elsewhere.
     */
    private static String s_serialPort;

    @BeforeClass
    public static void startDevice() throws Exception
    {
        s_device = new DeviceStandIn("stubs/standin/gtr8000.properties");
        s_state = s_device.getState();
        s_serialPort = "tcp://" + s_state.get("address") + ":" + s_state.get("ascii.port");
        // Identification reads the port from this property, as the later switch to port 4999
        // shows, so the property must be set before identify is called.
        System.setProperty("css.serialPort", s_serialPort);
        Gui.start();
        // identify returns 0 on success; failing here fails every test of the class rather than
        // letting them run against an unidentified device.
        assertEquals(0, SerialDeviceObject.identify());
    }

    @AfterClass
    public static void stopDevice()
    {
        s_device.stop();
    }

    @Before
    public void forgetMessages()
    {
        // Drains dialog texts left by an earlier test, so the message counts below start from
        // nothing.
        Gui.takeMessages();
    }

    /** a serial connection identifies the device; none, or one of a type not allowed, is not */
    @Test
    public void identifiesTheDeviceOnTheServicePort() throws Exception
    {
        assertEquals(0, SerialDeviceObject.identify());
        assertEquals("SUMMITBR", SerialDeviceObject.getDeviceHwType());
        assertEquals("HPDBR", SerialDeviceObject.getDeviceAppType());
        try
        {
            // A hardware type that is not allowed makes identify return the nonzero code -131072 -
            // 2 and clears the stored hardware type.
            s_state.put("ascii.hwType", "SUMMITBR GEN3");
            assertEquals(-131072 - 2, SerialDeviceObject.identify());
            assertNull(SerialDeviceObject.getDeviceHwType());

            System.setProperty("css.serialPort", "tcp://" + s_state.get("address") + ":4999");
            assertNotEquals(0, SerialDeviceObject.identify());
            assertNull(SerialDeviceObject.getDeviceAppType());
        }
        finally
        {
            // Puts back the hardware type and the port even when an assertion above failed,
            // because later tests share both; the final identify leaves the device known again.
            s_state.put("ascii.hwType", "SUMMITBR");
            System.setProperty("css.serialPort", s_serialPort);
            assertEquals(0, SerialDeviceObject.identify());
        }
    }

    /** the stored address is read, set, and the device reset, which ends the connection */
    @Test
    public void setsTheDeviceIpAddress() throws Exception
    {
        SetIpScreenMaker maker = new SetIpScreenMaker();
        // Passes the menu title the way a menu click would; the other tests build without it.
        maker.menuSelected("Set Device IP Address");
        build(maker);
        SetIpAddress screen = (SetIpAddress) maker.m_gui;
        JLabel storedIp = (JLabel) field(screen, "m_storedDeviceIpAddressLbl");
        JLabel storedNetmask = (JLabel) field(screen, "m_storedNetmaskLbl");
        Gui.waitFor("the stored address", () -> "127.0.0.2".equals(storedIp.getText())
            && "255.255.255.0".equals(storedNetmask.getText()) && screen.m_setDeviceIpAddressBtn.isEnabled());
        assertEquals("1", ((JLabel) field(screen, "m_storedBoxNumberLbl")).getText());
        assertEquals("00A0C8000102", ((JLabel) field(screen, "m_storedEthernetPhysicalAddressLbl2")).getText());

        // onEdt runs the task on the Swing event thread and hands back its value; null is returned
        // because nothing is needed here.
        Gui.onEdt(() -> {
            ((JTextField) field(screen, "m_deviceIpAddressTFld")).setText("127.0.0.12");
            screen.m_setDeviceIpAddressBtn.doClick();
            return null;
        });
        assertEquals(List.of("The IP address is stored in the device. Reset the device for it to take effect."),
            messages(1));
        assertEquals("127.0.0.12", s_state.get("ascii.ipAddress"));
        assertEquals("127.0.0.12", storedIp.getText());

        // The reset closes the connection, so a serial connection is registered first; the wait
        // below can then see its state fall to 0.
        ConnectionInfoObject.setConnection(1, "serial", null, "HPDBR");
        Gui.onEdt(() -> {
            screen.m_resetBtn.doClick();
            return null;
        });
        assertEquals(List.of("Do you want to reset the device? The connection to it will be closed."), messages(1));
        // A connection state of 0 means the connection is closed; the reset also hides the
        // screen's window.
        Gui.waitFor("the disconnection", () -> ConnectionInfoObject.getConnectionState() == 0);
        assertFalse(maker.m_window.isVisible());
        close(maker);
    }

    /** an address out of range is refused on the screen and not sent; closing needs no reset */
    @Test
    public void refusesAnInvalidIpAddress() throws Exception
    {
        SetIpScreenMaker maker = build(new SetIpScreenMaker());
        SetIpAddress screen = (SetIpAddress) maker.m_gui;
        // The button is enabled only once the stored values are in, so the address typed below is
        // not clicked too early.
        Gui.waitFor("the stored address", () -> screen.m_setDeviceIpAddressBtn.isEnabled());
        String stored = s_state.get("ascii.ipAddress");
        Gui.onEdt(() -> {
            ((JTextField) field(screen, "m_deviceIpAddressTFld")).setText("127.0.0.300");
            screen.m_setDeviceIpAddressBtn.doClick();
            return null;
        });
        // The last component, 300, is above 255, so the screen refuses the address before sending
        // it.
        assertEquals(List.of("Invalid IP address. Each IP address component must be from 0 to 255."), messages(1));
        Thread.sleep(500);
        assertEquals(stored, s_state.get("ascii.ipAddress"));

        // nothing stored: closing asks for no reset
        Gui.onEdt(() -> {
            screen.m_closeBtn.doClick();
            return null;
        });
        Gui.waitFor("the closed screen", () -> !maker.m_window.isVisible());
        // An empty list shows that closing raised no reset question, since no address was stored.
        assertEquals(List.of(), Gui.takeMessages());
        close(maker);
    }

    @Test
    public void setsTheDevicePassword() throws Exception
    {
        PasswordProtectionScreenMaker maker = build(new PasswordProtectionScreenMaker());
        PasswordProtectionScreen screen = (PasswordProtectionScreen) maker.m_gui;
        Gui.onEdt(() -> {
            ((JPasswordField) field(screen, "m_passwordFld")).setText("NewSecret42");
            ((JPasswordField) field(screen, "m_confirmPasswordFld")).setText("NewSecret42");
            screen.m_setPasswordBtn.doClick();
            return null;
        });
        assertEquals(List.of("The device password is set."), messages(1));
        assertEquals("NewSecret42", s_state.get("ascii.password"));
        close(maker);
    }

    @Test
    public void resetsTheSnmpv3Configuration() throws Exception
    {
        ResetSnmp3ConfigurationScreenMaker maker = build(new ResetSnmp3ConfigurationScreenMaker());
        Gui.onEdt(() -> {
            ((ResetSnmp3ConfigurationScreen) maker.m_gui).m_resetBtn.doClick();
            return null;
        });
        // The reset first asks for confirmation and then reports the result; both texts are taken
        // in that order.
        assertEquals(List.of("Do you want to reset the SNMPv3 configuration of the device to its defaults?",
            "The SNMPv3 configuration of the device is reset to its defaults."), messages(2));
        assertEquals("DEFAULT", s_state.get("ascii.snmpv3Configuration"));
        close(maker);
    }

    @Test
    public void unlocksTheServicePort() throws Exception
    {
        UnlockServicePortScreenMaker maker = build(new UnlockServicePortScreenMaker());
        UnlockServicePortScreen screen = (UnlockServicePortScreen) maker.m_gui;
        JLabel state = (JLabel) field(screen, "m_servicePortStateLbl");
        Gui.waitFor("the locked service port", () -> "Locked".equals(state.getText()) && screen.m_servicePortBtn.isEnabled());
        Gui.onEdt(() -> {
            screen.m_servicePortBtn.doClick();
            return null;
        });
        Gui.waitFor("the unlocked service port", () -> "Unlocked".equals(state.getText()));
        assertEquals("UNLOCKED", s_state.get("ascii.servicePort"));
        // After unlocking, the button offers the opposite action.
        assertEquals("Lock Service Port", screen.m_servicePortBtn.getText());
        close(maker);
    }

    @Test
    public void setsTheSecurityServices() throws Exception
    {
        SecurityServicesScreenMaker maker = build(new SecurityServicesScreenMaker());
        SecurityServicesScreen screen = (SecurityServicesScreen) maker.m_gui;
        JLabel sftp = (JLabel) field(screen, "m_sftpActualLbl");
        // Waits for the actual SFTP state to load as On before changing anything.
        Gui.waitFor("the secure shell states", () -> "On".equals(sftp.getText()) && screen.m_setBtn.isEnabled());
        Gui.onEdt(() -> {
            ((JComboBox<?>) field(screen, "m_sshRequestedCmb")).setSelectedItem("Disabled");
            screen.m_setBtn.doClick();
            return null;
        });
        assertEquals(List.of("The security services of the device are set."), messages(1));
        assertEquals("Off", sftp.getText());
        assertEquals("2", s_state.get("nmaSecureShellServiceRequestedState.0"));
        assertEquals("2", s_state.get("nmaSecureShellServiceActualState.0"));
        close(maker);
    }

    @Test
    public void removesAKnownHost() throws Exception
    {
        // The screen reads and rewrites this file; the test writes two host lines with a comment
        // line between them.
        File file = new File(KnownHostsScreen.KNOWN_HOSTS_FILE);
        Files.write(file.toPath(), List.of("127.0.0.2 ssh-rsa AAAAB3NzaC1yc2EAAAADAQABAAABAQ", "# kept",
            "127.0.0.3 ecdsa-sha2-nistp256 AAAAE2VjZHNhLXNoYTItbmlzdHAyNTY"), StandardCharsets.UTF_8);
        try
        {
            KnownHostsScreen screen = Gui.onEdt(KnownHostsScreen::new);
            JTable hosts = (JTable) field(screen, "m_hostsTbl");
            // Only host lines become rows, so the comment line does not count; column 1 holds the
            // key type.
            assertEquals(2, hosts.getRowCount());
            assertEquals("ecdsa-sha2-nistp256", hosts.getValueAt(1, 1));
            Gui.onEdt(() -> {
                hosts.setRowSelectionInterval(0, 0);
                screen.m_removeBtn.doClick();
                return null;
            });
            // Removing row 0 deletes only its line; the comment line and the other host keep their
            // order.
            assertEquals(List.of("# kept", "127.0.0.3 ecdsa-sha2-nistp256 AAAAE2VjZHNhLXNoYTItbmlzdHAyNTY"),
                Files.readAllLines(file.toPath(), StandardCharsets.UTF_8));
            assertEquals(1, hosts.getRowCount());
            Gui.onEdt(() -> {
                screen.dispose();
                return null;
            });
        }
        finally
        {
            // Deleted even when an assertion fails, so the written hosts do not outlive the test.
            file.delete();
        }
    }

    /**
     * Builds the screen on the event thread and returns the same maker with its own type, so a
     * test can build and keep the maker in one line.
     */
    private static <T extends EthernetScreenMaker> T build(T maker) throws Exception
    {
        Gui.onEdt(() -> {
            maker.buildService();
            return null;
        });
        return maker;
    }

    /**
     * Disposes the maker's window on the event thread; each test closes its screen last so windows
     * do not pile up across tests.
     */
    private static void close(EthernetScreenMaker maker) throws Exception
    {
        Gui.onEdt(() -> {
            maker.m_window.dispose();
            return null;
        });
    }
}
