/*
 * These tests build the configuration windows from one family's metadata directory and exercise
 * the base radio rules with no device connected. Each test loads its family's windows into
 * m_windows. It enters values through enter(), which runs the field's Value_Change on the Swing
 * thread and then returns the messages shown. It reads the results back with value() and field().
 * Fields are found through CSSUtilities.getField by window name and field name, so the names used
 * here must match the metadata. The GUI is started once for the class, and after each test the
 * loaded windows are closed and pending messages are taken.
 */
package css.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import css.core.util.CSSUtilities;
import css.metadata.common_br.validation.BrValidateNACOnRead;
import css.test.Gui;
import pnm.config.configwindow.WindowLoader;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.util.Translator;

/**
 * The rules of the base radio configurations, family by family, on the configuration windows of
 * the family's metadata (not shown, no device): the frequency bands and rasters, the calculated
 * Rx frequency, the RMC lists and values that follow the band, and the messages of the rules.
 * A value is entered as the user enters it (checked, then the dependencies run).
 */
public class BaseRadioRulesTest
{
    /**
     * Window names, passed as the first argument of field(), value() and enter().
     */
    private static final String CHANNEL = "br_channel";
    private static final String CONFIGURATION = "br_configuration";
    private static final String HARDWARE = "convbr_hardware";
    /**
     * The two messages the frequency rules return. RASTER comes when a value is a multiple of
     * neither 6.25 nor 5 kHz, and OUT_OF_RANGE when it is on a raster but outside the accepted
     * bands.
     */
    private static final String RASTER = "Invalid Value, Please Enter A Value That Is Divisible By 6.25 or 5.00 kHz.";
    private static final String OUT_OF_RANGE = "Frequency Out of Range.";

    /**
     * Windows loaded by the current test. JUnit makes a new instance for each test, so the list
     * starts empty and closeWindows only closes this test's windows.
     */
    private final List<XWindow> m_windows = new ArrayList<>();

    @BeforeClass
    public static void startProgram() throws Exception
    {
        // Runs once before any test, because load() and enter() both need the running GUI.
        Gui.start();
    }

    @After
    public void closeWindows()
    {
        m_windows.forEach(XWindow::close);
        // Takes any messages still pending, so that the first enter() of the next test does not
        // return them.
        Gui.takeMessages();
    }

    // ---- HPD BR

    @Test
    public void hpdTakesOnlyItsBandsOnTheHpdRaster() throws Exception
    {
        load("hpdbr");
        // Both values are whole multiples of 6.25 kHz: 869.99375 / 0.00625 = 139199 and 764.0125 /
        // 0.00625 = 122242. Both are accepted with no message.
        assertEquals(List.of(), enter(CHANNEL, "br_channel_tx_freq_fld", "869.99375"));
        assertEquals(List.of(), enter(CHANNEL, "br_channel_tx_freq_fld", "764.0125"));
        // 851.00625 is on the 6.25 kHz raster, so only the range message comes back.
        assertEquals("below the HPD 800 MHz band", List.of(OUT_OF_RANGE), enter(CHANNEL, "br_channel_tx_freq_fld", "851.00625"));
        // 806.015 is a multiple of 5 kHz but not of 6.25 kHz (806.015 / 0.00625 = 128962.4), and
        // the HPD Rx field rejects it with its own wording rather than RASTER.
        assertEquals("on the 5 kHz raster only", List.of("Frequency validation failed.\nPlease enter a value that is divisible by 6.25 kHz."),
            enter(CHANNEL, "br_channel_rx_freq_fld", "806.015"));
        // 150.0 is on the raster (24000 steps of 6.25 kHz) but in no HPD band.
        assertEquals(List.of("Frequency validation failed.\nEntered frequency is not within a supported frequency band."
            + "\nSee help text for a list valid values."), enter(CHANNEL, "br_channel_rx_freq_fld", "150.0"));
        // None of the rejected entries replace the last accepted Tx value.
        assertEquals("764.0125", value(CHANNEL, "br_channel_tx_freq_fld"));
    }

