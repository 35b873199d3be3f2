/*
 * Tests the HPD base radio configuration windows against a DeviceStandIn started from a properties
 * file. Once per class, the device's ports and short SNMP waits are set as system properties
 * before Gui.start, the connection is marked as made, the metadata is fetched, and
 * Read_Configuration_From_Device is clicked until both windows are in the workspace. Before each
 * test the item is clicked again, and earlier message texts are discarded. Each test drives
 * widgets on the Swing thread through Gui.onEdt, then checks the field model from
 * CSSUtilities.getField, the widget's text and enabled state, and the message texts collected by
 * Gui's closer thread.
 */
package pnm.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static css.test.Program.menuItem;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.appservices.mas.MetadataAcquisitionService;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.test.Gui;
import css.test.Program;
import pnm.config.configwindow.XField;
import pnm.ui.PnmField;
import pnm.util.EngineUtilities;
import standin.DeviceStandIn;
import standin.DeviceState;

/**
 * The configuration windows of an HPD base radio, read from the device stand-in through File,
 * Read Configuration From Device: what they show and how their rules (the HPD BR rule classes the
 * metadata names) answer what the user enters.
 */
public class ConfigurationWindowTest
{
    /**
     * Window names for CSSUtilities.getWindow and getField, not frame titles: the configuration
     * window's title is "BR Configuration".
     */
    private static final String CONFIGURATION = "br_configuration";
    private static final String CHANNEL = "br_channel";

    /**
     * Shared by every test; started in connectAndRead and stopped in stopDevice.
     */
    private static DeviceStandIn s_device;

    @BeforeClass
    public static void connectAndRead() throws Exception
    {
        s_device = new DeviceStandIn("stubs/standin/gtr8000.properties");
        DeviceState state = s_device.getState();
        // Runs before Gui.start, so the ports and waits are already set when the program starts.
        Program.useStandIn(state);
        Gui.start();
        // connected as the connection service leaves it: the device identified, its metadata found
        ConnectionInfoObject.setConnection(CssConstants.CONNECTED_STATE, CssConstants.ETHERNET_CONNECTION_STRING,
            state.get("address"), null);
        // Runs after setConnection, so the metadata is fetched for the address just set.
        MetadataAcquisitionService.getMetadata();
        // Clicks the menu item on the Swing thread, as a user pick would. The windows are then
        // awaited rather than assumed.
        Gui.onEdt(() -> {
            menuItem("Read_Configuration_From_Device").doClick();
            return null;
        });
        // waitFor runs this check on the Swing thread every 100 ms for up to 30 seconds. Both
        // windows must be found in the desktop.
        Gui.waitFor("the configuration windows", () -> frame(CHANNEL) != null && frame(CONFIGURATION) != null);
    }

    @AfterClass
    public static void stopDevice() throws Exception
    {
        // Leaves the connection state as not connected before the device stops.
        ConnectionInfoObject.setConnection(CssConstants.NOT_CONNECTED_STATE, null, null, null);
        s_device.stop();
    }

    @Before
    public void read() throws Exception
    {
        // Reading again puts back the device's values, so each test starts from them whatever
        // order JUnit runs the tests in.
        Gui.onEdt(() -> {
            menuItem("Read_Configuration_From_Device").doClick();
            return null;
        });
        // Drops texts left by the read or by an earlier test, so each assertion sees only the
        // messages its own test caused.
        Gui.takeMessages();
    }

    @Test
    public void readShowsTheDeviceValues() throws Exception
    {
        assertTrue(Gui.onEdt(() -> frame(CONFIGURATION).isVisible() && frame(CHANNEL).isVisible()));
        assertEquals("BR Configuration", Gui.onEdt(() -> frame(CONFIGURATION).getTitle()));
        // Values as read carry six decimals; a value the user entered is stored as typed (see the
        // test of the channel raster).
        assertEquals("851.012500", value(CHANNEL, "br_channel_tx_freq_fld"));
        assertEquals("806.012500", value(CHANNEL, "br_channel_rx_freq_fld"));
        assertEquals("Enabled", Gui.onEdt(() -> combo(CHANNEL, "br_autocalculate_freq_fld").getSelectedItem()));
        assertEquals("Site Subsystem", Gui.onEdt(() -> combo(CONFIGURATION, "brRMCConfigSetting").getSelectedItem()));
        assertEquals("100", Gui.onEdt(() -> text(CONFIGURATION, "brPwrAmpTxPwrOutReq").getText()));
        // the read validator shows the RMC values kept in hidden fields, and the hardware range in MHz
        assertEquals("6", value(CONFIGURATION, "site_rmc_attenuation"));
        assertEquals("Not Applicable", value(CONFIGURATION, "cabinet_rmc_attenuation"));
        assertEquals("5", value(CONFIGURATION, "system_gain"));
        assertEquals("851", value(CHANNEL, "brExciterTxMinFreq"));
        assertEquals("825", value(CHANNEL, "brReceiverRxMaxFreq"));
        assertTrue(Gui.onEdt(() -> text(CONFIGURATION, "site_rmc_attenuation").isEnabled()));
        assertFalse("the Rx frequency is calculated", Gui.onEdt(() -> text(CHANNEL, "br_channel_rx_freq_fld").isEnabled()));
        assertFalse(Gui.onEdt(() -> text(CONFIGURATION, "brPwrAmpTxPwrOutMax").isEnabled()));
        // 0 is the indicator for a field as read. The other tests expect 1 for a field a rule
        // changed and 2 for a field whose entry was refused.
        assertEquals("as read: nothing modified", 0, field(CONFIGURATION, "system_gain").get_change_indicator());
        assertTrue(CSSUtilities.getReadFromDeviceFlag());
        assertEquals(List.of(), Gui.takeMessages());
    }

