package css.metadata.common_br.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssLogger;

import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.XField;

/**
 * Computation that flips the sign of the RF threshold for display; on any bad input it returns the
 * defaults {TRUE, "0", 0}.
 */
public class SwitchSignForThreshold implements ComputationIfc
{
    //For logging
    private static final CssLogger LOG = CssLogger.getCssLogger(SwitchSignForThreshold.class);

    //Private constants
   private static final int STATE_GRAYED = 0;

	/**
	 * This method will be used to reverse the sign of the RF threshold value in
	 * order to display the RF threshold absolute value in this specific case.
	 *
	 * @param _args field contents; the RF threshold value is at index 1
	 * @param _objObject unused
	 * @return Object Array containing the grey status (index 0), the updated threshold content
	 *		   (index 1) and the decimal radix interger value.
	 */
    public Object [] compute(Vector<String> _args,
                             Object _objObject)
    {
		LOG.enter("compute", new Object[]{_args, _objObject});

		Boolean grayCurrentComponent = Boolean.TRUE;
		String rfThreshold = "0";
		//Array to be returned (grey status, threshold value, decimal index value)
		Object [] resultantData = {grayCurrentComponent, rfThreshold, new Integer(0)};

		XField currentField =
			CSSUtilities.getField(BrConstants.BR_CONFIG_WINDOW,
												BrConstants.BR_RF_THRESHOLD_FIELD);
		// Catches a missing second argument (elementAt throws ArrayIndexOutOfBoundsException), a
		// null _args and a non-numeric threshold; each leaves the defaults in place.
		try
		{
			//Obtain the current content
			rfThreshold = _args.elementAt(1);
			//Validate the current content and the current field
			if ( (null != rfThreshold) &&
				 (null != currentField) )
			{
				// Index 0 is FALSE when the field's state is STATE_GRAYED (0) and TRUE for any
				// other state.
				grayCurrentComponent = Boolean.TRUE;
				//Check if the unique Rf threshold field in this particular window is grayed out
				if ( currentField.get_field_state() == STATE_GRAYED )
				{
					grayCurrentComponent = Boolean.FALSE;
				}//End if (threshold field is grayed out)
				// Index 0 is written before the value is parsed, so a non-numeric threshold
				// returns the updated index 0 with index 1 still "0".
				resultantData[0] = grayCurrentComponent;

				//Reverse the sign of the RF threshold value
				rfThreshold = Integer.toString( -Integer.parseInt(rfThreshold) );

				//Update the rf threshold field
				resultantData[1] = rfThreshold;
				//Add the radix indicator to the results
				resultantData[2] = new Integer(0);
			}//End if(payload contains valid data)
		}
		catch(Exception ex)
		{
			LOG.error("compute - exception occured during the negitive to absolute value conversion",
							ex);
		}//End try/catch(exception occurred during the negative to absolute value conversion)
		LOG.exit("compute", resultantData);
		// For "-95" on a field that is not grayed this returns {TRUE, "95", 0}.
		return(resultantData);
	}//End compute()
}//End SwitchSignForThreshold()
