package css.core.util.component;

import java.util.Locale;

import javax.swing.JTextField;

/**
 * A text field of a value that is sent to the device when the user presses Enter. Besides its
 * text it keeps the value being sent (current) and the last value the device took (stored),
 * to which a screen sets the text back when an entry is refused.
 */
public class CSSJTextField extends JTextField
{
    private static final long serialVersionUID = 1L;

    /**
     * Both values start empty, not null.
     */
    private String m_currentValue = "";
    private String m_storedValue = "";

    public CSSJTextField()
    {
        super();
    }

    public String getCurrentValue()
    {
        return m_currentValue;
    }

    public void setCurrentValue(String currentValue)
    {
        m_currentValue = currentValue;
    }

    public String getStoredValue()
    {
        return m_storedValue;
    }

    public void setStoredValue(String storedValue)
    {
        m_storedValue = storedValue;
    }

    /**
     * Rounds a numeric entry, multiplied by a factor, to one decimal (the 0.1 steps of the
     * levels), e.g. "-12.34" gives "-12.3".
     *
     * @param text the entry
     * @param multiplyBy the factor
     * @return the rounded value, or the entry itself when it is not a number
     */
    public String convertValueWithRounding(String text, int multiplyBy)
    {
        try
        {
            // e.g. "1.25" with factor 10 gives 12.5.
            double value = Double.parseDouble(text.trim()) * multiplyBy;
            // Math.round rounds halves up: 22.5 gives 23 and -22.5 gives -22, so "2.25" gives
            // "2.3" and "-2.25" gives "-2.2". Locale.ENGLISH keeps the dot as the decimal
            // separator in every default locale.
            return String.format(Locale.ENGLISH, "%.1f", Math.round(value * 10) / 10.0);
        }
        catch (NumberFormatException e)
        {
            // An entry that is not a number comes back unchanged.
            return text;
        }
    }
}
