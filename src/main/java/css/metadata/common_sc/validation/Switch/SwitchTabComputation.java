package css.metadata.common_sc.validation.Switch;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssLogger;

import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;

/**
 * Runs when a switch row changes. It toggles that port's XHub tab, then recomputes its security
 * enum list.
 */
public class SwitchTabComputation implements ComputationIfc, CssConstants
{
   
   /**
    * Core Host logger handler. This logger is specific to this class.
    */
   private static final CssLogger LOG = CssLogger.getCssLogger( SwitchTabComputation.class );


   
   @Override
   public Object[] compute( Vector<String> data, Object configWindow )
   {
       LOG.enter( "compute", data, configWindow );
       /* Assume Success */
       Object[] rval = new Object[] { Boolean.TRUE, "1", new Integer( 0 ) };
       // Expects at least four entries: index 1 is the port number and index 3 the requested
       // state. The result is always {TRUE, "1", 0}.
       String portNumber = data.get( 1 );
       String requestedState = data.get( 3 );
       setXHubTabStates( requestedState, portNumber );
       SwitchEnumLists.computeExpPortSecurityEnumLists(portNumber, requestedState);
       LOG.exit("compute",rval);
       return rval;
   }
   
   
   /**
    * Enables or disables the X-Hub tabs based on the requested state.
    * 
    * @param requestedState
    *           the state form the field that has been changed.
    * @param tableRow
    *           the port number form the field that has been changed
    */
   public static void setXHubTabStates( String requestedState, String tableRow )
   {
       LOG.enter( "setXHubTabStates", requestedState, tableRow );
       
       // The tab name is built from the row, so row "5" gives "xhub5_tab". Disabled and not-XHub
       // both disable the tab. An unknown value leaves it as it is.
       if( requestedState.equalsIgnoreCase( SwitchConstants.SWITCH_PORT_REQ_STATE_DISABLED_VALUE ) ||
           requestedState.equalsIgnoreCase( SwitchConstants.SWITCH_PORT_REQ_STATE_NOT_XHUB_VALUE ) )
       {
           /* The tab must be disabled */
           CSSUtilities.setTabState( "xhub"+ tableRow +"_tab", false );

       }else if( requestedState.equalsIgnoreCase( SwitchConstants.SWITCH_PORT_REQ_STATE_XHUB_VALUE ) )
       {
           /* The tab must be enabled */
           CSSUtilities.setTabState( "xhub"+ tableRow +"_tab", true );
       }

       LOG.exit("setXHubTabStates");
   }
}
