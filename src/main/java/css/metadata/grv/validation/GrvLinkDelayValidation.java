/*
 * Warns when the link delays of active subsites spread by more than 100 ms and lets the user
 * choose whether to continue. validate first rebuilds the shared subsite table from the GRV
 * configuration window. isLinkDelayColumnValid then reads each row's type and delay, and
 * displayPopup runs only if the spread is too wide. If the user refuses, focus returns to the
 * edited field.
 */
package css.metadata.grv.validation;

import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.popup.ConfirmationPopup;
import css.metadata.common_cm.validation.CmSubSiteTable;

import java.util.ArrayList;
import java.util.List;

import pnm.config.configwindow.FieldValidatorIfc;
import pnm.config.configwindow.XField;
import pnm.config.misc.Constants;
import pnm.ui.PnmField;

/**
 * when user selects a link delay value for the subsites
 * When difference between the subsite-link delays' min/max values
 * is > 100 msec, a popup window displays warning message
 * and allows the user to apply this setting
 *
 */
public class GrvLinkDelayValidation implements FieldValidatorIfc, Constants, CssConstants {
    /**
     * One shared instance supplies the GRV column names to GrvSubSiteTable.initialize on every
     * validation.
     */
    private static GrvConstants grvConstants = new GrvConstants();
    private static final int MAX_LINK_DELAY_DIFFERENCE = 100;
    private static final String LINK_DELAY_VALIDATION_WARNING =
            "Difference between Min and Max Link Delays\nexceeds 100 msec. Do you wish to proceed?";
    private static final int SUBSITE_DISABLED = 255;

    private static final CssLogger LOG = CssLogger.getCssLogger(GrvLinkDelayValidation.class);

    /**
     * Rows are read from 1 to the table size inclusive, and rows whose type is SUBSITE_DISABLED
     * are skipped; a non-numeric cell makes parseInt throw NumberFormatException.
     */
    boolean isLinkDelayColumnValid() {
        List<Integer> linkDelayColumn = new ArrayList<>();
        for (int i = 1; i <= CmSubSiteTable.getSubSiteTableSize(); i++) {
            int subSiteType = Integer.parseInt(
                    CmSubSiteTable.getSubSiteField(i, GrvConstants.GRV_SUB_SITE_TYPE_INDEX).get_current_value());
            if (subSiteType != SUBSITE_DISABLED) {
                int currentLinkDelay = Integer.parseInt(
                        CmSubSiteTable.getSubSiteField(i, GrvConstants.GRV_LINK_DELAY_INDEX).get_current_value());
                linkDelayColumn.add(currentLinkDelay);
            }
        }
        // With fewer than two active rows there is nothing to compare, so the column passes.
        if (linkDelayColumn.size() > 1) {
            linkDelayColumn.sort(Integer::compareTo);
            int minValue = linkDelayColumn.get(0);
            int maxValue = linkDelayColumn.get(linkDelayColumn.size() - 1);
            // Example: delays 20, 90 and 130 give 130 - 20 = 110, which is over 100, so the check
            // fails; 20 and 120 give exactly 100 and pass.
            boolean isLinkRangeValid =  Math.abs(Math.subtractExact(maxValue, minValue)) <= MAX_LINK_DELAY_DIFFERENCE;
            return isLinkRangeValid;
        }
        return true;
    }

    /**
     * Displays the link delay warning and returns whether the user chose to proceed
     */
    boolean displayPopup() {
        ConfirmationPopup confirm = new ConfirmationPopup();
        confirm.display(LINK_DELAY_VALIDATION_WARNING);
        return confirm.getStatus();
    }

    /**
     * Validate method of all FieldValidatorIfc
     */

    @Override
    public Object[] validate(Object xWindow, Object xField, String fieldValue) {
        GrvSubSiteTable.initialize(grvConstants);
        boolean result;
        if (!isLinkDelayColumnValid())
            result = displayPopup();
        else
            result = true;
        if (!result) {
            PnmField.requestFocus(((XField) xField).get_field_id(), true);
        }

        // The field is always reported valid with no message; declining only moves focus and does
        // not reject the value.
        return new Object[]{Boolean.TRUE, null};
    }
}
