package css.device.common.tables;

/*******************************************************************************
 *
 * 
 * CommonOidTable
 * 
 * The SNMP OIDs (monitoring attributes) shared across the platform.
 * 
 *
 *******************************************************************************
 */

public interface CommonOidTable
{
	/**
	 * SNMP OID Table
	 */
	public static final Object[][] COMMON_OID_TABLE =
		{
			// AttrName, AttrOid, AttrType
			{"nmaVLanNumberActual",        ".1.3.6.1.4.1.161.3.5.10.3.0", new Byte((byte)2)},
			{"nmaVLanNumberRequested",     ".1.3.6.1.4.1.161.3.5.10.2.0", new Byte((byte)2)},
			{"nmaVLanCount",               ".1.3.6.1.4.1.161.3.5.10.1.0", new Byte((byte)2)},
			{"vlanNumberActual",           ".1.3.6.1.4.1.161.3.5.6.4.0",  new Byte((byte)2)},
			{"vlanNumberRequested",        ".1.3.6.1.4.1.161.3.5.6.3.0",  new Byte((byte)2)},
			{"vlanCount",                  ".1.3.6.1.4.1.161.3.5.6.2.0",  new Byte((byte)2)},
			{"nmaAgentState",              ".1.3.6.1.4.1.161.3.5.6.7.1.4",  new Byte((byte)2)},
			{"SysUpTime",                  ".1.3.6.1.2.1.1.3.0",          new Byte((byte)2)},
			/**
			 * OID and Value for TrapInfo
			 */
			{"snmpTrapOID",        ".1.3.6.1.6.3.1.1.4.1.0", new Byte((byte)6)},
			{"snmpTrapAddress",    ".1.3.6.1.6.3.18.1.3.0", new Byte((byte)64)},
			{"snmpTrapCommunity",  ".1.3.6.1.6.3.18.1.4.0", new Byte((byte)4)},
			{"snmpTrapEnterprise", ".1.3.6.1.6.3.1.1.4.3.0", new Byte((byte)6)},
		};
}
