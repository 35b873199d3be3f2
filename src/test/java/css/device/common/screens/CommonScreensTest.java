/*
 * Builds four common service screens (versions, status report, VLAN, mode) through their makers
 * against two DeviceStandIn devices that live for the whole class. Each test selects a device with
 * startService, builds a maker with Program.build, and reaches the screen through the maker's
 * private m_gui field. It then waits on Swing components for the device's values and checks the
 * device's state after clicks. Messages collected by Gui are dropped before each test, and most
 * tests end by asserting that none arrived. Tests that change the shared device state restore the
 * old value in a finally block.
 */
package css.device.common.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static css.test.Components.chooseFile;
import static css.test.Components.click;
import static css.test.Components.field;
import static css.test.Components.messages;
import static css.test.Gui.waitFor;
import static css.test.Program.startService;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.util.CssConstants;
import css.core.util.popup.Popup;
import css.test.Gui;
import css.test.Program;
import standin.DeviceStandIn;
import standin.DeviceState;

/**
 * The common service screens (Versions, Status Report, VLAN, Mode), each built by its own maker
 * as the Service menu handlers build them and driven by the maker's rule tables against the
 * device stand-in: an HPD base radio on GTR 8000 and a GCP 8000 site controller.
 */
public class CommonScreensTest
{
    /**
     * Started once in startDevices and shared by every test, so any state a test changes must be
     * put back.
     */
    private static DeviceStandIn s_br;
    private static DeviceStandIn s_sc;

    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    @BeforeClass
    public static void startDevices() throws Exception
    {
        s_br = new DeviceStandIn("stubs/standin/gtr8000.properties");
        s_sc = new DeviceStandIn("stubs/standin/gcp8000.properties");
        // Only the base radio's state is given here; each test picks its device again with
        // startService.
        Program.useStandIn(s_br.getState());
        Gui.start();
    }

    @AfterClass
    public static void stopDevices()
    {
        // Null checks cover a constructor that threw part-way through startDevices.
        for (DeviceStandIn device : new DeviceStandIn[] {s_br, s_sc})
        {
            if (device != null)
            {
                device.stop();
            }
        }
    }

    @Before
    public void forgetMessages()
    {
        // Drops messages left over from earlier tests so the message assertions see only this
        // test's messages.
        Gui.takeMessages();
    }

    /** Versions: the version rows of a base radio and of a site controller */
    @Test
    public void versionsListTheDeviceRows() throws Exception
    {
        startService(s_br.getState());
        CommonVersionMaker br = build(new CommonVersionMaker());
        CommonVersion brScreen = (CommonVersion) gui(br);
        // The hardware and software tables are private: field reads the panel from the screen,
        // then that panel's m_table.
        JTable brHardware = (JTable) field(field(brScreen, "commonHardwareVersion"), "m_table");
        JTable brSoftware = (JTable) field(field(brScreen, "commonSoftwareVersion"), "m_table");
        // Rows arrive after the screen is built, so the test waits for the three software rows
        // before reading any cell.
        Gui.waitFor("the version rows of the base radio", () -> brSoftware.getRowCount() == 3);
        assertEquals(List.of("GTR 8000 Base Radio", "CLN8000A", "2024-01-02 10:15:00"), row(brHardware, 0));
        assertEquals(List.of("Platform", "GTR 8000", "2024-01-02 10:15:00"), row(brHardware, 1));
        assertEquals(List.of("Base Radio Software", "R028.00.000", "In Use", "BANK 1", "2024-01-02 10:15:00",
            "2024-01-02 10:15:00", "2024-01-02 10:15:00"), row(brSoftware, 0));
        assertEquals("HPDBR", brSoftware.getValueAt(2, 0));
        // the indexes of the fileset in use whose object is the base radio's (recipe)
        assertEquals("BANK 1", ((JLabel) field(field(brScreen, "commonSoftwareVersion"), "m_currentIndexLbl")).getText());

        startService(s_sc.getState());
        // A fresh maker for the second device, after startService switched to the site
        // controller's state.
        CommonVersionMaker sc = build(new CommonVersionMaker());
        CommonVersion scScreen = (CommonVersion) gui(sc);
        JTable scHardware = (JTable) field(field(scScreen, "commonHardwareVersion"), "m_table");
        JTable scSoftware = (JTable) field(field(scScreen, "commonSoftwareVersion"), "m_table");
        // Waits on the first cell rather than a row count.
        Gui.waitFor("the version rows of the site controller", () -> "GCP CSC".equals(scSoftware.getValueAt(0, 0)));
        assertEquals(List.of("Platform", "GCP 8000", "2024-01-02 10:15:00"), row(scHardware, 0));
        assertEquals("R028.00.000", scSoftware.getValueAt(0, 1));
        assertEquals(List.of(), Gui.takeMessages());
    }

