/*
 * Exercises the channel mapping validators and the band matcher directly, with no GUI. The helpers
 * build ChannelInfo and BandPlanElement objects from frequencies in Hz. The factory wraps them in
 * a validation whose validate returns null when the mapping fits, or else the message of the first
 * check that fails. A fitting validation also fills the channel's OTA channel numbers.
 */
package css.metadata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import css.metadata.common_sc.validation.channel.CommonChannelMappingValidator.BandPlanElement;
import css.metadata.common_sc.validation.channel.CommonChannelMappingValidator.ChannelInfo;
import css.metadata.common_sc.validation_ivd.channel.IvdChannelFrequencyBandMatcher;
import css.metadata.common_sc.validation_ivd.channel.IvdChannelMappingFactory;

/**
 * The channel mapping computations of the site controllers (css.metadata.common_sc): how a
 * channel's frequencies are checked against the band plan elements it is mapped to, step by step,
 * and the over the air channel numbers they give; and the Tx/Rx offset a band plan element may have.
 */
public class SiteControllerRulesTest
{
    /**
     * Channel type codes stored in m_nChannelType of both channels and band plan elements.
     */
    private static final int FDMA = 1;
    private static final int TDMA = 2;

    @Test
    public void anImplicitFdmaMappingIsCheckedStepByStepAndGivesItsOtaChannelNumber()
    {
        ChannelInfo channel = channel(FDMA, 851012500, 806012500);
        // A fitting mapping returns null and fills only the first of the channel's six OTA slots,
        // leaving the others 0.
        assertNull(IvdChannelMappingFactory.createFdmaImplicitMappingValidation(channel, element(FDMA, 851006250, 6250, -45000000)).validate());
        assertArrayEquals("(851.0125 - 851.00625) MHz / 6.25 kHz", new int[] {1, 0, 0, 0, 0, 0}, channel.m_tabOtaChannelNumbers);

        // Each case below passes every check before the one it targets, so its message names that
        // check alone; the list gives the order in which the checks run.
        BandPlanElement disabled = element(FDMA, 851006250, 6250, -45000000);
        disabled.m_nEnabled = 2;
        List<String> errors = new ArrayList<>();
        errors.add(fdmaImplicit(channel(FDMA, 851012500, 806012500), disabled));
        errors.add(fdmaImplicit(channel(FDMA, 851012500, 806012500), element(TDMA, 851006250, 12500, -45000000)));
        // Tx 851.0 MHz lies under the 851.00625 MHz base.
        errors.add(fdmaImplicit(channel(FDMA, 851000000, 806000000), element(FDMA, 851006250, 6250, -45000000)));
        errors.add(fdmaImplicit(channel(FDMA, 869998750, 824998750), element(FDMA, 851006250, 6250, -45000000)));
        // Rx is Tx plus the element's offset, so only the offset check fails: 45.1 MHz is 180.4
        // steps of 250 kHz, not a whole number.
        errors.add(fdmaImplicit(channel(FDMA, 851012500, 805912500), element(FDMA, 851006250, 6250, -45100000)));
        // Rx 807012500 is 1 MHz off Tx plus offset, 806012500.
        errors.add(fdmaImplicit(channel(FDMA, 851012500, 807012500), element(FDMA, 851006250, 6250, -45000000)));
        // 8750 Hz above the base is 1.4 channel spacings of 6250 Hz, not a whole channel.
        errors.add(fdmaImplicit(channel(FDMA, 851015000, 806015000), element(FDMA, 851006250, 6250, -45000000)));
        assertEquals(List.of("Channel is mapped to unconfigured Tx FDMA band plan element",
            "FDMA Tx Channel Band Plan Element is mapped to TDMA Band Plan Element",
            "Tx Frequency is lower than the FDMA Base Frequency",
            "Tx Channel Frequency and FDMA Base Frequency are in different frequency bands",
            "Tx/Rx Offset value is invalid or out of range in terms of FDMA band plan",
            "Rx Frequency is inconsistent with the Tx Frequency and FDMA Tx/Rx Offset value",
            "FDMA OTA channel number cannot be calculated from the Tx Frequency"), errors);
    }

    /** the TDMA and explicit mappings that fit, and their OTA channel numbers: MtcConfigurationTest */
    @Test
    public void aTdmaFrequencyOffTheSlotsGivesNoOtaChannelNumber()
    {
        // 852012500 - 851006250 = 1006250 Hz, which is 80.5 steps of the TDMA element's 12.5 kHz.
        // The factory takes the FDMA element first, then the TDMA one.
        assertEquals("TDMA OTA channel number cannot be calculated from the Tx Frequency",
            IvdChannelMappingFactory.createTdmaImplicitMappingValidation(channel(TDMA, 852012500, 807012500),
                element(FDMA, 851006250, 6250, -45000000), element(TDMA, 851006250, 12500, -45000000)).validate());
    }

    @Test
    public void aBandPlanElementTxRxOffsetIsAStepOfItsBand()
    {
        IvdChannelFrequencyBandMatcher matcher = new IvdChannelFrequencyBandMatcher();
        // The negative offset passes by its size: 45000000 / 250000 = 180 whole steps.
        assertTrue("800 MHz: 180 steps of 250 kHz", matcher.checkTxRxOffset(element(FDMA, 851006250, 6250, -45000000)));
        assertFalse(matcher.checkTxRxOffset(element(FDMA, 851006250, 6250, -45100000)));
        // 64250000 / 250000 = 257 steps.
        assertFalse("more than 256 steps", matcher.checkTxRxOffset(element(FDMA, 851006250, 6250, 64250000)));
        // 600000 / 2500 = 240 whole steps; 601250 gives 240.5 and 20482500 gives 8193, both
        // refused.
        assertTrue("VHF: steps of the channel spacing", matcher.checkTxRxOffset(element(FDMA, 150000000, 2500, 600000)));
        assertFalse(matcher.checkTxRxOffset(element(FDMA, 150000000, 2500, 601250)));
        assertFalse("more than 8192 steps", matcher.checkTxRxOffset(element(FDMA, 150000000, 2500, 20482500)));
        // Takes a frequency and a base frequency in Hz: 769.0125 MHz is in the band of the
        // 762.00625 MHz base, while 799.0125 MHz, 30 MHz higher, is not.
        assertTrue(matcher.checkFrequencyAgainstBaseFrequencyBand(769012500, 762006250));
        assertFalse("700 MHz Rx against its Tx band", matcher.checkFrequencyAgainstBaseFrequencyBand(799012500, 762006250));
    }

    private static String fdmaImplicit(ChannelInfo channel, BandPlanElement element)
    {
        // Returns the validator's message, or null when the mapping fits.
        return IvdChannelMappingFactory.createFdmaImplicitMappingValidation(channel, element).validate();
    }

    private static ChannelInfo channel(int type, int txFrequency, int rxFrequency)
    {
        // A fresh ChannelInfo, so its OTA numbers hold only what validate writes.
        ChannelInfo channel = new ChannelInfo();
        channel.m_nChannelType = type;
        channel.m_nTxFrequency = txFrequency;
        channel.m_nRxFrequency = rxFrequency;
        return channel;
    }

    /**
     * @return an enabled Tx element
     */
    private static BandPlanElement element(int type, int baseFrequency, int spacing, int offset)
    {
        BandPlanElement element = new BandPlanElement();
        // 1 marks the element enabled; the first test sets 2 for one left unconfigured.
        element.m_nEnabled = 1;
        element.m_nChannelType = type;
        element.m_nBaseFrequency = baseFrequency;
        element.m_nChannelSpacing = spacing;
        element.m_nOffset = offset;
        return element;
    }
}
