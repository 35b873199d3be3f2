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
    };
}
