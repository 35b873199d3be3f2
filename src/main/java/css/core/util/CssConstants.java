/*
 * Holds the shared constant values that classes obtain by implementing or referencing
 * CssConstants, which also brings in every constant of AuditConstants. The values fall into
 * groups: readable operation names, integer result and state codes, request keys and FTP operation
 * codes, metadata archive and device names, SNMPv3 security levels, user names and status codes,
 * table tag and attribute names, allowed hardware and application types, and byte codes for the
 * Summit family interface. Each field set to a literal or a constant expression is a compile-time
 * constant, so other classes copy its value when they compile and must be rebuilt after a change;
 * SECURITY_PARAM_FILE and the arrays are not, and are set when the interface is initialized.
 * Several groups reuse the same numbers or strings, so a value alone does not always show which
 * constant produced it.
 */
package css.core.util;

import pnm.util.AuditConstants;
import pnm.util.path.PathConstants;

/**
 * Constants for CSS
 */
public interface CssConstants extends AuditConstants
{
    /**
     * Several readable operation names share their text with the menu operation names further
     * down: OPEN_OPERATION, SAVE_OPERATION, REPORT_OPERATION and PROPERTIES_OPERATION match OPEN,
     * SAVE, REPORT and PROPERTIES_MENU, and the read and write operations match
     * READ_CONFIGURATION_FROM_DEVICE and WRITE_CONFIGURATION_TO_DEVICE, so String.equals cannot
     * tell the two groups apart.
     */
    String OPEN_OPERATION                        = "open";
    String CLOSE_OPERATION                       = "close";    
    String SAVE_OPERATION                        = "save";
    /**
     * SAVE_AS_OPERATION is "save as" with a space, while SAVE_AS below is "saveAs", so this pair,
     * unlike the other paired names, does not compare equal.
     */
    String SAVE_AS_OPERATION                     = "save as";
    String WRITE_OPERATION                       = "write configuration to device";
    String READ_OPERATION                        = "read configuration from device";
    String EXIT_OPERATION                        = "exit";
    String REPORT_OPERATION                      = "report";
    String PROPERTIES_OPERATION                  = "properties";
    String LOG_DIR_OPERATION                     = "open logs directory";
    /**
     * From here the labels keep capital letters; String.equals is case sensitive, so "Disconnect"
     * does not match a lower case form of the same word.
     */
    String CONNECTION_CONFIG_OPERATION           = "Connection Configuration";
    String DISCONNECT_OPERATION                  = "Disconnect";   
    String KNOWN_HOSTS_LIST_OPERATION            = "Known Hosts List Management";
    String MANAGER_NTP_OPERATION                 = "Manager/NTP Definition";
    /**
     * DEVICE_INFORMATION_ID and DEVICE_INFORMATION_ID_NAME carry the same words, one with spaces
     * and one with underscores, so they are separate keys.
     */
    String DEVICE_INFORMATION_ID                 = "Device Information ID";
    String DEVICE_INFORMATION_ID_NAME            = "Device_Information_ID";
    String DEVICE_DATE_OPERATION                 = "Set Device Date And Time";
    String DEVICE_IP_OPERATION                   = "Set Device IP Address"; 
    String DEVICE_PASSWORD_OPERATION             = "Set Device Password";
    String DNS_DOMAIN_NAME_OPERATION             = "Set DNS Configuration";
    String CONFIGURE_SNMPv3_USERS                = "Configure SNMPv3 Users (Ethernet)";
    String RESET_SNMPv3_CONFIGURATION_OPERATION  = "Reset SNMPv3 Configuration (Serial)";
    String SERVICE_PORT_CONFIGURATION            = "Service Port Configuration";
    String REMOTE_ACCESS_LOGIN_BANNER            = "Set Remote Access Login Banner";
    String RESET_PASSWORD                        = "Reset Password";    
    String SECURITY_SERVICES                     = "Set Security Services";    
    String FIND_FIELD_OPERATION                  = "Find Device Fields";
    String HELP_FIELD_OPERATION                  = "Help Device Fields";
    String CPL_DIFF_OPERATION                    = "Codeplug diff";
    /**
     * Not a compile-time constant: the value comes from calling toString on
     * PathConstants.CSS_SECURITYPARAMFILE_CHAIN when this interface is initialized, which happens
     * the first time code reads this field, so users read it at run time instead of copying a
     * literal.
     */
    String SECURITY_PARAM_FILE                   = PathConstants.CSS_SECURITYPARAMFILE_CHAIN.toString();
    /**
     * OK is 0 and FAIL is -99, while NOT_APPLICABLE is -1, the same number as NO_WAIT,
     * ADD_ERROR_ARG, WITH_ERROR_ARGUMENT_INT and CONNECTION_FAILED_STATE, so a plain int drawn
     * from more than one of these groups cannot show which meaning it carries.
     */
    int OK                                       = 0;
    int FAIL                                     = -99;
    int NOT_APPLICABLE                           = -1;
    String SCREEN_ERROR_DISPLAY_STR              = "Error!";
    int    NO_WAIT                               = -1;
    int    ADD_ERROR_ARG                         = -1;
    String EXIT_SCREEN                           = "X";
    String INITIALIZE_SCREEN                     = "INI";
    // for dot notation usage
    String PANEL_SEPARATOR                       = ".";
    /**
     * Each string form is the decimal text of its int twin below:
     * String.valueOf(WITH_ERROR_ARGUMENT_INT) gives "-1" and
     * String.valueOf(ONLY_ERROR_ARGUMENT_INT) gives "-2", so Integer.parseInt and String.valueOf
     * convert between the forms.
     */
    String WITH_ERROR_ARGUMENT_STR               = "-1";
    String ONLY_ERROR_ARGUMENT_STR               = "-2";
    int    WITH_ERROR_ARGUMENT_INT               = -1;
    int    ONLY_ERROR_ARGUMENT_INT               = -2;
    // CSS Session event key constants
    String MESSAGE_PIPE							 = "realTimeDataPipe";
    /**
     * The session start and stop event keys 10001 and 10002 are distinct from STARTSESSION_KEY and
     * STOPSESSION_KEY, which are 1007 and 1008 in the request key block.
     */
    int START_SESSION_KEY						 = 10001;
    int STOP_SESSION_KEY 						 = 10002;
    int SNMP_ERROR_NOT_ACTIVE                    = 50;

