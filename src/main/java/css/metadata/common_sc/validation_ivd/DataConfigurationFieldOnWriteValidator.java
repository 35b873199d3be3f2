/*
 * Abstract base that reruns a subclass's validate at write time on the data_config window, only
 * while dscDataCapability currently equals "3". Subclasses name the field to check. Any other
 * capability value skips the check and returns true.
 */
package css.metadata.common_sc.validation_ivd;

import css.core.util.CSSUtilities;
import css.core.util.popup.ErrorPopup;

import pnm.config.configwindow.FieldValidatorIfc;
import pnm.config.configwindow.XField;

public abstract class DataConfigurationFieldOnWriteValidator implements
		FieldValidatorIfc {
	
	public boolean validateOnWrite() {
		
		XField dscDataCapability = CSSUtilities
				.getField("data_config", "dscDataCapability");
		
		boolean valid = true;	
		
		if(dscDataCapability.get_current_value().equals("3")){					
			XField validatedField = CSSUtilities.getField("data_config", getValidatedFieldName());
			
			Object[] validationResult = validate(CSSUtilities.getWindow("data_config"), validatedField, 
					validatedField.get_current_value());
			
			// Index 0 of the validate result is read as the Boolean verdict, and index 1 as the
			// message string shown in the error popup.
			valid = ((Boolean)validationResult[0]).booleanValue();
			
			if(!valid){
				// The field is flagged before the popup is shown.
				validatedField.handleError(false);
				new ErrorPopup().showDialog((String)validationResult[1]);
			}
		}
		return valid;
	}

	protected abstract String getValidatedFieldName();
}
