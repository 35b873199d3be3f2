/*
 * Copies each Other Band Trunking table row's Tx-Rx offset between the SNMP field
 * freqBandPlanTxRxOffset and the screen field scFreqBandPlanTxRxOffset. mapSnmpFieldToScreenField
 * goes from the stored integer to the screen field's UI form. mapScreenFieldToSnmpField goes the
 * other way, converting back to database form after replacing out-of-range offsets on rows whose
 * valid flag is 0. Both methods are static and find the window and table by name, and a missing
 * window, table or field is logged and skipped rather than thrown.
 */
package css.metadata.common_sc.validation.obt;

import css.core.util.CSSUtilities;
import css.core.util.CssLogger;

import java.util.Iterator;

import pnm.config.configwindow.FieldsTable;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.misc.Convert;

public class TxRxOffsetMapper
{
    private static final CssLogger LOG = CssLogger.getCssLogger(TxRxOffsetMapper.class);

    /**
     * The default constructor.
     */
    public TxRxOffsetMapper() {}

    /**
     * Maps the Tx-Rx offset to screen field on read.
     */
    public static void mapSnmpFieldToScreenField()
    {
        LOG.enter("mapSnmpFieldToScreenField");
        // A missing window or table only produces a log entry; no row is mapped and the method
        // returns normally.
        XWindow oTreeConfigWindow = CSSUtilities.getWindow("other_band_trunking");

        if (null != oTreeConfigWindow)
        {
            FieldsTable oTable = oTreeConfigWindow.getFieldsTable("other_band_trunking_table");
            if (null != oTable)
            {
                for (Iterator i = oTable.getRowIterator(); i.hasNext();)
                {
                    FieldsTable.FieldsRow oRow = (FieldsTable.FieldsRow)i.next();
                    if (null != oRow)
                    {
                        XField oTxRxSnmpField = oRow.getFieldByName("freqBandPlanTxRxOffset");
                        XField oTxRxScField = oRow.getFieldByName("scFreqBandPlanTxRxOffset");

                        // A row lacking either field is logged by its id and skipped, so the
                        // remaining rows are still mapped.
                        if (null != oTxRxSnmpField && null != oTxRxScField)
                        {
                            // The SNMP value must be an integer string; empty or non-numeric text
                            // throws NumberFormatException, which is not caught here and ends the
                            // loop before later rows.
                            String fieldValue = Convert.dbValToUIVal(oTxRxScField.get_field_type(),
                                                   Integer.parseInt(oTxRxSnmpField.get_current_value()));

                            // Only the saved value of the screen field is set here, whereas the
                            // save direction below sets both current and saved values on the SNMP
                            // field.
                            CSSUtilities.setFieldSavedValue(oTxRxScField, fieldValue);
                        }
                        else
                        {
                            LOG.error("mapSnmpFieldToScreenField - folllowing row: " 
                                  + oRow.getRowId() + " has no requested fields!!!");
                        }
                    }
                    else
                    {
                        LOG.error("mapSnmpFieldToScreenField - there is empty row on within the table!!!");
                    }
                }
            }
            else
            {
                LOG.error("mapSnmpFieldToScreenField - OBT table was not found!!!");
            }
        }
        else
        {
            LOG.error("mapSnmpFieldToScreenField - OBT window was not found!!!");
        }
        LOG.exit("mapSnmpFieldToScreenField");
    }

    /**
     * Maps the OBT Tx-Rx offset to snmp field before save/export.
     */
    public static void mapScreenFieldToSnmpField()
    {
        LOG.enter("mapScreenFieldToSnmpField");
        XWindow oTreeConfigWindow = CSSUtilities.getWindow("other_band_trunking");

        if (null != oTreeConfigWindow)
        {
            FieldsTable oTable = oTreeConfigWindow.getFieldsTable("other_band_trunking_table");
            if (null != oTable)
            {
                for (Iterator i = oTable.getRowIterator(); i.hasNext();)
                {
                    FieldsTable.FieldsRow oRow = (FieldsTable.FieldsRow)i.next();
                    if (null != oRow)
                    {
                        XField oTxRxSnmpField = oRow.getFieldByName("freqBandPlanTxRxOffset");
                        XField oTxRxScField = oRow.getFieldByName("scFreqBandPlanTxRxOffset");
                        XField oFlagField = oRow.getFieldByName("freqBandPlanEntryValidFlag");

                        // The valid flag is also required, because it decides whether the range
                        // replacement applies to this row.
                        if (null != oTxRxSnmpField && null != oTxRxScField && null != oFlagField)
                        {
                            String fieldValue = oTxRxScField.get_current_value();
                            int selectionValue = Integer.parseInt(oFlagField.get_current_value());
                            // Parsing the flag throws on non-integer text; a flag other than 0
                            // skips the range check and passes the screen text through as entered.
                            if (selectionValue == 0)
                            {
                                // Offsets outside +/-64000000 are replaced with -45000.
                                int iOffset = (int)(Double.parseDouble(fieldValue) * 1000);
                                // The text is scaled by 1000 and truncated to int. For example,
                                // "-45.5" gives -45500 and is kept, while "70000" gives 70000000,
                                // which exceeds 64000000 and is replaced. Huge inputs such as
                                // "1e10" saturate at Integer.MAX_VALUE and are replaced too.
                                if (iOffset < -64000000 || iOffset > 64000000)
                                {
                                    // The replacement is screen text, so it goes through the same
                                    // uiValToDBVal conversion as a user value.
                                    fieldValue = "-45000";
                                }
                            }
                            // The screen field's type drives the conversion, matching the
                            // dbValToUIVal call used in the read direction.
                            fieldValue = Convert.uiValToDBVal(oTxRxScField.get_field_type(), fieldValue);
                            // Setting both current and saved values leaves the SNMP field holding
                            // the converted offset in both.
                            CSSUtilities.setFieldCurrentValue(oTxRxSnmpField, fieldValue);
                            CSSUtilities.setFieldSavedValue(oTxRxSnmpField, fieldValue);
                        }
                        else
                        {
                            LOG.error("mapScreenFieldToSnmpField - following OBT row: " 
                                  + Integer.toString(oRow.getRowId()) + " doesn't contain requested fields!!!");
                        }
                    }
                    else
                    {
                        LOG.error("mapScreenFieldToSnmpField - the row is empty!!!");
                    }
                }
            }
            else
            {
                LOG.error("mapScreenFieldToSnmpField - Band Plan table was not found!!!");
            }
        }
        else
        {
            LOG.error("mapScreenFieldToSnmpField - OBT window was not found!!!");
        }
        LOG.exit("mapScreenFieldToSnmpField");
    }
}
