/*
 * Drives the site controller screens end to end through their makers, against one DeviceStandIn
 * device started once for the class. Each test checks what a screen shows and what it writes into
 * the device's shared DeviceState. Every test opens a screen through a helper, acts on the Swing
 * thread with Gui.onEdt and polls with Gui.waitFor until the screen or the device reaches the
 * expected value. It then checks device values and the messages Gui collected. The reset before
 * each test reloads the fixture into that shared state so one test's writes do not reach the next.
 * Status panels are closed through closeStatusPanel, which also waits until the trap port is free
 * for the next panel to bind.
 */
package css.device.sc_platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static css.test.Components.chooseFile;
import static css.test.Components.field;
import static css.test.Components.messages;

import java.io.File;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import css.core.appservices.cs.ConnectionInfoObject;
import css.device.sc_platform.common.screens.referenceservice.ReferenceServiceScreen;
import css.device.sc_platform.common.screens.referenceservice.ReferenceServiceScreenMaker;
import css.device.sc_platform.common.screens.refoscillator.Platform8000;
import css.device.sc_platform.common.screens.refoscillator.Platform8000Maker;
import css.device.sc_platform.common.screens.refoscillator.Platform9600;
import css.device.sc_platform.common.screens.refoscillator.Platform9600Maker;
import css.device.sc_platform.common.screens.refoscillator.ScRefOscScreenMaker;
import css.device.sc_platform.gcpcsc.GcpCscServiceMaker;
import css.device.sc_platform.gcpcsc.screens.GcpCscSiteControllerTab;
import css.device.sc_platform.gcpcsc.screens.GcpCscStatusPanel;
import css.device.sc_platform.gcpcsc.screens.GcpCscStatusPanelMaker;
import css.test.Gui;
import css.test.Program;
import standin.DeviceStandIn;
import pnm.util.Translator;
import standin.DeviceState;

/**
 * The site controller screens, driven by their makers against the stand-in of a GCP 8000
 * site controller: the status panel (SNMP and its traps), the reference oscillator (serial
 * ASCII) and the reference service (SNMP).
 */
public class ScreensTest
{
    /**
     * Properties file that seeds the device when the class starts and is read again before each
     * test to undo what the test changed.
     */
    private static final String FIXTURE = "stubs/standin/gcp8000.properties";

    /**
     * Shared by all tests: s_state is the device's live value map, so a put here changes what the
     * screens read next, and a get sees what they wrote.
     */
    private static DeviceStandIn s_device;
    private static DeviceState s_state;

    /**
     * A new folder for each test, removed after it; the history log file is written into it.
     */
    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    @BeforeClass
    public static void startDevice() throws Exception
    {
        s_device = new DeviceStandIn(FIXTURE);
        s_state = s_device.getState();
        // The serial port URL, the device and hardware type string and the ethernet connection
        // below are all built from this same state, so the screens opened later reach this device.
        Program.usePorts(s_state);
        // The serial port is given as a TCP URL to the device's ASCII port, so the reference
        // oscillator screens talk to it over the network.
        System.setProperty("css.serialPort", "tcp://" + s_state.get("address") + ":" + s_state.get("ascii.port"));
        System.setProperty("css.core.deviceandhwtype", s_state.get("device.name") + " On " + s_state.get("device.hwType"));
        ConnectionInfoObject.setConnection(1, "ethernet", s_state.get("address"), s_state.get("device.name"));
        Gui.start();
        // registers the site controller's OIDs, as the start of its service does
        new GcpCscServiceMaker().initiateService();
    }

    @AfterClass
    public static void stopDevice()
    {
        // s_device stays null when construction failed, and then there is nothing to stop.
        if (s_device != null)
        {
            s_device.stop();
        }
    }

    /**
     * Gives the device back the values of its fixture that an earlier test changed, and
     * forgets the messages shown so far.
     */
    @Before
    public void resetDevice() throws Exception
    {
        // Only puts values, so every fixture key gets its value back, while keys a test added that
        // the fixture lacks stay as they are.
        new DeviceState(FIXTURE).withPrefix("").forEach(s_state::put);
        // Makes the saved value start equal to the current one, so a later change in the saved
        // value can only come from a save made in this test.
        s_state.put("ascii.refOscValue.saved", s_state.get("ascii.refOscValue"));
        // Drains messages left by the previous test so each test's message assertions count only
        // its own.
        Gui.takeMessages();
    }

