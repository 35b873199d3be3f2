package css.metadata.common_sc.validation_ivd;

/**
 * Common IVD constants.
 */
public interface IvdConstants {

    // IVD allocation types
    int DYNAMIC_CHANNEL = 2;
    int TDMA_ONLY = 3;
    
    // Table categories allocation types; used for setting visible/invisible columns
    String CAT_FDMA_ONLY = "1";
    /**
     * The string categories carry the same numbers as the int allocation types, e.g. "3" and
     * TDMA_ONLY = 3.
     */
    String CAT_DYNAMIC_CHANNEL = "2";
    String CAT_TDMA_ONLY = "3";
    
    // DST related fields and tags
    String DST_START_OCCURRENCE = "scDaylightSavingStartDayOccurrence";
    String DST_START_MONTH = "scDaylightSavingStartMonthOfYear";
    String DST_END_OCCURRENCE = "scDaylightSavingEndDayOccurrence";
    String DST_END_MONTH = "scDaylightSavingEndMonthOfYear";

    // Channel-related fields
    String CHAN_FAILSOFT_CAPABLE = "scChlFailsoft";
    String CHAN_PROTECTED_CAPABLE = "scChlProtected";
    String CHAN_VOICE_CAPABLE = "scChlVoice";
    String CHAN_SUBBAND = "scChlSubband";
    String CHAN_ACCESS_TYPE = "scChannelAccessType";
    String CHAN_SERVICE_MODE = "scChlServiceMode";
    /**
     * Holds the same field name as CHAN_ACCESS_TYPE. Changing one without the other would split
     * lookups of the same field.
     */
    String CHANNEL_ACCES_TYPE = "scChannelAccessType";
    String CHANNEL_PLATFORM_TYPE = "scChlPlatformType";
    String CHAN_TDMA_SLOT1_TX_OTA = "scTDMASlot1ChlTxOTAChannelNumber";
    String CHAN_TDMA_SLOT2_TX_OTA = "scTDMASlot2ChlTxOTAChannelNumber";
    String CHAN_TDMA_SLOT1_RX_OTA = "scTDMASlot1ChlRxOTAChannelNumber";
    String CHAN_TDMA_SLOT2_RX_OTA = "scTDMASlot2ChlRxOTAChannelNumber";
    String CHAN_TDMA_TX_BAND_ELEM = "scTDMAChlTxBandId";
    String CHAN_TDMA_RX_BAND_ELEM = "scTDMAChlRxBandId";
    String BAND_PLAN_CHANNEL_TYPE = "freqBandPlanChannelType";
    /**
     * The default index 3 lies inside the range 1 to 16.
     */
    int MIN_CHANNEL_TDMA_RX_BAND_ELEMENT_INDEX = 1; 
    int MAX_CHANNEL_TDMA_RX_BAND_ELEMENT_INDEX = 16; 
    int DEFAULT_CHANNEL_TDMA_RX_BAND_ELEMENT_INDEX = 3;
    // Data configuration related fields
    String BROADCAST_DATA_SELECTIVITY = "dscBroadcastDataSelectivity"; 
    String BROADCAST_RNG_LINK_IP_ADDRESS = "dscBcstRngLinkIpAddr";
    // Max users per data channel field for data steering 
    String MAX_USERS_PER_DATA_CHANNEL = "dscMaxUsersPerDataChannel";
    // Reserved access mode field, for data steering
    String RESERVED_ACCESS_MODE = "dscReservedAccessMode";
    // Value of the Reserved access mode field, for data steering (Transit_25 mode)
    String RESERVED_ACCESS_MODE_TRANSIT_25_VALUE = "2";
    // Data steering profiles table
    String DSC_PROFILE_ID = "dscProfileId";
    String DSC_PROFILE_ALIAS = "dscProfileAlias";
    String DSC_GROUP_ID = "dscGroupId";
    String DSC_GROUP_ALIAS = "dscGroupAlias";
    String DSC_GROUP_MAX_USER = "dscGroupMaxUserPerChanel";
    String DSC_GROUP_SLOT_SIZE = "dscGroupSlotSize";
    String DSC_GROUP_OPERATIONAL_MODE = "dscGroupOperationalMode";
    String BIN_GROUP_PROFILE_LIST = "binGroupProfileList";
    String DSC_GROUP_PROFILE_LIST = "dscGroupProfileList";
    String DSC_GROUP_STATUS = "dscGroupRowStatus";

