/*
 * Validates the number of protected Reserved Access channels by walking every row of the channel
 * window's channel table and counting channels that are both configured and Reserved Access
 * capable; the entered value may not exceed that count.
 */
package css.metadata.common_sc.validation_ivd;

import css.core.util.CSSUtilities;
import css.metadata.common_sc.validation.channel.ScChannelConstants;

import java.util.Iterator;

import pnm.config.configwindow.FieldsTable;
import pnm.config.configwindow.XWindow;

/**
 * Validation rule for dscProtectedReservedAccessChannels, Data configuration.
 */
public class DscProtectedReservedAccessChannelsValidator extends DataConfigurationFieldOnWriteValidator {

    /**
     * Field name to validate
     */
    protected String getValidatedFieldName() {
        return IvdConstants.DSC_PROTECTED_RESERVED_ACCESS_CHANNELS;
    }

    private static final String PROTECTED_RESERVED_ACCESS_CHANNELS_NUMBER_TOO_HIGH =
            "Number of protected Reserved Access channels can't be greater than the total " +
            "number of Reserved Access-capable channels at the site";

    public Object[] validate(Object oWindowObject, Object oControl, String sValue) {
        Object aRes[] = new Object[2];
        // Retrieve channel window
        XWindow oChannelWindow = CSSUtilities.getWindow("channel_window");
        // get the channel table
        FieldsTable oChannelTable = oChannelWindow.getFieldsTable("channel_table");

        int nChannelCounter = 0;

        // Both conditions must hold for a row: scChannelUsage must equal STRING_CONFIGURED and
        // scChlReservedAccessCapable must be "1", so a configured channel that is not capable, or
        // a capable one that is not configured, adds nothing.
        Iterator rowIterator = oChannelTable.getRowIterator();
        FieldsTable.FieldsRow oCurrentRow = null;
        while (rowIterator.hasNext()) {
            oCurrentRow = (FieldsTable.FieldsRow)rowIterator.next();
            // check whether channel is configured
            if (oCurrentRow.getFieldByName("scChannelUsage").get_current_value().equals(ScChannelConstants.STRING_CONFIGURED) &&
               // check whether channel is capable of reserved access
               oCurrentRow.getFieldByName("scChlReservedAccessCapable").get_current_value().equals("1")) {
                nChannelCounter++;
            }

        }


        // Example: four configured channels of which two are capable give a count of 2, so "2" is
        // accepted and "3" is rejected with the message; aRes[1] stays null on success.
        if (Integer.parseInt(sValue) > nChannelCounter) {
            aRes[0] = Boolean.FALSE;
            aRes[1] = PROTECTED_RESERVED_ACCESS_CHANNELS_NUMBER_TOO_HIGH;
        } else {
            aRes[0] = Boolean.TRUE;
        }

        return aRes;
    }
}
