package css.device.sc_platform.common.screens.referenceservice;

import css.core.screens.tools.ScreenMaker;
import css.core.screens.tools.StatusBarListener;
import css.core.service.ComplexRule;
import css.core.service.ProtocolMultiplexer;
import css.core.service.RuleIfc;
import css.device.common.service.ScreenManager;
import css.core.service.SessionManager;
import css.core.util.CssLogger;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

import pnm.ui.UIInternalFrame;
import pnm.ui.UIStatusBar;
import pnm.util.EngineUtilities;

/**
 * Builds the reference service window, wires its rules into a session manager, and keeps the
 * window and screen so initialize can reshow them later.
 */
public class ReferenceServiceScreenMaker extends ScreenMaker {

	private static final CssLogger LOG = CssLogger
			.getCssLogger(ReferenceServiceScreenMaker.class);

	private ReferenceServiceScreen m_gui = null;

	UIInternalFrame m_window = null;

	public void buildService() {
		// Set the window name
		String _strWindowName = "Reference Service Screen";
		LOG.enter("buildService");

		// Create main window and status bar
		UIStatusBar _statusBar = new UIStatusBar();
		StatusBarListener _statusBarListener = new StatusBarListener(_statusBar);
		m_window = new UIInternalFrame(_strWindowName);

		// Set operations for this window
		m_window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		// The default close operation above does nothing, so the close control only raises a
		// window event for a listener to act on.
		m_window.setClosable(true);
		m_window.setResizable(true);

		// Set up protocol stack for this window
		ProtocolMultiplexer _protocolMultiplexer = ProtocolMultiplexer
				.getCoreProtocolMultiplexer();
		// The screen must exist and be registered before buildScreen and registerAllRules, because
		// every rule is an inner instance of m_gui.
		m_gui = new ReferenceServiceScreen();
		ScreenManager.registerScreen(m_gui);
		m_gui.buildScreen(m_window, _statusBarListener);

		// Create a scroll panel and add gui
		JScrollPane _panel = new JScrollPane(m_gui);
		m_window.getContentPane().add(_panel, BorderLayout.CENTER);
		m_window.getContentPane().add(_statusBar, BorderLayout.SOUTH);
		// The fixed size set next overrides the packed size, so the window always opens at 430 by
		// 300.
		m_window.pack();

		// size and position the window
		m_window.setSize(430, 300);

		// Build new session manager
		m_oSessionManager = new SessionManager(m_window, _protocolMultiplexer,
				_strWindowName);

		// Register rules with session manager
		registerAllRules();
		// Rules are added first, then components are registered, and only then does the process
		// start.
		m_oSessionManager.registerAllComponents();
		m_oSessionManager.startProcess();

		// Show window
		m_window.show();

		// Update the main application navigator to show this window
		EngineUtilities.getMainApplicationNavigator().updateWorkspace(m_window,
				"Status Panel Screen");
		LOG.exit("buildService");
	}

	/**
	 * The open rule also reads the requested time reference type, while Refresh re-reads only the
	 * live values. Apply runs one ComplexRule: two SetTimeReferenceTypeRule writes and the apply
	 * flag, then it re-reads the type (argument true), alignment and state.
	 */
	private void registerAllRules() {
		LOG.enter("registerAllRules");

		// CSS Session management of rules
		// Add open rule.
		m_oSessionManager.addOpenRule(new RuleIfc[] {
				m_gui.new GetRefSvcInstance(), m_gui.new GetScBoxNum(),
				m_gui.new GetRefSvcSourceType(false),
				m_gui.new GetRefSvcSourceState(),
				m_gui.new GetRefSvcSourceAlignment(),
				m_gui.new GetTimeReferenceTypeRequestedRule() });

		// When the Refresh button is pushed get the reference service information
		m_oSessionManager.addRule(m_gui.getRefreshButton(), new RuleIfc[] {
				m_gui.new GetRefSvcInstance(), m_gui.new GetScBoxNum(),
				m_gui.new GetRefSvcSourceType(false),
				m_gui.new GetRefSvcSourceState(),
				m_gui.new GetRefSvcSourceAlignment() });

		//When the apply button is pushed get the new settings.
		m_oSessionManager.addRule(m_gui.getApplyButton(), new RuleIfc[] {
				new ComplexRule(new RuleIfc[]{
						m_gui.new SetTimeReferenceTypeRule(1),
						m_gui.new SetTimeReferenceTypeRule(2),
						m_gui.new SetReferenceApplyFlagRule(),
						m_gui.new GetRefSvcSourceType(true),
						m_gui.new GetRefSvcSourceAlignment(),
						m_gui.new GetRefSvcSourceState()}) });
		LOG.exit("registerAllRules");
	}

	/**
	 * Only a window that was built and is now hidden gets its screen reinitialized, its session
	 * restarted and is shown again. The navigator is updated in every case.
	 */
	public void initialize() {
		LOG.enter("initialize");

		// If we are not showing...
		if ((null != m_window) && (!m_window.isShowing())) {
			// Perform GUI initialization
			if (null != m_gui) {
				m_gui.initialize();
			} else {
				LOG.error("initialize - Gui is null");
			}

			// Start session manager
			if (null != m_oSessionManager) {
				m_oSessionManager.startProcess();
			} else {
				LOG.error("initialize - session manager is null");
			}

			// Show window
			if (null != m_gui) {
				// The screen is registered again each time the window is reshown.
				ScreenManager.registerScreen(m_gui);
			}
			m_window.show();
		}

		// Update the main application navigator to show this window
		EngineUtilities.getMainApplicationNavigator().updateWorkspace(m_window,
				"Status Panel Screen");
		LOG.exit("initialize");
	}

}
