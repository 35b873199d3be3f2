/*
 * Chooses the default tx/rx offset string for a band plan from the frequency in the field list,
 * for the configuration window that calls compute. It returns the array {Boolean.FALSE, offset,
 * Integer 0}, where slot 1 starts as the 800 MHz offset and is replaced only when the parsed
 * frequency falls in a 700 MHz range. No work is done while the window is populating.
 */
package css.metadata.hpdsc.validation;

import css.core.util.CssConstants;
import css.device.common.util.ValidationUtilities;

import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.XWindow;
import pnm.config.misc.Constants;
import pnm.util.Audit;

/**
 * This class provides a compute class for the tx/rx offset field. It supplies the default offset
 * according to the band plan base frequency.
 */
public class TxRxOffsetValidator implements ComputationIfc, Constants, CssConstants
{
    private static final String FILE = "TxRxOffsetValidator";
    
    /**
     * The two candidate values placed in slot 1 of the returned array.
     */
    private final String DEFAULT_800_OFFSET = "-45000";
    private final String DEFAULT_700_OFFSET = "30000";
    
    /**
     * This method sets default tx/rx offsets according to the frequency in use.
     * @see pnm.config.configwindow.ComputationIfc#compute(java.util.Vector, java.lang.Object)
     */
    public Object[] compute(Vector validationList, Object object)
    {
        Audit.audit(1009, FILE, "Enter compute(): fieldValueList = " + validationList);
        // This will return default offset for 800
        Object[] rtnValues = {Boolean.FALSE, DEFAULT_800_OFFSET, new Integer(0)};
        // if the frequency is in 800 MHz band, assign the default offset
        XWindow win = (XWindow)object;
        // Any nonzero populating flag skips the lookup, so the 800 default is returned as is.
        if (win.get_populating_window() == 0)
        {
            try
            {
                String txFreqString = null;
                String txRxOffsetString = null;
                int txFreq = 0;
                int txRxOffset = 0;
                int index = 0;
                // The list holds alternating name and value entries, so each pass reads two
                // elements; an odd-length list throws here and is caught below.
                while (index < validationList.size())
                {
                    String fldName = (String)validationList.elementAt(index++);
                    String fldValue = (String)validationList.elementAt(index++);
                    if (fldName.equalsIgnoreCase("freqBandPlanRxBaseFreq"))
                    {
                        txFreqString = fldValue;
                        
                    }
                    else if(fldName.equalsIgnoreCase("scFreqBandPlanTxRxOffset"))
                    {
                        txRxOffsetString = fldValue;
                    }
                }
                txFreq = ValidationUtilities.frequencyToInt(txFreqString);
                // For example, 851012500 is in the second 800 range and gives "-45000", and
                // 770000000 gives "30000"; a value in no range keeps "-45000".
                if( (txFreq >= 806012500 && txFreq <= 824987500) ||
                    (txFreq >= 851012500 &&txFreq <= 869987500))
                    
                {
                    rtnValues[1] = DEFAULT_800_OFFSET;
                }
                else
                if( (txFreq >= 764012500 && txFreq <= 775987500) ||
                    (txFreq >= 794012500 &&txFreq <= 805987500))
                    
                {
                    rtnValues[1] = DEFAULT_700_OFFSET;
                }
                // A missing or non-numeric offset throws here, after slot 1 is already set.
                txRxOffset = (int) Double.parseDouble(txRxOffsetString); 
            }
            catch(Exception e)
            {
                // The error is only logged, and the array built so far is still returned.
                Audit.error(FILE, e.toString() + " Configured field has a non numeric value");
            }
        }
        Audit.audit(1010, FILE, "Exit compute(): rtnValues = " + rtnValues);
        return rtnValues;
    }
}
