package pnm.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

/**
 * A configuration field entered as text: the entry is given to the field on Enter or when the
 * focus leaves it.
 */
public class UITextField extends UIConfigField
{
    /**
     * The default width; the other constructor replaces it.
     */
    private static final int COLUMNS = 14;

    public UITextField(String label)
    {
        super(label, new JTextField(COLUMNS));
        JTextField text = (JTextField) getComponent();
        // The committed text is trimmed, while getValue returns the text as typed.
        text.addActionListener(e -> commit(text.getText().trim()));
        text.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusLost(FocusEvent e)
            {
                commit(text.getText().trim());
            }
        });
    }

    /**
     * A text field shown by a custom view.
     *
     * @param label the label text
     * @param hasLabel false to show no label
     * @param unused1 unused
     * @param unused2 unused
     * @param value the text shown
     * @param columns the width in characters
     */
    public UITextField(String label, boolean hasLabel, boolean unused1, boolean unused2, String value, int columns)
    {
        // A null label is passed when hasLabel is false.
        this(hasLabel ? label : null);
        ((JTextField) getComponent()).setColumns(columns);
        setValue(value);
    }

    @Override
    protected void showValue(String value)
    {
        ((JTextField) getComponent()).setText(value);
    }

    @Override
    public Object getValue()
    {
        // This is untrimmed, unlike the committed text.
        return ((JTextField) getComponent()).getText();
    }
}
