/*
 * Maps each device type to three names (a short DNS name, a pre-line integration name and a
 * post-line integration name) and to a flag for gen2 hardware. Static tests classify a device-type
 * string by searching it for names from DeviceNames. Most tests use indexOf, so they match a name
 * anywhere in the string. Because gen2 names contain their base names, those tests also match the
 * gen2 form. A few tests use startsWith or equals instead. The tests without an argument read the
 * system property css.core.deviceandhwtype, with UNKNOWN as the default. Every is-test and
 * getBrDeviceName throw NullPointerException when passed a null string.
 */
package css.core.util;

/**
 * This class encapsulates information needed for pre and post line integration of devices
 */
public enum Devices implements DeviceNames
{
	/**
	 * Declaration order matters: getDeviceByName returns the first constant that matches, so each
	 * gen1 constant, declared before its gen2 twin with the same post-line name, wins a lookup by
	 * that name. The DNS name "chan" is shared by CM, LSS, LSS_GEN2, ISR and ISR_GEN2.
	 */
	CM			    ("chan",     GCM8000_DEVICE_NAME,    NEW_GCM8000_DEVICE_NAME , false),
    CONVCM          ("convcm",   GCM8000_CONV_DEVICE_NAME, NEW_GCM8000_CONV_DEVICE_NAME , false),
    CONVBR		    ("convbr",   CONVBR_DEVICE_NAME,     NEW_CONVBR_DEVICE_NAME,   false),
    CONVBR_GEN2	    ("convbr",   CONVBR_SUMMIT_2_DEVICE_NAME,  NEW_CONVBR_DEVICE_NAME,   true),
    GCPCSC  	    ("csc",      GCPCSC_DEVICE_NAME,     NEW_GCPCSC_DEVICE_NAME, false),
	HPDBR           ("hpdchan",  HPDBR_DEVICE_NAME,      NEW_HPDBR_DEVICE_NAME,    false),
	HPDBR_GEN2      ("hpdchan",  HPDBR_SUMMIT_2_DEVICE_NAME,    NEW_HPDBR_DEVICE_NAME,    true),
	HPDSC		    ("dsc",      HPDSC_DEVICE_NAME,      NEW_HPDSC_DEVICE_NAME , false),
    VPM             ("vpm",      VPM_DEVICE_NAME,        NEW_VPM_DEVICE_NAME, false),
    LSS		        ("chan",     LSS_DEVICE_NAME,        NEW_LSS_DEVICE_NAME,  false),
    LSS_GEN2		("chan",     LSS_SUMMIT_2_DEVICE_NAME,        NEW_LSS_DEVICE_NAME,  true),
    SSC			    ("sc",       SSC_DEVICE_NAME,        NEW_SSC_DEVICE_NAME , false),
    RDM			    ("rdm",      RDM_DEVICE_NAME,        NEW_RDM_DEVICE_NAME , false),
    /**
     * Empty DNS name, shared with IR, CR and ATAC, so getDnsName alone cannot identify these four.
     */
    MSBR3600		("",         MSBR3600_DEVICE_NAME,   NEW_MSBR3600_DEVICE_NAME     , false),
    IR 			    ("",         IRBR3600_DEVICE_NAME,   NEW_IRBR3600_DEVICE_NAME     , false),
    /**
     * Shares the DNS name "sc" with SSC.
     */
    ISC      	    ("sc",    	 ISC_DEVICE_NAME , 	     NEW_ISC_DEVICE_NAME , false),
	ISR             ("chan",     ISR_DEVICE_NAME,        NEW_ISR_DEVICE_NAME, false),
	ISR_GEN2        ("chan",     ISR_SUMMIT_2_DEVICE_NAME,        NEW_ISR_DEVICE_NAME, true),
    SMARTX      	("smx",      SMARTX_DEVICE_NAME,     NEW_SMARTX_DEVICE_NAME ,  false),
    TMG		    ("tmg",	 	 TMG_DEVICE_NAME, 	NEW_TMG_DEVICE_NAME , false),
    CR			    (""	   	,    CR_DEVICE_NAME,         NEW_CR_DEVICE_NAME ,  false),
    ATAC			("",         CM_DEVICE_NAME,         NEW_CM_DEVICE_NAME ,  false),
    IPGW            ("ipgw",   IPGW_DEVICE_NAME ,    NEW_IPGW_DEVICE_NAME , false),
    GRV            ("grv",   GRV_DEVICE_NAME,     NEW_GRV_DEVICE_NAME,    false);

