package css.device.platform.common.tables;

import css.device.platform.common.messages.GettLocalSpeakerVolumeMessage;
import css.device.platform.common.messages.Set1kHzToneOffMessage;
import css.device.platform.common.messages.Set1kHzToneOnMessage;
import css.device.platform.common.messages.Set3TonesOffMessage;
import css.device.platform.common.messages.Set3TonesOnMessage;
import css.device.platform.common.messages.SetChannelNumberMessage;
import css.device.platform.common.messages.SetDiagnosticTypeMessage;
import css.device.platform.common.messages.SetIntercomStateMessage;
import css.device.platform.common.messages.SetLocalSpeakerVolumeMessage;
import css.device.platform.common.messages.SetLocalSpeakerVolumeMessage02;
import css.device.platform.common.messages.SetLocalSpeakerVolumeMessageValue0;
import css.device.platform.common.messages.SetRxQualifierCSQMessage;
import css.device.platform.common.messages.SetRxQualifierOpenMessage;
import css.device.platform.common.messages.SetRxQualifierRxOnlyMessage;
import css.device.platform.common.messages.SetSelectiveAlarmOffMessage;
import css.device.platform.common.messages.SetSelectiveAlarmOnMessage;
import css.device.platform.common.messages.SetSpeakerVolumeMessage;
import css.device.platform.common.messages.SetTxSquelchTypePlOffMessage;
import css.device.platform.common.messages.SetTxSquelchTypePlOnMessage;
import css.device.platform.common.messages.StartSiteResetMessage;

/**
 * Translation information of the sessions of the base radio service screens. A row is
 * { protocol key, opcode, sub-opcode, send sizes, send names, receive sizes, receive names
 * [, message class] }; the keys are those of css.device.common.util.DeviceConstants.
 * Rows whose keys no screen sends describe what the device pushes as real-time data: the
 * program finds them by their opcode and sub-opcode.
 */
public class BrCommonTranslationInfoRules
{
    /** the opcode of a real-time status item; the sub-opcode tells which item */
    public static final byte REAL_TIME_STATUS_OPCODE = 0x05;

    /** the status items of the initial packet (2180), in packet order */
    private static final String[] STATUS_ITEMS = {
        "Exciter", "ReceiverState", "TxSynthesizer", "RxSynthesizer", "PowerAmplifier", "PowerSupply",
        "ControlModule", "InfrastructureInterface", "ExternalReference", "StationOperationalMode",
        "StationUsage", "TransmitterOperationalState", "TransmitterActivity", "ReceiverOperationalState",
        "ReceiverActivity", "NetworkAccessCode", "Lan1", "Lan2", "IntegratedRefA", "IntegratedRefB",
        "TransmitterActivitySlot2", "ReceiverActivitySlot2", "RepeaterState", "RepeaterActivityState",
        "RxAccessCode", "SacFrequencyReference", "TxPlDpl", "RxPlDpl", "ChannelPersonality",
        "SpeakerLevel", "IntercomState", "TransmitSource", "ScanState", "Main/Standby", "ScanChannel",
        "OverVoltageAlarm", "StationAlarm", "AnalogInfrastructureState", "AnalogRXQualifiers",
        "sCommandsGetTXPL", "SelectiveAlarm", "CurrentTXFreq", "CurrentRXFreq", "GetSubscriberID",
        "GetPowerSupplyStateNew", "GetLinkRepeaterNumber", "GetZoneControllerLinkState",
        "GetSiteControllerRepeaterNumber", "GetIRSiteState", "GetIRSiteLANState",
        "GetControlChannelRepeaterNumber"
    };

    /** the sizes of the status items, in the same order */
    private static final String[] STATUS_ITEM_SIZES = {
        "1", "1", "1", "1", "1", "1",
        "1", "1", "1", "1",
        "1", "1", "1", "1",
        "1", "2", "1", "1", "1", "1",
        "1", "1", "1", "1",
        "2", "1", "4", "4", "1",
        "1", "1", "1", "1", "1", "1",
        "1", "1", "1", "1",
        "1", "1", "4", "4", "4",
        "1", "1", "1",
        "1", "1", "1",
        "1"
    };

