package css.core.util;

/**
 * A closed range of integers, one of the valid ranges of an entry field.
 */
public class IntegerRange
{
    private final int m_nMin;
    private final int m_nMax;

    /**
     * @param min the lowest value of the range
     * @param max the highest value of the range
     */
    public IntegerRange(int min, int max)
    {
        // Not checked: a min above the max makes a range that contains nothing.
        m_nMin = min;
        m_nMax = max;
    }

    /**
     * @return true when the value is within the range, its ends included
     */
    public boolean contains(int value)
    {
        return value >= m_nMin && value <= m_nMax;
    }
}
