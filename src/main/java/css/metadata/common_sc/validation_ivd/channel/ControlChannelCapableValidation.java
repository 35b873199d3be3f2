/*
 * Validates the control channel flag across the whole channel table rather than the single
 * submitted value. It counts rows whose scChlControl current value is exactly "1" and fails with a
 * fixed message as soon as the count passes four. The result is a two-element array of a Boolean
 * verdict and a message, with the message null when valid. A missing table, a null row or a row
 * without the field is logged and skipped, so those cases leave the result valid.
 */
package css.metadata.common_sc.validation_ivd.channel;

import css.core.util.CssLogger;

import java.util.Iterator;

import pnm.config.configwindow.FieldValidatorIfc;
import pnm.config.configwindow.FieldsTable;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.misc.Constants;

/**
 * If more than four channels in the channel table are marked as
 * "Control Channel Capable" the validation fails with the following error message:
 * "Already 4 Channels Are Used As Control Channels ! Make One Channel A Normal Channel"
 *
 */
public class ControlChannelCapableValidation implements FieldValidatorIfc, Constants
{
    private static final CssLogger LOG = CssLogger.getCssLogger(ControlChannelCapableValidation.class);
    
    /**
     * Validates control flag
     */
    public Object[] validate(Object windowRef, Object value, String fieldName)
    {
        // value and fieldName are only logged, and the count comes from the table in windowRef.
        // windowRef must be an XWindow or the cast throws ClassCastException.
        LOG.enter("validate", new Object[]{windowRef, value, fieldName});
        
        Object[] objReturn = new Object[2];
        Boolean bValid = Boolean.TRUE;
        String sMsg = null;
        int nControlSlotCounter = 0;
        
        XWindow theWindow = (XWindow)windowRef;
        FieldsTable objChannelTable = theWindow.getFieldsTable("channel_table");
        
        if (null != objChannelTable)
        {
            FieldsTable.FieldsRow theChannelRow;
            XField fieldControlChannel;
            for (Iterator iterRows = objChannelTable.getRowIterator(); iterRows.hasNext();)
            {
                theChannelRow = (FieldsTable.FieldsRow)iterRows.next();
                if (null != theChannelRow)
                {
                    fieldControlChannel = theChannelRow.getFieldByName("scChlControl");
                    if (null != fieldControlChannel)
                    {
                        // Only the exact string "1" counts; any other value, including null,
                        // leaves the counter unchanged.
                        if (true == "1".equals(fieldControlChannel.get_current_value()))
                        {
                            nControlSlotCounter++;
                            // Example: with five flagged rows the counter reaches 5 on the fifth
                            // row, the result turns false and the loop stops. Four flagged rows
                            // still pass.
                            if (4 < nControlSlotCounter)
                            {
                                bValid = Boolean.FALSE;
                                sMsg = "Already 4 Channels Are Used As Control Channels ! Make One Channel A Normal Channel";
                                break;
                            }
                        }
                    }
                    else
                    {
                        LOG.error("ControlChannelCapableValidation - folllowing row: " + theChannelRow.getRowId() + " has no requested fields!!!");
                    }
                }
                else
                {
                    LOG.error("ControlChannelCapableValidation - there is empty row on within the table!!!");
                }
            }
        }
        else
        {
            LOG.error("ControlChannelCapableValidation - channel table was not found!!!");
        }

        objReturn[0] = bValid;
        objReturn[1] = sMsg;
        
        LOG.exit("validate", objReturn);
        return objReturn;
    }
}
