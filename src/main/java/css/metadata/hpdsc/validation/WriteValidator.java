package css.metadata.hpdsc.validation;

import css.core.util.CssConstants;

import pnm.config.deviceIfc.ObjectValidatorIfc;
import pnm.ui.PnmDialog;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 * This class will be called at the time of saving / writing the codeplug to the device. It maps the
 * user selected values to SNMP fields. Further it invokes the ChannelUsageMapper to map the channel
 * usage values.
 */
public class WriteValidator implements ObjectValidatorIfc, CssConstants
{
    private final String FILE = "WriteValidator";
    
    /**
     * This method will be called at the time of saving / writing the codeplug to the device. It maps the
     *  user selected values to SNMP fields. Further it invokes the ChannelUsageMapper to map the channel
     * usage values.
     * @see pnm.config.deviceIfc.ObjectValidatorIfc#validate(java.lang.Object[])
     */
    public boolean validate(Object[] parmList)
    {
        Audit.audit(1009, FILE, "Enter validate(): args = " + parmList);
        
        // This runs before the inactive-device return below, so the screen offsets reach the SNMP
        // fields on every save or write, even when validation later fails.
        TxRxOffsetMapper.mapScreenFieldToSnmpField();
        // A write to a device that is not active needs no further validation
        if(((String)parmList[0]).equalsIgnoreCase("write configuration to device") &&
                !System.getProperty("css.io.devicestatus").equalsIgnoreCase("Active"))
        {
            return true;
        }
        ChannelMappingValidator mapper = new ChannelMappingValidator();
        
        boolean result = mapper.validateChannelMapping((String)parmList[0]);
        
        // When validation fails, an error dialog names the failed action and neither mapper below
        // runs.
        if(result == false)
        {
            if (((String)parmList[0]).equalsIgnoreCase("write configuration to device"))
            {
                PnmDialog.error(EngineUtilities.getMainApplicationWindow(), "write_failed");
            }
            else
            {
                PnmDialog.error(EngineUtilities.getMainApplicationWindow(), "save_failed");
            }
        }
        else
        {
            // Map the channel usage screen values to the SNMP fields that are getting written.
            ChannelUsageMapper.mapScreenFieldToSnmpField((String)parmList[0]);
            
            // Map the identifier enable screen values to the identifierBandPlanEnable field
            // in the Band Plan structure
            BandPlanValidator.mapIdEnableScreenFieldToSnmpField();
        }
        
        Audit.audit(1010, FILE, "Exit validate(): result = " + result);    
        return result;
    }
}
