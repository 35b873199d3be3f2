package css.core.util.timesuspender;

import java.awt.Dimension;
import java.awt.Graphics;
import java.util.function.Supplier;

import javax.swing.JLabel;

/**
 * A value label that follows the service ticker: it shows each new text for at least one tick;
 * a text set within the tick of the last change is shown at the next tick, so values that come
 * faster than they can be read do not flicker. getText() gives the last text set; the label is
 * painted and sized with the text it shows.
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
    /** the label is being painted or sized: getText() gives the shown text */
    private boolean m_showing;

    /**
     * @param ticker the ticker the label follows
     */
    public TimeSuspendedJLabel(Ticker ticker)
    {
        super();
        m_held = false;
        ticker.addTickListener(e -> tick());
    }

    @Override
    public String getText()
    {
        return m_showing ? super.getText() : m_text;
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        shown(() -> {
            super.paintComponent(g);
            return null;
        });
    }

    @Override
    public Dimension getPreferredSize()
    {
        return shown(super::getPreferredSize);
    }

    @Override
    public Dimension getMinimumSize()
    {
        return shown(super::getMinimumSize);
    }

    private <T> T shown(Supplier<T> part)
    {
        m_showing = true;
        try
        {
            return part.get();
        }
        finally
        {
            m_showing = false;
        }
    }

    @Override
    public void setText(String text)
    {
        m_text = text;
        if (m_held)
        {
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
