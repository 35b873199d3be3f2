package css.metadata.convcm.validation;

import css.metadata.common_cm.validation.CommonCmConstants;

/**
 * This class is the implementation of the class ConvCmConstants extends every
 * attributes from CommonCMConstants
 * 
 *
 */
public class ConvCmConstants implements CommonCmConstants {
	
    /** The channel number field id public static final String */
    public static final String CHANNEL_NUMBER = "cmChannelNumber";

    /** The cm sub site num attribute. */
    public static final String CM_SUB_SITE_NUM = "convCMSubSiteNum";

    /** The cm sub site type attribute. */
    public static final String CM_SUB_SITE_LINK = "convCMSubSiteLink";
	
    /** The cm tx remote site id attribute. */
    public static final String CM_TX_REMOTE_SITE_ID = "convCMTxRemoteSiteID";

    /** The cm alias attribute. */
    public static final String CM_ALIAS = "convCMSSAlias";

    /** The cm link delay attribute. */
    public static final String CM_LINK_DELAY = "convCMDigitalInputDelay";

    /** The cm dummy sub site type attribute. */
    public static final String CM_DUMMY_SUBSITE_TYPE = "dummyCmSubSiteType";

    /** The cm simulcast operation attribute. */
    public static final String CM_SIMULCAST_OPERATION = "convCMSubSystemConfig";

    /** The cm vote scan attribute. */
    public static final String CM_VOTE_SCAN = "convCMVoteScan";

    /** The cm launch time delay attribute. */
    public static final String CM_LAUNCH_TIME_DELAY = "convCMSimChlLaunchTimeDelay";

    /** The cm infrastructure link attribute. */
    public static final String CM_INFRASTRUCTURE_LINK = "convCMInfrastructureLink";

    /** The cm voice repeat attribute. */
    public static final String CM_VOICE_REPEAT = "convCMVoiceRepeat";

    /** The cm site window attribute. */
    public static final String CM_SITE_WINDOW = "convcm_site";
    
    /** jitter buffer attribute */
    public static final String CM_SUBSITE_JITTER_BUFFER = "convCMSubsiteLinkFDMAMinimumJitterBuffer";
    
    /** The Cm subsite link enabled value attribute */
	public static final String ENABLED = "1";
	
    /** The Cm subsite link disabled value attribute */
	public static final String DISABLED = "0";



	/*
	 * (non-Javadoc)
	 * 
	 * @see css.metadata.common_cm.validation.CommonCmConstants#getCM_SUB_SITE_NUM
	 * ()
	 */
	@Override
	public String getCM_SUB_SITE_NUM() {
		// These getters hand the ConvCM attribute ids to common CM code that works through
		// CommonCmConstants. Changing a constant changes which field that code reads.
		return CM_SUB_SITE_NUM;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see css.metadata.common_cm.validation.CommonCmConstants#getCM_SUB_SITE_TYPE
	 * ()
	 */
	@Override
	public String getCM_SUB_SITE_TYPE() {
		// The common subsite type maps to the ConvCM subsite link attribute, so common code asking
		// for the type reads the link field.
		return CM_SUB_SITE_LINK;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see css.metadata.common_cm.validation.CommonCmConstants#getCM_TX_REMOTE_SITE_ID
	 * ()
	 */
	@Override
	public String getCM_TX_REMOTE_SITE_ID() {
		return CM_TX_REMOTE_SITE_ID;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see css.metadata.common_cm.validation.CommonCmConstants#getCM_ALIAS()
	 */
	@Override
	public String getCM_ALIAS() {
		return CM_ALIAS;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see css.metadata.common_cm.validation.CommonCmConstants#getCM_LINK_DELAY()
	 */
	@Override
	public String getCM_LINK_DELAY() {
		// The link delay is held in the digital input delay attribute.
		return CM_LINK_DELAY;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see css.metadata.common_cm.validation.CommonCmConstants#
	 * getDummyCmSubSiteType()
	 */
	@Override
	public String getDummyCmSubSiteType() {
		// Returns the dummy subsite type attribute id for the common CM code.
		return CM_DUMMY_SUBSITE_TYPE;
	}

}
