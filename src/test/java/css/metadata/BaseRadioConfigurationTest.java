/*
 * Tests reading, editing and writing base radio configuration on three DeviceStandIn devices, one
 * per radio family, all started once for the class. Each test connects through read(), which sets
 * the connection, runs metadata acquisition and picks Read Configuration From Device. The
 * SiteControllers helpers then address fields by window name, field name and row, and Write
 * Configuration To Device sends the fields back. The devices' DeviceState maps are live and shared
 * by all tests with no reset between them, so a test that changes device values puts the fixture
 * values back in a finally block.
 */
package css.metadata;

import static css.metadata.SiteControllers.choose;
import static css.metadata.SiteControllers.combo;
import static css.metadata.SiteControllers.enabled;
import static css.metadata.SiteControllers.enter;
import static css.metadata.SiteControllers.press;
import static css.metadata.SiteControllers.select;
import static css.metadata.SiteControllers.type;
import static css.metadata.SiteControllers.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.List;

import javax.swing.JButton;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.appservices.mas.MetadataAcquisitionService;
import css.core.util.CssConstants;
import css.test.Components;
import css.test.Gui;
import css.test.Program;
import pnm.util.Translator;
import standin.DeviceStandIn;
import standin.DeviceState;

/**
 * The configuration of the base radios through File, Read Configuration From Device and Write
 * Configuration To Device, against the device stand-in running as each of them: an ISR, an STR
 * 3000 simulcast radio (LSS) and a conventional base radio (CONVBR), identified by the device,
 * their windows and rules named by the family's metadata.
 */
public class BaseRadioConfigurationTest implements CssConstants
{
    /**
     * Window names of the configuration and channel screens, passed to the helpers on each call.
     */
    private static final String CONFIGURATION = "br_configuration";
    private static final String CHANNEL = "br_channel";

    /**
     * One device per radio family; a test chooses one by passing it to read.
     */
    private static DeviceStandIn s_isr;
    private static DeviceStandIn s_lss;
    private static DeviceStandIn s_convbr;

    @BeforeClass
    public static void startDevices() throws Exception
    {
        s_isr = new DeviceStandIn("stubs/standin/isr.properties");
        s_lss = new DeviceStandIn("stubs/standin/lss.properties");
        s_convbr = new DeviceStandIn("stubs/standin/convbr.properties");
        Program.useStandIn(s_isr.getState());
        Gui.start();
    }

    @AfterClass
    public static void stopDevices()
    {
        ConnectionInfoObject.setConnection(NOT_CONNECTED_STATE, null, null, null);
        s_isr.stop();
        s_lss.stop();
        s_convbr.stop();
    }

    @Test
    public void isrReadEditWrite() throws Exception
    {
        DeviceState state = read(s_isr);
        assertEquals("ISR On GTR 8000", System.getProperty("css.core.deviceandhwtype"));
        assertEquals("851.012500", value(CHANNEL, "br_channel_tx_freq_fld", 0));
        assertEquals("the read validator shows the RMC values the device keeps", "2",
            value(CONFIGURATION, "site_rmc_attenuation", 0));
        assertEquals("8", value(CONFIGURATION, "cabinet_rmc_attenuation", 0));
        assertEquals("16", value(CONFIGURATION, "system_gain", 0));
        assertEquals("13", value("isr_site", "isrColorCode", 0));
        assertFalse("the Rx frequency is calculated", enabled(CHANNEL, "br_channel_rx_freq_fld", 0));
        assertEquals(List.of(), Gui.takeMessages());

        // 851.0126 is no multiple of 6.25 or 5 kHz, so it is refused and the field keeps the value
        // read.
        enter(CHANNEL, "br_channel_tx_freq_fld", 0, "851.0126");
        assertEquals(List.of("Invalid Value, Please Enter A Value That Is Divisible By 6.25 or 5.00 kHz."),
            Gui.takeMessages());
        assertEquals("851.012500", value(CHANNEL, "br_channel_tx_freq_fld", 0));
        // 852.0125 gives an Rx of 852.0125 - 45 = 807.0125 MHz.
        enter(CHANNEL, "br_channel_tx_freq_fld", 0, "852.0125");
        assertEquals("807.012500", value(CHANNEL, "br_channel_rx_freq_fld", 0));
        // The NAC is hex: 0x3A5 & 0x3F = 0x25, shown as 25.
        enter("isr_site", "brNAC", 0, "3A5");
        assertEquals("the color code is the NAC's lower six bits", "25", value("isr_site", "isrColorCode", 0));
        // typed and not left: the toolbar's Write takes it first
        type(CONFIGURATION, "cabinet_rmc_attenuation", "4");
        Gui.onEdt(() -> {
            Components.find(Gui.start(), JButton.class, "Write_Configuration_To_Device").doClick();
            return null;
        });
        assertEquals(List.of("The configuration was written to the device."), Gui.takeMessages());
        assertEquals("26 - 2 - 4", "20", value(CONFIGURATION, "system_gain", 0));
        // The device stores frequencies in hertz: 852.0125 MHz is sent as 852012500.
        assertEquals("852012500", state.get("TxFreq.1"));
        assertEquals("807012500", state.get("RxFreq.1"));
        assertEquals("3A5", state.get("brNAC.1"));
        assertEquals("4", state.get("brCabinetRMCAttenuation.1"));
        assertEquals("20", state.get("brRMCGain.1"));
    }

