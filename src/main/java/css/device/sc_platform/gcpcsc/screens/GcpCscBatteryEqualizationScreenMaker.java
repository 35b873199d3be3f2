package css.device.sc_platform.gcpcsc.screens;

import css.core.protocol.ascii.AsciiCmdsRulesTable;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.screens.ScreenInterface;

import pnm.util.Audit;

/**
 * 
 * In this class mainly responsible to set up the rule tables of the Battery Equalization screen
 * 
 */
public class GcpCscBatteryEqualizationScreenMaker extends GenericScreenMaker implements AsciiCmdsRulesTable {

	/**
	 * Audit tag for this class.
	 */
	private static final String FILE = "SCSummitBatteryEqualizationScreenMaker";

	/**
	 * Declare the all constants
	 */
	final int OPEN_PORT_KEY = 1;
	final int SET_BATTERY_OFF = 2;
	final int SET_BATTERY_ON = 3;
	final int GET_BATTERY_STATUS = 4;
	final int GET_BATTERY_TYPE = 5;
	final int CLOSE_PORT_KEY = 6;

	/**
	 * This is constructor Here sets all mandatory parameter
	 */
	public GcpCscBatteryEqualizationScreenMaker() {

		Audit.audit(1009, FILE, "Enter constructor method");

		/**
		 * @see GenericScreenMaker#m_screenName
		 * @see GenericScreenMaker#m_sessionType
		 * @see GenericScreenMaker#m_gui
		 * @see GenericScreenMaker#m_handle
		 * @see GenericScreenMaker#m_screenSize_X
		 * @see GenericScreenMaker#m_screenSize_Y
		 */

		m_screenName = "Battery Equalization Screen";
		m_sessionType = "Battery Equalization Session";
		// The screen must implement ScreenInterface, or this cast throws ClassCastException.
		m_gui = (ScreenInterface) new GcpCscBatteryEqualizationScreen();
		m_handle = this;
		// Window size in pixels. The layout insets in the screen assume roughly this width.
		m_screenSize_X = 455;
		m_screenSize_Y = 390;

		// Row layout: command key, reply parameter names, their types, success result key. The set
		// commands pass null for both arrays because their reply carries no named field.
		Object[][] cmdHandlerRulesTable = {
				/**
				 * This is for Open port command.
				 */
				{
						/**
						 * This is for Open port key Unique case.
						 */
						new Integer(OPEN_PORT_KEY),
						/**
						 * Parameter names.
						 */
						new String[] { "openport" },
						/**
						 * Type of parameter.
						 */
						new String[] { "String" },
						/**
						 * Success Procedure result key.
						 */
						new Integer(21000) }
				/**
				 * This is for Battery Type command.
				 */
				,
				{
						/**
						 * This is for Battery type key Unique case.
						 */
						new Integer(GET_BATTERY_TYPE),
						/**
						 * Parameter names.
						 */
						new String[] { "type" },
						/**
						 * Type of parameter.
						 */
						new String[] { "String" },
						/**
						 * Success Procedure result key.
						 */
						new Integer(22303) },
				/**
				 * This is for Battery Equalization Get Status command.
				 */
				{
						/**
						 * This is for Battery Get Status key Unique case.
						 */
						new Integer(GET_BATTERY_STATUS),
						/**
						 * Parameter names.
						 */
						new String[] { "status" },
						/**
						 * Type of parameter.
						 */
						new String[] { "String" },
						/**
						 * Success Procedure result key.
						 */
						new Integer(22302) },
				/**
				 * This is for Battery Equalization Off command.
				 */
				{
						/**
						 * This is for Battery Equalization off key Unique case.
						 */
						new Integer(SET_BATTERY_OFF),
						/**
						 * Parameter names.
						 */
						null,
						/**
						 * Type of parameter.
						 */
						null,
						/**
						 * Success Procedure result key.
						 */
						new Integer(22300) },
				/**
				 * This is for Battery Equalization ON command.
				 */
				{
						/**
						 * This is for Battery Equalization ON key Unique case.
						 */
						new Integer(SET_BATTERY_ON),
						/**
						 * Parameter names.
						 */
						null,
						/**
						 * Type of parameter.
						 */
						null,
						/**
						 * Success Procedure result key.
						 */
						new Integer(22301) } };

		/**
		 * @see GenericScreenMaker#m_cmdHandlerRulesTable
		 */
		m_cmdHandlerRulesTable = cmdHandlerRulesTable;

		// Row layout: event source, command key, expected condition result, condition method,
		// screen method, lock flag. Method names are plain strings, so renaming a screen method
		// requires updating these entries.
		Object[][] guiListenerRulesTable = {

				/**
				 * This is for Open Port Command at the start of the screen.
				 */
				{
						/***
						 * Name of the component or event source.
						 */
						"INI",
						/**
						 * Unique Procedure Id.
						 */
						new Integer(OPEN_PORT_KEY),
						/**
						 * Expected result of the condition method.
						 */
						null,
						/**
						 * Condition method of the screen.
						 */
						null,
						/**
						 * Screen method called for the event.
						 */
						null,
						/**
						 * Indicator for IsLockNeed in m_window.
						 */
						Boolean.TRUE } /**
				 * This is for Battery Type Command at the start of the screen.
				 */
				,
				{ "INI", new Integer(GET_BATTERY_TYPE), null, null, null,
						Boolean.TRUE }
				/**
				 * This is for Battery Status Command at the start of the screen.
				 */
				,
				{ "INI", new Integer(GET_BATTERY_STATUS), null, null, null, null }
				/**
				 * This is for Close Port Command at the time of close button of
				 * screen.
				 */
				,
				{ "X", new Integer(CLOSE_PORT_KEY), null, null, "closeScreen",
						null }
				/**
				 * This is for Battery Equalization Off Command on the button.
				 */
				,
				{ "m_batteryBtn", new Integer(SET_BATTERY_OFF),
						new Boolean(true), "isBatteryEqualizationOn", null, null }
				/**
				 * This is for Battery Equalization ON Command on the button.
				 */
				,
				{ "m_batteryBtn", new Integer(SET_BATTERY_ON), new Boolean(false),
						"isBatteryEqualizationOn", null, null } };

		/**
		 * @see GenericScreenMaker#m_guiListenerRulesTable
		 */
		m_guiListenerRulesTable = guiListenerRulesTable;

		// Row layout: command key, screen method, argument spec. Rows with "-1" name methods
		// taking (int, String); rows with "-2" name methods taking only the int error.
		Object[][] guiUpdaterRulesTable = {

				/**
				 * This is for Open Port Command at the start of the screen.
				 */
				{
					new Integer( OPEN_PORT_KEY ),   
					"handleStartSession",
					new String[] {"-2"} },

				/**
				 * This is for Battery Type Command.
				 */
				{  new Integer( GET_BATTERY_TYPE ),
					"updateBatteryType",
					new String[] {"-1"} }, 
				
				/**
				 * This is for Battery Status Command.
				 */
				{  new Integer( GET_BATTERY_STATUS ),
					"updateBatteryEqualization",
					new String[] {"-1"} }, 

				/**
				 * This is for Battery Equalization Off Command.
				 */
				{  new Integer( SET_BATTERY_OFF ),
					"updateBatteryEqualizationSet",
					new String[] {"-2"} }, 
				
				/**
				 * This is for Battery Equalization ON Command.
				 */
				{  new Integer( SET_BATTERY_ON ),
					"updateBatteryEqualizationSet",
					new String[] {"-2"} }

		};

		/**
		 * @see GenericScreenMaker#m_guiUpdaterRulesTable
		 */
		m_guiUpdaterRulesTable = guiUpdaterRulesTable;

	}
}
