/*
 * Drives the alignment screen end to end against a DeviceStandIn. The class fixture loads a device
 * properties file, hands its shared state map to Program, starts the GUI and connects. Tests then
 * seed device values in that map, build the screen through open, and act on Swing components on
 * the event thread. Each then waits until the device values and the labels agree. The system
 * property under DEVICE_TYPE picks the tabs the maker builds and is reset after each test, and
 * messages the screen shows are collected by Gui so each test can assert on them or drain them.
 */
package css.device.platform.summit.screens.alignment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static css.test.Components.button;
import static css.test.Components.click;
import static css.test.Components.close;
import static css.test.Components.dialog;
import static css.test.Components.field;
import static css.test.Components.find;
import static css.test.Components.messages;
import static css.test.Components.tabTitles;
import static css.test.Program.fspSession;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import css.device.platform.summit.screens.alignment.SacReferenceOscillatorFrequencyTabGUI.SACRefOscStatus;
import css.test.Gui;
import css.test.Program;
import standin.DeviceStandIn;
import standin.DeviceState;

/**
 * The Alignment screens of a base radio on GTR 8000, built by their maker after connecting to
 * the device stand-in and driven by the maker's rules over the FSP alignment session. The
 * stand-in is an HPD BR, whose screen has the Battery Equalization and Reference Oscillator
 * tabs; the other tabs (ASTRO/analog simulcast, carrier squelch, Tx and Rx wireline) and an
 * operational reference oscillator are those of a conventional base radio on the same hardware,
 * which the tests set as the connected device type. A conventional base radio and an ISR are
 * also set up on stand-ins of their own.
 */
public class AlignmentScreenTest
{
    /**
     * Device type the main fixture reports once connected; connect asserts it and closeTheScreen
     * restores it after tests that switch to CONV_BR.
     */
    private static final String HPD_BR = "HPDBR On GTR 8000";
    /**
     * Device type set through open when a test needs the conventional tabs on the same hardware.
     */
    private static final String CONV_BR = "CONVBR On GTR 8000";
    /**
     * Name of the system property holding the connected device type; connecting writes it and open
     * overwrites it.
     */
    private static final String DEVICE_TYPE = "css.core.deviceandhwtype";

    /**
     * Shared by all tests and stopped only in disconnect.
     */
    private static DeviceStandIn s_device;
    /**
     * Live map the device answers from: keys such as fsp.value.* hold decimal strings, and tests
     * write to it both before and while the screen is open.
     */
    private static DeviceState s_state;

    /**
     * Set by open; stays null until then, which closeTheScreen checks before touching the window.
     */
    private SummitAlignmentScreen m_screen;

    @BeforeClass
    public static void connect() throws Exception
    {
        s_device = new DeviceStandIn("stubs/standin/gtr8000.properties");
        s_state = s_device.getState();
        // Registered before the GUI starts and the connection is made, so Program works against
        // this device's state.
        Program.useStandIn(s_state);
        Gui.start();
        // The address comes from the fixture's properties;
        // baseRadiosSetUpTheirTabsOnTheirOwnFixtures reconnects with the same key at its end.
        Program.connect(s_state.get("address"));
        // Connecting sets the device type, so this confirms the main fixture is identified as
        // HPD_BR before any test overrides it.
        assertEquals(HPD_BR, System.getProperty(DEVICE_TYPE));
    }

    @AfterClass
    public static void disconnect() throws Exception
    {
        // Disconnects before stopping the device, so the program is not left connected to a
        // stopped device.
        Program.disconnect();
        s_device.stop();
    }

    @Before
    public void putTheStationInServiceMode()
    {
        // Drains messages left by the previous test, so messages(1) and the final empty-list
        // checks see only this test's messages.
        Gui.takeMessages();
        // The value the tests wait on as service mode; normalModeKeepsTheAlignmentOff overrides it
        // with "2" before opening.
        s_state.put("deviceMode.1", "5");
        // Gives the battery tab the type whose label the HPD_BR test checks.
        s_state.put("batteryType.1", "5");
    }

