package css.metadata.common_br.wildcard.model.command;

/**
 * The operands of the Abort Timer command: the timer stopped, 1 to 15.
 */
public enum StopTimerOperand implements Operand
{
    /**
     * The codes must equal declaration position + 1; fromCode depends on this order.
     */
    TIMER_1(1), TIMER_2(2), TIMER_3(3), TIMER_4(4), TIMER_5(5), TIMER_6(6), TIMER_7(7), TIMER_8(8), TIMER_9(9),
    TIMER_10(10), TIMER_11(11), TIMER_12(12), TIMER_13(13), TIMER_14(14), TIMER_15(15);

    private final byte m_code;

    StopTimerOperand(int code)
    {
        m_code = (byte) code;
    }

    /**
     * @return the operand of the code, null when there is none
     */
    public static StopTimerOperand fromCode(byte code)
    {
        // Code 15 gives values()[14], which is TIMER_15. Zero, negative bytes and codes above 15
        // give null.
        return (code < 1 || code > values().length) ? null : values()[code - 1];
    }

    @Override
    public byte getCode()
    {
        return m_code;
    }

    @Override
    public String toString()
    {
        int code = m_code;
        return "Abort Timer " + code;
    }
}
