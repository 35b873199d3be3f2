/*
 * Sets the value and editability of the hangtime steering address field on the conventional
 * window. In analog comparator mode, or when a default TX address is set, the field is forced to
 * DISABLED and locked. It becomes editable, keeping its current value, only when the default TX
 * address itself is DISABLED.
 */
package css.metadata.grv.validation;

import css.core.util.CSSUtilities;
import css.metadata.common.crossplatform.field.ComputedResponse;
import css.metadata.common.crossplatform.field.UnifiedField;
import css.metadata.common.crossplatform.field.UnifiedWrappers;
import css.metadata.grv.validation.attribute.ComparatorMode;

import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;

public class HangtimeSteeringAddressValueComputation implements ComputationIfc{

    private static final String DEFAULT_TX_ADDRESS_FIELD_NAME = "convCMGen2DefaultTxAddress";
    private static final String HANGTIME_STEERING_ADDRESS_FIELD_NAME = "convCMGen2HangtimeSteeringAddress";
    private static final String CONVENTIONAL_SYSTEM_WINDOW_NAME = "grv_conventional";
    /**
     * The numeric disabled marker for both address fields; it is compared with equals, so only the
     * value matters.
     */
    private static final Integer DISABLED = new Integer(255);

    public Object[] compute(Vector<String> vector, Object ex) {
        var hangtimeSteeringAddressField = UnifiedField.wrap(
                CSSUtilities.getField(CONVENTIONAL_SYSTEM_WINDOW_NAME, HANGTIME_STEERING_ADDRESS_FIELD_NAME),
                UnifiedWrappers.stringToInteger());

        // The analog check comes first, so the default TX address is not read in analog mode.
        if (ComparatorMode.getField().getCurrentValue() == ComparatorMode.ANALOG) {
            return hangtimeSteeringAddressField
                    .setCurrentValue(DISABLED)
                    .setConfigurable(false)
                    .getResponse()
                    .generateSuitableValue();
        }
        var defaultTxAddressField = UnifiedField.wrap(
                CSSUtilities.getField(CONVENTIONAL_SYSTEM_WINDOW_NAME, DEFAULT_TX_ADDRESS_FIELD_NAME),
                UnifiedWrappers.stringToInteger());
        return checkDefaultTxAddressConditions(hangtimeSteeringAddressField, defaultTxAddressField).generateSuitableValue();
    }

    private ComputedResponse<Integer> checkDefaultTxAddressConditions(
            UnifiedField<Integer> hangtimeSteeringAddressField,
            UnifiedField<Integer> defaultTxAddressField) {

        // Example: a default TX address of 5 is not DISABLED, so hangtime steering is set to 255
        // and locked; a default of 255 unlocks it.
        if (!defaultTxAddressField.getCurrentValue().equals(DISABLED)) {
            return hangtimeSteeringAddressField
                    .setCurrentValue(DISABLED)
                    .setConfigurable(false)
                    .getResponse();
        } else {
            return hangtimeSteeringAddressField
                    .setConfigurable(true)
                    .getResponse();
        }
    }
}