    @Test
    public void hpdRxFrequencyIsCalculatedInTheBandOfTheTxFrequency() throws Exception
    {
        load("hpdbr");
        // Tx 770.0125 gives Rx 770.0125 + 30 = 800.0125, written with six decimals. While Rx is
        // calculated, its field state is 0.
        enter(CHANNEL, "br_channel_tx_freq_fld", "770.0125");
        assertEquals("700 MHz: 30 MHz above", "800.012500", value(CHANNEL, "br_channel_rx_freq_fld"));
        assertEquals(0, field(CHANNEL, "br_channel_rx_freq_fld").get_field_state());
        // Tx 860.0125 gives Rx 860.0125 - 45 = 815.0125.
        enter(CHANNEL, "br_channel_tx_freq_fld", "860.0125");
        assertEquals("800 MHz: 45 MHz below", "815.012500", value(CHANNEL, "br_channel_rx_freq_fld"));

        // Value 2 turns the calculation off. The Rx field state becomes 1, and the next Tx entry
        // (852.0125) leaves Rx at 815.012500.
        enter(CHANNEL, "br_autocalculate_freq_fld", "2");
        assertEquals("entered when not calculated", 1, field(CHANNEL, "br_channel_rx_freq_fld").get_field_state());
        enter(CHANNEL, "br_channel_tx_freq_fld", "852.0125");
        assertEquals("815.012500", value(CHANNEL, "br_channel_rx_freq_fld"));
    }

    @Test
    public void hpdPilotSyncCodeChangeIsAnnounced() throws Exception
    {
        load("hpdbr");
        // The expected text is taken from Translator with the key modify_pilot_sync instead of
        // being written out, and the entered value is still kept.
        assertEquals(List.of(Translator.defaultTranslate(0, "modify_pilot_sync")), enter(CHANNEL, "brPilotSyncCode", "5"));
        assertEquals("5", value(CHANNEL, "brPilotSyncCode"));
    }

    // ---- ISR (the IV&D base radio rules)

    @Test
    public void isr900MhzBandHasItsRasterItsRxOffsetAndItsRmcList() throws Exception
    {
        load("isr");
        // 935.0126 is on neither raster: 935.0126 / 0.00625 = 149602.016 and 935.0126 / 0.005 =
        // 187002.52.
        assertEquals(List.of(RASTER), enter(CHANNEL, "br_channel_tx_freq_fld", "935.0126"));
        // 941.0 is a whole multiple of both steps, so this failure comes from the range check.
        assertEquals(List.of(OUT_OF_RANGE), enter(CHANNEL, "br_channel_tx_freq_fld", "941.0"));
        assertEquals(List.of(), enter(CHANNEL, "br_channel_tx_freq_fld", "935.0125"));
        // Rx is 935.0125 - 39 = 896.0125.
        assertEquals("900 MHz: 39 MHz below", "896.012500", value(CHANNEL, "br_channel_rx_freq_fld"));
        assertEquals(List.of("Base Radio Standalone", "Expandable Site Subsystem"),
            field(CONFIGURATION, "brRMCConfigSetting").getEnumLabels());
        // Of the two labels in the list, the rule selects value 3 by itself.
        assertEquals("a 900 MHz radio is an expandable site subsystem", "3", value(CONFIGURATION, "brRMCConfigSetting"));
    }

    @Test
    public void isrRmcListFollowsTheBandOfTheRxFrequency() throws Exception
    {
        load("isr");
        // With the calculation off, the Rx field takes entered values. RMC value 5 is set first so
        // the test can see whether it survives each band change.
        enter(CHANNEL, "br_autocalculate_freq_fld", "2");
        enter(CONFIGURATION, "brRMCConfigSetting", "5");
        // 450.0 selects the three-label list, and value 5 is still kept.
        enter(CHANNEL, "br_channel_rx_freq_fld", "450.0");
        assertEquals(List.of("Base Radio Standalone", "Expandable Site Subsystem", "RMC Emulates Quantar"),
            field(CONFIGURATION, "brRMCConfigSetting").getEnumLabels());
        assertEquals("a value of the UHF/VHF list is kept", "5", value(CONFIGURATION, "brRMCConfigSetting"));
        // 794.0125 switches to enum list 3 and the value becomes 1. 806.0125 then switches to list
        // 0.
        enter(CHANNEL, "br_channel_rx_freq_fld", "794.0125");
        assertEquals(Integer.valueOf(3), field(CONFIGURATION, "brRMCConfigSetting").get_enum_list_id());
        assertEquals("1", value(CONFIGURATION, "brRMCConfigSetting"));
        enter(CHANNEL, "br_channel_rx_freq_fld", "806.0125");
        assertEquals(Integer.valueOf(0), field(CONFIGURATION, "brRMCConfigSetting").get_enum_list_id());
    }

