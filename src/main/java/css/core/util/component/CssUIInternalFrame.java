package css.core.util.component;

import pnm.ui.UIInternalFrame;

/**
 * The window of a service screen in the workspace.
 */
public class CssUIInternalFrame extends UIInternalFrame
{
    private static final long serialVersionUID = 1L;

    public CssUIInternalFrame(String title)
    {
        super(title);
    }
}
