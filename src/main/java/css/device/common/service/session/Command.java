package css.device.common.service.session;

/**
 * Interface for all types of commands. All acceptable commands represents
 * related parameter of some service.
 */
public interface Command<T> extends Cloneable {
    /**
     * Gets command name which must be unique during current session period.
     * 
     * @return command name
     */
    String getName();

    /**
     * Gets command value.
     * 
     * @return command value
     */
    T getValue();

    /**
     * Sets new command value.
     * 
     * @param value
     *            object to be set as this command value
     */
    void setValue(Object value);

    /**
     * Gets command type.
     * 
     * @return command type as declared during command configuration.
     */
    Class<T> getType();

    /**
     * Creates a copy of this {@link Command} instance. The precise meaning
     * of "copy" may depend on type of command. The general intent is that, for
     * any command x, the expression:
     * 
     * <pre>
     * <code>
     * x.clone() != x
     * </code>
     * </pre>
     * 
     * will be true, and that the expression:
     * 
     * <pre>
     * <code>
     * x.clone() == x 
     * </code>
     * </pre>
     * 
     * is false
     * 
     * It is not absolutely requirement that
     * 
     * <pre>
     * <code>
     * x.clone().equals(x)
     * </code>
     * </pre>
     * 
     * will be true, but is is typical requirement. If a command
     * contains only primitive fields or references to immutable objects (strings
     * for example), then it is usually the case that no fields in the returned
     * object must be modified
     * 
     * @return a clone of this {@link Command} instance.
     */
    Command<T> clone();
}
