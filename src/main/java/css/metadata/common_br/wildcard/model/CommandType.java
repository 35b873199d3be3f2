package css.metadata.common_br.wildcard.model;

import css.core.util.CssLogger;
import css.metadata.common_br.wildcard.model.command.CommandModel;
import css.metadata.common_br.wildcard.model.command.Operand;
import css.metadata.common_br.wildcard.model.command.WildcardCommand;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Define public functions to operate the commands related to the the wildcard.
 *
 */
public class CommandType {

    private static final CssLogger LOG = CssLogger.getCssLogger(CommandType.class);

    /**
     * Max count of operand values.
     */
    public static final int MAX_INDEX_OPERANDS = 15;

    /**
     * Null - empty command code.
     */
    public static final byte NULL_COMMAND_CODE = 0x20;

    /**
     * Shared by all instances and replaced as a whole by init. Until init runs it is empty, so
     * lookups resolve to the empty command and the valid-code lists are empty.
     */
    private static Set<? extends CommandModel> commandsSet = new HashSet<>();
    private CommandModel model;

    private CommandType(CommandModel model) {
        this.model = model;
    }

    /**
     * Initializes a command map.
     *
     * @param <E>
     *            the parameter
     * @param commands
     *            command list
     */
    public static <E extends CommandModel> void init(Set<E> commands) {
        // The given set is stored by reference, so later changes to it are visible to every
        // lookup.
        commandsSet = commands;
    }

    /**
     * Creates command instance by short command code.
     *
     * @param commandCode
     *            command code specified in byte
     * @return CommandType
     */
    public static CommandType createType(byte commandCode) {
        // Codes that are not in the initialized set resolve to the empty command, which is logged
        // and yields null; callers must check for null.
        final CommandModel commandModel = find(commandCode);
        if (!commandModel.equals(WildcardCommand.EMPTY)) {
            return new CommandType(commandModel);
        }
        LOG.error("CommandType.createType - invalid command code: " + commandCode);
        return null;
    }

    private static CommandModel find(String name) {
        return find(WildcardCommand.fromString(name));
    }

    private static CommandModel find(byte commandCode) {
        return find(WildcardCommand.fromCode(commandCode));
    }

    private static CommandModel find(CommandModel command) {
        // Hash codes are compared first as a cheap filter before equals. A command that is not
        // found maps to EMPTY rather than null, so callers compare against EMPTY.
        final CommandModel found = commandsSet.stream()
                                              .filter(s -> s.hashCode() == command.hashCode() && s.equals(command))
                                              .findFirst()
                                              .orElse(null);
        return found != null ? found : WildcardCommand.EMPTY;
    }

    /**
     * Creates command instance by empty model.
     *
     * @return CommandType
     */
    public static CommandType createEmptyType() {
        return new CommandType(WildcardCommand.EMPTY);
    }

    /**
     * @return the command name
     */
    public String getName() {
        return model.toString();
    }

    /**
     * Determines if command has operand or not.
     *
     * @return {@code true} if operand bit set
     */
    public boolean isExpanded() {
        return model.isExpanded();
    }

    /**
     * Determines if command has named operand or not.
     *
     * @return {@code true} if there is named operand, otherwise {@code false}
     */
    public boolean hasOperand() {
        return model.hasOperand();
    }

    /**
     * Determines is command associated with some value.
     *
     * @return true if value associated with command
     */
    public boolean hasValue() {
        return model.getSize() > 0;
    }

    /**
     * Determines if command is Audio Routing.
     *
     * @return {@code true} if command is Audio Routing
     */
    public boolean isAudioRoutingCommand() {
        return model.equals(WildcardCommand.AUDIO_ROUTING);
    }

    /**
     * Returns the operand name by index.
     *
     * @param index
     *            operand index
     * @return String operand name
     */
    public String getDisplayStringForOperand(int index) {
        // Only the low 8 bits of the index are passed. For example, index 256 becomes operand 0,
        // and 255 becomes -1 as a signed byte.
        return model.getName((byte) (index & 0xFF));
    }

    /**
     * Gets the short command code.
     *
     * @return the code
     */
    public byte getCode() {
        return model.getCode();
    }

    /**
     * Determines value size associated with command.
     *
     * @return size of value associated with the command
     */
    public int getValueSize() {
        return model.getSize();
    }

    /**
     * Gets the command code based on the name.
     *
     * @param commandName
     *            the command name
     * @return the command code based on the name; the empty command's code if such name does not exist
     */
    public static byte getCodeFromName(String commandName) {
        // A name that is not in the initialized set yields the empty command's code.
        return find(commandName).getCode();
    }

    /**
     * Get the default value of command. the value depends to the type of command.
     *
     * @return (Type) command
     */
    public Integer getDefaultValue() {
        return getMinValue();
    }

    /**
     * Returns a list of valid command codes sorted in ascending order.
     *
     * @return list of valid command codes sorted in ascending order, or empty list if there are no valid commands
     */
    public static List<Integer> getValidCommandCodes() {
        if (!commandsSet.isEmpty()) {
            return commandsSet.stream()
                              .map(s -> new Integer(new Byte(s.getCode()).intValue()))
                              .sorted()
                              .collect(Collectors.toList());
        }
        return new ArrayList<>();
    }

    /**
     * Returns a list of valid command types sorted in ascending order.
     *
     * @return list of valid command types sorted in ascending order, or empty list if there are no valid commands
     */
    public static List<CommandType> getValidCommandTypes() {
        if (!commandsSet.isEmpty()) {
            // Sorting uses the natural ordering of the models, so they must be Comparable or
            // sorted() throws ClassCastException.
            return commandsSet.stream().sorted().map(CommandType::new).collect(Collectors.toList());
        }
        return new ArrayList<>();
    }

    /**
     * Returns a list of valid audio routing operands sorted in ascending order.
     *
     * @return list of valid audio routing operands sorted in ascending order, or empty list if no operands are valid
     *         for audio routing
     */
    public static List<Integer> getValidAudioRoutingOperands() {
        // Operands are listed only when audio routing is part of the initialized command set.
        final CommandModel audioRoutingModel = find(WildcardCommand.AUDIO_ROUTING);
        if (!audioRoutingModel.equals(WildcardCommand.EMPTY)) {
            return audioRoutingModel.getOperands()
                                    .stream()
                                    .map(s -> new Integer(new Byte(s.getCode()).intValue()))
                                    .sorted()
                                    .collect(Collectors.toList());
        }
        return new ArrayList<>();
    }

    public boolean isEmptyCommand() {
        return model.equals(WildcardCommand.EMPTY);
    }

    /**
     * Converts a display value to its stored form according to the command model; getDisplayValue
     * is the inverse.
     */
    public int getSerializableValue(int value) {
        return model.serialize(value);
    }

    public int getDisplayValue(int value) {
        return model.deserialize(value);
    }

    public int getMinValue() {
        return model.getMinValue();
    }

    public int getMaxValue() {
        return model.getMaxValue();
    }

    public boolean hasHexValue() {
        return model.isHexadecimal();
    }
}
