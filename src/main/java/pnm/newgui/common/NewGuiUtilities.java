package pnm.newgui.common;

import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import pnm.config.configwindow.EnumXField;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.ui.PnmDialog;
import pnm.ui.PnmField;
import pnm.ui.UIConfigField;
import pnm.ui.UIEnumField;
import pnm.ui.UITextField;
import pnm.util.PnmLogger;
import pnm.util.Translator;

/**
 * What the custom ("new GUI") views of configuration windows share: message boxes, the fields of
 * other windows, running the dependencies of whole windows, and the controls of fields.
 */
public final class NewGuiUtilities
{
    private static final PnmLogger LOG = PnmLogger.getPnmLogger(NewGuiUtilities.class);

    private NewGuiUtilities()
    {
    }

    /**
     * Runs the dependencies of every field of the windows (of a table: of every cell) that are open.
     *
     * @param windowNames the metadata names of the windows
     */
    public static void runAllDependencies(List<String> windowNames)
    {
        // Windows that are not open are skipped without error.
        LOG.enter("runAllDependencies", windowNames);
        for (String windowName : windowNames)
        {
            XWindow window = XWindow.getWindow(windowName);
            if (window != null)
            {
                for (Enumeration<XField> fields = window.getFieldsInWindow(); fields.hasMoreElements();)
                {
                    // Each field's dependencies run in the order the window lists its fields.
                    window.runDependencies(fields.nextElement());
                }
            }
        }
        LOG.exit("runAllDependencies");
    }

    /**
     * Runs the equality dependencies of the windows (a field taking the value of another, the
     * metadata's {@link EqualityDependency}): they are dependencies like the others and run with
     * them ({@link #runAllDependencies}), so there is nothing more to run.
     *
     * @param windowNames the metadata names of the windows
     */
    public static void runEqualityDependencies(List<String> windowNames)
    {
        LOG.enter("runEqualityDependencies", windowNames);
        LOG.exit("runEqualityDependencies");
    }

    // ---- message boxes

    /**
     * @param windowId the owner (a view's window id), null for the main window
     */
    public static void showWarningMsgBox(String msg, Object windowId)
    {
        PnmDialog.warning(windowId, msg);
    }

    /**
     * @return true when the user answers yes
     */
    public static boolean showYesNoBox(String msg, String title, Object parentOrWindowId)
    {
        return PnmDialog.confirm(parentOrWindowId, msg, title);
    }

    /**
     * @return true when the user confirms
     */
    public static boolean showConfirmBox(String msg, Object windowId)
    {
        return PnmDialog.confirm(windowId, msg);
    }

    /**
     * @return true while a menu of the main window is open
     */
    public static boolean isMainMenuOpened()
    {
        // The default MenuSelectionManager is shared by the whole application, so a menu open in
        // any window counts.
        return MenuSelectionManager.defaultManager().getSelectedPath().length > 0;
    }

    /**
     * @param complete false when a view found the configuration read incomplete (logged; the view
     *        has told the user)
     */
    public static void setDataCompletenessStatus(boolean complete)
    {
        if (!complete)
        {
            LOG.error("setDataCompletenessStatus - the configuration read is incomplete");
        }
    }

    // ---- fields

    /**
     * @return the value of a field of an open window, null when there is no such field
     */
    public static String getFieldValue(String screenName, String fieldName)
    {
        XWindow window = XWindow.getWindow(screenName);
        XField field = (window == null) ? null : window.getField(fieldName);
        return (field == null) ? null : field.get_current_value();
    }

    /**
     * Sets the value of a field of an open window; its dependencies run.
     *
     * @param isChange true for a change (shown modified), false to take the value as the one kept
     */
    public static void updatePnmFieldValue(String screenName, String fieldName, String value, boolean isChange)
    {
        XWindow window = XWindow.getWindow(screenName);
        XField field = (window == null) ? null : window.getField(fieldName);
        if (field == null)
        {
            LOG.error("updatePnmFieldValue - no field " + screenName + "/" + fieldName);
            return;
        }
        setValue(field, value, isChange);
    }

    /**
     * Enables or disables a field and its control as a dependency does.
     *
     * @param field the field, may be null
     * @param control its control, may be null
     */
    public static void changeFieldEnabledStatusFromDependency(XField field, UIConfigField control, boolean enabled)
    {
        if (field != null)
        {
            field.setEnabled(enabled);
            // Also marks the field as disabled by a dependency, which disableField does not.
            field.setDisabledByDependency(!enabled);
        }
        if (control != null)
        {
            onEdt(() -> control.setEditable(enabled));
        }
    }

