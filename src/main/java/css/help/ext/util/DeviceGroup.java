/*
 * Defines four device groups, each holding a display name, a configuration help base directory, a
 * service help base directory and its own lists of configuration and service help file endings. A
 * group does not store its members. getHelpSettingSet finds them by scanning every DeviceType for
 * entries whose group is this one, so group membership is decided only by the group each
 * DeviceType passes to its constructor.
 */
package css.help.ext.util;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public enum DeviceGroup implements DeviceHelp
{
	/**
	 * Arguments are the name returned by toString, then the configuration and service help base
	 * directories; each group passes the same directory for both.
	 */
	CM("CM",     "CMhelp/WebHelp", "CMhelp/WebHelp")
	{
		@Override
		public List<String> helpConfFileEnding ()
		{
			// Each call builds a new fixed-size list with Arrays.asList, so callers cannot add or
			// remove entries.
			return Arrays.asList("network_services_configuration.htm",
					"Password_Configuration.htm");
		}
		@Override
		public List<String> helpServiceFileEnding ()
		{
			return Arrays.asList("Battery_Equalization_Screen_GCM_8000.htm",
					"BR_CM_Pairing_Number_Screen.htm", "Status_Panel_Screen.htm",
					"Status_Report_Screen.htm", "Version_Screen.htm",
					"Vlan_Screen.htm");
		}

	},
	BR("BR",     "corehelp/WebHelp", "corehelp/WebHelp")
	{
		@Override
		public List<String> helpConfFileEnding ()
		{
			return Arrays.asList("Network_Services_Configuration_DNS_Service.htm",
					"Network_Services_Configuration_RADIUS_Service.htm",
					"Network_Services_Configuration_SYSLOG_Service.htm",
					"password_configuration.htm");
		}

		@Override
		public List<String> helpServiceFileEnding ()
		{
			return Arrays.asList("Alignment_Screens_All_BR.htm",
					"BaseRadio_Comparator_Pairing_Number.htm",
					"Channel_Number_Screen.htm",
					"metering_screen.htm",
					"mode_screen.htm",
					"status_panel_screen.htm",
					"status_report_screen.htm",
					"Test_Measurement_All_BaseRadios.htm",
					"version_screen.htm"
					);
		}

	},
	SC  ("SC",   "SChelp/WebHelp", "SChelp/WebHelp")
	{
		@Override
		public List<String> helpConfFileEnding ()
		{
			return Arrays.asList("Network_Services_Configuration.htm",
					"password_configuration.htm");
		}

		@Override
		public List<String> helpServiceFileEnding ()
		{
			return Arrays.asList("Version_Screen.htm",
					"Status_Report_Window.htm",
					"Vlan_Screen.htm");
		}

	},
	VPM ("VPM Group", "corehelp/WebHelp", "corehelp/WebHelp")
	{
		@Override
		public List<String> helpConfFileEnding ()
		{
			return Arrays.asList("Network_Services_Configuration_DNS_Service.htm",
					"Network_Services_Configuration_RADIUS_Service.htm",
					"Network_Services_Configuration_SYSLOG_Service.htm",
					"password_configuration.htm");
		}

		@Override
		public List<String> helpServiceFileEnding ()
		{
			return Arrays.asList("version_screen.htm",
					"vlan_screen.htm");
		}

	};

	private String groupName;
	private String helpConfBaseDir;
	private String helpServiceBaseDir;

	DeviceGroup (String groupName, String helpConfBaseDir, String helpServiceBaseDir)
	{
		this.groupName = groupName;
		this.helpConfBaseDir    = helpConfBaseDir;
		this.helpServiceBaseDir = helpServiceBaseDir;
	}

	@Override
	public String toString ()
	{
		// VPM displays as "VPM Group", while the other groups display text equal to their constant
		// names.
		return groupName;
	}

	@Override
	public String helpConfDirectory()
	{
		return helpConfBaseDir;
	}

	@Override
	public String helpServiceDirectory()
	{
		return helpServiceBaseDir;
	}

	/************ helper methods around the device group ******************/
	@Override
	public Set<? extends DeviceHelp> getHelpSettingSet()
	{
		// Rebuilds the set on every call by filtering all DeviceType values. For SC it yields
		// GCPCSC, HPDSC, SSC, ISC_GCP8000, ISC_PSC9600 and RDM. Identity comparison is enough
		// because enum constants are singletons.
		return Stream.of(DeviceType.values())
				.filter(type -> type.getGroup() == this)
				.collect(Collectors.toSet());
	}

}
