/*
 * Fills the three rule tables for the non-secure maker. The command table lists, for each key, the
 * device variables to request, their types and a trailing number. The listener table maps GUI
 * events to keys to send or proxy methods to call. The updater table sends each keyed reply to a
 * panel handler and errors to handleError. The rows hold names resolved by the base class's static
 * initializer, so any name it left null appears here as null.
 */
package css.metadata.common.crossplatform.component.security.remote.secure;

import css.core.util.CssLogger;

public class RemoteAccessLoginBannerScreenMakerNonSecure extends RemoteAccessLoginBannerScreenMaker
{
	private static final CssLogger LOG = CssLogger
	.getCssLogger(RemoteAccessLoginBannerScreenMakerNonSecure.class);

	public RemoteAccessLoginBannerScreenMakerNonSecure()
	{
		super();

		LOG.enter("RemoteAccessLoginBannerScreenMaker");

		// Fills 40 slots. Indices 0-19 hold nmaLoginWarningBannerLine1..20 and indices 20-39 hold
		// nmaLoginWarningBannerRowStatus1..20; for example, i=0 puts Line1 at 0 and RowStatus1 at
		// 20. Every type slot is "String".
		String	respVarsArray[] = new String[2*20];
		String	respVarTypesArray[] = new String[2*20];
		
		int i;
		for ( i = 0; i < 20; i++)
		{
			respVarsArray[i] = "nmaLoginWarningBannerLine"
				+ Integer.toString(i+1);
			respVarsArray[20+i] = "nmaLoginWarningBannerRowStatus"
			+ Integer.toString(i+1);
			
			respVarTypesArray[2*i] = "String";
			respVarTypesArray[2*i+1] = "String";
		}
		
		

		// Each row is {key, variable names, variable types, number}, with the types matching the
		// names by position. For example, GET_LOGIN_SESSION asks for four Integers, matching
		// handleGetLoginSession's int plus four Integer parameters. The two banner rows request
		// whole String[] arrays and use a different trailing number.
		m_cmdHandlerRulesTable = new Object[][]
				{
				{
    				new Integer(GET_CENTRAL_AUTH),
    				new String[]
    				            { 
    							   "nmaCentralAuthType",
    							   "nmaCentralAuthCacheSize"},
    						    new String[]
    						               { "Integer",
    						    	         "Integer"},
    						    new Integer(1004)

    			},
    			
    			{

    				new Integer(GET_SECURE_SHELL_SERV),
    				new String[]
											{
    										"nmaSecureShellServiceRequestedState",
    										"nmaSecureShellServerPort",
    										"nmaSecureShellMACType",
    										"nmaSecureShellEncryptionType"
    										},
    						    new String[]
											{"Integer",    
    										 "Integer",
    										 "Integer",
    										 "Integer"
											 },
    						    new Integer(1004)
    				            
    			},
    			
    			{
    				new Integer(GET_LOGIN_SESSION),
    				new String[]
    				            { 
    							   "nmaLoginSessionlIdleTimeout",
    							   "nmaLoginSessionAuthAttempts",
    							   "nmaLoginSessionLockoutTime",
    							   "nmaLoginSessionFailAuthAttemptsDelay"
    							   
    							   },
    						    new String[]
    						               {"Integer",    						    	              
    						                "Integer",
    						                "Integer",
    						                "Integer"
    						               },
    						               
    						    new Integer(1004)

    			},
    			

				{
					new Integer(GET_ACT_SERV_STATE),
					new String[]
					{
						"nmaSecureShellServiceActualState",
						"nmaSecureShellTerminalServiceActualState",
						"nmaSecureShellSFTPServiceActualState"
					},
					new String[]
					{"Integer",
							 "Integer",
							 "Integer"
					},
					new Integer(1004)
					
				},
					
    			{
    				new Integer(GET_BANNER),
    				new String[]
    				            { "nmaLoginWarningBannerLine", "nmaLoginWarningBannerRowStatus" },
    						    new String[]
    						               { 
    							    	 "String[]", "String[]"
										},
						    	        			new Integer(1006)

    			},				
				
    			{
    				new Integer(REFRESH_BANNER),
    				new String[]
    				            { "nmaLoginWarningBannerLine", "nmaLoginWarningBannerRowStatus" },
    						    new String[]    						               
    						             { "String[]", "String[]"
										},
						    	
						    	        new Integer(1006)
						    	        			
				},
				  
				};



		// Each row is {event source, key, null, null, method name, flag}. The "INI" and "X" rows
		// call initRead and closeScreen directly. The read button has five command rows flagged
		// TRUE, one per key, plus a DEFAULT_KEY row that calls handleRead. The refresh button
		// sends REFRESH_BANNER and names initRefresh.
		m_guiListenerRulesTable = new Object[][]
        {	
				{
					"INI",
					new Integer(DEFAULT_KEY),					
					null,					
					null,
					sInitReadMethod,
					null
				},
				{
					"X",
					new Integer(DEFAULT_KEY),					
					null,					
					null,
					sCloseScreen,
					null
				},
				/**
				 * Button events
				 */				
				{
				 	sReadDeviceBtn,
                    new Integer(GET_CENTRAL_AUTH),
                    null,
                    null,
                    null,
                    Boolean.TRUE
				},
				{
					sReadDeviceBtn,
                    new Integer(GET_SECURE_SHELL_SERV),
                    null,
                    null,
                    null,
                    Boolean.TRUE
				},
				{
					sReadDeviceBtn,
                    new Integer(GET_LOGIN_SESSION),
                    null,
                    null,
                    null,
                    Boolean.TRUE
				},{
					sReadDeviceBtn,
                    new Integer(GET_ACT_SERV_STATE),
                    null,
                    null,
                    null,
                    Boolean.TRUE
				},{
					sReadDeviceBtn,
                    new Integer(GET_BANNER),
                    null,
                    null,
                    null,
                    Boolean.TRUE
				},
				{
					sReadDeviceBtn,
                    new Integer(DEFAULT_KEY),
                    null,
                    null,
                    sHandleReadMethod,
                    null
				},

				{
					 sRefreshBannerButtonField,
					 new Integer(REFRESH_BANNER),
					 null,
					 null,
					 sInitBannerRefreshMethod,
					 null
				}
		};			
        
        // Each row maps a reply key to the handler path resolved in the base class, plus a single
        // "-1" string. The key-0 row routes errors to handleError(int, String) and has null in its
        // third slot.
        defaultGuiUpdaterRulesTable = new Object[][]
           {
                {
                    new Integer(GET_CENTRAL_AUTH),
                    sHandleGetCentralAuthMethod,
                    new String[]
                    {"-1"}                    
                    
                },
                {
                    new Integer(GET_SECURE_SHELL_SERV),
                    sHandleGetSecureShellServMethod,
                    new String[]
                    {"-1"}                    
                    
                },                
                {
                    new Integer(GET_LOGIN_SESSION),
                    sHandleGetLoginSessionMethod,
                    new String[]
                    {"-1"}                    
                    
                },                
                {
                    new Integer(GET_ACT_SERV_STATE),
                    sHandleActServicesStateMethod,
                    new String[]
                    {"-1"}                    
                    
                },
                {
                    new Integer(GET_BANNER),
                    sHandleGetLoginBannerMethod,
                    new String[]
                    {"-1"}                    
                    
                },
                {
                    new Integer(REFRESH_BANNER),
                    sHandleBannerRefreshMethod,
                    new String[]
                    { "-1" }
                    
                },
                /**
                 * If any error occurs for the above responses, call the error
                 * method
                 */
                {
                    new Integer(0),
                    sHandleError,
                    null
                    }
        
        };
    
		// Assigns a reference, not a copy, so changing either table changes the other.
		m_guiUpdaterRulesTable = defaultGuiUpdaterRulesTable;
		
		LOG.exit("RemoteAccessLoginBannerScreenMaker");
	}


}
