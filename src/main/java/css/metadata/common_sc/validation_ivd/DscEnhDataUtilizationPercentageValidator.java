/*
 * Validates one enhanced data utilization percentage. The entered value must parse to an integer
 * from 0 to 100, and the sum of all visible percentage fields in data_config that are not
 * "Disabled" must not exceed 100. Failures return FALSE with a message; success returns TRUE with
 * an empty message.
 */
package css.metadata.common_sc.validation_ivd;

import css.core.util.CSSUtilities;

import java.util.Iterator;
import java.util.Vector;

import pnm.config.configwindow.FieldValidatorIfc;
import pnm.config.configwindow.XField;

public class DscEnhDataUtilizationPercentageValidator implements FieldValidatorIfc
{

    private static final int MAX_UTILIZATION_PERCENTAGES_SUM = 100;
    
    private static final String PERCENTAGES_SUM_TOO_HIGH_MESSAGE = "The sum of the enhanced data utilization percentages "
            + "can't exceed " + MAX_UTILIZATION_PERCENTAGES_SUM + "%.";

    private static final String PERCENTAGES_NOT_IN_RANGE = "Value should be an integer between 0 and "
        + MAX_UTILIZATION_PERCENTAGES_SUM + ".";
    
    public Object[] validate( Object context, Object field, String value )
    {
        Vector dscEnhUtilizationPercentages = CSSUtilities.getFieldInTable(
                "data_config",
                "dscEnhDataUtilizationPercentageVisible" );

        int total = 0;
        Object[] oRet = new Object[] { Boolean.TRUE, "" };

        try
        {
            // Non-integer text lands in the catch below and gets the range message.
            final int nFieldValue = Integer.parseInt( value );
            if ( nFieldValue < 0 || nFieldValue > MAX_UTILIZATION_PERCENTAGES_SUM )
            {
                oRet[0] = Boolean.FALSE;
                oRet[1] = PERCENTAGES_NOT_IN_RANGE;
            }
            else
            {
                // The sum reads the fields' current values, not the value passed in. A non-numeric
                // current value also ends in the range message through the catch.
                for ( Iterator i = dscEnhUtilizationPercentages.iterator(); i.hasNext(); )
                {
                    XField currentField = (XField) i.next();

                    if ( currentField.get_current_value().equalsIgnoreCase( "Disabled" ) )
                    {
                        continue;
                    }
                    total += Integer.parseInt( currentField.get_current_value() );
                }

                // Example: visible values 60, 30 and "Disabled" sum to 90 and pass, while 60 and
                // 50 sum to 110 and fail.
                if ( total > MAX_UTILIZATION_PERCENTAGES_SUM )
                {
                    oRet[0] = Boolean.FALSE;
                    oRet[1] = PERCENTAGES_SUM_TOO_HIGH_MESSAGE;
                }
            }
        }
        catch ( final NumberFormatException exc )
        {
            oRet[0] = Boolean.FALSE;
            oRet[1] = PERCENTAGES_NOT_IN_RANGE;
        }
        return oRet;

    }

}
