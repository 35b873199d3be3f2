package css.device.common.crossplatform.component.alignment.fsp;

import css.core.protocol.fsp.FspRealTimeDataObject;
import css.device.common.service.session.CommandConfiguration;
import css.device.common.service.session.Operation;

import java.util.ArrayList;
import java.util.List;

/**
 * Alignment operations for FSP protocol.
 *
 */
public enum AlignmentOperation implements Operation {

    /** Alignment application start operation. */
    START_SESSION(2003, (byte) 2, (byte) 3, Operation.Type.SEND),

    /** Alignment application stop operation. */
    STOP_SESSION(2109, (byte) 1, (byte) 3, Operation.Type.SEND),

    /** Power supply type get operation. */
    POWER_SUPPLY_TYPE_GET(1006, null, null, Operation.Type.SEND, AlignmentCommandConfiguration.POWER_SUPPLY_TYPE),

    /** Battery type get operation. */
    BATTERY_TYPE_GET(1006, null, null, Operation.Type.SEND, AlignmentCommandConfiguration.BATTERY_TYPE),

    /** Battery equalization status get operation. */
    BATTERY_EQUALIZATION_STATUS_GET(5000, (byte) 65, (byte) 0, Operation.Type.SEND, AlignmentCommandConfiguration.BATTERY_EQALIZATION_STATUS),

    /** Battery equalization ON operation. */
    BATTERY_EQUALIZATION_STATUS_ON_SET(5001, (byte) 49, (byte) 1, Operation.Type.SEND),

    /** Battery equalization OFF operation. */
    BATTERY_EQUALIZATION_STATUS_OFF_SET(5002, (byte) 49, (byte) 0, Operation.Type.SEND),

    /** Battery equalization alignment type set operation. */
    BATTERY_EQUALIZATION_ALIGNMENT_TYPE_SET(5321, (byte) 63, (byte) 0, Operation.Type.SEND),

    /** SAC frequency reference oscillator status get operation. */
    SAC_REFERENCE_OSCILLATOR_STATUS_GET(2185, (byte) 50, (byte) 0, Operation.Type.SEND, AlignmentCommandConfiguration.SAC_REFERENCE_OSCILLATOR_STATUS),

    /** SAC frequency oscillator value get operation. */
    SAC_FREQUENCY_OSCILLATOR_VALUE_GET(2187, (byte) 48, (byte) 0, Operation.Type.SEND, AlignmentCommandConfiguration.SAC_FREQUENCY_OSCILLATOR_VALUE),

    /** SAC frequency oscillator auto-alignment to 5 MHz set operation. */
    SAC_FREQUENCY_OSCILLATOR_AUTO_ALIGNMENT_5MGZ_SET(2191, (byte) 52, (byte) 0, Operation.Type.SEND),

    /** SAC frequency oscillator auto-alignment to 10 MHz set operation. */
    SAC_FREQUENCY_OSCILLATOR_AUTO_ALIGNMENT_10MGZ_SET(2192, (byte) 52, (byte) 1, Operation.Type.SEND),

    /** SAC frequency oscillator auto-alignment save operation. */
    SAC_FREQUENCY_OSCILLATOR_AUTO_ALIGNMENT_SAVE(2193, (byte) 53, (byte) 0, Operation.Type.SEND),

    /** Alignment status abort operation. */
    AUTO_ALIGNMENT_STATUS_ABORT(2194, (byte) 54, (byte) 0, Operation.Type.SEND),

    /** Alignment status get operation. */
    AUTO_ALIGNMENT_STATUS_GET(2195, (byte) 55, (byte) 0, Operation.Type.SEND, AlignmentCommandConfiguration.AUTO_ALIGNMENT_STATUS),

    /** Wireline alignment levels save operation. */
    WIRELINE_ALIGNMENT_LEVELS_SAVE_SET(5301, (byte) 68, (byte) 0, Operation.Type.SEND),

    /** Wireline alignment levels get operation. */
    WIRELINE_ALIGNMENT_LEVELS_GET(5300, (byte) 69, (byte) 0, Operation.Type.SEND, AlignmentCommandConfiguration.WIRELINE_ALIGNMENT_LEVELS),

    /** Wireline alignment Line 2 1 kHz tone ON operation. */
    WIRELINE_ALIGNMENT_LINE2_1KHZ_TONE_ON_SET(5314, (byte) 70, (byte) 0, Operation.Type.SEND),

    /** Wireline alignment Line 2 tone OFF operation. */
    WIRELINE_ALIGNMENT_LINE2_TONE_OFF_SET(5318, (byte) 70, (byte) 5, Operation.Type.SEND),

    /** Wireline alignment Line 2 1 kHz tone level set operation. */
    WIRELINE_ALIGNMENT_LINE2_1KHZ_TONE_LEVEL_SET(5303, (byte) 71, (byte) 0, Operation.Type.SEND, AlignmentCommandConfiguration.WIRELINE_ALIGNMENT_1KHZ_TONE_LEVEL),

