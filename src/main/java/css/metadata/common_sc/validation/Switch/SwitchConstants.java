/*
 * Names, column positions and coded values for the switch port and expansion device tables, shared
 * by the switch validators and computations. Name constants identify fields, index constants are
 * passed with a row number to the SwitchTable lookups, and the value strings are compared with a
 * field's current or saved value to choose which enum list, field state and tab state apply.
 */
package css.metadata.common_sc.validation.Switch;

public class SwitchConstants
{
   	public static final String SWITCH_WINDOW_NAME 			= "common_switch";

    public static final String SWITCH_PORT_NUMBER_FIELD_NAME 	      = "scSwitchPortNumber";
    public static final String SWITCH_PORT_NAME_FIELD_NAME 	      = "scSwitchPortName";
    public static final String SWITCH_PORT_REQ_STATE_FIELD_NAME      = "scSwitchPortUserRequestedState";
    public static final String SWITCH_PORT_ACT_STATE_FIELD_NAME      = "scSwitchPortActualState";
    public static final String SWITCH_PORT_REQ_SPEED_FIELD_NAME      = "scSwitchPortReqSpeedDuplex";
    public static final String SWITCH_PORT_ACT_SPEED_FIELD_NAME 	 = "scSwitchPortActSpeedDuplex";
    public static final String SWITCH_PORT_SEC_STATE_FIELD_NAME 	 = "scSwitchPortSecState";
    
	/**
	 * Column positions within a table row; for example, ExpPortSecStateValidation passes its
	 * field's row id with index 2 to get that row's requested-state field.
	 */
	public static final int SWITCH_PORT_NUMBER_FIELD_INDEX 	  	 = 0;
	public static final int SWITCH_PORT_NAME_FIELD_INDEX 	  	 = 1;
	public static final int SWITCH_PORT_REQ_STATE_FIELD_INDEX = 2;
	public static final int SWITCH_PORT_ACT_STATE_FIELD_INDEX = 3;
	public static final int SWITCH_PORT_REQ_SPEED_FIELD_INDEX = 4;
	public static final int SWITCH_PORT_ACT_SPEED_FIELD_INDEX = 5;
	public static final int SWITCH_PORT_SEC_STATE_FIELD_INDEX 	 = 6;
	
    
    public static final String EXP_DEV_NUMBER_FIELD_NAME 			  = "scExpDeviceNumber";
    public static final String EXP_DEV_ALIAS_FIELD_NAME 			  = "scExpDeviceAlias";
    public static final String EXP_DEV_USER_REQ_STATE_FIELD_NAME      = "scExpDeviceUserRequestedState";
    public static final String EXP_DEV_ACT_STATE_FIELD_NAME      = "scExpDeviceActualState";
    public static final String EXP_DEV_REQ_SPEED_FIELD_NAME      = "scExpDeviceReqSpeedDuplex";
    public static final String EXP_DEV_ACT_SPEED_FIELD_NAME 	 = "scExpDeviceActSpeedDuplex";
    public static final String EXP_DEV_PORT_SEC_STATE_FIELD_NAME 	 = "scExpDeviceSwitchPortSecState";
    
	/**
	 * These use the same positions 0 to 6 as the switch port columns, so either set of indices
	 * picks the same column.
	 */
	public static final int EXP_DEV_NUMBER_FIELD_INDEX 	  	 = 0;
	public static final int EXP_DEV_ALIAS_FIELD_INDEX 	  	 = 1;
	public static final int EXP_DEV_USER_REQ_STATE_FIELD_INDEX = 2;
	public static final int EXP_DEV_ACT_STATE_FIELD_INDEX = 3;
	public static final int EXP_DEV_REQ_SPEED_FIELD_INDEX = 4;
	public static final int EXP_DEV_ACT_SPEED_FIELD_INDEX = 5;
	public static final int EXP_DEV_PORT_SEC_STATE_FIELD_INDEX 	 = 6;
    
    
    /**
     * These are enum list ids, not field values: setEnumList gets id 0 for the list that offers
     * 802.1x and id 1, used for XHub ports 18 to 67, for the list without it.
     */
    public static final String PORT_SECURITY_WITH_802_1X_ENUM_ID              = "0";
    public static final String PORT_SECURITY_WITHOUT_802_1X_ENUM_ID           = "1";
    
    public static final int PORT_SECURITY_WITH_802_1X_ENUM_ID_INT              = 0;
    public static final int PORT_SECURITY_WITHOUT_802_1X_ENUM_ID_INT           = 1;
    
    public static final String PORT_SECURITY_LOCKED_VALUE                    = "1";
    /**
     * ExpPortSecStateValidation rejects value 2 when the row's requested state is XHub, and value
     * 3 is the default each time computeExpPortSecurityEnumLists rebuilds the list.
     */
    public static final String PORT_SECURITY_802_1X_VALUE                    = "2";
    public static final String PORT_SECURITY_NO_SECURITY  					 = "3";
    
    /**
     * Value 1 disables the security field and the row's xhub tab, value 2 enables both, and value
     * 3 enables the field but disables the tab.
     */
    public static final String SWITCH_PORT_REQ_STATE_DISABLED_VALUE = "1";
    public static final String SWITCH_PORT_REQ_STATE_XHUB_VALUE     = "2";
    public static final String SWITCH_PORT_REQ_STATE_NOT_XHUB_VALUE = "3";
    
}
