/*
 * Checks that the LLGT undetect time in a window is a multiple of 5 ms and returns a status and
 * message pair to the validation framework.
 */
package css.metadata.grv.validation;

import css.core.util.CssErrorCodes;
import css.core.util.CssLogger;

import java.util.Enumeration;

import pnm.config.configwindow.FieldValidatorIfc;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.misc.Constants;

/**
 * Validation class Checks the Value of the GrvLLGTUndetectTime
 * Parameter field and makes sure that the field's value is multiple of
 * 5
 *
 */
public class LLGTUndetectTimeMultipler10 implements FieldValidatorIfc, Constants, CssErrorCodes {

	private static final CssLogger LOG = CssLogger.getCssLogger(LLGTUndetectTimeMultipler10.class);

	@Override
	public Object[] validate(Object xWindow, Object xField, String fieldValue) {
		LOG.enter("validate", xWindow, xField, fieldValue);
		Object [] result = new Object[2];
		String message = null;
		Boolean status = Boolean.TRUE;
		// Scans every field in the window for one with the same name and group, ignoring case, and
		// checks its current value rather than fieldValue.
		Enumeration fields = ((XWindow)xWindow).getFieldsInWindow ();
		String fieldName=((XField)xField).get_field_name();
		String groupName=((XField)xField).get_group_name();
		while (fields.hasMoreElements ())
		{
			XField field = (XField)fields.nextElement ();
			if(field.get_field_name().equalsIgnoreCase(fieldName) && field.get_group_name().equalsIgnoreCase(groupName))
			{
				String fName = field.get_current_value();
				if(fName!=null)
				{
					// Non-numeric text throws NumberFormatException. Example: 25 passes, while 27
					// leaves 27 % 5 = 2 and fails with the message. If no field matches, or the
					// value is null, the status stays TRUE.
					Integer value1 = new Integer(fName.toString().trim());
					if((value1%5)!=0)
					{
						status = Boolean.FALSE;
						message = "Invalid LLGT Undetect Time value\nPlease enter multiplicity of 5ms.";
					}
				}
			}
		}
		
		result[0]=status;
		result[1]=message;
		LOG.exit("validate", result);
		return result;
	}	
}
