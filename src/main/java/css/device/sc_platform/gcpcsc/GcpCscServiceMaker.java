package css.device.sc_platform.gcpcsc;

import css.device.common.service.ServiceMaker;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.Devices;
import css.core.util.popup.PopupProperties;
import css.device.common.tables.ScCommonOidTable;
import css.device.common.util.DeviceConstants;
import css.device.sc_platform.gcpcsc.tables.GcpCscOidTable;

import pnm.util.Audit;

/**
 * The GcpCscServiceMaker controller for the GCP CSC service.
 */
public class GcpCscServiceMaker extends ServiceMaker implements
		CssErrorCodes, CssConstants, GcpCscOidTable, ScCommonOidTable
{
	public static final String FILE = "GcpCscServiceMaker";

	/**
	 * Constructs a new GcpCscServiceMaker object.
	 */
	public GcpCscServiceMaker()
	{
		super();
		Audit.audit(1009, FILE, "Enter GcpCscServiceMaker() method");
		Audit.audit(1010, FILE, "Exit GcpCscServiceMaker() method");
	}

	/**
	 * Initialize the GCP CSC service. This involves adding device OIDs to
	 * SNMP through <code>CSSUtilities</code> and loading the SC service error
	 * messages.
	 * 
	 * @return the resulting error code.
	 */
	public int initiateService()
	{
		Audit.audit(1009, FILE, "Enter initiateService() method");
		// Only the GCP CSC table and the message load decide the return value. A failure on the
		// common table is only audited. m_deviceType is set whatever error_code holds.
		int error_code = 0;

		// Initialize SNMP using OID values.
		if (CSSUtilities.addOID(SCCOMMON_OID_TABLE,
				"Common Service Initialization").getError() != 0)
		{
			Audit.audit(1002, FILE,
					"Trouble adding the common SC OIDs to SNMP Interface");
		}

		error_code = CSSUtilities.addOID(GCPCSC_OID_TABLE,
				"GCP CSC Service Initialization").getError();

		// Load the SC service error messages once the OIDs are added
		if (error_code == 0)
		{
			// Messages are loaded only when the GCP CSC OIDs were added with error 0.
			error_code = PopupProperties.addMessages(DeviceConstants.SC_SERVICE_ERROR_MESSAGES_FILE);
		}
		else
		{
			Audit.audit(1002, "Unable to add error messages.", FILE);
		}

		// set device type
		m_deviceType = Devices.GCPCSC.getDevName();

		Audit.audit(1010, FILE, "Exit initiateService() method");
		return error_code;
	}
}
