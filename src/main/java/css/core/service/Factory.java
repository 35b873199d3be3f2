package css.core.service;

/**
 * A factory of the device service whose resources are released when the service closes.
 */
public interface Factory
{
    /**
     * Releases the resources of the service.
     */
    void close();
}
