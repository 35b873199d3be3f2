package css.device.common.screens;

import css.core.screens.tools.StatusBarListener;
import css.device.common.service.Serviceable;

/**
 * An interface used that points to expected methods of a Service Screen.
 */
public interface ScreenInterface extends Serviceable
{
	/**
	 * Called by GenericScreenMaker each time the screen is freshly shown, before registration.
	 */
	void initialize();
	
	public abstract void buildScreen(Object window, 
			  						 StatusBarListener listener, 
			  						 GenericScreenMaker screenMaker);
}
