package css.device.common.service;

/**
 * Description: this interface is similar to the Precloseable interface, as
 * it will allow some method to be done prior closing a screen, but the screen
 * in the sense of a servicescreen, that something like the deviceresetscreen 
 * to suspend any services going on.
 */
public interface ServicePrecloseable 
{
	/**
	 * will allow services to be closed before a service screen manager screen is closed, for example 
	 * the deviceresetscreen.
	 */
	public void preclose();
}
