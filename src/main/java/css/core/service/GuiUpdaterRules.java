package css.core.service;

import java.util.HashMap;
import java.util.Map;

/**
 * The updater table of a screen: rows {Integer key, String method path, String[] arguments},
 * where the arguments are "-2" (the error code only), "-1" (the error code and every reply
 * value) or "-1" followed by the positions of the reply values to pass. The key 0 names the
 * method that handles the errors of every command.
 */
public class GuiUpdaterRules
{
    private final Map<Integer, Object[]> m_rows = new HashMap<>();

    public GuiUpdaterRules(Object[][] table)
    {
        for (Object[] row : table)
        {
            // A later row with the same key replaces the earlier one.
            m_rows.put((Integer) row[0], row);
        }
    }

    Object[] getRow(int key)
    {
        return m_rows.get(key);
    }
}
