/*
 * Computation that resets dscDataCapability in data_config to its default when the channel table
 * no longer supports the chosen value. It acts only when neither channel_window nor data_config is
 * populating, and only for the values "3" and "2". Two scans of configured channel rows look for a
 * reserved access capable channel and a classic data capable channel. If "3" lacks either, or "2"
 * lacks the classic one, the field is reset, its dependencies are refired, the primary core tab is
 * selected and an info popup is shown.
 */
package css.metadata.common_sc.validation_ivd;

import css.core.util.CSSUtilities;
import css.core.util.popup.InfoPopup;
import css.metadata.common_sc.validation.channel.ScChannelConstants;

import java.util.Iterator;
import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.FieldsTable;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;

public class DscDataCapabilityComputation implements ComputationIfc {
    
    private static final String DATA_CAPABILITY_CHANGE_MESSAGE_FOR_CLASSIC_AND_RESERVED_ACCESS_DATA =
        "Data capability parameter will be changed to default value because "
            + "there is no reserved access capable channel or no classic "
            + "data capable channel at the site.";
    private static final String DATA_CAPABILITY_CHANGE_MESSAGE_FOR_CLASSIC_DATA_SERVICE =
        "Data capability parameter will be changed to default value because "
            + "there is no classic data capable channel at the site.";

    public Object[] compute(Vector<String> values, Object options) {
        // The same triple {FALSE, "1", 0} is returned on every path. All effects happen through
        // the data_config field and the UI.
        Object[] oOut = 
            new Object[] { Boolean.FALSE, "1", new Integer(0) };
        
        XWindow oChannelWindow =
            CSSUtilities.getWindow("channel_window");
        XWindow oDataConfigWindow =
            CSSUtilities.getWindow("data_config");
        
        // Skipping while either window is populating keeps a reset from firing on values that are
        // still being loaded.
        if (
            (oChannelWindow.get_populating_window() == 0) &&
                (oDataConfigWindow.get_populating_window() == 0)
        ) {
            
            XField dataCapability = 
                CSSUtilities.getField(
                    "data_config",
                    "dscDataCapability");
            String value = dataCapability.get_current_value();
            
            if (value.equals("3") || value.equals("2")) {
                
                boolean bReservedAccessFound = false;
                boolean bClassicFound = false;
                FieldsTable chnlTable =
                    oChannelWindow.getFieldsTable(
                        "channel_table");
                Iterator it = chnlTable.getRowIterator();
                FieldsTable.FieldsRow chnlRow;
                // The first scan stops at the first configured, reserved access capable row.
                while (!bReservedAccessFound && it.hasNext()) {
                    chnlRow = (FieldsTable.FieldsRow)it.next();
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
                            bReservedAccessFound = true;
                        }
                    }
                }
                
                // The second scan gets a fresh iterator from the first row, because the first
                // iterator may be exhausted or stopped part-way.
                chnlTable =
                    oChannelWindow.getFieldsTable(
                        "channel_table");
                it = chnlTable.getRowIterator();
                while (!bClassicFound && it.hasNext()) {
                    chnlRow = (FieldsTable.FieldsRow)it.next();
                    if (
                        chnlRow.getFieldByName(
                            "scChannelUsage").get_current_value()
                                .equals(ScChannelConstants.STRING_CONFIGURED)
                    ) {
                        if (
                            chnlRow.getFieldByName(
                                "scChlASTROClassicDataCapable")
                                    .get_current_value()
                                        .equals("1")
                        ) {
                            bClassicFound = true;
                        }
                    }
                }
                
                // bChange1 covers "3" missing either capability, and bChange2 covers "2" missing
                // classic data. At most one can be true, since value cannot equal both.
                boolean bChange1 =
                    (value.equals("3")) &&
                    (
                        (bReservedAccessFound == false) ||
                        (bClassicFound == false)
                    );
                boolean bChange2 =
                    (value.equals("2")) && (bClassicFound==false);
                
                if (bChange1 || bChange2) {
                    // The default is set before the dependencies are refired, so they run against
                    // the reset value.
                    dataCapability.Value_Change(
                        new Object[] {
                            dataCapability.get_default_value(), Boolean.TRUE });
                    CSSUtilities.refireDependencies(
                        "data_config",
                        "dscDataCapability");
                    CSSUtilities.setSelectedTab("primary_core_tab");
                    
                    // The popup names which capability was lacking. For example, "3" with classic
                    // channels but no reserved access channel gets the first message.
                    if (bChange1)
                        new InfoPopup().showDialog(
                            DATA_CAPABILITY_CHANGE_MESSAGE_FOR_CLASSIC_AND_RESERVED_ACCESS_DATA);
                    else if (bChange2)
                        new InfoPopup().showDialog(
                            DATA_CAPABILITY_CHANGE_MESSAGE_FOR_CLASSIC_DATA_SERVICE);
                }
            }
        }
        
        return oOut;
    }
}
