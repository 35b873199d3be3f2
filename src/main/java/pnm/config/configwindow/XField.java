package pnm.config.configwindow;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import pnm.config.core.AttributeType;
import pnm.ui.PnmDialog;
import pnm.ui.PnmField;
import pnm.util.PnmLogger;

/**
 * One field of a configuration window, defined by the metadata: its values (current, saved on the
 * device or in the archive, committed, default) as shown, its state flags and its rules. A change
 * of value ({@link #Value_Change} by the user, {@link #Set_Value} by a rule) runs the dependencies
 * whose input it is; a change by the user is first checked by the field's validators.
 */
public class XField
{
    private static final PnmLogger LOG = PnmLogger.getPnmLogger(XField.class);
    private static final List<XField> INSTANCES = new CopyOnWriteArrayList<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final Integer m_fieldId = Integer.valueOf(NEXT_ID.getAndIncrement());
    private final String m_fieldName;
    private final String m_labelCode;
    private final String m_fieldType;
    private final List<FieldValidatorIfc> m_validators = new ArrayList<>();
    private XWindow m_window;
    private String m_oid;
    private String m_instance;
    private boolean m_writable;
    private FieldsTable m_table;
    private String m_groupName;
    private Integer m_rowId;
    private Integer m_columnId;
    private String m_currentValue = "";
    private String m_savedValue;
    private String m_commitValue;
    private String m_defaultValue = "";
    private String m_outOfEnumValue;
    private Integer m_minValue;
    private Integer m_maxValue;
    private int m_fieldState = 1;
    private int m_display = 1;
    private int m_isValid = 1;
    private int m_changeIndicator;
    private int m_modified;
    private boolean m_disabledByDependency;
    private boolean m_valueChangeInProgress;
    private int m_changes;
    private String m_tab;

    /**
     * @param fieldName the metadata name
     * @param labelCode the label (translation key or text)
     * @param fieldType the attribute type
     */
    public XField(String fieldName, String labelCode, String fieldType)
    {
        m_fieldName = fieldName;
        m_labelCode = labelCode;
        m_fieldType = fieldType;
        INSTANCES.add(this);
    }

    /**
     * @return every field of the open windows
     */
    public static Enumeration<XField> getInstances()
    {
        return Collections.enumeration(INSTANCES);
    }

    /**
     * Places the field in its window and group, and in a table row when it is a cell.
     *
     * @param groupName the group of a field (of a cell: its table's name)
     */
    void setPlace(XWindow window, String groupName, FieldsTable table, Integer rowId, Integer columnId)
    {
        m_window = window;
        m_groupName = (table == null) ? groupName : table.getName();
        m_table = table;
        m_rowId = rowId;
        m_columnId = columnId;
    }

    /**
     * Ties the field to an object of the device.
     *
     * @param oid the OID of the object (a column or scalar, without instance), null for none
     * @param instance its instance (of a table cell: its row)
     * @param writable false when the device value is only read
     */
    void setDeviceObject(String oid, String instance, boolean writable)
    {
        m_oid = oid;
        m_instance = instance;
        m_writable = writable;
    }

    /**
     * @param tab the tab of the window that shows the field, null for none
     */
    void setTab(String tab)
    {
        m_tab = tab;
    }

    public String getTab()
    {
        return m_tab;
    }

    void addValidator(FieldValidatorIfc validator)
    {
        m_validators.add(validator);
    }

    public void setRange(Integer min, Integer max)
    {
        m_minValue = min;
        m_maxValue = max;
    }

    /**
     * Removes the field from the engine, with its window.
     */
    void dispose()
    {
        INSTANCES.remove(this);
        PnmField.unregister(m_fieldId);
    }

    /**
     * @return the OID of the device object (without instance), null for a field of the window only
     */
    public String getOid()
    {
        return m_oid;
    }

    public String getInstance()
    {
        return m_instance;
    }

    /**
     * @return true when the value is written to the device
     */
    public boolean isWritable()
    {
        return m_writable && m_oid != null;
    }

    public XWindow getWindow()
    {
        return m_window;
    }

    // ---- values

    public String get_current_value()
    {
        return m_currentValue;
    }

    /**
     * Sets the current value of the model only: no widget, no rule.
     */
    public void set_current_value(String value)
    {
        m_currentValue = (value == null) ? "" : value;
    }

    public String get_saved_value()
    {
        return m_savedValue;
    }

    public void set_saved_value(String value)
    {
        m_savedValue = value;
    }

    public String get_commit_value()
    {
        return m_commitValue;
    }

    public void set_commit_value(String value)
    {
        m_commitValue = value;
    }

    public String get_default_value()
    {
        return m_defaultValue;
    }

