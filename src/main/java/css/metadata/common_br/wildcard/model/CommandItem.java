package css.metadata.common_br.wildcard.model;

import css.metadata.convbr.wildcard.adapter.IListItem;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A command as an entry of the Actions or Inactions list of a table: choosing it puts the command
 * (type, operand and value) at its position of the table.
 */
public class CommandItem implements IListItem
{
    /**
     * Matches a name, a space, digits and an optional rest, e.g. "Output 10 Low" gives "Output",
     * "10" and " Low".
     */
    private static final Pattern NUMBERED = Pattern.compile("(^.+) ([0-9]+)(.*)$");

    private final WildCardTable m_table;
    private final CommandType m_type;
    private final boolean m_isAction;
    private int m_position;
    private int m_operand;
    private int m_value;
    private final CommandIndicatorHandler m_indHandler = new CommandIndicatorHandler();

    /**
     * @param table the table
     * @param type the command type, the empty one to remove the command at the position
     * @param isAction true for an action, false for an inaction
     * @param position the position in the actions or inactions
     */
    public CommandItem(WildCardTable table, CommandType type, boolean isAction, int position)
    {
        m_table = table;
        m_type = type;
        m_isAction = isAction;
        m_position = position;
    }

    public void setOperand(int operand)
    {
        m_operand = operand;
    }

    /**
     * @return a new command of the item's type, operand and value
     */
    public Command createCommandObject()
    {
        Command command = new Command(m_type);
        command.setOperand(m_operand);
        // The value is copied only for types that have one; the others keep the constructor's
        // default.
        if (m_type.hasValue())
        {
            command.setValue(m_value);
        }
        return command;
    }

    @Override
    public void processItemSelection()
    {
        // A new Command is made on each selection, so the table never shares this item's state.
        Command command = createCommandObject();
        if (m_isAction)
        {
            m_table.setAction(m_position, command);
        }
        else
        {
            m_table.setInaction(m_position, command);
        }
        refreshIndicators();
    }

    @Override
    public void refreshIndicators()
    {
        List<Command> commands = m_isAction ? m_table.getActions() : m_table.getInactions();
        // When the position is past the end of the list, for example after the command was
        // removed, the indicators keep their earlier values.
        if (m_position < commands.size())
        {
            WildCardTable refTable = m_table.getRefTable();
            m_indHandler.calculateIndicators(commands.get(m_position),
                m_isAction ? refTable.getActions() : refTable.getInactions(), m_position);
        }
    }

    @Override
    public int getValue()
    {
        return m_value;
    }

    @Override
    public void setValue(int value)
    {
        m_value = value;
    }

    @Override
    public boolean hasValue()
    {
        return m_type.hasValue();
    }

    @Override
    public boolean isExpanded()
    {
        return m_type.isExpanded();
    }

    @Override
    public int getPositionIndex()
    {
        return m_position;
    }

    @Override
    public void setPositionIndex(int positionIndex)
    {
        m_position = positionIndex;
    }

    @Override
    public int getItemIndicator()
    {
        return m_indHandler.getCommandInd();
    }

    @Override
    public int getValueIndicator()
    {
        return m_indHandler.getValueInd();
    }

    @Override
    public IListItem copyOfItem()
    {
        // The copy's indicators start at 0 until it is refreshed.
        CommandItem copy = new CommandItem(m_table, m_type, m_isAction, m_position);
        copy.m_operand = m_operand;
        copy.m_value = m_value;
        return copy;
    }

    /**
     * @return its name, of a command with operands the operand's
     */
    @Override
    public String toString()
    {
        // Commands with an operand are named per operand, so items of the same type sort and
        // compare as different entries.
        return m_type.hasOperand() ? m_type.getDisplayStringForOperand(m_operand) : m_type.getName();
    }

    @Override
    public int getMaxValue()
    {
        return m_type.getMaxValue();
    }

    @Override
    public int getMinValue()
    {
        return m_type.getMinValue();
    }

    @Override
    public boolean isHexValue()
    {
        return m_type.hasHexValue();
    }

    /**
     * By name, ignoring case; names that differ only in a number are in the order of the number.
     */
    @Override
    public int compareTo(IListItem item)
    {
        Matcher mine = NUMBERED.matcher(toString());
        Matcher other = NUMBERED.matcher(item.toString());
        if (mine.matches() && other.matches() && mine.group(1).equalsIgnoreCase(other.group(1)))
        {
            // Same base name: ordered by number, e.g. "Output 2" minus "Output 10" gives -8; the
            // text after the number is ignored, and digits beyond int range make parseInt throw.
            return Integer.parseInt(mine.group(2)) - Integer.parseInt(other.group(2));
        }
        return toString().compareToIgnoreCase(item.toString());
    }

    @Override
    public boolean equals(Object other)
    {
        // Equal by display name, position and action side only; the table and the value are not
        // compared, which keeps equals consistent with the name-only hash.
        return (other instanceof CommandItem) && toString().equals(other.toString())
            && m_position == ((CommandItem) other).m_position && m_isAction == ((CommandItem) other).m_isAction;
    }

    @Override
    public int hashCode()
    {
        return toString().hashCode();
    }
}