    @After
    public void closeTheScreen() throws Exception
    {
        // The test may already have closed the window (close or Cancel), so it is closed again
        // only while still visible; visibility is read on the event thread.
        if (m_screen != null && Gui.onEdt(() -> m_screen.m_window.isVisible()))
        {
            close(m_screen.m_window);
        }
        // open changes the device type, so it is put back for the next test.
        System.setProperty(DEVICE_TYPE, HPD_BR);
    }

    /** HPD BR: the screen opens in service mode, reads and sets the battery equalization */
    @Test(timeout = 60000)
    public void hpdBaseRadioSetsTheBatteryEqualizationAndClosingEndsTheSession() throws Exception
    {
        // "1" is read as equalization on; the click below must turn it to "0".
        s_state.put("fsp.value.alignBatteryEqualization", "1");
        open(HPD_BR);
        SummitBatteryEqualizationScreen battery = m_screen.m_battEqualScreen;
        JLabel state = (JLabel) field(battery, "m_equalStatusLbl");
        // The screen reads the device asynchronously, so labels and the mode are polled rather
        // than read once.
        Gui.waitFor("the equalization state", () -> "Equalization is On".equals(state.getText())
            && battery.m_batteryBtn.isEnabled() && m_screen.isDeviceInServiceMode());
        assertEquals("Battery Type: C&D TEL SERIES AGM VRLA", ((JLabel) field(battery, "m_batteryTypeLbl")).getText());
        assertEquals("Change to Normal Mode", m_screen.m_deviceModeBtn.getText());
        assertEquals(List.of("Battery Equalization", "Reference Oscillator Alignment"),
            tabTitles((JTabbedPane) field(m_screen, "m_tabbedPane")));
        // Opening the screen starts the FSP session; closing must end it.
        assertTrue(Gui.onEdt(() -> fspSession()));

        // The button toggles the state: the label and button text flip and the device value goes
        // from "1" to "0".
        click(battery.m_batteryBtn);
        Gui.waitFor("equalization off", () -> "Equalization is Off".equals(state.getText())
            && "Turn Equalization On".equals(battery.m_batteryBtn.getText()));
        assertEquals("0", s_state.get("fsp.value.alignBatteryEqualization"));

        // the HPD BR aligns no reference oscillator: the tab stays disabled and says so
        select(m_screen.m_refOscilatorFreqTab);
        assertFalse(Gui.onEdt(() -> m_screen.m_refOscilatorFreqTab.getButSave().isEnabled()));
        assertFalse(Gui.onEdt(() -> m_screen.m_refOscilatorFreqTab.getRefOscValue().isEnabled()));
        assertEquals(List.of("TOC module is not installed."), messages(1));

        close(m_screen.m_window);
        // The session ends asynchronously after the window closes, hence the wait.
        Gui.waitFor("the session closed", () -> !fspSession());
        assertFalse(Gui.onEdt(() -> m_screen.m_window.isVisible()));
        assertEquals(List.of(), Gui.takeMessages());
    }

