/*
 * Sets up the channel-number screen by creating its screen instance and filling the three
 * inherited rule tables. The tables are linked to each other through the shared key 101.
 */
package css.device.platform.summit.gslc;

import css.core.util.CssConstants;
import css.device.common.screens.ChannelNumberScreenMaker;
import css.device.common.screens.ScreenInterface;

public class Gslc2ChannelNumberScreenMaker extends ChannelNumberScreenMaker implements CssConstants
{

	public Gslc2ChannelNumberScreenMaker()
	{
		super();
		m_gui = (ScreenInterface) new Gslc2ChannelNumber();
		m_cmdHandlerRulesTable = new Object[][]
		{
				{new Integer(101),new String[]{"channelNumber"},new String[]{"Integer[]"},new Integer(1006)},
		};
		// The INI row ties key 101 to initialization, and its remaining slots stay null.
		m_guiListenerRulesTable =  new Object[][]{
				{"INI",new Integer(101),null,null,null,null},//Get Current Channel Number
		};
		m_guiUpdaterRulesTable = new Object[][]
		{
				{new Integer(101),"updateCurrentChannelNumber",new String[]{"-1"}},
		};

	}
}