    @Test
    public void anotherRmcConfigurationSetsItsDependentFields() throws Exception
    {
        Gui.onEdt(() -> {
            // setSelectedItem fires the combo's listeners within this Swing task, and the
            // assertions below rely on the rules having already run.
            combo(CONFIGURATION, "brRMCConfigSetting").setSelectedItem("Base Radio Standalone");
            return null;
        });
        // The field stores a code, not the shown text: "Base Radio Standalone" is stored as "1".
        assertEquals("1", value(CONFIGURATION, "brRMCConfigSetting"));
        assertEquals("2", value(CONFIGURATION, "brSiteRMCConfigSetting"));
        assertEquals("Not Applicable", value(CONFIGURATION, "site_rmc_attenuation"));
        assertEquals("32", value(CONFIGURATION, "brSiteRMCAttenuation"));
        assertEquals("0", value(CONFIGURATION, "system_gain"));
        assertEquals("0", value(CONFIGURATION, "brRMCGain"));
        assertEquals("2", value(CONFIGURATION, "brXcvrElecAtten"));
        assertEquals("Not Installed", Gui.onEdt(() -> combo(CONFIGURATION, "brSiteRMCConfigSetting").getSelectedItem()));
        assertFalse(Gui.onEdt(() -> text(CONFIGURATION, "site_rmc_attenuation").isEnabled()));
        assertTrue("a standalone radio's gain is entered", Gui.onEdt(() -> text(CONFIGURATION, "system_gain").isEnabled()));
        assertEquals(1, field(CONFIGURATION, "system_gain").get_change_indicator());

        assertEquals(List.of(), Gui.takeMessages());
    }

    @Test
    public void anExpandableSiteSubsystemGainFollowsBothAttenuations() throws Exception
    {
        Gui.onEdt(() -> {
            // from a standalone base radio, which has no site RMC
            combo(CONFIGURATION, "brRMCConfigSetting").setSelectedItem("Base Radio Standalone");
            // Both selections run in one Swing task, so only the values left by the second are
            // checked.
            combo(CONFIGURATION, "brRMCConfigSetting").setSelectedItem("Expandable Site Subsystem");
            return null;
        });
        assertEquals("1", value(CONFIGURATION, "site_rmc_attenuation"));
        assertEquals("10", value(CONFIGURATION, "cabinet_rmc_attenuation"));
        assertEquals("1", value(CONFIGURATION, "brCabinetRMCConfigSetting"));
        assertEquals("15", value(CONFIGURATION, "system_gain"));
        assertTrue(Gui.onEdt(() -> text(CONFIGURATION, "cabinet_rmc_attenuation").isEnabled()));
        assertFalse(Gui.onEdt(() -> text(CONFIGURATION, "system_gain").isEnabled()));

        Gui.onEdt(() -> {
            // Setting the cabinet attenuation makes the rules recompute both the
            // brCabinetRMCAttenuation field and the gain.
            enter(text(CONFIGURATION, "cabinet_rmc_attenuation"), "4");
            return null;
        });
        assertEquals("4", value(CONFIGURATION, "brCabinetRMCAttenuation"));
        assertEquals("1", value(CONFIGURATION, "brSiteRMCAttenuation"));
        // With the site attenuation at 1, a cabinet attenuation of 4 gives a gain of 21, against
        // 15 for a cabinet attenuation of 10. The brRMCGain field follows system_gain.
        assertEquals("21", value(CONFIGURATION, "system_gain"));
        assertEquals("21", value(CONFIGURATION, "brRMCGain"));
        assertEquals("7", value(CONFIGURATION, "brXcvrElecAtten"));
        assertEquals(List.of(), Gui.takeMessages());
    }

    @Test
    public void aNegativeGainIsKeptAboveTheThreshold() throws Exception
    {
        Gui.onEdt(() -> {
            combo(CONFIGURATION, "brRMCConfigSetting").setSelectedItem("Base Radio Standalone");
            enter(text(CONFIGURATION, "system_gain"), "-3");
            return null;
        });
        // The hidden brRMCGain does not hold the entered -3; the rule writes 131 there.
        assertEquals("131", value(CONFIGURATION, "brRMCGain"));
    }

