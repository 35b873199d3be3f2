/*
 * Defines the session operations for reading and setting the station mode, each carrying a numeric
 * key, an operation code, a sub-code, a send type and an optional list of command configurations
 * naming data fields. The two set operations share operation code 3 and differ only in sub-code,
 * which equals the target mode's code in DeviceMode (2 for Normal, 5 for Service).
 */
package css.device.common.crossplatform.component.mode.fsp;

import css.core.protocol.fsp.FspRealTimeDataObject;
import css.device.common.service.session.CommandConfiguration;
import css.device.common.service.session.Operation;

import java.util.ArrayList;
import java.util.List;

public enum ModeOperation implements Operation {

    /**
     * Keys 2010 and 2011 are the protocol keys that the mode screen's rules put on their messages
     * to request Normal and Service mode.
     */
    NORMAL_DEVICE_MODE_SET(Integer.valueOf(2010), Byte.valueOf((byte) 3),Byte.valueOf((byte) 2), Type.SEND),  SERVICE_DEVICE_MODE_SET(Integer.valueOf(2011), Byte.valueOf((byte) 3),Byte.valueOf((byte) 5), Type.SEND), DEVICE_MODE_GET(Integer.valueOf(2012), Byte.valueOf((byte) 4), Byte.valueOf((byte) 0),
            Type.SEND, ModeCommandConfiguration.DEVICE_MODE);


    private Integer key;

    private Byte operationCode;

    private Byte subOperationCode;

    private Type type;

    private List<CommandConfiguration> commands = new ArrayList<>();

    ModeOperation(Integer key, Byte operationCode, Byte subOperationCode, Type type) {
        this.key = key;

        this.operationCode = operationCode;

        this.subOperationCode = subOperationCode;

        this.type = type;
    }

    /**
     * The varargs form copies the given configurations in order; the four-argument form leaves the
     * list empty.
     */
    ModeOperation(Integer key, Byte operationCode, Byte subOperationCode, Type type,
            CommandConfiguration... commands) {
        this.key = key;

        this.operationCode = operationCode;

        this.subOperationCode = subOperationCode;

        this.type = type;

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

        // Returns a fresh copy on each call so callers cannot alter the list held by the shared
        // enum constant.
        return new ArrayList<>(this.commands);
    }

    @Override
    public Class<? extends FspRealTimeDataObject> getTransformationClass() {
        return null;
    }

    public enum ModeCommandConfiguration implements CommandConfiguration {

        /**
         * One field named deviceMode, one byte long, carried as an Integer.
         */
        DEVICE_MODE("deviceMode", Integer.class, 1);

        private String name;

        private Class<?> clazz;

        private int length;

        ModeCommandConfiguration(String name, Class<?> clazz, int length) {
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
            return name() + " [" + this.name + ", " + this.clazz.toString() + ", " + this.length + "]";
        }
    }
}
