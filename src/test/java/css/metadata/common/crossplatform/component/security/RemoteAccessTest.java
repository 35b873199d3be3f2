/*
 * Drives the Remote Access/Login Banner dialog end to end against a device reached over SNMP, with
 * a new device and connection for each test. A test reads the configuration through the File menu
 * and opens the modal dialog with a queued Tools click. It waits on the Swing thread until the
 * dialog shows and its buttons are enabled, then edits the remote access and banner panels. It
 * checks what the device state then holds and which popup messages were queued. The helpers reach
 * the maker's dialog and panel, and the panels' widgets, by field name; the archive test also
 * saves a configuration file, opens it offline and writes it.
 */
package css.metadata.common.crossplatform.component.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static css.test.Program.menuItem;

import java.io.File;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipFile;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.appservices.mas.MetadataAcquisitionService;
import css.core.operationhandlers.ToolsOperationalHandler;
import css.core.util.CssConstants;
import css.core.util.popup.Popup;
import css.metadata.common.crossplatform.component.security.remote.secure.RemoteAccessLoginBannerScreenMaker;
import css.metadata.common.crossplatform.component.security.remote.secure.RemoteAccessLoginBannerScreenProxy;
import css.test.Components;
import css.test.Gui;
import css.test.Program;
import standin.DeviceStandIn;
import standin.DeviceState;

/**
 * The Remote Access/Login Banner screen (Tools, Set Remote Access Login Banner) against the
 * stand-in of an HPD base radio: built by the File menu's read or open of the configuration,
 * shown by the Tools menu and driven by its rule tables over SNMP; its settings kept in an
 * archive and written to the device with the archive's configuration.
 */
public class RemoteAccessTest
{
    /**
     * Fixture that seeds both the program's device state at class start and each test's new
     * device.
     */
    private static final String FIXTURE = "stubs/standin/gtr8000.properties";

    /**
     * Replaced before every test, so one test's writes and stopped device never reach another.
     */
    private DeviceStandIn m_device;
    private DeviceState m_state;

    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    @BeforeClass
    public static void start() throws Exception
    {
        // Given to the program before the GUI starts, as is the SNMP timeout property set next.
        Program.useStandIn(new DeviceState(FIXTURE));
        System.setProperty("css.snmpTimeout", "300");
        Gui.start();
    }

    /**
     * Each test has a device of its own, connected as the connection service leaves it: the
     * device identified, its metadata found.
     */
    @Before
    public void startDevice() throws Exception
    {
        // A new device per test, started from the fixture values.
        m_device = new DeviceStandIn(FIXTURE);
        m_state = m_device.getState();
        // Sets the connection directly instead of through the dialog, then fetches the device's
        // metadata.
        connectTo(m_state.get("address"));
        MetadataAcquisitionService.getMetadata();
    }

    @After
    public void stopDevice()
    {
        // Marks the program not connected before the device stops.
        ConnectionInfoObject.setConnection(CssConstants.NOT_CONNECTED_STATE, null, null, null);
        m_device.stop();
    }

