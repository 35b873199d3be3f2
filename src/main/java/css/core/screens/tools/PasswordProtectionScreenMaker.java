/*
 * Ties the password screen to two serial commands: the port is opened when the screen initializes,
 * and the password is sent when the button passes isPasswordValid. Keys 1 and 2 each join a
 * command row, a listener row and an updater row.
 */
package css.core.screens.tools;

import css.core.util.CssLogger;

/**
 * Maker of the "Set Device Password" screen ({@link PasswordProtectionScreen}): sets the
 * password of the device over the serial service port.
 */
public class PasswordProtectionScreenMaker extends EthernetScreenMaker
{
    private static final CssLogger LOG = CssLogger.getCssLogger(PasswordProtectionScreenMaker.class);

    private static final int OPEN_PORT_KEY = 1;
    private static final int SET_PASSWORD_KEY = 2;

    public PasswordProtectionScreenMaker()
    {
        LOG.enter("PasswordProtectionScreenMaker");
        m_screenName = DEVICE_PASSWORD_OPERATION;
        m_gui = new PasswordProtectionScreen();
        // The last column is the ASCII command key. Each command takes one STRING parameter, which
        // for the set row comes from the one-element array that getPassword returns.
        m_cmdHandlerRulesTable = new Object[][]
        {
            { Integer.valueOf(OPEN_PORT_KEY), new String[] { "openport" }, new String[] { STRING }, Integer.valueOf(21000) },
            { Integer.valueOf(SET_PASSWORD_KEY), new String[] { "password" }, new String[] { STRING }, Integer.valueOf(22400) },
        };
        m_guiListenerRulesTable = new Object[][]
        {
            { INITIALIZE_SCREEN, Integer.valueOf(OPEN_PORT_KEY), null, null, null, Boolean.TRUE },
            { "m_setPasswordBtn", Integer.valueOf(SET_PASSWORD_KEY), Boolean.TRUE, "isPasswordValid", "getPassword", null },
        };
        // Both handlers get only the return code, matching handleSetPassword(int).
        m_guiUpdaterRulesTable = new Object[][]
        {
            { Integer.valueOf(OPEN_PORT_KEY), "handleStartSession", new String[] { ONLY_ERROR_ARGUMENT_STR } },
            { Integer.valueOf(SET_PASSWORD_KEY), "handleSetPassword", new String[] { ONLY_ERROR_ARGUMENT_STR } },
        };
        LOG.exit("PasswordProtectionScreenMaker");
    }
}