    String COMMON_SERVICE_INITIALIZATION         = "Common Service Initialization";
    String COMMON_SERVICE_SHUTDOWN               = "Common Service Shutdown";
    // SA Toolkit Connection types
    int    SERIAL_CONNECTION_TYPE                = 0;
    /**
     * Connection types count up from 0; DEFAULT_CONNECTION_TYPE is defined through
     * SERIAL_CONNECTION_TYPE, so it follows that constant if its number changes, and is 0 now.
     */
    int    ETHERNET_CONNECTION_TYPE              = 1;
    int    REMOTE_DIALUP_CONNECTION_TYPE         = 2;
    int    DEFAULT_CONNECTION_TYPE               = SERIAL_CONNECTION_TYPE;
    // Device connection states, when device is directly attached to CSS host.
    // Note that no state of "connecting" is included because a connection
    // either happens or it doesn't, it is an atomic operation.
    int NOT_CONNECTED_STATE                      = 0;
    /**
     * CONNECTION_FAILED_STATE sits below NOT_CONNECTED_STATE and CONNECTED_STATE above it, so
     * among these three a test such as state > NOT_CONNECTED_STATE is true only for the connected
     * state.
     */
    int CONNECTION_FAILED_STATE                  = -1;
    int CONNECTED_STATE                          = 1;

    // ASTROTAC connection Offset/Multiplier value                                                  
    int MOSCAD_MULTIPLIER                         = 1;                                     

    String DEVICE_OID_PARAM_NAME                  = "deviceOidParName";


    /**
     * Nothing in this interface links these lower case names to SERIAL_CONNECTION_TYPE and
     * ETHERNET_CONNECTION_TYPE, the ints 0 and 1; any mapping between them lives in the code that
     * reads them.
     */
    String SERIAL_CONNECTION_STRING = "serial";
    String ETHERNET_CONNECTION_STRING =  "ethernet";
    String FTP_SOURCE_ARG                         ="source";
    String FTP_DESTINATION_ARG                    ="destination";
    String FTP_BUFFER_ARG                         ="buff";