    @Test
    public void isrStandaloneAfterAnExpandableSiteHasNoRmcAttenuation() throws Exception
    {
        load("isr");
        // With value 3, both attenuation fields show a number, and the cabinet's is 10.
        enter(CONFIGURATION, "brRMCConfigSetting", "3");
        assertEquals("the site RMC set installed: its cabinet's", "10", value(CONFIGURATION, "cabinet_rmc_attenuation"));
        assertEquals("10", value(CONFIGURATION, "brCabinetRMCAttenuation"));

        // the rule sets "Not Applicable", then disables the field: the field's own rule runs after it
        enter(CONFIGURATION, "brRMCConfigSetting", "1");
        assertEquals("Not Applicable", value(CONFIGURATION, "cabinet_rmc_attenuation"));
        assertEquals(0, field(CONFIGURATION, "cabinet_rmc_attenuation").get_field_state());
        // After the switch to 1, the device-side attenuation fields behind both "Not Applicable"
        // fields hold 32.
        assertEquals("32", value(CONFIGURATION, "brCabinetRMCAttenuation"));
        assertEquals("Not Applicable", value(CONFIGURATION, "site_rmc_attenuation"));
        assertEquals("32", value(CONFIGURATION, "brSiteRMCAttenuation"));
    }

    /** the reminders of both phases, through the windows: BaseRadioConfigurationTest */
    @Test
    public void isrPowerChangeRemindsOfTheOtherPhaseOnlyWhenTheValueChanges() throws Exception
    {
        load("isr");
        // 40 differs from the loaded value, so the reminder about phase 2 is shown.
        assertEquals(List.of("Warning! Tx Power Out field for Phase 2 may also need an update."),
            enter(CONFIGURATION, "brPwrAmpTxPwrOutReq", "40"));
        // the windows give the rule no unchanged value: only here does it see one
        assertEquals("the same value again", List.of(), enter(CONFIGURATION, "brPwrAmpTxPwrOutReq", "40"));
    }

    @Test
    public void isrLsmModulationKeepsAPowerOf50WattsOrLess() throws Exception
    {
        load("isr");
        // Both powers are already 50 or less, so modulation type 1 changes neither and no warning
        // comes.
        enter(CONFIGURATION, "brPwrAmpTxPwrOutReq", "40");
        enter(CONFIGURATION, "brPwrAmpTxPwrLvlBattBck", "50");
        assertEquals("nothing to cap: no warning", List.of(), enter(CHANNEL, "isrExciterTxModType", "1"));
        assertEquals("40", value(CONFIGURATION, "brPwrAmpTxPwrOutReq"));
        assertEquals("50", value(CONFIGURATION, "brPwrAmpTxPwrLvlBattBck"));
    }

    @Test
    public void isrFaultLoggingChangeRemindsTheGrantTimeout() throws Exception
    {
        load("isr");
        // populate sets the starting value to 2 directly, so the entry of 1 that follows is a
        // change.
        field(CONFIGURATION, "brServiceabilityFaultLogging").populate("2");
        List<String> messages = enter(CONFIGURATION, "brServiceabilityFaultLogging", "1");
        assertEquals(1, messages.size());
        // Only the start of the reminder text is checked.
        assertTrue(messages.get(0).startsWith("When the Fault Logging is Enabled, the Grant Timeout Timer must be extended"));
        assertEquals("the same value again: no reminder", List.of(), enter(CONFIGURATION, "brServiceabilityFaultLogging", "1"));
    }

