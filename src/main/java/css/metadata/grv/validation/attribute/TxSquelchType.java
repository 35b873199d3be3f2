/*
 * Binds the convBRMCTxSquelchType field of grv_channel to a SquelchType value, converting the
 * stored string each way with SquelchType's methods.
 */
package css.metadata.grv.validation.attribute;

import css.core.util.CSSUtilities;
import css.metadata.common.crossplatform.field.UnifiedField;
import css.metadata.grv.validation.attribute.value.SquelchType;

public class TxSquelchType {

    public static UnifiedField<SquelchType> getField() {
        return UnifiedField.wrap(CSSUtilities.getField("grv_channel", "convBRMCTxSquelchType"),
                SquelchType::convertFromString,
                SquelchType::convertToString);
    }

}