    @Test
    public void statusPanelShowsTheStatesAndSetsTheRequestedState() throws Exception
    {
        GcpCscStatusPanel panel = openStatusPanel();
        GcpCscSiteControllerTab controller = panel.m_siteController;
        JTable table = (JTable) field(controller, "m_table");
        // Rows 0 to 2 of the table are box, fan and power supply; column 1 holds the state and
        // column 2 the cause.
        Gui.waitFor("the box, fan and power supply states", () -> "Enabled".equals(table.getValueAt(0, 1))
            && "Enabled".equals(table.getValueAt(1, 1)) && "Enabled".equals(table.getValueAt(2, 1)));
        assertEquals(List.of("No Reason", "No Reason", "No Reason"),
            List.of(table.getValueAt(0, 2), table.getValueAt(1, 2), table.getValueAt(2, 2)));
        assertEquals("1", ((JLabel) field(controller, "m_scNumberLbl")).getText());
        assertEquals("GCP 8000 Site Controller", ((JLabel) field(controller, "m_scNameLbl")).getText());
        assertEquals("Enabled", controller.m_scReqStateCbBox.getSelectedItem());

        // Selecting the item is what sends the request: the device records User Disabled as 3, and
        // one confirmation message is shown.
        Gui.onEdt(() -> {
            controller.m_scReqStateCbBox.setSelectedItem("User Disabled");
            return null;
        });
        Gui.waitFor("the requested state set", () -> "3".equals(s_state.get("scCommonBoxRequestedState.1")));
        assertEquals(List.of("Confirm Site Controller State change"), Gui.takeMessages());
        closeStatusPanel(panel);
    }

    @Test
    public void reopeningTheStatusPanelKeepsTheRequestedState() throws Exception
    {
        GcpCscStatusPanelMaker maker = new GcpCscStatusPanelMaker();
        GcpCscStatusPanel panel = openStatusPanel(maker);
        JTable table = (JTable) field(panel.m_siteController, "m_table");
        Gui.waitFor("the states", () -> !" ".equals(table.getValueAt(2, 1)));
        // Changed on the device while the panel is open, so only a fresh read when the panel is
        // shown again can bring User Disabled into the combo box.
        s_state.put("scCommonBoxRequestedState.1", "3");
        closeStatusPanel(panel);

        // the handler shows the built screen again when the menu item is picked again
        Gui.onEdt(() -> {
            maker.initialize();
            return null;
        });
        // The table taken from the first panel is still the one on screen, because initialize
        // shows the same built panel again.
        Gui.waitFor("the states read again", () -> !" ".equals(table.getValueAt(2, 1)));
        assertEquals("3", s_state.get("scCommonBoxRequestedState.1"));
        assertEquals("User Disabled", panel.m_siteController.m_scReqStateCbBox.getSelectedItem());
        closeStatusPanel(panel);
    }

    @Test
    public void trapUpdatesThePanelAndItsHistory() throws Exception
    {
        GcpCscStatusPanel panel = openStatusPanel();
        JTable table = (JTable) field(panel.m_siteController, "m_table");
        Gui.waitFor("the fan state", () -> "Enabled".equals(table.getValueAt(1, 1)));

        // State 4 and cause 2 are stored before the trap is sent so its varbinds carry them; the
        // table must then change from the trap alone.
        s_state.put("scCommonFanState.1", "4");
        s_state.put("scCommonFanCause.1", "2");
        s_device.getSnmp().sendTrap("nmaDateTime.0", "scCommonFanState.1", "scCommonFanCause.1");
        Gui.waitFor("the fan trap", () -> "Critical Malfunction".equals(table.getValueAt(1, 1)));
        assertEquals("Hardware Failure", table.getValueAt(1, 2));
        // The same trap adds a row at the top of the history table with its time, object name,
        // state and cause.
        JTable history = (JTable) field(panel.m_history, "m_table");
        assertEquals(List.of("2024-01-02/10:15:00", "Fan", "Critical Malfunction", "Hardware Failure"),
            List.of(history.getValueAt(0, 0), history.getValueAt(0, 1), history.getValueAt(0, 2), history.getValueAt(0, 3)));
        closeStatusPanel(panel);
    }

