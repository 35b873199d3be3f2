/*
 * Drives an HPD site controller configuration against a DeviceStandIn started from one properties
 * file. The device is connected once for the class. Before each test it is restored from the same
 * file and the configuration is read again, so every test starts from the same values with an
 * empty message queue. Tests enter values into the channel and band plan windows and check
 * enablement, shown values and queued messages. They then either write and inspect the device
 * state, or confirm that a refused write left the state as restored. The last test drives the
 * channel form view on the Swing event thread.
 */
package css.metadata;

import static css.metadata.SiteControllers.enabled;
import static css.metadata.SiteControllers.enter;
import static css.metadata.SiteControllers.select;
import static css.metadata.SiteControllers.selectAndCancelMappingPopup;
import static css.metadata.SiteControllers.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import css.core.util.CSSUtilities;
import css.test.Gui;
import css.test.Program;
import pnm.config.configwindow.ButtonXField;
import pnm.util.Translator;
import standin.DeviceStandIn;
import standin.DeviceState;

/**
 * The configuration of an HPD site controller connected as the device stand-in, through the
 * rules its metadata names (css.metadata.hpdsc.validation): the channels and band plan elements
 * as read, the channel mapping validation of a write and its popup, the band plan and channel
 * rules as values are entered, and the channel form view.
 */
