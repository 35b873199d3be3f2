package css.device.common.service.session;

import css.core.util.CssLogger;

import java.util.List;

/**
 * Functional interface that is used by core classes to pass event of completed
 * task to callback client code.
 */
@FunctionalInterface
public interface CallbackAction {
    /**
     * Fields of an interface are implicitly public static final, so every implementation shares
     * this one logger.
     */
    static CssLogger LOG = CssLogger.getCssLogger(CallbackAction.class);

    /**
     * Indicates that task has been performed by CSS platform.
     * 
     * @param errorCode
     *            completed task error code
     * @param generatedCommands
     *            List of Commands stored in Task
     */
    void actionPerformed(int errorCode, List<Command<?>> generatedCommands);

    /**
     * Gets {@link Command}'s value from performed commands list by its name.
     * 
     * @param config
     *            configuration of {@link Command} to be retrieved
     * @param performedCommands
     *            List of Commands stored in Task
     * @return {@link Command} value or null if such command do not exist
     */
    default <E> E findValueFor(CommandConfiguration config,
            List<Command<?>> performedCommands) {
        // Only the first command whose name equals the configuration's name is used; later
        // commands with the same name are ignored. A null list throws NullPointerException.
        for (Command<?> command : performedCommands) {
            LOG.debug("Command: " + command);
            if (config.getName().equals(command.getName())) {
                try {
                    @SuppressWarnings("unchecked")
                    E castedCommand = (E) command.getValue();
                    return castedCommand;
                } catch (ClassCastException e) {
                    LOG.error("Could not ");
                    return null;
                }
            }
        }
        // Null is returned both when no name matches and when the matching command holds a null
        // value, so callers cannot tell these cases apart.
        return null;
    }
}
