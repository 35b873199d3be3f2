package css.metadata.common_br.wildcard.model;

import java.util.List;

/**
 * Determines the indicators of a command of a table: set when the command at its position differs
 * from the command at the same position of the reference table, the value indicator also when
 * only its value differs.
 */
public class CommandIndicatorHandler
{
    private int m_nCommandInd = 0;
    private int m_nValueInd = 0;

    public int getCommandInd()
    {
        return m_nCommandInd;
    }

    public int getValueInd()
    {
        return m_nValueInd;
    }

    /**
     * @param command the command
     * @param reference the commands of the reference table (actions or inactions)
     * @param position the position of the command
     */
    public void calculateIndicators(Command command, List<Command> reference, int position)
    {
        // Both indicators are reset on each call so that a result from an earlier position does
        // not remain.
        m_nCommandInd = 0;
        m_nValueInd = 0;
        // A position beyond the reference list has no reference command and counts as differing.
        Command refCommand = (position < reference.size()) ? reference.get(position) : null;
        if (refCommand == null || refCommand.getType().getCode() != command.getType().getCode()
            || refCommand.getOperand() != command.getOperand())
        {
            m_nCommandInd = 1;
            // A different type or operand sets the command indicator, and sets the value indicator
            // only for types that have a value.
            m_nValueInd = command.getType().hasValue() ? 1 : 0;
        }
        else if (command.getType().hasValue() && refCommand.getValue() != command.getValue())
        {
            // With the same type and operand, only the value is compared.
            m_nValueInd = 1;
        }
    }
}
