/*
 * Converts each band plan element's transmit/receive offset between the integer value held for
 * SNMP and the value shown on screen, in either direction. Both methods walk the element numbers,
 * fetch the two offset fields through TableDataStructure's element-number lookup, convert with
 * Convert using the screen field's type, and push the result into the other field with a
 * "fld3__set_value" event. TableDataStructure.initialize must have built the band plan table
 * first, otherwise the lookups return null and the resulting exception is caught and logged.
 */
package css.metadata.hpdsc.validation;

import css.core.util.CssConstants;
import css.device.common.util.ValidationUtilities;

import pnm.config.configwindow.XField;
import pnm.config.misc.Constants;
import pnm.config.misc.Convert;
import pnm.util.Audit;
import pnm.util.PnmEvent;
import pnm.util.PnmEventDistributor;

public class TxRxOffsetMapper implements CssConstants, Constants
{
    private static final String FILE = "TxRxOffsetMapper";
    
    /**
     * This method maps TxRxOffset value retrieved from SNMP to screen representation.
     */
    public static void mapSnmpFieldToScreenField()
    {
        Audit.audit(1009, FILE, "mapSnmpFieldToScreenField()");
        
        try
        {
            // Element numbers start at 1 because TableDataStructure stores row ids by element
            // number and never fills slot 0; with BAND_PLAN_TABLE_SIZE 2 this visits elements 1
            // and 2.
            for(int index = 1; index <= TableDataStructure.BAND_PLAN_TABLE_SIZE; index++)
            {
                XField intOffsetField = TableDataStructure.getBandPlanField(index, TableDataStructure.SNMP_TX_RX_OFFSET_INDEX);
                XField hexOffsetField = TableDataStructure.getBandPlanField(index, TableDataStructure.SCR_TX_RX_OFFSET_INDEX);
                
                // A missing field or non-numeric value throws here and is caught below, which ends
                // the loop, so later elements are left unmapped.
                int intOffset =Integer.parseInt(intOffsetField.get_current_value());
                
                Object[] parmList = new Object[2];
                parmList[0] = Convert.dbValToUIVal(hexOffsetField.get_field_type(), intOffset);
                parmList[1] = new Boolean(true);
                
                // set the saved value of this field as well
                hexOffsetField.set_saved_value((String)parmList[0]);
                PnmEventDistributor.generateEvent(new PnmEvent("fld3__set_value", parmList), hexOffsetField);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            Audit.error(FILE, "Caught " + e + " while trying to map TxRxOffset field to screen representation");
        }
        Audit.audit(1010, FILE, "Exit mapSnmpFieldToScreenField()");
    }
    /**
     * This method maps TxRxOffset value displayed on the screen to internal representation used by this application.
     */
    public static void mapScreenFieldToSnmpField()
    {
        Audit.audit(1009, FILE, "mapScreenFieldToSnmpField()");
        try
        {
            for(int index = 1; index <= TableDataStructure.BAND_PLAN_TABLE_SIZE; index++)
            {
                XField intOffsetField = TableDataStructure.getBandPlanField(index, TableDataStructure.SNMP_TX_RX_OFFSET_INDEX);
                XField hexOffsetField = TableDataStructure.getBandPlanField(index, TableDataStructure.SCR_TX_RX_OFFSET_INDEX);
                String hexOffsetString = hexOffsetField.get_current_value();
                
                // If the identifier is not enabled, check whether the offset falls in the valid range,
                // else substitute the default offset
                Integer identifierEnable = new Integer(TableDataStructure.getBandPlanField(index, 
                        TableDataStructure.IDENTIFIER_ENABLE_INDEX).get_current_value()); 
                // Only an identifier-enable value of 0 triggers the range check; any other value
                // passes the screen string through unchanged, and a non-numeric one throws and
                // ends the loop.
                if(identifierEnable.intValue() == 0)
                {
                    int internalOffset = ValidationUtilities.offsetToInt(hexOffsetString);
                    // An out-of-range offset is replaced by "-45000", the same string
                    // TxRxOffsetValidator uses as its 800 default, before conversion; a screen
                    // value that offsetToInt turns into 70000000 is therefore sent as the
                    // conversion of "-45000".
                    if(internalOffset < -64000000 ||
                       internalOffset > 64000000)
                    {
                        hexOffsetString = "-45000";
                    }
                }
                
                Object[] parmList  = new Object[2];
                
                parmList[0] = Convert.uiValToDBVal(hexOffsetField.get_field_type(), hexOffsetString);
                parmList[1] = new Boolean(true);
                PnmEventDistributor.generateEvent(new PnmEvent("fld3__set_value", parmList), intOffsetField);

            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            Audit.error(FILE, "Caught " + e + " while trying to map TxRxOffset field to internal representation");
        }
        Audit.audit(1010, FILE, "Exit mapScreenFieldToSnmpField()");
    }
}
