/*
 * Translates a common device name into the product name the converter uses internally, using a
 * fixed two-column table. The lookup ignores case, and several names, such as the gen2 variants,
 * lead to the same product name.
 */
package css.core.util;

public class ConvertDeviceNameUtilities implements DeviceNames {

    private static final CssLogger LOG =
        CssLogger.getCssLogger(ConvertDeviceNameUtilities.class);

    // mappings between common device names and its internal converter names
    private static final String[][] DEVICE_NAME_MAPPING = {
            { "ISR", "ASTRO\u00AE25 Repeater Site Base Radio" }, 
            { "ISR gen2", "ASTRO\u00AE25 Repeater Site Base Radio" }, 
            { "STR 3000 Simulcast Radio", "ASTRO\u00AE25 Multisite Base Radio" }, 
            { "STR 3000 Simulcast Radio gen2", "ASTRO\u00AE25 Multisite Base Radio" }, 
            { "MTC 9600", "ASTRO\u00AE25 Multisite Controller" }, 
            { "PSC 9600", "ASTRO\u00AE25 Repeater Site Controller" }, 
            { "ASTRO-TAC 9600", "ASTRO\u00AE25 Comparator" }, 
            { "Conventional Repeater", "Conventional Repeater" }, 
            { "HPDSC", "HPD Site Controller" }, 
            { "HPDBR", "HPD Base Radio" }, 
            { "HPDBR gen2", "HPD Base Radio" }, 
            { "GCP CSC", "GCP 8000 Conventional Site Controller" },
            { "GCM 8000", "GCM 8000 Comparator" },
            { "CONVCM", "Conventional GCM 8000 Comparator" },
            { "SMARTX", "SmartX Site Converter" },
            { "VPM", "MCC 7500 Console" }, 
            { "CONVBR", "ASTRO\u00AE25 Conventional Base Radio" }, 
            { "CONVBR gen2", "ASTRO\u00AE25 Conventional Base Radio" }, 
            { "RDM", "Reference Distribution Module" }, 
            { "MSBR3600", "ASTRO\u00AE Simulcast 3600 Base Radio" },
            { "IRBR3600", "ASTRO\u00AE IntelliRepeater 3600 Base Radio" },
            { "TMG", "Telephone Media Gateway" }, 
            { "AC", "Audio Combiner" }, 
            { "IPGW", "IP Gateway" },
            { "GRV", "G-Serie Analog Comparator" } };

    public static String convertExternalDeviceName(String deviceName) {

        // LOG.enter and LOG.exit bracket the lookup, recording the argument and the result,
        // including a null result.
        LOG.enter("convertExternalDeviceName", new Object[] { deviceName });

        String result = null;
        
        // Scans the name column in table order; the first match wins and breaks the loop. For
        // example, "isr GEN2" equals "ISR gen2" when case is ignored, so the result is the
        // Repeater Site Base Radio name. Names not in the table, and a null name (equalsIgnoreCase
        // returns false for null), leave the result null.
        for (int i = 0; i < DEVICE_NAME_MAPPING.length; i++) {
            
            if (DEVICE_NAME_MAPPING[i][0].equalsIgnoreCase(deviceName)) {
                
                result = DEVICE_NAME_MAPPING[i][1];

                break;
            } 
        }

        LOG.exit("convertExternalDeviceName", result);
        
        return result;
    }
}
