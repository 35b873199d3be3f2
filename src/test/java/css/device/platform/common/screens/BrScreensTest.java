/*
 * Drives three base-radio service screens (channel number, status panel, metering) through their
 * makers against a DeviceStandIn loaded from the gtr8000 properties, and checks both what each
 * screen shows and what its buttons write to the device state. All tests share one static
 * DeviceStandIn and its DeviceState, set up once before the class and torn down after it. Before
 * each test, Gui messages are drained so that message counts start from zero. Most assertions poll
 * with Gui.waitFor because the screens fill in asynchronously. Where a test pushes FSP values or
 * sets a refusal, it puts them back, often in finally.
 */
package css.device.platform.common.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static css.test.Components.close;
import static css.test.Components.field;
import static css.test.Gui.waitFor;
import static css.test.Program.build;

import java.awt.Container;
import java.io.File;
import java.nio.ByteBuffer;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import css.core.appservices.mas.MetadataAcquisitionService;
import css.core.util.CSSUtilities;
import css.device.common.protocol.cmdmgr.CmdMgrConstants;
import css.device.common.screens.GenericScreen;
import css.device.common.service.ServiceProtocolMultiplexer;
import css.device.common.util.DeviceConstants;
import css.device.platform.common.screens.channelnumber.BrChannelNumberScreenMaker;
import css.device.platform.common.screens.statuspanel.BrStatusPanelScreen;
import css.device.platform.common.screens.statuspanel.BrStatusPanelScreenMaker;
import css.device.platform.summit.screens.SummitMeteringScreen;
import css.device.platform.summit.screens.SummitMeteringScreenMaker;
import css.test.Components;
import css.test.Gui;
import css.test.Program;
import pnm.util.EngineUtilities;
import standin.DeviceStandIn;
import standin.DeviceState;

/**
 * The service screens of a base radio on GTR 8000 (Channel Number, Status Panel, Metering),
 * built by their makers against the device stand-in as an HPD BR whose service is loaded.
 */
public class BrScreensTest
{
    /**
     * Shared by every test and by setup and teardown; it stays null if loadTheService fails before
     * its first assignment, which unloadTheService checks for.
     */
    private static DeviceStandIn s_device;
    /**
     * The state behind s_device: tests read it to see what the screens wrote to the device, and
     * put into it to change what the device reports.
     */
    private static DeviceState s_state;

