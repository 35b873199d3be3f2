/*
 * Shows a fixed reminder about the grant timeout timer whenever the fault logging field is given a
 * value different from its committed one, using its saved value when nothing is committed. It
 * never rejects a value: validate returns success in every case and only logs when the field or
 * its reference value is missing.
 */
package css.metadata.common_br.validation_ivd;

import css.core.util.CssLogger;
import css.core.util.popup.InfoPopup;

import pnm.config.configwindow.FieldValidatorIfc;
import pnm.config.configwindow.XField;

public class ServiceabilityFaultReportingMsg implements FieldValidatorIfc
{
    private static final CssLogger LOG = CssLogger.getCssLogger(ServiceabilityFaultReportingMsg.class);
    private InfoPopup m_infoPopup = new InfoPopup();
    
	public final Object[] validate(Object object, Object field, String strValue)
	{
		LOG.enter("validate", new Object[]{object, field, strValue});
		Object[] retArgs = new Object[]{Boolean.TRUE, null};
		
		if (null != field)
		{
			XField f = (XField) field;
			// The commit value is preferred; the saved value is the fallback when no commit value
			// exists.
			String currentVal = f.get_commit_value();
			if (null == currentVal)
			{
				currentVal = f.get_saved_value();
			}
			
			if (null != currentVal)
			{
				// The comparison ignores case, so "TRUE" against "true" shows no popup; a null new
				// value shows none either.
				if (null != strValue && !currentVal.equalsIgnoreCase(strValue))
				{
					m_infoPopup.display("When the Fault Logging is Enabled, the Grant Timeout Timer must be extended to a minimum of 2200 milliseconds \n" +
							"since grant specific information being logged will no longer be available after the Grant Timeout Timer expires.\n" +
							"Remember to change the Grant Timeout Timer back to the original value after disabling the Fault Logging.");
				}
			}
			else
			{
				LOG.error("validate - unexpected situation field is null!");
			}
		}
		else
		{
			LOG.error("validate - given field is null!");
		}
		
		LOG.exit("validate");
        return retArgs;
    } // validate
}