    /** Reference oscillator: read, changed (kept unsaved), saved, keyed up, left with Cancel */
    @Test(timeout = 60000)
    public void referenceOscillatorIsChangedSavedAndCancelDeKeysAndCloses() throws Exception
    {
        // The oscillator value and the transmitter mode the tab should show: "20480" and not
        // keyed, so the button reads Key Up.
        s_state.put("fsp.value.alignRefOscValue", "20480");
        s_state.put("fsp.value.alignTransmitterMode", "0");
        open(CONV_BR);
        SacReferenceOscillatorFrequencyTab tab = selectReferenceOscillator();
        JLabel value = (JLabel) field(tab, "m_valueLbl");
        Gui.waitFor("the oscillator", () -> "20480".equals(value.getText()) && tab.getButSave().isEnabled()
            && "Key Up".equals(tab.getButKeyUp_DeKey().getText()));
        assertEquals("OPERATIONAL", ((JLabel) field(tab, "m_statusLbl")).getText());
        // The frequency label comes from the fixture's settings, shown with six decimals.
        assertEquals("851.012500", ((JLabel) field(tab, "m_txFrequencyLbl")).getText());
        assertTrue(Gui.onEdt(() -> tab.getAutoAligmentButton().isEnabled()));

        // One step right raises the value by one, 20480 to 20481; the button is re-enabled once
        // the write is answered.
        click(tab.getButRight());
        Gui.waitFor("the new value in the device", () -> "20481".equals(s_state.get("fsp.value.alignRefOscValue"))
            && tab.getButRight().isEnabled());
        // Changing the value does not save it: the saved flag stays "0" until Save is clicked.
        assertEquals("0", s_state.get("fsp.value.alignRefOscSaved"));
        assertEquals("20481", Gui.onEdt(value::getText));

        click(tab.getButSave());
        Gui.waitFor("the value saved", () -> "1".equals(s_state.get("fsp.value.alignRefOscSaved")));

        // Keying up sets the transmitter mode to "1" and flips the button to De-Key.
        click(tab.getButKeyUp_DeKey());
        Gui.waitFor("the station keyed", () -> "De-Key".equals(tab.getButKeyUp_DeKey().getText()));
        assertEquals("1", s_state.get("fsp.value.alignTransmitterMode"));

        // Cancel de-keys the station (mode back to "0"), closes the window and ends the session,
        // while the saved 20481 stays in the device.
        click(tab.getButCancel());
        Gui.waitFor("the screen closed", () -> !m_screen.m_window.isVisible()
            && !fspSession());
        assertEquals("0", s_state.get("fsp.value.alignTransmitterMode"));
        assertEquals("20481", s_state.get("fsp.value.alignRefOscValue"));
        assertEquals(List.of(), Gui.takeMessages());
    }

    /** Auto alignment: it completes and the value is read again; refused, the user aborts it */
    @Test(timeout = 60000)
    public void autoAlignmentCompletesOrIsAborted() throws Exception
    {
        s_state.put("fsp.value.alignRefOscValue", "20480");
        // Reset so the device treats this as a fresh alignment request.
        s_state.put("fsp.value.alignAutoAlignment", "0");
        open(CONV_BR);
        SacReferenceOscillatorFrequencyTab tab = selectReferenceOscillator();
        JLabel value = (JLabel) field(tab, "m_valueLbl");
        Gui.waitFor("the oscillator", () -> "20480".equals(value.getText()) && tab.getAutoAligmentButton().isEnabled());

        click(tab.getAutoAligmentButton());
        JDialog timer = dialog("Auto Alignment timer");
        AbstractButton ok = Gui.onEdt(() -> button(timer, "OK"));
        // OK is enabled only when the alignment finishes; the dialog's label then reports success.
        Gui.waitFor("the alignment completed", () -> ok.isEnabled());
        assertEquals("Auto alignment completed successfully", ((JLabel) find(timer, JLabel.class)).getText());
        click(ok);
        // After OK the tab reads the value again; 20500 is what the fixture's alignment leaves.
        Gui.waitFor("the aligned value", () -> !timer.isShowing() && "20500".equals(value.getText()));
        // Auto alignment changes the value without saving it.
        assertEquals("0", s_state.get("fsp.value.alignRefOscSaved"));

        // the device refuses the alignment: its reason is shown, the user aborts the wait
        s_state.put("fsp.value.alignAutoAlignment", "0");
        // Makes the device refuse this one request; the finally block removes the key so later
        // tests are not refused.
        s_state.put("fsp.refuse.3.52.0", "4");
        try
        {
            click(tab.getAutoAligmentButton());
            JDialog refused = dialog("Auto Alignment timer");
            // The refusal's reason is shown while the timer dialog is still open.
            assertEquals(List.of("Service mode only."), messages(1));
            click(Gui.onEdt(() -> button(refused, "Cancel")));
            Gui.waitFor("the wait aborted", () -> !refused.isShowing());
            // Cancel asks for confirmation, and that question is the only message left.
            assertEquals(List.of("Do you really want to abort the auto-alignment process?"), Gui.takeMessages());
        }
        finally
        {
            s_state.put("fsp.refuse.3.52.0", null);
        }
    }

