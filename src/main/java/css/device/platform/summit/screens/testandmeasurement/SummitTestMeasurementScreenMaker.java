/*
 * Sets up the Summit test and measurement screen by filling fields inherited from
 * GenericScreenMaker with fixed values and three rule tables keyed by integer command IDs. The
 * command handler table maps each ID to named actions, their type names and a command number. The
 * updater table maps the same IDs to methods on the screen object, and the listener table ties
 * screen controls to IDs. registerAllRules then adds fan holdover rules to the session manager,
 * and it relies on the constructor having set m_gui to a SummitTestMeasurement.
 */
package css.device.platform.summit.screens.testandmeasurement;

import css.core.service.RuleIfc;
import css.core.service.SessionManager;
import css.device.common.screens.GenericScreenMaker;

public class SummitTestMeasurementScreenMaker
	extends GenericScreenMaker
{
	/**
	 * super() runs first, so these assignments come after any set-up in the base constructor.
	 */
	public SummitTestMeasurementScreenMaker()
	{
		super();
		m_screenName           = "Test And Measurement Screen";
		m_sessionType    	   = "measurement";
		// registerAllRules casts this field back to SummitTestMeasurement, so it must keep holding
		// that type.
		m_gui            	   = new SummitTestMeasurement();
		m_screenSize_X         = 640;
		m_screenSize_Y         = 550;
		m_handle		 	   = this;
		// Each row is {service command ID, action names, action type names, command number}. The
		// two name arrays are parallel: they must have the same length, or both be null when the
		// command takes no input. IDs 30 and 40 share command number 1006, and IDs 20 and 90 share
		// 2200.
		m_cmdHandlerRulesTable = new Object[][]
		{
			//Service Command ID, invokedActions, the datatype for invokedActions, the hex command ID
			{new Integer(10001), new String[] {
					"ProtocolConnectionType",
					"Transmit_Type",
					"TranslationInfo",
					"realTimeDataPipe"}, 
					new String[] {"Byte", "Byte", "Object[][]", "Object"},
					new Integer(2004)},
			{new Integer(10002), null, 
					null,
					new Integer(2207)},
			{new Integer(10), 
					new String[] {"deviceMode"}, new String[] {"int"}, new Integer(2012)},
			{new Integer(20), new String[] {
					"TestPattern"}, new String[] {"int"}, new Integer(2200)},
			{new Integer(30), new String[] {"TxFreq"}, new String[] {"Integer[]"}, new Integer(1006)},
			{new Integer(40), new String[] {"RxFreq"}, new String[] {"Integer[]"}, new Integer(1006)},
			{new Integer(50), new String[] {"TestPattern"}, new String[] {"int"}, new Integer(2201)},
			{new Integer(51), null, null, new Integer(2202)},
			{new Integer(70), new String[] {"PatternType", "SamplePeriod"}, new String[] {"int", "int"}, new Integer(2203)},
			{new Integer(60), new String[] {"SamplePeriod"}, new String[] {"int"}, new Integer(2205)},
			{new Integer(71), null, null, new Integer(2204)},
			{new Integer(61), null, null, new Integer(2206)},
			{new Integer(80), null, null, new Integer(5100)},
			{new Integer(101), null, null, new Integer(2011)},
			{new Integer(102), null, null, new Integer(2010)},
			{new Integer(90), new String[] {
				"TestPattern"}, new String[] {"int"}, new Integer(2200)}
		};
		// Holds the same sixteen IDs as the command handler table, each paired with the screen
		// method for its result. The row order differs: 90 comes before 101 and 102 here.
		m_guiUpdaterRulesTable = new Object[][]
		{
			// cmdID, updaterMethodName, updaterMethodReturnValueIndices information
			{new Integer(10001), "handleStartSession", new String[] {"-2"}},
			{new Integer(10002), "handleStopSession", new String[] {"-2"}},
			{new Integer(10), "updateMode", new String[] {"-1"}},
			{new Integer(20), "updatePatternSelection",  new String [] {"-1"}},
			{new Integer(30), "updateTxFreq", new String[] {"-1"}},
			{new Integer(40), "updateRxFreq", new String[] {"-1"}},
			{new Integer(50), "startPattern", new String[] {"-1"}},
			{new Integer(51), "stopRunningPattern", new String[] {"-2"}},
			{new Integer(70), "startBerUpdate", new String[] {"-2"}},
			{new Integer(60), "startRssiUpdate", new String[] {"-2"}},
			{new Integer(71), "stopBerUpdate", new String[] {"-2"}},
			{new Integer(61), "stopRssiUpdate", new String[] {"-2"}},
			{new Integer(80), "receiverTestResponse", new String[] {"-2"}},
			{new Integer(90), "doNothing", new String[] {"-2"}},
			{new Integer(101), "updateServiceMode", new String[] {"-2"}},
			{new Integer(102), "updateNormalMode", new String[] {"-2"}}
		};
		// Rows are keyed by "INI", "X" or a control field name. Rows for one button share a check
		// method and differ in the Boolean: m_patternTransmissionBtn with isPatternsRunning gives
		// ID 50 with FALSE and 51 with TRUE. IDs 100 and 120 appear only in this table.
		m_guiListenerRulesTable = new Object[][]
		{
			// indexing control, user request type(the same usage as for found tid)
			// indexing value, activator name(non optional), spare input value for activation(optional),
			// activator return value for additional user request type index (optional), deactivator name (optional), repeatable activation
			{"INI", new Integer(10001), null, 
				null, "startSession", Boolean.TRUE},
			{"INI", new Integer(10), null, 
				null, null, Boolean.TRUE},
			{"INI", new Integer(20), null, 
				null, null, Boolean.TRUE},
			{"INI", new Integer(30), null, 
				null, null, null},
			{"INI", new Integer(40), null,
				null, null, null},
			{"X", new Integer(90),
				Boolean.TRUE, "canCloseScreen", null, new Boolean(true)},
			{"X", new Integer(71),
				Boolean.TRUE, "isBerTestRunning", null, null},
			{"X", new Integer(61),
				Boolean.TRUE, "isRssiTestRunning", null, null},
			{"X", new Integer(10002), 
			 	null, null, "close", null},
			{"X", new Integer(120), 
			 	Boolean.FALSE, "isLogFileClosed", "closeLogFile", null},
			{"m_patternTransmissionBtn", new Integer(50), 
				Boolean.FALSE, "isPatternsRunning", "getTransmitPatternSelection", null},
			{"m_patternTransmissionBtn", new Integer(51),
				Boolean.TRUE, "isPatternsRunning", "m_window.lockWindow", null},
			{"m_rssiMeasurementBtn", new Integer(60), 
				Boolean.FALSE, "isRssiTestRunning", "getNeededRssiMeasurementInfo", null},
			{"m_rssiMeasurementBtn", new Integer(61), 
				Boolean.TRUE, "isRssiTestRunning", null, null},
			{"m_berMeasurementBtn", new Integer(70), 
				Boolean.FALSE, "isBerTestRunning", "getNeededBerMeasurementInfo", null},
			{"m_berMeasurementBtn", new Integer(71), 
				Boolean.TRUE, "isBerTestRunning", null, null},
			{"m_startRxTestBtn", new Integer(80),
				Boolean.TRUE, "isRxTestNotRunning", "setRxTestRunning", null, null},
			{"m_modeBtn", new Integer(100), 
				Boolean.TRUE, "userRequest", "m_window.lockWindow", null},
			{"m_modeBtn", new Integer(101), 
				Boolean.TRUE, "isScreenInNormalMode", null, null},
			{"m_modeBtn", new Integer(102), 
				Boolean.TRUE, "isScreenInServiceMode", null, null},
		};
	}

	/**
	 * Reads m_gui, so it must run after the constructor has set that field.
	 */
	@Override
	protected void registerAllRules(SessionManager sm_sessionManager) {
		// Throws ClassCastException if m_gui holds a screen of another type.
		SummitTestMeasurement testScreen = (SummitTestMeasurement) m_gui;
		// panel.new GetFanHoldover() builds an inner-class instance bound to this panel; it is the
		// only rule in its array.
		sm_sessionManager.addRule(testScreen.m_fanHoldoverPanel.m_oGenericListener, 
				new RuleIfc[] {testScreen.m_fanHoldoverPanel.new GetFanHoldover()});
		// Same pattern for the set request, keyed by m_selectedFanHoldoverRequested instead of the
		// generic listener.
		sm_sessionManager.addRule(testScreen.m_fanHoldoverPanel.m_selectedFanHoldoverRequested,
				new RuleIfc[] {testScreen.m_fanHoldoverPanel.new SetFanHoldover()});
		
	}
}
