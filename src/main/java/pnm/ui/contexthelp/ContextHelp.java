package pnm.ui.contexthelp;

/**
 * A component that shows a help text of its own (the label of a custom window's control).
 */
public interface ContextHelp
{
    /**
     * @param name the name of the component the help is about
     */
    void setComponentName(String name);

    /**
     * @param text the help text, shown as the component's tool tip
     */
    void setContextHelpText(String text);
}
