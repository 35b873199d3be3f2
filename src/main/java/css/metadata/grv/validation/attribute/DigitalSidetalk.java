/*
 * Binds the convCMGen2DigitalSidetalk field of grv_conventional to a RadioButton value.
 * RadioButton's convertFromString reads the stored string and convertToString writes it back.
 */
package css.metadata.grv.validation.attribute;

import css.core.util.CSSUtilities;
import css.metadata.common.crossplatform.field.UnifiedField;
import css.metadata.grv.validation.attribute.value.RadioButton;

public class DigitalSidetalk {

    private static final String DIGITAL_SIDE_TALK = "convCMGen2DigitalSidetalk";

    public static UnifiedField<RadioButton> getField()  {
        return UnifiedField.wrap(
                CSSUtilities.getField("grv_conventional",
                        DIGITAL_SIDE_TALK),
                RadioButton::convertFromString,
                RadioButton::convertToString
        );
    }
}
