package css.metadata.common_sc.validation_ivd;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.FieldValuesConversion;

import java.util.Enumeration;
import java.util.ListIterator;
import java.util.Vector;

import pnm.config.configwindow.FieldValidatorIfc;
import pnm.config.configwindow.FieldsTable;
import pnm.config.configwindow.TableRow;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.misc.Constants;
import pnm.ui.PnmTable;

/**
 * Validator to enforce the rule for profile list for data steering configuration
 */
public class DscProfileListValidator implements FieldValidatorIfc, Constants, CssConstants {

    /**
     * Parent logger
     */
    private final static CssLogger LOG = CssLogger.getCssLogger(DscProfileListValidator.class);

    // Strings for messages
    private final static String NOT_ALLOWED_BIN_CHARS = "Only binary value is allowed.";

    /**
     * Validate the value of profile list entered by user
     * 
     * @param oWindowObject  parent window, XWindow object
     * @param oControl       validated field, XField object
     * @param sValue         value of the field
     * @return Object containing following elements:
     *         element 1: is valid
     *         element 2: if not valid, message to explain why
     */
    public Object[] validate(Object oWindowObject, Object oControl, String sValue) {
        // Always returns a two-element array: element 0 is the Boolean result, and element 1 is
        // only filled when the result is false.
        LOG.enter("validate", new Object[] {oWindowObject, oControl, sValue});

        // Init
        Object[] aRes = new Object[2];
        // Starts valid, so a null window or control, another field name, or a caught exception all
        // still return valid. Only a failed binary check yields false.
        Boolean bIsValid = Boolean.TRUE;
        String sMsg = null;

        try {
            if (null != oWindowObject && null != oControl) {
                // Retrieve the field
                XField oXField = (XField)oControl;
                String sFieldName = oXField.get_field_name();

                // Only check for binGroupProfileList field
                if (sFieldName.equals(IvdConstants.BIN_GROUP_PROFILE_LIST)) {

                    // Check if profile list is in valid format
                    bIsValid = validateBinValue(sValue, IvdConstants.DIGITS_NUMBER_BIN_PROFILE_LIST);
                    // Set on every profile-list check but copied into the result only when
                    // bIsValid is false.
                    sMsg = NOT_ALLOWED_BIN_CHARS;

                    // normalize the binary value and revalidate all profile lists
                    if (Boolean.TRUE == bIsValid) {
                        // Pads the accepted value to DIGITS_NUMBER_BIN_PROFILE_LIST digits, e.g.
                        // "101" becomes "0000000000000101". At most 16 digits passed
                        // validateBinValue, so the value is below 65536.
                        int nValue = FieldValuesConversion.parseBinInt(sValue);
                        String sBin = FieldValuesConversion.convertToBinString(nValue, IvdConstants.DIGITS_NUMBER_BIN_PROFILE_LIST);
                        // The field is rewritten and every row rechecked only when padding changed
                        // the text. A change to this row's bits can change the shared-bit result
                        // of every other enabled group.
                        if (!sValue.equals(sBin)) {
                            CSSUtilities.setFieldValueRaw(oXField, sBin);

                            XWindow oWindow = (XWindow)oWindowObject;
                            DscGroupComputation.VALIDATOR.validateAllProfileLists(oWindow);
                        }
                    }

                } else {
                    LOG.error("validate - Unexpected field name in method validate(): sFieldName=" + sFieldName);
                }

            } else {
                LOG.error("validate - Unexpected condition in method validate()");
            }
        } catch (Exception oExc) {
            LOG.error( "validate", oExc );
        }

        // Compose result
        aRes[0] = bIsValid;
        // An identity comparison works here because bIsValid only ever holds the Boolean.TRUE or
        // Boolean.FALSE constants.
        if (bIsValid == Boolean.FALSE) {
            aRes[1] = sMsg;
        }

        LOG.exit("validate", aRes);

        return aRes;
    }

    /**
     * Check if the string contains only '0' or '1' which represent binary value.
     *
     * @param sValue binary value to check
     * @param nMaxDigits number of digits the binary field should contain
     * @return bResult true - if sValue contains only 1 and 0
     *                 false - otherwise
     */
    private Boolean validateBinValue(String sValue, int nMaxDigits) {
        // Null, empty, or longer than nMaxDigits fails at once. Leading zeroes are allowed, so
        // "0001" and "1" both pass.
        LOG.enter("validateBinValue", new Object[] {sValue, Integer.toString(nMaxDigits)});
        Boolean bResult = Boolean.FALSE;

        if ((sValue != null) && (sValue.length() >= 1) && (sValue.length() <= nMaxDigits)) {
            char[] aBin = sValue.toCharArray();
            bResult = Boolean.TRUE;

            for (int nIndex = 0; nIndex < aBin.length; nIndex++) {
                // Any character other than '0' or '1', such as a space or a sign, rejects the
                // whole value.
                if ("01".indexOf(aBin[nIndex]) == -1) {
                    bResult = Boolean.FALSE;
                    break;
                }
            }
        }

        LOG.exit("validateBinValue", bResult);
        return bResult;
    }

