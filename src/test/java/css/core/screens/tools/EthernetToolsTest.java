/*
 * Opens each Ethernet tool screen against a device started once for the class. Each test waits for
 * the screen to show the device's values, types new ones, clicks write, and checks both the
 * message box shown and the device state. Every Swing change runs on the event thread through
 * Gui.onEdt, and Gui.waitFor polls until the read values appear. Screen members are reached
 * directly, or by name through Components.field. The device state is shared, so the refusal test
 * compares against state values recorded before its own edits.
 */
package css.core.screens.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static css.test.Components.field;
import static css.test.Components.messages;
import static css.test.Program.build;

import java.awt.Window;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.appservices.cs.ConnectionService;
import css.core.protocol.snmp.SnmpHandler;
import css.core.screens.security.ResetPasswordScreenMaker;
import css.core.util.CssConstants;
import css.core.util.DateAndTimeConversion;
import css.core.util.Snmpv3PasswordPrompt;
import css.test.Gui;
import css.test.Program;
import pnm.util.Translator;
import standin.DeviceStandIn;
import standin.DeviceState;

/**
 * The Ethernet tools of the Tools menu, each opened as its menu branch opens it, reading and
 * writing the device stand-in over SNMP (the SNMPv3 users as MotoAdmin).
 */
public class EthernetToolsTest implements CssConstants
{
    private static DeviceStandIn s_device;
    private static DeviceState s_state;

    @BeforeClass
    public static void startDevice() throws Exception
    {
        s_device = new DeviceStandIn("stubs/standin/gtr8000.properties");
        s_state = s_device.getState();
        Program.usePorts(s_state);
        ConnectionInfoObject.setConnection(CONNECTED_STATE, ETHERNET_CONNECTION_STRING, s_state.get("address"), "HPDBR");
        Gui.start();
        // Startup messages are discarded, so awaitMessage sees only the test's own message box.
        Gui.takeMessages();
    }

    @AfterClass
    public static void stopDevice()
    {
        s_device.stop();
    }

    @Test
    public void dateAndTimeAreReadAndSet() throws Exception
    {
        SetDateAndTimeMaker maker = new SetDateAndTimeMaker();
        SetDateAndTimeScreen screen = (SetDateAndTimeScreen) build(maker);
        // The fields must equal the DateAndTimeConversion forms of the device's seconds value
        // 1704190500.
        Gui.waitFor("the device's date and time", () -> DateAndTimeConversion.getDate(1704190500).equals(screen.m_dateField.getText())
            && DateAndTimeConversion.getTime(1704190500).equals(screen.m_timeField.getText()));

        type(screen.m_dateField, "2024-03-01");
        type(screen.m_timeField, "12:30:00");
        click(screen.m_writeBtn);
        awaitMessage("device_values_written");
        // The expected seconds are computed in the JVM default zone, so this holds only if the
        // screen converts the typed time in that same zone.
        long seconds = LocalDateTime.of(2024, 3, 1, 12, 30).atZone(ZoneId.systemDefault()).toEpochSecond();
        assertEquals(String.valueOf(seconds), s_state.get("nmaDateTime.0"));
        close(maker);
    }

    @Test
    public void managerAndNtpServerAreReadAndSet() throws Exception
    {
        ManagerNtpScreenMaker maker = new ManagerNtpScreenMaker();
        ManagerNtpScreen screen = (ManagerNtpScreen) build(maker);
        Gui.waitFor("the addresses", () -> "10.1.1.10".equals(screen.m_managerField.getText())
            && "10.1.1.20".equals(screen.m_ntpServerField.getText()));

        type(screen.m_managerField, "10.2.0.5");
        type(screen.m_ntpServerField, "10.2.0.6");
        click(screen.m_writeBtn);
        awaitMessage("device_values_written");
        assertEquals("10.2.0.5", s_state.get("nmaManagerIpAddress.0"));
        assertEquals("10.2.0.6", s_state.get("nmaNtpServerIpAddress.0"));
        close(maker);
    }

    @Test
    public void invalidEntriesAreRefusedWithTheScreensMessage() throws Exception
    {
        ManagerNtpScreenMaker ntpMaker = new ManagerNtpScreenMaker();
        ManagerNtpScreen ntpScreen = (ManagerNtpScreen) build(ntpMaker);
        Gui.waitFor("the addresses", () -> !ntpScreen.m_managerField.getText().isEmpty());
        // Recorded so the test can show at the end that neither refused write changed the device.
        String manager = s_state.get("nmaManagerIpAddress.0");
        // 300 is above 255, the highest value an address component allows.
        type(ntpScreen.m_ntpServerField, "10.2.0.300");
        click(ntpScreen.m_writeBtn);
        awaitMessage("Invalid IP address. Each IP address component must be from 0 to 255.");
        close(ntpMaker);

        DeviceInformationIdScreenMaker idMaker = new DeviceInformationIdScreenMaker();
        DeviceInformationIdScreen idScreen = (DeviceInformationIdScreen) build(idMaker);
        Gui.waitFor("the information id", () -> !idScreen.m_informationIdField.getText().isEmpty());
        String informationId = s_state.get("nmaDeviceInformationId.0");
        // Spaces alone count as an empty id.
        type(idScreen.m_informationIdField, "  ");
        click(idScreen.m_writeBtn);
        awaitMessage("device_information_id_empty");
        close(idMaker);

        assertEquals(manager, s_state.get("nmaManagerIpAddress.0"));
        assertEquals(informationId, s_state.get("nmaDeviceInformationId.0"));
    }

