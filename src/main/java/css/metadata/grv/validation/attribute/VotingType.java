/*
 * Binds the convCMGen2VotingType field of grv_conventional to a Voting value, which is read and
 * written through Voting's convertFromString and convertToString.
 */
package css.metadata.grv.validation.attribute;

import css.core.util.CSSUtilities;
import css.metadata.common.crossplatform.field.UnifiedField;
import css.metadata.grv.validation.attribute.value.Voting;

public class VotingType {

    public static UnifiedField<Voting> getField() {
        return UnifiedField.wrap(CSSUtilities.getField("grv_conventional",
                "convCMGen2VotingType"),
                Voting::convertFromString,
                Voting::convertToString);
    }
}
