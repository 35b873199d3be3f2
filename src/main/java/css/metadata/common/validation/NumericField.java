package css.metadata.common.validation;

/**
 * A number entered in a form view ({@link FormViewMaker}): it must lie between a minimum and a maximum.
 */
public class NumericField implements FormViewMaker.ValueCheck
{
    private final double m_min;
    private final double m_max;

    /**
     * @param min the smallest value
     * @param max the largest value
     */
    public NumericField(double min, double max)
    {
        m_min = min;
        m_max = max;
    }

    @Override
    public String check(String value)
    {
        try
        {
            // Surrounding blanks are ignored; both bounds are inclusive. "NaN" parses, but fails
            // both comparisons and is refused.
            double number = Double.parseDouble(value.trim());
            if (number >= m_min && number <= m_max)
            {
                return null;
            }
        }
        catch (NumberFormatException e)
        {
            // not a number: refused below
        }
        return "Invalid value: enter a number from " + format(m_min) + " to " + format(m_max) + ".";
    }

    private static String format(double number)
    {
        // Whole numbers are shown without ".0": 800.0 gives "800", 2.5 gives "2.5".
        return (number == Math.rint(number)) ? Long.toString((long) number) : Double.toString(number);
    }
}
