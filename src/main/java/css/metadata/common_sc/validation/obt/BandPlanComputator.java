package css.metadata.common_sc.validation.obt;

import css.core.util.CSSUtilities;
import css.core.util.CssLogger;

import java.util.Iterator;
import java.util.ListIterator;
import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.FieldsTable;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;

/**
 * Computation hook for the OBT table. Outside window population it enables or disables a row's
 * element fields based on that row's valid flag. Every path returns the same fixed result array.
 */
public class BandPlanComputator implements ComputationIfc
{
    private static final CssLogger LOG = CssLogger.getCssLogger(BandPlanComputator.class);
    /**
     * Field names in this list are skipped when toggling, so those fields keep their state. The
     * list is static and shared by all instances.
     */
    protected final static Vector m_listMissedCollumn = new Vector();
    /**
     * Valid-flag value that marks an entry invalid. It is compared as text in validateOnRead and
     * parsed to an int in compute.
     */
    private static final String INVALID_ELEMENT = "2";

    /**
     * The default constructor.
     */
    public BandPlanComputator() {}

    /**
     * This method is invoked to do validation of the Other BandPlan table row selection. If element
     * was selected its should be disable to protect user from modification of a valid row.
     * 
     * @param a_vector The content of Vector looks like {fieldName1, fieldValue1, ...}.
     * @param a_optionalObject The user application specific information, in our case it is the
     * configuration window (XWindow).
     * @return The array of objects consisting of basicValue, varianceValue and averageValue.
     */
    public Object[] compute(Vector a_vector, Object a_optionalObject)
    {
        LOG.enter("compute", new Object[] {a_vector, a_optionalObject});

        // The same fixed result is returned in every case, including when population is in
        // progress or the row update fails.
        Object[] o = {Boolean.TRUE, "0", new Integer(0)};

        XWindow oTreeConfigWindow = (XWindow)a_optionalObject;

        // Check for field value populating, if so return the variance. 
        if (0 == oTreeConfigWindow.get_populating_window())
        {
            try
            {
                // Stays -1 when no freqBandPlanIndex pair is present in the vector.
                int rowId = -1;
                // Defaults to the invalid value, so a vector without a freqBandPlanEntryValidFlag
                // pair disables the row.
                int selectionValue = Integer.parseInt(INVALID_ELEMENT);

                // The vector is read as name/value pairs. With an odd length, the final unpaired
                // name is logged and reading stops.
                for (Iterator iterator = a_vector.iterator(); iterator.hasNext();)
                {
                    String fieldName = (String)iterator.next();

                    if (false == iterator.hasNext())
                    {
                        LOG.error("compute - no value for field present");
                        break;
                    }

                    String fieldValue = (String)iterator.next();

                    if (true == fieldName.equals("freqBandPlanIndex"))
                    {
                        rowId = Integer.parseInt(fieldValue);
                    }
                    else if (true == fieldName.equals("freqBandPlanEntryValidFlag"))
                    {
                        selectionValue = Integer.parseInt(fieldValue);
                        // Reading stops at the flag, so the index pair must come before it to be
                        // seen.
                        break;
                    }
                }

                // SNMP value is from 1 to the number of OBT entries but table starts from 0.
                rowId = rowId - 1;

                // Enable/disable necessary set of fields in the row.
                if (Integer.parseInt(INVALID_ELEMENT) == selectionValue)
                {
                    setBandPlanElementState(rowId, false);
                }
                else
                {
                    setBandPlanElementState(rowId, true);
                }
            }
            catch (Exception e)
            {
                // A non-numeric index or flag, or a non-String element, ends up here. The row is
                // left unchanged and the fixed result is still returned.
                LOG.error("compute - band plan element selection validation failed!!!", e);
            }
        }

        LOG.exit("compute", o);
        return o;
    }

    /**
     * This method is invoked to set enable/disable element specific fields on the selected OBT
     * table row.
     * 
     * @param rowId The OBT table row id.
     * @param fieldEnabled The field state, 'true' - enable fields, otherwise disable.
     */
    public void setBandPlanElementState(int rowId, boolean fieldEnabled)
    {
        LOG.enter("setBandPlanElementState", new Object[] {Integer.toString(rowId)});

        XWindow oTreeConfigWindow = CSSUtilities.getWindow("other_band_trunking");

        if (null != oTreeConfigWindow)
        {
            FieldsTable oTable = oTreeConfigWindow.getFieldsTable("other_band_trunking_table");
            if (null != oTable)
            {
                // rowId is the 0-based table row.
                FieldsTable.FieldsRow oRow = oTable.getRow(rowId);
                if (null != oRow)
                {
                    // Iteration starts at hdDummyField, so fields placed ahead of it in the row
                    // are not toggled.
                    for (ListIterator iterator = oRow.getIteratorFromField("hdDummyField"); 
                         iterator.hasNext();)
                    {
                        XField oField = (XField)iterator.next();
                        // Fields whose display value is 0 are never toggled.
                        if (0 != oField.get_display())
                        {
                            if (false == m_listMissedCollumn.contains(oField.get_field_name()))
                            {
                                if (true == fieldEnabled)
                                {
                                    CSSUtilities.enableField(oField);
                                }
                                else
                                {
                                    CSSUtilities.disableField(oField);
                                }
                            }
                        }
                    }
                }
                else
                {
                    LOG.error("setBandPlanElementState - there is empty row on within the table!!!");
                }
            }
            else
            {
                LOG.error("setBandPlanElementState - OBT table was not found!!!");
            }
        }
        else
        {
            LOG.error("setBandPlanElementState - OBT window was not found!!!");
        }
        LOG.exit("setBandPlanElementState");
    }

    /**
     * On read, disables the element specific fields of every OBT row whose entry is marked invalid.
     */
    public void validateOnRead()
    {
        LOG.enter("mapIdEnableSnmpFieldToScreenField");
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
                        XField oFlagField = oRow.getFieldByName("freqBandPlanEntryValidFlag");
                        if (null != oFlagField)
                        {
                            if (true == oFlagField.get_current_value().equals(INVALID_ELEMENT))
                            {
                                // Only disables fields. Rows not flagged invalid are left as they
                                // are; nothing is enabled here.
                                setBandPlanElementState(oRow.getRowId(), false);
                            }
                        }
                        else
                        {
                            LOG.error("mapIdEnableSnmpFieldToScreenField - folllowing row: " 
                                  + oRow.getRowId() + " has no requested fields!!!");
                        }
                    }
                    else
                    {
                        LOG.error("mapIdEnableSnmpFieldToScreenField - there is empty row on within the table!!!");
                    }
                }
            }
            else
            {
                LOG.error("mapIdEnableSnmpFieldToScreenField - OBT table was not found!!!");
            }
        }
        else
        {
            LOG.error("mapIdEnableSnmpFieldToScreenField - OBT window was not found!!!");
        }
        LOG.exit("mapIdEnableSnmpFieldToScreenField");
    }
}