    // FTP operation codes
    int FTP_OPEN_SESSION_OPERATION                = 1;
    /**
     * FTP codes run from 1 to 10 with no gaps: 1 to 6 carry SESSION in their names, and 7 to 10
     * repeat get, get to buffer, put and put from buffer without it, so FTP_GET_OPERATION (7) is
     * FTP_GET_SESSION_OPERATION (3) plus 4, and the same offset holds for the other three pairs.
     */
    int FTP_CLOSE_SESSION_OPERATION               = 2;
    int FTP_GET_SESSION_OPERATION                 = 3;
    int FTP_GET_TO_BUFF_SESSION_OPERATION         = 4;
    int FTP_PUT_SESSION_OPERATION                 = 5;
    int FTP_PUT_FROM_BUFF_SESSION_OPERATION       = 6;
    int FTP_GET_OPERATION                         = 7;
    int FTP_GET_TO_BUFF_OPERATION                 = 8;
    int FTP_PUT_OPERATION                         = 9;
    int FTP_PUT_FROM_BUFF_OPERATION               = 10;

    /**
     * Request keys take each number from 1001 to 1016 exactly once, so a switch over them has no
     * duplicate labels; a new key needs a number outside that run, such as 1017.
     */
    int ADD_LSS_OIDS              = 1001;
    int ADD_CM_OIDS               = 1002;
    int ADD_SSC_OIDS              = 1003;
    int GET_KEY                   = 1004;
    int SET_KEY                   = 1005;
    int GETNEXT_KEY               = 1006;
    int STARTSESSION_KEY          = 1007;
    int STOPSESSION_KEY           = 1008;
    int ADD_DEVICE_OID            = 1009;
    int DYNAMIC_SET_KEY           = 1010;
    int DYNAMIC_GET_KEY           = 1011;
    int ADD_ISR_OIDS              = 1012;
    int ADD_ISC_OIDS              = 1013;
    int STATIC_GETNEXT_KEY        = 1014;
    int GETNEXT_WITH_INDEXES_KEY  = 1015;
    int REMOVE_DEVICE_OID         = 1016;

    // Attribute and element names of constants
    String INSTANCE_ID_STRING = ".instanceId";
    /**
     * These strings match what Class.getSimpleName returns for String[], Integer[], String and
     * Integer, but they are plain text and compare only through equals.
     */
    String STRING_TABLE      = "String[]";
    String INTEGER_TABLE     = "Integer[]";
    String STRING            = "String";
    String INTEGER           = "Integer";
    

    // CSS menu operation names
    String OPEN                           = "open";
    String SAVE                           = "save";
    String SAVE_AS                        = "saveAs";
    String READ_CONFIGURATION_FROM_DEVICE = "read configuration from device";
    String WRITE_CONFIGURATION_TO_DEVICE  = "write configuration to device";
    String REPORT                         = "report";
    String PROPERTIES_MENU                = "properties";    

    // Metadata archive names
    String LSS_METADATA                   = "lss_metadata.zip";
    /**
     * GCM8000_METADATA below names the same file as CM_METADATA, so both constants refer to one
     * archive.
     */
    String CM_METADATA                    = "cm_metadata.zip";
    String ISC_METADATA                   = "isc_metadata.zip";
    String ISR_METADATA                   = "isr_metadata.zip";
    String SSC_METADATA                   = "ssc_metadata.zip";
    String CR_METADATA                    = "cr_metadata.zip";
    String HPDBR_METADATA                 = "hpdbr_metadata.zip";
    String HPDSC_METADATA                 = "hpdsc_metadata.zip";
    String GCPCSC_METADATA                = "gcpcsc_metadata.zip";
    String GCM8000_METADATA               = "cm_metadata.zip";

    /**
     * Appended to a base name, the leading space gives the GEN2 form: "ISR" + SUMMIT_II_SUFFIX is
     * "ISR GEN2", equal to ISR_SUMMIT_2_DEVICE_NAME, and the same holds for the LSS, HPDBR and
     * CONVBR names, for SUMMIT_HARDWARE with SUMMIT2_HARDWARE and for SUMMITBR_HW with
     * SUMMITBR_GEN2_HW.
     */
    String SUMMIT_II_SUFFIX               = " GEN2";
    String UNKNOWN                        = "UNKNOWN";

