/*
 * The result array starts as FALSE, "0" and 0. Its third slot becomes -2 when the comparator mode
 * is digital or a save or read operation is running. Otherwise its second slot receives the value
 * kept after the confirmation step. The baseline for comparison is the field's commit value, or
 * the saved value when the commit value is null.
 */
package css.metadata.grv.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssLogger;
import css.core.util.popup.ConfirmationPopup;
import css.metadata.grv.validation.attribute.ComparatorMode;

import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.util.EngineUtilities;

/**
 * Checks changes of the console keying method.
 * <p>
 * If the current value differs from the commit value (or the saved value when there is no commit value),
 * a confirmation dialog appears; if the user declines, the field is reverted.
 * <p>
 * If the values are the same, no dialog appears.
 */
public class WCValidator implements ComputationIfc {
    private static final CssLogger LOG = CssLogger.getCssLogger(WCValidator.class);
    private static final String CONSOLE_KEYING_METHOD = "grvConsoleKeingMethod";
    private static final String INFO_MSG = "Changing this field will change WildCard tables.\nDo you want to continue?";

    @Override
    public Object[] compute(Vector<String> vector, Object o) {
        LOG.enter("validate");
        // A null window argument returns this default array unchanged.
        Object[] result = new Object[]{Boolean.FALSE, "0", new Integer(0)};
        XWindow grvBRF = (XWindow) o;
        if (null != grvBRF) {
            // Digital comparator mode skips the whole check and marks only the third slot.
            if (ComparatorMode.getField().getCurrentValue() == ComparatorMode.DIGITAL) {
                result[2] = new Integer(-2);
            } else {
                // The field is looked up by the name of the window passed in. If it is missing,
                // the default result is returned.
                XField conscomp = CSSUtilities.getField(grvBRF.get_window_name(), CONSOLE_KEYING_METHOD);
                if (null != conscomp) {
                    // This test only rules out save and read operations, so loading or saving a
                    // configuration never opens the dialog.
                    if (!isConsoleKeyingMethodChangedByUser()) {
                        result[2] = new Integer(-2);
                    } else {
                        String commitValue = conscomp.get_commit_value();
                        String currentValue = conscomp.get_current_value();
                        String savedValue = conscomp.get_saved_value();
                        if (null != commitValue) {
                            result[1] = computeStep(conscomp, commitValue, currentValue);
                        } else if (null != savedValue) {
                            result[1] = computeStep(conscomp, savedValue, currentValue);
                        } else {
                            // When both baselines are null, result[1] stays "0" and no dialog
                            // appears.
                            LOG.error("Console Keying Method Commit and Saved Values are null!");
                        }
                    }
                }
            }
        }
        LOG.exit("validate");
        return result;
    }

    private boolean isConsoleKeyingMethodChangedByUser() {
        return !EngineUtilities.isSaveOperation() && !EngineUtilities.isReadOperation();
    }

    /**
     * The commit value must be non-null, which the callers above ensure. Equal strings skip the
     * dialog and return the current value. For example, with baseline "A" and current "B" the
     * dialog is shown: accepting returns "B", and declining writes "A" back into the field and
     * returns "A".
     */
    private String computeStep(XField f, String commitValue, String currentValue) {
        String result = null;
        // The popup is created on every call but shown only when the values differ, and the
        // decision is taken from getStatus.
        ConfirmationPopup confirmationWin = new ConfirmationPopup();
        boolean decision = true;
        if (!commitValue.equals(currentValue)) {
            confirmationWin.display(INFO_MSG);
            decision = confirmationWin.getStatus();
        }

        if (true == decision) {
            result = currentValue;
        } else {
            if (!commitValue.equals(currentValue))
                CSSUtilities.setFieldCurrentValue(f, commitValue);
            result = commitValue;
        }
        return result;
    }
}
