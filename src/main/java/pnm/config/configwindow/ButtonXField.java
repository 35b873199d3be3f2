package pnm.config.configwindow;

import pnm.config.misc.AbstractConfigButtonAppln;
import pnm.util.PnmLogger;

/**
 * A button of a configuration window: pressing it calls the application the metadata names.
 */
public class ButtonXField extends XField
{
    private static final PnmLogger LOG = PnmLogger.getPnmLogger(ButtonXField.class);

    private final String m_applicationClass;

    /**
     * @param applicationClass the class name of its {@link AbstractConfigButtonAppln}
     */
    public ButtonXField(String fieldName, String labelCode, String applicationClass)
    {
        // A button has no field type.
        super(fieldName, labelCode, null);
        m_applicationClass = applicationClass;
    }

    /**
     * Calls the application of the button.
     */
    public void press()
    {
        try
        {
            // Every reflective or runtime failure is logged, not thrown. This includes a class
            // that is not an AbstractConfigButtonAppln, which raises ClassCastException, so
            // pressing never throws into the Swing listener.
            AbstractConfigButtonAppln application = (AbstractConfigButtonAppln) WindowLoader.newRule(m_applicationClass);
            application.configButtonPressed(getWindow());
        }
        catch (ReflectiveOperationException | RuntimeException e)
        {
            LOG.error("press - " + m_applicationClass + ": " + e);
        }
    }
}
