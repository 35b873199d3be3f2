/*
 * Binds the convCMGen2VoteScanOperation field of grv_conventional to a RadioButton value. The
 * field name is kept in a constant, and RadioButton's methods convert the value in both
 * directions.
 */
package css.metadata.grv.validation.attribute;

import css.core.util.CSSUtilities;
import css.metadata.common.crossplatform.field.UnifiedField;
import css.metadata.grv.validation.attribute.value.RadioButton;

public class VoteScanOperation {

    private static final String VOTE_SCAN_OPERATION_FIELD_NAME = "convCMGen2VoteScanOperation";

    public static UnifiedField<RadioButton> getField() {
        return UnifiedField.wrap(CSSUtilities.getField("grv_conventional",
                VOTE_SCAN_OPERATION_FIELD_NAME),
                RadioButton::convertFromString,
                RadioButton::convertToString);
    }

}
