package css.device.common.service;

import css.core.service.ScreenManagerIfc;
import css.core.util.CSSUtilities;
import css.core.util.CssLogger;
import css.core.util.component.WaitPopup;

import java.util.Vector;

import pnm.ui.PnmDialog;
import pnm.util.EngineUtilities;

/**
 * Description: This class will handle HMI tasks for the main service. it has a
 * lot of similarity with the main controller, but the major difference is that
 * the screen manager works on the service level.
 */
public class ScreenManager implements ScreenManagerIfc {

    /**
     * Lifecycle and registration tracing for this class goes through this logger.
     */
    private static final CssLogger LOG = CssLogger
	    .getCssLogger(ScreenManager.class);

    /**
     * Set only through setDeviceServiceMakerHandle. When it is null, shutDownImplementation skips
     * service deregistration.
     */
    private ServiceMaker m_oDeviceServiceMaker = null;

    /**
     * Screens in registration order with no duplicates. They are always closed from the last
     * registered back to the first.
     */
    private Vector m_listScreens = null;

    /**
     * Pre-close operations in registration order with no duplicates. They always run before any
     * screen is closed.
     */
    private Vector m_listPrecloseOperations = null;

    /** The Reset Popup */
    private WaitPopup m_oResetPopup = null;    

    /** Constructor */
    private ScreenManager() {
	// Private, so newInstance is the only way to create one, and the instance is reached only
	// through CSSUtilities.
	LOG.enter("ScreenManager");
	m_listScreens = new Vector();
	m_listPrecloseOperations = new Vector();
	LOG.exit("ScreenManager");
    }

    /**
     * this method will creates an instance of ScreenManager. This class will
     * handle HMI tasks for the main services.
     */
    static synchronized void newInstance() {
	LOG.enter("newInstance");
	// This replaces any earlier instance. Screens and operations registered with that instance are
	// not carried over.
	CSSUtilities.setScreenManager(new ScreenManager());
	LOG.exit("newInstance");
    }

    /**
     * this method will suspend services: with a device reset, as suspend() does;
     * without one (a mode change), it only closes the screens.
     *
     * @param bDeviceWillReset true when the device resets
     */
    public static synchronized void suspend(boolean bDeviceWillReset) {
	// Only the reset path shows the wait popup. After a mode change, a later update finds no popup
	// and only reports the outcome.
	if (bDeviceWillReset) {
	    suspend();
	} else {
	    ScreenManager screenManager = (ScreenManager) CSSUtilities.getScreenManager();
	    if (null != screenManager) {
		screenManager.closeScreenImplementation();
	    }
	}
    }

    /**
     * this method will suspend services to be closed for the time being, like
     * during reset of the device.
     * 
     * @see ScreenManagerIfc for more information about suspend().
     */
    public static synchronized void suspend() {
	LOG.enter("suspend");
	ScreenManager screenManager = (ScreenManager) CSSUtilities.getScreenManager();
	if (null != screenManager) {
	    screenManager.suspendImplementation();
	}
	LOG.exit("suspend");
    }

    /**
     * this method will register and add screen to the list of choosen screens.
     * 
     * @param oScreen
     *            which is the screen to add.
     * @see ScreenManagerIfc for more information about registerScreen(Serviceable).
     */
    public static synchronized void registerScreen(Serviceable oScreen) {
	LOG.enter("registerScreen", new Object[] { oScreen });

	// Every static entry point does nothing when no manager is installed, before newInstance or
	// after shutDownImplementation. A registration made then is dropped without notice.
	ScreenManager screenManager = (ScreenManager) CSSUtilities.getScreenManager();
	if (screenManager != null) {
	    screenManager.registerScreenImplementation(oScreen);
	}
	LOG.exit("registerScreen");
    }

