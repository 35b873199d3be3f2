/*
 * Binds the convCMGen2VoiceRepeat field of grv_conventional to a RadioButton value, with
 * RadioButton's convertFromString and convertToString handling the stored string.
 */
package css.metadata.grv.validation.attribute;

import css.core.util.CSSUtilities;
import css.metadata.common.crossplatform.field.UnifiedField;
import css.metadata.grv.validation.attribute.value.RadioButton;

public class VoiceRepeatOperation {

    public static UnifiedField<RadioButton> getField() {
        return UnifiedField.wrap(CSSUtilities.getField("grv_conventional",
                "convCMGen2VoiceRepeat"),
                RadioButton::convertFromString,
                RadioButton::convertToString);
    }

}
