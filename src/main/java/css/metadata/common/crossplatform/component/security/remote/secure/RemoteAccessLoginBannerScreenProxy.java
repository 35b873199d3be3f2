/*
 * Hosts the remote access and login banner tabs together with the OK, Apply and Cancel buttons,
 * and coordinates reading and writing of their settings. buildScreen must run first: it sets the
 * dialog that setCursor and the popups use, and it creates the status bar listener that the button
 * panel needs. initRead chooses one source: a device read started by a hidden button, a one-time
 * load of the archive parameter file, a fallback that marks actuals as N/A, or an info popup. The
 * read outcome is published through isParametersRead under m_oReadWriteLocker. Each write outcome
 * goes into a one-slot queue that isRemoteAccessWriteSuccess blocks on.
 */
package css.metadata.common.crossplatform.component.security.remote.secure;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.appservices.fas.ArchivingServices;
import css.core.screens.tools.StatusBarListener;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.CssLogger;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.InfoPopup;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import pnm.ui.UIStatusBar;

public class RemoteAccessLoginBannerScreenProxy extends JPanel implements CssConstants, CssErrorCodes, ActionListener
{
	private static 		final			CssLogger LOG = CssLogger.getCssLogger(RemoteAccessLoginBannerScreenProxy.class);
    private 			static final 	long 			serialVersionUID = 1L;
    /**
     * setScreenControlsEnabled switches between these two cursors, and they are applied to the
     * parent dialog rather than to this panel.
     */
    public 				static final 	Cursor 			CURSOR_DEFAULT = new Cursor(Cursor.DEFAULT_CURSOR);
    public 				static final 	Cursor 			CURSOR_WAIT = new Cursor(Cursor.WAIT_CURSOR);

    private 			static final	String			OK_BUTTON					= "OK";
    private 			static final	String			OK_TOOLTIP					= "Write the Remote Access Configuration/Login Banner Settings and close the screen.";
    private 			static final	String			OK_STATUS					= "Click this button to write the Remote Access Configuration/Login Banner Settings and close the screen.";
    private 			static final	String			APPLY_BUTTON				= "Apply";
    private 			static final	String			APPLY_TOOLTIP				= "Apply the Remote Access Configuration/Login Banner Settings and leave the screen open.";
    private 			static final	String			APPLY_STATUS				= "Click this button to apply the Remote Access Configuration/Login Banner Settings without closing the screen.";
    private 			static final	String			CANCEL_BUTTON				= "Cancel";
    private 			static final	String			CANCEL_TOOLTIP				= "Discard changes and close the screen.";
    private 			static final	String			CANCEL_STATUS				= "Click this button to discard changes and close the screen.";
    private 			static final	String			CLOSE_BUTTON				= "Close";
    private 			static final	String			CLOSE_TOOLTIP				= "Close the screen";
    private 			static final	String			CLOSE_STATUS				= "Click this button to close the screen.";
    private 			static final	String			ONLINE_MODE					= "<html>Operation mode: <b><font color=#00A600>ONLINE</font></b></html>";
    private 			static final	String			OFFLINE_MODE 				= "<html>Operation mode: <b><font color=black>OFFLINE</font></b></html>";
    private 			static final	String			ONLINE_MODE_TOOLTIP       	= "<html>In online mode, all parameters are read from the currently connected device.<br>When the OK or Apply button is clicked the security parameters are stored directly into the device.</html>" ;
    private 			static final	String			OFFLINE_MODE_TOOLTIP       	= "<html>In offline mode, all parameters are read from the local archive.<br>Parameters are not stored in the device until the configuration is written to the device.</html>";

    /**
     * Never placed in the layout. initOkOperation and initApplyOperation click it through code to
     * start a write, and the result returns through handleWrite or handleWriteError.
     */
    public 	JButton m_butWrite = new JButton();
    /**
     * Clicked through code by initParameters when the screen is online, which starts the device
     * read.
     */
    public 	JButton m_readDeviceBtn = new JButton();
	

    public Object m_oLocker = new Object();
    /**
     * Guards isParametersRead. Each update calls notify, which wakes one thread waiting on this
     * monitor.
     */
    public Object m_oReadWriteLocker = new Object();

    private 			JDialog dialogParent;

    private 			JTabbedPane tabbedPane = new JTabbedPane();
    
    public 				RemoteAccessPanel  	m_panRemoteAccess = new RemoteAccessPanel();
    public 				LoginBannerPanel 	m_panLoginBanner = new LoginBannerPanel();
    
