package css.core.service;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The listener table of a screen: rows {String trigger, Integer key, Boolean expected,
 * String condition method, String action method, Boolean wait}. The trigger is "INI" (the
 * screen starts), "X" (its window closes) or the dotted name of a component of the screen.
 * A row runs when its condition method returns the expected value (or it has none); its
 * action method runs first and may return the values of the command, or null to send none.
 */
public class GuiListenerRules
{
    /**
     * Insertion order keeps the triggers in the order they first appear in the table.
     */
    private final Map<String, List<Object[]>> m_rowsByTrigger = new LinkedHashMap<>();

    public GuiListenerRules(Object[][] table)
    {
        for (Object[] row : table)
        {
            // Rows of one trigger keep table order even when they are not next to each other in
            // the table.
            m_rowsByTrigger.computeIfAbsent((String) row[0], trigger -> new ArrayList<>()).add(row);
        }
    }

    /**
     * @return the triggers in table order
     */
    Iterable<String> getTriggers()
    {
        return m_rowsByTrigger.keySet();
    }

    /**
     * @return the rows of a trigger in table order, empty when it has none
     */
    List<Object[]> getRows(String trigger)
    {
        // The empty default is immutable and shared.
        return m_rowsByTrigger.getOrDefault(trigger, List.of());
    }
}
