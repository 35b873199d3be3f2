package css.metadata.common_sc.validation.channel;

import css.core.util.CSSUtilities;
import css.core.util.CssLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;
import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.FieldsTable;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;

/**
 * Channel Computator for the Channel Usage value change.
 *          
 */
 public class ChannelSelectionComputator implements ComputationIfc 
 {
	private final static CssLogger LOG = CssLogger.getCssLogger( ChannelSelectionComputator.class );
    
	/**
	 * Default handler for fields dependencies.
	 */
	protected DependenciesHandler m_oDependencyHandler = null;
	
	public ChannelSelectionComputator() 
	{
		m_oDependencyHandler = new DependenciesHandler(); 
	}
	
	/**
	 *  
	 * Checks the Channel Usage settings and sets the Channel Fields accordingly.
	 * 
	 * @param fieldnames Vector - Fields and values for the computation.
	 * @param window_object XWindow - Computation window object.
	 *
	 * @return result array
	 */
     public Object[] compute(Vector<String> fieldnames, Object window_object) 
     {      
    	LOG.enter("compute", new Object[] { fieldnames, window_object } );
    	
    	// The same success result is returned on every path, including while the window is
    	// populating and when parsing fails. Failures show only in the log.
    	Object result[] = { Boolean.TRUE, "0", new Integer( 0 ) };
    	
      	XWindow window = ( XWindow ) window_object;
        // A nonzero populating flag skips all handling, so loading the window never enables or
        // disables channel fields.
        boolean bPopulateWindow = ( 0 != window.get_populating_window() );
        int nCfgIndex = -1;
        String strValue = null;

        int nChannelUsageChange = 0;
        String strChange;
        
        if ( false == bPopulateWindow )
        {
	        try
			{
				// fieldnames holds alternating name and value entries. A trailing name with no
				// value is ignored, and unknown names are skipped. A non-numeric value for either
				// handled name throws NumberFormatException, which the catch below logs.
				for ( Iterator iter1 = fieldnames.iterator(); iter1.hasNext(); ) 
				{
		            strChange = (String) iter1.next();
		            
		            if ( iter1.hasNext() ) 
		            {
		                strValue = (String) iter1.next();
			            
			            if ( true == strChange.equals( "scChlConfigIndex" ) )
			            	nCfgIndex = Integer.parseInt( strValue );
		                else if ( true == strChange.equals( "scChannelUsage" ) )
		                {	
		                	nChannelUsageChange = Integer.parseInt( strValue );  
		                	// Reading stops at scChannelUsage, so scChlConfigIndex is picked up
		                	// only if it comes earlier in the list. Without it the index stays -1
		                	// and becomes -2 after the adjustment below.
		                	break;
		                }
		            }
		        }
	        	
				//channel index is 1 based, we need to adjust to that
				nCfgIndex--;
				
		        // A usage value of 0, or a missing scChannelUsage entry, disables the channel. Any
		        // other number enables it.
		        if ( 0 == nChannelUsageChange )
		        {
		        	//dismiss the channel task we uncheck all the channel settings
		        	disableChannel( nCfgIndex );
		        }
		        else
		        {
		        	enableChannel( nCfgIndex );
		        }
			} 
			catch ( Exception e ) 
			{
				LOG.error( "compute - channel selection validation failed!!!", e );
			}
        }
		LOG.exit( "compute", result );
		return result;
     }
    
     
     /**
      * Disables provided channel configuration.
      * 
      * @param nCfgIndex - channel configuration index
      */
     public void disableChannel( int nCfgIndex )
     {
    	 LOG.enter( "disableChannel", new Object[] { Integer.toString( nCfgIndex ) } );
 		
    	 XWindow window;
    	 FieldsTable table;
    	 FieldsTable.FieldsRow row;
    	 
 		// A missing window, table or row leaves every field unchanged and reports nothing.
 		if ( null != ( window = CSSUtilities.getWindow( "channel_window" ) ) )
 		{
 			if ( null != ( table = window.getFieldsTable( "channel_table" ) ) )
 			{
 				if ( null != ( row = table.getRow( nCfgIndex ) ) )
 				{
 					// Iteration starts at scCommonChlRequestedState, so fields ordered before it
 					// in the row stay as they are. Hidden fields (display 0) are skipped.
 					for ( ListIterator iter = row.getIteratorFromField( "scCommonChlRequestedState" ); iter.hasNext(); ) 
 					{
 						XField field = ( XField ) iter.next();
 						
 						if ( field.get_display() == 0 ) 
 							continue;
 						
 						//disable Channel Selection
 						CSSUtilities.disableField( field );
 					}
 				}
 			}
 		} 		
 		LOG.exit( "disableChannel" );
     }
     
     
     /**
      * Enables provided channel configuration.
      * 
      * @param nCfgIndex - channel configuration index
      */
     public void enableChannel( int nCfgIndex )
     {
    	 LOG.enter( "enableChannel", new Object[] { Integer.toString( nCfgIndex ) } );
 		
    	 XWindow window;
 		FieldsTable table;
 		FieldsTable.FieldsRow row;
 		
 		if ( null != ( window = CSSUtilities.getWindow( "channel_window" ) ) )
 		{
 			if ( null != ( table = window.getFieldsTable( "channel_table" ) ) )
 			{
 				if ( null != ( row = table.getRow( nCfgIndex ) ) )
 				{
 					// All enabling rules live in DependenciesHandler, including which fields are
 					// left untouched. Its status result is not checked here.
 					m_oDependencyHandler.handleDependencies( row );
 						
 				}
 			}
 		}
		LOG.exit( "enableChannel" );
     }
     
     
     /**
      * This class handles all the channel related field dependencies.
      *
      */
     public static class DependenciesHandler
     {
    	 private final static CssLogger LOG = CssLogger.getCssLogger( DependenciesHandler.class );
    	    	 
    	 /**
  		  * Fields which wouldn't be simply enabled.
  		  */
  		protected static ArrayList<String> c_listFieldsToHandle = null;
  		
  		/**
  		 * static initialization
  		 */
  		static 
  		{
  			LOG.enter( "init" );
  			
  			// Fields listed here are excluded from the bulk enable in handleDependencies. The band
  			// fields, scChlBsi, scChlControl and scChlPrefLevel are enabled afterwards under their
  			// own conditions. The remaining listed fields are not enabled by this handler at all.
  			c_listFieldsToHandle = new ArrayList<String>();
  			c_listFieldsToHandle.add( "scChlConfigIndex" );
  			c_listFieldsToHandle.add( "scChannelUsage" );
  			c_listFieldsToHandle.add( "scCommonChlRequestedState" );
  			c_listFieldsToHandle.add( "scChlDfbCapable" );
  			c_listFieldsToHandle.add( "scChlBsi" );
  			c_listFieldsToHandle.add( "scChlControl" );
  			c_listFieldsToHandle.add( "scChlPrefLevel" );
  			c_listFieldsToHandle.add( "scChlTxOTAChannelNumber" );
  			c_listFieldsToHandle.add( "scChlRxOTAChannelNumber" );
  			c_listFieldsToHandle.add( "scChlTxBandId" );
  			c_listFieldsToHandle.add( "scChlRxBandId" );
  			
  			LOG.exit( "init" );
  		}
     	
    	 /**
    	  * Handles dependencies between channel table fields available in the given row.
    	  * 
    	  * @param row row containing channel data
    	  * 
    	  * @return the status of the operation
    	  */
    	 public boolean handleDependencies( FieldsTable.FieldsRow row )
    	 {
    		 LOG.enter( "handleDependencies", new Object[] {row} );
    		 
    		 // Always true, because the results of the two update steps below are not folded in.
    		 boolean bResult = true;
    		 
    		 for ( Iterator iter = row.getFieldsMapIterator(); iter.hasNext(); ) 
    		 {
		    	 Map.Entry entry = ( Map.Entry ) iter.next();

		    	 //get the field from the map
				 XField field = (XField) entry.getValue();
				  					 
				 if ( null != field )
				 {
					 // Only visible fields (display 1) are enabled. Keys are matched against the
					 // list with equals, so names must match exactly.
					 if ( 1 == field.get_display() && false == c_listFieldsToHandle.contains( entry.getKey() ) )
					 {
						 //enable the current field
						 CSSUtilities.enableField( field );
					 }
				 }
    		 }
    
    		 
    		 //now lets handle channel assignment dependencies
    		 updateChannelAssignmentDependencies( row );
    		 
    		 //lets enable channel capabilities if needed
    		 updateChannelCapabilities( row );
    		 
    		 LOG.exit( "handleDependencies", Boolean.toString( bResult ) );
    		 return bResult;
    	 }
    	 

    	 /**
    	  * Enables the Tx band field and, for explicit channel assignment, the Rx band field.
    	  * 
    	  * @param row - row containing channel data
    	  * @return the status of the operation
    	  */
    	 protected boolean updateChannelAssignmentDependencies( FieldsTable.FieldsRow row )
    	 {
    		 LOG.enter( "updateChannelAssignmentDependencies", new Object[] {row} );
    		 
    		 boolean bResult = true;
    		 XField xFieldTx, xFieldExplicitFlag;
    		 
    		 // Unlike the bulk enable above, the fields below are enabled without checking their
    		 // display flag.
    		 xFieldTx = row.getFieldByName( "scChlTxBandId" );
    		 xFieldExplicitFlag = row.getFieldByName( "scChlExplicitFlag" );      		 
    		 
    		 // Both fields are required. If either is missing, nothing is enabled, not even the Tx
    		 // band, and false is returned.
    		 if ( null != xFieldTx && null != xFieldExplicitFlag )
    		 {
    			 //enabled channel tx band setting
    			 CSSUtilities.enableField( xFieldTx );
    			
    			 // The Rx band field is enabled only when the assignment is explicit, meaning the
    			 // flag's current value is exactly "2". Otherwise the field keeps its previous
    			 // state.
    			 if ( true == CommonChannelMappingValidator.EXPLICIT.equals( xFieldExplicitFlag.get_current_value() ) )
    			 {
    				 XField xFieldRx;
					 
					 //channel assignment is explicit so lets enable band rx id field
					 if ( null != ( xFieldRx = row.getFieldByName( "scChlRxBandId" ) ) )
					 {
						 CSSUtilities.enableField( xFieldRx );
					 }
					 else
					 {
						 bResult = false;
						 LOG.error( "updateChannelAssignmentDependencies - channel FDMA Rx band plan element field is missing!" );
					 }
    			 }
    		 }
    		 else
    		 {
    			 bResult = false;
    			 LOG.error( "updateChannelAssignmentDependencies - " +
    			 			"channel FDMA Tx band plan element field and/or channel assignment type fields are missing!" );
    		 }
    		 
    		LOG.exit( "updateChannelAssignmentDependencies", Boolean.toString( bResult ) );
    		return bResult;
    	 }
    	 
    	 
    	 
    	 /**
    	  * Enables the channel capability fields of the given row.
    	  * 
    	  * @param row - row containing channel data
    	  * @return the status of the operation
    	  */
    	 protected boolean updateChannelCapabilities( FieldsTable.FieldsRow row )
    	 {
    		 LOG.enter( "updateChannelCapabilities", new Object[] {row} );
    		
    		 boolean bResult = true;
    		 XField xField = row.getFieldByName( "scChlBsi" );

    		 if ( null != xField )
    		 {
	    		 //base station identity code
				 CSSUtilities.enableField( xField );
		 
				 //under some circumstances we need cc preference level
				 if ( 4 >= row.getRowId() + 1 )
				 {
					 XField xFieldPrefLevel;
					
					 //color code
					 if ( null != ( xField = row.getFieldByName( "scChlControl" ) ) )
					 {
					 	 CSSUtilities.enableField( xField );
					 
						 //now on to the cc preference level
						 if ( true == "1".equals( xField.get_current_value() ) )
						 {
							 if ( null != ( xFieldPrefLevel = row.getFieldByName( "scChlPrefLevel" ) ) ) 
							 {
							 	 CSSUtilities.enableField( xFieldPrefLevel );
							 }
							 else
							 {
						 		bResult = false;
						 		LOG.error( "updateChannelAssignmentDependencies - channel cc preference field is missing!" );
							 }
						 }
					 }
					 else
					 {
						 bResult = false;
						 LOG.error( "updateChannelAssignmentDependencies - channel cc capable field is missing!" );
					 }
				 }
    		 }
             else
    		 {
             	bResult = false;
             	LOG.error( "updateChannelAssignmentDependencies - channel bsi capable field is missing!" );
    		 }
    		 
    		 LOG.exit( "updateChannelCapabilities", Boolean.toString( bResult ) );
    		 return bResult;
    	 }  
    	 
     } 
 }