    @Test
    public void isrValidateRfThresholdSetsTheThresholdOnTheDeviceAndShowsIt() throws Exception
    {
        DeviceState state = read(s_isr);
        press(CONFIGURATION, "validate_rf_threshold");
        assertEquals("set on the receiver row of the channel", "125", state.get("isrRFThreshold.1.1"));
        assertEquals("shown as its absolute value", "125", value(CONFIGURATION, "display_RFThre", 0));
        assertEquals(List.of(), Gui.takeMessages());

        // After disconnecting and setting 118 on the device, a second press must show the connect
        // message and leave 118 in place, which shows that nothing was written.
        ConnectionInfoObject.setConnection(NOT_CONNECTED_STATE, null, null, null);
        state.put("isrRFThreshold.1.1", "118");
        press(CONFIGURATION, "validate_rf_threshold");
        assertEquals(List.of(Translator.defaultTranslate(0, "please_connect_to_device_to_performed_this_operation")),
            Gui.takeMessages());
        assertEquals("118", state.get("isrRFThreshold.1.1"));
    }

    @Test
    public void isrWriteValidatorRefusesValuesOutOfTheHardwareRange() throws Exception
    {
        DeviceState state = read(s_isr);
        String txFreq = state.get("TxFreq.1");
        // 120 W passes field entry with only a Phase 2 warning but fails the write check against
        // the 10 to 110 W range, so the device keeps 100.
        enter(CONFIGURATION, "brPwrAmpTxPwrOutReq", 0, "120");
        assertEquals(List.of("Warning! Tx Power Out field for Phase 2 may also need an update."), Gui.takeMessages());
        select("Write_Configuration_To_Device");
        assertEquals(List.of("Tx Power Out value is not in range of the device minimum 10 (Watts) and maximum 110 (Watts)."),
            Gui.takeMessages());
        assertEquals("100", state.get("brPwrAmpTxPwrOutReq.1"));

        enter(CONFIGURATION, "brPwrAmpTxPwrOutReq", 0, "100");
        // With Tx power back at 100, a battery backup level of 95 is above its 90 W maximum.
        enter(CONFIGURATION, "brPwrAmpPhase2TxPwrLvlBattBck", 0, "95");
        assertEquals(List.of("Warning! Tx Power Out field for Phase 2 may also need an update.",
            "Warning! Tx Power Level Battery Backup field for Phase 1 may also need an update."), Gui.takeMessages());
        select("Write_Configuration_To_Device");
        assertEquals(List.of("Tx Power Level Battery Backup value is not in range of the device minimum 10 (Watts) "
            + "and maximum 90 (Watts)."), Gui.takeMessages());

        // a 900 MHz channel on hardware that has the band, refused on a site in X2-TDMA mode
        enter(CONFIGURATION, "brPwrAmpPhase2TxPwrLvlBattBck", 0, "60");
        // Drops the warnings from the entry above so only the write's message is checked below.
        Gui.takeMessages();
        choose("isr_site", "brTdmaMode", "X2-TDMA");
        // Raising both hardware maxima allows 900 MHz, so the refusal can come only from X2-TDMA
        // mode; finally restores the fixture maxima for later tests.
        state.put("brExciterTxMaxFreq.1", "941000000");
        state.put("brReceiverRxMaxFreq.1", "902000000");
        try
        {
            enter(CHANNEL, "br_channel_tx_freq_fld", 0, "935.0125");
            // 935.0125 - 39 = 896.0125 MHz.
            assertEquals("900 MHz: 39 MHz below", "896.012500", value(CHANNEL, "br_channel_rx_freq_fld", 0));
            select("Write_Configuration_To_Device");
        }
        finally
        {
            state.put("brExciterTxMaxFreq.1", "870000000");
            state.put("brReceiverRxMaxFreq.1", "825000000");
        }
        assertEquals(List.of("Frequency is in 900 Mhz range. It is not allowed for Site in X2 Mode."), Gui.takeMessages());
        // The refused write leaves TxFreq at the value read.
        assertEquals("not written", txFreq, state.get("TxFreq.1"));
    }

