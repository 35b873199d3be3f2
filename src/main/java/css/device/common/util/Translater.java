package css.device.common.util;

import css.core.util.CssConstants;
import css.core.util.DateAndTimeConversion;

import pnm.util.Audit;

public class Translater implements CssConstants 
{

	//*************************************************
	/** 
	 * Interchange '_' to spaces. Ex. "SIGNAL TO NOISE".
	 * 
	 * @param g_str string to be converted.  
	 * @return g_str with spaces instead of '_'.
	 */
	public static String translateString(String g_str)
	{
		// Audit entry
		Audit.audit ( 1009, "Translater class", "Enter translateStringg_str=" +  g_str );
		
		// Replaces every underscore, e.g. "SIGNAL_TO_NOISE" becomes "SIGNAL TO NOISE". A null
		// input throws.
		String rtnValue = g_str.replace('_', ' ');
		
		// Audit exit
		Audit.audit ( 1010, "Translater class", "Exit translateString():rtnValue=" + rtnValue );

		return rtnValue;
	}

	//*************************************************
	/** 
	 * Converts a hexadecimal epoch time to a "date:time" string.
	 * 
	 * @param g_epochTime time in Epoch format.
	 * @return g_epochTime String date time, or empty on failure.
	 */
	public static String translateToEpochTime(String g_epochTime)
	{
		// Audit entry
		Audit.audit ( 1009, "Translater class", "Enter translateToEpochTimeg_epochTime=" +  g_epochTime );
		
		long l_rtnValue = 0;
		String rtnValue = "";
		try
		{
			// Parsed as base 16, e.g. "1F" gives 31. Invalid or null input is audited and returns
			// "" instead of throwing.
			l_rtnValue = Long.parseLong(g_epochTime, 16);
			rtnValue = DateAndTimeConversion.getDate(l_rtnValue) + ":" + DateAndTimeConversion.getTime(l_rtnValue);
		}
		catch (Exception e)
		{
			Audit.audit(1002, "Translater class", "Fail Converting to Epoch Time exception:"+ e.toString());
		}
		// Audit exit
		Audit.audit ( 1010, "Translater class", "Exit translateToEpochTime():rtnValue=" + rtnValue );

		return rtnValue;
	}

}
