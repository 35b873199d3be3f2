/*
 * Validates a data capability choice against the channel table of channel_window. For "2" or "3",
 * it scans configured channels, noting whether any is reserved access capable and whether any is
 * classic data capable. Value "3" needs both and "2" needs classic data capability. Any other
 * value is accepted with a null message.
 */
package css.metadata.common_sc.validation_ivd;

import css.core.util.CSSUtilities;
import css.metadata.common_sc.validation.channel.ScChannelConstants;

import java.util.Iterator;

import pnm.config.configwindow.FieldValidatorIfc;
import pnm.config.configwindow.FieldsTable;

public class DscDataCapabilityChoiceValidator implements FieldValidatorIfc {
    
    private static final String
        NO_RESERVED_ACCESS_MODE_OR_CLASSIC_DATA_CAPABLE_CHANNEL_MESSAGE =
            "Data capability parameter may only be set to indicate \"P25 " 
                + "Classic and Reserved Access Data\" if at least one channel "
                + "at the site is Reserved Access Capable \n"
                + "and at least one channel at the site is Classic Data "
                + "Capable.";
    private static final String NO_CLASSIC_DATA_CAPABLE_CHANNEL_MESSAGE =
        "Data capability parameter may only be set to indicate \"P25 Classic "
            + "Data Service\" if at least one channel at the site is Classic "
            + "Data Capable.";

    public Object[] validate(Object f, Object field, String data) {
        Object[] oRet = new Object[2];
        
        boolean bFound = true;
        
        boolean bReservedAccessCapable = false;
        boolean bClassicDataCapable = false;
        
        // The channel scan runs only for the two values that depend on channel capability; data
        // must not be null.
        if (data.equals("3") || data.equals("2")) {
            FieldsTable chnlTable =
                CSSUtilities.getWindow("channel_window")
                    .getFieldsTable("channel_table");
            Iterator it = chnlTable.getRowIterator();
            FieldsTable.FieldsRow chnlRow;
            // The loop ends as soon as both flags are true or the rows run out, so later rows are
            // not read.
            while (
                (
                    (bReservedAccessCapable == false) ||
                    (bClassicDataCapable == false)
                ) &&
                it.hasNext()
            ) {
                chnlRow = (FieldsTable.FieldsRow)it.next();
                // Only rows whose usage equals the configured marker count. A capability flag of
                // "1" on any other row is ignored.
                if (
                    chnlRow.getFieldByName(
                        "scChannelUsage").get_current_value()
                            .equals(ScChannelConstants.STRING_CONFIGURED)
                ) {
                    if (
                        chnlRow.getFieldByName(
                            "scChlReservedAccessCapable")
                                .get_current_value()
                                    .equals("1")
                    ) {
                        bReservedAccessCapable = true;
                    }
                    if (
                        chnlRow.getFieldByName(
                            "scChlASTROClassicDataCapable")
                                .get_current_value()
                                    .equals("1")
                    ) {
                        bClassicDataCapable = true;
                    }
                }
            }
        }
        
        // Example: with one configured channel that is classic capable but not reserved access
        // capable, "3" fails with the first message while "2" passes.
        if (data.equals("3")) {
            bFound = 
                (bReservedAccessCapable == true) &&
                    (bClassicDataCapable == true);
            if (!bFound) {
                oRet[1] = 
                    NO_RESERVED_ACCESS_MODE_OR_CLASSIC_DATA_CAPABLE_CHANNEL_MESSAGE;
            }
        }
        else if (data.equals("2")) {
            bFound = bClassicDataCapable;
            if (!bFound) {
                oRet[1] = NO_CLASSIC_DATA_CAPABLE_CHANNEL_MESSAGE;
            }
        }
        
        // bFound starts true, so values other than "2" and "3" pass.
        oRet[0] = bFound;
        
        return oRet;
    }
}
