package css.metadata.ssc.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.metadata.common_sc.validation.channel.ChannelUsageMapper;
import css.metadata.common_sc.validation.obt.BandPlanComputator;
import css.metadata.common_sc.validation.obt.TxRxOffsetMapper;
import css.metadata.common_sc.validation_ivd.DscAliasValidator;
import css.metadata.common_sc.validation_ivd.DscProfileListValidator;
import css.metadata.common_sc.validation_ivd.IvdReadValidator;
import css.metadata.common_sc.validation_ivd.SubbandComputator;

import java.util.Enumeration;
import java.util.Vector;

import pnm.config.configwindow.Window;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.deviceIfc.ObjectValidatorIfc;
import pnm.ui.PnmField;

/**
 * This class is the CSS implementation of the ObjectValidatorIfc class.
 * We're always going to return true here since we don't care about the validation.
 */
public class ReadValidator implements ObjectValidatorIfc, CssConstants
{
   private static final CssLogger LOG = CssLogger.getCssLogger( ReadValidator.class );

    /**
     * Runs the on-read steps in a fixed order, waiting for each window before reading it.
     * Exceptions other than the ones caught below propagate.
     */
    public boolean validate( Object[] p_args )
    {
      LOG.enter( "validate", p_args );

      boolean bValidationSucceeded = true;

      //the sub band window is validated first
      CSSUtilities.waitForWindowReady( "sub_band" ); 
      SubbandComputator.validateOnRead();

      // TableDataStructure is initialized after the sub band step and before the mappers and
      // BandPlanComputator run.
      TableDataStructure.initialize();
      TxRxOffsetMapper.mapSnmpFieldToScreenField();
      ChannelUsageMapper.mapSnmpFieldToScreenField();

      new BandPlanComputator().validateOnRead();

      //enables the table viewing button of the channel window
      enableFormViewButton();
      CSSUtilities.waitForWindowReady( "data_config" );
      CSSUtilities.waitForWindowReady( "zone" );      

      try
      {
          // A non-numeric capability value throws and is only logged. The steps after this block
          // still run.
          XField oVoiceAndMobility = CSSUtilities.getField( "zone", "scSiteDSRVoiceAndMobilityCapability" );
          XField oDataCapability   = CSSUtilities.getField( "data_config", "dscDataCapability" );
          XField oDSRDataCapability = CSSUtilities.getField( "data_config", "dscDSRDataCapability" );
          XField oDSRVoiceAndMobilitySink = CSSUtilities.getField( "data_config", "DSRVoiceAndMobilitySink" );

          if( null != oVoiceAndMobility && null != oDataCapability && oDSRDataCapability != null && null != oDSRVoiceAndMobilitySink)
          {
            // With voice and mobility 1, DSR data is enabled only when data capability is 1, and
            // the sink is set to 1. Any other voice and mobility value sets the sink to 2 and
            // disables DSR data.
            if( Integer.parseInt( oVoiceAndMobility.get_current_value() ) == 1 )
            {
                if ( Integer.parseInt( oDataCapability.get_current_value() ) == 1 )
                {
                	CSSUtilities.enableField( oDSRDataCapability );
                }
                else
                {
                	CSSUtilities.disableField( oDSRDataCapability );
                }
                
                CSSUtilities.setFieldValue( oDSRVoiceAndMobilitySink, "1" );

            }
            else
            {
              CSSUtilities.setFieldValue( oDSRVoiceAndMobilitySink, "2" );
              CSSUtilities.disableField( oDSRDataCapability );;
            }
          }
          else
          {
              // Reached when any of the four fields is missing. None of the four is changed in
              // that case.
              LOG.error( "oVoiceAndMobility is null!" );
          }
      }
      catch( Exception e )
      {
          LOG.error( "Something is wrong", e );
      }


      // This is used to initialize aliases table
      DscAliasValidator.initAliasColumn( "data_config", "dscProfileAlias" );
      DscAliasValidator.initAliasColumn( "data_config", "dscGroupAlias" );

      // This is used to initilize profile tables
      DscProfileListValidator oProfileValidator = new DscProfileListValidator();

      XWindow oDataWindow = CSSUtilities.getWindow( "data_config" );
      oProfileValidator.validateAllProfileLists( oDataWindow );
      oProfileValidator.initProfilesTable( oDataWindow );

      //for IVD
      new IvdReadValidator().validate();

      CSSUtilities.waitForWindowReady( SscConstants.SUBSITE_WINDOW_NAME );
      //validates each subsite_subsite_name field of the table
      Vector oFieldVector =CSSUtilities.getFieldInTable( SscConstants.SUBSITE_WINDOW_NAME, SscConstants.SC_SUBSITE_NAME );
      // A missing subsite table skips the name checks.
      if( null != oFieldVector )
      {
          for( int i=0; i < oFieldVector.size(); i++ )
          {
            CSSUtilities.validateUIStringFieldCommitValue( (XField)oFieldVector.get( i ) );
          }
      }

      //setting broadcast RNG link IP address according to
      // broadcast data selectivity config parameter.
      initializeBroadcastRngLinkIpAddress();

      CSSUtilities.waitForWindowReady( SscConstants.SSC_CONFIG );
      CSSUtilities.refireDependencies( SscConstants.SSC_CONFIG, "scPwrSupplyTypeAct" );

      LOG.exit( "validate", Boolean.valueOf(bValidationSucceeded) );
      // Always true, because bValidationSucceeded is never changed.
      return bValidationSucceeded;
    }