    String DSC_GROUP_1_SLOT_SIZE_DEFAULT = "10";
    String DSC_GROUP_1_OPERATIONAL_MODE_DEFAULT = "0";
    /**
     * A short binary string with only bit 0 set. The profile-list validator accepts it and pads it
     * to 16 digits.
     */
    String BIN_GROUP_1_PROFILE_LIST_DEFAULT = "1";
    /**
     * Equal to GROUP_STATUS_ENABLED as text.
     */
    String DSC_GROUP_1_STATUS_DEFAULT = "1";

    /**
     * Compared with the parsed dscGroupRowStatus. Any value other than 1 counts as not enabled in
     * the profile-list checks.
     */
    int GROUP_STATUS_ENABLED = 1;
    int GROUP_STATUS_DISABLED = 2;
    // number of digits for the profile list bin representation
    int DIGITS_NUMBER_BIN_PROFILE_LIST = 16;
    // number of digits for the profile list hex representation
    int DIGITS_NUMBER_HEX_PROFILE_LIST = 4;

    // Platform type values
    String PLAT_TYPE_QUANTAR_STR = "1";
    String PLAT_TYPE_GTR_8000 = "2";
    
    // Window and table names
    String SUBBAND_WINDOW_NAME = "sub_band";
    String TAB_CHANNEL_GROUP_STEERING_DATA = "data_steering_profiles_table";
    String SITE_WINDOW_NAME = "site_window";

    // SITE_CALL_LOAD_CAPACITY field
    String SITE_CALL_LOAD_CAPACITY_FIELD = "scSiteCallLoadCapacity";
    // SITE_CALL_LOAD_OVERRIDE field
    String SITE_CALL_LOAD_OVERRIDE_FIELD = "scSiteCallLoadCapacityOverride";
    String SITE_CALL_LOAD_OVERRIDE_DISABLED = "2";
    
    // Data configuration window name
    String DATA_CONFIGURATION_WINDOW_NAME = "data_config";
    // Virtual field, which indicates whether Data configration tab should be
    // hidden or not
    String HIDDEN_DATA_CONFIGURATION_FIELD = "hiddenDataConfigurationTabStateField";

    // dscEnhDataUtilizationPercentage
    String ENHANCED_DATA_UTILIZATION_PERCENTAGE = "dscEnhDataUtilizationPercentage";
    // dscEnhDataUtilizationPercentageVisible
    String ENHANCED_DATA_UTILIZATION_PERCENTAGE_VISIBLE = "dscEnhDataUtilizationPercentageVisible";
    String ENHANCED_DATA_UTILIZATION_DISABLED = "Disabled";
    /**
     * Numeric and label forms of the same disabled setting.
     */
    int ENHANCED_DATA_UTILIZATION_DISABLED_INT = 255;

    // dscReservedAccessMode
    String INTEGER_CLASSIC_AND_RESERVED_ACCESS_DATA = "3";
    // dscReservedAccessMode
    String INTEGER_CLASSIC_DATA_SERVICE = "2";
    // Access mode field values
    String STRING_CLASSIC_AND_RESERVED_ACCESS_DATA = "P25 Classic and Reserved Access Data";
    // Access mode field values
    String STRING_CLASSIC_DATA_SERVICE = "P25 Classic Data Service";     
    // Protected channels fields
    String DSC_PROTECTED_RESERVED_ACCESS_CHANNELS = "dscProtectedReservedAccessChannels";
    String DSC_PROTECTED_CLASSIC_CHANNELS = "dscProtectedClassicChannels";

}
