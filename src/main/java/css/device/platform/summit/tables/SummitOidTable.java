/*
 * Holds three lookup tables, each row pairing an RF info name with a dotted OID string and a Byte.
 * One table covers the base Summit station and one each covers the MSBR3600 and IRBR3600 variants.
 * The variant tables list the same names in the same order as the base table, minus its last row.
 * So for the first eleven rows, a name at a given index in one table sits at the same index in the
 * others.
 */
package css.device.platform.summit.tables;

/**
 * Used to associate RF info strings with protocol message OIDs.
 */
public interface SummitOidTable {
    /**
     * Every row in all three tables carries Byte 2 as its third element. The batteryType,
     * sStationType and sPowerSupplyType OIDs are identical in all three tables.
     * gslcStationTxCapability exists only here, so a search of a variant table for that name finds
     * nothing. As interface fields these are implicitly public static final, but final fixes only
     * the array reference, so callers must not alter the rows.
     */
    public static final Object[][] SUMMIT_OID_TABLE = {
        { "batteryType",                                ".1.3.6.1.4.1.161.3.6.22.2.5.4.1.5",  new Byte("2") },
        { "sCsqGetReceiverFrequency",                   ".1.3.6.1.4.1.161.3.6.22.2.6.4.1.7",  new Byte("2") },
        { "sWirelineTxFrequency",                       ".1.3.6.1.4.1.161.3.6.46.2.1.6.1.10", new Byte("2") }, 
        { "sWirelineStatusTone",                        ".1.3.6.1.4.1.161.3.6.46.2.1.16.1.8", new Byte("2") }, 
        { "sWirelineEqualization",                      ".1.3.6.1.4.1.161.3.6.46.2.1.16.1.7", new Byte("2") },
        { "sAnalogIdleLinkCheck",                       ".1.3.6.1.4.1.161.3.6.46.2.1.16.1.21",new Byte("2") }, 
        { "sWirelineSquelch",                           ".1.3.6.1.4.1.161.3.6.46.2.1.16.1.13",new Byte("2") }, 
        { "sSimulcastOperation",                        ".1.3.6.1.4.1.161.3.6.46.2.1.4.1.22", new Byte("2") },        
        { "sStationType",                               ".1.3.6.1.4.1.161.3.6.22.2.1.4.1.26", new Byte("2") },        
        { "sAutomaticLevelControl",                     ".1.3.6.1.4.1.161.3.6.46.2.1.16.1.11",new Byte("2") }, 
        { "sPowerSupplyType",                           ".1.3.6.1.4.1.161.3.6.22.2.5.4.1.4",  new Byte("2") },
        { "gslcStationTxCapability",                    ".1.3.6.1.4.1.161.3.6.22.2.1.4.1.41", new Byte("2") },
  };
   
   // OIDs for the MSBR3600 variant; an empty OID means the item has no OID on this variant.
   public static final Object[][] SUMMIT_MSBR3600_OID_TABLE = {
       { "batteryType",                                ".1.3.6.1.4.1.161.3.6.22.2.5.4.1.5",  new Byte("2") },
       { "sCsqGetReceiverFrequency",                   ".1.3.6.1.4.1.161.3.6.60.2.1.4.1.8",  new Byte("2") },
       { "sWirelineTxFrequency",                       ".1.3.6.1.4.1.161.3.6.60.2.1.4.1.9",  new Byte("2") }, 
       { "sWirelineStatusTone",                        ".1.3.6.1.4.1.161.3.6.60.2.1.8.1.12", new Byte("2") },
       { "sWirelineEqualization",                      ".1.3.6.1.4.1.161.3.6.60.2.1.8.1.2",  new Byte("2") },
       { "sAnalogIdleLinkCheck",                       ".1.3.6.1.4.1.161.3.6.60.2.1.8.1.15", new Byte("2") },
       { "sWirelineSquelch",                           "",                                   new Byte("2") }, 
       { "sSimulcastOperation",                        ".1.3.6.1.4.1.161.3.6.60.2.1.8.1.14", new Byte("2") },
       { "sStationType",                               ".1.3.6.1.4.1.161.3.6.22.2.1.4.1.26", new Byte("2") },
       { "sAutomaticLevelControl",                     "",                                   new Byte("2") }, 
       { "sPowerSupplyType",                           ".1.3.6.1.4.1.161.3.6.22.2.5.4.1.4",   new Byte("2") },
   };
   
   /**
    * Six of the eleven items have an empty OID here. Only batteryType, sCsqGetReceiverFrequency,
    * sWirelineTxFrequency, sStationType and sPowerSupplyType carry one. Of these,
    * sCsqGetReceiverFrequency and sWirelineTxFrequency differ from both other tables.
    */
   public static final Object[][] SUMMIT_IRBR3600_OID_TABLE = {
       { "batteryType",                                ".1.3.6.1.4.1.161.3.6.22.2.5.4.1.5",  new Byte("2") },
       { "sCsqGetReceiverFrequency",                   ".1.3.6.1.4.1.161.3.6.61.2.1.4.1.8",  new Byte("2") },
       { "sWirelineTxFrequency",                       ".1.3.6.1.4.1.161.3.6.61.2.1.4.1.9",  new Byte("2") }, 
       { "sWirelineStatusTone",                        "",                                   new Byte("2") },
       { "sWirelineEqualization",                      "",                                   new Byte("2") },
       { "sAnalogIdleLinkCheck",                       "",                                   new Byte("2") }, 
       { "sWirelineSquelch",                           "",                                   new Byte("2") }, 
       { "sSimulcastOperation",                        "",                                   new Byte("2") },
       { "sStationType",                               ".1.3.6.1.4.1.161.3.6.22.2.1.4.1.26", new Byte("2") },
       { "sAutomaticLevelControl",                     "",                                   new Byte("2") }, 
       { "sPowerSupplyType",                           ".1.3.6.1.4.1.161.3.6.22.2.5.4.1.4",  new Byte("2") },
   };
}
