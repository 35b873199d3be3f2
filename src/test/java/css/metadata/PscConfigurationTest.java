/*
 * Drives one connected site controller device through the GUI. The class setup connects once, and
 * before each test the device is reset from the fixture and its configuration read again, so one
 * test's edits and writes never reach the next. Each test enters values through the
 * SiteControllers helpers. It then reads back field values, enabled states and tab states from the
 * configuration windows. Finally it checks the messages the program queued and what a write left
 * in the shared DeviceState.
 */
package css.metadata;

import static css.metadata.SiteControllers.enabled;
import static css.metadata.SiteControllers.enter;
import static css.metadata.SiteControllers.field;
import static css.metadata.SiteControllers.select;
import static css.metadata.SiteControllers.tabEnabled;
import static css.metadata.SiteControllers.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import css.core.util.CSSUtilities;
import css.core.util.popup.Popup;
import css.test.Components;
import css.test.Gui;
import css.test.Program;
import pnm.config.configwindow.ButtonXField;
import pnm.util.Translator;
import standin.DeviceStandIn;
import standin.DeviceState;

/**
 * The configuration of a PSC 9600 repeater site controller connected as the device stand-in,
 * through the rules its metadata names (css.metadata.isc.validation and the shared site
 * controller rules): the configuration as read, the hardware configuration check against the
 * device, the switch's XHubs and port security, the trunking timers and the write.
 */
public class PscConfigurationTest
{
    /**
     * Property file whose values seed the device on connect and again before every test.
     */
    private static final String FIXTURE = "stubs/standin/psc9600.properties";
    /**
     * Configuration window names passed to the SiteControllers lookups.
     */
    private static final String CONFIG = "isc_config";
    private static final String SWITCH = "isc_switch";
    private static final String SITE = "site_window";

    /**
     * Shared by all tests: assigned only in connect, and only its values are reset by read.
     */
    private static DeviceStandIn s_device;
    /**
     * The device's live values: tests put into it to change what the next read sees, and get from
     * it to check what a write sent.
     */
    private static DeviceState s_state;

    @BeforeClass
    public static void connect() throws Exception
    {
        s_device = SiteControllers.connect(FIXTURE);
        s_state = s_device.getState();
    }

    @AfterClass
    public static void disconnect() throws Exception
    {
        // Disconnects the program first, then stops the device started in connect.
        Program.disconnect();
        s_device.stop();
    }

    @Before
    public void read() throws Exception
    {
        // Restoring before the read undoes the puts and writes of the previous test; without it a
        // test would read what the one before left on the device.
        SiteControllers.restore(s_device, FIXTURE);
        select("Read_Configuration_From_Device");
        // Discards whatever messages this read queued, so each test's takeMessages sees only
        // messages caused by its own steps.
        Gui.takeMessages();
    }

    @Test
    public void readShowsTheSwitchAndChannelsAsTheRulesSetThem() throws Exception
    {
        // Rows count from 1 in field and value; 0 would mean a plain field, not a table cell.
        assertEquals("configured on the device", "1", value("channel_window", "scChannelUsage", 4));
        // Rows 3 and 52 offer only values 1 and 3, while row 1 also offers 2, so the rules narrow
        // the choices port by port.
        assertEquals("the XHub port offers no 802.1x", List.of("1", "3"), field(SWITCH, "scSwitchPortSecState", 3).getEnumValues());
        assertEquals("nor does the last, port 67", List.of("1", "3"), field(SWITCH, "scSwitchPortSecState", 52).getEnumValues());
        assertEquals(List.of("1", "2", "3"), field(SWITCH, "scSwitchPortSecState", 1).getEnumValues());
        assertEquals("802.1x", "2", value(SWITCH, "scSwitchPortSecState", 1));
        // As read, expansion device 1 has its tab and security field enabled and device 2 has
        // neither.
        assertTrue("expansion device 1 is an XHub", tabEnabled(SWITCH, "xhub1_tab"));
        assertFalse(tabEnabled(SWITCH, "xhub2_tab"));
        assertTrue(enabled(SWITCH, "scExpDeviceSwitchPortSecState", 1));
        assertFalse("expansion device 2 is disabled", enabled(SWITCH, "scExpDeviceSwitchPortSecState", 2));
        assertTrue("data capable with voice and mobility", enabled("data_config", "dscDSRDataCapability", 0));
        assertEquals("1", value("data_config", "DSRVoiceAndMobilitySink", 0));
        // Nothing was queued after the read whose own messages the setup discarded.
        assertEquals(List.of(), Gui.takeMessages());
    }

    @Test
    public void theBandPlanShowsNoColumnForItsHiddenFields() throws Exception
    {
        Container frame = CSSUtilities.getWindow("other_band_trunking").getFrame();
        // Lookups run on the Swing thread; find gives null for a field the window builds no
        // component for.
        assertNull(Gui.onEdt(() -> Components.find(frame, "hdDummyField")));
        assertNull(Gui.onEdt(() -> Components.find(frame, "freqBandPlanTxRxOffset")));
        assertNotNull(Gui.onEdt(() -> Components.find(frame, "freqBandPlanRxBaseFreq")));
    }

