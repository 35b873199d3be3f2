package css.device.common.service.session;

import css.core.util.CssLogger;

import java.util.Arrays;
import java.util.List;

/**
 * Interface for configuration that defines group of immutable parameters
 * defining every command.
 */
public interface CommandConfiguration {
    /**
     * Implicitly public static final, so this logger is shared by every implementation.
     */
    static CssLogger LOG = CssLogger.getCssLogger(CommandConfiguration.class);

    /**
     * Gets command name.
     * 
     * @return the name of command
     */
    public String getName();

    /**
     * Gets class that command value should be type of.
     * 
     * @return instance of class that command value should inherit or implement
     *         it
     */
    public Class<?> getValueClass();

    /**
     * Gets length (in bytes) of command.
     * 
     * @return valid length for this command
     */
    public int getByteLenght();

    /**
     * Generates specific {@link Command} instance based on configuration
     * parameters.
     * 
     * @param value
     *            value to be assigned to generated command
     * @return new {@link Command} instance which is specific implementation of
     *         {@link Command} interface
     * @throws ClassCastException
     *             if passed value does not have the same type as declared
     */
    @SuppressWarnings("unchecked")
    default <E> Command<E> generate(E value) {
        // A null value is accepted for any value class. Otherwise the value must be an instance of
        // the value class, and subclasses also pass.
        if (value == null || getValueClass().isInstance(value)) {
            return new CommandImpl<E>(getName(), (Class<E>) getValueClass(), value);
        } else {
            throw new ClassCastException(
                    "Value must be the same type as defined for session command");
        }
    }

    /**
     * Gets the value of the first command within list of all performed session
     * commands.
     * 
     * @param commands
     *            list of all commands in session
     * @return value of the first command or null if the list is empty
     */
    @SuppressWarnings("unchecked")
    default <E> E findValue(List<Command<?>> commands) {
        // The first command is taken whatever its name. An empty list falls back to an empty
        // CommandImpl whose value is null. That fallback is built on every call, even when it is
        // not needed.
        return (E) commands.stream().findFirst()
                .orElse(new CommandImpl<E>()).getValue();
    }

    /**
     * Holds the name, the type and the value. Only setValue checks the value against the type.
     */
    final class CommandImpl<T> implements Command<T> {
        private String name;
        private Class<T> clazz;
        private T value;

        private CommandImpl() {
        }

        private CommandImpl(String name, Class<T> clazz, T value) {
            this.name = name;
            this.clazz = clazz;
            this.value = value;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public T getValue() {
            return value;
        }

        @Override
        public void setValue(Object value) {
            // isInstance(null) is false, so setValue rejects null even though generate accepts it.
            if (clazz.isInstance(value)) {
                this.value = (T) value;
            } else {
                throw new ClassCastException(
                        "Value must be a " + clazz.getName() + " type");
            }
        }

        @Override
        public Class<T> getType() {
            return clazz;
        }

        @Override
        public Command<T> clone() {
            // Only the name string is a new object. The value reference is shared with the
            // original, so a mutable value is seen by both commands.
            return new CommandImpl<T>(new String(name), clazz, value);
        }

        public String toString() {
            // Object arrays are printed element by element. For example, {"a", null} prints as
            // [a,null]. Any other value uses its own toString.
            return name + " [" + clazz.toString() + ", "
                    + (value != null && value.getClass().isArray()
                            ? "["
                                    + Arrays.stream((Object[]) value)
                                            .map(item -> item == null ? "null"
                                                    : item.toString())
                                            .reduce((left, right) -> left + ","
                                                    + right)
                                            .orElse("")
                                    + "]"
                            : value)
                    + "]";
        }
    }
}
