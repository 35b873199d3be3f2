package css.device.sc_platform.common.screens.refoscillator;

/**
 * Class that makes a service's GUI for the reference oscillator screen on a
 * Platform 9600 PCB.
 */
public class Platform9600Maker extends ScRefOscScreenMaker
{
	/**
	 * Constructs a new Platform9600Maker object.
	 */
	public Platform9600Maker()
	{
		// The base constructor fills all three rule tables, and this constructor then replaces
		// each of them, so only the tables below reach buildService().
		super();

		// The initial value request uses activity 3 instead of the base class's 2. Activity 40
		// carries extRefModeValue under its own notification set, 22013. Activities 10, 30 and 31
		// share notification set 22001.
		m_cmdHandlerRulesTable = new Object[][]
		{
				// ACK, { REQ }, { Reponse Class }, Notification Set
				{ new Integer(1), new String[]
				{ "openport" }, new String[]
				{ "String" }, new Integer(21000) },
				{ new Integer(3), new String[]
				{ "refOscValue" }, new String[]
				{ "String" }, new Integer(22000) },
				{ new Integer(10), new String[]
				{ "refOscValue" }, new String[]
				{ "String" }, new Integer(22001) },
				{ new Integer(30), new String[]
				{ "refOscValue", }, new String[]
				{ "String" }, new Integer(22001) },
				{ new Integer(31), new String[]
				{ "refOscValue", }, new String[]
				{ "String" }, new Integer(22001) },
				// Notification of a change in the ref osc mode
				{ new Integer(40), new String[]
				{ "extRefModeValue", }, new String[]
				{ "String" }, new Integer(22013) },
				{ new Integer(11), null, null,
						new Integer(22002) },
				{ new Integer(12), null, null,
						new Integer(22003) } };
		// This matches the base listener table except that the second INI row uses activity 3. It
		// must agree with activity 3 in the command and updater tables.
		m_guiListenerRulesTable = new Object[][]
		{
				// SOURCING OBJ NAME, ACTIVITY ID, ACK REQUEST, REQUEST METHOD,
				// CLIENT ORIGIN METHOD, CARRY OBJ DATA?
				{ "INI",
						new Integer(1), null,
						null, null, Boolean.TRUE },
				{ "INI", new Integer(3),
						null, null, null, null },
				{
						"X",
						new Integer(20),
						null,
						null,
						"closeScreen",
						null },
				{ "m_autoCalcBtn", new Integer(10),
						new Boolean(true), "validateRefOscFreq",
						"setRefOscValue", null },
				{ "m_upBtn", new Integer(30),
						new Boolean(true), "validateRefOscValueInc",
						"setRefOscValue", null },
				{ "m_downBtn", new Integer(31),
						new Boolean(true), "validateRefOscValueDec",
						"setRefOscValue", null },
				{ "m_saveBtn",
						new Integer(11), null,
						null, null, null },
				{ "m_cancelBtn",
						new Integer(12),
						new Boolean(true), "saveValueCheck", null, null } };
		// Activity 3 is the only row with the entry "-1"; every other activity uses "-2".
		m_guiUpdaterRulesTable = new Object[][]
		{
				// ACTIVITY ID, UPDATER METHOD, ENTRIES AFFECTED
				{ new Integer(1),
						"handleStartSession", new String[]
						{ "-2" } },
				{ new Integer(3),
						"handleRefOscValue", new String[]
						{ "-1" } },
				{ new Integer(10),
						"updateRefOscValue", new String[]
						{ "-2" } },
				{ new Integer(30),
						"updateRefOscValue", new String[]
						{ "-2" } },
				{ new Integer(31),
						"updateRefOscValue", new String[]
						{ "-2" } },
				{ new Integer(11),
						"handleSaveBtn", new String[]
						{ "-2" } },
				{ new Integer(12),
						"handleAbortBtn", new String[]
						{ "-2" } } };
	}

	/**
	 * Retrieves the Ref Osc Screen corresponding to the underlying platform
	 * type.
	 * 
	 * @return the Ref Osc object
	 */
	@Override
	protected ScRefOscScreen getPlatform()
	{
		// A new screen is returned on every call; buildService() calls this once per build.
		return new Platform9600();
	}
}
