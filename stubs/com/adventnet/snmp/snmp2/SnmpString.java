package com.adventnet.snmp.snmp2;

import css.core.appservices.das.SnmpData;

/**
 * Stand-in for a class of outside code (a commercial SNMP library, not on Maven Central): an
 * octet string shown as hex octets, in the same text form as {@link SnmpData}.
 */
public class SnmpString
{
    private final byte[] m_bytes;

    public SnmpString(byte[] bytes)
    {
        m_bytes = bytes.clone();
    }

    /**
     * @return the octets as hex, e.g. "00 1A FF"
     */
    public String toByteString()
    {
        return SnmpData.convertBytesToPnmOctetString(m_bytes);
    }
}
