package css.device.common.service.session;

import java.util.Set;

/**
 * Interface that defines 2-way communication and unidirectional task sending
 * form client side to the CSS side.
 */
public interface Session {

    /**
     * Sends given task to the CSS platform where this task will be processed
     * asynchronously.
     * 
     * @param task
     *            instance to be sent
     */
    void send(Task task);

    /**
     * Starts two-way communication with CSS server over specified by starter
     * task protocol key. Starter {@link Task} must be created with valid
     * callback on which it can be used for future callbacks. Two-way
     * communication brings ability to execute any operation declared in set of
     * keys with collected interrupts from CSS. This {@link UpdateListener} will
     * receive all this events that will be processing with undefined shared on
     * two-way communication established time.
     * 
     * @param listener
     *            that receive and handle all callbacks in the same listener
     * @param keys
     *            set of supported operations within single session
     * @param starter
     *            {@link Task} that will start the communication
     */
    void startTwoWayCommunication(UpdateListener listener, Set<Operation> keys,
            Task starter) throws SessionException;

    /**
     * Terminates communication from client side as notify to CSS side with
     * {@link CallbackAction} declared in passed {@link Task}, However it could
     * be null and termination request won't be send to the CSS side.
     * 
     * @param endingTask
     *            instance to be sent
     */
    void terminateTwoWayCommunication(Task endingTask);
}
