/*
 * Accepts a TDMA band plan id only when the new value parses as an int from 1 to 16 inclusive. It
 * returns a two-element array with a Boolean result and, on failure, a message.
 */
package css.metadata.common_sc.validation_ivd.channel;

import css.core.util.CssLogger;

import pnm.config.configwindow.FieldValidatorIfc;

/** TDMA channel band plan id validator.
 * 
 */
public class TdmaBandPlanIdValidator implements FieldValidatorIfc {
	private static final CssLogger LOG = CssLogger.getCssLogger(TdmaBandPlanIdValidator.class);
	
	private static final String INVALID_VALUE = "The value is out of range.";
	private static final int MIN_TDMA_BAND_PLAN = 1;		
	private static final int MAX_TDMA_BAND_PLAN = 16;		

	public TdmaBandPlanIdValidator() {
	}
	
	public Object[] validate(Object oSender, Object oRow, String strNewValue) {
	    LOG.enter("validate", new Object[] { oSender, oRow, strNewValue });
		Object[] result = new Object[2];

		try {
			// Null, empty or non-numeric input makes parseInt throw NumberFormatException, which
			// is handled below. For example, "16" passes, while "0" and "17" fail. On success
			// result[1] stays null.
			int nValue = Integer.parseInt(strNewValue);
			
			if (nValue < MIN_TDMA_BAND_PLAN || nValue > MAX_TDMA_BAND_PLAN) {
				result[0] = Boolean.FALSE;
				result[1] = INVALID_VALUE;
			} else
				result[0] = Boolean.TRUE;
		} catch (Exception ex) {
    		LOG.warn("NumberFormatException while validating field", ex);
			result[0] = Boolean.FALSE;
			result[1] = INVALID_VALUE;
		}
		LOG.exit("validate");
		return result;
	}
}
