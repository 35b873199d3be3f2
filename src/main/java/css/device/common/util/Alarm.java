package css.device.common.util;

/**
 * 
 * Alarm class is a thread which makes callback to the alarmable interface
 * after a stipulated time in milliseconds; arg is passed to the alarmable
 * interface as the argument of the alarmCall() operation. If time is set
 * to 0 then alarmCall() is made immediately.
 *
 */

public class Alarm extends Thread
{
    protected Alarmable target;
    protected Object arg;
    protected int time;

    public Alarm(int time, Alarmable target)
    {
	this(time, target, null);
    }

    public Alarm(int time, Alarmable target, Object arg)
    {
	super("Alarm-" + time);
	this.time = time;
	this.target = target;
	this.arg = arg;
    }

    /**
     * Sleeps for time milliseconds, then calls target.alarmCall(arg). An interrupt during the
     * sleep prints the trace, and the callback is never made.
     */
    public void run()
    {
	try
	{
	    Thread.sleep(time);
	    target.alarmCall(arg);
	}
	catch (InterruptedException e)
	{
	    e.printStackTrace();
	}
    }


}
