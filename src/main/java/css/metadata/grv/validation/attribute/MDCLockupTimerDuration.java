/*
 * Exposes the convCMGen2MDC1200AntiLockupTimerDuration field of grv_conventional as an Integer
 * field, converted by the shared stringToInteger wrapper.
 */
package css.metadata.grv.validation.attribute;

import css.core.util.CSSUtilities;
import css.metadata.common.crossplatform.field.UnifiedField;
import css.metadata.common.crossplatform.field.UnifiedWrappers;

public class MDCLockupTimerDuration {

    public static UnifiedField<Integer> getField() {
        return UnifiedField.wrap(CSSUtilities.getField("grv_conventional",
                "convCMGen2MDC1200AntiLockupTimerDuration"),
                UnifiedWrappers.stringToInteger());
    }

}
