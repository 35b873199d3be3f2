/*
 * Updates the TX remote site ID of one subsite row, chosen by the number that follows the subsite
 * number field name in the argument vector. That row is looked up in the subsite table of the
 * window passed as the second argument. If the row's subsite link is ENABLED, the TX ID becomes
 * editable and, after a user change to the link, takes the subsite number. Otherwise the TX ID is
 * locked at the DISABLED constant. A row that cannot be found is only logged, and the response
 * always has the ABORT dependency type.
 */
package css.metadata.grv.validation;

import css.core.util.CssLogger;
import css.metadata.common.crossplatform.field.ComputedResponse;
import css.metadata.common.crossplatform.field.UnifiedField;
import css.metadata.common.crossplatform.field.UnifiedWrappers;
import css.metadata.grv.validation.attribute.SubsiteLink;

import java.util.Vector;
import java.util.regex.Pattern;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.FieldsTable;
import pnm.config.configwindow.XWindow;

public class TxRemoteSiteIDOneRowValueComputation implements ComputationIfc {
    private static final CssLogger LOG = CssLogger.getCssLogger(TxRemoteSiteIDOneRowValueComputation.class);
    private static final String SUBSITE_NUMBER_FIELD_NAME = "cmSubSiteNum";
    private static final String TX_REMOTE_SITE_ID_FIELD_NAME = "cmTxRemoteSiteID";
    private static final String SUBSITES_GROUP_NAME = "grv_subsite_config_default_gr";
    /**
     * Written into the TX remote site ID whenever the row's subsite link is not ENABLED.
     */
    private static final Integer DISABLED = 255;
    /**
     * Checked against the whole string before parsing, so signs, spaces and empty strings fail.
     */
    private static final Pattern NUMBER = Pattern.compile("\\d+");

    @Override
    public Object[] compute(Vector<String> vector, Object o) {
        FieldsTable.FieldsRow row = findRow(vector, o);
        if (row != null) {
            setTxRemoteSiteId(row, UnifiedField.wrap(row.getFieldByName(TX_REMOTE_SITE_ID_FIELD_NAME), UnifiedWrappers.stringToInteger()));
        } else {
            LOG.error("Could not find row");
        }
        // The formatter turns every value into an empty string, and this same ABORT response is
        // returned whether or not a row was updated.
        return new ComputedResponse<Integer>(integer -> "").setDependencyType(ComputedResponse.DependencyType.ABORT).generateSuitableValue();
    }

    private void setTxRemoteSiteId(FieldsTable.FieldsRow row, UnifiedField<Integer> txField) {
        UnifiedField<Integer> subsiteNumberField = UnifiedField.wrap(row.getFieldByName(SUBSITE_NUMBER_FIELD_NAME), UnifiedWrappers.stringToInteger());
        UnifiedField<SubsiteLink> subsiteLinkField = SubsiteLink.getField(row);
        if (subsiteLinkField.getCurrentValue() == SubsiteLink.ENABLED) {
            txField.setConfigurable(true).broadcast();
            // The subsite number is copied only when the link field reports a user change, so an
            // existing TX ID is kept when the link is simply found enabled.
            if (subsiteLinkField.isFieldChangedByUser()) {
                txField.setCurrentValue(subsiteNumberField.getCurrentValue()).broadcast();
            }
        } else {
            // Any link value other than ENABLED locks the field at the DISABLED value.
            txField.setCurrentValue(DISABLED).setConfigurable(false).broadcast();
        }
    }

    private FieldsTable.FieldsRow findRow(Vector<String> v, Object o) {
        // A null vector, or a second argument that is not an XWindow, yields null, which compute
        // logs as a missing row.
        if (o instanceof XWindow && v != null) {
            XWindow w = (XWindow) o;
            FieldsTable table = w.getFieldsTable(SUBSITES_GROUP_NAME);
            // Subsite numbers count from 1 but table rows from 0, so subsite number 3 selects row
            // index 2.
            return table.getRow(getRowId((v)) - 1);
        } else {
            LOG.error("Could not recognize window");
        }
        return null;
    }

    private int getRowId(Vector<String> v) {
        String rowId;
        // Finds the first element equal to the subsite field name and steps one past it. For the
        // vector [cmSubSiteNum, 3], the name is at index 0 and the row id is read from index 1. If
        // the name is absent, IllegalArgumentException propagates out of compute.
        int index = v.indexOf(v.stream()
                .filter(name -> SUBSITE_NUMBER_FIELD_NAME.equals(name))
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Illegal arguments - could not find subsite number"))) + 1 ;

        // If the name is the last element, the next element is null, or it is not all digits, the
        // same IllegalArgumentException is thrown. A digit string too large for an int makes
        // parseInt throw NumberFormatException.
        if (v.size() > index && (rowId = v.get(index)) != null && NUMBER.matcher(rowId).matches()) {
            return Integer.parseInt(rowId);
        }
        throw new IllegalArgumentException("Illegal arguments - could not find subsite number");
    }
}
