/*
 * Drives the set-IP screen through three tables keyed by eighteen ints: opening the serial port, a
 * get and a set for each of eight device settings, and a device reset. When the screen
 * initializes, the listener rows open the port and wait for its reply, then read every setting.
 * Netmask2 and the gateway are read only when the screen's support checks return true. Each set
 * button runs a check method before its value method, and the reset key is sent from both the
 * reset and the close buttons. menuSelected may replace the title before the dialog is built.
 */
package css.core.screens.tools;

import css.core.util.CssLogger;

/**
 * Maker of the "Set Device IP Address" screen ({@link SetIpAddress}): reads the stored box
 * number, IP addresses, Ethernet physical addresses, netmasks and gateway of the device over
 * the serial service port, sets each, and resets the device for them to take effect.
 */
public class SetIpScreenMaker extends EthernetScreenMaker
{
    private static final CssLogger LOG = CssLogger.getCssLogger(SetIpScreenMaker.class);

    /**
     * The numbers only join rows across the three tables. Get keys are even and set keys odd from
     * 2 to 17, so a new key must be unique and needs a command row and an updater row.
     */
    private static final int OPEN_PORT_KEY = 1;
    private static final int GET_BOX_NUMBER_KEY = 2;
    private static final int SET_BOX_NUMBER_KEY = 3;
    private static final int GET_IP_ADDRESS_KEY = 4;
    private static final int SET_IP_ADDRESS_KEY = 5;
    private static final int GET_IP_ADDRESS2_KEY = 6;
    private static final int SET_IP_ADDRESS2_KEY = 7;
    private static final int GET_PHYSICAL_ADDRESS_KEY = 8;
    private static final int SET_PHYSICAL_ADDRESS_KEY = 9;
    private static final int GET_PHYSICAL_ADDRESS2_KEY = 10;
    private static final int SET_PHYSICAL_ADDRESS2_KEY = 11;
    private static final int GET_NETMASK_KEY = 12;
    private static final int SET_NETMASK_KEY = 13;
    private static final int GET_NETMASK2_KEY = 14;
    private static final int SET_NETMASK2_KEY = 15;
    private static final int GET_GATEWAY_KEY = 16;
    private static final int SET_GATEWAY_KEY = 17;
    /**
     * Reset has no get partner. Two listener rows send it, m_resetBtn behind isDeviceReset and
     * m_closeBtn behind isDeviceResetNeeded.
     */
    private static final int RESET_KEY = 18;

