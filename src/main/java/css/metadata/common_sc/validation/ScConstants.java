package css.metadata.common_sc.validation;

/**
 * ScConstants provides shared controller dependency constants.
 * 
 */
public interface ScConstants {

    /**
     * Constants used in the class
     */
    public static final String ENABLED_STRING = "1";
    /**
     * Flags exist in a string form, for comparing field text, and an int form. "1" means enabled
     * in both.
     */
    public static final String DISABLED_STRING = "2";
    public static final int ENABLED = 1;
    public static final int BAND_PLAN_DISABLED = 2;

    /**
     * Window, table and field names. OBT_WINDOW triggers the warning in CommonFrequencyValidator.
     * TsubCapableValidator reads TSUB_CAPABLE from SITE_NAME and SYS_NAME_FIELD from
     * RADIUS_WINDOW_NAME.
     */
    public static final String OBT_WINDOW = "other_band_trunking";
    public static final String BAND_PLAN_TABLE_NAME = "other_band_trunking_table";
    public static final String SC_SITE_NAME = "scSiteName";
    public static final String SITE_NAME = "site_window";
    public static final String TSUB_CAPABLE = "scSiteTsubCapable";
    public static final String SYS_NAME_FIELD = "sysName";
    public static final String RADIUS_WINDOW_NAME = "network_services";
    public static final String BAND_PLAN_INDEX = "freqBandPlanIndex";
    public static final String BAND_PLAN_VALD_FLAG = "freqBandPlanEntryValidFlag";
    public static final String BAND_PLAN_DUMMY_FIELD = "hdDummyField";
    public static final String BAND_PLAN_BASE_FREQUENCY = "freqBandPlanRxBaseFreq";
    public static final String BAND_PLAN_CHANNEL_SPACING = "freqBandPlanRxChlSpacing";
    public static final String BAND_PLAN_SNMP_TXRX_OFFSET = "freqBandPlanTxRxOffset";
    /**
     * The two Tx/Rx offset names differ only by the "sc" prefix, so check which one a lookup
     * needs.
     */
    public static final String BAND_PLAN_TXRX_OFFSET = "scFreqBandPlanTxRxOffset";
    public static final String BAND_PLAN_RX_BANDWIDTH = "freqBandPlanRxBandwidth";
    public static final String ZONE_SCREEN_NAME = "zone";
    public static final String VOICE_AND_MOBILITY_SERVICES = "scSiteDSRVoiceAndMobilityCapability";

    public static final String DATA_WINDOW_NAME = "data_config";
    public static final String DATA_CAPABILITY = "dscDataCapability";
    public static final String DSR_DATA_SERVICES = "dscDSRDataCapability";
    public static final String VOICE_MOBILITY_SINK = "DSRVoiceAndMobilitySink";

    public static final String PRIMARY_CORE_TAB_NAME = "primary_core_tab";

    /**
     * Shared Controller power supply type actual field name.
     */
    public static final String SC_POWER_SUPPLY_TYPE_ACTUAL = "scPwrSupplyTypeAct";

    /**
     * Shared Controller power supply type requested field name.
     */
    public static final String SC_POWER_SUPPLY_TYPE_REQUESTED = "scPwrSupplyTypeReq";

    /**
     * Shared Controller power supply type code for value: SC_PWR_AC_48VDC_BATTERY_CHARGER.
     */
    public static final int SC_PWR_AC_48VDC_BATTERY_CHARGER = 11;

    /**
     * Shared Controller power supply type code for value: SC_PWR_AC_48VDC.
     * 
     */
    public static final int SC_PWR_AC_48VDC = 12;

    /**
     * Shared Controller power supply type code for value: SC_PWR_48VDC.
     */
    public static final int SC_PWR_48VDC = 13;

    /**
     * Shared Controller power supply type code for value: SC_PWR_NONE.
     */
    public static final int SC_PWR_NONE = 15;

}
