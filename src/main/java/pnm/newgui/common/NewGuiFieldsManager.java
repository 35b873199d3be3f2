package pnm.newgui.common;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pnm.config.configwindow.EnumXField;
import pnm.config.configwindow.XField;
import pnm.ui.PnmField;
import pnm.ui.UIConfigField;

/**
 * The fields (not in a table) of a configuration window with a custom view, by name: values are
 * read from and set to the window's fields, the view's controls follow them, and changes not made
 * through the manager are told to the view's {@link NewGuiDataEventsListener} once it wants them.
 */
public class NewGuiFieldsManager
{
    private final NewGuiDataEventsListener m_listener;
    private final Map<String, XField> m_fields = new LinkedHashMap<>();
    private final Listener m_pnmListener = new Listener();
    /**
     * This counts the value sets made through this manager that are still running. While it is
     * above 0, value events are not passed on to the view; a count rather than a flag keeps nested
     * sets right.
     */
    private int m_ownChanges;

    /**
     * @param listener the view told of changes
     * @param fieldCount the number of fields of the window
     */
    public NewGuiFieldsManager(NewGuiDataEventsListener listener, int fieldCount)
    {
        m_listener = listener;
    }

    /**
     * @return the names of the fields
     */
    public Collection<String> getFields()
    {
        // This is a live view of the names in the order they were added, so it changes as fields
        // are added.
        return m_fields.keySet();
    }

    public PnmFieldsListener getPnmFieldsListener()
    {
        return m_pnmListener;
    }

    /**
     * @return a new control of the field, which follows it
     */
    public UIConfigField createNewGuiManagedDefaultControl(String fieldName)
    {
        XField field = m_fields.get(fieldName);
        if (field == null)
        {
            return null;
        }
        UIConfigField control = NewGuiUtilities.createControl(field);
        // The control is registered by field id so that it follows the field's later values.
        PnmField.register(field.get_field_id(), control);
        return control;
    }

    /**
     * @return the value of the field, null when there is no such field
     */
    public String getFieldValue(String fieldName)
    {
        XField field = m_fields.get(fieldName);
        return (field == null) ? null : field.get_current_value();
    }

    /**
     * Sets the value of the field; its dependencies run.
     *
     * @param isChange true for a change of the configuration (shown modified), false to take the
     *        value as the one kept
     */
    public void setFieldValue(String fieldName, String value, boolean isChange)
    {
        XField field = m_fields.get(fieldName);
        if (field != null)
        {
            m_ownChanges++;
            try
            {
                NewGuiUtilities.setValue(field, value, isChange);
            }
            finally
            {
                // The decrement is in finally so that a failing set does not leave the view deaf
                // to later changes.
                m_ownChanges--;
            }
        }
    }

    /**
     * Sets and shows the value of the field; no dependency runs.
     */
    public void setFieldValueNoProcessing(String fieldName, String value)
    {
        XField field = m_fields.get(fieldName);
        if (field != null)
        {
            field.set_current_value(value);
            PnmField.setValue(field.get_field_id(), value);
            NewGuiUtilities.refreshIndicator(field);
        }
    }

    public void setFieldEnabledState(String fieldName, boolean enabled)
    {
        XField field = m_fields.get(fieldName);
        if (field != null)
        {
            field.setEnabled(enabled);
        }
    }

    public boolean getFieldEnabledState(String fieldName)
    {
        XField field = m_fields.get(fieldName);
        // A field state of 1 means editable; an unknown field reads as disabled.
        return field != null && field.get_field_state() == 1;
    }

    /**
     * Shows another list of values of the field's attribute type.
     *
     * @param enabled the field is editable
     * @param notify true to take the list's first value when the field's value is not in it
     */
    public void setFieldEnumId(String fieldName, int enumId, boolean enabled, boolean notify)
    {
        XField field = m_fields.get(fieldName);
        // Fields that are not enumerated are left as they are, and their enabled state is not
        // changed either.
        if (field instanceof EnumXField)
        {
            NewGuiUtilities.setEnumId((EnumXField) field, enumId, notify);
            field.setEnabled(enabled);
        }
    }

    /**
     * Shows the given list of values in the field.
     *
     * @param selectedIdx the value selected, -1 to keep the field's value
     */
    public void setFieldEnumValues(String fieldName, List<String> labels, List<Integer> values, int selectedIdx)
    {
        XField field = m_fields.get(fieldName);
        if (field instanceof EnumXField)
        {
            NewGuiUtilities.setEnumValues((EnumXField) field, labels, values, selectedIdx);
        }
    }

    public void clearFieldDsblByDependencyFlag(String fieldName)
    {
        XField field = m_fields.get(fieldName);
        if (field != null)
        {
            field.setDisabledByDependency(false);
        }
    }

    public void refreshFieldIndicator(String fieldName)
    {
        NewGuiUtilities.refreshIndicator(m_fields.get(fieldName));
    }

    /**
     * What the engine tells of the fields: their controls follow them through {@link PnmField};
     * the view is told of the changes it did not make.
     */
    private final class Listener implements PnmFieldsListener
    {
        @Override
        public void pnmFieldAdded(String screenName, String fieldName, XField field)
        {
            // A second field of the same name replaces the first.
            m_fields.put(fieldName, field);
            m_listener.fieldAdded(fieldName);
        }

        @Override
        public void pnmAllFieldsAdded()
        {
            m_listener.allFieldsAdded();
        }

        @Override
        public void pnmFieldValueSet(String fieldName, String newValue, boolean isBatch, boolean skipXref)
        {
            XField field = m_fields.get(fieldName);
            // Events are held back while the manager itself sets a value, for fields it does not
            // know, and until the view turns notification on; changes made before then are not
            // replayed.
            if (m_ownChanges == 0 && field != null && m_listener.isFieldChangeNotificationOn())
            {
                // Whether the user made the change is taken from the field's own in-progress flag.
                m_listener.nontableFieldValueSet(fieldName, newValue, field.isValueChangeInProgress(),
                    isBatch);
            }
        }

        /**
         * The view is not told of editable, focus or indicator changes of fields.
         */
        @Override
        public void pnmFieldEditableSet(String fieldName, boolean editable)
        {
        }

        @Override
        public void pnmFieldFocusRequested(String fieldName, boolean focus)
        {
        }

        @Override
        public void pnmFieldIndicatorSet(String fieldName, int indicator)
        {
        }
    }
}
