/*
 * Opens one of four GCP CSC screens, chosen by name from the operational popup. Each screen maker
 * is created and built on its first selection and kept in a field. Later selections call
 * initialize() on the kept maker instead of building it again.
 */
package css.device.sc_platform.gcpcsc;

import css.core.appservices.cs.ConnectionService;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.device.common.screens.CommonStatusReportPanelMaker;
import css.device.common.screens.CommonVersionMaker;
import css.device.sc_platform.gcpcsc.screens.GcpCscBatteryEqualizationScreenMaker;
import css.device.sc_platform.gcpcsc.screens.GcpCscStatusPanelMaker;

import pnm.util.OperationHandlerIfc;

/**
 * This class is for GCP CSC's operational popup to interact with user to launch
 * the GCP CSC Status Panel, Status Report, Version and Battery Equalization
 * screens.
 */
public class GcpCscServiceOperationalHandler implements OperationHandlerIfc,
		CssConstants
{
	private static final CssLogger LOG = CssLogger.getCssLogger(GcpCscServiceOperationalHandler.class);

	/**
	 * Each field stays null until its screen is first selected, then holds that maker for reuse.
	 */
	private GcpCscStatusPanelMaker m_GcpCscStatusPanelMaker;
	private CommonVersionMaker m_GcpCscVersionMaker;
	private CommonStatusReportPanelMaker m_GcpCscStatusReportPanelMaker;
	private GcpCscBatteryEqualizationScreenMaker m_GcpSummitBatteryEqualizationScreenMaker;

	/**
	 * Constructs a new GcpCscServiceOperationalHandler object.
	 */
	public GcpCscServiceOperationalHandler()
	{
		LOG.enter("GcpCscServiceOperationalHandler");
		LOG.exit("GcpCscServiceOperationalHandler");
	}

	/**
	 * When user selects any item on the operational popup, this would be called
	 * and take action accordingly.
	 */
	@Override
	public void operationSelected(String operationName, Object op)
	{
		LOG.enter("operationSelected", new Object[]
		{ operationName, op });

		// Names are compared ignoring case; a null operationName throws here, before any screen
		// opens.
		if (operationName.equalsIgnoreCase("Status Panel Screen"))
		{
			if (m_GcpCscStatusPanelMaker == null)
			{
				m_GcpCscStatusPanelMaker = new GcpCscStatusPanelMaker();
				m_GcpCscStatusPanelMaker.buildService();
			}
			else
			{
				m_GcpCscStatusPanelMaker.initialize();
			}
		}
		else if (operationName.equalsIgnoreCase("Status Report Screen"))
		{
			if (m_GcpCscStatusReportPanelMaker == null)
			{
				m_GcpCscStatusReportPanelMaker = new CommonStatusReportPanelMaker();
				m_GcpCscStatusReportPanelMaker.buildService();
			}
			else
			{
				m_GcpCscStatusReportPanelMaker.initialize();
			}
		}
		else if (operationName.equalsIgnoreCase("Version Screen"))
		{
			if (m_GcpCscVersionMaker == null)
			{
				m_GcpCscVersionMaker = new CommonVersionMaker();
				m_GcpCscVersionMaker.buildService();
			}
			else
			{
				m_GcpCscVersionMaker.initialize();
			}
		}
		else if (operationName.equalsIgnoreCase("Battery Equalization Screen"))
		{
			// The battery equalization screen opens only when requestConnectionType("serial")
			// returns true; otherwise the selection does nothing and nothing is logged.
			if (true == ConnectionService.requestConnectionType("serial"))
			{
				if (m_GcpSummitBatteryEqualizationScreenMaker == null)
				{
					m_GcpSummitBatteryEqualizationScreenMaker = new GcpCscBatteryEqualizationScreenMaker();
					m_GcpSummitBatteryEqualizationScreenMaker.buildService();
				}
				else
				{
					m_GcpSummitBatteryEqualizationScreenMaker.initialize();
				}
			}
		}
		else
		{
			// An unrecognised name only logs a warning; no screen is opened.
			LOG.warn("No such operation name exist: " + operationName);
		}
		LOG.exit("operationSelected");
	}

}
