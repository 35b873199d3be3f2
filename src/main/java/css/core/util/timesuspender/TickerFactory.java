package css.core.util.timesuspender;

/**
 * Holds the ticker of the loaded device service.
 */
public final class TickerFactory
{
    private static Ticker s_serviceTicker;

    private TickerFactory()
    {
    }

    public static synchronized Ticker getServiceTicker()
    {
        if (s_serviceTicker == null)
        {
            // The ticker is created on first use, so the first caller starts the clock.
            s_serviceTicker = new Ticker();
        }
        return s_serviceTicker;
    }

    /**
     * Stops the ticker when the service shuts down.
     */
    public static synchronized void disposeServiceTicker()
    {
        if (s_serviceTicker != null)
        {
            s_serviceTicker.dispose();
            // Clearing it makes the next getServiceTicker build a fresh ticker. Labels still on
            // the old one stop.
            s_serviceTicker = null;
        }
    }
}
