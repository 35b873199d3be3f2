/*
 * Binds the field grvConsoleKeingMethod of grv_infrastructure to a KeyingMethod value, using
 * KeyingMethod's convertFromString and convertToString to read and write the stored string.
 */
package css.metadata.grv.validation.attribute;

import css.core.util.CSSUtilities;
import css.metadata.common.crossplatform.field.UnifiedField;
import css.metadata.grv.validation.attribute.value.KeyingMethod;

public class ConsoleKeying {

    public static UnifiedField<KeyingMethod> getField( ) {
        return UnifiedField.wrap(CSSUtilities.getField("grv_infrastructure",
                "grvConsoleKeingMethod"),
                KeyingMethod::convertFromString,
                KeyingMethod::convertToString);
    }
}
