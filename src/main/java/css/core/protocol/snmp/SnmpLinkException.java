package css.core.protocol.snmp;

/**
 * A failed SNMP operation with its error code: an SNMP error status (positive) or a negative
 * code of the link.
 */
public class SnmpLinkException extends Exception
{
    private static final long serialVersionUID = 1L;

    private final int m_error;

    public SnmpLinkException(int error)
    {
        super("SNMP error " + error);
        m_error = error;
    }

    /**
     * A positive value is a PDU error status; a negative one is a code of the link.
     */
    public int getError()
    {
        return m_error;
    }
}