public class HpdScConfigurationTest
{
    /**
     * Channel and band plan rows are addressed by channel or element number, and that number
     * matches the .N suffix of the device state keys.
     */
    private static final String CHANNEL = "hpdsc_channel";
    private static final String BAND_PLAN = "hpdsc_other_band_trunking";
    /**
     * The exact texts that Gui.takeMessages returns after a write that succeeds or is refused.
     */
    private static final String WRITTEN = "The configuration was written to the device.";
    private static final String NOT_WRITTEN = "Unable to write the configuration to the device.";
    /**
     * Used both to start the device in connect and to restore it before each test.
     */
    private static final String FIXTURE = "stubs/standin/hpdsc.properties";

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
        // Restoring before reading undoes whatever an earlier test wrote. Draining the queue
        // afterwards means each test's assertions see only the messages its own entries produce.
        SiteControllers.restore(s_device, FIXTURE);
        select("Read_Configuration_From_Device");
        Gui.takeMessages();
    }

    @Test
    public void readShowsTheChannelsAndBandPlanAsTheRulesMapThem() throws Exception
    {
        // Channels read as configured, unconfigured and unknown are shown with usage 1, 0 and 0,
        // so an unknown channel looks the same as an unconfigured one.
        assertEquals("configured", "1", value(CHANNEL, "scChannelUsage", 2));
        assertEquals("unconfigured", "0", value(CHANNEL, "scChannelUsage", 3));
        assertEquals("unknown", "0", value(CHANNEL, "scChannelUsage", 5));
        assertEquals("851.512500", value(CHANNEL, "scChlRFTxChlFreq", 2));
        // On configured channel 2 the Tx frequency is editable but the OTA number is not. On
        // unconfigured channel 3 the frequency is disabled. The preference level is enabled on
        // channel 1 only.
        assertTrue(enabled(CHANNEL, "scChlRFTxChlFreq", 2));
        assertFalse("the OTA channel numbers are computed", enabled(CHANNEL, "scChlTxOTAChannelNumber", 2));
        assertFalse("a channel not configured", enabled(CHANNEL, "scChlRFTxChlFreq", 3));
        assertTrue("channel 1 is control capable", enabled(CHANNEL, "scChlPrefLevel", 1));
        assertFalse("channel 2 is not", enabled(CHANNEL, "scChlPrefLevel", 2));

        assertEquals("valid", "1", value(BAND_PLAN, "freqBandPlanEntryValidFlag", 1));
        assertEquals("invalid", "0", value(BAND_PLAN, "freqBandPlanEntryValidFlag", 2));
        // Invalid element 2 still shows the offset the device holds, and its base frequency is
        // disabled.
        assertEquals("the Tx/Rx offset of the device", "30000", value(BAND_PLAN, "scFreqBandPlanTxRxOffset", 2));
        assertTrue(enabled(BAND_PLAN, "freqBandPlanRxBaseFreq", 1));
        assertFalse("an invalid element", enabled(BAND_PLAN, "freqBandPlanRxBaseFreq", 2));
        assertEquals(List.of(), Gui.takeMessages());
    }

    @Test
    public void writeListsTheChannelsThatBreakTheBandPlanAndKeepsTheDevice() throws Exception
    {
        // One mapping fault per channel. Channel 1 is moved to element 2, which is not configured.
        // Channel 2's Rx no longer matches its Tx and offset. Element 1's spacing becomes 12.5
        // kHz, while channel 3's 851.01875 MHz lies only 6.25 kHz above the 851.0125 MHz base.
        // Channel 4's Tx of 764.0125 MHz lies below the base.
        enter(CHANNEL, "scChlTxBandId", 1, "2");
        enter(CHANNEL, "scChlRFRxChlFreq", 2, "807.012500");
        enter(BAND_PLAN, "freqBandPlanRxChlSpacing", 1, "12.5");
        enter(CHANNEL, "scChannelUsage", 3, "1");
        enter(CHANNEL, "scChlRFTxChlFreq", 3, "851.018750");
        enter(CHANNEL, "scChlRFRxChlFreq", 3, "806.018750");
        enter(CHANNEL, "scChannelUsage", 4, "1");
        enter(CHANNEL, "scChlRFTxChlFreq", 4, "764.012500");
        // Drains the messages from these entries so that the assertion after the write sees only
        // the write's own result.
        Gui.takeMessages();

        // selectAndCancelMappingPopup returns each popup row as a channel number and a reason.
        // Cancelling the popup ends with the NOT_WRITTEN message, and nothing is sent.
        assertEquals(List.of(List.of("1", "Channel is mapped to unconfigured band plan element"),
            List.of("2", "Rx Frequency is inconsistent with the Tx Frequency and Tx/Rx Offset value"),
            List.of("3", "OTA channel number cannot be calculated from the Tx Frequency"),
            List.of("4", "Tx Frequency is lower than the Base Frequency")),
            selectAndCancelMappingPopup("Write_Configuration_To_Device"));
        assertEquals(List.of(NOT_WRITTEN), Gui.takeMessages());
        // The device keeps its restored values. Frequencies are stored as whole hertz, so
        // 806512500 is 806.5125 MHz, and spacing is stored as the kHz text.
        assertEquals("1", s_state.get("scChlTxBandId.1"));
        assertEquals("806512500", s_state.get("scChlRFRxChlFreq.2"));
        assertEquals("3", s_state.get("scCommonChlState.3"));
        assertEquals("6.25", s_state.get("freqBandPlanRxChlSpacing.1"));
    }

    @Test
    public void writeSendsAMappingThatFitsTheBandPlanWithItsOtaChannelNumbers() throws Exception
    {
        // Channel 2 moves 1 MHz up on both Tx and Rx, which keeps the 45 MHz gap between them.
        // Channel 3 is configured at 851.025 / 806.025, which has the same gap.
        enter(CHANNEL, "scChlRFTxChlFreq", 2, "852.012500");
        enter(CHANNEL, "scChlRFRxChlFreq", 2, "807.012500");
        enter(CHANNEL, "scChannelUsage", 3, "1");
        enter(CHANNEL, "scChlRFTxChlFreq", 3, "851.025000");
        enter(CHANNEL, "scChlRFRxChlFreq", 3, "806.025000");

        select("Write_Configuration_To_Device");
        assertEquals(List.of(WRITTEN), Gui.takeMessages());
        assertEquals("852012500", s_state.get("scChlRFTxChlFreq.2"));
        // (852.0125 − 851.0125) MHz is 1000 kHz, and 1000 / 6.25 gives 160. The Rx number is the
        // same because Rx moved by the same 1 MHz.
        assertEquals("(852.0125 - 851.0125) MHz / 6.25 kHz", "160", s_state.get("scChlTxOTAChannelNumber.2"));
        assertEquals("160", s_state.get("scChlRxOTAChannelNumber.2"));
        assertEquals("channel 3 configured", "2", s_state.get("scCommonChlState.3"));
        // Channel 3's number is (851.025 − 851.0125) MHz = 12.5 kHz, and 12.5 / 6.25 gives 2.
        assertEquals("2", s_state.get("scChlTxOTAChannelNumber.3"));
        assertEquals("channel 5 stays unknown", "1", s_state.get("scCommonChlState.5"));
        // The element's validity is stored under the hd-prefixed key rather than under the
        // window's field name.
        assertEquals("the element stays invalid", "2", s_state.get("hdfreqBandPlanEntryValidFlag.2"));
    }

    @Test
    public void bandPlanElementsFollowTheirIdentifierAndBaseFrequency() throws Exception
    {
        // Marking element 2 valid enables its base frequency but not its offset. The offset
        // follows the band of the base frequency: 851.0125 gives −45000 and 794.0125 gives 30000.
        enter(BAND_PLAN, "freqBandPlanEntryValidFlag", 2, "1");
        assertTrue(enabled(BAND_PLAN, "freqBandPlanRxBaseFreq", 2));
        assertFalse("the offset follows the band", enabled(BAND_PLAN, "scFreqBandPlanTxRxOffset", 2));
        enter(BAND_PLAN, "freqBandPlanRxBaseFreq", 2, "851.012500");
        assertEquals("the 800 MHz offset", "-45000", value(BAND_PLAN, "scFreqBandPlanTxRxOffset", 2));
        enter(BAND_PLAN, "freqBandPlanRxBaseFreq", 2, "794.012500");
        assertEquals("the 700 MHz offset", "30000", value(BAND_PLAN, "scFreqBandPlanTxRxOffset", 2));
        assertEquals("the warning once", List.of(Translator.defaultTranslate(0, "obt_warning_message")),
            Gui.takeMessages());

        // Three rejected entries, each leaving the previous value. 900.0125 MHz lies in neither
        // band. 851013 kHz is not a multiple of 6.25. A spacing of 7 is not a multiple of 6.25.
        // The base frequency therefore stays 794.0125.
        enter(BAND_PLAN, "freqBandPlanRxBaseFreq", 2, "900.012500");
        enter(BAND_PLAN, "freqBandPlanRxBaseFreq", 2, "851.013000");
        enter(BAND_PLAN, "freqBandPlanRxChlSpacing", 2, "7");
        assertEquals(List.of("Invalid Value. Please Enter A Value That Is Within\nValid Ranges For Either The 700MHz OR 800MHz Bands",
            "Invalid Value. Please Enter A Value That Is Divisible By 6.25 kHz",
            "Invalid Value. Please Enter A Value That Is Divisible By 6.25 kHz"), Gui.takeMessages());
        assertEquals("794.012500", value(BAND_PLAN, "freqBandPlanRxBaseFreq", 2));
        // 12.5 is a multiple of 6.25, so it is accepted and later written as the text 12.5.
        enter(BAND_PLAN, "freqBandPlanRxChlSpacing", 2, "12.5");

        select("Write_Configuration_To_Device");
        assertEquals(List.of(WRITTEN), Gui.takeMessages());
        assertEquals("1", s_state.get("hdfreqBandPlanEntryValidFlag.2"));
        assertEquals("794012500", s_state.get("freqBandPlanRxBaseFreq.2"));
        assertEquals("12.5", s_state.get("freqBandPlanRxChlSpacing.2"));
        // The offset is written under freqBandPlanTxRxOffset, although the window shows it as
        // scFreqBandPlanTxRxOffset.
        assertEquals("30000", s_state.get("freqBandPlanTxRxOffset.2"));

        // Setting the flag back to 0 disables the base frequency again. This change is only
        // checked in the window and is not written.
        enter(BAND_PLAN, "freqBandPlanEntryValidFlag", 2, "0");
        assertFalse(enabled(BAND_PLAN, "freqBandPlanRxBaseFreq", 2));
    }

    @Test
    public void channelUsageAndControlCapabilityEnableTheChannelFields() throws Exception
    {
        // Channel 4 becomes configured, but its preference level stays disabled until control is
        // set. The preference level is then checked again after usage is switched off and back on.
        enter(CHANNEL, "scChannelUsage", 4, "1");
        assertTrue(enabled(CHANNEL, "scChlRFTxChlFreq", 4));
        assertTrue(enabled(CHANNEL, "scChlControl", 4));
        assertFalse("not control capable", enabled(CHANNEL, "scChlPrefLevel", 4));
        enter(CHANNEL, "scChlControl", 4, "1");
        enter(CHANNEL, "scChannelUsage", 4, "0");
        enter(CHANNEL, "scChannelUsage", 4, "1");
        assertTrue("a control channel's preference level", enabled(CHANNEL, "scChlPrefLevel", 4));

        enter(CHANNEL, "scChannelUsage", 5, "1");
        assertFalse("only channels 1 to 4 may be control channels", enabled(CHANNEL, "scChlControl", 5));
        // Unconfiguring channel 2 disables its frequency and BSI fields, as well as the control
        // field shown for channel 5.
        enter(CHANNEL, "scChannelUsage", 2, "0");
        assertFalse(enabled(CHANNEL, "scChlRFTxChlFreq", 2));
        assertFalse(enabled(CHANNEL, "scChlBsi", 2));
        assertEquals(List.of(), Gui.takeMessages());
    }

    @Test
    public void formViewShowsAChannelAndTakesItsValues() throws Exception
    {
        // Swing objects are touched only inside Gui.onEdt, which returns the callable's result.
        // The lambdas return null when there is nothing to return.
        Gui.onEdt(() -> {
            ((ButtonXField) CSSUtilities.getField(CHANNEL, "channel_formview")).press();
            return null;
        });
        // Looked up after the press has run on the event thread, so the form the button opened can
        // be found.
        JInternalFrame form = Gui.onEdt(SiteControllers::formView);
        assertEquals("Channel Configuration", form.getTitle());
        JTextField txFrequency = Gui.onEdt(() -> (JTextField) SiteControllers.control(form, "Tx Frequency (MHz)"));
        // The form first shows 851.012500. Selecting channel 2 refills the same text field with
        // the 851.512500 read for channel 2.
        assertEquals("851.012500", Gui.onEdt(txFrequency::getText));

        Gui.onEdt(() -> {
            ((JComboBox<?>) SiteControllers.control(form, "Channel")).setSelectedItem(Integer.valueOf(2));
            return null;
        });
        assertEquals("851.512500", Gui.onEdt(txFrequency::getText));
        assertEquals("Configured", Gui.onEdt(() -> ((JComboBox<?>) SiteControllers.control(form, "Channel Usage")).getSelectedItem()));
        // Each text is committed with postActionEvent. "abc" is not a number and 851.013 is off
        // the 6.25 kHz grid, so both are rejected. 851.525 is accepted because (851.525 −
        // 851.0125) MHz = 512.5 kHz, which is 82 steps of 6.25 kHz.
        for (String entered : new String[] {"abc", "851.013000", "851.525000"})
        {
            Gui.onEdt(() -> {
                txFrequency.setText(entered);
                txFrequency.postActionEvent();
                return null;
            });
        }
        assertEquals(List.of("Invalid value: enter a number from 0 to 2147483647.",
            "Invalid Value. Please Enter A Value That Is Divisible By 6.25 kHz"), Gui.takeMessages());
        assertEquals("851.525000", value(CHANNEL, "scChlRFTxChlFreq", 2));
        // A value taken through the form reaches row 2 of the channel window as an ordinary edit,
        // with change indicator 1.
        assertEquals(1, SiteControllers.field(CHANNEL, "scChlRFTxChlFreq", 2).get_change_indicator());
        Gui.onEdt(() -> {
            form.dispose();
            return null;
        });
    }
}
