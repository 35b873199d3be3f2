/*
 * Configures the Test and Measurement screen by filling fields inherited from GenericScreenMaker:
 * its name, session type, GUI object, size and three rule tables keyed by event ID. The GUI
 * listener table ties a component and event to an optional named condition and an optional before
 * action. The command table maps the same event ID to input parameter names, their types and a
 * rule ID. The updater table maps the event ID to the screen method that shows the result. For
 * example, event 1 on "INI" runs rule 2012 with an int "deviceMode", and its result goes to
 * updateMode. registerAllRules then binds rule objects directly to panel listeners and controls,
 * including the fan holdover read and write rules, before the base registration runs.
 */
package css.device.platform.common.screens.testandmeasurement;

import css.core.service.ConditionRule;
import css.core.service.Rule;
import css.core.service.RuleIfc;
import css.core.service.SessionManager;
import css.core.util.CssLogger;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.screens.ScreenInterface;

/**
 * The constructor does all table setup, so the tables exist as soon as the object is created.
 */
public class BrTestMeasurementScreenMaker extends GenericScreenMaker 
{   
    //~ Static fields/initializers ---------------------------------------------

    private final static CssLogger LOG = CssLogger.getCssLogger(BrTestMeasurementScreenMaker.class);
    
    //~ Constructors -----------------------------------------------------------

