/*
 * Fills the rule tables of its screen so that the object nmaDeviceInformationId is read under
 * GET_ID_KEY and written under SET_ID_KEY. The same key number appears in all three tables, tying
 * a request to the event that starts it and to the screen method that gets its result.
 */
package css.core.screens.tools;

import css.core.util.CssLogger;

/**
 * Maker of the "Device Information ID" screen: reads the device information id (SNMP
 * nmaDeviceInformationId) when it opens and writes the one the user enters.
 */
public class DeviceInformationIdScreenMaker extends EthernetScreenMaker
{
    private static final CssLogger LOG = CssLogger.getCssLogger(DeviceInformationIdScreenMaker.class);

    private static final int GET_ID_KEY = 1;
    private static final int SET_ID_KEY = 2;

    /**
     * Sets up the screen and its rule tables.
     */
    public DeviceInformationIdScreenMaker()
    {
        LOG.enter("DeviceInformationIdScreenMaker");
        m_screenName = DEVICE_INFORMATION_ID;
        m_gui = new DeviceInformationIdScreen();

        m_cmdHandlerRulesTable = new Object[][]
        {
            {Integer.valueOf(GET_ID_KEY), new String[] {"nmaDeviceInformationId"}, new String[] {STRING}, Integer.valueOf(GET_KEY)},
            {Integer.valueOf(SET_ID_KEY), new String[] {"nmaDeviceInformationId"}, new String[] {STRING}, Integer.valueOf(SET_KEY)},
        };
        // Opening the screen starts the read and blocks input through startRequest. The write
        // button checks isEntryValid and takes the value from getInformationId, which also blocks
        // input.
        m_guiListenerRulesTable = new Object[][]
        {
            {INITIALIZE_SCREEN, Integer.valueOf(GET_ID_KEY), null, null, "startRequest", Boolean.TRUE},
            {"m_writeBtn", Integer.valueOf(SET_ID_KEY), Boolean.TRUE, "isEntryValid", "getInformationId", Boolean.TRUE},
        };
        // Each updater here calls setBusy(false), which lifts the block. updateInformationId
        // receives the error and the value read, while handleWrite receives only the error.
        m_guiUpdaterRulesTable = new Object[][]
        {
            {Integer.valueOf(0), "handleError", new String[] {ONLY_ERROR_ARGUMENT_STR}},
            {Integer.valueOf(GET_ID_KEY), "updateInformationId", new String[] {WITH_ERROR_ARGUMENT_STR}},
            {Integer.valueOf(SET_ID_KEY), "handleWrite", new String[] {ONLY_ERROR_ARGUMENT_STR}},
        };
        LOG.exit("DeviceInformationIdScreenMaker");
    }
}
