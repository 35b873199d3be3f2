package css.metadata.common.validation;

/**
 * A text entered in a form view ({@link FormViewMaker}): its length must lie between a minimum and a maximum.
 */
public class StringField implements FormViewMaker.ValueCheck
{
    private final int m_maxLength;
    private final int m_minLength;

    /**
     * @param maxLength the most characters
     * @param minLength the fewest characters
     */
    public StringField(int maxLength, int minLength)
    {
        m_maxLength = maxLength;
        m_minLength = minLength;
    }

    @Override
    public String check(String value)
    {
        int length = value.length();
        // Both bounds are inclusive: (8, 1) accepts 1 to 8 characters, and refuses the empty text.
        return (length >= m_minLength && length <= m_maxLength) ? null
            : "Invalid value: enter from " + m_minLength + " to " + m_maxLength + " characters.";
    }
}