    /**
     * Validate all the bin values for profile lists
     *
     * @param oWindow window to validate
     */
    public void validateAllProfileLists(XWindow oWindow) {
        // Sets a row indicator and the Group Id validity for each row that has a profile-list
        // field. The profile-list rule is applied only in Transit 25 reserved access mode.
        LOG.enter("validateAllProfileLists");

        if (oWindow == null) {
            LOG.error("validateAllProfileLists - Window is null");
            LOG.exit( "validateAllProfileLists");
            return;
        }

        // Get the table containing the profile lists
        FieldsTable oTable = oWindow.getFieldsTable(IvdConstants.TAB_CHANNEL_GROUP_STEERING_DATA);

        // this validation will be applied only when reserved access mode = Transit 25
        if (false == isReservedAccessModeSetAsTransit25(oWindow)) {
            // Outside Transit 25 mode the table is dropped. No row is touched, and the error below
            // is logged.
            oTable = null;
        }

        // Validate the table
        if (!(oTable == null)) {
            // Loop
            ListIterator oTableIterator = oTable.getRowIterator();
            while (oTableIterator.hasNext()) {
                // Reset for each row. It becomes false only when the row gets indicator 2, and the
                // Group Id field's validity is taken from it.
                boolean bGroupIdFieldVisible = true;
                FieldsTable.FieldsRow oRow = (FieldsTable.FieldsRow)oTableIterator.next();

                if (oRow != null) {
                    // check whether the Group is enabled or not
                    int nDscGroupRowStatus = FieldValuesConversion.getDecIntValue(oRow, IvdConstants.DSC_GROUP_STATUS);

                    // init the operations
                    Integer nbTableRowIndicator = null;

                    // retrieve the bin_group_profile_list field
                    XField oField = oRow.getFieldByName(IvdConstants.BIN_GROUP_PROFILE_LIST);
                    if (oField != null) {

                        // enabled groups are checked against the other groups first
                        if (IvdConstants.GROUP_STATUS_ENABLED == nDscGroupRowStatus) {                        
                            // Indicator 2 marks a broken shared-bit rule. Otherwise the indicator
                            // reflects whether the row was edited.
                            if (false == validateProfileList(oTable, oRow, oField)) {
                                // indicator error, restriction is violated
                                nbTableRowIndicator = new Integer(2);
                            }
                            else {
                                bGroupIdFieldVisible = true;
                                nbTableRowIndicator = detectTableRowIndicator(oField, oRow);
                            }
                        }
                        else {
                            nbTableRowIndicator = detectTableRowIndicator(oField, oRow);
                        }

                        // Null comes back when the field is not in a table or its TableRow or
                        // modified list is missing. The row's indicators are then left as they
                        // are.
                        if (null != nbTableRowIndicator) {
                            int nTableRowValueToSet = nbTableRowIndicator.intValue();
                            TableRow oTableRow = TableRow.getByKeys(oField.get_group_id());
                            if (null != oTableRow) {
                                // set the indications on the GUI elements
                                PnmTable.setRowIndicator(oField.get_table_id(), oField.get_row_id(), nTableRowValueToSet);
                                oTableRow.set_change_indicator(nTableRowValueToSet);
                                // set the field 'is valid' for the CSS-side
                                if (2 == nbTableRowIndicator.intValue()) {
                                    bGroupIdFieldVisible = false;
                                    // A row that breaks the rule is also flagged as modified.
                                    oTableRow.set_modified(1);
                                }
                            } else {
                                LOG.error("validateAllProfileLists - Cannot find the TableRow for group_id = " + oField.get_group_id());
                            }
                        }

                        // mark the Group Id field as not valid or valid
                        // based on the validation result
                        XField oDscGroupIdField = oRow.getFieldByName(IvdConstants.DSC_GROUP_ID);
                        // Written for every row with a profile-list field, so a row that passes
                        // again clears an earlier invalid mark.
                        if (null != oDscGroupIdField) {
                            oDscGroupIdField.set_is_valid(bGroupIdFieldVisible ? 1 : 0);
                        } else {
                            LOG.error("validateAllProfileLists - Cannot find the XField");
                        }
                    }
                }
            }

        } else {
            LOG.error("validateAllProfileLists - Unexpected object in method validateAllProfileLists(): oTable = null");
        }

        LOG.exit( "validateAllProfileLists" );
    }

