package css.metadata.common_br.wildcard.model.command;

/**
 * The operands of the Audio Routing command: which audio paths are joined (+), split (-) or
 * switched, by their code.
 */
public enum AudioRoutingOperand implements Operand
{
    /**
     * Codes have gaps (for example, none between 3 and 14), so they cannot be used as positions in
     * values().
     */
    RX_AUXRX_OFF(0, "RX-AUXRX OFF"),
    RX_AUXRX_ON(1, "RX-AUXRX ON"),
    RX_PLUS_AUXRX_OFF(2, "RX+AUXRX OFF"),
    RX_PLUS_AUXRX_ON(3, "RX+AUXRX ON"),
    RXDSC_AUXRX_OFF(14, "RXDSC-AUXRX OFF"),
    RXDSC_AUXRX_ON(15, "RXDSC-AUXRX ON"),
    AUXPL_PLUS_TX_OFF(16, "AUXPL+TX OFF"),
    AUXPL_PLUS_TX_ON(17, "AUXPL+TX ON"),
    AUXTX_TX_OFF(18, "AUXTX-TX OFF"),
    AUXTX_TX_ON(19, "AUXTX-TX ON"),
    WL1_PLUS_WL2_OFF(22, "WL1+WL2 OFF"),
    WL1_PLUS_WL2_ON(23, "WL1+WL2 ON"),
    WL1_PLUS_AUXRX_OFF(24, "WL1+AUXRX OFF"),
    WL1_PLUS_AUXRX_ON(25, "WL1+AUXRX ON"),
    WL1_WL2_OFF(28, "WL1-WL2 OFF"),
    WL1_WL2_ON(29, "WL1-WL2 ON"),
    WL1_AUXRX_OFF(30, "WL1-AUXRX OFF"),
    WL1_AUXRX_ON(31, "WL1-AUXRX ON"),
    WL3_PLUS_TX_OFF(34, "WL3+TX OFF"),
    WL3_PLUS_TX_ON(35, "WL3+TX ON"),
    WL3_PLUS_WL2_OFF(36, "WL3+WL2 OFF"),
    WL3_PLUS_WL2_ON(37, "WL3+WL2 ON"),
    WL3_TX_OFF(40, "WL3-TX OFF"),
    WL3_TX_ON(41, "WL3-TX ON"),
    WL3_WL2_OFF(42, "WL3-WL2 OFF"),
    WL3_WL2_ON(43, "WL3-WL2 ON"),
    AUXTX_PLUS_WL2_ON(44, "AUXTX+WL2 ON"),
    AUXTX_PLUS_WL2_OFF(45, "AUXTX+WL2 OFF"),
    /** wideband: not supported by the conventional base radio of the first generation */
    WB_AUXTX_TX_OFF(46, "WB AUXTX-TX OFF"),
    /** wideband: not supported by the conventional base radio of the first generation */
    WB_AUXTX_TX_ON(47, "WB AUXTX-TX ON");

    private final byte m_code;
    private final String m_name;

    AudioRoutingOperand(int code, String name)
    {
        // Every code is below 128, so the byte cast keeps it unchanged.
        m_code = (byte) code;
        m_name = name;
    }

    /**
     * @return the operand of the code, null when there is none
     */
    public static AudioRoutingOperand fromCode(byte code)
    {
        // A linear search is used because the codes have gaps. Returns null for a code between
        // them, such as 4.
        for (AudioRoutingOperand operand : values())
        {
            if (operand.m_code == code)
            {
                return operand;
            }
        }
        return null;
    }

    @Override
    public byte getCode()
    {
        return m_code;
    }

    @Override
    public String toString()
    {
        return m_name;
    }
}
