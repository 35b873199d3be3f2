/*
 * Opens the battery equalization screen through its maker against a DeviceStandIn device that is
 * started once for the class. The test waits for the battery type and state to be read over the
 * serial port, presses the toggle button, and checks that the device records equalization as ON.
 */
package css.device.sc_platform.gcpcsc.screens;

import static org.junit.Assert.assertEquals;
import static css.test.Components.field;

import javax.swing.JLabel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import css.test.Gui;
import css.test.Program;
import standin.DeviceStandIn;

/**
 * The battery equalization screen of a GCP 8000 site controller, driven by its maker's rule
 * tables over the serial service port of the stand-in.
 */
public class GcpCscBatteryEqualizationScreenTest
{
    private static DeviceStandIn s_device;

    @BeforeClass
    public static void startDevice() throws Exception
    {
        s_device = new DeviceStandIn("stubs/standin/gcp8000.properties");
        // The screen reaches the device through this serial port setting, given as a TCP URL.
        System.setProperty("css.serialPort", "tcp://127.0.0.3:4001");
        Gui.start();
    }

    @AfterClass
    public static void stopDevice()
    {
        s_device.stop();
    }

    @Test
    public void screenShowsAndTogglesEqualization() throws Exception
    {
        GcpCscBatteryEqualizationScreen screen =
            (GcpCscBatteryEqualizationScreen) Program.build(new GcpCscBatteryEqualizationScreenMaker());
        JLabel type = (JLabel) field(screen, "m_batterytypeValue");
        JLabel state = (JLabel) field(screen, "m_batteryStateValue");
        // The button text follows the state read: while equalization is OFF, the button offers to
        // turn it ON.
        Gui.waitFor("the battery type and state", () -> type.getText().startsWith("C&D") && !state.getText().isEmpty()
            && "Turn Equalization ON".equals(screen.m_batteryBtn.getText()) && state.getText().contains("OFF"));

        Gui.onEdt(() -> {
            screen.m_batteryBtn.doClick();
            return null;
        });
        // One click switches the button text, stores ON on the device and shows no message.
        Gui.waitFor("equalization on", () -> "Turn Equalization OFF".equals(screen.m_batteryBtn.getText()));
        assertEquals("ON", s_device.getState().get("ascii.batteryEqualization"));
        assertEquals(0, Gui.takeMessages().size());
    }
}
