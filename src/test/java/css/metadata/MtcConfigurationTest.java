/*
 * Drives an MTC 9600 multisite controller configuration against a DeviceStandIn started from one
 * properties file, through the channel, band plan, site, controller, sub band and data steering
 * windows. The device is connected once for the class. Before each test it is restored and read
 * again, so every test starts from the same values with an empty message queue. Most tests enter
 * values and check the rules' effects on shown values, enablement and queued messages. They then
 * either write and inspect the device state, or confirm that a refused write left it unchanged.
 * One test calls SiteCallLoadComputation directly with the channel window, and the last test
 * drives the channel form view on the Swing event thread.
 */
package css.metadata;

import static css.metadata.SiteControllers.enabled;
import static css.metadata.SiteControllers.enter;
import static css.metadata.SiteControllers.field;
import static css.metadata.SiteControllers.select;
import static css.metadata.SiteControllers.selectAndCancelMappingPopup;
import static css.metadata.SiteControllers.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import css.core.util.CSSUtilities;
import css.metadata.common_sc.validation_ivd.site.SiteCallLoadComputation;
import css.test.Gui;
import css.test.Program;
import pnm.config.configwindow.ButtonXField;
import pnm.util.Translator;
import standin.DeviceStandIn;
import standin.DeviceState;

/**
 * The configuration of an MTC 9600 multisite controller connected as the device stand-in,
 * through the rules its metadata names (css.metadata.ssc.validation and the shared site
 * controller rules of css.metadata.common_sc): the configuration as read, the channel mapping
 * validation of a write (IVD FDMA and TDMA mappings) and its popup, the power supply and Tsub
 * checks of a write, the band plan, sub band, data steering, DST and site call load capacity
 * rules as values are entered, and the channel form view.
 */
public class MtcConfigurationTest
{
    /**
     * Used to start the device in connect and to restore it before each test.
     */
    private static final String FIXTURE = "stubs/standin/mtc9600.properties";
    /**
     * Window names. Multi-row windows are addressed by channel, element or group number, and the
     * site, controller and data settings windows by row 0.
     */
    private static final String CHANNEL = "channel_window";
    private static final String BAND_PLAN = "other_band_trunking";
    private static final String SITE = "site_window";
    private static final String DATA = "data_config";
    private static final String CONTROLLER = "ssc_site_controller";
    /**
     * The exact texts that Gui.takeMessages returns after a write that succeeds or is refused.
     */
    private static final String WRITTEN = "The configuration was written to the device.";
    private static final String NOT_WRITTEN = "Unable to write the configuration to the device.";