    // Device names
    @Deprecated
    String SSC_DEVICE_NAME                = "MTC 9600";
    /**
     * Every device name constant is deprecated, so code that uses them gets a javac warning, yet
     * their values still compile in as literals.
     */
    @Deprecated
    String ISC_DEVICE_NAME                = "PSC 9600";
    @Deprecated
    String ISR_DEVICE_NAME                = "ISR";
    @Deprecated
    String ISR_SUMMIT_2_DEVICE_NAME       = "ISR GEN2";
    @Deprecated
    String LSS_DEVICE_NAME                = "STR 3000 Simulcast Radio";
    @Deprecated
    String LSS_SUMMIT_2_DEVICE_NAME       = "STR 3000 Simulcast Radio GEN2";
    @Deprecated
    String CM_DEVICE_NAME                 = "ASTRO-TAC 9600";
    @Deprecated
    String CR_DEVICE_NAME                 = "Conventional Repeater";
    @Deprecated
    String QUANTAR_HARDWARE               = "Quantar Hardware";
    @Deprecated
    String STR_HARDWARE                   = "STR Hardware";
    @Deprecated
    String HPDBR_DEVICE_NAME              = "HPDBR";
    @Deprecated
    String HPDBR_SUMMIT_2_DEVICE_NAME     = "HPDBR GEN2";
    @Deprecated
    String SUMMIT_HARDWARE                = "GTR 8000";
    @Deprecated
    String SUMMIT2_HARDWARE               = "GTR 8000 GEN2";
    @Deprecated
    String HPDSC_DEVICE_NAME              = "HPDSC";
    @Deprecated
    String SC_SUMMIT_HARDWARE             = "GCP 8000";
    @Deprecated
    String GCPCSC_DEVICE_NAME             = "GCP CSC";
    @Deprecated
    String GCM8000_DEVICE_NAME            = "GCM 8000";
    @Deprecated
    String GCM8000_CONV_DEVICE_NAME       = "CONVCM";
    @Deprecated
    String SMARTX_DEVICE_NAME             = "SMARTX";
    @Deprecated
    String VPM_DEVICE_NAME                = "VPM";
    @Deprecated
    String CONVBR_DEVICE_NAME             = "CONVBR";
    @Deprecated
    String CONVBR_SUMMIT_2_DEVICE_NAME    = "CONVBR GEN2";
    @Deprecated
    String TMG_DEVICE_NAME                = "TMG";
    @Deprecated
    String RDM_DEVICE_NAME                = "RDM";
    @Deprecated
    String MSBR3600_DEVICE_NAME           = "MSBR3600";
    @Deprecated
    String IRBR3600_DEVICE_NAME           = "IRBR3600";
    /**
     * Lists ten base radio names, each a plain and GEN2 pair except MSBR3600 and IRBR3600, which
     * have no GEN2 form here; final fixes only the array reference, so a change to an element is
     * seen by every user of the array.
     */
    @Deprecated
    String[] BR_DEVICE_NAMES = { ISR_DEVICE_NAME, ISR_SUMMIT_2_DEVICE_NAME, LSS_DEVICE_NAME,
                                 LSS_SUMMIT_2_DEVICE_NAME, HPDBR_DEVICE_NAME, HPDBR_SUMMIT_2_DEVICE_NAME,
                                 CONVBR_DEVICE_NAME, MSBR3600_DEVICE_NAME, IRBR3600_DEVICE_NAME,
                                 CONVBR_SUMMIT_2_DEVICE_NAME };
    @Deprecated
    String NEW_ISR_DEVICE_NAME                 = "ASTRO\u00ae25 Repeater Site Base Radio";
    @Deprecated
    String NEW_ISR_SUMMIT_2_DEVICE_NAME        = "ASTRO\u00ae25 Repeater Site Base Radio GEN2";
    @Deprecated
    String NEW_LSS_DEVICE_NAME                 = "ASTRO\u00ae25 Multisite Base Radio";
    @Deprecated
    String NEW_LSS_SUMMIT_2_DEVICE_NAME        = "ASTRO\u00ae25 Multisite Base Radio GEN2";
    @Deprecated
    String NEW_SSC_DEVICE_NAME                 = "ASTRO\u00ae25 Multisite Controller";
    @Deprecated
    String NEW_ISC_DEVICE_NAME                 = "ASTRO\u00ae25 Repeater Site Controller";
    @Deprecated
    String NEW_CM_DEVICE_NAME                  = "ASTRO\u00ae25 Comparator";
    /**
     * NEW_CR_DEVICE_NAME holds the same text as CR_DEVICE_NAME, so for this device the short and
     * long forms cannot be told apart.
     */
    @Deprecated
    String NEW_CR_DEVICE_NAME                  = "Conventional Repeater";
    @Deprecated
    String NEW_HPDSC_DEVICE_NAME               = "HPD Site Controller";
    @Deprecated
    String NEW_HPDBR_DEVICE_NAME               = "HPD Base Radio";
    @Deprecated
    String NEW_HPDBR_SUMMIT_2_DEVICE_NAME      = "HPD Base Radio GEN2";
    @Deprecated
    String NEW_GCPCSC_DEVICE_NAME              = "GCP 8000 Conventional Site Controller";
    @Deprecated
    String NEW_GCM8000_DEVICE_NAME             = "GCM 8000 Comparator";
    @Deprecated
    String NEW_GCM8000_CONV_DEVICE_NAME        = "Conventional GCM 8000 Comparator";
    @Deprecated
    String NEW_SMARTX_DEVICE_NAME              = "SmartX Site Converter";
    @Deprecated
    String NEW_VPM_DEVICE_NAME                 = "MCC 7500 Console";
    @Deprecated
    String NEW_CONVBR_DEVICE_NAME              = "GTR 8000 Conventional Base Radio";
    @Deprecated
    String NEW_CONVBR_SUMMIT_2_DEVICE_NAME     = "GTR 8000 gen2 Conventional Base Radio";
    @Deprecated
    String NEW_TMG_DEVICE_NAME                 = "Telephone Media Gateway";
    @Deprecated
    String NEW_RDM_DEVICE_NAME                 = "Reference Distribution Module";
    @Deprecated
    String NEW_MSBR3600_DEVICE_NAME            = "3600 Multisite Base Radio";
    /**
     * NEW_IR3600_DEVICE_NAME lacks the BR in its short twin IRBR3600_DEVICE_NAME, so a search by
     * the short name does not find it.
     */
    @Deprecated
    String NEW_IR3600_DEVICE_NAME              = "3600 IntelliRepeater";
    @Deprecated
    String ISC_ON_SUMMIT                       = "PSC 9600 On GCP 8000";

