/*
 * Writes an RF threshold to a connected ISR device through a chain of synchronous command
 * requests, then shows the value read back in a window field. The button handler first checks the
 * connection and device type, then locks the window and calls run() directly. run() sends the OID
 * table, reads the receiver config index and the instance id, joins them into an instance suffix,
 * sets the threshold on that instance and reads it back. Each step runs only if the one before it
 * returned error 0.
 */
package css.metadata.isr.validation;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.DataObject;
import css.core.service.ProtocolMultiplexer;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.popup.ErrorPopup;

import java.util.Enumeration;

import pnm.config.configwindow.XField;
import pnm.config.misc.AbstractConfigButtonAppln;
import pnm.ui.PnmDialog;
import pnm.ui.PnmWindow;
import pnm.util.Audit;
import pnm.util.EngineUtilities;
import pnm.util.PnmEvent;
import pnm.util.PnmEventDistributor;

public class ValidateRfThreshold extends AbstractConfigButtonAppln implements Runnable, CssConstants, CssErrorCodes
{
	private static final String FILE = "ValidateRfThreshold";

	private ErrorPopup m_errPopup = new ErrorPopup();

	//******************************************************
	// configButtonPressed for ValidateRfThreshold
	//******************************************************
	public void configButtonPressed(Object window){
		// Only a connection state of 1 together with an ISR device type lets the validation run;
		// in any other case an error dialog is shown by message key.
		if (ConnectionInfoObject.getConnectionState() == 1)
		{
			if (ConnectionInfoObject.getDeviceType().equals("ISR"))
			{
				// run() executes on the calling thread, so the unlock comes only after every
				// device request has finished.
				PnmWindow.lock(window);
				run();//run validation
				PnmWindow.unlock(window);
			}
			else
				PnmDialog.error(EngineUtilities.getMainApplicationWindow(), "unable_to_verify_device_type");
		}
		else
			PnmDialog.error(EngineUtilities.getMainApplicationWindow(), "please_connect_to_device_to_performed_this_operation");
	}//************************************************************
	// run for ValidateRfThreshold::set the RF threshold and display
	// the value read back
	//************************************************************
	public void run()
	{

		// initialization
		DataObject responseObject = null;
		Enumeration  xfields = null;
		XField field = null;
		// Stays true unless the display field is found and updated.
		boolean errorOccurred = true;

		// Each row maps a request id to parameter names, their types and a further code; the 1009
		// row carries the OID table, and rows 1 to 4 are the read and set steps called by id
		// below.
		Object deviceOidParObject[][] = {{new Integer(1009), new String[]{"deviceOidParName"}, new String[]{"Object[][]"}, new Integer(1009)},
										 
										 {new Integer(1),  new String[]{"isrRxConfigIndex"}, 		new String[]{"Integer[]"}, new Integer(1006)},
										 {new Integer(2),  new String[]{"isrInstanceId"}, 			new String[]{"Integer[]"}, new Integer(1006)},
										 {new Integer(3),  new String[]{"isrRFThreshold","isrRFThreshold.instanceId"}, 			new String[]{"String","String"}, new Integer(1010)},
										 {new Integer(4),  new String[]{"isrRFThreshold"}, 			new String[]{"String[]"}, new Integer(1006)}};

		CmdHandlerRules rulesObject = new CmdHandlerRules(deviceOidParObject);



		CmdHandler commandObject = new CmdHandler(rulesObject, "Validate RF Theshold", ProtocolMultiplexer.getCoreProtocolMultiplexer());

		// All device OIDs
		Object oidVarbinds[][] = { { "isrInstanceId",      ".1.3.6.1.4.1.161.3.6.22.2.1.4.1.1",      new Byte((byte)2)},
								   { "isrRxConfigIndex",   ".1.3.6.1.4.1.161.3.6.22.2.6.4.1.1000",   new Byte((byte)2)},
								   { "isrRFThreshold",   				".1.3.6.1.4.1.161.3.6.22.2.6.4.1.3",   				new Byte((byte)2)}};


		//set the device OIDs passing in oidVarbinds
		responseObject = commandObject.processSyncRequest(1009, new Object[]{oidVarbinds});

		// check the error code of set
		if(responseObject.getError() == 0)
		{
			responseObject = commandObject.processSyncRequest(1);

			if(responseObject.getError() == 0)
			{
				// convert the datatype to default data types
				responseObject.convertAllTypeToDefault();

				if(responseObject.getError() == 0)
				{
					// Only the first element of the returned Integer array is used; it becomes the
					// last part of the instance suffix.
					String  rxConfigIndex = String.valueOf(((Integer[])responseObject.getParameterValue(0))[0].intValue());

					responseObject = commandObject.processSyncRequest(2);

					if(responseObject.getError() == 0)
					{
						// convert the datatype to default data types
						responseObject.convertAllTypeToDefault();

						if(responseObject.getError() == 0)
						{
							int instanceId = ((Integer[])responseObject.getParameterValue(0))[0];

							// For example, instanceId 4 and rxConfigIndex "2" give ".4.2".
							String instance = "." + String.valueOf(instanceId) + "." + rxConfigIndex;

							// The value written is always the fixed string 125, not taken from any
							// field.
							String vRfThreshold = new String("125");

							//set the rfThreshold passing in the instance name and Id
							responseObject = commandObject.processSyncRequest(3, new Object[]{vRfThreshold, instance});

							if(responseObject.getError() == 0)
							{
								responseObject = commandObject.processSyncRequest(4);

								if(responseObject.getError() == 0)
								{
									// convert the datatype to default data types
									responseObject.convertAllTypeToDefault();

									// Fields are scanned case-insensitively for the name
									// display_RFThre, and only the first match is updated.
									xfields = XField.getInstances();

									String strVal = ((String[])responseObject.getParameterValue(0))[0];

									while (xfields.hasMoreElements())
									{
										field = (XField) xfields.nextElement();

										if (field.get_field_name().equalsIgnoreCase("display_RFThre"))
										{
											Object [] argsObject = new Object[2];
											// The read-back value is shown with a leading minus
											// sign, so 125 becomes -125.
											argsObject[0] = new String("-" + strVal);
											argsObject[1] = new Boolean(true);
											PnmEventDistributor.generateEvent(	new PnmEvent("fld3__set_value", argsObject), field);
											errorOccurred = false;
											break;
										}
									}

									// A missing display field is only audited, not reported to the
									// user.
									if(errorOccurred)
									{
										Audit.audit(1010, FILE ,"The field was not found");
									}
								}
								else
								{
									// Every failed stage, whether a request or a type conversion,
									// ends with the same popup code -83.
									m_errPopup.display(-83);
								}
							}
							else
							{
								m_errPopup.display(-83);
							}
						}
						else
						{
							m_errPopup.display(-83);
						}
					}
					else
					{
						m_errPopup.display(-83);
					}
				}
				else
				{
					m_errPopup.display(-83);
				}
			}
			else
			{
				m_errPopup.display(-83);
			}
		}
		else
		{
			m_errPopup.display(-83);
		}
	}
}
