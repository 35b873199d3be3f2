package css.device.sc_platform.common.tables;

/**
 * This interface holds the OID table common to the SC platforms.
 */
public interface ScCommonOidTable
{
	/**
	 * This names the first row so other code can refer to it without repeating the literal.
	 */
	public static final String sScState = "scState";

	/**
	 * Each row holds a name, a dotted OID string and a category byte. Every row uses category 2.
	 * The rows are not in OID order; for example, .4.1.100 comes before .4.1.4.
	 */
	public static final Object[][] SCCOMMON_OID_TABLE =
	{

			// SCCOMMON MIB STATUS OBJECT
			// OID_NAME, OID_VALUE, OID_CATEGORY
			{ sScState, ".1.3.6.1.4.1.161.3.6.23.2.4.2.1.3",
					new Byte((byte) 2) },
			{ "scBoxNum", ".1.3.6.1.4.1.161.3.6.23.2.4.4.1.3",
					new Byte((byte) 2) },
			{ "scSitePlatType", ".1.3.6.1.4.1.161.3.6.23.2.4.4.1.6",
					new Byte((byte) 2) },
			{ "scCommonRefSvcSourceType",
					".1.3.6.1.4.1.161.3.6.23.2.13.4.1.1",
					new Byte((byte) 2) },
			// State of the Reference Service State Machine
			{ "scCommonRefSvcSourceState",
					".1.3.6.1.4.1.161.3.6.23.2.13.4.1.2",
					new Byte((byte) 2) },
			// System is aligned to this source
			{ "scCommonRefSvcSourceAlignment",
					".1.3.6.1.4.1.161.3.6.23.2.13.4.1.3",
					new Byte((byte) 2) },
			// The instanceID of the reference entity supplying the source
			{ "scCommonRefSvcSourceInstanceID",
					".1.3.6.1.4.1.161.3.6.23.2.13.4.1.100",
					new Byte((byte) 2) },

			// Reference Service Source
			// Type of source currently requested by the ScState SM
			{ "scCommonRefSvcSourceTypeRequested",
					".1.3.6.1.4.1.161.3.6.23.2.13.4.1.4",
					new Byte((byte) 2) },

			{ "scCommonRefSvcTimeSourceTableApply",
					".1.3.6.1.4.1.161.3.6.23.2.13.100.0",
					new Byte((byte) 2) }

	};
}
