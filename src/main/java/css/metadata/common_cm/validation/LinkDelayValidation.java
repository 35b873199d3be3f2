package css.metadata.common_cm.validation;

import css.core.util.CssLogger;
import css.core.util.popup.ConfirmationPopup;

import pnm.config.configwindow.FieldValidatorIfc;
import pnm.config.configwindow.IntegerXField;
import pnm.config.configwindow.XField;
import pnm.ui.PnmField;

/**
 * The check of the link delays of a comparator's subsite table (indexed by {@link CmSubSiteTable}):
 * the link delay of a subsite that is not disabled should not differ by more than 100 ms from the
 * link delay of another subsite that is not disabled; the user is asked whether to go on.
 */
public abstract class LinkDelayValidation implements FieldValidatorIfc
{
    private static final CssLogger LOG = CssLogger.getCssLogger(LinkDelayValidation.class);

    /** the largest difference between two link delays, in ms */
    private static final int MAX_LINK_DELAY_DIFFERENCE = 100;

    private static final String LINK_DELAY_VALIDATION_WARNING =
        "Difference between entered value\nand Min/Max Link Delay exceeds 100 msec\nDo You Wish To Proceed?";

    /**
     * @param linkDelay a link delay, in ms
     * @return false when it differs by more than 100 ms from the link delay of a subsite that is not disabled
     */
    protected boolean isDelayLinkValid(String linkDelay)
    {
        LOG.enter("isDelayLinkValid", linkDelay);
        // Surrounding blanks are trimmed away; any other text that is not an integer throws.
        int delay = Integer.parseInt(linkDelay.trim());
        boolean valid = true;
        // The loop stops at the first subsite out of range. Disabled subsites, and rows without a
        // type or delay cell, are skipped. With stored delays 20 and 130, an entry of 40 passes
        // (90 and 20 apart), while 10 fails (120 from 130).
        for (int row = 1; row <= CmSubSiteTable.getSubSiteTableSize() && valid; row++)
        {
            XField delayField = CmSubSiteTable.getSubSiteField(row, CommonCmConstants.CM_LINK_DELAY_INDEX);
            XField typeField = CmSubSiteTable.getSubSiteField(row, CommonCmConstants.CM_SUB_SITE_TYPE_INDEX);
            if (delayField != null && typeField != null
                && Integer.parseInt(typeField.get_current_value()) != CommonCmConstants.CM_SUB_SITE_TYPE_DISABLED_VALUE)
            {
                // A difference of exactly 100 ms is still valid.
                valid = Math.abs(Integer.parseInt(delayField.get_current_value()) - delay) <= MAX_LINK_DELAY_DIFFERENCE;
            }
        }
        LOG.exit("isDelayLinkValid", Boolean.valueOf(valid));
        return valid;
    }

    /**
     * Asks the user whether to go on when the subsite of a field is not disabled and its link delay
     * differs too much from another; when the user does not, the field gets the focus back.
     *
     * @param value the value entered
     * @param field the link delay cell (its value is the value entered), or the subsite type cell
     */
    protected void displayPopup(String value, Object field)
    {
        LOG.enter("displayPopup", value, field);
        XField cell = (XField) field;
        // The two callers are told apart by the cell's class: an IntegerXField is taken as the
        // delay cell, and any other cell as the subsite type cell.
        boolean isDelay = cell instanceof IntegerXField;
        XField typeField = isDelay ? CmSubSiteTable.getSubSiteField(cell.get_row_id(), CommonCmConstants.CM_SUB_SITE_TYPE_INDEX)
            : cell;
        XField delayField = CmSubSiteTable.getSubSiteField(cell.get_row_id(), CommonCmConstants.CM_LINK_DELAY_INDEX);
        // For a type change, the delay checked is the one stored in the row's delay cell.
        String linkDelay = isDelay ? value : (delayField == null) ? null : delayField.get_current_value();
        // A disabled subsite, or a row without a type or a delay, asks nothing.
        if (typeField != null && linkDelay != null
            && Integer.parseInt(typeField.get_current_value()) != CommonCmConstants.CM_SUB_SITE_TYPE_DISABLED_VALUE
            && !isDelayLinkValid(linkDelay))
        {
            ConfirmationPopup popup = new ConfirmationPopup();
            popup.display(LINK_DELAY_VALIDATION_WARNING);
            // Either answer leaves the value as entered; declining only gives the cell the focus
            // back.
            if (!popup.getStatus())
            {
                PnmField.requestFocus(cell.get_field_id(), true);
            }
        }
        LOG.exit("displayPopup");
    }
}
