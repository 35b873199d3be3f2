/*
 * Counts the configured channels in the channel window and rejects a protected Classic channel
 * count above that total.
 */
package css.metadata.common_sc.validation_ivd;

import css.core.util.CSSUtilities;
import css.metadata.common_sc.validation.channel.ScChannelConstants;

import java.util.Vector;

import pnm.config.configwindow.XField;

/**
 * Validation rule for dscProtectedClassicChannels, Data configuration.
 */
public class DscProtectedClassicChannelsValdiator extends DataConfigurationFieldOnWriteValidator {

    /**
     * Field name to validate
     */
    protected String getValidatedFieldName() {
        return IvdConstants.DSC_PROTECTED_CLASSIC_CHANNELS;
    }

    private static final String PROTECTED_CLASSIC_CHANNELS_NUMBER_TO_HIGH_MESSAGE =
            "A number of protected Classic channels can't be greater than the total number of channels at the site.";

    /**
     * sValue must be a decimal integer string, since Integer.parseInt is applied to it.
     */
    public Object[] validate(Object oWindowObject, Object oControl, String sValue) {

        // Each returned element is cast to XField; only those whose current value equals
        // STRING_CONFIGURED are counted.
        Vector oFieldsVector = CSSUtilities.getFieldInTable("channel_window", "scChannelUsage");

        Object aRes[] = new Object[2];

        int nChannelCounter = 0;

        for (Object oField : oFieldsVector) {
            if (((XField)oField).get_current_value().equals(ScChannelConstants.STRING_CONFIGURED)) {
                nChannelCounter++;
            }
        }

        // Equality passes: with 3 configured channels, "3" is valid and "4" returns FALSE with the
        // message; on success aRes[1] stays null.
        if (Integer.parseInt(sValue) > nChannelCounter) {
            aRes[0] = Boolean.FALSE;
            aRes[1] = PROTECTED_CLASSIC_CHANNELS_NUMBER_TO_HIGH_MESSAGE;
        } else {
            aRes[0] = Boolean.TRUE;
        }

        return aRes;
    }
}
