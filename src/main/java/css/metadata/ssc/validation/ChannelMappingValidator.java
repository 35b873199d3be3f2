package css.metadata.ssc.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.device.common.util.ValidationUtilities;
import css.metadata.common_sc.validation.channel.ChannelMappingValidationPopup;
import css.metadata.common_sc.validation.channel.CommonChannelMappingValidator;
import css.metadata.common_sc.validation.channel.ScChannelConstants;
import css.metadata.common_sc.validation_ivd.channel.IvdChannelMappingFactory;

import java.util.Vector;

import pnm.config.configwindow.XField;
import pnm.config.misc.Constants;
import pnm.ui.PnmDialog;
import pnm.util.EngineUtilities;

/**
 * static class to expose channel mapping validation.
 */
public class ChannelMappingValidator implements CssConstants, Constants
{
  private static final CssLogger LOG = CssLogger.getCssLogger( ChannelMappingValidator.class );

  /**
   * Validates channel mapping for field values that were changed in xconfig.
   *
   * @param actionName - the name of the action that instantiate this call
   */
  public static boolean validateChannelMapping( String actionName )
  {
    //performs channel mapping validation
    LOG.enter( "validateChannelMapping", new Object[] { actionName } );

    // Becomes false on any failed channel. The popup or the no-channel check may then change the
    // returned value.
    boolean hasGoodMapping = true;
    // Counts configured rows among the 30 scanned, matching ChannelFieldAccessor.getNumRows.
    int configuredChannelCounter = 0;

    //creates a vector to hold string arrays of failed channels.
    Vector failedChannels = new Vector();

    //each loop will iterate once per channel row until all channels have been processed.
    for( int rowCounter = 1; rowCounter <= 30; rowCounter++ )
    {
      //creates a field to hold the current value of the channel's configuration
     XField configurationField = TableDataStructure.getChannelField( rowCounter, 1 );
     //safety check to make sure the field was received, if not, moves onto the next channel
     if( null == configurationField )
     {
      continue;
     }

     // Only rows whose field 1 matches the configured string are validated or counted. Other rows
     // are left unchanged.
     if( configurationField.get_current_value().equalsIgnoreCase( ScChannelConstants.STRING_CONFIGURED))
     {
      //increments configuration counter.
      configuredChannelCounter++;

      //creates a reference to the channel's information.
      CommonChannelMappingValidator.ChannelInfo currentChannelInfo = null;
      //creates a reference to the implicit band plan for the channel
      CommonChannelMappingValidator.BandPlanElement implicitBand = null;
      //creates a reference to the implicit band plan for the Tdma slot.
      CommonChannelMappingValidator.BandPlanElement implicitTdmaBand = null;
      //creates a reference to the explicit band plan transmit for the channel
      CommonChannelMappingValidator.BandPlanElement explicitTxBand = null;
      //creates a reference to the explicit band plan receive for the channel
      CommonChannelMappingValidator.BandPlanElement explicitRxBand = null;

      //converts all relevent information from channel row into integer values
      try
      {
        //retrieves the relevent fields required for channel mapping.
        XField txFreq = TableDataStructure.getChannelField( rowCounter, 13 );
        XField rxFreq = TableDataStructure.getChannelField( rowCounter, 14 );
        XField assignType = TableDataStructure.getChannelField( rowCounter, 18 );
        XField accessType = TableDataStructure.getChannelField( rowCounter, 25 );

        //gathers the basic channel information and converts them into integers.
        //access types 2 and 3 map to channel type 2, all others to channel type 1
        currentChannelInfo = new CommonChannelMappingValidator.ChannelInfo();
        // Access type "2" or "3" gives channel type 2, and "1" or any other number gives 1. A
        // non-numeric value throws, and the row is reported as failed.
        currentChannelInfo.m_nChannelType = ( 
                                                (2 != Integer.parseInt( accessType.get_current_value() )) 
                                                && (3 != Integer.parseInt( accessType.get_current_value() )) 
                                             ) ? 1 : 2;
        currentChannelInfo.m_nTxFrequency = ValidationUtilities.frequencyToInt( txFreq.get_current_value() );//converts
        currentChannelInfo.m_nRxFrequency = ValidationUtilities.frequencyToInt( rxFreq.get_current_value() );//converts
        // Only assignment value "2" counts as explicit. Anything else is implicit.
        currentChannelInfo.m_bExplicit = assignType.get_current_value().equalsIgnoreCase( "2" );//converts to boolean

        //gets the implicit transmission band plan information for the implicit transmission band plan.
        XField implicitBandTx = TableDataStructure.getChannelField( rowCounter, 16 );
        implicitBand = new CommonChannelMappingValidator.BandPlanElement();
        // Field 16 holds a band plan row number, not a frequency. Missing or non-numeric band plan
        // fields throw here.
        getBandPlanParameters( implicitBand, Integer.parseInt( implicitBandTx.get_current_value() ) );
        // Implicit plans get type 0, and explicit plans below get type 1.
        implicitBand.m_nBandPlanType = 0;

        //gets the implicit transmission band plan information for the TDMA Tx slot and abstractifies the data.
        if( 2 == currentChannelInfo.m_nChannelType )
        {
          // The band plan from field 21 is read only for channel type 2. For type 1 it stays null.
          XField implicitTdmaPlan = TableDataStructure.getChannelField( rowCounter, 21 );
          implicitTdmaBand = new CommonChannelMappingValidator.BandPlanElement();
          getBandPlanParameters( implicitTdmaBand, Integer.parseInt( implicitTdmaPlan.get_current_value() ) );
          implicitTdmaBand.m_nBandPlanType = 0;
        }
        //gets the band plan information for the explicit band plans.
        if( true == currentChannelInfo.m_bExplicit )
        {
          //abstractifies the transmit explicit data.
          XField explicitBandPlanTx = TableDataStructure.getChannelField( rowCounter, 17 );
          // Explicit plans come from field 17 and, for channel type 2 only, from field 24. Both
          // stay null for implicit rows.
          explicitTxBand = new CommonChannelMappingValidator.BandPlanElement();
          getBandPlanParameters( explicitTxBand, Integer.parseInt( explicitBandPlanTx.get_current_value() ) );
          explicitTxBand.m_nBandPlanType = 1;
          //abstractifies the receive explicit data.
          if( 2 == currentChannelInfo.m_nChannelType )
          {
            XField explicitBandPlanRx = TableDataStructure.getChannelField( rowCounter, 24 );
            explicitRxBand = new CommonChannelMappingValidator.BandPlanElement();
            getBandPlanParameters( explicitRxBand, Integer.parseInt( explicitBandPlanRx.get_current_value() ) );
            explicitRxBand.m_nBandPlanType = 1;
          }
        }
      }
      //if the program reaches this code, an error occurred while attempting to convert the strings to ints.  Records the error.
      catch( Exception e )
      {
      	// Any exception while reading the row, including a missing field or a bad number, is
      	// recorded against the row number. The row is then skipped, so later rows are still
      	// checked.
      	LOG.error( "validateChannelMapping - unexpected condition while converting to numeric values!", e );
      	//we have at least one failed channel.
        hasGoodMapping = false;
        //adds an error message to the list
        String badParameter[] = { String.valueOf( rowCounter ), "Unable to perform validations due to invalid field values" };
        failedChannels.add( badParameter );
        continue;
      }

      //creates a ChannelMappingValidator interface to be used for the current channel's validation process
      CommonChannelMappingValidator channelValidator = null;
      //if implicit, calls the appropriate implicit validator
      if( false == currentChannelInfo.m_bExplicit )
      {
       //depending on the channel type, fdma or tdma, the appropriate validator is called
       if( 1 == currentChannelInfo.m_nChannelType )
       {  
        // Each factory call receives only bands that were filled in above, so no null band
        // reference is passed.
        channelValidator = IvdChannelMappingFactory.createFdmaImplicitMappingValidation( currentChannelInfo, implicitBand );
       }
       else
       {
        channelValidator = IvdChannelMappingFactory.createTdmaImplicitMappingValidation( currentChannelInfo, implicitBand, implicitTdmaBand );
       }
      }
      //if explicit, calls the appropriate explicit validator
      else
      {
       //depending on the channel type, fdma or tdma, the appropriate validator is called
       if( 1 == currentChannelInfo.m_nChannelType )
       {           
          channelValidator = IvdChannelMappingFactory.createFdmaExplicitMappingValidation( currentChannelInfo, implicitBand, explicitTxBand );
       }
       else
       {
        channelValidator = IvdChannelMappingFactory.createTdmaExplicitMappingValidation( currentChannelInfo, 
                                                                                        implicitBand, 
                                                                                        implicitTdmaBand, 
                                                                                        explicitTxBand, 
                                                                                        explicitRxBand );
       }
      }
      //performs the validation of the channel
      String errMsg = channelValidator.validate();
      //if nothing was sent back from channel validator, the current channel is good.
      if( null != errMsg )
      {
        //we have at least one failed channel.
        hasGoodMapping = false;
         //adds an error message to the list
        String badParameter[] = { String.valueOf( rowCounter ), errMsg };
        failedChannels.add( badParameter );
        LOG.error( "validateChannelMapping - channel mapping error; channel:" + badParameter[ 0 ] + " " + errMsg );
      }
      else
      {
        //for implicit assignment, copies the first three computed values into the last three
        if( false == currentChannelInfo.m_bExplicit )
        {
          // Implicit rows reuse the three Tx numbers for Rx. For example, Tx values 10, 11, 12 are
          // also written as Rx 10, 11, 12.
          currentChannelInfo.m_tabOtaChannelNumbers[ 3 ] = currentChannelInfo.m_tabOtaChannelNumbers[ 0 ];
          currentChannelInfo.m_tabOtaChannelNumbers[ 4 ] = currentChannelInfo.m_tabOtaChannelNumbers[ 1 ];
          currentChannelInfo.m_tabOtaChannelNumbers[ 5 ] = currentChannelInfo.m_tabOtaChannelNumbers[ 2 ];
        }
        // Indexes 0-2 go to Tx fields 12, 19, 20, and indexes 3-5 go to Rx fields 15, 22, 23.
        // These are the fields the form shows under Tx and Rx Configuration.
        CSSUtilities.setFieldValue( TableDataStructure.getChannelField( rowCounter, 12 ), 
                            Integer.toString( currentChannelInfo.m_tabOtaChannelNumbers[ 0 ] ) );
        CSSUtilities.setFieldValue( TableDataStructure.getChannelField( rowCounter, 19 ), 
                            Integer.toString( currentChannelInfo.m_tabOtaChannelNumbers[ 1 ] ) );
        CSSUtilities.setFieldValue( TableDataStructure.getChannelField( rowCounter, 20 ), 
                            Integer.toString( currentChannelInfo.m_tabOtaChannelNumbers[ 2 ] ) );
        CSSUtilities.setFieldValue( TableDataStructure.getChannelField( rowCounter, 15 ), 
                            Integer.toString( currentChannelInfo.m_tabOtaChannelNumbers[ 3 ] ) );
        CSSUtilities.setFieldValue( TableDataStructure.getChannelField( rowCounter, 22 ), 
                            Integer.toString( currentChannelInfo.m_tabOtaChannelNumbers[ 4 ] ) );
        CSSUtilities.setFieldValue( TableDataStructure.getChannelField( rowCounter, 23 ), 
                            Integer.toString( currentChannelInfo.m_tabOtaChannelNumbers[ 5 ] ) );
        if( 1 == currentChannelInfo.m_nChannelType )
        {
          // Channel type 1 rows get 255 (0xFF) in both TDMA band plan id fields, the top of their
          // 1-255 form range.
          CSSUtilities.setFieldValue( TableDataStructure.getChannelField( rowCounter, 21 ), 
                            Integer.toString( 0xFF ) );
          CSSUtilities.setFieldValue( TableDataStructure.getChannelField( rowCounter, 24 ), 
                            Integer.toString( 0xFF ) );          
        }
      }
     }
    }

    //if we found mapping errors, then we have errors popup a dialog to display the errors.
    if( false == hasGoodMapping )
    {
      // The popup's answer replaces the result, so the caller can still proceed after mapping
      // errors.
      hasGoodMapping = new ChannelMappingValidationPopup( actionName, failedChannels.size(), failedChannels ).showPopup();
    }
    //no mapping errors
    else if( 0 == configuredChannelCounter )
    {
    	//if channel write and no channel is configured
    	if( actionName.equalsIgnoreCase( "write configuration to device" ) == true )
    	{
    	    PnmDialog.error( EngineUtilities.getMainApplicationWindow(), "No Channels Are Currently Configured For The Site.\n" +
    	                                     "Please Make Sure That Channels Are Properly Configured\n" +
    	                                     "Before Writing To The Site Controller." );
    	    hasGoodMapping = false;
    	}
    }

    //returns whether the mapping was successful or not.
    LOG.exit( "validateChannelMapping", Boolean.toString( hasGoodMapping ) );
    return hasGoodMapping;
  }

