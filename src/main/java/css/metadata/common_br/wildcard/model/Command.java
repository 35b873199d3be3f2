package css.metadata.common_br.wildcard.model;

import css.metadata.convbr.wildcard.model.WildcardUtility;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;

/**
 * One command (action or inaction) of a wildcard table: its type, its operand and its value as
 * shown. Kept as a flag byte (0x80 action, 0x40 last command of the table, 0x20 last table, 0x10
 * an operand follows, 0x08 a 2-byte value follows, 0x04 a 1-byte value follows), the command code,
 * the operand byte and the value, most significant byte first.
 */
public class Command
{
    private static final int FLAG_ACTION = 0x80;
    private static final int FLAG_LAST_COMMAND = 0x40;
    private static final int FLAG_LAST_TABLE = 0x20;
    private static final int FLAG_OPERAND = 0x10;
    private static final int FLAG_WORD_VALUE = 0x08;
    private static final int FLAG_BYTE_VALUE = 0x04;

    private final CommandType m_type;
    private int m_operand;
    private int m_value;

    /**
     * @param type the command type, the empty one too
     */
    public Command(CommandType type)
    {
        m_type = type;
        // A type with a value needs a non-null default because it is unboxed here; commands
        // without a value keep 0.
        m_value = type.hasValue() ? type.getDefaultValue().intValue() : 0;
    }

    /**
     * @return the command of the code, null when the code names none
     */
    public static Command makeCommand(byte code)
    {
        CommandType type = CommandType.createType(code);
        return (type == null) ? null : new Command(type);
    }

    /**
     * @return the NULL command (does nothing), which a table has when it has no other
     */
    public static Command makeNullCommand()
    {
        return makeCommand(CommandType.NULL_COMMAND_CODE);
    }

    public CommandType getType()
    {
        return m_type;
    }

    public int getOperand()
    {
        return m_operand;
    }

    public void setOperand(int operand)
    {
        m_operand = operand;
    }

    public int getValue()
    {
        return m_value;
    }

    public void setValue(int value)
    {
        m_value = value;
    }

    /**
     * @return the bytes of the value kept: 0, 1 or 2
     */
    public int getValueSize()
    {
        return m_type.getValueSize();
    }

    public boolean isExpanded()
    {
        return m_type.isExpanded();
    }

    /**
     * @return the bytes the command takes when kept
     */
    public int getSerializedSize()
    {
        // The flag byte and the code are always written, plus an optional operand byte and 0 to 2
        // value bytes, e.g. an operand with a 2-byte value gives 2+1+2=5.
        return 2 + (m_type.hasOperand() ? 1 : 0) + getValueSize();
    }

    /**
     * Writes the command.
     *
     * @param isAction true for an action, false for an inaction
     * @param isLast true for the last command of its table
     * @param isLastTable true when its table is the last one
     */
    public void serialize(OutputStream stream, boolean isAction, boolean isLast, boolean isLastTable) throws IOException
    {
        // For example, the last action of the last table with an operand and a 2-byte value gives
        // 0x80|0x40|0x20|0x10|0x08 = 0xF8.
        int flags = (isAction ? FLAG_ACTION : 0) | (isLast ? FLAG_LAST_COMMAND : 0) | (isLastTable ? FLAG_LAST_TABLE : 0)
            | (m_type.hasOperand() ? FLAG_OPERAND : 0)
            | ((getValueSize() == 2) ? FLAG_WORD_VALUE : (getValueSize() == 1) ? FLAG_BYTE_VALUE : 0);
        stream.write(flags);
        stream.write(m_type.getCode());
        if (m_type.hasOperand())
        {
            // OutputStream.write(int) writes only the low 8 bits, so an operand above 255 is cut
            // to its low byte.
            stream.write(m_operand);
        }
        // The value written is the type's conversion of the shown value and can differ from it.
        int value = m_type.getSerializableValue(m_value);
        if (getValueSize() == 2)
        {
            WildcardUtility.serializeWord(stream, value);
        }
        else if (getValueSize() == 1)
        {
            stream.write(value);
        }
    }

    @Override
    public boolean equals(Object other)
    {
        if (!(other instanceof Command))
        {
            return false;
        }
        Command command = (Command) other;
        // Types are compared by code, not by instance; the value is compared even for types
        // without one, where it is normally 0.
        return m_type.getCode() == command.m_type.getCode() && m_operand == command.m_operand && m_value == command.m_value;
    }

    @Override
    public int hashCode()
    {
        // The hash uses the same three fields as equals.
        return Objects.hash(Byte.valueOf(m_type.getCode()), Integer.valueOf(m_operand), Integer.valueOf(m_value));
    }

    @Override
    public String toString()
    {
        return m_type.getCode() + "/" + m_operand + "/" + m_value;
    }
}