    /**
     * @param field the field, may be null
     * @param control its control, may be null
     * @param disabled true to disable them, false to enable them
     */
    public static void disableField(XField field, UIConfigField control, boolean disabled)
    {
        if (field != null)
        {
            field.setEnabled(!disabled);
        }
        if (control != null)
        {
            // The control changes in the Swing thread, and the field at once.
            onEdt(() -> control.setEditable(!disabled));
        }
    }

    // ---- shared by the managers

    /**
     * @return a control of the field, calling it back, showing its value, state and indicator
     */
    static UIConfigField createControl(XField field)
    {
        UIConfigField control = newControl(field);
        initControl(field, control);
        return control;
    }

    /**
     * @return a control of the field's kind and label: a list of its values or a text
     */
    static UIConfigField newControl(XField field)
    {
        String label = Translator.defaultTranslate(3, field.get_field_label_code());
        // A field with enum values gets a list control; any other gets a text control.
        UIConfigField control = (field.getEnumValues() != null) ? new UIEnumField(label, field.getEnumLabels(), field.getEnumValues())
            : new UITextField(label);
        // The component is named after the field, so it can be found by that name.
        control.getComponent().setName(field.get_field_name());
        return control;
    }

    /**
     * Makes the control call the field back and show its value, state and indicator.
     */
    static void initControl(XField field, UIConfigField control)
    {
        control.setCallbackObject(field, null);
        control.setValue(field.get_current_value());
        // A field state of 1 means editable.
        control.setEditable(field.get_field_state() == 1);
        control.setIndicator(field.get_change_indicator());
    }

    /**
     * @param isChange true for a change (its dependencies run, shown modified), false to take the
     *        value as the one kept
     */
    static void setValue(XField field, String value, boolean isChange)
    {
        if (isChange)
        {
            // A change runs the field's dependencies. populate takes the value as the one kept.
            field.Set_Value(new Object[] {value, Boolean.FALSE});
        }
        else
        {
            field.populate(value);
        }
    }

    /**
     * Shows the field modified when its value is not the one kept, in error when it is invalid.
     */
    static void refreshIndicator(XField field)
    {
        if (field != null)
        {
            field.refreshIndicator();
        }
    }

    /**
     * Shows another list of values of the field's attribute type.
     *
     * @param notify true to take the list's first value (its dependencies run) when the field's
     *        value is not in it
     */
    static void setEnumId(EnumXField field, int enumId, boolean notify)
    {
        field.switchEnumList(Integer.valueOf(enumId));
        Vector<String> values = field.getEnumValues();
        // An empty list keeps the field's value. Otherwise a value not in the new list is replaced
        // by the list's first value.
        if (!values.isEmpty() && !values.contains(field.get_current_value()))
        {
            if (notify)
            {
                field.Set_Value(new Object[] {values.get(0), Boolean.FALSE});
            }
            else
            {
                // Without notify the value is set and shown directly, and no dependencies run.
                field.set_current_value(values.get(0));
                PnmField.setValue(field.get_field_id(), values.get(0));
            }
        }
    }

    /**
     * Shows the given list of values in the field.
     *
     * @param selectedIdx the value selected (its dependencies run), -1 to keep the field's value
     */
    static void setEnumValues(EnumXField field, List<String> labels, List<Integer> values, int selectedIdx)
    {
        Vector<String> valueTexts = new Vector<>();
        // Values become decimal text, e.g. values [0, 5] with selectedIdx 1 select "5".
        values.forEach(value -> valueTexts.add(value.toString()));
        field.setEnumLabels(new Vector<>(labels));
        field.setEnumValues(valueTexts);
        // An index outside the values selects nothing and keeps the field's value.
        Integer selected = (selectedIdx >= 0 && selectedIdx < values.size()) ? values.get(selectedIdx) : null;
        PnmField.setEnumFieldItems(field.get_field_id(), field.getEnumLabels(), valueTexts, selected);
        // The value is set only when it differs, so selecting the current value runs no
        // dependencies.
        if (selected != null && !selected.toString().equals(field.get_current_value()))
        {
            field.Set_Value(new Object[] {selected.toString(), Boolean.FALSE});
        }
    }

    /**
     * Runs a change of controls in the Swing thread: now when called in it, else later.
     */
    public static void onEdt(Runnable change)
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            // Run at once in the Swing thread, so the change is done before the caller goes on.
            change.run();
        }
        else
        {
            // Off the Swing thread the caller does not wait. Changes queued from one thread run in
            // the order they were queued.
            SwingUtilities.invokeLater(change);
        }
    }
}
