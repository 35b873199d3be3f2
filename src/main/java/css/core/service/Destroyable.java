package css.core.service;

/**
 * An object holding device link resources that are released at once.
 */
public interface Destroyable
{
    /**
     * Releases every resource the object holds.
     */
    void destroy();
}