    /**
     * True for OK and for initRead, false for Apply. After a write, handleWrite and
     * handleWriteError use it to decide whether to close the screen or re-enable the controls.
     */
    private				boolean			    closeOperation = false;

    private 			ErrorPopup 			errorPopup = new ErrorPopup();
    private 			InfoPopup 			infoPopup = new InfoPopup();

    private 			StatusBarListener 	statusBarListener;
    private				JPanel 			panelControl = new JPanel();
	    public				JButton 		m_butOk 		= new JButton(OK_BUTTON);
	    public				JButton 		m_butApply 		= new JButton(APPLY_BUTTON);
	    public				JButton 		m_butCancel 	= new JButton(CANCEL_BUTTON);
    private				JLabel 			operationModeLabel 	= new JLabel(OFFLINE_MODE);

    /**
     * null means a read is pending, true means success and false means failure. The field is
     * volatile because isRemoteAccessReadSuccess may be called from another thread.
     */
    private volatile	Boolean 		isParametersRead = null;
    private				Boolean			isParametersWrite = null;
    private 			boolean 		displayScreen = false;
    /**
     * Static, so shared by every instance. Both the device read and the archive load clear it, so
     * the archive file loads only once until backupSecurityParams sets it again.
     */
    private static		boolean			performArchiveReadFlag = true;
    private static		boolean			performReadFlag = true;

    /**
     * Capacity 1, so the queue holds only the most recent write result.
     */
    private BlockingQueue<Boolean> writeQueue = new LinkedBlockingQueue<Boolean>(1);

    /**
     * Uses statusBarListener, so it must run after buildScreen has created that listener.
     * Otherwise registerComponent throws a NullPointerException.
     */
    private void buildControlButtonsPanel()
    {
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridy = 0;
        // RELATIVE places each added component in the next column of row 0, giving the
        // left-to-right order OK, Apply, mode label, Cancel.
        constraints.gridx = GridBagConstraints.RELATIVE;

        panelControl.setLayout(new GridBagLayout());
        
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(5, 20, 5, 10);
        panelControl.add(m_butOk, constraints);

        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(5, 10, 5, 10);
        panelControl.add(m_butApply, constraints);

        constraints.anchor = GridBagConstraints.CENTER;
        constraints.insets = new Insets(5, 120, 5, 20);
        panelControl.add(operationModeLabel, constraints);

        constraints.anchor = GridBagConstraints.EAST;
        constraints.insets = new Insets(5,150, 5, 20);
        panelControl.add(m_butCancel, constraints);

        m_butOk.setToolTipText(OK_TOOLTIP);
        m_butApply.setToolTipText(APPLY_TOOLTIP);
        m_butCancel.setToolTipText(CANCEL_TOOLTIP);
        statusBarListener.registerComponent(m_butOk, OK_STATUS);
        statusBarListener.registerComponent(m_butApply, APPLY_STATUS);
        statusBarListener.registerComponent(m_butCancel, CANCEL_STATUS);
        
     // Register action listeners
        m_butOk.addActionListener(this);
        m_butApply.addActionListener(this);
        m_butCancel.addActionListener(this);
    }

    /**
     * Each tab panel receives this proxy so it can call back into it. HIDE_ON_CLOSE hides the
     * dialog instead of disposing it, so the same dialog can be shown again.
     */
    public void buildScreen(JDialog dialogParent,  UIStatusBar statusBar)
	{
		this.dialogParent = dialogParent;
		m_panRemoteAccess.buildScreen(this, statusBar);
		tabbedPane.add("Remote Access Configuration", m_panRemoteAccess);
		
		m_panLoginBanner.buildScreen(this, statusBar);
		tabbedPane.add("Login Banner Configuration", m_panLoginBanner);
		
        // Must come before buildControlButtonsPanel, which registers the buttons with this
        // listener.
        statusBarListener = new StatusBarListener(statusBar);
        buildControlButtonsPanel();
        this.dialogParent.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

        setLayout(new BorderLayout());
        add(tabbedPane, BorderLayout.CENTER);
        add(panelControl, BorderLayout.SOUTH);
        tabbedPane.setSelectedComponent(m_panRemoteAccess);

	}

    public void initialize()
    {
    	m_panRemoteAccess.initialize();
    	m_panLoginBanner.initialize();
    	tabbedPane.setSelectedComponent(m_panRemoteAccess);
    }

    /**
     * Online, the dialog always hides. Offline, it hides only when validatePanel passes, so
     * invalid values keep the screen open. The || short-circuit means validatePanel is not called
     * when online.
     */
    public void closeScreen()
    {
    	boolean isValid = false;
    	if (getParametersFromDevice()){
    		isValid = true;
    	}
    	else if(m_panRemoteAccess.validatePanel()){
    		isValid = true;
    	}
    	if(isValid){
    		dialogParent.setVisible(false);
    		setCursor(CURSOR_DEFAULT);
    	}
    }