    /** Status Report: the date and time, the log built, transferred and shown, then saved (one maker for all devices) */
    @Test
    public void statusReportShowsTheLogAndSavesIt() throws Exception
    {
        startService(s_br.getState());
        CommonStatusReportPanelMaker maker = build(new CommonStatusReportPanelMaker());
        CommonStatusReportPanel screen = (CommonStatusReportPanel) gui(maker);
        JTable log = (JTable) field(screen, "m_logTable");
        // The log fills in after the screen opens; two rows are expected from the device's log
        // file.
        Gui.waitFor("the error log", () -> log.getRowCount() == 2);
        assertEquals("2024-01-02 10:15:00", ((JLabel) field(screen, "m_dateTimeValue")).getText());
        assertEquals("Error Log", ((JComboBox<?>) field(screen, "m_logTypeCombo")).getSelectedItem());
        assertEquals(List.of("2024-01-02 10:20:41", "7", "Fan failure"), row(log, 1));
        // the agent was asked to build and transfer, then set back to idle
        waitFor("the agent idle", 5, () -> "1".equals(s_br.getState().get("nmaLogFileDownLoadAgentState.1")));

        // Inside the TemporaryFolder rule's directory, which is removed after the test.
        File saved = new File(m_folder.getRoot(), "status.txt");
        click(screen.m_saveLogBtn);
        // Answers the file chooser that the save button opened.
        chooseFile(saved);
        // Saving finishes asynchronously; the test polls up to 5 for the file to exist.
        waitFor("the saved log", 5, saved::exists);
        String text = Files.readString(saved.toPath());
        assertTrue(text, text.contains("Device Date and Time: 2024-01-02 10:15:00"));
        assertTrue(text, text.contains("Time | Code | Text"));
        assertTrue(text, text.contains("2024-01-02 10:15:00 | 3 | Transmitter failure"));
        close(maker);
        assertEquals(List.of(), Gui.takeMessages());
    }

    /** Status Report: a row with an empty column keeps the columns after it in place */
    @Test
    public void aLogRowWithAnEmptyColumnIsShown() throws Exception
    {
        startService(s_br.getState());
        // The device serves the log file from its state under this key; the original is kept for
        // the finally block.
        String deviceLog = s_br.getState().get("ftp.file./log/errorlog.xml");
        // Replacing "|7|" with "||" empties the code column of the row whose code was 7; the row
        // must still show its text in the third column, with "" in the second.
        s_br.getState().put("ftp.file./log/errorlog.xml", deviceLog.replace("|7|", "||"));
        try
        {
            CommonStatusReportPanelMaker maker = build(new CommonStatusReportPanelMaker());
            CommonStatusReportPanel screen = (CommonStatusReportPanel) gui(maker);
            JTable log = (JTable) field(screen, "m_logTable");
            Gui.waitFor("the error log", () -> log.getRowCount() == 2);
            assertEquals(List.of("2024-01-02 10:20:41", "", "Fan failure"), row(log, 1));
            close(maker);
            assertEquals(List.of(), Gui.takeMessages());
        }
        finally
        {
            // Restores the log so later tests see both rows.
            s_br.getState().put("ftp.file./log/errorlog.xml", deviceLog);
        }
    }

    /** Status Report: clearing empties the device's log; a save then gets the log from the device */
    @Test
    public void clearedLogIsGotAgainToBeSaved() throws Exception
    {
        startService(s_sc.getState());
        // clearAndSave empties the device's log, so the original is saved for the finally block.
        String deviceLog = s_sc.getState().get("ftp.file./log/errorlog.xml");
        try
        {
            clearAndSave();
        }
        finally
        {
            s_sc.getState().put("ftp.file./log/errorlog.xml", deviceLog);
        }
    }

