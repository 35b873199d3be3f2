/*
 * Keeps the zone controller IP address fields in step with the site controller ones. When a field
 * changes, validate scans every field of the window for ssc_ip_address1 and ssc_ip_address2 in the
 * changed field's group. It converts each value with IpAddressValidater.convHexIp and writes the
 * result into zone_controller_zone_controller_ipaddress1 or
 * zone_controller_zone_controller_ipaddress2 of that same group. The change itself is never
 * rejected.
 */
package css.metadata.ssc.validation;

import css.core.util.IpAddressValidater;

import java.util.Enumeration;

import pnm.config.configwindow.FieldValidatorIfc;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.misc.Constants;

/**
 * Converts Dotted Decimal values into Hexadecimal values.
 */
public class ConvertIpAddress implements FieldValidatorIfc, Constants
{
    private static final String FILE = "ConvertIpAddress";

    /**
     *  Copies the converted ssc ip addresses of the field's group into the zone controller ip address fields.
     *
     * @param p_oParameters - the window that holds the fields
     * @return  - always a successful validation result
     */
    public Object[] validate( Object p_oParameters, Object a_oField, String a_sNewValue )
    {
        Enumeration oEnumField;
        Object[] oReturn = new Object[2];
        oReturn[ 0 ] = Boolean.TRUE;
        oReturn[ 1 ] = null;
        XField oCurrentField = null;
        String sIpAddressValue;
        String oConvertedIP;
        // The parameter object must be the XWindow holding the fields; any other type makes this
        // cast throw ClassCastException.
        XWindow oCurrentWindow = (XWindow)p_oParameters;
        oEnumField = oCurrentWindow.getFieldsInWindow();

        // Only fields whose group name matches this one, ignoring case, are read or written, so
        // each group keeps its own address pair.
        String groupName = ((XField) a_oField).get_group_name();

        while( oEnumField.hasMoreElements() )
        {
            oCurrentField = (XField) oEnumField.nextElement();
            if (    oCurrentField.get_field_name().equalsIgnoreCase( "ssc_ip_address1" ) &&
                    oCurrentField.get_group_name().equalsIgnoreCase( groupName ))
            {
                sIpAddressValue = oCurrentField.get_current_value();
                Object oNewIPAddress[] = new Object[2];

                // The converted string goes in slot 0 of the array that Set_Value receives, with
                // false in slot 1.
                oConvertedIP = IpAddressValidater.convHexIp( sIpAddressValue );
                oNewIPAddress[ 0 ] = ( Object )oConvertedIP;
                oNewIPAddress[ 1 ] = new Boolean( "false" );
                // Each match starts a fresh scan of the whole window, so the work grows with the
                // square of the field count. Every matching target in the group is updated, not
                // just the first.
                Enumeration oEnumIP = oCurrentWindow.getFieldsInWindow();
                while( oEnumIP.hasMoreElements() )
                {
                    XField oModifyField = (XField)oEnumIP.nextElement();
                    if (    oModifyField.get_field_name().equalsIgnoreCase( "zone_controller_zone_controller_ipaddress1" ) &&
                            oModifyField.get_group_name().equalsIgnoreCase( groupName ))
                    {
                        oModifyField.Set_Value( oNewIPAddress );
                    }
                }
            }
            else if (   oCurrentField.get_field_name().equalsIgnoreCase( "ssc_ip_address2" ) &&
                        oCurrentField.get_group_name().equalsIgnoreCase( groupName ))
            {
                sIpAddressValue = oCurrentField.get_current_value();
                Object oNewIPAddress2[] = new Object[2];
                oConvertedIP = IpAddressValidater.convHexIp( sIpAddressValue );
                oNewIPAddress2[ 0 ] = ( Object )oConvertedIP;
                oNewIPAddress2[ 1 ] = new Boolean( "false" );
                Enumeration oEnumIP2 = oCurrentWindow.getFieldsInWindow();
                while( oEnumIP2.hasMoreElements() )
                {
                    XField oModifyField = (XField)oEnumIP2.nextElement();
                    if (    oModifyField.get_field_name().equalsIgnoreCase( "zone_controller_zone_controller_ipaddress2" ) &&
                            oModifyField.get_group_name().equalsIgnoreCase( groupName ))
                    {
                        oModifyField.Set_Value( oNewIPAddress2 );
                    }
                }
            }
        }

        oReturn[ 0 ] = Boolean.TRUE;
        oReturn[ 1 ] = null;

        return oReturn;
    }
}