    @BeforeClass
    public static void loadTheService() throws Exception
    {
        s_device = new DeviceStandIn("stubs/standin/gtr8000.properties");
        s_state = s_device.getState();
        // Ports are taken from the device state before the GUI and the service are started.
        Program.usePorts(s_state);
        Gui.start();
        // the message files of the service, which nothing lays out in the temporary directory yet
        for (String name : new String[] {DeviceConstants.COMMON_SERVICE_ERROR_MESSAGES_FILE,
            DeviceConstants.BR_SERVICE_ERROR_MESSAGES_FILE})
        {
            File file = new File(name);
            // mkdirs creates any missing parent directories, and createNewFile leaves an existing
            // file as it is or makes an empty one, so a rerun in the same directory does not fail
            // here.
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        // The service must load and set css.core.deviceandhwtype to the HPD BR on GTR 8000 type
        // before any test runs; unloadTheService clears the property again.
        assertTrue(Program.startService(s_state));
        assertEquals("HPDBR On GTR 8000", System.getProperty("css.core.deviceandhwtype"));
    }

    @AfterClass
    public static void unloadTheService()
    {
        // Each step is guarded because JUnit 4 still runs this method after a failed
        // loadTheService, when the screen manager or s_device may not exist yet.
        if (CSSUtilities.getScreenManager() != null)
        {
            CSSUtilities.getScreenManager().shutDownImplementation();
        }
        // FSP ports are closed and metadata is cleared so nothing from this service's connections
        // or data is left in the JVM.
        ServiceProtocolMultiplexer.getServiceProtocolMultiplexer().closeOpenFSPPorts();
        MetadataAcquisitionService.clearMetadata();
        System.clearProperty("css.core.deviceandhwtype");
        if (s_device != null)
        {
            s_device.stop();
        }
    }

    @Before
    public void forgetEarlierMessages()
    {
        // Drains messages left by earlier tests, so the counts asserted at the end of each test
        // cover only that test's messages.
        Gui.takeMessages();
    }

    @Test(timeout = 90000)
    public void channelNumberIsReadSetAndTheStationRestarts() throws Exception
    {
        BrChannelNumberScreenMaker maker = new BrChannelNumberScreenMaker();
        GenericScreen screen = (GenericScreen) build(maker);
        assertEquals("BR/CM Pairing Number", screen.m_window.getTitle());
        // The label is looked up by field name and polled, because the current number arrives from
        // the device after the screen is built; the first value expected is the fixture's 1.
        JLabel current = (JLabel) field(screen, "m_channelNumberLbl");
        Gui.waitFor("the current channel number", () -> "1".equals(current.getText()));

        // Typing 3 and clicking OK happen on the event dispatch thread, as user input would.
        Gui.onEdt(() -> {
            ((JTextField) field(screen, "m_channelNumberTFld")).setText("3");
            ((JButton) field(screen, "m_okBtn")).doClick();
            return null;
        });
        // Success is judged by the main window's status bar message; only after it appears are the
        // device state, the label and the hidden window checked.
        waitFor("the restart of the station", 120, () -> "Device is restarted successfully".equals(
            EngineUtilities.getMainApplicationWindow().getStatusBar().getMessage()));
        // channelNumber.1 is not put back, so the device keeps 3 after this test.
        assertEquals("3", s_state.get("channelNumber.1"));
        assertEquals("3", current.getText());
        assertFalse(screen.m_window.isVisible());
        // the confirmation of the new number, answered yes
        assertEquals(1, Gui.takeMessages().size());
    }

    @Test(timeout = 60000)
    public void statusPanelShowsTheStation() throws Exception
    {
        BrStatusPanelScreen screen = openStatusPanel();
        assertEquals("Status Panel", screen.m_window.getTitle());
        // Each value is looked up by the status field's name and must match the gtr8000 fixture as
        // first reported.
        assertEquals("HPDBR-1", text(screen, "Station Name"));
        assertEquals("00123", text(screen, "System ID (hex)"));
        assertEquals("851.0125", text(screen, "Tx Frequency (MHz)"));
        assertEquals("OPERATIONAL", text(screen, "Power Amplifier"));
        assertEquals("ACTIVE", text(screen, "LAN1"));
        assertEquals("NORMAL", text(screen, "Station Mode"));
        assertEquals("IDLE", text(screen, "Receiver Activity"));
        close(screen.m_window);
        assertEquals(0, Gui.takeMessages().size());
    }

    @Test(timeout = 60000)
    public void meteringShowsTheMetersAndRunsTheTransmitterTest() throws Exception
    {
        SummitMeteringScreenMaker maker = new SummitMeteringScreenMaker();
        SummitMeteringScreen screen = (SummitMeteringScreen) build(maker);
        assertEquals("Metering Screen", screen.m_window.getTitle());
        // Both tables are found by the names given; the waits below read column 1 of power supply
        // rows 0, 1 and 5 and of transmitter rows 0 and 3.
        JTable supply = Components.find(screen, JTable.class, "Power Supply table");
        JTable transmitter = Components.find(screen, JTable.class, "Transmitter table");
        Gui.waitFor("the power supply meters", () -> "27.6".equals(supply.getValueAt(0, 1))
            && "5.2".equals(supply.getValueAt(1, 1)) && "1.5".equals(supply.getValueAt(5, 1)));
        Gui.waitFor("the transmitter meters", () -> "100".equals(transmitter.getValueAt(0, 1))
            && "98".equals(transmitter.getValueAt(3, 1)));
        // A change to fsp.value.forwardPower while the screen is open must reach row 0 without
        // reopening the screen; it is set back to 100 at once so the transmitter test and later
        // tests see the fixture value.
        s_state.put("fsp.value.forwardPower", "97");
        Gui.waitFor("the streamed forward power", () -> "97".equals(transmitter.getValueAt(0, 1)));
        s_state.put("fsp.value.forwardPower", "100");

        // The wait after this click also requires the button to be enabled again, not only the
        // Successful status text.
        Gui.onEdt(() -> {
            screen.m_transmitter.m_transmitterTestBtn.doClick();
            return null;
        });
        JLabel status = (JLabel) field(screen.m_transmitter, "m_currentStatus");
        Gui.waitFor("the test result", () -> status.getText().contains("Successful")
            && screen.m_transmitter.m_transmitterTestBtn.isEnabled());

        // a failing test reported as an error of the session
        assertTrue(s_device.getFsp().pushRealTime(CmdMgrConstants.MEASUREMENT_SESSION, (byte) 0xFF, (byte) 0x09,
            ByteBuffer.allocate(4).putInt(2).array()));
        // ByteBuffer is big-endian by default, so the data pushed above is the four bytes 0, 0, 0,
        // 2; any message taken counts as the reported error.
        Gui.waitFor("the test error", () -> !Gui.takeMessages().isEmpty());
        close(screen.m_window);
    }

    @Test(timeout = 60000)
    public void realTimePacketsTranslateIntoTheirFields() throws Exception
    {
        BrStatusPanelScreen screen = openStatusPanel();
        // Each row names the FSP item to set, its numeric value, the status field it drives and
        // the text expected there; for example, Exciter set to 0 must read FAILED.
        String[][] pushes = {
            // item, value, field, text
            {"Exciter", "0", "Exciter", "FAILED"},
            {"TxSynthesizer", "2", "Tx Synthesizer", "UNLOCKED"},
            {"Lan1", "3", "LAN1", "DISABLED"},
            {"SacFrequencyReference", "2", "Internal Frequency Reference", "WARMING UP"},
            {"ControlModule", "9", "Control", "UNKNOWN"},
            {"StationOperationalMode", "5", "Station Mode", "SERVICE"},
            {"TransmitterActivity", "1", "Transmitter Activity", "ACTIVE"},
            {"ReceiverOperationalState", "0", "Receiver State", "FAILED"}};
        try
        {
            // All values are pushed first and then awaited one by one, so the screen has to keep
            // every update and not only the last one.
            for (String[] push : pushes)
            {
                s_device.getFsp().setValue(push[0], Long.parseLong(push[1]));
            }
            for (String[] push : pushes)
            {
                Gui.waitFor(push[2] + " " + push[3], () -> push[3].equals(text(screen, push[2])));
            }
            // an error the device reports in the session, with a general error code as data
            assertTrue(s_device.getFsp().pushRealTime(CmdMgrConstants.REAL_TIME_STATUS_SESSION, (byte) 0xFF,
                (byte) 0x05, ByteBuffer.allocate(4).putInt(12).array()));
            Gui.waitFor("the error message", () -> !Gui.takeMessages().isEmpty());
        }
        finally
        {
            // A fresh DeviceState read from the same properties file supplies the fixture values,
            // which are written back for every pushed item so later tests open the panel in its
            // initial state, even when a wait above fails.
            DeviceState fixture = new DeviceState("stubs/standin/gtr8000.properties");
            for (String[] push : pushes)
            {
                s_state.put("fsp.value." + push[0], fixture.get("fsp.value." + push[0]));
            }
            close(screen.m_window);
        }
    }

    @Test(timeout = 60000)
    public void inhibitAndEnableChangeTheStation() throws Exception
    {
        BrStatusPanelScreen screen = openStatusPanel();
        // One button toggles both ways: its label switches between Inhibit Transmitter and Enable
        // Transmitter, while TransmitterOperationalState goes to 3 and then back to 1.
        JButton transmitter = screen.m_stationStatusPanel.m_transmitterDisableBtn;
        assertEquals("Inhibit Transmitter", transmitter.getText());

        Gui.onEdt(() -> {
            transmitter.doClick();
            return null;
        });
        Gui.waitFor("the inhibited transmitter", () -> "INHIBITED".equals(text(screen, "Transmitter State"))
            && "Enable Transmitter".equals(transmitter.getText()));
        assertEquals("3", s_state.get("fsp.value.TransmitterOperationalState"));

        Gui.onEdt(() -> {
            transmitter.doClick();
            return null;
        });
        Gui.waitFor("the enabled transmitter", () -> "ENABLED".equals(text(screen, "Transmitter State"))
            && "Inhibit Transmitter".equals(transmitter.getText()));
        assertEquals("1", s_state.get("fsp.value.TransmitterOperationalState"));
        close(screen.m_window);
        assertEquals(0, Gui.takeMessages().size());
    }

    @Test(timeout = 60000)
    public void refusedInhibitLeavesTheReceiverEnabled() throws Exception
    {
        BrStatusPanelScreen screen = openStatusPanel();
        JButton receiver = screen.m_stationStatusPanel.m_receiverDisableBtn;
        // This fsp.refuse entry is what has the receiver inhibit refused; finally puts it back to
        // null so later tests are not refused.
        s_state.put("fsp.refuse.1.3.0", "5");
        try
        {
            Gui.onEdt(() -> {
                receiver.doClick();
                return null;
            });
            Gui.waitFor("the refusal", () -> !Gui.takeMessages().isEmpty());
            // After the refusal nothing may have changed: the label, the shown state and the
            // device value stay as they were, and the glass pane must be hidden again.
            assertEquals("Inhibit Receiver", receiver.getText());
            assertEquals("ENABLED", text(screen, "Receiver State"));
            assertEquals("1", s_state.get("fsp.value.ReceiverOperationalState"));
            assertFalse(screen.m_window.getGlassPane().isVisible());
        }
        finally
        {
            s_state.put("fsp.refuse.1.3.0", null);
            close(screen.m_window);
        }
    }

    @Test(timeout = 60000)
    public void lostKeepAliveClosesTheStatusPanel() throws Exception
    {
        BrStatusPanelScreen screen = openStatusPanel();
        // the station restarts without a word: its session and its keep-alives are gone
        s_device.getFsp().restart();
        // This wait has a longer bound than the others, since the lost session must first be
        // noticed before the screen closes.
        waitFor("the screen closed", 90, () -> !screen.m_window.isVisible());
        // the error shown before it closes
        assertEquals(1, Gui.takeMessages().size());
    }

    /** Opens the status panel and waits for the initial packet. */
    private static BrStatusPanelScreen openStatusPanel() throws Exception
    {
        BrStatusPanelScreen screen = (BrStatusPanelScreen) build(new BrStatusPanelScreenMaker());
        // The screen is returned only once Transmitter State, Exciter and Site ID show fixture
        // values and the glass pane is hidden, so callers start from a settled panel.
        Gui.waitFor("the initial status", () -> "ENABLED".equals(text(screen, "Transmitter State"))
            && "OPERATIONAL".equals(text(screen, "Exciter")) && "1".equals(text(screen, "Site ID"))
            && !screen.m_window.getGlassPane().isVisible());
        return screen;
    }

    /** @return the text of the status field of that name, null while there is none */
    private static String text(Container container, String name)
    {
        JTextField field = Components.find(container, JTextField.class, name);
        // Returning null until the field exists keeps the waitFor conditions, which compare with
        // equals, false instead of letting them throw.
        return (field == null) ? null : field.getText();
    }
}
