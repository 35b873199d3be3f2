/*
 * Exercises the GTR 8000 IP gateway Service menu and its Mode and Alignment screens through the
 * main window, connected to a DeviceStandIn loaded from the ipgw8000 properties. Setup starts the
 * GUI, shows the main window and then connects to the address held in the state. Before each test,
 * resetDevice closes any open Mode or Alignment frame, waits for the FSP alignment session to end,
 * and writes a TX and RX normal-mode fixture into the shared DeviceState. Tests pick screens from
 * the menu, act through mouse clicks, button clicks and Enter keys, and poll both the screens and
 * the device state. Helpers fetch Swing components by field name, and find searches on the event
 * dispatch thread.
 */
package css.device.platform.summit.gslc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static css.test.Components.click;
import static css.test.Components.close;
import static css.test.Components.field;
import static css.test.Components.messages;
import static css.test.Components.mouseClick;
import static css.test.Components.select;
import static css.test.Program.frame;
import static css.test.Program.fspSession;
import static css.test.Program.openFrame;
import static css.test.Program.pick;
import static css.test.Program.serviceMenu;

import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import css.core.util.popup.Popup;
import css.device.common.crossplatform.component.alignment.BatteryEqualizationInternalPanel;
import css.device.common.crossplatform.component.alignment.ReferenceOscillatorInternalPanel;
import css.device.common.crossplatform.component.alignment.RxWirelineComponent;
import css.device.common.crossplatform.component.alignment.WirelineSaveInternalPanel;
import css.device.common.crossplatform.component.mode.ModePanel;
import css.device.platform.summit.gslc.mode.GslcModeScreen;
import css.test.Components;
import css.test.Gui;
import css.test.Program;
import pnm.ui.MainApplicationWindow;
import standin.DeviceStandIn;
import standin.DeviceState;

/**
 * The Service menu of an IP gateway (GSLC) on GTR 8000 and its two screens, Mode and Alignment,
 * picked from the main window's menu once connected to the device stand-in
 * (stubs/standin/ipgw8000.properties): the Mode screen over SNMP, the Alignment screen over its
 * FSP alignment session.
 */
public class GslcScreensTest
{
    /**
     * Menu item labels, which are also the frame titles that frame and openFrame look up.
     */
    private static final String MODE = "Mode Screen";
    private static final String ALIGNMENT = "Alignment Screen";
    /**
     * Value of gslcStationTxCapability.1 for a receive-only station; resetDevice puts 1 for a TX
     * and RX station.
     */
    private static final int RX_ONLY = 2;

    private static DeviceStandIn s_device;
    private static DeviceState s_state;
    /**
     * Main window returned by Gui.start and made visible in connect.
     */
    private static MainApplicationWindow s_window;

    @BeforeClass
    public static void connect() throws Exception
    {
        s_device = new DeviceStandIn("stubs/standin/ipgw8000.properties");
        s_state = s_device.getState();
        Program.useStandIn(s_state);
        s_window = Gui.start();
        // shown as the program's start shows it: the alignment panels act on what the user sees
        Gui.onEdt(() -> {
            s_window.setVisible(true);
            return null;
        });
        // The connection comes last, after the window is shown, to the address stored in the
        // device state.
        Program.connect(s_state.get("address"));
    }

    @AfterClass
    public static void disconnect() throws Exception
    {
        Program.disconnect();
        s_device.stop();
    }

    /** a normal mode TX and RX station of the fixture, no screen open */
    @Before
    public void resetDevice() throws Exception
    {
        for (String title : new String[] {MODE, ALIGNMENT})
        {
            // openFrame runs on the event dispatch thread and yields null when no frame of that
            // title is open, so only open screens get closed.
            JInternalFrame frame = Gui.onEdt(() -> openFrame(title));
            if (frame != null)
            {
                close(frame);
            }
        }
        // Closing the Alignment frame ends its session asynchronously; waiting here keeps the next
        // test from starting while the old session is still up.
        Gui.waitFor("no alignment session", () -> !fspSession());
        // As the mode tests assert, deviceMode 2 shows Normal, 5 Service, 4 Configuration, and 7 a
        // second normal mode.
        s_state.put("deviceMode.1", "2");
        s_state.put("normalMode.1", "2");
        s_state.put("gslcStationTxCapability.1", "1");
        s_state.put("batteryType.1", "5");
        s_state.put("fsp.value.bateq", "0");
        // fsp.value.line2Level holds ten times the audio level with its sign dropped, so 100
        // stands for -10.0, 80 for -8.0 and 90 for -9.0.
        s_state.put("fsp.value.line2Level", "100");
        // Messages raised by the closes above are drained so each test's message assertions see
        // only its own.
        Gui.takeMessages();
    }