    @Test
    public void readsAndWritesTheRemoteAccessAndTheBanner() throws Exception
    {
        RemoteAccessLoginBannerScreenMaker maker = open();
        RemoteAccessLoginBannerScreenProxy screen = screen(maker);
        // OK is waited for along with the dialog: it becomes enabled once the dialog's read from
        // the device has ended.
        Gui.waitFor("the screen", () -> dialog(maker).isShowing() && screen.m_butOk.isEnabled());
        assertEquals(Boolean.TRUE, maker.isRemoteAccessReadSuccess());

        assertEquals("RADIUS-PAP", combo(screen, "m_voRadiusType").getSelectedItem());
        assertEquals("5", field(screen, "m_voCacheSize").getText());
        assertEquals("1800", field(screen, "m_voLoginTimeout").getText());
        assertEquals("3", field(screen, "m_voLoginAttempts").getText());
        assertEquals("60", field(screen, "m_voLoginLockout").getText());
        assertEquals("5", field(screen, "m_voLoginDelay").getText());
        assertEquals("On", label(screen, "m_labSshServActValue").getText());
        assertEquals("Ftp", label(screen, "m_labSecureSwdlActValue").getText());
        // Twenty line fields, index i holding banner row i + 1 on the device, so lines[0] is row
        // 1.
        JTextField[] lines = lines(screen);
        assertEquals(20, lines.length);
        assertEquals("Authorized users only.", lines[0].getText());
        assertEquals("Activity on this device is monitored and logged.", lines[1].getText());
        assertEquals("", lines[18].getText());
        assertEquals("Disconnect now if you are not authorized.", lines[19].getText());

        // The edits and the OK click run in one Swing task; the write's success is checked as soon
        // as that task returns.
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

        assertEquals("4", m_state.get("nmaCentralAuthCacheSize.0"));
        assertEquals("600", m_state.get("nmaLoginSessionlIdleTimeout.0"));
        assertEquals("120", m_state.get("nmaLoginSessionLockoutTime.0"));
        // a changed session timeout restarts the enabled Secure Shell service
        assertEquals("1", m_state.get("nmaSecureShellServiceRestartCommand.0"));
        // Row 2, emptied on screen, ends with status 2. Row 3, newly filled, gets status 1 and its
        // text. Row 1 keeps what was read.
        assertEquals("2", m_state.get("nmaLoginWarningBannerRowStatus.2"));
        assertEquals("Unauthorized access is prohibited.", m_state.get("nmaLoginWarningBannerLine.3"));
        assertEquals("1", m_state.get("nmaLoginWarningBannerRowStatus.3"));
        assertEquals("Authorized users only.", m_state.get("nmaLoginWarningBannerLine.1"));

        // the menu again: the screen shows again with what the device holds now
        m_state.put("nmaLoginSessionLockoutTime.0", "90");
        // The same maker and dialog are used again; waiting for lockout 90 proves the dialog read
        // the device again rather than keeping what it showed before.
        tools();
        Gui.waitFor("the screen again", () -> dialog(maker).isShowing() && screen.m_butOk.isEnabled()
            && "90".equals(field(screen, "m_voLoginLockout").getText()));
        close(maker, screen);
        assertEquals(List.of(), Gui.takeMessages());
    }

    @Test
    public void refreshShowsTheBannerOfTheDeviceAgain() throws Exception
    {
        RemoteAccessLoginBannerScreenMaker maker = open();
        RemoteAccessLoginBannerScreenProxy screen = screen(maker);
        // Refresh is waited for before it is clicked.
        Gui.waitFor("the screen", () -> dialog(maker).isShowing() && screen.m_panLoginBanner.m_butRefresh.isEnabled());
        JTextField[] lines = lines(screen);
        // Banner row 4 changes on the device only, after the dialog has read it.
        m_state.put("nmaLoginWarningBannerLine.4", "Call the site manager before any change.");
        m_state.put("nmaLoginWarningBannerRowStatus.4", "1");

        Gui.onEdt(() -> {
            // Row 5 gets a draft, then Refresh reads the banner again.
            lines[4].setText("a draft not written");
            screen.m_panLoginBanner.m_butRefresh.doClick();
            return null;
        });
        // lines[3], row 4, shows the device's new line, and the draft in lines[4] is gone.
        Gui.waitFor("the banner of the device", () -> "Call the site manager before any change.".equals(lines[3].getText())
            && lines[4].getText().isEmpty() && screen.m_butOk.isEnabled());

        close(maker, screen);
        assertEquals(List.of(), Gui.takeMessages());
    }

    @Test
    public void anEntryOutOfRangeIsRefused() throws Exception
    {
        RemoteAccessLoginBannerScreenMaker maker = open();
        RemoteAccessLoginBannerScreenProxy screen = screen(maker);
        Gui.waitFor("the screen", () -> dialog(maker).isShowing() && screen.m_butApply.isEnabled());
        // Kept to prove the refused entry never reached the device.
        String cacheSize = m_state.get("nmaCentralAuthCacheSize.0");

        Gui.onEdt(() -> {
            // Timeout 300 and cache size 7 are entered together; Apply answers with exactly one
            // message within the half-second wait.
            field(screen, "m_voLoginTimeout").setText("300");
            field(screen, "m_voCacheSize").setText("7");
            screen.m_butApply.doClick();
            return null;
        });
        List<String> messages = waitForMessages();
        assertEquals(List.of(Popup.getMessageString(-221)), messages);
        // The dialog stays open with Apply enabled after the refusal.
        Gui.waitFor("the screen to stay open", () -> dialog(maker).isShowing() && screen.m_butApply.isEnabled());
        assertEquals(cacheSize, m_state.get("nmaCentralAuthCacheSize.0"));

        close(maker, screen);
    }

