package pnm.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

/**
 * A configuration field entered as text of a limited length: the entry is given to the field on
 * Enter or when the focus leaves it.
 */
public class UIStringField extends UIConfigField
{
    private final int m_maxLength;

    /**
     * @param label the label text
     * @param hasLabel false to show no label
     * @param unused1 unused
     * @param unused2 unused
     * @param maxLength the most characters kept
     * @param value the value shown first
     * @param columns the width in characters
     * @param unused3 unused
     */
    public UIStringField(String label, boolean hasLabel, boolean unused1, boolean unused2, int maxLength, String value,
        int columns, Object unused3)
    {
        // A null label is passed when hasLabel is false.
        super(hasLabel ? label : null, new JTextField(columns));
        // This must be set before any getValue call, and a negative length makes substring throw.
        m_maxLength = maxLength;
        JTextField text = (JTextField) getComponent();
        // Enter and focus loss both commit, so the same value can be committed twice.
        text.addActionListener(e -> commit(getValue().toString()));
        text.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusLost(FocusEvent e)
            {
                commit(getValue().toString());
            }
        });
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
        String text = ((JTextField) getComponent()).getText().trim();
        // The entry is cut, not refused, and the text field keeps the full text: with 4, "  abcdef
        // " gives "abcd".
        return (text.length() > m_maxLength) ? text.substring(0, m_maxLength) : text;
    }

    /**
     * @param modified true to show the modified indicator
     */
    public void setIndicator(boolean modified)
    {
        // 1 shows the modified indicator, 0 hides it.
        setIndicator(modified ? 1 : 0);
    }
}
