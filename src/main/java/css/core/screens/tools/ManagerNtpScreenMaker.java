package css.core.screens.tools;

import css.core.util.CssLogger;

/**
 * Maker of the "Manager/NTP Definition" screen: reads the address of the SNMP manager the
 * device reports to and of the NTP server it takes its time from (SNMP nmaManagerIpAddress,
 * nmaNtpServerIpAddress) when it opens, and writes the ones the user enters.
 */
public class ManagerNtpScreenMaker extends EthernetScreenMaker
{
    private static final CssLogger LOG = CssLogger.getCssLogger(ManagerNtpScreenMaker.class);

    /**
     * Command keys start at 1 because the updater table keeps key 0 for handleError.
     */
    private static final int GET_ADDRESSES_KEY = 1;
    private static final int SET_ADDRESSES_KEY = 2;
    /**
     * The order of these names is the order of the values in getAddresses and in the arguments of
     * updateAddresses.
     */
    private static final String[] ADDRESSES = {"nmaManagerIpAddress", "nmaNtpServerIpAddress"};

    /**
     * Sets up the screen and its rule tables.
     */
    public ManagerNtpScreenMaker()
    {
        LOG.enter("ManagerNtpScreenMaker");
        m_screenName = MANAGER_NTP_OPERATION;
        m_gui = new ManagerNtpScreen();

        // The read and the write use the same two names and types and differ only in GET_KEY and
        // SET_KEY.
        m_cmdHandlerRulesTable = new Object[][]
        {
            {Integer.valueOf(GET_ADDRESSES_KEY), ADDRESSES, new String[] {STRING, STRING}, Integer.valueOf(GET_KEY)},
            {Integer.valueOf(SET_ADDRESSES_KEY), ADDRESSES, new String[] {STRING, STRING}, Integer.valueOf(SET_KEY)},
        };
        // The addresses are read when the screen opens. The write is sent only when isEntryValid
        // returns TRUE, with the values from getAddresses. Both rows wait for the reply.
        m_guiListenerRulesTable = new Object[][]
        {
            {INITIALIZE_SCREEN, Integer.valueOf(GET_ADDRESSES_KEY), null, null, "startRequest", Boolean.TRUE},
            {"m_writeBtn", Integer.valueOf(SET_ADDRESSES_KEY), Boolean.TRUE, "isEntryValid", "getAddresses", Boolean.TRUE},
        };
        // Rows are matched by command key. Key 0 sends errors to handleError.
        m_guiUpdaterRulesTable = new Object[][]
        {
            {Integer.valueOf(0), "handleError", new String[] {ONLY_ERROR_ARGUMENT_STR}},
            {Integer.valueOf(GET_ADDRESSES_KEY), "updateAddresses", new String[] {WITH_ERROR_ARGUMENT_STR}},
            {Integer.valueOf(SET_ADDRESSES_KEY), "handleWrite", new String[] {ONLY_ERROR_ARGUMENT_STR}},
        };
        LOG.exit("ManagerNtpScreenMaker");
    }
}
