package css.core.tables;

/**
 * The core (NMA) SNMP objects that the screens use by name and that no device table holds:
 * rows {name, ".oid", Byte asn1Type} (2 INTEGER, 4 OCTET STRING, 6 OBJECT IDENTIFIER, 64
 * IpAddress). Scalars carry their ".0"; the others are table columns, read and written with an
 * instance suffix.
 * The OIDs are assigned by this program under the NMA arc .1.3.6.1.4.1.161.3.5 (beside the
 * VLAN rows of CommonOidTable at .5.6 and .5.10 and the feature bitmap at .5.9.3); the device
 * stand-in serves the same.
 */
public interface CoreOidTable
{
    /**
     * Each row is {name, OID text with a leading dot, Byte type}. The types are BER tag numbers: 2
     * INTEGER, 4 OCTET STRING and 6 OBJECT IDENTIFIER are universal tags, and 64 (0x40) is the
     * SNMP application tag of IpAddress. A new row therefore needs the Byte of the tag, not an
     * Integer or a type name.
     */
    Object[][] CORE_OID_TABLE =
    {
        // version table
        {"nmaVerIndex",                              ".1.3.6.1.4.1.161.3.5.1.1.1.1",  Byte.valueOf((byte) 2)},
        {"nmaVerName",                               ".1.3.6.1.4.1.161.3.5.1.1.1.2",  Byte.valueOf((byte) 4)},
        {"nmaVerString",                             ".1.3.6.1.4.1.161.3.5.1.1.1.3",  Byte.valueOf((byte) 4)},
        {"nmaVerLocationId",                         ".1.3.6.1.4.1.161.3.5.1.1.1.4",  Byte.valueOf((byte) 2)},
        {"nmaVerType",                               ".1.3.6.1.4.1.161.3.5.1.1.1.5",  Byte.valueOf((byte) 2)},
        {"nmaVerFilesetId",                          ".1.3.6.1.4.1.161.3.5.1.1.1.6",  Byte.valueOf((byte) 2)},
        {"nmaVerOpStatus",                           ".1.3.6.1.4.1.161.3.5.1.1.1.7",  Byte.valueOf((byte) 2)},
        {"nmaVerState",                              ".1.3.6.1.4.1.161.3.5.1.1.1.8",  Byte.valueOf((byte) 2)},
        {"nmaVerCurIndex",                           ".1.3.6.1.4.1.161.3.5.1.1.1.9",  Byte.valueOf((byte) 2)},
        {"nmaVerNextIndex",                          ".1.3.6.1.4.1.161.3.5.1.1.1.10", Byte.valueOf((byte) 2)},
        {"nmaVerFallBackIndex",                      ".1.3.6.1.4.1.161.3.5.1.1.1.11", Byte.valueOf((byte) 2)},
        {"nmaVerSysUpgradeDate",                     ".1.3.6.1.4.1.161.3.5.1.1.1.12", Byte.valueOf((byte) 2)},
        {"nmaVerBoxUpgradeDate",                     ".1.3.6.1.4.1.161.3.5.1.1.1.13", Byte.valueOf((byte) 2)},
        {"nmaVerActivaionDate",                      ".1.3.6.1.4.1.161.3.5.1.1.1.14", Byte.valueOf((byte) 2)},
        {"nmaVerObjId",                              ".1.3.6.1.4.1.161.3.5.1.1.1.15", Byte.valueOf((byte) 6)},
        // device date and time (seconds since 1970) and the NTP server the device takes it from
        {"nmaDateTime",                              ".1.3.6.1.4.1.161.3.5.2.1.0",    Byte.valueOf((byte) 2)},
        {"nmaNtpServerIpAddress",                    ".1.3.6.1.4.1.161.3.5.2.2.0",    Byte.valueOf((byte) 64)},
        // log file transfer types
        {"nmaLogFileXferTypeIndex",                  ".1.3.6.1.4.1.161.3.5.3.1.1.1",  Byte.valueOf((byte) 2)},
        {"nmaLogFileXferTypeProtocol",               ".1.3.6.1.4.1.161.3.5.3.1.1.2",  Byte.valueOf((byte) 2)},
        {"nmaLogFileXferTypeDirection",              ".1.3.6.1.4.1.161.3.5.3.1.1.3",  Byte.valueOf((byte) 2)},
        // log files to download
        {"nmaLogFileDownLoadFileType",               ".1.3.6.1.4.1.161.3.5.3.2.1.1",  Byte.valueOf((byte) 2)},
        {"nmaLogFileDownLoadNmae",                   ".1.3.6.1.4.1.161.3.5.3.2.1.2",  Byte.valueOf((byte) 4)},
        {"nmaLogFileDownLoadParseType",              ".1.3.6.1.4.1.161.3.5.3.2.1.3",  Byte.valueOf((byte) 2)},
        {"nmaLogFileDownLoadTranslationFile",        ".1.3.6.1.4.1.161.3.5.3.2.1.4",  Byte.valueOf((byte) 2)},
        {"nmaLogFileDownLoadCompression",            ".1.3.6.1.4.1.161.3.5.3.2.1.5",  Byte.valueOf((byte) 2)},
        {"nmaLogFileDownLoadXferIndex",              ".1.3.6.1.4.1.161.3.5.3.2.1.6",  Byte.valueOf((byte) 2)},
        {"nmaLogFileDownLoadAgentState",             ".1.3.6.1.4.1.161.3.5.3.2.1.7",  Byte.valueOf((byte) 2)},
        {"nmaLogFileDownLoadFileCommand",            ".1.3.6.1.4.1.161.3.5.3.2.1.8",  Byte.valueOf((byte) 2)},
        {"nmaLogFileDownloadFileTypeName",           ".1.3.6.1.4.1.161.3.5.3.2.1.9",  Byte.valueOf((byte) 4)},
        {"nmaLogFileDownloadNumOfEntries",           ".1.3.6.1.4.1.161.3.5.3.3.0",    Byte.valueOf((byte) 2)},
        // remote access: central authentication
        {"nmaCentralAuthType",                       ".1.3.6.1.4.1.161.3.5.4.1.1.0",  Byte.valueOf((byte) 2)},
        {"nmaCentralAuthCacheSize",                  ".1.3.6.1.4.1.161.3.5.4.1.2.0",  Byte.valueOf((byte) 2)},
        // remote access: secure shell
        {"nmaSecureShellServiceRequestedState",      ".1.3.6.1.4.1.161.3.5.4.2.1.0",  Byte.valueOf((byte) 2)},
        {"nmaSecureShellServerPort",                 ".1.3.6.1.4.1.161.3.5.4.2.2.0",  Byte.valueOf((byte) 2)},
        {"nmaSecureShellMACType",                    ".1.3.6.1.4.1.161.3.5.4.2.3.0",  Byte.valueOf((byte) 2)},
        {"nmaSecureShellEncryptionType",             ".1.3.6.1.4.1.161.3.5.4.2.4.0",  Byte.valueOf((byte) 2)},
        {"nmaSecureShellServiceActualState",         ".1.3.6.1.4.1.161.3.5.4.2.5.0",  Byte.valueOf((byte) 2)},
        {"nmaSecureShellTerminalServiceActualState", ".1.3.6.1.4.1.161.3.5.4.2.6.0",  Byte.valueOf((byte) 2)},
        {"nmaSecureShellSFTPServiceActualState",     ".1.3.6.1.4.1.161.3.5.4.2.7.0",  Byte.valueOf((byte) 2)},
        {"nmaSecureShellServiceRestartCommand",      ".1.3.6.1.4.1.161.3.5.4.2.8.0",  Byte.valueOf((byte) 2)},
        // remote access: login sessions
        {"nmaLoginSessionlIdleTimeout",              ".1.3.6.1.4.1.161.3.5.4.3.1.0",  Byte.valueOf((byte) 2)},
        {"nmaLoginSessionAuthAttempts",              ".1.3.6.1.4.1.161.3.5.4.3.2.0",  Byte.valueOf((byte) 2)},
        {"nmaLoginSessionLockoutTime",               ".1.3.6.1.4.1.161.3.5.4.3.3.0",  Byte.valueOf((byte) 2)},
        {"nmaLoginSessionFailAuthAttemptsDelay",     ".1.3.6.1.4.1.161.3.5.4.3.4.0",  Byte.valueOf((byte) 2)},
        // login warning banner, one row a line
        {"nmaLoginWarningBannerLine",                ".1.3.6.1.4.1.161.3.5.4.4.1.2",  Byte.valueOf((byte) 4)},
        {"nmaLoginWarningBannerRowStatus",           ".1.3.6.1.4.1.161.3.5.4.4.1.3",  Byte.valueOf((byte) 2)},
        // software download transfer protocol
        {"nmaSwdlXferProtocol",                      ".1.3.6.1.4.1.161.3.5.4.5.1.0",  Byte.valueOf((byte) 2)},
        {"nmaSwdlXferProtocolReq",                   ".1.3.6.1.4.1.161.3.5.4.5.2.0",  Byte.valueOf((byte) 2)},
        // remote access: the password of the device's local login (write only)
        {"nmaLocalPassword",                         ".1.3.6.1.4.1.161.3.5.4.6.1.0",  Byte.valueOf((byte) 4)},
        // comparator state, one row a comparator
        {"cmState",                                  ".1.3.6.1.4.1.161.3.5.5.1.1.1",  Byte.valueOf((byte) 2)},
        // the SNMP manager the device reports to
        {"nmaManagerIpAddress",                      ".1.3.6.1.4.1.161.3.5.7.1.0",    Byte.valueOf((byte) 64)},
        // the device information id
        {"nmaDeviceInformationId",                   ".1.3.6.1.4.1.161.3.5.8.1.0",    Byte.valueOf((byte) 4)},
        // SNMPv3 users, one row a user: name, status (0 not present, else a RowStatus), security
        // level (1 NoAuthNoPriv, 2 AuthNoPriv, 3 AuthPriv); written together: the operation
        // (1 create, 2 update, 3 update without the old passwords, 4 delete), the template user
        // a new user is cloned from and the passwords (write only)
        {"nmaSnmpv3UserName",                        ".1.3.6.1.4.1.161.3.5.11.1.1.1", Byte.valueOf((byte) 4)},
        {"nmaSnmpv3UserStatus",                      ".1.3.6.1.4.1.161.3.5.11.1.1.2", Byte.valueOf((byte) 2)},
        {"nmaSnmpv3UserSecurityLevel",               ".1.3.6.1.4.1.161.3.5.11.1.1.3", Byte.valueOf((byte) 2)},
        {"nmaSnmpv3UserOperation",                   ".1.3.6.1.4.1.161.3.5.11.1.1.4", Byte.valueOf((byte) 2)},
        {"nmaSnmpv3UserCloneFrom",                   ".1.3.6.1.4.1.161.3.5.11.1.1.5", Byte.valueOf((byte) 4)},
        {"nmaSnmpv3UserOldAuthPassword",             ".1.3.6.1.4.1.161.3.5.11.1.1.6", Byte.valueOf((byte) 4)},
        {"nmaSnmpv3UserOldPrivPassword",             ".1.3.6.1.4.1.161.3.5.11.1.1.7", Byte.valueOf((byte) 4)},
        {"nmaSnmpv3UserNewAuthPassword",             ".1.3.6.1.4.1.161.3.5.11.1.1.8", Byte.valueOf((byte) 4)},
        {"nmaSnmpv3UserNewPrivPassword",             ".1.3.6.1.4.1.161.3.5.11.1.1.9", Byte.valueOf((byte) 4)},
    };
}
