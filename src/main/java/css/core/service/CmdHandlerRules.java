package css.core.service;

import java.util.HashMap;
import java.util.Map;

/**
 * The command table of a screen: rows {Integer key, String[] parameter names, String[]
 * parameter types, Integer protocol key}.
 */
public class CmdHandlerRules
{
    private final Map<Integer, Object[]> m_rows = new HashMap<>();

    public CmdHandlerRules(Object[][] table)
    {
        for (Object[] row : table)
        {
            // For a duplicate key, the later row replaces the earlier one.
            m_rows.put((Integer) row[0], row);
        }
    }

    /**
     * @return a request for the command of the key, null when the table has none
     */
    DataObject createRequest(int key)
    {
        Object[] row = m_rows.get(key);
        if (row == null)
        {
            return null;
        }
        DataObject request = new DataObject();
        request.setKey(key);
        // Unboxing a null protocol key throws a NullPointerException.
        request.setProtocolKey((Integer) row[3]);
        // A row with null names gives a request with no parameters.
        if (row[1] != null)
        {
            String[] names = (String[]) row[1];
            request.addParameterNameArray(names);
            request.addParameterTypeArray((String[]) row[2]);
            // Values start as null, one for each name.
            request.addParameterValueArray(new Object[names.length]);
        }
        return request;
    }
}
