package css.core.protocol.ascii;

/**
 * The ASCII commands of the serial service port, one row per protocol key the screens send.
 * A command is its text, then a space and the value of each send parameter, then a carriage
 * return. The device answers with lines (CR LF) and then its prompt; a line starting with
 * {@link #ASCII_ERROR} means it refused the command. The groups of the reply pattern, in
 * order, become the values (Strings, as the screens' rules declare) of the reply parameters.
 * <p>
 * Row: { Integer key, String command, String[] send parameters, String reply pattern,
 * String[] reply parameters, Integer timeout in ms }.
 */
public interface AsciiCmdsRulesTable
{
    /** the device's prompt; it ends every reply */
    String ASCII_PROMPT = "> ";

    /** the start of a reply line that refuses the command */
    String ASCII_ERROR = "ERROR";

    /** the secure shell states, named as their SNMP objects (CoreOidTable) */
    String[] SSH_STATES = { "nmaSecureShellServiceRequestedState", "nmaSecureShellServiceActualState",
        "nmaSecureShellTerminalServiceActualState", "nmaSecureShellSFTPServiceActualState" };

    /** the reply of SSH: requested, then actual state of the service, its terminal and SFTP */
    String SSH_REPLY = "SSH=(\\d) ACTUAL=(\\d) TERMINAL=(\\d) SFTP=(\\d)";

