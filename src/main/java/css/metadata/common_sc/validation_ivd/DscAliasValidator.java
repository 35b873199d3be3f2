/*
 * Checks that an alias is not repeated by another field of the same name in one window, and
 * rewrites underscores to spaces in alias columns. validate walks every field of the window,
 * skipping the active field and fields with other names. It stops at the first equal value,
 * returning a FALSE verdict with a message for the profile or group alias fields. initAliasColumn
 * finds a window by name among all window instances, then rewrites the current, default, commit
 * and saved values of each field in the named column.
 */
package css.metadata.common_sc.validation_ivd;

import css.core.util.CssConstants;
import css.core.util.CssLogger;

import java.util.Enumeration;

import pnm.config.configwindow.FieldValidatorIfc;
import pnm.config.configwindow.Window;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.misc.Constants;
import pnm.ui.PnmField;

public class DscAliasValidator implements FieldValidatorIfc, Constants,
        CssConstants {

    // logger
    private static final CssLogger LOG = CssLogger.getCssLogger(DscAliasValidator.class);

    /**
     * Messages returned in index 1 of validate's result when a duplicate profile or group alias is
     * found.
     */
    private final static String PROFILE_ALIAS_ALREADY_EXIST = "Entered Data Steering Profile Alias already exists.";
    private final static String GROUP_ALIAS_ALREADY_EXIST = "Entered Data Steering Group Alias already exists.";

    public Object[] validate(Object oWindow, Object oField, String sData) {
        LOG.enter("validate", new Object[] { oWindow, oField, sData });

        // Result array: index 0 is the Boolean verdict and index 1 the message, which is null when
        // the value is accepted.
        Object[] oRet = new Object[2];

        Boolean bValid = Boolean.TRUE;
        String sMsg = null;

        // Any exception inside the scan is logged, and the value stays accepted with a null
        // message.
        try {

            // A null window or null field leaves the value accepted.
            if (oWindow != null && oField != null) {

                XWindow oParentWindow = (XWindow) oWindow;
                XField oActiveField = (XField) oField;
                String sFieldName = oActiveField.get_field_name();

                Enumeration en = oParentWindow.getFieldsInWindow();
                XField oNextField = null;
                String sNextData = null;

                while (en.hasMoreElements()) {

                    // get the next field
                    oNextField = (XField) en.nextElement();

                    // skip all field except the one with the same name and skip
                    // the current field
                    if (oNextField.get_field_name().compareTo(sFieldName) != 0
                            || oNextField == oActiveField)
                        continue;

                    // get the new field data
                    sNextData = oNextField.get_current_value();

                    // Two values match when both are null, or when both are equal under
                    // case-sensitive compareTo. For example, entering "A" when another
                    // dscProfileAlias field holds "A" fails, but entering "a" does not.
                    if ((sNextData == null && sData == null)
                            || (sNextData != null && sData != null && sNextData
                                    .compareTo(sData) == 0)) {
                        // handle violation
                        if (sFieldName.compareTo("dscProfileAlias") == 0) {

                            bValid = Boolean.FALSE;
                            sMsg = PROFILE_ALIAS_ALREADY_EXIST;
                            // the only one error is enough
                            break;
                        }
                        else if (sFieldName
                                .compareTo("dscGroupAlias") == 0) {

                            bValid = Boolean.FALSE;
                            sMsg = GROUP_ALIAS_ALREADY_EXIST;
                            // the only one error is enough
                            break;
                        }
                        else {

                            LOG.warn("Unexpected field name in method validate(), sFieldName="
                                            + sFieldName);
                            break;
                        }
                    }
                }
            }
            else {
                LOG.warn("Unexpected condition in method validate()");
            }
        }
        catch (Exception e) {

            LOG.error("validate - exception caught: ", e);
        }

        // Filled after the try block, so a caught exception still yields a two-element result.
        oRet[0] = bValid;
        oRet[1] = sMsg;

        LOG.exit("validate", oRet);
        return oRet;
    }

    /**
     * replaces all '_' by ' ' in the values of the alias fields of the given window
     * 
     * @param sWindowName -
     *            name of the alias window
     * @param sAliasField -
     *            name of the alias field
     */
    public static void initAliasColumn(String sWindowName, String sAliasField) {

        LOG.enter("initAliasColumn", new Object[] { sWindowName, sAliasField });

        try {

            XWindow oPnmWindow = null;
            XField oField = null;
            XWindow oNextWindow = null;
            Enumeration en = null;

            if (sWindowName != null) {

                // Window names match case-insensitively and the first match wins. A null name or
                // no match leaves oPnmWindow null, so nothing is changed.
                en = Window.getInstances();
                while (en.hasMoreElements()) {

                    oNextWindow = (XWindow) en.nextElement();

                    if (oNextWindow.get_window_name().equalsIgnoreCase(sWindowName)) {

                        oPnmWindow = oNextWindow;
                        break;
                    }
                }
            }

            if (oPnmWindow != null && sAliasField != null) {

                String sValue = null;
                en = oPnmWindow.getFieldsInWindow();
                while (en.hasMoreElements()) {

                    oField = (XField) en.nextElement();

                    // Field names must match exactly. Every field with that name in the window is
                    // rewritten, not just the first.
                    if (oField.get_field_name().compareTo(sAliasField) == 0) {

                        sValue = oField.get_current_value();
                        if (sValue != null) {

                            // Each '_' becomes ' ', so "North_Site_1" becomes "North Site 1". The
                            // table cell is set too, so the displayed grid matches the field's
                            // current value.
                            sValue = sValue.replace('_', ' ');
                            oField.set_current_value(sValue);
                            PnmField
                                .setTableCellValue(oField.get_table_id(), oField.get_row_id(),
                                    oField.get_column_id(), sValue);
                        }

                        // Default, commit and saved values get the same rewrite, so every stored
                        // copy agrees with the rewritten current value.
                        sValue = oField.get_default_value();
                        if (sValue != null) {

                            oField.set_default_value(sValue.replace('_', ' '));
                        }

                        sValue = oField.get_commit_value();
                        if (sValue != null) {

                            oField.set_commit_value(sValue.replace('_', ' '));
                        }

                        sValue = oField.get_saved_value();
                        if (sValue != null) {

                            oField.set_saved_value(sValue.replace('_', ' '));
                        }
                    }
                }
            }
        }
        catch (Exception e) {

            LOG.error("initAliasColumn - exception caught:", e);
        }

        LOG.exit("initAliasColumn");
    }
}
