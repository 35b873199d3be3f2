package css.metadata.common_sc.validation_ivd;

import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.FieldValuesConversion;

import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.misc.Constants;

// ---------------------------------------------------------------------------
 // DscProfileListComputation.java
 // ---------------------------------------------------------------------------
 // 
 // Implementation of computation on the data steering group profile list.
 // Converts the binary profile list into its hex representation.
 //
 // ---------------------------------------------------------------------------

public class DscProfileListComputation implements ComputationIfc, CssConstants, Constants
{

	// logger
	private static final CssLogger	LOG = CssLogger.getCssLogger(DscProfileListComputation.class);

	private static final String		DEFAULT_HEX_VALUE = "0";

	// ------------------------------------------------------------------------
	 // compute
	 // ------------------------------------------------------------------------
	 //
	 // Converts the binary value of the group profile list field into a
	 // 4 digit hex string; falls back to the default value on failure.
	 //
	 // ------------------------------------------------------------------------
	public Object[] compute(Vector oValues, Object oComputationInfo)
	{
		LOG.enter( "compute", new Object[]
		{ oValues, oComputationInfo } );

		// Element 0 stays FALSE even on success. Only element 1 is replaced by the hex string.
		Object oOut[] = new Object[]
		{ Boolean.FALSE, DEFAULT_HEX_VALUE, new Integer(0)};

		try
		{
			// get the field name and value
			String sFieldName = (String)oValues.get(0);
			String sFieldValue = (String)oValues.get(1);


			// Any other field name keeps the default "0".
			if (sFieldName.equals("binGroupProfileList"))
				{
				// convert the binary field to hex
				int nValue = FieldValuesConversion.parseBinInt(sFieldValue);
				final String sValueDecimalTo = FieldValuesConversion.convertToHexString(nValue, 4); 
				// If the conversion gives no string, the default "0" is used instead.
				if (null == sValueDecimalTo)
				{
					LOG.error("compute - Cannot convert to hex value: " + nValue);
					// use default
					oOut[1] = DEFAULT_HEX_VALUE;
				}
				else
				{
					oOut[1] = sValueDecimalTo;
				}
			}
			else
			{
				LOG.error( "compute - Unexpected condition in method compute():  sFieldName=" + sFieldName);
			}
		}
		catch (Exception exc)
		{
			// A parse failure or a missing value also leaves the default "0".
			LOG.error("compute", exc);
			// nothing to do - return default;
		}
		LOG.exit("compute", oOut);
		return oOut;
	
	}
}
