/*
 * Builds the channel-number screen by attaching a BrChannelNumber instance and three rule tables,
 * each keyed by command IDs 101 to 104. The listener table ties the "INI" event to command 101 and
 * the m_okBtn button to commands 102, 103 and 104. The handler table gives each command its data
 * sources, their types and a response ID. The updater table names the screen method that receives
 * each command's result, so the mode query (102) reaches getDeviceMode and the channel change
 * (103) reaches updateChannelNumber.
 */
package css.device.platform.common.screens.channelnumber;

import css.core.util.CssConstants;
import css.device.common.screens.ChannelNumberScreenMaker;
import css.device.common.screens.ScreenInterface;

public class BrChannelNumberScreenMaker extends ChannelNumberScreenMaker
		implements CssConstants
{
	private static final String	FILE = "BrChannelNumberScreenMaker";
	/**
	 * Each command ID from 101 to 104 appears once in every table, so adding a command means
	 * adding a matching row, with the same ID, to all three tables.
	 */
	public BrChannelNumberScreenMaker ()
	{
		/* Entity */
		m_gui = (ScreenInterface) new BrChannelNumber ();
		
		/*
		 * userCommandID,{sources}, {source types},responseCommandID
		 */
		m_cmdHandlerRulesTable = new Object[][] { 
				{ 
					new Integer (101), 
					new String[] { "channelNumber" }, 
					new String[] { "Integer[]" }, 
					new Integer (1006) 
				}, 
				{ 
					new Integer(102), 
					new String[] { "deviceMode" , "instanceId"}, 
					new String[] { "Integer[]" , "Integer[]"}, 
					new Integer (1006) 
				}, 
				{
					new Integer(103),
					new String[]{"channelNumber"},
					new String[]{"Integer"},
					new Integer(2017)
				},
				{
					new Integer (104), 
					null, 
					null, 
					new Integer (2015) 
				} 
				};
			
		
		/*
		 * { listen to component, on event,} sources included implicitely {
		 * command to be started with their parameters }, {them to be executed }, command
		 * sources included explicitely button ( true indicates the requested
		 * value)
		 */
		m_guiListenerRulesTable = new Object[][] 
		{ 
			{ 
				"INI", 
				new Integer (101), 
				null, 
				null, 
				null, 
				null 
			}, 
			{ 
				"m_okBtn", 
				new Integer (102), 
				null, 
				null, 
				null, 
				new Boolean (true)
			}, 
			{
				"m_okBtn", 
				new Integer(103), 
				new Boolean(true), 
				"userRequest", 
				"getChannelNumber", 
				new Boolean (true)
			}, 
			{ 
				"m_okBtn", 
				new Integer (104), 
				null, 
				null, 
				null, 
				null 
			},

		};
		
		/*
		 * {commandID} {commandSource} {Parameters names}
		 */
		m_guiUpdaterRulesTable = new Object[][] 
		{ 
			{ 
				new Integer (101),
				"updateCurrentChannelNumber", 
				new String[] {"-1"} 
			},
			{ 
				new Integer(102), 
				"getDeviceMode", 
				new String[] 
				{ "-1" } 
			},
			{
				new Integer(103),
				"updateChannelNumber",
				new String[]{"-1"}
			},
			{ 
				new Integer (104), 
				"updateResetDependencies", 
				new String[] 
				{ "-2" } 
			} 
		};

	}	
}
