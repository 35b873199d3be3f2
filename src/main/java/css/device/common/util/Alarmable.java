package css.device.common.util;

/**
 * Alarmable is a interface 
 * which could be implemented by any class to 
 * receive the callback for alarm object
 * 
 */
public interface Alarmable
{
    /**
	 * 
	 * @param arg the argument given to the alarm
	 */
    public void alarmCall(Object arg);
}