    /**
     * this method will register and add an operation to the list of choosen
     * Pre-close operations.
     * 
     * @param procedure
     *            which is the procedure to register.
     * @see ScreenManagerIfc for more information about
     *      registerPrecloseOperation(ServicePrecloseable)
     */
    public static synchronized void registerPrecloseOperation(
	    ServicePrecloseable procedure) {
	LOG.enter("registerPrecloseOperation", new Object[] { procedure });
	ScreenManager screenManager = (ScreenManager) CSSUtilities.getScreenManager();
	if (screenManager != null) {
	    screenManager.registerPrecloseOperationImplementation(procedure);
	}
	LOG.exit("registerPrecloseOperation");
    }

    /**
     * this method will remove a screen from the list of choosen screens.
     * 
     * @param oScreen
     *            which is the screen to remove.
     * @see ScreenManagerIfc for more information about removeScreen(Serviceable)
     */
    public static synchronized void removeScreen(Serviceable oScreen) {
	LOG.enter("removeScreen", new Object[] { oScreen });
	ScreenManager screenManager = (ScreenManager) CSSUtilities.getScreenManager();
	if (screenManager != null) {
	    screenManager.removeScreenImplementation(oScreen);
	}
	LOG.exit("removeScreen");
    }

    /**
     * this method will remove a pre-close operation from the list of choosen
     * Pre-close operations.
     * 
     * @param procedure
     *            which is the operation that needs to be deleted from the list.
     * @see ScreenManagerIfc for more information about
     *      removePrecloseOperation(ServicePrecloseable)
     */
    public static synchronized void removePrecloseOperation(
	    ServicePrecloseable procedure) {
	LOG.enter("removePrecloseOperation", new Object[] { procedure });
	ScreenManager screenManager = (ScreenManager) CSSUtilities.getScreenManager();
	if (screenManager != null) {
	    screenManager.removePrecloseOperationImplementation(procedure);
	}
	LOG.exit("removePrecloseOperation");
    }

    /**
     * this method will update the screen manager after devcie reset.
     * 
     * @param bRestarted
     *            which is a boolean flag to determine if the device is
     *            restarting or not. if (true) then the device is being
     *            restarted, else the device reset is failed.
     * @see ScreenManagerIfc for more information about update(boolean)
     */
    public static synchronized void update(boolean bRestarted) {
	LOG.enter("update", new Object[] { Boolean.toString(bRestarted) });
	ScreenManager screenManager = (ScreenManager) CSSUtilities.getScreenManager();
	if (null != screenManager) {
	    screenManager.updateImplementation(bRestarted);
	}
	LOG.exit("update");
    }

    /**
     * this method will update the screen manager after device reset.
     * 
     * @see ScreenManagerIfc for more information about update()
     */
    public static synchronized void update() {
	LOG.enter("update");
	ScreenManager screenManager = (ScreenManager) CSSUtilities.getScreenManager();
	if (null != screenManager) {
	    screenManager.updateImplementation();
	}
	LOG.exit("update");
    }

    /**
     * this method will set the serviceMaker handler.
     * 
     * @param oHandle.
     *            of type ServiceMaker to be set to the service maker handler.
     * @see the description of this class.
     */
    public static synchronized void setDeviceServiceMakerHandle(
	    ServiceMaker oHandle) {
	LOG.enter("setDeviceServiceMakerHandle", new Object[] { oHandle });
	ScreenManager screenManager = (ScreenManager) CSSUtilities.getScreenManager();
	if (null != screenManager) {
	    screenManager.m_oDeviceServiceMaker = oHandle;
	}
	LOG.exit("setDeviceServiceMakerHandle");
    }

    /**
     * this method will return the serviceMaker handler.
     * 
     * @return a ServiceMaker handle.
     * @see the description of this class about ServiceMaker.
     */
    public static synchronized ServiceMaker getDeviceServiceMakerHandle() {
	LOG.enter("getDeviceServiceMakerHandle");
	ServiceMaker oHandle = null;
	ScreenManager screenManager = (ScreenManager) CSSUtilities.getScreenManager();
	if (null != screenManager) {
	    oHandle = screenManager.m_oDeviceServiceMaker;
	}
	LOG.exit("getDeviceServiceMakerHandle", oHandle);
	return oHandle;
    }

