/*
 * Holds the management module's window names, field identifiers and DFB flag values as string
 * constants, and implements the CommonCmConstants getters by returning the matching constants, so
 * shared validation code can fetch these names through an instance instead of naming this class.
 */
package css.metadata.cm.validation;

import css.metadata.common_cm.validation.CommonCmConstants;

/**
 * Constants used by the code.
 * 
 */
public class CmConstants implements CommonCmConstants {

  public static final String CM_CONFIG_WINDOW = "cm_configuration";

  public static final String CM_SITE_WINDOW = "cm_site";

  public static final String CM_CHANNEL_WINDOW = "cm_channel";

  public static final String CM_SUBSYSTEM_CONFIG = "cmSubSystemConfig";

  public static final String CM_CHANNEL_NUMBER = "cmChannelNumber";

  public static final String CM_DFB_CAPABLE = "cmDfbCapable";
  
  public static final String CM_SUB_SITE_NUM = "cmSubSiteNum";
  
  public static final String CM_SUB_SITE_TYPE = "cmSubSiteType";
  
  public static final String CM_TX_REMOTE_SITE_ID = "cmTxRemoteSiteID";
  
  public static final String CM_ALIAS = "cmSSAlias";
  
  /**
   * The link delay identifier is the field name cmDigitalInput, and getCM_LINK_DELAY returns this
   * value.
   */
  public static final String CM_LINK_DELAY = "cmDigitalInput";
  
  public static final String CM_DUMMY_SUBSITE_TYPE = "dummyCmSubSiteType";

  /**
   * Enabled and disabled DFB states are held as the text values 1 and 0 rather than as numbers.
   */
  public static final String CM_DFB_ENABLED_STRING = "1";

  public static final String CM_DFB_DISABLED_STRING = "0";
  	
  /** Constructor */
  public CmConstants() {
    super();
  }


	@Override
	public String getCM_SUB_SITE_NUM() {
		return CM_SUB_SITE_NUM;
	}
	
	@Override
	public String getCM_SUB_SITE_TYPE() {
		return CM_SUB_SITE_TYPE;
	}
	
	@Override
	public String getCM_TX_REMOTE_SITE_ID() {
		return CM_TX_REMOTE_SITE_ID;
	}
	
	@Override
	public String getCM_ALIAS() {
		return CM_ALIAS;
	}
	
	@Override
	public String getCM_LINK_DELAY() {	
		return CM_LINK_DELAY;
	}
	
	@Override
	public String getDummyCmSubSiteType() {
		return CM_DUMMY_SUBSITE_TYPE;
	}
  
}
