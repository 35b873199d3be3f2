/*
 * Collects the window names, field names, value codes and column indices that the GRV validators
 * and computations pass to CSSUtilities and the subsite table. It extends BrConstants and
 * implements CommonCmConstants, so an instance can be handed to GrvSubSiteTable.initialize, and
 * shared subsite-table code then reads the GRV field names through the getters at the end.
 * ALL_NEWGUI_SCREENS is the set of screens that ReadValidator notifies and runs dependencies
 * across. The index constants must follow the column order of the subsite configuration table.
 */
package css.metadata.grv.validation;

import css.metadata.common_br.validation.BrConstants;
import css.metadata.common_cm.validation.CommonCmConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GrvConstants extends BrConstants implements CommonCmConstants {

	public static final String GRV_VOICE_REPEAT = "convCMGen2VoiceRepeat";
	public static final String GRV_VOICE_REPEAT_HANGTIME = "convCMGen2RepeatVoiceHangtime";
	public static final String GRV_VOICE_REPEAT_HANGTIME_SNMP = "convCMGen2RepeatVoiceHangtimeSNMP";
	/**
	 * Window names, as passed to CSSUtilities.getWindow and waitForWindowReady; GrvSubSiteTable
	 * builds its table from GRV_SUBSITE_WINDOW.
	 */
	public static final String GRV_SITE_WINDOW = "grv_site";
	public static final String GRV_CONV_WINDOW = "grv_conventional";
	public static final String SCREEN_WILDCARDS = "grv_wildcards";
	public static final String GRV_HARDWARE_WINDOW = "grv_hardware";
	public static final String GRV_CHANNEL_WINDOW = "grv_channel";
	public static final String GRV_SUBSITE_WINDOW = "grv_configuration";
	public static final String SIMULCAST_OPERATION_FLD = "convCMSubSystemConfig";
	/**
	 * Holds the same field name as GRV_SITE_JITTER_BUFFER_ANALOG, so both constants address one
	 * field.
	 */
	public static final String GRV_SUBSITE_JITTER_BUFFER = "convCMGen2SubsiteLinkMinimumJitterBuffer";
	//fields
	public static final String GRV_CONSOLE_KEYING_METHOD = "grvConsoleKeingMethod";
	/**
	 * ReadValidator reruns this field's dependencies on the infrastructure window after each read.
	 */
	public static final String GRV_STATION_KEYING_METHOD = "grvStationKeingMethod";
	public static final String GRV_HLGT_FREQUENCY = "grvStationHLGTFrequency";
	public static final String GRV_DEFAULT_FUNCTION_TONE = "grvStationDefaultFunctionTone";
	public static final String GRV_CONSOLE_HLGT_FREQ = "grvConsoleHLGTFrequency";
	public static final String GRV_LLGT_UNDETECTIME = "grvLLGTUndetectTime";
	public static final String GRV_TX_NOTCH_FILTER = "grvTXNotchFilter";
	public static final String GRV_FUNCTION_TONES_DETECTED = "convCMGen2FunctionTonesDetected";
	public static final String GRV_TRC_DETECTION = "convCMGen2TRCDetection";
	public static final String GRV_AUTO_LEVEL_CONTROL = "convCMGen2AutomaticLevelControl";
	public static final String ANALOG_SIDE_TALK = "convCMGen2AnalogSidetalk";
	public static final String ANALOG_SIDE_TALK_REPEAT_ATTENUATION = "convCMGen2AnalogSidetalkRepeatAttenuation";
	public static final String MDC_ANTILOCKUP_TIMER = "convCMGen2MDC1200AntiLockupTimer";
	public static final String MDC_ANTILOCKUP_TIMER_DURATION = "convCMGen2MDC1200AntiLockupTimerDuration";
	public static final String VOTING_TYPE = "convCMGen2VotingType";
	public static final String FIRST_VOTING_HOLDTIME = "convCMGen2FirstVotingHoldTime";
	public static final String VOTING_HYSTERESIS = "convCMGen2VotingHysteresis";
	public static final String VOTING_HOLDTIME = "convCMGen2VotingHoldTime";
	public static final String SIGNAL_QUALITY_DEBOUNCE_TIME = "convCMGen2SignalQualityDebounceTime";
	public static final String VOTING_SAMPLE_PERIOD = "convCMGen2VotingSamplePeriod";
	public static final String DIGITAL_SIDETALK = "convCMGen2DigitalSidetalk";
	public static final String DIGITAL_SIDETALK_ATTENUATION = "convCMGen2DigitalSidetalkRepeatAttenuation";
	/**
	 * OTEKTabComputation locks or unlocks KMF_TXPORT, the two timers, both RSSI fields and MNP as
	 * integer fields, and KMF_IP separately as text.
	 */
	public static final String DIGITAL_SIDETALK_KMF_TXPORT = "convCMGen2CryptoKmfTxPort";
	public static final String DIGITAL_SIDETALK_KMF_INACTIVITY_TIMER = "convCMGen2CryptoKmfInactivityTimer";
	public static final String DIGITAL_SIDETALK_KMF_KEEPALIVE_TIMER = "convCMGen2CryptoKmfKeepAliveTimer";
	public static final String DIGITAL_SIDETALK_KMF_IP = "convCMGen2CryptoKmfIP";
	public static final String DIGITAL_SIDETALK_IND_RSSI = "convCMGen2CryptoIndRsi";
	public static final String DIGITAL_SIDETALK_KMF_RSSI = "convCMGen2CryptoKmfRsi";
	public static final String DIGITAL_SIDETALK_MNP = "convCMGen2CryptoMnp";
	public static final String DIGITAL_SIDETALK_SECURE_CAPABLE = "convCMGen2DigitalSidetalkSecureCapable";
	//subsite tab
	public static final String CM_SUB_SITE_NUM = "cmSubSiteNum";
	/**
	 * Also used as GRV_SUBSITE_LINK_ENABLED_DISABLED; getCM_SUB_SITE_TYPE returns it for the
	 * subsite type column.
	 */
	public static final String CM_SUB_SITE_TYPE = "cmSubSiteLink";
	public static final String CM_TX_REMOTE_SITE_ID = "cmTxRemoteSiteID";
	public static final String CM_ALIAS = "cmSSAlias";
	/**
	 * Same field name as GRV_SUBSITE_LINK_DELAY.
	 */
	public static final String CM_LINK_DELAY = "cmDigitalInputDelay";
	public static final String CM_DUMMY_SUBSITE_TYPE = "dummyCmSubSiteType";
	public static final String GRV_INFRASTRUCTURE = "grv_infrastructure";
	//Value Constants
	public static final String ENABLED = "1";
	/**
	 * String codes compared with field current values, as SimulcastEnablerValidator does for the
	 * simulcast operation field; other GRV code uses the number 255 as its disabled marker.
	 */
	public static final String DISABLED = "0";
	public static final String CM_CHANNEL_WINDOW = "cm_channel";
	// Column indices for subsite config table
	public static final int GRV_SUB_SITE_NUM_INDEX = 0;
	public static final int GRV_SUB_SITE_TYPE_INDEX = 1;
	public static final int GRV_TX_REMOTE_SITE_ID_INDEX = 2;
	public static final int GRV_ALIAS_INDEX = 3;
	public static final int GRV_LINK_DELAY_INDEX = 4;

	/**
	 * A mutable list built once at class load, so any add or remove changes every later dependency
	 * run that iterates it; the literal "grv_wildcards" equals SCREEN_WILDCARDS.
	 */
	public static final List<String> ALL_NEWGUI_SCREENS;
	static {
		ALL_NEWGUI_SCREENS = new ArrayList<>(Arrays.asList(
		GRV_SITE_WINDOW, GRV_HARDWARE_WINDOW,
			"grv_wildcards", GRV_INFRASTRUCTURE, GRV_CONV_WINDOW,
			GRV_CHANNEL_WINDOW, GRV_SUBSITE_WINDOW));
	}


	/**
	 * The analog entry shares its field name with GRV_SUBSITE_JITTER_BUFFER.
	 */
	public static final String GRV_SITE_JITTER_BUFFER_ANALOG = "convCMGen2SubsiteLinkMinimumJitterBuffer";
	public static final String GRV_SITE_JITTER_BUFFER_DIGITAL = "convCMGen2SubsiteLinkFDMAMinimumJitterBuffer";
	public static final String GRV_CHANNEL_LAUNCH_TIME_DELAY = "convCMGen2SimulcastChannelLaunchTimeDelay";
	/**
	 * These reuse the subsite names CM_LINK_DELAY and CM_SUB_SITE_TYPE; SimulcastEnablerValidator
	 * passes them to getFieldInTable to read every row.
	 */
	public static final String GRV_SUBSITE_LINK_DELAY = "cmDigitalInputDelay";
	public static final String GRV_SUBSITE_LINK_ENABLED_DISABLED = "cmSubSiteLink";
	/**
	 * Same string as GRV_CHANNEL_WINDOW.
	 */
	public static final String GRV_CHANNEL_NUMBER = "grv_channel";
	public static final String GRV_CALCULATE_OFFSET = "convcmCalculateLaunchTimeOffset";
	public static final String GRV_CHANNEL_ROLE = "convCMGen2ChannelRole";
	public static final String GRV_MAX_DEVIATION = "cmMaxDeviation";
	public static final String GRV_PLPDL_DEVIATION = "convBRMCPlDeviation";
	public static final String GRV_TX_SQUELCH_CDOE = "convBRMCTxSquelchCode";
	public static final String GRV_TX_SQUELCH_TYPE = "convBRMCTxSquelchType";
	public static final String GRV_PREEMPHASIS = "convBRMCDeEmphasisStatus";
	public static final String GRV_HIGH_PASS_FILTER = "convBRMCHighPassFilterStatus";
	public static final String GRV_INFRASTRUCTURE_INTERFACE = "convCMGen2InfrastructureInterface";
	public static final String TRANSMITTER_STEERING = "convCMGen2AutomaticTransmitterSteering";
	public static final String TRANSMITTER_STEERING_HOLD_TIME = "convCMGen2AutomaticTransmitterSteeringHoldTime";

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getCM_SUB_SITE_NUM() {
		return CM_SUB_SITE_NUM;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getCM_SUB_SITE_TYPE() {
		return CM_SUB_SITE_TYPE;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getCM_TX_REMOTE_SITE_ID() {
		return CM_TX_REMOTE_SITE_ID;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getCM_ALIAS() {
		return CM_ALIAS;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getCM_LINK_DELAY() {
		return CM_LINK_DELAY;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getDummyCmSubSiteType() {
		// Returns the dummy subsite type name, which has no matching GRV_*_INDEX column.
		return CM_DUMMY_SUBSITE_TYPE;
	}
}