    public void set_default_value(String value)
    {
        m_defaultValue = (value == null) ? "" : value;
    }

    /**
     * @return the value the device or archive gave that is not in the list of values, or null
     */
    public String getOutOfEnumValFromPopulation()
    {
        return m_outOfEnumValue;
    }

    public boolean hasOutOfEnumValFromPopulation()
    {
        return m_outOfEnumValue != null;
    }

    /**
     * Fills the field with the value read from the device or an archive: it becomes the current,
     * committed and saved value; no rule runs.
     *
     * @param value the value as shown
     */
    public void populate(String value)
    {
        m_outOfEnumValue = (getEnumValues() != null && !getEnumValues().contains(value)) ? value : null;
        m_currentValue = (value == null) ? "" : value;
        m_commitValue = m_currentValue;
        m_savedValue = m_currentValue;
        m_isValid = 1;
        PnmField.setValue(m_fieldId, m_currentValue);
        setIndicator(0);
        if (m_window != null)
        {
            m_window.newGuiValueSet(this);
        }
    }

    /**
     * Takes the current value as the saved one (after a read, write or save), clearing the indicator.
     */
    public void applyChanges()
    {
        m_savedValue = m_currentValue;
        m_commitValue = m_currentValue;
        m_modified = 0;
        setIndicator(0);
    }

    // ---- metadata and ids

    public String get_field_name()
    {
        return m_fieldName;
    }

    public String get_field_type()
    {
        return m_fieldType;
    }

    public String get_field_label_code()
    {
        return m_labelCode;
    }

    /**
     * @return the group of the field: of a cell its table's name, else the group the metadata
     *         puts it in (by default its window's name)
     */
    public String get_group_name()
    {
        return m_groupName;
    }

    /**
     * @return the key of the table row of a cell ({@link TableRow#getByKeys}), null for a field
     */
    public Object get_group_id()
    {
        return m_rowId;
    }

    public Object get_field_id()
    {
        return m_fieldId;
    }

    public Object get_table_id()
    {
        return (m_table == null) ? null : m_table.getTableId();
    }

    public Object get_column_id()
    {
        return m_columnId;
    }

    /**
     * @return the id of the table row of a cell, null for a field
     */
    public Integer get_row_id()
    {
        return m_rowId;
    }

    /**
     * @return the frame of the window (the owner of its message boxes), null before it is shown
     */
    public Object get_window_id()
    {
        return (m_window == null) ? null : m_window.getFrame();
    }

    /**
     * @return the id of the list of values shown, null when the field has none
     */
    public Integer get_enum_list_id()
    {
        return null;
    }

    public Integer get_min_value()
    {
        return m_minValue;
    }

    public Integer get_max_value()
    {
        return m_maxValue;
    }

    /**
     * @return the labels of the values of the list shown, null when the field has none
     */
    public Vector<String> getEnumLabels()
    {
        return null;
    }

    /**
     * @return the values of the list shown, null when the field has none
     */
    public Vector<String> getEnumValues()
    {
        return null;
    }

    // ---- flags

    /**
     * @return 1 editable, 0 greyed out
     */
    public int get_field_state()
    {
        return m_fieldState;
    }

    public void set_field_state(int state)
    {
        m_fieldState = state;
    }

    /**
     * @return 1 shown in the window, 0 hidden
     */
    public int get_display()
    {
        return m_display;
    }

    public void set_display(int display)
    {
        m_display = display;
    }

    public int get_is_in_a_table()
    {
        return (m_table == null) ? 0 : 1;
    }

    public int get_is_valid()
    {
        return m_isValid;
    }

    public void set_is_valid(int valid)
    {
        m_isValid = valid;
    }

    /**
     * @return 0 unchanged, 1 modified, 2 error
     */
    public int get_change_indicator()
    {
        return m_changeIndicator;
    }

    public void set_change_indicator(int indicator)
    {
        m_changeIndicator = indicator;
    }

    /**
     * Sets the indicator and shows it beside the field.
     *
     * @param indicator 0 unchanged, 1 modified, 2 error
     */
    public void setIndicator(int indicator)
    {
        m_changeIndicator = indicator;
        PnmField.setIndicator(m_fieldId, indicator);
        if (m_window != null)
        {
            m_window.newGuiStateSet(this, true);
        }
    }

    public void set_modified(int modified)
    {
        m_modified = modified;
    }

    /**
     * Makes the field editable or greys it out.
     */
    public void setEnabled(boolean enabled)
    {
        m_fieldState = enabled ? 1 : 0;
        PnmField.setEditable(m_fieldId, enabled);
        if (m_window != null)
        {
            m_window.newGuiStateSet(this, false);
        }
    }