    /**
     * Rolls both panels back to their saved values and shows error -220, which appears only if the
     * dialog is visible. It then closes the screen for OK or re-enables the controls for Apply,
     * and posts false for any waiting caller.
     */
    public void handleWriteError()
    {
    	m_panRemoteAccess.restoreSavedValues();
    	m_panLoginBanner.restoreSavedValues();
    	popupError(-220, false);
    	if(isCloseOperation()){
    		closeScreen();
    	} else{
    	    setScreenControlsEnabled(true);
    	}
    	confirmWriteOperation(false);
    }

    /**
     * offer fails when an earlier result is still unconsumed. The queue is then cleared so the
     * newest result wins. Example: an Apply queues true and nobody takes it; the next write fails,
     * offer(false) fails, the queue is cleared and false is queued.
     */
    private void confirmWriteOperation(Boolean result){
    	if (!writeQueue.offer(result)) {
			writeQueue.clear();
			writeQueue.offer(result);
		}
    }
    /**
     * Publishes the failure and notifies before the popup and closeScreen, so a thread waiting on
     * the lock is released first. The popup is forced whenever displayScreen is set.
     */
    public void handleReadError()
    {
    	synchronized (m_oReadWriteLocker){
    		isParametersRead = false;
    		m_oReadWriteLocker.notify();
    	}

    	popupError(-219, isDisplayScreen());
    	closeScreen();
    }

    /**
     * Routes an error to the matching panel handler by a case-insensitive comparison of method
     * names, passing null values. A null source, or a name with no branch here such as the
     * transfer-mode or service-state handlers, is ignored.
     */
    public void handleError(int nResult, String sSourceMethod)
    {
    	if (null != sSourceMethod)
    		if (sSourceMethod.equalsIgnoreCase(RemoteAccessLoginBannerScreenMaker.getHandleGetSecureShellServMethod()))
    			m_panRemoteAccess.handleGetSecureShellServ(nResult, null, null);
    		else if (sSourceMethod.equalsIgnoreCase(RemoteAccessLoginBannerScreenMaker.getHandleGetCentralAuthMethod()))
    			m_panRemoteAccess.handleGetCentralAuth(nResult, null, null);
    		else if (sSourceMethod.equalsIgnoreCase(RemoteAccessLoginBannerScreenMaker.getHandleGetLoginSessionMethod()))
    			m_panRemoteAccess.handleGetLoginSession(nResult, null, null, null, null);
			else if (sSourceMethod.equalsIgnoreCase(RemoteAccessLoginBannerScreenMaker.getHandleGetLoginBannerMethod()))
				m_panLoginBanner.handleGetLoginBanner(nResult, null, null);
			else if (sSourceMethod.equalsIgnoreCase(RemoteAccessLoginBannerScreenMaker.getHandleBannerRefreshMethod()))
				m_panLoginBanner.handleBannerRefresh(nResult, null, null);
    }


    private boolean isCloseOperation() {
		return closeOperation;
	}

	private void setCloseOperation(boolean closeOperation) {
		this.closeOperation = closeOperation;
	}


	/**
	 * Clearing the queue before the click stops a stale result from an earlier write from
	 * answering isRemoteAccessWriteSuccess for this one.
	 */
	private void initApplyOperation(){
		setCloseOperation(false);
		setScreenControlsEnabled(false);
		writeQueue.clear();
		m_butWrite.doClick();
    }

	public void initOkOperation(){
		setCloseOperation(true);
		setScreenControlsEnabled(false);
		writeQueue.clear();
		m_butWrite.doClick();
    }
    /**
     * Controls are re-enabled before any close. The true result is posted last, after the screen
     * has possibly been hidden.
     */
    public void handleWrite()
    {
    	setScreenControlsEnabled(true);
    	if (isCloseOperation()){
    		closeScreen();
    	}
    	confirmWriteOperation(true);
    }

    /**
     * Cancel is never disabled here, so it stays usable while a read or write is in progress.
     */
    public void setScreenControlsEnabled(boolean enabled)
    {
    	m_butApply.setEnabled(enabled);
    	m_butOk.setEnabled(enabled);
    	panelControl.setEnabled(enabled);
    	m_panRemoteAccess.setPanelControlsEnabled(enabled);
    	m_panLoginBanner.setPanelControlsEnabled(enabled);
    	setTabsEnabled(enabled);
    	if (enabled)
    	{
    		setCursor(CURSOR_DEFAULT);
    	}
    	else
    	{
    		setCursor(CURSOR_WAIT);
    	}        
    }

