/*
 * Maps each time reference source to a display name and a numeric code, and builds a static
 * code-to-constant lookup once when the enum class loads.
 */
package css.device.sc_platform.common.screens.referenceservice;

import java.util.HashMap;
import java.util.Map;

public enum TimeReferenceSource {

	GPSR("GPSR", 1), REDUNDANT("Redundant", 2), EXTERNAL("External", 3), NONE(
			"None", 4);
	private String sourceName;
	private Integer integerValue = null;
	private static Map<Integer, TimeReferenceSource> timeReferenceSources = new HashMap<Integer, TimeReferenceSource>();

	static {
		for (TimeReferenceSource timeReferenceSource : TimeReferenceSource
				.values()) {
			timeReferenceSources.put(timeReferenceSource.getIntegerValue(),
					timeReferenceSource);
		}
	}

	private TimeReferenceSource(String sourceName, Integer integerValue) {
		this.sourceName = sourceName;
		this.integerValue = integerValue;
	}

	public String toString() {
		return sourceName;
	}

	public Integer getIntegerValue() {
		return integerValue;
	}

	/**
	 * Returns null for any code outside 1 to 4, and for a null argument, because HashMap allows a
	 * lookup with a null key.
	 */
	public static TimeReferenceSource getTimeReferenceSource(Integer value) {
		return timeReferenceSources.get(value);
	}
}