    public BrTestMeasurementScreenMaker()
    {
    	LOG.enter("BrTestMeasurementScreenMaker");
    	
        m_screenName        = "Test And Measurement Screen";
        m_sessionType       = "measurement";
    	// The GUI must stay a BrTestMeasurementScreen, because registerAllRules casts m_gui back
    	// to that type to reach its panels.
    	m_gui       		= (ScreenInterface)new BrTestMeasurementScreen();
        // The screen size is 530 by 420.
        m_screenSize_X 		= 530;
        m_screenSize_Y 		= 420;
        // The maker stores itself as its own handle.
        m_handle   			= this;
    
    	// Each row gives the component, event ID, condition flag, condition name, before action
    	// and after flag, following the column comment inside. "INI" rows list the startup events,
    	// and events 3 to 6 there share the "isMsbrIsr" condition. "X" rows cover closing, with
    	// condition checks on running RSSI and BER tests and on the log file. Names such as
    	// "m_astroTestPanel.isPatternsRunning" are dotted paths to members of the screen. Events
    	// 25, 60, 81, 101 and 200 appear only in this table and have no row in the command table.
    	m_guiListenerRulesTable = new Object[][]
		{
			// "Component", eventID(to trigger rule), conditionID, condition name, beforeRules(rules to execute), afterRules  
			
            {"INI", new Integer(10001), null, null, "startSession", Boolean.TRUE    	 },
            {"INI", new Integer(1),  null, null, null, Boolean.TRUE				},
			{"INI", new Integer(5),	Boolean.TRUE,	"isMsbrIsr", null, null },
			{"INI", new Integer(6),	Boolean.TRUE, "isMsbrIsr", null, null },
			{"INI", new Integer(2), null, null, null, Boolean.TRUE				},			
            {"INI", new Integer(3), Boolean.TRUE, "isMsbrIsr", null, Boolean.TRUE		},
            {"INI", new Integer(4), Boolean.TRUE, "isMsbrIsr", "m_window.unlockWindow", null },
            
            {"X", 	new Integer(100), Boolean.TRUE, "canCloseScreen", null, Boolean.TRUE },
            {"X", 	new Integer(40),  Boolean.TRUE, "m_astroBerAndRssiReportPanel.isRssiTestRunning", null, null  },
            {"X",   new Integer(60),  Boolean.TRUE, "m_astroBerAndRssiReportPanel.isBerTestRunning", "pressFakeBerStop", null }, // force BER to stop
            {"X",   new Integer(10002), null, null, "close", null },
            {"X", 	new Integer(101), Boolean.FALSE, "m_astroBerAndRssiReportPanel.isLogFileClosed", "m_astroBerAndRssiReportPanel.closeLogFile", null  },
           
            
            {"m_astroTestPanel.m_startPatternTransmissionBtn", new Integer(10), Boolean.FALSE,"m_astroTestPanel.isPatternsRunning", "m_astroTestPanel.getTransmitPatternSelection", null },
            {"m_astroTestPanel.m_startPatternTransmissionBtn", new Integer(20), Boolean.TRUE, "m_astroTestPanel.isPatternsRunning", "m_window.lockWindow", null 				},
    
            {"m_astroBerAndRssiReportPanel.m_startRssiMeasurementBtn", new Integer(25), Boolean.FALSE,"m_astroBerAndRssiReportPanel.isRssiTestRunning", "checkPatternType", null 		},
            {"m_astroBerAndRssiReportPanel.m_startRssiMeasurementBtn", new Integer(30), Boolean.TRUE,"isRssiPatternAllowed", "m_astroBerAndRssiReportPanel.getNeededRssiMeasurementInfo", null 	},
            {"m_astroBerAndRssiReportPanel.m_startRssiMeasurementBtn", new Integer(40), Boolean.TRUE,"m_astroBerAndRssiReportPanel.isRssiTestRunning", null, null  		},
            
            {"m_astroBerAndRssiReportPanel.m_startRxTestBtn", new Integer(80), Boolean.TRUE, "m_astroBerAndRssiReportPanel.isRxTestNotRunning", 
             "m_astroBerAndRssiReportPanel.setRxTestRunning", null },
            
            {"m_testMeasurementTab", new Integer(60), Boolean.TRUE, "isBerTestNeedToStop", "pressFakeBerStop", null 		}, // force BER to stop
            {"m_testMeasurementTab", new Integer(40), Boolean.TRUE, "isRssiTestNeedToStop", null, null  },
            {"m_testMeasurementTab", new Integer(81), Boolean.TRUE, "tabChangeUpdates", null, null  },
            
            // Mode button related
            {"m_modeBtn", new Integer(200), Boolean.TRUE, "userRequest",   "m_window.lockWindow", null },
            {"m_modeBtn", new Integer(201), Boolean.TRUE, "isScreenInNormalMode", null, null },
            {"m_modeBtn", new Integer(202), Boolean.TRUE, "isScreenInServiceMode", null, null },    
        };		
		
		// Each row holds an event ID, an array of parameter names, an array of their type names
		// and a rule ID. Events 3, 4, 5 and 6 all use rule 1006 with one Integer[] parameter each,
		// so only the parameter name (TxFreq, RxFreq, TdmaMode, ReceiveOperations) tells them
		// apart. Events 2 and 100 both use rule 2200 with an int "TestPattern". Rows 10002, 80,
		// 201 and 202 give null for both arrays, so they pass no inputs.
		m_cmdHandlerRulesTable = new Object[][]
        {
        	// eventId (to trigger rule),
			// {"name of input parameters in the list",...},
			// {"class types of input parameters",...},
			// Rule_ID;
							
            {new Integer(10001),
			new String[]{	"ProtocolConnectionType",
							"TransmitType",
							"TranslationInfo",
							"realTimeDataPipe" 		  },
			new String[]{	"Byte", 
							"Byte", 
							"Object[][]", 
							"Object" 				    },
			new Integer( 2004)},
            
            {new Integer(10002),    // sessions close
            null, 
            null,
            new Integer(2207)}, 
                        
            {new Integer(1),   
            new String[]{ 	"deviceMode"},								                                                                
			new String[]{ 	"int"},
            new	Integer( 2012) // 2012 for device mode
		    },
            
            {new Integer(2),   
            new String[]{ 	"TestPattern"},								                                                                
			new String[]{ 	"int"},
            new	Integer( 2200) // Transmit pattern type
		    },

		    {new Integer(3),   
							
            new String[]{ 	"TxFreq"},								                                                                
			new String[]{ 	"Integer[]"},
            new Integer( 1006)         
		    },
		    
			{new Integer(4),   
							
            new String[]{ 	"RxFreq"},								                                                                
			new String[]{ 	"Integer[]"},
            new Integer( 1006)         
		    },
		    
		    {new Integer(5),   
				new String[]{ 
					"TdmaMode",					
			    },								                                                                
				new String[]{ "Integer[]", },
			    new Integer( 1006),
		    },
		    
			{new Integer(6),   
				new String[]{ 
	    			"ReceiveOperations",					
			    },								                                                                
				new String[]{ "Integer[]", },
			    new Integer( 1006),
		    },
        		        
            // Tx test pattern start
            {new Integer(10),   
            new String[]{ 	"TestPattern"},								                                                                
			new String[]{ 	"int"},
            new	Integer( 2201) // Transmit pattern start
		    },

        	// Tx test pattern fail (start response)
        	{new Integer(20),   
			new String[]{ 	"ErrorCode"},								                                                                
			new String[]{ 	"Integer"},
	        new	Integer( 2202) // Transmit pattern start response fail
	    	},
	    	
        	// RSSI
        	{new Integer(30),   
			new String[]{ 	"SamplePeriod"},								                                                                
			new String[]{ 	"Integer"},
	        new	Integer( 2205) // RSSI time
	    	},
	    	
	    	// RSSI failure (RSSI cannot be started)
        	{new Integer(40),   
			new String[]{ 	"ErrorCode"},								                                                                
			new String[]{ 	"Integer"},
	        new	Integer( 2206)
	    	},
	    	
	    	{new Integer(80),     
			null,								                                                                
			null,
	        new	Integer( 5100)
	    	},
	    	
        	// Tx test pattern successfully stop
        	{new Integer(100),   
			new String[]{ 	"TestPattern"},								                                                                
			new String[]{ 	"int"},
	        new	Integer( 2200) // Transmit pattern type
	    	},
	        

            // No input parameters, switch to service mode
            {new Integer(201), 
				null,								                                                                
				null,
		        new	Integer( 2011)
		     },
		     
			// No input parameters, switch to normal mode
            {new Integer(202), 
				null,								                                                                
				null,
		        new	Integer( 2010)
		     }
        };
        
        // Each row holds an event ID, a target method name on the screen (a dotted path when the
        // method is on a panel) and an argument type array of "-1" or "-2". Every event ID in the
        // command table has a row here. Event 0, "genError", is the only row with null arguments
        // and has no command row. Events 2 and 10 both update the pattern selection of the test
        // panel.
        m_guiUpdaterRulesTable = new Object[][]
        {              /* eventID, guiTarget, argsType   */
            {new Integer(0),	"genError",		null },
            {new Integer(10001),"startSessionUpdate", new String[]{"-2"}},
            {new Integer(10002),"closeScreen", new String[]{"-2"}},
            {new Integer(1),"updateMode", new String[]{"-1"}},
            {new Integer(2),"m_astroTestPanel.updatePatternSelection", new String[]{"-1"}},
          
            {new Integer(3),"m_astroTestPanel.updateTxFreq", new String[]{"-1"}},
            {new Integer(4),"m_astroBerAndRssiReportPanel.updateRxFreq", new String[]{"-1"}},
            {new Integer(5),"handleTdmaMode", new String[]{"-1"}},
            {new Integer(6),"handleReceiveOperations", new String[]{"-1"}},
                       
            {new Integer(10),"m_astroTestPanel.updatePatternSelection", new String[]{"-1"}},

            {new Integer(20),"m_astroTestPanel.stopRunningPattern", new String[]{"-1"}},

            {new Integer(30),"m_astroBerAndRssiReportPanel.startRssiUpdate", new String[]{"-1"}},            
            {new Integer(40),"m_astroBerAndRssiReportPanel.stopRssiUpdate", new String[]{"-1"}},
            {new Integer(80),"m_astroBerAndRssiReportPanel.receiverTestResponse", new String[]{"-2"}},
            {new Integer(100),"doNothing", new String[]{"-2"}}, 
            
            {new Integer( 201), "updateGuiToServiceMode", new String[]{"-2"}},            
            {new Integer( 202), "updateGuiToNormalMode", new String[]{"-2"}},
                 
        }; 
        
		LOG.exit("BrTestMeasurementScreenMaker");
    
    }
    