    // ---- STR 3000 simulcast radio (LSS: the base radio rules)

    @Test
    public void lssTakesUhfAndVhfOnEitherRaster() throws Exception
    {
        load("lss");
        // Turns the Rx calculation off so that the Rx field takes entered values.
        enter(CHANNEL, "br_autocalculate_freq_fld", "2");
        // 450.00625 is on the 6.25 kHz raster (72001 steps), and 150.005 is on the 5 kHz raster
        // (30001 steps).
        assertEquals(List.of(), enter(CHANNEL, "br_channel_rx_freq_fld", "450.00625"));
        assertEquals(List.of(), enter(CHANNEL, "br_channel_rx_freq_fld", "150.005"));
        // 450.002 is on neither raster: 450.002 / 0.005 = 90000.4 and 450.002 / 0.00625 =
        // 72000.32.
        assertEquals(List.of(RASTER), enter(CHANNEL, "br_channel_rx_freq_fld", "450.002"));
        // 300.0 is a whole multiple of both steps, so it fails only on range.
        assertEquals(List.of(OUT_OF_RANGE), enter(CHANNEL, "br_channel_rx_freq_fld", "300.0"));
    }

    @Test
    public void lssUhfTxFrequencyIsTheRxFrequencyAndTheGainFollowsTheUhfRange() throws Exception
    {
        load("lss");
        // A UHF Tx value gives the same Rx value and RMC enum list 1.
        enter(CHANNEL, "br_channel_tx_freq_fld", "450.0");
        assertEquals("no fixed offset in UHF", "450.000000", value(CHANNEL, "br_channel_rx_freq_fld"));
        assertEquals(Integer.valueOf(1), field(CONFIGURATION, "brRMCConfigSetting").get_enum_list_id());

        // With Rx entered by hand and RMC value 3, the gain is -3 at 420.0 and -1 at 160.0, and
        // brRMCGain then reads 129.
        enter(CHANNEL, "br_autocalculate_freq_fld", "2");
        enter(CHANNEL, "br_channel_rx_freq_fld", "150.0");
        enter(CONFIGURATION, "brRMCConfigSetting", "3");
        enter(CHANNEL, "br_channel_rx_freq_fld", "420.0");
        assertEquals("an expandable site in the lower UHF range", "-3", value(CONFIGURATION, "system_gain"));
        enter(CHANNEL, "br_channel_rx_freq_fld", "160.0");
        assertEquals("in VHF", "-1", value(CONFIGURATION, "system_gain"));
        assertEquals("kept below the threshold on the device", "129", value(CONFIGURATION, "brRMCGain"));
    }

    @Test
    public void lssNacThatIsNotOneIsReplacedOnRead() throws Exception
    {
        load("lss");
        // G12 is put straight into the field. The read check then runs on the Swing thread, with
        // one argument naming a configuration read.
        field("lss_site", "brNAC").populate("G12");
        Gui.onEdt(() -> new BrValidateNACOnRead().validate(new Object[] {"read configuration from device"}));
        // The check replaces the value with 293, names both values in its message, and sets the
        // color code to 13.
        assertEquals(List.of("The NAC read (G12) is not valid: it was set to 293."), Gui.takeMessages());
        assertEquals("293", value("lss_site", "brNAC"));
        assertEquals("13", value("lss_site", "lss_color_code"));
    }

    // ---- CONVBR

