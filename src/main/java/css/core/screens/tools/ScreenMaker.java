package css.core.screens.tools;

import css.core.service.GuiListener;
import css.core.service.SessionManager;
import pnm.ui.UIStatusBar;

/**
 * The maker of a screen: builds it with its session and, from its three rule tables, the
 * command handler, listener and updater that drive it.
 */
public abstract class ScreenMaker
{
    /** rows {key, parameter names, parameter types, protocol key} */
    protected Object[][] m_cmdHandlerRulesTable;
    /** rows {trigger, key, expected, condition method, action method, wait} */
    protected Object[][] m_guiListenerRulesTable;
    /** rows {key, updater method, arguments} */
    protected Object[][] m_guiUpdaterRulesTable;
    protected SessionManager m_oSessionManager;
    /**
     * It is set by buildService and used again by initialize, so a maker must be built before it
     * is shown again.
     */
    protected GuiListener m_guiListener;
    /**
     * There is one status bar per maker. EthernetScreenMaker places it below the screen.
     */
    protected UIStatusBar m_statusBar = new UIStatusBar();

    public UIStatusBar getStatusBar()
    {
        return m_statusBar;
    }

    /**
     * Builds the screen and shows it.
     */
    public abstract void buildService();

    /**
     * Shows the built screen again.
     */
    public abstract void initialize();
}
