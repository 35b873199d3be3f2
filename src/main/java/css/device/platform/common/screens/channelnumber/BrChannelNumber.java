package css.device.platform.common.screens.channelnumber;

import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.Devices;
import css.device.common.screens.ChannelNumber;
import css.device.common.util.DeviceErrorCodes;

import java.util.Enumeration;

import pnm.config.configwindow.XField;
import pnm.ui.PnmField;

public class BrChannelNumber extends ChannelNumber implements
		CssConstants
{

	private static final long  serialVersionUID	= 1L;

	private static final CssLogger LOG = CssLogger.getCssLogger (BrChannelNumber.class );

	/**
	 * Static, so one device-mode result is shared by every instance. It starts true, so a request
	 * made before any mode reply is not blocked.
	 */
	private static boolean			__validMode	= true;

	/**
	 * This method check the device mode and set the valid mode variable.
	 * @param resultCode			Callback result
	 * @param data					Array containing the device mode
	 * @param otherData				Array containing the instance id
	 */
	public void getDeviceMode (int resultCode, Integer[] data, Integer[] otherData)
	{
		LOG.enter("getDeviceMode", new Object[]{resultCode, data, otherData});
		// A failed mode read leaves the screen usable. Only a successful read returning a mode
		// other than 2, 4 or 5 blocks the change.
		if (resultCode == 0)
		{			
			// only these device modes allow changing the channel number
			switch (data[0].intValue ())
			{
				case 2 :               
				case 4 :
				case 5 :
					__validMode = true;                 
					break;
				default:                
					__validMode = false;               
					break;
			}
		}
		else
		{
			__validMode = true;
			LOG.warn("Unable to get device mode");
		}
		LOG.exit("getDeviceMode");

	}

	/**
	 * This method check parameters of the channel number entered and other properties that
	 * can affect setting the device to that channel
	 *
	 * @return boolean flag verifying data validity
	 */
	@Override
	public boolean userRequest ()
	{
		LOG.enter("userRequest");
		int warning = 0;
		boolean b = false;
		if (__validMode)
		{
			// b first holds the validation result. When validation passes, it is replaced by the
			// user's answer to the confirmation popup.
			if ((b = validateChannelNumber ()) )
			{   
				m_confirmPopup.display (-524341);
				b = m_confirmPopup.getStatus ();
			}
		}
		else
		{
			// In a blocked mode the number is rejected without being validated.
			b = false;
			m_errorPopup.display (-524345);
		}		
		LOG.exit ("userRequest", b);
		return b;
	}

	/**
	 * This method process data mapped to Sd2CommandID ID  used by this gui.
	 * 
	 */
	@Override
	public void updateChannelNumber (int errorCode, Integer data)
	{
		LOG.enter("updateChannelNumber", new Object[]{errorCode, data});
		Integer i = null;

		/* Process callback */
		if (errorCode != 0)
		{
			// On failure, data carries the error code. It is shown as is only when it lies in the
			// general error range; otherwise a generic popup is used.
			if ((null != data) && DeviceErrorCodes.isInGeneralErrorRange(data))
			{
				LOG.error("updateChannelNumber - Error data: " + data);
				// general feedback error
				m_errorPopup.display (data.intValue());
			}

			else
			{
				LOG.warn("Unable to set channel Number");
				// SD2 callback error 
				m_errorPopup.display (-524339);
			}

		}
		else
		{

			/* Update channel number in channel number label in the gui */
			Enumeration<?> xlist = XField.getInstances();
			// Every XField named brChannelNum, in any letter case, takes the text field's value.
			while (xlist.hasMoreElements ())
			{
				XField field = (XField) xlist.nextElement ();
				if (field.get_field_name ().equalsIgnoreCase ("brChannelNum"))
				{
					PnmField.setValue (field.get_field_id (), 
							m_channelNumberTFld.getText ());
				}

			}

			m_channelNumberLbl.setText (m_channelNumberTFld.getText ());

		}
		/* Unlock screen */
		m_window.unlockWindow ();
		LOG.exit("updateChannelNumber");
	}	

	/**
	 * This method check parameters of the channel number entered by the user
	 */		
	@Override
	public boolean validateChannelNumber ()
	{
		LOG.enter("validateChannelNumber");
		boolean valid = true;
		// The branch order matters: ISR bounds are tested first, then HPD BR, then the default
		// bounds, which CONV BR widens.
		String deviceTypeName = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");         

		try {
			// Empty, non-numeric or out-of-int-range text throws NumberFormatException and is
			// handled below.
			Integer iNum = new Integer (m_channelNumberTFld.getText ());
			if (Devices.isIsrApplication(deviceTypeName))
			{				
				// Add test for isr upper and lower bounds
				if (iNum < 1 ||
						iNum > 28)
				{
					m_errorPopup.display(-524343);
					// Focus goes back to the field so the user can correct the entry.
					m_channelNumberTFld.requestFocus();
					valid = false;
				}
			}
			else if(Devices.isHpdBrApplication(deviceTypeName))
			{
				// Add test for HPD BR upper and lower bounds
				if (iNum < 1 || 
						iNum > 5)
				{
					m_errorPopup.display(-524346);
					m_channelNumberTFld.requestFocus();
					valid = false;

				}
			}
			else
			{

				// default bounds, widened for CONV BR
				int upperBound = 30;
				int errorCode = -524344;

				// Bounds are inclusive: CONV BR accepts 1 to 200, the default 1 to 30.
				if (Devices.isConvBrApplication(deviceTypeName))
				{
					upperBound = 200;
					errorCode = -524347;
				}
				// Add test for lower and upper bounds
				if (iNum < 1 ||
						iNum > upperBound)
				{
					m_errorPopup.display(errorCode);
					m_channelNumberTFld.requestFocus();
					valid = false;
				}
			}
		} 
		catch (NumberFormatException e) { 
			valid = false;
			m_errorPopup.display(-524340);
			LOG.error("validateChannelNumber - exception", e);

		}
		LOG.exit("validateChannelNumber", valid);
		return valid;
	}
}
