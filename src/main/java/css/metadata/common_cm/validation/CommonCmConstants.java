/*
 * Shared constants and string accessors for the CM configuration windows. They hold the window
 * names, the column positions within a sub-site row, and the coded values for sub-site type,
 * sub-site link state and power supply type.
 */
package css.metadata.common_cm.validation;

public interface CommonCmConstants {

	//Common constants for CM windows 
	public static final String CM_CONFIG_WINDOW = "cm_configuration";
	public static final String CM_SITE_WINDOW = "cm_site";
	public static final String CM_CHANNEL_WINDOW = "cm_channel";
	
	
	//CM dynamic field Index Positions
	public static final int CM_SUB_SITE_NUM_INDEX = 0;
	public static final int CM_SUB_SITE_TYPE_INDEX = 1;
	public static final int CM_TX_REMOTE_SITE_ID_INDEX = 2;
	public static final int CM_ALIAS_INDEX = 3;
	public static final int CM_LINK_DELAY_INDEX = 4;
	/**
	 * Equals the count of the five index constants above (positions 0 to 4), so it can size an
	 * array that holds one sub-site row.
	 */
	public static final int SUB_SITE_MAX_COLUMN = 5;
	
	//Subsystem Simulcast value
	public static final int CM_SUBSYSTEM_CONFIG_SIMULCAST_VALUE = 1;

	//Dynamic field values
	public static final int CM_SUB_SITE_TYPE_TX_RX_VALUE = 1;
	public static final int CM_SUB_SITE_TYPE_RX_ONLY_VALUE = 2;
	public static final int CM_SUB_SITE_TYPE_DISABLED_VALUE = 255;
	/**
	 * Text form of the same number as CM_SUB_SITE_TYPE_DISABLED_VALUE, for comparisons against
	 * values held as strings.
	 */
	public static final String CM_TX_REMOTE_SITE_ID_DISABLED_STRING = "255";
	
	//Power supply types
	public static final String CM_POWER_SUPPLY_TYPE_ACTUAL = "cmPwrSupplyTypeAct";
	public static final String CM_POWER_SUPPLY_TYPE_REQUESTED = "cmPwrSupplyTypeReq";
	public static final int CM_PWR_AC_48VDC_BATTERY_CHARGER = 11;
	public static final int CM_PWR_AC_48VDC = 12;
	public static final int CM_PWR_48VDC = 13;
	public static final int CM_PWR_NONE = 15;
	
	//Common CM table field values
	public static final int CM_SUB_SITE_LINK_ENABLED_VALUE = 1;
	/**
	 * Uses the same number as the disabled sub-site type, so a comparison against 255 alone cannot
	 * tell a link field from a type field.
	 */
	public static final int CM_SUB_SITE_LINK_DISABLED_VALUE = 255;
	
	/**
	 * Each getter returns a String and corresponds to one of the index constants above, in the
	 * same order, plus a separate dummy sub-site type.
	 */
	public String getCM_SUB_SITE_NUM();
	public String getCM_SUB_SITE_TYPE();
	public String getCM_TX_REMOTE_SITE_ID();
	public String getCM_ALIAS();
	public String getCM_LINK_DELAY();
	public String getDummyCmSubSiteType();
	
}