    @Test
    public void serviceMenuOffersModeAndAlignment() throws Exception
    {
        assertEquals("IPGW On GTR 8000", System.getProperty("css.core.deviceandhwtype"));
        // Labels are read on the event dispatch thread; every item must also be enabled, and the
        // list must be exactly Mode then Alignment.
        assertEquals(List.of(MODE, ALIGNMENT), Gui.onEdt(() -> {
            List<String> labels = new ArrayList<>();
            for (int i = 0; i < serviceMenu().getItemCount(); i++)
            {
                assertTrue(serviceMenu().getItem(i).isEnabled());
                labels.add(serviceMenu().getItem(i).getText());
            }
            return labels;
        }));
        assertTrue(Gui.onEdt(() -> serviceMenu().isEnabled()));
    }

    /** normal to service and back with the mouse: the device takes the mode, each change closes the screen */
    @Test
    public void modeScreenReadsAndSetsTheMode() throws Exception
    {
        GslcModeScreen screen = pickModeScreen();
        Gui.waitFor("the normal mode", () -> "Normal".equals(screen.m_deviceModeTFld.getText())
            && "Change To Service Mode".equals(screen.m_changeModeBtn.getText()) && screen.m_changeModeBtn.isEnabled());
        // A mouse click on the button must bring deviceMode.1 to 5, close the frame, and show
        // exactly the message for code -262161.
        mouseClick(screen.m_changeModeBtn);
        Gui.waitFor("the service mode on the device", () -> "5".equals(s_state.get("deviceMode.1")));
        Gui.waitFor("the screen closed", () -> openFrame(MODE) == null);
        assertEquals(List.of(Popup.getMessageString(-262161)), Gui.takeMessages());

        // The result is not kept: the earlier screen reference is polled after picking again,
        // because the same GslcModeScreen is shown once more.
        pickModeScreen();
        Gui.waitFor("the service mode", () -> "Service".equals(screen.m_deviceModeTFld.getText())
            && "Change To Normal Mode".equals(screen.m_changeModeBtn.getText()) && screen.m_changeModeBtn.isEnabled());
        mouseClick(screen.m_changeModeBtn);
        // Going back to normal must set both normalMode.1 and deviceMode.1 to 2.
        Gui.waitFor("the normal mode on the device", () -> "2".equals(s_state.get("normalMode.1"))
            && "2".equals(s_state.get("deviceMode.1")));
        Gui.waitFor("the reused screen closed", () -> openFrame(MODE) == null);
        assertEquals(List.of(Popup.getMessageString(-262161)), Gui.takeMessages());
    }

    /** the second normal mode (7) changes to service mode as the first does */
    @Test
    public void secondNormalModeChangesToServiceMode() throws Exception
    {
        s_state.put("deviceMode.1", "7");
        GslcModeScreen screen = pickModeScreen();
        Gui.waitFor("the normal mode", () -> "Normal".equals(screen.m_deviceModeTFld.getText())
            && "Change To Service Mode".equals(screen.m_changeModeBtn.getText()) && screen.m_changeModeBtn.isEnabled());
        mouseClick(screen.m_changeModeBtn);
        Gui.waitFor("the service mode on the device", () -> "5".equals(s_state.get("deviceMode.1")));
        assertEquals(List.of(Popup.getMessageString(-262161)), Gui.takeMessages());
    }