    @Test
    public void anAttenuationOutOfRangeIsTakenBack() throws Exception
    {
        Gui.onEdt(() -> {
            // 40 is refused: the value, the shown text, the hidden attenuation and the gain all
            // stay as read. No message is checked.
            enter(text(CONFIGURATION, "site_rmc_attenuation"), "40");
            return null;
        });
        assertEquals("6", value(CONFIGURATION, "site_rmc_attenuation"));
        assertEquals("6", Gui.onEdt(() -> text(CONFIGURATION, "site_rmc_attenuation").getText()));
        assertEquals("6", value(CONFIGURATION, "brSiteRMCAttenuation"));
        assertEquals("5", value(CONFIGURATION, "system_gain"));
    }

    @Test
    public void aFrequencyOffTheChannelRasterIsRefusedWithTheRuleMessage() throws Exception
    {
        Gui.onEdt(() -> {
            enter(text(CHANNEL, "br_channel_tx_freq_fld"), "851.0126");
            return null;
        });
        // Called right after onEdt returns. This relies on Gui's closer having already closed the
        // rule's message box and recorded its text.
        assertEquals(List.of("Frequency validation failed.\nPlease enter a value that is divisible by 6.25 kHz."),
            Gui.takeMessages());
        assertEquals("851.012500", value(CHANNEL, "br_channel_tx_freq_fld"));
        assertEquals("851.012500", Gui.onEdt(() -> text(CHANNEL, "br_channel_tx_freq_fld").getText()));
        // The refused entry leaves the read value in place with change indicator 2.
        assertEquals(2, field(CHANNEL, "br_channel_tx_freq_fld").get_change_indicator());

        // a frequency of the raster: taken, and the Rx frequency is calculated from it (800 MHz: 45 MHz below)
        Gui.onEdt(() -> {
            enter(text(CHANNEL, "br_channel_tx_freq_fld"), "852.0125");
            return null;
        });
        // The accepted entry is kept as typed, not padded to six decimals.
        assertEquals("852.0125", value(CHANNEL, "br_channel_tx_freq_fld"));
        assertEquals("807.012500", value(CHANNEL, "br_channel_rx_freq_fld"));
        // The calculated Rx field is marked as changed by a rule.
        assertEquals(1, field(CHANNEL, "br_channel_rx_freq_fld").get_change_indicator());

        // outside the HPD bands
        Gui.onEdt(() -> {
            enter(text(CHANNEL, "br_channel_tx_freq_fld"), "450.0");
            return null;
        });
        assertEquals(List.of("Frequency validation failed.\nEntered frequency is not within a supported frequency band."
            + "\nSee help text for a list valid values."), Gui.takeMessages());
        // A refused entry keeps the last accepted value, not the one read from the device.
        assertEquals("852.0125", value(CHANNEL, "br_channel_tx_freq_fld"));
    }

    @Test
    public void aNumberFieldRefusesText() throws Exception
    {
        Gui.onEdt(() -> {
            enter(text(CONFIGURATION, "brPwrAmpTxPwrOutReq"), "a lot");
            return null;
        });
        // Refused text in a number field gives its own message and keeps the value as read.
        assertEquals(List.of("Invalid value: enter a number."), Gui.takeMessages());
        assertEquals("100", value(CONFIGURATION, "brPwrAmpTxPwrOutReq"));
    }

    /**
     * Enters a text in a field as the user does: typed, then Enter.
     */
    private static void enter(JTextField text, String value)
    {
        // setText alone fires no action listeners; postActionEvent fires them as Enter does.
        // Callers run this on the Swing thread.
        text.setText(value);
        text.postActionEvent();
    }

    private static XField field(String window, String name)
    {
        // Looks up the field model by window name and field name. The field id, current value and
        // change indicator all come from it.
        return CSSUtilities.getField(window, name);
    }

    private static String value(String window, String name)
    {
        return field(window, name).get_current_value();
    }

    private static JTextField text(String window, String name)
    {
        // The widget is found through the field's id. The cast holds only for fields shown as text
        // fields; combo fields go through combo.
        return (JTextField) PnmField.getWidget(field(window, name).get_field_id()).getComponent();
    }

    private static JComboBox<?> combo(String window, String name)
    {
        return (JComboBox<?>) PnmField.getWidget(field(window, name).get_field_id()).getComponent();
    }

    private static JInternalFrame frame(String window)
    {
        // Matches a frame to the window's frame by identity, not by title. Returns null while the
        // window is unknown or not yet in the desktop. Call it on the Swing thread.
        for (JInternalFrame frame : EngineUtilities.getMainApplicationNavigator().getDesktop().getAllFrames())
        {
            if (CSSUtilities.getWindow(window) != null && CSSUtilities.getWindow(window).getFrame() == frame)
            {
                return frame;
            }
        }
        return null;
    }
}