    private void setTabsEnabled(boolean enabled){
    	int tabCount = tabbedPane.getTabCount();
    	
    	for (int i=0; i<tabCount ; i++){
    		tabbedPane.setEnabledAt(i, enabled);
    	}
    }
    
    /**
     * Sends the cursor to the parent dialog. Any call before buildScreen sets dialogParent throws
     * a NullPointerException.
     */
    @Override
    public void setCursor(Cursor c)
    {
    	dialogParent.setCursor(c);
    }

    /**
     * Resetting isParametersRead to null marks the read as pending. Controls stay disabled until
     * handleRead or handleReadError runs.
     */
    public void initRead()
    {
    	isParametersRead = null;
    	setCloseOperation(true);
    	setScreenControlsEnabled(false);
    	
    	initParameters();
    }
    
    /**
     * Online, this only starts the device read, whose result arrives later. Every other branch
     * finishes at once.
     */
    private void initParameters(){
    	if (getParametersFromDevice()){
    		setDisplayScreen(true);
	        m_readDeviceBtn.doClick();
	        RemoteAccessLoginBannerScreenProxy.setPerformArchiveReadFlag(false);
	      	
	    } else if (CSSUtilities.getOpenFromArchiveFlag() && getPerformArchiveReadFlag() && getPerformReadFlag()){
	    	try
	        {
	          FileInputStream param =
	            new FileInputStream(SECURITY_PARAM_FILE);
	          Properties props = new Properties();
	          props.load(param);
	          m_panRemoteAccess.loadSecurityParams(props);
	          m_panLoginBanner.loadSecurityParams(props);
	          param.close();
	        }
	        catch (FileNotFoundException e)
	        {
	          LOG.error( "Security Parameter file was not found.",e);
	        }
	        catch (IOException e)
	        {
	          LOG.error( "Security Parameter file read error.",e);
	        }
	        catch (Exception e)
	        {
	          LOG.error( "Security Parameter loading failed.",e);
	        }
	        // Runs even when the load above failed, so the screen opens with whatever values the
	        // panels already hold.
	        m_panRemoteAccess.validatePanel();
	        handleRead();
	        RemoteAccessLoginBannerScreenProxy.setPerformArchiveReadFlag(false);
	    
	    }else if(ArchivingServices.getMetadataVersion() != null && (CSSUtilities.getReadFromDeviceFlag() || CSSUtilities.getOpenFromArchiveFlag())){
	    	m_panRemoteAccess.setActualsToNA();
	    	m_panRemoteAccess.validatePanel();
	    	handleRead();
	    }else{
	    	// With no usable source, this shows info -223 and clears displayScreen, so a later
	    	// read error does not force its popup.
	    	infoPopup.display(-223);
	    	setDisplayScreen(false);
	    }
    }
    
    /**
     * Returns null unless a read succeeded or an archive is open, and the remote panel validates.
     * The == test works because true and false autobox to the cached Boolean.TRUE and
     * Boolean.FALSE. putAll lets banner keys override remote-access keys that share a name.
     */
    public Properties backupSecurityParams(boolean archiveRead, boolean getFromDevice, boolean refreshBannerFormDevice){
		Properties props = null;
		if (Boolean.TRUE == isParametersRead || CSSUtilities.getOpenFromArchiveFlag()){
			if(m_panRemoteAccess.validatePanel()){
				props = m_panRemoteAccess.storeSecurityParams(getFromDevice,refreshBannerFormDevice);
				props.putAll(m_panLoginBanner.storeSecurityParams());
				setPerformArchiveReadFlag(archiveRead);
			}
		}
		return props;
	}

    /**
     * Enables the controls and then sets the mode-specific button state. initializeButtons runs
     * second, so offline OK and Apply end up disabled.
     */
    public void handleRead()
    {
    	setScreenControlsEnabled(true);
    	initializeButtons();
    	synchronized (m_oReadWriteLocker){
    		isParametersRead = true;
    		m_oReadWriteLocker.notify();
    	}
    	setDisplayScreen(true);
    }



    /**
     * Shown only while the dialog is visible unless forced, so errors raised during a hidden read
     * stay silent. The three overloads below follow the same rule.
     */
    public void popupError(int nCssEx, boolean bForcePopup)
    {
        if (dialogParent.isVisible() || bForcePopup)
        	errorPopup.display(nCssEx);
    }

