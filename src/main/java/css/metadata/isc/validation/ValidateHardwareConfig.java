package css.metadata.isc.validation;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.DataObject;
import css.core.service.ProtocolMultiplexer;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.CssLogger;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.InfoPopup;

import java.util.Enumeration;

import pnm.config.configwindow.XField;
import pnm.config.core.AttributeType;
import pnm.config.core.EnumValue;
import pnm.config.misc.AbstractConfigButtonAppln;
import pnm.config.misc.Convert;
import pnm.ui.PnmDialog;
import pnm.ui.PnmWindow;
import pnm.util.EngineUtilities;

/**
 * The intent of this app is to compare the user's hardware configuration of the PSC to
 * the PSC hardware the user indicated they were using (as known to the application) to load the PSC.
 * If the two match, then inform the user, if not, display the current PSC hardware config and indicate the user's expectation.
 */

public class ValidateHardwareConfig extends AbstractConfigButtonAppln implements CssConstants, CssErrorCodes
{
	private static final CssLogger LOG = CssLogger.getCssLogger(ValidateHardwareConfig.class);
	private ErrorPopup m_errPopup = new ErrorPopup();
	private InfoPopup m_infoPopup = new InfoPopup();

	/**
	 * The check runs only when the connection state is 1 and the device type is exactly "PSC
	 * 9600". The caller's window stays locked while run executes.
	 */
	public void configButtonPressed(Object caller)
	{
		LOG.enter("configButtonPressed", new Object[] { caller });
		if (ConnectionInfoObject.getConnectionState() == 1)
		{
		//This tool only works with the PSC 9600.	
			if (ConnectionInfoObject.getDeviceType().equals("PSC 9600"))
			{	
				PnmWindow.lock(caller);
				run();
				PnmWindow.unlock(caller);
			}
			else
				PnmDialog.error(EngineUtilities.getMainApplicationWindow(), "unable_to_verify_device_type");
		}
		else
			PnmDialog.error(EngineUtilities.getMainApplicationWindow(), "please_connect_to_device_to_performed_this_operation");
		LOG.exit("configButtonPressed");
	}
	
	public void run()
	{
		LOG.enter("run");
		// fields, displayName and validData are parallel arrays. The index found for a field also
		// selects its value in valuesFromStation, so the station values must come back in the same
		// order as fields. Adding a field needs matching entries in each array and in the read
		// command's keyword list.
		String fields[] = {"scHardwarePlat"};
		boolean validData[] = new boolean[fields.length];		
		String displayName[] = {"Hardware Platform"};		
		
		//the first entry in each row is the command ID, the third - the array containing
		//the list of keywords to pass into the stack, second entry is list of parameters to receive,
		//the last entry is the event group to wait on for completion
		Object[][] cmdList = 
		{ 
			{ new Integer(1009), new String[] {"deviceOidParName"}, new String[] {"Object[][]"}, new Integer(1009) },
			{ new Integer(1), new String[] {"hd_scHardwarePlatAct"}, new String[] {"Integer[]"}, new Integer(1006) }
		};

		//create the command handler that uses which protocol stack is not important..
		//what's important is the command rules and the command name we give it
		CmdHandlerRules rules = new CmdHandlerRules(cmdList);
		CmdHandler handler = new CmdHandler(rules, "Validate HW Config", ProtocolMultiplexer.getCoreProtocolMultiplexer());
		
		//Perform an OID discovery and get all the OIDs we can provision.
		Object[][] deviceOid = { {"hd_scHardwarePlatAct", ".1.3.6.1.4.1.161.3.6.23.2.4.4.1.5", new Byte((byte) 2)} };
		DataObject dataObj = handler.processSyncRequest(1009, new Object[]{deviceOid});		
		String errMessages[] = new String[500];
		
		// Discovery, the read and the type conversion must each report error 0. A failure at any
		// of the three stages shows popup -64 and skips the comparison.
		if (dataObj.getError() == 0)
		{
			//populate the array
			dataObj = handler.processSyncRequest(1);
			if (dataObj.getError() == 0)
			{
				//convert to the proper type then get the value to create something to compare with
				dataObj.convertAllTypeToDefault();
				if (dataObj.getError() == 0)
				{
				    // Only the first element of each returned Integer array is compared.
				    int valuesFromStation[] = new int[dataObj.getTotalNumOfParameters()];
				    for (int i = 0; i < valuesFromStation.length; i++)
						valuesFromStation[i] = ((Integer[])(Integer[])dataObj.getParameterValue(i))[0].intValue();
					
					Enumeration fieldInstanceEnum = XField.getInstances();
					// Every field starts as a mismatch, so a field that never appears among the
					// XField instances is reported as invalid.
					for (int i = 0; i < validData.length; i++)
						validData[i] = false;
						
					while (fieldInstanceEnum.hasMoreElements()) 
					{
						XField field = (XField)fieldInstanceEnum.nextElement();
						
						int index = -1;
						//check it against the final list we're looking for
						for (int j = 0; j < fields.length; j++)
						{
							if (field.get_field_name().equals(fields[j]))
							{
								index = j;
								break;
							}
						}
						if (index != -1) 
						{
						    //get a field from the config the user chose to compare against
							String configValue = Convert.uiValToDBVal(field.get_field_type(), field.get_current_value());
							if(AttributeType.getByKeys(field.get_field_type()).get_data_type() == 2)
							{
									// build the label of the value reported by the station
									Enumeration enuminstances= EnumValue.getInstances();
									while (enuminstances.hasMoreElements()) 
									{										
										EnumValue enumval = (EnumValue)enuminstances.nextElement();
										if (enumval.get_attribute_type().equals(field.get_field_type()))
										{
												if(enumval.get_value().equals(Integer.toString(valuesFromStation[index]))) 
													errMessages[index]= displayName[index] + ": " + enumval.get_value_label();	
										}
										// The fallback is set at the first enum value checked when
										// no label has matched yet. A later matching value still
										// overwrites it, so the fallback survives only when no
										// value of this type matches.
										if(errMessages[index]==null)
												errMessages[index]= displayName[index] + ": " + "Invalid Configuration Value in Station";	
											
									}
							
							}
										
							// A non-numeric config value makes the Integer constructor throw
							// NumberFormatException out of run.
							if (new Integer(configValue).intValue() == valuesFromStation[index]) 
								validData[index] = true;
						}
					}
					String printMessages[] = new String[validData.length];
					boolean isValid = true;
					for (int i = 0; i < validData.length; i++) 
					{
						// A matched field gets an empty string, so the popup always receives one
						// entry per field.
						if (false == validData[i]) 
						{
							printMessages[i] = "\n" + errMessages[i];
							isValid = false;
						}
						else
							printMessages[i] = "";
					}
					if (false == isValid) 
						m_errPopup.display(-214, printMessages);
					else
						m_infoPopup.display(-65);
				}
				else
					m_errPopup.display(-64);
			}
			else
				m_errPopup.display(-64);
		}
		else
			m_errPopup.display(-64);
		LOG.exit("run");
	}
}
