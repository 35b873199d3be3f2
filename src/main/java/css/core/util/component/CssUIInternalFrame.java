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

    /**
     * The maker shows its window again after a close: open again, the next close closes it.
     */
    @Override
    public void setVisible(boolean visible)
    {
        if (visible)
        {
            // A closed frame keeps isClosed true, and a later setClosed(true) would do nothing;
            // clearing it on show lets the next close run.
            isClosed = false;
        }
        super.setVisible(visible);
    }
}
