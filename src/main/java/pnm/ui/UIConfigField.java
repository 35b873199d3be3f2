package pnm.ui;

import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;

import pnm.config.configwindow.XField;

/**
 * The widget of a configuration field: its label, its indicator (unchanged, modified, error) and
 * its input control. What the user enters is given to the field it calls back.
 */
public class UIConfigField
{
    private final JLabel m_label;
    private final JLabel m_indicator = new JLabel(UIConstants.CLEAR_ICON);
    private final JComponent m_component;
    private XField m_callback;
    /**
     * True while the program, rather than the user, changes the control. commit gives nothing to
     * the field during that time.
     */
    private boolean m_updating;

    /**
     * @param label the label text, null for none
     * @param component the input control
     */
    public UIConfigField(String label, JComponent component)
    {
        m_label = (label == null) ? null : new JLabel(label);
        m_component = component;
    }

    public JComponent getComponent()
    {
        return m_component;
    }

    /**
     * @return the label, null when it has none
     */
    public JComponent getLabel()
    {
        return m_label;
    }

    public JLabel getIndicator()
    {
        return m_indicator;
    }

    public void setEditable(boolean editable)
    {
        // Disables the control, so a field that is not editable can be neither focused nor
        // changed.
        m_component.setEnabled(editable);
    }

    /**
     * Shows a value without giving it to the field.
     */
    public void setValue(String value)
    {
        update(() -> showValue(value));
    }

    /**
     * Changes the control without giving anything to the field.
     */
    protected void update(Runnable change)
    {
        // The earlier flag is restored rather than cleared. Nested updates therefore stay silent
        // until the outermost one ends, even when the change throws.
        boolean updating = m_updating;
        m_updating = true;
        try
        {
            change.run();
        }
        finally
        {
            m_updating = updating;
        }
    }

    /**
     * Shows a value in the control.
     */
    protected void showValue(String value)
    {
    }

    /**
     * @return the value shown
     */
    public Object getValue()
    {
        return null;
    }

    /**
     * @param indicator 0 unchanged, 1 modified, 2 error
     */
    public void setIndicator(int indicator)
    {
        // Any other indicator, 3 included, shows the clear icon with no tool tip.
        m_indicator.setIcon((indicator == 2) ? UIConstants.ERROR_ICON
            : (indicator == 1) ? UIConstants.MODIFIED_ICON : UIConstants.CLEAR_ICON);
        m_indicator.setToolTipText((indicator == 2) ? "Error" : (indicator == 1) ? "Modified" : null);
    }

    /**
     * Shows another list of values.
     *
     * @param labels their labels
     * @param values the values
     * @param initial the value selected
     */
    public void setItems(Vector<String> labels, Vector<String> values, Integer initial)
    {
    }

    /**
     * @param field the field that gets what the user enters
     * @param other unused
     */
    public void setCallbackObject(XField field, Object other)
    {
        m_callback = field;
    }

    /**
     * @param text the tooltip of the field
     */
    public void setHelpText(String text)
    {
        getComponent().setToolTipText(text);
    }

    /**
     * @param text the text the status bar shows for the field: kept as the component's accessible description
     */
    public void setStatusBarText(String text)
    {
        getComponent().getAccessibleContext().setAccessibleDescription(text);
    }

    /**
     * Gives what the user entered to the field, when it differs from its value.
     */
    protected void commit(String value)
    {
        // The value must not be null. Nothing is given while updating, before a callback is set,
        // or when the value equals the field's current one.
        if (!m_updating && m_callback != null && !value.equals(m_callback.get_current_value()))
        {
            m_callback.Value_Change(new Object[] {value, Boolean.TRUE});
        }
    }
}
