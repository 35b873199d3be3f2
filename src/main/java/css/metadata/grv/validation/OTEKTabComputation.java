/*
 * Locks or unlocks the KMF-related fields on the conventional window's OTEK tab, based on the
 * Digital Sidetalk and Secure Capable radio values. compute reads both radios. It then makes the
 * fields from getFieldsToChange, plus the KMF IP field, either all non-configurable or all
 * configurable, pushing each change straight to its field. Because of that, it returns an abort
 * value, so the framework applies no computed value of its own.
 */
package css.metadata.grv.validation;

import css.core.util.CSSUtilities;
import css.metadata.common.crossplatform.field.ComputedResponse;
import css.metadata.common.crossplatform.field.UnifiedField;
import css.metadata.common.crossplatform.field.UnifiedWrappers;
import css.metadata.grv.validation.attribute.DigitalSidetalk;
import css.metadata.grv.validation.attribute.DigitalSidetalkSecureCapable;
import css.metadata.grv.validation.attribute.value.RadioButton;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.XField;

/**
 * Updates the "configurable" state of the KMF fields within the OTEK Tab,
 * based on the Digital Sidetalk and Digital Sidetalk Secure Capable values.
 *
 */
public class OTEKTabComputation implements ComputationIfc {
    private static final String CONVENTIONAL_WINDOW_NAME = "grv_conventional";

    public Object[] compute(final Vector<String> vector, final Object o) {
        var digitalSidetalkStatus = DigitalSidetalk.getField();
        var digitalSidetalkSecureCapableStatus = DigitalSidetalkSecureCapable.getField();
        // Wrapped with identity so its text is kept as is, unlike the six fields from
        // getFieldsToChange, which are converted to Integer.
        var kmfIpField = UnifiedField.wrap(CSSUtilities.getField(CONVENTIONAL_WINDOW_NAME, GrvConstants.DIGITAL_SIDETALK_KMF_IP),
                UnifiedWrappers.identity());

        // With Secure Capable at DISABLED_WITH_VALUE_2, the fields lock when sidetalk is
        // DISABLED_WITH_VALUE_2 or ENABLED; both ENABLED unlocks them; any other pair, such as
        // sidetalk disabled with Secure Capable enabled, changes nothing.
        if ((digitalSidetalkStatus.getCurrentValue() == RadioButton.DISABLED_WITH_VALUE_2 && digitalSidetalkSecureCapableStatus.getCurrentValue() == RadioButton.DISABLED_WITH_VALUE_2)
                || (digitalSidetalkStatus.getCurrentValue() == RadioButton.ENABLED && digitalSidetalkSecureCapableStatus.getCurrentValue() == RadioButton.DISABLED_WITH_VALUE_2)) {

            getFieldsToChange().forEach(unifiedField -> unifiedField.setConfigurable(false).push());
            kmfIpField.setConfigurable(false).push();
        } else if (digitalSidetalkStatus.getCurrentValue() == RadioButton.ENABLED && digitalSidetalkSecureCapableStatus.getCurrentValue() == RadioButton.ENABLED) {

            getFieldsToChange().forEach(unifiedField -> unifiedField.setConfigurable(true).push());
            kmfIpField.setConfigurable(true).push();
        }
        //the fields are pushed directly above, so the computation itself is aborted
        return ComputedResponse.generateAbortValue();
    }

    /**
     *
     * @return the list of all the dependent fields which needs updates in case of change in any of OTEK tab fields
     */
    private List<UnifiedField<Integer>> getFieldsToChange() {
        // Builds fresh wrappers on each call and converts each field's string value to Integer;
        // the KMF IP field is left out because compute handles it separately.
        return UnifiedField.wrap(Arrays.asList(
                CSSUtilities.getField(CONVENTIONAL_WINDOW_NAME, GrvConstants.DIGITAL_SIDETALK_KMF_TXPORT),
                CSSUtilities.getField(CONVENTIONAL_WINDOW_NAME, GrvConstants.DIGITAL_SIDETALK_KMF_INACTIVITY_TIMER),
                CSSUtilities.getField(CONVENTIONAL_WINDOW_NAME, GrvConstants.DIGITAL_SIDETALK_KMF_KEEPALIVE_TIMER),
                CSSUtilities.getField(CONVENTIONAL_WINDOW_NAME, GrvConstants.DIGITAL_SIDETALK_IND_RSSI),
                CSSUtilities.getField(CONVENTIONAL_WINDOW_NAME, GrvConstants.DIGITAL_SIDETALK_MNP),
                CSSUtilities.getField(CONVENTIONAL_WINDOW_NAME, GrvConstants.DIGITAL_SIDETALK_KMF_RSSI)
        ), UnifiedWrappers.stringToInteger());
    }
}
