/*
 * Field validator that never rejects a value: it always returns TRUE with a null second element.
 * When p1 is non-null and p2 equals "1", it shows an informational caution over the main
 * application window.
 */
package css.metadata.isc.validation;

import css.core.util.CssConstants;
import css.core.util.CssLogger;

import pnm.config.configwindow.FieldValidatorIfc;
import pnm.ui.PnmDialog;
import pnm.util.EngineUtilities;

public class SiteTrunkingOverrideValidator implements FieldValidatorIfc, CssConstants {
    private static final CssLogger LOG = CssLogger.getCssLogger(SiteTrunkingOverrideValidator.class);

    @Override
    public Object[] validate(Object p0, Object p1, String p2) {
        LOG.enter("validate");
        Object[] returnValue = new Object[]{Boolean.TRUE, null};
        
        if (null != p1) {
            // Calling equals on the literal means a null p2 simply skips the warning.
            if (true == "1".equals(p2)) {
                displayWarning();
            }
        } else {
            LOG.error("Unable to read Site Trunking Override field");
        }

        LOG.exit("validate");
        return returnValue;
    }
    
    private void displayWarning() {
        LOG.enter("displayWarning");
        
        PnmDialog.info(EngineUtilities.getMainApplicationWindow(), "CAUTION!\nThis parameter should only be enabled for\nAstro Express system configurations. Undesirable\nsubscriber mobility behavior will result if this\nparameter is enabled in non-Express systems.");
        
        LOG.exit("displayWarning");
    }
}