	/**
	 * Specifies the maximum number of channels supported on devices of a conventional subsystem
	 */
	public static final int MAX_CHANNEL_CONVENTIONAL_SUBSYSTEM = 200;
	/**
	 * Specifies the maximum number of channels supported on devices of a non-conventional subsystem
	 */
	public static final int MAX_CHANNEL_NON_CONVENTIONAL_SUBSYSTEM = 30;
	/**
	 * Maximum number of site controllers supported
	 */
	public static final int MAX_SITE_CONTROLLERS_NUMBER = 2;
	/**
	 * Maximum number of site controllers supported for GeoSystem redundancy
	 */
	public static final int MAX_SITE_CONTROLLERS_NUMBER_GEO_SYSTEM = 3;

	/**
	 * Hides DeviceNames.UNKNOWN, which has the same value. It serves as the default when
	 * css.core.deviceandhwtype is unset, and it contains none of the names the property tests look
	 * for, so those tests then return false.
	 */
	public final static String UNKNOWN = "UNKNOWN";

	private final String m_sNewDevName;
	private final String m_sDevName;
    private final String m_sDnsDeviceName;
	/**
	 * Set only by the constructor; true for exactly the four _GEN2 constants.
	 */
	private boolean m_isSummitII;

	/**
	 * Receives enter and exit calls from the getters and lookups; exit is given the value about to
	 * be returned.
	 */
	private static final CssLogger LOG = CssLogger.getCssLogger(Devices.class);

	/**
	 * @param sPropName device name used by DNS
	 * @param sOldDevName pre-line integration device name
	 * @param sNewDevName post-line integration device name
	 * @param bIsSummitII true if Summit II device
	 */
	Devices(String sPropName, String sOldDevName, String sNewDevName, boolean bIsSummitII)
	{
		m_sNewDevName = sNewDevName;
		m_sDevName = sOldDevName;
        m_sDnsDeviceName = sPropName;
		m_isSummitII = bIsSummitII;
	}

	/**
	 * @return String representation of a device
	 */
	public String getNewDevName()
	{
		// Logs, then returns the stored post-line name; gen1 and gen2 twins return the same string
		// here.
		LOG.enter("getNewDevName");
		LOG.exit("getNewDevName", m_sNewDevName);
		return m_sNewDevName;
	}

	/**
	 * @return String representation of a device
	 */
	public String getDevName()
	{
		LOG.enter("getDevName");
		LOG.exit("getDevName", m_sDevName);
		return m_sDevName;
	}

	/**
	 * @return true if Summit II device
	 */
	public boolean isSummit2Device()
	{
		// Unlike the other getters, returns without logging.
		return m_isSummitII;
	}

    /**
     * Returns the device name as used by a DNS listener
     * @return String representation of device name used by DNS
     */
    public String getDnsName()
    {
        LOG.enter("getDnsName");
        LOG.exit("getDnsName", m_sDnsDeviceName);
        return m_sDnsDeviceName;
    }

	/**
	 * @param sName old or new device name
	 * @return Device matching the name, or null if none matches
	 */
	public static Devices getDeviceByName(String sName)
	{
		// Uses equals, so the match is exact and case-sensitive: a name with extra text, such as
		// "ISR at site 1", finds nothing. A null argument matches no constant and yields null.
		LOG.enter("getDeviceByName", new Object[] {sName});
		Devices device = null;
		for (Devices d : Devices.values()) {
			// The pre-line name is compared before the post-line name for each constant. For
			// example, NEW_ISR_DEVICE_NAME matches ISR before ISR_GEN2 is reached, while
			// ISR_SUMMIT_2_DEVICE_NAME matches only ISR_GEN2.
			if (d.getDevName().equals(sName) || d.getNewDevName().equals(sName)) {
				device = d;
				break;
			}
		}
		LOG.exit("getDeviceByName", device);
		return device;
	}

