/*
 * Runs when dscGroupId changes outside window population. It finds the profiles table row at the
 * group id minus one, then revalidates every profile list in the window through the shared
 * DscProfileListValidator. An error dialog is shown only if that row's dscGroupId field went from
 * valid to invalid. The returned triple is the same on every path, and any exception is logged,
 * not thrown.
 */
package css.metadata.common_sc.validation_ivd;

import css.core.util.CssConstants;
import css.core.util.CssLogger;

import java.util.ListIterator;
import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.FieldsTable;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.misc.Constants;
import pnm.ui.PnmDialog;

// ---------------------------------------------------------------------------
 // DscGroupComputation.java
 // ---------------------------------------------------------------------------
 // 
 // Implementation of computation on the data steering group.
 // Check that there is no error caused by the changed group.
 //
 // ---------------------------------------------------------------------------
 
public class DscGroupComputation implements ComputationIfc, CssConstants, Constants
{
    /** logger */
    private static final CssLogger    LOG = CssLogger.getCssLogger(DscGroupComputation.class);

    /**
     * Dialog text shown when revalidation newly marks the group field invalid.
     */
    private static final String       NOT_ALLOWED_PROFILE_LIST = "Two or more groups with different Slot Size or Operational Mode cannot use the same profile.";

    /**
     * Single validator instance shared by every compute call.
     */
    public static final DscProfileListValidator VALIDATOR = new DscProfileListValidator();
    
    // ------------------------------------------------------------------------
 // compute
 // ------------------------------------------------------------------------
 //
 // Revalidates all profile lists of the window and shows an error message
 // if the group's field has become invalid.
 //
 // ------------------------------------------------------------------------
    public Object[] compute( Vector<String> vFieldValue, Object context )
    {
        LOG.enter( "compute", new Object[]
        { vFieldValue, context } );

        Object oOut[] = new Object[]
        { Boolean.FALSE, "1", new Integer( 0 ) };

        try
        {
            // context must be the owning XWindow. Any other type throws ClassCastException, which
            // is caught and logged.
            XWindow window = (XWindow) context;
            if (0 == window.get_populating_window())
            {
                String sFieldName = null;
                String sFieldValue = null; 
                String sRowId = null;

                sFieldName = (String) vFieldValue.get( 0 );
                sFieldValue = (String) vFieldValue.get( 1 );

                // Only a dscGroupId change yields a row id. Any other field name leads to the
                // error log below and no work.
                if ( null != sFieldName && null != sFieldValue && sFieldName.equals( "dscGroupId" ) )
                {
                    sRowId = sFieldValue;
                }

                if (null != sRowId)
                {
                    // Group ids start at 1 and rows at 0, so group "3" maps to row index 2. A
                    // non-numeric id throws and is caught.
                    int nRow = Integer.parseInt(sRowId) - 1;
                    FieldsTable oFieldsTable = window.getFieldsTable("data_steering_profiles_table");
                    if (null != oFieldsTable)
                    {
                        // The first row the iterator returns is taken as the group's row. An empty
                        // iterator only logs an error.
                        ListIterator oListIterator = oFieldsTable.getRowIterator( nRow );
                        XField oField = null;
                        if (oListIterator.hasNext())
                        {
                            FieldsTable.FieldsRow oRow = (FieldsTable.FieldsRow) oListIterator.next();
                            oField = oRow.getFieldByName("dscGroupId");

                            if (null != oField)
                            {
                                // The valid flag is read before and after revalidation, so the
                                // dialog appears only on a 1-to-0 change. A field that was already
                                // invalid gets no repeat dialog.
                                int isValidOld = oField.get_is_valid();

                                VALIDATOR.validateAllProfileLists(window);

                                int isValidNew = oField.get_is_valid();
                                if (1 == isValidOld && 0 == isValidNew)
                                {
                                    PnmDialog.error(oField.get_window_id(), NOT_ALLOWED_PROFILE_LIST);
                                }
                            }
                            else
                            {
                                LOG.error("compute - Cannot find the XField for nRow = " + nRow);
                            }
                        }
                        else
                        {
                            LOG.error("compute - oListIterator is empty, for nRow = " + nRow);
                        }
                    }
                    else
                    {
                        LOG.error("compute - Cannot find the DscGroupTable!");
                    }
                }
                else
                {
                    LOG.error("compute - Unexpected condition in method compute():  sRowId = null");
                }
            }
            else
            {
                LOG.debug("compute - Window is populating now - do nothing");
            }
        }
        catch (Exception exc)
        {   LOG.error("compute - exception caught", exc);    }

        LOG.exit( "compute", oOut );
        return oOut;
    }
}
