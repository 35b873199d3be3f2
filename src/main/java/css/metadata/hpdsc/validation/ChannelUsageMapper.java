package css.metadata.hpdsc.validation;

import css.core.appservices.cs.ConnectionService;
import css.core.appservices.das.SnmpEngineUtilities;
import css.core.util.CssConstants;

import pnm.config.configwindow.XField;
import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmEvent;
import pnm.util.PnmEventDistributor;

/**
 * <code>ChannelUsageMapper</code> class provides methods to map the 
 * value of the two HPD Channel Usage columns between the internal representation
 * and the screen representation.<br />
 * <TABLE BORDER=1 CELLPADDING=3>
 * <TR>
 * <TH>Internal Representation</TH>
 * <TH>Screen Representation (Enable column)</TH>
 * </TR>
 * <TR>
 * <TD>Column 2     &nbsp;  &nbsp;  Column 1</TD>
 *       <TD></TD>  
 * </TR>
 * <TR>
 * <TD>Configured    &nbsp;   &nbsp;   Chosen</TD><TD>1</TD>
 * </TR>
 * <TR>
 * <TD>Unknown       &nbsp;  &nbsp;  Unchosen</TD><TD>0</TD>
 * </TR>
 * <TR>
 * <TD>Unconfigured  &nbsp;  &nbsp;  Unchosen</TD><TD>0</TD>
 * </TR>
 * <TR>
 * <TD>Any           &nbsp;  &nbsp;  Chosen</TD><TD>1</TD>
 * </TR>
 * </TABLE>
 * <br />
 *
 * @see css.metadata.hpdsc.validation.ChannelSelectionValidator
 */
public class ChannelUsageMapper  implements CssConstants, Constants {
    ///
    // Private constants
    /** The title of this class */
    private static final String FILE = "ChannelUsageMapper";
    ///
    // Private Class Constants
    private static final String CHAN_CONFIGURED = "2";
    /**
     * Internal (column 2) codes are "2" configured, "1" unknown and "3" unconfigured. Screen
     * (column 1) codes are "1" chosen and "0" unchosen.
     */
    private static final String CHAN_UNKNOWN = "1";
    private static final String CHAN_UNCONFIGURED = "3";
    private static final int INT_CHAN_UNKNOWN = 1;
    private static final int INT_CHAN_UNCONFIGURED = 3;
    public static final String SCR_CHAN_CONFIGURED = "1";
    private static final int INT_SCR_CHAN_CONFIGURED = 1;
    private static final int INT_SCR_CHAN_UNCONFIGURED = 0;

/**
 * Method maps ChannelUsage column from Internal(i.e., SNMP/MIB) representation to screen representation.<br>
 */
    public static void mapSnmpFieldToScreenField() {
        Audit.audit(1009, FILE, "mapSnmpFieldToScreenField()");
        // One failing row stops the loop for every later row; the error is only logged.
        try{
            // Only the first five rows of the table represent a channel.
            // Unknown or unconfigured channels have all the controls on their row disabled.
            for (int row = 1; row <= 5; row++) {
                // Column 2 holds the internal value, and column 1 holds the screen value shown in
                // the Enable column.
                XField fldCol2ChannelUsage = TableDataStructure.
                        getChannelField(row, 2);
                XField screenField = TableDataStructure.
                        getChannelField(row, 1);

                String colValue = null;
                String snmpValue = fldCol2ChannelUsage.get_current_value();
                // Any value other than unknown or unconfigured is shown as chosen. Unknown or
                // unconfigured rows are only disabled, and their screen field is left as it was.
                if(snmpValue.equalsIgnoreCase(CHAN_UNKNOWN) || snmpValue.equalsIgnoreCase(CHAN_UNCONFIGURED)) {
                    // disable this channel
                    ChannelSelectionValidator.disableChannel(row);
                }
                else{
                    colValue = SCR_CHAN_CONFIGURED;
                    // Saved and current are set to the same value before the event is raised on
                    // the screen field.
                    screenField.set_saved_value(colValue);
                    screenField.set_current_value(colValue);
                    Object[] params = {colValue, new Boolean(true)};
                    PnmEventDistributor.generateEvent(new PnmEvent("fld3__set_value", params), screenField);
                }
            }/* end of for */
        }catch(Exception e){
            e.printStackTrace();
            Audit.error(FILE, "Caught " + e + " while trying to map ChannelUsage field to screen representation");
        }
        Audit.audit(1010, FILE, "Exit mapSnmpFieldToScreenField()");
    }

/**
 * Method maps ChannelUsage column to Internal representation (i.e., SNMP) from screen representation. <br>
 *
 * @param writeAction a String value
 */
    public static void mapScreenFieldToSnmpField(String writeAction){
        Audit.audit(1009, FILE, "mapScreenFieldToSnmpField()");
        try{
            // Internal values are refreshed from the device's scCommonChlState only when writing
            // to an active device. The property is read only when writeAction matches; if it is
            // unset, the call throws and the catch skips all mapping.
            if(writeAction.equalsIgnoreCase("write configuration to device")
                    && System.getProperty("css.io.devicestatus").equalsIgnoreCase("Active")){
                String[] varlist = {"scCommonChlState"};
                String[][] oids = SnmpEngineUtilities.getDeviceTableFields(ConnectionService.getIPAddress(), varlist);
                if (oids != null) {
                    for (int i = 1; i <= 5; i++){
                        XField fld = TableDataStructure.getChannelField(i, 2);
                        // Device row i-1 is taken as channel i, so fewer than five rows throws and
                        // the rest is skipped.
                        fld.set_current_value(oids[i-1][0]);
                    }
                }
            }

            // For HPD channelUsage is a one row two column field, so post properly.
             for (int row = 1; row <= 5; row++) {
                XField col2ChannelUsage = TableDataStructure.
                      getChannelField(row, 2);
                XField col3ChannelUsage = TableDataStructure.
                      getChannelField(row, 1);
                // get internal value
                int col2Value = Integer.parseInt(col2ChannelUsage.get_current_value());
                // get screen value
                int col3Value = Integer.parseInt(col3ChannelUsage.get_current_value());
                // translate safely to internal representation
                if((col2Value == INT_CHAN_UNKNOWN || col2Value == INT_CHAN_UNCONFIGURED) && col3Value == INT_SCR_CHAN_CONFIGURED){
                    // translate screen column to internal column
                    col2ChannelUsage.set_current_value(CHAN_CONFIGURED);
                    col2ChannelUsage.set_saved_value(CHAN_CONFIGURED);
                }else if((col2Value != (INT_CHAN_UNKNOWN) && col2Value != INT_CHAN_UNCONFIGURED)
                        && col3Value == INT_SCR_CHAN_UNCONFIGURED){
                    // translate screen column to internal column
                    col2ChannelUsage.set_current_value(CHAN_UNCONFIGURED);
                    col2ChannelUsage.set_saved_value(CHAN_UNCONFIGURED);
                } /* end of if/else...ladder */
            }/* end of for */
        }catch(Exception e){
            e.printStackTrace();
            Audit.error(FILE, "Caught " + e + " while trying to map ChannelUsage field to internal representation");
        }
        Audit.audit(1010, FILE, "Exit mapScreenFieldToSnmpField()");
    }
}/* end of ChannelUsageMapper */