    /**
     * Validates a profile list. The validation process:
     * A profile bit shared with another enabled group requires the same
     * slot size and operational mode in both groups
     *
     * @param oTable  table which contains the profile list
     * @param oRow    row to validate
     * @param oField  field which holds binary value of profile list.
     *
     * @return true if valid, otherwise false
     */
    private boolean validateProfileList(FieldsTable oTable, FieldsTable.FieldsRow oRow, XField oField) {
        // Rule: when this group's profile bits overlap those of another enabled group, both must
        // have the same slot size and operational mode. E.g. 0101 and 0100 share a bit, so they
        // must match; 0101 and 1010 share none and pass. Only the other row's status is checked
        // here.
        LOG.enter("validateProfileList", new Object[] {oRow});
        boolean bResult = true;

        if (null != oField) {
            //  parse the binary representation of profile list
            int nCurrentProfileBits = (int)FieldValuesConversion.parseBinInt(oField.get_current_value());

            // init the validated row data
            int nCurrentSlotSize = FieldValuesConversion.getDecIntValue(oRow, IvdConstants.DSC_GROUP_SLOT_SIZE);
            int nCurrentOperationalMode = FieldValuesConversion.getDecIntValue(oRow, IvdConstants.DSC_GROUP_OPERATIONAL_MODE);
            int nCurrentProfileList1 = 0;
            int nOtherSlotSize1 = 0;
            int nOtherProfileBits1 = 0;
            int nOtherGroupStatus1 = 0;
            int nOtherOperationalMode1 = 0;

            ListIterator oTableIterator = oTable.getRowIterator();
            while (oTableIterator.hasNext()) {
                // take the row
                FieldsTable.FieldsRow oRow1 = (FieldsTable.FieldsRow)oTableIterator.next();
                // The row itself is skipped, so its own bits never count as shared.
                if (oRow1 != null && oRow.equals(oRow1) == false) {
                    // get the other GROUP data for checking
                    nOtherSlotSize1 = FieldValuesConversion.getDecIntValue(oRow1, IvdConstants.DSC_GROUP_SLOT_SIZE);
                    nOtherProfileBits1 = (int)FieldValuesConversion.getBinIntValue(oRow1, IvdConstants.BIN_GROUP_PROFILE_LIST);
                    nOtherGroupStatus1 = FieldValuesConversion.getDecIntValue(oRow1, IvdConstants.DSC_GROUP_STATUS);
                    nOtherOperationalMode1 = FieldValuesConversion.getDecIntValue(oRow1, IvdConstants.DSC_GROUP_OPERATIONAL_MODE);

                    // check a profile bit is already set in the other enabled group
                    if ((IvdConstants.GROUP_STATUS_ENABLED == nOtherGroupStatus1)
                        && ((nCurrentProfileBits & nOtherProfileBits1) > 0)) {
                        boolean bSameSlotSize1 = (nCurrentSlotSize == nOtherSlotSize1);
                        boolean bSameOperationalMode1 = (nCurrentOperationalMode == nOtherOperationalMode1);
                        // slot size and operational mode have to be the same
                        if (!bSameSlotSize1 || !bSameOperationalMode1) {
                            bResult = false;
                            // The first conflict decides the result, and the remaining rows are
                            // not read.
                            break;
                        }
                    }
                }
            }
        } else {
            LOG.error("validateProfileList - Unexpected condition in method validateProfileList()");
        }

        LOG.exit("validateProfileList", Boolean.valueOf(bResult));
        return bResult;
    }

