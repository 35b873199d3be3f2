package css.device.sc_platform.gcpcsc.tables;

/**
 * Holds only a constant table, so any class implementing this interface can use GCPCSC_OID_TABLE
 * unqualified.
 */
public interface GcpCscOidTable
{
	/**
	 * Each row is name String, dotted OID String, then type as a boxed Byte; readers must cast
	 * entries by position, so keep that column order.
	 */
	public static final Object[][] GCPCSC_OID_TABLE = {


			//Columns: oidName, oid, type

			//Gcp Common Service Controller attributes

			//shelf table containing column
			{"scBoxNum", ".1.3.6.1.4.1.161.3.6.23.2.4.4.1.3", new Byte((byte) 2)}, 			
			{"scBoxName", ".1.3.6.1.4.1.161.3.6.23.2.4.4.1.2", new Byte((byte) 4)}, 	

			{"scCommonBoxState", ".1.3.6.1.4.1.161.3.6.23.2.4.2.1.2", new Byte((byte) 2)},			
			{"scCommonBoxRequestedState", ".1.3.6.1.4.1.161.3.6.23.2.4.2.1.3", new Byte((byte) 2)},			
			{"scCommonBoxCause", ".1.3.6.1.4.1.161.3.6.23.2.4.2.1.4", new Byte((byte) 2)},			
			{"scCommonBoxInstanceID", ".1.3.6.1.4.1.161.3.6.23.2.4.2.1.1000", new Byte((byte) 2)},			

			//lowest level fan table
			{"scCommonFanState", ".1.3.6.1.4.1.161.3.6.23.2.5.2.1.2", new Byte((byte) 2)},			
			{"scCommonFanCause", ".1.3.6.1.4.1.161.3.6.23.2.5.2.1.4", new Byte((byte) 2)},			

			//lowest level power supply table
			{"scCommonPwrSupplyState", ".1.3.6.1.4.1.161.3.6.23.2.11.2.1.2", new Byte((byte) 2)},			
			{"scCommonPwrSupplyCause", ".1.3.6.1.4.1.161.3.6.23.2.11.2.1.4", new Byte((byte) 2)},
	};
}