	/**
	 * Broader than isBr: it also accepts the MSBR3600 and IRBR3600 names. Gen2 strings pass
	 * through the substring tests on their base names.
	 */
	public static Boolean isBaseRadio(String sDeviceType)
	{
		if (isIsrApplication(sDeviceType) || isMsBrApplication(sDeviceType) ||
			isHpdBrApplication(sDeviceType) || isConvBrApplication(sDeviceType) ||
			(isMsBR3600Application(sDeviceType)) || isIR3600Application(sDeviceType)	|| isGSLCApplication(sDeviceType) )
		{
			return true;
		}
		return false;
	}

	/**
	 * @param sDeviceType
	 * @return true if device type is a MSBR.
	 */
	public static Boolean isMsBrApplication(String sDeviceType)
	{
		// LSS_DEVICE_NAME is a prefix of LSS_SUMMIT_2_DEVICE_NAME, so both gen1 and gen2 strings
		// already pass the first test.
		if ((sDeviceType.indexOf(LSS_DEVICE_NAME) >= 0) ||
			(sDeviceType.indexOf(LSS_SUMMIT_2_DEVICE_NAME) >= 0)) 
		{
			return true;
		}
		return false;
	}
	
	public static Boolean isMsBR3600Application(String sDeviceType){
		return sDeviceType.indexOf(MSBR3600_DEVICE_NAME) >= 0;
	}

	public static Boolean isIR3600Application(String sDeviceType){
		return sDeviceType.indexOf(IRBR3600_DEVICE_NAME) >= 0;
	}

	/**
	 * True if either 3600 base radio name appears anywhere in the string.
	 */
	public static Boolean is3600Application(String sDeviceType){
		return isMsBR3600Application(sDeviceType) || isIR3600Application(sDeviceType);
	}
	
	public static Boolean isConvBrApplication(String sDeviceType){
		return sDeviceType.indexOf(CONVBR_DEVICE_NAME) >= 0;
	}
	
	public static Boolean isConvBrGen1Application(String sDeviceType){
		// Rejects gen2 by the literal "gen2", which is SUMMIT_II_SUFFIX without its leading space:
		// "CONVBR gen2" gives false and "CONVBR" gives true.
		return isConvBrApplication(sDeviceType) && !sDeviceType.contains("gen2");
	}

	public static Boolean isHpdBrApplication(String sDeviceType){
		return sDeviceType.indexOf(HPDBR_DEVICE_NAME) >= 0;
	}

	public static Boolean isIsrApplication(String sDeviceType){
		// Substring test on a three-letter name, so "ISR gen2" and any longer string containing
		// ISR also pass.
		return sDeviceType.indexOf(ISR_DEVICE_NAME) >= 0;
	}

    public static Boolean isVpmPlatform(String sDevName) {
        return sDevName.indexOf(VPM_DEVICE_NAME) >= 0 ;
    }
    
    public static Boolean isSummitPlatform(String sDevName) {
        // Also true for SUMMIT2_HARDWARE strings, which begin with SUMMIT_HARDWARE;
        // isSummit2Platform singles out gen2.
        return sDevName.indexOf(SUMMIT_HARDWARE) >= 0 ;
    }

    public static Boolean isSummit2Platform(String sDevName) {
        return sDevName.indexOf(SUMMIT2_HARDWARE) >= 0 ;
    }

    public static Boolean isGcpCscPlatform(String sDevName) {
        return sDevName.indexOf(GCPCSC_DEVICE_NAME) >= 0 ;
    }

    public static Boolean isGcm8000Platform(String sDevName) {
        // Does not match GCM8000_CONV_DEVICE_NAME, whose short form does not contain
        // GCM8000_DEVICE_NAME; that case has its own test below.
        return sDevName.indexOf(GCM8000_DEVICE_NAME) >= 0 ;
    }
    /**
     * @param sPlatform
     * @return true if device is a GCM 8000 conventional platform device (GCM 8000 with conventional application)
     */
    public static Boolean isGcm8000ConvPlatform(String sPlatform) {
        return sPlatform.indexOf(GCM8000_CONV_DEVICE_NAME) >= 0 ;
    }

