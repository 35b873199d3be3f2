package css.metadata.common_cm.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssLogger;
import css.core.util.popup.ErrorPopup;

import pnm.config.configwindow.XField;

/**
 * The check of a write of a comparator's configuration: the subsystem configuration of the site
 * window against the subsite types of the subsite table (indexed by {@link CmSubSiteTable}).
 */
public final class CmSubsystemTypeValidation
{
    private static final CssLogger LOG = CssLogger.getCssLogger(CmSubsystemTypeValidation.class);

    /** the subsystem configuration field of the site window */
    private static final String SUBSYSTEM_CONFIG = "cmSubSystemConfig";

    private CmSubsystemTypeValidation()
    {
    }

    /**
     * Several transmitting (Tx/Rx) subsites are a simulcast: outside a simulcast subsystem at most
     * one subsite is Tx/Rx.
     *
     * @return false, after an error popup, when the write must not go on
     */
    public static boolean validate()
    {
        LOG.enter("validate");
        XField subsystem = CSSUtilities.getField(CommonCmConstants.CM_SITE_WINDOW, SUBSYSTEM_CONFIG);
        boolean valid = true;
        // The subsystem value is compared as a decimal string, so any other text, including one
        // with blanks, counts as not simulcast.
        if (subsystem != null
            && !Integer.toString(CommonCmConstants.CM_SUBSYSTEM_CONFIG_SIMULCAST_VALUE).equals(subsystem.get_current_value()))
        {
            int txRxSubsites = 0;
            // This uses whatever CmSubSiteTable last indexed. An empty index counts no Tx/Rx
            // subsite and passes.
            for (int row = 1; row <= CmSubSiteTable.getSubSiteTableSize(); row++)
            {
                XField type = CmSubSiteTable.getSubSiteField(row, CommonCmConstants.CM_SUB_SITE_TYPE_INDEX);
                if (type != null && Integer.toString(CommonCmConstants.CM_SUB_SITE_TYPE_TX_RX_VALUE).equals(type.get_current_value()))
                {
                    txRxSubsites++;
                }
            }
            // One Tx/Rx subsite is allowed; the popup comes from the second one.
            if (txRxSubsites > 1)
            {
                new ErrorPopup().display("Only a Simulcast subsystem can have more than one Tx/Rx subsite.");
                valid = false;
            }
        }
        LOG.exit("validate", Boolean.valueOf(valid));
        return valid;
    }
}
