/*
 * Wires the service-port screen to the device through three rule tables: the command table gives
 * each request key the value it sends or reads, the listener table says which requests start when
 * the screen opens and when the button is pressed, and the updater table routes each reply to a
 * screen method. Opening runs the port request and then the state read, and the button sends the
 * state that getRequestedServicePortState returns.
 */
package css.core.screens.tools;

import css.core.util.CssLogger;

/**
 * Maker of the "Service Port Configuration" screen ({@link UnlockServicePortScreen}): reads
 * and changes the lock of the device's service port over the serial service port.
 */
public class UnlockServicePortScreenMaker extends EthernetScreenMaker
{
    private static final CssLogger LOG = CssLogger.getCssLogger(UnlockServicePortScreenMaker.class);

    private static final int OPEN_PORT_KEY = 1;
    private static final int GET_SERVICE_PORT_KEY = 2;
    private static final int SET_SERVICE_PORT_KEY = 3;

    public UnlockServicePortScreenMaker()
    {
        LOG.enter("UnlockServicePortScreenMaker");
        m_screenName = SERVICE_PORT_CONFIGURATION;
        m_gui = new UnlockServicePortScreen();
        m_cmdHandlerRulesTable = new Object[][]
        {
            { Integer.valueOf(OPEN_PORT_KEY), new String[] { "openport" }, new String[] { STRING }, Integer.valueOf(21000) },
            { Integer.valueOf(GET_SERVICE_PORT_KEY), new String[] { "servicePort" }, new String[] { STRING },
                Integer.valueOf(22420) },
            { Integer.valueOf(SET_SERVICE_PORT_KEY), new String[] { "servicePort" }, new String[] { STRING },
                Integer.valueOf(22421) },
        };
        m_guiListenerRulesTable = new Object[][]
        {
            { INITIALIZE_SCREEN, Integer.valueOf(OPEN_PORT_KEY), null, null, null, Boolean.TRUE },
            { INITIALIZE_SCREEN, Integer.valueOf(GET_SERVICE_PORT_KEY), null, null, null, null },
            { "m_servicePortBtn", Integer.valueOf(SET_SERVICE_PORT_KEY), null, null, "getRequestedServicePortState", null },
        };
        // The read and the set replies both go to updateServicePortState with the return code and
        // the state, so after either one the label and button follow the state the device reported
        // last.
        m_guiUpdaterRulesTable = new Object[][]
        {
            { Integer.valueOf(OPEN_PORT_KEY), "handleStartSession", new String[] { ONLY_ERROR_ARGUMENT_STR } },
            { Integer.valueOf(GET_SERVICE_PORT_KEY), "updateServicePortState", new String[] { WITH_ERROR_ARGUMENT_STR } },
            { Integer.valueOf(SET_SERVICE_PORT_KEY), "updateServicePortState", new String[] { WITH_ERROR_ARGUMENT_STR } },
        };
        LOG.exit("UnlockServicePortScreenMaker");
    }
}
