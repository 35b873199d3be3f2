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
	/**
	 * Used as the AttrName of the first row of SCCOMMON_OID_TABLE, so lookups through this
	 * constant always match that row's key. Renaming it renames the row. The other rows use
	 * literal names.
	 */
	String sScState = "scState";

	/**
	 * Servicemodule SNMP OID Table
	 */
	public static final Object[][] SCCOMMON_OID_TABLE =
		{
			// AttrName,  AttrOid,                            AttrType
			{sScState,    ".1.3.6.1.4.1.161.3.6.23.2.4.2.1.3", new Byte((byte)2)},
			{"scBoxNum",  ".1.3.6.1.4.1.161.3.6.23.2.4.4.1.3", new Byte((byte)2)},
			{"scSitePlatType", ".1.3.6.1.4.1.161.3.6.23.2.4.4.1.6", new Byte((byte)2)},
			// Reference Service: type, state, alignment and reference entity of each source
			{"scCommonRefSvcSourceType",       ".1.3.6.1.4.1.161.3.6.23.2.13.4.1.1",   new Byte((byte)2)},
			{"scCommonRefSvcSourceState",      ".1.3.6.1.4.1.161.3.6.23.2.13.4.1.2",   new Byte((byte)2)},
			{"scCommonRefSvcSourceAlignment",  ".1.3.6.1.4.1.161.3.6.23.2.13.4.1.3",   new Byte((byte)2)},
			{"scCommonRefSvcSourceInstanceID", ".1.3.6.1.4.1.161.3.6.23.2.13.4.1.100", new Byte((byte)2)},
			// Type of source requested, and the flag that applies the requested sources
			{"scCommonRefSvcSourceTypeRequested",  ".1.3.6.1.4.1.161.3.6.23.2.13.4.1.4", new Byte((byte)2)},
			{"scCommonRefSvcTimeSourceTableApply", ".1.3.6.1.4.1.161.3.6.23.2.13.100.0", new Byte((byte)2)},
		};
}
