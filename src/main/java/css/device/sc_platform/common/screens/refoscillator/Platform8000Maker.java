/*
 * Configures the Platform8000 screen with three tables linked by command ID: device commands and
 * their response fields, GUI components with the method names they trigger, and the screen method
 * that handles each command's result. Command 2 reads the external reference mode when the screen
 * opens and is handled by handleExtRefMode. Command 40 comes from modeComboBox, names
 * compareWithLastSelected and setExtRefMode, and reports to updateExtRefMode.
 */
package css.device.sc_platform.common.screens.refoscillator;

public class Platform8000Maker extends ScRefOscScreenMaker {

    /**
     * Commands 30 and 31 differ only in the validator that the up and down buttons name; they
     * share the response, message value 22001 and the updateRefOscValue handler. The "X" row names
     * closeScreen for command 20, which has no row in the other two tables.
     */
    public Platform8000Maker() {
        super();
        //{ CommandId, Response, ParamType, MessageClassIfc.XXX (or MessageClassifc.SourceIfc.XXX) }
        m_cmdHandlerRulesTable = new Object[][] {
            { new Integer(1), new String[] { "openport" }, new String[] { "String" }, new Integer(
                    21000) },
            { new Integer(2), new String[] { "extRefModeValue" }, new String[] { "String" },
                    new Integer(22012) },
            { new Integer(3), new String[] { "refOscValue" }, new String[] { "String" },
                    new Integer(22000) },
            { new Integer(30), new String[] { "refOscValue" }, new String[] { "String" },
                    new Integer(22001) },
            { new Integer(31), new String[] { "refOscValue" },
                    new String[] { "String" }, new Integer(22001) },
            { new Integer(40), new String[] { "extRefModeValue" }, new String[] { "String" },
                    new Integer(22013) },
            { new Integer(11), null, null,
                    new Integer(22002) },
            { new Integer(12), null, null,
                    new Integer(22003) }
         };

        // Component rules: "INI" entries run when the screen opens
        m_guiListenerRulesTable = new Object[][] {
            { "INI", new Integer(1), null, null, null, Boolean.TRUE },
            { "INI", new Integer(2), null, null, null, Boolean.TRUE },
            { "INI", new Integer(3), null, null, null, null },
            { "X", new Integer(20), null, null, "closeScreen", null },
            { "m_upBtn", new Integer(30), new Boolean(true), "validateRefOscValueInc", "setRefOscValue", null },
            { "m_downBtn", new Integer(31), new Boolean(true), "validateRefOscValueDec", "setRefOscValue", null },
            { "modeComboBox", new Integer(40), new Boolean(false), "compareWithLastSelected", "setExtRefMode", null },
            { "m_saveBtn", new Integer(11), null, null, null, null },
            { "m_cancelBtn", new Integer(12), new Boolean(true), "saveValueCheck", null, null }
        };

        //{ CommandId, Handler Method Name, Expected Error Codes }
        m_guiUpdaterRulesTable = new Object[][] {
            { new Integer(1), "handleStartSession", new String[] { "-2" } },
            { new Integer(2), "handleExtRefMode", new String[] { "-1" } },
            { new Integer(3), "handleRefOscValue", new String[] { "-1" } },
            { new Integer(30), "updateRefOscValue", new String[] { "-2" } },
            { new Integer(31), "updateRefOscValue", new String[] { "-2" } },
            { new Integer(40), "updateExtRefMode", new String[] { "-2" } },
            { new Integer(11), "handleSaveBtn", new String[] { "-2" } },
            { new Integer(12), "handleAbortBtn", new String[] { "-2" } }
        };
    }

    /**
     * Supplies the screen instance whose public method names the tables refer to.
     */
    @Override
    protected ScRefOscScreen getPlatform() {
        return new Platform8000();
    }

}
