package css.metadata.common_br.validation_ivd;

import css.core.util.CssLogger;

import pnm.config.configwindow.FieldValidatorIfc;

/* ===========================================================================
 * This is the FieldValidatorIfc class for the Phase 2 TxPowerOut field
 * 
 * ===========================================================================
 */
public class TxPowerOutValidatorPh2 extends TxPowerOutValidator implements FieldValidatorIfc {
	private static final CssLogger LOG = CssLogger.getCssLogger (TxPowerOutValidatorPh2.class);
	
	/**
	 * Warning text handed to the shared check in the parent validator. It points the user at the
	 * matching Phase 1 field.
	 */
	protected static final String TX_POWER_OUT_MAY_NEED_UPDATE = "Warning! Tx Power Out field for Phase 1 may also need an update.";
	
	
	/* ===========================================================================
	 * This method is called by the configlib to perform validation on the field
	 * from which this validator is called.
	 * ===========================================================================
	 */
	public Object[] validate(Object window, Object field, String value) {
		LOG.enter("validate");
		// The result always accepts the value with no message, whatever validateCommon does.
		Object[] retVals = new Object[] {Boolean.TRUE, null};
		validateCommon(window, field, TX_POWER_OUT_MAY_NEED_UPDATE);
		LOG.exit("validate");
		return retVals;
	}
}
