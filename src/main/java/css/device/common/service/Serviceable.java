package css.device.common.service;

/**
 * Description: this interface will allow classes to implement methods that
 * will add or remove screens from the list of screens in the ScreenManagerClass.
 */
public interface Serviceable
{
	/**
	 * start screen.
	 */
	public void startScreen();
	
	/**
	 * it will allow a number of screens to be closed at a time.
	 * @param bForce
	 * 					which is a boolean value to determine whether or not to close the screen.
	 */
	public void closeScreen(boolean bForce);
	
}