    @Test
    public void aReadThatFailsClosesTheScreen() throws Exception
    {
        // The File read runs while the device still answers; the dialog's own read after the stop
        // gets no answer.
        file("Read_Configuration_From_Device");
        // the device stops answering
        m_device.stop();
        RemoteAccessLoginBannerScreenMaker maker = tools();

        // Blocks until at least one message is queued; only then is the read's success flag
        // checked.
        List<String> messages = Components.messages(1);
        assertEquals(Boolean.FALSE, maker.isRemoteAccessReadSuccess());
        RemoteAccessLoginBannerScreenProxy screen = screen(maker);
        // After the failed read the dialog is hidden and OK is enabled again.
        Gui.waitFor("the end of the read", () -> screen.m_butOk.isEnabled() && !dialog(maker).isShowing());
        messages.addAll(Gui.takeMessages());
        // Any number of messages is accepted, as long as each is this same one.
        for (String message : messages)
        {
            assertEquals(Popup.getMessageString(-219), message);
        }
    }

    @Test
    public void onAnotherDeviceThanTheOneReadTheScreenDoesNotOpen() throws Exception
    {
        RemoteAccessLoginBannerScreenMaker maker = open();
        RemoteAccessLoginBannerScreenProxy screen = screen(maker);
        Gui.waitFor("the screen", () -> dialog(maker).isShowing() && screen.m_butOk.isEnabled());
        close(maker, screen);

        // Another address, whose configuration was never read.
        connectTo("127.0.0.9");
        tools();
        // The Tools click queues one message and the dialog never shows.
        assertEquals(List.of(Popup.getMessageString(-223)), waitForMessages());
        assertFalse(Gui.onEdt(() -> dialog(maker).isShowing()));
    }

    @Test
    public void anArchiveKeepsTheSettingsAndItsWriteSendsThemToTheDevice() throws Exception
    {
        RemoteAccessLoginBannerScreenMaker maker = open();
        RemoteAccessLoginBannerScreenProxy screen = screen(maker);
        Gui.waitFor("the screen", () -> dialog(maker).isShowing() && screen.m_butOk.isEnabled());
        // Edits written with OK, as in the first test, so the saved archive holds them.
        Gui.onEdt(() -> {
            field(screen, "m_voCacheSize").setText("4");
            field(screen, "m_voLoginTimeout").setText("600");
            field(screen, "m_voLoginLockout").setText("300");
            lines(screen)[0].setText("Banner of the archive.");
            screen.m_butOk.doClick();
            return null;
        });
        assertEquals(Boolean.TRUE, maker.isRemoteAccessWriteSuccess());
        Gui.waitFor("the screen to close", () -> !dialog(maker).isShowing());

        // Save_As asks for a file, so chooseFile answers its chooser with this temporary one.
        File archive = m_folder.newFile("hpdbr.cpl");
        chooseFile("Save_As", archive);
        Properties params = new Properties();
        // The archive is a zip whose securityparams.properties entry holds the settings. Banner
        // line keys carry the row number with no dot, and the lockout is stored under its widget's
        // field name.
        try (ZipFile zip = new ZipFile(archive))
        {
            params.load(zip.getInputStream(zip.getEntry("securityparams.properties")));
        }
        assertEquals("Banner of the archive.", params.getProperty("nmaLoginWarningBannerLine1"));
        assertEquals("300", params.getProperty("m_voLoginLockout"));

        // the device changes; the archive opened with no device connected shows its own settings, offline
        m_state.put("nmaLoginWarningBannerLine.1", "Another banner.");
        // The device changes after the save, so the later checks can tell archive values from
        // device values.
        m_state.put("nmaLoginSessionLockoutTime.0", "120");
        // Opened with no connection, the dialog shows the archive's values and keeps OK disabled.
        Program.disconnect();
        chooseFile("Open", archive);
        RemoteAccessLoginBannerScreenMaker opened = tools();
        RemoteAccessLoginBannerScreenProxy offline = screen(opened);
        Gui.waitFor("the screen", () -> dialog(opened).isShowing());
        assertFalse(Gui.onEdt(offline.m_butOk::isEnabled));
        assertEquals("Banner of the archive.", lines(offline)[0].getText());
        assertEquals("300", field(offline, "m_voLoginLockout").getText());
        close(opened, offline);

        // Connects and fetches the metadata again, as the setup does, before the write.
        connectTo(m_state.get("address"));
        MetadataAcquisitionService.getMetadata();
        // The File write also sends the archive's security settings: each value changed on the
        // device after the save goes back to the archive's.
        file("Write_Configuration_To_Device");
        assertEquals(List.of("The configuration was written to the device."), Gui.takeMessages());
        assertEquals("Banner of the archive.", m_state.get("nmaLoginWarningBannerLine.1"));
        assertEquals("300", m_state.get("nmaLoginSessionLockoutTime.0"));
        assertEquals("4", m_state.get("nmaCentralAuthCacheSize.0"));

        // connected again, the screen opens on the device once it is read
        RemoteAccessLoginBannerScreenMaker online = open();
        // The dialog opened after the new read is waited for until it shows the banner the archive
        // wrote.
        RemoteAccessLoginBannerScreenProxy onDevice = screen(online);
        Gui.waitFor("the screen online", () -> dialog(online).isShowing() && onDevice.m_butOk.isEnabled()
            && "Banner of the archive.".equals(lines(onDevice)[0].getText()));
        close(online, onDevice);
        assertEquals(List.of(), Gui.takeMessages());
    }

