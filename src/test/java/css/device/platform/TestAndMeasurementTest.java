/*
 * Opens the Test And Measurement screen from the Service menu for three DeviceStandIn devices
 * started once per class. It drives the screen as a user would and checks button texts, labels,
 * logs, dialogs and the FSP values kept in the device state. connect reconnects only when the
 * system property css.core.deviceandhwtype differs from the wanted type, so consecutive tests on
 * one device reuse the connection. Before each test every device gets deviceMode.1 "5" and
 * TestPattern "0", and after each test a visible screen window is closed. Most waits also require
 * unlocked(), the glass pane hidden. The last test calls the report labels' calculateValue
 * reflectively to check how each value is derived.
 */
package css.device.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static css.test.Components.button;
import static css.test.Components.chooseFile;
import static css.test.Components.click;
import static css.test.Components.close;
import static css.test.Components.dialog;
import static css.test.Components.field;
import static css.test.Components.find;
import static css.test.Components.messages;
import static css.test.Components.select;
import static css.test.Components.showingDialog;
import static css.test.Components.tabTitles;
import static css.test.Program.fspSession;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import css.device.common.protocol.cmdmgr.CmdMgrConstants;
import css.device.common.screens.GenericScreen;
import css.device.platform.common.screens.testandmeasurement.BrTestMeasurementScreen;
import css.device.platform.summit.screens.testandmeasurement.SummitTestMeasurement;
import css.test.Gui;
import css.test.Program;
import standin.DeviceStandIn;
import standin.DeviceState;

/**
 * The Test And Measurement screen of the base radios on GTR 8000, opened from the Service menu
 * after connecting to the device stand-in, and driven by its makers' rules over the FSP
 * measurement session: as an HPD BR (SummitTestMeasurement), and as a conventional base radio
 * and an ISR (BrTestMeasurementScreen), each on its own fixture.
 */
public class TestAndMeasurementTest
{
    /**
     * Compared with the css.core.deviceandhwtype property in connect to decide whether a new
     * connection is needed.
     */
    private static final String HPD_BR = "HPDBR On GTR 8000";
    private static final String CONV_BR = "CONVBR On GTR 8000";
    private static final String ISR = "ISR On GTR 8000";

    /**
     * One device per screen variant, each with its own properties file; all three stop in
     * stopTheDevices.
     */
    private static DeviceStandIn s_hpd;
    private static DeviceStandIn s_conv;
    private static DeviceStandIn s_isr;

    /**
     * Set by open and read by the helpers and by closeTheScreen; it stays null in a test that
     * never opens the screen.
     */
    private GenericScreen m_screen;

    @BeforeClass
    public static void startTheDevices() throws Exception
    {
        s_hpd = new DeviceStandIn("stubs/standin/gtr8000.properties");
        s_conv = new DeviceStandIn("stubs/standin/convbr.properties");
        s_isr = new DeviceStandIn("stubs/standin/isr.properties");
        // Only the first device's state is given here; connect picks the device each test needs.
        Program.useStandIn(s_hpd.getState());
        Gui.start();
    }

    @AfterClass
    public static void stopTheDevices() throws Exception
    {
        // Disconnects before the devices stop.
        Program.disconnect();
        s_hpd.stop();
        s_conv.stop();
        s_isr.stop();
    }

    @Before
    public void serviceModeNoPattern()
    {
        Gui.takeMessages();
        for (DeviceStandIn device : new DeviceStandIn[] {s_hpd, s_conv, s_isr})
        {
            // Mode "5" is service mode, which the waits expect through the "Change to Normal Mode"
            // button.
            device.getState().put("deviceMode.1", "5");
            // No pattern runs when a screen opens.
            device.getState().put("fsp.value.TestPattern", "0");
        }
    }

    @After
    public void closeTheScreen() throws Exception
    {
        // The null check covers a test that failed before open; visibility is read on the event
        // thread.
        if (m_screen != null && Gui.onEdt(() -> m_screen.m_window.isVisible()))
        {
            close(m_screen.m_window);
        }
    }