    public SetIpScreenMaker()
    {
        LOG.enter("SetIpScreenMaker");
        // buildService and initialize both take the dialog title from m_screenName, so a name
        // given through menuSelected before either call becomes the title.
        m_screenName = DEVICE_IP_OPERATION;
        // In the command table every setting carries one STRING parameter named after it, and
        // reset carries none. The ASCII command key is 22098 plus the row key: for example
        // GET_IP_ADDRESS_KEY 4 gives 22102, and RESET_KEY 18 gives 22116. The openport row, 21000,
        // stands outside that run. In the updater table each get handler takes the code with the
        // read values, and each set and reset handler takes only the code.
        m_gui = new SetIpAddress();

        // key, parameter names, parameter types, ASCII command key
        m_cmdHandlerRulesTable = new Object[][]
        {
            { Integer.valueOf(OPEN_PORT_KEY), new String[] { "openport" }, new String[] { STRING }, Integer.valueOf(21000) },
            { Integer.valueOf(GET_BOX_NUMBER_KEY), new String[] { "boxNumber" }, new String[] { STRING }, Integer.valueOf(22100) },
            { Integer.valueOf(SET_BOX_NUMBER_KEY), new String[] { "boxNumber" }, new String[] { STRING }, Integer.valueOf(22101) },
            { Integer.valueOf(GET_IP_ADDRESS_KEY), new String[] { "ipAddress" }, new String[] { STRING }, Integer.valueOf(22102) },
            { Integer.valueOf(SET_IP_ADDRESS_KEY), new String[] { "ipAddress" }, new String[] { STRING }, Integer.valueOf(22103) },
            { Integer.valueOf(GET_IP_ADDRESS2_KEY), new String[] { "ipAddress2" }, new String[] { STRING }, Integer.valueOf(22104) },
            { Integer.valueOf(SET_IP_ADDRESS2_KEY), new String[] { "ipAddress2" }, new String[] { STRING }, Integer.valueOf(22105) },
            { Integer.valueOf(GET_PHYSICAL_ADDRESS_KEY), new String[] { "physAddress" }, new String[] { STRING },
                Integer.valueOf(22106) },
            { Integer.valueOf(SET_PHYSICAL_ADDRESS_KEY), new String[] { "physAddress" }, new String[] { STRING },
                Integer.valueOf(22107) },
            { Integer.valueOf(GET_PHYSICAL_ADDRESS2_KEY), new String[] { "physAddress2" }, new String[] { STRING },
                Integer.valueOf(22108) },
            { Integer.valueOf(SET_PHYSICAL_ADDRESS2_KEY), new String[] { "physAddress2" }, new String[] { STRING },
                Integer.valueOf(22109) },
            { Integer.valueOf(GET_NETMASK_KEY), new String[] { "netmask" }, new String[] { STRING }, Integer.valueOf(22110) },
            { Integer.valueOf(SET_NETMASK_KEY), new String[] { "netmask" }, new String[] { STRING }, Integer.valueOf(22111) },
            { Integer.valueOf(GET_NETMASK2_KEY), new String[] { "netmask2" }, new String[] { STRING }, Integer.valueOf(22112) },
            { Integer.valueOf(SET_NETMASK2_KEY), new String[] { "netmask2" }, new String[] { STRING }, Integer.valueOf(22113) },
            { Integer.valueOf(GET_GATEWAY_KEY), new String[] { "gateway" }, new String[] { STRING }, Integer.valueOf(22114) },
            { Integer.valueOf(SET_GATEWAY_KEY), new String[] { "gateway" }, new String[] { STRING }, Integer.valueOf(22115) },
            { Integer.valueOf(RESET_KEY), null, null, Integer.valueOf(22116) },
        };

        // trigger, key, expected condition result, condition method, value method, wait for the reply
        m_guiListenerRulesTable = new Object[][]
        {
            { INITIALIZE_SCREEN, Integer.valueOf(OPEN_PORT_KEY), null, null, null, Boolean.TRUE },
            { INITIALIZE_SCREEN, Integer.valueOf(GET_BOX_NUMBER_KEY), null, null, null, null },
            { INITIALIZE_SCREEN, Integer.valueOf(GET_IP_ADDRESS_KEY), null, null, null, null },
            { INITIALIZE_SCREEN, Integer.valueOf(GET_IP_ADDRESS2_KEY), null, null, null, null },
            { INITIALIZE_SCREEN, Integer.valueOf(GET_PHYSICAL_ADDRESS_KEY), null, null, null, null },
            { INITIALIZE_SCREEN, Integer.valueOf(GET_PHYSICAL_ADDRESS2_KEY), null, null, null, null },
            { INITIALIZE_SCREEN, Integer.valueOf(GET_NETMASK_KEY), null, null, null, null },
            { INITIALIZE_SCREEN, Integer.valueOf(GET_NETMASK2_KEY), Boolean.TRUE, "isNetmask2Supported", null, null },
            { INITIALIZE_SCREEN, Integer.valueOf(GET_GATEWAY_KEY), Boolean.TRUE, "isGatewaySupported", null, null },
            { "m_setBoxNumberBtn", Integer.valueOf(SET_BOX_NUMBER_KEY), Boolean.TRUE, "isBoxNumberValid", "getBoxNumber",
                null },
            { "m_setDeviceIpAddressBtn", Integer.valueOf(SET_IP_ADDRESS_KEY), Boolean.TRUE, "isIpValidAndProceedPressed",
                "setDeviceIpAddress", null },
            { "m_setDeviceIpAddress2Btn", Integer.valueOf(SET_IP_ADDRESS2_KEY), Boolean.TRUE, "isIp2Valid",
                "setDeviceIp2Address", null },
            { "m_setEthernetPhysicalAddressBtn", Integer.valueOf(SET_PHYSICAL_ADDRESS_KEY), Boolean.TRUE,
                "isEthernetPhysicalAddressValid", "getEthernetPhysicalAddress", null },
            { "m_setEthernetPhysicalAddressBtn2", Integer.valueOf(SET_PHYSICAL_ADDRESS2_KEY), Boolean.TRUE,
                "isEthernetPhysicalAddressValid2", "getEthernetPhysicalAddress2", null },
            { "m_setNetmaskAddressBtn", Integer.valueOf(SET_NETMASK_KEY), Boolean.TRUE, "isNetmaskValidAndProceedPressed",
                "getNetmaskAddress", null },
            { "m_setNetmaskAddressBtn2", Integer.valueOf(SET_NETMASK2_KEY), Boolean.TRUE, "isNetmask2Valid",
                "m_netmaskTFld2.getText", null },
            { "m_setDefaultGatewayBtn", Integer.valueOf(SET_GATEWAY_KEY), Boolean.TRUE, "isDefGtwyValid",
                "getDefGatewayAddress", null },
            // the device puts the gateway back to its default when the address or netmask changes
            { "m_getHiddenDefaultGatewayBtn", Integer.valueOf(GET_GATEWAY_KEY), null, null, null, null },
            { "m_resetBtn", Integer.valueOf(RESET_KEY), Boolean.TRUE, "isDeviceReset", null, null },
            { "m_closeBtn", Integer.valueOf(RESET_KEY), Boolean.TRUE, "isDeviceResetNeeded", null, null },
        };

        // key, screen method, arguments (-1 the error and the values, -2 the error only)
        m_guiUpdaterRulesTable = new Object[][]
        {
            { Integer.valueOf(OPEN_PORT_KEY), "handleStartSession", new String[] { ONLY_ERROR_ARGUMENT_STR } },
            { Integer.valueOf(GET_BOX_NUMBER_KEY), "updateBoxNumber", new String[] { WITH_ERROR_ARGUMENT_STR } },
            { Integer.valueOf(SET_BOX_NUMBER_KEY), "handleSetBoxNumber", new String[] { ONLY_ERROR_ARGUMENT_STR } },
            { Integer.valueOf(GET_IP_ADDRESS_KEY), "updateDeviceIPAddress", new String[] { WITH_ERROR_ARGUMENT_STR } },
            { Integer.valueOf(SET_IP_ADDRESS_KEY), "updateDeviceSetIPAddress", new String[] { ONLY_ERROR_ARGUMENT_STR } },
            { Integer.valueOf(GET_IP_ADDRESS2_KEY), "updateDeviceIPAddress2", new String[] { WITH_ERROR_ARGUMENT_STR } },
            { Integer.valueOf(SET_IP_ADDRESS2_KEY), "updateDeviceSetIPAddress2", new String[] { ONLY_ERROR_ARGUMENT_STR } },
            { Integer.valueOf(GET_PHYSICAL_ADDRESS_KEY), "updateEthernetPhysical", new String[] { WITH_ERROR_ARGUMENT_STR } },
            { Integer.valueOf(SET_PHYSICAL_ADDRESS_KEY), "updateSetEthernetPhysicalAddress",
                new String[] { ONLY_ERROR_ARGUMENT_STR } },
            { Integer.valueOf(GET_PHYSICAL_ADDRESS2_KEY), "updateEthernetPhysical2", new String[] { WITH_ERROR_ARGUMENT_STR } },
            { Integer.valueOf(SET_PHYSICAL_ADDRESS2_KEY), "updateSetEthernetPhysicalAddress2",
                new String[] { ONLY_ERROR_ARGUMENT_STR } },
            { Integer.valueOf(GET_NETMASK_KEY), "updateNetmaskAddress", new String[] { WITH_ERROR_ARGUMENT_STR } },
            { Integer.valueOf(SET_NETMASK_KEY), "handleSetNetmaskAddress", new String[] { ONLY_ERROR_ARGUMENT_STR } },
            { Integer.valueOf(GET_NETMASK2_KEY), "updateNetmaskAddress2", new String[] { WITH_ERROR_ARGUMENT_STR } },
            { Integer.valueOf(SET_NETMASK2_KEY), "handleSetNetmaskAddress2", new String[] { ONLY_ERROR_ARGUMENT_STR } },
            { Integer.valueOf(GET_GATEWAY_KEY), "updateDefGatewayAddress", new String[] { WITH_ERROR_ARGUMENT_STR } },
            { Integer.valueOf(SET_GATEWAY_KEY), "handleSetDefGatewayAddress", new String[] { ONLY_ERROR_ARGUMENT_STR } },
            { Integer.valueOf(RESET_KEY), "updateResetDependencies", new String[] { ONLY_ERROR_ARGUMENT_STR } },
        };
        // Each key from 1 to 18 has one command row and one updater row. The listener table names
        // GET_GATEWAY_KEY and RESET_KEY twice each, and its SET_NETMASK2_KEY row gives the field
        // path m_netmaskTFld2.getText as its value method, where every other row names a screen
        // method.
        LOG.exit("SetIpScreenMaker");
    }

    /**
     * Takes the name of the menu operation that opens the screen as its title.
     *
     * @param operationName the operation name
     */
    public void menuSelected(String operationName)
    {
        LOG.enter("menuSelected", operationName);
        // Only the stored name changes. A dialog that is already built gets the new title when
        // initialize reshows it from hidden; while it is showing, initialize only brings it to the
        // front.
        m_screenName = operationName;
        LOG.exit("menuSelected");
    }

    /**
     * Passes m_statusBar itself and a true flag to SetIpAddress.buildScreen, where the base class
     * passes a StatusBarListener. The cast needs m_gui to be the SetIpAddress made in the
     * constructor.
     */
    @Override
    protected void buildGui()
    {
        ((SetIpAddress) m_gui).buildScreen(m_window, m_statusBar, true);
    }

    /**
     * initialize calls this only when the dialog is hidden, before it is shown again and
     * m_guiListener.startProcess is called.
     */
    @Override
    protected void initializeGui()
    {
        ((SetIpAddress) m_gui).initialize();
    }
}