    @Test
    public void convbrExpandableSiteSubsystemFollowsTheRxBand() throws Exception
    {
        load("convbr");
        // The RMC rules take the band from this hidden Rx frequency, so it is populated before
        // each RMC entry.
        field(HARDWARE, "convBRMCRxFrequencyHidden").populate("420.000000");
        enter(HARDWARE, "brRMCConfigSetting", "3");
        // At 420 MHz, value 3 gives site configuration 2 with site attenuation Not Applicable,
        // cabinet configuration 3, gain -3 in field state 1, and transceiver attenuation 2.
        assertEquals("lower UHF: no site RMC", "2", value(HARDWARE, "brSiteRMCConfigSetting"));
        assertEquals("Not Applicable", value(HARDWARE, "site_rmc_attenuation"));
        assertEquals("a pass-through cabinet RMC", "3", value(HARDWARE, "brCabinetRMCConfigSetting"));
        assertEquals("-3", value(HARDWARE, "system_gain"));
        assertEquals(1, field(HARDWARE, "system_gain").get_field_state());
        assertEquals("2", value(HARDWARE, "brXcvrElecAtten"));

        // Going back to 1 first makes the next entry of 3 a change again, so the rule runs with
        // 450 MHz.
        enter(HARDWARE, "brRMCConfigSetting", "1");
        field(HARDWARE, "convBRMCRxFrequencyHidden").populate("450.000000");
        enter(HARDWARE, "brRMCConfigSetting", "3");
        assertEquals("upper UHF", "4", value(HARDWARE, "site_rmc_attenuation"));
        assertEquals("15", value(HARDWARE, "cabinet_rmc_attenuation"));
        assertEquals("29 - 4 - 15", "10", value(HARDWARE, "system_gain"));
        assertEquals("7", value(HARDWARE, "brXcvrElecAtten"));

        // At 900 MHz the configuration field goes to state 0 and the transceiver attenuation
        // returns to 2.
        field(HARDWARE, "convBRMCRxFrequencyHidden").populate("900.000000");
        enter(HARDWARE, "brRMCConfigSetting", "1");
        assertEquals("900 MHz: the RMC configuration is not chosen", 0, field(HARDWARE, "brRMCConfigSetting").get_field_state());
        assertEquals("2", value(HARDWARE, "brXcvrElecAtten"));
    }

    @Test
    public void convbrSiteRmcChoiceSetsTheCabinetAttenuationAndGain() throws Exception
    {
        load("convbr");
        // At 851.0125 MHz, site RMC 2 gives cabinet attenuation 0, gain 12 and site attenuation
        // 32.
        field(HARDWARE, "convBRMCRxFrequencyHidden").populate("851.012500");
        enter(HARDWARE, "brRMCConfigSetting", "3");
        enter(HARDWARE, "brSiteRMCConfigSetting", "2");
        assertEquals("0", value(HARDWARE, "cabinet_rmc_attenuation"));
        assertEquals("12", value(HARDWARE, "system_gain"));
        assertEquals("32", value(HARDWARE, "brSiteRMCAttenuation"));

        // In VHF, the site value is stepped 1 and then 2, so that the rule runs again with the new
        // frequency.
        field(HARDWARE, "convBRMCRxFrequencyHidden").populate("150.000000");
        enter(HARDWARE, "brSiteRMCConfigSetting", "1");
        enter(HARDWARE, "brSiteRMCConfigSetting", "2");
        assertEquals("VHF: no cabinet attenuation", "32", value(HARDWARE, "brCabinetRMCAttenuation"));
        assertEquals("-1", value(HARDWARE, "system_gain"));
        assertEquals("129", value(HARDWARE, "brRMCGain"));
    }

    /**
     * Makes the configuration windows of a family's metadata.
     */
    private void load(String family) throws Exception
    {
        // The path is relative to the working directory. Every window loaded is kept so that
        // closeWindows can close it.
        m_windows.addAll(WindowLoader.load(new File("src/main/metadata/" + family + "/objects")));
    }

    /**
     * Enters a value as the user does, in the Swing thread.
     *
     * @return the messages shown
     */
    private static List<String> enter(String window, String name, String value) throws Exception
    {
        // The lambda returns null, which makes it a value-returning task. The messages are taken
        // only after onEdt has returned.
        Gui.onEdt(() -> {
            field(window, name).Value_Change(new Object[] {value, Boolean.TRUE});
            return null;
        });
        return Gui.takeMessages();
    }

    private static XField field(String window, String name)
    {
        // Lookup by window name and field name only, with no row index.
        return CSSUtilities.getField(window, name);
    }

    private static String value(String window, String name)
    {
        // The current value as text, for example 800.012500 for a calculated frequency.
        return field(window, name).get_current_value();
    }
}
