package css.metadata.hpdsc.validation;

import css.core.util.CssConstants;

import pnm.config.deviceIfc.ObjectValidatorIfc;
import pnm.util.Audit;

/**
 * The <code>ReadValidator</code> class implements the
 * <code>ObjectValidatorIfc</code> is called before the 
 * read happens.  This class is responsible for initializing the class data,
 * and initialize other file structures.
 * 
 */
public class ReadValidator implements ObjectValidatorIfc, CssConstants {

    /** The title of this class */
    private final String FILE = "ReadValidator";


    /**
     * This method is called from the framework to initialize the 
     * table data structure. 
     *
     * @param args The arguments; the first one is the read action
     * @return always <code>true</code>
     */
    public boolean validate(Object[] args) {
        Audit.audit
            (1009, FILE, "Enter validate(): args = "  + args);
        boolean result = true;
        // An empty args array throws here, before any initialization; a non-String first element
        // throws ClassCastException.
        String readAction = (String)args[0];
        
        // The table structure and the warning flag are reset before the mappers run, because the
        // mappers read the channel fields through TableDataStructure.
        TableDataStructure.initialize();
        
        DisplayObtWarning.initialize();
        
        // These methods are static, no instances are needed.
        TxRxOffsetMapper.mapSnmpFieldToScreenField();
        // This call may disable rows through ChannelSelectionValidator.disableChannel() for
        // unknown or unconfigured channels.
        ChannelUsageMapper.mapSnmpFieldToScreenField();
        BandPlanValidator.mapIdEnableSnmpFieldToScreenField();

        Audit.audit(1010, FILE, "Exit validate(): result = "
                + result);
        return result;
    }/* end of validate()  */
}/* end of ReadValidator */
