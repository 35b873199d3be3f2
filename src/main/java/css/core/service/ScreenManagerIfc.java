package css.core.service;

/**
 * The manager of the open service screens of the loaded device service.
 */
public interface ScreenManagerIfc
{
    /**
     * Closes every open service screen.
     */
    void closeScreenImplementation();

    /**
     * Closes every screen and shuts the device service down.
     */
    void shutDownImplementation();
}