    @Test
    public void statusPanelClosesWhenTheTrapPortIsTaken() throws Exception
    {
        // Holding the trap port keeps the panel's trap session from starting; the panel then
        // closes itself after showing one message. The socket is closed by try-with-resources, so
        // later tests can bind the port.
        try (DatagramSocket taken = new DatagramSocket(Integer.parseInt(s_state.get("snmp.trapPort"))))
        {
            GcpCscStatusPanel panel = openStatusPanel();
            JInternalFrame window = (JInternalFrame) field(panel, "m_window");
            Gui.waitFor("the screen closed", () -> !window.isVisible());
            assertEquals(1, messages(1).size());
        }
    }

    @Test
    public void historyLogWritesTheScreenUntilItCloses() throws Exception
    {
        GcpCscStatusPanel panel = openStatusPanel();
        JTable table = (JTable) field(panel.m_siteController, "m_table");
        Gui.waitFor("the power supply state", () -> !" ".equals(table.getValueAt(2, 1)));
        JButton logButton = (JButton) field(panel.m_history, "m_startStopLogBtn");
        File log = new File(m_folder.getRoot(), "history.log");
        // invokeLater rather than onEdt: the click opens a file chooser that blocks until a file
        // is picked, and chooseFile picks it from this test thread.
        SwingUtilities.invokeLater(logButton::doClick);
        chooseFile(log);
        Gui.waitFor("the log started", () -> "Stop Log".equals(logButton.getText()));

        // closing the screen asks to close the log first
        closeStatusPanel(panel);
        assertEquals("Start Log", logButton.getText());
        assertEquals(List.of(Translator.defaultTranslate(0, "log_close_confirmation")), Gui.takeMessages());
        // Read as ISO-8859-1; the checks expect the start time first, the screen's header lines
        // inside, and the stop time written before the final newline.
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(text, text.startsWith("Start Log Time is: "));
        assertTrue(text, text.contains("Conventional Site Controller Number: 1\n"));
        assertTrue(text, text.contains("Object Name: History Screen\nTime/Date\tObject Name\tState\tCause\n"));
        assertTrue(text, text.endsWith("\n") && text.contains("Stop Log Time is: "));
    }

    @Test
    public void refOscillator8000StepsSetsTheReferencePortAndSaves() throws Exception
    {
        Platform8000Maker maker = new Platform8000Maker();
        Platform8000 screen = (Platform8000) openRefOscillator(maker);
        JProgressBar bar = (JProgressBar) field(screen, "m_progressBar");
        // The progress bar shows the oscillator value as text, 1250 from the fixture, and the port
        // mode starts as INPUT.
        Gui.waitFor("the value and the port mode", () -> "1250".equals(bar.getString())
            && Platform8000.ExternalRefMode.INPUT == screen.modeComboBox.getSelectedItem());

        // Choosing a step of 10 and pressing up sends 1250 + 10 = 1260 to the device.
        Gui.onEdt(() -> {
            ((JComboBox<?>) field(screen, "m_refOscComboBox")).setSelectedItem("10");
            screen.m_upBtn.doClick();
            return null;
        });
        Gui.waitFor("the value stepped up", () -> "1260".equals(bar.getString()));
        assertEquals("1260", s_state.get("ascii.refOscValue"));
        Gui.onEdt(() -> {
            screen.modeComboBox.setSelectedItem(Platform8000.ExternalRefMode.OUTPUT);
            return null;
        });
        Gui.waitFor("the port mode set", () -> "OUTPUT".equals(s_state.get("ascii.extRefMode")));
        Gui.onEdt(() -> {
            // Save copies the current value, 1260, into the saved value on the device.
            screen.m_saveBtn.doClick();
            return null;
        });
        Gui.waitFor("the value saved", () -> "1260".equals(s_state.get("ascii.refOscValue.saved")));

        // leaving with the port as an output warns and keeps the screen; as an input it closes
        waitForReleased(screen);
        Gui.onEdt(() -> {
            screen.m_cancelBtn.doClick();
            return null;
        });
        // With the port set as OUTPUT, Cancel shows one warning and the dialog stays visible.
        assertEquals(1, messages(1).size());
        assertTrue(((JDialog) field(maker, "m_window")).isVisible());
        Gui.onEdt(() -> {
            screen.modeComboBox.setSelectedItem(Platform8000.ExternalRefMode.INPUT);
            return null;
        });
        Gui.waitFor("the port mode back", () -> "INPUT".equals(s_state.get("ascii.extRefMode")));
        waitForReleased(screen);
        Gui.onEdt(() -> {
            screen.m_cancelBtn.doClick();
            return null;
        });
        Gui.waitFor("the screen closed", () -> !((JDialog) field(maker, "m_window")).isVisible());
        // Cancel sends nothing, so the device value stays at the 1260 stepped to above.
        assertEquals("1260", s_state.get("ascii.refOscValue"));
        assertEquals(List.of(), Gui.takeMessages());
    }