    /** Carrier squelch: read, level set and saved, bandwidth and speaker volume set */
    @Test(timeout = 60000)
    public void carrierSquelchLevelIsSetAndSaved() throws Exception
    {
        // Level 64 and bandwidth "1", which the tab shows as 25 kHz.
        s_state.put("fsp.value.alignCsqLevel", "64");
        s_state.put("fsp.value.alignCsqBandwidth", "1");
        open(CONV_BR);
        CarrierSquelchTab tab = m_screen.m_carrierSquelchTab;
        select(tab);
        JLabel level = (JLabel) field(tab, "labCurrentThreshodVal");
        JLabel bandwidth = (JLabel) field(tab, "labInfoBandwidth");
        JLabel csqState = (JLabel) field(tab, "labCSQStateValue");
        Gui.waitFor("the carrier squelch", () -> "64".equals(level.getText()) && "25 kHz".equals(bandwidth.getText())
            && "CLOSED".equals(csqState.getText()));
        assertEquals("806.0125", ((JLabel) field(tab, "labCurrentFrequency")).getText());
        assertEquals("CSQ", Gui.onEdt(() -> tab.getRxQualifiersValue().toString()));
        // The qualifier list holds three entries even though earlier tests opened the screen, so
        // repeated opening must not add duplicates.
        assertEquals("each qualifier once, however often the screen opened", 3,
            (int) Gui.onEdt(() -> ((JComboBox<?>) field(tab, "cmbRxQualifiers")).getItemCount()));

        // One step up raises the level by one, 64 to 65, which is written to the device before
        // Save.
        click((JButton) field(tab, "btnInc1"));
        Gui.waitFor("the level in the device", () -> "65".equals(s_state.get("fsp.value.alignCsqLevel")));
        // Save copies the current level into the saved level.
        click(tab.getBtnSave());
        Gui.waitFor("the level saved", () -> "65".equals(s_state.get("fsp.value.alignCsqSavedLevel")));
        assertEquals("65", Gui.onEdt(level::getText));

        // Choosing 12.5 kHz writes "0" for the bandwidth.
        click(tab.getBtnChannel_125());
        Gui.waitFor("12.5 kHz", () -> "12.5 kHz".equals(bandwidth.getText()));
        assertEquals("0", s_state.get("fsp.value.alignCsqBandwidth"));

        Gui.onEdt(() -> {
            // Setting the spinner to 5 makes the device's speaker attenuation "15"; the value is
            // set on the event thread like any Swing change.
            tab.getSpinComponent().setValue(5);
            return null;
        });
        Gui.waitFor("the speaker attenuation", () -> "15".equals(s_state.get("fsp.value.alignSpeakerAttenuation")));

        // Changed in the device without any request, so the OPEN label proves the tab follows the
        // streamed state.
        s_state.put("fsp.value.alignCsqState", "0");
        Gui.waitFor("the streamed state", () -> "OPEN".equals(csqState.getText()));
        assertEquals(List.of(), Gui.takeMessages());
    }

