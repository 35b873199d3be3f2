package css.core.screens.tools;

import css.core.util.CssLogger;

/**
 * Maker of the "Set Device Date And Time" screen: reads the device's date and time (SNMP
 * nmaDateTime) when it opens and writes the one the user enters.
 */
public class SetDateAndTimeMaker extends EthernetScreenMaker
{
    private static final CssLogger LOG = CssLogger.getCssLogger(SetDateAndTimeMaker.class);

    private static final int GET_DATE_TIME_KEY = 1;
    /**
     * Command keys start at 1 because the updater table keeps key 0 for handleError.
     */
    private static final int SET_DATE_TIME_KEY = 2;

    /**
     * Sets up the screen and its rule tables.
     */
    public SetDateAndTimeMaker()
    {
        LOG.enter("SetDateAndTimeMaker");
        m_screenName = DEVICE_DATE_OPERATION;
        m_gui = new SetDateAndTimeScreen();

        // The date and time travel as one INTEGER of seconds. The screen converts it to and from
        // the date and time fields.
        m_cmdHandlerRulesTable = new Object[][]
        {
            {Integer.valueOf(GET_DATE_TIME_KEY), new String[] {"nmaDateTime"}, new String[] {INTEGER}, Integer.valueOf(GET_KEY)},
            {Integer.valueOf(SET_DATE_TIME_KEY), new String[] {"nmaDateTime"}, new String[] {INTEGER}, Integer.valueOf(SET_KEY)},
        };
        // The date and time are read when the screen opens. The write is sent only when
        // isEntryValid returns TRUE, with the value from getDateTime. Both rows wait for the
        // reply.
        m_guiListenerRulesTable = new Object[][]
        {
            {INITIALIZE_SCREEN, Integer.valueOf(GET_DATE_TIME_KEY), null, null, "startRequest", Boolean.TRUE},
            {"m_writeBtn", Integer.valueOf(SET_DATE_TIME_KEY), Boolean.TRUE, "isEntryValid", "getDateTime", Boolean.TRUE},
        };
        // Key 0 sends errors to handleError. The write reply passes only its return code.
        m_guiUpdaterRulesTable = new Object[][]
        {
            {Integer.valueOf(0), "handleError", new String[] {ONLY_ERROR_ARGUMENT_STR}},
            {Integer.valueOf(GET_DATE_TIME_KEY), "updateDateTime", new String[] {WITH_ERROR_ARGUMENT_STR}},
            {Integer.valueOf(SET_DATE_TIME_KEY), "handleWrite", new String[] {ONLY_ERROR_ARGUMENT_STR}},
        };
        LOG.exit("SetDateAndTimeMaker");
    }
}