    /**
     * A receive-only station: its mode changes only out of the configuration mode, and the
     * alignment screen neither switches it to service mode nor saves wireline levels.
     */
    @Test
    public void receiveOnlyStationKeepsItsModeAndWirelineLevels() throws Exception
    {
        s_state.put("gslcStationTxCapability.1", Integer.toString(RX_ONLY));
        GslcModeScreen screen = pickModeScreen();
        // In normal mode a receive-only station shows the change button disabled; once deviceMode
        // is 4, the reopened screen offers the change to normal mode, enabled.
        Gui.waitFor("the normal mode, no change", () -> "Normal".equals(screen.m_deviceModeTFld.getText())
            && "Change To Service Mode".equals(screen.m_changeModeBtn.getText()) && !screen.m_changeModeBtn.isEnabled());
        close(frame(MODE));
        s_state.put("deviceMode.1", "4");
        pickModeScreen();
        Gui.waitFor("the configuration mode, left for normal", () -> "Configuration".equals(screen.m_deviceModeTFld.getText())
            && "Change To Normal Mode".equals(screen.m_changeModeBtn.getText()) && screen.m_changeModeBtn.isEnabled());
        close(frame(MODE));

        s_state.put("deviceMode.1", "2");
        JInternalFrame frame = pickAlignmentScreen();
        // Panels are found by type within the alignment frame, each search running on the event
        // dispatch thread.
        ModePanel modePanel = find(frame, ModePanel.class);
        WirelineSaveInternalPanel<?> wireline = find(frame, WirelineSaveInternalPanel.class);
        ReferenceOscillatorInternalPanel oscillator = find(frame, ReferenceOscillatorInternalPanel.class);
        // the tabs learn the mode (which enables the mode button), then the capability is read
        Gui.waitFor("no service mode, no saved levels", () -> field(oscillator, "mode") != null
            && !button(modePanel, "toServiceModeButton").isEnabled() && !button(wireline, "saveButton").isEnabled());
        // No message is expected: the disabled buttons are the only sign of the receive-only
        // station.
        assertEquals(List.of(), Gui.takeMessages());
    }

    /**
     * The three tabs over one alignment session, in normal mode: the battery read and its
     * equalization turned on, the wireline levels read, the reference oscillator left alone;
     * closing the screen ends the session.
     */
    @Test
    public void alignmentScreenOpensItsTabsAndTurnsEqualizationOn() throws Exception
    {
        // Battery type 6 must read C&D MPS SERIES Gel VRLA, and line2Level 80 must show -8.0 as
        // both the current and the stored level.
        s_state.put("batteryType.1", "6");
        s_state.put("fsp.value.line2Level", "80");
        JInternalFrame frame = pickAlignmentScreen();
        JTabbedPane tabs = find(frame, JTabbedPane.class);
        assertEquals(List.of("Battery Equalization", "Reference Oscillator Alignment", "Wireline Alignment"),
            Gui.onEdt(() -> List.of(tabs.getTitleAt(0), tabs.getTitleAt(1), tabs.getTitleAt(2))));
        // Opening the screen starts the FSP alignment session, and the tabs are read only once the
        // session is up.
        Gui.waitFor("the alignment session", () -> fspSession());

        BatteryEqualizationInternalPanel battery = find(frame, BatteryEqualizationInternalPanel.class);
        AbstractButton turnOn = button(battery, "turnOnButton");
        Gui.waitFor("the battery read", () -> "C&D MPS SERIES Gel VRLA".equals(text(battery, "batteryTypeValue"))
            && "Off".equals(text(battery, "equalizationStatusValue")) && turnOn.isEnabled());
        // Turning equalization on must switch the status to On, show the turn-off button and set
        // fsp.value.bateq to 1 on the device.
        click(turnOn);
        Gui.waitFor("equalization on", () -> "On".equals(text(battery, "equalizationStatusValue"))
            && button(battery, "turnOffButton").isShowing());
        assertEquals("1", s_state.get("fsp.value.bateq"));

        // Tabs are selected by index, 2 for Wireline and 1 for Reference Oscillator, in the order
        // of the titles asserted above.
        select(tabs, 2);
        RxWirelineComponent<?> rx = find(frame, RxWirelineComponent.class);
        Gui.waitFor("the wireline levels", () -> "-8.0".equals(text(rx, "currentAudioOutLevelTextField"))
            && "-8.0".equals(text(rx, "storedAudioOutLevelTextField")) && "-3.6".equals(text(rx, "peakAudioLevelTextField")));
        select(tabs, 1);
        ReferenceOscillatorInternalPanel oscillator = find(frame, ReferenceOscillatorInternalPanel.class);
        // In normal mode the oscillator panel shows N/A and keeps its save button disabled; the
        // service-mode test reads real oscillator values.
        assertEquals("N/A", Gui.onEdt(() -> text(oscillator, "internalFreqStatusValue")));
        assertFalse(Gui.onEdt(() -> button(oscillator, "saveButton").isEnabled()));

        close(frame);
        Gui.waitFor("the session ended", () -> !fspSession());
        assertEquals(List.of(), Gui.takeMessages());
    }

