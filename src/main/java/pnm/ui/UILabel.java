package pnm.ui;

import javax.swing.JLabel;

import pnm.ui.contexthelp.ContextHelp;

/**
 * A label whose help text is its tool tip.
 */
public class UILabel extends JLabel implements ContextHelp
{
    private static final long serialVersionUID = 1L;

    public UILabel(String text)
    {
        super(text);
    }

    /**
     * @param name the name of what the help is about, kept as the label's accessible name
     */
    @Override
    public void setComponentName(String name)
    {
        // Only the accessible name is set; the shown text stays as given.
        getAccessibleContext().setAccessibleName(name);
    }

    @Override
    public void setContextHelpText(String text)
    {
        // A null text removes the tool tip.
        setToolTipText(text);
    }
}