    /** Tx wireline: the levels read, a level rounded and set, then saved */
    @Test(timeout = 60000)
    public void txWirelineLevelIsSetAndSaved() throws Exception
    {
        // Levels are kept in tenths of a dB and shown negated: "100" reads as -10.0.
        s_state.put("fsp.value.alignWlTxLine1", "100");
        open(CONV_BR);
        TxWirelinePanel tx = m_screen.m_txWirelinePanel;
        select(tx);
        JTextField line1 = tx.getCurrent1kHzLevelLine1Component();
        JTextField storedLine1 = (JTextField) field(tx, "txtStored1kHzLine1");
        JTextField frequency = (JTextField) field(tx, "txtTxFrequency");
        Gui.waitFor("the Tx levels", () -> "-10.0".equals(line1.getText()) && "-10.0".equals(storedLine1.getText())
            && "851.0125".equals(frequency.getText()));
        assertEquals("-12.0", Gui.onEdt(() -> tx.getCurrent1kHzLevelLine3Component().getText()));
        assertEquals("-30.0", Gui.onEdt(() -> tx.getSquelchComponent().getText()));
        assertEquals("3.0", Gui.onEdt(() -> tx.getHysteresisComponent().getText()));
        assertTrue(Gui.onEdt(() -> tx.getSquelchComponent().isEnabled() && line1.isEnabled()));

        // -12.34 is rounded to one decimal: the device gets 123 and the field then shows -12.3.
        enter(line1, "-12.34");
        Gui.waitFor("the level in the device", () -> "123".equals(s_state.get("fsp.value.alignWlTxLine1")));
        Gui.waitFor("the rounded level", () -> "-12.3".equals(line1.getText()));
        // Setting a level does not save it; the saved flag stays "0" until Save.
        assertEquals("0", s_state.get("fsp.value.alignWlSaved"));

        // Save sets the saved flag and copies the current level into the stored field.
        click(tx.getSaveComponent());
        Gui.waitFor("the levels saved", () -> "1".equals(s_state.get("fsp.value.alignWlSaved"))
            && "-12.3".equals(storedLine1.getText()));
        assertEquals(List.of(), Gui.takeMessages());
    }

    /** Rx wireline: the levels read, a level set, a tone turned on and off by leaving the tab */
    @Test(timeout = 60000)
    public void rxWirelineLevelIsSetAndItsToneTurnedOnAndOff() throws Exception
    {
        // Level "100" reads as -10.0; the peak audio level is shown with it.
        s_state.put("fsp.value.alignWlRxLevel", "100");
        s_state.put("fsp.value.alignWlHiBoostFreq", "2500");
        s_state.put("fsp.value.alignWlTone", "0");
        open(CONV_BR);
        RxWirelinePanel rx = m_screen.m_rxWirelinePanel;
        select(rx);
        JTextField level = rx.getCurrentWirelineLine1Component();
        JTextField peak = (JTextField) field(rx, "m_txtPeakAudioLevel");
        Gui.waitFor("the Rx levels", () -> "-10.0".equals(level.getText()) && "-5.6".equals(peak.getText()));
        assertEquals(List.of("3.0", "4.5", "2500", "-10.0", "-20.0"), Gui.onEdt(() -> List.of(
            rx.getCurrentWirelineLoBoostComponent().getText(), rx.getCurrentWirelineHiBoostComponent().getText(),
            rx.getCurrentWirelineHiBoostFreqComponent().getText(), rx.getCurrentWirelineStatusToneComponent().getText(),
            rx.getCurrentWirelineAlertToneComponent().getText())));

        // -8 is written as 80, and the peak moves from -5.6 to -3.6, the same 2.0 dB rise as the
        // level.
        enter(level, "-8");
        Gui.waitFor("the level in the device", () -> "80".equals(s_state.get("fsp.value.alignWlRxLevel"))
            && "-3.6".equals(peak.getText()));
        assertEquals("-8.0", Gui.onEdt(level::getText));

        // The button turns the tone on in the device and flips its text to Tone Off.
        click(rx.getWirelineButton());
        Gui.waitFor("the tone on", () -> "Tone Off".equals(rx.getWirelineButton().getText()));
        assertEquals("1", s_state.get("fsp.value.alignWlTone"));

        // Leaving the tab turns the tone off without any click on the button.
        select(m_screen.m_battEqualScreen);
        Gui.waitFor("the tone off", () -> "0".equals(s_state.get("fsp.value.alignWlTone"))
            && "Tone On".equals(rx.getWirelineButton().getText()));
        assertEquals(List.of(), Gui.takeMessages());
    }

