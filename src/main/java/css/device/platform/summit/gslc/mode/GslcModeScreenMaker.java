package css.device.platform.summit.gslc.mode;

import css.core.service.ConditionRule;
import css.core.service.Rule;
import css.core.service.RuleIfc;
import css.core.service.SessionManager;
import css.core.util.CssLogger;
import css.device.common.screens.GenericScreenMaker;

import pnm.util.Audit;

/**
 * Manages the life cycle of a Device Mode GUI Screen
 *
 */
public class GslcModeScreenMaker extends GenericScreenMaker 
{
    private static final String FILE = "CommonModeScreenMaker";
    private static final CssLogger LOG = CssLogger.getCssLogger(GslcModeScreenMaker.class);
    
    public GslcModeScreenMaker()
    {
        Audit.audit(1009, FILE, "Enter constructor method");

        m_screenName          = "Mode Screen";
        // registerAllRules depends on m_gui being this type.
        m_gui                 = new GslcModeScreen();
        m_screenSize_X        = 300;
        m_screenSize_Y        = 150;
        // Command 101 carries three Integer[] arrays, handed in this order to updateDeviceMode,
        // which the updater table names as a string. Renaming that method or reordering its
        // parameters breaks the update.
        m_handle              = this;
        
        /**
         * Define the table for handler rules.  These rules define command handlers
         * for incoming messages from other components.
         * <P>
         * INCOMING_COMMAND's message key, parameter names, parameter types, iProtocolKey
         */
        m_cmdHandlerRulesTable = new Object[][] {
                {new Integer(101), new String[] {"deviceMode","instanceId","gslcStationTxCapability"},
                     new String[] {"Integer[]","Integer[]","Integer[]"}, new Integer(1006)}};

        /**
         * Define the GUI listener rules.
         */
        m_guiListenerRulesTable = new Object [][] {
              {"INI", new Integer(101), null,null,null,null}};

        /**
         * Define the screen updater rules.
         */
        m_guiUpdaterRulesTable = new Object[][] {{new Integer(101), "updateDeviceMode", new String[] {"-1"}}};

        Audit.audit(1010, FILE, "Exit constructor method");
    }

    /**
     * Manage rules pertaining to the Device Mode screen.
     * 
     * @param g_session Global session.
     */
    protected void registerAllRules(SessionManager g_session) 
    {
        LOG.enter("registerAllRules", new Object[] {g_session});
        // This cast holds because the constructor assigns a GslcModeScreen to m_gui.
        GslcModeScreen myGui = (GslcModeScreen)m_gui;
        
        /**
         * Register the change mode button's rule.
         * Appropriate rule is processed based on Current Device Mode.
         */
        g_session.addRule(myGui.getChangeModeButton(), new
                RuleIfc[] { new ConditionRule(
                         new Rule[] { 
                                  myGui.new ChangeToNormalMode_Rule(),
                                  myGui.new ChangeToServiceMode_Rule()
  
                 })} );
        
        LOG.exit("registerAllRules");
    }

}// class