    // Redundancy states
    String ACTIVE                         = "Active";
    /**
     * The redundancy state "Active" is the same string as STR_USER_ACTIVE, the readable SNMPv3
     * user status, so the two meanings share one value.
     */
    String STANDBY                        = "Standby";
    String NON_REDUNDANT                  = "Non Redundant";

    String CSS_IO_DEVICESTATUS            = "css.io.devicestatus";

    /**
     * UNDEFINED_ENTITY_ERR is -100, one below FAIL, so it differs from every other result code
     * here.
     */
    int UNDEFINED_ENTITY_ERR              = -100;

    // Default . CSS session port user may be free to choose other port number
    int BS_FRONT_PORT                    = 30000;
    /**
     * BS_FRONT_PORT and BS_BACK_PORT are 30000 and 30001, and the SLIP and family codes continue
     * the same run from 30002 to 30011, so all twelve values are distinct.
     */
    int BS_BACK_PORT                     = 30001;

    int SLIP_WINDOWS_95                  = 30002;
    int SLIP_WINDOWS_98                  = 30003;
    int SLIP_WINDOWS_ME                  = 30004;
    int SLIP_WINDOWS_NT                  = 30005;
    int SLIP_WINDOWS_2K                  = 30006;
    int SLIP_WINDOWS_XP                  = 30007;
    int SLIP_CONNECTED                   = 30008;
    int SLIP_DISCONNECTED                = 30009;
    int QNTR_FAMILY_BR                   = 30010;
    int ASTROTAC_COMP_BR                 = 30011;



