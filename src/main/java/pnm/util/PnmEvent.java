package pnm.util;

/**
 * An event of a configuration field: "fld2__value_change" (a change as by the user, checked) or
 * "fld3__set_value" (a change by a rule), with {String value, Boolean}.
 */
public class PnmEvent
{
    /** a change of value as by the user */
    public static final String VALUE_CHANGE = "fld2__value_change";
    /** a change of value by a rule */
    public static final String SET_VALUE = "fld3__set_value";

    private final String m_eventName;
    private final Object[] m_args;

    public PnmEvent(String eventName, Object[] args)
    {
        m_eventName = eventName;
        // The array is kept as given, not copied, so later changes by the caller show through
        // getArgs.
        m_args = args;
    }

    public String getEventName()
    {
        return m_eventName;
    }

    public Object[] getArgs()
    {
        return m_args;
    }
}
