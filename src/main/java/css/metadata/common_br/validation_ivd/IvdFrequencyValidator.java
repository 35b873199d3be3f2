/*
 * Validates Tx and Rx channel frequencies, applying its own 900 band rule and passing every other
 * frequency to BrFrequencyValidator. validateCommonFrequency converts the entered text to Hz and
 * checks it against the 900 Tx or Rx limits from IvdConstants. A 900 band value is accepted only
 * if it lies on a 6.25 kHz or 5 kHz grid. Results are arrays of a Boolean verdict and an error
 * message or null.
 */
package css.metadata.common_br.validation_ivd;

import css.core.util.CSSUtilities;
import css.core.util.CssLogger;
import css.device.common.util.ValidationUtilities;
import css.metadata.common_br.validation.BrConstants;
import css.metadata.common_br.validation.BrFrequencyValidator;

import pnm.config.configwindow.XField;

public class IvdFrequencyValidator extends BrFrequencyValidator
{
	private static final CssLogger LOG = CssLogger.getCssLogger(IvdFrequencyValidator.class);

    /**
     * Reported for a 900 band value that is off both grids, and also when conversion or delegation
     * throws.
     */
    protected static final String FREQ_900_INVALID_VALUE =
        "Invalid Value, Please Enter A Value That Is Divisible By 6.25 or 5.00 kHz.";

    /**
     * Created lazily by getConstatns and shared by all instances.
     */
    private static IvdConstants m_ivdConstants = null;

	protected BrConstants getConstatns()
    {
    	LOG.enter("getConstatns");
        if (null == m_ivdConstants)
        {
            m_ivdConstants = new IvdConstants();
        }
        LOG.exit("getConstatns");
        return	m_ivdConstants;
    } // getConstatns
	
    /**
     * override this method for 900MHZ band.
     */    
    protected Object[] validateCommonFrequency(
            String fieldId,
            XField baseField,
            XField tgtField,
            String fieldvalue)
    {    
      LOG.enter("overrided validateCommonFrequency", new Object[] {fieldId, baseField, tgtField, fieldvalue});

    	// Field ids other than the Tx and Rx frequency fields fall through and are accepted with
    	// no message.
    	Object[] retArgs = new Object[]{Boolean.TRUE, null};
    	IvdConstants l_ivdConstants = (IvdConstants) getConstatns();

        try
        {

            if (fieldId.equals("br_channel_tx_freq_fld"))
            {
                int nFreq = ValidationUtilities.frequencyToInt(fieldvalue);
                if (l_ivdConstants.getMin900TxRange() <= nFreq &&
                		nFreq <= l_ivdConstants.getMax900TxRange())
                {
                    retArgs = validate900TxFreq(nFreq);
                    if (((Boolean)retArgs[0]).booleanValue())
                    {
                    	// A valid 900 Tx frequency also enables baseField; a failing one leaves it
                    	// as it was.
                    	CSSUtilities.enableField(baseField);
                    }
                }
                else
                {
                    retArgs = super.validateCommonFrequency(fieldId, baseField, tgtField, fieldvalue);
                }
            }
            else if (fieldId.equals("br_channel_rx_freq_fld"))
            {
            	int nFreq = ValidationUtilities.frequencyToInt(fieldvalue);
            	
                if (l_ivdConstants.getMin900RxRange() <= nFreq && 
                		nFreq <= l_ivdConstants.getMax900RxRange())
                {
                    retArgs = validate900RxFreq(nFreq);
                }
                else
                {
                    retArgs = super.validateCommonFrequency(fieldId, baseField, tgtField, fieldvalue);
                }
            }
        }
        catch(Exception expt)
        {
            // Any exception, such as text that does not convert to a frequency, marks the value
            // invalid with the 900 band message, even when the value is outside that band.
            retArgs[0] = Boolean.FALSE;
            retArgs[1] = FREQ_900_INVALID_VALUE;
        }	

        LOG.exit("overrided validateCommonFrequency",
                   new Object[] {fieldId, baseField, tgtField, fieldvalue});
	    return retArgs;
    } // validate	
    
    /*
     * Validate 900Rx frequency
     */
    protected Object[] validate900RxFreq(int frequency)
    {
        LOG.enter("validate900RxFreq");
        
        Object[] retArgs = new Object[]{Boolean.TRUE, null};
        // A value is rejected only if it is off both grids: 896006250 is divisible by 6250 and
        // 896010000 by 5000, so both pass, while 896001000 leaves a remainder of 1000 for each and
        // fails.
        if (frequency % 6250 != 0 &&
                frequency % 5000 != 0)
        {
        	retArgs[0] = Boolean.FALSE;
        	retArgs[1] = FREQ_900_INVALID_VALUE;
        }
        
        LOG.exit("validate900RxFreq",retArgs);
        return retArgs;
    } // validate900RxFreq

    /*
     * Validate 900TX frequency
     */
    protected Object[] validate900TxFreq(int frequency)
    {
        LOG.enter("validate900TxFreq",new Object[]{new Integer(frequency)});
        
        Object[] retArgs = new Object[]{Boolean.TRUE, null};
        // Same grid rule as the Rx check; for example, 935006250 is 149601 times 6250 and passes.
        if (frequency % 6250 != 0 &&
                frequency % 5000 != 0)
        {
        	retArgs[0] = Boolean.FALSE;
        	retArgs[1] = FREQ_900_INVALID_VALUE;
        }
        
        LOG.exit("validate900TxFreq",retArgs);
        return retArgs;
    } // validate900TxFreq
} // IvdFrequencyValidator