    /**
     * Rows are looked up by key, first match wins, so keys must be unique. Null send parameters
     * means the command text is sent alone; each named value is appended by its string form, so
     * REFOSC with refOscValue -12 sends "REFOSC -12" and a carriage return. A null reply pattern,
     * only on key 21000, makes any reply without an ERROR line a success. Otherwise the pattern is
     * searched anywhere in the reply, so "OK" succeeds on any reply that contains OK. Reply
     * parameters fill the pattern's groups in order; their count must not exceed the groups, or
     * reading the reply throws. Use an empty array, never null, when there are none. The SSH set
     * row sends one value but reads all four states back. The ERROR check runs before the pattern,
     * so a refused command never sets values. The setting css.serialASCIITimeout can only raise
     * these timeouts: with 5000 here and 8000 set, the wait is 8000.
     */
    Object[][] ASCII_CMDS_RULES =
    {
        // open the service port: an empty line, answered by the prompt
        { Integer.valueOf(21000), "", null, null, new String[] {}, Integer.valueOf(5000) },
        // reference oscillator: get, set, save, abort (back to the saved value)
        { Integer.valueOf(22000), "REFOSC", null, "REFOSC=(-?\\d+)",
            new String[] { "refOscValue" }, Integer.valueOf(5000) },
        { Integer.valueOf(22001), "REFOSC", new String[] { "refOscValue" }, "REFOSC=(-?\\d+)",
            new String[] { "refOscValue" }, Integer.valueOf(5000) },
        { Integer.valueOf(22002), "REFOSC SAVE", null, "OK", new String[] {}, Integer.valueOf(10000) },
        { Integer.valueOf(22003), "REFOSC ABORT", null, "OK", new String[] {}, Integer.valueOf(5000) },
        // external frequency reference port: get, set (INPUT or OUTPUT)
        { Integer.valueOf(22012), "EXTREF", null, "EXTREF=(\\w+)",
            new String[] { "extRefModeValue" }, Integer.valueOf(5000) },
        { Integer.valueOf(22013), "EXTREF", new String[] { "extRefModeValue" }, "EXTREF=(\\w+)",
            new String[] { "extRefModeValue" }, Integer.valueOf(5000) },
        // battery equalization: off, on, status (ON or OFF), battery type (a number)
        { Integer.valueOf(22300), "BATEQ OFF", null, "BATEQ=OFF", new String[] {}, Integer.valueOf(10000) },
        { Integer.valueOf(22301), "BATEQ ON", null, "BATEQ=ON", new String[] {}, Integer.valueOf(10000) },
        { Integer.valueOf(22302), "BATEQ", null, "BATEQ=(ON|OFF)",
            new String[] { "status" }, Integer.valueOf(5000) },
        { Integer.valueOf(22303), "BATTYPE", null, "BATTYPE=(\\d+)",
            new String[] { "type" }, Integer.valueOf(5000) },
        // set IP address: get and set of each stored value (in effect after a reset), then the reset
        { Integer.valueOf(22100), "BOXNUM", null, "BOXNUM=(\\S+)", new String[] { "boxNumber" }, Integer.valueOf(5000) },
        { Integer.valueOf(22101), "BOXNUM", new String[] { "boxNumber" }, "BOXNUM=(\\S+)",
            new String[] { "boxNumber" }, Integer.valueOf(5000) },
        { Integer.valueOf(22102), "IPADDR", null, "IPADDR=(\\S+)", new String[] { "ipAddress" }, Integer.valueOf(5000) },
        { Integer.valueOf(22103), "IPADDR", new String[] { "ipAddress" }, "IPADDR=(\\S+)",
            new String[] { "ipAddress" }, Integer.valueOf(5000) },
        { Integer.valueOf(22104), "IPADDR2", null, "IPADDR2=(\\S+)", new String[] { "ipAddress2" }, Integer.valueOf(5000) },
        { Integer.valueOf(22105), "IPADDR2", new String[] { "ipAddress2" }, "IPADDR2=(\\S+)",
            new String[] { "ipAddress2" }, Integer.valueOf(5000) },
        { Integer.valueOf(22106), "PHYSADDR", null, "PHYSADDR=(\\S+)", new String[] { "physAddress" }, Integer.valueOf(5000) },
        { Integer.valueOf(22107), "PHYSADDR", new String[] { "physAddress" }, "PHYSADDR=(\\S+)",
            new String[] { "physAddress" }, Integer.valueOf(5000) },
        { Integer.valueOf(22108), "PHYSADDR2", null, "PHYSADDR2=(\\S+)", new String[] { "physAddress2" }, Integer.valueOf(5000) },
        { Integer.valueOf(22109), "PHYSADDR2", new String[] { "physAddress2" }, "PHYSADDR2=(\\S+)",
            new String[] { "physAddress2" }, Integer.valueOf(5000) },
        { Integer.valueOf(22110), "NETMASK", null, "NETMASK=(\\S+)", new String[] { "netmask" }, Integer.valueOf(5000) },
        { Integer.valueOf(22111), "NETMASK", new String[] { "netmask" }, "NETMASK=(\\S+)",
            new String[] { "netmask" }, Integer.valueOf(5000) },
        { Integer.valueOf(22112), "NETMASK2", null, "NETMASK2=(\\S+)", new String[] { "netmask2" }, Integer.valueOf(5000) },
        { Integer.valueOf(22113), "NETMASK2", new String[] { "netmask2" }, "NETMASK2=(\\S+)",
            new String[] { "netmask2" }, Integer.valueOf(5000) },
        { Integer.valueOf(22114), "GATEWAY", null, "GATEWAY=(\\S+)", new String[] { "gateway" }, Integer.valueOf(5000) },
        { Integer.valueOf(22115), "GATEWAY", new String[] { "gateway" }, "GATEWAY=(\\S+)",
            new String[] { "gateway" }, Integer.valueOf(5000) },
        { Integer.valueOf(22116), "RESET", null, "OK", new String[] {}, Integer.valueOf(5000) },
        // identification: hardware and application type (CssConstants ALLOWED_HW/APP_TYPE_LIST)
        { Integer.valueOf(22200), "HWTYPE", null, "HWTYPE=(.+)", new String[] { "hwType" }, Integer.valueOf(5000) },
        { Integer.valueOf(22201), "APPTYPE", null, "APPTYPE=(.+)", new String[] { "appType" }, Integer.valueOf(5000) },
        // security tools: device password, SNMPv3 reset, service port lock (LOCKED or UNLOCKED),
        // secure shell requested state (1 enabled, 2 disabled) with the actual states (1 on, 2 off)
        { Integer.valueOf(22400), "PASSWORD", new String[] { "password" }, "OK", new String[] {}, Integer.valueOf(5000) },
        { Integer.valueOf(22410), "SNMPV3 RESET", null, "OK", new String[] {}, Integer.valueOf(10000) },
        { Integer.valueOf(22420), "SVCPORT", null, "SVCPORT=(LOCKED|UNLOCKED)",
            new String[] { "servicePort" }, Integer.valueOf(5000) },
        { Integer.valueOf(22421), "SVCPORT", new String[] { "servicePort" }, "SVCPORT=(LOCKED|UNLOCKED)",
            new String[] { "servicePort" }, Integer.valueOf(5000) },
        { Integer.valueOf(22430), "SSH", null, SSH_REPLY, SSH_STATES, Integer.valueOf(5000) },
        { Integer.valueOf(22431), "SSH", new String[] { "nmaSecureShellServiceRequestedState" }, SSH_REPLY,
            SSH_STATES, Integer.valueOf(10000) },
    };
}
