package css.device.common.screens;

import css.core.screens.tools.StatusBarListener;
import css.device.common.service.ScreenManager;
import css.device.common.service.ServiceMaker;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.CssLogger;
import css.core.util.popup.ErrorPopup;

import java.awt.Cursor;
import java.beans.PropertyVetoException;

import javax.swing.JPanel;

import pnm.ui.PnmDialog;
import pnm.ui.UIInternalFrame;

/**
 *  Generic implementation of a service Screen. It takes care of closing the window and calling
 *  menu navigator's handleMenuItemDependencies method.
 *  <p>
 *  It is a member of the generic screen, screen maker family that facilitates static 
 *  service creation and deletion.
 */
public abstract class GenericScreen extends JPanel
									implements CssConstants, 
											   CssErrorCodes,
											   ScreenInterface
{
	private static final long serialVersionUID = 1L;

	// Place the "file" name or component name here for logging. Place menuItemName for proper handleFunctions.
	// these should be the only two to change, unless component naming standards have changed.	
	public  String FILE = "Generic Screen";
	private static final CssLogger LOG = CssLogger.getCssLogger(GenericScreen.class);	
	public  String MENU_ITEM_NAME = "Screen Name";

	// Screen Members
	public GenericScreenMaker       m_screenMaker = null;
	public UIInternalFrame     		m_window;
	
	
	/**
	 * Builds the screen connected with a screen maker.
	 * 
	 * @param window the service UIInternalFrame created in GenericScreenMaker
	 * @param listener a Status bar listener which will be used in implementation
	 * @param screenMaker the screenMaker which created the screen
	 * 
	 * @see css.device.common.screens.GenericScreenMaker
	 */
	public abstract void buildScreen(Object window, 
			   						 StatusBarListener listener, 
			   						 GenericScreenMaker screenMaker);
	
	/**
	 * Initializes the screen for display.
	 */
	public abstract void initialize();

	
	/**
	 * Closes service object. closes window and calls
	 * menu item dependency code to fix the menu.
	 * 
	 * @see css.core.service.ScreenManager
	 */
	public void close()
	{
		LOG.enter("close");
		// Only a visible window is unlocked, hidden and removed. The menu dependency update runs
		// either way.
		if (m_window != null && m_window.isVisible() == true)
		{
			// close it
			m_window.unlockWindow();
			m_window.setVisible(false);	
			ScreenManager.removeScreen(this);
		}
		ServiceMaker serviceMaker = ScreenManager.getDeviceServiceMakerHandle();
		if (null != serviceMaker)
		{
			serviceMaker.handleMenuItemDependencies(MENU_ITEM_NAME);
		}
		LOG.exit("close");
	}
	
	/**
	 * Generates a error popup window with the string message
	 * 
	 * @param errorMessage  String message to pass to ErrorPopup
	 */
	public void popupError(String errorMessage)
	{
		LOG.enter("popupError",new Object[]{errorMessage});
		// Popups are suppressed while the window is hidden. m_window must already be set.
		if (m_window.isVisible() == true)
		{
			PnmDialog.error(m_window, errorMessage);
		}
		LOG.exit("popupError");
	}
	
	/**
	 * Generates a Error popup using the generic error popup utility 
	 * 
	 * @param errorValue  error code id
	 * 
	 */
	public void popupError(int errorValue)
	{
		LOG.enter("popupError",new Object[]{Integer.toString(errorValue)});
		if (m_window.isVisible() == true)
		{
			ErrorPopup errPopup = new ErrorPopup();	
			errPopup.display(errorValue);
		}
		LOG.exit("popupError");
	}

	/**
	 * Generates an Information pop up window with the string message
	 * 
	 * @param infoMessage  String message to pass to info popup window
	 */
	public void popupInfo(String infoMessage)
	{	
		LOG.enter("popupInfo", new Object[]{infoMessage});
		if (m_window.isVisible() == true)
		{
			PnmDialog.info(m_window, infoMessage );
		}
		LOG.exit("popupInfo");
	}
	
	/**
	 *  Starts the process of the screen maker's GuiListener.
	 * @see css.device.common.screens.GenericScreenMaker
	 */
	public void startScreen()
	{
		LOG.enter("startScreen");
		// getGuiListener is null unless buildService was given all three rule tables.
		m_screenMaker.getGuiListener().startProcess();
		LOG.exit("startScreen");
	}
	
	/**
	 * Closes the Screen. if the
	 * variable closeFrame is set, the closeScreen will destroy the screen and 
	 * will not merely set the visibility to false.
	 * 
	 * @param closeFrame  if set to true will cause window to be closed
	 */
	public void closeScreen(boolean closeFrame)
	{
		LOG.enter("closeScreen",new Object[]{Boolean.toString(closeFrame)});
		if(closeFrame)
		{
			try
			{
				// A veto is only logged, and the window stays open.
				m_window.setClosed(true);
			}
			catch(PropertyVetoException e)
			{
				LOG.error("closeScreen - message",e);
			}
		}
		else
		{
			// This path hides the window and refreshes menu dependencies but leaves the screen
			// registered with ScreenManager.
			m_window.setVisible(false);
			ServiceMaker serviceMaker = ScreenManager.getDeviceServiceMakerHandle();
			if (null != serviceMaker)
			{
				serviceMaker.handleMenuItemDependencies(MENU_ITEM_NAME);
			}			
		}
		LOG.exit("closeScreen");
	}
	
	/**
	 * Hides the Screen, showing an error popup first if the
	 * status is not success. 
	 *
	 * @param status status of the closing of the screen
	 * 
	 */
	public void closeScreen(int status)
	{
		LOG.enter("closeScreen",new Object[]{Integer.toString(status)});
		// The popup must come before setVisible(false), because popupError shows nothing once the
		// window is hidden.
		if (status != 0)
		{
			LOG.warn("Unable to close screen");
			popupError(-70);
		}
		m_window.setVisible(false);
		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		LOG.exit("closeScreen");
	}

    
}
