package css.core.service;

import java.util.ArrayList;
import java.util.List;

import css.core.util.CssConstants;
import css.core.util.CssLogger;

/**
 * Hands the replies of the commands to the screen methods that its updater table names.
 */
public class GuiUpdater implements CssConstants
{
    private static final CssLogger LOG = CssLogger.getCssLogger(GuiUpdater.class);

    private final GuiUpdaterRules m_rules;
    private final Object m_gui;

    /**
     * @param rules the updater table
     * @param gui the screen
     * @param listener the listener of the screen, whose rows wait for the updates
     */
    public GuiUpdater(GuiUpdaterRules rules, Object gui, GuiListener listener)
    {
        m_rules = rules;
        m_gui = gui;
    }

    /**
     * Calls the updater of a key with the reply, converted to the declared types.
     *
     * @param valueCount how many of the reply's values the command declares (a protocol may add
     *            more, such as the error data of a refusal)
     */
    void update(int key, DataObject reply, int valueCount)
    {
        Object[] row = m_rules.getRow(key);
        // A key without a row gets no update.
        if (row == null)
        {
            return;
        }
        // Converted before the error and values are read, so the screen gets the declared types.
        reply.convertAllTypeToDefault();
        int error = reply.getError();
        String method = (String) row[1];
        // The key 0 row is the error handler. With an error and such a row, the key's own method
        // is not called. Without that row, it gets the error code as its first argument.
        Object[] errorRow = m_rules.getRow(0);
        try
        {
            if (error != 0 && errorRow != null)
            {
                GuiAccess.call(m_gui, (String) errorRow[1], new Object[] {error, method});
                return;
            }
            GuiAccess.call(m_gui, method, arguments(error, (String[]) row[2], reply, valueCount));
        }
        catch (ReflectiveOperationException e)
        {
            LOG.error("update - " + method + " of key " + key, e);
        }
    }

    private static Object[] arguments(int error, String[] spec, DataObject reply, int valueCount)
    {
        List<Object> args = new ArrayList<>();
        args.add(error);
        // Reply values are added only when the spec opens with WITH_ERROR_ARGUMENT_STR; otherwise
        // the method gets the error code alone.
        if (spec != null && spec.length > 0 && WITH_ERROR_ARGUMENT_STR.equals(spec[0]))
        {
            Object[] values = reply.getParameterValuesArray();
            if (spec.length == 1)
            {
                // At most valueCount values, cut to the reply's length. With valueCount 3 and five
                // reply values, the method gets the error and values 0 to 2.
                for (int i = 0; i < valueCount && i < values.length; i++)
                {
                    args.add(values[i]);
                }
            }
            for (int i = 1; i < spec.length; i++)
            {
                // Positions index all reply values, not limited by valueCount. Positions "0","2"
                // give {error, values[0], values[2]}. A non-number or out-of-range position
                // throws.
                args.add(values[Integer.parseInt(spec[i])]);
            }
        }
        return args.toArray();
    }

    /**
     * Hands real-time data of the session to the screen.
     */
    void realTimeUpdate(Object data)
    {
        try
        {
            // The method is found by this name on the screen.
            GuiAccess.call(m_gui, "realTimeUpdate", new Object[] {data});
        }
        catch (ReflectiveOperationException e)
        {
            LOG.error("realTimeUpdate - " + m_gui.getClass().getName(), e);
        }
    }
}