    private void clearAndSave() throws Exception
    {
        CommonStatusReportPanelMaker maker = build(new CommonStatusReportPanelMaker());
        CommonStatusReportPanel screen = (CommonStatusReportPanel) gui(maker);
        JTable log = (JTable) field(screen, "m_logTable");
        Gui.waitFor("the error log", () -> log.getRowCount() == 2);
        // Waits until the agent state is back to "1" so the build and transfer have ended before
        // the clear starts.
        waitFor("the agent idle", 5, () -> "1".equals(s_sc.getState().get("nmaLogFileDownLoadAgentState.1")));

        click(screen.m_clearLogBtn);
        // A cleared table keeps its three columns; only the rows go.
        waitFor("the log cleared", 5, () -> log.getRowCount() == 0 && log.getColumnCount() == 3);
        assertEquals(1, Gui.takeMessages().size()); // the confirmation
        // The device's own file no longer holds any "<E>" entry, so the clear reached the device.
        assertFalse(s_sc.getState().get("ftp.file./log/errorlog.xml").contains("<E>"));
        waitFor("the agent idle", 5, () -> "1".equals(s_sc.getState().get("nmaLogFileDownLoadAgentState.1")));

        File saved = new File(m_folder.getRoot(), "cleared.txt");
        click(screen.m_saveLogBtn);
        chooseFile(saved);
        waitFor("the saved log", 5, saved::exists);
        // The saved text carries the log's title although the table is empty, so the save fetched
        // the log from the device again.
        assertTrue(Files.readString(saved.toPath()).contains("Error Log: GCP CSC error log"));
        close(maker);
        assertEquals(List.of(), Gui.takeMessages());
    }

    /** VLAN: the number is read, set, the device restarts with it and the screen follows */
    @Test
    public void vlanNumberIsSetAndTheDeviceRestartsWithIt() throws Exception
    {
        startService(s_br.getState());
        DeviceState state = s_br.getState();
        CommonNewVlanScreenMaker maker = build(new CommonNewVlanScreenMaker());
        CommonVlanScreen screen = (CommonVlanScreen) gui(maker);
        JLabel actual = (JLabel) field(screen, "m_vlanActualTFld");
        JTextField requested = (JTextField) field(screen, "m_vlanRequestedTFld");
        // The device's actual VLAN starts at "1".
        Gui.waitFor("the actual VLAN", () -> "1".equals(actual.getText()));

        // beyond the number of VLANs of the device
        Gui.onEdt(() -> {
            // onEdt takes a value-returning lambda, hence the null return.
            requested.setText("9");
            return null;
        });
        click(screen.m_okBtn);
        // 9 is rejected with the message for code -327932, and the device's requested value stays
        // "1".
        assertEquals(List.of(Popup.getMessageString(-327932)), messages(1));
        assertEquals("1", state.get("nmaVLanNumberRequested.0"));

        Gui.onEdt(() -> {
            requested.setText("3");
            return null;
        });
        click(screen.m_okBtn);
        // Accepting 3 restarts the device, whose actual VLAN becomes "3" within 10.
        waitFor("the device restarted", 10, () -> "3".equals(state.get("nmaVLanNumberActual.0")));
        assertEquals("3", state.get("nmaVLanNumberRequested.0"));
        // The screen follows the device more slowly, so it gets up to 25.
        waitFor("the switch time", 25, () -> "3".equals(actual.getText()));

        close(maker);
        Gui.onEdt(() -> {
            // Re-initializing the maker after closing makes the screen read the VLAN from the
            // device again.
            maker.initialize();
            return null;
        });
        Gui.waitFor("the VLAN read again", () -> "3".equals(actual.getText()));
        assertEquals(List.of(), Gui.takeMessages());
    }

    /** Mode (FSP): normal to service and back; the device's mode changes */
    @Test
    public void modeSwitchesBetweenNormalAndService() throws Exception
    {
        startService(s_br.getState());
        DeviceState state = s_br.getState();
        CommonModeScreenMaker maker = build(new CommonModeScreenMaker());
        CommonModeScreen screen = (CommonModeScreen) gui(maker);
        Gui.waitFor("the normal mode", () -> "Normal".equals(screen.m_deviceModeTFld.getText())
            && "Change To Service Mode".equals(screen.m_changeModeBtn.getText()) && screen.m_changeModeBtn.isEnabled());

        click(screen.m_changeModeBtn);
        // Service mode is stored as "5" on the device.
        waitFor("the service mode on the device", 5, () -> "5".equals(state.get("deviceMode.1")));
        // One message: the question for code -262161, which DeviceErrorMsgTest checks ends with a
        // question mark.
        assertEquals(List.of(Popup.getMessageString(-262161)), Gui.takeMessages());

        Gui.onEdt(() -> {
            // The screen shows the new mode only after it reads it again.
            maker.initialize();
            return null;
        });
        Gui.waitFor("the service mode", () -> "Service".equals(screen.m_deviceModeTFld.getText())
            && "Change To Normal Mode".equals(screen.m_changeModeBtn.getText()));
        click(screen.m_changeModeBtn);
        // Normal mode is stored as "2".
        waitFor("the normal mode on the device", 5, () -> "2".equals(state.get("deviceMode.1")));
        assertEquals(1, Gui.takeMessages().size());
    }

