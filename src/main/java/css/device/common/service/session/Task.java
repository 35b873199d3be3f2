package css.device.common.service.session;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public interface Task {
    /**
     * Gets protocol key of registered service.
     * 
     * @return valid protocol key.
     */
    int getProtocolKey();

    /**
     * By default a new empty list is returned on each call, so such tasks send no parameter
     * arrays.
     */
    default List<Command<?>> getCommands() {
        return new ArrayList<Command<?>>();
    }

    /**
     * Gets callback action executed by CSS engine after task completion or
     * null if any callback should not be executed at all.
     * 
     * @return {@link CallbackAction} instance
     */
    CallbackAction getCallbackAction();

    /**
     * The action must not be null. The commands are wrapped with Arrays.asList, a fixed-size list
     * backed by the varargs array. Passing no commands gives an empty list.
     */
    static Task of(CallbackAction action, int protocolKey,
            Command<?>... commands) {
        Objects.requireNonNull(action, "Callback is null!");
        return new Task() {
            @Override
            public int getProtocolKey() {
                return protocolKey;
            }

            @Override
            public CallbackAction getCallbackAction() {
                return action;
            }

            @Override
            public List<Command<?>> getCommands() {
                return Arrays.asList(commands);
            }
        };
    }
}
