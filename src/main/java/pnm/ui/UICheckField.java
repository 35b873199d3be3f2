package pnm.ui;

import javax.swing.JCheckBox;

/**
 * A configuration field shown as a check box: "1" checked, "0" not.
 */
public class UICheckField extends UIConfigField
{
    /**
     * @param label the label text
     * @param hasLabel false to show no label
     * @param unused1 unused
     * @param unused2 unused
     */
    public UICheckField(String label, boolean hasLabel, boolean unused1, boolean unused2)
    {
        super(hasLabel ? label : null, new JCheckBox());
        JCheckBox box = (JCheckBox) getComponent();
        // Each click gives "1" or "0" to the field. UIConfigField.commit drops the value when it
        // equals the field's current one.
        box.addActionListener(e -> commit(box.isSelected() ? "1" : "0"));
    }

    /**
     * Any value but "1", null included, shows the box unchecked.
     */
    @Override
    protected void showValue(String value)
    {
        ((JCheckBox) getComponent()).setSelected("1".equals(value));
    }

    @Override
    public Object getValue()
    {
        return ((JCheckBox) getComponent()).isSelected() ? "1" : "0";
    }
}