    /**
     * @return true if device is a GCM 8000 conventional platform device (GCM 8000 with conventional application)
     */
    public static boolean isGcm8000ConvPlatform() {
        // Reads the property on every call; when it is unset, the UNKNOWN default makes the result
        // false.
        return isGcm8000ConvPlatform(System.getProperty("css.core.deviceandhwtype", UNKNOWN));
    }
    
    /**
     * @param sDevName
     * @return true if this device is a GRV
     */
    public static Boolean isGRV8000Platform(String sDevName) {
        return sDevName.indexOf(GRV_DEVICE_NAME) >= 0 ;
    }
    
    public static Boolean isConvRptrPlatform(String sDevName) {
    	return sDevName.indexOf(CR_DEVICE_NAME) >= 0;
    }

    public static Boolean isStrPlatform(String sHwType) {
        return sHwType.indexOf(STR_HARDWARE) >= 0 ;
    }

    public static Boolean isQuantarPlatform(String sHwType) {
        return sHwType.indexOf(QUANTAR_HARDWARE) >= 0 ;
    }

    public static Boolean isIscPlatform(String sDevName) {
        // Also true for ISC_ON_SUMMIT, which begins with ISC_DEVICE_NAME.
        return sDevName.indexOf(ISC_DEVICE_NAME) >= 0 ;
    }

    public static Boolean isScSummitPlatform(String sDevName) {
        return sDevName.indexOf(SC_SUMMIT_HARDWARE) >= 0 ;
    }

	public static Boolean isCmPlatform(String sDevName){
		return sDevName.indexOf(CM_DEVICE_NAME) >= 0;
	}

	public static Boolean isSscPlatform(String sDevName) {
        return sDevName.indexOf(SSC_DEVICE_NAME) >= 0 ;
    }

	public static Boolean isHpdscPlatform(String sDevName) {
	    return sDevName.indexOf(HPDSC_DEVICE_NAME) >= 0 ;
	}

	/**
	 * @param sDevName
	 * @return true if the device name denotes an RDM.
	 */
	public static Boolean isRdmPlatform(String sDevName) {
		return sDevName.indexOf(RDM_DEVICE_NAME) >= 0 ;
	}

	/**
	 * @return true if the current device is a PSC 9600 running on a GCP 8000/Summit platform
	 */
	public static Boolean isIscApplicationOnSummit() {
		// Exact equals match, unlike the substring tests: the property must hold ISC_ON_SUMMIT
		// with no extra text around it.
		return ISC_ON_SUMMIT.equals(
				System.getProperty("css.core.deviceandhwtype", UNKNOWN));
	}

	public static Boolean isCMApplication(String sDeviceType) {
        // Prefix tests: the string must start with one of the three names, so any text before the
        // name makes the test fail. CONVCM is checked separately because it does not start with
        // GCM8000_DEVICE_NAME.
        return sDeviceType.startsWith(GCM8000_DEVICE_NAME) ||
                sDeviceType.startsWith(GCM8000_CONV_DEVICE_NAME)||sDeviceType.startsWith(GRV_DEVICE_NAME);

	}

	public static Boolean isHpdscApplication() {
		LOG.enter("isHpdscApplication");
		boolean result = false;
		// Same outcome as isHpdscPlatform on the property value, with the result also logged as a
		// string.
		if (isHpdscPlatform(System.getProperty("css.core.deviceandhwtype", UNKNOWN)))
			result = true;
		LOG.exit("isHpdscApplication", Boolean.toString(result));
		return result;
	}
	
    public static Boolean isGSLCApplication(String sDeviceType) {
		// IPGW_DEVICE_NAME is the only name checked; isBr and isBaseRadio count a match here as a
		// base radio.
		if (sDeviceType.indexOf(IPGW_DEVICE_NAME) >= 0 ) {
			return true;
		} 
		return false;
    }
    