    @Test
    public void refOscillator9600AutoCalculatesAndSavesOnCancel() throws Exception
    {
        Platform9600Maker maker = new Platform9600Maker();
        Platform9600 screen = (Platform9600) openRefOscillator(maker);
        JProgressBar bar = (JProgressBar) field(screen, "m_progressBar");
        Gui.waitFor("the value", () -> "1250".equals(bar.getString()));

        Gui.onEdt(() -> {
            ((JTextField) field(screen, "m_refOscFreqTFld")).setText("5.00000007");
            screen.m_autoCalcBtn.doClick();
            return null;
        });
        Gui.waitFor("the calculated value set", () -> "750".equals(bar.getString()));
        assertEquals("750", s_state.get("ascii.refOscValue"));

        // a changed value is saved when the user confirms on leaving
        waitForReleased(screen);
        Gui.onEdt(() -> {
            screen.m_cancelBtn.doClick();
            return null;
        });
        Gui.waitFor("the screen closed", () -> !((JDialog) field(maker, "m_window")).isVisible());
        Gui.waitFor("the value saved", () -> "750".equals(s_state.get("ascii.refOscValue.saved")));
        // The one message counted is the question asked on leaving with a changed value; the value
        // is saved after it.
        assertEquals(1, Gui.takeMessages().size());
    }

    @Test
    public void referenceServiceShowsTheSourcesOfTheDevice() throws Exception
    {
        ReferenceServiceScreen screen = openReferenceService();
        JTable table = (JTable) field(screen, "m_oTimeRefTable");
        // The wait is on row 1, which must show its index 2, an Integer in column 3 and Redundant
        // before the checks on row 0.
        Gui.waitFor("the sources", () -> Integer.valueOf(2).equals(table.getValueAt(1, 0))
            && table.getValueAt(1, 3) instanceof Integer && "Redundant".equals(table.getValueAt(1, 1)));
        assertEquals(List.of(1, "GPSR", "Inactive", 1 - 500000000),
            List.of(table.getValueAt(0, 0), table.getValueAt(0, 1), table.getValueAt(0, 2), table.getValueAt(0, 3)));

        // GPSR/Redundant is no pair of a GCP 8000, and a platform of type OTHER keeps Redundant/None
        assertEquals(List.of(Translator.defaultTranslate(0, "rdm_invalid_ref_source_warn")), messages(1));
        assertFalse(screen.getApplyButton().isEnabled());
        assertEquals("Redundant/None", requestedSources(screen).getSelectedItem().toString());
    }

