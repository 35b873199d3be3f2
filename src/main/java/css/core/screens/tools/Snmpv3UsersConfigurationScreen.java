package css.core.screens.tools;

import css.core.util.CssLogger;

/**
 * The "Configure SNMPv3 Users (Ethernet)" screen: reads the SNMPv3 users of the device (SNMP
 * nmaSnmpv3User* table) when it opens, and creates, updates or deletes the one the user picks.
 * Its requests go over the SNMPv3 session of MotoAdmin (AuthPriv), which must be open.
 */
public class Snmpv3UsersConfigurationScreen extends EthernetScreenMaker
{
    private static final CssLogger LOG = CssLogger.getCssLogger(Snmpv3UsersConfigurationScreen.class);

    /**
     * These keys tie the three rule tables together.
     */
    private static final int GET_USERS_KEY = 1;
    private static final int SET_USER_KEY = 2;

    /**
     * Sets up the screen and its rule tables.
     */
    public Snmpv3UsersConfigurationScreen()
    {
        LOG.enter("Snmpv3UsersConfigurationScreen");
        m_screenName = CONFIGURE_SNMPv3_USERS;
        m_sessionName = MOTO_ADMIN;
        m_gui = new Snmpv3UsersConfigurationPanel();

        // The users are read by a GETNEXT walk over four columns. instanceId gives each row, and
        // that row becomes the rows argument of updateUsers.
        m_cmdHandlerRulesTable = new Object[][]
        {
            {Integer.valueOf(GET_USERS_KEY),
                new String[] {"nmaSnmpv3UserName", "nmaSnmpv3UserStatus", "nmaSnmpv3UserSecurityLevel", "instanceId"},
                new String[] {STRING_TABLE, INTEGER_TABLE, INTEGER_TABLE, STRING_TABLE},
                Integer.valueOf(GETNEXT_KEY)},
            {Integer.valueOf(SET_USER_KEY),
                new String[] {"nmaSnmpv3UserOperation", "nmaSnmpv3UserOperation" + INSTANCE_ID_STRING,
                    "nmaSnmpv3UserCloneFrom", "nmaSnmpv3UserCloneFrom" + INSTANCE_ID_STRING,
                    "nmaSnmpv3UserOldAuthPassword", "nmaSnmpv3UserOldAuthPassword" + INSTANCE_ID_STRING,
                    "nmaSnmpv3UserOldPrivPassword", "nmaSnmpv3UserOldPrivPassword" + INSTANCE_ID_STRING,
                    "nmaSnmpv3UserNewAuthPassword", "nmaSnmpv3UserNewAuthPassword" + INSTANCE_ID_STRING,
                    "nmaSnmpv3UserNewPrivPassword", "nmaSnmpv3UserNewPrivPassword" + INSTANCE_ID_STRING},
                new String[] {INTEGER, STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING},
                Integer.valueOf(DYNAMIC_SET_KEY)},
        };
        // Apply sends the set only when isEntryValid passes, with values from getUserOperation.
        // The users are read again only when isApplied is true.
        m_guiListenerRulesTable = new Object[][]
        {
            {INITIALIZE_SCREEN, Integer.valueOf(GET_USERS_KEY), null, null, "startRequest", Boolean.TRUE},
            {"m_applyBtn", Integer.valueOf(SET_USER_KEY), Boolean.TRUE, "isEntryValid", "getUserOperation", Boolean.TRUE},
            {"m_applyBtn", Integer.valueOf(GET_USERS_KEY), Boolean.TRUE, "isApplied", "startRequest", Boolean.TRUE},
        };
        // The key 0 rule sends errors to handleError. updateUsers gets the error with the columns,
        // and handleUserOperation gets only the error.
        m_guiUpdaterRulesTable = new Object[][]
        {
            {Integer.valueOf(0), "handleError", new String[] {ONLY_ERROR_ARGUMENT_STR}},
            {Integer.valueOf(GET_USERS_KEY), "updateUsers", new String[] {WITH_ERROR_ARGUMENT_STR}},
            {Integer.valueOf(SET_USER_KEY), "handleUserOperation", new String[] {ONLY_ERROR_ARGUMENT_STR}},
        };
        LOG.exit("Snmpv3UsersConfigurationScreen");
    }

    /**
     * Builds the screen and shows it.
     */
    public void buildScreen()
    {
        buildService();
    }
}
