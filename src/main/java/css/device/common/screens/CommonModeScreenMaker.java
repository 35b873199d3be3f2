package css.device.common.screens;

import css.core.service.ConditionRule;
import css.core.service.Rule;
import css.core.service.RuleIfc;
import css.core.service.SessionManager;

/**
 * Builds the mode screen. On its INI event, handle 101 queries with key 1006 and passes deviceMode
 * and instanceId, as Integer arrays, to updateDeviceMode without an instance id.
 */
public class CommonModeScreenMaker extends GenericScreenMaker {

    /**
     * This method initializes the screen maker config parameters At a minimum it loads the
     * required fields for the screen maker: screenName, gui, handle, screen size x.y
     * <p>
     * it also loads cmd handler rules, gui rules tables
     */
    public CommonModeScreenMaker()
    {
        m_screenName = "Mode Screen";
        // The button rules are registered separately. Their conditions test disjoint current
        // modes, so at most one of them can confirm on a click.
        m_gui = new CommonModeScreen();
        m_screenSize_X = 300;
        m_screenSize_Y = 150;
        m_handle = this;
        // define the cmd handler rules table
        m_cmdHandlerRulesTable = new Object[][] {
                //  Here we specify the data that will be received
                { new Integer(101), new String[] { "deviceMode", "instanceId"},
                        new String[] { "Integer[]", "Integer[]"}, new Integer(1006)},
        };

        // define the gui rules listener table
        m_guiListenerRulesTable = new Object[][] {
            // ie. event, handle, timeout, initial time out, closing accept,
            // rule name before message
            {"INI", new Integer(101), null, null, null, null}

        };

        // define the gui rules updater table
        m_guiUpdaterRulesTable = new Object[][] {
            // the name of the method to invoke on the screen to update the data
            // the -1 means do not add the instance id
            // ie. handle, screen update method name, instanceId
            { new Integer(101), "updateDeviceMode", new String[] { "-1"}}

        };
    }

    /**
     * Builds up all of the required rules to interact with the communication manager and the
     * screen (and vice versa).
     */
    @Override
    protected void registerAllRules(SessionManager session)
    {
        // ScreenInterface is a GenericScreen class
        CommonModeScreen gui = (CommonModeScreen) m_gui;

        // assign the change mode button to the normal mode rule and the service mode rule
        session.addRule(gui.getChangeModeButton(),
                new RuleIfc[] { new ConditionRule(new Rule[] { gui.new ChangeToNormalMode_Rule(),
                        gui.new ChangeToServiceMode_Rule() }) });
    }

}
