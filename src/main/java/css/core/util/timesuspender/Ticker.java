package css.core.util.timesuspender;

import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * The clock of a device service, ticking once a second for the widgets that follow it.
 */
public class Ticker
{
    /**
     * The period is one second, and listeners are added later through addTickListener.
     */
    private final Timer m_timer = new Timer(1000, null);

    Ticker()
    {
        // The ticker runs from creation, and only this package can create one.
        m_timer.start();
    }

    /**
     * @param listener called at each tick, in the Swing thread
     */
    public void addTickListener(ActionListener listener)
    {
        m_timer.addActionListener(listener);
    }

    void dispose()
    {
        // Listeners stay attached but get no more ticks.
        m_timer.stop();
    }
}