    // CCS  CD CPP versions 
    int  CSS_6_8                 = 10;
    /**
     * Values never decrease as the release rises, but CSS_6_9 and CSS_7_2 are both 11, so an
     * equality test cannot tell those two releases apart, while an ordered test such as version >=
     * CSS_7_3 still works for all of them.
     */
    int  CSS_6_9                 = 11;
    int  CSS_7_2                 = 11;
    int  CSS_7_3                 = 12;
    int  CSS_7_4                 = 13;
    int  CSS_7_11                = 20;
    int  CSS_7_15                = 26;

    // SnmpV3 constants and User related variables

    String NO_AUTH_NO_PRIV = "NoAuthNoPriv";
    String AUTH_NO_PRIV    = "AuthNoPriv";
    String AUTH_PRIV       = "AuthPriv";

    /**
     * Index 0 is NoAuthNoPriv, 1 AuthNoPriv and 2 AuthPriv; the three template user names further
     * down follow the same three levels.
     */
    String[] SECURITY_LEVELS = { NO_AUTH_NO_PRIV, AUTH_NO_PRIV, AUTH_PRIV };

    String MOTO_ADMIN            = "MotoAdmin";
    String MOTO_CSS              = "MotoCSS";
    String MOTO_MASTER           = "MotoMaster";
    String MOTO_ZSS              = "MotoZSS";
    String MOTO_INFORMA          = "MotoInformA";
    String MOTO_INFORMB          = "MotoInformB";
    String MOTO_RTU              = "MotoRTU";
    String MOTO_SWDL             = "MotoSWDL";
    String MOTO_TRANSIENT        = "MotoTransient";
    String MOTO_NORTH            = "MotoNorth";
    String MOTO_NORTH_MOTOROLA   = "MotoNorthMotorola";


    /**
     * Eight of the eleven Moto user names; MotoTransient, MotoNorth and MotoNorthMotorola are
     * defined above but appear in neither list.
     */
    String[] SNMPV3_USERS = { MOTO_ADMIN, MOTO_CSS, MOTO_RTU, MOTO_SWDL,
                              MOTO_MASTER, MOTO_INFORMA, MOTO_INFORMB, MOTO_ZSS
                            };

    /**
     * The 3600 list keeps three names, each also in SNMPV3_USERS and in the same relative order.
     */
    String[] SNMPV3_USERS_FOR_3600 =
        { MOTO_ADMIN, MOTO_CSS, MOTO_SWDL };

    // SNMPv3 user statuses and user management operations
    int USER_NOT_PRESENT     = 0;
    /**
     * User status codes run from 0 to 6 and are interleaved with the USM operation codes 1 to 4,
     * which reuse the same numbers: USM_CREATE_USER and USER_ACTIVE are both 1, so a value must be
     * read knowing its group.
     */
    int USER_ACTIVE          = 1;
    int USER_NOT_IN_SERVICE  = 2;
    int USER_NOT_READY       = 3;
    int USER_CREATE_AND_GO   = 4;
    int USM_CREATE_USER      = 1;
    int USM_UPDATE_USER      = 2;
    int USM_UPDATE_USER_NO_OLD_PASSWORDS = 3;
    int USM_DELETE_USER      = 4;
    /**
     * USER_CREATE_AND_WAIT and USER_DESTROY are status codes 5 and 6, continuing the status run
     * after USER_CREATE_AND_GO even though they follow the USM block.
     */
    int USER_CREATE_AND_WAIT = 5;
    int USER_DESTROY         = 6;

    // Readable names of the user statuses
    String STR_USER_NOT_PRESENT     = "Not present";
    String STR_USER_ACTIVE          = "Active";
    String STR_USER_NOT_IN_SERVICE  = "Not in service";
    String STR_USER_NOT_READY       = "Not ready";
    String STR_USER_CREATE_AND_GO   = "Create and go";
    String STR_USER_CREATE_AND_WAIT = "Create and wait";
    String STR_USER_DESTROY         = "Destroy";

    /**
     * Index i of this array holds the readable name of status code i, so
     * SNMPV3_USER_STATUSES[USER_NOT_READY] is element 3, "Not ready"; the table after it pairs the
     * same codes and names in rows of Integer and String, so a lookup there scans the rows and
     * compares with equals. Both depend on the codes 0 to 6 staying in step with the names, so a
     * change to one needs the same change in the other.
     */
    String[] SNMPV3_USER_STATUSES = {   STR_USER_NOT_PRESENT,
                                        STR_USER_ACTIVE,
                                        STR_USER_NOT_IN_SERVICE,
                                        STR_USER_NOT_READY,
                                        STR_USER_CREATE_AND_GO,
                                        STR_USER_CREATE_AND_WAIT,
                                        STR_USER_DESTROY
                                    };

