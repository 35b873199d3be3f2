package css.metadata.common_br.validation_ivd;

import css.core.util.CssConstants;
import css.core.util.CssLogger;

import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;

/** This class provides the mechanism to compute a field*/
public class ComputeColorCode implements ComputationIfc, CssConstants
{
    /**
     * Computes the colour code as the low six bits of brNAC, as uppercase hex.
     */
    private static final CssLogger LOG = CssLogger.getCssLogger(ComputeColorCode.class);
    
    //-------------------------------------
    //---------- Constructors -------------
    //-------------------------------------

    public ComputeColorCode() {


    } // end constructor ComputeColorCode



   //--------------------------------------------
    //--- ComputeIfc interface methods --------
   //--------------------------------------------

    public Object[] compute(Vector<String> p_listFieldValue, Object window) {
        LOG.enter("compute",new Object[]{p_listFieldValue, window});

        int nNAC = 0;
        // 0x3F keeps the low six bits. For example, brNAC "293" is 0x293; 0x293 & 0x3F = 0x13,
        // giving "13".
        int brNAC_DECODED_COLLOR_CODE_FILTER = 0x003F;

        // FALSE with "N/A" is returned only for a null list. Otherwise index 1 is always
        // overwritten.
        Object[] l_aobjReturnValue = new Object[]{Boolean.FALSE, "N/A", new Integer(0)};

        if(null == p_listFieldValue){
            LOG.warn("p_listFieldValue value is null!");
            return l_aobjReturnValue;
        }

        String l_strFieldId     = null;
        String l_strFieldEnumId = null;

        // The size() - 1 bound skips a trailing id with no value. A pair that fails to parse is
        // logged and skipped. If brNAC is missing or unparsable, nNAC stays 0 and the result is
        // "0".
        for(int i = 0; i < p_listFieldValue.size() - 1; i = i+2){
            try{
                l_strFieldId     = (String)p_listFieldValue.elementAt(i);
                l_strFieldEnumId = (String)p_listFieldValue.elementAt(i+1);

                if(l_strFieldId.equals("brNAC")) {
                    nNAC = Integer.parseInt(l_strFieldEnumId, 16);//client fields are in hex
                    break;
                }
            }
            catch(Exception e){
                LOG.error("compute - message",e);
                continue;
            }
        }//end for loop

        l_aobjReturnValue[1] = Integer.toString((nNAC & brNAC_DECODED_COLLOR_CODE_FILTER),16).toUpperCase();//client fields are in hex

        LOG.exit("compute", l_aobjReturnValue);
        return l_aobjReturnValue;

    }
    
    /**
     * Mirror of compute function but readable from BR config to be used during refresh.
     * @param appValue is the brNAC value from BR.
     * @return hex value of color code
     */
    public static String computeForRead(String appValue)
    {
        LOG.enter("computeForRead",new Object[]{appValue});

        String nColorCodeValue;
        int nNACAppValue;
        // Same mask as compute. Here a null or non-hex appValue throws NumberFormatException to
        // the caller instead of yielding "0".
        int brNAC_DECODED_COLLOR_CODE_FILTER = 0x003F;

        //client fields are in hex
        nNACAppValue = Integer.parseInt(appValue,16);//client fields are in hex
        
        nColorCodeValue = Integer.toString(
                        (nNACAppValue & brNAC_DECODED_COLLOR_CODE_FILTER),16).toUpperCase();//client fields are in hex
        
        LOG.exit("computeForRead", nColorCodeValue);
        return nColorCodeValue;
    }
}