    /**
     * this method will close all the registered screens.
     * 
     * @see several method description in the following classes, Serviceable and
     *      ServiceMaker, for more information about closeScreen().
     */
    public synchronized void closeScreenImplementation() {
	LOG.enter("closeScreenImplementation");

	// Here pre-close operations run oldest first. shutDownImplementation runs them newest first.
	for (int i = 0; i < m_listPrecloseOperations.size(); i++) {
	    ((ServicePrecloseable) m_listPrecloseOperations.get(i)).preclose();
	}

	// The descending index still reaches every earlier entry if a screen removes itself from the
	// list while closing.
	for (int i = m_listScreens.size(); i > 0; i--) {
	    ((Serviceable) m_listScreens.get(i - 1)).closeScreen(true);
	}

	// The lists are emptied, so screens and operations must register again after a suspend.
	m_listPrecloseOperations.removeAllElements();
	m_listScreens.removeAllElements();

	LOG.exit("closeScreenImplementation");
    }

    /**
     * this method will shutdown the HMI by closing all the registered screens.
     * 
     * @see ScreenManagerIfc for more information about shutDown().
     */
    public synchronized void shutDownImplementation() {
	LOG.enter("shutDownImplementation");

	// The service menu is disabled before anything is closed.
	CSSUtilities.disableServiceMenu();

	// Pre-close operations run newest first here, unlike closeScreenImplementation and
	// suspendImplementation.
	for (int i = m_listPrecloseOperations.size(); i > 0; i--) {
	    ((ServicePrecloseable) m_listPrecloseOperations.get(i - 1)).preclose();
	}

	m_listPrecloseOperations.removeAllElements();

	for (int i = m_listScreens.size(); i > 0; i--) {
	    ((Serviceable) m_listScreens.get(i - 1)).closeScreen(true);
	}

	m_listScreens.removeAllElements();

	// From here on the static entry points are no-ops. This instance's lists are already empty.
	CSSUtilities.setScreenManager(null);

	// A nonzero deregistration result is only logged. Shutdown is complete either way.
	if (null != m_oDeviceServiceMaker) {
	    if (0 != m_oDeviceServiceMaker.shutdownService()) {
		LOG.error("shutDownImplementation - service deregistration failed");
	    }
	}
	LOG.exit("shutDownImplementation");
    }

    /**
     * this method will update the screen manager after soft reset.
     * 
     * @param bRestarted
     *            which is a boolean flag to determine if the device is
     *            restarting or not. if (true) then the device is being
     *            restarted, else the device reset is failed.
     * @see ScreenManagerIfc for more information about update(boolean)
     */
    protected void updateImplementation(boolean bRestarted) {
	LOG.enter("updateImplementation", new Object[] { Boolean.toString(bRestarted) });

	// The popup exists only after suspendImplementation, so an update without a prior reset
	// suspend skips straight to the message.
	if (m_oResetPopup != null) {
	    try {
		// Set To 100% Complete
		int step = (100 - m_oResetPopup.getProgress()) / 2;

		m_oResetPopup.setProgress(m_oResetPopup.getProgress() + step);
		// This sleeps on the calling thread, about 500 ms in all, while holding the class lock
		// when reached through update.
		Thread.sleep(250);
		m_oResetPopup.setProgress(100);
		Thread.sleep(250);
	    }
	    catch (InterruptedException mie) {
		LOG.error("run - thread sleep exception", mie);
	    }

	    m_oResetPopup.dispose();
	    m_oResetPopup = null;
	}

	// Error Condition
	if (!bRestarted) {
	    PnmDialog.error(EngineUtilities.getMainApplicationWindow(),
		    "Timed Out While Waiting For Device To Be Restarted");
	} else { // Success
	    EngineUtilities.getMainApplicationWindow().getStatusBar().update(
		    "Device is restarted successfully");
	}
	LOG.exit("updateImplementation");
    }

