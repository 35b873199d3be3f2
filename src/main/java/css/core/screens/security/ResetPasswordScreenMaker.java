package css.core.screens.security;

import css.core.screens.tools.EthernetScreenMaker;
import css.core.util.CssLogger;

/**
 * Maker of the "Reset Password" screen: writes the new password of the device's local login
 * (SNMP nmaLocalPassword) that the user enters.
 */
public class ResetPasswordScreenMaker extends EthernetScreenMaker
{
    private static final CssLogger LOG = CssLogger.getCssLogger(ResetPasswordScreenMaker.class);

    /**
     * Joins the rows of the command, listener and updater tables for the reset request.
     */
    private static final int SET_PASSWORD_KEY = 1;

    /**
     * Sets up the screen and its rule tables.
     */
    public ResetPasswordScreenMaker()
    {
        LOG.enter("ResetPasswordScreenMaker");
        m_screenName = RESET_PASSWORD;
        m_gui = new ResetPasswordScreen();

        m_cmdHandlerRulesTable = new Object[][]
        {
            {Integer.valueOf(SET_PASSWORD_KEY), new String[] {"nmaLocalPassword"}, new String[] {STRING}, Integer.valueOf(SET_KEY)},
        };
        m_guiListenerRulesTable = new Object[][]
        {
            {"m_resetBtn", Integer.valueOf(SET_PASSWORD_KEY), Boolean.TRUE, "isEntryValid", "getPassword", Boolean.TRUE},
        };
        m_guiUpdaterRulesTable = new Object[][]
        {
            {Integer.valueOf(0), "handleError", new String[] {ONLY_ERROR_ARGUMENT_STR}},
            {Integer.valueOf(SET_PASSWORD_KEY), "handleReset", new String[] {ONLY_ERROR_ARGUMENT_STR}},
        };
        LOG.exit("ResetPasswordScreenMaker");
    }
}
