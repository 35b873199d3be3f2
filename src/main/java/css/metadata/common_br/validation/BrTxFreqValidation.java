package css.metadata.common_br.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssLogger;

import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.XField;
import pnm.config.misc.Convert;

/**
 * BrTxFreqValidation computes the Rx frequency from the Tx frequency when auto calculation is on.<BR>
 *
 * Rx frequency is calculated according to the following: <br>
 * 1). If Tx freq is between 851.00625MHz and 869.99375MHz, Rx freq = Tx freq - 45000000.<BR>
 * 2). If Tx freq is between 762.00625MHz and 775.99375MHz, Rx freq = Tx freq + 30000000.<BR>
 * 3). Otherwise Rx freq = Tx freq.<BR>
 *
 */

public class BrTxFreqValidation implements ComputationIfc, CssConstants{

  private static final CssLogger LOG = CssLogger.getCssLogger(BrTxFreqValidation.class);

  public BrTxFreqValidation(){
  }

  public Object[] compute(Vector<String> p_listFieldValue, Object p_tReference){   
    LOG.enter("compute", new Object[] {p_listFieldValue, p_tReference} );

    // Always returned unchanged; the Rx field is updated directly through Set_Value.
    Object[] tReturnObject = new Object[] { Boolean.FALSE, "N/A", new Integer(0) };
    int autoCalculate = 0 ;
    String txFrequency = null;    
    try{
      String strCurrField = null, strFldVal = null;
      // Stops at the Tx field, so an autocalculate entry placed after it is never read and auto
      // calculation stays off.
      for(int i = 0; i < p_listFieldValue.size(); ){
        strCurrField = (String)p_listFieldValue.elementAt(i++);
        if(i >= p_listFieldValue.size())
          break;
        strFldVal = (String)p_listFieldValue.elementAt(i++);
        if(strCurrField.equalsIgnoreCase("br_autocalculate_freq_fld")){
          int autoCalc = Integer.parseInt(strFldVal);
          // 2 means off and any other number means on. If the field is absent it stays off; a
          // non-numeric value throws and no Rx update is made.
          if( autoCalc == 2){
            autoCalculate = 0;
          }
          else{
            autoCalculate = 1;
          }
        }
        else 
          if(strCurrField.equalsIgnoreCase("br_channel_tx_freq_fld")){
            txFrequency = strFldVal;
            break;
          }
      }

      // get tx frequency field 
      XField txXField = CSSUtilities.getField("br_channel","br_channel_tx_freq_fld");    
      // get rx frequency field
      XField rxXField = CSSUtilities.getField("br_channel","br_channel_rx_freq_fld");
      if(null != rxXField && null != txXField){

        String fieldType = txXField.get_field_type();
        // DB values are in Hz: 851.00625 MHz is 851006250.
        int txFreqInt = Integer.parseInt(Convert.uiValToDBVal(fieldType, txFrequency));

        Object[] currentValue= new Object[2];

        if( autoCalculate == 1){
          // Example: 860000000 becomes 815000000 and 770000000 becomes 800000000; values outside
          // both bands are copied unchanged.
          if( txFreqInt >= 851006250 &&
              txFreqInt <= 869993750 ){
            txFreqInt -= 45000000 ;
          }else if( txFreqInt >= 762006250 &&
              txFreqInt <= 775993750 ){
            txFreqInt += 30000000 ;
          }

          currentValue[0] = Convert.dbValToUIVal(fieldType, txFreqInt);
          currentValue[1] = Boolean.valueOf(false);
          rxXField.Set_Value(currentValue);             
        }        
      }
    }catch(Exception p_ex){
      LOG.error("compute - Error in computing dependency for field: brExciterTxFreq value: " , p_ex);
    }

    LOG.exit("compute", tReturnObject);

    return tReturnObject;


  }


}