    /** ASTRO/analog simulcast: the offset delays read, one set then stored */
    @Test(timeout = 60000)
    public void simulcastOffsetDelayIsSetAndStored() throws Exception
    {
        // Delays are kept in tenths: "2500" reads as 250.0 for both the current and the stored
        // delay.
        s_state.put("fsp.value.alignDigitalLto", "2500");
        s_state.put("fsp.value.alignDigitalLtoStored", "2500");
        open(CONV_BR);
        SummitAstroSimulcastAlignment astro = m_screen.m_astroSimulcast;
        select(astro);
        JTextField current = astro.getCurrentTransmitOffsetDelay();
        JTextField stored = (JTextField) field(astro, "storedTransmitOffsetDelay");
        Gui.waitFor("the delays", () -> "250.0".equals(current.getText()) && "250.0".equals(stored.getText())
            && "100.0".equals(astro.getCurrentAnalogTransmitOffsetDelay().getText()));
        assertEquals("851.0125", Gui.onEdt(() -> astro.getTransmitFrequencyLabel().getText()));
        assertTrue(Gui.onEdt(() -> astro.getTestPatternButton().isEnabled()));

        // 300.5 is written as 3005; the stored delay stays 2500 until Store is clicked.
        enter(current, "300.5");
        Gui.waitFor("the delay in the device", () -> "3005".equals(s_state.get("fsp.value.alignDigitalLto")));
        assertEquals("2500", s_state.get("fsp.value.alignDigitalLtoStored"));
        assertEquals("250.0", Gui.onEdt(stored::getText));

        // Store copies the current delay into the stored one, in the device and on screen.
        click(astro.getStoreTransmitOffsetDelayButton());
        Gui.waitFor("the delay stored", () -> "3005".equals(s_state.get("fsp.value.alignDigitalLtoStored"))
            && "300.5".equals(stored.getText()));
        assertEquals(List.of(), Gui.takeMessages());
    }

    /** entries out of their range get the code's message and go back to the stored value */
    @Test(timeout = 60000)
    public void outOfRangeEntriesGetTheirMessageAndAreNotSent() throws Exception
    {
        s_state.put("fsp.value.alignWlTxLine1", "100");
        s_state.put("fsp.value.alignDigitalLto", "2500");
        open(CONV_BR);

        SummitAstroSimulcastAlignment astro = m_screen.m_astroSimulcast;
        select(astro);
        JTextField delay = astro.getCurrentTransmitOffsetDelay();
        Gui.waitFor("the delay", () -> "250.0".equals(delay.getText()));
        // 1200 is beyond the delay's range; messages(1) waits for the single message it causes.
        enter(delay, "1200");
        assertEquals(List.of("Launch time offset out of range."), messages(1));
        // The field goes back to the value read from the device, and nothing is written.
        Gui.waitFor("the delay back", () -> "250.0".equals(delay.getText()));

        TxWirelinePanel tx = m_screen.m_txWirelinePanel;
        select(tx);
        JTextField line1 = tx.getCurrent1kHzLevelLine1Component();
        Gui.waitFor("the Tx levels", () -> "-10.0".equals(line1.getText()));
        // -40 is below the -35 dBm floor named in the message.
        enter(line1, "-40");
        assertEquals(List.of("Invalid Tx Wireline Line1 Level value.\nThe valid range for this field is: -35 to 0 dBm."),
            messages(1));
        Gui.waitFor("the level back", () -> "-10.0".equals(line1.getText()));

        // the Rx tab reads the levels again
        s_state.put("fsp.value.alignWlHiBoostFreq", "2600");
        RxWirelinePanel rx = m_screen.m_rxWirelinePanel;
        select(rx);
        JTextField frequency = rx.getCurrentWirelineHiBoostFreqComponent();
        Gui.waitFor("the Rx levels", () -> "2600".equals(frequency.getText()));
        // 3500 is above the 3000 Hz ceiling.
        enter(frequency, "3500");
        assertEquals(List.of("Invalid Rx Wireline Hi Boost Frequency value.\n"
            + "The valid range for Hi Boost Frequency is 2000 - 3000 Hz."), messages(1));
        Gui.waitFor("the frequency back", () -> "2600".equals(frequency.getText()));

        CarrierSquelchTab csq = m_screen.m_carrierSquelchTab;
        select(csq);
        // The spinner's own text field, where the volume is typed.
        JTextField volume = ((JSpinner.DefaultEditor) csq.getSpinComponent().getEditor()).getTextField();
        // typed and Enter released, as the field's key listeners hear it
        SwingUtilities.invokeLater(() -> {
            volume.setText("25");
            KeyEvent enter = new KeyEvent(volume, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
                KeyEvent.VK_ENTER, '\n');
            for (KeyListener listener : volume.getKeyListeners())
            {
                listener.keyReleased(enter);
            }
        });
        assertEquals(List.of("Only numeric values between 0 and 20 are allowed in the Local Speaker Volume field."),
            messages(1));
        // The field goes back to the current volume, 10.
        Gui.waitFor("the volume back", () -> "10".equals(volume.getText()));

        // None of the rejected entries reached the device.
        assertEquals("100", s_state.get("fsp.value.alignWlTxLine1"));
        assertEquals("2600", s_state.get("fsp.value.alignWlHiBoostFreq"));
        assertEquals("2500", s_state.get("fsp.value.alignDigitalLto"));
    }

