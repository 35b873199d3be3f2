/*
 * These tests connect to a device through SiteControllers.read, change fields of the comparator
 * windows by window, field name and row, press buttons, and select the write and read actions.
 * They then check the window values, whether fields are enabled, the messages taken from Gui, and
 * the values the write stores in the DeviceState that read returns. The GUI is started once with
 * the GCM device state, and each test reads the properties file of its own device. Link-delay and
 * mode questions are expected in the message lists while the entered values stay, so each question
 * is answered to go on. Devices are stopped once after the last test.
 */
package css.metadata;

import static css.metadata.SiteControllers.enabled;
import static css.metadata.SiteControllers.enter;
import static css.metadata.SiteControllers.press;
import static css.metadata.SiteControllers.read;
import static css.metadata.SiteControllers.select;
import static css.metadata.SiteControllers.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import css.test.Gui;
import css.test.Program;
import standin.DeviceState;

/**
 * The configuration of the comparators, each connected as its device stand-in, through the rules
 * their metadata names: the GCM 8000 (css.metadata.cm), the conventional GCM 8000
 * (css.metadata.convcm) and the GRV analog comparator (css.metadata.grv), with the shared subsite
 * table, link delay, subsite type and power supply rules (css.metadata.common_cm). Tests are named
 * after their device and run in name order, so that each device is connected once.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ComparatorRulesTest
{
    /**
     * Properties files passed to read(). GCM is also the device state given before the GUI starts.
     */
    private static final String GCM = "stubs/standin/gcm8000.properties";
    private static final String CONVCM = "stubs/standin/convcm.properties";
    private static final String GRV = "stubs/standin/grv.properties";
    private static final String WRITTEN = "The configuration was written to the device.";
    /**
     * The question shown when a link delay is more than 100 ms from the minimum or maximum of the
     * other counted subsites.
     */
    private static final String CM_LINK_DELAY_WARNING =
        "Difference between entered value\nand Min/Max Link Delay exceeds 100 msec\nDo You Wish To Proceed?";
    private static final String NOT_WRITTEN_PS = "Requested Power Supply Type is not allowed for currently value set on the device.";
    private static final String GRV_LINK_DELAY_WARNING = "Difference between Min and Max Link Delays\nexceeds 100 msec. Do you wish to proceed?";
    private static final String GRV_MODE_QUESTION = "WildCard tables will be reset to default. Do you wish to continue?";

    @BeforeClass
    public static void start() throws Exception
    {
        // Set before Gui.start so that the device state is already in place when the program
        // starts.
        Program.useStandIn(new DeviceState(GCM));
        Gui.start();
    }

    @AfterClass
    public static void stop() throws Exception
    {
        // Runs once after the last test and stops the devices the tests connected to.
        SiteControllers.stopDevices();
    }

    // ---- GCM 8000

    @Test
    public void gcmReadEditWrite() throws Exception
    {
        // read returns the connected device's state, which the write later updates under keys
        // formed as name.row.
        DeviceState state = read(GCM);
        assertEquals("2", value("cm_configuration", "cmSubSiteType", 1));
        assertEquals("Rx Only subsite", "7", value("cm_configuration", "cmTxRemoteSiteID", 1));
        assertEquals("1", value("cm_site", "cmSubSystemConfig", 0));

        // Type 1 sets the Tx remote site ID to the row number, 1, and disables it. Type 255 sets
        // the ID to 255 and also disables it.
        enter("cm_configuration", "cmSubSiteType", 1, "1");
        assertEquals("a Tx/Rx subsite: its number", "1", value("cm_configuration", "cmTxRemoteSiteID", 1));
        assertFalse(enabled("cm_configuration", "cmTxRemoteSiteID", 1));
        enter("cm_configuration", "cmSubSiteType", 3, "255");
        assertEquals("a disabled subsite", "255", value("cm_configuration", "cmTxRemoteSiteID", 3));
        assertFalse(enabled("cm_configuration", "cmTxRemoteSiteID", 3));
        // 200 is 180 ms from subsite 2, over the 100 ms limit. The question is shown and 200 is
        // kept.
        enter("cm_configuration", "cmDigitalInput", 1, "200");
        assertEquals("180 ms from subsite 2", List.of(CM_LINK_DELAY_WARNING), Gui.takeMessages());
        assertEquals("the user went on", "200", value("cm_configuration", "cmDigitalInput", 1));

        select("Write_Configuration_To_Device");
        assertEquals(List.of(WRITTEN), Gui.takeMessages());
        assertEquals("1", state.get("cmSubSiteType.1"));
        assertEquals("1", state.get("cmTxRemoteSiteID.1"));
        assertEquals("200", state.get("cmDigitalInput.1"));
    }

    @Test
    public void gcmLinkDelayWarnsOnlyAgainstSubsitesNotDisabled() throws Exception
    {
        // 120 is at most 100 ms from subsite 2. Subsite 4, at 0, would be 120 ms away, but
        // disabled subsites are not counted.
        read(GCM);
        enter("cm_configuration", "cmDigitalInput", 2, "120");
        enter("cm_configuration", "cmDigitalInput", 4, "0");
        assertEquals("100 ms from subsite 2 at most; subsite 4 disabled", List.of(), Gui.takeMessages());

        // Once subsite 4 is type 2 it is counted, and 110 for subsite 3 is 110 ms from its 0.
        enter("cm_configuration", "cmSubSiteType", 4, "2");
        enter("cm_configuration", "cmDigitalInput", 3, "110");
        assertEquals("110 ms from subsite 4, no longer disabled", List.of(CM_LINK_DELAY_WARNING), Gui.takeMessages());
    }

    @Test
    public void gcmWriteNeedsSimulcastForSeveralTxRxSubsites() throws Exception
    {
        DeviceState state = read(GCM);
        // Subsystem configuration 2 with a single Tx/Rx subsite is written.
        enter("cm_site", "cmSubSystemConfig", 0, "2");
        select("Write_Configuration_To_Device");
        assertEquals("one Tx/Rx subsite", List.of(WRITTEN), Gui.takeMessages());
        assertEquals("2", state.get("cmSubSystemConfig.1"));

        // A second Tx/Rx subsite under configuration 2 stops the write, and the state keeps the
        // value 2 that was read.
        enter("cm_configuration", "cmSubSiteType", 1, "1");
        select("Write_Configuration_To_Device");
        assertEquals(List.of("Only a Simulcast subsystem can have more than one Tx/Rx subsite."), Gui.takeMessages());
        assertEquals("not written", "2", state.get("cmSubSiteType.1"));

        // Configuration 1 allows the same table, and it is written.
        enter("cm_site", "cmSubSystemConfig", 0, "1");
        select("Write_Configuration_To_Device");
        assertEquals(List.of(WRITTEN), Gui.takeMessages());
        assertEquals("1", state.get("cmSubSiteType.1"));
    }

    // ---- conventional GCM 8000

    @Test
    public void convCmReadEditWrite() throws Exception
    {
        DeviceState state = read(CONVCM);
        assertEquals("255", value("cm_configuration", "convCMSubSiteLink", 1));
        assertEquals("60", value("convcm_site", "convCMSubsiteLinkFDMAMinimumJitterBuffer", 0));

        // Launch time offset = jitter buffer 60 + 40 + 5 + the largest enabled link delay (35,
        // from subsite 3) = 140.
        press("cm_channel", "convcmCalculateLaunchTimeOffset");
        assertEquals("60 + 40 + 5 + 35 (subsite 3)", "140", value("cm_channel", "convCMSimChlLaunchTimeDelay", 0));

        // Link 1 sets the Tx remote site ID to the row number and leaves it enabled. 255 disables
        // the link and sets the ID to 255.
        enter("cm_configuration", "convCMSubSiteLink", 1, "1");
        assertEquals("an enabled link: the subsite number", "1", value("cm_configuration", "convCMTxRemoteSiteID", 1));
        assertTrue(enabled("cm_configuration", "convCMTxRemoteSiteID", 1));
        enter("cm_configuration", "convCMSubSiteLink", 3, "255");
        assertEquals("a disabled link", "255", value("cm_configuration", "convCMTxRemoteSiteID", 3));
        assertFalse(enabled("cm_configuration", "convCMTxRemoteSiteID", 3));
        // 250 is 230 ms from subsite 2's delay of 20. The conventional question has a double
        // space, so it is written out here.
        enter("cm_configuration", "convCMDigitalInputDelay", 1, "250");
        assertEquals("230 ms from the enabled subsite 2",
            List.of("Difference between entered value\nand Min/Max Link Delay  exceeds 100 msec\nDo You Wish To Proceed?"),
            Gui.takeMessages());

        select("Write_Configuration_To_Device");
        assertEquals(List.of(WRITTEN), Gui.takeMessages());
        assertEquals("140", state.get("convCMSimChlLaunchTimeDelay.1"));
        assertEquals("1", state.get("convCMSubSiteLink.1"));
        assertEquals("1", state.get("convCMTxRemoteSiteID.1"));
        assertEquals("250", state.get("convCMDigitalInputDelay.1"));
    }

    @Test
    public void convCmReadShowsTheTxRemoteSiteIdOfADisabledLinkReadOnly() throws Exception
    {
        // After a read, each Tx remote site ID is enabled or disabled to match the link value read
        // for that row.
        read(CONVCM);
        assertFalse("link 1 disabled", enabled("cm_configuration", "convCMTxRemoteSiteID", 1));
        assertTrue("link 2 enabled", enabled("cm_configuration", "convCMTxRemoteSiteID", 2));
        assertFalse("link 4 disabled", enabled("cm_configuration", "convCMTxRemoteSiteID", 4));
    }

    @Test
    public void convCmLaunchTimeOffsetTakesTheLargestEnabledLinkDelayAtLeast10() throws Exception
    {
        read(CONVCM);
        // Both delays are below 10, so 10 is used: 60 + 40 + 5 + 10 = 115.
        enter("cm_configuration", "convCMDigitalInputDelay", 2, "4");
        enter("cm_configuration", "convCMDigitalInputDelay", 3, "6");
        press("cm_channel", "convcmCalculateLaunchTimeOffset");
        assertEquals("60 + 40 + 5 + 10", "115", value("cm_channel", "convCMSimChlLaunchTimeDelay", 0));

        // With links 2 and 3 disabled, no delay is added: 60 + 40 + 5 = 105, and no message comes.
        enter("cm_configuration", "convCMSubSiteLink", 2, "255");
        enter("cm_configuration", "convCMSubSiteLink", 3, "255");
        press("cm_channel", "convcmCalculateLaunchTimeOffset");
        assertEquals("no link enabled", "105", value("cm_channel", "convCMSimChlLaunchTimeDelay", 0));
        assertEquals(List.of(), Gui.takeMessages());
    }

    @Test
    public void convCmWriteChecksThePowerSupplyAndTellsWhenNothingGoesOut() throws Exception
    {
        DeviceState state = read(CONVCM);
        // Power supply 12 is refused against the supply the device has, and the state keeps 11.
        enter("cm_configuration", "cmPwrSupplyTypeReq", 0, "12");
        select("Write_Configuration_To_Device");
        assertEquals("the device has one with battery charger", List.of(NOT_WRITTEN_PS), Gui.takeMessages());
        assertEquals("11", state.get("cmPwrSupplyTypeReq.1"));

        // 13 is accepted. With voice repeat and infrastructure link both at 0, a note comes before
        // the written message.
        enter("cm_configuration", "cmPwrSupplyTypeReq", 0, "13");
        enter("cm_configuration", "convCMVoiceRepeat", 0, "0");
        enter("convcm_site", "convCMInfrastructureLink", 0, "0");
        select("Write_Configuration_To_Device");
        assertEquals(List.of("Note: Both Infrastructure Link and Voice Repeat Operation are set to Disabled.\n"
            + "Be advised that there will be no outbound transmission from Comparator.", WRITTEN), Gui.takeMessages());
        assertEquals("13", state.get("cmPwrSupplyTypeReq.1"));
        assertEquals("0", state.get("convCMInfrastructureLink.1"));
    }

    // ---- GRV

    @Test
    public void grvReadEditWrite() throws Exception
    {
        DeviceState state = read(GRV);
        assertEquals("1", value("grv_hardware", "convCMGen2GRVMode", 0));
        assertEquals("150", value("grv_channel", "convCMGen2SimulcastChannelLaunchTimeDelay", 0));

        // In analog mode the jitter buffer is 80: 80 + 40 + 5 + 30 = 155.
        press("grv_channel", "convcmCalculateLaunchTimeOffset");
        assertEquals("analog: 80 + 40 + 5 + 30 (subsite 2)", "155", value("grv_channel", "convCMGen2SimulcastChannelLaunchTimeDelay", 0));
        // 140 is 110 ms from subsite 2's delay of 30, over 100.
        enter("grv_configuration", "cmDigitalInputDelay", 1, "140");
        assertEquals("the value entered: 140 ms and 30 ms", List.of(GRV_LINK_DELAY_WARNING), Gui.takeMessages());

        // The write asks the link-delay question again before it writes.
        select("Write_Configuration_To_Device");
        assertEquals(List.of(GRV_LINK_DELAY_WARNING, WRITTEN), Gui.takeMessages());
        assertEquals("155", state.get("convCMGen2SimulcastChannelLaunchTimeDelay.1"));
        assertEquals("140", state.get("cmDigitalInputDelay.1"));
    }

    @Test
    public void grvLaunchTimeOffsetTakesTheJitterBufferOfTheMode() throws Exception
    {
        read(GRV);
        // Mode 2 asks about resetting the WildCard tables. The digital jitter buffer of 60 gives
        // 60 + 40 + 5 + 30 = 135.
        enter("grv_hardware", "convCMGen2GRVMode", 0, "2");
        assertEquals(List.of(GRV_MODE_QUESTION), Gui.takeMessages());
        press("grv_channel", "convcmCalculateLaunchTimeOffset");
        assertEquals("digital: 60 + 40 + 5 + 30", "135", value("grv_channel", "convCMGen2SimulcastChannelLaunchTimeDelay", 0));

        // With both links disabled, no delay term is added: 60 + 40 + 5 = 105.
        enter("grv_configuration", "cmSubSiteLink", 1, "255");
        enter("grv_configuration", "cmSubSiteLink", 2, "255");
        press("grv_channel", "convcmCalculateLaunchTimeOffset");
        assertEquals("no link enabled", "105", value("grv_channel", "convCMGen2SimulcastChannelLaunchTimeDelay", 0));
    }

    @Test
    public void grvSubsiteLinkSetsTheTxRemoteSiteId() throws Exception
    {
        read(GRV);
        assertFalse("a disabled link", enabled("grv_configuration", "cmTxRemoteSiteID", 3));
        // Link value 1 sets the ID to the row number 3 and enables it. 255 on row 2 sets the ID to
        // 255 and disables it.
        enter("grv_configuration", "cmSubSiteLink", 3, "1");
        assertEquals("3", value("grv_configuration", "cmTxRemoteSiteID", 3));
        assertTrue(enabled("grv_configuration", "cmTxRemoteSiteID", 3));
        enter("grv_configuration", "cmSubSiteLink", 2, "255");
        assertEquals("255", value("grv_configuration", "cmTxRemoteSiteID", 2));
        assertFalse(enabled("grv_configuration", "cmTxRemoteSiteID", 2));
    }

    @Test
    public void grvWriteRefusesAPowerSupplyTheDeviceCannotTake() throws Exception
    {
        DeviceState state = read(GRV);
        // 12 does not match the supply installed, so the write is refused and the state keeps 11.
        enter("grv_hardware", "brPwrSupplyTypeReq", 0, "12");
        select("Write_Configuration_To_Device");
        assertEquals(List.of("The Power Supply Type requested is not compatible with the power supply installed in the device."),
            Gui.takeMessages());
        assertEquals("11", state.get("brPwrSupplyTypeReq.1"));

        // one like the one installed is written
        state.put("brPwrSupplyTypeAct.1", "15");
        enter("grv_hardware", "brPwrSupplyTypeReq", 0, "15");
        select("Write_Configuration_To_Device");
        assertEquals(List.of("The configuration was written to the device."), Gui.takeMessages());
        assertEquals("15", state.get("brPwrSupplyTypeReq.1"));
    }

    @Test
    public void grvKeyingAndModeRuleTheInfrastructureAndChannel() throws Exception
    {
        read(GRV);
        // After the read, simulcast keeps station keying and station HLGT disabled, while TRC
        // console keying enables the console HLGT.
        assertFalse("simulcast: E&M station keying", enabled("grv_infrastructure", "grvStationKeingMethod", 0));
        assertFalse(enabled("grv_infrastructure", "grvStationHLGTFrequency", 0));
        assertTrue("TRC console keying", enabled("grv_infrastructure", "grvConsoleHLGTFrequency", 0));
        assertTrue("analog simulcast", enabled("grv_channel", "cmMaxDeviation", 0));
        assertTrue("PL squelch", enabled("grv_channel", "convBRMCTxSquelchCode", 0));

        // Squelch type 1 disables the squelch code.
        enter("grv_channel", "convBRMCTxSquelchType", 0, "1");
        assertFalse("CSQ", enabled("grv_channel", "convBRMCTxSquelchCode", 0));
        // Console keying 2 asks about the WildCard tables, then sets HLGT 2175, notch filter 2,
        // ALC 2 and LLGT undetect time 100, and disables the notch filter.
        enter("grv_infrastructure", "grvConsoleKeingMethod", 0, "2");
        assertEquals(List.of("Changing this field will change WildCard tables.\nDo you want to continue?"), Gui.takeMessages());
        assertEquals("2175", value("grv_infrastructure", "grvConsoleHLGTFrequency", 0));
        assertEquals("2", value("grv_infrastructure", "grvTXNotchFilter", 0));
        assertEquals("2", value("grv_infrastructure", "convCMGen2AutomaticLevelControl", 0));
        assertEquals("100", value("grv_infrastructure", "grvLLGTUndetectTime", 0));
        assertFalse(enabled("grv_infrastructure", "grvTXNotchFilter", 0));

        // Digital mode sets its defaults and disables maximum deviation, squelch type, voting type
        // and sample period, with no further message.
        enter("grv_hardware", "convCMGen2GRVMode", 0, "2");
        assertEquals(List.of(GRV_MODE_QUESTION), Gui.takeMessages());
        assertEquals("digital: the defaults", "1", value("grv_infrastructure", "grvTXNotchFilter", 0));
        assertFalse(enabled("grv_infrastructure", "grvTXNotchFilter", 0));
        assertEquals("2", value("grv_infrastructure", "grvStationKeingMethod", 0));
        assertEquals("5000", value("grv_channel", "cmMaxDeviation", 0));
        assertFalse(enabled("grv_channel", "cmMaxDeviation", 0));
        assertFalse(enabled("grv_channel", "convBRMCTxSquelchType", 0));
        assertEquals("2", value("grv_conventional", "convCMGen2VotingType", 0));
        assertFalse(enabled("grv_conventional", "convCMGen2VotingType", 0));
        assertEquals("100", value("grv_conventional", "convCMGen2FirstVotingHoldTime", 0));
        assertFalse(enabled("grv_conventional", "convCMGen2VotingSamplePeriod", 0));
        assertEquals(List.of(), Gui.takeMessages());
    }

    @Test
    public void grvSidetalkAndOtek() throws Exception
    {
        read(GRV);
        // Analog with voice repeat enables analog sidetalk only. Analog sidetalk 2 then disables
        // its repeat attenuation.
        assertTrue("analog, voice repeat", enabled("grv_conventional", "convCMGen2AnalogSidetalk", 0));
        assertFalse(enabled("grv_conventional", "convCMGen2DigitalSidetalk", 0));
        enter("grv_conventional", "convCMGen2AnalogSidetalk", 0, "2");
        assertFalse(enabled("grv_conventional", "convCMGen2AnalogSidetalkRepeatAttenuation", 0));
        enter("grv_conventional", "convCMGen2AnalogSidetalk", 0, "1");
        assertTrue(enabled("grv_conventional", "convCMGen2AnalogSidetalkRepeatAttenuation", 0));

        // Digital mode forces analog sidetalk to 2 and enables digital sidetalk. The KMF fields
        // are enabled once secure capable is 1.
        enter("grv_hardware", "convCMGen2GRVMode", 0, "2");
        assertEquals(List.of(GRV_MODE_QUESTION), Gui.takeMessages());
        assertEquals("digital", "2", value("grv_conventional", "convCMGen2AnalogSidetalk", 0));
        assertFalse(enabled("grv_conventional", "convCMGen2AnalogSidetalk", 0));
        assertTrue(enabled("grv_conventional", "convCMGen2DigitalSidetalk", 0));
        enter("grv_conventional", "convCMGen2DigitalSidetalk", 0, "1");
        assertFalse("not secure capable", enabled("grv_conventional", "convCMGen2CryptoKmfTxPort", 0));
        enter("grv_conventional", "convCMGen2DigitalSidetalkSecureCapable", 0, "1");
        assertTrue(enabled("grv_conventional", "convCMGen2CryptoKmfTxPort", 0));
        assertTrue(enabled("grv_conventional", "convCMGen2CryptoKmfIP", 0));

        // Voice repeat 0 sets digital sidetalk to 2 and disables it.
        enter("grv_conventional", "convCMGen2VoiceRepeat", 0, "0");
        assertEquals("no voice repeat", "2", value("grv_conventional", "convCMGen2DigitalSidetalk", 0));
        assertFalse(enabled("grv_conventional", "convCMGen2DigitalSidetalk", 0));
    }

    @Test
    public void grvTimesAreMultiplesOfTheirSteps() throws Exception
    {
        read(GRV);
        assertEquals("500", value("grv_conventional", "convCMGen2RepeatVoiceHangtime", 0));
        // Each value is off its step (102 / 5 = 20.4, 450 / 100 = 4.5, 50 / 20 = 2.5), so each is
        // refused with its own message and the field keeps its earlier value.
        enter("grv_infrastructure", "grvLLGTUndetectTime", 0, "102");
        enter("grv_conventional", "convCMGen2RepeatVoiceHangtime", 0, "450");
        enter("grv_conventional", "convCMGen2VotingSamplePeriod", 0, "50");
        assertEquals(List.of("Invalid LLGT Undetect Time value\nPlease enter multiplicity of 5ms.",
            "Invalid Value\nPlease enter multiplicity of 100ms.",
            "Invalid Analog Voting Sample Period value\nPlease enter multiplicity of 20ms."), Gui.takeMessages());
        assertEquals("as read", "150", value("grv_infrastructure", "grvLLGTUndetectTime", 0));
        assertEquals("500", value("grv_conventional", "convCMGen2RepeatVoiceHangtime", 0));
        assertEquals("40", value("grv_conventional", "convCMGen2VotingSamplePeriod", 0));

        // 105 = 21 × 5, 600 = 6 × 100 and 60 = 3 × 20, so all three are accepted silently.
        enter("grv_infrastructure", "grvLLGTUndetectTime", 0, "105");
        enter("grv_conventional", "convCMGen2RepeatVoiceHangtime", 0, "600");
        enter("grv_conventional", "convCMGen2VotingSamplePeriod", 0, "60");
        assertEquals(List.of(), Gui.takeMessages());
        assertEquals("105", value("grv_infrastructure", "grvLLGTUndetectTime", 0));
        assertEquals("600", value("grv_conventional", "convCMGen2RepeatVoiceHangtime", 0));
        assertEquals("60", value("grv_conventional", "convCMGen2VotingSamplePeriod", 0));
    }

    @Test
    public void grvVoteScanAndHangtimeSteeringFollowTheModeOfTheHardwareWindow() throws Exception
    {
        read(GRV);
        // Configuration 0 with digital mode enables hangtime steering and vote scan. Back in
        // analog, they are set to 255 and 0 and disabled.
        enter("grv_site", "convCMSubSystemConfig", 0, "0");
        enter("grv_hardware", "convCMGen2GRVMode", 0, "2");
        assertEquals(List.of(GRV_MODE_QUESTION), Gui.takeMessages());
        assertTrue("digital, no default Tx address", enabled("grv_conventional", "convCMGen2HangtimeSteeringAddress", 0));
        assertTrue("digital without simulcast", enabled("grv_conventional", "convCMGen2VoteScanOperation", 0));
        enter("grv_conventional", "convCMGen2HangtimeSteeringAddress", 0, "12");
        enter("grv_conventional", "convCMGen2VoteScanOperation", 0, "1");

        enter("grv_hardware", "convCMGen2GRVMode", 0, "1");
        assertEquals(List.of(GRV_MODE_QUESTION), Gui.takeMessages());
        assertEquals("analog: none", "255", value("grv_conventional", "convCMGen2HangtimeSteeringAddress", 0));
        assertFalse(enabled("grv_conventional", "convCMGen2HangtimeSteeringAddress", 0));
        assertEquals("0", value("grv_conventional", "convCMGen2VoteScanOperation", 0));
        assertFalse(enabled("grv_conventional", "convCMGen2VoteScanOperation", 0));
    }

    @Test
    public void grvVoteScanAndHangtimeSteeringFollowTheMode() throws Exception
    {
        DeviceState state = read(GRV);
        assertEquals("analog: none", "255", value("grv_conventional", "convCMGen2HangtimeSteeringAddress", 0));
        assertFalse(enabled("grv_conventional", "convCMGen2HangtimeSteeringAddress", 0));
        assertFalse("analog", enabled("grv_conventional", "convCMGen2VoteScanOperation", 0));

        // The changed device state is read again, so the same rules are now applied on read rather
        // than on entry.
        state.put("convCMGen2GRVMode.1", "2");
        state.put("convCMSubSystemConfig.1", "0");
        select("Read_Configuration_From_Device");
        assertEquals("12", value("grv_conventional", "convCMGen2HangtimeSteeringAddress", 0));
        assertTrue("digital, no default Tx address", enabled("grv_conventional", "convCMGen2HangtimeSteeringAddress", 0));
        assertTrue("digital without simulcast", enabled("grv_conventional", "convCMGen2VoteScanOperation", 0));
        // A default Tx address of 5 sets hangtime steering to 255 and disables it.
        enter("grv_conventional", "convCMGen2DefaultTxAddress", 0, "5");
        assertEquals("255", value("grv_conventional", "convCMGen2HangtimeSteeringAddress", 0));
        assertFalse(enabled("grv_conventional", "convCMGen2HangtimeSteeringAddress", 0));

        // With subsystem configuration 1, the read forces vote scan to 0 and disables it, even
        // though the device holds 1.
        state.put("convCMGen2VoteScanOperation.1", "1");
        state.put("convCMSubSystemConfig.1", "1");
        select("Read_Configuration_From_Device");
        assertEquals("digital simulcast", "0", value("grv_conventional", "convCMGen2VoteScanOperation", 0));
        assertFalse(enabled("grv_conventional", "convCMGen2VoteScanOperation", 0));
        assertEquals(List.of(), Gui.takeMessages());
    }
}
