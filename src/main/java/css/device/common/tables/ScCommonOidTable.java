package css.device.common.tables;

/*******************************************************************************
 *
 * 
 * 
 * 
 * The Servermodule SNMP OIDs (monitoring attributes) shared across the platform.
 * 
 *
 *******************************************************************************
 */

public interface ScCommonOidTable
{
	String sScState = "scState";

	/**
	 * Servicemodule SNMP OID Table
	 */
	public static final Object[][] SCCOMMON_OID_TABLE =
		{
			// AttrName,  AttrOid,                            AttrType
			{sScState,    ".1.3.6.1.4.1.161.3.6.23.2.4.2.1.3", new Byte((byte)2)},
		};
}
