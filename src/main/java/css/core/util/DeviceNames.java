/*
 * Holds the string constants that name each device type: a short pre-line integration name and a
 * longer post-line display name. Devices pairs these names, and its tests search device strings
 * for them. Several gen2 names are a base name followed by " gen2", so a substring search for the
 * base name also finds the gen2 name. Code that must tell the two apart has to test the longer
 * gen2 name first.
 */
package css.core.util;

/**
 * Implemented by the Devices enum, so its constants and methods can use these names unqualified.
 */
public interface DeviceNames
{
	/**
	 * Only SUMMIT2_HARDWARE builds its value from this suffix; the other gen2 names write " gen2"
	 * into their literals, so changing this value alone does not change them.
	 */
	public static final String SUMMIT_II_SUFFIX = " gen2";
	// ************************* Pre-line Integration Device Names ****************************************/
	public static final String UNKNOWN             = "UNKNOWN";
	public static final String SSC_DEVICE_NAME     = "MTC 9600";
	public static final String ISC_DEVICE_NAME     = "PSC 9600";
	public static final String ISR_DEVICE_NAME     = "ISR";
	/**
	 * Contains ISR_DEVICE_NAME, so an indexOf test for ISR_DEVICE_NAME is also true for this name;
	 * the same holds for each base and gen2 pair in this block.
	 */
	public static final String ISR_SUMMIT_2_DEVICE_NAME     = "ISR gen2";
	public static final String LSS_DEVICE_NAME     = "STR 3000 Simulcast Radio";
	public static final String LSS_SUMMIT_2_DEVICE_NAME     = "STR 3000 Simulcast Radio gen2";
	public static final String CM_DEVICE_NAME      = "ASTRO-TAC 9600";
	public static final String CR_DEVICE_NAME      = "Conventional Repeater";
	public static final String QUANTAR_HARDWARE    = "Quantar Hardware";
	public static final String STR_HARDWARE        = "STR Hardware";
	public static final String HPDBR_DEVICE_NAME   = "HPDBR";
	public static final String HPDBR_SUMMIT_2_DEVICE_NAME   = "HPDBR gen2";
    public static final String SUMMIT_HARDWARE     = "GTR 8000";
    /**
     * Evaluates to SUMMIT_HARDWARE plus " gen2", so isSummitPlatform also matches strings holding
     * this value, while isSummit2Platform matches only this one.
     */
    public static final String SUMMIT2_HARDWARE    = SUMMIT_HARDWARE+SUMMIT_II_SUFFIX;
	public static final String HPDSC_DEVICE_NAME   = "HPDSC";
	public static final String SC_SUMMIT_HARDWARE  = "GCP 8000";
	public static final String GCPCSC_DEVICE_NAME  = "GCP CSC";
    public static final String GCM8000_DEVICE_NAME = "GCM 8000";
    public static final String GCM8000_CONV_DEVICE_NAME = "CONVCM";
    public static final String SMARTX_DEVICE_NAME = "SMARTX";
    public static final String VPM_DEVICE_NAME = "VPM";
    public static final String CONVBR_DEVICE_NAME = "CONVBR";
    public static final String CONVBR_SUMMIT_2_DEVICE_NAME = "CONVBR gen2";
    public static final String TMG_DEVICE_NAME = "TMG";
    public static final String AC_DEVICE_NAME = "AC";
    public static final String RDM_DEVICE_NAME = "RDM";
    public static final String MSBR3600_DEVICE_NAME = "MSBR3600";
	public static final String IRBR3600_DEVICE_NAME = "IRBR3600";
    public static final String IPGW_DEVICE_NAME = "IPGW";
    public static final String GRV_DEVICE_NAME = "GRV";
    /**
     * Contains both ISC_DEVICE_NAME and SC_SUMMIT_HARDWARE, so isIscPlatform and
     * isScSummitPlatform are both true for it.
     */
    public static final String ISC_ON_SUMMIT = "PSC 9600 On GCP 8000";
	/**
	 * Ten base radio names, covering both generations where a gen2 variant exists.
	 */
	public static final String BR_DEVICE_NAMES[] = {ISR_DEVICE_NAME, ISR_SUMMIT_2_DEVICE_NAME, LSS_DEVICE_NAME, LSS_SUMMIT_2_DEVICE_NAME, HPDBR_DEVICE_NAME, HPDBR_SUMMIT_2_DEVICE_NAME, CONVBR_DEVICE_NAME, MSBR3600_DEVICE_NAME, IRBR3600_DEVICE_NAME, CONVBR_SUMMIT_2_DEVICE_NAME };

    //************************* Post-line Integration Device Names ****************************************/
    public static final String NEW_ISR_DEVICE_NAME = "ASTRO\u00ae25 Repeater Site Base Radio";
    /**
     * Shared by LSS and LSS_GEN2 in Devices; the ISR, HPDBR and CONVBR pairs likewise share one
     * long name each, so a lookup by long name cannot tell the generations apart.
     */
    public static final String NEW_LSS_DEVICE_NAME = "ASTRO\u00ae25 Multisite Base Radio";
    public static final String NEW_SSC_DEVICE_NAME = "ASTRO\u00ae25 Multisite Controller";
    public static final String NEW_ISC_DEVICE_NAME = "ASTRO\u00ae25 Repeater Site Controller";
    public static final String NEW_CM_DEVICE_NAME = "ASTRO\u00ae25 Comparator";
    /**
     * Same text as CR_DEVICE_NAME, so either naming form identifies the same device.
     */
    public static final String NEW_CR_DEVICE_NAME = "Conventional Repeater";
    public static final String NEW_HPDSC_DEVICE_NAME = "HPD Site Controller";
    public static final String NEW_HPDBR_DEVICE_NAME = "HPD Base Radio";
    public static final String NEW_GCPCSC_DEVICE_NAME = "GCP 8000 Conventional Site Controller";
    public static final String NEW_GCM8000_DEVICE_NAME = "GCM 8000 Comparator";
    /**
     * Evaluates to "Conventional " followed by NEW_GCM8000_DEVICE_NAME, so it contains that name
     * as a substring.
     */
    public static final String NEW_GCM8000_CONV_DEVICE_NAME = "Conventional "+NEW_GCM8000_DEVICE_NAME;
    public static final String NEW_SMARTX_DEVICE_NAME = "SmartX Site Converter";
    public static final String NEW_VPM_DEVICE_NAME = "MCC 7500 Console";
    public static final String NEW_CONVBR_DEVICE_NAME = "ASTRO\u00ae25 Conventional Base Radio";
    public static final String NEW_TMG_DEVICE_NAME = "Telephone Media Gateway";
	public static final String NEW_AC_DEVICE_NAME = "Audio Combiner";
	public static final String NEW_RDM_DEVICE_NAME = "Reference Distribution Module";
	public static final String NEW_MSBR3600_DEVICE_NAME = "ASTRO\u00ae Simulcast 3600 Base Radio";
	public static final String NEW_IRBR3600_DEVICE_NAME = "ASTRO\u00ae IntelliRepeater 3600 Base Radio";
    public static final String NEW_IPGW_DEVICE_NAME = "IP Gateway";
    public static final String NEW_GRV_DEVICE_NAME = "G-Serie Analog Comparator";

}