    @Test
    public void referenceServiceAppliesTheRequestedSources() throws Exception
    {
        // Platform type 2 with source types 3 and 2 gives a pair the screen accepts, so Apply is
        // enabled and External/Redundant is selected.
        s_state.put("scSitePlatType.1", "2");
        s_state.put("scCommonRefSvcSourceType.1.1", "3");
        s_state.put("scCommonRefSvcSourceType.1.2", "2");
        ReferenceServiceScreen screen = openReferenceService();
        JComboBox<?> sources = requestedSources(screen);
        Gui.waitFor("the requested sources", () -> screen.getApplyButton().isEnabled()
            && "External/Redundant".equals(sources.getSelectedItem().toString()));

        Gui.onEdt(() -> {
            // Index 0 of the combo box is sent as requested types 2 and 4, and Apply sets the
            // table's apply flag to 1.
            sources.setSelectedIndex(0);
            screen.getApplyButton().doClick();
            return null;
        });
        Gui.waitFor("the sources applied", () -> "1".equals(s_state.get("scCommonRefSvcTimeSourceTableApply.0")));
        assertEquals("2", s_state.get("scCommonRefSvcSourceTypeRequested.1.1"));
        assertEquals("4", s_state.get("scCommonRefSvcSourceTypeRequested.1.2"));
        // Waiting for Apply to be enabled again lets the request finish before the test ends.
        Gui.waitFor("the screen released", () -> screen.getApplyButton().isEnabled());
        assertEquals(List.of(), Gui.takeMessages());
    }

    private static GcpCscStatusPanel openStatusPanel() throws Exception
    {
        return openStatusPanel(new GcpCscStatusPanelMaker());
    }

    /**
     * Builds the panel through the given maker, so a test can keep the maker and show the same
     * panel again.
     */
    private static GcpCscStatusPanel openStatusPanel(GcpCscStatusPanelMaker maker) throws Exception
    {
        return (GcpCscStatusPanel) Program.build(maker);
    }

    /**
     * Closes the status panel's window as its close box does and waits until its trap session
     * has given the trap port back.
     */
    private static void closeStatusPanel(GcpCscStatusPanel panel) throws Exception
    {
        JInternalFrame window = (JInternalFrame) field(panel, "m_window");
        Gui.onEdt(() -> {
            window.doDefaultCloseAction();
            return null;
        });
        // Waiting for the port as well as for the window keeps the next test from finding the trap
        // port still bound.
        Gui.waitFor("the status panel closed", () -> !window.isVisible() && isTrapPortFree());
    }

    /**
     * True only when a new socket can bind the trap port; try-with-resources closes it at once, so
     * the check never holds the port itself.
     */
    private static boolean isTrapPortFree()
    {
        try (DatagramSocket socket = new DatagramSocket(Integer.parseInt(s_state.get("snmp.trapPort"))))
        {
            return true;
        }
        catch (SocketException e)
        {
            return false;
        }
    }

    /**
     * Opens the modal reference oscillator screen as the program does, from the Swing thread.
     */
    private static Object openRefOscillator(ScRefOscScreenMaker maker) throws Exception
    {
        // invokeLater because the dialog is modal and buildService returns only when it closes;
        // the wait then polls until the dialog exists and is showing.
        SwingUtilities.invokeLater(maker::buildService);
        Gui.waitFor("the reference oscillator screen",
            () -> field(maker, "m_window") != null && ((JDialog) field(maker, "m_window")).isShowing());
        // m_gui holds the screen the maker built; callers cast it to their platform's class.
        return field(maker, "m_gui");
    }

    private static void waitForReleased(Object screen) throws Exception
    {
        // Polls the glass pane's activ flag until it is false; the tests do this before pressing
        // Cancel so the click comes after the earlier request is done.
        Object glassPane = field(screen, "glassPane");
        Gui.waitFor("the screen released", () -> !(Boolean) field(glassPane, "activ"));
    }

    private static ReferenceServiceScreen openReferenceService() throws Exception
    {
        return (ReferenceServiceScreen) Program.build(new ReferenceServiceScreenMaker());
    }

    private static JComboBox<?> requestedSources(ReferenceServiceScreen screen)
    {
        // The requested-sources combo box sits inside the RDM requested sources panel and is
        // reached by two reflective field reads.
        return (JComboBox<?>) field(field(screen, "m_RDMRequestedSourcesPanel"), "requestedSourcesComboBox");
    }
}
