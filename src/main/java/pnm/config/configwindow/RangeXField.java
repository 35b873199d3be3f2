package pnm.config.configwindow;

/**
 * A field whose value is a number of a range (its minimum and maximum).
 */
public class RangeXField extends IntegerXField
{
    private Integer m_rangeListId = Integer.valueOf(0);
    private Integer m_initialValue;

    public RangeXField(String fieldName, String labelCode, String fieldType)
    {
        super(fieldName, labelCode, fieldType);
    }

    public Integer get_range_list_id()
    {
        return m_rangeListId;
    }

    public void set_range_list_id(Integer rangeListId)
    {
        m_rangeListId = rangeListId;
    }

    public Integer getInitialValue()
    {
        return m_initialValue;
    }

    public void setInitialValue(Integer value)
    {
        m_initialValue = value;
    }
}
