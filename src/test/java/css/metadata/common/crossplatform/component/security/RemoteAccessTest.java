package css.metadata.common.crossplatform.component.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.appservices.fas.ArchivingServices;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.popup.Popup;
import css.metadata.common.crossplatform.component.security.remote.secure.RemoteAccessLoginBannerScreenMaker;
import css.metadata.common.crossplatform.component.security.remote.secure.RemoteAccessLoginBannerScreenMaker.OperationSelected;
import css.metadata.common.crossplatform.component.security.remote.secure.RemoteAccessLoginBannerScreenProxy;
import css.test.Components;
import css.test.Gui;
import css.test.Program;
import standin.DeviceStandIn;
import standin.DeviceState;

/**
 * The Remote Access/Login Banner screen (Tools, Set Remote Access Login Banner), built by its
 * maker for the Tools menu and driven by its rule tables over SNMP against the stand-in of an
 * HPD base radio.
 */
public class RemoteAccessTest
{
    private static DeviceStandIn s_device;
    private static DeviceState s_state;

    @BeforeClass
    public static void startDevice() throws Exception
    {
        s_device = new DeviceStandIn("stubs/standin/gtr8000.properties");
        s_state = s_device.getState();
        Program.useStandIn(s_state);
        System.setProperty("css.snmpTimeout", "300");
        Gui.start();
        // File, Read Configuration from Device, has read the device's configuration and metadata
        CSSUtilities.setCurrentlySelectedOperation(CssConstants.READ_OPERATION);
        ArchivingServices.setArchive(null, "HPDBR", "R028.00.000");
    }

    @AfterClass
    public static void stopDevice()
    {
        ConnectionInfoObject.setConnection(CssConstants.NOT_CONNECTED_STATE, null, null, null);
        ArchivingServices.setArchive(null, null, null);
        s_device.stop();
    }

    @Test
    public void readsAndWritesTheRemoteAccessAndTheBanner() throws Exception
    {
        RemoteAccessLoginBannerScreenMaker maker = open(s_state.get("address"), true);
        RemoteAccessLoginBannerScreenProxy screen = screen(maker);
        assertEquals(Boolean.TRUE, maker.isRemoteAccessReadSuccess());
        Gui.waitFor("the screen", () -> dialog(maker).isShowing() && screen.m_butOk.isEnabled());

        assertEquals("RADIUS-PAP", combo(screen, "m_voRadiusType").getSelectedItem());
        assertEquals("10", field(screen, "m_voCacheSize").getText());
        assertEquals("30", field(screen, "m_voLoginTimeout").getText());
        assertEquals("3", field(screen, "m_voLoginAttempts").getText());
        assertEquals("60", field(screen, "m_voLoginLockout").getText());
        assertEquals("5", field(screen, "m_voLoginDelay").getText());
        assertEquals("On", label(screen, "m_labSshServActValue").getText());
        assertEquals("Ftp", label(screen, "m_labSecureSwdlActValue").getText());
        JTextField[] lines = lines(screen);
        assertEquals(20, lines.length);
        assertEquals("Authorized users only.", lines[0].getText());
        assertEquals("Activity on this device is monitored and logged.", lines[1].getText());
        assertEquals("", lines[18].getText());
        assertEquals("Disconnect now if you are not authorized.", lines[19].getText());

        // the device's cache size and session timeout are outside the screen's ranges: corrected
        Gui.onEdt(() -> {
            field(screen, "m_voCacheSize").setText("4");
            field(screen, "m_voLoginTimeout").setText("600");
            field(screen, "m_voLoginLockout").setText("120");
            lines[1].setText("");
            lines[2].setText("Unauthorized access is prohibited.");
            screen.m_butOk.doClick();
            return null;
        });
        assertEquals(Boolean.TRUE, maker.isRemoteAccessWriteSuccess());
        Gui.waitFor("the screen to close", () -> !dialog(maker).isShowing());

        assertEquals("4", s_state.get("nmaCentralAuthCacheSize.0"));
        assertEquals("600", s_state.get("nmaLoginSessionlIdleTimeout.0"));
        assertEquals("120", s_state.get("nmaLoginSessionLockoutTime.0"));
        // a changed session timeout restarts the enabled Secure Shell service
        assertEquals("1", s_state.get("nmaSecureShellServiceRestartCommand.0"));
        assertEquals("2", s_state.get("nmaLoginWarningBannerRowStatus.2"));
        assertEquals("Unauthorized access is prohibited.", s_state.get("nmaLoginWarningBannerLine.3"));
        assertEquals("1", s_state.get("nmaLoginWarningBannerRowStatus.3"));
        assertEquals("Authorized users only.", s_state.get("nmaLoginWarningBannerLine.1"));

        // the menu again: the built screen shows again with what the device holds now
        s_state.put("nmaLoginSessionLockoutTime.0", "90");
        SwingUtilities.invokeLater(maker::initialize);
        Gui.waitFor("the screen again", () -> dialog(maker).isShowing() && screen.m_butOk.isEnabled()
            && "90".equals(field(screen, "m_voLoginLockout").getText()));
        close(maker, screen);
        assertEquals(List.of(), Gui.takeMessages());
    }

