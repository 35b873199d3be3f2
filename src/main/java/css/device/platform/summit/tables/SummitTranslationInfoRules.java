/*
 * Gathers Summit translation rule tables as public static Object[][] arrays. Only
 * SummitAlignmentRules holds rows: each maps a service command ID to a command byte and a
 * sub-command byte and, where needed, to named input and output descriptors. The other rule arrays
 * are empty. One String constant names the response descriptor for the frequency oscillator key-up
 * error, which the alignment table also uses.
 */
package css.device.platform.summit.tables;

/**
 * Declares no constructor, so Java supplies a public no-argument one. Every member is static and
 * is reached through the class name.
 */
public class SummitTranslationInfoRules {
    /**
     * As a static final String set from a literal, this is a compile-time constant, so its use in
     * the 2196 row is fixed at compile time. The 2197 row spells the same text as a literal, so
     * changing this value leaves that row unchanged; keep the two in step. Row 2197 has command
     * byte (byte) -1, and its sub-command 25 equals the command byte of rows 2196 and 2198.
     */
    public static final String SAC_FREQUENCY_OSCILLATOR_KEYUP_ERROR_RESPONSE_RTM = "SACFrequencyOscillatorErrorRealTimeMessage";

    /**
     * An empty array rather than null, so its length is zero and a loop over its rows runs no
     * times. Unlike the constant above, this field and the other rule tables are not final, so the
     * fields themselves can be reassigned.
     */
    public static Object[][] SummitCommandHandlerRules = {
    };