  /**
   * gathers the parameters for the corresponding <code>Band Plan Type</code> index in the <code>bandPlan</code> parameter.
   *
   * @param bandPlan - <code>BandPlanElement</code> instance that will have the band plan's parameters set to each of its fields (whether to use implicit or explicit and Tx or Rx).
   * @param inputRow - the number that determines the correlating table row to use to gather the parameters from.
   */
  private static void getBandPlanParameters( CommonChannelMappingValidator.BandPlanElement bandPlan, int inputRow )
  {
    // Fills bandPlan from band plan row inputRow: field 1 enable, 2 base frequency, 3 spacing, 4
    // offset and 7 channel type. Parse errors and missing fields propagate to the caller, which
    // fails the channel.
    LOG.enter( "getBandPlanParameters", new Object[] { bandPlan, Integer.toString( inputRow ) } );
    //creates fields for all parameters that are needed to be contained in this instance.
    XField enableField = TableDataStructure.getBandPlanField( inputRow, 1 );
    XField baseFreqField = TableDataStructure.getBandPlanField( inputRow, 2 );
    XField channelSpacingField = TableDataStructure.getBandPlanField( inputRow, 3 );
    XField offsetField = TableDataStructure.getBandPlanField( inputRow, 4 );
    XField chanTypeField = TableDataStructure.getBandPlanField( inputRow, 7 );

    bandPlan.m_nEnabled = Integer.parseInt( enableField.get_current_value() );
    bandPlan.m_nBaseFrequency = ValidationUtilities.frequencyToInt( baseFreqField.get_current_value() );
    bandPlan.m_nChannelSpacing = ValidationUtilities.channelSpacingToInt( channelSpacingField.get_current_value() );
    bandPlan.m_nOffset = ValidationUtilities.offsetToInt( offsetField.get_current_value() );
    bandPlan.m_nChannelType = Integer.parseInt( chanTypeField.get_current_value() );
    LOG.exit( "getBandPlanParameters" );
  }
}