    @Test
    public void refreshShowsTheBannerOfTheDeviceAgain() throws Exception
    {
        RemoteAccessLoginBannerScreenMaker maker = open(s_state.get("address"), true);
        RemoteAccessLoginBannerScreenProxy screen = screen(maker);
        assertEquals(Boolean.TRUE, maker.isRemoteAccessReadSuccess());
        Gui.waitFor("the screen", () -> dialog(maker).isShowing() && screen.m_panLoginBanner.m_butRefresh.isEnabled());
        JTextField[] lines = lines(screen);
        s_state.put("nmaLoginWarningBannerLine.4", "Call the site manager before any change.");
        s_state.put("nmaLoginWarningBannerRowStatus.4", "1");

        Gui.onEdt(() -> {
            lines[4].setText("a draft not written");
            screen.m_panLoginBanner.m_butRefresh.doClick();
            return null;
        });
        Gui.waitFor("the banner of the device", () -> "Call the site manager before any change.".equals(lines[3].getText())
            && lines[4].getText().isEmpty() && screen.m_butOk.isEnabled());

        close(maker, screen);
        assertEquals(List.of(), Gui.takeMessages());
    }

    @Test
    public void anEntryOutOfRangeIsRefused() throws Exception
    {
        RemoteAccessLoginBannerScreenMaker maker = open(s_state.get("address"), true);
        RemoteAccessLoginBannerScreenProxy screen = screen(maker);
        assertEquals(Boolean.TRUE, maker.isRemoteAccessReadSuccess());
        Gui.waitFor("the screen", () -> dialog(maker).isShowing() && screen.m_butApply.isEnabled());
        String cacheSize = s_state.get("nmaCentralAuthCacheSize.0");

        Gui.onEdt(() -> {
            field(screen, "m_voLoginTimeout").setText("300");
            field(screen, "m_voCacheSize").setText("7");
            screen.m_butApply.doClick();
            return null;
        });
        List<String> messages = waitForMessages();
        assertEquals(List.of(Popup.getMessageString(-221)), messages);
        Gui.waitFor("the screen to stay open", () -> dialog(maker).isShowing() && screen.m_butApply.isEnabled());
        assertEquals(cacheSize, s_state.get("nmaCentralAuthCacheSize.0"));

        close(maker, screen);
    }

    @Test
    public void aReadThatFailsClosesTheScreen() throws Exception
    {
        // no device answers at this address
        RemoteAccessLoginBannerScreenMaker maker = open("127.0.0.9", true);
        RemoteAccessLoginBannerScreenProxy screen = screen(maker);

        assertEquals(Boolean.FALSE, maker.isRemoteAccessReadSuccess());
        Gui.waitFor("the end of the read", () -> screen.m_butOk.isEnabled() && !dialog(maker).isShowing());
        List<String> messages = Gui.takeMessages();
        assertFalse(messages.isEmpty());
        for (String message : messages)
        {
            assertEquals(Popup.getMessageString(-219), message);
        }
    }

    @Test
    public void withoutAReadOrAnArchiveTheScreenDoesNotOpen() throws Exception
    {
        ArchivingServices.setArchive(null, null, null);
        try
        {
            RemoteAccessLoginBannerScreenMaker maker = open(s_state.get("address"), false);

            assertEquals(List.of(Popup.getMessageString(-223)), waitForMessages());
            assertFalse(Gui.onEdt(() -> dialog(maker).isShowing() || screen(maker).isDisplayScreen()));
        }
        finally
        {
            ArchivingServices.setArchive(null, "HPDBR", "R028.00.000");
        }
    }

    /**
     * Builds the screen as the Tools menu does, connected by Ethernet to a device address.
     *
     * @param readFromDevice true when the configuration was read from the device
     */
    private static RemoteAccessLoginBannerScreenMaker open(String address, boolean readFromDevice) throws Exception
    {
        ConnectionInfoObject.setConnection(CssConstants.CONNECTED_STATE, "ethernet", address, "HPDBR");
        RemoteAccessLoginBannerScreenMaker maker = RemoteAccessLoginBannerScreenMaker.getService(OperationSelected.TOOLS);
        maker.setReadFromDeviceFlag(readFromDevice);
        // the screen is modal: built in the Swing thread, as from the menu
        SwingUtilities.invokeLater(() -> maker.buildService(true));
        Gui.waitFor("the screen to be built", () -> screen(maker) != null);
        return maker;
    }

    private static void close(RemoteAccessLoginBannerScreenMaker maker, RemoteAccessLoginBannerScreenProxy screen) throws Exception
    {
        Gui.onEdt(() -> {
            screen.m_butCancel.doClick();
            return null;
        });
        Gui.waitFor("the screen to close", () -> !dialog(maker).isShowing());
    }

    /**
     * @return the messages shown, once there is one and half a second has passed for any other
     */
    private static List<String> waitForMessages() throws Exception
    {
        List<String> messages = Components.messages(1);
        Thread.sleep(500);
        messages.addAll(Gui.takeMessages());
        return messages;
    }

    private static RemoteAccessLoginBannerScreenProxy screen(RemoteAccessLoginBannerScreenMaker maker)
    {
        return (RemoteAccessLoginBannerScreenProxy) Components.field(maker, "guiPanel");
    }

    private static JDialog dialog(RemoteAccessLoginBannerScreenMaker maker)
    {
        return (JDialog) Components.field(maker, "dialogWindow");
    }

    private static JTextField field(RemoteAccessLoginBannerScreenProxy screen, String name)
    {
        return (JTextField) Components.field(screen.m_panRemoteAccess, name);
    }

    private static JComboBox<?> combo(RemoteAccessLoginBannerScreenProxy screen, String name)
    {
        return (JComboBox<?>) Components.field(screen.m_panRemoteAccess, name);
    }

    private static JLabel label(RemoteAccessLoginBannerScreenProxy screen, String name)
    {
        return (JLabel) Components.field(screen.m_panRemoteAccess, name);
    }

    private static JTextField[] lines(RemoteAccessLoginBannerScreenProxy screen)
    {
        return (JTextField[]) Components.field(screen.m_panLoginBanner, "m_tfLines");
    }
}