    /** Wireline alignment Line 1 set operation. */
    WIRELINE_ALIGNMENT_LINE_1_SET(5309, (byte) 71, (byte) 6, Operation.Type.SEND, AlignmentCommandConfiguration.WIRELINE_ALIGNMENT_LINE_1_LEVEL),

    /** Wireline alignment type set operation. */
    WIRELINE_ALIGNMENT_TYPE_SET(5313, (byte) 63, (byte) 3, Operation.Type.SEND),

    /** KEYUP set operation. */
    KEYUP_SET(2196, (byte) 0x19, (byte) 0x01, Operation.Type.SEND, AlignmentCommandConfiguration.KEYUP_DEKEY),

    /** DEKEY set operation. */
    DEKEY_SET(2198, (byte) 0x19, (byte) 0x00, Operation.Type.SEND, AlignmentCommandConfiguration.KEYUP_DEKEY);

    /** Operation key. */
    private Integer key;

    /** Operation code. */
    private Byte operationCode;

    /** Operation sub code. */
    private Byte subOperationCode;

    /** Operation type. */
    private Type type;

    /** Commands used in operation. */
    private List<CommandConfiguration> commands = new ArrayList<>();

    /** Class for transformation. */
    private Class<? extends FspRealTimeDataObject> clazz;

    /**
     * Constructs enum with specified operation key, code, sub code and operation type.
     *
     * @param key             FSP identifier.
     * @param operationCode   FSP code.
     * @param subOperationCode FSP sub code.
     * @param type            operation type.
     */
    AlignmentOperation(Integer key, Byte operationCode, Byte subOperationCode, Type type) {
        // Leaves commands empty and the transformation class null. A call with exactly four
        // arguments binds here, because Java picks a fixed-arity overload before a varargs one.
        this.key = key;
        this.operationCode = operationCode;
        this.subOperationCode = subOperationCode;
        this.type = type;
    }

    /**
     * Constructs enum with specified operation key, code, sub code, operation type and commands configurations.
     *
     * @param key             FSP identifier.
     * @param operationCode   FSP code.
     * @param subOperationCode FSP sub code.
     * @param type            operation type.
     * @param commands        commands configurations.
     */
    AlignmentOperation(Integer key, Byte operationCode, Byte subOperationCode, Type type, CommandConfiguration... commands) {
        this.key = key;
        this.operationCode = operationCode;
        this.subOperationCode = subOperationCode;
        this.type = type;
        // Commands are kept in the order given. The same configuration may back several
        // operations, as KEYUP_DEKEY does for KEYUP_SET and DEKEY_SET.
        for (CommandConfiguration configuration : commands) {
            this.commands.add(configuration);
        }
    }

    /**
     * Constructs enum with specified operation key, code, sub code, operation type and transformation class.
     *
     * @param key             FSP identifier.
     * @param operationCode   FSP code.
     * @param subOperationCode FSP sub code.
     * @param type            operation type.
     * @param clazz           transformation class.
     */
    AlignmentOperation(Integer key, Byte operationCode, Byte subOperationCode, Type type, Class<? extends FspRealTimeDataObject> clazz) {
        this.key = key;
        this.operationCode = operationCode;
        this.subOperationCode = subOperationCode;
        this.type = type;
        // This is the only constructor that sets the transformation class. Constants built by the
        // other two return null from getTransformationClass.
        this.clazz = clazz;
    }

    /**
     * Returns operation type.
     *
     * @return {@link css.device.common.service.session.Operation.Type}.
     */
    @Override
    public Type getType() {
        return type;
    }

    /**
     * Returns operation key.
     *
     * @return {@link Integer} key.
     */
    @Override
    public Integer getKey() {
        // Keys are not unique: POWER_SUPPLY_TYPE_GET and BATTERY_TYPE_GET both use 1006 and differ
        // only in their command configuration. A lookup by key alone can return either one.
        return key;
    }

    /**
     * Returns operation code.
     *
     * @return {@link Byte},
     */
    @Override
    public Byte getCode() {
        // May be null, as it is for the two operations with key 1006. Unboxing it to a byte then
        // throws NullPointerException.
        return operationCode;
    }

    /**
     * Returns operation sub code.
     *
     * @return {@link Byte}.
     */
    @Override
    public Byte getSubCode() {
        // Operations can share a code and differ only here. For example,
        // WIRELINE_ALIGNMENT_TYPE_SET and BATTERY_EQUALIZATION_ALIGNMENT_TYPE_SET both use code
        // 63, with sub codes 3 and 0. This may be null wherever the code is null.
        return subOperationCode;
    }

    /**
     * Returns all operations commands configurations.
     *
     * @return {@link List} {@link CommandConfiguration}.
     */
    @Override
    public List<CommandConfiguration> getCommandsConfigurations() {
        // Returns a copy so callers cannot change the list shared by every user of this constant.
        // Order is kept.
        return new ArrayList<>(commands);
    }

    /**
     * Returns transformation class.
     *
     * @return {@link Class} {@link FspRealTimeDataObject}.
     */
    @Override
    public Class<? extends FspRealTimeDataObject> getTransformationClass() {
        // Null for every constant built without a transformation class.
        return clazz;
    }

}