    /**
     * Detect the correct TableRow indicator
     *
     * @param oField        the binGroupProfileList field
     * @param oFieldsRow    the group row the field belongs to
     *
     * @return  the correct TableRow indicator
     */
    private Integer detectTableRowIndicator(XField oField, FieldsTable.FieldsRow oFieldsRow) {
        // Returns 3 for an unedited new row and 0 for an unedited existing row. It returns 1 when
        // a listed modified field differs from its saved value, and null when the field is not in
        // a table or row data is missing.
        LOG.enter("detectTableRowIndicator", new Object[] {oField});

        Integer oNbResult = null;

        // detect the table row indicator
        if (null != oField && 1 == oField.get_is_in_a_table()) {
            TableRow oTableRow = TableRow.getByKeys(oField.get_group_id());
            if (null != oTableRow) {
                Vector vFieldsModified = (Vector)oTableRow.get_fields_modified();
                if (null != vFieldsModified) {
                    // An empty modified-fields list means nothing was edited in the row.
                    if (vFieldsModified.isEmpty()) {
                        if (1 == oTableRow.get_is_a_new_row()) {
                            oNbResult = new Integer(3);
                        } else {
                            oNbResult = new Integer(0);
                        }
                    } else {
                        if (null != oFieldsRow) {
                            // Defaults to 0, so a row whose listed fields all equal their saved
                            // values again counts as unchanged.
                            oNbResult = new Integer(0);

                            int nIndex;
                            for (nIndex = 0; nIndex < vFieldsModified.size(); nIndex++) {
                                XField oGroupField1 = oFieldsRow.getFieldByName((String)vFieldsModified.get(nIndex));
                                if (null != oGroupField1) {
                                    // Compared by value, so "1" and "0000000000000001" count as
                                    // equal.
                                    if (IvdConstants.BIN_GROUP_PROFILE_LIST.equals((String)vFieldsModified.get(nIndex))) {
                                        // compare the parsed binary values, not the strings
                                        int nCurrentValue = FieldValuesConversion.parseBinInt(oGroupField1.get_current_value());
                                        int nSavedValue = FieldValuesConversion.parseBinInt(oGroupField1.get_saved_value());
                                        if (nCurrentValue != nSavedValue) {
                                            oNbResult = new Integer(1);
                                            break;
                                        }
                                    } else if (!oGroupField1.get_current_value().equals(oGroupField1.get_saved_value())) {
                                        oNbResult = new Integer(1);
                                        break;
                                    }
                                }
                            }
                        } else {
                            // Without the fields row, a non-empty modified list is taken as a
                            // change.
                            oNbResult = new Integer(1);
                        }
                    }
                }
            }
        }

        LOG.exit("detectTableRowIndicator", oNbResult);
        return oNbResult;
    }    

    /**
     *  initialize: Fill the table with the binary representation, based on the hex representation
     *
     * @param oWindow window on which validator was called, XWindow object
     */
    public void initProfilesTable(XWindow oWindow) {
        // Fills each row's binary profile field from its hex field, e.g. hex "0005" gives
        // "0000000000000101". It also left-pads the binary field's default value to 16 digits.
        LOG.enter("initProfilesTable", new Object[] {oWindow});

        if (oWindow != null) {
            // Get the table containing the profile lists
            FieldsTable oTable = oWindow.getFieldsTable(IvdConstants.TAB_CHANNEL_GROUP_STEERING_DATA);

            // Validate the table
            if (!(oTable == null)) {
                // Loop
                ListIterator oTableIterator = oTable.getRowIterator();
                while (oTableIterator.hasNext()) {
                    FieldsTable.FieldsRow oRow = (FieldsTable.FieldsRow)oTableIterator.next();
                    if (oRow != null) {
                        // Use current_value of dscGroupProfileList to set current_value of binGroupProfileList
                        // and pad the default value of binGroupProfileList to the full binary length
                        XField oHexField = oRow.getFieldByName(IvdConstants.DSC_GROUP_PROFILE_LIST);
                        XField oBinField = oRow.getFieldByName(IvdConstants.BIN_GROUP_PROFILE_LIST);
                        if (oHexField != null && oBinField != null) {
                            // set the value
                            int nValue = FieldValuesConversion.parseHexInt(oHexField.get_current_value());
                            String sBin = FieldValuesConversion.convertToBinString(nValue, IvdConstants.DIGITS_NUMBER_BIN_PROFILE_LIST);
                            CSSUtilities.setFieldValue(oBinField, sBin);
                            sBin = oBinField.get_default_value();
                            sBin = FieldValuesConversion.extendLeftWithZeroes(sBin, IvdConstants.DIGITS_NUMBER_BIN_PROFILE_LIST);
                            oBinField.set_default_value(sBin);
                        }
                    }
                }
            }
        }

        LOG.exit("initProfilesTable");
    }

    /**
     * Checks whether the reserved access mode is set as 'Transit 25' or not
     *
     * @param oWindow       Data Configuration window the search should be done in
     *
     * @return true if reserved access mode = Transit 25, another case return false
     */
    private boolean isReservedAccessModeSetAsTransit25(XWindow oWindow) {
        // Scans the window's fields until one named dscReservedAccessMode holds "2". If there is
        // no such field, the result is false.
        boolean bResult = false;
        if (oWindow == null) {
            LOG.error("isReservedAccessModeSetAsTransit25 - Window is null");
        } else {
            Enumeration oFieldsEnum = oWindow.getFieldsInWindow();
            while ((false == bResult) && (oFieldsEnum.hasMoreElements())) {
                XField oField = (XField)oFieldsEnum.nextElement();
                bResult = (null != oField
                           &&  IvdConstants.RESERVED_ACCESS_MODE.equals(oField.get_field_name())
                           && IvdConstants.RESERVED_ACCESS_MODE_TRANSIT_25_VALUE.equals(oField.get_current_value()));
            }
        }
        return bResult;
    }
}
