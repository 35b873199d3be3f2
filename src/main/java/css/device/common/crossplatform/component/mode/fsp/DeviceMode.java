/*
 * Station operating modes, each pairing an unsigned protocol code with a display name and a
 * serviceable flag; a static map built from all constants lets fromCode turn a received code back
 * into its mode.
 */
package css.device.common.crossplatform.component.mode.fsp;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum DeviceMode {

    NORMAL((byte) 0x02, "Normal", false), CONFIGURATION((byte) 0x04, "Configuration", false),
    SERVICE((byte) 0x05, "Service", true), INITIAILIZATION((byte) 0x08, "Initialization", false),
    NA((byte)0x00, "N/A", false);

    int fspValue;
    private String modeName;
    private boolean isServiceable;
    private static final Map<Integer, DeviceMode> fromCodeToEnum;
    static{
        // toMap throws on a repeated code, so each constant needs a distinct code or class loading
        // fails.
        fromCodeToEnum = Arrays.stream(DeviceMode.values()).collect(Collectors.toMap(DeviceMode::getFspValue, mode->mode));
    }
    public boolean isServiceable() {
        return this.isServiceable;
    }
    public String getModeName(){
        return modeName;
    }

    public int getFspValue(){
        return fspValue;
    }

    DeviceMode(byte value, String modeName, boolean isServiceable) {
        this.fspValue = Byte.toUnsignedInt(value);
        this.modeName = modeName;
        this.isServiceable = isServiceable;
    }


    public static DeviceMode fromCode(int code){
       // Unmapped codes give null, not NA: 3 yields null, while 0 yields NA.
       return fromCodeToEnum.get(code);
    }
}
