/*
 * Shows translated labels in a combo box and keeps a parallel list of values, so the item at index
 * i stands for the value at index i. A selection commits the matching value. setItems rebuilds
 * both lists and either keeps the selected value or sets a new one. getValue maps the selected
 * index back to its value.
 */
package pnm.ui;

import java.util.Vector;

import javax.swing.JComboBox;

import pnm.util.Translator;

/**
 * A configuration field whose value is chosen from a list: the labels are shown, the value of the
 * label chosen is given to the field.
 */
public class UIEnumField extends UIConfigField
{
    private Vector<String> m_values = new Vector<>();

    public UIEnumField(String label, Vector<String> labels, Vector<String> values)
    {
        super(label, new JComboBox<String>());
        // The value list is still empty here, so getValue returns null and showValue(null) finds
        // index -1, which leaves nothing selected.
        setItems(labels, values, null);
        JComboBox<?> combo = (JComboBox<?>) getComponent();
        combo.addActionListener(e -> {
            int index = combo.getSelectedIndex();
            // The index is -1 when nothing is selected, and there may be more labels than values;
            // in neither case is anything committed.
            if (index >= 0 && index < m_values.size())
            {
                commit(m_values.get(index));
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setItems(Vector<String> labels, Vector<String> values, Integer initial)
    {
        JComboBox<String> combo = (JComboBox<String>) getComponent();
        // The current value is read before the items are removed, because removing them clears the
        // selection. An initial of 4 is looked up as the value "4".
        String value = (initial == null) ? (String) getValue() : initial.toString();
        update(() -> {
            m_values = new Vector<>(values);
            combo.removeAllItems();
            for (String label : labels)
            {
                combo.addItem(Translator.defaultTranslate(3, label));
            }
            showValue(value);
        });
    }

    @Override
    protected void showValue(String value)
    {
        ((JComboBox<?>) getComponent()).setSelectedIndex(m_values.indexOf(value));
    }

    @Override
    public Object getValue()
    {
        int index = ((JComboBox<?>) getComponent()).getSelectedIndex();
        return (index < 0 || index >= m_values.size()) ? null : m_values.get(index);
    }
}
