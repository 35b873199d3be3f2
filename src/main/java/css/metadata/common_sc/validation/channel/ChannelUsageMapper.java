package css.metadata.common_sc.validation.channel;

import css.core.appservices.cs.ConnectionService;
import css.core.appservices.das.SnmpEngineUtilities;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssLogger;

import java.util.Iterator;

import pnm.config.configwindow.FieldsTable;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.misc.Constants;

/**
 * This class just handles mapping of screen fields common to both BaseStations and Subscribers.
 */
 public class ChannelUsageMapper implements CssConstants, Constants
 {
	private final static CssLogger LOG = CssLogger.getCssLogger( ChannelUsageMapper.class );
 	
	/**
	 * Maps the diff between snmp based fields and screen fields.
	 * 
	 */
	public static void mapSnmpFieldToScreenField()
	{
		LOG.enter( "mapSnmpFieldToScreenField" );
		
		XWindow window;
		FieldsTable table;
		FieldsTable.FieldsRow row;
		XField requestedStateField, channelUsageField;
		
		ChannelSelectionComputator computator;
		
		if ( null != ( window = CSSUtilities.getWindow( "channel_window" ) ) )
		{	
			if ( null != ( table = window.getFieldsTable( "channel_table" ) ) )
			{
				// One computator serves every row. Each disableChannel call looks up the window
				// and table again by name.
				computator = new ChannelSelectionComputator();
				for ( Iterator iter = table.getRowIterator(); iter.hasNext(); ) 
				{
					if ( null != ( row = (FieldsTable.FieldsRow) iter.next() ) )
					{
						//ask for the Channel Usage field from the map
						requestedStateField = row.getFieldByName( "scCommonChlRequestedState" );
						channelUsageField = row.getFieldByName( "scChannelUsage" );
						
						if ( null != requestedStateField && null != channelUsageField )
						{
							// Rows whose requested state is unknown or unconfigured get their
							// channel fields disabled. Every other state marks the row's usage as
							// configured through its saved value.
							if ( true == requestedStateField.get_current_value().equals( ScChannelConstants.STRING_FT_UNKNOWN )
								|| true == requestedStateField.get_current_value().equals( ScChannelConstants.STRING_FT_UNCONFIGURED ) )
							{
								//disable the rest of the fields
								computator.disableChannel( row.getRowId() );
							}
							else
							{							
								//set Channel Usage
								CSSUtilities.setFieldSavedValue( channelUsageField, ScChannelConstants.STRING_CONFIGURED );
							}							
						}
						else
						{
							LOG.error( "mapSnmpFieldToScreenField - folllowing row: " + row.getRowId() + " has no requested fields!!!" );
						}
					}
					else
					{
						LOG.error( "mapSnmpFieldToScreenField - there is empty row on within the table!!!" );
					}
				}	
			}	
			else
			{
				LOG.error( "mapSnmpFieldToScreenField - channel table was not found!!!" );
			}
		}
		else
		{
			LOG.error( "mapSnmpFieldToScreenField - channel window was not found!!!" );
		}
		
		LOG.exit( "mapSnmpFieldToScreenField" );
	}
	
	

	/**
	 * Maps the diff between screen fields and snmp based fields.
	 * 
	 * @param prop_name - propagated property name
	 */
	public static void mapScreenFieldToSnmpField( String prop_name )
	{
		LOG.enter( "mapScreenFieldToSnmpField", new Object[] { prop_name } );
		
		XWindow window;
		FieldsTable table;
		FieldsTable.FieldsRow row;
		XField requestedStateField, channelUsageField;
		
		if ( null != ( window = CSSUtilities.getWindow( "channel_window" ) ) )
		{	
			if ( null != ( table = window.getFieldsTable( "channel_table" ) ) )
			{				
				//we need to load device static details 
				if ( true == prop_name.equalsIgnoreCase( "write configuration to device" )
					&& null != System.getProperty( "css.io.devicestatus" )
					&& true == System.getProperty( "css.io.devicestatus" ).equalsIgnoreCase( "Active" ) )
				{
					String[] tabFields = { "scCommonChlRequestedState" };
		            // One column is requested, so each tabData row holds the requested state at
		            // index 0. Rows are indexed by row id, so tabData needs an entry for every row
		            // id in the table.
		            String[][] tabData = SnmpEngineUtilities.getDeviceTableFields( ConnectionService.getIPAddress(), tabFields ) ;
		               
		            if ( null != tabData )
		            {
		            	for ( Iterator iter = table.getRowIterator(); iter.hasNext(); ) 
						{
		            		if ( null != ( row = (FieldsTable.FieldsRow) iter.next() ) )
		            		{
								//ask for the requested state field from the map
								if ( null != ( requestedStateField = row.getFieldByName( "scCommonChlRequestedState" ) ) )
								{
									//take over the requested state read from the device
		            			 	requestedStateField.set_current_value( tabData[ row.getRowId() ][ 0 ] );
								}
								else
								{
									LOG.error( "mapScreenFieldToSnmpField - following channel row: " 
											  + Integer.toString( row.getRowId() ) + " doesn't contain "
											  + "scCommonChlRequestedState" + " field!!!" );
								}
		            		}
		            		else
		            		{
		            			LOG.error( "mapScreenFieldToSnmpField - the row is empty!!!" );
		            		}
		            	}
		            }
				}
				
				// This loop runs after the device read so that the mapping below sees the device's
				// requested states. Both fields must hold integer text, and a
				// NumberFormatException is not caught here.
				for ( Iterator iter = table.getRowIterator(); iter.hasNext(); ) 
				{
					if ( null != ( row = (FieldsTable.FieldsRow) iter.next() ) )
					{
						//ask for the Channel Usage field from the map
						requestedStateField = row.getFieldByName( "scCommonChlRequestedState" );
						channelUsageField = row.getFieldByName( "scChannelUsage" );
						
						if ( null != requestedStateField && null != channelUsageField )
						{
							int nRequestedState = Integer.parseInt( requestedStateField.get_current_value() );
							int nUsedChannel = Integer.parseInt( channelUsageField.get_current_value() );
							
							// Setting the current and saved value to the same state makes the
							// field read as unchanged. Requested state 1 or 3 with usage 1 becomes
							// 2, and any other state with usage 0 becomes unconfigured. Other
							// combinations are left alone.
							if ( ( nRequestedState == 1 
									|| nRequestedState == 3 )
								&& nUsedChannel == 1 )
							{
								//mark the channel as assigned to catch no change scenario
								requestedStateField.set_current_value( "2" );
								requestedStateField.set_saved_value( "2" );
							}
							else if ( nRequestedState != 1 
										&& nRequestedState != 3 
										&& nUsedChannel == 0 )
							{
								requestedStateField.set_current_value( ScChannelConstants.STRING_FT_UNCONFIGURED );
								requestedStateField.set_saved_value( ScChannelConstants.STRING_FT_UNCONFIGURED );
							}
						}
						else
						{
							LOG.error( "mapScreenFieldToSnmpField - following channel row: " 
									+ Integer.toString( row.getRowId() ) + " doesn't contain requested fields!!!" );
						}
					}
					else
					{
						LOG.error( "mapScreenFieldToSnmpField - the row is empty!!!" );
					}	
				}
			}	
			else
			{
				LOG.error( "mapSnmpFieldToScreenField - channel table was not found!!!" );
			}
		}
		else
		{
			LOG.error( "mapSnmpFieldToScreenField - channel window was not found!!!" );
		}
		LOG.exit( "mapScreenFieldToSnmpField" );
	}
 }
