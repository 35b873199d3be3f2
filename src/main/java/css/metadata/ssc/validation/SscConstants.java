package css.metadata.ssc.validation;

/**
* Constants for ssc site controller validation is presented
*/

public class SscConstants
{
	/**
	 * Window and field names that ReadValidator waits on and looks up through CSSUtilities.
	 */
	public static final String SUBSITE_WINDOW_NAME = "ssc_subsite";
	public static final String SC_SUBSITE_NAME = "subsite_subsite_name";
	public static final String SSC_CONFIG = "ssc_site_controller";
}
