package css.help.ext.util;

import java.util.List;
import java.util.Set;

/**
 * This interface provides the help entries on a specific device and device group.
 */
public interface DeviceHelp
{
	String helpConfDirectory();

	List<String> helpConfFileEnding();
	String helpServiceDirectory();
	List<String> helpServiceFileEnding();

	/**
	 * A DeviceGroup returns its member device types, while a DeviceType always returns an empty
	 * set.
	 */
	Set<? extends DeviceHelp> getHelpSettingSet();
}