    /** HPD BR: pattern, BER and RSSI reports logged to a file, fan holdover; closing ends the session */
    @Test(timeout = 90000)
    public void hpdBaseRadioRunsTheTestsAndClosingEndsTheSession() throws Exception
    {
        DeviceState state = connect(s_hpd, HPD_BR);
        SummitTestMeasurement screen = (SummitTestMeasurement) open();
        // This screen variant has two tabs.
        assertEquals(List.of("Test and Measurement", "Fan Holdover"), tabTitles(tabs()));
        Gui.waitFor("the service mode", () -> "Change to Normal Mode".equals(screen.m_modeBtn.getText())
            && screen.m_patternTransmissionBtn.isEnabled() && unlocked());
        Gui.waitFor("the frequencies", () -> "851.0125".equals(text("m_transmitFreqValueLbl"))
            && "806.0125".equals(text("m_receivedFreqValueLbl")));
        // The screen opened an FSP session.
        assertTrue(Gui.onEdt(() -> fspSession()));
        // Started before any test so the log records them all.
        File log = startLog(screen.m_logBtn);

        Gui.onEdt(() -> {
            ((JComboBox<?>) field(screen, "m_patternTypeCbBox")).setSelectedItem("V.52, 16 QAM");
            return null;
        });
        click(screen.m_patternTransmissionBtn);
        Gui.waitFor("the pattern", () -> "Stop Pattern Transmission".equals(screen.m_patternTransmissionBtn.getText())
            && screen.m_berMeasurementBtn.isEnabled() && unlocked());
        // The chosen item is sent to the device as pattern "8".
        assertEquals("8", state.get("fsp.value.TestPattern"));

        click(screen.m_berMeasurementBtn);
        Gui.waitFor("the BER report", () -> "1.234".equals(text("m_bitErrorRateValueLbl"))
            && "Stop BER Measurement".equals(screen.m_berMeasurementBtn.getText()));
        // While BER runs, RSSI cannot start.
        assertFalse(Gui.onEdt(() -> screen.m_rssiMeasurementBtn.isEnabled()));
        click(screen.m_berMeasurementBtn);
        Gui.waitFor("the BER stopped", () -> "Start BER Measurement".equals(screen.m_berMeasurementBtn.getText())
            && screen.m_rssiMeasurementBtn.isEnabled());

        click(screen.m_rssiMeasurementBtn);
        Gui.waitFor("the RSSI report", () -> "-105.5".equals(text("m_receivedSignalValueLbl"))
            && "-98.75".equals(text("m_receivedSignalValueLbl2")) && "-110.0".equals(text("m_receivedSignalValueLbl3"))
            && "25".equals(text("m_receivedFreqErrorValueLbl")));
        // Starting RSSI sets the device's sample period to 1000.
        assertEquals("1000", state.get("fsp.value.measRssiSamplePeriod"));
        // With 65535 reported, the frequency error shows "Invalid" while RSSI runs.
        state.put("fsp.value.measFrequencyOffset", "65535");
        Gui.waitFor("no offset to report", () -> "Invalid".equals(text("m_receivedFreqErrorValueLbl")));
        // Restores 6025, which the label shows as 25.
        state.put("fsp.value.measFrequencyOffset", "6025");
        click(screen.m_rssiMeasurementBtn);
        Gui.waitFor("the RSSI stopped", () -> "Start RSSI Measurement".equals(screen.m_rssiMeasurementBtn.getText()));

        click(screen.m_patternTransmissionBtn);
        Gui.waitFor("the pattern stopped",
            () -> "Start Pattern Transmission".equals(screen.m_patternTransmissionBtn.getText()));
        // Stopping the pattern sets the device back to "0".
        assertEquals("0", state.get("fsp.value.TestPattern"));

        // Tab 1 holds this screen's fan holdover panel.
        setsTheFanHoldover(state, 1, screen.m_fanHoldoverPanel);

        close(m_screen.m_window);
        // Closing the window ends the FSP session.
        Gui.waitFor("the session closed", () -> !fspSession());
        // ISO-8859-1 maps every byte to one character, so any content decodes.
        String written = new String(Files.readAllBytes(log.toPath()), StandardCharsets.ISO_8859_1);
        // The log's first line is its start stamp; the stop stamp is written when the screen
        // closes.
        assertTrue(written, written.startsWith("START LOG TIME : "));
        assertTrue(written, written.contains("BER Test Started"));
        assertTrue(written, written.contains(" Bit Error Rate (%):\t1.234"));
        assertTrue(written, written.contains(" Received Signal Strength (dBm) Branch 1:\t-105.5"));
        assertTrue(written, written.contains(" Received Frequency Error (Hz):\t25"));
        assertTrue(written, written.contains("STOP LOG TIME :  "));
        assertEquals(List.of(), Gui.takeMessages());
    }

