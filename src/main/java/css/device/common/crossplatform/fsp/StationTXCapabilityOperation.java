/*
 * Describes a single send operation identified by key 1006 with no operation code or sub-code,
 * plus a nested configuration for a station TX capability field. Because the constant is built
 * with the four-argument constructor, its command list is empty and getCommandsConfigurations
 * returns an empty list. The nested constant names the field gslcStationTxCapability, with an
 * Integer array value and a one-byte length. Key 1006 is also the value in the mode screen maker's
 * command handler row for deviceMode and instanceId.
 */
package css.device.common.crossplatform.fsp;

import css.core.protocol.fsp.FspRealTimeDataObject;
import css.device.common.service.session.CommandConfiguration;
import css.device.common.service.session.Operation;

import java.util.ArrayList;
import java.util.List;

public enum StationTXCapabilityOperation implements Operation {

    /**
     * Both codes are null, so getCode and getSubCode return null for this operation and callers
     * must not unbox them.
     */
    STATION_TX_CAPABILITY_GET(Integer.valueOf(1006), null, null, Type.SEND);

    private Integer key;

    private Byte operationCode;

    private Byte subOperationCode;

    private Type type;

    private List<CommandConfiguration> commands = new ArrayList<>();

    StationTXCapabilityOperation(Integer key, Byte operationCode, Byte subOperationCode, Type type) {
        this.key = key;

        this.operationCode = operationCode;

        this.subOperationCode = subOperationCode;

        this.type = type;
    }

    StationTXCapabilityOperation(Integer key, Byte operationCode, Byte subOperationCode, Type type,
            CommandConfiguration... commands) {
        this.key = key;

        this.operationCode = operationCode;

        this.subOperationCode = subOperationCode;

        this.type = type;

        // Copies in the given order; with no varargs arguments the list stays empty.
        for (CommandConfiguration command : commands) {
            this.commands.add(command);
        }
    }

    @Override
    public Type getType() {

        return this.type;
    }

    @Override
    public Integer getKey() {

        return this.key;
    }

    @Override
    public Byte getCode() {

        return this.operationCode;
    }

    @Override
    public Byte getSubCode() {

        return this.subOperationCode;
    }

    @Override
    public List<CommandConfiguration> getCommandsConfigurations() {
        // A new list on each call keeps the constant's own list from being changed by callers.
        return new ArrayList<>(this.commands);
    }

    @Override
    public Class<? extends FspRealTimeDataObject> getTransformationClass() {
        return null;
    }

    public enum StationTXCapabilityCommandConfiguration implements CommandConfiguration {

        STATION_TX_CAPABILITY("gslcStationTxCapability", Integer[].class, 1);

        private String name;

        private Class<?> clazz;

        private int length;

        StationTXCapabilityCommandConfiguration(String name, Class<?> clazz, int length) {
            this.name = name;

            this.clazz = clazz;

            this.length = length;
        }

        public String getName() {

            return this.name;
        }

        public Class<?> getValueClass() {

            return this.clazz;
        }

        @Override
        public int getByteLenght() {

            return this.length;
        }

        public String toString() {
            // Renders, for example, as STATION_TX_CAPABILITY [gslcStationTxCapability, class
            // [Ljava.lang.Integer;, 1].
            return name() + " [" + this.name + ", " + this.clazz.toString() + ", " + this.length + "]";
        }
    }
}
