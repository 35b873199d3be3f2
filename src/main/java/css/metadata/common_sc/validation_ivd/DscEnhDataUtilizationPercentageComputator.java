/*
 * Maps stored enhanced data utilization percentages to display values, and copies values both ways
 * between the stored dscEnhDataUtilizationPercentage column and the visible
 * dscEnhDataUtilizationPercentageVisible column of data_config. compute turns 0 to 100 into the
 * same text with flag TRUE, and 255 into "Disabled" with flag FALSE. The two static methods pair
 * fields by row id. The hidden rewrite stores "Disabled" as "255". The visible rewrite does the
 * reverse and also enables or disables each visible field and sets its saved value.
 */
package css.metadata.common_sc.validation_ivd;

import css.core.util.CSSUtilities;
import css.core.util.CssLogger;

import java.util.Iterator;
import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;

public class DscEnhDataUtilizationPercentageComputator implements ComputationIfc
{
    private static final CssLogger         LOG = CssLogger
                                                       .getCssLogger(DscEnhDataUtilizationPercentageComputator.class);

    public Object[] compute( Vector<String> oValues, Object oComputationInfo )
    {
        LOG.enter( "compute", new Object[] { oValues, oComputationInfo } );

        // Default result, kept while populating, for an unknown field name, for an out-of-range
        // number and when parsing fails: flag FALSE with "Disabled".
        Object[] oOut = { Boolean.FALSE, new String( "Disabled" ), new Integer( 0 ) };

        // if window is populating - do nothing
        XWindow oDataConfigWindow = CSSUtilities
                .getWindow( "data_config" );

        // Only a populating flag of exactly 1 skips the work. A missing window does not skip it.
        if ( null != oDataConfigWindow && 1 == oDataConfigWindow.get_populating_window() )
        {
            // Window is populating now - do nothing !
            LOG.exit( "compute", oOut );
            return oOut;
        }
        try
        {
            // oValues holds the field name at index 0 and its value at index 1.
            String sFieldName = (String) oValues.get( 0 );
            String sFieldValue = (String) oValues.get( 1 );

            if ( sFieldName
                    .equals( "dscEnhDataUtilizationPercentage" ) )
            {
                // Non-numeric text throws NumberFormatException, which is caught below, so the
                // default result stays.
                final int nFieldValue = Integer.parseInt( sFieldValue );
                // Example: "40" gives {TRUE, "40", 0}, "255" gives {FALSE, "Disabled", 0}, and
                // "150" only logs an error and keeps the default.
                if ( nFieldValue >= 0 && nFieldValue <= 100 )
                {
                    oOut = new Object[] { Boolean.TRUE, new String( sFieldValue ),
                            new Integer( 0 ) };
                }
                else if ( nFieldValue == 255 )
                {
                    oOut = new Object[] { Boolean.FALSE, new String( "Disabled" ),
                            new Integer( 0 ) };
                }
                else
                {
                    LOG
                            .error( "compute - Unexpected condition in method compute():  sFieldName="
                                    + sFieldName );
                }
            }
            else
            {
                LOG.error( "compute - Unexpected condition in method compute():  sFieldName="
                        + sFieldName );
            }
        }
        catch ( Exception exc )
        {
            LOG.error( "compute", exc );
            // nothing to do - return default;
        }
        LOG.exit( "compute", oOut );
        return oOut;
    }

    /**
     * rewrites all current value from dscEnhDataUtilizationPercentageVisible columns into dscEnhDataUtilizationPercentage
     * i.e. from Disabled/# to 255/# respectively
     */
    public static void rewriteHiddenEnhUtilizationPercentage()
    {
        LOG.enter( "rewriteHiddenEnhUtilizationPercentage" );
        // Each vector holds every field of the named column in the data_config table.
        Vector dscEnhDataUtilizationPercentageVisibles = CSSUtilities.getFieldInTable(
                "data_config",
                "dscEnhDataUtilizationPercentageVisible" );

        Vector dscEnhDataUtilizationPercentages = CSSUtilities.getFieldInTable(
                "data_config",
                "dscEnhDataUtilizationPercentage" );
        
        for ( Iterator i = dscEnhDataUtilizationPercentageVisibles.iterator(); i.hasNext(); )
        {
            XField currentVisibleField = (XField) i.next();
            // Rows are paired by row id rather than by vector position, so each visible field is
            // compared against every stored field and the vectors need not share an order.
            int rowId = ((Integer)currentVisibleField.get_row_id()).intValue();
            String currentFieldValue = currentVisibleField.get_current_value();
            for ( Iterator j = dscEnhDataUtilizationPercentages.iterator(); j.hasNext(); )
            {
                XField currentField = (XField) j.next();
                if( ((Integer)currentField.get_row_id()).intValue() == rowId){
                    // Any other visible text, such as "25", is copied to the stored field
                    // unchanged.
                    if(currentFieldValue.equalsIgnoreCase("Disabled"))
                    {
                        CSSUtilities.setFieldValue( currentField, Integer.toString(255)
                                 );
                    }
                    else
                    {
                        CSSUtilities.setFieldValue( currentField, currentFieldValue
                                );                        
                    }
                }
            }
        }
        
        LOG.exit( "rewriteHiddenEnhUtilizationPercentage" );
    }

    /**
     * rewrites all current value from dscEnhDataUtilizationPercentage to dscEnhDataUtilizationPercentageVisible
     * i.e. from 255/# to disabled/# respectively
     */
    public static void rewriteVisibleEnhUtilizationPercentage()
    {
        LOG.enter( "rewriteHiddenEnhUtilizationPercentage" );
        Vector dscEnhDataUtilizationPercentageVisibles = CSSUtilities.getFieldInTable(
                "data_config",
                "dscEnhDataUtilizationPercentageVisible" );

        Vector dscEnhDataUtilizationPercentages = CSSUtilities.getFieldInTable(
                "data_config",
                "dscEnhDataUtilizationPercentage" );
        
        for ( Iterator i = dscEnhDataUtilizationPercentages.iterator(); i.hasNext(); )
        {
            XField currentField = (XField) i.next();
            int rowId = ((Integer)currentField.get_row_id()).intValue();
            String currentFieldValue = currentField.get_current_value();
            for ( Iterator j = dscEnhDataUtilizationPercentageVisibles.iterator(); j.hasNext(); )
            {
                XField currentVisibleField = (XField) j.next();
                if( ((Integer)currentVisibleField.get_row_id()).intValue() == rowId){
                    // A stored "255" is shown as "Disabled", the visible field is disabled, and
                    // its saved value is set to the same text, so saved and current values agree.
                    if(currentFieldValue.equalsIgnoreCase(Integer.toString(255)))
                    {
                        CSSUtilities.setFieldValue( currentVisibleField, "Disabled"
                                 );
                        CSSUtilities.disableField( currentVisibleField );
                        CSSUtilities.setFieldSavedValue( currentVisibleField, "Disabled"
                                 );
                    }
                    else
                    {
                        // Any other value is shown unchanged and the field is enabled, so a row
                        // that moves away from 255 becomes editable again.
                        CSSUtilities.setFieldValue( currentVisibleField, currentFieldValue
                                );     
                        CSSUtilities.enableField( currentVisibleField );
                        CSSUtilities.setFieldSavedValue( currentVisibleField, currentFieldValue
                                );
                    }
                }
            }
        }
        
        LOG.exit( "rewriteHiddenEnhUtilizationPercentage" );
    }

}
