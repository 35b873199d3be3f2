package css.metadata.common_br.wildcard.model;

/**
 * Determines the state and value indicators to be displayed for states and corresponding values
 * in the states column.
 * <p>
 * An indicator is set when the state at a position differs from the state at the same position
 * in the reference table, or when the state is the same but its value differs.
 */
public class StateIndicatorHandler
{

    private int m_nValueInd = 0;
    private int m_nItemInd = 0;

    public int getValueInd()
    {
        return m_nValueInd;
    }

    public int getStateInd()
    {
        return m_nItemInd;
    }

    /**
     * Calculates the state, value indicator from the state in reference table.
     *
     * @param table - table where the indicators are calculated
     * @param nPosition - table position of the state
     */
    public void calculateIndicators(WildCardTable table, int nPosition)
    {

        m_nItemInd = 0;
        m_nValueInd = 0;

        WildCardTable refTable = table.getRefTable();

        // The type is taken from the current table's state, so the value indicator depends on the
        // current state, not the reference state.
        StateType type = StateType.createType(table.getStateCode(nPosition));

        if (refTable.getStateCode(nPosition) != table.getStateCode(nPosition)) {
            // A different state code sets the state indicator, and sets the value indicator too
            // when the current state has a value.
            m_nItemInd = 1;
            if (type.hasValue()) {
                m_nValueInd = 1;
            }
        } else if (type.hasValue()) {
            // With the same code, the values are compared only for states that have one.
            if (refTable.getStateValue(nPosition) != table.getStateValue(nPosition)) {
                m_nValueInd = 1;
            }
        }
    }
}