    /** another base radio: ASTRO/analog pattern, BER and RSSI logged, fan holdover; closing ends the session */
    @Test(timeout = 90000)
    public void otherBaseRadioRunsTheTestsAndClosingEndsTheSession() throws Exception
    {
        DeviceState state = connect(s_conv, CONV_BR);
        BrTestMeasurementScreen screen = (BrTestMeasurementScreen) open();
        // This device type shows three tabs.
        assertEquals(List.of("ASTRO/Analog Test Patterns", "ASTRO BER & RSSI Report", "Fan Holdover"),
            tabTitles(tabs()));
        AbstractButton start = screen.m_astroTestPanel.m_startPatternTransmissionBtn;
        // The transmit frequency is found by its label name, not by a field.
        Gui.waitFor("the service mode", () -> "Change to Normal Mode".equals(screen.m_modeBtn.getText())
            && start.isEnabled() && unlocked() && "851.0125".equals(named("Transmit Frequency (MHz)")));

        Gui.onEdt(() -> {
            ((JComboBox<?>) find(m_screen, "Select Pattern to Transmit")).setSelectedItem("Standard Test Tone (FDMA)");
            return null;
        });
        click(start);
        Gui.waitFor("the pattern", () -> "Stop Pattern Transmission".equals(start.getText()) && unlocked());
        assertEquals("3", state.get("fsp.value.TestPattern"));

        select(tabs(), 1);
        Gui.waitFor("the receiver frequency", () -> "806.0125".equals(named("Receiver Frequency (MHz)")));
        // This variant starts the log from the BER and RSSI panel's own button.
        File log = startLog(screen.m_astroBerAndRssiReportPanel.m_saveLogBtn);
        // The BER button has no field here; it is found by its text.
        AbstractButton ber = (AbstractButton) Gui.onEdt(() -> find(m_screen, "Start BER Measurement"));
        click(ber);
        Gui.waitFor("the BER report", () -> "1.234".equals(named("Bit Error Rate (%)"))
            && "Stop BER Measurement".equals(ber.getText()) && unlocked());
        click(ber);
        // Stopping BER shows "N/A" again.
        Gui.waitFor("the BER stopped", () -> "Start BER Measurement".equals(ber.getText())
            && "N/A".equals(named("Bit Error Rate (%)")));

        AbstractButton rssi = screen.m_astroBerAndRssiReportPanel.m_startRssiMeasurementBtn;
        click(rssi);
        Gui.waitFor("the RSSI report", () -> "-105.5".equals(named("Received Signal Strength Branch A (dBm)"))
            && "25".equals(named("Received Frequency Offset (Hz)")) && unlocked());
        // RSSI sets the same 1000 sample period on this device.
        assertEquals("1000", state.get("fsp.value.measRssiSamplePeriod"));
        click(rssi);
        Gui.waitFor("the RSSI stopped", () -> "Start RSSI Measurement".equals(rssi.getText())
            && "N/A".equals(named("Received Signal Strength Branch A (dBm)")));

        // Back to the pattern tab to stop the pattern.
        select(tabs(), 0);
        click(start);
        Gui.waitFor("the pattern stopped", () -> "Start Pattern Transmission".equals(start.getText()));
        assertEquals("0", state.get("fsp.value.TestPattern"));

        // Here the fan holdover panel is on tab 2.
        setsTheFanHoldover(state, 2, screen.m_fanHoldoverPanel);

        close(m_screen.m_window);
        Gui.waitFor("the session closed", () -> !fspSession());
        String written = new String(Files.readAllBytes(log.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(written, written.contains("ASTRO BIT ERROR RATE AND RECEIVED SIGNAL STRENGTH LOG"));
        // In this log each value names its logical slot.
        assertTrue(written, written.contains(" Bit Error Rate (%) logical slot nr: 0:\t1.234"));
        assertTrue(written, written.contains(" Received Signal Strength Branch A logical slot nr: 0:\t-105.5"));
        assertTrue(written, written.contains("RSSI Test Stopped"));
        assertTrue(written, written.contains("STOP LOG TIME :  "));
        assertEquals(List.of(), Gui.takeMessages());
    }

    /** an ISR: the screen reads the TDMA mode and receive operations, then transmits a pattern */
    @Test(timeout = 90000)
    public void isrTransmitsAPattern() throws Exception
    {
        DeviceState state = connect(s_isr, ISR);
        BrTestMeasurementScreen screen = (BrTestMeasurementScreen) open();
        assertEquals(List.of("ASTRO Test Patterns", "ASTRO BER & RSSI Report", "Fan Holdover"), tabTitles(tabs()));
        AbstractButton start = screen.m_astroTestPanel.m_startPatternTransmissionBtn;
        // The ISR's screen shows no mode button text check; it waits for the start button and the
        // frequency.
        Gui.waitFor("the service mode", () -> start.isEnabled() && unlocked()
            && "851.0125".equals(named("Transmit Frequency (MHz)")));
        click(start);
        Gui.waitFor("the pattern", () -> "Stop Pattern Transmission".equals(start.getText()) && unlocked());
        // Without choosing an item, the ISR sends pattern "1".
        assertEquals("V.52", "1", state.get("fsp.value.TestPattern"));
        click(start);
        Gui.waitFor("the pattern stopped", () -> "Start Pattern Transmission".equals(start.getText()));
        assertEquals(List.of(), Gui.takeMessages());
    }

    /** a refused start, a failure the device reports, closing while a pattern runs */
    @Test(timeout = 60000)
    public void refusedAndFailedPatternsAreReportedAndClosingAsksWhileOneRuns() throws Exception
    {
        DeviceState state = connect(s_conv, CONV_BR);
        BrTestMeasurementScreen screen = (BrTestMeasurementScreen) open();
        AbstractButton start = screen.m_astroTestPanel.m_startPatternTransmissionBtn;
        Gui.waitFor("the service mode", () -> start.isEnabled() && unlocked());
        // With this key set to "5", the device turns down the pattern start.
        state.put("fsp.refuse.2.7.1", "5");
        try
        {
            click(start);
            // messages waits for exactly one message.
            assertEquals(List.of("Unable to start test pattern."), messages(1));
            assertEquals("Start Pattern Transmission", Gui.onEdt(start::getText));
            // A refused start leaves the button text and the unlocked screen as they were, and the
            // device's pattern stays "0".
            assertTrue(Gui.onEdt(() -> unlocked()));
            assertEquals("0", state.get("fsp.value.TestPattern"));
        }
        finally
        {
            // Cleared even when an assertion fails, so the next start succeeds.
            state.put("fsp.refuse.2.7.1", null);
        }

        click(start);
        Gui.waitFor("the pattern", () -> "Stop Pattern Transmission".equals(start.getText()));
        // the transmitter fails: the device ends the pattern with the error 2 of the test patterns
        assertTrue(s_conv.getFsp().pushRealTime(CmdMgrConstants.MEASUREMENT_SESSION, CmdMgrConstants.ERROR_OPCODE,
            (byte) 0x07, ByteBuffer.allocate(4).putInt(2).array()));
        // The pushed error 2 on code 0x07 shows "Tx failed." and ends the pattern.
        assertEquals(List.of("Tx failed."), messages(1));
        Gui.waitFor("the pattern ended", () -> "Start Pattern Transmission".equals(start.getText()));

        click(start);
        Gui.waitFor("the pattern again", () -> "Stop Pattern Transmission".equals(start.getText()) && unlocked());
        // Closing while a pattern runs asks first; the helper answers yes, and the session still
        // closes.
        close(m_screen.m_window);
        // the question, answered yes
        assertEquals(List.of("Test Pattern is Running. Do You wish To Continue?"), Gui.takeMessages());
        Gui.waitFor("the session closed", () -> !fspSession());
    }

    /** a fan holdover neither short nor long is set long; a refused setting is reported */
    @Test(timeout = 60000)
    public void fanHoldoverOutOfItsValuesIsSetLongAndARefusedSettingIsReported() throws Exception
    {
        DeviceState state = connect(s_hpd, HPD_BR);
        SummitTestMeasurement screen = (SummitTestMeasurement) open();
        Gui.waitFor("the screen ready", () -> screen.m_patternTransmissionBtn.isEnabled() && unlocked());
        // 100 is neither of the two values the screen maps, 45 for Short and 300 for Long.
        state.put("fsp.value.fanHoldover", "100");
        // Selecting the tab reads the value and triggers the message.
        select(tabs(), 1);
        assertEquals(List.of("Fan Holdover value 100 cannot be mapped into Short nor Long.\n"
            + "Reverting this value to 300 (Long)."), messages(1));
        JTextField actual = (JTextField) Gui.onEdt(() -> find(screen.m_fanHoldoverPanel, "Fan Holdover Time (FHT)"));
        Gui.waitFor("the fan holdover set long", () -> "Long".equals(actual.getText()));
        // The screen writes 300 back to the device.
        assertEquals("300", state.get("fsp.value.fanHoldover"));

        // With this key set, the device turns down the fan holdover setting.
        state.put("fsp.refuse.2.20.0", "5");
        try
        {
            choose((JComboBox<?>) Gui.onEdt(() -> find(screen.m_fanHoldoverPanel, "Requested")), "Short");
            assertEquals(List.of("Unable to set Fan Holdover value."), messages(1));
            // A refused setting leaves both the screen and the device at Long and 300.
            assertEquals("Long", Gui.onEdt(actual::getText));
            assertEquals("300", state.get("fsp.value.fanHoldover"));
        }
        finally
        {
            state.put("fsp.refuse.2.20.0", null);
        }
    }

    /** the receiver test: its result, then an error the device reports, each shown in the test box */
    @Test(timeout = 60000)
    public void receiverTestShowsItsResultAndTheErrorTheDeviceReports() throws Exception
    {
        DeviceState state = connect(s_conv, CONV_BR);
        BrTestMeasurementScreen screen = (BrTestMeasurementScreen) open();
        AbstractButton receiverTest = screen.m_astroBerAndRssiReportPanel.m_startRxTestBtn;
        Gui.waitFor("the service mode", () -> "Change to Normal Mode".equals(screen.m_modeBtn.getText())
            && "Start Pattern Transmission".equals(screen.m_astroTestPanel.m_startPatternTransmissionBtn.getText())
            && unlocked());
        select(tabs(), 1);
        // The receiver test is offered only on tab 1 and only once the screen is ready.
        Gui.waitFor("the receiver test offered", receiverTest::isEnabled);

        click(receiverTest);
        // receiverTestResult waits for the dialog's OK, reads the text and closes the dialog.
        assertEquals("Receiver test successful.", receiverTestResult());
        Gui.waitFor("the tests enabled", () -> receiverTest.isEnabled() && unlocked());

        // With this key cleared the test stays running, with the button disabled and the dialog
        // showing, until the error is pushed by hand; the old value comes back in the finally
        // block.
        String push = state.get("fsp.push.2.17.0");
        state.put("fsp.push.2.17.0", null);
        try
        {
            click(receiverTest);
            Gui.waitFor("the test running", () -> !receiverTest.isEnabled() && showingDialog("Receiver Test") != null);
            // the receiver fails during the test: the device reports the error 3 of the receiver test
            assertTrue(s_conv.getFsp().pushRealTime(CmdMgrConstants.MEASUREMENT_SESSION, CmdMgrConstants.ERROR_OPCODE,
                (byte) 0x11, ByteBuffer.allocate(4).putInt(3).array()));
            // Error 3 on code 0x11 turns into the rx failure text.
            assertEquals("Receiver test rx failure.", receiverTestResult());
            Gui.waitFor("the tests enabled", () -> receiverTest.isEnabled() && unlocked());
        }
        finally
        {
            state.put("fsp.push.2.17.0", push);
        }
        assertEquals(List.of(), Gui.takeMessages());
    }

    /**
     * The values of the BER and RSSI reports: scaled and offset, or, for 65535 (not applicable),
     * Invalid where the running test should have measured the value and N/A where it does not apply.
     */
    @Test(timeout = 60000)
    public void berAndRssiReportsComputeTheirValues() throws Exception
    {
        connect(s_conv, CONV_BR);
        BrTestMeasurementScreen screen = (BrTestMeasurementScreen) open();
        Object panel = screen.m_astroBerAndRssiReportPanel;
        // Each label is built directly as an inner class of the panel, apart from the screen's own
        // labels.
        Object ber = label(panel, "BitErrorRateValueLbl");
        // The branch labels take one more String, which names their branch.
        Object branchA = label(panel, "ReceivedSignalValueLbl", "Branch A");
        Object branchB = label(panel, "ReceivedSignalValueLbl", "Branch B");
        Object frequency = label(panel, "ReceivedFreqOffsetValueLbl");
        Object slotTime = label(panel, "ReceivedSlotTimeOffsetValueLbl");
        Object drift = label(panel, "ReceivedSlotTimeDriftModOffsetValueLbl");
        // tests: 1 BER, 2 RSSI; patterns: 1 V.52, 4 and 5 the 1031 Hz tones of F2 and P2 TDMA;
        // TDMA modes 1 X2, 2 P2; receive operations 1, 2; logical channels 0, 1, 255
        assertEquals("1.234", computed(ber, "1234", 0, false, 1, 1, 1, 1));
        assertEquals("65.535", computed(ber, "65535", 0, false, 1, 1, 1, 1));
        assertEquals("N/A", computed(ber, "", 0, false, 1, 1, 1, 1));

        // 10550 reads as -105.5.
        assertEquals("-105.5", computed(branchA, "10550", 0, false, 1, 1, 2, 1, "", ""));
        assertEquals("Invalid", computed(branchA, "65535", 0, false, 1, 1, 2, 1, "", ""));
        assertEquals("Invalid", computed(branchA, "65535", 0, false, 1, 1, 1, 1, "", ""));
        assertEquals("N/A", computed(branchB, "65535", 0, false, 1, 1, 1, 1, "", ""));
        assertEquals("Invalid", computed(branchA, "65535", 0, true, 2, 2, 2, 1, "", ""));
        assertEquals("N/A", computed(branchB, "65535", 0, true, 2, 2, 2, 1, "", ""));
        assertEquals("Invalid", computed(branchB, "65535", 0, true, 2, 1, 2, 1, "", ""));
        assertEquals("N/A", computed(branchB, "65535", 0, true, 1, 1, 2, 1, "", ""));
        assertEquals("N/A", computed(branchA, "65535", 255, true, 2, 1, 1, 1, "N/A", "-98.75"));
        assertEquals("Invalid", computed(branchA, "65535", 255, true, 2, 1, 1, 1, "N/A", "N/A"));
        assertEquals("Invalid", computed(branchA, "65535", 0, true, 1, 1, 1, 1, "N/A", "-98.75"));
        assertEquals("N/A", computed(branchA, "65535", 1, true, 2, 1, 1, 1, "", ""));
        assertEquals("N/A", computed(branchA, "65535", 1, true, 1, 1, 1, 4, "", ""));
        assertEquals("Invalid", computed(branchA, "65535", 0, true, 1, 1, 1, 4, "", ""));

        // 6025 reads as 25, the value minus 6000.
        assertEquals("25", computed(frequency, "6025", 0, false, 1, 1, 2, 1));
        assertEquals("Invalid", computed(frequency, "65535", 1, false, 1, 1, 2, 1));
        assertEquals("Invalid", computed(frequency, "65535", 255, false, 1, 1, 1, 1));
        assertEquals("N/A", computed(frequency, "65535", 1, true, 2, 1, 1, 1));
        assertEquals("Invalid", computed(frequency, "65535", 1, true, 2, 1, 1, 5));

        // 5990 reads as -10, again the value minus 6000.
        assertEquals("-10", computed(slotTime, "5990", 0, true, 1, 1, 2, 1));
        assertEquals("Invalid", computed(slotTime, "65535", 1, true, 1, 1, 2, 1));
        assertEquals("N/A", computed(slotTime, "65535", 1, false, 1, 1, 2, 1));
        assertEquals("Invalid", computed(slotTime, "65535", 0, true, 1, 1, 1, 4));
        assertEquals("N/A", computed(slotTime, "65535", 1, true, 1, 1, 1, 4));
        assertEquals("N/A", computed(slotTime, "65535", 0, true, 1, 1, 1, 1));

        // 6003 reads as 3.
        assertEquals("3", computed(drift, "6003", 0, true, 2, 1, 2, 1));
        assertEquals("Invalid", computed(drift, "65535", 1, true, 2, 1, 2, 1));
        assertEquals("N/A", computed(drift, "65535", 1, true, 1, 1, 2, 1));
        assertEquals("Invalid", computed(drift, "65535", 0, true, 1, 1, 1, 5));
        assertEquals("N/A", computed(drift, "65535", 0, true, 1, 1, 1, 1));
    }

    // ------------------------------------------------------------------------------ helpers

    /** reads the fan holdover on its tab, then sets it short as the user chooses it */
    private void setsTheFanHoldover(DeviceState state, int tab, Container panel) throws Exception
    {
        // 300 shows as Long; choosing Short writes 45 to the device.
        state.put("fsp.value.fanHoldover", "300");
        select(tabs(), tab);
        JTextField actual = (JTextField) Gui.onEdt(() -> find(panel, "Fan Holdover Time (FHT)"));
        Gui.waitFor("the fan holdover", () -> "Long".equals(actual.getText()));
        choose((JComboBox<?>) Gui.onEdt(() -> find(panel, "Requested")), "Short");
        Gui.waitFor("the fan holdover set", () -> "Short".equals(actual.getText()));
        assertEquals("45", state.get("fsp.value.fanHoldover"));
    }

    /**
     * Connects to the device through the connection dialog, unless the program is connected to it.
     *
     * @return the state of the device
     */
    private static DeviceState connect(DeviceStandIn device, String deviceType) throws Exception
    {
        DeviceState state = device.getState();
        // Already connected to this type: the connection is reused.
        if (!deviceType.equals(System.getProperty("css.core.deviceandhwtype")))
        {
            Program.connect(state.get("address"));
            // Connecting must set the property to the wanted type.
            assertEquals(deviceType, System.getProperty("css.core.deviceandhwtype"));
        }
        return state;
    }

    /** opens the screen from the Service menu */
    private GenericScreen open() throws Exception
    {
        Program.pick("Test And Measurement Screen");
        JInternalFrame frame = Program.frame("Test And Measurement Screen");
        // The screen is the view of the scroll pane inside the internal frame; it is read on the
        // event thread.
        m_screen = Gui.onEdt(() -> (GenericScreen) find(frame.getContentPane(), JScrollPane.class).getViewport()
            .getView());
        return m_screen;
    }

    /** starts the log into a new file chosen in the file chooser */
    private static File startLog(AbstractButton button) throws Exception
    {
        // The temporary name is unique but the file is deleted at once, so the chooser gets a name
        // that does not exist yet; deleteOnExit removes the log later.
        File log = File.createTempFile("testandmeasurement", ".log");
        log.delete();
        log.deleteOnExit();
        click(button);
        chooseFile(log);
        // "Stop Log" shows that logging has started.
        Gui.waitFor("the log started", () -> "Stop Log".equals(button.getText()));
        return log;
    }

    private boolean unlocked()
    {
        // The screen counts as unlocked when its window's glass pane is hidden; waits combine this
        // with button states.
        return !m_screen.m_window.getGlassPane().isVisible();
    }

    /** @return the tabs of the screen */
    private JTabbedPane tabs()
    {
        // The tabbed pane is a private field, read reflectively.
        return (JTabbedPane) field(m_screen, "m_testMeasurementTab");
    }

    /** @return the text of a label field of the screen */
    private String text(String label)
    {
        return ((JLabel) field(m_screen, label)).getText();
    }

    /** @return the text of the label of that name */
    private String named(String name)
    {
        return ((JLabel) find(m_screen, name)).getText();
    }

    /** @return a value label of the report panel, of its class (inner class of the panel) */
    private static Object label(Object panel, String type, Object... more) throws Exception
    {
        // The report labels are inner classes of the panel, named with the panel's binary name
        // plus "$" and the type.
        Class<?> labelClass = Class.forName(panel.getClass().getName() + "$" + type);
        // A non-static inner class takes its outer instance as the first constructor parameter;
        // then come "N/A" and any extra Strings, so the parameter list has 2 + more.length
        // entries.
        Class<?>[] types = new Class<?>[2 + more.length];
        Object[] args = new Object[2 + more.length];
        types[0] = panel.getClass();
        args[0] = panel;
        types[1] = String.class;
        args[1] = "N/A";
        for (int i = 0; i < more.length; i++)
        {
            types[2 + i] = String.class;
            args[2 + i] = more[i];
        }
        Constructor<?> constructor = labelClass.getDeclaredConstructor(types);
        constructor.setAccessible(true);
        // Built on the event thread since the labels are Swing components.
        return Gui.onEdt(() -> constructor.newInstance(args));
    }

    /** @return the text the label computes for a reported value */
    private static String computed(Object label, Object... args) throws Exception
    {
        // Matched by name only, so args must fit that method's parameters in count and type;
        // invoke unboxes the Integer and Boolean arguments.
        for (Method method : label.getClass().getDeclaredMethods())
        {
            if ("calculateValue".equals(method.getName()))
            {
                method.setAccessible(true);
                return (String) method.invoke(label, args);
            }
        }
        throw new NoSuchMethodException("calculateValue");
    }

    /** @return the result the receiver test box shows, once it is over; closes the box */
    private static String receiverTestResult() throws Exception
    {
        JDialog box = dialog("Receiver Test");
        AbstractButton ok = Gui.onEdt(() -> button(box, "OK"));
        // OK is enabled only when the test is over.
        Gui.waitFor("the receiver test over", ok::isEnabled);
        String result = Gui.onEdt(() -> find(box, JLabel.class).getText());
        click(ok);
        // Waits until the dialog has closed before returning, so the next click cannot reach it.
        Gui.waitFor("the box closed", () -> !box.isShowing());
        return result;
    }

    /** chooses an item of a combo as the user does, within a mouse event */
    private static void choose(JComboBox<?> combo, Object item)
    {
        // Component has no abstract methods, so an empty anonymous subclass can serve as the mouse
        // event's source.
        Component mouse = new Component()
        {
            private static final long serialVersionUID = 1L;
        };
        mouse.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                // Runs on the event thread, inside the click's dispatch.
                combo.setSelectedItem(item);
            }
        });
        // postEvent queues the click and returns at once; callers wait for the result afterwards.
        mouse.getToolkit().getSystemEventQueue().postEvent(
            new MouseEvent(mouse, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 0, 0, 1, false));
    }
}
