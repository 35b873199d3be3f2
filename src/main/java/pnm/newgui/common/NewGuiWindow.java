package pnm.newgui.common;

import java.io.FileWriter;

import javax.swing.JInternalFrame;

/**
 * The custom ("new GUI") view of a configuration window, named by its metadata
 * ({@link pnm.config.configwindow.XWindow#getNewGui()}): its own frame shows the window's fields,
 * which the engine gives it through its listeners.
 */
public interface NewGuiWindow
{
    /**
     * Shows the frame in the workspace.
     */
    void showWindow();

    /**
     * Closes the frame.
     */
    void closeWindow();

    /**
     * Called after a write or save: the values are now the saved ones.
     */
    void applyChanges();

    /**
     * Called by the read validators once the windows are read and filled.
     */
    void handleScreensReady();

    /**
     * Called before a write or save.
     *
     * @param args {the File operation}
     * @return false to stop the operation
     */
    boolean validateOnWrite(Object[] args);

    /**
     * @param windowId the owner of the view's message boxes
     */
    void setWindowId(Object windowId);

    /**
     * The owner last given to setWindowId.
     */
    Object getWindowId();

    String getWindowName();

    /**
     * The frame that showWindow shows and closeWindow closes.
     */
    JInternalFrame getJInternalFrame();

    /**
     * @return what the engine tells of the window's fields (not in a table)
     */
    PnmFieldsListener getPnmFieldsListener();

    /**
     * @return what the engine tells of the window's tables
     */
    PnmTablesListener getPnmTablesListener();

    /**
     * @return true when the view writes its own part of the configuration report
     */
    boolean hasCustomReport();

    /**
     * Writes the view's part of the configuration report.
     */
    void printCustomReport(FileWriter writer);
}