    public void setDisabledByDependency(boolean disabled)
    {
        m_disabledByDependency = disabled;
    }

    public boolean getDisabledByDependency()
    {
        return m_disabledByDependency;
    }

    /**
     * @return true while the user's change of the value is processed
     */
    public boolean isValueChangeInProgress()
    {
        return m_valueChangeInProgress;
    }

    /**
     * Marks the field valid or in error.
     *
     * @param valid false after a failed check
     */
    public void handleError(boolean valid)
    {
        m_isValid = valid ? 1 : 0;
        m_window.set_window_has_error(valid ? 0 : 1);
        setIndicator(valid ? modifiedIndicator() : 2);
    }

    // ---- changes

    /**
     * The user changes the value: the field's checks run first; a value they refuse is not taken
     * and their message is shown, else the value is taken (or the one a check has set instead) and
     * the dependencies run (once: not again when a check has set the value).
     *
     * @param args {String new value, Boolean}
     */
    public void Value_Change(Object[] args)
    {
        String value = (String) args[0];
        LOG.enter("Value_Change", m_fieldName, value);
        m_valueChangeInProgress = true;
        int changes = m_changes;
        try
        {
            String message = validate(value);
            if (message != null)
            {
                handleError(false);
                PnmField.setValue(m_fieldId, m_currentValue);
                PnmDialog.error(get_window_id(), message);
            }
            else if (changes == m_changes)
            {
                change(m_currentValue);
            }
        }
        finally
        {
            m_valueChangeInProgress = false;
        }
        LOG.exit("Value_Change");
    }

    /**
     * A rule or the engine sets the value: it is taken and the dependencies run, unchecked.
     *
     * @param args {String new value, Boolean}
     */
    public void Set_Value(Object[] args)
    {
        change((String) args[0]);
    }

    /**
     * @param eventName "Value_Change" or "Set_Value"
     * @param args as those take
     */
    public void setState(String eventName, Object[] args)
    {
        if ("Value_Change".equalsIgnoreCase(eventName))
        {
            Value_Change(args);
        }
        else
        {
            Set_Value(args);
        }
    }

    /**
     * Runs the dependencies whose input the field is.
     */
    public void runFieldDependencies(boolean force)
    {
        m_window.runDependencies(this);
    }

    public void forceEnforceDependency()
    {
        runFieldDependencies(true);
    }

    /**
     * Takes a value and runs the dependencies; it becomes the committed value after them (they
     * see the value before as the committed one).
     */
    private void change(String value)
    {
        m_changes++;
        m_currentValue = (value == null) ? "" : value;
        m_isValid = 1;
        m_outOfEnumValue = null;
        PnmField.setValue(m_fieldId, m_currentValue);
        setIndicator(modifiedIndicator());
        m_window.newGuiValueSet(this);
        m_window.runDependencies(this);
        m_commitValue = m_currentValue;
    }

    /**
     * Shows the field modified when its value is not the one kept, in error when it is invalid.
     */
    public void refreshIndicator()
    {
        setIndicator((m_isValid == 0) ? 2 : modifiedIndicator());
    }

    private int modifiedIndicator()
    {
        return (m_savedValue == null || m_savedValue.equals(m_currentValue)) ? 0 : 1;
    }

    /**
     * Checks a value: its form and range by the attribute type, then the field's validators, while
     * the value is the current one (the committed one is the value before); a value they refuse is
     * taken back. A validator may set the field itself.
     *
     * @return null when valid, else the message
     */
    public String validate(String value)
    {
        AttributeType type = AttributeType.getByKeys(m_fieldType);
        if (type != null && type.get_data_type() == AttributeType.NUMERIC)
        {
            try
            {
                BigDecimal number = new BigDecimal(value.trim());
                if ((m_minValue != null && number.compareTo(BigDecimal.valueOf(m_minValue.longValue())) < 0)
                    || (m_maxValue != null && number.compareTo(BigDecimal.valueOf(m_maxValue.longValue())) > 0))
                {
                    return "Invalid value: enter a number from " + m_minValue + " to " + m_maxValue + ".";
                }
            }
            catch (NumberFormatException e)
            {
                return "Invalid value: enter a number.";
            }
        }
        String before = m_currentValue;
        m_currentValue = value;
        for (FieldValidatorIfc validator : m_validators)
        {
            Object[] result = validator.validate(m_window, this, value);
            if (result != null && Boolean.FALSE.equals(result[0]))
            {
                m_currentValue = before;
                return (result[1] == null) ? "Invalid value." : (String) result[1];
            }
        }
        return null;
    }

    @Override
    public String toString()
    {
        return m_fieldName + "=" + m_currentValue;
    }
}
