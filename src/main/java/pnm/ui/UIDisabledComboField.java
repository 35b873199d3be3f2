package pnm.ui;

import java.util.Vector;

import javax.swing.JComboBox;

/**
 * A configuration field chosen from a list whose last item may be shown but not chosen.
 */
public class UIDisabledComboField extends UIEnumField
{
    private boolean m_disableLastItem;

    public UIDisabledComboField(String label, Vector<String> labels, Vector<String> values)
    {
        super(label, labels, values);
        JComboBox<?> combo = (JComboBox<?>) getComponent();
        combo.addActionListener(e -> {
            // Picking the last of at least two items selects the one before it: with four items,
            // index 3 gives index 2. The new selection fires the listener again, but it is no
            // longer the last item.
            if (m_disableLastItem && combo.getItemCount() > 1 && combo.getSelectedIndex() == combo.getItemCount() - 1)
            {
                combo.setSelectedIndex(combo.getItemCount() - 2);
            }
        });
    }

    /**
     * Shows another list of values.
     *
     * @param disableLastItem true when the last item may not be chosen
     */
    public void setItems(Vector<String> labels, Vector<String> values, Integer initial, boolean disableLastItem)
    {
        // Set before the list is replaced, so the rule applies to the new list from the start.
        m_disableLastItem = disableLastItem;
        setItems(labels, values, initial);
    }
}
