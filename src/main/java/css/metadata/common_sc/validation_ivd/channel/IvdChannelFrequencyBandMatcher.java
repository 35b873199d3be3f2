package css.metadata.common_sc.validation_ivd.channel;

import css.core.util.CssLogger;
import css.metadata.common_sc.validation.channel.ChannelFrequencyBandMatcherToolbox;
import css.metadata.common_sc.validation.channel.CommonChannelMappingValidator;

public class IvdChannelFrequencyBandMatcher extends ChannelFrequencyBandMatcherToolbox
{
    private static final CssLogger LOG = CssLogger.getCssLogger(IvdChannelFrequencyBandMatcher.class);
    
    // 64MHz
    private static final int MAX_OFFSET_VALUE = 64000000;

    /**
     * Returns unique band id for provided frequency.
     * 
     * @param nFrequency frequency for which band identifier will be provided
     * @return unique band id for site based band
     */
    protected int getBandFromFrequency(int nFrequency)
    {
        LOG.enter("getBandFromFrequency", new Object[]{Integer.toString(nFrequency)});
      
        int nBand = -1;

        if( nFrequency >= 132000000 && nFrequency <= 174000000)
        {
            // for VHF band
            nBand = 0;
        }
        else if (nFrequency >= 380000000 && nFrequency <= 524000000)
        {
            // for UHF band
            nBand = 1;
        }
        else if ( (nFrequency >= 851006250) && (nFrequency <= 869993750) )
        {
            // for 800B Tx band
            nBand = 2;
        }
        else if ( (nFrequency >= 806006250) && (nFrequency <= 824993750) )
        {
            // for 800B Rx band
            nBand = 3;
        }
        else if ( (nFrequency >= 762006250) && (nFrequency <= 775993750) )
        {
            // for 700 Tx band
            nBand = 4;
        }
        else if ( (nFrequency >= 792006250) && (nFrequency <= 805993750) )
        {
            // for 700 Rx band
            nBand = 5;
        }
        else if ( (nFrequency >= 935006250) && (nFrequency <= 940993750) )
        {
            // for 900B Tx band
            nBand = 6;
        }
        else if ( (nFrequency >= 896006250) && (nFrequency <= 901993750) )
        {
            // for 900B Rx band
            nBand = 7;
        }
        else
        {
            LOG.error("getBandFromFrequency - frequency doesn't match any band!");
        }
        
        LOG.exit("getBandFromFrequency", Integer.toString(nBand));
        return nBand;
    }
    
    /**
     * Verifies if provided band plan element has valid value for Tx/Rx offset.
     * 
     * @param element element which provides information about band plan
     * @return specifies if provided element has valid Tx/Rx offset
     */
    public boolean checkTxRxOffset(CommonChannelMappingValidator.BandPlanElement element)
    {
        LOG.enter("checkTxRxOffset", new Object[]{element});
        
        boolean bResult = false;
        int nMultiplier = 0;
        int nBandPlanTxRxOffset = element.m_nOffset;
        
        if( 0 > nBandPlanTxRxOffset)
        {
            nBandPlanTxRxOffset *= (-1);
        }

        if ( (element.m_nBaseFrequency >= 762006250) && (element.m_nBaseFrequency <= 940993750) )
        {
            bResult = ( nBandPlanTxRxOffset%250000 == 0 ); // check whether TxRx offset is divisible by 250 kHz
            nMultiplier = (nBandPlanTxRxOffset / 250000); // calculate the nMultiplier
            bResult = bResult && ( nMultiplier <= 256 ); // check whether offset 'nMultiplier' is not too big
        }
        else
        {
            // Channel spacing must not be zero, or the modulo throws ArithmeticException.
            bResult = ((nBandPlanTxRxOffset%element.m_nChannelSpacing) == 0); // check whether TxRx offset is divisible by channel spacing
            nMultiplier = (nBandPlanTxRxOffset/element.m_nChannelSpacing); // calculate the nMultiplier
            // Whichever limit is lower decides. With 6.25 kHz spacing, 8192 steps come to 51.2
            // MHz; with 12.5 kHz spacing, 8192 steps come to 102.4 MHz, so the 64 MHz cap applies
            // instead.
            bResult = bResult && (nMultiplier <= 8192); // check whether offset 'nMultplier' is not too big
            bResult = bResult && (nBandPlanTxRxOffset <= MAX_OFFSET_VALUE); // check whether offset is not too big
        }
        
        LOG.exit("checkTxRxOffset", Boolean.toString(bResult));
        return bResult;
    }
}
