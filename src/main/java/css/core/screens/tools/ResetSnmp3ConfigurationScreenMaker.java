/*
 * Ties the reset screen to two serial commands: the port is opened when the screen initializes,
 * and the reset is sent when m_resetBtn is pressed and isResetConfirmed returns true.
 */
package css.core.screens.tools;

import css.core.util.CssLogger;

/**
 * Maker of the "Reset SNMPv3 Configuration (Serial)" screen
 * ({@link ResetSnmp3ConfigurationScreen}).
 */
public class ResetSnmp3ConfigurationScreenMaker extends EthernetScreenMaker
{
    private static final CssLogger LOG = CssLogger.getCssLogger(ResetSnmp3ConfigurationScreenMaker.class);

    private static final int OPEN_PORT_KEY = 1;
    private static final int RESET_SNMPV3_KEY = 2;

    public ResetSnmp3ConfigurationScreenMaker()
    {
        LOG.enter("ResetSnmp3ConfigurationScreenMaker");
        m_screenName = RESET_SNMPv3_CONFIGURATION_OPERATION;
        m_gui = new ResetSnmp3ConfigurationScreen();
        // The reset row has null names and types, so the command carries no parameters and its
        // listener row needs no value method.
        m_cmdHandlerRulesTable = new Object[][]
        {
            { Integer.valueOf(OPEN_PORT_KEY), new String[] { "openport" }, new String[] { STRING }, Integer.valueOf(21000) },
            { Integer.valueOf(RESET_SNMPV3_KEY), null, null, Integer.valueOf(22410) },
        };
        m_guiListenerRulesTable = new Object[][]
        {
            { INITIALIZE_SCREEN, Integer.valueOf(OPEN_PORT_KEY), null, null, null, Boolean.TRUE },
            { "m_resetBtn", Integer.valueOf(RESET_SNMPV3_KEY), Boolean.TRUE, "isResetConfirmed", null, null },
        };
        // Each handler gets only the return code; handleReset(int) restores the cursor that
        // isResetConfirmed set.
        m_guiUpdaterRulesTable = new Object[][]
        {
            { Integer.valueOf(OPEN_PORT_KEY), "handleStartSession", new String[] { ONLY_ERROR_ARGUMENT_STR } },
            { Integer.valueOf(RESET_SNMPV3_KEY), "handleReset", new String[] { ONLY_ERROR_ARGUMENT_STR } },
        };
        LOG.exit("ResetSnmp3ConfigurationScreenMaker");
    }
}