    /**
     * In service mode: the reference oscillator read, a wireline level set and saved; a level the
     * device refuses gives the error and leaves the level in effect.
     */
    @Test
    public void serviceModeAlignmentReadsTheOscillatorAndSetsTheWirelineLevel() throws Exception
    {
        // Service mode (5) with level 90, which shows as -9.0.
        s_state.put("deviceMode.1", "5");
        s_state.put("fsp.value.line2Level", "90");
        JInternalFrame frame = pickAlignmentScreen();
        JTabbedPane tabs = find(frame, JTabbedPane.class);
        select(tabs, 1);
        ReferenceOscillatorInternalPanel oscillator = find(frame, ReferenceOscillatorInternalPanel.class);
        Gui.waitFor("the oscillator", () -> "OPERATIONAL".equals(text(oscillator, "internalFreqStatusValue"))
            && "30000".equals(text(oscillator, "currentInternalFreqRefOscillatorValue"))
            && button(oscillator, "autoAlignmentButton").isEnabled());

        select(tabs, 2);
        RxWirelineComponent<?> rx = find(frame, RxWirelineComponent.class);
        JTextField level = (JTextField) field(rx, "currentAudioOutLevelTextField");
        Gui.waitFor("the level", () -> "-9.0".equals(level.getText()) && level.isEditable()
            && button(rx, "toneOnButton").isEnabled());
        // Entering -12.5 must write 125 to the device, ten times the level with its sign dropped;
        // the stored level stays -9.0 until Save is clicked.
        enter(level, "-12.5");
        Gui.waitFor("the level set", () -> "125".equals(s_state.get("fsp.value.line2Level"))
            && "-8.1".equals(text(rx, "peakAudioLevelTextField")));
        assertEquals("-9.0", Gui.onEdt(() -> text(rx, "storedAudioOutLevelTextField")));
        click(button(find(frame, WirelineSaveInternalPanel.class), "saveButton"));
        Gui.waitFor("the level saved", () -> "-12.5".equals(text(rx, "storedAudioOutLevelTextField")));
        assertEquals(List.of(), Gui.takeMessages());

        // This fsp.refuse entry makes the device refuse the next wireline level set; finally puts
        // it back to null so later tests are not refused.
        s_state.put("fsp.refuse.3.71.0", "1");
        try
        {
            enter(level, "-15.0");
            // Exactly one error message is expected, and both the device value and the stored
            // level must keep the last accepted -12.5.
            assertEquals(List.of("Unable to set Wireline Level."), messages(1));
            assertEquals("125", s_state.get("fsp.value.line2Level"));
            assertEquals("-12.5", Gui.onEdt(() -> text(rx, "storedAudioOutLevelTextField")));
        }
        finally
        {
            s_state.put("fsp.refuse.3.71.0", null);
        }
    }

    // ------------------------------------------------------------------------------ helpers

    private static GslcModeScreen pickModeScreen() throws Exception
    {
        // Picks the menu item and finds the GslcModeScreen inside the frame that opens.
        pick(MODE);
        return find(frame(MODE), GslcModeScreen.class);
    }

    private static JInternalFrame pickAlignmentScreen() throws Exception
    {
        pick(ALIGNMENT);
        return frame(ALIGNMENT);
    }

    /** the user goes to the field, types the value and presses Enter */
    private static void enter(JTextField field, String value) throws Exception
    {
        Gui.onEdt(() -> {
            // A focus-gained event comes before the text and before the Enter press and release,
            // the order a user's typing produces, and all are dispatched on the event dispatch
            // thread.
            field.dispatchEvent(new FocusEvent(field, FocusEvent.FOCUS_GAINED));
            field.setText(value);
            field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
                KeyEvent.VK_ENTER, '\n'));
            field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
                KeyEvent.VK_ENTER, '\n'));
            return null;
        });
    }

    private static String text(Object owner, String name)
    {
        Object component = field(owner, name);
        // Fields read here are JLabels or JTextFields; anything that is not a JLabel is cast to
        // JTextField.
        return (component instanceof JLabel) ? ((JLabel) component).getText() : ((JTextField) component).getText();
    }

    private static AbstractButton button(Object owner, String name)
    {
        return (AbstractButton) field(owner, name);
    }

    private static <T> T find(Container container, Class<T> type) throws Exception
    {
        // The component search runs on the event dispatch thread, and its result is handed back to
        // the calling thread.
        return Gui.onEdt(() -> Components.find(container, type));
    }
}
