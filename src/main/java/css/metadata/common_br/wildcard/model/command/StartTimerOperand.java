package css.metadata.common_br.wildcard.model.command;

/**
 * The operands of the Start Timer command: the timer started, 1 to 15 (timers up to 10 count milliseconds, the others seconds).
 */
public enum StartTimerOperand implements Operand
{
    /**
     * The codes must equal declaration position + 1; fromCode depends on this order.
     */
    TIMER_1(1), TIMER_2(2), TIMER_3(3), TIMER_4(4), TIMER_5(5), TIMER_6(6), TIMER_7(7), TIMER_8(8), TIMER_9(9),
    TIMER_10(10), TIMER_11(11), TIMER_12(12), TIMER_13(13), TIMER_14(14), TIMER_15(15);

    private static final int MSEC_TIMERS = 10;
    private final byte m_code;

    StartTimerOperand(int code)
    {
        m_code = (byte) code;
    }

    /**
     * @return the operand of the code, null when there is none
     */
    public static StartTimerOperand fromCode(byte code)
    {
        // Code 3 gives values()[2], which is TIMER_3. Zero, negative bytes and codes above 15 give
        // null.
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
        // Timers 1 to 10 are shown as counting milliseconds, timers 11 to 15 as counting seconds.
        return "Start Timer " + code + ((code <= MSEC_TIMERS) ? " (1..65535 msec)" : " (1..65535 sec)");
    }
}
