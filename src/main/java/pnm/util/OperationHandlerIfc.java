package pnm.util;

/**
 * The callback from the main window's menus and toolbar into the operation handlers. A handler
 * is named by class in the menu data file and created once by the main window.
 */
public interface OperationHandlerIfc
{
    /**
     * Called after the user picks an operation from a menu or the toolbar.
     *
     * @param operationName the label of the picked item
     * @param userData data the user has provided before, may be null
     */
    void operationSelected(String operationName, Object userData);
}