    public static Boolean isGRVApplication(String sDeviceType) {
		// Same check as isGRV8000Platform.
		if (sDeviceType.indexOf(GRV_DEVICE_NAME) >= 0 ) {
			return true;
		} 
		return false;
    }



	/**
	 * Maps the four gen2 constants to their gen1 counterparts and returns every other constant
	 * unchanged, so gen1 input passes through. A null argument makes the switch throw
	 * NullPointerException.
	 */
	public static Devices convertToSummit1Device(Devices summit2Device) 
	{
		switch (summit2Device) 
		{
			case CONVBR_GEN2 :
			{
				return CONVBR;
			}
			case ISR_GEN2 :
			{
				return ISR;
			}
			case LSS_GEN2 :
			{
				return LSS;
			}
			case HPDBR_GEN2 :
			{
				return HPDBR;
			}
			default :
				return summit2Device;
		}
	}
	
	/**
	 * Returns the matching DeviceNames constant rather than the input. Each gen2 name is tested
	 * before its base name because it contains that name. For example, "HPDBR gen2" hits
	 * HPDBR_SUMMIT_2_DEVICE_NAME; testing HPDBR_DEVICE_NAME first would return the gen1 name.
	 * Returns null when no base radio name is found.
	 */
	public static String getBrDeviceName (String sDeviceType)
	{
			if ( sDeviceType.indexOf( LSS_SUMMIT_2_DEVICE_NAME ) >= 0 )
				return LSS_SUMMIT_2_DEVICE_NAME;
			else if ( sDeviceType.indexOf( LSS_DEVICE_NAME ) >= 0 )
				return LSS_DEVICE_NAME;
			else if ( sDeviceType.indexOf( ISR_SUMMIT_2_DEVICE_NAME ) >= 0 )
				return ISR_SUMMIT_2_DEVICE_NAME;
			else if ( sDeviceType.indexOf( ISR_DEVICE_NAME ) >= 0 )
				return ISR_DEVICE_NAME;
			else if (sDeviceType.indexOf( HPDBR_SUMMIT_2_DEVICE_NAME ) >= 0 )
				return HPDBR_SUMMIT_2_DEVICE_NAME;
			else if ( sDeviceType.indexOf( HPDBR_DEVICE_NAME ) >= 0 )
				return HPDBR_DEVICE_NAME;
			else if (sDeviceType.indexOf( CONVBR_SUMMIT_2_DEVICE_NAME ) >= 0 )
				return CONVBR_SUMMIT_2_DEVICE_NAME;
			else if ( sDeviceType.indexOf( CONVBR_DEVICE_NAME ) >= 0 )
				return CONVBR_DEVICE_NAME;
			else if ( sDeviceType.indexOf( MSBR3600_DEVICE_NAME ) >= 0 )
				return MSBR3600_DEVICE_NAME;
			else if ( sDeviceType.indexOf( IRBR3600_DEVICE_NAME ) >= 0 )
				return IRBR3600_DEVICE_NAME;
			else if ( sDeviceType.indexOf( IPGW_DEVICE_NAME ) >= 0 )
				return IPGW_DEVICE_NAME;
			else
				return null;
	}
	/**
	 * True if any of the three groups matches; a string naming only a 3600 base radio gives false
	 * here, though isBaseRadio accepts it.
	 */
	public static boolean isBrOrCmOrSc(String deviceType)
	{
		return isBr(deviceType)||isCMApplication(deviceType)||isSc(deviceType);
	}
	public static boolean isBr(String deviceType)
	{
		return isMsBrApplication(deviceType)||isIsrApplication(deviceType)||isConvBrApplication(deviceType)||isHpdBrApplication(deviceType)
				||isGSLCApplication(deviceType);
	}
	/**
	 * Covers five site controller names by substring, so ISC_ON_SUMMIT passes through
	 * isIscPlatform.
	 */
	public static boolean isSc(String deviceType)
	{
		return isHpdscPlatform(deviceType)||isRdmPlatform(deviceType)||isIscPlatform(deviceType)||isSscPlatform(deviceType)||isGcpCscPlatform(deviceType);
	}
}
