package css.core.util.component;

/**
 * A status field of a service screen: the text of one value the device reports.
 */
public interface CssServicePanel
{
    /**
     * @return the value last given to the field
     */
    String getValue();

    /**
     * @param value the value to show
     */
    void setValue(String value);
}
