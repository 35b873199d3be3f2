package css.core.util.component;

/**
 * An item of a combo box: a code the program works with and the label the user sees.
 */
public class CSSComboItem
{
    private final int m_code;
    private final String m_label;

    /**
     * @param code the code of the item
     * @param label the label shown in the combo box
     */
    public CSSComboItem(int code, String label)
    {
        m_code = code;
        m_label = label;
    }

    public int getCode()
    {
        return m_code;
    }

    /**
     * @return the label, which the combo box shows
     */
    @Override
    public String toString()
    {
        // JComboBox shows an item by its toString, so this must stay the bare label.
        return m_label;
    }
}