    /** changes the device refuses get the code's message and the screen goes back */
    @Test(timeout = 60000)
    public void refusedChangesGetTheirMessageAndTheScreenGoesBack() throws Exception
    {
        s_state.put("fsp.value.alignRefOscValue", "20480");
        s_state.put("fsp.value.alignCsqLevel", "64");
        open(CONV_BR);
        SacReferenceOscillatorFrequencyTab tab = selectReferenceOscillator();
        JLabel value = (JLabel) field(tab, "m_valueLbl");
        Gui.waitFor("the oscillator", () -> "20480".equals(value.getText()) && tab.getButLeft().isEnabled());
        // Both writes, the oscillator value and the squelch level, will be refused until the
        // finally block removes the keys.
        s_state.put("fsp.refuse.3.51.2", "4");
        s_state.put("fsp.refuse.3.61.2", "4");
        try
        {
            // One step left would make 20479; the refusal shows its message and the label returns
            // to 20480.
            click(tab.getButLeft());
            assertEquals(List.of("Sac oxo unable to update ref osc value."), messages(1));
            Gui.waitFor("the value back", () -> "20480".equals(value.getText()) && tab.getButLeft().isEnabled());

            CarrierSquelchTab csq = m_screen.m_carrierSquelchTab;
            select(csq);
            JSlider slider = csq.getThresholdSlider();
            Gui.waitFor("the level", () -> slider.getValue() == 64);
            // Ten steps up would make 74; once refused, the slider goes back to 64.
            click((JButton) field(csq, "btnInc10"));
            assertEquals(List.of("Unable to update Current CSQ Set Level value."), messages(1));
            Gui.waitFor("the level back", () -> slider.getValue() == 64);
        }
        finally
        {
            s_state.put("fsp.refuse.3.51.2", null);
            s_state.put("fsp.refuse.3.61.2", null);
        }
        // The device still holds both starting values.
        assertEquals("20480", s_state.get("fsp.value.alignRefOscValue"));
        assertEquals("64", s_state.get("fsp.value.alignCsqLevel"));
    }

    /** in normal mode the screen offers the change to service mode and keeps the alignment off */
    @Test(timeout = 60000)
    public void normalModeKeepsTheAlignmentOff() throws Exception
    {
        // Any value other than the service-mode one; the test expects "2" to read as normal mode.
        s_state.put("deviceMode.1", "2");
        open(CONV_BR);
        Gui.waitFor("the mode", () -> "Change to Service Mode".equals(m_screen.m_deviceModeBtn.getText()));
        // In normal mode the controls of every tab are disabled; they are polled because the tabs
        // are set after the mode is read.
        Gui.waitFor("the tabs set", () -> !m_screen.m_txWirelinePanel.getKeyupLine1Component().isEnabled()
            && !m_screen.m_astroSimulcast.getStoreTransmitOffsetDelayButton().isEnabled()
            && !m_screen.m_rxWirelinePanel.getWirelineButton().isEnabled()
            && !m_screen.m_refOscilatorFreqTab.getRefOscValue().isEnabled()
            && !m_screen.m_carrierSquelchTab.getBtnSave().isEnabled());
        assertEquals(List.of(), Gui.takeMessages());
    }

