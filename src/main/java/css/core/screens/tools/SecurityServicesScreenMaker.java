/*
 * Ties the security services screen to three serial commands: opening the port, reading the secure
 * shell states and setting the requested one. On initialize the port is opened and the states are
 * read; m_setBtn sends the value from getRequestedState, without a condition.
 */
package css.core.screens.tools;

import css.core.protocol.ascii.AsciiCmdsRulesTable;
import css.core.util.CssLogger;

/**
 * Maker of the "Set Security Services" screen ({@link SecurityServicesScreen}): reads the
 * secure shell service states of the device and sets the requested one over the serial
 * service port.
 */
public class SecurityServicesScreenMaker extends EthernetScreenMaker implements AsciiCmdsRulesTable
{
    private static final CssLogger LOG = CssLogger.getCssLogger(SecurityServicesScreenMaker.class);

    private static final int OPEN_PORT_KEY = 1;
    private static final int GET_SECURITY_SERVICES_KEY = 2;
    private static final int SET_SECURITY_SERVICES_KEY = 3;

    public SecurityServicesScreenMaker()
    {
        LOG.enter("SecurityServicesScreenMaker");
        m_screenName = SECURITY_SERVICES;
        m_gui = new SecurityServicesScreen();
        // The get and set rows share these four STRING types and the SSH_STATES names, so both
        // replies carry the same four values that updateSecurityServices and
        // handleSetSecurityServices take after the code.
        String[] types = { STRING, STRING, STRING, STRING };
        m_cmdHandlerRulesTable = new Object[][]
        {
            { Integer.valueOf(OPEN_PORT_KEY), new String[] { "openport" }, new String[] { STRING }, Integer.valueOf(21000) },
            { Integer.valueOf(GET_SECURITY_SERVICES_KEY), SSH_STATES, types, Integer.valueOf(22430) },
            { Integer.valueOf(SET_SECURITY_SERVICES_KEY), SSH_STATES, types, Integer.valueOf(22431) },
        };
        // Only the open port row waits for its reply. The set button stays disabled until a read
        // succeeds and updateSecurityServices enables it.
        m_guiListenerRulesTable = new Object[][]
        {
            { INITIALIZE_SCREEN, Integer.valueOf(OPEN_PORT_KEY), null, null, null, Boolean.TRUE },
            { INITIALIZE_SCREEN, Integer.valueOf(GET_SECURITY_SERVICES_KEY), null, null, null, null },
            { "m_setBtn", Integer.valueOf(SET_SECURITY_SERVICES_KEY), null, null, "getRequestedState", null },
        };
        // WITH_ERROR_ARGUMENT_STR on the read and set rows hands over the code and the four
        // values; on the open port row, ONLY_ERROR_ARGUMENT_STR hands over the code alone.
        m_guiUpdaterRulesTable = new Object[][]
        {
            { Integer.valueOf(OPEN_PORT_KEY), "handleStartSession", new String[] { ONLY_ERROR_ARGUMENT_STR } },
            { Integer.valueOf(GET_SECURITY_SERVICES_KEY), "updateSecurityServices",
                new String[] { WITH_ERROR_ARGUMENT_STR } },
            { Integer.valueOf(SET_SECURITY_SERVICES_KEY), "handleSetSecurityServices",
                new String[] { WITH_ERROR_ARGUMENT_STR } },
        };
        LOG.exit("SecurityServicesScreenMaker");
    }
}
