package css.metadata.hpdsc.validation;

import css.core.util.CssConstants;

import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.misc.Constants;
import pnm.ui.PnmField;
import pnm.util.Audit;

public class ChannelSelectionValidator implements ComputationIfc, CssConstants, Constants
{
	private static final String FILE = "ChannelSelectionValidator";
	
	private static final int CONFIGURED = 1;
	private static final int UNCONFIGURED = 0;
	
	/**
	 * the max number of channels where the control-capable and information capable fields are to be
	 * enabled
	 */
	private static final int MAX_CNTL_CHAN_CAP_CHAN_NO 	= 4;
	
	private static final String ENABLED_VALUE = "1";
	private static final String DISABLED_VALUE= "2";
	
	public ChannelSelectionValidator()
	{}
	
	/**
	 * Called when scChannelUsage field has been changed
	 */
	public Object[] compute( Vector fieldValueList, Object imap )
	{
		Audit.audit( 1009, FILE, "Enter compute(): fieldValueList = " + fieldValueList );
	  	
		Object [] rtnValues = { Boolean.TRUE, "0", new Integer(0) };
		XWindow   window    = ((XWindow)imap);
		String fieldName = "";
		String value = "";
		int index = 0;
		int channelConfigured = 0;
		int channelUsage = 0;
		
		// Skipped while the window is being populated, so field states change only on user edits.
		if( window.get_populating_window() == 0 )
		{
			try
			{
				index=0;
				while(index<fieldValueList.size())
				{
					fieldName = (String) fieldValueList.elementAt(index++);
					value = (String) fieldValueList.elementAt(index++);
					if (fieldName.equalsIgnoreCase("scChlConfigIndex"))
					{
						channelConfigured = Integer.parseInt( value );
					}
					else if (fieldName.equalsIgnoreCase("scChannelUsage"))
					{
						channelUsage = Integer.parseInt( value );
					}
				}
				
				// enable or disable channel based upon channel usage
				if(channelUsage ==UNCONFIGURED)
				{
					disableChannel(channelConfigured);
				}
				else
				{
					enableChannel(channelConfigured);
				}
			}  
			catch ( Exception e ) 
			{
				e.printStackTrace();
				Audit.error( FILE, "Configured field has a non numeric value" );
			}
		}
		Audit.audit( 1010, FILE, "Exit compute(): rtnValues = " + rtnValues );
		return rtnValues;
	}
	
	/**
	 * Disable dependent fields for the specified channel
	 * @param channelIndex the channel number
	 */
	public static void disableChannel(int channelIndex)
	{
		XField fields[];
		XField field;
		fields = TableDataStructure.getChannel(channelIndex);
		//disable all fields in the channel from index 3 onwards
		for(int i=3; i< fields.length; i++ ) 
		{
			field = fields[i];
			if(field.get_display() != 0) 
			{
				field.set_field_state(0);
				PnmField.setEditable(field.get_field_id(), false);
				field.setDisabledByDependency(true);
			}
		}
	}
	
	/**
	 * Enable dependent fields for the specified channel
	 * @param channelIndex the channel number
	 */
	public static void enableChannel(int channelIndex)
	{
		XField fields[];
		XField field;
		fields = TableDataStructure.getChannel(channelIndex);
		
		//enable all dependent fields from index 6 onwards except fields 6, 9 and 11
		for(int i=6; i< fields.length; i++ ) 
		{
			field = fields[i];
			if(field.get_display() != 0 && 
			   i != 6 &&  i != 9 
			   && i!= 11) 
			{
				field.set_field_state(1);
				PnmField.setEditable(field.get_field_id(), true);
				field.setDisabledByDependency(false);
			}
		}
		
		updateCapabilityDependency(fields[4], fields[5], 
				fields[3],channelIndex);
	}
	
	/**
	 * disable/enable control-capable, information-capable, site disable dependencies for the specified
	 * tx channel
	 * @param controlcapableField
	 * @param controlDetectField
	 * @param isControlCapableField
	 * @param channelIndex the channel index
	 */
	private static void updateCapabilityDependency(	XField controlcapableField, 
													XField controlDetectField,
													XField isControlCapableField,
													int channelIndex)
	{ 
		// only channels up to MAX_CNTL_CHAN_CAP_CHAN_NO support control-capable
		// and control-capable detect
		enableField(isControlCapableField);
		// For channels up to 4, the detect field is enabled only while the control-capable field
		// is "1". Otherwise it is left in its current state.
		if(channelIndex <= MAX_CNTL_CHAN_CAP_CHAN_NO )  
		{
			enableField(controlcapableField);
		}
		if(channelIndex <= MAX_CNTL_CHAN_CAP_CHAN_NO && controlcapableField.get_current_value().equalsIgnoreCase(ENABLED_VALUE))
		{
			enableField(controlDetectField);
		}
		
		// Example: channel 5 has both fields disabled even if the control-capable field holds "1".
		if(channelIndex > MAX_CNTL_CHAN_CAP_CHAN_NO ) { //channels above the limit
			disableField(controlcapableField);
			disableField(controlDetectField);
		}
	}
	
	/**
	 * Set the status of the field to enabled
	 * @param field
	 */
	private static void enableField(XField field)
	{
		field.set_field_state(1);
		PnmField.setEditable(field.get_field_id(), true);
		field.setDisabledByDependency(false);
	}
	
	/**
	 * Set the status of the field to disabled
	 * @param field
	 */
	private static void disableField(XField field)
	{
		field.set_field_state(0);
		PnmField.setEditable(field.get_field_id(), false);
		field.setDisabledByDependency(true);
	}
}
