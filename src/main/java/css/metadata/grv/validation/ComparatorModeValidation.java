/*
 * Confirms a comparator mode change. When the current value differs from the committed value
 * outside save and read operations, the user is asked to accept that the wildcard tables will be
 * reset. On cancel, the field is reverted and broadcast. The returned pair is always true with an
 * empty message, so the change is never rejected from here.
 */
package css.metadata.grv.validation;

import css.core.util.popup.ConfirmationPopup;
import css.metadata.common.crossplatform.field.UnifiedField;
import css.metadata.grv.validation.attribute.ComparatorMode;

import pnm.config.configwindow.FieldValidatorIfc;
import pnm.util.EngineUtilities;

public class ComparatorModeValidation implements FieldValidatorIfc {

	@Override
	public Object[] validate(Object onCommit, Object onSave, String context) {

			Object[] retVal = new Object[2];
			retVal[0] = Boolean.valueOf(true);
			retVal[1] = "";

			final UnifiedField comparatorMode = ComparatorMode.getField();
			// The committed value may be null, for example when nothing has been committed yet.
			// The cancel branch falls back to the saved value in that case.
			final ComparatorMode valueOnCommit = (ComparatorMode) comparatorMode.getCommitValue();
			final ComparatorMode valueOnSave = (ComparatorMode) comparatorMode.getCurrentValue();

			// Values are compared by identity. Save and read operations skip the popup entirely.
			if (valueOnCommit != valueOnSave && !EngineUtilities.isSaveOperation() && !EngineUtilities.isReadOperation()) {

				final boolean wasClicked = showOkCancelMessageBox("WildCard tables will be reset to default. Do you wish to continue?");

				if (!wasClicked) {
					// User canceled out of the popup so restore the committed value, or the saved value when nothing was committed
					final ComparatorMode retainValue = valueOnCommit == null ? (ComparatorMode) comparatorMode.getSavedValue() : valueOnCommit;
					comparatorMode.setCurrentValue(retainValue).broadcast();
				}
			}

			return retVal;
	}

	  public boolean showOkCancelMessageBox(String msg) {

	      ConfirmationPopup popup = new ConfirmationPopup();
	      popup.display(msg);
	      // A false status is treated by validate as a cancel.
	      return popup.getStatus();
	  }
	  
}
