/*
 * Translates integer codes to capability constants through a lookup map built once from all the
 * constants.
 */
package css.device.platform.summit.gslc.snmpfields;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum TXStationCapability {
    TX_RX(1),
    RX_ONLY(2);

    int value;
    /**
     * Codes must stay distinct, because toMap throws on a duplicate key while the class
     * initialises.
     */
    private static final Map<Integer, TXStationCapability> fromCodeToEnum = Arrays
            .stream(TXStationCapability.values())
            .collect(Collectors.toMap(TXStationCapability::getValue, x -> x));

    public int getValue() {
        return value;
    }

    TXStationCapability(int value) {
        this.value = value;
    }

    /**
     * Unknown codes, such as 3, return null.
     */
    public static TXStationCapability fromCode(int i) {
        return fromCodeToEnum.get(i);
    }
}
