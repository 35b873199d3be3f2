/*
 * Binds the convCMSubSystemConfig field of grv_site to a RadioButton value, which is read and
 * written through RadioButton's string conversions.
 */
package css.metadata.grv.validation.attribute;

import css.core.util.CSSUtilities;
import css.metadata.common.crossplatform.field.UnifiedField;
import css.metadata.grv.validation.attribute.value.RadioButton;

public class SimulcastOperation {

    public static UnifiedField<RadioButton> getField() {
        return UnifiedField.wrap(CSSUtilities.getField("grv_site", "convCMSubSystemConfig"),
                RadioButton::convertFromString,
                RadioButton::convertToString);
    }

}
