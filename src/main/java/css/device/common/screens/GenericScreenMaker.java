package css.device.common.screens;

import css.core.screens.tools.ScreenMaker;
import css.core.screens.tools.StatusBarListener;
import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.GuiListener;
import css.core.service.GuiListenerRules;
import css.core.service.GuiUpdater;
import css.core.service.GuiUpdaterRules;
import css.core.service.RealTimeUpdaterIfc;
import css.device.common.service.ScreenManager;
import css.device.common.service.ServiceProtocolMultiplexer;
import css.core.service.SessionManager;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.component.CssUIInternalFrame;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import pnm.util.EngineUtilities;

/**
 *  Generic maker of service screens. Builds the frame holding a screen,
 *  its session manager and, when rule tables are given, the command handling.
 */
public abstract class GenericScreenMaker extends ScreenMaker implements CssConstants
{
	private static final CssLogger LOG = CssLogger.getCssLogger(GenericScreenMaker.class);

	// Screen Variables
	protected CssUIInternalFrame   	m_window;
	protected GenericScreenMaker 	m_handle;
	
	protected ScreenInterface	       m_gui;
	
    protected GuiListener			m_guiListener 	= null;
    protected CmdHandler            m_cmdHandler  	= null;
	protected String 				m_screenName 	= "Service Screen";
    protected String 				m_sessionType 	= "command";
	protected int	   				m_screenSize_X  = 430;
	protected int	   				m_screenSize_Y	= 400;	
	
	/**
	 *  This method will make UIInternalFrame visible to the user , after having
	 *  built it.
	 */
	public void initialize()
	{
		LOG.enter("initialize");
		// On first showing, the screen is initialized, registered, locked and shown, then its
		// processes are started. If it is already showing, only updateWorkspace is called again.
		if( m_window.isShowing() == false )
		{		
			m_gui.initialize();
			ScreenManager.registerScreen(m_gui);
			// Locked before the processes start. The screen's update callbacks unlock it when
			// results arrive.
			m_window.lockWindow();
			m_window.setVisible(true);
			EngineUtilities.getMainApplicationNavigator().updateWorkspace(m_window, m_screenName); 
			if (null != m_guiListener)
			{
				m_guiListener.startProcess();	
			}
			if (null != m_oSessionManager)
			{
                m_oSessionManager.startProcess();
			}
		}
		else
		{
			EngineUtilities.getMainApplicationNavigator().updateWorkspace(m_window, m_screenName);
		}
		LOG.exit("initialize");
	}
	
	/**
	 *  This method will create a UIInternalFrame holding the screen, the session
	 *  manager and, if all rule tables are present, the command handler,
	 *  gui listener and gui updater.
	 */
	public void buildService()
	{
		LOG.enter("buildService");
		m_window = new CssUIInternalFrame(m_screenName);
		// Closing is left to the screen's own frame listener.
		m_window.setDefaultCloseOperation(CssUIInternalFrame.DO_NOTHING_ON_CLOSE);
		
		StatusBarListener listener = new StatusBarListener(getStatusBar());			
		// The screen is built before it is wrapped and packed, so pack sizes the populated panel.
		m_gui.buildScreen(m_window, listener, m_handle);
		
		// m_gui must be a JPanel here.
		JScrollPane jSP = new JScrollPane((JPanel)m_gui);
		m_window.getContentPane().add(jSP, BorderLayout.CENTER);
		
		// add status bar to screen
		m_window.getContentPane().add(m_statusBar, BorderLayout.SOUTH);		

		m_window.pack();
		EngineUtilities.getMainApplicationNavigator().updateWorkspace(m_window, m_screenName); 
		
		ServiceProtocolMultiplexer oMux = ServiceProtocolMultiplexer.getServiceProtocolMultiplexer();
		ScreenInterface oInterface = m_gui;
		// The screen gets real-time updates only if it implements RealTimeUpdaterIfc.
		if (oInterface instanceof RealTimeUpdaterIfc)
		{
			m_oSessionManager = new SessionManager( m_window, oMux, m_sessionType, (RealTimeUpdaterIfc)oInterface ); 
		}
		else 
		{
			m_oSessionManager = new SessionManager( m_window, oMux, m_sessionType ); 
		}
		// command handling is only set up when all rule tables are present
		if (null != m_cmdHandlerRulesTable && null != m_guiListenerRulesTable && null != m_guiUpdaterRulesTable)
		{
			CmdHandlerRules oRule = new CmdHandlerRules(m_cmdHandlerRulesTable);
			m_cmdHandler = new CmdHandler( oRule, m_sessionType, oMux );
					
			GuiListenerRules lRule = new GuiListenerRules(m_guiListenerRulesTable);
			m_guiListener = new GuiListener(m_gui, m_window, m_cmdHandler, lRule);
		
			GuiUpdaterRules uRule = new GuiUpdaterRules(m_guiUpdaterRulesTable);
			// Created after the listener, which it takes as an argument.
			GuiUpdater updater = new GuiUpdater(uRule, m_gui, m_guiListener);
		
			m_cmdHandler.setGuiUpdater(updater);
		}
		if (null != m_oSessionManager)
		{
			// Subclass rules are registered before the components.
			registerAllRules(m_oSessionManager);
			m_oSessionManager.registerAllComponents();
		}
		// Same order as initialize: register, lock, show, then start the listener and the session.
		ScreenManager.registerScreen(m_gui);
		m_window.lockWindow();
		m_window.setVisible(true);
		
		if (null != m_guiListener)
		{
			m_guiListener.startProcess();	
		}
		if (null != m_oSessionManager)
		{
			m_oSessionManager.startProcess();
		}
		LOG.exit("buildService");
	}
	
	/**
	 * Method to be used by subclass to register their GuiListenerRules to be used 
	 * by the internal GuiListener
	 * 
	 */
	protected void registerAllRules(SessionManager oManager)
	{
		LOG.enter("registerAllRules",new Object[]{oManager});
		LOG.exit("registerAllRules");
	}
	
	/**
	 * Returns handle for GuiListener within object
	 */
	public GuiListener getGuiListener()
	{
		LOG.enter("getGuiListener");
		LOG.exit("getGuiListener");
		return m_guiListener;
	}
	
	/**
	 * Return handle for CmdHanlder within object
	 */
	public CmdHandler getCmdHandler()
	{
		LOG.enter("getCmdHandler");
		LOG.exit("getCmdHandler");
		return m_cmdHandler;
	}
	
	/**
	 * Return sessionType so that subclasses have
	 * access to the sessionType
	 */
	public String getSessionType()
	{
		LOG.enter("getSessionType");
		LOG.exit("getSessionType");
		return m_sessionType;
	}

}