    public void popupError(String msg, boolean bForcePopup)
    {
        if (dialogParent.isVisible() || bForcePopup)
        	errorPopup.display(msg);
    }
    
    public void popupInfo(int nCssEx, boolean bForcePopup)
    {
        if (dialogParent.isVisible() || bForcePopup)
        	infoPopup.display(nCssEx);
    }

    public void popupInfo(String msg, boolean bForcePopup)
    {
        if (dialogParent.isVisible() || bForcePopup)
        	infoPopup.display(msg);
    }

	@Override
	public void actionPerformed(ActionEvent event)
	{
		if(event.getSource() == m_butOk){
			initOkOperation();
		}
		else if (event.getSource() == m_butApply) {
			initApplyOperation();
		}
		else if (event.getSource() == m_butCancel) {
			closeScreen();
		}
	}
	
	/**
	 * Online mode enables writing and banner refresh. Offline mode is read-only, and Cancel is
	 * relabelled Close with matching tooltip and status text.
	 */
	private void initializeButtons(){
		if (getParametersFromDevice()){
			m_butOk.setEnabled(true);
			m_butApply.setEnabled(true);
			m_panLoginBanner.m_butRefresh.setEnabled(true);
			m_butCancel.setText(CANCEL_BUTTON);
			m_butCancel.setToolTipText(CANCEL_TOOLTIP);
			operationModeLabel.setText(ONLINE_MODE);
			operationModeLabel.setToolTipText(ONLINE_MODE_TOOLTIP);
			statusBarListener.registerComponent(m_butCancel, CANCEL_STATUS);
		}
		else{
			m_butOk.setEnabled(false);
			m_butApply.setEnabled(false);
			m_panLoginBanner.m_butRefresh.setEnabled(false);
			m_butCancel.setText(CLOSE_BUTTON);
			m_butCancel.setToolTipText(CLOSE_TOOLTIP);
			operationModeLabel.setText(OFFLINE_MODE);
			operationModeLabel.setToolTipText(OFFLINE_MODE_TOOLTIP);
			statusBarListener.registerComponent(m_butCancel, CLOSE_STATUS);
		}
	}
	
	public void setDisplayScreen(boolean displayScreen) {
		this.displayScreen = displayScreen;
	}

	public boolean isDisplayScreen() {
		return displayScreen;
	}

	public static void setPerformReadFlag(boolean performReadFlag) {
		RemoteAccessLoginBannerScreenProxy.performReadFlag = performReadFlag;
	}

	public static boolean getPerformReadFlag() {
		return performReadFlag;
	}


	public static void setPerformArchiveReadFlag(boolean performArchiveReadFlag) {
		RemoteAccessLoginBannerScreenProxy.performArchiveReadFlag = performArchiveReadFlag;
	}

	public static boolean getPerformArchiveReadFlag() {
		return performArchiveReadFlag;
	}

	/**
	 * Both panels are checked with a short-circuit OR, so the banner panel is not asked when the
	 * remote panel already reports a change.
	 */
	public boolean isRemoteAccessLoginBannerConfigurationChanged(){
		boolean isChanged = false;
		if(m_panRemoteAccess.isRemoteAccessConfigurationChanged() || m_panLoginBanner.isLoginBannerConfigurationChanged()){
			isChanged = true;
		}
		return isChanged;
	}
	public void StoreCurrentAsSave(){
		m_panRemoteAccess.StoreCurrentAsSave();
		m_panLoginBanner.StoreCurrentAsSave();
		
	}

	/**
	 * Returns null while a read is pending.
	 */
	public Boolean isRemoteAccessReadSuccess() {
		return isParametersRead;
	}

	/**
	 * This method should be called to check if the write operation was successful.
	 * If the check is made before the write is complete, the thread will wait until the write operation is complete.
	 * @return true if the write succeeded, false otherwise
	 * @throws InterruptedException if interrupted while waiting
	 */
	public Boolean isRemoteAccessWriteSuccess() throws InterruptedException {
		return writeQueue.take();
	}
	
	/**
	 * True only when the connection state equals 1, the connection type is "ethernet" (ignoring
	 * case), and the maker's read-from-device flag is set. Every online/offline decision in this
	 * class depends on it.
	 */
	public boolean getParametersFromDevice(){
		boolean value = false;
		if(ConnectionInfoObject.getConnectionState() == 1 && "ethernet".equalsIgnoreCase(ConnectionInfoObject.getConnectionType()) && RemoteAccessLoginBannerScreenMaker.getReadFromDeviceFlag()){
			value = true;
		}
		return value;
		
	}

}