    /**
     * Each row has seven slots: an Integer service command ID, a Byte command, a Byte sub-command,
     * then two pairs of String arrays. Each pair is either both null or a one-element number
     * string beside a one-element name. Row 5303 fills the first pair with {"2"} and
     * "setWireline1kHz"; row 5000 fills the second with {"1"} and "bateq"; row 2196 fills both.
     * Rows sharing a command byte differ by sub-command, as command 72 with sub-commands 0, 1 and
     * 2 gives IDs 5221, 5222 and 5223. Service IDs are distinct but not sorted.
     */
    public static Object[][] SummitAlignmentRules = {

            // { ServiceCommand(SAC), SAC Command, Sub Command,
            // TranslationListSelectionField name, TranslationListSelectionField
            // value,
            // output parameter names, responseDescriptors}
            //
            // Frequency Reference
            { new Integer(2109), new Byte("1"), new Byte("3"), null, null, // Enable
                                                                            // Disable reference freq osc
                null, null },
            { new Integer(5000), new Byte("65"), new Byte("0"), null, null,
                    new String[] { "1" }, new String[] { "bateq" } },
            { new Integer(5001), new Byte("49"), new Byte("1"), null, null,
                    null, null },
            { new Integer(5002), new Byte("49"), new Byte("0"), null, null,
                    null, null },
            { new Integer(2101), new Byte("2"), new Byte("0"), null, null,
                    new String[] { "2" }, new String[] { "LTO" } },
            { new Integer(2103), new Byte("5"), new Byte("0"),
                    new String[] { "2" }, new String[] { "LTO" }, null, null },
            { new Integer(2104), new Byte("5"), new Byte("1"),
                    new String[] { "2" }, new String[] { "LTO" }, null, null },
            { new Integer(2105), new Byte("4"), new Byte("0"), null, null,
                    null, null },
            { new Integer(2106), new Byte("4"), new Byte("1"), null, null,
                    null, null },
            { new Integer(2196), new Byte("25"), new Byte("1"), // Invert Carrier,
                                                                // Low Output Power,
                                                                // Low Deviation
                                                                // Oscillator
                    new String[] { "1" }, new String[] { "sTransmitterMode" }, // This
                                                                               // is
                    // used to
                    // determine
                    // CSQ
                    // command
                    // mapping
                    new String[] { "2" }, new String[] { SAC_FREQUENCY_OSCILLATOR_KEYUP_ERROR_RESPONSE_RTM} },
            { new Integer(2198), new Byte("25"), new Byte("0"),// Invert Carrier,
                                                               // Low Output Power,
                                                               // Low Deviation
                                                               // Oscillator
                    new String[] { "1" }, new String[] { "sTransmitterMode" }, // This
                                                                               // is
                                                                               // used
                                                                               // to
                                                                               // determine
                                                                               // CSQ
                                                                               // command
                                                                               // mapping
                    null, null },
            { new Integer(2199), (byte) -2, new Byte("0"), // Get Transmit
                                                           // Pattern
                    null, null, // Get Transmit Pattern - 254
                    new String[] { "1" }, new String[] { "sTransmitterMode" }, // This
                                                                               // is
                                                                               // used
                                                                               // to
                                                                               // determine
                                                                               // CSQ
                                                                               // command
                                                                               // mapping
            },

            { new Integer(2187), new Byte("48"), new Byte("0"),
                    null, null, // SacConfig- 48
                    new String[] { "2" }, new String[] { "SacFrequencyReferenceValue" }, },
            { new Integer(2185), new Byte("50"), new Byte("0"),
                    null, null,              // SacFreqRef- 50
                    new String[] { "1" }, new String[] { "SacFrequencyReferenceOscillatorStatus" } },
            { new Integer(2188), new Byte("51"), new Byte("0"), // Frequency
                                                                // Reference Set
                                                                // Target Value

            new String[] { "2" }, new String[] { "FrequencyReferenceSetValue" }, null, null, 
            },

            { new Integer(2189), new Byte("51"), new Byte("1"), // 51 -
                                                                // Frequency
                                                                // Reference
                                                                // Set
                                                                // Target
                                                                // Value,
                                                                // sub command 1
                    new String[] { "2" }, new String[] { "FrequencyReferenceSetValue" }, null, null, 
            },

            { new Integer(2190), new Byte("51"), new Byte("2"), // 51 -
                                                                // Frequency
                                                                // Reference
                                                                // Set
                                                                // Target
                                                                // Value,
                                                                // sub command 2
                    new String[] { "2" }, new String[] { "FrequencyReferenceSetValue" }, null, null, 
            },
            { new Integer(2191), new Byte("52"), new Byte("0"), null, null,
                    null, null },

            { new Integer(2192), new Byte("52"), new Byte("1"), null, null,
                    null, null, },
            { new Integer(2193), new Byte("53"), new Byte("0"), null, null, // SacFrequencyReferenceSaveTargetValue
                                                                            // -53
                    null, null,
            },

            { new Integer(2194), new Byte("54"), new Byte("0"), null, null, // SacFrequencyReferenceResetTargetValue
                                                                            // -54
                    null, null,

            },

            { new Integer(2195), new Byte("55"), new Byte("0"),// Get Auto
                                                               // Alignment Status
            null, null, new String[] { "1" }, new String[] { "GetAutoAlignmentStatus" }, },

            { new Integer(2197), (byte) -1, new Byte("25"), // Invert
                                                            // Carrier, Low
                                                            // Output Power,
                                                            // Low Deviation
                                                            // Oscillator,
                                                            // Response
                                                            // Descriptor Name
                                                            // -
                                                            // SacFrequencyOscillatorErrorRealTimeMessage
                                                                  null, null,
                    new String[] { "2" },
                    new String[] { "SACFrequencyOscillatorErrorRealTimeMessage" }, },

            /* begin Audio */
            { new Integer(5200), new Byte("58"), new Byte("0"), null, null,
                    new String[] { "1" }, new String[] { "sCsqGetChannelBandwidth" } },

            { new Integer(5201), new Byte("62"), new Byte("0"), null, null,
                    null, null },
            { new Integer(5202), new Byte("62"), new Byte("1"), null, null,
                    null, null },
            { new Integer(5204), new Byte("59"), new Byte("0"), null, null,
                    null, null },
            { new Integer(5205), new Byte("59"), new Byte("1"), null, null,
                    null, null },
            { new Integer(5217), new Byte("59"), new Byte("2"), null, null,
                    null, null },
            { new Integer(5203), new Byte("57"), new Byte("0"), null, null,
                    new String[] { "1" }, new String[] { "sCsqGetRxQualifier" } },
            { new Integer(5206), new Byte("60"), new Byte("0"), null, null,
                    new String[] { "1" }, new String[] { "sCsqGetThresholdLevel" } },
            { new Integer(5207), new Byte("61"), new Byte("2"),
                    new String[] { "1" }, new String[] { "sCsqSetThresholdLevel" },
                    null, null },
            { new Integer(5208), new Byte("63"), new Byte("2"), null, null,
                    null, null },
            { new Integer(5209), new Byte("56"), new Byte("3"),
                    new String[] { "1" }, new String[] { "sCsqSaveThresholdLevel" },
                    null, null },
            { new Integer(5223), new Byte("72"), new Byte("2"), null, null,
                    new String[] { "2" }, new String[] { "sCsqSINADValue" } },
            { new Integer(5221), new Byte("72"), new Byte("0"), null, null, null,
                    null },
            { new Integer(5222), new Byte("72"), new Byte("1"), null, null, null,
                    null },
            { new Integer(5226), new Byte("74"), new Byte("2"), null, null,
                    new String[] { "1" }, new String[] { "sCsqStateValue" } },
            { new Integer(5224), new Byte("74"), new Byte("0"), null, null, null,
                    null },
            { new Integer(5225), new Byte("74"), new Byte("1"), null, null, null,
                    null },
            { new Integer(5313), new Byte("63"), new Byte("3"), null, null,
                    null, null },

            { new Integer(5301), new Byte("68"),
                    new Byte("0"), null, null, null, null },

            { new Integer(5300), new Byte("69"), new Byte("0"), null, null,
                    new String[] { "20" }, new String[] { "sWirelineGetLevels" } },

            { new Integer(5314), new Byte("70"), new Byte("0"), null, null, null,
                    null },

            { new Integer(5315), new Byte("70"), new Byte("2"), null, null, null,
                    null },

            { new Integer(5316), new Byte("70"), new Byte("3"), null, null, null,
                    null },

            { new Integer(5317), new Byte("70"), new Byte("4"), null, null, null,
                    null },
            { new Integer(5318), new Byte("70"), new Byte("5"), null, null, null,
                    null },

            { new Integer(5303), new Byte("71"), new Byte("0"), new String[] {
                    "2" }, new String[] { "setWireline1kHz" }, null, null },
            { new Integer(5304), new Byte("71"), new Byte("1"), new String[] {
                    "2" }, new String[] { "setWirelineLoBoost" }, null, null },
            { new Integer(5305), new Byte("71"), new Byte("2"), new String[] {
                    "2" }, new String[] { "setWirelineHiBoost" }, null, null },
            { new Integer(5306), new Byte("71"), new Byte("3"), new String[] {
                    "2" }, new String[] { "setWirelineHiBoostFreq" }, null, null },
            { new Integer(5307), new Byte("71"), new Byte("4"), new String[] {
                    "2" }, new String[] { "setWirelineStatusTone" }, null, null },
            { new Integer(5308), new Byte("71"), new Byte("5"), new String[] {
                    "2" }, new String[] { "setWirelineAlertTone" }, null, null },
            { new Integer(5309), new Byte("71"), new Byte("6"), new String[] {
                    "2" }, new String[] { "setWirelineLine1" }, null, null },
            { new Integer(5310), new Byte("71"), new Byte("7"), new String[] {
                    "2" }, new String[] { "setWirelineLine3" }, null, null },
            { new Integer(5311), new Byte("71"), new Byte("8"), new String[] {
                    "2" }, new String[] { "setWirelineSquelch" }, null, null },
            { new Integer(5312), new Byte("71"), new Byte("9"), new String[] {
                    "2" }, new String[] { "setWirelineHysteresis" }, null, null },
            { new Integer(5210), new Byte("67"), new Byte("0"), new String[] {
                    "1" }, new String[] { "setSpeakerVolumeCSQ" }, null, null },

            /*
             * __________________________CMC COMMANDS FOR AUDIO_____________
             */

            { new Integer(5213), new Byte("66"), new Byte("0"), null, null,
                    null, null },

            { new Integer(5214), new Byte("66"), new Byte("1"), null, null,
                    null, null },

            { new Integer(5215), new Byte("66"), new Byte("2"), null, null,
                    null, null },

            { new Integer(5319), new Byte("75"), new Byte("0"), null, null,
                    new String[] { "4" }, new String[] { "sTxFrequency" } },
            { new Integer(5320), new Byte("76"), new Byte("0"), null, null,
                    new String[] { "4" }, new String[] { "sCsqGetReceiverFrequency" } },

            { new Integer(2213), new Byte("77"), new Byte("0"), null, null,
                    new String[] { "2" }, new String[] { "sGetAnalogSimulcastDelay" } },       
            
            { new Integer(2214), new Byte("78"), new Byte("0"), new String[] {
                    "2" }, new String[] { "sSetAnalogSimulcastDelay" }, null, null },       
            { new Integer(2215), new Byte("78"), new Byte("1"), new String[] {
                    "2" }, new String[] { "sSetAnalogSimulcastDelay" }, null, null }

    };

    /**
     * Written in the short {} form; like SummitCommandHandlerRules it has zero rows and is not
     * null.
     */
    public static Object[][] SummitRealTimeStatusRules = {};

    /**
     * Also a zero-length array, so reading its length or looping over it needs no null check.
     */
    public static Object[][] SummitMeasurementRules = {};

    /**
     * Empty as well; any rows added here would sit in a table separate from SummitAlignmentRules.
     */
    public static Object[][] SummitMiscellaneousRules = {};
   
}
