/*
 * Maps parameter names to SNMP OID strings, each with a one-byte tag, in a table that
 * SummitServiceMaker.initiateService registers through CSSUtilities.addOID before any
 * Summit-specific table. The SNMP_PARAM_* constants repeat the name column of selected rows, so
 * code can refer to those rows by constant instead of by literal. Implementing classes see every
 * field unqualified, since interface fields are implicitly public, static and final.
 */
package css.device.platform.common.tables;

public interface BrCommonOidTable {
  /**
   * Each SNMP_PARAM_* value must match the first column of a row in BRCOMMON_OID_TABLE exactly,
   * including case. Renaming only one side breaks the link between the constant and its row.
   */
  public static final String SNMP_PARAM_RX_FREQ_COMMON       = "RxFreq";
  public static final String SNMP_PARAM_TX_FREQ_COMMON       = "TxFreq";
  public static final String SNMP_PARAM_SITE_NAME_COMMON     = "BrSiteName";
  public static final String SNMP_PARAM_STATION_NAME_COMMON  = "StationName";
  public static final String SNMP_PARAM_SITE_ID_COMMON       = "BrSiteID";
  public static final String SNMP_PARAM_SYSTEM_ID_COMMON     = "SystemId";
  /**
   * System ID and subsite ID each have several named rows whose OIDs lie in different subtrees
   * from the common rows. Each variant is therefore a separate name rather than one name with
   * several OIDs.
   */
  public static final String SNMP_PARAM_SYSTEM_ID_IR3600     = "IR3600SystemID";
  public static final String SNMP_PARAM_SYSTEM_ID_MSBR3600   = "MSBR3600SystemID";
  public static final String SNMP_PARAM_SUBSITE_ID_MSBR      = "SubsiteId";
  public static final String SNMP_PARAM_SUBSITE_ID_CVBR      = "SubsiteIdConvBR";
  public static final String SNMP_PARAM_SUBSITE_ID_MSBR3600  = "MSBR3600SubsiteId";

  /**
   * Each row holds three cells in fixed order: the parameter name, a dotted OID string with a
   * leading dot, and a Byte tag. The whole array is passed as-is to CSSUtilities.addOID. The tag
   * is 4 only for StationName and BrSiteName and 2 for every other row. channelNumber and
   * instanceId carry the same OID string. The sixteen sPersonalityEnabled_N rows differ only in
   * the final arc, which equals N.
   */
  static final Object[][] BRCOMMON_OID_TABLE = {
    {"channelNumber",             ".1.3.6.1.4.1.161.3.6.22.2.1.4.1.1",       new Byte((byte)2)},
    {"deviceMode",                ".1.3.6.1.4.1.161.3.6.22.2.1.2.1.2",       new Byte((byte)2)},
    {"instanceId",                ".1.3.6.1.4.1.161.3.6.22.2.1.4.1.1",       new Byte((byte)2)},
    {"normalMode",                ".1.3.6.1.4.1.161.3.6.22.2.1.2.1.3",       new Byte((byte)2)},
    {"BrSiteID",                  ".1.3.6.1.4.1.161.3.6.22.2.1.4.1.23",      new Byte((byte)2)},
    {"SystemId",                  ".1.3.6.1.4.1.161.3.6.22.2.1.4.1.29",      new Byte((byte)2)},
    {"StationName",               ".1.3.6.1.4.1.161.3.6.22.2.1.4.1.25",      new Byte((byte)4)},
    {"BrSiteName",                ".1.3.6.1.4.1.161.3.6.22.2.1.4.1.24",      new Byte((byte)4)},
    {"TxFreq",                    ".1.3.6.1.4.1.161.3.6.22.2.3.4.1.2",       new Byte((byte)2)},
    {"SubsiteId",                 ".1.3.6.1.4.1.161.3.6.12.2.1.4.1.27",      new Byte((byte)2)},
    {"SubsiteIdConvBR",           ".1.3.6.1.4.1.161.3.6.46.2.1.4.1.27",      new Byte((byte)2)},
    {"MSBR3600SubsiteId",         ".1.3.6.1.4.1.161.3.6.60.2.1.8.1.1",       new Byte((byte)2)},
    {"MSBR3600SystemID",          ".1.3.6.1.4.1.161.3.6.60.2.1.2.1.1",       new Byte((byte)2)},
    {"IR3600SystemID",            ".1.3.6.1.4.1.161.3.6.61.2.1.2.1.1",       new Byte((byte)2)},
    {"RxFreq",                    ".1.3.6.1.4.1.161.3.6.22.2.6.4.1.7",       new Byte((byte)2)},
    {"HwType",                    ".1.3.6.1.4.1.161.3.6.22.2.1.4.1.12",      new Byte((byte)2)},
    {"TdmaMode",                  ".1.3.6.1.4.1.161.3.6.22.2.1.4.1.40",      new Byte((byte)2)},
    {"ReceiveOperations",         ".1.3.6.1.4.1.161.3.6.22.2.6.4.1.22",      new Byte((byte)2)},
    {"sPersonalityEnabled_1",     ".1.3.6.1.4.1.161.3.6.46.2.1.6.1.2.1",     new Byte((byte)2)},
    {"sPersonalityEnabled_2",     ".1.3.6.1.4.1.161.3.6.46.2.1.6.1.2.2",     new Byte((byte)2)},
    {"sPersonalityEnabled_3",     ".1.3.6.1.4.1.161.3.6.46.2.1.6.1.2.3",     new Byte((byte)2)},
    {"sPersonalityEnabled_4",     ".1.3.6.1.4.1.161.3.6.46.2.1.6.1.2.4",     new Byte((byte)2)},
    {"sPersonalityEnabled_5",     ".1.3.6.1.4.1.161.3.6.46.2.1.6.1.2.5",     new Byte((byte)2)},
    {"sPersonalityEnabled_6",     ".1.3.6.1.4.1.161.3.6.46.2.1.6.1.2.6",     new Byte((byte)2)},
    {"sPersonalityEnabled_7",     ".1.3.6.1.4.1.161.3.6.46.2.1.6.1.2.7",     new Byte((byte)2)},
    {"sPersonalityEnabled_8",     ".1.3.6.1.4.1.161.3.6.46.2.1.6.1.2.8",     new Byte((byte)2)},
    {"sPersonalityEnabled_9",     ".1.3.6.1.4.1.161.3.6.46.2.1.6.1.2.9",     new Byte((byte)2)},
    {"sPersonalityEnabled_10",    ".1.3.6.1.4.1.161.3.6.46.2.1.6.1.2.10",    new Byte((byte)2)},
    {"sPersonalityEnabled_11",    ".1.3.6.1.4.1.161.3.6.46.2.1.6.1.2.11",    new Byte((byte)2)},
    {"sPersonalityEnabled_12",    ".1.3.6.1.4.1.161.3.6.46.2.1.6.1.2.12",    new Byte((byte)2)},
    {"sPersonalityEnabled_13",    ".1.3.6.1.4.1.161.3.6.46.2.1.6.1.2.13",    new Byte((byte)2)},
    {"sPersonalityEnabled_14",    ".1.3.6.1.4.1.161.3.6.46.2.1.6.1.2.14",    new Byte((byte)2)},
    {"sPersonalityEnabled_15",    ".1.3.6.1.4.1.161.3.6.46.2.1.6.1.2.15",    new Byte((byte)2)},
    {"sPersonalityEnabled_16",    ".1.3.6.1.4.1.161.3.6.46.2.1.6.1.2.16",    new Byte((byte)2)}
  };
}