    /**
     * This method enables the table viewing button of the channel window.
     */
    private void enableFormViewButton()
    {
        // Only the first window named channel_window and its first channel_formview field are
        // changed. With no such window, nothing happens.
        LOG.enter( "enableFormViewButton" );
        
        //first we look for the channel window instance
        XWindow oChannelWindow = null;
        Enumeration oEnumInstance = Window.getInstances();

        while( oEnumInstance.hasMoreElements() )
        {
            XWindow oWindow = (XWindow)oEnumInstance.nextElement();
            if( oWindow.get_window_name().equalsIgnoreCase( "channel_window" ) )
            {
                oChannelWindow = oWindow;
                break;
            }
        }

        //once the channel window instance found
        //then look for the "channel_formview" field
        //and enable it
        if( null != oChannelWindow )
        {
            Enumeration oFieldEnum = oChannelWindow.getFieldsInWindow();

            while( oFieldEnum.hasMoreElements() )
            {
                XField oField = (XField)oFieldEnum.nextElement();

                if( oField.get_field_name().equalsIgnoreCase( "channel_formview" ) )
                {                        
                    // State, editability and the dependency flag are all set together to enable
                    // the button.
                    oField.set_field_state( 1 );
                    PnmField.setEditable( oField.get_field_id(), true );
                    oField.setDisabledByDependency( false );

                    break;
                }
            }
        }

        LOG.exit( "enableFormViewButton" );
    }

	/**
     * This method initializes broadcast RNG link IP address field according to
     * broadcast data selectivity config parameter. In case the broadcast data
     * selectivity is set to 1 - Enabled this method will enable the relevant
     * field.
     */
    private void initializeBroadcastRngLinkIpAddress()
    {
        // Only enables the address field when selectivity is "1". It never disables the field
        // here.
        LOG.enter( "initializeBroadcastRngLinkIpAddress" );
        
        CSSUtilities.waitForWindowReady( "data_config" );
        XField oBroadcastDataSelectivityField = 
            CSSUtilities.getField( "data_config", "dscBroadcastDataSelectivity" );
        XField oBroadcastRngLinkIpAddressField = 
            CSSUtilities.getField( "data_config", "dscBcstRngLinkIpAddr" );             
        if( null != oBroadcastDataSelectivityField && null != oBroadcastRngLinkIpAddressField )
        {
            if( "1".equals( oBroadcastDataSelectivityField.get_current_value() ) )
            {
                CSSUtilities.enableField( oBroadcastRngLinkIpAddressField );
            }
        }
        else
        {
            // Names dscBroadcastDataSelectivity when that field is missing, and the link address
            // field otherwise.
            LOG.error( "initializeBroadcastRngLinkIpAddress - Field was not found: " 
                      + ( null == oBroadcastDataSelectivityField ? "dscBroadcastDataSelectivity" 
                                                                 : "dscBcstRngLinkIpAddr" ) ); 
        }   
        
        LOG.exit( "initializeBroadcastRngLinkIpAddress" );
    }    
}
