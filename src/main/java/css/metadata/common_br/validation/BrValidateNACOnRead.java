package css.metadata.common_br.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssLogger;

import java.util.Enumeration;
import java.util.Locale;

import pnm.config.configwindow.Window;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.deviceIfc.ObjectValidatorIfc;
import pnm.ui.PnmDialog;
import pnm.util.EngineUtilities;

/**
 * Checks the network access code (NAC, three hexadecimal digits 000 to FFF) of a base radio
 * configuration once read or opened: it is shown as three upper-case digits; a value that is
 * not a NAC is replaced by the field's default, and the user told so. The value fixed is taken as
 * the one read.
 */
public class BrValidateNACOnRead implements ObjectValidatorIfc
{
    private static final CssLogger LOG = CssLogger.getCssLogger(BrValidateNACOnRead.class);

    private static final String NAC_FORMAT = "[0-9A-Fa-f]{1,3}";

    @Override
    public boolean validate(Object[] args)
    {
        LOG.enter("validate", args);
        // Every open window is checked; a window without the NAC field is skipped, and one with it
        // is fixed on its own.
        for (Enumeration<Window> e = Window.getInstances(); e.hasMoreElements();)
        {
            XField nac = ((XWindow) e.nextElement()).getField(BrConstants.BR_NAC);
            if (nac != null)
            {
                String value = nac.get_current_value().trim();
                if (value.matches(NAC_FORMAT))
                {
                    // The trimmed digits are padded on the left to three places and upper-cased,
                    // e.g. "a" gives "00A" and "1f" gives "01F".
                    String nacValue = String.format("%3s", value.toUpperCase(Locale.ROOT)).replace(' ', '0');
                    // The comparison is with the untrimmed value, so surrounding spaces alone also
                    // cause the field to be rewritten.
                    if (!nacValue.equals(nac.get_current_value()))
                    {
                        CSSUtilities.setFieldValue(nac, nacValue);
                        // The saved value is set too, so the corrected NAC counts as the value
                        // read.
                        nac.set_saved_value(nacValue);
                    }
                }
                else
                {
                    LOG.warn("validate - invalid NAC " + value + ", set to " + nac.get_default_value());
                    CSSUtilities.setFieldValue(nac, nac.get_default_value());
                    nac.set_saved_value(nac.get_default_value());
                    PnmDialog.warning(EngineUtilities.getMainApplicationWindow(), "The NAC read (" + value
                        + ") is not valid: it was set to " + nac.get_default_value() + ".");
                }
            }
        }
        LOG.exit("validate", Boolean.TRUE);
        // Reading is never rejected: an invalid NAC is replaced, not refused.
        return true;
    }
}
