/*
 * Replaces the inherited rule tables with its own in the constructor, for the remote access and
 * login banner screen maker. A numeric command id ties the three tables together. For example, id
 * 31 names the banner attributes to fetch in the command table, is requested by the read-device
 * button in the listener table, and is routed to the login banner handler in the updater table.
 * The constructor runs super() first, so these assignments overwrite whatever the base constructor
 * set.
 */
package css.metadata.common.crossplatform.component.security.remote.secure;

import css.core.util.CssLogger;

public class RemoteAccessLoginBannerScreenMakerSecure extends RemoteAccessLoginBannerScreenMaker
{
	private static final CssLogger LOG = CssLogger.getCssLogger(RemoteAccessLoginBannerScreenMakerSecure.class);
	public RemoteAccessLoginBannerScreenMakerSecure()
	{
		super();
		// Column names and types for the twenty banner lines and their row statuses
		String[] bannerColumns = new String[40];
		String[] bannerColumnTypes = new String[40];
		// Fills the first 20 name slots with line names 1 to 20 and the next 20 with row-status
		// names 1 to 20, so slot 20 + i holds the status for slot i.
		for (int i = 0; i < 20; i++)
		{
			bannerColumns[i] = "nmaLoginWarningBannerLine" + (i + 1);
			bannerColumns[20 + i] = "nmaLoginWarningBannerRowStatus" + (i + 1);
			bannerColumnTypes[2 * i] = "String";
			bannerColumnTypes[2 * i + 1] = "String";
		}

		// Each row holds a command id, the attribute names it carries, one type per name in the
		// same order, and a trailing code. The banner rows 31 and 34 use array types and code
		// 1006, while every other row uses 1004.
		m_cmdHandlerRulesTable = new Object[][]
		{
		    { 11	, new String[] { "nmaCentralAuthType", "nmaCentralAuthCacheSize" }	, new String[] { "Integer", "Integer" }	, 1004 },
		    { 35	, new String[] { "nmaSwdlXferProtocolReq" }							, new String[] { "Integer" }				, 1004 },
		    { 36	, new String[] { "nmaSwdlXferProtocol" }							, new String[] { "Integer" }				, 1004 },
		    { 12	, new String[] { "nmaSecureShellServiceRequestedState", "nmaSecureShellServerPort" }, new String[] { "Integer", "Integer" }, 1004 },
		    { 15	, new String[] { "nmaLoginSessionlIdleTimeout", "nmaLoginSessionAuthAttempts", "nmaLoginSessionLockoutTime",
		    		"nmaLoginSessionFailAuthAttemptsDelay" }, new String[] { "Integer", "Integer", "Integer", "Integer" }, 1004 },
		    { 16	, new String[] { "nmaSecureShellServiceActualState", "nmaSecureShellTerminalServiceActualState",
		    		"nmaSecureShellSFTPServiceActualState" }, new String[] { "Integer", "Integer", "Integer" }, 1004 },
		    { 31	, new String[] { "nmaLoginWarningBannerLine", "nmaLoginWarningBannerRowStatus" }, new String[] { "String[]", "String[]" }, 1006 },
			{ 34	, new String[] { "nmaLoginWarningBannerLine", "nmaLoginWarningBannerRowStatus" }, new String[] { "String[]", "String[]" }, 1006 }
		};


		// Each row holds a trigger (a literal key or a button field), a command id, two unused
		// slots, an optional method name and an optional flag. The read-device button queues ids
		// 11, 12, 15, 16, 35, 36 and 31 with the flag set, then its id-1 row names the read
		// handler.
		m_guiListenerRulesTable = new Object[][]
		{
		    { "INI"	, 1	, null				, null, sInitReadMethod		, null },
		    { "X"	, 1	, null				, null, sCloseScreen			, null },
		    { sReadDeviceBtn        , 11	, null	, null	, null				, true },
		    { sReadDeviceBtn        , 12	, null	, null	, null				, true },
		    { sReadDeviceBtn        , 15	, null	, null	, null				, true },
		    { sReadDeviceBtn        , 16	, null	, null	, null				, true },
		    { sReadDeviceBtn        , 35	, null	, null	, null				, true },
		    { sReadDeviceBtn        , 36	, null	, null	, null				, true },
		    { sReadDeviceBtn        , 31	, null	, null	, null				, true },
		    { sReadDeviceBtn        , 1		, null	, null	, sHandleReadMethod	, null },
		    { sRefreshBannerButtonField, 34	, null	, null	, sInitBannerRefreshMethod, null }
		};

		// Maps each command id to the method that receives its result, with "-1" as the default
		// argument. Id 0 routes to the error handler with no defaults.
		defaultGuiUpdaterRulesTable = new Object[][]
		{
		    { 11	, sHandleGetCentralAuthMethod			, new String[] { "-1" } },
		    { 35	, sHandleGetSwdlTransferModeServMethod	, new String[] { "-1" } },
		    { 36	, sHandleActSwdlTransferModeServMethod	, new String[] { "-1" } },
		    { 12	, sHandleGetSecureShellServMethod		, new String[] { "-1" } },
		    { 15	, sHandleGetLoginSessionMethod 			, new String[] { "-1" } },
            { 16	, sHandleActServicesStateMethod			, new String[] { "-1" } },
		    { 31	, sHandleGetLoginBannerMethod			, new String[] { "-1" } },
		    { 34	, sHandleBannerRefreshMethod			, new String[] { "-1" } },
		    { 0		, sHandleError							, null  }
		};
		// The active table starts as the default table, so code that swaps m_guiUpdaterRulesTable
		// can restore it from defaultGuiUpdaterRulesTable.
		m_guiUpdaterRulesTable = defaultGuiUpdaterRulesTable;
	}
}
