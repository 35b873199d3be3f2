package css.device.common.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Functional interface for version strings that can be parsed down into a series
 * of facts about the build.
 */
@FunctionalInterface
public interface VersionStringParser {

	/**
	 * Parses out the code base's version string into a map of data points.
	 * 
	 * @param versionString the string provided that represents the version of the code
	 * @return a map of the information that could be pulled out of the provided string.
	 * An empty map is returned if none can be found.
	 */
	Map<String, String> parse(String versionString);

	/**
	 * Fallback parser; always returns an empty map.
	 */
	public static final VersionStringParser DEFAULT = (String versionString) -> new HashMap<String,String>();
}