    @Test
    public void readCorrectsAHardwarePlatformAndSiteTypeThePsc9600DoesNotTake() throws Exception
    {
        // Values the rules refuse for this device; the next read both reports and replaces them.
        s_state.put("scHardwarePlat.1", "1");
        s_state.put("scSitePlatType.1", "1");
        select("Read_Configuration_From_Device");
        // Both values wrong gives one combined message, not one per field.
        assertEquals(List.of(Translator.defaultTranslate(0, "invalid_hw_type_site_platform_value")), Gui.takeMessages());
        assertEquals("3", value(CONFIG, "scHardwarePlat", 0));
        assertEquals("2", value(CONFIG, "scSitePlatType", 0));

        // Only the site type is made valid on the device; the hardware platform there is still 1,
        // so this read reports that value alone.
        s_state.put("scSitePlatType.1", "2");
        select("Read_Configuration_From_Device");
        assertEquals(List.of(Translator.defaultTranslate(0, "invalid_hw_type_value")), Gui.takeMessages());
        // The write sends the window's corrected platform, replacing the 1 the device still held.
        select("Write_Configuration_To_Device");
        assertEquals("the corrected platform is written", "3", s_state.get("scHardwarePlat.1"));
    }

    @Test
    public void hardwareConfigurationIsComparedWithTheDevice() throws Exception
    {
        // Pressed right after the read, the check queues one message.
        pressValidateHardwareConfig();
        assertEquals(List.of(Popup.getMessageString(-65)), Gui.takeMessages());

        // The press after this entry and the press after hd_scHardwarePlatAct.1 changes on the
        // device each queue one message. Both are taken together, in press order. They differ only
        // in the platform name after the blank line, which changes with the device's reported
        // value while the entered one stays 2.
        enter(CONFIG, "scHardwarePlat", 0, "2");
        pressValidateHardwareConfig();
        s_state.put("hd_scHardwarePlatAct.1", "1");
        pressValidateHardwareConfig();
        assertEquals(List.of(Popup.getMessageString(-214) + "\n\nHardware Platform: GCP 8000",
            Popup.getMessageString(-214) + "\n\nHardware Platform: MTC 3600"), Gui.takeMessages());
    }

    @Test
    public void anExpansionDeviceRequestedAsXHubEnablesItsTabAndSecurity() throws Exception
    {
        // Requested state 2 for expansion device 2 enables its tab and security field, the field
        // starting at 3.
        enter(SWITCH, "scExpDeviceUserRequestedState", 2, "2");
        assertTrue(tabEnabled(SWITCH, "xhub2_tab"));
        assertTrue(enabled(SWITCH, "scExpDeviceSwitchPortSecState", 2));
        assertEquals("no security", "3", value(SWITCH, "scExpDeviceSwitchPortSecState", 2));

        // Security 2 is set on device 1 before it is turned off, showing that turning it off
        // resets the field to 3.
        enter(SWITCH, "scExpDeviceSwitchPortSecState", 1, "2");
        enter(SWITCH, "scExpDeviceUserRequestedState", 1, "1");
        assertFalse(tabEnabled(SWITCH, "xhub1_tab"));
        assertFalse(enabled(SWITCH, "scExpDeviceSwitchPortSecState", 1));
        assertEquals("3", value(SWITCH, "scExpDeviceSwitchPortSecState", 1));
        // State 3 enables the security field again but not the tab, and the reset value 3 is kept.
        enter(SWITCH, "scExpDeviceUserRequestedState", 1, "3");
        assertFalse(tabEnabled(SWITCH, "xhub1_tab"));
        assertTrue(enabled(SWITCH, "scExpDeviceSwitchPortSecState", 1));

        // The write carries both requested states and device 1's reset security value to the
        // device.
        select("Write_Configuration_To_Device");
        assertEquals(List.of("The configuration was written to the device."), Gui.takeMessages());
        assertEquals("2", s_state.get("scExpDeviceUserRequestedState.2"));
        assertEquals("3", s_state.get("scExpDeviceUserRequestedState.1"));
        assertEquals("3", s_state.get("scExpDeviceSwitchPortSecState.1"));
    }

    @Test
    public void trunkingTimersAndOverrideWarnings() throws Exception
    {
        enter(SITE, "scSiteTrnkgHoldoffTime", 0, "10");
        assertEquals("20 s recovery + 10 s holdoff + 10 s", "40", value(SITE, "scSiteTrnkgHoldoffTimeActual", 0));
        // Entering 0 leaves both fields as they were, 10 and 40.
        enter(SITE, "scSiteTrnkgHoldoffTime", 0, "0");
        assertEquals("a holdoff time taken back from the actual one", "10", value(SITE, "scSiteTrnkgHoldoffTime", 0));
        assertEquals("40", value(SITE, "scSiteTrnkgHoldoffTimeActual", 0));

        // Each entry queues its own caution: the override when set to 1, the debounce timer since
        // 5 is above 3 seconds; both are taken in entry order.
        enter(SITE, "scSiteTrunkingOverride", 0, "1");
        enter(SITE, "scSiteLinkDebounceTimer", 0, "5");
        assertEquals(List.of("CAUTION!\nThis parameter should only be enabled for\nAstro Express system configurations. "
            + "Undesirable\nsubscriber mobility behavior will result if this\nparameter is enabled in non-Express systems.",
            "Setting this timer to a value which is greater than 3 seconds will increase wide area trunking recovery time."),
            Gui.takeMessages());
    }

    /**
     * Presses the validate button on the Swing thread; the lambda returns null because onEdt takes
     * a task that returns a value.
     */
    private static void pressValidateHardwareConfig() throws Exception
    {
        Gui.onEdt(() -> {
            ((ButtonXField) CSSUtilities.getField(CONFIG, "validate_hardware_config")).press();
            return null;
        });
    }
}