    @Test
    public void isrReadValidatorCorrectsTheOptionCardAndTheTimeReference() throws Exception
    {
        DeviceState state = s_isr.getState();
        // Set before the read so the read validator has to correct both; finally restores the
        // fixture values, since no reset runs between tests.
        state.put("convBRSacCardOption.1", "1");
        state.put("brFreqRefReq.1", "3");
        try
        {
            read(s_isr);
        }
        finally
        {
            state.put("convBRSacCardOption.1", "2");
            state.put("brFreqRefReq.1", "9");
        }
        assertEquals(List.of("Transceiver Option Card on Configuration screen was set to Disabled\n"
            + "because Transceiver Option Card Actual is Not Detected.",
            Translator.defaultTranslate(0, "invalid_time_reference_value")), Gui.takeMessages());
        assertEquals("2", value(CONFIGURATION, "convBRSacCardOption", 0));
        assertEquals("an external reference has no time reference", "1", value(CONFIGURATION, "brTimeRefReq", 0));
    }

    @Test
    public void lssReadEditWrite() throws Exception
    {
        DeviceState state = read(s_lss);
        assertEquals("STR 3000 Simulcast Radio On GTR 8000", System.getProperty("css.core.deviceandhwtype"));
        assertEquals("853.012500", value(CHANNEL, "br_channel_tx_freq_fld", 0));
        assertEquals("the NAC read is shown as three digits", "07A", value("lss_site", "brNAC", 0));
        assertEquals(List.of(), Gui.takeMessages());

        // 935.0125 is outside this radio's range and refused; 772.0125 then gives an Rx of
        // 772.0125 + 30 = 802.0125 MHz.
        enter(CHANNEL, "br_channel_tx_freq_fld", 0, "935.0125");
        assertEquals(List.of("Frequency Out of Range."), Gui.takeMessages());
        enter(CHANNEL, "br_channel_tx_freq_fld", 0, "772.0125");
        assertEquals("700 MHz: 30 MHz above", "802.012500", value(CHANNEL, "br_channel_rx_freq_fld", 0));
        choose(CHANNEL, "lss_channel_tx_modulation_type", "LSM");
        assertEquals(List.of(Translator.defaultTranslate(0, "lsm_modulation_warning")), Gui.takeMessages());
        assertEquals("LSM caps the power", "50", value(CONFIGURATION, "hwconfig_txPowerOut", 0));
        enter("lss_site", "brNAC", 0, "F7E");
        // 0xF7E & 0x3F = 0x3E.
        assertEquals("3E", value("lss_site", "lss_color_code", 0));

        select("Write_Configuration_To_Device");
        assertEquals(List.of("The configuration was written to the device."), Gui.takeMessages());
        assertEquals("772012500", state.get("TxFreq.1"));
        assertEquals("802012500", state.get("RxFreq.1"));
        assertEquals("1", state.get("lss_channel_tx_modulation_type.1"));
        assertEquals("50", state.get("hwconfig_txPowerOut.1"));
        // The LSM cap of 50 is written to both power fields.
        assertEquals("50", state.get("lssPwrSupplyTxPwrLvlBattBck.1"));
        assertEquals("F7E", state.get("brNAC.1"));
    }

