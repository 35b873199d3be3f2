package css.metadata.common_sc.validation_ivd;

import css.core.util.CSSUtilities;
import css.core.util.CssLogger;

import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.ui.PnmDialog;
import pnm.ui.PnmField;
import pnm.util.EngineUtilities;

/**
 * Validate Daylight savings.
 */
public class DstValidation implements ComputationIfc {

    /**
     * Parent logger
     */
    private final static CssLogger LOG = CssLogger.getCssLogger(DstValidation.class);

    /**
     * Shared by all instances, so the dialog appears once per run of same-month errors. It is
     * cleared when the months differ again, and set by validateOnRead so an error found on read
     * raises no dialog on the next edit.
     */
    private static boolean c_bErrorShown = false; // flag to indicate the error has been shown

    /**
     * Check whether Daylight Saving Time start/end months are the same.
     *
     * @param vFields   vector of XField objects
     * @param oWindow   window object on which the calculation was triggered
     *
     * @return Object[] containing the default values
     */
    public Object[] compute(Vector vFields, Object oWindow) {
        LOG.enter( "compute", new Object[] {vFields, oWindow} );
        // The same defaults are always returned. The check acts only through the dialog and the
        // field indicators.
        Object aNewValues[] = { Boolean.FALSE, "1", new Integer(0) }; // Default values

        // Check the window
        if (null != oWindow && oWindow instanceof XWindow) {
            // Nothing is checked while the window is populating, so loading values never raises
            // the dialog.
            if (0 == ((XWindow)oWindow).get_populating_window()) {

                // This call also marks both month fields as errors or clears them.
                if (true == checkDstTheSameMonth()) {
                    if (false == c_bErrorShown) {
                        // Bring up the error dialog
                        PnmDialog.error(EngineUtilities.getMainApplicationWindow(), "invalid_dst_settings");
                        c_bErrorShown = true;
                    }
                    else {
                        LOG.trace( "compute - do not show error message since one has been already shown." );
                    }
                }
                else {
                    // no error, reset the error state
                    c_bErrorShown = false;
                }
            } else {
                LOG.trace( "compute - the window is populating, do nothing" );
            }
        } else {
            LOG.warn( "Cannot compute for null Window!" );
        }

        LOG.exit( "compute", aNewValues );
        return aNewValues;
    }

    /**
     * Check whether Daylight Saving Time start/end months are the same when
     * Site Read happens.
     *
     * @return true - months are okay, false - invalid months
     */
    public boolean validateOnRead() {
        LOG.enter( "validateOnRead" );

        // Inverted, because a true result from checkDstTheSameMonth means the months are invalid.
        boolean bResult = !checkDstTheSameMonth();
        if (false == bResult) {
            c_bErrorShown = true;
        }

        LOG.exit( "validateOnRead", Boolean.valueOf(bResult) );
        return bResult;
    }

    /**
     * Check whether Daylight Saving Time start/end months are the same.
     *
     * @return true if month values are the same, false otherwise
     */
    protected boolean checkDstTheSameMonth() {
        LOG.enter( "checkDstTheSameMonth" );

        boolean bResult = false;

        XField oStartMonthField = CSSUtilities.getField(IvdConstants.SITE_WINDOW_NAME, IvdConstants.DST_START_MONTH);
        XField oEndMonthField = CSSUtilities.getField(IvdConstants.SITE_WINDOW_NAME, IvdConstants.DST_END_MONTH);

        // If either field is missing, the months count as different and no indicators change.
        if (null != oStartMonthField && null != oEndMonthField) {

            // Compares the raw text, so both fields holding "3" is an error.
            if (oStartMonthField.get_current_value().equals(oEndMonthField.get_current_value())) {
                XField[] aFieldsToConsier = new XField[] { oStartMonthField, oEndMonthField };
                setErrorOnFields( true, aFieldsToConsier );
                bResult = true;
            } else {
                XField[] aFieldsToConsier = new XField[] { oStartMonthField, oEndMonthField };
                setErrorOnFields( false, aFieldsToConsier );
            }
        }
        else {
            LOG.error("checkDstTheSameMonth - Cannot find field: "
                      + (null == oStartMonthField ? IvdConstants.DST_START_MONTH + " " : " ")
                      + (null == oEndMonthField ? IvdConstants.DST_END_MONTH : ""));
        }

        LOG.exit( "checkDstTheSameMonth", Boolean.valueOf(bResult) );
        return bResult;
    }

    /**
     * Set the change indicator and validity on the given fields and update
     * their indicators in the UI.
     *
     * @param bError     true if error, false otherwise
     * @param aFields    Array of fields to consider
     */
    private void setErrorOnFields(boolean bError, XField[] aFields) {
        LOG.enter( "setErrorOnFields", new Object[] {Boolean.valueOf(bError), aFields} );

        if (null != aFields) {
            for (int nIndex = 0; nIndex < aFields.length; nIndex++) {
                XField oField = aFields[nIndex];
                if (null != oField) {
                    Object oFieldId = oField.get_field_id();

                    // An error sets indicator 2 and is_valid 0. Clearing sets indicator 1 when the
                    // value differs from its saved value, otherwise 0, and is_valid 1.
                    if (true == bError) {
                        oField.set_change_indicator(2);
                        PnmField.setIndicator(oFieldId, 2);
                        oField.set_is_valid(0);
                    } else {
                        String sSaved = oField.get_saved_value();
                        String sCurrent = oField.get_current_value();
                        if (null != sSaved && null != sCurrent && !sSaved.equals(sCurrent)) {
                            oField.set_change_indicator(1);
                            PnmField.setIndicator(oFieldId, 1);
                        } else {
                            oField.set_change_indicator(0);
                            PnmField.setIndicator(oFieldId, 0);
                        }
                        oField.set_is_valid(1);
                    }
                } else {
                    LOG.error("setErrorOnFields - cannot process null field, nIndex = " + nIndex);
                }
            }
        } else {
            LOG.error("setErrorOnFields - cannot process null table!");
        }
        LOG.exit( "setErrorOnFields" );
    }
}
