package css.core.service;

/**
 * The device service, loaded from the service jar of the connected device.
 */
public interface ServiceMakerIfc
{
    /**
     * @return 0 when the service is started, else a negative error code
     */
    int initiateService();

    /**
     * @return 0 when the service is shut down, else a negative error code
     */
    int shutdownService();

    /**
     * Called when the screen of a menu item closes, to restore the dependent menu items.
     *
     * @param menuItem the menu item of the closed screen
     */
    void handleMenuItemDependencies(String menuItem);
}
