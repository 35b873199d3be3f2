package css.core.util.timesuspender;

import javax.swing.JLabel;

/**
 * A value label that follows the service ticker: it shows each new text for at least one tick;
 * a text set within the tick of the last change is shown at the next tick, so values that come
 * faster than they can be read do not flicker. getText() gives the last text set.
 */
public class TimeSuspendedJLabel extends JLabel
{
    private static final long serialVersionUID = 1L;

    /** the last text set */
    private String m_text;
    /** the shown text changed during the current tick */
    private boolean m_held;
    /** the last text waits for the next tick */
    private boolean m_pending;

    /**
     * @param ticker the ticker the label follows
     */
    public TimeSuspendedJLabel(Ticker ticker)
    {
        super();
        // JLabel's constructor already called setText(""), which set m_held. Clearing it here lets
        // the first real text show at once.
        m_held = false;
        ticker.addTickListener(e -> tick());
    }

    @Override
    public String getText()
    {
        return m_text;
    }

    @Override
    public void setText(String text)
    {
        // The flags are unsynchronized, so setText must run on the Swing thread, like the ticks.
        m_text = text;
        if (m_held)
        {
            // Only the latest text waits, and earlier ones set within the tick are never shown.
            m_pending = true;
        }
        else
        {
            super.setText(text);
            m_held = true;
        }
    }

    private void tick()
    {
        // A pending text is shown now and keeps the label held for one more tick.
        if (m_pending)
        {
            m_pending = false;
            super.setText(m_text);
        }
        else
        {
            m_held = false;
        }
    }
}