    @Test
    public void convbrReadEditWrite() throws Exception
    {
        DeviceState state = read(s_convbr);
        assertEquals("CONVBR On GTR 8000", System.getProperty("css.core.deviceandhwtype"));
        // combo is called on the Swing thread through Gui.onEdt, which returns the selected item
        // to the test thread.
        assertEquals("Base Radio Standalone", Gui.onEdt(() -> combo("convbr_hardware", "brRMCConfigSetting").getSelectedItem()));
        assertEquals(List.of(), Gui.takeMessages());

        // Choosing Expandable Site Subsystem fills attenuations of 1 and 10 and shows the gain 26
        // - 1 - 10 = 15 in a disabled field.
        choose("convbr_hardware", "brRMCConfigSetting", "Expandable Site Subsystem");
        assertEquals("1", value("convbr_hardware", "site_rmc_attenuation", 0));
        assertEquals("10", value("convbr_hardware", "cabinet_rmc_attenuation", 0));
        assertEquals("26 - 1 - 10", "15", value("convbr_hardware", "system_gain", 0));
        assertFalse(enabled("convbr_hardware", "system_gain", 0));
        enter("convbr_hardware", "site_rmc_attenuation", 0, "40");
        assertEquals("an attenuation out of 0..31 is taken back", "1", value("convbr_hardware", "site_rmc_attenuation", 0));
        // After 40 is taken back, 3 is accepted and the gain becomes 26 - 3 - 10 = 13.
        enter("convbr_hardware", "site_rmc_attenuation", 0, "3");
        assertEquals("13", value("convbr_hardware", "system_gain", 0));
        // 200 is outside 1 to 125 and refused.
        enter(CONFIGURATION, "hwconfig_txPowerOut", 0, "200");
        assertEquals(List.of("Invalid value: enter a number from 1 to 125."), Gui.takeMessages());
        choose(CONFIGURATION, "convbr_channel_tx_modulation_type", "LSM");
        assertEquals(List.of(Translator.defaultTranslate(0, "lsm_modulation_warning")), Gui.takeMessages());

        select("Write_Configuration_To_Device");
        assertEquals(List.of("The configuration was written to the device."), Gui.takeMessages());
        assertEquals("3", state.get("brRMCConfigSetting.1"));
        assertEquals("1", state.get("brSiteRMCConfigSetting.1"));
        assertEquals("3", state.get("brSiteRMCAttenuation.1"));
        assertEquals("10", state.get("brCabinetRMCAttenuation.1"));
        assertEquals("13", state.get("brRMCGain.1"));
        // The write also sends fields the screen does not show, and these assertions fix their
        // values.
        assertEquals("7", state.get("brXcvrElecAtten.1"));
        assertEquals("50", state.get("hwconfig_txPowerOut.1"));
        assertEquals("806012500", state.get("convBRMCRxFrequencyHidden.1"));
    }

    @Test
    public void convbrReadValidatorChecksTheTimeReferenceAgainstTheReferences() throws Exception
    {
        DeviceState state = s_convbr.getState();
        // without simulcast, Integrated Reference A/B takes only the time reference combined with it
        state.put("hiddenBrTimeRefAct.1", "1");
        try
        {
            read(s_convbr);
            assertEquals(List.of(Translator.defaultTranslate(0, "invalid_time_reference_value")), Gui.takeMessages());
            assertEquals("2", value("convbr_hardware", "brTimeRefReq", 0));

            // the external 5 MHz reference takes none too: the requested one follows the one in effect
            state.put("brFreqRefReq.1", "3");
            // With frequency reference 3 in place, a second read shows no warning and sets the
            // requested time reference to 1.
            read(s_convbr);
            assertEquals(List.of(), Gui.takeMessages());
            assertEquals("1", value("convbr_hardware", "brTimeRefReq", 0));
        }
        finally
        {
            // Puts back the fixture values, since later tests read the same device.
            state.put("hiddenBrTimeRefAct.1", "2");
            state.put("brFreqRefReq.1", "9");
        }
    }

    /**
     * Connects to a device as the connection service leaves it (identified, its metadata found)
     * and reads its configuration.
     */
    private static DeviceState read(DeviceStandIn device) throws Exception
    {
        DeviceState state = device.getState();
        // The device name is left null so that metadata acquisition finds it from the device; the
        // type string asserted after a read comes from that step.
        ConnectionInfoObject.setConnection(CONNECTED_STATE, ETHERNET_CONNECTION_STRING, state.get("address"), null);
        MetadataAcquisitionService.getMetadata();
        select("Read_Configuration_From_Device");
        // Returns the device's live state so tests can change it before a read and see what a
        // write sent.
        return state;
    }
}
