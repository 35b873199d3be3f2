package css.metadata.isr.validation;

import css.core.util.CssConstants;
import css.core.util.CssLogger;

import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;

/**
 * ComputeColorCode should be used as ColorCode Field's Compute class <BR>
 * Color Code is the lower 6 bits of NAC. (0x3F mask)<BR>
 * <BR>
 * so, Color Code = ((0x40 - 1) & NAC) In Hex Decimal.<BR>
 */
public class ComputeColorCode implements ComputationIfc, CssConstants {
    private static final CssLogger LOG = CssLogger.getCssLogger(ComputeColorCode.class);
  
  /**
   * Constructor
   */
  public ComputeColorCode() {}
  
  /**
   * This method helps to compute color code from the NAC field.
   * 
   * @param p_listFieldValue array containing the field value pair.one of the input fields must be the "parent" field. 
   * @param p_tReference Object passed by the config-window
   * @return Object Returns generic object. Decipher to know what this array contains.
   */
  public Object[] compute(Vector<String> p_listFieldValue, Object p_tReference) {
      LOG.enter("compute", new Object[] { p_listFieldValue, p_tReference });
      int NAC = 0; // Default value
      String parentFieldValue = null;
      String tmpField, tmpFieldValue;
      Object[] tReturnObject = { Boolean.FALSE, "N/A", new Integer(0) };
      if (p_listFieldValue == null) {
          LOG.warn("p_listFieldValue value is null!");
          return (tReturnObject);
      }

		// The size() - 1 bound reads only complete pairs. A pair that throws is logged and the
		// scan goes on to the next pair.
		for (int idx = 0; idx < p_listFieldValue.size() - 1; idx += 2) {
          
			try {
				tmpField = (String) p_listFieldValue.elementAt(idx);
				tmpFieldValue = (String) p_listFieldValue.elementAt(idx + 1);

				if (tmpField.equals("brNAC")) {
					parentFieldValue = tmpFieldValue;
					// If parsing fails, the break is skipped and NAC stays 0 unless a later brNAC
					// pair parses, which gives color code "0".
					NAC = Integer.parseInt(parentFieldValue, 16);
					break;
				}
			} catch (Exception e) {
                LOG.error("compute - message", e);

			}
		}

      /* 
       * Getting color code from NAC and returning it as a string.
       */
      String colorCode = Integer.toString(0x3f & NAC, 16);        
      tReturnObject[1] = colorCode.toUpperCase();
            
      LOG.exit("compute", tReturnObject);
      return  tReturnObject ;
   }
   
   /**
    * This Method is to compute ColorCode from NAC
    * @param p_NACValue
    * @return String containing computed Color Code in Hex Format.
    */
   public static String computeForRead(String p_NACValue) {
       LOG.enter("computeForRead", new Object[] { p_NACValue });
       
       // Unlike compute, this has no catch, so non-hex input throws NumberFormatException to the
       // caller.
       int NAC = Integer.parseInt(p_NACValue, 16);
       String colorCode = Integer.toString(NAC & 0x3f,16).toUpperCase();
      
       LOG.exit("computeForRead", colorCode);
      return colorCode;
       
   }
}
