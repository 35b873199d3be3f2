package css.device.common.service.session;

import css.core.protocol.fsp.FspRealTimeDataObject;

import java.util.List;

/**
 * Defines representation of service operation supported by service for 2-way
 * communication
 */
public interface Operation {
    /**
     * Key value should be unique for all supported operations of current,
     * single session instance.
     * 
     * @return session unique key
     */
    Integer getKey();

    /**
     * Gets operation type that notifies edited operation has a scope of callback
     * calling mechanism.
     * 
     * @return operation type
     */
    Type getType();

    /**
     * Gets first code that opens an operation.
     * 
     * @return operation main code
     */
    Byte getCode();

    /**
     * Gets second code of an operation.
     * 
     * @return operation sub code
     */
    Byte getSubCode();

    /**
     * Gets collection of allowed commands for current supported operation.
     * 
     * @return set of allowed command configurations
     */
    List<CommandConfiguration> getCommandsConfigurations();

    /**
     * Gets registered transformation class for that subscribes realtime
     * packages from service or null if no transformation required.
     * 
     * @return transformation class
     */
    Class<? extends FspRealTimeDataObject> getTransformationClass();

    /**
     * Operation type notifies if operation can be used to callback calling
     * mechanism, to send commands only or to send and receive opertiona result
     * in and asynch way by receiving real time data object.
     */
    public enum Type {
        /**
         * SEND and REALTIME keep the code in the code column and the sub code in the sub code
         * column.
         */
        SEND,
        /**
         * ACK and REALTIME_CODES_PLACE_SWAPPED are the types whose code and sub code trade columns
         * when a session builds its translation table.
         */
        ACK,
        REALTIME,
        REALTIME_CODES_PLACE_SWAPPED;
    }
}
