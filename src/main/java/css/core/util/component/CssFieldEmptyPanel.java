package css.core.util.component;

/**
 * The place of a status field that does not apply to the connected device: it is not shown,
 * and only keeps the value it is given.
 */
public class CssFieldEmptyPanel implements CssServicePanel
{
    /**
     * Starts empty, so getValue gives "" until the first setValue.
     */
    private String m_value = "";

    @Override
    public String getValue()
    {
        return m_value;
    }

    @Override
    public void setValue(String value)
    {
        m_value = value;
    }
}
