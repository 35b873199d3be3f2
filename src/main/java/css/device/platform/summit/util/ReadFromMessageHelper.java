/*
 * Reads a named parameter from a message and converts it to a primitive byte array, logging a
 * warning and returning null when the conversion fails.
 */
package css.device.platform.summit.util;

import css.core.service.ConversionFailureException;
import css.core.service.Convert;
import css.core.service.MessageIfc;
import css.core.util.CssLogger;

public class ReadFromMessageHelper
{
	final static private CssLogger LOG = CssLogger.getCssLogger( ReadFromMessageHelper.class );

	static public byte[] getByteParameterValueFromMessage( 
	    MessageIfc message, String parameterName )
	{
		// Stays null if the conversion throws, so callers must be ready for a null result.
		byte[] byteValue = null;

		try
		{
			byteValue = Convert.toPrimitiveByteArray( 
			    message.getParameterValue( parameterName ) );
		}
		catch( ConversionFailureException e)
		{
			LOG.warn("Conversion exception while parameter conversion"); 
		}

		return byteValue;
	}
}
