package pnm.newgui.common;

/**
 * The custom ("new GUI") view of a configuration window ({@link pnm.config.configwindow.XWindow#getNewGui()}).
 */
public interface NewGuiWindow
{
    /**
     * Called by the read validators once the windows are read and filled.
     */
    void handleScreensReady();
}
