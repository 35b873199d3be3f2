/*
 * Holds the transmit and receive frequency limits, in Hz, of the 900, 800 and 700 MHz bands, and
 * answers inclusive 900 band membership checks for Tx and Rx. The protected getters return the
 * instance fields. A subclass can therefore change the limits either by setting the fields or by
 * overriding the getters, and the two check methods read the limits through the getters.
 */
package css.metadata.common_br.validation_ivd;

import css.core.util.CssLogger;
import css.metadata.common_br.validation.BrConstants;

public class IvdConstants extends BrConstants
{
    private static final CssLogger LOG = CssLogger.getCssLogger(IvdConstants.class);
	// Tx Frequency in Hz
    protected int MIN_900_TX_RANGE = 935006250;
    /**
     * Each 900 Tx limit is exactly 39000000 Hz above the matching 900 Rx limit, for example
     * 935006250 minus 896006250; IvdAutoCalculateFreq subtracts this same offset.
     */
    protected int MAX_900_TX_RANGE = 940993750;
    protected int MIN_800_TX_RANGE = 851006250;
    protected int MAX_800_TX_RANGE = 869993750;
    protected int MIN_700_TX_RANGE = 762006250;
    protected int MAX_700_TX_RANGE = 775993750;

    // Rx Frequency in Hz
    protected int MIN_900_RX_RANGE = 896006250;
    protected int MAX_900_RX_RANGE = 901993750;
    protected int MIN_800_RX_RANGE = 806006250;
    protected int MAX_800_RX_RANGE = 824993750;
    protected int MIN_700_RX_RANGE = 792006250;
    protected int MAX_700_RX_RANGE = 805993750;
    
    // 900 Frequencies
    protected int getMin900TxRange()
    {
    	return MIN_900_TX_RANGE;
    } // getMin900TxRange
    protected int getMax900TxRange()
    {
    	return MAX_900_TX_RANGE;
    } // getMax900TxRange
    protected int getMin900RxRange()
    {
    	return MIN_900_RX_RANGE;
    } // getMin900RxRange
    protected int getMax900RxRange()
    {
    	return MAX_900_RX_RANGE;
    } // getMax900RxRange

    // Tx Frequencies
    protected int getMin800TxRange()
    {
    	return MIN_800_TX_RANGE;
    } // getMin800TxRange
    protected int getMax800TxRange()
    {
    	return MAX_800_TX_RANGE;
    } // getMax800TxRange
    protected int getMin700TxRange()
    {
    	return MIN_700_TX_RANGE;
    } // getMin700TxRange
    protected int getMax700TxRange()
    {
    	return MAX_700_TX_RANGE;
    } // getMax700TxRange

    // Rx Frequencies
    protected int getMin800RxRange()
    {
    	return MIN_800_RX_RANGE;
    } // getMin800RxRange
    protected int getMax800RxRange()
    {
    	return MAX_800_RX_RANGE;
    } // getMax800RxRange
    protected int getMin700RxRange()
    {
    	return MIN_700_RX_RANGE;
    } // getMin700RxRange
    protected int getMax700RxRange()
    {
    	return MAX_700_RX_RANGE;
    } // getMax700RxRange
    
    public boolean isFreqIn900TxRange(int nTxFreq)
    {
        LOG.enter("isFreqIn900TxRange",new Object[]{new Integer(nTxFreq)});
    	// Both ends count: 935006250 and 940993750 are in range, while 935000000 is not.
    	boolean bRet = getMin900TxRange() <= nTxFreq && nTxFreq <= getMax900TxRange();
        LOG.exit("isFreqIn900TxRange",Boolean.valueOf(bRet));
        return bRet;
    } // isFreqIn900TxRange

    public boolean isFreqIn900RxRange(int nRxFreq)
    {
        LOG.enter("isFreqIn900RxRange",new Object[]{new Integer(nRxFreq)});
    	// Same inclusive test with the 900 Rx limits; for example, 896006250 is in range and
    	// 902000000 is not.
    	boolean bRet = getMin900RxRange() <= nRxFreq && nRxFreq <= getMax900RxRange();
        LOG.exit("isFreqIn900RxRange",Boolean.valueOf(bRet));
        return bRet;
    } // isFreqIn900RxRange
}// IvdConstants
