/*
 * Lists the concrete device types whose help pages can be looked up. Each type is tied to a
 * DeviceGroup, a symbol string, and base directories for its configuration and service help pages.
 * Every constant supplies its own configuration file endings. Service endings default to an empty
 * list unless a constant overrides them, and a type never reports sub-entries through
 * getHelpSettingSet. A static map keyed by symbol lets fromString turn a symbol back into a
 * constant. DeviceGroup finds its members through getGroup, so the group passed here decides
 * membership.
 */
package css.help.ext.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public enum DeviceType implements DeviceHelp
{
   /**
    * Constructor arguments are the owning group, the symbol used by toString and as the fromString
    * key, the configuration help base directory, and the service help base directory.
    */
   GCM8000_CONV_DEVICE(DeviceGroup.CM,      "GCM_8000_CONV",    "CMhelp/WebHelp",    "CMhelp/WebHelp")
   {
      @Override
      public List<String> helpConfFileEnding()
      {
         return Arrays.asList("Configuration_GCM_8000_Conventional.htm",
            "Configuration_Window_GCM_8000_Conventional.htm");
      }

      @Override
      public List<String> helpServiceFileEnding ()
      {
         // Collections.singletonList gives an immutable one-element list, unlike the fixed-size
         // but settable lists from Arrays.asList used elsewhere.
         return Collections.singletonList("Local_Status_Screen_GCM_8000_Conventional.htm");
      }
   },
   GCM8000_DEVICE(DeviceGroup.CM,      "GCM_8000",    "CMhelp/WebHelp",    "CMhelp/WebHelp")
   {
      @Override
      public List<String> helpConfFileEnding()
      {
         return Arrays.asList("Zone_Configuration.htm",
            "Configuration_GCM_8000_Trunking.htm",
            "Configuration_Window_GCM_8000_Trunking.htm");
      }

      @Override
      public List<String> helpServiceFileEnding ()
      {
         return Collections.singletonList("Local_Status_Screen_GCM_8000_Trunking.htm");
      }
   },
   /**
    * Belongs to the CM group, yet shares several configuration endings with the BR-group gateways
    * below, such as Site_Window.htm and Subsite_Configuration.htm.
    */
   GRV_DEVICE(DeviceGroup.CM,      "GRV_8000",    "CMhelp/WebHelp",    "CMhelp/WebHelp")
   {
      @Override
      public List<String> helpConfFileEnding()
      {
         return Arrays.asList("Site_Window.htm", "Channel_Configuration.htm",
            "Infrastructure_Interface.htm", "Infrastructure_Interface_TRC_Tab.htm", "Subsite_Configuration.htm",
            "Hardware_Configuration.htm", "Conventional_System.htm", "Conventional_System_analog.htm",
            "Conventional_System_Digital_Tab.htm", "Conventional_System_OTEK_tab.htm", "WildCard_Tables_GRV.htm",
            "Channel_Configuration_GRV_8000.htm");
      }

      @Override
      public List<String> helpServiceFileEnding ()
      {
         return Arrays.asList("Status_Panel_Screen_GRV8000.htm", "Status_Report_Screen_GRV8000.htm",
            "Version_Screen_GRV8000.htm");
      }
   },
   /**
    * The service base directory is null here and for every other BR and VPM group type, so
    * helpServiceDirectory returns null for them.
    */
   CONVBR_DEVICE(DeviceGroup.BR,      "CONVBR",    "corehelp/WebHelp",    null)
   {
      @Override
      public List<String> helpConfFileEnding()
      {
         return Collections.singletonList("MixedModeBR.htm");
      }
   },

   CR_DEVICE(DeviceGroup.BR,      "Conventional_Repeater",    "corehelp/WebHelp",    null)
   {
      @Override
      public List<String> helpConfFileEnding()
      {
         return Collections.singletonList("STR3000.htm");
      }
   },
   HPDBR_DEVICE(DeviceGroup.BR,      "HPD_BR",    "corehelp/WebHelp",    null)
   {
      @Override
      public List<String> helpConfFileEnding()
      {
         return Arrays.asList("HPDBR.htm",
            "Configuration_Window_HPD_Site.htm");
      }
   },
   /**
    * The only BR-group type that overrides helpServiceFileEnding; its service directory is still
    * null, so helpServiceDirectory returns null while the service list is non-empty.
    */
   IRBR3600_DEVICE(DeviceGroup.BR,      "DEV_IRBR_3600",    "corehelp/WebHelp",    null)
   {
      @Override
      public List<String> helpConfFileEnding()
      {
         return Collections.singletonList("3600IR.htm");
      }
      @Override
      public List<String> helpServiceFileEnding ()
      {
         return Collections.singletonList("3600_IR.htm");
      }
   },
   LSS_DEVICE(DeviceGroup.BR,      "STR_3000",    "corehelp/WebHelp",    null)
   {
      @Override
      public List<String> helpConfFileEnding()
      {
         return Arrays.asList("Site_Configuration_MsBR.htm",
            "Channel_Configuration_MsBR_Simulcast.htm",
            "Configuration_Window_MsBR_Simulcast.htm",
            "System_Configuration_MsBR_RptrSiteBR_Express.htm",
            "Subsite_Configuration_MsBR_Simulcast_Conv.htm",
            "Enhanced_Data_Configuration_MsBR_Simulcast.htm");
      }
   },
   MSBR3600_DEVICE(DeviceGroup.BR,      "DEV_MSBR_3600",    "corehelp/WebHelp",    null)
   {
      @Override
      public List<String> helpConfFileEnding()
      {
         return Collections.singletonList("3600MsBR.htm");
      }
   },

   ISR_DEVICE(DeviceGroup.BR,      "ISR",    "corehelp/WebHelp",    null)
   {
      @Override
      public List<String> helpConfFileEnding()
      {
         // Shares two configuration endings with LSS_DEVICE: the MsBR repeater-site system page
         // and the MsBR simulcast enhanced-data page.
         return Arrays.asList("System_Configuration_MsBR_RptrSiteBR_Express.htm",
            "Zone_Configuration_RepeaterSite_ExpressSite.htm",
            "Site_Configuration_RepeaterSite_ExpressSite.htm",
            "Channel_Configuration_RepeaterSite_ExpressSite.htm",
            "Configuration_Window_RepeaterSite_ExpressSite.htm",
            "Enhanced_Data_Configuration_MsBR_Simulcast.htm");
      }
   },
   GCPCSC_DEVICE(DeviceGroup.SC,      "GCP_CSC",    "SChelp/WebHelp",    "SChelp/WebHelp")
   {
      @Override
      public List<String> helpConfFileEnding()
      {
         return Arrays.asList("Configuration_Window_CSC.htm",
            "Zone_Window_GCP8000_ConvSC.htm");
      }
      @Override
      public List<String> helpServiceFileEnding ()
      {
         return Arrays.asList("Status_Panel_Screens_CSC.htm",
            "Battery_Equalization_Screen_CSC_HPDSC_RSC_ExpressSC.htm");
      }
   },
   HPDSC_DEVICE(DeviceGroup.SC,      "HPD_SC",    "SChelp/WebHelp",    "SChelp/WebHelp")
   {
      @Override
      public List<String> helpConfFileEnding()
      {
         return Arrays.asList("HPDSC.htm",
            "System_Window_GCP8000_SC.htm",
            "Zone_Window_GCP8000_Site_Controller.htm",
            "Site_Window_HPD_Site_Controller.htm",
            "Site_Controller_Window_HPD_Site_Controller.htm");
      }
      @Override
      public List<String> helpServiceFileEnding ()
      {
         return Arrays.asList("Status_Panel_Screen_HPD_SC.htm",
            "GPS_Information_Screen_HPDSC.htm",
            "Battery_Equalization_Screen_CSC_HPDSC_RSC_ExpressSC.htm");
      }
   },
   /**
    * The symbol is "MTC_9600", not the constant name, and both lists start with the same "MSC.htm"
    * entry.
    */
   SSC_DEVICE(DeviceGroup.SC,      "MTC_9600",    "SChelp/WebHelp",    "SChelp/WebHelp")
   {
      @Override
      public List<String> helpConfFileEnding()
      {
         return Arrays.asList("MSC.htm",
            "System_Window_GCP8000_SC.htm",
            "Sub-band_Window.htm",
            "Zone_Window_GCP8000_Site_Controller.htm",
            "Site_Window_MSC_GCP8000.htm",
            "Channel_Window_MSC_RSC_Express_GCP8000.htm",
            "data_configuration_window_msc_rsc_Express_GCP8000.htm");
      }
      @Override
      public List<String> helpServiceFileEnding ()
      {
         return Arrays.asList("MSC.htm",
            "Battery_Equalization_Screen_CSC_HPDSC_RSC_ExpressSC.htm",
            "Reference_Oscillator_Screen(Serial)_RSC_ExpressSC.htm");
      }
   },
   /**
    * Symbols here include a dotted prefix, so fromString needs the full string "css015.ISC" to
    * find this constant.
    */
   ISC_GCP8000_DEVICE(DeviceGroup.SC,      "css015.ISC",    "SChelp/WebHelp",    "SChelp/WebHelp")
   {
      @Override
      public List<String> helpConfFileEnding()
      {
         return Arrays.asList("GCP8000.htm",
            "System_Window_GCP8000_SC.htm",
            "Sub-band_Window.htm",
            "Zone_Window_GCP8000_Site_Controller.htm");
      }
      @Override
      public List<String> helpServiceFileEnding ()
      {
         return Arrays.asList("Status_Panel_Screens_RSC_ExpressSC_GCP8000.htm",
            "Battery_Equalization_Screen_CSC_HPDSC_RSC_ExpressSC.htm",
            "Reference_Oscillator_Screen(Serial)_RSC_ExpressSC.htm");
      }
   },
   ISC_PSC9600_DEVICE(DeviceGroup.SC,      "css015.PSC",    "SChelp/WebHelp",    "SChelp/WebHelp")
   {
      @Override
      public List<String> helpConfFileEnding()
      {
         return Arrays.asList("PSC9600.htm",
            "System_Window_GCP8000_SC.htm",
            "Sub-band_Window.htm",
            "Zone_Window_PSC9600_RSC_ExpressSC.htm",
            "Site_Window_RSC_on_PSC_9600.htm");
      }
      @Override
      public List<String> helpServiceFileEnding ()
      {
         return Arrays.asList( "PSC9600.htm",
            "Battery_Equalization_Screen_CSC_HPDSC_RSC_ExpressSC.htm",
            "Reference_Oscillator_Screen(Serial)_RSC_ExpressSC.htm");
      }
   },
   /**
    * As with SSC and ISC_PSC9600, the first configuration and service endings are the same file.
    */
   RDM_DEVICE(DeviceGroup.SC,      "RDM",    "SChelp/WebHelp",    "SChelp/WebHelp")
   {
      @Override
      public List<String> helpConfFileEnding()
      {
         return Arrays.asList("GPB8000.htm",
            "Configuration_Window_GPB8000_RDM.htm");
      }
      @Override
      public List<String> helpServiceFileEnding ()
      {
         return Arrays.asList("GPB8000.htm",
            "Reference_Oscillator_Screen(Serial)_RSC_ExpressSC.htm");
      }
   },
   VPM_DEVICE(DeviceGroup.VPM,      "VPM",    "corehelp/WebHelp",        null)
   {
      @Override
      public List<String> helpConfFileEnding()
      {
         return Collections.singletonList("Configuration_Window_ConsoleVPM.htm");
      }
   },
   SMARTX_DEVICE(DeviceGroup.VPM,      "SMARTX",    "corehelp/WebHelp",    null)
   {
      @Override
      public List<String> helpConfFileEnding()
      {
         return Collections.singletonList("Site_Configuration_SmartX.htm");
      }
   },
   TMG_DEVICE(DeviceGroup.VPM,      "TMG",    "corehelp/WebHelp",    null)
   {
      @Override
      public List<String> helpConfFileEnding()
      {
         return Arrays.asList("Configuration_Window_TMG.htm",
            "Zone_Configuration_TMG.htm");
      }
   },

   /**
    * Grouped under BR, and shares its first six configuration endings with GSLC2_DEVICE; only the
    * last entry differs.
    */
   GSLC_DEVICE(DeviceGroup.BR,   "IP_GATEWAY",    "corehelp/WebHelp",    null)
   {
      @Override
      public List<String> helpConfFileEnding()
      {
         return Arrays.asList("Site_Window.htm",
            "Hardware_Configuration.htm",
            "Options_Window.htm",
            "Infrastructure_Interface.htm",
            "Subsite_Configuration.htm",
            "WildCard_Tables_GSLC.htm",
            "Additional_Network_Configuration_Window.htm");
      }
   },

   GSLC2_DEVICE(DeviceGroup.BR,   "IP_GATEWAY2",    "corehelp/WebHelp",    null)
   {
      @Override
      public List<String> helpConfFileEnding()
      {
         return Arrays.asList("Site_Window.htm",
            "Hardware_Configuration.htm",
            "Options_Window.htm",
            "Infrastructure_Interface.htm",
            "Subsite_Configuration.htm",
            "WildCard_Tables_GSLC.htm",
            "Network_Services_Configuration_GSLC2.htm");
      }
   },

   /**
    * Ends the constant list, which is needed before the fields and methods that follow.
    */
   ;
   /**
    * Static fields initialise after all enum constants are built, so values() is complete here.
    * Collectors.toMap throws IllegalStateException on a duplicate key, so two constants with the
    * same symbol would make class initialisation fail.
    */
   private static final Map<String, DeviceType> stringToEnum =
      Stream.of(values()).collect(Collectors.toMap(Object::toString, type -> type));

   /**
    * Looks up by symbol, not by constant name, and returns null for an unknown symbol. For
    * example, fromString("STR_3000") gives LSS_DEVICE, while fromString("LSS_DEVICE") gives null.
    */
   public static DeviceType fromString(String name)
   { return stringToEnum.get( name ); }

   /**
    * All four fields are set only by the constructor.
    */
   private DeviceGroup group;
   private String symbol;
   private String helpConfBaseDir;
   private String helpServiceBaseDir;

   DeviceType (DeviceGroup group, String symbol, String helpConfBaseDir,
      String helpServiceBaseDir)
   {
      this.group           = group;
      this.symbol          = symbol;
      this.helpConfBaseDir    = helpConfBaseDir;
      this.helpServiceBaseDir = helpServiceBaseDir;
   }

   /**
    * DeviceGroup.getHelpSettingSet compares this value to collect a group's members.
    */
   public DeviceGroup getGroup()
   { return group; }

   /**
    * Returns the symbol, which is also the fromString key, so changing a symbol changes both the
    * display text and the lookup.
    */
   @Override
   public String toString()
   { return symbol; }

   @Override
   public String helpConfDirectory()
   {
      return helpConfBaseDir;
   }
   /**
    * May be null; see the BR and VPM group constants.
    */
   @Override
   public String helpServiceDirectory()
   {
      return helpServiceBaseDir;
   }
   /**
    * Default for constants that do not override it; the empty list is immutable.
    */
   @Override
   public List<String> helpServiceFileEnding()
   {
      return Collections.emptyList();
   }

   /**
    * Types are leaves, so only DeviceGroup returns a non-empty set of related help entries.
    */
   @Override
   public Set<? extends DeviceHelp> getHelpSettingSet()
   {
      return Collections.emptySet();
   }
}