    private static void connectTo(String address)
    {
        // Marks the program connected over Ethernet to that address with a fixed device type,
        // skipping the connection dialog.
        ConnectionInfoObject.setConnection(CssConstants.CONNECTED_STATE, CssConstants.ETHERNET_CONNECTION_STRING, address, "HPDBR");
    }

    /**
     * Reads the configuration from the device, then opens the screen from the Tools menu.
     */
    private static RemoteAccessLoginBannerScreenMaker open() throws Exception
    {
        // Reads first so the dialog opens on the configuration just read.
        file("Read_Configuration_From_Device");
        return tools();
    }

    /**
     * Picks a File menu item and waits for its end.
     */
    private static void file(String id) throws Exception
    {
        Gui.onEdt(() -> {
            menuItem(id).doClick();
            return null;
        });
    }

    /**
     * Picks a File menu item that asks for a file, answers with the file and waits for its end.
     */
    private static void chooseFile(String id, File file) throws Exception
    {
        // The click is queued because the chooser is modal and would block the task. The empty
        // onEdt task that follows returns only once the events queued before it have run.
        SwingUtilities.invokeLater(() -> menuItem(id).doClick());
        Components.chooseFile(file);
        Gui.onEdt(() -> null);
    }

    /**
     * Picks the Tools menu item; the screen is modal: the test goes on while it shows.
     *
     * @return the maker of the screen
     */
    private static RemoteAccessLoginBannerScreenMaker tools()
    {
        // Queued, not run, because the modal dialog would block; the maker is taken from the
        // handler at once, without waiting for the dialog to show.
        SwingUtilities.invokeLater(() -> menuItem("Set_Remote_Access_Login_Banner").doClick());
        return ToolsOperationalHandler.getRemoteAccessLoginBanner();
    }

    private static void close(RemoteAccessLoginBannerScreenMaker maker, RemoteAccessLoginBannerScreenProxy screen) throws Exception
    {
        Gui.onEdt(() -> {
            // Cancel, then a wait until the dialog is hidden, so the next step starts with it
            // closed.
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
        // Half a second for any message that follows the first.
        Thread.sleep(500);
        messages.addAll(Gui.takeMessages());
        return messages;
    }

    private static RemoteAccessLoginBannerScreenProxy screen(RemoteAccessLoginBannerScreenMaker maker)
    {
        // The maker's panel, read from its field named guiPanel.
        return (RemoteAccessLoginBannerScreenProxy) Components.field(maker, "guiPanel");
    }

    private static JDialog dialog(RemoteAccessLoginBannerScreenMaker maker)
    {
        // The maker's dialog, from its dialogWindow field; the tests check isShowing on it.
        return (JDialog) Components.field(maker, "dialogWindow");
    }

    private static JTextField field(RemoteAccessLoginBannerScreenProxy screen, String name)
    {
        // Remote access widgets are found by field name in m_panRemoteAccess; field, combo and
        // label differ only in the cast.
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
        // The banner panel's array of line fields; index i is device row i + 1.
        return (JTextField[]) Components.field(screen.m_panLoginBanner, "m_tfLines");
    }
}
