/*
 * For every row of the subsite table in the given window, sets whether the TX remote site ID can
 * be edited. Rows whose subsite link is DISABLED are locked, and all other rows are unlocked. Only
 * whether the field can be edited changes; stored values are not touched. The return value is the
 * comparator mode field's response, not one built from the rows.
 */
package css.metadata.grv.validation;

import css.metadata.common.crossplatform.field.UnifiedField;
import css.metadata.common.crossplatform.field.UnifiedWrappers;
import css.metadata.grv.validation.attribute.ComparatorMode;
import css.metadata.grv.validation.attribute.SubsiteLink;

import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.FieldsTable;
import pnm.config.configwindow.XWindow;

public class TxRemoteSiteIDValueComputation implements ComputationIfc {
    private static final String TX_REMOTE_SITE_ID_FIELD_NAME = "cmTxRemoteSiteID";
    private static final String SUBSITES_GROUP_NAME = "grv_subsite_config_default_gr";

    @Override
    public Object[] compute(Vector<String> vector, Object o) {
        // The next line casts the second argument to XWindow, so any other non-null object throws
        // ClassCastException.
        UnifiedField<ComparatorMode> comparatorModeField = ComparatorMode.getField();
        ((XWindow) o).getFieldsTable(SUBSITES_GROUP_NAME).asList().forEach(this::updateTxRemoteSiteIdState);
        return comparatorModeField.getResponse().generateSuitableValue();
    }

    private void updateTxRemoteSiteIdState(FieldsTable.FieldsRow row) {
        UnifiedField<Integer> field = UnifiedField.wrap(row.getFieldByName(TX_REMOTE_SITE_ID_FIELD_NAME), UnifiedWrappers.stringToInteger());
        UnifiedField<SubsiteLink> subsiteLinkField = SubsiteLink.getField(row);
        // Only DISABLED locks the field; every other link value, including unset ones, unlocks it.
        if (subsiteLinkField.getCurrentValue() == SubsiteLink.DISABLED) {
            field.setConfigurable(false).broadcast();
        } else {
            field.setConfigurable(true).broadcast();
        }
    }
}