    // Used to convert between the numbers and the readable strings
    Object[][] m_oUserStatusTable = { { new Integer(USER_NOT_PRESENT),     STR_USER_NOT_PRESENT },
                                 { new Integer(USER_ACTIVE),          STR_USER_ACTIVE },
                                 { new Integer(USER_NOT_IN_SERVICE),  STR_USER_NOT_IN_SERVICE },
                                 { new Integer(USER_NOT_READY),       STR_USER_NOT_READY },
                                 { new Integer(USER_CREATE_AND_GO),   STR_USER_CREATE_AND_GO },
                                 { new Integer(USER_CREATE_AND_WAIT), STR_USER_CREATE_AND_WAIT},
                                 { new Integer(USER_DESTROY),         STR_USER_DESTROY} };

    String TEMPLATE_NO_AUTH_NO_PRIV =  "MotoTemplateNoAuthNoPriv";
    String TEMPLATE_AUTH_NO_PRIV    =  "MotoTemplateAuthNoPriv";
    String TEMPLATE_AUTH_PRIV       =  "MotoTemplateAuthPriv";

    /**
     * Lower and upper length bounds for passwords, 8 and 64, and for engine IDs, 5 and 32.
     */
    int MINIMUM_PASSWORD_LENGTH  = 8;
    int MAXIMUM_PASSWORD_LENGTH  = 64;

    int MINIMUM_ENGINE_ID_LENGTH = 5;
    int MAXIMUM_ENGINE_ID_LENGTH = 32;
    String IP_ADDRESS_FRONT_PANEL = "192.168.1.1";
    String DATA_IS_BEING_VALIDATED = "Data is being validated. Please wait.";
    // IO Table aware constants
    String TABLE_FIELD_NAME_ATTRIBUTE  = "columnInternalName";
    /**
     * TABLE_FIELD_TAG and TABLE_FIELDS_TAG hold the same text "TableFields", so either name yields
     * the same tag.
     */
    String TABLE_FIELD_VALUE_ATTRIBUTE = "tableCellInternalValue";
    String FIELD_NAME_ATTRIBUTE        = "internalFieldName";
    String FIELD_VALUE_ATTRIBUTE       = "internalFieldValue";
    String TABLE_FIELD_TAG             = "TableFields";
    String TABLE_TYPE_TAG              = "TableType";
    String TABLE_TYPE_ATTRIBUTE        = "type";
    String DYNAMIC_TABLE_TYPE          = "DYNAMIC";
    String TABLE_ROW_TAG               = "TableRow";
    String TABLE_COLUMN_TAG            = "TableColumn";
    String TABLE_FIELDS_TAG            = "TableFields";
    String FIELDS_TAG                  = "Fields";           
    /**
     * DYNAMIC_TABLE_TYPE is upper case and DYNAMIC_TABLE_ID lower case; equals is case sensitive,
     * so neither matches the other.
     */
    String DYNAMIC_TABLE_ID            = "dynamic_table"; 

    // MIB table splitting related constants
    String DELIMITER      = "|";

    /**
     * ASNParser MibObject objid delimiter.
     */
    String OBJID_DELIMITER  = ".";
    
    /**
     * The key used in the session properties to hold the SNMP map
     */
    String SNMP_MAP_KEY = "SnmpMap_key";

    /**
     * The key used in the session properties to hold the BasicSnmpView
     */
    String SNMP_VIEW_KEY = "BasicSnmpView_key";
    
    /**
     * Font family name as a string; java.awt.Font substitutes the Dialog family when a requested
     * name is not installed.
     */
    String MONOSPACED_FONT = "Lucida Sans Typewriter";
    