    /**
     * This closes everything as closeScreenImplementation does, then shows the reset wait popup,
     * which updateImplementation later completes and disposes. A second call before an update
     * replaces the popup reference without disposing the first popup.
     */
    protected void suspendImplementation() {
	LOG.enter("suspendImplementation");

	for (int i = 0; i < m_listPrecloseOperations.size(); i++) {
	    ((ServicePrecloseable) m_listPrecloseOperations.get(i)).preclose();
	}

	for (int i = m_listScreens.size(); i > 0; i--) {
	    ((Serviceable) m_listScreens.get(i - 1)).closeScreen(true);
	}

	m_listPrecloseOperations.removeAllElements();
	m_listScreens.removeAllElements();

	// Create A Wait Popup
	m_oResetPopup = new WaitPopup(null);
	m_oResetPopup.display("Please Wait While Device Resets.");

	LOG.exit("suspendImplementation");
    }

    /**
     * this method will register and add an operation to the list of choosen
     * Pre-close operations.
     * 
     * @param procedure
     *            which is the procedure to register.
     * @see ScreenManagerIfc for more information about
     *      registerPrecloseOperation(ServicePrecloseable).
     */
    protected void registerPrecloseOperationImplementation(
	    ServicePrecloseable procedure) {
	LOG.enter("registerPrecloseOperationImplementation", new Object[] { procedure });

	// contains uses equals, so an equal operation already present is not added twice.
	if (!m_listPrecloseOperations.contains(procedure)) {
	    m_listPrecloseOperations.add(procedure);
	}

	LOG.exit("registerPrecloseOperationImplementation");
    }

    /**
     * this method will remove a pre-close operation from the list of choosen
     * Pre-close operations.
     * 
     * @param procedure
     *            which is the operation that needs to be deleted from the list.
     * @see ScreenManagerIfc for more information about
     *      removePrecloseOperation(ServicePrecloseable).
     */
    protected void removePrecloseOperationImplementation(
	    ServicePrecloseable procedure) {
	LOG.enter("removePrecloseOperationImplementation", new Object[] { procedure });
	// This removes only the first equal entry and does nothing if it is absent.
	m_listPrecloseOperations.removeElement(procedure);
	LOG.exit("removePrecloseOperationImplementation");
    }

    /**
     * this method will register and add screen to the list of choosen screens.
     * 
     * @param oScreen
     *            which is the screen to add.
     * @see ScreenManagerIfc for more information about registerScreen(Serviceable).
     */
    protected void registerScreenImplementation(Serviceable oScreen) {
	LOG.enter("registerScreenImplementation", new Object[] { oScreen });

	if (!m_listScreens.contains(oScreen)) {
	    m_listScreens.add(oScreen);
	}

	LOG.exit("registerScreenImplementation");
    }

    /**
     * this method will remove a screen from the list of choosen screens.
     * 
     * @param oScreen
     *            which is the screen to remove.
     * @see ScreenManagerIfc for more information about removeScreen(Serviceable)
     */
    protected void removeScreenImplementation(Serviceable oScreen) {
	LOG.enter("removeScreenImplementation", new Object[] { oScreen });
	// This removes only the first equal entry and does nothing if it is absent.
	m_listScreens.removeElement(oScreen);
	LOG.exit("removeScreenImplementation");
    }

    /**
     * this method will update the screen manager after device reset.
     * 
     * @see ScreenManagerIfc for more information about update()
     */
    protected void updateImplementation() {
	// This is the same popup completion as updateImplementation(boolean), but with no success or
	// failure message.
	LOG.enter("updateImplementation");

	if (m_oResetPopup != null) {
	    try {
		// Set To 100% Complete
		int step = (100 - m_oResetPopup.getProgress()) / 2;

		m_oResetPopup.setProgress(m_oResetPopup.getProgress() + step);
		Thread.sleep(250);
		m_oResetPopup.setProgress(100);
		Thread.sleep(250);
	    }
	    catch (InterruptedException mie) {
		LOG.error("run - thread sleep exception", mie);
	    }

	    m_oResetPopup.dispose();
	    m_oResetPopup = null;
	}

	LOG.exit("updateImplementation");
    }
}
