/*
 * Builds and runs a modal dialog for remote access and login banner settings. It wires a screen
 * proxy to command, listener and updater objects that are driven by rule tables. A static
 * initializer resolves field and method names by reflection, so the rule tables that subclass
 * constructors fill hold names the framework can look up. getService either creates a new secure
 * maker or returns the one created last. buildService must run before initialize,
 * writeParametersToDevice or the status queries, because it creates guiPanel, dialogWindow,
 * m_guiListener and m_oSessionManager on the Swing event thread.
 */
package css.metadata.common.crossplatform.component.security.remote.secure;

import css.core.screens.tools.ScreenMaker;
import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.GuiListener;
import css.core.service.GuiListenerRules;
import css.core.service.GuiUpdater;
import css.core.service.GuiUpdaterRules;
import css.core.service.ProtocolMultiplexer;
import css.core.service.RuleIfc;
import css.core.service.SessionIfc;
import css.core.service.SessionManager;
import css.core.tables.CoreOidTable;
import css.core.util.CssConstants;
import css.core.util.CssLogger;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import pnm.ui.UIStatusBar;
import pnm.util.EngineUtilities;

public abstract class RemoteAccessLoginBannerScreenMaker extends ScreenMaker implements CssConstants,
		CoreOidTable
{
	
	/**
	 * Command keys tie together three things: a command-table row naming the variables to fetch,
	 * the listener row that sends it, and the updater row that handles the reply. Listener rows
	 * with DEFAULT_KEY call a proxy method directly instead of sending a command.
	 */
	protected static final int DEFAULT_KEY = 1;
	protected static final int GET_CENTRAL_AUTH = 11;
	protected static final int GET_SECURE_SHELL_SERV = 12;
	protected static final int GET_LOGIN_SESSION = 15;
	protected static final int GET_ACT_SERV_STATE = 16;
	protected static final int GET_BANNER = 31;
	protected static final int REFRESH_BANNER = 34;
	
	protected static final int GET_SECURE_SWDL_REQ_SERV = 35;
	protected static final int GET_SECURE_SWDL_ACT_SERV = 36;
	
	/**
	 * Static, so every maker instance shares this flag, even though it is written through an
	 * instance setter.
	 */
	protected static boolean isReadFromDeviceFlag = false ; 
	
	/**
	 * Serves as the dialog title and as the screen name passed to CmdHandler and SessionManager.
	 */
	protected static final String SCREEN_NAME = "Remote Access/Login Banner";
	
	/**
	 * Assigned only in buildScreen, so it is null until buildService has run; the null checks in
	 * the delegating methods below test exactly that.
	 */
	protected RemoteAccessLoginBannerScreenProxy guiPanel;

	protected JDialog dialogWindow;

	protected UIStatusBar statusBar = new UIStatusBar();

	/**
	 * Kept apart from m_guiUpdaterRulesTable; the non-secure subclass assigns this same array to
	 * both.
	 */
	protected Object[][]	defaultGuiUpdaterRulesTable;

	/**
	 * Field and method names resolved by reflection for the rule tables
	 */
	protected static String sRemoteAccessPanelField;
	protected static String sLoginBannerPanelField;
	
	
	/**
	 * Each name is a dotted path from a proxy field to a panel method. For example,
	 * sGetRemoteAccessMethod becomes "m_panRemoteAccess.getRemoteAccess".
	 */
	protected static String sGetRemoteAccessMethod; 
	protected static String sHandleGetCentralAuthMethod;
	protected static String sHandleGetSecureShellServMethod; 
	protected static String sHandleGetSwdlTransferModeServMethod;
	protected static String sHandleActSwdlTransferModeServMethod;
	protected static String sHandleGetLoginSessionMethod ;
	protected static String sHandleSetRemoteAccessMethod ; 
	protected static String sHandleGetLoginBannerMethod ;
	protected static String sHandleSetLoginBannerMethod ;
	protected static String sHandleBannerRefreshMethod ; 
	
	protected static String sHandleActServicesStateMethod;
	
	protected static String sReadDeviceBtn ;
	protected static String sRefreshBannerButtonField;	
	protected static String sInitBannerRefreshMethod;
	protected static String sInitReadMethod; 
	protected static String sHandleReadMethod; 
	protected static String sHandleError; 
	protected static String sCloseScreen; 
	
	
	/**
	 * Static values shared by all makers; nothing in this class changes them.
	 */
	protected static String currentAddress = "0.0.0.0";
	protected static int currentMetadataVersion = 0;
	
	
	private static final CssLogger LOG = CssLogger
	.getCssLogger(RemoteAccessLoginBannerScreenMaker.class);
	
	/**
	 * getField and getMethod succeed only if a public member with that exact name and parameter
	 * list exists. A renamed member or a changed signature therefore throws here, and the error is
	 * logged. All lookups share one catch, so every name after the failing lookup stays null.
	 */
	static
	{
		try
		{
			sRemoteAccessPanelField = RemoteAccessLoginBannerScreenProxy.class
					.getField("m_panRemoteAccess").getName();
			sLoginBannerPanelField = RemoteAccessLoginBannerScreenProxy.class
					.getField("m_panLoginBanner").getName();			
			
			sReadDeviceBtn = RemoteAccessLoginBannerScreenProxy.class
					.getField("m_readDeviceBtn").getName();
			
			sInitReadMethod = RemoteAccessLoginBannerScreenProxy.class
					.getMethod("initRead", new Class[]
					{}).getName();
			sHandleReadMethod = RemoteAccessLoginBannerScreenProxy.class
					.getMethod("handleRead", new Class[]
					{}).getName();
			// handleError takes an int and a String, the shape the key-0 error row of the updater
			// table relies on.
			sHandleError = RemoteAccessLoginBannerScreenProxy.class
			.getMethod("handleError", new Class[]
				                                  {Integer.TYPE, String.class}).getName();
			
			sCloseScreen = RemoteAccessLoginBannerScreenProxy.class
					.getMethod("closeScreen", new Class[]
					{}).getName();
			

			sGetRemoteAccessMethod = sRemoteAccessPanelField
					+ "."
					+ RemoteAccessPanel.class.getMethod(
							"getRemoteAccess",
							new Class[]{}).getName();
			sHandleGetSecureShellServMethod = sRemoteAccessPanelField
					+ "."
					+ RemoteAccessPanel.class.getMethod(
							"handleGetSecureShellServ",
							new Class[]
							{Integer.TYPE, Integer.class, Integer.class}).getName();
			sHandleGetCentralAuthMethod = sRemoteAccessPanelField
					+ "."
					+ RemoteAccessPanel.class.getMethod(
							"handleGetCentralAuth",
							new Class[]
							{ Integer.TYPE, Integer.class, Integer.class }).getName();
			// The transfer-mode handlers take only an int and one Integer, unlike the multi-value
			// handlers around them.
			sHandleGetSwdlTransferModeServMethod = sRemoteAccessPanelField
			+ "."
			+ RemoteAccessPanel.class.getMethod(
					"handleGetSwdlTransferMode",
					new Class[]
					{ Integer.TYPE, Integer.class }).getName();
			sHandleActSwdlTransferModeServMethod = sRemoteAccessPanelField
			+ "."
			+ RemoteAccessPanel.class.getMethod(
					"handleActSwdlTransferMode",
					new Class[]
					{ Integer.TYPE, Integer.class }).getName();			
			// The parameter list is an int plus four Integers, one per login-session variable
			// requested in the command table.
			sHandleGetLoginSessionMethod = sRemoteAccessPanelField
			+ "."
			+ RemoteAccessPanel.class.getMethod(
					"handleGetLoginSession",
					new Class[]
					{Integer.TYPE, Integer.class, Integer.class, Integer.class, Integer.class}).getName();
			
			sHandleActServicesStateMethod = sRemoteAccessPanelField
			+ "."
			+ RemoteAccessPanel.class.getMethod(
					"handleActServicesState",
					new Class[]
					{Integer.TYPE, Integer.class, Integer.class, Integer.class}).getName();		
			

			// A field rather than a method path; the listener table uses it as the event source
			// for the refresh button.
			sRefreshBannerButtonField = sLoginBannerPanelField
					+ "."
					+ LoginBannerPanel.class.getField("m_butRefresh").getName();
			
			sInitBannerRefreshMethod = sLoginBannerPanelField
			+ "."
			+ LoginBannerPanel.class.getMethod(
					"initRefresh",
					new Class[]
					{}).getName();
			sHandleGetLoginBannerMethod = sLoginBannerPanelField
			+ "."
			+ LoginBannerPanel.class.getMethod(
					"handleGetLoginBanner",
					new Class[]
					{Integer.TYPE, String[].class, String[].class}).getName();
			// Same signature as handleGetLoginBanner: an int followed by the banner-line and
			// row-status arrays.
			sHandleBannerRefreshMethod = sLoginBannerPanelField
			+ "."
			+ LoginBannerPanel.class.getMethod(
					"handleBannerRefresh",
					new Class[]
					{Integer.TYPE, String[].class, String[].class}).getName();		
			
		}
		catch (Exception e)
		{
			LOG.error("CmStatusPanelScreenMaker: Error while getting the field or method name", e);
		}
	}

	public enum OperationSelected {READ, WRITE, OPEN, SAVE, TOOLS,  WRITE_SEC};
	
	
	private static boolean isServiceRegenerated = false ;
	
	  /**
	   * READ, OPEN and TOOLS take the secure branch, which creates a new maker. WRITE, SAVE and
	   * WRITE_SEC return whatever maker the last READ, OPEN or TOOLS call created. The default
	   * branch only logs and then takes the non-secure path.
	   */
	  public static RemoteAccessLoginBannerScreenMaker getService(OperationSelected operation)
		{
			boolean isSecure = false;
			switch (operation)
			{			
			
			case WRITE:
				isSecure = false;
				break;
							
			case READ:
				isSecure = true;
				break;

			case OPEN:
				isSecure = true;
				break;
				
			case SAVE:
				isSecure = false;
				break;	
				
			case TOOLS:
				isSecure = true;
				break;
				
			case WRITE_SEC:
				isSecure = false;
				break;
				
			default:
				LOG.warn("getService - Should not reach here");
			}
			
			return getService(isSecure);
		}
	
	  /**
	   * When isSecure is false, returns the stored maker, which is null if createMaker has never
	   * run.
	   */
	  public static RemoteAccessLoginBannerScreenMaker getService(boolean isSecure)
		{
			if (isSecure)
			{
				return createMaker();
			}
			else
			{
				return bannerScreenMaker;
			}
		}

	  /**
	   * Overwrites the shared static instance on every call, so later non-secure lookups reach
	   * only the newest maker.
	   */
	  protected static RemoteAccessLoginBannerScreenMaker createMaker()
		{
			bannerScreenMaker = new RemoteAccessLoginBannerScreenMakerSecure();
			
			return bannerScreenMaker;
		}

	    

	public RemoteAccessLoginBannerScreenMaker()
	{
	}

		
	/**
	 * Builds the dialog and shows it if the proxy allows display.
	 */
	public void buildService()
	{
		buildService(true);
	}

	private static RemoteAccessLoginBannerScreenMaker bannerScreenMaker = null;

		/**
		 * This method gets the GUI and data elements ready.
		 * <p>
		 * Prepares the GUI by initializing the variables
		 * 
		 * @param displayScreen
		 * @see #buildService()
		 */
	public void buildService(boolean displayScreen)
		{
			BuildServiceClass	buildServiceClass = new BuildServiceClass(displayScreen);

			// Swing components must be built on the event dispatch thread. From any other thread,
			// invokeAndWait blocks until buildScreen finishes, so guiPanel is set on return.
			// Interrupts and build exceptions are only logged, so the caller gets no failure
			// signal.
			if (SwingUtilities.isEventDispatchThread())
			{
				buildServiceClass.buildScreen();
			}
			else
			{
				try
				{
					SwingUtilities.invokeAndWait(buildServiceClass);
				}
				catch (InterruptedException e)
				{
					LOG.error(e);
				}
				catch (InvocationTargetException e)
				{
					LOG.error(e);
					LOG.error(e.getCause());
				}
			}
		}

	public void initialize()
	{
			initialize(true);
	}

	/**
	 * Needs buildService first; otherwise guiPanel is null and this throws NullPointerException.
	 * It restarts the listener and session manager that buildScreen already started. The dialog is
	 * modal, so setVisible(true) blocks this thread until the dialog closes.
	 */
	public void initialize(boolean displayScreen)
	{			
			guiPanel.initialize();

			m_guiListener.startProcess();
			m_oSessionManager.startProcess();
			
			if(displayScreen && (guiPanel.isDisplayScreen()))
			{
				dialogWindow.setVisible(true);
			}
		
	}

	/**
	 * Runnable wrapper that lets the same build run either directly on the event thread or through
	 * invokeAndWait.
	 */
	private final class BuildServiceClass implements Runnable
	{
		private final CssLogger		LOG	= CssLogger.getCssLogger(BuildServiceClass.class);

		private boolean shouldDisplayScreen = false;
		
		public BuildServiceClass(boolean shouldDisplayScreen)
		{
			super();
			
			this.shouldDisplayScreen = shouldDisplayScreen;
		}

		public void run()
		{
			buildScreen();
		}
		
		public void buildScreen()
		{
				// Order matters. The proxy is built into the dialog before layout and pack, the
				// handler exists before the listener that uses it, and the session manager is
				// created before registerAllRules adds rules to it.
				dialogWindow = new JDialog(EngineUtilities.getMainApplicationWindow(), SCREEN_NAME, true);
				
				guiPanel = new RemoteAccessLoginBannerScreenProxy();
				guiPanel.buildScreen(dialogWindow, statusBar);

				dialogWindow.getContentPane().setLayout(new BorderLayout());
				dialogWindow.getContentPane().add(statusBar, BorderLayout.SOUTH);
				dialogWindow.setModal(true);
				dialogWindow.setResizable(false);
				dialogWindow.getContentPane().add(guiPanel, BorderLayout.CENTER);
				
				dialogWindow.pack();
			
			// Centres the packed dialog. On a 1920x1080 screen, a 600x400 dialog gets its top-left
			// corner at (660, 340).
			int width = Toolkit.getDefaultToolkit().getScreenSize().width;
			int height = Toolkit.getDefaultToolkit().getScreenSize().height;
			
			dialogWindow.setLocation(width/2 - dialogWindow.getSize().width/2, height/2 - dialogWindow.getSize().height/2);
			
			
			ProtocolMultiplexer coreProtocolMultiplexer = ProtocolMultiplexer.getCoreProtocolMultiplexer();

			// The rule tables must already be filled, which the subclass constructor does before
			// buildService is called.
			CmdHandlerRules cmdRules = new CmdHandlerRules(m_cmdHandlerRulesTable);
			CmdHandler handler = new CmdHandler(cmdRules, SCREEN_NAME, coreProtocolMultiplexer);

			GuiListenerRules guiListenerRules = new GuiListenerRules(m_guiListenerRulesTable);
			m_guiListener = new GuiListener(guiPanel, dialogWindow, handler, guiListenerRules);

			GuiUpdaterRules guiUpdaterRules = new GuiUpdaterRules(m_guiUpdaterRulesTable);

			handler.setGuiUpdater(new GuiUpdater(guiUpdaterRules, guiPanel, m_guiListener));
			m_guiListener.startProcess();

			m_oSessionManager = new SessionManager(dialogWindow, coreProtocolMultiplexer, SCREEN_NAME);
			 
			registerAllRules();
			
			m_oSessionManager.registerAllComponents();

			m_oSessionManager.startProcess();

			// A modal dialog, so this call blocks until the user closes it.
			if(shouldDisplayScreen && (guiPanel.isDisplayScreen()))
			{
				dialogWindow.setVisible(true);
			}
			
		}
		
		/**
		 * Adds rules to the write button in this order: remote access set, banner set, banner
		 * apply, and finally an anonymous rule that calls handleWrite and returns true.
		 */
		private void registerAllRules()
		{
			m_oSessionManager.addRule(guiPanel.m_butWrite, true, new RuleIfc[]
		                                                                       { 
																				guiPanel.m_panRemoteAccess.new SetRemoteAccessSecure()});
							
			m_oSessionManager.addRule(guiPanel.m_butWrite, true, new RuleIfc[]
					                     { 
				                         guiPanel.m_panLoginBanner.new SetLoginBanner()});
			
			m_oSessionManager.addRule(guiPanel.m_butWrite, false, new RuleIfc[]
			                     { 
				                         guiPanel.m_panLoginBanner.new SetLoginBannerApply()});
				
			m_oSessionManager.addRule(guiPanel.m_butWrite, new RuleIfc[]
			        				{ 
	    										new RuleIfc()
	    	                                    {
	    	                                         public boolean process(SessionIfc oSession)
	    	                                         {	    	                                        	
	    	                                             guiPanel.handleWrite();
	    	                                             
	    	                                             return true;
	    	                                         }
	    	                                     }});
			
	    	m_oSessionManager.setAutoLockScreen(guiPanel.m_butWrite, false);                               
			
		}
	}

	/**
	 * Writes the parameters selected by flags (true, false, false) to SECURITY_PARAM_FILE in
	 * properties format. Returns true only after store completes. It returns false if the screen
	 * was never built, the parameters are null, or an I/O error was logged. The finally block
	 * closes the stream even when store fails.
	 */
	public boolean backupSecurityParams()
	{
		boolean status = false;

		if (guiPanel != null)
		{
			
Properties params = null;  
			
			params = getSecurityParams(true, false, false);
			
			FileOutputStream fos = null;
			try
			{
				String filePath = SECURITY_PARAM_FILE;
				if(null != filePath && null != params)
				{
					fos = new FileOutputStream(filePath);
					params.store(fos, "Security Parameters");
					status= true;
				}
			}
			catch (FileNotFoundException fnfe)
			{
    			LOG.error(fnfe);
			}
			catch (IOException ioe)
			{
    			LOG.error(ioe);
			}
			finally
			{
				if (fos != null)
				{
					try
					{
						fos.close();
					}
					catch(IOException ioe)
					{
						LOG.error(ioe);
					}
				}
			}
		}

		return status;
	}

	/**
	 * Returns the security parameters collected by the screen, or null if
	 * the screen has not been built.
	 */
	public Properties getSecurityParams(boolean isActiveTableOid, boolean isRemoteAccess, boolean isLoginBanner)
	{
		Properties params = null;
		if (guiPanel != null)
		{
			params = guiPanel.backupSecurityParams(isActiveTableOid,isRemoteAccess,isLoginBanner);
		}

		return params;
	}
	
	/**
	 * Returns false, rather than throwing, when the screen has not been built.
	 */
	public boolean isRemoteAccessLoginBannerConfigurationChanged()
	{
		boolean status = false;

		if (guiPanel != null)
		{
			status = guiPanel.isRemoteAccessLoginBannerConfigurationChanged();
		}

		return status;
	}
	
	public void StoreCurrentAsSave()
	{
		if(guiPanel != null)
		{
			guiPanel.StoreCurrentAsSave();
		}
	}
	
	/**
	 * Unlike the surrounding methods, this has no null guard and throws NullPointerException if
	 * buildService has not run.
	 */
	public void writeParametersToDevice()
	{
		guiPanel.initOkOperation();
	}
	
	/**
	 * Sets static flags on the proxy class, so they apply to whichever proxy reads next. Passing
	 * false clears the read flag but leaves the archive-read flag unchanged.
	 */
	public void performRead(boolean refresh)
	{
		RemoteAccessLoginBannerScreenProxy.setPerformReadFlag(refresh);
		if(refresh == true)
		{
			RemoteAccessLoginBannerScreenProxy.setPerformArchiveReadFlag(true);
		}		
	}
	   /*
     *    This method returns true if read for Remote Access client
     *    completes successfully
     */
    public Boolean isRemoteAccessReadSuccess()
    {
        Boolean result = null;
        if (guiPanel != null)
        {

            // A null result means the read has not finished, so the thread waits on the proxy's
            // lock. After a single wait it reads the result again and returns it as it is. That
            // result can still be null if the thread was woken before the read set it, or if it
            // was interrupted.
            synchronized (guiPanel.m_oReadWriteLocker)
            {
                result = guiPanel.isRemoteAccessReadSuccess();
                if (null == result)
                {
                    try
                    {
                        guiPanel.m_oReadWriteLocker.wait();
                        result = guiPanel.isRemoteAccessReadSuccess();
                    }
                    catch (InterruptedException e)
                    {
                        LOG.error("Waiting for read finish failed.", e);

                    }
                }
                
            }
        }
        return result;
    }
    
    /*
     *    This method returns true if write for Remote Access client
     *    completes successfully
     */
    public Boolean isRemoteAccessWriteSuccess()
    {
        Boolean result = null;
        if (guiPanel != null)
        {
            try
            {
               // The proxy call declares InterruptedException, so it may block; if interrupted,
               // the result stays null.
               result = guiPanel.isRemoteAccessWriteSuccess();
            }
            catch (InterruptedException e)
            {
                LOG.error("Waiting for write finish failed.", e);
            }
        }
        return result;
    }

    public void setReadFromDeviceFlag(boolean readFromDeviceFlag)	
	{
    	isReadFromDeviceFlag = readFromDeviceFlag;
	}
    
    public static boolean getReadFromDeviceFlag()
	{
    	return isReadFromDeviceFlag;
	}

    /**
     * Static accessors expose the reflected name strings to other classes.
     */
    public static String getHandleGetCentralAuthMethod()
    {
        return sHandleGetCentralAuthMethod;
    }

    public static String getHandleGetSecureShellServMethod()
    {
        return sHandleGetSecureShellServMethod;
    }
    
    public static String getHandleGetSWDLTransferModeServMethod()
    {
        return sHandleGetSwdlTransferModeServMethod;
    }

    public static String getHandleGetLoginSessionMethod()
    {
        return sHandleGetLoginSessionMethod;
    }
    
    public static String getHandleSetRemoteAccessMethod()
    {
        return sHandleSetRemoteAccessMethod;
    }
    
    public static String getHandleGetLoginBannerMethod()
    {
        return sHandleGetLoginBannerMethod;
    }
    public static String getHandleSetLoginBannerMethod()
    {
        return sHandleSetLoginBannerMethod;
    }
    
    public static String getHandleBannerRefreshMethod()
    {
        return sHandleBannerRefreshMethod;
    }    
    
    /**
     * A static flag that is only stored and returned here; nothing in this class sets it by
     * itself.
     */
    public static boolean isServiceRegenerated()
	{
		return isServiceRegenerated;
	}

	public static void setServiceRegenerated(boolean isServiceRegenerated)
	{
		RemoteAccessLoginBannerScreenMaker.isServiceRegenerated = isServiceRegenerated;
	}
	
}
