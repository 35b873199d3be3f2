package css.device.common.crossplatform.component.alignment.fsp;

import css.device.common.service.session.CommandConfiguration;

/**
 * Alignment commands configuration for FSP protocol.
 *
 */
public enum AlignmentCommandConfiguration implements CommandConfiguration {

	/** ProtocolConnectionType command configuration. */
	PROTOCOL_CONNECTION_TYPE("ProtocolConnectionType", Byte.class, 1),

	/** TransmitType command configuration. */
	TRANSMISSION_TYPE("TransmitType", Byte.class, 1),

	/** sPowerSupplyType command configuration. */
	POWER_SUPPLY_TYPE("sPowerSupplyType", Integer[].class, 1),

	/** batteryType command configuration. */
	BATTERY_TYPE("batteryType", Integer[].class, 1),

	/** batteryEqualizationStatus command configuration. */
	BATTERY_EQALIZATION_STATUS("batteryEqualizationStatus", Integer.class, 1),

	/** SacFrequencyReferenceOscillatorStatus command configuration. */
	SAC_REFERENCE_OSCILLATOR_STATUS("SacFrequencyReferenceOscillatorStatus", Integer.class, 1),

	/** SacFrequencyReferenceValue command configuration. */
	SAC_FREQUENCY_OSCILLATOR_VALUE("SacFrequencyReferenceValue", Integer.class, 2),

	/** GetAutoAlignmentStatus command configuration. */
	AUTO_ALIGNMENT_STATUS("GetAutoAlignmentStatus", Byte.class, 1),

	/** sWirelineGetLevels command configuration. */
	WIRELINE_ALIGNMENT_LEVELS("sWirelineGetLevels", Byte[].class, 20),

	/** setWireline1kHz command configuration. */
	WIRELINE_ALIGNMENT_1KHZ_TONE_LEVEL("setWireline1kHz", Short.class, 2),

	/** setWirelineLine1 command configuration. */
	WIRELINE_ALIGNMENT_LINE_1_LEVEL("setWirelineLine1", Short.class, 2),

	/** sTransmitterMode command configuration. */
	KEYUP_DEKEY("sTransmitterMode", Integer.class, 1),

	/** gslcStationTxCapability command configuration. */
	STATION_TX_CAPABILITY("gslcStationTxCapability", Integer[].class, 1),

	/**
	 * The trailing comma before this semicolon lets new constants be added without touching the
	 * previous line.
	 */
	;

	/** Command name. */
	private String name;

	/** Class for command's reply value. */
	private Class<?> clazz;

	/** Command byte length. */
	private int length;

	/**
	 * Constructs enum with specified name, value class and length for it.
	 *
	 * @param name  name of configuration.
	 * @param clazz value class.
	 * @param length byte length.
	 */
	AlignmentCommandConfiguration(String name, Class<?> clazz, int length) {
		this.name = name;
		this.clazz = clazz;
		this.length = length;
	}

	/**
	 * Returns command name.
	 *
	 * @return {@link String}.
	 */
	@Override
	public String getName() {
		return name;
	}

	/**
	 * Returns value class.
	 *
	 * @return {@link Class}.
	 */
	@Override
	public Class<?> getValueClass() {
		return clazz;
	}


	/**
	 * Returns byte length.
	 *
	 * @return {@link Integer}.
	 */
	@Override
	public int getByteLenght() {
		// This is the byte count on the wire, not the size of the Java type.
		// SAC_FREQUENCY_OSCILLATOR_VALUE is an Integer read from 2 bytes, and
		// WIRELINE_ALIGNMENT_LEVELS is a Byte[] of 20 bytes.
		return this.length;
	}

	@Override
	public String toString() {
		// For example, WIRELINE_ALIGNMENT_LEVELS gives "WIRELINE_ALIGNMENT_LEVELS
		// [sWirelineGetLevels, class [Ljava.lang.Byte;, 20]".
		return this.name() + " [" + name + ", " + clazz.toString() + ", " + length
				+ "]";
	}

}