    /** Mode: the second normal mode (7) changes to service mode as the first does */
    @Test
    public void secondNormalModeChangesToServiceMode() throws Exception
    {
        startService(s_br.getState());
        DeviceState state = s_br.getState();
        state.put("deviceMode.1", "7");
        CommonModeScreen screen = (CommonModeScreen) gui(build(new CommonModeScreenMaker()));
        Gui.waitFor("the normal mode", () -> "Normal".equals(screen.m_deviceModeTFld.getText())
            && "Change To Service Mode".equals(screen.m_changeModeBtn.getText()) && screen.m_changeModeBtn.isEnabled());

        try
        {
            click(screen.m_changeModeBtn);
            waitFor("the service mode on the device", 5, () -> "5".equals(state.get("deviceMode.1")));
            assertEquals(List.of(Popup.getMessageString(-262161)), Gui.takeMessages());
        }
        finally
        {
            // Restores "2", the normal mode the other tests start from.
            state.put("deviceMode.1", "2");
        }
    }

    /** Mode (SNMP, Summit): out of the configuration mode to normal; the device restarts */
    @Test
    public void configurationModeIsLeftForNormal() throws Exception
    {
        startService(s_br.getState());
        DeviceState state = s_br.getState();
        // "4" is shown as Configuration.
        state.put("deviceMode.1", "4");
        // The platform maker shares its simple name with this package's maker, hence the qualified
        // names.
        css.device.platform.common.screens.CommonModeScreenMaker maker =
            build(new css.device.platform.common.screens.CommonModeScreenMaker());
        css.device.platform.common.screens.CommonModeScreen screen =
            (css.device.platform.common.screens.CommonModeScreen) gui(maker);
        Gui.waitFor("the configuration mode", () -> "Configuration".equals(screen.m_deviceModeTFld.getText())
            && screen.m_normalModeBtn.isEnabled());

        click(screen.m_normalModeBtn);
        waitFor("the device restarted in normal mode", 10, () -> "2".equals(state.get("deviceMode.1")));
        // Leaving configuration mode also sets normalMode.1 to "2".
        assertEquals("2", state.get("normalMode.1"));
        assertEquals(1, Gui.takeMessages().size()); // the reset confirmation

        Gui.onEdt(() -> {
            maker.initialize();
            return null;
        });
        Gui.waitFor("the normal mode", () -> "Normal".equals(screen.m_deviceModeTFld.getText())
            && !screen.m_normalModeBtn.isEnabled());
    }

    /** a device that does not answer: the Versions screen says so and stays empty */
    @Test
    public void silentDeviceGetsTheVersionError() throws Exception
    {
        startService(s_br.getState());
        // Points the current connection away from s_br's address while keeping s_br's service
        // selected.
        ConnectionInfoObject.setConnection(CssConstants.CONNECTED_STATE, "ethernet", "127.0.0.9", "HPDBR");
        CommonVersionMaker maker = build(new CommonVersionMaker());
        JTable hardware = (JTable) field(field(gui(maker), "commonHardwareVersion"), "m_table");
        // Waits for one message: the text of code -524288.
        assertEquals(List.of(Popup.getMessageString(-524288)), messages(1));
        // The empty hardware table shows one placeholder row split over three columns.
        assertEquals(List.of("No", "Information", "Available"), row(hardware, 0));
        close(maker);
    }

    // ------------------------------------------------------------------------------ helpers

    private static <T extends GenericScreenMaker> T build(T maker) throws Exception
    {
        // Returns the maker with its own type so callers need no cast.
        Program.build(maker);
        return maker;
    }

    private static void close(GenericScreenMaker maker) throws Exception
    {
        // closeScreen runs on the event thread; onEdt waits for it.
        Gui.onEdt(() -> {
            ((GenericScreen) gui(maker)).closeScreen(true);
            return null;
        });
    }

    private static ScreenInterface gui(GenericScreenMaker maker) throws ReflectiveOperationException
    {
        // m_gui is private to the maker and read reflectively.
        return (ScreenInterface) field(maker, "m_gui");
    }

    private static List<Object> row(JTable table, int row) throws Exception
    {
        // Reads every cell on the event thread; List.of rejects null, so a null cell fails with a
        // NullPointerException.
        return Gui.onEdt(() -> {
            Object[] values = new Object[table.getColumnCount()];
            for (int column = 0; column < values.length; column++)
            {
                values[column] = table.getValueAt(row, column);
            }
            return List.of(values);
        });
    }
}