    private static DeviceStandIn s_device;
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
        Program.disconnect();
        s_device.stop();
    }

    @Before
    public void read() throws Exception
    {
        // Restoring before reading undoes earlier writes. Draining the queue afterwards leaves
        // each test only its own messages.
        SiteControllers.restore(s_device, FIXTURE);
        select("Read_Configuration_From_Device");
        Gui.takeMessages();
    }

    @Test
    public void readShowsTheConfigurationAsTheRulesMapIt() throws Exception
    {
        for (int channel = 1; channel <= 4; channel++)
        {
            assertEquals("configured on the device", "1", value(CHANNEL, "scChannelUsage", channel));
        }
        assertEquals("852.006250", value(CHANNEL, "scChlRFTxChlFreq", 3));
        assertEquals("the device's Tx/Rx offset", "30000", value(BAND_PLAN, "scFreqBandPlanTxRxOffset", 3));
        // With one explicit channel the computed capacity is 24. It is shown on the site window
        // and copied to the channel window, and it stays read-only while the override is off.
        assertEquals("computed for one explicit channel", "24", value(SITE, "scSiteCallLoadCapacity", 0));
        assertEquals("24", value(CHANNEL, "channel_scSiteCallLoadCapacity", 0));
        assertFalse("not overridden", enabled(SITE, "scSiteCallLoadCapacity", 0));
        // The sub band counts come from the ranges read: 2 radio id entries and 1 talkgroup entry.
        assertEquals("the last valid radio id range", "2", value("sub_band", "subbandRadioNumEntriesFld", 0));
        assertEquals("1", value("sub_band", "subbandTgNumEntriesFld", 0));

        assertEquals("voice and mobility", "1", value(DATA, "DSRVoiceAndMobilitySink", 0));
        assertTrue(enabled(DATA, "dscBcstRngLinkIpAddr", 0));
        assertEquals("Fleet Profile", value(DATA, "dscProfileAlias", 2));
        // The group profile list is shown as 16 binary digits. The hex field dscGroupProfileList
        // follows it, as the entry test shows.
        assertEquals("0000000000000010", value(DATA, "binGroupProfileList", 2));
        // Group 1 shows Disabled instead of a percentage; group 2 shows 40.
        assertEquals("Disabled", value(DATA, "dscEnhDataUtilizationPercentageVisible", 1));
        assertEquals("40", value(DATA, "dscEnhDataUtilizationPercentageVisible", 2));
        assertEquals("group 1 follows the data channels", "48", value(DATA, "dscGroupMaxUserPerChanel", 1));
        assertFalse("group 1 is fixed", enabled(DATA, "dscGroupSlotSize", 1));
        assertTrue(enabled(CHANNEL, "channel_formview", 0));
        assertEquals(List.of(), Gui.takeMessages());
    }

    @Test
    public void writeListsTheChannelsThatBreakTheBandPlanAndKeepsTheDevice() throws Exception
    {
        // One fault per channel. Channel 1's Rx is moved off its Tx and offset. Channel 2's FDMA
        // Tx and channel 3's TDMA Tx are each pointed at an element of the other access type.
        // Channel 4's Rx is pointed at element 3, whose base lies in a different band.
        enter(CHANNEL, "scChlRFRxChlFreq", 1, "807.012500");
        enter(CHANNEL, "scChlTxBandId", 2, "2");
        enter(CHANNEL, "scTDMAChlTxBandId", 3, "1");
        enter(CHANNEL, "scChlRxBandId", 4, "3");

        assertEquals(List.of(List.of("1", "Rx Frequency is inconsistent with the Tx Frequency and FDMA Tx/Rx Offset value"),
            List.of("2", "FDMA Tx Channel Band Plan Element is mapped to TDMA Band Plan Element"),
            List.of("3", "TDMA Tx Channel Band Plan Element is mapped to FDMA Band Plan Element"),
            List.of("4", "Rx Channel Frequency and FDMA Base Frequency are in different frequency bands")),
            selectAndCancelMappingPopup("Write_Configuration_To_Device"));
        assertEquals(List.of(NOT_WRITTEN), Gui.takeMessages());
        // The refused write leaves the device with its restored values.
        assertEquals("806012500", s_state.get("scChlRFRxChlFreq.1"));
        assertEquals("1", s_state.get("scChlTxBandId.2"));
    }

    @Test
    public void writeSendsAMappingThatFitsTheBandPlanWithItsOtaChannelNumbers() throws Exception
    {
        // Channel 2 moves 1 MHz up on both Tx and Rx, and group 2's utilization is set to 30.
        enter(CHANNEL, "scChlRFTxChlFreq", 2, "852.012500");
        enter(CHANNEL, "scChlRFRxChlFreq", 2, "807.012500");
        enter(DATA, "dscEnhDataUtilizationPercentageVisible", 2, "30");

        select("Write_Configuration_To_Device");
        assertEquals(List.of(WRITTEN), Gui.takeMessages());
        assertEquals("852012500", s_state.get("scChlRFTxChlFreq.2"));
        // 852.0125 − 851.00625 = 1.00625 MHz, which is 1006.25 kHz, and 1006.25 / 6.25 gives 161.
        assertEquals("(852.0125 - 851.00625) MHz / 6.25 kHz", "161", s_state.get("scChlTxOTAChannelNumber.2"));
        assertEquals("161", s_state.get("scChlRxOTAChannelNumber.2"));
        assertEquals("an FDMA channel has no TDMA element", "255", s_state.get("scTDMAChlTxBandId.2"));
        // Channel 3's two TDMA slots get consecutive OTA numbers, 160 and 161.
        assertEquals("TDMA slots of 12.5 kHz", "160", s_state.get("scTDMASlot1ChlTxOTAChannelNumber.3"));
        assertEquals("161", s_state.get("scTDMASlot2ChlTxOTAChannelNumber.3"));
        assertEquals("161", s_state.get("scTDMASlot2ChlRxOTAChannelNumber.3"));
        // Channel 4 maps Tx and Rx to separate elements, 3 and 4, and both yield 161.
        assertEquals("explicit Tx on element 3", "161", s_state.get("scChlTxOTAChannelNumber.4"));
        assertEquals("explicit Rx on element 4", "161", s_state.get("scChlRxOTAChannelNumber.4"));
        assertEquals("2", s_state.get("scCommonChlRequestedState.1"));
        assertEquals("30", s_state.get("dscEnhDataUtilizationPercentage.2"));
        // The capacity computed on read is written even though it was never edited.
        assertEquals("the capacity computed on read", "24", s_state.get("scSiteCallLoadCapacity.1"));
    }

    @Test
    public void writeChecksThePowerSupplyTypeAndTsubCapability() throws Exception
    {
        // A requested type of 12 is refused against the type the device holds, so the device keeps
        // 11.
        enter(CONTROLLER, "scPwrSupplyTypeReq", 0, "12");
        select("Write_Configuration_To_Device");
        assertEquals(List.of("Requested Power Supply Type is not allowed for currently value set on the device."),
            Gui.takeMessages());
        assertEquals("11", s_state.get("scPwrSupplyTypeReq.1"));

        enter(CONTROLLER, "scPwrSupplyTypeReq", 0, "13");
        // Type 13 passes the power supply check, but an enabled Tsub capability with an empty
        // system name still blocks the write. A non-empty name lets both values through.
        enter(SITE, "scSiteTsubCapable", 0, "1");
        enter("network_services", "sysName", 0, "");
        select("Write_Configuration_To_Device");
        assertEquals(List.of("When Tsub Capable is set to enable System Name cannot be empty"), Gui.takeMessages());

        enter("network_services", "sysName", 0, "Zone 2");
        select("Write_Configuration_To_Device");
        assertEquals(List.of(WRITTEN), Gui.takeMessages());
        assertEquals("13", s_state.get("scPwrSupplyTypeReq.1"));
        assertEquals("1", s_state.get("scSiteTsubCapable.1"));
    }

    @Test
    public void bandPlanElementsFollowTheirValidityBaseFrequencyAndSpacing() throws Exception
    {
        // On this controller a flag of 2 marks element 3 invalid. That disables its base frequency
        // and offset but not the flag itself, and a flag of 1 enables them again.
        enter(BAND_PLAN, "freqBandPlanEntryValidFlag", 3, "2");
        assertFalse(enabled(BAND_PLAN, "freqBandPlanRxBaseFreq", 3));
        assertFalse(enabled(BAND_PLAN, "scFreqBandPlanTxRxOffset", 3));
        assertTrue("the flag itself", enabled(BAND_PLAN, "freqBandPlanEntryValidFlag", 3));
        enter(BAND_PLAN, "freqBandPlanEntryValidFlag", 3, "1");
        assertTrue(enabled(BAND_PLAN, "freqBandPlanRxBaseFreq", 3));

        // A VHF base frequency allows a 2.5 kHz spacing. Moving the base into the 800 MHz band
        // resets element 1's spacing to 6.25, while element 2 keeps its 12.5.
        enter(BAND_PLAN, "freqBandPlanRxBaseFreq", 1, "150.000000");
        enter(BAND_PLAN, "freqBandPlanRxChlSpacing", 1, "2.5");
        assertEquals("a VHF spacing", "2.5", value(BAND_PLAN, "freqBandPlanRxChlSpacing", 1));
        enter(BAND_PLAN, "freqBandPlanRxBaseFreq", 1, "851.006250");
        assertEquals("back to the 6.25 kHz of the band", "6.25", value(BAND_PLAN, "freqBandPlanRxChlSpacing", 1));
        assertEquals("the next element keeps its spacing", "12.5", value(BAND_PLAN, "freqBandPlanRxChlSpacing", 2));

        // The caution comes first, then one rejection per entry. 7 kHz is a multiple of neither 5
        // nor 6.25. −45100 is not a multiple of 250. 880 MHz lies in none of the listed bands.
        enter(BAND_PLAN, "freqBandPlanRxChlSpacing", 1, "7");
        enter(BAND_PLAN, "scFreqBandPlanTxRxOffset", 1, "-45100");
        enter(BAND_PLAN, "freqBandPlanRxBaseFreq", 1, "880.000000");
        assertEquals(List.of("CAUTION! The configuration changes you are making could potentially\n"
            + "cause very serious interruptions to system operation. If you need\n"
            + "assistance, please consult with your Northwind field engineer or the\n"
            + "Northwind System Support Center.",
            "Invalid Value. Please Enter A Value That Is Divisible By Either 5 Or 6.25 kHz",
            "Invalid Value. Please Enter A Value That Is In Increments Of 250 kHz",
            "Invalid Value. Please Enter A Value That Is Within\nValid Ranges For Either The VHF, UHF, 700MHz, 800MHz OR 900MHz Bands"),
            Gui.takeMessages());
        // 29750 is 119 × 250, so element 3's offset is accepted. It is written under
        // freqBandPlanTxRxOffset.
        enter(BAND_PLAN, "scFreqBandPlanTxRxOffset", 3, "29750");

        select("Write_Configuration_To_Device");
        assertEquals(List.of(WRITTEN), Gui.takeMessages());
        assertEquals("the offset the window shows", "29750", s_state.get("freqBandPlanTxRxOffset.3"));
        // Element 1 keeps the 6.25 reset, because the spacing of 7 was rejected.
        assertEquals("6.25", s_state.get("freqBandPlanRxChlSpacing.1"));
    }

    @Test
    public void subBandRangesFollowTheLowerIdOfTheNextRange() throws Exception
    {
        // Raising range 2's lower radio id to 080000 sets range 1's upper id to one below it,
        // 07ffff in hex. A lower id of zero is rejected, and the field is left with change
        // indicator 2.
        enter("sub_band", "subbandLowRestRadioId", 2, "080000");
        assertEquals("the range before ends below it", "07ffff", value("sub_band", "subbandUpRestRadioId", 1));
        enter("sub_band", "subbandLowRestRadioId", 2, "000000");
        assertEquals(List.of("Value Must Be Greater Than 0."), Gui.takeMessages());
        assertEquals(2, field("sub_band", "subbandLowRestRadioId", 2).get_change_indicator());
    }

    @Test
    public void dataSteeringAndDataCapabilityFollowTheChannels() throws Exception
    {
        // Channel 3's reserved access flag is changed first, after which data capability 3 is
        // refused. The other rejections are a duplicate alias, a list with a non-binary digit, and
        // a percentage above 100.
        enter(CHANNEL, "scChlReservedAccessCapable", 3, "2");
        enter(DATA, "dscGroupAlias", 2, "Default Group");
        enter(DATA, "binGroupProfileList", 2, "0102");
        enter(DATA, "dscEnhDataUtilizationPercentageVisible", 2, "120");
        enter(DATA, "dscDataCapability", 0, "3");
        assertEquals(List.of("Entered Data Steering Group Alias already exists.", "Only binary value is allowed.",
            "Value should be an integer between 0 and 100.",
            "Data capability parameter may only be set to indicate \"P25 Classic and Reserved Access Data\" if at least "
                + "one channel at the site is Reserved Access Capable \nand at least one channel at the site is Classic "
                + "Data Capable."), Gui.takeMessages());

        // Binary 110 is 6, which is shown as the four-digit hex list 0006.
        enter(DATA, "binGroupProfileList", 2, "110");
        assertEquals("0006", value(DATA, "dscGroupProfileList", 2));
        // Group 1's users per channel follow the site-wide maximum users per data channel.
        enter(DATA, "dscMaxUsersPerDataChannel", 0, "40");
        assertEquals("40", value(DATA, "dscGroupMaxUserPerChanel", 1));

        // Capability 2 is kept while channel 1 is classic data capable. Setting that channel's
        // flag to 2 resets the capability to the default 1 and queues a notice.
        enter(DATA, "dscDataCapability", 0, "2");
        assertEquals("channel 1 is classic data capable", "2", value(DATA, "dscDataCapability", 0));
        enter(CHANNEL, "scChlASTROClassicDataCapable", 1, "2");
        assertEquals("back to the default", "1", value(DATA, "dscDataCapability", 0));
        assertEquals(List.of("Data capability parameter will be changed to default value because there is no classic "
            + "data capable channel at the site."), Gui.takeMessages());
    }

    @Test
    public void siteCallLoadCapacityFollowsTheExplicitChannelsUnlessOverridden() throws Exception
    {
        // Turning the override on enables the capacity field and queues one message, whose text is
        // not checked.
        enter(SITE, "scSiteCallLoadCapacityOverride", 0, "1");
        assertTrue(enabled(SITE, "scSiteCallLoadCapacity", 0));
        assertEquals(1, Gui.takeMessages().size());
        enter(SITE, "scSiteCallLoadCapacity", 0, "30");

        // With the override off again, the capacity is recomputed: two explicit channels give 22.
        // Unconfiguring channel 4 brings the channel window copy back to 24.
        enter(CHANNEL, "scChlExplicitFlag", 3, "2");
        enter(SITE, "scSiteCallLoadCapacityOverride", 0, "2");
        assertEquals("two explicit channels", "22", value(SITE, "scSiteCallLoadCapacity", 0));
        assertFalse(enabled(SITE, "scSiteCallLoadCapacity", 0));
        enter(CHANNEL, "scChannelUsage", 4, "0");
        assertEquals("channel 4 no more", "24", value(CHANNEL, "channel_scSiteCallLoadCapacity", 0));
    }

    @Test
    public void siteCallLoadCapacityComputation() throws Exception
    {
        // compute takes the field names and values of one channel, alternating in a Vector,
        // together with the channel window. Its first result is true only for the overridden row,
        // and the second is the capacity text. Each row of steps is checked against the row of
        // results at the same index.
        SiteCallLoadComputation computation = new SiteCallLoadComputation();
        Object window = CSSUtilities.getWindow(CHANNEL);
        String[][] steps = {
            {"scChannelUsage", "1", "scChlExplicitFlag", "2", "scChlConfigIndex", "1", "scSiteCallLoadCapacityOverride", "2"},
            {"scChannelUsage", "1", "scChlExplicitFlag", "2", "scChlConfigIndex", "2", "scSiteCallLoadCapacityOverride", "2"},
            {"scChannelUsage", "0", "scChlExplicitFlag", "2", "scChlConfigIndex", "4", "scSiteCallLoadCapacityOverride", "2"},
            {"scChannelUsage", "1", "scChlExplicitFlag", "1", "scChlConfigIndex", "1", "scSiteCallLoadCapacityOverride", "1",
                "scSiteCallLoadCapacity", "30"}};
        // Config index 1 gives 22 and index 2 gives 18. The unconfigured channel also gives 22.
        // With the override on, the entered 30 comes back unchanged.
        String[][] results = {{"false", "22"}, {"false", "18"}, {"false", "22"}, {"true", "30"}};
        for (int i = 0; i < steps.length; i++)
        {
            Object[] result = computation.compute(new Vector<>(List.of(steps[i])), window);
            assertEquals(String.join(" ", steps[i]), List.of(results[i][0], results[i][1]),
                List.of(String.valueOf(result[0]), result[1]));
        }
        // recalculateSclc takes a map of seven entries, each mapped to 1, and returns 12 for six
        // or more explicit channels.
        assertEquals("six explicit channels or more", "12", computation.recalculateSclc(
            java.util.Map.of(0, 1, 1, 1, 2, 1, 3, 1, 4, 1, 5, 1, 6, 1)));
    }

    @Test
    public void formViewShowsAChannelAndTakesItsValues() throws Exception
    {
        Gui.onEdt(() -> {
            ((ButtonXField) CSSUtilities.getField(CHANNEL, "channel_formview")).press();
            return null;
        });
        JInternalFrame form = Gui.onEdt(SiteControllers::formView);
        // Switching the form to channel 3 shows a dynamic channel that has a TDMA Tx element
        // field.
        Gui.onEdt(() -> {
            ((JComboBox<?>) SiteControllers.control(form, "Channel")).setSelectedItem(Integer.valueOf(3));
            return null;
        });
        assertEquals("Dynamic Channel", Gui.onEdt(() -> ((JComboBox<?>) SiteControllers.control(form, "Channel Access Type")).getSelectedItem()));
        JTextField txFrequency = Gui.onEdt(() -> (JTextField) SiteControllers.control(form, "Tx Frequency (MHz)"));
        JTextField tdmaBand = Gui.onEdt(() -> (JTextField) SiteControllers.control(form, "TDMA Tx Band Plan Element"));
        assertEquals("852.006250", Gui.onEdt(txFrequency::getText));
        // Characters are inserted one at a time with replaceSelection so that the field's input
        // filter sees each one. The x is dropped and 852.5 remains.
        Gui.onEdt(() -> {
            txFrequency.setText("");
            for (char typed : "852.5x".toCharArray())
            {
                txFrequency.replaceSelection(String.valueOf(typed));
            }
            return null;
        });
        assertEquals("only a frequency is typed", "852.5", Gui.onEdt(txFrequency::getText));
        // A TDMA element of 17 is rejected as out of range, and row 2 of scTDMAChlTxBandId still
        // reads 255.
        Gui.onEdt(() -> {
            tdmaBand.setText("17");
            tdmaBand.postActionEvent();
            return null;
        });
        assertEquals(List.of("The value is out of range."), Gui.takeMessages());
        assertEquals("255", value(CHANNEL, "scTDMAChlTxBandId", 2));
        // 852.50625 MHz lies 1.5 MHz above 851.00625, which is 240 steps of 6.25 kHz. It is
        // accepted and reaches channel 3's row in the window.
        Gui.onEdt(() -> {
            txFrequency.setText("852.506250");
            txFrequency.postActionEvent();
            return null;
        });
        assertEquals("852.506250", value(CHANNEL, "scChlRFTxChlFreq", 3));
        Gui.onEdt(() -> {
            form.dispose();
            return null;
        });
    }
}
