/*
 * Builds and shows a modal reference oscillator dialog whose behaviour is driven by three rule
 * tables linked by activity ID. The constructor fills the tables, and buildService creates the
 * dialog. It then takes the screen panel from the subclass's getPlatform and wires a CmdHandler,
 * GuiListener and GuiUpdater from those tables before showing the dialog. initialize reuses the
 * dialog and screen already built, so buildService must run before it.
 */
package css.device.sc_platform.common.screens.refoscillator;

import css.core.protocol.ascii.AsciiCmdsRulesTable;
import css.core.screens.tools.ScreenMaker;
import css.core.screens.tools.StatusBarListener;
import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.GuiListener;
import css.core.service.GuiListenerRules;
import css.core.service.GuiUpdater;
import css.core.service.GuiUpdaterRules;
import css.device.common.service.ScreenManager;
import css.device.common.service.ServiceProtocolMultiplexer;
import css.core.util.CssConstants;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Toolkit;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

import pnm.ui.UIStatusBar;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 * A controller class used to aid creation of the ref osc screen
 */
public abstract class ScRefOscScreenMaker extends ScreenMaker implements
		CssConstants, AsciiCmdsRulesTable
{
	/**
	 * Source name passed to each Audit call in this class.
	 */
	public static final String FILE = "ScRefOscScreenMaker";
	/**
	 * Set in buildService from getPlatform; initialize dereferences it, so it stays null until
	 * buildService has run.
	 */
	protected ScRefOscScreen m_gui;
	protected JDialog m_window;

	/**
	 * Constructs a new ScRefOscScreenMaker object.
	 */
	public ScRefOscScreenMaker()
	{
		// Rows are tied across the three tables by activity ID. For ID 10, the m_autoCalcBtn
		// listener row names validateRefOscFreq and setRefOscValue, the handler row requests
		// refOscValue and maps to notification set 22001, and the updater row runs
		// updateRefOscValue. Subclasses such as Platform9600Maker overwrite all three tables after
		// super().
		m_cmdHandlerRulesTable = new Object[][]
		{
				// ACK, { REQ }, { Reponse Class }, Notification Set
				{ new Integer(1), new String[]
				{ "openport" }, new String[]
				{ "String" }, new Integer(21000) },
				{ new Integer(2),
						new String[]
						{ "refOscValue" }, new String[]
						{ "String" }, new Integer(22000) },
				{ new Integer(10),
						new String[]
						{ "refOscValue" }, new String[]
						{ "String" }, new Integer(22001) },
				{ new Integer(30), new String[]
				{ "refOscValue" }, new String[]
				{ "String" }, new Integer(22001) },
				{ new Integer(31), new String[]
				{ "refOscValue" }, new String[]
				{ "String" }, new Integer(22001) },
				{ new Integer(11), null, null,
						new Integer(22002) },
				{ new Integer(12), null, null,
						new Integer(22003) } };
		// "INI" rows carry activity IDs 1 and 2, the same IDs the handler table maps to openport
		// and refOscValue.
		m_guiListenerRulesTable = new Object[][]
		{
				// SOURCING OBJ NAME, ACTIVITY ID, ACK REQUEST, REQUEST METHOD,
				// CLIENT ORIGIN METHOD, CARRY OBJ DATA?
				{ "INI",
						new Integer(1), null,
						null, null, Boolean.TRUE },
				{ "INI", new Integer(2),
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
		m_guiUpdaterRulesTable = new Object[][]
		{
				// ACTIVITY ID, UPDATER METHOD, ENTRIES AFFECTED
				{ new Integer(1),
						"handleStartSession", new String[]
						{ "-2" } },
				{ new Integer(2),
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
	 * Initializes the <code>RefOscScreen</code> and <code>GuiListener</code>,
	 * and shows the ref osc window.
	 */
	public void initialize()
	{
		Audit.audit(1009, FILE, "Enter initialize()");

		// Re-initializes the existing screen and restarts the existing listener rather than
		// rebuilding them; show() on this modal dialog blocks until it is hidden.
		m_gui.initialize();
		m_guiListener.startProcess();

		ScreenManager.registerScreen(m_gui);
		m_window.show();

		Audit.audit(1010, FILE, "Exit initialize()");
	}

	/**
	 * Build, populate and display the reference oscillator GUI.
	 */
	public void buildService()
	{
		Audit.audit(1009, FILE, "Enter buildService()");

		ServiceProtocolMultiplexer multiplexer = ServiceProtocolMultiplexer
				.getServiceProtocolMultiplexer();

		UIStatusBar statusBar = new UIStatusBar();
		StatusBarListener m_statusBarListener = new StatusBarListener(
				statusBar);

		// The third argument makes the dialog modal to the main application window.
		m_window = new JDialog(EngineUtilities.getMainApplicationWindow(),
				"Reference Oscillator Screen", true);
		m_window.getContentPane().setLayout(new BorderLayout());
		m_window.getContentPane().add(statusBar, BorderLayout.SOUTH);
		m_window.setSize(600, 580);
		m_window.setModal(true);
		m_window.setResizable(false);

		// Center the window on the screen
		int w = Toolkit.getDefaultToolkit().getScreenSize().width;
		int h = Toolkit.getDefaultToolkit().getScreenSize().height;
		// Centers using the 600x580 size set above: on a 1920x1080 screen the origin is (960-300,
		// 540-290) = (660, 250).
		m_window.setLocation(w / 2 - (m_window.getSize().width / 2), h / 2
				- (m_window.getSize().height / 2));

		// The subclass supplies the platform panel, which is built into the dialog before the
		// listener and updater are given it.
		m_gui = getPlatform();
		m_gui.buildScreen(m_window, m_statusBarListener);
		m_window.getContentPane().add(m_gui, BorderLayout.CENTER);

		CmdHandlerRules rules = new CmdHandlerRules(m_cmdHandlerRulesTable);
		CmdHandler cmdHandler = new CmdHandler(rules, "Ref Osc Screen",
				multiplexer);

		GuiListenerRules guiRules = new GuiListenerRules(m_guiListenerRulesTable);
		m_guiListener = new GuiListener(m_gui, m_window, cmdHandler, guiRules);

		GuiUpdaterRules updaterRules = new GuiUpdaterRules(
				m_guiUpdaterRulesTable);
		GuiUpdater updater = new GuiUpdater(updaterRules, m_gui, m_guiListener);
		// The updater is created after the listener because its constructor takes the listener,
		// and is then attached to the command handler.
		cmdHandler.setGuiUpdater(updater);

		// The wait cursor is set before the listener starts processing.
		m_window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		ScreenManager.registerScreen(m_gui);

		m_guiListener.startProcess();

		// Disables the capability of the close 'X' from closing the window.
		m_window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		m_window.pack();
		// setVisible on a modal dialog blocks until the dialog is hidden, so the exit audit below
		// is written only after the screen closes.
		m_window.setVisible(true);

		Audit.audit(1010, FILE, "Exit buildService()");
	}

	/**
	 * Retrieves the Ref Osc Screen corresponding to the underlying platform
	 * type.
	 * 
	 * @return the Ref Osc Screen
	 */
	protected abstract ScRefOscScreen getPlatform();
}
