package css.metadata.common_br.wildcard.model;

import css.metadata.convbr.wildcard.adapter.IListItem;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A state as an entry of a state list of a table: choosing it puts the state (and its value) at
 * its position of the table.
 */
public class StateItem implements IListItem
{
    /**
     * StateType represents the list item in the states column.
     */
    private StateType        m_stateType        = null;
    /**
     * The value present in the selected item.
     * Default : 0
     */
    private int              m_nStateValue      = 0;
    /**
     * Represents the column index where the currently edited state row item is positioned.
     * The values are limited to 0 - 2 where 0 is the top row item, 1 is the middle row item and 2 is the bottom row item.
     */
    private int              m_statePositionIndex = -1;
    /**
     * A reference to the current edit table.
     */
    private WildCardTable       m_table            = null;

    /**
     * State indicator display handler.
     */
    private StateIndicatorHandler m_IndHandler = new StateIndicatorHandler();

    /**
     * The indicators are 0 until the item is selected or refreshed.
     */
    public StateItem( WildCardTable table, StateType stateType, int stateCellRowPosition )
    {
        m_stateType = stateType;
        m_statePositionIndex = stateCellRowPosition;
        m_table = table;
    }

    @Override
    public void processItemSelection()
    {
        // A position outside 0 to 2 makes selection do nothing: the table is left unchanged and
        // the indicators are not refreshed.
        if( 0 <= getPositionIndex() && getPositionIndex() < 3 )
        {
            m_table.setStateCode( getPositionIndex(), m_stateType.getCode() );
            if( m_stateType.hasValue() )
            {
                // mutate the table
                m_table.setStateValue( getPositionIndex(), this.getValue() );
            }

            refreshIndicators();
        }
    }

    @Override
    public void refreshIndicators()
    {
        // No range check is made here, unlike in processItemSelection; the position must be valid
        // for the table.
        m_IndHandler.calculateIndicators( m_table, m_statePositionIndex );
    }

    @Override
    public int getValue()
    {
        return m_nStateValue;
    }

    @Override
    public boolean hasValue()
    {
        return m_stateType.hasValue();
    }

    @Override
    public String toString()
    {
        return m_stateType.getName();
    }

    @Override
    public void setValue( int value )
    {
        // This only stores the value; the table changes only when the item is selected.
        m_nStateValue = value;

    }

    @Override
    public boolean isExpanded()
    {
        return m_stateType.isExpandedState();
    }

    @Override
    public int getPositionIndex()
    {
        return m_statePositionIndex;
    }

    @Override
    public void setPositionIndex( int index )
    {
        m_statePositionIndex = index;
    }

    @Override
    public boolean equals(Object o)
    {

        boolean result = false;

        if(o instanceof StateItem)
        {
            StateItem item = (StateItem) o;
            // The value is not compared, and the table is compared by instance.
            if (    getPositionIndex() == item.getPositionIndex() &&
                    m_stateType.getCode() == item.m_stateType.getCode() &&
                    m_stateType.getName().equals(item.m_stateType.getName()) &&
                    m_table == item.m_table )
                result = true;
        }

        return result;
    }

    @Override
    public IListItem copyOfItem()
    {

        return null;
    }

    /**
     *
     * @param item the object which is being compared with.
     * Compares this state item with the given item.
     * The comparison is based on the string compare, ignoring case.
     * A) Compares the individual string for names.
     * B) For names ending in a number, compares the trailing numbers numerically.
     *
     * @return an integer indicating the comparison value,
     */
    @Override
    public int compareTo(IListItem item)
    {

        int value=0;

        // For names ending in a number, split into the name part and the number and compare them individually.
        // For other states, compare the whole state string.

        Pattern pat = Pattern.compile("(^.+) ([0-9]+$)");
        Matcher matSrc = pat.matcher(toString());
        Matcher matItem = pat.matcher(item.toString());

        boolean curPat = matSrc.matches();
        boolean nextPat = matItem.matches();

        if( curPat && nextPat )
        {
            // The base names are compared first, ignoring case; the numbers are compared only when
            // the names are equal, e.g. "Timer 3" against "Timer 12" gives -9.
            int val = matSrc.group(1).compareToIgnoreCase(matItem.group(1));
            if( 0 != val )
                return val;
            else
            {
                value = (Integer.parseInt(matSrc.group(2)) - Integer.parseInt(matItem.group(2)));

            }
        }
        else
        {
            // If either name does not end in a number, the whole names are compared ignoring case.
            int val = toString().compareToIgnoreCase(item.toString());
            value = val;

        }

        return value;
    }

    @Override
    public int getItemIndicator()
    {
        return m_IndHandler.getStateInd();
    }

    @Override
    public int getValueIndicator()
    {
        return m_IndHandler.getValueInd();
    }

    @Override
    public int getMaxValue()
    {
        return m_stateType.getMaxValue();
    }

    @Override
    public int getMinValue()
    {
        return m_stateType.getMinValue();
    }

    @Override
    public boolean isHexValue()
    {
        return m_stateType.hasHexValue();
    }

}