    /**
     * The real-time status session (Status Panel screens).
     */
    public static final Object[][] BrCommonRealTimeStatusRules = {
        // transmitter and receiver enable / inhibit
        { new Integer(2150), new Byte((byte) 0x02), new Byte((byte) 0x01), null, null, null, null },
        { new Integer(2151), new Byte((byte) 0x02), new Byte((byte) 0x00), null, null, null, null },
        { new Integer(2152), new Byte((byte) 0x03), new Byte((byte) 0x01), null, null, null, null },
        { new Integer(2153), new Byte((byte) 0x03), new Byte((byte) 0x00), null, null, null, null },
        // end of the real-time status session
        { new Integer(2155), new Byte((byte) 0x01), new Byte((byte) 0x01), null, null, null, null },
        // the initial packet: every status item
        { new Integer(2180), new Byte((byte) 0x04), new Byte((byte) 0x00), null, null,
            STATUS_ITEM_SIZES, STATUS_ITEMS },
        // repeat mode knockdown / setup
        { new Integer(5460), new Byte((byte) 0x3B), new Byte((byte) 0x00), null, null, null, null },
        { new Integer(5461), new Byte((byte) 0x3B), new Byte((byte) 0x01), null, null, null, null },

        // station commands
        SetSpeakerVolumeMessage.getTranslationInfo(),
        SetIntercomStateMessage.getTranslationInfo(),
        SetRxQualifierCSQMessage.getTranslationInfo(),
        SetRxQualifierOpenMessage.getTranslationInfo(),
        SetRxQualifierRxOnlyMessage.getTranslationInfo(),
        SetChannelNumberMessage.getTranslationInfo(),
        SetDiagnosticTypeMessage.getTranslationInfo(),
        GettLocalSpeakerVolumeMessage.getTranslationInfo(),
        SetLocalSpeakerVolumeMessage.getTranslationInfo(),
        SetLocalSpeakerVolumeMessageValue0.getTranslationInfo(),
        SetLocalSpeakerVolumeMessage02.getTranslationInfo(),
        SetTxSquelchTypePlOnMessage.getTranslationInfo(),
        SetTxSquelchTypePlOffMessage.getTranslationInfo(),
        Set3TonesOffMessage.getTranslationInfo(),
        Set3TonesOnMessage.getTranslationInfo(),
        Set1kHzToneOnMessage.getTranslationInfo(),
        Set1kHzToneOffMessage.getTranslationInfo(),
        SetSelectiveAlarmOnMessage.getTranslationInfo(),
        SetSelectiveAlarmOffMessage.getTranslationInfo(),
        StartSiteResetMessage.getTranslationInfo(),

        // pushed by the device: one status item, when it changes
        { new Integer(2156), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 1), null, null, new String[] { "1" }, new String[] { "Exciter" } },
        { new Integer(2157), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 2), null, null, new String[] { "1" }, new String[] { "ReceiverState" } },
        { new Integer(2158), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 3), null, null, new String[] { "1" }, new String[] { "TxSynthesizer" } },
        { new Integer(2159), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 4), null, null, new String[] { "1" }, new String[] { "RxSynthesizer" } },
        { new Integer(2160), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 5), null, null, new String[] { "1" }, new String[] { "PowerAmplifier" } },
        { new Integer(2162), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 6), null, null, new String[] { "1" }, new String[] { "PowerSupply" } },
        { new Integer(2161), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 7), null, null, new String[] { "1" }, new String[] { "ControlModule" } },
        { new Integer(2163), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 8), null, null, new String[] { "1" }, new String[] { "InfrastructureInterface" } },
        { new Integer(2164), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 9), null, null, new String[] { "1" }, new String[] { "ExternalReference" } },
        { new Integer(2165), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 10), null, null, new String[] { "1" }, new String[] { "StationOperationalMode" } },
        { new Integer(2166), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 11), null, null, new String[] { "1" }, new String[] { "StationUsage" } },
        { new Integer(2168), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 12), null, null, new String[] { "1" }, new String[] { "TransmitterOperationalState" } },
        { new Integer(2170), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 13), null, null, new String[] { "1" }, new String[] { "TransmitterActivity" } },
        { new Integer(2169), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 14), null, null, new String[] { "1" }, new String[] { "ReceiverOperationalState" } },
        { new Integer(2171), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 15), null, null, new String[] { "1" }, new String[] { "ReceiverActivity" } },
        { new Integer(2179), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 16), null, null, new String[] { "2" }, new String[] { "NetworkAccessCode" } },
        { new Integer(5018), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 17), null, null, new String[] { "1" }, new String[] { "Lan1" } },
        { new Integer(5019), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 18), null, null, new String[] { "1" }, new String[] { "Lan2" } },
        { new Integer(5016), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 19), null, null, new String[] { "1" }, new String[] { "IntegratedRefA" } },
        { new Integer(5017), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 20), null, null, new String[] { "1" }, new String[] { "IntegratedRefB" } },
        { new Integer(5104), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 21), null, null, new String[] { "1" }, new String[] { "TransmitterActivitySlot2" } },
        { new Integer(5103), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 22), null, null, new String[] { "1" }, new String[] { "ReceiverActivitySlot2" } },
        { new Integer(2181), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 23), null, null, new String[] { "1" }, new String[] { "RepeaterState" } },
        { new Integer(2182), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 24), null, null, new String[] { "1" }, new String[] { "RepeaterActivityState" } },
        { new Integer(2183), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 25), null, null, new String[] { "2" }, new String[] { "RxAccessCode" } },
        { new Integer(2184), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 26), null, null, new String[] { "1" }, new String[] { "SacFrequencyReference" } },
        { new Integer(5400), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 27), null, null, new String[] { "4" }, new String[] { "TxPlDpl" } },
        { new Integer(5401), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 28), null, null, new String[] { "4" }, new String[] { "RxPlDpl" } },
        { new Integer(5402), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 29), null, null, new String[] { "1" }, new String[] { "ChannelPersonality" } },
        { new Integer(5413), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 30), null, null, new String[] { "1" }, new String[] { "SpeakerLevel" } },
        { new Integer(5414), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 31), null, null, new String[] { "1" }, new String[] { "IntercomState" } },
        { new Integer(5412), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 32), null, null, new String[] { "1" }, new String[] { "TransmitSource" } },
        { new Integer(5410), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 33), null, null, new String[] { "1" }, new String[] { "ScanState" } },
        { new Integer(5415), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 34), null, null, new String[] { "1" }, new String[] { "Main/Standby" } },
        { new Integer(5411), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 35), null, null, new String[] { "1" }, new String[] { "ScanChannel" } },
        { new Integer(5417), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 36), null, null, new String[] { "1" }, new String[] { "OverVoltageAlarm" } },
        { new Integer(5418), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 37), null, null, new String[] { "1" }, new String[] { "StationAlarm" } },
        { new Integer(5419), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 38), null, null, new String[] { "1" }, new String[] { "AnalogInfrastructureState" } },
        { new Integer(5420), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 39), null, null, new String[] { "1" }, new String[] { "AnalogRXQualifiers" } },
        { new Integer(5453), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 40), null, null, new String[] { "1" }, new String[] { "sCommandsGetTXPL" } },
        { new Integer(5422), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 41), null, null, new String[] { "1" }, new String[] { "SelectiveAlarm" } },
        { new Integer(5423), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 42), null, null, new String[] { "4" }, new String[] { "CurrentTXFreq" } },
        { new Integer(5424), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 43), null, null, new String[] { "4" }, new String[] { "CurrentRXFreq" } },
        { new Integer(5432), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 44), null, null, new String[] { "4" }, new String[] { "GetSubscriberID" } },
        { new Integer(2186), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 45), null, null, new String[] { "1" }, new String[] { "GetPowerSupplyStateNew" } },
        { new Integer(5436), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 46), null, null, new String[] { "1" }, new String[] { "GetLinkRepeaterNumber" } },
        { new Integer(5437), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 47), null, null, new String[] { "1" }, new String[] { "GetZoneControllerLinkState" } },
        { new Integer(5438), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 48), null, null, new String[] { "1" }, new String[] { "GetSiteControllerRepeaterNumber" } },
        { new Integer(5439), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 49), null, null, new String[] { "1" }, new String[] { "GetIRSiteState" } },
        { new Integer(5440), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 50), null, null, new String[] { "1" }, new String[] { "GetIRSiteLANState" } },
        { new Integer(5441), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 51), null, null, new String[] { "1" }, new String[] { "GetControlChannelRepeaterNumber" } },
        // pushed by the device: a decoder message, its text is the rest of the payload ("X")
        { new Integer(5404), new Byte(REAL_TIME_STATUS_OPCODE), new Byte((byte) 52), null, null, new String[] { "X" }, new String[] { "X" } },
    };

    /**
     * The measurement session (Metering and Test and Measurement screens).
     */
    public static final Object[][] BrCommonMeasurementRules = {
        // transmitter test; an error is pushed with the sub-opcode 0x09
        { new Integer(2175), new Byte((byte) 0x09), new Byte((byte) 0x00), null, null, null, null },
        // test patterns: get, start, stop; an error is pushed with the sub-opcode 0x07
        { new Integer(2200), new Byte((byte) 0x07), new Byte((byte) 0x02), null, null,
            new String[] { "1" }, new String[] { "TestPattern" } },
        { new Integer(2201), new Byte((byte) 0x07), new Byte((byte) 0x01),
            new String[] { "1" }, new String[] { "TestPattern" }, null, null },
        { new Integer(2202), new Byte((byte) 0x07), new Byte((byte) 0x00), null, null, null, null },
        // BER measurement start / stop; the sampling period in ms (up to 100 s)
        { new Integer(2203), new Byte((byte) 0x08), new Byte((byte) 0x01),
            new String[] { "1", "4" }, new String[] { "PatternType", "SamplePeriod" }, null, null },
        { new Integer(2204), new Byte((byte) 0x08), new Byte((byte) 0x00), null, null, null, null },
        // RSSI measurement start / stop; the sampling period in ms
        { new Integer(2205), new Byte((byte) 0x06), new Byte((byte) 0x01),
            new String[] { "4" }, new String[] { "SamplePeriod" }, null, null },
        { new Integer(2206), new Byte((byte) 0x06), new Byte((byte) 0x00), null, null, null, null },
        // end of the measurement session
        { new Integer(2207), new Byte((byte) 0x01), new Byte((byte) 0x02), null, null, null, null },
        // current transmitter and receiver frequency (Hz)
        { new Integer(2211), new Byte((byte) 0x0A), new Byte((byte) 0x00), null, null,
            new String[] { "4" }, new String[] { "sTxFrequency" } },
        { new Integer(2212), new Byte((byte) 0x0B), new Byte((byte) 0x00), null, null,
            new String[] { "4" }, new String[] { "sGetReceiverFrequency" } },
        // power supply metering start / stop
        { new Integer(5010), new Byte((byte) 0x0C), new Byte((byte) 0x01), null, null, null, null },
        { new Integer(5011), new Byte((byte) 0x0C), new Byte((byte) 0x00), null, null, null, null },
        // transmitter (exciter / PA) metering start / stop
        { new Integer(5013), new Byte((byte) 0x0D), new Byte((byte) 0x01), null, null, null, null },
        { new Integer(5014), new Byte((byte) 0x0D), new Byte((byte) 0x00), null, null, null, null },
        // receiver test; an error is pushed with the sub-opcode 0x11
        { new Integer(5100), new Byte((byte) 0x11), new Byte((byte) 0x00), null, null, null, null },
        // fan holdover get / set, in seconds (45 short, 300 long)
        { new Integer(5433), new Byte((byte) 0x13), new Byte((byte) 0x00), null, null,
            new String[] { "2" }, new String[] { "sGetFanHoldover" } },
        { new Integer(5434), new Byte((byte) 0x14), new Byte((byte) 0x00),
            new String[] { "2" }, new String[] { "sSetFanHoldover" }, null, null },

        // pushed by the device: the power supply meters, in tenths of V, A and degrees C
        { new Integer(5012), new Byte((byte) 0x0C), new Byte((byte) 0x02), null, null,
            new String[] { "2", "2", "2", "2", "2", "2" },
            new String[] { "dcOutputVoltage", "dcOutputCurrent", "psAmbientAirInletTemp",
                "psAmbientAirOutletTemp", "batteryChargerOutputVoltage", "batteryChargerOutputCurrent" } },
        // pushed by the device: the transmitter meters (W, VSWR), current and stored
        { new Integer(5015), new Byte((byte) 0x0D), new Byte((byte) 0x02), null, null,
            new String[] { "2", "2", "2", "2", "2", "2" },
            new String[] { "forwardPower", "reflectedPower", "stationVswr", "storedForwardPower",
                "storedReflectedPower", "storedStationVswr" } },
        // pushed by the device: the result of the transmitter test (1 success, 2 failure)
        { new Integer(2176), new Byte((byte) 0x09), new Byte((byte) 0x01), null, null,
            new String[] { "1" }, new String[] { "TransmitterTest" } },
        // pushed by the device: the state of the test pattern transmission
        { new Integer(2178), new Byte((byte) 0x07), new Byte((byte) 0x03), null, null,
            new String[] { "1" }, new String[] { "ErrorMessage" } },
        // pushed by the device: BER and RSSI reports
        { new Integer(2209), new Byte((byte) 0x08), new Byte((byte) 0x02), null, null,
            new String[] { "1", "1", "2", "1" },
            new String[] { "logicalChannelNumber", "receiverStatus", "initialBerMeasurement", "hpdBerPatternType" } },
        { new Integer(2210), new Byte((byte) 0x06), new Byte((byte) 0x02), null, null,
            new String[] { "1", "2", "2", "2", "2", "2", "2", "2" },
            new String[] { "logicalChannelNumber", "rssiBranchA", "rssiBranchB", "rssiBranchC", "frequencyOffset",
                "slotTimeOffset", "slotTimeJitter", "deviationOffset" } },
        // pushed by the device: the receiver test result and its error
        { new Integer(5101), new Byte((byte) 0x11), new Byte((byte) 0x01), null, null,
            new String[] { "1" }, new String[] { "ReceiverTestRealTimeResponse" } },
        { new Integer(5102), new Byte((byte) 0x11), new Byte((byte) 0x02), null, null,
            new String[] { "1" }, new String[] { "ReceiverTestErrorRealTimeMessage" } },
        // pushed by the device: the fan holdover
        { new Integer(5435), new Byte((byte) 0x13), new Byte((byte) 0x01), null, null,
            new String[] { "2" }, new String[] { "sGetFanHoldover" } },
    };
}
