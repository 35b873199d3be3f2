/*
 * Decides whether an integer frequency in Hz is acceptable for a named channel field. It returns a
 * two-element array holding a Boolean verdict and either null or the message to show. The band
 * test runs first, and the raster test runs only when the band test passed, so at most one message
 * is set. A name containing "Tx" switches the 700, 800 and 900 MHz windows to their transmit
 * limits, and a name containing "Base" is checked against the union of the transmit and receive
 * windows. isSplinterFreq supplies exact-value exceptions to the VHF raster.
 */
package css.metadata.common_sc.validation_ivd;

import css.core.util.CssLogger;
import css.metadata.common_sc.validation.CommonFrequencyValidator;

public class IvdFrequencyValidator extends CommonFrequencyValidator
{
    private static final CssLogger LOG = CssLogger.getCssLogger(IvdFrequencyValidator.class);
    
    /**
     * Exact VHF frequencies in Hz that isSplinterFreq matches, so they pass the VHF raster test
     * even when they are multiples of neither 3125 nor 2500 Hz.
     */
    private static final int SPLINTER_FREQUENCIES[] = { 154371250, 154463750, 154471250, 154478750, 169172000, 169807000, 173203750, 173396250, 173435700 };

    private static final String FREQ_800_INVALID_VALUE = "Invalid Value. Please Enter A Value That Is Divisible By 6.25 Or 5 kHz";
    
    private static final String FREQ_VHF_INVALID_VALUE = "Invalid Value, Please Enter A Value That Is Divisible By 3.125 or 2.50 kHz or A Splinter Frequency.\nSee Help Text For Splinter Frequencies.";

    private static final String FREQ_ALL_OUT_OF_RANGE = "Invalid Value. Please Enter A Value That Is Within\nValid Ranges For Either The VHF, UHF, 700MHz, 800MHz OR 900MHz Bands";
    
    public Object[] ifFrequencyValid(String targetName, int targetValue) throws Exception
    {
        LOG.enter("ifFrequencyValid", new Object[]{targetName, Integer.toString(targetValue)});

        Object[] objReturn = new Object[2];

        objReturn[0] = Boolean.TRUE;
        objReturn[1] = null;
        
        // Receive-side limits are the defaults, and the block below replaces all six when the
        // field name contains "Tx". For example, 851012500 is out of range for a receive name
        // because it lies between 824993750 and 896006250, but it is accepted for a transmit name.
        int nMinimum900BRx = 896006250;
        int nMaximum900BRx = 901993750;
        int nMinimum800B = 806006250;
        int nMaximum800B = 824993750;
        int nMinimum700 = 792006250;
        int nMaximum700 = 805993750;
        
        if(targetName.indexOf("Tx") >= 0)
        {
            nMinimum900BRx = 935006250;
            nMaximum900BRx = 940993750;
            nMinimum800B = 851006250;
            nMaximum800B = 869993750;
            nMinimum700 = 762006250;
            nMaximum700 = 775993750;
        }
        
        // VHF runs from 132 to 174 MHz and UHF from 380 to 524 MHz, inclusive, in both directions.
        // Names containing "Base" skip this test and fall into the combined check below.
        if( targetName.indexOf("Base") < 0 && 
                    ((targetValue < 132000000) || ((targetValue > 174000000) && (targetValue < 380000000)) || ((targetValue > 524000000) && (targetValue < nMinimum700)) || ((targetValue > nMaximum700) && (targetValue < nMinimum800B)) || 
                    ((targetValue > nMaximum800B) && (targetValue < nMinimum900BRx)) || ((targetValue > nMaximum900BRx))))
        {
            objReturn[0] = Boolean.FALSE;
            objReturn[1] = FREQ_ALL_OUT_OF_RANGE;
        }
        else
        {
            // check against the combined Tx and Rx ranges of all bands
            if( (targetValue < 132000000) || ((targetValue > 174000000) && (targetValue < 380000000)) || ((targetValue > 524000000) && (targetValue < 762006250)) || ((targetValue > 775993750) && (targetValue < 792006250)) || 
                    ((targetValue > 805993750) && (targetValue < 806006250)) || ((targetValue > 824993750) && (targetValue < 851006250)) || ((targetValue > 869993750) && (targetValue < 896006250)) || 
                    ((targetValue > 901993750) && (targetValue < 935006250)) || ((targetValue > 940993750)))
            {
                objReturn[0] = Boolean.FALSE;
                objReturn[1] = FREQ_ALL_OUT_OF_RANGE;            
            }
        }

        if (((Boolean)objReturn[0]).booleanValue())
        {
            // A value that passed the band test and is at most 174 MHz is VHF and uses the 3.125
            // or 2.5 kHz raster. For instance, 150001000 is a multiple of neither, is not a
            // splinter value, and so gets the VHF message.
            if (targetValue <= 174000000)
            {
                if ((targetValue % 3125) != 0 && (targetValue % 2500) != 0 && false == this.isSplinterFreq(targetValue))
                {
                    objReturn[0] = Boolean.FALSE;
                    objReturn[1] = FREQ_VHF_INVALID_VALUE;
                }
            }
            else
            {
                // For example, 768007500 passes the 700 MHz transmit window but is a multiple of
                // neither 6250 nor 5000, so it gets the raster message.
                if ((targetValue % 6250) != 0 // 6.25 kHz
                        && (targetValue % 5000) != 0) // 5.00 kHz
                {
                    objReturn[0] = Boolean.FALSE;
                    objReturn[1] = FREQ_800_INVALID_VALUE;
                }
            }
        }

        LOG.exit("ifFrequencyValid", objReturn);
        return objReturn;
    }

    /**
     * Linear scan of SPLINTER_FREQUENCIES for an exact match. The method is static, so it needs no
     * instance, although ifFrequencyValid calls it through this.
     */
    public static final boolean isSplinterFreq(int nFreq)
    {
        LOG.enter("isSplinterFreq", new Object[]{Integer.toString(nFreq)});

        boolean bSplinterFreq = false;
        for (int i=0; i<SPLINTER_FREQUENCIES.length; i++)
        {
            if (SPLINTER_FREQUENCIES[i] == nFreq)
            {
                bSplinterFreq = true;
                break;
            }
        }

        LOG.exit("isSplinterFreq", Boolean.valueOf(bSplinterFreq));
        return bSplinterFreq;
    }
}