    //~ Methods ----------------------------------------------------------------
    @Override
    protected void registerAllRules(SessionManager sessMgr) 
    {
    	LOG.enter("registerAllRules");
    	
        // This cast depends on the constructor having stored a BrTestMeasurementScreen in m_gui.
        BrTestMeasurementScreen gui = (BrTestMeasurementScreen) m_gui;
        
        // The BER start button is bound to BerTestAllowance, an inner rule of the screen itself
        // rather than of a panel.
        sessMgr.addRule(gui.m_astroBerAndRssiReportPanel.getStartBerMeasurementButton(), 
            new RuleIfc[] { gui.new BerTestAllowance() });    
       
        // Each panel's generic listener is bound to that panel's own frequency query rule, receive
        // on the report panel and transmit on the test panel.
        sessMgr.addRule(gui.m_astroBerAndRssiReportPanel.getGenericListener(),
    		new RuleIfc[] {gui.m_astroBerAndRssiReportPanel.new GetCurrentRxFrequency()}); 
        
        sessMgr.addRule(gui.m_astroTestPanel.getGenericListener(),
    		new RuleIfc[] { gui.m_astroTestPanel.new GetTxFrequency_Rule() }); 
        
        //1031 BER
        sessMgr.addRule(gui.m_astroBerAndRssiReportPanel.getBerStartActions(), true,
            new RuleIfc[] { new ConditionRule( new Rule[]{	gui.new BerStartNon1031P2(), 
            												gui.new BerStart1031P2Started(), 
										            		gui.new BerStart1031P2()} )});
            		
        // The BER start actions are registered twice: once above, with a true flag and a
        // ConditionRule over the three 1031 variants, and once here with the plain BerStartRule.
        sessMgr.addRule(gui.m_astroBerAndRssiReportPanel.getBerStartActions(),
					new RuleIfc[] { gui.new BerStartRule() });
		
        // The BER stop actions also get two separate registrations, the general stop rule here and
        // the 1031 P2 stop rule next.
        sessMgr.addRule(gui.m_astroBerAndRssiReportPanel.getBerStopActions(),
    				new RuleIfc[] { gui.new BerStopRule()});
        
        sessMgr.addRule(gui.m_astroBerAndRssiReportPanel.getBerStopActions(),
				new RuleIfc[] { gui.new BerStop1031P2() });
        
        // GetFanHoldover is bound to the panel's generic listener, not to a visible control.
        sessMgr.addRule(gui.m_fanHoldoverPanel.m_oGenericListener,
        		new RuleIfc[]{gui.m_fanHoldoverPanel.new GetFanHoldover()});
        // The combo is assigned only in BrFanHoldoverPanel.buildScreen, so it must exist by this
        // call or this binding receives null; a change to the combo then triggers SetFanHoldover.
        sessMgr.addRule(gui.m_fanHoldoverPanel.m_selectedFanHoldoverRequested,
        	    new RuleIfc[] { gui.m_fanHoldoverPanel.new SetFanHoldover() });   
        
        // The screen-specific rules are added before the base class registers its own rules.
        super.registerAllRules(sessMgr);
        
        LOG.exit("registerAllRules");
    }
}