    /**
     * A conventional base radio and an ISR, each on its own fixture: the set-up reads the hardware
     * type, the station type and the frequencies and sets every tab of the device in service mode.
     */
    @Test(timeout = 120000)
    public void baseRadiosSetUpTheirTabsOnTheirOwnFixtures() throws Exception
    {
        try
        {
            // Each fixture gets its own device, connection and screen within this one test.
            for (String fixture : new String[] {"convbr", "isr"})
            {
                DeviceStandIn device = new DeviceStandIn("stubs/standin/" + fixture + ".properties");
                try
                {
                    // Service mode is set in this device's state, not in s_state.
                    device.getState().put("deviceMode.1", "5");
                    // Connecting sets the device type from this fixture, which open reuses
                    // unchanged.
                    Program.connect(device.getState().get("address"));
                    open(System.getProperty(DEVICE_TYPE));
                    SacReferenceOscillatorFrequencyTab tab = selectReferenceOscillator();
                    JLabel frequency = (JLabel) field(tab, "m_txFrequencyLbl");
                    Gui.waitFor("the oscillator of " + fixture, () -> tab.getAutoAligmentButton().isEnabled()
                        && "851.012500".equals(frequency.getText()));
                    // The carrier squelch and simulcast tabs are checked only when the screen says
                    // the device is a conventional base radio.
                    if (m_screen.isConvBR())
                    {
                        Gui.waitFor("the other tabs", () -> m_screen.m_carrierSquelchTab.getBtnSave().isEnabled()
                            && m_screen.m_astroSimulcast.getTestPatternButton().isEnabled());
                    }
                    close(m_screen.m_window);
                    Gui.waitFor("the session closed", () -> !fspSession());
                    assertEquals(List.of(), Gui.takeMessages());
                }
                finally
                {
                    // Each fixture's device is stopped even when its checks fail.
                    device.stop();
                }
            }
        }
        finally
        {
            // Reconnects to the main fixture so later tests run against it; closeTheScreen
            // restores the device type.
            Program.connect(s_state.get("address"));
        }
    }

    // ------------------------------------------------------------------------------ helpers

    /** builds the screen as the Service menu does, for the device type */
    private void open(String deviceType) throws Exception
    {
        // Set before building, so the maker sees the type it should build the tabs for.
        System.setProperty(DEVICE_TYPE, deviceType);
        m_screen = (SummitAlignmentScreen) Program.build(new SummitAlignmentScreenMaker());
        // Returns only once the screen has read the device mode, so tests start from a settled
        // screen.
        Gui.waitFor("the mode read", () -> m_screen.isDeviceInServiceMode() || m_screen.isDeviceInNormalMode());
    }

    /**
     * Selects a tab on the event thread; selecting makes the tab read the device, and leaving the
     * Rx tab turns its tone off.
     */
    private void select(Component tab) throws Exception
    {
        JTabbedPane tabs = (JTabbedPane) field(m_screen, "m_tabbedPane");
        Gui.onEdt(() -> {
            tabs.setSelectedComponent(tab);
            return null;
        });
    }

    /**
     * Selects the reference oscillator tab once the screen's start has read the oscillator's
     * status; before that the tab warns that there is no oscillator.
     */
    private SacReferenceOscillatorFrequencyTab selectReferenceOscillator() throws Exception
    {
        SacReferenceOscillatorFrequencyTab tab = m_screen.m_refOscilatorFreqTab;
        // The status stays NA until the screen's start has read it.
        Gui.waitFor("the oscillator status", () -> tab.getStatus() != SACRefOscStatus.NA);
        select(tab);
        return tab;
    }

    /** types a value and presses Enter */
    private static void enter(JTextField field, String text)
    {
        // Queued without waiting, so a modal message the entry raises cannot block the test;
        // postActionEvent fires the field's action listeners as Enter would.
        SwingUtilities.invokeLater(() -> {
            field.setText(text);
            field.postActionEvent();
        });
    }
}
