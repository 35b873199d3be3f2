package css.metadata.common_sc.validation.obt;

import css.core.util.CssConstants;
import css.core.util.CssLogger;

import pnm.config.configwindow.FieldValidatorIfc;
import pnm.config.misc.Constants;
import pnm.ui.PnmDialog;
import pnm.util.EngineUtilities;

/**
 * This validator shows a one-time caution dialog about OBT configuration changes and always accepts
 * the value.
 */
public class DisplayObtWarning implements FieldValidatorIfc, Constants, CssConstants
{
    private static final CssLogger LOG = CssLogger.getCssLogger(DisplayObtWarning.class);

    /**
     * Static, so the dialog is shown at most once for this class across all validators that call
     * displayWarning.
     */
    private static boolean m_displayWarning = true;
    
    /**
     * Constructor
     */
    public DisplayObtWarning()
    {

    }

    /**
     * Displays the OBT warning if needed and accepts the value.
     * 
     * @param field
     *            The field value to be verified.
     * @param uiField
     *            The field to be verified. It is normally an instance of the XField class.
     * @param dataSource
     *            A (possibly empty) String containing user defined parameters
     * @return An array containing a boolean in index 0 and a message string in index 1.
     */
    public Object[] validate(Object field, Object uiField, String dataSource)
    {
        LOG.enter("validate", new Object[]
        {
                field, uiField, dataSource
        });

        Object[] output = new Object[]
        {
                Boolean.TRUE, null
        };

        // The value is always accepted; showing the dialog is only a side effect.
        displayWarning();

        LOG.exit("validate", output);
        return output;
    }

    /**
     * Displays warning message in OBT window if it was never displayed before
     */
    public static void displayWarning()
    {
        LOG.enter("displayWarning");
        if (m_displayWarning)
        {
            // Cleared before the dialog opens, so any later call, including one made while the
            // dialog is still open, skips it.
            m_displayWarning = false;
            PnmDialog.info(EngineUtilities.getMainApplicationWindow(),
            "CAUTION! The configuration changes you are making could potentially\n" +
            "cause very serious interruptions to system operation. If you need\n" +       
            "assistance, please consult with your Northwind field engineer or the\n" +
            "Northwind System Support Center.");

        }
        LOG.exit("displayWarning");

    }
}