    /** 
     * Hardware and application types
     */
    String ASTROTAC_HW                       = "ASTROTAC";
    /**
     * ALLOWED_HW_TYPE_LIST gathers all nine hardware names, with SUMMITBR_GEN2_HW placed last
     * instead of next to SUMMITBR_HW; VPM_HW has the same text as VPM_APP.
     */
    String STR3000_HW                        = "STR3000";
    String QUANTAR_HW                        = "QUANTAR" ;
    String PSC9600_HW                        = "PSC9600";
    String SUMMITSC_HW                       = "SUMMITSC";
    String SUMMITBR_HW                       = "SUMMITBR";
    String SUMMITBR_GEN2_HW                  = "SUMMITBR GEN2";
    String VPM_HW = "VPM";
    String STR3000_CR_LEGACY                 = "STR3000_Base_Radio"; 
    /**
     * As an array, membership needs a loop or Arrays.asList(...).contains, and its order matters
     * only to code that indexes it.
     */
    String[] ALLOWED_HW_TYPE_LIST = {ASTROTAC_HW, STR3000_HW, QUANTAR_HW,
                                            PSC9600_HW, SUMMITSC_HW, SUMMITBR_HW,VPM_HW,STR3000_CR_LEGACY,SUMMITBR_GEN2_HW};
      
    /**
     * Several application names share their text with short device names, such as ISR, HPDBR, TMG
     * and GCP CSC, but CONVBR_APP is "CONVREPT", not the CONVBR device name.
     */
    String SIMULCAST_APP                     = "SIMULCAST";
    String SIMULCAST_SC_APP                  = "SIMULCASTSC";
    String ISR_APP                           = "ISR";
    String PSC_APP                           = "PSC";
    String CM_APP                            = "CM";
    String HPDSC_APP                         = "HPDSC";
    String HPDBR_APP                         = "HPDBR";
    String GCP_CSC_APP                       = "GCP CSC";
    String SMARTXSC_APP                      = "SMARTXSC";
    String VPM_APP                           = "VPM";
    String CONVBR_APP                        = "CONVREPT";
    String CONVCM_APP                        = "CONVCM";
    String TMG_APP                           = "TMG";
    String AC_APP                            = "AC";
    String RDM_APP                           = "RDM";
    String MSBR3600_APP                      = "MSBR3600";
    String IRBR3600_APP                      = "IRBR3600";
    String IPGW_APP                          = "GSLC";
    /**
     * GRV_APP is CONVCM_APP followed by " GEN2", the same form SUMMIT_II_SUFFIX produces.
     */
    String GRV_APP                           = "CONVCM GEN2";
    /**
     * Holds all nineteen application names defined just above.
     */
    String[] ALLOWED_APP_TYPE_LIST = {SIMULCAST_APP, SIMULCAST_SC_APP, ISR_APP,
                                     PSC_APP, CM_APP, HPDSC_APP, HPDBR_APP, GCP_CSC_APP,
                                     SMARTXSC_APP,VPM_APP,CONVBR_APP,CONVCM_APP,TMG_APP,
                                     AC_APP,RDM_APP,MSBR3600_APP,IRBR3600_APP,IPGW_APP, GRV_APP};
    
    /**
     * Summit Family interface related constants
     */

    byte FSP_OPCODE_ERROR                           = (byte) -1;

    /**
     * As a signed Java byte, -1 is the bit pattern 0xFF, or 255 through Byte.toUnsignedInt; -2 for
     * the status request below is 0xFE, or 254, while the keyup and dekey opcode 25 reads the same
     * either way.
     */
    byte FSP_OPCODE_KEYUP_DEKEY                     = (byte) 25;

    byte FSP_OPCODE_GET_KEYUP_DEKEY_STATUS          = (byte) -2;



    /* Error code returned by the firmware */

    byte FSP_ERROR_CODE_START_FAILURE               = (byte) 1;

    /**
     * Firmware error codes are small positive bytes, 1 to 3 and then 11 and 12, so none of them
     * matches the opcodes 25, -1 and -2 above.
     */
    byte FSP_ERROR_CODE_STOP_FAILURE                = (byte) 2;

    byte FSP_ERROR_CODE_GET_FAILURE                 = (byte) 3;

    byte FSP_ERROR_CODE_REQUEST_MODE_INVALID        = (byte) 11;

    byte FSP_ERROR_CODE_CHANNEL_NUMBER_INVALID      = (byte) 12;
       
}