    @Test
    public void deviceInformationIdIsReadAndSet() throws Exception
    {
        DeviceInformationIdScreenMaker maker = new DeviceInformationIdScreenMaker();
        DeviceInformationIdScreen screen = (DeviceInformationIdScreen) build(maker);
        Gui.waitFor("the information id", () -> "Site 1 HPD BR 1".equals(screen.m_informationIdField.getText()));

        type(screen.m_informationIdField, "Site 7 BR 2");
        click(screen.m_writeBtn);
        awaitMessage("device_values_written");
        assertEquals("Site 7 BR 2", s_state.get("nmaDeviceInformationId.0"));
        close(maker);
    }

    @Test
    public void passwordIsReset() throws Exception
    {
        ResetPasswordScreenMaker maker = new ResetPasswordScreenMaker();
        EthernetScreen screen = (EthernetScreen) build(maker);
        // The password field and reset button are private members, looked up by name.
        type((JTextComponent) field(screen, "m_passwordField"), "newSecret1");
        click((AbstractButton) field(screen, "m_resetBtn"));
        awaitMessage("password_reset_done");
        assertEquals("newSecret1", s_state.get("nmaLocalPassword.0"));
        close(maker);
    }

    @Test
    public void snmpv3UserIsCreatedAsMotoAdmin() throws Exception
    {
        String address = ConnectionService.getSnmpv3ConnectionIpAddressFromFile();
        // Posted to the event thread, so this thread stays free to find the prompt and fill it in.
        SwingUtilities.invokeLater(() -> Snmpv3PasswordPrompt.display(MOTO_ADMIN, AUTH_PRIV, address, true));
        Snmpv3PasswordPrompt[] prompt = new Snmpv3PasswordPrompt[1];
        // A one-element array lets the lambda store the prompt it finds.
        Gui.waitFor("the SNMPv3 login", () -> (prompt[0] = find(Snmpv3PasswordPrompt.class)) != null);
        type((JTextComponent) field(prompt[0], "m_authPasswordField"), "adminAuth1");
        // A wrong privacy password first: the login fails and the same prompt stays open for the
        // retry below.
        type((JTextComponent) field(prompt[0], "m_privPasswordField"), "wrongPriv1");
        click((AbstractButton) field(prompt[0], "m_okBtn"));
        awaitMessage("snmpv3_login_failed");
        type((JTextComponent) field(prompt[0], "m_privPasswordField"), "adminPriv1");
        click((AbstractButton) field(prompt[0], "m_okBtn"));
        // Success hides the prompt.
        Gui.waitFor("the login", () -> !prompt[0].isShowing());
        assertTrue(ConnectionService.isSnmpv3ConnectionEstablished(MOTO_ADMIN));

        Snmpv3UsersConfigurationScreen maker = new Snmpv3UsersConfigurationScreen();
        Gui.onEdt(() -> {
            maker.buildScreen();
            return null;
        });
        // The panel exists only after buildScreen has run on the event thread.
        Snmpv3UsersConfigurationPanel screen = (Snmpv3UsersConfigurationPanel) maker.m_gui;
        // One row per entry of SNMPV3_USERS; row 2 holds MOTO_RTU, not yet present.
        Gui.waitFor("the users", () -> screen.m_usersModel.getRowCount() == SNMPV3_USERS.length
            && STR_USER_NOT_PRESENT.equals(screen.m_usersModel.getValueAt(2, 1)));
        assertEquals(MOTO_RTU, screen.m_usersModel.getValueAt(2, 0));

        Gui.onEdt(() -> {
            screen.m_usersTable.setRowSelectionInterval(2, 2);
            // The combo indexes count from 0, so the USM_CREATE_USER constant is reduced by 1 to
            // select it.
            screen.m_operationCombo.setSelectedIndex(USM_CREATE_USER - 1);
            screen.m_securityLevelCombo.setSelectedItem(AUTH_PRIV);
            return null;
        });
        type(screen.m_newAuthPasswordField, "rtuAuth01");
        type(screen.m_newPrivPasswordField, "rtuPriv01");
        click(screen.m_applyBtn);
        awaitMessage("snmpv3_user_operation_done");
        Gui.waitFor("the new user", () -> STR_USER_ACTIVE.equals(screen.m_usersModel.getValueAt(2, 1))
            && AUTH_PRIV.equals(screen.m_usersModel.getValueAt(2, 2)));
        // Table rows count from 0 and device instances from 1, so row 2 is instance .3.
        assertEquals("1", s_state.get("nmaSnmpv3UserStatus.3"));
        // A new session with the created user's passwords returns 0.
        assertEquals(0, SnmpHandler.getInstance().openSnmpv3Session(MOTO_RTU, AUTH_PRIV, address, "rtuAuth01", "rtuPriv01"));
        close(maker);
    }

    private static void close(EthernetScreenMaker maker) throws Exception
    {
        Gui.onEdt(() -> {
            // Each maker's window is disposed on the event thread, so screens do not pile up
            // between tests.
            maker.m_window.dispose();
            return null;
        });
    }

    private static void type(JTextComponent field, String text) throws Exception
    {
        Gui.onEdt(() -> {
            field.setText(text);
            return null;
        });
    }

    private static void click(AbstractButton button) throws Exception
    {
        Gui.onEdt(() -> {
            button.doClick();
            return null;
        });
    }

    /**
     * Waits for the message box of a message key, the one shown.
     */
    private static void awaitMessage(String key) throws Exception
    {
        // messages(1) must give exactly the one box shown, with the text the key translates to.
        assertEquals(List.of(Translator.defaultTranslate(0, key)), messages(1));
    }

    private static <T extends JDialog> T find(Class<T> type)
    {
        // Returns the first showing window of the type, or null, so that Gui.waitFor keeps
        // polling.
        for (Window window : Window.getWindows())
        {
            if (type.isInstance(window) && window.isShowing())
            {
                return type.cast(window);
            }
        }
        return null;
    }
}
